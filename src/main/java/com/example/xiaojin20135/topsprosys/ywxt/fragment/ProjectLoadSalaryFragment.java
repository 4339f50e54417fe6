/*
 * Shows a list of salary lines, one row per line, from a map passed in through the fragment
 * arguments. onCreateView inflates the layout and hands it to the inherited initView.
 * loadFirstData then reads the "map" argument and passes it to loadData, which sends the
 * "lineTableOne" list to the inherited showList only when the "isky" flag reads as 1.
 * initItemLayout picks the row layout, and MyHolder fills each row, collapsing any field whose
 * value is empty. Row clicks and paging do nothing.
 */
package com.example.xiaojin20135.topsprosys.ywxt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;

import java.util.List;
import java.util.Map;

public class ProjectLoadSalaryFragment extends BaseYwxtFragment{

    /**
     * Each call creates a new fragment. The caller must still
     * attach arguments holding "map" before the view is created.
     */
    public static ProjectLoadSalaryFragment getInstance(BaseActivity baseActivity) {
        ProjectLoadSalaryFragment projectLoadFragment = new ProjectLoadSalaryFragment();
        projectLoadFragment.setBaseActivity(baseActivity);
        return projectLoadFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base call runs first, but its returned view is discarded; the layout inflated here
        // is the one returned.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_project_load_budget, container, false);
        initView(view);
        // Data is loaded while the view is being created, so the arguments must already be
        // attached at this point.
        loadFirstData();
        return view;
    }

    @Override
    protected void initItemLayout() {
        // Each list row uses item_ywxt_salary, so every id referenced in MyHolder must exist in
        // that layout.
        setLayoutResId(R.layout.item_ywxt_salary);
        setListType(0,true);
    }

    /**
     * Rows are display-only: tapping a row and reaching the end of the list both do nothing.
     */
    @Override
    protected void itemClick(int position) {

    }

    @Override
    protected void loadMoreData() {

    }

    /**
     * This runs once per row. Each of the eight fields is hidden as a whole by collapsing the
     * LinearLayout that directly contains its text view, so every such parent must be a
     * LinearLayout or the cast throws. A field is hidden when CommonUtil.isDataNull yields an
     * empty string for its key. For example, a row with name "A" and an empty "notes" value shows
     * the name line and collapses the notes line.
     */
    @Override
    protected void MyHolder(BaseViewHolder holder, Map m) {
        if(CommonUtil.isDataNull(m,"name").equals("")){
            ((LinearLayout)holder.getView(R.id.item_salary_name).getParent()).setVisibility(View.GONE);
        }else{
            ((LinearLayout)holder.getView(R.id.item_salary_name).getParent()).setVisibility(View.VISIBLE);
        }
        if(CommonUtil.isDataNull(m,"salary").equals("")){
            ((LinearLayout)holder.getView(R.id.item_salary_money).getParent()).setVisibility(View.GONE);
        }else{
            ((LinearLayout)holder.getView(R.id.item_salary_money).getParent()).setVisibility(View.VISIBLE);
        }
        if(CommonUtil.isDataNull(m,"insurance").equals("")){
            ((LinearLayout)holder.getView(R.id.item_salary_insurance).getParent()).setVisibility(View.GONE);
        }else{
            ((LinearLayout)holder.getView(R.id.item_salary_insurance).getParent()).setVisibility(View.VISIBLE);
        }
        if(CommonUtil.isDataNull(m,"daysalary").equals("")){
            ((LinearLayout)holder.getView(R.id.item_salary_daysalary).getParent()).setVisibility(View.GONE);
        }else{
            ((LinearLayout)holder.getView(R.id.item_salary_daysalary).getParent()).setVisibility(View.VISIBLE);
        }
        if(CommonUtil.isDataNull(m,"dayinsurance").equals("")){
            ((LinearLayout)holder.getView(R.id.item_salary_dayinsurance).getParent()).setVisibility(View.GONE);
        }else{
            ((LinearLayout)holder.getView(R.id.item_salary_dayinsurance).getParent()).setVisibility(View.VISIBLE);
        }
        if(CommonUtil.isDataNull(m,"days").equals("")){
            ((LinearLayout)holder.getView(R.id.item_salary_days).getParent()).setVisibility(View.GONE);
        }else{
            ((LinearLayout)holder.getView(R.id.item_salary_days).getParent()).setVisibility(View.VISIBLE);
        }
        if(CommonUtil.isDataNull(m,"total").equals("")){
            ((LinearLayout)holder.getView(R.id.item_salary_total).getParent()).setVisibility(View.GONE);
        }else{
            ((LinearLayout)holder.getView(R.id.item_salary_total).getParent()).setVisibility(View.VISIBLE);
        }
        if(CommonUtil.isDataNull(m,"notes").equals("")){
            ((LinearLayout)holder.getView(R.id.item_salary_des).getParent()).setVisibility(View.GONE);
        }else{
            ((LinearLayout)holder.getView(R.id.item_salary_des).getParent()).setVisibility(View.VISIBLE);
        }
        // Text is set even on hidden lines. Money fields go through CommonUtil.getMoney, while
        // name, days and notes show the isDataNull text. So visibility is decided on the raw
        // value, and the money shown is the formatted one.
        holder.setText(R.id.item_salary_name,CommonUtil.isDataNull(m,"name"));
        holder.setText(R.id.item_salary_money,CommonUtil.getMoney(m,"salary"));
        holder.setText(R.id.item_salary_insurance,CommonUtil.getMoney(m,"insurance"));
        holder.setText(R.id.item_salary_daysalary,CommonUtil.getMoney(m,"daysalary"));
        holder.setText(R.id.item_salary_dayinsurance,CommonUtil.getMoney(m,"dayinsurance"));
        holder.setText(R.id.item_salary_days,CommonUtil.isDataNull(m,"days"));
        holder.setText(R.id.item_salary_total,CommonUtil.getMoney(m,"total"));
        holder.setText(R.id.item_salary_des,CommonUtil.isDataNull(m,"notes"));
    }

    @Override
    protected void loadFirstData() {
        // getArguments() must be non-null here. A Bundle with no "map" key yields null, which
        // loadData ignores.
        loadData((Map) getArguments().getSerializable("map"));
    }

    /**
     * This is public, so it can be called again with another map. Nothing is shown unless isky
     * reads as 1; any other value, or a null map, leaves the list as it was.
     */
    public void loadData(Map map) {
        if(map != null){
            int isyes = CommonUtil.getIntValue(map,"isky");
            if(isyes == 1){
                // This is an unchecked cast: lineTableOne must be a List of Maps, and each map
                // becomes one row rendered by MyHolder.
                List<Map> salary = (List<Map>) map.get("lineTableOne");
                showList(salary);
            }
        }

    }
}

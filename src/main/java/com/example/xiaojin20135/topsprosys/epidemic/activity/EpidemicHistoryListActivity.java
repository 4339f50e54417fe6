/*
 * Lists the user's submitted health-registration records in pages of 20, newest id first.
 * loadFirstData resets the page to 1 and clears the adapter. loadMoreData moves to the next page.
 * Both send the same request, and toaMobileOfficeList_myOffApprovalList shows each result. Tapping
 * a row opens EpidemicHistoryDetailActivity with that record and the health-registration page URL.
 */
package com.example.xiaojin20135.topsprosys.epidemic.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SingleClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EpidemicHistoryListActivity extends PullToRefreshActivity<Map> {

    //查询部分使用
    LinearLayout llSearchFather;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_epidemic_approve_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("提交记录");
        llSearchFather = findViewById(R.id.ll_search_father);
        // The search area from the shared layout is hidden; this screen has no query fields.
        llSearchFather.setVisibility(View.GONE);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.epidemic_recycle_item_approval);
        setListType(0,true,true);
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Map map) {

        holder.setText(R.id.title_user, getString(R.string.disp_user_id));

        // States may arrive as "1" or "1.0" because numbers are parsed as doubles, so both forms
        // are matched. Any other value, including an empty one, gets the green icon.
        String s = CommonUtil.getTrimString(map,"state");
        if("1".equals(s) || "1.0".equals(s))
        {
            holder.setImageDrawable(R.id.icon,getResources().getDrawable(R.drawable.ic_stop_black_24dp));
            holder.setTextColor(R.id.tv_node_name,getResources().getColor(R.color.nodename));
        }else if("2".equals(s) || "2.0".equals(s))
        {
            holder.setImageDrawable(R.id.icon,getResources().getDrawable(R.drawable.approval_state_red));
            holder.setTextColor(R.id.tv_node_name,getResources().getColor(R.color.notapprovalcolor));
        }else if("0".equals(s) || "0.0".equals(s))
        {
            holder.setImageDrawable(R.id.icon,getResources().getDrawable(R.drawable.approval_state_yellow));
            holder.setTextColor(R.id.tv_node_name,getResources().getColor(R.color.opencolor));
        }else {
            holder.setImageDrawable(R.id.icon,getResources().getDrawable(R.drawable.approval_state_green));
            holder.setTextColor(R.id.tv_node_name,getResources().getColor(R.color.nodename));
        }

        // Every row shows the same document type, taken from the "title" extra.
        holder.setText(R.id.tv_disp_doc_type,getIntent().getStringExtra("title"));
        holder.setText(R.id.tv_disp_dept_id, CommonUtil.isDataNull(map,"dispstate"));
        // Rendered as "username[usercode]".
        holder.setText(R.id.tv_disp_user_id,CommonUtil.isDataNull(map,"username")+
                "["+CommonUtil.isDataNull(map,"usercode")+"]");
        holder.setText(R.id.tv_doc_date, CommonUtil.isDateNull(map,"docdate"));
        holder.setText(R.id.tv_node_name, CommonUtil.isDataNull(map,"latestphase"));




    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        // The page is reset and the list cleared before the request, so the first page never
        // appends to old rows.
        this.page = 1;
        rvAdapter.setNewData(new ArrayList());
        tryTo();
    }

    @Override
    @SingleClick
    protected void itemClick(int i) {

        final Map map = rvAdapter.getItem(i);
        final Bundle bundle =new Bundle();
        // The row map is handed on whole as the detail's "map" extra; request code 1 is used for
        // the result.
        bundle.putSerializable("map", (Serializable) rvAdapter.getItem(i));
        bundle.putString("url", RetroUtil.epiMobileHealthReg_loadMobilePageInfo);
        canGoForResult(EpidemicHistoryDetailActivity.class,1,bundle);
    }

    @Override
    protected void loadMoreData() {
        // The page is advanced before the request goes out.
        this.page++;
        tryTo();
    }


    private void tryTo(){
        Map<String,String> map=new HashMap<>();
        map.put("page",page+"");
        map.put("rows",20+"");
        map.put("sidx","id");
        map.put("sord","desc");
        // The second argument names the response handler; it matches the method just below.
        tryToGetData(RetroUtil.QUICKWINURL + RetroUtil.epiMobileHealthReg_list,"toaMobileOfficeList_myOffApprovalList", map);
    }

    public void toaMobileOfficeList_myOffApprovalList(ResponseBean responseBean){
        // The loading state ends before the rows are added to the list.
        loadDataSuccess();
        showList(responseBean.getListDataMap());
    }

    @Override
    public void requestError(String errorType) {
        super.requestError(errorType);
    }

    @Override
    protected void onPause() {
        // Dismissed here so a dialog from a pending request does not stay over the screen once it
        // is paused.
        if (progressDialog!=null) {
            progressDialog.dismiss();
        }
        super.onPause();
    }

}

/*
 * Shows a paged list of quotation records from a remote query endpoint, sorted by quotation date
 * with the newest first, and opens a detail screen when a row is tapped. The pull-to-refresh base
 * calls loadFirstData on refresh and loadMoreData for the next page. Both set the shared page
 * counter and then call tryTo, which sends the request and names loadDataResult1 as its callback.
 * That callback reports success to the base and passes the list of maps to showList. MyHolder
 * binds each map to a row, choosing an icon and a text colour from its state field.
 */
package com.example.xiaojin20135.topsprosys.productPrice;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 报价查询列表显示
 */
public class ProductQueryListActivity extends PullToRefreshActivity<Map> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate runs, so the base class's creation already sees 20; the
        // request built in tryTo sends its own rows parameter rather than this field.
        rows = 20 ;
        super.onCreate(savedInstanceState);
        // The title comes from the launching intent's "codeName" extra; getStringExtra returns
        // null when that extra is absent.
        setTitleText(getIntent().getStringExtra("codeName"));
    }

    /**
     * Left empty, because loading goes through loadFirstData and loadMoreData instead.
     */
    @Override
    protected void loadData() {

    }

    @Override
    public void setEmpty() {
        // Existing rows are cleared first so that only the empty view shows.
        rvAdapter.setNewData(null);
        View view = getLayoutInflater().inflate(R.layout.empty_view, null);
        // A view inflated with a null parent gets no layout params, so they are set here to make
        // the empty view fill the list area.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rvAdapter.setEmptyView(view);
    }

    @Override
    protected void initItemLayout() {
        // This row layout also carries the title_user and title_dept labels, which MyHolder
        // overwrites for each item.
        setLayoutResId(R.layout.common_recycle_item_approval);
        setListType(0, true, true);
    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        // The page is reset and the adapter gets a fresh empty list before the request, so
        // refreshed results don't add onto stale rows.
        this.page = 1;
        rvAdapter.setNewData(new ArrayList<Map>());
        tryTo();
    }

    @Override
    protected void loadMoreData() {
        // The page is incremented before the request, so after the first load (page 1) the next
        // scroll asks for page 2.
        this.page++;
        tryTo();
    }

    /**
     * Every value is sent as a string, so page is turned into text by concatenation; results are
     * sorted by quotationdate, descending.
     */
    public void tryTo() {
        Map map =new HashMap();
        map.put("page",page+"");
        map.put("rows","10");
        map.put("sord","desc");
        map.put("sidx","quotationdate");
        // The callback is passed by its method name, so renaming loadDataResult1 means changing
        // this string as well.
        tryToGetData(RetroUtil.BASBIEURL+RetroUtil.myproductQueryList, "loadDataResult1",map);
    }

    public void loadDataResult1(ResponseBean re){
        // Success is reported to the base before the rows are handed over for display.
        loadDataSuccess();
        showList(re.getListDataMap());
    }

    @Override
    protected void itemClick(int pos) {
        Bundle bundle= new Bundle();
        // The whole row map is passed on, and the cast throws ClassCastException if the map type
        // isn't Serializable; the detail screen is started with request code 1.
        bundle.putSerializable("map",(java.io.Serializable) rvAdapter.getItem(pos));
        canGoForResult(BiqueryDetailActivity.class, 1,bundle);
    }


    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        helper.setText(R.id.title_user, getString(R.string.disp_user_id));
        helper.setText(R.id.title_dept, "报价日期");

        // toString throws NullPointerException if the item has no state. Each state is matched
        // both as whole-number text and as double text, because a state of 2 stored as the number
        // 2.0 prints as "2.0".
        String state =item.get("state").toString();

        //设置各种状态
        if ("1".equals(state)||"1.0".equals(state)) {
            helper.setImageDrawable(R.id.icon,getResources().getDrawable(R.mipmap.crmreim));
            helper.setTextColor(R.id.tv_node_name,getResources().getColor(R.color.nodename));
        } else if ("2".equals(state)||"2.0".equals(state)) {
            helper.setImageDrawable(R.id.icon,getResources().getDrawable(R.drawable.approval_state_green));
            helper.setTextColor(R.id.tv_node_name,getResources().getColor(R.color.nodename));
        } else if ("3".equals(state)||"3.0".equals(state)) {
            helper.setImageDrawable(R.id.icon,getResources().getDrawable(R.drawable.approval_state_red));
            helper.setTextColor(R.id.tv_node_name,getResources().getColor(R.color.notapprovalcolor));
        } else if ("8".equals(state)||"8.0".equals(state)) {
            helper.setImageDrawable(R.id.icon,getResources().getDrawable(R.drawable.approval_state_yellow));
            helper.setTextColor(R.id.tv_node_name,getResources().getColor(R.color.opencolor));
        }else {
            helper.setImageDrawable(R.id.icon,getResources().getDrawable(R.drawable.approval_state_green));
            helper.setTextColor(R.id.tv_node_name,getResources().getColor(R.color.nodename));
        }

        helper.setText(R.id.tv_disp_doc_type, CommonUtil.isDataNull(item, "dispdoctype"));
        helper.setText(R.id.tv_disp_dept_id, CommonUtil.isDataNull(item, "dispdeptcode"));
        // Shown as the name followed by the code in brackets, for example name "A" and code "7"
        // give "A[7]".
        helper.setText(R.id.tv_disp_user_id,
                CommonUtil.isDataNull(item, "username") + "[" + CommonUtil.isDataNull(item, "usercode") + "]"
        );
        helper.setText(R.id.tv_doc_date, CommonUtil.isDateNull(item, "docdate"));
        // The node name text colour was already set by the state branch above.
        helper.setText(R.id.tv_node_name,CommonUtil.isDataNull(item,"extendfield2"));
    }
}

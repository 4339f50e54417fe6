/*
 * Shows a paged list of the user's submitted travel report records, with the search bar hidden.
 * The pull-to-refresh base calls loadFirstData or loadMoreData, and both go through tryTo. tryTo
 * requests one page of 20 rows, newest id first. The response arrives in
 * epiMobileTravelReport_list, which hands the rows to showList, and MyHolder then draws each row.
 * Tapping a row opens the history detail screen with that row's map and the detail URL.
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

import butterknife.BindView;

public class EpidemicTravelReportHistoryListActivity extends PullToRefreshActivity<Map> {
    @BindView(R.id.ll_search_father)
    LinearLayout llSearchFather;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_epidemic_approve_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
        setTitleText("提交记录");
        // This screen reuses the approval-list layout, so its search area is hidden here.
        llSearchFather.setVisibility(View.GONE);
    }

    @Override
    protected void loadData(){

    }


    @Override
    protected void initItemLayout() {

        setLayoutResId(R.layout.epidemic_recycle_item_approval);
       setListType(0,true,true);


    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        helper.setText(R.id.title_user,getString(R.string.disp_user_id));
        // The state is read as a string, so both the integer and the decimal form are checked; a
        // state of 1.0 takes the same branch as 1.
        String state = CommonUtil.getTrimString(item,"state");

        if( "1".equals(state)||"1.0".equals(state)){

            helper.setImageDrawable(R.id.icon,getResources().getDrawable(R.drawable.ic_stop_black_24dp));
            helper.setTextColor(R.id.tv_node_name,getResources().getColor(R.color.nodename));
        }else if( "2".equals(state)||"2.0".equals(state)){
            helper.setImageDrawable(R.id.icon,getResources().getDrawable(R.drawable.approval_state_red));
            helper.setTextColor(R.id.tv_node_name,getResources().getColor(R.color.notapprovalcolor));
        }else if("0".equals(state)||"0.0".equals(state)){
            helper.setImageDrawable(R.id.icon,getResources().getDrawable(R.drawable.approval_state_yellow));
            helper.setTextColor(R.id.tv_node_name,getResources().getColor(R.color.opencolor));
        }else{
            helper.setImageDrawable(R.id.icon,getResources().getDrawable(R.drawable.approval_state_green));
            helper.setTextColor(R.id.tv_node_name,getResources().getColor(R.color.nodename));
        }

        // The document type comes from the intent's "title" extra, so every row shows the same
        // value.
        helper.setText(R.id.tv_disp_doc_type,getIntent().getStringExtra("title"));

        helper.setText(R.id.tv_disp_dept_id, CommonUtil.isDataNull(item,"dispstate"));
        helper.setText(R.id.tv_disp_user_id, CommonUtil.isDataNull(item,"username")
                +"["+ CommonUtil.isDataNull(item,"usercode")+"]");

        helper.setText(R.id.tv_doc_date,CommonUtil.isDateNull(item,"docdate"));
        // The node name's text colour was already chosen by the state branches above; only its
        // text is set here.
        helper.setText(R.id.tv_node_name,CommonUtil.isDataNull(item,"latestphase"));

    }

    @Override
    protected void loadFirstData(){
        super.loadFirstData();
        // The page number is reset and the adapter cleared before the request, so a refresh starts
        // again from page 1 and does not append to the old rows.
        page=1;
        rvAdapter.setNewData(new ArrayList<Map>());
        tryTo();

    }


    @SingleClick
    @Override
    protected void itemClick(int position) {
        Map map = rvAdapter.getItem(position);
        Bundle b= new Bundle();
        // The row map is cast to Serializable so it can be put in the Bundle; the row type must
        // allow that cast.
        b.putSerializable("map",(Serializable) rvAdapter.getItem(position));
        b.putString("url",RetroUtil.epiMobileTravelReport_loadMobilePageInfo);
        canGoForResult(EpidemicHistoryDetailActivity.class,1,b);

    }

    @Override
    protected void loadMoreData(){
        // The page is advanced before the request, so the next 20 rows are asked for.
        page++;
        tryTo();

    }


    private void tryTo(){
        Map paraMap = new HashMap<>();
        paraMap.put("page",page+"");
        paraMap.put("rows","20");
        paraMap.put("sidx","id");
        paraMap.put("sord","desc");

        // The response handler is passed by name as a string, which matches
        // epiMobileTravelReport_list below.
        tryToGetData(RetroUtil.QUICKWINURL+RetroUtil.epiMobileTravelReport_list,"epiMobileTravelReport_list",paraMap);

    }



    public void epiMobileTravelReport_list(ResponseBean responseBean) {
        loadDataSuccess();
        showList(responseBean.getListDataMap());
    }


    @Override
    public void requestError(String message) {
        super.requestError(message);

    }

    @Override
    protected void onPause() {
        // A progress dialog still showing when the screen pauses is dismissed here.
        if(this.progressDialog!=null){
            this.progressDialog.dismiss();
        }
        super.onPause();
    }
}

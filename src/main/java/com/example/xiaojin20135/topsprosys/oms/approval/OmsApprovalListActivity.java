/*
 * Shows the OMS approval list as a pull-to-refresh list of map rows and leaves data and navigation
 * logic to an OmsApprovalPresenter that it creates in onCreate. Paging resets or advances the
 * inherited page counter and asks the presenter to fetch; the reply comes back into
 * omsApprovalList, which displays the rows and lets the presenter update badges. Each row is bound
 * from its map keys, with labels chosen by document type and an icon and colour chosen by state.
 * Tapping a row asks the presenter for a URL, which jumpPage opens in a web view activity.
 */
package com.example.xiaojin20135.topsprosys.oms.approval;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.H5WebViewActivity;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OmsApprovalListActivity extends PullToRefreshActivity<Map>
    implements OmsApprovalContract.View {

  /**
   * Request code passed to startActivityForResult when a row's web page is opened.
   */
  private static final int REQUEST_CODE = 1000;
  private List<Map> dataList = new ArrayList<>();
  private LinearLayout llSearch;
  private EditText etSearchInfo;
  private OmsApprovalContract.Presenter presenter;


  @Override
  public void setPresenter(OmsApprovalContract.Presenter presenter) {
    this.presenter = presenter;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_epidemic_approve_list;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The presenter's constructor registers itself here through setPresenter, so no assignment is
    // needed.
    new OmsApprovalPresenter(this, this);
  }

  @Override
  protected void initView() {
    super.initView();
    llSearch = findViewById(R.id.ll_search);
    etSearchInfo = findViewById(R.id.et_search_info);
  }

  @Override
  protected void initItemLayout() {
    setLayoutResId(R.layout.common_recycle_item_approval);
    setListType(0, true, true);
  }

  @Override
  protected void loadData() {

  }

  @Override
  protected void MyHolder(BaseViewHolder helper, Map item) {
    // Absenteeism and department-change documents get their own user and department captions; any
    // other type uses the default user caption.
    String docType = CommonUtil.getTrimString(item, "doctype");
    helper.setText(R.id.title_dept, getString(R.string.dept_name));
    if ("ToaHrAbsenteeism".equals(docType)) {
      helper.setText(R.id.title_user, getString(R.string.factory_absent_name));
    } else if ("ToaHrDeptChange".equals(docType)) {
      helper.setText(R.id.title_user, getString(R.string.change_dept_user));
      helper.setText(R.id.title_dept, getString(R.string.change_dept_out));
    } else {
      helper.setText(R.id.title_user, getString(R.string.disp_user_id));
    }
    String state = CommonUtil.getTrimString(item, "state");
    // Both "1" and "1.0" forms are matched, since a state decoded as a number may print with a
    // decimal. States 1 and 2 get the green icon, 3 gets red, 8 gets yellow, and any other value
    // falls back to green.
    if ("1".equals(state) || "1.0".equals(state)
        || ("2".equals(state) || "2.0".equals(state))
    ) {
      if ("1".equals(state) || "1.0".equals(state)) {
        helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_green));
        helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.nodename));
      } else {
        helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_green));
        helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.nodename));
      }
    } else if ("3".equals(state) || "3.0".equals(state)) {
      helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_red));
      helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.notapprovalcolor));
    } else if ("8".equals(state) || "8.0".equals(state)) {
      helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_yellow));
      helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.opencolor));
    } else {
      helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_green));
      helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.nodename));
    }
    helper.setText(R.id.tv_disp_doc_type, CommonUtil.isDataNull(item, "dispdoctype"));
    helper.setText(R.id.tv_disp_dept_id, CommonUtil.isDataNull(item, "dispdeptcode"));
    // The user is shown as name followed by the code in brackets.
    helper.setText(R.id.tv_disp_user_id,
        CommonUtil.isDataNull(item, "username") + "[" + CommonUtil.isDataNull(item, "usercode")
            + "]");
    helper.setText(R.id.tv_doc_date, CommonUtil.isDateNull(item, "docdate"));
    helper.setText(R.id.tv_node_name, CommonUtil.isDataNull(item, "extendfield2"));

  }

  @Override
  protected void itemClick(int position) {
    // The tapped position indexes the adapter's row map, which the presenter turns into a URL;
    // with no presenter or adapter the tap is ignored.
    if (presenter != null) {
        if(rvAdapter != null){
            Map<String, Object> dataMap = rvAdapter.getItem(position);
            presenter.handleUrl(dataMap);
        }


    }

  }

  @Override
  protected void loadMoreData() {
    // The page counter advances before the request, so the next page is fetched after the one last
    // shown.
    page++;
    presenter.loadDataList(page);
  }

  @Override
  protected void loadFirstData() {
    super.loadFirstData();
    // Restarting at page 1 and emptying the adapter before the request makes the first page
    // replace the old rows instead of adding to them.
    page = 1;
    rvAdapter.setNewData(new ArrayList<>());
    presenter.loadDataList(page);
  }

  @Override
  public void setTitle(String title) {
    setTitleText(title);
  }

  @Override
  public void setSearchViewEnable(boolean enable) {
    llSearch.setVisibility(enable ? View.VISIBLE : View.GONE);
    // Tapping the search text opens the presenter's filter dialog rather than editing in place.
    etSearchInfo.setOnClickListener(v -> presenter.showPopWindow());
  }

  @Override
  public void showToast(String msg) {
    showToast(this, msg);
  }

  @Override
  public void doSearch(String info) {
    etSearchInfo.setText(info);
    // Shows the filter summary in the search box, then reloads from page 1 so the new filters
    // apply from the start.
    loadFirstData();
  }

  /**
   * Called by name: the presenter passes "omsApprovalList" as the callback for its HTTP request,
   * so renaming this method breaks the reply path. Rows are read from the result's "dataList"
   * entry.
   */
  public void omsApprovalList(ResponseBean responseBean) {
    Log.e("审批列表", new Gson().toJson(responseBean));
    loadDataSuccess();
    java.util.List<java.util.Map> data_list = (java.util.List<java.util.Map>) responseBean.getResult().get("dataList");
    showList(data_list);
    // The badge update runs after the rows are shown, from the same response.
    presenter.updateBadge(responseBean);
  }

  @Override
  public void jumpPage(String url) {
    // The target activity reads the URL from the "url" extra.
    Bundle bundle = new Bundle();
    bundle.putString("url", url);
    Intent intent = new Intent(this, H5WebViewActivity.class);
    intent.putExtras(bundle);
    startActivityForResult(intent, REQUEST_CODE);
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

}

/*
 * Shows a paged pull-to-refresh list of records from RetroUtil.toaParkCarProductionReception_list,
 * titled from the launching intent's title extra. loadFirstData sets page to 1 and loadMoreData
 * increments it, then tryto requests that page sorted by startday descending. loadDataSuccess
 * clears the list for page 1 and shows the returned listDataMap, while requestError steps page
 * back. Each row gets a state icon and colour, and tapping it opens ToaContentDetailActivity with
 * the row map and subCodeName.
 */
package com.example.xiaojin20135.topsprosys.toa.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseViewHolder
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean
import com.example.xiaojin20135.topsprosys.R
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil
import com.example.xiaojin20135.topsprosys.util.RetroUtil

import java.io.Serializable

class ToaNewCarProdutionHistoryListActivity : PullToRefreshActivity<Map<String, Any>>() {

    private var isRefresh = false
    private var subTitle: String? = null
    private var subCodeName: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_epidemic_approve_list
    }

    override fun loadData() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // subTitle also fills each row's document-type text and subCodeName is passed on to the
        // detail screen; when the title extra is absent, Kotlin concatenation makes the title read
        // null followed by 记录.
        subTitle = intent.getStringExtra("title")
        subCodeName = intent.getStringExtra("subCodeName")
        setTitleText(subTitle + "记录")
        val ll_search = findViewById<LinearLayout>(R.id.ll_search_father)!!
        ll_search.visibility = View.GONE
    }

    override fun loadFirstData() {
        super.loadFirstData()
        // Setting page after the base call makes tryto ask for page 1, so loadDataSuccess then
        // calls setEmpty before showing the rows.
        page = 1
        tryto()
    }

    fun tryto() {
        val params = java.util.HashMap<String, String>()
        // page and rows come from PullToRefreshActivity; sord desc puts the latest startday first.
        params["page"] = "$page"
        params["rows"] = "$rows"
        params["sidx"] = "startday"
        params["sord"] = "desc"
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaParkCarProductionReception_list, params)
    }

    override fun loadDataSuccess(tData: Any?) {
        super.loadDataSuccess(tData)
        val result = tData as ResponseBean
        val actionResult = result.actionResult
        val isSuccess = actionResult.success
        if (isSuccess) {
            // Only a page-1 response calls setEmpty, so page 2 and later are shown without
            // clearing the rows already loaded.
            if (page == 1) {
                setEmpty()
            }
            val map = result.listDataMap
            // A null listDataMap leaves the current list as it is.
            if (map != null) {
                showList(map as MutableList<Map<String, Any>>)
            }
        }
    }

    //网络正常返回
    fun loadSuccess(result: ResponseBean) {
        // Unlike loadDataSuccess, this takes rows from the dataList entry of result and never
        // calls setEmpty.
        loadDataSuccess()
        val list = result.result["dataList"]
        if (list != null) {
            showList(list as MutableList<Map<String, Any>>)
        }
    }

    override fun initItemLayout() {
        setLayoutResId(R.layout.epidemic_recycle_item_approval)
        setListType(0, true, true)
    }

    override fun MyHolder(baseViewHolder: BaseViewHolder, o: Map<String, Any>?) {
        baseViewHolder.setText(R.id.title_user, getString(R.string.disp_user_id))
        val state = CommonUtil.getTrimString(o, "state")
        // Each state is matched both with and without a .0 suffix, so 2 and 2.0 both select the
        // red icon; any other value, including a missing one, takes the green branch.
        if (state == "1" || state == "1.0") {
            baseViewHolder.setImageDrawable(R.id.icon, resources.getDrawable(R.drawable.ic_stop_black_24dp))
            baseViewHolder.setTextColor(R.id.tv_node_name, resources.getColor(R.color.nodename))
        } else if (state == "2" || state == "2.0") {
            baseViewHolder.setImageDrawable(R.id.icon, resources.getDrawable(R.drawable.approval_state_red))
            baseViewHolder.setTextColor(R.id.tv_node_name, resources.getColor(R.color.notapprovalcolor))
        } else if (state == "0" || state == "0.0") {
            baseViewHolder.setImageDrawable(R.id.icon, resources.getDrawable(R.drawable.approval_state_yellow))
            baseViewHolder.setTextColor(R.id.tv_node_name, resources.getColor(R.color.opencolor))
        } else {
            baseViewHolder.setImageDrawable(R.id.icon, resources.getDrawable(R.drawable.approval_state_green))
            baseViewHolder.setTextColor(R.id.tv_node_name, resources.getColor(R.color.nodename))
        }
        baseViewHolder.setText(R.id.tv_disp_doc_type, subTitle)
        baseViewHolder.setText(R.id.tv_disp_dept_id, CommonUtil.isDataNull(o, "dispstate"))
        baseViewHolder.setText(R.id.tv_disp_user_id,
                CommonUtil.isDataNull(o, "username") + "[" + CommonUtil.isDataNull(o, "usercode") + "]")
        baseViewHolder.setText(R.id.tv_doc_date, CommonUtil.isDateNull(o, "docdate"))
        baseViewHolder.setText(R.id.tv_node_name, CommonUtil.isDataNull(o, "latestphase"))
    }

    override fun itemClick(position: Int) {
        val intent = Intent()
        val bundle = Bundle()
        // The row map is cast to Serializable so it can go into the bundle under the key map.
        val map = rvAdapter.getItem(position) as Serializable
        bundle.putSerializable("map", map)
        bundle.putString("subCodeName", subCodeName)
        intent.putExtras(bundle)
        intent.setClass(this, ToaContentDetailActivity::class.java)
        startActivity(intent)
    }

    override fun loadMoreData() {
        // page advances before the request so tryto asks for the next page; if that request fails,
        // requestError steps it back.
        page++
        tryto()
    }

    override fun requestError(msg: String?) {
        super.requestError(msg)
        // A failed load-more returns to the last page that was loaded.
        if (page > 1) {
            page--
        }
        // The refresh indicator is stopped on every error, whether it came from a first load or a
        // later page.
        swipeRefreshLayout.isRefreshing = false
    }

    override fun onResume() {
        super.onResume()
        if (isRefresh) {
            // The flag is cleared before reloading, so one set flag causes one reload from page 1.
            isRefresh = false
            loadFirstData()
        }
    }

    override fun onPause() {
        // Dismisses the shared static progress dialog, if one exists, before the activity pauses.
        if (PullToRefreshActivity.progressDialog != null) {
            PullToRefreshActivity.progressDialog.dismiss()
        }
        super.onPause()
    }
}

/*
 * Shows the fields of one task as a list of title and value rows. The task id arrives as the "id"
 * extra, read in loadData; loadFirstData requests the task detail with it, and onGetTaskDetail
 * shows the first entry of mainTableList as the rows. onResume calls loadFirstData each time, so
 * the detail is fetched again whenever the screen returns to the foreground.
 */
package com.example.xiaojin20135.topsprosys.record

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseViewHolder
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean
import com.example.xiaojin20135.topsprosys.R
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil
import com.example.xiaojin20135.topsprosys.util.RetroUtil
import java.util.ArrayList
import java.util.HashMap

class TaskDetailActivity : PullToRefreshActivity<Map<String, Any>>() {
    var sourceId: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("任务详情")
    }

    override fun loadData() {
        sourceId = intent.getStringExtra("id")
    }

    override fun loadFirstData() {
        super.loadFirstData()
        var map = HashMap<String, String?>()
        // Without an id no request is sent, so the list stays as it was.
        if (sourceId != null) {
            map.put("id", sourceId)
            tryToGetData(RetroUtil.toaUrl + RetroUtil.taskDetail, "onGetTaskDetail", map)
        }
    }

    fun onGetTaskDetail(responseBean: ResponseBean) {
        Log.e("resonben", responseBean.toString())
        var dataMap = responseBean.dataMap
        // mainTableList must be present and non-empty: its first element is itself the list of
        // field maps shown as rows, and a missing key or empty list throws at the next line.
        var mainTableList = responseBean.dataMap.get("mainTableList") as ArrayList<*>?
        var infoMap = mainTableList!![0] as ArrayList<Map<String, Any>>
        showList(infoMap)
        // Turned off after each load, since the whole task arrives in one reply and loadMoreData
        // does nothing.
        rvAdapter.setEnableLoadMore(false)
    }

    override fun onResume() {
        super.onResume()
        loadFirstData()
    }

    override fun initItemLayout() {
        setLayoutResId(R.layout.layout_item_task_detail)
        setListType(0, true, true, false)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_task_detail
    }

    override fun MyHolder(baseViewHolder: BaseViewHolder?, item: Map<String, Any>?) {
        baseViewHolder?.let {
            // Rows whose extendfield10 is "1" are hidden by making the view GONE with zero size;
            // the else branch restores full width, wrapped height and visibility because a
            // recycled holder may have been hidden for an earlier row. The title is disTitle plus
            // a colon, e.g. "Owner" shows as "Owner:".
            if (CommonUtil.isDataNull(item, "extendfield10") == "1") {
                baseViewHolder.itemView.visibility = View.GONE
                var myParams = baseViewHolder.itemView.layoutParams
                myParams.height = 0
                myParams.width = 0
                baseViewHolder.itemView.layoutParams = myParams
            } else {
                var myParams = baseViewHolder.itemView.layoutParams
                myParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                myParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                baseViewHolder.itemView.visibility = View.VISIBLE
                baseViewHolder.setText(R.id.title, CommonUtil.isDataNull(item, "disTitle") + ":")
                baseViewHolder.setText(R.id.content, CommonUtil.isDataNull(item, "oriValue"))
                baseViewHolder.itemView.layoutParams = myParams
            }
        }
    }
    override fun itemClick(position: Int) {

    }

    override fun loadMoreData() {

    }
}

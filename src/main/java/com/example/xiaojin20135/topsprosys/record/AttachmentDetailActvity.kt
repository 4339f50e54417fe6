/*
 * Shows one meeting record's details, its audio recordings and its attachments, and lets the user
 * toggle the record's collect mark. The intent's dataMap seeds the header and the ids. loadInit
 * then fetches the record, and loadCallback refreshes the header, reads the permission flags and
 * starts the recording and attachment requests. Each callback fills its own list. The two counters
 * requestCount and backRequest keep one progress dialog open until every request issued so far has
 * been counted back. Collect toggles post a MeetRecordFreshEvent carrying the new flag.
 */
package com.example.xiaojin20135.topsprosys.record

import android.app.ProgressDialog
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.example.xiaojin20135.basemodule.activity.BaseActivity
import com.example.xiaojin20135.basemodule.activity.ToolBarActivity
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean
import com.example.xiaojin20135.topsprosys.R
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentListView
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil
import com.example.xiaojin20135.topsprosys.record.help.RvAdapter
import com.example.xiaojin20135.topsprosys.record.model.MeetRecordFreshEvent
import com.example.xiaojin20135.topsprosys.util.RetroUtil
import com.example.xiaojin20135.topsprosys.util.download.AttachmentLiUtil
import com.lzx.starrysky.StarrySky

import org.greenrobot.eventbus.EventBus

//语音录音、文件
class AttachmentDetailActvity : ToolBarActivity() {
    /**
     * Requests issued so far; dismissMineProgress compares it with backRequest to decide when the
     * shared dialog can close.
     */
    private var requestCount: Int = 0
    /**
     * Replies and errors counted so far; for example, three requests issued and three answers
     * counted close the dialog.
     */
    private var backRequest: Int = 0
    lateinit var attachmentLiUtil: AttachmentLiUtil
    lateinit var progressDialog: ProgressDialog
    lateinit var emptyView: View
    lateinit var mRvAdapter: RvAdapter
    lateinit var meetId: String
    lateinit var meetNum: String
    lateinit var dataMap: Map<String, String>
    /**
     * Collect state: set from the server's iscollect on load and flipped after each collect call;
     * it drives the menu icon and the event flag.
     */
    var isCollect: Boolean = false
    /**
     * Permission flags from the load response: record gates the attachment list and audio gates
     * the recording list, unless fromType is performance.
     */
    var audio: Boolean = false
    var record: Boolean = false
    var menu: Menu? = null
    //进入来源类型，为 performance 时不控制权限
    var fromType: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(intent.getStringExtra("title"))

        init()
    }

    override fun initEvents() {

    }

    fun init() {
        // Clears the inherited isShowProgressDialog flag; progress here is tracked by the local
        // dialog and the two counters instead.
        isShowProgressDialog = false
        progressDialog = ProgressDialog(this, R.style.BDAlertDialog)
        progressDialog.show()
        this.loadInit()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.common_menu_title, menu)
        this.menu = menu
        updateCollectIcon()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_item_common_title) {//日程收藏
            this.meetLove()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getLayoutId(): Int = R.layout.activity_attachment_detail

    override fun initView() {
        attachmentLiUtil = AttachmentLiUtil(this@AttachmentDetailActvity)
        val mList = ArrayList<Map<*, *>>()
        mRvAdapter = RvAdapter(mList, this@AttachmentDetailActvity)
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_sound_list)!!
        recyclerView.layoutManager = LinearLayoutManager(this@AttachmentDetailActvity,
                LinearLayoutManager.VERTICAL, false)
        // The inflated empty view is kept so loadCallback can write 无权限 into its tv_nodata when
        // recordings are not allowed.
        this.emptyView = layoutInflater.inflate(R.layout.meet_empty_view, null)
        mRvAdapter.setEmptyView(emptyView)
        recyclerView.adapter = mRvAdapter

        // Reads dataMap, so loadData must already have run; otherwise the lateinit access throws
        // UninitializedPropertyAccessException. loadCallback later rewrites these fields with
        // server values.
        var attachment_name = findViewById<TextView>(R.id.meet_attach_name)
        attachment_name!!.setText(CommonUtil.isDataNull(dataMap, "name"))
//        会议时间
        var time = findViewById<TextView>(R.id.attach_detail_time)!!
        time.text = CommonUtil.isDateHmNull(dataMap, "begintime") + " 至 " + CommonUtil.isDateHmNull(dataMap, "endtime")
        var tv_type = findViewById<TextView>(R.id.attach_detail_type)!!
        val dispType: String? = CommonUtil.isDataNull(dataMap, "dispmeettypeid")
        // Falls back to the fixed 暂无会议类型 text when the type is null or empty.
        var type = if (dispType.isNullOrEmpty()) {
            "暂无会议类型"
        } else {
            dispType
        }
        tv_type.text = type
    }

    override fun loadData() {
        dataMap = intent.getSerializableExtra("dataMap") as Map<String, String>
        meetId = CommonUtil.isBigDecimalNull(dataMap, "id")
        meetNum = CommonUtil.isBigDecimalNull(dataMap, "meetnum")
        // fromType comes from the intent's type entry; the value performance skips the permission
        // checks in loadCallback.
        fromType = CommonUtil.isBigDecimalNull(dataMap, "type")
        Log.e("type---------", fromType)
    }

    //    收藏/取消收藏
    fun meetLove() {
        // The same endpoint both sets and clears the collect mark, so the request carries no
        // target value. The counter is raised before the call so that its callback balances it.
        requestCount++
        progressDialog.show()
        var hashMap = HashMap<String, String>()
        hashMap["sourceid"] = meetId
        hashMap["sourcetype"] = "MeetRecord"
        hashMap["operatetype"] = "collect"
        HttpPostData(RetroUtil.MEET + RetroUtil.meetRecordOperate, "operateCallback", hashMap)
    }

    fun operateCallback(responseBean: ResponseBean) {
        dismissMineProgress()
        // The new state comes from flipping the local flag, not from the response, so it stays in
        // step with the server only while each call toggles exactly once.
        isCollect = !isCollect
        val isCollectString = if (isCollect)
            "收藏成功"
        else
            "取消收藏成功"
        BaseActivity.showToast(this, isCollectString)
        updateCollectIcon()
        var loveFlag = if (isCollect) {
            "1"
        } else {
            "0"
        }
        // Posts the new state as 1 or 0 so listeners for MeetRecordFreshEvent can refresh this
        // record.
        var e = MeetRecordFreshEvent(true, meetId, loveFlag)
        EventBus.getDefault().post(e)
    }

    //    附件列表
    private fun meetAttachmentList() {
        requestCount++

        var hashMap = HashMap<String, String>()
        // Attachments are looked up by meeting number, not by the record id.
        hashMap["qry_sourceId"] = meetNum
        hashMap["qry_sourceType"] = "meetRecord"
        HttpGetData(RetroUtil.MEET + RetroUtil.meetAttachement, "meetAttachementCallBack", hashMap)
    }

    fun meetAttachementCallBack(responseBean: ResponseBean) {
        dismissMineProgress()
        val result = responseBean.result
        val dataList = result["dataList"] as List<Map<*, *>>?
        if (dataList == null || dataList.isEmpty()) {
            findViewById<LinearLayout>(R.id.meet_empty)?.visibility = View.VISIBLE
        } else {
            attachmentLiUtil.setListViewAdapaterAndEvent(findViewById<AttachmentListView>(R.id.lv_attachment), dataList)
        }

    }

    //加载基本信息，加载会议录音、附件列表
    private fun loadInit() {
        requestCount++
        var hashMap = HashMap<String, String>()
        hashMap["id"] = meetId
        hashMap["operatetype"] = "meetSearch"
        HttpGetData(RetroUtil.MEET + RetroUtil.meetRecordLoad, "loadCallback", hashMap)
    }

    fun loadCallback(responseBean: ResponseBean) {
        val result = responseBean.result
        findViewById<TextView>(R.id.meet_attach_name)?.text = CommonUtil.isDataNull(result, "name")
        //        会议时间
        findViewById<TextView>(R.id.attach_detail_time)?.text = (CommonUtil.isDateHmNull(result, "begintime") + " 至 "
                + CommonUtil.isDateHmNull(result, "endtime"))
        var tv_type = findViewById<TextView>(R.id.attach_detail_type)!!
        val dispType: String? = CommonUtil.isDataNull(result, "dispmeettypeid")
        var type = if (dispType.isNullOrEmpty()) {
            "暂无会议类型"
        } else {
            dispType
        }
        tv_type.text = type
        audio = CommonUtil.isDataBooleanNull(result, "audio")
        record = CommonUtil.isDataBooleanNull(result, "record")
        isCollect = CommonUtil.isDouble2BooleanNull(result, "iscollect")

//        加载录音、附件以及收藏
        // performance 不控制权限
        if (fromType=="performance"){
            Log.d("performance","perfromance进入不控制权限")
            // Uses meetnum from the response here, replacing the value taken from the intent.
            meetNum = CommonUtil.isBigDecimalNull(result, "meetnum")
            this.meetRecordList()//录音列表
            this.meetAttachmentList()//附件列表
        }else{
            if (record){
                this.meetAttachmentList()
            }else{
                findViewById<LinearLayout>(R.id.meet_empty)?.visibility = View.VISIBLE
                val tv = findViewById<TextView>(R.id.tv_nodata)!!
                tv.text = "无权限"
            }
            if (audio){//录音列表
                this.meetRecordList()
            }else{
                val tv = emptyView.findViewById<TextView>(R.id.tv_nodata)!!
                tv.text = "无权限"
            }
        }

        // Runs after the list requests have raised requestCount, so the dialog stays up until they
        // answer. With both lists loading, requestCount is 3 and this call only brings backRequest
        // to 1. With neither permission, both counts are 1 and the dialog closes here.
        dismissMineProgress()
        updateCollectIcon()
    }

    fun updateCollectIcon() {
        // menu is null until onCreateOptionsMenu runs, so the call does nothing before then. Both
        // that method and loadCallback call it, so whichever runs last sets the icon. The collect
        // item is taken to be the first menu item.
        menu?.getItem(0)?.setIcon(getDrawable(if (isCollect) R.drawable.ic_tap_fullfavorite else R.drawable.ic_tap_unfavorite))
    }

    //    录音列表
    private fun meetRecordList() {
        requestCount++
        var hashMap = HashMap<String, String>()
        hashMap["qry_sourceid"] = meetNum
        hashMap["qry_sourcetype"] = "meetRecord"
        hashMap["sidx"] = "recordtime"
        hashMap["sord"] = "desc"
        hashMap["currentPage"] = "1"
        // Asks for one page of up to 1000 recordings, newest recordtime first.
        hashMap["pageSize"] = "1000"
        HttpGetData(RetroUtil.MEET + RetroUtil.meetFileList, "loadFileCallback", hashMap)
    }

    private fun meetRecordListById() {
        requestCount++
        var hashMap = HashMap<String, String>()
        hashMap["qry_sourceid"] = meetNum
        hashMap["qry_sourcetype"] = "meetRecord"
        hashMap["sidx"] = "recordtime"
        hashMap["sord"] = "desc"
        hashMap["currentPage"] = "1"
        hashMap["pageSize"] = "1000"
        HttpGetData(RetroUtil.MEET + RetroUtil.meetFileList, "loadFileCallback", hashMap)
    }

    //    录音列表
    fun loadFileCallback(responseBean: ResponseBean) {
        dismissMineProgress()
        val result = responseBean.result
        if (mRvAdapter != null) {
            val mList = ArrayList<Map<String, String>>()
            if (CommonUtil.isDataListMapNull(result, "dataList").isNotEmpty()) {
                for (i in CommonUtil.isDataListMapNull(result, "dataList")) {
                    // Turns each server row into the string map the adapter reads: id fills both
                    // id and netId, location becomes path and identifier becomes md5.
                    val hashMap = HashMap<String, String>()
                    hashMap["name"] = CommonUtil.isDataNull(i, "name")
                    hashMap["netId"] = CommonUtil.isBigDecimalNull(i, "id")
                    hashMap["id"] = CommonUtil.isBigDecimalNull(i, "id")
                    hashMap["path"] = CommonUtil.isDataNull(i, "location")
                    hashMap["md5"] = CommonUtil.isDataNull(i, "identifier")
                    hashMap["show"] = "0"
                    hashMap["total"] = "1"
                    hashMap["index"] = "1"

                    hashMap["filesize"] = CommonUtil.isDataNull(i, "filesize")

                    // Any uploadstate other than finish, including a missing one, maps to state 4;
                    // finish maps to 2.
                    if (CommonUtil.isBigDecimalNull(i, "uploadstate") != "finish") {
                        hashMap["state"] = "4"
                    } else {
                        hashMap["state"] = "2"
                    }
                    hashMap["time"] = CommonUtil.isDataNull(i, "recordtime")
                    //                    tag =1 语音录音
                    hashMap["tag"] = "1"
                    mList.add(hashMap)
                }
            }
            //            setAdapter
            mRvAdapter.setNewData(mList)
        }
    }


    override fun requestError(message: String?) {
        // A failed request counts as an answer too, so an error advances backRequest just as a
        // reply does.
        super.requestError(message)
        dismissMineProgress()
    }

    fun dismissMineProgress() {
        backRequest++
        if (backRequest == requestCount) {
            progressDialog.dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any playback started through StarrySky when the screen is destroyed.
        StarrySky.with().stopMusic()
    }
}

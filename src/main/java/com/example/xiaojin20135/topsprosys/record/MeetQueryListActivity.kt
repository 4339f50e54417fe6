/*
 * Shows a paged, pull-to-refresh list of meeting records loaded from the server, with a search
 * dialog that collects filters. The dialog stores its choices in the activity's fields, and
 * confirming it calls loadFirstData, which resets the page and has getList build the request from
 * those fields. loadSuccess hands the returned dataList to showList. The date pickers hide the
 * search dialog and show it again when they close, and team selection goes out to another list
 * screen and comes back through onActivityResult. Tapping a row opens the detail screen with that
 * row's map.
 */
package com.example.xiaojin20135.topsprosys.record

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseViewHolder
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity
import com.example.xiaojin20135.basemodule.listener.DatePickListener
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean
import com.example.xiaojin20135.topsprosys.R
import com.example.xiaojin20135.topsprosys.activity.MyDialog
import com.example.xiaojin20135.topsprosys.carManage.activity.EmergencyMmsLinkListActivity
import com.example.xiaojin20135.topsprosys.carManage.model.MapWrapper
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil
import com.example.xiaojin20135.topsprosys.util.MyDatePickDialog
import com.example.xiaojin20135.topsprosys.util.RetroUtil
import com.example.xiaojin20135.topsprosys.util.StringUtil
import com.example.xiaojin20135.basemodule.view.others.BaseToast as ToastUtils
import com.example.xiaojin20135.topsprosys.util.view.SpinnerView
import java.io.Serializable
import java.util.Date

/**
 *
 * 会议创建记录列表界面
 *
 */

class MeetQueryListActivity : PullToRefreshActivity<Map<String, Object>>(){

    override fun getLayoutId(): Int {
        return R.layout.activity_record_list
    }

    private var isRefresh: Boolean = false
    private var userCode : String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("会议创建记录")
        // Page size, sent as pageSize on every request.
        rows = 20
        // Tapping the search field opens the filter dialog, and confirming that dialog overwrites
        // this field's text with a summary of the chosen filters.
        findViewById<EditText>(R.id.et_search_info)!!.setOnClickListener(View.OnClickListener {
            //点击弹出的查询对话框
            popSerachInfo()
        })
    }

    override fun onResume() {
        super.onResume()
        if (isRefresh) {
            isRefresh = false
            loadFirstData()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result code of 1024 from any screen started for a result reloads the list from the
        // first page.
        if (resultCode == 1024) {
            loadFirstData()
        }

        // The returned "data" map supplies the team's id and name.
        if (resultCode == Activity.RESULT_OK && requestCode == TEAM_CHOICE) {
            var map = data?.getSerializableExtra("data") as Map<*, *>
            // The team id is kept in query_teamId and sent as qry_teamid on the next getList.
            query_teamId = CommonUtil.isBigDecimalNull(map, "id")
            query_teamEdt?.setText(CommonUtil.isDataNull(map, "name"))
        }
    }

    override fun loadFirstData() {
        super.loadFirstData()

        // Resetting to page 1 makes the next getList start the list over instead of appending.
        page = 1
        getList()
    }

    /**
     * Sends the current page and filters. For example, on page 3 with rows 20 it sends
     * currentPage=3 and pageSize=20, with results sorted by begintime descending. The start and
     * end times are read directly from the dialog's text fields and become empty strings if the
     * dialog has never been opened.
     */
    fun getList() {
        var map = HashMap<String, String>()
        map.put("pageSize", rows.toString())
        map.put("currentPage", page.toString())
        map.put("qry_isall", "0") //是否显示全部

        map.put("sidx", "begintime")  //排序参数
        map.put("sord", "desc")

        //搜索条件
        map.put("qry_state", "1")
        map.put("qry_name", qry_name)
        map.put("qry_meettypeid", qry_type)
        map.put("qry_createuser", qry_createuser)
        map.put("qry_teamid", query_teamId)
        map.put("qry_begindatetime", query_startTimeEdt?.text?.toString() ?: "")
        map.put("qry_enddatetime", query_endTimeEdt?.text?.toString() ?: "")


        // The string names the method that receives the response, so it has to match loadSuccess.
        HttpGetData(RetroUtil.MEET + RetroUtil.meetManageList, "loadSuccess", map)
    }

    fun loadSuccess(result: ResponseBean) {
        // If the result has no dataList, nothing is passed to showList.
        loadDataSuccess()
        var resultList = result.getResult()
        var dataList = resultList.get("dataList") as MutableList<Map<String, Object>>?
        if (dataList != null) {
            showList(dataList!!)
        }
    }

    override fun loadData() {
        // When userCode is present, the creator filter is hidden in the search dialog.
        userCode = intent.getStringExtra("userCode")
    }

    override fun initItemLayout() {
        setLayoutResId(R.layout.item_meet_record_list)
        setListType(0, true, true, true)
    }

    override fun MyHolder(baseViewHolder: BaseViewHolder, map_: Map<String, Object>) {
        baseViewHolder.setText(R.id.meetname, CommonUtil.isDataNull(map_, "name"))
        // The time text is the begin time, followed by " 至 " and the end time only when the
        // formatted end time is non-empty. With begin B and end E this gives "B 至 E", and with no
        // end it gives just "B".
        baseViewHolder.setText(R.id.meettime, CommonUtil.isDateHmNull(map_, "begintime")+(if(CommonUtil.isDateHmNull(map_, "endtime").isNullOrEmpty()) "" else (" 至 "+CommonUtil.isDateHmNull(map_, "endtime"))))
    }

    override fun loadMoreData() {
        // Loads the next page with the same filters that are already stored.
        page++
        getList()
    }

    /**
     * The current search dialog, kept so the date pickers can hide it and show it again.
     */
    private var dialog: AlertDialog? = null
    private var query_teamEdt : EditText? = null
    //查询时间的文本框
    private var query_startTimeEdt: EditText? = null
    private var query_endTimeEdt: EditText? = null


    /**
     * These filter values stay between searches and change only when the dialog's OK button is
     * pressed.
     */
    private var qry_name = ""
    private var qry_type = ""
    private var qry_createuser = ""
    /**
     * Comes from team selection, and it is cleared each time the search dialog opens.
     */
    private var query_teamId = ""
//类型集合

    var typeList: List<Map<String, String>> = ArrayList<Map<String, String>>()

    /**
     * A new dialog is built on every call with empty inputs. The team id and the summary text are
     * reset as soon as it opens, but name, type and creator keep their earlier values until OK is
     * pressed.
     */
    private fun popSerachInfo() {
        //显示查询对话框
        var dialogView = LayoutInflater.from(this@MeetQueryListActivity).inflate(R.layout.dialog_meet_list_search, null)

        var typeSpinner = dialogView.findViewById<SpinnerView>(R.id.item_meet_search_spinner)!!
        // These locals are updated by the spinner listener and read when OK is pressed.
        var selectTypeCode = ""
        var selectTypeName = ""

        query_teamId = ""

        findViewById<EditText>(R.id.et_search_info)!!.setText("")

        query_teamEdt = dialogView.findViewById(R.id.dialog_meet_select_team)  //选择班组
        /**
         * 查询时间的组建
         */
        query_startTimeEdt = dialogView.findViewById(R.id.et_start_date) //开始时间
        query_endTimeEdt = dialogView.findViewById(R.id.et_end_date)  //结束时间

        if (userCode != null) {
            var createUserLL = dialogView.findViewById<LinearLayout>(R.id.dialog_meet_createUser_ll)!!
            createUserLL.visibility = View.GONE
        }

        typeSpinner.setData(typeList, object : SpinnerView.SelectSpinerListener {
            override fun getData(code: String, name: String) {
                selectTypeCode = code
                selectTypeName = name
            }
        })

        query_teamEdt!!.setOnClickListener(View.OnClickListener {
            jumpCommonList()
        })

        query_startTimeEdt!!.setOnClickListener(View.OnClickListener {
            // The search dialog is hidden while the picker is open, and the picker shows it again
            // on confirm or cancel.
            dialog?.dismiss()
            alertRecordDataLimit(this@MeetQueryListActivity, Date(), (dialogView.findViewById<View>(R.id.et_start_date) as EditText), true, true)
        })

        query_endTimeEdt!!.setOnClickListener(View.OnClickListener {
            dialog?.dismiss()
            alertRecordDataLimit(this@MeetQueryListActivity, Date(), (dialogView.findViewById<View>(R.id.et_end_date) as EditText), true, false)
        })


        val myDialog = MyDialog(this)
        myDialog.setView(dialogView)

        myDialog.setTitle(this.getString(R.string.select))
        myDialog.setPositiveButton(this.getString(R.string.ok),
                View.OnClickListener {
                    // Name, type and creator are copied into fields here, while the team and times
                    // are read later from the views by getList.
                    qry_name = dialogView!!.findViewById<EditText>(R.id.dialog_meetName)!!.text.toString()   //名称
                    qry_type = selectTypeCode  //类型
                    qry_createuser = dialogView!!.findViewById<EditText>(R.id.dialog_meet_createUser)!!.text.toString()  //创建人

                    //查询提示
                    findViewById<EditText>(R.id.et_search_info)!!.setText(CommonUtil.isSearchInfoNull(dialogView.findViewById<EditText>(R.id.dialog_meetName)!!.text.toString())
                            + (if (selectTypeName == "请选择") "" else selectTypeName)
                            + CommonUtil.isSearchInfoNull(dialogView.findViewById<EditText>(R.id.dialog_meet_createUser)!!.text.toString())
                            + CommonUtil.isSearchInfoNull(dialogView.findViewById<EditText>(R.id.dialog_meet_select_team)!!.text.toString())
                            + CommonUtil.isSearchInfoNull(dialogView.findViewById<EditText>(R.id.et_start_date)!!.text.toString())
                            + CommonUtil.isSearchInfoNull(dialogView.findViewById<EditText>(R.id.et_end_date)!!.text.toString())
                    )
                    // The dialog is dismissed before loadFirstData, and the new request reads the
                    // updated fields starting from page 1. In the summary, the placeholder type
                    // name 请选择 is left out.
                    dialog?.dismiss()
                    loadFirstData()
                })
        myDialog.setNegativeButton(this.getString(R.string.cancel),
                View.OnClickListener { dialog?.dismiss() })
        dialog = myDialog.createDialog()
        dialog?.show()

    }

    override fun itemClick(position: Int) {
        var intent = Intent()
        var bundle = Bundle()
        var map = rvAdapter.getItem(position)
        // The detail screen receives the row map as "dataMap" with isCreate set to true.
        bundle.putSerializable("dataMap", map as java.io.Serializable)
        bundle.putBoolean("isCreate", true)
        intent.putExtras(bundle)

        intent.setClass(this@MeetQueryListActivity, MeetDetailAndAudioRecordActivity::class.java)

        startActivity(intent)
    }

    //选择所属团队   跳转到团队选择列表
    private val TEAM_CHOICE = 300 //跳转到团队列表的请求码
    /**
     * Opens a generic list of teams showing the name and 类别 columns, sorted by sortcode. The
     * chosen row comes back to onActivityResult under TEAM_CHOICE.
     */
    fun jumpCommonList() {

        var bundle = Bundle()
        var map = LinkedHashMap<String, String>()
        var param = LinkedHashMap<String, String>()
        map.put("name", "名称")
        map.put("disptype", "类别")
        var wrapper: MapWrapper = MapWrapper()
        wrapper.setMap(map)
        param.put("sidx", "sortcode")

        bundle.putSerializable("map", wrapper)
        bundle.putSerializable("param", param)
        bundle.putString("url", RetroUtil.teamInfoList)

        bundle.putString("title", "团队列表")
        canGoForResult(EmergencyMmsLinkListActivity::class.java, TEAM_CHOICE, bundle)

    }

    override fun requestError(message: String?) {
        super.requestError(message)
        // Stops the refresh indicator when a request fails.
        swipeRefreshLayout.setRefreshing(false)
    }

    //对话框选择 - 选择日期，可只选日期，也可以带时间
    fun alertRecordDataLimit(context: Context?, defaultDate: Date?, editText: EditText, isFullDate: Boolean, isSTime: Boolean) {
        var myDatePickDialog = MyDatePickDialog(context, isFullDate, defaultDate, null, Date()).builder()
                .setCancelable(true).setTitle("选择日期")
        myDatePickDialog.setPositiveButton("确认", (object : DatePickListener() {
            override fun onClick(v: View) {
                val dateValue = getDateValue()
                val timeValue = getTimeValue()

                if (isFullDate) {  //带时间的文本框
                    // When isFullDate is true, the text becomes "date time"; both callers pass
                    // true.
                    editText.setText(dateValue + " " + timeValue)
                } else {
                    editText.setText(dateValue)
                }

                //增加时间的比较  结束日期不能小于开始日期
                if (query_endTimeEdt?.text.toString() != "" && query_startTimeEdt?.text.toString() != "") {
                    // The times are compared as strings, which matches chronological order only
                    // when both share the same fixed-width format, for example "2021-03-05 09:00"
                    // < "2021-03-05 10:00". If the end comes before the start, the field that was
                    // just edited is cleared.
                    if (query_endTimeEdt?.text.toString() < query_startTimeEdt?.text.toString()) {
                        ToastUtils.showNOrmalToast(this@MeetQueryListActivity, "结束时间不能小于开始时间")
                        editText.setText("")
                    }
                }
                myDatePickDialog.dismiss()
                // Shows the search dialog again after the picker closes, so the other inputs are
                // not lost.
                dialog?.show()
            }

        }))
        myDatePickDialog.setNegativeButton("取消", object : DatePickListener() {
            override fun onClick(v: View) {
                myDatePickDialog.dismiss()
                dialog?.show()
            }
        }).show()
    }
}

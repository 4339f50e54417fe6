/*
 * Shows a paged board of meeting tasks fetched from the server, ten rows per page sorted by end
 * date, and opens TaskDetailActivity for a tapped row. Paging and filters live in page, query_name
 * and query_state. loadFirstData clears the filters and resets to page 1, and loadMoreData
 * advances the page; both send the same request through getTaskList, whose reply reaches
 * onGetTaskList. Each onResume separately fetches the task states into groups, which the search
 * dialog offers in a bottom sheet. Picking a state fills query_state, and confirming the dialog
 * takes the topic text and reloads the list.
 */
package com.example.xiaojin20135.topsprosys.record

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.BottomSheetDialog
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean
import com.example.xiaojin20135.topsprosys.R
import com.example.xiaojin20135.topsprosys.activity.MyDialog
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil
import com.example.xiaojin20135.topsprosys.util.RetroUtil
import java.io.Serializable
import java.util.HashMap
import java.util.LinkedList

class RecordTaskListActivity : PullToRefreshActivity<Map<String, Any>>() {
    private var dialog: android.support.v7.app.AlertDialog? = null
    private var etSearchInfo: EditText? = null
    /**
     * Filter values sent as qry_state and qry_name; each is empty until the search dialog sets it,
     * and loadFirstData empties both again.
     */
    var query_state: String = ""
    var query_name = ""
    var bottomSheetDialog: BottomSheetDialog? = null
    /**
     * State rows from the server, each read for its "name" and "code" keys; stays an empty list
     * until onDatacodeList succeeds, so the picker shows no rows before that.
     */
    private var groups: List<Map<*, *>> = LinkedList()
    /**
     * Assigned only when the search dialog is built; the state adapter writes into it, and the
     * picker can only open from this field's own click listener, so the field already exists by
     * then.
     */
    lateinit var etTaskState: EditText
    override fun loadData() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("任务看板")
        findView()
    }

    /**
     * Refetches the state list on every return to the screen; the task list itself is not
     * requested here.
     */
    override fun onResume() {
        Log.e("onResume", "*********")
        super.onResume()
        dataCodeList()
    }

    private var builder: AlertDialog.Builder? = null
    fun findView() {
        etSearchInfo = findViewById(R.id.edt_search_meeting)
        etSearchInfo!!.setOnClickListener { popSerachInfo() }
    }

    override fun initItemLayout() {
        setLayoutResId(R.layout.layout_item_task)
        setListType(0, true, true, true)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_record_task_list
    }

    /**
     * Binds one task row; each CommonUtil helper reads one key from the row map, and initiatedate
     * goes through the date-and-time variant.
     */
    override fun MyHolder(baseViewHolder: BaseViewHolder?, item: Map<String, Any>?) {
        baseViewHolder?.let {
            baseViewHolder.setText(R.id.meet_task_topic, CommonUtil.isDataNull(item, "meetname"))
            baseViewHolder.setText(R.id.meet_task_content, CommonUtil.isDataNull(item, "taskdescription"))
            baseViewHolder.setText(R.id.meet_task_date, CommonUtil.isDateHmNull(item, "initiatedate"))
            baseViewHolder.setText(R.id.meet_task_time_need, CommonUtil.isDataNull(item, "dispdaterequirement"))
            baseViewHolder.setText(R.id.meet_task_type, CommonUtil.isDataNull(item, "handleusername"))
            baseViewHolder.setText(R.id.meet_task_state, CommonUtil.isDataNull(item, "dispstate"))
        }
    }

    override fun itemClick(position: Int) {
        var intent = Intent()
        var bundle = Bundle()
        // The row map must implement Serializable for the cast on the next line to succeed;
        // TaskDetailActivity as shown reads only the id extra, though dataMap travels along as
        // well.
        var infoDa = rvAdapter.getItem(position) as Map<String, Any>
        bundle.putSerializable("dataMap", infoDa as Serializable)
        bundle.putString("id", CommonUtil.isBigDecimalNull(infoDa, "id"))
        intent.putExtras(bundle)
        intent.setClass(this, TaskDetailActivity::class.java)
        startActivity(intent)
    }

    /**
     * Advances page before requesting, so the current filters carry over, e.g. page 1 becomes 2
     * with the same qry_name and qry_state.
     */
    override fun loadMoreData() {
        page++
        getTaskList()
    }

    /**
     * Starts over at page 1 and drops any search filter, so this load shows the unfiltered list
     * even after a search.
     */
    override fun loadFirstData() {
        super.loadFirstData()
        page = 1
        query_state = ""
        query_name = ""
        getTaskList()
    }

    /**
     * 获取任务看板列表
     */
    private fun getTaskList() {
        // Fixed request shape: sort key enddate ascending, 10 rows per page, currentPage taken
        // from page; the name "onGetTaskList" tells HttpGetData which method receives the reply.
        var body = HashMap<String, String?>()
        body.put("qry_name", query_name)
        body.put("qry_state", query_state)
        body.put("sidx", "enddate")
        body.put("currentPage", page.toString())
        body.put("pageSize", "10")
        body.put("sord", "asc")
        HttpGetData(RetroUtil.MEET + RetroUtil.taskSupervise, "onGetTaskList", body)
    }

    /**
     * get task list
     */
    fun onGetTaskList(responseBean: ResponseBean) {
        // Called before dataList is checked, so it runs even when the reply carries no list.
        loadDataSuccess()
        var list = responseBean.result.get("dataList")
        if (list != null) {
            // dataList is cast to a list of row maps; when the key is missing showList is not
            // called and the shown rows stay as they were.
            showList(list as MutableList<Map<String, Any>>)
        }
    }

    fun dataCodeList() {
        var body = HashMap<String, Any>()
        HttpGetData(RetroUtil.MEET + RetroUtil.task_dataCodeList, "onDatacodeList", body)
    }

    fun onDatacodeList(responseBean: ResponseBean) {
        // Only a reply whose errorCode is "success" replaces groups; any other reply keeps the
        // previous state list.
        if (responseBean.errorCode.equals("success")) {
            var list = responseBean.result.get("stateList")
            groups = list as List<Map<*, *>>
        }
    }

    override fun setRefresh() {
        super.setRefresh()

    }

    /**
     * 弹出搜索任务
     */
    private fun popSerachInfo() {
        // Opening the search clears both filters and goes back to page 1 before any input.
        // Cancelling restores the previous filters and page without reloading the list.
        val prevName = query_name
        val prevState = query_state
        val prevPage = page
        query_name = ""
        query_state = ""
        page = 1
        // The dialog view is inflated fresh on each open, so both fields start as the layout
        // defines them rather than showing the last search.
        var view = LayoutInflater.from(this).inflate(R.layout.layout_item_task_superviser_search, null)
        var etMeetTopic = view.findViewById<EditText>(R.id.et_meet_topic)!!
        etTaskState = view.findViewById<EditText>(R.id.et_task_state)!!
        etTaskState.setOnClickListener {
            showGroup(true)
        }
        var builder = MyDialog(this@RecordTaskListActivity)
        builder.setView(view)
        builder.setTitle(getString(R.string.select))
        // Confirm reads the topic text and requests page 1; query_state already holds any code
        // picked from the bottom sheet.
        builder.setPositiveButton(getString(R.string.ok), {
            dialog?.dismiss()
            query_name = etMeetTopic.text.toString()
            getTaskList()
        })
        builder.setNegativeButton(getString(R.string.cancel), {
            dialog?.dismiss()
            query_name = prevName
            query_state = prevState
            page = prevPage
        })
        dialog = builder.createDialog()
        dialog?.show()
    }


    /**
     * show group dialog
     */
    fun showGroup(show: Boolean) {
        // true builds a new bottom sheet over the current groups each time; false dismisses the
        // last sheet built and does nothing if none exists yet.
        if (show == true) {
            bottomSheetDialog = BottomSheetDialog(this@RecordTaskListActivity)
            bottomSheetDialog!!.setCancelable(true)
            var view = LayoutInflater.from(this@RecordTaskListActivity).inflate(R.layout.layout_btm_dialog, null)
            val tvTitle = view.findViewById<View>(R.id.txtitle) as TextView
            tvTitle.text = "请选择任务状态"
            val recycleGroup = view.findViewById<View>(R.id.recycle_group) as RecyclerView
            recycleGroup.addItemDecoration(DividerItemDecoration(this@RecordTaskListActivity, DividerItemDecoration.VERTICAL))
            val stateAdapter = StateAdapter(this@RecordTaskListActivity, groups)
            recycleGroup.adapter = stateAdapter
            recycleGroup.layoutManager = LinearLayoutManager(this@RecordTaskListActivity)
            bottomSheetDialog!!.setContentView(view)
            bottomSheetDialog!!.show()
        } else {
            bottomSheetDialog?.dismiss()
        }
    }


    /**
     * holder for a single task state row
     */
    class GroupHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var txSingle: TextView = itemView.findViewById(R.id.txsingle)!!
    }


    /**
     * list of task states to pick from
     */
    inner class StateAdapter(private val context: Context, maps: List<Map<*, *>>) : RecyclerView.Adapter<GroupHolder>() {
        /**
         * Keeps the list reference passed at creation, so a later onDatacodeList replacing groups
         * does not change an already open sheet.
         */
        val maps = maps
        override fun onBindViewHolder(groupHolder: GroupHolder, position: Int) {
            groupHolder.txSingle.text = CommonUtil.isDataNull(maps[position] as Map<String, String>, "name")
            groupHolder.itemView.setOnClickListener {
                // Tapping a row writes its code into the activity's query_state, closes the sheet,
                // then shows the row's name in the state field, e.g. a row with name "Open" and
                // code "1" sets query_state to "1" and the field text to "Open".
                query_state = CommonUtil.isDataNull(maps[position] as Map<String, String>, "code")
                showGroup(false)
                etTaskState.setText(CommonUtil.isDataNull(maps[position] as Map<String, String>, "name"))
            }
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): GroupHolder {
            var itemView = LayoutInflater.from(context).inflate(R.layout.layout_single_item, viewGroup, false)
            return GroupHolder(itemView)
        }

        override fun getItemCount(): Int {
            return maps.size
        }

    }
}

/*
 * Meeting home screen: a grid of menu entries built by MeetHelp with badge counts, above a list of
 * meetings the user attends that start within the next seven days. On creation it registers a
 * local broadcast receiver for count updates, builds the menu, stores one audio file not yet in
 * the database and purges state-2 recordings older than three days. Each onResume reloads the
 * meeting list through tryToGetData and then loadSuccess. An OK result from the meeting-room
 * screen (request 100) fetches the pending-approval total and broadcasts it. This screen's own
 * receiver then turns that broadcast into badge updates through updateMenusCount.
 */
package com.example.xiaojin20135.topsprosys.record

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.support.v4.widget.SwipeRefreshLayout
import android.text.TextUtils
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseViewHolder
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity
import com.example.xiaojin20135.basemodule.menuitem.listener.IMemuItemClick
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean
import com.example.xiaojin20135.topsprosys.R
import com.example.xiaojin20135.topsprosys.activity.MyApp
import com.example.xiaojin20135.topsprosys.addressBook.FileManageEntityDao
import com.example.xiaojin20135.topsprosys.baseFragment.MyOaMenuItemFragment
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil
import com.example.xiaojin20135.topsprosys.record.help.MeetHelp
import com.example.xiaojin20135.topsprosys.record.model.FileManageEntity
import com.example.xiaojin20135.topsprosys.toa.activity.ToaContentDetailActivity
import com.example.xiaojin20135.topsprosys.util.BitMapUtils
import com.example.xiaojin20135.topsprosys.util.BookSpUtils
import com.example.xiaojin20135.topsprosys.util.DateUtil
import com.example.xiaojin20135.topsprosys.util.FileUtils
import com.example.xiaojin20135.topsprosys.util.MD5
import com.example.xiaojin20135.topsprosys.util.MyCache
import com.example.xiaojin20135.topsprosys.util.Myconstant
import com.example.xiaojin20135.topsprosys.util.RetroUtil
import com.example.xiaojin20135.topsprosys.util.SpUtils
import com.example.xiaojin20135.topsprosys.util.TopConstantUtil
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView

import java.io.File
import java.io.Serializable

private fun <K, V> Map<K, V>.put(value: V, hy: V) {

}

class MeetMenuActivity : PullToRefreshActivity<Map<String, Any>>() {
    protected lateinit var menuItemFragment: MyOaMenuItemFragment
    /**
     * Menu entries from MeetHelp. updateMenusCount changes their "count" values in place and hands
     * the same list back to the fragment.
     */
    protected lateinit var datas: List<MutableMap<String, Any>>
    /**
     * Created with its constructor in onCreate, and attached to this activity only when the
     * toolbar item is chosen.
     */
    protected lateinit var meetOperateActivity: MeetOperateActivity
    lateinit var menu: Menu
    private var sharedPreferences: SharedPreferences? = null
    /**
     * Fixed at "1", so the approval callback always broadcasts the count.
     */
    private val state = "1"
    var mRefreshBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Handles only the updateData action. The count is clamped to at least 0, and the code
        // extra must be present because it is force-unwrapped.
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if ("topscomm.topprosys.updateData" == action) {
                val bundle = intent.extras
                val count = bundle!!.getInt("count")
                val code = bundle.getString("code")
                updateMenusCount(code!!, if (count < 0) 0 else count)
            }
        }
    }
    /**
     * Routes menu clicks on the entry's code. A missing or null code or title becomes "", which
     * matches no branch and does nothing. Both approval entries open MeetApproveListActivity and
     * differ only in isApprove and the state filter: "2,3,8" for history, "1" for pending. The
     * meeting-room entry overrides subCodeName and waits for a result under request code 100.
     */
    private val iMemuItemClick = IMemuItemClick { i ->
        val bundle = Bundle()
        val data = datas[i]
        val code = if (data.containsKey("code") && data["code"] != null) data["code"].toString() else ""
        val title = if (data.containsKey("title") && data["title"] != null) data["title"].toString() else ""
        bundle.putString("codeName", code)
        bundle.putString("title", title)
        bundle.putString("subCodeName", code)
        bundle.putString("subTitle", title)
        when (code) {
            //已审核会议
            "indexMeetApprovalHistory" -> {
                bundle.putString("state", "2,3,8")
                bundle.putString("isApprove", "0")
                canGo(MeetApproveListActivity::class.java, bundle)
            }
            //待审核会议
            "indexMeetApproval" -> {
                bundle.putString("isApprove", "1")
                bundle.putString("state", "1")
                canGo(MeetApproveListActivity::class.java, bundle)
            }
            //会议室列表
            "indexMeetRoom" -> {
                bundle.putString("subCodeName", "indexBoardroomNew")
                canGoForResult(ToaContentDetailActivity::class.java, 100, bundle)
            }
            //会议安排
            "indexMeetCreate" -> canGo(MeetAddActivity::class.java)
            //录音管理
            "indexMeetData" -> canGo(MeetRecordActivity::class.java, bundle)
            //任务分配
            "indexMeetTaskSupervise" -> canGo(RecordTaskListActivity::class.java)
            //个人会议查询
            "indexMeetQuery" -> canGo(MeetListActivity::class.java, bundle)
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        meetOperateActivity = MeetOperateActivity()
        val filter = IntentFilter()
        filter.addAction("topscomm.topprosys.updateData")
        // Registered here and unregistered in onDestroy, so count broadcasts reach this screen
        // while it exists, including the ones it sends itself.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRefreshBroadcastReceiver, filter)
        setTitleText(intent.getStringExtra("title"))
        initMenu()
    }

    override fun loadData() {
        isShowProgressDialog = false
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.common_menu_title, menu)
        menu.getItem(0).setTitle("会议号")
        // The toolbar item, titled with the meeting-number label, stays visible only if the cached
        // roleModules string contains "#indexMeetQuery#". A missing value defaults to "" and hides
        // the item.
        val roleModules = SpUtils.get("roleModules", "")
        if (!roleModules!!.contains("#indexMeetQuery#")) {
            menu.getItem(0).isVisible = false
        }
        return true
    }

    //菜单响应

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_item_common_title) {
            meetOperateActivity.attach(this)
            meetOperateActivity.openJoinMeetDialog()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun loadFirstData() {
        page = 1
        tryToGetData()
    }

    override fun onResume() {
        // Every return to the screen shows the refresh spinner and reloads page 1, so the list
        // picks up changes made in screens opened from here.
        super.onResume()
        swipeRefreshLayout?.isRefreshing = true
        loadFirstData()
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRefreshBroadcastReceiver)
    }

    fun tryToGetData() {
        // Without the "#indexMeetQuery#" role, the whole query section is hidden and no request is
        // sent. Otherwise it asks for up to 10000 attended meetings, from now until the end date
        // from getDateAddMeet(7), earliest begintime first. One page therefore holds every result,
        // and loadMoreData stays empty.
        val roleModules = SpUtils.get("roleModules", "")
        if (!roleModules!!.contains("#indexMeetQuery#")) {
            val layout = findViewById<LinearLayout>(R.id.meet_query_ll)
            layout!!.visibility = View.GONE
            return
        }
        val map: MutableMap<String, String> = HashMap()
        map["pageSize"] = "10000"
        map["currentPage"] = page.toString()
        val startDate = DateUtil.getNowDate()
        val endDate = DateUtil.getDateAddMeet(7)
        val begindatetime = DateUtil.dateToString(startDate, "yyyy-MM-dd HH:mm:ss")
        map["qry_begindatetime"] = begindatetime
        map["qry_enddatetime"] = endDate
        map["qry_typeselect"] = "attend"
        map["sidx"] = "begintime"
        map["sord"] = "asc"
        HttpGetData(RetroUtil.MEET + RetroUtil.meetManageList, "loadSuccess", map)
    }

    fun loadSuccess(result: ResponseBean) {
        // Replaces the adapter contents with dataList when present, and shows the footer once
        // there is at least one meeting; this method never hides the footer again. A missing
        // dataList leaves the old rows, and setEmpty then decides from whatever the adapter holds.
        super.loadDataSuccess()
        val records = result.result["dataList"]
        if (records != null) {
            rvAdapter.setNewData(records as MutableList<Map<String, Any>>)
            if (records.size > 0) {
                val layout = findViewById<RelativeLayout>(R.id.meet_main_foot)
                layout!!.visibility = View.VISIBLE
            }
        }
        setEmpty()
    }

    override fun setEmpty() {
        if (rvAdapter.data.size == 0) {
            findViewById<View>(R.id.meet_empty_view)!!.visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.meet_empty_view)!!.visibility = View.GONE
        }
    }

    private fun initMenu() {
        // The start count comes from the "count" extra. It is 0 when there are no extras and
        // clamped to 0 when negative, and it seeds the menus built by MeetHelp. The fragment uses
        // 4 columns, and the database backup and cleanup run here once per onCreate.
        val bundle = intent.extras
        var count = 0
        if (bundle != null) {
            count = bundle.getInt("count")
            if (count < 0) {
                count = 0
            }
        }
        datas = MeetHelp.MEET_HELP.makeMenus(count, this)
        menuItemFragment = MyOaMenuItemFragment.getInstance(this@MeetMenuActivity, datas, iMemuItemClick)
        menuItemFragment!!.setMTop(12)
        menuItemFragment!!.setSpanCount(4)
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        transaction.replace(R.id.info_menu, menuItemFragment).commit()
        initDb()
        deleteDbSource()
    }

    //录音备份到数据库
    fun initDb() {
        // Runs only while MEETID is stored. It walks the recording folder, skips every file whose
        // full path already has a row, inserts a row for the first new file under that meeting id,
        // then clears MEETID and stops. At most one file is stored per call, and any other new
        // files are skipped.
        if (BookSpUtils.getString("MEETID", "") != "") {
            val fileLocationList = FileUtils.GetVideoFileName(Myconstant.recordPath)
            for (i in fileLocationList) {
                val fileMangageList = MyApp.instance().daoSession.fileManageEntityDao.queryBuilder()
                        .where(FileManageEntityDao.Properties.LocationPath.eq(Myconstant.recordPath + i)).list()
                if (fileMangageList.size != 0) {
                    continue
                }
                val file = File(Myconstant.recordPath + i)
                val fileManageEntity = FileManageEntity()
                // toLong throws if the stored MEETID is not numeric.
                fileManageEntity.sourceid = BookSpUtils.getString("MEETID", "").toLong()
                fileManageEntity.filemd5 = file.MD5()
                fileManageEntity.identifier = fileManageEntity.filemd5 //md5值先用filemd5代替
                fileManageEntity.name = file.name

                fileManageEntity.uploadusercode = MyCache.getInstance().getString(TopConstantUtil.CODE)
                fileManageEntity.uploadusername = MyCache.getInstance().getString(TopConstantUtil.NAME)
                fileManageEntity.filesize = file.length()
                fileManageEntity.type = 0 //0代表录音
                fileManageEntity.recordtime = DateUtil.Now()

                fileManageEntity.locationPath = Myconstant.recordPath + i
                // Block count is the file size divided by 5 MiB, rounded up. A 12 MiB file gives 2
                // with a remainder, so 3 blocks; exactly 10 MiB gives 2; an empty file gives 0.
                val tempCount = if (file.length() % (5 * 1024 * 1024) == 0L) file.length() / (5 * 1024 * 1024) else file.length() / (5 * 1024 * 1024) + 1
                fileManageEntity.totalblockcount = tempCount.toInt()
                MyApp.instance().daoSession.fileManageEntityDao.insert(fileManageEntity)
                BookSpUtils.remove("MEETID")
                break
            }
        }
    }

    //删除状态为2且超过3天的录音
    fun deleteDbSource() {
        // For each state-2 row whose recordtime is at least 3 days before now, both the file on
        // disk and the database row are removed.
        val dbList = MyApp.instance().daoSession.fileManageEntityDao.queryBuilder()
                .where(FileManageEntityDao.Properties.State.eq(2)).list()
        for (mData in dbList) {
            if (DateUtil.daysBetween(mData.recordtime, DateUtil.Now()) >= 3) {
                FileUtils.deleteSingleFile(mData.locationPath)
                MyApp.instance().daoSession.fileManageEntityDao.delete(mData)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 100 (meeting-room screen) returning RESULT_OK refreshes the
        // pending-approval count.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                100 -> tryTo()
            }
        }
    }

    //获取待审核会议
    private fun tryTo() {
        // Queries pending approvals (state "1", doctype MeetMobileDocType) 20 per page, newest
        // docdate first, with empty filters and the indexApp value saved in the userInfo
        // preferences. The reply reaches toaMobileOfficeListmyOffApprovalList by name.
        sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE)
        val indexApp = sharedPreferences!!.getString("showUseStates", "")
        val map: MutableMap<String, String> = HashMap()
        map["currentPage"] = "" + page.toString()
        map["pageSize"] = "20"
        map["sidx"] = "docdate"
        map["sord"] = "desc"
        map["state"] = "1"
        map["indexApp"] = indexApp!!
        map["doctype"] = "MeetMobileDocType"
        map["qry_dispdeptcode"] = ""
        map["qry_dispusercode"] = ""
        map["qry_usercode"] = ""
        map["qry_startdocdate"] = ""
        map["qry_enddocdate"] = ""
        HttpGetData(RetroUtil.MEET + RetroUtil.meetMyApprovalList, "toaMobileOfficeListmyOffApprovalList", map)
    }

    //加载成功回调

    fun toaMobileOfficeListmyOffApprovalList(responseBean: ResponseBean) {
        // The records total is parsed through Double, so a value such as "3.0" becomes 3. A reply
        // without dataMap throws on the !!.
        loadDataSuccess()
        if ("1" == state) {
            val result = responseBean.result
            val datamap = result["dataMap"] as Map<String, Any>?
            sendUpdateBroadCast(datamap!!["records"].toString().toDouble().toInt())
        }
    }

    /**
     * Sends the same count twice, once for the "indexMeet" badge and once for "indexMeetApproval".
     * Because this activity listens for the same action, its own menu grid is updated as well.
     */
    fun sendUpdateBroadCast(count: Int) {
        //发送
        var bundle = Bundle()
        bundle.putString("code", "indexMeet")
        bundle.putInt("count", count)
        var intent = Intent()
        intent.action = "topscomm.topprosys.updateData"
        intent.putExtras(bundle)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        //待审批会议
        bundle = Bundle()
        bundle.putString("code", "indexMeetApproval")
        bundle.putInt("count", count)
        intent = Intent()
        intent.action = "topscomm.topprosys.updateData"
        intent.putExtras(bundle)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    fun updateMenusCount(code: String, count: Int) {
        for (map in datas) {
            // Compares codes after trimming characters up to ' ' from both ends, updates only the
            // first matching entry, and pushes the whole list back to the fragment. An unknown
            // code changes nothing.
            if (code.trim { it <= ' ' } == map["code"].toString().trim { it <= ' ' }) {
                map["count"] = count
                menuItemFragment!!.setDatas(datas)
                menuItemFragment!!.updataInfo()
                break
            }
        }
    }

    override fun initItemLayout() {
        setLayoutResId(R.layout.item_meet_manage)
        setListType(0, true, false, false)
    }

    //设置数据
    override fun MyHolder(baseViewHolder: BaseViewHolder, t: Map<String, Any>?) {
        // The first row starts the timeline: its top connector is hidden and 14dp tall, the start
        // icon shows and the end icon is gone. Later rows show a 16dp connector and the end icon,
        // and drop the start icon.
        if (baseViewHolder.layoutPosition == 0) {
            val lp_line = LinearLayout.LayoutParams(BitMapUtils.dip2px(2f, this), BitMapUtils.dip2px(14f, this))
            lp_line.setMargins(0, 0, 0, BitMapUtils.dip2px(2f, this))
            lp_line.gravity = Gravity.CENTER_HORIZONTAL
            baseViewHolder.getView<View>(R.id.item_meet_line_start).layoutParams = lp_line
            baseViewHolder.setVisible(R.id.item_meet_line_start, false)
            baseViewHolder.setGone(R.id.item_meet_ic_end, false)
            baseViewHolder.setVisible(R.id.item_meet_ic_start, true)
        } else {
            val lp_line = LinearLayout.LayoutParams(BitMapUtils.dip2px(2f, this), BitMapUtils.dip2px(16f, this))
            lp_line.setMargins(0, 0, 0, BitMapUtils.dip2px(2f, this))
            lp_line.gravity = Gravity.CENTER_HORIZONTAL
            baseViewHolder.getView<View>(R.id.item_meet_line_start).layoutParams = lp_line
            baseViewHolder.setVisible(R.id.item_meet_line_start, true)
            baseViewHolder.setVisible(R.id.item_meet_ic_end, true)
            baseViewHolder.setGone(R.id.item_meet_ic_start, false)
        }
        // begintime is shown as "MM-dd" plus the weekday, and as "HH:mm". An empty name, type or
        // interval falls back to its placeholder text.
        val startDate = DateUtil.stringToDate(CommonUtil.isDataNull(t, "begintime"))
        val startDayWeek = DateUtil.dateToString(startDate, "MM-dd")
        val startTime = DateUtil.dateToString(startDate, "HH:mm")
        val startDayWeekB = DateUtil.dateToWeek(startDate)
        baseViewHolder.setText(R.id.item_meet_start_day_week, "$startDayWeek $startDayWeekB")
        baseViewHolder.setText(R.id.item_meet_start_time, startTime)
        val note = CommonUtil.isDataNull(t, "name")
        baseViewHolder.setText(R.id.item_meet_name, if (TextUtils.isEmpty(note)) "暂无" else note)
        val times = CommonUtil.isDataNull(t, "dispmeettypeid")
        baseViewHolder.setText(R.id.item_meet_type, if (TextUtils.isEmpty(times)) "暂无会议类型" else times)
        val interval = CommonUtil.isDataNull(t, "interval")
        baseViewHolder.setText(R.id.item_meet_end, if (TextUtils.isEmpty(interval)) "暂无会议时长" else interval)
        // The location falls back in order. Neither place nor airlinecompany gives the
        // placeholder, and only one gives that one. Both give airlinecompany, so place "Room 3"
        // with an empty airlinecompany shows "Room 3", while both set shows airlinecompany.
        if (TextUtils.isEmpty(CommonUtil.isDataNull(t, "place")) && TextUtils.isEmpty(CommonUtil.isDataNull(t, "airlinecompany"))) {
            baseViewHolder.setText(R.id.item_meet_place, "暂无会议地点")
        } else {
            if (TextUtils.isEmpty(CommonUtil.isDataNull(t, "place")) && !TextUtils.isEmpty(CommonUtil.isDataNull(t, "airlinecompany"))) {
                baseViewHolder.setText(R.id.item_meet_place, CommonUtil.isDataNull(t, "airlinecompany"))
            } else {
                if (!TextUtils.isEmpty(CommonUtil.isDataNull(t, "place")) && TextUtils.isEmpty(CommonUtil.isDataNull(t, "airlinecompany"))) {
                    baseViewHolder.setText(R.id.item_meet_place, CommonUtil.isDataNull(t, "place"))
                } else {
                    baseViewHolder.setText(R.id.item_meet_place, CommonUtil.isDataNull(t, "airlinecompany"))
                }
            }
        }
    }

    override fun itemClick(position: Int) {
        // Opens the detail-and-recording screen with the whole row map under "dataMap" and
        // isCreate empty.
        val intent = Intent()
        val bundle = Bundle()
        bundle.putSerializable("dataMap", rvAdapter.getItem(position) as Serializable)
        bundle.putString("isCreate", "")
        intent.putExtras(bundle)
        intent.setClass(this, MeetDetailAndAudioRecordActivity::class.java)
        startActivity(intent)
    }

    protected override fun getLayoutId(): Int {
        return R.layout.meet_activity_main
    }

    override fun loadMoreData() {}
    override fun initView() {
        // initItemLayout must run first to set layoutResId, or the check below throws. The adapter
        // starts empty and is filled by loadSuccess.
        initItemLayout()
        swipeRefreshLayout = findViewById<View>(R.id.base_swipe_refresh_lay) as SwipeRefreshLayout
        swipeMenuRecyclerView = findViewById<View>(R.id.base_rv_list) as SwipeMenuRecyclerView
        setRefreshEnable(canRefresh)
        chooseListTye(listType, isVertical)
        if (layoutResId == -1) {
            throw RuntimeException("layoutResId is null!")
        }
        rvAdapter = RvAdapter(layoutResId, ArrayList<Map<String, Any>>())
        rvAdapter.loadMoreView = setLoadMoreView()

        swipeMenuRecyclerView.adapter = rvAdapter
        swipeRefreshLayout!!.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent,
                R.color.colorPrimaryDark)
    }
}

/*
 * Shows the recordings attached to one record, whose id comes from the intent, by merging
 * recording rows kept in the local database with the file list returned by the server. onCreate
 * requests the server list. Its callback then queries the local FileManageEntity rows for the same
 * source id and joins both sides into one adapter list, matching rows by md5. EventBus
 * subscriptions keep the screen current: a database update reloads everything, a block event
 * patches one row in place, and a recording event reopens the recording dialog. Playback is
 * stopped whenever the dialog opens or the activity is destroyed.
 */
package com.example.xiaojin20135.topsprosys.record

import android.app.ProgressDialog
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.example.xiaojin20135.basemodule.activity.ToolBarActivity
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean
import com.example.xiaojin20135.topsprosys.R
import com.example.xiaojin20135.topsprosys.activity.MyApp
import com.example.xiaojin20135.topsprosys.addressBook.FileManageEntityDao
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isBigDecimalNull
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataListMapNull
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull
import com.example.xiaojin20135.topsprosys.record.fragment.MeetRecordDialogFragment
import com.example.xiaojin20135.topsprosys.record.help.RvCommonAdapter
import com.example.xiaojin20135.topsprosys.record.model.DbUpdateEvent
import com.example.xiaojin20135.topsprosys.record.model.FileManageEntity
import com.example.xiaojin20135.topsprosys.record.model.RecordStrModel
import com.example.xiaojin20135.topsprosys.record.model.UPBlockEvent
import com.example.xiaojin20135.topsprosys.util.RetroUtil
import com.lzx.starrysky.StarrySky
import com.zlw.main.recorderlib.utils.RecordModel
import java.util.ArrayList
import java.util.HashMap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1

/**
 *录音列表
 */

class EhrPorformanceDetailActvity : ToolBarActivity() {
    companion object {
        //标记录音附件的来源类型
        const val sourceType = "EhrPerformanceAudio"
    }

    var isCollect: Boolean = false
    lateinit var mRvAdapter: RvCommonAdapter
    lateinit var meetId : String
    lateinit var show : String
    lateinit var fragment : MeetRecordDialogFragment
    lateinit var menu: Menu
    lateinit var progressDialog : ProgressDialog
    lateinit var emptyView : View
    override fun initEvents() {
    }

    /**
     * Registers with EventBus only if not already registered, because registering the same
     * subscriber twice throws. The list request uses meetId, which loadData reads from the intent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("录音列表")
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        fragment = MeetRecordDialogFragment()
        meetRecordList()
    }

    /**
     * Item 0 (record) is visible only when the intent's show extra is exactly "1". Item 1
     * (collect) is always hidden here.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        //展示菜单
        this.menuInflater.inflate(R.menu.meet_detail_menus, menu)
        this.menu = menu
        var menuRecord = menu.getItem(0)
        menuRecord.isVisible = "1".equals(show)
        var menuCollect = menu.getItem(1)
        menuCollect.isVisible = false
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            R.id.meet_menu_record -> {
                showRecordDialg()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Reuses the single fragment created in onCreate, giving it meetId as "id" and a
     * RecordStrModel of button labels as "data". Cancelable is false, so back presses and outside
     * touches cannot dismiss it.
     */
    fun showRecordDialg() {
        val bundle = Bundle()
        bundle.putString("id", meetId)
        fragment.setArguments(bundle)
        fragment.setCancelable(false)
        val model = RecordStrModel()
        model.finish = "录音完成"
        model.start = "开始录音"
        model.pause = "暂停录音"
        model.resume = "继续录音"
        model.title = "录音"
        bundle.putSerializable("data", model)
        fragment.show(supportFragmentManager,MeetRecordDialogFragment::class.java.name)
        //关闭播放器
        StarrySky.with().stopMusic()
    }


    override fun initView() {
        val mData = ArrayList<Map<*, *>>()
        mRvAdapter = RvCommonAdapter(mData, this, sourceType)
        //设置布局管理器
        findViewById<RecyclerView>(R.id.recycler_sound_list)!!.layoutManager= LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        emptyView  = layoutInflater.inflate(R.layout.meet_empty_view, null)
        mRvAdapter.setEmptyView(emptyView)
        //设置适配器
        findViewById<RecyclerView>(R.id.recycler_sound_list)!!.adapter = mRvAdapter
    }

    override fun loadData() {
        // Both extras are required: a missing "id" or "show" throws on the !! here.
        meetId = intent.getStringExtra("id")!!
        show = intent.getStringExtra("show")!!
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_porformance_detail
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecord(message: RecordModel) {
        // Any RecordModel whose state is not empty shows the recording dialog, but only when the
        // fragment is not already added, so repeated events do not add it twice. An empty state is
        // ignored.
        if (!"".equals(message.state)) {
            if (!fragment.isAdded())
                showRecordDialg()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetDbEvent(message: DbUpdateEvent) {
        //数据库更新后重新加载列表
        meetRecordList()
    }

    private fun meetRecordList(){
        // Asks for page 1 with up to 1000 files of this source id and source type, newest
        // recordtime first. The reply is delivered to loadFileCallback by its name as a string, so
        // renaming that method breaks this call.
        var map = HashMap<String, String>()
        map.put("qry_sourceid", meetId)
        map.put("qry_sourcetype", EhrPorformanceDetailActvity.sourceType)
        map.put("sidx", "recordtime")
        map.put("sord", "desc")
        map.put("currentPage", "1")
        map.put("pageSize", "1000")
        HttpGetData(RetroUtil.MEET + RetroUtil.meetFileList, "loadFileCallback", map)
    }

    //刷新单项
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpEvent(message: UPBlockEvent) {
        // Updates the first row whose id text equals the event id as a string, writing the new
        // block index and state and refreshing the list. Local rows store their entity id as text,
        // so those are the rows this lookup can match.
        mRvAdapter.setAnimeBolean(false)
        for (map in mRvAdapter.data) {
            if (isDataNull(map, "id").equals(message.id.toString())) {
                map.put("index", "" + message.index)
                map.put("state", "" + message.state)
                mRvAdapter.notifyDataSetChanged()
                break
            }
        }
    }

    //请求录音列表回调
    fun loadFileCallback(responseBean: ResponseBean) {
        var dataMap = responseBean.result
        val app = MyApp.instance()
        val daoSession = app.daoSession
        val queryBulider = daoSession.fileManageEntityDao.queryBuilder()
        // Loads every local row whose Sourceid equals meetId without blocking. The merge below
        // runs on the main thread once that list arrives, and reads the server result captured
        // above.
        queryBulider.where(FileManageEntityDao.Properties.Sourceid.eq(meetId)).rx().list()
            .observeOn(AndroidSchedulers.mainThread()).
                subscribe(object : Action1<MutableList<FileManageEntity>> {
                    override fun call(dbDataList: MutableList<FileManageEntity>) {
                        if (mRvAdapter != null) {
                            // Local rows get tag "0" and carry their stored total block count,
                            // block index and state.
                            var dbLocArray = ArrayList<HashMap<String, Any>>()
                            for(entity in dbDataList) {
                                var dbMap = HashMap<String, Any>()
                                dbMap.put("name", entity.name)
                                dbMap.put("id", "" + entity.id.toLong())
                                dbMap.put("path", entity.locationPath)
                                dbMap.put("md5", entity.identifier)
                                dbMap.put("show", "0")
                                dbMap.put("total", "" +  entity.totalblockcount)
                                dbMap.put("index", entity.blockIndex)
                                dbMap.put("state", "" +  entity.state)
                                dbMap.put("time", entity.recordtime)
                                dbMap.put("filesize", entity.filesize)
                                dbMap.put("tag", "0")
                                dbLocArray.add(dbMap)
                            }
                            // Server rows get tag "1", with the server id stored as both id and
                            // netId, a single block (total and index "1"), and state "2" when
                            // uploadstate equals "finish", otherwise "4".
                            var netLocArray = ArrayList<HashMap<String, Any>>()
                            if(isDataListMapNull(dataMap,"dataList").size >0) {
                                var dataList = (dataMap.get("dataList") as List<Map<String,*>>?)!!
                                for(t in dataList) {
                                    var net = HashMap<String, Any>()
                                    net.put("name", isDataNull(t, "name"))
                                    net.put("netId", isBigDecimalNull(t, "id"))
                                    net.put("id", isBigDecimalNull(t, "id"))
                                    net.put("path", isDataNull(t, "location"))
                                    net.put("md5", isDataNull(t, "identifier"))
                                    net.put("show", "0")
                                    net.put("total", "1")
                                    net.put("index", "1")
                                    net.put("filesize", isDataNull(t, "filesize"))
                                    if (!"finish".equals(isBigDecimalNull(t, "uploadstate")))
                                        net.put("state", "4")
                                    else
                                        net.put("state", "2")
                                    net.put("time", isDataNull(t, "recordtime"))
                                    net.put("tag", "1")
                                    netLocArray.add(net)
                                }
                            }
                            // When either side is empty, the other is shown as is. With both
                            // empty, the adapter gets an empty list and shows its empty view.
                            if (dbLocArray.size == 0 || netLocArray.size == 0) {
                                mRvAdapter.setNewData(if (dbLocArray.size != 0) dbLocArray else netLocArray)
                            } else {
                                // Pairs rows by md5. A local row with a server match is tagged
                                // "2", given the server path and id as netPath and netId, and
                                // moved to newDb. Both partners are removed, so each server row
                                // pairs at most once. The result is matched rows first, then
                                // unmatched local, then unmatched server. Example: local A(md5 x),
                                // B(md5 y) and server C(md5 x), D(md5 z) give A tag 2 with C's
                                // path and id, B tag 0, D tag 1.
                                var newDb = ArrayList<HashMap<String, Any>>()
                                var db = dbLocArray.iterator()
                                while (db.hasNext()) {
                                    var pDb = db.next()
                                    var net = netLocArray.iterator()
                                    while(net.hasNext()) {
                                        var pNet = net.next()
                                        if (isDataNull(pDb, "md5").equals(isDataNull(pNet, "md5"))) {
                                            pDb.put("tag", "2")
                                            pDb.put("netPath", isDataNull(pNet, "path"))
                                            pDb.put("netId", isDataNull(pNet, "id"))
                                            newDb.add(pDb)
                                            db.remove()
                                            net.remove()
                                            break
                                        }
                                    }
                                }
                                newDb.addAll(dbLocArray)
                                newDb.addAll(netLocArray)
                                mRvAdapter.setNewData(newDb)
                            }
                        }
                    }
                } )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters from EventBus and stops any playback started from this list.
        EventBus.getDefault().unregister(this)
        StarrySky.with().stopMusic()
    }
}

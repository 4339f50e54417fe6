/*
 * Shows a paged, pull-to-refresh list of meetings fetched from the meeting list endpoint, newest
 * begin time first. getInstance stores the host activity and an optional query map, and
 * onCreateView inflates the layout and starts the first page load. loadFirstData and loadMoreData
 * set the page counter and call tryTo, which merges paging, sort and query parameters and requests
 * data. The response arrives in listCallBack, which passes the "dataList" rows to showList.
 * MyHolder fills each row, and itemClick opens the detail screen with that row's map.
 */
package com.example.xiaojin20135.topsprosys.record.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.recycle.PullToRefreshFragment;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.record.MeetDetailAndAudioRecordActivity;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.StringUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeetListFragment extends PullToRefreshFragment<Map> {
    /**
     * Shared filter state: tryTo writes currentPage and pageSize into it, and doQuery merges new
     * filters into it, so earlier filters stay until overwritten.
     */
    private Map<String, Object> queryMap;

    public static MeetListFragment getInstance(BaseActivity baseActivity, Map<String, Object> queryMap) {
        // Each call creates a new instance.
        MeetListFragment meetListFragment = new MeetListFragment();
        meetListFragment.setBaseActivity(baseActivity);
        meetListFragment.queryMap = queryMap;
        return meetListFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_meet_item_list, container, false);
        initView(view);
        initEvents(view);
        loadFirstData();
        return view;
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.item_meet_list);
        setListType(0, true, true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Map map) {
        holder.setText(R.id.name_tv, StringUtil.getMapValue(map, "name"));
        // Each text field falls back to placeholder text when the value is blank.
        holder.setText(R.id.meettype_tv, CommonUtil.isDataNull(map, "dispmeettypeid").equals("") ?
                "暂无会议类型" : CommonUtil.isDataNull(map, "dispmeettypeid"));
        // Time cases: a blank begin shows the placeholder even if an end exists. A blank end shows
        // the begin alone. Otherwise it shows begin, the separator, then end.
        holder.setText(R.id.meettime_tv,
                (CommonUtil.isDateHmNull(map, "begintime").equals("") ?
                        "暂无会议时间" : CommonUtil.isDateHmNull(map, "endtime").equals("") ? CommonUtil.isDateHmNull(map, "begintime") :
                        (CommonUtil.isDateHmNull(map, "begintime") + " 至 " + CommonUtil.isDateHmNull(map, "endtime"))));
        // airline company, when present, is shown instead of the place
        holder.setText(R.id.place_tv,
                !"".equals(CommonUtil.isDataNull(map, "airlinecompany")) ? CommonUtil.isDataNull(map, "airlinecompany") :
                        "".equals(CommonUtil.isDataNull(map, "place")) ? "暂无会议地点" : CommonUtil.isDataNull(map, "place"));
        holder.setText(R.id.launchusername_tv,
                CommonUtil.isDataNull(map, "launchusername").equals("") ?
                        "暂无发起人" : CommonUtil.isDataNull(map, "launchusername"));
        // Both branches must set visibility because holders are reused for other rows, and a stale
        // VISIBLE icon would otherwise carry over.
        if (CommonUtil.isDataBooleanNull(map, "audiouploaded")) {
            holder.getView(R.id.meet_record).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.meet_record).setVisibility(View.GONE);
        }
        if (CommonUtil.isDataBooleanNull(map, "recorduploaded")) {
            holder.getView(R.id.meet_attach).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.meet_attach).setVisibility(View.GONE);
        }
        if (CommonUtil.isDataBooleanNull(map, "taskissued")) {
            holder.getView(R.id.meet_task).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.meet_task).setVisibility(View.GONE);
        }
        if (CommonUtil.isDataBooleanNull(map, "taskcompleted")) {
            holder.getView(R.id.meet_task_complete).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.meet_task_complete).setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        // The page is reset after super.loadFirstData(), and loadMoreData increments from here, so
        // the second request asks for page 2.
        page = 1;
        tryTo();
    }

    @Override
    protected void loadMoreData() {
        page++;
        tryTo();
    }

    private void tryTo() {
        Map paraMap = new HashMap();
        // getInstance may have stored null, so a map is created before paging keys are written.
        if (queryMap == null) {
            queryMap = new HashMap<>();
        }
        queryMap.put("currentPage", page + "");
        queryMap.put("pageSize", rows + "");
        paraMap.put("sidx", "begintime");
        paraMap.put("sord", "desc");
        // queryMap is added last, so any sidx or sord keys it holds override the defaults above.
        paraMap.putAll(queryMap);
        Log.d(TAG, "paraMap = " + paraMap.toString());
        // The callback is given by its name as a string, so renaming listCallBack requires
        // changing this string too.
        getData(RetroUtil.MEET + RetroUtil.meetList, "listCallBack", paraMap);
    }

    public void listCallBack(ResponseBean res) {
        loadDataSuccess();
        // The result must contain a "dataList" entry holding a list of maps, or this unchecked
        // cast fails.
        List<Map> meetInfoList = (List<Map>) res.getResult().get("dataList");
        showList(meetInfoList);
    }

    public void doQuery(Map<String, Object> queryMap) {
        // Merging keeps keys absent from the new map, so clearing a filter means putting an empty
        // value for it. The reload then restarts from page 1.
        this.queryMap.putAll(queryMap);
        loadFirstData();
    }

    @Override
    protected void itemClick(int position) {
        Map map = rvAdapter.getItem(position);
        Bundle bundle = new Bundle();
        // The row map must actually be Serializable (for example a HashMap) for this cast to
        // succeed; request code 1 identifies the result.
        bundle.putSerializable("dataMap", (Serializable) map);
        bundle.putString("isCreate", "");
        canGoForResult(MeetDetailAndAudioRecordActivity.class, 1, bundle);
    }
}

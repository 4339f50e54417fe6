/*
 * Shows a paged, pull-to-refresh list of meeting records, with a search form in a right-side
 * drawer. queryMap holds the filters and is merged into each page request: loadFirstData restarts
 * at page 1, and loadMoreData asks for the next page. The mine_focus switch flips qry_typeselect
 * between "all" and "collect". The activity listens on EventBus for MeetRecordFreshEvent to keep
 * collect icons current. The meeting type filter is picked in RefListActivity under request code
 * 100, and the drawer's text filters only take effect when doSubmit copies them into queryMap.
 */
package com.example.xiaojin20135.topsprosys.record;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.view.DatePickDialog;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.record.base.RefListActivity;
import com.example.xiaojin20135.topsprosys.record.model.MeetRecordFreshEvent;
import com.example.xiaojin20135.topsprosys.util.ConvertUtil;
import com.example.xiaojin20135.topsprosys.util.DateUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.StringUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeetRecordActivity extends PullToRefreshActivity<Map> {

    DrawerLayout drawerLayout;
    RelativeLayout toolbar_search;
    LinearLayout searchLayout;
    SwitchCompat mine_focus;
    EditText qry_name;
    TextView qry_meettypename, qry_begintime, qry_endtime;
    ImageView clear_meettype, clear_begintime, clear_endtime, calendar_begintime, calendar_endtime,search_meetype;

    /**
     * Replaced by a fresh HashMap in initView, so this initial instance and its ordering are never
     * used for requests.
     */
    private Map<String, Object> queryMap = new LinkedHashMap<>();
    /**
     * Id of the chosen meeting type; the field label shows the name, and only this id is sent.
     */
    private String qry_meettypeid = "";

    @Override
    protected void loadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so the check guards re-entry;
        // onDestroy unregisters to match.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setTitleText(getIntent().getStringExtra("title"));
    }

    /**
     * Runs on the main thread for each posted MeetRecordFreshEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(MeetRecordFreshEvent event) {

        if (rvAdapter != null) {
            // In the unfiltered list only the flag of the first row whose id matches is updated.
            // When only collected meetings are shown, a row may need to appear or vanish, so the
            // list is reloaded instead.
            if (!mine_focus.isChecked()) {
                for (int i = 0; i < rvAdapter.getData().size(); i++) {
                    Map map = rvAdapter.getData().get(i);
                    if (CommonUtil.isBigDecimalNull(map, "id").equals(event.getId())) {
                        map.put("iscollect", event.getCollect());
                        break;
                    }
                }
            } else {
                loadFirstData();
            }
            // Runs in both branches, so the rows are redrawn right after an in-place flag change.
            rvAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initView() {
        super.initView();

        initDrawerEvent();

        clickClearSelect();

        setFocusClick();

        // Any entries added earlier are discarded. The default "all" matches the switch starting
        // unchecked.
        queryMap = new HashMap<>();
        queryMap.put("qry_typeselect", "all");
    }

    private void initDrawerEvent() {
        toolbar_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(searchLayout)) {
                    drawerLayout.closeDrawer(searchLayout);
                } else {
                    drawerLayout.openDrawer(searchLayout);
                }
            }
        });
    }

    private void setFocusClick() {
        mine_focus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    queryMap.put("qry_typeselect", "collect");
                } else {
                    // Unchecking only resets the value when it is still "collect", so another
                    // value set elsewhere is kept.
                    if (Objects.equals(StringUtil.getMapValue(queryMap, "qry_typeselect"), "collect")) {
                        queryMap.put("qry_typeselect", "all");
                    }
                }
                // Every toggle restarts from page 1 with the new type filter.
                loadFirstData();
            }
        });
    }

    @Override
    protected int getLayoutId() {

        // Sets the content view itself and injects the meeting search form into the drawer's right
        // panel before returning 0.
        setContentView(R.layout.activity_list_drawlayout);
        LayoutInflater factory = getLayoutInflater();
        LinearLayout searchLayout = (LinearLayout) findViewById(R.id.search_right_layout);
        LinearLayout userView = (LinearLayout) factory.inflate(R.layout.search_meet_record_list, null);
        LinearLayout newSearchLayout = (LinearLayout) userView.findViewById(R.id.search_layout);
        searchLayout.addView(newSearchLayout);
        return 0;
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.item_meet_record_list);
        setListType(0, true, true);
    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        // page is set after super.loadFirstData(), so it is 1 whatever the base class did to it.
        page = 1;
        tryTo();
    }

    private void tryTo() {
        Map paramMap = new HashMap<>();
        paramMap.put("currentPage", "" + page);
        paramMap.put("pageSize", "" + rows);
        paramMap.put("sidx", "begintime");
        paramMap.put("sord", "desc");
        // Applied last, so a filter with the same key as a paging or sort default would override
        // it.
        paramMap.putAll(queryMap);
        HttpGetData(RetroUtil.MEET + RetroUtil.meetRecordList, "listCallBack", paramMap);
    }

    public void listCallBack(ResponseBean bean) {
        loadDataSuccess();
        // Each page's rows go to showList; paging is driven only by the page field.
        List<Map> datalist = (List<Map>) bean.getResult().get("dataList");
        showList(datalist);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {

        helper.setText(R.id.meetname, StringUtil.getMapValue(item, "name"));

        // Both times are parsed and reformatted to "yyyy-MM-dd HH:mm" and joined with " 至 ".
        Date begintime = DateUtil.stringToDate(CommonUtil.isDataNull(item, "begintime"));
        Date endtime = DateUtil.stringToDate(CommonUtil.isDataNull(item, "endtime"));
        helper.setText(R.id.meettime,
                DateUtil.dateToString(begintime, "yyyy-MM-dd HH:mm") + " 至 " +
                        DateUtil.dateToString(endtime, "yyyy-MM-dd HH:mm"));

        // iscollect is read as a number. Exactly 1 shows the filled favourite icon; any other
        // value hides the icon.
        if (CommonUtil.str2Doubule(item,"iscollect") == 1) {
            helper.setVisible(R.id.focus,true);
            helper.setImageDrawable(R.id.focus, getResources().getDrawable(R.drawable.ic_tap_fullfavorite));
        } else {
            helper.setGone(R.id.focus,false);
            helper.setImageDrawable(R.id.focus, getResources().getDrawable(R.drawable.ic_tap_forcus));
        }
    }

    @Override
    protected void itemClick(int position) {

        Bundle bundle = new Bundle();
        // The tapped row's map and this screen's title go to AttachmentDetailActvity.
        bundle.putSerializable("dataMap", (Serializable) rvAdapter.getData().get(position));
        bundle.putString("title", getIntent().getStringExtra("title"));
        canGo(AttachmentDetailActvity.class, bundle);
    }

    @Override
    protected void loadMoreData() {
        // The page is advanced before the request, so the page number is kept even if that request
        // fails.
        page++;
        tryTo();
    }

    /**
     * 绑定控件点击事件
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancle:
                doCancel();
                break;

            case R.id.btn_submit:
                doSubmit();
                break;

            case R.id.click_begintime:
                openDateDialog(true);
                break;
            case R.id.click_endtime:
                openDateDialog(false);
                break;
            // Opens a lookup list of meeting types sorted by sortcode, showing name and grade
            // type. Its search box filters by qry_name, and the choice returns under request code
            // 100.
            case R.id.click_meetype:
                // 打开搜索基础信息页面
                Bundle bundle = new Bundle();
                // 显示字段
                Map<String, String> showFieldMap = new LinkedHashMap<>();
                showFieldMap.put("fullname", "名称");
                showFieldMap.put("dispgradetype", "级别类型");
                // 参数Map
                Map<String, String> paramMap = new LinkedHashMap<>();
                paramMap.put("sidx", "sortcode");
                paramMap.put("sord", "asc");
                bundle.putSerializable("showFieldMap", (Serializable) showFieldMap);
                bundle.putSerializable("paramMap", (Serializable) paramMap);
                bundle.putString("url", RetroUtil.MEET + RetroUtil.meetTypeList);
                bundle.putString("title", "会议类型");
                bundle.putString("queryField", "qry_name");
                canGoForResult(RefListActivity.class, 100, bundle);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled lookups change nothing; the chosen map arrives under the "data" extra.
        if (resultCode == RESULT_OK) {
            Bundle args = data.getExtras();
            switch (requestCode) {
                case 100:
                    // 搜索基础信息返回
                    Map<Object, Object> resultMap = (Map<Object, Object>) args.get("data");
                    // 绑定数据
                    if (resultMap != null) {
                        // Only the label and id are updated here; the list is not requeried until
                        // the user submits.
                        qry_meettypename.setText(CommonUtil.getTrimString(resultMap, "fullname"));
                        qry_meettypeid = CommonUtil.getTrimString(resultMap, "id");
                        clear_meettype.setVisibility(View.VISIBLE);
                        search_meetype.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    /**
     * 提交
     */
    private void doSubmit() {
        // Filters are copied from the form only here. The dates are stored as the views'
        // CharSequence, while the name is converted to a String.
        queryMap.put("qry_begindatetime", qry_begintime.getText());
        queryMap.put("qry_enddatetime", qry_endtime.getText());
        queryMap.put("qry_name", qry_name.getText().toString());
        queryMap.put("qry_meettypeid", ConvertUtil.convertToString(qry_meettypeid));
        loadFirstData();
        drawerLayout.closeDrawer(searchLayout);
    }

    /**
     * 重置
     */
    private void doCancel() {
        // Clears every drawer field, then submits, so the list reloads with empty filters and the
        // drawer closes. qry_typeselect is left as the switch set it.
        qry_begintime.setText("");
        clear_begintime.setVisibility(View.GONE);
        calendar_begintime.setVisibility(View.VISIBLE);
        qry_endtime.setText("");
        qry_name.setText("");
        clear_endtime.setVisibility(View.GONE);
        calendar_endtime.setVisibility(View.VISIBLE);
        qry_meettypeid="";

        qry_meettypename.setText("");
        clear_meettype.setVisibility(View.GONE);
        search_meetype.setVisibility(View.VISIBLE);
        doSubmit();
    }

    /**
     * 清除绑定事件
     */
    private void clickClearSelect() {
        // These clear buttons only reset the form; queryMap keeps the old values until the next
        // submit or reset.
        clear_begintime.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                qry_begintime.setText("");
                clear_begintime.setVisibility(View.GONE);
                calendar_begintime.setVisibility(View.VISIBLE);
            }
        });

        clear_endtime.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                qry_endtime.setText("");
                clear_endtime.setVisibility(View.GONE);
                calendar_endtime.setVisibility(View.VISIBLE);
            }
        });

        clear_meettype.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                qry_meettypeid = "";
                qry_meettypename.setText("");
                clear_meettype.setVisibility(View.GONE);
                search_meetype.setVisibility(View.VISIBLE);
            }
        });
    }

    private void openDateDialog(final Boolean isStartDate) {
        DatePickDialog mDatePickDialog = new DatePickDialog(MeetRecordActivity.this, false)
                .builder()
                .setTitle("选择日期")
                .setPositiveButton("确认", new DatePickListener() {

                    @Override
                    public void onClick(View v) {
                        // Dates are compared as strings, which orders them correctly only when
                        // both use the same fixed-width layout, such as year-month-day. The check
                        // applies only when the other bound is already set.
                        String selectTime = getDateValue().toString();
                        String beginTime = qry_begintime.getText().toString();
                        String endTime = qry_endtime.getText().toString();

                        if (isStartDate) {
                            // A start later than the end is rejected and the field keeps its old
                            // value. An equal start and end pass, because compareTo then returns
                            // 0.
                            if (!endTime.equals("") && selectTime.compareTo(endTime) > 0) {
                                BaseActivity.showToast(MeetRecordActivity.this, "请选择起始时间小于结束时间");
                            } else {
                                calendar_begintime.setVisibility(View.GONE);
                                clear_begintime.setVisibility(View.VISIBLE);
                                qry_begintime.setText(selectTime);
                            }
                        } else {
                            // This mirrors the start check: an end earlier than the set start is
                            // rejected, and equal dates are accepted.
                            if (!beginTime.equals("") && beginTime.compareTo(selectTime) > 0) {
                                BaseActivity.showToast(MeetRecordActivity.this, "请选择结束时间大于起始时间");
                            } else {
                                calendar_endtime.setVisibility(View.GONE);
                                clear_endtime.setVisibility(View.VISIBLE);
                                qry_endtime.setText(selectTime);
                            }
                        }
                    }
                })
                .setNegativeButton("取消", new DatePickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
        mDatePickDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so events are no longer delivered to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}

/*
 * Lists meeting rooms from the server, marks each as selectable or conflicting against a requested
 * time range, and returns the picked room to the caller as an activity result. The time range
 * comes in as the intent extras "start1" and "end1". tryTo requests the rooms, and
 * toaBoardroomItem_queryBoardroomWithApply stamps each room map with a "state" flag: "1" means
 * free and "0" means one of its bookings overlaps the range. The search dialog lets the user
 * change the range, after which the flags are recomputed locally on the loaded data without a new
 * request. Row taps read the flag, and the booking-list and photo dialogs branch off individual
 * rows.
 */
package com.example.xiaojin20135.topsprosys.toa.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.activity.recycle.BaseRecyclerActivity;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.view.DatePickDialog;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.DateUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SingleClick;
import com.example.xiaojin20135.basemodule.image.view.ImageBrowseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToaBoardroomListActivity extends BaseRecyclerActivity<Map> {

    /**
     * Requested begin and end times; ":00" is appended to them before comparison, so they are
     * expected without seconds. The search dialog overwrites them.
     */
    private String start1;
    private String end1;
    private Map paraMap = new HashMap();
    private String qry_name = "";
    private String qry_location = "";
    private String qry_meetroomtype = "";


    EditText search_begin_time;
    EditText search_end_time;
    /**
     * Created once in onCreate and reused: each popSerachInfo call replaces its view and buttons
     * before showing it again.
     */
    private AlertDialog.Builder builder;
    LinearLayout root;
    /**
     * Download URLs of the photos for the last room whose pictures were requested; cleared and
     * refilled on each response.
     */
    private List<String> listPics=new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.toa_activity_recycle;
    }

    @Override
    protected void itemClick(int position) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.selectBoardroom);
        builder = new AlertDialog.Builder(this);

        loadFirstData();
        // Row taps depend on the "state" flag written by the response handler or by the search
        // dialog; a room marked "0" only shows an alert ("room time conflict, please change the
        // time") and the activity stays open.
        rvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @SingleClick
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Map map = rvAdapter.getItem(position);
                if(CommonUtil.isDataNull(map, "state").equals("0")) {
                    showAlertDialog(ToaBoardroomListActivity.this, "会议室时间冲突，请修改时间");
                    return;
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The whole room map is returned under "data"; the cast relies on the map being
                // Serializable, as the server's maps are expected to be.
                bundle.putSerializable("data", (Serializable) map);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }


    //---------------------------------Menu Title 设置----------------------------------------------
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        // The first item of the shared title menu is given a search icon; selecting it opens the
        // time-range dialog.
        menu.getItem(0).setIcon(R.mipmap.search);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int eid = item.getItemId();
        if (eid == R.id.menu_item_common_title) {
            popSerachInfo();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void loadData() {
        start1 = getIntent().getStringExtra("start1");
        end1 = getIntent().getStringExtra("end1");
        // A missing room type becomes an empty string so the request parameter is never null.
        qry_meetroomtype = getIntent().getStringExtra("qry_meetroomtype") == null ? "" : getIntent().getStringExtra("qry_meetroomtype");
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.item_boardroom);
        setListType(0, true, true);

    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {

        // Fills one room row: "name(location)", capacity with a person suffix, and the contact as
        // "username[usercode]-telephone".
        helper.setText(R.id.item_boardroom_name, CommonUtil.isDataNull(item, "name") + "(" + CommonUtil.isDataNull(item, "locationdesc") + ")")
                .setText(R.id.item_boardroom_contains, CommonUtil.getIntValue(item, "capacity") + "人")
                .setText(R.id.item_boardroom_pic, CommonUtil.isDataNull(item, "username") + "[" + CommonUtil.isDataNull(item, "usercode") + "]-" + CommonUtil.isDataNull(item, "telephone"))
                .setText(R.id.item_boardroom_resource, CommonUtil.isDataNull(item, "dispsourcelist"))
                .setText(R.id.item_boardroom_performance, CommonUtil.isDataNull(item, "performance"));

        // Only a "state" of exactly "1" shows the green "selectable" badge; any other value,
        // including a missing one, shows the red "time conflict" badge.
        if(CommonUtil.isDataNull(item, "state").equals("1")) {
            helper.setText(R.id.item_boardroom_state, "可选");
            helper.setTextColor(R.id.item_boardroom_state, Color.parseColor("#6cc340"));
            helper.setBackgroundRes(R.id.item_boardroom_state, R.drawable.kexuan_back);
        } else {
            helper.setTextColor(R.id.item_boardroom_state, Color.parseColor("#f56c6c"));
            helper.setBackgroundRes(R.id.item_boardroom_state, R.drawable.refuse_back);
            helper.setText(R.id.item_boardroom_state, "时间冲突");
        }

        // The room's existing bookings; a missing list is treated as empty so the count shows 0.
        List<Map> childList = (List<Map>) item.get("applylist");
        if (childList == null) {
            childList = new ArrayList<>();
        }
        helper.setText(R.id.item_boardroom_logs, "" + childList.size());
        ImageView imageView = (ImageView) helper.getView(R.id.item_boardroom_search);
        LinearLayout linearLayout=(LinearLayout)helper.getView(R.id.item_boardroom_search_click);
        // Views are recycled between rows, so the icon is hidden and the old listener cleared
        // first; otherwise a row without bookings could keep another room's click handler.
        imageView.setVisibility(View.GONE);
        linearLayout.setOnClickListener(null);
        if(childList.size() != 0) {
            imageView.setVisibility(View.VISIBLE);
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View v) {
                    // Re-reads "applylist" from the item when tapped rather than using the local
                    // list, which was reassigned above.
                    searchList((List<Map>) item.get("applylist"));
                }
            });
        }
        // The photo link appears only when the room reports uploaded pictures; tapping it requests
        // the attachments for the room's id.
        if (CommonUtil.isDataBooleanNull(item, "uploadedpicture")) {
            helper.getView(R.id.tx_room).setVisibility(View.VISIBLE);
            helper.getView(R.id.tx_room).setOnClickListener(v -> {
                meetAttachmentList(CommonUtil.isBigDecimalNull(item, "id"));
            });
        } else {
            helper.getView(R.id.tx_room).setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadFirstData() {
        // Resets to the first page and empties the adapter so the response handler treats the
        // reply as a fresh load.
        page = 1;
        rvAdapter.setNewData(new ArrayList<>());
        tryTo();
    }

    @Override
    protected void loadMoreData() {

    }

    private void tryTo() {
        // Name, location and department filters are always sent empty; only the room type from the
        // intent narrows the query.
        Map parameMap = new HashMap();
        parameMap.put("qry_meetroomtype", qry_meetroomtype);
        parameMap.put("qry_name", "");
        parameMap.put("qry_location", "");
        parameMap.put("qry_availabledeptcode", "");
        // The second argument names the method below that handles the reply.
        HttpGetData(RetroUtil.MEET + RetroUtil.toaBoardroomItem_queryBoardroomWithApply, "toaBoardroomItem_queryBoardroomWithApply", parameMap);
    }

    public void toaBoardroomItem_queryBoardroomWithApply(ResponseBean responseBean){
        if(responseBean.getErrorCode().equals("success")){
            if(page == 1) {
                setEmpty();
            }
            // Every room is first marked free, so flags from an earlier load never carry over.
            List<Map> dataList = (List<Map>) responseBean.getResult().get("dataList");
            for(Map map: dataList) {
                map.put("state", "1");
            }

            for(Map map: dataList) {
                List<Map> childList = (List<Map>) map.get("applylist");
                if (childList != null && childList.size() > 0) {
                    // Stops at the first overlapping booking: one conflict is enough to mark the
                    // room, so later bookings are not checked.
                    for (Map childMap: childList) {
                        if(isCover(start1 + ":00", end1 + ":00",
                                CommonUtil.getDateAndTime(childMap, "begintime"), CommonUtil.getDateAndTime(childMap, "endtime"))) {
                            map.put("state", "0");
                            break;
                        }
                    }
                }
                if (CommonUtil.isDataBooleanNull(map, "uploadedpicture")) {
                    Log.e("binggo", "tototot" + CommonUtil.isDataBooleanNull(map, "uploadedpicture") + CommonUtil.isBigDecimalNull(map, "id"));
                }
            }
            showList((List<Map>) responseBean.getResult().get("dataList"));
        }else
            Toast.makeText(this,responseBean.getMessage(),Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the time-range dialog prefilled with the current range; confirming recomputes every
     * row's flag from the bookings already in the adapter, with no server call.
     */
    private void popSerachInfo() {
        //窗口显示
        final View layout = LayoutInflater.from(this).inflate(R.layout.toa_dialog_boardroom_search, null);
        builder.setView(layout);

        search_end_time = (EditText) layout.findViewById(R.id.boardroom_apply_endtime);
        search_begin_time = (EditText) layout.findViewById(R.id.boardroom_apply_begintime);

        search_begin_time.setText(start1);
        search_end_time.setText(end1);

        search_begin_time.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The picker opens at the current stored value, not at what the field currently
                // shows.
                Date now = DateUtil.stringToDate(start1);
                alertDate(true,now);
            }
        });

        search_end_time.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Date now = DateUtil.stringToDate(end1);
                alertDate(false,now);
            }
        });

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (TextUtils.isEmpty(search_begin_time.getText())) {
                    BaseActivity.showToast(ToaBoardroomListActivity.this, "请选择开始时间");
                    return;
                } else {
                    // start1 is stored before the end field is checked, so if the end is empty the
                    // new start is kept even though the recomputation is skipped.
                    start1 = search_begin_time.getText().toString();
                }
                if (TextUtils.isEmpty(search_end_time.getText())) {
                    BaseActivity.showToast(ToaBoardroomListActivity.this, "请选择结束时间");
                    return;
                } else {
                    end1 = search_end_time.getText().toString();
                }

                String qry_begintime = search_begin_time.getText().toString();
                String qry_endtime = search_end_time.getText().toString();

                // Same overlap rule as the response handler, but on the adapter's data and with
                // the dialog's times; every room is reset to "1" first.
                List<Map> all = rvAdapter.getData();
                for(Map map: all) {
                    map.put("state", "1");
                    List<Map> childList = (List<Map>) map.get("applylist");
                    if (childList != null && childList.size() > 0) {
                        for (Map childMap: childList) {
                            if(isCover(qry_begintime + ":00", qry_endtime + ":00",
                                    CommonUtil.getDateAndTime(childMap, "begintime"), CommonUtil.getDateAndTime(childMap, "endtime"))) {
                                map.put("state", "0");
                                break;
                            }
                        }
                    }
                }
                // Redraws all rows so the badges reflect the recomputed flags.
                rvAdapter.notifyDataSetChanged();
            }
        }).setNegativeButton("取消", null);
        //显示
        builder.show();
    }

    //显示时间（DatePick）
    private void alertDate(final Boolean isStartDate,Date dateTime){

        // Opens a date-and-time picker; the result is written to the begin or end field according
        // to isStartDate.
        new DatePickDialog(ToaBoardroomListActivity.this,true ,dateTime)
                .builder().setTitle("选择日期")
                .setPositiveButton("确认", new DatePickListener() {
                    @Override
                    public void onClick(View v) {
                        String dateValue = getDateValue();
                        String timeValue = getTimeValue();
                        String beginTime = search_begin_time.getText().toString();
                        String endTime = search_end_time.getText().toString();
                        if(isStartDate){
                            // Compares strings, so it relies on both values using the same
                            // fixed-width "date time" layout. A start equal to or after the end is
                            // rejected: with end "2000-01-01 10:00", a start of "2000-01-01 10:00"
                            // is refused and "2000-01-01 09:30" is accepted.
                            if(!endTime.equals("") && endTime.compareTo(dateValue + " " + timeValue) <= 0){
                                BaseActivity.showToast(ToaBoardroomListActivity.this,"请选择起始时间小于终止时间");
                            }else {
                                search_begin_time.setText(dateValue + " " + timeValue);
                            }
                        }else {
                            // Mirror of the start check: the end must be strictly later than the
                            // current begin text.
                            if(!beginTime.equals("") && beginTime.compareTo(dateValue + " " + timeValue) >= 0){
                                BaseActivity.showToast(ToaBoardroomListActivity.this,"请选择终止时间大于起始时间");
                            }else {
                                search_end_time.setText(dateValue + " " + timeValue);
                            }
                        }
                    }
                })
                .setNegativeButton("取消", new DatePickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }

    /**
     * Shows a room's existing bookings in a dismissible dialog, one row per booking, closed by its
     * button or by cancelling.
     */
    public void searchList(List<Map> mapList) {
        final View layout = LayoutInflater.from(this).inflate(R.layout.message_list_dialog, null);

        final android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(this).setView(layout)
                .setCancelable(true).show();

        // The window background is made transparent so only the inflated layout's own background
        // is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        RecyclerView recyclerView = (RecyclerView) layout.findViewById(R.id.message_recycle);
        Button message_known_btn = (Button) layout.findViewById(R.id.message_known_btn);
        message_known_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(ToaBoardroomListActivity.this));
        DialogAdapter adapter = new DialogAdapter(R.layout.item_dialog_boardroom, mapList);
        recyclerView.setAdapter(adapter);
        dialog.show();
    }

    /**
     * Binds one booking row: "begin~end" time, booking name, and "username-telephone".
     */
    public class DialogAdapter extends BaseQuickAdapter<Map, BaseViewHolder> {

        public DialogAdapter(int layoutResId, List<Map> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Map item) {
            helper.setText(R.id.item_dialog_time, CommonUtil.getDateAndHHmm(item, "begintime") + "~" + CommonUtil.getDateAndHHmm(item, "endtime"))
                    .setText(R.id.item_dialog_name, CommonUtil.isDataNull(item, "name"))
                    .setText(R.id.item_dialog_user, CommonUtil.isDataNull(item, "username") + "-" + CommonUtil.isDataNull(item, "telephone"));
        }
    }

    //判断两个时间段是否重叠
    public boolean isCover(String begin_time1, String end_time1, String begin_time2, String end_time2) {
        // Inclusive overlap test by string order, valid only if all four strings share one
        // fixed-width layout. Example: range "…09:00:00"–"…10:00:00" against a booking
        // "…10:00:00"–"…11:00:00" gives begin1 <= end2 and end1 >= begin2, so ranges that merely
        // touch count as a conflict.
        if (begin_time1.compareTo(end_time2) <= 0 && end_time1.compareTo(begin_time2) >= 0) {
            return true;
        }
        return false;
    }

    /**
     * Asks for the room's attachments, newest id first, in one page of up to 1000 entries; the
     * reply goes to queryAttachmentList.
     */
    private void meetAttachmentList(String paramId) {
        Map parameMap = new HashMap();
        parameMap.put("qry_sourceId", paramId);
        parameMap.put("qry_sourceType", "meetRoom");
        parameMap.put("sidx", "id");
        parameMap.put("sord", "desc");
        parameMap.put("currentPage", "1");
        parameMap.put("pageSize", "1000");
        HttpGetData(RetroUtil.MEET + RetroUtil.meetAttachement, "queryAttachmentList", parameMap);
    }

    public void queryAttachmentList(ResponseBean responseBean) {
        // A failed reply or a missing result only shows the server message; an empty list ends
        // silently without opening the viewer.
        if(!"success".equals(responseBean.getErrorCode()) || responseBean.getResult() == null) {
            Toast.makeText(this,responseBean.getMessage(),Toast.LENGTH_SHORT).show();
            return;
        }
        List<Map> mapList = (List<Map>) responseBean.getResult().get("dataList");
        if (mapList == null || mapList.isEmpty()) {
            return;
        }
        // Cleared so repeated taps on different rooms don't mix their photos.
        listPics.clear();
        for(Map map: mapList) {
            // Each attachment becomes a download URL on the meeting service, keyed by its id.
            listPics.add(RetroUtil.MEET + "cbo/attachment/download?attachmentId=" + CommonUtil.isBigDecimalNull(map, "id"));
        }
        Bundle bundle = new Bundle();
        // The cast holds because listPics was created as an ArrayList; the viewer opens on the
        // first photo and is told to load from the network.
        bundle.putStringArrayList("imageList", (ArrayList<String>) listPics);
        bundle.putInt("index",0);
        bundle.putBoolean("fromNet", true);
        Intent in = new Intent(ToaBoardroomListActivity.this,ImageBrowseActivity.class);
        in.putExtras(bundle);
        startActivity(in);
    }
}

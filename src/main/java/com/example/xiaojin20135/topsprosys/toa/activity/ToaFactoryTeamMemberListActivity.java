/*
 * Shows a paged list of team members fetched by team code, department code and parent id,
 * optionally filtered by code and name, and returns the chosen members as the activity result. In
 * single mode a tap asks for confirmation and then returns one member. In multiple mode taps
 * toggle members in two index-aligned lists, and the submit item returns them either directly or
 * after an overtime dialog fills the same date, times, hours and description into every member.
 * Codes already in selectedUsercodes are drawn grey and checked and ignore taps. loadFirstData
 * resets to page 1, loadMoreData advances the page, and both request through tryTo, which resends
 * every filter.
 */
package com.example.xiaojin20135.topsprosys.toa.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.BaseRecyclerActivity;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.MyDatePickDialog;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * des：班组成员列表界面. Members of the team in extras teamcode/parentid (deptcode optional). One member returns
 * "code", "name" and "id"; with "multiple" the checked members return as "staffs" [{membercode, membername, id}],
 * or, unless "showDate" is false, after asking the overtime date and times as "staff"
 * [{usercode, username, overtimedate, starttime, endtime, overtimehours, description}]. "selectedUsercodes" are
 * shown checked and cannot be picked again.
 */
public class ToaFactoryTeamMemberListActivity extends BaseRecyclerActivity<Map> {
    /**
     * Boxed flags read in loadData; they decide the menu layout, the checkbox visibility and the
     * result shape.
     */
    private Boolean multiple = false;// 是否多选
    private Boolean showDate = true;// 多选时是否填写加班日期
    private String teamcode = "";
    private String deptcode = "";
    private String parentid = "";
    /**
     * Comma-separated codes compared exactly by isExisting; spaces are not trimmed, so "A01, B02"
     * does not match "B02".
     */
    private String selectedUsercodes = "";// 已有人的编码
    /**
     * Index-aligned with selectCodes: the same index holds the same member in both lists, which
     * lets itemClick remove one index from each.
     */
    private List<Map> staffs = new LinkedList<>();// 已选员工
    /**
     * Holds only the codes, which MyHolder and itemClick use for contains and indexOf.
     */
    private List<String> selectCodes = new LinkedList<>();
    /**
     * One map reused for every request; tryTo overwrites all of its keys each time.
     */
    private Map paraMap = new HashMap();
    /**
     * The search dialog is built from this single builder, created in onCreate before the first
     * load.
     */
    private AlertDialog.Builder builder;

    /**
     * Search filters set by the search dialog and sent with every page request until the next
     * search.
     */
    private String qry_name = "";
    private String qry_code = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitleText("班组成员");
        builder = new AlertDialog.Builder(this);
        // Fetches the first page once on creation.
        loadFirstData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.toa_activity_recycle;
    }

    @Override
    protected void loadData() {
        multiple = getIntent().getBooleanExtra("multiple", false);
        showDate = getIntent().getBooleanExtra("showDate", true);
        teamcode = getIntent().getStringExtra("teamcode") == null ? "" : getIntent().getStringExtra("teamcode");
        deptcode = getIntent().getStringExtra("deptcode") == null ? "" : getIntent().getStringExtra("deptcode");
        parentid = getIntent().getStringExtra("parentid") == null ? "" : getIntent().getStringExtra("parentid");
        selectedUsercodes = getIntent().getStringExtra("selectedUsercodes") == null ? "" : getIntent().getStringExtra("selectedUsercodes");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Single mode inflates a one-item menu with only search, while multiple mode adds a second
        // item used as submit.
        if (!multiple) {
            getMenuInflater().inflate(R.menu.common_menu_title, menu);
            menu.getItem(0).setIcon(R.mipmap.search);
        } else {
            getMenuInflater().inflate(R.menu.common_menus_title, menu);
            menu.getItem(0).setIcon(R.mipmap.search);
            menu.getItem(1).setIcon(R.mipmap.submit);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_item_common_title) {
            popSerachInfo();
        } else if (id == R.id.menu_item_common_title1) {
            // With nothing selected, a toast is shown and no result is set.
            if (staffs.size() == 0) {
                showToast(this, "请至少选择一名员工");
                return super.onOptionsItemSelected(item);
            }
            // showDate defaults to true, so the overtime dialog is asked unless the caller passes
            // false.
            if (showDate) {
                popOvertimeInfo();
            } else {
                Intent it = new Intent();
                // The cast selects the Serializable overload of putExtra; LinkedList is
                // Serializable, and each entry is a HashMap.
                it.putExtra("staffs", (Serializable) staffs);
                setResult(RESULT_OK, it);
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.toa_recycle_item_user);
        setListType(0, true, false);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map map) {
        String code = CommonUtil.isDataNull(map, "code");
        helper.setText(R.id.user_name, CommonUtil.isDataNull(map, "name") + "[" + code + "]");
        helper.setText(R.id.user_dept, CommonUtil.isDataNull(map, "dispteamrole"));
        // Grey marks members that already exist and takes precedence over the primary colour for
        // picked ones; all others are black.
        int color = isExisting(code) ? R.color.border_color
                : (selectCodes.contains(code) ? R.color.colorPrimary : R.color.black);
        helper.setTextColor(R.id.user_name, getResources().getColor(color));
        helper.setTextColor(R.id.user_dept, getResources().getColor(color));
        // Existing members show as checked even though they are never added to staffs.
        helper.setChecked(R.id.select_checkbox, isExisting(code) || selectCodes.contains(code));
        // Single mode hides the checkbox, because a tap returns the member at once.
        if (!multiple) {
            helper.setGone(R.id.select_checkbox, false);
        }
    }

    @Override
    protected void loadFirstData() {
        // Resets paging and clears the list so a new search does not append to old rows.
        page = 1;
        rvAdapter.setNewData(new ArrayList<Map>());
        tryTo();
    }

    @Override
    protected void itemClick(int position) {
        Map map = rvAdapter.getItem(position);
        final String code = CommonUtil.isDataNull(map, "code");
        final String name = CommonUtil.isDataNull(map, "name");
        final String id = CommonUtil.isBigDecimalNull(map, "id");
        // Existing members are ignored in both modes, so they can never be returned twice.
        if (isExisting(code)) {
            return;
        }
        if (multiple) {
            // Toggle: a second tap removes the member, using the index in selectCodes, which is
            // valid in staffs because the two lists stay aligned.
            if (selectCodes.contains(code)) {
                int index = selectCodes.indexOf(code);
                selectCodes.remove(index);
                staffs.remove(index);
            } else {
                Map member = new HashMap();
                member.put("membercode", code);
                member.put("membername", name);
                member.put("id", id);
                selectCodes.add(code);
                staffs.add(member);
            }
            // Redraws all rows so the colours and checkboxes match the new selection.
            rvAdapter.notifyDataSetChanged();
        } else {
            // Single mode returns code, name and id only after the user confirms.
            new AlertDialog.Builder(this)
                    .setMessage("确定选定该员工" + name + "[" + code + "]?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent it = new Intent();
                            it.putExtra("code", code);
                            it.putExtra("name", name);
                            it.putExtra("id", id);
                            setResult(RESULT_OK, it);
                            finish();
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    private boolean isExisting(String code) {
        // Compares each comma-separated part exactly with code; for "A01,B02", "B02" matches and
        // "B0" does not.
        for (String existing : selectedUsercodes.split(",")) {
            if (existing.equals(code)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void loadMoreData() {
        // Requests the next page with the same filters as the current list.
        page++;
        tryTo();
    }

    private void tryTo() {
        // 30 rows per page, sorted by sortcode in ascending order.
        paraMap.put("page", page + "");
        paraMap.put("rows", "30");
        paraMap.put("sidx", "sortcode");
        paraMap.put("sord", "asc");
        paraMap.put("parentid", parentid);
        paraMap.put("qry_teamcode", teamcode);
        paraMap.put("qry_deptcode", deptcode);
        paraMap.put("qry_name", qry_name);
        paraMap.put("qry_code", qry_code);
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileTeamMemberInformation_list, paraMap);
    }

    @Override
    public void loadDataSuccess(Object response) {
        super.loadDataSuccess(response);
        super.loadDataSuccess();
        ResponseBean rb = (ResponseBean) response;
        // Only a successful response changes the list; on failure, rows already shown stay as they
        // are.
        if (rb.getActionResult() != null && rb.getActionResult().getSuccess()) {
            // The first page sets the empty state before rows are added, while later pages append.
            if (page == 1) {
                setEmpty();
            }
            showList(rb.getListDataMap());
            rvAdapter.notifyDataSetChanged();
        }
    }

    private void popSerachInfo() {
        View layout = LayoutInflater.from(this).inflate(R.layout.toa_dialog_factory_member_search, null);
        final EditText etCode = (EditText) layout.findViewById(R.id.factory_member_qry_code);
        final EditText etName = (EditText) layout.findViewById(R.id.factory_member_qry_name);
        builder.setView(layout);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Stores both filters and reloads from page 1.
                qry_code = etCode.getText().toString();
                qry_name = etName.getText().toString();
                loadFirstData();
            }
        }).setNegativeButton("取消", null);
        builder.show();
    }

    /** Asks the overtime date, start and end time, hours and description, then returns the members with them. */
    private void popOvertimeInfo() {
        View layout = LayoutInflater.from(this).inflate(R.layout.toa_dialog_overtime_member, null);
        final EditText etDate = (EditText) layout.findViewById(R.id.overtime_member_date);
        final EditText etStart = (EditText) layout.findViewById(R.id.overtime_member_starttime);
        final EditText etEnd = (EditText) layout.findViewById(R.id.overtime_member_endtime);
        final EditText etHours = (EditText) layout.findViewById(R.id.overtime_member_hours);
        final EditText etDescription = (EditText) layout.findViewById(R.id.overtime_member_description);
        // Without a key listener the three fields cannot be typed into; their values come only
        // from the pickers.
        etDate.setKeyListener(null);
        etStart.setKeyListener(null);
        etEnd.setKeyListener(null);
        etDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(etDate, false);
            }
        });
        etStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(etStart, true);
            }
        });
        etEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(etEnd, true);
            }
        });
        // The positive button gets no listener here and is replaced below, so invalid input keeps
        // the dialog open instead of closing it.
        final AlertDialog overtimeDialog = new AlertDialog.Builder(this).setTitle("加班信息").setView(layout)
                .setPositiveButton("确定", null).setNegativeButton("取消", null).show();
        // getButton is called after show(), when the dialog's buttons exist.
        overtimeDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String date = etDate.getText().toString();
                        String start = etStart.getText().toString();
                        String end = etEnd.getText().toString();
                        // Date, start and end are required; hours and description may be empty.
                        if (TextUtils.isEmpty(date) || TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
                            showToast(ToaFactoryTeamMemberListActivity.this, "请填写加班日期和起止时间");
                            return;
                        }
                        // Both values use the fixed-width format from pickDate, so string order is
                        // time order: "... 08:00:00" before "... 17:30:00" passes, while equal
                        // values are rejected.
                        if (start.compareTo(end) >= 0) {
                            showToast(ToaFactoryTeamMemberListActivity.this, "结束时间必须大于开始时间");
                            return;
                        }
                        // Each selected member gets a copy carrying the same date, times, hours
                        // and description.
                        ArrayList<Map> staff = new ArrayList<>();
                        for (Map member : staffs) {
                            Map map = new HashMap();
                            map.put("usercode", member.get("membercode"));
                            map.put("username", member.get("membername"));
                            map.put("overtimedate", date);
                            map.put("starttime", start);
                            map.put("endtime", end);
                            map.put("overtimehours", etHours.getText().toString());
                            map.put("description", etDescription.getText().toString());
                            staff.add(map);
                        }
                        Intent it = new Intent();
                        it.putExtra("staff", staff);
                        setResult(RESULT_OK, it);
                        // Dismisses the dialog before finish so it does not outlive the activity.
                        overtimeDialog.dismiss();
                        finish();
                    }
                });
    }

    /** Date as yyyy-MM-dd, or with withTime a time on that day as yyyy-MM-dd HH:mm:00. */
    private void pickDate(final EditText target, final boolean withTime) {
        final MyDatePickDialog dialog = new MyDatePickDialog(this, withTime).builder().setCancelable(true)
                .setTitle(withTime ? "选择时间" : "选择日期");
        dialog.setPositiveButton("确认", new DatePickListener() {
            @Override
            public void onClick(View v) {
                // Seconds are always ":00", which keeps start and end in one fixed-width format
                // for the comparison above.
                target.setText(withTime ? getDateValue() + " " + getTimeValue() + ":00" : getDateValue());
                dialog.dismiss();
            }
        }).setNegativeButton("取消", new DatePickListener()).show();
    }
}

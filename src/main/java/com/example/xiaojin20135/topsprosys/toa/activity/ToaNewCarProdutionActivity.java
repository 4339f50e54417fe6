/*
 * Builds and submits a vehicle entry request for the production area. initView hides the enter and
 * leave rows, locks the date fields and requests the form options;
 * toaMobileParkCarReception_loadJson fills the application-type, approval-flow and gate spinners,
 * whose selection listeners copy the chosen code and name into fields. The plate button collects
 * valid plates that are not yet in car_multiple as a comma-separated list, and submit() checks the
 * form in a fixed order and posts it. toaMobileParkCarReception_apply closes the screen with
 * RESULT_OK once the user confirms success, and the options menu opens the history list with the
 * same title and code name.
 */
package com.example.xiaojin20135.topsprosys.toa.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;

import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.hr.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.toa.help.ToaHelp;
import com.example.xiaojin20135.topsprosys.util.MyDatePickDialog;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.Valication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 生产区车辆入园申请: visit company, plates (several may be added to car_multiple), phone, time window, entrance and
 * exit gate and approval flow of the production area; the menu opens the application history.
 */
public class ToaNewCarProdutionActivity extends ToolBarActivity {
    Spinner car_dispdoctype;
    Spinner car_approval_flow;
    EditText car_visitcompany;
    EditText car_visitcarnumber;
    Button btnCarVisitcarnumber;
    EditText car_telphone;
    EditText car_startday;
    EditText car_endday;
    EditText car_multiple;
    Spinner car_entrancenames;
    Spinner car_exitnames;
    EditText car_visitreason;
    Button btn_submit;
    EditText car_description;
    EditText car_enter;
    EditText car_left;
    LinearLayout ll_enter;
    LinearLayout ll_leave;

    /**
     * Both come from the launching intent and are handed on unchanged to the history screen from
     * the menu.
     */
    private String subTitle = "";
    private String subCodeName = "";
    /**
     * Replaced as a whole when the options arrive; each spinner's adapter and its selection
     * listener read the same list object, so a listener's position indexes the row the user sees.
     */
    private List<Map<String, String>> approvalList = new ArrayList<>();
    private List<Map<String, String>> inGateList = new ArrayList<>();
    private List<Map<String, String>> outGateList = new ArrayList<>();
    /**
     * Empty until a spinner reports a selection; submit() treats an empty entrance or exit code as
     * nothing chosen, while the approval code is posted as it stands.
     */
    private String approvalCode = "";
    private String entrancecode = "";
    private String entrancename = "";
    private String exitcode = "";
    private String exitname = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_toa_new_car_prodution;
    }

    @Override
    protected void loadData() {
        subTitle = getIntent().getStringExtra("subTitle");
        subCodeName = getIntent().getStringExtra("subCodeName");
    }

    @Override
    protected void initView() {
        setTitleText(subTitle);
        ll_enter.setVisibility(View.GONE);
        ll_leave.setVisibility(View.GONE);
        // With no key listener the keyboard cannot edit the start and end fields, so their text
        // only comes from the picker dialog opened on click.
        car_startday.setKeyListener(null);
        car_endday.setKeyListener(null);
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileParkCarReception_loadJson,
                RetroUtil.toaMobileParkCarReception_loadJson, new HashMap());
    }

    @Override
    protected void initEvents() {
        car_startday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDate(car_startday);
            }
        });
        car_endday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDate(car_endday);
            }
        });
        btnCarVisitcarnumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first; the error message warns against spaces inside the plate.
                String number = car_visitcarnumber.getText().toString().trim();
                if (!CommonUtil.isCarNumber(number)) {
                    showToast(ToaNewCarProdutionActivity.this, "车牌号格式错误（注意之间不要有空格）");
                    return;
                }
                String plates = car_multiple.getText().toString();
                // Wrapping both sides in commas matches whole entries only: with plates "AB1" and
                // number "B1", ",AB1," does not contain ",B1,", so B1 is accepted, while adding
                // AB1 again is refused.
                if (("," + plates + ",").contains("," + number + ",")) {
                    showToast(ToaNewCarProdutionActivity.this, "该车牌号已添加");
                    return;
                }
                // The first plate is written without a leading comma; the input is cleared so the
                // next plate can be typed.
                car_multiple.setText(plates.isEmpty() ? number : plates + "," + number);
                car_visitcarnumber.setText("");
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    public void toaMobileParkCarReception_loadJson(ResponseBean response) {
        if (!response.getActionResult().getSuccess()) {
            showAlertDialog(this, "加载失败");
            return;
        }
        // Unchecked cast: the data map is read as string-keyed values, and listOf() casts each
        // list the same way.
        Map<String, Object> map = (Map<String, Object>) response.getDataMap();
        List<Map<String, String>> applyTypeList = new ArrayList<>();
        // Only application types with code "product" are offered, which matches the fixed
        // applyType that submit() posts.
        for (Map<String, String> type : listOf(map, "applyType")) {
            if ("product".equals(type.get("code"))) {
                applyTypeList.add(type);
            }
        }
        car_dispdoctype.setAdapter(new SimpleAdapter(this, applyTypeList, R.layout.toa_spinner_item_big, new String[]{"name"}, new int[]{R.id.spinner_item}));
        approvalList = ToaHelp.getSpinnerList(listOf(map, "approvalList"), true);
        inGateList = ToaHelp.getSpinnerList(listOf(map, "inGateList"), true);
        outGateList = ToaHelp.getSpinnerList(listOf(map, "outGateList"), true);
        car_approval_flow.setAdapter(new SimpleAdapter(this, approvalList, R.layout.toa_spinner_item_big, new String[]{"name"}, new int[]{R.id.spinner_item}));
        car_entrancenames.setAdapter(new SimpleAdapter(this, inGateList, R.layout.toa_spinner_item_big, new String[]{"name"}, new int[]{R.id.spinner_item}));
        car_exitnames.setAdapter(new SimpleAdapter(this, outGateList, R.layout.toa_spinner_item_big, new String[]{"name"}, new int[]{R.id.spinner_item}));
        // Each listener stores the selected row's code (and, for gates, its name);
        // onNothingSelected clears nothing, so the last choice is kept.
        car_approval_flow.setOnItemSelectedListener(new Selected() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                approvalCode = approvalList.get(position).get("code");
            }
        });
        car_entrancenames.setOnItemSelectedListener(new Selected() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                entrancecode = inGateList.get(position).get("code");
                entrancename = inGateList.get(position).get("name");
            }
        });
        car_exitnames.setOnItemSelectedListener(new Selected() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                exitcode = outGateList.get(position).get("code");
                exitname = outGateList.get(position).get("name");
            }
        });
    }

    /**
     * A missing key yields a new empty list, so an absent option set leaves its spinner empty
     * instead of failing here; a present value is cast to ArrayList.
     */
    private ArrayList<Map<String, String>> listOf(Map<String, Object> map, String key) {
        Object list = map.get(key);
        return list == null ? new ArrayList<Map<String, String>>() : (ArrayList<Map<String, String>>) list;
    }

    private void submit() {
        String plates = car_multiple.getText().toString().trim();
        // If no plate was added with the button but the input holds a valid plate, that single
        // plate is submitted, so one car needs no press of the add button.
        if (plates.isEmpty() && CommonUtil.isCarNumber(car_visitcarnumber.getText().toString().trim())) {
            plates = car_visitcarnumber.getText().toString().trim();
        }
        // Checks run in this order and stop at the first failure: entrance, exit, company, plates,
        // phone, both dates, then date order; only the phone error is a toast, the rest are
        // dialogs.
        if (entrancecode.equals("")) {
            showAlertDialog(this, "请选择申请入口");
        } else if (exitcode.equals("")) {
            showAlertDialog(this, "请选择申请出口");
        } else if (ToaHelp.isEmpty(car_visitcompany)) {
            showAlertDialog(this, "请填写来访单位");
        } else if (plates.isEmpty()) {
            showAlertDialog(this, "请填写来访车牌号");
        } else if (!Valication.isMobileNO(car_telphone.getText().toString())) {
            showToast(this, "手机号格式错误");
        } else if (ToaHelp.isEmpty(car_startday) || ToaHelp.isEmpty(car_endday)) {
            showAlertDialog(this, "请选择起止时间");
        } else if (car_startday.getText().toString().compareTo(car_endday.getText().toString()) >= 0) {
            showAlertDialog(this, "截止时间必须大于起始时间");
        } else {
            Map<String, String> postParam = new HashMap<>();
            postParam.put("approvalCode", approvalCode);
            postParam.put("applyType", "product");
            postParam.put("entrancecodes", entrancecode);
            postParam.put("entrancenames", entrancename);
            postParam.put("exitcodes", exitcode);
            postParam.put("exitnames", exitname);
            postParam.put("telphone", car_telphone.getText().toString());
            postParam.put("startday", car_startday.getText().toString());
            postParam.put("endday", car_endday.getText().toString());
            postParam.put("visitcompany", car_visitcompany.getText().toString());
            postParam.put("visitreason", car_visitreason.getText().toString());
            // Carries the comma-separated plate list, or the single fallback plate.
            postParam.put("visitcarnumber", plates);
            postParam.put("description", car_description.getText().toString());
            tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileParkCarReception_apply,
                    RetroUtil.toaMobileParkCarReception_apply, postParam, RequestType.INSERT);
        }
    }

    public void toaMobileParkCarReception_apply(ResponseBean response) {
        if (response.getActionResult().getSuccess()) {
            // Not cancelable, so the user must press confirm, which returns RESULT_OK to the
            // caller and closes the form.
            new AlertDialog.Builder(this).setMessage("提交成功").setCancelable(false)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }).show();
        } else {
            // On failure the form stays open with all input kept, so it can be submitted again.
            showAlertDialog(this, "提交失败");
        }
    }

    private void alertDate(final EditText target) {
        // Shared by both date fields: target is the field that opened the picker, and only the
        // confirm button writes to it.
        final MyDatePickDialog dialog = new MyDatePickDialog(this, true).builder().setCancelable(true).setTitle("选择日期");
        dialog.setPositiveButton("确认", new DatePickListener() {
            @Override
            public void onClick(View view) {
                // The stored text is the picked date, a space and the picked time; submit()
                // compares these strings directly.
                target.setText(getDateValue() + " " + getTimeValue());
                dialog.dismiss();
            }
        }).setNegativeButton("取消", new DatePickListener()).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        // The shared menu's first item is renamed for this screen; onOptionsItemSelected matches
        // it by its id.
        menu.getItem(0).setTitle("申请记录");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_common_title) {
            Bundle bundle = new Bundle();
            // The history screen receives this screen's subtitle under the key "title".
            bundle.putString("title", subTitle);
            bundle.putString("subCodeName", subCodeName);
            canGo(ToaNewCarProdutionHistoryListActivity.class, bundle);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Base for the spinner listeners with an empty onNothingSelected, so each anonymous listener
     * only overrides onItemSelected.
     */
    private abstract static class Selected implements AdapterView.OnItemSelectedListener {
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}

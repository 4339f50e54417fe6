/*
 * Shows a document read list in a fragment chosen by the launching intent's "type" and "ismain"
 * extras, with a right-side drawer of filters (date range, department, person, read state) that is
 * pushed into the list fragment on confirm. The type is read from the intent in loadData into a
 * field that onCreate, initView and onCreateOptionsMenu branch on. The history type "-1" gets a
 * history fragment, no toolbar menu and an unlocked drawer; every other type locks the drawer
 * closed. Filter values stay in the activity's string fields and TextViews until confirm or cancel
 * copies them into fileMainReadListFragment through setFragmentData and reloads it. Department and
 * person are picked in other activities and come back through onActivityResult under request codes
 * 5 and 100.
 */
package com.example.xiaojin20135.topsprosys.toa.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.view.DatePickDialog;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.toa.fragment.FileMainHistoryReadListFragment;
import com.example.xiaojin20135.topsprosys.toa.fragment.FileMainReadListFragment;
import com.example.xiaojin20135.topsprosys.toa.fragment.FileReadListFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;

public class FileCenterActivity extends ToolBarActivity {

    /**
     * Root drawer. onCreate locks it closed for every type except "-1", but openRightLayout can
     * still open it in code.
     */
    @BindView(R.id.file_layout)
    DrawerLayout   drawerLayout;
    @BindView(R.id.left_layout)
    LinearLayout   content;
    /**
     * Right-hand drawer panel that holds the filter controls; openRightLayout toggles it.
     */
    @BindView(R.id.right_layout)
    RelativeLayout rightLayout;

    /**
     * Always created in initView, even when another fragment is shown, so the mark-all-read action
     * can use it when "ismain" is not "1".
     */
    private FileReadListFragment         fileReadListFragment;
    private FileMainHistoryReadListFragment fileMainHistoryReadListFragment;
    /**
     * The only list fragment that receives the drawer's filters. It is null for the history type
     * and for type "0" without "ismain" "1", and then confirm and cancel skip the reload.
     */
    private FileMainReadListFragment fileMainReadListFragment;

    /**
     * List id passed to the fragment; stays "0" when the intent has no "id" extra.
     */
    private String id="0";

    @BindView(R.id.draw_threeday)                 RadioButton   drawThreeday;
    @BindView(R.id.draw_lastweek)                 RadioButton   drawLastweek;
    @BindView(R.id.draw_lastmonth)                RadioButton   drawLastmonth;
    @BindView(R.id.draw_bumen_txt)                TextView      drawBumenTxt;
    @BindView(R.id.draw_person_txt)               TextView      drawPersonTxt;
    @BindView(R.id.draw_fenlei_txt)               TextView      drawFenleiTxt;
    @BindView(R.id.draw_yd)                       RadioButton   drawYd;
    @BindView(R.id.draw_wd)                       RadioButton   drawWd;
    @BindView(R.id.draw_buxian)                   RadioButton   drawbuxian;
    @BindView(R.id.draw_date_pear_group)          RadioGroup    drawDatePearGroup;
    @BindView(R.id.draw_isread)                   RadioGroup    drawIsread;
    @BindView(R.id.draw_starttime)                TextView      drawStarttime;
    @BindView(R.id.draw_endtime)                  TextView      drawEndtime;
    @BindView(R.id.draw_clear_start)                  ImageView      drawClearStart;
    @BindView(R.id.draw_clear_start_tag)                  ImageView      drawClearStartTag;
    @BindView(R.id.draw_clear_end)                  ImageView      drawClearEnd;
    @BindView(R.id.draw_clear_end_tag)                  ImageView      drawClearEndTag;
    @BindView(R.id.draw_clear_bumen)                  ImageView      drawClearBumen;
    @BindView(R.id.draw_clear_bumen_tag)                  ImageView      drawClearBumenTag;
    @BindView(R.id.draw_clear_person)                  ImageView      drawClearPerson;
    @BindView(R.id.draw_clear_person_tag)                  ImageView      drawClearPersonTag;

    /**
     * Person chosen under request code 100. Only the name is sent to the fragment, as
     * qry_username; the code appears in brackets in drawPersonTxt.
     */
    private String passengercode="";
    private String passengername="";
    /**
     * Department code from the picker under request code 5; empty means no department filter.
     */
    private String deptcode="";
    /**
     * Read-state filter: "" means any, "1" read and "0" unread. The drawIsread radio group sets it
     * and cancel resets it.
     */
    private String isread="";

    /**
     * Copied from the intent in loadData. "-1" means history, and "0", "8" and "10" select list
     * fragments in initView. While it is still "", none of initView's branches match.
     */
    private String type="";



    @Override
    protected int getLayoutId() {
        return R.layout.file_center_activity_content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getIntent().getStringExtra("title"));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only the history type lets the user swipe the filter drawer open. An empty type, before
        // loadData has stored one, is also locked.
        if(!type.equals("-1")){
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }
    @Override
    protected void initView() {
        Bundle bundle=new Bundle();
        // getExtras() must be non-null and "isfile" must be present, because both are dereferenced
        // without a check.
        if(getIntent().getExtras().getString("id")!=null){
            id=getIntent().getExtras().getString("id");
        }
        // Any value other than "1" is normalised to "0" for the fragment.
        if(getIntent().getExtras().getString("isfile").equals("1")){
            bundle.putString("isfile","1");
        }else {
            bundle.putString("isfile","0");
        }
        // The bundle goes to whichever fragment is created below, so every branch gets the same
        // id, isfile and type keys.
        bundle.putString("type",getIntent().getStringExtra("type"));
        fileReadListFragment = new FileReadListFragment();
        bundle.putString("id", id);
        // Type "0" picks the main list or the plain list by the "ismain" extra, which must then be
        // present.
        if(type.equals("0")){
            if(getIntent().getStringExtra("ismain").equals("1")){
                fileMainReadListFragment = new FileMainReadListFragment();
                fileMainReadListFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,fileMainReadListFragment).commit();
            }else{
                fileReadListFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fileReadListFragment).commit();
            }


        }else if(type.equals("-1")){    //历史
            // The history fragment is told type "0", replacing the "-1" copied into the bundle
            // above.
            bundle.putString("type","0");
            fileMainHistoryReadListFragment = new FileMainHistoryReadListFragment();
            fileMainHistoryReadListFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,fileMainHistoryReadListFragment).commit();

        }else if(type.equals("8")||type.equals("10")){
            // Types "8" and "10" always use the main list, so the filters apply to them. Any other
            // type adds no fragment to fragment_container.
            fileMainReadListFragment = new FileMainReadListFragment();
            fileMainReadListFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,fileMainReadListFragment).commit();
        }
        // Wires the clear-icon click and text listeners once the views are bound.
        initClear();
    }

    /**
     * Toggles the filter drawer. The confirm button calls it, so confirming closes an open drawer.
     * openDrawer still works in code while the drawer is locked closed.
     */
    public void openRightLayout(){
        if(drawerLayout.isDrawerOpen(rightLayout)){
            drawerLayout.closeDrawer(rightLayout);
        }else {
            drawerLayout.openDrawer(rightLayout);
        }
    }

    @Override
    protected void initEvents() {
        // Each preset replaces both date fields with a range that ends today. Picking a date by
        // hand in alertDate unchecks all presets.
        drawDatePearGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                //最近3天
                if (checkedId == R.id.draw_threeday) {
                    setTime(getDateBefore(new Date(),3),getNowTime());

                }
                //最近1周
                if (checkedId == R.id.draw_lastweek) {
                    setTime(getDateBefore(new Date(),7),getNowTime());
                }
                //最近1月
                if (checkedId == R.id.draw_lastmonth) {
                    // A fixed 30-day span, not a calendar month.
                    setTime(getDateBefore(new Date(),30),getNowTime());
                }
            }
        });

        // Only updates isread; nothing reloads until confirm.
        drawIsread.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //不限
                if(checkedId == R.id.draw_buxian ){
                    isread = "";
                }
                //已读
                if(checkedId == R.id.draw_yd){
                    isread = "1";
                }
                //未读
                if(checkedId == R.id.draw_wd){
                    isread = "0";
                }
            }
        });
    }

    /**
     * Fills both date TextViews and shows their clear icons. The TextWatchers from initClear set
     * the same visibility on that text change.
     */
    public void setTime(String start,String end){
        drawStarttime.setText(start);
        drawEndtime.setText(end);

        drawClearStart.setVisibility(View.VISIBLE);
        drawClearStartTag.setVisibility(View.GONE);
        drawClearEnd.setVisibility(View.VISIBLE);
        drawClearEndTag.setVisibility(View.GONE);
    }

    /**
     * Steps the day-of-month back and lets the lenient Calendar roll over month and year. On the
     * 2nd, minus 3 gives day -1, which normalises to the day before the last day of the previous
     * month. The result is yyyy-MM-dd in the default locale and time zone.
     */
    public static String getDateBefore(Date d,int day){
        Calendar now = Calendar.getInstance();
        now.setTime(d);
        now.set(Calendar.DATE,now.get(Calendar.DATE)-day);
        return new SimpleDateFormat("yyyy-MM-dd").format(now.getTime());
    }

    /**
     * Today's date in the same yyyy-MM-dd layout, so it compares as a string with getDateBefore's
     * output.
     */
    public static  String getNowTime(){
        Date dt=new Date();
        SimpleDateFormat matter1=new SimpleDateFormat("yyyy-MM-dd");
        String ntime=matter1.format(dt);
        return ntime;
    }

    @Override
    protected void loadData() {
        // The "type" extra must be present, because onCreate, initView and onCreateOptionsMenu
        // call equals on this field.
        type=getIntent().getStringExtra("type");
    }

    @Override
    public void onBackPressed() {
        // Finishes at once, even while the filter drawer is open.
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // History mode shows no menu. The menu resource needs at least two items: item 0 becomes
        // mark-all-read and item 1 opens the directory.
        if(!type.equals("-1")){
            getMenuInflater().inflate(R.menu.common_menu_title, menu);
            menu.getItem(0).setTitle("全读");
            menu.getItem(1).setTitle("目录");
            menu.getItem(1).setVisible(true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Item 0 asks for confirmation and then tells the list to mark everything read. Every
        // other item id opens FileMuluReadActivity at root id "0" with the current type.
        if(item.getItemId() == R.id.menu_item_common_title){
                    new android.support.v7.app.AlertDialog.Builder(this)
                            .setTitle("提示")
                            .setMessage("确定全读所有信息吗?")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Picks the fragment by the "ismain" extra: "1" uses the main
                                    // list, anything else the plain list created in initView.
                                    if(getIntent().getStringExtra("ismain").equals("1"))
                                    fileMainReadListFragment.setRed();
                                    else
                                    fileReadListFragment.setRed();
                                }
                            })
                            .setNegativeButton("取消",null).show();
        }else{
            Bundle bundle=new Bundle();
            bundle.putString("id","0");
            bundle.putString("title","文档目录");
            bundle.putString("type",type);
            canGo(FileMuluReadActivity.class,bundle);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles the drawer's buttons and picker rows. The department and person rows open picker
     * activities whose results arrive in onActivityResult.
     */
    @OnClick({R.id.draw_cancle_btn, R.id.draw_confirm_btn,R.id.draw_starttime_ll, R.id.draw_endtime_ll,R.id.draw_bumen_click,R.id.draw_person_click})
     public void onViewClicked(View view) {
             switch (view.getId()) {
             //取消
                 case R.id.draw_cancle_btn:
                     // Cancel clears every filter and checks "any" read state, whose listener also
                     // sets isread to "". It then reloads the main list unfiltered and leaves the
                     // drawer open.
                     drawThreeday.setChecked(false);
                     drawLastweek.setChecked(false);
                     drawLastmonth.setChecked(false);
                     drawStarttime.setText("");
                     drawEndtime.setText("");
                     drawPersonTxt.setText("");
                     drawBumenTxt.setText("");
                     drawbuxian.setChecked(true);
                     passengercode="";
                     passengername="";
                     deptcode="";
                     isread="";
                     if(fileMainReadListFragment!=null){
                         setFragmentData(isread,passengername,deptcode,drawStarttime.getText().toString(),drawEndtime.getText().toString());
                         fileMainReadListFragment.loadData();
                     }
                     break;
             //确定
                 case R.id.draw_confirm_btn:
                     // Confirm toggles the drawer closed, then sends the current filters, with the
                     // dates read from the TextViews.
                     openRightLayout();
                     if(fileMainReadListFragment!=null){
                         setFragmentData(isread,passengername,deptcode,drawStarttime.getText().toString(),drawEndtime.getText().toString());
                         fileMainReadListFragment.loadData();
                     }
                     break;
             //开始日期
                 case R.id.draw_starttime_ll:
                     alertDate(true);
                     break;
             //结束日期
                 case R.id.draw_endtime_ll:
                     alertDate(false);
                     break;
                 case R.id.draw_bumen_click:
                        // onActivityResult matches request code 5 as the department result.
                        canGoForResult(ToaNewTreeDeptListActivity.class,5);
                     break;
                 case R.id.draw_person_click:
                         // Single-selection person picker with nothing preselected; its result
                         // returns under request code 100.
                         Bundle bundle=new Bundle();
                         bundle.putBoolean("multiple",false);
                         bundle.putString("selectedUsercodes","");
                         canGoForResult(ToaFactoryUserListActivity.class,100,bundle);
                     break;
             }
         }

    /**
     * Writes straight into the fragment's public query fields. Callers check
     * fileMainReadListFragment for null first and call its loadData afterwards to apply them.
     */
    public void setFragmentData(String qry_readstate,String qry_username,String qry_deptcode,String qry_begindocdate,String qry_enddocdate){
        fileMainReadListFragment.qry_readstate=qry_readstate;
        fileMainReadListFragment.qry_username=qry_username;
        fileMainReadListFragment.qry_deptcode=qry_deptcode;
        fileMainReadListFragment.qry_enddocdate=qry_enddocdate;
        fileMainReadListFragment.qry_begindocdate=qry_begindocdate;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers change nothing. On RESULT_OK the result Intent is expected to be
        // non-null.
        if(resultCode == Activity.RESULT_OK){
            Bundle bundle = data.getExtras();
            switch (requestCode){
                // The department picker returns a Map under "data". Its "fullname" is displayed
                // and its "code" is kept for the query.
                case 5:
                    //科室
                    Map dept = (Map) bundle.get("data");
                    if (dept != null){
                        drawBumenTxt.setText(CommonUtil.getTrimString(dept, "fullname"));
                        deptcode=CommonUtil.getTrimString(dept, "code");
                        drawClearBumen.setVisibility(View.VISIBLE);
                        drawClearBumenTag.setVisibility(View.GONE);
                    }
                    break;
                case 100:
                    //人员
                    drawClearPerson.setVisibility(View.VISIBLE);
                    drawClearPersonTag.setVisibility(View.GONE);
                    // The person picker returns plain "code" and "name" extras; name "A" with code
                    // "01" displays as "A[01]".
                    String upcode=data.getStringExtra("code");
                    String upname=data.getStringExtra("name");
                    passengercode=upcode;
                    passengername=upname;
                    drawPersonTxt.setText(passengername+"["+passengercode+"]");
                    break;

            }
        }
    }

    /**
     * Each filter row has a pair of icons: the clear icon is visible only while the field has
     * text, and its tag icon only while the field is empty. Clicking a clear icon empties the text
     * and, for person and department, the matching code field. The watchers keep each pair in step
     * when the text is set elsewhere, such as by cancel or setTime.
     */
    public void initClear(){
        drawClearStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing a date leaves any checked preset radio button checked.
                drawStarttime.setText("");
                drawClearStart.setVisibility(View.GONE);
                drawClearStartTag.setVisibility(View.VISIBLE);
            }
        });
        drawClearEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawEndtime.setText("");
                drawClearEnd.setVisibility(View.GONE);
                drawClearEndTag.setVisibility(View.VISIBLE);
            }
        });
        drawClearPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code and name are both cleared, so the next confirm sends no person filter.
                drawPersonTxt.setText("");
                passengercode="";
                passengername="";
                drawClearPerson.setVisibility(View.GONE);
                drawClearPersonTag.setVisibility(View.VISIBLE);
            }
        });
        drawClearBumen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawBumenTxt.setText("");
                deptcode="";
                drawClearBumen.setVisibility(View.GONE);
                drawClearBumenTag.setVisibility(View.VISIBLE);
            }
        });
        // The four watchers apply the same empty/non-empty rule, each to its own icon pair.
        drawStarttime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!s.toString().equals("")){
                    drawClearStart.setVisibility(View.VISIBLE);
                    drawClearStartTag.setVisibility(View.GONE);
                }else{
                    drawClearStart.setVisibility(View.GONE);
                    drawClearStartTag.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        drawEndtime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!s.toString().equals("")){
                    drawClearEnd.setVisibility(View.VISIBLE);
                    drawClearEndTag.setVisibility(View.GONE);
                }else{
                    drawClearEnd.setVisibility(View.GONE);
                    drawClearEndTag.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        drawPersonTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!s.toString().equals("")){
                    drawClearPerson.setVisibility(View.VISIBLE);
                    drawClearPersonTag.setVisibility(View.GONE);
                }else{
                    drawClearPerson.setVisibility(View.GONE);
                    drawClearPersonTag.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        drawBumenTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!s.toString().equals("")){
                    drawClearBumen.setVisibility(View.VISIBLE);
                    drawClearBumenTag.setVisibility(View.GONE);
                }else{
                    drawClearBumen.setVisibility(View.GONE);
                    drawClearBumenTag.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    /**
     * 日期选择框
     * @param isStartDate 点击的开始时间（true）/结束时间（false）按钮
     */
    private void alertDate(Boolean isStartDate){
        new DatePickDialog(this,false)
                .builder()
                .setTitle("选择日期")
                .setPositiveButton("确认", new DatePickListener() {
                    @Override
                    public void onClick(View v) {
                        // A date picked by hand overrides the presets, so all of them are
                        // unchecked first.
                        drawThreeday.setChecked(false);
                        drawLastweek.setChecked(false);
                        drawLastmonth.setChecked(false);
                        // Dates are compared as strings. This orders them by time only when both
                        // sides use the zero-padded yyyy-MM-dd layout, where, for example, "09"
                        // sorts before "10" in the month field.
                        String value = getDateValue().toString();
                        String timeStart = drawStarttime.getText().toString();
                        String timeEnd = drawEndtime.getText().toString();
                        if(isStartDate){
                            // A start date is accepted when no end is set or it is on or before
                            // the end; equal dates are allowed.
                            if(timeEnd.equals("") || value.compareTo(timeEnd)<=0){
                                drawClearStartTag.setVisibility(View.GONE);
                                drawClearStart.setVisibility(View.VISIBLE);
                                drawStarttime.setText(value);
                            }else{
                                BaseActivity.showToast(FileCenterActivity.this, "请选择起始时间小于结束时间");
                            }
                        }else{
                            // An end date must be on or after the current start, or the start must
                            // be empty. Otherwise a toast is shown and the field keeps its old
                            // value.
                            if(timeStart.equals("") || timeStart.compareTo(value)<=0){
                                drawClearEndTag.setVisibility(View.GONE);
                                drawClearEnd.setVisibility(View.VISIBLE);
                                drawEndtime.setText(value);
                            }else {
                                BaseActivity.showToast(FileCenterActivity.this, "请选择结束时间大于起始时间");
                            }
                        }
                    }
                }).setNegativeButton("取消", new DatePickListener() {
            // Cancel closes the picker without changing anything.
            @Override
            public void onClick(View v) {

            }
        }).show();
    }
    /**
     * Disables each direct child of the group without changing which button is checked.
     */
    public void disableRadioGroup(RadioGroup radioGroup) {
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            radioGroup.getChildAt(i).setEnabled(false);
        }
    }
    /**
     * Re-enables each direct child, the inverse of disableRadioGroup.
     */
    public void enableRadioGroup(RadioGroup radioGroup) {
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            radioGroup.getChildAt(i).setEnabled(true);
        }
    }

}

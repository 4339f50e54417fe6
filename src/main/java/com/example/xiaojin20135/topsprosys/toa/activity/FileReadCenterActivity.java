/*
 * Drives a filterable document-reading list: initView picks one of two list fragments from the
 * "ismain" extra and hands it the id, type and isfile values, while a right-hand drawer gathers
 * read state, date range, person and department into text views and activity fields. On confirm or
 * reset, setFragmentData copies those values into the active fragment's query fields, and only
 * then is that fragment's loadData called, so the copy must come before the reload. The active
 * fragment is not stored; each method re-reads the "ismain" extra to choose it. Person and
 * department come back through onActivityResult from picker screens under request codes 100 and 5.
 * The toolbar menu offers a confirmed read-all action and either a catalog screen or the drawer
 * toggle.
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
import com.example.xiaojin20135.topsprosys.toa.fragment.FileMainReadListFragment;
import com.example.xiaojin20135.topsprosys.toa.fragment.FileReadListFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * List screen with a right-hand filter drawer (read state, date range, person, department). The
 * filters are pushed into the shown list fragment (fileMainReadListFragment when "ismain" is "1",
 * else fileReadListFragment) before it reloads.
 */
public class FileReadCenterActivity extends ToolBarActivity {
    /**
     * Each filter row pairs a clear icon with a "_tag" placeholder icon, and exactly one of the
     * two is shown: the clear icon when the row's text is non-empty, the placeholder when it is
     * empty. The watchers in initClear keep this pairing in step.
     */
    @BindView(R.id.draw_yd)
    RadioButton drawYd;
    @BindView(R.id.draw_wd)
    RadioButton drawWd;
    @BindView(R.id.draw_buxian)
    RadioButton drawbuxian;
    @BindView(R.id.draw_isread)
    RadioGroup drawIsread;
    @BindView(R.id.draw_threeday)
    RadioButton drawThreeday;
    @BindView(R.id.draw_lastweek)
    RadioButton drawLastweek;
    @BindView(R.id.draw_lastmonth)
    RadioButton drawLastmonth;
    @BindView(R.id.draw_date_pear_group)
    RadioGroup drawDatePearGroup;
    @BindView(R.id.draw_starttime)
    TextView drawStarttime;
    @BindView(R.id.draw_clear_start)
    ImageView drawClearStart;
    @BindView(R.id.draw_clear_start_tag)
    ImageView drawClearStartTag;
    @BindView(R.id.draw_endtime)
    TextView drawEndtime;
    @BindView(R.id.draw_clear_end)
    ImageView drawClearEnd;
    @BindView(R.id.draw_clear_end_tag)
    ImageView drawClearEndTag;
    @BindView(R.id.draw_person_txt)
    TextView drawPersonTxt;
    @BindView(R.id.draw_clear_person)
    ImageView drawClearPerson;
    @BindView(R.id.draw_clear_person_tag)
    ImageView drawClearPersonTag;
    @BindView(R.id.draw_bumen_txt)
    TextView drawBumenTxt;
    @BindView(R.id.draw_clear_bumen)
    ImageView drawClearBumen;
    @BindView(R.id.draw_clear_bumen_tag)
    ImageView drawClearBumenTag;
    @BindView(R.id.draw_fenlei_txt)
    TextView drawFenleiTxt;

    /**
     * Defaults to "0" when the intent carries no "id" extra; it is passed to whichever list
     * fragment is created.
     */
    private String id = "0";

    /**
     * passengercode is only shown in the person text; the value sent to the fragment as
     * qry_username is passengername.
     */
    private String passengercode = "", passengername = "", deptcode = "";
    /**
     * Read-state filter value: "" means no limit, "1" read, "0" unread, as set by the drawIsread
     * listener.
     */
    private String isread = ""; //已读未读

    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.rightLayout)
    RelativeLayout rightLayout;//右边布局的id

    /**
     * Always created in initView, but it only receives arguments and reaches the screen when
     * "ismain" is not "1".
     */
    private FileReadListFragment fileReadListFragment;

    /**
     * Stays null unless "ismain" is "1"; every use of it is guarded by the same "ismain" check.
     */
    private FileMainReadListFragment fileMainReadListFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.file_center_activity_content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The toolbar title comes from the launching intent's "title" extra.
        setTitleText(getIntent().getStringExtra("title"));

        // The navigation icon closes the screen directly instead of going through onBackPressed.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        // One Bundle carries isfile, type and id to whichever fragment is shown.
        Bundle bundle = new Bundle();//创建Bundle对象

        if (getIntent().getExtras().getString("id") != null) {
            id = getIntent().getExtras().getString("id");
        }

        // Any isfile value other than "1" is normalised to "0" before it reaches the fragment.
        if (getIntent().getExtras().getString("isfile").equals("1")) {
            bundle.putString("isfile", "1");
        } else {
            bundle.putString("isfile", "0");
        }

        bundle.putString("type", getIntent().getStringExtra("type"));

        // fileReadListFragment is always created, even when the main fragment is shown.
        fileReadListFragment = new FileReadListFragment();

        bundle.putString("id", id);
        // Only the chosen fragment goes into R.id.fragment_container; replace removes any fragment
        // already there.
        if (getIntent().getStringExtra("ismain").equals("1")) {
            fileMainReadListFragment = new FileMainReadListFragment();
            fileMainReadListFragment.setArguments(bundle);//向fragment传值
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, fileMainReadListFragment)
                    .commit();
        } else {
            fileReadListFragment.setArguments(bundle);//向fragment传值
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, fileReadListFragment)
                    .commit();
        }

        // initClear must run after the views are bound, because it attaches listeners to the clear
        // icons and text views.
        initClear();

    }

    //嵌套右边布局
    public void openRightLayout() {
        // Toggles the drawer, so calling this from the drawer's confirm button closes it.
        if (drawerLayout.isDrawerOpen(rightLayout)) {
            drawerLayout.closeDrawer(rightLayout);
        } else {
            drawerLayout.openDrawer(rightLayout);
        }
    }

    /**
     * Nothing is fetched here; lists reload only when onViewClicked calls the active fragment's
     * loadData.
     */
    @Override
    protected void loadData() {
    }

    @Override
    protected void initEvents() {
        //时间选择的监听
        drawDatePearGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Each preset fills both dates, ending today and starting 3, 7 or 30 days back in
                // yyyy-MM-dd form. Any other checked id leaves the date text untouched.
                if (i == R.id.draw_threeday) {//最近三天
                    setTime(getDateBefore(new Date(), 3), getNowTime());
                }
                if (i == R.id.draw_lastweek) {//最近一周
                    setTime(getDateBefore(new Date(), 7), getNowTime());
                }
                if (i == R.id.draw_lastmonth) {//最近一月
                    setTime(getDateBefore(new Date(), 30), getNowTime());
                }
            }
        });

        //已读未读的监听
        drawIsread.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Only the variable changes here; the fragment sees the new read state after
                // setFragmentData runs on confirm or reset.
                if (i == R.id.draw_buxian) {//不限
                    isread = "";
                }
                if (i == R.id.draw_yd) {//已读
                    isread = "1";
                }
                if (i == R.id.draw_wd) {//未读
                    isread = "0";
                }

            }
        });
    }

    /**
     * The clear icons are shown directly here; the text watchers would also show them once the
     * text becomes non-empty.
     */
    public void setTime(String start, String end) {
        drawStarttime.setText(start);
        drawEndtime.setText(end);
        drawClearStart.setVisibility(View.VISIBLE);
        drawClearStartTag.setVisibility(View.GONE);
        drawClearEnd.setVisibility(View.VISIBLE);
        drawClearEndTag.setVisibility(View.GONE);
    }

    public static String getDateBefore(Date d, int day) {
        Calendar now = Calendar.getInstance();
        now.setTime(d);
        // Subtracting from DATE can go below 1; Calendar is lenient by default and rolls back into
        // earlier months. For example, on the 2nd of a month, a day value of 3 sets the date to
        // -1, which becomes the second-to-last day of the previous month.
        now.set(Calendar.DATE, now.get(Calendar.DATE) - day);
        // The yyyy-MM-dd pattern gives zero-padded, fixed-width strings, so alertDate's
        // String.compareTo orders them the same way as the calendar.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

        return df.format(now.getTime());
    }

    public static String getNowTime() {
        Date date = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

        return df.format(date);
    }

    /**
     * Back finishes the activity at once, even while the drawer is open.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu_title, menu);

        // Types "5" and "6" hide the first item. Every other type labels it "read all", and type
        // "4" also shows the second item as the catalog.
        if (getIntent().getStringExtra("type").equals("5") || getIntent().getStringExtra("type").equals("6")) {
            menu.getItem(0).setVisible(false);
        } else {
            menu.getItem(0).setTitle("全读");

            if (getIntent().getStringExtra("type").equals("4")) {
                menu.getItem(1).setVisible(true);
                menu.getItem(1).setTitle("目录");
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Read-all asks for confirmation first, then marks items through setRed on the fragment
        // chosen by "ismain".
        if (item.getItemId() == R.id.menu_item_common_title) {
            new AlertDialog.Builder(this)
                    .setTitle("提示")//设置对话框标题
                    .setMessage("确定全读所有信息吗?")//设置显示的内容
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            if (getIntent().getStringExtra("ismain").equals("1")) {

                                fileMainReadListFragment.setRed();
                            } else {
                                fileReadListFragment.setRed();
                            }
                        }
                    }).setNegativeButton("取消", null).show();

        } else {
            //判断该传值，否则直接rightlayout
            if (getIntent().getStringExtra("type").equals("4")) {
                Bundle bnd = new Bundle();
                bnd.putString("id", "0");
                bnd.putString("code", "");
                bnd.putString("title", "资料目录");
                bnd.putString("type", "4");
                canGo(FileMuluReadActivity.class, bnd);
            } else {
                openRightLayout();
            }
        }
        // The base class still receives every item after it has been handled here.
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.draw_confirm_btn, R.id.draw_cancle_btn, R.id.draw_person_click, R.id.draw_bumen_click, R.id.draw_starttime_ll, R.id.draw_endtime_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.draw_bumen_click://部门
                canGoForResult(ToaNewTreeDeptListActivity.class, 5);
                break;
            // Reset clears every filter, pushes the blank values and reloads at once, but the
            // drawer stays open, unlike confirm.
            case R.id.draw_cancle_btn://清空
                drawThreeday.setChecked(false);
                drawLastweek.setChecked(false);
                drawLastmonth.setChecked(false);

                drawStarttime.setText("");
                drawEndtime.setText("");
                drawPersonTxt.setText("");
                drawBumenTxt.setText("");

                // Checking the no-limit button also fires the drawIsread listener, which sets
                // isread to "" as well.
                drawbuxian.setChecked(true);

                passengercode = "";
                passengername = "";
                deptcode = "";
                isread = "";

                // The dates are read back from the text views just emptied above, so the fragment
                // gets "" for both.
                setFragmentData(isread, passengername, deptcode, drawStarttime.getText().toString(), drawEndtime.getText().toString());

                if (getIntent().getStringExtra("ismain").equals("1")) {
                    fileMainReadListFragment.loadData();
                } else {
                    fileReadListFragment.loadData();
                }
                break;
            case R.id.draw_confirm_btn://确定
                // Filters are taken as they stand: the read state from the field, the dates from
                // the text views, and the person and department from the values set by
                // onActivityResult or cleared by initClear.
                setFragmentData(isread, passengername, deptcode, drawStarttime.getText().toString(), drawEndtime.getText().toString());

                // The confirm button sits inside the open drawer, so this toggle closes it.
                openRightLayout();

                if (getIntent().getStringExtra("ismain").equals("1")) {
                    fileMainReadListFragment.loadData();
                } else {
                    fileReadListFragment.loadData();
                }
                break;
            case R.id.draw_starttime_ll:
                alertDate(true);
                break;
            case R.id.draw_endtime_ll:
                alertDate(false);
                break;
            case R.id.draw_person_click:
                Bundle nbnd2 = new Bundle();
                // Opens the user picker in single-selection mode with nothing preselected; its
                // answer arrives under request code 100.
                nbnd2.putBoolean("multiple", false);
                nbnd2.putString("selectedUsercodes", "");
                canGoForResult(ToaFactoryUserListActivity.class, 100, nbnd2);
                break;
        }
    }

    //传值操作
    public void setFragmentData(String isread, String passengername, String deptcode, String starttime, String endtime) {
        if (getIntent().getStringExtra("ismain").equals("1")) {
            fileMainReadListFragment.qry_readstate = isread;
            fileMainReadListFragment.qry_username = passengername;
            fileMainReadListFragment.qry_deptcode = deptcode;
            fileMainReadListFragment.qry_enddocdate = endtime;
            fileMainReadListFragment.qry_begindocdate = starttime;
            return;
        }
        fileReadListFragment.qry_readstate = isread;
        fileReadListFragment.qry_username = passengername;
        fileReadListFragment.qry_deptcode = deptcode;
        fileReadListFragment.qry_enddocdate = endtime;
        fileReadListFragment.qry_begindocdate = starttime;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 处理结果
        if (resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            switch (requestCode) { // 判断请求码，是为了确定数据来源
                case 100:
                    drawClearPerson.setVisibility(View.VISIBLE);
                    drawClearPersonTag.setVisibility(View.GONE);
                    // The picker returns "code" and "name" extras; the row shows them as
                    // name[code], for example "Li[1001]".
                    String usercode = data.getStringExtra("code");
                    String username = data.getStringExtra("name");

                    //用来查询
                    passengercode = usercode;
                    passengername = username;

                    drawPersonTxt.setText(passengername + "[" + passengercode + "]");
                    break;
                case 5:
                    // The department picker returns a Map under "data"; its "fullname" is shown
                    // and its "code" becomes the department filter, both read through
                    // CommonUtil.getTrimString.
                    Map m = (Map) bundle.get("data");
                    if (m != null) {
                        drawBumenTxt.setText(CommonUtil.getTrimString(m, "fullname"));
                        deptcode = CommonUtil.getTrimString(m, "code");
                        drawClearBumen.setVisibility(View.VISIBLE);
                        drawClearBumenTag.setVisibility(View.GONE);
                    }
                    break;

            }
        }
    }

    /**
     * The clear icons reset both the text and the matching field; the watchers below switch icon
     * and placeholder whenever text changes from any source.
     */
    public void initClear() {
        drawClearStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing a date here does not uncheck a preset range button, so the preset stays
                // checked after its dates are gone.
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
                // Both the person code and the name are reset, so confirm sends an empty user
                // filter.
                drawPersonTxt.setText("");

                passengercode = "";
                passengername = "";

                drawClearPerson.setVisibility(View.GONE);
                drawClearPersonTag.setVisibility(View.VISIBLE);
            }
        });

        drawClearBumen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawBumenTxt.setText("");

                // Only the department code is reset; the shown name is cleared just above.
                deptcode = "";

                drawClearBumen.setVisibility(View.GONE);
                drawClearBumenTag.setVisibility(View.VISIBLE);
            }
        });

        drawStarttime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty string counts as "no value": the placeholder is shown and the clear
                // icon is hidden.
                if (!s.toString().equals("")) {
                    drawClearStart.setVisibility(View.VISIBLE);
                    drawClearStartTag.setVisibility(View.GONE);
                } else {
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
                if (!s.toString().equals("")) {
                    drawClearEnd.setVisibility(View.VISIBLE);
                    drawClearEndTag.setVisibility(View.GONE);
                } else {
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
                if (!s.toString().equals("")) {
                    drawClearPerson.setVisibility(View.VISIBLE);
                    drawClearPersonTag.setVisibility(View.GONE);
                } else {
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
                if (!s.toString().equals("")) {
                    drawClearBumen.setVisibility(View.VISIBLE);
                    drawClearBumenTag.setVisibility(View.GONE);
                } else {
                    drawClearBumen.setVisibility(View.GONE);
                    drawClearBumenTag.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    //日期选择弹窗
    private void alertDate(final Boolean isStart) {
        // Choosing a date by hand always unchecks the three preset buttons, even if the date is
        // then rejected.
        DatePickDialog dialog = new DatePickDialog(this, false);
        dialog.builder().setTitle("选择日期")
                .setPositiveButton("确认", new DatePickListener() {
                    @Override
                    public void onClick(View view) {
                        drawThreeday.setChecked(false);
                        drawLastweek.setChecked(false);
                        drawLastmonth.setChecked(false);

                        // The picker's value is turned into a String and compared with
                        // String.compareTo against the current text of the other date.
                        String newTime = getDateValue().toString();
                        String oldStartDate = drawStarttime.getText().toString();
                        String oldEndDate = drawEndtime.getText().toString();

                        if (isStart) {//设置起始日期
                            // Only a start later than the existing end is rejected. An equal date
                            // is accepted, and an empty end allows any start.
                            if (!oldEndDate.equals("") && newTime.compareTo(oldEndDate) > 0) {
                                BaseActivity.showToast(FileReadCenterActivity.this,"请选择起始时间小于结束时间");
                            } else {
                                drawClearStartTag.setVisibility(View.GONE);
                                drawClearStart.setVisibility(View.VISIBLE);
                                drawStarttime.setText(newTime);
                            }
                        } else {//设置结束日期
                            // Mirror of the start check: an end earlier than the existing start is
                            // rejected with a toast, and the old end stays.
                            if (!oldStartDate.equals("") && oldStartDate.compareTo(newTime) > 0) {
                                BaseActivity.showToast(FileReadCenterActivity.this,"请选择结束时间大于起始时间");
                            } else {
                                drawClearEndTag.setVisibility(View.GONE);
                                drawClearEnd.setVisibility(View.VISIBLE);
                                drawEndtime.setText(newTime);
                            }
                        }
                    }
                }).setNegativeButton("取消", new DatePickListener() {
            @Override
            public void onClick(View view) {
            }
        }).show();
    }
}

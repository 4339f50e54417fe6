/*
 * Drives a meeting search screen that has two tabs and a right-side drawer holding the filter
 * form. Each tab is a MeetListFragment built with a different qry_typeselect value, "attend" or
 * "all". Meeting type, department and team are picked in other activities started for a result.
 * Their results come back through onActivityResult, which fills both the shown name and the
 * matching hidden id or code field, while dates come from a date dialog. Submitting puts every
 * filter into one map and passes it to each fragment's doQuery, and cancelling blanks the form and
 * then submits. Each filter row swaps between a clear icon, shown once a value is set, and a
 * search or calendar icon, shown when the row is empty.
 */
package com.example.xiaojin20135.topsprosys.record;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.view.DatePickDialog;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.MyDialog;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.plm.activity.MyTabActivity;
import com.example.xiaojin20135.topsprosys.record.base.RefListActivity;
import com.example.xiaojin20135.topsprosys.record.fragment.MeetListFragment;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaNewTreeDeptListActivity;
import com.example.xiaojin20135.topsprosys.util.ConvertUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 类的功能描述:会议查询
 */

public class MeetListActivity extends MyTabActivity {

    /**
     * Package-private so that MeetListActivity_ViewBinding can assign these view fields directly
     * from the layout; they are null again after its unbind.
     */
    DrawerLayout drawerLayout;

    RelativeLayout toolbar_search;

    RelativeLayout toolbar_notice;

    /**
     * Both tabs use the same fragment class and differ only in the qry_typeselect parameter given
     * to getInstance.
     */
    private MeetListFragment mAttendMeetFragment;
    private MeetListFragment mAllMeetFragment;
    /**
     * Parallel lists, where title map i labels fragment i; doSubmit casts every entry of
     * fragmentList to MeetListFragment, so only that type may be added.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
    private ArrayList<Map> titleList = new ArrayList<Map>();

    /**
     * The drawer's child view bound to search_right_layout; the toolbar search button opens and
     * closes it, and doSubmit closes it.
     */
    LinearLayout searchLayout;//加载布局

    EditText qry_name;
    TextView qry_meettypename;
    TextView qry_begintime;
    TextView qry_endtime;
    TextView qry_deptname;
    TextView qry_teamname;

    ImageView clear_begintime;
    ImageView calendar_begintime;
    ImageView clear_endtime;
    ImageView calendar_endtime;
    ImageView clear_team;
    ImageView search_team;
    ImageView clear_dept;
    ImageView search_dept;
    ImageView clear_meettype;
    ImageView search_meetype;

    /**
     * The positive-button listener reads the dialog field when clicked, so the field must be
     * assigned by createDialog before the user can press the button.
     */
    private View viewDialog; //加载布局
    private MyDialog myDialog;  //对话框
    private AlertDialog dialog;  //显示对话框

    /**
     * Hidden keys behind the shown names, sent by doSubmit; an empty string means the filter is
     * not set, and the clear buttons and doCancel reset them to that.
     */
    private String qry_deptcode = "";
    private String qry_teamid = "";
    private String qry_meettypeid = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("会议查询");
    }

    @Override
    protected void initView() {
        // The helpers below attach listeners to bound view fields and add tabs, so they run only
        // after the base class has finished its own view setup.
        super.initView();
        initFragment();
        initDrawerEvent();
        clickClearSelect();
        initNotice();
    }


    /**
     * Builds the "attend" and "all" fragments and their titles with Id "0" and "1", then hands
     * both lists to showTap in matching order.
     */
    private void initFragment() {
        Map parm1 = new HashMap();
        parm1.put("qry_typeselect","attend");
        mAttendMeetFragment = MeetListFragment.getInstance(this,parm1);

        Map parm2 = new HashMap();
        parm2.put("qry_typeselect","all");
        mAllMeetFragment = MeetListFragment.getInstance(this,parm2);

        Map maps1 = new HashMap();
        maps1.put("title","我的会议");
        maps1.put("Id","0");
        Map maps2 = new HashMap();
        maps2.put("title","全部会议");
        maps2.put("Id","1");

        // Fixed mode is set before showTap builds the tabs, so the two titles share the tab bar
        // width.
        setTabMode(TabLayout.MODE_FIXED);
        titleList.add(maps1);
        titleList.add(maps2);

        fragmentList.add(mAttendMeetFragment);
        fragmentList.add(mAllMeetFragment);


        showTap(titleList,fragmentList);

    }


    @Override
    protected int getLayoutId() {
        // Sets the drawer layout itself, then inflates search_meet_list and moves its
        // search_layout into the drawer container search_right_layout.
        setContentView(R.layout.activity_main_drawlayout);
        LayoutInflater mInflater = getLayoutInflater();
        LinearLayout content = (LinearLayout)findViewById(R.id.search_right_layout);
        LinearLayout content_layout=(LinearLayout)mInflater.inflate(R.layout.search_meet_list, null);
        LinearLayout search_layout = (LinearLayout)content_layout.findViewById(R.id.search_layout);
        // The inflated layout used a null root, so search_layout's only parent is content_layout,
        // which is never attached; adding it here moves the form into the drawer.
        content.addView(search_layout);
        return 0;
    }


    private void initDrawerEvent() {
        toolbar_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the drawer: a tap while it is open closes it, and a tap while it is
                // closed opens it.
                if (drawerLayout.isDrawerOpen(searchLayout)){
                    drawerLayout.closeDrawer(searchLayout);
                }else{
                    drawerLayout.openDrawer(searchLayout);
                }
            }
        });
    }

    private void initNotice() {
        toolbar_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //自定义弹框
                viewDialog = LayoutInflater.from(MeetListActivity.this).inflate(R.layout.dialog_toobar_notice,null);
                // A new dialog and a new view are built on each tap, so nothing from an earlier
                // notice dialog is reused.
                myDialog =new MyDialog(MeetListActivity.this);
                myDialog.setTitle("提示信息");
                myDialog.setView(viewDialog);
                myDialog.setViewLine();
                myDialog.setNegativeButtonVisible(false);
                myDialog.setPositiveButton("确定", new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog=myDialog.createDialog();
                dialog.show();
            }
        });
    }


    /**
     * Reached through the binding's click listeners; each case starts a picker, opens a date
     * dialog, or runs cancel or submit.
     */
    public void onViewClicked(View view){
        switch (view.getId()) {
            case R.id.click_meetype:
                //设置跳转参数
                Bundle meetTypebundle = new Bundle();
                Map showfield = new LinkedHashMap();
                showfield.put("fullname","名称");
                showfield.put("dispgradetype","级别类型");
                Map paramMap = new LinkedHashMap();
                paramMap.put("sidx","sortcode");
                paramMap.put("sord","asc");
                meetTypebundle.putSerializable("showFieldMap",(Serializable) showfield);
                meetTypebundle.putSerializable("paramMap",(Serializable) paramMap);
                meetTypebundle.putString("url",RetroUtil.MEET+RetroUtil.meetTypeList);
                meetTypebundle.putString("title","会议类型");
                meetTypebundle.putString("queryField","qry_name");
                // Request code 100 must match the meeting-type branch in onActivityResult; the
                // picker is told to show fullname and dispgradetype, sorted by sortcode ascending.
                canGoForResult(RefListActivity.class,100, meetTypebundle);
                break;
            case R.id.click_dept:
                // Request code 5 must match the department branch in onActivityResult.
                canGoForResult(ToaNewTreeDeptListActivity.class,5);
                break;
            case R.id.click_team:
                //设置跳转参数
                Bundle teambundle = new Bundle();
                Map maps1 = new LinkedHashMap();
                maps1.put("name","名称");
                maps1.put("disptype","类别");
                // Unlike the meeting-type picker, only the sort column is given here, with no sort
                // direction.
                Map paramMaps2 = new LinkedHashMap();
                paramMaps2.put("sidx","sortcode");
                teambundle.putSerializable("showFieldMap",(Serializable) maps1);
                teambundle.putSerializable("paramMap",(Serializable) paramMaps2);
                teambundle.putString("url",RetroUtil.MEET+RetroUtil.teamInfoList);
                teambundle.putString("title","团队列表");
                teambundle.putString("queryField","qry_name");
                // Request code 200 must match the team branch in onActivityResult.
                canGoForResult(RefListActivity.class,200, teambundle);
                break;
            case R.id.click_begintime:
                openDateDialog(true);
                break;
            case R.id.click_endtime:
                openDateDialog(false);
                break;
            case R.id.btn_cancle:
                doCancel();
                break;
            case R.id.btn_submit:
                doSubmit();
                break;
            default:
                break;
        }
    }

    //返回数据处理
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //如果是返回成功
        if(resultCode == RESULT_OK){
            Bundle b=data.getExtras();
            switch (requestCode){
                case 5://部门
                    // A missing or null "data" entry leaves the row unchanged, so a result without
                    // data cannot blank a filter.
                    Map depMap = (Map) b.get("data");
                    if (depMap!=null){
                        // The shown name and the hidden code come from separate keys, fullname and
                        // code; only the code is sent by doSubmit.
                        qry_deptname.setText(CommonUtil.getTrimString(depMap,"fullname"));
                        qry_deptcode = CommonUtil.getTrimString(depMap,"code");
                        clear_dept.setVisibility(View.VISIBLE);
                        search_dept.setVisibility(View.GONE);
                    }
                    break;
                case 100:
                    Map meetType = (Map) b.get("data");
                    if (meetType!=null){
                        qry_meettypename.setText(CommonUtil.getTrimString(meetType,"fullname"));
                        qry_meettypeid = CommonUtil.getTrimString(meetType,"id");
                        clear_meettype.setVisibility(View.VISIBLE);
                        search_meetype.setVisibility(View.GONE);
                    }
                    break;
                case 200:
                    Map teamType = (Map) b.get("data");
                    if (teamType!=null){
                        qry_teamname.setText(CommonUtil.getTrimString(teamType,"name"));
                        // Teams use the "name" key for display, while meeting types and
                        // departments use "fullname".
                        qry_teamid = CommonUtil.getTrimString(teamType,"id");
                        clear_team.setVisibility(View.VISIBLE);
                        search_team.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }


    /**
     * 提交查询
     */
    private void doSubmit() {
        // One map carries every filter, and unset ones go as empty strings; the same map instance
        // is passed to every fragment.
        Map<String, Object> map = new HashMap<>();
        map.put("qry_deptcode",qry_deptcode);
        map.put("qry_teamid", qry_teamid);
        // Only the meeting type id goes through ConvertUtil.convertToString; the dept code and
        // team id are put in as they are.
        map.put("qry_meettypeid", ConvertUtil.convertToString(qry_meettypeid));
        map.put("qry_begindatetime",qry_begintime.getText());
        map.put("qry_enddatetime",qry_endtime.getText());
        map.put("qry_name", qry_name.getText().toString());
        //调用各页面查询接口
        for (int i = 0; i <fragmentList.size() ; i++) {
            ((MeetListFragment)fragmentList.get(i)).doQuery(map);
        }
        // The drawer is closed only after every fragment has been given the query.
        drawerLayout.closeDrawer(searchLayout);
    }


    /**
     * 取消查询
     */
    private void doCancel() {
        // Clears each hidden key and shown text and restores each row's search or calendar icon;
        // it must finish before doSubmit reads these values.
        qry_meettypeid = "";
        qry_deptcode = "";
        qry_teamid = "";
        qry_meettypename.setText("");
        clear_meettype.setVisibility(View.GONE);
        search_meetype.setVisibility(View.VISIBLE);
        qry_begintime.setText("");
        clear_begintime.setVisibility(View.GONE);
        calendar_begintime.setVisibility((View.VISIBLE));
        qry_endtime.setText("");
        clear_endtime.setVisibility(View.GONE);
        calendar_endtime.setVisibility(View.VISIBLE);
        qry_deptname.setText("");
        clear_dept.setVisibility(View.GONE);
        search_dept.setVisibility(View.VISIBLE);
        qry_teamname.setText("");
        clear_team.setVisibility(View.GONE);
        search_team.setVisibility(View.VISIBLE);
        qry_name.setText("");
        // Submitting the now empty form makes both tabs reload with no filters, so cancelling also
        // shows unfiltered results.
        doSubmit();
    }

    /**
     * Date rows have no hidden field, because their text is the value sent, so clearing them only
     * blanks the text and swaps the icons.
     */
    private void clickClearSelect() {
        //清空日期单独点击
        clear_begintime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qry_begintime.setText("");
                clear_begintime.setVisibility(View.GONE);
                calendar_begintime.setVisibility((View.VISIBLE));
            }
        });

        clear_endtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qry_endtime.setText("");
                clear_endtime.setVisibility(View.GONE);
                calendar_endtime.setVisibility(View.VISIBLE);
            }
        });
        clear_dept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qry_deptcode = "";
                qry_deptname.setText("");
                clear_dept.setVisibility(View.GONE);
                search_dept.setVisibility(View.VISIBLE);
            }
        });
        clear_team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qry_teamid = "";
                qry_teamname.setText("");
                clear_team.setVisibility(View.GONE);
                search_team.setVisibility(View.VISIBLE);
            }
        });
        clear_meettype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qry_meettypeid = "";
                qry_meettypename.setText("");
                clear_meettype.setVisibility(View.GONE);
                search_meetype.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * 打开日期选择框
     */
    private void openDateDialog(final Boolean isStartDate) {
        // Each call builds a new picker; isStartDate chooses which row the confirmed value goes
        // into and which bound it is checked against.
        DatePickDialog datePickDialog = new DatePickDialog(MeetListActivity.this, false);
        datePickDialog.builder()
                .setTitle("选择日期")
                .setPositiveButton("确认", new DatePickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chosen value is compared as a string against the current other
                        // bound; an empty bound skips the check.
                        String selectedDatetime = getDateValue().toString();
                        String current_begindate = qry_begintime.getText().toString();
                        String current_enddate = qry_endtime.getText().toString();
                        if(isStartDate){
                            // String compareTo is lexicographic, so this order matches time order
                            // only when both values have the same fixed-width,
                            // most-significant-first format; an equal start and end is accepted.
                            if(!current_enddate.equals("")&&selectedDatetime.compareTo(current_enddate)>0){
                                BaseActivity.showToast(MeetListActivity.this, "请选择起始时间小于结束时间");
                            }else{
                                calendar_begintime.setVisibility(View.GONE);
                                clear_begintime.setVisibility(View.VISIBLE);
                                qry_begintime.setText(selectedDatetime);
                            }
                        }else{
                            // A rejected pick shows a toast and leaves the row's text and icons
                            // unchanged.
                            if(!current_begindate.equals("")&&current_begindate.compareTo(selectedDatetime)>0){
                                BaseActivity.showToast(MeetListActivity.this, "请选择结束时间大于起始时间");
                            }else{
                                calendar_endtime.setVisibility(View.GONE);
                                clear_endtime.setVisibility(View.VISIBLE);
                                qry_endtime.setText(selectedDatetime);
                            }
                        }
                    }
                })
                .setNegativeButton("取消", new DatePickListener() {
                    // Cancel leaves both date rows as they were.
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show();
    }
}

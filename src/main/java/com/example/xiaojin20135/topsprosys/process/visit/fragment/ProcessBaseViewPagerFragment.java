/*
 * Shows one reception record, with its clients, letters and form values, as a read-only detail
 * screen. The record id comes from the fragment arguments, and one request loads it. The response
 * fills the header text views and then builds label/value rows into six sections that can be
 * collapsed. In onCreateView the views are bound, the arguments read and the load started, and
 * then the title arrays, click handlers and section lists are prepared.
 * flowReceptionApply_ajaxLoadInfo stores the response maps and lists in fields and calls showInfo,
 * which calls showVisitData to add rows and reveal the sections one after another. formMap, built
 * from the form values, is shared by the form, other and grade sections.
 */
package com.example.xiaojin20135.topsprosys.process.visit.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.example.xiaojin20135.basemodule.fragment.base.BaseFragment;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.plm.adapter.MyViewPagerAdapter;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaContentDetailActivity;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Timed;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class ProcessBaseViewPagerFragment extends BaseFragment {
    /**
     * One-letter type prefixes on title-array entries. An entry reads as type letter, one
     * separator character, then the key. "t" is formatted as date and time, "d" as a date, "n" as
     * a number, and "s" or any other letter as plain text.
     */
    private static final String STR_TYPE = "s";
    private static final String TIME_TYPE = "t";
    private static final String DATE_TYPE = "d";
    private static final String NUM_TYPE = "n";
    LinearLayout ll_visiting_aim;
    TextView tv_clienttype;
    LinearLayout ll_visiting_form;
    LinearLayout ll_visiting_grade;
    LinearLayout ll_visiting_topic;
    LinearLayout ll_visiting_user;
    LinearLayout ll_visiting_user_list;
    LinearLayout ll_visiting_time;
    TextView tv_visit_leave_time;
    LinearLayout tv_title_visiting_user;
    TextView tv_visit_time;
    LinearLayout ll_visiting_other;
    LinearLayout ll_visiting_letterList;
    ImageView iv_visiting_form;
    ImageView iv_visiting_aim;
    ImageView iv_visiting_other;
    LinearLayout tv_title_visiting_grade;
    ImageView iv_visiting_grade;
    ImageView iv_visiting_topic;
    LinearLayout tv_title_visiting_topic;
    ImageView iv_visiting_user;
    LinearLayout tv_title_visiting_aim;
    LinearLayout tv_title_visiting_time;
    LinearLayout tv_title_visiting_other;
    TextView tv_dispclientcount;
    TextView tv_dispvisitpurpose;
    LinearLayout tv_title_visiting_form;
    TextView tv_applymobile;
    TextView tv_applytime;
    TextView tv_dispclientids;
    TextView tv_dispapplydeptid;
    View line_userr;
    LinearLayout ll_clientName;
    LinearLayout ll_clientCount;
    TextView tv_clientCategory;
    TextView tv_dispapplyuserid;
    TextView tv_about_user;
    TextView tv_topic;
    TextView tv_dispstate;
    TextView tv_dispclientgrade;

    protected MyViewPagerAdapter viewPagerAdapter;
    protected ArrayList<Fragment> fragments = new ArrayList<>();
    public List<Map> fileList = new ArrayList();
    List<String> titlesArr = new ArrayList<>();
    Unbinder unbinder;
    /**
     * Set by showInfo to the record's visitpurpose with one comma added on each side, so "2,5" is
     * stored as ",2,5,".
     */
    public String visitpurpose;

    private Map map;
    private String mobileForm;
    public String logType = "";
    public String levelType = "";
    public String levelName = "";
    private List<Map<String, String>> projectlevelTypeList;
    private List<String> mTitle = new ArrayList<>();
    private String filePrefix = "";
    public String methodName = "";
    public String codemethodName = "";
    public String sourceId = "";
    public String approvalOpinionInfo = "";

    /**
     * Record state parsed as a double from the reception map; the values 4 and 9 start the extra
     * request in tryTo.
     */
    private double state = 0;
    private String projectid = "";
    public String username = "";
    public String usercode = "";
    protected String basePath;
    private String[] formTitleArr;
    private String[] gradeTitleArr;
    private String[] ohterTitleArr;
    private String[] letterTitleArr;
    private String[] clientTitleArr;
    private String[] tripTitleArr;
    private String[] aimTitleArr;

    /**
     * Main record map taken from the response's "reception" entry. It feeds the header fields and
     * the aim, topic, other and first grade rows. It is replaced, not merged, on each successful
     * load.
     */
    private Map reception = new HashMap();
    private Map trip = new HashMap();
    private List<Map> clientList = new ArrayList<>();
    private List<Map> letterList = new ArrayList<>();
    private List<Map> tripList = new ArrayList<>();
    private List<Map> formValueList = new ArrayList<>();
    private List<Map> formRelationList = new ArrayList<>();
    private Map dataMap = new HashMap();
    /**
     * Maps componentcode to its display text. showVisitFormValues fills it, and showVisitOther and
     * showVisitGrade then read it, so those two would see an empty map if they ran first.
     */
    private Map formMap = new HashMap();
    /**
     * Record id from the "sourceId" argument, read in onCreate. loadInfo sends it as text and
     * tryTo sends it as a number.
     */
    private String id = "";
    private List<Map<String, String>> approveTypeList;
    private String applyuserid = "";
    /**
     * Starts as "1" and is replaced by the response's hiddenclientinfo on each successful load.
     */
    private String hiddenclientinfo = "1";
    private List<Map<String, String>> pmTypeList;
    private double showfinishbutton;
    private String nodeinsid = "";
    private String approvaluserid = "";
    private String userId;


    Animation animationFadeIn;
    private ObjectAnimator objectAnimatorTo;
    private ObjectAnimator objectAnimatorBack;
    private int index = 10;

    /**
     * Every call creates a new instance.
     */
    public static ProcessBaseViewPagerFragment getInstance() {
        // No arguments are set here, yet onCreate and init call getArguments(). The caller must
        // attach a Bundle with "sourceId" and the other keys before the fragment is created, or
        // those calls fail on null.
        ProcessBaseViewPagerFragment baseViewPagerFragment = new ProcessBaseViewPagerFragment();
        return baseViewPagerFragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = layoutInflater.inflate(getLayoutId(), viewGroup, false);
        // Views must be bound before init, initVisit and the response handler touch the view
        // fields.
        bindView(view);
        unbinder = ButterKnife.bind(this, view);
        init();
        // The request starts before initVisit. showVisitData needs the title arrays and section
        // lists that initVisit sets, and skips any section whose title array is still null. So
        // initVisit must finish before the response is handled.
        loadInfo();
        initVisit();
        return view;
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // getArguments() must be non-null. onCreate runs before onCreateView, so id is ready when
        // loadInfo sends it.
        id = getArguments().getString("sourceId");
    }

    private boolean showAllFlag = false;
    /**
     * Shared timing in milliseconds: fades and arrow rotations last 100 ms, and showAllFragment
     * reveals sections 50 ms apart.
     */
    private int duration = 100;
    private  ArrayList<LinearLayout> llList=new ArrayList<>();
    private  ArrayList<ImageView> ivList=new ArrayList<>();
    private void initVisit() {
        initTitleArr();
        initMyEvents();

        // One fade-in shared by every section. setFillAfter(false) means the alpha change is not
        // kept when the animation ends, so the view returns to its normal opacity.
        animationFadeIn = new AlphaAnimation(0, 1);
        animationFadeIn.setDuration(duration);
        animationFadeIn.setFillAfter(false);
        // llList and ivList are fields that are cleared here, so each run of initVisit leaves
        // exactly six entries in each, taken from the current view.
        llList.clear();
        ivList.clear();
        // Positions matter: showAllFragment pairs llList.get(i) with ivList.get(i). Changing the
        // order in either list changes which arrow turns with which section.
        llList.add(ll_visiting_user_list);
        llList.add(ll_visiting_aim);
        llList.add(ll_visiting_topic);
        llList.add(ll_visiting_grade);
        llList.add(ll_visiting_form);
        llList.add(ll_visiting_other);


        ivList.add(iv_visiting_user);
        ivList.add(iv_visiting_aim);
        ivList.add(iv_visiting_form);
        ivList.add(iv_visiting_grade);
        ivList.add(iv_visiting_other);
        ivList.add(iv_visiting_topic);

    }

    private void initTitleArr() {
        // Each array entry drives one row. getIdentifier returns 0 for a missing resource, and
        // getString(0) then throws, so every entry needs a matching string resource.
        clientTitleArr = this.getResources().getStringArray(R.array.visiting_client_info);
        letterTitleArr = this.getResources().getStringArray(R.array.visiting_letter_info);
        aimTitleArr = this.getResources().getStringArray(R.array.visiting_aim);
        formTitleArr = this.getResources().getStringArray(R.array.visiting_form_pick);
        ohterTitleArr = this.getResources().getStringArray(R.array.visiting_other);
        gradeTitleArr = this.getResources().getStringArray(R.array.visiting_grade);
    }

    private void showVisitData() {
        // Rows are only appended to the section layouts and nothing removes earlier ones, so a
        // second successful load would add a second copy of every row.
        showVisitUserList();
        showVisitLetterList();
        showVisitAim();
        showVisitTopic();
        // Must stay before showVisitOther and showVisitGrade, because it fills formMap, which both
        // of them read.
        showVisitFormValues();
        showVisitOther();
        showVisitGrade();
        // Reveals all six sections in turn and sets their arrows to 0 degrees.
        showAllFragment(View.VISIBLE,0);

    }

    private void showVisitOther() {
        if (ohterTitleArr != null) {


            for (int i = 0; i < ohterTitleArr.length; i++) {
                String title = ohterTitleArr[i];
                LinearLayout linear = (LinearLayout) getLayoutInflater().inflate(R.layout.item_form_text, null);
                int leftId = getResources().getIdentifier("visit_" + title, "string", "com.example.xiaojin20135.topsprosys");
                TextView leftTv = (TextView) linear.findViewById(R.id.tv_left);
                leftTv.setText(getResources().getString(leftId));
                // Each entry gives one row labelled from "visit_" plus the entry. Its value comes
                // from reception, except writerperson, which is read from formMap.
                if (!ohterTitleArr[i].equals("writerperson")) {
                    TextView rightTv = (TextView) linear.findViewById(R.id.tv_value);
                    rightTv.setText(CommonUtil.isDataNull(reception, title));
                } else {
                    TextView rightTv = (TextView) linear.findViewById(R.id.tv_value);
                    rightTv.setText(CommonUtil.isDataNull(formMap, title));
                }

                ll_visiting_other.addView(linear);
            }

        }

    }

    private void showVisitFormValues() {
        if (formTitleArr != null) {
            // Stores componentcode mapped to dispvalue, or to the raw value when dispvalue is
            // empty. A later item with the same componentcode overwrites an earlier one.
            for (Map item : formValueList) {
                if ("".equals(CommonUtil.isDataNull(item, "dispvalue"))) {
                    formMap.put(CommonUtil.isDataNull(item, "componentcode"), CommonUtil.isDataNull(item, "value"));
                } else {
                    formMap.put(CommonUtil.isDataNull(item, "componentcode"), CommonUtil.isDataNull(item, "dispvalue"));
                }

            }
            // visible records whether the current section, counted from its last title, has added
            // any row. It starts at 1 so the first title always gets a row of its own.
            int visible = 1;
            LinearLayout titleLiner2 = null;
            // Example with entries "s_title_A", "s_x", "s_title_B", "s_y", where only y is in
            // formMap. A adds a title row and sets visible to 0. x is absent. B finds visible 0
            // and relabels A's row with B's label. y adds a row and sets visible to 1. The result
            // is one title row labelled B followed by y.
            for (int i = 0; i < formTitleArr.length; i++) {
                // Index 0 holds the type letter, and the key starts at index 2.
                String key = formTitleArr[i].substring(2);
                String type = formTitleArr[i].substring(0, 1);
                int leftId = getResources().getIdentifier("visit_" + key, "string", "com.example.xiaojin20135.topsprosys");
                // substring(0, 5) needs keys of at least five characters; a shorter key throws
                // StringIndexOutOfBoundsException.
                if (key.substring(0, 5).equals("title")) {

                    // An empty previous section reuses its title row for this title
                    if (visible != 0) {
                        titleLiner2 = (LinearLayout) getLayoutInflater().inflate(R.layout.item_form_title, null);
                        TextView leftTv = (TextView) titleLiner2.findViewById(R.id.tv_left);
                        leftTv.setText(getResources().getString(leftId));
                        leftTv.setBackgroundColor(getResources().getColor(R.color.restaurant_floor));
                        leftTv.setPadding(50, 10, 0, 10);
                        ll_visiting_form.addView(titleLiner2);
                    } else {
                        if (titleLiner2 != null)
                            ((TextView) titleLiner2.findViewById(R.id.tv_left)).setText(getResources().getString(leftId));
                    }

                    // The three relation sections list formRelationList entries whose sourcetype
                    // matches. The first match adds a header row showing its dispenabled text, and
                    // each match adds a row whose value opens the detail screen. Any match marks
                    // the section visible.
                    if (formTitleArr[i].equals("s_title_pick")) {
                        visible = 0;
                        boolean fristOne = true;
                        for (final Map item : formRelationList) {
                            if (CommonUtil.isDataNull(item, "sourcetype").equals("ToaCarApply")) {
                                if (fristOne) {
                                    LinearLayout llpick = (LinearLayout) getLayoutInflater().inflate(R.layout.item_form_hotel_isneed, null);
                                    ((TextView) llpick.findViewById(R.id.tv_left_isneed)).setText(CommonUtil.isDataNull(item, "dispenabled"));
                                    ll_visiting_form.addView(llpick);
                                    fristOne = false;
                                }
                                visible = 1;
                                LinearLayout linear = (LinearLayout) getLayoutInflater().inflate(R.layout.item_form_hotel, null);
                                TextView rightTv = (TextView) linear.findViewById(R.id.tv_value);
                                ((TextView) linear.findViewById(R.id.tv_left)).setText("车辆申请：");
                                rightTv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("subCodeName", "indexCar");
                                        // Writes id from sourceid into the relation map itself, so
                                        // the change stays in formRelationList. The cast to
                                        // Serializable requires that map instance to implement it.
                                        if (!CommonUtil.isDataNull(item, "sourceid").equals("")) {
                                            item.put("id", CommonUtil.isDataNull(item, "sourceid"));
                                        }
                                        bundle.putSerializable("map", (Serializable) item);
                                        canGo(ToaContentDetailActivity.class, bundle);
                                    }
                                });
                                ((TextView) linear.findViewById(R.id.tv_left_isneed)).setText(CommonUtil.isDataNull(item, "dispenabled"));
                                rightTv.setText("[" + CommonUtil.isDataNull(item, "dispstate") + "],点击查看详情");
                                ll_visiting_form.addView(linear);
                            }
                        }
                    }
                    //提供酒店
                    else if (formTitleArr[i].equals("s_title_hotel")) {
                        visible = 0;
                        boolean fristOne = true;
                        for (final Map item : formRelationList) {
                            if (CommonUtil.isDataNull(item, "sourcetype").equals("ToaHotelApply")) {

                                if (fristOne) {
                                    LinearLayout llpick = (LinearLayout) getLayoutInflater().inflate(R.layout.item_form_hotel_isneed, null);
                                    ((TextView) llpick.findViewById(R.id.tv_left_isneed)).setText(CommonUtil.isDataNull(item, "dispenabled"));
                                    ll_visiting_form.addView(llpick);
                                    fristOne = false;
                                }
                                visible = 1;
                                LinearLayout linear = (LinearLayout) getLayoutInflater().inflate(R.layout.item_form_hotel, null);
                                TextView rightTv = (TextView) linear.findViewById(R.id.tv_value);
                                ((TextView) linear.findViewById(R.id.tv_left)).setText("宿舍申请：");
                                // Same click handling as the pick rows, with the hotel
                                // subCodeName.
                                rightTv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("subCodeName", "indexHotel");
                                        if (!CommonUtil.isDataNull(item, "sourceid").equals("")) {
                                            item.put("id", CommonUtil.isDataNull(item, "sourceid"));

                                        }
                                        bundle.putSerializable("map", (Serializable) item);
                                        canGo(ToaContentDetailActivity.class, bundle);
                                    }
                                });
                                ((TextView) linear.findViewById(R.id.tv_left_isneed)).setText(CommonUtil.isDataNull(item, "dispenabled"));
                                rightTv.setText("[" + CommonUtil.isDataNull(item, "dispstate") + "],点击查看详情");
                                ll_visiting_form.addView(linear);

                            }
                        }


                    }
                    //申请礼品
                    else if (formTitleArr[i].equals("s_title_gift")) {
                        visible = 0;
                        boolean fristOne = true;

                        for (final Map item : formRelationList) {
                            if (CommonUtil.isDataNull(item, "sourcetype").equals("ToaPresentUse")) {

                                if (fristOne) {
                                    LinearLayout llpick = (LinearLayout) getLayoutInflater().inflate(R.layout.item_form_hotel_isneed, null);
                                    ((TextView) llpick.findViewById(R.id.tv_left_isneed)).setText(CommonUtil.isDataNull(item, "dispenabled"));
                                    ll_visiting_form.addView(llpick);
                                    fristOne = false;
                                }
                                visible = 1;
                                LinearLayout linear = (LinearLayout) getLayoutInflater().inflate(R.layout.item_form_hotel, null);
                                TextView rightTv = (TextView) linear.findViewById(R.id.tv_value);
                                ((TextView) linear.findViewById(R.id.tv_left)).setText("礼品申请：");
                                rightTv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("subCodeName", "indexPresentUse");
                                        if (!CommonUtil.isDataNull(item, "sourceid").equals("")) {
                                            item.put("id", CommonUtil.isDataNull(item, "sourceid"));
                                        }
                                        bundle.putSerializable("map", (Serializable) item);
                                        canGo(ToaContentDetailActivity.class, bundle);
                                    }
                                });
                                rightTv.setText("[" + CommonUtil.isDataNull(item, "dispstate") + "],点击查看详情");
                                ll_visiting_form.addView(linear);

                            }
                        }
                    } else {
                        // Any other title leaves visible at 0, so its section is hidden or
                        // relabelled unless a following field row is shown.
                        visible = 0;
                    }

                } else {
                    // A field row appears only when formValueList supplied the key; an absent key
                    // adds nothing, not even an empty row.
                    if (formMap.containsKey(key)) {
                        Log.d(TAG, "showVisitFormValues: " + key);
                        if (!key.equals("meetcardremarkclient") || canSee()) {
                            visible = 1;
                            LinearLayout linear = (LinearLayout) getLayoutInflater().inflate(R.layout.item_form_text, null);
                            TextView leftTv = (TextView) linear.findViewById(R.id.tv_left);
                            leftTv.setText(getResources().getString(leftId));
                            TextView rightTv = (TextView) linear.findViewById(R.id.tv_value);
                            // The type letter picks the formatter; an unknown letter falls back to
                            // plain text like "s".
                            if (type.equals(TIME_TYPE)) {
                                rightTv.setText(CommonUtil.isDateAndTimeNull(formMap, key));
                            } else if (type.equals(DATE_TYPE)) {
                                rightTv.setText(CommonUtil.isDateNull(formMap, key));
                            } else if (type.equals(NUM_TYPE)) {
                                rightTv.setText(CommonUtil.isNumberNull(formMap, key));
                            } else if (type.equals(STR_TYPE)) {
                                rightTv.setText(CommonUtil.isDataNull(formMap, key));
                            } else {
                                rightTv.setText(CommonUtil.isDataNull(formMap, key));
                            }
                            ll_visiting_form.addView(linear);
                        }

                    }
                }
            }
            // Only the last section is checked here; earlier empty sections were already handled
            // by relabelling their title row for the next title.
            if (visible == 0) {

                if (titleLiner2 != null)
                    titleLiner2.setVisibility(View.GONE);
            }
        }

    }

    private boolean canSee() {
        return true;
    }

    private void showVisitGrade() {
        if (gradeTitleArr != null) {
            for (int i = 0; i < gradeTitleArr.length; i++) {
                String title = gradeTitleArr[i];
                LinearLayout linear = (LinearLayout) getLayoutInflater().inflate(R.layout.item_form_text, null);
                // Entries are used as resource names as they stand, and the map key is the entry
                // without its first six characters.
                int leftId = getResources().getIdentifier(title, "string", "com.example.xiaojin20135.topsprosys");
                TextView leftTv = (TextView) linear.findViewById(R.id.tv_left);
                leftTv.setText(getResources().getString(leftId));
                // The first entry is always shown and reads reception. Later entries are shown
                // only when formMap has their key.
                if (i == 0) {
                    TextView rightTv = (TextView) linear.findViewById(R.id.tv_value);
                    rightTv.setText(CommonUtil.isDataNull(reception, title.substring(6)));
                    ll_visiting_grade.addView(linear);
                } else {
                    if (formMap.containsKey(title.substring(6))) {
                        TextView rightTv = (TextView) linear.findViewById(R.id.tv_value);
                        rightTv.setText(CommonUtil.isDataNull(formMap, title.substring(6)));
                        ll_visiting_grade.addView(linear);
                    }
                }

            }
        }
    }


    private void showVisitTopic() {

        // A single row with a fixed label and the record's topic, added once per call.
        LinearLayout linear = (LinearLayout) getLayoutInflater().inflate(R.layout.item_form_text, null);
        TextView leftTv = (TextView) linear.findViewById(R.id.tv_left);
        leftTv.setText("交流主题：");
        TextView rightTv = (TextView) linear.findViewById(R.id.tv_value);
        rightTv.setText(CommonUtil.isDataNull(reception, "topic"));
        ll_visiting_topic.addView(linear);
    }

    private void showVisitAim() {

        if (aimTitleArr != null) {

            for (int i = 0; i < aimTitleArr.length; i++) {
                String title = aimTitleArr[i];
                LinearLayout linear = (LinearLayout) getLayoutInflater().inflate(R.layout.item_form_text, null);
                int leftId = getResources().getIdentifier(title, "string", "com.example.xiaojin20135.topsprosys");
                TextView leftTv = (TextView) linear.findViewById(R.id.tv_left);

                leftTv.setText(getResources().getString(leftId));
                TextView rightTv = (TextView) linear.findViewById(R.id.tv_value);
                // A null value shows as an empty string. Any other value goes through string
                // concatenation, so a number shows in its toString form.
                rightTv.setText((reception.get(title.substring(6)) == null ? "" : reception.get(title.substring(6))+ ""));

                ll_visiting_aim.addView(linear);
            }
        }
    }

    // Applies visibility and arrow rotation to the sections one after another
    private void showAllFragment(int show, int rotate)  {
        // interval emits 0, 1, 2… every 50 ms, and take(7) stops after 0 to 6. Ticks 0 to 5 each
        // update one section, so section i changes about 50·(i+1) ms after the call, and the size
        // check ignores tick 6. timeInterval only wraps each tick in Timed, and observeOn runs the
        // view work on the main thread.
        Observable.interval(duration/2, TimeUnit.MILLISECONDS).take(7).timeInterval().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Timed<Long>>() {
            @Override
            public void accept(Timed<Long> o) throws Exception {
                if (o.value() < llList.size()) {
                    int index = (int) (o.value() - 0);
                    LinearLayout ll=llList.get(index);
                    ImageView img=ivList.get(index);
                    img.setRotation(rotate);
                    ll.setVisibility(show);
                }
            }
        });
    }

    private void initMyEvents() {


        // Dials whatever text tv_applymobile holds at tap time, which showInfo sets from
        // applymobile.
        tv_applymobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("是否拨打电话?");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_DIAL opens the dialer without placing the call
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tv_applymobile.getText().toString()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
                builder.setNegativeButton("取消", null);
                builder.show();
            }
        });




        // The same toggle as showFragment, written out for the client section. The arrow is
        // iv_visiting_user, while the layout toggled is ll_visiting_user_list.
        tv_title_visiting_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ll_visiting_user_list.getVisibility() == View.GONE) {
                    ll_visiting_user_list.startAnimation(animationFadeIn);
                    ll_visiting_user_list.setVisibility(View.VISIBLE);
                    objectAnimatorTo = ObjectAnimator.ofFloat(iv_visiting_user, "rotation", 0f, 90f);
                    objectAnimatorTo.setDuration(duration);
                    objectAnimatorTo.start();
                } else {
                    ll_visiting_user_list.setVisibility(View.GONE);
                    objectAnimatorBack = ObjectAnimator.ofFloat(iv_visiting_user, "rotation", 90f, 0);
                    objectAnimatorBack.setDuration(duration);
                    objectAnimatorBack.start();
                }
            }
        });


        // Each remaining header toggles its own section and arrow through showFragment.
        tv_title_visiting_aim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(ll_visiting_aim, iv_visiting_aim);
            }
        });

        tv_title_visiting_topic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(ll_visiting_topic, iv_visiting_topic);
            }
        });
        tv_title_visiting_grade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(ll_visiting_grade, iv_visiting_grade);
            }
        });
        tv_title_visiting_form.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(ll_visiting_form, iv_visiting_form);
            }
        });
        tv_title_visiting_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(ll_visiting_other, iv_visiting_other);
            }
        });

    }

    private void showFragment(LinearLayout ll_visiting_aim, ImageView iv_visiting_aim) {
        // GONE means collapsed: fade in, show the section and turn the arrow from 0 to 90 degrees.
        // Otherwise hide at once and turn it from 90 back to 0. The start angles are fixed, so an
        // arrow at another angle jumps to the start angle first.
        if (ll_visiting_aim.getVisibility() == View.GONE) {
            ll_visiting_aim.startAnimation(animationFadeIn);
            ll_visiting_aim.setVisibility(View.VISIBLE);

            // The animator fields only keep the latest animator; each tap creates a new one.
            objectAnimatorTo = ObjectAnimator.ofFloat(iv_visiting_aim, "rotation", 0f, 90f);
            objectAnimatorTo.setDuration(duration);
            objectAnimatorTo.start();
        } else {
            ll_visiting_aim.setVisibility(View.GONE);
            objectAnimatorBack = ObjectAnimator.ofFloat(iv_visiting_aim, "rotation", 90f, 0);
            objectAnimatorBack.setDuration(duration);
            objectAnimatorBack.start();
        }
    }

    private void showVisitLetterList() {
        // Nothing is added when letterList is empty, not even the header.
        if (letterList != null && letterTitleArr != null) {
            for (int i = 0; i < letterList.size(); i++) {
                Map temp = letterList.get(i);
                LinearLayout line = null;
                // The first item gets the header row and each later one starts with a separator
                // line, so the section reads header, rows, line, rows and so on.
                if (i == 0) {
                    line = (LinearLayout) getLayoutInflater().inflate(R.layout.item_form_title, null);
                    TextView leftTv = (TextView) line.findViewById(R.id.tv_left);
                    leftTv.setBackgroundColor(getResources().getColor(R.color.restaurant_floor));
                    leftTv.setPadding(50, 10, 0, 10);
                    leftTv.setText("邀请函");
                    ll_visiting_letterList.addView(line);
                } else {
                    line = ((LinearLayout) getLayoutInflater().inflate(R.layout.item_form_line, null));
                    ll_visiting_letterList.addView(line);
                }
                for (int j = 0; j < letterTitleArr.length; j++) {
                    String title = letterTitleArr[j];
                    String type = title.substring(0, 1);
                    String key = title.substring(2);
                    LinearLayout linear = (LinearLayout) getLayoutInflater().inflate(R.layout.item_form_text, null);
                    // Labels use the "visit_letter_" prefix, unlike the client rows, which use
                    // "visit_".
                    int leftId = getResources().getIdentifier("visit_letter_" + key, "string", "com.example.xiaojin20135.topsprosys");
                    TextView leftTv = (TextView) linear.findViewById(R.id.tv_left);
                    leftTv.setText(getResources().getString(leftId));
                    TextView rightTv = (TextView) linear.findViewById(R.id.tv_value);
                    if (type.equals(TIME_TYPE)) {
                        rightTv.setText(CommonUtil.isDateAndTimeNull(temp, key));
                    } else if (type.equals(DATE_TYPE)) {
                        rightTv.setText(CommonUtil.isDateNull(temp, key));
                    } else if (type.equals(NUM_TYPE)) {
                        rightTv.setText(CommonUtil.isNumberNull(temp, key));
                    } else if (type.equals(STR_TYPE)) {
                        rightTv.setText(CommonUtil.isDataNull(temp, key));
                    } else {
                        rightTv.setText(CommonUtil.isDataNull(temp, key));
                    }
                    ll_visiting_letterList.addView(linear);
                }
            }
        }
    }

    private void showVisitUserList() {
        if (clientList != null && clientTitleArr != null) {
            for (int i = 0; i < clientList.size(); i++) {
                Map temp = clientList.get(i);
                LinearLayout line = null;
                if (i == 0) {
                    line = (LinearLayout) getLayoutInflater().inflate(R.layout.item_form_title, null);
                    TextView leftTv = (TextView) line.findViewById(R.id.tv_left);
                    leftTv.setBackgroundColor(getResources().getColor(R.color.restaurant_floor));
                    leftTv.setPadding(50, 10, 0, 10);
                    leftTv.setText("客户信息");
                    ll_visiting_user.addView(line);
                } else {
                    line = ((LinearLayout) getLayoutInflater().inflate(R.layout.item_form_line, null));
                    ll_visiting_user.addView(line);
                }
                for (int j = 0; j < clientTitleArr.length; j++) {
                    String title = clientTitleArr[j];
                    String type = title.substring(0, 1);
                    String key = title.substring(2);
                    LinearLayout linear = (LinearLayout) getLayoutInflater().inflate(R.layout.item_form_text, null);
                    int leftId = getResources().getIdentifier("visit_" + key, "string", "com.example.xiaojin20135.topsprosys");
                    TextView leftTv = (TextView) linear.findViewById(R.id.tv_left);
                    leftTv.setText(getResources().getString(leftId));
                    TextView rightTv = (TextView) linear.findViewById(R.id.tv_value);
                    // The listener reads the view's text at tap time, so attaching it before the
                    // text is set below makes no difference.
                    if (key.equals("tele")) {
                        rightTv.setTextColor(getResources().getColor(R.color.colorPrimary));
                        rightTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                call(((TextView) v).getText().toString());
                            }
                        });
                    }
                    if (type.equals(TIME_TYPE)) {
                        rightTv.setText(CommonUtil.isDateAndTimeNull(temp, key));
                    } else if (type.equals(DATE_TYPE)) {
                        rightTv.setText(CommonUtil.isDateNull(temp, key));
                    } else if (type.equals(NUM_TYPE)) {
                        rightTv.setText(CommonUtil.isNumberNull(temp, key));
                    } else if (type.equals(STR_TYPE)) {
                        rightTv.setText(CommonUtil.isDataNull(temp, key));
                    } else {
                        rightTv.setText(CommonUtil.isDataNull(temp, key));
                    }
                    // Compares the formatted text, so only a value shown exactly as "0" is
                    // replaced with the fixed text.
                    if (key.equals("age") && rightTv.getText().toString().equals("0")) {
                        rightTv.setText("未维护");
                    }
                    ll_visiting_user.addView(linear);
                }
            }
        }
    }

    private void call(final String phone) {
        // The same confirm-then-dial flow as the applicant phone handler, but with the
        // BDAlertDialog style and the number passed in.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.BDAlertDialog);
        builder.setTitle("是否拨打电话?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // ACTION_DIAL opens the dialer without placing the call
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void loadInfo() {
        Map map = new HashMap();
        map.put("id", id);
        // Sends only the record id. The second argument matches the name of the handler method
        // flowReceptionApply_ajaxLoadInfo below.
        tryToGetData(RetroUtil.toaUrl + RetroUtil.flowReceptionApply_ajaxLoadInfo, "flowReceptionApply_ajaxLoadInfo", map);

    }

    public void flowReceptionApply_ajaxLoadInfo(ResponseBean response) {
        // On a failed result nothing is stored or shown, so the views keep their layout defaults.
        if (response.getActionResult().getSuccess()) {
            dataMap = response.getDataMap();
            approvaluserid = CommonUtil.isBigDecimalNull(dataMap, "approvaluserid");
            reception = (Map) dataMap.get("reception");
            // state is parsed before the lists are read; 4 or 9 sends the ReceptionSummary request
            // through tryTo.
            state = CommonUtil.str2Doubule(reception, "state");
            if (state == 1 && (approvaluserid.equals(userId))) {
            }

            showfinishbutton = CommonUtil.str2Doubule(dataMap, "showfinishbutton");
            if (showfinishbutton == 1) {
            }
            if (state == 4 || state == 9) {
                tryTo();
            }
            // Each list is replaced by whatever the response holds. Missing entries become empty
            // lists below, so the loops in the show methods run zero times instead of failing.
            clientList = (List<Map>) dataMap.get("clientList");
            letterList = (List<Map>) dataMap.get("letterList");
            tripList = (List<Map>) dataMap.get("trip");
            // Only the first element under "trip" is kept; an empty or missing list leaves the
            // previous trip map in place.
            if (tripList != null && !tripList.isEmpty()) {
                trip = tripList.get(0);
            }
            formValueList = (List<Map>) dataMap.get("formValueList");
            formRelationList = (List<Map>) dataMap.get("formRelationList");
            if (clientList == null) clientList = new ArrayList<>();
            if (letterList == null) letterList = new ArrayList<>();
            if (tripList == null) tripList = new ArrayList<>();
            if (formValueList == null) formValueList = new ArrayList<>();
            if (formRelationList == null) formRelationList = new ArrayList<>();
            Logger.json(JSON.toJSONString(dataMap));
            hiddenclientinfo = CommonUtil.isDataNull(dataMap, "hiddenclientinfo");
            // Must run after the lists are set, because showInfo joins the names from clientList
            // and showVisitData reads every list.
            showInfo(reception);
        }

    }

    private void showInfo(Map reception) {
        tv_dispapplyuserid.setText(CommonUtil.isDataNull(reception, "dispapplyuserid"));
        tv_dispapplydeptid.setText(CommonUtil.isDataNull(reception, "dispapplydeptid"));
        tv_applytime.setText(CommonUtil.isDateAndTimeNull(reception, "applytime"));
        tv_applymobile.setText(CommonUtil.isDataNull(reception, "applymobile"));
                StringBuilder clientString = new StringBuilder();
                // Prefixes every name with a comma and then drops the first character. Names A and
                // B give ",A,B" and then "A,B"; an empty list leaves the text empty.
                for (Map item : clientList) {
                    clientString.append(",").append(CommonUtil.isDataNull(item, "name"));
                }
                if (clientString.length() > 0) {
                    tv_dispclientids.setText(clientString.substring(1));
                } else {
                    tv_dispclientids.setText(clientString);
                }
                // The client-count row is hidden for every record.
                ll_clientCount.setVisibility(View.GONE);
        tv_clientCategory.setText(CommonUtil.isDataNull(reception, "dispclientcategory"));
        tv_clienttype.setText(CommonUtil.isDataNull(reception, "clienttype"));
        tv_dispclientgrade.setText(CommonUtil.isDataNull(reception, "dispclientgrade"));
        tv_dispvisitpurpose.setText(CommonUtil.isDataNull(reception, "dispvisitpurpose"));
        visitpurpose = "," + CommonUtil.isDataNull(reception, "visitpurpose") + ",";
        // Posts the field with one more comma on each side, so a field of ",2,5," is posted as
        // ",,2,5,,".
        EventBus.getDefault().post("," + visitpurpose + ",");
        tv_about_user.setText(CommonUtil.isDataNull(reception, "tv_about_user"));
        tv_topic.setText(CommonUtil.isDataNull(reception, "topic"));
        tv_dispstate.setText(CommonUtil.isDataNull(reception, "dispstate"));

        String arrivalcompanytime = CommonUtil.isDateAndTimeNull(reception, "arrivalcompanytime");

        // A time text longer than 16 characters is cut to its first 16; shorter or empty text is
        // shown as it is.
        if (!"".equals(arrivalcompanytime) && arrivalcompanytime.length() > 16) {
            tv_visit_time.setText((arrivalcompanytime.substring(0, 16)));
        } else {
            tv_visit_time.setText((arrivalcompanytime));
        }
        String leavecompanytime = CommonUtil.isDateAndTimeNull(reception, "leavecompanytime");

        if (!"".equals(leavecompanytime) && leavecompanytime.length() > 16) {
            tv_visit_leave_time.setText((leavecompanytime.substring(0, 16)));
        } else {
            tv_visit_leave_time.setText((leavecompanytime));
        }
        // Builds the section rows only after the header views are filled; see showVisitData for
        // the order inside.
        showVisitData();
    }


    private void tryTo() {
        Map map = new HashMap();
        // id must parse as a decimal number, or this throws NumberFormatException. toPlainString
        // writes it without an exponent, so "1E+3" becomes "1000".
        map.put("qry_sourceid", new BigDecimal(id).toPlainString());
        // Asks for the first page of ten ReceptionSummary form values for this record, sorted by
        // id.
        map.put("qry_sourcetype", "ReceptionSummary");
        map.put("page", "1");
        map.put("rows", "10");
        map.put("sidx", "id");
        tryToGetData(RetroUtil.toaUrl + RetroUtil.flowDynamicFormValue_listSearch, "flowDynamicFormValue_list", map);
    }

    public void flowDynamicFormValue_list(ResponseBean response) {
        List<Map> tempList = response.getListDataMap();
        if (tempList != null && tempList.size() > 0) {
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    protected void initEvents(View view) {

    }

    @Override
    protected void initView(View view) {
    }

    protected void init() {
        // getArguments() must be non-null here, as in onCreate. Bundle.getString returns null for
        // a missing key, which replaces the "" defaults. sourceId holds the same argument as id;
        // loadInfo uses id and loadFirstData uses sourceId.
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        basePath = getArguments().getString("basePath");
        mobileForm = getArguments().getString("mobileForm");
    }


    protected void loadFirstData() {
        Map map = new HashMap();
        map.put("id", sourceId);

        // The URL is basePath plus methodName. If either is null, string concatenation inserts the
        // text "null". The response goes to loadDataSuccessFragment.
        getData(getBasePath() + methodName, "loadDataSuccessFragment", map);

    }

    protected void loadColdData() {
        HashMap map = new HashMap();
        // Sends an empty parameter map; the response goes to loadCodeDataSuccess.
        getData(getBasePath() + RetroUtil.mpmProjectPolymerizationDataCodeList, "loadCodeDataSuccess", map);
    }

    public void loadCodeDataSuccess(ResponseBean response) {
    }

    @Override
    public void loadError(Throwable e) {
        super.loadError(e);

    }


    public String getBasePath() {
        return basePath;
    }

    public void loadDataSuccessFragment(ResponseBean response) {

        if (!codemethodName.equals("")) {
            isShowProgressDialog = false;
            isShowProgressDialog = true;

        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // unbinder is set in onCreateView, so this relies on onCreateView having run. Unbinding
        // releases the ButterKnife bindings for the destroyed view.
        unbinder.unbind();

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 300 with RESULT_OK is handled. Then data must be non-null and carry a
        // map under "data", and its username and usercode are copied into the public fields.
        if (resultCode == Activity.RESULT_OK && requestCode == 300) {
            Map selectmapmap = (Map) data.getSerializableExtra("data");
            username = CommonUtil.isDataNull(selectmapmap, "username");
            usercode = CommonUtil.isDataNull(selectmapmap, "usercode");
        }
    }

    public int getLayoutId() {
        // The layout inflated by onCreateView. A subclass that returns another layout must still
        // provide every view this class sets text on or attaches listeners to.
        return R.layout.process_base_approve_viewpager_fragment;
    }

}

/*
 * Shows a read-only view of one client-visit request, built from a "dataMap" extra passed in the
 * launching intent. loadData unpacks that map into the reception record and several lists, and
 * onCreate then calls initTitleArr, which reads string-array configs and inflates one label/value
 * row per configured field into each collapsible section. Clicking a section header folds or
 * unfolds that section and rotates its arrow, and the options menu folds or unfolds the sections
 * in a staggered sequence. formMap is filled while the form section is built, and the grade
 * section reads it afterwards. Relation rows open ToaContentDetailActivity, and phone rows offer
 * to open the dialer.
 */
package com.example.xiaojin20135.topsprosys.process.visit.activity;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaContentDetailActivity;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Timed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Activity screen whose rows are all inflated in code from configuration arrays, so the XML layout
 * only supplies the section containers and headers.
 */
public class VisitFormActivity extends ToolBarActivity{
    EditText et_qry_name; EditText et_qry_code;

    /**
     * The first character of each configured field entry selects how its value is formatted:
     * number, text, date, or date plus time. Any other character falls back to plain text.
     */
    private static final String NUM_TYPE = "n";//数字
    private static final String STR_TYPE = "s";//文本
    private static final String DATE_TYPE = "d";//日期
    private static final String TIME_TYPE = "t";//时间

    LinearLayout tv_title_visiting_user;
    LinearLayout tv_title_visiting_aim;
    LinearLayout tv_title_visiting_topic;
    LinearLayout tv_title_visiting_time;
    LinearLayout tv_title_visiting_grade;
    LinearLayout tv_title_visiting_form;
    LinearLayout tv_title_visiting_other;

    View line_userr;

    LinearLayout ll_visiting_user;
    ImageView iv_visiting_user;
    LinearLayout ll_visiting_user_list;

    LinearLayout ll_visiting_aim;
    ImageView iv_visiting_aim;

    LinearLayout ll_visiting_topic;
    ImageView iv_visiting_topic;

    LinearLayout ll_visiting_grade;
    ImageView iv_visiting_grade;

    LinearLayout ll_visiting_form;
    ImageView iv_visiting_form;

    LinearLayout ll_visiting_other;
    ImageView iv_visiting_other;

    LinearLayout ll_visiting_time;

    LinearLayout ll_visiting_letterList;

    /**
     * Fade-in shared by every section that is unfolded through a header click.
     */
    Animation animationFadeIn;

    /**
     * Filled in initTitleArr from string-array resources, and each array fixes which rows a
     * section shows and in what order.
     */
    private String[] clientTitleArr;
    private String[] letterTitleArr;
    private String[] aimTitleArr;
    private String[] formTitleArr;
    private String[] ohterTitleArr;
    private String[] gradeTitleArr;
    private String[] tripTitleArr;

    private String subTitle = "";

    /**
     * Filled by loadData from the intent extra. The list fields are replaced with empty lists when
     * absent, so the display loops simply run zero times.
     */
    private Map dataMap = new HashMap();
    private Map reception = new HashMap();
    private List<Map> clientList = new ArrayList<>();
    private List<Map> letterList =  new ArrayList<>();
    private List<Map> tripList = new ArrayList<>();
    private List<Map> formValueList = new ArrayList<>();
    private List<Map> formRelationList = new ArrayList<>();
    /**
     * Flattened form values keyed by componentcode, built at the start of showVisitFormValues.
     * Rows in the form and grade sections read it, and a key missing here means that row is
     * skipped.
     */
    private Map formMap = new HashMap();

    private ObjectAnimator objectAnimatorTo;
    private ObjectAnimator objectAnimatorBack;

    private int index = 10;
    /**
     * Tracks only the menu's own expand/collapse toggle, and flips on every menu selection.
     */
    private boolean showAllFlag = false;
    /**
     * Milliseconds for each arrow rotation. Half of it (50 ms) is the tick spacing of the
     * staggered expand/collapse.
     */
    private int duration = 100;

    /**
     * showAllFragment pairs these two lists purely by index, so their add order in onCreate
     * decides which arrow is rotated together with which section.
     */
    private ArrayList<LinearLayout> llList =  new ArrayList<>();
    private ArrayList<ImageView> ivList =  new ArrayList<>();
    /**
     * Defaults to "1", so canSee is false unless loadData supplies the exact text "0.0".
     */
    private String hiddenclientinfo = "1";

    @Override
    protected int getLayoutId() {
        // Container layout whose sections are populated at runtime by the show* methods.
        return R.layout.visit_activity_form;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void loadData() {
        //获取上个activity传来的数据
        dataMap = (Map)getIntent().getExtras().get("dataMap");
        // The launching intent must carry a Map under "dataMap", or the cast or dereference here
        // fails before any view is built.
        reception = (Map)dataMap.get("reception");
        clientList = (List<Map>) dataMap.get("clientList");
        letterList = (List<Map>)dataMap.get("letterList");
        tripList = (List<Map>)dataMap.get("trip");
        formValueList = (List<Map>)dataMap.get("formValueList");
        formRelationList = (List<Map>)dataMap.get("formRelationList");
        // Missing lists become empty so that the later for-each loops and size checks need no null
        // handling.
        if(clientList == null){
            clientList = new ArrayList<>();
        }
        if(letterList == null){
            letterList = new ArrayList<>();
        }
        if(tripList == null){
            tripList = new ArrayList<>();
        }
        if(formValueList == null){
            formValueList = new ArrayList<>();
        }
        if(formRelationList == null){
            formRelationList = new ArrayList<>();
        }
        // Logs the whole incoming payload as formatted JSON for inspection.
        Logger.json(JSON.toJSONString(dataMap));
        // Client-info visibility flag consulted by canSee.
        hiddenclientinfo = CommonUtil.isDataNull(dataMap,"hiddenclientinfo");
    }

    @Override
    protected void initEvents() {

    }

    /**
     * initTitleArr builds every row straight from dataMap, reception and the lists, so the data
     * from loadData must already be in place when it runs here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("客户来访申请");

        //初始化所有title必要对象
        initTitleArr();

        //初始化事件
        initMyEvents();

        // Alpha goes from 0 to 1 over 100 ms. Keeping fillAfter false is harmless because the view
        // is set VISIBLE directly anyway.
        animationFadeIn = new AlphaAnimation(0, 1);
        animationFadeIn.setDuration(100);  //设置持续时间
        animationFadeIn.setFillAfter(false); //设置动画结束之后的状态是否是动画的最终状态，true，表示是保持动画结束时的最终状态
        // Six sections in this order: ticks 0–5 of showAllFragment change them one after another,
        // top to bottom.
        llList.add(ll_visiting_user_list);
        llList.add(ll_visiting_aim);
        llList.add(ll_visiting_topic);
        llList.add(ll_visiting_grade);
        llList.add(ll_visiting_form);
        llList.add(ll_visiting_other);

        // Arrow icons, also six, matched to sections only by position in the list.
        ivList.add(iv_visiting_user);
        ivList.add(iv_visiting_aim);
        ivList.add(iv_visiting_form);
        ivList.add(iv_visiting_grade);
        ivList.add(iv_visiting_other);
        ivList.add(iv_visiting_topic);

    }

    /**
     * Inflates the shared menu and relabels its first item "展开" (expand), matching showAllFlag
     * starting false.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.common_menu_title,menu);
        // Assumes common_menu_title contains at least one item; getItem(0) throws otherwise.
        menu.getItem(0).setTitle("展开");
        return true;
    }

    /**
     * Any selected menu item toggles the state. For example, the first tap sets the flag true,
     * unfolds all six sections with arrows at 90 degrees, and renames the item "折叠" (collapse).
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item){
        // Flipping before the check means the flag always describes the state being applied now.
        showAllFlag = !showAllFlag;
        if(showAllFlag){
            showAllFragment(View.VISIBLE,90);  //全显示
            item.setTitle("折叠");
        }else{
            showAllFragment(View.GONE,0);  //全折叠
            item.setTitle("展开");
        }
        return true;
    }

    /**
     * Staggers the change: RxJava emits ticks 0..6 fifty milliseconds apart on a background
     * scheduler, and each tick applies the visibility and an instant arrow rotation to the section
     * at that index.
     */
    private void showAllFragment(final int show ,final  int rotation) {
        // take(7) yields one more tick than the six sections. The bounds check below ignores tick
        // 6, so no index error occurs.
        Observable.interval(duration/2, TimeUnit.MILLISECONDS)
                .take(7)
                .timeInterval()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Timed<Long>>() {
                    @Override
                    public void accept(Timed<Long> timed) throws Exception {
                        // observeOn(mainThread) above is what allows these view changes; without
                        // it they would run on the interval's worker thread.
                        if(timed.value() < llList.size()){
                            int index = (int) (timed.value() - 0);
                            LinearLayout llt = llList.get(index);
                            ImageView ivt = ivList.get(index);
                            // The rotation is set directly rather than animated, unlike the header
                            // clicks.
                            ivt.setRotation(rotation);
                            llt.setVisibility(show);
                        }
                    }
                });
    }

    /**
     * Wires each section header to fold or unfold its body. The user header does the same work as
     * showFragment, written inline for ll_visiting_user_list.
     */
    private void initMyEvents() {
        //用户信息收缩
        tv_title_visiting_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unfolding fades the body in and turns the arrow from 0 to 90 degrees, and
                // folding hides it at once and turns the arrow back.
                if (ll_visiting_user_list.getVisibility() == View.GONE){ //displayed gone
                    ll_visiting_user_list.startAnimation(animationFadeIn);
                    ll_visiting_user_list.setVisibility(View.VISIBLE);

                    // A new animator is created per click and stored in the field, replacing the
                    // previous one; only the latest reference is kept.
                    objectAnimatorTo = ObjectAnimator.ofFloat(iv_visiting_user,"rotation",0,90);
                    objectAnimatorTo.setDuration(duration);
                    objectAnimatorTo.start();
                }else{ //displayed visible
                    // No fade-out: the body disappears immediately while only the arrow animates.
                    ll_visiting_user_list.setVisibility(View.GONE);

                    objectAnimatorBack = ObjectAnimator.ofFloat(iv_visiting_user,"rotation",90,0);
                    objectAnimatorBack.setDuration(duration);
                    objectAnimatorBack.start();
                }

            }
        });
        //拜访目的收缩
        tv_title_visiting_aim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(ll_visiting_aim,iv_visiting_aim);
            }
        });
        //交流主题收缩
        tv_title_visiting_topic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(ll_visiting_topic,iv_visiting_topic);
            }
        });
        //建议点目收缩
        tv_title_visiting_grade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(ll_visiting_grade,iv_visiting_grade);
            }
        });
        //表单收缩
        tv_title_visiting_form.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(ll_visiting_form,iv_visiting_form);
            }
        });
        //其他说明收缩
        tv_title_visiting_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(ll_visiting_other,iv_visiting_other);
            }
        });


    }

    /**
     * Generic fold/unfold toggle, choosing its direction from the current visibility. Any state
     * other than GONE, including INVISIBLE, is treated as shown and gets folded.
     */
    private void showFragment(LinearLayout ll, ImageView iv) {
        // The same GONE check as the user header, so a section folded by the menu unfolds again on
        // the next header tap.
        if (ll.getVisibility() == View.GONE){ //displayed gone
            // Starts the fade before making the view visible, so it is drawn from alpha 0 on its
            // first frame.
            ll.startAnimation(animationFadeIn);
            ll.setVisibility(View.VISIBLE);

            objectAnimatorTo = ObjectAnimator.ofFloat(iv,"rotation",0,90);
            objectAnimatorTo.setDuration(duration);
            objectAnimatorTo.start();
        }else{ //displayed visible
            // Folding runs the reverse rotation from 90 to 0 over the same duration.
            ll.setVisibility(View.GONE);

            objectAnimatorBack = ObjectAnimator.ofFloat(iv,"rotation",90,0);
            objectAnimatorBack.setDuration(duration);
            objectAnimatorBack.start();
        }
    }

    /**
     * Loads every field-list array and then fills the sections. All six array lookups must succeed
     * before any section is drawn.
     */
    private void initTitleArr(){
        //客户信息
        clientTitleArr = getResources().getStringArray(R.array.visiting_client_info);
        //邀请函信息
        letterTitleArr = getResources().getStringArray(R.array.visiting_letter_info);
        //拜访目的
        aimTitleArr = getResources().getStringArray(R.array.visiting_aim);
        //表单
        formTitleArr = getResources().getStringArray(R.array.visiting_form_pick);
        //其他说明
        ohterTitleArr = getResources().getStringArray(R.array.visiting_other);
        //建议点目
         gradeTitleArr = getResources().getStringArray(R.array.visiting_grade);

        // Client and invitation-letter details are built only when canSee is true. Otherwise the
        // client header, its list and its divider are all hidden.
        if(canSee()){
            //显示客户信息
            showVisitUserList();
            //显示邀请函信息
            showVisitLetterList();
        }else{
            // All three views are hidden so that no empty header or orphan divider line remains.
            ll_visiting_user_list.setVisibility(View.GONE);
            tv_title_visiting_user.setVisibility(View.GONE);
            line_userr.setVisibility(View.GONE);
        }
        //显示拜访目的
        showVisitAim();
        //显示交流主题
        showVisitTopic();
        //显示表单信息
        showVisitFormValues();
        //显示其他说明
        showVisitOther();
        //显示建议检查点目
        showVisitGrade();

    }

    /**
     * One row per entry in visiting_other. The label comes from the string resource
     * "visit_"+entry, and the value comes from reception, except for "writerperson", which is read
     * from formMap.
     */
    private void showVisitOther() {
        if(ohterTitleArr != null){
            for(int i = 0;i<ohterTitleArr.length;i++){
                String str = ohterTitleArr[i];

                LinearLayout ll  = (LinearLayout) getLayoutInflater().inflate(R.layout.item_form_text,null);
                // getIdentifier returns 0 when no "visit_"+entry string exists, and getString(0)
                // then throws, so every configured entry needs a matching resource.
                int id = getResources().getIdentifier("visit_"+str,"string","com.example.xiaojin20135.topsprosys");
                ((TextView)ll.findViewById(R.id.tv_left)).setText(getResources().getString(id));
                // Only "writerperson" is looked up in formMap; every other key is read from the
                // reception record.
                if(!ohterTitleArr[i].equals("writerperson")){
                    ((TextView)ll.findViewById(R.id.tv_value)).setText(CommonUtil.isDataNull(reception,str));
                } else{
                    ((TextView)ll.findViewById(R.id.tv_value)).setText(CommonUtil.isDataNull(formMap,str));
                }
                ll_visiting_other.addView(ll);
            }

        }
    }

    /**
     * Turns formValueList into formMap, then walks visiting_form_pick in order. Title entries add
     * section headers plus relation rows, and other entries add a formatted row when formMap has
     * the key. isTitleNull tracks whether the current header has any rows yet.
     */
    private void showVisitFormValues() {
        //当前标题下是否还没有内容行
        boolean isTitleNull = false;
        // titleLL always refers to the most recent header view, so it can be renamed or hidden
        // later. hotelLL is reused for each relation row it inflates.
        LinearLayout titleLL = null;
        LinearLayout hotelLL = null;
        // When the array is null nothing is built, so formMap stays empty for showVisitGrade as
        // well.
        if(formTitleArr !=null){
            //formValueList数据格式化
            for(Map m:formValueList){
                // The display value wins when it is non-empty. For example, {componentcode:"a",
                // value:"1", dispvalue:"Yes"} stores a→"Yes", and an empty dispvalue stores a→"1".
                // A duplicate componentcode overwrites the earlier entry.
                if("".equals(CommonUtil.isDataNull(m,"dispvalue"))){ //如果dispvalue为空,将value存入
                    formMap.put(CommonUtil.isDataNull(m,"componentcode"),CommonUtil.isDataNull(m,"value"));
                }else{
                    formMap.put(CommonUtil.isDataNull(m,"componentcode"),CommonUtil.isDataNull(m,"dispvalue"));
                }
            }

            // Each entry reads as "<type>_<key>": "s_title_hotel" gives type "s" and key
            // "title_hotel".
            for(int i = 0;i<formTitleArr.length;i++){
                //获取类型
                String _str = formTitleArr[i].substring(2);
                // The key must be at least five characters long, because the title test below
                // takes substring(0,5).
                String defaultType =  formTitleArr[i].substring(0,1);
                boolean show = false;

                // Label resource "visit_"+key. As in the other sections, a missing resource makes
                // getString throw when the row is labelled.
                int id = getResources().getIdentifier("visit_"+_str,"string","com.example.xiaojin20135.topsprosys");
                //是否是title
                if(_str.substring(0,5).equals("title")){
                    // If the previous header received no rows, its view is renamed to this title
                    // instead of stacking two headers. For example, an empty "title_pick" followed
                    // by another title shows only the second title.
                    if(isTitleNull == true){
                        //上一个标题下没有内容，复用该标题
                        if(titleLL != null)
                            ((TextView)titleLL.findViewById(R.id.tv_left)).setText(getResources().getString(id));
                    } else{
                        // A fresh header, styled with the floor colour and 50 px left padding like
                        // the client and letter headers.
                        titleLL  = (LinearLayout) getLayoutInflater().inflate(R.layout.item_form_title,null);
                        TextView titleTV = (TextView)titleLL.findViewById(R.id.tv_left);
                        titleTV.setText(getResources().getString(id));
                        titleTV.setBackgroundColor(getResources().getColor(R.color.restaurant_floor));
                        titleTV.setPadding(50,10,0,10);
                        ll_visiting_form.addView(titleLL);
                    }

                    //针对车辆申请
                    if(formTitleArr[i].equals("s_title_pick")){
                        // The header starts as empty and becomes non-empty only if some relation
                        // has sourcetype "ToaCarApply". With no match it may be renamed or hidden
                        // later.
                        isTitleNull = true;
                        boolean isNeedTitleShow = false;
                        // Scans every relation, so several car applications produce several rows
                        // under one header.
                        for (final Map readyToFlash: formRelationList) {
                           if (CommonUtil.isDataNull(readyToFlash,"sourcetype").equals("ToaCarApply")){
                               isTitleNull = false;
                               // The first match adds a single "isneed" row showing that
                               // relation's dispenabled text; later matches skip it.
                               if(!isNeedTitleShow){//第一次出现该信息
                                   //首次出现sourcetype=ToaCarApply，新增isneed行
                                   hotelLL = (LinearLayout) getLayoutInflater().inflate(R.layout.item_form_hotel_isneed,null);
                                   ((TextView)hotelLL.findViewById(R.id.tv_left_isneed)).setText(CommonUtil.isDataNull(readyToFlash,"dispenabled"));
                                   ll_visiting_form.addView(hotelLL);
                                   isNeedTitleShow = true;
                               }
                               //新建车辆申请行
                               hotelLL = (LinearLayout) getLayoutInflater().inflate(R.layout.item_form_hotel,null);
                               // Each matching relation gets its own row, whose value text acts as
                               // a link.
                               TextView tv =(TextView)hotelLL.findViewById(R.id.tv_value);
                               ((TextView)hotelLL.findViewById(R.id.tv_left)).setText("车辆申请：");
                               // The listener captures this loop's relation map, so each row opens
                               // its own record.
                               tv.setOnClickListener(new View.OnClickListener() {
                                   @Override
                                   public void onClick(View v) {
                                       //跳转到车辆申请页面
                                       Bundle bundle = new Bundle();
                                       bundle.putString("subCodeName","indexCar");
                                       // Copies sourceid into "id" in the shared relation map
                                       // itself before sending it. An empty sourceid leaves any
                                       // existing id untouched.
                                       if(!CommonUtil.isDataNull(readyToFlash,"sourceid").equals("")){
                                           readyToFlash.put("id", CommonUtil.isDataNull(readyToFlash,"sourceid"));
                                       }
                                       // The map is sent through the bundle as a Serializable
                                       // together with the subCodeName, and canGo is given
                                       // ToaContentDetailActivity and this bundle.
                                       bundle.putSerializable("map", (Serializable) readyToFlash);
                                       canGo(ToaContentDetailActivity.class,bundle);
                                   }
                               });
                               ((TextView)hotelLL.findViewById(R.id.tv_left_isneed)).setText(CommonUtil.isDataNull(readyToFlash,"dispenabled"));
                               // For example, a dispstate of "approved" gives "[approved],点击查看详情".
                               tv.setText("["+CommonUtil.isDataNull(readyToFlash,"dispstate")+"]"+",点击查看详情");
                               ll_visiting_form.addView(hotelLL);
                           }
                        }

                    }else if(formTitleArr[i].equals("s_title_hotel")){//针对宿舍申请
                        //遍历formRelationList，sourcetype为ToaHotelApply的即为宿舍申请
                        isTitleNull = true;
                        // Same pattern as the car block, matching sourcetype "ToaHotelApply" and
                        // using subCodeName "indexHotel".
                        boolean isNeedTitleShow = false;
                        for (final Map readyToFlash: formRelationList) {
                            if (CommonUtil.isDataNull(readyToFlash,"sourcetype").equals("ToaHotelApply")){
                                isTitleNull = false;
                                if(!isNeedTitleShow){//第一次出现该信息
                                    //首次出现sourcetype=ToaHotelApply，新增isneed行
                                    hotelLL = (LinearLayout) getLayoutInflater().inflate(R.layout.item_form_hotel_isneed,null);
                                    ((TextView)hotelLL.findViewById(R.id.tv_left_isneed)).setText(CommonUtil.isDataNull(readyToFlash,"dispenabled"));
                                    ll_visiting_form.addView(hotelLL);
                                    isNeedTitleShow = true;
                                }
                                //新建宿舍申请行
                                hotelLL = (LinearLayout) getLayoutInflater().inflate(R.layout.item_form_hotel,null);
                                TextView tv =(TextView)hotelLL.findViewById(R.id.tv_value);
                                ((TextView)hotelLL.findViewById(R.id.tv_left)).setText("宿舍申请：");
                                tv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //跳转到宿舍申请页面
                                        Bundle bundle = new Bundle();
                                        bundle.putString("subCodeName","indexHotel");
                                        if(!CommonUtil.isDataNull(readyToFlash,"sourceid").equals("")){
                                            readyToFlash.put("id", CommonUtil.isDataNull(readyToFlash,"sourceid"));
                                        }
                                        bundle.putSerializable("map", (Serializable) readyToFlash);
                                        canGo(ToaContentDetailActivity.class,bundle);
                                    }
                                });
                                ((TextView)hotelLL.findViewById(R.id.tv_left_isneed)).setText(CommonUtil.isDataNull(readyToFlash,"dispenabled"));
                                tv.setText("["+CommonUtil.isDataNull(readyToFlash,"dispstate")+"]"+",点击查看详情");
                                ll_visiting_form.addView(hotelLL);
                            }
                        }
                    }else  if(formTitleArr[i].equals("s_title_gift")){//针对礼品
                        // Same pattern again for sourcetype "ToaPresentUse" with subCodeName
                        // "indexPresentUse"; here the application row does not set tv_left_isneed.
                        isTitleNull = true;
                        boolean isNeedTitleShow = false;
                        for (final Map readyToFlash: formRelationList) {
                            if (CommonUtil.isDataNull(readyToFlash,"sourcetype").equals("ToaPresentUse")){
                                isTitleNull = false;

                                if(!isNeedTitleShow){//第一次出现该信息
                                    //首次出现sourcetype=ToaPresentUse，新增isneed行
                                    hotelLL = (LinearLayout) getLayoutInflater().inflate(R.layout.item_form_hotel_isneed,null);
                                    ((TextView)hotelLL.findViewById(R.id.tv_left_isneed)).setText(CommonUtil.isDataNull(readyToFlash,"dispenabled"));
                                    ll_visiting_form.addView(hotelLL);
                                    isNeedTitleShow = true;
                                }
                                //新建礼品申请行
                                hotelLL = (LinearLayout) getLayoutInflater().inflate(R.layout.item_form_hotel,null);
                                TextView tv =(TextView)hotelLL.findViewById(R.id.tv_value);
                                ((TextView)hotelLL.findViewById(R.id.tv_left)).setText("礼品申请：");
                                tv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //跳转到礼品申请页面
                                        Bundle bundle = new Bundle();
                                        bundle.putString("subCodeName","indexPresentUse");
                                        if(!CommonUtil.isDataNull(readyToFlash,"sourceid").equals("")){
                                            readyToFlash.put("id", CommonUtil.isDataNull(readyToFlash,"sourceid"));
                                        }
                                        bundle.putSerializable("map", (Serializable) readyToFlash);
                                        canGo(ToaContentDetailActivity.class,bundle);
                                    }
                                });
                                tv.setText("["+CommonUtil.isDataNull(readyToFlash,"dispstate")+"]"+",点击查看详情");
                                ll_visiting_form.addView(hotelLL);
                            }
                        }

                    }else{
                        // Any other title has no generated rows yet, so the next content row or
                        // the next title decides what happens to it.
                        isTitleNull = true;
                    }
                }else if(formMap.containsKey(_str)){ //原数据包中包含该字段，新建一行并赋值
                    // Non-title entries produce a row only when formMap contains their key, which
                    // keeps unanswered fields off the screen.
                    Log.d(TAG, "showVisitFormValues: "+_str);
                    // The communication-record field is shown only to users allowed to see client
                    // information.
                    if(_str.equals("meetcardremarkclient")){
                        //交流记录单
                        if(canSee()){
                            show = true;
                        }else{
                            show = false;
                        }

                    }else{
                        show =true;
                    }

                    // When a row is added, the current header is marked non-empty, so it will not
                    // be renamed or hidden.
                    if(show){
                        LinearLayout ll  = (LinearLayout) getLayoutInflater().inflate(R.layout.item_form_text,null);
                        ((TextView)ll.findViewById(R.id.tv_left)).setText(getResources().getString(id));
                        // The type prefix parsed above picks the formatter from CommonUtil; "s"
                        // and unknown prefixes both show the raw text.
                        if(defaultType.equals(TIME_TYPE)){
                            ((TextView)ll.findViewById(R.id.tv_value)).setText(CommonUtil.isDateAndTimeNull(formMap,_str));
                        }else if(defaultType.equals(DATE_TYPE)){
                            ((TextView)ll.findViewById(R.id.tv_value)).setText(CommonUtil.isDateNull(formMap,_str));
                        }else if(defaultType.equals(NUM_TYPE)){
                            ((TextView)ll.findViewById(R.id.tv_value)).setText(CommonUtil.isNumberNull(formMap,_str));
                        }else if(defaultType.equals(STR_TYPE)){
                            ((TextView)ll.findViewById(R.id.tv_value)).setText(CommonUtil.isDataNull(formMap,_str));
                        }else{
                            ((TextView)ll.findViewById(R.id.tv_value)).setText(CommonUtil.isDataNull(formMap,_str));
                        }
                        ll_visiting_form.addView(ll);
                        // Reset only inside the show branch, so a hidden meetcardremarkclient row
                        // does not count as content for its header.
                        isTitleNull = false;
                    }
                }
            }
            //最后一个标题下没有内容则隐藏
            if( isTitleNull == true && titleLL != null){
                // Only the last header needs this final check; earlier empty headers were already
                // reused by the next title.
                titleLL.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The first grade entry is read from reception and always added. Later entries are added only
     * when formMap has the key, so this must run after showVisitFormValues.
     */
    private void showVisitGrade() {
        if(gradeTitleArr != null){
            for(int i = 0;i<gradeTitleArr.length;i++){
                String str = gradeTitleArr[i];

                LinearLayout ll  = (LinearLayout) getLayoutInflater().inflate(R.layout.item_form_text,null);
                // Unlike the letter, client and form sections, the whole entry is the resource
                // name here, with no "visit_" prefix.
                int id = getResources().getIdentifier(str,"string","com.example.xiaojin20135.topsprosys");
                ((TextView)ll.findViewById(R.id.tv_left)).setText(getResources().getString(id));
                // The data key is the entry with its first six characters removed, so entries must
                // be longer than six characters.
                if(i==0){ //第一项取自reception
                    ((TextView)ll.findViewById(R.id.tv_value)).setText(CommonUtil.isDataNull(reception,str.substring(6)));
                    ll_visiting_grade.addView(ll);
                }else{//其余取自表单数据
                    // Missing form keys skip the row entirely instead of showing an empty value.
                    if(formMap.containsKey(str.substring(6))){
                        ((TextView)ll.findViewById(R.id.tv_value)).setText(CommonUtil.isDataNull(formMap,str.substring(6)));
                        ll_visiting_grade.addView(ll);
                    }
                }
            }
        }

    }


    /**
     * Always adds exactly one row, labelled "交流主题：" (topic), with reception's "topic" value.
     */
    private void showVisitTopic() {
        LinearLayout ll  = (LinearLayout) getLayoutInflater().inflate(R.layout.item_form_text,null);
        ((TextView)ll.findViewById(R.id.tv_left)).setText("交流主题：");
        ((TextView)ll.findViewById(R.id.tv_value)).setText(CommonUtil.isDataNull(reception,"topic"));
        ll_visiting_topic.addView(ll);
    }

    /**
     * One row per visiting_aim entry. The entry names its label resource directly, and
     * substring(6) gives the reception key.
     */
    private void showVisitAim() {
        if(aimTitleArr != null){
            for(int i = 0;i<aimTitleArr.length;i++){
                String str = aimTitleArr[i];

                LinearLayout ll  = (LinearLayout) getLayoutInflater().inflate(R.layout.item_form_text,null);
                int id = getResources().getIdentifier(str,"string","com.example.xiaojin20135.topsprosys");
                ((TextView)ll.findViewById(R.id.tv_left)).setText(getResources().getString(id));
                // Reads the reception map directly, so a null value shows as an empty string and
                // any other value through toString.
                Object o = reception.get(str.substring(6));
                ((TextView)ll.findViewById(R.id.tv_value)).setText(o==null?"":o.toString());
                ll_visiting_aim.addView(ll);
            }

        }
    }

    //显示邀请函信息
    private void showVisitLetterList() {
        String defaultType = "";
        // Called only when canSee is true. Each letter record gets a block of rows in
        // visiting_letter_info order.
        if(letterList!= null&&letterTitleArr!=null){

            for(int k = 0;k< letterList.size();k++){
                Map m = letterList.get(k);
            // The first record is preceded by a "邀请函" (invitation letter) header and each later
            // record by a separator line. For example, two letters give header, N rows, separator,
            // N rows.
            if(k == 0){//头部

                    LinearLayout ll  = (LinearLayout) getLayoutInflater().inflate(R.layout.item_form_title,null);
                    TextView tv = ((TextView)ll.findViewById(R.id.tv_left));
                    tv.setBackgroundColor(getResources().getColor(R.color.restaurant_floor));
                    tv.setPadding(50,10,0,10);
                    tv.setText("邀请函");

                    ll_visiting_letterList.addView(ll);
                }else {

                    // Separator between consecutive records of the same list.
                    LinearLayout ll  = (LinearLayout) getLayoutInflater().inflate(R.layout.item_form_line,null);
                    ll_visiting_letterList.addView(ll);
                }

                // Same "<type>_<key>" parsing as the form section, but labels come from
                // "visit_letter_"+key.
                for(int i = 0;i<letterTitleArr.length;i++){
                    defaultType = letterTitleArr[i].substring(0,1);
                    String str = letterTitleArr[i].substring(2);

                    LinearLayout ll  = (LinearLayout) getLayoutInflater().inflate(R.layout.item_form_text,null);
                    // Every configured key needs a "visit_letter_" string resource, or the label
                    // lookup throws.
                    int id = getResources().getIdentifier("visit_letter_"+str,"string","com.example.xiaojin20135.topsprosys");
                    ((TextView)ll.findViewById(R.id.tv_left)).setText(getResources().getString(id));
                    //按配置的类型格式化显示
                    if(defaultType.equals(TIME_TYPE)){
                        ((TextView)ll.findViewById(R.id.tv_value)).setText(CommonUtil.isDateAndTimeNull(m,str));
                    }else if(defaultType.equals(DATE_TYPE)){
                        ((TextView)ll.findViewById(R.id.tv_value)).setText(CommonUtil.isDateNull(m,str));
                    }else if(defaultType.equals(NUM_TYPE)){
                        ((TextView)ll.findViewById(R.id.tv_value)).setText(CommonUtil.isNumberNull(m,str));
                    }else if(defaultType.equals(STR_TYPE)){
                        ((TextView)ll.findViewById(R.id.tv_value)).setText(CommonUtil.isDataNull(m,str));
                    }else{
                        ((TextView)ll.findViewById(R.id.tv_value)).setText(CommonUtil.isDataNull(m,str));
                    }

                    ll_visiting_letterList.addView(ll);
                }

            }
        }
    }

    //显示客户信息
    private void showVisitUserList() {
        String defaultType = "";
        // Same block layout as the letter list, with a "客户信息" (client info) header, separators
        // between records, and labels from "visit_"+key.
        if(clientList!= null&&clientTitleArr!=null){

            for(int k = 0;k<clientList.size();k++){
                Map m = clientList.get(k);

                // The header and separators go into ll_visiting_user, the same container as the
                // rows that follow.
                if(k == 0){//头部

                    LinearLayout ll  = (LinearLayout) getLayoutInflater().inflate(R.layout.item_form_title,null);
                    TextView tv = ((TextView)ll.findViewById(R.id.tv_left));
                    tv.setBackgroundColor(getResources().getColor(R.color.restaurant_floor));
                    tv.setPadding(50,10,0,10);
                    tv.setText("客户信息");

                    ll_visiting_user.addView(ll);
                }else {

                    LinearLayout ll  = (LinearLayout) getLayoutInflater().inflate(R.layout.item_form_line,null);
                    ll_visiting_user.addView(ll);
                }
            // One row per field for each client record, formatted according to its type prefix.
            for(int i = 0;i<clientTitleArr.length;i++){
                defaultType = clientTitleArr[i].substring(0,1);
                String str = clientTitleArr[i].substring(2);

                LinearLayout ll  = (LinearLayout) getLayoutInflater().inflate(R.layout.item_form_text,null);
                int id = getResources().getIdentifier("visit_"+str,"string","com.example.xiaojin20135.topsprosys");
                ((TextView)ll.findViewById(R.id.tv_left)).setText(getResources().getString(id));

                TextView tv = (TextView)ll.findViewById(R.id.tv_value);
                // The "tele" value is drawn in the primary colour and tapping it passes the
                // currently shown text to call. An empty number still opens the dialog.
                if(str.equals("tele")){
                    tv.setTextColor(getResources().getColor(R.color.colorPrimary));
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String s = ((TextView)v).getText().toString();
                            call(s);
                        }
                    });
                }
                //按配置的类型格式化显示
                if(defaultType.equals(TIME_TYPE)){
                    tv.setText(CommonUtil.isDateAndTimeNull(m,str));
                }else if(defaultType.equals(DATE_TYPE)){
                    tv.setText(CommonUtil.isDateNull(m,str));
                }else if(defaultType.equals(NUM_TYPE)){
                    tv.setText(CommonUtil.isNumberNull(m,str));
                }else if(defaultType.equals(STR_TYPE)){
                    tv.setText(CommonUtil.isDataNull(m,str));
                }else{
                    tv.setText(CommonUtil.isDataNull(m,str));
                }

                // An age displayed as exactly "0" is replaced with "未维护" (not maintained), after
                // formatting has run.
                if(str.equals("age")&&tv.getText().toString().equals("0"))
                    tv.setText("未维护");
                ll_visiting_user.addView(ll);
            }
            }
        }
    }

    /**
     * Asks for confirmation before dialling, and the number only reaches the dialer when "确定"
     * (confirm) is pressed.
     */
    private void call(final String tele){
        //拨打电话
        AlertDialog.Builder builder=new AlertDialog.Builder(this,R.style.BDAlertDialog);
        builder.setTitle("是否拨打电话?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+tele));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        // A null listener means "取消" (cancel) just dismisses the dialog.
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * true可以查看隐藏的客户相关信息，false不能查看
     */
    private boolean canSee() {
        // Only the exact string "0.0" grants access; "0", "1", or any other text hides client
        // information.
        if(hiddenclientinfo.equals("0.0"))
            return true;
        else
            return false;
    }



}

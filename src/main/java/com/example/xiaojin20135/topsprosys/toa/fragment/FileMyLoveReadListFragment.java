/*
 * Shows the current user's collected files as a paged pull-to-refresh list, with a name search box
 * and a right-side drawer of filters (date range, department, person). Filter choices in the
 * drawer are first held as draft fields, then copied into the qry_* fields on confirm or cancel.
 * Every request rebuilds the shared paraMap from those qry_* fields, the typed search name, the
 * page number and the page size, and posts it to the collect-list endpoint. Each request passes
 * the name of a public method of this class (selectMsgList, selectMsgList1, unlove) that handles
 * the response. Tapping a row opens the file detail screen, and the row's right view asks for
 * confirmation before cancelling the collect.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.recycle.PullToRefreshFragment;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.view.DatePickDialog;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.toa.activity.FileReadDetailActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaFactoryUserListActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaNewTreeDeptListActivity;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each row is a raw Map from the response, and MyHolder reads its fields by key.
 */
public class FileMyLoveReadListFragment extends PullToRefreshFragment<Map> {

    /**
     * Set to the newest response list on each successful load, not appended to here; onClose
     * clears it before reloading.
     */
    private List<Map> list;// 存放文件列表
    private Map newMsgIdMap;

    @BindView(R.id.isRead_txt)
    TextView isRead_txt;
    @BindView(R.id.search_view)
    SearchView plan_search_view;
    @BindView(R.id.search_show)
    LinearLayout search_show;
    @BindView(R.id.draw_drawlayout)
    public DrawerLayout drawerLayout;
    @BindView(R.id.draw_righty)
    RelativeLayout rightLayout;

    @BindView(R.id.draw_bumen_txt)
    TextView drawBumenTxt;
    @BindView(R.id.draw_person_txt)
    TextView drawPersonTxt;
    @BindView(R.id.draw_starttime)
    TextView drawStarttime;
    @BindView(R.id.draw_isread)
    RadioGroup drawIsread;
    @BindView(R.id.draw_wd)
    RadioButton drawWd;
    @BindView(R.id.draw_yd)
    RadioButton drawYd;
    @BindView(R.id.draw_buxian)
    RadioButton drawbuxian;
    @BindView(R.id.draw_threeday)
    RadioButton drawThreeday;
    @BindView(R.id.draw_lastweek)
    RadioButton drawLastweek;
    @BindView(R.id.draw_lastmonth)
    RadioButton drawLastmonth;
    @BindView(R.id.draw_datePear)
    RadioGroup drawDatePearGroup;
    @BindView(R.id.draw_endtime)
    TextView drawEndtime;
    Unbinder unbinder;

    /**
     * One map is reused for every request and cleared first, so a filter sent earlier cannot leak
     * into a later page or filter request.
     */
    private Map paraMap = new HashMap();

    private String baseType = "0";
    private String content = "";

    // 侧滑菜单：左侧删除、右侧添加
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            leftMenu.addMenuItem(new SwipeMenuItem(getActivity())
                    .setBackground(R.mipmap.ic_launcher).setText("删除").setTextColor(Color.WHITE)
                    .setWidth(200).setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
            rightMenu.addMenuItem(new SwipeMenuItem(getActivity())
                    .setBackground(R.mipmap.ic_launcher).setText("添加").setTextColor(Color.WHITE)
                    .setWidth(200).setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
        }
    };

    /**
     * Each call creates a new fragment.
     */
    public static FileMyLoveReadListFragment getInstance(BaseActivity baseActivity){
        FileMyLoveReadListFragment instance = new FileMyLoveReadListFragment();
        instance.setBaseActivity(baseActivity);
        return instance;
    }



    /**************************search主体*****************************/

    private String query_name = "";//筛选条件

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.file_gg_read_list, container,
                false);
        // Binding must happen before any @BindView field below is touched, since every such field
        // is null until then.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        initEvents(view);

        // With the read-state label and radio group hidden, the user cannot pick a read state
        // here, so isread only changes through the cancel button's reset.
        isRead_txt.setVisibility(View.GONE);//将已读未读去掉
        drawIsread.setVisibility(View.GONE);
        // Set before the first load so that request already asks for 10 rows per page.
        rows = 10;

        // The first page loads here, and onResume loads it again when the fragment is resumed.
        loadFirstData();
        if (plan_search_view != null) {
            // Reflection reads SearchView's private mSearchPlate view to make its background
            // transparent; if the field is missing or inaccessible, the exception is printed and
            // the search box keeps its default look.
            Class<?> argClass = plan_search_view.getClass();
            Field ownField= null;
            try {
                ownField = argClass.getDeclaredField("mSearchPlate");
                ownField.setAccessible(true);
                View mView = (View) ownField.get(plan_search_view);
                mView.setBackgroundColor(Color.TRANSPARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }

            plan_search_view.setOnQueryTextListener( new SearchView.OnQueryTextListener(){
                @Override
                public boolean onQueryTextSubmit(String s) {
                    // Whitespace-only input is rejected with a toast and clears the name filter;
                    // otherwise the trimmed text is used, so "  plan " filters by "plan".
                    if(!TextUtils.isEmpty(s.trim())){
                        query_name = s.trim();
                        loadFirstData();
                        plan_search_view.clearFocus();
                    }else{
                        query_name = "";
                        BaseActivity.showToast(getActivity(),"不能为空");
                    }
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    // Each text change reloads page 1, so typing "abc" sends three requests, and
                    // clearing the box reloads without a name filter.
                    if(!TextUtils.isEmpty(s.trim())){
                        query_name = s.trim();
                        loadFirstData();
                    }else{
                        query_name = "";
                        loadFirstData();
                    }
                    return false;
                }
            });

            plan_search_view.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    // Closing the search swaps back to the magnifier view and empties the shown
                    // rows before the reload, so old results do not stay visible while the request
                    // runs.
                    search_show.setVisibility(View.VISIBLE);//放大镜图片view显示
                    plan_search_view.setVisibility(View.GONE);
                    if (list != null) {
                        list.clear();
                        rvAdapter.notifyDataSetChanged();
                    }
                    loadFirstData();
                    return false;
                }
            });
        }

        if(search_show != null){
            search_show.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setIconified(false) expands the now-visible search view straight into its
                    // edit field, and the magnifier view is hidden in its place.
                    plan_search_view.setIconifiedByDefault(true);
                    plan_search_view.setVisibility(View.VISIBLE);
                    plan_search_view.setIconified(false);
                    search_show.setVisibility(View.GONE);//放大镜图片view隐藏
                }
            });
        }

        // Drawer listeners are wired after binding because they attach to bound views.
        initDraw();

        return view;
    }


    /***********************分割线********************************/

    @BindView(R.id.search_tv)
    TextView search_tv;//附带的搜索tv
    @BindView(R.id.draw_clear_start)
    ImageView drawClearStart;
    @BindView(R.id.draw_clear_end)
    ImageView drawClearEnd;
    @BindView(R.id.draw_clear_person)
    ImageView drawClearPerson;
    @BindView(R.id.draw_clear_bumen)
    ImageView drawClearBumen;
    @BindView(R.id.draw_tag_start)
    ImageView drawClearStartTag;
    @BindView(R.id.draw_tag_end)
    ImageView drawClearEndTag;
    @BindView(R.id.draw_clear_person_tag)
    ImageView drawClearPersonTag;
    @BindView(R.id.draw_clear_bumen_tag)
    ImageView drawClearBumenTag;
    @BindView(R.id.draw_fenlei_txt)
    TextView drawFenleiTxt;


    /**
     * The filters actually sent with each request. Only setFragmentData changes them, so drawer
     * edits take effect only on confirm or cancel.
     */
    public String qry_deptcode = "";
    public String qry_readstate = "";
    public String qry_begindocdate = "";
    public String qry_enddocdate = "";
    public String qry_username = "";

    /**
     * Draft drawer selections, kept until confirm or cancel copies them into the qry_* fields.
     */
    private String passengercode = "";
    private String passengername = "";
    private String deptcode = "";
    private String isread = "";

    public void initDraw(){

        // Each quick-range button fills start as N days before today and end as today, with N
        // being 3, 7 or 30.
        drawDatePearGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.draw_threeday){
                    String beginDate = getDateBefore(new java.util.Date(), 3);
                    String endDate = getNowTime();
                    setTime(beginDate,endDate);
                }
                if (checkedId == R.id.draw_lastweek){
                    String beginDate = getDateBefore(new java.util.Date(), 7);
                    String endDate = getNowTime();
                    setTime(beginDate,endDate);
                }
                if (checkedId == R.id.draw_lastmonth){
                    String beginDate = getDateBefore(new java.util.Date(), 30);
                    String endDate = getNowTime();
                    setTime(beginDate,endDate);
                }
            }
        });

        // Maps the read-state choice to the draft value: "" means any, "1" means read, "0" means
        // unread.
        drawIsread.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.draw_buxian){
                    isread = "";
                }
                if (checkedId == R.id.draw_yd){
                    isread = "1";
                }
                if (checkedId == R.id.draw_wd){
                    isread = "0";
                }
            }
        });

        initClear();
    }

    /**
     * Each clear icon empties its field and brings back the tag icon. The person and department
     * clears also reset the draft codes, because only those fields, not the shown text, go to
     * setFragmentData.
     */
    public void initClear(){
        drawClearStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                deptcode = "";
                drawClearBumen.setVisibility(View.GONE);
                drawClearBumenTag.setVisibility(View.VISIBLE);
            }
        });

        // These watchers keep each clear/tag icon pair in step with its text: non-empty shows the
        // clear icon, empty shows the tag icon. Any setText, including the cancel reset, updates
        // the icons this way.
        drawStarttime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().equals("")){
                    drawClearStart.setVisibility(View.VISIBLE);
                    drawClearStartTag.setVisibility(View.GONE);
                }else {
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
                if (!s.toString().equals("")){
                    drawClearEnd.setVisibility(View.VISIBLE);
                    drawClearEndTag.setVisibility(View.GONE);
                }else {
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
                if (!s.toString().equals("")){
                    drawClearPerson.setVisibility(View.VISIBLE);
                    drawClearPersonTag.setVisibility(View.GONE);
                }else {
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
                if (!s.toString().equals("")){
                    drawClearBumen.setVisibility(View.VISIBLE);
                    drawClearBumenTag.setVisibility(View.GONE);
                }else {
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
     * Fills both date fields at once for the quick-range buttons and shows both clear icons.
     */
    public void setTime(String mBeginDate,String mEndDate){
        drawStarttime.setText(mBeginDate);
        drawEndtime.setText(mEndDate);
        drawClearStart.setVisibility(View.VISIBLE);
        drawClearStartTag.setVisibility(View.GONE);
        drawClearEnd.setVisibility(View.VISIBLE);
        drawClearEndTag.setVisibility(View.GONE);
    }

    /**
     * Uses a zero-padded yyyy-MM-dd pattern in the device's default time zone, so these strings
     * sort in date order when compared as text.
     */
    public static String getNowTime() {
        java.util.Date nowDate = new java.util.Date();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        String dateString = simpleDateFormat.format(nowDate);

        return dateString;
    }

    /**
     * Returns the date i days before d, in the same yyyy-MM-dd form as getNowTime.
     */
    public static String getDateBefore(java.util.Date d, int i) {

        Calendar calendar = Calendar.getInstance();

        calendar.setTime(d);

        // Setting DATE to a value below 1 relies on Calendar's default lenient mode. For example,
        // day 2 minus 3 gives -1, which resolves to the second-to-last day of the previous month.
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - i);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        String dateString = simpleDateFormat.format(calendar.getTime());

        return dateString;

    }


    @Override
    public void setEmpty() {
        // Clears the adapter's rows and installs a full-size empty placeholder view.
        rvAdapter.setNewData(null);// 数据清空
        View emptyView = getLayoutInflater().inflate(R.layout.empty_view, null);
        TextView emptyTextView = (TextView) emptyView.findViewById(R.id.empty_txt);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        rvAdapter.setEmptyView(emptyView);
    }

    @Override
    protected void initItemLayout() {
        // Row layout inflated for each item that MyHolder binds.
        this.setLayoutResId(R.layout.item_love_file);
        this.setListType(0,true,true);
    }

    @Override
    protected void MyHolder(BaseViewHolder viewHolder,
                            final Map tempMap) {
        // Binds one row: the file name in black, the publisher after a fixed label, and the
        // formatted docdate, with the icon hidden.
        ImageView icon = viewHolder.getView(R.id.icon);
        LinearLayout item_user_ll = viewHolder.getView(R.id.item_user_ll);
        final SwipeMenuLayout swipe_layout = viewHolder.getView(R.id.swipe_layout);
        viewHolder.setText(R.id.file, CommonUtil.isDataNull(tempMap, "name"));
        icon.setImageResource(R.mipmap.zlwh);
        icon.setVisibility(View.GONE);
        item_user_ll.setVisibility(View.VISIBLE);

        TextView name = viewHolder.getView(R.id.file);
        name.setTextColor(Color.BLACK);

        viewHolder.setText(R.id.plan_user,"发布人："+CommonUtil.isDataNull(tempMap, "username"));
        viewHolder.setText(R.id.plan_date, CommonUtil.getDateAndTime(tempMap,"docdate"));

        swipe_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id arrives as numeric text and is normalised through BigDecimal.
                // toPlainString expands exponent form, so "1.5E7" becomes "15000000".
                String idStr = tempMap.get("id").toString();
                BigDecimal idDecimal = new BigDecimal(idStr);
                String id = idDecimal.toPlainString();

                // The detail screen gets the id, read state, title, publisher name and docdate
                // formatted to hours and minutes.
                Bundle paraBundle = new Bundle();
                paraBundle.putString("id", id);
                String title = CommonUtil.isDataNull(tempMap, "name");
                String names = CommonUtil.isDataNull(tempMap, "username");
                String time = CommonUtil.getDateAndHHmm(tempMap, "docdate");

                // Only the exact text "0.0" maps to "0"; any other value, including a missing one,
                // is passed on as "1".
                if (CommonUtil.isDataNull(tempMap, "readstate").equals("0.0")) {
                    paraBundle.putString("readstate", "0");
                } else {
                    paraBundle.putString("readstate", "1");
                }

                paraBundle.putString("time", time);
                paraBundle.putString("title", title);
                paraBundle.putString("name", names);
                canGo(FileReadDetailActivity.class, paraBundle);
            }
        });

        // Closes this row's swipe menu with zero duration, so a recycled row does not appear with
        // an earlier row's menu still open.
        swipe_layout.smoothCloseMenu(0);

        RelativeLayout right_view = viewHolder.getView(R.id.right_view);
        right_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same BigDecimal normalisation as the row click, so the cancel-collect
                // request sends the same id text the detail screen receives.
                String id = tempMap.get("id").toString();
                id = new BigDecimal(id).toPlainString();
                setUNLove(id);
            }
        });
    }

    /**
     * The cancel-collect request is sent only from the positive button. The negative button has no
     * listener and just dismisses the dialog, and the response goes to unlove.
     */
    public void setUNLove(final String id){
        new AlertDialog.Builder(getActivity(), R.style.BDAlertDialog).setTitle("提示").setMessage("确定要取消收藏吗?").
                setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Map map = new HashMap();
                        map.put("fileid",id);
                        tryToGetData(RetroUtil.BASElOGINURL + RetroUtil.fileOperateRecord_cancelCollect,
                                "unlove", map);

                    }
                }).
                setNegativeButton("取消", null).show();
    }

    /**
     * A successful cancel reloads page 1 so the removed file disappears; a failed one shows
     * nothing.
     */
    public void unlove(ResponseBean responseBean){
        ActionResult actionResult = responseBean.getActionResult();
        if (actionResult.getSuccess()){
            loadFirstData();//重新加载
        }
    }

    /**
     * Row taps are handled by the swipe_layout listener set in MyHolder.
     */
    @Override
    protected void itemClick(int position) {

    }


    /***************************************分页真实数据**************************************/

    @Override
    protected void loadFirstData() {
        // Resets to page 1 and a fresh parameter map before building the request, so a reload
        // never continues from a later page.
        super.loadFirstData();
        page = 1;
        paraMap.clear();
        tryTo();
    }

    /**
     * Same reset as loadFirstData, but it turns on the refresh spinner itself and uses the
     * tryToLoadCont path; the drawer buttons call it.
     */
    public void loadData(){
        swipeRefreshLayout.setRefreshing(true);
        page = 1;
        paraMap.clear();
        tryToLoadCont();
    }

    @Override
    protected void loadMoreData() {
        // Advances the page before building, so the second call after a reset asks for page 2 with
        // the same filters.
        page++;
        paraMap.clear();
        tryTo();
    }

    /**
     * Builds the same parameters as tryTo; the only difference is that the response goes to
     * selectMsgList1.
     */
    public void tryToLoadCont(){
        // Empty filters are left out rather than sent as empty values.
        if (!qry_begindocdate.equals("")){
            paraMap.put("qry_begindocdate",qry_begindocdate);
        }
        if (!qry_enddocdate.equals("")){
            paraMap.put("qry_enddocdate",qry_enddocdate);
        }
        if (!qry_deptcode.equals("")){
            paraMap.put("qry_deptcode",qry_deptcode);
        }
        if (!qry_username.equals("")){
            paraMap.put("qry_username",qry_username);
        }
        if(!qry_readstate.equals("")){
            paraMap.put("qry_readstate",qry_readstate);
        }
        if (!query_name.equals("")){
            paraMap.put("qry_name",query_name);
        }
        // Sort, page and page-size values are always added, with page and rows sent as text, for
        // example "2" and "10".
        paraMap.put("sord", "desc");
        paraMap.put("sidx", "operatedate desc,FileManage.istop desc,FileManage.docdate");
        paraMap.put("sortname", "FileManage.docdate");
        paraMap.put("page", "" + page);
        paraMap.put("rows", "" + rows);
        paraMap.put("qry_isall","1");
        tryToGetData(RetroUtil.BASElOGINURL +
                RetroUtil.fileManage_queryCollectFileList,"selectMsgList1", paraMap);
    }

    public void selectMsgList1(ResponseBean responseBean){
        // Called before the success check, so it runs for both successful and failed responses.
        super.loadDataSuccess();
        ActionResult actionResult = responseBean.getActionResult();
        if(actionResult.getSuccess()){
            list = responseBean.getListDataMap();
            showList(list);
        }else{
            // A failed response shows the server's message and leaves the current list as it is.
            Toast.makeText(getActivity(), actionResult.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Request builder for the first load, the search box and paging, answered by selectMsgList.
     */
    public void tryTo(){
        if (!qry_begindocdate.equals("")){
            paraMap.put("qry_begindocdate",qry_begindocdate);
        }
        if (!qry_enddocdate.equals("")){
            paraMap.put("qry_enddocdate",qry_enddocdate);
        }
        if (!qry_deptcode.equals("")){
            paraMap.put("qry_deptcode",qry_deptcode);
        }
        if (!qry_username.equals("")){
            paraMap.put("qry_username",qry_username);
        }
        if(!qry_readstate.equals("")){
            paraMap.put("qry_readstate",qry_readstate);
        }
        if (!query_name.equals("")){
            paraMap.put("qry_name",query_name);
        }
        paraMap.put("sord", "desc");
        paraMap.put("sidx", "operatedate desc,FileManage.istop desc,FileManage.docdate");
        paraMap.put("sortname", "FileManage.docdate");
        paraMap.put("page", "" + page);
        paraMap.put("rows", "" + rows);
        paraMap.put("qry_isall","1");
        tryToGetData(RetroUtil.BASElOGINURL +
                RetroUtil.fileManage_queryCollectFileList,"selectMsgList", paraMap);
    }

    public void selectMsgList(ResponseBean responseBean){
        // Same handling as selectMsgList1, for responses to requests built by tryTo.
        super.loadDataSuccess();
        ActionResult actionResult = responseBean.getActionResult();
        if(actionResult.getSuccess()){
            list = responseBean.getListDataMap();
            showList(list);
        }else{
            Toast.makeText(getActivity(), actionResult.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


    /**********************************点击事件******************************/

    @Override
    public void requestError(String result) {
        // Both error overloads only hand off to the base class and add nothing here.
        super.requestError(result);
    }

    @Override
    public void requestError(ResponseBean errResponseBean) {
        super.requestError(errResponseBean);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds after the base teardown. After this the bound view fields must not be used,
        // including from callbacks that arrive later.
        unbinder.unbind();
    }

    /**
     * Restores the magnifier view and hides the search box without changing the name filter or
     * reloading.
     */
    public void closeAndFinish(){
        search_show.setVisibility(View.VISIBLE);//放大镜图片view显示
        plan_search_view.setVisibility(View.GONE);
    }

    @OnClick(R.id.draw_fenlei_txt)
    public void onViewClicked() {
        // The filter label toggles the drawer: it closes the drawer if open, otherwise opens it.
        openRightLayout();//右侧开关
    }

    @OnClick({R.id.draw_starttime_ll,R.id.draw_endtime_ll,R.id.draw_bumen_click,
            R.id.draw_person_click,R.id.draw_confirm_btn, R.id.draw_cancle_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.draw_starttime_ll:
                alertDate(true);
                break;
            case R.id.draw_endtime_ll:
                alertDate(false);
                break;
            case R.id.draw_bumen_click://部门
                // Request codes 5 and 100 must match the branches in onActivityResult, or the
                // picked value is ignored.
                canGoForResult(ToaNewTreeDeptListActivity.class, 5);
                break;
            case R.id.draw_person_click://人员
                Bundle paraBundle = new Bundle();
                // Opens the person picker for a single choice with nothing preselected.
                paraBundle.putBoolean("multiple", false);
                paraBundle.putString("selectedUsercodes", "");
                canGoForResult(ToaFactoryUserListActivity.class, 100,paraBundle);
                break;

            case R.id.draw_confirm_btn://确定
                // Argument order maps isread to qry_readstate, passengername to qry_username,
                // deptcode to qry_deptcode, then the start and end text. The drawer is then
                // toggled, which closes it when open, before the reload.
                setFragmentData(isread,passengername,deptcode,drawStarttime.getText().toString(),
                        drawEndtime.getText().toString());
                //文件fragment刷新数据
                openRightLayout();
                loadData();
                break;
            case R.id.draw_cancle_btn://取消
                // Resets every drawer widget and draft field; the setText calls also reset the
                // icon pairs through the watchers.
                drawThreeday.setChecked(false);
                drawLastweek.setChecked(false);
                drawLastmonth.setChecked(false);
                drawStarttime.setText("");
                drawEndtime.setText("");
                drawPersonTxt.setText("");
                drawBumenTxt.setText("");
                drawbuxian.setChecked(true);

                passengercode = "";
                passengername = "";
                deptcode = "";
                isread = "";

                // The now-empty drafts become the live filters and the list reloads unfiltered,
                // while the drawer is left as it is.
                setFragmentData(isread,passengername,deptcode,drawStarttime.getText().toString(),
                        drawEndtime.getText().toString());
                //文件fragment刷新数据
                loadData();
                break;
            default:
                break;
        }

    }

    /**
     * The begin date is the fourth parameter and the end date the fifth, while the fields are
     * assigned end first; callers must keep this order.
     */
    public void setFragmentData(String qry_readstate,String qry_username,String qry_deptcode,
                                String qry_begindocdate,String qry_enddocdate){
        this.qry_readstate = qry_readstate;
        this.qry_username = qry_username;
        this.qry_deptcode = qry_deptcode;
        this.qry_enddocdate = qry_enddocdate;
        this.qry_begindocdate = qry_begindocdate;
    }

    /**
     * Toggles the drawer, so calling it while the drawer is closed opens it.
     */
    public void openRightLayout() {
        if(drawerLayout.isDrawerOpen(rightLayout)){
            drawerLayout.closeDrawer(rightLayout);
        }else{
            drawerLayout.openDrawer(rightLayout);
        }
    }

    public void closeRight(){
        drawerLayout.closeDrawer(rightLayout);
    }

    /**
     * isStartDate selects which field the picked date goes into; picking any date clears the
     * quick-range buttons first.
     */
    private void alertDate(final Boolean isStartDate) {
        new DatePickDialog(getActivity(),false)
                .builder().setTitle("选择日期").setPositiveButton("确认", new DatePickListener(){
            @Override
            public void onClick(View v) {
                drawThreeday.setChecked(false);
                drawLastweek.setChecked(false);
                drawLastmonth.setChecked(false);

                String dateText = getDateValue().toString();

                String startDate = drawStarttime.getText().toString();
                String endDate = drawEndtime.getText().toString();

                if (isStartDate) {
                    if (!endDate.equals("")){//结束时间不空
                        // Text comparison only matches date order when both strings share a
                        // zero-padded form such as yyyy-MM-dd. A start after the set end is
                        // rejected with a toast, and the field keeps its old value.
                        if( dateText.compareTo(endDate) > 0){
                            BaseActivity.showToast(getActivity(),"请选择起始时间小于结束时间");
                        }else{
                            drawClearStartTag.setVisibility(View.GONE);
                            drawClearStart.setVisibility(View.VISIBLE);
                            drawStarttime.setText(dateText);
                        }
                    }else{
                        drawClearStartTag.setVisibility(View.GONE);
                        drawClearStart.setVisibility(View.VISIBLE);
                        drawStarttime.setText(dateText);
                    }
                } else {
                    if (!startDate.equals("")){//起始时间不空
                        // Same rule for the end date: an end before the set start is rejected, and
                        // an equal date is accepted.
                        if ( startDate.compareTo(dateText) > 0){
                            BaseActivity.showToast(getActivity(),"请选择结束时间大于起始时间");
                        }else{
                            drawClearEndTag.setVisibility(View.GONE);
                            drawClearEnd.setVisibility(View.VISIBLE);
                            drawEndtime.setText(dateText);
                        }
                    }else{
                        drawClearEndTag.setVisibility(View.GONE);
                        drawClearEnd.setVisibility(View.VISIBLE);
                        drawEndtime.setText(dateText);
                    }

                }}
        }).setNegativeButton("取消", new DatePickListener(){

            @Override
            public void onClick(View v) {

            }}).show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled picker leaves the drafts unchanged.
        if (resultCode == Activity.RESULT_OK) {
            Bundle extras = data.getExtras();
            if (requestCode == 5) {//部门
                // The department picker returns a map in the "data" extra. Its trimmed "fullname"
                // is shown, and its "code" becomes the draft department sent on confirm.
                Map map = (Map)extras.get("data");
                if (map != null){
                    drawBumenTxt.setText(CommonUtil.getTrimString(map,"fullname"));
                    deptcode = CommonUtil.getTrimString(map, "code");

                    drawClearBumen.setVisibility(View.VISIBLE);
                    drawClearBumenTag.setVisibility(View.GONE);
                }
            } else if (requestCode == 100) {//人员
                // The person's code and name come back as separate extras and are shown as
                // "name[code]". Only the name is later sent, as qry_username, on confirm.
                drawClearPerson.setVisibility(View.VISIBLE);
                drawClearPersonTag.setVisibility(View.GONE);

                String code = data.getStringExtra("code");
                String name = data.getStringExtra("name");
                passengercode = code;
                passengername = name;

                drawPersonTxt.setText(passengername+"["+passengercode+"]");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from the detail screen or a picker reloads page 1 with the current qry_*
        // filters, not the unconfirmed drawer drafts.
        loadFirstData();
    }
}

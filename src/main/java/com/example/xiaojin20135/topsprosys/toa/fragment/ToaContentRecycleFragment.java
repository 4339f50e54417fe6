/*
 * Shows one of many server-backed lists in a pull-to-refresh recycler, chosen by the "subCodeName"
 * argument. That one key picks four things: the row layout in initItemLayout, the endpoint and
 * filter parameters in loadContent, the row binding in MyHolder and the screen or dialog opened in
 * itemClick. loadFirstData resets paging to page 1 and loadMoreData advances it; both build the
 * request in loadContent, and replies come back to loadDataSuccess, or to
 * toaMobileBoardroomApply_list for the meeting list, which tag the rows and pass them to showList.
 * The public set…Query methods store filter fields and reload from page 1. The
 * "indexFactoryMessage" list adds several extras: a search box, a state filter, multi-select
 * deletion tied to a shared select-all checkbox, and message dialogs that mark a message read and
 * route to detail screens. The card trade and meal-subsidy lists group rows by day and keep
 * running day totals in tradeDayMap across pages.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.recycle.PullToRefreshFragment;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.AddScheduleActivity2;
import com.example.xiaojin20135.topsprosys.activity.CdmcWebview;
import com.example.xiaojin20135.topsprosys.activity.EhrWebViewActivity;
import com.example.xiaojin20135.topsprosys.activity.H5WebViewActivity;
import com.example.xiaojin20135.topsprosys.activity.MainActivity;
import com.example.xiaojin20135.topsprosys.activity.common.MyApproveActivity;
import com.example.xiaojin20135.topsprosys.carManage.activity.CarHistoryDetailActivity;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.hr.help.HrMenuHelp;
import com.example.xiaojin20135.topsprosys.mms.MmsHelp;
import com.example.xiaojin20135.topsprosys.mpm.MpmApproveActivity;
import com.example.xiaojin20135.topsprosys.process.visit.activity.VisitMenuActivity;
import com.example.xiaojin20135.topsprosys.record.MeetApproveActivity;
import com.example.xiaojin20135.topsprosys.record.MeetDetailAndAudioRecordActivity;
import com.example.xiaojin20135.topsprosys.sd.SDApproveActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.NewToaDetailActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaApproveDetailActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaContentActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaContentDetailActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaHistoryDetailActivity;
import com.example.xiaojin20135.topsprosys.util.BitMapUtils;
import com.example.xiaojin20135.topsprosys.util.DateUtil;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * page, rows, rvAdapter and the request and navigation helpers (tryToGetData, getData, postData,
 * showList, setEmpty, canGo, canGoForResult) are used here without being declared, so they come
 * from PullToRefreshFragment. This class supplies only the per-list behaviour.
 */
public class ToaContentRecycleFragment extends PullToRefreshFragment {
    @BindView(R.id.plan_search_view)
    SearchView plan_search_view;
    @BindView(R.id.search_all)
    RadioButton searchAll;
    @BindView(R.id.search_yd)
    RadioButton searchYd;
    @BindView(R.id.search_wd)
    RadioButton searchWd;
    /**
     * The radio group holds search_all, search_wd and search_yd. For the message list its listener
     * maps them to qry_state "", "0" and "9", and each choice reloads from page 1.
     */
    @BindView(R.id.rg_search_paixu)
    RadioGroup searchPaixu;
    @BindView(R.id.rl_search_paixu)
    RelativeLayout searchPaixuRl;
    CheckBox isCheckAll;
    /**
     * message_ll is made visible only when subCodeName is "indexFactoryMessage" (see initSearch).
     * For every other list it stays gone.
     */
    @BindView(R.id.message_ll)
    LinearLayout message_ll;

    @BindView(R.id.message_question_click)
    ImageView message_question_click;
    @BindView(R.id.search_tv)
    TextView search_tv;
    @BindView(R.id.search_show)
    LinearLayout search_show;
    /**
     * daily_subsidy and eat_subsidy act as two exclusive filter tiles for "indexCardSubsidy". A
     * tile sets allowtype to "0" or "1", and tapping the selected tile again clears the filter
     * back to "".
     */
    @BindView(R.id.daily_subsidy)
    LinearLayout daily_subsidy;
    @BindView(R.id.eat_subsidy)
    LinearLayout eat_subsidy;
    /**
     * card_money and card_morning_money show the dailyallowmoney and eatallowmoney totals. They
     * are filled only from the first page of an unfiltered card-subsidy load.
     */
    @BindView(R.id.card_money)
    TextView card_money;
    @BindView(R.id.card_morning_money)
    TextView card_morning_money;
    @BindView(R.id.ll_card_subsidy)
    LinearLayout ll_card_subsidy;
    @BindView(R.id.message_swipe_refresh_lay)
    SwipeRefreshLayout baseSwipeRefreshLay;
    @BindView(R.id.message_rv_list)
    SwipeMenuRecyclerView baseRvList;
    /**
     * multiLl is the cancel/confirm bar of message multi-select mode. A long press shows it;
     * cancel or a successful delete hides it again.
     */
    @BindView(R.id.multi_select_ll)
    LinearLayout multiLl;

    /**
     * Screens opened with this code make onActivityResult reload the list when they return
     * RESULT_OK. The car-record launches and some dialog launches use code 1 instead, so coming
     * back from them does not reload.
     */
    private static int REQUESTCODE = 100;
    private String codeName = "";
    /**
     * subCodeName is read from the arguments in onCreateView. Every switch in this class keys on
     * it, and itemClick may rewrite it for "indexCarInNew".
     */
    private String subCodeName = "";
    /**
     * methodName is set by loadContent from the subCodeName case. It is a field, so if no case
     * matches, the value from the previous call (initially "") is used again.
     */
    private String methodName = "";
    /**
     * qry_content is the message search text. It is sent as qry_content for the message list and
     * changed by both the search listener and setMessageQuery.
     */
    private String qry_content = "";
    Unbinder unbinder;
    /**
     * allowtype holds "" for both subsidy kinds, or "0" / "1" for the chosen tile. loadContent
     * sends it under both "selecttype" and "allowtype".
     */
    private String allowtype = "";
    private String qry_startDate = "";
    private String qry_endDate = "";
    /**
     * currentDate is the date of the last grouped trade or subsidy row. It survives between pages,
     * so a day split across two pages keeps adding to the same total; loadFirstData clears it.
     */
    private String currentDate = "";
    /**
     * tradeDayMap maps a formatted date string to that day's running total, held as a string. The
     * first row of a day stores its raw amount; later rows store sums formatted with one decimal.
     */
    private Map tradeDayMap = new HashMap();           // 存储某天出入账总金额
    String qry_passengercode = "";                    // 员工编码
    String qry_passengername = "";                       //员工名称
    String qry_airlinecompany = "";                                   // 航空公司下拉列表
    String qry_minprice = "";                                      // 最低票价
    String qry_maxprice = "";                                        // 最高票价
    private String qry_name = "";
    private String qry_code = "";
    private String qry_teamleadercode = "";
    private String qry_teamleadername = "";
    private String qry_productmanagercode = "";
    private String qry_productmanagername = "";
    private String qry_username = "";
    private String qry_usercode = "";
    private String qry_teamname = "";
    private String qry_teamcode = "";
    private String qry_linename = "";
    private String qry_linecode = "";
    private String qry_docdate1 = "";
    private String qry_docdate2 = "";
    private String qry_docno = "";
    private String qry_requirement = "";
    private String qry_deptcode = "";
    private String qry_deptname = "";
    private String qry_inwhcode = "";
    private String qry_state = "";
    /**
     * isShow is true while message multi-select mode is on. MyHolder uses it to show checkboxes,
     * and itemClick ignores taps on message rows while it is set.
     */
    private boolean isShow = false;
    /**
     * map holds the message row last opened by itemClick. The dialog button handlers read it later
     * for the meeting and project message types, so it must be set before showMSGDialog's button
     * is pressed.
     */
    private Map map;
    /**
     * mobileForm and mobileDataAction are copied from a message's paramvalue JSON when its
     * "system" is Crm or OA. They are then carried into the ticket and fallback approval launches
     * from the dialog, and they keep their last values between messages.
     */
    private String mobileForm = "";
    private String mobileDataAction = "";
    /**
     * isChange guards the select-all listener. While a row or a page load unchecks select-all with
     * isChange false, the listener leaves every other row's isCheck mark alone instead of clearing
     * them all.
     */
    private boolean isChange = true;

    /**
     * Only attaches the hosting BaseActivity. The caller must still set arguments containing
     * "subCodeName" before the view is created, because onCreateView reads them without a null
     * check.
     */
    public static ToaContentRecycleFragment newInstance(BaseActivity baseActivity) {
        ToaContentRecycleFragment fragment = new ToaContentRecycleFragment();
        fragment.setBaseActivity(baseActivity);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The arguments carry "codeName" and "subCodeName"; some list kinds also read "month" and
        // "carid" later in loadContent.
        Bundle bundle = this.getArguments();
        codeName = bundle.getString("codeName");
        subCodeName = bundle.getString("subCodeName");
        bundle.getString("month");
        // rows is the page size sent with every request. loadContent overrides it with "1000" for
        // the card-subsidy list, so that list is effectively fetched in one page.
        super.rows = 30;
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.toa_fragment_content_recycle, container, false);
        bindView(view);
        initView(view);
        initEvents(view);
        // The first request is started here, before ButterKnife binds the fields. Its reply lands
        // later in loadDataSuccess.
        loadFirstData();
        unbinder = ButterKnife.bind(this, view);
        // Long-press selection and select-all exist only for the message list. Other lists never
        // enter multi-select mode.
        if (subCodeName.equals("indexFactoryMessage")) {
            // A long press turns on selection mode and shows the bar and the select-all box. It
            // then redraws every row so MyHolder shows the checkboxes. Returning false does not
            // consume the gesture.
            rvAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                    isShow = true;
                    multiLl.setVisibility(View.VISIBLE);
                    isCheckAll.setVisibility(View.VISIBLE);
                    rvAdapter.notifyDataSetChanged();
                    return false;
                }
            });
            // Checking select-all marks every loaded row "1". Unchecking clears every mark only
            // when isChange is true, so a row listener that unchecks select-all because one row
            // was deselected does not wipe the other selections.
            isCheckAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // With no rows loaded, toggling select-all changes nothing and does not
                    // redraw.
                    if (rvAdapter.getData() != null && rvAdapter.getData().size() != 0) {
                        if (isChecked) {
                            for (Map<String, Object> map : rvAdapter.getData()) {

                                map.put("isCheck", "1");
                            }
                        } else {
                            if (isChange) {
                                for (Map<String, Object> map : rvAdapter.getData()) {

                                    map.put("isCheck", "0");
                                }
                            }
                        }
                        rvAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
        return view;
    }

    @OnClick({R.id.message_question_click, R.id.message_check_cancle, R.id.message_check_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Cancel leaves selection mode: it resets every row mark to "0", redraws and hides the
            // bar and the select-all box.
            case R.id.message_check_cancle:
                isShow = false;
                for (Map<String, Object> map : rvAdapter.getData()) {
                    map.put("isCheck", "0");
                }
                rvAdapter.notifyDataSetChanged();
                multiLl.setVisibility(View.GONE);
                isCheckAll.setVisibility(View.GONE);
                break;
            case R.id.message_check_ok:
                // Builds a comma-led id list from rows marked "1". Each id goes through
                // BigDecimal.toPlainString, so exponent forms expand: rows with ids 1.5E3 and 27
                // give ",1500,27", and deleteMessage later strips the leading comma.
                String idS = "";
                for (Map<String, Object> map : rvAdapter.getData()) {
                    if (map.get("isCheck").equals("1")) {
                        BigDecimal bigDecimal = new BigDecimal(CommonUtil.isDataNull(map, "id"));
                        idS += "," + bigDecimal.toPlainString();
                    }
                }
                // With no row selected, a prompt asks for at least one message and no request is
                // sent.
                if (idS.equals("")) {
                    showAlertDialog(getActivity(), "请选择至少一条消息");
                } else {
                    deleteMessage(idS);
                }
                break;
            case R.id.message_question_click:
                // Explains through a dialog that a long press on the list enables message
                // deletion.
                new AlertDialog.Builder(getActivity(), R.style.BDAlertDialog)
                        .setMessage("长按列表可以删除消息").setPositiveButton("知道了", null)
                        .show();
                break;
        }
    }

    @Override
    protected void initView(View view) {
        // The base initView runs first so the shared list views exist. initSearch then adds the
        // search box and the message header.
        super.initView(view);
        initSearch();
    }

    public void initSearch() {
        if ("indexFactoryMessage".equals(subCodeName)) {
            message_ll.setVisibility(View.VISIBLE);
        } else {
            message_ll.setVisibility(View.GONE);
        }
        // setCompoundDrawables uses the drawable's own bounds, so they are set to 40×40 px first;
        // without them the icon would not be drawn.
        Drawable drawable = getResources().getDrawable(R.drawable.search_icon);
        drawable.setBounds(0, 0, 40, 40);
        search_tv.setCompoundDrawables(drawable, null, null, null);
        if (plan_search_view != null) {
            try {

                // Reaches SearchView's private mSearchPlate field by reflection to make its
                // background transparent. If the field is missing on a platform version, the
                // exception is only printed and the default look remains.
                Class<?> argClass = plan_search_view.getClass();
                // mSearchPlate是SearchView父布局的名字
                Field ownField = argClass.getDeclaredField("mSearchPlate");
                ownField.setAccessible(true);
                View mView = (View) ownField.get(plan_search_view);
                mView.setBackgroundColor(Color.TRANSPARENT);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Submitting a query stores it, reloads through setMessageQuery and drops the keyboard
            // focus. Every text change also resets to page 1 and reloads, so the list follows each
            // keystroke.
            plan_search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    setMessageQuery(query);
                    plan_search_view.clearFocus();
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    qry_content = newText;
                    page = 1;
                    loadFirstData();
                    return false;
                }
            });

            // Closing the search view swaps back to the search_show entry. It reloads only when
            // qry_content is already empty; otherwise the filtered list stays.
            plan_search_view.setOnCloseListener(new SearchView.OnCloseListener() {

                @Override
                public boolean onClose() {
                    search_show.setVisibility(View.VISIBLE);
                    plan_search_view.setVisibility(View.GONE);
                    if (qry_content.equals("")) {
                        qry_content = "";
                        loadFirstData();
                    }
                    return false;
                }
            });
        }
        if (search_show != null) {
            // Tapping the search entry hides it and opens the SearchView expanded.
            // setIconified(false) expands it straight away instead of leaving only the icon.
            search_show.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    plan_search_view.setIconifiedByDefault(true);
                    plan_search_view.setVisibility(View.VISIBLE);
                    plan_search_view.setIconified(false);
                    search_show.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    protected void initEvents(View view) {
        super.initEvents(view);
    }

    @Override
    protected void initItemLayout() {

        // Picks the row layout for the list kind; any key not listed falls back to
        // common_recycle_item_approval. Several keys share a layout, and MyHolder must set only
        // views that exist in the chosen one.
        switch (subCodeName) {

            case "indexCardSubsidy":
                // The daily-subsidy tile toggles allowtype between "0" and "". Selecting it also
                // repaints the meal tile as unselected, and every tap reloads from page 1.
                daily_subsidy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (allowtype.equals("0")) {
                            allowtype = "";
                            setBackgroundAndResetPadding(daily_subsidy, R.drawable.card_subsidy_left_color);
                        } else {
                            allowtype = "0";
                            setBackgroundAndResetPadding(daily_subsidy, R.drawable.card_subsidy_left_color_selected);
                            setBackgroundAndResetPadding(eat_subsidy, R.drawable.card_subsidy_right_color);
                        }

                        loadFirstData();
                    }
                });
                // The meal tile mirrors the daily tile with allowtype "1". Selecting it repaints
                // the daily tile as unselected.
                eat_subsidy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (allowtype.equals("1")) {
                            allowtype = "";
                            setBackgroundAndResetPadding(eat_subsidy, R.drawable.card_subsidy_right_color);
                        } else {
                            allowtype = "1";
                            setBackgroundAndResetPadding(eat_subsidy, R.drawable.card_subsidy_right_color_selected);
                            setBackgroundAndResetPadding(daily_subsidy, R.drawable.card_subsidy_left_color);
                        }
                        loadFirstData();
                    }
                });
                setLayoutResId(R.layout.toa_recycle_item_card_subsidy);
                break;
            case "indexCardSubsidyEat":
                setLayoutResId(R.layout.toa_recycle_item_card_subsidy_trade);
                break;
            case "indexCardFlowInfo":
                setLayoutResId(R.layout.toa_recycle_item_card_trade);
                break;
            case "indexTicketList":
                setLayoutResId(R.layout.toa_recycle_item_ticket_list);
                break;
            case "indexTeamInfo":
            case "indexFactoryTeamMember":
                setLayoutResId(R.layout.toa_recycle_item_factory_team);
                break;
            case "indexDelegateWork":
            case "indexFactoryDispatchMember":
                setLayoutResId(R.layout.toa_recycle_item_factory_dispatch);
                break;
            case "indexAttendanceStatistics":
                setLayoutResId(R.layout.toa_recycle_item_factory_attendance);
                break;
            case "indexTeamChange":
                setLayoutResId(R.layout.change_dept_item);
                break;
            case "indexHrOvertime":
            case "indexAttendanceSupplyApply":
                setLayoutResId(R.layout.common_recycle_item_approval);
                break;
            case "indexFactoryNightWork":
                setLayoutResId(R.layout.toa_recycle_item_night);
                break;
            case "indexAttendanceDetail":
                setLayoutResId(R.layout.toa_attendance_item);
                break;
            case "indexFactoryAbsenteeism":
                setLayoutResId(R.layout.factory_absent_item_approval);
                break;
            case "indexFactoryMessage":
                // For messages, the sort/filter row becomes visible and each radio choice sets
                // qry_state and reloads from page 1.
                searchPaixuRl.setVisibility(View.VISIBLE);
                searchPaixu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case R.id.search_all:
                                qry_state = "";
                                loadFirstData();
                                break;
                            case R.id.search_wd:
                                qry_state = "0";
                                loadFirstData();
                                break;
                            case R.id.search_yd:
                                qry_state = "9";
                                loadFirstData();
                                break;
                        }
                    }
                });
                setLayoutResId(R.layout.toa_recycle_item_factory_message);
                break;
            case "indexHrLeave":
                setLayoutResId(R.layout.toa_recycle_item_factory_leave);
                break;
            case "indexPresentBuy":
                setLayoutResId(R.layout.common_recycle_item_approval);
                break;
            case "indexPresentTransfer":
                setLayoutResId(R.layout.common_recycle_item_approval);
                break;
            case "indexPresentBack":
                setLayoutResId(R.layout.toa_recycle_item_presentransferapply);
                break;
            case "indexPresentUse":
                setLayoutResId(R.layout.common_recycle_item_approval);
                break;

            // These approval-style lists all use the shared approval row layout. Their fields are
            // filled by the grouped cases in MyHolder.
            case "indexGeneral":
            case "indexConsume":
            case "indexFixedAssets":
            case "indexNormal":
            case "indexCar":
            case "indexHotel":
            case "indexDormitory":
            case "indexStampApply":
            case "indexRentingApply":
            case "indexRentingGoodsApply":
            case "indexCarIn":
            case "indexCarInNew":
            case "indexStaffDormitoryApply": //员工宿舍申请
            case "indexBrochureApply": //宣传品申请单
                setLayoutResId(R.layout.common_recycle_item_approval);
                break;

            case "carTransferApplyList":
                setLayoutResId(R.layout.car_transfer_my_recycle_item_car);
                break;
            case "carMaintenanceApplyList":
                setLayoutResId(R.layout.car_maintenance_my_recycle_item_car);
                break;
            case "carAccidentApplyList":
                setLayoutResId(R.layout.car_accident_my_recycle_item_car);
                break;
            case "carRepairApplyList":
                setLayoutResId(R.layout.car_repair_my_recycle_item_car);
                break;
            case "indexBoardroom":
                setLayoutResId(R.layout.meet_recycle_item_approval);
                break;
            case "carCashOilRecorder":
                setLayoutResId(R.layout.item_cash_oil_recorder);
                break;
            default:
                setLayoutResId(R.layout.common_recycle_item_approval);
                break;
        }
        // The list options are set after the layout is chosen. This runs for every list kind,
        // including those that take the default layout.
        setListType(0, true, true, true);
    }

    /**
     * 设置背景，并复原padding
     *
     * @param view    要设置的view
     * @param backGroud 背景id
     */
    private void setBackgroundAndResetPadding(View view, int backGroud) {
        // setBackgroundResource can replace a view's padding with the padding of the new drawable.
        // The four paddings are saved first and restored afterwards, so switching tile backgrounds
        // does not shift the tile contents.
        int paddingBottom = view.getPaddingBottom();
        int paddingTop = view.getPaddingTop();
        int paddingRight = view.getPaddingRight();
        int paddingLeft = view.getPaddingLeft();
        view.setBackgroundResource(backGroud);
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Object item) {
        // Each row item is a Map decoded from the server response. The CommonUtil helpers return
        // empty or formatted text for missing keys, and keys without a case here leave the
        // layout's default text.
        final Map dataMap = (Map) item;
        switch (subCodeName) {

            case "indexCardSubsidy":
                helper.setText(R.id.tv_type, CommonUtil.isDataNull(dataMap, "dispallowtype"));
                helper.setText(R.id.tv_money, "+" + CommonUtil.getMoney(dataMap, "ffje"));
                helper.setText(R.id.tv_time, CommonUtil.isDateAndTimeNull(dataMap, "ffsj"));
                break;
            case "indexCardFlowInfo":
                // "flag" is set in loadDataSuccess: true marks the first row of a date.
                // setGone(R.id.ll_date, true) shows the date header with the day total; later rows
                // of the same day hide it.
                if ((boolean) dataMap.get("flag")) {
                    helper.setGone(R.id.ll_date, true);
                } else {
                    helper.setGone(R.id.ll_date, false);
                }
                helper.setText(R.id.tv_type, CommonUtil.isDataNull(dataMap, "jylx"));
                helper.setText(R.id.tv_money, CommonUtil.getMoney(dataMap, "jyje"));
                helper.setText(R.id.tv_date, CommonUtil.isDateNull(dataMap, "jysj"));
                String currentDateNotShortYear = CommonUtil.isDateNull(dataMap, "jysj");
                // The day total is read from tradeDayMap using the same formatted date that
                // loadDataSuccess used as the key, so a row shows the total for its whole day,
                // including rows on other pages.
                String currentDayMoney = CommonUtil.getMoney(tradeDayMap, currentDateNotShortYear);
                LinearLayout ll_data = helper.getView(R.id.ll_data);
                // Only the data part of a trade row opens the detail screen. It uses REQUESTCODE,
                // so a RESULT_OK return reloads the list.
                ll_data.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("map", (Serializable) dataMap);
                        bundle.putString("subCodeName", subCodeName);
                        canGoForResult(ToaContentDetailActivity.class, REQUESTCODE, bundle);
                    }
                });
                helper.setText(R.id.tv_dateMoney, "支出" + currentDayMoney);

                // For a timestamp shaped like yyyy-MM-ddTHH:mm:ss, index 11 is just past the date
                // and its separator, so the substring is HH:mm:ss. Values shorter than 11
                // characters leave tv_time unchanged.
                if (dataMap.get("jysj").toString().length() >= 11) {
                    String jysj = dataMap.get("jysj").toString().substring(11);
                    helper.setText(R.id.tv_time, jysj);
                }
                break;
            case "indexCardSubsidyEat":
                // The meal-subsidy detail groups by allowdate in the same way as the trade list,
                // and labels the day total as a subsidy instead of spending.
                if ((boolean) dataMap.get("flag")) {
                    helper.setGone(R.id.ll_date, true);
                } else {
                    helper.setGone(R.id.ll_date, false);
                }
                helper.setText(R.id.tv_type, CommonUtil.isDataNull(dataMap, "dispallowtype"));
                helper.setText(R.id.tv_money, CommonUtil.getMoney(dataMap, "allowmoney"));
                helper.setText(R.id.tv_date, CommonUtil.isDateNull(dataMap, "allowdate"));
                String allowDate = CommonUtil.isDateNull(dataMap, "allowdate");
                String allowdateDayMoney = CommonUtil.getMoney(tradeDayMap, allowDate);
                helper.setText(R.id.tv_dateMoney, "补贴" + allowdateDayMoney);
                break;

            case "indexTicketList":
                helper.setText(R.id.ticket_apply_docdate, CommonUtil.isDateNull(dataMap, "docdate"));
                helper.setText(R.id.ticket_apply_airline, CommonUtil.isDataNull(dataMap, "airlinecompany"));
                helper.setText(R.id.ticket_apply_flight_number, CommonUtil.isDataNull(dataMap, "airlinenumber"));
                helper.setText(R.id.ticket_apply_passengers, CommonUtil.isDataNull(dataMap, "passengername"));
                helper.setText(R.id.ticket_apply_dispstate, CommonUtil.isDataNull(dataMap, "dispstate"));
                helper.setText(R.id.ticket_apply_reason, CommonUtil.isDataNull(dataMap, "applyreason"));
                break;
            case "indexFactoryTeamMember":
            case "indexTeamInfo":
                // Team rows show each name with its code in brackets, for example "Line A[L01]",
                // built from paired name and code keys.
                helper.setText(R.id.factory_team_teamname, CommonUtil.isDataNull(dataMap, "teamname") + "[" + CommonUtil.isDataNull(dataMap, "teamcode") + "]");
                helper.setText(R.id.factory_team_teamleadername, CommonUtil.isDataNull(dataMap, "teamleadername") + "[" + CommonUtil.isDataNull(dataMap, "teamleadercode") + "]");
                helper.setText(R.id.factory_team_teamline, CommonUtil.isDataNull(dataMap, "teamline") + "[" + CommonUtil.isDataNull(dataMap, "teamlinecode") + "]");
                helper.setText(R.id.factory_team_teamnumber, CommonUtil.isNumberNull(dataMap, "teamnumber"));
                helper.setText(R.id.factory_team_productmanager, CommonUtil.isDataNull(dataMap, "productmanager") + "[" + CommonUtil.isDataNull(dataMap, "productmanagercode") + "]");
                break;
            case "indexFactoryDispatchMember":
            case "indexDelegateWork":
                helper.setText(R.id.factory_dispatch_teamname, CommonUtil.isDataNull(dataMap, "teamname") + "[" + CommonUtil.isDataNull(dataMap, "teamcode") + "]");
                helper.setText(R.id.factory_dispatch_teamleadername, CommonUtil.isDataNull(dataMap, "teamleadername") + "[" + CommonUtil.isDataNull(dataMap, "teamleadercode") + "]");
                helper.setText(R.id.factory_dispatch_teamline, CommonUtil.isDataNull(dataMap, "teamline") + "[" + CommonUtil.isDataNull(dataMap, "teamlinecode") + "]");
                helper.setText(R.id.factory_dispatch_productmanager, CommonUtil.isDataNull(dataMap, "productmanager"));
                helper.setText(R.id.factory_dispatch_workdate, CommonUtil.isDateNull(dataMap, "workdate"));
                helper.setText(R.id.factory_dispatch_workshift, CommonUtil.isDataNull(dataMap, "dispworkshift"));
                helper.setText(R.id.factory_dispatch_teamworknumber, CommonUtil.isNumberNull(dataMap, "teamworknumber"));
                break;
            case "indexAttendanceStatistics":
                helper.setText(R.id.factory_attendance_teamname, CommonUtil.isDataNull(dataMap, "teamname") + "[" + CommonUtil.isDataNull(dataMap, "teamcode") + "]");
                helper.setText(R.id.factory_attendance_name, CommonUtil.isDataNull(dataMap, "name") + "[" + CommonUtil.isDataNull(dataMap, "code") + "]");
                helper.setText(R.id.factory_attendance_attendancetime, CommonUtil.isDateNull(dataMap, "attendancetime"));
                helper.setText(R.id.factory_attendance_dispsumovertype, CommonUtil.isDataNull(dataMap, "dispsumovertype"));
                helper.setText(R.id.factory_attendance_sumovertime, CommonUtil.isDataNull(dataMap, "sumovertime") + "小时");
                break;
            case "indexTeamChange":
                // The state can arrive as an integer string or as a double string, so both "1" and
                // "1.0" are compared. State 1 shows approval_state_in, 0 approval_state_open, 2
                // approval_state_back, and anything else, including a missing state,
                // approval_state_end.
                String indexTeamChagneState = CommonUtil.getIntStringValue(dataMap, "state");
                if ("1".equals(indexTeamChagneState) || "1.0".equals(indexTeamChagneState)) {
                    helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_in));
                    helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.approvalingcolor));
                } else if ("0".equals(indexTeamChagneState) || "0.0".equals(indexTeamChagneState)) {
                    helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_open));
                    helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.opencolor));
                } else if ("2".equals(indexTeamChagneState) || "2.0".equals(indexTeamChagneState)) {
                    helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_back));
                    helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.notapprovalcolor));
                } else {
                    helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_end));
                    helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.checkedcolor));
                }
                helper.setText(R.id.tv_disp_doc_type, "转入班组：" + CommonUtil.isDataNull(dataMap, "inteamname") + "[" + CommonUtil.isDataNull(dataMap, "inteamcode") + "]");
                helper.setText(R.id.tv_disp_dept_id, CommonUtil.isDataNull(dataMap, "outteamname") + "[" + CommonUtil.isDataNull(dataMap, "outteamcode") + "]");
                helper.setText(R.id.tv_disp_user_id, CommonUtil.isDataNull(dataMap, "username") + "[" + CommonUtil.isDataNull(dataMap, "usercode") + "]");
                helper.setText(R.id.tv_doc_date, CommonUtil.isDateNull(dataMap, "docdate"));
                helper.setText(R.id.tv_node_name, CommonUtil.isDataNull(dataMap, "dispstate"));
                break;
            case "indexFactoryNightWork":
                helper.setText(R.id.tv_username, CommonUtil.isDataNull(dataMap, "username") + "[" + CommonUtil.isDataNull(dataMap, "usercode") + "]");
                helper.setText(R.id.tv_teamname, CommonUtil.isDataNull(dataMap, "teamname") + "[" + CommonUtil.isDataNull(dataMap, "teamcode") + "]");
                helper.setText(R.id.tv_submitDate, CommonUtil.isDateAndTimeNull(dataMap, "createon"));
                helper.setText(R.id.tv_night_date, CommonUtil.isDateNull(dataMap, "workdate"));
                helper.setText(R.id.tv_description, CommonUtil.isDataNull(dataMap, "description"));
                break;
            case "indexFactoryAbsenteeism":
                // Uses the same four-way state mapping as the other approval rows; the first line
                // shows team and code.
                String indexFactoryAbsenteeismState = CommonUtil.getIntStringValue(dataMap, "state");
                if ("1".equals(indexFactoryAbsenteeismState) || "1.0".equals(indexFactoryAbsenteeismState)) {
                    helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_in));
                    helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.approvalingcolor));
                } else if ("0".equals(indexFactoryAbsenteeismState) || "0.0".equals(indexFactoryAbsenteeismState)) {
                    helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_open));
                    helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.opencolor));
                } else if ("2".equals(indexFactoryAbsenteeismState) || "2.0".equals(indexFactoryAbsenteeismState)) {
                    helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_back));
                    helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.notapprovalcolor));
                } else {
                    helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_end));
                    helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.checkedcolor));
                }
                helper.setText(R.id.tv_disp_doc_type, CommonUtil.isDataNull(dataMap, "teamname") + "[" + CommonUtil.isDataNull(dataMap, "teamcode") + "]");
                helper.setText(R.id.tv_disp_dept_id, CommonUtil.isDataNull(dataMap, "dispdeptcode"));
                helper.setText(R.id.tv_disp_user_id, CommonUtil.isDataNull(dataMap, "username") + "[" + CommonUtil.isDataNull(dataMap, "usercode") + "]");
                helper.setText(R.id.tv_doc_date, CommonUtil.isDateNull(dataMap, "docdate"));
                helper.setText(R.id.tv_node_name, CommonUtil.isDataNull(dataMap, "dispstate"));
                break;
            case "indexFactoryMessage":
                // The old listener is removed before setChecked is called. Otherwise, on a
                // recycled view, the previous row's listener would fire and rewrite the previous
                // row's isCheck mark.
                final CheckBox checkBox = helper.getView(R.id.select_checkbox);
                checkBox.setOnCheckedChangeListener(null);
                // In selection mode a tap anywhere on the row flips its checkbox according to the
                // row's isCheck value. The checkbox listener then records the change.
                if (isShow) {
                    checkBox.setVisibility(View.VISIBLE);
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (CommonUtil.isDataNull(dataMap, "isCheck").equals("0")) {
                                checkBox.setChecked(true);
                            } else {
                                checkBox.setChecked(false);
                            }
                        }
                    });
                    // The checkbox is restored from the row's own mark, so scrolling and rebinding
                    // keep each row's selection.
                    if (CommonUtil.isDataNull(dataMap, "isCheck").equals("0")) {
                        checkBox.setChecked(false);
                    } else {
                        checkBox.setChecked(true);
                    }
                } else {
                    // Outside selection mode the row's click listener is cleared, and the checkbox
                    // is reset and hidden.
                    helper.itemView.setOnClickListener(null);
                    checkBox.setChecked(false);
                    checkBox.setVisibility(View.GONE);
                }
                // Checking marks the row "1". If no loaded row is still "0", select-all is
                // checked, which marks all rows "1" again. Unchecking marks the row "0" and
                // unchecks select-all with isChange false, so the other rows keep their marks.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            dataMap.put("isCheck", "1");
                        } else {
                            isChange = false;
                            isCheckAll.setChecked(false);
                            isChange = true;
                            dataMap.put("isCheck", "0");
                        }
                        if (rvAdapter.getData() == null || rvAdapter.getData().size() == 0) {

                        } else {
                            if (isChecked) {
                                for (Map<String, Object> map : rvAdapter.getData()) {
                                    if (CommonUtil.isDataNull(map, "isCheck").equals("0")) {
                                        return;
                                    }
                                }
                                isCheckAll.setChecked(true);
                            }
                        }
                    }
                });

                RelativeLayout relativeLayout = helper.getView(R.id.message_relative);
                // The content area is sized in code to 72% of the display width. For example, a
                // 1080 px wide display gives 777.6, cast down to 777 px.
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
                // 消息内容区域宽度为屏幕宽度的72%
                double widthPi = 0.72;
                double width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
                double widthX = width * widthPi;
                int realWidth = (int) widthX;
                linearParams.width = realWidth;
                relativeLayout.setLayoutParams(linearParams);
                helper.setText(R.id.message_title, CommonUtil.isDataNull(dataMap, "subject"));
                // When ishtm is 1, the body is not shown inline; the row shows a tap-for-details
                // text, and itemClick opens the detail screen instead.
                if (CommonUtil.str2Doubule(dataMap, "ishtm").doubleValue() == 1) {
                    helper.setText(R.id.message_contents, "请点击查看详情");
                    helper.setText(R.id.message_date, CommonUtil.isTody(dataMap, "createon"));
                } else {
                    // For fdsByDayPublish messages, the content field is itself JSON with
                    // "content" and "time" keys. A parse failure is sent to the crash reporter
                    // together with the row as JSON, and the row's text views are not set.
                    if ("fdsByDayPublish".equals(CommonUtil.isDataNull(dataMap, "sourcetype"))) {
                        if (dataMap != null && dataMap.get("content") != null && !"".equals(dataMap.get("content"))) {
                            try {

                                JSONObject objson = new JSONObject(String.valueOf(dataMap.get("content")));
                                // Only "<br>", "</br>" and "&nbsp;" are stripped. Other markup
                                // stays in the text.
                                helper.setText(R.id.message_contents, objson.optString("content").replace("<br>", "").replace("</br>", "").replace("&nbsp;", ""));
                                helper.setText(R.id.message_date, objson.optString("time"));
                            } catch (Exception e) {
                                CrashReport.postCatchedException(new Throwable("消息中心数据异常===》" + new Gson().toJson(dataMap)));
                            }
                        }
                    } else {
                        // For other messages, the content is shown as plain text after removing
                        // the same three markup pieces, and the date comes from createon.
                        helper.setText(R.id.message_contents, CommonUtil.isDataNull(dataMap, "content").replace("<br>", "").replace("</br>", "").replace("&nbsp;", ""));
                        helper.setText(R.id.message_date, CommonUtil.isTody(dataMap, "createon"));
                    }
                }
                BigDecimal bigDecimal = null;
                if (dataMap != null && dataMap.get("id") != null) {
                    bigDecimal = new BigDecimal(dataMap.get("id").toString());
                }

                // The message_state view is hidden for any non-zero state and shown only when
                // state is 0.
                if (CommonUtil.getIntValue(dataMap, "state") != 0) {
                    helper.setVisible(R.id.message_state, false);
                } else {
                    helper.setVisible(R.id.message_state, true);
                }
                break;
            case "indexHrLeave":
                helper.setText(R.id.factory_leave_username, CommonUtil.isDataNull(dataMap, "username") + "[" + CommonUtil.isDataNull(dataMap, "usercode") + "]");
                // The team line appears only when teamname is present and non-empty; otherwise
                // ll_leave_team is hidden.
                if (dataMap.containsKey("teamname") && dataMap.get("teamname") != null && !dataMap.get("teamname").toString().equals("")) {
                    helper.setText(R.id.factory_leave_teamname, CommonUtil.isDataNull(dataMap, "teamname") + "[" + CommonUtil.isDataNull(dataMap, "teamcode") + "]");
                } else {
                    helper.setGone(R.id.ll_leave_team, false);
                }
                helper.setText(R.id.factory_leave_expectstartdate, CommonUtil.isDateNull(dataMap, "expectstartdate"));
                helper.setText(R.id.factory_leave_expectenddate, CommonUtil.isDateNull(dataMap, "expectenddate"));
                helper.setText(R.id.factory_leave_actualenddate, CommonUtil.isDateNull(dataMap, "actualenddate"));
                helper.setText(R.id.factory_leave_actualdays, CommonUtil.isDataNull(dataMap, "actualdays"));
                helper.setText(R.id.factory_leave_typename, CommonUtil.isDataNull(dataMap, "typename"));
                helper.setText(R.id.factory_leave_dispstate, CommonUtil.isDataNull(dataMap, "dispstate"));
                break;
            case "indexPresentBuy":
                // Present purchase, transfer and use rows share the state mapping and differ only
                // in their fixed document-type text.
                String indexPresentBuystate = CommonUtil.getIntStringValue(dataMap, "state");
                if ("1".equals(indexPresentBuystate) || "1.0".equals(indexPresentBuystate)) {
                    helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_in));
                    helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.approvalingcolor));
                } else if ("0".equals(indexPresentBuystate) || "0.0".equals(indexPresentBuystate)) {
                    helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_open));
                    helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.opencolor));
                } else if ("2".equals(indexPresentBuystate) || "2.0".equals(indexPresentBuystate)) {
                    helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_back));
                    helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.notapprovalcolor));
                } else {
                    helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_end));
                    helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.checkedcolor));
                }
                helper.setText(R.id.tv_disp_doc_type, "礼品采购");
                helper.setText(R.id.tv_disp_dept_id, CommonUtil.isDataNull(dataMap, "dispdeptcode"));
                helper.setText(R.id.tv_disp_user_id, CommonUtil.isDataNull(dataMap, "username") + "[" + CommonUtil.isDataNull(dataMap, "usercode") + "]");
                helper.setText(R.id.tv_doc_date, CommonUtil.isDateNull(dataMap, "docdate"));
                helper.setText(R.id.tv_node_name, CommonUtil.isDataNull(dataMap, "dispstate"));
                break;
            case "indexPresentTransfer":
                String indexPresentTransferstate = CommonUtil.getIntStringValue(dataMap, "state");
                if ("1".equals(indexPresentTransferstate) || "1.0".equals(indexPresentTransferstate)) {
                    helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_in));
                    helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.approvalingcolor));
                } else if ("0".equals(indexPresentTransferstate) || "0.0".equals(indexPresentTransferstate)) {
                    helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_open));
                    helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.opencolor));
                } else if ("2".equals(indexPresentTransferstate) || "2.0".equals(indexPresentTransferstate)) {
                    helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_back));
                    helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.notapprovalcolor));
                } else {
                    helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_end));
                    helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.checkedcolor));
                }
                helper.setText(R.id.tv_disp_doc_type, "礼品备货");
                helper.setText(R.id.tv_disp_dept_id, CommonUtil.isDataNull(dataMap, "dispdeptcode"));
                helper.setText(R.id.tv_disp_user_id, CommonUtil.isDataNull(dataMap, "username") + "[" + CommonUtil.isDataNull(dataMap, "usercode") + "]");
                helper.setText(R.id.tv_doc_date, CommonUtil.isDateNull(dataMap, "docdate"));
                helper.setText(R.id.tv_node_name, CommonUtil.isDataNull(dataMap, "dispstate"));
                break;
            case "indexPresentBack":
                helper.setText(R.id.username, CommonUtil.isDataNull(dataMap, "username"));
                helper.setText(R.id.docno, CommonUtil.isDataNull(dataMap, "docno"));
                helper.setText(R.id.docdate, CommonUtil.isDateNull(dataMap, "docdate"));
                helper.setText(R.id.outwhcode, CommonUtil.isDataNull(dataMap, "dispoutwhcode"));
                helper.setText(R.id.inwhcode, CommonUtil.isDataNull(dataMap, "dispinwhcode"));
                helper.setText(R.id.state, CommonUtil.isDataNull(dataMap, "dispstate"));
                helper.setText(R.id.transfertype, CommonUtil.isDataNull(dataMap, "disptransfertype"));
                break;
            case "indexPresentUse":
                String indexPresentUseState = CommonUtil.getIntStringValue(dataMap, "state");
                if ("1".equals(indexPresentUseState) || "1.0".equals(indexPresentUseState)) {
                    helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_in));
                    helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.approvalingcolor));
                } else if ("0".equals(indexPresentUseState) || "0.0".equals(indexPresentUseState)) {
                    helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_open));
                    helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.opencolor));
                } else if ("2".equals(indexPresentUseState) || "2.0".equals(indexPresentUseState)) {
                    helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_back));
                    helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.notapprovalcolor));
                } else {
                    helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_end));
                    helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.checkedcolor));
                }
                helper.setText(R.id.tv_disp_doc_type, "礼品领用");
                helper.setText(R.id.tv_disp_dept_id, CommonUtil.isDataNull(dataMap, "dispdeptcode"));
                helper.setText(R.id.tv_disp_user_id, CommonUtil.isDataNull(dataMap, "username") + "[" + CommonUtil.isDataNull(dataMap, "usercode") + "]");
                helper.setText(R.id.tv_doc_date, CommonUtil.isDateNull(dataMap, "docdate"));
                helper.setText(R.id.tv_node_name, CommonUtil.isDataNull(dataMap, "dispstate"));
                break;

            case "indexHrOvertime":
                String indexHrOverTimeState = CommonUtil.getIntStringValue(dataMap, "state");
                if ("1".equals(indexHrOverTimeState) || "1.0".equals(indexHrOverTimeState)) {
                    helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_in));
                    helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.approvalingcolor));
                } else if ("0".equals(indexHrOverTimeState) || "0.0".equals(indexHrOverTimeState)) {
                    helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_open));
                    helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.opencolor));
                } else if ("2".equals(indexHrOverTimeState) || "2.0".equals(indexHrOverTimeState)) {
                    helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_back));
                    helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.notapprovalcolor));
                } else {
                    helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_end));
                    helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.checkedcolor));
                }
                helper.setText(R.id.tv_disp_user_id, CommonUtil.isDataNull(dataMap, "username") + "[" + CommonUtil.isDataNull(dataMap, "usercode") + "]");
                helper.setText(R.id.tv_disp_dept_id, CommonUtil.isDataNull(dataMap, "teamname") + "[" + CommonUtil.isDataNull(dataMap, "teamcode") + "]");
                helper.setText(R.id.tv_disp_doc_type, CommonUtil.isDataNull(dataMap, "dispdoctype"));
                helper.setText(R.id.tv_doc_date, CommonUtil.isDateNull(dataMap, "docdate"));
                helper.setText(R.id.tv_node_name, CommonUtil.isDataNull(dataMap, "dispstate"));
                break;
            case "indexAttendanceSupplyApply":
                String indexAttendanceSupplyApplyState = CommonUtil.getIntStringValue(dataMap, "state");
                if ("1".equals(indexAttendanceSupplyApplyState) || "1.0".equals(indexAttendanceSupplyApplyState)) {
                    helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_in));
                    helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.approvalingcolor));
                } else if ("0".equals(indexAttendanceSupplyApplyState) || "0.0".equals(indexAttendanceSupplyApplyState)) {
                    helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_open));
                    helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.opencolor));
                } else if ("2".equals(indexAttendanceSupplyApplyState) || "2.0".equals(indexAttendanceSupplyApplyState)) {
                    helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_back));
                    helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.notapprovalcolor));
                } else {
                    helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_end));
                    helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.checkedcolor));
                }
                helper.setText(R.id.tv_disp_user_id, CommonUtil.isDataNull(dataMap, "username") + "[" + CommonUtil.isDataNull(dataMap, "usercode") + "]");
                helper.setText(R.id.tv_disp_dept_id, CommonUtil.isDataNull(dataMap, "dispdeptcode"));
                helper.setText(R.id.tv_disp_doc_type, getActivity().getString(R.string.indexAttendanceSupplyApply));
                // The supply-apply row appends the supply-date type to the document date and
                // relabels the date caption.
                helper.setText(R.id.tv_doc_date, CommonUtil.isDateNull(dataMap, "docdate") + " " + CommonUtil.isDataNull(dataMap, "dispsupplydatetype"));
                helper.setText(R.id.tv_node_name, CommonUtil.isDataNull(dataMap, "dispstate"));
                helper.setText(R.id.et_date, "补录日期：");
                break;
            case "indexGeneral":  //通用申请单
            case "indexConsume": //物品消耗申请单
            case "indexFixedAssets": //固定资产申请单
            case "indexNormal": //日常办公消耗申请
            case "indexToolsApply": //工器具申请单
            case "indexBrochureApply": //宣传品申请单
                // Most office approval kinds show their flow name from dispflowid. Dormitory,
                // stamp and renting rows take the node text from latestphase instead of dispstate.
                String commonItemState = CommonUtil.getIntStringValue(dataMap, "state");
                if ("1".equals(commonItemState) || "1.0".equals(commonItemState)) {
                    helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_in));
                    helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.approvalingcolor));
                } else if ("0".equals(commonItemState) || "0.0".equals(commonItemState)) {
                    helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_open));
                    helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.opencolor));
                } else if ("2".equals(commonItemState) || "2.0".equals(commonItemState)) {
                    helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_back));
                    helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.notapprovalcolor));
                } else {
                    helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_end));
                    helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.checkedcolor));
                }
                helper.setText(R.id.tv_disp_doc_type, CommonUtil.isDataNull(dataMap, "dispflowid"));
                helper.setText(R.id.tv_disp_dept_id, CommonUtil.isDataNull(dataMap, "dispdeptcode"));
                helper.setText(R.id.tv_disp_user_id, CommonUtil.isDataNull(dataMap, "username") + "[" + CommonUtil.isDataNull(dataMap, "usercode") + "]");
                helper.setText(R.id.tv_doc_date, CommonUtil.isDateNull(dataMap, "docdate"));
                helper.setText(R.id.tv_node_name, CommonUtil.isDataNull(dataMap, "dispstate"));
                break;
            case "indexCar": //用车申请单
            case "indexCarIn": //用车申请单
            case "indexCarInNew": //用车申请单
            case "indexHotel": //酒店申请单
                String indexCarstate = CommonUtil.getIntStringValue(dataMap, "state");
                if ("1".equals(indexCarstate) || "1.0".equals(indexCarstate)) {
                    helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_in));
                    helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.approvalingcolor));
                } else if ("0".equals(indexCarstate) || "0.0".equals(indexCarstate)) {
                    helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_open));
                    helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.opencolor));
                } else if ("2".equals(indexCarstate) || "2.0".equals(indexCarstate)) {
                    helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_back));
                    helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.notapprovalcolor));
                } else {
                    helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_end));
                    helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.checkedcolor));
                }
                helper.setText(R.id.tv_disp_doc_type, CommonUtil.isDataNull(dataMap, "dispflowid"));
                helper.setText(R.id.tv_disp_dept_id, CommonUtil.isDataNull(dataMap, "dispdeptcode"));
                helper.setText(R.id.tv_disp_user_id, CommonUtil.isDataNull(dataMap, "username") + "[" + CommonUtil.isDataNull(dataMap, "usercode") + "]");
                helper.setText(R.id.tv_doc_date, CommonUtil.isDateNull(dataMap, "docdate"));
                helper.setText(R.id.tv_node_name, CommonUtil.isDataNull(dataMap, "dispstate"));
                break;
            case "indexDormitory": //宿舍申请单
                String indexDormitory = CommonUtil.getIntStringValue(dataMap, "state");
                if ("1".equals(indexDormitory) || "1.0".equals(indexDormitory)) {
                    helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_in));
                    helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.approvalingcolor));
                } else if ("0".equals(indexDormitory) || "0.0".equals(indexDormitory)) {
                    helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_open));
                    helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.opencolor));
                } else if ("2".equals(indexDormitory) || "2.0".equals(indexDormitory)) {
                    helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_back));
                    helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.notapprovalcolor));
                } else {
                    helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_end));
                    helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.checkedcolor));
                }
                helper.setText(R.id.tv_disp_doc_type, getString(R.string.indexDormitoryApply));
                helper.setText(R.id.tv_disp_dept_id, CommonUtil.isDataNull(dataMap, "dispdeptcode"));
                helper.setText(R.id.tv_disp_user_id, CommonUtil.isDataNull(dataMap, "username") + "[" + CommonUtil.isDataNull(dataMap, "usercode") + "]");
                helper.setText(R.id.tv_doc_date, CommonUtil.isDateNull(dataMap, "docdate"));
                helper.setText(R.id.tv_node_name, CommonUtil.isDataNull(dataMap, "latestphase"));
                break;
            case "indexStaffDormitoryApply"://员工宿舍申请
                String indexStaffDormitoryApplyState = CommonUtil.getIntStringValue(dataMap, "state");
                if ("1".equals(indexStaffDormitoryApplyState) || "1.0".equals(indexStaffDormitoryApplyState)) {
                    helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_in));
                    helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.approvalingcolor));
                } else if ("0".equals(indexStaffDormitoryApplyState) || "0.0".equals(indexStaffDormitoryApplyState)) {
                    helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_open));
                    helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.opencolor));
                } else if ("2".equals(indexStaffDormitoryApplyState) || "2.0".equals(indexStaffDormitoryApplyState)) {
                    helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_back));
                    helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.notapprovalcolor));
                } else {
                    helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_end));
                    helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.checkedcolor));
                }
                helper.setText(R.id.tv_disp_doc_type, "员工宿舍申请");
                helper.setText(R.id.tv_disp_dept_id, CommonUtil.isDataNull(dataMap, "dispdeptcode"));
                helper.setText(R.id.tv_disp_user_id, CommonUtil.isDataNull(dataMap, "username") + "[" + CommonUtil.isDataNull(dataMap, "usercode") + "]");
                helper.setText(R.id.tv_doc_date, CommonUtil.isDateNull(dataMap, "docdate"));
                helper.setText(R.id.tv_node_name, CommonUtil.isDataNull(dataMap, "latestphase"));
                break;
            case "indexBoardroom": //会议申请单
                // The meeting row puts dispstate in the document-type slot and also fills
                // tv_airlinecompany, which exists in meet_recycle_item_approval.
                helper.setText(R.id.tv_disp_doc_type, CommonUtil.isDataNull(dataMap, "dispstate"));
                helper.setText(R.id.tv_disp_dept_id, CommonUtil.isDataNull(dataMap, "dispdeptcode"));
                helper.setText(R.id.tv_disp_user_id, CommonUtil.isDataNull(dataMap, "username") + "[" + CommonUtil.isDataNull(dataMap, "usercode") + "]");
                helper.setText(R.id.tv_doc_date, CommonUtil.isDateNull(dataMap, "docdate"));
                helper.setText(R.id.tv_node_name, CommonUtil.isDataNull(dataMap, "latestphase"));
                helper.setText(R.id.tv_airlinecompany, CommonUtil.isDataNull(dataMap, "airlinecompany"));
                break;
            case "indexStampApply": //印章申请单
                helper.setText(R.id.tv_disp_doc_type, getString(R.string.indexStampApply));
                helper.setText(R.id.tv_disp_dept_id, CommonUtil.isDataNull(dataMap, "dispdeptcode"));
                helper.setText(R.id.tv_disp_user_id, CommonUtil.isDataNull(dataMap, "username") + "[" + CommonUtil.isDataNull(dataMap, "usercode") + "]");
                helper.setText(R.id.tv_doc_date, CommonUtil.isDateNull(dataMap, "docdate"));
                helper.setText(R.id.tv_node_name, CommonUtil.isDataNull(dataMap, "latestphase"));
                break;
            case "indexRentingApply": //租机申请单
                helper.setText(R.id.tv_disp_doc_type, getString(R.string.indexRentingApply));
                helper.setText(R.id.tv_disp_dept_id, CommonUtil.isDataNull(dataMap, "dispdeptcode"));
                helper.setText(R.id.tv_disp_user_id, CommonUtil.isDataNull(dataMap, "username") + "[" + CommonUtil.isDataNull(dataMap, "usercode") + "]");
                helper.setText(R.id.tv_doc_date, CommonUtil.isDateNull(dataMap, "docdate"));
                helper.setText(R.id.tv_node_name, CommonUtil.isDataNull(dataMap, "latestphase"));
                break;
            case "indexRentingGoodsApply": //借物申请单
                helper.setText(R.id.tv_disp_doc_type, getString(R.string.indexRentingGoodsApply));
                helper.setText(R.id.tv_disp_dept_id, CommonUtil.isDataNull(dataMap, "dispdeptcode"));
                helper.setText(R.id.tv_disp_user_id, CommonUtil.isDataNull(dataMap, "username") + "[" + CommonUtil.isDataNull(dataMap, "usercode") + "]");
                helper.setText(R.id.tv_doc_date, CommonUtil.isDateNull(dataMap, "docdate"));
                helper.setText(R.id.tv_node_name, CommonUtil.isDataNull(dataMap, "latestphase"));
                break;
            case "indexAttendanceDetail": //考勤明细
                helper.setText(R.id.tv_check_username, CommonUtil.isDataNull(dataMap, "username") + "[" + CommonUtil.isDataNull(dataMap, "usercode") + "]");
                helper.setText(R.id.tv_check_date, CommonUtil.isDataNull(dataMap, "signtime"));
                // Sign times look like date "T" time, and split("T")[1] keeps only the time part,
                // so "…T08:30:00" shows "08:30:00". An empty value shows empty text.
                helper.setText(R.id.tv_check_early_date, CommonUtil.isDataNull(dataMap, "earlysigntime").equals("") ? "" : CommonUtil.isDataNull(dataMap, "earlysigntime").split("T")[1]);
                helper.setText(R.id.tv_check_last_date, !CommonUtil.isDataNull(dataMap, "latesigntime").equals("") ? CommonUtil.isDataNull(dataMap, "latesigntime").split("T")[1] : "");
                helper.setText(R.id.tv_check_interval, CommonUtil.isDataNull(dataMap, "signhours"));
                break;
            case "carTransferApplyList": //车辆转移记录流程评审
                // The car record rows share itemHeader for the state icon, title and latest phase,
                // then fill their own fields.
                itemHeader(helper, dataMap, getString(R.string.transfer_car));
                helper.setText(R.id.car_tv, CommonUtil.isDataNull(dataMap, "carno"));
                helper.setText(R.id.xjgrname_tv, CommonUtil.isDataNull(dataMap, "xjgrname") + "[" + CommonUtil.isDataNull(dataMap, "xjgrcode") + "]");
                helper.setText(R.id.xfzrname_tv, CommonUtil.isDataNull(dataMap, "xfzrname") + "[" + CommonUtil.isDataNull(dataMap, "xfzrcode") + "]");
                helper.setText(R.id.datarq_tv, CommonUtil.isDateNull(dataMap, "datarq"));
                break;
            case "carMaintenanceApplyList": //汽车保养申请
                itemHeader(helper, dataMap, getString(R.string.maintain_car));
                helper.setText(R.id.car_tv, CommonUtil.isDataNull(dataMap, "carnum"));
                helper.setText(R.id.excepttime_tv, CommonUtil.isDateNull(dataMap, "excepttime"));
                helper.setText(R.id.addr_tv, CommonUtil.isDataNull(dataMap, "addr"));
                helper.setText(R.id.notes_tv, CommonUtil.isDataNull(dataMap, "exceptnotes"));
                break;
            case "carAccidentApplyList": //车辆事故记录
                itemHeader(helper, dataMap, getString(R.string.accident_record_car));
                helper.setText(R.id.car_tv, CommonUtil.isDataNull(dataMap, "carno"));
                helper.setText(R.id.datarq_record_tv, CommonUtil.isDateNull(dataMap, "datarq"));
                helper.setText(R.id.sgxz_tv, CommonUtil.isDataNull(dataMap, "dispsgxz"));
                helper.setText(R.id.notes_record_tv, CommonUtil.isDataNull(dataMap, "notes"));
                break;
            case "carRepairApplyList": //车辆报修
                itemHeader(helper, dataMap, getString(R.string.repair_car));
                helper.setText(R.id.car_tv, CommonUtil.isDataNull(dataMap, "carno"));
                helper.setText(R.id.notes_tv, CommonUtil.isDataNull(dataMap, "notes"));
                helper.setText(R.id.reason_tv, CommonUtil.isDataNull(dataMap, "reason"));
                break;
            case "carCashOilRecorder": //代办：车辆记录
                itemHeader(helper, dataMap, getString(R.string.car_cash_title));
                helper.setText(R.id.value_cash_oil_car_no, CommonUtil.isDataNull(dataMap, "carno"));
                helper.setText(R.id.value_cash_oil_money, CommonUtil.isDataNull(dataMap, "oilfeecash") + "元");
                // DateUtil.getDateNoT formats the add-oil date. Amount and distance get their unit
                // text appended.
                helper.setText(R.id.value_cash_oil_date, DateUtil.getDateNoT(CommonUtil.isDataNull(dataMap, "addoildate")));
                helper.setText(R.id.value_cash_oil_kilometers, CommonUtil.isDataNull(dataMap, "kilometres") + "公里");
                helper.setText(R.id.value_cash_oil_reason, CommonUtil.isDataNull(dataMap, "reason"));

                break;
        }
    }

    /**
     * Applies the same four-way state-to-icon and colour mapping as the approval rows, keyed on
     * the "state" value in either integer or double form. It then sets the given title and the
     * latestphase text.
     */
    private void itemHeader(BaseViewHolder helper, Map dataMap, String string) {
        String indexCarstate = CommonUtil.getIntStringValue(dataMap, "state");
        if ("1".equals(indexCarstate) || "1.0".equals(indexCarstate)) {
            helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_in));
            helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.approvalingcolor));
        } else if ("0".equals(indexCarstate) || "0.0".equals(indexCarstate)) {
            helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_open));
            helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.opencolor));
        } else if ("2".equals(indexCarstate) || "2.0".equals(indexCarstate)) {
            helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_back));
            helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.notapprovalcolor));
        } else {
            helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_end));
            helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.checkedcolor));
        }
        helper.setText(R.id.tv_disp_doc_type, string);
        helper.setText(R.id.tv_node_name, CommonUtil.isDataNull(dataMap, "latestphase"));
    }

    @Override
    protected void loadFirstData() {
        // page is set to 1 after the base reset, so the request built by loadContent always asks
        // for the first page.
        super.loadFirstData();
        page = 1;
        // The grouped card lists start grouping again from scratch. Without this, a reload would
        // add its first day onto totals left over from the previous load.
        if (subCodeName.equals("indexCardFlowInfo") || subCodeName.equals("indexCardSubsidyEat")) {
            currentDate = "";
            tradeDayMap = new HashMap();
        }
        loadContent();

    }

    @Override
    protected void itemClick(int position) {
        // Opening a row of "indexCarInNew" rewrites subCodeName to "indexCarIn" for the rest of
        // this fragment's life. Later loads therefore use the indexCarIn endpoint, and the row is
        // tagged with the reception sourcetype before it is sent.
        if (!TextUtils.isEmpty(subCodeName) && subCodeName.equals("indexCarInNew")) {
            //替换通用页面行为
            subCodeName = "indexCarIn";
            rvAdapter.getItem(position).put("sourcetype", "ToaParkCarLivingReception");
        }
        Bundle bundle = new Bundle();
        // The clicked row map itself is passed as the "map" extra, so a detail screen receives its
        // keys directly.
        bundle.putSerializable("map", (Serializable) rvAdapter.getItem(position));
        bundle.putString("subCodeName", subCodeName);
        // Team-info rows do nothing when tapped.
        if (subCodeName.equals("indexTeamInfo")) {

        } else if (subCodeName.equals("indexDelegateWork")) {
            canGoForResult(ToaContentDetailActivity.class, REQUESTCODE, bundle);
        } else if (subCodeName.equals("indexAttendanceDetail")) {
            canGoForResult(ToaContentDetailActivity.class, REQUESTCODE, bundle);
        } else if (subCodeName.equals("indexAttendanceSupplyApply")) {
            canGoForResult(NewToaDetailActivity.class, REQUESTCODE, bundle);
        } else if (subCodeName.equals("indexFactoryTeamMember")) {
            canGoForResult(ToaContentDetailActivity.class, REQUESTCODE, bundle);
        } else if (subCodeName.equals("indexFactoryDispatchMember")) {
            canGoForResult(ToaContentDetailActivity.class, REQUESTCODE, bundle);
        } else if (subCodeName.equals("indexHrOvertime")) {
            canGoForResult(ToaContentDetailActivity.class, REQUESTCODE, bundle);
        } else if (subCodeName.equals("indexHrLeave")) {
            canGoForResult(ToaContentDetailActivity.class, REQUESTCODE, bundle);
        } else if (subCodeName.equals("indexTeamChange")) {
            canGoForResult(ToaContentDetailActivity.class, REQUESTCODE, bundle);
        } else if (subCodeName.equals("indexFactoryAbsenteeism")) {
            canGoForResult(ToaContentDetailActivity.class, REQUESTCODE, bundle);
        } else if (subCodeName.equals("indexTicketList")) {
            Map dataMap = rvAdapter.getItem(position);
            // Tickets whose dispstate is 退回 or 开立 reopen in ToaContentActivity under the
            // "indexPassengerTicket" key so they can be submitted again; other states open the
            // read-only detail screen.
            if (CommonUtil.isDataNull(rvAdapter.getItem(position),
                    "dispstate").equals("退回") || CommonUtil.isDataNull(rvAdapter.getItem(position), "dispstate").equals("开立")) {
                bundle.putString("subTitle", getResources().getString(R.string.Resubmit_submission));
                bundle.putString("subCodeName", "indexPassengerTicket");
                bundle.putString("codeName", "indexPassengerTicket");
                canGoForResult(ToaContentActivity.class, REQUESTCODE, bundle);
            } else {
                canGoForResult(ToaContentDetailActivity.class, REQUESTCODE, bundle);
            }
        } else if (subCodeName.equals("indexPresentBuy")) {
            canGoForResult(ToaContentDetailActivity.class, REQUESTCODE, bundle);
        } else if (subCodeName.equals("indexPresentTransfer")) {
            canGoForResult(ToaContentDetailActivity.class, REQUESTCODE, bundle);
        } else if (subCodeName.equals("indexPresentBack")) {
            canGoForResult(ToaContentDetailActivity.class, REQUESTCODE, bundle);
        } else if (subCodeName.equals("indexPresentUse")) {
            canGoForResult(ToaContentDetailActivity.class, REQUESTCODE, bundle);
        } else if (subCodeName.equals("indexGeneral")) {  //通用申请单
            canGoForResult(ToaContentDetailActivity.class, REQUESTCODE, bundle);
        } else if (subCodeName.equals("indexConsume")) {//物品消耗申请单
            canGoForResult(ToaContentDetailActivity.class, REQUESTCODE, bundle);
        } else if (subCodeName.equals("indexFixedAssets")) {//固定资产申请单
            canGoForResult(ToaContentDetailActivity.class, REQUESTCODE, bundle);
        } else if (subCodeName.equals("indexBrochureApply")) {//宣传品申请单
            // Brochure and staff-dormitory rows open ToaHistoryDetailActivity with the page-info
            // URL of their list, instead of the shared detail screen.
            bundle.putString("url", RetroUtil.toaMobileBrochureApply_loadMobilePageInfo);
            canGoForResult(ToaHistoryDetailActivity.class, REQUESTCODE, bundle);
        } else if (subCodeName.equals("indexNormal")) {//日常办公消耗申请
            canGoForResult(ToaContentDetailActivity.class, REQUESTCODE, bundle);
        } else if (subCodeName.equals("indexToolsApply")) {//工器具申请单
            canGoForResult(ToaContentDetailActivity.class, REQUESTCODE, bundle);
        } else if (subCodeName.equals("indexCar")) {//用车申请单
            canGoForResult(ToaContentDetailActivity.class, REQUESTCODE, bundle);
        } else if (subCodeName.equals("indexCarIn")) {//用车申请单
            canGoForResult(ToaContentDetailActivity.class, REQUESTCODE, bundle);
        } else if (subCodeName.equals("indexHotel")) {//酒店申请单
            canGoForResult(ToaContentDetailActivity.class, REQUESTCODE, bundle);
        } else if (subCodeName.equals("indexDormitory")) {//宿舍申请单
            canGoForResult(ToaContentDetailActivity.class, REQUESTCODE, bundle);
        } else if (subCodeName.equals("indexStaffDormitoryApply")) {
            bundle.putString("url", RetroUtil.toaMobileStaffDormitoryApply_loadMobilePageInfo);
            canGoForResult(ToaHistoryDetailActivity.class, REQUESTCODE, bundle);
        } else if (subCodeName.equals("indexStampApply")) {//印章申请单
            canGoForResult(ToaContentDetailActivity.class, REQUESTCODE, bundle);
        } else if (subCodeName.equals("indexBoardroom")) {//会议申请单
            // Meeting rows open MeetApproveActivity. The keys it needs were added to each row in
            // toaMobileBoardroomApply_list.
            canGoForResult(MeetApproveActivity.class, REQUESTCODE, bundle);
        } else if (subCodeName.equals("indexRentingApply")) {//租机申请单
            canGoForResult(ToaContentDetailActivity.class, REQUESTCODE, bundle);
        } else if (subCodeName.equals("indexRentingGoodsApply")) {//借物申请单
            canGoForResult(ToaContentDetailActivity.class, REQUESTCODE, bundle);
        } else if (subCodeName.equals("indexFactoryMessage")) {
            // In selection mode a tap only toggles the row (handled in MyHolder), so no dialog or
            // detail screen opens.
            if (!isShow) {
                // The row is kept in the map field because the dialog button handlers read it
                // later.
                map = rvAdapter.getItem(position);
                // id and sourceid go through BigDecimal so that values decoded as doubles become
                // plain digits; for example, 1.2345E4 becomes "12345".
                BigDecimal id = new BigDecimal(map.get("id").toString());
                BigDecimal sourceId = new BigDecimal(map.get("sourceid").toString());
                // When ishtm is 0, a message dialog is shown; any other value opens
                // ToaContentDetailActivity with REQUESTCODE.
                if (CommonUtil.str2Doubule(map, "ishtm").doubleValue() == 0) {
                    String paramvalue = CommonUtil.isDataNull(map, "paramvalue");
                    String sourcetype = CommonUtil.isDataNull(map, "sourcetype");
                    // A FlowReceptionApply message shows its dialog only when paramvalue is
                    // non-empty. The dialog's button later reads that JSON.
                    if (sourcetype.equals("FlowReceptionApply")) {
                        if (!paramvalue.equals("")) {
                            showMSGDialog(CommonUtil.isDataNull(map, "subject"), CommonUtil.isDataNull(map, "content"), CommonUtil.getIntValue(map, "state"), id.toPlainString(), sourceId.toPlainString(), CommonUtil.isDataNull(map, "sourcetype"), paramvalue, true);
                        }
                    } else if (sourcetype.equals("LtcChanceBackbone")
                            || sourcetype.equals("LtcLeadBackbone")
                            || sourcetype.equals("LtcVagueLeadBackBone")
                            || sourcetype.equals("CpCustomerPerson")
                            || sourcetype.equals("CpCustomerCompany")
                            || sourcetype.equals("McrCustomerRelationTarget")
                            || sourcetype.equals("McrCustomerRelationPlan")
                            || sourcetype.equals("MeetManage_RemindRecord")
                            || sourcetype.equals("EhrPerformanceInterview")
                            || sourcetype.equals("workSchedule") //日程
                            || sourcetype.equals("FileApply-CboApprovalNodeIns")//"我的制度"推送消息
                            || sourcetype.equals("MeetManageSummaryRemind") //会议纪要上传提醒
                            || sourcetype.equals("MpmProjectInfo") //立项
                            || sourcetype.equals("MpmProjectPlan") //策划
                            || sourcetype.equals("MpmProjectTask") //任务
                            || sourcetype.equals("MpmProjectAppointment") //任命
                            || sourcetype.equals("MpmProjectChange") //变更
                            || sourcetype.equals("MpmProjectMilepost") // 里程碑
                            || sourcetype.equals("MpmProjectSupervise") //督查
                            || sourcetype.equals("MpmProjectBidScore") //评分细则
                            || sourcetype.equals("SdProjectInfo") //立项
                            || sourcetype.equals("SdProjectPlan") //策划
                            || sourcetype.equals("SdProjectTask") //任务
                            || sourcetype.equals("SdProjectAppointment") //任命
                            || sourcetype.equals("SdProjectHistory") //变更
                            || sourcetype.equals("SdProjectMilepost") // 里程碑
                            || sourcetype.equals("SdProjectSupervise") //督查
                            || sourcetype.equals("SdProject") //销售项目
                            || sourcetype.equals("Supplement_RemindRecord") // 提醒补全会议信息
                            || sourcetype.equals("ItrTechnicalService") // 技术服务单
                            || sourcetype.equals("ItrGeneralProblem") // 常规问题
                            || sourcetype.equals("ItrTask") // IT任务单
                            || sourcetype.equals("bpa-FileInfoManage") //资信库推送消息
                            || sourcetype.equals("bpa-FileApply-CboApprovalNodeIns") //资信库推送消息
                            || sourcetype.equals("FileInfoManage")//我的制度推荐消息
                            || sourcetype.equals("ToaDecryptionApplyResult-CboApprovalNodeIns")
                            || sourcetype.equals("EhrReportSettingIns")
                            || sourcetype.equals("LtcContractApply")
                    ) {
                        // Every source type in the long list above shows the dialog with its
                        // action button, whatever paramvalue holds.
                        showMSGDialog(CommonUtil.isDataNull(map, "subject"), CommonUtil.isDataNull(map, "content"), CommonUtil.getIntValue(map, "state"), id.toPlainString(), sourceId.toPlainString(), CommonUtil.isDataNull(map, "sourcetype"), paramvalue, true);
                    } else {
                        if (!paramvalue.equals("")) {
                            // paramvalue is JSON, and its "system" value decides the button. Crm
                            // and OA store mobileForm and mobileDataAction; a Crm ToaHrInternship
                            // message and any other system show no action button.
                            Map parseMap = (Map) JSON.parse(paramvalue);
                            if ((CommonUtil.isDataNull(parseMap, "system").equals("Crm"))) {
                                mobileForm = CommonUtil.isDataNull(parseMap, "mobileForm");
                                mobileDataAction = CommonUtil.isDataNull(parseMap, "mobileDataAction");
                                if ("ToaHrInternship".equals(CommonUtil.isDataNull(map, "sourcetype"))) {
                                    showMSGDialog(CommonUtil.isDataNull(map, "subject"), CommonUtil.isDataNull(map, "content"), CommonUtil.getIntValue(map, "state"), id.toPlainString(), sourceId.toPlainString(), CommonUtil.isDataNull(map, "sourcetype"), paramvalue, false);
                                } else {
                                    showMSGDialog(CommonUtil.isDataNull(map, "subject"), CommonUtil.isDataNull(map, "content"), CommonUtil.getIntValue(map, "state"), id.toPlainString(), sourceId.toPlainString(), CommonUtil.isDataNull(map, "sourcetype"), paramvalue, true);
                                }
                            } else if (CommonUtil.isDataNull(parseMap, "system").equals("OA")) {
                                mobileForm = CommonUtil.isDataNull(parseMap, "mobileForm");
                                mobileDataAction = CommonUtil.isDataNull(parseMap, "mobileDataAction");
                                showMSGDialog(CommonUtil.isDataNull(map, "subject"), CommonUtil.isDataNull(map, "content"), CommonUtil.getIntValue(map, "state"), id.toPlainString(), sourceId.toPlainString(), CommonUtil.isDataNull(map, "sourcetype"), paramvalue, true);
                            } else {
                                showMSGDialog(CommonUtil.isDataNull(map, "subject"), CommonUtil.isDataNull(map, "content"), CommonUtil.getIntValue(map, "state"), id.toPlainString(), sourceId.toPlainString(), CommonUtil.isDataNull(map, "sourcetype"), paramvalue, false);
                            }
                        } else {
                            // With no paramvalue, fdsByDayPublish opens the table dialog; all
                            // other types show the plain dialog with no action button.
                            if (sourcetype.equals("fdsByDayPublish")) {
                                showMSGTableDialog(CommonUtil.isDataNull(map, "subject"), CommonUtil.isDataNull(map, "content"), CommonUtil.getIntValue(map, "state"), id.toPlainString());
                            } else {
                                showMSGDialog(CommonUtil.isDataNull(map, "subject"), CommonUtil.isDataNull(map, "content"), CommonUtil.getIntValue(map, "state"), id.toPlainString(), sourceId.toPlainString(), CommonUtil.isDataNull(map, "sourcetype"), "", false);
                            }
                        }
                    }
                } else {
                    canGoForResult(ToaContentDetailActivity.class, REQUESTCODE, bundle);
                }
            }

        } else if (subCodeName.equals("indexCardFlowInfo")) {
        } else if (subCodeName.equals("indexCardSubsidy")) {
            // Subsidy rows with allowtype "1.0" (the double form of 1) open the meal-subsidy day
            // list for that month in a new ToaContentActivity. Other rows open the detail screen.
            Map itemMap = rvAdapter.getItem(position);
            String type = CommonUtil.isDataNull(itemMap, "allowtype");
            if (type.equals("1.0")) {
                bundle.putString("subCodeName", "indexCardSubsidyEat");
                bundle.putString("month", CommonUtil.isDataNull(itemMap, "ffsj"));
                bundle.putString("subTitle", "早晚餐补贴明细");
                canGo(ToaContentActivity.class, bundle);
            } else {
                canGoForResult(ToaContentDetailActivity.class, REQUESTCODE, bundle);
            }
        } else if (subCodeName.equals("carTransferApplyList")) {//车辆转移记录
            // The car lists add the keys CarHistoryDetailActivity reads to a copy of the row map,
            // so the row keeps its own state. These lists use request code 1 rather than
            // REQUESTCODE, so returning does not reload the list.
            Map itemMap = new HashMap(rvAdapter.getItem(position));
            // The row id becomes sourceid. The state is forced to "2" and the form set to
            // "PROGRESS", so the history screen loads this record's flow progress from the given
            // page-info action.
            itemMap.put("sourceid", itemMap.get("id"));
            itemMap.put("mobiledataaction", RetroUtil.toaMobileCarTransferApply_loadMobilePageInfo);
            itemMap.put("state", "2");
            itemMap.put("sourcetype", "ToaCarTransferApply");
            itemMap.put("mobileform", "PROGRESS");//流程进度
            bundle.putSerializable("map", (Serializable) itemMap);
            canGoForResult(CarHistoryDetailActivity.class, 1, bundle);
        } else if (subCodeName.equals("carMaintenanceApplyList")) {//汽车保养申请
            Map itemMap = new HashMap(rvAdapter.getItem(position));
            itemMap.put("sourceid", itemMap.get("id"));
            itemMap.put("mobiledataaction", RetroUtil.toaMobileCarMaintenanceApply_loadMobilePageInfo);
            itemMap.put("state", "2");
            itemMap.put("sourcetype", "ToaCarMaintenanceApply");
            itemMap.put("mobileform", "PROGRESS");//流程进度
            bundle.putSerializable("map", (Serializable) itemMap);
            canGoForResult(CarHistoryDetailActivity.class, 1, bundle);
        } else if (subCodeName.equals("carAccidentApplyList")) {//车辆事故记录
            Map itemMap = new HashMap(rvAdapter.getItem(position));
            itemMap.put("sourceid", itemMap.get("id"));
            itemMap.put("mobiledataaction", RetroUtil.toaMobileCarAccidentRecord_loadMobilePageInfo);
            itemMap.put("state", "2");
            itemMap.put("sourcetype", "ToaCarAccidentRecord");
            itemMap.put("mobileform", "PROGRESS");//流程进度
            bundle.putSerializable("map", (Serializable) itemMap);
            canGoForResult(CarHistoryDetailActivity.class, 1, bundle);
        } else if (subCodeName.equals("carRepairApplyList")) {//车辆报修
            Map itemMap = new HashMap(rvAdapter.getItem(position));
            itemMap.put("sourceid", itemMap.get("id"));
            itemMap.put("mobiledataaction", RetroUtil.toaMobileCarRepairmentApply_loadMobilePageInfo);
            itemMap.put("state", "2");
            itemMap.put("sourcetype", "ToaCarRepairmentApply");
            itemMap.put("mobileform", "PROGRESS");//流程进度
            bundle.putSerializable("map", (Serializable) itemMap);
            canGoForResult(CarHistoryDetailActivity.class, 1, bundle);
        } else if (subCodeName.equals("carCashOilRecorder")) {       //代办：车辆记录
            Map itemMap = new HashMap(rvAdapter.getItem(position));
            // The oil-cost record normalises its id through BigDecimal before using it as
            // sourceid. It opens with canGo, so no result comes back.
            BigDecimal id = new BigDecimal(itemMap.get("id").toString());
            itemMap.put("sourceid", id.toPlainString());
            itemMap.put("mobiledataaction", "toa/toaMobileCarOilCostCashApply_loadMobilePageInfo");
            itemMap.put("state", "2");
            itemMap.put("sourcetype", "ToaCarOilCostCashApply");
            itemMap.put("mobileform", "PROGRESS");//流程进度
            bundle.putSerializable("map", (Serializable) itemMap);
            canGo(CarHistoryDetailActivity.class, bundle);
        }

    }

    private void setRead(String id) {
        // Posts the message id to the message loadJson action. readSuccess reloads the list when
        // the server reports success.
        Map map = new HashMap();
        map.put("id", id);
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileMessageApp_loadJson, "readSuccess", map);
    }

    public void readSuccess(ResponseBean response) {
        // A null response or a missing action result is ignored; only a success flag of true
        // triggers the reload.
        if (response == null) {
            return;
        }
        if (response.getActionResult() == null) {
            return;
        }
        if (response.getActionResult().getSuccess() == true) {
            loadFirstData();
        }

    }

    public void showMSGDialog(String title, String content, final int isRead, final String id,
                              final String sourceId, final String type, String param, boolean approvalBtnShow) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.message_dialog, null);
        AlertDialog.Builder userDialog = new AlertDialog.Builder(getActivity())
                .setView(view).setCancelable(true);

        // The dialog is shown before its views are filled, and the window is then given a
        // transparent background and a 380 dp width converted to pixels.
        final AlertDialog dialog = userDialog.show();
        // param is parsed as JSON into mapparme. The FlowReceptionApply and EhrReportSettingIns
        // branches check it for null before use.
        final Map mapparme = (Map) JSON.parse(param);
        final Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int dialogWidth = BitMapUtils.dip2px(380, getActivity());

        window.setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView tv_Title = (TextView) view.findViewById(R.id.message_title);
        TextView tv_Content = (TextView) view.findViewById(R.id.message_txt);
        RelativeLayout rl_Close = (RelativeLayout) view.findViewById(R.id.close);
        Button mBtnKnown = (Button) view.findViewById(R.id.message_known_btn);
        Button mBtnApprovalNow = (Button) view.findViewById(R.id.message_approve_progress_btn);
        mBtnKnown.setVisibility(View.VISIBLE);
        // approvalBtnShow, decided in itemClick, controls whether the action button appears at
        // all; the known button is always visible.
        if(approvalBtnShow){
            mBtnApprovalNow.setVisibility(View.VISIBLE);
        }else{
            mBtnApprovalNow.setVisibility(View.GONE);
        }
        // The button label depends on the type and, for most types, on sourceId being non-empty;
        // any type without its own label gets the generic detail text.
        if (type.equals("FlowReceptionApply")) {
            mBtnApprovalNow.setText("查看活动");
        } else if (type.equals("LtcChanceBackbone") && !sourceId.isEmpty()) {
            mBtnApprovalNow.setText("查看机会点");
        } else if (type.equals("LtcLeadBackbone") && !sourceId.isEmpty()) {
            mBtnApprovalNow.setText("查看线索");
        } else if (type.equals("LtcVagueLeadBackBone") && !sourceId.isEmpty()) {
            mBtnApprovalNow.setText("查看虚线索");
        } else if (type.equals("workSchedule") && !sourceId.isEmpty()) {
            mBtnApprovalNow.setText("查看日程");
        } else if (type.equals("MeetManage_RemindRecord") && !sourceId.isEmpty()) {
            mBtnApprovalNow.setText("查看会议");
        } else if (type.equals("Supplement_RemindRecord") && !sourceId.isEmpty()) {
            mBtnApprovalNow.setText("查看会议");
        } else if (type.equals("MeetManageSummaryRemind") && !sourceId.isEmpty()) {
            mBtnApprovalNow.setText("不再提醒");
        } else if (type.equals("MpmProjectInfo") || type.equals("MpmProjectPlan") ||
                type.equals("MpmProjectTask") || type.equals("MpmProjectAppointment") ||
                type.equals("MpmProjectChange") || type.equals("MpmProjectMilepost") ||
                type.equals("MpmProjectSupervise") || type.equals("MpmProjectBidScore") ||
                type.equals("SdProjectInfo") || type.equals("SdProjectPlan") ||
                type.equals("SdProjectTask") || type.equals("SdProjectAppointment") ||
                type.equals("SdProjectHistory") || type.equals("SdProjectMilepost") ||
                type.equals("SdProjectSupervise") || type.equals("SdProject") ||
                type.equals("ItrTechnicalService") || type.equals("ItrGeneralProblem") ||
                type.equals("ItrTask") || type.equals("bpa-FileInfoManage") ||
                type.equals("bpa-FileApply-CboApprovalNodeIns") ||
                type.equals("FileInfoManage") ||
                type.equals("ToaDecryptionApplyResult-CboApprovalNodeIns")
        ) {
            if (sourceId.isEmpty()) {
                mBtnApprovalNow.setText("查看详情");
            } else {
                mBtnApprovalNow.setText("查看详情");
            }
        } else if (type.equals("EhrReportSettingIns")) {
            mBtnApprovalNow.setText("立即填写");
        } else {
            mBtnApprovalNow.setText("查看详情");
        }

        // The action first marks an unread message read (isRead 0 calls setRead) and then routes
        // by type. Each branch builds the extras that its target screen reads.
        mBtnApprovalNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRead == 0) {
                    setRead(id);
                }
                if (type.equals("FlowReceptionApply")) {
                    // Reception messages pass the parsed param map to VisitMenuActivity. Without
                    // one, a toast reports that the param is not configured and the dialog stays
                    // open.
                    if (mapparme != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("map", (Serializable) mapparme);
                        canGo(VisitMenuActivity.class, bundle);
                        dialog.dismiss();
                    } else {
                        Toast.makeText(getActivity(), "param参数未配置", Toast.LENGTH_SHORT).show();
                    }
                } else if (type.equals("LtcChanceBackbone") && !sourceId.isEmpty()) {
                    Bundle bundle = new Bundle();
                    // CRM and contract types open an H5 page whose URL is the helper's base plus
                    // "?id=" and the sourceId.
                    bundle.putString("url", MmsHelp.indexChanceMLMODetail + "?id=" + sourceId);
                    canGo(H5WebViewActivity.class, bundle);
                    dialog.dismiss();
                } else if (type.equals("LtcLeadBackbone") && !sourceId.isEmpty()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", MmsHelp.indexLeadMLMODetail + "?id=" + sourceId);
                    canGo(H5WebViewActivity.class, bundle);
                    dialog.dismiss();
                } else if (type.equals("LtcVagueLeadBackBone") && !sourceId.isEmpty()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", MmsHelp.indexVagueLeadMLMODetail + "?id=" + sourceId);
                    canGo(H5WebViewActivity.class, bundle);
                    dialog.dismiss();
                } else if ((type.equals("CpCustomerPerson")
                        || type.equals("CpCustomerCompany")
                        || type.equals("McrCustomerRelationTarget")
                        || type.equals("McrCustomerRelationPlan")) && !sourceId.isEmpty()) {
                    Bundle bundle = new Bundle();
                    // Customer and relation types take their URL base from MmsHelp by type, then
                    // append sourceId.
                    bundle.putString("url", MmsHelp.MMS_HELP.getMrcDetailInfoUrl(type) + sourceId);
                    canGo(H5WebViewActivity.class, bundle);
                    dialog.dismiss();
                } else if (type.equals("ToaPassengerTicket") && !sourceId.isEmpty()) {
                    Map itemMap = new HashMap();
                    // The ticket detail screen gets mobileForm and mobileDataAction from the last
                    // Crm or OA paramvalue, with state "2.0" and the ticket list key.
                    itemMap.put("mobileDataAction", mobileDataAction);
                    itemMap.put("mobileForm", mobileForm);
                    itemMap.put("sourceId", sourceId);
                    itemMap.put("sourcetype", type);
                    itemMap.put("id", sourceId);
                    itemMap.put("approvalAction", "");
                    itemMap.put("state", "2.0");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("map", (Serializable) itemMap);
                    bundle.putString("subCodeName", "indexTicketList");
                    canGo(ToaContentDetailActivity.class, bundle);
                    dialog.dismiss();
                } else if (type.equals("workSchedule") && !sourceId.isEmpty()) {//日程
                    // A schedule whose title contains the revoked-schedule text only shows an
                    // alert; any other schedule message opens the schedule screen in message mode.
                    if (!TextUtils.isEmpty(title) && title.contains("工作日程已撤销")) {
                        showAlertDialog(getActivity(), "日程已删除");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("sourceId", sourceId);
                        bundle.putString("id", sourceId);
                        bundle.putBoolean("message", true);
                        canGo(AddScheduleActivity2.class, bundle);
                    }
                    dialog.dismiss();
                } else if (type.equals("MeetManage_RemindRecord") && !sourceId.isEmpty()) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("message", true);
                    // Meeting reminders pass the clicked row (the map field) as "dataMap". The
                    // supplement reminder adds a flag so the screen opens in supplement mode.
                    bundle.putSerializable("dataMap", (Serializable) map);
                    canGo(MeetDetailAndAudioRecordActivity.class, bundle);
                    dialog.dismiss();
                } else if (type.equals("Supplement_RemindRecord") && !sourceId.isEmpty()) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("message", true);
                    bundle.putBoolean("message_supplement", true);
                    bundle.putSerializable("dataMap", (Serializable) map);
                    canGo(MeetDetailAndAudioRecordActivity.class, bundle);
                    dialog.dismiss();
                } else if (type.equals("EhrPerformanceInterview") && !sourceId.isEmpty()) {
                    Bundle bundle = new Bundle();
                    Log.e("url", HrMenuHelp.indexEhrPerformanceDetailUrl + sourceId);
                    bundle.putString("url", HrMenuHelp.indexEhrPerformanceDetailUrl + sourceId);
                    canGo(EhrWebViewActivity.class, bundle);
                    dialog.dismiss();
                } else if (type.equals("FileApply-CboApprovalNodeIns") && !sourceId.isEmpty()) {//我的制度中待阅推送消息
                    Bundle bundle = new Bundle();
                    bundle.putString("url", RetroUtil.H5app + "/cdmc/approval/approvalInfoPage?id=" + sourceId);
                    canGo(H5WebViewActivity.class, bundle);
                    dialog.dismiss();
                } else if (type.equals("FileInfoManage") && !sourceId.isEmpty()) {//我的制度
                    Bundle bundle = new Bundle();
                    bundle.putString("url", RetroUtil.H5app + "/cdmc/fileInfoManage/fileView?id=" + sourceId);
                    canGo(H5WebViewActivity.class, bundle);
                    dialog.dismiss();
                } else if (type.equals("MeetManageSummaryRemind") && !sourceId.isEmpty()) {//会议纪要
                    // A meeting-summary reminder sends a no-more-reminders request for the meeting
                    // id instead of opening a screen.
                    notShowMeetingMinutes(sourceId);
                    dialog.dismiss();
                } else if (type.equals("MpmProjectInfo") && !sourceId.isEmpty()) {//项目管理-立项单
                    Bundle bundle = new Bundle();
                    Map itemMap = new HashMap();
                    // The project message branches copy the clicked row and override the source,
                    // action, state and form keys. Each project kind points at its own
                    // loadMobileTotalPageInfo action and title; supervise items use
                    // loadMobilePageInfo with the "messageApprove" form.
                    itemMap.putAll(map);
                    itemMap.put("sourceid", sourceId);
                    itemMap.put("sourcetype", type);
                    itemMap.put("mobiledataaction", "mpm/project/loadMobileTotalPageInfo");
                    itemMap.put("state", "2.0");
                    itemMap.put("mobileform", "message");
                    itemMap.put("currentTitle", "立项");
                    bundle.putSerializable("map", (Serializable) itemMap);
                    canGo(MpmApproveActivity.class, bundle);
                    dialog.dismiss();
                } else if (type.equals("MpmProjectPlan") && !sourceId.isEmpty() ||
                        type.equals("MpmProjectMilepost") && !sourceId.isEmpty()) {//项目管理-策划单/里程碑
                    Bundle bundle = new Bundle();
                    Map itemMap = new HashMap();
                    itemMap.putAll(map);
                    itemMap.put("sourceid", sourceId);
                    itemMap.put("sourcetype", type);
                    itemMap.put("mobiledataaction", "mpm/projectPlan/loadMobileTotalPageInfo");
                    itemMap.put("state", "2.0");
                    itemMap.put("mobileform", "message");
                    itemMap.put("currentTitle", "策划");
                    bundle.putSerializable("map", (Serializable) itemMap);
                    canGo(MpmApproveActivity.class, bundle);
                    dialog.dismiss();
                } else if (type.equals("MpmProjectTask") && !sourceId.isEmpty()) {//项目管理-任务单
                    Bundle bundle = new Bundle();
                    Map itemMap = new HashMap();
                    itemMap.putAll(map);
                    itemMap.put("sourceid", sourceId);
                    itemMap.put("sourcetype", type);
                    itemMap.put("mobiledataaction", "mpm/projectTask/loadMobileTotalPageInfo");
                    itemMap.put("state", "2.0");
                    itemMap.put("mobileform", "message");
                    itemMap.put("currentTitle", "任务");
                    bundle.putSerializable("map", (Serializable) itemMap);
                    canGo(MpmApproveActivity.class, bundle);
                    dialog.dismiss();
                } else if (type.equals("MpmProjectAppointment") && !sourceId.isEmpty()) {//项目管理-任命单
                    Bundle bundle = new Bundle();
                    Map itemMap = new HashMap();
                    itemMap.putAll(map);
                    itemMap.put("sourceid", sourceId);
                    itemMap.put("sourcetype", type);
                    itemMap.put("mobiledataaction", "mpm/projectAppointment/loadMobileTotalPageInfo");
                    itemMap.put("state", "2.0");
                    itemMap.put("mobileform", "message");
                    itemMap.put("currentTitle", "任命");
                    bundle.putSerializable("map", (Serializable) itemMap);
                    canGo(MpmApproveActivity.class, bundle);
                    dialog.dismiss();
                } else if (type.equals("MpmProjectChange") && !sourceId.isEmpty()) {//项目管理-变更单
                    Bundle bundle = new Bundle();
                    Map itemMap = new HashMap();
                    itemMap.putAll(map);
                    itemMap.put("sourceid", sourceId);
                    itemMap.put("sourcetype", type);
                    itemMap.put("mobiledataaction", "mpm/projectChange/loadMobileTotalPageInfo");
                    itemMap.put("state", "2.0");
                    itemMap.put("mobileform", "message");
                    itemMap.put("currentTitle", "变更");
                    bundle.putSerializable("map", (Serializable) itemMap);
                    canGo(MpmApproveActivity.class, bundle);
                    dialog.dismiss();
                } else if (type.equals("MpmProjectSupervise") && !sourceId.isEmpty()) {//项目管理-督查单
                    Bundle bundle = new Bundle();
                    Map itemMap = new HashMap();
                    itemMap.putAll(map);
                    itemMap.put("sourceid", sourceId);
                    itemMap.put("sourcetype", type);
                    itemMap.put("mobiledataaction", "mpm/projectSupervise/loadMobilePageInfo");
                    itemMap.put("state", "2.0");
                    itemMap.put("mobileform", "messageApprove");
                    bundle.putSerializable("map", (Serializable) itemMap);
                    canGo(MpmApproveActivity.class, bundle);
                    dialog.dismiss();
                } else if (type.equals("MpmProjectBidScore") && !sourceId.isEmpty()) {//项目管理-评分细则
                    Bundle bundle = new Bundle();
                    Map itemMap = new HashMap();
                    itemMap.putAll(map);
                    itemMap.put("sourceid", sourceId);
                    itemMap.put("sourcetype", type);
                    itemMap.put("mobiledataaction", "mpm/projectBidScore/loadMobileTotalPageInfo");
                    itemMap.put("state", "2.0");
                    itemMap.put("mobileform", "message");
                    itemMap.put("currentTitle", "评分细则");
                    bundle.putSerializable("map", (Serializable) itemMap);
                    canGo(MpmApproveActivity.class, bundle);
                    dialog.dismiss();
                } else if (type.equals("SdProjectInfo") && !sourceId.isEmpty()) {//项目管理-立项单
                    Bundle bundle = new Bundle();
                    Map itemMap = new HashMap();
                    itemMap.putAll(map);
                    itemMap.put("sourceid", sourceId);
                    itemMap.put("sourcetype", type);
                    itemMap.put("mobiledataaction", "sd/project/loadMobileTotalPageInfo");
                    itemMap.put("state", "2.0");
                    itemMap.put("mobileform", "message");
                    itemMap.put("currentTitle", "立项");
                    bundle.putSerializable("map", (Serializable) itemMap);
                    canGo(SDApproveActivity.class, bundle);
                    dialog.dismiss();
                } else if (type.equals("SdProjectPlan") && !sourceId.isEmpty() ||
                        type.equals("SdProjectMilepost") && !sourceId.isEmpty()) {//项目管理-策划单/里程碑
                    Bundle bundle = new Bundle();
                    Map itemMap = new HashMap();
                    itemMap.putAll(map);
                    itemMap.put("sourceid", sourceId);
                    itemMap.put("sourcetype", type);
                    itemMap.put("mobiledataaction", "sd/projectPlan/loadMobileTotalPageInfo");
                    itemMap.put("state", "2.0");
                    itemMap.put("mobileform", "message");
                    itemMap.put("currentTitle", "策划");
                    bundle.putSerializable("map", (Serializable) itemMap);
                    canGo(SDApproveActivity.class, bundle);
                    dialog.dismiss();
                } else if (type.equals("SdProjectTask") && !sourceId.isEmpty()) {//项目管理-任务单
                    Bundle bundle = new Bundle();
                    Map itemMap = new HashMap();
                    itemMap.putAll(map);
                    itemMap.put("sourceid", sourceId);
                    itemMap.put("sourcetype", type);
                    itemMap.put("mobiledataaction", "sd/projectTask/loadMobileTotalPageInfo");
                    itemMap.put("state", "2.0");
                    itemMap.put("mobileform", "message");
                    itemMap.put("currentTitle", "任务");
                    bundle.putSerializable("map", (Serializable) itemMap);
                    canGo(SDApproveActivity.class, bundle);
                    dialog.dismiss();
                } else if (type.equals("SdProjectAppointment") && !sourceId.isEmpty()) {//项目管理-任命单
                    Bundle bundle = new Bundle();
                    Map itemMap = new HashMap();
                    itemMap.putAll(map);
                    itemMap.put("sourceid", sourceId);
                    itemMap.put("sourcetype", type);
                    itemMap.put("mobiledataaction", "sd/projectAppointment/loadMobileTotalPageInfo");
                    itemMap.put("state", "2.0");
                    itemMap.put("mobileform", "message");
                    itemMap.put("currentTitle", "任命");
                    bundle.putSerializable("map", (Serializable) itemMap);
                    canGo(SDApproveActivity.class, bundle);
                    dialog.dismiss();
                } else if (type.equals("SdProjectHistory") && !sourceId.isEmpty()) {//项目管理-变更单
                    Bundle bundle = new Bundle();
                    Map itemMap = new HashMap();
                    itemMap.putAll(map);
                    itemMap.put("sourceid", sourceId);
                    itemMap.put("sourcetype", type);
                    itemMap.put("mobiledataaction", "sd/projectHistory/loadMobileTotalPageInfo");
                    itemMap.put("state", "2.0");
                    itemMap.put("mobileform", "message");
                    itemMap.put("currentTitle", "变更");
                    bundle.putSerializable("map", (Serializable) itemMap);
                    canGo(SDApproveActivity.class, bundle);
                    dialog.dismiss();
                } else if (type.equals("SdProjectSupervise") && !sourceId.isEmpty()) {//项目管理-督查单
                    Bundle bundle = new Bundle();
                    Map itemMap = new HashMap();
                    itemMap.putAll(map);
                    itemMap.put("sourceid", sourceId);
                    itemMap.put("sourcetype", type);
                    itemMap.put("mobiledataaction", "sd/projectSupervise/loadMobilePageInfo");
                    itemMap.put("state", "2.0");
                    itemMap.put("mobileform", "messageApprove");
                    bundle.putSerializable("map", (Serializable) itemMap);
                    canGo(SDApproveActivity.class, bundle);
                    dialog.dismiss();
                } else if (type.equals("SdProject") && !sourceId.isEmpty()) {//销售项目
                    Bundle bundle = new Bundle();
                    Map itemMap = new HashMap();
                    itemMap.putAll(map);
                    itemMap.put("sourceid", sourceId);
                    itemMap.put("sourcetype", type);
                    itemMap.put("mobiledataaction", "sd/project/loadMobilePageInfo");
                    itemMap.put("state", "2.0");
                    itemMap.put("mobileform", "messageApprove");
                    bundle.putSerializable("map", (Serializable) itemMap);
                    canGo(SDApproveActivity.class, bundle);
                    dialog.dismiss();
                } else if (type.equals("ItrTechnicalService") && !sourceId.isEmpty()) {//技术服务单
                    Bundle bundle = new Bundle();
                    bundle.putString("url", MmsHelp.indexItrTechnicalServiceDetail + "?id=" + sourceId + "&fromMsg=1");
                    canGo(H5WebViewActivity.class, bundle);
                    dialog.dismiss();
                } else if (type.equals("ItrGeneralProblem") && !sourceId.isEmpty()) {//常规问题
                    Bundle bundle = new Bundle();
                    bundle.putString("url", MmsHelp.indexItrGeneralProblemDetail + "?id=" + sourceId + "&fromMsg=1");
                    canGo(H5WebViewActivity.class, bundle);
                    dialog.dismiss();
                } else if (type.equals("ItrTask") && !sourceId.isEmpty()) {//IT任务单
                    Bundle bundle = new Bundle();
                    bundle.putString("url", MmsHelp.indexItrTaskDetail + "?id=" + sourceId + "&fromMsg=1");
                    canGo(H5WebViewActivity.class, bundle);
                    dialog.dismiss();
                } else if (type.equals("bpa-FileInfoManage") && !sourceId.isEmpty()) {//资信库推送消息
                    Bundle bundle = new Bundle();
                    // The bpa file types open CdmcWebview with an H5 path built on RetroUtil.H5app
                    // instead of H5WebViewActivity.
                    bundle.putString("url", RetroUtil.H5app + "/bpa/fileInfoManage/fileView?id=" + sourceId);
                    canGo(CdmcWebview.class, bundle);
                    dialog.dismiss();
                } else if (type.equals("bpa-FileApply-CboApprovalNodeIns") && !sourceId.isEmpty()) {//资信库推送消息
                    Bundle bundle = new Bundle();
                    bundle.putString("url", RetroUtil.H5app + "/bpa/approval/approvalInfoPage?id=" + sourceId);
                    canGo(CdmcWebview.class, bundle);
                    dialog.dismiss();
                } else if (type.equals("ToaDecryptionApplyResult-CboApprovalNodeIns") && !sourceId.isEmpty()) {//解密审批通过推送消息
                    Bundle bundle = new Bundle();
                    Map itemMap = new HashMap();
                    itemMap.putAll(map);
                    itemMap.put("sourceid", sourceId);
                    // A decryption-result message opens the approval detail for the decryption
                    // apply source type. It passes fromPage so that screen knows its caller, and
                    // uses request code 1.
                    itemMap.put("sourcetype", "ToaDecryptionApply");
                    itemMap.put("mobileform", "toaDecryptionApply");
                    itemMap.put("mobiledataaction", "/toa/toaDecryptionApply_loadInfo.json");
                    itemMap.put("fromPage", "decryptionApply");
                    bundle.putSerializable("map", (Serializable) itemMap);
                    canGoForResult(ToaApproveDetailActivity.class, 1, bundle);
                } else if (type.equals("EhrReportSettingIns")) {
                    Bundle bundle = new Bundle();
                    // The report date comes from the parsed param; when there is no param, the URL
                    // ends with an empty reportDate.
                    bundle.putString("url", RetroUtil.INDEX_WORK_DAILY_REPORT_URL + "?isFromNative=true&reportDate=" + (mapparme == null ? "" : mapparme.get("reportdate")));
                    canGo(EhrWebViewActivity.class, bundle);
                } else if (type.equals("LtcContractApply")){
                    Bundle bundle = new Bundle();
                    bundle.putString("url", MmsHelp.INDEX_CONTRACT_MANAGE_DETAIL + "?id=" + sourceId);
                    canGo(H5WebViewActivity.class, bundle);
                    dialog.dismiss();
                }else {
                    // Any other type opens the generic approval screen with the captured mobile
                    // fields, sourceId and state "2.0", using request code 1.
                    Map itemMap = new HashMap();
                    itemMap.put("mobileDataAction", mobileDataAction);
                    itemMap.put("mobileForm", mobileForm);
                    itemMap.put("sourceId", sourceId);
                    itemMap.put("sourceType", type);
                    itemMap.put("id", "1");
                    itemMap.put("approvalAction", "");
                    itemMap.put("state", "2.0");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("map", (Serializable) itemMap);
                    canGoForResult(MyApproveActivity.class, 1, bundle);
                    dialog.dismiss();
                }
            }
        });

        mBtnKnown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The known button marks an unread message read before closing; a message already
                // read just closes.
                if (isRead == 0) {
                    setRead(id);
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        });

        rl_Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_Title.setText(title);
        // The content is rendered as HTML, so tags in the message become formatting instead of
        // literal text.
        tv_Content.setText(Html.fromHtml(content));
    }

    @Override
    public void onPause() {
        // Any progress indicator still showing is dismissed when the fragment pauses, so it is not
        // left over the next screen.
        dismissProgress();
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A RESULT_OK return from a screen started with REQUESTCODE reloads the list from page 1,
        // picking up approvals or edits made there.
        if (requestCode == REQUESTCODE && resultCode == Activity.RESULT_OK) {
            loadFirstData();
        }
        // Request code 400 with RESULT_OK makes the host refresh its process count; this cast
        // requires the host activity to be MainActivity.
        if (requestCode == 400 && resultCode == Activity.RESULT_OK) {
            ((MainActivity) getActivity()).checkProcessCount();
        }
    }


    @Override
    protected void loadMoreData() {
        // Only the page counter changes. Filters, currentDate and tradeDayMap carry over, so
        // grouping continues across pages.
        page++;
        loadContent();
    }

    private void loadContent() {
        // Every request starts with page, rows and descending order. Each case then sets
        // methodName, the sort column and its filters, and may override these defaults.
        Map param = new HashMap();
        param.put("page", page + "");
        param.put("rows", rows + "");
        param.put("sord", "desc");
        switch (subCodeName) {

            case "indexCarInNew":
                // The new car reception list and the older one differ only in endpoint; both sort
                // by startday.
                methodName = RetroUtil.toaParkCarLivingReception_list;
                param.put("sidx", "startday");
                break;
            case "indexCarIn":
                methodName = RetroUtil.toaMobileParkCarReception_list;
                param.put("sidx", "startday");
                break;
            case "indexAttendanceDetail":
                methodName = RetroUtil.toaMobileAttendanceDetail_mylist;
                param.put("sidx", "signtime");
                break;
            case "indexAttendanceSupplyApply":  //补录申请
                methodName = RetroUtil.AttendanceDetailSupplyApply_list;
                param.put("sidx", "id");
                break;
            case "indexCardSubsidy":
                methodName = RetroUtil.toaMobileCard_ListInfo;
                // The card-subsidy list requests up to 1000 rows, replacing the page size, and
                // sends the tile filter together with the date range.
                param.put("selecttype", allowtype);
                param.put("qry_startDate", qry_startDate);
                param.put("qry_endDate", qry_endDate);
                param.put("allowtype", allowtype);
                param.put("sidx", "ffsj");
                param.put("rows", "1000");
                break;
            case "indexCardSubsidyEat":
                methodName = RetroUtil.toaMobileCard_eatAllowFlow;
                // The month comes from the arguments that itemClick set when it opened this list
                // from a card-subsidy row.
                Bundle bundle = this.getArguments();
                param.put("sidx", "allowdate");
                param.put("month", bundle.getString("month"));
                break;
            case "indexCardFlowInfo":
                methodName = RetroUtil.toaCardFlowInfo_list;
                param.put("qry_startDate", qry_startDate);
                param.put("qry_endDate", qry_endDate);
                param.put("sidx", "jysj");
                break;
            case "indexTicketList":
                methodName = RetroUtil.toaMobilePassengerTicket_list;
                param.put("sidx", "id");
                param.put("qry_passengercode", qry_passengercode);
                param.put("qry_passengername", qry_passengername);
                param.put("qry_airlinecompany", qry_airlinecompany);
                param.put("qry_minprice", qry_minprice);
                param.put("qry_maxprice", qry_maxprice);
                param.put("qry_docdate1", qry_docdate1);
                param.put("qry_docdate2", qry_docdate2);
                break;
            case "indexFactoryTeamMember":
            case "indexTeamInfo":
                methodName = RetroUtil.toaMobileTeamInformation_list;
                param.put("qry_name", qry_name);
                param.put("qry_code", qry_code);
                param.put("qry_teamleadercode", qry_teamleadercode);
                param.put("qry_teamleadername", qry_teamleadername);
                param.put("qry_productmanagercode", qry_productmanagercode);
                param.put("qry_productmanagername", qry_productmanagername);
                param.put("sidx", "createon");
                param.put("sord", "asc");
                break;
            case "indexDelegateWork":
            case "indexFactoryDispatchMember":
                methodName = RetroUtil.toaMobileDelegateWork_list;
                param.put("qry_teamname", qry_teamname);
                param.put("qry_teamcode", qry_teamcode);
                param.put("qry_linename", qry_linename);
                param.put("qry_linecode", qry_linecode);
                param.put("qry_docdate1", qry_docdate1);
                param.put("qry_docdate2", qry_docdate2);
                param.put("sidx", "workdate");
                break;
            case "indexAttendanceStatistics":
                methodName = RetroUtil.toaAttendanceStatistics_list;
                param.put("sidx", "id");
                param.put("qry_name", qry_name);
                param.put("qry_code", qry_code);
                param.put("qry_docdate1", qry_docdate1);
                param.put("qry_docdate2", qry_docdate2);
                break;
            case "indexTeamChange":
                methodName = RetroUtil.toaMobileHrDeptChange_list;
                param.put("sidx", "id");
                // The team-change list sends qry_name and qry_code (set by
                // setFactoryAttendanceQuery or setFactoryTeamQuery) under the qry_username and
                // qry_usercode keys.
                param.put("qry_username", qry_name);
                param.put("qry_usercode", qry_code);
                param.put("qry_docdate1", qry_docdate1);
                param.put("qry_docdate2", qry_docdate2);
                break;
            case "indexHrOvertime":
                methodName = RetroUtil.toaMobileHrOvertime_list;
                param.put("sidx", "id");
                param.put("qry_teamname", qry_teamname);
                param.put("qry_teamcode", qry_teamcode);
                break;
            case "indexHrLeave":
                methodName = RetroUtil.toaMobileHrLeave_list;
                param.put("sidx", "id");
                param.put("qry_teamname", qry_teamname);
                param.put("qry_teamcode", qry_teamcode);
                param.put("qry_username", qry_username);
                param.put("qry_usercode", qry_usercode);
                param.put("qry_docdate1", qry_docdate1);
                param.put("qry_docdate2", qry_docdate2);
                break;
            case "indexFactoryNightWork":
                methodName = RetroUtil.toaMobileHrNightWork_list;
                param.put("sidx", "id");
                param.put("qry_username", qry_username);
                param.put("qry_usercode", qry_usercode);
                param.put("qry_docdate1", qry_docdate1);
                param.put("qry_docdate2", qry_docdate2);
                break;
            case "indexFactoryAbsenteeism":
                methodName = RetroUtil.toaMobileHrAbsenteeism_list;
                param.put("sidx", "id");
                param.put("qry_username", qry_username);
                param.put("qry_usercode", qry_usercode);
                param.put("qry_docdate1", qry_docdate1);
                param.put("qry_docdate2", qry_docdate2);
                break;

            case "indexFactoryMessage":
                methodName = RetroUtil.toaMobileMessageApp_list;
                param.put("qry_state", qry_state);
                // The sort column is "state asc ,createon" with descending order. Messages are
                // filtered to the receiver stored in MyCache under "loginName".
                param.put("sidx", "state asc ,createon");
                param.put("qry_content", qry_content);
                param.put("qry_receivercode", MyCache.getInstance().getString("loginName"));
                break;
            case "indexPresentBuy":
                methodName = RetroUtil.toaMobilePresentBuy_list;
                param.put("sidx", "docdate");
                param.put("qry_docdate1", qry_docdate1);
                param.put("qry_docdate2", qry_docdate2);
                param.put("qry_docno", qry_docno);
                break;
            case "indexPresentTransfer":
                methodName = RetroUtil.toaMobilePresentTransfer_list;
                param.put("sidx", "docdate");
                param.put("qry_docdate1", qry_docdate1);
                param.put("qry_docdate2", qry_docdate2);
                param.put("qry_docno", qry_docno);
                // The transfer and back lists call different endpoints and send transfertype "1"
                // and "2" respectively.
                param.put("transfertype", "1");
                break;
            case "indexPresentBack":
                methodName = RetroUtil.toaMobilePresentBack_list;
                param.put("sidx", "docdate");

                param.put("qry_docdate1", qry_docdate1);
                param.put("qry_docdate2", qry_docdate2);
                param.put("qry_docno", qry_docno);
                param.put("transfertype", "2");
                break;
            case "indexPresentUse":
                methodName = RetroUtil.toaMobilePresentUse_list;
                param.put("sidx", "docdate");
                param.put("qry_docdate1", qry_docdate1);
                param.put("qry_docdate2", qry_docdate2);
                param.put("qry_docno", qry_docno);
                break;

            case "indexGeneral": //通用申请单
                methodName = RetroUtil.toaMobileOfficeGeneral_list;
                param.put("sidx", "id");
                break;
            case "indexConsume": //物品消耗申请单
                methodName = RetroUtil.toaMobileOfficeConsume_list;
                param.put("sidx", "id");
                break;
            case "indexFixedAssets": //固定资产申请单
                methodName = RetroUtil.toaMobileOfficeFixedAssets_list;
                param.put("sidx", "id");
                break;
            case "indexBrochureApply": //宣传品申请单
                methodName = RetroUtil.toaMobileBrochureApply_list;
                param.put("sidx", "docdate");
                break;
            case "indexNormal": //日常办公消耗申请
                methodName = RetroUtil.toaMobileOfficeNormal_list;
                param.put("sidx", "id");
                break;
            case "indexToolsApply": //工器具申请单
                methodName = RetroUtil.toaMobileToolsApply_list;
                param.put("sidx", "id");
                break;
            case "indexCar": //用车申请单
                methodName = RetroUtil.toaMobileCarApply_list;
                param.put("sidx", "id");
                param.put("qry_docdate1", qry_docdate1);
                param.put("qry_docdate2", qry_docdate2);
                param.put("qry_username", qry_username);
                param.put("qry_usercode", qry_usercode);
                param.put("qry_requirement", qry_requirement);
                param.put("qry_deptcode", qry_deptcode);
                break;
            case "indexHotel": //酒店申请单
                methodName = RetroUtil.toaMobileHotelApply_list;
                param.put("sidx", "id");
                param.put("qry_docdate1", qry_docdate1);
                param.put("qry_docdate2", qry_docdate2);
                param.put("qry_username", qry_username);
                param.put("qry_usercode", qry_usercode);
                param.put("qry_deptcode", qry_deptcode);
                break;
            case "indexDormitory": //宿舍申请单
                methodName = RetroUtil.toaMobileDormitoryApply_list;
                param.put("sidx", "id");
                param.put("qry_username", qry_username);
                param.put("qry_deptcode", qry_deptcode);
                break;
            case "indexBoardroom"://会议申请单
                methodName = RetroUtil.toaMobileBoardroomApply_list;
                param.put("sidx", "docdate");
                param.put("qry_username", qry_username);
                param.put("qry_deptcode", qry_deptcode);
                // The meeting endpoint also receives the page as currentPage and pageSize, besides
                // page and rows.
                param.put("currentPage", page + "");
                param.put("pageSize", rows + "");
                break;
            case "indexStampApply": //印章申请单
                methodName = RetroUtil.toaMobileStampApply_list;
                param.put("sidx", "id");
                param.put("qry_username", qry_username);
                param.put("qry_deptcode", qry_deptcode);
                break;
            case "indexRentingApply": //租机申请单
                methodName = RetroUtil.toaMobileRentingApply_list;
                param.put("sidx", "id");
                param.put("qry_username", qry_username);
                param.put("qry_deptcode", qry_deptcode);
                break;
            case "indexRentingGoodsApply": //借物申请单
                methodName = RetroUtil.toaMobileRentingGoodsApply_list;
                param.put("sidx", "id");
                param.put("qry_username", qry_username);
                param.put("qry_usercode", qry_usercode);
                param.put("qry_deptcode", qry_deptcode);
                param.put("qry_docdate1", qry_docdate1);
                param.put("qry_docdate2", qry_docdate2);
                break;
            case "indexStaffDormitoryApply": //员工宿舍申请
                methodName = RetroUtil.toaMobileStaffDormitoryApply_list;
                param.put("sidx", "docdate");
                break;
            case "carTransferApplyList"://车辆转移记录
                methodName = RetroUtil.toaCarTransferApply_list;
                param.put("sidx", "id");
                // The car record lists need a "carid" argument, which is sent as qry_carid.
                Bundle arguments = getArguments();
                param.put("qry_carid", arguments.getString("carid"));
                break;
            case "carMaintenanceApplyList"://汽车保养申请（列表）
                methodName = RetroUtil.toaCarMaintenanceApply_list;
                param.put("sidx", "id");
                Bundle arguments2 = getArguments();
                param.put("qry_carid", arguments2.getString("carid"));
                break;
            case "carAccidentApplyList"://车辆事故记录
                methodName = RetroUtil.toaCarAccidentRecord_list;
                param.put("sidx", "id");
                Bundle arguments3 = getArguments();
                param.put("qry_carid", arguments3.getString("carid"));
                break;
            case "carRepairApplyList"://车辆报修（列表）
                methodName = RetroUtil.toaMobileCarRepairmentApply_list;
                param.put("sidx", "id");
                Bundle arguments4 = getArguments();
                param.put("qry_carid", arguments4.getString("carid"));
                break;
            case "carCashOilRecorder"://代办：车辆记录
                methodName = "toa/toaMobileCarOilCostCashApply_list";
                param.put("sidx", "id");
                Bundle arguments5 = getArguments();
                param.put("qry_carid", arguments5.getString("carid"));
                break;
        }
        // The meeting list goes to the MEET base with a named callback,
        // toaMobileBoardroomApply_list. Every other list goes to toaUrl, and those replies are
        // handled in loadDataSuccess.
        if (methodName.equals(RetroUtil.toaMobileBoardroomApply_list)) {
            getData(RetroUtil.MEET + methodName, "toaMobileBoardroomApply_list", param);
        } else {
            tryToGetData(RetroUtil.toaUrl + methodName, param);
        }

    }


    public void toaMobileBoardroomApply_list(ResponseBean response) {
        // Success is read from errorCode "success", and rows come from the result's "dataList".
        // Any other code shows the server message as a toast.
        if (response.getErrorCode().equals("success")) {
            if (page == 1) {
                setEmpty();
            }
            List<Map> list = (List) response.getResult().get("dataList");
            for (Map map : list) {
                // Each meeting row is given the selection mark and the form, source and action
                // keys that the detail screen opened from itemClick reads.
                map.put("isCheck", "0");
                map.put("mobileForm", "MobileMeetRoomApply");//会议申请单
                map.put("sourceid", CommonUtil.isBigDecimalNull(map, "id"));
                map.put("sourcetype", "MeetRoomApply");
                map.put("mobileDataAction", "meet/roomApply/loadMobilePageInfo");
            }
            // On page 1, unchecking select-all clears the marks of the fresh rows. On later
            // non-empty pages, select-all is unchecked with isChange false, because the new
            // unmarked rows break "all selected" while earlier selections must stay.
            if (page == 1) {
                isCheckAll.setChecked(false);
            } else {
                if (list.size() != 0) {
                    isChange = false;
                    isCheckAll.setChecked(false);
                    isChange = true;
                }
            }
            showList(list);
        } else {
            Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void loadDataSuccess(Object result) {
        // Both base success hooks are called before this class handles the data.
        super.loadDataSuccess(result);
        super.loadDataSuccess();
        ResponseBean response = (ResponseBean) result;
        // Any reply whose action result does not report success is ignored here, and the list
        // stays as it was.
        if (response.getActionResult().getSuccess()) {
            if (page == 1) {
                // Page 1 empties the list first, so a reload replaces the rows while later pages
                // append.
                setEmpty();
            }
            if (subCodeName.equals("indexCardFlowInfo")) {
                List<Map> list = response.getListDataMap();

                // Groups trade rows by day. For example, two rows on one day with jyje 12.5 and 3
                // give the first row flag true and a stored total of "12.5", then the second row
                // flag false and a total of "15.5".
                for (Map map : list) {
                    String currentDateNotShortYear = CommonUtil.isDateNull(map, "jysj");
                    if (currentDate.equals(currentDateNotShortYear)) {
                        map.put("flag", false);      //不需要显示日期变化只需要把本天总额度相加
                        double tradeDayMoney = Double.parseDouble(tradeDayMap.get(currentDate).toString());
                        tradeDayMap.put(currentDate, String.format("%.1f", Double.parseDouble(CommonUtil.isDataNull(map, "jyje")) + tradeDayMoney));
                    } else {
                        currentDate = currentDateNotShortYear;
                        map.put("flag", true);
                        tradeDayMap.put(currentDate, CommonUtil.isDataNull(map, "jyje"));
                    }
                }
                // Rows already shown from an earlier page may belong to a day whose total just
                // grew, so they are redrawn before the new rows are appended.
                rvAdapter.notifyDataSetChanged();
                showList(list);
            } else if (subCodeName.equals("indexCardSubsidy")) {
                Map dataMap = response.getDataMap();
                if (dataMap != null) {
                    ll_card_subsidy.setVisibility(View.VISIBLE);
                    // The summary totals are written only on the first page of an unfiltered load;
                    // filtered loads keep the totals from the last full load.
                    if (allowtype.equals("") && page == 1) {
                        card_money.setText(CommonUtil.getMoney(dataMap, "dailyallowmoney", 2));
                        card_morning_money.setText(CommonUtil.getMoney(dataMap, "eatallowmoney", 2));
                    }

                }
                showList(response.getListDataMap());
            } else if (subCodeName.equals("indexCardSubsidyEat")) {
                List<Map> list = response.getListDataMap();
                for (Map map : list) {
                    String currentDateNotShortYear = CommonUtil.isDateNull(map, "allowdate");
                    if (currentDate.equals(currentDateNotShortYear)) {
                        map.put("flag", false);      //不需要显示日期变化只需要把本天总额度相加
                        double tradeDayMoney = Double.parseDouble(tradeDayMap.get(currentDate).toString());
                        tradeDayMap.put(currentDate, String.format("%.1f", Double.parseDouble(CommonUtil.isDataNull(map, "allowmoney")) + tradeDayMoney));
                    } else {
                        currentDate = currentDateNotShortYear;
                        map.put("flag", true);
                        tradeDayMap.put(currentDate, CommonUtil.isDataNull(map, "allowmoney"));
                    }
                }
                rvAdapter.notifyDataSetChanged();
                showList(list);
            } else {
                List<Map> list = response.getListDataMap();
                // Every other list's rows start unselected, and select-all is reset in the same
                // way as in toaMobileBoardroomApply_list.
                for (Map map : list) {
                    map.put("isCheck", "0");
                }
                if (page == 1) {
                    isCheckAll.setChecked(false);
                } else {
                    if (list.size() != 0) {
                        isChange = false;
                        isCheckAll.setChecked(false);
                        isChange = true;
                    }
                }
                showList(list);
            }

            if (subCodeName.equals("indexFactoryMessage")) {
                // The message total is read from "records", which may arrive as a double string
                // such as "25.0". It is broadcast locally with code "myMessage" so other screens
                // can update their count.
                final int messageCount = Double.valueOf(response.getDataMap().get("records").toString()).intValue();
                String topicCode = "myMessage";
                Bundle b = new Bundle();
                b.putString("code", topicCode);
                b.putInt("count", messageCount);

                Intent intent = new Intent();
                intent.setAction("topscomm.topprosys.updateData");
                intent.putExtras(b);
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
            }
        }
    }

    /**
     * Each query setter stores its filter fields and reloads from page 1. Fields it does not touch
     * keep their earlier values, and several lists share fields such as qry_docdate1 and
     * qry_username.
     */
    public void setCardTradeQuery(String startTime, String endTime) {
        this.qry_startDate = startTime;
        this.qry_endDate = endTime;
        loadFirstData();
    }

    public void setCardSubsidyQuery(String startTime, String endTime) {
        this.qry_startDate = startTime;
        this.qry_endDate = endTime;
        loadFirstData();
    }

    public void setFactoryTeamQuery(String teamName, String teamCode, String teamLeaderCode, String teamLeaderName, String productManagerCode, String productManagerName) {
        this.qry_name = teamName;
        this.qry_code = teamCode;
        this.qry_teamleadercode = teamLeaderCode;
        this.qry_teamleadername = teamLeaderName;
        this.qry_productmanagercode = productManagerCode;
        this.qry_productmanagername = productManagerName;
        loadFirstData();
    }

    public void setFactoryDispatchQuery(String teamName, String teamCode, String lineName, String lineCode, String startDate, String endDate) {
        this.qry_teamname = teamName;
        this.qry_teamcode = teamCode;
        this.qry_linename = lineName;
        this.qry_linecode = lineCode;
        this.qry_docdate1 = startDate;
        this.qry_docdate2 = endDate;
        loadFirstData();
    }

    public void setFactoryAttendanceQuery(String name, String code, String startDate, String endDate) {
        this.qry_name = name;
        this.qry_code = code;
        this.qry_docdate1 = startDate;
        this.qry_docdate2 = endDate;
        loadFirstData();
    }

    public void setFactoryOvertimeQuery(String teamName, String teamCode) {
        this.qry_teamname = teamName;
        this.qry_teamcode = teamCode;
        loadFirstData();
    }

    public void setFactoryLeaveQuery(String teamName, String teamCode, String name, String code, String endDate, String starDate) {
        this.qry_teamname = teamName;
        this.qry_teamcode = teamCode;
        this.qry_username = name;
        this.qry_usercode = code;
        // The first date argument is stored as qry_docdate1 and the second as qry_docdate2,
        // whatever the parameter names say.
        this.qry_docdate1 = endDate;
        this.qry_docdate2 = starDate;
        loadFirstData();
    }

    public void setFactoryAbsentQuery(String name, String code, String startDate, String endDate) {
        this.qry_username = name;
        this.qry_usercode = code;
        this.qry_docdate1 = startDate;
        this.qry_docdate2 = endDate;
        loadFirstData();
    }

    public void setFactoryNightQuery(String name, String code, String startDate, String endDate) {
        this.qry_username = name;
        this.qry_usercode = code;
        this.qry_docdate1 = startDate;
        this.qry_docdate2 = endDate;
        loadFirstData();
    }

    public void setCarQuery(String name, String code, String startDate, String endDate, String tripTypeCode, String deptCode) {
        this.qry_username = name;
        this.qry_usercode = code;
        this.qry_docdate1 = startDate;
        this.qry_docdate2 = endDate;
        this.qry_requirement = tripTypeCode;
        this.qry_deptcode = deptCode;
        loadFirstData();
    }

    public void setHotelQuery(String name, String code, String startDate, String endDate, String deptCode) {
        this.qry_username = name;
        this.qry_usercode = code;
        this.qry_docdate1 = startDate;
        this.qry_docdate2 = endDate;
        this.qry_deptcode = deptCode;
        loadFirstData();
    }


    public void setMessageQuery(String content) {
        this.qry_content = content;
        loadFirstData();
    }

    public void setRentingGoodsQuery(String name, String code, String startDate, String endDate, String deptCode) {
        this.qry_username = name;
        this.qry_usercode = code;
        this.qry_docdate1 = startDate;
        this.qry_docdate2 = endDate;
        this.qry_deptcode = deptCode;
        loadFirstData();
    }


    public void setDormitoryQuery(String name, String deptCode) {
        this.qry_username = name;
        this.qry_deptcode = deptCode;
        loadFirstData();
    }

    public void setTicketQuery(String startDate, String endDate, String name, String code, String company, String minPrice, String maxPrice) {
        this.qry_docdate1 = startDate;
        this.qry_docdate2 = endDate;
        this.qry_passengercode = code;
        this.qry_passengername = name;
        this.qry_airlinecompany = company;
        this.qry_minprice = minPrice;
        this.qry_maxprice = maxPrice;
        loadFirstData();
    }

    public void setPresentBuyQuery(String startDate, String endDate, String docno) {
        // Null arguments are stored as empty strings, so the request sends "" instead of null.
        this.qry_docdate1 = startDate == null ? "" : startDate;
        this.qry_docdate2 = endDate == null ? "" : endDate;
        this.qry_docno = docno == null ? "" : docno;
        loadFirstData();
    }


    public void refresh() {
        loadFirstData();
    }

    public Boolean isExist(Map map, String key) {
        // Returns true only when the key is present, its value is non-null and that value's text
        // is non-empty; a null map gives false.
        if (map == null || !map.containsKey(key) || map.get(key) == null || TextUtils.isEmpty(map.get(key).toString())) {
            return false;
        }
        return true;
    }

    //解绑视图
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The ButterKnife binding from onCreateView is released when the view goes away, so it
        // does not hold on to old views.
        unbinder.unbind();
    }

    public void changeAllMessageState() {
        // After confirmation, an empty parameter map is posted to the message update action.
        // toaMobileMessageApp_update reloads the list on success.
        new AlertDialog.Builder(getActivity(), R.style.BDAlertDialog).setTitle("确定将全部消息置为已读？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileMessageApp_update, "toaMobileMessageApp_update",
                                new HashMap());
                    }
                })
                .setNegativeButton("取消", null).show();
    }

    public void toaMobileMessageApp_update(ResponseBean response) {
        if (response.getActionResult().getSuccess()) {
            loadFirstData();
        }
    }

    public void deleteMessage(String ids) {
        new AlertDialog.Builder(getActivity()).setTitle("确定删除这条消息吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Map param = new HashMap();
                        // ids always starts with a comma (built in onViewClicked), and
                        // substring(1) drops it: ",1500,27" becomes "1500,27". Callers must not
                        // pass an empty string.
                        param.put("ids", ids.substring(1, ids.length()));
                        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileMessageApp_delete, "toaMobileMessageApp_delete",
                                param);
                    }
                })
                .setNegativeButton("取消", null).show();
    }

    public void toaMobileMessageApp_delete(ResponseBean response) {
        // After a successful delete the fragment leaves selection mode and reloads; the deleted
        // rows disappear with the fresh data.
        if (response.getActionResult().getSuccess()) {
            isShow = false;
            multiLl.setVisibility(View.GONE);
            isCheckAll.setVisibility(View.GONE);
            loadFirstData();
        }
    }

    private void notShowMeetingMinutes(String meetId) {
        HashMap params = new HashMap();
        params.put("meetid", meetId);
        // Posts the meeting id to the MEET no-more-reminder action; OnMeetingMinutesResult shows a
        // toast with the outcome.
        postData(RetroUtil.MEET + RetroUtil.setNotRemindUploadRecord, "OnMeetingMinutesResult", params);
    }

    public void OnMeetingMinutesResult(ResponseBean response) {
        // Only errorCode "success" counts as success; any other code shows the failure toast.
        if (response.getErrorCode().equals("success")) {
            Toast.makeText(getContext(), "设置成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), "设置失败", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * contentJson is the message content JSON, holding "content" as HTML and the table data. A parse
     * failure is reported and leaves parseMap null, so only the title is filled. The known button
     * marks an unread message read.
     */
    public void showMSGTableDialog(String title, final String contentJson, final int isRead, final String id) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.table_message_dialog, null);
        AlertDialog.Builder userDialog = new AlertDialog.Builder(getActivity()).setView(view).setCancelable(true);
        Map parseMap = null;
        // The dialog is shown first, then the content JSON is parsed. A parse failure is reported
        // to the crash reporter with the raw content.
        final AlertDialog dialog = userDialog.show();
        try {
            parseMap = (Map) JSON.parse(contentJson);
        } catch (Exception e) {
            CrashReport.postCatchedException(new Throwable("财经日统计表格数据异常===》" + contentJson));
        }
        final Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int dialogWidth = BitMapUtils.dip2px(380, getActivity());
        window.setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView tv_title = (TextView) view.findViewById(R.id.message_title);
        TextView tv_Content = (TextView) view.findViewById(R.id.message_content);
        final Button mBtnKnown = (Button) view.findViewById(R.id.message_known_btn);
        mBtnKnown.setVisibility(View.VISIBLE);
        // The known button marks an unread message read before closing, like the one in
        // showMSGDialog.
        mBtnKnown.setOnClickListener(v -> {
            if (isRead == 0) {
                setRead(id);
            }
            dialog.dismiss();
        });
        tv_title.setText(title);
        if (parseMap != null) {
            tv_Content.setText(Html.fromHtml(CommonUtil.isDataNull(parseMap, "content")));
            initTableContent(view, parseMap);
        }
    }

    /**
     * 填充表格数据
     *
     * @param view
     * @param parseMap
     */
    private void initTableContent(View view, Map parseMap) {
        // Fills the static table from the "value" JSON string, whose keys are row indexes as text
        // ("1", "2", …). An empty value leaves the table untouched; "time" is shown above it.
        TableLayout tabLayout = (TableLayout) view.findViewById(R.id.tableLayout);
        TextView tv_time = (TextView) view.findViewById(R.id.table_time);
        String valueStr = CommonUtil.isDataNull(parseMap, "value");
        if (TextUtils.isEmpty(valueStr)) {
            return;
        }
        Map valueMap = (Map) JSON.parse(valueStr);
        tv_time.setText(CommonUtil.isDataNull(parseMap, "time"));
        int tableRowNumber = tabLayout.getChildCount();
        // Nothing is filled unless the table has more than four rows. Row 0 is skipped as the
        // header, and row i reads valueMap["i"].
        if (tableRowNumber > 4) {
            TableRow rowItem;
            int tableColumNumber;
            for (int i = 1; i < tableRowNumber; i++) {
                rowItem = (TableRow) tabLayout.getChildAt(i);
                tableColumNumber = rowItem.getChildCount();
                Map map = (Map) valueMap.get(String.valueOf(i));
                if (tableColumNumber > 3) {
                    for (int j = 1; j < tableColumNumber; j++) {
                        // Column 1 shows "day", column 2 "month", and every column from 3 on shows
                        // "year". For example, row 2, column 3 shows valueMap["2"].year. Rows with
                        // three or fewer children are skipped.
                        if (j == 1) {
                            ((TextView) rowItem.getChildAt(j)).setText(String.valueOf(map.get("day")));
                        } else if (j == 2) {
                            ((TextView) rowItem.getChildAt(j)).setText(String.valueOf(map.get("month")));
                        } else {
                            ((TextView) rowItem.getChildAt(j)).setText(String.valueOf(map.get("year")));
                        }
                    }
                }
            }
        }
    }
}

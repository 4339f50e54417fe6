/*
 * Shows one meeting's details and its related lists (agenda, attachments, audio recordings,
 * attendees and generated tasks), each in a collapsible section with a rotating arrow. The meeting
 * map passed in the arguments fills the detail rows. initData then sends one request per list
 * through getData, passing the name of the matching callback method below. Each request adds to
 * requestCount and each reply or error adds to backRequest through dismissDialog, so the host's
 * loading dialog closes once the two match. The host must be MeetDetailAndAudioRecordActivity,
 * whose mRecord and mAudio flags decide whether attachments and recordings are loaded and opened.
 * Recordings merge local greenDAO rows with server rows by md5, and EventBus events reload or
 * patch that list until the view is destroyed.
 */
package com.example.xiaojin20135.topsprosys.record.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.xiaojin20135.basemodule.fragment.base.BaseFragment;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.MyApp;
import com.example.xiaojin20135.topsprosys.addressBook.FileManageEntityDao;
import com.example.xiaojin20135.topsprosys.carManage.activity.EmergencyMmsLinkListActivity;
import com.example.xiaojin20135.topsprosys.carManage.model.MapWrapper;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentListView;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.record.MeetDetailAndAudioRecordActivity;
import com.example.xiaojin20135.topsprosys.record.help.InterfaceTaskOnclick;
import com.example.xiaojin20135.topsprosys.record.help.MeetContentAdapter;
import com.example.xiaojin20135.topsprosys.record.help.MeetPersonAdapter;
import com.example.xiaojin20135.topsprosys.record.help.RvAdapter;
import com.example.xiaojin20135.topsprosys.record.help.TaskDetailAdapter;
import com.example.xiaojin20135.topsprosys.record.model.DbUpdateEvent;
import com.example.xiaojin20135.topsprosys.record.model.FileManageEntity;
import com.example.xiaojin20135.topsprosys.record.model.UPBlockEvent;
import com.example.xiaojin20135.topsprosys.toa.activity.NewToaApproveDetailActivity;
import com.example.xiaojin20135.topsprosys.util.DateUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.basemodule.view.others.BaseToast;
import com.example.xiaojin20135.topsprosys.util.download.AttachmentLiUtil;
import com.lzx.starrysky.StarrySky;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Fragment shown inside MeetDetailAndAudioRecordActivity; it casts getActivity() to that type in
 * several places, so any other host fails on the cast.
 */
public class MeetDetailAndRecordListFragment extends BaseFragment {

    protected String openFileId;
    protected int clickItem = 0;
    /**
     * Number of rows in the last attachment reply; openMeetInfo adds it to numberTask to decide
     * whether the details section opens by itself.
     */
    private int numberAttachement = 0;
    private int numberTask = 0;
    /**
     * Set from the permission reply; it also decides whether tapping the agenda header does
     * anything.
     */
    public boolean isAttendUser;

    /**
     * Counts finished attachment and task callbacks, so openMeetInfo can tell when every expected
     * result is in: two when mRecord is set, one otherwise.
     */
    private int openCount = 0;

    TextView meetDetailName;
    TextView meetDetailType;
    TextView meetDetailIsLine;
    TextView meetDetailVideoNumber;
    TextView meetDetailCreatePerson;
    TextView meetDetailCreateGroup;
    TextView meetDetailStartTime;
    TextView meetDetailEndTime;
    TextView meetDetailPlace;
    TextView meetDetailRoom;
    TextView meetDetailTag;
    LinearLayout liAttachement;
    LinearLayout liTsk;
    TextView meetPersonMore;
    LinearLayout ll_meet_detail_place;
    LinearLayout ll_meet_detail_content;
    LinearLayout rl_meet_detail_video_number;
    RelativeLayout rl_meet_detail_tag;
    RelativeLayout rl_meet_detail_isLine;
    RelativeLayout rl_meet_detail_room;
    TextView meet_detail_content;
    View meet_detail_content_line;
    LinearLayout meetEmpty;

    /**
     * Holds the recording rows built by loadFileCallback; onUpEvent edits their maps in place.
     */
    RvAdapter mRvAdapter;
    RecyclerView recyclerSoundList;

    ExpandableLayout meetContentExpand;
    ExpandableLayout meetAttachExpand;

    CardView meetTaskCard;
    CardView meetContentCard;
    CardView meetRecordVisible;
    CardView meetAttachVisible;

    RecyclerView recyclerViewTask;

    RelativeLayout reMeetInfo;
    ExpandableLayout meetPersonLl;
    ExpandableLayout meetInfoExpand;
    ExpandableLayout meetSoundExpand;
    ExpandableLayout meettaskLl;
    ImageView meetTaskArrow;
    LinearLayout recordSoundLl;
    RecyclerView meetRecycle;
    RecyclerView meetPersonRecycle;
    ImageView meetContentArrow;
    ImageView meetInfoArrow;
    ImageView meetPersonArrow;
    ImageView meetSoundArrow;
    ImageView meetAttachArrow;
    public AttachmentListView lv_attachment;

    /**
     * Read from the isCreate argument; true picks the branch in initData that fills every row
     * through isDataNullAndView and hides empty time rows.
     */
    private boolean mIsCreate;
    private MeetContentAdapter mMeetContentAdapter;
    private MeetPersonAdapter mMeetPersonAdapter;
    private TaskDetailAdapter taskDetailAdapter;

    private String meetId;
    private String meetNum;
    private AttachmentLiUtil mAttachmentList;
    /**
     * Supplement mode, read from the arguments: it hides most detail rows, skips the permission
     * request and looks attendees up by record id.
     */
    private boolean message_supplement;
    /**
     * requestCount counts requests sent and backRequest counts replies handled. Every request must
     * be counted here before getData is called, or dismissDialog's equality check would fire
     * early.
     */
    private int requestCount;
    private int backRequest;
    /**
     * Page size and page number for the task query; only the first page of up to 100 tasks is
     * loaded here.
     */
    private int rows = 100;
    private int page = 1;

    Unbinder unbinder;

    /**
     * Registers for EventBus only if not yet registered, since EventBus rejects a second
     * registration of the same subscriber. Registration happens before initView, so the recording
     * events reach onGetDbEvent and onUpEvent; onDestroyView undoes it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View parentView = inflater.inflate(R.layout.fragment_record_detail, container, false);
        unbinder = ButterKnife.bind(this,parentView);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        bindView(parentView);
        initView(parentView);
        return parentView;
    }

    @Override
    protected void initEvents(View view) {

    }

    /**
     * Reads the mode flags with getArguments() and no null check, so the bundle must be set
     * through instance before the view is created. Sets up the recording list with its empty
     * placeholder, then initData fills everything else.
     */
    @Override
    protected void initView(View layout) {
        // Turned off for the first load; onGetDbEvent turns it back on for later reloads.
        isShowProgressDialog = false;
        mIsCreate = getArguments().getBoolean("isCreate");
        message_supplement = getArguments().getBoolean("message_supplement");
        mAttachmentList = new AttachmentLiUtil(getActivity());
        mRvAdapter = new RvAdapter(new ArrayList<>(), getActivity());
        recyclerSoundList.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
        recyclerSoundList.setAdapter(mRvAdapter);
        mRvAdapter.setEmptyView(R.layout.meet_empty_view, recyclerSoundList);
        initData();
    }

    /**
     * A failed request still counts as a reply; without this, backRequest could never reach
     * requestCount and the host dialog would stay open.
     */
    @Override
    public void requestError(String error) {
        super.requestError(error);
        dismissDialog();
    }

    /**
     * Wires the agenda, attendee and task lists, fills the detail rows from dataMap in one of two
     * modes, applies supplement-mode hiding, then fires the list requests.
     */
    public void initData() {
        mMeetContentAdapter = new MeetContentAdapter(new ArrayList<>());
        meetRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        meetRecycle.setAdapter(mMeetContentAdapter);

        mMeetPersonAdapter = new MeetPersonAdapter(new ArrayList());
        taskDetailAdapter = new TaskDetailAdapter(new ArrayList());
        // Turns a tapped task row into approval-screen parameters: the row's id becomes sourceid,
        // and fixed form, data-action, approval-action and source-type keys are added before
        // NewToaApproveDetailActivity opens with the map.
        taskDetailAdapter.setInterfaceTaskOnclick(new InterfaceTaskOnclick() {
            @Override
            public void onClick(Map<String, String> map) {
                Bundle bundle = new Bundle();
                map.put("mobileform", "SmsWorkTaskApprove");
                map.remove(map.get("sourceid"));
                map.put("sourceid", map.get("id"));
                map.put("mobiledataaction", "sms/smsMobileWorkTasksClose_mobileLoadPageInfo");
                map.put("approvalaction", "../sms/smsWorkTasksClose_approval.action");
                map.put("sourcetype", "SmsWorkTasksClose");
                bundle.putSerializable("map", (Serializable) map);
                canGo(NewToaApproveDetailActivity.class, bundle);
            }
        });

        meetPersonRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        meetPersonRecycle.setAdapter(mMeetPersonAdapter);

        recyclerViewTask.setAdapter(taskDetailAdapter);
        recyclerViewTask.setLayoutManager(new LinearLayoutManager(getActivity()));

        mMeetPersonAdapter.setEmptyView(R.layout.meet_empty_view, meetPersonRecycle);
        taskDetailAdapter.setEmptyView(R.layout.meet_empty_view, recyclerViewTask);
        // The meeting record passed in. Its id keys the agenda, attendee and permission queries,
        // while meetnum keys the attachment, recording and task queries.
        final Map<String, Object> dataMap = (Map<String, Object>) getArguments().getSerializable("dataMap");
        meetId = CommonUtil.isBigDecimalNull(dataMap, "id");
        meetNum = CommonUtil.isBigDecimalNull(dataMap, "meetnum");

        // View mode: plain fields use isDataNull, optional ones use isDataNullAndView, which also
        // receives the row's view.
        if (!mIsCreate) {
            meetDetailName.setText(CommonUtil.isDataNull(dataMap, "name"));
            meetDetailType.setText(CommonUtil.isDataNull(dataMap, "dispmeettypeid"));
            meetDetailIsLine.setText(CommonUtil.isDataNull(dataMap, "dispmeetstyle"));
            // Replaces the literal two characters backslash and n in the stored text with real
            // line breaks, and makes the text selectable so the number can be copied.
            meetDetailVideoNumber.setText(CommonUtil.isDataNullAndView(dataMap, "remotemeetinfo", meetDetailVideoNumber).replace("\\n", "\n"));
            meetDetailVideoNumber.setTextIsSelectable(true);
            meetDetailCreatePerson.setText(CommonUtil.isDataNull(dataMap, "launchusername"));
            meetDetailCreateGroup.setText(CommonUtil.isDataNull(dataMap, "launchorgname"));
            meet_detail_content.setText(CommonUtil.isDataNullAndView(dataMap, "content", meet_detail_content));
            meetDetailStartTime.setText(DateUtil.dateToString(DateUtil.stringToDate(CommonUtil.isDataNull(dataMap, "begintime")), "yyyy-MM-dd HH:mm"));
            meetDetailEndTime.setText(DateUtil.dateToString(DateUtil.stringToDate(CommonUtil.isDataNull(dataMap, "endtime")), "yyyy-MM-dd HH:mm"));

            // When both a room and a place are present, only the room is set and the place row is
            // hidden. If either is empty, both are set; for example, an empty room with place
            // "Hall B" keeps the place row.
            if (TextUtils.isEmpty(CommonUtil.isDataNull(dataMap, "airlinecompany")) || TextUtils.isEmpty(CommonUtil.isDataNull(dataMap, "place"))) {
                meetDetailRoom.setText(CommonUtil.isDataNullAndView(dataMap, "airlinecompany", meetDetailRoom));
                meetDetailPlace.setText(CommonUtil.isDataNullAndView(dataMap, "place", meetDetailPlace));
            } else {
                meetDetailRoom.setText(CommonUtil.isDataNullAndView(dataMap, "airlinecompany", meetDetailRoom));
                ll_meet_detail_place.setVisibility(View.GONE);
            }
            meetDetailTag.setText(CommonUtil.isDataNullAndView(dataMap, "keywords", meetDetailTag));

        } else {//创建状态
            // Create mode: every field goes through isDataNullAndView, and the content divider and
            // any empty time rows are hidden.
            meetDetailName.setText(CommonUtil.isDataNullAndView(dataMap, "name", meetDetailName));//会议名称
            meetDetailType.setText(CommonUtil.isDataNullAndView(dataMap, "dispmeettypeid", meetDetailType));//会议类型
            meetDetailIsLine.setText(CommonUtil.isDataNullAndView(dataMap, "dispmeetstyle", meetDetailIsLine));//会议格式
            meetDetailPlace.setText(CommonUtil.isDataNullAndView(dataMap, "place", meetDetailPlace));//会议地点
            meetDetailVideoNumber.setText(CommonUtil.isDataNullAndView(dataMap, "remotemeetinfo", meetDetailVideoNumber).replace("\\n", "\n"));//视频会议号
            meetDetailVideoNumber.setTextIsSelectable(true);
            meetDetailCreatePerson.setText(CommonUtil.isDataNullAndView(dataMap, "launchusername", meetDetailCreatePerson));//发起人
            meetDetailCreateGroup.setText(CommonUtil.isDataNullAndView(dataMap, "launchorgname", meetDetailCreateGroup));//发起部门
            meet_detail_content.setText(CommonUtil.isDataNullAndView(dataMap, "content", meet_detail_content));//会议内容
            meet_detail_content_line.setVisibility(View.GONE);
            meetDetailRoom.setText(CommonUtil.isDataNullAndView(dataMap, "airlinecompany", meetDetailRoom));//会议室
            meetDetailTag.setText(CommonUtil.isDataNullAndView(dataMap, "keywords", meetDetailTag));

            //开始时间
            if (DateUtil.dateToString(DateUtil.stringToDate(CommonUtil.isDataNull(dataMap, "begintime")), "yyyy-MM-dd HH:mm").equals("")) {
                // An empty formatted start time hides the whole row, meaning the label's parent
                // layout; the text is still set below.
                ViewGroup vg = (ViewGroup) meetDetailStartTime.getParent();
                vg.setVisibility(View.GONE);
            }
            meetDetailStartTime.setText(DateUtil.dateToString(DateUtil.stringToDate(CommonUtil.isDataNull(dataMap, "begintime")), "yyyy-MM-dd HH:mm"));

            //结束时间
            if (DateUtil.dateToString(DateUtil.stringToDate(CommonUtil.isDataNull(dataMap, "endtime")), "yyyy-MM-dd HH:mm").equals("")) {
                // Same rule for the end time: an empty formatted value hides the parent row.
                ViewGroup vg = (ViewGroup) meetDetailEndTime.getParent();
                vg.setVisibility(View.GONE);
            }
            meetDetailEndTime.setText(DateUtil.dateToString(DateUtil.stringToDate(CommonUtil.isDataNull(dataMap, "endtime")), "yyyy-MM-dd HH:mm"));
        }

        //补充信息时隐藏会议详情部分内容
        if (message_supplement) {
            // Supplement mode keeps only the core rows. The content card hidden here stays hidden,
            // because agendaCallBackPermisson only reshows it outside this mode.
            ll_meet_detail_content.setVisibility(View.GONE);
            ll_meet_detail_place.setVisibility(View.GONE);
            rl_meet_detail_video_number.setVisibility(View.GONE);
            rl_meet_detail_tag.setVisibility(View.GONE);
            meetContentCard.setVisibility(View.GONE);
            rl_meet_detail_isLine.setVisibility(View.GONE);
            rl_meet_detail_room.setVisibility(View.GONE);
        }


        // Permission is not requested in supplement mode, so the attachment and record cards keep
        // whatever visibility the layout gives them.
        if (!message_supplement) {
            meetAgendaListPermisson();//安排内容权限控制
        }
        // Each call below adds to requestCount when it sends. Attachments are only requested with
        // the host's mRecord flag, and recordings only with its mAudio flag.
        meetAgendaList();//会议安排列表
        meetAttachmentList();//会议记录附件
        meetRecordList();//会议记录
        meetPersonList();//参会人员
        getMeetTaskList();//任务列表
    }

    //调用腾讯会议
    public void setBottomDialog(Map<String, Object> map) {
        // Shows a full-width sheet at the bottom of the screen with join, meeting-type and cancel
        // actions. map is the meeting record whose remotemeetinfo text carries the meeting code.
        final Dialog bottomDialog = new Dialog(getActivity(), R.style.DialogTheme);
        final View bottomView = getActivity().getLayoutInflater().inflate(R.layout.dialog_meet_tecnet_skip, null);
        bottomDialog.setContentView(bottomView);
        Window window = bottomDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomDialog.show();
        bottomDialog.findViewById(R.id.tv_join_meet_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //暂时不做处理
            }
        });

        bottomDialog.findViewById(R.id.tv_join_tencent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins only when the Tencent Meeting package is installed and remotemeetinfo is
                // non-empty and contains the Tencent Meeting label. The text after its first six
                // characters goes on as the meeting code; otherwise, with the app installed,
                // nothing happens.
                if (isApkInstalled(getActivity(), "com.tencent.wemeet.app")) {
                    if (!TextUtils.isEmpty(CommonUtil.isDataNull(map, "remotemeetinfo")) && CommonUtil.isDataNull(map, "remotemeetinfo").contains("腾讯会议")) {
                        String meet_str = CommonUtil.isDataNull(map, "remotemeetinfo").substring(6);
                        skipOtherApp(getActivity(), meet_str, "com.tencent.wemeet.app");
                    }
                } else {
                    BaseToast.showNOrmalToast(getActivity(), "您没有安装腾讯会议APP");
                }
            }
        });
        bottomDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
    }

    //携带参数跳转到其他app
    public void skipOtherApp(Context context, String data, String Key) {//调用腾讯会议
        // Builds the wemeet deep link with the given meeting code. The activity starts only when
        // some installed app resolves the intent, and any exception is only logged.
        try {
            Uri uri = Uri.parse("wemeet://page/inmeeting?meeting_code=" + data);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            //检查手机上的APP是否可以处理此INTENT
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断APK是否安装
     **/
    public static boolean isApkInstalled(Context context, String packageName) {
        // Returns false for an empty package name or when the package manager throws
        // NameNotFoundException; any other outcome returns true.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    //跳转到应用市场的应用详情页
    public void launchAppDetail(String appPkg, String marketPkg) {
        // Opens the market details page for appPkg, limited to marketPkg when one is given. An
        // empty appPkg does nothing, and a failure to start, such as no app handling market links,
        // is only logged.
        try {
            if (TextUtils.isEmpty(appPkg))
                return;
            Uri uri = Uri.parse("market://details?id="+appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server whether the current user attends this meeting; agendaCallBackPermisson shows
     * or hides the cards that depend on it.
     */
    private void meetAgendaListPermisson() {//安排内容权限控制
        requestCount++;
        Map<String, String> map = new HashMap<>();
        map.put("qry_sourceid", meetId);
        map.put("qry_sourcetype", "MeetManage");
        getData(RetroUtil.MEET + RetroUtil.agendaListPermissionManage, "agendaCallBackPermisson", map);
    }

    /**
     * Attendees get the attachment and record cards, plus the content card outside supplement
     * mode. Non-attendees get all three hidden, and their agenda header taps are ignored in
     * onClick.
     */
    public void agendaCallBackPermisson(ResponseBean bean) {
        dismissDialog();
        Map map = bean.getResult();
        isAttendUser = CommonUtil.isDataBooleanNull(map, "isAttendUser");
        if (isAttendUser) {
            if (!message_supplement) {
                meetContentCard.setVisibility(View.VISIBLE);
            }
            meetAttachVisible.setVisibility(View.VISIBLE);
            meetRecordVisible.setVisibility(View.VISIBLE);
        } else {
            meetContentCard.setVisibility(View.GONE);
            meetAttachVisible.setVisibility(View.GONE);
            meetRecordVisible.setVisibility(View.GONE);
        }
    }

    /**
     * Loads up to 1000 agenda entries for meetId in one page, in ascending sortcode order.
     */
    private void meetAgendaList() {//会议安排列表
        requestCount++;
        Map<String, String> map = new HashMap<>();
        map.put("qry_meetid", meetId);
        map.put("sidx", "sortcode");
        map.put("sord", "asc");
        map.put("currentPage", "1");
        map.put("pageSize", "1000");
        getData(RetroUtil.MEET + RetroUtil.agendaList, "agendaCallBack", map);
    }

    /**
     * Replaces the agenda rows with the reply's dataList and attaches the empty placeholder to the
     * agenda list.
     */
    public void agendaCallBack(ResponseBean bean) {
        Map map = bean.getResult();
        mMeetContentAdapter.setNewData(((List<Map<String, String>>) map.get("dataList")));
        mMeetContentAdapter.setEmptyView(R.layout.meet_empty_view, meetRecycle);
        dismissDialog();
    }

    /**
     * Sent only with the host's mRecord flag. This matches openMeetInfo, which then waits for two
     * callbacks instead of one.
     */
    private void meetAttachmentList() {//会议记录附件
        if (((MeetDetailAndAudioRecordActivity) getActivity()).mRecord) {
            requestCount++;
            Map<String, String> map = new HashMap<>();
            map.put("qry_sourceId", meetNum);
            map.put("qry_sourceType", "meetRecord");
            map.put("sidx", "id");
            map.put("sord", "desc");
            map.put("currentPage", "1");
            map.put("pageSize", "1000");
            getData(RetroUtil.MEET + RetroUtil.meetAttachement, "meetAttachementCallBack", map);
        }
    }

    /**
     * Counts toward openCount even when the list is empty. Any attachment toggles the attachment
     * section and fills lv_attachment; none shows meetEmpty. openMeetInfo runs last so it sees
     * this reply's count.
     */
    public void meetAttachementCallBack(ResponseBean bean) {
        dismissDialog();
        openCount++;
        Map<String, Object> resultMap = bean.getResult();
        List<Map<String, Object>> dataList = (List<Map<String, Object>>) resultMap.get("dataList");
        if (dataList.size() != 0) {
            numberAttachement = dataList.size();
            if (numberAttachement > 0) {
                attachmentOpen();
            }
            mAttachmentList.setListViewAdapaterAndEvent(lv_attachment, (List<Map>) resultMap.get("dataList"));
        } else {
            meetEmpty.setVisibility(View.VISIBLE);
        }
        openMeetInfo();
    }

    /**
     * Reloads attendees from outside: it expands the section, sets the arrow to match, then
     * re-requests the first page, which adds one more to requestCount.
     */
    public void refreshPersonList() {
        meetPersonLl.expand();
        if (!meetPersonLl.isExpanded()) {
            meetPersonArrow.animate().rotation(0f).setDuration(400).start();
        } else {
            meetPersonArrow.animate().rotation(-180f).setDuration(400).start();

        }
        meetPersonList();//参会人
    }

    /**
     * Fetches the first five attendees in usercode order, both modes using meetId. Supplement mode
     * sends it as qry_recordid with supplement=1; otherwise it goes as qry_meetid.
     */
    private void meetPersonList() {//参会人员
        requestCount++;
        Map<String, String> map = new HashMap<>();
        if (message_supplement) {
            map.put("qry_recordid", meetId);
            map.put("supplement", "1");
            map.put("sidx", "usercode");
            map.put("sord", "asc");
            map.put("currentPage", "1");
            map.put("pageSize", "5");
            getData(RetroUtil.MEET + RetroUtil.meetPersonList, "loadPersonCallback", map);
        } else {
            map.put("qry_meetid", meetId);
            map.put("sidx", "usercode");
            map.put("sord", "asc");
            map.put("currentPage", "1");
            map.put("pageSize", "5");
            getData(RetroUtil.MEET + RetroUtil.meetPersonList, "loadPersonCallback", map);
        }
    }

    /**
     * Shows the first page of attendees; when totalCount is above 5, it also shows a link to the
     * full list.
     */
    public void loadPersonCallback(ResponseBean bean) {
        dismissDialog();
        Map<String, Object> mapResult = bean.getResult();
        List<Map<String, Object>> list = (List<Map<String, Object>>) mapResult.get("dataList");
        mMeetPersonAdapter.setNewData(list);
        // For example, totalCount 12 passes the check and gives "共12人，点击查看更多". The full-list
        // screen gets name and department column titles, the same usercode sort and a qry_meetid
        // filter.
        if (CommonUtil.str2Doubule(mapResult, "totalCount") > 5.0) {
            meetPersonMore.setVisibility(View.VISIBLE);
            meetPersonMore.setText("共" + CommonUtil.getIntStringValue(mapResult, "totalCount") + "人，点击查看更多");
            meetPersonMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    Map<String, String> sortMap = new LinkedHashMap<>();
                    Map<String, String> titleMap = new LinkedHashMap<>();
                    titleMap.put("username,usercode", "姓名");
                    titleMap.put("dispdeptcode", "部门");
                    MapWrapper mapWrapper = new MapWrapper();
                    mapWrapper.setMap((HashMap<String, String>) titleMap);
                    sortMap.put("sidx", "usercode");
                    sortMap.put("sord", "asc");
                    sortMap.put("qry_meetid", meetId);
                    bundle.putSerializable("map", mapWrapper);
                    bundle.putSerializable("param", (Serializable) sortMap);
                    bundle.putString("url", RetroUtil.MEET + RetroUtil.meetPersonList);
                    bundle.putString("title", "参会人员");
                    canGo(EmergencyMmsLinkListActivity.class, bundle);
                }
            });
        }
    }

    /**
     * Requested only with the host's mAudio flag; onGetDbEvent calls it again, adding to
     * requestCount each time.
     */
    private void meetRecordList() {//会议记录
        if (((MeetDetailAndAudioRecordActivity) getActivity()).mAudio) {
            requestCount++;
            Map<String, String> map = new HashMap<>();
            map.put("qry_sourceid", meetNum);
            map.put("qry_sourcetype", "meetRecord");
            map.put("sidx", "recordtime");
            map.put("sord", "desc");
            map.put("currentPage", "1");
            map.put("pageSize", "1000");
            getData(RetroUtil.MEET + RetroUtil.meetFileList, "loadFileCallback", map);
        }
    }

    /**
     * Combines the server's recording list with the local recordings stored for meetNum.
     */
    public void loadFileCallback(ResponseBean bean) {
        dismissDialog();
        Map<String, Object> map = bean.getResult();
        // The greenDAO query runs through its rx list, and the result is handled on the main
        // thread, where the adapter can be updated.
        MyApp.instance().getDaoSession()
                .getFileManageEntityDao()
                .queryBuilder()
                .where(FileManageEntityDao.Properties.Sourceid.eq(meetNum))
                .rx()
                .list()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<FileManageEntity>>() {
                    @Override
                    public void call(List<FileManageEntity> fileManageEntities) {
                        // Local rows get tag 0 and copy upload progress (total block count, block
                        // index and state) from the stored entity. Their id is the database id as
                        // a string.
                        if (mRvAdapter != null) {
                            List<Map<String, Object>> listDb = new ArrayList<>();
                            for (FileManageEntity sound : fileManageEntities) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("name", sound.getName());
                                map.put("id", sound.getId() + "");
                                map.put("path", sound.getLocationPath());
                                map.put("md5", sound.getIdentifier());
                                map.put("show", "0");
                                map.put("total", sound.getTotalblockcount() + "");
                                map.put("index", sound.getBlockIndex());
                                map.put("state", sound.getState() + "");
                                map.put("time", sound.getRecordtime());
                                map.put("filesize", sound.getFilesize());
                                map.put("tag", "0");
                                listDb.add(map);
                            }

                            // After the loop above, map again refers to the server reply captured
                            // from loadFileCallback, not the per-row maps.
                            List<Map<String, Object>> listNet = new ArrayList<>();
                            if (CommonUtil.isDataListMapNull(map, "dataList").size() > 0) {
                                for (Map<String, String> foward : (List<Map<String, String>>) map.get("dataList")) {
                                    Map<String, Object> mapListNet = new HashMap<>();
                                    mapListNet.put("name", CommonUtil.isDataNull(foward, "name"));
                                    mapListNet.put("netId", CommonUtil.isBigDecimalNull(foward, "id"));
                                    mapListNet.put("id", CommonUtil.isBigDecimalNull(foward, "id"));
                                    mapListNet.put("path", CommonUtil.isDataNull(foward, "location"));
                                    mapListNet.put("md5", CommonUtil.isDataNull(foward, "identifier"));
                                    mapListNet.put("show", "0");
                                    mapListNet.put("total", "1");
                                    mapListNet.put("index", "1");
                                    mapListNet.put("filesize", CommonUtil.isDataNull(foward, "filesize"));
                                    // Server rows get tag 1 and report a single block, with total
                                    // and index both 1. Their state is 2 when uploadstate is
                                    // finish and 4 for any other value, including a missing one.
                                    if (!CommonUtil.isBigDecimalNull(foward, "uploadstate").equals("finish")) {
                                        mapListNet.put("state", "4");
                                    } else {
                                        mapListNet.put("state", "2");
                                    }
                                    mapListNet.put("time", CommonUtil.isDataNull(foward, "recordtime"));
                                    mapListNet.put("tag", "1");
                                    listNet.add(mapListNet);
                                }
                            }
                            // With rows on both sides, each local row takes the first server row
                            // with the same md5. The pair becomes one local row tagged 2, carrying
                            // the server path as netPath and the server id as netId. Both matched
                            // rows leave their lists, so a server row can pair only once.
                            if (listDb.size() != 0 && listNet.size() != 0) {
                                //本地与服务器md5相同的录音合并为一条
                                List<Map<String, Object>> newList = new ArrayList<>();
                                Iterator<Map<String, Object>> dbIterator = listDb.iterator();
                                while (dbIterator.hasNext()) {
                                    Map<String, Object> dbMap = dbIterator.next();
                                    Iterator<Map<String, Object>> netIterator = listNet.iterator();
                                    while (netIterator.hasNext()) {
                                        Map<String, Object> netMap = netIterator.next();
                                        // Example: local A (md5 x) and B (md5 y) with server C
                                        // (md5 x) and D (md5 z) give A merged with C, then B, then
                                        // D.
                                        if (CommonUtil.isDataNull(dbMap, "md5").equals(CommonUtil.isDataNull(netMap, "md5"))) {
                                            dbMap.put("tag", "2");
                                            dbMap.put("netPath", CommonUtil.isDataNull(netMap, "path"));
                                            dbMap.put("netId", CommonUtil.isDataNull(netMap, "id"));
                                            newList.add(dbMap);
                                            dbIterator.remove();
                                            netIterator.remove();
                                            break;
                                        }
                                    }
                                }
                                // Resulting order: merged rows, then unmatched local rows, then
                                // unmatched server rows.
                                newList.addAll(listDb);
                                newList.addAll(listNet);
                                if (newList.size() != 0) {
                                    meetSoundExpand.expand();
                                }
                                mRvAdapter.setNewData(newList);
                            } else {
                                // With either side empty, the list shows whichever side has rows,
                                // local first. The section only expands when something is shown.
                                mRvAdapter.setNewData(listDb.size() == 0 ? listNet : listDb);
                                if (listNet.size() != 0 || listDb.size() != 0) {
                                    meetSoundExpand.expand();
                                }
                            }

                        }
                    }
                });
    }

    /**
     * Loads tasks created from this meeting, keyed by meetNum, in ascending end-date order, first
     * page of up to rows entries.
     */
    private void getMeetTaskList() {
        requestCount++;
        Map<String, String> map = new HashMap<>();
        map.put("qry_meetID", meetNum);
        map.put("pageSize", rows + "");
        map.put("sidx", "enddate");
        map.put("currentPage", page + "");
        map.put("sord", "asc");
        map.put("handleusercode", "1");
        map.put("sourceType", "meetCreate");
        getData(RetroUtil.MEET + RetroUtil.meettaskManage, "meettaskManage", map);
    }

    /**
     * Counts toward openCount and calls openMeetInfo even on failure, so the details section can
     * still open.
     */
    public void meettaskManage(ResponseBean responseBean) {
        dismissDialog();
        openCount++;
        String code = responseBean.getErrorCode();
        // Only an errorCode of success fills the list; a reply with any tasks also toggles the
        // task section.
        if (code.equals("success")) {
            List<Map<String, String>> listMap = (List<Map<String, String>>) responseBean.getResult().get("dataList");
            numberTask = listMap.size();
            if (numberTask > 0) {
                taskOpen();
            }
            taskDetailAdapter.setNewData((List<Map<String, String>>) responseBean.getResult().get("dataList"));
        }
        openMeetInfo();
    }

    /**
     * Attaches the bundle, which must carry isCreate, message_supplement and the serializable
     * dataMap read by initView and initData.
     */
    public static Fragment instance(Bundle bundle) {
        Fragment mainFragment = new MeetDetailAndRecordListFragment();
        mainFragment.setArguments(bundle);
        return mainFragment;
    }

    /**
     * 关闭请求Dialog
     */
    public void dismissDialog() {
        // Each reply adds one, and the host dialog closes only on an exact match. For example,
        // with four requests sent, it closes on the fourth reply. A later refresh raises
        // requestCount to five, so the next reply matches again.
        backRequest += 1;
        if (backRequest == requestCount) {
            ((MeetDetailAndAudioRecordActivity) getActivity()).dismissDialog();
        }
    }

    //打开会议详情状态
    private void openMeetInfo() {
        // Opens the details section only once all expected callbacks are in and both lists are
        // empty. For example, with mRecord set, 0 attachments and 0 tasks, the second callback
        // sees openCount 2 and a sum of 0 and toggles the section.
        if (((MeetDetailAndAudioRecordActivity) getActivity()).mRecord) {
            if (openCount == 2) {
                if (numberTask + numberAttachement == 0) {
                    meetInfoOpen();
                }
            }
        } else {
            if (openCount == 1) {
                if (numberTask + numberAttachement == 0) {
                    meetInfoOpen();
                }
            }
        }

    }

    /**
     * Runs on the main thread after a local database change and reloads the recordings with the
     * progress dialog enabled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDbEvent(DbUpdateEvent event) {
        isShowProgressDialog = true;//刷新数据后，显示加载框
        meetRecordList();
    }

    /**
     * 更新会议录音列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpEvent(UPBlockEvent event) {
        // Patches the upload progress of the first row whose id equals the event id, then redraws
        // with row animation turned off. Local and merged rows carry the database id, while
        // server-only rows carry the server id.
        mRvAdapter.setAnimeBolean(false);
        List<Map<String, Object>> list = (List) mRvAdapter.getData();
        for (Map<String, Object> sound : list) {
            if (CommonUtil.isDataNull(sound, "id").equals(String.valueOf(event.getId()))) {
                sound.put("index", event.getIndex() + "");
                sound.put("state", event.getState() + "");
                mRvAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Handles the section header taps. Each toggle turns its arrow to -180 when expanded and back
     * to 0 when collapsed, over 400 ms. The agenda toggles only for attendees and the recordings
     * only with mAudio.
     */
    @OnClick({R.id.meet_attach_ll, R.id.meet_content_click, R.id.meet_info_ll_click, R.id.meet_person_click, R.id.meet_task_click, R.id.meet_sound_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.meet_task_click://任务生成
                taskOpen();
                break;
            case R.id.meet_attach_ll://附件
                attachmentOpen();
                break;
            case R.id.meet_content_click://会议安排
                if (isAttendUser) {
                    meetContentExpand.toggle();
                    if (!meetContentExpand.isExpanded()) {
                        meetContentArrow.animate().rotation(0f).setDuration(400).start();
                    } else {
                        meetContentArrow.animate().rotation(-180f).setDuration(400).start();
                    }
                }
                break;
            case R.id.meet_info_ll_click:
                meetInfoOpen();
                break;
            case R.id.meet_person_click://参会人员
                meetPersonLl.toggle();
                if (!meetPersonLl.isExpanded()) {
                    meetPersonArrow.animate().rotation(0f).setDuration(400).start();
                } else {
                    meetPersonArrow.animate().rotation(-180f).setDuration(400).start();

                }
                break;
            case R.id.meet_sound_ll://录音
                if (((MeetDetailAndAudioRecordActivity) getActivity()).mAudio) {
                    meetSoundExpand.toggle();
                    if (!meetSoundExpand.isExpanded()) {
                        meetSoundArrow.animate().rotation(0f).setDuration(400).start();
                    } else {
                        meetSoundArrow.animate().rotation(-180f).setDuration(400).start();

                    }
                } else {
                    BaseToast.showNOrmalToast(getActivity(), "没有权限查看");
                }

                break;

        }
    }

    //展开任务
    private void taskOpen() {
        // Toggles rather than expands, so the call from meettaskManage opens the section only if
        // it is currently collapsed.
        meettaskLl.toggle();
        if (!meettaskLl.isExpanded()) {
            meetTaskArrow.animate().rotation(0f).setDuration(400).start();
        } else {
            meetTaskArrow.animate().rotation(-180f).setDuration(400).start();

        }
    }

    //展开附件
    private void attachmentOpen() {
        // Without the host's mRecord flag, this shows a no-permission toast instead of toggling.
        if (((MeetDetailAndAudioRecordActivity) getActivity()).mRecord) {
            meetAttachExpand.toggle();
            if (!meetAttachExpand.isExpanded()) {
                meetAttachArrow.animate().rotation(0f).setDuration(400).start();
            } else {
                meetAttachArrow.animate().rotation(-180f).setDuration(400).start();
            }
        } else {
            BaseToast.showNOrmalToast(getActivity(), "没有权限查看");
        }
    }

    //展开会议详情
    private void meetInfoOpen() {
        // Also toggles, so the automatic call from openMeetInfo flips whatever state the section
        // is in.
        meetInfoExpand.toggle();
        if (!meetInfoExpand.isExpanded()) {
            meetInfoArrow.animate().rotation(0f).setDuration(400).start();
        } else {
            meetInfoArrow.animate().rotation(-180f).setDuration(400).start();

        }

    }

    /**
     * Releases what onCreateView and initView set up: the recording adapter, the EventBus
     * registration, any StarrySky playback and the ButterKnife bindings. The event handlers stop
     * receiving events after this.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRvAdapter.unBinde();
        EventBus.getDefault().unregister(MeetDetailAndRecordListFragment.this);
        StarrySky.with().stopMusic();

        unbinder.unbind();
    }

}

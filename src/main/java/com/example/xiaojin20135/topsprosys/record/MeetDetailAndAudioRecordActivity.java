/*
 * Shows one meeting's detail screen and its attendee actions. onCreate picks the meeting id from
 * the launch extras and starts two requests: the meeting record and its participant list.
 * loadCallBack stores the user's permission flags, adds the detail fragment as the only tab and
 * updates the toolbar menu. The menu popup offers sign-in by QR scan, an invite dialog that copies
 * the meeting number, invite or assign through a user picker, and handing recording rights to an
 * attendee. Picker and scan results return through onActivityResult, which posts the matching
 * request. Recording events from EventBus reopen the recording dialog.
 */
package com.example.xiaojin20135.topsprosys.record;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.SelectUserListActivity;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.plm.activity.MyTabActivity;
import com.example.xiaojin20135.topsprosys.record.fragment.MeetDetailAndRecordListFragment;
import com.example.xiaojin20135.topsprosys.record.fragment.MeetRecordDialogFragment;
import com.example.xiaojin20135.topsprosys.record.help.MeetPersonAdapter;
import com.example.xiaojin20135.topsprosys.record.model.RecordStrModel;
import com.example.xiaojin20135.topsprosys.util.BitMapUtils;
import com.example.xiaojin20135.topsprosys.util.CustomPopWindow;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.lzx.starrysky.StarrySky;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.utils.RecordModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeetDetailAndAudioRecordActivity extends MyTabActivity {
    /**
     * The permission flags below stay false until loadCallBack fills them from the meeting reply,
     * so any menu or popup shown before that reply hides the actions they guard.
     */
    public boolean mAudio;
    private String meetId;
    private String meetNum;
    public boolean mRecord;
    public boolean mCanrecord;
    public boolean mAttend;
    public boolean mShare;
    public boolean mSign;
    public boolean mRecordisenabled;

    MeetRecordDialogFragment recordDialogFragment;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Tab titles passed to showTap; onCreate adds only the "basic info" entry, matching the single
     * fragment that loadCallBack adds.
     */
    List<Map> titlesArr = new ArrayList<>();
    private boolean mCanTransfer = true;
    private boolean isFromMessage = false;
    private boolean message_supplement = false;

    /**
     * 扫一扫视图
     */
    private int REQUEST_CODE_SCAN_VIEW = 300;

    /**
     * The adapter is built with an empty list; the transfer sheet uses SingleAdapter over attends
     * instead.
     */
    private MeetPersonAdapter mMeetPersonAdapter = new MeetPersonAdapter(new ArrayList<>());
    /**
     * Replaced wholesale by loadPersonCallback; until then the transfer sheet lists no one.
     */
    private List<Map> attends = new LinkedList<>();
    BottomSheetDialog bottomSheetDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_meet_detail_and_audio_record;
    }


    @Override
    protected void initEvents() {

    }

    @Override
    protected void loadData() {

    }
    /**
     * Written by a row tap in SingleAdapter just before transferAudio reads it as the "users"
     * parameter.
     */
    private String transfercode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard avoids registering this subscriber twice, which EventBus rejects; onDestroy
        // undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setTitleText("会议详情");

        recordDialogFragment = new MeetRecordDialogFragment();
        Map<String, String> mapBase = new HashMap<String, String>();
        mapBase.put("Id", "");
        mapBase.put("title", "基本信息");
        Map<String, String> mapList = new HashMap<String, String>();
        mapList.put("Id", "");
        mapList.put("title", "会议任务");
        titlesArr.add(mapBase);


        // Required extra: a null dataMap reaches CommonUtil directly. Screens opened from a
        // message carry the meeting id under "sourceid", other callers under "id".
        Map dataMap = (Map) getIntent().getSerializableExtra("dataMap");
        isFromMessage = getIntent().getBooleanExtra("message", false);
        message_supplement = getIntent().getBooleanExtra("message_supplement", false);
        if (isFromMessage) {
            meetId = CommonUtil.isBigDecimalNull(dataMap, "sourceid");
        } else {
            meetId = CommonUtil.isBigDecimalNull(dataMap, "id");
        }
        //setTabMode隐藏tap
        setTabMode(0);

        isShowProgressDialog = false;
        progressDialog = new ProgressDialog(this, R.style.BDAlertDialog);
        // The dialog is dismissed only in loadPersonCallback, so it stays up until the participant
        // list returns, whatever order the two replies arrive in.
        showDialog();
        meetLoad();
        meetPersonList(); //查询参会人
    }

    private ProgressDialog progressDialog;

    public void showDialog() {
        progressDialog.show();
    }

    //取消对话框显示
    public void dismissDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * In supplement mode the request goes to the supplement endpoint with operatetype
     * "meetCreate"; otherwise it goes to the normal load endpoint with "meetSearch". Both replies
     * go to loadCallBack.
     */
    private void meetLoad() {
        Map<String, String> parmas = new HashMap<>();
        parmas.put("id", meetId);
        if (message_supplement) {
            parmas.put("operatetype", "meetCreate");
            HttpGetData(RetroUtil.MEET + RetroUtil.meetLoadSupplement, "loadCallBack", parmas);
        } else {
            parmas.put("operatetype", "meetSearch");
            HttpGetData(RetroUtil.MEET + RetroUtil.meetLoad, "loadCallBack", parmas);
        }
    }

    /**
     * Handles the meeting reply. It fills the permission flags and meetNum, and passes the full
     * result map to the detail fragment under "dataMap". It also passes along the caller's
     * "isCreate" flag and the supplement mode.
     */
    public void loadCallBack(ResponseBean result) {
        Map map = result.getResult();
        mAudio = CommonUtil.isDataBooleanNull(map,"audio");
        meetNum = CommonUtil.isBigDecimalNull(map, "meetnum");
        mRecord = CommonUtil.isDataBooleanNull(map, "record");
        mAttend = CommonUtil.isDataBooleanNull(map, "attend");
        mSign = CommonUtil.isDataBooleanNull(map, "needsign");
        mCanrecord = CommonUtil.isDataBooleanNull(map, "canrecord");
        mRecordisenabled = CommonUtil.isDataBooleanNull(map, "recordisenabled");
        mShare = CommonUtil.isDataBooleanNull(map, "canshare");
        mCanTransfer = mCanrecord;
        Bundle bundle = new Bundle();
        bundle.putSerializable("dataMap", (Serializable) result.getResult());
        bundle.putBoolean("isCreate", getIntent().getBooleanExtra("isCreate", false));
        bundle.putBoolean("message_supplement", message_supplement);
        // This is the only place a fragment is added. inviteMeetSuccess and assignMeetSuccess cast
        // fragments.get(0), so they rely on this callback having run first.
        fragments.add(MeetDetailAndRecordListFragment.instance(bundle));
        showTap(titlesArr, fragments);
        // The menu may not exist yet; if so, onCreateOptionsMenu applies its own rule when it is
        // created. Item 0, record, needs attend, canrecord and recordisenabled together. Item 1
        // opens the popup and shows if at least one popup entry would be visible: share, sign, or
        // that same recording condition for transfer.
        if (menu != null) {
            menu.getItem(0).setVisible(mAttend && mCanrecord && mRecordisenabled);
            if (mShare || mSign || (mAttend && mCanrecord && mRecordisenabled)) {
                menu.getItem(1).setVisible(true);
            } else {
                menu.getItem(1).setVisible(false);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Recording is also gated on mCanrecord here, so a visible item does nothing without that
        // flag.
        if (item.getItemId() == R.id.meet_menu_record && mCanrecord) {
            showRecordDialg();
        }
        if (item.getItemId() == R.id.menu_item_task_title) {
            // The popup is inflated fresh on each tap. Sign and its divider follow mSign.
            // Add-user, invite and their dividers follow mShare. Transfer needs the same three
            // flags as the record item.
            View view = LayoutInflater.from(this).inflate(R.layout.pop_meet_detail_layout, null);
            mMeetPopSignClick = view.findViewById(R.id.meet_pop_sign_click);
            mMeetPopSignLine = view.findViewById(R.id.meet_pop_sign_line);
            mMeetPopSignClick.setVisibility(mSign ? View.VISIBLE : View.GONE);
            mMeetPopSignLine.setVisibility(mSign ? View.VISIBLE : View.GONE);
            LinearLayout love = view.findViewById(R.id.meet_pop_love_click);
            mMeetPopAssignLine = view.findViewById(R.id.meet_pop_assign_line);
            LinearLayout invite = view.findViewById(R.id.meet_pop_invite_click);
            View inviteLine = view.findViewById(R.id.meet_pop_invite_line);
            love.setVisibility(mShare ? View.VISIBLE : View.GONE);
            mMeetPopAssignLine.setVisibility(mShare ? View.VISIBLE : View.GONE);
            invite.setVisibility(mShare ? View.VISIBLE : View.GONE);
            inviteLine.setVisibility(mShare ? View.VISIBLE : View.GONE);


            mMeetPopTransferClick = view.findViewById(R.id.meet_pop_transfer_click);
            mMeetPopTransferClick.setVisibility((mAttend && mCanrecord && mRecordisenabled) ? View.VISIBLE : View.GONE);
            mMeetPopSignClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPop();
                    // The popup is closed first. The scan result returns to onActivityResult under
                    // request code 300.
                    ScanUtil.startScan(MeetDetailAndAudioRecordActivity.this, REQUEST_CODE_SCAN_VIEW, new HmsScanAnalyzerOptions.Creator().setViewType(1).create());
                }
            });
            invite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    invite();
                    dismissPop();
                }
            });
            love.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    userAdd();
                    dismissPop();
                }
            });
            // Opens the attendee bottom sheet; picking a row there posts the transfer.
            mMeetPopTransferClick.setOnClickListener(v -> {
                dismissPop();
                showGroup(true);
            });


            // The popup is anchored below the toolbar and aligned to its end edge. It is lifted by
            // 10dp, converted to pixels for the current screen.
            popWindow = new CustomPopWindow.PopupWindowBuilder(this)
                    .setView(view)
                    .setFocusable(true)//是否获取焦点
                    .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            //popWindow消失监听方法
                        }
                    })
                    .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                    .enableOutsideTouchableDissmiss(true)
                    .create()
                    .showAsDropDown(toolbar, 0, BitMapUtils.dip2px(-10, this), Gravity.END);
        }
        // Both branches fall through to the superclass result, so other items such as home still
        // reach it.
        return super.onOptionsItemSelected(item);
    }

    //dis弹窗
    public void dismissPop() {
        // popWindow is null until the popup menu has been opened once.
        if (popWindow != null) {
            popWindow.dissmiss();
        }
    }

    /**
     * Both modes sort by usercode ascending and ask for page 1 of size 1000, so at most 1000
     * participants are loaded. Supplement mode filters by qry_recordid plus supplement=1; normal
     * mode filters by qry_meetid.
     */
    private void meetPersonList() {
        Map<String, String> parmas = new HashMap<>();
        if (message_supplement) {
            parmas.put("qry_recordid", meetId);
            parmas.put("supplement", "1");
            parmas.put("sidx", "usercode");
            parmas.put("sord", "asc");
            parmas.put("currentPage", "1");
            parmas.put("pageSize", "1000");
            HttpGetData(RetroUtil.MEET + RetroUtil.meetPersonList, "loadPersonCallback", parmas);

        } else {
            parmas.put("qry_meetid", meetId);
            parmas.put("sidx", "usercode");
            parmas.put("sord", "asc");
            parmas.put("currentPage", "1");
            parmas.put("pageSize", "1000");
            HttpGetData(RetroUtil.MEET + RetroUtil.meetPersonList, "loadPersonCallback", parmas);
        }
    }

    /**
     * This reply ends the loading dialog opened in onCreate. If the reply lacks "dataList",
     * attends becomes null, and SingleAdapter then reports zero rows.
     */
    public void loadPersonCallback(ResponseBean result) {
        dismissDialog();
        Map map = result.getResult();
        attends = (List<Map>) map.get("dataList");
    }


    /**
     * Posts the meeting id and the usercode chosen in the bottom sheet, read from transfercode.
     * The reply goes to onTransferRecord.
     */
    private void transferAudio() {
        //转让录音权限
        Map<String, String> parmas = new HashMap<>();
        parmas.put("meetid", meetId);
        parmas.put("users", transfercode);
        HttpPostData(RetroUtil.MEET + RetroUtil.transferRecordAuthority, "onTransferRecord", parmas);
    }

    /**
     * Only an error code equal to "success" counts as success. Any other code shows the failure
     * toast.
     */
    public void onTransferRecord(ResponseBean result) {
        String errorcode = result.getErrorCode();
        Map map = result.getResult();
        if (result.getErrorCode().equals("success")) {
            Toast.makeText(this, "转让成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "转让失败", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * true builds a new sheet each time over the current attends list. false dismisses the last
     * sheet, if one was shown.
     */
    private void showGroup(boolean show) {
        if (show) {
            bottomSheetDialog = new BottomSheetDialog(MeetDetailAndAudioRecordActivity.this);
            bottomSheetDialog.setCancelable(true);
            View layout = LayoutInflater.from(MeetDetailAndAudioRecordActivity.this)
                    .inflate(R.layout.layout_btm_dialog, null);
            TextView textView = layout.findViewById(R.id.txtitle);
            textView.setText("参会人员");
            RecyclerView recyclerView = layout.findViewById(R.id.recycle_group);
            recyclerView.addItemDecoration(new DividerItemDecoration(MeetDetailAndAudioRecordActivity.this, DividerItemDecoration.VERTICAL));
            SingleAdapter singleAdapter = new SingleAdapter(MeetDetailAndAudioRecordActivity.this, attends);
            recyclerView.setAdapter(singleAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(MeetDetailAndAudioRecordActivity.this));
            bottomSheetDialog.setContentView(layout);
            bottomSheetDialog.show();
        } else {
            if (bottomSheetDialog != null) {
                bottomSheetDialog.dismiss();
            }
        }
    }


    /**
     * Lists attendees for the recording transfer. Each row tap sets the target user and fires the
     * request.
     */
    class SingleAdapter extends RecyclerView.Adapter<SingleHolder> {
        private Context context;
        private List<Map> maps;

        @Override
        public SingleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_meet_person, parent, false);
            SingleHolder singleHolder = new SingleHolder(view);
            return singleHolder;
        }

        @Override
        public void onBindViewHolder(SingleHolder holder, int position) {
            // Name and code are joined with no separator, e.g. username "Li" and usercode "0012"
            // display as "Li0012".
            holder.txName.setText(CommonUtil.isDataNull(maps.get(position), "username") + CommonUtil.isDataNull(maps.get(position), "usercode"));
            holder.txDept.setText(CommonUtil.isDataNull(maps.get(position), "dispdeptcode"));
            // Order matters: transfercode must be set before transferAudio builds its parameters.
            // The sheet is closed first so the user sees only the result toast.
            holder.itemView.setOnClickListener(v -> {
                transfercode = CommonUtil.isDataNull(maps.get(position), "usercode");
                showGroup(false);
                transferAudio();
            });
        }


        @Override
        public int getItemCount() {
            // A null list, e.g. when the reply lacked "dataList", shows an empty sheet instead of
            // throwing.
            if (maps != null) {
                return maps.size();
            } else {
                return 0;
            }

        }


        public SingleAdapter(Context context, List<Map> maps) {
            this.context = context;
            this.maps = maps;
        }
    }

    class SingleHolder extends RecyclerView.ViewHolder {

        TextView txName;
        TextView txDept;

        public SingleHolder(View itemView) {
            super(itemView);
            txName = itemView.findViewById(R.id.item_meet_person_name);
            txDept = itemView.findViewById(R.id.item_meet_person_dept);
        }
    }

    /**
     * Held so the three click handlers built in userAdd can dismiss the dialog they belong to.
     */
    private AlertDialog dialog;

    /**
     * Offers assign or invite. Both open the same single-select user picker with no preselection.
     * Assign uses request code 200, which leads to meetAssign; invite uses 100, which leads to
     * meetInvite.
     */
    private void userAdd() {
        View layout = getLayoutInflater().inflate(R.layout.dialog_meet_invite_type, null);
        RelativeLayout assignRl = layout.findViewById(R.id.assign_tv);
        RelativeLayout inviteRl = layout.findViewById(R.id.invite_tv);
        ImageView closeIv = layout.findViewById(R.id.close);
        assignRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putBoolean("multiple", false);
                bundle.putString("selectedUsercodes", "");
                bundle.putString("baseUrl", RetroUtil.MEET);
                MeetDetailAndAudioRecordActivity.this.canGoForResult(SelectUserListActivity.class, 200, bundle);
            }
        });
        inviteRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putBoolean("multiple", false);
                bundle.putString("selectedUsercodes", "");
                bundle.putString("baseUrl", RetroUtil.MEET);
                MeetDetailAndAudioRecordActivity.this.canGoForResult(SelectUserListActivity.class, 100, bundle);
            }
        });
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog = new AlertDialog.Builder(this, R.style.BDAlertDialog)
                .setView(layout)
                .show();
        // getWindow is read after show() so the dialog's window exists. The transparent background
        // lets the layout draw its own frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }


    /**
     * Shows meetNum in a read-only field with copy and close buttons. Copy puts the field's text
     * on the clipboard as plain text, shows a toast and closes the dialog.
     */
    private void invite() {
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_meet_invite)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        holder.setText(R.id.meetnum_et, meetNum);
                        EditText meetNum = (EditText) holder.getView(R.id.meetnum_et);
                        // Not focusable, so the user cannot edit the number before copying it.
                        meetNum.setFocusable(false);
                        holder.setOnClickListener(R.id.copy_tv, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setPrimaryClip(ClipData.newPlainText("Label", meetNum.getText().toString()));
                                showToast(MeetDetailAndAudioRecordActivity.this, "已复制");
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.close, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setGravity(Gravity.CENTER)
                .setOutCancel(true)
                .setHeight(150)
                .setMargin(20)
                .show(getSupportFragmentManager());
    }


    /**
     * Asks for confirmation, then posts a sign-in for this meeting. The reply goes to
     * signMeetSuccess, the same handler the QR path uses.
     */
    private void sign() {
        new AlertDialog.Builder(this, R.style.BDAlertDialog)
                .setMessage("确定进行签到吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Map<String, String> parmas = new HashMap<>();
                        parmas.put("meetid", meetId);
                        HttpPostData(RetroUtil.MEET + RetroUtil.meetSign, "signMeetSuccess", parmas);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Clears mSign so the sign entry is hidden the next time the popup is built. It then reruns
     * the item 1 rule from loadCallBack, which may hide the popup button when nothing else is
     * allowed.
     */
    public void signMeetSuccess(ResponseBean result) {
        showToast(this, result.getMessage());
        mSign = false;
        if (menu != null) {
            if (mShare || mSign || (mAttend && mCanrecord && mRecordisenabled)) {
                menu.getItem(1).setVisible(true);
            } else {
                menu.getItem(1).setVisible(false);
            }
        }
    }

    private LinearLayout mMeetPopSignClick;
    private View mMeetPopSignLine;
    private View mMeetPopAssignLine;
    private LinearLayout mMeetPopTransferClick;


    private CustomPopWindow popWindow;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles the HMS scan result. The scanned text must be a JSON object with a meetId equal
        // to this screen's meetId; otherwise the user is told to scan the correct meeting.
        if (requestCode == 300 && resultCode == Activity.RESULT_OK) {
            // Get the result of decoding.
            HmsScan hmsScan = data.getParcelableExtra(ScanUtil.RESULT);
            if (hmsScan != null) {
                String result = hmsScan.getOriginalValue();
                Gson gson = new Gson();
                Map<String, String> resultMap = new HashMap<>();
                try {
                    // Gson parses into a raw HashMap. Malformed JSON throws JsonParseException,
                    // which is mapped to null so the "wrong code" toast below covers it.
                    resultMap = gson.fromJson(result, resultMap.getClass());
                } catch (JsonParseException e) {
                    resultMap = null;
                }
                if (resultMap == null) {
                    showToast(this, "请前往扫码会议进行签到");
                    return;
                }
                Map<String, String> parmas = new HashMap<>();
                String meetIdResult = CommonUtil.isBigDecimalNull(resultMap, "meetId");
                // Only a code for this same meeting signs in. For example, a code for another
                // meeting falls to the else branch and sends nothing.
                if (meetIdResult.equals(meetId)) {
                    parmas.put("meetid", CommonUtil.isBigDecimalNull(resultMap, "meetId"));
                    HttpPostData(RetroUtil.MEET + RetroUtil.meetSign, "signMeetSuccess", parmas);
                } else {
                    showToast(this, "请前往扫码会议进行签到");
                }
            } else {
                showToast(this, R.string.scan_unrecognized);
            }
            // Returns so the picker branches below are never checked for a scan result.
            return;
        }

        // Picker results: 100 comes from the invite choice in userAdd and 200 from the assign
        // choice. A missing "selectedUsercodes" extra sends nothing. Names and codes are forwarded
        // as returned.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            String usernames = data.getStringExtra("selectedUsernames");
            String usercodes = data.getStringExtra("selectedUsercodes");
            if (usercodes!=null){
                Map<String, String> params = new HashMap<>();
                params.put("meetid", meetId);
                params.put("usercode", usercodes);
                params.put("username", usernames);
                HttpPostData(RetroUtil.MEET + RetroUtil.meetInvite, "inviteMeetSuccess", params);
            }


        } else if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            String usernames = data.getStringExtra("selectedUsernames");
            String usercodes = data.getStringExtra("selectedUsercodes");
            if (usercodes!=null){
                Map<String, String> params = new HashMap<>();
                params.put("meetid", meetId);
                params.put("usercode", usercodes);
                params.put("username", usernames);
                HttpPostData(RetroUtil.MEET + RetroUtil.meetAssign, "assignMeetSuccess", params);
            }


        }
    }

    /**
     * Both success handlers refresh the participant list inside the detail fragment. They do not
     * refresh this activity's own attends list.
     */
    public void inviteMeetSuccess(ResponseBean result) {
        showToast(this, result.getMessage());
        MeetDetailAndRecordListFragment meetDetailAndRecordListFragment= (MeetDetailAndRecordListFragment) fragments.get(0);
        meetDetailAndRecordListFragment.refreshPersonList();
    }

    public void assignMeetSuccess(ResponseBean result) {
        showToast(this, result.getMessage());
        MeetDetailAndRecordListFragment meetDetailAndRecordListFragment = (MeetDetailAndRecordListFragment) fragments.get(0);
        meetDetailAndRecordListFragment.refreshPersonList();

    }

    public Menu menu;

    /**
     * If the meeting reply has not arrived yet, every flag is false and both items start hidden;
     * loadCallBack reapplies its stricter rule later. If the reply arrived first, this rule shows
     * item 0 on mAttend alone.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.meet_detail_menus, menu);
        this.menu = menu;
        this.menu.getItem(0).setVisible(mAttend);
        if (mAttend || mSign) {
            this.menu.getItem(1).setVisible(true);
        } else {
            this.menu.getItem(1).setVisible(false);
        }
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // When the app is stopped while a recording is paused, a notification is posted so the
        // paused recording stays visible outside the app.
        if (RecordManager.getInstance().getState() == RecordHelper.RecordState.PAUSE) {
            RecordNotification.showNotification(this, RecordNotification.RecordState.pause.getValue());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removes that notification whenever the screen is back in front.
        RecordNotification.cancelNotification(this);
    }

    /**
     * Runs on the main thread. Any recording event whose state is not the empty string brings the
     * recording dialog back. The isAdded check keeps a second copy from being shown while one is
     * attached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecord(RecordModel recordModel) {
        if (!recordModel.getState().equals("")) {
            if (recordDialogFragment != null) {
                if (!recordDialogFragment.isAdded()) {
                    showRecordDialg();
                }
            }
        }
    }

    /**
     * The dialog gets meetNum under "id", not meetId, plus the button and title labels in a
     * RecordStrModel. It cannot be cancelled by back or by touching outside, so recording ends
     * only through its own controls.
     */
    private void showRecordDialg() {
        Bundle bundle = new Bundle();
        bundle.putString("id", meetNum);
        recordDialogFragment.setArguments(bundle);
        recordDialogFragment.setCancelable(false);
        RecordStrModel recordStrModel = new RecordStrModel();
        recordStrModel.setFinish("录音完成");
        recordStrModel.setStart("开始录音");
        recordStrModel.setPause("暂停录音");
        recordStrModel.setResume("继续录音");
        recordStrModel.setTitle("会议录音");
        bundle.putSerializable("data",recordStrModel);
        recordDialogFragment.show(getSupportFragmentManager(), MeetRecordDialogFragment.class.getName());
        // Stops StarrySky playback so music does not play over the recording.
        StarrySky.with().stopMusic();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so a destroyed activity stops receiving
        // recording events.
        EventBus.getDefault().unregister(this);
    }
    /**
     * The superclass is not called, so nothing, including fragment state, is written to outState;
     * a recreated activity rebuilds everything from its intent and fresh requests.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    private void recordTransfer() {

    }
}

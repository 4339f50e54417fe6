/*
 * Renders approval-form data passed in the fragment arguments: each row group becomes a titled
 * table card, and up to two attachment lists are shown below it. onCreateView reads the arguments
 * and builds the download URL prefixes, then calls initView. While initView walks the fields, it
 * posts selected values (project level, id, code, progress, a per-group map) on the default
 * EventBus. An attachment tap opens image rows in ImageBrowseActivity; other files open from a
 * local path stored in SpUtils under the download URL, or are downloaded first. When type is
 * "taskManager", tapping a task-feedback or gap row queries the server and shows the results in a
 * dialog list.
 */
package com.example.xiaojin20135.topsprosys.mpm.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.example.xiaojin20135.basemodule.fragment.base.BaseFragment;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentAdapter;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentListView;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.mms.model.LinePojo;
import com.example.xiaojin20135.topsprosys.mpm.model.ProjectCodeModel;
import com.example.xiaojin20135.topsprosys.projectManage.model.ProgressModel;
import com.example.xiaojin20135.topsprosys.projectManage.model.ProjectIdModel;
import com.example.xiaojin20135.topsprosys.toa.adapter.ToaAttachmentListAdapter;
import com.example.xiaojin20135.topsprosys.util.DownLoadCallBack;
import com.example.xiaojin20135.topsprosys.util.DownLoadFileUtils;
import com.example.xiaojin20135.topsprosys.util.OpenFileOAUtils;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SpUtils;
import com.example.xiaojin20135.basemodule.image.view.ImageBrowseActivity;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Subclasses can swap the layout through getLayoutId, but that layout must supply every view this
 * class uses (ll_parent, the attachment containers, the list views and the titles). initView
 * dereferences them without null checks.
 */
public class MpmBaseContentFragment extends BaseFragment {
    /**
     * Binding returned by ButterKnife.bind in onCreateView for the inflated content view.
     */
    Unbinder unbinder;
    /**
     * Container that initView clears and refills with one card per row group, or with a single "no
     * data" card.
     */
    public LinearLayout ll_parent;
    LinearLayout ll_attachment;
    LinearLayout ll_second_attachment;
    public AttachmentListView lv_attachment;
    public AttachmentListView lv_second_attachment;
    public RecyclerView bill_details_rv_list;
    public LinearLayout ll_approval_opinion;
    public TextView tv_approval_opinion;
    /**
     * Outer list holds one entry per card. Each inner map is one field with keys such as "key",
     * "value", "oriValue", "disTitle", "extendfield3", "extendfield10" and optional colour
     * strings.
     */
    List<List<Map>> lineDataList;
    /**
     * Attachment maps read "id", "filetype" and "displayname". onCreateView replaces this list
     * with the argument value, which may be null; initView checks for that.
     */
    public List<Map> fileList = new ArrayList<>();
    public List<Map> secondFileList = new ArrayList<>();
    /**
     * Last project-level value seen, either "dispprojectlevel" or "dispprojectlevel2"; it is also
     * posted as a plain String event.
     */
    private String projectlevel;
    TextView attachment_title1;
    TextView attachment_title2;
    /**
     * Taken from the "oriValue" of a field keyed "progress". It is not reset between row groups,
     * so once set it is posted again after each later group.
     */
    private String progress;
    /**
     * Taken from the "oriValue" of a field keyed "explain", with the same carry-over across groups
     * as progress.
     */
    private String infomation;
    /**
     * Handed to ToaAttachmentListAdapter for both attachment lists.
     */
    private String filePrefix = "";
    public AttachmentAdapter attachmentAdapter;
    /**
     * Adapter position of the last tapped or long-pressed row in the first list. downLoadFile
     * copies it so the finished download updates the right row icon.
     */
    protected int clickItem = 0;
    /**
     * Same as clickItem, but for the second attachment list.
     */
    protected int clickSecondItem = 0;
    /**
     * Server root argument; the attachment download path is appended to it in onCreateView.
     */
    private String basePath = "";
    /**
     * When equal to "MpmProjectBidScore", the attachment headers are retitled as the first and
     * second self-evaluation.
     */
    private String sourceType = "";
    /**
     * Only the exact string "1" makes OpenFileOAUtils.openFile get true as its third argument;
     * null or any other value gives false.
     */
    private String isHeng = "0";
    /**
     * Download URLs of the image attachments in the first list, in list order. It is the page list
     * given to ImageBrowseActivity, so a row index must be mapped into it before opening.
     */
    private List<String> imagelist = new ArrayList<>();
    /**
     * Prefix that the numeric attachment id is appended to. The full URL is both the download
     * address and the SpUtils key for the saved local path.
     */
    private String fileBaseUrl = "";
    /**
     * Image URLs of the second attachment list, built the same way as imagelist.
     */
    private List<String> imageSecondlist = new ArrayList<>();
    /**
     * Built the same way as fileBaseUrl, so both lists share SpUtils keys: a file saved from
     * either list is found by its id from the other.
     */
    private String fileSecondBaseUrl = "";
    public String backboneid = "";
    /**
     * These fields cache values of specific keyed fields, and initView also puts each into the
     * per-group map under the same key.
     */
    private String supplierPosition;
    private String performanceRank;
    private String reviewMeetName;
    private String performanceScore;
    private String decisionChains;
    private String keepScore;
    private String keepRank;
    private String moveScore;
    private String moveRank;
    /**
     * "taskManager" makes the task-feedback and gap rows clickable queries. "task" hides those
     * rows when they carry a mobile data action.
     */
    private String type = "";
    /**
     * One builder is created in onCreateView and reused by both popups. Each popup calls setView
     * with a fresh view before show.
     */
    private AlertDialog.Builder builder;
    /**
     * dataList of the last task-feedback response; popTaskShow builds its adapter from it.
     */
    private List<Map> tasktList;
    private TaskAdapter taskAdapter;
    /**
     * dataList of the last gap-and-improvement response, used by popTaskGapImproveShow.
     */
    private List<Map> taskGapImproveList;
    private TaskGapImproveAdapter taskGapImproveAdapter;
    /**
     * Last dialog shown by either popup; the close icon dismisses it only while it is showing.
     */
    private AlertDialog dialog;

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initEvents(View view) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass view is discarded; the view returned here is inflated from getLayoutId.
        super.onCreateView(inflater,container,savedInstanceState);
        View contentView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, contentView);
        // Needs the hosting activity, so it is built here rather than at field initialisation.
        builder = new AlertDialog.Builder(getActivity());
        // A non-null arguments bundle is required, because every read below dereferences it.
        // Missing keys give null strings or lists.
        filePrefix = getArguments().getString("filePrefix");
        lineDataList = (List<List<Map>>) getArguments().getSerializable("lineDataList");
        fileList = (List<Map>) getArguments().getSerializable("fileList");
        secondFileList = (List<Map>) getArguments().getSerializable("secondFileList");
        basePath=getArguments().getString("basePath");
        sourceType=getArguments().getString("sourceType");

        type=getArguments().getString("type");

        //横竖屏
        isHeng=getArguments().getString("isHeng");
        // With the id "42", a download URL becomes basePath +
        // "cbo/attachment/download?attachmentId=42". If basePath is null, the string "null" is
        // prefixed.
        fileBaseUrl = basePath + "cbo/attachment/download?attachmentId=";
        fileSecondBaseUrl = basePath + "cbo/attachment/download?attachmentId=";
        // Must run after every argument has been read, since it renders from those fields.
        initView();
        return contentView;
    }

    /**
     * Collects the keyed values of the current row group. A new map is made per group and posted
     * on EventBus after that group's fields.
     */
    private Map<String, String> map;

    /**
     * Layout inflated by onCreateView; overriding it changes the whole content layout.
     */
    public int getLayoutId() {
        return R.layout.pm_base_content_fragment;
    }

    public void initView() {
        // Clearing first lets initView be called again to rebuild the content without duplicating
        // cards.
        ll_parent.removeAllViews();
        //每次初始化时候 imagelist要清空原来的数据
        imagelist.clear();
        imageSecondlist.clear();
        // A null or empty list falls to the else branch, which shows a single "暂无相关数据" placeholder
        // card.
        if (lineDataList != null && lineDataList.size() > 0) {
            for (int i = 0; i < lineDataList.size(); i++) {
                List<Map> lineData = lineDataList.get(i);
                // Inflated without a parent, so layout params are set explicitly before the card
                // is added to ll_parent.
                View line = getLayoutInflater().inflate(R.layout.item_approve_line, null);
                TextView empty = line.findViewById(R.id.empty);
                TableLayout table = line.findViewById(R.id.table);
                map = new HashMap<String, String>();
                for (int j = 0; j < lineData.size(); j++) {
                    final Map lineDataMap = lineData.get(j);
                    // A field with extendfield10 "1" gets no table row and none of the key
                    // captures below. The progress, explain, projectid and projectcode checks
                    // after this block still run for it.
                    if (!CommonUtil.isDataNull(lineDataMap, "extendfield10").equals("1")) {//等于1时不显示  隐藏价格
                        String value = CommonUtil.isDataNull(lineDataMap, "value");
                        // Written back into the field map, so every later read of "value"
                        // (captures, plain rows) sees "万元" instead of "元&".
                        value = value.replace("元&","万元");
                        lineDataMap.put("value",value);
                        String color = CommonUtil.getTrimString(lineDataMap, "color");
                        String titleColor = CommonUtil.getTrimString(lineDataMap, "titleColor");
                        String keyColor = CommonUtil.getTrimString(lineDataMap, "keyColor");
                        View item = getLayoutInflater().inflate(R.layout.item_approve, null);
                        TextView tv_title = item.findViewById(R.id.tv_title);
                        TextView tv_value = item.findViewById(R.id.tv_value);
                        // Parses the JSON in extendfield3. When it yields no pojo, or one without
                        // a mobile data action, the row shows disTitle and value.
                        LinePojo pojo = JSON.parseObject(CommonUtil.isDataNull(lineDataMap, "extendfield3"), LinePojo.class);
                        //第一次自评  论证决策链
                        if (CommonUtil.isDataNull(lineDataMap, "key").equals("disphavenamelist")) {
                            decisionChains = lineDataMap.get("value").toString();
                            map.put("disphavenamelist", decisionChains);
                        }
                        //第一次自评  总绩效评分
                        if (CommonUtil.isDataNull(lineDataMap, "key").equals("guoscore")) {
                            performanceScore = lineDataMap.get("value").toString();
                            map.put("guoscore", performanceScore);
                        }
                        //第一次自评  总绩效排名
                        if (CommonUtil.isDataNull(lineDataMap, "key").equals("guorank")) {
                            performanceRank = lineDataMap.get("value").toString();
                            map.put("guorank", performanceRank);
                        }
                        //第一次自评  供方定位
                        if (CommonUtil.isDataNull(lineDataMap, "key").equals("guoposition")) {
                            supplierPosition = lineDataMap.get("value").toString();
                            map.put("guoposition", supplierPosition);
                        }
                        //第一次自评  评审会名称
                        if (CommonUtil.isDataNull(lineDataMap, "key").equals("dispreviewmeetname")) {
                            reviewMeetName = lineDataMap.get("value").toString();
                            map.put("dispreviewmeetname", reviewMeetName);
                        }
                        //第二次自评  保安得分
                        if (CommonUtil.isDataNull(lineDataMap, "key").equals("nankeepscore")) {
                            keepScore = lineDataMap.get("value").toString();
                            map.put("nankeepscore", keepScore);
                        }
                        //第二次自评  保安得分排名
                        if (CommonUtil.isDataNull(lineDataMap, "key").equals("nankeeprank")) {
                            keepRank = lineDataMap.get("value").toString();
                            map.put("nankeeprank", keepRank);
                        }
                        //第二次自评  搬安得分
                        if (CommonUtil.isDataNull(lineDataMap, "key").equals("nanmovescore")) {
                            moveScore = lineDataMap.get("value").toString();
                            map.put("nanmovescore", moveScore);
                        }
                        //第二次自评  搬安得分排名
                        if (CommonUtil.isDataNull(lineDataMap, "key").equals("nanmoverank")) {
                            moveRank = lineDataMap.get("value").toString();
                            map.put("nanmoverank", moveRank);
                        }
                        //评分细则
                        if (CommonUtil.isDataNull(lineDataMap, "key").equals("scoringrubric")){
                           // The tap shows the raw "oriValue" text in a dialog titled "评分细则";
                           // nothing happens when that text is empty.
                           tv_value.setOnClickListener(v -> {
                               if (!TextUtils.isEmpty(CommonUtil.isDataNull(lineDataMap, "oriValue"))) {
                                   showAlertDialog(getContext(),CommonUtil.isDataNull(lineDataMap, "oriValue"),"评分细则");
                               }
                           });
                            //这里设置这个 不让系统长按弹出复制框
                            tv_value.setTextIsSelectable(false);
                        }

                        //细则描述
                        if (CommonUtil.isDataNull(lineDataMap, "key").equals("scoredescription")){
                            // Same pattern as the scoring rubric, with the dialog titled "细则描述".
                            tv_value.setOnClickListener(v -> {
                                if (!TextUtils.isEmpty(CommonUtil.isDataNull(lineDataMap, "oriValue"))) {
                                    showAlertDialog(getContext(),CommonUtil.isDataNull(lineDataMap, "oriValue"),"细则描述");
                                }
                            });
                            //这里设置这个 不让系统长按弹出复制框
                            tv_value.setTextIsSelectable(false);
                        }
                        //点击任务反馈
                        if (!TextUtils.isEmpty(type)&&type.equals("taskManager")&&CommonUtil.isDataNull(lineDataMap, "disTitle").equals("任务反馈信息：")){
                            // The field's oriValue is sent as qry_taskid; the response fills a
                            // feedback dialog through mpmQueryTaskInfo.
                            tv_value.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!TextUtils.isEmpty(CommonUtil.isDataNull(lineDataMap, "oriValue"))) {
                                        getMpmTaskFeedback(CommonUtil.isDataNull(lineDataMap, "oriValue"));
                                    }
                                }
                            });
                            //这里设置这个 不让系统长按弹出复制框
                            tv_value.setTextIsSelectable(false);
                        }
                        //差距改进
                        if (!TextUtils.isEmpty(type)&&type.equals("taskManager")&&CommonUtil.isDataNull(lineDataMap, "disTitle").equals("差距改进信息：")){
                            // The oriValue is sent as qry_taskid for the gap-and-improvement
                            // query, answered in mpmGapImproveTaskInfo.
                            tv_value.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!TextUtils.isEmpty(CommonUtil.isDataNull(lineDataMap, "oriValue"))) {
                                        getMpmTaskGapImprove(CommonUtil.isDataNull(lineDataMap, "oriValue"));
                                    }
                                }
                            });
                            //这里设置这个 不让系统长按弹出复制框
                            tv_value.setTextIsSelectable(false);
                        }
                        // Rows with a non-empty mobile data action take their title and value from
                        // the parsed pojo instead of disTitle and value.
                        if (pojo != null && pojo.getMobiledataaction() != null && !pojo.getMobiledataaction().equals("")) {
                            //这里要先判断任务信息  任务信息在列表中是不显示的

                           //在任务下传到审批流中  要把任务反馈和 差距都隐藏不显示
                            if (!TextUtils.isEmpty(type)&&type.equals("task")&&(CommonUtil.isDataNull(lineDataMap, "disTitle").equals("任务反馈信息：")||CommonUtil.isDataNull(lineDataMap, "disTitle").equals("差距改进信息："))){
                                // Skips the rest of the loop body for this field. It adds no row,
                                // applies no colours and does none of the progress or projectid
                                // checks below.
                                continue;
                            }

                            tv_title.setText(pojo.getTitleKey());
                            tv_value.setText(pojo.getTitleValue());
                            //这里设置这个 不让系统长按弹出复制框
                            tv_value.setTextIsSelectable(false);
                        } else {
                            // disTitle must be present for plain rows, since toString is called on
                            // it directly.
                            tv_title.setText(lineDataMap.get("disTitle").toString());
                            tv_value.setText(lineDataMap.get("value").toString());
                            // Plain rows stay selectable so their text can be copied; action and
                            // click rows turn selection off.
                            tv_value.setTextIsSelectable(true);
                            if (CommonUtil.isDataNull(lineDataMap, "key").equals("dispprojectlevel")) {
                                projectlevel = lineDataMap.get("value").toString();
                                // Posted as a bare String, so any EventBus subscriber taking
                                // String receives it, for either level key.
                                EventBus.getDefault().post(projectlevel);
                            }
                            if (CommonUtil.isDataNull(lineDataMap, "key").equals("dispprojectlevel2")) {
                                projectlevel = lineDataMap.get("value").toString();
                                EventBus.getDefault().post(projectlevel);
                            }

                        }
                        // A non-empty "color" wins and colours only the value. Otherwise
                        // titleColor colours the title and keyColor the value. Values go through
                        // Color.parseColor, so they must be formats it accepts, such as "#FF0000".
                        if (color.length() > 0) {
                            tv_value.setTextColor(Color.parseColor(color));
                        } else {
                            if (titleColor.length() > 0) {
                                tv_title.setTextColor(Color.parseColor(titleColor));
                            }
                            if (keyColor.length() > 0) {
                                tv_value.setTextColor(Color.parseColor(keyColor));
                            }
                        }
                        table.addView(item);
                    }
                    // Outside the extendfield10 check, so hidden fields still feed progress,
                    // explain, project id and project code.
                    if (CommonUtil.isDataNull(lineDataMap,"key").equals("progress")) {
                        progress =  CommonUtil.isDataNull(lineDataMap,"oriValue");
                    }
                    if (CommonUtil.isDataNull(lineDataMap,"key").equals("explain")) {
                        infomation =  CommonUtil.isDataNull(lineDataMap,"oriValue");
                    }
                    if (CommonUtil.isDataNull(lineDataMap,"key").equals("projectid")) {

                        String id = CommonUtil.isDataNull(lineDataMap,"oriValue");
                        // Posted per matching field, even when the row is hidden.
                        EventBus.getDefault().post(new ProjectIdModel(id));
                    }
                    if (CommonUtil.isDataNull(lineDataMap,"key").equals("projectcode")) {
                        String code = CommonUtil.isDataNull(lineDataMap,"oriValue");
                        EventBus.getDefault().post(new ProjectCodeModel(code));
                    }
                }
                //通过EventBus发送本行收集到的值
                EventBus.getDefault().post(map);
                // Example: the first group has progress "50" and no explain, so
                // ProgressModel("50", "") is posted. infomation is now "" rather than null, so
                // each later group posts again.
                if (progress != null || infomation != null) {
                    if (progress == null) {
                        progress = "";
                    }
                    if (infomation == null) {
                        infomation = "";
                    }
                    EventBus.getDefault().post(new ProgressModel(progress, infomation));
                }
                // Shows the card's empty text when every field in the group was hidden or skipped.
                if(table.getChildCount() <= 0){
                    empty.setVisibility(View.VISIBLE);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                // Margins are in pixels, not dp.
                params.setMargins(5, 5, 5, 5);
                line.setLayoutParams(params);
                ll_parent.addView(line);
            }
        } else {
            View line = getLayoutInflater().inflate(R.layout.item_approve_line, null);
            TableLayout table = line.findViewById(R.id.table);
            View item = getLayoutInflater().inflate(R.layout.item_approve, null);
            TextView tv_title = item.findViewById(R.id.tv_title);
            TextView tv_value = item.findViewById(R.id.tv_value);
            tv_title.setVisibility(View.GONE);
            tv_value.setText("暂无相关数据");
            tv_value.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            tv_value.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            table.addView(item);
            // The placeholder card fills the parent height, unlike data cards, which wrap their
            // content.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(5, 5, 5, 5);
            line.setLayoutParams(params);
            ll_parent.addView(line);
            ll_parent.setBackgroundColor(getResources().getColor(com.example.xiaojin20135.topsprosys.R.color.white));
        }
        // The first attachment block stays as the layout defines it unless there is at least one
        // file.
        if (fileList != null && fileList.size() > 0) {
            ll_attachment.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(sourceType) && sourceType.equals("MpmProjectBidScore")) {
                attachment_title1.setText("附件信息-第一次自评");
            }
            //这里去获取图片去展示
            for (Map map_pic : fileList) {
                // filetype must be non-null. The match is a lowercase substring test, so
                // "photo.JPG" and "x.png.bak" both count as images.
                String filetype = (String) map_pic.get("filetype");
                if (filetype.toLowerCase().contains(".jpg") || filetype.toLowerCase().contains(".jpeg") || filetype.toLowerCase().contains(".png")) {
                    // Normalises ids that arrive in scientific notation: "1.2345678E7" becomes
                    // "12345678". The URL then matches the one built when the row is tapped.
                    String id = new BigDecimal(map_pic.get("id").toString()).toPlainString();
                    String url = fileBaseUrl + id;
                    imagelist.add(url);
                }
            }
            // Called after imagelist is filled, because taps resolve image positions against it.
            setListViewAdapaterAndEvent(lv_attachment, fileList);
        }
        if (secondFileList != null && secondFileList.size() > 0) {
            ll_second_attachment.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(sourceType) && sourceType.equals("MpmProjectBidScore")) {
                attachment_title2.setText("附件信息-第二次自评");
            }
            // Builds imageSecondlist for the second block the same way as for the first.
            for (Map map_pic : secondFileList) {
                String filetype = (String) map_pic.get("filetype");
                if (filetype.toLowerCase().contains(".jpg") || filetype.toLowerCase().contains(".jpeg") || filetype.toLowerCase().contains(".png")) {
                    String id = new BigDecimal(map_pic.get("id").toString()).toPlainString();
                    String url = fileSecondBaseUrl + id;
                    imageSecondlist.add(url);
                }

            }
            setSecondListViewAdapaterAndEvent(lv_second_attachment, secondFileList);
        }
    }

    /**
     * The image browser receives every image URL of the first list and starts at index. When
     * fromNet is false, only enableLongClick=false is sent and fromNet is absent.
     */
    private void showBigImage(boolean fromNet, int index) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("imageList", (ArrayList<String>) imagelist);
        bundle.putInt("index", index);
        if (fromNet) {
            bundle.putBoolean("fromNet", fromNet);
        } else {
            bundle.putBoolean("enableLongClick", false);
        }
        Intent intent = new Intent(getActivity(), ImageBrowseActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Id of the last first-list row that was tapped or long-pressed. It forms the SpUtils key read
     * by the open and delete actions.
     */
    protected String openFileId;

    /**
     * Binds files to listView and installs the handlers: a tap opens the file, and a long press
     * offers delete or download. Pass the same list whose images went into imagelist.
     */
    protected void setListViewAdapaterAndEvent(ListView listView, final List<Map> files) {
        ToaAttachmentListAdapter oa = new ToaAttachmentListAdapter(getActivity(), files, filePrefix);

        listView.setAdapter(oa);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int i, long arg3) {
                // i is the adapter position, valid for files because that same list backs the
                // adapter.
                Map map = files.get(i);
                String id = new BigDecimal(map.get("id").toString()).toPlainString();
                //获取真实id（Found possible scientific notation）
                String displayname = CommonUtil.isDataNull(map, "displayname");
                Map dataOne = new HashMap();
                dataOne.put("id", id);
                openFileId = id;
                clickItem = i;
                String filetype = (String) map.get("filetype");
                // Image rows never use SpUtils or downloads; they always open remotely in the
                // image browser.
                if (filetype.toLowerCase().contains(".jpg") || filetype.toLowerCase().contains(".jpeg") || filetype.toLowerCase().contains(".png")) {
                    //找到图片在图片列表中的位置
                    for(int k=0;k<imagelist.size();k++){
                        String url = fileBaseUrl + id;
                        if(imagelist.get(k).equals(url)){
                            i=k;
                            break;
                        }
                    }
                    //显示网络图片
                    showBigImage(true, i);
                } else {
                    //直接根据附件的id查询SP下载地址是否有, 如果有的话直接打开
                    if (SpUtils.get(fileBaseUrl + openFileId, "") != null && !"".equals(SpUtils.get(fileBaseUrl + openFileId, ""))) {
                        //打开文件操作
                        String localPath = SpUtils.get(fileBaseUrl + openFileId, "");

                        // The stored path is opened directly with no download. The key is the full
                        // download URL saved by downLoadFile.
                        if (isHeng != null && isHeng.equals("1")) {
                            OpenFileOAUtils.openFile(getActivity(), localPath, true, true);
                        } else {
                            OpenFileOAUtils.openFile(getActivity(), localPath, false, true);
                        }

                    } else {
                        // No saved path, so the file is fetched; on success downLoadFile records
                        // the path and opens it.
                        downLoadFile(id, displayname);
                    }
                }

            }
        });
        // Returning true consumes the long press, so the tap handler does not also run.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View view, int i, long arg3) {
                Map map = files.get(i);
                String id = new BigDecimal(map.get("id").toString()).toPlainString();
                //获取真实id（Found possible scientific notation）
                String displayname = CommonUtil.isDataNull(map, "displayname");
                Map dataOne = new HashMap();
                dataOne.put("id", id);
                openFileId = id;
                clickItem = i;
                // Row icon that the delete branch resets to the not-downloaded image.
                final ImageView ivdown = view.findViewById(R.id.downIcon);
                // A stored path offers deletion of the local copy; otherwise it offers a download.
                if (SpUtils.get(fileBaseUrl + openFileId, "") != null && !"".equals(SpUtils.get(fileBaseUrl + openFileId, ""))) {
                    //SP中已有下载地址, 询问是否删除本地附件
                    new AlertDialog.Builder(getActivity())
                            .setMessage("确定要删除本地附件吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The local file and its stored path are removed. The next
                                    // tap on this row finds no entry and downloads again.
                                    new File(SpUtils.get(fileBaseUrl + openFileId, "")).delete();
                                    // Removing the key matters more than the delete call: the open
                                    // branch tests only the key, not whether the file exists.
                                    SpUtils.remove(fileBaseUrl + openFileId);
                                    ivdown.setImageResource(R.mipmap.notdownload);
                                    Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).create().show();
                } else {
                    new AlertDialog.Builder(getActivity())
                            .setMessage("确定要下载附件吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Uses the id and name captured for this row; the position
                                    // comes from clickItem, set above.
                                    downLoadFile(id, displayname);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).create().show();
                }
                return true;
            }
        });

    }

    /**
     * Downloads a first-list attachment and opens it. Archive, media, executable, Visio and XMind
     * names are refused with a dialog instead. On success the local path is saved under the
     * download URL.
     */
    public void downLoadFile(String id, String displayname) {
        String url = fileBaseUrl + id;
        // Copied now because clickItem can change through other taps before the asynchronous
        // download finishes.
        final int position = clickItem;
        // A millisecond value is prefixed to displayname, so repeated downloads of the same name
        // get distinct local names.
        String localName = System.currentTimeMillis() + displayname;
        if (!TextUtils.isEmpty(displayname) &&
                (displayname.toLowerCase().contains(".zip") ||
                        displayname.toLowerCase().contains(".rar") ||
                        displayname.toLowerCase().contains(".mp4") ||
                        displayname.toLowerCase().contains(".mp3") ||
                        displayname.toLowerCase().contains(".apk") ||
                        displayname.toLowerCase().contains(".exe") ||
                        displayname.toLowerCase().contains(".vsd") ||
                        displayname.toLowerCase().contains(".xmind"))) {
            // Shows the text from the last dot, upper-cased. "a.tar.zip" gives ".ZIP", while
            // "x.zip.pdf" is still refused and shows ".PDF".
            String substring = displayname.substring(displayname.lastIndexOf("."));
            new android.support.v7.app.AlertDialog.Builder(getActivity())
                    .setTitle("")
                    .setCancelable(false)
                    .setMessage("暂不支持查看" + substring.toUpperCase() + "类型的文件")
                    .setNegativeButton("好的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
        } else {
            new DownLoadFileUtils().downloadFile(getActivity(), url, localName, new DownLoadCallBack() {
                @Override
                public void downLoadFinish(String savePath) {
                    // position is the row tapped before the download started; its icon is
                    // switched to the downloaded state while that row is on screen.
                    View child = lv_attachment.getChildAt(position - lv_attachment.getFirstVisiblePosition());
                    if (child != null) {
                        final ImageView ivdown = child.findViewById(R.id.downIcon);
                        ivdown.setImageResource(R.mipmap.downloaded);
                    }
                    // The download URL becomes the key, so the next tap on this attachment opens
                    // savePath without downloading.
                    SpUtils.save(url, savePath);

                    if (isHeng != null && isHeng.equals("1")) {

                        OpenFileOAUtils.openFile(getActivity(), savePath, true, true);
                    } else {
                        OpenFileOAUtils.openFile(getActivity(), savePath, false, true);
                    }
                }
            });
        }
    }

    /**
     * Same as showBigImage, but the pages come from imageSecondlist.
     */
    private void showSecondBigImage(boolean fromNet, int index) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("imageList", (ArrayList<String>) imageSecondlist);
        bundle.putInt("index", index);
        if (fromNet) {
            bundle.putBoolean("fromNet", fromNet);
        } else {
            bundle.putBoolean("enableLongClick", false);
        }
        Intent intent = new Intent(getActivity(), ImageBrowseActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Id of the last second-list row that was tapped or long-pressed, read by its open and delete
     * actions.
     */
    protected String openSecondFileId;

    /**
     * Same as setListViewAdapaterAndEvent, but uses imageSecondlist, clickSecondItem,
     * openSecondFileId and downLoadSecondFile.
     */
    protected void setSecondListViewAdapaterAndEvent(ListView listView, final List<Map> files) {
        ToaAttachmentListAdapter oa = new ToaAttachmentListAdapter(getActivity(), files, filePrefix);
        listView.setAdapter(oa);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int i, long arg3) {
                Map map = files.get(i);
                String id = new BigDecimal(map.get("id").toString()).toPlainString();
                //获取真实id（Found possible scientific notation）
                String displayname = CommonUtil.isDataNull(map, "displayname");
                Map dataOne = new HashMap();
                dataOne.put("id", id);
                openSecondFileId = id;
                clickSecondItem = i;
                String filetype = (String) map.get("filetype");
                if (filetype.toLowerCase().contains(".jpg") || filetype.toLowerCase().contains(".jpeg") || filetype.toLowerCase().contains(".png")) {
                    //找到图片在图片列表中的位置
                    for(int k=0;k<imageSecondlist.size();k++){
                        String url = fileSecondBaseUrl + id;
                        if(imageSecondlist.get(k).equals(url)){
                            i=k;
                            break;
                        }
                    }
                    //显示网络图片
                    showSecondBigImage(true, i);

                } else {
                    //直接根据附件的id查询SP下载地址是否有, 如果有的话直接打开
                    if (SpUtils.get(fileSecondBaseUrl + openSecondFileId, "") != null && !"".equals(SpUtils.get(fileSecondBaseUrl + openSecondFileId, ""))) {
                        //打开文件操作
                        String localPath = SpUtils.get(fileSecondBaseUrl + openSecondFileId, "");
                        if (isHeng != null && isHeng.equals("1")) {
                            OpenFileOAUtils.openFile(getActivity(), localPath, true, true);
                        } else {
                            OpenFileOAUtils.openFile(getActivity(), localPath, false, true);
                        }
                    } else {
                        downLoadSecondFile(id, displayname);
                    }
                }

            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View view, int i, long arg3) {
                Map map = files.get(i);
                String id = new BigDecimal(map.get("id").toString()).toPlainString();
                //获取真实id（Found possible scientific notation）
                String displayname = CommonUtil.isDataNull(map, "displayname");
                Map dataOne = new HashMap();
                dataOne.put("id", id);
                openSecondFileId = id;
                clickSecondItem = i;
                final ImageView ivdown = view.findViewById(R.id.downIcon);
                if (SpUtils.get(fileSecondBaseUrl + openSecondFileId, "") != null && !"".equals(SpUtils.get(fileSecondBaseUrl + openSecondFileId, ""))) {
                    //SP中已有下载地址, 询问是否删除本地附件
                    new AlertDialog.Builder(getActivity())
                            .setMessage("确定要删除本地附件吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Deletes the saved file and then its key, so a later tap
                                    // downloads the file again.
                                    new File(SpUtils.get(fileSecondBaseUrl + openSecondFileId, "")).delete();
                                    SpUtils.remove(fileSecondBaseUrl + openSecondFileId);
                                    ivdown.setImageResource(R.mipmap.notdownload);
                                    Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).create().show();

                } else {
                    new AlertDialog.Builder(getActivity())
                            .setMessage("确定要下载附件吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    downLoadSecondFile(id, displayname);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).create().show();

                }
                return true;

            }
        });


    }

    /**
     * Mirrors downLoadFile for the second list: the same refused extensions, and
     * lv_second_attachment receives the icon update.
     */
    public void downLoadSecondFile(String id, String displayname) {
        String url = fileSecondBaseUrl + id;
        final int position = clickSecondItem;
        String localName = System.currentTimeMillis() + displayname;
        //包含 zip rar mp4 mp3 apk exe vsd xmind 不能查看
        if (!TextUtils.isEmpty(displayname) &&
                (displayname.toLowerCase().contains(".zip") ||
                        displayname.toLowerCase().contains(".rar") ||
                        displayname.toLowerCase().contains(".mp4") ||
                        displayname.toLowerCase().contains(".mp3") ||
                        displayname.toLowerCase().contains(".apk") ||
                        displayname.toLowerCase().contains(".exe") ||
                        displayname.toLowerCase().contains(".vsd") ||
                        displayname.toLowerCase().contains(".xmind"))) {
            String substring = displayname.substring(displayname.lastIndexOf("."));
            new android.support.v7.app.AlertDialog.Builder(getActivity())
                    .setTitle("")
                    .setCancelable(false)
                    .setMessage("暂不支持查看" + substring.toUpperCase() + "类型的文件")
                    .setNegativeButton("好的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
        } else {
            new DownLoadFileUtils().downloadFile(getActivity(), url, localName, new DownLoadCallBack() {
                @Override
                public void downLoadFinish(String savePath) {
                    // Row icon update for the second list, using the position captured before the
                    // download.
                    View child = lv_second_attachment.getChildAt(position - lv_second_attachment.getFirstVisiblePosition());
                    if (child != null) {
                        final ImageView ivdown = child.findViewById(R.id.downIcon);
                        ivdown.setImageResource(R.mipmap.downloaded);
                    }
                    // Stored under the same kind of key the second list's tap handler checks.
                    SpUtils.save(url, savePath);

                    if (isHeng != null && isHeng.equals("1")) {
                        OpenFileOAUtils.openFile(getActivity(), savePath, true, true);
                    } else {
                        OpenFileOAUtils.openFile(getActivity(), savePath, false, true);
                    }
                }
            });
        }
    }
    /**
     * The third argument matches the public method name mpmQueryTaskInfo below; keep the two in
     * step if either is renamed. qry_istaskfeedback "1" selects feedback records.
     */
    private void getMpmTaskFeedback(String orivalue){
        Map mpmmap = new HashMap<>();
        mpmmap.put("qry_taskid",orivalue);
        mpmmap.put("qry_istaskfeedback","1");
        mpmmap.put("qry_state","9");
        getData(RetroUtil.MPM+RetroUtil.mpmprojectTaskFeedbackList, "mpmQueryTaskInfo", mpmmap);
    }
    /**
     * Expects the result to contain a "dataList" list. An empty list gives a toast, and any other
     * list opens the feedback dialog.
     */
    public void mpmQueryTaskInfo(ResponseBean responseBean){
        tasktList = (List<Map>) responseBean.getResult().get("dataList");
        if (tasktList.size() == 0) {
            Toast.makeText(getActivity(), "暂无相关任务信息", Toast.LENGTH_SHORT).show();
        }else{
            popTaskShow();
        }
    }


    /**
     * Each call makes a new adapter and view on the shared builder. The window background is set
     * after builder.show, because the dialog window exists only then.
     */
    private void popTaskShow() {
        taskAdapter = new TaskAdapter(getContext(), tasktList);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog_product, null);
        builder.setView(view);
        ImageView imgclose = (ImageView) view.findViewById(R.id.imgclose);
        TextView tv_title = (TextView) view.findViewById(R.id.title_dialog);
        tv_title.setText("任务反馈信息");
        RecyclerView rv_projectinfo = (RecyclerView) view.findViewById(R.id.swiperecycle_product);
        rv_projectinfo.setAdapter(taskAdapter);
        rv_projectinfo.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        rv_projectinfo.setLayoutManager(new LinearLayoutManager(getActivity()));
        dialog = builder.show();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_dialog_white);
        // The close icon dismisses the dialog that this call just created and stored in the field.
        imgclose.setOnClickListener(v -> {
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Holder for one feedback row, looked up from layout_mpm_task_item.
     */
    public static class TaskHolder extends RecyclerView.ViewHolder {
        TextView tv_task_detail;
        TextView tv_responsible;
        TextView tv_task_progress;
        TextView tv_task_time;

        public TaskHolder(View itemView) {
            super(itemView);
            tv_task_detail = itemView.findViewById(R.id.tv_task_detail);
            tv_responsible = itemView.findViewById(R.id.tv_responsible);
            tv_task_progress = itemView.findViewById(R.id.tv_task_progress);
            tv_task_time = itemView.findViewById(R.id.tv_task_time);
        }
    }

    /**
     * Shows one feedback record per item, from the list handed to the constructor.
     */
    public class TaskAdapter extends RecyclerView.Adapter<TaskHolder> {

        Context context;
        private List<Map> maps;

        @Override
        public TaskHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_mpm_task_item, parent, false);
            return new TaskHolder(view);
        }

        @Override
        public void onBindViewHolder(TaskHolder holder, int position) {
            Map map = maps.get(position);
            holder.tv_task_detail.setText(CommonUtil.isDataNull(map, "taskfeedbackdetail"));
            // Shows the name with the code in brackets, for example "Li[1001]".
            holder.tv_responsible.setText(CommonUtil.isDataNull(map, "username")+"["+CommonUtil.isDataNull(map, "usercode")+"]");
            // A percent sign is appended, so "60" is shown as "60%".
            holder.tv_task_progress.setText(CommonUtil.isDataNull(map, "taskschedule")+"%");
            holder.tv_task_time.setText(CommonUtil.isDateNull(map, "submitdate"));
        }

        @Override
        public int getItemCount() {
            return maps.size();
        }

        public TaskAdapter(Context context, List<Map> maps) {
            this.context = context;
            this.maps = maps;
        }
    }

    /**
     * Same endpoint as the feedback query, but qry_istaskfeedback "0" selects gap-and-improvement
     * records, answered in mpmGapImproveTaskInfo.
     */
    private void getMpmTaskGapImprove(String orivalue){
        Map mpmmap = new HashMap<>();
        mpmmap.put("qry_taskid",orivalue);
        mpmmap.put("qry_istaskfeedback","0");
        mpmmap.put("qry_state","9");
        getData(RetroUtil.MPM+RetroUtil.mpmprojectTaskFeedbackList, "mpmGapImproveTaskInfo", mpmmap);
    }
    /**
     * Same contract as mpmQueryTaskInfo. An empty dataList gives a toast; otherwise the gap dialog
     * opens.
     */
    public void mpmGapImproveTaskInfo(ResponseBean responseBean){
        taskGapImproveList = (List<Map>) responseBean.getResult().get("dataList");
        if (taskGapImproveList.size() == 0) {
            Toast.makeText(getActivity(), "暂无相关差距与改进信息", Toast.LENGTH_SHORT).show();
        }else{
            popTaskGapImproveShow();
        }
    }

    /**
     * Builds the gap dialog like popTaskShow, replacing the shared builder's view and the stored
     * dialog.
     */
    private void popTaskGapImproveShow() {
        taskGapImproveAdapter = new TaskGapImproveAdapter(getContext(), taskGapImproveList);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog_product, null);
        builder.setView(view);
        ImageView imgclose = (ImageView) view.findViewById(R.id.imgclose);
        TextView tv_title = (TextView) view.findViewById(R.id.title_dialog);
        tv_title.setText("差距与改进信息");
        RecyclerView rv_projectinfo = (RecyclerView) view.findViewById(R.id.swiperecycle_product);
        rv_projectinfo.setAdapter(taskGapImproveAdapter);
        rv_projectinfo.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        rv_projectinfo.setLayoutManager(new LinearLayoutManager(getActivity()));
        dialog = builder.show();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_dialog_white);
        imgclose.setOnClickListener(v -> {
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
        });
        dialog.show();
    }
    /**
     * Holder for one gap row, looked up from layout_mpm_task_gap_item.
     */
    public static class TaskGapImproveHolder extends RecyclerView.ViewHolder {
        TextView tv_task_gap;
        TextView tv_responsible;
        TextView tv_task_improve;
        TextView tv_task_time;

        public TaskGapImproveHolder(View itemView) {
            super(itemView);
            tv_task_gap = itemView.findViewById(R.id.tv_task_gap);
            tv_responsible = itemView.findViewById(R.id.tv_responsible);
            tv_task_improve = itemView.findViewById(R.id.tv_task_improve);
            tv_task_time = itemView.findViewById(R.id.tv_task_time);
        }
    }

    /**
     * Each item shows gap analysis, the responsible user, the improvement plan and the submit
     * date.
     */
    public class TaskGapImproveAdapter extends RecyclerView.Adapter<TaskGapImproveHolder> {

        Context context;
        private List<Map> maps;

        @Override
        public TaskGapImproveHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_mpm_task_gap_item, parent, false);
            return new TaskGapImproveHolder(view);
        }

        @Override
        public void onBindViewHolder(TaskGapImproveHolder holder, int position) {
            Map map = maps.get(position);
            // Gap text comes from "gapanalysis" and the plan from "managerplan".
            holder.tv_task_gap.setText(CommonUtil.isDataNull(map, "gapanalysis"));
            holder.tv_responsible.setText(CommonUtil.isDataNull(map, "username")+"["+CommonUtil.isDataNull(map, "usercode")+"]");
            holder.tv_task_improve.setText(CommonUtil.isDataNull(map, "managerplan"));
            // The date goes through isDateNull rather than isDataNull, as in the feedback adapter.
            holder.tv_task_time.setText(CommonUtil.isDateNull(map, "submitdate"));
        }

        @Override
        public int getItemCount() {
            return maps.size();
        }

        public TaskGapImproveAdapter(Context context, List<Map> maps) {
            this.context = context;
            this.maps = maps;
        }
    }

}

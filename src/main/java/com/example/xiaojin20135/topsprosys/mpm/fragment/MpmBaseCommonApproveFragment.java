/*
 * Renders approval details that arrive as fragment arguments as a stack of tables inside
 * ll_parent, then shows two attachment lists whose rows either open images in a browser, open a
 * saved local copy, or download the file and then open it. onCreateView reads the arguments before
 * it calls initView, so dataMap, tabTitle and the download URL prefixes are set when the rows and
 * image lists are built. Some cells react to taps: they open text dialogs, open a linked document,
 * or request task lists through getData, whose result reaches mpmQueryTaskInfo or
 * mpmGapImproveTaskInfo (their names are the strings passed to getData); those methods fill a
 * dialog built with the shared builder. Downloaded files are remembered in SpUtils under the full
 * download URL, and that key links the tap, long-press, delete and download code. Project level,
 * project id and progress values found while building rows are posted on the default EventBus.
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
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.example.xiaojin20135.basemodule.fragment.base.BaseFragment;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.baseFragment.help.TypeConstant;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentAdapter;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentListView;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.mms.MmsApproveActivity;
import com.example.xiaojin20135.topsprosys.mms.model.DeptCodePojo;
import com.example.xiaojin20135.topsprosys.mms.model.LinePojo;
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
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * 基类通用详情fragment类
 */
public class MpmBaseCommonApproveFragment extends BaseFragment {
    protected static MpmBaseApproveFrament baseApproveFrament;
    public String methodName = "";//调用接口
    public String sourceId = "";
    public String approvalOpinionInfo = "";
    public String state = "";
    public LinearLayout ll_approval_opinion; //审批意见填写框
    public AttachmentListView lv_second_attachment; //第二次自评 附件列表
    public TextView tv_approval_opinion;//审批意见栏显示
    /**
     * Attachment records for the first list. initView overwrites this with the attachmentList
     * entry of dataMap, so it becomes null when that key is absent; the attachment step checks for
     * null and for an empty list before using it.
     */
    public List<Map> fileList = new ArrayList<>();
    /**
     * Records for the second attachment list. They are taken from the secondattachmentList entry
     * of dataMap and are null when that key is missing.
     */
    public List<Map> secondFileList = new ArrayList<>();
    public AttachmentAdapter attachmentAdapter;
    public RecyclerView bill_details_rv_list; //审批流程列表
    /**
     * Both showData and initView clear this container and then refill it, so whichever of them ran
     * last decides what is on screen.
     */
    public LinearLayout ll_parent; //审批内容动态布局
    public AttachmentListView lv_attachment; //附件列表
    /**
     * Position of the first-list row last tapped or long-pressed. downLoadFile copies it into a
     * final local before it starts, so the finish callback marks that row even if another row is
     * tapped while the download runs.
     */
    protected int clickItem = 0;
    /**
     * The same position record as clickItem, for the second attachment list, copied by
     * downLoadSecondFile.
     */
    protected int clickSecondItem = 0;
    protected String basePath;//远程数据服务器地址
    /**
     * Id of the first-list attachment last tapped or long-pressed. The SpUtils key for its saved
     * path is fileBaseUrl followed by this id, and the delete dialog reads this field when its
     * button is pressed, not when the dialog opens.
     */
    protected String openFileId; //点击的附件的id
    protected String openSecondFileId; //点击的附件的id
    TextView attachment_title1, attachment_title2;
    LinearLayout ll_attachment, ll_second_attachment;
    /**
     * Created once in onCreateView and reused by both task popups. Each popup calls setView with a
     * newly inflated view before show, so the popup shows whichever view was set last.
     */
    private AlertDialog.Builder builder;
    /**
     * The most recently shown task popup; the close icon of that popup dismisses it through this
     * field.
     */
    private AlertDialog dialog;
    private TaskAdapter taskAdapter;
    private TaskGapImproveAdapter taskGapImproveAdapter;
    /**
     * Feedback records from the last mpmQueryTaskInfo response; TaskAdapter holds this list by
     * reference.
     */
    private List<Map> tasktList;
    /**
     * Gap and improvement records from the last mpmGapImproveTaskInfo response, shown through
     * TaskGapImproveAdapter.
     */
    private List<Map> taskGapImproveList;
    /**
     * Raw value of the most recent cell keyed progress. initView does not reset it, so a value
     * found in one row carries into the ProgressModel posted after later rows.
     */
    private String progress;
    /**
     * Raw value of the most recent cell keyed explain; it follows the same carry-over rule as
     * progress.
     */
    private String infomation;
    private String projectlevel;
    /**
     * Comes from the isHeng argument. Only the string "1" selects the true orientation flag of
     * OpenFileOAUtils.openFile; null or any other value selects false.
     */
    private String isHeng = "0";
    /**
     * Passed on to each ToaAttachmentListAdapter built for the two attachment lists.
     */
    private String filePrefix = "";
    /**
     * Download URLs of the first list's image attachments, in list order. initView fills the list
     * and showBigImage hands the whole list to the image browser; the tap handler looks a URL up
     * here to find its index.
     */
    private List<String> imagelist = new ArrayList<>();
    private List<DeptCodePojo> deptCodePojos = new ArrayList<>();
    //附件下载根路径
    private String fileBaseUrl = "";
    /**
     * Download URLs of the second list's image attachments, built and used the same way as
     * imagelist.
     */
    private List<String> imageSecondlist = new ArrayList<>();
    //附件下载根路径
    private String fileSecondBaseUrl = "";
    /**
     * When this contains MpmProjectBidScore, initView relabels the two attachment headers as the
     * first and second self-evaluation.
     */
    private String tabTitle = "";
    /**
     * Detail map from the tabDetailMap argument. initView reads lineTableKey, the table data
     * stored under each key that lineTableKey names, and the two attachment lists from it.
     */
    Map dataMap = new HashMap<>();
    Unbinder unbinder;


    /**
     * Inflates the layout, binds views, reads the arguments and then builds the content. Reading
     * the arguments comes first because initView uses dataMap, tabTitle and fileBaseUrl. Since
     * initView runs here, the content is rebuilt each time the view is created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, contentView);
        // The shared dialog builder is bound to the hosting activity at view creation.
        builder = new AlertDialog.Builder(getActivity());

        // Arguments are read by key: filePrefix, tabDetailMap, basePath, tabTitle and isHeng.
        filePrefix = getArguments().getString("filePrefix");
        dataMap = (Map) getArguments().getSerializable("tabDetailMap");
        basePath = getArguments().getString("basePath");
        tabTitle = getArguments().getString("tabTitle");
        isHeng = getArguments().getString("isHeng");
        // basePath is joined without adding a separator, and both prefixes get the same value. As
        // a result, an attachment id that appears in both lists maps to the same SpUtils key and
        // shares one saved local copy.
        fileBaseUrl = basePath + "cbo/attachment/download?attachmentId=";//通过附件id获取url的地址
        fileSecondBaseUrl = basePath + "cbo/attachment/download?attachmentId=";//通过附件id获取url的地址

        //加载审批内容数据
        initView();
        return contentView;
    }

    /*
    * 显示新的详细数据
    * */

    public void showData(ResponseBean result) {
        ll_parent.removeAllViews();//清空原viewgroup
        // This local map shadows the dataMap field, so the field keeps the argument map and a
        // later initView still renders that map.
        Map dataMap = result.getResult();
        // Without lineTableKey, ll_parent stays empty after it has been cleared.
        if (dataMap.containsKey("lineTableKey")) {
            List tableKeyList =
                    (List) dataMap.get("lineTableKey");
            //多表循环
            for (int j = 0; j < tableKeyList.size(); j++) {
                // Each lineTableKey entry names the dataMap key that holds a table's rows, plus an
                // optional title. The title view is added before that table's rows.
                Map object =
                        (Map) tableKeyList.get(j);
                String key = CommonUtil.getTrimString(object, TypeConstant.KEY);
                String title = CommonUtil.getTrimString(object, TypeConstant.TITLE);
                if (!TextUtils.isEmpty(title)) {
                    View viewTitle = getLayoutInflater().inflate(R.layout.item_approve_title, null);
                    TextView tv_title = viewTitle.findViewById(R.id.tv_title);
                    tv_title.setText(title);
                    ll_parent.addView(viewTitle);
                }
                // The value under key is a list of rows, and each row is a list of cell maps with
                // fields such as disTitle, value, oriValue, color and extendfield3.
                List<List<?>> alldata = (List<List<?>>) dataMap.get(key);
                //一张表多行
                for (int k = 0; k < alldata.size(); k++) {
                    List<Map<String, String>> alldata_one = (List<Map<String, String>>) alldata.get(k);
                    // A new table view is inflated for each row, and the row's visible cells are
                    // added to it as children.
                    View line = getLayoutInflater().inflate(R.layout.item_approve_line, null);
                    TableLayout table = line.findViewById(R.id.table);
                    //一行的各列
                    for (int m = 0; m < alldata_one.size(); m++) {
                        Map<String, String> datas_one = alldata_one.get(m);
                        // A cell whose extendfield10 is "1" is skipped, so it gets no view and
                        // sets no colour.
                        boolean notShow = CommonUtil.isDataNull(datas_one, "extendfield10").equals("1");
                        if (!notShow) {
                            String color = CommonUtil.getTrimString(datas_one, "color");
                            String titleColor = CommonUtil.getTrimString(datas_one, "titleColor");
                            String keyColor = CommonUtil.getTrimString(datas_one, "keyColor");
                            //新建列的view对象
                            View item_light_matter = getLayoutInflater().inflate(R.layout.item_common_approve, null);
                            TextView tv_title = item_light_matter.findViewById(R.id.tv_title);
                            TextView tv_value = item_light_matter.findViewById(R.id.tv_value);
                            //有关联单据时，点击跳入对应单据的审批页面
                            LinePojo linePojo = JSON.parseObject(CommonUtil.isDataNull(datas_one, "extendfield3"), LinePojo.class);
                            if (linePojo != null && linePojo.getMobiledataaction() != null && !linePojo.getMobiledataaction().equals("")) {
                                tv_title.setText(linePojo.getTitleKey());
                                tv_value.setText(linePojo.getTitleValue());
                                tv_value.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The map sent to MmsApproveActivity as the Serializable
                                        // extra "map": state "2", id "-1", sourceid taken from the
                                        // cell's oriValue, dispdoctype from disTitle, and
                                        // sourcetype and mobiledataaction from the LinePojo.
                                        Bundle bundle = new Bundle();
                                        final Map map = new HashMap();
                                        map.put("state", "2");
                                        map.put("mobileform", "0");
                                        map.put("dispdoctype", CommonUtil.isDataNull(datas_one, "disTitle"));
                                        map.put("id", "-1");
                                        map.put("approvalopinion", "");
                                        map.put("PROGRESS", "1");
                                        map.put("sourcetype", linePojo.getSourcetype());
                                        map.put("mobiledataaction", linePojo.getMobiledataaction());
                                        map.put("sourceid", CommonUtil.isDataNull(datas_one, "oriValue"));
                                        bundle.putSerializable("map", (Serializable) map);
                                        Intent intent = new Intent(getActivity(), MmsApproveActivity.class);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                });
                                // Text selection is off for linked values and on for plain values,
                                // which lets plain values be copied.
                                tv_value.setTextIsSelectable(false);
                            } else {
                                tv_title.setText(datas_one.get("disTitle").toString());
                                tv_value.setText(datas_one.get("value").toString());
                                tv_value.setTextIsSelectable(true);
                            }
                            // color takes precedence: when it is set, only the value text is
                            // coloured and titleColor and keyColor are ignored. For example, color
                            // #FF0000 with titleColor #00FF00 gives a red value and a title in the
                            // default colour. Color.parseColor expects #RRGGBB or #AARRGGBB
                            // strings.
                            if (color.length() > 0)
                                tv_value.setTextColor(Color.parseColor(color));
                            else {
                                if (titleColor.length() > 0)
                                    tv_title.setTextColor(Color.parseColor(titleColor));
                                if (keyColor.length() > 0)
                                    tv_value.setTextColor(Color.parseColor(keyColor));
                            }
                            table.addView(item_light_matter);
                        }
                    }
                    // Each row table gets a 5-pixel margin on every side and full width.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(5, 5, 5, 5);
                    line.setLayoutParams(lp);
                    ll_parent.addView(line);
                }
            }
        }

    }

    /**
     * Builds ll_parent from the dataMap argument and then loads both attachment lists. Tables with
     * data get one collapsible item_common_approve_line block per row, and tables without data get
     * a single placeholder block.
     */
    public void initView() {
        ll_parent.removeAllViews();//清空原viewgroup
        // The image URL lists are cleared so that a repeated call does not add each image a second
        // time.
        imagelist.clear();
        imageSecondlist.clear();
        fileList = (List<Map>) dataMap.get("attachmentList");
        secondFileList = (List<Map>) dataMap.get("secondattachmentList");
        if (dataMap.containsKey("lineTableKey")) {
            List tableKeyList =
                    (List) dataMap.get("lineTableKey");
            //多表循环
            for (int j = 0; j < tableKeyList.size(); j++) {
                Map object =
                        (Map) tableKeyList.get(j);
                String key = CommonUtil.getTrimString(object, TypeConstant.KEY);
                String title = CommonUtil.getTrimString(object, TypeConstant.TITLE);
                List<List<?>> alldata;
                alldata = (List<List<?>>) dataMap.get(key);
                // A missing or empty row list for a key goes to the else branch, which adds one
                // "暂无相关数据" placeholder instead of rows.
                if (alldata != null && alldata.size() > 0) {
                    //一张表多行
                    for (int k = 0; k < alldata.size(); k++) {
                        List<Map<String, String>> alldata_one = (List<Map<String, String>>) alldata.get(k);
                        //新建table_one的view对象
                        View table_one = getLayoutInflater().inflate(R.layout.item_common_approve_line, null);
                        TextView emptyTableNet = table_one.findViewById(R.id.empty);
                        TableLayout table = table_one.findViewById(R.id.table);
                        ExpandableLayout meet_info_expand = (ExpandableLayout) table_one.findViewById(R.id.meet_info_expand);
                        //如果该行数据有标题则添加，没有则不添加
                        if (!TextUtils.isEmpty(title)) {
                            RelativeLayout meet_info_ll_click = (RelativeLayout) table_one.findViewById(R.id.mpm_info_ll_click);
                            ImageView mpm_info_arrow = (ImageView) table_one.findViewById(R.id.mpm_info_arrow);
                            // The arrow follows the state after the toggle: it rotates to -180
                            // degrees when the section is now expanded and back to 0 when it is
                            // collapsed, over 400 ms.
                            meet_info_ll_click.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //单击切换Expanded状态
                                    meet_info_expand.toggle();
                                    //如果切换状态后为true，则表示当前未折叠（即已展开），反之同理
                                    if (!meet_info_expand.isExpanded()) {
                                        mpm_info_arrow.animate().rotation(0).setDuration(400).start();
                                    } else {
                                        mpm_info_arrow.animate().rotation(-180).setDuration(400).start();
                                    }
                                }
                            });
                            TextView tv_title = (TextView) table_one.findViewById(R.id.tv_title);
                            tv_title.setText(title);
                        }
                        //一行的各列
                        for (int m = 0; m < alldata_one.size(); m++) {
                            // This is final because the tap listeners below capture it and read
                            // oriValue when tapped.
                            final Map<String, String> datas_one = (Map<String, String>) alldata_one.get(m);
                            boolean notShow = CommonUtil.isDataNull(datas_one, "extendfield10").equals("1");
                            if (!notShow) {
                                // The rewrite is stored back into the cell map inside dataMap. For
                                // example, "12.5元&" becomes "12.5万元". A second initView finds no
                                // "元&" left, so the value does not change again.
                                datas_one.put("value", CommonUtil.isDataNull(datas_one, "value").replace("元&", "万元"));
                                String color = CommonUtil.getTrimString(datas_one, "color");
                                String titleColor = CommonUtil.getTrimString(datas_one, "titleColor");
                                String keyColor = CommonUtil.getTrimString(datas_one, "keyColor");
                                //新建列的view对象
                                View item_light_matter = getLayoutInflater().inflate(R.layout.item_common_approve, null);
                                TextView tv_title = item_light_matter.findViewById(R.id.tv_title);
                                TextView tv_value = item_light_matter.findViewById(R.id.tv_value);
                                // Here the LinePojo only changes the displayed text. Unlike in
                                // showData, no listener that opens the linked document is
                                // attached.
                                LinePojo linePojo = JSON.parseObject(CommonUtil.isDataNull(datas_one, "extendfield3"), LinePojo.class);

                                // Cells keyed scoringrubric or scoredescription open a text dialog
                                // titled 评分细则 or 细则描述 with the cell's oriValue. Nothing happens
                                // when oriValue is empty.
                                if (CommonUtil.isDataNull(datas_one, "key").equals("scoringrubric")) {
                                    tv_value.setOnClickListener(view -> {
                                        if (!TextUtils.isEmpty(CommonUtil.isDataNull(datas_one, "oriValue"))) {
                                            showAlertDialog(getContext(), CommonUtil.isDataNull(datas_one, "oriValue"), "评分细则");
                                        }
                                    });
                                    tv_value.setTextIsSelectable(false);
                                }

                                if (CommonUtil.isDataNull(datas_one, "key").equals("scoredescription")) {
                                    tv_value.setOnClickListener(view -> {
                                        if (!TextUtils.isEmpty(CommonUtil.isDataNull(datas_one, "oriValue"))) {
                                            showAlertDialog(getContext(), CommonUtil.isDataNull(datas_one, "oriValue"), "细则描述");
                                        }
                                    });
                                    tv_value.setTextIsSelectable(false);
                                }


                                // This cell is matched by its display title rather than by key.
                                // Its oriValue is sent as the task id that getMpmTaskFeedback
                                // queries, and the response arrives in mpmQueryTaskInfo.
                                if (CommonUtil.isDataNull(datas_one, "disTitle").equals("任务反馈信息：")) {
                                    tv_value.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (!TextUtils.isEmpty(CommonUtil.isDataNull(datas_one, "oriValue"))) {
                                                getMpmTaskFeedback(CommonUtil.isDataNull(datas_one, "oriValue"));
                                            }
                                        }
                                    });
                                    tv_value.setTextIsSelectable(false);
                                }

                                // The gap-improvement cell is matched by title text in the same
                                // way, and its query result is handled by mpmGapImproveTaskInfo.
                                if (CommonUtil.isDataNull(datas_one, "disTitle").equals("差距改进信息：")) {
                                    tv_value.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (!TextUtils.isEmpty(CommonUtil.isDataNull(datas_one, "oriValue"))) {
                                                getMpmTaskGapImprove(CommonUtil.isDataNull(datas_one, "oriValue"));
                                            }
                                        }
                                    });
                                    tv_value.setTextIsSelectable(false);
                                }
                                if (linePojo != null && linePojo.getMobiledataaction() != null && !linePojo.getMobiledataaction().equals("")) {
                                    tv_title.setText(linePojo.getTitleKey());
                                    tv_value.setText(linePojo.getTitleValue());
                                    tv_value.setTextIsSelectable(false);
                                } else {
                                    tv_title.setText(datas_one.get("disTitle").toString());
                                    tv_value.setText(datas_one.get("value").toString());
                                    tv_value.setTextIsSelectable(true);
                                    // The project level is posted as a plain String event. When
                                    // both dispprojectlevel and dispprojectlevel2 are present, two
                                    // events are posted and projectlevel keeps the later value.
                                    if (CommonUtil.isDataNull(datas_one, "key").equals("dispprojectlevel")) { //项目等级
                                        projectlevel = datas_one.get("value").toString();
                                        EventBus.getDefault().post(projectlevel);

                                    }
                                    if (CommonUtil.isDataNull(datas_one, "key").equals("dispprojectlevel2")) { //项目等级
                                        projectlevel = datas_one.get("value").toString();
                                        EventBus.getDefault().post(projectlevel);

                                    }
                                }

                                // The same precedence applies as in showData: a non-empty color
                                // colours only the value and suppresses titleColor and keyColor.
                                if (color.length() > 0)
                                    tv_value.setTextColor(Color.parseColor(color));
                                else {
                                    if (titleColor.length() > 0)
                                        tv_title.setTextColor(Color.parseColor(titleColor));
                                    if (keyColor.length() > 0)
                                        tv_value.setTextColor(Color.parseColor(keyColor));
                                }
                                table.addView(item_light_matter);
                            }

                            // These checks sit outside the notShow test, so progress, explain and
                            // projectid are picked up even from cells hidden by extendfield10.
                            if (CommonUtil.isDataNull(datas_one, "key").equals("progress")) {
                                progress = CommonUtil.isDataNull(datas_one, "oriValue");
                            }
                            if (CommonUtil.isDataNull(datas_one, "key").equals("explain")) {
                                infomation = CommonUtil.isDataNull(datas_one, "oriValue");
                            }

                            if (CommonUtil.isDataNull(datas_one, "key").equals("projectid")) {
                                // A ProjectIdModel is posted for each projectid cell, carrying its
                                // oriValue.
                                EventBus.getDefault().post(new ProjectIdModel(CommonUtil.isDataNull(datas_one, "oriValue")));
                            }
                        }

                        // This runs once per row after its cells are processed. A null field is
                        // replaced by an empty string before posting; for example, progress "60"
                        // with no explain posts ProgressModel("60", ""). Because the fields
                        // persist, later rows post the same values again.
                        if (progress != null || infomation != null) {
                            if (progress == null) progress = "";
                            if (infomation == null) infomation = "";
                            EventBus.getDefault().post(new ProgressModel(progress, infomation));

                        }
                        //如果该行没有数据行，则显示为空，有则隐藏
                        if (table.getChildCount() <= 0) {
                            emptyTableNet.setVisibility(View.VISIBLE);
                        }
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Row blocks use a 20-pixel top margin, no bottom margin, and 5 pixels at
                        // the sides.
                        lp.setMargins(5, 20, 5, 0);
                        table_one.setLayoutParams(lp);
                        ll_parent.addView(table_one);
                    }
                } else {
                    // The placeholder uses the plain line layout with the title hidden and
                    // centred, non-bold text. ll_parent is turned white behind it.
                    View table_one = getLayoutInflater().inflate(R.layout.item_approve_line, null);
                    TableLayout table = table_one.findViewById(R.id.table);
                    View item_light_matter = getLayoutInflater().inflate(R.layout.item_common_approve, null);
                    TextView tv_title = item_light_matter.findViewById(R.id.tv_title);
                    TextView tv_value = item_light_matter.findViewById(R.id.tv_value);
                    tv_title.setVisibility(View.GONE);
                    tv_value.setText("暂无相关数据");
                    tv_value.setGravity(Gravity.CENTER);
                    tv_value.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    table.addView(item_light_matter);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.setMargins(5, 5, 5, 5);
                    table_one.setLayoutParams(lp);
                    ll_parent.addView(table_one);
                    ll_parent.setBackgroundColor(getResources().getColor(R.color.white));
                }
            }
            //附件加载
            if (fileList != null && fileList.size() > 0) {
                ll_attachment.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(tabTitle)) {
                    //mpm第一次自评
                    if (tabTitle.contains("MpmProjectBidScore")) {
                        attachment_title1.setText("附件信息-第一次自评");
                    }
                }
                Map fileMap;
                for (int i = 0; i < fileList.size(); i++) {
                    fileMap = fileList.get(i);
                    String fileType = (String) fileMap.get("filetype");
                    // Images are detected by a case-insensitive substring test on filetype, so
                    // both ".PNG" and ".png" match. Files of other types stay out of imagelist.
                    if (fileType.toLowerCase().contains(".jpg") || fileType.toLowerCase().contains(".jpeg") || fileType.toLowerCase().contains(".png")) {
                        // The id is normalised through BigDecimal so that an exponent form becomes
                        // plain digits; for example, "1.234E7" becomes "12340000". The same
                        // conversion in the tap handlers produces identical URLs.
                        BigDecimal fileid = new BigDecimal(fileMap.get("id").toString());
                        String filedetailid = fileid.toPlainString();//将id转换为String类型
                        String imgUrl = fileBaseUrl + filedetailid;
                        imagelist.add(imgUrl);
                    }
                }
                // The adapter and handlers are attached after imagelist is complete, so an image
                // tap can find its index in that list.
                setListViewAdapaterAndEvent(lv_attachment, fileList);
            }
            //第二次自评附件加载
            if (secondFileList != null && secondFileList.size() > 0) {
                ll_second_attachment.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(tabTitle)) {
                    //mpm第二次自评
                    if (tabTitle.contains("MpmProjectBidScore")) {
                        attachment_title2.setText("附件信息-第二次自评");
                    }
                }
                Map fileMap;
                for (int i = 0; i < secondFileList.size(); i++) {
                    fileMap = secondFileList.get(i);
                    String fileType = (String) fileMap.get("filetype");
                    if (fileType.toLowerCase().contains(".jpg") || fileType.toLowerCase().contains(".jpeg") || fileType.toLowerCase().contains(".png")) {
                        BigDecimal fileid = new BigDecimal(fileMap.get("id").toString());
                        String filedetailid = fileid.toPlainString();//将id转换为String类型
                        String imgUrl = fileSecondBaseUrl + filedetailid;
                        imageSecondlist.add(imgUrl);
                    }
                }
                setSecondListViewAdapaterAndEvent(lv_second_attachment, secondFileList);
            }
        }
    }


    // 展示大图
    private void showBigImage(boolean fromNet, int index) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("imageList", (ArrayList) imagelist);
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
     * 获得ListView的 适配器和响应事件
     */
    protected void setListViewAdapaterAndEvent(ListView listview, final List<Map> list) {
        ToaAttachmentListAdapter toaAttachmentListAdapter = new ToaAttachmentListAdapter(getActivity(), list, filePrefix);
        listview.setAdapter(toaAttachmentListAdapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map recordMap = (Map) list.get(position);
                BigDecimal attachmentId = new BigDecimal(recordMap.get("id").toString());
                String attachmentDetailId = attachmentId.toPlainString();//将id转换为String类型
                String displayname = CommonUtil.isDataNull(recordMap, "displayname");
                Map map = new HashMap();
                map.put("id", attachmentDetailId);
                openFileId = attachmentDetailId;
                clickItem = position;
                String fileType = (String) recordMap.get("filetype");
                if (fileType.toLowerCase().contains(".jpg") || fileType.toLowerCase().contains(".jpeg") || fileType.toLowerCase().contains(".png")) {
                    // The list position is converted to an imagelist position because imagelist
                    // skips non-images. For example, with attachments [doc, img1, img2], tapping
                    // img2 at position 2 finds its URL at index 1. If the URL is not found, the
                    // list position is kept.
                    int index = position;
                    for (int i = 0; i < imagelist.size(); i++) {
                        String imgUrl = fileBaseUrl + attachmentDetailId;
                        if (imagelist.get(i).equals(imgUrl)) {
                            index = i;
                            break;
                        }
                    }
                    showBigImage(true, index);
                } else {
                    //查看本地文件
                    if (SpUtils.get(fileBaseUrl + openFileId, "") != null && !"".equals(SpUtils.get(fileBaseUrl + openFileId, ""))) {
                        String filepath = SpUtils.get(fileBaseUrl + openFileId, "");
                        if (isHeng != null && isHeng.equals("1")) {
                            //横屏 true
                            OpenFileOAUtils.openFile(getActivity(), filepath, true, true);
                        } else {
                            //竖屏
                            OpenFileOAUtils.openFile(getActivity(), filepath, false, true);
                        }
                    } else {
                        downLoadFile(attachmentDetailId, displayname);
                    }
                }
            }

        });
        // Returning true consumes the long press, so the item tap handler does not also run for
        // the same gesture.
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                Map recordMap = (Map) list.get(position);
                final BigDecimal fileid = new BigDecimal(recordMap.get("id").toString());
                final String filedetailid = fileid.toPlainString();//将id转换为String类型
                final String displayname = CommonUtil.isDataNull(recordMap, "displayname");
                Map map = new HashMap();
                map.put("id", filedetailid);
                openFileId = filedetailid;
                clickItem = position;
                // This row's download icon is kept so that a confirmed delete can switch it back
                // to the not-downloaded image.
                final ImageView imDown = view.findViewById(R.id.downIcon);
                //本地文件已存在则询问是否删除，否则询问是否下载
                if (SpUtils.get(fileBaseUrl + openFileId, "") != null && !"".equals(SpUtils.get(fileBaseUrl + openFileId, ""))) {
                    new AlertDialog.Builder(getActivity()).setMessage("确定要删除本地附件吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // The key is built from openFileId as it stands when "确定" is
                                    // pressed. The local file and its saved path are removed, so
                                    // the next tap downloads the file again.
                                    new File(SpUtils.get(fileBaseUrl + openFileId, "")).delete();
                                    SpUtils.remove(fileBaseUrl + openFileId);
                                    imDown.setImageResource(R.mipmap.notdownload);
                                    Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                }
                            }).create().show();
                } else {
                    // With no saved path, confirming the dialog starts the same download that a
                    // normal tap would start.
                    new AlertDialog.Builder(getActivity()).setMessage("确定要下载附件吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    downLoadFile(filedetailid, displayname);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                }
                            }).create().show();
                }

                return true;
            }
        });

    }

    /**
     * Downloads one first-list attachment and opens it, unless its name marks a type that cannot
     * be viewed. The local name is the current millisecond count followed by the display name, so
     * repeated downloads of the same file get distinct names.
     */
    public void downLoadFile(String fileid, String displayname) {
        String url = fileBaseUrl + fileid;
        final int position = clickItem;
        String nameTemp = System.currentTimeMillis() + displayname;
        // The test checks substrings of the lowercased display name. A match shows a
        // non-cancelable notice and skips the download. The suffix runs from the last dot and is
        // uppercased; for example, "report.Zip" gives ".ZIP".
        if (!TextUtils.isEmpty(displayname) && (displayname.toLowerCase().contains(".zip") ||
                displayname.toLowerCase().contains(".rar") ||
                displayname.toLowerCase().contains(".mp4") ||
                displayname.toLowerCase().contains(".mp3") ||
                displayname.toLowerCase().contains(".apk") ||
                displayname.toLowerCase().contains(".exe") ||
                displayname.toLowerCase().contains(".vsd") ||
                displayname.toLowerCase().contains(".xmind"))) {
            String suffix = displayname.substring(displayname.lastIndexOf("."));
            new android.support.v7.app.AlertDialog.Builder(this.getActivity())
                    .setTitle("")
                    .setCancelable(false)
                    .setMessage("暂不支持查看" + suffix.toUpperCase() + "类型的文件")
                    .setNegativeButton("好的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
        } else {
            new DownLoadFileUtils().downloadFile(this.getActivity(), url, nameTemp, new DownLoadCallBack() {
                @Override
                public void downLoadFinish(String localPath) {
                    // position is the row tapped before the download started; its icon is
                    // switched to downloaded while that row is on screen.
                    View child = lv_attachment.getChildAt(position - lv_attachment.getFirstVisiblePosition());
                    if (child != null) {
                        ImageView downLoadIcon = (ImageView) child.findViewById(R.id.downIcon);
                        downLoadIcon.setImageResource(R.mipmap.downloaded);
                    }
                    // The path is stored under url, which equals fileBaseUrl plus fileid, so later
                    // taps on this row open the saved file instead of downloading it again.
                    SpUtils.save(url, localPath);
                    if (isHeng != null && isHeng.equals("1")) {
                        OpenFileOAUtils.openFile(getActivity(), localPath, true, true);
                    } else {
                        OpenFileOAUtils.openFile(getActivity(), localPath, false, true);
                    }
                }
            });
        }

    }

    /**
     * second attachment
     */
    private void showSecondBigImage(boolean fromNet, int index) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("imageList", (ArrayList) imageSecondlist);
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
     * 获得ListView的 适配器和响应事件
     */
    protected void setSecondListViewAdapaterAndEvent(ListView listview, final List<Map> list) {
        ToaAttachmentListAdapter toaAttachmentListAdapter = new ToaAttachmentListAdapter(getActivity(), list, filePrefix);
        listview.setAdapter(toaAttachmentListAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map recordMap = (Map) list.get(position);
                BigDecimal attachmentId = new BigDecimal(recordMap.get("id").toString());
                String attachmentDetailId = attachmentId.toPlainString();//将id转换为String类型
                String displayname = CommonUtil.isDataNull(recordMap, "displayname");
                Map map = new HashMap();
                map.put("id", attachmentDetailId);
                openSecondFileId = attachmentDetailId;
                clickSecondItem = position;
                String fileType = (String) recordMap.get("filetype");
                if (fileType.toLowerCase().contains(".jpg") || fileType.toLowerCase().contains(".jpeg") || fileType.toLowerCase().contains(".png")) {
                    // As in the first list, the position is mapped into imageSecondlist because
                    // that list holds only image attachments.
                    int index = position;
                    for (int i = 0; i < imageSecondlist.size(); i++) {
                        String imgUrl = fileSecondBaseUrl + attachmentDetailId;
                        if (imageSecondlist.get(i).equals(imgUrl)) {
                            index = i;
                            break;
                        }
                    }
                    showSecondBigImage(true, index);
                } else {
                    //查看本地文件
                    if (SpUtils.get(fileSecondBaseUrl + openSecondFileId, "") != null && !"".equals(SpUtils.get(fileSecondBaseUrl + openSecondFileId, ""))) {
                        String filepath = SpUtils.get(fileSecondBaseUrl + openSecondFileId, "");
                        if (isHeng != null && isHeng.equals("1")) {
                            //横屏 true
                            OpenFileOAUtils.openFile(getActivity(), filepath, true, true);
                        } else {
                            //竖屏
                            OpenFileOAUtils.openFile(getActivity(), filepath, false, true);
                        }
                    } else {
                        downLoadSecondFile(attachmentDetailId, displayname);
                    }
                }
            }

        });
        // The long press is consumed in the same way and offers deletion of the saved copy or a
        // download.
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                Map recordMap = (Map) list.get(position);
                final BigDecimal fileid = new BigDecimal(recordMap.get("id").toString());
                final String filedetailid = fileid.toPlainString();//将id转换为String类型
                final String displayname = CommonUtil.isDataNull(recordMap, "displayname");
                Map map = new HashMap();
                map.put("id", filedetailid);
                openSecondFileId = filedetailid;
                clickSecondItem = position;
                final ImageView imDown = view.findViewById(R.id.downIcon);
                //本地文件已存在则询问是否删除，否则询问是否下载
                if (SpUtils.get(fileSecondBaseUrl + openSecondFileId, "") != null && !"".equals(SpUtils.get(fileSecondBaseUrl + openSecondFileId, ""))) {
                    new AlertDialog.Builder(getActivity()).setMessage("确定要删除本地附件吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Removing the local file and its saved path for the second
                                    // list makes the next tap on that row download it again.
                                    new File(SpUtils.get(fileSecondBaseUrl + openSecondFileId, "")).delete();
                                    SpUtils.remove(fileSecondBaseUrl + openSecondFileId);
                                    imDown.setImageResource(R.mipmap.notdownload);
                                    Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                }
                            }).create().show();
                } else {
                    new AlertDialog.Builder(getActivity()).setMessage("确定要下载附件吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    downLoadSecondFile(filedetailid, displayname);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                }
                            }).create().show();
                }

                return true;
            }
        });

    }

    /**
     * Second-list counterpart of downLoadFile. It applies the same unsupported-type rule and
     * timestamped name, and after a download it updates lv_second_attachment and stores the path
     * under fileSecondBaseUrl plus the id.
     */
    public void downLoadSecondFile(String fileid, String displayname) {
        String url = fileSecondBaseUrl + fileid;
        final int position = clickSecondItem;
        String nameTemp = System.currentTimeMillis() + displayname;
        if (!TextUtils.isEmpty(displayname) && (displayname.toLowerCase().contains(".zip") ||
                displayname.toLowerCase().contains(".rar") ||
                displayname.toLowerCase().contains(".mp4") ||
                displayname.toLowerCase().contains(".mp3") ||
                displayname.toLowerCase().contains(".apk") ||
                displayname.toLowerCase().contains(".exe") ||
                displayname.toLowerCase().contains(".vsd") ||
                displayname.toLowerCase().contains(".xmind"))) {
            String suffix = displayname.substring(displayname.lastIndexOf("."));
            new android.support.v7.app.AlertDialog.Builder(this.getActivity())
                    .setTitle("")
                    .setCancelable(false)
                    .setMessage("暂不支持查看" + suffix.toUpperCase() + "类型的文件")
                    .setNegativeButton("好的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
        } else {
            new DownLoadFileUtils().downloadFile(this.getActivity(), url, nameTemp, new DownLoadCallBack() {
                @Override
                public void downLoadFinish(String localPath) {
                    // position is the second list's row tapped before the download started; it
                    // is marked downloaded while on screen.
                    View child = lv_second_attachment.getChildAt(position - lv_second_attachment.getFirstVisiblePosition());
                    if (child != null) {
                        ImageView downLoadIcon = (ImageView) child.findViewById(R.id.downIcon);
                        downLoadIcon.setImageResource(R.mipmap.downloaded);
                    }
                    SpUtils.save(url, localPath);
                    if (isHeng != null && isHeng.equals("1")) {
                        OpenFileOAUtils.openFile(getActivity(), localPath, true, true);
                    } else {
                        OpenFileOAUtils.openFile(getActivity(), localPath, false, true);
                    }
                }
            });
        }
    }

    /**
     * Requests task feedback records. The parameter is sent as qry_taskid with qry_istaskfeedback
     * "1" and qry_state "9"; the gap-improvement request uses the same endpoint with
     * qry_istaskfeedback "0".
     */
    private void getMpmTaskFeedback(String projectId) {
        Map map = new HashMap();
        map.put("qry_taskid", projectId);
        map.put("qry_istaskfeedback", "1");
        map.put("qry_state", "9");
        getData(RetroUtil.MPM + RetroUtil.mpmprojectTaskFeedbackList, "mpmQueryTaskInfo", map);
    }

    /**
     * Handles the feedback response named in getMpmTaskFeedback. An empty dataList shows a toast;
     * otherwise the list is stored and shown in a popup.
     */
    public void mpmQueryTaskInfo(ResponseBean responseBean) {
        Map dataMap = responseBean.getResult();
        tasktList = (List) dataMap.get("dataList");
        if (tasktList.size() == 0) {
            Toast.makeText(getActivity(), "暂无相关任务信息", Toast.LENGTH_SHORT).show();
        } else {
            popTaskShow();
        }
    }

    /**
     * Builds the feedback popup from the shared builder. The window background is set after the
     * popup is shown, and the close icon dismisses the popup held in the dialog field.
     */
    private void popTaskShow() {
        taskAdapter = new TaskAdapter(getContext(), tasktList);

        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_dialog_product, null);
        builder.setView(view);
        ImageView imgclose = view.findViewById(R.id.imgclose);
        TextView title_dialog = view.findViewById(R.id.title_dialog);
        title_dialog.setText("任务反馈信息");
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.swiperecycle_product);
        recyclerView.setAdapter(taskAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        dialog = builder.show();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_dialog_white);
        imgclose.setOnClickListener(v -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }


    /**
     * Requests gap and improvement records for the task id. Only qry_istaskfeedback "0" and the
     * handler name differ from getMpmTaskFeedback.
     */
    private void getMpmTaskGapImprove(String projectId) {
        Map map = new HashMap();
        map.put("qry_taskid", projectId);
        map.put("qry_istaskfeedback", "0");
        map.put("qry_state", "9");
        getData(RetroUtil.MPM + RetroUtil.mpmprojectTaskFeedbackList, "mpmGapImproveTaskInfo", map);
    }

    /**
     * Handles the gap-improvement response. An empty dataList shows a toast; otherwise the records
     * are shown in a popup.
     */
    public void mpmGapImproveTaskInfo(ResponseBean responseBean) {
        Map dataMap = responseBean.getResult();
        taskGapImproveList = (List) dataMap.get("dataList");
        if (taskGapImproveList.size() == 0) {
            Toast.makeText(getActivity(), "暂无相关差距与改进信息", Toast.LENGTH_SHORT).show();
        } else {
            popTaskGapImproveShow();
        }
    }

    /**
     * Builds the gap-improvement popup the same way as popTaskShow, but with its own title and
     * adapter.
     */
    private void popTaskGapImproveShow() {
        taskGapImproveAdapter = new TaskGapImproveAdapter(getContext(), taskGapImproveList);
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_dialog_product, null);
        builder.setView(view);
        ImageView imgclose = view.findViewById(R.id.imgclose);
        TextView title_dialog = view.findViewById(R.id.title_dialog);
        title_dialog.setText("差距与改进信息");
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.swiperecycle_product);
        recyclerView.setAdapter(taskGapImproveAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        dialog = builder.show();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_dialog_white);
        imgclose.setOnClickListener(v -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }


    /**
     * Left empty; the views and their tap handlers are set up in initView and the attachment setup
     * methods.
     */
    @Override
    protected void initEvents(View rootView) {

    }

    /**
     * Lists feedback records in the popup, binding one map per row. It keeps the list passed in by
     * reference.
     */
    public class TaskAdapter extends RecyclerView.Adapter<TaskHolder> {


        private List<Map> maps;
        Context context;


        @Override
        public TaskHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_mpm_task_item, parent, false);
            return new TaskHolder(view);
        }

        @Override
        public void onBindViewHolder(TaskHolder holder, int position) {
            Map itemMap = maps.get(position);
            holder.tv_task_detail.setText(CommonUtil.isDataNull(itemMap, "taskfeedbackdetail"));
            // The responsible person is shown as username followed by usercode in square brackets;
            // for example, user "u" with code "7" shows "u[7]".
            holder.tv_responsible.setText(CommonUtil.isDataNull(itemMap, "username") + "[" + CommonUtil.isDataNull(itemMap, "usercode") + "]");
            // taskschedule is shown with a percent sign appended, so "60" displays as "60%".
            holder.tv_task_progress.setText(CommonUtil.isDataNull(itemMap, "taskschedule") + "%");
            holder.tv_task_time.setText(CommonUtil.isDateNull(itemMap, "submitdate"));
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
     * Looks up the four feedback text views once per inflated row so that binding can reuse them.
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
     * Lists gap and improvement records: gap analysis, the responsible person, the improvement
     * plan and the submit date.
     */
    public class TaskGapImproveAdapter extends RecyclerView.Adapter<TaskGapImproveHolder> {


        private List<Map> maps;
        Context context;


        @Override
        public TaskGapImproveHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_mpm_task_gap_item, parent, false);
            return new TaskGapImproveHolder(view);
        }

        @Override
        public void onBindViewHolder(TaskGapImproveHolder holder, int position) {
            Map itemMap = maps.get(position);
            holder.tv_task_gap.setText(CommonUtil.isDataNull(itemMap, "gapanalysis"));
            // The responsible person uses the same name[code] form as the feedback list.
            holder.tv_responsible.setText(CommonUtil.isDataNull(itemMap, "username") + "[" + CommonUtil.isDataNull(itemMap, "usercode") + "]");
            holder.tv_task_improve.setText(CommonUtil.isDataNull(itemMap, "managerplan"));
            holder.tv_task_time.setText(CommonUtil.isDateNull(itemMap, "submitdate"));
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


    /**
     * Holds the four text views of a gap and improvement row, looked up once when the row is
     * inflated.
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
     * onCreateView inflates whatever this returns, so a subclass can replace the layout by
     * overriding this method.
     */
    public int getLayoutId() {
        return R.layout.mpm_base_common_content_fragment;
    }

    /**
     * Left empty; the content is built by the no-argument initView, which onCreateView calls.
     */
    @Override
    protected void initView(View rootView) {
    }

}

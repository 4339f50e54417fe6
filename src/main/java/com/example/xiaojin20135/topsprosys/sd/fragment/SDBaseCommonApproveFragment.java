/*
 * Renders an approval record's detail as a stack of cards inside ll_parent and manages its
 * attachment list. onCreateView reads the "tabDetailMap" argument (and its "attachmentList"),
 * "basePath", "filePrefix" and "isHeng", then calls initView(), which walks "lineTableKey" to
 * build one collapsible card per row group. While building, it posts project level, project id and
 * progress values on the default EventBus, and wires rows with certain fixed titles to fetch
 * product, product-change, task or task-feedback data through BaseFragment's getData, whose
 * handlers fill a list and show it in a RecyclerView dialog built from one shared builder.
 * Attachment taps open images in ImageBrowseActivity by their index in imagelist, open other files
 * from a local path stored in SpUtils under their download URL, or download them first. showData
 * is a second renderer for a ResponseBean that reuses the same row layout without the collapsible
 * cards or the four fetch handlers.
 */
package com.example.xiaojin20135.topsprosys.sd.fragment;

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

import butterknife.BindView;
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
import com.example.xiaojin20135.topsprosys.mpm.fragment.MpmBaseApproveFrament;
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
 * Builds all of its content by hand from plain maps rather than from model classes, so every key
 * read below ("disTitle", "value", "oriValue", "extendfield3", "extendfield10", "color" and so on)
 * must match what the server sends. The string passed as the second argument to getData matches
 * the name of a public handler method in this class.
 */
public class SDBaseCommonApproveFragment extends BaseFragment {

    /**
     * Stays hidden unless an attachment list with at least one entry is found; initView and
     * showData make it visible.
     */
    @BindView(R.id.ll_attachment)
    LinearLayout ll_attachment;
    /**
     * Receives every generated card. It is cleared at the start of both renderers so that a second
     * render replaces the cards instead of appending a second copy.
     */
    @BindView(R.id.ll_parent)
    public LinearLayout ll_parent;
    /**
     * Attachment list; downLoadFile later looks up a row in it by child index to switch that row's
     * download icon.
     */
    @BindView(R.id.lv_attachment)
    public AttachmentListView lv_attachment;
    public LinearLayout ll_approval_opinion;
    public TextView tv_approval_opinion;

    protected static MpmBaseApproveFrament baseApproveFrament;
    public String methodName = "";

    public String sourceId = "";
    public String approvalOpinionInfo = "";
    public String state = "";

    /**
     * Holds the ButterKnife binding created in onCreateView for the bound views above.
     */
    Unbinder unbinder;
    /**
     * Attachment maps taken from the "attachmentList" entry of tabDetailMap. The code here reads
     * "id", "filetype" and "displayname" from each entry, and "filetype" is cast to String and
     * lower-cased, so it must be present for every entry.
     */
    public List<Map> fileList = new ArrayList<>();
    /**
     * Position of the most recently tapped or long-pressed attachment row. downLoadFile copies it
     * when a download starts, so the icon update targets the row that started the download.
     */
    protected int clickItem = 0;
    public AttachmentAdapter attachmentAdapter;
    /**
     * One builder shared by the three dialog methods. Each of them replaces the builder's view
     * with setView before showing, so only the content of the latest request is shown.
     */
    private AlertDialog.Builder builder;
    /**
     * The dialog most recently shown by one of the dialog methods; its close icon dismisses
     * whichever dialog this field holds when tapped.
     */
    private AlertDialog dialog;
    /**
     * Server root taken from the "basePath" argument; the attachment download URLs are built by
     * appending a fixed path to it.
     */
    protected String basePath;
    public RecyclerView bill_details_rv_list;
    private ProductAdapter productAdapter;
    /**
     * The "dataList" from the latest product or product-change response; replaced on each response
     * and handed to a new ProductAdapter.
     */
    private List<Map> productList;
    private TaskAdapter taskAdapter;
    /**
     * The "dataList" from the latest task response, shown by popTaskShow.
     */
    private List<Map> tasktList;
    private TaskFeedBackAdapter taskFeedBackAdapter;
    /**
     * The "dataList" from the latest task-feedback response, shown by popTaskFeedBaCKShow.
     */
    private List<Map> taskFeedBackList;
    /**
     * Last value read from a row whose key is "dispprojectlevel" or "dispprojectlevel2"; each such
     * value is also posted as a String event on the default EventBus.
     */
    private String projectlevel;

    /**
     * Gathered from rows keyed "progress" and "explain". Neither is cleared inside initView, so
     * once set they carry over to later groups and are posted again in each later group's
     * ProgressModel.
     */
    private String progress;
    private String infomation;

    /**
     * Controls the first boolean passed to OpenFileOAUtils.openFile, which is true only when this
     * equals "1". It starts as "0" but is overwritten from the arguments and may become null,
     * which is why every use checks for null first.
     */
    private String isHeng = "0";
    /**
     * The order matters: views must be bound and the arguments read before initView(), because
     * initView uses ll_parent, dataMap, fileList, filePrefix and fileBaseUrl. getArguments() must
     * be non-null and carry "tabDetailMap", since dataMap.get is called on it directly.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);

        // Created once per view so the three dialog methods can reuse it with the current activity
        // as context.
        builder = new AlertDialog.Builder(getActivity());
        filePrefix = getArguments().getString("filePrefix");
        dataMap = (Map)getArguments().getSerializable("tabDetailMap");
        // Read before initView so the attachment block there can fill imagelist and set up
        // lv_attachment from it.
        fileList = (List)dataMap.get("attachmentList");
        basePath = getArguments().getString("basePath");
        isHeng = getArguments().getString("isHeng");
        // The download URL prefix. With basePath "B/" it becomes
        // "B/cbo/attachment/download?attachmentId=", and attachment id 42 appended gives
        // "B/cbo/attachment/download?attachmentId=42"; the same string is the SpUtils key under
        // which a downloaded file's local path is saved.
        fileBaseUrl = basePath+"cbo/attachment/download?attachmentId=";

        initView();
        return view;
    }

    /**
     * Supplies the layout inflated in onCreateView. Any layout returned here must contain
     * ll_parent, ll_attachment and lv_attachment, since ButterKnife binds them as required views.
     */
    public int getLayoutId() {
        return R.layout.mpm_base_common_content_fragment;
    }

    /**
     * Left empty; the content is built by the no-argument initView() that onCreateView calls after
     * reading the arguments.
     */
    @Override
    protected void initView(View contentView) {

    }

    /**
     * Left empty; click handling is attached while the rows and attachment list are built.
     */
    @Override
    protected void initEvents(View contentView) {

    }

    /**
     * Renders from a ResponseBean result instead of the arguments map. Compared with initView it
     * adds a plain header per titled entry, uses item_approve_line cards without collapse or empty
     * text, wires only the extendfield3 link, posts nothing on EventBus, and only appends image
     * URLs to imagelist without setting the attachment adapter.
     */
    public void showData(ResponseBean result) {
        ll_parent.removeAllViews();

        // This local map shadows the field of the same name, so the field keeps the map loaded
        // from the arguments.
        Map dataMap = result.getResult();
        // "lineTableKey" lists entries whose KEY names another entry of the same map; that entry
        // is a list of groups, each group a list of row maps, and each group becomes one card.
        if (dataMap.containsKey("lineTableKey")) {
            List<Map> lineTable = (List) dataMap.get("lineTableKey");
            for (int i = 0; i < lineTable.size(); i++) {
                Map childMap = lineTable.get(i);
                String key = CommonUtil.getTrimString(childMap, TypeConstant.KEY);
                String title = CommonUtil.getTrimString(childMap, TypeConstant.TITLE);
                // A header view is added only for entries with a non-empty TITLE; entries without
                // one produce cards with no header.
                if (!TextUtils.isEmpty(title)) {
                    final View headerView = getLayoutInflater().inflate(R.layout.item_approve_title, null);
                    TextView lineTitle = headerView.findViewById(R.id.tv_title);
                    lineTitle.setText(title);
                    ll_parent.addView(headerView);
                }

                // Here the list under the entry's KEY is iterated directly, with no null or empty
                // check, unlike initView.
                List<Object> childDatas = (List<Object>) dataMap.get(key);
                for (int childIndex = 0; childIndex < childDatas.size(); childIndex++) {
                    List<Map> lineData = (List<Map>) childDatas.get(childIndex);
                    final View lineView = getLayoutInflater().inflate(R.layout.item_approve_line, null);
                    TableLayout lineLayout = lineView.findViewById(R.id.table);


                    for (int dataIndex = 0; dataIndex < lineData.size(); dataIndex++) {
                        final Map dataMap1 = lineData.get(dataIndex);
                        // A row whose "extendfield10" is "1" is skipped and produces no view; any
                        // other value, including a missing one, shows the row.
                        String proposerName = CommonUtil.isDataNull(dataMap1, "extendfield10");

                        if (!proposerName.equals("1")) {

                            String valueColor = CommonUtil.getTrimString(dataMap1, "color");
                            String titleColor = CommonUtil.getTrimString(dataMap1, "titleColor");
                            String keyColor = CommonUtil.getTrimString(dataMap1, "keyColor");

                            View targetView = getLayoutInflater().inflate(R.layout.item_common_approve, null);
                            TextView tvTitle = targetView.findViewById(R.id.tv_title);
                            TextView tvKey = targetView.findViewById(R.id.tv_value);


                            // "extendfield3" holds JSON for a LinePojo. When it parses and carries
                            // a non-empty mobiledataaction, the row shows the pojo's titleKey and
                            // titleValue and tapping the value opens MmsApproveActivity; a null
                            // pojo or empty action falls through to the plain branch.
                            LinePojo linePojo = JSON.parseObject(CommonUtil.isDataNull(dataMap1, "extendfield3"), LinePojo.class);
                            String action = linePojo == null ? null : linePojo.getMobiledataaction();
                            if (action != null && !action.equals("")) {
                                tvTitle.setText(linePojo.getTitleKey());
                                tvKey.setText(linePojo.getTitleValue());
                                tvKey.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Builds the single "map" extra that MmsApproveActivity
                                        // receives: fixed state "2", mobileform "0", id "-1" and
                                        // PROGRESS "1", plus the linked document's sourcetype,
                                        // mobiledataaction and oriValue as sourceid. The HashMap
                                        // is Serializable, which is what lets it go into the
                                        // Bundle.
                                        Bundle bundle = new Bundle();
                                        Map map = new HashMap();
                                        map.put("state", "2");
                                        map.put("mobileform", "0");
                                        map.put("dispdoctype", CommonUtil.isDataNull(dataMap1, "disTitle"));
                                        map.put("id", "-1");
                                        map.put("approvalopinion", "");
                                        map.put("PROGRESS", "1");
                                        map.put("sourcetype", linePojo.getSourcetype());
                                        map.put("mobiledataaction", linePojo.getMobiledataaction());
                                        map.put("sourceid", CommonUtil.isDataNull(dataMap1, "oriValue"));
                                        bundle.putSerializable("map", (Serializable) map);
                                        Intent intent = new Intent(getActivity(), MmsApproveActivity.class);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                });
                                // Linked values have text selection turned off while plain values
                                // have it on, so plain values can be selected and copied.
                                tvKey.setTextIsSelectable(false);
                            } else {
                                // Both keys are read with toString(), so every shown row map in
                                // this branch must contain "disTitle" and "value".
                                tvTitle.setText(dataMap1.get("disTitle").toString());
                                tvKey.setText(dataMap1.get("value").toString());
                                tvKey.setTextIsSelectable(true);
                            }


                            //字体颜色
                            if (valueColor.length() > 0) {
                                // "color" takes precedence and colours only the value;
                                // "titleColor" and "keyColor" are applied only when "color" is
                                // empty. With color "#FF0000" and titleColor "#0000FF", the value
                                // turns red and the title keeps its default colour.
                                // Color.parseColor throws IllegalArgumentException on a string it
                                // cannot parse.
                                tvKey.setTextColor(Color.parseColor(valueColor));
                            } else {
                                if (titleColor.length() > 0) {
                                    tvTitle.setTextColor(Color.parseColor(titleColor));
                                }
                                if (keyColor.length() > 0) {
                                    tvKey.setTextColor(Color.parseColor(keyColor));
                                }
                            }


                            //添加单个li
                            lineLayout.addView(targetView);
                        }
                    }
                    //添加li的title头和cell所有的数据
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // setMargins takes pixels, so each card gets 5 px on all four sides.
                    layoutParams.setMargins(5, 5, 5, 5);
                    lineView.setLayoutParams(layoutParams);
                    ll_parent.addView(lineView);
                }
            }
        }
        //附件赋值
        this.fileList = (List<Map>) dataMap.get("attachmentList");

        // Only images are collected here; the list adapter and click handling for attachments are
        // set up in initView.
        if(this.fileList!=null&&this.fileList.size()>0){
            ll_attachment.setVisibility(View.VISIBLE);
            for (Map fileMap:this.fileList){
                String displayName = (String) fileMap.get("filetype");
                // An attachment counts as an image when its "filetype" contains ".jpg", ".jpeg" or
                // ".png" in any case, so "photo.PNG" matches.
                if (displayName.toLowerCase().contains(".jpg")||displayName.toLowerCase().contains(".jpeg")||displayName.toLowerCase().contains(".png")){
                    // Going through BigDecimal turns a numeric id in any textual form into plain
                    // digits, so an id rendered as "1.23E+5" becomes "123000" before it is
                    // appended to the URL.
                    String id = new BigDecimal(fileMap.get("id").toString()).toPlainString();
                    String baseURL = basePath + "cbo/attachment/download?attachmentId=" + id;
                    imagelist.add(baseURL);
                }
            }
        }
    }

    /**
     * Passed to ToaAttachmentListAdapter when the attachment list is set up.
     */
    private String filePrefix = "";
    /**
     * Replaced in onCreateView by the "tabDetailMap" argument; initView reads from it, and its row
     * maps are edited in place during rendering.
     */
    Map dataMap = new HashMap<>();
    /**
     * Main renderer. Rebuilds every card from dataMap, fires EventBus events for the project
     * level, project id and progress rows it meets, and on the first "lineTableKey" entry fills
     * imagelist and sets up the attachment list.
     */
    public void initView(){
        // Both are cleared so that calling initView again rebuilds the cards and the image list
        // instead of duplicating them.
        ll_parent.removeAllViews();
        imagelist.clear();

        if (dataMap.containsKey("lineTableKey")) {
            List<Map> lineTable = (List) dataMap.get("lineTableKey");
            for (int i = 0; i < lineTable.size(); i++) {
                Map childMap = lineTable.get(i);
                String key = CommonUtil.getTrimString(childMap, TypeConstant.KEY);
                String title = CommonUtil.getTrimString(childMap, TypeConstant.TITLE);
                List<Object> childDatas = (List<Object>) dataMap.get(key);
                // A group list that is present and non-empty gives one collapsible card per group;
                // a missing or empty list gives a single placeholder card instead.
                if (childDatas != null && childDatas.size() > 0) {
                    for (int childIndex = 0; childIndex < childDatas.size(); childIndex++) {
                        List<Map> lineData = (List<Map>) childDatas.get(childIndex);
                        // This card layout holds the collapsible body, an arrow, a title and an
                        // "empty" text that is shown when no row ends up in the table.
                        final View lineView = getLayoutInflater().inflate(R.layout.item_common_approve_line, null);

                        TextView empty = lineView.findViewById(R.id.empty);
                        TableLayout lineLayout = lineView.findViewById(R.id.table);

                        final ExpandableLayout meet_info_expand = (ExpandableLayout) lineView.findViewById(R.id.meet_info_expand);

                        // The collapse toggle and title are wired only when the entry has a TITLE;
                        // untitled cards have no header click handling set here.
                        if(!TextUtils.isEmpty(title)){
                            RelativeLayout mpm_info_ll_click = (RelativeLayout) lineView.findViewById(R.id.mpm_info_ll_click);

                            final ImageView mpm_info_arrow = (ImageView) lineView.findViewById(R.id.mpm_info_arrow);

                            mpm_info_ll_click.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The arrow follows the state read right after toggle():
                                    // expanded rotates it to -180 degrees and collapsed back to 0,
                                    // each over 400 ms.
                                    meet_info_expand.toggle();

                                    if (!meet_info_expand.isExpanded()) {
                                        mpm_info_arrow.animate().rotation(0).setDuration(400).start();
                                    } else {
                                        mpm_info_arrow.animate().rotation(-180).setDuration(400).start();
                                    }
                                }
                            });

                            TextView lineTitle = lineView.findViewById(R.id.tv_title);
                            lineTitle.setText(title);
                        }

                        for (int dataIndex = 0; dataIndex < lineData.size(); dataIndex++) {
                            final Map dataMap1 = lineData.get(dataIndex);
                            String proposerName = CommonUtil.isDataNull(dataMap1, "extendfield10");

                            if (!proposerName.equals("1")) {

                                // The rewrite goes back into the row map, so the text shown below
                                // is the rewritten one: "12元&" becomes "12万元". A second run over
                                // the same map changes nothing, because the result no longer
                                // contains "元&".
                                String money = CommonUtil.isDataNull(dataMap1, "value");
                                money = money.replace("元&", "万元");
                                dataMap1.put("value", money);

                                String valueColor = CommonUtil.getTrimString(dataMap1, "color");
                                String titleColor = CommonUtil.getTrimString(dataMap1, "titleColor");
                                String keyColor = CommonUtil.getTrimString(dataMap1, "keyColor");

                                View targetView = getLayoutInflater().inflate(R.layout.item_common_approve, null);
                                TextView tvTitle = targetView.findViewById(R.id.tv_title);
                                TextView tvKey = targetView.findViewById(R.id.tv_value);

                                // Parsed for every shown row, but it only matters when it carries
                                // a non-empty mobiledataaction; then it replaces the title and
                                // value text set from the row map.
                                LinePojo linePojo = JSON.parseObject(CommonUtil.isDataNull(dataMap1, "extendfield3"), LinePojo.class);

                                // Four fixed "disTitle" labels get a tap handler on the value;
                                // each handler sends the row's "oriValue" to the matching fetcher
                                // (task, product, product change, task feedback), and does nothing
                                // when "oriValue" is empty.
                                if (CommonUtil.isDataNull(dataMap1, "disTitle").equals("关联任务信息：")) {

                                    tvKey.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if(!TextUtils.isEmpty(CommonUtil.isDataNull(dataMap1, "oriValue"))){
                                                getSdTaskInfo(CommonUtil.isDataNull(dataMap1, "oriValue"));
                                            }

                                        }
                                    });
                                    tvKey.setTextIsSelectable(false);
                                }                if (CommonUtil.isDataNull(dataMap1, "disTitle").equals("交付产品信息：")) {

                                    // Same pattern as the task handler, but the response is shown
                                    // in the product dialog.
                                    tvKey.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if(!TextUtils.isEmpty(CommonUtil.isDataNull(dataMap1, "oriValue"))){
                                                getSdProductInfo(CommonUtil.isDataNull(dataMap1, "oriValue"));
                                            }

                                        }
                                    });
                                    tvKey.setTextIsSelectable(false);
                                }
                                if (CommonUtil.isDataNull(dataMap1, "disTitle").equals("交付产品信息变更：")) {

                                    // Uses the product history endpoint, but its response goes to
                                    // the same handler and dialog as the product query.
                                    tvKey.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if(!TextUtils.isEmpty(CommonUtil.isDataNull(dataMap1, "oriValue"))){
                                                getSdProductInfoChange(CommonUtil.isDataNull(dataMap1, "oriValue"));
                                            }

                                        }
                                    });
                                    tvKey.setTextIsSelectable(false);
                                }
                                if (CommonUtil.isDataNull(dataMap1, "disTitle").equals("任务反馈信息：")) {

                                    // Sends the value to the task-feedback list query, which is
                                    // shown in its own dialog.
                                    tvKey.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if(!TextUtils.isEmpty(CommonUtil.isDataNull(dataMap1, "oriValue"))){
                                                getSdTaskFeedBackInfo(CommonUtil.isDataNull(dataMap1, "oriValue"));
                                            }
                                        }
                                    });
                                    tvKey.setTextIsSelectable(false);
                                }
                                // A row with a LinePojo action shows the pojo's text instead of
                                // the map's and is made non-selectable; the label-based tap
                                // handlers set above remain attached either way.
                                String action = linePojo == null ? null : linePojo.getMobiledataaction();
                                if (action != null && !action.equals("")) {
                                    tvTitle.setText(linePojo.getTitleKey());
                                    tvKey.setText(linePojo.getTitleValue());
                                    tvKey.setTextIsSelectable(false);
                                } else {
                                    tvTitle.setText(dataMap1.get("disTitle").toString());
                                    tvKey.setText(dataMap1.get("value").toString());
                                    tvKey.setTextIsSelectable(true);
                                    // Both level keys feed the same field and each posts the value
                                    // as a String event, so when both rows exist the later row in
                                    // the group wins.
                                    if (CommonUtil.isDataNull(dataMap1, "key").equals("dispprojectlevel")){
                                        projectlevel = dataMap1.get("value").toString();
                                        EventBus.getDefault().post(projectlevel);
                                    }
                                    if (CommonUtil.isDataNull(dataMap1, "key").equals("dispprojectlevel2")){
                                        projectlevel = dataMap1.get("value").toString();
                                        EventBus.getDefault().post(projectlevel);
                                    }
                                }


                                //字体颜色
                                if (valueColor.length() > 0) {
                                    tvKey.setTextColor(Color.parseColor(valueColor));
                                } else {
                                    if (titleColor.length() > 0) {
                                        tvTitle.setTextColor(Color.parseColor(titleColor));
                                    }
                                    if (keyColor.length() > 0) {
                                        tvKey.setTextColor(Color.parseColor(keyColor));
                                    }
                                }


                                //添加单个li
                                lineLayout.addView(targetView);
                            }
                            // These three checks sit outside the extendfield10 test, so even
                            // hidden rows still supply progress, explanation and project id
                            // values.
                            if (CommonUtil.isDataNull(dataMap1, "key").equals("progress")){
                                progress = CommonUtil.isDataNull(dataMap1, "oriValue");
                            }
                            if (CommonUtil.isDataNull(dataMap1, "key").equals("explain")){
                                infomation = CommonUtil.isDataNull(dataMap1, "oriValue");
                            }
                            // Posts a new ProjectIdModel for every row keyed "projectid", carrying
                            // that row's "oriValue".
                            if (CommonUtil.isDataNull(dataMap1, "key").equals("projectid")){
                                ProjectIdModel projectIdModel = new ProjectIdModel(CommonUtil.isDataNull(dataMap1, "oriValue"));
                                EventBus.getDefault().post(projectIdModel);
                            }
                        }

                        // One ProgressModel is posted per group once either value has been seen,
                        // with a missing one replaced by an empty string: progress "50" with no
                        // explanation posts ("50", "").
                        if (progress != null || infomation != null){
                            if (progress == null){
                                progress = "";
                            }
                            if (infomation == null){
                                infomation = "";
                            }
                            ProgressModel progressModel = new ProgressModel(progress,infomation);
                            EventBus.getDefault().post(progressModel);
                        }

                        //无数据的显示
                        if (lineLayout.getChildCount() > 0) {
                        } else {
                            // Shown when no row view was added, either because the group list was
                            // empty or because every row had "extendfield10" set to "1".
                            empty.setVisibility(View.VISIBLE);
                        }

                        //添加li的title头和cell所有的数据
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // A 20 px top margin separates consecutive cards, with no bottom margin.
                        layoutParams.setMargins(5, 20, 5, 0);
                        lineView.setLayoutParams(layoutParams);
                        ll_parent.addView(lineView);
                    }
                }else{
                    // Placeholder for an entry with no group data: one row with the title hidden
                    // and "暂无相关数据" centred in normal weight.
                    final View lineView = getLayoutInflater().inflate(R.layout.item_approve_line, null);
                    TableLayout lineLayout = lineView.findViewById(R.id.table);

                    final View targetView1 = getLayoutInflater().inflate(R.layout.item_common_approve, null);
                    TextView tvTitle1 = targetView1.findViewById(R.id.tv_title);
                    TextView tvKey1 = targetView1.findViewById(R.id.tv_value);

                    //屏蔽title
                    tvTitle1.setVisibility(View.GONE);


                    tvKey1.setText("暂无相关数据");
                    tvKey1.setGravity(Gravity.CENTER);
                    tvKey1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));


                    //添加单个li
                    lineLayout.addView(targetView1);
                    //添加li的title头和cell所有的数据
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    // Unlike the regular cards, this placeholder card's height is MATCH_PARENT.
                    layoutParams.setMargins(5, 5, 5, 5);
                    lineView.setLayoutParams(layoutParams);
                    ll_parent.addView(lineView);

                    // Sets the background of the whole card container, not just of this
                    // placeholder.
                    ll_parent.setBackgroundColor(getResources().getColor(R.color.white));
                }

                //附件赋值
                List<Map> fileList1 = this.fileList;

                // This block runs only for the first lineTable entry, so each image URL is added
                // to imagelist once and the adapter is set once. The item click handler takes the
                // first matching URL. When tabDetailMap has no lineTableKey, no attachments are
                // shown at all.
                if(i==0&&fileList1!=null&&fileList1.size()>0){
                    ll_attachment.setVisibility(View.VISIBLE);
                    for (Map fileMap:fileList1){
                        String displayName = (String) fileMap.get("filetype");
                        if (displayName.toLowerCase().contains(".jpg")||displayName.toLowerCase().contains(".jpeg")||displayName.toLowerCase().contains(".png")){
                            String id = new BigDecimal(fileMap.get("id").toString()).toPlainString();
                            // Built from fileBaseUrl, the same prefix the click handler uses, so
                            // the string comparison there finds the tapped image in imagelist.
                            String baseURL = fileBaseUrl + id;
                            imagelist.add(baseURL);
                        }
                    }
                    // Uses this.fileList, which is the same list as fileList1, so the adapter
                    // shows every attachment, images and other files alike.
                    setListViewAdapaterAndEvent(lv_attachment, this.fileList);
                }

            }
        }
    }
    /**
     * Sends the row's value as "id" to the product query; the response goes to sdQueryProductInfo.
     */
    private void getSdProductInfo(String id) {
        Map map = new HashMap();
        map.put("id", id);
        getData(RetroUtil.SD + "sd/productInfo/queryProductInfo", "sdQueryProductInfo", map);
    }
    /**
     * Sends the row's value as "id" to the product history query and reuses sdQueryProductInfo for
     * the response.
     */
    private void getSdProductInfoChange(String id) {
        Map map = new HashMap();
        map.put("id", id);
        getData(RetroUtil.SD + "sd/productInfoHistory/queryProductHistoryInfo", "sdQueryProductInfo", map);
    }

    /**
     * An empty "dataList" shows a short toast and no dialog; otherwise the list is kept in
     * productList for popProductShow.
     */
    public void sdQueryProductInfo(ResponseBean responseBean) {
        Map map = responseBean.getResult();
        productList = (List<Map>) map.get("dataList");
        if(productList.size()==0) {
            Toast.makeText(getActivity(),"暂无相关交付产品信息",Toast.LENGTH_SHORT).show();
            return;
        }

        popProductShow();
    }

    /**
     * Builds a new adapter over productList and shows it in a vertical, divided RecyclerView
     * inside a dialog with a close icon.
     */
    private void popProductShow() {
        productAdapter = new ProductAdapter(getContext(), productList);

        View v = null;

        // Inflated with no parent, because the builder attaches the view itself when the dialog is
        // created.
        v = LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog_product, null);


        // Replaces whatever view an earlier dialog had set on the shared builder.
        builder.setView(v);
        ImageView imgclose = (ImageView) v.findViewById(R.id.imgclose);

        RecyclerView swiperecycle = (RecyclerView) v.findViewById(R.id.swiperecycle_product);
        swiperecycle.setAdapter(productAdapter);
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        swiperecycle.addItemDecoration(divider);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        swiperecycle.setLayoutManager(linearLayoutManager);
        // show() on the builder creates and shows the dialog, which is why the window is available
        // for the background call on the next line.
        dialog = builder.show();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_dialog_white);
        // Dismisses the dialog held in the field at tap time, checking first that it is still
        // showing.
        imgclose.setOnClickListener(v1 -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

        });
        dialog.show();
    }

    /**
     * Binds one product map per row, reading each field through CommonUtil.isDataNull.
     */
    public class ProductAdapter extends RecyclerView.Adapter<ProductHolder> {
        Context context;
        private List<Map> maps;

        @Override
        public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = null;

            v = LayoutInflater.from(context).inflate(R.layout.layout_product_item, parent, false);

            return new ProductHolder(v);
        }

        @Override
        public void onBindViewHolder(ProductHolder holder, int position) {
            Map map = maps.get(position);
            holder.tv_productline.setText(CommonUtil.isDataNull(map, "dispproductline"));
            holder.tv_productbigtype.setText(CommonUtil.isDataNull(map, "dispproductbigtype"));
            holder.tv_productmiddletype.setText(CommonUtil.isDataNull(map, "dispproductmiddletype"));
            holder.tv_productname.setText(CommonUtil.isDataNull(map, "productname"));
            holder.tv_amount.setText(CommonUtil.isDataNull(map, "amount"));
            holder.tv_money.setText(CommonUtil.isDataNull(map, "money"));
            holder.tv_description.setText(CommonUtil.isDataNull(map, "description"));
        }

        @Override
        public int getItemCount() {
            return maps.size();
        }

        /**
         * Keeps the given list rather than copying it, and getItemCount reads its size directly,
         * so the list must be non-null.
         */
        public ProductAdapter(Context context, List<Map> maps) {
            this.context = context;
            this.maps = maps;
        }


    }

    /**
     * Caches the seven product TextViews found in layout_product_item so binding does not repeat
     * the lookups.
     */
    public class ProductHolder extends RecyclerView.ViewHolder {


        TextView tv_productline;
        TextView tv_productbigtype;
        TextView tv_productmiddletype;
        TextView tv_productname;
        TextView tv_amount;
        TextView tv_money;
        TextView tv_description;

        public ProductHolder(View itemView) {
            super(itemView);
            tv_productline = (TextView) itemView.findViewById(R.id.tv_productline);
            tv_productbigtype = (TextView) itemView.findViewById(R.id.tv_productbigtype);
            tv_productmiddletype = (TextView) itemView.findViewById(R.id.tv_productmiddletype);
            tv_productname = (TextView) itemView.findViewById(R.id.tv_productname);
            tv_amount = (TextView) itemView.findViewById(R.id.tv_amount);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            tv_description = (TextView) itemView.findViewById(R.id.tv_description);

        }
    }

    /**
     * The value is sent as "code", not "id", so the task row's "oriValue" is treated as a task
     * code by this query.
     */
    private void getSdTaskInfo(String id) {
        Map map = new HashMap();
        map.put("code", id);
        getData(RetroUtil.SD + "sd/projectTask/queryTaskInfo", "sdQueryTaskInfo", map);
    }

    /**
     * An empty "dataList" shows a short toast and no dialog; otherwise popTaskShow displays
     * tasktList.
     */
    public void sdQueryTaskInfo(ResponseBean responseBean) {
        Map map = responseBean.getResult();
        tasktList = (List<Map>) map.get("dataList");
        if(tasktList.size()==0) {
            Toast.makeText(getActivity(),"暂无相关任务信息",Toast.LENGTH_SHORT).show();
            return;
        }

        popTaskShow();
    }

    /**
     * Reuses the product dialog layout, replacing its title with "里程碑任务信息" and showing task rows
     * instead.
     */
    private void popTaskShow() {
        taskAdapter = new TaskAdapter(getContext(), tasktList);

        View v = null;

        v = LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog_product, null);


        builder.setView(v);
        ImageView imgclose = (ImageView) v.findViewById(R.id.imgclose);
        TextView title_dialog = v.findViewById(R.id.title_dialog);
        title_dialog.setText("里程碑任务信息");

        RecyclerView swiperecycle = (RecyclerView) v.findViewById(R.id.swiperecycle_product);
        swiperecycle.setAdapter(taskAdapter);
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        swiperecycle.addItemDecoration(divider);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        swiperecycle.setLayoutManager(linearLayoutManager);
        dialog = builder.show();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_dialog_white);
        imgclose.setOnClickListener(v1 -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

        });
        dialog.show();
    }

    /**
     * Binds one task map per row. The plan dates go through CommonUtil.isDateNull; the product and
     * money fields go through isDataNullAndView, which also receives the target view.
     */
    public class TaskAdapter extends RecyclerView.Adapter<TaskHolder> {
        Context context;
        private List<Map> maps;

        @Override
        public TaskHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = null;

            v = LayoutInflater.from(context).inflate(R.layout.layout_task_item, parent, false);

            return new TaskHolder(v);
        }

        @Override
        public void onBindViewHolder(TaskHolder holder, int position) {
            Map map = maps.get(position);
            holder.tv_taskname.setText(CommonUtil.isDataNull(map, "taskname"));
            holder.tv_responsible.setText(CommonUtil.isDataNull(map, "responsible"));
            holder.tv_planstartdate.setText(CommonUtil.isDateNull(map, "planstartdate"));
            holder.tv_planenddate.setText(CommonUtil.isDateNull(map, "planenddate"));
            holder.tv_taskdetail.setText(CommonUtil.isDataNull(map, "taskdetail"));
            String dispproductline = CommonUtil.isDataNullAndView(map, "dispproductline", holder.tv_dispproductline);
            holder.tv_dispproductline.setText(dispproductline);
            String dispproductbigtype = CommonUtil.isDataNullAndView(map, "dispproductbigtype", holder.tv_dispproductbigtype);
            holder.tv_dispproductbigtype.setText(dispproductbigtype);
            String dispproductmiddletype = CommonUtil.isDataNullAndView(map, "dispproductmiddletype", holder.tv_dispproductmiddletype);
            holder.tv_dispproductmiddletype.setText(dispproductmiddletype);
            String productname = CommonUtil.isDataNullAndView(map, "productname", holder.tv_productname);
            holder.tv_productname.setText(productname);
            String amount = CommonUtil.isDataNullAndView(map, "amount", holder.tv_amount);
            holder.tv_amount.setText(amount);
            String fund = CommonUtil.isDataNullAndView(map, "fund", holder.tv_fund);
            holder.tv_fund.setText(fund);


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
     * Caches the eleven task TextViews found in layout_task_item.
     */
    public class TaskHolder extends RecyclerView.ViewHolder {


        TextView tv_taskname;
        TextView tv_responsible;
        TextView tv_planstartdate;
        TextView tv_planenddate;
        TextView tv_taskdetail;
        TextView tv_dispproductline;
        TextView tv_dispproductbigtype;
        TextView tv_dispproductmiddletype;
        TextView tv_productname;
        TextView tv_amount;
        TextView tv_fund;

        public TaskHolder(View itemView) {
            super(itemView);
            tv_taskname = (TextView) itemView.findViewById(R.id.tv_taskname);
            tv_responsible = (TextView) itemView.findViewById(R.id.tv_responsible);
            tv_planstartdate = (TextView) itemView.findViewById(R.id.tv_planstartdate);
            tv_planenddate = (TextView) itemView.findViewById(R.id.tv_planenddate);
            tv_taskdetail = (TextView) itemView.findViewById(R.id.tv_taskdetail);
            tv_dispproductline = (TextView) itemView.findViewById(R.id.tv_dispproductline);
            tv_dispproductbigtype = (TextView) itemView.findViewById(R.id.tv_dispproductbigtype);
            tv_dispproductmiddletype = (TextView) itemView.findViewById(R.id.tv_dispproductmiddletype);
            tv_productname = (TextView) itemView.findViewById(R.id.tv_productname);
            tv_amount = (TextView) itemView.findViewById(R.id.tv_amount);
            tv_fund = (TextView) itemView.findViewById(R.id.tv_fund);

        }
    }


    /**
     * Sends the row's value as "qry_taskid" together with a fixed "qry_state" of "9" to the
     * feedback list query.
     */
    private void getSdTaskFeedBackInfo(String id) {
        Map dataMap = new HashMap();
        dataMap.put("qry_taskid", id);
        dataMap.put("qry_state", "9");
        getData(RetroUtil.SD + "sd/projectTaskFeedback/list", "sdQueryTaskFeedBackInfo", dataMap);
    }

    /**
     * An empty "dataList" shows a short toast and no dialog; otherwise popTaskFeedBaCKShow
     * displays taskFeedBackList.
     */
    public void sdQueryTaskFeedBackInfo(ResponseBean responseBean) {
        Map dataMap = responseBean.getResult();
        taskFeedBackList = (List<Map>) dataMap.get("dataList");
        if(taskFeedBackList.size()==0) {
            Toast.makeText(getActivity(),"暂无相关任务反馈信息",Toast.LENGTH_SHORT).show();
            return;
        }

        popTaskFeedBaCKShow();
    }

    /**
     * Same dialog layout again, titled "任务反馈信息", over a new TaskFeedBackAdapter.
     */
    private void popTaskFeedBaCKShow() {
        taskFeedBackAdapter = new TaskFeedBackAdapter(getContext(), taskFeedBackList);

        View v = null;

        v = LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog_product, null);


        builder.setView(v);
        ImageView imgclose = (ImageView) v.findViewById(R.id.imgclose);
        TextView title_dialog = v.findViewById(R.id.title_dialog);
        title_dialog.setText("任务反馈信息");

        RecyclerView swiperecycle = (RecyclerView) v.findViewById(R.id.swiperecycle_product);
        swiperecycle.setAdapter(taskFeedBackAdapter);
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        swiperecycle.addItemDecoration(divider);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        swiperecycle.setLayoutManager(linearLayoutManager);
        dialog = builder.show();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_dialog_white);
        imgclose.setOnClickListener(v1 -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

        });
        dialog.show();
    }

    /**
     * Binds one feedback map per row: detail and schedule always, new amount and fund only for
     * delivery rows.
     */
    public class TaskFeedBackAdapter extends RecyclerView.Adapter<TaskFeedBackHolder> {
        Context context;
        private List<Map> maps;

        @Override
        public TaskFeedBackHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = null;

            v = LayoutInflater.from(context).inflate(R.layout.layout_task_feedback_item, parent, false);

            return new TaskFeedBackHolder(v);
        }

        @Override
        public void onBindViewHolder(TaskFeedBackHolder holder, int position) {
            Map map = maps.get(position);
            holder.tv_taskfeedbackdetail.setText(CommonUtil.isDataNull(map, "taskfeedbackdetail"));
            holder.tv_taskschedule.setText(CommonUtil.isDataNull(map, "taskschedule"));
            // newamount and newfund are cleared first and filled only when isdelivery is "1".
            holder.tv_newamount.setText("");
            // The clearing matters because RecyclerView reuses holders, so a row without delivery
            // data would otherwise keep the values of an earlier bound row.
            holder.tv_newfund.setText("");
            if(!TextUtils.isEmpty(CommonUtil.isDataNull(map, "isdelivery"))){
                if(CommonUtil.isDataNull(map, "isdelivery").equals("1")){
                    holder.tv_newamount.setText(CommonUtil.isDataNullAndView(map, "newamount", holder.tv_newamount));
                    holder.tv_newfund.setText(CommonUtil.isDataNullAndView(map, "newfund", holder.tv_newfund));

                }
            }


        }

        @Override
        public int getItemCount() {
            return maps.size();
        }

        public TaskFeedBackAdapter(Context context, List<Map> maps) {
            this.context = context;
            this.maps = maps;
        }


    }

    /**
     * Finds the feedback views in layout_task_feedback_item; the two LinearLayouts are looked up
     * alongside their TextViews.
     */
    public class TaskFeedBackHolder extends RecyclerView.ViewHolder {


        TextView tv_taskfeedbackdetail;
        TextView tv_taskschedule;
        LinearLayout ll_newamount;
        TextView tv_newamount;
        LinearLayout ll_newfund;
        TextView tv_newfund;

        public TaskFeedBackHolder(View itemView) {
            super(itemView);
            tv_taskfeedbackdetail = itemView.findViewById(R.id.tv_taskfeedbackdetail);
            tv_taskschedule = itemView.findViewById(R.id.tv_taskschedule);
            ll_newamount = itemView.findViewById(R.id.ll_newamount);
            tv_newamount = itemView.findViewById(R.id.tv_newamount);
            ll_newfund = itemView.findViewById(R.id.ll_newfund);
            tv_newfund = itemView.findViewById(R.id.tv_newfund);
        }
    }

    /**
     * 跳转查看大图
     *
     * @param isNet  是不是从网络拿的大图
     * @param index  位置
     */
    private void showBigImage(boolean isNet, int index) {
        // The viewer receives the whole imagelist and the start index. Only the network case sets
        // "fromNet", and only the other case sets "enableLongClick" to false.
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("imageList", (ArrayList<String>) imagelist);
        bundle.putInt("index", index);
        if (isNet) {
            bundle.putBoolean("fromNet", isNet);
        } else {
            bundle.putBoolean("enableLongClick", false);
        }
        Intent intent = new Intent(getActivity(), ImageBrowseActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    private String type;
    /**
     * Id of the last tapped or long-pressed attachment; fileBaseUrl plus this id is the SpUtils
     * key for its local copy.
     */
    protected String openFileId;
    /**
     * Empty until onCreateView builds it from basePath, so every URL and SpUtils key built from it
     * depends on that step running first.
     */
    private String fileBaseUrl = "";
    /**
     * Sets up the attachment list: a tap opens an image or a file, downloading first when no local
     * copy is recorded; a long press offers to delete the local copy or to download it.
     */
    protected void setListViewAdapaterAndEvent(ListView listview, final List<Map> list) {
        listview.setAdapter(new ToaAttachmentListAdapter(getActivity(), list, filePrefix));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id is normalised the same way as when imagelist is filled, so the URL built
                // from it matches the stored one.
                Map map1 = list.get(position);
                String id1 = new BigDecimal(map1.get("id").toString()).toPlainString();
                String displayName = CommonUtil.isDataNull(map1, "displayname");
                Map paramsMap = new HashMap();
                paramsMap.put("id", id1);
                openFileId = id1;
                clickItem = position;
                String displayName1 = (String) map1.get("filetype");
                // imagelist holds images only, so list positions and image indexes can differ.
                // With attachments [doc, img A, img B], tapping img B at position 2 finds index 1
                // in [A, B]; with no match the list position is used.
                if (displayName1.toLowerCase().contains(".jpg") || displayName1.toLowerCase().contains(".jpeg") || displayName1.toLowerCase().contains(".png")) {
                    int onClickPosition = position;
                    for (int i = 0; i < imagelist.size(); i++) {
                        String baseURL = fileBaseUrl + id1;
                        if (imagelist.get(i).equals(baseURL)) {
                            onClickPosition = i;
                            break;
                        }
                    }
                    showBigImage(true, onClickPosition);
                } else if (!(SpUtils.get(fileBaseUrl + openFileId, "") == null) && !("".equals(SpUtils.get(fileBaseUrl + openFileId, "")))) {
                    String fileurl = SpUtils.get(fileBaseUrl + openFileId, "");
                    if (isHeng != null && isHeng.equals("1")) {
                        OpenFileOAUtils.openFile(getActivity(), fileurl, true, true);
                    } else {
                        OpenFileOAUtils.openFile(getActivity(), fileurl, false, true);
                    }
                } else {
                    // No local path is recorded, so the file is downloaded under its display name
                    // and opened when the download finishes.
                    downLoadFile(id1, displayName);
                }

            }
        });

        //直接长按点击事件
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            // The long press reads the same id and display name as a tap and records the same
            // openFileId and clickItem before asking the user.
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View v,
                                           final int position, long id) {
                final Map map1 = list.get(position);
                final String id1 = new BigDecimal(map1.get("id").toString()).toPlainString();
                final String displayName = CommonUtil.isDataNull(map1, "displayname");
                Map paramsMap = new HashMap();
                paramsMap.put("id", id1);

                openFileId = id1;
                clickItem = position;

                //操作某一行时的控件
                final ImageView downIcon = (ImageView) v
                        .findViewById(R.id.downIcon);
                // With a recorded local path the dialog offers to delete the local copy; without
                // one it offers to download the file.
                if (!(SpUtils.get(fileBaseUrl + openFileId, "") == null) && !("".equals(SpUtils.get(fileBaseUrl + openFileId, "")))) {
                    new AlertDialog.Builder(getActivity())
                            .setMessage("确定要删除本地附件吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The local file and its stored path under the download URL are
                                    // removed. The next tap downloads the attachment again.
                                    new File(SpUtils.get(fileBaseUrl + openFileId, "")).delete();
                                    // After the removal the row's icon switches to the
                                    // not-downloaded image.
                                    SpUtils.remove(fileBaseUrl + openFileId);
                                    downIcon.setImageResource(R.mipmap.notdownload);
                                    Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .create()
                            .show();
                } else {
                    // Confirming starts the same download as a tap on a file that has not been
                    // downloaded.
                    new AlertDialog.Builder(getActivity())
                            .setMessage("确定要下载附件吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    downLoadFile(id1, displayName);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .create()
                            .show();
                }

                // Returning true consumes the long press, so the tap handler does not also run for
                // the same gesture.
                return true;
            }
        });
    }

    /**
     * Downloads the attachment from fileBaseUrl plus its id, saves the local path under that URL
     * in SpUtils, marks the row as downloaded and opens the file.
     */
    public void downLoadFile(String attachmentId, String displayName) {
        String url = fileBaseUrl + attachmentId;
        // A millisecond timestamp in front of the display name keeps repeat downloads apart:
        // timestamp 12345 and "a.pdf" give "12345a.pdf".
        String destFileName = System.currentTimeMillis() + displayName;
        // Captured before the asynchronous download so that taps made while it runs, which change
        // clickItem, do not move the icon update to another row.
        final int item = clickItem;
        new DownLoadFileUtils().downloadFile(getActivity(), url, destFileName, new DownLoadCallBack() {
            @Override
            public void downLoadFinish(String filePath) {
                // Takes the child view at the captured index and switches its download icon to the
                // downloaded image.
                View addPersonView = lv_attachment.getChildAt(item);
                ImageView downIcon = (ImageView) addPersonView
                        .findViewById(R.id.downIcon);
                downIcon.setImageResource(R.mipmap.downloaded);
                // The key is the same fileBaseUrl-plus-id string the tap and long-press handlers
                // check, so the next tap opens this path directly.
                SpUtils.save(url, filePath);
                if (isHeng != null && isHeng.equals("1")) {
                    OpenFileOAUtils.openFile(getActivity(), filePath, true, true);
                } else {
                    OpenFileOAUtils.openFile(getActivity(), filePath, false, true);
                }
            }
        });
    }

    /**
     * Download URLs of the image attachments in attachment order, filled by initView and showData
     * and handed to ImageBrowseActivity. It is created as an ArrayList and never reassigned, which
     * is what makes the cast in showBigImage hold.
     */
    private List<String> imagelist = new ArrayList<>();
    private List<DeptCodePojo> deptCodePojos = new ArrayList<>();
}

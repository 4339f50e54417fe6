/*
 * Builds a read-only detail screen from fragment arguments. Each inner list of lineDataList
 * becomes a card of title/value rows inside ll_parent, and fileList becomes a tappable attachment
 * list. While the rows are built, values under selected keys are posted on EventBus as small model
 * objects. Rows with four particular titles become clickable; a click sends a request through
 * getData, and the matching public handler stores the returned dataList and shows it in a dialog.
 * Image attachments open in ImageBrowseActivity. Other files open from a local copy whose path
 * SpUtils stores under the file's download URL, and the file is downloaded first when no path is
 * stored.
 */
package com.example.xiaojin20135.topsprosys.sd.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.example.xiaojin20135.topsprosys.sd.model.AmountModel;
import com.example.xiaojin20135.topsprosys.sd.model.FundModel;
import com.example.xiaojin20135.topsprosys.sd.model.ProductlineModel;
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
 * Arguments are read once in onCreateView. After that, initView can be called again to rebuild the
 * cards and the image URL list from the same fields.
 */
public class SDBaseContentFragment extends BaseFragment {

    /**
     * Attachment records. Each map needs an 'id' whose text BigDecimal can parse, a non-null
     * 'filetype' holding a name with its extension, and a 'displayname'. onCreateView replaces
     * this list with the 'fileList' argument, so it can become null there.
     */
    public List<Map> fileList = new ArrayList<>();
    /**
     * One entry per card. Each inner map is one row, read through keys such as disTitle, value,
     * oriValue, key, color, titleColor, keyColor, extendfield3 and extendfield10.
     */
    List<List<Map>> lineDataList;
    /**
     * Passed to ToaAttachmentListAdapter when the attachment list is bound.
     */
    private String filePrefix = "";
    private String projectlevel;
    private String productline;
    /**
     * Adapter position of the attachment row last tapped or long-pressed. downLoadFile copies it
     * when a download starts, and the callback uses the copy.
     */
    protected int clickItem = 0;
    /**
     * Plain id string of the attachment last selected. fileBaseUrl plus this id is the SpUtils key
     * that the click and long-click handlers read.
     */
    protected String openFileId;
    /**
     * initView never clears this field or infomation. Once set from a row keyed progress or
     * explain, they keep their values for all later cards and for later initView calls.
     */
    private String progress;
    private String infomation;
    private String basePath = "";
    /**
     * When this equals "1", OpenFileOAUtils.openFile gets true as its third argument. Any other
     * value, including null when the argument is missing, gives false.
     */
    private String isHeng = "0";
    /**
     * Download URLs of image attachments, in fileList order. The index passed to the image browser
     * refers to this list, not to the row position.
     */
    private List<String> imagelist = new ArrayList<>();
    public String backboneid = "";
    /**
     * basePath followed by the attachment download path. Appending a plain id gives both the URL a
     * file is fetched from and the SpUtils key under which its local path is kept.
     */
    private String fileBaseUrl = "";

    public LinearLayout ll_approval_opinion;
    public TextView tv_approval_opinion;

    public LinearLayout ll_parent;
    public AttachmentListView lv_attachment;
    LinearLayout ll_attachment;
    public RecyclerView bill_details_rv_list;
    public AttachmentAdapter attachmentAdapter;
    Unbinder unbinder;
    /**
     * One builder is shared by all three popups. Each popup sets a newly inflated view on it
     * before showing.
     */
    private AlertDialog.Builder builder;
    /**
     * Holds the dialog most recently shown. Each close icon reads this field when clicked, so it
     * dismisses whatever dialog the field holds at that moment.
     */
    private AlertDialog dialog;
    private List<Map> productList;
    private ProductAdapter productAdapter;
    private List<Map> tasktList;
    private TaskAdapter taskAdapter;
    private TaskFeedBackAdapter taskFeedBackAdapter;
    private List<Map> taskFeedBackList;

    /**
     * getSdProductInfo compares this with a title text to choose between the history endpoint and
     * the current-product endpoint.
     */
    private String type;
    private String id;

    public int getLayoutId() {
        return R.layout.pm_base_content_fragment;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initEvents(View view) {

    }

    /**
     * Every argument is read before initView runs, because initView needs lineDataList, fileList
     * and fileBaseUrl. getArguments() must return a bundle, or the first getString call throws.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        filePrefix = getArguments().getString("filePrefix");
        lineDataList = (List<List<Map>>) getArguments().getSerializable("lineDataList");
        fileList = (List<Map>) getArguments().getSerializable("fileList");
        builder = new AlertDialog.Builder(getActivity());
        basePath = getArguments().getString("basePath");
        isHeng = getArguments().getString("isHeng");
        // Each file's URL is this prefix plus the file's plain id, for example prefix +
        // "12345000".
        fileBaseUrl = basePath + "cbo/attachment/download?attachmentId=";
        initView();
        return rootView;
    }

    /**
     * Rebuilds the cards first and the attachment section second. The image URL list must be
     * complete before setListViewAdapaterAndEvent runs, because the click handler searches that
     * list.
     */
    public void initView() {
        // Clearing the views and the image list first lets initView run again without duplicating
        // cards or image URLs.
        ll_parent.removeAllViews();
        imagelist.clear();
        if(lineDataList != null && lineDataList.size() > 0) {//先封装主表数据
            for(int k = 0; k < lineDataList.size(); k++) {
                List<Map> oneLineData = lineDataList.get(k);
                // Each inner list is inflated as its own card. Rows are added to the card's
                // TableLayout, and the card is added to ll_parent at the end of the pass.
                View lineView = getLayoutInflater().inflate(R.layout.item_approve_line, null);
                TextView tv_empty = lineView.findViewById(R.id.empty);
                TableLayout tb = (TableLayout) lineView.findViewById(R.id.table);

                for (int i = 0; i < oneLineData.size(); i++) {
                    Map item = oneLineData.get(i);
                    // A row whose extendfield10 is "1" gets no view. The key checks after this
                    // block still run for such a row, so a hidden row can still post events or set
                    // progress and infomation.
                    if(!CommonUtil.isDataNull(item, "extendfield10").equals("1")){//如果扩展字段为1的数据，暂时不显示
                        // Writes the rewritten text back into the row map, so later reads of
                        // "value" see it. For example, "12元&" becomes "12万元". A second initView
                        // pass finds no "元&" left to replace.
                        item.put("value", CommonUtil.isDataNull(item, "value").replace("元&", "万元"));
                        String dataColor = CommonUtil.getTrimString(item, "color");
                        String titleColor = CommonUtil.getTrimString(item, "titleColor");
                        String keyColor = CommonUtil.getTrimString(item, "keyColor");
                        View approveView = getLayoutInflater().inflate(R.layout.item_approve, null);
                        TextView tv_title = (TextView) approveView.findViewById(R.id.tv_title);
                        TextView tv_value = (TextView) approveView.findViewById(R.id.tv_value);

                        // extendfield3 is parsed as JSON into a LinePojo. If that result has a
                        // non-empty mobiledataaction, the branch below shows the LinePojo's
                        // titleKey and titleValue instead of disTitle and value.
                        LinePojo lineMap = JSON.parseObject(CommonUtil.isDataNull(item, "extendfield3"), LinePojo.class);
                        // Each of these four title checks adds a click listener that captures the
                        // row map and reads its oriValue when clicked. An empty oriValue makes the
                        // click do nothing; otherwise the id is sent to the matching request
                        // method.
                        if(CommonUtil.isDataNull(item, "disTitle").equals("关联任务信息：")) {
                            tv_value.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if(!TextUtils.isEmpty(CommonUtil.isDataNull(item, "oriValue"))){
                                        getSdTaskInfo(CommonUtil.isDataNull(item, "oriValue"));
                                    }
                                }
                            });
                            tv_value.setTextIsSelectable(false);
                        }
                        if(CommonUtil.isDataNull(item, "disTitle").equals("交付产品信息：")) {
                            tv_value.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if(!TextUtils.isEmpty(CommonUtil.isDataNull(item, "oriValue"))){
                                        getSdProductInfo(CommonUtil.isDataNull(item, "oriValue"));
                                    }
                                }
                            });
                            tv_value.setTextIsSelectable(false);
                        }
                        // Unlike the product-info title above, a click here always uses the
                        // history endpoint through getSdProductInfoChange.
                        if(CommonUtil.isDataNull(item, "disTitle").equals("交付产品信息变更：")) {
                            tv_value.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if(!TextUtils.isEmpty(CommonUtil.isDataNull(item, "oriValue"))){
                                        getSdProductInfoChange(CommonUtil.isDataNull(item, "oriValue"));
                                    }
                                }
                            });
                            tv_value.setTextIsSelectable(false);
                        }
                        if(CommonUtil.isDataNull(item, "disTitle").equals("任务反馈信息：")) {
                            tv_value.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if(!TextUtils.isEmpty(CommonUtil.isDataNull(item, "oriValue"))){
                                        getSdTaskFeedBackInfo(CommonUtil.isDataNull(item, "oriValue"));
                                    }
                                }
                            });
                            tv_value.setTextIsSelectable(false);
                        }

                        // Rows carrying an action show the LinePojo's own title and value, and
                        // their text cannot be selected. Plain rows use the map's disTitle and
                        // value, and item.get(...).toString() requires both keys to be present.
                        if (lineMap != null && lineMap.getMobiledataaction() != null && !lineMap.getMobiledataaction().equals("")) {
                            tv_title.setText(lineMap.getTitleKey());
                            tv_value.setText(lineMap.getTitleValue());
                            tv_value.setTextIsSelectable(false);
                        } else {// 普通TextView
                            tv_title.setText(item.get("disTitle").toString());
                            tv_value.setText(item.get("value").toString());
                            tv_value.setTextIsSelectable(true);
                            // Both project-level keys post the displayed value, after the rewrite
                            // above, as a plain String event. Subscribers therefore receive a
                            // String, not a model object.
                            if(CommonUtil.isDataNull(item, "key").equals("dispprojectlevel")) {
                                projectlevel = item.get("value").toString();
                                EventBus.getDefault().post(projectlevel);
                            }
                            if(CommonUtil.isDataNull(item, "key").equals("dispprojectlevel2")) {
                                projectlevel = item.get("value").toString();
                                EventBus.getDefault().post(projectlevel);
                            }
                        }
                        // A non-empty color applies only to the value and overrides the other two
                        // colors. For example, color "" with titleColor "#FF0000" and keyColor ""
                        // turns only the title red. Color.parseColor throws
                        // IllegalArgumentException on text it cannot parse.
                        if (dataColor.length() > 0) {// 指定单个颜色时
                            tv_value.setTextColor(Color.parseColor(dataColor));
                        } else {// 指定单独颜色时
                            if (titleColor.length() > 0) {
                                tv_title.setTextColor(Color.parseColor(titleColor));
                            }
                            if (keyColor.length() > 0) {
                                tv_value.setTextColor(Color.parseColor(keyColor));
                            }
                        }
                        tb.addView(approveView);
                    }

                    // These key checks run for every row, hidden or not. They use oriValue, the
                    // raw value, rather than the rewritten display text.
                    if(CommonUtil.isDataNull(item, "key").equals("progress")) {
                        progress = CommonUtil.isDataNull(item, "oriValue");
                    }
                    if(CommonUtil.isDataNull(item, "key").equals("explain")) {
                        infomation = CommonUtil.isDataNull(item, "oriValue");
                    }
                    // Each of these keys posts its own model type built from oriValue, so a
                    // listener can subscribe to just the one it needs.
                    if(CommonUtil.isDataNull(item, "key").equals("projectid")) {
                        ProjectIdModel projectIdModel = new ProjectIdModel(CommonUtil.isDataNull(item, "oriValue"));
                        EventBus.getDefault().post(projectIdModel);
                    }
                    if(CommonUtil.isDataNull(item, "key").equals("projectcode")) {
                        ProjectCodeModel projectCodeModel = new ProjectCodeModel(CommonUtil.isDataNull(item, "oriValue"));
                        EventBus.getDefault().post(projectCodeModel);
                    }
                    if(CommonUtil.isDataNull(item, "key").equals("dispproductline")) {
                        ProductlineModel productlineModel = new ProductlineModel(CommonUtil.isDataNull(item, "oriValue"));
                        EventBus.getDefault().post(productlineModel);
                    }
                    if(CommonUtil.isDataNull(item, "key").equals("fund")) {
                        FundModel fundModel = new FundModel(CommonUtil.isDataNull(item, "oriValue"));
                        EventBus.getDefault().post(fundModel);
                    }
                    if(CommonUtil.isDataNull(item, "key").equals("amount")) {
                        AmountModel amountModel = new AmountModel(CommonUtil.isDataNull(item, "oriValue"));
                        EventBus.getDefault().post(amountModel);
                    }
                    if(CommonUtil.isDataNull(item, "key").equals("isdelivery")) {
                        CommonUtil.isDataNull(item, "oriValue");
                    }
                }
                // Runs after every card once either field has been set. Example: card 1 has a row
                // with progress "50" and card 2 has neither key. ProgressModel("50", "") is then
                // posted after card 1 and posted again after card 2.
                if (progress != null || infomation != null) {
                    if (progress == null) {
                        progress = "";
                    }
                    if (infomation == null) {
                        infomation = "";
                    }
                    ProgressModel progressModel = new ProgressModel(progress, infomation);
                    EventBus.getDefault().post(progressModel);
                }
                // A card whose rows were all hidden by extendfield10, or that had no rows, shows
                // its empty placeholder instead of an empty table.
                if (tb.getChildCount() <= 0) {//没有审批数据时
                    tv_empty.setVisibility(View.VISIBLE);
                }
                // Every card gets full width, wrapped height and a 5-pixel margin on all sides.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(5, 5, 5, 5);
                lineView.setLayoutParams(layoutParams);
                ll_parent.addView(lineView);
            }

        } else {
            // With no cards at all, a single placeholder card is shown. Its title is hidden, its
            // value is centered, it fills the parent's height, and the parent turns white.
            View lineView = getLayoutInflater().inflate(R.layout.item_approve_line, null);
            TableLayout tb = (TableLayout) lineView.findViewById(R.id.table);

            View approveView = getLayoutInflater().inflate(R.layout.item_approve, null);
            TextView tv_title = (TextView) approveView.findViewById(R.id.tv_title);
            TextView tv_value = (TextView) approveView.findViewById(R.id.tv_value);
            tv_title.setVisibility(View.GONE);
            tv_value.setText("暂无相关数据");
            tv_value.setGravity(Gravity.CENTER);
            tv_value.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            tb.addView(approveView);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(5, 5, 5, 5);
            lineView.setLayoutParams(layoutParams);
            ll_parent.addView(lineView);
            ll_parent.setBackgroundColor(getResources().getColor(R.color.white));
        }

        // The attachment section is only made visible here. When fileList is null or empty, its
        // visibility is left as the layout sets it.
        if (fileList != null && fileList.size() > 0) {
            ll_attachment.setVisibility(View.VISIBLE);
            // 先查找出整个页面的图片是multi的下标,以便图片查看时向后查看
            for (Map imageFile  : fileList) {    //将所有图片类型的文件进行组装处理，使之可以显示
                String fileName = (String) imageFile.get("filetype");
                // Matches by substring on the lower-cased name. So "Photo.PNG" counts as an image,
                // and so does any name that contains ".jpg" anywhere.
                if (fileName.toLowerCase().contains(".jpg") || fileName.toLowerCase().contains(".jpeg") || fileName.toLowerCase().contains(".png")){
                    // The id is normalised to plain digits, so an id stored as "1.2345E7" gives
                    // "12345000". The same conversion is used in the click handlers, which lets
                    // the image URLs match.
                    String fileId = new BigDecimal(imageFile.get("id").toString()).toPlainString();
                    String imagePath = fileBaseUrl + fileId;
                    imagelist.add(imagePath);
                }
            }
            setListViewAdapaterAndEvent(lv_attachment, fileList);
        }
    }

    // 根据产品组件id获取传递交付产品信息
    private void getSdProductInfo(String productid){
        // The response goes to sdQueryProductInfo, the public method below that takes the
        // ResponseBean. The component id is sent as the "id" parameter.
        Map<String,String> params = new HashMap<>();
        params.put("id",productid);

        // When type equals the change-reason title, the product history endpoint is queried;
        // otherwise the current-product endpoint is queried. Both responses go to the same
        // handler.
        if(!TextUtils.isEmpty(type) && TextUtils.equals(type,"变更原因：")){
            getData(RetroUtil.SD+"sd/productInfoHistory/queryProductHistoryInfo", "sdQueryProductInfo", params);
        }else {
            getData(RetroUtil.SD + "sd/productInfo/queryProductInfo", "sdQueryProductInfo", params);
        }
    }

    // 根据产品组件id获取交付产品变更信息
    private void getSdProductInfoChange(String productid){
        // Sends the id to the history endpoint and shares sdQueryProductInfo with
        // getSdProductInfo, so both requests show the same product popup.
        Map<String,String> params = new HashMap<>();
        params.put("id",productid);
        getData(RetroUtil.SD+"sd/productInfoHistory/queryProductHistoryInfo", "sdQueryProductInfo", params);
    }

    /**
     * Replaces productList with the response's dataList before popProductShow reads it. An empty
     * list shows a toast and opens no dialog.
     */
    public void sdQueryProductInfo(ResponseBean bean){
        Map<String,Object> resultMap = bean.getResult();
        productList = (List<Map>) resultMap.get("dataList");
        if(productList.size() == 0){
            Toast.makeText(getActivity(), "暂无相关交付产品信息", Toast.LENGTH_SHORT).show();
            return;
        }
        popProductShow();
    }

    /**
     * Builds the adapter over the productList from the last response. All three popups inflate
     * layout_dialog_product; they differ only in the title text and the adapter.
     */
    private void popProductShow() {
        productAdapter = new ProductAdapter(getContext(),productList);
        View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog_product, null);
        builder.setView(v);

        ImageView imageView = v.findViewById(R.id.imgclose);
        TextView textView = v.findViewById(R.id.title_dialog);
        textView.setText("交付产品信息");
        RecyclerView recyclerView = v.findViewById(R.id.swiperecycle_product);
        recyclerView.setAdapter(productAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // builder.show() creates a new AlertDialog from the builder's current view, shows it and
        // stores it in the field. The window background is set after that.
        dialog = builder.show();//显示弹出框
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_dialog_white);
        imageView.setOnClickListener(view -> {
            if(dialog!=null&&dialog.isShowing()){
                dialog.dismiss();
            }
        });
        dialog.show();

    }


    // 根据产品组件id获取传递里程碑任务信息
    private void getSdTaskInfo(String qry_backbonespotid){
        // This endpoint receives the id under the parameter name "code", not "id". Its response
        // goes to sdQueryTaskInfo.
        Map<String,String> params = new HashMap<>();
        params.put("code",qry_backbonespotid);
        getData(RetroUtil.SD+"sd/projectTask/queryTaskInfo", "sdQueryTaskInfo", params);
    }

    /**
     * Stores dataList in tasktList, which popTaskShow reads. An empty list only shows a toast.
     */
    public void sdQueryTaskInfo(ResponseBean bean){
        Map<String,Object> resultMap = bean.getResult();
        tasktList = (List<Map>) resultMap.get("dataList");
        if(tasktList.size() == 0){
            Toast.makeText(getActivity(), "暂无相关任务信息", Toast.LENGTH_SHORT).show();
            return;
        }
        popTaskShow();
    }

    /**
     * Same steps as popProductShow, but over tasktList with TaskAdapter and the milestone-task
     * title.
     */
    private void popTaskShow() {
        taskAdapter = new TaskAdapter(getContext(),tasktList);
        View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog_product, null);
        builder.setView(v);

        ImageView imageView = v.findViewById(R.id.imgclose);
        TextView textView = v.findViewById(R.id.title_dialog);
        textView.setText("里程碑任务信息");
        RecyclerView recyclerView = v.findViewById(R.id.swiperecycle_product);
        recyclerView.setAdapter(taskAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        dialog = builder.show();//显示弹出框
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_dialog_white);
        imageView.setOnClickListener(view -> {
            if(dialog!=null&&dialog.isShowing()){
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // 根据任务id获取任务反馈信息
    private void getSdTaskFeedBackInfo(String taskid){
        // Sends the task id as qry_taskid together with qry_state fixed at "9". The response goes
        // to sdQueryTaskFeedBackInfo.
        Map<String,String> params = new HashMap<>();
        params.put("qry_taskid",taskid);
        params.put("qry_state","9");
        getData(RetroUtil.SD+"sd/projectTaskFeedback/list", "sdQueryTaskFeedBackInfo", params);
    }

    /**
     * Stores dataList in taskFeedBackList for popTaskFeedBaCKShow. An empty list only shows a
     * toast.
     */
    public void sdQueryTaskFeedBackInfo(ResponseBean bean){
        Map<String,Object> resultMap = bean.getResult();
        taskFeedBackList = (List<Map>) resultMap.get("dataList");
        if(taskFeedBackList.size() == 0){
            Toast.makeText(getActivity(), "暂无相关任务反馈信息", Toast.LENGTH_SHORT).show();
            return;
        }
        popTaskFeedBaCKShow();
    }

    /**
     * Same steps as the other two popups, over taskFeedBackList with TaskFeedBackAdapter.
     */
    private void popTaskFeedBaCKShow() {
        taskFeedBackAdapter = new TaskFeedBackAdapter(getContext(),taskFeedBackList);
        View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog_product, null);
        builder.setView(v);

        ImageView imageView = v.findViewById(R.id.imgclose);
        TextView textView = v.findViewById(R.id.title_dialog);
        textView.setText("任务反馈信息");
        RecyclerView recyclerView = v.findViewById(R.id.swiperecycle_product);
        recyclerView.setAdapter(taskFeedBackAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        dialog = builder.show();//显示弹出框
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_dialog_white);
        imageView.setOnClickListener(view -> {
            if(dialog!=null&&dialog.isShowing()){
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 查看大图
     *
     * @param b     是否需要下载到本地
     * @param index 下标
     */
    private void showBigImage(boolean b, int index) {

        // The cast works because imagelist is created as an ArrayList and the shown code never
        // reassigns it. The browser receives every image URL plus the index to start from.
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("imageList", (ArrayList<String>) imagelist);
        bundle.putInt("index", index);//点击了picList里的第几张
        // When b is true, only fromNet is added. When b is false, enableLongClick is set to false
        // instead. The only caller in this class passes true.
        if (b) {
            bundle.putBoolean("fromNet", b);//为true则进化图片查看界面,否则直接从表单带过来的file路径直接读取不下载
        } else {
            bundle.putBoolean("enableLongClick", false);
        }

        Intent intent = new Intent(getActivity(), ImageBrowseActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    /**
     * Binds the attachment rows and both listeners. A tap opens the file, and a long press offers
     * to delete the local copy or to download the file.
     */
    protected void setListViewAdapaterAndEvent(ListView list, final List<Map> allFiles) {
        list.setAdapter(new ToaAttachmentListAdapter(getActivity(), allFiles, filePrefix));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, final View view,
                                    int position, long arg3) {
                Map selectMap = allFiles.get(position);
                final String fileid = new BigDecimal(selectMap.get("id").toString()).toPlainString();
                final String fileName = CommonUtil.isDataNull(selectMap, "displayname");

                Map getMsgIdMap = new HashMap();
                getMsgIdMap.put("id", fileid);
                // openFileId and clickItem are set before branching, because the SpUtils lookups
                // below and downLoadFile read them.
                openFileId = fileid;
                clickItem = position;

                String fName = (String) selectMap.get("filetype");

                // Searches imagelist for this file's URL to get its index among images only.
                // Example: rows [doc.pdf id 5, a.png id 7] give imagelist [prefix+"7"]. Tapping
                // row 1 finds index 0, and 0 is passed on instead of 1.
                if (fName.toLowerCase().contains(".jpg") || fName.toLowerCase().contains(".jpeg") || fName.toLowerCase().contains(".png")) {
                    int curIndex = position;
                    for (int i = 0; i < imagelist.size(); i++) {
                        String imagePath = fileBaseUrl + fileid;
                        if (imagelist.get(i).equals(imagePath)) {
                            curIndex = i;
                            break;
                        }
                    }
                    showBigImage(true, curIndex);
                } else {
                    // A stored non-empty path means a local copy was recorded for this file, so it
                    // is opened directly. With no stored path, the file is downloaded and then
                    // opened.
                    if (SpUtils.get(fileBaseUrl + openFileId, "") != null && !"".equals(SpUtils.get(fileBaseUrl + openFileId, ""))) {//文件已经下载过了,读取本地文件
                        String localPath = SpUtils.get(fileBaseUrl + openFileId, "");
                        if (isHeng != null && isHeng.equals("1")) {
                            OpenFileOAUtils.openFile(getActivity(), localPath, true, true);
                        } else {
                            OpenFileOAUtils.openFile(getActivity(), localPath, false, true);
                        }
                    } else {//下载文件
                        downLoadFile(fileid, fileName);
                    }
                }
            }

        });

        // Returning true consumes the long press, so the item click handler does not also run for
        // it.
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                Map selectMap = allFiles.get(position);
                final String fileid = new BigDecimal(selectMap.get("id").toString()).toPlainString();
                final String fileName = CommonUtil.isDataNull(selectMap, "displayname");
                Map getMsgIdMap = new HashMap();
                getMsgIdMap.put("id", fileid);
                openFileId = fileid;
                clickItem = position;

                // Captured here so that the delete confirmation can reset this row's icon to the
                // not-downloaded image.
                ImageView imageView = view.findViewById(R.id.downIcon);
                if (SpUtils.get(fileBaseUrl + openFileId, "") != null && !"".equals(SpUtils.get(fileBaseUrl + openFileId, ""))) {
                    new AlertDialog.Builder(getActivity()).setMessage("确定要删除本地附件吗？").
                            setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Removes the local file and its stored path and resets the icon.
                            // The next tap on this file downloads it again.
                            new File(SpUtils.get(fileBaseUrl + openFileId, "")).delete();
                            SpUtils.remove(fileBaseUrl + openFileId);
                            imageView.setImageResource(R.mipmap.notdownload);
                            Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                        }
                    }).setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                }
                            }).create().show();
                } else {
                    new AlertDialog.Builder(getActivity()).setMessage("确定要下载附件吗？").
                            setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            downLoadFile(fileid, fileName);
                        }
                    }).setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                }
                            }).create().show();
                }
                return true;
            }
        });
    }

    /**
     * The same url serves as the download address and as the SpUtils key, which is exactly the key
     * the click handlers build from fileBaseUrl plus the id. The current time in milliseconds is
     * put before the name, so repeated downloads of the same file name get different local names.
     */
    public void downLoadFile(String fileid, String fileName) {
        final String url = fileBaseUrl + fileid;
        String newFileName = System.currentTimeMillis() + fileName;
        DownLoadFileUtils utils = new DownLoadFileUtils();
        // clickItem is copied into a final local here because the user can select another row
        // before the download finishes.
        final int item = clickItem;
        utils.downloadFile(getActivity(), url, newFileName, new DownLoadCallBack() {
            @Override
            public void downLoadFinish(String path) {
                // item is the position tapped or long-pressed when the download started. It
                // selects the row whose icon is changed.
                View chldView = lv_attachment.getChildAt(item);
                ImageView imageView = chldView.findViewById(R.id.downIcon);
                imageView.setImageResource(R.mipmap.downloaded);
                // Storing the path under the url is what lets the next tap on this attachment open
                // the local copy instead of downloading it again.
                SpUtils.save(url, path);
                if (isHeng != null && isHeng.equals("1")) {
                    OpenFileOAUtils.openFile(getActivity(), path, true, true);
                } else {
                    OpenFileOAUtils.openFile(getActivity(), path, false, true);
                }
            }
        });
    }

    /**
     * Shows one product map per row, reading the product line, type names, name, amount, money and
     * description keys.
     */
    public class ProductAdapter extends RecyclerView.Adapter<ProductHolder> {

        Context context;
        private List<Map> maps;

        @Override
        public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_product_item,parent,false);
            return new ProductHolder(view);
        }

        @Override
        public void onBindViewHolder(ProductHolder productHolder, int i) {
            // A missing key goes through CommonUtil.isDataNull for the text shown, so a gap in the
            // map does not skip the setText call.
            Map map = maps.get(i);
            productHolder.tv_productline.setText(CommonUtil.isDataNull(map,"dispproductline"));
            productHolder.tv_productbigtype.setText(CommonUtil.isDataNull(map,"dispproductbigtype"));
            productHolder.tv_productmiddletype.setText(CommonUtil.isDataNull(map,"dispproductmiddletype"));
            productHolder.tv_productname.setText(CommonUtil.isDataNull(map,"productname"));
            productHolder.tv_amount.setText(CommonUtil.isDataNull(map,"amount"));
            productHolder.tv_money.setText(CommonUtil.isDataNull(map,"money"));
            productHolder.tv_description.setText(CommonUtil.isDataNullAndView(map,"description",productHolder.tv_description));

        }

        @Override
        public int getItemCount() {
            return maps.size();
        }

        /**
         * Keeps the caller's list reference. The item count follows the list's size whenever
         * getItemCount is called.
         */
        public ProductAdapter(Context context, List<Map> maps) {
            this.context = context;
            this.maps = maps;
        }
    }

    public class ProductHolder extends RecyclerView.ViewHolder{

        TextView tv_productline;
        TextView tv_productbigtype;
        TextView tv_productmiddletype;
        TextView tv_productname;
        TextView tv_amount;
        TextView tv_money;
        TextView tv_description;

        public ProductHolder(@NonNull View itemView) {
            super(itemView);
            tv_productline = itemView.findViewById(R.id.tv_productline);
            tv_productbigtype = itemView.findViewById(R.id.tv_productbigtype);
            tv_productmiddletype = itemView.findViewById(R.id.tv_productmiddletype);
            tv_productname = itemView.findViewById(R.id.tv_productname);
            tv_amount = itemView.findViewById(R.id.tv_amount);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_description = itemView.findViewById(R.id.tv_description);

        }
    }

    /**
     * Shows one task map per row. The two plan dates go through CommonUtil.isDateNull; the product
     * fields from dispproductline on go through isDataNullAndView together with their view.
     */
    public class TaskAdapter extends RecyclerView.Adapter<TaskHolder>{
        Context context;
        private List<Map> maps;

        @Override
        public TaskHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_task_item,parent,false);
            return new TaskHolder(view);
        }

        @Override
        public void onBindViewHolder(TaskHolder taskHolder, int i) {
            Map map = maps.get(i);
            taskHolder.tv_taskname.setText(CommonUtil.isDataNull(map,"taskname"));
            taskHolder.tv_delivery.setText(CommonUtil.isDataNull(map,"dispisdelivery"));
            taskHolder.tv_responsible.setText(CommonUtil.isDataNull(map,"responsible"));
            taskHolder.tv_planstartdate.setText(CommonUtil.isDateNull(map,"planstartdate"));
            taskHolder.tv_planenddate.setText(CommonUtil.isDateNull(map,"planenddate"));
            taskHolder.tv_taskdetail.setText(CommonUtil.isDataNull(map,"taskdetail"));
            taskHolder.tv_dispproductline.setText(CommonUtil.isDataNullAndView(map,"dispproductline",taskHolder.tv_dispproductline));
            taskHolder.tv_dispproductbigtype.setText(CommonUtil.isDataNullAndView(map,"dispproductbigtype",taskHolder.tv_dispproductbigtype));
            taskHolder.tv_dispproductmiddletype.setText(CommonUtil.isDataNullAndView(map,"dispproductmiddletype",taskHolder.tv_dispproductmiddletype));
            taskHolder.tv_productname.setText(CommonUtil.isDataNullAndView(map,"productname",taskHolder.tv_productname));
            taskHolder.tv_amount.setText(CommonUtil.isDataNullAndView(map,"amount",taskHolder.tv_amount));
            taskHolder.tv_fund.setText(CommonUtil.isDataNullAndView(map,"fund",taskHolder.tv_fund));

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
     * Looks up each text view once per inflated layout_task_item, so onBindViewHolder only sets
     * text.
     */
    public class TaskHolder extends RecyclerView.ViewHolder{

        TextView tv_taskname;
        TextView tv_delivery;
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


        public TaskHolder(@NonNull View itemView) {
            super(itemView);
            tv_taskname = itemView.findViewById(R.id.tv_taskname);
            tv_delivery = itemView.findViewById(R.id.tv_delivery);
            tv_responsible = itemView.findViewById(R.id.tv_responsible);
            tv_planstartdate = itemView.findViewById(R.id.tv_planstartdate);
            tv_planenddate = itemView.findViewById(R.id.tv_planenddate);
            tv_taskdetail = itemView.findViewById(R.id.tv_taskdetail);
            tv_dispproductline = itemView.findViewById(R.id.tv_dispproductline);
            tv_dispproductbigtype = itemView.findViewById(R.id.tv_dispproductbigtype);
            tv_dispproductmiddletype = itemView.findViewById(R.id.tv_dispproductmiddletype);
            tv_productname = itemView.findViewById(R.id.tv_productname);
            tv_amount = itemView.findViewById(R.id.tv_amount);
            tv_fund = itemView.findViewById(R.id.tv_fund);

        }
    }

    /**
     * Shows feedback detail and schedule on every row. The new amount and new fund are filled only
     * for rows whose isdelivery is "1".
     */
    public class TaskFeedBackAdapter extends RecyclerView.Adapter<TaskFeedBackHolder>{
        Context context;
        private List<Map> maps;

        @Override
        public TaskFeedBackHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_task_feedback_item,parent,false);
            return new TaskFeedBackHolder(view);
        }

        @Override
        public void onBindViewHolder(TaskFeedBackHolder taskFeedBackHolder, int position) {
            Map map = maps.get(position);
            taskFeedBackHolder.tv_taskfeedbackdetail.setText(CommonUtil.isDataNull(map,"taskfeedbackdetail"));
            taskFeedBackHolder.tv_taskschedule.setText(CommonUtil.isDataNull(map,"taskschedule"));
            // Example: a row with isdelivery "0" or with no isdelivery key gets only detail and
            // schedule, and tv_newamount and tv_newfund are not set during that bind.
            if(!TextUtils.isEmpty(CommonUtil.isDataNull(map,"isdelivery")) && CommonUtil.isDataNull(map,"isdelivery").equals("1")){
                taskFeedBackHolder.tv_newamount.setText(CommonUtil.isDataNullAndView(map,"newamount",taskFeedBackHolder.tv_newamount));
                taskFeedBackHolder.tv_newfund.setText(CommonUtil.isDataNullAndView(map,"newfund",taskFeedBackHolder.tv_newfund));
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
     * Looks up the views of one layout_task_feedback_item, including the two containers around the
     * new-amount and new-fund texts.
     */
    public class TaskFeedBackHolder extends RecyclerView.ViewHolder{

        TextView tv_taskfeedbackdetail;
        TextView tv_taskschedule;
        LinearLayout ll_newamount;
        TextView tv_newamount;
        LinearLayout ll_newfund;
        TextView tv_newfund;


        public TaskFeedBackHolder(@NonNull View itemView) {
            super(itemView);
            tv_taskfeedbackdetail = itemView.findViewById(R.id.tv_taskfeedbackdetail);
            tv_taskschedule = itemView.findViewById(R.id.tv_taskschedule);
            ll_newamount = itemView.findViewById(R.id.ll_newamount);
            tv_newamount = itemView.findViewById(R.id.tv_newamount);
            ll_newfund = itemView.findViewById(R.id.ll_newfund);
            tv_newfund = itemView.findViewById(R.id.tv_newfund);
        }
    }

}

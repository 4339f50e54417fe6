/*
 * Shows one office-goods request: once its view exists it reads its arguments, posts the source id
 * to a server method, and fills header text fields, a RecyclerView of line items and an attachment
 * list from the response's mainTable, lineTable and attachmentList. Tapping an attachment does one
 * of three things: an image opens in a browser over all image URLs, a file already saved on the
 * device opens directly, and any other file is downloaded first. A long press offers to delete or
 * download the device copy. Downloaded paths are kept in SpUtils under "FILE" plus the attachment
 * id, and the tap, long-press and download paths all share that state. init must run after the
 * views are bound and before loadFirstData, because the request uses methodName and sourceId.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.recycle.TinyRecycleFragment;
import com.example.xiaojin20135.basemodule.image.view.ImageBrowseActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentListView;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.toa.adapter.ToaAttachmentListAdapter;
import com.example.xiaojin20135.topsprosys.util.DownLoadCallBack;
import com.example.xiaojin20135.topsprosys.util.DownLoadFileUtils;
import com.example.xiaojin20135.topsprosys.util.OpenFileOAUtils;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SpUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToaOfficeGoodsFragment extends TinyRecycleFragment<Map> {
    /**
     * Appended to RetroUtil.toaUrl in loadFirstData to form the request URL, so it selects which
     * server method returns the document.
     */
    private String methodName = "";
    private String sourceId = "";
    /**
     * Shown under the header only when state is not "1.0" and this text is not blank.
     */
    private String approvalOpinionInfo = "";
    private String state = "";
    private String docType = "";


    /**
     * 附件相关
     */
    private List<String> imagelist = new ArrayList<>();
    /**
     * Row position of the attachment last tapped or long-pressed; downLoadFile copies it at start
     * to find the row whose icon it updates.
     */
    protected int clickItem = 0;
    /**
     * Id of the attachment last acted on, used to build the "FILE" + id key for the saved local
     * path.
     */
    protected String openFileId;
    /**
     * Attachment rows from the last successful response; the same list backs the adapter and the
     * click lookups.
     */
    private List<Map> fileList = new ArrayList<>();


    /**
     * These view fields are assigned by ToaOfficeGoodsFragment_ViewBinding when onCreateView binds
     * the layout, and set to null again by unbind in onDestroyView.
     */
    TextView tvApprovalOpinion;
    LinearLayout llApprovalOpinion;
    TextView tvDocno;//单据号
    TextView office_consume_dispdeptcode;//申请部门
    TextView office_consume_username;//申请人姓名
    TextView office_consume_address;//派送地点
    TextView office_consume_tel;//联系方式
    TextView office_consume_expressdocno;//快递单号
    TextView office_consume_senddate;
    TextView office_consume_deliverydetail;//派发说明
    TextView office_consume_docdate;
    TextView office_consume_description;//描述
    RecyclerView baseRvList;
    TextView officeConsumeSenddept;//发放部门
    AttachmentListView lvAttachment;
    LinearLayout llAttachment;
    Unbinder unbinder;

    /**
     * Each call creates a new instance. The caller must still set the arguments that init
     * reads: methodName, sourceId, doctype (all lowercase), approvalOpinionInfo and state.
     */
    public static ToaOfficeGoodsFragment getInstance(BaseActivity baseActivity){
        ToaOfficeGoodsFragment fragment = new ToaOfficeGoodsFragment();
        fragment.setBaseActivity(baseActivity);
        return fragment;
    }

    /**
     * Needs the bound views, since it touches baseRvList. Nested scrolling is turned off so the
     * item list does not take part in nested scrolling with its container.
     */
    private void init() {
        baseRvList.setNestedScrollingEnabled(false);

        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        docType = getArguments().getString("doctype");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        state = getArguments().getString("state");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout must be inflated before binding, because the binder looks up every field by
        // id in this view.
        View view = inflater.inflate(R.layout.toa_fragment_consume_supply, container, false);
        // Binding comes before initView, initEvents and init, which all work with the bound views.
        unbinder = ButterKnife.bind(this, view);
        super.initView(view);
        super.initEvents(view);

        // init fills methodName and sourceId, and loadFirstData reads both, so this order is
        // required.
        init();
        loadFirstData();
        return view;
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.toa_recycle_item_supply);
        setListType(0, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Map item) {
        // BaseViewHolder.setGone with false hides a view. Every doc type except ToaOfficeConsume
        // and ToaOfficeFixedAssets hides the price and spec rows. For example, "ToaOfficeGeneral"
        // hides both rows and also shows the unit row below.
        if (!docType.equals("ToaOfficeConsume") && !docType.equals("ToaOfficeFixedAssets")) {
            holder.setGone(R.id.ll_goods_price, false);
            holder.setGone(R.id.ll_goods_spec, false);
        }
        // Only the General and Normal types show the quantity-unit row, filled from goodsunit. All
        // other types hide it.
        if (docType.equals("ToaOfficeGeneral")||docType.equals("ToaOfficeNormal")) {
            holder.setGone(R.id.tv_goods_number_ll,true);
            holder.setText(R.id.tv_goods_number_type, CommonUtil.isDataNull(item, "goodsunit"));
        }else {
            holder.setGone(R.id.tv_goods_number_ll,false);
        }
        holder.setText(R.id.tv_goods_name, CommonUtil.isDataNull(item, "itemname"));
        holder.setText(R.id.tv_goods_price, CommonUtil.getMoney(item, "refprice"));
        holder.setText(R.id.tv_goods_spec, CommonUtil.isDataNull(item, "spec"));
        holder.setText(R.id.tv_goods_code, CommonUtil.isDataNull(item, "itemcode"));
        holder.setText(R.id.tv_goods_type, CommonUtil.isDataNull(item, "dispitemcategory"));
        holder.setText(R.id.tv_apply_number, CommonUtil.getIntStringValue(item, "qty"));
        holder.setText(R.id.tv_goods_describle, CommonUtil.isDataNull(item, "detail"));
        holder.setText(R.id.tv_apply_reason, CommonUtil.isDataNull(item, "reason"));
        holder.setText(R.id.tv_goods_issuer, CommonUtil.isDataNull(item, "personname"));
        holder.setText(R.id.tv_grant_dept, CommonUtil.isDataNull(item, "dispsenddeptname"));
        holder.setText(R.id.tv_comment, CommonUtil.isDataNull(item, "description"));
    }

    @Override
    protected void loadFirstData() {
        // The request body has the single key "id", which carries the document's source id.
        Map map = new HashMap();
        map.put("id", sourceId);
        tryToGetData(RetroUtil.toaUrl + methodName, map);
    }

    /**
     * The whole document arrives in one request, so there is no further page to load and this does
     * nothing.
     */
    @Override
    protected void loadMoreData() {

    }

    /**
     * Line items only display data, so a tap on one does nothing.
     */
    @Override
    protected void itemClick(int position) {

    }

    @Override
    public void loadDataSuccess(Object response) {
        // The base class handles the response first; everything below runs only when the action
        // result reports success.
        super.loadDataSuccess(response);
        ResponseBean bean = (ResponseBean) response;
        if (bean != null && bean.getActionResult() != null && bean.getActionResult().getSuccess()) {
            Map map = bean.getDataMap();
            //显示数据
            if (map!=null){
                // lineTable holds the item rows. A missing or empty list shows the empty state
                // instead.
                List<Map> list = (List<Map>) map.get("lineTable");
                if (list != null && list.size() > 0) {
                    // 列表数据展示
                    showList(list);
                } else {
                    setEmpty();
                }
                //main
                Map mainTable = (Map) map.get("mainTable");
                // Called even when mainTable is missing; showData then alerts the user and closes
                // the activity.
                showData(mainTable);

                //获取到数据展示附件
                if (map.get("attachmentList") != null) {
                    fileList =(List<Map>) map.get("attachmentList");
                    if (fileList.size() > 0) {
                        showFile(fileList);

                        // Cleared first so that a reload does not add the same image URLs twice.
                        imagelist.clear();
                        //图片的话，大图展示
                        for (Map bigFile : fileList) {
                            String filetype = (String) bigFile.get("filetype");
                            // Matching is a lowercase substring test. For example, a filetype of
                            // ".JPG" counts as an image, while ".gif" does not.
                            if  (filetype.toLowerCase().contains(".jpg") || filetype.toLowerCase().contains(".jpeg") || filetype.toLowerCase().contains(".png")) {
                                //图片
                                String id = new BigDecimal(bigFile.get("id").toString()).toPlainString();
                                // This URL must match, character for character, the one the tap
                                // handler builds, because the tap handler finds an image by
                                // indexOf.
                                String path = RetroUtil.toaUrl + "cbo/cboAttachment_download.action?attachmentId=" + id;
                                imagelist.add(path);
                            }
                        }
                    } else {
                        //删除附件布局
                        CommonUtil.deleteView(llAttachment);
                    }
                }
            }
        }
    }

    /**
     * 显示数据
     *
     * @param mainTable 主表数据
     */
    private void showData(Map mainTable) {
        // A null main table skips all fields and goes to the alert branch below.
        if (mainTable != null) {
            tvDocno.setText(CommonUtil.isDataNull(mainTable, "docno"));
            office_consume_dispdeptcode.setText(CommonUtil.isDataNull(mainTable, "dispdeptcode"));
            // Shown as name[code]. For example, username "Li" with usercode "007" displays
            // "Li[007]".
            office_consume_username.setText(CommonUtil.isDataNull(mainTable, "username")
                    + "[" + CommonUtil.isDataNull(mainTable, "usercode") + "]");
            office_consume_address.setText(CommonUtil.isDataNull(mainTable, "address"));
            office_consume_tel.setText(CommonUtil.isDataNull(mainTable, "tel"));
            office_consume_expressdocno.setText(CommonUtil.isDataNull(mainTable, "expressdocno"));
            office_consume_senddate.setText(CommonUtil.isDateNull(mainTable, "senddate"));
            office_consume_deliverydetail.setText(CommonUtil.isDataNull(mainTable, "deliverydetail"));
            office_consume_description.setText(CommonUtil.isDataNullAndView(mainTable, "description", office_consume_description));
            office_consume_docdate.setText(CommonUtil.isDateAndTimeNull(mainTable, "submitdate"));
            officeConsumeSenddept.setText(CommonUtil.isDataNullAndView(mainTable, "dispprovidedept", officeConsumeSenddept));

            // A state of "1.0" always removes the opinion layout. Otherwise the layout is removed
            // only when the opinion is blank, and it is shown with a prefix when there is text.
            if (state.equals("1.0")) {
                //没有审批意见则不显示这个布局 则删除
                CommonUtil.deleteView(llApprovalOpinion);
            } else {
                if (approvalOpinionInfo.trim().equals("")) {
                    //没有审批意见则不显示这个布局 则删除
                    CommonUtil.deleteView(llApprovalOpinion);
                } else {
                    tvApprovalOpinion.setText("审批意见：" + approvalOpinionInfo);
                }
            }
        } else {
            // When the main table is missing, confirming the alert also finishes the host
            // activity, so the user leaves an empty screen.
            CommonUtil.alert(getActivity(), "提示", "数据为空", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    getActivity().finish();
                }
            });
        }

    }

    private void showBigImage(boolean isHttpOrSd, int clickItem, List<String> listUri) {
        Bundle b = new Bundle();
        // The cast holds because the only caller passes imagelist, which is an ArrayList.
        b.putStringArrayList("imageList", (ArrayList<String>) listUri);
        b.putInt("index", clickItem);
        // The fromNet key is written only when it is true. Sources from the device instead get
        // enableLongClick set to false.
        if (isHttpOrSd) {
            b.putBoolean("fromNet", isHttpOrSd);
        } else {
            // 是否添加了 长按监听
            b.putBoolean("enableLongClick", false);
        }
        Intent intent = new Intent(getActivity(), ImageBrowseActivity.class);
        intent.putExtras(b);
        startActivity(intent);
    }

    private void showFile(final List<Map> array) {
        llAttachment.setVisibility(View.VISIBLE);
        // The layout is made visible before the adapter is set, because the layout may be hidden
        // when no attachments are shown.
        this.setListViewAdapaterAndEvent(lvAttachment, array);
    }

    protected void setListViewAdapaterAndEvent(ListView listView, final List<Map> array) {
        // array is both the adapter data and the list that click handlers index by position, so
        // the rows and the lookups stay aligned.
        listView.setAdapter(new ToaAttachmentListAdapter(getActivity(), array));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                Map map = array.get(position);
                // Same number-to-plain-string conversion as in loadDataSuccess, so the id matches
                // the stored URLs and SpUtils keys.
                String fileid = new BigDecimal(map.get("id").toString()).toPlainString();
                String name = CommonUtil.isDataNull(map, "displayname");
                Map params = new HashMap();
                params.put("id", fileid);
                // openFileId and clickItem are read later (clickItem by downLoadFile when it
                // starts), so they must be set before any download starts.
                openFileId = fileid;
                clickItem = position;
                String fileType = (String) map.get("filetype");
                if (fileType.toLowerCase().contains(".jpg") || fileType.toLowerCase().contains(".jpeg") || fileType.toLowerCase().contains(".png")) {
                    //图片：imagelist 只含图片附件，需按图片地址定位下标
                    int imageIndex = imagelist.indexOf(RetroUtil.toaUrl + "cbo/cboAttachment_download.action?attachmentId=" + fileid);
                    showBigImage(true, imageIndex < 0 ? 0 : imageIndex, imagelist);
                } else {
                    //文件
                    if (SpUtils.get("FILE" + openFileId, "") != null && !"".equals(SpUtils.get("FILE" + openFileId, ""))) {
                        String filePath = SpUtils.get("FILE" + openFileId, "");
                        openFile(filePath);
                    } else {
                        downLoadFile(fileid, name);
                    }
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                Map map = array.get(position);
                final String fileid = new BigDecimal(map.get("id").toString()).toPlainString();
                final String name = CommonUtil.isDataNull(map, "displayname");
                Map params = new HashMap();
                params.put("id", fileid);
                openFileId = fileid;
                final ImageView downIcon = (ImageView) view.findViewById(R.id.downIcon);
                clickItem = position;
                // When a path is saved, the long press offers to delete the file and its saved entry
                // and reset the icon. The next tap then downloads the file again.
                if (SpUtils.get("FILE" + openFileId, "") != null && !"".equals(SpUtils.get("FILE" + openFileId, ""))) {
                    AlertDialog dialog = new AlertDialog.Builder(getActivity())
                            .setMessage("确定要删除本地附件吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Both the file and its saved key are removed, so the next tap
                                    // finds no path and downloads the file again.
                                    new File(SpUtils.get("FILE" + openFileId, "")).delete();
                                    SpUtils.remove("FILE" + openFileId);
                                    // The row icon is reset to show the file is no longer on the
                                    // device.
                                    downIcon.setImageResource(R.mipmap.notdownload);
                                }
                            }).setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                        }
                                    }).create();
                    dialog.show();
                } else {
                    AlertDialog dialog = new AlertDialog.Builder(getActivity())
                            .setMessage("确定要下载附件吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    downLoadFile(fileid, name);
                                }
                            }).setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                        }
                                    }).create();
                    dialog.show();
                }
                // Returning true consumes the long press, so the tap handler does not also fire
                // for it.
                return true;
            }

        });
    }

    public void downLoadFile(String fileid, String name) {
        //下载
        final String path = RetroUtil.toaUrl + "cbo/cboAttachment_download.action?attachmentId=" + fileid;
        // A millisecond prefix gives repeated downloads of the same name distinct local names. For
        // example, time 1000 and name a.pdf give 1000a.pdf.
        long time = System.currentTimeMillis();
        final String fileNameLocal = time + name;
        DownLoadFileUtils utils = new DownLoadFileUtils();
        // Copied now, because clickItem can change if the user taps another row before this
        // download finishes.
        final int downloadItem = clickItem;
        utils.downloadFile(getActivity(), path, fileNameLocal, new DownLoadCallBack() {
            @Override
            public void downLoadFinish(String filePath) {
                // The path is saved even when the view is gone, so a later tap opens the file
                // instead of fetching it again.
                SpUtils.save("FILE" + fileid, filePath);
                // Once the view is destroyed the bound views are null, and nothing is shown.
                if (lvAttachment == null) {
                    return;
                }
                // The icon row comes from clickItem as it stood when the download started.
                ImageView image = (ImageView) lvAttachment.getChildAt(downloadItem).findViewById(R.id.downIcon);
                image.setImageResource(R.mipmap.downloaded);
                //打开
                openFile(filePath);

            }
        });
    }


    public void openFile(String path) {
        // Opening is handed to OpenFileOAUtils together with the host activity.
        OpenFileOAUtils.openFile(getActivity(), path);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets every bound view field to null. That null lvAttachment is what
        // downLoadFinish checks for.
        unbinder.unbind();
    }



}

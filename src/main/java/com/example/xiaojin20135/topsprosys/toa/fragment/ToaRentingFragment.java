/*
 * Shows one rental application read-only. onCreateView binds the views, reads the request
 * arguments and sends a single request to RetroUtil.toaUrl plus methodName, with sourceId as "id".
 * loadDataSuccess fills the form fields from "mainTable" and then either lists "attachmentList" or
 * removes the attachment block. Attachments are kept on the device: SpUtils maps "FILE" plus an
 * attachment id to a local path, a click opens that path or downloads the file, and a long press
 * offers download or deletion. openFileId and clickItem are shared between the row listeners and
 * the download callback, and onDestroyView nulls the bound views that the callback checks.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

/**
 * 租房申请单
 */
public class ToaRentingFragment extends TinyRecycleFragment<Map> {
    /**
     * Request and display settings, each "" until init copies it from the arguments bundle.
     * methodName and sourceId form the request; state and approvalOpinionInfo decide whether the
     * approval opinion row is shown.
     */
    private String methodName = "";
    private String sourceId = "";
    private String approvalOpinionInfo = "";
    private String state = "";

    /**
     * Only the base activity is set here. The caller must also supply an arguments bundle before
     * the view is created, because init reads getArguments() directly.
     */
    public static ToaRentingFragment getInstance(BaseActivity baseActivity) {
        ToaRentingFragment fragment = new ToaRentingFragment();
        fragment.setBaseActivity(baseActivity);
        return fragment;
    }

    /**
     * state and approvalOpinionInfo must be present in the bundle, because showMainTable calls
     * equals on both.
     */
    private void init() {
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        state = getArguments().getString("state");
    }

    /**
     * These are filled by ToaRentingFragment_ViewBinding when ButterKnife.bind runs, and set back
     * to null by unbind in onDestroyView.
     */
    TextView tvApprovalOpinion;
    LinearLayout llApprovalOpinion;
    TextView rentingUsername;
    TextView rentingDispdeptcode;
    TextView rentingDocno;
    TextView rentingCity;
    TextView rentingDetailaddress;
    TextView rentingPersonnum;
    TextView rentingDisplease;
    TextView rentingTaxpoint;
    TextView rentingDisphousetype;
    TextView rentingAcreage;
    TextView rentingTenancy;
    TextView rentingIntermediaryfee;
    TextView rentingDeposit;
    TextView rentingMonthrent;
    TextView rentingYearrent;
    TextView rentingTaxyearrent;
    TextView rentingTaxsummoney;
    TextView rentingSummoney;
    TextView rentingIndate;
    TextView rentingOutdate;
    TextView rentingFacilities;
    TextView rentingDescription;
    TextView rentingReason;

    /**
     * lvAttachment holds the attachment rows, and llAttachment is its container. The container is
     * made visible when rows exist and removed otherwise.
     */
    AttachmentListView lvAttachment;
    LinearLayout llAttachment;

    /**
     * Sets the row layout for the base list. MyHolder binds nothing, so the rental data appears
     * only in the fixed views above.
     */
    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.office_recycle_item_supply);
        setListType(0, true);
    }

    Unbinder unbinder;
    TextView office_time;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.toa_fragment_renting, container, false);
        // Binding must come before init and loadFirstData, because the response handlers write to
        // the bound fields. The returned Unbinder is kept for onDestroyView.
        unbinder= ButterKnife.bind(this,view);
        initView(view);
        initEvents(view);
        // init must run before loadFirstData, since the request uses the methodName and sourceId
        // read here.
        init();
        loadFirstData();
        return view;
    }

    /**
     * Taps on the base list are ignored. Attachment taps are handled by the listeners set in
     * setListViewAdapaterAndEvent.
     */
    @Override
    protected void itemClick(int position) {

    }

    @Override
    protected void loadFirstData() {
        // Posts the record id under "id" to the method path; loadDataSuccess handles the reply.
        Map parm = new HashMap<>();
        parm.put("id", sourceId);
        tryToGetData(RetroUtil.toaUrl + methodName, parm);
    }

    /**
     * Starts empty and is replaced by the server's attachment list on each successful load that
     * has one.
     */
    private List<Map> fileList = new ArrayList<>();
    @Override
    public void loadDataSuccess(Object obj) {
        // Nothing is shown unless the response and its actionResult are present, getSuccess() is
        // true, and the data map is non-empty.
        super.loadDataSuccess(obj);
        ResponseBean reb = (ResponseBean) obj;
        if (reb != null && reb.getActionResult() != null) {
            if (reb.getActionResult().getSuccess()) {
                Map map = reb.getDataMap();
                if (map != null && map.size() > 0) {
                    showMainTable((Map) map.get("mainTable"));
                    // A missing or empty "attachmentList" removes the attachment block, and a
                    // non-empty one is listed.
                    if(map.get("attachmentList") !=null) {
                        fileList = (List<Map>) map.get("attachmentList");
                        if (fileList.size() > 0) {
                            showFile(fileList);
                        } else {
                            CommonUtil.deleteView(llAttachment);
                        }
                    }else{
                        CommonUtil.deleteView(llAttachment);
                    }
                }

            }
        }
    }

    /**
     * 展示主表
     * @param map
     */
    private void showMainTable(Map map) {
        // The "T" between the date and the time in the submit date is replaced by a space for
        // display.
        office_time.setText(CommonUtil.isDataNull(map, "submitdate").replace("T", " "));
        // Shows the user as "name[code]", with each part taken through isDataNull.
        rentingUsername.setText(CommonUtil.isDataNull(map, "username") + "[" + CommonUtil.isDataNull(map, "usercode") + "]");
        rentingDispdeptcode.setText(CommonUtil.isDataNull(map, "dispdeptcode"));
        rentingDocno.setText(CommonUtil.isDataNull(map, "docno"));
        rentingCity.setText(CommonUtil.isDataNull(map, "city"));
        rentingDetailaddress.setText(CommonUtil.isDataNull(map, "detailaddress"));
        // personnum arrives as a decimal string, and only the text before the first "." is kept,
        // so "3.0" shows as "3人".
        rentingPersonnum.setText(map.get("personnum").toString().substring(0, map.get("personnum").toString().indexOf(".")) +"人");
        rentingDisplease.setText(CommonUtil.isDataNull(map, "displease"));
        // taxpoint and acreage get a unit only when present: a taxpoint of 6.0 shows as "6.0%",
        // and an absent one shows as an empty string.
        rentingTaxpoint.setText(CommonUtil.isDataNull(map, "taxpoint").equals("") ? "" : map.get("taxpoint").toString() + "%");
        rentingDisphousetype.setText(CommonUtil.isDataNull(map, "disphousetype"));
        rentingAcreage.setText(CommonUtil.isDataNull(map, "acreage").equals("") ? "" : map.get("acreage").toString() + "平米");
        rentingTenancy.setText(CommonUtil.isDataNull(map, "tenancy"));
        rentingIntermediaryfee.setText(CommonUtil.isMoneyNull(map, "intermediaryfee"));
        rentingDeposit.setText(CommonUtil.isMoneyNull(map, "deposit"));
        rentingMonthrent.setText(CommonUtil.isMoneyNull(map, "monthrent"));
        rentingYearrent.setText(CommonUtil.isMoneyNull(map, "yearrent"));
        rentingTaxyearrent.setText(CommonUtil.isMoneyNull(map, "taxyearrent"));
        rentingTaxsummoney.setText(CommonUtil.isMoneyNull(map, "taxsummoney"));
        rentingSummoney.setText(CommonUtil.isMoneyNull(map, "summoney"));
        rentingIndate.setText(CommonUtil.isDateNull(map, "indate"));
        rentingOutdate.setText(CommonUtil.isDateNull(map, "outdate"));
        rentingFacilities.setText(CommonUtil.isDataNull(map, "facilities"));
        rentingDescription.setText(CommonUtil.isDataNull(map, "description"));
        rentingReason.setText(CommonUtil.isDataNull(map, "reason"));
        // The approval opinion row is removed when state is exactly "1.0" or the opinion text is
        // empty. Otherwise it is shown with the 审批意见 prefix.
        if (state.equals("1.0")) {
            CommonUtil.deleteView(llApprovalOpinion);
        } else {
            if (approvalOpinionInfo.equals("")) {
                CommonUtil.deleteView(llApprovalOpinion);
            } else {
                tvApprovalOpinion.setText("审批意见：" + approvalOpinionInfo);
            }
        }
    }

    /**
     * 展示附件列表
     * @param list
     */
    private void showFile(List<Map> list) {
        llAttachment.setVisibility(View.VISIBLE);
        setListViewAdapaterAndEvent(lvAttachment,list);
    }
    /**
     * openFileId is the attachment id that builds the stored path key "FILE" plus the id, and it
     * stays null until a row is pressed. clickItem is the list position of that row.
     */
    protected String openFileId ;
    protected int clickItem = 0;
    /**
     * A click opens the stored local copy, or downloads when none is stored. A long press asks to
     * download, or to delete the stored copy.
     */
    protected void setListViewAdapaterAndEvent(ListView lv, final List<Map> list) {
        // The adapter and the listeners share the same list, so a position maps to the same Map in
        // both.
        ToaAttachmentListAdapter adapter = new ToaAttachmentListAdapter(getActivity(), list);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // list.get(position) relies on the list staying unchanged after the adapter is
                // set.
                Map map = list.get(position);
                // The id may arrive in exponent form. toPlainString writes it out in full, so
                // "1.2345E4" becomes "12345", which keeps the SpUtils key and the download URL in
                // one form.
                String attachmentId = new BigDecimal(map.get("id").toString()).toPlainString();
                String fileName = CommonUtil.isDataNull(map, "displayname"); //文件名
                Map parm = new HashMap<>();
                parm.put("id",attachmentId);
                // openFileId and clickItem are shared fields that the download and dialog buttons
                // read. They always name the latest row clicked.
                openFileId  = attachmentId;
                clickItem = position;
                // For attachment 12345 the key is "FILE12345". A null or empty stored value means
                // there is no local copy.
                if(SpUtils.get("FILE"+openFileId,"")==null||"".equals(SpUtils.get("FILE"+openFileId,""))) {
                    //没有存储起来，那么就去下载
                    downLoadFile(attachmentId, fileName);
                }else{
                    String filePath = SpUtils.get("FILE"+openFileId,"");
                    openFile(filePath);
                }
            }
        });
        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Map map = list.get(position);
                // The final copies let the dialog buttons use the id and name after this listener
                // returns.
                final String attachmentId = new BigDecimal(map.get("id").toString()).toPlainString();
                final String fileName = CommonUtil.isDataNull(map, "displayname"); //文件名
                Map parm = new HashMap<>();
                parm.put("id",attachmentId);
                openFileId =attachmentId;
                clickItem=position;
                // The icon is taken from the pressed row's own view, so the delete button resets
                // exactly that row.
                final ImageView downIcon = (ImageView)view.findViewById(R.id.downIcon);
                if(SpUtils.get("FILE"+openFileId,"") == null||"".equals(SpUtils.get("FILE"+openFileId,""))) {
                    //没有存储起来，那么就去下载
                    new AlertDialog.Builder(getActivity(), R.style.BDAlertDialog).setMessage("确定要下载附件吗？").setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                  // The download starts only on 确定. It reads clickItem, which this
                                  // press has just set to position.
                                  downLoadFile(attachmentId,fileName);
                                }
                            }).setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).create().show();
                }else{
                    //删除本地附件
                    new AlertDialog.Builder(getActivity(), R.style.BDAlertDialog).setMessage("确定要删除本地附件吗？").setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The local file and its stored path entry are removed, so the
                                    // next click on this row downloads again.
                                    new File(SpUtils.get("FILE"+openFileId, "")).delete();
                                    SpUtils.remove("FILE"+openFileId);
                                    downIcon.setImageResource(R.mipmap.notdownload);
                                }
                            }).setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).create().show();
                }
                // Returning true consumes the long press, so the row's click listener does not
                // also fire.
                return true;

            }
        });
    }
    /**
     * 下载文件(打开文件)
     */
    public void downLoadFile(String id, String fileName) {
        // fileName 是服务端文件名，不要乱改
        String url = RetroUtil.toaUrl + "cbo/cboAttachment_download.action?" +
                "attachmentId=" + id;
        DownLoadFileUtils fileS = new DownLoadFileUtils();
        // The name is prefixed with the current millisecond time, so "a.pdf" downloaded at time
        // 1234 is saved as "1234a.pdf", and repeated downloads do not share a name.
        String saveName = System.currentTimeMillis() + fileName;
        // clickItem is copied now because another press can change it before the download
        // finishes.
        final int downloadItem = clickItem;
        fileS.downloadFile(getActivity(), url, saveName, new DownLoadCallBack() {
            @Override
            public void downLoadFinish(String filePath) {//callback 是下载完成的回调
                // The path is saved first so later clicks reuse the local copy, even when the view
                // is destroyed (its bound views are then null and nothing is shown).
                SpUtils.save("FILE"+id,filePath);
                if (lvAttachment == null) {
                    return;
                }
                // downloadItem is the row that started this download. getChildAt counts visible
                // children only.
                ImageView downIcon = (ImageView)lvAttachment.getChildAt(downloadItem).findViewById(R.id.downIcon);
                // The row is marked as downloaded, and the new file is then opened at once.
                downIcon.setImageResource(R.mipmap.downloaded);
                openFile(filePath);
                //把本地存储的文件名和服务端id对应起来
                //点击打开文件。
            }
        });
    }
    /**
     * Hands the path to OpenFileOAUtils with the host activity. It is used for both stored and
     * freshly downloaded files.
     */
    public void openFile(String filePath) {
        OpenFileOAUtils.openFile(getActivity(),filePath);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls every bound view, and that is what the download callback's lvAttachment
        // check detects. A second call would throw.
        unbinder.unbind();
    }

    /**
     * Rows of the base list are not bound here.
     */
    @Override
    protected void MyHolder(BaseViewHolder base, Map map) {

    }

    /**
     * There is no paging, because one request returns the whole record.
     */
    @Override
    protected void loadMoreData() {

    }

}

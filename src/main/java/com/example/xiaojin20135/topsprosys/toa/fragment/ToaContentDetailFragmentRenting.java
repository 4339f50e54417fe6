/*
 * Shows the details of one renting application and its attachments inside a fragment. onCreateView
 * binds the views. init then reads the record map from the hosting activity's intent and fills
 * sourceId, methodName, state and approvalOpinionInfo from the fragment arguments, and
 * loadFirstData requests the record by sourceId. loadDataSuccess fills the text fields from the
 * returned mainTable and hands any attachment list to the list view. Tapping an attachment opens a
 * cached copy or downloads it, and long-pressing offers to delete the cached copy or download it.
 * Downloads store their saved path in SpUtils under FILE plus the attachment id, which later taps
 * check.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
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
 * Map is the item type for the recycle base class. This screen's data goes into fixed views and
 * the attachment ListView instead.
 */
public class ToaContentDetailFragmentRenting extends TinyRecycleFragment<Map> {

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
    AttachmentListView lvAttachment;
    LinearLayout llAttachment;
    TextView tvApprovalOpinion;
    LinearLayout llApprovalOpinion;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * These start as empty strings so the equals checks in loadFirstData and showMainTable work
     * before init overwrites them.
     */
    private String methodName = "";
    private String sourceId = "";
    private String approvalOpinionInfo = "";
    private String state = "";
    /**
     * Replaced by the server's attachmentList after a successful load.
     */
    private List<Map> fileList = new ArrayList<>();

    /**
     * Ties the new fragment to the hosting activity through setBaseActivity. No arguments are set
     * here, yet init reads them, so the caller must supply them before the view is created.
     */
    public static ToaContentDetailFragmentRenting getInstance(BaseActivity activity) {
        ToaContentDetailFragmentRenting fragment = new ToaContentDetailFragmentRenting();
        fragment.setBaseActivity(activity);
        return fragment;
    }

    private void init() {
        //获取intent中的map键值对集合
        Map map = (Map) getActivity().getIntent().getSerializableExtra("map");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo","");
        methodName = getArguments().getString("methodName","");
        // A record with no sourceid, or with a sourceid of zero or less, is shown by its own id
        // and without the approval opinion block. Otherwise sourceid names the record, and the
        // state argument is kept for showMainTable.
        if(!map.containsKey("sourceid")|| CommonUtil.str2Doubule(map,"sourceid")<=0){
            CommonUtil.deleteView(llApprovalOpinion);
            // BigDecimal turns numeric strings into plain integers where possible: "123.0" becomes
            // "123" and "1.2E3" becomes "1200".
            sourceId = new BigDecimal(map.get("id").toString()).stripTrailingZeros().toPlainString();
        }else{
            sourceId = new BigDecimal(map.get("sourceid").toString()).stripTrailingZeros().toPlainString();
            state = getArguments().getString("state");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The views must be bound before init runs, since init may remove llApprovalOpinion. init
        // must run before loadFirstData, which sends sourceId and methodName.
        View view = inflater.inflate(R.layout.toa_fragment_renting, container, false);
        unbinder = ButterKnife.bind(this, view);
        super.initView(view);
        super.initEvents(view);
        init();
        loadFirstData();
        return view;
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.office_recycle_item_supply);
        setListType(0, true);
    }

    /**
     * These overrides do nothing, so taps, item binding and paging of the base recycler list have
     * no effect on this screen.
     */
    @Override
    protected void itemClick(int position) {

    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Map map) {

    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    protected void loadFirstData() {
        Map map = new HashMap();
        map.put("id",sourceId);
        // With no methodName argument, the default renting load method is used and uiOperateState
        // 2 is sent. Because methodName is then no longer empty, a repeated call keeps the default
        // method but omits uiOperateState.
        if(methodName.equals("")){
            methodName = RetroUtil.toaMobileRentingApply_loadJson;
            map.put("uiOperateState","2");
        }
        // The request URL is toaUrl joined with the method name, with the id as parameter. The
        // response arrives in loadDataSuccess.
        tryToGetData(RetroUtil.toaUrl+methodName, map);
    }

    @Override
    public void loadDataSuccess(Object responseObject) {
        super.loadDataSuccess(responseObject);
        ResponseBean responseBean = (ResponseBean) responseObject;

        // Nothing is shown unless the response carries a successful action result and a non-empty
        // data map. Otherwise the views keep their layout defaults.
        if (responseBean != null && responseBean.getActionResult() != null && responseBean.getActionResult().getSuccess()) {
            Map map = responseBean.getDataMap();
            if (map != null && map.size()>0) {
                Map mainTable = (Map)map.get("mainTable");
                showMainTable(mainTable);
                // The attachment block is hidden when attachmentList is absent or empty. It is
                // shown only through showFile.
                if (map.get("attachmentList")!=null) {
                    fileList = (List) map.get("attachmentList");
                    if(fileList.size()>0){
                        showFile(fileList);
                    }else{
                        CommonUtil.deleteView(llAttachment);
                    }
                }else{
                    CommonUtil.deleteView(llAttachment);
                }
            }
        }
    }

    private void showMainTable(Map mainTable){
        rentingUsername.setText(CommonUtil.isDataNull(mainTable,"username")+"["+CommonUtil.isDataNull(mainTable,"usercode")+"]");
        rentingDispdeptcode.setText(CommonUtil.isDataNull(mainTable,"dispdeptcode"));
        rentingDocno.setText(CommonUtil.isDataNull(mainTable,"docno"));
        rentingCity.setText(CommonUtil.isDataNull(mainTable,"city"));
        rentingDetailaddress.setText(CommonUtil.isDataNull(mainTable,"detailaddress"));
        // personnum must be present and must contain a dot. The text before the dot is kept, so
        // "3.0" shows as "3人".
        rentingPersonnum.setText(mainTable.get("personnum").toString().substring(0,mainTable.get("personnum").toString().indexOf("."))+"人");
        rentingDisplease.setText(CommonUtil.isDataNull(mainTable,"displease"));
        // An empty taxpoint or acreage stays blank. Otherwise the raw value gets a unit, so "6"
        // shows "6%" and "80" shows "80平米".
        rentingTaxpoint.setText(CommonUtil.isDataNull(mainTable,"taxpoint").equals("")?"":mainTable.get("taxpoint").toString()+"%");
        rentingDisphousetype.setText(CommonUtil.isDataNull(mainTable,"disphousetype"));
        rentingAcreage.setText(CommonUtil.isDataNull(mainTable,"acreage").equals("")?"":mainTable.get("acreage").toString()+"平米");
        rentingTenancy.setText(CommonUtil.isDataNull(mainTable,"tenancy"));
        rentingIntermediaryfee.setText(CommonUtil.isMoneyNull(mainTable,"intermediaryfee"));
        rentingDeposit.setText(CommonUtil.getMoney(mainTable,"deposit"));
        rentingMonthrent.setText(CommonUtil.getMoney(mainTable,"monthrent"));
        rentingYearrent.setText(CommonUtil.getMoney(mainTable,"yearrent"));
        rentingTaxyearrent.setText(CommonUtil.getMoney(mainTable,"taxyearrent"));
        rentingTaxsummoney.setText(CommonUtil.getMoney(mainTable,"taxsummoney"));
        rentingSummoney.setText(CommonUtil.getMoney(mainTable,"summoney"));
        rentingIndate.setText(CommonUtil.isDateNull(mainTable,"indate"));
        rentingOutdate.setText(CommonUtil.isDateNull(mainTable,"outdate"));
        rentingFacilities.setText(CommonUtil.isDataNull(mainTable,"facilities"));
        rentingDescription.setText(CommonUtil.isDataNullView(mainTable,"description",rentingDescription));
        rentingReason.setText(CommonUtil.isDataNull(mainTable,"reason"));

        // State "1.0" hides the approval opinion block. Any other state shows the label, followed
        // by approvalOpinionInfo when that is not empty.
        if(state.equals("1.0")){
            CommonUtil.deleteView(llApprovalOpinion);
        }else {
            if(approvalOpinionInfo.equals("")){
                tvApprovalOpinion.setText("审批意见：");
            }else{
                tvApprovalOpinion.setText("审批意见："+approvalOpinionInfo);
            }
        }
    }

    /**
     * clickItem and openFileId hold the most recent tap. The download reads clickItem when it
     * starts.
     */
    protected int clickItem = 0;

    /**
     * Id of the attachment last tapped or long-pressed. "FILE" plus this id is the SpUtils key
     * that holds its local path.
     */
    protected String openFileId;

    /**
     * The attachment block is made visible before it is filled, because loadDataSuccess hides it
     * in every other case.
     */
    private void showFile(final List<Map>list) {
        llAttachment.setVisibility(View.VISIBLE);
        setListViewAdapaterAndEvent(lvAttachment, list);
    }

    protected void setListViewAdapaterAndEvent(ListView listView,final List<Map>list) {

        // The adapter and both listeners read the same list, so a click position indexes the entry
        // that was drawn for that row.
        ToaAttachmentListAdapter toaAttachmentListAdapter = new ToaAttachmentListAdapter(getActivity(), list);

        listView.setAdapter(toaAttachmentListAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            String attachmentId;
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                Map map = list.get(position);
                // Attachment ids go through toPlainString without stripping zeros. The resulting
                // string is both the download parameter and the cache key suffix.
                attachmentId = new BigDecimal(map.get("id").toString()).toPlainString();
                final String displayName = CommonUtil.isDataNull(map,"displayname");
                Map mapParams = new HashMap();
                mapParams.put("id", attachmentId);
                openFileId = attachmentId;
                clickItem = position;
                // A non-empty stored path opens the cached file directly. Otherwise the attachment
                // is downloaded, and the download callback opens it when done.
                if (SpUtils.get("FILE" + openFileId,"")!=null&&!"".equals(SpUtils.get("FILE" + openFileId,""))) {
                    String path = SpUtils.get("FILE" + openFileId,"");
                    openFile(path);
                } else {
                    downLoadFile(attachmentId,displayName);
                }
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            String fileid;
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                Map map = list.get(position);
                fileid = new BigDecimal(map.get("id").toString()).toPlainString();
                final String displayName = CommonUtil.isDataNull(map,"displayname");
                Map mapParams = new HashMap();
                mapParams.put("id", fileid);
                openFileId = fileid;
                clickItem = position;
                final ImageView downIcon = (ImageView) view.findViewById(R.id.downIcon);
                // Long press on a cached attachment offers to delete its file and cache entry and
                // reset the icon. On an uncached one it offers a download instead.
                if (SpUtils.get("FILE" + openFileId,"")!=null&&!"".equals(SpUtils.get("FILE" + openFileId,""))) {
                    new AlertDialog
                            .Builder(getActivity(),R.style.BDAlertDialog)
                            .setMessage("确定要删除本地附件吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The stored path is read before its key is removed. The row's
                                    // icon is then reset to the not-downloaded image.
                                    new File(SpUtils.get("FILE" + openFileId, "")).delete();
                                    SpUtils.remove("FILE" + openFileId);
                                    downIcon.setImageResource(R.mipmap.notdownload);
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
                    new AlertDialog
                            .Builder(getActivity(),R.style.BDAlertDialog)
                            .setMessage("确定要下载附件吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    downLoadFile(fileid,displayName);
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
                // Returning true consumes the long press, so the plain tap handler does not also
                // run.
                return true;
            }
        });
    }

    public void downLoadFile(String fileId,String displayName) {
        // The attachment id is sent as the attachmentId query parameter of the download action on
        // toaUrl.
        String url = RetroUtil.toaUrl + "cbo/cboAttachment_download.action?attachmentId=" + fileId ;

        // Prefixing the current time in milliseconds keeps repeated downloads of the same name
        // apart. For example, report.pdf is saved as the millisecond count followed by report.pdf.
        String fileName = System.currentTimeMillis()+displayName;

        DownLoadFileUtils downLoadFileUtils = new DownLoadFileUtils();
        // Captured now so the callback marks the row that started this download, even if another
        // row is tapped meanwhile.
        final int downloadItem = clickItem;
        downLoadFileUtils.downloadFile(getActivity(), url, fileName, new DownLoadCallBack() {
            @Override
            public void downLoadFinish(String path) {
                // The row is null when the list view is gone or has no child at that index. In
                // that case the icon is left alone, but the path is still saved and the file still
                // opened.
                View row = lvAttachment == null ? null : lvAttachment.getChildAt(downloadItem);
                if (row != null) {
                    ImageView downIcon = (ImageView) row.findViewById(R.id.downIcon);
                    downIcon.setImageResource(R.mipmap.downloaded);
                }
                // Saving under FILE plus fileId lets later taps open this path without downloading
                // again.
                SpUtils.save("FILE" + fileId,  path);
                openFile(path);
            }
        });
    }


    public void openFile(String path) {
        OpenFileOAUtils.openFile(getActivity(), path);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references that ButterKnife.bind took in onCreateView.
        unbinder.unbind();
    }
}

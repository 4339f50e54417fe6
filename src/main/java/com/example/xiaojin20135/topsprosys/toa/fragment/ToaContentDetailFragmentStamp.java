/*
 * Shows the details of one record fetched from the server, with its attachments, and lets the user
 * open, download or delete attachment files. onCreateView binds the views, and init then takes the
 * record id, method name, opinion text and state from the activity intent and fragment arguments.
 * loadFirstData requests the record by that id. loadDataSuccess fills the text views from the
 * reply's "mainTable" map, or from the reply map itself, and passes any attachments to the list
 * view. The tap handlers and downLoadFile share openFileId and clickItem, and they look up stored
 * file paths under "FILE" plus the attachment id.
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

import butterknife.BindView;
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

public class ToaContentDetailFragmentStamp extends TinyRecycleFragment<Map> {
  //审批意见blr
  @BindView(R.id.tv_approval_opinion)
  TextView tvApprovalOpinion;
  @BindView(R.id.ll_approval_opinion)
  LinearLayout llApprovalOpinion;
  //公司名称     申请人       申请人工号    申请部门
  //公章名称blr       公章规格blr
  @BindView(R.id.tv_stamp_company)
  TextView tvStampCompany;
  @BindView(R.id.tv_disp_user_id)
  TextView tvDispUserId;
  @BindView(R.id.tv_apply_dept)
  TextView tvApplyDept;
  @BindView(R.id.tv_stamp_big_type)
  TextView tvStampBigType;
  @BindView(R.id.tv_stamp_small_type)
  TextView tvStampSmallType;
  //收件人       联系电话       手机         寄件地址
  //附件显示LV
  @BindView(R.id.stamp_username)
  TextView stamp_username;
  @BindView(R.id.stamp_telephone)
  TextView stamp_telephone;
  @BindView(R.id.stamp_usermobile)
  TextView stamp_usermobile;
  @BindView(R.id.stamp_address)
  TextView stamp_address;
  @BindView(R.id.lv_attachmentList)
  AttachmentListView lvAttachment;
  @BindView(R.id.ll_attachment)
  LinearLayout llAttachment;
  //经办人反填部分
  @BindView(R.id.tv_docno)
  TextView tvDocno;
  @BindView(R.id.tv_transactor)
  TextView tvTransactor;
  @BindView(R.id.tv_pro_line)
  TextView tvProLine;
  @BindView(R.id.tv_stamp_usertype)
  TextView tvStampUsertype;
  @BindView(R.id.tv_stamp_reason)
  TextView tvStampReason;
  @BindView(R.id.office_consume_time)
  TextView office_consume_time;
  @BindView(R.id.tv_comment)
  TextView tvComment;
  @BindView(R.id.stamp_docDate)
  TextView docDate;
  /**
   * Set by ButterKnife.bind in onCreateView and released in onDestroyView; it is null until the
   * view is created.
   */
  Unbinder unbinder;

  //方法名
  private String methodName = "";
  /**
   * Record id sent to the server. init sets it from "sourceid" when that value is above zero,
   * otherwise from "id".
   */
  private String sourceId = "";
  private String approvalOpinionInfo = "";//审批意见
  private List<Map> fileList = new ArrayList<>();


/**
 * No arguments are set here, yet init reads approvalOpinionInfo, methodName and state from
 * getArguments, so the caller must supply a Bundle before the view is created.
 */
public static ToaContentDetailFragmentStamp getInstance(BaseActivity baseActivity) {
    ToaContentDetailFragmentStamp fragment = new ToaContentDetailFragmentStamp();
    fragment.setBaseActivity(baseActivity);
    return fragment;
}
// 数据初始化
private void init() {
    //拿到Activity传来的map对象
    Map map = (Map) getActivity().getIntent().getSerializableExtra("map");
    approvalOpinionInfo = getArguments().getString("approvalOpinionInfo", "");
    methodName = getArguments().getString("methodName", "");
    // With a positive sourceid the record is loaded by that id and keeps its approval opinion and
    // state; otherwise the opinion block is removed and the record's own id is used. Both branches
    // need the intent extra "map" to be present.
    if(map.containsKey("sourceid") && CommonUtil.str2Doubule(map,"sourceid")>0){
        // stripTrailingZeros then toPlainString gives plain digits with no exponent, e.g.
        // "1200.00" becomes "1200".
        sourceId = new BigDecimal(map.get("sourceid").toString()).stripTrailingZeros().toPlainString();
        // getString without a default can leave state null; showData treats null like an empty
        // state.
        state = getArguments().getString("state");
    }else{
        //隐藏审批意见
        CommonUtil.deleteView(llApprovalOpinion);
        sourceId = new BigDecimal(map.get("id").toString()).stripTrailingZeros().toPlainString();
    }
}

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
  super.onCreateView(inflater, container, savedInstanceState);
  View view = inflater.inflate(R.layout.toa_fragment_stamp, container, false);
  // Views are bound before init because init may remove llApprovalOpinion.
  unbinder = ButterKnife.bind(this, view);
  super.initView(view);
  super.initEvents(view);
  // 数据初始化
  init();
  // Runs after init so the request uses the sourceId and methodName that init set.
  loadFirstData();
  return view;
}

@Override
protected void initItemLayout() {
  // MyHolder is empty, so rows of this item layout get no data from this class.
  setLayoutResId(R.layout.toa_recycle_item_renting_goods);
  setListType(0, true);
}

@Override
protected void loadFirstData() {
  Map<String, String> maps = new HashMap<>();
  maps.put("id", sourceId);
  maps.put("uiOperateState", "2");
  // An empty method name is replaced by RetroUtil.toaMobileStampApply_loadJson, and the
  // replacement stays in place for later loads.
  if(methodName.equals("")){
    methodName = RetroUtil.toaMobileStampApply_loadJson;
  }
  tryToGetData(RetroUtil.toaUrl + methodName, maps);
}

@Override
public void loadDataSuccess(Object body) {
    // The base class handles every reply first. This method then returns on a null reply, a
    // missing result or an unsuccessful one, leaving the views as inflated.
    super.loadDataSuccess(body);
    ResponseBean responseBean = (ResponseBean) body;
    if (responseBean == null || responseBean.getActionResult() == null
            || !responseBean.getActionResult().getSuccess()) {
        return;
    }
    Map dataMap = responseBean.getDataMap();
    if (dataMap != null) {
        // A non-empty "mainTable" entry holds the fields; when it is absent or empty, the fields
        // are read from the top level of dataMap.
        Map mainTableData=(Map) dataMap.get("mainTable");
        if(mainTableData!=null&&mainTableData.size()>0){
            showData(mainTableData);
        }else{
            showData(dataMap);
        }
        // The attachment section is removed when the list is absent or empty, and shown only when
        // it has at least one item.
        if (dataMap.get("attachmentList") != null ) {
            fileList=(List) dataMap.get("attachmentList");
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

// 状态
private String state = "";

private void showData(Map dataMap) {
    if (dataMap != null) {
        tvStampCompany.setText(CommonUtil.isDataNull(dataMap,"disporgcode"));
        // Set plain here. For any state other than null, empty or "1.0" it is set again below with
        // a label in front.
        tvApprovalOpinion.setText(approvalOpinionInfo);
        // Shows name and code as name[code], e.g. user "A" with code "12" gives "A[12]".
        tvDispUserId.setText(CommonUtil.isDataNull(dataMap,"username")+"["+CommonUtil.isDataNull(dataMap,"usercode")+"]");
        tvApplyDept.setText(CommonUtil.isDataNull(dataMap,"dispdeptcode"));
        tvStampBigType.setText(CommonUtil.isDataNull(dataMap,"dispstamptype"));
        tvStampSmallType.setText(CommonUtil.isDataNull(dataMap,"stampname"));
        stamp_username.setText(CommonUtil.isDataNullView(dataMap,"recipient",stamp_username));
        stamp_usermobile.setText(CommonUtil.isDataNullView(dataMap,"tel",stamp_usermobile));
        stamp_telephone.setText(CommonUtil.isDataNull(dataMap,"usertelephone"));
        stamp_address.setText(CommonUtil.isDataNullView(dataMap,"sendaddress",stamp_address));
        tvTransactor.setText(CommonUtil.isDataNull(dataMap,"stamppersonname"));
        tvStampUsertype.setText(CommonUtil.isDataNull(dataMap,"dispusetype"));
        tvStampReason.setText(CommonUtil.isDataNull(dataMap,"reason"));
        tvComment.setText(CommonUtil.isDataNullView(dataMap,"description",tvComment));
        docDate.setText(CommonUtil.isDataNull(dataMap,"docDate"));
        tvProLine.setText(CommonUtil.isDataNullView(dataMap,"dispproductlinecode",tvProLine));

        if(state == null || state.equals("") || state.equals("1.0")){
            //隐藏审批意见
            CommonUtil.deleteView(llApprovalOpinion);
        }else{
            tvApprovalOpinion.setText("审批意见："+approvalOpinionInfo);
        }
    }
}

// 显示附件列表
private void showFile(List<Map> itemList) {
    llAttachment.setVisibility(View.VISIBLE);
    setListViewAdapaterAndEvent(lvAttachment, itemList);
}

/**
 * A tap opens the file from its stored path, or downloads it first. A long press asks whether to
 * download the file or to delete the stored copy.
 */
protected void setListViewAdapaterAndEvent(ListView listView, final List<Map> itemList) {
    listView.setAdapter(new ToaAttachmentListAdapter(getActivity(), itemList));
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Map map = itemList.get(position);
            // The id keeps the server's form without stripping, so "5.0" stays "5.0". That exact
            // string is used for the stored-path key and the download id.
            String fileId = new BigDecimal(map.get("id").toString()).toPlainString();
            String displayName = CommonUtil.isDataNull(map, "displayname");
            Map<String, String> maps = new HashMap<>();
            maps.put("id", fileId);
            // These record the last touched item; downLoadFile reads clickItem when the download
            // starts.
            openFileId = fileId;
            clickItem = position;
            // 根据key获取文件路劲，没有进行下载，有不需要下载
            if (SpUtils.get("FILE" + openFileId, "") == null || "".equals(SpUtils.get("FILE" + openFileId, ""))) {
                downLoadFile(fileId, displayName);
            } else {
                // 已经下载过直接打开
                String filePath = SpUtils.get("FILE" + openFileId,"");
                OpenFileOAUtils.openFile( getActivity(), filePath);
            }
        }
    });
    listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            Map map = itemList.get(position);
            final String fileid = new BigDecimal(map.get("id").toString()).toPlainString();
            final String displayName = CommonUtil.isDataNull(map, "displayname");
            Map<String, String> maps = new HashMap<>();
            maps.put("id", fileid);
            openFileId = fileid;
            clickItem = position;
            // Final so the delete dialog can reset this row's icon once the user confirms.
            final ImageView downIcon = view.findViewById(R.id.downIcon);
            // 根据key获取文件路劲，没有进行下载，有不需要下载
            if (SpUtils.get("FILE" + openFileId, "") == null || "".equals(SpUtils.get("FILE" + openFileId, ""))) {
                new AlertDialog.Builder(getActivity()).setMessage("确定要下载附件吗？").setPositiveButton(
                        "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                downLoadFile(fileid, displayName);

                            }

                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }

                        }).create().show();

            } else {
                new AlertDialog.Builder(getActivity()).setMessage("确定要删除本地附件吗？").setPositiveButton(
                        "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The local file and its stored path are removed. The next tap
                                // on this item downloads the file again.
                                new File(SpUtils.get("FILE" + openFileId, "")).delete();
                                SpUtils.remove("FILE" + openFileId);
                                // 把下载图标换成未下载
                                downIcon.setImageResource(R.mipmap.notdownload);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }

                        }).create().show();
            }
            // Returning true consumes the long press, so the tap handler does not also run.
            return true;
        }
    });
}

/**
 * Written by both tap handlers; downLoadFile copies it when a download starts.
 */
protected int clickItem = 0;
protected String openFileId;

// 下载文件
public void downLoadFile(String fileId, String displayName) {
    // The millisecond time in front keeps repeated downloads of one name apart, e.g. a time of
    // 1000 with "a.pdf" gives "1000a.pdf".
    final String filename = System.currentTimeMillis() + displayName;
    final String url = RetroUtil.toaUrl + "cbo/cboAttachment_download.action?attachmentId=" + fileId;
    DownLoadFileUtils download = new DownLoadFileUtils();
    // Copied now so a tap on another row during the download cannot change which row's icon is
    // updated.
    final int downloadItem = clickItem;
    download.downloadFile( getActivity(), url, filename, new DownLoadCallBack() {
        @Override
        public void downLoadFinish(String filePath) {
            // lvAttachment is null once the views are unbound, and getChildAt returns null for an
            // index with no child. In either case the icon update is skipped, but the path is
            // still saved and the file is still opened.
            View v = lvAttachment == null ? null : lvAttachment.getChildAt(downloadItem);
            if (v != null) {
                ImageView downLoadicon = v.findViewById(R.id.downIcon);
                // 把下载图标换成已下载
                downLoadicon.setImageResource(R.mipmap.downloaded);
            }
            // 以附件id为键保存文件路径
            SpUtils.save("FILE" + fileId, filePath);
            //打开文件
            OpenFileOAUtils.openFile( getActivity(), filePath);
        }
    });
}

/**
 * Left empty; attachments are shown through lvAttachment instead of the base list.
 */
@Override
protected void MyHolder(BaseViewHolder helper, Map item) {

}

@Override
protected void itemClick(int position) {

}

/**
 * Nothing more is loaded, because the whole record comes in the first request.
 */
@Override
protected void loadMoreData() {
}

@Override
public void onDestroyView() {
  super.onDestroyView();
  // Clears the bound fields after the base class's teardown; with ButterKnife a second unbind
  // would throw.
  unbinder.unbind();
}
}

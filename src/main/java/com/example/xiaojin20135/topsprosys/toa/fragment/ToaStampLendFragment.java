/*
 * Shows one stamp-lending document with its attachments. onCreateView inflates the layout, binds
 * the views, reads four string arguments and requests the document by id from RetroUtil.toaUrl
 * plus methodName. loadDataSuccess fills the text views from the "mainTable" map and lists
 * "attachmentList", removing the attachment block when that list is absent or empty. Tapping an
 * attachment opens the local path cached in SpUtils under "FILE" plus its id, or else downloads,
 * caches and opens it; a long press offers to delete the cached copy or to download. The inherited
 * hooks for items, paging and item clicks are left empty.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.app.AlertDialog;
import android.content.Context;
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

public class ToaStampLendFragment extends TinyRecycleFragment<Map>  {

  /**
   * Appended to RetroUtil.toaUrl to build the request URL; set from the arguments by init.
   */
  private String methodName = "";
  private String sourceId = "";
  private String approvalOpinionInfo = "";
  /**
   * Compared with "1.0" in showData to decide whether the approval-opinion row is removed.
   */
  private String state = "";
  TextView tvApprovalOpinion;
  LinearLayout llApprovalOpinion;
  TextView tvDocno;
  TextView tvDispUserId;
  TextView tvApplyDept;
  TextView tvStampBigType;
  TextView tvStampSmallType;
  TextView tvTransactor;
  TextView stamp_lend_time;
  TextView stamp_return_time;
  TextView stamp_telephone;
  TextView tvStampReason;
  TextView tvComment;
  AttachmentListView lvAttachment;

  LinearLayout llAttachment;

  TextView office_time;

  private List<Map> fileList = new ArrayList<>();

  /**
   * Id of the most recently tapped or long-pressed attachment, as a plain decimal string.
   */
  protected String  openFileId  ;
  /**
   * List position of that attachment; downLoadFile reads it to find the row whose icon to update.
   */
  protected int clickItem = 0;
  /**
   * Returned by ButterKnife.bind and released in onDestroyView.
   */
  Unbinder unbinder;



  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  /**
   * No arguments are set here; the caller must supply a bundle with "methodName", "sourceId",
   * "approvalOpinionInfo" and "state" before onCreateView runs, because init reads them without a
   * null check.
   */
  public static ToaStampLendFragment getInstance(BaseActivity baseActivity) {
    ToaStampLendFragment fragment = new ToaStampLendFragment();
    fragment.setBaseActivity(baseActivity);
    return fragment;
  }

  private void init() {
    // state and approvalOpinionInfo are later compared with equals, so they must be non-null
    // strings.
    methodName = getArguments().getString("methodName");
    sourceId = getArguments().getString("sourceId");
    approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
    state = getArguments().getString("state");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    View root = inflater.inflate(R.layout.toa_fragment_stamp_lend, container, false);
    // Views are bound before the base class initialises its own views and before any data can
    // arrive, since loadDataSuccess writes to them.
    unbinder = ButterKnife.bind(this, root);
    super.initView(root);
    super.initEvents(root);
    // init must run before loadFirstData, which builds the request from methodName and sourceId.
    init();
    loadFirstData();
    return root;
  }

  @Override
  protected void initItemLayout() {
    setLayoutResId(R.layout.office_recycle_item_supply);
    setListType(0, true);
  }

  @Override
  protected void loadFirstData() {
    // The request body carries only the document id.
    Map map = new HashMap();
    map.put("id", sourceId);
    tryToGetData(RetroUtil.toaUrl + methodName, map);
  }

  @Override
  protected void loadMoreData() {

  }

  @Override
  protected void MyHolder(BaseViewHolder holder, Map map) {

  }

  @Override
  protected void itemClick(int position) {

  }

  @Override
  public void loadDataSuccess(Object data) {
    super.loadDataSuccess(data);
    ResponseBean responseBean = (ResponseBean) data;
    // Only a successful response whose dataMap has no "flag" key and at least one entry is shown;
    // in every other case the views keep their layout contents.
    if (responseBean != null && responseBean.getActionResult() != null && responseBean.getActionResult().getSuccess()) {
      Map docMap = responseBean.getDataMap();
      if (docMap != null && docMap.get("flag") == null) {
        if (docMap.size() > 0) {
          // May be null; showData returns early in that case, yet the attachment list is still
          // handled.
          Map mainMap = (Map) docMap.get("mainTable");
          showData(mainMap);
          if (docMap.get("attachmentList") != null) {
            // Replaces the field so the click listeners work on the list just received.
            fileList = (List<Map>) docMap.get("attachmentList");
            if (fileList.size() > 0) {
              showFile(fileList);
            } else {
              CommonUtil.deleteView(llAttachment);
            }
          } else {
            CommonUtil.deleteView(llAttachment);
          }
        }
      }
    }
  }

  private void showData(Map mainMap) {
    if(mainMap == null) {
      return;
    }

    // The submit time's "T" separator is replaced by a space, so "yyyy-MM-ddTHH:mm:ss" displays as
    // "yyyy-MM-dd HH:mm:ss".
    office_time.setText( CommonUtil.isDataNull(mainMap,"submitdate").replace("T"," "));
    tvDocno.setText( CommonUtil.isDataNull(mainMap,"docno"));
    // Shows the applicant as name[code]; username "abc" with usercode "001" displays "abc[001]".
    tvDispUserId.setText( CommonUtil.isDataNull(mainMap,"username") + "[" + CommonUtil.isDataNull(mainMap,"usercode") + "]");
    tvApplyDept.setText( CommonUtil.isDataNull(mainMap,"dispdeptcode"));
    tvStampBigType.setText( CommonUtil.isDataNull(mainMap,"dispstamptype"));
    tvStampSmallType.setText( CommonUtil.isDataNull(mainMap,"stampname"));
    tvTransactor.setText( CommonUtil.isDataNull(mainMap,"stamppersonname"));
    tvStampReason.setText( CommonUtil.isDataNull(mainMap,"reasion"));
    tvComment.setText(CommonUtil.isDataNullView(mainMap,"description",tvComment));
    stamp_telephone.setText(CommonUtil.isDataNull(mainMap,"usertelephone"));
    // The two time fields go through isDateNull rather than isDataNull.
    stamp_lend_time.setText(CommonUtil.isDateNull(mainMap, "lendTime"));
    stamp_return_time.setText(CommonUtil.isDateNull(mainMap, "returntime"));


    // When state is "1.0" the opinion row is removed; otherwise it shows the opinion after the
    // label prefix, and is removed only if the opinion text is empty.
    if(state.equals("1.0")) {
      CommonUtil.deleteView(llApprovalOpinion);
    } else {
      if(!approvalOpinionInfo.equals("")) {
        tvApprovalOpinion.setText("审批意见：" + approvalOpinionInfo);
      }else {
        CommonUtil.deleteView(llApprovalOpinion);
      }
    }


  }
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears the bound view fields; a second call would throw, so this runs once per created view.
    unbinder.unbind();
  }
  private void showFile(List<Map> list) {
    // Made visible explicitly before the adapter is set, as the block is only removed on the empty
    // paths.
    llAttachment.setVisibility(View.VISIBLE);
    setListViewAdapaterAndEvent(lvAttachment, list);
  }

  /**
   * A tap opens the locally recorded copy or downloads it. A long press offers either to delete
   * the local copy or to download.
   */
  protected void setListViewAdapaterAndEvent(ListView listView, final List<Map> list) {
    ToaAttachmentListAdapter adapter = new ToaAttachmentListAdapter(getActivity(), list);
    listView.setAdapter(adapter);

    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map map = list.get(position);
        // Converting through BigDecimal avoids exponent notation: a double id printed as
        // "1.2345678E7" becomes "12345678".
        String fileId = new BigDecimal(map.get("id").toString()).toPlainString();
        String displayname = CommonUtil.isDataNull(map, "displayname");
        Map<String, String> mapParam = new HashMap();
        mapParam.put("id", fileId);
        openFileId = fileId;
        // openFileId and clickItem are read later by the delete dialog and when a download
        // starts. A newer tap before those run retargets them.
        clickItem = position;
        // A downloaded attachment's local path is cached under "FILE" + attachment id
        if (SpUtils.get("FILE" + openFileId, "") != null && !"".equals(SpUtils.get("FILE" + openFileId, ""))) {
          String filePath = SpUtils.get("FILE" + openFileId, "");
          openFile(filePath);
        } else {
          downLoadFile(fileId, displayname);
        }

      }
    });
    listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
        Map map = list.get(position);
        final String fileid = new BigDecimal(map.get("id").toString()).toPlainString();
        final String displayname = CommonUtil.isDataNull(map, "displayname");
        Map<String, String> mapParam = new HashMap();
        mapParam.put("id", fileid);
        openFileId = fileid;
        clickItem = position;
        // Captured for the delete dialog, which resets this row's icon after removing the local
        // file.
        final ImageView downIcon = (ImageView) view.findViewById(R.id.downIcon);

        // Same cache check as a tap; a cached path leads to the delete prompt, no cached path to
        // the download prompt.
        if (SpUtils.get("FILE" + openFileId, "") != null && !"".equals(SpUtils.get("FILE" + openFileId, ""))) {
          new AlertDialog.Builder(getActivity())
                  .setMessage("确定要删除本地附件吗？")
                  .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                      // The downloaded file and its stored path are removed.
                      new File(SpUtils.get("FILE" + openFileId, "")).delete();
                      SpUtils.remove("FILE" + openFileId);
                      // Shows the row as not downloaded again, matching the removed cache entry.
                      downIcon.setImageResource(R.mipmap.notdownload);
                    }
                  })
                  .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                  })
                  .create()
                  .show();

        } else {
          new AlertDialog.Builder(getActivity())
                  .setMessage("确定要下载附件吗？")
                  .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                      // Downloads the captured fileid of the pressed row, while the row index used
                      // for the icon is read from clickItem when the download starts.
                      downLoadFile(fileid, displayname);
                    }
                  })
                  .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                  })
                  .create()
                  .show();

        }
        // Returning true consumes the long press, so the item click listener does not also open or
        // download the file.
        return true;
      }
    });

  }

  public void downLoadFile(String fileId, String displayname) {
    // The attachment id is the only parameter of the download request.
    String fileUrl = RetroUtil.toaUrl + "cbo/cboAttachment_download.action?attachmentId=" + fileId;
    // The current millisecond count is prefixed to the display name, so repeated downloads of one
    // attachment get different file names.
    String filename = System.currentTimeMillis() + displayname;
    // Snapshot taken because later taps change clickItem before this download finishes.
    final int downloadItem = clickItem;
    new DownLoadFileUtils().downloadFile(getActivity(), fileUrl, filename, new DownLoadCallBack() {
      @Override
      public void downLoadFinish(String filePath) {
        // getChildAt counts current child views, so downloadItem (the row tapped when this
        // download started) finds the right row only while the first item is the first child.
        View view = lvAttachment == null ? null : lvAttachment.getChildAt(downloadItem);
        if (view != null) {
          ImageView downIcon = (ImageView) view.findViewById(R.id.downIcon);
          downIcon.setImageResource(R.mipmap.downloaded);
        }
        // Cached under the fileId parameter rather than openFileId, so a tap on another row during
        // the download cannot attach this path to the wrong attachment.
        SpUtils.save("FILE" + fileId, filePath);
        // The file is opened as soon as it has been saved.
        openFile(filePath);
      }
    });

  }


  public void openFile(String filePath) {
    // Opening is delegated with the hosting activity as context.
    OpenFileOAUtils.openFile(getActivity(), filePath);
  }

}

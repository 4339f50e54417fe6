/*
 * Shows one stamp application read-only. It loads the application by id from a server method named
 * in the fragment arguments, then fills the text fields, the attachment list and an optional
 * multi-choice of related parties or product lines. onCreateView binds the views, reads the
 * arguments in init and then calls loadFirstData. The response arrives in loadDataSuccess, which
 * passes it on to showData, showFile and initInterestedData. Downloaded attachments are cached on
 * the device: the local path is stored in SpUtils under "FILE" plus the attachment id, and the tap
 * handlers and downLoadFile all read or write that key. The fields openFileId and clickItem carry
 * the last tapped row into the download and delete paths.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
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

public  class  ToaStampFragment extends TinyRecycleFragment<Map> {

    @BindView(R.id.tv_stamp_company)
    TextView tvStampCompany;
    @BindView(R.id.stamp_address)
    TextView stamp_address;
    @BindView(R.id.stamp_username)
    TextView stamp_username;
    @BindView(R.id.stamp_usermobile)
    TextView stamp_usermobile;
    @BindView(R.id.stamp_telephone)
    TextView stamp_telephone;
    @BindView(R.id.tv_trans_ored)
    TextView tvTransactor;
    @BindView(R.id.tv_stamp_smalltype)
    TextView tvStampSmallType;
    @BindView(R.id.tv_stamp_bigtyp)
    TextView tvStampBigType;
    @BindView(R.id.tv_stamp_usertype)
    TextView tvStampUsertype;
    @BindView(R.id.tv_stamp_reason)
    TextView tvStampReason;
    @BindView(R.id.doc_date)
    TextView docDate;
    @BindView(R.id.tv_et_description)
    TextView tvComment;
    @BindView(R.id.tv_pro_line)
    TextView tvProLine;
    @BindView(R.id.tv_approval_interested)
    TextView tvInterested;
    @BindView(R.id.et_approval_interested)
    EditText etInterested;
    @BindView(R.id.office_consume_time)
    TextView office_time;
    @BindView(R.id.tv_doc_no)
    TextView tvDocno;
    //审批意见
    @BindView(R.id.ll_approval_opinion)
    LinearLayout llApprovalOpinion;
    @BindView(R.id.tv_approval_opinion)
    TextView tvApprovalOpinion;
    @BindView(R.id.attachment_list_view)
    AttachmentListView lvAttachment;
    @BindView(R.id.ll_attachment)
    LinearLayout llAttachment;
    @BindView(R.id.tv_disp_user_id)
    TextView tvDispUserId;
    @BindView(R.id.tv_apply_dept)
    TextView tvApplyDept;
    @BindView(R.id.ll_interested)
    LinearLayout llInterested;

    /**
     * Holds the binding made in onCreateView so that onDestroyView can release the views.
     */
    Unbinder unbinder;
    /**
     * List position of the most recently tapped attachment row. downLoadFile copies it when a
     * download starts, so it can find the row whose icon to update.
     */
    protected  int clickItem=0;
    protected String openFileId;
    private String methodName = "";
    private String sourceId = "";
    private String approvalOpinionInfo = "";
    private String state = "";
    private  String mobileForm = "";
    /**
     * Replaced by the server's attachmentList on each successful load.
     */
    private List<Map> fileList = new ArrayList<>();
    /**
     * Download URLs of the attachments whose filetype contains .jpg, .jpeg or .png.
     * loadDataSuccess fills it.
     */
    private  List<String> imagelist=new ArrayList<>();
    /**
     * Index-aligned with interestedSelectedName and interestedList. Both arrays stay null until
     * initInterestedData recognises the form tag, and alertInterestedList treats null as having no
     * data.
     */
    private  boolean[] interestedIsSelectedList;
    private String[] interestedSelectedName;
    /**
     * Maps code to name for the checked entries. Dialog toggles update it, and so does the confirm
     * button.
     */
    final Map<String, String> selectInterested = new HashMap<String, String>();
    private List<Map<String, String>> interestedList = new ArrayList<>();
    /**
     * Comma-joined names and codes from the last confirmed dialog.
     */
    public String interestedNameResult;
    public  String interestedCodeResult;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    /**
     * Stores the host activity on the fragment. The caller must still set the arguments before
     * onCreateView, because init reads them without any checks.
     */
    public static ToaStampFragment getInstance(BaseActivity baseActivity) {
        ToaStampFragment stampFragment = new ToaStampFragment();
        stampFragment.setBaseActivity(baseActivity);
        return stampFragment;
    }

    /**
     * Copies the argument strings into fields. It must run after the views are bound, because
     * showInterestedView changes llInterested.
     */
    private void init() {
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        state = getArguments().getString("state");
        mobileForm = getArguments().getString("tagMobileForm");

        showInterestedView(mobileForm);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.toa_fragment_stamp, container, false);
        // Binding has to come before initView, init and loadFirstData, since all of them may touch
        // bound fields.
        unbinder = ButterKnife.bind(this, view);
        super.initView(view);
        super.initEvents(view);
        // init must run before loadFirstData because the request is built from sourceId and
        // methodName.
        init();

        loadFirstData();
        return view;
    }



    /**
     * Only et_approval_interested is wired to this handler, so the switch has a single case.
     */
    @OnClick({R.id.et_approval_interested})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.et_approval_interested:
                //相关方(外协)/相关方(服务)/系列名称(提供)
                alertInterestedList();
                break;
        }
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {

    }

    @Override
    protected void initItemLayout() {
        // Supplies the row layout and list type to the base recycler class.
        setLayoutResId(R.layout.toa_recycle_item_supply);
        setListType(0, true);
    }

    @Override
    protected void itemClick(int position) {

    }

    @Override
    protected void loadFirstData() {
        Map<String, String> param = new HashMap<>();
        param.put("id", sourceId);
        tryToGetData(RetroUtil.toaUrl + methodName, param);

    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    public void loadDataSuccess(Object data) {
        // The base class handles the response first; after that this fragment parses it.
        super.loadDataSuccess(data);
        ResponseBean rb = (ResponseBean) data;
        // Only a successful action result is parsed. Otherwise the views stay as the layout left
        // them.
        if (rb != null && rb.getActionResult() != null && rb.getActionResult().getSuccess()) {
            Map dataMap = rb.getDataMap();
            // A map with a flag entry, or an empty map, skips all rendering.
            if (dataMap != null && dataMap.get("flag") == null && dataMap.size() > 0) {
                showData((Map) dataMap.get("mainTable"));
                // If the attachment list is absent or empty, the whole attachment section is
                // removed, not just hidden.
                if (dataMap.get("attachmentList") != null) {
                    fileList = (List<Map>) dataMap.get("attachmentList");
                    if (fileList.size() > 0) {
                        showFile(fileList);
                        for (Map singleFile : fileList) {
                            String fileType = (String) singleFile.get("filetype");
                            // The test is a substring match on the lowercased filetype, so ".JPG"
                            // and ".Jpeg" both count as images.
                            if (fileType.toLowerCase().contains(".jpg") || fileType.toLowerCase().contains(".jpeg") ||
                                    fileType.toLowerCase().contains(".png")) {
                                // Converting through BigDecimal turns an id that arrives printed
                                // in exponent form into plain digits, so 1.2345678E7 becomes
                                // 12345678. The same conversion is used for the URL and the cache
                                // key.
                                String fileId = new BigDecimal(singleFile.get("id").toString()).toPlainString();
                                String imageUrl = RetroUtil.toaUrl + "cbo/cboAttachment_download.action?attachmentId="
                                        + fileId;
                                imagelist.add(imageUrl);
                            }
                        }
                    } else {
                        CommonUtil.deleteView(llAttachment);
                    }
                } else {
                    CommonUtil.deleteView(llAttachment);
                }

               // This runs whether or not there are attachments, so the related-party choices are
               // rebuilt on every successful load.
               initInterestedData(dataMap);
            }
        }
    }
    /**
     * Fills every field from the mainTable map. A null map leaves all views unchanged.
     */
    private void showData(Map item){
        if(item!=null){
            tvStampCompany.setText(CommonUtil.isDataNull(item,"disporgcode"));
            // The T separator between date and time in submitdate is replaced with a space.
            office_time.setText(CommonUtil.isDataNull(item,"submitdate").replace("T"," "));
            tvDocno.setText(CommonUtil.isDataNull(item,"docno"));
            // Shown as name[code].
            tvDispUserId.setText(CommonUtil.isDataNull(item,"username")+
                    "["+CommonUtil.isDataNull(item,"usercode")+"]");
            tvApplyDept.setText(CommonUtil.isDataNull(item,"dispdeptcode"));
            tvStampBigType.setText(CommonUtil.isDataNull(item,"dispstamptype"));
            tvStampSmallType.setText(CommonUtil.isDataNull(item,"stampname"));
            stamp_username.setText(CommonUtil.isDataNullView(item,"recipient",stamp_username));
            stamp_usermobile.setText(CommonUtil.isDataNullView(item,"tel",stamp_usermobile));
            stamp_telephone.setText(CommonUtil.isDataNull(item,"usertelephone"));
            stamp_address.setText(CommonUtil.isDataNullView(item,"sendaddress",stamp_address));
            tvTransactor.setText(CommonUtil.isDataNull(item,"stamppersonname"));
            tvStampUsertype.setText(CommonUtil.isDataNull(item,"dispusetype"));
            tvStampReason.setText(CommonUtil.isDataNull(item,"reason"));
            tvComment.setText(CommonUtil.isDataNullView(item,"description",tvComment));
            docDate.setText(CommonUtil.isDataNull(item,"docDate"));
            tvProLine.setText(CommonUtil.isDataNullView(item,"dispproductlinecode",tvProLine));
            tvInterested.setText(CommonUtil.isDataNullView(item,"relationopinion",tvInterested));
            //审批意见
            if(state.equals("1.0")){
                CommonUtil.deleteView(llApprovalOpinion);
            }else{
                if(approvalOpinionInfo.trim().equals("")){
                    CommonUtil.deleteView(llApprovalOpinion);
                }else{
                    tvApprovalOpinion.setText("审批意见："+approvalOpinionInfo);
                }
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views after the base class tears down. This is why the download
        // callback checks lvAttachment for null.
        unbinder.unbind();
    }
    /**
     * Opens the image browser at index pos over urls. With fromNet true it sets the fromNet flag;
     * otherwise it disables long clicks. The cast requires urls to be an ArrayList.
     */
    private void showBigImage(boolean fromNet, int pos, List<String> urls) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("imageList", (ArrayList<String>) urls);
        bundle.putInt("index", pos);
        if (fromNet) {
            bundle.putBoolean("fromNet", fromNet);
        } else
            bundle.putBoolean("enableLongClick", false);
        Intent intent = new Intent(getActivity(), ImageBrowseActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    /**
     * 展示附件列表
     *
     * @param fileList
     */
    private void showFile(List<Map> fileList) {
        // Makes the section visible before attaching the adapter and the tap handlers.
        llAttachment.setVisibility(View.VISIBLE);
        setListViewAdapaterAndEvent(lvAttachment, fileList);
    }
    /**
     * A tap opens the cached local copy or downloads it. A long press asks whether to download, or
     * whether to delete the cached copy.
     */
    protected  void setListViewAdapaterAndEvent(ListView listview, final List<Map> list) {
        listview.setAdapter(new ToaAttachmentListAdapter(getActivity(), list));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final Map item = list.get(position);
                // Uses the same BigDecimal conversion as loadDataSuccess, so the cache key matches
                // the one downLoadFile saves.
                String fileId = new BigDecimal(item.get("id").toString()).toPlainString();
                final String displayName = CommonUtil.isDataNull(item, "displayname");
                final Map<String, String> param = new HashMap<>();
                param.put("id", fileId);
                // These two fields always describe the most recent tap or long press; a download
                // reads clickItem when it starts.
                openFileId = fileId;
                clickItem = position;
                // A null or empty stored path means there is no local copy, so the tap downloads
                // the file. Otherwise it opens the stored path.
                if ((SpUtils.get("FILE" + openFileId, "") == null) ||
                        "".equals(SpUtils.get("FILE" + openFileId, ""))) {
                    downLoadFile(fileId, displayName);
                } else {
                    String path = SpUtils.get("FILE" + openFileId, "");
                    openFile(path);
                }
            }
        });
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long id) {
                final Map item = list.get(position);
                final String fileid = new BigDecimal(item.get("id").toString()).toPlainString();
                final String displayName = CommonUtil.isDataNull(item, "displayname");
                final Map<String, String> param = new HashMap<>();
                param.put("id", fileid);
                openFileId = fileid;
                clickItem = position;
                // The row's icon is captured now so that the delete confirmation can reset this
                // same row.
                final ImageView downIcon = (ImageView) view.findViewById(R.id.downIcon);
                if ((SpUtils.get("FILE" + openFileId, "") == null) ||
                        "".equals(SpUtils.get("FILE" + openFileId, ""))) {
                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                            .setMessage("确定要下载附件吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    downLoadFile(fileid, displayName);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .create();
                    alertDialog.show();
                } else {

                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                            .setMessage("确定要删除本地附件吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The local file and its stored path are removed here, and the
                                    // row icon is reset to not downloaded.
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
                            .create();
                    alertDialog.show();
                }
                // Returning true consumes the long press, so the tap listener does not also fire.
                return true;
            }
        });
    }

    /**
     * 下载附件
     * @param fileId
     * @param displayName
     */
    public void downLoadFile(String fileId , String displayName){
        // The same download URL pattern used for the image list.
        String url = RetroUtil.toaUrl+"cbo/cboAttachment_download.action?attachmentId=" + fileId;
        // The millisecond prefix keeps repeated downloads of one name apart. For example,
        // report.pdf downloaded at millis 1000 is saved as "1000report.pdf".
        String savePath = System.currentTimeMillis() + displayName;
        DownLoadFileUtils downLoadFileUtils = new DownLoadFileUtils();
        // clickItem is copied now because another tap before the download finishes would change
        // the field.
        final int downloadItem = clickItem;
        downLoadFileUtils.downloadFile(getActivity(), url, savePath, new DownLoadCallBack() {
            @Override
            public void downLoadFinish(String path) {
                // A ListView holds children only for its visible rows, so the child index is the
                // position minus the first visible position. For example, position 7 with first
                // visible 5 gives child 2. If the row has scrolled away, getChildAt returns null
                // and only the icon update is skipped.
                View itemView = lvAttachment == null ? null
                        : lvAttachment.getChildAt(downloadItem - lvAttachment.getFirstVisiblePosition());
                if (itemView != null) {
                    ImageView downIcon = (ImageView) itemView.findViewById(R.id.downIcon);
                    downIcon.setImageResource(R.mipmap.downloaded);
                }
                // Saving the path under "FILE" plus the id makes later taps open the local copy,
                // and makes a long press offer deletion instead of download.
                SpUtils.save("FILE"+fileId, path);
                openFile(path);
            }
        });
    }

    /**
     * 打开附件
     */
    public void openFile(String path){
        // Opening is delegated to OpenFileOAUtils with the host activity.
        OpenFileOAUtils.openFile(getActivity(), path );
    }

    //相关方/系列名称是否展示
    private  void  showInterestedView(String mobileFrom){
        // Only these three form tags show the related-party row. They must match the branches in
        // initInterestedData, which builds the choices.
        if("toaStampApplyPageOutsourcing".equals(mobileFrom) ||
                "toaStampApplyPageServe".equals(mobileFrom) || "toaStampApplyPageOffer".equals(mobileFrom)){
            llInterested.setVisibility(View.VISIBLE);
        }else{
            llInterested.setVisibility(View.GONE);
        }
    }
    //相关方选择
    public void alertInterestedList() {
        // Both arrays come from initInterestedData. For other forms, or before any data has
        // arrived, the user gets a toast instead of the dialog.
        if (interestedSelectedName==null || interestedSelectedName.length==0 ||
                interestedIsSelectedList==null || interestedIsSelectedList.length==0) {
            BaseActivity.showToast(getContext(), "未获取到相关方信息,请联系管理员");
            return;
        }
        final android.support.v7.app.AlertDialog.Builder alert = new android.support.v7.app.AlertDialog.Builder(getContext(),
                R.style.BDAlertDialog).setTitle("请选择")
                .setMultiChoiceItems(interestedSelectedName, interestedIsSelectedList, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {

                        // Toggling maps which to a code through interestedList, then adds that
                        // code to selectInterested or removes it.
                        if (isChecked) {
                            //选中事件
                            selectInterested.put(interestedList.get(which).get("code").toString(),
                                    interestedList.get(which).get("name").toString());
                        } else {
                            if (selectInterested.containsKey(interestedList.get(which).get("code").toString())) {
                                selectInterested.remove(interestedList.get(which).get("code").toString());
                            }

                        }
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        StringBuilder resultSb = new StringBuilder();
                        StringBuilder tempSB = new StringBuilder();
                        // For example, if the checked entries have names A and C with codes 01 and
                        // 03, this gives "A,C," and "01,03," before trimming.
                        for (int i = 0; i < interestedIsSelectedList.length; i++) {
                            //循环遍历之前初始化的数据，判断状态，为true的则被选择，添加至要显示的文字中

                            if (interestedIsSelectedList[i]) {
                                //要显示的文字中
                                selectInterested.put(interestedList.get(i).get("code"), interestedList.get(i).get("name"));
                                resultSb.append(interestedList.get(i).get("name"));
                                resultSb.append(",");
                                tempSB.append(interestedList.get(i).get("code"));
                                tempSB.append(",");
                            }
                        }
                        interestedNameResult=resultSb.toString();
                        interestedCodeResult= tempSB.toString();
                        // Drops the trailing comma. If nothing is checked, both results stay empty
                        // and the field is cleared.
                        if (interestedNameResult.length() > 0) {
                            interestedNameResult=  interestedNameResult.substring(0, interestedNameResult.length() - 1);
                        }
                        if ( interestedCodeResult.length() > 0) {
                            interestedCodeResult=  interestedCodeResult.substring(0,  interestedCodeResult.length() - 1);
                        }
                        etInterested.setText(interestedNameResult);
                    }
                })
                .setNegativeButton("取消", null);
        //显示dialog
        alert.show();
    }

    private void initInterestedData(Map dataMap){
        // Chooses the response list for the current form tag. Any other tag returns early and
        // leaves the arrays as they were.
        if("toaStampApplyPageOutsourcing".equals(mobileForm)){
            //相关方(外协)
            interestedList =  (List<Map<String,String>>)dataMap.get("relationProList");

        }else if("toaStampApplyPageServe".equals(mobileForm)){
            //相关方(服务)
            interestedList =  (List<Map<String, String>>) dataMap.get("relationAllList");

        }else if("toaStampApplyPageOffer".equals(mobileForm)){
            //系列名称(提供)
            interestedList =  (List<Map<String, String>>) dataMap.get("productlineList");
        }else {
            return;
        }


        // Names and flags share indices with interestedList, which the click listener relies on
        // when it maps which to a code.
        interestedIsSelectedList = new boolean[interestedList.size()];
        interestedSelectedName = new String[interestedList.size()];
        for (int i = 0; i < interestedList.size(); i++) {
            Map<String, String> interestedBean = interestedList.get(i);
            // Every entry starts unchecked on each load, so any earlier choices are reset when the
            // data reloads.
            interestedIsSelectedList[i] = false;
            interestedSelectedName[i] = interestedBean.get("name");
        }


    }

}

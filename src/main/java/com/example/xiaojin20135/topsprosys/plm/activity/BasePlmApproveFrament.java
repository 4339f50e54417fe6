/*
 * Shows one approval document fetched from the server and its attachments. The request is built
 * from arguments that the caller sets. onCreateView binds the views, then init reads the arguments
 * into fields, and then loadFirstData sends the request. That order matters because the request
 * URL and the parameters come from those fields. A successful reply goes to showData, which
 * rebuilds the titled tables of title/value rows and the attachment list. imagelist and the
 * "FILE"+id entries in SpUtils are shared by the tap handlers: images open in a browser, and other
 * files open from a cached local path or are downloaded first.
 */
package com.example.xiaojin20135.topsprosys.plm.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.recycle.TinyRecycleFragment;
import com.example.xiaojin20135.basemodule.image.view.ImageBrowseActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.baseFragment.help.TypeConstant;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentAdapter;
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

public class BasePlmApproveFrament extends TinyRecycleFragment<Map> {

    public String methodName = "";
    public  String sourceId= "";
    public String approvalOpinionInfo = "";
    public String state = "";


    public LinearLayout ll_approval_opinion;
    public TextView tv_approval_opinion;
    public LinearLayout ll_parent;

    public RecyclerView bill_details_rv_list;
    public String sourceType = "";

    public AttachmentListView lv_attachment;

    LinearLayout ll_attachment;

    public
    EditText susheInput;

    public
    LinearLayout susheLl;

    /**
     * Subclasses or callers must still call setArguments before the fragment is shown, because
     * init reads every setting from the arguments.
     */
    public static BasePlmApproveFrament getInstance(BaseActivity baseActivity) {
        BasePlmApproveFrament baseApproveFrament = new BasePlmApproveFrament();
        baseApproveFrament.setBaseActivity(baseActivity);
        return baseApproveFrament;
    }

    public List<Map> fileList = new ArrayList<>();
    public AttachmentAdapter attachmentAdapter;

    /**
     * Position of the attachment row last tapped or long-pressed. downLoadFile copies it when a
     * download starts, so it can update the right row's icon later.
     */
    protected int clickItem = 0;
    /**
     * Id of the attachment last tapped or long-pressed. The long-press delete dialog reads it
     * again when its button is pressed.
     */
    protected String openFileId;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(getLayoutId(), container, false);
        // The view fields used by init and showData have to be assigned here, before init runs.
        bindView(view);
        super.initView(view);
        super.initEvents(view);

        init();
        loadFirstData();

        return view;
    }

    protected void init() {
        // The "sushe" input row is shown only when the argument is exactly "1". A missing value or
        // any other value leaves the layout's own visibility as it is.
        if (getArguments().getString("sushe")!=null&&getArguments().getString("sushe").equals("1")){
            susheLl.setVisibility(View.VISIBLE);
        }

        methodName = getArguments().getString("methodName");
        sourceType = getArguments().getString("sourceType");
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        state = getArguments().getString("state");
        basePath = getArguments().getString("basePath");

        filePrefix = basePath.replace(":","").replace("/","").replace(".","");
        //未审批
        if(state.equals("1.0")){
            // The approval opinion panel is hidden for "1.0".
            ll_approval_opinion.setVisibility(View.GONE);
        }else{
            //已审批
            ll_approval_opinion.setVisibility(View.VISIBLE);
            // An approved document that has an empty opinion hides the panel again, so no label
            // appears with nothing after it.
            if(approvalOpinionInfo.equals("")){
                ll_approval_opinion.setVisibility(View.GONE);
            }else{
                tv_approval_opinion.setText("审批意见："+approvalOpinionInfo);
            }
        }

    }

    @Override
    protected void initItemLayout() {

        setLayoutResId(R.layout.crm_recycle_item_contract);
        setListType(0, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {

    }


    @Override
    protected void loadFirstData() {

        Map map = new HashMap();
        // The "PlmBomAddMeter" source type sends its parameters as "id" and "sourcetype". Every
        // other type sends "sourceId" and "sourceType".
        if(sourceType.equals("PlmBomAddMeter")){
            map.put("id", sourceId);
            map.put("sourcetype", sourceType);
        }else {
            map.put("sourceId", sourceId);
            map.put("sourceType", sourceType);
        }
        tryToGetData(getBasePath()+methodName, map);
    }

    @Override
    public void loadDataSuccess(Object data) {
        super.loadDataSuccess(data);

        ResponseBean response = (ResponseBean) data;
        if (response != null) {
            ActionResult actionResult = response.getActionResult();
            // Data is shown only when the success flag is present and true. A missing flag counts
            // as failure.
            if (actionResult != null && actionResult.getSuccess() != null && actionResult.getSuccess()) {
                showData(response);
            } else {
                // Shows the server's message when there is one, and otherwise the generic
                // "operation failed" text.
                Toast.makeText(getActivity(), actionResult != null && actionResult.getMessage() != null ? actionResult.getMessage() : getActivity().getString(R.string.tips_operation_failed), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.tips_operation_failed), Toast.LENGTH_LONG).show();
        }
    }


    @Override
    protected void loadMoreData() {

    }

    @Override
    public void requestError(ResponseBean respBean) {
        super.requestError(respBean);

    }

    /**
     * 获取basePath
     * @return
     */
    protected  String basePath;
    /**
     * Gives "" instead of null, so string concatenation never inserts the text "null".
     */
    public String getBasePath(){
        return basePath==null?"":basePath;
    }

    /**
     * 显示数据
     * @param response
     */
    public void showData(ResponseBean response) {
        // Clearing both containers first means that a second successful load replaces the earlier
        // rows and image URLs instead of adding to them.
        ll_parent.removeAllViews();
        imagelist.clear();
        Map responseMap = response.getDataMap();
        // "lineTableKey" lists the sections in order. Each entry's KEY names another entry in the
        // response that holds that section's lines. Each line is a list of maps with "disTitle"
        // and "value", and optionally "color", "titleColor" and "keyColor".
        if(responseMap.containsKey("lineTableKey")){
            List<Map> lineTableKeyList = (List<Map>)responseMap.get("lineTableKey");
            for(int k=0;k<lineTableKeyList.size();k++){
                Map lineTableKeyMap= lineTableKeyList.get(k);
                String key = CommonUtil.getTrimString(lineTableKeyMap, TypeConstant.KEY);
                String title = CommonUtil.getTrimString(lineTableKeyMap, TypeConstant.TITLE);
                if (!TextUtils.isEmpty(title)) {
                    // A section header is added only when the section has a non-empty title. The
                    // section's lines follow it in either case.
                    View titleView = getLayoutInflater().inflate(R.layout.item_approve_title, null);
                    TextView titleTV = (TextView) titleView.findViewById(R.id.tv_title);
                    titleTV.setText(title);
                    ll_parent.addView(titleView);
                }
                List<List<Map>> lineList = (List<List<Map>>)responseMap.get(key);
                //含有tableLayout的相当与含有line的层次
                for(int i=0; i<lineList.size(); i++){

                    List<Map> paramsList = lineList.get(i);
                    String color = "";
                    String titleColor = "";
                    String keyColor = "";
                    View lineView = getLayoutInflater().inflate(R.layout.item_approve_line, null);
                    TableLayout lineTL = (TableLayout) lineView.findViewById(R.id.table);
                    for (int j = 0; j < paramsList.size(); j++) {
                        Map title_map = paramsList.get(j);
                        color = CommonUtil.getTrimString(title_map,"color");
                        titleColor = CommonUtil.getTrimString(title_map,"titleColor");
                        keyColor = CommonUtil.getTrimString(title_map,"keyColor");
                        View item = getLayoutInflater().inflate(R.layout.item_approve, null);
                        TextView tv_title = (TextView) item.findViewById(R.id.tv_title);
                        TextView tv_value = (TextView) item.findViewById(R.id.tv_value);
                        tv_title.setText(title_map.get("disTitle").toString());
                        tv_value.setText(title_map.get("value").toString());
                        tv_value.setTextIsSelectable(true);

                        // A non-empty "color" colours only the value, and the other two colour
                        // keys are then ignored. Otherwise "titleColor" colours the title and
                        // "keyColor" colours the value. Color.parseColor throws
                        // IllegalArgumentException for text it cannot parse.
                        if(color.length()>0){
                            tv_value.setTextColor(Color.parseColor(color));
                        }else{
                            if(titleColor.length()>0){
                                tv_title.setTextColor(Color.parseColor(titleColor));
                            }
                            if(keyColor.length()>0){
                                tv_value.setTextColor(Color.parseColor(keyColor));
                            }
                        }


                        lineTL.addView(item);
                    }
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // These margins are in pixels, because LayoutParams margins are not scaled for
                    // screen density.
                    params.setMargins(5, 5, 5, 5);
                    lineView.setLayoutParams(params);

                    ll_parent.addView(lineView);
                }
            }
        }

        fileList = (List<Map>) responseMap.get("attachmentList");
        if (fileList != null && fileList.size()>0){
            ll_attachment.setVisibility(View.VISIBLE);
            //收集图片附件的地址，用于大图浏览
            for (Map map : fileList) {
                String fileType = (String) map.get("filetype");
                if (fileType.toLowerCase().contains(".jpg") || fileType.toLowerCase().contains(".jpeg") || fileType.toLowerCase().contains(".png")) {
                    // The id is normalised through BigDecimal, so an id that arrives as "1.23E5"
                    // becomes "123000". The URLs built here must match the ones built in the click
                    // handler text for text.
                    String fileId = new BigDecimal(map.get("id").toString()).toPlainString();
                    String url = basePath + "cbo/cboAttachment_download.action?attachmentId=" + fileId;
                    imagelist.add(url);
                }
            }
            setListViewAdapaterAndEvent(lv_attachment, fileList);
        }

    }

    private String filePrefix="";
    private List<String> imagelist = new ArrayList<>();

    protected void setListViewAdapaterAndEvent(ListView listView, final List<Map> list) {
        listView.setAdapter(new ToaAttachmentListAdapter(getActivity(), list));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list passed in is the same list the adapter shows, so position indexes it
                // directly.
                Map map = list.get(position);
                String fileId = new BigDecimal( map.get("id").toString()).toPlainString();
                String displayName = CommonUtil.isDataNull(map,"displayname");
                Map paramMap = new HashMap();
                paramMap.put("id",fileId);
                openFileId = fileId;
                clickItem = position;

                String fileType = (String)map.get("filetype");
                //如果是图片
                if(fileType.toLowerCase().contains(".jpg")||fileType.toLowerCase().contains(".jpeg")||fileType.toLowerCase().contains(".png")){
                    //判断是点击的哪张图片
                    int p = position;
                    // Converts the row position to the matching index in imagelist by comparing
                    // URLs. If nothing matches, the row position is used unchanged.
                    for (int i=0;i<imagelist.size();i++){
                        String url = basePath+"cbo/cboAttachment_download.action?attachmentId="+fileId;
                        if (imagelist.get(i).equals(url)){
                            p = i;
                            break;
                        }
                    }
                    showBigImage(true,p);

                }else{

                    // A non-empty path saved under "FILE"+id means the file was downloaded before,
                    // so it opens from disk with no new request.
                    if(SpUtils.get("FILE"+openFileId,"")!=null&&!"".equals(SpUtils.get("FILE"+openFileId,""))){
                        String filepath = SpUtils.get("FILE"+openFileId,"");
                        OpenFileOAUtils.openFile(getActivity(), filepath);
                    }else{
                        downLoadFile(fileId,displayName);
                    }

                }

            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Map map = list.get(position);
                String fileid = new BigDecimal( map.get("id").toString()).toPlainString();
                String displayName = CommonUtil.isDataNull(map,"displayname");
                Map paramMap = new HashMap();
                paramMap.put("id",fileid);
                openFileId = fileid;
                clickItem = position;
                // Found on the row that was long-pressed, so the delete dialog can switch that
                // row's icon back to the not-downloaded state.
                final ImageView downIcon = view.findViewById(R.id.downIcon);


                // The dialog depends on the saved path: a file already on the device offers
                // deletion, and one that is not offers a download.
                if(SpUtils.get("FILE"+openFileId,"")!=null&&!"".equals(SpUtils.get("FILE"+openFileId,""))){
                    new android.app.AlertDialog.Builder(getActivity())
                            .setMessage("确定要删除本地附件吗？")
                            .setPositiveButton("确定",new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The local file and its stored path mapping are removed, so
                                    // the next tap downloads again.
                                    String localPath = SpUtils.get("FILE"+openFileId,"");
                                    if (localPath != null && !"".equals(localPath)) {
                                        new File(localPath).delete();
                                    }
                                    SpUtils.remove("FILE"+openFileId);
                                    downIcon.setImageResource(R.mipmap.notdownload);
                                }
                            })
                            .setNegativeButton("取消",new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .create()
                            .show();
                }else{

                    new android.app.AlertDialog.Builder(getActivity())
                            .setMessage("确定要下载附件吗？")
                            .setPositiveButton("确定",new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    downLoadFile(fileid,displayName);
                                }
                            })
                            .setNegativeButton("取消",new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .create()
                            .show();
                }

                // Returning true consumes the long press, so the normal item-click handler does
                // not also run.
                return true;
            }
        });

    }


    //显示大图片
    private void showBigImage(boolean fromNet, int position) {
        Bundle bundle = new Bundle();
        // The cast works because imagelist is created as an ArrayList and is never reassigned.
        bundle.putStringArrayList("imageList", (ArrayList<String>) imagelist);
        bundle.putInt("index", position);
        // A network source sets "fromNet". Any other source sets "enableLongClick" to false
        // instead.
        if (fromNet)
            bundle.putBoolean("fromNet", fromNet);
        else
            bundle.putBoolean("enableLongClick", false);
        Intent entent = new Intent(getActivity(), ImageBrowseActivity.class);
        entent.putExtras(bundle);
        startActivity(entent);
    }

    /**
     * 下载文件
     * @param fileId  fileId
     * @param fileName 文件名称
     */
    public void downLoadFile(String fileId, String fileName){

        // This URL starts from RetroUtil.ErUrl, while the image URLs for the browser start from
        // basePath.
        String downUrl = RetroUtil.ErUrl + "cbo/cboAttachment_download.action?attachmentId="+fileId;
        // The current time in milliseconds goes in front of the display name, so repeated
        // downloads of the same name get different local file names.
        String fileName1 = System.currentTimeMillis()+fileName;
        // Copied into a final local, because clickItem can change if the user taps another row
        // before this download finishes.
        final int downItem = clickItem;

        DownLoadFileUtils downLoadFileUtils = new DownLoadFileUtils();
        downLoadFileUtils.downloadFile(getActivity(), downUrl, fileName1, new DownLoadCallBack() {
            @Override
            public void downLoadFinish(String result) {
                // The row position and file id are the ones captured when this download started.
                View row = lv_attachment.getChildAt(downItem - lv_attachment.getFirstVisiblePosition());
                if (row != null) {
                    ImageView downIcon = row.findViewById(R.id.downIcon);
                    downIcon.setImageResource(R.mipmap.downloaded);
                }
                // The path is stored under the file id captured when the download started. Later
                // taps open this path directly.
                SpUtils.save("FILE"+fileId,result);
                OpenFileOAUtils.openFile(getActivity(), result);
            }
        });
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }


    @Override
    protected void itemClick(int position) {

    }

    /**
     * Subclasses can override this to inflate a different layout, as long as it still has every
     * view id that the binding requires.
     */
    public int getLayoutId() {
        return R.layout.base_approve_common_fragment;
    }


}

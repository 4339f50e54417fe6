/*
 * Fetches one approval record from the server and shows it as titled tables of label and value
 * rows, followed by a list of attachments. onCreateView binds the views, then init reads the
 * fragment arguments, then loadFirstData posts the record id to basePath plus methodName, and the
 * response reaches showData through loadDataSuccessFragment. showData rebuilds the tables and the
 * attachment list each time it runs. The attachment click handler, the long-click handler and
 * downLoadFile all use one SharedPreferences key per attachment, filePrefix + "FILE" + id, which
 * holds the path of the downloaded copy. openFileId and clickItem remember the row touched most
 * recently.
 */
package com.example.xiaojin20135.topsprosys.record.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.util.Linkify;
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

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.recycle.TinyRecycleFragment;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.baseFragment.help.TypeConstant;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentAdapter;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentListView;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.mms.model.LinePojo;
import com.example.xiaojin20135.topsprosys.record.MeetApproveActivity;
import com.example.xiaojin20135.topsprosys.toa.adapter.ToaAttachmentListAdapter;
import com.example.xiaojin20135.topsprosys.util.DownLoadCallBack;
import com.example.xiaojin20135.topsprosys.util.DownLoadFileUtils;
import com.example.xiaojin20135.topsprosys.util.MyDatePickDialog;
import com.example.xiaojin20135.topsprosys.util.OpenFileOAUtils;
import com.example.xiaojin20135.topsprosys.util.SpUtils;
import com.example.xiaojin20135.basemodule.image.view.ImageBrowseActivity;

import java.io.File;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class MeetBaseApproveFrament extends TinyRecycleFragment<Map> {
    /**
     * Appended to basePath to form the request URL in loadFirstData.
     */
    public String methodName = "";//审批所需要的methodNameKey
    /**
     * Sent as the "id" request parameter.
     */
    public String sourceId = "";//审批所需要的sourceIdKey
    public String approvalOpinionInfo="";//审批的意见
    public String state="";//审批状态，为1.0时不显示审批意见
    /**
     * Replaced by the server's "attachmentList" in showData, so it can become null after a load.
     */
    public List<Map> fileList = new ArrayList<Map>();//附件集合

    public List<Map>fileList2 = new ArrayList<Map>();
    public AttachmentAdapter attachmentAdapter;
    public AttachmentListView lv_attachment;
    public RecyclerView bill_details_rv_list;

    public TextView tv_approval_opinion;//审批意见
    public LinearLayout ll_approval_opinion,ll_parent;//审批意见
    LinearLayout ll_attachment;
    protected String basePath;
    /**
     * Set by the click and long-click handlers and used to build the SharedPreferences key for the
     * local copy.
     */
    protected String openFileId;
    /**
     * Adapter position that downLoadFile captures so it can find the row icon once the download
     * finishes.
     */
    protected int clickItem = 0;//用于表示下载附件时点击的是哪个item
    private String filePrefix = "";
    /**
     * Download URLs of image attachments in list order, rebuilt on every showData, so the image
     * browser can page between images only.
     */
    private List<String> imagelist=new ArrayList<>();

    /**
     * Only the base activity is set here; the caller must still supply arguments with setArguments
     * before the view is created, because init reads them.
     */
    public static MeetBaseApproveFrament getInstance(BaseActivity activity){
        MeetBaseApproveFrament baseApproveFrament = new MeetBaseApproveFrament();
        baseApproveFrament.setBaseActivity(activity);
        return baseApproveFrament;
    }

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(getLayoutId(), container, false);
        // Fields must be bound before the parent's initView and initEvents run, because those may
        // use the views.
        unbinder = ButterKnife.bind(this, view);
        bindView(view);
        /**
         * 在此手动调用父类的initView()和initEvents()
         */
        super.initView(view);
        super.initEvents(view);
        // init has to run before loadFirstData because it sets sourceId, methodName and basePath,
        // which the request uses.
        init();
        loadFirstData();
        return view;
    }

    protected void init(){
        // The arguments must contain non-null state, approvalOpinionInfo and basePath, because
        // equals and replace are called on them.
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        state = getArguments().getString("state");
        basePath=getArguments().getString("basePath");
        filePrefix = basePath.replace(":","")
                .replace("/","")
                .replace(".","");
        // The opinion panel shows only when state is not "1.0" and the opinion text is not empty.
        if(state.equals("1.0")){
            ll_approval_opinion.setVisibility(View.GONE);
        }else{
            ll_approval_opinion.setVisibility(View.VISIBLE);
            if(approvalOpinionInfo.equals("")){
                ll_approval_opinion.setVisibility(View.GONE);
            }else{
                tv_approval_opinion.setText("审批意见："+approvalOpinionInfo);
            }
        }
    }

    @Override
    protected void loadFirstData() {
        Map map = new HashMap();
        map.put("id", sourceId);
        // The request body is {"id": sourceId}, and the third argument names
        // loadDataSuccessFragment, so that method name and this string must stay in step.
        getData(getBasePath() + methodName, "loadDataSuccessFragment", map);
    }

    @Override
    protected void loadMoreData() {
    }

    @Override
    public void loadError(Throwable e) {
        super.loadError(e);
    }

    /**
     * Callback for the loadFirstData request; it passes the response straight to showData.
     */
    public void loadDataSuccessFragment(ResponseBean responseBean) {
        showData(responseBean);
    }

    public String getBasePath(){
        // A null basePath yields "", so the URL becomes methodName alone.
        return basePath==null?"":basePath;
    }

    public int getLayoutId() {
        return R.layout.meet_base_approve_common_fragment;
    }

    public void showData(ResponseBean responseBean) {
        // Clearing first stops a second load from stacking duplicate tables.
        ll_parent.removeAllViews();
        Map result = responseBean.getResult();
        // result["lineTableKey"] lists {key, title} entries, and result[key] is a list of tables,
        // each a list of row maps. For example, [{key:"lines", title:"Detail"}] with
        // result["lines"] = [[r1, r2], [r3]] gives one title and then tables of two rows and one
        // row.
        if(result.containsKey("lineTableKey")){
            List<Map>lineTableKeyList=(List<Map>)result.get("lineTableKey");
            for(int i=0;i<lineTableKeyList.size();i++){
                Map lineTableKeyMap=lineTableKeyList.get(i);
                String lineTableKey= CommonUtil.getTrimString(lineTableKeyMap,TypeConstant.KEY);
                String disTitle=CommonUtil.getTrimString(lineTableKeyMap, TypeConstant.TITLE);
                if(!TextUtils.isEmpty(disTitle)){
                    View view_title = getLayoutInflater().inflate(R.layout.item_approve_title,null);
                    TextView tv=(TextView)view_title.findViewById(R.id.tv_title);
                    tv.setText(disTitle);
                    ll_parent.addView(view_title);
                }
                List<List<Map>>lineTableKeyList2=(List<List<Map>>)result.get(lineTableKey);
                for(int m=0;m<lineTableKeyList2.size();m++){
                    final List<Map>lineTableKeyList3=lineTableKeyList2.get(m);
                    /**
                     * 设置表格整体
                     */
                    View view = getLayoutInflater().inflate(R.layout.item_approve_line,null);
                    TableLayout tableLayout = (TableLayout)view.findViewById(R.id.table);

                    for (int n = 0; n < lineTableKeyList3.size(); n++) {
                        final Map dataMap = lineTableKeyList3.get(n);
                        // Rows whose extendfield10 is "1" are left out of the table.
                        if(!CommonUtil.isDataNull(dataMap, "extendfield10").equals("1")){
                            String color=CommonUtil.getTrimString(dataMap, "color");
                            String titleColor=CommonUtil.getTrimString(dataMap, "titleColor");
                            String keyColor=CommonUtil.getTrimString(dataMap, "keyColor");
                            View view_row = getLayoutInflater().inflate(R.layout.item_approve,null);
                            TextView disTitle_tv = (TextView)view_row.findViewById(R.id.tv_title);
                            final TextView value_tv = (TextView)view_row.findViewById(R.id.tv_value);
                            // extendfield3 holds JSON for a LinePojo. When it has a non-empty
                            // mobiledataaction, the row becomes a link to the referenced record;
                            // otherwise it shows the plain disTitle and value.
                            final LinePojo linePojo = JSON.parseObject(CommonUtil.isDataNull(dataMap, "extendfield3"), LinePojo.class);
                            if(linePojo!=null&&linePojo.getMobiledataaction()!=null&&!linePojo.getMobiledataaction().equals("")){
                                disTitle_tv.setText(linePojo.getTitleKey());
                                value_tv.setText(linePojo.getTitleValue());
                                value_tv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Bundle bundle = new Bundle();
                                        // MeetApproveActivity receives a fixed view state plus the
                                        // linked record's sourceid, taken from the row's oriValue,
                                        // and its document title from disTitle.
                                        Map bundleMap = new HashMap();
                                        bundleMap.put("state", "2");
                                        bundleMap.put("mobileform", "0");
                                        bundleMap.put("dispdoctype", CommonUtil.isDataNull(dataMap, "disTitle"));
                                        bundleMap.put("id", "-1");
                                        bundleMap.put("approvalopinion", "");
                                        bundleMap.put("PROGRESS", "1");
                                        bundleMap.put("sourcetype", linePojo.getSourcetype());
                                        bundleMap.put("mobiledataaction", linePojo.getMobiledataaction());
                                        bundleMap.put("sourceid", CommonUtil.isDataNull(dataMap, "oriValue"));
                                        bundle.putSerializable("map", (Serializable) bundleMap);
                                        Intent intent = new Intent(getActivity(), MeetApproveActivity.class);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                });
                                // Link rows are not selectable, while plain rows are selectable so
                                // their value can be copied.
                                value_tv.setTextIsSelectable(false);
                            }else{
                                disTitle_tv.setText(dataMap.get("disTitle").toString());
                                value_tv.setText(dataMap.get("value").toString());
                                value_tv.setTextIsSelectable(true);
                            }
                            // A non-empty color colors only the value and takes precedence, so
                            // titleColor and keyColor are ignored; otherwise titleColor colors the
                            // label and keyColor colors the value.
                            if(color.length()>0){
                                value_tv.setTextColor(Color.parseColor(color));
                            }else{
                                if(titleColor.length()>0){
                                    disTitle_tv.setTextColor(Color.parseColor(titleColor));
                                }
                                if(keyColor.length()>0){
                                    value_tv.setTextColor(Color.parseColor(keyColor));
                                }
                            }
                            // The pattern is anchored, so only a value that is entirely an
                            // 11-digit number beginning with one of the listed three-digit
                            // prefixes becomes a tel: link.
                            Linkify.addLinks(value_tv, Pattern.compile("^((13[0-9])|(14[0,1,4-9])|(15[0-3,5-9])|(16[2,5,6,7])|(17[0-8])|(18[0-9])|(19[0-3,5-9]))\\d{8}$"), "tel:");
                            tableLayout.addView(view_row);
                        }
                    }
                    // Each table fills the width, with a 5-pixel margin on every side.
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    LinearLayout.LayoutParams layoutParams1=new LinearLayout.LayoutParams(layoutParams.width, layoutParams.height);
                    layoutParams1.setMargins(5,5,5,5);
                    view.setLayoutParams(layoutParams1);
                    ll_parent.addView(view);
                }
            }
        }
        fileList = (List) result.get("attachmentList");
        imagelist.clear();
        // The attachment section is only made visible here; a null or empty list leaves its
        // visibility unchanged.
        if (fileList != null && fileList.size() > 0) {
            ll_attachment.setVisibility(View.VISIBLE);
            for (Map file : fileList) {
                String filetype = (String) file.get("filetype");
                // A file counts as an image when filetype contains .jpg, .jpeg or .png,
                // case-insensitively; the click handler uses the same test.
                if(filetype.toLowerCase().contains(".jpg") || filetype.toLowerCase().contains(".jpeg")
                        || filetype.toLowerCase().contains(".png")){
                    // The id may arrive as a number in scientific form, and
                    // BigDecimal.toPlainString writes it in full; for example "1.2345678E7"
                    // becomes "12345678".
                    String attachmentId = new BigDecimal(file.get("id").toString()).toPlainString();
                    String urlPath = basePath + "cbo/attachment/download?attachmentId=" + attachmentId;
                    imagelist.add(urlPath);
                }
            }
            setListViewAdapaterAndEvent(lv_attachment,fileList,imagelist);
        }
    }

    /**
     * Tapping opens an attachment; a long press offers to download it or to delete its local
     * copy.
     */
    protected void setListViewAdapaterAndEvent(final ListView lv, final List<Map> list, final List<String> imagelist) {
        // The adapter and both listeners share the same list, so a ListView position indexes it
        // directly.
        lv.setAdapter(new ToaAttachmentListAdapter(getActivity(),list));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map m = list.get(position);
                String attachmentId = new BigDecimal(m.get("id").toString()).toPlainString();
                String fileName = CommonUtil.isDataNull(m,"displayname");
                Map map = new HashMap();
                map.put("id", attachmentId);
                openFileId = attachmentId;
                clickItem = position;
                String filetype = (String) m.get("filetype");
                if(filetype.toLowerCase().contains(".jpg") || filetype.toLowerCase().contains(".jpeg")
                        || filetype.toLowerCase().contains(".png")){
                    // The search turns a position among all attachments into a position among
                    // images only. For [pdf, jpg, png], tapping the png at position 2 gives index
                    // 1; if no URL matches, the raw position is kept.
                    int index = position;
                    for(int i=0;i<imagelist.size();i++){
                        String urlPath = basePath + "cbo/attachment/download?attachmentId=" + attachmentId;
                        if(imagelist.get(i).equals(urlPath)){
                            index = i;
                            break;
                        }
                    }
                    showBigImage(true,index, imagelist);
                }else{
                    // A non-image with a saved local path opens straight from disk; otherwise it
                    // is downloaded first.
                    if (SpUtils.get(filePrefix+"FILE"+openFileId  , "") == null || ""
                            .equals(SpUtils.get(filePrefix+"FILE"+openFileId  , ""))) {
                        downLoadFile(attachmentId, fileName);
                    } else {
                        String absolutepath = SpUtils.get(filePrefix+"FILE"+openFileId  , "");
                        OpenFileOAUtils.openFile(getActivity(), absolutepath);
                    }
                }
            }
        });
        //长按下载附件或删除本地附件
        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Map m = list.get(position);
                final String attachmentId = new BigDecimal(m.get("id").toString()).toPlainString();
                final String fileName = CommonUtil.isDataNull(m,"displayname");
                Map map = new HashMap();
                map.put("id", attachmentId);
                openFileId = attachmentId;
                clickItem = position;
                // The tapped row's icon is captured so a delete can reset it.
                final ImageView downIcon = ((ImageView) view.findViewById(R.id.downIcon));
                // The same saved-path check decides whether the prompt offers a download or the
                // removal of the local copy.
                if (SpUtils.get(filePrefix+"FILE"+openFileId  , "") == null || ""
                        .equals(SpUtils.get(filePrefix+"FILE"+openFileId  , ""))) {
                    new AlertDialog.Builder(getActivity()).setMessage("确定要下载附件吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    downLoadFile(attachmentId, fileName);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).create().show();
                } else {
                    new AlertDialog.Builder(getActivity()).setMessage("确定要删除本地附件吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The local file is deleted, and the stored path and the row
                                    // icon are reset here.
                                    new File(SpUtils.get(filePrefix+"FILE"+openFileId, "")).delete();
                                    SpUtils.remove(filePrefix+"FILE"+openFileId);
                                    downIcon.setImageResource(R.mipmap.notdownload);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).create().show();
                }
                // Returning true consumes the long press, so the normal click handler does not
                // also fire.
                return true;
            }
        });
    }

    /**
     * isNet true passes fromNet to ImageBrowseActivity, and false instead turns off long-click
     * there; this fragment only passes true.
     */
    private void showBigImage(boolean isNet, int position, List<String> imagelist){
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("imageList", (ArrayList) imagelist);
        bundle.putInt("index", position);
        if(isNet)
            bundle.putBoolean("fromNet",isNet);
        else
            bundle.putBoolean("enableLongClick",false);
        Intent intent = new Intent(getActivity(), ImageBrowseActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void downLoadFile(String attachmentId, String fileName) {
        final String urlPath = basePath + "cbo/attachment/download?attachmentId=" + attachmentId;
        // Prefixing the current time in milliseconds gives repeated downloads of the same display
        // name distinct file names.
        String fileName1 = System.currentTimeMillis() + fileName;
        final int downloadItem = clickItem;
        new DownLoadFileUtils().downloadFile(getActivity(), urlPath, fileName1, new DownLoadCallBack() {
            @Override
            public void downLoadFinish(String filePath) {
                // Uses clickItem as it stood when the download started, not when it finishes.
                View row = lv_attachment == null ? null : lv_attachment.getChildAt(downloadItem - lv_attachment.getFirstVisiblePosition());
                if (row != null) {
                    ((ImageView) row.findViewById(R.id.downIcon)).setImageResource(R.mipmap.downloaded);
                }
                // Saving the path makes later taps open the local copy and makes a long press
                // offer deletion.
                SpUtils.save(filePrefix+"FILE"+attachmentId  , filePath);
                OpenFileOAUtils.openFile(getActivity(), filePath);
            }
        });
    }

    @Override
    protected void initItemLayout() {
        // Sets the item layout and list type for the parent's recycler list; records here are
        // drawn into ll_parent instead.
        setLayoutResId(R.layout.crm_recycle_item_contract);
        setListType(0, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Map map) {

    }

    @Override
    protected void itemClick(int position) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Opens a date picker and writes either the date or the date and time into editText, depending
     * on isAlertTime; the cancel listener does nothing.
     */
    private void alertRecordData(final Date date, final EditText editText, final boolean isAlertTime) {
        final MyDatePickDialog myDatePickDialog = new MyDatePickDialog(getActivity(), isAlertTime, date).builder().setCancelable(true).setTitle("选择日期");
        myDatePickDialog.setPositiveButton("确认", new DatePickListener() {
            @Override
            public void onClick(View v) {
                // The date and time strings come from the DatePickListener the dialog fills in.
                String date = getDateValue();
                String time = getTimeValue();
                if (isAlertTime) {
                    editText.setText(date + " " + time);
                } else {
                    editText.setText(date);
                }
                myDatePickDialog.dismiss();
            }
        }).setNegativeButton("取消", new DatePickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to the parent class unchanged.
        super.onActivityResult(requestCode, resultCode, data);
    }
}

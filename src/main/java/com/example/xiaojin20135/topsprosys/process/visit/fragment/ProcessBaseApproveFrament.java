/*
 * Fetches one approval record from the server and renders it read-only: the response lists line
 * tables, and each one becomes an optional title plus one card per row of label/value pairs,
 * followed by an attachment list. onCreateView binds the views, then init() reads the string
 * arguments (methodName, sourceId, state, approvalOpinionInfo, basePath), then loadFirstData()
 * posts {"id": sourceId} to basePath + methodName and names loadDataSuccessFragment as the
 * handler, which passes the result to showData. Attachment taps share clickItem and openFileId
 * with downLoadFile. A downloaded file's local path is saved in SpUtils under filePrefix + "FILE"
 * + id, so later taps open that copy instead of downloading again.
 */
package com.example.xiaojin20135.topsprosys.process.visit.fragment;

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
import com.example.xiaojin20135.topsprosys.mms.MmsApproveActivity;
import com.example.xiaojin20135.topsprosys.mms.model.DeptCodePojo;
import com.example.xiaojin20135.topsprosys.mms.model.LinePojo;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 所有审批的公共界面
 */

public class ProcessBaseApproveFrament  extends TinyRecycleFragment<Map> {


    public RecyclerView bill_details_rv_list;
    public AttachmentAdapter attachmentAdapter;
    /**
     * Replaced by the response's "attachmentList" on each showData. The click listeners index the
     * list they were given.
     */
    public List<Map> fileList = new ArrayList<>();
    public List<Map> fileList2 = new ArrayList<>();
    public AttachmentListView lv_attachment;
    /**
     * Endpoint path appended to basePath for the record request.
     */
    public String methodName = "";

    /**
     * Record id sent as "id" in the request body.
     */
    public String sourceId = "";
    public LinearLayout ll_parent;
    public String approvalOpinionInfo = "" ;
    public TextView tv_approval_opinion ;
    public LinearLayout ll_approval_opinion ;
    /**
     * Compared with "1.0" in init() to decide whether the approval opinion row may show.
     */
    public String state = "" ;
    LinearLayout ll_attachment ;
    /**
     * Server root prepended to endpoint and attachment download URLs, and also the source of
     * filePrefix.
     */
    protected String basePath;

    /**
     * Id of the attachment last tapped or long-pressed. The dialog buttons read it when clicked,
     * not when the dialog was built.
     */
    protected String openFileId;
    /**
     * List position of the attachment last tapped or long-pressed. downLoadFile copies it so it
     * can mark that row when the download ends.
     */
    protected int clickItem=0;
    /**
     * basePath with ':', '/' and '.' removed, so stored file paths are kept apart per server. For
     * example, "a:b/c.d" becomes "abcd".
     */
    private String filePrefix = "";
    /**
     * Download URLs of the image attachments in list order. It is rebuilt on every showData and
     * indexes the image browser.
     */
    private List<String> imagelist = new ArrayList<>();
    /**
     * Collects every DeptCodePojo posted on the default EventBus while the view exists. Duplicates
     * are kept.
     */
    private List<DeptCodePojo> deptCodePojos = new ArrayList<>();

    Unbinder unbinder;

    /**
     * Each call creates a new instance. Arguments must be set
     * before the view is created, because init() reads them.
     */
    public static ProcessBaseApproveFrament getInstance(BaseActivity baseActivity) {
        ProcessBaseApproveFrament baseApproveFrament = new ProcessBaseApproveFrament();
        baseApproveFrament.setBaseActivity(baseActivity);
        return baseApproveFrament;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so the check keeps a recreated
        // view from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding must come before init(), because init() sets visibility on ll_approval_opinion
        // and tv_approval_opinion.
        unbinder = ButterKnife.bind(this, view);
        bindView(view);
        super.initView(view);
        super.initEvents(view);
        init();
        // Runs last, so sourceId, methodName and basePath are already set when the request is
        // built.
        loadFirstData();

        return view;
    }



    /**
     * Delivered on the main thread, so the list is only touched from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(DeptCodePojo pojo) {
        deptCodePojos.add(pojo);
    }


    /**
     * Every argument read here is expected to be present. state, approvalOpinionInfo and basePath
     * have methods called on them, so a missing one throws NullPointerException.
     */
    protected void init() {
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        state = getArguments().getString("state");
        basePath = getArguments().getString("basePath");
        filePrefix = basePath.replace(":","").replace("/","").replace(".","");
        // The opinion row shows only when state is not "1.0" and the opinion is non-empty. For
        // example, state "2" with opinion "" hides it, and state "2" with "ok" shows "审批意见：ok".
        if (!state.equals("1.0")){
            ll_approval_opinion.setVisibility(View.VISIBLE);
            if (approvalOpinionInfo.equals("")){
                ll_approval_opinion.setVisibility(View.GONE);
            }else {
                tv_approval_opinion.setText("审批意见：" + approvalOpinionInfo);
            }
        }else{
            ll_approval_opinion.setVisibility(View.GONE);
        }

    }


    @Override
    protected void loadFirstData() {


        Map map = new HashMap();


        map.put("id", sourceId);


        // The request goes to getBasePath() + methodName. The name "loadDataSuccessFragment" is
        // passed as a string, so renaming that method breaks the response handling.
        getData(getBasePath()+ methodName, "loadDataSuccessFragment",map);

    }

    /**
     * Adds nothing to the base error handling.
     */
    @Override
    public void loadError(Throwable throwable) {

        super.loadError(throwable);
    }

    public void loadDataSuccessFragment(ResponseBean result){
        showData(result);
    }

    /**
     * Falls back to "" when basePath is null or empty. The download and image URLs use basePath
     * directly instead.
     */
    public String getBasePath(){
        if (null == basePath|| "".equals(basePath)){
            return "";
        }
        return basePath;
    }

    /**
     *显示数据并且对数据中的图片进行处理
     */
    public void showData(ResponseBean result){
        // Clears earlier content so a second load does not stack duplicate cards.
        ll_parent.removeAllViews();
        //显示抬头
        Map dataMap = result.getResult();
        // "lineTableKey" holds a list of {key, title} maps. Each key names another entry in the
        // result holding a list of rows, and each row is a list of field maps. Without it, only
        // attachments are shown.
        if (dataMap.containsKey("lineTableKey")) {
            List<Map> itemList = (List)dataMap.get("lineTableKey");
            for (int i = 0; i < itemList.size(); i++) {
                Map titleMap = itemList.get(i);
                String lineTableKey = CommonUtil.getTrimString(titleMap, TypeConstant.KEY);
                String title = CommonUtil.getTrimString(titleMap, TypeConstant.TITLE);
                // A header is added only for a non-empty title. The rows are built either way.
                if (!TextUtils.isEmpty(title)) {
                   View titleView= getLayoutInflater().inflate(R.layout.item_approve_title,null);
                    ((TextView)titleView.findViewById(R.id.tv_title)).setText(title);
                    ll_parent.addView(titleView);
                }
                //生成子表的数据
                List<List<Map>> dataList=(List<List<Map>> )dataMap.get(lineTableKey);
                // Each row becomes its own card with a TableLayout, holding one item_approve view
                // per visible field.
                for (List<Map> singleLineDataList:dataList) {
                    View singLineView =  getLayoutInflater().inflate(R.layout.item_approve_line, null);
                    TableLayout table = singLineView.findViewById(R.id.table);
                    for (int j = 0; j < singleLineDataList.size(); j++) {
                        final Map lineDataMap = singleLineDataList.get(j);
                        // Fields whose extendfield10 is "1" get no view at all.
                        if (!CommonUtil.isDataNull(lineDataMap, "extendfield10").equals("1")) {
                            String color = CommonUtil.getTrimString(lineDataMap, "color");
                            String titleColor = CommonUtil.getTrimString(lineDataMap, "titleColor");
                            String keyColor = CommonUtil.getTrimString(lineDataMap, "keyColor");

                            View dataView = getLayoutInflater().inflate(R.layout.item_approve, null);
                            TextView tv_title = dataView.findViewById(R.id.tv_title);
                            TextView tv_value = dataView.findViewById(R.id.tv_value);
                            // extendfield3 holds JSON for a LinePojo. A non-empty mobiledataaction
                            // turns the value into a link.
                            final LinePojo linePojo = JSON.parseObject(CommonUtil.isDataNull(lineDataMap, "extendfield3"), LinePojo.class);
                            // With no LinePojo or no mobiledataaction, the field shows disTitle
                            // and value as selectable text. Both keys are expected to be present,
                            // since toString() is called on them.
                            if(linePojo==null||linePojo.getMobiledataaction()==null||"".equals(linePojo.getMobiledataaction())) {
                                tv_title.setText(lineDataMap.get("disTitle").toString());
                                tv_value.setText(lineDataMap.get("value").toString());
                                tv_value.setTextIsSelectable(true);
                            }else{
                                // Link fields take their label and text from the LinePojo, not
                                // from disTitle/value.
                                tv_title.setText(linePojo.getTitleKey());
                                tv_value.setText(linePojo.getTitleValue());
                                tv_value.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The map handed to MmsApproveActivity takes sourcetype
                                        // and mobiledataaction from the LinePojo and sourceid from
                                        // the field's oriValue. The other entries are fixed
                                        // values.
                                        Bundle bundle = new Bundle();
                                        Map map = new HashMap<>();
                                        map.put("state", "2");
                                        map.put("mobileform","0");
                                        map.put("dispdoctype", CommonUtil.isDataNull(lineDataMap, "disTitle"));
                                        map.put("id", "-1");
                                        map.put("approvalopinion","");
                                        map.put("PROGRESS", "1");
                                        map.put("sourcetype",linePojo.getSourcetype());
                                        map.put("mobiledataaction",linePojo.getMobiledataaction());
                                        map.put("sourceid",CommonUtil.isDataNull(lineDataMap, "oriValue"));
                                        bundle.putSerializable("map", (Serializable) map);
                                        Intent intent = new Intent(getActivity(), MmsApproveActivity.class);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                });
                                // Selection is turned off on link values so a single tap goes to
                                // the click listener.
                                tv_value.setTextIsSelectable(false);
                            }


                            // A non-empty color sets the value color, and titleColor and keyColor
                            // are then ignored. Otherwise each sets its own view. Color.parseColor
                            // throws IllegalArgumentException on a string it cannot read.
                            if (color.length() > 0) {
                                tv_value.setTextColor(Color.parseColor(color));
                            } else {
                                if (titleColor.length() > 0) {
                                    tv_title.setTextColor(Color.parseColor(titleColor));
                                }
                                if (keyColor.length() > 0) {
                                    tv_value.setTextColor(Color.parseColor(keyColor));
                                }
                            }
                            table.addView(dataView);

                        }
                    }

                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // setMargins takes pixels, so the gap around each card is 5 px on every side.
                    llp.setMargins(5, 5, 5, 5);
                    singLineView.setLayoutParams(llp);
                    ll_parent.addView(singLineView);
                    }
                }
            }
        // A missing "attachmentList" gives null, and the attachment section is then left as it
        // was. This method only ever makes it visible.
        fileList = (List) dataMap.get("attachmentList");
        // Cleared before filling so the image indexes match only the current attachments.
        imagelist.clear();
        if (fileList != null && fileList.size() > 0) {
            ll_attachment.setVisibility(View.VISIBLE);
            for (Map item : fileList) {
                // The match is a case-insensitive substring test, so ".PNG" matches ".png".
                // filetype must be non-null here.
                String type = (String) item.get("filetype");
                //里面有图片，显示
                if(type.toLowerCase().contains(".jpg")||type.toLowerCase().contains(".jpeg")||type.toLowerCase().contains(".png")) {
                    // Going through BigDecimal.toPlainString turns an exponent form such as
                    // "1.5E+3" into "1500". The click handler builds the same string, so its URL
                    // lookup finds the entry.
                    String attachmentId = new BigDecimal(item.get("id").toString()).toPlainString();
                    String url = basePath+"cbo/cboAttachment_download.action?attachmentId="+attachmentId;
                    imagelist.add(url);
                }
            }
            //附件列表
            setListViewAdapaterAndEvent(lv_attachment, fileList, imagelist);
        }

    }




    /**
     * 给listview设置数据和点击事件
     *  @param lv
     * @param imagelist
     */
    protected void setListViewAdapaterAndEvent(ListView lv, final List<Map> list, final List<String> imagelist){
        // A tap on an image opens the image browser. A tap on any other file opens the stored
        // local copy, or downloads it when none is stored. A long press offers to delete the
        // stored copy or to download.
        lv.setAdapter(new ToaAttachmentListAdapter(getActivity(), list));
        // Every branch first records the tapped id and position in openFileId and clickItem for
        // downLoadFile and the stored-path lookup.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map item = list.get(position);
                BigDecimal id1 = new BigDecimal(item.get("id").toString());
                final String sourceid = id1.toPlainString();
                final String filename = CommonUtil.isDataNull(item, "displayname");
                Map params = new HashMap();
                params.put("id", sourceid);
                // downLoadFile captures clickItem and the file id when the download starts.
                openFileId = sourceid;
                clickItem=position;
                String type = (String) item.get("filetype");

                if (type.toLowerCase().contains(".jpg")||type.toLowerCase().contains(".jpeg")||type.toLowerCase().contains(".png")) {
                    //里面有图片，显示
                    int click = position;
                    for (int i = 0; i < imagelist.size(); i++) {
                        String url = basePath+"cbo/cboAttachment_download.action?attachmentId="+sourceid;
                        if (imagelist.get(i).equals(url)) {
                            click = i;
                            break;
                        }
                    }
                    showBigImage(true,click, imagelist);
                    return;
                }

                // A non-empty stored path means a local copy was saved earlier, so it is opened
                // without a network call.
                if (SpUtils.get(filePrefix+"FILE" + openFileId, "") != null && !"".equals(SpUtils.get(filePrefix+"FILE" + openFileId, ""))) {
                    String fileName=SpUtils.get(filePrefix+"FILE" + openFileId, "");
                    OpenFileOAUtils.openFile(getActivity(),fileName);
                }
                else{
                    downLoadFile(sourceid,filename);
                }
            }


        });
        // Builds the same id and file name as a tap, so the dialogs act on the row that was
        // pressed.
        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position, long id) {
                Map item = list.get(position);
                BigDecimal id1 = new BigDecimal(item.get("id").toString());
                final String fileid = id1.toPlainString();
                final String filename = CommonUtil.isDataNull(item, "displayname");
                Map params = new HashMap();
                params.put("id", fileid);
                openFileId = fileid;
                clickItem=position;
                // Captured so the delete action can reset this row's download marker.
                final ImageView downIcon = (ImageView) itemView.findViewById(R.id.downIcon);
                if (SpUtils.get(filePrefix+"FILE" + openFileId, "") != null && !"".equals(SpUtils.get(filePrefix+"FILE" + openFileId, ""))) {
                    new AlertDialog.Builder(getActivity())
                            .setMessage("确定要删除本地附件吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The local file and its stored path are removed. The next tap
                                    // will download the file again.
                                    new File(SpUtils.get(filePrefix+"FILE" + openFileId, "")).delete();
                                    SpUtils.remove(filePrefix+"FILE" + openFileId);
                                    // Puts the row back to the not-downloaded icon to match the
                                    // removed entry.
                                    downIcon.setImageResource(R.mipmap.notdownload);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .create().show();
                } else {
                    new AlertDialog.Builder(getActivity())
                            .setMessage("确定要下载附件吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Starts the same download as a tap would, with clickItem
                                    // already set to this row.
                                    downLoadFile(fileid, filename);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .create().show();

                }
                // Returning true consumes the long press, so the tap listener does not also fire.
                return true;
            }
        });

    }


    /**
     *显示大图
     * */
    private void showBigImage(boolean isinternet,int click,List<String> bigimagelist){
        Bundle b = new Bundle();
        // The cast needs an ArrayList. The imagelist field is one.
        b.putStringArrayList("imageList", (ArrayList<String>)bigimagelist);
        b.putInt("index", click);
        // Callers here always pass true, so the browser gets fromNet. The false branch instead
        // turns off long-click in the browser.
        if(isinternet){
            b.putBoolean("fromNet", isinternet);
        }else{
            b.putBoolean("enableLongClick", false);
        }
        Intent i = new Intent(getActivity(), ImageBrowseActivity.class);
        i.putExtras(b);
        startActivity(i);
    }
    /**
     * 下载OA附件并且打开
     * @param id
     * @param displayname
     */
    public void   downLoadFile(String id,String displayname){

        // Same URL format as the image URLs in showData.
        String url = basePath+"cbo/cboAttachment_download.action?attachmentId="+id;
        // Prefixing the current time in milliseconds gives two downloads of the same display name
        // different local names.
        String fileName = System.currentTimeMillis() + displayname;
        // Copied now because a later tap can change clickItem before the download finishes.
        final int downItem = clickItem;
        DownLoadFileUtils downLoadFileUtils = new DownLoadFileUtils();
        downLoadFileUtils.downloadFile(getActivity(), url, fileName, new DownLoadCallBack(){
            @Override
            public void downLoadFinish(String absolutePath) {
                // Converts the list position to a child index among the visible rows. It is null
                // when the row is off screen, and then only the stored path is updated.
                View viewByPosition = lv_attachment.getChildAt(downItem - lv_attachment.getFirstVisiblePosition());
                if (viewByPosition != null) {
                    ImageView downIcon = viewByPosition.findViewById(R.id.downIcon);
                    downIcon.setImageResource(R.mipmap.downloaded);
                }
                // Saving under the same key the listeners read makes the next tap open this file
                // directly.
                SpUtils.save(filePrefix+"FILE" + id, absolutePath);
                OpenFileOAUtils.openFile(getActivity(),absolutePath);
            }
        });

    }

    /**
     * Left empty. This fragment builds its content in showData, not through the recycler paging or
     * row callbacks.
     */
    @Override
    protected void loadMoreData() {

    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {

    }

    @Override
    protected void itemClick(int position) {

    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.crm_recycle_item_contract);
        setListType(0, true);
    }



    /**
     * The unregister pairs with the register in onCreateView, so events stop once the view is
     * gone. unbind nulls the bound view fields.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }



    /**
     * 获取布局id
     *
     * @return
     */
    public int getLayoutId() {
        return R.layout.pm_base_approve_common_fragment;
    }



    /**
     * Opens a date picker started at dateFromString. Confirm writes the chosen value into
     * editText, and cancel leaves it unchanged.
     */
    private void alertRecordData(Date dateFromString, final EditText editText, final boolean isTimeValue) {




        final MyDatePickDialog myDatePickDialog = new MyDatePickDialog(getActivity(), isTimeValue, dateFromString).builder()
                .setCancelable(true).setTitle("选择日期");
        myDatePickDialog.setPositiveButton("确认", new DatePickListener() {
                    @Override
                    public void onClick(View v) {

                        String dataValue = getDateValue();
                        String valueTime = getTimeValue();
                        // With time enabled, the text is the date and time joined by one space,
                        // such as "<date> <time>". Otherwise it is the date alone.
                        if (isTimeValue) {
                            editText.setText(dataValue + " " + valueTime);
                        } else {
                            editText.setText(dataValue);
                        }

                        myDatePickDialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DatePickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show();

    }

}

/*
 * Loads one approval record from the server, shows it as titled tables of label and value rows,
 * and lists its attachments so they can be viewed, downloaded, cached or deleted. onCreateView
 * binds the views, init reads the request settings from the fragment arguments, and loadFirstData
 * posts the record id to basePath + methodName, whose response reaches showData through
 * loadDataSuccessFragment. EventBus events collect department codes and a business type, and these
 * decide whether the person-picker block shows and which department the picker filters by. Tapping
 * a picker field opens a list screen for request 300, and onActivityResult copies the chosen name
 * and phone back. Downloaded attachment paths are stored through SpUtils under filePrefix + "FILE"
 * + id, and the tap, long-press and download callbacks all read and write that key.
 */
package com.example.xiaojin20135.topsprosys.mms.fragment;

import android.app.Activity;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.recycle.TinyRecycleFragment;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.baseFragment.help.TypeConstant;
import com.example.xiaojin20135.topsprosys.carManage.activity.EmergencyMmsLinkListActivity;
import com.example.xiaojin20135.topsprosys.carManage.model.MapWrapper;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentAdapter;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentListView;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.mms.MmsApproveActivity;
import com.example.xiaojin20135.topsprosys.mms.model.BusinessModel;
import com.example.xiaojin20135.topsprosys.mms.model.DeptCodePojo;
import com.example.xiaojin20135.topsprosys.mms.model.LinePojo;
import com.example.xiaojin20135.topsprosys.mms.model.UserPojo;
import com.example.xiaojin20135.topsprosys.toa.adapter.ToaAttachmentListAdapter;
import com.example.xiaojin20135.topsprosys.util.ButtonUtils;
import com.example.xiaojin20135.topsprosys.util.DownLoadCallBack;
import com.example.xiaojin20135.topsprosys.util.DownLoadFileUtils;
import com.example.xiaojin20135.topsprosys.util.MyDatePickDialog;
import com.example.xiaojin20135.topsprosys.util.OpenFileOAUtils;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SingleClick;
import com.example.xiaojin20135.topsprosys.util.SingleClickAspect;
import com.example.xiaojin20135.topsprosys.util.SpUtils;
import com.example.xiaojin20135.basemodule.image.view.ImageBrowseActivity;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 审批
 *
 */
public class MmsBaseApproveFrament extends TinyRecycleFragment<Map> {


    /**
     * Server root, read from the arguments in init. It prefixes both the record request (with
     * methodName) and every attachment download URL of the form basePath +
     * "cbo/attachment/download?attachmentId=" + id.
     */
    protected String basePath;

    LinearLayout ll_attachment;
    public LinearLayout ll_parent;
    public LinearLayout ll_approval_opinion;
    public AttachmentListView lv_attachment;
    public AttachmentAdapter attachmentAdapter;

    public TextView tv_approval_opinion;
    /**
     * methodName, sourceId, approvalOpinionInfo and state are overwritten from the arguments in
     * init. init calls equals on state and approvalOpinionInfo, so those arguments must be
     * present.
     */
    public String methodName = "";
    public String sourceId = "";
    public String approvalOpinionInfo = "";
    public String state = "";

    /**
     * Replaced by the response's "attachmentList" in showData; each entry needs "id", "filetype"
     * and optionally "displayname".
     */
    public List<Map> fileList = new ArrayList<>();
    public List<Map> fileList2 = new ArrayList<>();

    /**
     * Normalized id of the attachment last tapped or long-pressed. It completes the SpUtils key
     * filePrefix + "FILE" + openFileId that marks a local copy.
     */
    protected String openFileId;
    /**
     * List position of the attachment last tapped or long-pressed; downLoadFile copies it when a
     * download starts so the icon update goes to that row.
     */
    protected int clickItem = 0;
    private String filePrefix = "";
    /**
     * Download URLs of the image attachments in list order. The image browser pages through it,
     * and a tapped image is located in it by rebuilding its URL.
     */
    private List<String> imagelist = new ArrayList<>();

    //园林师
    @BindView(R.id.nurture_update_ll)
    public LinearLayout nurtureUpdateLl;
    @BindView(R.id.nurture_update_click)
    public EditText nurtureUpdateClick;
    @BindView(R.id.nurture_update_click_title)
    TextView nurtureUpdateClickTitle;
    @BindView(R.id.nurture_update_mobile)
    public EditText nurtureUpdateMobile;
    @BindView(R.id.nurture_update_mobile_title)
    TextView nurtureUpdateMobileTitle;
    /**
     * gardenername, gardenercode and gardenertel hold the person picked in the list screen and are
     * set in onActivityResult for request 300.
     */
    public String gardenername = "";
    public String gardenercode = "";
    public String gardenertel = "";
    @BindView(R.id.bill_details_rv_list)
    public RecyclerView bill_details_rv_list;

    /**
     * Describes onViewClicked once for the whole class; a fresh join point is built from it on
     * every click so the single-click advice can inspect the method.
     */
    private static JoinPoint.StaticPart viewClickedJoinPoint;

    static {
        // Runs once at class load, so the static part exists before any click can reach
        // onViewClicked.
        initJoinPoints();
    }

    /**
     * Builds the static join point description, naming onViewClicked as a public no-argument void
     * method of this class.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("MmsBaseApproveFrament.java", MmsBaseApproveFrament.class);
        viewClickedJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onViewClicked", "com.example.xiaojin20135.topsprosys.mms.fragment.MmsBaseApproveFrament", "", "", "", "void"), 564);
    }

    /**
     * Both picker fields route here. The method does not run its body directly: it wraps the call
     * in a join point and passes it to onViewClickedAdvice, which runs onViewClickedBody only when
     * the click is not a fast repeat.
     */
    @SingleClick
    @OnClick({R.id.nurture_update_click, R.id.nurture_update_mobile})
    public void onViewClicked() {

        JoinPoint joinPoint = Factory.makeJP(viewClickedJoinPoint, this, this);
        onViewClickedAdvice(this, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }


    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Creates the fragment and attaches the host activity. The caller must still set arguments
     * holding methodName, sourceId, state, basePath and approvalOpinionInfo, because init reads
     * them unguarded.
     */
    public static MmsBaseApproveFrament getInstance(BaseActivity baseActivity){
        MmsBaseApproveFrament baseApproveFrament = new MmsBaseApproveFrament();
        baseApproveFrament.setBaseActivity(baseActivity);
        return baseApproveFrament;
    }

    /**
     * The order matters. ButterKnife must bind before init touches nurtureUpdateLl and the other
     * bound views, and loadFirstData comes last because it needs sourceId and methodName, which
     * init sets.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        //绑定事件订阅者
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        bindView(view);
        super.initView(view);
        super.initEvents(view);
        init();
        loadFirstData();
        return view;
    }
    /**
     * Every department code event is appended. onViewClickedBody uses it only when it holds
     * exactly one or exactly two entries.
     */
    private List<DeptCodePojo> deptCodePojos = new ArrayList<>();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(DeptCodePojo deptCodePojo) {
        deptCodePojos.add(deptCodePojo);
    }

    /**
     * A value of "8" keeps the person-picker block hidden. It is set by onGetBusinessModelEvent
     * and checked in init.
     */
    private String businessType = "";
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetBusinessModelEvent(BusinessModel businessModel) {
        businessType = businessModel.getBusiness_type();
        if(businessType.equals("8")){
            if (nurtureUpdateLl!=null){
                nurtureUpdateLl.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Either page flag set to "1" shows the picker block unless the business type is "8". The
     * opportunity-page flag also relabels the two fields for a project manager and that person's
     * phone.
     */
    protected void init(){

        if(getArguments().getString("nurtureUpdatePage")!=null && getArguments().getString("nurtureUpdatePage").equals("1")){
            if(!businessType.equals("8")){
                nurtureUpdateLl.setVisibility(View.VISIBLE);
            }

        }
        if(getArguments().getString("nurtureChanceUpdatePage")!=null && getArguments().getString("nurtureChanceUpdatePage").equals("1")){
            if(!businessType.equals("8")) {
                nurtureUpdateLl.setVisibility(View.VISIBLE);
                nurtureUpdateClick.setHint("请选择项目经理");
                nurtureUpdateClickTitle.setText("项目经理");
                nurtureUpdateMobileTitle.setText("项目经理电话");
                nurtureUpdateMobile.setHint("请输入项目经理电话");
            }
        }
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        state = getArguments().getString("state");
        basePath = getArguments().getString("basePath");
        // The stripped form of basePath becomes the cache-key prefix used by every attachment path
        // lookup.
        filePrefix = basePath.replace(":","").replace("/","").replace(".","");

        // A state of "1.0" always hides the opinion line. Any other state shows it only when an
        // opinion text is present, with a fixed label in front of the text.
        if (state.equals("1.0")) {
            ll_approval_opinion.setVisibility(View.GONE);
        }else {
            ll_approval_opinion.setVisibility(View.VISIBLE);
            if (approvalOpinionInfo.equals("")) {
                ll_approval_opinion.setVisibility(View.GONE);
            }else {
                tv_approval_opinion.setText("审批意见：" + approvalOpinionInfo);
            }
        }
    }

    @Override
    protected void loadFirstData() {
        Map pamas = new HashMap();
        pamas.put("id", sourceId);
        getData(getBasePath()+ methodName,"loadDataSuccessFragment", pamas);
    }

    @Override
    public void loadError(Throwable e) {
        super.loadError(e);
    }

    //请求成功数据
    public void loadDataSuccessFragment(ResponseBean response) {
        showData(response);
    }

    /**
     * Falls back to an empty string so the request URL never contains "null" before init has run.
     */
    public String getBasePath() {
        if (basePath==null)
            return "";
        else
            return basePath;
    }

    public int getLayoutId() {
        return R.layout.mms_base_approve_common_fragment;
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.crm_recycle_item_contract);
        setListType(0,true);
    }


    /**
     * Left empty because the record loads in one request with no paging.
     */
    @Override
    protected void loadMoreData() {

    }

    @Override
    protected void itemClick(int position) {}

    @Override
    protected void MyHolder(BaseViewHolder holder, Map map) {

    }

    /**
     * Expects result.lineTableKey to be a list of sections, each with a key and an optional title.
     * The key names another result entry that holds a list of rows, and each row is a list of cell
     * maps. Every row becomes one table, and every cell becomes one label and value line in it.
     * Existing views are removed first, so a reload replaces the content instead of appending to
     * it.
     */
    public void showData(ResponseBean response) {
        ll_parent.removeAllViews();
        Map returnObj = response.getResult();
        if (returnObj.containsKey("lineTableKey")) {
            List<Map> headList = (List<Map>) returnObj.get("lineTableKey");
            for(int j=0;j<headList.size();j++) {
                Map map = headList.get(j);
                String keyString = CommonUtil.getTrimString(map, TypeConstant.KEY);
                String titleString = CommonUtil.getTrimString(map, TypeConstant.TITLE);
                if (!TextUtils.isEmpty(titleString)) {
                    View line_title = getLayoutInflater().inflate(R.layout.item_approve_title, null);
                    TextView tv_title = line_title.findViewById(R.id.tv_title);
                    tv_title.setText(titleString);
                    ll_parent.addView(line_title);
                }

                // Each section key must exist in the result, because the size of this list is read
                // without a check.
                List<List<Map>> rowList = (List<List<Map>>) returnObj.get(keyString);
                for (int i = 0; i < rowList.size(); i++) {
                    List<Map> lineList = rowList.get(i);
                    View line_view = getLayoutInflater().inflate(R.layout.item_approve_line, null);
                    TableLayout line_table = line_view.findViewById(R.id.table);
                    for (int k = 0; k < lineList.size(); k++) {
                        final Map lineDataMap = lineList.get(k);
                        // Cells whose extendfield10 is "1" are skipped entirely, so hidden fields
                        // never reach the table.
                        if (!CommonUtil.isDataNull(lineDataMap, "extendfield10").equals("1")) {
                            String color = CommonUtil.getTrimString(lineDataMap, "color");
                            String titleColor = CommonUtil.getTrimString(lineDataMap, "titleColor");
                            String keyColor = CommonUtil.getTrimString(lineDataMap, "keyColor");
                            View item_view = getLayoutInflater().inflate(R.layout.item_approve, null);
                            TextView tv_title = item_view.findViewById(R.id.tv_title);
                            TextView tv_value = item_view.findViewById(R.id.tv_value);
                            // extendfield3 may carry JSON for a LinePojo. When it names a
                            // mobiledataaction, the cell takes its title and value from that
                            // object and becomes a link. Otherwise the cell shows disTitle and
                            // value as plain, selectable text.
                            final LinePojo linePojo = JSON.parseObject(CommonUtil.isDataNull(lineDataMap, "extendfield3"), LinePojo.class);
                            if (linePojo == null || linePojo.getMobiledataaction() == null || linePojo.getMobiledataaction().equals("")) {
                                // disTitle and value must be non-null here, because toString is
                                // called on them directly.
                                tv_title.setText(lineDataMap.get("disTitle").toString());
                                tv_value.setText(lineDataMap.get("value").toString());
                                tv_value.setTextIsSelectable(true);
                            } else {
                                tv_title.setText(linePojo.getTitleKey());
                                tv_value.setText(linePojo.getTitleValue());
                                // Opens a nested read-only approval screen (state "2", id "-1")
                                // for the record the cell points to, using the cell's oriValue as
                                // the source id and the LinePojo's source type and action.
                                tv_value.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Bundle bundle = new Bundle();
                                        Map map = new HashMap();
                                        map.put("state", "2");
                                        map.put("mobileform", "0");
                                        map.put("dispdoctype", CommonUtil.isDataNull(lineDataMap, "disTitle"));
                                        map.put("id", "-1");
                                        map.put("approvalopinion", "");
                                        map.put("PROGRESS", "1");
                                        map.put("sourcetype", linePojo.getSourcetype());
                                        map.put("mobiledataaction", linePojo.getMobiledataaction());
                                        map.put("sourceid", CommonUtil.isDataNull(lineDataMap, "oriValue"));
                                        bundle.putSerializable("map", (Serializable) map);
                                        Intent intent = new Intent(getActivity(), MmsApproveActivity.class);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                });
                                // Selection is turned off for link cells so a tap reaches the
                                // click listener.
                                tv_value.setTextIsSelectable(false);
                            }
                            // A non-empty color colors only the value and skips the separate
                            // titleColor and keyColor. Each string must be something
                            // Color.parseColor accepts, such as "#FF0000", or it throws.
                            if (color.length() > 0) {
                                tv_value.setTextColor(Color.parseColor(color));
                            } else {
                                if (titleColor.length() > 0)
                                    tv_title.setTextColor(Color.parseColor(titleColor));
                                if (keyColor.length() > 0)
                                    tv_value.setTextColor(Color.parseColor(keyColor));
                            }
                            // The pattern is anchored at both ends, so only a value that is
                            // entirely an 11-digit mobile number becomes a tel: link. For example,
                            // "13812345678" matches as "138" plus eight digits, while "Tel
                            // 13812345678" does not.
                            Linkify.addLinks(tv_value, Pattern.compile("^((13[0-9])|(14[0,1,4-9])|(15[0-3,5-9])|(16[2,5,6,7])|(17[0-8])|(18[0-9])|(19[0-3,5-9]))\\d{8}$"), "tel:");
                            line_table.addView(item_view);
                        }
                    }
                    // setMargins takes pixels, so each table gets a 5 px gap that does not scale
                    // with screen density.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(5, 5, 5, 5);
                    line_view.setLayoutParams(params);

                    ll_parent.addView(line_view);
                }
            }
        }
        //加载附件
        fileList = (List)returnObj.get("attachmentList");
        if(fileList!=null && fileList.size() > 0){
            ll_attachment.setVisibility(View.VISIBLE);
            for (Map image : fileList){
                String filetype = (String)image.get("filetype");
                String path = "";
                // The file type is matched by substring after lowercasing, so ".JPG" and ".Jpeg"
                // also count as images.
                if (filetype.toLowerCase().contains(".jpg") || filetype.toLowerCase().contains(".jpeg") || filetype.toLowerCase().contains(".png")){
                    String id = image.get("id").toString();
                    //unity整形
                    id = new BigDecimal(id).toPlainString();
                    path = basePath+ "cbo/attachment/download?attachmentId="+id ;
                    imagelist.add(path);
                }
            }
            setListViewAdapaterAndEvent(lv_attachment, fileList,imagelist);
        }
    }

    /**
     * A tap opens the attachment: images go to the browser, and other files open from the cached
     * path or are downloaded first. A long press asks to download the file, or to delete the local
     * copy if one exists. Both listeners set openFileId and clickItem before acting.
     */
    protected void setListViewAdapaterAndEvent(ListView listView, final List<Map> list,final List<String> imagelist) {
        listView.setAdapter(new ToaAttachmentListAdapter(getActivity(), list));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view1, int i, long l) {

                Map map = list.get(i);
                String fileid = map.get("id").toString();
                //unity整形
                fileid = new BigDecimal(fileid).toPlainString();
                String filename = CommonUtil.isDataNull(map, "displayname");
                Map param = new HashMap();
                param.put("id",fileid);
                openFileId = fileid;
                clickItem = i;
                String filetype = (String)map.get("filetype");
                // When the cached key is absent or empty, the file is downloaded and then opened.
                // Otherwise the stored path opens directly without a network call.
                if (!(filetype.toLowerCase().contains(".jpg") || filetype.toLowerCase().contains(".jpeg") || filetype.toLowerCase().contains(".png"))) {
                    //打开本地文件，未下载时先下载
                    if (SpUtils.get(filePrefix+"FILE"+openFileId,"")==null
                            || "".equals(SpUtils.get(filePrefix+"FILE"+openFileId,""))){
                        downLoadFile(fileid, filename);
                    } else {
                        String filePath = SpUtils.get(filePrefix+"FILE"+openFileId,"");
                        OpenFileOAUtils.openFile(getActivity(), filePath);
                    }
                } else {
                    // Image rows and imagelist indexes differ when non-images sit between images.
                    // For example, with images at rows 1 and 3, tapping row 3 finds its URL at
                    // index 1. The row position is used only if no URL matches.
                    int clickIndex = clickItem;
                    for(int j = 0; j<imagelist.size(); j++){
                        String path = basePath+ "cbo/attachment/download?attachmentId="+fileid ;
                        if (imagelist.get(j).equals(path)){
                            clickIndex = j;
                            break;
                        }
                    }
                    showBigImage(true,clickIndex,imagelist);
                }

            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View selectView, int i, long l) {
                Map map = list.get(i);
                //unity整形
                final String fileid = new BigDecimal(map.get("id").toString()).toPlainString();
                final String filename = CommonUtil.isDataNull(map, "displayname");
                Map param = new HashMap();
                param.put("id",fileid);
                openFileId = fileid;
                clickItem = i;
                // The pressed row's icon is captured so a delete can reset it to the
                // not-downloaded image.
                final ImageView imageView = selectView.findViewById(R.id.downIcon);
                // A long press toggles the local state. With no stored path, it offers a download.
                // Otherwise it offers to delete the file and its stored path and reset the icon, so
                // the next tap downloads again.
                if (SpUtils.get(filePrefix+"FILE"+openFileId,"")==null
                        || "".equals(SpUtils.get(filePrefix+"FILE"+openFileId,""))) {
                    new AlertDialog.Builder(getActivity()).setMessage("确定要下载附件吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            downLoadFile(fileid, filename);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).create().show();
                } else {
                    new AlertDialog.Builder(getActivity()).setMessage("确定要删除本地附件吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Deleting the file and removing the key together puts the row back to
                            // the not-downloaded state, so the next tap downloads again.
                            new File(SpUtils.get(filePrefix+"FILE"+openFileId, "")).delete();
                            SpUtils.remove(filePrefix+"FILE"+openFileId);
                            imageView.setImageResource(R.mipmap.notdownload);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).create().show();
                }
                // Returning true consumes the long press so the tap listener does not also fire.
                return true;
            }
        });
    }

    /**
     * A network source sets "fromNet". A local source instead turns off long-click in the browser.
     * This fragment always passes true.
     */
    private void showBigImage(boolean isNetWorkImg, int currentPosition , List<String> imagelist){
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("imageList", (ArrayList<String>) imagelist);
        bundle.putInt("index",currentPosition);
        if(isNetWorkImg) {
            bundle.putBoolean("fromNet", isNetWorkImg);
        }
        else{
            bundle.putBoolean("enableLongClick", false);
        }
        Intent intent = new Intent(getActivity(), ImageBrowseActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Downloads from the same attachment URL pattern that showData builds. A millisecond timestamp
     * prefix gives each download a different local name, and the finished file is opened straight
     * away.
     */
    public void downLoadFile(String fileid, String filename){
        String fileUrl = basePath+ "cbo/attachment/download?attachmentId="+fileid ;
        filename = System.currentTimeMillis()+filename;
        DownLoadFileUtils downLoadFileUtils = new DownLoadFileUtils();
        final String downFileId = fileid;
        // The file id and row are copied now because openFileId and clickItem may change before
        // the download finishes.
        final int downItem = clickItem;
       downLoadFileUtils.downloadFile(getActivity(), fileUrl, filename, new DownLoadCallBack() {
           @Override
           public void downLoadFinish(String filePath) {
               // Marks the requesting row as downloaded by looking up its list child at the
               // captured position.
               View selectView = lv_attachment.getChildAt(downItem);
               final ImageView imageView = selectView.findViewById(R.id.downIcon);
               imageView.setImageResource(R.mipmap.downloaded);
               // Stores the local path under filePrefix + "FILE" + id. An empty or absent value
               // means "not downloaded". It uses the file id and row captured when the download
               // started, so they refer to the row that requested it.
               SpUtils.save(filePrefix+"FILE"+downFileId,filePath);
               OpenFileOAUtils.openFile(getActivity(), filePath);
           }
       });
    }

    /**
     * Undoes the registration and binding done in onCreateView, so events no longer reach a
     * destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Shows a date picker seeded with date1. Confirming writes "date time" into the field when
     * isTime is set, or only the date otherwise, then closes the dialog.
     */
    private void alertRecordData(Date date1 , final EditText edt_data,final boolean isTime){
        final MyDatePickDialog builder = new MyDatePickDialog(getActivity(),isTime,date1 ).builder();
        builder.setCancelable(true).setTitle("选择日期").setPositiveButton("确认", new DatePickListener() {
            @Override
            public void onClick(View v) {
                String dateValue = getDateValue();
                String timeValue = getTimeValue();
                if(isTime) {
                    edt_data.setText(dateValue + " " + timeValue);
                } else {
                    edt_data.setText(dateValue);
                }
                builder.dismiss();
            }
        }).setNegativeButton("取消", new DatePickListener() {
            @Override
            public void onClick(View v) {}
        }).show();
    }

    /**
     * Handles only a successful request 300, which onViewClickedBody starts. The picked row's name
     * goes through isBigDecimalNull while its code and mobile go through isDataNull, and the name
     * and phone are copied into the two picker fields.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 300) {
                Map getmap = (Map) data.getSerializableExtra("data");
                gardenername = CommonUtil.isBigDecimalNull(getmap, "name");
                gardenercode = CommonUtil.isDataNull(getmap, "code");
                gardenertel = CommonUtil.isDataNull(getmap, "mobile");
                nurtureUpdateMobile.setText(gardenertel);
                nurtureUpdateClick.setText(gardenername);
            }
        }
    }

    private static final  void onViewClickedAdvice(MmsBaseApproveFrament mmsBaseApproveFrament, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object[] args = proceedingJoinPoint.getArgs();
        int length = args.length;
        View view = null;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            }
            Object arg = args[i];
            if (arg instanceof View) {
                view = (View) arg;
                break;
            }
            i++;
        }
        if (view == null) {
            MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
            Method method = methodSignature.getMethod();
            if (!method.isAnnotationPresent(SingleClick.class)) {
                return;
            }
            if (!ButtonUtils.isFastDoubleClick(method.getAnnotation(SingleClick.class).value())) {
                onViewClickedBody(mmsBaseApproveFrament, proceedingJoinPoint);
                return;
            }
            return;
        }
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        Method method = methodSignature.getMethod();
        if (!method.isAnnotationPresent(SingleClick.class)) {
            return;
        }
        SingleClick singleClick = method.getAnnotation(SingleClick.class);
        if (!ButtonUtils.isFastDoubleClick(view.getId(), singleClick.value())) {
            onViewClickedBody(mmsBaseApproveFrament, proceedingJoinPoint);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetUserEvent(UserPojo userPojo) {
        if(nurtureUpdateLl.getVisibility()==View.VISIBLE){
            getperson(userPojo.getUserCode(),userPojo.getUsername());
            qry_code = userPojo.getUserCode();
        }
    }
    public String qry_code;
    /**
     * Requests page 1 of cbo/user/list with at most two rows, sorted by code ascending and
     * filtered by the given code and name. The second parameter is sent as qry_name.
     */
    public void getperson(String code,String mobile){
        Map map = new HashMap();
        map.put("currentPage", "1");
        map.put("pageSize", "2");
        map.put("sord", "asc");
        map.put("sidx", "code");
        map.put("qry_code", code);
        map.put("qry_name", mobile);
        getData(RetroUtil.MMS+"cbo/user/list", "userSUCESS", map);
    }

    /**
     * Builds the list screen's request. The column map gives the displayed fields and labels,
     * sorting is by code, and a department filter is added as qry_whereSql. With one department
     * event, that department is used. With two, only the one whose keyTab is "chanceBackTab" is
     * used. With none or more, no filter is added. The screen opens for request 300.
     */
    private static final void onViewClickedBody(MmsBaseApproveFrament mmsBaseApproveFrament, JoinPoint joinPoint) {
        Bundle bundle = new Bundle();
        Map map = new LinkedHashMap();
        Map param = new LinkedHashMap();
        map.put("name,code","姓名");
        map.put("mobile","手机");
        map.put("dispdeptid","部门");

        MapWrapper mapWrapper = new MapWrapper();
        // The LinkedHashMap cast to HashMap works because LinkedHashMap extends HashMap, and it
        // keeps the column order as inserted.
        mapWrapper.setMap((HashMap) map);
        param.put("sidx","code");

        if(mmsBaseApproveFrament.deptCodePojos.size()==1){
            param.put("qry_whereSql","部门"+ mmsBaseApproveFrament.deptCodePojos.get(0).getDeptCode());
        }
        if(mmsBaseApproveFrament.deptCodePojos.size()==2){
            for(DeptCodePojo deptCodePojo:mmsBaseApproveFrament.deptCodePojos){
                if(deptCodePojo.getKeyTab().equals("chanceBackTab")){
                    param.put("qry_whereSql","部门"+ deptCodePojo.getDeptCode());
                }
            }
        }
        bundle.putSerializable("map",mapWrapper);
        bundle.putSerializable("param",(Serializable) param);
        bundle.putString("url", RetroUtil.MMS+"cbo/user/list");
        bundle.putString("title","人员列表");
        mmsBaseApproveFrament.canGoForResult(EmergencyMmsLinkListActivity.class,300,bundle);
        }
}

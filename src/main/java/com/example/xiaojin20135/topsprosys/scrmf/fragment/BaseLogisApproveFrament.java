/*
 * Shows one approval document fetched from the server, with optional vehicle or dormitory input
 * panels and an attachment list. onCreateView must bind the views first, then run init, which
 * reads the fragment arguments: panel flags, methodName, sourceId, state and basePath.
 * loadFirstData runs next and posts the source id; its response reaches loadDataSuccess, which
 * passes it to showData to rebuild the detail tables and attachment rows. Tapping an attachment
 * either previews images in ImageBrowseActivity or opens a downloaded file, whose local path is
 * cached in SpUtils under filePrefix + "FILE" + id. Date fields and department or person pickers
 * write their results back into the panel EditTexts through alertRecordData and onActivityResult.
 */
package com.example.xiaojin20135.topsprosys.scrmf.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.recycle.TinyRecycleFragment;
import com.example.xiaojin20135.basemodule.image.adapter.MyPhotoAdapter;
import com.example.xiaojin20135.basemodule.image.inter.ZhihuImagePicker;
import com.example.xiaojin20135.basemodule.image.listener.RecyclerItemClickListener;
import com.example.xiaojin20135.basemodule.image.view.ImageBrowseActivity;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.util.FileHelp;
import com.example.xiaojin20135.topsprosys.ProblemRecord.EmergencyListActivity;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.baseFragment.help.TypeConstant;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentAdapter;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentListView;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.er.activity.ErApproveActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaFactoryUserListActivity;
import com.example.xiaojin20135.topsprosys.toa.adapter.ToaAttachmentListAdapter;
import com.example.xiaojin20135.basemodule.util.MethodsUtils;
import com.example.xiaojin20135.topsprosys.util.DateUtil;
import com.example.xiaojin20135.topsprosys.util.DownLoadCallBack;
import com.example.xiaojin20135.topsprosys.util.DownLoadFileUtils;
import com.example.xiaojin20135.topsprosys.util.MyDatePickDialog;
import com.example.xiaojin20135.topsprosys.util.OpenFileOAUtils;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SingleClick;
import com.example.xiaojin20135.topsprosys.util.SpUtils;
import com.gengqiquan.result.Result;
import com.gengqiquan.result.RxActivityResult;
import com.qingmei2.rximagepicker.core.RxImagePicker;
import com.qingmei2.rximagepicker_extension.MimeType;
import com.qingmei2.rximagepicker_extension_wechat.WechatConfigrationBuilder;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaseLogisApproveFrament extends TinyRecycleFragment<Map> {
    Unbinder unbinder;

    /**
     * Server action path, read from the arguments in init and appended to getBasePath() in
     * loadFirstData.
     */
    public String methodName = "";
    /**
     * Document id, sent as the "id" parameter of the first request.
     */
    public String sourceId = "";
    /**
     * Shown as "审批意见：" plus this text, unless state is "1.0" or the text is empty.
     */
    public String approvalOpinionInfo = "";
    public String state = "";
    /**
     * Replaced in showData by the response's "attachmentList", so it can become null when the
     * response has none.
     */
    public List<Map> fileList = new ArrayList<>();
    public AttachmentAdapter attachmentAdapter;

    /**
     * Server root, used as the prefix of both the data request and every attachment download URL;
     * it also yields filePrefix.
     */
    protected String basePath;

    /**
     * Index of the attachment row last clicked or long-clicked; downLoadFile reads it to know
     * which row's download icon to change.
     */
    protected int clickItem = 0;
    /**
     * basePath with ':', '/' and '.' removed, e.g. "a:b/c.d/" becomes "abcd"; it namespaces the
     * SpUtils keys of downloaded files per server.
     */
    private String filePrefix = "";
    /**
     * Id of the attachment last touched; it forms the SpUtils key read and removed by the list
     * listeners.
     */
    protected String openFileId;
    /**
     * Download URLs of the image attachments in list order; ImageBrowseActivity pages through it.
     */
    private List<String> imagelist = new ArrayList<>();

    public TextView tv_approval_opinion;
    public RecyclerView bill_details_rv_list;
    /**
     * Each successful response that has an "approvalhistory" entry appends its items here.
     */
    public List<Map> approvalhistoryList = new ArrayList<>();

    /**
     * Code of the department picked with request code 200; the visible field only holds its full
     * name.
     */
    public String cartransferDepcode;

    public LinearLayout up_ll;
    public LinearLayout ll_parent;
    public LinearLayout ll_approval_opinion;

    //申请宿舍
    public LinearLayout susheLl;
    public EditText susheInput;

    //车辆使用登记
    public LinearLayout carRecordLl;
    public EditText carRecordDateClick;
    public EditText carRecordMoney;
    public EditText carRecordRemark;

    //转现部门
    public LinearLayout carTransferLl;
    public EditText carTransferClick;
    public EditText carTransferPersonClick;

    //维修登记
    public LinearLayout carMaintenanceLl;
    public EditText carMaintenanceMoney;

    //保养登记
    public LinearLayout carBaoyangLl;
    public EditText carBaoyangDateClick;
    public EditText carBaoyangContent;
    public EditText carBaoyangMoney;

    //充电登记
    public LinearLayout carChargeLl;
    public EditText carChargeDateClick;
    public EditText carChargeMoney;

    //车辆验收
    LinearLayout carReviewLl;
    public EditText carReviewRemark;

    /**
     * Code and name of the person picked with request code 100, shown together as "name[code]".
     */
    public String transferpassengercode;
    public String transferpassengername;

    private MyPhotoAdapter myPhotoAdapter;
    RecyclerView recyclerView;
    /**
     * Paths of picked photos shown by myPhotoAdapter; picker and browser results reassign it and
     * then push it into the adapter with addAll.
     */
    public ArrayList<String> selectedPhotos = new ArrayList<>();

    ZhihuImagePicker zhihuImagePicker;

    public AttachmentListView lv_attachment;
    LinearLayout ll_attachment;
    public CopyOnWriteArrayList<File> list = new CopyOnWriteArrayList<>();
    /**
     * Each call creates a new fragment.
     */
    public static BaseLogisApproveFrament getInstance(BaseActivity baseActivity) {
        // init reads all its flags and basePath from getArguments(), so the caller sets a Bundle
        // on the returned fragment before it is shown.
        BaseLogisApproveFrament baseApproveFrament = new BaseLogisApproveFrament();
        baseApproveFrament.setBaseActivity(baseActivity);
        return baseApproveFrament;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // bindView has to run before init, because init changes the visibility of the panel views
        // it finds. init has to run before loadFirstData, because the request uses methodName and
        // sourceId, which init sets.
        View contentView = inflater.inflate(getLayoutId(), container, false);
        bindView(contentView);//view绑定
        super.initView(contentView);
        super.initEvents(contentView);
        init();
        loadFirstData();
        // ButterKnife links the annotated members to contentView here; the returned Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    protected void init(){
        // A panel is shown only when its argument is exactly "1"; a missing or other value leaves
        // the layout's default visibility.
        if (getArguments().getString("sushe") != null && getArguments().getString("sushe").equals("1")) {
            susheLl.setVisibility(View.VISIBLE);
        }

        if (getArguments().getString("record") != null && getArguments().getString("record").equals("1")) {
            carRecordLl.setVisibility(View.VISIBLE);
        }

        if (getArguments().getString("transfer") != null && getArguments().getString("transfer").equals("1")) {
            carTransferLl.setVisibility(View.VISIBLE);
        }

        // The repair, upkeep ("baoyang") and review panels also reveal the photo upload area
        // up_ll. The other panels do not.
        if (getArguments().getString("repair") != null && getArguments().getString("repair").equals("1")) {
            carMaintenanceLl.setVisibility(View.VISIBLE);
            up_ll.setVisibility(View.VISIBLE);
        }  if (getArguments().getString("baoyang") != null && getArguments().getString("baoyang").equals("1")) {
            carBaoyangLl.setVisibility(View.VISIBLE);
            up_ll.setVisibility(View.VISIBLE);
        }  if (getArguments().getString("charge") != null && getArguments().getString("charge").equals("1")) {
            carChargeLl.setVisibility(View.VISIBLE);
        }  if (getArguments().getString("review") != null && getArguments().getString("review").equals("1")) {
            carReviewLl.setVisibility(View.VISIBLE);
            up_ll.setVisibility(View.VISIBLE);
        }
        // The image picker, photo adapter and grid are set up only when up_ll became visible
        // above; otherwise zhihuImagePicker and myPhotoAdapter stay null.
        if (up_ll.getVisibility() == View.VISIBLE){
            zhihuImagePicker = RxImagePicker.INSTANCE.create(ZhihuImagePicker.class);

            myPhotoAdapter = new MyPhotoAdapter(getActivity(), selectedPhotos);
            // Photos are laid out in three vertical columns.
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(staggeredGridLayoutManager);
            recyclerView.setAdapter(myPhotoAdapter);

            recyclerView.addOnItemTouchListener(
                    new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {

                            // 类型 1 为添加图片的按钮
                            if (myPhotoAdapter.getItemViewType(position) == MyPhotoAdapter.TYPE_ADD) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle("请选择上传方式");
                                builder.setCancelable(true);

                                builder.setNegativeButton("相册", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        zhihuGalleryOpen();
                                    }
                                });

                                builder.setPositiveButton("拍照", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        zhihuCameraOpen();
                                    }
                                });
                                builder.show();
                            } else {
                                // Tapping an existing photo opens the browser at that index. The
                                // list it returns replaces selectedPhotos, so removals made in the
                                // browser carry back, and a missing list becomes an empty one.
                                Bundle bundle = new Bundle();
                                bundle.putInt("index", position);
                                bundle.putStringArrayList("imageList", (ArrayList<String>) selectedPhotos);
                                RxActivityResult.with(getActivity())
                                        .putAll(bundle)
                                        .startActivityWithResult(new Intent(getActivity(), ImageBrowseActivity.class))
                                        .subscribe(new Consumer<Result>() {
                                            @Override
                                            public void accept(Result result) throws Exception {
                                                selectedPhotos = result.data.getStringArrayListExtra("imageList");
                                                if (selectedPhotos == null){
                                                    selectedPhotos = new ArrayList<>();
                                                }
                                                myPhotoAdapter.addAll(selectedPhotos);
                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {
                                                throwable.printStackTrace();
                                            }
                                        });
                            }
                        }

                    })

            );
        }
        // These arguments are read after the panel setup; basePath must be present here, since
        // filePrefix is derived from it directly.
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        state = getArguments().getString("state");
        this.basePath = getArguments().getString("basePath");
        filePrefix = basePath.replace(":", "").replace("/", "").replace(".", "");
        // State "1.0" always hides the opinion row. For other states the row hides on an empty
        // opinion; otherwise it shows, e.g. "ok" appears as "审批意见：ok".
        if (state.equals("1.0")) {
            ll_approval_opinion.setVisibility(View.GONE);
        } else {
            ll_approval_opinion.setVisibility(View.VISIBLE);
            if (approvalOpinionInfo.equals("")) {
                ll_approval_opinion.setVisibility(View.GONE);
            } else {
                tv_approval_opinion.setText("审批意见：" + approvalOpinionInfo);
            }
        }
    }

    /**
     * Opens the gallery for up to 9 images in a 3-column grid with numbered selection. Each
     * emitted result adds its file path through addNewItem, then the adapter is refreshed with the
     * new list.
     */
    private void zhihuGalleryOpen() {
        zhihuImagePicker
                .openGallery(getContext(),
                        new WechatConfigrationBuilder(MimeType.INSTANCE.ofImage(), false)
                                .maxSelectable(9)
                                .countable(true)
                                .spanCount(3)
                                .build()
                )
                .subscribe(new Consumer<com.qingmei2.rximagepicker.entity.Result>() {
                    @Override
                    public void accept(com.qingmei2.rximagepicker.entity.Result result) throws Exception {
                        selectedPhotos = MethodsUtils.METHODS_UTILS.addNewItem(selectedPhotos, FileHelp.FILE_HELP.getFilePath(getActivity(), result.getUri()));
                    myPhotoAdapter.addAll(selectedPhotos);
                    }
                });
    }

    /**
     * Each camera result is appended to selectedPhotos the same way the gallery results are.
     */
    private void zhihuCameraOpen() {
        zhihuImagePicker
                .openCamera(getContext())
                .subscribe(new Consumer<com.qingmei2.rximagepicker.entity.Result>() {
                    @Override
                    public void accept(com.qingmei2.rximagepicker.entity.Result result) throws Exception {
                        selectedPhotos = MethodsUtils.METHODS_UTILS.addNewItem(selectedPhotos, FileHelp.FILE_HELP.getFilePath(getActivity(), result.getUri()));
                        myPhotoAdapter.addAll(selectedPhotos);
                    }
                });
    }

    @Override
    protected void itemClick(int position) {
    }

    @Override
    protected void loadFirstData() {
        Map map = new HashMap();
        map.put("id", sourceId);
        tryToGetData(getBasePath()+methodName,map);
    }

    /**
     * Nothing is requested beyond the first call, so the detail has a single page.
     */
    @Override
    protected void loadMoreData() {
    }
    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {

    }


    @Override
    public void loadError(Throwable throwable) {
        super.loadError(throwable);

    }

    /**
     * Returns "" for a null basePath, so the request URL is just methodName instead of starting
     * with the text "null".
     */
    public String getBasePath() {
        if (basePath == null){
            return "";
        }
        return basePath;
    }

    @Override
    public void loadDataSuccess(Object bean) {
        super.loadDataSuccess(bean);
        String errStr = "操作失败";
        if (bean != null) {
            ResponseBean responseBean = (ResponseBean) bean;
            ActionResult actionResult = responseBean.getActionResult();
            if (actionResult != null && actionResult.getSuccess()) {
                if (responseBean.getDataMap().containsKey("approvalhistory")) {
                    approvalhistoryList.addAll((List) responseBean.getDataMap().get("approvalhistory"));
                }
                showData(responseBean);
            } else {
                errStr = actionResult != null && actionResult.getMessage() != null ? actionResult.getMessage() : errStr;
                Toast.makeText(getActivity(), errStr, Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getActivity(), "操作失败", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * dataMap.lineTableKey lists sections as {key, title}. dataMap[key] holds that section's
     * lines, and each line is a list of cells with disTitle, value, optional color and link. E.g.
     * lineTableKey [{key:"main", title:"T"}] with main = [[{disTitle:"N", value:"V"}]] gives one
     * title view and one table holding one row.
     */
    public void showData(ResponseBean responseBean) {
        // Clearing first keeps a repeated load from stacking a second copy of the tables.
        ll_parent.removeAllViews();
        Map dataMap = responseBean.getDataMap();
        //判断是否存在tablekey
        if (dataMap.containsKey("lineTableKey")) {
            //取出table的key值
            List<Map> tableList = (List<Map>) dataMap.get("lineTableKey");
            for (int i = 0; i < tableList.size(); i++) {
                Map tablemap = tableList.get(i);
                String key = CommonUtil.getTrimString(tablemap, TypeConstant.KEY);
                String title = CommonUtil.getTrimString(tablemap, TypeConstant.TITLE);
                //增加title显示
                if (!TextUtils.isEmpty(title)) {
                    View mytitleView = getLayoutInflater().inflate(R.layout.item_approve_title, null);
                    ((TextView) mytitleView.findViewById(R.id.tv_title)).setText(title);
                    ll_parent.addView(mytitleView);
                }
                List<List<Map>> tablelines = (List<List<Map>>) dataMap.get(key);
                for (int k = 0; k < tablelines.size(); k++) {
                    List<Map> tableline = tablelines.get(k);
                    View lineview = getLayoutInflater().inflate(R.layout.item_approve_line, null);
                    TableLayout tableLayout = (TableLayout) lineview.findViewById(R.id.table);
                    for (int j = 0; j < tableline.size(); j++) {
                        final Map lineDataMap = tableline.get(j);
                        //设置文本颜色
                        String colorString = CommonUtil.getTrimString(lineDataMap, "color");

                        View view = getLayoutInflater().inflate(R.layout.item_approve, null);
                        TextView vtitle = (TextView) view.findViewById(R.id.tv_title);
                        TextView vvalue = (TextView) view.findViewById(R.id.tv_value);

                        // Only cells whose key is one of these three types become clickable. The
                        // link is split on "?" into an action and a query, and substring(3) drops
                        // the first three characters of the query. E.g. link "x/y.action?id=42"
                        // gives mobiledataaction "x/y.action" and sourceid "42".
                        if (lineDataMap.containsKey("link")) {
                            if (CommonUtil.isDataNull(lineDataMap, "key").equals("ErApplyMedicalExamination") ||
                                    CommonUtil.isDataNull(lineDataMap, "key").equals("ErApplyOtherCost") ||
                                    CommonUtil.isDataNull(lineDataMap, "key").equals("ErCostApply")) {
                                vvalue.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Bundle bundle = new Bundle();
                                        //传递参数给下一个activity
                                        HashMap<String, String> map = new HashMap();
                                        map.put("state", "2");
                                        map.put("mobileform", "0");
                                        map.put("dispdoctype", "单据详情");
                                        map.put("id", "-1");
                                        map.put("approvalopinion", "");
                                        map.put("sourcetype", CommonUtil.isDataNull(lineDataMap, "key"));
                                        map.put("mobiledataaction", CommonUtil.isDataNull(lineDataMap, "link").split("\\?")[0]);
                                        map.put("sourceid", CommonUtil.isDataNull(lineDataMap, "link").split("\\?")[1].substring(3));
                                        bundle.putSerializable("map", map);
                                        canGo(ErApproveActivity.class, bundle);
                                    }
                                });

                            }
                            // Cells with a link are not text-selectable, so a tap goes to the
                            // click listener; plain cells stay selectable so their text can be
                            // copied.
                            vvalue.setTextIsSelectable(false);
                        } else {
                            vvalue.setTextIsSelectable(true);
                        }
                        vtitle.setText(lineDataMap.get("disTitle").toString());
                        vvalue.setText(lineDataMap.get("value").toString());
                        // A non-empty color, in a form Color.parseColor accepts such as "#FF0000",
                        // tints both the title and the value.
                        if (colorString.length() > 0) {
                            vtitle.setTextColor(Color.parseColor(colorString));
                            vvalue.setTextColor(Color.parseColor(colorString));
                        }

                        tableLayout.addView(view);

                    }
                    //添加间隔尺寸
                    LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutparams.setMargins(5, 5, 5, 5);
                    lineview.setLayoutParams(layoutparams);
                    ll_parent.addView(lineview);
                }
            }
        }
        //附件显示
        imagelist.clear();
        fileList = (List<Map>) dataMap.get("attachmentList");
        if (fileList !=null && fileList.size()>0) {
            ll_attachment.setVisibility(View.VISIBLE);
            for (Map item : fileList) {
                String displayname = (String) item.get("filetype");
                // The file type is matched case-insensitively, so ".JPG" also counts as an image.
                if (displayname.toLowerCase().contains(".jpg") ||
                        displayname.toLowerCase().contains(".jpeg")||
                        displayname.toLowerCase().contains(".png")) {
                    // The id goes through BigDecimal so that an id held as a double, e.g.
                    // "1.2345678E7", becomes "12345678" in the URL.
                    String attachmentId = new BigDecimal(item.get("id").toString()).toPlainString();
                    String imgUrl =basePath+"cbo/cboAttachment_download.action?" + "attachmentId=" + attachmentId;
                    imagelist.add(imgUrl);
                }
            }
            // The adapter and listeners are attached only when there is at least one attachment;
            // otherwise ll_attachment keeps its layout default.
            setListViewAdapaterAndEvent(lv_attachment, fileList);
        }
    }

    /**
     * A click previews an image, opens a cached file or downloads it. A long click offers to
     * delete the local copy or to download it. Both listeners read rows from myList by position.
     */
    protected void setListViewAdapaterAndEvent(ListView lv, final List<Map> myList) {
        lv.setAdapter(new ToaAttachmentListAdapter(getActivity(), myList));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Map item = myList.get(i);
                String attachmentId = new BigDecimal(item.get("id").toString()).toPlainString();
                String filedisplayname = CommonUtil.isDataNull(item, "displayname");
                HashMap<String, String> map = new HashMap<>();
                map.put("id", attachmentId);
                // openFileId and clickItem remember the last touched row.
                openFileId = attachmentId;

                clickItem = i;
                String displayname = (String) item.get("filetype");
                if (displayname.toLowerCase().contains(".jpg") ||
                        displayname.toLowerCase().contains(".jpeg")||
                        displayname.toLowerCase().contains(".png")) {
                    String url = basePath+"cbo/cboAttachment_download.action?"+ "attachmentId="+attachmentId;
                    // Starts at the row position and then moves to the image's place in imagelist.
                    // E.g. rows [doc, img1, img2] give imagelist [img1, img2], so clicking row 2
                    // opens index 1.
                    int indexA = i;
                    for (int j = 0; j < imagelist.size(); j++) {
                        if (imagelist.get(j).equals(url)) {
                            indexA = j;
                            break;
                        }
                    }
                    showBigImage(true, indexA);
                    return;
                }

                // A non-empty SpUtils value under filePrefix + "FILE" + id is the local path saved
                // by downLoadFile; it is opened directly instead of downloading again.
                if (SpUtils.get(filePrefix + "FILE" + openFileId, "")!= null && !"".equals(SpUtils.get(filePrefix + "FILE" + openFileId, ""))) {
                    String filePath = SpUtils.get(filePrefix + "FILE" + openFileId, "");
                    OpenFileOAUtils.openFile(getActivity(), filePath);
                } else {
                    downLoadFile(attachmentId, filedisplayname);
                }
            }

        });
        // The long press returns true in both branches, so the ordinary click handler does not
        // also run for the same press.
        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View view,
                                           int position, long arg3) {
                Map item = myList.get(position);
                final String attachmentId = new BigDecimal(item.get("id").toString()).toPlainString();
                final String filedisplayname = CommonUtil.isDataNull(item, "displayname");
                HashMap<String, String> map = new HashMap<>();
                map.put("id", attachmentId);
                openFileId = attachmentId;

                clickItem = position;
                // The row's own icon view is kept so the delete confirmation can reset it to the
                // not-downloaded image.
                final ImageView downIcon = (ImageView) view.findViewById(R.id.downIcon);
                if (SpUtils.get(filePrefix + "FILE" + openFileId, "")!= null && !"".equals(SpUtils.get(filePrefix + "FILE" + openFileId, ""))) {
                    new AlertDialog.Builder(getActivity()).setMessage("确定要删除本地附件吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The local file is deleted, and removing the key makes the item count
                            // as not downloaded again.
                            new File(SpUtils.get(filePrefix + "FILE" + openFileId, "")).delete();
                            SpUtils.remove(filePrefix + "FILE" + openFileId);
                            downIcon.setImageResource(R.mipmap.notdownload);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create().show();
                    return true;
                } else {
                    new AlertDialog.Builder(getActivity()).setMessage("确定要下载附件吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            downLoadFile(attachmentId, filedisplayname);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create().show();
                }
                return true;
            }

        });

    }
    /**
     * isNet true tells the browser the list holds remote URLs; the false branch disables long
     * clicks instead. Within this class it is called only with true.
     */
    private void showBigImage(boolean isNet, int position) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("imageList", (ArrayList<String>) imagelist);
        bundle.putInt("index", position);
        if (isNet) {
            bundle.putBoolean("fromNet", isNet);
        } else {
            bundle.putBoolean("enableLongClick", false);
        }
        //打开大图浏览视图
        Intent intent = new Intent(getActivity(), ImageBrowseActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void downLoadFile(String attachmentId, String filedisplayname) {
        // Prefixing the current milliseconds keeps two downloads of the same display name from
        // sharing a file name.
        String displayName = System.currentTimeMillis() + filedisplayname;
        String downloadurl = basePath+"cbo/cboAttachment_download.action?"+ "attachmentId=" + attachmentId;
        // The row index is captured now, so clicks made while the download runs do not change
        // which row's icon is updated.
        final int downItem = clickItem;
        DownLoadFileUtils mDownLoadFileUtils = new DownLoadFileUtils();
        mDownLoadFileUtils.downloadFile(getActivity(), downloadurl, displayName, new DownLoadCallBack() {
            @Override
            public void downLoadFinish(String filename) {


                ((ImageView) lv_attachment.getChildAt(downItem).findViewById(
                        R.id.downIcon)).setImageResource(R.mipmap.downloaded);

                // Saving the returned path under the same key the click handlers read marks the
                // attachment as downloaded for later opens.
                SpUtils.save(filePrefix + "FILE" + attachmentId,
                        filename);
                OpenFileOAUtils.openFile(getActivity(), filename);
            }


        });

    }

    public int getLayoutId() {
        return R.layout.base_approve_common_fragment;
    }

    /**
     * Sets the row layout and list type that TinyRecycleFragment uses for its own list.
     */
    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.crm_recycle_item_contract);
        setListType(0,true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    /**
     * Dispatches on the clicked view id. The three date fields open alertRecordData with tag 0, 1
     * or 2. The department field opens EmergencyListActivity (request 200), listing "fullname"
     * under the label "名称", sorted by sortcode. The person field opens a single-select user list
     * (request 100) with nothing preselected.
     */
    @SingleClick
    public void onViewClicked(View view) {
        Map<String,Object> map = new LinkedHashMap<>();
        Map<String,Object> param = new LinkedHashMap<>();
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.car_record_date_click:
                alertRecordData(DateUtil.stringToDate(carRecordDateClick.getText().toString()), 0);
                break;
            case R.id.car_transfer_click:
                map.put("fullname","名称");
                param.put("sidx", "sortcode");
                bundle.putSerializable("map",(Serializable) map);
                bundle.putSerializable("param",(Serializable) param);
                bundle.putString("url",RetroUtil.toaCarCboDeptOper_refList);
                bundle.putString("title","现部门选择");
                canGoForResult(EmergencyListActivity.class,200,bundle);
                break;
            case R.id.car_transfer_person_click:
                bundle.putBoolean("multiple", false);
                bundle.putString("selectedUsercodes", "");
                canGoForResult(ToaFactoryUserListActivity.class,100, bundle);
                break;
            case R.id.car_baoyang_date_click:
                alertRecordData(DateUtil.stringToDate(carBaoyangDateClick.getText().toString()), 1);
                break;
            case R.id.car_charge_date_click:
                alertRecordData(DateUtil.stringToDate(carChargeDateClick.getText().toString()), 2);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled pickers leave the fields unchanged.
        if (resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            switch (requestCode) {
                case 200:
                    Map map = (Map) data.getSerializableExtra("data");
                    carTransferClick.setText(CommonUtil.isDataNull(map, "fullname"));
                    cartransferDepcode = CommonUtil.isDataNull(map,"code");
                    break;
                case 100:
                    String code = data.getStringExtra("code");
                    String name = data.getStringExtra("name");
                    transferpassengercode = code;
                    transferpassengername = name;
                    carTransferPersonClick.setText(transferpassengername + "[" + transferpassengercode + "]");
                    break;

            }
        }

    }

    /**
     * Opens a date picker preset to the date parsed from the field's current text. On confirm, tag
     * 0 fills the record date, tag 1 the upkeep date, and any other tag the charge date. Cancel
     * leaves the field unchanged.
     */
    private void alertRecordData(Date date, final int tag) {
        final MyDatePickDialog myDatePickDialog = new MyDatePickDialog(getActivity(), false, date).builder().setCancelable(true)
                .setTitle("选择日期");
        myDatePickDialog.setPositiveButton("确认",new DatePickListener() {
            @Override
            public void onClick(View v) {
                String date = getDateValue();
                if (tag == 0) {
                    carRecordDateClick.setText(date);
                } else if (tag == 1){
                    carBaoyangDateClick.setText(date);
                } else {
                    carChargeDateClick.setText(date);
                }
                myDatePickDialog.dismiss();
            }
        }).setNegativeButton("取消", new DatePickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

}

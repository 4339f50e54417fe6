/*
 * Loads one approval document by posting its id to basePath plus methodName, then builds the
 * detail screen from the response as titled groups of title/value tables, an attachment list and
 * an approval-opinion banner. String flags in the fragment arguments decide which optional input
 * sections appear, and whether the photo grid is wired up. init must run before loadFirstData,
 * because it copies sourceId, methodName and basePath out of the arguments. Image attachments open
 * in a browser through imagelist. Other attachments are downloaded once and their local path is
 * kept in SpUtils under filePrefix + "FILE" + id. openFileId and clickItem carry the last tapped
 * row into dialogs and the download callback.
 */
package com.example.xiaojin20135.topsprosys.logistics.fragment;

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

/**
 * Extends the recycler base fragment so its request helpers (tryToGetData, loadDataSuccess,
 * loadError) can be used, while the visible content is built by hand into ll_parent rather than
 * through list items.
 */
public class BaseLogisApproveFrament extends TinyRecycleFragment<Map> {
    /**
     * Appended to getBasePath() in loadFirstData to form the request URL, so it must be the path
     * relative to basePath.
     */
    public String methodName = "";
    /**
     * Sent to the server as the "id" field of the load request.
     */
    public String sourceId = "";//传入的实例ID
    /**
     * Shown in the banner only when state is not "1.0" and this value is non-empty.
     */
    public String approvalOpinionInfo = "";//审批意见
    /**
     * Compared with "1.0" in init without a null check, so the "state" argument must be present.
     */
    public String state = "";//单据状态
    public LinearLayout ll_parent;
    public LinearLayout ll_approval_opinion;
    public TextView tv_approval_opinion;
    LinearLayout ll_attachment;
    public AttachmentListView lv_attachment;
    public List<Map> fileList = new ArrayList<>();//附件集合
    /**
     * Prefix for both the data request URL and every attachment download URL, and the source of
     * filePrefix.
     */
    protected String basePath;//地址信息
    //附件
    protected String openFileId;
    /**
     * Row position of the last tapped or long-pressed attachment; downLoadFile snapshots it so its
     * callback updates the icon of the row that started the download.
     */
    protected int clickItem = 0;
    /**
     * 宿舍
     */
    public LinearLayout susheLl;
    public EditText susheInput;
    /**
     * 记录
     */
    public LinearLayout carRecordLl;
    public EditText carRecordDateClick;
    public EditText carRecordMoney;
    public EditText carRecordRemark;
    /**
     * 过户
     */
    public LinearLayout carTransferLl;
    public EditText carTransferClick;
    public EditText carTransferPersonClick;
    /**
     * 维修
     */
    public LinearLayout carMaintenanceLl;
    public EditText carMaintenanceMoney;
    public LinearLayout up_ll;
    public RecyclerView bill_details_rv_list;
    public AttachmentAdapter attachmentAdapter;
    /**
     * Department code from the department chooser (request code 200); the two fields below hold
     * the user picked in the user chooser (request code 100).
     */
    public String cartransferDepcode;
    public String transferpassengercode;
    public String transferpassengername;
    /**
     * 保养
     */
    public LinearLayout carBaoyangLl;
    public EditText carBaoyangDateClick;
    public EditText carBaoyangContent;
    public EditText carBaoyangMoney;
    /**
     * 充电
     */
    public LinearLayout carChargeLl;
    public EditText carChargeDateClick;
    public EditText carChargeMoney;
    LinearLayout carReviewLl;
    public EditText carReviewRemark;
    private String filePrefix = "";
    ZhihuImagePicker zhihuImagePicker;
    RecyclerView recyclerView;
    private MyPhotoAdapter myPhotoAdapter;
    /**
     * Download URLs of image attachments only, in attachment order; positions here differ from
     * list-row positions whenever non-image attachments come first.
     */
    private List<String> imagelist = new ArrayList<>();//图片路径
    public List<Map> approvalhistoryList = new ArrayList<>();//审批流程List
    Unbinder unbinder;
    /**
     * Local paths of picked photos; picker and browser callbacks replace this reference rather
     * than mutating it, then hand the whole list to myPhotoAdapter.
     */
    public ArrayList<String> selectedPhotos = new ArrayList<>();//选择的图片
    public CopyOnWriteArrayList<File> list = new CopyOnWriteArrayList<>();

    /**
     * Dispatches on view id. The three date fields parse their current text as the dialog's
     * starting date and pass a tag (0 record, 1 baoyang, 2 charge) that alertRecordData maps back
     * to the field to fill. The two transfer fields launch chooser activities: request 200 opens
     * the department list configured with a display column, sort parameter, URL and title, and
     * request 100 opens a single-select user list. The results of both are handled in
     * onActivityResult. The map, param and bundle are rebuilt on each click.
     */
    @SingleClick
    public void onViewClicked(View view) {
        Map map = new LinkedHashMap();
        Map param = new LinkedHashMap();
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            //记录
            case R.id.car_record_date_click:
                alertRecordData(DateUtil.stringToDate(carRecordDateClick.getText().toString()), 0);
                break;
            //过户
            case R.id.car_transfer_click:
                map.put("fullname", "名称");
                param.put("sidx", "sortcode");
                bundle.putSerializable("map", (Serializable) map);
                bundle.putSerializable("param", (Serializable) param);
                bundle.putString("url", RetroUtil.toaCarCboDeptOper_refList);
                bundle.putString("title", "现部门选择");
                canGoForResult(EmergencyListActivity.class, 200, bundle);
                break;
            case R.id.car_transfer_person_click:
                bundle.putBoolean("multiple", false);
                bundle.putString("selectedUsercodes", "");
                canGoForResult(ToaFactoryUserListActivity.class, 100, bundle);
                break;
            //保养
            case R.id.car_baoyang_date_click:
                alertRecordData(DateUtil.stringToDate(carBaoyangDateClick.getText().toString()), 1);
                break;
            //充电
            case R.id.car_charge_date_click:
                alertRecordData(DateUtil.stringToDate(carChargeDateClick.getText().toString()), 2);
                break;
        }
    }

    /**
     * Sets only the base activity and no arguments; init reads getArguments() without a null
     * check, so the caller must attach an arguments bundle before the fragment's view is created.
     */
    public static BaseLogisApproveFrament getInstance(BaseActivity baseActivity) {
        BaseLogisApproveFrament baseApproveFrament = new BaseLogisApproveFrament();
        baseApproveFrament.setBaseActivity(baseActivity);
        return baseApproveFrament;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(getLayoutId(), container, false);
        bindView(view);
        super.initView(view);
        super.initEvents(view);
        init();
        loadFirstData();
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Each section is made visible only when its argument equals "1"; a missing or different value
     * leaves its visibility untouched. up_ll becomes visible for repair, baoyang or review, and
     * that decides whether the photo grid is set up. basePath and state are dereferenced
     * unchecked, and approvalOpinionInfo is too unless state is "1.0".
     */
    protected void init() {
        if (getArguments().getString("sushe") != null && getArguments().getString("sushe").equals("1")) {
            susheLl.setVisibility(View.VISIBLE);
        }
        if (getArguments().getString("record") != null && getArguments().getString("record").equals("1")) {
            carRecordLl.setVisibility(View.VISIBLE);
        }
        if (getArguments().getString("transfer") != null && getArguments().getString("transfer").equals("1")) {
            carTransferLl.setVisibility(View.VISIBLE);
        }
        if (getArguments().getString("repair") != null && getArguments().getString("repair").equals("1")) {
            carMaintenanceLl.setVisibility(View.VISIBLE);
            up_ll.setVisibility(View.VISIBLE);
        }
        if (getArguments().getString("baoyang") != null && getArguments().getString("baoyang").equals("1")) {
            carBaoyangLl.setVisibility(View.VISIBLE);
            up_ll.setVisibility(View.VISIBLE);
        }
        if (getArguments().getString("charge") != null && getArguments().getString("charge").equals("1")) {
            carChargeLl.setVisibility(View.VISIBLE);
        }
        if (getArguments().getString("review") != null && getArguments().getString("review").equals("1")) {
            carReviewLl.setVisibility(View.VISIBLE);
            up_ll.setVisibility(View.VISIBLE);
        }
        // The photo grid is wired only here, in three columns. Tapping the add cell opens a dialog
        // that offers gallery or camera. Tapping a photo opens ImageBrowseActivity with the
        // current list and the tapped index, and the list it returns replaces selectedPhotos.
        if (up_ll.getVisibility() == View.VISIBLE) {
            zhihuImagePicker = RxImagePicker.INSTANCE.create(ZhihuImagePicker.class);
            myPhotoAdapter = new MyPhotoAdapter(getActivity(), selectedPhotos);
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
            //设置适配器
            recyclerView.setAdapter(myPhotoAdapter);
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (myPhotoAdapter.getItemViewType(position) == MyPhotoAdapter.TYPE_ADD) {//添加
                        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                        dialog.setTitle("请选择上传方式");
                        dialog.setCancelable(true);
                        dialog.setNegativeButton("相册", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                zhihuGalleryOpen();
                            }
                        });
                        dialog.setPositiveButton("拍照", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                zhihuCameraOpen();
                            }
                        });
                        dialog.show();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("index", position);
                        bundle.putStringArrayList("imageList", selectedPhotos);
                        RxActivityResult.with(getActivity())
                                .putAll(bundle)
                                .startActivityWithResult(new Intent(getActivity(), ImageBrowseActivity.class))
                                .subscribe(new Consumer<Result>() {
                                    @Override
                                    public void accept(Result result) throws Exception {
                                        selectedPhotos = result.data.getStringArrayListExtra("imageList");
                                        // A missing list in the result is reset to empty so the
                                        // adapter and later adds never see null.
                                        if (selectedPhotos == null) {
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
            }));
        }
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        state = getArguments().getString("state");//单据状态
        basePath = getArguments().getString("basePath");
        // Must follow the basePath read, since filePrefix is derived from it.
        filePrefix = basePath.replace(":", "").replace("/", "").replace(".", "");

        // A state of "1.0" hides the banner. Any other state shows it only when an opinion text
        // was passed, prefixed with a label.
        if (state.equals("1.0")) {//已审批
            ll_approval_opinion.setVisibility(View.GONE);//不显示审批意见
        } else {//待审批
            ll_approval_opinion.setVisibility(View.VISIBLE);//显示审批意见
            if (approvalOpinionInfo.equals("")) {//没有退回来的审批意见
                ll_approval_opinion.setVisibility(View.GONE);//不显示审批意见
            } else {
                tv_approval_opinion.setText("审批意见：" + approvalOpinionInfo);
            }
        }
    }

    /**
     * 多图上传-相册上传
     */
    private void zhihuGalleryOpen() {
        // Allows up to 9 numbered images in a three-column picker. Each emitted result is turned
        // into a file path, merged into selectedPhotos through addNewItem, and the whole list is
        // pushed to the adapter again.
        zhihuImagePicker.openGallery(getContext(),
                new WechatConfigrationBuilder(MimeType.INSTANCE.ofImage(), false)
                        .maxSelectable(9)
                        .countable(true)
                        .spanCount(3)
                        .build())
                .subscribe(new Consumer<com.qingmei2.rximagepicker.entity.Result>() {
                    @Override
                    public void accept(com.qingmei2.rximagepicker.entity.Result result) throws Exception {
                        String path = FileHelp.FILE_HELP.getFilePath(getActivity(), result.getUri());
                        selectedPhotos = MethodsUtils.METHODS_UTILS.addNewItem(selectedPhotos, path);
                        myPhotoAdapter.addAll(selectedPhotos);
                    }
                });
    }

    /**
     * 拍照上传
     */
    private void zhihuCameraOpen() {
        // Same result path as the gallery: the captured image's URI becomes a file path that is
        // added to selectedPhotos before the adapter is refreshed.
        zhihuImagePicker.openCamera(getContext()).subscribe(new Consumer<com.qingmei2.rximagepicker.entity.Result>() {
            @Override
            public void accept(com.qingmei2.rximagepicker.entity.Result result) throws Exception {
                String path = FileHelp.FILE_HELP.getFilePath(getActivity(), result.getUri());
                selectedPhotos = MethodsUtils.METHODS_UTILS.addNewItem(selectedPhotos, path);
                myPhotoAdapter.addAll(selectedPhotos);
            }
        });
    }


    @Override
    protected void loadFirstData() {
        Map map = new HashMap();
        map.put("id", sourceId);
        tryToGetData(getBasePath() + methodName, map);
    }

    @Override
    public void loadError(Throwable e) {
        super.loadError(e);
    }

    @Override
    public void loadDataSuccess(Object data) {
        super.loadDataSuccess(data);
        if (data != null) {
            ResponseBean responseData = (ResponseBean) data;
            ActionResult actionResult = responseData.getActionResult();
            if (actionResult != null && actionResult.getSuccess()) {
                if (responseData.getDataMap().containsKey("approvalhistory")) {
                    approvalhistoryList.addAll((List<Map>) responseData.getDataMap().get("approvalhistory"));
                }
                showData(responseData);
            } else {
                Toast.makeText(getActivity(), actionResult != null && actionResult.getMessage() != null ? actionResult.getMessage() : "操作失败", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getActivity(), "操作失败", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Null-safe accessor; when basePath is unset, the request URL becomes methodName alone.
     */
    public String getBasePath() {
        return basePath == null ? "" : basePath;
    }

    /**
     * Clears ll_parent and rebuilds it from the data map. "lineTableKey" lists descriptors whose
     * key and title are read through TypeConstant.KEY and TypeConstant.TITLE. Each key names a
     * list of lines, and each line is a list of cells. For example, one descriptor with title "基本"
     * whose key maps to [[c1,c2],[c3]] yields one title view followed by two tables, with two rows
     * and one row. Afterwards the attachment section is rebuilt from "attachmentList".
     */
    public void showData(ResponseBean responseData) {
        ll_parent.removeAllViews();
        Map map = responseData.getDataMap();
        if (map.containsKey("lineTableKey")) {//动态数据
            List<Map> dataKeyList = (List) map.get("lineTableKey");
            for (int m = 0; m < dataKeyList.size(); m++) {
                Map dataKey = dataKeyList.get(m);
                String key = CommonUtil.getTrimString(dataKey, TypeConstant.KEY);
                String title = CommonUtil.getTrimString(dataKey, TypeConstant.TITLE);

                // The header is added only for non-empty titles; the tables are added either way.
                if (!TextUtils.isEmpty(title)) {//显示标题
                    //添加标题
                    View inflate = getLayoutInflater().inflate(R.layout.item_approve_title, null);
                    TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
                    tv_title.setText(title);
                    ll_parent.addView(inflate);
                }


                // Assumes the map holds a list under every key named in lineTableKey.
                List<List<Map>> lineList = (List) map.get(key);
                for (int i = 0; i < lineList.size(); i++) {
                    List<Map> lineListData = lineList.get(i);

                    View inflate = getLayoutInflater().inflate(R.layout.item_approve_line, null);
                    TableLayout tableLayout = (TableLayout) inflate.findViewById(R.id.table);
                    for (int j = 0; j < lineListData.size(); j++) {

                        Map entry = lineListData.get(j);

                        // Optional; when non-empty it must be a format Color.parseColor accepts,
                        // such as "#FF0000", and it colors both the title and the value.
                        String color = CommonUtil.getTrimString(entry, "color");

                        View cellData = getLayoutInflater().inflate(R.layout.item_approve, null);
                        TextView tv_title = (TextView) cellData.findViewById(R.id.tv_title);
                        TextView tv_value = (TextView) cellData.findViewById(R.id.tv_value);

                        // Linked cells are made non-selectable, so a tap reaches the click
                        // listener. Only the three listed source types get a handler, which opens
                        // ErApproveActivity as a read-only detail with a fixed state and id.
                        if (entry.containsKey("link")) {//添加的点击事件
                            if (CommonUtil.isDataNull(entry, "key").equals("ErApplyMedicalExamination") || CommonUtil.isDataNull(entry, "key").equals("ErApplyOtherCost") || CommonUtil.isDataNull(entry, "key").equals("ErCostApply"))

                            {
                                tv_value.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Bundle bundle = new Bundle();
                                        Map map = new HashMap();
                                        map.put("state", "2");
                                        map.put("mobileform", "0");
                                        map.put("dispdoctype", "单据详情");
                                        map.put("id", "-1");
                                        map.put("approvalopinion", "");
                                        map.put("sourcetype", CommonUtil.isDataNull(entry, "key"));
                                        // The link is split on '?': the part before becomes the
                                        // action, and the query after it loses its first three
                                        // characters to give the source id. For example,
                                        // "x_view.action?id=123" yields "x_view.action" and "123".
                                        // Links must therefore contain '?' followed by at least
                                        // three characters.
                                        map.put("mobiledataaction", CommonUtil.isDataNull(entry, "link").split("\\?")[0]);
                                        map.put("sourceid", CommonUtil.isDataNull(entry, "link").split("\\?")[1].substring(3));
                                        bundle.putSerializable("map", (Serializable) map);
                                        canGo(ErApproveActivity.class, bundle);
                                    }
                                });
                            }
                            tv_value.setTextIsSelectable(false);
                        } else {
                            tv_value.setTextIsSelectable(true);
                        }
                        // Every cell must carry "disTitle" and "value", because both are read with
                        // toString() directly.
                        tv_title.setText(entry.get("disTitle").toString());
                        tv_value.setText(entry.get("value").toString());
                        if (color.length() > 0) {
                            tv_title.setTextColor(Color.parseColor(color));
                            tv_value.setTextColor(Color.parseColor(color));
                        }
                        tableLayout.addView(cellData);
                    }
                    // Each line's table fills the width with a 5-pixel margin on every side.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(5, 5, 5, 5);
                    inflate.setLayoutParams(layoutParams);
                    ll_parent.addView(inflate);
                }
            }
        }

        // imagelist is rebuilt on each render, and fileList is replaced by the response's list,
        // which may be null. In that case the attachment section keeps its previous visibility.
        imagelist.clear();
        fileList = (List<Map>) map.get("attachmentList");

        if (fileList != null && fileList.size() > 0) {//显示附件
            ll_attachment.setVisibility(View.VISIBLE);//显示附件
            for (Map re : fileList) {
                String filetype = (String) re.get("filetype");
                // The match is a case-insensitive substring test on filetype, so ".JPG" or "a.png"
                // both count as images; everything else is left out of imagelist.
                if (!filetype.toLowerCase().contains(".jpg") && !filetype.toLowerCase().contains(".jpeg") && !filetype.toLowerCase().contains(".png")) {
                    continue;
                }

                // toPlainString turns an id rendered in exponent form, such as "1.2345678E7", into
                // "12345678", so the URL carries the full digits.
                String fileId = new BigDecimal(re.get("id").toString()).toPlainString();

                // Same URL format as the tap handler builds, which lets the tap handler find this
                // entry by string equality.
                String realName = basePath + "cbo/cboAttachment_download.action?attachmentId=" + fileId;//得到真实文件路径

                imagelist.add(realName);
            }

            // The adapter receives every attachment, images and others alike.
            setListViewAdapaterAndEvent(lv_attachment, fileList);
        }
    }

    /**
     * Binds the attachment rows. A tap opens images in the browser and other files from their
     * cached local copy, downloading first when no copy is recorded. A long press offers deletion
     * of the local copy, or a download. Both handlers read the row's id and filetype, so each
     * entry needs "id" and "filetype".
     */
    protected void setListViewAdapaterAndEvent(ListView lv_attachment, final List<Map> list) {
        ToaAttachmentListAdapter toaAttachmentListAdapter = new ToaAttachmentListAdapter(getActivity(), list);
        lv_attachment.setAdapter(toaAttachmentListAdapter);
        lv_attachment.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                Map item = list.get(position);
                final String fileId = new BigDecimal(item.get("id").toString()).toPlainString();
                String fileName = CommonUtil.isDataNull(item, "displayname");

                HashMap<String, String> args = new HashMap<String, String>();
                args.put("id", fileId);
                // openFileId and clickItem are read later by the delete dialog, so they always
                // refer to the most recent click.
                openFileId = fileId;
                clickItem = position;
                String pic = (String) item.get("filetype");

                if (pic.toLowerCase().contains(".jpg") || pic.toLowerCase().contains(".jpeg") || pic.toLowerCase().contains(".png")) {
                    // The row position is the fallback index, used only when no imagelist entry
                    // matches. For example, with attachments [report.doc, a.jpg], tapping row 1
                    // matches imagelist[0], so the browser opens at index 0.
                    int index = position;
                    String path = "";
                    for (int i = 0; i < imagelist.size(); i++) {
                        // The URL does not depend on i; the loop compares each stored entry
                        // against the tapped file's URL.
                        path = basePath + "cbo/cboAttachment_download.action?attachmentId=" + fileId;//得到真实文件路径
                        if (imagelist.get(i).equals(path)) {//文件列表中有此文件
                            index = i;
                            break;
                        }
                    }
                    showBigImage(true, index);
                    return;
                }
                // A non-empty value under filePrefix + "FILE" + id means a completed download
                // saved its path there.
                if (SpUtils.get(filePrefix + "FILE" + openFileId, "") != null && !"".equals(SpUtils.get(filePrefix + "FILE" + openFileId, ""))) {//若之前已经查看过文件
                    String path = SpUtils.get(filePrefix + "FILE" + openFileId, "");
                    OpenFileOAUtils.openFile(getActivity(), path);
                } else {
                    downLoadFile(fileId, fileName);
                }
            }

        });

        // If a local copy is recorded, a long press offers to delete it; otherwise it offers to
        // download.
        lv_attachment.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View view,
                                           int position, long arg3) {
                Map item = list.get(position);
                final String fileId = new BigDecimal(item.get("id").toString()).toPlainString();
                String fileName = CommonUtil.isDataNull(item, "displayname");

                HashMap<String, String> args = new HashMap<String, String>();
                args.put("id", fileId);
                openFileId = fileId;
                clickItem = position;
                // Taken from the long-pressed row itself, so the delete dialog can reset that
                // row's icon.
                final ImageView downIcon = (ImageView) view.findViewById(R.id.downIcon);
                if (SpUtils.get(filePrefix + "FILE" + openFileId, "") != null && !"".equals(SpUtils.get(filePrefix + "FILE" + openFileId, ""))) {//若之前已经查看过文件
                    new AlertDialog.Builder(getActivity()).setMessage("确定要删除本地附件吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The downloaded file and its stored path are removed here.
                            new File(SpUtils.get(filePrefix + "FILE" + openFileId, "")).delete();
                            SpUtils.remove(filePrefix + "FILE" + openFileId);
                            downIcon.setImageResource(R.mipmap.notdownload);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // do nothing
                        }
                    }).create().show();
                } else {
                    new AlertDialog.Builder(getActivity()).setMessage("确定要下载附件吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            downLoadFile(fileId, fileName);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // do nothing
                        }
                    }).create().show();
                }

                // Returning true consumes the long press, so the tap handler does not also run for
                // it.
                return true;
            }
        });
    }

    //显示大图,若是网络图片fromNet=ture,本地图片fromNet=false;show(list,index)，显示哪张图片
    private void showBigImage(boolean fromNet, int index) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("imageList", (ArrayList<String>) imagelist);
        bundle.putInt("index", index);
        if (fromNet) {
            bundle.putBoolean("fromNet", fromNet);
        } else {
            bundle.putBoolean("enableLongClick", false);
        }
        Intent intent = new Intent(getActivity(), ImageBrowseActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Builds the same download URL as the list, and prefixes the local file name with the current
     * milliseconds so that repeated downloads of one name get distinct names. The id and clickItem
     * are captured as finals, so later taps cannot change which key or row the callback updates.
     * When the download finishes, the row icon switches to downloaded, the path is stored for
     * later taps, and the file is opened.
     */
    public void downLoadFile(String fileId, String fileName) {
        String path = basePath + "cbo/cboAttachment_download.action?attachmentId=" + fileId;
        final String downFileId = fileId;
        final int downItem = clickItem;
        String filePath = System.currentTimeMillis() + fileName;//得到文件路径

        DownLoadFileUtils downLoadFileUtils = new DownLoadFileUtils();//文件下载类
        downLoadFileUtils.downloadFile(getActivity(), path, filePath, new DownLoadCallBack() {

            @Override
            public void downLoadFinish(final String filepath) {
                ImageView downIcon = (ImageView) lv_attachment.getChildAt(downItem).findViewById(R.id.downIcon);//改变图标样式
                downIcon.setImageResource(R.mipmap.downloaded);

                SpUtils.save(filePrefix + "FILE" + downFileId, filepath);//存储路径
                OpenFileOAUtils.openFile(getActivity(), filepath);
            }
        });
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.crm_recycle_item_contract);
        setListType(0, true);
    }

    @Override
    protected void itemClick(int adapterPosition) {

    }

    @Override
    protected void MyHolder(BaseViewHolder myViewHolder, Map entity) {

    }

    /**
     * onCreateView inflates whatever this returns, so an override must supply a layout with the
     * same view ids that bindView and init use.
     */
    public int getLayoutId() {
        return R.layout.base_approve_common_fragment;
    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {//业务选择
            Bundle bundle = data.getExtras();
            switch (requestCode) {
                case 100:
                    String code = data.getStringExtra("code");
                    String name = data.getStringExtra("name");
                    transferpassengercode = code;
                    transferpassengername = name;
                    carTransferPersonClick.setText(transferpassengername + "[" + transferpassengercode + "]");
                    break;
                case 200:
                    Map entry1 = (Map) data.getSerializableExtra("data");
                    carTransferClick.setText(CommonUtil.isDataNull(entry1, "fullname"));
                    cartransferDepcode = CommonUtil.isDataNull(entry1, "code");
                    break;
            }
        }
    }

    /**
     * 记录日期弹框
     */
    private void alertRecordData(final Date date, final int tag) {
        final MyDatePickDialog myDatePickDialog = new MyDatePickDialog(getActivity(), false, date).builder()
                .setCancelable(true).setTitle("选择日期");

        myDatePickDialog.setPositiveButton("确认", new DatePickListener() {
            @Override
            public void onClick(View v) {
                String s = getDateValue();
                if (tag == 0) {
                    carRecordDateClick.setText(s);
                } else if (tag == 1) {
                    carBaoyangDateClick.setText(s);
                } else {
                    carChargeDateClick.setText(s);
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

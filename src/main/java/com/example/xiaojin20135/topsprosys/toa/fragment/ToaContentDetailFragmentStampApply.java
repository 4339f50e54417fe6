/*
 * Builds and submits a stamp application form. It loads the option lists from the server and fills
 * three spinners, takes the organisation and stamp subtype from picker activities, and collects
 * photos and attachments. The spinner listeners and onActivityResult keep the chosen codes in
 * fields: itemcategory, useTypeCode, proLineCode, orgCode, smallTypeCode, smallTypeId and flowid.
 * submit checks the input and compresses every selected photo with Luban. It collects the outputs
 * in list, and the last successful compression calls submitPut, which sends the files and the text
 * fields as one multipart upload. toaMobileStampApply_apply then handles the server's answer.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.base.BaseFragment;
import com.example.xiaojin20135.basemodule.fragment.recycle.TinyRecycleFragment;
import com.example.xiaojin20135.basemodule.image.inter.ZhihuImagePicker;
import com.example.xiaojin20135.basemodule.image.listener.RecyclerItemClickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.util.FileHelp;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.adapter.MyNewPhotoAdapter;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentListView;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaOrgListActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaStampListActivity;
import com.example.xiaojin20135.topsprosys.toa.adapter.ToaAttachmentListAdapter;
import com.example.xiaojin20135.basemodule.util.MethodsUtils;
import com.example.xiaojin20135.topsprosys.util.OpenFileOAUtils;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.basemodule.image.view.ImageBrowseActivity;
import com.gengqiquan.result.Result;
import com.gengqiquan.result.RxActivityResult;
import com.orhanobut.logger.Logger;
import com.qingmei2.rximagepicker.core.RxImagePicker;
import com.qingmei2.rximagepicker_extension.MimeType;
import com.qingmei2.rximagepicker_extension_wechat.WechatConfigrationBuilder;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Server rows are handled as raw Map, so every value is read by string key and converted with
 * toString or the CommonUtil helpers.
 */
public class ToaContentDetailFragmentStampApply extends TinyRecycleFragment<Map> {

    //附件相关begin
    private static final int REQUESTCODE = 1;
    /**
     * The result from ToaStampListActivity sets the subtype fields. The organisation picker uses
     * the literal 300, so the codes 1, 2 and 300 must stay distinct for the switch in
     * onActivityResult.
     */
    private static final int REQUESTCODE_SMALLTYPE = 2;
    /**
     * Created in initEvents. zhihuGalleryOpen and zhihuCameraOpen use it, so both depend on
     * initEvents having run.
     */
    ZhihuImagePicker zhihuImagePicker;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private MyNewPhotoAdapter myPhotoAdapter;
    /**
     * Local paths of the chosen images. MyNewPhotoAdapter shows them, ImageBrowseActivity edits
     * them, and submit compresses them. Callbacks replace the whole list and then push it into the
     * adapter with addAll.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Output folder for compressed images, built from the external storage root when the fragment
     * is constructed.
     */
    String mSDCardPath = Environment.getExternalStorageDirectory() + "/tops/";// 压缩后图片文件夹
    /**
     * Compressed files collected by the Luban success callback. submit clears it before each run,
     * and its size is compared with selectedPhotos to detect the last compressed photo. A
     * copy-on-write list lets callbacks add files without a separate lock.
     */
    private CopyOnWriteArrayList<File> list = new CopyOnWriteArrayList<>();
    //附件加载相关
    @BindView(R.id.lv_attachment)
    AttachmentListView lvAttachment;
    @BindView(R.id.file_add)
    TextView fileAdd;
    /**
     * Attachment rows built from the file-picker result. Each row holds displayname, filesize,
     * fileUrl, id and filetype, and lvAttachment draws it.
     */
    private List<Map> fileList = new ArrayList<Map>();//附件
    //附件相关end

    Unbinder unbinder;
    protected int clickItem = 0;
    protected String openFileId;

    @BindView(R.id.base_rv_list)
    RecyclerView baseRvList;

    @BindView(R.id.stamp_bigtype)
    Spinner stampBigType;

    @BindView(R.id.tv_stamp_company)
    EditText tv_stamp_company;

    @BindView(R.id.stamp_smalltype)
    EditText stampSmallType;

    @BindView(R.id.stamp_usertype)
    Spinner stampUsetype;

    @BindView(R.id.pro_line_layout)
    LinearLayout proLineLayout;

    @BindView(R.id.spinner_product_line)
    Spinner spinnerProductLine;

    @BindView(R.id.sendaddress)
    EditText sendaddress;

    @BindView(R.id.stamp_reason)
    EditText stampReason;

    @BindView(R.id.et_description)
    EditText etDescription;

    @BindView(R.id.ll_username)
    LinearLayout llUsername;

    @BindView(R.id.ll_usermobile)
    LinearLayout llUsermobile;

    @BindView(R.id.stamp_username)
    EditText stampUsername;

    @BindView(R.id.stamp_usermobile)
    EditText stampUsermobile;
    /**
     * Subtype item code that makes the product-line row visible and required. It is compared in
     * refreshProLineView.
     */
    private static final String ITEM_CODE="ZZWJ02";//合同公章

    /**
     * The factory only attaches the host activity and sets no argument bundle, so all state comes
     * from the later server load.
     */
    public static ToaContentDetailFragmentStampApply getInstance(BaseActivity baseActivity) {
        ToaContentDetailFragmentStampApply fragment = new ToaContentDetailFragmentStampApply();
        fragment.setBaseActivity(baseActivity);
        return fragment;
    }

    /**
     * Supplies the row layout and list type to the TinyRecycleFragment base list.
     */
    protected void initItemLayout() {
        setLayoutResId(R.layout.toa_recycle_item_supply);
        setListType(0, true);
    }

    SimpleAdapter stampAdapter;
    private List stampList;
    SimpleAdapter usetypeAdapter;
    private List usetypeList;
    SimpleAdapter proLineAdapter;
    private List stampProLineList;
    /**
     * Code of the chosen big type, taken from the "code" entry of stampList. It stays empty until
     * the spinner reports a selection, and submit rejects it while empty.
     */
    private String itemcategory = "";
    /**
     * Starts from the server's "orgcode" and is replaced by the organisation picker. It is passed
     * to ToaStampListActivity and sent as "orgcode".
     */
    private String orgCode;
    private String orgName;
    /**
     * smallTypeCode, smallTypeId and flowid come from the subtype picker. Id and flowid pass
     * through BigDecimal.toPlainString, so a value such as "1.2E3" is sent as "1200".
     */
    private String smallTypeCode = "";
    private String smallTypeId = "";
    private String flowid = "";
    /**
     * Set by the product-line spinner or by refreshProLineView. It is empty whenever the
     * product-line row is hidden.
     */
    private String proLineCode;
    /**
     * The server's dataMap is kept so the use-type listener can prefill the recipient name and
     * phone each time types 1 or 4 are chosen.
     */
    private Map dataMap;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The base view from super is not returned; this fragment's own layout is inflated and
        // bound instead.
        super.onCreateView(inflater, container, bundle);
        final View view = inflater.inflate(R.layout.toa_fragment_detail_stamp_apply, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        initEvents(view);   //必须在initView后面，因为事件中要用到list等
        // loadFirstData runs last, so the spinner listeners are attached before the response
        // installs the adapters. The spinners then report their initial selections to those
        // listeners, which sets the codes.
        init();
        loadFirstData();
        return view;
    }

    /**
     * File paths already placed in fileList. It blocks duplicate rows, and a deleted row's path is
     * removed here so that file can be added again.
     */
    List<String> pathList=new ArrayList<>();
    private void init() {
        // With nested scrolling off, the base list moves with the surrounding layout instead of
        // scrolling on its own.
        baseRvList.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initEvents(View view) {
        super.initEvents(view);
        //附件相关
        zhihuImagePicker = RxImagePicker.INSTANCE.create(ZhihuImagePicker.class);
        myPhotoAdapter = new MyNewPhotoAdapter(getActivity(), selectedPhotos);
        // Photo thumbnails in a four-column vertical grid.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(myPhotoAdapter);
        // A tap on the adapter's add cell asks for gallery or camera. A tap on any other cell
        // opens the image browser at that index.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 类型1为添加按钮
                if (myPhotoAdapter.getItemViewType(position) == MyNewPhotoAdapter.TYPE_ADD) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.BDAlertDialog);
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
                    // The browser gets the tapped index and the full path list. Its returned
                    // "imageList" replaces selectedPhotos, so removals made there carry back. A
                    // null result becomes an empty list, so submit's photo check still works.
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", position);
                    bundle.putStringArrayList("imageList", selectedPhotos);
                    RxActivityResult.with(getActivity()).putAll(bundle).startActivityWithResult(new Intent(getActivity(), ImageBrowseActivity.class))
                            .subscribe(new Consumer<Result>() {
                                @Override
                                public void accept(Result result) throws Exception {
                                    selectedPhotos = result.data.getStringArrayListExtra("imageList");
                                    if (null == selectedPhotos) {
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
        stampBigType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes stampList, the same list that backs stampAdapter, so index
                // and entry match.
                Map map = (Map) stampList.get(position);
                itemcategory = map.get("code").toString();
                // The subtype depends on the big type, so its text is cleared.
                // refreshProLineView(null) also hides the product-line row and empties
                // proLineCode.
                stampSmallType.setText(null);
                stampSmallType.setText("");//输入框清空

                refreshProLineView(null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        tv_stamp_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the organisation picker; the result comes back in onActivityResult case
                // 300.
                canGoForResult(ToaOrgListActivity.class, 300);
            }
        });

        stampSmallType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The subtype list is requested for the current big type and organisation.
                // itemcategory is an empty string if no big type has been chosen yet.
                Bundle bundle = new Bundle();
                bundle.putString("itemcategory", itemcategory);
                bundle.putString("orgCode", orgCode);
                canGoForResult(ToaStampListActivity.class, REQUESTCODE_SMALLTYPE, bundle);
            }
        });
        stampUsetype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Use types "1" and "4" need a recipient. Choosing either one shows the name and
                // phone rows and refills them from dataMap, replacing typed text. Any other code
                // hides both rows, and submitPut then leaves recipient and tel out.
                Map map = (Map) usetypeList.get(position);
                useTypeCode = map.get("code").toString();
                if (useTypeCode.equals("1") || useTypeCode.equals("4")) {
                    llUsername.setVisibility(View.VISIBLE);
                    llUsermobile.setVisibility(View.VISIBLE);
                    stampUsername.setText(CommonUtil.isDataNullView(dataMap, "username", stampUsername));
                    stampUsermobile.setText(CommonUtil.isDataNullView(dataMap, "usertelephone", stampUsermobile));
                } else {
                    llUsername.setVisibility(View.GONE);
                    llUsermobile.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinnerProductLine.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes stampProLineList, the list behind proLineAdapter.
                Map map = (Map) stampProLineList.get(position);
                proLineCode = map.get("code").toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * 相册
     */
    private void zhihuGalleryOpen() {
        // Images only, up to 9 per pick, with numbered selection shown in 3 columns. Each result
        // URI is turned into a file path and merged into selectedPhotos through addNewItem before
        // the adapter is refilled.
        zhihuImagePicker.openGallery(getActivity(), new WechatConfigrationBuilder(MimeType.INSTANCE.ofImage(), false).maxSelectable(9).countable(true).spanCount(3).build())
                .subscribe(new Consumer<com.qingmei2.rximagepicker.entity.Result>() {
                    @Override
                    public void accept(com.qingmei2.rximagepicker.entity.Result result) throws Exception {
                        selectedPhotos = MethodsUtils.METHODS_UTILS.addNewItem(selectedPhotos, FileHelp.FILE_HELP.getFilePath(getActivity(), result.getUri()));
                        myPhotoAdapter.addAll(selectedPhotos);
                    }
                });
    }

    /**
     * 拍照
     */
    private void zhihuCameraOpen() {
        // Each photo taken is turned into a file path and added to the grid the same way as a
        // gallery pick.
        zhihuImagePicker.openCamera(getActivity())
                .subscribe(new Consumer<com.qingmei2.rximagepicker.entity.Result>() {
                    @Override
                    public void accept(com.qingmei2.rximagepicker.entity.Result result) throws Exception {
                        selectedPhotos = MethodsUtils.METHODS_UTILS.addNewItem(selectedPhotos, FileHelp.FILE_HELP.getFilePath(getActivity(), result.getUri()));
                        myPhotoAdapter.addAll(selectedPhotos);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; canceled pickers change nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUESTCODE: {
                    // New paths become attachment rows and paths already in pathList are skipped.
                    // filesize uses integer division, so 2500 bytes shows as "2kb". The whole list
                    // is then redrawn.
                    List<String> paths = data.getStringArrayListExtra("paths");
                    for (int i = 0; i < paths.size(); i++) {
                        String fileUrl = paths.get(i);
                        if (!pathList.contains(fileUrl)){
                            pathList.add(fileUrl);
                            File file = new File(fileUrl);
                            Map map = new HashMap();
                            map.put("displayname", file.getName());
                            map.put("filesize", file.length() / 1024 + "kb");
                            map.put("fileUrl", fileUrl);
                            map.put("id", "1234567");
                            map.put("filetype", fileUrl);
                            fileList.add(map);
                        }
                    }
                    showFile(fileList);
                    break;
                }
                case REQUESTCODE_SMALLTYPE: {
                    // The picker returns the chosen subtype as a Map under "data". Its itemcode
                    // also decides, through refreshProLineView, whether the product line is shown.
                    Map map = (Map) data.getExtras().get("data");
                    smallTypeCode = CommonUtil.isDataNull(map, "itemcode");
                    smallTypeId = new BigDecimal(CommonUtil.isDataNull(map, "id")).toPlainString();
                    flowid = new BigDecimal(CommonUtil.isDataNull(map, "flowid")).toPlainString();
                    String itemName = CommonUtil.isDataNull(map, "itemname");
                    stampSmallType.setText(itemName);
                    refreshProLineView(smallTypeCode);
                    break;
                }
                case 300: {
                    // A new organisation clears the subtype text because subtypes are chosen per
                    // organisation, and it hides the product-line row.
                    Map map = (Map) data.getExtras().get("data");
                    if (map != null) {
                        orgCode = CommonUtil.getTrimString(map, "code");
                        orgName = CommonUtil.getTrimString(map, "name");
                        tv_stamp_company.setText(orgName);
                        stampSmallType.setText("");
                        refreshProLineView(null);
                    }
                    break;
                }
                default: {
                    break;
                }
            }

        }
    }

    @Override
    protected void loadFirstData() {

        // Requests the form's initial data; the response arrives in loadDataSuccess.
        Map parameterMap = new HashMap();
        parameterMap.put("uiOperateState", "1");
        tryToGetData("" + RetroUtil.toaUrl + RetroUtil.toaMobileStampApply_loadJson, parameterMap);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {


    }

    @Override
    public void loadDataSuccess(Object data) {
        super.loadDataSuccess(data);
        ResponseBean bean = (ResponseBean) data;
        if (bean == null || bean.getActionResult() == null) {
            return;
        }
        // Logs the received dataMap as formatted JSON.
        Logger.json(JSON.toJSONString(bean.getDataMap()));

        if (bean.getActionResult().getSuccess()) {
            dataMap = bean.getDataMap();
            orgCode = CommonUtil.isDataNull(dataMap, "orgcode");
            // The field shows "disporgcode", while orgCode keeps the separate "orgcode" value that
            // is sent.
            tv_stamp_company.setText(CommonUtil.isDataNull(dataMap, "disporgcode"));
            stampList = (List) dataMap.get("stampList");
            if (stampList != null && stampList.size() != 0) {
                // Each spinner maps the "name" entry of its rows onto spinner_item, and the
                // matching listener later reads "code" from the same row.
                stampAdapter =
                        new SimpleAdapter(getActivity(), stampList, R.layout.toa_spinner_item, new String[]{"name"},
                                new int[]{R.id.spinner_item});
                stampBigType.setAdapter(stampAdapter);
            } else {
                BaseActivity.showToast(getContext(), "未获取到盖章大类,请联系管理员");
            }
            //usertypelist
            usetypeList = (List) dataMap.get("usetypeList");
            if (usetypeList != null && usetypeList.size() != 0) {
                usetypeAdapter =
                        new SimpleAdapter(getActivity(), usetypeList, R.layout.toa_spinner_item, new String[]{"name"},
                                new int[]{R.id.spinner_item});
                stampUsetype.setAdapter(usetypeAdapter);
            } else {
                BaseActivity.showToast(getContext(), "未获取到使用类型,请联系管理员");
            }

            //productline
            stampProLineList = (List) dataMap.get("productlineList");
            if (stampProLineList != null && stampProLineList.size() != 0) {
                proLineAdapter =
                        new SimpleAdapter(getActivity(), stampProLineList, R.layout.toa_spinner_item, new String[]{"name"},
                                new int[]{R.id.spinner_item});
                spinnerProductLine.setAdapter(proLineAdapter);
            } else {
                BaseActivity.showToast(getContext(), "未获取到合同产品线,请联系管理员");
            }
        }
    }

    /**
     * 校验输入，压缩图片后提交
     */
    public void submit() {
        // The checks run in order, and the first failure shows a toast and stops. At least one
        // photo is required before compression starts.
        if (TextUtils.isEmpty(itemcategory)) {
            Toast.makeText(getContext(), "请选择盖章类型", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(stampSmallType.getText())) {
            Toast.makeText(getContext(), "请选择盖章细类", Toast.LENGTH_SHORT).show();
            return;
        }
        if (proLineLayout.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(proLineCode)) {
                Toast.makeText(getContext(), "请选择合同产品线", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (TextUtils.isEmpty(useTypeCode)) {
            Toast.makeText(getContext(), "请选择使用类型", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(stampReason.getText())) {
            Toast.makeText(getContext(), "请填写申请原因", Toast.LENGTH_SHORT).show();
            return;
        }
        if (useTypeCode.equals("1") || useTypeCode.equals("4")) {
            if (TextUtils.isEmpty(stampUsername.getText())) {
                Toast.makeText(getContext(), "请填写收件人", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(stampUsermobile.getText())) {
                Toast.makeText(getContext(), "请填写收件人电话", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if (selectedPhotos.size() == 0) {
            Toast.makeText(getContext(), "请上传附件", Toast.LENGTH_SHORT).show();
            return;
        }


        showProgress();
        setProgressText("提交中...");

        // Cleared so that files from an earlier, failed attempt are not counted or sent again.
        list.clear();
        if (selectedPhotos.size() > 0) {
            for (String path : selectedPhotos) {
                // Compression runs asynchronously for each photo. Files under 150 KB are not
                // shrunk, and the filter keeps empty paths and ".gif" files out of compression.
                // Output goes to mSDCardPath.
                Luban.with(getActivity())
                        .load(path)
                        .ignoreBy(150)// 不压缩的大小
                        .setTargetDir(mSDCardPath)// 设置压缩后文件存储位置
                        .filter(new CompressionPredicate() {
                            @Override
                            public boolean apply(String path) {
                                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));//图片格式
                            }
                        })
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                                Log.d(TAG, "压缩开始");
                            }

                            @Override
                            public void onSuccess(File file) {
                                Log.d(TAG, "压缩成功");
                                list.add(file);
                                // With 3 photos, the third success makes the sizes equal and
                                // starts submitPut once.
                                if (list.size() == selectedPhotos.size()) {  //压缩完啦
                                    submitPut();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.d(TAG, "压缩失败" + e.getMessage());
                                // Progress is hidden and the user is asked to submit again.
                                dismissProgress();
                                Toast.makeText(getContext(), "图片压缩失败，请重新提交", Toast.LENGTH_SHORT).show();
                            }
                        }).launch();
            }
        } else {
            submitPut();
        }
    }

    /**
     * 压缩完之后再提交
     */
    public void submitPut() {
        // Repeats submit's field checks before building the request. The use-type check is not
        // repeated because useTypeCode starts as "" and was already verified in submit.
        if (TextUtils.isEmpty(itemcategory)) {
            Toast.makeText(getContext(), "请选择盖章类型", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(stampSmallType.getText())) {
            Toast.makeText(getContext(), "请选择盖章业务", Toast.LENGTH_SHORT).show();
            return;
        }
        if (proLineLayout.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(proLineCode)) {
                Toast.makeText(getContext(), "请选择合同产品线", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if (TextUtils.isEmpty(stampReason.getText())) {
            Toast.makeText(getContext(), "请填写申请原因", Toast.LENGTH_SHORT).show();
            return;
        }
        if (useTypeCode.equals("1") || useTypeCode.equals("4")) {
            if (TextUtils.isEmpty(stampUsername.getText())) {
                Toast.makeText(getContext(), "请填写收件人", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(stampUsermobile.getText())) {
                Toast.makeText(getContext(), "请填写收件人电话", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Parts are built only from the compressed files in list, in the order their compressions
        // finished. The rows in fileList are not part of this upload.
        MultipartBody.Part[] parts = new MultipartBody.Part[list.size()];
        for (int i = 0; i < list.size(); i++) {
            File file = list.get(i);
            String contentType = null;
            try {
                // If getMimeType throws, the stack trace is printed and contentType stays null
                // when the body is created.
                contentType = ToaContentFragmentTicketApply.getMimeType(file.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
            }
            RequestBody requestBody = RequestBody.create(MediaType.parse(contentType), file);
            // The file's name is used for both the form field name and the file name.
            MultipartBody.Part part = MultipartBody.Part.createFormData(file.getName(), file.getName(), requestBody);
            parts[i] = part;
        }
        // Each text field becomes a text/plain RequestBody keyed by its server name.
        // productlinecode is empty when the product-line row was hidden.
        Map params = new HashMap<String, RequestBody>();

        RequestBody flowidBody= RequestBody.create(MediaType.parse("text/plain"), flowid);
        params.put("flowid", flowidBody);

        RequestBody stamptype = RequestBody.create(MediaType.parse("text/plain"), itemcategory);
        params.put("stamptype", stamptype);

        RequestBody stampcode = RequestBody.create(MediaType.parse("text/plain"), smallTypeCode);
        params.put("stampcode", stampcode);

        RequestBody stampid = RequestBody.create(MediaType.parse("text/plain"), smallTypeId);
        params.put("stampid", stampid);

        RequestBody usertypecode = RequestBody.create(MediaType.parse("text/plain"), useTypeCode);
        params.put("usertypecode", usertypecode);

        RequestBody sendaddressBody = RequestBody.create(MediaType.parse("text/plain"), sendaddress.getText().toString());
        params.put("sendaddress", sendaddressBody);

        RequestBody reason = RequestBody.create(MediaType.parse("text/plain"), stampReason.getText().toString());
        params.put("reason", reason);

        RequestBody description = RequestBody.create(MediaType.parse("text/plain"), etDescription.getText().toString());
        params.put("description", description);

        RequestBody orgcode = RequestBody.create(MediaType.parse("text/plain"), orgCode);
        params.put("orgcode", orgcode);

        RequestBody productlinecode = RequestBody.create(MediaType.parse("text/plain"), proLineCode);
        params.put("productlinecode", productlinecode);

        // Recipient and tel are sent only for use types "1" and "4", matching the rows the
        // use-type listener shows.
        if (useTypeCode.equals("1") || useTypeCode.equals("4")) {
            RequestBody recipient = RequestBody.create(MediaType.parse("text/plain"), stampUsername.getText().toString());
            params.put("recipient", recipient);

            RequestBody usertelephone = RequestBody.create(MediaType.parse("text/plain"), stampUsermobile.getText().toString());
            params.put("tel", usertelephone);
        }

        showProgress();
        // The INSERT request type is passed with the complete URL, the text parts and the file
        // parts.
        uploadFileWithTotalUrl("" + RetroUtil.toaUrl + RetroUtil.toaMobileStampApply_apply, params, parts, BaseFragment.RequestType.INSERT);

    }

    /**
     * Handles the upload's ResponseBean. On success the host activity gets RESULT_OK and finishes.
     * Otherwise the server's message is shown and the form stays open for another try.
     */
    public void toaMobileStampApply_apply(ResponseBean bean) {
        dismissProgress();
        ActionResult ar = bean.getActionResult();
        if (ar.getSuccess()) {
            Toast.makeText(getContext(), "提交成功", Toast.LENGTH_SHORT).show();
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else {
            Toast.makeText(getContext(), ar.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


    //解除绑定
    @Override
    public void onDestroyView() {
        // Releases the ButterKnife bindings made in onCreateView after the base class tears down
        // its view.
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * 附件的处理方法
     */
    private void showFile(List<Map> fileList) {
        // A new adapter is set on every call, so each add or delete redraws the whole attachment
        // list.
        setListViewAdapaterAndEvent(lvAttachment, fileList);
    }

    /**
     * The list parameter is the same fileList object. A tap opens the row's fileUrl, and a long
     * press asks before deleting.
     */
    protected void setListViewAdapaterAndEvent(ListView listview, final List<Map> list) {
        listview.setAdapter(new ToaAttachmentListAdapter(getActivity(), list));

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, Object> map = list.get(position);
                String fileUrl = map.get("fileUrl").toString();
                openFile(fileUrl);
            }
        });

        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                final Map<String, Object> map = list.get(position);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.BDAlertDialog);
                builder.setMessage("确定要删除" + CommonUtil.isDataNull(map, "displayname") + "吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The row is removed by position, and its path is dropped from pathList so
                        // the file can be picked again.
                        fileList.remove(position);
                        String path = CommonUtil.isDataNull(map, "fileUrl");
                        pathList.remove(path);
                        showFile(fileList);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create().show();
                // Returning true consumes the long press, so the normal tap does not also fire.
                return true;
            }

        });
    }

    public void openFile(final String realPath) {
        // Opening is delegated to OpenFileOAUtils with the local path.
        OpenFileOAUtils.openFile(getActivity(), realPath);
    }

    /**
     * Code of the chosen use type, set by the use-type spinner. It is "" until a selection is
     * reported.
     */
    private String useTypeCode = "";

    @Override
    protected void itemClick(int position) {

    }

    /**
     * Only the subtype code "ZZWJ02" shows the product-line row and preselects the first product
     * line. For example, a null code from a big-type change hides the row and sets proLineCode to
     * "".
     */
    private void refreshProLineView(String itemCode){
        if(ITEM_CODE.equals(itemCode)){
            proLineLayout.setVisibility(View.VISIBLE);
            //合同产品线默认处理一下
            if(spinnerProductLine!=null&&stampProLineList!=null&&stampProLineList.size()>0){
                spinnerProductLine.setSelection(0);
                Map map = (Map) stampProLineList.get(0);
                proLineCode =map.get("code").toString();
            }
        }else{
            proLineLayout.setVisibility(View.GONE);
            proLineCode = "";
        }
    }

    @Override
    protected void loadMoreData() {

    }
}

/*
 * Feedback screen: the user types up to 200 characters, attaches up to four photos from the
 * gallery or camera, and submits them with a contact phone number. onCreate binds the views,
 * prepares the photo grid and text counter, and asks the server for a support number; when one
 * comes back, tapping it requests CALL_PHONE and then dials it. selectedPhotos holds the picked
 * file paths and drives the adapter, the remaining picker quota and the "n/4" counter. On submit
 * each photo is compressed into list, and once every photo has arrived, upFile sends the files and
 * text fields as one multipart request.
 */
package com.example.xiaojin20135.topsprosys.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.image.inter.ZhihuImagePicker;
import com.example.xiaojin20135.basemodule.image.listener.RecyclerItemClickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.util.FileHelp;
import com.example.xiaojin20135.basemodule.util.MethodsUtils;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.adapter.MyNewPhotoAdapter;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.toa.fragment.ToaContentFragmentTicketApply;
import com.example.xiaojin20135.topsprosys.util.MyCache;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.TopConstantUtil;
import com.example.xiaojin20135.basemodule.image.view.ImageBrowseActivity;
import com.gengqiquan.result.Result;
import com.gengqiquan.result.RxActivityResult;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.qingmei2.rximagepicker.core.RxImagePicker;
import com.qingmei2.rximagepicker_extension.MimeType;
import com.qingmei2.rximagepicker_extension_wechat.WechatConfigrationBuilder;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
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

public class FeedBackActivity extends ToolBarActivity {
    TextView title;

    TextView feed_phone_number;

    TextView call_phone;

    TextView feed_edit_number;

    Toolbar toolbar;
    EditText feedEdit;
    RecyclerView recyclerView;
    EditText feedPhone;

    /**
     * Permission checked before dialing, since Intent.ACTION_CALL places the call directly and
     * needs CALL_PHONE.
     */
    private String[] permissions = {Manifest.permission.CALL_PHONE};

    private MyNewPhotoAdapter myPhotoAdapter;

    ZhihuImagePicker zhihuImagePicker;
    /**
     * Local paths of the attached photos, shared by the adapter, the image browser, the pickers
     * and submit; it is replaced, not mutated, after each pick or browse.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();

    /**
     * Output directory for compressed photos.
     */
    String mSDCardPath = Environment.getExternalStorageDirectory() + "/tops/";
    /**
     * Compressed files collected by the compression callbacks; upFile reads it, so it must hold
     * exactly one file per selected photo before upload.
     */
    private CopyOnWriteArrayList<File> list = new CopyOnWriteArrayList<>();
    /**
     * Support number from the server; empty means none was returned and the call button stays
     * hidden.
     */
    private String mobile = "";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        // Hidden until getmobile receives a non-empty number.
        call_phone.setVisibility(View.GONE);
        // Prefills the contact field with the cached mobile number, leaving it blank when the
        // cache holds an empty string.
        if (!MyCache.getInstance().getString(TopConstantUtil.MOBILE).equals("")) {
            feedPhone.setText(MyCache.getInstance().getString(TopConstantUtil.MOBILE));
        }
        zhihuImagePicker = RxImagePicker.INSTANCE.create(ZhihuImagePicker.class);
        myPhotoAdapter = new MyNewPhotoAdapter(FeedBackActivity.this, selectedPhotos);
        // Four columns matches the four-photo limit, so a full selection fits in one row.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(myPhotoAdapter);
        feedEdit.addTextChangedListener(new TextWatcher() {
            CharSequence input;
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                input = charSequence;

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Updates the "n/200" counter on each edit and warns once the length passes 199.
                feed_edit_number.setText(String.format("%d/200",input.length()));
                if (input.length() > 199) {
                    BaseActivity.showToast(FeedBackActivity.this, "您最多能输入200个字");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * 加载反馈联系电话
     */
    private void tryTo() {
        // Asks the feedback-number endpoint for the Android support number; the string "getmobile"
        // matches the public handler below, so renaming that method means changing this string
        // too.
        Map<String, String> format=new HashMap<>();
        format.put("mobiletype", "Android");
        tryToGetData(RetroUtil.toaUrl+RetroUtil.feedbackmobile,"getmobile",format);
    }

    public void getmobile(ResponseBean data) {
        // An empty result leaves the button hidden and without a listener, so no call can be
        // started without a number.
        mobile = CommonUtil.isDataNull(data.getDataMap(), "mobile");
        if (!mobile.equals("")) {
            call_phone.setText(mobile);
            call_phone.setVisibility(View.VISIBLE);
            call_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dialing goes through the permission request first; callPhone only runs once
                    // every requested permission is granted.
                    requestPermission();
                }
            });
        }
    }

    /**
     * 调用拨号功能
     */
    public void callPhone() {
        // Confirmation dialog showing the number; only the positive button starts the call, and
        // the negative one just closes.
        new AlertDialog.Builder(this).setMessage(mobile).setPositiveButton("拨打", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                // The number is sent as a tel: URI, so mobile must be a dialable string.
                intent.setData(Uri.parse("tel:" + mobile));
                startActivity(intent);
            }
        }).setNegativeButton("取消", null).show();
    }
    /**
     * Requests CALL_PHONE repeatedly until granted or permanently refused; every path other than a
     * full grant shows a toast and opens the app's permission settings.
     */
    public void requestPermission() {
        XXPermissions.with(this)
                .constantRequest() //可设置被拒绝后继续申请，直到用户授权或者永久拒绝
                .permission(permissions)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // isAll is false when only part of the list was granted, which here also
                        // means dialing is not allowed.
                        if (isAll) {
                            callPhone();
                        } else {
                            Toast.makeText(FeedBackActivity.this, "没有权限无法拨打电话", Toast.LENGTH_SHORT).show();
                            XXPermissions.gotoPermissionSettings(FeedBackActivity.this);
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // quick marks a permanent refusal, so the user can only grant the
                        // permission from the settings screen.
                        if (quick) {
                            Toast.makeText(FeedBackActivity.this, "被永久拒绝授权拨打电话，请手动授予权限", Toast.LENGTH_SHORT).show();
                            // 跳转到应用设置界面
                            XXPermissions.gotoPermissionSettings(FeedBackActivity.this);
                        } else {
                            Toast.makeText(FeedBackActivity.this, "获取权限失败,请手动授予权限", Toast.LENGTH_SHORT).show();
                            XXPermissions.gotoPermissionSettings(FeedBackActivity.this);
                        }
                    }
                });
    }
    @Override
    protected void initEvents() {

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(FeedBackActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
//                        添加照片
                if (myPhotoAdapter.getItemViewType(position) == MyNewPhotoAdapter.TYPE_ADD) {
                    //弹出dialog选择
                    AlertDialog.Builder builder = new AlertDialog.Builder(FeedBackActivity.this);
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
//                        查看照片
                } else {
                    // Opens the image browser at the tapped index with the current path list.
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", position);
                    bundle.putStringArrayList("imageList", selectedPhotos);
                    RxActivityResult.with(FeedBackActivity.this)
                            .putAll(bundle)
                            .startActivityWithResult(new Intent(FeedBackActivity.this, ImageBrowseActivity.class))
                            .subscribe(new Consumer<Result>() {
                                @Override
                                public void accept(Result result) throws Exception {
                                    // The list returned by the browser replaces selectedPhotos,
                                    // and a missing list becomes empty so later size checks and
                                    // the adapter never see null.
                                    selectedPhotos = result.data.getStringArrayListExtra("imageList");
                                    if (selectedPhotos == null) {
                                        selectedPhotos = new ArrayList<>();
                                    }
                                    myPhotoAdapter.addAll(selectedPhotos);
                                    // The counter reads the adapter's size after the refresh, e.g.
                                    // "2/4" when two photos remain.
                                    feed_phone_number.setText(String.format("%d/4", myPhotoAdapter.getSize()));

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
    /**
     * Opens the gallery, allowing only as many picks as slots remain: with one photo already
     * attached, maxSelectable is 4 - 1 = 3.
     */
    private void zhihuGalleryOpen() {
        zhihuImagePicker.openGallery(FeedBackActivity.this, new WechatConfigrationBuilder(MimeType.INSTANCE.ofImage(), false)
                .maxSelectable(4 - selectedPhotos.size())
                .countable(true)
                .spanCount(3)
                .build())
                .subscribe(new Consumer<com.qingmei2.rximagepicker.entity.Result>() {
                    @Override
                    public void accept(com.qingmei2.rximagepicker.entity.Result result) throws Exception {
                        // Converts the picked URI to a file path and adds it through addNewItem,
                        // then refreshes the grid and counter from the result.
                        selectedPhotos = MethodsUtils.METHODS_UTILS.addNewItem(selectedPhotos,
                                FileHelp.FILE_HELP.getFilePath(FeedBackActivity.this, result.getUri()));
                        myPhotoAdapter.addAll(selectedPhotos);
                        feed_phone_number.setText(String.format("%d/4", myPhotoAdapter.getSize()));
                    }
                });
    }

    /**
     * Takes a single camera photo and appends its file path the same way the gallery pick does.
     */
    private void zhihuCameraOpen() {

        zhihuImagePicker.openCamera(FeedBackActivity.this)
                .subscribe(new Consumer<com.qingmei2.rximagepicker.entity.Result>() {
                    @Override
                    public void accept(com.qingmei2.rximagepicker.entity.Result result) throws Exception {

                        selectedPhotos = MethodsUtils.METHODS_UTILS.addNewItem(selectedPhotos,
                                FileHelp.FILE_HELP.getFilePath(FeedBackActivity.this, result.getUri()));
                        myPhotoAdapter.addAll(selectedPhotos);
                        feed_phone_number.setText(String.format("%d/4", myPhotoAdapter.getSize()));

                    }
                });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initView and initEvents, which dereference the bound fields
        // right away.
        ButterKnife.bind(this);
        setTitleText("意见反馈");
        initView();
        initEvents();
        // The number request runs after initView, which hides call_phone, so getmobile's result is
        // what decides whether the button is shown.
        tryTo();

    }

    /**
     * Click handler for the submit button; empty feedback text is rejected with a toast before any
     * progress dialog or upload starts.
     */
    public void onViewClicked() {

        if (TextUtils.isEmpty(feedEdit.getText()) || feedEdit.getText().equals("")) {
            showToast(FeedBackActivity.this, "请填写问题和意见");
        } else {
            submit();
        }
    }

    public void submit() {
        showProgress();
        setProgressText("提交中...");
//      下面对图片进行压缩
        list.clear();
        // With no photos attached, the upload starts at once with an empty list of file parts.
        if (selectedPhotos.size() > 0) {
            for (String photoUrl : selectedPhotos) {
                Luban.with(this)
                        .load(photoUrl)
                        .ignoreBy(150)
                        .setTargetDir(mSDCardPath)
                        .filter(new CompressionPredicate() {
                            @Override
                            public boolean apply(String path) {
                                // Paths that are empty or end in .gif, in any case, are excluded
                                // from compression.
                                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                            }
                        })
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                                // 压缩开始前调用，可以在方法内启动 loading UI
                                Log.d(TAG, "压缩开始");
                            }

                            @Override
                            public void onSuccess(File file) {
                                // 压缩成功后调用，返回压缩后的图片文件
                                Log.d(TAG, "压缩成功");

                                list.add(file);
                                // Compression runs once per photo with its own callback, so the
                                // upload starts only when the last file arrives: with three
                                // photos, the third onSuccess makes the size 3 and triggers
                                // upFile.
                                if (list.size() == selectedPhotos.size()) {
                                    upFile();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // 当压缩过程出现问题时调用

                                Log.d(TAG, "压缩失败" + e.getMessage());
                                // A failed compression closes the progress dialog and reports the
                                // error; the upload is not sent for this submit.
                                dismissProgress();
                                showToast(FeedBackActivity.this, "图片压缩失败");
                            }
                        }).launch();

            }
        } else {
            upFile();
        }
    }


    /**
     *
     *  上传图片
     */
    public void upFile() {
        // One part per compressed file, each named after the file for both the form field and the
        // file name, with a MIME type derived from the file's path.
        MultipartBody.Part[] parts = new MultipartBody.Part[list.size()];
        for (int i = 0; i < list.size(); i++) {
            File file = list.get(i);
            String mediaType = null;
            try {
                mediaType = ToaContentFragmentTicketApply.getMimeType(file.getAbsolutePath());

            } catch (IOException e) {
                e.printStackTrace();
            }
            MultipartBody.Part part = MultipartBody.Part.createFormData(file.getName(), file.getName(), RequestBody.create(MediaType.parse(mediaType), file));
            parts[i] = part;
        }
        // Plain-text fields sent with the files: the contact number as typed, the fixed "Android"
        // platform tag, and the feedback text.
        Map<String,RequestBody> paramaters=new HashMap<>();
        paramaters.put("usermobile", RequestBody.create(MediaType.parse("text/plain"), feedPhone.getText().toString()));
        paramaters.put("mobiletype", RequestBody.create(MediaType.parse("text/plain"), "Android"));
        paramaters.put("content", RequestBody.create(MediaType.parse("text/plain"), feedEdit.getText().toString()));
        uploadFileWithTotalUrl(RetroUtil.toaUrl+RetroUtil.feedSubmit, paramaters, parts, RequestType.INSERT);

    }

    /**
     * 提交反馈
     *
     * @param bean
     */
    public void toaAppAdvice_submitAddvice(ResponseBean bean) {
        // Closes the progress dialog shown by submit whatever the outcome.
        ActionResult actionResult = bean.getActionResult();
        dismissProgress();
        if (actionResult.getSuccess()) {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
            builder.setMessage("提交成功");
            // Not cancelable, so the user must confirm, which then closes the screen; a failure
            // keeps the screen open with its input for another try.
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder.show();
        } else {
            showAlertDialog(this, "提交失败");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        // Reuses the shared one-item title menu and relabels its first item as the
        // feedback-history entry.
        menu.getItem(0).setTitle(R.string.my_feedback);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The relabeled item opens the list of earlier feedback; other items go to the parent's
        // handling.
        if (menuItem.getItemId() == R.id.menu_item_common_title) {
            canGo(MyFeedBackListActivity.class);
        }
        return super.onOptionsItemSelected(menuItem);
    }
}

/*
 * Lets the user collect image file paths from the gallery or the camera into a four-column grid,
 * and lets them open the current list in ImageBrowseActivity, whose returned list replaces it.
 * When a subclass calls beginUpload, each image is compressed with Luban one at a time, and each
 * result becomes a multipart part at the same index. Once the last image is done, the parts are
 * passed to the subclass's uploadPicInfo. The callbacks share selectedPhotos, filePart and the
 * static progress dialog. beginUpload must size filePart before the chain starts at index zero.
 */
package com.example.xiaojin20135.topsprosys.carManage.activity.common;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.image.adapter.MyPhotoAdapter;
import com.example.xiaojin20135.basemodule.image.inter.ZhihuImagePicker;
import com.example.xiaojin20135.basemodule.image.listener.RecyclerItemClickListener;
import com.example.xiaojin20135.basemodule.util.FileHelp;
import com.example.xiaojin20135.basemodule.util.MethodsUtils;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.hr.activity.HrLeaveApplyActivity;
import com.example.xiaojin20135.basemodule.image.view.ImageBrowseActivity;
import com.gengqiquan.result.Result;
import com.gengqiquan.result.RxActivityResult;
import com.qingmei2.rximagepicker.core.RxImagePicker;
import com.qingmei2.rximagepicker_extension.MimeType;
import com.qingmei2.rximagepicker_extension_wechat.WechatConfigrationBuilder;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public abstract class MultiPickActivity extends ToolBarActivity {

    /**
     * Holds the local file paths that the grid shows and that the upload reads. The picker and
     * browser callbacks replace the whole list, so each replacement is pushed to the adapter with
     * addAll.
     */
    public ArrayList<String> selectedPhotos = new ArrayList<>();

    private ZhihuImagePicker zhihuImagePicker;
    private RecyclerView image_recycler_view;
    private MyPhotoAdapter myPhotoAdapter;

    //上传多个文件的数组参数
    MultipartBody.Part[] filePart = new MultipartBody.Part[selectedPhotos.size()];

    //压缩dialog
    public static ProgressDialog progressDialogtxt;
    /**
     * Luban writes the compressed copies into this folder on external storage, not next to the
     * originals.
     */
    private String mSDCardPath = Environment.getExternalStorageDirectory() + "/tops/";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The owner is recorded so that onDestroy can tell whether the static dialog still belongs
        // to this screen.
        progressDialogtxt = new ProgressDialog(this);
        progressDialogtxt.setOwnerActivity(this);

        // The grid must exist before initPicEvents attaches its touch listener. findViewById only
        // finds it if the layout holding R.id.image_recycler_view is already set by this point.
        initPicView();

        initPicEvents();

    }

    private void initPicView() {

        zhihuImagePicker = RxImagePicker.INSTANCE.create(ZhihuImagePicker.class);

        image_recycler_view = (RecyclerView) findViewById(R.id.image_recycler_view);
        myPhotoAdapter = new MyPhotoAdapter(this, selectedPhotos);
        // The grid has four vertical columns; the adapter also supplies the add cell.
        StaggeredGridLayoutManager staggeredGridLayoutManager =
                new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        image_recycler_view.setLayoutManager(staggeredGridLayoutManager);
        image_recycler_view.setAdapter(myPhotoAdapter);

    }

    private void initPicEvents() {
        image_recycler_view.addOnItemTouchListener(new RecyclerItemClickListener(this,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        //类型1为添加图片按钮
                        if (myPhotoAdapter.getItemViewType(position) == MyPhotoAdapter.TYPE_ADD) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(MultiPickActivity.this);
                            builder.setTitle("请选择上传方式");
                            builder.setCancelable(true);

                            // The negative button opens the gallery and the positive button opens
                            // the camera; cancelling does nothing.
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
                            Bundle bundle = new Bundle();
                            bundle.putStringArrayList("imageList", selectedPhotos);
                            // The full list is passed under "imageList", and the list that comes
                            // back under the same key becomes the new selection.
                            RxActivityResult.with(MultiPickActivity.this)
                                    .putAll(bundle)
                                    .startActivityWithResult(new Intent(MultiPickActivity.this,
                                            ImageBrowseActivity.class))
                                    .subscribe(new Consumer<Result>() {
                                        @Override
                                        public void accept(Result result) throws Exception {
                                            selectedPhotos = result.data.getStringArrayListExtra("imageList");
                                            // A missing list from the browser becomes an empty
                                            // list, so the adapter and a later beginUpload see
                                            // zero photos rather than null.
                                            if (selectedPhotos == null)
                                                selectedPhotos = new ArrayList<String>();
                                            myPhotoAdapter.addAll(selectedPhotos);
                                            myPhotoAdapter.notifyDataSetChanged();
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

    private void zhihuGalleryOpen() {


        // The gallery allows up to nine numbered picks in a three-column picker.
        zhihuImagePicker.openGallery(MultiPickActivity.this, new WechatConfigrationBuilder(MimeType.INSTANCE.ofImage(), false)
                .maxSelectable(9)
                .countable(true)
                .spanCount(3)
                .build())
                .subscribe(new Consumer<com.qingmei2.rximagepicker.entity.Result>() {
                    @Override
                    public void accept(com.qingmei2.rximagepicker.entity.Result result) throws Exception {
                        // Each emitted result's URI is resolved to a file path and merged in
                        // through addNewItem. The returned list then replaces selectedPhotos
                        // before the adapter is refreshed.
                        selectedPhotos = MethodsUtils.METHODS_UTILS.
                                addNewItem(selectedPhotos,
                                        FileHelp.FILE_HELP.getFilePath(MultiPickActivity.this,result.getUri()));

                        myPhotoAdapter.addAll(selectedPhotos);

                    }
                });
    }

    private void zhihuCameraOpen(){
        zhihuImagePicker
                .openCamera(MultiPickActivity.this)
                .subscribe(new Consumer<com.qingmei2.rximagepicker.entity.Result>() {
                    @Override
                    public void accept(com.qingmei2.rximagepicker.entity.Result result) throws Exception {
                        // Works the same way as the gallery path, with one captured photo per
                        // emitted result.
                        selectedPhotos = MethodsUtils.
                                METHODS_UTILS.addNewItem(selectedPhotos,
                                        FileHelp.FILE_HELP.getFilePath(MultiPickActivity.this,result.getUri()));

                        myPhotoAdapter.addAll(selectedPhotos);

                    }
                });
    }

    //开始上传文件
    public void beginUpload(){

        // Sizing the array to the current photo count lets uploadFile store each part at its own
        // index. With three photos, indexes 0, 1 and 2 are filled, then uploadPicInfo runs.
        filePart = new MultipartBody.Part[selectedPhotos.size()];
        uploadFile(0);
    }

    public void uploadFile(final int count){

        progressDialogtxt.show();
        // The message uses a one-based index, so count 0 reads as the first image.
        progressDialogtxt.setMessage("正在压缩第"+(count+1)+"张");
        Log.d(TAG, "正在压缩第"+(count+1)+"张");
        // Luban's ignoreBy(150) skips compression for files under 150 KB. The others are written
        // to mSDCardPath.
        Luban.with(this)
                .load(selectedPhotos.get(count))
                .ignoreBy(150)
                .setTargetDir(mSDCardPath)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Returns false for empty paths and for .gif files, so Luban does not
                        // compress them.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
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
                        String mimeType = null;
                        try {
                            // The MIME type comes from the original path, not from the compressed
                            // file. If getMimeType throws, mimeType stays null.
                            mimeType = HrLeaveApplyActivity.getMimeType(selectedPhotos.get(count));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The compressed file's name is used for both the form field name and the
                        // file name. The part is stored at the index of its source photo, so order
                        // is kept.
                        filePart[count] = MultipartBody.Part.createFormData(file.getName(),file.getName(),
                                RequestBody.create(MediaType.parse(mimeType),file));
                        isShowProgressDialog = false;
                        // Only the last index triggers the upload. Otherwise the next call starts
                        // from inside this callback, which keeps compression strictly sequential.
                        if(count == selectedPhotos.size()-1){
                            if(progressDialogtxt != null) progressDialogtxt.dismiss();
                            Map<String, RequestBody> map = new HashMap<>();
                            // Every upload also carries a plain-text "mobiletype" field set to
                            // "Android".
                            RequestBody mobiletype = RequestBody.create(MediaType.parse("text/plain"), "Android");
                            map.put("mobiletype",mobiletype);
                            uploadPicInfo(map,filePart);
                        } else uploadFile(count+1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "压缩失败" + e.getMessage());
                        // A failure ends the chain: later photos are not compressed and
                        // uploadPicInfo is not called.
                        if(progressDialogtxt != null) progressDialogtxt.dismiss();
                        showToast(MultiPickActivity.this,"压缩失败");
                    }
                }).launch();
    }

    /**
     * Subclasses send the request; filePart is ordered the same way as selectedPhotos.
     */
    public abstract void uploadPicInfo(Map<String, RequestBody> map, MultipartBody.Part[] filePart);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed before the reference is released, so it is not left attached to
        // a destroyed window.
        if(progressDialogtxt != null) progressDialogtxt.dismiss();
        // Drop the shared reference only if it still belongs to this screen.
        if(progressDialogtxt != null && progressDialogtxt.getOwnerActivity() == this) progressDialogtxt = null;
    }
}

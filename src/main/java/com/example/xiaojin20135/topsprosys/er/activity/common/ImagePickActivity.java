/*
 * Lets a subclass have the user pick one image from the gallery or camera, then compress an image
 * file. pickImage shows a two-button dialog, and each button opens the picker created in onCreate;
 * the chosen image's Uri goes to the abstract showImage. compressSingleIamge reads imageSrc when
 * it is called, writes the compressed result under mSDCardPath and passes the output file to the
 * abstract singleDone. onCreate must run before pickImage, and imageSrc must hold the source path
 * before compressing.
 */
package com.example.xiaojin20135.topsprosys.er.activity.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.image.inter.ZhihuImagePicker;
import com.qingmei2.rximagepicker.core.RxImagePicker;
import com.qingmei2.rximagepicker.entity.Result;
import com.qingmei2.rximagepicker_extension.MimeType;
import com.qingmei2.rximagepicker_extension_wechat.WechatConfigrationBuilder;

import io.reactivex.functions.Consumer;

import java.io.File;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public abstract class ImagePickActivity extends ToolBarActivity {

    ZhihuImagePicker zhihuImagePicker;
    public String imageSrc = "";// 图片的路径
    public String mSDCardPath = Environment.getExternalStorageDirectory() + "/tops/";// 照片存储

    public abstract void showImage(Uri uri);

    public abstract void singleDone(File file);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The picker is created only here, so the gallery and camera helpers depend on onCreate
        // having run first.
        zhihuImagePicker = RxImagePicker.INSTANCE.create(ZhihuImagePicker.class);
    }

    /**
     * 选择照片
     */
    public void pickImage() {
        AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(this);
        //设置对话框标题
        alertdialogbuilder.setTitle("请选择上传方式");
        //设置对话框是可取消的
        alertdialogbuilder.setCancelable(true);
        // The negative button opens the gallery and the positive button opens the camera;
        // cancelling the dialog opens neither.
        alertdialogbuilder.setNegativeButton("相册",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                zhihuGalleryOpen();
            }
        });
        alertdialogbuilder.setPositiveButton("拍照", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                zhihuCameraOpen();
            }
        });

        alertdialogbuilder.show();
    }

    private void zhihuGalleryOpen() {
        // Restricts the gallery to image MIME types and to a single selection, so each emitted
        // Result carries exactly one Uri for showImage.
        zhihuImagePicker.openGallery(
                this,
                new WechatConfigrationBuilder(MimeType.INSTANCE.ofImage(),
                        false)
                        .maxSelectable(1)
                        .countable(true)
                        .spanCount(3)
                        .build()
        ).subscribe(new Consumer<Result>() {
            @Override
            public void accept(Result result) throws Exception {
                showImage(result.getUri());
            }
        });
    }

    private void zhihuCameraOpen() {
        zhihuImagePicker.openCamera(this).subscribe(new Consumer<Result>() {
            @Override
            public void accept(Result result) throws Exception {
                showImage(result.getUri());
            }
        });
    }

    public void compressSingleIamge() {
        // Luban leaves files smaller than the ignoreBy size (150 KB) uncompressed and writes
        // compressed output into mSDCardPath.
        Luban.with(this)
                .load(imageSrc)
                .ignoreBy(150)
                .setTargetDir(mSDCardPath)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Skips empty paths and GIFs; the check runs on the lowercased path, so a
                        // path ending in ".GIF" is skipped as well.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        //      压缩开始前调用，可以在方法内开启转圈圈
                        Log.d(BaseActivity.TAG, "压缩开始");
                    }

                    @Override
                    public void onSuccess(File file) {
                        //    压缩成功后调用，返回压缩后的图片文件
                        Log.d(BaseActivity.TAG, "压缩成功");
                        // Only a successful compression reaches singleDone; on failure the error
                        // is just logged and the subclass gets no callback.
                        singleDone(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        //  当压缩过程出现问题时调用
                        Log.d(BaseActivity.TAG, "压缩失败" + e.getMessage());
                    }
                }).launch();
    }
}

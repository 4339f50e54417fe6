/*
 * Opens or downloads attachments that the web page passes as FileJsPojo values. getFile derives a
 * source id from the file URL and uses the SharedPreferences key "JSFILE"+sourceId to hold the
 * local path of an earlier download. When that path is empty or the file is gone, it downloads
 * with or without a token and saves the new path; otherwise it opens the cached file. JPG, JPEG
 * and PNG files outside the "srm" module are shown in an image viewer and never cached.
 */
package com.example.xiaojin20135.topsprosys.util.js;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.example.xiaojin20135.topsprosys.util.DownLoadCallBack;
import com.example.xiaojin20135.topsprosys.util.DownLoadFileUtils;
import com.example.xiaojin20135.topsprosys.util.OpenFileOAUtils;
import com.example.xiaojin20135.topsprosys.util.SpUtils;
import com.example.xiaojin20135.topsprosys.util.StringUtil;
import com.example.xiaojin20135.basemodule.view.others.BaseToast;
import com.example.xiaojin20135.basemodule.image.view.ImageBrowseActivity;

import java.io.File;
import java.util.ArrayList;

public class DownLoadJsUtils {

    /**
     * Must be an Activity, because opening files casts it; BaseJs passes its BaseActivity.
     */
    private Context mContext;

    public DownLoadJsUtils(Context context) {
        this.mContext = context;
    }


    /**
     * Any exception inside, such as a URL without "attachmentId=" or a null file type, ends in the
     * "附件地址错误" toast.
     */
    public void getFile(FileJsPojo fileJsPojo) {
        //如果url为空则不进行处理
        if (StringUtil.isEmpty(fileJsPojo.getFileUrl())) return;

        try {
            if ("srm".equals(fileJsPojo.getModuleType())) {
                // For "srm" the whole URL serves as the cache id and the stored Authorization
                // value as the token.
                fileJsPojo.setSourceId(fileJsPojo.getFileUrl());
                fileJsPojo.setTokenValue(SpUtils.get("Authorization",""));
                if (SpUtils.get("JSFILE"+fileJsPojo.getSourceId(),"")==null
                        || "".equals(SpUtils.get("JSFILE"+fileJsPojo.getSourceId(),""))
                        || !new File(SpUtils.get("JSFILE"+fileJsPojo.getSourceId(),"")).exists()) {
                    //不存在则下载文件
                    downLoadFileNoToken(fileJsPojo);
                } else {
                    //存在文件，打开文件
                    String filePath=SpUtils.get("JSFILE"+fileJsPojo.getSourceId(),"");
                    OpenFileOAUtils.openFile((Activity) mContext, filePath, false, fileJsPojo.getShowWaterMarkView());
                }
            } else {
                //图片直接放大查看
                fileJsPojo.setSourceId(fileJsPojo.getFileUrl().split("attachmentId=")[1]);
                if (fileJsPojo.getFileType().toLowerCase().contains(".jpg")||
                        fileJsPojo.getFileType().toLowerCase().contains(".jpeg")||
                        fileJsPojo.getFileType().toLowerCase().contains(".png")) {
                    showBigImage(true, fileJsPojo.getFileUrl());
                    return;
                }

                if (SpUtils.get("JSFILE"+fileJsPojo.getSourceId(),"")==null
                        || "".equals(SpUtils.get("JSFILE"+fileJsPojo.getSourceId(),""))
                        || !new File(SpUtils.get("JSFILE"+fileJsPojo.getSourceId(),"")).exists()) {
                    //不存在则下载文件
                    downLoadFileWithToken(fileJsPojo);
                } else {
                    //存在文件，打开文件
                    String filePath=SpUtils.get("JSFILE"+fileJsPojo.getSourceId(),"");
                    OpenFileOAUtils.openFile((Activity) mContext, filePath, false, fileJsPojo.getShowWaterMarkView());
                }
            }

        } catch (Exception e) {
            BaseToast.showNOrmalToast(mContext, "附件地址错误");
        }

    }

    /**
     * fromNet decides which flag goes into the bundle: "fromNet" when the image is remote,
     * otherwise "enableLongClick" set to false.
     */
    private void showBigImage(boolean fromNet, String newUrl) {
        ArrayList<String> list = new ArrayList<>();
        list.add(newUrl);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("imageList", list);
        bundle.putInt("index", 0);
        if (fromNet)
            bundle.putBoolean("fromNet", fromNet);
        else
            bundle.putBoolean("enableLongClick", false);
        Intent intent = new Intent(mContext, ImageBrowseActivity.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }


    private void downLoadFileWithToken(FileJsPojo fileJsPojo) {
        // The millisecond prefix keeps repeated downloads of a name apart, e.g. 1234 + "a.pdf"
        // gives "1234a.pdf".
        String newFileName = System.currentTimeMillis() + fileJsPojo.getDisplayName();
        new DownLoadFileUtils().downloadFileWithToken(mContext, fileJsPojo.getFileUrl(), newFileName, fileJsPojo.getTokenValue(), new DownLoadCallBack() {
            @Override
            public void downLoadFinish(String filePath) {
                // Records the path under the cache key so the next getFile call opens this copy
                // without downloading again.
                SpUtils.save("JSFILE"+fileJsPojo.getSourceId(),filePath);
                OpenFileOAUtils.openFile((Activity) mContext, filePath, false, true);
            }
        });
    }

    private void downLoadFileNoToken(FileJsPojo fileJsPojo) {
        // Same as downLoadFileWithToken but calls downloadFile, which takes no token.
        String newFileName = System.currentTimeMillis() + fileJsPojo.getDisplayName();
        new DownLoadFileUtils().downloadFile(mContext , fileJsPojo.getFileUrl(), newFileName, new DownLoadCallBack() {
            @Override
            public void downLoadFinish(String filePath) {
                SpUtils.save("JSFILE"+fileJsPojo.getSourceId(),filePath);
                OpenFileOAUtils.openFile((Activity) mContext, filePath, false, true);
            }
        });
    }


}

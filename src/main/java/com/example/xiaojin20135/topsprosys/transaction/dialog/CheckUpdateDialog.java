/*
 * Presents an available app update from a MyAppVersion and drives its download and install through
 * OkDownload. Clicking update calls continueDownload, which resumes, restarts or creates a task
 * keyed by the APK URL. LogDownloadListener then swaps the buttons, progress bar and labels as the
 * task starts, advances, fails or finishes, and on finish it stores the file path and launches the
 * installer. The continue and redownload buttons share the task field, and unRegister, reached
 * through onAppQuit, detaches the listener and clears the stored path and version code.
 */
package com.example.xiaojin20135.topsprosys.transaction.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.MyAppVersion;
import com.example.xiaojin20135.topsprosys.util.BookSpUtils;
import com.example.xiaojin20135.topsprosys.util.DensityUtil;
import com.example.xiaojin20135.topsprosys.util.SingleClick;
import com.example.xiaojin20135.topsprosys.util.SpUtils;
import com.example.xiaojin20135.topsprosys.util.download.HttpDownLoadError;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.Date;

/**
 * 发现升级弹框
 */
public class CheckUpdateDialog extends BaseDialog{
    private TextView tv_size, tv_ignore, tv_title, tv_update_info, tv_progress;
    private Button btn_update, continu, redown;
    private LinearLayout ll_progress,redown_ll;
    private ProgressBar update_progress;
    private Context context;
    /**
     * Preferences key for the finished APK path; onFinish writes the same key as a literal and
     * unRegister clears it.
     */
    private static final String APK_FILE_PATH = "apkFilePath";
    private String filePath;
    /**
     * Current download task: continueDownload sets it, the redownload button and onRemove null it,
     * and the continue button reads it.
     */
    private DownloadTask task;
    MyAppVersion myAppVersion;

    public CheckUpdateDialog(Context context, MyAppVersion myAppVersion) {
        super(context,DialogLevel.UPDATE_LEVEL);
        // Only the application context is kept, which is why installApk adds
        // FLAG_ACTIVITY_NEW_TASK when it starts the installer.
        this.context = context.getApplicationContext();
        this.myAppVersion = myAppVersion;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_dialog);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        initView();
        setClickListener();

        //获取当前Activity所在的窗体
        Window dialogWindow = getWindow();
        if (dialogWindow == null) return;
        //设置Dialog的长宽
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽度

        // Multiplication happens before division, so a 1080 px wide display gives 291600 / 375 =
        // 777 px.
        lp.width = 270 * d.getWidth() / 375; // 宽度为屏幕的270/375
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度设置为wrap_content
        dialogWindow.setAttributes(lp);
    }


    private void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_update_info = findViewById(R.id.tv_update_info);
        btn_update = findViewById(R.id.btn_update);
        tv_ignore = findViewById(R.id.tv_ignore);
        redown_ll = findViewById(R.id.redown_ll);
        continu = findViewById(R.id.btn_continu);
        redown = findViewById(R.id.btn_redown);
        update_progress = findViewById(R.id.update_progress);
        tv_progress = findViewById(R.id.tv_progress);
        ll_progress = findViewById(R.id.ll_progress);
        tv_size = findViewById(R.id.tv_size);

        // Without version data the views stay bound but keep their layout defaults.
        if(myAppVersion == null) return;
        String installNow = myAppVersion.getInstallNow();
        String versionName = myAppVersion.getVersionName();
        String size = myAppVersion.getSize();
        tv_size.setText("版本大小："+size);
        tv_title.setText("请升级到"+versionName+"版本" );
        tv_ignore.setText("暂不更新");

        // The regex matches a literal backslash followed by n. A message holding such escaped
        // breaks is split there and rejoined with real newlines, with one newline after every
        // piece including the last, so a\nb becomes two lines plus a trailing newline.
        String[] split = myAppVersion.getUpdateMessage().split("\\\\n");
        String info = "";
        for (int i = 0; i < split.length; i++) {
            info += split[i]+"\n";
        }

        tv_update_info.setText(info);

        // Any installNow value other than "1" offers the skip option. A value of "1" hides it and
        // widens the margins around the update button.
        if (!installNow.equals("1")){
            tv_ignore.setVisibility(View.VISIBLE);
        }else {
            LinearLayout.LayoutParams parent = (LinearLayout.LayoutParams)btn_update.getLayoutParams();
            parent.topMargin = DensityUtil.px2dip(context,200);
            parent.bottomMargin = DensityUtil.px2dip(context,300);
            btn_update.setLayoutParams(parent);
            tv_ignore.setVisibility(View.GONE);
        }

    }


    private void setClickListener() {
        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View v) {
                continueDownload(myAppVersion.getVersionName());
            }
        });


        continu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label doubles as state: onStart sets it to the resume text and onFinish
                // switches it to install. The same button therefore resumes a paused task or
                // installs the finished file.
                if(continu.getText().toString().equals("继续下载")){
                    if(task !=null) task.start();
                }else if(continu.getText().toString().equals("安装")){
                    installApk(filePath);
                }

            }
        });

        redown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The task is removed and the listener tagged restore is detached before
                // continueDownload runs, so it starts over instead of reusing the old task.
                if(task!=null){
                    task.remove();
                    task.unRegister("restore");
                    task = null;
                }
                continueDownload(myAppVersion.getVersionName());
            }
        });

        tv_ignore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skipping stores, as strings, the skipped APK code and the current time in
                // milliseconds.
                dismiss();
                BookSpUtils.putString("ignore_version",String.valueOf(myAppVersion.getApkCode()));
                BookSpUtils.putString("check_update_tip_time", new Date().getTime() + "");
            }
        });


    }


    /**继续下载任务*/
    final void continueDownload(String apkVersionName) {
        // A saved record for the same URL is restored, and its extra1 holds the version name the
        // download was started for. If that name matches, the partial download resumes. Otherwise
        // the new name is saved and the task restarts from zero, so a partial file of another
        // version is not continued.
        final Progress progress = DownloadManager.getInstance().get(myAppVersion.getApkUrl());
        if (progress != null) {
            String icon = (String) progress.extra1;
            task = OkDownload.restore(progress).register(new LogDownloadListener("restore"));

            if(icon.equals(apkVersionName)){
                task.start();
            }else {
                task.save().extra1(apkVersionName);
                task.restart();
            }
        }

        // The task is still null here only when no record existed, and a new one is then tagged
        // with the version name, persisted and started. If no record was found but task is still
        // set from an earlier call, no new task is made.
        if (task == null) {
            GetRequest<File> request = OkGo.get(myAppVersion.getApkUrl());
            task = OkDownload.request(myAppVersion.getApkUrl(), request)
                    .extra1(apkVersionName)
                    .save()
                    .register(new LogDownloadListener("restore"));
            task.start();

        }
                // Runs after every path, so the update button is disabled and relabelled; onStart
                // then hides it.
                btn_update.setEnabled(false);
                btn_update.setText("下载中...");
    }


    private void installApk(String apkFilePath) {
        File file = new File(apkFilePath);
        // A missing file returns without any feedback.
        if (!file.exists()) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri apkUri;

            // From Android 7.0 a file Uri cannot be handed to another app. A FileProvider content
            // Uri is built instead, with the package name plus .providertopscomm as authority,
            // which has to match the provider declared in the manifest.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                apkUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() +".providertopscomm", new File(apkFilePath));
            } else {
                apkUri = Uri.fromFile(new File(apkFilePath));
            }

            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            context.grantUriPermission(context.getPackageName(), apkUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Read permission lets the installer open the content Uri, and NEW_TASK is required
            // because context is the application context.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "安装失败，请在文件管理器中找到newVersion.apk进行安装。", Toast.LENGTH_LONG).show();
        }
    }



    /**
     * 取消监听和任务
     */
    public void unRegister(){
        // Only the listener is detached, so the task itself stays in OkDownload. The stored path
        // is then reset to empty and the stored version code to 0.
        if(task!=null){
            task.unRegister("restore");
        }
        SpUtils.putString(APK_FILE_PATH,"");
        SpUtils.putInt("versionCode",0);

    }





    /**
     * Every instance uses the tag restore, the same tag that unRegister and the redownload button
     * detach. Each callback updates this dialog's views directly.
     */
    private class LogDownloadListener extends DownloadListener {

        LogDownloadListener(String tag) {
            super(tag);
        }

        @Override
        public void onStart(Progress progress) {
            System.out.println("onStart: " + progress);
            //下载开始隐藏按钮
            btn_update.setVisibility(View.GONE);
            tv_ignore.setVisibility(View.INVISIBLE);
            //显示进度条
            ll_progress.setVisibility(View.VISIBLE);
            redown_ll.setVisibility(View.GONE);

            continu.setText("继续下载");
        }

        @Override
        public void onProgress(Progress progress) {
            System.out.println("onProgress: " + progress);
            // The percentage is computed in long arithmetic before the cast: 5,242,880 of
            // 20,971,520 bytes gives 524,288,000 / 20,971,520 = 25.
            int bfb = (int) (progress.currentSize*100/progress.totalSize);
            update_progress.setProgress(bfb);
            tv_progress.setText(bfb+"%");
        }

        @Override
        public void onError(Progress progress) {
            System.out.println("onError: " + progress);
            progress.exception.printStackTrace();

            //异常显示 继续下载、重新下载
            redown_ll.setVisibility(View.VISIBLE);
            tv_ignore.setVisibility(View.VISIBLE);


            tv_ignore.setText(HttpDownLoadError.getErrorMessage(progress.exception));

        }

        @Override
        public void onFinish(File file, Progress progress) {
            System.out.println("onFinish: " + progress);

            // The continue button becomes the install button. The task is removed from OkDownload,
            // after which onRemove clears the field, and the installer is launched at once, with
            // the path also saved under the apkFilePath key.
            redown_ll.setVisibility(View.VISIBLE);
            continu.setText("安装");
            filePath = file.getPath();
            task.remove();

            installApk(file.getPath());
            SpUtils.putString("apkFilePath",filePath);
        }

        @Override
        public void onRemove(Progress progress) {
            System.out.println("onRemove: " + progress);
            task = null;
        }
    }

    /**
     * DialogManager.onAppQuit calls this for dialogs that are still queued.
     */
    @Override
    public void onAppQuit() {
        unRegister();
    }

    @Override
    public void show() {
        super.show();
    }
}

/*
 * Shows the app's version and checks for a newer one when the screen opens, with rows that lead to
 * update history, a help page and a debug web page. onCreate reads versionName and versionCode
 * from the package manager and then calls checkUpdate. checkUpdate builds an UpdateChecker tied to
 * a Handler and fetches the update JSON on a background thread. It compares the returned apk code
 * with versionCode and writes the result to tv_updateversion on the UI thread. The check-update
 * row reuses the same updateChecker, so checkUpdate has to run before that row is clicked.
 */
package com.example.xiaojin20135.topsprosys.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.taobao.sophix.SophixManager;

public class AboutActivity extends ToolBarActivity {

    @BindView(R.id.tv_version)
    TextView tv_version;

    @BindView(R.id.ll_version_info)
    RelativeLayout ll_version_info;

    @BindView(R.id.ll_check_update)
    RelativeLayout ll_check_update;

    @BindView(R.id.ll_help)
    RelativeLayout ll_help;

    @BindView(R.id.ll_x5_help)
    RelativeLayout ll_x5_help;

    @BindView(R.id.tv_updateversion)
    TextView tv_updateversion;

    String versionName;

    /**
     * Left at 0 if the package lookup fails, in which case any positive apk code counts as newer.
     */
    int versionCode;

    UpdateChecker updateChecker;

    @Override
    protected void initView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.about);

        // Looks up this app's own package with no extra flags; on failure versionName stays null
        // and the version text is not set.
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            tv_version.setText("版本号:" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        checkUpdate();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    private void checkUpdate() {
        // Created here on the UI thread, so its Toasts and dialog run there; messages are told
        // apart by what: 103 shows the update dialog, 104 through 107 each show a Toast.
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 103:
                        // updateChecker is assigned only after this handler is built, hence the
                        // null check.
                        if (updateChecker != null) {
                            updateChecker.showUpdateDialog(true);
                        }
                        break;
                    case 105:
                        Toast.makeText(AboutActivity.this, "更新地址错误", Toast.LENGTH_SHORT).show();
                        break;
                    case 106:
                        Toast.makeText(AboutActivity.this, "网络故障,请稍后重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 104:
                        Toast.makeText(AboutActivity.this, "当前版本已是最新版本", Toast.LENGTH_SHORT).show();
                        break;
                    case 107:
                        Toast.makeText(AboutActivity.this, "网络故障,请稍后重试", Toast.LENGTH_SHORT).show();
                        break;
                }
                super.handleMessage(msg);
            }
        };

        // A static name, set before the checker is constructed, so it is in place for this and any
        // other UpdateChecker.
        UpdateChecker.apkFileName = "topsProNewVersion" + ".apk";
        updateChecker = new UpdateChecker(this, handler);
        // The timestamp query parameter gives each request a different URL, so a cached response
        // is not reused.
        String url = RetroUtil.UPDATE_URL + "?t=" + System.currentTimeMillis();
        updateChecker.setCheckUrl(url);
        updateChecker.setShowAlert(true);
        updateChecker.setCheckMessage("已是最新");

        // sendPost does network work, so it runs off the UI thread, and the text view is touched
        // only through runOnUiThread.
        new Thread(new Runnable() {

            @Override
            public void run() {

                String updateJson = updateChecker.sendPost();
                // A null response leaves tv_updateversion unchanged; an apk code equal to
                // versionCode counts as up to date.
                if (updateJson != null) {
                    if (updateChecker.parseJson(updateJson).getApkCode() > versionCode) {//有新版本
                        runOnUiThread(new Runnable() {
                            public void run() {
                                tv_updateversion.setText("有新版本");
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                tv_updateversion.setText("已是最新版本");
                            }
                        });
                    }
                }
            }
        }).start();

    }

    @Override
    protected void initEvents() {
        ll_version_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutActivity.this, UpdateHistoryActivity.class);
                startActivity(intent);
            }
        });

        ll_check_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First asks the Sophix manager to query for a patch and load it, then runs the
                // checker's own update check on the updateChecker built in onCreate.
                SophixManager.getInstance().queryAndLoadNewPatch();
                updateChecker.checkUpdates();
            }
        });

        ll_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutActivity.this, ShowWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("fromPage", "help");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        ll_x5_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens H5WebViewActivity through the base class's canGo, passing the debug URL
                // and GoneBack set to false.
                Bundle bundle = new Bundle();
                bundle.putString("url", RetroUtil.X5DEBUG_url);
                bundle.putBoolean("GoneBack", false);
                canGo(H5WebViewActivity.class, bundle);
            }
        });
    }

    @Override
    protected void loadData() {

    }
}

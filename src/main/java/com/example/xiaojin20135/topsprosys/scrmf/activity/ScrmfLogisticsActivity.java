package com.example.xiaojin20135.topsprosys.scrmf.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.plm.activity.MyTabActivity;
import com.example.xiaojin20135.topsprosys.scrmf.fragment.DelieverdFragment;
import com.example.xiaojin20135.topsprosys.scrmf.util.ScrmfHelp;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

/**
 * Fire-fighting logistics delivery plans: one DelieverdFragment tab per delivery state ("'print'" to send,
 * "50" sent). scan() reads a code and hands it to the tab on screen.
 */
public class ScrmfLogisticsActivity extends MyTabActivity {
    private static final String[][] STATES = {{"待发货", "'print'"}, {"已发货", "50"}};
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private List<Map> titles = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hr_history_tab;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        setTitleText(extras != null && extras.getString("subTitle") != null ? extras.getString("subTitle") : "发货");
        for (String[] state : STATES) {
            Map title = new HashMap();
            title.put("Id", "");
            title.put("title", state[0]);
            titles.add(title);
            DelieverdFragment fragment = DelieverdFragment.getInstance(this);
            Bundle args = new Bundle();
            args.putString("quick_docstate", state[1]);
            fragment.setArguments(args);
            fragments.add(fragment);
        }
        setTabMode(TabLayout.MODE_FIXED);
        showTap(titles, fragments);
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void loadData() {
    }

    /** Opens the code scanner (after the camera permission); the result goes to the tab on screen. */
    public void scan() {
        List<PermissionItem> permissions = new ArrayList<>();
        permissions.add(new PermissionItem(Manifest.permission.CAMERA, "摄像头", R.drawable.permission_ic_camera));
        HiPermission.create(this)
                .permissions(permissions)
                .title("开启APP运行所需权限")
                .checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onClose() {
                    }

                    @Override
                    public void onFinish() {
                        ScanUtil.startScan(ScrmfLogisticsActivity.this, ScrmfHelp.REQUEST_SCAN_CODE,
                                new HmsScanAnalyzerOptions.Creator().setViewType(1).create());
                    }

                    @Override
                    public void onDeny(String permission, int position) {
                    }

                    @Override
                    public void onGuarantee(String permission, int position) {
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ScrmfHelp.REQUEST_SCAN_CODE && data != null) {
            HmsScan hmsScan = data.getParcelableExtra("SCAN_RESULT");
            if (hmsScan != null) {
                ((DelieverdFragment) fragments.get(base_viewpager.getCurrentItem())).scanSuccess(hmsScan.getOriginalValue());
            } else {
                showToast(this, R.string.scan_unrecognized);
            }
        }
    }
}

package com.example.xiaojin20135.topsprosys.toa.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.plm.activity.MyTabActivity;
import com.example.xiaojin20135.topsprosys.toa.fragment.LiuChengAttachListFragment;
import com.example.xiaojin20135.topsprosys.toa.fragment.LiuchengContentFragment;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 流程详情: loads the process of the row in extra "map" (or extra "id") and shows it in two tabs, its description
 * (LiuchengContentFragment, argument "data") and its attachments (LiuChengAttachListFragment, argument "map").
 */
public class LiuChengDetailActivity extends MyTabActivity {
    private ProgressDialog dialog;
    private String id = "";
    private Map data;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hr_history_tab;
    }

    @Override
    protected void loadData() {
        Map map = (Map) getIntent().getSerializableExtra("map");
        id = map != null ? CommonUtil.isBigDecimalNull(map, "id") : getIntent().getStringExtra("id");
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("流程详情");
        setTabMode(TabLayout.MODE_FIXED);
        dialog = new ProgressDialog(this);
        dialog.setMessage("加载中...");
        dialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        tryToGetData(RetroUtil.toaUrl + RetroUtil.fileDirectoryManage_mobileView, "liuchengView", params);
    }

    public void liuchengView(ResponseBean bean) {
        if (bean.getActionResult() == null || !bean.getActionResult().getSuccess() || bean.getDataMap() == null) {
            dismissDialog();
            showAlertDialog(this, bean.getActionResult() == null ? "加载失败" : bean.getActionResult().getMessage());
            return;
        }
        data = bean.getDataMap();
        Map<String, String> params = new HashMap<>();
        params.put("sidx", "sortcode");
        params.put("sord", "desc");
        params.put("page", "1");
        params.put("rows", "100");
        params.put("sourceType", "FileDirectoryManage");
        params.put("sourceId", id);
        tryToGetData(RetroUtil.BASElOGINURL + RetroUtil.toaAttachment_showFiles, "liuchengAttachList", params);
    }

    public void liuchengAttachList(ResponseBean bean) {
        List<Map> attachments = bean.getListDataMap() == null ? new ArrayList<Map>() : bean.getListDataMap();
        List<Map> titles = new ArrayList<>();
        ArrayList<Fragment> fragments = new ArrayList<>();
        Map contentTitle = new HashMap();
        contentTitle.put("Id", "");
        contentTitle.put("title", "流程说明");
        titles.add(contentTitle);
        Map attachTitle = new HashMap();
        attachTitle.put("Id", "");
        attachTitle.put("title", "附件[" + attachments.size() + "]");
        titles.add(attachTitle);
        LiuchengContentFragment contentFragment = new LiuchengContentFragment();
        Bundle contentArgs = new Bundle();
        contentArgs.putSerializable("data", (Serializable) data);
        contentFragment.setArguments(contentArgs);
        fragments.add(contentFragment);
        LiuChengAttachListFragment attachFragment = new LiuChengAttachListFragment();
        Bundle attachArgs = new Bundle();
        attachArgs.putSerializable("map", (Serializable) attachments);
        attachFragment.setArguments(attachArgs);
        fragments.add(attachFragment);
        showTap(titles, fragments);
    }

    @Override
    public void requestError(String message) {
        dismissDialog();
        super.requestError(message);
    }

    /** Closes the loading dialog (called by the content tab once shown). */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        dismissDialog();
        super.onDestroy();
    }
}

/*
 * Shows one product section, chosen by the codeName extra of the launching Intent. loadData copies
 * the Intent extras into fields, and initTitle sets the toolbar title from codeName. initView
 * bundles the fields as arguments for a fragment placed in fragment_container: a VersionFragment
 * for "version_control" and "chat_wall", and a ContentFragment otherwise. Both initTitle and
 * initView read codeName, so loadData must run before them, and an Intent without codeName makes
 * those equals calls throw NullPointerException.
 */
package com.example.xiaojin20135.topsprosys.plm.activity;

import android.os.Bundle;

import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.plm.fragment.ContentFragment;
import com.example.xiaojin20135.topsprosys.plm.fragment.ContentRecycleFragment;
import com.example.xiaojin20135.topsprosys.plm.fragment.VersionFragment;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ProductContentActivity extends ToolBarActivity {

    private int                index;
    private String             productId         = "";
    private String             productName       = "";
    private String             productManagerId  = "";
    private String             role              = "";
    /**
     * Null when the Intent has no codeName extra.
     */
    private String             codeName;
    private String             updateName;
    private String             content           = "";
    /**
     * Assigned only when a ContentFragment is shown; the VersionFragment branch keeps its fragment
     * in a local variable and leaves this field null.
     */
    private ContentFragment    contentFragment;
    private ContentRecycleFragment contentRecycleFragment;
    private Map                data;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle();
    }

    @Override
    protected void initView() {
        // 传输数据到产品模块的fragment
        Bundle args = new Bundle();
        // Every fragment receives the same argument keys, whichever type is chosen.
        args.putInt("index", index);
        args.putString("codeName", codeName);
        args.putString("productId", productId);
        args.putString("productName", productName);
        args.putString("updateName", updateName);
        args.putString("productManagerId", productManagerId);
        args.putSerializable("data", (Serializable) data);

        // 产品动态聊天墙

        if (codeName.equals("version_control") || codeName.equals("chat_wall") ) {
            VersionFragment contentFragment = new VersionFragment();
            contentFragment.setArguments(args);
            // replace removes any fragment already in the container before adding this one.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, contentFragment)
                    .commit();
        } else {
            contentFragment = new ContentFragment();
            contentFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, contentFragment)
                    .commit();
        }
    }

    @Override
    protected void initEvents() {

    }

    private void saveTimeSchedule(String s) {
        Map hashMap = new HashMap();
        hashMap.put("Id", productId);
        hashMap.put("content", s);
        content = s;
        hashMap.put("contentOld", contentFragment.getContent());
        hashMap.put("topsId", productManagerId);
        getDataWithMethod(RetroUtil.productPlanAction_saveTimeSchedule, hashMap);
    }

    public void productPlanAction_saveTimeSchedule(ResponseBean json) {
        if (json.getActionResult().getSuccess()) {
            contentFragment.showData(content);
        } else {
            showToast(this, "更新进度失败");
        }
    }

    @Override
    protected void loadData() {
        // 数据传递
        index = getIntent().getIntExtra("index", 0);
        // getStringExtra gives null for an absent extra, so each of these string fields can be
        // null here; index falls back to 0.
        productId = getIntent().getStringExtra("productId");
        role = getIntent().getStringExtra("role");
        productName = getIntent().getStringExtra("productName");
        productManagerId = getIntent().getStringExtra("productManagerId");
        codeName = getIntent().getStringExtra("codeName");
        updateName = getIntent().getStringExtra("updateName");
        // The product map arrives under the "map" key, the same key PlmSearchActivity uses for its
        // click bundle.
        data = (Map) getIntent().getSerializableExtra("map");
    }

    private void initTitle() {
        // An unlisted codeName leaves the title unchanged.
        if(codeName.equals("product_info")){
            setTitleText(R.string.product_info);
        }else if(codeName.equals("product_summary")){
            setTitleText(R.string.product_summary);
        }else if(codeName.equals("product_time_schedule")){
            setTitleText(R.string.product_time_schedule);
        }else if(codeName.equals("market_survey")){
            setTitleText(R.string.market_survey);
        }else if(codeName.equals("version_control")){
            setTitleText(R.string.version_control);
        }else if(codeName.equals("product_advantage")){
            setTitleText(R.string.product_advantage);
        }else if(codeName.equals("chat_wall")){
            setTitleText(R.string.chat_wall);
        }else if(codeName.equals("product_tech_file")){
            setTitleText(R.string.product_tech_file);
        }
    }
}

/*
 * Hosts a single BasePlmDetailFragment under the title "更多" and gives it the launching intent's
 * extras as its arguments. initView adds the fragment, replacing whatever sits in
 * fragment_container.
 */
package com.example.xiaojin20135.topsprosys.plm.activity;

import android.os.Bundle;

import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.topsprosys.R;

import java.util.Map;

public class PlmListDetailActivity extends ToolBarActivity {
    private BasePlmDetailFragment contentFragment;
    private Map data;
    private String productId = "";
    private String productName = "";
    private String productManagerId = "";
    private String role = "";
    private String content = "";
    private String updateName;
    private int index;
    private String codeName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle();
    }
    @Override
    protected void initView() {
        Bundle bundle = new Bundle();
        // The new Bundle is replaced at once by the intent's extras, so the fragment gets exactly
        // what the caller sent, or null if the intent carried none.
        bundle = getIntent().getExtras();
        contentFragment = new BasePlmDetailFragment();
        contentFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, contentFragment).commit();
    }
    private void initTitle() {
        setTitleText("更多");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_content;
    }
    @Override
    protected void initEvents() {
    }
    @Override
    protected void loadData() {
    }
}

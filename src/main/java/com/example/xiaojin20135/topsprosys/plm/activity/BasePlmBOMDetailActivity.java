package com.example.xiaojin20135.topsprosys.plm.activity;

import android.os.Bundle;

import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.topsprosys.R;

import java.util.Map;

/**
 * Hosts a BasePlmBOMDetailFragment on a toolbar screen. The intent's extras are handed to the
 * fragment unchanged as its arguments, and the extra "title" becomes the toolbar text.
 */
public class BasePlmBOMDetailActivity extends ToolBarActivity {

    private BasePlmBOMDetailFragment contentFragment;
    private String productId="";
    private String productName = "";
    private String productManagerId = "";
    private String role = "";
    private Map data;

    private String content = "";
    private String title = "";
    private int index;
    private String codeName;
    private String updateName;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_content;
    }

    @Override
    protected void initView() {

        Bundle arg = new Bundle();
        // The empty Bundle created above is replaced here. Intent.getExtras returns null when the
        // intent has no extras.
        arg = getIntent().getExtras();
        title = arg.getString("title");
        contentFragment = new BasePlmBOMDetailFragment();
        contentFragment.setArguments(arg);
        // Replacing, rather than adding, puts exactly one fragment in fragment_container each time
        // initView runs.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, contentFragment).commit();

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle();
    }

    /**
     * 初始化标题
     */
    private void initTitle() {

        // The title field is filled only in initView. If initView has not run by this point, the
        // toolbar receives the initial empty string.
        setTitleText(title);
    }

}

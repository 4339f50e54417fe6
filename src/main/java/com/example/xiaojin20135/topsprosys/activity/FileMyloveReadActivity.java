/*
 * Shows the favourites list by placing a FileMyLoveReadListFragment, created without arguments, in
 * fragment_container when initView runs. It uses replace, so any fragment already there is
 * removed. onCreate only sets the toolbar title, and the back key finishes the activity.
 */
package com.example.xiaojin20135.topsprosys.activity;

import android.os.Bundle;

import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.toa.fragment.FileMyLoveReadListFragment;

/**
 * 我的收藏
 *
 */
public class FileMyloveReadActivity extends ToolBarActivity {

    private FileMyLoveReadListFragment fileReadListFragment;

    private String id = "0";

    @Override
    protected void initView() {


        fileReadListFragment = new FileMyLoveReadListFragment();

        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fileReadListFragment).commit();

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("我的收藏");
    }
    @Override
    protected int getLayoutId() {
        return R.layout.file_read_activity_content;
    }
}

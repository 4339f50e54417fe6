/*
 * Shows the announcement list by placing a FileGGReadListFragment in fragment_container, with
 * string arguments isfile "0", type "2" and id "0". initView creates the fragment and commits it
 * with replace, so any fragment already in the container is swapped out. onCreate only sets the
 * toolbar title, and the back key finishes the activity.
 */
package com.example.xiaojin20135.topsprosys.activity;

import android.os.Bundle;

import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.toa.fragment.FileGGReadListFragment;

/**
 * 公告列表
 *
 */
public class FileGGReadActivity extends ToolBarActivity{

    private FileGGReadListFragment fileReadListFragment;

    private String id = "0";

    @Override
    protected void initView() {
        Bundle bundle = new Bundle();
        bundle.putString("isfile", "0");
        bundle.putString("type", "2");
        fileReadListFragment = new FileGGReadListFragment();
        bundle.putString("id", "0");
        fileReadListFragment.setArguments(bundle);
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
        setTitleText("公告");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.file_read_activity_content;
    }
}

package com.example.xiaojin20135.topsprosys.toa.activity;

import android.os.Bundle;

import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.toa.fragment.FileMuLuReadListFragment;

/**
 * 文档目录: one folder level (extras title, type, id, code, isfile, ismain) shown by FileMuLuReadListFragment;
 * the extras are its arguments, isfile "1" (the folders and files under the folder id) when not given.
 */
public class FileMuluReadActivity extends ToolBarActivity {

    private FileMuLuReadListFragment fileMuLuReadListFragment;

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        if (bundle.getString("isfile") == null) {
            bundle.putString("isfile", "1");
        }
        fileMuLuReadListFragment = FileMuLuReadListFragment.getInstance(this);
        fileMuLuReadListFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fileMuLuReadListFragment).commit();
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getIntent().getStringExtra("title"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.file_read_activity_content;
    }
}

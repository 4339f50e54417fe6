package com.example.xiaojin20135.topsprosys.toa.activity;

import android.os.Bundle;

import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.toa.fragment.LiuChengAllListFragment;

/**
 * 流程查询: the searchable list of all processes (LiuChengAllListFragment).
 */
public class LiuchengQueryActivity extends ToolBarActivity {

    @Override
    protected void initView() {
        LiuChengAllListFragment fragment = LiuChengAllListFragment.getInstance(this);
        fragment.setArguments(new Bundle());
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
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
        setTitleText("流程查询");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.file_read_activity_content;
    }
}

/*
 * Shows the personal information screen: getLayoutId supplies activity_mine, and onCreate binds
 * views, sets a fixed title, then calls initView and initEvents, which have empty bodies like
 * loadData.
 */
package com.example.xiaojin20135.topsprosys.toa.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.image.inter.ZhihuImagePicker;
import com.example.xiaojin20135.topsprosys.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class  MineDetailActivity extends ToolBarActivity {

    TextView title;
    ImageView mineDetailHead;
    TextView mineDetailName;
    TextView mineUserlve;
    TextView mineUsermobile;

    TextView mineUseremalil;
    TextView mineUserdep;
    TextView mineUserYydep;
    ZhihuImagePicker zhihuImagePicker;
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    private List<File> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //绑定黄油刀插件
        ButterKnife.bind(this);
        // The title is fixed here rather than read from the intent.
        setTitleText("个人信息");
        initView();
        initEvents();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine;
    }

    @Override
    protected void initView() {


    }

    @Override
    protected void initEvents() {

    }


    @Override
    protected void loadData() {

    }

}

/*
 * Shows a fixed menu of cost-management entries built by ErMenuHelp and opens the matching page
 * when an entry is tapped. The isback extra chooses which menu variant is built and is passed on
 * to the travel-cost list pages. codeName and title come from the launching intent, and the tapped
 * entry's code and title are forwarded to the next page.
 */
package com.example.xiaojin20135.topsprosys.toa.activity;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.BaseRecyclerActivity;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.er.activity.ErTravelCostListActivity;
import com.example.xiaojin20135.topsprosys.er.help.ErMenuHelp;

import java.util.List;
import java.util.Map;

/**
 * 差旅费管理
 *  传入： codeName: 菜单编码
 *        title  : 标题显示
 *        isback : 传给菜单生成及下级页面
 */
public class ToaErSubmoduleActivity extends BaseRecyclerActivity {
    List<Map<String, Object>> datas;
    private String codeName = " ";
    private String title = " ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(title);
        loadFirstData();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.toa_activity_recycle;
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.toa_recycle_item_sub_module);
        setListType(0, true,false,false);
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Object o) {
        // Each menu map must carry a non-null title and an Integer image resource id; the cast and
        // unboxing fail otherwise.
        Map<String,Object> maps = (Map<String,Object>)o;
        holder.setText(R.id.tv_title,maps.get("title").toString());
        holder.setImageResource(R.id.im_icon,(int)maps.get("image"));

    }

    @Override
    protected void loadData() {
        // Reads the caller's menu code and title; codeName is later sent as the second element of
        // updateDateCode.
        codeName = getIntent().getStringExtra("codeName");
        title = getIntent().getStringExtra("title");
    }

    @Override
    protected void loadFirstData() {
        // An isback of "0" builds the menu with false as the last argument; any other value,
        // including a missing extra, uses true.
        if("0".equals(getIntent().getStringExtra("isback"))){
            datas = ErMenuHelp.MENU_HELP.makeMenusImg(0,this,false);
        } else {
            datas = ErMenuHelp.MENU_HELP.makeMenusImg(0,this,true);
        }


        showList(datas);
    }

    @Override
    protected void loadMoreData() {
        showList(datas);
    }



    @Override
    protected void itemClick(int position) {
        Bundle bundle = new Bundle();
        Map<String,Object> map= datas.get(position);
        // A missing or null code or title becomes an empty string, so the switch below never gets
        // null and an unknown entry falls to default and does nothing.
        String code = map.containsKey("code") && map.get("code") != null ? map.get("code").toString() : "";
        String codeTitle = map.containsKey("title") && map.get("title") != null ? map.get("title").toString() : "";

        bundle.putString("codeName", code);
        bundle.putString("title", codeTitle);
        // Pairs the tapped entry's code with this page's own codeName.
        bundle.putCharSequenceArray("updateDateCode", new   String[]{code,codeName});

        switch (code) {
            case "indexErTravel":
                bundle.putString("isback", getIntent().getStringExtra("isback"));
                canGo(ErTravelCostListActivity.class, bundle);
                break;
            case "indexErCostNo":
                bundle.putString("isback", getIntent().getStringExtra("isback"));
                canGo(ErTravelCostListActivity.class, bundle);
                break;
            case "indexErCostYes":
                bundle.putString("isback", getIntent().getStringExtra("isback"));
                canGo(ErTravelCostListActivity.class, bundle);
                break;
            case "indexErCostPhone":
                bundle.putString("isback", getIntent().getStringExtra("isback"));
                canGo(ErTravelCostListActivity.class, bundle);
                break;
            case "indexErImgPut":
                // Reopens this activity for the entry without an isback extra, so the new instance
                // takes the true branch in loadFirstData.
                canGo(ToaErSubmoduleActivity.class, bundle);
                break;
            default:
                break;
        }
    }
}

/*
 * Shows the CRM document types as a locally built list with icons and opens CrmSubListActivity for
 * the tapped type. loadFirstData fills datas from CrmMenuHelp.makeMenusImg without any network
 * request, MyHolder draws each entry's title and image, and itemClick forwards the entry's code
 * and title in a bundle. loadData reads the title shown in the toolbar.
 */
package com.example.xiaojin20135.topsprosys.crm.activity;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.BaseRecyclerActivity;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CrmMenuHelp;

import java.util.List;
import java.util.Map;

/**
 * CrmSubmoduleActivity 二级菜单CRM
 */
public class CrmSubmoduleActivity extends BaseRecyclerActivity {
    /**
     * Entries looked up by adapter position in itemClick.
     */
    List<Map<String, Object>> datas;

    private String codeName = " ";
    private String title = " ";

    @Override
    protected int getLayoutId() {
        return R.layout.toa_activity_recycle;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // title comes from the "title" extra read in loadData.
        setTitleText(title);
        loadFirstData();
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.toa_recycle_item_sub_module);
        setListType(0, true, false, false);
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Object item) {
        Map map = (Map) item;
        // Every entry needs a non-null title and an Integer image resource id.
        holder.setText(R.id.tv_title, map.get("title").toString());
        holder.setImageResource(R.id.im_icon, (Integer) (map.get("image")));
    }

    @Override
    protected void loadFirstData() {
        datas = CrmMenuHelp.MENU_HELP.makeMenusImg(0, this);
        showList(datas);
    }

    @Override
    protected void itemClick(int position) {
        Bundle bundle = new Bundle();
        Map<String, Object> item = datas.get(position);
        String codeName = "";
        String title = "";
        if (item.containsKey("code") && item.get("code") != null) {
            codeName = item.get("code").toString();
        }
        if (item.containsKey("title") && item.get("title") != null) {
            title = item.get("title").toString();
        }
        bundle.putString("codeName", codeName);
        bundle.putString("title", title);

        // Only transferInCompanyLoad and saleOrderLoad lead anywhere; both open the same list,
        // which picks its endpoint from codeName.
        switch (codeName) {
            case "transferInCompanyLoad":   //异动申请
                canGo(CrmSubListActivity.class, bundle);
                break;
            case "saleOrderLoad":   //销售单
                canGo(CrmSubListActivity.class, bundle);
                break;
        }
    }

    @Override
    protected void loadMoreData() {
        // There is no paging here: loading more passes the same local list again.
        showList(datas);
    }

    @Override
    protected void loadData() {
        codeName = getIntent().getStringExtra("codeName");
        title = getIntent().getStringExtra("title");
    }
}

/*
 * Shows the logistics menu grid. On creation it reads an optional "count" extra and asks
 * ScrmfHelp.LOGI_HELP to build the entries. It places them in a four-column MyOaMenuItemFragment
 * inside R.id.info_menu. Taps go to a MenuItemClickListener that holds this activity and reads the
 * tapped entry from datas, so datas must be filled before any tap arrives.
 */
package com.example.xiaojin20135.topsprosys.scrmf.activity;

import android.os.Bundle;

import com.example.xiaojin20135.basemodule.menuitem.listener.IMemuItemClick;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.MyToolBarActivity;
import com.example.xiaojin20135.topsprosys.baseFragment.MyOaMenuItemFragment;
import com.example.xiaojin20135.topsprosys.scrmf.util.ScrmfHelp;

import java.util.List;
import java.util.Map;

public class FireFightLogisMenuActivity extends MyToolBarActivity {
    /**
     * Created along with the field, so the listener holds this activity before initMenu fills
     * datas.
     */
    private IMemuItemClick iMemuItemClick = new MenuItemClickListener(this);

    protected List<Map<String, Object>> datas;
    protected MyOaMenuItemFragment menuItemFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.toa_activity_main;
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.indexScrmf);
        initMenu();
    }

    private void initMenu() {
        int unhandTaskCount = 0;
        Bundle bundle = getIntent().getExtras();
        if(null != bundle){
            // Without extras the count stays 0.
            unhandTaskCount = bundle.getInt("count");
        }
        datas = ScrmfHelp.LOGI_HELP.makeMenus(unhandTaskCount, this);
        menuItemFragment = MyOaMenuItemFragment.getInstance(this, datas, iMemuItemClick);
        menuItemFragment.setSpanCount(4);
        // Replacing rather than adding leaves only one menu fragment in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.info_menu, menuItemFragment).commit();
    }
}

package com.example.xiaojin20135.topsprosys.restaurant.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.restaurant.help.RestaurantMenuHelp;

/**
 * 员工餐厅：左侧楼层/餐厅列表，按日期和早中晚查看菜品并评价（界面与往期页面相同），右上角进入往期菜单；
 * 从菜单管理（extra code=indexMenu）进入时，右上角“往期菜品”为所显示的这一餐添加菜品
 */
public class StaffRestaurantActivity extends StaffRestaurantHistoryActivity {
    /**
     * Row of the chosen restaurant in the flattened floor/restaurant list, where row 0 is a floor. Shared with
     * StaffRestaurantHistoryActivity and ListViewAdapter, so the choice carries over between the two screens.
     */
    public static int mPosition = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        setTitleText(title == null || "".equals(title) ? getString(R.string.indexStaffRestaurant) : title);
    }

    /** Opened by the menu manager entry (indexMenu): the shown menu takes dishes of earlier menus. */
    private boolean managing() {
        return RestaurantMenuHelp.CodeName.indexMenuManage.equals(getIntent().getStringExtra("code"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        menu.getItem(0).setTitle(managing() ? "往期菜品" : "往期菜单");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_common_title && managing()) {
            addFromEarlierMenus();
        } else if (item.getItemId() == R.id.menu_item_common_title) {
            canGo(StaffRestaurantHistoryActivity.class);
        }
        return super.onOptionsItemSelected(item);
    }
}

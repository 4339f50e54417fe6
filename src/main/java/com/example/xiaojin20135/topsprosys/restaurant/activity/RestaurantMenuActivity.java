package com.example.xiaojin20135.topsprosys.restaurant.activity;

import android.os.Bundle;

import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.menuitem.listener.IMemuItemClick;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.baseFragment.MyOaMenuItemFragment;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.restaurant.help.RestaurantMenuHelp;

import java.util.List;
import java.util.Map;

/**
 * 员工餐厅菜单：就餐日历、菜品管理（新增菜品）、菜单管理（就餐日历的某日某餐，从往期菜品中添加）
 */
public class RestaurantMenuActivity extends ToolBarActivity {

    protected MyOaMenuItemFragment menuItemFragment;
    protected List<Map<String, Object>> datas;

    private IMemuItemClick iMemuItemClick = new IMemuItemClick() {
        @Override
        public void itemClick(int pos) {
            Map menuItem = datas.get(pos);
            String code = CommonUtil.isDataNull(menuItem, "code");
            Bundle bundle = new Bundle();
            bundle.putString("title", CommonUtil.isDataNull(menuItem, "title"));
            switch (code) {
                case RestaurantMenuHelp.CodeName.indexStaffRestaurant:
                    canGo(StaffRestaurantActivity.class, bundle);
                    break;
                case RestaurantMenuHelp.CodeName.indexMenuManage:
                    // a day's menu of a restaurant and meal, which takes dishes of earlier menus (MenuHistoryListActivity)
                    bundle.putString("code", code);
                    canGo(StaffRestaurantActivity.class, bundle);
                    break;
                case RestaurantMenuHelp.CodeName.indexFoodManage:
                    bundle.putString(FoodManageFoodAddActivity.UIOPERATESTATE, FoodManageFoodAddActivity.ADD);
                    canGo(FoodManageFoodAddActivity.class, bundle);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.toa_activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.indexRestaurant);
        initMenu();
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

    private void initMenu() {
        Bundle bundle = getIntent().getExtras();
        int count = 0;
        if (bundle != null) {
            count = bundle.getInt("count");
        }
        datas = RestaurantMenuHelp.MENU_HELP.makeMenus(count, this);
        menuItemFragment = MyOaMenuItemFragment.getInstance(this, datas, iMemuItemClick);
        menuItemFragment.setSpanCount(4);
        getSupportFragmentManager().beginTransaction().replace(R.id.info_menu, menuItemFragment).commit();
    }
}

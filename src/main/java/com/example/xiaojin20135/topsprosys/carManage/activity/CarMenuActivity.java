/*
 * Management hub for one car. The car is passed in as the serializable "map". initView builds the
 * menu grid from CarManageMenuHelp entries, gives each entry the same icon, and shows them in four
 * columns. A tap forwards the car map to the screen matching the entry's "code". Two of the codes
 * open a car-specific list in ToaContentActivity. The toolbar item opens CarManageDetailActivity
 * for the same car.
 */
package com.example.xiaojin20135.topsprosys.carManage.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.menuitem.listener.IMemuItemClick;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.baseFragment.MyOaMenuItemFragment;
import com.example.xiaojin20135.topsprosys.carManage.help.CarManageMenuHelp;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaContentActivity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * 单台车辆（"map"）的管理菜单：出车记录、油卡充值、保养、维修、事故处理，过户与现金加油记录；菜单“车辆信息”查看车辆详情
 */
public class CarMenuActivity extends ToolBarActivity {
    private MyOaMenuItemFragment menuItemFragment;
    private List<Map<String, Object>> datas;
    /**
     * The car record from the intent. It is forwarded as "map" by every branch of the menu and by
     * the toolbar item.
     */
    private Map map;

    /**
     * The position is looked up in datas, so it must come from the same list passed to the
     * fragment. A code matching no case does nothing.
     */
    private IMemuItemClick iMemuItemClick = new IMemuItemClick() {
        @Override
        public void itemClick(int pos) {
            String code = CommonUtil.isDataNull(datas.get(pos), "code");
            Bundle bundle = new Bundle();
            bundle.putSerializable("map", (Serializable) map);
            switch (code) {
                case CarManageMenuHelp.CodeName.YWCarExitRecord:
                    bundle.putString("carno", CommonUtil.isDataNull(map, "carno"));
                    // The id is turned into a plain integer string, so 12.0 gives "12".
                    // setScale(0) without a rounding mode throws ArithmeticException if the value
                    // has a non-zero fraction, such as 12.5.
                    bundle.putString("carid", new BigDecimal(CommonUtil.isBigDecimalNull(map, "id")).setScale(0).toPlainString());
                    canGo(CarManageRecordActivity.class, bundle);
                    break;
                case CarManageMenuHelp.CodeName.YWCarCardChargingApply:
                    canGo(CarOilRecordActivity.class, bundle);
                    break;
                case CarManageMenuHelp.CodeName.YWCarMaintenanceApply:
                    canGo(CarMaintenanceApplyActivity.class, bundle);
                    break;
                case CarManageMenuHelp.CodeName.YWCarRepairmentApply:
                    canGo(CarRepairApplyActivity.class, bundle);
                    break;
                case CarManageMenuHelp.CodeName.YWCarAccidentRecord:
                    canGo(CarAccidentRecordActivity.class, bundle);
                    break;
                case CarManageMenuHelp.CodeName.YWCarTransferApply:
                    showCarList("carTransferApplyList", bundle);
                    break;
                case CarManageMenuHelp.CodeName.YW_CAR_CASH_REFUELING_APPLY:
                    showCarList("carCashOilRecorder", bundle);
                    break;
                default:
                    break;
            }
        }
    };

    /** The car's records of one kind (ToaContentRecycleFragment's car lists, which read "carid"). */
    private void showCarList(String subCodeName, Bundle bundle) {
        bundle.putString("subCodeName", subCodeName);
        bundle.putString("subTitle", CommonUtil.isDataNull(map, "carno"));
        // The id is formatted the same way as in the exit-record branch, with the same restriction
        // on fractional ids.
        bundle.putString("carid", new BigDecimal(CommonUtil.isBigDecimalNull(map, "id")).setScale(0).toPlainString());
        canGo(ToaContentActivity.class, bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.toa_activity_main;
    }

    @Override
    protected void loadData() {
        // initView reads map for its title, so this assignment has to happen first.
        map = (Map) getIntent().getSerializableExtra("map");
    }

    @Override
    protected void initView() {
        setTitleText(CommonUtil.isDataNull(map, "carno"));
        datas = CarManageMenuHelp.MENU_HELP.makeMenus(0, this);
        // Each menu entry is changed in place; every entry gets the same icon under "image".
        for (Map<String, Object> entry : datas) {
            entry.put("image", R.mipmap.index_carmanage); // the menu grid draws an icon; CarManageMenuHelp gives none
        }
        menuItemFragment = MyOaMenuItemFragment.getInstance(this, datas, iMemuItemClick);
        // Four columns.
        menuItemFragment.setSpanCount(4);
        // The fragment replaces whatever is in the info_menu container.
        getSupportFragmentManager().beginTransaction().replace(R.id.info_menu, menuItemFragment).commit();
    }

    @Override
    protected void initEvents() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        // The menu's first item is renamed; onOptionsItemSelected recognises it by the
        // menu_item_common_title id.
        menu.getItem(0).setTitle("车辆信息");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_common_title) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("map", (Serializable) map);
            canGo(CarManageDetailActivity.class, bundle);
        }
        // The super result is returned even when the detail screen was opened.
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Shows the OA home screen as a four-column grid of menu items and opens the screen that matches
 * the tapped item's code. initMenu builds the menu maps from OaMenuHelp, using the
 * pending-document count passed in the launching intent, and stores them in datas. It then hands
 * the list and the click listener to MyOaMenuItemFragment, which goes into the info_menu
 * container. Both the listener and updateMenusCount read datas, so they depend on onCreate having
 * run initMenu first.
 */
package com.example.xiaojin20135.topsprosys.toa.activity;

import android.net.Uri;
import android.os.Bundle;

import com.example.xiaojin20135.basemodule.menuitem.listener.IMemuItemClick;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.H5WebViewActivity;
import com.example.xiaojin20135.topsprosys.activity.MyToolBarActivity;
import com.example.xiaojin20135.topsprosys.baseFragment.MyOaMenuItemFragment;
import com.example.xiaojin20135.topsprosys.carManage.activity.CarListActivity;
import com.example.xiaojin20135.topsprosys.toa.help.OaMenuHelp;
import com.example.xiaojin20135.topsprosys.util.SpUtils;

import java.util.List;
import java.util.Map;

/**
 * OA首页
 *
 */


public class ToaMainActivity extends MyToolBarActivity {

    /**
     * Set only by initMenu and stays null before it, which is why updateMenusCount checks it
     * before refreshing.
     */
    protected MyOaMenuItemFragment menuItemFragment;
    /**
     * The same list object is given to the fragment, so a click position indexes it directly; each
     * map carries at least code, title and a count.
     */
    protected List<Map<String,Object>> datas;
    /** FragMenu单击事件 */
    private IMemuItemClick iMemuItemClick = new IMemuItemClick() {
        @Override
        public void itemClick(int position) {
            // A missing or null code or title becomes an empty string, which reaches the default
            // branch and opens nothing.
            Bundle bundle = new Bundle();
            Map map = datas.get(position);
            String code = map.containsKey("code") && map.get("code") != null ? map.get("code").toString() : "";
            String title = map.containsKey("title") && map.get("title") != null ? map.get("title").toString() : "";
            // 页面参数,名称,代码名称
            bundle.putString("codeName", code);
            bundle.putString("title", title);
            // The sub keys repeat the top-level code and title, so the target screens receive the
            // same values under both names.
            bundle.putString("subCodeName", code);
            bundle.putString("subTitle", title);
            // Several codes share a target screen, and that screen tells them apart by the
            // codeName placed in the bundle.
            switch (code) {
                case "indexDealHistory":// 审批记录
                    canGo(ToaApproveListActivity.class, bundle);
                    break;
                case "indexApprovalList":// 移动审批
                    canGo(ToaApproveListActivity.class, bundle);
                    break;
                case "indexCarManage":// 车辆管理
                // These cases fall through to one submodule screen.
                case "indexMealInfo":
                case "indexRenting":
                case "indexPresent":
                case "indexPurchase":
                case "indexGoods":
                case "indexFactoryAttendance":
                    canGo(ToaSubmoduleActivity.class, bundle);
                    break;
                case "indexExpressApply":// 快递-寄件申请
                    canGo(SendApplyActivity.class, bundle);
                    break;
                case "indexIPGuard":// 解密申请
                    canGo(DecryptionApplyActivity.class, bundle);
                    break;
                case "indexRentCar":// 租车申请
                    canGo(RentCarApplyActivity.class, bundle);
                    break;
                case "indexYWCar":
                    canGo(CarListActivity.class, bundle);
                    break;
                case "indexParkMaintenance":
                    canGo(MaintainceActivity.class, bundle);
                    break;
                case "indexEnterPark":
                    canGo(EnterParkApplyActivity.class,bundle);
                    break;
                // These codes all open the generic content screen.
                case "indexPassengerTicket":
                case "indexHotel":
                case "indexCar":
                case "indexDormitory":
                case "indexBoardroom":
                case "indexStamp":
                case "indexStampApply":
                case "indexStaffDormitoryApply":
                    canGo(ToaContentActivity.class, bundle);
                    break;
                case "indexSscCdmcDoc":
                    // h5webContent文件访问菜单
                    String parentid = SpUtils.getString("mobileCdmcSscParentid", "1000");
                    String title1 = SpUtils.getString("mobileCdmcSscParentname", "");
                    // Both values pass through Uri.encode, so a name such as "A&B" becomes "A%26B"
                    // and does not split the query string.
                    bundle.putString("url", OaMenuHelp.indexSscCdmcDocUrl
                            + "?qry_parentid=" + Uri.encode(parentid) + "&title=" + Uri.encode(title1));
                    canGo(H5WebViewActivity.class, bundle);

                    break;
                // Any code not listed here is ignored.
                default:
                    break;
            }
        }
    };
    /**
     * 更新菜单消息
     *
     * @param code
     * @param count
     */
    @Override
    public void updateMenusCount(String code, int count) {
        // Only the first map whose trimmed code equals the trimmed argument is updated, and the
        // method then returns. If no map matches, or datas is still null, nothing changes.
        if (datas != null) {
            for (Map map : datas) {
                if (code.trim().equals(map.get("code").toString().trim())) {
                    // Overwrites the previous count. The whole list is then pushed back into the
                    // fragment so the grid shows the new number.
                    map.put("count", count);
                    if (menuItemFragment != null) {
                        menuItemFragment.setDatas(datas);
                        menuItemFragment.updataInfo();
                    }
                    return;
                }
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title and menu are set up only after the base class has finished its own creation.
        super.onCreate(savedInstanceState);
        setTitleText(R.string.indexToaMobile);
        initMenu();
    }



    private void initMenu() {
        int count = 0;
        // When there are no extras the count stays 0, and Bundle.getInt also returns 0 for a
        // missing key.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // 菜单未处理单据数目
            count = bundle.getInt("count");
        }
        // 列表界面菜单初始化
        datas = OaMenuHelp.MENU_HR_HELP.makeMenus(count,this);

        // 实例化菜单项fragment,并设置条目点击监听器
        menuItemFragment = MyOaMenuItemFragment.getInstance(this,datas,iMemuItemClick);

        // 设置条目数量
        menuItemFragment.setSpanCount(4);
        // 添加fragment
        getSupportFragmentManager().beginTransaction().replace(R.id.info_menu,menuItemFragment).commit();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.toa_activity_main;
    }
}

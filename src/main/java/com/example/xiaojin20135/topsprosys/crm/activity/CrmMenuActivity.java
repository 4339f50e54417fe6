/*
 * Shows the CRM second-level menu as a four-column grid and sends each tapped entry to its screen.
 * initMenu builds the entries with CrmMenuHelp from the "count" extra and places a
 * MyOaMenuItemFragment that reports taps to iMemuItemClick. That listener switches on the entry's
 * code: the two approval entries open MyApproveListActivity, the document entry opens
 * CrmSubmoduleActivity, and the repair entry opens a choice dialog. updateMenusCount writes a new
 * count into the shared datas list and pushes the list back to the fragment.
 */
package com.example.xiaojin20135.topsprosys.crm.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.xiaojin20135.basemodule.menuitem.listener.IMemuItemClick;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.MyToolBarActivity;
import com.example.xiaojin20135.topsprosys.activity.common.MyApproveListActivity;
import com.example.xiaojin20135.topsprosys.baseFragment.MyOaMenuItemFragment;
import com.example.xiaojin20135.topsprosys.crm.util.CrmMenuHelp;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Crm 二级菜单
 */
public class CrmMenuActivity extends MyToolBarActivity {

    /**
     * Menu entries shared by the fragment, the click listener (which indexes them by position) and
     * updateMenusCount.
     */
    protected List<Map<String, Object>> datas;

    protected MyOaMenuItemFragment menuItemFragment;
    /**
     * Repair-type dialog, assigned in initDialog and dismissed by its own click listeners.
     */
    AlertDialog dialog;

    private IMemuItemClick iMemuItemClick = new IMemuItemClick() {

        @Override
        public void itemClick(int position) {
            Bundle bundle = new Bundle();
            Map<String, Object> item = datas.get(position);
            String codeName = "";
            String title = "";
            // An entry without a code or title falls back to ""; an empty code matches no case, so
            // the tap does nothing.
            if (item.containsKey("code") && item.get("code") != null) {
                codeName = item.get("code").toString();
            }
            if (item.containsKey("title") && item.get("title") != null) {
                title = item.get("title").toString();
            }
            bundle.putString("codeName", codeName);
            bundle.putString("title", title);
            // subCodeName and subTitle keep the entry's own code and title, because the approval
            // cases below overwrite codeName.
            bundle.putString("subCodeName", codeName);
            bundle.putString("subTitle", title);

            //  CRM 二级菜单的 跳转接口
            switch (codeName) {
                case "indexCrmApprove":
                    //审批
                    bundle.putString("codeName", "indexCrm");
                    bundle.putBoolean("option", false);
                    bundle.putBoolean("approve", false);
                    canGo(MyApproveListActivity.class, bundle);
                    break;
                case "indexCrmUnapprove":
                    //待办
                    bundle.putString("codeName", "indexCrm");
                    bundle.putBoolean("option", false);
                    bundle.putBoolean("approve", true);
                    canGo(MyApproveListActivity.class, bundle);
                    break;
                case "indexOrderList":
                    //我的单据
                    bundle.putString("title", "我的单据");
                    canGo(CrmSubmoduleActivity.class, bundle);
                    break;
                case "indexRepair":
                    //弹出返修类型选择  根据结果进行跳转
                    initDialog();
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
        setTitleText(R.string.indexCrmMobile);
        initMenu();
    }

    //CRM 内部跳转的一级菜单显示和展示方式
    private void initMenu() {
        Bundle bundle = getIntent().getExtras();
        // Without extras the count is 0, and the value is passed to makeMenus unchanged.
        int count = 0;
        if (bundle != null) {
            count = bundle.getInt("count");
        }
        datas = CrmMenuHelp.MENU_HELP.makeMenus(count, this);
        menuItemFragment = MyOaMenuItemFragment.getInstance(this, datas, iMemuItemClick);
        menuItemFragment.setSpanCount(4);
        // replace puts the grid into info_menu and drops any fragment already there.
        getSupportFragmentManager().beginTransaction().replace(R.id.info_menu, menuItemFragment).commit();
    }

    /**
     * The two choices open FanXiuApplyActivity with type "1" from the shichang_click view or type
     * "2" from the biaochang_click view, then close the dialog.
     */
    private void initDialog() {
        View v = getLayoutInflater().inflate(R.layout.dialog_fanxiu, null);

        RelativeLayout sc_click = (RelativeLayout) v.findViewById(R.id.shichang_click);
        RelativeLayout bc_click = (RelativeLayout) v.findViewById(R.id.biaochang_click);

        sc_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("codeName", "indexOrderList");
                bundle.putString("title", "返修申请");
                bundle.putString("type", "1");
                canGo(FanXiuApplyActivity.class, bundle);
                // dialog is assigned by show() below; these listeners run only after the dialog is
                // visible, so the field is set by then.
                dialog.dismiss();
            }
        });
        bc_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入 标查申请界面
                Bundle bundle = new Bundle();
                bundle.putString("codeName", "indexOrderList");
                bundle.putString("title", "返修申请");
                bundle.putString("type", "2");
                canGo(FanXiuApplyActivity.class, bundle);
                dialog.dismiss();
            }
        });

        // show() builds the dialog, displays it and returns it, which is what lets the listeners
        // above dismiss it.
        dialog = new android.support.v7.app.AlertDialog.Builder(this).setView(v).show();
        //去掉dialog的背景色
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /*刷新一级菜单显示*/
    @Override
    public void updateMenusCount(String code, int count) {
        // Before initMenu has run, datas is null and the update is ignored.
        if (datas != null) {
            Iterator<Map<String, Object>> iterator = datas.iterator();
            while (iterator.hasNext()) {
                Map<String, Object> map = iterator.next();
                // Codes are compared after trimming, and every entry must have a non-null code;
                // only the first match is updated before the loop stops.
                if (code.trim().equals(map.get("code").toString().trim())) {
                    map.put("count", count);
                    if (menuItemFragment != null) {
                        // The fragment is given the same list back and told to redraw, so the new
                        // count appears at once.
                        menuItemFragment.setDatas(datas);
                        menuItemFragment.updataInfo();
                    }
                    break;
                }
            }
        }
    }

}

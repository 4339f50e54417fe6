/*
 * Shows a grid of product-price functions and opens the screen that matches the tapped item.
 * onCreate reads the codeName and title extras and then calls initMenu. initMenu gets the item
 * maps from ProductMenuHelp and shows them in a MyOaMenuItemFragment. The click listener reads
 * "code" and "title" from the tapped map to choose the next activity. updateMenusCount rewrites
 * one item's "count" in the same shared list and makes the fragment redraw.
 */
package com.example.xiaojin20135.topsprosys.productPrice;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.example.xiaojin20135.basemodule.menuitem.listener.IMemuItemClick;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.MyToolBarActivity;
import com.example.xiaojin20135.topsprosys.baseFragment.MyOaMenuItemFragment;
import com.example.xiaojin20135.topsprosys.productPrice.ProductMenuHelp.CodeName;
import com.example.xiaojin20135.topsprosys.util.MyCache;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ProductMenuActivity extends MyToolBarActivity {

    protected MyOaMenuItemFragment menuItemFragment;
    private String codeName, title;
    protected List<Map<String, Object>> datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * 拿到传递过来的参数----code , title
         */
        codeName = getIntent().getStringExtra("codeName");
        // The title extra becomes the toolbar text. codeName is kept so every menu click can pass
        // it on.
        title = getIntent().getStringExtra("title");
        setTitleText(title);
        initMenu();
    }

    private void initMenu() {
        // When the intent has no extras, or no "count" key, only indexBiApproval shows a badge and
        // it starts at 0.
        int count = 0;
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            count = bundle.getInt("count");
        }
        // makeMenus returns the enum's own list field, so datas is that shared list. Each later
        // makeMenus call clears and refills it under this activity.
        datas = ProductMenuHelp.MENU_product_HELP.makeMenus(count, this);
        menuItemFragment = MyOaMenuItemFragment.getInstance(this, datas, iMemuItemClick);
        // Lays the menu items out in rows of four.
        menuItemFragment.setSpanCount(4);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.info_menu, menuItemFragment).commit();
    }

    private IMemuItemClick iMemuItemClick = new IMemuItemClick() {
        @Override
        public void itemClick(int position) {
            // code and title default to "" when a map lacks the key or holds null. That keeps
            // switch(code) from being handed a null, which would throw.
            String code = "";
            String title = "";
            Bundle bundle = new Bundle();
            Map<String, Object> map = datas.get(position);
            if (map.containsKey("code") && map.get("code") != null) {
                code = map.get("code").toString();
            }
            if (map.containsKey("title") && map.get("title") != null) {
                title = map.get("title").toString();
            }
            bundle.putString("codeName", code);
            bundle.putString("title", title);
            // Carries both the tapped item's code and the code this menu was opened with.
            bundle.putCharSequenceArray("updateDateCode", new String[]{code, codeName});
            switch (code) {
                // Both approval entries open the same list screen; the isUnApproval flag tells it
                // whether to show pending or past items.
                case CodeName.indexBiApproval:
                    bundle.putBoolean("isUnApproval", true);
                    canGo(ProductUnApproveListActivity.class, bundle);
                    break;
                case CodeName.indexBiApprovalHistory:
                    bundle.putBoolean("isUnApproval", false);
                    canGo(ProductUnApproveListActivity.class,bundle);
                    break;
                case CodeName.indexProductPrice:
                    // Overwrites codeName with the cached display text for this code. The target
                    // screen uses that text as its title.
                    bundle.putString("codeName",MyCache.getInstance().getString(CodeName.indexProductPrice));
                    canGo(ProductTabActivity.class, bundle);
                    break;
                //个人查询
                case CodeName.indexQuotationQuery:
                    bundle.putString("codeName",MyCache.getInstance().getString(CodeName.indexQuotationQuery));
                    canGo(ProductMyqueryListActivity.class, bundle);
                    break;
                //票据
                case CodeName.indexBillReceipt:
                    bundle.putString("codeName",MyCache.getInstance().getString(CodeName.indexBillReceipt));
                    canGo(ReceiptInvoiceActivity.class, bundle);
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
    public void updateMenusCount(String code, int count) {
        if (datas != null) {
            Map<String, Object> map;
            for (Iterator<Map<String, Object>> it = datas.iterator(); it.hasNext(); ) {
                map = it.next();
                if (code.trim().equals(map.get("code").toString().trim())) {
                    map.put("count", count);
                    if (menuItemFragment != null) {
                        // The fragment is given the list again before it redraws, so it shows the
                        // new count.
                        menuItemFragment.setDatas(datas);
                        menuItemFragment.updataInfo();
                    }
                    return;
                }
            }
        }
    }

}

/*
 * Shows the top-level menu of this module as a four-column grid and opens the screen that matches
 * a tapped entry. initMenu builds the entries from IscHelp, using a count passed in the intent,
 * and places them in MyOaMenuItemFragment. The same datas list is shared by the click listener,
 * which reads each entry's code and title, and by updateMenusCount, which writes new badge counts
 * into it and refreshes the fragment.
 */
package com.example.xiaojin20135.topsprosys.isc;

import android.os.Bundle;

import com.example.xiaojin20135.basemodule.menuitem.listener.IMemuItemClick;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.MyToolBarActivity;
import com.example.xiaojin20135.topsprosys.baseFragment.MyOaMenuItemFragment;
import com.example.xiaojin20135.topsprosys.isc.help.IscHelp;

import java.util.List;
import java.util.Map;

public class IscMenuActivity extends MyToolBarActivity {
    protected MyOaMenuItemFragment menuItemFragment;
    /**
     * The menu entries as maps with at least code and title keys. The click handler and the count
     * updater both index into this list, so it must match the fragment's order.
     */
    protected List<Map<String, Object>> datas;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen title comes from the title extra supplied by whoever opened this menu.
        setTitleText(getIntent().getStringExtra("title"));
        this.initMenu();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.toa_activity_main;
    }

    private void initMenu() {
        int count = 0;
        Bundle b = getIntent().getExtras();
        // With no extras the count stays 0; Bundle.getInt also returns 0 when the key is absent.
        if (b != null) {
            count = b.getInt("count");
        }

        this.datas = IscHelp.ISC_HELP.makeMenus(count, this);

        this.menuItemFragment = MyOaMenuItemFragment.getInstance(this, this.datas, this.iMemuItemClick);
        // Lays the menu out four entries per row.
        this.menuItemFragment.setSpanCount(4);

        this.getSupportFragmentManager().beginTransaction().replace(R.id.info_menu, this.menuItemFragment).commit();
    }

    /**
     * Field initializers run during construction, so this listener already exists when onCreate
     * passes it to the fragment in initMenu.
     */
    private IMemuItemClick iMemuItemClick = new IMemuItemClick() {
        @Override
        public void itemClick(int position) {
            final Bundle b = new Bundle();
            final Map map = IscMenuActivity.this.datas.get(position);
            // 获得code
            String code = map.containsKey("code") && map.get("code") != null ? map.get("code").toString() : "";
            // 获得title
            String title = map.containsKey("title") && map.get("title") != null ? map.get("title").toString() : "";

            b.putString("codeName", code);
            b.putString("title", title);
            // The code and title are sent under two key pairs each, because the target screens
            // read either codeName/title or subCodeName/subTitle.
            b.putString("subCodeName", code);
            b.putString("subTitle", title);


            // An empty or unlisted code matches no case, so the tap does nothing.
            switch (code) {
                case "indexIscApproval":
                    b.putString("isApprove", "1");
                    b.putString("state", "1");
                    IscMenuActivity.this.canGo(IscApproveListActivity.class, b);
                    break;
                case "indexIscApprovalHistory":
                    b.putString("state", "2,3,8");
                    // The history view asks for several states at once as a comma-separated list,
                    // while the pending view passes a single state with isApprove "1".
                    b.putString("isApprove", "0");
                    IscMenuActivity.this.canGo(IscApproveListActivity.class, b);
                    break;
                case "indexISCSubmit":
                    IscMenuActivity.this.canGo(IscSubmitModuleActivity.class, b);
                    break;
            }
        }
    };

    @Override
    public void updateMenusCount(final String code, final int count) {
        if (this.datas != null) {
            for (final Map m : this.datas) {
                if (code.trim().equals(m.get("code").toString().trim())) {
                    m.put("count", count);
                    if (IscMenuActivity.this.menuItemFragment != null) {
                        IscMenuActivity.this.menuItemFragment.setDatas(IscMenuActivity.this.datas);
                        IscMenuActivity.this.menuItemFragment.updataInfo();
                    }
                    return;
                }

            }
        }
    }

}

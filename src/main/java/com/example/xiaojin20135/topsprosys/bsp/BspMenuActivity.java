/*
 * Shows the BSP menu as a four-column grid and opens the matching screen when an entry is tapped.
 * initMenu reads the optional "count" extra, asks BspHelp.BSP_HELP.makeMenus for the permitted
 * entries and hands that list to a MyOaMenuItemFragment placed in R.id.info_menu. The click
 * listener looks the tapped position up in the same list and routes by its code. updateMenusCount
 * edits a count in that list and pushes it back to the fragment.
 */
package com.example.xiaojin20135.topsprosys.bsp;

import android.os.Bundle;

import com.example.xiaojin20135.basemodule.menuitem.listener.IMemuItemClick;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.H5WebViewActivity;
import com.example.xiaojin20135.topsprosys.activity.MyToolBarActivity;
import com.example.xiaojin20135.topsprosys.baseFragment.MyOaMenuItemFragment;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.List;
import java.util.Map;

public class BspMenuActivity extends MyToolBarActivity {


    protected MyOaMenuItemFragment menuItemFragment;
    protected List<Map<String,Object>> datas;
    /**
     * Looks the entry up by position in datas, which is the list handed to the fragment, so
     * positions agree; a missing or null code or title falls back to an empty string, and an empty
     * code matches no case, so nothing opens.
     */
    private IMemuItemClick iMemuItemClick = new IMemuItemClick() {
        @Override
        public void itemClick(int position) {

            Bundle bundle = new Bundle();
            Map<String,Object> map = datas.get(position);
            String code = "";
            String title = "";
            if(map.containsKey("code")&&map.get("code")!=null){
                code=map.get("code").toString();
            }
            if(map.containsKey("title")&&map.get("title")!=null){
                title=map.get("title").toString();
            }


            // The same code and title are sent under both the module keys and the submodule keys.
            bundle.putString("codeName",code);
            bundle.putString("title",title);
            bundle.putString("subCodeName",code);
            bundle.putString("subTitle",title);

            // Both approval codes open BspApproveListActivity and differ only in the isApprove
            // flag and the state filter string; the three suggestion codes open H5WebViewActivity
            // with a page path under RetroUtil.H5app.
            switch (code){
                case BspHelp.CodeName.indexBspApproval:
                    bundle.putString("isApprove","1");
                    bundle.putString("state","1");
                    canGo(BspApproveListActivity.class,bundle);
                    break;
                case BspHelp.CodeName.indexBspApprovalHistory:
                    bundle.putString("state","2,3,8");
                    bundle.putString("isApprove","0");
                    canGo(BspApproveListActivity.class,bundle);

                    break;
                case BspHelp.CodeName.indexBspAboutMySug://我的建议

                    bundle.putString("url", RetroUtil.H5app+"/ltc/mySug");
                    canGo(H5WebViewActivity.class,bundle);
                    break;
                case BspHelp.CodeName.indexBspAboutAllSug://提议建议

                    bundle.putString("url", RetroUtil.H5app+"/ltc/allSug");
                    canGo(H5WebViewActivity.class,bundle);
                    break;
                case BspHelp.CodeName.indexBspSugAllList:

                    bundle.putString("url", RetroUtil.H5app+"/ltc/allManagerSug");
                    canGo(H5WebViewActivity.class,bundle);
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
        setTitleText(getIntent().getStringExtra("title"));
        initMenu();

    }

    private void initMenu(){


        // Without extras the approval badge starts at 0; bundle.getInt also returns 0 when the key
        // is absent.
        Bundle bundle = getIntent().getExtras();
        int count = 0;

        if(bundle!=null){
            count = bundle.getInt("count");
        }

        // datas is the list object held by the BspHelp enum, so a later makeMenus call elsewhere
        // refills this same list.
        datas = BspHelp.BSP_HELP.makeMenus(count,this);
        menuItemFragment = MyOaMenuItemFragment.getInstance(this, datas, iMemuItemClick);
        menuItemFragment.setSpanCount(4);
        getSupportFragmentManager().beginTransaction().replace(R.id.info_menu, menuItemFragment).commit();
    }

    /**
     * Updates the badge of the first entry whose trimmed code equals the given code, then resends
     * the list and refreshes the fragment; no match leaves everything unchanged.
     */
    @Override
    public void updateMenusCount(String code, int count) {

        if(datas!=null){
            for(Map<String,Object> map:datas){

                if(code.trim().equals(map.get("code").toString().trim())){
                    map.put("count",count);
                    if(menuItemFragment!=null){
                        menuItemFragment.setDatas(datas);
                        menuItemFragment.updataInfo();
                    }
                    break;
                }
            }
        }
    }


}

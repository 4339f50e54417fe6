/*
 * Builds a tabbed screen with one ProductPriceListFragment for each business department returned
 * by a remote list query. onCreate calls tryTo, and the response arrives in bi_rqsQuery_list, the
 * callback named by string. That method takes the "businessDeptList" array, and showData turns
 * each entry into a tab title and a fragment carrying its code and name, then hands both lists to
 * showTap. A failed request shows the server's message as a toast. The options menu opens
 * ProductListActivity for filtering and passes the screen title on.
 */
package com.example.xiaojin20135.topsprosys.productPrice;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.plm.activity.MyTabActivity;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.basemodule.view.others.BaseToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductTabActivity extends MyTabActivity {

    private List<Map> listDataMap;
    private Map map;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private String oldTime = "";
    private String messageTime = "";
    private String role = "2";
    /**
     * showData only appends to this list, so titles stay in response order after any entries added
     * earlier.
     */
    List<Map> titlesArr = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Cleared before tryTo, so the request made just below runs with this flag off.
        isShowProgressDialog = false;
        setTitleText(getIntent().getStringExtra("codeName"));
        setTabMode(0);
        tryTo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plm_list;
    }

    /**
     * Asks for the first page of 30 published entries, sorted by marketproductname descending,
     * with the code and name filters left blank.
     */
    private void tryTo(){
        Map param =new HashMap();
        param.put("page","1");
        param.put("rows","30");
        param.put("sidx","marketproductname");
        param.put("sord","desc");
        param.put("ispublish","1");
        param.put("qry_code","");
        param.put("qry_name","");
        tryToGetData(RetroUtil.BASBIEURL + RetroUtil.bi_rqsQuery_list, "bi_rqsQuery_list", param);
    }

    public void bi_rqsQuery_list(ResponseBean re){
        // If the response has no "businessDeptList", rows is null and showData throws
        // NullPointerException on size().
        List<Map> rows = (List<Map>) re.getDataMap().get("businessDeptList");
        showData(rows);
    }

    @Override
    public void requestError(ResponseBean responseBean) {
        BaseToast.showNOrmalToast(ProductTabActivity.this,responseBean.getActionResult().getMessage());
    }
    private void showData(List<Map> result) {
        // Both loops walk the same list in the same order, so tab title i and fragment i always
        // describe the same department; Id is left blank.
        for (int i = 0; i < (result.size()); i++) {
            Map<String, String> map;
            map= new HashMap<>();
            map.put("Id","");
            map.put("title", (String) result.get(i).get("name"));
            titlesArr.add(map);
        }

        for (int i = 0; i < (result.size()); i++) {
            ProductPriceListFragment allApprovalFragment = ProductPriceListFragment.getInstance(ProductTabActivity.this);
            Bundle bundle = new Bundle();
            // Each fragment gets its department's code and name through its arguments.
            bundle.putString("code",(String) result.get(i).get("code"));
            bundle.putString("name",(String) result.get(i).get("name"));
            allApprovalFragment.setArguments(bundle);
            fragments.add(allApprovalFragment);
        }

        showTap(titlesArr, fragments);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        // The inflated menu's first item is relabelled as the filter entry.
        menu.getItem(0).setTitle("筛选");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the filter item is handled here; every item still goes on to the superclass.
        if (item.getItemId()==R.id.menu_item_common_title){
            Bundle bundle = new Bundle();
            bundle.putString("codeName",getIntent().getStringExtra("codeName"));
            canGo(ProductListActivity.class,bundle);
        }
        return super.onOptionsItemSelected(item);
    }

}

/*
 * Shows one product's header fields and a seven-item menu of its sections, and marks the sections
 * that have pending changes. loadData takes the product map from the launching intent and derives
 * the ids. It turns the per-product title string held in SpUtils into update icons in countArr,
 * which initMenu then copies into the adapter rows. updateCount removes a title from that string
 * and resets the matching row; once no known title is left, it drops the product from the
 * modified-id list and broadcasts a refresh. A local broadcast receiver lets other screens call
 * updateCount while this activity lives, and tapping the mobile number asks for the call
 * permission before dialing.
 */
package com.example.xiaojin20135.topsprosys.plm.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.BaseRecyclerActivity;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.SpUtils;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ProductInfoActivity extends BaseRecyclerActivity {
    @BindView(R.id.product_name_TV)
    TextView product_name_TV;
    @BindView(R.id.product_state_TV)
    TextView product_state_TV;
    @BindView(R.id.product_manage_TV)
    TextView product_manage_TV;
    @BindView(R.id.product_mobile_TV)
    TextView product_mobile_TV;

    /**
     * One map per menu row with keys code, image, title and count; updateMenusCount changes these
     * maps in place, and the adapter shows the change after notifyDataSetChanged.
     */
    List<Map<String, Object>> datas;// 适配器数据
    /**
     * imagesArr, codeArr, titleArr and updateArr are parallel arrays indexed by menu position 0 to
     * 6, and initMenu and itemClick read them with the same index.
     */
    int[] imagesArr = new int[]{R.mipmap.product_info, R.mipmap.product_summary, R.mipmap.product_time_schedule, R.mipmap.market_survey, R.mipmap.version_control, R.mipmap.product_advantage, R.mipmap.product_tech_file};
    String[] codeArr = new String[]{"product_info", "product_summary", "product_time_schedule", "market_survey", "version_control", "product_advantage", "product_tech_file"};
    int[] titleArr = new int[]{R.string.product_info, R.string.product_summary, R.string.product_time_schedule, R.string.market_survey, R.string.version_control, R.string.product_advantage, R.string.product_tech_file};
    /**
     * Titles as they appear in the per-product title string; itemClick passes the entry for a
     * position to updateCount, and updateCount's keep-or-clear check tests for these same strings.
     */
    String[] updateArr = new String[]{"产品简介", "产品规划", "时间节点与进度", "市场调研及销售策划变更", "软硬件版本", "行业优势", "PlmProductPlan_YYSC"};

    /**
     * Holds an image resource per row, not a number: loadData writes R.mipmap.update for rows with
     * pending changes and MyHolder shows it on tv_count, while 0 means no marker.
     */
    int[] countArr = new int[]{0,0, 0, 0, 0, 0, 0};

    /**
     * Product record from the launching intent; loadData replaces this empty map, showData reads
     * it, and itemClick forwards it whole to ProductContentActivity.
     */
    Map map = new HashMap();
    private String productId = "";
    private String productName = "";
    private String productManagerId = "";
    /**
     * Working copy of the stored '*'-separated list of modified product entries, loaded in
     * loadData and rewritten by updateCount.
     */
    private String newModifiedProductIds = "";

    // 接收请求数据（发送到这个广播的数据）
    private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // title and code come from the sender's extras; if one is absent, getString yields
            // null and updateCount gets null.
            if (intent.getAction().equals("topscomm.topprosys.updatePlmFile")) {
                Bundle b = intent.getExtras();
                String title = b.getString("title");
                String code = b.getString("code");
                updateCount(title, code);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置标题
        setTitleText(R.string.product_detail);
        // 初始化菜单显示
        initMenu();
        // 显示数据
        showData();
        // 注册更新提醒广播
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("topscomm.topprosys.updatePlmFile");
        // Registered through LocalBroadcastManager, so only broadcasts sent within this process
        // reach it; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                mRefreshBroadcastReceiver, myIntentFilter);
    }


    private void showData() {
        product_name_TV.setText(CommonUtil.getTrimString(map, "ProductName"));
        product_state_TV.setText(CommonUtil.getTrimString(map, "Name"));
        product_manage_TV.setText(CommonUtil.getTrimString(map, "ProductManagerName"));
        product_mobile_TV.setText(CommonUtil.getTrimString(map,"ProductManagerMobile"));

        // Dialing goes through requestPermission first because callPhone uses ACTION_CALL, which
        // needs the CALL_PHONE permission.
        product_mobile_TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermission();

            }
        });
    }

   public void callPhone(){
       // Confirms with the number as the message; the positive button places the call directly and
       // the negative button only dismisses the dialog.
       new AlertDialog.Builder(this)
               .setMessage(product_mobile_TV.getText().toString())
               .setPositiveButton("拨打", new DialogInterface.OnClickListener(){
                   public void onClick(DialogInterface dialogInterface, int i){
                       Intent intent1 = new Intent(Intent.ACTION_CALL);//直接拨打
                       // The number is read from the view at tap time, so it is whatever showData
                       // put there.
                       Uri data = Uri.parse("tel:" + product_mobile_TV.getText().toString());
                       intent1.setData(data);
                       startActivity(intent1);
                   }})
               .setNegativeButton("取消",null).show();
    }
    private String[] permissions = new String[]{"android.permission.CALL_PHONE"};
    public void requestPermission(){
            XXPermissions.with(this)
                    .constantRequest()
                    .permission(permissions)
                    .request(new OnPermission() {
                        @Override
                        public void hasPermission(List<String> granted, boolean isAll) {
                            // Calls only when every requested permission was granted; a partial
                            // grant opens the app's permission settings instead.
                            if (isAll == true){
                                callPhone();
                            }else{
                                Toast.makeText(ProductInfoActivity.this,"没有权限无法拨打电话",Toast.LENGTH_SHORT).show();
                                // 当部分权限被拒绝时，跳转系统设置界面开启权限
                                XXPermissions.gotoPermissionSettings(ProductInfoActivity.this);
                            }
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {
                            // Both outcomes end at the settings screen, and only the toast text
                            // differs.
                            if (quick) {//如果被永久拒绝
                                Toast.makeText(ProductInfoActivity.this,"被永久拒绝授权拨打电话，请手动授予权限",Toast.LENGTH_SHORT).show();
                                XXPermissions.gotoPermissionSettings(ProductInfoActivity.this);
                            } else {
                                Toast.makeText(ProductInfoActivity.this,"获取权限失败,请手动授予权限",Toast.LENGTH_SHORT).show();
                                //如果是被拒绝
                                XXPermissions.gotoPermissionSettings(ProductInfoActivity.this);
                            }
                        }
                    });
    }
    /**
     * Rows come from initMenu rather than from paging, so both load hooks do nothing.
     */
    @Override
    protected void loadFirstData() {

    }

    @Override
    protected void loadMoreData() {
    }


    /**
     * Builds one row per position from the parallel arrays, takes each count from countArr as
     * loadData left it, and hands the list to showList.
     */
    private void initMenu() {
        datas = new ArrayList<>();
        for (int i = 0; i < imagesArr.length; i++) {
            Map<String, Object> itemMap = new HashMap<>();
            itemMap.put("code", codeArr[i]);
            itemMap.put("image", imagesArr[i]);
            itemMap.put("title", getResources().getString(titleArr[i]));
            itemMap.put("count", countArr[i]);
            datas.add(itemMap);
        }
        showList(datas);
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.plm_recycle_item_sub_module);// 设置适配器布局ID
        setListType(0, true, false, false);
    }

    @Override
    protected void MyHolder(final BaseViewHolder helper, Object bean) {
        // Each bean is one of the maps built by initMenu; the image and count values are int
        // resource ids, unboxed by the casts.
        Map item = (Map) bean;
        helper.setText(R.id.tv_title, item.get("title").toString());
        helper.setImageResource(R.id.im_icon, (int) item.get("image"));
        helper.setImageResource(R.id.tv_count, (int) item.get("count"));
    }


    /**
     * 条目(点击)事件监听
     *
     * @param position
     */
    @Override
    protected void itemClick(int position) {
        // Only these four positions clear their flag on tap; for positions 1, 3 and 6 the stored
        // title and the marker are left as they are here.
        if (position == 0||position == 2||position == 4||position == 5) {
            updateCount(updateArr[position], codeArr[position]);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("index", position);
        bundle.putString("codeName", codeArr[position]);
        bundle.putString("productId", productId);
        bundle.putString("productName", productName);
        bundle.putString("productManagerId", productManagerId);
        bundle.putString("updateName", updateArr[position]);
        // map came from getSerializableExtra, so the cast holds and the whole record is forwarded.
        bundle.putSerializable("map", (Serializable) map);
        canGo(ProductContentActivity.class, bundle);

    }

    /**
     * Removes title from this product's stored title string and, when a code is given, resets that
     * menu row. Example: stored titles "产品简介行业优势" with title "产品简介" leave "行业优势", which is a known
     * title, so the shortened string is saved. When no known title remains, the key is deleted,
     * the product's entries leave newModifiedProductIds and a refresh is broadcast. A null title
     * skips the removal and runs only the keep-or-clear check.
     */
    private void updateCount(String title, String code) {
        String titles = SpUtils.get("title" + productId, "");
        if (null != title && titles.indexOf(title) > -1){
            // replace drops every occurrence of the title, not just the first.
            titles = titles.replace(title, "");
            // An empty code, as loadData passes for the manager and name change notices, skips the
            // row update because those titles have no menu row.
            if (!"".equals(code)) {
                updateMenusCount(code, 0);
            }
        }
        // The titles tested here include the two change notices that have no menu row, so a
        // pending notice alone keeps the stored string.
        if (titles.indexOf("产品简介") >= 0 || titles.indexOf("产品规划") >= 0 || titles.indexOf("时间节点与进度") >= 0 || titles.indexOf("PlmProductPlan_YYSC") >= 0 || titles.indexOf("市场调研及销售策划变更") >= 0
        || titles.indexOf("软硬件版本") >= 0 || titles.indexOf("行业优势") >= 0||titles.indexOf("产品经理变更") >= 0|| titles.indexOf("产品名称") >= 0){
            SpUtils.save("title" + productId, titles);
        } else {
            SpUtils.remove("title" + productId);
            // Entries are '*'-separated, each with a trailing '*'. Example: "PL1.PS5.P12*PL1.PS5.P34*"
            // for product 12 becomes "PL1.PS5.P34*". An entry matches by its ending ".P"+id, so an
            // entry "...P123" does not match product 12.
            String[] arr = newModifiedProductIds.split("\\*");
            for (int k = 0; k < arr.length; k++) {
                String e1 = arr[k];
                if (e1.endsWith(".P" + productId)) {
                    newModifiedProductIds = newModifiedProductIds.replace(e1 + "*", "");
                }
            }
            SpUtils.putString("newModifiedProductIds", newModifiedProductIds);
            sendUpdateBroadCast();

        }

    }

    /**
     * 更新数量
     *
     * @param code  编码
     * @param count 消息数
     */
    public void updateMenusCount(String code, int count) {
        // Stops at the first row whose trimmed code matches; a code with no row changes nothing
        // and skips the redraw.
        if (datas != null) {
            for (Map<String, Object> item : datas) {
                if (code.trim().equals(item.get("code").toString().trim())){
                    item.put("count", count);
                    rvAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * 加载数据
     */
    @Override
    protected void loadData() {
        map = (Map) getIntent().getSerializableExtra("map");
        // Id and ProductManagerId go through BigDecimal, so a value whose toString uses exponent
        // form, for example "1.2E+3", becomes the plain "1200" used in the keys.
        BigDecimal bigDecimal = new BigDecimal(map.get("Id").toString());
        BigDecimal bigDecimal1 = new BigDecimal(map.get("ProductManagerId").toString());
        productId = bigDecimal.toPlainString();
        productManagerId = bigDecimal1.toPlainString();
        productName = map.get("ProductName").toString();
        newModifiedProductIds = SpUtils.get("newModifiedProductIds", "");
        // The product is flagged when an entry ends with ".P" plus the id followed by the '*'
        // separator, so id 12 does not match an entry for 123.
        if (newModifiedProductIds.indexOf(".P" + productId + "*") > -1) {//需要更新条目
            String titles = SpUtils.get("title" + productId, "");
            // A flagged product with an empty title string gets the marker on row 2,
            // product_time_schedule.
            if ("".equals(titles)) {
                countArr[2] = R.mipmap.update;
            }
            // Stays true only when none of the known titles is found; then the final
            // updateCount(null, "") finds nothing to keep and clears the product from the modified
            // list.
            boolean flagLeaderOrgName = true;
            if (titles.indexOf("产品简介") > -1) {
                countArr[0] = R.mipmap.update;
                flagLeaderOrgName = false;
            }
            if (titles.indexOf("产品规划") > -1) {
                countArr[1] = R.mipmap.update;
                flagLeaderOrgName = false;
            }
            if (titles.indexOf("时间节点与进度") > -1) {
                countArr[2] = R.mipmap.update;
                flagLeaderOrgName = false;
            }
            if (titles.indexOf("市场调研及销售策划变更") > -1) {
                countArr[3] = R.mipmap.update;
                flagLeaderOrgName = false;
            }
            if (titles.indexOf("软硬件版本") > -1) {
                countArr[4] = R.mipmap.update;
                flagLeaderOrgName = false;
            }
            if (titles.indexOf("行业优势") > -1) {
                countArr[5] = R.mipmap.update;
                flagLeaderOrgName = false;
            }
            if (titles.indexOf("PlmProductPlan_YYSC") > -1) {
                countArr[6] = R.mipmap.update;
                flagLeaderOrgName = false;
            }

            // When both change notices are pending, one toast reports both stored values, then the
            // stored values are deleted and each title is cleared through updateCount with an
            // empty code.
            if (titles.indexOf("产品经理变更") > -1 && titles.indexOf("产品名称") > -1) {
                Toast.makeText(ProductInfoActivity.this, "产品经理变更" + SpUtils.get("plmLeader" + productId, "") + "、产品名称变更" + SpUtils.get("plmName" + productId, ""), Toast.LENGTH_LONG).show();
                String update = "";
                if (SpUtils.get("plmLeader" + productId, "").length() > 0) {
                    update = update + "产品经理变更(" + SpUtils.get("plmLeader" + productId, "") + ")";
                } else {
                    update = update + "产品经理变更";
                }

                if (SpUtils.get("plmName" + productId, "").length() > 0) {
                    update = update + "、产品名称变更(" + SpUtils.get("plmName" + productId, "") + ")";
                } else {
                    update = update + "、产品名称变更";
                }

                SpUtils.remove("plmLeader" + productId);
                SpUtils.remove("plmName" + productId);
                updateCount("产品经理变更", "");
                updateCount("产品名称", "");
                flagLeaderOrgName = false;
            } else {
                // Otherwise each notice that is present is shown and cleared on its own.
                if (titles.indexOf("产品经理变更") > -1) {
                    if (SpUtils.get("plmLeader" + productId, "").length() > 0) {
                        Toast.makeText(ProductInfoActivity.this, "产品经理变更(" + SpUtils.get("plmLeader" + productId, "") + ")", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(ProductInfoActivity.this, "产品经理变更", Toast.LENGTH_LONG).show();
                    }
                    SpUtils.remove("plmLeader" + productId);
                    updateCount("产品经理变更", "");
                    flagLeaderOrgName = false;
                }
                if (titles.indexOf("产品名称") > -1) {
                    if (SpUtils.get("plmName" + productId, "").length() > 0) {
                        Toast.makeText(ProductInfoActivity.this, "产品名称变更(" + SpUtils.get("plmName" + productId, "") + ")", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(ProductInfoActivity.this, "产品名称变更", Toast.LENGTH_LONG).show();
                    }
                    SpUtils.remove("plmName" + productId);
                    updateCount("产品名称", "");
                    flagLeaderOrgName = false;
                }
            }
            if (flagLeaderOrgName) {
                //刷新全部
                updateCount(null, "");
            }
        }

        // Same removal as in updateCount, applied to the list of newly created products; the store
        // is saved and a refresh is broadcast once for each matching entry.
        String newCreateIds = SpUtils.getString("newCreateProIds", "");
        String[] arr = SpUtils.getString("newCreateProIds", "").split("\\*");
        for (int k = 0; k < arr.length; k++) {
            String e1 = arr[k];
            if (e1.endsWith(".P" + productId)) {
                newCreateIds = newCreateIds.replace(e1 + "*", "");
                SpUtils.putString("newCreateProIds", newCreateIds);
                sendUpdateBroadCast();
            }
        }
    }

    /**
     * 重置创建任务条目
     */
    public void sendUpdateBroadCast() {
        // Sends two local broadcasts: updateData carrying code "indexPlm" with count 0, then
        // updatePlm with no extras.
        Bundle bundleNew = new Bundle();
        bundleNew.putString("code", "indexPlm");
        bundleNew.putInt("count", 0);
        Intent intentNew = new Intent();
        intentNew.setAction("topscomm.topprosys.updateData");
        intentNew.putExtras(bundleNew);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intentNew);
        Intent intentPlm = new Intent();
        intentPlm.setAction("topscomm.topprosys.updatePlm");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intentPlm);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销广播接收
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRefreshBroadcastReceiver);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_info;
    }
}

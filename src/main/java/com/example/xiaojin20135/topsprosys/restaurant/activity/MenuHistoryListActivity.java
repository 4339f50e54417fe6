/*
 * Lets the user browse the dishes served on a chosen date, meal period and canteen, tick some of
 * them, and submit their food ids to be added to the menu named by the intent extras. onCreate
 * fills in today's date and a meal period based on the hour, then requests the canteen list. Each
 * spinner or date change calls loadFirstData, which refetches the menu and rebuilds foodList as
 * category header rows followed by their dishes. The selectIds list is shared: item clicks and
 * select-all change it, MyHolder draws the checkboxes from it, and submitMenu sends it. Each
 * tryToGetData call is paired with a public handler whose name matches its tag string.
 */
package com.example.xiaojin20135.topsprosys.restaurant.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.BaseRecyclerActivity;
import com.example.xiaojin20135.basemodule.adapter.BaseSpinnerAdapter;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.view.DatePickDialog;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 往期菜品
 */
public class MenuHistoryListActivity extends BaseRecyclerActivity<Map> {
    private static final int REQUESTCODEADD = 100;

    TextView et_date;//就餐日期

    Spinner sp_time;//就餐时段
    Spinner sp_restaurant;//食堂
    Button btn_submit;//提交
    Button btn_selectAll;//全选
    LinearLayout ll_button;//按钮组

    /**
     * Holds a flat list of category header maps, each followed by its dish maps; it is rebuilt
     * from scratch on every menu response.
     */
    private List<Map> foodList = new ArrayList<>();

    /**
     * Kept in the same order as the canteen spinner, so the spinner listener can read the selected
     * canteen by position.
     */
    private List<Map> restaurantList = new ArrayList<>();
    /**
     * These three fields are the browse filters; getRestaurantFoodList sends no request while any
     * of them is empty.
     */
    private String dinnertypecode = "1";//就餐时段
    private String dinnertime = "";//就餐时间
    private String restaurantid = "";//餐厅ID

    /**
     * These three fields identify the menu that receives the submitted dishes; loadData reads them
     * from the intent and only submitMenu uses them.
     */
    private String para_dinnertypecode = "";//就餐时段
    private String para_dinnertime = "";//就餐时间
    private String para_restaurantid = "";//餐厅ID

    /**
     * Holds food ids as strings from CommonUtil.isBigDecimalNull; itemClick toggles ids and
     * select-all clears the list before filling it, so an id appears at most once.
     */
    private List<String> selectIds = new ArrayList<>();//选中已选中集合

    @Override
    protected int getLayoutId() {
        return R.layout.restaurant_activity_menu_manager;
    }

    /**
     * Empty because the menu request carries no page parameters, so there is nothing further to
     * fetch.
     */
    @Override
    protected void loadMoreData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitleText("往期菜品");

        // dinnertime must be non-empty before a spinner callback reaches getRestaurantFoodList;
        // restaurantid stays empty until the canteen list arrives, so the first menu request waits
        // for a canteen selection.
        dinnertime = CommonUtil.getCurrentDate();
        et_date.setText(CommonUtil.getCurrentDate());
        setSelectTime();
        loadJson();

        ll_button.setVisibility(View.VISIBLE);
    }

    private void loadJson() {
        Map<String, Object> map = new HashMap<>();
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaRestaurantMeun_loadJson, "toaRestaurantMeun_loadJson", map);
    }

    /**
     * Setting the adapter selects the first canteen, and that selection's listener then sets
     * restaurantid and loads its menu.
     */
    public void toaRestaurantMeun_loadJson(ResponseBean responseBean) {
        if (responseBean.getActionResult().getSuccess()) {
            //请求成功
            restaurantList = responseBean.getListDataMap();
            BaseSpinnerAdapter adapter = new BaseSpinnerAdapter(this, restaurantList);

            sp_restaurant.setAdapter(adapter);
        } else {
            showAlertDialog(this, "获取餐厅列表失败：" + responseBean.getActionResult().getMessage());
        }
    }

    private void getRestaurantFoodList() {
        // If any filter is empty the method returns without a request or a message.
        if (!"".equals(restaurantid) && !"".equals(dinnertypecode) && !"".equals(dinnertime)) {
            Map<String, Object> map = new HashMap<>();
            map.put("restaurantid", restaurantid);
            map.put("dinnertypecode", dinnertypecode);
            map.put("dinnertime", dinnertime);
            tryToGetData(RetroUtil.toaUrl + RetroUtil.toaRestaurantMeun_meunByDate, "toaRestaurantMeun_meunByDate", map);
        }
    }


    /**
     * Example: a response of [{name:"Hot", meuns:[a,b]}, {name:"Cold", meuns:null}] gives foodList
     * [Hot header, a, b]; a group with no meuns gets neither a header nor dishes.
     */
    public void toaRestaurantMeun_meunByDate(ResponseBean responseBean) {
        if (responseBean.getActionResult().getSuccess()) {
            //请求成功
            List<Map> typeList = responseBean.getListDataMap();
            foodList.clear();
            // Ticks are cleared with the old list so they cannot refer to dishes that are no
            // longer shown.
            selectIds.clear();
            for (Map m : typeList) {
                if (m.get("meuns") != null) {
                    Map category = new HashMap();
                    // A group that has meuns must also have a name, or toString throws.
                    category.put("name", m.get("name").toString());
                    category.put("isCategory", true);
                    foodList.add(category);
                    // Dish maps are added unchanged; only header maps carry isCategory.
                    foodList.addAll((Collection) m.get("meuns"));
                }
            }
            showList(foodList);
        } else {
            showAlertDialog(this, "获取菜品列表失败：" + responseBean.getActionResult().getMessage());
        }
    }

    @Override
    protected void loadData() {
        // The activity must be started with extras holding dinnertime, dinnertypecode and
        // restaurantid; with no extras getExtras returns null and this line throws.
        para_dinnertime = this.getIntent().getExtras().getString("dinnertime");
        para_dinnertypecode = this.getIntent().getExtras().getString("dinnertypecode");
        para_restaurantid = this.getIntent().getExtras().getString("restaurantid");
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        et_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDate();
            }
        });

        sp_time.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps spinner positions 0, 1 and 2 to the codes "1", "2" and "3".
                dinnertypecode = (position + 1) + "";
                loadFirstData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sp_restaurant.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Skips positions beyond the list loaded so far.
                if (restaurantList.size() > position) {
                    restaurantid = CommonUtil.isBigDecimalNull(restaurantList.get(position), "id");
                    loadFirstData();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitMenu();
            }
        });

        btn_selectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode is read from the button's own label, so the two label strings here must
                // stay in step with each other.
                if (btn_selectAll.getText().equals("全选")) {
                    btn_selectAll.setText("取消全选");
                    selectIds.clear();
                    // The adapter data is the flattened foodList; header rows have no foodid key
                    // and are left out.
                    for (Map m : rvAdapter.getData()) {
                        if (m.containsKey("foodid")) {
                            //防止将分类计入进去
                            selectIds.add(CommonUtil.isBigDecimalNull(m, "foodid"));
                        }
                    }
                } else {
                    btn_selectAll.setText("全选");
                    selectIds.clear();
                }
                rvAdapter.notifyDataSetChanged();
            }
        });
    }

    private void submitMenu() {
        if (selectIds.size() == 0) {
            showAlertDialog(this, "请至少选择一种菜品");
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < selectIds.size(); i++) {
            builder.append(selectIds.get(i)).append(",");
        }
        // Drops the trailing comma: ids "12" and "15" build "12,15," and become "12,15".
        String ids = builder.toString().substring(0, builder.toString().length() - 1);

        Map<String, Object> map = new HashMap<>();
        map.put("dinnertime", para_dinnertime);
        map.put("dinnertypecode", para_dinnertypecode);
        map.put("restaurantid", para_restaurantid);
        map.put("ids", ids);

        // Sends the target menu from the intent, not the date, period and canteen being browsed.
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaRestaurantMeun_insertByFoodIds, "toaRestaurantMeun_insertByFoodIds", map);
    }

    public void toaRestaurantMeun_insertByFoodIds(ResponseBean responseBean) {
        // Only a successful result moves on to the confirmation dialog.
        if (responseBean.getActionResult().getSuccess()) {
            doneSuccess();
        }
    }

    //添加成功弹出框
    private void doneSuccess() {
        // The dialog cannot be cancelled, so the OK button is the only way out, and it returns
        // RESULT_OK to the caller.
        new AlertDialog.Builder(this)
                .setTitle("提交成功")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doneBack();
                    }
                })
                .show();
    }

    private void doneBack() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void initItemLayout() {
        this.setLayoutResId(R.layout.restaurant_recycle_food_item);
        this.setListType(0, true, false, false);
    }


    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        // Every row shows the checkbox and hides the delete control.
        helper.setGone(R.id.cb_select, true);
        helper.setGone(R.id.tv_delete, false);

        // Only header maps built in toaRestaurantMeun_meunByDate carry isCategory.
        if (item.get("isCategory") != null && (Boolean) item.get("isCategory")) {
            //分类
            helper.setGone(R.id.bottom_line, false);
            helper.setGone(R.id.ll_category, true);
            helper.setGone(R.id.ll_foodInfo, false);
            helper.setText(R.id.tv_category, CommonUtil.isDataNull(item, "name"));
        } else {
            //正常菜品
            helper.setGone(R.id.bottom_line, true);
            helper.setGone(R.id.ll_category, false);
            helper.setGone(R.id.ll_foodInfo, true);
            helper.setText(R.id.tv_food_title, CommonUtil.isDataNull(item, "foodname"));
            helper.setText(R.id.price, CommonUtil.isDataNull(item, "price"));
            helper.setText(R.id.unit, CommonUtil.isDataNull(item, "unit"));
            helper.setText(R.id.description, CommonUtil.isDataNull(item, "explain"));

            // An empty rating or the value "999.0" shows the no-rating text.
            if ("".equals(CommonUtil.isDataNull(item, "goodrate")) || "999.0".equals(CommonUtil.isDataNull(item, "goodrate"))) {
                helper.setText(R.id.tv_goodrate, "暂无评价");
            } else {
                // The rate is a fraction scaled to a percentage, so "0.95" gives 95 and
                // shows "95%好评度".
                BigDecimal rate = new BigDecimal(CommonUtil.isDataNull(item, "goodrate")).multiply(BigDecimal.valueOf(100));
                // intValue truncates, so a rate of 0.957 gives 95.7 and shows 95.
                helper.setText(R.id.tv_goodrate, rate.intValue() + "%好评度");
            }

            //加载图片信息
            if (item.get("attachmentlists") != null) {
                // Only the first attachment is shown; a missing or empty list, or an attachment
                // with no id, shows the error image.
                List<Map> data = (List<Map>) item.get("attachmentlists");
                if (data.size() > 0) {
                    Map m = data.get(0);
                    if (m.get("id") != null) {
                        BigDecimal attachmentId = new BigDecimal(m.get("id").toString());
                        // toPlainString keeps the id out of scientific notation, so "1.5E+7"
                        // becomes "15000000" in the URL.
                        String path = "cbo/cboAttachment_download.action?attachmentId=" + attachmentId.toPlainString();
                        String url = RetroUtil.toaUrl + path;

                        // The loading image is shown until the download finishes, and the error
                        // image is shown if it fails.
                        RequestOptions options = new RequestOptions()
                                .placeholder(R.drawable.loading_01)
                                .error(R.drawable.image_error);
                        Glide.with(this).load(url).apply(options).into((ImageView) helper.getView(R.id.iv_food));
                    } else {
                        helper.setImageResource(R.id.iv_food, R.drawable.image_error);
                    }
                } else {
                    helper.setImageResource(R.id.iv_food, R.drawable.image_error);
                }
            } else {
                helper.setImageResource(R.id.iv_food, R.drawable.image_error);
            }
            //加载选中状态
            String id = CommonUtil.isBigDecimalNull(item, "foodid");
            if (selectIds.contains(id)) {
                helper.setChecked(R.id.cb_select, true);
            } else {
                helper.setChecked(R.id.cb_select, false);
            }
        }

    }

    @Override
    protected void loadFirstData() {
        getRestaurantFoodList();
    }

    @Override
    protected void itemClick(int position) {
        Map item = rvAdapter.getItem(position);
        // Header rows have no foodid, so clicks on them do nothing; a dish click toggles its id in
        // or out of selectIds.
        if (item.get("foodid") != null) {
            String foodid = CommonUtil.isBigDecimalNull(item, "foodid");
            if (selectIds.indexOf(foodid) != -1) {
                selectIds.remove(foodid);
            } else {
                selectIds.add(foodid);
            }
            rvAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 选择日期
     */
    private void alertDate() {
        new DatePickDialog(this, false)
                .builder()
                .setTitle("选择日期")
                .setPositiveButton("确认", new DatePickListener() {
                    @Override
                    public void onClick(View view) {
                        // Confirming replaces the date and reloads the menu; cancelling changes
                        // nothing.
                        dinnertime = getDateValue();
                        et_date.setText(dinnertime);
                        loadFirstData();
                    }
                })
                .setNegativeButton("取消", new DatePickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .show();
    }

    /**
     * 根据当前时间，自动获取就餐的时间段
     */
    private void setSelectTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
        SimpleDateFormat currTime = new SimpleDateFormat("HH");// 设置日期格式
        String currentTime = currTime.format(new Date());

        // With hours 00 to 23: hours 1 to 9 select breakfast index 0, 10 to 13 select index 1, and
        // 14 to 23 select index 2, so 12:30 gives index 1 and code "2". Hour 0 matches no branch
        // and leaves the spinner as it was.
        if (Integer.valueOf(currentTime) > 0 && Integer.valueOf(currentTime) <= 9) {
            sp_time.setSelection(0);
        } else if (Integer.valueOf(currentTime) > 9 && Integer.valueOf(currentTime) <= 13) {
            sp_time.setSelection(1);
        } else if (Integer.valueOf(currentTime) > 13 && Integer.valueOf(currentTime) <= 24) {
            sp_time.setSelection(2);
        }
    }
}

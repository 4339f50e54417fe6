/*
 * Shows a staff dining screen: a side list of restaurants and a menu for one restaurant, date and
 * meal. onCreate sets the date to today and requests the restaurant list. Its callback flattens
 * floors and their restaurants into restaurantList, picks the restaurant at the shared index
 * StaffRestaurantActivity.mPosition, and after 100 ms picks the meal by the current hour, which
 * requests the menu. The menu callback flattens categories and dishes into foodList for the
 * recycler. Changing restaurant, meal or date, or getting RESULT_OK back from a detail or history
 * screen, reloads the menu through getRestaurantFoodList.
 */
package com.example.xiaojin20135.topsprosys.restaurant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.BaseRecyclerActivity;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.view.DatePickDialog;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.marketPlan.activity.ImageBrowseActivity;
import com.example.xiaojin20135.topsprosys.restaurant.adapter.ListViewAdapter;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;

public class StaffRestaurantHistoryActivity extends BaseRecyclerActivity<Map>{
    @BindView(R.id.ll_header)
    LinearLayout ll_header;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.et_date)
    TextView et_date;
    @BindView(R.id.sp_time)
    Spinner sp_time;
    @BindView(R.id.ll_morning)
    LinearLayout ll_morning;
    @BindView(R.id.iv_morning)
    ImageView iv_morning;
    @BindView(R.id.tv_morning)
    TextView tv_morning;
    @BindView(R.id.ll_noon)
    LinearLayout ll_noon;
    @BindView(R.id.iv_noon)
    ImageView iv_noon;
    @BindView(R.id.tv_noon)
    TextView tv_noon;
    @BindView(R.id.ll_night)
    LinearLayout ll_night;
    @BindView(R.id.iv_night)
    ImageView iv_night;
    @BindView(R.id.tv_night)
    TextView tv_night;
    /**
     * Built only once the restaurant list arrives, so it stays null until then.
     */
    private ListViewAdapter adapter;
    /**
     * Floor rows (marked isFloor) each followed by that floor's restaurants; list positions are
     * indices into this list.
     */
    private List<Map> restaurantList = new ArrayList<Map>();
    /**
     * Category header rows (marked isCategory) each followed by that category's dishes; itemClick
     * indexes this list by position.
     */
    private List<Map> foodList = new ArrayList<Map>();
    /**
     * Meal code sent as dinnertypecode: "1" morning, "2" noon, "3" night, as set by
     * selectTime(int).
     */
    private String selectTime = "1";
    private static final int REQUESTCODE = 100;
    private static final String LEVELCODE_GOOD = "1";
    private static final String LEVELCODE_MIDDLE = "2";
    private static final String LEVELCODE_BAD = "3";
    private boolean isFirst = true;
    /**
     * An empty string in restaurantId, dinnertime or foodid means unset, and the request that
     * needs it is skipped.
     */
    private String restaurantId = "";
    private String dinnertime = "";
    private String foodid = "";

    @Override
    protected int getLayoutId() {
        return R.layout.restaurant_activity_staff;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("就餐日历");
        initMyView();
        // The date must be set before the restaurant callback chains into the menu request, which
        // needs a non-empty dinnertime.
        dinnertime =  CommonUtil.getCurrentDate();
        et_date.setText(dinnertime);
        getRestaurantList();
    }

    private void getRestaurantList() {
        Map map = new HashMap();
        // The callback name passed here matches the public method toaRestaurant_restaurantList
        // below.
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaRestaurant_restaurantList, "toaRestaurant_restaurantList", map);
    }

    public void toaRestaurant_restaurantList(ResponseBean data) {
        if (data.getActionResult().getSuccess()) {
            // Each floor is added as a header and then its restaurants, so floors of 3 and 2
            // restaurants give 7 rows with floor rows at 0 and 4.
            for (Map map : data.getListDataMap()) {
                map.put("isFloor", true);
                restaurantList.add(map);
                List<Map> list = (List<Map>) map.get("restaurantlist");
                restaurantList.addAll(list);
            }
            adapter = new ListViewAdapter(this, restaurantList);
            listView.setAdapter(adapter);
            // The saved index can point past a shorter list; then no restaurant is chosen and the
            // failure dialog is shown even though the request succeeded.
            if(restaurantList.size()>StaffRestaurantActivity.mPosition) {
                restaurantId = CommonUtil.isBigDecimalNull(restaurantList.get(StaffRestaurantActivity.mPosition), "id");
                // Choosing the meal calls selectTime(int), which issues the menu request once
                // restaurantId is set.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setSelectTime();
                    }
                },100);
            }else{
                showAlertDialog(StaffRestaurantHistoryActivity.this, "获取餐厅列表失败：" + data.getActionResult().getMessage());
            }
        } else {
            showAlertDialog(StaffRestaurantHistoryActivity.this, "获取餐厅列表失败：" + data.getActionResult().getMessage());
        }
    }

    private void getRestaurantFoodList() {
        Map param = new HashMap();
        // If any of the three values is empty, no request is sent and the shown menu stays
        // unchanged.
        if(!"".equals(restaurantId)&&!"".equals(selectTime)&&!"".equals(dinnertime)) {
            param.put("restaurantid", restaurantId);
            param.put("dinnertypecode",selectTime);
            param.put("dinnertime", dinnertime);
            tryToGetData(RetroUtil.toaUrl + RetroUtil.toaRestaurantMeun_meunByDate, "toaRestaurantMeun_meunByDate", param);
        }
    }

    public void toaRestaurantMeun_meunByDate(ResponseBean data){
        if (data.getActionResult().getSuccess()) {
            List<Map> list = data.getListDataMap();
            // Cleared before rebuilding so a reload replaces the menu instead of adding to it.
            foodList.clear();
            for(Map map : list){
                // A category with no "meuns" entry is left out entirely, header included.
                if(map.get("meuns")!=null){
                    Map headerMap = new HashMap();
                    headerMap.put("name", map.get("name").toString());
                    headerMap.put("isCategory",true);
                    foodList.add(headerMap);
                    foodList.addAll((Collection)map.get("meuns"));
                }
            }
            showList(foodList);
            // With no dishes, the adapter data is cleared and a full-size empty view is shown.
            if (foodList.size() == 0) {
                rvAdapter.setNewData(null);
                View emptyView = getLayoutInflater().inflate(R.layout.empty_food_view, null);
                emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                rvAdapter.setEmptyView(emptyView);
            }
        } else {
            showAlertDialog(StaffRestaurantHistoryActivity.this, "获取餐厅列表失败：" + data.getActionResult().getMessage());
        }
    }

    /**
     * Hides the shared header of the base layout.
     */
    private void initMyView(){
        ll_header.setVisibility(View.GONE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int mPosition,
                                    long id) {
                // Taps on floor rows are ignored; only restaurant rows change the selection.
                if(restaurantList.get(mPosition).get("isFloor") == null) {
                    // Writes the static index shared with StaffRestaurantActivity, so that screen
                    // and this one keep the same restaurant.
                    StaffRestaurantActivity.mPosition = mPosition;
                    adapter.notifyDataSetChanged();
                    restaurantId = CommonUtil.isBigDecimalNull(restaurantList.get(mPosition), "id");
                    getRestaurantFoodList();
                }
            }
        });
    }

    @Override
    protected void loadFirstData() {

    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // The date field opens a date picker rather than taking typed input.
        et_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDate();
            }
        });
        sp_time.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The three meal panels map to indices 0, 1 and 2 for selectTime(int).
        ll_morning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTime(0);
            }
        });
        ll_noon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTime(1);
            }
        });
        ll_night.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTime(2);
            }
        });
    }

    /**
     * Resets all three meal icons and labels, then highlights the chosen one and reloads the menu.
     */
    private void selectTime(int type){
        iv_morning.setImageResource(R.mipmap.morning);
        iv_noon.setImageResource(R.mipmap.noon);
        iv_night.setImageResource(R.mipmap.night);
        tv_morning.setTextColor(getResources().getColor(R.color.black));
        tv_noon.setTextColor(getResources().getColor(R.color.black));
        tv_night.setTextColor(getResources().getColor(R.color.black));
        if(type==0){
            iv_morning.setImageResource(R.mipmap.morning1);
            tv_morning.setTextColor(getResources().getColor(R.color.colorPrimary));
        }else if(type==1){
            iv_noon.setImageResource(R.mipmap.noon1);
            tv_noon.setTextColor(getResources().getColor(R.color.colorPrimary));
        }else{
            iv_night.setImageResource(R.mipmap.night1);
            tv_night.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
        // Stores the index plus one as text, so 0 gives "1" and 2 gives "3".
        selectTime = type+1+"";
        getRestaurantFoodList();
    }

    @Override
    protected void initItemLayout() {
        this.setLayoutResId(R.layout.restaurant_recycle_food_item);//设置item style
        this.setListType(0, true, false, false);//设置listview 参数，依次为
        //LINEAR,GRID,STAGGERED;//头布局；//分割线；//加载更多
    }

    /**
     * Binds one row of foodList, either a category header or a dish.
     */
    @Override
    protected void MyHolder(BaseViewHolder holder, Map map) {
        // The delete control is hidden on every row.
        holder.setGone(R.id.tv_delete,false);
        // Header rows show only the category name; dish rows show the info block and the bottom
        // line.
        if(map.get("isCategory")!=null && (boolean)map.get("isCategory")){
            holder.setGone(R.id.ll_category, true);
            holder.setGone(R.id.ll_foodInfo, false);
            holder.setGone(R.id.bottom_line, false);
            holder.setText(R.id.tv_category,CommonUtil.isDataNull(map,"name"));
        }else{
            holder.setGone(R.id.ll_category, false);
            holder.setGone(R.id.ll_foodInfo, true);
            holder.setGone(R.id.bottom_line, true);
            holder.setText(R.id.tv_food_title,CommonUtil.isDataNull(map,"foodname"));
            holder.setText(R.id.price,CommonUtil.isDataNull(map,"price"));
            holder.setText(R.id.unit,CommonUtil.isDataNull(map,"unit"));
            holder.setText(R.id.description,CommonUtil.isDataNull(map,"explain"));
            // An empty rate or the value "999.0" shows the no-rating text instead of a percentage.
            if("".equals(CommonUtil.isDataNull(map,"goodrate"))||"999.0".equals(CommonUtil.isDataNull(map,"goodrate"))){
                holder.setText(R.id.tv_goodrate,"暂无评价");
            }else{
                // The rate is a fraction scaled to a percentage, so "0.95" gives 95 and
                // shows "95%好评度".
                holder.setText(R.id.tv_goodrate, new BigDecimal(CommonUtil.isDataNull(map,"goodrate")).multiply(BigDecimal.valueOf(100)).intValue()+"%好评度");
            }
            // Only the first attachment is shown; a missing list, an empty list or a missing id
            // shows the error image.
            if(map.get("attachmentlists")!=null){
                List<Map> image = (List<Map>) map.get("attachmentlists");
                if(image.size()>0){
                    Map foodImgMap = image.get(0);
                    String uriStr = "";
                    if(foodImgMap.get("id")==null){
                        holder.setImageResource(R.id.iv_food,R.drawable.image_error);
                    }else {
                        // toPlainString keeps the id out of exponent form, so an id parsed as
                        // 1.5E+3 is written as "1500" in the URL.
                        BigDecimal bigDecimal = new BigDecimal(foodImgMap.get("id").toString());
                        String urlString = bigDecimal.toPlainString();
                        uriStr = RetroUtil.toaUrl + "cbo/cboAttachment_download.action?attachmentId=" + urlString;
                        RequestOptions options = new RequestOptions().placeholder(R.drawable.loading_01)
                                .error(R.drawable.image_error);
                        Glide.with(StaffRestaurantHistoryActivity.this).load(uriStr).apply(options).into((ImageView) holder.getView(R.id.iv_food));
                    }
                }else{
                    holder.setImageResource(R.id.iv_food,R.drawable.image_error);
                }
            }else{
                holder.setImageResource(R.id.iv_food,R.drawable.image_error);
            }
        }
    }

    /**
     * Offers three rating choices that map to level codes "1", "2" and "3"; each closes the dialog
     * before sending.
     */
    public void popComment(){
        View popView2 = LayoutInflater.from(this).inflate(R.layout.restaurant_dialog_comment, null);
        AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.BDAlertDialog).setView(popView2).create();
        LinearLayout ll_good = (LinearLayout) popView2.findViewById(R.id.ll_good);
        LinearLayout ll_middle = (LinearLayout) popView2.findViewById(R.id.ll_middle);
        LinearLayout ll_bad = (LinearLayout) popView2.findViewById(R.id.ll_bad);
        ll_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                tryToCommentFood(LEVELCODE_GOOD);
            }
        });
        ll_middle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                tryToCommentFood(LEVELCODE_MIDDLE);
            }
        });
        ll_bad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                tryToCommentFood(LEVELCODE_BAD);
            }
        });
        alertDialog.show();
    }

    private void tryToCommentFood(String levelcode){
        Map map = new HashMap();
        // Nothing is sent while foodid is empty.
        if(!"".equals(foodid)) {
            map.put("foodid", foodid);
            map.put("levelcode", levelcode);
            tryToGetData(RetroUtil.toaUrl + RetroUtil.toaRestaurantFoodComment_commentFood, "toaRestaurantFoodComment_commentFood", map);
        }
    }

    public void toaRestaurantFoodComment_commentFood(ResponseBean data){
        if (data.getActionResult().getSuccess()) {
            showToast(StaffRestaurantHistoryActivity.this, "评价成功");
            // Reloads the menu after a successful rating so the shown rates are refreshed.
            getRestaurantFoodList();
        } else {
            showAlertDialog(StaffRestaurantHistoryActivity.this, "评价失败：" + data.getActionResult().getMessage());
        }
    }

    /**
     * An empty URL is ignored; otherwise the image browser gets a one-item list starting at index
     * 0.
     */
    private void showBigImage(String uriStr){
        if(!"".equals(uriStr)){
            ArrayList<String> imageList = new ArrayList<String>();
            imageList.add(uriStr);
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("imageList", imageList);
            bundle.putInt("index", 0);
            Intent intent = new Intent(this, ImageBrowseActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Click listener that keeps one image URL and opens it full size.
     */
    class showFoodImage implements View.OnClickListener {
        private String src = "";
        showFoodImage(String url) {
            src = url;
        }
        @Override
        public void onClick(View v) {
            showBigImage(src);
        }
    }

    @Override
    protected void itemClick(int position) {
        Map map = foodList.get(position);
        // Taps on category headers are ignored.
        if(map.get("isCategory")==null){
            Bundle bundle = new Bundle();
            // The cast throws ClassCastException if the row map does not implement Serializable.
            bundle.putSerializable("foodMap", (Serializable) map);
            canGoForResult(StaffRestaurantFoodDetailActivity.class, REQUESTCODE, bundle);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen and the menu history screen use the same request code, so RESULT_OK
        // from either reloads the menu.
        if (requestCode == REQUESTCODE) {
            if (resultCode == RESULT_OK) {
                getRestaurantFoodList();
            }
        }
    }

    /** The menu manager adds dishes of earlier menus to the menu shown: its day, meal and restaurant. */
    protected void addFromEarlierMenus() {
        Bundle bundle = new Bundle();
        bundle.putString("dinnertime", dinnertime);
        bundle.putString("dinnertypecode", selectTime);
        bundle.putString("restaurantid", restaurantId);
        // Sends the current date, meal code and restaurant id so the history screen adds dishes to
        // this exact menu.
        canGoForResult(MenuHistoryListActivity.class, REQUESTCODE, bundle);
    }

    private void alertDate(){
        DatePickDialog dialog = new DatePickDialog(this,false);
        dialog.builder().setTitle("选择日期").setPositiveButton("确认", new DatePickListener() {
            @Override
            public void onClick(View view) {
                // Confirming replaces the date and reloads the menu; cancelling changes nothing.
                dinnertime = getDateValue();
                et_date.setText(dinnertime);
                getRestaurantFoodList();
            }
        }).setNegativeButton("取消", new DatePickListener() {
            @Override
            public void onClick(View view) {

            }
        }).show();
    }

    // Picks the meal by the current hour: morning, noon or night
    private void setSelectTime(){
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf=new SimpleDateFormat("HH");
        String cDate=sdf.format(new Date());
        // "HH" gives 00 to 23, so hours 0–9 pick morning, 10–13 noon and 14–23 night; at 13:59
        // noon is chosen, at 14:00 night.
        if(Integer.valueOf(cDate)>=0&&Integer.valueOf(cDate)<=9){
            selectTime(0);
        }else if(Integer.valueOf(cDate)>9&&Integer.valueOf(cDate)<=13){
            selectTime(1);
        }else if(Integer.valueOf(cDate)>13&&Integer.valueOf(cDate)<=24){
            selectTime(2);
        }
    }
}

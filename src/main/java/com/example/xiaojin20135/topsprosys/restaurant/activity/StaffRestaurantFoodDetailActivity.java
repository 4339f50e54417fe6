/*
 * Shows one dish's name, place, price, unit, description, photo and rating statistics, and lets a
 * staff member rate it good, middle or bad. The shared state is foodMap, the dish now shown:
 * loadData replaces it with the "foodMap" intent extra, and showData renders it. Tapping the
 * rating button opens a three-choice dialog; the chosen level is posted with the dish's foodid. On
 * success the reply handler marks the dish as rated and redraws the statistics from the reply
 * data. bigImageSrc holds the photo link that showData finds, and tapping the photo opens it full
 * screen.
 */
package com.example.xiaojin20135.topsprosys.restaurant.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.BaseRecyclerActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.marketPlan.activity.ImageBrowseActivity;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 员工查看餐品
 */
public class StaffRestaurantFoodDetailActivity extends BaseRecyclerActivity<Map> {
    /**
     * Level codes sent as "levelcode" in the rating request, one for each choice in the rating
     * dialog.
     */
    private static final String LEVELCODE_GOOD = "1";//好评
    private static final String LEVELCODE_MIDDLE = "2";//中评
    private static final String LEVELCODE_BAD = "3";//差评
    ImageView iv_food;
    TextView tv_food_title;
    TextView tv_food_location;
    TextView unit;
    TextView tv_price;
    TextView tv_comment;
    TextView tv_explain;
    ProgressBar progressBar1;
    ProgressBar progressBar2;
    ProgressBar progressBar3;
    TextView tv_comment_times;
    TextView tv_goodrate;
    /**
     * itemClick reads tapped rows from here by position; a row whose "isCategory" value is true is
     * a section header, not a dish.
     */
    private List<Map> foodList = new ArrayList<>();
    /**
     * The dish now shown; its "commented" value also decides whether the rating button reacts.
     */
    private Map foodMap = new HashMap();
    private int position = 0;
    /**
     * Stays empty until showData finds a first attachment with an id, and showBigImage does
     * nothing while it is empty.
     */
    private String bigImageSrc = "";//大图链接

    @Override
    protected int getLayoutId() {
        return R.layout.restaurant_activity_food_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initMyEvents and loadFirstData dereference the view fields, so they run only after this
        // call.
        super.onCreate(savedInstanceState);
        setTitleText("餐品详情");
        initMyEvents();
        loadFirstData();
    }

    @Override
    protected void loadData() {
        // If the intent carries no extras, getExtras() returns null and this line throws a
        // NullPointerException.
        foodMap = ( Map )(getIntent().getExtras().getSerializable("foodMap"));
    }

    /**
     * Each text field is filled through CommonUtil.isDataNull, and the rating statistics are drawn
     * from foodMap itself.
     */
    private void showData(){
        tv_food_location.setText(CommonUtil.isDataNull(foodMap,"restaurantname"));
        tv_price.setText(CommonUtil.isDataNull(foodMap,"price"));
        tv_food_title.setText(CommonUtil.isDataNull(foodMap,"foodname"));
        unit.setText(CommonUtil.isDataNull(foodMap,"unit"));
        tv_explain.setText(CommonUtil.isDataNull(foodMap,"explain"));
        showCommentInfo(foodMap);
        //显示图片
        if(foodMap.get("attachmentlists")!=null){
            // Only the first attachment is shown; a list that is empty or whose first entry has no
            // id leaves the image view unchanged.
            List attachmentlists = (List)foodMap.get("attachmentlists");
            if(attachmentlists.size()>0){
                Map attachmentMap = (Map)attachmentlists.get(0);
                if(attachmentMap.get("id")!=null){
                    // Going through BigDecimal turns an id in scientific notation into plain
                    // digits, e.g. "1.2345678E7" becomes "12345678" in the download URL.
                    BigDecimal attachmentId = new BigDecimal(attachmentMap.get("id").toString());
                    String urlForImg = RetroUtil.toaUrl + "cbo/cboAttachment_download.action?attachmentId="+attachmentId.toPlainString();
                    bigImageSrc = urlForImg;
                    RequestOptions options = new RequestOptions()
                            //  可以设置图片加载过程或加载失败的图片
                            .placeholder(R.drawable.loading_01)
                            .error(R.drawable.image_error);
                    // The loading drawable shows until the download finishes, and the error
                    // drawable replaces it if the download fails.
                    Glide.with(this).load(urlForImg).apply(options).into(iv_food);
                }
            }
        }

    }

    private void initMyEvents() {
        tv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A "commented" value of "0" means rating is not allowed, so the tap is ignored;
                // any other value, including an empty one, opens the dialog.
                if(!"0".equals(CommonUtil.isDataNull(foodMap,"commented"))){
                    popComment();
                }
            }
        });
        iv_food.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBigImage();
            }
        });
    }

    //调用图片浏览器展示图片
    private void showBigImage(){
        if(!"".equals(bigImageSrc)){
            List<String> imgStrList = new ArrayList<>();
            imgStrList.add(bigImageSrc);
            Bundle bundle = new Bundle();
            // The cast holds because imgStrList was created as an ArrayList.
            bundle.putStringArrayList("imageList", (ArrayList<String>) imgStrList);
            bundle.putInt("index",0);
            Intent intent = new Intent(StaffRestaurantFoodDetailActivity.this, ImageBrowseActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.restaurant_recycle_food_item);
        setListType(0, true, false, false);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        // The row holding the same map object as the dish now shown hides both its header text and
        // its dish block. The check compares references, not contents.
        if(foodMap==item) {
            helper.setGone(R.id.tv_category, false);
            helper.setGone(R.id.ll_foodInfo, false);
        }
        else{
            helper.setVisible(R.id.tv_delete,false);
            // Rows with no "isCategory" value fall through to the dish layout.
            if(item.get("isCategory")!=null&&(Boolean)item.get("isCategory")){
                helper.setGone(R.id.tv_category,true);
                helper.setGone(R.id.ll_foodInfo, false);
                helper.setText(R.id.tv_category,CommonUtil.isDataNull(item, "name"));
            }else{
                helper.setGone(R.id.tv_category,false);
                helper.setGone(R.id.ll_foodInfo, true);
                helper.setText(R.id.tv_food_title, CommonUtil.isDataNull(item, "foodname"));
                helper.setText(R.id.price, CommonUtil.isDataNull(item, "price"));
                helper.setText(R.id.unit, CommonUtil.isDataNull(item, "unit"));
                helper.setText(R.id.description, CommonUtil.isDataNull(item, "explain"));
                //显示图片
                if(item.get("attachmentlists")!=null){
                    List attachmentlists = (List) item.get("attachmentlists");
                    if(attachmentlists.size()>0){
                        Map attachmentMap = (Map)attachmentlists.get(0);
                        if(attachmentMap.get("id")!=null){
                            BigDecimal attachmentId = new BigDecimal(attachmentMap.get("id").toString());
                            // The URL is built as in showData, but it is not stored in
                            // bigImageSrc, so tapping a list photo does not feed the full-screen
                            // viewer.
                            String urlForImg = RetroUtil.toaUrl + "cbo/cboAttachment_download.action?attachmentId="+attachmentId.toPlainString();
                            RequestOptions options = new RequestOptions()
                                    //  可以设置图片加载过程或加载失败的图片
                                    .placeholder(R.drawable.loading_01)
                                    .error(R.drawable.image_error);
                            Glide.with(this).load(urlForImg).apply(options).into((ImageView) helper.getView(R.id.iv_food));
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void loadFirstData() {
        // This only redraws from foodMap; it makes no network request.
        showData();
    }

    @Override
    protected void itemClick(int pos) {
        Map paramMap  = foodList.get(pos);
        // Taps on header rows are ignored. A dish row becomes the current dish and the header area
        // is redrawn from it.
        if(paramMap.get("isCategory")==null||!(Boolean)paramMap.get("isCategory")) {
            foodMap = foodList.get(pos);
            loadFirstData();
        }
    }

    /**
     * 员工评价弹框
     */
    public void popComment() {
        // Each choice closes the dialog before it sends the request.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.restaurant_dialog_comment, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(this).setView(dialogView).create();
        LinearLayout ll_good = dialogView.findViewById(R.id.ll_good);
        LinearLayout ll_middle = dialogView.findViewById(R.id.ll_middle);
        LinearLayout ll_bad = dialogView.findViewById(R.id.ll_bad);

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
        Map<String,Object> sendMap = new HashMap<>();
        // The dish id is read from foodMap at send time, so a rating goes to whichever dish is
        // current when the choice is tapped.
        sendMap.put("foodid",CommonUtil.isBigDecimalNull(foodMap,"foodid"));
        sendMap.put("levelcode",levelcode);
        // The second argument equals the name of the reply handler method below.
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaRestaurantFoodComment_commentFood, "toaRestaurantFoodComment_commentFood",sendMap);
    }

    public void toaRestaurantFoodComment_commentFood(ResponseBean response) {
        if(response.getActionResult().getSuccess()){
            showToast(this,"感谢您的评价");
            // RESULT_OK tells the calling screen that a rating was saved.
            setResult(Activity.RESULT_OK);
            // Setting "commented" to "2" makes showCommentInfo relabel the button as "修改评价".
            foodMap.put("commented","2");
            // The button state still comes from foodMap, but the counts and rates now come from
            // the reply's data map.
            showCommentInfo(response.getDataMap());
        }else{
            showAlertDialog(this,"评价失败："+response.getActionResult().getMessage());
        }
    }

    /**
     * The button look depends on foodMap, while the counts and bars use the data argument; the two
     * are the same map except after a rating.
     */
    private void showCommentInfo(Map data){
        //commented为0时评价按钮为灰色且不可评价，为2时文字为“修改评价”
        if("0".equals(CommonUtil.isDataNull(foodMap,"commented"))){
            tv_comment.setBackground(getResources().getDrawable(R.drawable.btn_gray_shape));
        }else if("2".equals(CommonUtil.isDataNull(foodMap,"commented"))){
            tv_comment.setText("修改评价");
        }
        //显示评价信息
        int commentRecordsTimes = CommonUtil.getIntValue(data,"badrecords") + CommonUtil.getIntValue(data,"goodrecords") + CommonUtil.getIntValue(data,"minddlerecords");
        tv_comment_times.setText("来自"+commentRecordsTimes+"次评价");
        // An empty value or the value "999.0" means there are no ratings; the larger text size
        // fits the message, and progressBar1 is left unchanged.
        if("".equals(CommonUtil.isDataNull(data,"goodrate")) || "999.0".equals(CommonUtil.isDataNull(data,"goodrate"))) {
            tv_goodrate.setTextSize(40);
            tv_goodrate.setText("暂无评价");
        } else{
            // The fraction is scaled by 100 to a whole percent. For example, "0.85" becomes 85.
            int goodRate = new BigDecimal(CommonUtil.isDataNull(data,"goodrate")).multiply(new BigDecimal(100)).intValue();
            // intValue drops the fraction, so "0.857" gives a bar and label of 85.
            progressBar1.setProgress(goodRate);
            tv_goodrate.setText(goodRate+"%");
        }
        // The middle and bad bars skip the same two values, keep their previous progress in that
        // case, and get no text label.
        if(!"".equals(CommonUtil.isDataNull(data,"middlerate")) && !"999.0".equals(CommonUtil.isDataNull(data,"middlerate"))) {
            int middleRate = new BigDecimal(CommonUtil.isDataNull(data,"middlerate")).multiply(new BigDecimal(100)).intValue();
            progressBar2.setProgress(middleRate);
        }
        if(!"".equals(CommonUtil.isDataNull(data,"badrate")) && !"999.0".equals(CommonUtil.isDataNull(data,"badrate"))) {
            int badRate = new BigDecimal(CommonUtil.isDataNull(data,"badrate")).multiply(new BigDecimal(100)).intValue();
            progressBar3.setProgress(badRate);
        }
    }

}

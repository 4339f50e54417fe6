/*
 * Shows a dialog-styled screen for one grade record passed in the "data" intent extra. It fills
 * the text labels, shows or hides the banner image, the level name and the user-info block, and
 * lights zero to three star images. onCreate needs ButterKnife.bind to run before the bound fields
 * gradeTitle, dialogBack, dialog_star_ll and close are used. Once the close image is laid out, its
 * screen position is posted as a sticky LocationMessage, and a sticky CloseMessage whose exit flag
 * is "1" finishes the screen. The EventBus registration made in onCreate is removed in onDestroy.
 */
package com.example.xiaojin20135.topsprosys.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.help.CloseMessage;
import com.example.xiaojin20135.topsprosys.activity.help.LocationMessage;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.grade.activity.GradeListActivity;
import com.example.xiaojin20135.topsprosys.util.BitMapUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The four view fields below are filled by DialogAddressActivity_ViewBinding when ButterKnife.bind
 * runs, so they are null before that call.
 */
public class DialogAddressActivity extends FragmentActivity {


    ImageView gradeTitle;
    LinearLayout dialogBack;
    LinearLayout dialog_star_ll;
    ImageView close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.new_dialog_grade);
        // Must come after setContentView, since the binding looks views up in the inflated layout;
        // close and gradeTitle are used further down.
        ButterKnife.bind(this);
        //注册EventBus实例。sticky属性表示它是粘性事件，可以在注册前发送。
        if (!EventBus.getDefault().isRegistered(this)) {
            // EventBus throws if the same subscriber registers twice, so the isRegistered check
            // guards against a second registration.
            EventBus.getDefault().register(this);
        }
        TextView dialog_grade_username = (TextView) findViewById(R.id.dialog_grade_username);
        TextView dialog_grade_region = (TextView) findViewById(R.id.dialog_grade_region);
        TextView dialog_grade_yxFileClass = (TextView) findViewById(R.id.dialog_grade_yxFileClass);
        TextView dialog_grade_yyFileClass = (TextView) findViewById(R.id.dialog_grade_yyFileClass);
        TextView dialog_grade_actDate = (TextView) findViewById(R.id.dialog_grade_actDate);
        TextView dialog_grade_userGrade = (TextView) findViewById(R.id.dialog_grade_userGrade);
        TextView dialog_grade_levelName = (TextView) findViewById(R.id.dialog_grade_levelName);
        TextView dialog_messgage = (TextView) findViewById(R.id.dialog_messgage);
        // The font is loaded from the app's assets on every creation, and only the message label
        // uses it.
        Typeface fontFace = Typeface.createFromAsset(getAssets(), "fonts/fangzhengmiaowu.ttf");
        dialog_messgage.setTypeface(fontFace);

        // Closing reports RESULT_OK to the caller, then plays the bottom slide animation, which
        // overridePendingTransition applies to the finish just requested.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_OK);
                finish();
                overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
            }
        });
        // Posting defers the read until the close view has been laid out, since before layout its
        // screen position is not final. The coordinates go out as a sticky event so a subscriber
        // that registers later still gets the last value.
        close.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                close.getLocationOnScreen(location);
                Log.e("图片x轴", location[0] + "");
                Log.e("图片y轴", location[1] + "");
                EventBus.getDefault().postSticky(new LocationMessage(location[0], location[1]));

            }
        });

        ImageView img1 = (ImageView) findViewById(R.id.img1);
        ImageView img2 = (ImageView) findViewById(R.id.img2);
        ImageView img3 = (ImageView) findViewById(R.id.img3);
        LinearLayout ll_userInfo = (LinearLayout) findViewById(R.id.ll_userInfo);

        // The "data" extra must be a serialized Map, because every lookup below dereferences it
        // without a null check.
        Map data = (Map) getIntent().getSerializableExtra("data");
        //等级
        if (data.containsKey("userGrade") && data.get("userGrade") != null) {
            dialog_grade_userGrade.setText(data.get("userGrade").toString());
        }
        if (data.containsKey("yxFileClass") && data.get("yxFileClass") != null) {
            dialog_grade_yxFileClass.setText(data.get("yxFileClass").toString());
        }
        if (data.containsKey("yyFileClass") && data.get("yyFileClass") != null) {
            dialog_grade_yyFileClass.setText(data.get("yyFileClass").toString());
        }
        if (data.containsKey("actDate") && data.get("actDate") != null) {
            // Keeps the first ten characters of actDate, so a value shaped like yyyy-MM-dd
            // HH:mm:ss becomes yyyy-MM-dd, and the dialog_grade_actDate string is placed in front;
            // the value needs at least ten characters.
            dialog_grade_actDate.setText(getResources().getString(R.string.dialog_grade_actDate) + data.get("actDate").toString().substring(0, 10));
        }
        //是否是达标的那一级
        if (CommonUtil.str2Doubule(data, "gradeUp") == 1) {
            gradeTitle.setVisibility(View.VISIBLE);
        } else {
            gradeTitle.setVisibility(View.GONE);
        }
        //等级名称
        if (data.containsKey("levelName") && data.get("levelName") != null && !CommonUtil.isDataNull(data, "levelName").equals("")) {
            dialog_grade_levelName.setText(data.get("levelName").toString());
        } else {
            dialog_grade_levelName.setVisibility(View.GONE);
        }
        //区域
        String region = "";
        if (data.get("region") != null) {
            region = data.get("region").toString();
        }
        //用户名
        String username = "";
        if (data.get("username") != null) {
            username = data.get("username").toString();
        }
        //是否显示用户信息
        Boolean showUserInfo = (Boolean) data.get("showUserInfo");
        // The "home" extra defaults to true when it is missing, and then the message shows
        // levelTips. Otherwise dialogBack and the star row are both set to full width and 60 dp
        // high, and the message keeps its layout text.
        if (getIntent().getBooleanExtra("home", true)) {
            dialog_messgage.setText(CommonUtil.isDataNull(data, "levelTips"));
        } else {
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, BitMapUtils.dip2px(60, this));
            dialogBack.setLayoutParams(linearParams);
            LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, BitMapUtils.dip2px(60, this));
            dialog_star_ll.setLayoutParams(linearParams1);
        }

        if (showUserInfo != null && showUserInfo) {
            ll_userInfo.setVisibility(View.VISIBLE);
            dialog_grade_username.setText(username);
            dialog_grade_region.setText(region);
        } else {
            ll_userInfo.setVisibility(View.GONE);
        }
        ImageView img_star_1 = (ImageView) findViewById(R.id.img1);
        ImageView img_star_2 = (ImageView) findViewById(R.id.img2);
        ImageView img_star_3 = (ImageView) findViewById(R.id.img3);
        // The pair returned for imgPath supplies the lit and unlit drawables used in the switch
        // below.
        int src[] = GradeListActivity.getImageSrc(CommonUtil.isDataNull(data, "imgPath"));
        //按点亮的星数设置星星图片，src[0]为点亮，src[1]为未点亮
        switch (CommonUtil.isDataNull(data, "starOnNumber")) {
            case "1.0":
                img_star_1.setImageResource(src[0]);
                img_star_2.setImageResource(src[1]);
                img_star_3.setImageResource(src[1]);
                break;
            case "2.0":
                img_star_1.setImageResource(src[0]);
                img_star_2.setImageResource(src[0]);
                img_star_3.setImageResource(src[1]);
                break;
            case "3.0":
                img_star_1.setImageResource(src[0]);
                img_star_2.setImageResource(src[0]);
                img_star_3.setImageResource(src[0]);
                break;
            case "0.0":
                img_star_1.setImageResource(src[1]);
                img_star_2.setImageResource(src[1]);
                img_star_3.setImageResource(src[1]);
                break;
        }
    }

    /**
     * Because it is sticky, a CloseMessage posted before this screen registered is still delivered
     * on registration, and it runs on the main thread since it finishes the activity. Only an exit
     * flag of "1" closes, and getIsExit must not return null.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(CloseMessage closeMessage) {
        if (closeMessage.getIsExit().equals("1")) {
            finish();
            overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate so the bus stops delivering events to this
        // finished activity.
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Shows one grade record in the dialog_grade layout, taken from a map passed in the "data" extra.
 * onCreate sets a view only when its key holds a non-null value, so absent keys leave the layout's
 * text in place. It then picks between a user-info panel and a sales panel from the showUserInfo
 * flag. Three star images are set from starOnNumber, using a pair of image ids that
 * GradeListActivity.getImageSrc chooses from imgPath. The close icon returns RESULT_OK to the
 * caller and finishes.
 */
package com.example.xiaojin20135.topsprosys.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.grade.activity.GradeListActivity;

import java.util.Map;

public class GradleDialogActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_grade);
        TextView dialog_grade_username = findViewById(R.id.dialog_grade_username);
        TextView dialog_grade_region = findViewById(R.id.dialog_grade_region);
        final TextView dialog_grade_yxFileClass = findViewById(R.id.dialog_grade_yxFileClass);
        TextView dialog_grade_yyFileClass = findViewById(R.id.dialog_grade_yyFileClass);
        TextView dialog_grade_actDate = findViewById(R.id.dialog_grade_actDate);
        final TextView dialog_grade_userGrade = findViewById(R.id.dialog_grade_userGrade);
        TextView dialog_messgage1 = findViewById(R.id.dialog_messgage1);
        TextView dialog_messgage2 = findViewById(R.id.dialog_messgage2);
        TextView dialog_messgage_fraction = findViewById(R.id.dialog_messgage_fraction);
        TextView dialog_grade_levelName = findViewById(R.id.dialog_grade_levelName);
        ImageView close = findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The result is set before finish so the starting activity receives RESULT_OK.
                GradleDialogActivity.this.setResult(RESULT_OK);
                finish();
            }
        });
        final TextView saleAmount=findViewById(R.id.saleAmoun);
        ImageView image1= findViewById(R.id.img1);
        ImageView image2= findViewById(R.id.img2);
        ImageView image3= findViewById(R.id.img3);
        final LinearLayout ll_userInfo = findViewById(R.id.ll_userInfo);
        final LinearLayout ll_SaleAmount = findViewById(R.id.ll_SaleAmount);
        // The extra must be present: a missing "data" extra gives a null map, and the first
        // containsKey call throws NullPointerException.
        Map<String, Object> listItem = (Map<String, Object>) getIntent().getSerializableExtra("data");

        String userGrade = "";
        String yxFileClass = "";
        String yyFileClass = "";
        String actDate = "";
        String region = "";
        String username = "";
        if (listItem.containsKey("userGrade") && listItem.get("userGrade") != null) {
            userGrade = listItem.get("userGrade").toString();
            dialog_grade_userGrade.setText(userGrade);
        }

        if (listItem.containsKey("yxFileClass") && listItem.get("yxFileClass") != null) {
            yxFileClass = listItem.get("yxFileClass").toString();
            dialog_grade_yxFileClass.setText(yxFileClass);
        }

        if (listItem.containsKey("yyFileClass") && listItem.get("yyFileClass") != null) {
            yyFileClass = listItem.get("yyFileClass").toString();
            dialog_grade_yyFileClass.setText(yyFileClass);
        }
        if (listItem.containsKey("actDate") && listItem.get("actDate") != null) {
            // Keeps the first ten characters of actDate, e.g. "yyyy-MM-dd HH:mm:ss" becomes
            // "yyyy-MM-dd". A shorter value throws StringIndexOutOfBoundsException.
            actDate = listItem.get("actDate").toString().substring(0, 10);
            dialog_grade_actDate.setText(getResources().getString(R.string.dialog_grade_actDate) + actDate);
        }

        if (listItem.containsKey("yxSaleAmount") && listItem.get("yxSaleAmount") != null) {
            // yxSaleAmount is parsed as a number and shown in units of 10000, rounded down.
            // Math.floor returns a double, so 123456 gives 12.3456, floored to 12.0, and the text
            // shows "12.0". levelTips is appended, or nothing when it is null.
            Double saleAmountValue=Double.parseDouble(listItem.get("yxSaleAmount")
                    .toString());
            String  levelTips=listItem.get("levelTips") != null ? listItem.get("levelTips").toString() : "";
            saleAmount.setText("\u60a8\u5df2\u9500\u552e"+Math.floor(saleAmountValue/10000)+"\u4e07\uff01"+levelTips);
        }
        //什么时候显示
        if (listItem.containsKey("levelName") && listItem.get("levelName") != null&&!CommonUtil.isDataNull(listItem,"levelName").equals("")) {
            dialog_grade_levelName.setText(listItem.get("levelName").toString());
        } else
            dialog_grade_levelName.setVisibility(View.GONE);


        // region and username stay empty strings when absent, and they are displayed only in the
        // user-info panel.
        if (listItem.get("region") != null)
            region = listItem.get("region").toString();
        if (listItem.get("username") != null)
            username = listItem.get("username").toString();

        // A missing or false showUserInfo selects the sales panel; only TRUE shows the user-info
        // panel with username and region.
        Boolean showUserInfo= (Boolean) listItem.get("showUserInfo");
        if (showUserInfo!=null&&showUserInfo){
            ll_userInfo.setVisibility(View.VISIBLE);
            ll_SaleAmount.setVisibility(View.GONE);
            dialog_grade_username.setText(username);
            dialog_grade_region.setText(region);
        }
        else {
            //停止显示用户的信息
            ll_userInfo.setVisibility(View.GONE);
            ll_SaleAmount.setVisibility(View.VISIBLE);
        }

        ImageView img1 = findViewById(R.id.img1);
        ImageView img2 = findViewById(R.id.img2);
        ImageView img3 = findViewById(R.id.img3);

        // drawId[0] and drawId[1] are the two images a star position can show. The number of
        // leading images given drawId[0] equals the parsed star count.
        int[] drawId = GradeListActivity.getImageSrc(CommonUtil.isDataNull(listItem,"imgPath"));
        String temp = CommonUtil.isDataNull(listItem,"starOnNumber");
        int result = -1;
        // Only the exact strings "0.0" to "3.0" map to a count, e.g. "2.0" gives 2, so img1 and
        // img2 get drawId[0] and img3 gets drawId[1]. Any other text, such as "2" or "4.0", gives
        // -1, which no case below handles, so the images keep what the layout set.
        switch (temp) {
            case "0.0":
                result = 0;
                break;
            case "1.0":
                result = 1;
                break;
            case "2.0":
                result = 2;
                break;
            case "3.0":
                result = 3;
                break;
            default:
                result = -1;
        }

        switch (result) {
            case 0:
                img1.setImageResource(drawId[1]);
                img2.setImageResource(drawId[1]);
                img3.setImageResource(drawId[1]);
                break;
            case 1:
                img1.setImageResource(drawId[0]);
                img2.setImageResource(drawId[1]);
                img3.setImageResource(drawId[1]);
                break;
            case 2:
                img1.setImageResource(drawId[0]);
                img2.setImageResource(drawId[0]);
                img3.setImageResource(drawId[1]);
                break;
            case 3:
                img1.setImageResource(drawId[0]);
                img2.setImageResource(drawId[0]);
                img3.setImageResource(drawId[0]);
                break;
        }
    }

}

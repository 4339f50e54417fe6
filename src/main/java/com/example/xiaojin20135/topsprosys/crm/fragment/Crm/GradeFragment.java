/*
 * Shows a user's grade card from a map passed as the serializable "data" argument. It fills text
 * for grade, file classes, activation date and level name. Then it shows either a user-info panel
 * or a sales-amount panel, chosen by the "showUserInfo" flag. Last, it lights three star images
 * according to "starOnNumber". The layout id and the view setup are supplied to BaseNewFragment
 * through its hooks; the visibility and teardown hooks do nothing here.
 */
package com.example.xiaojin20135.topsprosys.crm.fragment.Crm;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.baseFragment.BaseNewFragment;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.grade.activity.GradeListActivity;

import java.util.Map;

public class GradeFragment extends BaseNewFragment {


    @Override
    protected int getContentViewLayoutID() {
        // The grade card layout; every id looked up below must exist in it.
        return R.layout.fragment_dialog_grade;
    }

    @Override
    protected void initViewsAndEvents(View view) {
        TextView tvUsername = (TextView) view.findViewById(R.id.dialog_grade_username);
        TextView tvRegion = (TextView) view.findViewById(R.id.dialog_grade_region);
        TextView tvyxFileClass = (TextView) view.findViewById(R.id.dialog_grade_yxFileClass);
        TextView tvyyFileClass = (TextView) view.findViewById(R.id.dialog_grade_yyFileClass);
        TextView tvActDate = (TextView) view.findViewById(R.id.dialog_grade_actDate);
        TextView tvuserGrade = (TextView) view.findViewById(R.id.dialog_grade_userGrade);
        TextView tvlevelName = (TextView) view.findViewById(R.id.dialog_grade_levelName);
        ImageView imgClose = (ImageView) view.findViewById(R.id.close);
        TextView tvSaleAmount = (TextView) view.findViewById(R.id.saleAmoun);

        ImageView img1 = (ImageView) view.findViewById(R.id.img1);
        ImageView img2 = (ImageView) view.findViewById(R.id.img2);
        ImageView img3 = (ImageView) view.findViewById(R.id.img3);

        LinearLayout llUserInfo = (LinearLayout) view.findViewById(R.id.ll_userInfo);
        LinearLayout llSaleAmount = (LinearLayout) view.findViewById(R.id.ll_SaleAmount);

        Map<String, Object> data = (Map<String, Object>) getArguments().getSerializable("data");

        // Each optional text field is set only when its key maps to a non-null value; otherwise
        // the view keeps its layout text.
        if (data.containsKey("userGrade") && data.get("userGrade") != null) {
            tvuserGrade.setText(data.get("userGrade").toString());
        }
        if (data.containsKey("yxFileClass") && data.get("yxFileClass") != null) {
            tvyxFileClass.setText(data.get("yxFileClass").toString());
        }
        if (data.containsKey("yyFileClass") && data.get("yyFileClass") != null) {
            tvyyFileClass.setText(data.get("yyFileClass").toString());
        }
        if (data.containsKey("actDate") && data.get("actDate") != null) {
            // Appends the first ten characters of the value to a resource prefix, so a value
            // shaped like yyyy-MM-dd HH:mm:ss keeps only yyyy-MM-dd; the value needs at least ten
            // characters or substring throws.
            String actDate = getResources().getString(R.string.dialog_grade_actDate) + data.get("actDate").toString().substring(0, 10);
            tvActDate.setText(actDate);
        }
        // Needs both "yxSaleAmount" and "levelTips" to be non-null. The amount is shown in units
        // of ten thousand, rounded down: 153000 gives 15.3, floored to 15.0, and since Math.floor
        // returns a double the text reads "15.0".
        if (data.containsKey("yxSaleAmount")) {
            Double saleAmount = Double.parseDouble(data.get("yxSaleAmount").toString());
            String levelTips = data.get("levelTips").toString();
            String tips = "您已销售" + Math.floor(saleAmount / 10000) + "万！" + levelTips;
            tvSaleAmount.setText(tips);
        }
        // The level name is shown only when it is present, non-null and not read back as ""; in
        // every other case the view is hidden rather than left blank.
        if (data.containsKey("levelName") && data.get("levelName") != null && !CommonUtil.isDataNull(data, "levelName").equals("")) {
            tvlevelName.setText(data.get("levelName").toString());
        } else {
            tvlevelName.setVisibility(View.GONE);
        }


        // Region and username default to "" so the user panel never shows the text "null".
        String region = "";
        if (data.get("region") != null) {
            region = data.get("region").toString();
        }
        String username = "";
        if (data.get("username") != null) {
            username = data.get("username").toString();
        }

        // Only a true Boolean selects the user-info panel; a missing, null or false value shows
        // the sales panel instead.
        Boolean fromLoginPager = (Boolean) data.get("showUserInfo");
        //showUserInfo为true时显示用户信息，否则显示销售额
        if (fromLoginPager != null && fromLoginPager) {
            llUserInfo.setVisibility(View.VISIBLE);
            llSaleAmount.setVisibility(View.GONE);
            tvUsername.setText(username);
            tvRegion.setText(region);
        } else {
            llUserInfo.setVisibility(View.GONE);
            llSaleAmount.setVisibility(View.VISIBLE);
        }



        img1 = (ImageView) view.findViewById(R.id.img1);
        img2 = (ImageView) view.findViewById(R.id.img2);
        img3 = (ImageView) view.findViewById(R.id.img3);

        // getImageSrc maps the image path to an array whose index 0 is used for the first N stars
        // and index 1 for the rest.
        int[] num = GradeListActivity.getImageSrc(CommonUtil.isDataNull(data, "imgPath"));

        // Matches the string forms "0.0" to "3.0" only; for example "2.0" gives the image at index
        // 0 to img1 and img2, and the one at index 1 to img3, while any other value, such as "2",
        // leaves all three images as laid out.
        switch (CommonUtil.isDataNull(data, "starOnNumber")) {
            case "0.0":
                img1.setImageResource(num[1]);
                img2.setImageResource(num[1]);
                img3.setImageResource(num[1]);
                break;

            case "1.0":
                img1.setImageResource(num[0]);
                img2.setImageResource(num[1]);
                img3.setImageResource(num[1]);
                break;
            case "2.0":

                img1.setImageResource(num[0]);
                img2.setImageResource(num[0]);
                img3.setImageResource(num[1]);
                break;
            case "3.0":
                img1.setImageResource(num[0]);
                img2.setImageResource(num[0]);
                img3.setImageResource(num[0]);
                break;
        }
    }

    /**
     * Nothing to release; every view used is local to initViewsAndEvents.
     */
    @Override
    protected void DestoryViewAndThing() {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }
}

/*
 * Shows one term's fields and lets the user send feedback on it. onCreate binds the views, sets
 * the title and creates the feedback popup through initEvents. loadData fills the text views and
 * sourceid from the "map" intent extra. The "反馈" menu item opens the popup with the keyboard. The
 * popup's button calls commit, which posts the trimmed text with sourceid. feedSubmitback then
 * confirms success and clears the input. Until loadData runs, sourceid stays "" and commit sends
 * that.
 */
package com.example.xiaojin20135.topsprosys.term.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.plm.activity.MyTabActivity;
import com.example.xiaojin20135.topsprosys.util.CommonUtils;
import com.example.xiaojin20135.topsprosys.util.PublishSelectPicPopupWindow;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.HashMap;
import java.util.Map;

public class MyFeedBackDetailActivity extends MyTabActivity {


    @BindView(R.id.tv_term_zn_name)
    TextView tvTermZnName;
    @BindView(R.id.tv_en_name)
    TextView tvEnName;
    @BindView(R.id.tv_en_short_name)
    TextView tvEnShortName;
    @BindView(R.id.tv_term_init)
    TextView tvTermInit;
    @BindView(R.id.tv_term_type)
    TextView tvTermType;
    @BindView(R.id.tv_term_remark)
    TextView tvTermRemark;
    @BindView(R.id.body)
    LinearLayout body;
    private String sourceid = "";
    PublishSelectPicPopupWindow menuWindow; //弹出层


    @Override
    protected void loadData() {
        // The intent must carry a "map" extra. The id is read with isBigDecimalNull, while every
        // displayed field uses isDataNull.
        Map map = (Map) this.getIntent().getSerializableExtra("map");
        sourceid =  CommonUtil.isBigDecimalNull(map,"id");
        tvTermZnName.setText(CommonUtil.isDataNull(map, "name"));
        tvEnName.setText(CommonUtil.isDataNull(map, "name_en"));
        tvEnShortName.setText(CommonUtil.isDataNull(map, "name_abbr_en"));
        tvTermInit.setText(CommonUtil.isDataNull(map, "definition"));
        tvTermType.setText(CommonUtil.isDataNull(map, "dispcatalog"));
        tvTermRemark.setText(CommonUtil.isDataNull(map, "description"));


    }

    @Override
    protected void initEvents() {
        // The popup's button hides the keyboard, closes the popup and sends the feedback.
        menuWindow = new PublishSelectPicPopupWindow(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.hideSoftInput(menuWindow.editText.getContext(), menuWindow.editText);
                menuWindow.dismiss();
                commit();
            }
        });
    }
    /**
     * 提交
     */
    private void commit() {
        Map map = new HashMap();
        // The text is trimmed but not checked, so empty feedback is still sent.
        map.put("reader_feedback", menuWindow.editText.getText().toString().trim());
        map.put("sourceid",sourceid);
        String url = RetroUtil.QUICKWINURL + RetroUtil.termMobileEntryWfForm_feedbackCommit;
        // The request is sent as an INSERT. The string names the handler feedSubmitback below.
        tryToGetData(url, "feedSubmitback", map, BaseActivity.RequestType.INSERT);

    }


    public void feedSubmitback(ResponseBean responseBean) {
        // Only success is handled. A failed result shows nothing and keeps the typed text for
        // another try.
        if(responseBean.getActionResult().getSuccess()){
            showToast(this,"提交成功");
            menuWindow.editText.setText("");

        }

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields, which stay null until this call.
        ButterKnife.bind(this);
        setTitleText("术语详情");
        initView();
        // menuWindow is created here, so it exists before any menu click or commit touches it.
        initEvents();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu_title,menu);
        menu.getItem(0).setTitle("反馈");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
            if (item.getItemId() == R.id.menu_item_common_title) {
                // The popup is anchored to the body layout at bottom centre, then the keyboard is
                // opened on its input.
                menuWindow.showAtLocation(body,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                CommonUtils.showSoftInput(menuWindow.editText.getContext(),menuWindow.editText);
            }
        // Passing the item on lets the base class handle other menu items.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_queryfeed_detail;
    }
}

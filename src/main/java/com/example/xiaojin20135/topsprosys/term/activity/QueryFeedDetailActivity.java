/*
 * Shows one term's details, which arrive as a serializable map under the "map" extra, and lets the
 * user send feedback on that term. loadData fills the text views and hides the English name, short
 * English name and remark rows when their values come back empty. The "id" entry it reads becomes
 * sourceid, and both the popup submit and the options-menu entry use it. The popup path posts the
 * trimmed text through tryToGetData, and the response goes to feedSubmitback.
 */
package com.example.xiaojin20135.topsprosys.term.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.CommonUtils;
import com.example.xiaojin20135.topsprosys.util.PublishSelectPicPopupWindow;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.HashMap;
import java.util.Map;

public class QueryFeedDetailActivity extends ToolBarActivity {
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
    @BindView(R.id.ll_en)
    LinearLayout llEn;
    @BindView(R.id.ll_en_short)
    LinearLayout llEnShort;
    @BindView(R.id.ll_remark)
    LinearLayout llRemark;
    /**
     * Stays empty until loadData runs; commit and the menu item pass on whatever value it holds at
     * that moment.
     */
    private String sourceid = "";

    /**
     * Created in initEvents, and its submit click reads editText, so the window has to exist
     * before any feedback is sent from it.
     */
    PublishSelectPicPopupWindow menuWindow;

    @Override
    protected void initEvents() {
        menuWindow = new PublishSelectPicPopupWindow(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input only shows a toast and leaves the popup open for another try.
                if (TextUtils.isEmpty(menuWindow.editText.getText())){
                    showToast(QueryFeedDetailActivity.this,"不能为空");
                }else{
                    isShowProgressDialog = true;
                    showProgress(true, "正在提交", true);
                    // Hides the keyboard for the popup's edit text, then closes the popup before
                    // the request is sent.
                    CommonUtils.hideSoftInput(menuWindow.editText.getContext(), menuWindow.editText);
                    menuWindow.dismiss();
                    commit();
                }
            }
        });
        menuWindow.editText.setHint("请输入反馈意见");
        menuWindow.btnHand.setText("提交");
    }

    @Override
    protected void loadData() {
        Map<String, Object> data = (Map<String, Object>) getIntent().getSerializableExtra("map");
        // sourceid comes from the "id" entry through CommonUtil.isBigDecimalNull, and it is sent
        // on later without further change.
        sourceid = CommonUtil.isBigDecimalNull(data, "id");
        tvTermZnName.setText(CommonUtil.isDataNull(data, "name"));
        tvEnName.setText(CommonUtil.isDataNull(data, "name_en"));
        tvEnShortName.setText(CommonUtil.isDataNull(data, "name_abbr_en"));
        tvTermInit.setText(CommonUtil.isDataNull(data, "definition"));
        tvTermType.setText(CommonUtil.isDataNull(data, "dispcatalog"));
        tvTermRemark.setText(CommonUtil.isDataNull(data, "description"));
        // A row is hidden only when the helper returns exactly the empty string; the Chinese name,
        // definition and type rows are never hidden here.
        if (CommonUtil.isDataNull(data, "name_en").equals("")) {
            llEn.setVisibility(View.GONE);
        }
        if (CommonUtil.isDataNull(data, "name_abbr_en").equals("")) {
            llEnShort.setVisibility(View.GONE);

        }
        if (CommonUtil.isDataNull(data, "description").equals("")) {
            llRemark.setVisibility(View.GONE);
        }
    }

    private void commit() {
        Map<String, String> map = new HashMap<>();
        // The keys form the feedback-commit request: the trimmed feedback text and the term id.
        map.put("reader_feedback",menuWindow.editText.getText().toString().trim());
        map.put("sourceid",sourceid);
        // The string "feedSubmitback" names the handler below that receives the response.
        tryToGetData(RetroUtil.QUICKWINURL + RetroUtil.termMobileEntryWfForm_feedbackCommit, "feedSubmitback", map, RequestType.INSERT);
    }

    public void feedSubmitback(ResponseBean responseBean) {
        // On success the popup text is cleared for the next entry; on failure this handler shows
        // nothing and keeps the text.
        if (responseBean.getActionResult().getSuccess()) {
            showToast(this,"提交成功");
            menuWindow.editText.setText("");
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_queryfeed_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields before initView and initEvents use them.
        ButterKnife.bind(this);
        setTitleText("术语信息");
        initView();
        initEvents();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        // Relabels the first item of the shared menu as the feedback entry.
        menu.getItem(0).setTitle("反馈");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Opens SubmitFeedActivity and passes sourceid under "id", the key that SubmitFeedActivity
        // reads in initView.
        if (id == R.id.menu_item_common_title) {
            Bundle bundle = new Bundle();
            bundle.putString("id", sourceid);
            canGo(SubmitFeedActivity.class, bundle);
        }
        return super.onOptionsItemSelected(item);
    }

}

/*
 * Lets the user write feedback on a term and submit it from the toolbar menu, then uses the same
 * menu item to open the approval progress screen. initView reads the term id from the "id" extra
 * and adds a counter that shows the text length out of 500. The first valid menu click posts the
 * feedback. A successful response, handled in feedSubmitback, sets isProcess, stores the returned
 * id in sourceId and relabels the item, so later clicks start TermApprovalProgressActivity
 * instead.
 */
package com.example.xiaojin20135.topsprosys.term.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class SubmitFeedActivity extends ToolBarActivity {
    @BindView(R.id.commen_text)
    EditText editText;
    @BindView(R.id.feed_edit_number)
    TextView feed_edit_number;

    /**
     * The term id from the launching intent; commit parses it as a BigDecimal, so a null or
     * non-numeric value throws there.
     */
    private String id;
    /**
     * False until a submit succeeds, and it decides whether the menu click submits the feedback or
     * opens the progress screen.
     */
    private boolean isProcess;

    private String sourceId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("反馈");
    }

    @Override
    protected void initView() {
        id = getIntent().getStringExtra("id");
        editText.addTextChangedListener(new TextWatcher() {
            // Holds the sequence passed to beforeTextChanged, and onTextChanged reads its length
            // for the counter.
            CharSequence input;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                input = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                feed_edit_number.setText(String.format("%d/500", input.length()));
                // Once the length reaches 500 (more than 499), each further change shows the limit
                // toast again.
                if (input.length() > 499) {
                    showToast(SubmitFeedActivity.this, "您最多能输入500个字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void loadData() {

    }

    private void commit() {
        Map<String, String> map = new HashMap<>();
        map.put("reader_feedback", editText.getText().toString().trim());
        // toPlainString writes the id as a plain decimal, for example "1E+3" is sent as "1000".
        map.put("sourceid", new BigDecimal(id).toPlainString());
        tryToGetData(RetroUtil.QUICKWINURL + RetroUtil.termMobileEntryWfForm_feedbackCommit, "feedSubmitback", map, RequestType.INSERT);
    }

    public void feedSubmitback(ResponseBean responseBean) {
        if (responseBean.getActionResult().getSuccess()) {
            showToast(this, "提交成功");
            isProcess = true;
            // The id returned by the server, not the term id, is what the progress screen needs
            // later.
            sourceId = CommonUtil.isBigDecimalNull(responseBean.getDataMap(), "id");
            // menumy is set in onCreateOptionsMenu, and the new label shows that the next click
            // opens the progress screen.
            menumy.getItem(0).setTitle("审批进度");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_common;
    }

    /**
     * Kept from onCreateOptionsMenu so that feedSubmitback can relabel the first item.
     */
    Menu menumy;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        menu.getItem(0).setTitle("提交");
        menumy = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_item_common_title) {

            if (!isProcess) {
                // Empty text only shows a toast and sends nothing.
                if (TextUtils.isEmpty(editText.getText())) {
                    showToast(this, "评论不能为空");
                } else {
                    commit();
                }
            } else {
                Intent intent = new Intent(this, TermApprovalProgressActivity.class);
                intent.putExtra("sourceId", sourceId);
                // The stored server id and a fixed source type tell the progress screen which
                // record's history to load.
                intent.putExtra("sourceType", "TERM_ENTRY_WF_FORM");
                startActivity(intent);
            }
        }
        return super.onOptionsItemSelected(item);
    }


}

/*
 * Lets the user type a comment on a file record and submit it. The file id comes from the "id"
 * extra in initView. The single menu item, retitled as submit, checks that the trimmed text is not
 * empty and then posts fileid, operatetype "2" and the comment to the comment-insert endpoint as
 * an INSERT request. On success bi_rqsQuery_list shows a toast, sets result code 2 and closes; on
 * failure it shows the server's message and the screen stays open.
 */
package com.example.xiaojin20135.topsprosys.toa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;

public class SubmitCommonActivity extends ToolBarActivity {
    @BindView(R.id.ed1)
    EditText editText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_common;
    }

    @Override
    protected void initView() {
        // Stored for tryTo, which sends it as fileid.
        id = getIntent().getStringExtra("id");
    }

    @Override
    protected void initEvents() {

    }

    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("添加评论");
    }

    @Override
    protected void loadData() {

    }


    private void tryTo() {
        Map map = new HashMap();
        map.put("fileid", id);
        map.put("operatetype", "2");
        // Sends the same trimmed text that passed the empty check in onOptionsItemSelected.
        map.put("comment", editText.getText().toString().trim());

        // The action string names the handler bi_rqsQuery_list below.
        tryToGetData(RetroUtil.BASElOGINURL + RetroUtil.fileManage_commentInsert, "bi_rqsQuery_list", map,
                BaseActivity.RequestType.INSERT);

    }

    public void bi_rqsQuery_list(ResponseBean responseBean) {
        if (responseBean.getActionResult().getSuccess()) {
            showToast(this, "提交成功");
            // Result code 2 tells a caller that started this screen for a result that a comment
            // was added.
            setResult(2);
            finish();
        } else {
            showToast(this, responseBean.getActionResult().getMessage());
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        menu.getItem(0).setTitle("提交");
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_common_title) {
            // A field that is empty or holds only spaces is stopped here.
            if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                showToast(this, "评论不能为空");
            } else {
                tryTo();
            }
        }
        // super still runs after the check, whether or not a request was sent.
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Shows a searchable staff list, grouped under headers. The options menu opens a name search
 * dialog. Confirming it stores the text in qry_username and calls loadFirstData(), which resets
 * paging to page 1 with 100 rows sorted by content then deptids. loadContent() then posts the
 * paging, sort and name filter to the user list endpoint. loadDataSuccess() clears the list on
 * page 1 and appends the rows. Each row binds its name, department and phone; tapping the phone
 * asks for confirmation and then opens the dialer.
 */
package com.example.xiaojin20135.topsprosys.process.visit.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.MyDialog;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.HashMap;
import java.util.Map;

public class VisitStaffListActivity extends PullToRefreshActivity<Map>{

    /**
     * The name filter sent with every request. It starts empty and changes only when the search
     * dialog's OK button is pressed.
     */
    private String qry_username = "";
    /**
     * Reset to empty at each first-page load and overwritten with content plus dispdeptids by
     * every row bind.
     */
    private String lastContent = "";

    @Override
    protected void loadData() {
        Bundle extra = getIntent().getExtras();
    }

    @Override
    protected int getLayoutId() {
        // This layout resource is also the one used by VisitTaskListActivity.
        return R.layout.visit_activity_task_summary;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.staff_list));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
            // Gives the first item of common_menu_title the search icon, so that menu resource
            // must contain at least one item.
            menu.getItem(0).setIcon(R.mipmap.search);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu selection opens the search dialog; returning true marks the event as handled.
        showSearchDialog();
        return true;
    }

    /**
     * The dialog last built by showSearchDialog(). The button listeners dismiss it through this
     * field, and each new search replaces it.
     */
    private AlertDialog alertDialog;

    private void showSearchDialog() {

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        // 获取自定义布局文件visit_dialog_search_staff的视图
        final View layout = inflater.inflate(R.layout.visit_dialog_search_staff, null);
        final EditText et_name = (EditText) layout.findViewById(R.id.et_name);



        final MyDialog dialog = new MyDialog(VisitStaffListActivity.this);
        dialog.setTitle(getString(R.string.select));
        dialog.setView(layout);
        dialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qry_username = et_name.getText().toString();
                // Restarts from page 1 with the new filter; empty text sends an empty
                // qry_username.
                loadFirstData();
                alertDialog.dismiss();
                hideInput(et_name);
            }
        });
        dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                hideInput(et_name);
            }
        });

        // The field is assigned before show(), so the listeners, which read it only when clicked,
        // always find the dialog that holds their buttons.
        alertDialog  = dialog.createDialog();

        alertDialog.show();
    }



    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.visit_recycle_item_staff);
        setListType(0, true, true, false);
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Map map) {



        String content = CommonUtil.isDataNull(map, "content");
        String dispdeptids = CommonUtil.isDataNull(map, "dispdeptids");

        // A header shows content(dispdeptids) only when the row starts a new group. For rows
        // (A,D1),(A,D1),(B,D1), rows 0 and 2 show "A(D1)" and "B(D1)" while row 1 hides it.
        if (holder.getLayoutPosition() == 0) {
            holder.setText(R.id.content_tv, content + "(" + dispdeptids + ")");
            holder.setVisible(R.id.content_tv, true);
        } else {
            // Reads the previous row from the adapter data by layout position minus one, so this
            // relies on the data list being in on-screen order.
            Map<String, Object> map_last = rvAdapter.getData().get(holder.getLayoutPosition() - 1);
            String last_content = CommonUtil.isDataNull(map_last, "content");
            String last_dispdeptids = CommonUtil.isDataNull(map_last, "dispdeptids");

            // The pieces are compared after being joined, so two pairs whose joined text is the
            // same count as one group.
            if (!(content + dispdeptids).equals(last_content + last_dispdeptids)) {
                holder.setText(R.id.content_tv, content + "(" + dispdeptids + ")");
                holder.setVisible(R.id.content_tv, true);
            } else {
                // Both branches set visibility explicitly because a recycled holder may still show
                // a header from the row it held before.
                holder.itemView.findViewById(R.id.content_tv).setVisibility(View.GONE);
            }
        }

        lastContent = content + dispdeptids;

        holder.setText(R.id.tv_disp_user_id, CommonUtil.isDataNull(map, "dispuserids"));
        holder.setText(R.id.tv_phone, CommonUtil.isDataNull(map, "mobile"));
        holder.setText(R.id.tv_disp_dept_id, CommonUtil.isDataNull(map, "dispdeptids"));
        holder.getView(R.id.tv_phone).setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(VisitStaffListActivity.this);
                builder.setTitle("是否拨打电话?");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // The number is read from the tapped TextView's text at click time.
                        // ACTION_DIAL only opens the dialer with the number filled in and does not
                        // place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ((TextView)v).getText().toString()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
                builder.setNegativeButton("取消", null);
                builder.show();
            }
        });
    }

    protected void hideInput(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Clears focus, then asks the input method to hide the keyboard for v's window;
        // HIDE_NOT_ALWAYS leaves it open if it was shown forced.
        v.clearFocus();
        if (v != null)
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void itemClick(int position) {
    }




    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        lastContent = "";
        page = 1;
        rows = 100;
        // The ascending sort on content and deptids keeps rows of one group next to each other,
        // which the header logic in MyHolder depends on.
        sidx = "content,deptids";
        loadContent();
    }

    @Override
    protected void loadMoreData() {
        // Page is advanced before the request, and the rows it returns are appended by
        // loadDataSuccess().
        page++;
        loadContent();
    }

    private void loadContent() {
        Map<String, String> parms = new HashMap<>();
        parms.put("page", page + "");
        parms.put("rows", rows + "");
        parms.put("sidx", sidx);
        parms.put("sord", "asc");
        parms.put("qry_username", qry_username);


        tryToGetData(RetroUtil.toaUrl + RetroUtil.flowReceptionActivityConfig_userList, parms);
    }

    @Override
    public void loadDataSuccess(Object o) {
        super.loadDataSuccess(o);
        super.loadDataSuccess();
        ResponseBean responseBean = (ResponseBean) o;
        // Nothing is shown when the action result reports failure.
        if (responseBean.getActionResult().getSuccess()) {
            // Only page 1 calls setEmpty() before showList(); later pages go straight to
            // showList().
            if (page == 1) {
                setEmpty();
            }
            showList(responseBean.getListDataMap());
        }
    }

}

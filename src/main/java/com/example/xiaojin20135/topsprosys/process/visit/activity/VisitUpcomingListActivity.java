/*
 * Shows a paged, pull-to-refresh list of preparation lines for one reception. loadData reads the
 * reception id from the launching intent. loadFirstData and loadMoreData set the paging fields and
 * call loadContent, which posts the query. loadDataSuccess clears the list on the first page and
 * then shows the returned rows. Each row shows its group header only when its
 * content-plus-department key differs from the row above, and tapping the phone number asks for
 * confirmation before opening the dialer.
 */
package com.example.xiaojin20135.topsprosys.process.visit.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 *描述：接待准备待办清单
 */

public class VisitUpcomingListActivity extends PullToRefreshActivity<Map> {

    /**
     * Reception id from the intent extra "id"; it must parse as a BigDecimal before loadContent
     * runs, or the request is never built.
     */
    private String id = "";
    /**
     * Key (content + dispdeptids) of the row above the one being bound. MyHolder compares against
     * it to decide whether to show a group header.
     */
    private String lastContent = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("待办清单");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.visit_activity_task_summary;
    }

    @Override
    protected void loadData() {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.visit_recycle_item_staff);
        setListType(0, true, true, false);
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, final Map map) {
        final String content = CommonUtil.isDataNull(map, "content");
        String dispdeptids = CommonUtil.isDataNull(map, "dispdeptids");
        // Only show the header text when it differs from the previous item
        int position = holder.getLayoutPosition();
        // The previous key is read from the adapter's item at position-1 instead of being kept
        // from the last bind, because rows are bound out of order when scrolling back up. Example:
        // rows (A,D1),(A,D1),(B,D1) give keys "AD1","AD1","BD1", so only the first and third rows
        // show a header.
        lastContent = position > 0 ? CommonUtil.isDataNull(rvAdapter.getItem(position - 1), "content") + CommonUtil.isDataNull(rvAdapter.getItem(position - 1), "dispdeptids") : "";
        if (!(content + dispdeptids).equals(lastContent)) {
            // Header text has the form content(dispdeptids), e.g. "Lunch(Sales)".
            holder.setText(R.id.content_tv, content + "(" + dispdeptids + ")");
            holder.setVisible(R.id.content_tv, true);
        } else {
            // The header must be hidden explicitly because row views are recycled. GONE also
            // removes its space; the other branch sets it visible again.
            holder.itemView.findViewById(R.id.content_tv).setVisibility(View.GONE);
        }
        holder.setText(R.id.tv_disp_user_id, CommonUtil.isDataNull(map, "dispuserids"));
        holder.setText(R.id.tv_phone, CommonUtil.isDataNull(map, "mobile"));
        holder.setText(R.id.tv_disp_dept_id, CommonUtil.isDataNull(map, "dispdeptids"));
        // A new listener is set on every bind, so a recycled phone view always dials the number of
        // the row it now shows.
        holder.getView(R.id.tv_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(VisitUpcomingListActivity.this);
                builder.setTitle("是否拨打电话?");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Uses the text currently in the tapped view, which is the mobile value
                        // bound above. ACTION_DIAL only pre-fills the dialer and does not place
                        // the call.
                        Intent intentPhone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ((TextView) v).getText().toString()));
                        intentPhone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intentPhone);
                    }
                });
                builder.setNegativeButton("取消", null);
                builder.show();
            }
        });
    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        // Set after super so these values win over whatever the base class resets: page 1, 20
        // rows, sorted by sortcode.
        page = 1;
        rows = 20;
        sidx = "sortcode";
        loadContent();
    }

    @Override
    protected void loadMoreData() {
        // Only the page advances; rows and sidx keep the values from loadFirstData.
        page += 1;
        loadContent();
    }

    private void loadContent() {
        Map map = new HashMap();
        map.put("page", page + "");
        map.put("rows", rows + "");
        map.put("sidx", sidx);
        map.put("sord", "asc");
        // toPlainString removes exponent notation, e.g. "1.2E3" is sent as "1200". A null or
        // non-numeric id throws here.
        map.put("qry_receptionid", new BigDecimal(id).toPlainString());
        tryToGetData(RetroUtil.toaUrl + RetroUtil.flowReceptionReadyLine_list, map);
    }

    @Override
    public void loadDataSuccess(Object responseBean) {
        super.loadDataSuccess(responseBean);

        super.loadDataSuccess();
        ResponseBean bean = (ResponseBean) responseBean;
        // When the server reports failure, the list is left unchanged.
        if (bean.getActionResult().getSuccess()) {
            // Only the first page clears the list first, so a refresh does not keep rows from an
            // earlier load.
            if (page == 1) {
                setEmpty();
            }
            showList(bean.getListDataMap());
        }
    }

    @Override
    protected void itemClick(int position) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any menu items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return true;
    }

}

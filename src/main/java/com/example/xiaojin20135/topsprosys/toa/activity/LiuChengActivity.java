/*
 * Shows a paged list of top-level directory entries, 20 per page, sorted by sortcode in ascending
 * order. loadFirstData resets to page 1 and loadMoreData advances the page; both fetch through
 * tryTo. The reply goes to bi_rqsQuery_list, which passes the rows to showList. Tapping a row
 * opens the detail screen with that row's map, and any menu item opens the query screen.
 */
package com.example.xiaojin20135.topsprosys.toa.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiuChengActivity extends PullToRefreshActivity<Map> {

    private String qry_itemcode = "";
    private String qry_itemname = "";
    View dialog_search;
    private EditText et_itemcode;
    private EditText et_itemname;
    AlertDialog alertDialog = null;
    private String hintInfo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, and also sent as the page size in each request.
        rows = 20;
        super.onCreate(savedInstanceState);
        setTitleText(getIntent().getStringExtra("title"));

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        page = 1;
        rvAdapter.setNewData(new ArrayList<Map>());
        tryTo();
    }

    private void tryTo() {
        Map<String, String> params = new HashMap<>();
        // parentid "0" asks for the top level of the directory tree.
        params.put("parentid", "0");
        params.put("qry_type", "0");
        params.put("rows", "" + rows);
        params.put("sidx", "sortcode");
        params.put("page", "" + page);
        params.put("sord", "asc");
        // The string argument names the public handler below, so renaming one requires renaming
        // the other.
        tryToGetData(RetroUtil.toaUrl + RetroUtil.directoryManage_list, "bi_rqsQuery_list", params);
    }

    public void bi_rqsQuery_list(ResponseBean ref) {
        loadDataSuccess();
        List<Map> list = ref.getListDataMap();
        showList(list);
    }


    @Override
    public void requestError(ResponseBean object) {
        super.requestError(object);

    }

    /**
     * Shows the empty layout at full size without changing its text.
     */
    @Override
    public void setEmpty() {
        rvAdapter.setNewData(null);
        View view = getLayoutInflater().inflate(R.layout.empty_view, null);
        TextView emptyText = (TextView) view.findViewById(R.id.emptyText);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rvAdapter.setEmptyView(view);
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.item_new_file);
        setListType(0, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Map item) {
        ImageView image = (ImageView) holder.getView(R.id.icon);
        image.setImageResource(R.mipmap.liucheng_icon);
        image.setVisibility(View.VISIBLE);
        // Each row shows the code, then a space, then the name.
        holder.setText(R.id.file, CommonUtil.isDataNull(item, "code") + " " + CommonUtil.isDataNull(item, "name"));
    }

    @Override
    protected void itemClick(int position) {
        Bundle bundle = new Bundle();
        // The row map is cast to Serializable for the Bundle, so the map type returned in the list
        // must be serializable.
        bundle.putSerializable("map", (Serializable) rvAdapter.getItem(position));
        canGo(LiuChengDetailActivity.class, bundle);
    }

    @Override
    protected void loadMoreData() {
        // Increments before fetching, so each call requests the next unseen page.
        page++;
        tryTo();
    }

    /**
     * 加载menu文件到当前的页面
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        menu.getItem(0).setTitle("搜索");
        return true;

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item opens the query screen.
        canGo(LiuchengQueryActivity.class);
        return super.onOptionsItemSelected(item);
    }


}

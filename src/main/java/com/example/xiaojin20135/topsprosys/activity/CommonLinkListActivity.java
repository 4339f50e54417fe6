/*
 * Shows a paged list fetched from the given url and returns the tapped row to the caller. onCreate
 * reads the title, columns, fixed query parameters and url, then loads page 1. loadMoreData asks
 * for the next page with the same parameters. Each row is drawn as label and value lines, one per
 * column in the wrapper's map.
 */
package com.example.xiaojin20135.topsprosys.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.BaseRecyclerActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.carManage.model.MapWrapper;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.BitMapUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 通用参照选择列表："url"为完整地址，"map"(MapWrapper)为显示列(键→标题，"a,b"显示为a[b])，"param"为查询参数；
 * 点击一行后以"data"返回该行
 */
public class CommonLinkListActivity extends BaseRecyclerActivity<Map> {
    /**
     * Reused for every request: sort order, the caller's params, page and rows are put again each
     * time, so later puts overwrite earlier ones.
     */
    protected Map paraMap = new HashMap();
    /**
     * Maps each column key to its label; a key may hold two field names separated by a comma.
     */
    protected Map<String, String> valueMap = new LinkedHashMap<>();
    protected Map<String, String> param = new LinkedHashMap<>();
    protected String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getIntent().getStringExtra("title"));
        MapWrapper wrapper = (MapWrapper) getIntent().getSerializableExtra("map");
        valueMap = wrapper.getMap();
        // Without a "param" extra the empty default is kept.
        if (getIntent().getSerializableExtra("param") != null) {
            param = (Map) getIntent().getSerializableExtra("param");
        }
        url = getIntent().getStringExtra("url");
        // Runs after url and param are set, since tryTo reads both.
        loadFirstData();
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.toa_activity_recycle;
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.common_problem_param);
        setListType(0, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Map data) {
        LinearLayout ll = holder.getView(R.id.item_common_ll);
        // Lines are rebuilt on each bind because holders are reused; without clearing, a recycled
        // item would keep the lines of its previous row.
        ll.removeAllViews();
        for (String mkey : valueMap.keySet()) {
            LinearLayout row = new LinearLayout(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            row.setOrientation(LinearLayout.HORIZONTAL);
            // Margins of 10 dp at the sides and 3 dp above and below, converted to pixels for this
            // screen.
            params.setMargins(BitMapUtils.dip2px(10, this), BitMapUtils.dip2px(3, this),
                    BitMapUtils.dip2px(10, this), BitMapUtils.dip2px(3, this));
            row.setLayoutParams(params);
            TextView title = new TextView(this);
            title.setTextSize(16);
            title.setTextColor(Color.BLACK);
            title.setText(valueMap.get(mkey) + "：");
            row.addView(title);
            TextView value = new TextView(this);
            value.setTextSize(16);
            value.setTextColor(Color.BLACK);
            value.setText(showValue(data, mkey));
            row.addView(value);
            ll.addView(row);
        }
    }

    private String showValue(Map data, String mkey) {
        // Only the first two names count: "name,code" with name "Pump" and code "P1" shows
        // "Pump[P1]", and a third name is ignored.
        String[] keys = mkey.split(",");
        String value = CommonUtil.isDataNull(data, keys[0]);
        if (keys.length > 1) {
            value += "[" + CommonUtil.isDataNull(data, keys[1]) + "]";
        }
        return value;
    }

    @Override
    protected void loadFirstData() {
        page = 1;
        // Empties the adapter so a reload does not append to the old rows.
        rvAdapter.setNewData(new ArrayList());
        tryTo();
    }

    @Override
    protected void loadMoreData() {
        page++;
        tryTo();
    }

    @Override
    protected void itemClick(int i) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Returns the whole row map, not just the columns shown.
        bundle.putSerializable("data", (Serializable) rvAdapter.getItem(i));
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    protected void tryTo() {
        // "sord" is put before param, so a caller's own "sord" wins; page and rows are put last
        // and always reflect the current page.
        paraMap.put("sord", "asc");
        paraMap.putAll(param);
        paraMap.put("page", "" + page);
        paraMap.put("rows", "" + rows);
        tryToGetData(url, paraMap);
    }

    @Override
    public void loadDataSuccess(Object data) {
        super.loadDataSuccess(data);
        ResponseBean bean = (ResponseBean) data;
        // A missing or failed action result adds no rows beyond what the base class does.
        if (bean.getActionResult() != null && bean.getActionResult().getSuccess()) {
            showPage(bean.getListDataMap());
        }
    }

    protected void showPage(List<Map> list) {
        // Only page 1 calls setEmpty; later pages go straight to showList.
        if (page == 1) {
            setEmpty();
        }
        showList(list);
    }
}

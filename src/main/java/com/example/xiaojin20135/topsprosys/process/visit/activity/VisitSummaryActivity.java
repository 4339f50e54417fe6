/*
 * Shows and optionally submits the summary form for one record. The record id and the
 * showfinishbutton flag come from the launching intent. Form values of source type
 * ReceptionSummary are fetched 20 per page, sorted by id. Each row shows a label and an EditText
 * whose edits are written back into that row's map. When showfinishbutton is 1, the fields are
 * enabled and a submit menu item posts all rows as JSON, then closes the screen once a response
 * arrives.
 */
package com.example.xiaojin20135.topsprosys.process.visit.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VisitSummaryActivity extends PullToRefreshActivity<Map>{
    /**
     * Filled from the intent extra "id" and parsed by BigDecimal in tryTo(), so a null or
     * non-numeric value throws there.
     */
    private String qry_sourceid = "";
    private String qry_sourcetype = "ReceptionSummary";
    /**
     * 1 enables editing and the submit item; 0 is used when the extra is absent.
     */
    private double showfinishbutton;

    @Override
    protected void loadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        rows = 20;
        super.onCreate(savedInstanceState);
        isShowProgressDialog = true;
        qry_sourceid = getIntent().getStringExtra("id");
        showfinishbutton = getIntent().getDoubleExtra("showfinishbutton", 0);
        setTitleText("参观总结");
    }
    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        page = 1;
        // Empties the adapter before refetching page 1 so the old rows are not kept alongside the
        // new ones.
        rvAdapter.setNewData(new ArrayList<Map>());
        tryTo();
    }

    private void tryTo() {
        Map<String,String> params = new HashMap<>();
        // Normalises the id text before sending, for example "1.2E+3" becomes "1200".
        params.put("qry_sourceid", new BigDecimal(qry_sourceid).toPlainString());
        params.put("qry_sourcetype", qry_sourcetype);
        params.put("page", page + "");
        params.put("rows", rows + "");
        params.put("sidx", "id");
        // The third argument names the method of this class that receives the response, here
        // flowDynamicFormValue_list.
        tryToGetData(RetroUtil.toaUrl + RetroUtil.flowDynamicFormValue_listSearch,"flowDynamicFormValue_list", params);
    }


    public void flowDynamicFormValue_list(ResponseBean responseBean) {
        loadDataSuccess();
        // Appends each fetched page to the rows already shown.
        showList(responseBean.getListDataMap());
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.item_summery);
        setListType(0, true, false);
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, final Map map) {
        holder.setText(R.id.item_summery_title, CommonUtil.isDataNull(map, "componentlabel"));
        EditText et = (EditText) holder.getView(R.id.item_summery_value);
        // Writes every edit into this row's map. That map is the adapter's data object, so save()
        // serialises the edited "value".
        final TextWatcher clearTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                map.put("value", s.toString());
            }

        };
        // The watcher added when this EditText last bound another row is removed first; otherwise
        // setText below would copy this row's value into the previous row's map.
        if(et.getTag()!=null && et.getTag() instanceof TextWatcher) {
            et.removeTextChangedListener((TextWatcher)et.getTag());
        }
        et.setText(CommonUtil.isDataNull(map,"value"));
        // The new watcher is added after setText, so the initial fill is not written back, and its
        // tag lets the next bind remove it.
        et.addTextChangedListener(clearTextWatcher);
        et.setTag(clearTextWatcher);

        // Fields are editable only when the flag is exactly 1.0.
        if(showfinishbutton == 1) {
            et.setEnabled(true);
        } else {
            et.setEnabled(false);
        }
    }

    @Override
    protected void itemClick(int position) {

    }

    @Override
    protected void loadMoreData() {
        page++;
        tryTo();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // With any other flag value no menu items are inflated, so submit is not offered.
        if(showfinishbutton == 1) {
            getMenuInflater().inflate(R.menu.common_menu_title, menu);
            menu.getItem(0).setTitle("提交");
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every selected item triggers a save before the base class handles the selection.
        save();
        return super.onOptionsItemSelected(item);
    }

    private void save() {
        Map<String,String> params = new HashMap<>();
        // Sends the whole adapter list, including labels and edited values, as one JSON array
        // under formList.
        params.put("formList", JSON.toJSONString(rvAdapter.getData()));
        tryToGetData(RetroUtil.toaUrl + RetroUtil.flowDynamicFormValue_saveUpdateBatchData,"saveJson", params);
    }

    public void saveJson(ResponseBean responseBean) {
        // Reached through the "saveJson" name passed in save(); it shows a toast and closes this
        // screen.
        showToast(this, "提交成功");
        finish();
    }

    @Override
    public void requestError(ResponseBean responseBean) {
        super.requestError(responseBean);
    }
}

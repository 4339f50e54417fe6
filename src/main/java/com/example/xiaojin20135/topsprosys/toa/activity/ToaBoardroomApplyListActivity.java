/*
 * Shows a paged list of boardroom booking applications fetched from the server, newest start time
 * first, with a search dialog that filters by a date range. onCreate and a confirmed search both
 * call loadFirstData, which resets to page one and calls tryTo; scrolling calls loadMoreData,
 * which also ends in tryTo. tryTo packs the page number and the stored date range into paraMap and
 * requests the list, and the reply comes back through loadDataSuccess. The search menu item opens
 * a dialog whose date fields each open a picker that keeps the start no later than the end.
 */
package com.example.xiaojin20135.topsprosys.toa.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.activity.recycle.BaseRecyclerActivity;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.view.DatePickDialog;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ToaBoardroomApplyListActivity extends BaseRecyclerActivity<Map> {

    /**
     * Reused for every request; tryTo overwrites all six keys each time, so no stale values carry
     * over.
     */
    private Map paraMap = new HashMap();
    /**
     * Kept empty until a search is confirmed, and sent as is in every later page request so paging
     * stays within the same filter.
     */
    private String qry_docdate1 = "";         // 搜索时开始时间
    private String qry_docdate2 = "";           // 搜索结束时间
    /**
     * Built once in onCreate and reused; each search call gives it a new view and new buttons
     * before showing it.
     */
    private AlertDialog.Builder builder;        // 搜索弹出dialog
    EditText et_qry_docdate1;
    EditText et_qry_docdate2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.boardroom_history);           // 设置标题：会议室申请历史记录
        builder = new AlertDialog.Builder(this);
        loadFirstData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.common_menu_title, menu);
        // Assumes the inflated menu has at least one item, which becomes the search icon.
        MenuItem item = menu.getItem(0);
        item.setIcon(R.mipmap.search);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.menu_item_common_title:      // 搜索
                popSerachInfo();
                break;
            default:
                break;
        }
        // Returns the base result after handling the search item, so the base class still sees
        // every selection.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.toa_activity_recycle;
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.toa_recycle_item_boardroom_apply);
        // Sets the list type through the base class with the arguments it expects.
        setListType(0, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        helper.setText(R.id.boardroom_meeting_name, CommonUtil.isDataNull(item, "name"));
        helper.setText(R.id.boardroom_begintime, CommonUtil.isDateAndTimeNull(item, "begintime"));
        helper.setText(R.id.boardroom_endtime, CommonUtil.isDateAndTimeNull(item, "endtime"));
        // Shows the applicant as name followed by code in brackets.
        helper.setText(R.id.boardroom_applyname, CommonUtil.isDataNull(item, "username") + "["+CommonUtil.isDataNull(item, "usercode")+"]");
        helper.setText(R.id.boardroom_telephone, CommonUtil.isDataNull(item, "telephone"));
    }

    @Override
    protected void itemClick(int position) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void loadFirstData() {
        page = 1;
        // Clears the adapter before the request so a new search never shows rows from the previous
        // filter.
        rvAdapter.setNewData(new ArrayList<Map>());
        tryTo();
    }

    @Override
    protected void loadMoreData() {
        // Increments before the request; loadDataSuccess steps it back if the server reports
        // failure.
        page += 1;
        tryTo();
    }

    // 获得会议室申请记录列表
    private void tryTo() {
        paraMap.put("page", page+"");
        paraMap.put("rows","20");
        // Rows come 20 per page, sorted by begintime descending.
        paraMap.put("sidx","begintime");
        paraMap.put("sord","desc");
        paraMap.put("qry_docdate1",qry_docdate1);
        paraMap.put("qry_docdate2",qry_docdate2);
        tryToGetData(RetroUtil.toaUrl+RetroUtil.toaBoardroomApply_list, paraMap);
    }

    @Override
    public void loadDataSuccess(Object obj) {
        super.loadDataSuccess(obj);
        super.loadDataSuccess();
        ResponseBean res = (ResponseBean) obj;
        // A response without success leaves the list untouched and undoes the load-more page
        // increment.
        if(res.getActionResult().getSuccess()){
            // Only the first page resets the empty-state view; later pages are appended by
            // showList.
            if(page == 1)
                setEmpty();
            showList(res.getListDataMap());
        }else if(page > 1){
            page -= 1;
        }
    }

    private void popSerachInfo(){
        LayoutInflater tempInflater=LayoutInflater.from(this);
        // A fresh view is inflated each time, so the fields open blank rather than showing the
        // last search.
        View textEntryView=tempInflater.inflate(R.layout.toa_dialog_boardroom_list_search,null);
        builder.setView(textEntryView);
        et_qry_docdate1 = (EditText)textEntryView.findViewById(R.id.boardroom_search_qry_docdate1);   // 查询开始时间
        et_qry_docdate2 = (EditText)textEntryView.findViewById(R.id.boardroom_search_qry_docdate2);

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The range is only stored when the user confirms; cancelling leaves the previous
                // filter in force.
                qry_docdate1 = et_qry_docdate1.getText().toString();     // 会议开始时间
                qry_docdate2 = et_qry_docdate2.getText().toString();     // 会议结束时间
                loadFirstData();                   // 重新搜索，开始执行;
            }
        }).setNegativeButton("取消",null);
        builder.show();

        // Listeners are attached after show, on the same views the dialog displays, so tapping a
        // field opens the picker.
        et_qry_docdate1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDate(true);
            }
        });
        et_qry_docdate2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDate(false);
            }
        });
    }

    // 选择开始和结束时间;
    private void alertDate(final Boolean isStartDate) {
        new DatePickDialog(this,false).builder().setTitle("选择日期")
                .setPositiveButton("确认",new DatePickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dates are compared as text with compareTo; equal start and end are
                        // accepted because only a result above zero is rejected.
                        String datetime = getDateValue().toString();
                        String beginDate = et_qry_docdate1.getText().toString();
                        String endDate   = et_qry_docdate2.getText().toString();
                        if(isStartDate){
                            // An empty opposite field skips the check, so either end can be picked
                            // first.
                            if(!endDate.equals("")){
                                if(datetime.compareTo(endDate)>0){
                                    BaseActivity.showToast(ToaBoardroomApplyListActivity.this, "请选择起始时间小于终止时间");
                                }else
                                    et_qry_docdate1.setText(datetime);
                            }else
                                et_qry_docdate1.setText(datetime);
                        }else {
                            if(!beginDate.equals(""))
                                if(beginDate.compareTo(datetime)>0){
                                    // A rejected pick shows a toast and leaves the field
                                    // unchanged.
                                    BaseActivity.showToast(ToaBoardroomApplyListActivity.this, "请选择终止时间大于起始时间");
                                }else
                                    et_qry_docdate2.setText(datetime);
                            else
                                et_qry_docdate2.setText(datetime);
                        }
                    }
                }).setNegativeButton("取消",new DatePickListener() {
            @Override
            public void onClick(View view) {

            }
        }).show();
    }
}

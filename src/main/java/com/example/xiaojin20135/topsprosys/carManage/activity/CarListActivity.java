/*
 * Shows a searchable, paged list of cars from the car list endpoint, newest createon first. The
 * paraMap field holds both the paging keys and the search filters, so filters chosen in the search
 * dialog stay in force for every later page and reload until they are changed. Tapping the search
 * box opens popSerachInfo. Its OK button writes the filters, shows a summary in the box and
 * restarts from page 1 through loadFirstData. Tapping a row opens CarMenuActivity with that row's
 * map.
 */
package com.example.xiaojin20135.topsprosys.carManage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.MyDialog;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SingleClick;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;

public class CarListActivity extends PullToRefreshActivity<Map> {

    private String id = "";
    private String qry_ispreview = "0";
    private static final int REQUESTCODE = 100;
    @BindView(R.id.et_search_info)
    EditText etSearchInfo;
    private AlertDialog dialog;
    /**
     * Shared by loadContent and the search dialog. Keys stay for the life of the activity, and an
     * empty search field is sent as an empty string rather than removed.
     */
    Map paraMap = new HashMap();

    @Override
    protected int getLayoutId() {
        return R.layout.car_manage_activity_recycle;
    }

    @Override
    protected void loadData() {

        Bundle b = getIntent().getExtras();
        // id and qry_ispreview fall back to "" and "0" when the extras lack them.
        id = getIntent().getExtras().getString("id", "");
        qry_ispreview = getIntent().getExtras().getString("qry_ispreview", "0");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.indexYWCar);
        // The search box acts as a button: a tap opens the filter dialog instead of being typed
        // into.
        etSearchInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popSerachInfo();
            }
        });
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.car_manage_recycle_item_car);
        setListType(0, true, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Map item) {
        //车牌
        holder.setText(R.id.tv_car_num, CommonUtil.isDataNull(item, "carno"));
        //品牌
        holder.setText(R.id.tv_car_type, CommonUtil.isDataNull(item, "dispcarbrand"));
        //油量
        holder.setText(R.id.tv_car_state, CommonUtil.getMoney(item, "oilbalance"));
        //状态
        holder.setText(R.id.tv_carstate, CommonUtil.isDataNull(item, "dispstate"));
        // Name and code are joined as name[code]; a name "A" with code "01" shows as "A[01]".
        holder.setText(R.id.tv_car_jgr, CommonUtil.isDataNull(item, "jgrname")+"["+CommonUtil.isDataNull(item, "jgrcode")+"]");
        //负责人
        holder.setText(R.id.tv_car_zrr, CommonUtil.isDataNull(item, "fzrname")+"["+CommonUtil.isDataNull(item, "fzrcode")+"]");
        //部门
        holder.setText(R.id.tv_car_dept, CommonUtil.isDataNull(item, "dispdeptcode"));
    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        // Passes 100 as the last initParas argument before the first request is built from
        // paraMap.
        initParas("","",100);
        loadContent();
    }

    @SingleClick
    @Override
    protected void itemClick(int position) {
        // The adapter's own row map goes into the bundle as it is; no copy is made here.
        Map map = rvAdapter.getData().get(position);
        Bundle b = new Bundle();
        b.putSerializable("map", (Serializable) map);
        canGo(CarMenuActivity.class, b);
    }

    @Override
    protected void loadMoreData() {
        // Advances the page and reloads, and the filters already in paraMap go along unchanged.
        page++;
        loadContent();
    }

    private void loadContent(){
        // Only the paging and sort keys are overwritten, so any qry_ filters already in the map
        // remain.
        paraMap.put("page",""+page);
        paraMap.put("sidx","createon");
        paraMap.put("rows",""+rows);
        paraMap.put("sord","desc");


        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileCar_list, paraMap);
    }

    @Override
    public void loadDataSuccess(Object data) {
        super.loadDataSuccess(data);
        super.loadDataSuccess();
        ResponseBean responseBean = (ResponseBean)data;
        if(responseBean.getActionResult().getSuccess()){
            // On page 1, setEmpty runs before showList. When getSuccess is false, nothing is
            // shown.
            if(page == 1){
                setEmpty();
            }
            showList(responseBean.getListDataMap());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads from the first page with the current filters, but only for request code 100 with
        // an OK result.
        if (requestCode == REQUESTCODE && resultCode == RESULT_OK)
            loadFirstData();
    }

    private void popSerachInfo() {
        View endview = LayoutInflater.from(CarListActivity.this).inflate(R.layout.dialog_car_search, null);
        final EditText etUserName = (EditText) endview.findViewById(R.id.et_user_name);
        final EditText etUserCode = (EditText) endview.findViewById(R.id.et_user_code);
        final EditText etCarno = (EditText) endview.findViewById(R.id.et_carno);
        MyDialog dialog = new MyDialog(this);
        dialog.setTitle(this.getString(R.string.select));
        dialog.setView(endview);
        // The cancel and OK listeners dismiss the dialog field, not the local MyDialog. That field
        // is set from createDialog before show, so it already refers to the shown dialog when a
        // button is tapped.
        dialog.setNegativeButton(CarListActivity.this.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoft(view);
                CarListActivity.this.dialog.dismiss();
            }
        });
        dialog.setPositiveButton(CarListActivity.this.getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoft(view);
                // All three values are stored even when empty, which replaces any earlier search.
                paraMap.put("qry_fzrname", etUserName.getText().toString());
                paraMap.put("qry_fzrcode", etUserCode.getText().toString());
                paraMap.put("qry_carno",etCarno.getText().toString());
                etSearchInfo.setText(CommonUtil.isSearchInfoNull(etUserName.getText().toString()) + CommonUtil.isSearchInfoNull(etUserCode.getText().toString())+ CommonUtil.isSearchInfoNull(etCarno.getText().toString()) );
                CarListActivity.this.dialog.dismiss();
                // The filters are stored before this call, so the reloaded first page uses them.
                loadFirstData();
            }
        });

        // This assignment has to come before show, because both button listeners read this field
        // when tapped.
        this.dialog = dialog.createDialog();
        this.dialog.show();
    }

    public void hideSoft(View v) {
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(this.INPUT_METHOD_SERVICE);
        Window w = getWindow();
        View view = w.peekDecorView();
        // 隐藏软键盘
        if (view != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}

/*
 * Builds a list of people to hand back to the caller. The list starts empty, since loadFirstData
 * and loadMoreData do nothing. When the "multiple" extra is true, the transfer row opens
 * ToaFactoryUserListActivity with request 100, and the people it returns are appended. A long
 * press removes a row after confirmation. passengercode mirrors the listed member codes, and the
 * submit menu returns the list as "staffs" and the description as "des" with RESULT_OK.
 */
package com.example.xiaojin20135.topsprosys.process.visit.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.BaseRecyclerActivity;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.toa.activity.ToaFactoryUserListActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ToaVistAddPersonListActivity extends BaseRecyclerActivity<Map> {

    private AlertDialog.Builder builder;
    private AlertDialog dialog;
    private EditText et_qry_name, et_qry_code;
    private Map paraMap = new HashMap();
    private Boolean multiple = false;
    private Boolean teamLeader = false;
    private List<Map> staffs = new LinkedList<>();
    private List<String> selectCodes = new LinkedList<>();
    /**
     * Neither this nor selectCodes is filled anywhere in this class, so MyHolder normally takes
     * its black, unchecked branch.
     */
    private String selectedUsercodes = "";
    private String qry_name = "", qry_code = "";
    EditText transferDescrip;
    LinearLayout transferLl;
    RelativeLayout transfer_rl;
    /**
     * Holds comma-terminated member codes of the listed people, such as "A01,B02,", and is sent to
     * the picker as selectedUsercodes.
     */
    private String passengercode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getIntent().getStringExtra("title"));
        rvAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(ToaVistAddPersonListActivity.this);
                builder.setMessage("确定删除该人员吗？");
                builder.setCancelable(true);
                builder.setPositiveButton(R.string.confirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // String.replace drops every occurrence of "code,": with
                                // "A01,B02,A01," removing A01 leaves "B02,", though only one row
                                // is removed from listpersons.
                                passengercode=passengercode.replace(listpersons.get(position).get("membercode") + ",","");
                                listpersons.remove(position);
                                // The adapter is re-bound to the same list so the removed row
                                // disappears.
                                rvAdapter.setNewData(listpersons);
                            }
                        });


                builder.setNegativeButton(R.string.cancel, null);

                builder.show();
                return false;
            }
        });
        // Opens the picker in multi-select mode with the codes already listed; its answer comes
        // back through onActivityResult.
        transfer_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("multiple",true);
                bundle.putString("selectedUsercodes",passengercode);
                canGoForResult(ToaFactoryUserListActivity.class, 100, bundle);
            }
        });

    }


    @Override
    protected void loadFirstData() {

    }

    @Override
    protected void loadData() {
        multiple = getIntent().getBooleanExtra("multiple", false);
        // The description field and picker row are shown only in multiple mode; otherwise nothing
        // can add people here.
        if (multiple){
            transferLl.setVisibility(View.VISIBLE);
            transfer_rl.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menus_title, menu);
        // Item 0 becomes the submit action checked through menu_item_common_title, and item 1 is
        // hidden.
        menu.getItem(0).setIcon(R.mipmap.submit);
        menu.getItem(1).setVisible(false);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any OK result is read as a staff list. Each map must hold
        // non-null membercode, membername and dispdeptid, or toString throws.
        if (resultCode == RESULT_OK) {
            List<Map> list=new ArrayList<>();
            list= (ArrayList) data.getSerializableExtra("staffs");
            for(int i=0;i<list.size();i++){
                Map map = list.get(i);
                String membercode = map.get("membercode").toString();
                String membername = map.get("membername").toString();
                String dispdeptid = map.get("dispdeptid").toString();
                // Codes are appended without a duplicate check, so picking the same person twice
                // adds a second row and a second code.
                passengercode+=membercode+",";

            }
            // New people are appended after the existing rows, and showList redraws the whole
            // list.
            listpersons.addAll(list);
            showList(listpersons);
        }

    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.visit_recycle_item_user);
        setListType(0, true, false);
    }

    @Override
    protected void MyHolder(BaseViewHolder baseViewHolder, Map o) {
        // Shows the name with the code in brackets, such as "X[A01]", and the department on the
        // second line.
        baseViewHolder.setText(R.id.user_name, CommonUtil.isDataNull(o, "membername") + "[" + CommonUtil.isDataNull(o, "membercode") + "]");
        baseViewHolder.setText(R.id.user_dept, CommonUtil.isDataNull(o, "dispdeptid"));
        // Priority runs as follows: codes in selectedUsercodes are drawn in the border colour and
        // checked, then codes in selectCodes in the primary colour, and all others in black and
        // unchecked. The first test is a substring search.
        if (selectedUsercodes.indexOf(CommonUtil.isDataNull(o, "membercode")) != -1){
            baseViewHolder.setTextColor(R.id.user_name,getResources().getColor(R.color.border_color));
            baseViewHolder.setTextColor(R.id.user_dept,getResources().getColor(R.color.border_color));
            baseViewHolder.setChecked(R.id.select_checkbox,true);
        }else if (selectCodes.indexOf(CommonUtil.isDataNull(o, "membercode")) != -1) {
            baseViewHolder.setTextColor(R.id.user_name,getResources().getColor(R.color.colorPrimary));
            baseViewHolder.setTextColor(R.id.user_dept,getResources().getColor(R.color.colorPrimary));
            baseViewHolder.setChecked(R.id.select_checkbox,true);
        }else {
            baseViewHolder.setTextColor(R.id.user_name,getResources().getColor(R.color.black));
            baseViewHolder.setTextColor(R.id.user_dept,getResources().getColor(R.color.black));
            baseViewHolder.setChecked(R.id.select_checkbox,false);
        }

        // With visible false, BaseViewHolder.setGone sets the checkbox to GONE, so the check state
        // above is not displayed.
        baseViewHolder.setGone(R.id.select_checkbox,false);
    }

    @Override
    protected void itemClick(int position) {
    }

    /**
     * The rows shown on screen; submit returns this list itself.
     */
    private List<Map> listpersons=new ArrayList<>();
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_common_title) {
            // An empty list only shows a toast and opens no dialog.
            if (listpersons.size() == 0) {
                showToast(this, "请至少选择一名员工");
                return super.onOptionsItemSelected(item);
            }
            String memberdesc;
            // The confirmation names the first person and uses the "等" wording when more than one
            // is listed.
            if(listpersons.size()>1){
                memberdesc = "确定选择"+listpersons.get(0).get("membername")+"["+listpersons.get(0).get("membercode")+"]"+"等员工?";
            }else {
                memberdesc = "确定选择"+listpersons.get(0).get("membername")+"["+listpersons.get(0).get("membercode")+"]"+"员工?";
            }
            new AlertDialog.Builder(this).setMessage(memberdesc)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The result is set only on confirmation; cancelling leaves the screen
                            // open and unchanged.
                            Intent intent = new Intent();
                            intent.putExtra("staffs", (Serializable) listpersons);
                            intent.putExtra("des",transferDescrip.getText().toString());
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutId() {
        // This layout must provide transfer_descrip, transfer_ll and transfer_rl for the view
        // binding.
        return R.layout.toa_transform_activity_recycle;
    }
}

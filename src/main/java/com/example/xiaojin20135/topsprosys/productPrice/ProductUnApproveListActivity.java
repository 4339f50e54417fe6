/*
 * Lists approval documents fetched from a remote endpoint through the shared approval-list base,
 * and lets the user narrow them with a search dialog. onCreate reads isUnApproval from the intent
 * before the base class is created. tryTo sends the base's paraMap, and the result arrives in
 * loadDataResult, named by string, which passes it straight to the base. popSerachInfo writes the
 * dialog's fields into that same paraMap and reloads from the first page, so the filters stay in
 * place for every later page. Tapping a row opens BiApproveActivity with that row's map.
 */
package com.example.xiaojin20135.topsprosys.productPrice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.MyDialog;
import com.example.xiaojin20135.topsprosys.baseActivity.BaseApproveListActivity;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.Map;

public class ProductUnApproveListActivity extends BaseApproveListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is in place while the base class's onCreate runs;
        // it defaults to true when the extra is absent.
        isUnApproval = getIntent().getBooleanExtra("isUnApproval",true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getBasePath() {
        return RetroUtil.BASBIEURL;
    }

    @Override
    public void tryTo() {
        // paraMap is the same map that popSerachInfo fills, so any filters set there go out with
        // this request.
        tryToGetData(getBasePath() + RetroUtil.myOffApprovalList, "loadDataResult",paraMap);
    }

    @Override
    protected void itemClick(int pos) {
        Bundle bundle= new Bundle();
        bundle.putSerializable("map",(java.io.Serializable) rvAdapter.getItem(pos));
        // The row map is passed as Serializable, and the approval screen is started with request
        // code 1.
        canGoForResult(BiApproveActivity.class, 1,bundle);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map item) {
        // Comparing against the literal with equals works even when doctype is missing or isn't a
        // String; cost and travel documents get operator labels, and every other document gets the
        // standard ones.
        if ("ErCost".equals(item.get("doctype")) ||"ErTravel".equals(item.get("doctype"))){
            helper.setText(R.id.title_user, getString(R.string.disp_user_operator));
            helper.setText(R.id.title_dept, getString(R.string.dept_name_operator));
        }else{
            helper.setText(R.id.title_user, getString(R.string.disp_user_id));
            helper.setText(R.id.title_dept, getString(R.string.dept_name));
        }
        // toString throws NullPointerException if the item has no state; as in the query list, "2"
        // and "2.0" both match state 2.
        String state =item.get("state").toString();
        //设置各种状态
        if ("1".equals(state) || "1.0".equals(state)) {
            // State 1 uses the itembi icon here; states 2, 3 and 8 use the same drawables as the
            // quotation list.
            helper.setImageDrawable(R.id.icon,getResources().getDrawable(R.mipmap.itembi));
            helper.setTextColor(R.id.tv_node_name,getResources().getColor(R.color.nodename));

        } else if ("2".equals(state) || "2.0".equals(state)) {
            helper.setImageDrawable(R.id.icon,getResources().getDrawable(R.drawable.approval_state_green));
            helper.setTextColor(R.id.tv_node_name,getResources().getColor(R.color.nodename));
        } else if ("3".equals(state) || "3.0".equals(state)) {
            helper.setImageDrawable(R.id.icon,getResources().getDrawable(R.drawable.approval_state_red));
            helper.setTextColor(R.id.tv_node_name,getResources().getColor(R.color.notapprovalcolor));
        } else if ("8".equals(state) || "8.0".equals(state)) {
            helper.setImageDrawable(R.id.icon,getResources().getDrawable(R.drawable.approval_state_yellow));
            helper.setTextColor(R.id.tv_node_name,getResources().getColor(R.color.opencolor));
        } else {
            // Unknown states look the same as state 2.
            helper.setImageDrawable(R.id.icon,getResources().getDrawable(R.drawable.approval_state_green));
            helper.setTextColor(R.id.tv_node_name,getResources().getColor(R.color.nodename));
        }
        helper.setText(R.id.tv_disp_doc_type, CommonUtil.isDataNull(item, "dispdoctype"));
        helper.setText(R.id.tv_disp_dept_id, CommonUtil.isDataNull(item, "dispdeptcode"));
        helper.setText(R.id.tv_disp_user_id,
                CommonUtil.isDataNull(item, "username") + "[" + CommonUtil.isDataNull(item, "usercode") + "]"
        );
        helper.setText(R.id.tv_doc_date, CommonUtil.isDateNull(item, "docdate"));
        helper.setText(R.id.tv_node_name, CommonUtil.isDataNull(item, "extendfield2"));
    }

    @Override
    public void loadDataResult(ResponseBean re) {
        super.loadDataResult(re);
    }

    @Override
    public void popSerachInfo() {
        final LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.common_dialog_doc_search, null);
        etDeptName = (EditText) view.findViewById(R.id.et_dept_name);
        etUserName = (EditText) view.findViewById(R.id.et_user_name);
        etUserCode = (EditText) view.findViewById(R.id.et_user_code);
        etStartDate = (EditText) view.findViewById(R.id.et_start_date);
        etEndDate = (EditText) view.findViewById(R.id.et_end_date);
        // With no key listener the date fields can't be typed into, so their text only comes from
        // the date picker.
        etStartDate.setKeyListener(null);
        etEndDate.setKeyListener(null);
        etStartDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // true chooses the start date and false the end date.
                alertDate(true);
            }
        });
        etEndDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDate(false);
            }
        });
        // This local MyDialog is only the builder. The buttons dismiss the field this.dialog that
        // createDialog fills, which is why that field name has to be qualified inside the
        // listeners.
        final MyDialog dialog = new MyDialog(this);
        dialog.setView(view);
        dialog.setTitle(getString(R.string.select));
        dialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Empty fields are still stored as empty strings. The department field goes to
                // qry_dispdeptcode and the user-name field goes to qry_dispusercode.
                paraMap.put("qry_dispdeptcode", etDeptName.getText().toString());
                paraMap.put("qry_dispusercode", etUserName.getText().toString());
                paraMap.put("qry_startdocdate", etStartDate.getText().toString());
                paraMap.put("qry_enddocdate", etEndDate.getText().toString());
                paraMap.put("qry_usercode", etUserCode.getText().toString());
                // The summary line joins the isSearchInfoNull result for each field, in the same
                // order the fields were read.
                etSearchInfo.setText(
                        CommonUtil.isSearchInfoNull(etDeptName.getText().toString()) +
                                CommonUtil.isSearchInfoNull(etUserName.getText().toString()) +
                                CommonUtil.isSearchInfoNull(etStartDate.getText().toString()) +
                                CommonUtil.isSearchInfoNull(etEndDate.getText().toString()) +
                                CommonUtil.isSearchInfoNull(etUserCode.getText().toString())
                );
                ProductUnApproveListActivity.this.dialog.dismiss();
                // Reloading from page 1 makes sure the new filters apply from the first page
                // instead of being mixed with pages already shown.
                loadFirstData();
            }
        });
        dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ProductUnApproveListActivity.this.dialog.dismiss();
            }
        });
        // createDialog is called only after both buttons are set, so the built dialog includes
        // them.
        this.dialog = dialog.createDialog();
        this.dialog.show();
    }
}

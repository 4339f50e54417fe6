/*
 * Shows the user's quotations as a paged pull-to-refresh list of 10 rows, filtered by state and by
 * fields from a search dialog. loadFirstData resets to page 1 and empties the adapter. tryTo adds
 * paging, sort and qry_state to the shared paraMap and sends the request. The response goes to the
 * method named by the string "succe", which rebuilds the state choices from the response and then
 * shows the rows. Confirming the search dialog replaces the filters in paraMap, commits the chosen
 * state and reloads from page 1. Tapping a row opens BiqueryDetailActivity with that row's map.
 */
package com.example.xiaojin20135.topsprosys.productPrice;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.view.DatePickDialog;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.MyDialog;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductMyqueryListActivity extends PullToRefreshActivity<Map> {
    /**
     * The open search dialog; its buttons dismiss it through this field.
     */
    protected AlertDialog dialog;
    protected EditText etUserCode;
    protected EditText etUserName;
    protected EditText etDeptName;
    protected EditText et_type;

    protected EditText etStartDate;
    protected EditText etEndDate;

    private EditText et_itemcode;
    private EditText et_itemname;
    View dialog_search;
    private String qry_itemcode = "";
    private String qry_itemname = "";
    AlertDialog alertDialog = null;
    private String hintInfo = "";
    /**
     * Query parameters shared by every request. Search filters stay through paging because tryTo
     * only overwrites the paging, sort and state keys. The map is cleared only when the dialog is
     * confirmed.
     */
    Map paraMap = new HashMap();
    /**
     * "9" is the state filter before the user picks one. Confirming a state in the dialog replaces
     * it with that state's code, and "全部" gives "".
     */
    protected String state = "9";
    /**
     * The spinner's pending choice, copied into state only on confirm.
     */
    private String selectedState = "9";
    SimpleAdapter simpleAdapter;
    /**
     * Spinner rows, each a map with a "name" key. statelists maps each name to its state code.
     * Both are rebuilt from every response.
     */
    private List<Map<String, String>> statelist = new ArrayList<>();
    private Map<String, String> statelists = new HashMap<>();


    protected Spinner spinnerState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Page size for every request, assigned before super.onCreate runs.
        rows = 10;
        super.onCreate(savedInstanceState);
        // The codeName extra is the display text ProductMenuActivity puts there, so it serves as
        // the title.
        setTitleText(getIntent().getStringExtra("codeName"));
        dialog_search = getLayoutInflater().inflate(R.layout.dialog_product_price_search, null, false);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        page = 1;
        // Emptying the adapter first makes page 1 replace the old rows instead of being appended
        // to them.
        rvAdapter.setNewData(new ArrayList<Map>());
        tryTo();
    }

    private void tryTo() {
        // Sorts by quotation date, newest first.
        paraMap.put("page", page + "");
        paraMap.put("rows", rows + "");
        paraMap.put("sord", "desc");
        paraMap.put("sidx", "quotationdate");
        // Sends "9" until the user confirms a state in the dialog.
        paraMap.put("qry_state",state);
        tryToGetData(RetroUtil.BASBIEURL + RetroUtil.myproductQueryList, "succe", paraMap);
    }

    /**
     * Runs after every response, load-more pages included, so the spinner options always reflect
     * the latest response. For example, a state list with one entry {name "A", code "1"} gives
     * spinner rows 全部 and A, and the map {全部: "", A: "1"}. If two entries share a name, both rows
     * appear but the later code wins in statelists.
     */
    public void succe(ResponseBean bean) {
        statelist.clear();
        statelists.clear();
        loadDataSuccess();
        List<Map> list = bean.getListDataMap();
        // "全部" always comes first and maps to "", which sends an empty state filter.
        statelists.put("全部", "");
        Map<String, String> map = new HashMap<>();
        map.put("name", "全部");
        statelist.add(map);
        for (int i = 0; i < bean.getStateList().size(); i++) {
            map = new HashMap<>();
            map.put("name", (String) ((Map) bean.getStateList().get(i)).get("name"));
            statelists.put((String) ((Map) bean.getStateList().get(i)).get("name"), (String) ((Map) bean.getStateList().get(i)).get("code"));
            statelist.add(map);
        }

        showList(list);
    }

    @Override
    public void setEmpty() {
        rvAdapter.setNewData(null);
        /**
         * 没有数据时显示空页面
         */
        View view = getLayoutInflater().inflate(R.layout.empty_view, null);
        TextView tv = (TextView) view.findViewById(R.id.tv);
        /**
         * 需要设置一下宽高
         */
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        rvAdapter.setEmptyView(view);


    }


    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.common_recycle_item_approval);
        setListType(0, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map map) {
        helper.setText(R.id.title_user, getString(R.string.disp_user_id));
        helper.setText(R.id.et_date, "报价日期：");
        // The state may arrive as "2" or as "2.0", so the checks below accept both spellings.
        String state =map.get("state").toString();

                // States 1 and 2 show green, 3 shows red and 8 shows yellow. Every other value
                // falls back to the green style.
                if ("1".equals(state)||"1.0".equals(state)||"2".equals(state)||"2.0".equals(state)) {
                    helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_green));
                    helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.nodename));
                } else if ("3".equals(state)||"3.0".equals(state)) {
                    helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_red));
                    helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.notapprovalcolor));
                } else if ("8".equals(state)||"8.0".equals(state)) {
                    helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_yellow));
                    helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.opencolor));
                } else {
                    helper.setImageDrawable(R.id.icon, getResources().getDrawable(R.drawable.approval_state_green));
                    helper.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.nodename));
                }

        helper.setText(R.id.tv_disp_doc_type, CommonUtil.isDataNull(map, "customername"));
        helper.setText(R.id.tv_disp_dept_id, CommonUtil.isDataNull(map, "dispdeptcode"));
        // Shows the display user code followed by the raw user code in brackets.
        helper.setText(R.id.tv_disp_user_id, CommonUtil.isDataNull(map, "dispusercode") + "[" + CommonUtil.isDataNull(map, "usercode") + "]");
        helper.setText(R.id.tv_doc_date, CommonUtil.getDate(map, "quotationdate"));
        helper.setText(R.id.tv_node_name, CommonUtil.isDataNull(map, "dispstate"));

    }

    @Override
    protected void itemClick(int position) {
        Bundle b = new Bundle();
        // Passes the whole row map to the detail screen, opened for a result with request code 1.
        b.putSerializable("map", (java.io.Serializable) rvAdapter.getItem(position));
        canGoForResult(BiqueryDetailActivity.class, 1, b);
    }

    @Override
    protected void loadMoreData() {
        // Moves to the next page. The filters already in paraMap are sent again unchanged.
        page++;
        tryTo();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu_title, menu);
        // Gives the first menu item the search icon. Selecting any item opens the search dialog.
        menu.getItem(0).setIcon(R.mipmap.search);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        popSerachInfo();
        return super.onOptionsItemSelected(item);
    }

    public void popSerachInfo() {
        // The layout is inflated fresh each time, so the fields open empty. The spinner's choice
        // becomes state only when the dialog is confirmed.
        selectedState = state;
        View serachLayout = LayoutInflater.from(this).inflate(R.layout.product_dialog_doc_search, null);
        etDeptName = (EditText) serachLayout.findViewById(R.id.et_dept_name);
        et_type = (EditText) serachLayout.findViewById(R.id.et_type);
        etUserName = (EditText) serachLayout.findViewById(R.id.et_user_name);
        etStartDate = (EditText) serachLayout.findViewById(R.id.et_start_date);
        etEndDate = (EditText) serachLayout.findViewById(R.id.et_end_date);

        spinnerState = (Spinner) serachLayout.findViewById(R.id.state);
        // The spinner reads from statelist, so it only offers states received in the latest
        // response.
        simpleAdapter = new SimpleAdapter(
                this,
                statelist,
                R.layout.toa_spinner_item,
                new String[]{"name"},
                new int[]{R.id.spinner_item});
        spinnerState.setAdapter(simpleAdapter);
        spinnerState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Map map = (Map) simpleAdapter.getItem(position);
                // Turns the chosen display name back into its state code, for example "全部" to "".
                selectedState = statelists.get(map.get("name")).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Removing the key listener stops typing in the date fields, so only the date picker can
        // fill them.
        etStartDate.setKeyListener(null);
        etEndDate.setKeyListener(null);
        etStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDate(true);
            }
        });


        etEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDate(false);
            }
        });
        final MyDialog builder = new MyDialog(this);
        builder.setView(serachLayout);
        builder.setTitle(getString(R.string.select));
        builder.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing drops the old filters as well as the paging keys; tryTo adds paging
                // again during the reload. Each filter key takes its value from the field shown,
                // so the dept-name field supplies the customer name and the user-name field
                // supplies the product name.
                paraMap.clear();
                paraMap.put("qry_customername", etDeptName.getText().toString());
                paraMap.put("qry_productionname", etUserName.getText().toString());
                paraMap.put("qry_quotationdate1", etStartDate.getText().toString());
                paraMap.put("qry_quotationdate2", etEndDate.getText().toString());
                paraMap.put("qry_productiontypename", et_type.getText().toString());
                // The pending spinner choice becomes the filter only here, so closing the dialog
                // any other way keeps the old state.
                state = selectedState;
                dialog.dismiss();
                // Restarts from page 1 with the new filters.
                loadFirstData();
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel changes no filter, and selectedState is reset from state the next time
                // the dialog opens.
                dialog.dismiss();
            }
        });

        dialog = builder.createDialog();
        dialog.show();

    }

    /**
     * Checks a picked date before writing it into the start or end field. Dates are compared as
     * strings, so their order follows date order only when both share the same fixed-width,
     * year-first form.
     */
    public void alertDate(final Boolean isStartDate) {
        new DatePickDialog(this, false)
                .builder()
                .setTitle("选择日期")
                .setPositiveButton("确认", new DatePickListener() {
                    @Override
                    public void onClick(View v) {
                        String s = getDateValue().toString();
                        String startDate = etStartDate.getText().toString();
                        String endDate = etEndDate.getText().toString();
                        // A date later than today is refused for either field.
                        if (s.compareTo(CommonUtil.getCurrentDate()) > 0) {
                            showToast(ProductMyqueryListActivity.this, "选择日期请不要超过当前日期");
                        } else if (isStartDate) {
                            // A start date may equal the end date but not follow it; the check is
                            // skipped while the end field is empty.
                            if (!endDate.equals("") && s.compareTo(endDate) > 0) {
                                showToast(ProductMyqueryListActivity.this, "请选择开始日期小于结束日期");
                            } else {
                                etStartDate.setText(s);
                            }
                        } else {
                            // The end date may equal the start date but not precede it; the check
                            // is skipped while the start field is empty.
                            if (!startDate.equals("") && startDate.compareTo(s) > 0) {
                                showToast(ProductMyqueryListActivity.this, "请选择结束日期大于开始日期");
                            } else {
                                etEndDate.setText(s);
                            }
                        }
                    }
                })
                .setNegativeButton("取消", new DatePickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                }).show();
    }
}

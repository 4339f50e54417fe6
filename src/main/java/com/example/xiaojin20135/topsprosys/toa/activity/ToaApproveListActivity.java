/*
 * Shows a paged, pull-to-refresh list of office approval documents, either pending ones or handled
 * ones depending on the codeName extra of the launching intent. On creation it sets the mode and
 * title, then sends a first request whose reply fills a document-type spinner. Paging, the search
 * dialog and spinner picks all rebuild the shared paraMap from the query fields and call the same
 * list URL. Tapping a row opens an H5 page or one of two native detail screens. For the pending
 * list each reply's record count is broadcast so other screens can update their badges.
 */
package com.example.xiaojin20135.topsprosys.toa.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.recycle.PullToRefreshActivity;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.view.DatePickDialog;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.H5WebViewActivity;
import com.example.xiaojin20135.topsprosys.activity.MyDialog;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.util.SingleClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public  class ToaApproveListActivity extends PullToRefreshActivity<Map> {
    /**
     * Request parameters shared by tryTo and initType; each call overwrites every key, so no value
     * from an earlier request survives into the next.
     */
    private Map paraMap = new HashMap<>();
    private Boolean isUnApproval = true;
    private LinearLayout llSearch;
    private EditText etSearchInfo;
    private android.support.v7.app.AlertDialog dialog;
    private EditText etDeptName;
    private EditText etUserName;
    private EditText etStartDate;
    private EditText etEndDate;
    private EditText etUserCode;
    private SharedPreferences sharedPreferences;
    /**
     * Server state filter: "1" for the pending list, "2,3,8" for the handled history, matching the
     * states MyHolder gives icons to.
     */
    private String state = "1";
    /**
     * Sort column sent as sidx, always sorted descending; the history mode switches it to approval
     * date in loadData.
     */
    private String sidx = "docdate";
    private Boolean optionMenuOn = true;
    private AlertDialog.Builder builder;
    private Menu optionMenu;
    private Spinner spinDocType;
    private String docType = "";
    /**
     * Search filters filled from the search dialog's OK button and sent on every request; an empty
     * string leaves that filter unused.
     */
    private String qry_dispdeptcode = "";
    private String qry_dispusercode = "";
    private String qry_usercode = "";
    private String qry_startdocdate = "";
    private String qry_enddocdate = "";

    private ViewGroup llSearchFather;
    /**
     * Document types from the loadType reply; index i here matches spinner position i + 1, because
     * position 0 is a placeholder.
     */
    protected List<Map> docTypes;
    private boolean isLoad = false;
    protected String[] spinArray = {};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        llSearch = (LinearLayout) findViewById(R.id.ll_search);
        etSearchInfo = (EditText) findViewById(R.id.et_search_info);
        spinDocType = (Spinner) findViewById(R.id.spin_doc_type);
        llSearchFather = (ViewGroup) findViewById(R.id.ll_search_father);
        // Hidden until loadType finds the search row inside it and fills the spinner.
        llSearchFather.setVisibility(View.GONE);
        // Must run after the views are found, since it attaches a click listener to etSearchInfo
        // and fires the first request.
        isDealHistory();
        builder = new AlertDialog.Builder(this, R.style.BDAlertDialog);
    }



    @Override
    protected void loadData() {
        // initType reads this field, so it has to be assigned before isDealHistory runs from
        // onCreate.
        sharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String codeName = this.getIntent().getStringExtra("codeName");
        // The intent must carry a codeName extra; the value "indexDealHistory" selects the
        // handled-history mode, and any other value selects the pending list.
        isUnApproval = codeName.equals("indexDealHistory");
        if (isUnApproval) {
            state = "2,3,8";
            sidx = "approvaldate";
        }
        else {
            // Pending mode clears every search filter, so a new load starts without leftover
            // criteria.
            isUnApproval = true;
            state = "1";
            qry_dispdeptcode = "";
            qry_dispusercode = "";
            qry_usercode = "";
            qry_startdocdate = "";
            qry_enddocdate = "";
            docType = "";
        }
    }

    /**
     * Sets state and title from the same codeName test as loadData, wires the search field to the
     * filter dialog, then requests the document types.
     */
    private void isDealHistory() {
        String codeName = this.getIntent().getStringExtra("codeName");
        isUnApproval = codeName.equals("indexDealHistory");
        if (isUnApproval) {
            state = "2,3,8";
            setTitleText(R.string.deal_history);
            etSearchInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popSerachInfo();
                }
            });
        }
        else {
            isUnApproval = true;
            state = "1";
            qry_dispdeptcode = "";
            qry_dispusercode = "";
            qry_usercode = "";
            qry_startdocdate = "";
            qry_enddocdate = "";
            docType = "";
            setTitleText(R.string.approval_list);
        }
        // This listener is set in both modes; in history mode it replaces the identical one set
        // above.
        etSearchInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popSerachInfo();
            }
        });


        initType();
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.common_recycle_item_approval);
        setListType(0, true, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_activity_approve_list;
    }

    @Override
    protected void MyHolder(BaseViewHolder holder, Map map) {
        // The doctype picks which labels the user and department captions get before the row
        // values are filled in.
        String doctype = CommonUtil.getTrimString(map, "doctype");

        holder.setText(R.id.title_dept, getString(R.string.dept_name));

        if ("ToaHrAbsenteeism".equals(doctype)) {
            holder.setText(R.id.title_user, getString(R.string.factory_absent_name));
        } else if ("ToaHrDeptChange".equals(doctype)) {
            holder.setText(R.id.title_user, getString(R.string.change_dept_user));
            holder.setText(R.id.title_dept, getString(R.string.change_dept_out));
        } else if ("ToaEnterParkApply".equals(doctype)) {       //进出园区申请
            holder.setText(R.id.title_user, getString(R.string.applyer_technical));
        } else {
            holder.setText(R.id.title_user, getString(R.string.disp_user_id));
        }

        String state = CommonUtil.getTrimString(map, "state");
        // States can arrive as integers or as doubles in text form, so both "1" and "1.0" are
        // matched; any unknown state falls back to the green icon.
        if ("1".equals(state) || "1.0".equals(state)) {
            holder.setImageDrawable(R.id.icon, (getResources().getDrawable(R.mipmap.office)));
            holder.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.nodename));

        } else if ("2".equals(state) || "2.0".equals(state)) {
            holder.setImageDrawable(R.id.icon, (getResources().getDrawable(R.drawable.approval_state_green)));
            holder.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.nodename));

        } else if ("3".equals(state) || "3.0".equals(state)) {
            holder.setImageDrawable(R.id.icon, (getResources().getDrawable(R.drawable.approval_state_red)));
            holder.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.notapprovalcolor));

        } else if ("8".equals(state) || "8.0".equals(state)) {
            holder.setImageDrawable(R.id.icon, (getResources().getDrawable(R.drawable.approval_state_yellow)));
            holder.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.opencolor));
        } else {
            holder.setImageDrawable(R.id.icon, (getResources().getDrawable(R.drawable.approval_state_green)));
            holder.setTextColor(R.id.tv_node_name, getResources().getColor(R.color.nodename));
        }

        holder.setText(R.id.tv_disp_doc_type, CommonUtil.isDataNull(map, "dispdoctype"));
        // For visitor entry applications the visitor name is cut out of the title, not read from
        // username; for a title of the form "...访客X于2..." the row shows "X", and the department
        // row is hidden.
        if ("ToaEnterParkApply".equals(doctype) && CommonUtil.isDataNull(map, "maintitle").contains("访客")) {
            holder.setText(R.id.tv_disp_user_id, CommonUtil.isDataNull(map, "maintitle").split("访客")[1].split("于2")[0]);
            holder.getView(R.id.ll_dept).setVisibility(View.GONE);
        } else {
            holder.setText(R.id.tv_disp_user_id, CommonUtil.isDataNull(map, "username") + "[" + CommonUtil.isDataNull(map, "usercode") + "]");

            holder.getView(R.id.ll_dept).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_disp_dept_id, CommonUtil.isDataNull(map, "dispdeptcode"));

        }
        holder.setText(R.id.tv_doc_date, CommonUtil.isDateNull(map, "docdate"));
        holder.setText(R.id.tv_node_name, CommonUtil.isDataNull(map, "extendfield2"));

        // Only closed work-task rows show a subtitle: the text between "主题为:" and the next "！" in
        // maintitle; every other row hides it.
        if (!TextUtils.isEmpty(CommonUtil.isDataNull(map, "maintitle"))) {
            if (doctype.equalsIgnoreCase("SmsWorkTasksClose") && CommonUtil.isDataNull(map, "maintitle").contains("主题为:")) {
                holder.getView(R.id.ll_maintitle).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_maintitle, CommonUtil.isDataNull(map, "maintitle").split("主题为:")[1].split("！")[0]);
            } else {
                holder.getView(R.id.ll_maintitle).setVisibility(View.GONE);
            }
        } else {
            holder.getView(R.id.ll_maintitle).setVisibility(View.GONE);
        }

    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        // Resets paging and empties the adapter before the request, so the reply replaces the list
        // instead of being appended.
        page = 1;
        rvAdapter.setNewData(new ArrayList<Map>());
        tryTo();
    }


    @Override
    @SingleClick
    protected void itemClick(int position) {
        // Routing order matters: a purchase mobile form goes to the H5 page even if webDesign is
        // "1"; otherwise webDesign "1" picks the new detail screen, and the row map is passed
        // whole.
        Map item = rvAdapter.getItem(position);

        if(CommonUtil.isDataNull(item, "mobileform").contains("toaPurchase")){
            handleUrl(item);
        } else if( CommonUtil.isDataNull(item,"webDesign").equals("1")){

            Bundle b = new Bundle();
            b.putSerializable("map", (java.io.Serializable) rvAdapter.getItem(position));
            canGoForResult(NewToaApproveDetailActivity.class, 1, b);
        }
        else {
            Bundle b = new Bundle();
            b.putSerializable("map", (java.io.Serializable) rvAdapter.getItem(position));
            canGoForResult(ToaApproveDetailActivity.class, 1, b);
        }
    }

    //得到map中的值
    private String getValueFromDataList(String key, Map<String,Object> map) {

        // String.valueOf turns a missing key into the text "null", which then appears as-is in the
        // URL built by handleUrl.
        return String.valueOf(map.get(key));
}

    //对url进行处理
    public void handleUrl(Map<String, Object> map) {
        StringBuilder Url = new StringBuilder(RetroUtil.H5app);
        // needApprove is "true" only when the numeric state equals 1, so "1" or "1.0" both give
        // "true", while "2.0" gives "false".
        String state =  CommonUtil.str2Doubule(map, "state") == 1 ? "true" : "false";
        Bundle b = new Bundle();
        // The URL is the H5 base plus the item's mobile action path, with id, sourceid and
        // mobileform appended as query parameters without URL encoding.
        b.putString("url", Url
                + getValueFromDataList("mobiledataaction",map)
                + "?id=" + getValueFromDataList("id",map)
                + "&sourceid=" + getValueFromDataList("sourceid",map)
                + "&mobileform=" +getValueFromDataList("mobileform",map)
                + "&needApprove=" + state);

        canGoForResult(H5WebViewActivity.class, 1000, b);

    }

    @Override
    protected void loadMoreData() {
        // Moves to the next page before building the request, so tryTo sends the page that is
        // wanted next; pages hold 20 rows.
        page++;
        tryTo();
    }

    private void tryTo() {
        // indexApp comes from the stored userInfo preferences and is empty if none was saved.
        String indexApp = sharedPreferences.getString("showUseStates", "");
        paraMap.put("page", page + "");
        paraMap.put("rows", "20");
        paraMap.put("sidx", sidx);
        paraMap.put("sord", "desc");
        paraMap.put("state", state);
        paraMap.put("indexApp",indexApp);

        paraMap.put("qry_dispdeptcode",qry_dispdeptcode);
        paraMap.put("qry_dispusercode",qry_dispusercode);
        paraMap.put("qry_usercode",qry_usercode);
        paraMap.put("qry_startdocdate",qry_startdocdate);
        paraMap.put("qry_enddocdate",qry_enddocdate);
        paraMap.put("qry_doctype",docType);
        // The tag string equals the name of the handler below that shows the list; initType calls
        // the same URL with "loadType", and only this tag tells the two replies apart.
        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileOfficeList_myOffApprovalList, "toaMobileOfficeList_myOffApprovalList", paraMap);

    }

    /**
     * Sends the same parameters as tryTo, so the first reply also carries the docTypes list used
     * to fill the spinner.
     */
    private void initType() {
        String indexApp = sharedPreferences.getString("showUseStates", "");
        paraMap.put("page", page + "");
        paraMap.put("rows", "20");
        paraMap.put("sidx", sidx);
        paraMap.put("sord", "desc");
        paraMap.put("state", state);
        paraMap.put("indexApp",indexApp);

        paraMap.put("qry_dispdeptcode",qry_dispdeptcode);
        paraMap.put("qry_dispusercode",qry_dispusercode);
        paraMap.put("qry_usercode",qry_usercode);
        paraMap.put("qry_startdocdate",qry_startdocdate);
        paraMap.put("qry_enddocdate",qry_enddocdate);
        paraMap.put("qry_doctype",docType);

        tryToGetData(RetroUtil.toaUrl + RetroUtil.toaMobileOfficeList_myOffApprovalList, "loadType", paraMap);
    }
    public void loadType(ResponseBean bean) {
        loadDataSuccess();
        // The reply must contain a docTypes list; spinArray gets one extra slot, so 3 types give
        // an array of length 4 with the placeholder at 0.
        docTypes = (List<Map>) bean.getDataMap().get("docTypes");
        spinArray = new String[docTypes.size() + 1];

        spinArray[0] = "单据类型";
        for (int i = 0; i < docTypes.size(); i++) {
            String name = CommonUtil.getTrimString(docTypes.get(i), "name");
            spinArray[i+1] = name;
        }
        // The spinner is only wired up and the search bar shown when the search row sits inside
        // its parent container.
        if (llSearchFather.findViewById(R.id.ll_search) != null) {
            //创建适配器
            //第一个参数：activity
            //第二个参数：单选框列表项布局文件
            //第三个参数：要显示的字符串数据
            ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, spinArray);
            spinDocType.setAdapter(mAdapter);
            spinDocType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is the placeholder, so choosing it keeps the current docType and
                    // does not reload; any other position maps to docTypes[position - 1] and
                    // reloads from page 1.
                    if (position != 0) {
                        Map doc = docTypes.get(position - 1);
                        docType = CommonUtil.getTrimString(doc, "code");
                        loadFirstData();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            llSearchFather.setVisibility(View.VISIBLE);
        }
    }

    public void toaMobileOfficeList_myOffApprovalList(ResponseBean bean) {
        loadDataSuccess();
        showList(bean.getListDataMap());
        // Only the pending list reports a count; records may arrive as "12.0", so it is parsed as
        // a double and truncated to 12.
        if ("1".equals(state)) {
            String count = bean.getDataMap().get("records").toString();
            int countInt = Double.valueOf(count).intValue();
            sendUpdateBroadCast(countInt);
        }
    }
    /**
     * Sends two local broadcasts with the same action and count, one tagged for each entry code,
     * so both listeners that show this pending count update.
     */
    public void sendUpdateBroadCast(int count) {
        Bundle bundle = new Bundle();
        bundle.putString("code", "indexToaMobile");
        bundle.putInt("count", count);
        Intent intent = new Intent();
        intent.setAction("topscomm.topprosys.updateData");
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        Bundle bundle2 = new Bundle();
        bundle2.putString("code", "indexApprovalList");
        bundle2.putInt("count", count);
        Intent intent2 = new Intent();
        intent2.setAction("topscomm.topprosys.updateData");
        intent2.putExtras(bundle2);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent2);
    }

    private void popSerachInfo() {
        View view = LayoutInflater.from(this).inflate(R.layout.common_dialog_doc_search, null);

        etDeptName = (EditText) view.findViewById(R.id.et_dept_name);
        etUserName = (EditText) view.findViewById(R.id.et_user_name);
        etUserCode = (EditText) view.findViewById(R.id.et_user_code);
        etStartDate = (EditText) view.findViewById(R.id.et_start_date);
        // The fields are found again on each open because each call inflates a new dialog view;
        // the OK handler reads from these fields.
        etEndDate = (EditText) view.findViewById(R.id.et_end_date);
        // The dates can't be typed, only picked, so alertDate's checks apply to them.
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

        final MyDialog mDialog = new MyDialog(ToaApproveListActivity.this);

        mDialog.setView(view);
        mDialog.setTitle((getString(R.string.select)));

        mDialog.setPositiveButton(getString(R.string.ok),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //读取查询条件并刷新列表
                        qry_dispdeptcode = etDeptName.getText().toString();
                        qry_dispusercode = etUserName.getText().toString();
                        qry_startdocdate = etStartDate.getText().toString();
                        qry_enddocdate = etEndDate.getText().toString();
                        qry_usercode = etUserCode.getText().toString();
                        // The summary line joins the five inputs through isSearchInfoNull, so the
                        // field shows the current filters; docType is not changed here.
                        etSearchInfo.setText(
                                CommonUtil.isSearchInfoNull(etDeptName.getText().toString()) +
                                        CommonUtil.isSearchInfoNull(etUserName.getText().toString()) +
                                        CommonUtil.isSearchInfoNull(etUserCode.getText().toString()) +
                                        CommonUtil.isSearchInfoNull(etStartDate.getText().toString()) +
                                        CommonUtil.isSearchInfoNull(etEndDate.getText().toString())
                        );
                        // dialog holds the window created below, so both buttons close the one
                        // currently shown; loadFirstData then reloads from page 1 with the new
                        // filters.
                        dialog.dismiss();
                        loadFirstData();
                    }
                });
        mDialog.setNegativeButton(getString(R.string.cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

        dialog = mDialog.createDialog();
        dialog.show();

    }

    /**
     * isStartDate chooses which field the picked date goes into; both fields are checked against
     * each other before being set.
     */
    private void alertDate(final Boolean isStartDate) {
        DatePickDialog dialog = new DatePickDialog(this, false);
        //设置标题
        dialog.builder().setTitle("选择日期").setPositiveButton("确认", new DatePickListener() {

            @Override
            public void onClick(View v) {
                String dateValue = this.getDateValue().toString();
                String startDateStr = etStartDate.getText().toString();
                String endDateStr = etEndDate.getText().toString();
                // Dates are compared as strings, which orders them correctly only when the picker
                // value, the current date and the field texts share one zero-padded, year-first
                // format.
                if (dateValue.compareTo(CommonUtil.getCurrentDate()) > 0) {
                    showToast(ToaApproveListActivity.this, "选择日期请不要超过当前日期");
                } else {
                    if (isStartDate) {
                        // A start date later than a set end date is refused; an equal date is
                        // accepted, and an empty end field skips the check.
                        if (!endDateStr.equals("") && dateValue.compareTo(endDateStr) > 0) {
                            showToast(ToaApproveListActivity.this, "请选择开始日期小于结束日期");
                        } else {

                            etStartDate.setText(dateValue);

                        }
                    } else {
                        // An end date earlier than a set start date is refused, mirroring the
                        // start-date check, so an equal pair stays allowed.
                        if (!startDateStr.equals("") && startDateStr.compareTo(dateValue) > 0) {
                            showToast(ToaApproveListActivity.this, "请选择结束日期大于开始日期");
                        } else {

                            etEndDate.setText(dateValue);
                        }
                    }
                }
            }
        }).setNegativeButton("取消", new DatePickListener() {
            @Override
            public void onClick(View view) {

            }
        }).show();
    }

    @Override
    protected void onPause() {
        // The loading dialog is dismissed before the activity leaves the foreground so it does not
        // stay attached to a paused window.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onPause();
    }
}

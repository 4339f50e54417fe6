/*
 * Shows a paged, pull-to-refresh list of expense notes, filtered by a state taken from the
 * fragment arguments plus search text, a date range and two cascading type filters. Every filter
 * change goes through loadFirstData, which resets the page, and tryTo then sends all current qry_
 * fields with the paging and sort values. Returned rows pass through organizeList, which uses the
 * shared lastDate to mark where a date header belongs. loadJson fetches the type lists used by the
 * search dialog's spinners, and adds a blank "please choose" entry. Tapping a row opens
 * ErNoteAddActivity, editable only when the row's state is 0; deleting a row asks for confirmation
 * and then reloads the first page.
 */
package com.example.xiaojin20135.topsprosys.er.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.recycle.PullToRefreshFragment;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.retrofit.bean.ActionResult;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.view.DatePickDialog;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.MyDialog;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.er.activity.ErNoteAddActivity;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ErNoteListFragment extends PullToRefreshFragment<Map> {
    // 基本

    // 基本
    public static ErNoteListFragment getInstance(BaseActivity baseActivity) {
        // Each call creates a new fragment.
        ErNoteListFragment erNoteListFragment = new ErNoteListFragment();
        erNoteListFragment.setBaseActivity(baseActivity);
        return erNoteListFragment;
    }

    // ui
    private Spinner spErType;
    private Spinner spInvoiceType;
    protected AlertDialog dialog;
    // 搜索条件
    private String qry_state = "0";
    private String qry_remark = ""; // 搜索框
    private String qry_starttime = ""; // 开始时间，取date
    private String qry_endtime = "";// 结束时间，取date
    private String qry_doctype = ""; // 报销类型
    private String qry_invoicetype = ""; // 费用类型
    /**
     * Key that organizeList adds to a row map when that row should display a date header; MyHolder
     * checks for it.
     */
    private final String showDate = "showDate";// 显示日期
    // 布局
    private TextView mStartDateTextView; // dialog内的布局
    private TextView mEndDateTextView; // dialog内的布局
    private SearchView mPlanSearchView;
    private TextView mSearchTv;
    private LinearLayout mSearchShow;
    private TextView mMoreTextview;
    SimpleAdapter spErTypeAdapter;
    SimpleAdapter spInvoiceTypeAdapter;
    /**
     * Date of the most recent header shown; it carries over between pages so grouping continues
     * across page loads, and loadFirstData clears it.
     */
    String lastDate = "";
    /**
     * Filled by erInvoice_loadJson; each entry has "title", "key" and a "subs" list of maps with
     * "name" and "code".
     */
    List<Map<String, String>> invoiceTypelist = new ArrayList<>();
    List<Map<String, String>> invoiceSubTypelist = new ArrayList<>();

    // 逻辑
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_er_note_list, container, false);
        // Needs an arguments bundle; if the bundle has no "qry_state" key, the default "0" is
        // replaced by null.
        qry_state = getArguments().getString("qry_state");
        initView(view);
        initEvents(view);

        // 搜索条件初始化
        sidx = "invoicedate";
        // sidx must already be set here, because tryTo sends it as the sort field and organizeList
        // reads each row's date from that key.
        loadFirstData();
        loadJson();
        return view;
    }

    // 布局部分
    @Override
    protected void initView(View view) {
        super.initView(view);
        mPlanSearchView = (SearchView) view.findViewById(R.id.plan_search_view);
        mSearchTv = (TextView) view.findViewById(R.id.search_tv);
        mSearchShow = (LinearLayout) view.findViewById(R.id.search_show);
        mMoreTextview = (TextView) view.findViewById(R.id.more_textview);
    }

    @Override
    protected void initEvents(View view) {
        super.initEvents(view);
        mPlanSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A query of only spaces clears the remark filter and shows a toast but does not
                // reload, unlike onQueryTextChange.
                if (!TextUtils.isEmpty(query.trim())) {
                    qry_remark = query.trim(); // 添加查询条件
                    loadFirstData(); // 加载第一页查询条件
                    mPlanSearchView.clearFocus(); // 失去搜索框焦点
                } else {
                    qry_remark = ""; // 本来可能有条件，现在换成无搜索条件
                    BaseActivity.showToast(getActivity(), "不能为空");
                }

                // Returning false leaves the SearchView's default submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Reloads the first page on every text change, and clearing the text reloads with
                // no remark filter.
                if (!TextUtils.isEmpty(newText.trim())) {
                    qry_remark = newText.trim();// 添加查询条件
                    loadFirstData(); // 查询
                } else {
                    qry_remark = "";// 本来可能有条件，现在换成无搜索条件
                    loadFirstData(); // 查询
                }
                return false;
            }
        });

        // 点击关闭按钮触发的事件
        mPlanSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // 只有textview显示
                mSearchShow.setVisibility(View.VISIBLE);
                mPlanSearchView.setVisibility(View.GONE);
                // Reloads with whatever qry_remark currently holds; closing does not reset it.
                loadFirstData();
                return false;
            }
        });

        // 搜索栏出现
        mSearchShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // searchView 默认展开，textView点击了不展开
                mPlanSearchView.setIconifiedByDefault(true);
                mPlanSearchView.setVisibility(View.VISIBLE);
                // With iconified-by-default on, setIconified(false) expands the view right away,
                // so the field is open as soon as it appears.
                mPlanSearchView.setIconified(false);
                mSearchShow.setVisibility(View.GONE);
            }
        });

        // 更多
        mMoreTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popSerachInfo();
            }
        });

    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.item_er_note);
        setListType(0, true, true);
    }

    @Override
    protected void MyHolder(BaseViewHolder helper, Map map) {
        Log.d(TAG, "doctype = " + map.get("doctype"));
        // "ErNormalInvoice" gets the normal icon and any other non-null doctype gets the travel
        // icon; a null doctype leaves the image view as it was.
        if (map.get("doctype") != null) {
            if (map.get("doctype").equals("ErNormalInvoice")) {
                ImageView errorImageView = (ImageView) helper.itemView.findViewById(R.id.ernote_imageview);
                errorImageView.setImageResource(R.mipmap.normal_note);
            } else {
                ImageView errorImageView = (ImageView) helper.itemView.findViewById(R.id.ernote_imageview);
                errorImageView.setImageResource(R.mipmap.travel_note);
            }
        }

        String title = map.get("doctypename") != null ? map.get("doctypename").toString() : "其他";
        String invoicename = CommonUtil.isDataNull(map, "invoicename");
        String remark = CommonUtil.isDataNull(map, "remark");
        String invoiceamount = CommonUtil.isMoneyNull(map, "invoiceamount", false);

        // 内容
        helper.setText(R.id.invoicename_textview, title + "(" + invoicename + ")");
        helper.setText(R.id.invoiceamount_textview, invoiceamount);
        helper.setText(R.id.remark_textview, remark);

        // 显示时间
        if (map.containsKey(showDate)) {
            // In this adapter library setGone's flag means visible, so only rows that organizeList
            // marked show the date header.
            helper.setGone(R.id.date_textview, true);
            helper.setText(R.id.date_textview, map.get(showDate).toString());
        } else {
            helper.setGone(R.id.date_textview, false);
        }

        // Listeners are set on every bind so that each one captures the map of the row currently
        // bound.
        helper.itemView.setOnClickListener(new ShowInfoListener(map));
        helper.itemView.findViewById(R.id.delete_imageview).setOnClickListener(new DeleteThisNote(map));
    }

    @Override
    protected void itemClick(int position) {

    }

    // 数据部分
    // 初始化数据
    protected void loadJson() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("uiOperateState", "1");// 固定
        tryToGetData(RetroUtil.ErUrl + RetroUtil.erInvoice_loadJson, "erInvoice_loadJson", paramMap);
    }

    public void erInvoice_loadJson(ResponseBean baseBean) {
        ActionResult actionResult = baseBean.getActionResult();
        if (actionResult.getSuccess()) {
            // Replaces the initial empty list with the server's list; the dialog spinners show
            // nothing until this response has arrived.
            invoiceTypelist = (List) baseBean.getDataMap().get("invoicetypelist");

            Map temp = new HashMap<>();
            temp.put("title", "请选择报销类型");
            temp.put("key", "");
            temp.put("subs", new ArrayList<Map>());
            // A placeholder with an empty key sits at position 0, so choosing it means no doc-type
            // filter; its empty subs list also gets the sub-placeholder in the loop below.
            invoiceTypelist.add(0, temp);

            // One map instance is inserted at the front of every subs list; entries that have no
            // "subs" are skipped.
            Map<String, String> temp1 = new HashMap<>();
            temp1.put("name", "请选择费用类型");
            temp1.put("code", "");
            for (Map map1 : invoiceTypelist) {
                if (map1.get("subs") != null)
                    ((List) map1.get("subs")).add(0, temp1);
            }
        }
    }

    /**
     * 加載更多数据
     */
    @Override
    protected void loadMoreData() {
        // The page number is incremented before the request, so tryTo asks for the next page.
        page += 1;
        tryTo();
    }

    @Override
    public void loadFirstData() {
        page = 1;
        tryTo();
        // Clearing lastDate means the first row of a fresh first page always gets a date header.
        lastDate = "";
    }

    private void tryTo() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("qry_state", qry_state);// 固定
        paramMap.put("qry_remark", qry_remark);
        paramMap.put("qry_starttime", qry_starttime);
        paramMap.put("qry_endtime", qry_endtime);
        paramMap.put("qry_doctype", qry_doctype);
        paramMap.put("qry_invoicetype", qry_invoicetype);
        paramMap.put("rows", rows + ""); // 每页显示多少条
        paramMap.put("page", page + ""); // 第几页
        paramMap.put("sord", sord); // 升倒序
        paramMap.put("sidx", sidx); // 按照什么排序
        super.tryToGetData(RetroUtil.ErUrl + RetroUtil.erInvoice_list, paramMap);
    }

    @Override
    public void loadDataSuccess(Object o) {
        super.loadDataSuccess();
        ResponseBean baseBean = (ResponseBean) o;
        ActionResult actionResult = baseBean.getActionResult();
        if (actionResult.getSuccess()) {
            // Rows are grouped by date before showList receives them.
            showList(organizeList(baseBean.getListDataMap()));
        } else {
            showAlertDialog(getContext(), "加载失败：" + actionResult.getMessage());
        }
    }

    private List<Map> organizeList(List<Map> maps) {
        if (maps == null) {
            // A null list becomes an empty list rather than being passed on as null.
            return new ArrayList<>();
        } else {
            for (int i = 0; i < maps.size(); i++) {
                Map map = maps.get(i);
                if (map.get(sidx) != null) {
                    String str = map.get(sidx).toString();
                    // Keeps only the first 10 characters, so a value like yyyy-MM-dd HH:mm:ss
                    // becomes yyyy-MM-dd; shorter values stay whole.
                    if (str.length() > 10) {
                        str = str.substring(0, 10);
                    }

                    // Only the first row of each run of equal dates gets a header: rows dated A,
                    // A, B get headers on the 1st and 3rd. Because lastDate persists between
                    // pages, a page that continues the previous page's date shows no header on its
                    // first row.
                    if (!str.equals(lastDate)) {
                        map.put(showDate, str);
                        lastDate = str;
                    }
                }
            }
            return maps;
        }
    }


    // 点击事件
    class DeleteThisNote implements View.OnClickListener {
        private Map map;

        DeleteThisNote(Map map) {
            this.map = map;
        }

        @Override
        public void onClick(View v) {
            showDeleteNote(CommonUtil.isBigDecimalNull(map, "id"));
        }
    }

    class ShowInfoListener implements View.OnClickListener {

        private Map map;

        ShowInfoListener(Map map) {
            this.map = map;
        }

        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "票据信息");
            bundle.putString("uiOperateState", "3");
            // Requires non-null "id" and "state"; state is parsed as a double and truncated, so
            // "0" and "0.0" both count as 0 and make the note editable.
            bundle.putString("id", map.get("id").toString());
            if (Double.valueOf(Double.parseDouble(map.get("state").toString())).intValue() == 0) {
                // 0 操作
                bundle.putBoolean("readOnly", false);
            } else {
                bundle.putBoolean("readOnly", true);
            }
            canGo(ErNoteAddActivity.class, bundle);
        }
    }

    private void showDeleteNote(final String id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.app_name);
        builder.setMessage("确定要删除这条票据信息吗？");

        // Cancel has no action; the dialog simply closes.
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteThisNote(id);
            }
        });
        builder.show();
    }

    private void deleteThisNote(String id) {
        Map<String, String> paramMap = new HashMap<>();
        // A single id is sent under the "ids" key.
        paramMap.put("ids", id);
        // The second argument matches the name of the public handler method
        // erInvoice_deleteInvoceById below; loadJson passes its handler's name the same way.
        tryToGetData(RetroUtil.ErUrl + RetroUtil.erInvoice_deleteInvoceById, "erInvoice_deleteInvoceById", paramMap);
    }

    public void erInvoice_deleteInvoceById(ResponseBean baseBean) {
        ActionResult actionResult = baseBean.getActionResult();
        if (actionResult.getSuccess()) {
            Toast.makeText(getContext(), "删除成功", Toast.LENGTH_LONG).show();
            // Instead of removing the row locally, the whole list is reloaded from page 1, which
            // also rebuilds the date headers.
            removeThisNoteFromView();// 重新加载列表
        } else {
            showAlertDialog(getContext(), "删除失败：" + actionResult.getMessage());
        }
    }

    public void removeThisNoteFromView() {
        loadFirstData();
    }

    /**
     * 搜索的dialog
     */
    public void popSerachInfo() {
        // 获取LayoutInflater实例
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // 这里填Resource Id
        View commitview = inflater.inflate(R.layout.er_dialog_search, null);
        // These view fields are rebound each time the dialog opens, so alertDate always reads and
        // writes the current dialog's date views.
        mStartDateTextView = (TextView) commitview.findViewById(R.id.qry_starttime);
        mEndDateTextView = (TextView) commitview.findViewById(R.id.qry_endtime);
        spErType = (Spinner) commitview.findViewById(R.id.sp_er_type);
        spInvoiceType = (Spinner) commitview.findViewById(R.id.sp_invoice_type);
        // Pre-fills the date range applied last time; an empty value leaves the layout's default
        // text.
        if (!qry_starttime.equals("")) {
            mStartDateTextView.setText(qry_starttime);
        }
        if (!qry_endtime.equals("")) {
            mEndDateTextView.setText(qry_endtime);
        }
        // 选择日期
        mStartDateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDate(true);
            }
        });
        mEndDateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDate(false);
            }
        });
        // 报销类型添加
        spErTypeAdapter = new SimpleAdapter(getActivity(), invoiceTypelist, R.layout.toa_spinner_item_big, new String[]{"title"}, new int[]{R.id.spinner_item});
        spErType.setAdapter(spErTypeAdapter);
        spErType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Changing the doc type clears the sub-type filter and rebuilds the second spinner
                // from that entry's own "subs" list.
                qry_invoicetype = "";
                qry_doctype = ((Map) spErTypeAdapter.getItem(position)).get("key").toString();
                invoiceSubTypelist = (List<Map<String, String>>) ((Map) spErTypeAdapter.getItem(position)).get("subs");
                spInvoiceTypeAdapter = new SimpleAdapter(getActivity(), invoiceSubTypelist, R.layout.toa_spinner_item_big, new String[]{"name"}, new int[]{R.id.spinner_item});
                spInvoiceType.setAdapter(spInvoiceTypeAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spInvoiceType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picking the sub-placeholder yields code "", meaning no invoice-type filter.
                qry_invoicetype = CommonUtil.isDataNull((Map) spInvoiceTypeAdapter.getItem(position), "code");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        MyDialog myDialog = new MyDialog(getActivity());
        myDialog.setView(commitview);
        myDialog.setTitle(getString(R.string.select));
        myDialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type filters are already stored by the spinner listeners; OK only has to copy
                // the dates before reloading.
                qry_starttime = mStartDateTextView.getText().toString();
                qry_endtime = mEndDateTextView.getText().toString();
                // dialog is assigned by createDialog below before any button can be clicked, so it
                // is set when this runs.
                dialog.dismiss();
                loadFirstData();
            }
        });
        myDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel clears only the date range; type filters picked in the spinners stay
                // applied to the reload.
                mStartDateTextView.setText("");
                mEndDateTextView.setText("");
                qry_starttime = "";
                qry_endtime = "";
                dialog.dismiss();
                loadFirstData();
            }
        });
        dialog = myDialog.createDialog();
        dialog.show();
    }

    /**
     * 选择时间
     */
    public void alertDate(final Boolean isStartDate) {
        new DatePickDialog(getActivity(), false).builder().setTitle("选择日期").setPositiveButton("确认", new DatePickListener() {
            @Override
            public void onClick(View v) {
                String mydate = getDateValue().toString();
                String startDate = mStartDateTextView.getText().toString();
                String endDate = mEndDateTextView.getText().toString();
                // Dates are compared as strings, so any date after today's value from
                // CommonUtil.getCurrentDate is rejected before the start/end check.
                if (mydate.compareTo(CommonUtil.getCurrentDate()) > 0) {
                    BaseActivity.showToast(getActivity(), "选择日期请不要超过当前日期");
                } else {
                    if (isStartDate) {
                        // A start date after the end date is rejected; an equal date gives
                        // compareTo 0 and is accepted. An empty end date skips the check.
                        if (!endDate.equals("") && mydate.compareTo(endDate) > 0) {
                            BaseActivity.showToast(getActivity(), "请选择开始日期小于结束日期");
                        } else {
                            mStartDateTextView.setText(mydate);
                        }
                    } else {
                        // Mirrors the start-date check: the end date may equal the start date but
                        // not come before it, and an empty start date skips the check.
                        if (!startDate.equals("") && startDate.compareTo(mydate) > 0) {
                            BaseActivity.showToast(getActivity(), "请选择结束日期大于开始日期");
                        } else {
                            mEndDateTextView.setText(mydate);
                        }
                    }
                }
            }
        }).setNegativeButton("取消", new DatePickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }


}

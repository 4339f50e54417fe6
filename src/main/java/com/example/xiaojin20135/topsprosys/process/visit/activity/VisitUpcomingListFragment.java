/*
 * Shows a reception's checklist of preparation items, with top-level items as section titles and
 * child items as checkable rows. The fragment arguments "id" and "type" drive the query in tryTo.
 * First load, loadData and loadMoreData all call tryTo, and the response is handled by
 * bi_rqsQuery_list. That handler reorders the rows so each parent is followed by its children
 * before they are shown. Toggling a row writes isfinish "1" or "0" into that row's map, and
 * getMapData hands those maps to the host.
 */
package com.example.xiaojin20135.topsprosys.process.visit.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.recycle.PullToRefreshFragment;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 功能：准备事项list
 */

public class VisitUpcomingListFragment extends PullToRefreshFragment<Map> {
    Unbinder unbinder;
    private Map paraMap = new HashMap();
    private String query_name = "";
    public boolean isFile = false;

    /**
     * No arguments are set here, yet tryTo reads "id" and "type" from getArguments(), so the
     * caller must supply them before the view is created.
     */
    public static VisitUpcomingListFragment getInstance(BaseActivity baseActivity) {
        VisitUpcomingListFragment instance = new VisitUpcomingListFragment();
        instance.setBaseActivity(baseActivity);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.product_fragment_list, container, false);
        unbinder= ButterKnife.bind(this, v);
        super.initView(v);
        super.initEvents(v);
        rows = 20000;
        // Runs the query every time the view is created, including after the view is recreated.
        loadFirstData();
        return v;
    }

    @Override
    public void setEmpty() {
        // Clears the adapter and shows an empty view that fills the list.
        rvAdapter.setNewData(null);

        View notDataView = getLayoutInflater().inflate(
                R.layout.empty_view, null);
        TextView error = notDataView.findViewById(R.id.error_tv);
        notDataView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rvAdapter.setEmptyView(notDataView);
    }

    @Override
    protected void initItemLayout() {
        setLayoutResId(R.layout.item_checklist);
        setListType(0, true, false);
    }

    @Override
    protected void itemClick(int position) {

    }

    @Override
    protected void MyHolder(final BaseViewHolder holder, final Map t) {
        final CheckBox checkBox = holder.getView(R.id.item_check);
        // The listener is replaced on each bind so a recycled checkbox writes into the map of the
        // row it now shows. It is attached before setChecked below, so restoring the state may
        // fire it, but it writes back the same value.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    // The change is stored in the row map itself, which is what getMapData later
                    // returns.
                    t.put("isfinish", "1");
                }else {
                    t.put("isfinish", "0");
                }

            }
        });
        holder.setText(R.id.item_check_require, CommonUtil.isDataNull(t, "name"));
        holder.setText(R.id.item_check_name, CommonUtil.isDataNull(t, "require"));


        // Top-level items have parentid "0.0". They hide the checkbox row and show only a title;
        // child rows do the reverse. In setGone, true hides the view.
        if (CommonUtil.isDataNull(t, "parentid").equals("0.0")) {
            holder.setGone(R.id.item_checkrl, true);
            holder.setGone(R.id.item_content, false);
            holder.setText(R.id.item_check_title, CommonUtil.isDataNull(t, "name"));
        } else {
            holder.setGone(R.id.item_checkrl, false);
            holder.setGone(R.id.item_content, true);
        }
        // isfinish is read as a number: 0 means unchecked, and any other value means checked.
        if (CommonUtil.str2Doubule(t, "isfinish") == 0) {
            checkBox.setChecked(false);
        }else {
            checkBox.setChecked(true);
        }
        // Tapping anywhere on the row toggles the checkbox, which fires the listener above. The
        // map is read again on each tap, so the toggle follows the latest state.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.str2Doubule(t, "isfinish") == 0) {
                    checkBox.setChecked(true);
                }else {
                    checkBox.setChecked(false);
                }
            }
        });
    }

    private void tryTo() {
        Map<String, String> map = new HashMap<>();

        // getArguments() must be non-null and "id" numeric; toPlainString avoids exponent form,
        // e.g. "1.5E2" is sent as "150".
        map.put("qry_receptionid", new BigDecimal(getArguments().getString("id")).toPlainString());
        map.put("qry_type", getArguments().getString("type"));
        // No page or rows are sent, so one request returns the whole checklist. The name
        // "bi_rqsQuery_list" matches the handler method below.
        tryToGetData(RetroUtil.toaUrl + RetroUtil.flowReceptionReadyLine_listSearch, "bi_rqsQuery_list", map);

    }

    public void bi_rqsQuery_list(ResponseBean resp) {
        loadDataSuccess();
        showList(sortVist(resp.getListDataMap()));//这里特殊处理一下
    }


    /*
     * 需要进行的排序,父项在子项之前
     */
    public List<Map> sortVist(List<Map> list) {
        // Walks the list once per top-level row, in the original order. Each parent is added, then
        // every row whose parentid equals that parent's readyid. Example: [C1(parent 5), P(readyid
        // 5, parentid 0.0), C2(parent 5)] becomes [P, C1, C2]. Rows whose parentid matches no
        // top-level readyid, including grandchildren, are left out.
        List<Map> orderedMap = new ArrayList<Map>();

        for (Iterator<Map> rqsIterator = list.iterator(); rqsIterator.hasNext(); ) {
            Map rqsQueryList = (Map) rqsIterator.next();

            if (CommonUtil.isDataNull(rqsQueryList, "parentid").equals("0.0")) {
                //放父级rqs
                orderedMap.add(rqsQueryList);

                // add the children of this parent
                for (Iterator<Map> productIterator = list.iterator(); productIterator.hasNext(); ) {
                    Map proQueryList = (Map) productIterator.next();

                    // Both sides go through isBigDecimalNull so that ids in number and string form
                    // compare equal.
                    if (CommonUtil.isBigDecimalNull(rqsQueryList, "readyid").equals(CommonUtil.isBigDecimalNull(proQueryList, "parentid"))) {
                        orderedMap.add(proQueryList);
                    }
                }
            }
        }
        return orderedMap;
    }

    @Override
    public void requestError(String errorMsg) {
        super.requestError(errorMsg);
    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        page = 1;
        paraMap.clear();
        tryTo();
    }

    public void loadData() {
        // Public reload for the host: shows the refresh spinner and runs the same query as the
        // first load.
        swipeRefreshLayout.setRefreshing(true);
        page = 1;
        paraMap.clear();
        tryTo();

    }

    @Override
    protected void loadMoreData() {
        page += 1;
        paraMap.clear();
        tryTo();
    }

    @Override
    public void requestError(ResponseBean error) {
        super.requestError(error);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings after the base view teardown.
        unbinder.unbind();
    }

    public List<Map> getMapData() {
        // Returns the live adapter maps, including checkbox edits, or a fresh empty list before
        // the adapter exists.
        if (rvAdapter != null) {
            return rvAdapter.getData();
        }
        return new ArrayList<>();
    }
}

/*
 * Shows the budget line items of a project as a list. The data is not fetched: loadFirstData reads
 * a serialized map from the fragment arguments and passes it to loadData. loadData shows the map's
 * "lineTable" list only when "isky" is 1. MyHolder then fills each row and hides the row parts
 * whose values are empty.
 */
package com.example.xiaojin20135.topsprosys.ywxt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;

import java.util.List;
import java.util.Map;

public class ProjectLoadBudgetFragment extends BaseYwxtFragment {

    /**
     * The factory sets no arguments, so the caller must supply a "map" entry through setArguments
     * before the view is created; loadFirstData reads it.
     */
    public static ProjectLoadBudgetFragment getInstance(BaseActivity baseActivity) {
        ProjectLoadBudgetFragment projectLoadFragment = new ProjectLoadBudgetFragment();
        projectLoadFragment.setBaseActivity(baseActivity);
        return projectLoadFragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Top view
        View view = inflater.inflate(R.layout.fragment_project_load_budget, container, false);
        // initView runs before loadFirstData, and the data is loaded synchronously from arguments
        // here, with no request involved.
        initView(view);
        loadFirstData();

        return view;
    }

    @Override
    protected void initItemLayout() {
        // Rows use the budget item layout shared with ProjectLoadFragment.
        setLayoutResId(R.layout.item_ywxt_budget);
        setListType(0, true);
    }

    /**
     * Tapping a row does nothing.
     */
    @Override
    protected void itemClick(int pos) {

    }

    @Override
    protected void MyHolder(BaseViewHolder baseViewHolder, Map map) {
        // Each block hides the LinearLayout holding a value view when CommonUtil.isDataNull
        // returns "" for its key. The VISIBLE branch is set explicitly because row views are
        // recycled and may still be GONE from an earlier item.
        if (CommonUtil.isDataNull(map, "itemname").equals("")) {
            ((LinearLayout) (baseViewHolder.getView(R.id.item_budget_name).getParent()))
                    .setVisibility(View.GONE);
        } else {
            ((LinearLayout) (baseViewHolder.getView(R.id.item_budget_name).getParent()))
                    .setVisibility(View.VISIBLE);
        }
        if (CommonUtil.isDataNull(map, "num").equals("")) {
            ((LinearLayout) (baseViewHolder.getView(R.id.item_budget_number).getParent()))
                    .setVisibility(View.GONE);
        } else {
            ((LinearLayout) (baseViewHolder.getView(R.id.item_budget_number).getParent()))
                    .setVisibility(View.VISIBLE);
        }
        if (CommonUtil.isDataNull(map, "days").equals("")) {
            ((LinearLayout) (baseViewHolder.getView(R.id.item_budget_days).getParent()))
                    .setVisibility(View.GONE);
        } else {
            ((LinearLayout) (baseViewHolder.getView(R.id.item_budget_days).getParent()))
                    .setVisibility(View.VISIBLE);
        }
        // The key "standrad" is spelled exactly as the data uses it; changing the spelling here
        // would hide every standard row.
        if (CommonUtil.isDataNull(map, "standrad").equals("")) {
            ((LinearLayout) (baseViewHolder.getView(R.id.item_budget_standard).getParent()))
                    .setVisibility(View.GONE);
        } else {
            ((LinearLayout) (baseViewHolder.getView(R.id.item_budget_standard).getParent()))
                    .setVisibility(View.VISIBLE);
        }
        if (CommonUtil.isDataNull(map, "total").equals("")) {
            ((LinearLayout) (baseViewHolder.getView(R.id.item_budget_total).getParent()))
                    .setVisibility(View.GONE);
        } else {
            ((LinearLayout) (baseViewHolder.getView(R.id.item_budget_total).getParent()))
                    .setVisibility(View.VISIBLE);
        }
        if (CommonUtil.isDataNull(map, "note").equals("")) {
            ((LinearLayout) (baseViewHolder.getView(R.id.item_budget_des).getParent()))
                    .setVisibility(View.GONE);
        } else {
            ((LinearLayout) (baseViewHolder.getView(R.id.item_budget_des).getParent()))
                    .setVisibility(View.VISIBLE);
        }

        // Texts are set even on hidden rows; only visibility depends on emptiness.
        baseViewHolder.setText(R.id.item_budget_name,   CommonUtil.isDataNull(map, "itemname"));
        baseViewHolder.setText(R.id.item_budget_number, CommonUtil.isDataNull(map, "num"));
        baseViewHolder.setText(R.id.item_budget_days,   CommonUtil.isDataNull(map, "days"));
        // Standard and total are formatted with CommonUtil.getMoney, while the emptiness check
        // above uses the raw value from isDataNull.
        baseViewHolder.setText(R.id.item_budget_standard,
                                               CommonUtil.getMoney(map, "standrad"));
        baseViewHolder.setText(R.id.item_budget_total, CommonUtil.getMoney(map, "total"));
        baseViewHolder.setText(R.id.item_budget_des,    CommonUtil.isDataNull(map, "note"));

    }

    @Override
    protected void loadFirstData() {
        // The "map" argument must be a Serializable Map; a missing entry gives null, which
        // loadData ignores.
        Map map = (Map) getArguments().getSerializable("map");
        loadData(map);
    }

    /**
     * The whole list comes in one map, so there is nothing to page.
     */
    @Override
    protected void loadMoreData() {
        
    }

    @SuppressWarnings("unchecked")
    public void loadData(Map map) {

        if (map != null) {
            // A null map or any isky other than 1 skips showList, so the list keeps whatever it
            // already shows. For example, isky 0 leaves it unchanged.
            if (CommonUtil.getIntValue(map, "isky") == 1) {

                // Generics are erased, so this cast checks only that "lineTable" is a List;
                // element types are not verified until they are used.
                List<Map> list =
                        (List<Map>) map.get("lineTable");
                showList(list);
            }
        }
    }
}

/*
 * Shows MenuModel entries in a vertical staggered grid through MySortMenuItemAdapter; the adapter
 * is built with false as its third argument and receives the click listener directly. getInstance
 * builds the fragment through setters and also stores it in a static field, so other code can
 * reach the latest instance and call refreshData. onDestroy clears that field only when it still
 * points at the instance being destroyed.
 */
package com.example.xiaojin20135.topsprosys.baseFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.menuitem.help.MyItemDecoration;
import com.example.xiaojin20135.basemodule.menuitem.listener.IMemuItemClick;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.baseFragment.adapter.MySortMenuItemAdapter;
import com.example.xiaojin20135.topsprosys.model.MenuModel;

import java.util.List;

public class MySortOaMenuItemFragment extends Fragment {

    /**
     * Holds the most recent getInstance result; creating a second fragment replaces the first here
     * even while the first is still shown.
     */
    public static MySortOaMenuItemFragment menuItemFragment;

    public RecyclerView menu_item_RV;
    public MySortMenuItemAdapter menuItemAdapter;
    private BaseActivity baseActivity;
    private IMemuItemClick iMemuItemClick;
    /**
     * Read only in initMenu, so it must be set before onCreateView.
     */
    public int spanCount = 4;

    private List<MenuModel> datas;


    public static MySortOaMenuItemFragment getInstance(BaseActivity activity, List<MenuModel> datas, IMemuItemClick iMemuItemClick){
        menuItemFragment = new MySortOaMenuItemFragment();
        menuItemFragment.setBaseActivity(activity);
        menuItemFragment.setiMemuItemClick(iMemuItemClick);
        menuItemFragment.setDatas(datas);
        return menuItemFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu_item, container, false);
        initView(view);
        initMenu();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void initView(View view) {
        menu_item_RV = view.findViewById(R.id.menu_item_RV);
    }

    public void initMenu() {
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        menu_item_RV.setLayoutManager(staggeredGridLayoutManager);
        menu_item_RV.addItemDecoration(new MyItemDecoration());
        // Clicks go straight to iMemuItemClick; this fragment does not relay them.
        menuItemAdapter = new MySortMenuItemAdapter(datas, baseActivity, false, iMemuItemClick);
        menu_item_RV.setAdapter(menuItemAdapter);
    }

    public void setDatas(List<MenuModel> datas) {
        this.datas = datas;
    }

    public void setBaseActivity(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    public void setiMemuItemClick(IMemuItemClick iMemuItemClick) {
        this.iMemuItemClick = iMemuItemClick;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check keeps a newer instance registered when an older one is destroyed
        // later.
        if (menuItemFragment == this) {
            menuItemFragment = null;
        }
    }

    /**
     * Only notifies the adapter and does not replace datas, so new content must already be in the
     * list the adapter was built with; before onCreateView it does nothing.
     */
    public void refreshData() {
        if (menuItemAdapter != null)
            menuItemAdapter.notifyDataSetChanged();
    }
}

/*
 * Shows menu entries in a four-column vertical staggered grid and forwards item clicks to a
 * supplied IMemuItemClick. getInstance stores the newest fragment and an update callback in static
 * fields. When the activity is created, that callback is asked to refresh menu counts. updataInfo
 * redraws the grid after the caller has changed the maps in the list.
 */
package com.example.xiaojin20135.topsprosys.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.menuitem.fragment.MenuItemFragment;
import com.example.xiaojin20135.basemodule.menuitem.help.MyItemDecoration;
import com.example.xiaojin20135.basemodule.menuitem.listener.IMemuItemClick;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.baseFragment.adapter.MenuItemAdapter;

import java.util.List;
import java.util.Map;

public class MyMenuItemFragment extends MenuItemFragment {

    private RecyclerView menu_item_RV;
    /**
     * Read only in initMenu, so changing it through setSpanCount affects a grid built after the
     * change, not one already shown.
     */
    public int spanCount = 4;
    private MenuItemAdapter menuItemAdapter;

    private BaseActivity baseActivity;
    private List<Map<String, Integer>> datas; // 功能区数据
    public IMemuItemClick iMemuItemClick;

    /**
     * Shared by all instances: each getInstance call replaces it with the latest callback.
     */
    private static IUpdateMenu IUpdateMenu;
    public static MyMenuItemFragment menuItemFragment = null;

    /**
     * The setters run before the fragment's view exists, so datas and the click handler are ready
     * by the time onCreateView builds the adapter.
     */
    public static MyMenuItemFragment getInstance(BaseActivity baseActivity,
                                                 List<Map<String, Integer>> datas, IMemuItemClick iMemuItemClick, IUpdateMenu iUpdateMenu) {
        menuItemFragment = new MyMenuItemFragment();
        menuItemFragment.setBaseActivity(baseActivity);
        menuItemFragment.setiMemuItemClick(iMemuItemClick);
        menuItemFragment.setDatas(datas);
        IUpdateMenu = iUpdateMenu;
        return menuItemFragment;

    }

    /**
     * 刷新列表数据
     */
    @Override
    public void updataInfo() {
        // The adapter only exists after onCreateView. A call before that does nothing instead of
        // failing.
        if (menuItemAdapter != null)
            menuItemAdapter.notifyDataSetChanged();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passes false so the fragment system, not the inflater, attaches the view to the
        // container.
        View fragmentView = inflater.inflate(R.layout.fragment_menu_item,
                container, false);
        initView(fragmentView);
        initMenu();
        return fragmentView;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the host activity exists, so the callback can refresh counts and then call
        // updataInfo on an adapter that is already built.
        if (IUpdateMenu != null)
            IUpdateMenu.updateMenuCount();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the statics only if this is still the newest instance, so an older fragment being
        // destroyed does not wipe the references of a newer one.
        if (menuItemFragment == this) {
            menuItemFragment = null;
            IUpdateMenu = null;
        }
    }

    @Override
    public void initView(View view) {
        menu_item_RV = (RecyclerView) view.findViewById(R.id.menu_item_RV);
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        menu_item_RV.setLayoutParams(layoutParams);
    }

    @Override
    public void initMenu() {
        // 设置布局管理器
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(
                spanCount, StaggeredGridLayoutManager.VERTICAL);
        menu_item_RV.setLayoutManager(layoutManager);

        // Each view creation makes a new RecyclerView, so this decoration is added once per list
        // and does not stack.
        menu_item_RV.addItemDecoration(new MyItemDecoration());

        // 设置适配器
        menuItemAdapter = new MenuItemAdapter(baseActivity, this,
                menu_item_RV, datas);
        menu_item_RV.setAdapter(menuItemAdapter);
    }

    @Override
    public void setDatas(List<Map<String, Integer>> datas) {
        this.datas = datas;

    }

    @Override
    public void setBaseActivity(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;

    }

    @Override
    public void setiMemuItemClick(IMemuItemClick iMemuItemClick) {
        this.iMemuItemClick = iMemuItemClick;

    }

    @Override
    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;

    }

    @Override
    public void itemClick(int position) {
        // Expects a handler set through getInstance or setiMemuItemClick. Clicks are passed to it
        // by position.
        iMemuItemClick.itemClick(position);

    }

}

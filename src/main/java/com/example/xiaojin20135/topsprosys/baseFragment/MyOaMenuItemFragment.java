/*
 * Shows menu entries held as a list of maps in a vertical staggered grid, and passes taps from
 * MyMenuItemAdapter back through itemClick to the supplied IMemuItemClick. The getInstance
 * overloads wire the activity, data and click listener through setters. Because of this,
 * setSpanCount and setMTop still take effect if they are called after getInstance but before
 * onCreateView. One overload also stores an IUpdateMenu in a static field that every instance
 * reads in onActivityCreated. Another records an item index and a listener that updataInfo uses to
 * hand over that item's view after a redraw.
 */
package com.example.xiaojin20135.topsprosys.baseFragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.menuitem.help.MyItemDecoration;
import com.example.xiaojin20135.basemodule.menuitem.listener.IMemuItemClick;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.IUpdateMenu;
import com.example.xiaojin20135.topsprosys.baseFragment.adapter.MyMenuItemAdapter;
import com.example.xiaojin20135.topsprosys.listener.GetShowPopItemViewListener;
import com.youth.banner.Banner;

import java.util.List;
import java.util.Map;

public class MyOaMenuItemFragment extends Fragment  implements IMemuItemClick{
    RecyclerView menu_item_RV;
    //轮播器
    Banner banner;
    Unbinder unbinder;
    public MyMenuItemAdapter menuItemAdapter;
    private List<Map<String, Object>> datas;
    private BaseActivity baseActivity;
    public IMemuItemClick iMemuItemClick;
    /**
     * Number of grid columns; it is read only when initMenu builds the layout manager, so changing
     * it after the view exists does nothing until the view is recreated.
     */
    public int spanCount = 4;

    private GetShowPopItemViewListener getItemViewListener;//获取tutorial需要显示的menu item view
    private int indexOfItem;//tutorial需要显示的item 的position

    /**
     * Title top margin handed to the adapter in initMenu; the adapter passes it through
     * BitMapUtils.dip2px on every bind.
     */
    private int Mtop = 6;
    /**
     * Shared by all instances: the latest getInstance call that takes an IUpdateMenu overwrites
     * it, and any instance whose activity is created calls it.
     */
    public static IUpdateMenu IUpdateMenu;
    /**
     * Remembers what this instance put into the static field, so onDestroy can tell whether the
     * field still holds its value.
     */
    private IUpdateMenu ownUpdateMenu;


    public static MyOaMenuItemFragment getInstance(BaseActivity activity, List<Map<String, Object>> datas, IMemuItemClick iMemuItemClick){
        MyOaMenuItemFragment menuItemFragment = new MyOaMenuItemFragment();
        menuItemFragment.setBaseActivity(activity);
        menuItemFragment.setiMemuItemClick(iMemuItemClick);
        menuItemFragment.setDatas(datas);
        return menuItemFragment;
    }

    /**
     * Same wiring as the three-argument overload, plus registering iUpdateMenu both statically and
     * on the instance.
     */
    public static MyOaMenuItemFragment getInstance(BaseActivity activity, List<Map<String, Object>> datas, IMemuItemClick iMemuItemClick, IUpdateMenu iUpdateMenu){
        MyOaMenuItemFragment menuItemFragment = new MyOaMenuItemFragment();
        menuItemFragment.setBaseActivity(activity);
        menuItemFragment.setiMemuItemClick(iMemuItemClick);
        menuItemFragment.setDatas(datas);
        IUpdateMenu = iUpdateMenu;
        menuItemFragment.ownUpdateMenu = iUpdateMenu;
        return menuItemFragment;
    }


    /**
     * Sets up the item-view hand-off that updataInfo performs; without this overload
     * getItemViewListener stays null and no hand-off happens.
     */
    public static MyOaMenuItemFragment getInstance(BaseActivity activity, List<Map<String, Object>> datas, IMemuItemClick iMemuItemClick, int indexOfItem, GetShowPopItemViewListener itemViewListener){
        MyOaMenuItemFragment menuItemFragment = new MyOaMenuItemFragment();
        menuItemFragment.setBaseActivity(activity);
        menuItemFragment.setiMemuItemClick(iMemuItemClick);
        menuItemFragment.setDatas(datas);
        menuItemFragment.setIndexOfItem(indexOfItem);
        menuItemFragment.setItemViewListener(itemViewListener);
        return menuItemFragment;
    }

    /**
     * Redraws from the current datas list; it does nothing before initMenu has created the
     * adapter.
     */
    public void updataInfo() {
        if (menuItemAdapter != null) {
            menuItemAdapter.notifyDataSetChanged();
            // Checks attached child views rather than the data size, so the toast also shows when
            // the data exists but no rows have been laid out yet.
            if (menu_item_RV == null || menu_item_RV.getChildCount() <= 0) {
                Toast.makeText(getContext(), "列表为空啊", Toast.LENGTH_LONG).show();
            }
            if (getItemViewListener != null && menu_item_RV != null) {
                Handler handler = new Handler();
                // The 200 ms delay gives the RecyclerView time to lay out after the notify;
                // getChildAt uses a child index and returns null when fewer children are attached,
                // e.g. index 5 with 4 visible items.
                handler.postDelayed(() -> getItemViewListener.getItemView(menu_item_RV.getChildAt(indexOfItem)), 200);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu_item, container, false);
        // The returned Unbinder is kept so onDestroyView can clear the bound banner field.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        initMenu();

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This runs for every instance, not only the one that registered the static listener.
        if (IUpdateMenu!=null){
            IUpdateMenu.updateMenuCount();
        }
    }

    public void initView(View view) {
        menu_item_RV = view.findViewById(R.id.menu_item_RV);
    }

    /**
     * Must run after initView has found menu_item_RV; the adapter gets this fragment as its click
     * target and the same datas reference.
     */
    public void initMenu() {
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        menu_item_RV.setLayoutManager(staggeredGridLayoutManager);
        menu_item_RV.addItemDecoration(new MyItemDecoration());
        menuItemAdapter = new MyMenuItemAdapter(baseActivity, this, menu_item_RV, datas);
        menuItemAdapter.setMarginTop(Mtop);
        menu_item_RV.setAdapter(menuItemAdapter);

    }



    public void setMTop(int mTop) {
        Mtop = mTop;
    }

    public void setDatas(List<Map<String, Object>> datas) {
        this.datas = datas;
    }

    public void setBaseActivity(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    public void setiMemuItemClick(IMemuItemClick iMemuItemClick) {
        this.iMemuItemClick = iMemuItemClick;
    }

    public void setSpanCount(int spanCount){
        this.spanCount = spanCount;
    }

    /**
     * Receives the adapter position resolved at click time and forwards it unchanged.
     */
    @Override
    public void itemClick(int pos) {
        iMemuItemClick.itemClick(pos);
    }

    public void setItemViewListener(GetShowPopItemViewListener itemViewListener) {
        this.getItemViewListener = itemViewListener;
    }

    public void setIndexOfItem(int indexOfItem) {
        this.indexOfItem = indexOfItem;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Example: fragment A registers X and then B registers Y; when A is destroyed the static
        // field holds Y, not X, so it stays set for B.
        if (ownUpdateMenu != null && IUpdateMenu == ownUpdateMenu) {
            IUpdateMenu = null;
        }
        ownUpdateMenu = null;
    }
}

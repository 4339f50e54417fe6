/*
 * Extends MyOaMenuItemFragment so that the banner is visible, and handles three home entries that
 * open file lists or a process screen. getInstance hands the activity, click listener and menu
 * data to a new instance. It also assigns the parent's static IUpdateMenu, so the most recent call
 * sets the listener that every instance shares. onCreateView inflates fragmentmy_menu_item, binds
 * views, and then runs initView before initMenu.
 */
package com.example.xiaojin20135.topsprosys.baseFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.menuitem.listener.IMemuItemClick;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.IUpdateMenu;
import com.example.xiaojin20135.topsprosys.toa.activity.FileReadActivity;
import com.example.xiaojin20135.topsprosys.toa.activity.LiuChengActivity;

import java.util.List;
import java.util.Map;

public class MyMainMenuItemFragment extends MyOaMenuItemFragment
{

    @Override
    public void initView(View view) {
        super.initView(view);
        // Runs after super.initView, so this visibility setting is the one that stays.
        banner.setVisibility(View.VISIBLE);
    }

    public static MyMainMenuItemFragment getInstance(BaseActivity baseActivity, List<Map<String, Object>> datas,
                                                     IMemuItemClick imemuItemClick,
                                                     IUpdateMenu updateMenu) {
        MyMainMenuItemFragment menuItemFragment = new MyMainMenuItemFragment();
        menuItemFragment.setBaseActivity(baseActivity);
        menuItemFragment.setiMemuItemClick(imemuItemClick);
        menuItemFragment.setDatas(datas);
        // static listener held by the parent class
        IUpdateMenu = updateMenu;
        return menuItemFragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmentmy_menu_item, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        initMenu();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Both file entries open FileReadActivity with isfile and ismain set to "0" and differ only in
     * title and type: home_zhanlue sends type "5" and home_peixun sends type "4". home_liucheng
     * starts LiuChengActivity instead; any other id does nothing.
     */
    public void onViewClicked(View view) {
        Bundle s = new Bundle();
        // Built before the switch, even though only two of the three cases send it.
        Intent q = new Intent(getActivity(), FileReadActivity.class);
        String zhanlue;
        String peixun;
        switch (view.getId()) {
            case R.id.home_zhanlue:
                zhanlue = "战略文化";
                s.putString("title", zhanlue);
                s.putString("isfile", "0");
                s.putString("ismain", "0");
                s.putString("type", "5");
                q.putExtras(s);
                getActivity().startActivity(q);
                break;
            case R.id.home_peixun:
                peixun = "培训资料";
                s.putString("title", peixun);
                s.putString("isfile", "0");
                s.putString("ismain", "0");
                s.putString("type", "4");
                q.putExtras(s);
                getActivity().startActivity(q);
                break;
            case R.id.home_liucheng:
                startActivity(new Intent(getActivity(), LiuChengActivity.class));
                break;
        }
    }
}

/*
 * Sets up a tab strip and a page pager that stay in step, for subclasses that supply title maps
 * and fragments. initView must run before showTap, because showTap fills the tab layout and hands
 * the fragments to the adapter that initView creates. showTap builds one custom-view tab per title
 * and binds the adapter. It then links the two views both ways: picking a tab moves the pager, and
 * swiping the pager selects the tab. When a tab loses selection, its text turns red or black
 * depending on marker strings kept in SpUtils.
 */
package com.example.xiaojin20135.topsprosys.plm.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.example.xiaojin20135.basemodule.activity.ToolBarActivity;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.plm.adapter.MyViewPagerAdapter;
import com.example.xiaojin20135.topsprosys.util.SpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class MyTabActivity extends ToolBarActivity {

    protected TabLayout base_tablayout;
    protected ViewPager base_viewpager;
    protected MyViewPagerAdapter viewPagerAdapter;
    protected ArrayList<Fragment> fragments;
    protected boolean autoRefresh = true;
    /**
     * Title maps in tab order. Each holds "title", an optional "color" resource id, and an "Id"
     * that the unselect listener reads.
     */
    protected List<Map> titlesArr;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    protected void initView() {
        base_tablayout = (TabLayout) findViewById(R.id.base_tablayout);
        base_viewpager = (ViewPager) findViewById(R.id.base_viewpager);
        // Keeps up to three pages on each side of the current one alive, so nearby fragments are
        // not rebuilt on every swipe.
        base_viewpager.setOffscreenPageLimit(3);
        viewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
    }
    @Override
    protected void initEvents() {
    }
    @Override
    protected void loadData() {
    }
    /**
     * 首次加载fragment
     * @param titles
     * @param fragments
     */
    protected String showTap(List<Map> titles, ArrayList<Fragment> fragments) {
        // Returns a message instead of throwing when input is missing or the counts differ, since
        // tab i must match page i; an empty string means success.
        if (titles == null || fragments==null || titles.size() != fragments.size()) {
            return "标题数组和页面数组不能为空并且必须相等！";
        }
        this.titlesArr = titles;
        this.fragments = fragments;

        for (int i = 0; i < titles.size(); i++) {
            Map<String,Object> map = titles.get(i);
            String title = CommonUtil.isDataNull(map, "title");
            // The color entry holds a color resource id, for example R.color.red put in as an
            // Integer, and is read back through its text form; with no entry the tab uses
            // R.color.black.
            int color = map.get("color") == null ? R.color.black : Integer.parseInt(map.get("color").toString());
            TabLayout.Tab tab = base_tablayout.newTab();
            View tablayout_item = View.inflate(this,R.layout.tablayout_item,null);
            TextView textView = (TextView) tablayout_item.findViewById(R.id.tv);
            textView.setText(title);
            textView.setTextColor(getResources().getColor(color));
            tab.setCustomView(tablayout_item);
            base_tablayout.addTab(tab);
        }

        viewPagerAdapter.addFragments(fragments);
        base_viewpager.setAdapter(viewPagerAdapter);

        base_tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                base_viewpager.setCurrentItem(tab.getPosition());
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv);
                Map map = titlesArr.get(tab.getPosition());
                String id = map.get("Id").toString();
                // The trailing dot keeps ids apart: with id 1, a stored "PL12." does not contain
                // "PL1.", but "PL1." does. A match in either string turns the tab red.
                if (SpUtils.get("newModifiedProductIds","").indexOf("PL"+id+".") > -1
                        || SpUtils.get("newCreateProIds","").indexOf("PL"+id+".") > -1) {
                    // Only the red case is written back into the map; a tab that turns black keeps
                    // whatever color entry it had.
                    map.put("color",R.color.red);
                    textView.setTextColor(getResources().getColor(R.color.red));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.black));
                }
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });
        base_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // When the change began with a tab click, that tab is already selected, so
                // select() reaches onTabReselected, which does nothing.
                base_tablayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });

        return "";
    }

    /**
     * Passes a TabLayout mode, such as fixed or scrollable, straight through; base_tablayout
     * exists only after initView has run.
     */
    public void setTabMode(int mode) {
        base_tablayout.setTabMode(mode);
    }
}

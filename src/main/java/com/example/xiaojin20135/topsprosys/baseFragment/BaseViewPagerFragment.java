/*
 * Shows an approval detail as tabs, one BaseContentFragment per entry of the response's
 * lineTableKey list. showData reads the response map and builds a fragment and a title for each
 * entry. Each fragment's argument bundle carries that tab's line data, the base path and display
 * flags. The tab bar is then sized by the tab count, and showTap attaches the fragments and titles
 * to the ViewPager and links the TabLayout to it. Fields such as ll_parent, susheLl, basePath and
 * fileList are inherited from BaseApproveFrament.
 */
package com.example.xiaojin20135.topsprosys.baseFragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.baseFragment.help.TypeConstant;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.plm.adapter.MyViewPagerAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BaseViewPagerFragment extends BaseApproveFrament {
    public TabLayout base_tablayout;
    public ViewPager base_viewpager;
    protected MyViewPagerAdapter viewPagerAdapter;
    /**
     * showData fills fragments and titlesArr in parallel, one entry per tab, and showTap requires
     * them to be the same size.
     */
    protected ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    List<String> titlesArr = new ArrayList<>();
    /**
     * This is a copy of titlesArr that the pager adapter's getPageTitle reads.
     */
    private List<String> mTitle = new ArrayList<>();

    /**
     * Each call creates a new instance.
     */
    public static BaseViewPagerFragment getInstance(){
        BaseViewPagerFragment baseViewPagerFragment = new BaseViewPagerFragment();
        return baseViewPagerFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_approve_viewpager_fragment;
    }

    @Override
    protected void init() {
        super.init();
        // This adapter is built on the activity's fragment manager, while showTap gives the
        // ViewPager a separate adapter on the child fragment manager.
        viewPagerAdapter = new MyViewPagerAdapter(getActivity().getSupportFragmentManager());
    }

    @Override
    public String getBasePath() {
        return basePath;
    }

    /**
     * Tabs are rebuilt only when lineTableKey is present; without it, ll_parent is still emptied
     * but the previous titles and fragments are left as they were.
     */
    @Override
    public void showData(ResponseBean bean) {
        susheLl.setVisibility(View.GONE);
        ll_parent.removeAllViews();
        Map dataMap = (Map<String, Object>) bean.getDataMap();
        fileList = (List<Map>) dataMap.get("attachmentList");
        if (dataMap.containsKey("lineTableKey")) {
            List<Map> lineTableKey = (List<Map>) dataMap.get("lineTableKey");
            titlesArr.clear();
            fragments.clear();
            for (int i = 0; i < lineTableKey.size(); i++) {
                Map map = lineTableKey.get(i);
                String key = CommonUtil.getTrimString(map, TypeConstant.KEY);
                String title = CommonUtil.getTrimString(map, TypeConstant.TITLE);
                titlesArr.add(title);
                // dataMap[key] becomes that tab's lineDataList; a missing key gives null, which
                // the content fragment renders as a placeholder card.
                List lineData = (List) dataMap.get(key);
                Fragment fragment = new BaseContentFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("lineDataList", (Serializable) lineData);
                // Only the first tab receives the attachment list, so the attachments appear once
                // rather than on every tab.
                if (i == 0) {
                    bundle.putSerializable("fileList", (Serializable) fileList);
                }
                bundle.putString("basePath", basePath);
                bundle.putString("filePrefix", basePath.replace(":", "").replace("/", "").replace(".", ""));
                fragment.setArguments(bundle);
                // isHeng is "1" only when mainTable.sourcetype is "ErPhone" and category is "1" or
                // "1.0". "1.0" covers a number that arrived as a double.
                if (dataMap.containsKey("mainTable")) {
                    String mainTable = (String) ((Map) dataMap.get("mainTable")).get("sourcetype");
                    if (mainTable != null && mainTable.equals("ErPhone") && ((Map) dataMap.get("mainTable")).containsKey("category")) {
                        String erpBaseInfoType = (String) ((Map) dataMap.get("mainTable")).get("category");
                        if (erpBaseInfoType != null && (erpBaseInfoType.equals("1") || erpBaseInfoType.equals("1.0"))) {
                            bundle.putString("isHeng", "1");
                        }
                    }
                }
                fragments.add(fragment);
            }
            // Four or more tabs scroll and two or three are fixed; a single tab scrolls with no
            // indicator on a stock background, and zero tabs fall through as fixed.
            if (lineTableKey.size() >= 4) {
                base_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                base_tablayout.setMinimumHeight(50);
            } else {
                base_tablayout.setTabMode(TabLayout.MODE_FIXED);
                if (lineTableKey.size() == 1) {
                    base_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    base_tablayout.setSelectedTabIndicatorHeight(0);
                    base_tablayout.setBackgroundColor(getResources().getColor(R.color.stock_backgound));
                }
            }
            showTap();
        }
    }

    /**
     * Returns an error message and leaves the pager untouched when the titles and fragments differ
     * in size; otherwise it wires up the pager and returns "". showData ignores the result.
     */
    protected String showTap() {
        mTitle.clear();
        if (titlesArr == null || fragments == null || titlesArr.size() != fragments.size()) {
            return "标题数组和页面数组不能为空并且必须相等！";
        }
        for (int titleIndex = 0; titleIndex < titlesArr.size(); titleIndex++) {
            String title = titlesArr.get(titleIndex);
            mTitle.add(title);
        }
        viewPagerAdapter.addFragments(fragments);
        // getItem returns the stored instances rather than creating new ones, so each tab keeps
        // the arguments set in showData.
        base_viewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitle.get(position);
            }
        });
        // setupWithViewPager builds the tabs from the adapter's page titles, so it must come after
        // setAdapter.
        base_tablayout.setupWithViewPager(base_viewpager);
        return "";
    }
}

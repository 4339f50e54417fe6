/*
 * Turns a response into tabbed pages: showData makes one BaseLogisContentFragment per entry of
 * "lineTableKey", each with its own argument Bundle, then showTap gives them to a ViewPager linked
 * to base_tablayout. isLine is read once from the first main-table row and shared by every page.
 * Attachments go only to the first page, while later pages get the assessment choices for their
 * spinners. init() must run before showTap because it creates viewPagerAdapter.
 */
package com.example.xiaojin20135.topsprosys.scrmf.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.baseFragment.BaseApproveFrament;
import com.example.xiaojin20135.topsprosys.baseFragment.help.TypeConstant;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.plm.adapter.MyViewPagerAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BaseLogisViewPagerFragment extends BaseApproveFrament {
    public TabLayout base_tablayout;
    /**
     * Filled side by side with fragments, one title per page; showTap needs the two lists to be
     * the same size.
     */
    List<String> titlesArr = new ArrayList<>();
    public ViewPager base_viewpager;
    protected MyViewPagerAdapter viewPagerAdapter;
    private List<String> mTitle = new ArrayList<>();

    protected ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Every call creates a new instance.
     */
    public static BaseLogisViewPagerFragment getInstance() {
        BaseLogisViewPagerFragment baseViewPagerFragment = new BaseLogisViewPagerFragment();
        return baseViewPagerFragment;
    }

    protected void init() {
        super.init();
        viewPagerAdapter = new MyViewPagerAdapter(getActivity().getSupportFragmentManager());

    }

    @Override
    public String getBasePath() {
        return basePath;
    }

    @Override
    public void showData(ResponseBean data) {
        susheLl.setVisibility(View.GONE);
        Map dataMap = data.getDataMap();
        List<List<Map>> mainTableList = (List<List<Map>>) dataMap.get("mainTableList");
        boolean isLine = false;
        // mainTableList must hold at least one row. The loop stops at the first field keyed
        // "closereason", and every field before it must have a non-null "key".
        List<Map> mainMap = mainTableList.get(0);
        for (Map map : mainMap) {
            if (map.get("key").equals("closereason")) {
                String closeReason = CommonUtil.isDataNull(map, "value");
                if (closeReason.equals("2")) {
                    isLine = true;
                }
                break;
            }
        }
        ll_parent.removeAllViews();
        dataMap = data.getDataMap();

        fileList = (List<Map>) dataMap.get("attachmentList");
        if (dataMap.containsKey("lineTableKey")) {
            List<Map> lineTableKeyList = (List<Map>) dataMap.get("lineTableKey");
            for (int i = 0; i < lineTableKeyList.size(); i++) {
                Map keyMap = lineTableKeyList.get(i);
                String lineTableKey = CommonUtil.getTrimString(keyMap, TypeConstant.KEY);
                String logisticsPageTitle = CommonUtil.getTrimString(keyMap, TypeConstant.TITLE);
                titlesArr.add(logisticsPageTitle);
                List<List<Map>> lineDataList = (List<List<Map>>) dataMap.get(lineTableKey);
                Fragment fragment = new BaseLogisContentFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("lineDataList", (Serializable) lineDataList);
                bundle.putBoolean("isLine",isLine);
                // Only the first page lists attachments. Every later page needs "lineItemList"
                // with "assessmentList" in the data, or the lookup below throws.
                if(i==0){
                    bundle.putSerializable("fileList", (Serializable) fileList);
                }
                else{
                    List<Map<String, String>> itemList = (List<Map<String, String>>) ((Map) dataMap.get("lineItemList")).get("assessmentList");
                    bundle.putSerializable("itemList", (Serializable) itemList);
                }
                bundle.putString("basePath", basePath);
                // The prefix is basePath with ':', '/' and '.' removed; for example, "a:b/c.d"
                // becomes "abcd".
                bundle.putString("filePrefix", basePath.replace(":", "").replace("/", "").replace(".", ""));

                fragment.setArguments(bundle);

                // bundle is the same object passed to setArguments, so "isHeng" added here still
                // reaches the fragment. It requires mainTable sourcetype "ErPhone", and category
                // "1" or "1.0".
                if (dataMap.containsKey("mainTable")) {
                    Map mainTable = (Map) dataMap.get("mainTable");
                    String sourcetype = (String) mainTable.get("sourcetype");
                    if (sourcetype != null && sourcetype.equals("ErPhone") && ((Map) dataMap.get("mainTable")).containsKey("category")) {
                        String category = (String) mainTable.get("category");
                        if (category != null && (category.equals("1") || category.equals("1.0"))) {
                            bundle.putString("isHeng", "1");
                        }

                    }
                }
                fragments.add(fragment);
            }

            // Four or more tabs scroll. Two or three tabs are fixed. A single tab is set to
            // scroll, has no indicator and gets a coloured background.
            if(lineTableKeyList.size()>=4){
                //四个及以上tab时设置为可滚动
                base_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                base_tablayout.setMinimumHeight(50);
            }
            else{
                base_tablayout.setTabMode(TabLayout.MODE_FIXED);
                if(lineTableKeyList.size()==1) {
                    base_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    base_tablayout.setSelectedTabIndicatorHeight(0);
                    base_tablayout.setBackgroundColor(getResources().getColor(R.color.stock_backgound));
                }
            }
            showTap();
        }
    }


    /**
     * 展示头部
     */
    protected String showTap() {
        // Returns "" once the pager is set up; when the title and page counts differ it returns a
        // message and leaves the pager as it was.
        mTitle.clear();
        if (titlesArr != null && fragments != null && titlesArr.size() == fragments.size()) {
            for (int i = 0; i < titlesArr.size(); i++) {
                String tapName = titlesArr.get(i);
                mTitle.add(tapName);
            }

            // viewPagerAdapter receives the pages, but the pager itself gets a separate
            // FragmentPagerAdapter on the child fragment manager, which reads fragments and mTitle
            // by position.
            viewPagerAdapter.addFragments(fragments);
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
            // Linking the tabs after the adapter is set lets the TabLayout build its tabs from
            // getPageTitle.
            base_tablayout.setupWithViewPager(base_viewpager);
            return "";
        } else {
            return "标题数组和页面数组不能为空并且必须相等！";
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_approve_viewpager_fragment;
    }
}

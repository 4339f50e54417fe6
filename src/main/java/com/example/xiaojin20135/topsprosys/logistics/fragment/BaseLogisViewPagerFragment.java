/*
 * Shows a logistics approval document as a set of swipeable tabs. showData reads the response map
 * and marks the document as closed when the first row group has closereason "2". It then builds
 * one BaseLogisContentFragment per lineTableKey entry and passes it rows, the flag, attachments or
 * assessment options, the base path, a file prefix and an orientation flag through its arguments.
 * showTap then puts the collected fragments and titles into a FragmentPagerAdapter on the
 * ViewPager and links the TabLayout to it. init must run before showTap, because showTap uses
 * viewPagerAdapter.
 */
package com.example.xiaojin20135.topsprosys.logistics.fragment;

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

/**审批Fragment，带viewpager的审批单据*/
public class BaseLogisViewPagerFragment extends BaseApproveFrament {
    public TabLayout base_tablayout;//tab布局
    public ViewPager base_viewpager;//viewpager
    /**
     * Filled in showTap, but the ViewPager itself uses a separate anonymous adapter over the same
     * fragments list.
     */
    protected MyViewPagerAdapter viewPagerAdapter;//主要做数据存储，与FragmentPagerAdapter结合

    public static BaseLogisViewPagerFragment getInstance() {
        BaseLogisViewPagerFragment baseViewPagerFragment = new BaseLogisViewPagerFragment();
        return baseViewPagerFragment;
    }
    /**
     * showData appends to fragments and titlesArr without clearing them; mTitle is rebuilt from
     * titlesArr on each showTap.
     */
    protected ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    List<String> titlesArr = new ArrayList<>();
    private List<String> mTitle = new ArrayList<String>();
    @Override
    protected void init() {
        super.init();
        // This adapter uses the activity's fragment manager, while the pager's adapter uses this
        // fragment's child fragment manager.
        viewPagerAdapter = new MyViewPagerAdapter(getActivity().getSupportFragmentManager());
    }


    /**
     * 返回服务地址前缀
     *
     * @return
     */
    @Override
    public String getBasePath() {
        return basePath;
    }


    @Override
    //showData 函数展示数据
    public void showData(ResponseBean responseBean) {
        //隐藏susheLl布局
        susheLl.setVisibility(View.GONE);


        Map dataMap0 = responseBean.getDataMap();
        boolean isLine = false;
        // Only the first row group is scanned, and the scan stops at its first closereason entry;
        // the list must contain at least one group.
        List<List<Map>> list = (List<List<Map>>) dataMap0.get("mainTableList");
        for (Map map : list.get(0)) {
            if (map.get("key").equals("closereason")) {
                if (CommonUtil.isDataNull(map, "value").equals("2")) {
                    isLine = true;
                }
                break;
            }
        }


        // 清空页面
        ll_parent.removeAllViews();

        //获取基本数据
        Map dataMap = responseBean.getDataMap();
        //附件数据
        List<Map> fileList = (List<Map>) dataMap.get("attachmentList");
        // Stored on the base class before the early return below, so it is kept even when no tabs
        // are built.
        this.fileList = fileList;

        // Without lineTableKey no tabs are added, but ll_parent has already been emptied.
        if (!dataMap.containsKey("lineTableKey")) {
            return;
        }

        //页面对应的每个pageFragment需要传递的数据是不同的，所以所有的数据将在
        //pageFragment 页面进行封装完毕（注：pageFragment级别在本Fragment级别之下，在本Fragment内部用于盛放pageFragment）
        //这里只负责接受数据并进行传递
        List<Map> lineTableKeys = (List<Map>) dataMap.get("lineTableKey");
        for (int i = 0;i < lineTableKeys.size(); i ++){
            //获取每个tab标签的键和标题
            Map map = lineTableKeys.get(i);
            // Each entry names the response key holding that tab's rows and the title shown on its
            // tab.
            String key = CommonUtil.getTrimString(map, TypeConstant.KEY);
            String title = CommonUtil.getTrimString(map, TypeConstant.TITLE);
            titlesArr.add(title);
            List<Map> lineDataList = (List<Map>) dataMap.get(key);

            //tab标签对应内容的fragment
            BaseLogisContentFragment fragment = new BaseLogisContentFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("lineDataList", (Serializable) lineDataList);
            bundle.putBoolean("isLine", isLine);
            // Tab 0 gets the attachments and every later tab gets assessmentList, so only tabs
            // after the first can show assessment spinners.
            if (i==0) {
                bundle.putSerializable("fileList", (Serializable) fileList);
            } else{
                bundle.putSerializable("itemList", (Serializable) ((Map<String, List<Map<String,String>>>) dataMap.get("lineItemList")).get("assessmentList"));
            }
            bundle.putString("basePath", basePath);
            // Colons, slashes and dots are removed, for example "a.b:80/c/" becomes "ab80c".
            bundle.putString("filePrefix",basePath.replace(":", "").replace("/", "").replace(".", ""));
            fragment.setArguments(bundle);
            //判断是否横屏显示
            if (dataMap.containsKey("mainTable") && ((Map) (dataMap.get("mainTable"))).containsKey("sourcetype")) {
                String sourcetype = (String) ((Map) (dataMap.get("mainTable"))).get("sourcetype");
                if (sourcetype != null && sourcetype.equals("ErPhone")) {
                    if (((Map) (dataMap.get("mainTable"))).containsKey("category")) {
                        String category = (String) ((Map) (dataMap.get("mainTable"))).get("category");
                        if (category != null
                                && (category.equals("1") || category.equals("1.0"))) {
                            bundle.putString("isHeng", "1");
                        }
                    }
                }
            }

            fragments.add(fragment);
        }

        //tab数量不少于4个时可滑动，否则固定；只有1个时隐藏指示器
        if (lineTableKeys.size() >= 4) {
            base_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            base_tablayout.setMinimumHeight(50);
        } else {
            base_tablayout.setTabMode(TabLayout.MODE_FIXED);
            if (lineTableKeys.size() == 1) {
                base_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                base_tablayout.setSelectedTabIndicatorHeight(0);
                base_tablayout.setBackgroundColor(getResources().getColor(R.color.stock_backgound));
            }
        }

        showTap();
    }
    /**
     * 绑定ViewPager与TabLayout
     * @return 标题与页面数量不一致时返回提示信息，否则返回""
     */
    protected String showTap() {
        mTitle.clear();
        // The pager is built only when every title has a matching fragment; showData ignores the
        // returned message.
        if (titlesArr != null && fragments != null && titlesArr.size() == fragments.size()) {
            for (int i = 0; i < titlesArr.size(); i++) {
                String title = titlesArr.get(i);
                mTitle.add(title);
            }

            viewPagerAdapter.addFragments(fragments);

            //tablayout绑定
            base_viewpager.setAdapter(new FragmentPagerAdapter(
                    this.getChildFragmentManager()) {

                @Override
                public Fragment getItem(int i) {
                    return fragments.get(i);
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

            //viewpapger 绑定
            base_tablayout.setupWithViewPager(base_viewpager);

            return "";
        }
        return "标题数组和页面数组不能为空并且必须相等！" ;
    }
    @Override
    public int getLayoutId() {
        return R.layout.base_approve_viewpager_fragment;
    }
}

/*
 * Turns a server response into tabbed pages, one BasePlmContentFragment for each entry in
 * lineTableKey. init must run before showData, because showTap uses the viewPagerAdapter created
 * there. showData reads MainFile, LineFile and the row list stored under each entry's key, and
 * builds per-page arguments: the first page receives the main files and the other pages receive
 * the line attachments. It picks a tab mode from the page count, and showTap attaches a pager
 * adapter over the child fragment manager and links the tabs.
 */
package com.example.xiaojin20135.topsprosys.plm.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.baseFragment.help.TypeConstant;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.plm.adapter.MyViewPagerAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BasePlmViewPagerFragment
    extends BasePlmApproveFrament {
  @BindView(R.id.base_tablayout)
  public TabLayout base_tablayout;
  @BindView(R.id.base_viewpager)
  public ViewPager base_viewpager;
  protected MyViewPagerAdapter viewPagerAdapter;
  protected ArrayList<Fragment> fragments = new ArrayList<>();
  List<String> titlesArr = new ArrayList<>();//标题集合
  public Map lineFile = new LinkedHashMap<>();// 该明细记录对应的附件
  private List<String> mTitle = new ArrayList<>();//所有的标题

  public BasePlmViewPagerFragment () {
  }

  public static BasePlmViewPagerFragment getInstance () {
    BasePlmViewPagerFragment baseViewPagerFragment = new BasePlmViewPagerFragment();
    return baseViewPagerFragment;
  }

  @Override protected void init () {
    super.init();
    viewPagerAdapter = new MyViewPagerAdapter(getActivity().getSupportFragmentManager());
  }

  @Override public String getBasePath () {
    return basePath;
  }

  @Override public void showData (ResponseBean response) {
    susheLl.setVisibility(View.GONE);
    ll_parent.removeAllViews();
    Map map = response.getDataMap();
    fileList = (List<Map>)map.get("MainFile");
    lineFile = (Map)map.get("LineFile");
    // Without lineTableKey, only the cleared ll_parent and the updated file fields change; tabs
    // and pages stay as they were.
    if (!map.containsKey("lineTableKey")) {
    } else {
      List<Map> itemList = (List<Map>)map.get("lineTableKey");
      titlesArr.clear();
      fragments.clear();
      for (int i = 0; i < itemList.size(); i++) {
        Map item = itemList.get(i);
        String key = CommonUtil.getTrimString(item, TypeConstant.KEY);
        String title =CommonUtil.getTrimString(item,TypeConstant.TITLE);
        List<Map> list = (List<Map>)map.get(key);
        titlesArr.add(title);
        Fragment fragment = new BasePlmContentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("lineDataList", (Serializable)list);
        if (i == 0) {
          bundle.putSerializable("fileList", (Serializable)fileList);
        } else {//其余页面传明细附件
          bundle.putSerializable("lineFile", (Serializable)lineFile);
        }
        bundle.putString("basePath", basePath);
        bundle.putInt("isLineApprove", getArguments().getInt("isLineApprove", 0));
        bundle.putString("state", state);
        bundle.putString("index", i + "");
        bundle.putString("sourceType", sourceType);
        bundle.putString("filePrefix", basePath.replace(":", "").replace("/", "").replace(".", ""));
        //额外保存的信息
        bundle.putString("title", title);
        bundle.putString("titleKey", key);
        fragment.setArguments(bundle);
        //判断是否横屏，只有category为1才是横屏的，且是物料的
        if (map.containsKey("mainTable")) {
          String sourcetype = (String)((Map)map.get("mainTable")).get("sourcetype");
          if (sourcetype != null && sourcetype.equals("ErPhone")) {
            if (((Map)map.get("mainTable")).containsKey("category")) {
              String category = (String)((Map)map.get("mainTable")).get("category");
              if (category != null) {
                // isHeng is set to "1" only when mainTable has sourcetype "ErPhone" and a category
                // of "1" or "1.0"; otherwise the argument is left unset.
                if (category.equals("1") || category.equals("1.0")) {//是物料
                  bundle.putString("isHeng", "1");
                }
              }
            }
          }
        }
        fragments.add(fragment);
      }
      // More than four tabs scroll; exactly one tab is scrollable with no indicator and a tinted
      // background; two to four tabs are fixed.
      if (itemList.size() > 4) {
        base_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        base_tablayout.setMinimumHeight(200);
      } else {
        base_tablayout.setTabMode(TabLayout.MODE_FIXED);
        if(itemList.size()==1){
          base_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
          base_tablayout.setSelectedTabIndicatorHeight(0);
          base_tablayout.setBackgroundColor(getResources().getColor(R.color.stock_backgound));
        }
      }
      showTap();
    }
  }

  protected String showTap () {
    // Returns an error text on a count mismatch, otherwise "".
    mTitle.clear();
    // On a count mismatch, the error text is returned and no adapter is attached.
    if (titlesArr == null || fragments == null || titlesArr.size() != fragments.size()) {
      String error = "标题数组和页面数组不能为空并且必须相等！";
      return error;
    } else {
      for (int i = 0; i < titlesArr.size(); i++) {
        String title = titlesArr.get(i);
        mTitle.add(title);
      }
    }
    //顺序必须先setAdapter，再setupWithViewPager
    viewPagerAdapter.addFragments(fragments);
    base_viewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
      @Override public Fragment getItem (int position) {
        return fragments.get(position);
      }

      @Override public int getCount () {
        return fragments.size();
      }

      @Override public CharSequence getPageTitle (int position) {
        return mTitle.get(position);
      }
    });
    // Called after setAdapter so that the tabs are built from the adapter's page titles.
    base_tablayout.setupWithViewPager(base_viewpager);
    return "";
  }


  @Override public int getLayoutId () {
    return R.layout.base_approve_viewpager_fragment;
  }
}

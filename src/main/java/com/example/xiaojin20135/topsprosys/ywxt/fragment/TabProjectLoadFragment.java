/*
 * Loads a project record by methodName and sourceId, then splits the returned map across three
 * tabbed child pages in a ViewPager. onCreateView binds views with ButterKnife and registers a
 * sticky EventBus subscriber, and only then calls initView, which starts the request.
 * loadDataSuccess gives each child fragment the same map; only the first page also gets SourceType
 * and itemData. A sticky YwxtMessage reveals an important-message banner. The subscriber stays
 * registered from onCreateView to onDestroy, while the bound views live only until onDestroyView.
 */
package com.example.xiaojin20135.topsprosys.ywxt.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.base.BaseFragment;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.ywxt.help.YwxtMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabProjectLoadFragment extends BaseFragment {
    /**
     * Returns a new instance on every call.
     */
    public static TabProjectLoadFragment getInstance() {
        TabProjectLoadFragment projectLoadFragment=new TabProjectLoadFragment();
        return projectLoadFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_project_load_tab, container, false);
        unbinder=ButterKnife.bind(this,view);
        // Registration happens after bind, so a sticky message delivered on the main thread during
        // register finds the banner views set. The isRegistered check avoids EventBus rejecting a
        // second registration when the view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
       initView(view);
        return view;
    }

    @Override
    protected void initEvents(View view) {

    }

    @Override
    protected void initView(View view) {

        loadData();

    }
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    /**
     * Titles are read by position in getPageTitle, so their order must match the order pages are
     * added to fragmentList.
     */
    private String[] tabs={"项目信息","预算明细","工资明细"};
    TabLayout baseTablayout;
    ViewPager baseViewpager;
    private String methodName=""; //请求接口名
    private String sourceId=""; //数据id,根据该数据进行不同，具体的数据请求
    /**
     * Read from the "SourceType" argument (capital S) and passed only to the first page.
     */
    private String sourceType;

    Unbinder unbinder;
    TextView importantText;
    LinearLayout importantLl;

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getImportantMessage(YwxtMessage ywxtMessage) {
        // Views are nulled by unbind in onDestroyView while the subscriber lives until onDestroy,
        // so a message arriving in between is dropped.
        if (importantLl == null || importantText == null) {
            return;
        }
        importantLl.setVisibility(View.VISIBLE);
        importantText.setText(ywxtMessage.getYwtxMessage());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    public void loadData(){
        methodName =getArguments().getString("methodName");
        sourceId =getArguments().getString("sourceId");
        sourceType =getArguments().getString("SourceType");
        //获取详情数据
        Map<String,String> map =new HashMap<>();
        map.put("id",sourceId);
        tryToGetData(RetroUtil.BASEYWXTURL+methodName,map);
    }

    @Override
    public void loadDataSuccess(Object o) {
        // The parent's handling runs first. The result is then cast without a type check, so
        // anything other than a ResponseBean throws ClassCastException.
        super.loadDataSuccess(o);
        ResponseBean responseBean =(ResponseBean)o;
        if(responseBean!=null&&responseBean.getActionResult()!=null){
            if(responseBean.getActionResult().getSuccess()){
                Map map =responseBean.getDataMap();
                if(map!=null){
                    ProjectKYLoadFragment ky= ProjectKYLoadFragment.getInstance((BaseActivity) getActivity());
                    Bundle kyBundle = new Bundle();
                    kyBundle.putSerializable("map",(Serializable)map);
                    kyBundle.putString("SourceType",sourceType);
                    // itemData is passed through unchanged from this fragment's own arguments to
                    // the first page.
                    kyBundle.putSerializable("itemData",getArguments().getSerializable("itemData"));

                    ky.setArguments(kyBundle);

                    //预算明细界面不需要意见、标题等，所以数据仅需map数据即可
                    ProjectLoadBudgetFragment bud= ProjectLoadBudgetFragment.getInstance((BaseActivity) getActivity());
                    Bundle budBundle = new Bundle();
                    budBundle.putSerializable("map",(Serializable)map);
                    bud.setArguments(budBundle);

                    ProjectLoadSalaryFragment laryafrag= ProjectLoadSalaryFragment.getInstance((BaseActivity) getActivity());
                    Bundle salBundle = new Bundle();
                    salBundle.putSerializable("map",(Serializable)map);
                    laryafrag.setArguments(salBundle);

                    //绑定Fragment
                    fragmentList.clear();
                    fragmentList.add(ky);
                    fragmentList.add(bud);
                    fragmentList.add(laryafrag);

                    baseTablayout.setOverScrollMode(TabLayout.OVER_SCROLL_IF_CONTENT_SCROLLS);
                    // The child fragment manager is used because the pages are nested inside this
                    // fragment.
                    baseViewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
                        @Override
                        public Fragment getItem(int position) {
                            return fragmentList.get(position);
                        }

                        @Override
                        public int getCount() {
                            return fragmentList.size();
                        }


                        @Override
                        public CharSequence getPageTitle(int position) {
                            return tabs[position];
                        }
                    });
                    // Called after setAdapter so the tabs are built from the adapter's page
                    // titles.
                    baseTablayout.setupWithViewPager(baseViewpager);


                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A second unbind without a new bind throws IllegalStateException from the binding class.
        unbinder.unbind();}
}

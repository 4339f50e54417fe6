/*
 * Shows an approval record as a tabbed pager. The fragment reads its request parameters from its
 * arguments, then sends two requests against basePath: one for the record and one for a
 * stakeholder group list. The record reply's "tabs" list drives showData, which builds one
 * SDBaseCommonApproveFragment per tab, and showTap, which wires them into a fresh pager adapter
 * and picks the page to open. The group list reply decides whether the floating backbtn is shown
 * and supplies the dialog it opens. onCreateView fixes the order: bind the views, register with
 * EventBus, read the arguments, then send both requests.
 */
package com.example.xiaojin20135.topsprosys.sd.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.xiaojin20135.basemodule.fragment.base.BaseFragment;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.baseFragment.help.TypeConstant;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.plm.adapter.MyViewPagerAdapter;
import com.example.xiaojin20135.topsprosys.projectManage.model.ProjectIdModel;
import com.example.xiaojin20135.topsprosys.util.AttachButton;
import com.example.xiaojin20135.topsprosys.util.DialogRefList;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SDBaseCommonViewPagerFragment extends BaseFragment {

    public TabLayout base_tablayout;
    public ViewPager base_viewpager;
    /**
     * Bound from R.id.back_btn and package-private so the binding class in this package can assign
     * it; it is shown only when the group list reply is non-empty.
     */
    AttachButton backbtn;
    CollapsingToolbarLayout collapsingToolbarLayout;
    public LinearLayout ll_approval_opinion;
    public TextView tv_approval_opinion;

    Unbinder unbinder;

    public List<Map> fileList = new ArrayList<>();

    /**
     * Created in init and handed the fragment list in showTap; the ViewPager itself is given a
     * separate FragmentPagerAdapter.
     */
    protected MyViewPagerAdapter viewPagerAdapter;

    protected ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Index i here and in fragments describe the same tab; showTap refuses to build the pager if
     * the two sizes differ.
     */
    List<String> titlesArr = new ArrayList<>();
    /**
     * Copy of titlesArr made by showTap; the pager's getPageTitle reads it by page index.
     */
    private List<String> mTitle = new ArrayList<>();

    private String projectid;

    private String filePrefix = "";

    /**
     * Returns a bare instance; callers must still set the arguments that init reads.
     */
    public static SDBaseCommonViewPagerFragment getInstance() {
        return new SDBaseCommonViewPagerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(getLayoutId(), container, false);
        bindView(view);
        // Binding must come before init, which touches ll_approval_opinion, tv_approval_opinion
        // and backbtn.
        unbinder = ButterKnife.bind(this, view);
        // onCreateView can run again for the same instance when its view is recreated, and
        // EventBus rejects registering a subscriber twice, so the call is guarded; onDestroy
        // removes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // init must run before both loads, because they read sourceId, projectcode, methodName and
        // basePath from fields it fills.
        init();
        loadGroupList();
        loadFirstData();
        return view;
    }

    /**
     * Runs on the main thread for each ProjectIdModel posted to the default bus and keeps its id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetidEvent(ProjectIdModel pojo) {
        projectid = pojo.getId();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public int getLayoutId() {
        return R.layout.mpm_base_common_approve_viewpager_fragment;
    }

    @Override
    protected void initEvents(View view) {

    }

    @Override
    protected void initView(View view) {

    }


    protected void init() {

        // getArguments() must be non-null, and basePath, state and approvalOpinionInfo must be
        // present, because all three are dereferenced below.
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        state = getArguments().getString("state");
        basePath = getArguments().getString("basePath");
        mobileForm = getArguments().getString("mobileForm");
        nodeinsid = getArguments().getString("nodeinsid");
        projectcode = getArguments().getString("projectcode");
        filePrefix = basePath.replace(":", "").replace("/", "").replace(".", "");
        currentTitle = getArguments().getString("currentTitle");
        // State "1.0" always hides the opinion panel; any other state shows it unless
        // approvalOpinionInfo is the empty string.
        if(state.equals("1.0")){
            ll_approval_opinion.setVisibility(View.GONE);
        }else{
            ll_approval_opinion.setVisibility(View.VISIBLE);
            if(approvalOpinionInfo.equals("")){
                ll_approval_opinion.setVisibility(View.GONE);
            }else{
                tv_approval_opinion.setText("审批意见："+approvalOpinionInfo);
            }
        }
        viewPagerAdapter = new MyViewPagerAdapter(getActivity().getSupportFragmentManager());
        // Tapping the button opens the contact dialog over listDataRef.
        backbtn.setOnClickListener((v) -> {
            popRefList();
        });
    }

    protected void loadFirstData() {
        // Sends sourceId as "id" and projectcode as "code" to basePath + methodName; the third
        // argument names loadDataSuccessFragment below.
        Map<String, Object> map = new HashMap<>();
        map.put("id", sourceId);
        map.put("code", projectcode);
        getData(getBasePath() + methodName, "loadDataSuccessFragment", map);
    }

    protected void loadGroupList() {
        // Sends the same id, but the project code goes as "qry_projectcode"; the reply is passed
        // to sdProjectStakeholderGroupList.
        Map<String, Object> map = new HashMap<>();
        map.put("id", sourceId);
        map.put("qry_projectcode", projectcode);
        getData(getBasePath() + RetroUtil.sdProjectStakeholderGroupList, "sdProjectStakeholderGroupList", map);
    }
    /**
     * Stakeholder entries from the group list reply, replaced on each reply and listed by
     * popRefList.
     */
    private List<Map> listDataRef = new LinkedList<>();
    public void sdProjectStakeholderGroupList(ResponseBean mResultPojo) {
        Map resultBodyMap = mResultPojo.getResult();
        // A reply without "dataList" leaves this null, which hides the button, so the dialog
        // cannot be opened from it.
        listDataRef = (List<Map>)resultBodyMap.get("dataList");
        if(listDataRef!=null&&listDataRef.size()>0){
            backbtn.setVisibility(View.VISIBLE);
        }else{
            backbtn.setVisibility(View.GONE);
        }
    }









    // 业务
    public String methodName = "";
    /**
     * While this is empty, loadDataSuccessFragment leaves isShowProgressDialog untouched.
     */
    public String codemethodName = "";
    public String sourceId = "";
    public String approvalOpinionInfo = "";
    public String state = "";
    /**
     * Server root taken from the arguments; every request URL and each child tab's basePath start
     * with it.
     */
    protected String basePath;
    private String mobileForm;
    private String nodeinsid;
    private String projectcode;

    @Override
    public void loadError(Throwable t) {
        super.loadError(t);
    }

    public String getBasePath() {
        return this.basePath;
    }

    public void loadDataSuccessFragment(ResponseBean mResultPojo) {
        // With a non-empty codemethodName the flag ends up true, because the second assignment
        // overrides the first.
        if (!"".equals(codemethodName)) {
            isShowProgressDialog = false;
            isShowProgressDialog = true;
        }
        showData(mResultPojo);

    }

    /**
     * Each entry in "tabs" gives a key and a title. The tab's data is the top-level entry under
     * that key. Titles and fragments are appended in the same order so their indexes line up, and
     * both are cleared before each load.
     */
    public void showData(ResponseBean mResultPojo) {
        Map<String, Object> resultBodyMap = mResultPojo.getResult();
        if (resultBodyMap.containsKey("tabs")) {
            List<Map> list = (List<Map>) resultBodyMap.get("tabs");
            titlesArr.clear();
            fragments.clear();
            for(int i=0;i<list.size();i++){
                Map tabMap = list.get(i);
                // The key selects the detail map stored under the same top-level key; a key with
                // no entry passes null to the child.
                String tabKey = CommonUtil.getTrimString(tabMap,TypeConstant.KEY);
                String tabTitle = CommonUtil.getTrimString(tabMap,TypeConstant.TITLE);
                titlesArr.add(tabTitle);
                Map<String,Object> tabDetailMap = (Map<String,Object>)resultBodyMap.get(tabKey);
                android.support.v4.app.Fragment fragment = new SDBaseCommonApproveFragment();
                Bundle argument = new Bundle();
                argument.putSerializable("tabDetailMap",(Serializable)tabDetailMap); //数据源
                argument.putString("basePath",basePath);//访问路径
                argument.putString("tabTitle",tabKey);//页签
                // Same value as the filePrefix field computed in init.
                argument.putString("filePrefix",basePath.replace(":", "").replace("/", "").replace(".", ""));//页签对应的附件列表后缀
                fragment.setArguments(argument);
                fragments.add(fragment);
            }

            //判断页签个数是否大于等于4个
            if (list.size() >= 4) {
                //此处是滑动模式，4个以上需求就用这个
                base_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                // The value is in pixels.
                base_tablayout.setMinimumHeight(50);
            } else {
                //此处是固定模式，4个以下需求就用这个,fixed模式下布局就拉伸了,也就是铺满整行宽度
                base_tablayout.setTabMode(TabLayout.MODE_FIXED);
                // A single tab is switched back to scrollable mode with a zero-height indicator,
                // so no selected-tab bar is drawn, and the strip takes the stock_backgound colour.
                if (list.size() == 1) {
                    //如果只有一个页签,那么去掉该页签的颜色
                    base_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    base_tablayout.setSelectedTabIndicatorHeight(0);
                    base_tablayout.setBackgroundColor(getResources().getColor(R.color.stock_backgound));

                }

            }
            showTap();
        }
    }

    protected String showTap() {
        //标题数组和二级页面数组不能空.且必须相等
        mTitle.clear();
        // showData builds both lists in step, so it does not hit this branch, and it ignores the
        // returned message.
        if (titlesArr == null || fragments == null || titlesArr.size() != fragments.size()) {
            return "标题数组和页面数组不能为空并且必须相等！";
        } else if (currentTitle!= null && !TextUtils.isEmpty(currentTitle)) {
            for (int i = 0; i < titlesArr.size(); i++) {
                String str = titlesArr.get(i);
                if (TextUtils.equals(str, currentTitle)) {
                    position = i;
                }
                mTitle.add(str);
            }
        }else {
            // Otherwise the last tab whose title contains "督办" opens first; if neither loop
            // matches, position keeps its earlier value, which starts at 0.
            for (int i = 0; i < titlesArr.size(); i++) {
                String str = titlesArr.get(i);
                if (str.contains("督办")) {
                    position = i;
                }
                mTitle.add(str);
            }
        }
        viewPagerAdapter.addFragments(fragments);
        // A new adapter over the child fragment manager is set on each load, and getItem returns
        // the fragments built earlier rather than creating new ones.
        base_viewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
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
        // The tabs are generated from the adapter's page titles, so this must follow setAdapter.
        base_tablayout.setupWithViewPager(base_viewpager);
        // Keeps up to three pages on each side of the current one alive, so up to seven tabs are
        // not recreated on switching.
        base_viewpager.setOffscreenPageLimit(3);
        //设置当前显示的标签页
        base_viewpager.setCurrentItem(position);
        return "";
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the six view fields set by the binding; a second unbind on the same binding
        // throws.
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 300) {
            Map item = (Map) data.getSerializableExtra("data");

        }
    }

    /**
     * Title of the tab to open first, taken from the arguments; null or empty falls back to the
     * title search in showTap.
     */
    private String currentTitle;

    /**
     * Lists listDataRef in a cancelable dialog with both buttons hidden; backbtn, which opens it,
     * is visible only when that list is non-empty.
     */
    public void popRefList() {
        DialogRefList selectDialog = new DialogRefList(getActivity(), listDataRef).builder().setCancelable(true)
                .setTitle("请选择要拨打的联系人");
        selectDialog.setPositiveButtonVisible(false);
        selectDialog.setNegativeButtonVisible(false);
        selectDialog.show();
    }
    /**
     * Index of the page that showTap opens; it is a field, so it keeps its value between loads.
     */
    private int position = 0;

}

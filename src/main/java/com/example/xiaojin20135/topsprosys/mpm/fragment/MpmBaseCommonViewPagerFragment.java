/*
 * Shows an approval form as a tabbed pager built from server data. onCreateView binds the views,
 * registers with EventBus, then calls init, loadGroupList and loadFirstData in that order. init
 * must run first because it fills basePath, sourceId, projectcode and methodName, which both
 * requests need, and it sets up the approval-opinion views and the floating button. Each getData
 * call names the method that handles its reply. mpmProjectStakeholderGroupList fills listDataRef
 * for the contact dialog. loadDataSuccessFragment passes the reply to showData, which builds
 * titlesArr and fragments in step, and then showTap hands both to the ViewPager and TabLayout.
 */
package com.example.xiaojin20135.topsprosys.mpm.fragment;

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
import com.example.xiaojin20135.topsprosys.baseFragment.H5WebViewFragment;
import com.example.xiaojin20135.topsprosys.baseFragment.help.TypeConstant;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.mpm.MpmHelp;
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

public class MpmBaseCommonViewPagerFragment extends BaseFragment {
    public TabLayout base_tablayout;
    public ViewPager base_viewpager;
    Unbinder unbinder;
    CollapsingToolbarLayout collapsingToolbarLayout;
    public List<Map> fileList = new ArrayList<>();
    /**
     * Pages built by showData; index i must pair with titlesArr index i, which showTap checks
     * before binding.
     */
    protected ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Tab titles in server order, cleared and refilled on each showData call.
     */
    List<String> titlesArr = new ArrayList<>();
    protected MyViewPagerAdapter viewPagerAdapter;

    /**
     * tab标题集合。
     */
    private List<String> mTitle = new ArrayList<>();

    /**
     * Every call creates a new instance.
     */
    public static MpmBaseCommonViewPagerFragment getInstance() {
        // The instance carries no arguments, but init reads getArguments() and calls methods on
        // the strings it gets, so callers must call setArguments with basePath, state and
        // approvalOpinionInfo before the view is created.
        MpmBaseCommonViewPagerFragment baseCommonFragment = new MpmBaseCommonViewPagerFragment();
        return baseCommonFragment;
    }

    protected String basePath;
    private String filePrefix = "";
    /**
     * Path appended to basePath for the form-data request in loadFirstData; replaced from
     * arguments in init.
     */
    public String methodName = "";
    public String codemethodName = "";

    public int getLayoutId() {
        return R.layout.mpm_base_common_approve_viewpager_fragment;
    }


    @Override
    protected void initView(View view) {

    }


    /**
     * Order matters: the view fields exist only after ButterKnife.bind, init uses them and sets
     * the request fields, and only then can the two loads run.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(getLayoutId(), container, false);
        bindView(view);
        // ButterKnife resolves MpmBaseCommonViewPagerFragment_ViewBinding, which assigns
        // base_tablayout, base_viewpager, ll_approval_opinion, tv_approval_opinion and backbtn;
        // the returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // EventBus throws if an object registers twice, and onCreateView can run again for the
        // same fragment while registration lasts until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init();
        loadGroupList();
        loadFirstData();
        return view;
    }

    /**
     * Delivered on the main thread whenever a ProjectIdModel is posted between registration in
     * onCreateView and onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetidEvent(ProjectIdModel projectIdModel) {
        this.projectid = projectIdModel.getId();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onCreateView; this runs once per fragment, not once
        // per view.
        EventBus.getDefault().unregister(this);
    }

    public String sourceId = "";
    public String approvalOpinionInfo = "";
    public String state = "";
    private String mobileForm;
    private String nodeinsid;
    private String projectcode;
    private String projectid;
    public LinearLayout ll_approval_opinion;
    public TextView tv_approval_opinion;
    private String currentTitle;

    /**
     * The state and approvalOpinionInfo arguments must be non-null because equals is called on
     * them. A state of "1.0" always hides the opinion row; any other state shows it unless the
     * opinion text is empty.
     */
    protected void init() {
        Bundle arguments = getArguments();
        methodName = arguments.getString("methodName");
        sourceId = arguments.getString("sourceId");
        approvalOpinionInfo = arguments.getString("approvalOpinionInfo");
        state = arguments.getString("state");
        basePath = arguments.getString("basePath");
        mobileForm = arguments.getString("mobileForm");
        nodeinsid = arguments.getString("nodeinsid");
        projectcode = arguments.getString("projectcode");
        currentTitle = arguments.getString("currentTitle");

        filePrefix = basePath.replace(":", "");
        filePrefix = filePrefix.replace("/", "");
        filePrefix = filePrefix.replace(".", "");
        if (state.equals("1.0")) {
            ll_approval_opinion.setVisibility(View.GONE);
        } else {
            ll_approval_opinion.setVisibility(View.VISIBLE);
            if (approvalOpinionInfo.equals("")) {
                ll_approval_opinion.setVisibility(View.GONE);
            } else {
                tv_approval_opinion.setText("审批意见：" + approvalOpinionInfo);
            }
        }
        viewPagerAdapter = new MyViewPagerAdapter(getActivity().getSupportFragmentManager());
        // Tapping the floating button opens the contact list filled by
        // mpmProjectStakeholderGroupList.
        backbtn.setOnClickListener(view -> popRefList());
    }


    /**
     * Requests basePath + methodName with the record id and project code; the reply goes to
     * loadDataSuccessFragment.
     */
    protected void loadFirstData() {
        Map<String, String> params = new HashMap<>();
        params.put("id", sourceId);
        params.put("code", projectcode);
        getData(getBasePath() + methodName, "loadDataSuccessFragment", params);
    }


    /**
     * The project code is sent as "qry_projectcode" here, but as "code" in loadFirstData.
     */
    protected void loadGroupList() {
        Map<String, String> params = new HashMap<>();
        params.put("id", sourceId);
        params.put("qry_projectcode", projectcode);
        getData(getBasePath() + RetroUtil.mpmProjectStakeholderGroupList, "mpmProjectStakeholderGroupList", params);
    }


    /**
     * listDataRef is replaced by the reply's "dataList", which may be null. The button shows only
     * when that list is non-empty, so popRefList is reachable only with data.
     */
    public void mpmProjectStakeholderGroupList(ResponseBean responseBean) {
        listDataRef = (List<Map>) responseBean.getResult().get("dataList");
        if (listDataRef != null && listDataRef.size() > 0) {
            backbtn.setVisibility(View.VISIBLE);
        } else {
            backbtn.setVisibility(View.GONE);
        }
    }


    public void loadError(Throwable throwable) {
        super.loadError(throwable);
    }

    public String getBasePath() {
        return basePath;
    }


    /**
     * codemethodName must be non-null because equals is called on it; the reply is always
     * forwarded to showData.
     */
    public void loadDataSuccessFragment(ResponseBean response) {
        if (!codemethodName.equals("")) {
            isShowProgressDialog = false;
            isShowProgressDialog = true;
        }
        showData(response);
    }


    /**
     * A reply without a "tabs" key leaves the current pages and titles untouched.
     */
    public void showData(ResponseBean dataMap) {
        final Map<String, Object> map = dataMap.getResult();
        if (map.containsKey("tabs")) {
            List<Map<String, String>> tabListMap = (List<Map<String, String>>) map.get("tabs");
            // Both lists are cleared together, so a repeated reply replaces the pages instead of
            // appending to them and their sizes stay equal.
            titlesArr.clear();
            fragments.clear();
            for (int i = 0; i < tabListMap.size(); i++) {
                {
                    Map tabDetailKeyMap = tabListMap.get(i);
                    // Each tab entry gives a key and a title; the tab's own content sits in the
                    // top-level result under that key.
                    String tabKey = CommonUtil.getTrimString(tabDetailKeyMap, TypeConstant.KEY);
                    String tabTitle = CommonUtil.getTrimString(tabDetailKeyMap, TypeConstant.TITLE);
                    titlesArr.add(tabTitle);

                    Map<String, Object> tabDetailMap = (Map<String, Object>) map.get(tabKey);
                    Fragment tapFragment;
                    Bundle budle = new Bundle();
                    // Only the key "MpmProjectBidScore" gets a web page, whose URL is
                    // MpmHelp.projectBidScore + projectcode + "&projectid=" + sourceId; every
                    // other key gets a MpmBaseCommonApproveFragment.
                    if (!TextUtils.isEmpty(tabKey) && TextUtils.equals("MpmProjectBidScore",tabKey)) {
                        tapFragment = new H5WebViewFragment();
                        budle.putString("url", MpmHelp.projectBidScore+projectcode+"&projectid="+sourceId);
                    } else {
                        tapFragment = new MpmBaseCommonApproveFragment();
                        // The cast requires the tab content map to be Serializable, otherwise it
                        // throws ClassCastException.
                        budle.putSerializable("tabDetailMap", (Serializable) tabDetailMap);
                        budle.putString("basePath", basePath);
                        budle.putString("tabTitle", tabKey);
                        // The same stripping as filePrefix in init, repeated so each page gets the
                        // prefix.
                        budle.putString("filePrefix", basePath.replace(":", "").replace("/", "").replace(".", ""));
                    }
                    tapFragment.setArguments(budle);
                    fragments.add(tapFragment);

                }
            }
            // Four or more tabs scroll; two or three are fixed. A single tab scrolls with no
            // indicator and the stock background. Zero tabs fall into the fixed branch.
            if (tabListMap.size() >= 4) {
                base_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                base_tablayout.setMinimumHeight(50);
            } else {
                base_tablayout.setTabMode(TabLayout.MODE_FIXED);
                if (tabListMap.size() == 1) {
                    base_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    base_tablayout.setSelectedTabIndicatorHeight(0);
                    base_tablayout.setBackgroundColor(getResources().getColor(R.color.stock_backgound));
                }
            }
            showTap();
        }
    }


    /**
     * Index of the tab selected after binding. It is not reset between showTap calls, so a call
     * that finds no match keeps the earlier index.
     */
    private int position = 0;

    /**
     * 实现TAP的显示 页面的显示
     *
     * @return 成功时为""，否则为错误提示
     */
    protected String showTap() {
        // mTitle is cleared before the check, so on the error path the pager keeps an adapter
        // whose titles are gone.
        mTitle.clear();
        if (null == titlesArr
                || null == fragments
                || titlesArr.size() != fragments.size()) {
            // showData ignores this return value; in its own flow the two lists are always filled
            // together.
            return "标题数组和页面数组不能为空并且必须相等！";
        }
        // Without currentTitle, the last tab whose title contains either keyword is selected; for
        // titles [A, B督办, C评分细则] position becomes 2.
        if (currentTitle == null || TextUtils.isEmpty(currentTitle)) {
            for (int i = 0; i < titlesArr.size(); i++) {
                String titleTemp = titlesArr.get(i);
                if (titleTemp.contains("督办") || titleTemp.contains("评分细则")) {
                    position = i;
                }
                mTitle.add(titleTemp);
            }
        } else {
            // With currentTitle, the last exact title match wins; if none matches, position keeps
            // its earlier value.
            for (int i = 0; i < titlesArr.size(); i++) {
                String titleTemp = titlesArr.get(i);
                if (TextUtils.equals(titleTemp, currentTitle)) {
                    position = i;
                }
                mTitle.add(titleTemp);
            }
        }

        // The ViewPager below uses its own FragmentPagerAdapter, which reads fragments and mTitle
        // directly.
        viewPagerAdapter.addFragments(fragments);
        base_viewpager.setAdapter(
                new FragmentPagerAdapter(getChildFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        // The position parameter shadows the field and is the page index the pager
                        // asks for.
                        return fragments.get(position);
                    }

                    @Override
                    public int getCount() {
                        return fragments.size();
                    }

                    @Override
                    public CharSequence getPageTitle(int position) {
                        // mTitle is filled from titlesArr in the same order, so its indexes line
                        // up with fragments.
                        return mTitle.get(position);
                    }
                }
        );

        // 将TabLayout与ViewPager绑定在一起
        base_tablayout.setupWithViewPager(base_viewpager);

        //设置ViewPage最大缓存的页面个数
        base_viewpager.setOffscreenPageLimit(3);

        //默认选中指定tab
        base_viewpager.setCurrentItem(position);

        return "";
    }

    /**
     * Holds the contact rows from the group-list reply; after that reply it may be null.
     */
    private List<Map> listDataRef = new LinkedList<>();
    AttachButton backbtn;

    /**
     * Both dialog buttons are hidden, so the dialog offers only its list and cancelling.
     */
    public void popRefList() {
        DialogRefList dialog = new DialogRefList(this.getActivity(), listDataRef)
                .builder()
                .setCancelable(true)
                .setTitle("请选择要拨打的联系人");
        dialog.setPositiveButtonVisible(false);
        dialog.setNegativeButtonVisible(false);
        dialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; a second call throws because the binding's target is
        // already cleared.
        unbinder.unbind();
    }

    @Override
    protected void initEvents(View view) {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 300) {
                Map<String, String> item = (Map<String, String>) data.getSerializableExtra("data");
            }
        }
    }


}

/*
 * Shows one order review record as a set of swipeable tabs. onCreateView binds the views and reads
 * the call name, id, opinion and state from the fragment arguments, then loadFirstData sends a
 * request through the base class. loadDataSuccess takes the ResponseBean's data map and fills the
 * shared titleList and fragments lists with a fixed info tab plus up to five template tabs. It
 * then sets the opinion row and hands both lists to showTap, which attaches them to the ViewPager
 * and TabLayout. Arguments must be set before the view is created, and each child fragment gets
 * its id, code or map through its own argument bundle.
 */
package com.example.xiaojin20135.topsprosys.orderReview.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.adapter.ViewPagerAdapter;
import com.example.xiaojin20135.basemodule.fragment.base.BaseFragment;
import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.common.MyApproveActivity;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.util.RetroUtil;
import com.example.xiaojin20135.topsprosys.carManage.model.MapWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderReviewFragment extends BaseFragment {

    TabLayout base_tablayout;
    ViewPager base_viewpager;
    TextView tvApprovalOpinion;
    LinearLayout llApprovalOpinion;
    private ViewPagerAdapter viewPagerAdapter;

    /**
     * Request name. An empty value is replaced in loadFirstData, and loadDataSuccess later
     * branches on whatever value it ends up holding.
     */
    private String methodName = "";
    private String sourceId = "";
    private String approvalOpinionInfo = "";
    private String state = "";
    /**
     * Tab titles and their pages, kept index for index. Both lists are cleared and refilled on
     * each successful response, so tabs are not added twice.
     */
    private List<String> titleList = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();


    Unbinder unbinder;

    /**
     * 绘制tabs标题和卡片式
     */
    protected String showTap(String[] arr, ArrayList<Fragment> list) {
        // A fresh adapter is built from the activity's fragment manager on every call. Titles and
        // pages must be non-null and of equal length; otherwise nothing is attached and the
        // message below is returned, while success returns an empty string.
        viewPagerAdapter = new ViewPagerAdapter(getActivity().getSupportFragmentManager());
        if (arr != null
                && list != null
                && arr.length == list.size()) {
            // 对adapter进行设值
            viewPagerAdapter.setTitlesArr(arr);
            viewPagerAdapter.addFragments(fragments);
            //一定要在适配器绑定了ViewPager后绑定TabLayout
            //监听viewpager的页面滑动结果
            base_viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(base_tablayout));
            // 给页面绑定新的适配器
            base_viewpager.setAdapter(viewPagerAdapter);
            // TabLayout绑定到ViewPager
            base_tablayout.setupWithViewPager(base_viewpager, false);
        } else {
            return "标题数组和页面数组不能为空并且必须相等！";
        }
        return "";
    }

    /**
     * Returns a fragment with no arguments. The caller must set a bundle with methodName,
     * sourceId, approvalOpinionInfo and state (plus docLineNo for the review call) before the view
     * is created, since init reads them.
     */
    public static OrderReviewFragment getInstance(BaseActivity activity) {
        OrderReviewFragment orderReviewFragment = new OrderReviewFragment();
        return orderReviewFragment;
    }

    /**
     * Each key must be present. getString gives null for a missing key, and loadFirstData and
     * showData call equals or isEmpty on these values, which would then throw
     * NullPointerException.
     */
    private void init() {
        methodName = getArguments().getString("methodName");
        sourceId = getArguments().getString("sourceId");
        approvalOpinionInfo = getArguments().getString("approvalOpinionInfo");
        state = getArguments().getString("state");
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    protected void initEvents(View view) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        //获取布局
        View view = inflater.inflate(R.layout.order_review_fragment, container, false);
        //绑定
        unbinder = ButterKnife.bind(this, view);
        //初始化
        init();
        //加载数据
        loadFirstData();
        // At this point the request has only been sent; the tabs are attached later, inside
        // loadDataSuccess.
        return view;
    }

    protected void loadFirstData() {
        // There are two request shapes. The review call sends a fixed line type plus the line id
        // and line number from the arguments. Any other call sends the id with loadType 3, and an
        // empty methodName falls back to the default load call, which is written back into the
        // field.
        Map map = new HashMap<>();
        if (methodName.equals(RetroUtil.review_mobileOrtReview)) {
            map.put("sourcedocnotype", "transferIn");
            map.put("sourcedoclineid", sourceId);
            map.put("sourcedoclineno", getArguments().getString("docLineNo"));
        } else {
            map.put("id", sourceId);
            map.put("loadType", "3");

            if (methodName.isEmpty()) {
                methodName = RetroUtil.crmMobileOrtAction_load;
            }
        }
        //获取数据
        getDataWithCommonMethod(methodName, map);
    }

    @Override
    public void loadDataSuccess(Object response) {
        super.loadDataSuccess(response);
        // Stays empty unless the review call returns an id, and the child bundles below then
        // prefer it over the argument sourceId.
        String id = "";
        ResponseBean responseBean = (ResponseBean) response;
        // Only a non-null response whose action result reports success is handled; anything else
        // leaves the tabs as they were.
        if (responseBean != null
                && responseBean.getActionResult() != null
                && responseBean.getActionResult().getSuccess()
                ) {
            //获取需要的map
            Map map = responseBean.getDataMap();

            if (methodName.equals(RetroUtil.review_mobileOrtReview)) {
                // For the review call the host activity must be MyApproveActivity, or the cast
                // below throws ClassCastException; the returned id is also stored on that
                // activity.
                id = CommonUtil.isDataNull(map, "id");
                //保存订单id
                ((MyApproveActivity) getActivity()).sourceId = CommonUtil.isDataNull(map, "id");
            }

            if (map != null
                    ) {

                //标题头
                titleList.clear();
                fragments.clear();
                // The info tab always comes first, so titles and pages stay aligned from index 0.
                titleList.add("单据信息");
                OrderReviewInfoFragment orderReviewInfoFragment = OrderReviewInfoFragment.getInstance((BaseActivity) getActivity());
                Bundle bundle = new Bundle();
                // Example: a review call that returns id 88 while the argument sourceId is 5
                // passes 88 to the child; any other call leaves id empty and passes 5.
                if (!id.equals("")) {
                    bundle.putString("sourceId", id);
                } else {
                    bundle.putString("sourceId", sourceId);
                }
                bundle.putString("methodName", methodName);
                MapWrapper serializableMap = new MapWrapper();
                serializableMap.setMap(new HashMap(map));
                // The whole response map goes to the info tab wrapped in MapWrapper, which
                // OrderReviewInfoFragment unwraps.
                bundle.putSerializable("map", serializableMap);
                orderReviewInfoFragment.setArguments(bundle);
                fragments.add(orderReviewInfoFragment);

                //处理模块头
                for (int i = 2; i < 7; i++) {
                    // Keys sourceTemplateCode2 to 6 and sourceTemplateName2 to 6 are read in
                    // pairs, and a missing key or null value counts as empty. A tab is added only
                    // when both are non-empty, so a map with just code3 and name3 set gives two
                    // tabs: info, then that template.
                    String sourceTemplateCode = map.get("sourceTemplateCode" + i) == null ? "" : map.get("sourceTemplateCode" + i).toString();
                    String sourceTemplateName = map.get("sourceTemplateName" + i) == null ? "" : map.get("sourceTemplateName" + i).toString();
                    if (!sourceTemplateCode.isEmpty() && !sourceTemplateName.isEmpty()) {
                        //标题头
                        titleList.add(sourceTemplateName);
                        // The template page receives only the chosen id and the template code, and
                        // loads its content from those.
                        OrderReviewTemplateFragment orderReviewTemplateFragment = OrderReviewTemplateFragment.getInstance((BaseActivity) getActivity());
                        Bundle templateBundle = new Bundle();
                        if (!id.equals("")) {
                            templateBundle.putString("sourceId", id);
                        } else {
                            templateBundle.putString("sourceId", sourceId);
                        }
                        templateBundle.putString("code", sourceTemplateCode);
                        orderReviewTemplateFragment.setArguments(templateBundle);
                        fragments.add(orderReviewTemplateFragment);
                    }
                }
                //更新数据
                showData(map);

                //绘制tabs
                String arr[] = titleList.toArray(new String[titleList.size()]);
                // Runs only after both lists are complete, so the adapter receives titles and
                // pages of matching length.
                showTap(arr, fragments);
            }
        }
    }

    //更新数据
    private void showData(Map map) {
        // The map is only checked for null; the opinion row depends on the arguments. State 1.0
        // removes the row; any other state removes it when the opinion is empty and otherwise
        // shows the opinion after a fixed prefix.
        if (map != null) {
            if (state.equals("1.0")) {
                CommonUtil.deleteView(llApprovalOpinion);
            } else {
                if (approvalOpinionInfo.equals("")) {
                    CommonUtil.deleteView(llApprovalOpinion);
                } else {
                    tvApprovalOpinion.setText("审批意见：" + approvalOpinionInfo);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set in onCreateView. Unbinding clears the bound view fields, and a second
        // unbind throws IllegalStateException.
        unbinder.unbind();
    }
}

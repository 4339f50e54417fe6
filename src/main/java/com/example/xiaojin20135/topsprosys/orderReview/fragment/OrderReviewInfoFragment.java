/*
 * Shows the header fields of one order review as read-only text. It fetches nothing itself: the
 * response map arrives in the "map" argument wrapped in MapWrapper. init unwraps it into dataMap
 * after the views are bound, and showData copies one map entry into each text view, with dates
 * going through CommonUtil.getDate.
 */
package com.example.xiaojin20135.topsprosys.orderReview.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.xiaojin20135.basemodule.activity.BaseActivity;
import com.example.xiaojin20135.basemodule.fragment.base.BaseFragment;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.util.CommonUtil;
import com.example.xiaojin20135.topsprosys.carManage.model.MapWrapper;

import java.util.Map;

public class OrderReviewInfoFragment extends BaseFragment {

    TextView tvApprovalOpinion;
    LinearLayout llApprovalOpinion;
    TextView tvDispUserId;
    TextView tvApplyDept;
    TextView dispProductBigType;
    TextView dispProductMiddleType;
    TextView dispProductSmallType;
    TextView sourceDocNo;
    TextView dispSourceDocNoType;
    TextView sourceDocLineNo;
    TextView dispDocSource;
    TextView dispCustomerId;
    TextView sourceTemplateCode2;
    TextView sourceTemplateName2;
    TextView winProject;
    TextView customerAddress;
    TextView docDate;
    TextView ort_productDetail;
    TextView ort_description;
    LinearLayout ll_order_review;
    TextView tv_lastDate;
    TextView tv_dateDemand;

    /**
     * Map taken from the argument bundle; OrderReviewFragment fills it with a HashMap copy of the
     * response data map.
     */
    private Map dataMap;

    Unbinder unbinder;

    /**
     * Returns a fragment with no arguments. The bundle holding "map" must be set before
     * onCreateView, since init reads it there.
     */
    public static OrderReviewInfoFragment getInstance(BaseActivity activity) {
        OrderReviewInfoFragment orderReviewInfoFragment = new OrderReviewInfoFragment();
        return orderReviewInfoFragment;
    }

    /**
     * The "map" argument must hold a MapWrapper. If it is missing, this fails with a
     * NullPointerException.
     */
    private void init() {
        dataMap = ((MapWrapper) getArguments().getSerializable("map")).getMap();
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
        View view = inflater.inflate(R.layout.order_review_info_fragment, container, false);
        //绑定
        unbinder = ButterKnife.bind(this, view);
        //初始化
        init();

        //显示数据
        showData(dataMap);

        // All text is set before the view is returned, so the tab shows its data as soon as the
        // view exists.
        return view;
    }

    //更新数据
    private void showData(Map map) {
        // A null map leaves every field as the layout defines it. Some keys differ from the view
        // names, such as tvApplyDept reading dispDeptId and ort_productDetail reading
        // productDetail, so a renamed key must be changed here.
        if (map != null) {
            tvDispUserId.setText(CommonUtil.getTrimString(map, "dispUserId"));
            tvApplyDept.setText(CommonUtil.getTrimString(map, "dispDeptId"));
            dispProductBigType.setText(CommonUtil.getTrimString(map, "dispProductBigType"));
            dispProductMiddleType.setText(CommonUtil.getTrimString(map, "dispProductMiddleType"));
            dispProductSmallType.setText(CommonUtil.getTrimString(map, "dispProductSmallType"));
            sourceDocNo.setText(CommonUtil.getTrimString(map, "sourceDocNo"));
            dispSourceDocNoType.setText(CommonUtil.getTrimString(map, "dispSourceDocNoType"));
            sourceDocLineNo.setText(CommonUtil.getTrimString(map, "sourceDocLineNo"));
            dispDocSource.setText(CommonUtil.getTrimString(map, "dispDocSource"));
            dispCustomerId.setText(CommonUtil.getTrimString(map, "dispCustomerId"));
            sourceTemplateCode2.setText(CommonUtil.getTrimString(map, "sourceTemplateCode2"));
            sourceTemplateName2.setText(CommonUtil.getTrimString(map, "sourceTemplateName2"));
            winProject.setText(CommonUtil.getTrimString(map, "winProject"));
            customerAddress.setText(CommonUtil.getTrimString(map, "customerAddress"));
            // The three date keys go through getDate instead of getTrimString, and description is
            // the only key whose call also receives its view.
            docDate.setText(CommonUtil.getDate(map, "docDate"));
            ort_productDetail.setText(CommonUtil.getTrimString(map, "productDetail"));
            ort_description.setText(CommonUtil.isDataNullAndView(map, "description", ort_description));
            tv_lastDate.setText(CommonUtil.getDate(map, "lastDate"));
            tv_dateDemand.setText(CommonUtil.getDate(map, "dateDemand"));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view fields bound in onCreateView; a repeat unbind throws
        // IllegalStateException.
        unbinder.unbind();
    }
}

/*
 * Shows the OMS menu: initView builds the menu list from MenuModelFactory, hands it to a
 * MySortOaMenuItemFragment, and forwards each tap to the presenter, which replies through
 * jumpH5Page or jumpNativeActivity. On each resume the presenter requests the pending-approval
 * count. The response arrives in omsApprovalListBadge, whose name the presenter passes to
 * HttpGetData. The count is then written onto the pending-approvals item before the fragment is
 * redrawn.
 */
package com.example.xiaojin20135.topsprosys.oms.omsMenu;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.H5WebViewActivity;
import com.example.xiaojin20135.topsprosys.activity.MyToolBarActivity;
import com.example.xiaojin20135.topsprosys.baseFragment.MySortOaMenuItemFragment;
import com.example.xiaojin20135.topsprosys.model.MenuModel;
import com.example.xiaojin20135.topsprosys.oms.MenuModelFactory;
import com.example.xiaojin20135.topsprosys.oms.MenuType;
import com.example.xiaojin20135.topsprosys.oms.model.OmsMenuData;
import com.example.xiaojin20135.topsprosys.util.LogUtils;

import java.util.List;
import java.util.Map;

/**
 * OMS菜单界面
 */
public class OmsMenuActivity extends MyToolBarActivity implements OmsContract.View {

    private OmsContract.Presenter presenter;
    private MySortOaMenuItemFragment fragment;
    private List<MenuModel> data ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();

        // This runs after initView, and the presenter's constructor calls setPresenter, so
        // presenter is still null while the view is built; the click handler's null check covers
        // taps made before this point.
        new OmsPresenter(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_oms;
    }

    @Override
    public void setPresenter(OmsContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void initView() {

        TextView title = findViewById(R.id.title);
        if (getIntent() != null && getIntent().getExtras() != null) {
            // The default title applies only when extras exist without a "title" key; with no
            // extras, the layout's own text is kept.
            title.setText(getIntent().getExtras().getString("title","订单管理"));//设置标题
        }
        // 设置界面
        data = MenuModelFactory.getMenuModels(this, MenuType.TYPE_OMS);
        fragment = MySortOaMenuItemFragment.getInstance(this, data, position -> {
            if (presenter != null) {
                presenter.handleClickEvent(data.get(position));
            }
        });

        getSupportFragmentManager().beginTransaction().replace(R.id.info_menu, fragment).commit();
    }

    @Override
    public void jumpH5Page(Bundle bundle) {

            Intent intent = new Intent(this, H5WebViewActivity.class);
            LogUtils.d("OMSURL",bundle.getString("url"));
            if (bundle == null || TextUtils.isEmpty(bundle.getString("url"))){
                showToast(this,"没有配置跳转地址");
                return;
            }

            intent.putExtras(bundle);
            startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            // The base class's isShowProgressDialog flag is cleared before the badge request,
            // which is repeated every time this screen resumes.
            isShowProgressDialog = false;
            presenter.loadApprovalBadge();
        }

    }

    @Override
    public void jumpNativeActivity(Class<?> targetClass, Bundle extras) {
        Intent intent = new Intent(this, targetClass);
        intent.putExtras(extras);
        startActivity(intent);
    }

    /**
     * 刷新未办item数量
     *
     * @param resultModel 远端返回的未办数量
     */
    private void refreshBadge(int resultModel) {
        // Every item keyed indexOmsApproval gets the count; when the list has no such item, such
        // as for a user without that permission, the fragment is not redrawn.
        boolean hasKey = false;
        for (MenuModel item : data) {
            if (OmsMenuData.indexOmsApproval.equals(item.getKey())) {
                item.setBadge(resultModel);
                hasKey = true;
            }
        }

        if (fragment != null && hasKey) {
            fragment.refreshData();
        }
    }

    /**
     * OMS管理未办事宜数量
     */
    public void omsApprovalListBadge(ResponseBean data){
        if (data.getResult()!=null&&data.getResult().get("dataMap")!=null){
            // The count is parsed through its text form, so a value such as 3.0 becomes 3; a
            // result without a dataMap leaves the badges unchanged.
            refreshBadge(Double.valueOf(((Map)data.getResult().get("dataMap")).get("records").toString()).intValue());
        }
    }



}

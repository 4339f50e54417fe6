/*
 * Shows the SRM menu screen and wires it to SrmPresenter. onCreate builds the menu list and
 * fragment first, then creates the presenter, whose constructor calls setPresenter back on this
 * activity. Each onResume asks the presenter to fetch the pending-approval count. The response
 * arrives through srmApprovalListBadge, whose name matches the string the presenter passes to
 * HttpGetData, and refreshBadge then writes the count onto the approval entry. Navigation requests
 * from the presenter come back through jumpH5Page and jumpNativeActivity.
 */
package com.example.xiaojin20135.topsprosys.srm.omsMenu;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.basemodule.retrofit.bean.SrmResult;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.activity.H5WebViewActivity;
import com.example.xiaojin20135.topsprosys.activity.MyToolBarActivity;
import com.example.xiaojin20135.topsprosys.baseFragment.MySortOaMenuItemFragment;
import com.example.xiaojin20135.topsprosys.model.MenuModel;
import com.example.xiaojin20135.topsprosys.srm.MenuModelFactory;
import com.example.xiaojin20135.topsprosys.srm.MenuType;
import com.example.xiaojin20135.topsprosys.srm.model.SRMMenuData;

import java.util.List;

/**
 * SRM系统的文件展示
 */

public class SrmMenuActivity extends MyToolBarActivity implements SrmContract.View{

    private MySortOaMenuItemFragment fragment;

    private SrmContract.Presenter presenter;

    /**
     * Menu entries from MenuModelFactory; the fragment's click positions index into this list.
     */
    private List<MenuModel> data;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_menu;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // MVP 的视图和Presenter代码去耦
        new SrmPresenter( this, this);
    }

    @Override
    public void setPresenter(SrmContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void initView() {
        TextView title = (TextView) findViewById(R.id.title);
        // The title comes from the starting intent's extras and falls back to 电子采购 when the extras
        // lack it. With no extras at all, the layout's own text is kept.
        if (getIntent() != null && getIntent().getExtras() != null ) {
            title.setText(getIntent().getExtras().getString("title", "电子采购"));
        }
        data = MenuModelFactory.getMenuModels(this, MenuType.TYPE_SRM);
        fragment = MySortOaMenuItemFragment.getInstance(this, data, position -> {
            // initView runs before the presenter is created in onCreate, so this check drops any
            // click that arrives before setPresenter.
            if  (presenter != null)
            presenter.handleClickEvent(data.get(position));
        });
        getSupportFragmentManager().
                beginTransaction().
                replace(R.id.info_menu, fragment).
                commit();
    }


    @Override
    public void jumpH5Page(Bundle bundle) {
        Intent intent = new Intent(this, H5WebViewActivity.class);
        // The web page opens only when the bundle carries a non-empty url; otherwise a toast
        // reports that no target is configured.
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("url"))) {
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            showToast(this, "没有配置跳转地址");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The count is fetched again on every return to the screen, so the badge reflects
        // approvals handled elsewhere.
        if (presenter != null)
        {presenter.loadApprovalBadge();}
    }


    @Override
    public void jumpNativeActivity(Class<?> targetActivity, Bundle bundle) {
        Intent intent = new Intent(this, targetActivity);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void refreshBadge(int total) {
        boolean needUpdate = false;
        // Every entry keyed indexSrmApproval gets the total; for example, a total of 5 puts badge
        // 5 on 我的待办. The fragment is redrawn only if such an entry was found.
        for (MenuModel menuModel : data) {
            if (SRMMenuData.indexSRMApproval.equals(menuModel.getKey())) {
                menuModel.setBadge(total);
                needUpdate = true;
            }
        }

        if (fragment != null && needUpdate) fragment.refreshData();
    }

    /**
     * 加载SRM待审批数量
     *
     * @param baseBean
     */
    public void srmApprovalListBadge(ResponseBean baseBean) {
        SrmResult oaResult = baseBean.getData();
        // A response without data leaves the current badge unchanged.
        if (oaResult != null) {
            refreshBadge(oaResult.getTotal());
        }
    }
}

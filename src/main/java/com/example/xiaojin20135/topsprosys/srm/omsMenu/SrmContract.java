/*
 * Pairs the SRM menu screen with its presenter. The view passes clicks and resume events to the
 * presenter, and the presenter answers by asking the view to open either an H5 page or a native
 * activity.
 */
package com.example.xiaojin20135.topsprosys.srm.omsMenu;

import android.os.Bundle;

import com.example.xiaojin20135.topsprosys.base.BasePresenter;
import com.example.xiaojin20135.topsprosys.base.BaseView;
import com.example.xiaojin20135.topsprosys.model.MenuModel;

/**
 *SRM的契约
 */

class SrmContract {

    /**
     * 需要重写的方法
     */
    interface Presenter extends BasePresenter {

        void handleClickEvent(MenuModel model);

        void loadApprovalBadge();
    }

    /**
     * 需要重写的方法
     */
    interface View extends BaseView<Presenter> {

        void jumpH5Page(Bundle bundle);

        void jumpNativeActivity(Class<?> targetActivity, Bundle bundle);
    }
}

/*
 * Pairs the OMS menu screen's View with its Presenter: the presenter decides where a tapped menu
 * item leads and asks the view to open either an H5 page or a native screen.
 */
package com.example.xiaojin20135.topsprosys.oms.omsMenu;

import android.os.Bundle;

import com.example.xiaojin20135.topsprosys.base.BasePresenter;
import com.example.xiaojin20135.topsprosys.base.BaseView;
import com.example.xiaojin20135.topsprosys.model.MenuModel;

/**
 * 类说明：跟OMS功能相关的协议接口
 */
class OmsContract {
    /**
     * Implemented by OmsMenuActivity, which receives its presenter through setPresenter.
     */
    interface View extends BaseView<Presenter> {

        /**
         *  跳转到H5页面
         */
        void jumpH5Page(Bundle bundle);

        /**
         *  跳到自己的界面
         * @param targetClass 目标类
         * @param extras 跳转携带的信息
         */
        void jumpNativeActivity(Class<?> targetClass , Bundle extras);

    }

    interface Presenter extends BasePresenter {

        /**
         * 方法说明：处理点击事件
         * @param menuModel 点击的菜单对象
         */
        void handleClickEvent(MenuModel menuModel);

        /**
         * 获取我的oms待办数量
         */
        void loadApprovalBadge();
    }
}

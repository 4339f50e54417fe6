/*
 * Pairs the presenter and view interfaces for the OMS approval list: the view forwards paging and
 * item clicks to the presenter, which calls back to set the title, toggle the search bar, show
 * toasts, rerun searches and open URLs.
 */
package com.example.xiaojin20135.topsprosys.oms.approval;

import com.example.xiaojin20135.basemodule.retrofit.bean.ResponseBean;
import com.example.xiaojin20135.topsprosys.base.BasePresenter;
import com.example.xiaojin20135.topsprosys.base.BaseView;

import java.util.Map;

class OmsApprovalContract {

  interface Presenter extends BasePresenter {

    void loadDataList(int page);

    void showPopWindow();

    void updateBadge(ResponseBean responseBean);

    void handleUrl(Map<String, Object> dataMap);
  }

  interface View extends BaseView<OmsApprovalContract.Presenter> {

    void setTitle(String title);

    void setSearchViewEnable(boolean enable);

    void showToast(String content);

    void doSearch(String info);

    void jumpPage(String url);
  }
}

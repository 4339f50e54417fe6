package com.example.xiaojin20135.topsprosys.base;

/**
 * 通用视图接口
 */

public interface BaseView<T extends BasePresenter> {

    /**
     * 设置Presenter
     *
     * @param presenter
     */
    void setPresenter(T presenter);

}

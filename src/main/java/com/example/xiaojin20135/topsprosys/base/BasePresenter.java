package com.example.xiaojin20135.topsprosys.base;

/**
 * 通用的presenter接口,对于所有的presenter对象都必须实现的接口
 */

public interface BasePresenter {
    /**
     * 调用的方法
     */
    void start();
}

package com.example.xiaojin20135.topsprosys.baseActivity;

import com.example.xiaojin20135.basemodule.activity.BaseActivity;

/**
 * Binds a helper to its host activity. attach hands over the host, and detach must drop the
 * reference so the helper no longer holds it.
 */
public interface IBaseAttach<T extends BaseActivity> {

    /**
     * 关联Contract的方法。
     *
     * @param t T extends BaseActivity
     */
    void attach(T t);

    /**
     * 解除子类对IBaseView的引用
     */
    void detach();
}

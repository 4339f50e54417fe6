/*
 * Lazy-loading base that inflates the subclass's layout, binds its views with ButterKnife, and
 * then lets the subclass wire them up.
 */
package com.example.xiaojin20135.topsprosys.baseFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 懒加载Fragment基类：按getContentViewLayoutID加载布局、绑定控件后调用initViewsAndEvents
 */
public abstract class BaseNewFragment extends BaseLazyNetFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getContentViewLayoutID(), container, false);
        // The binder goes into the inherited unbinder field. initViewsAndEvents runs only after
        // this, so bound fields are already set when it uses them.
        unbinder = ButterKnife.bind(this, view);
        initViewsAndEvents(view);
        return view;
    }
}

/*
 * Binds WechatQueryActivity's four view fields from an inflated source view and clears them again
 * on unbind.
 */
package com.example.xiaojin20135.topsprosys.process.visit.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class WechatQueryActivity_ViewBinding<T extends WechatQueryActivity> implements Unbinder {
    protected T target;


    public WechatQueryActivity_ViewBinding(T target, View source) {
        this.target = target;
        // findRequiredViewAsType throws an exception naming the field if the view is missing or
        // has the wrong type.
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.btn_copy = Utils.findRequiredViewAsType(source, R.id.btn_copy, "field 'btn_copy'", Button.class);
        target.iv_edit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'iv_edit'", ImageView.class);
        target.btn_open_wechat = Utils.findRequiredViewAsType(source, R.id.btn_open_wechat, "field 'btn_open_wechat'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding works once; target is nulled at the end, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.name = null;
        target.btn_copy = null;
        target.iv_edit = null;
        target.btn_open_wechat = null;
        this.target = null;
    }
}

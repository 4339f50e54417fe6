/*
 * Binds the banner view of a MyNewOaMenuItemFragment for ButterKnife. The constructor finds
 * R.id.banner in the inflated view and stores it in the target; unbind clears it.
 */
package com.example.xiaojin20135.topsprosys.baseFragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.youth.banner.Banner;

public class MyNewOaMenuItemFragment_ViewBinding<T extends MyNewOaMenuItemFragment> implements Unbinder {
    protected T target;

    @UiThread
    public MyNewOaMenuItemFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.banner = null;
    }
}

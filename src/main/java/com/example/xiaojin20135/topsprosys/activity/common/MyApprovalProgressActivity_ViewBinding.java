/*
 * Fills the activity's recyclerView field from the given view on construction and clears it on
 * unbind; unbind may be called only once per binding.
 */
package com.example.xiaojin20135.topsprosys.activity.common;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

/**
 * Binds the approval-progress list of MyApprovalProgressActivity.
 */
public class MyApprovalProgressActivity_ViewBinding<T extends MyApprovalProgressActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MyApprovalProgressActivity_ViewBinding(T target, View source) {
        this.target = target;
        // Butter Knife throws here if the layout has no recycleView_approval view, naming the
        // field in the message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView_approval, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.recyclerView = null;
        // Dropping the target makes a second unbind fail on the check above.
        this.target = null;
    }
}

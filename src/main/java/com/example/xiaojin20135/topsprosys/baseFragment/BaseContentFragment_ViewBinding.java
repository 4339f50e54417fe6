/*
 * Binds the six view fields of BaseContentFragment to views in the inflated layout and clears them
 * again on unbind. The constructor looks up each view by id as a required view of the given type,
 * so a layout missing any of them fails when binding. unbind nulls the same fields and then drops
 * the target.
 */
package com.example.xiaojin20135.topsprosys.baseFragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentListView;

/**
 * target is kept so that unbind can clear its fields; subclass bindings read it as well.
 */
public class BaseContentFragment_ViewBinding<T extends BaseContentFragment> implements Unbinder {
    protected T target;
    public BaseContentFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.ll_approval_opinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'll_approval_opinion'", LinearLayout.class);
        target.tv_approval_opinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tv_approval_opinion'", TextView.class);
        target.ll_parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", LinearLayout.class);
        // The field name differs from its id: bill_details_rv_list is bound to R.id.base_rv_list.
        target.bill_details_rv_list = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'bill_details_rv_list'", RecyclerView.class);
        target.lv_attachment = Utils.findRequiredViewAsType(source, R.id.lv_attachment, "field 'lv_attachment'", AttachmentListView.class);
        target.ll_attachment = Utils.findRequiredViewAsType(source, R.id.ll_attachment, "field 'll_attachment'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ll_approval_opinion = null;
        target.tv_approval_opinion = null;
        target.ll_parent = null;
        target.bill_details_rv_list = null;
        target.lv_attachment = null;
        target.ll_attachment = null;

        this.target = null;
    }
}

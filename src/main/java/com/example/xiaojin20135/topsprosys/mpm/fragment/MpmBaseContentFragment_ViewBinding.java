/*
 * Assigns and clears the view fields of MpmBaseContentFragment: the constructor finds ten views by
 * id, and unbind nulls the same ten fields and then the target. Each field assigned in the
 * constructor needs a matching null in unbind, or the fragment keeps that view after unbinding.
 */
package com.example.xiaojin20135.topsprosys.mpm.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentListView;

/**
 * MpmBaseContentFragment视图层绑定工具。
 *
 */
public class MpmBaseContentFragment_ViewBinding<T extends MpmBaseContentFragment>  implements Unbinder {
    protected T target;

    /**
     * Each lookup throws if the id is absent or the view has another type, so every layout bound
     * to this fragment needs all ten ids.
     */
    public MpmBaseContentFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.ll_approval_opinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'll_approval_opinion'", LinearLayout.class);
        target.tv_approval_opinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tv_approval_opinion'", TextView.class);
        target.ll_parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", LinearLayout.class);
        // The field name differs from its id base_rv_list, so renaming either one means changing
        // this line.
        target.bill_details_rv_list = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'bill_details_rv_list'", RecyclerView.class);
        target.lv_attachment = Utils.findRequiredViewAsType(source, R.id.lv_attachment, "field 'lv_attachment'", AttachmentListView.class);
        target.ll_attachment = Utils.findRequiredViewAsType(source, R.id.ll_attachment, "field 'll_attachment'", LinearLayout.class);
        // The second attachment list and its row use ids lv_attachment2 and ll_attachment2, while
        // the fields are named lv_second_attachment and ll_second_attachment.
        target.lv_second_attachment = Utils.findRequiredViewAsType(source, R.id.lv_attachment2, "field 'lv_second_attachment'", AttachmentListView.class);
        target.ll_second_attachment = Utils.findRequiredViewAsType(source, R.id.ll_attachment2, "field 'll_second_attachment'", LinearLayout.class);
        target.attachment_title1 = Utils.findRequiredViewAsType(source, R.id.attachment_title1, "field 'attachment_title1'", TextView.class);
        target.attachment_title2 = Utils.findRequiredViewAsType(source, R.id.attachment_title2, "field 'attachment_title2'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran; a second call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ll_approval_opinion = null;
        target.tv_approval_opinion = null;
        target.ll_parent = null;
        target.bill_details_rv_list = null;
        target.lv_attachment = null;
        target.ll_attachment = null;
        target.lv_second_attachment = null;
        target.ll_second_attachment = null;
        target.attachment_title1 = null;
        target.attachment_title2 = null;

        // Clearing the target last keeps the guard above working for later calls.
        this.target = null;
    }
}

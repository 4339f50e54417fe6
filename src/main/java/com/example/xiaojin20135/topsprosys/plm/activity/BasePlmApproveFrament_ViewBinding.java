/*
 * Assigns the fragment's view fields by looking up each required id in the inflated layout. unbind
 * nulls the same fields and then clears its target, so a second call to unbind throws
 * IllegalStateException.
 */
package com.example.xiaojin20135.topsprosys.plm.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentListView;

public class BasePlmApproveFrament_ViewBinding<T extends BasePlmApproveFrament> implements Unbinder {

    protected T target;

    public BasePlmApproveFrament_ViewBinding(T target, View source) {

        this.target = target;

        // Utils.findRequiredViewAsType throws when the id is missing from the layout or the view
        // is not of the given class. Every layout used by the fragment must contain all eight of
        // these ids.
        target.ll_approval_opinion = Utils
                .findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'll_approval_opinion'", LinearLayout.class);
        target.tv_approval_opinion = Utils
                .findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tv_approval_opinion'", TextView.class);
        target.ll_parent = Utils
                .findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", LinearLayout.class);
        // This field is bound to the id base_rv_list, not to an id matching the field's own name.
        target.bill_details_rv_list   = Utils
                .findRequiredViewAsType(source, R.id.base_rv_list, "field 'bill_details_rv_list'", RecyclerView.class);
        target.lv_attachment      = Utils.findRequiredViewAsType(source, R.id.lv_attachment, "field 'lv_attachment'", AttachmentListView.class);
        target.ll_attachment = Utils
                .findRequiredViewAsType(source, R.id.ll_attachment, "field 'll_attachment'", LinearLayout.class);
        target.susheInput = Utils
                .findRequiredViewAsType(source, R.id.sushe_input, "field 'susheInput'", EditText.class);
        target.susheLl = Utils
                .findRequiredViewAsType(source, R.id.sushe_ll, "field 'susheLl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields drops the fragment's references to the views once the view hierarchy
        // is gone.
        target.ll_approval_opinion = null;
        target.tv_approval_opinion=null;
        target.ll_parent = null;
        target.bill_details_rv_list = null;
        target.lv_attachment = null;
        target.ll_attachment = null;
        target.susheInput=null;
        target.susheLl=null;
        this.target = null;
    }
}

/*
 * Binds three views of LiuChengAttachListFragment. The constructor looks up lv_attachment,
 * ll_attachment and empty_view by id in the inflated source view and assigns them to the target.
 * It fails with an error naming the field if a view is missing or of another type. unbind nulls
 * the three fields and drops the target.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentListView;

public class LiuChengAttachListFragment_ViewBinding<T extends LiuChengAttachListFragment> implements Unbinder {
    protected T target;

    public LiuChengAttachListFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.lv_attachment = Utils.findRequiredViewAsType(source, R.id.lv_attachment, "field 'lv_attachment'", AttachmentListView.class);
        target.ll_attachment = Utils.findRequiredViewAsType(source, R.id.ll_attachment, "field 'll_attachment'", LinearLayout.class);
        target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lv_attachment = null;
        target.ll_attachment = null;
        target.empty_view = null;

        this.target = null;
    }
}

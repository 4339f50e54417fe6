/*
 * Binds the image view and watermark container of a FileDisplayActivity from its layout, and
 * clears them again on unbind.
 */
package com.example.xiaojin20135.topsprosys.util;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.example.xiaojin20135.topsprosys.R;

public class FileDisplayActivity_ViewBinding<T extends FileDisplayActivity> implements Unbinder {
    protected T target;

    public FileDisplayActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or has another type, and names the
        // field in the message.
        target.myimg = Utils.findRequiredViewAsType(source, R.id.myimg, "field 'myimg'", SubsamplingScaleImageView.class);
        target.file_deail_rl = Utils.findRequiredViewAsType(source, R.id.file_deail_rl, "field 'file_deail_rl'", RelativeLayout.class);

    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.myimg = null;
        target.file_deail_rl = null;

        this.target = null;
    }
}

/*
 * ButterKnife-style binder for the decryption-apply detail fragment. The constructor looks up
 * seven views in the inflated layout by resource ID and stores each in a field of the target
 * fragment. unbind() later nulls those fields and drops the target, so it must run only once per
 * binding.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentListView;

public class ToaContentDetailFragmentDecryptionApply_ViewBinding<T extends ToaContentDetailFragmentDecryptionApply> implements Unbinder {
  protected T target;

  public ToaContentDetailFragmentDecryptionApply_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails immediately if the ID is missing or has another type, and the quoted field
    // name is used in that error message.
    target.user = Utils.findRequiredViewAsType(source, R.id.user, "field 'user'", TextView.class);
    target.dept = Utils.findRequiredViewAsType(source, R.id.dept, "field 'dept'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.reason = Utils.findRequiredViewAsType(source, R.id.reason, "field 'reason'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.fileInfo = Utils.findRequiredViewAsType(source, R.id.file_info, "field 'fileInfo'", TextView.class);
    target.attachment = Utils.findRequiredViewAsType(source, R.id.attachment, "field 'attachment'", AttachmentListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end, so a second unbind() call fails here rather than silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.user = null;
    target.dept = null;
    target.type = null;
    target.reason = null;
    target.time = null;
    target.fileInfo = null;
    target.attachment = null;

    this.target = null;
  }
}

/*
 * Looks up the seventeen views of the stamp application form in an inflated layout and assigns
 * them to the matching fields of a ToaContentDetailFragmentStampApply, then clears those fields
 * again in unbind. The constructor does every lookup at once, so it needs a view tree that already
 * holds each listed id, and unbind may run only once per instance, since a second call throws.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentListView;

public class ToaContentDetailFragmentStampApply_ViewBinding<T extends ToaContentDetailFragmentStampApply> implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  protected T target;

  public ToaContentDetailFragmentStampApply_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, quoting the field description, if the id is absent
    // from source or the view is not of the requested class, so a layout lacking any of these ids
    // fails here rather than later at a null field.
    target.stampBigType = Utils.findRequiredViewAsType(source, R.id.stamp_big_type, "field 'stampBigType'", Spinner.class);
    target.stampSmallType = Utils.findRequiredViewAsType(source, R.id.stamp_small_type, "field 'stampSmallType'", EditText.class);
    target.stampUsetype = Utils.findRequiredViewAsType(source, R.id.stamp_usetype, "field 'stampUsetype'", Spinner.class);
    target.stampReason = Utils.findRequiredViewAsType(source, R.id.stamp_reason, "field 'stampReason'", EditText.class);
    target.llUsername = Utils.findRequiredViewAsType(source, R.id.ll_username, "field 'llUsername'", LinearLayout.class);
    target.llUsermobile = Utils.findRequiredViewAsType(source, R.id.ll_usermobile, "field 'llUsermobile'", LinearLayout.class);
    target.stampUsername = Utils.findRequiredViewAsType(source, R.id.stampusername, "field 'stampUsername'", EditText.class);
    target.stampUsermobile = Utils.findRequiredViewAsType(source, R.id.stampusermobile, "field 'stampUsermobile'", EditText.class);
    target.tv_stamp_company = Utils.findRequiredViewAsType(source, R.id.tv_stamp_company, "field 'tv_stamp_company'", EditText.class);
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", EditText.class);
    target.sendaddress = Utils.findRequiredViewAsType(source, R.id.sendaddress, "field 'sendaddress'", EditText.class);
    target.proLineLayout = Utils.findRequiredViewAsType(source, R.id.ll_pro_line, "field 'proLineLayout'", LinearLayout.class);
    target.spinnerProductLine = Utils.findRequiredViewAsType(source, R.id.stamp_product_line, "field 'spinnerProductLine'", Spinner.class);
    target.fileAdd = Utils.findRequiredViewAsType(source, R.id.file_add, "field 'fileAdd'", TextView.class);
    target.lvAttachment = Utils.findRequiredViewAsType(source, R.id.lv_attachment, "field 'lvAttachment'", AttachmentListView.class);
    target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the member cleared before the fields are reset, so the
    // binder holds no reference to the fragment once this returns.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same seventeen fields set in the constructor, dropping the fragment's references
    // into the view tree.
    target.stampBigType = null;
    target.stampSmallType = null;
    target.stampUsetype = null;
    target.stampReason = null;
    target.llUsername = null;
    target.llUsermobile = null;
    target.stampUsername = null;
    target.stampUsermobile = null;
    target.tv_stamp_company = null;
    target.etDescription = null;
    target.sendaddress = null;
    target.proLineLayout = null;
    target.spinnerProductLine = null;
    target.fileAdd = null;
    target.lvAttachment = null;
    target.baseRvList = null;
    target.recyclerView = null;
  }
}

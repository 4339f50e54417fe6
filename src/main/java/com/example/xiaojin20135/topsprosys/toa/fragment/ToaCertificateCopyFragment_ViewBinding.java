/*
 * Connects the view fields of ToaCertificateCopyFragment to the inflated layout and releases them
 * again. The constructor resolves nineteen ids under source and writes each view, cast to its
 * field type, into the target. unbind nulls the same fields and the target reference, so it must
 * follow construction and can run only once. The fragment calls unbind from onDestroyView, and its
 * download callback relies on lvAttachment being null after that.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentListView;

public class ToaCertificateCopyFragment_ViewBinding<T extends ToaCertificateCopyFragment>
    implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  protected T target;

  /**
   * Each lookup is required and throws, naming the quoted field, when an id is missing or its view
   * is of another class. Field names do not always mirror ids: banli reads certificate_copy_banli
   * and office_time reads office_consume_time.
   */
  public ToaCertificateCopyFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
    target.llApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'llApprovalOpinion'", LinearLayout.class);
    target.tvDocno = Utils.findRequiredViewAsType(source, R.id.tv_docno, "field 'tvDocno'", TextView.class);
    target.certificateCopyDispdeptcode = Utils.findRequiredViewAsType(source, R.id.certificate_copy_dispdeptcode, "field 'certificateCopyDispdeptcode'", TextView.class);
    target.certificateCopyUsername = Utils.findRequiredViewAsType(source, R.id.certificate_copy_username, "field 'certificateCopyUsername'", TextView.class);
    target.certificateCopyDispcertificatetype = Utils.findRequiredViewAsType(source, R.id.certificate_copy_dispcertificatetype, "field 'certificateCopyDispcertificatetype'", TextView.class);
    target.certificateCopyCertificatename = Utils.findRequiredViewAsType(source, R.id.certificate_copy_certificatename, "field 'certificateCopyCertificatename'", TextView.class);
    target.certificateCopyCertificatecode = Utils.findRequiredViewAsType(source, R.id.certificate_copy_certificatecode, "field 'certificateCopyCertificatecode'", TextView.class);
    target.certificateCopyUsepersonname = Utils.findRequiredViewAsType(source, R.id.certificate_copy_usepersonname, "field 'certificateCopyUsepersonname'", TextView.class);
    target.certificateCopyUseday = Utils.findRequiredViewAsType(source, R.id.certificate_copy_useday, "field 'certificateCopyUseday'", TextView.class);
    target.certificateCopyUsertelephone = Utils.findRequiredViewAsType(source, R.id.certificate_copy_usertelephone, "field 'certificateCopyUsertelephone'", TextView.class);
    target.banli = Utils.findRequiredViewAsType(source, R.id.certificate_copy_banli, "field 'banli'", TextView.class);
    target.certificateCopySenddept = Utils.findRequiredViewAsType(source, R.id.certificate_copy_senddept, "field 'certificateCopySenddept'", TextView.class);
    target.certificateCopyReasion = Utils.findRequiredViewAsType(source, R.id.certificate_copy_reasion, "field 'certificateCopyReasion'", TextView.class);
    target.certificateCopyApplication = Utils.findRequiredViewAsType(source, R.id.certificate_copy_application, "field 'certificateCopyApplication'", TextView.class);
    target.certificateCopyDescription = Utils.findRequiredViewAsType(source, R.id.certificate_copy_description, "field 'certificateCopyDescription'", TextView.class);
    // Typed as AttachmentListView, which the fragment passes where a ListView is expected, so that
    // class must remain a ListView.
    target.lvAttachment = Utils.findRequiredViewAsType(source, R.id.lv_attachment, "field 'lvAttachment'", AttachmentListView.class);
    target.llAttachment = Utils.findRequiredViewAsType(source, R.id.ll_attachment, "field 'llAttachment'", LinearLayout.class);
    target.office_time = Utils.findRequiredViewAsType(source, R.id.office_consume_time, "field 'office_time'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails here instead of touching the target again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every field the constructor set. Adding a binding in the constructor means adding its
    // reset here too, or the fragment keeps a view of a destroyed layout.
    target.tvApprovalOpinion = null;
    target.llApprovalOpinion = null;
    target.tvDocno = null;
    target.certificateCopyDispdeptcode = null;
    target.certificateCopyUsername = null;
    target.certificateCopyDispcertificatetype = null;
    target.certificateCopyCertificatename = null;
    target.certificateCopyCertificatecode = null;
    target.certificateCopyUsepersonname = null;
    target.certificateCopyUseday = null;
    target.certificateCopyUsertelephone = null;
    target.banli = null;
    target.certificateCopySenddept = null;
    target.certificateCopyReasion = null;
    target.certificateCopyApplication = null;
    target.certificateCopyDescription = null;
    target.lvAttachment = null;
    target.llAttachment = null;
    target.office_time = null;

    this.target = null;
  }
}

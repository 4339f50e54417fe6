/*
 * Connects ToaCertificateUseFragment's view fields to the inflated certificate-use layout and
 * disconnects them. ButterKnife.bind in the fragment calls the constructor, which assigns each
 * field from its view id. The fragment's onDestroyView calls unbind, which clears the same fields.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentListView;

public class ToaCertificateUseFragment_ViewBinding<T extends ToaCertificateUseFragment> implements Unbinder {
    /**
     * Holds the fragment until unbind. A null value means the bindings are already cleared.
     */
    protected T target;

    /**
     * Each lookup fails with an exception naming the field if the id is missing from source or the
     * view has another type. The layout must therefore contain all of these ids.
     */
    public ToaCertificateUseFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
        target.llApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'llApprovalOpinion'", LinearLayout.class);
        target.tvDocno = Utils.findRequiredViewAsType(source, R.id.tv_docno, "field 'tvDocno'", TextView.class);
        target.certificate_dispdeptcode = Utils.findRequiredViewAsType(source, R.id.certificate_dispdeptcode, "field 'certificate_dispdeptcode'", TextView.class);
        target.certificate_dispcertificatetype = Utils.findRequiredViewAsType(source, R.id.certificate_dispcertificatetype, "field 'certificate_dispcertificatetype'", TextView.class);
        target.certificate_certificatename = Utils.findRequiredViewAsType(source, R.id.certificate_certificatename, "field 'certificate_certificatename'", TextView.class);
        target.certificate_certificatecode = Utils.findRequiredViewAsType(source, R.id.certificate_certificatecode, "field 'certificate_certificatecode'", TextView.class);
        target.certificate_useday = Utils.findRequiredViewAsType(source, R.id.certificate_useday, "field 'certificate_useday'", TextView.class);
        target.certificate_returnday = Utils.findRequiredViewAsType(source, R.id.certificate_returnday, "field 'certificate_returnday'", TextView.class);
        target.certificate_usertelephone = Utils.findRequiredViewAsType(source, R.id.certificate_usertelephone, "field 'certificate_usertelephone'", TextView.class);
        target.certificate_managername = Utils.findRequiredViewAsType(source, R.id.certificate_managername, "field 'certificate_managername'", TextView.class);
        target.certificate_username = Utils.findRequiredViewAsType(source, R.id.certificate_username, "field 'certificate_username'", TextView.class);
        target.certificate_description = Utils.findRequiredViewAsType(source, R.id.certificate_description, "field 'certificate_description'", TextView.class);
        // The attachment list is an AttachmentListView, the ListView that the fragment passes to
        // setListViewAdapaterAndEvent.
        target.lvAttachment = Utils.findRequiredViewAsType(source, R.id.lv_attachment, "field 'lvAttachment'", AttachmentListView.class);
        target.llAttachment = Utils.findRequiredViewAsType(source, R.id.ll_attachment, "field 'llAttachment'", LinearLayout.class);
        target.certificate_reasion = Utils.findRequiredViewAsType(source, R.id.certificate_reasion, "field 'certificate_reasion'", TextView.class);
        // The field office_time is filled from the view with id office_consume_time.
        target.office_time = Utils.findRequiredViewAsType(source, R.id.office_consume_time, "field 'office_time'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing every field lets the fragment detect a destroyed view, for example the
        // lvAttachment null check in the download callback.
        target.tvApprovalOpinion = null;
        target.llApprovalOpinion = null;
        target.tvDocno = null;
        target.certificate_dispdeptcode = null;
        target.certificate_dispcertificatetype = null;
        target.certificate_certificatename = null;
        target.certificate_certificatecode = null;
        target.certificate_useday = null;
        target.certificate_returnday = null;
        target.certificate_usertelephone = null;
        target.certificate_managername = null;
        target.certificate_username = null;
        target.certificate_description = null;
        target.lvAttachment = null;
        target.llAttachment = null;
        target.certificate_reasion = null;
        target.office_time = null;

        // Dropping the reference makes any later unbind fail the null check above.
        this.target = null;
    }
}

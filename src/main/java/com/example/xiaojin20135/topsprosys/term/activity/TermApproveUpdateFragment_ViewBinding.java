/*
 * Binds the edit-form fragment's views by id and later releases them. The constructor looks up
 * each required view in the inflated layout and assigns it straight into the fragment's fields, so
 * those fields must be visible from this class. unbind nulls each of those fields and then its own
 * target reference, so it works once per binding; a repeat call throws IllegalStateException.
 */
package com.example.xiaojin20135.topsprosys.term.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

/**
 * T is generic so the same binder serves TermApproveUpdateFragment and any subclass of it.
 */
public class TermApproveUpdateFragment_ViewBinding <T extends TermApproveUpdateFragment> implements Unbinder {
    /**
     * target is non-null from construction until unbind, and its null state marks the binding as
     * spent.
     */
    protected T target;

    public TermApproveUpdateFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different type. The quoted text names the field in that error message.
        target.tvTermZnName = Utils.findRequiredViewAsType(source, R.id.tv_term_zn_name, "field 'tvTermZnName'", TextView.class);
        target.etTermZnName = Utils.findRequiredViewAsType(source, R.id.et_term_zn_name, "field 'etTermZnName'", EditText.class);
        target.tvEnName = Utils.findRequiredViewAsType(source, R.id.tv_en_name, "field 'tvEnName'", TextView.class);
        target.etEnName = Utils.findRequiredViewAsType(source, R.id.et_en_name, "field 'etEnName'", EditText.class);
        target.tvEnShortName = Utils.findRequiredViewAsType(source, R.id.tv_en_short_name, "field 'tvEnShortName'", TextView.class);
        target.etEnShortName = Utils.findRequiredViewAsType(source, R.id.et_en_short_name, "field 'etEnShortName'", EditText.class);
        target.tvTermInit = Utils.findRequiredViewAsType(source, R.id.tv_term_init, "field 'tvTermInit'", TextView.class);
        target.etTermInit = Utils.findRequiredViewAsType(source, R.id.et_term_init, "field 'etTermInit'", EditText.class);
        target.tvTermType = Utils.findRequiredViewAsType(source, R.id.tv_term_type, "field 'tvTermType'", TextView.class);
        // The field name spinDocType differs from the id spin_term_type, and the description
        // string follows the field name.
        target.spinDocType = Utils.findRequiredViewAsType(source, R.id.spin_term_type, "field 'spinDocType'", Spinner.class);
        target.tvTermRemark = Utils.findRequiredViewAsType(source, R.id.tv_term_remark, "field 'tvTermRemark'", TextView.class);
        target.etTermRemark = Utils.findRequiredViewAsType(source, R.id.et_term_remark, "field 'etTermRemark'", EditText.class);
        target.tv_term_sortcode = Utils.findRequiredViewAsType(source, R.id.tv_term_sortcode, "field 'tv_term_sortcode'", TextView.class);
        target.et_term_sortcode = Utils.findRequiredViewAsType(source, R.id.et_term_sortcode, "field 'et_term_sortcode'", EditText.class);
        // These are the seven row containers that setVisibal toggles.
        target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
        target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll2'", LinearLayout.class);
        target.ll3 = Utils.findRequiredViewAsType(source, R.id.ll_3, "field 'll3'", LinearLayout.class);
        target.ll4 = Utils.findRequiredViewAsType(source, R.id.ll_4, "field 'll4'", LinearLayout.class);
        target.ll5 = Utils.findRequiredViewAsType(source, R.id.ll_5, "field 'll5'", LinearLayout.class);
        target.ll6 = Utils.findRequiredViewAsType(source, R.id.ll_6, "field 'll6'", LinearLayout.class);
        target.ll7 = Utils.findRequiredViewAsType(source, R.id.ll_7, "field 'll7'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // This guard rejects a second unbind once target has been cleared below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields drops the fragment's references to the destroyed view hierarchy.
        target.tvTermZnName = null;
        target.etTermZnName = null;
        target.tvEnName = null;
        target.etEnName = null;
        target.tvEnShortName = null;
        target.etEnShortName = null;
        target.tvTermInit = null;
        target.etTermInit = null;
        target.tvTermType = null;
        target.spinDocType = null;
        target.tvTermRemark = null;
        target.etTermRemark = null;
        target.tv_term_sortcode = null;
        target.et_term_sortcode = null;
        target.ll1 = null;
        target.ll2 = null;
        target.ll3 = null;
        target.ll4 = null;
        target.ll5 = null;
        target.ll6 = null;
        target.ll7 = null;

        // target is cleared last, so the guard above trips on any later call.
        this.target = null;
    }
}

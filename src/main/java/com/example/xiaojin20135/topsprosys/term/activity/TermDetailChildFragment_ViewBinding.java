/*
 * Binds the detail fragment's six original-value labels, six after-change labels and six row
 * containers by id, assigning each straight into the fragment's fields. unbind nulls each of those
 * eighteen fields and then its own target, so a binding can be released once; a second call throws
 * IllegalStateException.
 */
package com.example.xiaojin20135.topsprosys.term.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

/**
 * T is generic so one binder serves TermDetailChildFragment and its subclasses.
 */
public class TermDetailChildFragment_ViewBinding <T extends TermDetailChildFragment> implements Unbinder {
    protected T target;

    public TermDetailChildFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the inflated layout or the view is not of
        // the requested class, so fragment_queryfeed_detail must carry all eighteen ids.
        target.tvTermZnName = Utils.findRequiredViewAsType(source, R.id.tv_term_zn_name, "field 'tvTermZnName'", TextView.class);
        target.tvEnName = Utils.findRequiredViewAsType(source, R.id.tv_en_name, "field 'tvEnName'", TextView.class);
        target.tvEnShortName = Utils.findRequiredViewAsType(source, R.id.tv_en_short_name, "field 'tvEnShortName'", TextView.class);
        target.tvTermInit = Utils.findRequiredViewAsType(source, R.id.tv_term_init, "field 'tvTermInit'", TextView.class);
        target.tvTermType = Utils.findRequiredViewAsType(source, R.id.tv_term_type, "field 'tvTermType'", TextView.class);
        target.tvTermRemark = Utils.findRequiredViewAsType(source, R.id.tv_term_remark, "field 'tvTermRemark'", TextView.class);
        // These are the after-change labels, whose ids carry the after_ prefix.
        target.afterTvTermZnName = Utils.findRequiredViewAsType(source, R.id.after_tv_term_zn_name, "field 'afterTvTermZnName'", TextView.class);
        target.afterTvEnName = Utils.findRequiredViewAsType(source, R.id.after_tv_en_name, "field 'afterTvEnName'", TextView.class);
        target.afterTvEnShortName = Utils.findRequiredViewAsType(source, R.id.after_tv_en_short_name, "field 'afterTvEnShortName'", TextView.class);
        target.afterTvTermInit = Utils.findRequiredViewAsType(source, R.id.after_tv_term_init, "field 'afterTvTermInit'", TextView.class);
        target.afterTvTermType = Utils.findRequiredViewAsType(source, R.id.after_tv_term_type, "field 'afterTvTermType'", TextView.class);
        target.afterTvTermRemark = Utils.findRequiredViewAsType(source, R.id.after_tv_term_remark, "field 'afterTvTermRemark'", TextView.class);
        // These are the row containers that feedSubmitback hides or shows.
        target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
        target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll2'", LinearLayout.class);
        target.ll3 = Utils.findRequiredViewAsType(source, R.id.ll_3, "field 'll3'", LinearLayout.class);
        target.ll4 = Utils.findRequiredViewAsType(source, R.id.ll_4, "field 'll4'", LinearLayout.class);
        target.ll5 = Utils.findRequiredViewAsType(source, R.id.ll_5, "field 'll5'", LinearLayout.class);
        target.ll6 = Utils.findRequiredViewAsType(source, R.id.ll_6, "field 'll6'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTermZnName = null;
        target.tvEnName = null;
        target.tvEnShortName = null;
        target.tvTermInit = null;
        target.tvTermType = null;
        target.tvTermRemark = null;
        target.afterTvTermZnName = null;
        target.afterTvEnName = null;
        target.afterTvEnShortName = null;
        target.afterTvTermInit = null;
        target.afterTvTermType = null;
        target.afterTvTermRemark = null;
        target.ll1 = null;
        target.ll2 = null;
        target.ll3 = null;
        target.ll4 = null;
        target.ll5 = null;
        target.ll6 = null;

        // target is cleared after the fields, so the guard catches any repeat call.
        this.target = null;
    }
}

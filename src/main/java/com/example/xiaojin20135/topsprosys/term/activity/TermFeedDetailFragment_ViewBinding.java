/*
 * Assigns the twelve view fields of TermFeedDetailFragment from its layout by id, and nulls them
 * again on unbind. Each lookup casts to TextView or LinearLayout. Any missing id or wrong view
 * class throws IllegalStateException in the constructor. unbind clears the same twelve fields and
 * then the target, so a second call throws.
 */
package com.example.xiaojin20135.topsprosys.term.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class TermFeedDetailFragment_ViewBinding<T extends TermFeedDetailFragment> implements Unbinder {
  protected T target;

  public TermFeedDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent or its view has a different class. The quoted
    // field name is used only in that error text.
    target.tvTermBack = Utils.findRequiredViewAsType(source, R.id.tv_term_back, "field 'tvTermBack'", TextView.class);
    target.tvTermBackAllpy = Utils.findRequiredViewAsType(source, R.id.tv_term_back_allpy, "field 'tvTermBackAllpy'", TextView.class);
    target.tvTermReason = Utils.findRequiredViewAsType(source, R.id.tv_term_reason, "field 'tvTermReason'", TextView.class);
    target.tvTermBackName = Utils.findRequiredViewAsType(source, R.id.tv_term_back_name, "field 'tvTermBackName'", TextView.class);
    target.tvTermType = Utils.findRequiredViewAsType(source, R.id.tv_term_type, "field 'tvTermType'", TextView.class);
    target.tvTermYwType = Utils.findRequiredViewAsType(source, R.id.tv_term_yw_type, "field 'tvTermYwType'", TextView.class);
    // These two layouts, together with llType below, are the sections the fragment shows or hides
    // per record.
    target.backApplyLl = Utils.findRequiredViewAsType(source, R.id.back_apply_ll, "field 'backApplyLl'", LinearLayout.class);
    target.ll_reason = Utils.findRequiredViewAsType(source, R.id.ll_reason, "field 'll_reason'", LinearLayout.class);
    target.tvTermDate = Utils.findRequiredViewAsType(source, R.id.tv_term_date, "field 'tvTermDate'", TextView.class);
    target.tvTermLatestphase = Utils.findRequiredViewAsType(source, R.id.tv_term_latestphase, "field 'tvTermLatestphase'", TextView.class);
    target.tvTermState = Utils.findRequiredViewAsType(source, R.id.tv_term_state, "field 'tvTermState'", TextView.class);
    target.llType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'llType'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Reached when unbind is called a second time, because the target is nulled at the end of the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTermBack = null;
    target.tvTermBackAllpy = null;
    target.tvTermReason = null;
    target.tvTermBackName = null;
    target.tvTermType = null;
    target.tvTermYwType = null;
    target.backApplyLl = null;
    target.ll_reason = null;
    target.tvTermDate = null;
    target.tvTermLatestphase = null;
    target.tvTermState = null;
    target.llType = null;

    // Releasing the target last makes unbind one-shot.
    this.target = null;
  }
}

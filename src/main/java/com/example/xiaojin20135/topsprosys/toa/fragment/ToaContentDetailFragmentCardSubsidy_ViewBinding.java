/*
 * Puts the eight TextViews of the card subsidy detail layout into a
 * ToaContentDetailFragmentCardSubsidy. The constructor looks each one up in source by id and
 * assigns it to the target field of the same name. unbind sets all eight back to null and forgets
 * the target.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class ToaContentDetailFragmentCardSubsidy_ViewBinding<T extends ToaContentDetailFragmentCardSubsidy> implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  protected T target;

  public ToaContentDetailFragmentCardSubsidy_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup throws if the id is missing from source or its view is not a TextView; the quoted
    // text only names the field in that error.
    target.card_subsidy_zh = Utils.findRequiredViewAsType(source, R.id.card_subsidy_zh, "field 'card_subsidy_zh'", TextView.class);
    target.card_subsidy_ffje = Utils.findRequiredViewAsType(source, R.id.card_subsidy_ffje, "field 'card_subsidy_ffje'", TextView.class);
    target.card_subsidy_ffsj = Utils.findRequiredViewAsType(source, R.id.card_subsidy_ffsj, "field 'card_subsidy_ffsj'", TextView.class);
    target.card_subsidy_bz = Utils.findRequiredViewAsType(source, R.id.card_subsidy_bz, "field 'card_subsidy_bz'", TextView.class);
    target.card_subsidy_czyxm = Utils.findRequiredViewAsType(source, R.id.card_subsidy_czyxm, "field 'card_subsidy_czyxm'", TextView.class);
    target.card_username = Utils.findRequiredViewAsType(source, R.id.card_username, "field 'card_username'", TextView.class);
    target.card_kxlh = Utils.findRequiredViewAsType(source, R.id.card_kxlh, "field 'card_kxlh'", TextView.class);
    target.card_kh = Utils.findRequiredViewAsType(source, R.id.card_kh, "field 'card_kh'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: once the fields are cleared, target is null and this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.card_subsidy_zh = null;
    target.card_subsidy_ffje = null;
    target.card_subsidy_ffsj = null;
    target.card_subsidy_bz = null;
    target.card_subsidy_czyxm = null;
    target.card_username = null;
    target.card_kxlh = null;
    target.card_kh = null;

    this.target = null;
  }
}

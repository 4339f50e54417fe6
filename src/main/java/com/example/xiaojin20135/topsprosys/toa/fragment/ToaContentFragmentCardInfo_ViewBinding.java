/*
 * Butter Knife binding for the card-info fragment: the constructor assigns its ten text views from
 * the inflated layout, and unbind clears them. Every lookup here is optional, so the fragment must
 * tolerate null views for ids that the layout lacks.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class ToaContentFragmentCardInfo_ViewBinding<T extends ToaContentFragmentCardInfo> implements Unbinder {
  protected T target;

  /**
   * target is stored first so that unbind can later clear the same instance's fields.
   */
  public ToaContentFragmentCardInfo_ViewBinding(T target, View source) {
    this.target = target;

    // An id missing from the layout leaves the matching field null rather than throwing, and the
    // string names the field for error messages.
    target.card_mc = Utils.findOptionalViewAsType(source, R.id.card_mc, "field 'card_mc'", TextView.class);
    target.card_xm = Utils.findOptionalViewAsType(source, R.id.card_xm, "field 'card_xm'", TextView.class);
    target.card_dispxb = Utils.findOptionalViewAsType(source, R.id.card_dispxb, "field 'card_dispxb'", TextView.class);
    target.card_zh = Utils.findOptionalViewAsType(source, R.id.card_zh, "field 'card_zh'", TextView.class);
    target.card_kh = Utils.findOptionalViewAsType(source, R.id.card_kh, "field 'card_kh'", TextView.class);
    target.card_lxfs = Utils.findOptionalViewAsType(source, R.id.card_lxfs, "field 'card_lxfs'", TextView.class);
    target.card_zjhm = Utils.findOptionalViewAsType(source, R.id.card_zjhm, "field 'card_zjhm'", TextView.class);
    target.card_kxlh = Utils.findOptionalViewAsType(source, R.id.card_kxlh, "field 'card_kxlh'", TextView.class);
    target.card_csrq = Utils.findOptionalViewAsType(source, R.id.card_csrq, "field 'card_csrq'", TextView.class);
    target.card_jyhzhye = Utils.findOptionalViewAsType(source, R.id.card_jyhzhye, "field 'card_jyhzhye'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, because target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.card_mc = null;
    target.card_xm = null;
    target.card_dispxb = null;
    target.card_zh = null;
    target.card_kh = null;
    target.card_lxfs = null;
    target.card_zjhm = null;
    target.card_kxlh = null;
    target.card_csrq = null;
    target.card_jyhzhye = null;

    // Clearing target releases the fragment and makes this binding single-use.
    this.target = null;
  }
}

/*
 * Puts the eleven TextViews of the card transaction detail layout into a
 * ToaContentDetailFragmentCardTrade. The constructor finds each view by id in source and stores it
 * in the target field of matching name. unbind later sets those eleven fields to null and drops
 * the target. The fragment can use the fields only in between.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class ToaContentDetailFragmentCardTrade_ViewBinding<T extends ToaContentDetailFragmentCardTrade> implements Unbinder {
  /**
   * Set by the constructor; unbind resets it to null, which is how a repeated unbind is detected.
   */
  protected T target;

  public ToaContentDetailFragmentCardTrade_ViewBinding(T target, View source) {
    this.target = target;

    // Throws IllegalStateException if the id is absent or not a TextView; the quoted name is only
    // for that message.
    target.card_trade_zh = Utils.findRequiredViewAsType(source, R.id.card_trade_zh, "field 'card_trade_zh'", TextView.class);
    target.card_trade_ywlx = Utils.findRequiredViewAsType(source, R.id.card_trade_ywlx, "field 'card_trade_ywlx'", TextView.class);
    target.card_trade_jysj = Utils.findRequiredViewAsType(source, R.id.card_trade_jysj, "field 'card_trade_jysj'", TextView.class);
    target.card_trade_jyje = Utils.findRequiredViewAsType(source, R.id.card_trade_jyje, "field 'card_trade_jyje'", TextView.class);
    target.card_trade_jyqzhye = Utils.findRequiredViewAsType(source, R.id.card_trade_jyqzhye, "field 'card_trade_jyqzhye'", TextView.class);
    target.card_trade_jyhzhye = Utils.findRequiredViewAsType(source, R.id.card_trade_jyhzhye, "field 'card_trade_jyhzhye'", TextView.class);
    target.card_trade_jylx = Utils.findRequiredViewAsType(source, R.id.card_trade_jylx, "field 'card_trade_jylx'", TextView.class);
    target.card_trade_zdjmc = Utils.findRequiredViewAsType(source, R.id.card_trade_zdjmc, "field 'card_trade_zdjmc'", TextView.class);
    target.card_trade_czyxm = Utils.findRequiredViewAsType(source, R.id.card_trade_czyxm, "field 'card_trade_czyxm'", TextView.class);
    target.card_trade_kh = Utils.findRequiredViewAsType(source, R.id.card_trade_kh, "field 'card_trade_kh'", TextView.class);
    target.card_trade_jyzt = Utils.findRequiredViewAsType(source, R.id.card_trade_jyzt, "field 'card_trade_jyzt'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.card_trade_zh = null;
    target.card_trade_ywlx = null;
    target.card_trade_jysj = null;
    target.card_trade_jyje = null;
    target.card_trade_jyqzhye = null;
    target.card_trade_jyhzhye = null;
    target.card_trade_jylx = null;
    target.card_trade_zdjmc = null;
    target.card_trade_czyxm = null;
    target.card_trade_kh = null;
    target.card_trade_jyzt = null;

    // Dropping the reference keeps the binding from holding on to the fragment after unbind.
    this.target = null;
  }
}

/*
 * Fills nine view fields of a SettingActivity from its layout and wires the menu_click row to
 * onViewClicked through a debounced listener. The constructor keeps that row in menuClickView so
 * unbind can detach its listener; unbind then nulls the fields and target, after which any further
 * unbind call throws.
 */
package com.example.xiaojin20135.topsprosys.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  /**
   * The only reference to the clicked row, since it is not stored on the activity; unbind needs it
   * to remove the listener.
   */
  private View menuClickView;

  /**
   * Each lookup throws if the id is missing from source or the view has a different type;
   * relAdbookFlush comes from the menu_click_adbook id.
   */
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.ll_about = Utils.findRequiredViewAsType(source, R.id.ll_about, "field 'll_about'", RelativeLayout.class);
    target.ll_change_psw = Utils.findRequiredViewAsType(source, R.id.ll_change_psw, "field 'll_change_psw'", RelativeLayout.class);
    target.ll_clear_warn = Utils.findRequiredViewAsType(source, R.id.ll_clear_warn, "field 'll_clear_warn'", RelativeLayout.class);
    target.ll_help = Utils.findRequiredViewAsType(source, R.id.ll_help, "field 'll_help'", RelativeLayout.class);
    target.relAdbookFlush = Utils.findRequiredViewAsType(source, R.id.menu_click_adbook, "field 'relAdbookFlush'", RelativeLayout.class);
    target.tv_signa_out = Utils.findRequiredViewAsType(source, R.id.tv_signa_out, "field 'tv_signa_out'", TextView.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    target.ll_user_info = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'll_user_info'", RelativeLayout.class);
    target.minePhoneSwitch = Utils.findRequiredViewAsType(source, R.id.mine_phone_switch, "field 'minePhoneSwitch'", Switch.class);
    View view = Utils.findRequiredView(source, R.id.menu_click, "method 'onViewClicked'");
    menuClickView = view;
    // DebouncingOnClickListener drops extra clicks that arrive before the previous click's
    // handling has finished, so rapid taps open DragMenuActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_about = null;
    target.ll_change_psw = null;
    target.ll_clear_warn = null;
    target.ll_help = null;
    target.relAdbookFlush = null;
    target.tv_signa_out = null;
    target.tv_version = null;
    target.ll_user_info = null;
    target.minePhoneSwitch = null;

    // The listener must be removed before menuClickView is cleared, or the row would keep calling
    // into the activity.
    menuClickView.setOnClickListener(null);
    menuClickView = null;

    this.target = null;
  }
}

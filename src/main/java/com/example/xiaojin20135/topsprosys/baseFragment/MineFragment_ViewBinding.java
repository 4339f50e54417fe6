/*
 * Binds MineFragment's profile views to an inflated layout and sends taps on six action views to
 * its onViewClicked. The constructor resolves each id to its view and checks its type. It also
 * keeps the click-wired views so that unbind can remove their listeners later. unbind nulls every
 * field the constructor set, detaches the listeners and clears target, so a second call throws.
 * MineFragment.onCreateView gets this binding through ButterKnife.bind, and its onDestroyView
 * calls unbind.
 */
package com.example.xiaojin20135.topsprosys.baseFragment;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * Fragment being bound; it is null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * These six view fields are kept only so that unbind can clear the listeners set on them.
   */
  private View view2131296525;

  private View view2131296303;

  private View view2131296306;

  private View view2131296305;

  private View view2131296307;

  private View view2131296433;

  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails, naming the quoted field, if the layout lacks the id or the view has a
    // different type.
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.usercode = Utils.findRequiredViewAsType(source, R.id.usercode, "field 'usercode'", TextView.class);
    target.user_phone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'user_phone'", TextView.class);
    target.user_email = Utils.findRequiredViewAsType(source, R.id.user_email, "field 'user_email'", TextView.class);
    target.personnel_dept = Utils.findRequiredViewAsType(source, R.id.personnel_dept, "field 'personnel_dept'", TextView.class);
    target.work_dept = Utils.findRequiredViewAsType(source, R.id.work_dept, "field 'work_dept'", TextView.class);
    target.stafflevel = Utils.findRequiredViewAsType(source, R.id.stafflevel, "field 'stafflevel'", TextView.class);
    target.mineVersion = Utils.findRequiredViewAsType(source, R.id.mine_version, "field 'mineVersion'", TextView.class);
    target.homtop = Utils.findRequiredViewAsType(source, R.id.home_top, "field 'homtop'", CardView.class);
    target.fragmentImg = Utils.findRequiredViewAsType(source, R.id.fragment_img, "field 'fragmentImg'", ImageView.class);
    // The six action views fill no fragment fields; they are bound only for taps, and
    // onViewClicked tells them apart by id.
    view = Utils.findRequiredView(source, R.id.ll_about, "method 'onViewClicked'");
    view2131296525 = view;
    // DebouncingOnClickListener drops further taps until the main thread re-enables it, so a quick
    // double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_change_pwd, "method 'onViewClicked'");
    view2131296303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_clear_catch, "method 'onViewClicked'");
    view2131296306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_about, "method 'onViewClicked'");
    view2131296305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_quite, "method 'onViewClicked'");
    view2131296307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_back_click, "method 'onViewClicked'");
    view2131296433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the listener views would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_version = null;
    target.username = null;
    target.usercode = null;
    target.user_phone = null;
    target.user_email = null;
    target.personnel_dept = null;
    target.work_dept = null;
    target.stafflevel = null;
    target.mineVersion = null;
    target.homtop = null;
    target.fragmentImg = null;

    // Removing the listeners makes the views drop the anonymous listeners that reference target.
    view2131296525.setOnClickListener(null);
    view2131296525 = null;
    view2131296303.setOnClickListener(null);
    view2131296303 = null;
    view2131296306.setOnClickListener(null);
    view2131296306 = null;
    view2131296305.setOnClickListener(null);
    view2131296305 = null;
    view2131296307.setOnClickListener(null);
    view2131296307 = null;
    view2131296433.setOnClickListener(null);
    view2131296433 = null;

    // Clearing target marks this binding as used up for the guard above.
    this.target = null;
  }
}

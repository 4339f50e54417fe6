/*
 * Attaches a PersonDetailActivity's views to its fields and click handlers, and detaches them
 * again. The constructor looks up six required views by id in source and stores them in the
 * target. It then puts click listeners on the mobile row and the email row, and these forward to
 * the target's onViewClicked overloads. The two clickable views are kept in fields so unbind can
 * remove their listeners. unbind clears every reference and then the target, so it works once and
 * a second call throws IllegalStateException.
 */
package com.example.xiaojin20135.topsprosys.addressBook;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class PersonDetailActivity_ViewBinding<T extends PersonDetailActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * released.
   */
  protected T target;

  private View view2131298748;

  private View view2131298746;

  public PersonDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.personName = Utils.findRequiredViewAsType(source, R.id.person_name, "field 'personName'", TextView.class);
    target.personMobile = Utils.findRequiredViewAsType(source, R.id.person_mobile, "field 'personMobile'", TextView.class);
    target.personEmail = Utils.findRequiredViewAsType(source, R.id.person_email, "field 'personEmail'", TextView.class);
    target.personDept = Utils.findRequiredViewAsType(source, R.id.person_dept, "field 'personDept'", TextView.class);
    target.rootRl = Utils.findRequiredViewAsType(source, R.id.root_rl, "field 'rootRl'", RelativeLayout.class);
    target.fragmentImg = Utils.findRequiredViewAsType(source, R.id.fragment_img, "field 'fragmentImg'", ImageView.class);
    // A click here calls the no-argument onViewClicked first and then the overload taking the
    // clicked view, so both run for one tap.
    view = Utils.findRequiredView(source, R.id.person_mobile_click, "method 'onViewClicked' and method 'onViewClicked'");
    view2131298748 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.person_email_ll, "method 'onViewClicked'");
    view2131298746 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.personName = null;
    target.personMobile = null;
    target.personEmail = null;
    target.personDept = null;
    target.rootRl = null;
    target.fragmentImg = null;

    // Listeners are removed before the references are dropped, so the views keep no callback into
    // the released target.
    view2131298748.setOnClickListener(null);
    view2131298748 = null;
    view2131298746.setOnClickListener(null);
    view2131298746 = null;

    this.target = null;
  }
}

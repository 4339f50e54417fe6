/*
 * Binds the views of the pending-approval list screen. The constructor looks up five required
 * views in the source view and stores them in the target's fields. It also sets a click handler on
 * one more view that forwards to the target's onViewClicked. unbind clears those fields and the
 * listener, and it works only once per binding object.
 */
package com.example.xiaojin20135.topsprosys.term.activity;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class MyUnApproveListActivity_ViewBinding<T extends MyUnApproveListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener set here, because the target has no field
   * for this view.
   */
  private View messageCheckApproveView;

  public MyUnApproveListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the given
    // description names the field in the message.
    target.llSearchFather = Utils.findRequiredViewAsType(source, R.id.ll_search_father, "field 'llSearchFather'", LinearLayout.class);
    target.checkboxAll = Utils.findRequiredViewAsType(source, R.id.checkbox_all, "field 'checkboxAll'", CheckBox.class);
    target.multiLl = Utils.findRequiredViewAsType(source, R.id.multi_ll, "field 'multiLl'", CardView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spin_doc_type, "field 'spinner'", Spinner.class);
    target.et_search_info = Utils.findRequiredViewAsType(source, R.id.et_search_info, "field 'et_search_info'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.message_check_approve, "method 'onViewClicked'");
    messageCheckApproveView = view;
    // The debouncing listener filters out a repeat click that comes in quick succession, so
    // onViewClicked is not run twice for one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind stops here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llSearchFather = null;
    target.checkboxAll = null;
    target.multiLl = null;
    target.spinner = null;
    target.et_search_info = null;

    messageCheckApproveView.setOnClickListener(null);
    messageCheckApproveView = null;

    this.target = null;
  }
}

/*
 * Fills the fragment's doc-type spinner and search field from its root view, failing if either
 * view is missing. On unbind it nulls both fields, and the fragment calls unbind from
 * onDestroyView.
 */
package com.example.xiaojin20135.topsprosys.hr.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class HrUnapprovalListFragment_ViewBinding<T extends HrUnapprovalListFragment> implements Unbinder {
  protected T target;

  public HrUnapprovalListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.spinDocType = Utils.findRequiredViewAsType(source, R.id.spin_doc_type, "field 'spinDocType'", Spinner.class);
    target.etSearchInfo = Utils.findRequiredViewAsType(source, R.id.et_searchInfo, "field 'etSearchInfo'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.spinDocType = null;
    target.etSearchInfo = null;

    this.target = null;
  }
}

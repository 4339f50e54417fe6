/*
 * ButterKnife binder that fills the activity's spinDocType and etSearchInfo from the given root
 * view and clears them again on unbind.
 */
package com.example.xiaojin20135.topsprosys.hr.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class HrApproveHistoryListActivity_ViewBinding<T extends HrApproveHistoryListActivity> implements Unbinder {
  protected T target;

  public HrApproveHistoryListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if either view is missing from source or has another type.
    target.spinDocType = Utils.findRequiredViewAsType(source, R.id.spin_doc_type, "field 'spinDocType'", Spinner.class);
    target.etSearchInfo = Utils.findRequiredViewAsType(source, R.id.et_search_info, "field 'etSearchInfo'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind clears the target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.spinDocType = null;
    target.etSearchInfo = null;

    this.target = null;
  }
}

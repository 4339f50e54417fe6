/*
 * ButterKnife-style binder for the dispatch fragment. The constructor resolves nine views by
 * resource ID and writes them into the fragment's package-private fields, which the fragment's
 * listeners and loaders then use. unbind() nulls every one of those fields and forgets the target.
 * A second unbind() call is rejected.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class ToaContentDetailFragmentDispatch_ViewBinding<T extends ToaContentDetailFragmentDispatch> implements Unbinder {
  protected T target;

  public ToaContentDetailFragmentDispatch_ViewBinding(T target, View source) {
    this.target = target;

    // Each view is required: a missing ID or a different view class fails here, and the quoted
    // field name appears in the error.
    target.factoryDispatchTeamname = Utils.findRequiredViewAsType(source, R.id.factory_dispatch_teamname, "field 'factoryDispatchTeamname'", TextView.class);
    target.factoryDispatchTeamnumber = Utils.findRequiredViewAsType(source, R.id.factory_dispatch_teamnumber, "field 'factoryDispatchTeamnumber'", TextView.class);
    target.factoryDispatchTeamleadername = Utils.findRequiredViewAsType(source, R.id.factory_dispatch_teamleadername, "field 'factoryDispatchTeamleadername'", TextView.class);
    target.factoryDispatchTeamline = Utils.findRequiredViewAsType(source, R.id.factory_dispatch_teamline, "field 'factoryDispatchTeamline'", TextView.class);
    target.factoryDispatchProductmanager = Utils.findRequiredViewAsType(source, R.id.factory_dispatch_productmanager, "field 'factoryDispatchProductmanager'", TextView.class);
    target.factoryDispatchWorkdate = Utils.findRequiredViewAsType(source, R.id.factory_dispatch_workdate, "field 'factoryDispatchWorkdate'", EditText.class);
    target.factoryDispatchWorkshift = Utils.findRequiredViewAsType(source, R.id.factory_dispatch_workshift, "field 'factoryDispatchWorkshift'", Spinner.class);
    target.factoryDispatchDescription = Utils.findRequiredViewAsType(source, R.id.factory_dispatch_description, "field 'factoryDispatchDescription'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because this.target is cleared at the end, this check turns a repeated unbind() into an
    // exception instead of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.factoryDispatchTeamname = null;
    target.factoryDispatchTeamnumber = null;
    target.factoryDispatchTeamleadername = null;
    target.factoryDispatchTeamline = null;
    target.factoryDispatchProductmanager = null;
    target.factoryDispatchWorkdate = null;
    target.factoryDispatchWorkshift = null;
    target.factoryDispatchDescription = null;
    target.btnSubmit = null;

    this.target = null;
  }
}

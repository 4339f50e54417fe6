/*
 * Looks up the eight views of the team form layout and assigns them to the @BindView fields of a
 * ToaContentDetailFragmentTeam, then clears them in unbind. If an id is missing or has the wrong
 * type, the constructor throws IllegalStateException. unbind throws on a second call because
 * target is already null.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class ToaContentDetailFragmentTeam_ViewBinding<T extends ToaContentDetailFragmentTeam> implements Unbinder {
  protected T target;

  public ToaContentDetailFragmentTeam_ViewBinding(T target, View source) {
    this.target = target;

    // This is the row that loadContent hides when no existing record is passed in, so the layout
    // must contain it even in create mode.
    target.ll_team_number = Utils.findRequiredViewAsType(source, R.id.ll_team_number, "field 'll_team_number'", LinearLayout.class);
    target.factoryTeamTeamname = Utils.findRequiredViewAsType(source, R.id.factory_team_teamname, "field 'factoryTeamTeamname'", EditText.class);
    target.factoryTeamTeamcode = Utils.findRequiredViewAsType(source, R.id.factory_team_teamcode, "field 'factoryTeamTeamcode'", EditText.class);
    target.factoryTeamTeamnumber = Utils.findRequiredViewAsType(source, R.id.factory_team_teamnumber, "field 'factoryTeamTeamnumber'", TextView.class);
    target.factoryTeamTeamleadername = Utils.findRequiredViewAsType(source, R.id.factory_team_teamleadername, "field 'factoryTeamTeamleadername'", TextView.class);
    target.factoryTeamTeamline = Utils.findRequiredViewAsType(source, R.id.factory_team_teamline, "field 'factoryTeamTeamline'", TextView.class);
    target.factoryTeamDescription = Utils.findRequiredViewAsType(source, R.id.factory_team_description, "field 'factoryTeamDescription'", TextView.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the null check above instead of nulling
    // the fields twice.
    this.target = null;

    target.ll_team_number = null;
    target.factoryTeamTeamname = null;
    target.factoryTeamTeamcode = null;
    target.factoryTeamTeamnumber = null;
    target.factoryTeamTeamleadername = null;
    target.factoryTeamTeamline = null;
    target.factoryTeamDescription = null;
    target.btn_submit = null;
  }
}

/*
 * Finds the visit form's section views by ID in the given root view and assigns each one to the
 * matching field of VisitFormActivity; unbind sets every one of them back to null. The views fall
 * into three kinds: containers and section titles, one plain divider view, and the ImageViews for
 * each section. Each lookup gets the field's description so that a missing ID produces an error
 * naming that field. The binding holds its target only until unbind, so it must be unbound exactly
 * once.
 */
package com.example.xiaojin20135.topsprosys.process.visit.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class VisitFormActivity_ViewBinding<T extends VisitFormActivity> implements Unbinder {
  protected T target;

  public VisitFormActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ll_visiting_user_list = Utils.findRequiredViewAsType(source, R.id.ll_visiting_user_list, "field 'll_visiting_user_list'", LinearLayout.class);
    // Every tv_title_ field is cast to LinearLayout, despite the prefix, so the views with these
    // IDs in the layout must be LinearLayouts or the cast fails.
    target.tv_title_visiting_user = Utils.findRequiredViewAsType(source, R.id.tv_title_visiting_user, "field 'tv_title_visiting_user'", LinearLayout.class);
    // line_userr is looked up as a plain View, with no type cast.
    target.line_userr = Utils.findRequiredView(source, R.id.line_userr, "field 'line_userr'");
    target.ll_visiting_user = Utils.findRequiredViewAsType(source, R.id.ll_visiting_user, "field 'll_visiting_user'", LinearLayout.class);
    target.ll_visiting_letterList = Utils.findRequiredViewAsType(source, R.id.ll_visiting_letterList, "field 'll_visiting_letterList'", LinearLayout.class);
    target.tv_title_visiting_aim = Utils.findRequiredViewAsType(source, R.id.tv_title_visiting_aim, "field 'tv_title_visiting_aim'", LinearLayout.class);
    target.ll_visiting_aim = Utils.findRequiredViewAsType(source, R.id.ll_visiting_aim, "field 'll_visiting_aim'", LinearLayout.class);
    target.tv_title_visiting_topic = Utils.findRequiredViewAsType(source, R.id.tv_title_visiting_topic, "field 'tv_title_visiting_topic'", LinearLayout.class);
    target.ll_visiting_topic = Utils.findRequiredViewAsType(source, R.id.ll_visiting_topic, "field 'll_visiting_topic'", LinearLayout.class);
    target.tv_title_visiting_grade = Utils.findRequiredViewAsType(source, R.id.tv_title_visiting_grade, "field 'tv_title_visiting_grade'", LinearLayout.class);
    target.ll_visiting_grade = Utils.findRequiredViewAsType(source, R.id.ll_visiting_grade, "field 'll_visiting_grade'", LinearLayout.class);
    target.tv_title_visiting_time = Utils.findRequiredViewAsType(source, R.id.tv_title_visiting_time, "field 'tv_title_visiting_time'", LinearLayout.class);
    target.ll_visiting_time = Utils.findRequiredViewAsType(source, R.id.ll_visiting_time, "field 'll_visiting_time'", LinearLayout.class);
    target.tv_title_visiting_form = Utils.findRequiredViewAsType(source, R.id.tv_title_visiting_form, "field 'tv_title_visiting_form'", LinearLayout.class);
    target.ll_visiting_form = Utils.findRequiredViewAsType(source, R.id.ll_visiting_form, "field 'll_visiting_form'", LinearLayout.class);
    target.tv_title_visiting_other = Utils.findRequiredViewAsType(source, R.id.tv_title_visiting_other, "field 'tv_title_visiting_other'", LinearLayout.class);
    target.ll_visiting_other = Utils.findRequiredViewAsType(source, R.id.ll_visiting_other, "field 'll_visiting_other'", LinearLayout.class);
    // The six iv_visiting_ fields are the only ImageView bindings; the other views are bound as
    // LinearLayouts or as a plain View.
    target.iv_visiting_user = Utils.findRequiredViewAsType(source, R.id.iv_visiting_user, "field 'iv_visiting_user'", ImageView.class);
    target.iv_visiting_aim = Utils.findRequiredViewAsType(source, R.id.iv_visiting_aim, "field 'iv_visiting_aim'", ImageView.class);
    target.iv_visiting_topic = Utils.findRequiredViewAsType(source, R.id.iv_visiting_topic, "field 'iv_visiting_topic'", ImageView.class);
    target.iv_visiting_grade = Utils.findRequiredViewAsType(source, R.id.iv_visiting_grade, "field 'iv_visiting_grade'", ImageView.class);
    target.iv_visiting_form = Utils.findRequiredViewAsType(source, R.id.iv_visiting_form, "field 'iv_visiting_form'", ImageView.class);
    target.iv_visiting_other = Utils.findRequiredViewAsType(source, R.id.iv_visiting_other, "field 'iv_visiting_other'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is set to null at the end of unbind, so unbinding twice throws here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_visiting_user_list = null;
    target.tv_title_visiting_user = null;
    target.line_userr = null;
    target.ll_visiting_user = null;
    target.ll_visiting_letterList = null;
    target.tv_title_visiting_aim = null;
    target.ll_visiting_aim = null;
    target.tv_title_visiting_topic = null;
    target.ll_visiting_topic = null;
    target.tv_title_visiting_grade = null;
    target.ll_visiting_grade = null;
    target.tv_title_visiting_time = null;
    target.ll_visiting_time = null;
    target.tv_title_visiting_form = null;
    target.ll_visiting_form = null;
    target.tv_title_visiting_other = null;
    target.ll_visiting_other = null;
    target.iv_visiting_user = null;
    target.iv_visiting_aim = null;
    target.iv_visiting_topic = null;
    target.iv_visiting_grade = null;
    target.iv_visiting_form = null;
    target.iv_visiting_other = null;

    // Dropping the target releases the activity once its views have been cleared.
    this.target = null;
  }
}

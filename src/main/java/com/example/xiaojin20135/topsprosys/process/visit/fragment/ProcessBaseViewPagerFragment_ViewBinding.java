/*
 * Copies views out of an inflated layout into fields of a ProcessBaseViewPagerFragment and later
 * releases them, using ButterKnife's Unbinder contract. The constructor looks up each view by
 * resource id under the given source view and assigns it to the matching field on the target.
 * unbind() sets every one of those fields back to null and forgets the target, so it must follow
 * construction and can succeed once only. The fields cover applicant and client details, visit
 * times and state, plus six expandable visit sections, each with a title row, a content container
 * and an image.
 */
package com.example.xiaojin20135.topsprosys.process.visit.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class ProcessBaseViewPagerFragment_ViewBinding<T extends ProcessBaseViewPagerFragment> implements Unbinder {
	/**
	 * Non-null from construction until unbind(); the null value is what marks the bindings as
	 * cleared.
	 */
	protected T target;

	/**
	 * source is the root that every id is searched under. ButterKnife's required lookups throw if
	 * an id is absent or the view has the wrong type, and the quoted field name is used in that
	 * error message.
	 */
	public ProcessBaseViewPagerFragment_ViewBinding(T target, View source) {
		this.target = target;

		target.tv_dispapplyuserid = Utils.findRequiredViewAsType(source, R.id.tv_dispapplyuserid, "field 'tv_dispapplyuserid'", TextView.class);
		target.tv_dispapplydeptid = Utils.findRequiredViewAsType(source, R.id.tv_dispapplydeptid, "field 'tv_dispapplydeptid'", TextView.class);
		target.tv_applytime = Utils.findRequiredViewAsType(source, R.id.tv_applytime, "field 'tv_applytime'", TextView.class);
		target.tv_applymobile = Utils.findRequiredViewAsType(source, R.id.tv_applymobile, "field 'tv_applymobile'", TextView.class);
		target.tv_dispclientids = Utils.findRequiredViewAsType(source, R.id.tv_dispclientids, "field 'tv_dispclientids'", TextView.class);
		// Bound as a LinearLayout container, not a TextView, unlike the neighbouring tv_ fields.
		target.ll_clientName = Utils.findRequiredViewAsType(source, R.id.ll_clientName, "field 'll_clientName'", LinearLayout.class);
		// The field is camel-cased but the layout id is all lower case, so renaming one does not
		// rename the other.
		target.tv_clientCategory = Utils.findRequiredViewAsType(source, R.id.tv_clientcategory, "field 'tv_clientCategory'", TextView.class);
		target.tv_clienttype = Utils.findRequiredViewAsType(source, R.id.tv_clienttype, "field 'tv_clienttype'", TextView.class);
		target.tv_dispclientgrade = Utils.findRequiredViewAsType(source, R.id.tv_dispclientgrade, "field 'tv_dispclientgrade'", TextView.class);
		target.tv_dispvisitpurpose = Utils.findRequiredViewAsType(source, R.id.tv_dispvisitpurpose, "field 'tv_dispvisitpurpose'", TextView.class);
		target.tv_about_user = Utils.findRequiredViewAsType(source, R.id.tv_about_user, "field 'tv_about_user'", TextView.class);
		target.tv_topic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tv_topic'", TextView.class);
		target.tv_dispstate = Utils.findRequiredViewAsType(source, R.id.tv_dispstate, "field 'tv_dispstate'", TextView.class);
		target.tv_visit_time = Utils.findRequiredViewAsType(source, R.id.tv_visit_time, "field 'tv_visit_time'", TextView.class);
		target.tv_visit_leave_time = Utils.findRequiredViewAsType(source, R.id.tv_visit_leave_time, "field 'tv_visit_leave_time'", TextView.class);
		target.tv_dispclientcount = Utils.findRequiredViewAsType(source, R.id.tv_dispclientcount, "field 'tv_dispclientcount'", TextView.class);
		target.ll_clientCount = Utils.findRequiredViewAsType(source, R.id.ll_clientCount, "field 'll_clientCount'", LinearLayout.class);
		target.ll_visiting_user_list = Utils.findRequiredViewAsType(source, R.id.ll_visiting_user_list, "field 'll_visiting_user_list'", LinearLayout.class);
		// Although prefixed tv_, this title and the other tv_title_visiting_* views below are
		// looked up as LinearLayout, so the fragment fields must be typed to accept a
		// LinearLayout.
		target.tv_title_visiting_user = Utils.findRequiredViewAsType(source, R.id.tv_title_visiting_user, "field 'tv_title_visiting_user'", LinearLayout.class);
		// findRequiredView does no cast, so line_userr is held as a plain View.
		target.line_userr = Utils.findRequiredView(source, R.id.line_userr, "field 'line_userr'");
		target.ll_visiting_user = Utils.findRequiredViewAsType(source, R.id.ll_visiting_user, "field 'll_visiting_user'", LinearLayout.class);
		target.ll_visiting_letterList = Utils.findRequiredViewAsType(source, R.id.ll_visiting_letterList, "field 'll_visiting_letterList'", LinearLayout.class);
		// The aim, topic, grade, time, form and other sections follow one pattern: a title
		// LinearLayout followed by its ll_ content LinearLayout.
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
		// One ImageView for each of the six sections (user, aim, topic, grade, form, other); there
		// is none for time.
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
		// A second unbind(), or one after the target was already cleared, fails here before any
		// field is touched.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Nulling the fields drops the fragment's references to the old view tree. Any code that
		// reads these fields after unbind() gets null.
		target.tv_dispapplyuserid = null;
		target.tv_dispapplydeptid = null;
		target.tv_applytime = null;
		target.tv_applymobile = null;
		target.tv_dispclientids = null;
		target.ll_clientName = null;
		target.tv_clientCategory = null;
		target.tv_clienttype = null;
		target.tv_dispclientgrade = null;
		target.tv_dispvisitpurpose = null;
		target.tv_about_user = null;
		target.tv_topic = null;
		target.tv_dispstate = null;
		target.tv_visit_time = null;
		target.tv_visit_leave_time = null;
		target.tv_dispclientcount = null;
		target.ll_clientCount = null;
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

		// Cleared last, after every field is nulled, so a later unbind() call takes the exception
		// path above.
		this.target = null;
	}
}

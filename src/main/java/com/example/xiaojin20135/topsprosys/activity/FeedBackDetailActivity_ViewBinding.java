/*
 * Binds and clears FeedBackDetailActivity's view fields through ButterKnife. The constructor looks
 * up each view in source by its id and casts it to the field's type. unbind sets those fields back
 * to null and drops the target, after which the activity's view fields are null.
 */
package com.example.xiaojin20135.topsprosys.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentListView;

public class FeedBackDetailActivity_ViewBinding<T extends FeedBackDetailActivity> implements Unbinder {
  protected T target;

  public FeedBackDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view id is absent from the layout or has another type,
    // so a layout change that removes one of these ids fails as soon as the activity binds.
    target.feedDetailPerson = Utils.findRequiredViewAsType(source, R.id.feed_detail_person, "field 'feedDetailPerson'", TextView.class);
    target.feedDetailDate = Utils.findRequiredViewAsType(source, R.id.feed_detail_date, "field 'feedDetailDate'", TextView.class);
    target.tvHanderName = Utils.findRequiredViewAsType(source, R.id.tv_hander_name, "field 'tvHanderName'", TextView.class);
    target.feedDetailContent = Utils.findRequiredViewAsType(source, R.id.feed_detail_content, "field 'feedDetailContent'", TextView.class);
    target.feedDetailState = Utils.findRequiredViewAsType(source, R.id.feed_detail_state, "field 'feedDetailState'", TextView.class);
    target.feedDetailAnswer = Utils.findRequiredViewAsType(source, R.id.feed_detail_answer, "field 'feedDetailAnswer'", TextView.class);
    target.lv_attachment = Utils.findRequiredViewAsType(source, R.id.lv_attachment, "field 'lv_attachment'", AttachmentListView.class);
    target.ll_attachment = Utils.findRequiredViewAsType(source, R.id.ll_attachment, "field 'll_attachment'", LinearLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.feedDetailPerson = null;
    target.feedDetailDate = null;
    target.tvHanderName = null;
    target.feedDetailContent = null;
    target.feedDetailState = null;
    target.feedDetailAnswer = null;
    target.lv_attachment = null;
    target.ll_attachment = null;
    target.ll_content = null;

    this.target = null;
  }
}

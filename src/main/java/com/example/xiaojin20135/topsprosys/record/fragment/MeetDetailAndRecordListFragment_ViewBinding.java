/*
 * Connects MeetDetailAndRecordListFragment's fields to views in source, found by id, and routes
 * clicks on six views to the target's onClick through debouncing listeners. unbind reverses all of
 * this: it nulls every field, detaches the six listeners and drops the target, and a second unbind
 * throws. The fields set here and the ids bound to onClick must match the target class and its
 * layout.
 */
package com.example.xiaojin20135.topsprosys.record.fragment;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentListView;

import net.cachapa.expandablelayout.ExpandableLayout;

public class MeetDetailAndRecordListFragment_ViewBinding<T extends MeetDetailAndRecordListFragment> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; a null value means the bindings are
   * already cleared.
   */
  protected T target;
    /**
     * The six clickable views, kept only so that unbind can detach their listeners.
     */
    private View meetTaskClickView, meetInfoClickView, meetAttachClickView, meetContentClickView, meetSoundClickView, meetPersonClickView;

  public MeetDetailAndRecordListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type fails here with an exception that names the field.
    target.recyclerSoundList = Utils.findRequiredViewAsType(source, R.id.record_sound_list, "field 'recyclerSoundList'", RecyclerView.class);
    target.recordSoundLl = Utils.findRequiredViewAsType(source, R.id.record_sound_ll, "field 'recordSoundLl'", LinearLayout.class);
    target.lv_attachment = Utils.findRequiredViewAsType(source, R.id.lv_attachment, "field 'lv_attachment'", AttachmentListView.class);
    target.recyclerViewTask = Utils.findRequiredViewAsType(source, R.id.meet_task_recycle, "field 'recyclerViewTask'", RecyclerView.class);
      // One lookup serves both the field and the click handler; the description names both for the
      // error message.
      View view = Utils.findRequiredView(source, R.id.meet_task_click, "field 'liTsk' and method 'onClick'");
      target.liTsk = Utils.castView(view, R.id.meet_task_click, "field 'liTsk'", LinearLayout.class);
      meetTaskClickView = view;
      // The debouncing listener ignores repeat clicks that arrive before it re-enables itself on
      // the main thread.
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              // Every clickable view calls the same onClick, so the target has to tell them apart
              // by the id of p0.
              target.onClick(p0);
          }
      });
      // The local view is reused for each clickable lookup; the member keeps each one for unbind.
      view = Utils.findRequiredView(source, R.id.meet_info_ll_click, "field 'reMeetInfo' and method 'onClick'");
      target.reMeetInfo = Utils.castView(view, R.id.meet_info_ll_click, "field 'reMeetInfo'", RelativeLayout.class);
      meetInfoClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onClick(p0);
          }
      });
      // Same pattern as above: bound as a field, stored for unbind and wired to onClick.
      view = Utils.findRequiredView(source, R.id.meet_attach_ll, "field 'liAttachement' and method 'onClick'");
      target.liAttachement = Utils.castView(view, R.id.meet_attach_ll, "field 'liAttachement'", LinearLayout.class);
      meetAttachClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onClick(p0);
          }
      });
    // The remaining field bindings are plain lookups with no click handling.
    target.meetInfoArrow = Utils.findRequiredViewAsType(source, R.id.meet_info_arrow, "field 'meetInfoArrow'", ImageView.class);
    target.meetContentArrow = Utils.findRequiredViewAsType(source, R.id.meet_content_arrow, "field 'meetContentArrow'", ImageView.class);
    target.meetDetailName = Utils.findRequiredViewAsType(source, R.id.meet_detail_name, "field 'meetDetailName'", TextView.class);
    target.meetDetailType = Utils.findRequiredViewAsType(source, R.id.meet_detail_type, "field 'meetDetailType'", TextView.class);
    target.meetPersonMore = Utils.findRequiredViewAsType(source, R.id.meet_person_more_click, "field 'meetPersonMore'", TextView.class);
    target.meetDetailStartTime = Utils.findRequiredViewAsType(source, R.id.meet_detail_start_time, "field 'meetDetailStartTime'", TextView.class);
    target.meetDetailEndTime = Utils.findRequiredViewAsType(source, R.id.meet_detail_end_time, "field 'meetDetailEndTime'", TextView.class);
    target.rl_meet_detail_tag = Utils.findRequiredViewAsType(source, R.id.rl_meet_detail_tag, "field 'rl_meet_detail_tag'", RelativeLayout.class);
    target.meetDetailTag = Utils.findRequiredViewAsType(source, R.id.meet_detail_tag, "field 'meetDetailTag'", TextView.class);
    target.meetDetailRoom = Utils.findRequiredViewAsType(source, R.id.meet_detail_room, "field 'meetDetailRoom'", TextView.class);
    target.meetDetailIsLine = Utils.findRequiredViewAsType(source, R.id.meet_detail_isLine, "field 'meetDetailIsLine'", TextView.class);
    target.meetDetailPlace = Utils.findRequiredViewAsType(source, R.id.meet_detail_place, "field 'meetDetailPlace'", TextView.class);
    target.rl_meet_detail_isLine = Utils.findRequiredViewAsType(source, R.id.rl_meet_detail_isLine, "field 'rl_meet_detail_isLine'", RelativeLayout.class);
    target.rl_meet_detail_room = Utils.findRequiredViewAsType(source, R.id.rl_meet_detail_room, "field 'rl_meet_detail_room'", RelativeLayout.class);
    target.rl_meet_detail_video_number = Utils.findRequiredViewAsType(source, R.id.rl_meet_detail_video_number, "field 'rl_meet_detail_video_number'", LinearLayout.class);
    target.meetDetailVideoNumber = Utils.findRequiredViewAsType(source, R.id.meet_detail_video_number, "field 'meetDetailVideoNumber'", TextView.class);
    target.meetDetailCreatePerson = Utils.findRequiredViewAsType(source, R.id.meet_detail_create_person, "field 'meetDetailCreatePerson'", TextView.class);
    target.meetDetailCreateGroup = Utils.findRequiredViewAsType(source, R.id.meet_detail_create_group, "field 'meetDetailCreateGroup'", TextView.class);
    target.meetRecycle = Utils.findRequiredViewAsType(source, R.id.meet_content_recycle, "field 'meetRecycle'", RecyclerView.class);
    target.meetPersonRecycle = Utils.findRequiredViewAsType(source, R.id.meet_person_recycle, "field 'meetPersonRecycle'", RecyclerView.class);
    target.meetInfoExpand = Utils.findRequiredViewAsType(source, R.id.meet_info_expand, "field 'meetInfoExpand'", ExpandableLayout.class);
    // meetContentExpand is bound to the id meet_content_ll.
    target.meetContentExpand = Utils.findRequiredViewAsType(source, R.id.meet_content_ll, "field 'meetContentExpand'", ExpandableLayout.class);
    target.meetSoundExpand = Utils.findRequiredViewAsType(source, R.id.meet_sound_expand, "field 'meetSoundExpand'", ExpandableLayout.class);
    target.meetAttachExpand = Utils.findRequiredViewAsType(source, R.id.meet_attach_expand, "field 'meetAttachExpand'", ExpandableLayout.class);
    target.meetSoundArrow = Utils.findRequiredViewAsType(source, R.id.meet_sound_arrow, "field 'meetSoundArrow'", ImageView.class);
    target.meetAttachArrow = Utils.findRequiredViewAsType(source, R.id.meet_attach_arrow, "field 'meetAttachArrow'", ImageView.class);
    target.meetPersonArrow = Utils.findRequiredViewAsType(source, R.id.meet_person_arrow, "field 'meetPersonArrow'", ImageView.class);
    // meetPersonLl and meettaskLl are bound as ExpandableLayout.
    target.meetPersonLl = Utils.findRequiredViewAsType(source, R.id.meet_person_ll, "field 'meetPersonLl'", ExpandableLayout.class);
    target.meettaskLl = Utils.findRequiredViewAsType(source, R.id.meet_task_ll, "field 'meettaskLl'", ExpandableLayout.class);
    target.meetTaskArrow = Utils.findRequiredViewAsType(source, R.id.meet_task_arrow, "field 'meetTaskArrow'", ImageView.class);
    target.meetEmpty = Utils.findRequiredViewAsType(source, R.id.meet_empty, "field 'meetEmpty'", LinearLayout.class);
    target.meetRecordVisible = Utils.findRequiredViewAsType(source, R.id.meet_record_visible, "field 'meetRecordVisible'", CardView.class);
    target.meetAttachVisible = Utils.findRequiredViewAsType(source, R.id.meet_attach_visible, "field 'meetAttachVisible'", CardView.class);
    target.ll_meet_detail_content = Utils.findRequiredViewAsType(source, R.id.ll_meet_detail_content, "field 'll_meet_detail_content'", LinearLayout.class);
    target.ll_meet_detail_place = Utils.findRequiredViewAsType(source, R.id.ll_meet_detail_place, "field 'll_meet_detail_place'", LinearLayout.class);
    target.meet_detail_content = Utils.findRequiredViewAsType(source, R.id.meet_detail_content, "field 'meet_detail_content'", TextView.class);
    // Bound as a plain View, with no type check.
    target.meet_detail_content_line = Utils.findRequiredView(source, R.id.meet_detail_content_line, "field 'meet_detail_content_line'");
    target.meetContentCard = Utils.findRequiredViewAsType(source, R.id.meet_content_card, "field 'meetContentCard'", CardView.class);
    target.meetTaskCard = Utils.findRequiredViewAsType(source, R.id.meet_task_card, "field 'meetTaskCard'", CardView.class);
      // The next three views have no field in the target; they are looked up only to attach
      // onClick and are kept in members for unbind.
      view = Utils.findRequiredView(source, R.id.meet_content_click, "method 'onClick'");
      meetContentClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onClick(p0);
          }
      });
      view = Utils.findRequiredView(source, R.id.meet_sound_ll, "method 'onClick'");
      meetSoundClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onClick(p0);
          }
      });
      view = Utils.findRequiredView(source, R.id.meet_person_click, "method 'onClick'");
      meetPersonClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onClick(p0);
          }
      });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled so that the target no longer holds views after teardown.
    target.recyclerSoundList = null;
    target.recordSoundLl = null;
    target.lv_attachment = null;
      target.recyclerViewTask = null;
    target.liTsk = null;
    target.reMeetInfo = null;
    target.liAttachement = null;
    target.meetInfoArrow = null;
    target.meetContentArrow = null;
    target.meetDetailName = null;
    target.meetDetailType = null;
    target.meetPersonMore = null;
    target.meetDetailStartTime = null;
    target.meetDetailEndTime = null;
    target.rl_meet_detail_tag = null;
    target.meetDetailTag = null;
    target.meetDetailRoom = null;
    target.meetDetailIsLine = null;
    target.meetDetailPlace = null;
    target.rl_meet_detail_isLine = null;
    target.rl_meet_detail_room = null;
    target.rl_meet_detail_video_number = null;
    target.meetDetailVideoNumber = null;
    target.meetDetailCreatePerson = null;
    target.meetDetailCreateGroup = null;
    target.meetRecycle = null;
    target.meetPersonRecycle = null;
    target.meetInfoExpand = null;
    target.meetContentExpand = null;
    target.meetSoundExpand = null;
    target.meetAttachExpand = null;
    target.meetSoundArrow = null;
    target.meetAttachArrow = null;
    target.meetPersonArrow = null;
    target.meetPersonLl = null;
    target.meettaskLl = null;
    target.meetTaskArrow = null;
    target.meetEmpty = null;
    target.meetRecordVisible = null;
    target.meetAttachVisible = null;
    target.ll_meet_detail_content = null;
    target.ll_meet_detail_place = null;
    target.meet_detail_content = null;
    target.meet_detail_content_line = null;
    target.meetContentCard = null;
    target.meetTaskCard = null;

      // Each stored view drops its listener, which also drops that listener's reference to the
      // target.
      meetTaskClickView.setOnClickListener(null);
      meetTaskClickView = null;
      meetInfoClickView.setOnClickListener(null);
      meetInfoClickView = null;
      meetAttachClickView.setOnClickListener(null);
      meetAttachClickView = null;
      meetContentClickView.setOnClickListener(null);
      meetContentClickView = null;
      meetSoundClickView.setOnClickListener(null);
      meetSoundClickView = null;
      meetPersonClickView.setOnClickListener(null);
      meetPersonClickView = null;

    // Cleared last; any later unbind hits the check at the top and throws.
    this.target = null;
  }
}

/*
 * Wires a ToaContentRecycleFragment to the views found under a source view: the constructor looks
 * up each required view by id, stores it in the target's field, and attaches debounced click
 * listeners that forward three views to target.onViewClicked. unbind undoes this by clearing the
 * fields and detaching the listeners, so it may run only once after construction.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class ToaContentRecycleFragment_ViewBinding<T extends ToaContentRecycleFragment> implements Unbinder {
  protected T target;

  /**
   * These three views are kept only so that unbind can remove their click listeners later.
   */
  private View messageQuestionClickView;

  private View messageCheckCancleView;

  private View messageCheckOkView;

  public ToaContentRecycleFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field in its message, when
    // the id is absent or the view has another type, so the layout must contain every one of these
    // ids.
    target.ll_card_subsidy = Utils.findRequiredViewAsType(source, R.id.ll_card_subsidy, "field 'll_card_subsidy'", LinearLayout.class);
    target.daily_subsidy = Utils.findRequiredViewAsType(source, R.id.daily_subsidy, "field 'daily_subsidy'", LinearLayout.class);
    target.eat_subsidy = Utils.findRequiredViewAsType(source, R.id.eat_subsidy, "field 'eat_subsidy'", LinearLayout.class);
    target.card_money = Utils.findRequiredViewAsType(source, R.id.card_money, "field 'card_money'", TextView.class);
    target.card_morning_money = Utils.findRequiredViewAsType(source, R.id.card_morning_money, "field 'card_morning_money'", TextView.class);
    View view;
    // This view is both a field and a click source, so it is found once, cast for the field and
    // kept for the listener.
    view = Utils.findRequiredView(source, R.id.message_question_click, "field 'message_question_click' and method 'onViewClicked'");
    target.message_question_click = Utils.castView(view, R.id.message_question_click, "field 'message_question_click'", ImageView.class);
    messageQuestionClickView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.plan_search_view = Utils.findRequiredViewAsType(source, R.id.plan_search_view, "field 'plan_search_view'", SearchView.class);
    target.search_tv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'search_tv'", TextView.class);
    target.search_show = Utils.findRequiredViewAsType(source, R.id.search_show, "field 'search_show'", LinearLayout.class);
    target.message_ll = Utils.findRequiredViewAsType(source, R.id.message_ll, "field 'message_ll'", LinearLayout.class);
    target.searchAll = Utils.findRequiredViewAsType(source, R.id.search_all, "field 'searchAll'", RadioButton.class);
    target.searchYd = Utils.findRequiredViewAsType(source, R.id.search_yd, "field 'searchYd'", RadioButton.class);
    target.searchWd = Utils.findRequiredViewAsType(source, R.id.search_wd, "field 'searchWd'", RadioButton.class);
    target.searchPaixu = Utils.findRequiredViewAsType(source, R.id.search_paixu, "field 'searchPaixu'", RadioGroup.class);
    target.searchPaixuRl = Utils.findRequiredViewAsType(source, R.id.search_paixu_rl, "field 'searchPaixuRl'", RelativeLayout.class);
    target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", SwipeMenuRecyclerView.class);
    target.baseSwipeRefreshLay = Utils.findRequiredViewAsType(source, R.id.base_swipe_refresh_lay, "field 'baseSwipeRefreshLay'", SwipeRefreshLayout.class);
    target.multiLl = Utils.findRequiredViewAsType(source, R.id.multi_ll, "field 'multiLl'", LinearLayout.class);
    target.isCheckAll = Utils.findRequiredViewAsType(source, R.id.message_check_all, "field 'isCheckAll'", CheckBox.class);
    // The cancel and ok views get only click listeners; no field of the target holds them.
    view = Utils.findRequiredView(source, R.id.message_check_cancle, "method 'onViewClicked'");
    messageCheckCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_check_ok, "method 'onViewClicked'");
    messageCheckOkView = view;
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
    // A second call to unbind throws, because the last step below clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field releases the target's references to views of a layout that may be
    // discarded.
    target.ll_card_subsidy = null;
    target.daily_subsidy = null;
    target.eat_subsidy = null;
    target.card_money = null;
    target.card_morning_money = null;
    target.message_question_click = null;
    target.plan_search_view = null;
    target.search_tv = null;
    target.search_show = null;
    target.message_ll = null;
    target.searchAll = null;
    target.searchYd = null;
    target.searchWd = null;
    target.searchPaixu = null;
    target.searchPaixuRl = null;
    target.baseRvList = null;
    target.baseSwipeRefreshLay = null;
    target.multiLl = null;
    target.isCheckAll = null;

    // Detaching the listeners matters because each anonymous listener holds the target.
    messageQuestionClickView.setOnClickListener(null);
    messageQuestionClickView = null;
    messageCheckCancleView.setOnClickListener(null);
    messageCheckCancleView = null;
    messageCheckOkView.setOnClickListener(null);
    messageCheckOkView = null;

    this.target = null;
  }
}

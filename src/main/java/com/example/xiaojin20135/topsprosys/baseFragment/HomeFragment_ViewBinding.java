/*
 * Connects HomeFragment's view fields to the views of an inflated layout, and sends taps on
 * homeLuntan, homeStudy and the home_ggmore_RL view to HomeFragment.onViewClicked. The constructor
 * looks up each view by resource id and checks its type. It also keeps the three click-wired views
 * so that unbind can detach their listeners later. unbind nulls every field it set, removes those
 * listeners and clears target, so a second call throws.
 */
package com.example.xiaojin20135.topsprosys.baseFragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.zhpan.bannerview.BannerViewPager;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  /**
   * Fragment that receives the views; it is null after unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * These view fields exist only so that unbind can reach the views that got click listeners and
   * clear them.
   */
  private View view2131296495;

  private View view2131296497;

  private View view2131296473;

  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing from source or the view has another
    // type; the quoted text names the field in that error.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.homeViewpager = Utils.findRequiredViewAsType(source, R.id.home_viewpager, "field 'homeViewpager'", ViewPager.class);
    target.cultureViewpager = Utils.findRequiredViewAsType(source, R.id.culture_viewpager, "field 'cultureViewpager'", ViewPager.class);
    target.homeGgmore = Utils.findRequiredViewAsType(source, R.id.home_ggmore, "field 'homeGgmore'", TextView.class);
    target.ggnumber = Utils.findRequiredViewAsType(source, R.id.home_gg_number, "field 'ggnumber'", TextView.class);
    // The view is first looked up without a type because it both fills homeLuntan and receives a
    // listener; castView then checks the type for the field.
    view = Utils.findRequiredView(source, R.id.home_luntan, "field 'homeLuntan' and method 'onViewClicked'");
    target.homeLuntan = Utils.castView(view, R.id.home_luntan, "field 'homeLuntan'", RelativeLayout.class);
    view2131296495 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // burst of taps reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.home_gg_ll = Utils.findRequiredViewAsType(source, R.id.home_gg_ll, "field 'home_gg_ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.home_study, "field 'homeStudy' and method 'onViewClicked'");
    target.homeStudy = Utils.castView(view, R.id.home_study, "field 'homeStudy'", RelativeLayout.class);
    view2131296497 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.homeForumName = Utils.findRequiredViewAsType(source, R.id.home_forum_name, "field 'homeForumName'", TextView.class);
    target.homeStudyName = Utils.findRequiredViewAsType(source, R.id.home_study_name, "field 'homeStudyName'", TextView.class);
    target.bannerVp = Utils.findRequiredViewAsType(source, R.id.banner_vp, "field 'bannerVp'", BannerViewPager.class);
    target.filpper = Utils.findRequiredViewAsType(source, R.id.filpper, "field 'filpper'", ViewFlipper.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", LinearLayout.class);
    target.indicator1 = Utils.findRequiredViewAsType(source, R.id.culture_indicator, "field 'indicator1'", LinearLayout.class);
    // This view fills no field and is bound only for its click, so HomeFragment.onViewClicked must
    // tell it apart by id.
    view = Utils.findRequiredView(source, R.id.home_ggmore_RL, "method 'onViewClicked'");
    view2131296473 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the listener views below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.banner = null;
    target.homeViewpager = null;
    target.cultureViewpager = null;
    target.homeGgmore = null;
    target.ggnumber = null;
    target.homeLuntan = null;
    target.home_gg_ll = null;
    target.homeStudy = null;
    target.refreshLayout = null;
    target.homeForumName = null;
    target.homeStudyName = null;
    target.bannerVp = null;
    target.filpper = null;
    target.indicator = null;
    target.indicator1 = null;

    // Clearing the listeners makes the views drop the anonymous listeners, each of which
    // references target.
    view2131296495.setOnClickListener(null);
    view2131296495 = null;
    view2131296497.setOnClickListener(null);
    view2131296497 = null;
    view2131296473.setOnClickListener(null);
    view2131296473 = null;

    this.target = null;
  }
}

/*
 * Fills the fourteen view fields of StaffRestaurantHistoryActivity by finding each id in a source
 * view and checking its type, and clears them all again on unbind. The constructor does all the
 * lookups at once, so every view must be in the layout before binding. After unbind, target is
 * null and a second unbind throws.
 */
package com.example.xiaojin20135.topsprosys.restaurant.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class StaffRestaurantHistoryActivity_ViewBinding<T extends StaffRestaurantHistoryActivity> implements Unbinder {
    /**
     * Holds the bound activity until unbind; null means the bindings are already cleared.
     */
    protected T target;

    public StaffRestaurantHistoryActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The field text is used only in the error message when a view is missing or has the wrong
        // type.
        target.ll_header = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'll_header'", LinearLayout.class);
        target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
        target.et_date = Utils.findRequiredViewAsType(source, R.id.et_date, "field 'et_date'", TextView.class);
        target.sp_time = Utils.findRequiredViewAsType(source, R.id.sp_time, "field 'sp_time'", Spinner.class);
        target.ll_morning = Utils.findRequiredViewAsType(source, R.id.ll_morning, "field 'll_morning'", LinearLayout.class);
        target.iv_morning = Utils.findRequiredViewAsType(source, R.id.iv_morning, "field 'iv_morning'", ImageView.class);
        target.tv_morning = Utils.findRequiredViewAsType(source, R.id.tv_morning, "field 'tv_morning'", TextView.class);
        target.ll_noon = Utils.findRequiredViewAsType(source, R.id.ll_noon, "field 'll_noon'", LinearLayout.class);
        target.iv_noon = Utils.findRequiredViewAsType(source, R.id.iv_noon, "field 'iv_noon'", ImageView.class);
        target.tv_noon = Utils.findRequiredViewAsType(source, R.id.tv_noon, "field 'tv_noon'", TextView.class);
        target.ll_night = Utils.findRequiredViewAsType(source, R.id.ll_night, "field 'll_night'", LinearLayout.class);
        target.iv_night = Utils.findRequiredViewAsType(source, R.id.iv_night, "field 'iv_night'", ImageView.class);
        target.tv_night = Utils.findRequiredViewAsType(source, R.id.tv_night, "field 'tv_night'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ll_header = null;
        target.ll_search = null;
        target.listView = null;
        target.et_date = null;
        target.sp_time = null;
        target.ll_morning = null;
        target.iv_morning = null;
        target.tv_morning = null;
        target.ll_noon = null;
        target.iv_noon = null;
        target.tv_noon = null;
        target.ll_night = null;
        target.iv_night = null;
        target.tv_night = null;

        // Drops the reference so the activity is no longer held by this binding.
        this.target = null;
    }
}

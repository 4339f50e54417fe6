/*
 * Butter Knife binding: the constructor finds ll_search_father in source and stores it in the
 * target's llSearchFather field, and unbind clears that field and drops the target.
 */
package com.example.xiaojin20135.topsprosys.epidemic.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

/**
 * Binds the search bar of EpidemicTravelReportHistoryListActivity, which that screen hides.
 */
public class EpidemicTravelReportHistoryListActivity_ViewBinding<T extends EpidemicTravelReportHistoryListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public EpidemicTravelReportHistoryListActivity_ViewBinding(T target, View source) {
        this.target = target;
        // Throws if the view is missing or is not a LinearLayout, and the quoted field name
        // appears in that error.
        target.llSearchFather = Utils.findRequiredViewAsType(source, R.id.ll_search_father, "field 'llSearchFather'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target is set to null after the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.llSearchFather = null;
        this.target = null;
    }
}

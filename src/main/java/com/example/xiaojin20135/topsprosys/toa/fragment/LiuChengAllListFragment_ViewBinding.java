/*
 * Binds four views of LiuChengAllListFragment. The constructor looks up plan_search_view,
 * search_tv, shaixuan and search_show by id in the inflated source view and assigns them to the
 * target. It fails with an error naming the field if a view is missing or of another type. unbind
 * nulls all four fields and drops the target.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class LiuChengAllListFragment_ViewBinding<T extends LiuChengAllListFragment> implements Unbinder {
    protected T target;

    public LiuChengAllListFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.plan_search_view = Utils.findRequiredViewAsType(source, R.id.plan_search_view, "field 'plan_search_view'", SearchView.class);
        target.search_tv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'search_tv'", TextView.class);
        target.shaixuan = Utils.findRequiredViewAsType(source, R.id.shaixuan, "field 'shaixuan'", TextView.class);
        target.search_show = Utils.findRequiredViewAsType(source, R.id.search_show, "field 'search_show'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.plan_search_view = null;
        target.search_tv = null;
        target.shaixuan = null;
        target.search_show = null;

        this.target = null;
    }
}

/*
 * Connects a FileReadListFragment to its inflated layout. The constructor looks up the search
 * view, the search label and the search trigger bar into the fragment's fields, and sends clicks
 * on the shaixuan view to onViewClicked. unbind undoes all of it.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class FileReadListFragment_ViewBinding<T extends FileReadListFragment> implements Unbinder {

    protected T target;
    /**
     * Kept so that unbind can detach its click listener.
     */
    private View shaixuanView;

    public FileReadListFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.plan_search_view = Utils.findRequiredViewAsType(source, R.id.plan_search_view, "field 'plan_search_view'", SearchView.class);
        target.search_tv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'search_tv'", TextView.class);
        target.search_show = Utils.findRequiredViewAsType(source, R.id.search_show, "field 'search_show'", LinearLayout.class);

        // Fails if the id is missing from the layout; the debouncing listener drops taps that
        // repeat in quick succession.
        shaixuanView = Utils.findRequiredView(source, R.id.shaixuan, "method 'onViewClicked'");
        shaixuanView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws, because target is nulled at the end of the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.plan_search_view = null;
        target.search_tv = null;
        target.search_show = null;

        shaixuanView.setOnClickListener(null);
        shaixuanView = null;

        this.target = null;
    }
}

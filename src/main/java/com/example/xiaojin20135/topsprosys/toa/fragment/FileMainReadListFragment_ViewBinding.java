/*
 * Connects FileMainReadListFragment to its inflated layout: the constructor fills its four view
 * fields by id and sends clicks on the shaixuan view to onViewClicked. unbind reverses all of it
 * and can run only once.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class FileMainReadListFragment_ViewBinding<T extends FileMainReadListFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View view2131299168;

    public FileMainReadListFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws if the id is not in the layout or the view is not of the stated type; the quoted
        // text names the field in that error.
        target.plan_search_view = Utils.findRequiredViewAsType(source, R.id.plan_search_view, "field 'plan_search_view'", SearchView.class);
        target.muluSpiner = Utils.findRequiredViewAsType(source, R.id.mulu_spinner, "field 'muluSpiner'", Spinner.class);
        target.search_tv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'search_tv'", TextView.class);
        target.search_show = Utils.findRequiredViewAsType(source, R.id.search_show, "field 'search_show'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.shaixuan, "method 'onViewClicked'");
        view2131299168 = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive too quickly, so
        // onViewClicked runs once per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end, so a second call reaches this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.plan_search_view = null;
        target.muluSpiner = null;
        target.search_tv = null;
        target.search_show = null;

        view2131299168.setOnClickListener(null);
        view2131299168 = null;

        this.target = null;
    }
}

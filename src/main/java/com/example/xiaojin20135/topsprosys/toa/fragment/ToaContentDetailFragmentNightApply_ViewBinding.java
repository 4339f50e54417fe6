/*
 * Looks up each view this night-shift form uses by its id in the inflated layout and stores it in
 * the matching field of the target fragment; unbind sets those same fields back to null. Every
 * lookup is required, so a layout that lacks one of these ids, or holds a view of another type,
 * fails at bind time. The target reference is the binder's only state: unbind clears it, and a
 * second call throws IllegalStateException.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class ToaContentDetailFragmentNightApply_ViewBinding<T extends ToaContentDetailFragmentNightApply> implements Unbinder {
    protected T target;

    public ToaContentDetailFragmentNightApply_ViewBinding(T target, View source) {
        this.target = target;

        target.factoryNightTeamname = Utils.findRequiredViewAsType(source, R.id.factory_night_teamname, "field 'factoryNightTeamname'", TextView.class);
        target.factoryNightHandlename = Utils.findRequiredViewAsType(source, R.id.factory_night_handlename, "field 'factoryNightHandlename'", TextView.class);
        target.factoryNightDescription = Utils.findRequiredViewAsType(source, R.id.factory_night_description, "field 'factoryNightDescription'", EditText.class);
        target.factoryNightTime = Utils.findRequiredViewAsType(source, R.id.factory_night_time, "field 'factoryNightTime'", EditText.class);
        target.factoryAddMember = Utils.findRequiredViewAsType(source, R.id.factory_add_member, "field 'factoryAddMember'", TextView.class);
        target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Reading target into a local first lets a repeated unbind fail before any field is
        // touched.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.factoryNightTeamname = null;
        target.factoryNightHandlename = null;
        target.factoryNightDescription = null;
        target.factoryNightTime = null;
        target.factoryAddMember = null;
        target.baseRvList = null;

        this.target = null;
    }
}

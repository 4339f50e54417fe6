/*
 * Looks up the views of a FanXiuApplyActivity layout, stores them in the activity's fields, and
 * sends clicks on four of them to the activity's single onViewClicked method. The constructor
 * finds each view in source by id and casts it to the field's type. For the four clickable views
 * it also keeps the View in a private field, so unbind can remove the listener later. unbind
 * clears every field on target, detaches those listeners and drops target, so it must follow
 * construction and can run only once.
 */
package com.example.xiaojin20135.topsprosys.crm.activity;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class FanXiuApplyActivity_ViewBinding<T extends FanXiuApplyActivity> implements Unbinder {
    /**
     * The activity whose fields are filled; unbind sets it to null, and that null is how a
     * repeated unbind is detected.
     */
    protected T target;

    /**
     * Each of these four fields holds a view that got a click listener, kept only so unbind can
     * set that listener back to null.
     */
    private View view2131297248;
    private View view2131297083;
    private View view2131296597;
    private View view2131297653;

    public FanXiuApplyActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if source has no view with this id or the view is not of
        // the given class; the quoted text names the field in that error.
        target.jTvName = Utils.findRequiredViewAsType(source, R.id.j_tv_name, "field 'jTvName'", TextView.class);
        target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
        // Clickable views are first found as a plain View, so the same object can both be cast
        // into the field and receive the listener.
        view = Utils.findRequiredView(source, R.id.et_kehu_manager_click, "field 'etKehuManagerClick' and method 'onViewClicked'");
        target.etKehuManagerClick = Utils.castView(view, R.id.et_kehu_manager_click, "field 'etKehuManagerClick'", EditText.class);
        view2131297248 = view;
        // The debouncing listener drops rapid repeat clicks; the clicks that pass all go to the
        // one onViewClicked, which must use the view it receives to tell the four sources apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.jEtPhone = Utils.findRequiredViewAsType(source, R.id.j_et_phone, "field 'jEtPhone'", EditText.class);
        target.jEtMobile = Utils.findRequiredViewAsType(source, R.id.j_et_mobile, "field 'jEtMobile'", EditText.class);
        target.jEtAddress = Utils.findRequiredViewAsType(source, R.id.j_et_address, "field 'jEtAddress'", EditText.class);
        target.jEtDeliverNo = Utils.findRequiredViewAsType(source, R.id.j_et_deliver_no, "field 'jEtDeliverNo'", EditText.class);
        target.jEtCompany = Utils.findRequiredViewAsType(source, R.id.j_et_company, "field 'jEtCompany'", EditText.class);
        target.hEtNam = Utils.findRequiredViewAsType(source, R.id.h_et_nam, "field 'hEtNam'", EditText.class);
        target.hIshuijiSpinner = Utils.findRequiredViewAsType(source, R.id.h_ishuiji_spinner, "field 'hIshuijiSpinner'", Spinner.class);
        target.hEtDay = Utils.findRequiredViewAsType(source, R.id.h_et_day, "field 'hEtDay'", EditText.class);
        target.hEtPhone = Utils.findRequiredViewAsType(source, R.id.h_et_phone, "field 'hEtPhone'", EditText.class);
        target.hEtMobile = Utils.findRequiredViewAsType(source, R.id.h_et_mobile, "field 'hEtMobile'", EditText.class);
        target.hEtAddress = Utils.findRequiredViewAsType(source, R.id.h_et_address, "field 'hEtAddress'", EditText.class);
        target.hEtCompany = Utils.findRequiredViewAsType(source, R.id.h_et_company, "field 'hEtCompany'", EditText.class);
        view = Utils.findRequiredView(source, R.id.doc_add, "field 'docAdd' and method 'onViewClicked'");
        target.docAdd = Utils.castView(view, R.id.doc_add, "field 'docAdd'", TextView.class);
        view2131297083 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        view2131296597 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.jEtJjrName = Utils.findRequiredViewAsType(source, R.id.j_et_jjr_name, "field 'jEtJjrName'", EditText.class);
        target.descrip = Utils.findRequiredViewAsType(source, R.id.j_et_descrip, "field 'descrip'", EditText.class);
        target.jSpinner = Utils.findRequiredViewAsType(source, R.id.j_spinner, "field 'jSpinner'", Spinner.class);
        target.jNo = Utils.findRequiredViewAsType(source, R.id.j_no, "field 'jNo'", EditText.class);
        // The date field is an EditText wired for clicks, so a tap on it reaches onViewClicked the
        // same way the buttons do.
        view = Utils.findRequiredView(source, R.id.h_et_date_click, "field 'hEtDateClick' and method 'onViewClicked'");
        target.hEtDateClick = Utils.castView(view, R.id.h_et_date_click, "field 'hEtDateClick'", EditText.class);
        view2131297653 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.isneedLl = Utils.findRequiredViewAsType(source, R.id.isneed_ll, "field 'isneedLl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guard: a second unbind fails at once instead of touching views that were already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields means the activity no longer holds any of these views after
        // unbinding.
        target.jTvName = null;
        target.scrollview = null;
        target.etKehuManagerClick = null;
        target.jEtPhone = null;
        target.jEtMobile = null;
        target.jEtAddress = null;
        target.jEtDeliverNo = null;
        target.jEtCompany = null;
        target.hEtNam = null;
        target.hIshuijiSpinner = null;
        target.hEtDay = null;
        target.hEtPhone = null;
        target.hEtMobile = null;
        target.hEtAddress = null;
        target.hEtCompany = null;
        target.docAdd = null;
        target.btnSubmit = null;
        target.jEtJjrName = null;
        target.descrip = null;
        target.jSpinner = null;
        target.jNo = null;
        target.hEtDateClick = null;
        target.isneedLl = null;

        // Each listener is removed before its field is cleared, so the view stops calling into a
        // target that is being released.
        view2131297248.setOnClickListener(null);
        view2131297248 = null;
        view2131297083.setOnClickListener(null);
        view2131297083 = null;
        view2131296597.setOnClickListener(null);
        view2131296597 = null;
        view2131297653.setOnClickListener(null);
        view2131297653 = null;

        // Cleared last, so any later call hits the guard above.
        this.target = null;
    }
}

/*
 * Connects ReceipDetailActivity's TextView fields to views in its layout, and detaches them again.
 * The constructor looks up each id under the source view and assigns the typed view to the
 * matching field of the target. ButterKnife's findRequiredViewAsType throws if a view is missing
 * or has the wrong type, and uses the field description in its message. unbind sets the same
 * fields to null, drops the target, and refuses a second call. Being generic in T lets the binding
 * serve subclasses of the activity too.
 */
package com.example.xiaojin20135.topsprosys.productPrice;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class ReceipDetailActivity_ViewBinding<T extends ReceipDetailActivity> implements Unbinder {
    /**
     * Held until unbind; a null value marks these bindings as already cleared.
     */
    protected T target;

    /**
     * source is the root view that contains the layout ids, usually the activity's content.
     */
    public ReceipDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

         // For example, the view with id receip_kpgs is cast to TextView and stored in receipKpgs,
         // and the text "field 'receipKpgs'" names it in any error.
         target.receipKpgs = Utils.findRequiredViewAsType(source, R.id.receip_kpgs, "field 'receipKpgs'", TextView.class);
         target.receipQsdbh = Utils.findRequiredViewAsType(source, R.id.receip_qsdbh, "field 'receipQsdbh'", TextView.class);
         target.receipFphm = Utils.findRequiredViewAsType(source, R.id.receip_fphm, "field 'receipFphm'", TextView.class);
         target.receipFpzl = Utils.findRequiredViewAsType(source, R.id.receip_fpzl, "field 'receipFpzl'", TextView.class);
         target.receipGfmc = Utils.findRequiredViewAsType(source, R.id.receip_gfmc, "field 'receipGfmc'", TextView.class);
         target.receipGfsh = Utils.findRequiredViewAsType(source, R.id.receip_gfsh, "field 'receipGfsh'", TextView.class);
         target.receipKprq = Utils.findRequiredViewAsType(source, R.id.receip_kprq, "field 'receipKprq'", TextView.class);
         target.receipHjje = Utils.findRequiredViewAsType(source, R.id.receip_hjje, "field 'receipHjje'", TextView.class);
         target.receipSl = Utils.findRequiredViewAsType(source, R.id.receip_sl, "field 'receipSl'", TextView.class);
         target.receipHjse = Utils.findRequiredViewAsType(source, R.id.receip_hjse, "field 'receipHjse'", TextView.class);
         target.receipJshj = Utils.findRequiredViewAsType(source, R.id.receip_jshj, "field 'receipJshj'", TextView.class);
         target.receipQsdfh = Utils.findRequiredViewAsType(source, R.id.receip_qsdfh, "field 'receipQsdfh'", TextView.class);
         target.receipQsdfhrq = Utils.findRequiredViewAsType(source, R.id.receip_qsdfhrq, "field 'receipQsdfhrq'", TextView.class);
         // This field is bound here even though initView never writes text into it.
         target.receipGfdzdh = Utils.findRequiredViewAsType(source, R.id.receip_gfdzdh, "field 'receipGfdzdh'", TextView.class);
         target.receipGfyhzh = Utils.findRequiredViewAsType(source, R.id.receip_gfyhzh, "field 'receipGfyhzh'", TextView.class);
         target.receipFpbz = Utils.findRequiredViewAsType(source, R.id.receip_fpbz, "field 'receipFpbz'", TextView.class);
         target.receipKpr = Utils.findRequiredViewAsType(source, R.id.receip_kpr, "field 'receipKpr'", TextView.class);
         target.receipSkr = Utils.findRequiredViewAsType(source, R.id.receip_skr, "field 'receipSkr'", TextView.class);
         target.receipFhr = Utils.findRequiredViewAsType(source, R.id.receip_fhr, "field 'receipFhr'", TextView.class);
         target.receipKpdrr = Utils.findRequiredViewAsType(source, R.id.receip_kpdrr, "field 'receipKpdrr'", TextView.class);
         target.receipZfbz = Utils.findRequiredViewAsType(source, R.id.receip_zfbz, "field 'receipZfbz'", TextView.class);
         target.receipYysbz = Utils.findRequiredViewAsType(source, R.id.receip_yysbz, "field 'receipYysbz'", TextView.class);
         target.receipQdbz = Utils.findRequiredViewAsType(source, R.id.receip_qdbz, "field 'receipQdbz'", TextView.class);
         target.receipKpsj = Utils.findRequiredViewAsType(source, R.id.receip_kpsj, "field 'receipKpsj'", TextView.class);
         target.receipBz = Utils.findRequiredViewAsType(source, R.id.receip_bz, "field 'receipBz'", TextView.class);
         target.receipYx = Utils.findRequiredViewAsType(source, R.id.receip_yx, "field 'receipYx'", TextView.class);
    }

    /**
     * Every one of the 26 fields set by the constructor is cleared here, in the same order.
     */
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Dropping these references stops the activity from keeping its old views reachable after
        // unbinding.
        target.receipKpgs = null;
        target.receipQsdbh = null;
        target.receipFphm = null;
        target.receipFpzl = null;
        target.receipGfmc = null;
        target.receipGfsh = null;
        target.receipKprq = null;
        target.receipHjje = null;
        target.receipSl = null;
        target.receipHjse = null;
        target.receipJshj = null;
        target.receipQsdfh = null;
        target.receipQsdfhrq = null;
        target.receipGfdzdh = null;
        target.receipGfyhzh = null;
        target.receipFpbz = null;
        target.receipKpr = null;
        target.receipSkr = null;
        target.receipFhr = null;
        target.receipKpdrr = null;
        target.receipZfbz = null;
        target.receipYysbz = null;
        target.receipQdbz = null;
        target.receipKpsj = null;
        target.receipBz = null;
        target.receipYx = null;

        // Cleared last, so the guard above only trips once every field has been nulled.
        this.target = null;
    }
}

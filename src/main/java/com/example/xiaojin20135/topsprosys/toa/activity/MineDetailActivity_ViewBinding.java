/*
 * Assigns the eight view fields of MineDetailActivity from views found by id under a root view,
 * each cast to TextView or ImageView, and clears them again on unbind. No click listeners are set,
 * so unbind only has to null the fields and the target; calling it twice throws
 * IllegalStateException.
 */
package com.example.xiaojin20135.topsprosys.toa.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class MineDetailActivity_ViewBinding<T extends MineDetailActivity> implements Unbinder {
  protected T target;

  public MineDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another type, and the
    // quoted field name appears in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.mineDetailHead = Utils.findRequiredViewAsType(source, R.id.mine_detail_head, "field 'mineDetailHead'", ImageView.class);
    target.mineDetailName = Utils.findRequiredViewAsType(source, R.id.mine_detail_name, "field 'mineDetailName'", TextView.class);
    target.mineUserlve = Utils.findRequiredViewAsType(source, R.id.mine_userlve, "field 'mineUserlve'", TextView.class);
    target.mineUsermobile = Utils.findRequiredViewAsType(source, R.id.mine_usermobile, "field 'mineUsermobile'", TextView.class);
    target.mineUseremalil = Utils.findRequiredViewAsType(source, R.id.mine_useremalil, "field 'mineUseremalil'", TextView.class);
    target.mineUserdep = Utils.findRequiredViewAsType(source, R.id.mine_userdep, "field 'mineUserdep'", TextView.class);
    target.mineUserYydep = Utils.findRequiredViewAsType(source, R.id.mine_user_yydep, "field 'mineUserYydep'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks a binding already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.mineDetailHead = null;
    target.mineDetailName = null;
    target.mineUserlve = null;
    target.mineUsermobile = null;
    target.mineUseremalil = null;
    target.mineUserdep = null;
    target.mineUserYydep = null;

    this.target = null;
  }
}

/*
 * Renders a tree of MyTreeNode rows as a flat expandable list for picking a node, and hands the
 * chosen node back to the hosting Activity. convert indents each row by depth, shows an arrow only
 * on nodes with children, and highlights selected nodes. Tapping the select area returns the node
 * at once; tapping a leaf row asks for confirmation first; tapping a branch row expands or
 * collapses it. The pick travels as the node's data map under "deptInfo", with RESULT_OK set
 * before the Activity finishes.
 */
package com.example.xiaojin20135.topsprosys.hr.help;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.toa.help.MyTreeNode;
import com.example.xiaojin20135.topsprosys.util.BitMapUtils;

import java.io.Serializable;
import java.util.List;

public class hRExpandableItemAdapter extends BaseMultiItemQuickAdapter<MyTreeNode, BaseViewHolder> {

    //  1. 项视图跳转类型设置
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    public static final int TYPE_LEVEL_2 = 2;
    /**
     * Shares the value 2 with TYPE_LEVEL_2, so both names resolve to the same registered layout.
     */
    public static final int TYPE_PERSON = 2;

    private static final String TAG = hRExpandableItemAdapter.class.getSimpleName();

    //  2. 控制是否只有一个exanded_item
    private boolean isOnlyExpandOne = false;

    private Activity context;

    /**
     * context must be an Activity, because a pick calls setResult and finish on it.
     */
    public hRExpandableItemAdapter(List<MyTreeNode> data, Activity context) {
        super(data);
        this.context = context;
        //  3. Item界面Id＿布居文件类型设置
        addItemType(TYPE_LEVEL_0, R.layout.item_expandable_lv0);
        addItemType(TYPE_LEVEL_1, R.layout.item_expandable_lv0);
        addItemType(TYPE_PERSON, R.layout.item_expandable_lv0);
        // Item types 0 through 7 are registered, all with the same layout, so rows differ only in
        // what convert sets on them.
        addItemType(3, R.layout.item_expandable_lv0);
        addItemType(4, R.layout.item_expandable_lv0);
        addItemType(5, R.layout.item_expandable_lv0);
        addItemType(6, R.layout.item_expandable_lv0);
        addItemType(7, R.layout.item_expandable_lv0);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final MyTreeNode lv2) {
        // 按层级设置缩进距离：每级20dp
        LinearLayout iv_ll = (LinearLayout) holder.getView(R.id.iv_ll);
        // The padding is (level + 1) × 20dp, so a level-0 row is indented 20dp and a level-2 row
        // 60dp.
        iv_ll.setPadding(BitMapUtils.dip2px(20, context) * (lv2.getLevel() + 1), 0, 0, 0);
        holder.setText(R.id.title, lv2.getName()).setImageResource(R.id.iv, lv2.isExpanded() ? R.mipmap.arrow_b : R.mipmap.arrow_r);
        if (lv2.isSelect()) {
            holder.setTextColor(R.id.title, Color.parseColor("#058bd6"));
        } else {
            holder.setTextColor(R.id.title, Color.parseColor("#000000"));
        }
        // A node counts as a leaf when its sub-item list is null or empty; leaves get no arrow,
        // and the row tap below uses the same test.
        if (lv2.getSubItems() == null || lv2.getSubItems().size() == 0) {
            holder.setVisible(R.id.iv, false);
        } else {
            holder.setVisible(R.id.iv, true);
        }

        RelativeLayout selectDept=(RelativeLayout)holder.getView(R.id.item_expand_select);
        // 部门/人员：直接返回所选项
        selectDept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // getDataMap must return a Serializable object, or this cast fails when the row is
                // tapped.
                bundle.putSerializable("deptInfo", (Serializable) lv2.getDataMap());
                intent.putExtras(bundle);
                // The result is set before finish so that the caller receives the extra along with
                // RESULT_OK.
                context.setResult(Activity.RESULT_OK, intent);
                context.finish();
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 无子项：确认后返回所选项
                if(lv2.getSubItems() == null || lv2.getSubItems().size()==0){
                    // Leaf rows ask before returning; "取消" passes a null listener, so cancelling
                    // only closes the dialog.
                    new AlertDialog.Builder(context,R.style.BDAlertDialog)
                            .setTitle("提示").setMessage("是否选择"+lv2.getName()+"?")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("deptInfo", (Serializable) lv2.getDataMap());
                                    intent.putExtras(bundle);
                                    context.setResult(Activity.RESULT_OK, intent);
                                    context.finish();
                                }
                            })
                            .setNegativeButton("取消",null).show();
                } else {
                    // The position is read at click time rather than when the row is bound,
                    // because expanding or collapsing earlier rows shifts later positions.
                    int pos = holder.getAdapterPosition();
                    Log.d(TAG, "Level 1 item pos: " + pos);
                    if (lv2.isExpanded()) {
                        // Expansion is driven by the node's own isExpanded flag, which also picks
                        // the arrow icon when the row is rebound.
                        collapse(pos, true);
                    } else {
                        expand(pos, false);
                    }
                }
            }
        });
    }

    public boolean isOnlyExpandOne() {
        return isOnlyExpandOne;
    }

    public void setOnlyExpandOne(boolean onlyExpandOne) {
        isOnlyExpandOne = onlyExpandOne;
    }
}

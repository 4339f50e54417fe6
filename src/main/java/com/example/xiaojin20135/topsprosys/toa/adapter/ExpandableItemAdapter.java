/*
 * Renders a tree of MyTreeNode rows with one shared row layout, indenting each row by its level
 * and showing an arrow only when the node has children. Tapping a row with children expands or
 * collapses it in place. Tapping a leaf asks for confirmation, then returns the node's code and
 * full name to the host Activity and finishes it. A select area on every row returns the node's
 * whole data map at once. Both result paths write to and close the same Activity held by the
 * adapter.
 */
package com.example.xiaojin20135.topsprosys.toa.adapter;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpandableItemAdapter extends BaseMultiItemQuickAdapter<MyTreeNode, BaseViewHolder> {
    private static final String TAG = ExpandableItemAdapter.class.getSimpleName();

    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    public static final int TYPE_PERSON = 2;
    public static final int TYPE_LEVEL_2 = 2;
    /**
     * The host Activity, used for dp conversion, dialogs and as the receiver of setResult/finish;
     * the adapter cannot return a result unless it is an Activity.
     */
    private Activity context;
    private boolean isOnlyExpandOne = false;

    public ExpandableItemAdapter(List<MyTreeNode> data, Activity context) {
        super(data);
        this.context = context;
        // All eight item types, 0 through 7, share one layout, so rows differ only in what convert
        // sets, chiefly the indent computed from the node's level.
        addItemType(TYPE_LEVEL_0, R.layout.item_expandable_lv0);
        addItemType(TYPE_LEVEL_1, R.layout.item_expandable_lv0);
        addItemType(TYPE_LEVEL_2, R.layout.item_expandable_lv0);
        addItemType(3, R.layout.item_expandable_lv0);
        addItemType(4, R.layout.item_expandable_lv0);
        addItemType(5, R.layout.item_expandable_lv0);
        addItemType(6, R.layout.item_expandable_lv0);
        addItemType(7, R.layout.item_expandable_lv0);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final MyTreeNode node) {
        LinearLayout layout = holder.getView(R.id.iv_ll);
        // Left padding is 20dp converted to pixels times (level + 1): a level-0 node gets 20dp, a
        // level-2 node 60dp; the other three sides are forced to 0.
        layout.setPadding(BitMapUtils.dip2px(20,context) * (node.getLevel() + 1), 0, 0, 0);

        // The arrow image shows the expanded state (arrow_b when expanded, arrow_r when not) and
        // is refreshed on every bind, because expand/collapse rebinds the row.
        holder.setText(R.id.title, node.getName())
                .setImageResource(R.id.iv, node.isExpanded() ? R.mipmap.arrow_b : R.mipmap.arrow_r);
        // Both branches set a color because holders are recycled; a row left without a color would
        // keep the blue of a selected node bound earlier.
        if(node.isSelect()) {
            holder.setTextColor(R.id.title, Color.parseColor("#058bd6"));
        } else {
            holder.setTextColor(R.id.title, Color.parseColor("#000000"));
        }

        //没有子节点的iv隐藏
        if(node.getSubItems() == null || node.getSubItems().size() == 0) {
            holder.setVisible(R.id.iv, false);
        } else {
            holder.setVisible(R.id.iv, true);
        }

        //点击选择按钮
        RelativeLayout expand_select = holder.getView(R.id.item_expand_select);
        // Sends node.getDataMap() under the key "data" with RESULT_OK and closes the host at once,
        // without the confirmation dialog that leaf rows use.
        expand_select.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("data",(Serializable)node.getDataMap());
                intent.putExtras(bundle);
                context.setResult(context.RESULT_OK,intent);
                context.finish();
            }
        });

        // A node with null or empty sub-items counts as a leaf and goes through the dialog; any
        // other node only toggles, so tapping a parent row never returns a result.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(node.getSubItems()==null||node.getSubItems().size()==0){
                    new AlertDialog.Builder(context, R.style.BDAlertDialog)
                            .setTitle("提示").setMessage("是否选择"+node.getName()+"?")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // This result carries only "code" and "fullname", unlike the
                                    // select area, which returns the full data map under the same
                                    // "data" key.
                                    Map map = new HashMap();
                                    map.put("code", node.getCode());
                                    map.put("fullname", node.getFullName());
                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("data", (Serializable) map);
                                    intent.putExtras(bundle);
                                    context.setResult(context.RESULT_OK,intent);
                                    context.finish();
                                }
                            })
                            .setNegativeButton("取消",null).show();
                }else{
                    // The position is read at click time, not captured at bind time, because
                    // expanding or collapsing other rows shifts positions after this row was
                    // bound.
                    int pos = holder.getAdapterPosition();
                    Log.d(TAG, "Level 1 item pos: " + pos);
                    if (node.isExpanded()) {
                        // The library's animate flag is passed as true when collapsing and false
                        // when expanding.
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

    public void setOnlyExpandOne(boolean isOnlyExpandOne) {
        this.isOnlyExpandOne = isOnlyExpandOne;
    }
}

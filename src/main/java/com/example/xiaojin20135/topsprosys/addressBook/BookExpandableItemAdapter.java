/*
 * Shows a tree of department and person nodes as one flat list. Each bind indents the row by its
 * level and sets its title and arrow. It also binds a click handler that either opens the person
 * screen or folds the department open or shut through the base adapter's expand and collapse.
 */
package com.example.xiaojin20135.topsprosys.addressBook;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.toa.help.MyTreeNode;
import com.example.xiaojin20135.topsprosys.util.BitMapUtils;

import java.util.List;

/**
 * 通讯录树：部门行展开/收起，人员行打开人员详情（PersonDetailActivity，"id"为节点id）
 */
public class BookExpandableItemAdapter extends BaseMultiItemQuickAdapter<MyTreeNode, BaseViewHolder> {
    private Activity context;

    public BookExpandableItemAdapter(List<MyTreeNode> data, Activity context) {
        super(data);
        this.context = context;
        // 节点类型即层级，各层使用同一行布局
        for (int type = 0; type <= 7; type++) {
            addItemType(type, R.layout.item_expandable_lv0);
        }
    }

    @Override
    protected void convert(final BaseViewHolder holder, final MyTreeNode node) {
        LinearLayout layout = holder.getView(R.id.iv_ll);
        // The indent is 20dp times (level plus one), so a level-2 node starts 60dp in.
        layout.setPadding(BitMapUtils.dip2px(20, context) * (node.getLevel() + 1), 0, 0, 0);
        holder.setText(R.id.title, node.getName())
                .setImageResource(R.id.iv, node.isExpanded() ? R.mipmap.arrow_b : R.mipmap.arrow_r);
        // The arrow shows only when the node has at least one child.
        holder.setVisible(R.id.iv, node.getSubItems() != null && node.getSubItems().size() > 0);
        holder.setVisible(R.id.item_expand_select, false);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!node.isDept()) {
                    Intent intent = new Intent(context, PersonDetailActivity.class);
                    intent.putExtra("id", node.getId());
                    context.startActivity(intent);
                } else if (node.isExpanded()) {
                    // The position is read at click time because expanding or collapsing rows
                    // above this one shifts it after it was bound.
                    collapse(holder.getAdapterPosition(), true);
                } else {
                    expand(holder.getAdapterPosition(), false);
                }
            }
        });
    }
}

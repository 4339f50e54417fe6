/*
 * Gives every RecyclerView item the same four-sided line set for Y_DividerItemDecoration whatever
 * its position: width 10 on the left and right, and 5 on the top and bottom.
 */
package com.example.xiaojin20135.topsprosys.util;

import android.content.Context;

import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

public class DividerRefItemDecoration extends Y_DividerItemDecoration {

    public DividerRefItemDecoration(Context context) {
        super(context);
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {
        Y_Divider divider = null;
        //设置四周分割线
        divider = new Y_DividerBuilder()
                .setRightSideLine(true, 0x666666, 10, 0, 0)
                .setBottomSideLine(true, 0x666666, 5, 0, 0)
                .setLeftSideLine(true, 0x666666, 10, 0, 0)
                .setTopSideLine(true, 0x666666, 5, 0, 0)
                .create();

        return divider;
    }
}

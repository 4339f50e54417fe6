/*
 * Tells Y_DividerItemDecoration which lines to draw around each RecyclerView item, using a pattern
 * that repeats every three positions. Every item gets top and bottom lines of width 5 and a right
 * line of width 10. Only the first of each three (positions 0, 3, 6 and so on) also gets a left
 * line of width 10.
 */
package com.example.xiaojin20135.topsprosys.util;

import android.content.Context;

import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

public class DividerItemDecoration extends Y_DividerItemDecoration {

    public DividerItemDecoration(Context context) {
        super(context);
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {
        Y_Divider divider = null;
        // Valid adapter positions are never negative, so only cases 0 to 2 occur, e.g. position 4
        // gives 4 % 3 = 1.
        switch (itemPosition % 3) {
            case 0:
                //第一个 设置四周分割线
                divider = new Y_DividerBuilder()
                        .setRightSideLine(true, 0x666666, 10, 0, 0)
                        .setBottomSideLine(true, 0x666666, 5, 0, 0)
                        .setLeftSideLine(true, 0x666666, 10, 0, 0)
                        .setTopSideLine(true, 0x666666, 5, 0, 0)
                        .create();
                break;
            case 1:
                //第二个 设置上、下、右分割线
                divider = new Y_DividerBuilder()
                        .setRightSideLine(true, 0x666666, 10, 0, 0)
                        .setBottomSideLine(true, 0x666666, 5, 0, 0)
                        .setTopSideLine(true, 0x666666, 5, 0, 0)
                        .create();
                break;
            case 2:
                //最后一个 设置上、下、右分割线
                divider = new Y_DividerBuilder()
                        .setRightSideLine(true, 0x666666, 10, 0, 0)
                        .setBottomSideLine(true, 0x666666, 5, 0, 0)
                        .setTopSideLine(true, 0x666666, 5, 0, 0)
                        .create();
                break;
            default:
                break;
        }
        return divider;
    }
}

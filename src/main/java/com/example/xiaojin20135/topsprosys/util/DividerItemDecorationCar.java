/*
 * Tells Y_DividerItemDecoration which lines to draw around each RecyclerView item, alternating
 * between even and odd positions. Every item gets all four lines, with right and bottom width 10
 * and top width 5, and the left line is 10 wide at even positions and 5 at odd ones.
 */
package com.example.xiaojin20135.topsprosys.util;

import android.content.Context;

import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

public class DividerItemDecorationCar extends Y_DividerItemDecoration {

    public DividerItemDecorationCar(Context context) {
        super(context);
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {
        Y_Divider divider = null;
        // E.g. position 3 gives 3 % 2 = 1 and takes the narrower left line.
        switch (itemPosition % 2) {
            case 0:
                //第一个 设置四周分割线
                divider = new Y_DividerBuilder()
                        .setRightSideLine(true, 0x666666, 10, 0, 0)
                        .setBottomSideLine(true, 0x666666, 10, 0, 0)
                        .setLeftSideLine(true, 0x666666, 10, 0, 0)
                        .setTopSideLine(true, 0x666666, 5, 0, 0)
                        .create();
                break;
            case 1:
                //第二个 设置四周分割线，左侧较窄
                divider = new Y_DividerBuilder()
                        .setRightSideLine(true, 0x666666, 10, 0, 0)
                        .setBottomSideLine(true, 0x666666, 10, 0, 0)
                        .setLeftSideLine(true, 0x666666, 5, 0, 0)
                        .setTopSideLine(true, 0x666666, 5, 0, 0)
                        .create();
                break;
            default:
                break;
        }
        return divider;
    }
}

/*
 * Puts an equal margin on all four sides of each grid cell.
 */
package com.example.xiaojin20135.basemodule.menuitem.help;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing around the cells of the menu grid.
 */
public class MyItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public MyItemDecoration() {
        space = 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 2 dp times density, truncated; at density 2.75 that is 5 px per side, 10 px between
        // neighbours.
        int px = (int) (space * view.getResources().getDisplayMetrics().density);
        outRect.set(px, px, px, px);
    }
}

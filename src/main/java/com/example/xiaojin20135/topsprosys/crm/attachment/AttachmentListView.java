/*
 * Shows every attachment row at full height even when placed inside a scrolling parent.
 */
package com.example.xiaojin20135.topsprosys.crm.attachment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class AttachmentListView extends ListView {

    public AttachmentListView(Context context) {
        super(context);
    }

    public AttachmentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 重写该方法，达到使ListView适应ScrollView的效果
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Size Integer.MAX_VALUE >> 2 is the largest value that fits the 30 size bits of a
        // MeasureSpec. With AT_MOST, the ListView measures all rows and takes their total height
        // instead of scrolling internally.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

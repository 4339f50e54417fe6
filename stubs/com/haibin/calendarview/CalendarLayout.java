// Replacement for CalendarView (com.haibin): written from this app's callers; holds a CalendarView that a vertical drag folds to one week (up) or opens to the month (down).
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Once a vertical drag passes the touch slop, the mode switches at once; the library's
 * CalendarLayout follows the finger, animates the fold and moves its content view along.
 */
public class CalendarLayout extends LinearLayout {
    private final int touchSlop;
    private float downX, downY;
    private boolean onCalendar;

    public CalendarLayout(Context context) { this(context, null); }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public boolean isExpand() {
        CalendarView c = find(this);
        return c == null || !c.weekMode;
    }

    /** Opens the month; false when it was already open. */
    public boolean expand() {
        CalendarView c = find(this);
        if (c == null || !c.weekMode) return false;
        c.setWeekMode(false);
        return true;
    }

    private static CalendarView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof CalendarView) return (CalendarView) v;
            if (v instanceof ViewGroup && find((ViewGroup) v) != null) return find((ViewGroup) v);
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        CalendarView c = find(this);
        if (c == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                Rect r = new Rect();
                onCalendar = c.getGlobalVisibleRect(r) && r.contains((int) downX, (int) downY) && !c.isYearViewShown();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - downY;
                if (onCalendar && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getRawX() - downX)) {
                    c.setWeekMode(dy < 0);
                    onCalendar = false;
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) { return true; }
}

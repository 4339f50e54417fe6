// Replacement for CalendarView (com.haibin): written from this app's callers; a month grid (or one week) with marked days, month paging and a year/month picker.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Colors, sizes, the year range and the Sunday week start are fixed here, and the AttributeSet
 * goes only to FrameLayout, while the library's CalendarView reads such settings from its XML
 * attributes. Month, week and year changes take effect at once, with no pager or animation.
 */
public class CalendarView extends FrameLayout {
    private static final int MIN_YEAR = 1900, MAX_YEAR = 2099;
    private static final int ACCENT = 0xFF058BD6;
    private static final String WEEK = "日一二三四五六";

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarLongClickListener {
        void onCalendarLongClickOutOfRange(Calendar calendar);

        void onCalendarLongClick(Calendar calendar);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnYearViewChangeListener {
        void onYearViewChange(boolean isClose);
    }

    private final Calendar today;
    private Calendar selected;
    private Map<String, Calendar> schemes = new HashMap<>();
    private final MonthView monthView;
    private final YearView yearView;
    boolean weekMode;
    private OnCalendarSelectListener selectListener;
    private OnCalendarLongClickListener longClickListener;
    private boolean preventLongPressedSelect;
    private OnMonthChangeListener monthChangeListener;
    private OnYearChangeListener yearChangeListener;
    private OnYearViewChangeListener yearViewChangeListener;

    public CalendarView(Context context) { this(context, null); }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar now = java.util.Calendar.getInstance();
        today = Calendar.of(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1, now.get(java.util.Calendar.DAY_OF_MONTH));
        selected = today;
        monthView = new MonthView(context);
        yearView = new YearView(context);
        yearView.setVisibility(GONE);
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(yearView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public int getCurYear() { return today.getYear(); }

    public int getCurMonth() { return today.getMonth(); }

    public int getCurDay() { return today.getDay(); }

    /** The seven days, Sunday first, of the week that holds the selected day. */
    public List<Calendar> getCurrentWeekCalendars() {
        List<Calendar> week = new ArrayList<>();
        for (int i = 0; i < 7; i++) week.add(withScheme(Calendar.of(selected.getYear(), selected.getMonth(), selected.getDay() - selected.getWeek() + i)));
        return week;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener l) { selectListener = l; }

    /** preventLongPressedSelect false: a long press also selects the day. */
    public void setOnCalendarLongClickListener(OnCalendarLongClickListener l, boolean preventLongPressedSelect) {
        longClickListener = l;
        this.preventLongPressedSelect = preventLongPressedSelect;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener l) { monthChangeListener = l; }

    public void setOnYearChangeListener(OnYearChangeListener l) { yearChangeListener = l; }

    public void setOnYearViewChangeListener(OnYearViewChangeListener l) { yearViewChangeListener = l; }

    /** Marks the days of the map (keyed by Calendar.toString()), replacing all earlier marks. */
    public void setSchemeDate(Map<String, Calendar> map) {
        schemes = new HashMap<>(map);
        monthView.invalidate();
    }

    public void scrollToCurrent() { select(today, false); }

    /** To the next month (or week, when folded to one week). */
    public void scrollToNext(boolean smoothScroll) { step(1); }

    /**
     * smoothScroll is ignored here and in scrollToNext, while the library passes it on so that the
     * move can be animated.
     */
    public void scrollToPre(boolean smoothScroll) { step(-1); }

    private void step(int dir) {
        if (weekMode) {
            select(Calendar.of(selected.getYear(), selected.getMonth(), selected.getDay() + 7 * dir), false);
        } else {
            Calendar first = Calendar.of(selected.getYear(), selected.getMonth() + dir, 1);
            select(Calendar.of(first.getYear(), first.getMonth(), Math.min(selected.getDay(), Calendar.daysInMonth(first.getYear(), first.getMonth()))), false);
        }
    }

    public void showYearSelectLayout(int year) {
        yearView.year = year;
        yearView.setVisibility(VISIBLE);
        yearView.invalidate();
        if (yearViewChangeListener != null) yearViewChangeListener.onYearViewChange(false);
    }

    boolean isYearViewShown() { return yearView.getVisibility() == VISIBLE; }

    void setWeekMode(boolean week) {
        weekMode = week;
        monthView.requestLayout();
        monthView.invalidate();
    }

    private Calendar withScheme(Calendar day) {
        Calendar mark = schemes.get(day.toString());
        if (mark != null) {
            day.setScheme(mark.getScheme());
            day.setSchemeColor(mark.getSchemeColor());
        }
        return day;
    }

    private boolean inRange(Calendar day) { return day.getYear() >= MIN_YEAR && day.getYear() <= MAX_YEAR; }

    /** Selects a day; listeners hear of a new year, then a new month, then the selection. */
    private void select(Calendar day, boolean isClick) {
        if (!inRange(day)) {
            if (selectListener != null) selectListener.onCalendarOutOfRange(day);
            return;
        }
        Calendar old = selected;
        selected = withScheme(Calendar.of(day.getYear(), day.getMonth(), day.getDay()));
        if (old.getYear() != selected.getYear() && yearChangeListener != null) yearChangeListener.onYearChange(selected.getYear());
        if ((old.getYear() != selected.getYear() || old.getMonth() != selected.getMonth()) && monthChangeListener != null)
            monthChangeListener.onMonthChange(selected.getYear(), selected.getMonth());
        monthView.requestLayout();
        monthView.invalidate();
        if (selectListener != null) selectListener.onCalendarSelect(selected, isClick);
    }

    private float dp(float v) { return v * getResources().getDisplayMetrics().density; }

    /** The selected month as a grid of weeks (Sunday first), or only the selected day's week. */
    private class MonthView extends View {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final GestureDetector gestures;

        MonthView(Context context) {
            super(context);
            paint.setTextAlign(Paint.Align.CENTER);
            gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) { return true; }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    Calendar day = dayAt(e.getX(), e.getY());
                    if (day != null) select(day, true);
                    return day != null;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    Calendar day = dayAt(e.getX(), e.getY());
                    if (day == null || longClickListener == null) return;
                    if (!inRange(day)) {
                        longClickListener.onCalendarLongClickOutOfRange(day);
                        return;
                    }
                    if (!preventLongPressedSelect) select(day, true);
                    longClickListener.onCalendarLongClick(withScheme(day));
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                    if (Math.abs(vx) <= Math.abs(vy)) return false;
                    step(vx < 0 ? 1 : -1);
                    return true;
                }
            });
        }

        int offset() { return Calendar.of(selected.getYear(), selected.getMonth(), 1).getWeek(); }

        int rows() { return weekMode ? 1 : (offset() + Calendar.daysInMonth(selected.getYear(), selected.getMonth()) + 6) / 7; }

        /** The first day drawn (a Sunday). */
        Calendar start() {
            if (weekMode) return Calendar.of(selected.getYear(), selected.getMonth(), selected.getDay() - selected.getWeek());
            return Calendar.of(selected.getYear(), selected.getMonth(), 1 - offset());
        }

        Calendar dayAt(float x, float y) {
            float header = dp(30), rowH = dp(44);
            if (y < header || x < 0 || x >= getWidth()) return null;
            int row = (int) ((y - header) / rowH), col = (int) (x * 7 / getWidth());
            if (row >= rows()) return null;
            Calendar s = start();
            return Calendar.of(s.getYear(), s.getMonth(), s.getDay() + row * 7 + col);
        }

        @Override
        protected void onMeasure(int widthSpec, int heightSpec) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), (int) (dp(30) + rows() * dp(44)));
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) { return gestures.onTouchEvent(event); }

        @Override
        protected void onDraw(Canvas canvas) {
            float cellW = getWidth() / 7f, header = dp(30), rowH = dp(44);
            paint.setTextSize(dp(13));
            paint.setColor(0xFF888888);
            for (int i = 0; i < 7; i++) canvas.drawText(WEEK.substring(i, i + 1), cellW * (i + 0.5f), header / 2 + dp(5), paint);
            Calendar s = start();
            paint.setTextSize(dp(16));
            for (int i = 0; i < rows() * 7; i++) {
                Calendar day = withScheme(Calendar.of(s.getYear(), s.getMonth(), s.getDay() + i));
                float cx = cellW * (i % 7 + 0.5f), cy = header + rowH * (i / 7 + 0.5f);
                boolean isSelected = day.sameDay(selected), inMonth = weekMode || day.getMonth() == selected.getMonth();
                if (isSelected) {
                    paint.setColor(ACCENT);
                    canvas.drawCircle(cx, cy, Math.min(cellW, rowH) * 0.4f, paint);
                }
                paint.setColor(isSelected ? Color.WHITE : day.sameDay(today) ? ACCENT : inMonth ? 0xFF333333 : 0xFFBBBBBB);
                canvas.drawText(String.valueOf(day.getDay()), cx, cy + dp(5), paint);
                if (day.getScheme() != null) {
                    paint.setColor(isSelected ? Color.WHITE : day.getSchemeColor());
                    canvas.drawCircle(cx, cy + dp(13), dp(2.5f), paint);
                }
            }
        }
    }

    /** The twelve months of one year; the title's left and right thirds go to the year before and after. */
    private class YearView extends View {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int year;

        YearView(Context context) {
            super(context);
            setBackgroundColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent e) {
                    if (e.getActionMasked() == MotionEvent.ACTION_UP) pick(e.getX(), e.getY());
                    return true;
                }
            });
        }

        void pick(float x, float y) {
            float title = dp(44);
            if (y < title) {
                if (x < getWidth() / 3f || x > getWidth() * 2 / 3f) {
                    int next = year + (x < getWidth() / 3f ? -1 : 1);
                    if (next < MIN_YEAR || next > MAX_YEAR) return;
                    year = next;
                    invalidate();
                    if (yearChangeListener != null) yearChangeListener.onYearChange(year);
                }
                return;
            }
            int month = (int) ((y - title) / ((getHeight() - title) / 4)) * 3 + (int) (x * 3 / getWidth()) + 1;
            if (month < 1 || month > 12) return;
            setVisibility(GONE);
            select(Calendar.of(year, month, Math.min(selected.getDay(), Calendar.daysInMonth(year, month))), false);
            if (yearViewChangeListener != null) yearViewChangeListener.onYearViewChange(true);
        }

        @Override
        protected void onMeasure(int widthSpec, int heightSpec) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), resolveSize((int) (dp(44) + 4 * dp(44)), heightSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float title = dp(44), cellW = getWidth() / 3f, cellH = (getHeight() - title) / 4;
            paint.setTextSize(dp(18));
            paint.setColor(0xFF333333);
            canvas.drawText("‹", cellW / 2, title / 2 + dp(6), paint);
            canvas.drawText(year + "年", getWidth() / 2f, title / 2 + dp(6), paint);
            canvas.drawText("›", getWidth() - cellW / 2, title / 2 + dp(6), paint);
            paint.setTextSize(dp(16));
            for (int m = 1; m <= 12; m++) {
                boolean current = year == selected.getYear() && m == selected.getMonth();
                paint.setColor(current ? ACCENT : 0xFF333333);
                canvas.drawText(m + "月", cellW * ((m - 1) % 3 + 0.5f), title + cellH * ((m - 1) / 3 + 0.5f) + dp(6), paint);
            }
        }
    }
}

// Replacement for CalendarView (com.haibin): written from this app's callers; one day, with its mark (scheme).
package com.haibin.calendarview;

import java.io.Serializable;
import java.util.GregorianCalendar;

/**
 * getScheme and getSchemeColor are package-private here, while the library's Calendar has them
 * public; week has no setter and gets its value only through of().
 */
public class Calendar implements Serializable {
    private int year, month, day, week;
    private String scheme;
    private int schemeColor;

    public int getYear() { return year; }

    public void setYear(int year) { this.year = year; }

    /** 1..12 */
    public int getMonth() { return month; }

    public void setMonth(int month) { this.month = month; }

    public int getDay() { return day; }

    public void setDay(int day) { this.day = day; }

    /** Day of the week: 0 Sunday .. 6 Saturday. */
    public int getWeek() { return week; }

    public void setScheme(String scheme) { this.scheme = scheme; }

    public void setSchemeColor(int schemeColor) { this.schemeColor = schemeColor; }

    String getScheme() { return scheme; }

    int getSchemeColor() { return schemeColor; }

    static Calendar of(int year, int month, int day) {
        Calendar c = new Calendar();
        GregorianCalendar g = new GregorianCalendar(year, month - 1, day);
        c.year = g.get(java.util.Calendar.YEAR);
        c.month = g.get(java.util.Calendar.MONTH) + 1;
        c.day = g.get(java.util.Calendar.DAY_OF_MONTH);
        c.week = g.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        return c;
    }

    static int daysInMonth(int year, int month) {
        return new GregorianCalendar(year, month - 1, 1).getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    boolean sameDay(Calendar o) { return o != null && o.year == year && o.month == month && o.day == day; }

    /** yyyyMMdd: the key of this day in CalendarView.setSchemeDate's map. */
    @Override
    public String toString() { return String.format(java.util.Locale.US, "%04d%02d%02d", year, month, day); }
}

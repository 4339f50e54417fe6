/*
 * Sets up four NumberPickers in onCreate, all starting at the current time: the year within ten of
 * the current year, the month from 1 to 12, the day limited to the chosen month's length, and a
 * two-entry half-day wheel. Year and month changes share one listener that recomputes the day
 * range. OK dismisses the dialog and hands the formatted values to the OnDateListener set by
 * setOnDateListener; cancel only dismisses.
 */
package com.example.xiaojin20135.basemodule.wheelview.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import com.example.xiaojin20135.basemodule.wheelview.widget.views.OnDateListener;
import com.example.xiaojin20135.topsprosys.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Wheel dialog for a date and a half day. OK reports year, month and day (month and day two
 * digits) and the time "12:00:00" for the morning (上午) or "18:00:00" for the afternoon (下午).
 */
public class DateWheelDialog extends Dialog {
    private static final String[] HALF_DAYS = {"上午", "下午"};
    /**
     * Indexed in step with HALF_DAYS, so the wheel's value picks both the label shown and the time
     * reported.
     */
    private static final String[] HALF_DAY_TIMES = {"12:00:00", "18:00:00"};
    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;
    private NumberPicker timePicker;
    private OnDateListener onDateListener;

    public DateWheelDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_date_wheel_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        yearPicker = (NumberPicker) findViewById(R.id.base_wheel_year);
        monthPicker = (NumberPicker) findViewById(R.id.base_wheel_month);
        dayPicker = (NumberPicker) findViewById(R.id.base_wheel_day);
        timePicker = (NumberPicker) findViewById(R.id.base_wheel_time);

        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        yearPicker.setMinValue(year - 10);
        yearPicker.setMaxValue(year + 10);
        yearPicker.setValue(year);
        // The year wheel stops at its ends instead of wrapping from year+10 back to year-10.
        yearPicker.setWrapSelectorWheel(false);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setValue(now.get(Calendar.MONTH) + 1);
        dayPicker.setMinValue(1);
        // The day range is set before the day value, so today's day falls within the current
        // month's length.
        updateDays();
        dayPicker.setValue(now.get(Calendar.DAY_OF_MONTH));
        timePicker.setMinValue(0);
        timePicker.setMaxValue(HALF_DAYS.length - 1);
        timePicker.setDisplayedValues(HALF_DAYS);
        // Hours 0 to 11 select the morning entry (0); later hours select the afternoon entry (1).
        timePicker.setValue(now.get(Calendar.HOUR_OF_DAY) < 12 ? 0 : 1);
        timePicker.setWrapSelectorWheel(false);

        NumberPicker.OnValueChangeListener monthChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // updateDays reads both pickers again itself, so oldVal and newVal are not needed.
                updateDays();
            }
        };
        yearPicker.setOnValueChangedListener(monthChange);
        monthPicker.setOnValueChangedListener(monthChange);

        findViewById(R.id.base_wheel_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.base_wheel_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Month and day are zero-padded, so month 3 and day 7 give "03" and "07", while
                // the year is passed as plain digits.
                dismiss();
                if (onDateListener != null) {
                    onDateListener.onClick(String.valueOf(yearPicker.getValue()),
                            String.format(Locale.CHINA, "%02d", monthPicker.getValue()),
                            String.format(Locale.CHINA, "%02d", dayPicker.getValue()),
                            HALF_DAY_TIMES[timePicker.getValue()]);
                }
            }
        });
    }

    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        // The calendar is cleared and the month set zero-based, so getActualMaximum depends only
        // on year and month: month 2 gives 29 in a leap year and 28 otherwise.
        c.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        // Lowering the maximum makes NumberPicker clamp a day past it, so 31 drops to 30 on
        // switching to a 30-day month.
        dayPicker.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public void setOnDateListener(OnDateListener onDateListener) {
        this.onDateListener = onDateListener;
    }
}

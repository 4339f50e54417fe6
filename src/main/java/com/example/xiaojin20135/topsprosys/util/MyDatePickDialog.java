/*
 * Adds date limits and a time-only mode to the base date picker dialog, and applies them in
 * builder() after the base has built its pickers. The fluent setters are overridden only so that
 * they return this subtype, which lets a call chain keep it. A positive click writes the picker
 * values into the listener as text and then calls the listener's onClick.
 */
package com.example.xiaojin20135.topsprosys.util;

import android.content.Context;
import android.view.View;

import com.example.xiaojin20135.basemodule.listener.DatePickListener;
import com.example.xiaojin20135.basemodule.view.DatePickDialog;

import java.util.Date;
import java.util.Locale;

/**
 * The base date picker with an initial date and an optional min/max date. The positive button leaves the
 * dialog open (callers check the choice and call dismiss()); the negative button closes it.
 */
public class MyDatePickDialog extends DatePickDialog {
    /**
     * Only the constructor that takes two booleans sets this; builder() reads it.
     */
    private boolean showDate = true;
    private Date minDate;
    private Date maxDate;

    public MyDatePickDialog(Context context, boolean showTime) {
        super(context, showTime);
    }

    public MyDatePickDialog(Context context, boolean showTime, Date initDate) {
        super(context, showTime, initDate);
    }

    /** showDate false shows only the time picker (the date value is then today). */
    public MyDatePickDialog(Context context, boolean showTime, boolean showDate) {
        super(context, showTime);
        this.showDate = showDate;
    }

    /** minDate/maxDate limit the choice; null means no limit. */
    public MyDatePickDialog(Context context, boolean showTime, Date initDate, Date minDate, Date maxDate) {
        super(context, showTime, initDate);
        this.minDate = minDate;
        this.maxDate = maxDate;
    }

    @Override
    public MyDatePickDialog builder() {
        super.builder();
        // The limits are handed to the DatePicker as epoch milliseconds of the given Date values.
        if (maxDate != null) {
            datePicker.setMaxDate(maxDate.getTime());
        }
        if (minDate != null) {
            datePicker.setMinDate(minDate.getTime());
        }
        if (!showDate) {
            datePicker.setVisibility(View.GONE);
        }
        return this;
    }

    @Override
    public MyDatePickDialog setTitle(String title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public MyDatePickDialog setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        return this;
    }

    @Override
    public MyDatePickDialog setPositiveButton(String text, final DatePickListener listener) {
        positiveBtn.setText(text);
        positiveBtn.setVisibility(View.VISIBLE);
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the listener is null, the click does nothing at all.
                if (listener != null) {
                    // The values are filled in before onClick so that the listener can read them
                    // inside its handler.
                    fillValues(listener);
                    listener.onClick(v);
                }
            }
        });
        return this;
    }

    @Override
    public MyDatePickDialog setNegativeButton(String text, DatePickListener listener) {
        super.setNegativeButton(text, listener);
        return this;
    }

    /**
     * Closes the dialog only when it exists and is showing, so a second call has no effect.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void fillValues(DatePickListener listener) {
        // Clearing focus commits any value still being typed into a picker field before that value
        // is read.
        datePicker.clearFocus();
        timePicker.clearFocus();
        // getMonth() counts from 0, hence the +1. The fields are zero-padded to yyyy-MM-dd with a
        // fixed locale, so the digits do not follow the device locale.
        listener.setDateValue(String.format(Locale.CHINA, "%04d-%02d-%02d",
                datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
        // The time string is set only when the dialog was built with showTime; otherwise the
        // listener's time value is left as it was.
        if (showTime) {
            listener.setTimeValue(String.format(Locale.CHINA, "%02d:%02d",
                    timePicker.getCurrentHour(), timePicker.getCurrentMinute()));
        }
    }
}

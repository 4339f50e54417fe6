/*
 * Builds a dialog around a DatePicker and an optional 24-hour TimePicker, seeded from
 * initCalendar, which the constructors set from the current time, a parsed string or a Date.
 * builder() must run before setTitle, setCancelable, the button setters and show, because it
 * creates the views and the dialog those methods use. Each button's click writes the formatted
 * values into its listener before it dismisses the dialog and calls onClick.
 */
package com.example.xiaojin20135.basemodule.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.basemodule.listener.DatePickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date (or date and time) picker dialog: new DatePickDialog(ctx, showTime).builder().setTitle(..)
 * .setPositiveButton(text, listener).setNegativeButton(text, listener).show(). A button stores the
 * chosen date (yyyy-MM-dd) and time (HH:mm) into its listener, closes the dialog and calls onClick.
 */
public class DatePickDialog {
    protected Context context;
    protected boolean showTime;
    /**
     * Starts at the current time; a constructor may overwrite it, and builder() reads it once.
     */
    protected Calendar initCalendar = Calendar.getInstance();
    protected Dialog dialog;
    protected TextView titleTv;
    protected DatePicker datePicker;
    protected TimePicker timePicker;
    protected Button positiveBtn;
    protected Button negativeBtn;

    public DatePickDialog(Context context, boolean showTime) {
        this.context = context;
        this.showTime = showTime;
    }

    /** @param initDate yyyy-MM-dd or yyyy-MM-dd HH:mm; empty means today */
    public DatePickDialog(Context context, boolean showTime, String initDate) {
        this(context, showTime);
        if (initDate != null && !initDate.trim().equals("")) {
            String text = initDate.trim();
            // The longer pattern is tried first: text with a time parses with it, while date-only
            // text fails it and parses with the second. If neither pattern parses, initCalendar
            // keeps the current time.
            String[] patterns = {"yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
            for (String pattern : patterns) {
                try {
                    initCalendar.setTime(new SimpleDateFormat(pattern, Locale.CHINA).parse(text));
                    // Stops at the first pattern that parses, so a later pattern cannot override
                    // it.
                    break;
                } catch (ParseException ignored) {
                }
            }
        }
    }

    public DatePickDialog(Context context, boolean showTime, Date initDate) {
        this(context, showTime);
        if (initDate != null) {
            initCalendar.setTime(initDate);
        }
    }

    public DatePickDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.base_date_pick_dialog, null);
        titleTv = (TextView) view.findViewById(R.id.base_date_pick_title);
        datePicker = (DatePicker) view.findViewById(R.id.base_date_picker);
        timePicker = (TimePicker) view.findViewById(R.id.base_time_picker);
        positiveBtn = (Button) view.findViewById(R.id.base_date_pick_positive);
        negativeBtn = (Button) view.findViewById(R.id.base_date_pick_negative);
        // DatePicker months are zero-based like Calendar's, so MONTH is passed unchanged. No
        // change listener is attached because the values are read only on click.
        datePicker.init(initCalendar.get(Calendar.YEAR), initCalendar.get(Calendar.MONTH), initCalendar.get(Calendar.DAY_OF_MONTH), null);
        if (showTime) {
            timePicker.setIs24HourView(true);
            timePicker.setCurrentHour(initCalendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(initCalendar.get(Calendar.MINUTE));
            // Only with showTime is the time picker made visible and seeded; otherwise its value
            // is never reported.
            timePicker.setVisibility(View.VISIBLE);
        }
        // The title stays hidden until setTitle supplies non-empty text.
        titleTv.setVisibility(View.GONE);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            // Stretches the dialog to the full width while its height follows the content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public DatePickDialog setTitle(String title) {
        titleTv.setText(title);
        // A null or empty title hides the title row again.
        titleTv.setVisibility(title == null || title.equals("") ? View.GONE : View.VISIBLE);
        return this;
    }

    public DatePickDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public DatePickDialog setPositiveButton(String text, DatePickListener listener) {
        bindButton(positiveBtn, text, listener);
        return this;
    }

    public DatePickDialog setNegativeButton(String text, DatePickListener listener) {
        bindButton(negativeBtn, text, listener);
        return this;
    }

    public void show() {
        dialog.show();
    }

    protected void bindButton(Button button, String text, final DatePickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Clearing focus makes a picker take up a value still being typed into its
                    // field before the getters below read it.
                    datePicker.clearFocus();
                    timePicker.clearFocus();
                    // getMonth is zero-based, hence the +1: a month index of 2 is written as 03,
                    // and every part is zero-padded to yyyy-MM-dd.
                    listener.setDateValue(String.format(Locale.CHINA, "%04d-%02d-%02d",
                            datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
                    if (showTime) {
                        listener.setTimeValue(String.format(Locale.CHINA, "%02d:%02d",
                                timePicker.getCurrentHour(), timePicker.getCurrentMinute()));
                    }
                }
                // Values are stored and the dialog dismissed before onClick runs, so the listener
                // sees the final values. A null listener only closes the dialog.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }
}

package com.example.xiaojin20135.basemodule.listener;

import android.view.View;

/**
 * Button listener of DatePickDialog. The dialog stores the chosen date (yyyy-MM-dd) and time (HH:mm)
 * here before calling onClick, so an override reads them with getDateValue()/getTimeValue().
 */
public class DatePickListener implements View.OnClickListener {
    private String dateValue = "";
    private String timeValue = "";

    @Override
    public void onClick(View v) {
    }

    public String getDateValue() {
        return dateValue;
    }

    public void setDateValue(String dateValue) {
        this.dateValue = dateValue;
    }

    public String getTimeValue() {
        return timeValue;
    }

    public void setTimeValue(String timeValue) {
        this.timeValue = timeValue;
    }
}

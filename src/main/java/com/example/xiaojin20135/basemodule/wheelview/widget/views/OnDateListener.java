package com.example.xiaojin20135.basemodule.wheelview.widget.views;

/**
 * Result of DateWheelDialog: year, month, day and the half-day time ("12:00:00" for the morning,
 * "18:00:00" for the afternoon).
 */
public interface OnDateListener {
    void onClick(String year, String month, String day, String time);
}

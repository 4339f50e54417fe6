/*
 * The caller's listener is attached to the send button only. The public fields let that listener
 * read the typed comment, and the caller shows or dismisses the window through the PopupWindow
 * methods.
 */
package com.example.xiaojin20135.topsprosys.util;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.example.xiaojin20135.topsprosys.R;

/**
 * Bottom pop-up for writing a comment: an input and a send button that runs the given listener.
 */
public class PublishSelectPicPopupWindow extends PopupWindow {
    public EditText editText;
    public Button btnHand;

    public PublishSelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        // The layout is inflated without a parent, so the window's width and height are set
        // explicitly below.
        View mMenuView = LayoutInflater.from(context).inflate(R.layout.popwindow_publish_comment, null);
        editText = (EditText) mMenuView.findViewById(R.id.popwindow_publish_edit);
        btnHand = (Button) mMenuView.findViewById(R.id.popwindow_publish_btn);
        btnHand.setOnClickListener(itemsOnClick);
        setContentView(mMenuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The window is focusable so the EditText can receive keyboard input; the resize mode
        // keeps the window visible above the soft keyboard.
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent background lets the layout's own look show, and together with
        // setOutsideTouchable it lets an outside touch close the window.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}

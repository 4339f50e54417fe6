/*
 * A pop-up built entirely in code. Builder collects the context, listener, button labels, sizes
 * and items, and the private constructor builds a button bar above a NumberPicker whose values are
 * the item indices. showPopWin pins the pop-up to the bottom of an activity's window. Either
 * button closes it, and confirm first reports the index and text of the item currently shown.
 */
package com.example.xiaojin20135.topsprosys.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom pop-up with a wheel of text items and cancel/confirm buttons; confirm reports the chosen item.
 */
public class SinglePickerPopWin extends PopupWindow implements View.OnClickListener {
    private final Context mContext;
    private final String textCancel;
    private final String textConfirm;
    private final int btnTextsize;
    private final int viewTextSize;
    private final List<String> items;
    private final onItemPickerListener mListener;
    private Button cancelBtn;
    private Button confirmBtn;
    private NumberPicker picker;

    /**
     * Reachable only through Builder.build(). The items list is kept by reference, exactly as the
     * builder holds it.
     */
    private SinglePickerPopWin(Builder builder) {
        this.mContext = builder.context;
        this.textCancel = builder.textCancel;
        this.textConfirm = builder.textConfirm;
        this.btnTextsize = builder.btnTextSize;
        this.viewTextSize = builder.viewTextSize;
        this.items = builder.items;
        this.mListener = builder.listener;
        initView();
    }

    private void initView() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(mContext);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        cancelBtn = new Button(mContext);
        cancelBtn.setText(textCancel);
        cancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, btnTextsize);
        cancelBtn.setOnClickListener(this);
        confirmBtn = new Button(mContext);
        confirmBtn.setText(textConfirm);
        confirmBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, btnTextsize);
        confirmBtn.setOnClickListener(this);
        View space = new View(mContext);
        bar.addView(cancelBtn);
        // A zero-width spacer with weight 1 takes up the free width, which pushes cancel to the
        // left edge and confirm to the right.
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirmBtn);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        picker = new NumberPicker(mContext);
        // Blocks focus on the picker's inner text field, so a tap does not open the keyboard to
        // edit the item shown.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // The wheel stops at the first and last item instead of looping around.
        picker.setWrapSelectorWheel(false);
        // With an empty list, no range and no labels are set, and confirm reports nothing.
        if (!items.isEmpty()) {
            // Values run from 0 to size-1, so picker.getValue() is directly the list index; three
            // items give the values 0, 1 and 2.
            picker.setMinValue(0);
            picker.setMaxValue(items.size() - 1);
            picker.setDisplayedValues(items.toArray(new String[0]));
        }
        // The text size is applied by scaling the whole picker relative to 18: the default of 25
        // scales it by about 1.39, and 18 leaves it at natural size.
        picker.setScaleX(viewTextSize / 18f);
        picker.setScaleY(viewTextSize / 18f);
        LinearLayout.LayoutParams pickerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pickerParams.gravity = Gravity.CENTER_HORIZONTAL;
        root.addView(picker, pickerParams);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void showPopWin(Activity activity) {
        // If the activity is null, the pop-up is not shown.
        if (activity != null) {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons arrive here. Only confirm reports a choice, and only when a listener exists
        // and there is at least one item; every click then closes the window.
        if (v == confirmBtn && mListener != null && !items.isEmpty()) {
            int position = picker.getValue();
            mListener.onItemPickerCompleted(position, items.get(position));
        }
        dismiss();
    }

    public static class Builder {
        private final Context context;
        private final onItemPickerListener listener;
        /**
         * These defaults apply when the caller sets no labels, sizes or items. The button size is
         * in sp, and the view size feeds the picker scale.
         */
        private String textCancel = "Cancel";
        private String textConfirm = "Confirm";
        private int btnTextSize = 16;
        private int viewTextSize = 25;
        private List<String> items = new ArrayList<>();

        public Builder(Context context, onItemPickerListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder textConfrim(String textConfirm) {
            this.textConfirm = textConfirm;
            return this;
        }

        public Builder textCancel(String textCancel) {
            this.textCancel = textCancel;
            return this;
        }

        public Builder btnTextSize(int textSize) {
            this.btnTextSize = textSize;
            return this;
        }

        public Builder viewTextSize(int textSize) {
            this.viewTextSize = textSize;
            return this;
        }

        public Builder items(List<String> items) {
            this.items = items;
            return this;
        }

        public SinglePickerPopWin build() {
            return new SinglePickerPopWin(this);
        }
    }

    /**
     * Receives the zero-based position and the text of the confirmed item.
     */
    public interface onItemPickerListener {
        void onItemPickerCompleted(int position, String item);
    }
}

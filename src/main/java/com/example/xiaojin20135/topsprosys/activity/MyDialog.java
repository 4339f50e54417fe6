/*
 * Builds one custom dialog layout when the object is created and keeps references to its title,
 * buttons, close image, divider and content area. The setters change those views in place, so they
 * take effect whether they are called before or after a dialog is made. createDialog and
 * createDefaultDialog wrap the same inflated view in an AlertDialog with a transparent window.
 * Because there is only one inflated view, one instance serves one dialog.
 */
package com.example.xiaojin20135.topsprosys.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.xiaojin20135.topsprosys.R;

public class MyDialog {
    private Context context;
    private TextView tv_Ttitle;
    private ImageView imgclose;
    private Button bt_cancel;
    private Button bt_ok;
    private View view;
    private LinearLayout ll_content, ll_bottom;
    private View viewLine;
    private LayoutInflater inflater = null;
    private MyDialog myDialog;

    /**
     * Inflates with a null parent, so the view is unattached until a builder takes it as dialog
     * content.
     */
    public MyDialog(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.dialog_my_view, null);
        tv_Ttitle = (TextView) view.findViewById(R.id.title);
        bt_cancel = (Button) view.findViewById(R.id.cancel);
        bt_ok = (Button) view.findViewById(R.id.ok);
        ll_content = (LinearLayout) view.findViewById(R.id.content);
        ll_bottom = (LinearLayout) view.findViewById(R.id.bottom);
        viewLine = view.findViewById(R.id.view_line);
        imgclose = (ImageView) view.findViewById(R.id.imgclose);

    }


    /**
     * Appends infoView to the content area and sets both button labels from string resources. This
     * replaces any text set earlier through setPositiveButton or setNegativeButton. The buttons
     * are plain views in the layout, so clicking one does not close the dialog; the listeners must
     * dismiss it.
     */
    public AlertDialog createDefaultDialog(View infoView, View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        setView(infoView);
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.BDAlertDialog).setView(view).create();
        // The transparent window background means only the inflated layout's own drawing shows,
        // not the theme's default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bt_ok.setText(context.getString(R.string.ok));
        bt_ok.setOnClickListener(confirmListener);
        bt_cancel.setText(context.getString(R.string.cancel));
        bt_cancel.setOnClickListener(cancelListener);
        return alertDialog;
    }

    public void setPositiveButton(String strButton, View.OnClickListener listener) {
        bt_ok.setText(strButton);
        bt_ok.setOnClickListener(listener);
    }

    /**
     * 设置取消按钮
     */
    public void setNegativeButton(String strButton, View.OnClickListener listener) {
        bt_cancel.setText(strButton);
        bt_cancel.setOnClickListener(listener);
    }

    /**
     * 设置关闭图片点击事件
     */
    public void setCloseButton(View.OnClickListener listener) {
        imgclose.setOnClickListener(listener);
    }

    /**
     * 设置title内容
     */
    public void setTitle(String strTitle) {
        tv_Ttitle.setText(strTitle);
    }

    /**
     * 设置横线
     */
    public void setViewLine() {

        // Always hides the divider with GONE, so its space collapses; nothing here shows it again.
        viewLine.setVisibility(View.GONE);
    }

    /**
     * 设置确定按钮是否隐藏
     */
    public void setPositiveButtonVisible(boolean isVisi) {
        if (isVisi) {
            bt_ok.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the remaining button takes up the freed space.
            bt_ok.setVisibility(View.GONE);
        }
    }

    /**
     * 设置关闭图片是否隐藏
     */
    public void setCloseImageVisible(boolean isVisi) {
        if (isVisi) {
            imgclose.setVisibility(View.VISIBLE);
        } else {
            imgclose.setVisibility(View.GONE);
        }
    }

    /**
     * 设置取消按钮是否隐藏
     */
    public void setNegativeButtonVisible(boolean isVisi) {
        if (isVisi) {
            bt_cancel.setVisibility(View.VISIBLE);
        } else {
            bt_cancel.setVisibility(View.GONE);
        }
    }


    /**
     * 设置dialog内容,动态添加
     */
    public void setView(View infoView) {
        // Each call adds another child, so calling it twice stacks two views. An Android view that
        // already has a parent cannot be added here.
        ll_content.addView(infoView);
    }

    /**
     * 创建自定义的Dialog
     */
    public AlertDialog createDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.BDAlertDialog).setView(view).create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return alertDialog;
    }

}

/*
 * Shows a non-cancelable prompt telling the user where to go to sign agreements. Confirming opens
 * AgreementListActivity and dismisses the dialog; cancelling only dismisses it. onCreate inflates
 * the layout, binds the views, wires both buttons and then sizes the window, so the views must be
 * bound before the listeners are set.
 */
package com.example.xiaojin20135.topsprosys.transaction.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.toa.activity.AgreementListActivity;

/**
 * 协议签署提示弹框
 */
public class AgreementDialog extends BaseDialog{
    private Button confirm, cancle;

    private Context context;
    private TextView agreementText;

    /**
     * The style argument goes to BaseDialog as the queue level that DialogManager sorts and
     * deduplicates on. BaseDialog keeps the original context for its Activity check, while this
     * class keeps only the application context for starting activities.
     */
    public AgreementDialog(Context context, int style) {
        super(context, style);
        this.context = context.getApplicationContext();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agreement_dialog);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        initView();
        setClickListener();

        //获取当前Activity所在的窗体
        Window dialogWindow = getWindow();
        if (dialogWindow == null) return;
        //设置Dialog的长宽
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽度
        Point point = new Point();
        d.getSize(point);
        // Width is 85% of the display width, truncated: a 1080 px wide screen gives 918 px.
        lp.width = (int) (point.x * 0.85); // 宽度为屏幕85%
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度设置为wrap_content
        dialogWindow.setAttributes(lp);
    }


    private void initView() {
        agreementText = findViewById(R.id.agreement_str);
        confirm = findViewById(R.id.agreement_confirm);
        cancle = findViewById(R.id.agreement_cancel);
        agreementText.setText("可进入\"人力管理\"->\"协议签署\"模块进行签署");
    }


    private void setClickListener() {
        confirm.setOnClickListener((View v) -> {
            Intent intent = new Intent(context, AgreementListActivity.class);
            // context 为 ApplicationContext，启动 Activity 需要新任务栈
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            dismiss();
        });
        cancle.setOnClickListener((View v) -> dismiss());
    }
}

package com.example.xiaojin20135.topsprosys.message.dropDownMenu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.xiaojin20135.topsprosys.R;

import java.util.List;

/**
 * 下拉筛选菜单：一排标签，点击标签在内容上方展开对应的筛选视图，再次点击或点遮罩收起。
 * 标签栏中标签与分隔线相间排列，第i个标签位于第2*i个位置。
 */
public class DropDownMenu extends LinearLayout {
    private static final int TEXT_SELECTED = 0xFF058BD6;
    private static final int TEXT_UNSELECTED = 0xFF111111;

    private LinearLayout tabMenuView;
    private FrameLayout containerView;
    private FrameLayout popupMenuViews;
    private View maskView;
    private int currentTabPosition = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(Color.WHITE);
        addView(tabMenuView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
        View underLine = new View(context);
        underLine.setBackgroundColor(0xFFCCCCCC);
        addView(underLine, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        containerView = new FrameLayout(context);
        addView(containerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        if (tabTexts.size() != popupViews.size()) {
            throw new IllegalArgumentException("tabTexts.size() should be equal popupViews.size()");
        }
        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(tabTexts.get(i), i, tabTexts.size());
        }
        containerView.addView(contentView, 0);
        maskView = new View(getContext());
        maskView.setBackgroundColor(0x88888888);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        maskView.setVisibility(GONE);
        containerView.addView(maskView, 1, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        popupMenuViews = new FrameLayout(getContext());
        popupMenuViews.setVisibility(GONE);
        containerView.addView(popupMenuViews, 2, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        for (View view : popupViews) {
            view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setBackgroundColor(Color.WHITE);
            popupMenuViews.addView(view);
        }
    }

    private void addTab(String text, final int index, int count) {
        final TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setTextColor(TEXT_UNSELECTED);
        tab.setText(text);
        tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_r, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMenu(index);
            }
        });
        tabMenuView.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
        if (index < count - 1) {
            View divider = new View(getContext());
            divider.setBackgroundColor(0xFFCCCCCC);
            LayoutParams params = new LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(0, dp(12), 0, dp(12));
            tabMenuView.addView(divider, params);
        }
    }

    /**
     * 设置当前展开标签的文字
     */
    public void setTabText(String text) {
        if (currentTabPosition != -1) {
            ((TextView) tabMenuView.getChildAt(currentTabPosition)).setText(text);
        }
    }

    /**
     * 设置标签栏中第position个子视图（标签）的文字
     */
    public void setTabText(String text, int position) {
        ((TextView) tabMenuView.getChildAt(position)).setText(text);
    }

    public void closeMenu() {
        if (currentTabPosition != -1) {
            TextView tab = (TextView) tabMenuView.getChildAt(currentTabPosition);
            tab.setTextColor(TEXT_UNSELECTED);
            tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_r, 0);
            popupMenuViews.setVisibility(GONE);
            maskView.setVisibility(GONE);
            currentTabPosition = -1;
        }
    }

    private void switchMenu(int index) {
        int position = index * 2;
        if (currentTabPosition == position) {
            closeMenu();
            return;
        }
        closeMenu();
        currentTabPosition = position;
        TextView tab = (TextView) tabMenuView.getChildAt(position);
        tab.setTextColor(TEXT_SELECTED);
        tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_b, 0);
        for (int i = 0; i < popupMenuViews.getChildCount(); i++) {
            popupMenuViews.getChildAt(i).setVisibility(i == index ? VISIBLE : GONE);
        }
        popupMenuViews.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}

/*
 * A refresh header for the smart refresh layout library: a centered vertical stack of a 24dp
 * spinner, a status line and an optional second line. The layout calls onStateChanged as the pull
 * progresses, which swaps the status text. It calls onFinish when refreshing ends, which shows
 * success or failure and holds the header for 300 ms before it retracts.
 */
package com.ixdador.platform.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * 列表下拉刷新头：加载动画、状态文字和第二行文字（如在线人数）。
 */
public class MyRefreshHeader extends SimpleComponent implements RefreshHeader {
    private ProgressBar progressBar;
    private TextView tvState;
    private TextView tvSecond;

    public MyRefreshHeader(Context context) {
        this(context, null);
    }

    public MyRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Translate style moves the header down together with the content as it is pulled.
        mSpinnerStyle = SpinnerStyle.Translate;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = dp(12);
        layout.setPadding(0, padding, 0, padding);
        progressBar = new ProgressBar(context);
        layout.addView(progressBar, new LinearLayout.LayoutParams(dp(24), dp(24)));
        tvState = new TextView(context);
        tvState.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvState.setTextColor(Color.parseColor("#999999"));
        tvState.setText("下拉刷新");
        layout.addView(tvState);
        tvSecond = new TextView(context);
        tvSecond.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        tvSecond.setTextColor(Color.parseColor("#999999"));
        tvSecond.setVisibility(View.INVISIBLE);
        layout.addView(tvSecond);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(layout, lp);
    }

    /**
     * Converts dp to pixels with the current display density, truncating the result. For example,
     * dp(12) at density 2.75 gives 33.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 第二行文字，空时隐藏（留着它的位置：刷新布局只量一次头的高度）
     */
    public void setSecendLineTxt(String text) {
        tvSecond.setText(text);
        tvSecond.setVisibility(TextUtils.isEmpty(text) ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * 释放加载动画（页面销毁时调用）
     */
    public void destroyGifDrawable() {
        if (progressBar != null) {
            // Hiding the spinner and turning off indeterminate mode stops its looping animation.
            progressBar.setVisibility(View.GONE);
            progressBar.setIndeterminate(false);
        }
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // States not listed, such as None or RefreshFinish, keep the current text, so the message
        // set in onFinish stays visible.
        switch (newState) {
            case PullDownToRefresh:
                tvState.setText("下拉刷新");
                break;
            case ReleaseToRefresh:
                tvState.setText("释放立即刷新");
                break;
            case Refreshing:
            // RefreshReleased, the moment after letting go, shares the refreshing text.
            case RefreshReleased:
                tvState.setText("正在刷新...");
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        tvState.setText(success ? "刷新完成" : "刷新失败");
        // The returned value is the delay in milliseconds before the header closes, so the finish
        // text stays on screen for 300 ms.
        return 300;
    }
}

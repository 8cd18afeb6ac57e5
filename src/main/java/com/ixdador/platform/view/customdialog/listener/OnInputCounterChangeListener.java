/*
 * Takes maxLen and currentLen, for example 50 and 12, and returns the counter text.
 */
package com.ixdador.platform.view.customdialog.listener;

/**
 * 输入字数变化时回调，返回要显示的计数文字（返回 null 用默认的“剩余/最大”）。
 */
public interface OnInputCounterChangeListener {
    String onCounterChange(int maxLen, int currentLen);
}

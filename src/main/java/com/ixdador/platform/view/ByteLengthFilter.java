/*
 * InputFilter that limits a text field by its UTF-8 byte count rather than its character count,
 * trimming incoming text so the result fits in mMaxBytes.
 */
package com.ixdador.platform.view;

import android.text.InputFilter;
import android.text.Spanned;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * 字节长度过滤器
 */
public class ByteLengthFilter implements InputFilter {
    private int mMaxBytes;

    public ByteLengthFilter(int mMaxBytes) {
        this.mMaxBytes = mMaxBytes;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            String newInput = source.subSequence(start, end).toString();
            // The text that will remain after the edit is dest minus the replaced range
            // dstart..dend, so a replacement is not counted twice.
            String textSource = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()).toString();
            int srcTemp = newInput.getBytes("UTF-8").length;
            int destTemp = textSource.getBytes("UTF-8").length;
            int mCurrentTotalBytes = destTemp + srcTemp;
            if (mCurrentTotalBytes > mMaxBytes) {
                //超过最大字节数
                int overBytes = mMaxBytes - destTemp;//剩余可输入的字节数
                // With no room left, returning "" rejects the whole insertion.
                if (overBytes <= 0) {
                    return "";
                } else {
                    //有字节剩余 即将输入的字符串 需要截取过滤
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    int copySrcBytes = 0;
                    // Copies whole characters until one would overflow, and stops at the first one
                    // that does not fit.
                    for (int i = start; i < end; i++) {
                        char c = source.charAt(i);
                        String str = String.valueOf(c);
                        // A surrogate pair is taken as one unit, so an emoji is never split into
                        // an invalid half.
                        if (Character.isHighSurrogate(c) && i + 1 < end && Character.isLowSurrogate(source.charAt(i + 1))) {
                            str = source.subSequence(i, i + 2).toString();
                            i++;
                        }
                        byte[] tmp = str.getBytes("UTF-8");
                        // Example: with a maximum of 10, remaining text "abc" (3 bytes) and input
                        // "你好吗" (9 bytes), the total of 12 exceeds 10 and 7 bytes are free. 你 and
                        // 好 take 6, and 吗 would make 9, so "你好" is returned.
                        if (tmp.length + copySrcBytes > overBytes) {
                            break;
                        } else {
                            try {
                                out.write(tmp);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            copySrcBytes += tmp.length;
                        }
                    }
                    return new String(out.toByteArray(), "UTF-8");
                }
            } else {
                // Returning null tells the framework to accept the source unchanged.
                return null;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when the encoding lookup fails, which leaves the input unfiltered.
        return null;
    }
}

/*
 * Attaches two InputFilters to an EditText: the first removes disallowed characters from each
 * insertion, then the second applies the length cap.
 */
package com.ixdador.platform.utils;

import android.text.InputFilter;
import android.widget.EditText;

/**
 * 游戏账号密码输入：letters, digits and ASCII symbols only, no spaces, at most 20 characters.
 */
public class PwdCheckUtil {

    public static final int MAX_LENGTH = 20;

    public void edInputSetFilters(EditText editText) {
        InputFilter charFilter = (source, start, end, dest, dstart, dend) -> {
            StringBuilder sb = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (c > 32 && c < 127) sb.append(c);
            }
            // Returning null keeps the insertion unchanged; otherwise the filtered text replaces
            // it, so pasting "a b" inserts "ab".
            return sb.length() == end - start ? null : sb.toString();
        };
        editText.setFilters(new InputFilter[]{charFilter, new InputFilter.LengthFilter(MAX_LENGTH)});
    }
}

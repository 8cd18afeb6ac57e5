/*
 * Strips every character other than ASCII letters, digits and the CJK range U+4E00 to U+9FA5 from
 * an EditText after each edit, then moves the cursor to the end.
 */
package com.ixdador.platform.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 只允许输入中文、字母和数字：other characters are removed as they are typed.
 */
public class LimitInputTextWatcher implements TextWatcher {

    private static final String REGEX = "[^a-zA-Z0-9\u4E00-\u9FA5]";
    private final EditText et;

    public LimitInputTextWatcher(EditText et) {
        this.et = et;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String str = editable.toString();
        String clean = str.replaceAll(REGEX, "");
        if (!str.equals(clean)) {
            // Detaching the watcher while setText runs keeps the change from re-entering
            // afterTextChanged. It is reattached once the cleaned text and the cursor are set.
            et.removeTextChangedListener(this);
            et.setText(clean);
            et.setSelection(clean.length());
            et.addTextChangedListener(this);
        }
    }
}

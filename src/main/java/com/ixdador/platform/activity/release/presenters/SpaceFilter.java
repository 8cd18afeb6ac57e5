/*
 * Input filter that drops a single typed space by returning empty text; longer insertions pass
 * unchanged through null.
 */
package com.ixdador.platform.activity.release.presenters;

import android.text.InputFilter;
import android.text.Spanned;

public class SpaceFilter implements InputFilter{
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        if (end - start == 1 && source.charAt(start) == ' ') return "";
        return null;
    }
}

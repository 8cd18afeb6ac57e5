/*
 * Installs one of several input restrictions on an EditText by replacing its whole InputFilter
 * array. Calling one setter therefore drops the filters set by another, including any length limit
 * from XML.
 */
package com.ixdador.platform.wight;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 带输入限制的输入框：
 * setMaxLengthFilter(n) 最多 n 个字；setTelFilter() 只能输入 11 位数字；
 * setMaxInputFilter(禁用字符, n) 不能输入这些字符且最多 n 个字；
 * setMaxmumFilter(max, min) 只能输入整数，且数值不超过 max，输入完整后不小于 min（不能以 0 开头）。
 */
public class XEditText extends AppCompatEditText {

    public XEditText(Context context) {
        super(context);
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxLengthFilter(int maxLength) {
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setTelFilter() {
        setInputType(InputType.TYPE_CLASS_PHONE);
        // Filters run in array order, each on the previous one's output, so the 11-character cut
        // happens before non-digits are removed.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(11), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder sb = new StringBuilder();
                for (int i = start; i < end; i++) {
                    if (Character.isDigit(source.charAt(i))) {
                        sb.append(source.charAt(i));
                    }
                }
                // Returning null accepts the input unchanged with its spans; otherwise only the
                // digits are kept. Character.isDigit also accepts non-ASCII digits.
                return sb.length() == end - start ? null : sb.toString();
            }
        }});
    }

    public void setMaxInputFilter(final String[] forbidden, int maxLength) {
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String text = source.subSequence(start, end).toString();
                String result = text;
                if (forbidden != null) {
                    for (String s : forbidden) {
                        if (s != null && !s.isEmpty()) {
                            // Removes each non-empty forbidden string from the inserted text only,
                            // in array order; for example, forbidden {" ", "#"} turns typed "a b#"
                            // into "ab". A null array leaves only the length limit.
                            result = result.replace(s, "");
                        }
                    }
                }
                return result.equals(text) ? null : result;
            }
        }});
    }

    public void setMaxmumFilter(final int max, final int min) {
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String input = source.subSequence(start, end).toString();
                // Checks the text as it would be after the edit, not just the new characters.
                String result = dest.subSequence(0, dstart) + input + dest.subSequence(dend, dest.length());
                if (result.isEmpty()) {
                    // An empty result is allowed so the field can be cleared.
                    return null;
                }
                if (!result.matches("\\d+")) {
                    // Returning an empty string drops the inserted text; for a deletion the
                    // replacement is already empty, so these checks only block insertions.
                    return "";
                }
                if (result.length() > 1 && result.startsWith("0")) {
                    return "";
                }
                // min is used only here: when it is above 0, a lone 0 is refused.
                if (min > 0 && result.equals("0")) {
                    return "";
                }
                try {
                    if (Long.parseLong(result) > max) {
                        return "";
                    }
                } catch (NumberFormatException e) {
                    // Also catches values too long for a long. Example with max 100: "10" plus a
                    // typed "9" gives 109, which is refused.
                    return "";
                }
                return null;
            }
        }});
    }
}

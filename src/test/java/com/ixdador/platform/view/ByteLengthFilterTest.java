/*
 * Calls ByteLengthFilter.filter directly, as Android does while typing: a null result keeps the
 * typed text unchanged, and a returned sequence replaces it.
 */
package com.ixdador.platform.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.SpannableStringBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ByteLengthFilterTest {

    private CharSequence filter(int max, String dest, String input) {
        // Both dest bounds are dest.length(), so the input is appended and nothing is replaced.
        // With max 10 and dest "abc", "你好啊" needs 3 + 9 = 12 bytes, so it is cut to "你好" for a
        // total of 9.
        return new ByteLengthFilter(max).filter(input, 0, input.length(), new SpannableStringBuilder(dest), dest.length(), dest.length());
    }

    @Test
    public void inputWithinTheLimitIsKept() {
        assertNull(filter(10, "abc", "de"));
    }

    @Test
    public void inputPastTheLimitIsCutAtWholeCharacters() {
        // 中文字符在 UTF-8 中占 3 字节
        assertEquals("你好", filter(10, "abc", "你好啊").toString());
        // A field already at its limit leaves room for nothing, which gives an empty string rather
        // than null.
        assertEquals("", filter(3, "abc", "d").toString());
    }

    @Test
    public void typingOverASelectionCountsOnlyTheTextKept() {
        // 满 6 字节的 "abcdef" 选中 "ef" 改成 "xy"，仍是 6 字节
        assertNull(new ByteLengthFilter(6).filter("xy", 0, 2, new SpannableStringBuilder("abcdef"), 4, 6));
    }
}

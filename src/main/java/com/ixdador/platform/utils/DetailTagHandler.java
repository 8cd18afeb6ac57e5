/*
 * Extends Html.fromHtml with list items and with strike and underline tags, by editing the output
 * while the parser reports each opening and closing tag. An opening tag records the current text
 * length, and the matching closing tag spans from there to the current end.
 */
package com.ixdador.platform.utils;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;

import org.xml.sax.XMLReader;

/**
 * Html.fromHtml 补充标签：li 换行加圆点，del/s/strike 删除线，ins/u 下划线。
 */
public class DetailTagHandler implements Html.TagHandler {

    private final Context context;
    private int start;
    private int underlineStart;

    public DetailTagHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Lowercased so that tag names match in any case.
        String t = tag.toLowerCase();
        if ("li".equals(t)) {
            if (opening) {
                // A newline is added only when the text does not already end a line, so
                // consecutive items leave no blank lines. A closing li adds nothing.
                if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') output.append("\n");
                output.append("• ");
            }
        } else if ("del".equals(t) || "s".equals(t) || "strike".equals(t)) {
            mark(opening, output, new StrikethroughSpan());
        } else if ("ins".equals(t) || "u".equals(t)) {
            mark(opening, output, new UnderlineSpan());
        }
    }

    private void mark(boolean opening, Editable output, Object span) {
        // Separate start positions let a strike and an underline overlap. A second tag of the same
        // kind, opened before the first closes, overwrites the start of the first.
        boolean underline = span instanceof UnderlineSpan;
        if (opening) {
            if (underline) underlineStart = output.length(); else start = output.length();
        } else {
            int from = underline ? underlineStart : start;
            // An empty range such as <u></u> gets no span; the span created for the opening call
            // is never used.
            if (output.length() > from) {
                output.setSpan(span, from, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}

/*
 * Turns entity-escaped HTML back into markup and reduces HTML to plain text; both give an empty
 * string for null or empty input.
 */
package com.ixdador.platform.utils;

import android.text.Html;
import android.text.TextUtils;

/**
 * HTML 文本
 */
public class HtmlUtil {

    /** 实体还原 (&lt; &gt; &amp; &quot; &nbsp; &#39;) */
    public static String htmlDecode(String html) {
        if (TextUtils.isEmpty(html)) return "";
        // &amp; is replaced last, so &amp;lt; becomes the literal &lt; rather than <.
        return html.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&nbsp;", " ").replace("&amp;", "&");
    }

    /** 去掉标签的纯文本 */
    public static String getTextFromHtml(String html) {
        if (TextUtils.isEmpty(html)) return "";
        return Html.fromHtml(html).toString().trim();
    }
}

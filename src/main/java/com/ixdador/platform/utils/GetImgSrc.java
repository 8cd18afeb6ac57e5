/*
 * Lists the src of each img tag in the HTML, decoding entities first so escaped markup such as
 * &lt;img also matches.
 */
package com.ixdador.platform.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * HTML 中 img 标签的 src 列表
 */
public class GetImgSrc {

    /**
     * Group 1 stops at a quote, space or '>', so src='a.png' gives a.png.
     */
    private static final Pattern IMG = Pattern.compile("<img\\b[^>]*?\\bsrc\\s*=\\s*[\"']?([^\"'\\s>]+)", Pattern.CASE_INSENSITIVE);

    public static List<String> getImgSrc(String html) {
        List<String> list = new ArrayList<>();
        if (html == null) return list;
        Matcher m = IMG.matcher(HtmlUtil.htmlDecode(html));
        while (m.find()) {
            list.add(m.group(1));
        }
        return list;
    }
}

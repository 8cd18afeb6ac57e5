/*
 * Mutable subtitle settings; text starts as null, size defaults to 40 px and colour to
 * CircleColor.SUBTITLE.
 */
package com.ixdador.platform.view.customdialog.params;

import com.ixdador.platform.view.customdialog.values.CircleColor;
import com.ixdador.platform.view.customdialog.values.CircleDimen;

/**
 * 副标题参数
 */
public class SubTitleParams {
    public String text;
    public int textSize = CircleDimen.SUBTITLE_TEXT_SIZE;
    public int textColor = CircleColor.SUBTITLE;

    public SubTitleParams() {
    }
}

/*
 * Size defaults stored as plain ints with no density scaling, so they are the same pixel counts on
 * every screen.
 */
package com.ixdador.platform.view.customdialog.values;

/**
 * 对话框默认尺寸（像素）
 */
public final class CircleDimen {
    //标题内边距：左、上、右、下
    public static final int[] TITLE_PADDING = {0, 45, 0, 0};
    public static final int TITLE_TEXT_SIZE = 50;
    public static final int SUBTITLE_TEXT_SIZE = 40;
    public static final int CONTENT_TEXT_SIZE = 45;
    public static final int BUTTON_TEXT_SIZE = 45;
    public static final int BUTTON_HEIGHT = 135;
    public static final int INPUT_HEIGHT = 160;

    /**
     * Private constructor, so no instance can be created.
     */
    private CircleDimen() {
    }
}

/*
 * Defines int codes 1 through 8 naming ad status events: error, ready, render failure, exposure,
 * closed, platform error, clicked and loaded.
 */
package com.ms.test_tools.utils;

public class AdStatusType {
    public static final int TYPE_ERROR = 1;
    public static final int TYPE_READY = 2;
    public static final int TYPE_RENDER_FAIL = 3;
    public static final int TYPE_EXPOSURE = 4;
    public static final int TYPE_CLOSED = 5;
    public static final int TYPE_PLATFORM_ERROR = 6;
    public static final int TYPE_CLICKED = 7;
    public static final int TYPE_ADLOADED = 8;
}

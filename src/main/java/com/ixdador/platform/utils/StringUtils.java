/*
 * Formats a float as plain decimal text without trailing zeros.
 */
package com.ixdador.platform.utils;

import java.math.BigDecimal;

/**
 * 数字显示：去掉多余的 0 (10.0 -> "10", 10.50 -> "10.5")
 */
public class StringUtils {

    public static String floattoString(float value) {
        // Going through Float.toString avoids the float's long binary expansion, so 0.1f stays
        // 0.1.
        return new BigDecimal(Float.toString(value)).stripTrailingZeros().toPlainString();
    }
}

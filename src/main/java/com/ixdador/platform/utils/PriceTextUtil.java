/*
 * Formats a price as a yuan-signed string with a fixed number of decimals and shows it in a
 * TextView. The sign, the integer part and the decimal part each get their own size, with optional
 * bold and one color for all. formatPrice builds the DecimalFormat pattern, and setPriceText
 * splits the result at the decimal point to apply the spans.
 */
package com.ixdador.platform.utils;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import java.text.DecimalFormat;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class PriceTextUtil {
    private PriceTextUtil() {
    }

    private static PriceTextUtil instance;

    /**
     * Lazy singleton; synchronized so that threads calling at the same time share one instance.
     */
    public static synchronized PriceTextUtil getInstance() {
        if (null == instance)
            instance = new PriceTextUtil();
        return instance;
    }

    /**
     * 设置带单位标识、整数、小数不同大小的价格文本
     *
     * @param colorId     颜色值
     * @param price       价格数值
     * @param smallSize   单位标识的大小(mm)
     * @param integerSize 整数大小(mm)
     * @param decimalSize 小数大小(mm)
     * @param decCount    小数位
     * @param isBold      是否加粗
     */
    public void setPriceText(Context context, TextView priceText, double price, int colorId,
                             float smallSize, float integerSize, float decimalSize, int decCount, boolean isBold) {
        String priceDecimal = formatPrice(price, decCount);
        // The spans below treat index 0 as the currency sign, so it must decode to a single
        // character.
        String money = Html.fromHtml("&yen").toString() + priceDecimal;
        //单位标识、整数、小数的大小
        int iIntSize = AutoSizeUtils.mm2px(context, integerSize);
        int iDecSize = AutoSizeUtils.mm2px(context, decimalSize);
        int iMinSize = AutoSizeUtils.mm2px(context, smallSize);
        SpannableStringBuilder SpanStringBuilder = new SpannableStringBuilder(money);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(colorId);
        //获得单位大小
        SpanStringBuilder.setSpan(new AbsoluteSizeSpan(iMinSize), 0, 1, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        if (isBold) {
            SpanStringBuilder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //整数位
        int pos = money.length();
        // Example: price 12.5 with decCount 2 gives "¥12.50", so pos is 3; the span 0 to 1 is the
        // sign, 1 to 3 is "12" and 3 to 6 is ".50".
        if (money.indexOf(".") > 0)
            pos = money.indexOf(".");

        // With decCount 0 there is no point, so pos is the full length and the integer span runs
        // to the end.
        SpanStringBuilder.setSpan(new AbsoluteSizeSpan(iIntSize), 1, pos,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (isBold) {
            SpanStringBuilder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 1, pos,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //角、分位
        if (money.contains(".")) {
            // The decimal point itself takes the decimal size.
            SpanStringBuilder.setSpan(new AbsoluteSizeSpan(iDecSize), pos, money.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (isBold) {
                SpanStringBuilder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), pos,
                        money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        //设置颜色
        SpanStringBuilder.setSpan(colorSpan, 0, money.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceText.setText(SpanStringBuilder);
    }

    /**
     * 价格格式化
     *
     * @param price     价格
     * @param decCounts 小数位位数
     * @return 格式化后的价格数值
     */
    public String formatPrice(double price, int decCounts) {
        // The "#0" pattern always keeps at least one integer digit, so 0.5 with 1 decimal gives
        // "0.5" rather than ".5".
        StringBuilder priceStr = new StringBuilder("#0");
        if (decCounts > 0) {
            priceStr.append(".");
            for (int i = 0; i < decCounts; i++) {
                priceStr.append("0");
            }
        }
        // DecimalFormat rounds half-even by default, so 0.125 with 2 decimals gives "0.12".
        return new java.text.DecimalFormat(priceStr.toString()).format(price);
    }


}

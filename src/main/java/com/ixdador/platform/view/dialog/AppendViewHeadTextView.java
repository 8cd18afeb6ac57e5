/*
 * Lays out multi-line text with a small bordered label placed just after the end of its last line.
 * Two TextViews share a FrameLayout: tv holds the main text and tvSpecial is positioned with
 * margins. Each setText call stores the text and registers a global layout listener. When layout
 * is done, setMoreViewPosition either moves the label to the end of the last line or, if the label
 * will not fit, puts a line break before the last two characters and calls setText with the
 * result.
 */
package com.ixdador.platform.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdador.platform.R;
import com.ixdador.platform.utils.Util;
import com.noober.background.drawable.DrawableCreator;

public class AppendViewHeadTextView extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    private TextView tv;//普通文字
    private TextView tvSpecial;// 多余的文字
    /**
     * Kept as a field so setMoreViewPosition can change its margins and apply them again.
     */
    private FrameLayout.LayoutParams paramsSpecial;

    private int space;
    private String text;


    public AppendViewHeadTextView(Context context) {
        super(context);
        init();
    }

    public AppendViewHeadTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AppendViewHeadTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Gap between the end of the text and the label, in pixels. It also counts in the check of
        // whether the label fits.
        space = Util.dip2px(getContext(),5);
        tvSpecial = new TextView(getContext());
        // Both text sizes use COMPLEX_UNIT_MM, which is millimetres, not sp.
        tvSpecial.setTextSize(TypedValue.COMPLEX_UNIT_MM, 22);
        tvSpecial.setSingleLine();
        tvSpecial.setPadding(5, 5, 5, 5);

        paramsSpecial = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        tvSpecial.setLayoutParams(paramsSpecial);

        tv = new TextView(getContext());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_MM, 30);
        // Adds 1 pixel of extra line spacing plus a 1.2 multiplier.
        tv.setLineSpacing(1,1.2f);
        tv.setIncludeFontPadding(false);//消除文字顶部默认间隔

        addView(tv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        addView(tvSpecial);

        setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_lord));
    }


    @Override
    public void onGlobalLayout() {
        //获取在完全画出View后回调
        setMoreViewPosition();
        // Unregisters this listener once the label has been handled for this layout pass.
        tv.getViewTreeObserver().removeOnGlobalLayoutListener(this);//完成后解除监听
    }

    private void setMoreViewPosition() {
        Layout layout = tv.getLayout();
        // tv has no Layout until it has been laid out, and in that case nothing is positioned.
        if (layout == null)
            return;
        int line = layout.getLineCount() - 1;
        //获取最后一行的文字宽度
        float layWidth = layout.getLineWidth(line);
        int lineEnd = layout.getLineEnd(line);
        if (layWidth + tvSpecial.getMeasuredWidth()+space - (getWidth() - getPaddingRight() - getPaddingLeft()) > 0
                && text.length() > 2) {
            // For the text ABCDEF this gives ABCD, a newline, then EF, so the last two characters
            // move to a new line and the label can follow them. Texts of two characters or fewer
            // are never split.
            String content = text.substring(0, text.length() - 2) + "\n" + text.substring(text.length() - 2, text.length());
            text = content;
            //换行
            setText(content);
            return;
        }

        // Average line height is the total height over the line count, so 180 px over 3 lines
        // gives 60.
        int lineHeight = layout.getHeight() / layout.getLineCount();//行高
        // The x offset of the end of the last line, so the label starts space pixels after the
        // final character.
        int x = (int) layout.getSecondaryHorizontal(lineEnd);
        paramsSpecial.leftMargin = x +space;
        // Centres the label on the last line: text height minus bottom padding, minus half a line,
        // minus half the label height. With 180, 0, 60 and 40 the result is 180 - 30 - 20 = 130.
        paramsSpecial.topMargin = layout.getHeight() - tv.getPaddingBottom() - lineHeight / 2
                - tvSpecial.getHeight() / 2;

        tvSpecial.setLayoutParams(paramsSpecial);
    }


    public void setText(String text) {
        this.text = text;
        tv.setText(text);
        tv.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setSpecialViewText(String content) {
        tvSpecial.setText(content);
    }

    public void setSpecialViewVis(boolean isShow) {
        tvSpecial.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Picks one of two colours by isBooking and uses it for both the rounded stroke and the label
     * text.
     */
    public void setSpecialViewBG(boolean isBooking) {
        String borderColor = isBooking ? "#aaaaaa" : "#FD820A";
        int bdColor = Color.parseColor(borderColor);
        Drawable drawable = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(getContext(), 3))
                .setStrokeColor(bdColor)
                .setStrokeWidth(1)
                .build();
        tvSpecial.setBackground(drawable);
        tvSpecial.setTextColor(bdColor);
    }

    public void setTextColor(int color) {
        tv.setTextColor(color);
    }
}

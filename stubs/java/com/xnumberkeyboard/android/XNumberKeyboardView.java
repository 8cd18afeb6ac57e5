/*
 * Stand-in for XNumberKeyboard (com.xnumberkeyboard.android, not served by any registry): a
 * number pad view. Keys 1-9 in three rows, a bottom row of ".", "0", "00", and a column with the
 * delete key and the done key (text from setOkStr). The "." key shows when setShowPoint(true),
 * the "." and "00" keys are hidden with setIsshowAS(false). Each press goes to the
 * OnNumberKeyboardListener with its code and text.
 */
package com.xnumberkeyboard.android;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class XNumberKeyboardView extends LinearLayout {

    public static final int KEYCODE_DELETE = -12;
    public static final int KEYCODE_DONE = -100;
    public static final int KEYCODE_POINT = -101;
    public static final int KEYCODE_DOUBLE_ZERO = -102;

    private OnNumberKeyboardListener listener;
    private TextView okKey;
    private TextView pointKey;
    private TextView doubleZeroKey;
    private boolean showPoint;
    private boolean showAS = true;

    public XNumberKeyboardView(Context context) {
        this(context, null);
    }

    public XNumberKeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XNumberKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.parseColor("#E5E7EB"));
        buildKeys();
        updateSideKeys();
    }

    public void setOnNumberKeyboardListener(OnNumberKeyboardListener listener) {
        this.listener = listener;
    }

    /** text of the done key */
    public void setOkStr(String text) {
        okKey.setText(text);
    }

    /** shows the "." key */
    public void setShowPoint(boolean showPoint) {
        this.showPoint = showPoint;
        updateSideKeys();
    }

    /** false hides the "." and "00" keys beside 0 */
    public void setIsshowAS(boolean show) {
        this.showAS = show;
        updateSideKeys();
    }

    private void updateSideKeys() {
        pointKey.setVisibility(showPoint || showAS ? VISIBLE : INVISIBLE);
        pointKey.setEnabled(showPoint || showAS);
        doubleZeroKey.setVisibility(showAS ? VISIBLE : INVISIBLE);
        doubleZeroKey.setEnabled(showAS);
    }

    private void buildKeys() {
        int gap = dp(1);
        LinearLayout digits = new LinearLayout(getContext());
        digits.setOrientation(VERTICAL);
        addView(digits, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 3f));
        String[][] rows = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}};
        for (String[] row : rows) {
            LinearLayout line = new LinearLayout(getContext());
            line.setOrientation(HORIZONTAL);
            for (String d : row) {
                line.addView(key(d, Integer.parseInt(d), false), weighted(gap));
            }
            digits.addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, dp(52)));
        }
        LinearLayout bottom = new LinearLayout(getContext());
        bottom.setOrientation(HORIZONTAL);
        pointKey = key(".", KEYCODE_POINT, false);
        bottom.addView(pointKey, weighted(gap));
        bottom.addView(key("0", 0, false), weighted(gap));
        doubleZeroKey = key("00", KEYCODE_DOUBLE_ZERO, false);
        bottom.addView(doubleZeroKey, weighted(gap));
        digits.addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, dp(52)));

        LinearLayout side = new LinearLayout(getContext());
        side.setOrientation(VERTICAL);
        addView(side, new LayoutParams(0, dp(52 * 4), 1f));
        TextView delete = key("删除", KEYCODE_DELETE, false);
        LayoutParams dl = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f);
        dl.setMargins(gap, gap, gap, gap);
        side.addView(delete, dl);
        okKey = key("完成", KEYCODE_DONE, true);
        LayoutParams ol = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 3f);
        ol.setMargins(gap, gap, gap, gap);
        side.addView(okKey, ol);
    }

    private LayoutParams weighted(int gap) {
        LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
        lp.setMargins(gap, gap, gap, gap);
        return lp;
    }

    private TextView key(final String text, final int code, boolean accent) {
        final TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, accent ? 18 : 22);
        tv.setTextColor(accent ? Color.WHITE : Color.parseColor("#222222"));
        tv.setBackground(keyBackground(accent ? Color.parseColor("#5190FF") : Color.WHITE,
                accent ? Color.parseColor("#3D7BE8") : Color.parseColor("#D1D5DB")));
        tv.setClickable(true);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNumberKey(code, tv.getText().toString());
                }
            }
        });
        return tv;
    }

    private static Drawable keyBackground(int normal, int pressed) {
        StateListDrawable d = new StateListDrawable();
        d.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressed));
        d.addState(new int[]{}, new ColorDrawable(normal));
        return d;
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }
}

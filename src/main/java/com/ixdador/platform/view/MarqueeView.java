/*
 * Shows text notices one at a time in a ViewFlipper, sliding each new line up from below while the
 * old one leaves upward. startWithList replaces the notices and builds one single-line, ellipsized
 * text view per notice with the current size and color. It starts the timed flip only when there
 * is more than one notice. A click reports the index the tapped view was built for.
 */
package com.ixdador.platform.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖向滚动的公告栏：每条文字一行，每隔 interval 毫秒向上翻到下一条，点击回调当前条的下标。
 */
public class MarqueeView extends ViewFlipper {
    /**
     * Flip interval in milliseconds. It is applied once in init, and no setter here changes it
     * afterwards.
     */
    private int interval = 3000;
    private int animDuration = 500;
    private int textSize = 13;
    private int textColor = 0xFF333333;
    private final List<CharSequence> notices = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public MarqueeView(Context context) {
        super(context);
        init();
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setFlipInterval(interval);
        // The incoming view starts one full own height below (y goes from 1 to 0).
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(animDuration);
        // The outgoing view moves one full own height up (y goes from 0 to -1), so both views
        // slide together.
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(animDuration);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * Takes effect only for views built by the next startWithList call, not for views already
     * shown; setTextColor works the same way.
     */
    public void setTextSize(int sp) {
        this.textSize = sp;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    /**
     * 设置内容并开始滚动（只有一条时不滚动）
     */
    public void startWithList(List<? extends CharSequence> list) {
        // A null list leaves notices empty, so every view is removed and nothing flips.
        notices.clear();
        if (list != null) {
            notices.addAll(list);
        }
        // Stops the running flip before the children are removed, so the flipper does not advance
        // over views being replaced.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < notices.size(); i++) {
            final int position = i;
            final TextView textView = new TextView(getContext());
            textView.setText(notices.get(i));
            textView.setTextSize(textSize);
            textView.setTextColor(textColor);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, textView);
                    }
                }
            });
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // With one notice or none, the view stays still.
        if (notices.size() > 1) {
            startFlipping();
        }
    }

    /**
     * Returns the live internal list, not a copy. Changing it does not rebuild the views.
     */
    public List<CharSequence> getNotices() {
        return notices;
    }

    /**
     * The child on screen has the same index as its notice, because children are added in list
     * order.
     */
    public int getPosition() {
        return getDisplayedChild();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}

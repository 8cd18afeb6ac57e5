/*
 * Lays out a row of small round avatars, each shifted right so it covers part of the one before,
 * and rebuilds the row from scratch on every setUrls call. An entry equal to EMPTY becomes a grey
 * placeholder circle showing that text; any other entry becomes a bordered circular image loaded
 * from that URL. Icon size and overlap are fixed from the screen density when the view is built.
 */
package com.ixdador.platform.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.platform.wight.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 叠放的圆形头像：后一个压住前一个的一部分；值为 "空" 的一项画成空位。
 */
public class AppIconStackView extends FrameLayout {
    public static final String EMPTY = "空";
    private int iconSize;
    private int overlap;

    public AppIconStackView(Context context) {
        this(context, null);
    }

    public AppIconStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are 24dp and 8dp in pixels: at density 2.0 that gives a 48px icon and a 16px
        // overlap.
        iconSize = (int) (24 * density);
        overlap = (int) (8 * density);
    }

    public void setUrls(List<String> urls) {
        // Old children are cleared first so repeated calls never stack a second row; a null list
        // leaves the view empty.
        removeAllViews();
        if (urls == null) {
            return;
        }
        for (int i = 0; i < urls.size(); i++) {
            String url = urls.get(i);
            LayoutParams lp = new LayoutParams(iconSize, iconSize);
            lp.gravity = Gravity.CENTER_VERTICAL;
            // Each icon starts (iconSize - overlap) after the previous one: at density 2.0 the
            // offsets are 0, 32, 64px. A later child draws above an earlier one, so each new icon
            // covers 16px of the one before it.
            lp.leftMargin = i * (iconSize - overlap);
            if (EMPTY.equals(url)) {
                TextView empty = new TextView(getContext());
                empty.setText(EMPTY);
                empty.setTextSize(10);
                empty.setGravity(Gravity.CENTER);
                empty.setTextColor(Color.parseColor("#999999"));
                GradientDrawable bg = new GradientDrawable();
                bg.setShape(GradientDrawable.OVAL);
                bg.setColor(Color.parseColor("#F0F0F0"));
                // The 2px white ring keeps overlapping circles visually apart, matching the border
                // set on image icons.
                bg.setStroke(2, Color.WHITE);
                empty.setBackground(bg);
                addView(empty, lp);
            } else {
                CircleImageView iv = new CircleImageView(getContext());
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setBorder(2, Color.WHITE);
                addView(iv, lp);
                // The view is added first; the shared ImageLoader instance then fills it from the
                // URL.
                ImageLoader.getInstance().displayImage(url, iv);
            }
        }
    }
}

/*
 * Supplies drawables for img tags when Html renders into a TextView. getDrawable returns an empty
 * placeholder at once and starts an asynchronous ImageLoader request. When the bitmap arrives, the
 * listener sizes it, stores it in the placeholder and resets the TextView's text so layout picks
 * up the new bounds.
 */
package com.ixdador.platform.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Html 网络图片：loads each img with the image loader and redraws the TextView when it arrives.
 * Images are scaled to maxWidth px (maxWidth -1: the TextView's width); percent (1-100) scales the
 * bitmap's own size first.
 */
public class URLImageParser implements Html.ImageGetter {

    private final TextView textView;
    private final int percent;
    private final int maxWidth;

    public URLImageParser(TextView textView, int percent) {
        this(textView, percent, -1);
    }

    public URLImageParser(TextView textView, int percent, int maxWidth) {
        this.textView = textView;
        this.percent = percent;
        this.maxWidth = maxWidth;
    }

    /** Drawable that shows the bitmap once it is loaded. */
    public static class URLDrawable extends BitmapDrawable {
        /**
         * Null until loading completes; until then the placeholder draws nothing.
         */
        Drawable drawable;

        @Override
        public void draw(android.graphics.Canvas canvas) {
            if (drawable != null) drawable.draw(canvas);
        }
    }

    @Override
    public Drawable getDrawable(String source) {
        final URLDrawable urlDrawable = new URLDrawable();
        ImageLoader.getInstance().loadImage(source, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, android.view.View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, android.view.View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, android.view.View view, Bitmap bitmap) {
                if (bitmap == null) return;
                // A percent outside 1-100 means full size.
                float scale = percent > 0 && percent <= 100 ? percent / 100f : 1f;
                int w = (int) (bitmap.getWidth() * scale);
                int h = (int) (bitmap.getHeight() * scale);
                // A zero width, as before layout, means no width limit.
                int limit = maxWidth > 0 ? maxWidth : textView.getWidth();
                if (limit > 0 && w > limit) {
                    // Keeps the aspect ratio: 800x600 at percent 50 is 400x300, and a 300 px limit
                    // then makes it 300x225.
                    h = h * limit / w;
                    w = limit;
                }
                BitmapDrawable d = new BitmapDrawable(textView.getResources(), bitmap);
                d.setBounds(0, 0, w, h);
                urlDrawable.drawable = d;
                // The placeholder's own bounds set the space the image span takes in the text.
                urlDrawable.setBounds(0, 0, w, h);
                // Setting the same text again makes the TextView lay out its image spans with the
                // new bounds.
                textView.setText(textView.getText());
                textView.invalidate();
            }

            @Override
            public void onLoadingCancelled(String imageUri, android.view.View view) {
            }
        });
        // Returned with zero bounds; if loading fails or is cancelled, it stays empty.
        return urlDrawable;
    }
}

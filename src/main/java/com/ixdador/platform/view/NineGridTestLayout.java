/*
 * Fills a nine-grid image layout through ImageLoaderUtil. Grid cells load at the size the layout
 * gives them. A single image is sized from the shape of its loaded bitmap once loading completes.
 * Tapping any image opens SeePhotoActivity with the full URL list and the tapped position.
 */
package com.ixdador.platform.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import com.ixdador.platform.activity.order.SeePhotoActivity;
import com.ixdador.platform.utils.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

import org.xutils.common.util.LogUtil;

public class NineGridTestLayout extends NineGridLayout {

    /**
     * Height-to-width ratio beyond which a single image counts as tall and gets the fixed 5:3 box.
     */
    protected static final int MAX_W_H_RATIO = 2;

    public NineGridTestLayout(Context context) {
        super(context);
    }

    public NineGridTestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean displayOneImage(final RatioImageView imageView, String url, final int parentWidth) {
        ImageLoaderUtil.displayImage(mContext, imageView, url, ImageLoaderUtil.getPhotoImageOption(), new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            // Nothing resizes the view when loading fails or is cancelled.
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                int newW;
                int newH;

                int w = bitmap.getWidth();
                int h = bitmap.getHeight();

                // Integer arithmetic truncates. With parentWidth 900, a 300x700 bitmap (700 > 600)
                // gets 450x750. A 600x300 bitmap gets 600x400. A 400x600 bitmap gets 450 wide and
                // 600*450/400 = 675 high, keeping its own ratio.
                if (h > w * MAX_W_H_RATIO) {//h:w = 5:3
                    newW = parentWidth / 2;
                    newH = newW * 5 / 3;
                    LogUtil.e("newW1:" + newW + "\tnewH1:" + newH);
                } else if (h < w) {//h:w = 2:3
                    newW = parentWidth * 2 / 3;
                    newH = newW * 2 / 3;
                    LogUtil.e("newW2:" + newW + "\tnewH2:" + newH);
                } else {//newH:h = newW:w
                    newW = parentWidth / 2;
                    newH = h * newW / w;
                    LogUtil.e("newW3:" + newW + "\tnewH3:" + newH);
                }

                setOneImageLayoutParams(imageView, newW, newH);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });

        return false;
    }

    @Override
    protected void displayImage(RatioImageView imageView, String url) {
        // Uses the same display options as a single image but no listener, so the cell's size is
        // left to the layout.
        ImageLoaderUtil.getImageLoader(mContext).displayImage(url, imageView, ImageLoaderUtil.getPhotoImageOption());
    }

    @Override
    protected void onClickImage(int i, String url, ArrayList<String> urlList) {
        // The whole URL list goes in as the "list" extra and the tapped position i as "index".
        Intent intent = new Intent(mContext, SeePhotoActivity.class);
        intent.putExtra("list", urlList);
        intent.putExtra("index", i);
        mContext.startActivity(intent);
    }
}

/*
 * Scales ViewPager pages between 85% and full size according to their distance from the centre.
 */
package com.ixdador.platform.activity.godauthentication.adapter;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MAX_SCALE = 1.0f;

    @Override
    public void transformPage(View view, float position) {
        if(position > 1){
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
        }else{
            // The scale is linear in |position|: 0 gives 1.0, 0.5 gives 0.925, and 1 gives 0.85.
            float v = (1 - Math.abs(position)) * (MAX_SCALE - MIN_SCALE) + MIN_SCALE;
            view.setScaleX(v);
            if(position>0){
                // Side pages shift toward the centre by 2*v pixels, for example 2 px at full size.
                view.setTranslationX(-2*v);
            } else if (position<0) {
                view.setTranslationX(2*v);
            }
            view.setScaleY(v);
        }
    }
}

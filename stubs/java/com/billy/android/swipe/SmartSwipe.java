/*
 * Stand-in for SmartSwipe (com.billy.android.swipe, not served by any registry): wrap(view) puts
 * the view into a SmartSwipeWrapper (in the view's place in its parent, with its layout params),
 * to which swipe consumers are added.
 */
package com.billy.android.swipe;

import android.view.View;
import android.view.ViewGroup;

public class SmartSwipe {

    public static SmartSwipeWrapper wrap(View view) {
        if (view.getParent() instanceof SmartSwipeWrapper) {
            return (SmartSwipeWrapper) view.getParent();
        }
        SmartSwipeWrapper wrapper = new SmartSwipeWrapper(view.getContext());
        ViewGroup parent = view.getParent() instanceof ViewGroup ? (ViewGroup) view.getParent() : null;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int index = -1;
        if (parent != null) {
            index = parent.indexOfChild(view);
            parent.removeView(view);
        }
        wrapper.setContentView(view);
        if (parent != null) {
            if (lp != null) {
                parent.addView(wrapper, index, lp);
            } else {
                parent.addView(wrapper, index);
            }
        }
        return wrapper;
    }
}

/*
 * The left-hand variant of the side bar. It adds no behaviour of its own and only sets mBarOnLeft
 * after the parent constructor runs. That flag flips which side the bar is drawn on, which side
 * the bubble appears on, and where touches are accepted.
 */
package com.ixdador.platform.activity.release.releasepopup.azlist;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 靠左的侧边字母栏：与 AZWaveSideBarView 相同，字母栏在左边，气泡画在它右边。
 * OnLetterChangeListener 沿用 AZWaveSideBarView 的接口。
 */
public class AZWaveSideBarLeftView extends AZWaveSideBarView {

    public AZWaveSideBarLeftView(Context context) {
        this(context, null);
    }

    public AZWaveSideBarLeftView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AZWaveSideBarLeftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBarOnLeft = true;
    }
}

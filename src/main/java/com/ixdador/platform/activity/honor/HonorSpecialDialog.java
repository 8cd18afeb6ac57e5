/*
 * A dialog fragment that shows dialog_honor_special with gradient backgrounds. onCreateView
 * injects the views through xUtils and then colors two background views and two button views.
 * Tapping ll_submit closes it.
 */
package com.ixdador.platform.activity.honor;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdador.platform.R;
import com.ixdador.platform.view.BaseDialogFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_honor_special)
public class HonorSpecialDialog extends BaseDialogFragment {

    @ViewInject(R.id.bg_view1)
    View bg_view1;
    @ViewInject(R.id.bg_view2)
    View bg_view2;

    @ViewInject(R.id.bg_btn_view1)
    View bg_btn_view1;
    @ViewInject(R.id.bg_btn_view2)
    View bg_btn_view2;


    /**
     * The style is set in the constructor so it is in place before the dialog is created.
     */
    public HonorSpecialDialog() {
        super();
        setStyle(STYLE_NO_TITLE, R.style.DiaScaleAnimationTheme);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        // Must run after inject, because the @ViewInject fields are null until then.
        setContentBg();
        return view;
    }

    private void setContentBg() {
        // ARGB colors: the top color is partly transparent (alpha 0x88) and fades to fully
        // transparent (alpha 0x00) at the bottom.
        GradientDrawable drawable1 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0x88E4F0FF, 0x00F1F7FF});

        GradientDrawable drawable2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0x3699E2FF, 0x00F1FCFF});

        bg_view1.setBackground(drawable1);
        bg_view2.setBackground(drawable2);


        // RIGHT_LEFT puts the first color on the right edge and the second on the left.
        GradientDrawable drawable3 = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
                new int[]{0xff3478ec, 0xff48a1f3});

        GradientDrawable drawable4 = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
                new int[]{0xff0073fa, 0xff4da9ff});
        bg_btn_view1.setBackground(drawable3);
        bg_btn_view2.setBackground(drawable4);
    }


    @Event({R.id.ll_submit})
    private void MyOnclick(View view) {
        // dismissAllowingStateLoss closes the dialog without throwing even if the host's state has
        // already been saved.
        dismissAllowingStateLoss();
    }


}

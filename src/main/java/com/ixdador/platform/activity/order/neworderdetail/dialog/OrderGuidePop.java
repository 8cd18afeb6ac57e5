/*
 * Shows a full-screen, dimmed guide overlay with one of three layers, chosen by type, and moves
 * that layer's image so it lines up with a point on the screen given by marginRight and top.
 * create stores the three ints in the arguments, onCreateView reads them back, and initRcyView
 * shows the layer and sets its margins. Tapping any layer reports 0 to the listener and closes the
 * overlay.
 */
package com.ixdador.platform.activity.order.neworderdetail.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixdador.platform.R;
import com.ixdador.platform.view.BaseRxDialogFragment;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_order_guide)
public class OrderGuidePop extends BaseRxDialogFragment {
    private ChooseClickListener mChooseListener;
    /**
     * 0 selects the first layer, 1 the second, and any other value the third.
     */
    private int type = 0;
    @ViewInject(R.id.relalout1)
    RelativeLayout relalout1;
    @ViewInject(R.id.relalout2)
    RelativeLayout relalout2;
    @ViewInject(R.id.relalout3)
    RelativeLayout relalout3;
    @ViewInject(R.id.image1)
    ImageView image1;

    @ViewInject(R.id.image3)
    ImageView image3;
    @ViewInject(R.id.image2)
    ImageView image2;

    /**
     * Anchor position in pixels measured by the caller; the image margins are derived from it.
     */
    private int marginRight, top;

    public OrderGuidePop() {
        setStyle(STYLE_NO_TITLE, R.style.DiaScaleAnimationTheme);
    }

    public static OrderGuidePop create(int type, int marginRight, int top) {
        OrderGuidePop contactOptionPop = new OrderGuidePop();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("marginRight", marginRight);
        args.putInt("top", top);
        contactOptionPop.setArguments(args);
        // Values go through the arguments Bundle so they survive fragment recreation.
        return contactOptionPop;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        // Missing keys fall back to 0, which selects the first layer at offset 0.
        type = getArguments().getInt("type", 0);
        marginRight = getArguments().getInt("marginRight", 0);
        top = getArguments().getInt("top", 0);
        initRcyView();
        return view;
    }

    private void initRcyView() {
        if (type == 0) {
            relalout1.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) image1.getLayoutParams();
            // mm2px turns AutoSize mm units into pixels for this device; for example, with
            // marginRight 300 and mm2px(36) giving 40, rightMargin becomes 260. Nothing clamps the
            // result, so an anchor near the edge gives a negative margin.
            layoutParams.rightMargin = marginRight - AutoSizeUtils.mm2px(getContext(), 36);
            layoutParams.topMargin = top - AutoSizeUtils.mm2px(getContext(), 158);
            image1.setLayoutParams(layoutParams);
        } else if (type == 1) {
            relalout2.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) image2.getLayoutParams();
            layoutParams.rightMargin = marginRight - AutoSizeUtils.mm2px(getContext(), 33);
            layoutParams.topMargin = top - AutoSizeUtils.mm2px(getContext(), 188);
            image2.setLayoutParams(layoutParams);
        } else {
            relalout3.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) image3.getLayoutParams();
            layoutParams.rightMargin = marginRight - AutoSizeUtils.mm2px(getContext(), 43);
            layoutParams.topMargin = top - AutoSizeUtils.mm2px(getContext(), 158);
            image3.setLayoutParams(layoutParams);
        }
        // All three layers get a listener, even though only the visible one can be tapped.
        relalout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always reports 0, whatever type was shown.
                if (mChooseListener != null) mChooseListener.click(0);
                dismiss();
            }
        });
        relalout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChooseListener != null) mChooseListener.click(0);
                dismiss();
            }
        });
        relalout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChooseListener != null) mChooseListener.click(0);
                dismiss();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.x = 0;
        params.y = getResources().getDisplayMetrics().heightPixels;
        //设置设置窗口大小
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Full height, unlike the bottom dialogs, so the overlay layers can cover the whole
        // screen.
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        //设置背景昏暗度
        params.dimAmount = 0.8f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(params);
        // A touch outside the content cancels the overlay.
        getDialog().setCanceledOnTouchOutside(true);
    }

    public OrderGuidePop setmChooseListener(ChooseClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }

    public interface ChooseClickListener {
        void click(int type);
    }
}

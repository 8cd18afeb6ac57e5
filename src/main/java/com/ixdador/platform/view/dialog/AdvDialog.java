/*
 * Shows a launch advertisement as a full-screen dialog. The caller passes the host activity and ad
 * item through bliud, sets a tap callback with setclick, and then shows the fragment. onCreateView
 * loads the ad image and makes a tap hand the item to the callback and close the dialog.
 * onActivityCreated makes the window transparent, full size, lightly dimmed and not closable by
 * touching outside. The close button records an analytics event before dismissing.
 */
package com.ixdador.platform.view.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.entity.StartAdInfo;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.ImageLoaderUtil;
import com.ixdador.platform.view.BaseDialogFragment;
import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Desc:    启动广告的dialog
 */
@ContentView(R.layout.adv_dialog)
public class AdvDialog extends BaseDialogFragment {


    @ViewInject(R.id.iv_content)
    ImageView iv_content;


    private Activity mContext;
    /**
     * Kept only in a field, not in the fragment arguments, so it is null if the framework
     * recreates the fragment; onCreateView then shows the layout with no image and no tap
     * handling.
     */
    private StartAdInfo.ResultDTO bean;

    private OnclickListener listener;

    public interface OnclickListener {
        void click(StartAdInfo.ResultDTO bean);
    }

    public AdvDialog() {
        setStyle(STYLE_NO_TITLE, R.style.DiaScaleAnimationTheme);
    }

    /**
     * Forwards to create, which stores both values and returns this so the call can be chained
     * with setclick.
     */
    public AdvDialog bliud(Activity context, StartAdInfo.ResultDTO bean) {
        return create(context, bean);
    }

    private AdvDialog create(Activity mContext, StartAdInfo.ResultDTO bean) {
        this.mContext = mContext;
        this.bean = bean;
        return this;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // xUtils inflates the layout named in @ContentView and fills the @ViewInject fields and
        // @Event handlers, so iv_content can be used only after this call.
        View view = x.view().inject(this, inflater, container);
        if (bean != null) {
            ImageLoaderUtil.loadImage(mContext, bean.getImgUrl(), iv_content);
            // A tap passes the same ad item back to the caller and then closes;
            // dismissAllowingStateLoss lets the dialog close even after the activity has saved its
            // state.
            iv_content.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    listener.click(bean);
                    dismissAllowingStateLoss();
                }
            });
        }
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        // A ColorDrawable built with no colour is transparent, so it replaces the theme background
        // and only the layout's own content is drawn.
        window.setBackgroundDrawable(new ColorDrawable());
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.x = 0;
        int height = getResources().getDisplayMetrics().heightPixels;
        wlp.y = height;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // 设置窗口透明度
        wlp.dimAmount = 0.1f;
        wlp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // Pushes the edited attributes to the dialog so the size and dim settings take effect.
        getDialog().onWindowAttributesChanged(wlp);
        // 设置点击外围不可取消
        getDialog().setCanceledOnTouchOutside(false);

    }

    @Event(value = {R.id.ll_close})
    private void MyOnclick(View v) {
        // @Event binds only ll_close, so this check passes on every call, and the analytics event
        // is sent before the dialog closes.
        if (v.getId() == R.id.ll_close) {
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_335");
        }
        dismissAllowingStateLoss();
    }

    /**
     * Must be set before the image is tapped, because the tap handler calls the listener without
     * checking it.
     */
    public AdvDialog setclick(OnclickListener listener) {
        this.listener = listener;
        return this;
    }
}

/*
 * Shows a StartAdInfo item as a full-screen image dialog, with the image loaded through
 * LoadLocalImageUtil. bliud supplies the host activity and the item, and setclick supplies the tap
 * callback. A tap on the image passes the item to the callback and closes the dialog. The close
 * button records an analytics event and then calls dismiss. The window is transparent, full size,
 * lightly dimmed and not closable by touching outside.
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
import com.ixdador.platform.activity.presenters.AddPresenters;
import com.ixdador.platform.entity.StartAdInfo;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.LoadLocalImageUtil;
import com.ixdador.platform.view.BaseDialogFragment;
import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.entrshare_dialog)
public class EntrShareDialog extends BaseDialogFragment {

    @ViewInject(R.id.iv_content)
    ImageView iv_content;

    private AddPresenters addPresemter;
    private Activity mContext;
    private StartAdInfo.ResultDTO bean;

    private OnclickListener listener;

    public interface OnclickListener {
        void click(StartAdInfo.ResultDTO bean);
    }

    public EntrShareDialog() {
        setStyle(STYLE_NO_TITLE, R.style.DiaScaleAnimationTheme);
    }

    public EntrShareDialog bliud(Activity context, StartAdInfo.ResultDTO bean) {
        return create(context, bean);
    }

    /**
     * Stores the activity and item in fields only, not in arguments. If the fragment is recreated
     * both are null, and onCreateView skips the image and the tap handler.
     */
    private EntrShareDialog create(Activity mContext, StartAdInfo.ResultDTO bean) {
        this.mContext = mContext;
        this.bean = bean;
        return this;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        if (bean != null) {
            // Uses the activity given to bliud as the loading context, so bliud must run before
            // the dialog is shown.
            LoadLocalImageUtil.setUrlImg_Activity(mContext, iv_content, bean.getImgUrl());
            // A tap hands the same item to the caller and closes the dialog with
            // dismissAllowingStateLoss, which also works after the activity has saved its state.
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
        // A ColorDrawable built with no colour is transparent, so only the layout's own content is
        // drawn.
        window.setBackgroundDrawable(new ColorDrawable());
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.x = 0;
        int height = getResources().getDisplayMetrics().heightPixels;
        wlp.y = height;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.dimAmount = 0.1f;
        wlp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // Pushes the edited size and dim settings to the dialog so they take effect.
        getDialog().onWindowAttributesChanged(wlp);
        // 设置点击外围不可取消
        getDialog().setCanceledOnTouchOutside(false);

    }

    @Event(value = {R.id.ll_close})
    private void MyOnclick(View v) {
        // @Event binds only ll_close, so the analytics event is sent on every call before the
        // dialog closes.
        if (v.getId() == R.id.ll_close) {
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_335");
        }
        dismiss();
    }

    /**
     * Must be set before the image is tapped, because the tap handler calls the listener without
     * checking it.
     */
    public EntrShareDialog setclick(OnclickListener listener) {
        this.listener = listener;
        return this;
    }

}

/*
 * Shows a full-screen red-envelope dialog whose layout and views are injected by xUtils, with
 * clicks routed to one annotated handler. create stores the details text and type in static
 * fields, so every instance shares the values from the latest call. Tapping the open view animates
 * the closed envelope out and the opened one in, and the dialog stays up. The close view hands the
 * details to the listener and then dismisses. The back key is swallowed, so only these views end
 * the dialog.
 */
package com.ixdador.platform.view.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

import com.ixdador.platform.R;
import com.ixdador.platform.utils.AnimationUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_red_envelopes)
public class RedEnvelopesDialog extends DialogFragment {
    /**
     * Static, so a second create call overwrites the values that a dialog already showing will
     * use.
     */
    private static int mType;
    private static String mDetails;
    @ViewInject(R.id.rl_close_hb)
    RelativeLayout rl_close_hb;
    @ViewInject(R.id.rl_content1)
    RelativeLayout rl_content1;
    @ViewInject(R.id.rl_open_hb)
    RelativeLayout rl_open_hb;
    public static RedEnvelopesDialog create(String mDetails, int mType) {
        RedEnvelopesDialog redEnvelopesDialog = new RedEnvelopesDialog();
        RedEnvelopesDialog.mDetails = mDetails;
        RedEnvelopesDialog.mType = mType;
        return redEnvelopesDialog;
    }

    public RedEnvelopesDialog() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DiaScaleAnimationTheme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // xUtils inflates the layout named in @ContentView and fills the @ViewInject fields, which
        // are null before this call.
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable());
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0.1f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(params);
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // Forces the width to the display width in pixels and keeps the height from the attributes
        // just applied.
        getDialog().getWindow().setLayout(outMetrics.widthPixels, getDialog().getWindow().
                getAttributes().height);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key, so the dialog stays open; other keys pass
                // through.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Event({R.id.ll_close, R.id.tv_open_hb})
    private void mOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_close:
                if (listener != null) {
                    listener.Onclick(mDetails);
                }
                break;
            case R.id.tv_open_hb:
                // Both exit animations start together, and the opened envelope appears 200 ms
                // later, after the exit has begun.
                rl_close_hb.setVisibility(View.GONE);
                rl_content1.setVisibility(View.GONE);
                rl_close_hb.setAnimation(AnimationUtil.ExitAnimationSet());
                rl_content1.setAnimation(AnimationUtil.ExitAnimationSet());

                x.task().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rl_open_hb.setVisibility(View.VISIBLE);
                        rl_open_hb.setAnimation(AnimationUtil.EnterScaleAnimation());
                    }
                }, 200);
                // Returns instead of breaking, because the dialog must stay open to show the
                // opened envelope.
                return;
        }
        // Reached only from the close view, after the listener has received mDetails.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public interface OnclickListener {
        void Onclick(String details);
    }

    /**
     * Set through setOnclickListener, which returns this so that it can be chained after create.
     */
    public OnclickListener listener;

    public RedEnvelopesDialog setOnclickListener(OnclickListener listener) {
        this.listener = listener;
        return this;
    }
}

/*
 * Shows a full-screen rule-detail dialog whose views are injected by xUtils. Its clicks report
 * "close" or "intent" to a listener and then dismiss. create stores the text and type in static
 * fields shared by all instances, and onCreateView shows the text block only for type 7. A
 * countdown helper can lock a button for a number of seconds, and onDestroy cancels any timer
 * still running. The back key is swallowed, so only the annotated views end the dialog.
 */
package com.ixdador.platform.view.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ixdador.platform.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_order_detail)
public class RuleDetailDialog extends DialogFragment {
    /**
     * Static, so the values from the latest create call apply to every instance.
     */
    private static int mType;
    private static String mDetails;
    @ViewInject(R.id.rl4)
    RelativeLayout rl4;
    @ViewInject(R.id.tv_content4)
    TextView tv_content4;
    private CountDownTimer countDownTimer;

    public static RuleDetailDialog create(String mDetails, int mType) {
        RuleDetailDialog ruleDetailDialog = new RuleDetailDialog();
        RuleDetailDialog.mDetails = mDetails;
        RuleDetailDialog.mType = mType;
        return ruleDetailDialog;
    }

    public RuleDetailDialog() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DiaScaleAnimationTheme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        // For any type other than 7, rl4 keeps its layout visibility and mDetails is not shown.
        if (mType == 7) {
            rl4.setVisibility(View.VISIBLE);
            tv_content4.setText(mDetails);
        }
        return view;
    }

    /**
     * Disables tv until the countdown ends; second is converted to milliseconds, with one tick per
     * second.
     */
    public void timer(int second, final TextView tv) {
        tv.setEnabled(false);
        //第一个参数为总时长，第二个为倒计时间隔
        countDownTimer = new CountDownTimer(second * 1000, 1000) {
            @Override
            public void onTick(long scecond) {
                // The remaining milliseconds are divided down to whole seconds, so 59980 shows as
                // 59.
                tv.setText("重新获取(" + scecond / 1000 + "s)");
                tv.setBackgroundResource(R.drawable.btn_cricle_gray);
            }

            @Override
            public void onFinish() {
                tv.setText("重新获取");
                tv.setBackgroundResource(R.drawable.btn_cricle_blue);
                // tv is re-enabled only here, so a timer that is cancelled before it finishes
                // leaves tv disabled.
                tv.setEnabled(true);
            }
        }.start();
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
                // Consuming the back key keeps the dialog open; other keys pass through.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Event({R.id.tv_paste4, R.id.tv_cancel, R.id.tv_cancel4})
    private void mOnlick(View view) {
        // Both cancel views send "close" and paste sends "intent". Every annotated click then
        // dismisses, with state loss allowed.
        if (view.getId() == R.id.tv_cancel || view.getId() == R.id.tv_cancel4) {
            if (listener != null) {
                listener.Onclick("close");
            }
        }
        if (view.getId() == R.id.tv_paste4) {
            if (listener != null) {
                listener.Onclick("intent");
            }
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is null until timer has been called; cancelling it stops ticks from updating a
        // view that is being destroyed.
        if (countDownTimer != null){
            countDownTimer.cancel();
        }
    }


    public interface OnclickListener {
        void Onclick(String details);
    }

    public OnclickListener listener;

    public RuleDetailDialog setOnclickListener(OnclickListener listener) {
        this.listener = listener;
        return this;
    }
}

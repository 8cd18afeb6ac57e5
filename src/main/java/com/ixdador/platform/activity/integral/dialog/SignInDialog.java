/*
 * Shows a reward popup after an integral action, with the token amount, streak days and flop count
 * filled from the values passed to create. Action 2 shows the draw panel, and any other value
 * shows the token panel. Every button reports to the listener and then dismisses the dialog, so
 * setSignDialogHintOnclickListener must be called before the dialog is shown.
 */
package com.ixdador.platform.activity.integral.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixdador.platform.R;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.view.BaseDialogFragment;

public class SignInDialog extends BaseDialogFragment {

    private View view;
    private RelativeLayout rl_integral1;
    private LinearLayout ll_integral1;
    private TextView tv_integral_text;
    private TextView tv_integral_action;
    private TextView tv_integral_day;
    private TextView tv_integral_num;
    private RelativeLayout rl_integral_action;
    private RelativeLayout rl_integral_cj;
    private LinearLayout ll_delete;

    /**
     * Set by create before showing. action picks the panel and the button text, integral is shown
     * both as the token amount and as the added flop count, and day is the streak length.
     */
    private int action = 0;
    private int integral = 0;
    private int day = 0;

    public SignInDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    /**
     * Stores the values that onCreateView reads and returns this for chaining. Calling it after
     * the view is built changes nothing on screen.
     */
    public SignInDialog create(int action, int integral, int day) {
        this.action = action;
        this.integral = integral;
        this.day = day;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_integral, container);
        rl_integral1 = (RelativeLayout) view.findViewById(R.id.rl_integral1);
        ll_integral1 = (LinearLayout) view.findViewById(R.id.ll_integral1);

        // Only action 2 shows ll_integral1; 0, 1 and every other value show rl_integral1.
        if (action == 2)//抽奖
        {
            ll_integral1.setVisibility(View.VISIBLE);
            rl_integral1.setVisibility(View.GONE);
        } else//其它
        {
            ll_integral1.setVisibility(View.GONE);
            rl_integral1.setVisibility(View.VISIBLE);
        }
        tv_integral_text = (TextView) view.findViewById(R.id.tv_integral_text);
        tv_integral_text.setText(integral + "代币");
        tv_integral_action = (TextView) view.findViewById(R.id.tv_integral_action);
        // Only action 0 gets the video label. Every other action, including 2, gets the
        // acknowledge text.
        if (action == 0)//看视频
        {
            tv_integral_action.setText("观看视频 代币");
        } else //签到
        {
            tv_integral_action.setText("知道了");
        }

        rl_integral_action = (RelativeLayout) view.findViewById(R.id.rl_integral_action);
        // The action button and the draw button both call dialogconfirm, so the listener cannot
        // tell which one was tapped.
        rl_integral_action.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                listener.dialogconfirm();
                dismiss();
            }
        });
        tv_integral_day = (TextView) view.findViewById(R.id.tv_integral_day);
        // For example, day 7 and integral 3 give a seven-day streak line and a flop-count line of
        // +3.
        tv_integral_day.setText("连续签到" + day + "天，额外获得");
        tv_integral_num = (TextView) view.findViewById(R.id.tv_integral_num);
        tv_integral_num.setText("翻牌次数+" + integral);
        rl_integral_cj = (RelativeLayout) view.findViewById(R.id.rl_integral_cj);
        rl_integral_cj.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                listener.dialogconfirm();
                dismiss();
            }
        });
        ll_delete = view.findViewById(R.id.ll_delete);
        ll_delete.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The close button is the only one that reports dialogcancle.
                listener.dialogcancle();
                dismiss();
            }
        });
        return view;
    }

    /**
     * Every click handler reads this field at the moment of the click, so replacing it before a
     * tap changes which listener is called.
     */
    public SignDialogHintOnclickListener listener;

    public SignInDialog setSignDialogHintOnclickListener(SignDialogHintOnclickListener listener) {
        this.listener = listener;
        return this;
    }


    public interface SignDialogHintOnclickListener<T> {
        void dialogconfirm();

        void dialogcancle();
    }
}

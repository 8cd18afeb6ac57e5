/*
 * A full-screen, lightly dimmed dialog that explains the check option with two choices highlighted
 * in red, and reports the user's answer through an optional listener. xUtils injection in
 * onCreateView binds the views and click handlers. Window sizing is applied once the activity
 * exists.
 */
package com.ixdador.platform.activity.order.neworderdetail.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ixdador.platform.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_my_zj)
public class MyZjDialog extends DialogFragment {
    @ViewInject(R.id.tv_content)
    TextView tv_content;
    /**
     * May stay null; each button checks it before calling, so the dialog works without a listener.
     */
    private RechargeOnclickListener rechargeOnclickListener;

    public static MyZjDialog create() {
        return new MyZjDialog();
    }

    /**
     * 构造方法
     */
    public MyZjDialog() {
        // Set in the constructor so the no-title style and animation theme are in place before the
        // dialog is built.
        this.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DiaScaleAnimationTheme);
    }

    /**
     * 创建
     */
    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
    }

    /**
     * 创建view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle paramBundle) {
        // Injection binds tv_content and the @Event handler, so initviewd must come after it or
        // tv_content is still null.
        View view = x.view().inject(this, inflater, container);
        initviewd();
        return view;
    }

    private void initviewd() {
        SpannableString styledTextMicro = new SpannableString("您已选择代练检测，系统将根据检测后段位为您计算进度，如需修改进度，可选择修改检测后段位或取消代练检测选项");

        // Span ends are exclusive: 36 to 43 colours 修改检测后段位 and 44 to 50 colours 取消代练检测, so any
        // edit to the text must move these indices.
        styledTextMicro.setSpan(new ForegroundColorSpan(Color.parseColor("#E86161")), 36, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledTextMicro.setSpan(new ForegroundColorSpan(Color.parseColor("#E86161")), 44, 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_content.setText(styledTextMicro);
    }

    /**
     * tv_close reports 1 and tv_cancle reports 0 before closing, while ll_delete closes without
     * notifying. dismissAllowingStateLoss lets the dialog close even after the host's state is
     * saved.
     */
    @Event({R.id.tv_close, R.id.tv_cancle, R.id.ll_delete})
    private void manclick(View view) {

        switch (view.getId()) {
            case R.id.tv_close:
                if (rechargeOnclickListener != null) {
                    rechargeOnclickListener.Recharge(1);
                }
                dismissAllowingStateLoss();
                break;

            case R.id.tv_cancle:
                if (rechargeOnclickListener != null) {
                    rechargeOnclickListener.Recharge(0);
                }
                dismissAllowingStateLoss();
                break;

            case R.id.ll_delete:
                dismissAllowingStateLoss();
                break;
        }
    }

    /**
     * activity资源创建
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        Window window = getDialog().getWindow();
        // An empty ColorDrawable replaces the theme's window background, so only the layout is
        // drawn.
        window.setBackgroundDrawable(new ColorDrawable());
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0.1f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // Reapplies the edited attributes so the match-parent size, the 0.1 dim and the dim flag
        // take effect.
        getDialog().onWindowAttributesChanged(params);
        getDialog().setCanceledOnTouchOutside(true);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width is reset to the screen's pixel width, while the height keeps the MATCH_PARENT just
        // set.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
    }

    /**
     * 销毁
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns this so it can be chained after create().
     */
    public MyZjDialog setRechargeOnclickListener(RechargeOnclickListener rechargeOnclickListener) {
        this.rechargeOnclickListener = rechargeOnclickListener;
        return this;
    }

    public interface RechargeOnclickListener {
        public void Recharge(int i);
    }
}

/*
 * Lets the user pick one of two sex options and passes the choice to a RechargeOnclickListener on
 * confirm. mType holds the choice: -1 until tv_sex0 or tv_sex1 is tapped, then 0 or 1. The tap
 * handler swaps colors and backgrounds so only the chosen option looks selected. Confirming
 * through tv_close with nothing chosen shows a toast and keeps the dialog open. Because the back
 * key is swallowed, the dialog closes only through tv_cancle, tv_close or a touch outside.
 */
package com.ixdador.platform.activity.share.acceptance_code.pop;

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
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.ixdador.platform.R;
import com.ixdador.platform.utils.ToastUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_new_set_sex)
public class NewSetSexDialog extends DialogFragment {

    private static String GameID = "107";

    public static NewSetSexDialog create() {
        return new NewSetSexDialog();
    }

    private RechargeOnclickListener rechargeOnclickListener;
    /**
     * -1 means no choice yet; 0 and 1 map to tv_sex0 and tv_sex1.
     */
    private int mType = -1;
    @ViewInject(R.id.tv_sex0)
    TextView tv_sex0;
    @ViewInject(R.id.tv_sex1)
    TextView tv_sex1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        initviewd();

        return view;
    }


    public NewSetSexDialog() {
        setStyle(STYLE_NO_TITLE, R.style.DiaScaleAnimationTheme);
    }

    /**
     * Puts both options in the unselected look, matching the starting mType of -1.
     */
    private void initviewd() {
        tv_sex0.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333));
        tv_sex1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333));
        tv_sex0.setBackgroundResource(R.drawable.bg_newsetsex0);
        tv_sex1.setBackgroundResource(R.drawable.bg_newsetsex0);
    }

    @Event(value = {R.id.tv_cancle, R.id.tv_close, R.id.tv_sex0, R.id.tv_sex1}, type = View.OnClickListener.class)
    private void manclick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle:
                // dismissAllowingStateLoss avoids the exception a plain dismiss throws once the
                // host's state is saved.
                dismissAllowingStateLoss();
                break;
            case R.id.tv_close:
                if (mType == -1) {
                    ToastUtils.showShort("请选择性别！");
                    return;
                }
                // The listener gets 0 or 1. Without a listener the dialog still closes and the
                // choice is dropped.
                if (rechargeOnclickListener != null)
                    rechargeOnclickListener.Recharge(mType);
                dismissAllowingStateLoss();
                break;
            case R.id.tv_sex0:
                // Tapping the option already chosen does nothing. Tapping the other, e.g. tv_sex1
                // while mType is 0, sets mType to 1, gives tv_sex1 color_5190FF and bg_newsetsex1,
                // and returns tv_sex0 to color_333 and bg_newsetsex0.
                if (mType != 0) {
                    mType = 0;
                    tv_sex0.setTextColor(ContextCompat.getColor(getContext(), R.color.color_5190FF));
                    tv_sex1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333));
                    tv_sex0.setBackgroundResource(R.drawable.bg_newsetsex1);
                    tv_sex1.setBackgroundResource(R.drawable.bg_newsetsex0);
                }
                break;
            case R.id.tv_sex1:
                if (mType != 1) {
                    mType = 1;
                    tv_sex0.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333));
                    tv_sex1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_5190FF));
                    tv_sex0.setBackgroundResource(R.drawable.bg_newsetsex0);
                    tv_sex1.setBackgroundResource(R.drawable.bg_newsetsex1);
                }
                break;
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // On Lollipop and later the window draws the system bar backgrounds itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getDialog().getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        Window window = getDialog().getWindow();
        // A ColorDrawable with no color set draws transparent, so only the layout's own
        // backgrounds show.
        window.setBackgroundDrawable(new ColorDrawable());
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // A light 0.1 dim behind the dialog; dimAmount takes effect only with FLAG_DIM_BEHIND set.
        params.dimAmount = 0.1f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(params);
        getDialog().setCanceledOnTouchOutside(true);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Forces the width to the display width in pixels, while the height keeps the MATCH_PARENT
        // set above.
        getDialog().getWindow().setLayout(metrics.widthPixels, getDialog().getWindow().getAttributes().height);


        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returns true for the back key on both down and up events, so back never closes
                // the dialog; other keys pass through.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Returns this for chaining after create; the listener is held only in this field.
     */
    public NewSetSexDialog setRechargeOnclickListener(RechargeOnclickListener rechargeOnclickListener) {

        this.rechargeOnclickListener = rechargeOnclickListener;
        return this;
    }

    public interface RechargeOnclickListener {
        void Recharge(int type);
    }

}

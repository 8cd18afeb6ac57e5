/*
 * Shows a full-screen, lightly dimmed prompt with a close button and two links. One link opens
 * VipActivity, and the other opens BaseWebActivity with a WebBean titled 游戏代练师. The back key is
 * swallowed, so the dialog closes only through the close button or a tap outside.
 */
package com.ixdador.platform.activity.share.acceptance_code.pop;

import android.content.DialogInterface;
import android.content.Intent;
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

import androidx.fragment.app.DialogFragment;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.vip.VipActivity;
import com.ixdador.platform.entity.WebBean;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The layout is inflated by x.view().inject in onCreateView, which also binds tv_3, tv_4 and
 * manclick.
 */
@ContentView(R.layout.dialog_accentance_leve)
public class AcceptancesLeveDialog extends DialogFragment
{

    public static AcceptancesLeveDialog create() {
        return new AcceptancesLeveDialog();
    }

    /**
     * The style is set in the constructor so it applies when the dialog is built.
     */
    public AcceptancesLeveDialog() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DiaScaleAnimationTheme);
    }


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

    private void initviewd() {
    }


    @ViewInject(R.id.tv_3)
    TextView tv_3;

    @ViewInject(R.id.tv_4)
    TextView tv_4;

    /**
     * Handled by reflection during inject. Neither link dismisses the dialog, so it is still
     * showing when the user returns from the launched activity.
     */
    @Event({R.id.tv_close, R.id.tv_3, R.id.tv_4})
    private void manclick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
                // dismissAllowingStateLoss also closes the dialog after the host has saved its
                // state, where plain dismiss would throw.
                dismissAllowingStateLoss();
                break;
            case R.id.tv_3:
                startActivity(new Intent(getActivity(), VipActivity.class));
                break;

            case R.id.tv_4:
                startActivity(new Intent(getContext(), BaseWebActivity.class).putExtra("bean", new WebBean("游戏代练师"
                        , "https://app.example/chinaesagaticketaward.html?entertype=1")));
                break;
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exists only from API 21, hence the guard.
        if (Build.VERSION.SDK_INT >= 21) {
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        Window window = getDialog().getWindow();
        // A ColorDrawable with no color is transparent, so it replaces the theme's window
        // background.
        window.setBackgroundDrawable(new ColorDrawable());
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.FILL_PARENT;
        // Only a light dim of 0.1 is applied behind the full-size window.
        lp.dimAmount = 0.1f;
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(lp);
        getDialog().setCanceledOnTouchOutside(true);// 外部点击取消

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width is then reset to the screen width in pixels, keeping the height already set in
        // the params.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // swallow the back key so the dialog stays open
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public interface RechargeOnclickListener {
        void Recharge(int position);
    }

    private RechargeOnclickListener rechargeOnclickListener;

    public AcceptancesLeveDialog setRechargeOnclickListener(RechargeOnclickListener mRechargeOnclickListener) {
        rechargeOnclickListener = mRechargeOnclickListener;
        return this;
    }

}

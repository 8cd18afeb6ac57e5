/*
 * Common DialogFragment base that stretches the dialog window to the display width, hides the
 * navigation bar through ImmersionBar, blocks the back key and offers a statistics call whose
 * result is ignored. onActivityCreated sets the window attributes and creates the
 * CompositeDisposable. onStart and onResume reapply the width and the bar hiding, and onDestroy
 * disposes the network subscriptions. show adds the fragment with a commit that tolerates state
 * loss.
 */
package com.ixdador.platform.view;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.activity.release.releasepopup.ReleaseScreenPopup;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.http.HttpMapUtils;
import com.ixdador.platform.http.NewObservable;
import com.ixdador.platform.http.NewResultListener;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public class BaseDialogFragment extends DialogFragment {

    /**
     * Created in onActivityCreated and disposed in onDestroy; UserAction needs it to exist, so
     * call that only after onActivityCreated.
     */
    CompositeDisposable compositeDisposable;

    @Override
    public void onStart() {
        super.onStart();

//        获取到屏幕
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width comes from the display, while the height keeps whatever the window attributes
        // already hold, which is MATCH_PARENT once onActivityCreated has run.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        hideBar();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume as well as on start, so the bars are hidden again each time
        // the dialog returns to the foreground.
        hideBar();

    }

    private void hideBar() {
        // ReleaseScreenPopup instances keep the system bars as they are.
        if (this instanceof ReleaseScreenPopup) {
            return;
        }
        ImmersionBar.with(this).reset().hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        compositeDisposable = new CompositeDisposable();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setBackgroundDrawable(new ColorDrawable());
        //用户设定属性
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        params.dimAmount = 0.5f;//设置dialog背景的暗度
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(params);
        getDialog().setCanceledOnTouchOutside(true);// 设置点击屏幕Dialog是否消失

        //获取到屏幕
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes every back-key event, down and up alike, so back never dismisses; the
                // dialog closes through its own controls or an outside touch.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else return false;
            }
        });

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            Class<?> dialogFragmentClass = Class.forName("androidx.fragment.app.DialogFragment");
            Constructor<?> c = dialogFragmentClass.getConstructor();
            Object dialogFragment = c.newInstance();
            Field dismiss = dialogFragmentClass.getDeclaredField("mDismissed");
            dismiss.setAccessible(true);
            dismiss.set(dialogFragment, false);
            Field show = dialogFragmentClass.getDeclaredField("mShownByMe");
            show.setAccessible(true);
            show.set(dialogFragment, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        // Adding a fragment that is already added would throw, so it is added only the first time
        // and otherwise just shown.
        if (!isAdded()) {
            ft.add(this, tag);
        }
        ft.show(this);
        // Allows showing after the activity has saved its state instead of throwing, at the cost
        // of the transaction being lost on restore.
        ft.commitAllowingStateLoss();
    }

    /**
     * Posts event_name and event_value to the statistics/UserAction action. Both callbacks are
     * empty, so the outcome is ignored, and the request is registered on compositeDisposable so
     * onDestroy cancels it.
     */
    public void UserAction(final String event_name, String event_value) {

        NewObservable.getInstance().PostHttp_Other(new NewResultListener() {
            @Override
            public void complete(Object e) {

            }

            @Override
            public void error(Object e) {

            }
        }, compositeDisposable, HttpMapUtils.getInstance().UserAction(event_name, event_value), ObsResultBean.build().setAction("statistics/UserAction"));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if onActivityCreated never ran.
        if (compositeDisposable != null) {
            if (!compositeDisposable.isDisposed()) {
                compositeDisposable.dispose();
            }
        }
    }
}

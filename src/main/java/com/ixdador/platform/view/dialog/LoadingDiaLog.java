/*
 * A non-cancellable DialogFragment that carries its message in its arguments Bundle. onCreateView
 * builds a centred spinner-and-text column in code, and onStart clears the window's background and
 * dim.
 */
package com.ixdador.platform.view.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

/**
 * 加载中对话框：转圈加文字（文字为空时只转圈），不可取消，由调用方关闭。
 */
public class LoadingDiaLog extends DialogFragment {
    private static final String KEY_MSG = "msg";

    /**
     * The message goes into the arguments, which the fragment framework restores when it recreates
     * the fragment.
     */
    public static LoadingDiaLog create(String msg) {
        LoadingDiaLog dialog = new LoadingDiaLog();
        Bundle args = new Bundle();
        args.putString(KEY_MSG, msg);
        dialog.setArguments(args);
        return dialog;
    }

    public LoadingDiaLog() {
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // Neither back press nor an outside touch can close it, so the caller has to dismiss it.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String msg = getArguments() == null ? null : getArguments().getString(KEY_MSG);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 16 dp of padding; at density 2.0 this gives 32 px per side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(getContext()));
        if (!TextUtils.isEmpty(msg)) {
            TextView tv = new TextView(getContext());
            tv.setText(msg);
            tv.setTextColor(Color.WHITE);
            layout.addView(tv);
        }
        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart, when the dialog window exists; a transparent background and zero dim
        // leave only the spinner and the text visible.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().setDimAmount(0f);
        }
    }
}

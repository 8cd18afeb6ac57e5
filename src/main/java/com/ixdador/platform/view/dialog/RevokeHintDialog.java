/*
 * Shows a fixed-layout hint dialog with two buttons, reports which button was tapped through one
 * callback, and then closes itself. Callers chain the listener setter after construction and show
 * the dialog like any other DialogFragment. The listener is held only in a field.
 */
package com.ixdador.platform.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ixdador.platform.R;
import com.ixdador.platform.view.BaseDialogFragment;

/**
 * 撤销提示：说明撤销需走售后，点“申请售后”回调 1，点“取消”回调 0，随后关闭。
 */
public class RevokeHintDialog extends BaseDialogFragment {
    private OnclickListener listener;

    public RevokeHintDialog() {
        // Set in the constructor so the style is already in place when the fragment's onCreate
        // builds the dialog window.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DiaScaleAnimationTheme);
    }

    public RevokeHintDialog build() {
        return this;
    }

    public RevokeHintDialog setBtnOnclickListener(OnclickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_revoke_hint, container, false);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_cancel.setOnClickListener(v -> click(0));
        tv_confirm.setOnClickListener(v -> click(1));
        return view;
    }

    /**
     * Calls the listener first, if there is one, and then dismisses. The state-loss variant keeps
     * a tap that arrives after the host has saved its state from throwing.
     */
    private void click(int position) {
        if (listener != null) {
            listener.btnClick(position);
        }
        dismissAllowingStateLoss();
    }

    public interface OnclickListener {
        void btnClick(int position);
    }
}

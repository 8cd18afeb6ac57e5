/*
 * A dialog with one text field. The send button or the keyboard's send action trims the text and,
 * if anything is left, passes it to the registered OnTextSendListener. The dialog does not close
 * after sending; the caller calls clearDialog, which empties the field and dismisses the dialog.
 */
package com.ixdador.charroom.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.ixdador.platform.R;
import com.ixdador.platform.utils.ToastUtils;

/**
 * 房间里的文字输入框：输入后点发送（或键盘的发送键）交给 OnTextSendListener
 */
public class InputTextMsgDialog extends AppCompatDialog {

    public interface OnTextSendListener {
        void onTextSend(String msg);
    }

    /**
     * Assigned in onCreate, which runs on first show; clearDialog checks it for null because it
     * may be called before then.
     */
    private EditText et_input_message;
    private OnTextSendListener mOnTextSendListener;

    public InputTextMsgDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_text_msg);
        et_input_message = findViewById(R.id.et_input_message);
        TextView tv_send = findViewById(R.id.tv_send);
        tv_send.setOnClickListener(v -> send());
        et_input_message.setOnEditorActionListener((v, actionId, event) -> {
            // Covers both the IME send action and a hardware Enter key. Matching only ACTION_DOWN
            // keeps a single press from sending twice, once on key down and again on key up.
            if (actionId == EditorInfo.IME_ACTION_SEND
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                send();
                // Returning true consumes the action, so Enter does not reach the field as a line
                // break.
                return true;
            }
            return false;
        });
    }

    private void send() {
        String msg = et_input_message.getText().toString().trim();
        // Input made only of whitespace is trimmed to empty and rejected with a toast.
        if (TextUtils.isEmpty(msg)) {
            ToastUtils.showShort("请输入内容");
            return;
        }
        if (mOnTextSendListener != null) {
            mOnTextSendListener.onTextSend(msg);
        }
    }

    public void setmOnTextSendListener(OnTextSendListener onTextSendListener) {
        this.mOnTextSendListener = onTextSendListener;
    }

    /** 发送后清空输入并关闭 */
    public void clearDialog() {
        if (et_input_message != null) {
            et_input_message.setText("");
        }
        dismiss();
    }
}

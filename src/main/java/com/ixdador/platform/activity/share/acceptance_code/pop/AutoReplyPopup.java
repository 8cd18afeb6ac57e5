/*
 * Edits up to three auto-reply texts in a dialog. The caller first supplies the current texts and
 * a position through setReplys, and onCreateView copies them into three EditTexts. One shared
 * TextWatcher limits each field and updates its counter on every edit. Saving hands the trimmed
 * texts and the position to the listener from setPopOnClick; the dialog itself neither stores nor
 * closes on save.
 */
package com.ixdador.platform.activity.share.acceptance_code.pop;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.view.BaseDialogFragment;
import com.ixdador.platform.view.dialog.MyDialogHint;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.auto_reply_pop)
public class AutoReplyPopup extends BaseDialogFragment {

    /**
     * An inner, non-static class that carries the three trimmed replies in field order.
     */
    public class AutoReplyRusult {
        String str1, str2, str3;

        public AutoReplyRusult(String str1, String str2, String str3) {
            this.str1 = str1;
            this.str2 = str2;
            this.str3 = str3;
        }

        public String getStr1() {
            return str1;
        }

        public String getStr2() {
            return str2;
        }

        public String getStr3() {
            return str3;
        }

    }

    /**
     * Null means the save button does nothing.
     */
    private MyClickListener<AutoReplyRusult> mOnClick;

    public static AutoReplyPopup creat() {
        return new AutoReplyPopup();
    }

    private String AutoReply1, AutoReply2, AutoReply3;

    /**
     * Must be called before the view is created, because onCreateView reads these fields only
     * once; later calls do not change the shown text. pos comes back unchanged in the save
     * callback.
     */
    public void setReplys(String reply1, String reply2, String reply3, int pos) {
        AutoReply1 = reply1;
        AutoReply2 = reply2;
        AutoReply3 = reply3;
        this.pos = pos;

    }

    /**
     * Stays 1 if setReplys is never called.
     */
    private int pos = 1;

    public AutoReplyPopup() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    @ViewInject(R.id.et_reply1)
    EditText et_reply1;

    @ViewInject(R.id.et_reply2)
    EditText et_reply2;

    @ViewInject(R.id.et_reply3)
    EditText et_reply3;

    @ViewInject(R.id.txt_count1)
    TextView txt_count1;

    @ViewInject(R.id.txt_count2)
    TextView txt_count2;

    @ViewInject(R.id.txt_count3)
    TextView txt_count3;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);

        // The texts are set before the watcher is attached, so the initial fill does not run
        // limitEdit, and the counters keep their layout text until the first edit.
        et_reply1.setText(AutoReply1);
        et_reply2.setText(AutoReply2);
        et_reply3.setText(AutoReply3);

        et_reply1.addTextChangedListener(textWatcher);
        et_reply2.addTextChangedListener(textWatcher);
        et_reply3.addTextChangedListener(textWatcher);

        return view;
    }


    /**
     * A field initializer, so it exists before onCreateView attaches it. Being one shared
     * instance, any edit re-checks all three fields.
     */
    TextWatcher textWatcher = new TextWatcher() {

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            limitEdit(s, et_reply1, txt_count1);
            limitEdit(s, et_reply2, txt_count2);
            limitEdit(s, et_reply3, txt_count3);
        }

        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void setPopOnClick(MyClickListener<AutoReplyRusult> onClick) {
        mOnClick = onClick;
    }


    // caps the text at 90 bytes and shows the count as characters out of 30
    private void limitEdit(CharSequence s, EditText mEditText, TextView text_count) {
        // Counts bytes of the trimmed text one character at a time, in the platform default
        // charset (UTF-8 on Android). For example, 25 CJK characters are 75 bytes and show
        // "25/30", while 4 ASCII letters are 4 bytes and show 4/3 = "1/30" by integer division.
        int byteLenth = 0;
        String tempStr = mEditText.getText().toString().trim();
        int selEndIndex = 0;
        for (int i = 0; i < tempStr.length(); i++) {
            String str_i = tempStr.substring(i, i + 1);
            byteLenth += str_i.getBytes().length;
            if (byteLenth > 90) {
                // Ends as the first index whose running total exceeded 90. With 31 CJK characters
                // the total reaches 93 at i = 30, so selEndIndex is 30.
                selEndIndex = i;
                break;
            }
        }
        if (byteLenth > 90) {
            // Keeps the first selEndIndex characters, 30 in that example. This branch leaves the
            // counter alone, but setText fires the watcher again, and that pass sees 90 bytes and
            // shows "30/30".
            mEditText.setText(tempStr.substring(0, selEndIndex));
        } else {
            text_count.setText((byteLenth / 3) + "/30");
        }
    }


    @Event({R.id.ll_quesion, R.id.txt_preservation, R.id.ll_delete})
    private void popOnlick(View v) {
        switch (v.getId()) {
            case R.id.ll_quesion:
                // Opens a help dialog on the same fragment manager; it does not affect the
                // replies.
                new MyDialogHint<String>().create(1, 1,
                        "私聊自动回复是当有人私聊工作室时，工作室未能及时回复，就可以通过自动回复消息给用户。\n" +
                                "工作室可以在【接单码】-【设置】中设置最多三句自动回复文案，设置的文案将依次发送给用户。",
                        "-1", "确定").show(getFragmentManager(), MyDialogHint.class.getSimpleName());

                break;
            case R.id.txt_preservation:
                if (mOnClick != null) {
                    // The texts are trimmed, so blank fields arrive as empty strings; the dialog
                    // stays open after the callback.
                    mOnClick.onClick(new AutoReplyRusult(et_reply1.getText().toString().trim(),
                            et_reply2.getText().toString().trim(),
                            et_reply3.getText().toString().trim()), pos);
                }
                break;
            case R.id.ll_delete:
                dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;//x轴偏移 0：默认居中
        // Places the dialog as in the share dialog, but its height wraps the content and the dim
        // is 0.6.
        lp.y = getResources().getDisplayMetrics().heightPixels;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.6f;//灰度
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(lp);
        getDialog().setCanceledOnTouchOutside(true);
    }

}

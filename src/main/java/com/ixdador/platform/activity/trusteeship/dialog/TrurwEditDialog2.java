/*
 * Two-field numeric dialog whose create also takes a maximum length for each field. All seven
 * values go into the argument Bundle, and onCreateView restores them before building the view.
 * onClick validates and hands the trimmed values to the listener. onActivityCreated styles the
 * window.
 */
package com.ixdador.platform.activity.trusteeship.dialog;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ixdador.platform.R;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.view.BaseDialogFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 双输入框弹窗：当前/目标（或最低/最高）两个数字输入框。
 * create(第一个提示, 第二个提示, 第一个标题, 第二个标题, 来源tag, 第一个最大长度, 第二个最大长度)。
 * 确定时回调 (弹窗, 0, 第一个输入, 第二个输入, 来源tag)，是否关闭由监听决定；第二个标题为空时只显示第一个输入框。
 */
@ContentView(R.layout.tru_edit_dialog)
public class TrurwEditDialog2 extends BaseDialogFragment implements View.OnClickListener {
    @ViewInject(R.id.tv_title1)
    TextView tv_title1;
    @ViewInject(R.id.et_input1)
    EditText et_input1;
    @ViewInject(R.id.ll_input2)
    LinearLayout ll_input2;
    @ViewInject(R.id.tv_title2)
    TextView tv_title2;
    @ViewInject(R.id.et_input2)
    EditText et_input2;
    @ViewInject(R.id.tv_cancel)
    TextView tv_cancel;
    @ViewInject(R.id.tv_confirm)
    TextView tv_confirm;

    private ChooseClickListener mChooseListener;
    private String hint1 = "", hint2 = "", title1 = "", title2 = "", tag = "";
    private int maxLength1 = 0, maxLength2 = 0;

    public TrurwEditDialog2() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    /**
     * Passing 0 for a length leaves that field unlimited. For example, lengths 4 and 6 cap the
     * first field at four characters and the second at six.
     */
    public static TrurwEditDialog2 create(String hint1, String hint2, String title1, String title2, String tag, int maxLength1, int maxLength2) {
        TrurwEditDialog2 dialog = new TrurwEditDialog2();
        Bundle bundle = new Bundle();
        bundle.putString("hint1", hint1);
        bundle.putString("hint2", hint2);
        bundle.putString("title1", title1);
        bundle.putString("title2", title2);
        bundle.putString("tag", tag);
        // Stored as ints so onCreateView can read them with getInt, which falls back to 0.
        bundle.putInt("maxLength1", maxLength1);
        bundle.putInt("maxLength2", maxLength2);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            hint1 = args.getString("hint1", "");
            hint2 = args.getString("hint2", "");
            title1 = args.getString("title1", "");
            title2 = args.getString("title2", "");
            tag = args.getString("tag", "");
            maxLength1 = args.getInt("maxLength1");
            maxLength2 = args.getInt("maxLength2");
        }
        // Fills the ViewInject fields, so every view call below must follow it.
        View view = x.view().inject(this, inflater, container);
        tv_title1.setText(title1);
        et_input1.setHint(hint1);
        tv_title2.setText(title2);
        et_input2.setHint(hint2);
        // Restricts typing to digits; the values are still passed on as strings and never parsed
        // here.
        et_input1.setInputType(InputType.TYPE_CLASS_NUMBER);
        et_input2.setInputType(InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces any filters the layout declared. With a limit of 3, LengthFilter
        // keeps 123 and refuses a fourth digit.
        if (maxLength1 > 0) et_input1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength1)});
        if (maxLength2 > 0) et_input2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength2)});
        // The row is GONE unless title2 or hint2 has text, and a hidden field is not required on
        // confirm.
        ll_input2.setVisibility(hasSecond() ? View.VISIBLE : View.GONE);
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        return view;
    }

    private boolean hasSecond() {
        return !TextUtils.isEmpty(title2) || !TextUtils.isEmpty(hint2);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
            return;
        }
        // Both fields are read even when the second is hidden.
        String first = et_input1.getText().toString().trim();
        String second = et_input2.getText().toString().trim();
        // When the first value is missing, the dialog toasts hint1 and stays open.
        if (TextUtils.isEmpty(first)) {
            ToastUtils.showShort(hint1);
            return;
        }
        // The second value is required only while its row is visible, tested by the same hasSecond
        // rule.
        if (hasSecond() && TextUtils.isEmpty(second)) {
            ToastUtils.showShort(hint2);
            return;
        }
        // With a listener, closing is left to it; without one, confirm just closes the dialog.
        if (mChooseListener != null) {
            mChooseListener.click(this, 0, first, second, tag);
        } else {
            dismiss();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Waits until the dialog exists; width fills the screen, height wraps content, and the
        // background dims by 0.6.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.dimAmount = 0.6f;
        attributes.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(attributes);
        // An outside touch cancels without reaching onClick or the listener.
        getDialog().setCanceledOnTouchOutside(true);
    }

    public interface ChooseClickListener {
        void click(TrurwEditDialog2 dialog, int which, String first, String second, String tag);
    }

    public TrurwEditDialog2 setmChooseListener(ChooseClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }
}

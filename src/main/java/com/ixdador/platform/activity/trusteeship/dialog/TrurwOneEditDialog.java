/*
 * Shows a one-field input dialog with a title, cancel and confirm, and hands the confirmed text
 * back to a listener. create packs the title, input type, max length, source tag and hint into the
 * fragment arguments. onCreateView copies them into fields, injects the views and lets initview
 * apply them. On confirm, onClick trims the text and rejects empty input; for numeric input with a
 * limit set by setInputMaxvalue, it also rejects non-numbers and values above the limit with a
 * toast. Input that passes goes to the listener with the source tag, and the dialog closes itself
 * only when no listener is set.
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
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ixdador.platform.R;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.view.BaseDialogFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 单输入框弹窗：标题 + 一个输入框 + 确定。
 * create(标题, 输入类型 0=数字 1=文字, 最大长度, 来源tag, 提示语)；确定时把输入内容和来源tag交给监听，
 * 是否关闭由监听决定（监听里校验不通过会保持弹窗打开）。
 */
@ContentView(R.layout.tru_one_edit_dialog)
public class TrurwOneEditDialog extends BaseDialogFragment implements View.OnClickListener {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.et_input)
    EditText et_input;
    @ViewInject(R.id.tv_cancel)
    TextView tv_cancel;
    @ViewInject(R.id.tv_confirm)
    TextView tv_confirm;

    /**
     * When null, a valid confirm dismisses the dialog itself; when set, closing is left to the
     * listener.
     */
    private ChooseClickListener mChooseListener;
    private String title = "";
    /**
     * 0 selects a numeric keyboard; every other value gives plain text.
     */
    private int inputType = 0;
    /**
     * Zero or negative means no length filter is installed.
     */
    private int maxLength = 0;
    /**
     * Returned unchanged to the listener, so one listener can tell apart several dialogs.
     */
    private String from = "";
    private String hint = "";
    //输入的最大数值，0为不限
    private int inputMaxvalue = 0;

    /**
     * The system needs a public no-argument constructor to re-create the fragment; setting the
     * style here gives every instance, re-created ones included, no title and the app theme.
     */
    public TrurwOneEditDialog() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    /**
     * Values travel in the arguments Bundle rather than in fields, so they survive the fragment
     * being re-created.
     */
    public static TrurwOneEditDialog create(String title, int inputType, int maxLength, String from, String hint) {
        TrurwOneEditDialog dialog = new TrurwOneEditDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("inputType", inputType);
        bundle.putInt("maxLength", maxLength);
        bundle.putString("from", from);
        bundle.putString("hint", hint);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("title", "");
            inputType = args.getInt("inputType");
            maxLength = args.getInt("maxLength");
            from = args.getString("from", "");
            hint = args.getString("hint", "");
            // The current field value is the default, so when the key is missing the field keeps
            // whatever it already holds.
            inputMaxvalue = args.getInt("inputMaxvalue", inputMaxvalue);
        }
        // Inflates the layout named in @ContentView and fills the @ViewInject fields; initview
        // must run after this or the views are still null.
        View view = x.view().inject(this, inflater, container);
        initview();
        return view;
    }

    private void initview() {
        tv_title.setText(title);
        et_input.setHint(hint);
        et_input.setInputType(inputType == 0 ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
        if (maxLength > 0) {
            et_input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
            return;
        }
        // Surrounding spaces are dropped both for checking and for the value passed on, e.g. " 12
        // " becomes "12".
        String result = et_input.getText().toString().trim();
        if (TextUtils.isEmpty(result)) {
            // With no hint the toast is built from the title, e.g. title "分数" gives "请输入分数".
            ToastUtils.showShort(TextUtils.isEmpty(hint) ? "请输入" + title : hint);
            return;
        }
        // Parsing as long lets long digit strings be compared without int overflow; text that
        // still does not parse shows the hint. Example: with limit 99, input "120" shows the hint
        // and the dialog stays open.
        if (inputType == 0 && inputMaxvalue > 0) {
            long value;
            try {
                value = Long.parseLong(result);
            } catch (NumberFormatException e) {
                ToastUtils.showShort(hint);
                return;
            }
            if (value > inputMaxvalue) {
                ToastUtils.showShort(hint);
                return;
            }
        }
        // index is always 0 here.
        if (mChooseListener != null) {
            mChooseListener.click(this, 0, result, from);
        } else {
            dismiss();
        }
    }

    /**
     * Runs once the dialog window exists: full width, height fitted to content, background dimmed
     * by 0.6, and a tap outside cancels.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.dimAmount = 0.6f;
        attributes.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(attributes);
        getDialog().setCanceledOnTouchOutside(true);
    }

    public interface ChooseClickListener {
        /**
         * @param sheetDialog 弹窗本身，校验通过后由调用方 dismiss
         * @param index       固定 0
         * @param result      输入内容
         * @param from        create 时传入的来源 tag
         */
        void click(DialogFragment sheetDialog, int index, String result, String from);
    }

    public TrurwOneEditDialog setmChooseListener(ChooseClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }

    /**
     * Also written into the arguments, so a re-created dialog reads the same limit in
     * onCreateView; on a dialog built without arguments only the field is set.
     */
    public TrurwOneEditDialog setInputMaxvalue(int inputMaxvalue) {
        this.inputMaxvalue = inputMaxvalue;
        if (getArguments() != null) {
            getArguments().putInt("inputMaxvalue", inputMaxvalue);
        }
        return this;
    }
}

/*
 * Single-field dialog whose configuration lives in instance fields, not arguments. create and the
 * chained setters fill those fields. onSaveInstanceState writes all eight to the Bundle, and
 * onCreate reads them back after recreation, before onCreateView builds the view. onClick checks
 * the trimmed input for emptiness and, in number mode, against inputMaxvalue. It then hands the
 * input to the listener together with from and datacp.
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
 * 单输入框弹窗（带上一步选择的内容）：如保险格数。
 * 确定时回调 (弹窗, 0, 输入内容, 来源tag, 上一步选择的内容 datacp)；输入超过 inputMaxvalue 时提示 inputMaxhindmsg。
 */
@ContentView(R.layout.tru_new_one_edit_dialog)
public class TrurwNewOneEditDialog extends BaseDialogFragment implements View.OnClickListener {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_datacp)
    TextView tv_datacp;
    @ViewInject(R.id.et_input)
    EditText et_input;
    @ViewInject(R.id.tv_cancel)
    TextView tv_cancel;
    @ViewInject(R.id.tv_confirm)
    TextView tv_confirm;

    private ChooseClickListener mChooseListener;
    private String title = "";
    /**
     * 0 selects a number field and enables the max-value check; any other value selects plain
     * text.
     */
    private int inputType = 0;
    private int maxLength = 0;
    private String from = "";
    private String hint = "";
    //上一步选择的内容
    private String datacp = "";
    //输入的最大数值，0为不限
    private int inputMaxvalue = 0;
    //超过最大值时的提示
    private String inputMaxhindmsg = "";

    public TrurwNewOneEditDialog() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    /**
     * Values are set directly on the fields, so they survive recreation only through the
     * instance-state methods below.
     */
    public static TrurwNewOneEditDialog create(String title, int inputType, int maxLength, String from, String hint) {
        TrurwNewOneEditDialog dialog = new TrurwNewOneEditDialog();
        dialog.title = title;
        dialog.inputType = inputType;
        dialog.maxLength = maxLength;
        dialog.from = from;
        dialog.hint = hint;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        tv_title.setText(title);
        tv_datacp.setText(datacp);
        // The datacp line is hidden when it is empty, which is also what setdatacp produces for
        // null.
        tv_datacp.setVisibility(TextUtils.isEmpty(datacp) ? View.GONE : View.VISIBLE);
        et_input.setHint(hint);
        et_input.setInputType(inputType == 0 ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
        if (maxLength > 0) {
            et_input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
            return;
        }
        String result = et_input.getText().toString().trim();
        // Falls back to hint when no over-limit message was set.
        String msg = TextUtils.isEmpty(inputMaxhindmsg) ? hint : inputMaxhindmsg;
        if (TextUtils.isEmpty(result)) {
            ToastUtils.showShort(hint);
            return;
        }
        // Only number input with a positive limit is checked. With a limit of 100, an input of 150
        // is rejected and 100 passes.
        if (inputType == 0 && inputMaxvalue > 0) {
            try {
                // parseLong accepts digit strings too long for an int. Digits beyond the long
                // range throw and fall into the catch, which rejects them with the same toast.
                if (Long.parseLong(result) > inputMaxvalue) {
                    ToastUtils.showShort(msg);
                    return;
                }
            } catch (NumberFormatException e) {
                ToastUtils.showShort(msg);
                return;
            }
        }
        if (mChooseListener != null) {
            // Argument order is input, from, datacp; the dialog stays open until the listener
            // dismisses it.
            mChooseListener.click(this, 0, result, from, datacp);
        } else {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores only after recreation; a fresh dialog keeps the values that create and the
        // setters already placed.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title", "");
            inputType = savedInstanceState.getInt("inputType", 0);
            maxLength = savedInstanceState.getInt("maxLength", 0);
            from = savedInstanceState.getString("from", "");
            hint = savedInstanceState.getString("hint", "");
            datacp = savedInstanceState.getString("datacp", "");
            // These defaults match the field initialisers, so a missing key behaves like an
            // unconfigured dialog.
            inputMaxvalue = savedInstanceState.getInt("inputMaxvalue", 0);
            inputMaxhindmsg = savedInstanceState.getString("inputMaxhindmsg", "");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Every configuration field must appear here and in onCreate; any field left out returns
        // to its default after recreation.
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
        outState.putInt("inputType", inputType);
        outState.putInt("maxLength", maxLength);
        outState.putString("from", from);
        outState.putString("hint", hint);
        outState.putString("datacp", datacp);
        outState.putInt("inputMaxvalue", inputMaxvalue);
        outState.putString("inputMaxhindmsg", inputMaxhindmsg);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Same window setup as the two-field dialogs: full width, wrapped height, a 0.6 dim, and
        // an outside touch cancels without calling the listener.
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
         * @param builder  弹窗本身，由调用方 dismiss
         * @param which    固定 0
         * @param xm       输入内容
         * @param xmPrice  create 时传入的来源 tag
         * @param etyypric 上一步选择的内容（setdatacp）
         */
        void click(DialogFragment builder, int which, String xm, String xmPrice, String etyypric);
    }

    public TrurwNewOneEditDialog setmChooseListener(ChooseClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }

    /**
     * A value of 0 or less disables the check, and the check applies only while inputType is 0.
     */
    public TrurwNewOneEditDialog setInputMaxvalue(int inputMaxvalue) {
        this.inputMaxvalue = inputMaxvalue;
        return this;
    }

    /**
     * Null becomes empty, so both the visibility test and the listener receive a non-null string.
     */
    public TrurwNewOneEditDialog setdatacp(String datacp) {
        this.datacp = datacp == null ? "" : datacp;
        return this;
    }

    /**
     * An empty or null message makes onClick use hint instead.
     */
    public TrurwNewOneEditDialog setinputMaxhindmsg(String inputMaxhindmsg) {
        this.inputMaxhindmsg = inputMaxhindmsg;
        return this;
    }
}

/*
 * Shows a full-width dimmed dialog where a minimum percentage is typed on an in-dialog number
 * keyboard and then confirmed. xUtils injects the views in onCreateView, and initview then wires
 * the keyboard so its keys edit edit1_1 directly while the system soft keyboard stays off for that
 * field. On confirm, a non-empty value is handed to the ChooseClickListener together with this
 * dialog, which stays open so the listener decides when to dismiss it. setmChooseListener must be
 * called before confirm can be pressed, because the confirm branch calls the listener directly.
 */
package com.ixdador.platform.activity.trusteeship.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

import com.ixdador.platform.R;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.view.MyNumberKeyboardView;
import com.xnumberkeyboard.android.OnNumberKeyboardListener;

import java.lang.reflect.Method;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.auto_price_dialog)
public class AutoPriceDialog extends DialogFragment implements View.OnClickListener {
    private View view;
    @ViewInject(R.id.edit1_1)
    EditText edit1_1;
    @ViewInject(R.id.view_keyboard)
    MyNumberKeyboardView keyboardView;
    @ViewInject(R.id.item)
    RelativeLayout item;
    private ChooseClickListener mChooseListener;
    /**
     * Equivalent to the public constructor; no arguments are stored, so nothing is read back on
     * recreation.
     */
    public static AutoPriceDialog create() {
        AutoPriceDialog dialog = new AutoPriceDialog();

        return dialog;
    }

    public AutoPriceDialog() {
        // Set in the constructor so the no-title style and MyCustomTheme are in place before the
        // framework creates the dialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection must come first, because item and keyboardView stay null until x.view().inject
        // fills the @ViewInject fields that initview uses.
        view = x.view().inject(this, inflater, container);
        initview();
        return view;
    }

    private void initview() {
        edit1_1 = view.findViewById(R.id.edit1_1);
        item.setOnClickListener(this);
        keyboardView.setIsshowAS(false);
        keyboardView.setOkStr("确定");
        keyboardView.setOnNumberKeyboardListener(new OnNumberKeyboardListener() {
            /***
             * i 点击的key
             * s 对应的字符串
             */
            @Override
            public void onNumberKey(int i, String s) {

                // With the field holding "12", key -12 leaves "1", a digit key with s = "5" gives
                // "125", and -100 sends "125". After each edit the cursor moves to the end so it
                // follows the typed text.
                if (i == -12) {
                    //-12为点击删除按钮
                    String value = edit1_1.getText().toString();
                    if (value.length() > 0) {
                        edit1_1.setText(value.substring(0, value.length() - 1));
                        edit1_1.setSelection(edit1_1.getText().toString().length());
                    }
                } else if (i == -100) {
                    //-100 为点击确定按钮
                    if (edit1_1.getText().toString().trim().length()==0){
                        // Whitespace-only input counts as empty here, but the value sent on
                        // confirm is the untrimmed text.
                        ToastUtils.showLong("最低百分比不能为空");
                        return;
                    }
                    // Sent with type 0; the dialog is not dismissed here, so the listener receives
                    // the instance in order to close it.
                    mChooseListener.click(AutoPriceDialog.this,0,edit1_1.getText().toString());
                } else {
                    //其他的为点击数字，追加到输入框
                    edit1_1.setText(edit1_1.getText().toString() + s);
                    edit1_1.setSelection(edit1_1.getText().toString().length());
                }
            }

        });
        disableShowInput(edit1_1);

    }
    @Override
    public void onClick(View view) {
        dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the dialog window exists, which is why the layout attributes are changed here
        // rather than in onCreateView. The y offset is the full display height in pixels.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        //设置x,y初始值
        attributes.x = 0;
        attributes.y = getResources().getDisplayMetrics().heightPixels;
        //设置dialog宽度
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        //设置dialog高度
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        //设置dialog背景变暗程度
        attributes.dimAmount = 0.6f;

        //*** 背景变暗
        attributes.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;


        // Pushes the modified attributes to the window so the width, height, offset and dimming
        // take effect.
        getDialog().onWindowAttributesChanged(attributes);

        //*** 点击外部区域关闭dialog
        getDialog().setCanceledOnTouchOutside(true);
    }
    /**
     * Calls setShowSoftInputOnFocus(false) through reflection so that focusing the field does not
     * raise the system keyboard. Any exception is swallowed, in which case the system keyboard can
     * appear next to the custom one.
     */
    public void disableShowInput(EditText editText) {
        try {
            Class<EditText> cls = EditText.class;
            Method method = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
            method.setAccessible(true);
            method.invoke(editText, false);
        } catch (Exception e) {
        }

    }
    public interface ChooseClickListener {
        /**
         * type is 0 for every call made by this dialog, and data is the typed text.
         */
        void click(AutoPriceDialog truCreatDialog, int type, String data);
    }

    /**
     * Returns this so it can be chained after create().
     */
    public AutoPriceDialog setmChooseListener(ChooseClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }
}

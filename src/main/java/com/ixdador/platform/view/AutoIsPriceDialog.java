/*
 * Shows a dialog where the user types a whole-number percentage on a custom number keyboard,
 * previews the resulting value under the field, and passes the checked entry to a
 * ChooseClickListener. The factory stores type, bil and privalue as arguments, and onCreateView
 * injects the views and calls initview, which reads those values back, fills the field and wires
 * up the text watcher and the keyboard. Every text change runs setTextlength again, so the preview
 * follows the input. Confirming calls the listener and then dismisses, so setmChooseListener has
 * to be called before the user can confirm.
 */
package com.ixdador.platform.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ixdador.platform.R;
import com.ixdador.platform.utils.ToastUtils;
import com.xnumberkeyboard.android.OnNumberKeyboardListener;

import java.lang.reflect.Method;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.auto_isprice_dialog)
public class AutoIsPriceDialog extends DialogFragment implements View.OnClickListener {

    @ViewInject(R.id.tv2)
    TextView tv2;
    @ViewInject(R.id.tv1)
    TextView tv1;
    @ViewInject(R.id.item)
    RelativeLayout item;
    @ViewInject(R.id.view_keyboard)
    MyNumberKeyboardView keyboardView;
    @ViewInject(R.id.edit1_1)
    EditText edit1_1;

    /**
     * Holds the injected root so that initview can find the input field in it.
     */
    private View view;
    /**
     * type selects the preview wording (0 shows an amount in 元, any other value a percentage), bil
     * is the base the percentage is taken from, and privalue is the starting percentage; initview
     * overwrites all three from the arguments.
     */
    private int type = 0;
    private int bil = 0;
    private int privalue = 0;

    private ChooseClickListener mChooseListener;

    public AutoIsPriceDialog() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    /**
     * The values go into the argument Bundle rather than into fields so they survive fragment
     * recreation; initview reads them back under the same keys.
     */
    public static AutoIsPriceDialog create(int type, int bil, int privalue) {
        AutoIsPriceDialog mdToneDialog = new AutoIsPriceDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("bil", bil);
        bundle.putInt("privalue", privalue);
        mdToneDialog.setArguments(bundle);
        return mdToneDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = x.view().inject(this, inflater, container);
        initview();
        return view;
    }

    private void initview() {
        bil = getArguments().getInt("bil", 0);
        type = getArguments().getInt("type", 0);
        privalue = getArguments().getInt("privalue", 0);

        edit1_1 = (EditText) view.findViewById(R.id.edit1_1);
        // Hidden at first; setTextlength shows it again as soon as it renders a preview.
        tv1.setVisibility(View.GONE);
        // Zero means no preset, so the field starts empty, but the next line still computes a
        // preview for 0.
        if (privalue != 0) {
            edit1_1.setText(privalue + "");
        }
        setTextlength(privalue);
        edit1_1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field previews as 0%. Otherwise the trimmed text is parsed, and the
                // custom keyboard is its only source because the soft keyboard is disabled at the
                // end of initview.
                if (edit1_1.getText().toString().isEmpty()) {
                    setTextlength(0);
                } else {
                    int i = Integer.parseInt(edit1_1.getText().toString().trim());
                    setTextlength(i);
                }
            }
        });
        item.setOnClickListener(this);
        keyboardView.setIsshowAS(false);
        keyboardView.setOkStr("确定");
        keyboardView.setOnNumberKeyboardListener(new OnNumberKeyboardListener() {
            @Override
            public void onNumberKey(int keyCode, String s) {
                // Key code -12 removes the last character and keeps the cursor at the end; an
                // empty field is left as it is.
                if (keyCode == -12) {
                    String str = edit1_1.getText().toString();
                    if (str.length() > 0) {
                        edit1_1.setText(str.substring(0, str.length() - 1));
                        edit1_1.setSelection(edit1_1.getText().toString().length());
                    }
                } else {
                    // Key code -100 confirms. The value must be present and between 10 and 100
                    // inclusive, otherwise a toast states the rule and the dialog stays open; for
                    // example 5 is rejected, while 10 and 100 pass.
                    if (keyCode == -100) {
                        if (edit1_1.getText().toString().trim().length() == 0) {
                            ToastUtils.showLong("降价比例不能为空");
                            return;
                        }
                        int privale = Integer.parseInt(edit1_1.getText().toString().trim());
                        if (privale > 100) {
                            ToastUtils.showLong("降价比例不能大于100");
                            return;
                        } else if (privale < 10) {
                            ToastUtils.showLong("降价比例不能小于10");
                            return;
                        }
                        // The listener receives the raw text, not the parsed number, and position
                        // is always 0, so the caller parses it again.
                        mChooseListener.click(AutoIsPriceDialog.this, 0, edit1_1.getText().toString());
                        dismiss();
                    } else {
                        // Any other key appends its string s and moves the cursor to the end; the
                        // text watcher then refreshes the preview.
                        edit1_1.setText(edit1_1.getText().toString() + s);
                        edit1_1.setSelection(edit1_1.getText().toString().length());
                    }
                }
            }
        });
        //设置软键盘不弹出
        disableShowInput(edit1_1);
    }

    /**
     * Previews bil minus the deducted share and adds a warning line in two cases: for type 0 when
     * the percentage is above 50, and for other types when the remaining value falls below 10.
     */
    public void setTextlength(int privale) {
        try {
            // The deduction is rounded up. Example: with bil 95 and privale 15, ceil(14.25) = 15,
            // so the preview shows 80.
            int bili = (int) Math.ceil(privale / 100.0 * bil);
            String str2 = (bil - bili) + "";

            tv1.setVisibility(View.VISIBLE);
            if (type == 0) {
                String text = "提示：降价后场均价格为" + str2 + "元";

                SpannableString spannableString = new SpannableString(text);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#E65050"));
                // The span starts one character before the number so that it covers the digits and
                // the single unit character after them.
                spannableString.setSpan(colorSpan, text.length() - str2.length() - 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                tv1.setText(spannableString);
                if (privale > 50) {
                    tv2.setVisibility(View.VISIBLE);
                    tv2.setText("您的当前降价比例过高，可能会接到价格较低的订单");
                } else {
                    tv2.setVisibility(View.GONE);
                }
            } else {
                String text = "提示：降价后优选价格比为" + str2 + "%";

                SpannableString spannableString = new SpannableString(text);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#E65050"));
                spannableString.setSpan(colorSpan, text.length() - str2.length() - 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                tv1.setText(spannableString);
                if (bil - bili < 10) {
                    tv2.setVisibility(View.VISIBLE);
                    tv2.setText("您的当前降价比例过高，可能会接到价格较低的订单");
                } else {
                    tv2.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            // Errors while building the preview are only logged, and the earlier text stays in
            // place.
            e.printStackTrace();
        }
    }

    /**
     * Tapping the item view closes the dialog without calling the listener.
     */
    @Override
    public void onClick(View view) {
        dismiss();
    }

    /**
     * Runs after the dialog exists so its window can be adjusted: full width, content height, y
     * offset by the screen height, a 0.6 dim behind it, and cancel on an outside touch.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.x = 0;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenHeight = dm.heightPixels;
        params.y = screenHeight;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.6f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(params);
        getDialog().setCanceledOnTouchOutside(true);
    }

    /**
     * Calls setShowSoftInputOnFocus(false) by reflection so that focusing the field does not raise
     * the system keyboard, which leaves the custom keyboard as the only input. Any failure is
     * swallowed and the default behaviour remains.
     */
    public void disableShowInput(EditText editText) {
        try {
            Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
            method.setAccessible(true);
            method.invoke(editText, false);
        } catch (Exception e) {

        }
    }

    /**
     * Callback for a confirmed entry; despite its name, the third argument carries the entered
     * percentage text.
     */
    public interface ChooseClickListener {
        void click(AutoIsPriceDialog dialog, int position, String type);
    }

    /**
     * Returns this so the call can be chained between create and show.
     */
    public AutoIsPriceDialog setmChooseListener(ChooseClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }

}

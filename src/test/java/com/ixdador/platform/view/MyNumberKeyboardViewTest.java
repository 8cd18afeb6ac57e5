/*
 * Drives MyNumberKeyboardView through the AutoPriceDialog that hosts it. Each key is found by its
 * label and clicked, then the test reads the dialog's EditText and the strings handed to the
 * choose listener.
 */
package com.ixdador.platform.view;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.trusteeship.dialog.AutoPriceDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * 数字键盘的输入，经它的调用方 AutoPriceDialog（最低百分比）：数字追加、删除退一位（空时不动）、
 * 空值不能确定、确定交出输入的值。
 */
@RunWith(RobolectricTestRunner.class)
public class MyNumberKeyboardViewTest {

    @Test
    public void keysTypeDeleteAndConfirmTheValue() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> confirmed = new ArrayList<>();
        AutoPriceDialog dialog = AutoPriceDialog.create().setmChooseListener((d, type, data) -> confirmed.add(data));
        dialog.show(activity.getSupportFragmentManager(), "price");
        // DialogFragment.show only commits a fragment transaction, so the pump comes before
        // getDialog() is used to look up the keyboard and the input field.
        AppTestSupport.pump(1);
        MyNumberKeyboardView keyboard = dialog.getDialog().findViewById(R.id.view_keyboard);
        EditText input = dialog.getDialog().findViewById(R.id.edit1_1);

        press(keyboard, "1");
        press(keyboard, "2");
        assertEquals("12", input.getText().toString());
        // There are three deletes for two digits, so the third one lands on an empty field and
        // must leave it empty.
        press(keyboard, "删除");
        press(keyboard, "删除");
        press(keyboard, "删除");
        assertEquals("", input.getText().toString());
        press(keyboard, "确定");
        // Confirming an empty value must not reach the listener at all.
        assertEquals(0, confirmed.size());

        press(keyboard, "8");
        press(keyboard, "0");
        press(keyboard, "确定");
        assertEquals("[80]", confirmed.toString());
    }

    /**
     * Later matches overwrite earlier ones, so the last TextView whose text equals the label is
     * the one clicked.
     */
    private static void press(MyNumberKeyboardView keyboard, String key) {
        android.widget.TextView view = null;
        for (android.widget.TextView t : keys(keyboard)) {
            if (t.getText().toString().equals(key)) view = t;
        }
        AppTestSupport.click(view);
    }

    /**
     * Walks depth first, adding the root before its children, so every TextView anywhere under the
     * keyboard is a candidate key.
     */
    private static List<android.widget.TextView> keys(android.view.View root) {
        List<android.widget.TextView> out = new ArrayList<>();
        if (root instanceof android.widget.TextView) out.add((android.widget.TextView) root);
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) out.addAll(keys(g.getChildAt(i)));
        }
        return out;
    }
}

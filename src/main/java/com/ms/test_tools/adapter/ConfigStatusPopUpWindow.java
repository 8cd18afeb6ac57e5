/*
 * Shows a popup with three status choices and passes the tapped choice's displayed text to a
 * registered listener. Each choice closes the popup first and then reports its own label, so the
 * listener receives the label itself, not a code. ConfigPidListAdapter maps those labels back to
 * status numbers, which means the label texts in the layout decide which numbers get stored.
 */
package com.ms.test_tools.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ms.test_tools.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 选择测试状态的PopupWindow
 */
public class ConfigStatusPopUpWindow extends BasePopupWindow {

    private final static String TAG = "ConfigDetailPopUpWindow";
    private OnPopupClickListener listener;

    public ConfigStatusPopUpWindow(Context context) {
        super(context);
        initData();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.layout_config_status);
    }

    /**
     * Called from the constructor after super(context); the click handlers capture the three
     * TextViews and read their text at the moment of the click.
     */
    private void initData() {
        TextView unTest = findViewById(R.id.layout_config_status_un_test);
        TextView testFail = findViewById(R.id.layout_config_status_test_fail);
        TextView testSuccess = findViewById(R.id.layout_config_status_test_success);
        unTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if(listener != null) {
                    listener.onClick(unTest.getText().toString());
                }
            }
        });

        testFail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(listener != null) {
                    listener.onClick(testFail.getText().toString());
                }
            }
        });

        testSuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(listener != null) {
                    listener.onClick(testSuccess.getText().toString());
                }
            }
        });
    }



    /**
     * 设置弹出的点击事件
     *
     * @param listener 点击事件监听器
     */
    public void setOnPopupClickListener(OnPopupClickListener listener) {
        // Only one listener is kept, and a later call replaces the earlier one; with none set, a
        // tap just closes the popup.
        this.listener = listener;
    }

    public interface OnPopupClickListener {
        /**
         * 某个状态的点击事件
         */
        void onClick(String testStatus);
    }

}

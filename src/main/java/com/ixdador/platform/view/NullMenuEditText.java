/*
 * An edit text that suppresses the floating text actions. A shared ActionMode callback refuses to
 * create the action mode for both selection and cursor insertion, and selection is turned off.
 * Every context menu item is also rejected, including cut, copy and paste.
 */
package com.ixdador.platform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 不弹出复制、粘贴等文字选择菜单的输入框。
 */
public class NullMenuEditText extends AppCompatEditText {

    public NullMenuEditText(Context context) {
        super(context);
        init();
    }

    public NullMenuEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        ActionMode.Callback callback = new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Returning false cancels the action mode, so no copy or paste toolbar appears.
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        };
        // The same callback covers both text selection and cursor taps, so neither one can open
        // the toolbar.
        setCustomSelectionActionModeCallback(callback);
        setCustomInsertionActionModeCallback(callback);
        setTextIsSelectable(false);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Returns false without calling super, so no text menu action is performed here, whichever
        // way it is triggered.
        return false;
    }
}

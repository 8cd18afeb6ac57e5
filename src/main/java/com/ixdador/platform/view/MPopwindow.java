/*
 * Shows a list of strings as centered rows in a white popup and highlights the row whose index
 * matches the shared State's position. A tap writes the index back into that State and rebuilds
 * the rows so the highlight moves at once. It then calls the listener set through setMyClick with
 * the text and index. The popup stays open after a tap.
 */
package com.ixdador.platform.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

import java.util.List;

/**
 * 下拉菜单：每项一行，state.getPos() 对应的一项高亮，点击回调 setMyClick 的 onClick(文字, 下标)。
 */
public class MPopwindow extends PopupWindow {
    private final Context context;
    private final List<String> list;
    /**
     * Holds the selected index. When it is null, no row is highlighted and taps record no
     * selection.
     */
    private final State<String> state;
    private final LinearLayout layout;
    private MyClickListener<String> myClick;

    public MPopwindow(Context context, List<String> list, State<String> state, int width, int height) {
        super(context);
        this.context = context;
        this.list = list;
        this.state = state;
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        setContentView(layout);
        setWidth(width);
        // Height is the given height times the row count, halved with integer division. A null or
        // empty list counts as one row. For example, height 80 with 3 items gives 80 * 3 / 2 =
        // 120.
        setHeight(height * Math.max(list == null ? 1 : list.size(), 1) / 2);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        bind();
    }

    public void setMyClick(MyClickListener<String> myClick) {
        this.myClick = myClick;
    }

    private void bind() {
        // Clears the old rows first, so bind can run again after each tap without duplicating
        // them.
        layout.removeAllViews();
        if (list == null) {
            return;
        }
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < list.size(); i++) {
            final int pos = i;
            final String item = list.get(i);
            TextView tv = new TextView(context);
            tv.setText(item);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, padding, 0, padding);
            // Compares by index only, so duplicate strings in the list are still told apart.
            boolean checked = state != null && state.getPos() == i;
            tv.setTextColor(checked ? Color.parseColor("#548FF7") : Color.parseColor("#333333"));
            tv.setOnClickListener(v -> {
                if (state != null) {
                    state.setPos(pos);
                }
                // Rebuilding before the callback means the listener runs after the new highlight
                // is already in place.
                bind();
                if (myClick != null) {
                    myClick.onClick(item, pos);
                }
            });
            layout.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}

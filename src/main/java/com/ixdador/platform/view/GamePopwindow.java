/*
 * Builds a scrollable white dropdown of game rows inside a popup. Each row shows the game name,
 * plus the count in parentheses when that count is positive. The row whose game id equals the
 * given gameId is drawn in the accent color. Tapping a row reports the bean and its index to the
 * listener, then closes the popup.
 */
package com.ixdador.platform.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixdador.platform.entity.MenuBean;
import com.ixdador.platform.listener.MyClickListener;

import java.util.List;

/**
 * 游戏选择下拉框：列出游戏名（带数量），当前 gameId 的一项高亮，点击回调 onClick(MenuBean, 下标)。
 */
public class GamePopwindow extends PopupWindow {

    public GamePopwindow(Context context, String gameId, List<MenuBean> list, final MyClickListener listener, int width, int height) {
        super(context);
        ScrollView scrollView = new ScrollView(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        scrollView.addView(layout);
        // 12dp converted to pixels. At density 2.0 this gives 24px of padding on every side of a
        // row.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                final int pos = i;
                final MenuBean bean = list.get(i);
                TextView tv = new TextView(context);
                // A count of 0 or less shows the bare name. A count of 5 appends "(5)" to the
                // name.
                tv.setText(bean.getNums() > 0 ? bean.getName() + "(" + bean.getNums() + ")" : bean.getName());
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setPadding(padding, padding, padding, padding);
                // A null gameId leaves every row unhighlighted. Because equals is called on
                // gameId, a null id in a bean simply does not match.
                boolean checked = gameId != null && gameId.equals(bean.getGameId());
                tv.setTextColor(checked ? Color.parseColor("#548FF7") : Color.parseColor("#333333"));
                tv.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onClick(bean, pos);
                    }
                    // Dismissal runs after the callback whether or not a listener was given.
                    dismiss();
                });
                layout.addView(tv);
            }
        }
        setContentView(scrollView);
        setWidth(width);
        setHeight(height);
        // Pairs with setOutsideTouchable so a tap outside closes the window, without drawing any
        // visible frame.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }
}

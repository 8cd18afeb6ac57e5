/*
 * Builds a position picker in code: a title, one checkbox per POSITIONS entry and a confirm
 * button. Which boxes start checked comes from a comma-separated string placed in the arguments by
 * create. On confirm, the click handler reads the checked boxes, passes their count and
 * comma-joined labels to the listener if one is set, and dismisses. The boxes list is the state
 * shared between building the view and handling the click.
 */
package com.ixdador.platform.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ixdador.platform.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 自动接单：选择接手的位置（可多选）。确定时回调 click(选中个数, 以英文逗号连接的位置)，
 * 一个都不选回调 (0, "")，表示不指定位置。
 */
public class AutoOrderPositionDialog extends BaseDialogFragment {
    /**
     * Sets both the display order and the order of names in the callback string.
     */
    public static final String[] POSITIONS = {"对抗路", "中路", "发育路", "打野", "游走"};
    private static final String KEY_CHECKED = "checked";
    private mClickListener clickListener;
    /**
     * Filled in onCreateView and read by the confirm handler; it is cleared before refilling so a
     * recreated view never keeps boxes from an earlier one.
     */
    private final List<CheckBox> boxes = new ArrayList<>();

    public AutoOrderPositionDialog() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DiaScaleAnimationTheme);
    }

    /**
     * @param checked 已选的位置，英文逗号分隔
     */
    public static AutoOrderPositionDialog create(String checked) {
        AutoOrderPositionDialog dialog = new AutoOrderPositionDialog();
        Bundle args = new Bundle();
        args.putString(KEY_CHECKED, checked);
        dialog.setArguments(args);
        return dialog;
    }

    public AutoOrderPositionDialog setClickListener(mClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String checked = getArguments() == null ? "" : getArguments().getString(KEY_CHECKED, "");
        // Missing or empty input gives an empty list, so nothing starts checked. The split does no
        // trimming: "中路, 打野" checks only 中路, because " 打野" matches no entry.
        List<String> checkedList = TextUtils.isEmpty(checked) ? new ArrayList<String>() : Arrays.asList(checked.split(","));
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(getContext());
        title.setText("指定接手位置");
        title.setGravity(Gravity.CENTER);
        title.setTextSize(17);
        root.addView(title);
        boxes.clear();
        for (String position : POSITIONS) {
            CheckBox box = new CheckBox(getContext());
            box.setText(position);
            // Names in the input that are not in POSITIONS are ignored.
            box.setChecked(checkedList.contains(position));
            boxes.add(box);
            root.addView(box);
        }
        TextView confirm = new TextView(getContext());
        confirm.setText("确定");
        confirm.setGravity(Gravity.CENTER);
        confirm.setPadding(0, padding, 0, padding / 2);
        confirm.setTextColor(Color.parseColor("#548FF7"));
        // Results follow POSITIONS order, not input order: with 打野 and 中路 checked, the callback
        // gets (2, "中路,打野"); with none, (0, "").
        confirm.setOnClickListener(v -> {
            List<String> result = new ArrayList<>();
            for (CheckBox box : boxes) {
                if (box.isChecked()) {
                    result.add(box.getText().toString());
                }
            }
            // Without a listener the choice is discarded, but the dialog still closes.
            if (clickListener != null) {
                clickListener.click(result.size(), TextUtils.join(",", result));
            }
            // Allowing state loss keeps dismissal from throwing if the host state was already
            // saved.
            dismissAllowingStateLoss();
        });
        root.addView(confirm);
        return root;
    }

    public interface mClickListener {
        void click(int count, String lists);
    }
}

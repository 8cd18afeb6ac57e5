/*
 * Builds a start-mode and duration picker in code. A radio group chooses between starting now and
 * starting at a whole hour, and shows the hour picker only for the second choice. A second picker
 * offers the DURATIONS values as text. Initial mode and duration come from the arguments set by
 * create. On confirm the handler reads both pickers, builds the start time, a display string, the
 * minutes and the option index, passes them to the listener if one is set, and dismisses.
 */
package com.ixdador.platform.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ixdador.platform.R;

/**
 * 自动接单：选择接单时间。acceptTimeType 1 立即开始，2 指定开始时间（整点）；再选持续时长。
 * 确定回调 click(acceptTimeType, 开始时间 "HH:00"（立即开始为空串）, 显示文字, 时长（分钟）, 时长在选项中的下标)。
 */
public class AutoOrderSelectDialog extends BaseDialogFragment {
    //可选的持续时长（分钟）
    public static final int[] DURATIONS = {30, 60, 120, 180, 360, 720};
    private static final String KEY_TYPE = "acceptTimeType";
    private static final String KEY_DURATION = "duration";
    private mClickListener clickListener;

    public AutoOrderSelectDialog() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DiaScaleAnimationTheme);
    }

    /**
     * duration is only preselected if it equals one of DURATIONS; otherwise the first option is
     * shown.
     */
    public static AutoOrderSelectDialog create(int acceptTimeType, int duration) {
        AutoOrderSelectDialog dialog = new AutoOrderSelectDialog();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, acceptTimeType);
        args.putInt(KEY_DURATION, duration);
        dialog.setArguments(args);
        return dialog;
    }

    public AutoOrderSelectDialog setClickListener(mClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    /**
     * Minutes become display text: 30 gives "30分钟", 120 gives "2小时", 90 gives "1小时30分钟", and 0
     * gives "0分钟".
     */
    public static String durationText(int minutes) {
        return minutes < 60 ? minutes + "分钟" : (minutes % 60 == 0 ? minutes / 60 + "小时" : minutes / 60 + "小时" + minutes % 60 + "分钟");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        // Missing arguments fall back to starting now with 30 minutes; any type other than 2 is
        // treated as starting now.
        int type = args.getInt(KEY_TYPE, 1);
        int duration = args.getInt(KEY_DURATION, DURATIONS[0]);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);

        final RadioGroup typeGroup = new RadioGroup(getContext());
        typeGroup.setOrientation(RadioGroup.HORIZONTAL);
        final RadioButton now = new RadioButton(getContext());
        // Generated ids are needed because RadioGroup.check and the later id comparisons depend on
        // each button having a real id.
        now.setId(View.generateViewId());
        now.setText("立即开始");
        final RadioButton at = new RadioButton(getContext());
        at.setId(View.generateViewId());
        at.setText("指定开始时间");
        typeGroup.addView(now);
        typeGroup.addView(at);
        typeGroup.check(type == 2 ? at.getId() : now.getId());
        root.addView(typeGroup);

        final NumberPicker hourPicker = new NumberPicker(getContext());
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        // Only the mode is restored from the arguments; no hour is passed in, so the hour picker
        // always starts at 0.
        hourPicker.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        root.addView(hourPicker);
        // Switching mode shows or hides the hour picker; the choice itself is read only at confirm
        // time.
        typeGroup.setOnCheckedChangeListener((group, checkedId) -> hourPicker.setVisibility(checkedId == at.getId() ? View.VISIBLE : View.GONE));

        TextView durationTitle = new TextView(getContext());
        durationTitle.setText("持续时长");
        root.addView(durationTitle);
        final NumberPicker durationPicker = new NumberPicker(getContext());
        String[] names = new String[DURATIONS.length];
        // Index of the incoming duration; 120 maps to index 2, and an unmatched value leaves 0.
        int selected = 0;
        for (int i = 0; i < DURATIONS.length; i++) {
            names[i] = durationText(DURATIONS[i]);
            if (DURATIONS[i] == duration) {
                selected = i;
            }
        }
        durationPicker.setMinValue(0);
        durationPicker.setMaxValue(DURATIONS.length - 1);
        // The display array has one name per value from 0 to DURATIONS.length - 1, so the picker
        // value doubles as the DURATIONS index.
        durationPicker.setDisplayedValues(names);
        durationPicker.setValue(selected);
        root.addView(durationPicker);

        TextView confirm = new TextView(getContext());
        confirm.setText("确定");
        confirm.setGravity(Gravity.CENTER);
        confirm.setPadding(0, padding, 0, padding / 2);
        confirm.setTextColor(Color.parseColor("#548FF7"));
        confirm.setOnClickListener(v -> {
            int index = durationPicker.getValue();
            int minutes = DURATIONS[index];
            boolean atTime = typeGroup.getCheckedRadioButtonId() == at.getId();
            // The hour is zero-padded to whole-hour form: hour 9 gives "09:00". Starting now gives
            // an empty string.
            String startTime = atTime ? String.format("%02d:00", hourPicker.getValue()) : "";
            // The result reads, for example, "09:00开始，持续2小时", or "立即开始，持续30分钟" when starting now.
            String text = (atTime ? startTime + "开始" : "立即开始") + "，持续" + durationText(minutes);
            if (clickListener != null) {
                // The type sent is derived from the checked radio button at confirm time, so it is
                // always 1 or 2.
                clickListener.click(atTime ? 2 : 1, startTime, text, minutes, index);
            }
            dismissAllowingStateLoss();
        });
        root.addView(confirm);
        return root;
    }

    public interface mClickListener {
        void click(int acceptTimeType, String startTime, String acceptTime, int duration, int index);
    }
}

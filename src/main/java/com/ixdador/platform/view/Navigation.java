/*
 * Drives a five-tab bottom bar inside a given root view. The constructor looks up the tab views
 * and makes this object their click listener. Each tap goes through selectIndex, which asks the
 * IbottomNavigationClick callback first and only then records the new index and restyles the tabs
 * through selecviewindex. Tabs 1–4 map to indices 0–3 and each has an icon and a label. Tab 5 maps
 * to index 4 and has neither, so selecting it changes no styling. setCurrentIndex restyles the bar
 * without asking the callback or touching current_Index.
 */
package com.ixdador.platform.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdador.platform.R;

public class Navigation implements View.OnClickListener {
    /**
     * Static, so the double-tap window is shared by every Navigation instance rather than kept per
     * bar.
     */
    private static long lastClickTime; // 上次点击的时间
    /**
     * In milliseconds, compared against differences of System.currentTimeMillis in onClick.
     */
    private static final long DOUBLE_TIME = 1000;// 双击间隔限制
    /**
     * Public so callers can reach the tab containers directly; the fifth container has no matching
     * icon or label field.
     */
    public LinearLayout main_bottom_layout1, main_bottom_layout2, main_bottom_layout3, main_bottom_layout4,
            main_bottom_layout5;
    private ImageView main_bottom_imagev1, main_bottom_imagev2, main_bottom_imagev3, main_bottom_imagev4;
    private TextView main_bottom_textv1, main_bottom_textv2, main_bottom_textv3, main_bottom_textv4;
    /**
     * Last accepted tab index. It starts at -1 so the first tap on any tab passes the same-index
     * check, and only non-negative indices are ever stored here.
     */
    private int current_Index = -1;
    View main;
    /**
     * May be null, in which case every tap is accepted without asking anyone.
     */
    private IbottomNavigationClick click;

    /**
     * main must already contain all five tab layouts, because the lookups run at once and a
     * missing view makes setOnClickListener in initView throw a NullPointerException.
     */
    public Navigation(View main, IbottomNavigationClick click) {
        this.main = main;
        this.click = click;
        initView();
    }

    private void initView() {
        main_bottom_layout1 = (LinearLayout) main.findViewById(R.id.main_bottom_layout1);
        main_bottom_imagev1 = (ImageView) main.findViewById(R.id.main_bottom_imagev1);
        main_bottom_textv1 = (TextView) main.findViewById(R.id.main_bottom_textv1);

        main_bottom_layout2 = (LinearLayout) main.findViewById(R.id.main_bottom_layout2);
        main_bottom_imagev2 = (ImageView) main.findViewById(R.id.main_bottom_imagev2);
        main_bottom_textv2 = (TextView) main.findViewById(R.id.main_bottom_textv2);

        main_bottom_layout3 = (LinearLayout) main.findViewById(R.id.main_bottom_layout3);
        main_bottom_imagev3 = (ImageView) main.findViewById(R.id.main_bottom_imagev3);
        main_bottom_textv3 = (TextView) main.findViewById(R.id.main_bottom_textv3);

        main_bottom_layout4 = (LinearLayout) main.findViewById(R.id.main_bottom_layout4);
        main_bottom_imagev4 = (ImageView) main.findViewById(R.id.main_bottom_imagev4);
        main_bottom_textv4 = (TextView) main.findViewById(R.id.main_bottom_textv4);

        main_bottom_layout5 = (LinearLayout) main.findViewById(R.id.main_bottom_layout5);

        // One listener serves all five tabs; onClick tells them apart by view id.
        main_bottom_layout1.setOnClickListener(this);
        main_bottom_layout2.setOnClickListener(this);
        main_bottom_layout3.setOnClickListener(this);
        main_bottom_layout4.setOnClickListener(this);
        main_bottom_layout5.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_bottom_layout1:
                selectIndex(0);
                break;
            case R.id.main_bottom_layout2:
                selectIndex(1);
                break;
            case R.id.main_bottom_layout3:
                selectIndex(2);
                break;
            case R.id.main_bottom_layout4:
                selectIndex(3);
                break;
            case R.id.main_bottom_layout5:
                // Tab 5 also acts as a double-tap target. If the previous tap on it came less than
                // DOUBLE_TIME ago, -1 is sent through selectIndex before 4. For example, with taps
                // at 10000 ms and 10600 ms, the second tap sees 600 < 1000 and reports -1. If the
                // first tap was accepted, current_Index is already 4, so the following
                // selectIndex(4) returns early and only -1 reaches the callback.
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastClickTime < DOUBLE_TIME) {
                    selectIndex(-1);
                }
                // Updated on every tab-5 tap, so taps at 10000, 10600 and 11200 ms give two
                // double-tap reports.
                lastClickTime = currentTime;
                selectIndex(4);
                break;
            default:
                break;
        }
    }

    /**
     * The order of checks matters. The duplicate check runs before the callback, so re-tapping the
     * current tab never notifies it. The callback runs before the state change, so a true return
     * leaves current_Index and the styling unchanged.
     */
    private void selectIndex(int index) {
        if (current_Index == index)
            return;
        if (click != null && click.onItemclick(index))
            return;
        // The double-tap signal -1 is passed on but never stored, so current_Index keeps the last
        // real tab.
        if (index >= 0)
            this.current_Index = index;
        selecviewindex(index);
    }

    /**
     * For indices 0–3, gives the chosen tab color_333 and its "_1" icon and resets the other three
     * to color_A4 and their "_0" icons. Any other index, including 4 and -1, leaves all views as
     * they were.
     */
    private void selecviewindex(int index) {
        switch (index) {
            case 0:
                main_bottom_textv1.setTextColor(ContextCompat.getColor
                        (main.getContext(), R.color.color_333));
                main_bottom_imagev1.setImageResource(R.mipmap.main_navi_ic1_1);
                main_bottom_textv2.setTextColor(ContextCompat.getColor
                        (main.getContext(), R.color.color_A4));
                main_bottom_imagev2.setImageResource(R.mipmap.main_navi_ic2_0);
                main_bottom_textv3.setTextColor(ContextCompat.getColor
                        (main.getContext(), R.color.color_A4));
                main_bottom_imagev3.setImageResource(R.mipmap.main_navi_ic3_0);
                main_bottom_textv4.setTextColor(ContextCompat.getColor
                        (main.getContext(), R.color.color_A4));
                main_bottom_imagev4.setImageResource(R.mipmap.main_navi_ic4_0);
                break;
            case 1:
                main_bottom_textv1.setTextColor(ContextCompat.getColor
                        (main.getContext(), R.color.color_A4));
                main_bottom_imagev1.setImageResource(R.mipmap.main_navi_ic1_0);
                main_bottom_textv2.setTextColor(ContextCompat.getColor
                        (main.getContext(), R.color.color_333));
                main_bottom_imagev2.setImageResource(R.mipmap.main_navi_ic2_1);
                main_bottom_textv3.setTextColor(ContextCompat.getColor
                        (main.getContext(), R.color.color_A4));
                main_bottom_imagev3.setImageResource(R.mipmap.main_navi_ic3_0);
                main_bottom_textv4.setTextColor(ContextCompat.getColor
                        (main.getContext(), R.color.color_A4));
                main_bottom_imagev4.setImageResource(R.mipmap.main_navi_ic4_0);
                break;
            case 2:
                main_bottom_textv1.setTextColor(ContextCompat.getColor
                        (main.getContext(), R.color.color_A4));
                main_bottom_imagev1.setImageResource(R.mipmap.main_navi_ic1_0);
                main_bottom_textv2.setTextColor(ContextCompat.getColor
                        (main.getContext(), R.color.color_A4));
                main_bottom_imagev2.setImageResource(R.mipmap.main_navi_ic2_0);
                main_bottom_textv3.setTextColor(ContextCompat.getColor
                        (main.getContext(), R.color.color_333));
                main_bottom_imagev3.setImageResource(R.mipmap.main_navi_ic3_1);
                main_bottom_textv4.setTextColor(ContextCompat.getColor
                        (main.getContext(), R.color.color_A4));
                main_bottom_imagev4.setImageResource(R.mipmap.main_navi_ic4_0);
                break;
            case 3:
                main_bottom_textv1.setTextColor(ContextCompat.getColor
                        (main.getContext(), R.color.color_A4));
                main_bottom_imagev1.setImageResource(R.mipmap.main_navi_ic1_0);
                main_bottom_textv2.setTextColor(ContextCompat.getColor
                        (main.getContext(), R.color.color_A4));
                main_bottom_imagev2.setImageResource(R.mipmap.main_navi_ic2_0);
                main_bottom_textv3.setTextColor(ContextCompat.getColor
                        (main.getContext(), R.color.color_A4));
                main_bottom_imagev3.setImageResource(R.mipmap.main_navi_ic3_0);
                main_bottom_textv4.setTextColor(ContextCompat.getColor
                        (main.getContext(), R.color.color_333));
                main_bottom_imagev4.setImageResource(R.mipmap.main_navi_ic4_1);
                break;
            default:
                break;
        }
    }

    /**
     * Changes styling only. current_Index is not updated and the callback is not called, so a
     * later tap on the tab shown here still goes through the callback unless it already equals
     * current_Index.
     */
    public void setCurrentIndex(int index) {
        selecviewindex(index);
    }


    /**
     * Receives 0–4 for the tabs and -1 for a tab-5 double tap. Returning true consumes the tap and
     * blocks the switch; returning false lets Navigation record the index and restyle.
     */
    public interface IbottomNavigationClick {
        boolean onItemclick(int index);
    }
}

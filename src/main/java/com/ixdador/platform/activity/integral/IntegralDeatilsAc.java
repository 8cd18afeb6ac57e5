/*
 * Shows the points detail screen as three swipeable pages, each an IntegralDeatilsFr built with
 * index 0, 1 or 2 and titled by the matching string in resList. initView builds the pager and tabs
 * once. After that, a tab listener restyles each custom tab's text when the selection changes:
 * bold and dark when selected, normal weight and lighter when not. The details button opens
 * BaseWebActivity with a WebBean for the rules page, and the other bound click goes back.
 */
package com.ixdador.platform.activity.integral;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.integral.adapter.FragmentAdapter;
import com.ixdador.platform.activity.integral.fragment.IntegralDeatilsFr;
import com.ixdador.platform.entity.WebBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 积分明细
 */
@ContentView(R.layout.ac_integral_deatils)
public class IntegralDeatilsAc extends BaseActivity {

    @ViewInject(R.id.viewpager)
    ViewPager viewPager;
    @ViewInject(R.id.tablayout)
    TabLayout tablayout;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTablayout();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }
    /**
     * Only tv_back and tv_details are bound here, so the else branch is reached only by the back
     * view.
     */
    @Event({R.id.tv_back, R.id.tv_details})
    private void myclick(View view) {
        if (view.getId() == R.id.tv_details) {
            startActivity(new Intent(IntegralDeatilsAc.this, BaseWebActivity.class).putExtra("bean", new WebBean("代币说明", "https://m.app.example/#/pages/integral/rules?appid=android")));
        } else {
            onBackPressed();
        }

    }

    /**
     * 标签导航设置
     */
    private void setTablayout() {
        // The fragments and the titles are kept in the same order, so index i of one matches index
        // i of the other. The hardcoded getTabAt(0) to getTabAt(2) calls below rely on there being
        // exactly three pages.
        List<Fragment> list = new ArrayList<>();
        list.add(IntegralDeatilsFr.newInstance(0));
        list.add(IntegralDeatilsFr.newInstance(1));
        list.add(IntegralDeatilsFr.newInstance(2));
        List<String> resList = Arrays.asList("全部", "收入", "支出");
        FragmentAdapter<Fragment> fragmentAdapter = new FragmentAdapter<Fragment>(getSupportFragmentManager(), list, resList);
        viewPager.setAdapter(fragmentAdapter);
        // With three pages and a limit of 2, every page stays alive wherever the user is; from
        // page 0, pages 1 and 2 are both within the limit.
        viewPager.setOffscreenPageLimit(2);//缓存当前页面相邻的2个页面
        // setupWithViewPager creates one tab per adapter page, so the custom views can only be
        // attached after this call; before it, getTabAt would return null.
        tablayout.setupWithViewPager(viewPager);
        tablayout.getTabAt(0).setCustomView(R.layout.item_tab_txt);
        tablayout.getTabAt(1).setCustomView(R.layout.item_tab_txt);
        tablayout.getTabAt(2).setCustomView(R.layout.item_tab_txt);

        TextView tab_item_txt1 = (TextView) tablayout.getTabAt(0).getCustomView().findViewById(R.id.tab_txt);
        TextView tab_item_txt2 = (TextView) tablayout.getTabAt(1).getCustomView().findViewById(R.id.tab_txt);
        TextView tab_item_txt3 = (TextView) tablayout.getTabAt(2).getCustomView().findViewById(R.id.tab_txt);

        // The tab listener is registered only further down, so tab 0, the starting page, gets its
        // bold selected look set by hand here.
        tab_item_txt1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//加粗
        tab_item_txt1.setTextSize(TypedValue.COMPLEX_UNIT_MM, 28);//文字大小
        tab_item_txt1.setText(resList.get(0));
        tab_item_txt2.setText(resList.get(1));
        tab_item_txt3.setText(resList.get(2));
        // Selection changes only swap text styling; switching pages is already handled by
        // setupWithViewPager.
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Toggling the selected state lets any state-based resources in the tab text view
                // follow the current tab.
                tab.getCustomView().findViewById(R.id.tab_txt).setSelected(true);

                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_txt);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_MM, 28);
                textView.setTextColor(Color.parseColor("#333333"));
                textView.invalidate();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tab_txt).setSelected(false);
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_txt);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_MM, 26);
                textView.setTextColor(Color.parseColor("#565656"));
                textView.invalidate();
            }

            // Tapping the tab that is already selected does nothing.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}

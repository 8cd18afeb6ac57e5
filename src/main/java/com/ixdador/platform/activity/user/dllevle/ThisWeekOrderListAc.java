/*
 * Hosts three order lists for the current period in a ViewPager with sliding tabs. initView reads
 * the game id and a summary bean from the Intent. It builds one tab title and one WeekOrderFragmet
 * per type and hands both lists to MyPagerAdapter. The tab layout then takes its labels from
 * getPageTitle.
 */
package com.ixdador.platform.activity.user.dllevle;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.user.dllevle.entity.NewUserLevelBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 代练等级 --> 本周期订单流水：全部 / 有效 / 无效 三个列表（WeekOrderFragmet，Type 0/1/2）。
 * Intent 带 "GameID"（字符串）和 "bean"（NewUserLevelBean.ResultBean，用于标签上的数量）。
 */
@ContentView(R.layout.activity_this_week_order_list)
public class ThisWeekOrderListAc extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.slidingtablayout)
    SlidingTabLayout slidingtablayout;
    @ViewInject(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Kept when the Intent has no GameID or an empty one.
     */
    private String GameID = "107";
    private NewUserLevelBean.ResultBean resultBean;
    private List<String> mTitles = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("本周期订单");
        String gameId = getIntent().getStringExtra("GameID");
        if (!TextUtils.isEmpty(gameId)) {
            GameID = gameId;
        }
        resultBean = (NewUserLevelBean.ResultBean) getIntent().getSerializableExtra("bean");

        // Counts come from the bean, and the first tab sums valid and invalid: ToalCount 5 and
        // NoEffectCount 2 give 全部(7), 有效(5), 无效(2). Without a bean the tabs show bare titles.
        mTitles.add("全部" + (resultBean != null ? "(" + (resultBean.getToalCount() + resultBean.getNoEffectCount()) + ")" : ""));
        mTitles.add("有效" + (resultBean != null ? "(" + resultBean.getToalCount() + ")" : ""));
        mTitles.add("无效" + (resultBean != null ? "(" + resultBean.getNoEffectCount() + ")" : ""));
        // The loop index is the Type argument, so tab positions 0, 1 and 2 match types 0, 1 and 2,
        // and adding a title adds a page.
        for (int type = 0; type < mTitles.size(); type++) {
            WeekOrderFragmet fragmet = new WeekOrderFragmet();
            Bundle args = new Bundle();
            args.putString("GameID", GameID);
            args.putInt("Type", type);
            fragmet.setArguments(args);
            mFragments.add(fragmet);
        }
        // A limit equal to the page count keeps all three pages alive, so switching tabs does not
        // recreate their views.
        viewpager.setOffscreenPageLimit(mFragments.size());
        viewpager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        slidingtablayout.setViewPager(viewpager);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Returns the fragments built in initView rather than creating new ones, so getItem(i) and
     * getPageTitle(i) stay aligned by index with the two lists.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    @Event({R.id.ll_left})
    private void MyOnclick(View v) {
        if (v.getId() == R.id.ll_left) {
            onBackPressed();
        }
    }
}

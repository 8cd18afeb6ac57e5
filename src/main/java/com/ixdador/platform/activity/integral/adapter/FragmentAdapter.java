/*
 * Pager adapter that serves pages from a given fragment list, with titles from a parallel list
 * matched by index; only the page on screen is resumed.
 */
package com.ixdador.platform.activity.integral.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 适配器：页面为传入的 fragment 列表，标题按下标取 titles
 */
public class FragmentAdapter<T extends Fragment> extends FragmentPagerAdapter {

    private List<T> fragments;
    private List<String> titles;

    public FragmentAdapter(FragmentManager fm, List<T> fragments, List<String> titles) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible fragment reaches RESUMED,
        // while pages off screen stay at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so the pager never asks getItem for one.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // 标题少于页面时不显示标题
        return titles != null && position < titles.size() ? titles.get(position) : "";
    }
}

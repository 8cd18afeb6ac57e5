/*
 * Feeds a fixed list of fragments to a pager and takes each page's title from the game entry at
 * the same position. Fragments that leave the pager's range are hidden instead of detached, and
 * they are shown again when they return, so each fragment stays attached and keeps its view.
 */
package com.ixdador.platform.activity.doublerow.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixdador.platform.activity.doublerow.entity.GameEntity;

import java.util.List;

public class MyPagerAdapter extends FragmentPagerAdapter {
    FragmentManager fm;
    List<Fragment> mFragments;
    List<GameEntity> mTitles;

    public MyPagerAdapter(FragmentManager fm, List<Fragment> mFragments, List<GameEntity> mTitles) {
        super(fm);
        this.fm = fm;
        this.mFragments = mFragments;
        this.mTitles = mTitles;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // mTitles must hold at least as many entries as mFragments, because the page count comes
        // from the fragment list.
        return mTitles.get(position).getGameName();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fm.beginTransaction().show(fragment).commit();
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = mFragments.get(position);
        fm.beginTransaction().hide(fragment).commit();
    }
}

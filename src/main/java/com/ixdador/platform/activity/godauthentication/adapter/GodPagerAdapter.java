/*
 * Feeds a ViewPager one GodPagerFragment per entry of pages and titles each page with that entry's
 * number. It records the fragment that is currently shown.
 */
package com.ixdador.platform.activity.godauthentication.adapter;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixdador.platform.activity.godauthentication.fragment.GodPagerFragment;

import java.util.List;

import org.xutils.common.util.LogUtil;

public class GodPagerAdapter extends FragmentStatePagerAdapter {
    public Fragment currentFragment;
    private final List<Integer> pages;

    public GodPagerAdapter(FragmentManager fm, List<Integer> pages) {
        super(fm);
        this.pages = pages;

    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // The list supplies titles only; getItem builds each fragment from the position alone.
        return "" + pages.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return pages != null ? pages.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        LogUtil.e("getItem-" + position);
        return GodPagerFragment.newInstance(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        //记录当前的fragment
        if (object instanceof Fragment) {
            // Updated on each primary-item change, so currentFragment holds the page most recently
            // made primary.
            currentFragment = (Fragment) object;
        }
        super.setPrimaryItem(container, position, object);
    }

    /**
     * Returning null hands no fragment states back for saving, so after a restore the pages are
     * built again through getItem.
     */
    @Override
    public Parcelable saveState() {
        // 不保存状态
        return null;
    }

}

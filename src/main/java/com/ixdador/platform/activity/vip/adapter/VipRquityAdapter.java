/*
 * Supplies one EquityFragment page per integer in the given list, creating each with that integer
 * and the shared VIP type. A page title is that integer as text. setPrimaryItem keeps
 * currentFragment pointing at the page the pager treats as primary. A null list yields zero pages.
 */
package com.ixdador.platform.activity.vip.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixdador.platform.activity.vip.fragment.EquityFragment;

import java.util.List;

public class VipRquityAdapter extends FragmentStatePagerAdapter {
    public Fragment currentFragment;
    private List<Integer>  category_list;


    public VipRquityAdapter(FragmentManager fm, List<Integer>  list,int type) {
        super(fm);
        this.category_list = list;
        this.vipType = type;
    }

    /**
     * Declared after the constructor but still set first, because field initializers run before
     * the constructor body. The 0 is therefore always replaced by the type passed in.
     */
    private int vipType = 0;

    @Override
    public CharSequence getPageTitle(int position) {
        return "" + category_list.get(position);
    }

    @Override
    public int getCount() {
        return category_list != null ? category_list.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return EquityFragment.create(category_list.get(position),vipType);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The pager passes the object returned for this page, which is checked before the cast.
        if (object instanceof Fragment) {
            currentFragment = (Fragment) object;
        }
        super.setPrimaryItem(container, position, object);
    }
}

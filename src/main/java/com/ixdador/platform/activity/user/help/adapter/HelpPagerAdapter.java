/*
 * Supplies a ViewPager with one HelpFragment per category name. Each name serves as both the tab
 * title and the argument to HelpFragment.create. setPrimaryItem records the page currently shown
 * in the public currentFragment field so callers can reach it.
 */
package com.ixdador.platform.activity.user.help.adapter;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixdador.platform.activity.user.help.entity.HelpCenterBean;
import com.ixdador.platform.activity.user.help.fragment.HelpFragment;

import java.util.List;

public class HelpPagerAdapter extends FragmentStatePagerAdapter {
    private List<String> category_list;

    public Fragment currentFragment;

    private List<HelpCenterBean> list;

    private String DisplayType="";

    public HelpPagerAdapter(FragmentManager fm,List<String> category_list,String DisplayTypes, List<HelpCenterBean> mList) {
        super(fm);
        this.DisplayType = DisplayTypes;
        this.category_list = category_list;
        this.list = mList;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return category_list.get(position);
    }

    @Override
    public int getCount() {
        // A null category list gives zero pages, but getPageTitle and getItem index the list
        // directly and assume it is non-null.
        if (category_list!=null){
            return category_list.size();
        }else {
            return 0;
        }

    }

    @Override
    public Fragment getItem(int postion) {
        // A new fragment is built each time the superclass asks for one. FragmentStatePagerAdapter
        // only asks for pages it does not currently hold.
        return HelpFragment.create(category_list.get(postion));
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (object instanceof Fragment) {
            currentFragment = ((Fragment) object);
        }
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}

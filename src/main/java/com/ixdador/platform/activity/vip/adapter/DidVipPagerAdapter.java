/*
 * Supplies one DidVipFragment per title to a ViewPager, each built from its position and the same
 * week, month and season offers. The fragment the pager currently shows is kept in currentFragment
 * so callers can reach it.
 */
package com.ixdador.platform.activity.vip.adapter;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixdador.platform.activity.vip.fragment.DidVipFragment;
import com.ixdador.platform.fragment.entity.VipSetingEntity;

import java.util.List;

public class DidVipPagerAdapter extends FragmentStatePagerAdapter {

    private List<String> titles;
    private VipSetingEntity.ResultDTO weekVip;
    private VipSetingEntity.ResultDTO monthVip;
    private VipSetingEntity.ResultDTO seasonVip;
    public Fragment currentFragment;
    private int channel = 0;
    public DidVipPagerAdapter(FragmentManager fm, List<String> titles, VipSetingEntity.ResultDTO weekVip,
                              VipSetingEntity.ResultDTO monthVip, VipSetingEntity.ResultDTO seasonVip,int channel) {
        super(fm);
        this.channel = channel;
        this.titles = titles;
        this.monthVip = monthVip;
        this.weekVip = weekVip;
        this.seasonVip = seasonVip;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getCount() {
        // A null title list gives zero pages.
        if (titles != null) return titles.size();
        return 0;
    }

    @Override
    public Fragment getItem(int position) {
        return DidVipFragment.create(position,weekVip,monthVip,seasonVip);
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The pager calls this with the page it shows, and storing the fragment lets outside code
        // reach the visible page. The super call keeps the base adapter's own bookkeeping.
        if (object instanceof Fragment) {
            currentFragment = (Fragment) object;
        }
        super.setPrimaryItem(container, position, object);
    }
}

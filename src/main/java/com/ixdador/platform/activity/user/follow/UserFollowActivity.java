/*
 * Screen with two swipeable tabs, a followed list and a blacklist. Both tabs are FollowFragment
 * instances told apart by a "type" argument of 0 or 1. The "isshowBlack" extra equal to 1 opens on
 * the second tab, and the right header button opens FollowSearchActivity. The pager adapter keeps
 * both fragments alive and only shows or hides them, so each tab keeps its loaded state while the
 * user switches. The activity registers with EventBus in initView and unregisters in onDestroy.
 */
package com.ixdador.platform.activity.user.follow;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_user_follow)
public class UserFollowActivity extends BaseActivity {  //关注与黑名单

    @ViewInject(R.id.tv_title)
    TextView title ;
    @ViewInject(R.id.slidingtablayout)
    SlidingTabLayout slidingtablayout ;

    @ViewInject(R.id.iv_right)
    ImageView iv_right ;

    @ViewInject(R.id.viewpager)
    ViewPager viewpager ;
    private List<String> mTitles = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * 1 selects the blacklist tab at start; any other value, including the default 0, leaves the
     * first tab selected.
     */
    private int isshowBlack = 0 ;

    private FollowFragment  followFragment1,followFragment2;
    private MyPagerAdapter mAdapter;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so that the destroyed activity no longer
        // receives events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        title.setText("我关注的");
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setImageResource(R.mipmap.icon_shop_add_search);
        isshowBlack = getIntent().getIntExtra("isshowBlack",0);
        initSlidingTab();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        slidingtablayout.setOnTabSelectListener(tabSgSelectListener);
    }




    public void initSlidingTab() {

        mTitles.add("关注的");
        mTitles.add("黑名单");

        mFragments.add(followFragment1 = new FollowFragment());
        mFragments.add(followFragment2 = new FollowFragment());

        // The "type" argument is the only thing that makes the two otherwise identical fragments
        // behave differently: 0 for followed, 1 for blacklist.
        Bundle followArgs = new Bundle();
        followArgs.putInt("type", 0);
        followFragment1.setArguments(followArgs);

        Bundle blackArgs = new Bundle();
        blackArgs.putInt("type", 1);
        followFragment2.setArguments(blackArgs);

        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(mAdapter);
        // The tab strip can be linked only after the pager has its adapter, since it reads the
        // page titles from it.
        slidingtablayout.setViewPager(viewpager);

        if (isshowBlack==1){
            slidingtablayout.setCurrentTab(1);
        }
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * Kept so that instantiateItem and destroyItem can run their own show and hide
         * transactions.
         */
        FragmentManager fm ;
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        @Override
        public int getCount() {
            // The page count follows mFragments, which initSlidingTab fills before the adapter is
            // attached.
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

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // A page brought back after destroyItem hid it is shown again here; without this it
            // would stay hidden.
            fm.beginTransaction().show(fragment).commit();
            return fragment;
        }

        // 只隐藏不销毁，保留Fragment状态
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The fragment is looked up in mFragments by position rather than taken from the
            // object argument.
            Fragment fragment1 = mFragments.get(position);
            fm.beginTransaction().hide(fragment1).commit();
        }
    }

    /**事件监听区域**/

    /**
     * 选择关注的监听
     */
    private OnTabSelectListener tabSgSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            // Tab changes are only logged; switching pages is handled by the linked ViewPager.
            LogUtil.e("onTabSelect：" + position);

        }

        @Override
        public void onTabReselect(int position) {
            LogUtil.e("onTabReselect：" + position);
        }
    };
    @Event({R.id.ll_left, R.id.ll_right})
    private void MyOnclick(View v) {
        if (v.getId() == R.id.ll_left) {
            onBackPressed();
        }

        // The right button, shown with the search icon set in initView, opens the follow search
        // screen.
        if (v.getId() == R.id.ll_right){
            startActivity(new Intent(this , FollowSearchActivity.class));
        }
    }




}

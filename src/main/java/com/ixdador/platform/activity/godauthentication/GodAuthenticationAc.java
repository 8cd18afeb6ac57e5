/*
 * Loads a user's level-certification data for one fixed game through HttpPresenters. It shows that
 * data as a five-page swipeable card carousel above a task list. The network calls are chained
 * through complete(): oncreatview starts only the activation check; its reply requests the user
 * grade. The grade reply stores godUserEntity, requests that grade's tasks and builds the
 * ViewPager. The task reply then fills the RecyclerView. setPagerHeight reads godUserEntity by
 * page index to resize the pager container. Task clicks return to MainActivity and post an
 * EventBus event.
 */
package com.ixdador.platform.activity.godauthentication;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.MainActivity;
import com.ixdador.platform.activity.NewBaseActivity;
import com.ixdador.platform.activity.godauthentication.adapter.GodPagerAdapter;
import com.ixdador.platform.activity.godauthentication.adapter.GodUserTaskAdapter;
import com.ixdador.platform.activity.godauthentication.adapter.ZoomOutPageTransformer;
import com.ixdador.platform.activity.godauthentication.entity.GameGodGradeActivation;
import com.ixdador.platform.activity.godauthentication.entity.UserGodGrade;
import com.ixdador.platform.activity.godauthentication.entity.UserGodGradeTask;
import com.ixdador.platform.activity.godauthentication.fragment.GodPagerFragment;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.http.presenters.HttpPresenters;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.GsonTools;

import java.util.Arrays;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

//认证
@ContentView(R.layout.ac_god_authentication)
public class GodAuthenticationAc extends NewBaseActivity implements ResultListener {

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.rl_vpager)
    RelativeLayout rl_vpager;
    @ViewInject(R.id.viewpager)
    ViewPager viewpager;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Both values are in AutoSize mm units and are converted with mm2px. The taller height is used
     * when the selected page lists more than four privileges.
     */
    private final int MAX_PAGER_HEIGHT = 800, MIX_PAGER_HEIGHT = 625;
    private HttpPresenters httpPresenters;
    private String gameId = "";//游戏id
    public String gameName = "";//游戏名称
    /**
     * Set from the activation reply; it is true only when the first result equals 1.
     */
    public boolean is_activation = false;
    /**
     * Assigned in complete before initViewPager runs, so setPagerHeight always sees the response
     * that built the pages.
     */
    public UserGodGrade godUserEntity;//用户目前等级
    /**
     * Filled from the task reply's result array just before initGodTaskRey shows it.
     */
    private List<UserGodGradeTask.ResultDTO> taskList;//目前等级任务
    private GodUserTaskAdapter godTaskAdapter;
    private List<Fragment> fragments;
    private GodPagerAdapter pagerAdapter;

    @Override
    protected void oncreatview(Bundle savedInstanceState) {

        // The game id and name are fixed here rather than read from the Intent. complete also
        // passes the same id literally when it requests the user grade.
        gameId = "107";
        gameName = "王者荣耀";
        tv_title.setText(gameName);


        httpPresenters = new HttpPresenters(this, compositeDisposable);
        // Only the first request is made here; each later request is issued from complete when the
        // previous reply arrives.
        httpPresenters.SelectGameGodGradeActivation(gameId);

    }


    private void initViewPager(int grade) {

        // Must run before the adapter is built, because the adapter takes the fragments list as it
        // stands.
        creatFragment();

        // A limit of 5 with five pages keeps every card alive. The negative margin of 85 px
        // overlaps neighbouring pages, so adjacent cards peek in beside the zoomed current one.
        viewpager.setOffscreenPageLimit(5);
        viewpager.setPageMargin(-85);
        viewpager.setPageTransformer(false, new ZoomOutPageTransformer());
        viewpager.addOnPageChangeListener(pageChangeListener);
        // Touches on the wider container are forwarded to the pager, so swipes on the visible
        // edges of neighbouring cards still move it.
        rl_vpager.setOnTouchListener(onTouchListener);

        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getAppFragmentManager(), fragments, Arrays.asList("0","1","2","3","4"));
        viewpager.setAdapter(myPagerAdapter);

        // Maps the 1-based grade to a 0-based page index, capped at the last page. For example,
        // grade 1 gives page 0, grade 3 gives page 2, and grade 5 or 7 gives page 4.
        int gradePos = grade >= 5 ? 4 : grade - 1;
        viewpager.setCurrentItem(gradePos);
        // Sizes the container for the initial page directly instead of relying on the page-change
        // listener.
        setPagerHeight(gradePos);
    }


    private void creatFragment() {

        // Each fragment receives its own index under "pos". Indices 0 to 4 match the adapter
        // positions and the Result1 list indices.
        Bundle pos0 = new Bundle();
        pos0.putInt("pos", 0);
        Bundle pos1 = new Bundle();
        pos1.putInt("pos", 1);
        Bundle pos2 = new Bundle();
        pos2.putInt("pos", 2);
        Bundle pos3 = new Bundle();
        pos3.putInt("pos", 3);
        Bundle pos4 = new Bundle();
        pos4.putInt("pos", 4);

        GodPagerFragment one = new GodPagerFragment();
        one.setArguments(pos0);

        GodPagerFragment two = new GodPagerFragment();
        two.setArguments(pos1);

        GodPagerFragment three = new GodPagerFragment();
        three.setArguments(pos2);

        GodPagerFragment four = new GodPagerFragment();
        four.setArguments(pos3);

        GodPagerFragment five = new GodPagerFragment();
        five.setArguments(pos4);

        // The list order fixes the page order. Arrays.asList gives a fixed-size list, so pages
        // cannot be added later.
        fragments = Arrays.asList(one, two, three, four, five);

    }


    //初始化大神等级任务
    private void initGodTaskRey() {

        godTaskAdapter = new GodUserTaskAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(godTaskAdapter);
        // taskList comes from the task reply, which arrives only after the grade reply, so it is
        // set before this runs.
        godTaskAdapter.setLists(taskList);
        godTaskAdapter.setItemClick(taskListener);

    }


    /**
     * The type (1, 2 or 3) selects which of the three callback objects the tapped link belongs to.
     */
    GodUserTaskAdapter.TaskClickListener taskListener = (onecall, twocall, threecall, type) -> {

        if (type == 1) {
            String url = onecall.getLinkValue();
        } else if (type == 2) {
            String url = twocall.getLinkValue();
        } else if (type == 3) {
            String url = threecall.getLinkValue();
        }

        // Every task tap ends the same way. MainActivity is brought forward with the activities
        // above it cleared, then 1 is posted under the tag "replaceFr" on the default EventBus.
        startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        EventBus.getDefault().post(1,"replaceFr");

    };


    @Event({R.id.ll_left, R.id.tv_right})
    private void onclick(View view) {

        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.tv_right:

                // Opens the level-rules page in BaseWebActivity; the WebBean carries the page
                // title and its address.
                startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean", new WebBean("等级说明", "http://m.platform.example/#/pages/person/gameGuru/rule?AppID=android")));

                break;
        }
    }


    private void setPagerHeight(int position) {
        // If godUserEntity, its Result1 list or the entry at this position is missing, the
        // exception is only logged and the container keeps its current height.
        try {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_vpager.getLayoutParams();
            // For example, a page with 6 privileges gets mm2px(800) and one with 3 gets
            // mm2px(625).
            if (godUserEntity.getResult1().get(position).getPrivilegeList().size() > 4) {
                layoutParams.height = AutoSizeUtils.mm2px(this, MAX_PAGER_HEIGHT);
            } else {
                layoutParams.height = AutoSizeUtils.mm2px(this, MIX_PAGER_HEIGHT);
            }
            rl_vpager.setLayoutParams(layoutParams);
        } catch (Exception exception) {
            LogUtil.e(exception.getMessage());
        }
    }


    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Every page switch resizes the container, because pages can differ in privilege
            // count.
            setPagerHeight(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    //把容器上的触摸事件转交给 viewpager
    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Returning the pager's own result means the container consumes a touch only when the
            // pager handled it.
            return viewpager.dispatchTouchEvent(event);
        }
    };


    /**
     * Pages come from the fixed fragment list and are titled "0" to "4". Pages leaving the
     * offscreen window are hidden rather than detached.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        List<Fragment> mFragments;
        List<String> mTitles;
        FragmentManager fm;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            this.fm = fm;
            this.mFragments = fragments;
            this.mTitles = titles;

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


        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The superclass adds or reattaches the fragment; showing it afterwards undoes any
            // earlier hide from destroyItem.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fm.beginTransaction().show(fragment).commit();
            return fragment;
        }

        /**
         * super is not called, so the fragment stays attached and keeps its views; it is only
         * hidden.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            Fragment fragment = mFragments.get(position);
            fm.beginTransaction().hide(fragment).commit(); // 隐藏当前的fragment,达到切换效果;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Resets the status bar to its defaults with dark font on every resume, since another
        // screen may have changed it meanwhile.
        ImmersionBar.with(this)
                .reset()   //重置为默认
                .statusBarDarkFont(true)
                .init();
    }


    @Override
    public void complete(String result, String jsonString) {

        try {

            // Replies are routed by their request tag. The first two tags are matched exactly,
            // while the activation tag is matched with contains.
            if (result.equals("revision/SelectUserGodGrade")) {
                UserGodGrade userGodGrade = GsonTools.changeGsonToBean(jsonString, UserGodGrade.class);
                // Only a return code of 1 is acted on; any other code leaves the pager unbuilt.
                if (userGodGrade.getReturnCode() == 1) {
                    godUserEntity = userGodGrade; //用户大神等级
                    int grade = userGodGrade.getResult().get(0).getGrade();
                    // The task request is sent before the pager is built. Both use the first
                    // result's grade, so an empty result list ends handling here.
                    httpPresenters.SelectUserGodGradeTask(gameId, grade + "");

                    initViewPager(userGodGrade.getResult().get(0).getGrade()); //初始化大神等级权益对应的fragment
                }
            } else if (result.equals("revision/SelectUserGodGradeTask")) {
                UserGodGradeTask userGodGradeTask = GsonTools.changeGsonToBean(jsonString, UserGodGradeTask.class);
                if (userGodGradeTask.getReturnCode() == 1) {
                    taskList = Arrays.asList(userGodGradeTask.getResult());
                    initGodTaskRey();
                }
            } else if (result.contains("SelectGameGodGradeActivation")) {
                // The user grade is requested whatever the activation state is; is_activation only
                // records it.
                httpPresenters.SelectUserGodGrade("107");
                //获取大神认证是否开通
                GameGodGradeActivation activation = GsonTools.changeGsonToBean(jsonString, GameGodGradeActivation.class);
                is_activation = activation.getResult().get(0).getResult().intValue() == 1;
            }

        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }

    }


    @Override
    public void error(String result) {

    }
}

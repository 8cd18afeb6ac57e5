/*
 * Shows a promotion page for an activity that has already ended. The toolbar fades in as the user
 * scrolls, and the page offers a rules pop-up and links to the ranking list and to the user's own
 * rewards. initTitle reads the reward data passed in the launching Intent, and the click handler
 * forwards it to ShareBonusActivity. Scroll events go from the ScrollView listener set in
 * setListener, through translucentListener, to setViewDisplaysHidden, which turns scroll distance
 * into toolbar opacity.
 */
package com.ixdador.platform.activity.share;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.share.entity.ShareBounsBean;
import com.ixdador.platform.listener.TranslucentListener;
import com.ixdador.platform.utils.AnimationUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.UAParms;
import com.ixdador.platform.utils.Util;
import com.umeng.analytics.MobclickAgent;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_share_sem)
public class SemActivity extends BaseActivity {
    @ViewInject(R.id.txt_title)
    TextView tv_title;
    @ViewInject(R.id.tv_right)
    TextView tv_right;
    @ViewInject(R.id.bg_xjq)
    ImageView bg_xjq;

    @ViewInject(R.id.toolbar)
    RelativeLayout toolbar;
    @ViewInject(R.id.scrollView)
    ScrollView scrollView;

    @ViewInject(R.id.rl_pop)
    RelativeLayout rl_pop;
    @ViewInject(R.id.mask)
    View mask;
    @ViewInject(R.id.ll_delete)
    LinearLayout ll_delete;

    /**
     * Reward data received from the launching Intent under the key "bounsBean". It stays null when
     * the extra is absent, and then the right-hand toolbar button does nothing.
     */
    private ShareBounsBean.ResultBean bounsBean;

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs again on every resume, so the status bar gets dark icons back after another screen
        // has changed it.
        ImmersionBar.with(this).reset().statusBarDarkFont(true).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this);
        ImmersionBar.destroy(this, null);
    }

    private void initTitle() {
        tv_right.setText("我的推广");
        tv_right.setVisibility(View.VISIBLE);
        // Reports this page visit through UserAction with the UAParms friend menu and action
        // constants.
        UserAction(UAParms.Menu_friend, UAParms.Action_friend1);

        if (getIntent() != null) {
            // The extra must be a serializable ShareBounsBean.ResultBean, the same type the
            // tv_right branch below passes on.
            bounsBean = (ShareBounsBean.ResultBean) getIntent().getSerializableExtra("bounsBean");
        }
    }

    /**
     * One xUtils-injected click handler serves all the listed views. ll_delete and mask share the
     * close action, so tapping the dimmed area also dismisses the pop-up.
     */
    @Event(value = {R.id.ll_back, R.id.iv_share, R.id.tv_rule, R.id.tv_2, R.id.ll_delete, R.id.mask, R.id.tv_right},
            type = View.OnClickListener.class)
    private void ShareBonusOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.iv_share:
                // The share button only reports that the activity has ended; nothing is shared.
                ToastUtils.showShort("非常抱歉，本次活动已结束。");
                break;
            case R.id.tv_rule:
                showPop(true);
                break;
            case R.id.ll_delete:
            case R.id.mask:
                showPop(false);
                break;
            case R.id.tv_2:
                MobclickAgent.onEvent(MyApplication.getInstance(), "share_ranklist");
                startActivity(new Intent(this, RankingListActivity.class));
                break;
            case R.id.tv_right:
                // Without reward data from the Intent, the tap is ignored rather than opening
                // ShareBonusActivity with no bean.
                if (bounsBean != null) {
                    startActivity(new Intent(this, ShareBonusActivity.class).putExtra("bounsBean", bounsBean));
                }
                break;
        }
    }

    /**
     * When b is true, shows the rules pop-up and animates it in. Otherwise it hides the same four
     * views at once, with no animation.
     */
    private void showPop(boolean b) {
        if (b) {
            rl_pop.setVisibility(View.VISIBLE);
            mask.setVisibility(View.VISIBLE);
            bg_xjq.setVisibility(View.VISIBLE);
            ll_delete.setVisibility(View.VISIBLE);
            // Expands the background image to 273dp, converted to pixels for the current screen
            // density.
            AnimationUtil.expand(bg_xjq, Util.dip2px(this,273));
            mask.startAnimation(AnimationUtil.appearAniation());
            ll_delete.startAnimation(AnimationUtil.appearAniation());//出现动画
        } else {
            rl_pop.setVisibility(View.GONE);
            mask.setVisibility(View.GONE);
            bg_xjq.setVisibility(View.GONE);
            ll_delete.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {
        // View.setOnScrollChangeListener exists only from API 23, so on older devices the toolbar
        // keeps its initial look and never fades.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (translucentListener != null) {
                        translucentListener.onTranslucent(scrollY);
                    }
                }
            });
        }
    }

    /**
     * Sits between the scroll callback and setViewDisplaysHidden. It is assigned when the activity
     * is constructed, before setListener can attach the scroll listener.
     */
    private TranslucentListener translucentListener = new TranslucentListener() {
        @Override
        public void onTranslucent(int totaldy) {
            setViewDisplaysHidden(totaldy);
        }
    };

    private void setViewDisplaysHidden(int totaldy) {
        // Divides as integers, so scrollY 7 gives 2 and scrollY 600 gives alpha 200. Anything past
        // 767 exceeds 255 and is clamped below, and negative overscroll values are clamped to 0.
        float ffg = totaldy / 3;
        LogUtil.e("totaldy:" + totaldy + "\talpha:" + ffg);
        if (ffg > 255) {
            ffg = 255;
        } else if (ffg < 0) {
            ffg = 0;
        }
        // The white toolbar and the dark grey title share one alpha, so both fade in together as
        // the content scrolls.
        toolbar.setBackgroundColor(Color.argb((int) ffg, 255, 255, 255));
        tv_title.setTextColor(Color.argb((int) ffg, 0x33, 0x33, 0x33));
    }
}

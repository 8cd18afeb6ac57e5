/*
 * Drives the card-flip reward screen: it asks the presenter for the user's points, sign-in state,
 * prize carousel and cumulative-flip tasks, then sorts each reply by tag in dispRuslt and updates
 * the matching view. The user-points reply must come first in effect, because it fills userbean,
 * installs the flip fragment and only then requests the flop-number data that setUserDatas reads.
 * The sign-in reply sets isUserSigin, which decides whether a reset click asks the server for a
 * flip or sends the user to sign in. A subscription for the "closeDialog" event opens the award
 * dialog, and the rule text is fetched separately through an Rx stream tied to the activity's
 * lifetime.
 */
package com.ixdador.platform.activity.integral;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.integral.adapter.VerticalAdapter;
import com.ixdador.platform.activity.integral.dialog.AwardDialog;
import com.ixdador.platform.activity.integral.dialog.WinDetailedDialog;
import com.ixdador.platform.activity.integral.entity.FlopNumberEntity;
import com.ixdador.platform.activity.integral.entity.LotteryCarouselEntity;
import com.ixdador.platform.activity.integral.entity.ProgressCountFlopEntity;
import com.ixdador.platform.activity.integral.entity.UserIntegralEt;
import com.ixdador.platform.activity.integral.entity.UserSigninEt;
import com.ixdador.platform.activity.integral.entity.WinDetailedEntity;
import com.ixdador.platform.activity.integral.fragment.FlopListFragment;
import com.ixdador.platform.activity.integral.presenters.IntegralHttpPresenters;
import com.ixdador.platform.activity.integral.view.VerticalScrollView;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.entity.BasicsBean1;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Screen activity whose layout and click wiring are bound by xUtils annotations; it gets presenter
 * replies through the ResultListener callbacks complete and error.
 */
@ContentView(R.layout.actiivty_flop)
public class FlopActivity extends BaseActivity implements ResultListener {
    /**
     * Holds the presenter's request subscriptions. It is handed to the presenter in initView and
     * cleared in onDestroy.
     */
    public CompositeDisposable compositeDisposable;
    @ViewInject(R.id.tv_integral_rule)
    public TextView tv_integral_rule;
    private FlopListFragment flopListFragment;
    private IntegralHttpPresenters flopHttpPresenters;
    /**
     * Starts false and becomes true only when the sign-in reply marks a current day as signed. It
     * gates the flip request on tv_reset.
     */
    private boolean isUserSigin = false;
    /**
     * First entry of the user-points reply. setUserDatas dereferences it, so it must be set before
     * the flop-number reply arrives.
     */
    private UserIntegralEt.ResultDTO userbean;
    @ViewInject(R.id.tv2)
    public TextView tv2;
    @ViewInject(R.id.tv_consume_integrals)
    public TextView tv_consume_integrals;
    @ViewInject(R.id.tv_have_integrals)
    public TextView tv_have_integrals;
    @ViewInject(R.id.verticalScrollView)
    public VerticalScrollView verticalScrollView;
    private VerticalAdapter verticalAdapter;
    /**
     * Backing list for the carousel adapter, cleared and refilled on each prize reply.
     */
    private List<LotteryCarouselEntity.ResultBean> carouselList2 = new ArrayList<>();
    @ViewInject(R.id.ll_content)
    private LinearLayout ll_content;
    @ViewInject(R.id.tv_go)
    private TextView tv_go;
    @ViewInject(R.id.tv_count)
    private TextView tv_count;
    @ViewInject(R.id.tv_time)
    private TextView tv_time;


    @ViewInject(R.id.rl1)
    private RelativeLayout rl1;
    @ViewInject(R.id.progress)
    private ProgressBar progress;
    /**
     * Highest flip threshold, read from the last task entry.
     */
    private int maxProgressCount = 0;
    /**
     * The user's completed flip count for the current period, from the task header.
     */
    private int progressCount = 0;

    /**
     * Task header holding the open flag, button text, link, end date and completed count. It stays
     * null until a SelectFlopTask reply is handled.
     */
    private ProgressCountFlopEntity.ProgressCount progressCountBean;
    /**
     * Flip thresholds. The first entry is treated as the lowest and the last as the highest.
     */
    private List<ProgressCountFlopEntity.ResultBean> countFlopEntityList = new ArrayList<>();

    /**
     * Registers for EventBus before any request is sent. The disposable container is created
     * before the presenter because the presenter receives it. The fragment is created before the
     * points reply can arrive and use it. All five requests start here without waiting on each
     * other.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        compositeDisposable = new CompositeDisposable();
        flopHttpPresenters = new IntegralHttpPresenters(this, compositeDisposable);
        flopListFragment = new FlopListFragment();
        flopHttpPresenters.SelectUserIntegral();
        flopHttpPresenters.SelectUserSignin();
        flopHttpPresenters.SelectFlopPrize();
        freshProgress();
        GetSysParamRule();
    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {


    }

    @Override
    protected void setListener() {

    }

    /**
     * Builds a new adapter over carouselList2 on every prize reply and attaches it to the vertical
     * scroller.
     */
    private void initCarouselDate() {
        verticalAdapter = new VerticalAdapter(FlopActivity.this, carouselList2);
        verticalScrollView.setAdapter(verticalAdapter);
    }

    /**
     * Fills the cumulative-flip panel from progressCountBean and countFlopEntityList, so both must
     * already be set by the SelectFlopTask reply.
     */
    private void initCountFlop() {
        ll_content.setVisibility(progressCountBean.getIsOpen()==1?View.VISIBLE:View.GONE);
        tv_go.setText(progressCountBean.getButtonTxt());
        // The end date must match this pattern. The remaining time is the end date minus now.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date end_date = null;
        try {
            end_date = sdf.parse(progressCountBean.getEndDate());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Date nowDate = new Date();
        // Subtracts one second from the gap, then takes whole days and the hours left within the
        // day. Example: a gap of 2 days 5 h 30 min gives 2 and 5, shown as "2天5小时后结束".
        String disTxt = new Long((end_date.getTime() - nowDate.getTime() - 1000) / (1000 * 60 * 60 * 24)).intValue() + "天" + new Long((end_date.getTime() - nowDate.getTime() - 1000) / (1000 * 60 * 60 * 1) % 24).intValue() + "小时后结束";
        SpannableString disSpanText = new SpannableString(disTxt);
        // Context.getColor(int) needs API 23, so on older devices the text is shown without colour
        // spans.
        if (Build.VERSION.SDK_INT >= 23) {
            int lastIndex = disTxt.indexOf("天");
            int lastIndex2 = disTxt.indexOf("小");
            // Colours the day digits (from index 0 up to 天) and the hour digits (between 天 and 小).
            disSpanText.setSpan(new ForegroundColorSpan(getColor(R.color.flop_date)), 0, lastIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            disSpanText.setSpan(new ForegroundColorSpan(getColor(R.color.flop_date)), lastIndex + 1, lastIndex2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tv_time.setText(disSpanText);

        maxProgressCount = countFlopEntityList.get(countFlopEntityList.size() - 1).getFlopNumber();
        progressCount = progressCountBean.getWcCount();
        tv_count.setText("本期累计翻牌次数：" + progressCount + "次");

        // Threshold span times 100, so that per below becomes a 0–1 fraction. Example: thresholds
        // 10, 20, 30 give maxTTT 2000; the entry at 20 gives (10 / 2000) × 100 = 0.5.
        float maxTTT = (countFlopEntityList.get(countFlopEntityList.size() - 1).getFlopNumber() - countFlopEntityList.get(0).getFlopNumber()) * 100.0F;
        for (int i = 0; i < countFlopEntityList.size(); i++) {
            View view = View.inflate(FlopActivity.this, R.layout.item_flop_count, null);
            // These locals hide the fields of the same names and refer to the inflated marker row.
            LinearLayout ll_content = view.findViewById(R.id.ll_content);
            TextView tv_count = view.findViewById(R.id.tv0);
            ImageView iv_flop = view.findViewById(R.id.iv1);
            ProgressCountFlopEntity.ResultBean resultBean = countFlopEntityList.get(i);
            tv_count.setText(resultBean.getFlopNumber() + "次");
            // Status 1 picks the second icon, so reached and unreached thresholds look different.
            iv_flop.setImageResource(resultBean.getStatus() == 1 ? R.mipmap.ic_progress_flop_2 : R.mipmap.ic_progress_flop_1);
            int finalI = i;
            // Posted so that it runs after layout, when the bar's measured width and the marker's
            // size are no longer zero.
            iv_flop.post(new Runnable() {
                @Override
                public void run() {

                    float per = (countFlopEntityList.get(finalI).getFlopNumber() - countFlopEntityList.get(0).getFlopNumber()) / maxTTT * 100;
                    // Places the marker's left edge at that fraction of the bar width. Example:
                    // per 0.5 on a 600 px bar gives a left margin of 300.
                    int left = (int) (progress.getMeasuredWidth() * per);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ll_content.getWidth(), ll_content.getHeight());
                    lp.leftMargin = left;
                    ll_content.setLayoutParams(lp);

                }
            });

            rl1.addView(view);
        }
        // Bar is offset by the first threshold. Example: thresholds 10–30 with 18 completed give
        // max 20 and progress 8.
        progress.setMax(maxProgressCount - countFlopEntityList.get(0).getFlopNumber());
        progress.setProgress(progressCount - countFlopEntityList.get(0).getFlopNumber());
    }

    /**
     * Shows either the free flips left or the token cost of the next flip. A cost of number N is
     * shown as "-N代币". The total token balance is shown in both cases.
     */
    public void setUserDatas(UserIntegralEt.ResultDTO bean, FlopNumberEntity.ResultDTO resultDTOList) {
        userbean = bean;
        tv2.setText(bean.getFlopNumber() > 0 ? "免费翻牌：" : "下次翻牌：");
        tv_consume_integrals.setText(bean.getFlopNumber() > 0 ? bean.getFlopNumber() + "次" : "-" + resultDTOList.getNumber() + "代币");
        tv_have_integrals.setText(bean.getIntegralNumber() + "代币");
    }

    private void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.frameLayout, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Click handler that xUtils binds to the listed view ids.
     */
    @Event({R.id.ll_back, R.id.rl_getintegral, R.id.rl_address, R.id.tv_address, R.id.rl_win_a_p, R.id.tv_reset, R.id.tv_go


    })
    private void mclick(View view) {
        switch (view.getId()) {
            case R.id.rl_win_a_p:
                WinDetailedDialog.create().show(getSupportFragmentManager(), "");

                break;
            case R.id.ll_back:
            case R.id.rl_getintegral:

                onBackPressed();
                break;
            case R.id.rl_address:
            case R.id.tv_address:
                startActivity(new Intent(FlopActivity.this, MyAddressAc.class));
                break;
            // Opens the task link in the web activity, titled with the button text. It reads
            // progressCountBean, which is set only once task data has arrived.
            case R.id.tv_go:
                startActivity(new Intent(FlopActivity.this, BaseWebActivity.class).putExtra("bean", new WebBean(progressCountBean.getButtonTxt(), progressCountBean.getTaskLink())));
                break;
            case R.id.tv_reset:
                // Only signed-in users can flip. Otherwise a hint dialog offers to open
                // SignInActivity.
                if (isUserSigin) {
//调取指定奖品接口
                    flopHttpPresenters.SelectUserFlopRefresh();
                } else {
                    new MyDialogHint<>().create(1, 2000, "签到完才可以进行翻牌哦", "提示", "去签到", "取消").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                        @Override
                        public void dialogconfirm(int dialogType, Object extras) {
                            startActivity(new Intent(FlopActivity.this, SignInActivity.class));
                        }

                        @Override
                        public void dialogCancel(int dialogType, Object extras) {

                        }
                    }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                }
                break;
            default:
                break;
        }

    }

    /**
     * The last entry whose singnDay is 0 or 1 wins. Example: days [1, 0] leave signinEt on the 0
     * entry, so isUserSigin becomes false. If no entry has 0 or 1, the flag keeps its old value.
     */
    private void getCurrentSign(UserSigninEt userSigninEt) {
        UserSigninEt.ResultDTO signinEt = null;
        for (UserSigninEt.ResultDTO resultDTO : userSigninEt.getResult()) {
            if ((resultDTO.getSingnDay()==0)) {
                signinEt = resultDTO;
            }
            if ((resultDTO.getSingnDay()==1)) {
                signinEt = resultDTO;
            }
        }
        if (signinEt != null) {
            isUserSigin = signinEt.getSingnDay()==0 ? false: true;
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        verticalScrollView.pausePlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        verticalScrollView.resumePlay();
        ImmersionBar.with(FlopActivity.this).reset().statusBarDarkFont(true).init();
    }

    /**
     * Clears pending requests, stops the scroller and unregisters from EventBus, which balances
     * the registration done in initView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
        verticalScrollView.destroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A returnCode other than 1 only shows the server message. Branches match the tag with
     * contains or equals as written, and any parse or view error is caught and only logged.
     */
    private void dispRuslt(String tag, String message) {
        try {
            BasicsBean basicsBean = GsonTools.changeGsonToBean(message, BasicsBean.class);
            if (basicsBean.getReturnCode() == 1) {
                if (tag.contains("SelectUserFlopRefresh")) {
                    BasicsBean1 basicsBean1 = GsonTools.changeGsonToBean(message, BasicsBean1.class);
                    // An empty-string result means there is no valid prize: a toast is shown and
                    // nothing is refreshed.
                    if ("".equals(basicsBean1.getResult())) {
                        ToastUtils.showShort("无有效奖品，无法翻牌");
                        return;
                    }
                    // The flip animation runs only when one of the fragment presenter's two flags
                    // is set. The fragment is refreshed in every case that gets past the empty
                    // check.
                    if (flopListFragment.animationPresenters.fristReform) {
                        LogUtil.e("tv_reset");
                        flopListFragment.animationPresenters.startFlop(basicsBean1.getResult());
                    } else if (flopListFragment.animationPresenters.reform) {
                        LogUtil.e("tv_reset");
                        flopListFragment.animationPresenters.startFlop(basicsBean1.getResult());
                    }
                    flopListFragment.refresh();

                } else if (tag.equals("SelectFlopNumber")) {
                    FlopNumberEntity flopNumberEntity = GsonTools.changeGsonToBean(message, FlopNumberEntity.class);
                    if (flopNumberEntity.getResult() != null && flopNumberEntity.getResult().size() > 0) {
                        setUserDatas(userbean, flopNumberEntity.getResult().get(0));
                    }
                } else if (tag.equals("SelectUserIntegral")) {
                    UserIntegralEt userIntegralEt = GsonTools.changeGsonToBean(message, UserIntegralEt.class);
                    if (userIntegralEt.getResult() != null && userIntegralEt.getResult().size() > 0) {
                        userbean = userIntegralEt.getResult().get(0);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bean", userbean);
                        flopListFragment.setArguments(bundle);
                        replaceFragment(flopListFragment);
                        flopHttpPresenters.SelectFlopNumber(1);
                    }
                } else if (tag.contains("SelectUserSignin")) {
                    UserSigninEt userSigninEt = GsonTools.changeGsonToBean(message, UserSigninEt.class);
                    if (userSigninEt.getResult() != null && userSigninEt.getResult().size() > 0) {
                        getCurrentSign(userSigninEt);
                    } else {
                        isUserSigin = false;
                    }
                } else if (tag.contains("SelectFlopPrize")) {
                    LotteryCarouselEntity lotteryCarouselEntity = GsonTools.changeGsonToBean(message, LotteryCarouselEntity.class);
                    if (lotteryCarouselEntity.getResult() != null) {
                        carouselList2.clear();
                        carouselList2.addAll(lotteryCarouselEntity.getResult());
                        initCarouselDate();
                    }
                } else if (tag.contains("SelectFlopTask")) {
                    Log.d("SelectFlopTask", message);
                    ProgressCountFlopEntity progressCountFlopEntity2 = GsonTools.changeGsonToBean(message, ProgressCountFlopEntity.class);
                    // Stops if the header list or the threshold list is missing, or if the header
                    // list is empty. This leaves the previous panel untouched.
                    if (progressCountFlopEntity2 == null || progressCountFlopEntity2.getResult() == null || progressCountFlopEntity2.getResult1() == null || progressCountFlopEntity2.getResult1().size() == 0) {
                        return;
                    }
                    countFlopEntityList.clear();
                    countFlopEntityList.addAll(progressCountFlopEntity2.getResult());
                    this.progressCountBean = progressCountFlopEntity2.getResult1().get(0);
                    initCountFlop();
                }

            } else {
                ToastUtils.showShort(basicsBean.getMessage());
            }
        } catch (Exception e) {
            LogUtil.e("接口错误：" + e.getMessage());
        }
    }

    /**
     * Sends the task request. Its reply rebuilds the progress panel through dispRuslt.
     */
    public void freshProgress() {
        flopHttpPresenters.SelectFlopTask();

    }

    /**
     * EventBus subscriber for the "closeDialog" tag that opens the award dialog for the posted
     * prize.
     */
    @Subscriber(tag = "closeDialog")
    private void close(WinDetailedEntity.ResultDTO bean) {
        new AwardDialog().build(bean).show(getSupportFragmentManager(), "");
    }

    @Override
    public void complete(String tag, String message) {
        dispRuslt(tag, message);
    }

    /**
     * A network failure only shows a generic toast, whatever the request was.
     */
    @Override
    public void error(String error) {
        ToastUtils.showShort("网络异常");
    }


    /***
     * 获取规则描述
     */
    private void GetSysParamRule() {

        // Fetches the system parameter on an io thread and delivers it on the main thread. The
        // stream is disposed at DESTROY. Errors and replies without a non-null "Value" field leave
        // the rule text unchanged.
        Observable.getInstance().GetSysParam("1120")
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (!jsonObject.isNull("Value")) {
                                    String Value = jsonObject.getString("Value");
                                    tv_integral_rule.setText("注：\n" + Value);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }
}

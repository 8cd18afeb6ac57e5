/*
 * Drives one screen with a game-selection fragment, an ad banner, a scrolling notice marquee, five
 * collapsible question rows and a floating button whose opacity and bottom margin follow the
 * scroll position. Setup in initView creates the presenters, adds the fragment and banner adapter,
 * and hooks the scroll listener. Data arrives through the public callbacks getadvComplete,
 * getNoticeBeanComplete and setokNum. An EventBus subscription, registered in initView and removed
 * in onDestroy, records when game selection is finished. That flag decides whether the floating
 * button asks the fragment to act. A successful IM login (success) opens a room activity.
 */
package com.ixdador.platform.activity.trusteeship;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.charroom.interfaces.IimLoginView;
import com.ixdador.charroom.presenter.ImLoginPresenter;
import com.ixdador.charroom.utils.ImRoomUtils;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.presenters.AddPresenters;
import com.ixdador.platform.activity.trusteeship.fragments.TruGameSelectFragment;
import com.ixdador.platform.activity.trusteeship.presenters.TrusteeshipaAcNewPresenters;
import com.ixdador.platform.activity.user.account.bean.ShopAdBean;
import com.ixdador.platform.adapter.ImageAdapter;
import com.ixdador.platform.entity.Notice;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.fragment.entity.NoticeTruBean;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.MarqueeView;
import com.ixdador.platform.view.MyNestedScrollView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.actiivty_trusteeshipa_new)
public class TrusteeshipaAcNew extends BaseActivity implements IimLoginView {

    /**
     * Created in initView and destroyed in onDestroy; also serves the customer-service button.
     */
    private TrusteeshipaAcNewPresenters acNewPresenters;
    @ViewInject(R.id.iv_back)
    ImageView iv_back;
    @ViewInject(R.id.marqueeView)
    MarqueeView marqueeView;
    @ViewInject(R.id.frameLayout)
    FrameLayout frameLayout;
    @ViewInject(R.id.mas_textbut)
    TextView mas_textbut;

    @ViewInject(R.id.wt_layout_1)
    LinearLayout wt_layout_1;
    @ViewInject(R.id.wt_layout_2)
    LinearLayout wt_layout_2;
    @ViewInject(R.id.wt_layout_3)
    LinearLayout wt_layout_3;
    @ViewInject(R.id.wt_layout_4)
    LinearLayout wt_layout_4;
    @ViewInject(R.id.wt_layout_5)
    LinearLayout wt_layout_5;
    @ViewInject(R.id.wt_text_1)
    TextView wt_text_1;
    @ViewInject(R.id.wt_text_2)
    TextView wt_text_2;
    @ViewInject(R.id.wt_text_3)
    TextView wt_text_3;
    @ViewInject(R.id.wt_text_4)
    TextView wt_text_4;
    @ViewInject(R.id.wt_text_5)
    TextView wt_text_5;

    @ViewInject(R.id.wt_image_1)
    ImageView wt_image_1;
    @ViewInject(R.id.wt_image_2)
    ImageView wt_image_2;
    @ViewInject(R.id.wt_image_3)
    ImageView wt_image_3;
    @ViewInject(R.id.wt_image_4)
    ImageView wt_image_4;
    @ViewInject(R.id.wt_image_5)
    ImageView wt_image_5;
    @ViewInject(R.id.scrollView)
    MyNestedScrollView scrollView;


    /**
     * Kept so the floating button can call into the same fragment instance that initfragment
     * added.
     */
    private TruGameSelectFragment truGameSelectFragment;
    /**
     * Backing list shared with the banner adapter; it is cleared and refilled in place so the
     * adapter keeps the same reference.
     */
    private List<Notice> bannerImgUrls = new ArrayList<>();
    /**
     * Accumulates notice entries across every getNoticeBeanComplete call; nothing here clears it.
     */
    private List<NoticeTruBean.ResultBean> resultBeanList = new ArrayList<>();


    @ViewInject(R.id.oksend_num)
    TextView oksend_num;
    /**
     * Set to true once the EventBus message for finished selection arrives; it stays true for the
     * life of the activity.
     */
    private boolean isokselect = false;
    @ViewInject(R.id.banner)
    Banner mBanner;
    private ImLoginPresenter imLoginPresenter;
    private AddPresenters addPresemter;
    /**
     * Stays null until getadvComplete runs; banner clicks index into it with the banner's
     * position.
     */
    List<ShopAdBean.ResultBean> advlist;
    ImageAdapter imageAapter;

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registration must come before any event is posted for cmSubscriber to receive it; it is
        // balanced by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        acNewPresenters = new TrusteeshipaAcNewPresenters(this);
        acNewPresenters.getKeFuValue();
        imLoginPresenter = new ImLoginPresenter(this);
        // Shares the IM login presenter so ad targets handled by DistinguishIntent can reuse it,
        // together with this activity's fragment manager.
        addPresemter = new AddPresenters(this,imLoginPresenter,getSupportFragmentManager());
        initfragment();
        initBanner();
        scrollView.setXiaYiYeOnScrollChanged(new MyNestedScrollView.OnMyScrollChanged() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                // The fragment container's bottom edge is the scroll offset at which the floating
                // button reaches its final state.
                int bottom = frameLayout.getBottom();
                startaAni(bottom, t);
            }
        });
    }

    /**
     * 根据滚动位置调整悬浮按钮的透明度和底部边距
     */
    private void startaAni(int bottom, int top) {
        // Button's resting bottom margin in pixels; it also serves as the width of the fade band
        // above the container's bottom.
        int bootm_i = AutoSizeUtils.dp2px(this, 28);
        // Start of the fade band: container bottom minus the resting margin.
        int fg = bottom - bootm_i;
        // Signed distance of the scroll offset past the band start; negative while still above it.
        int i = top - fg;
        // Once the scroll is more than 30dp past the container bottom, the branch is skipped and
        // the margin falls back to the resting 28dp value.
        if (top <= bottom + AutoSizeUtils.dp2px(this, 30)) {
            if (top < fg) {
                // Worked example with 28dp = 84px and bottom = 1000: fg = 916, so top = 900 gives
                // i = -16, s ≈ -0.19 and alpha ≈ 0.51; far above the band s1 drops below zero.
                float s = (float) i / bootm_i;
                Log.e("33", "s：" + s);
                float s1 = (float) (s + 0.7);
                if (s1 > 1) {
                    s1 = 1;
                }
                Log.e("33", " 2s：" + s1);
                mas_textbut.setAlpha(s1);
            } else if (top < bottom) {
                mas_textbut.setAlpha(0.95f);
            } else {
                Log.e("33", "~~~~~~~~~~~~ ");
                mas_textbut.setAlpha(1f);
            }
            // Past the container bottom the margin returns to 28dp; otherwise it equals i, which
            // is negative above the band (top = 900 gives -16px) and 0 to 28dp inside it (top =
            // 950 gives 34px).
            if (top >= bottom) {
                bootm_i = AutoSizeUtils.dp2px(this, 28);
            } else {
                bootm_i = i;
            }
        }
        // The cast assumes the button's parent is a RelativeLayout; any other parent would throw
        // ClassCastException here.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mas_textbut.getLayoutParams();
        layoutParams.bottomMargin = bootm_i;
        mas_textbut.setLayoutParams(layoutParams);
    }

    private void initBanner() {
        imageAapter = new ImageAdapter(bannerImgUrls, this);
        // The lifecycle observer ties the banner's auto-play to this activity's lifecycle.
        mBanner.setAdapter(imageAapter).addBannerLifecycleObserver(this)//添加生命周期观察者
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        // Position is used directly as an index into advlist, relying on the
                        // banner showing exactly one page per ad in the same order.
                        if (advlist.size() > 0) {
                            AddStatistics(advlist.get(position).getId() + "");
                            addPresemter.DistinguishIntent(advlist.get(position));
                        }
                    }
                });
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Flipping runs only while the activity is visible; onStop halts it.
        marqueeView.startFlipping();
    }

    @Override
    public void onStop() {
        super.onStop();
        marqueeView.stopFlipping();
    }

    private void initfragment() {
        truGameSelectFragment = new TruGameSelectFragment();
        // The fragment is added without a tag or a check on savedInstanceState, so each run of
        // initView adds a fresh instance.
        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, truGameSelectFragment).commit();
    }

    @Override
    protected void setListener() {
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Status bar styling is reapplied on every resume, so it is restored after returning from
        // other screens.
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).fitsSystemWindows(true).init();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this);
        // Releases ImmersionBar state for this activity before the presenters are torn down.
        ImmersionBar.destroy(this, null);
        acNewPresenters.destroy();
        EventBus.getDefault().unregister(this);
        if (null != imLoginPresenter)
            imLoginPresenter.onDestroy();
    }

    @Event(value = {R.id.top_image, R.id.consta_layout11, R.id.mas_textbut})
    private void topImageClick(View view) {
        switch (view.getId()) {
            case R.id.top_image:
                break;
            case R.id.consta_layout11:
                startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean", new WebBean("一分钟了解爬坑", "https://m.platform.example/introduce.html")));
                break;
            case R.id.mas_textbut:
                // Returns to the top first, which by startaAni resets the button's opacity and
                // margin.
                scrollView.scrollTo(0, 0);
                // The fragment call happens only while selection is unfinished; once the EventBus
                // flag is set, the button only scrolls.
                if (!isokselect)
                    truGameSelectFragment.msorder();
                break;
        }
    }

    @Event(value = R.id.iv_back)
    private void backclick(View view) {
        this.finish();
    }

    /**
     * Both the row container and its text share a handler, so a tap on either toggles the same
     * row.
     */
    @Event(value = {R.id.wt_layout_1, R.id.wt_layout_2, R.id.wt_layout_3, R.id.wt_layout_4, R.id.wt_layout_5, R.id.wt_text_1, R.id.wt_text_2, R.id.wt_text_3, R.id.wt_text_4, R.id.wt_text_5})
    private void wtclick(View view) {
        switch (view.getId()) {
            case R.id.wt_layout_1:
            case R.id.wt_text_1:
                swtichvivistati(wt_text_1, wt_image_1);

                break;
            case R.id.wt_layout_2:
            case R.id.wt_text_2:
                swtichvivistati(wt_text_2, wt_image_2);

                break;
            case R.id.wt_layout_3:
            case R.id.wt_text_3:
                swtichvivistati(wt_text_3, wt_image_3);

                break;
            case R.id.wt_layout_4:
            case R.id.wt_text_4:
                swtichvivistati(wt_text_4, wt_image_4);

                break;
            case R.id.wt_layout_5:
            case R.id.wt_text_5:
                swtichvivistati(wt_text_5, wt_image_5);
                break;
        }

    }

    /**
     * Toggles one row: hiding the answer text shows the first arrow image, showing it switches to
     * the second.
     */
    public void swtichvivistati(View view, ImageView imageView) {
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
            imageView.setImageResource(R.mipmap.trusteeshipa_ac_x0);
        } else {
            view.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.trusteeshipa_ac_x1);
        }
    }

    @Event(value = R.id.kefu_but)
    private void kefuclick(View view) {
        acNewPresenters.TOKF();
    }


    /**
     * Receives every String posted on the default EventBus; only the exact text in the check below
     * changes state.
     */
    @Subscriber()
    public void cmSubscriber(String ok) {
        if ("完成游戏选择".equals(ok)) {
            isokselect = true;
        }
    }

    /**
     * 获取banner的图片
     */
    public void getadvComplete(List<ShopAdBean.ResultBean> bannerBeanList) {
        // Stored even when empty, so a later banner click sees the new list.
        advlist = bannerBeanList;
        // An empty list hides the banner rather than leaving old images in place.
        if (bannerBeanList.size() > 0) {
            mBanner.setVisibility(View.VISIBLE);
            // Converts each ad image URL into a Notice so the adapter's list matches advlist index
            // for index.
            bannerImgUrls.clear();
            for (int i = 0; i < bannerBeanList.size(); i++) {
                Notice notice = new Notice();
                notice.setImageUrl(bannerBeanList.get(i).getImgurl());
                bannerImgUrls.add(notice);
            }
            mBanner.setDatas(bannerImgUrls);
        } else {
            mBanner.setVisibility(View.GONE);
        }
    }

    /**
     * 获取文字公告
     */
    public void getNoticeBeanComplete(List<NoticeTruBean.ResultBean> NoticeBeanList) {
        // New titles are appended to those already shown, so repeat calls show earlier and new
        // notices together.
        resultBeanList.addAll(NoticeBeanList);
        List<String> stringList = new ArrayList<>();
        // Empties the caller's list after copying its entries, so the caller must not reuse it
        // afterwards.
        NoticeBeanList.clear();
        for (int i = 0; i < resultBeanList.size(); i++) {
            stringList.add(resultBeanList.get(i).getTitle());
        }
        marqueeView.startWithList(stringList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Logs the result codes to trace which child screen returned.
        LogUtil.e("requestCode:" + requestCode + "\tresultCode:" + resultCode);
        // Any child page that returns OK closes this page as well.
        if (resultCode == RESULT_OK) {
            LogUtil.e("关闭托管发单第一个页面:");
            finish();
        }
    }

    /**
     * 广告统计点击
     */
    public void AddStatistics(String id) {
        // Parameter names are matched by position to the values added below, so both lists must
        // keep the same order and length.
        final String[] parameter = {"AdvertisingId", "Type", "IsLogin", "AppId"};
        final List<String> values = new ArrayList<>();
        values.add(id);
        values.add("5");
        // A non-zero user id is taken to mean logged in.
        values.add(Util.getUserId() != 0 ? "1" : "0"); // 0：非登录 1：登录
        values.add(21 + ""); //来源 传入APPID
        // The request is bound to the activity's DESTROY event and runs on the IO scheduler, with
        // results delivered on the main thread; the response is only logged.
        Observable.getInstance().GetHttp(Constants.HTTP_usdt,
                "Advertising/AdvertisingClick", parameter, values).
                compose(bindUntilEvent(ActivityEvent.DESTROY)).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        LogUtil.e("广告统计:" + s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void setokNum(String num) {

        oksend_num.setText(num);
    }

    @Override
    public void error(String message, int code) {
        Util.dismissLoading();
        ToastUtils.showLong(message);
    }

    @Override
    public void success(String gameId, int code) {
        Util.dismissLoading();
        ImRoomUtils.openRoomActivity(this, gameId, 4);
    }
    @Override
    public ObservableTransformer getObservableTransformer() {
        // Hands the IM login presenter a transformer that ends its requests when this activity is
        // destroyed.
        return this.<String>bindUntilEvent(ActivityEvent.DESTROY);
    }
    private void endAni() {
    }

}

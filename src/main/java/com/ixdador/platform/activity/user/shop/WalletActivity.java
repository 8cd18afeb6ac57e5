/*
 * Shows the user's wallet screen: balances read from locally stored user info, a two-column grid
 * of shop entrances, an optional banner image and a points figure, with taps routed to recharge,
 * withdrawal, bill, frozen-detail and sign-in screens. initView first fills the balances and
 * builds the grid adapter from stored data, then starts three RxJava requests bound to the DESTROY
 * event and one presenter request whose JSON is handled in complete(). Network results only
 * replace what setPageData drew: the entrance list in the adapter, the banner image and its link
 * in adver, and the points text. Withdrawal is gated by two checks, a pay password and a bound
 * account, and both dialogs answer through one shared listener keyed by an integer code.
 */
package com.ixdador.platform.activity.user.shop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.integral.SignInActivity;
import com.ixdador.platform.activity.integral.entity.WalletEntity;
import com.ixdador.platform.activity.integral.presenters.IntegralHttpPresenters;
import com.ixdador.platform.activity.share.AuthenticationActivity;
import com.ixdador.platform.activity.user.WithdrawalsActivity;
import com.ixdador.platform.activity.user.funmanagement.FrozenDetailActivity2;
import com.ixdador.platform.activity.user.funmanagement.FundManagementActivity;
import com.ixdador.platform.activity.user.funmanagement.WithdrawalsAccountActivity;
import com.ixdador.platform.activity.user.recharge.RechargeActivity;
import com.ixdador.platform.activity.user.security.SetPayPsActivity;
import com.ixdador.platform.activity.user.shop.adapter.IndicatorAdapter;
import com.ixdador.platform.activity.user.shop.adapter.ShopEntranceAdapter;
import com.ixdador.platform.activity.user.shop.entity.MaliInfoBean;
import com.ixdador.platform.activity.user.shop.entity.WalletBean;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.ixdador.platform.wight.RecyclerScrollView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.actiivty_wallet)
public class WalletActivity extends BaseActivity implements ResultListener {

    @ViewInject(R.id.tv_title)
    TextView tv_title;

    @ViewInject(R.id.scrollview)
    RecyclerScrollView scrollview;

    @ViewInject(R.id.tv_right)
    TextView tv_right;

    @ViewInject(R.id.tv_integral)
    TextView tv_integral;

    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;

    @ViewInject(R.id.rec_indicato)
    RecyclerView rec_indicato;

    @ViewInject(R.id.tv_have_price)
    TextView tv_have_price;

    @ViewInject(R.id.tv_suffix_price)
    TextView tv_suffix_price;

    @ViewInject(R.id.tv_frozen_price)
    TextView tv_frozen_price;

    @ViewInject(R.id.tv_balance)
    TextView tv_balance;

    @ViewInject(R.id.iv_guang)
    ImageView ivGuang;

    /**
     * Created in setPageData; GetMallInfo's callback calls setLists on it, so it must exist before
     * that response comes back.
     */
    private ShopEntranceAdapter adapter;
    /**
     * Starts empty, so the grid shows no entrances until a response replaces this reference; the
     * list is swapped, not mutated.
     */
    private List<MaliInfoBean.ResultBean> imgEntranceList = new ArrayList<>();

    /**
     * Given to the presenter and cleared in onDestroy; the direct Observable calls in this class
     * end through bindUntilEvent instead.
     */
    private CompositeDisposable compositeDisposable;
    private IntegralHttpPresenters httpPresenters;
    private IndicatorAdapter indicatorAdapter;
    private State state;
    /**
     * Link opened by the banner, taken from the second entry of the advertisement response; null
     * until that response arrives.
     */
    private String adver;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // setPageData runs first because it creates the adapter that the GetMallInfo callback
        // writes into.
        setPageData();
        loadAdv();
        // The container must exist before the presenter is built, since the presenter receives it.
        compositeDisposable = new CompositeDisposable();
        httpPresenters = new IntegralHttpPresenters(this, compositeDisposable);
        httpPresenters.GetUserMoneyInfo();
        GetMallInfo();
        getWalletAdvertisement();
    }

    @Override
    protected void onDestroy() {
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        super.onDestroy();
    }

    private void loadAdv() {
        // The lambda reads adver at click time, so it picks up the link set later by
        // getWalletAdvertisement.
        ivGuang.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("wall", adver);
            intent.setClass(this, BaseWebActivity.class);
            startActivity(intent);
        });
    }

    private void setPageData() {
        try {
            tv_right.setVisibility(View.VISIBLE);
            tv_title.setText("钱包");
            tv_right.setText("账单");
            tv_right.setTextColor(Color.parseColor("#333333"));

            // Balances come from locally stored user info, not from a request made on this screen.
            userInfoListBean = SPHelper.getUserInfoList(this);
            // Nested scrolling is off so the grid scrolls with the surrounding RecyclerScrollView
            // rather than by itself.
            recycleview.setLayoutManager(new GridLayoutManager(this, 2));
            recycleview.setNestedScrollingEnabled(false);
            adapter = new ShopEntranceAdapter(this);
            adapter.setPayClick(new MyClickListener<MaliInfoBean.ResultBean>() {
                @Override
                public void onClick(MaliInfoBean.ResultBean o, int position) {

                    // The GoMall request only logs its reply; the product list opens at once,
                    // carrying the tapped bean as an extra.
                    GoMall(o.getId());
                    startActivity(new Intent(WalletActivity.this, ProductListActivity.class)
                            .putExtra("MaliInfoBean", o));
                }
            });
            recycleview.setAdapter(adapter);
            // Binds the still-empty list so the grid starts blank.
            adapter.setLists(imgEntranceList, null);

            tv_balance.setText(userInfoListBean.getSumBal() == 0f ? "0.00" : RetainPrice(userInfoListBean.getSumBal()));

            // The available amount is total minus frozen, e.g. sumBal 12.5 and freezeBal 2.25 give
            // "10.25", shown as "10" and ".25"; RetainPrice always emits two decimals, so the
            // string has at least four characters and the three-character split cannot run past
            // its start.
            String haverice = getHaverice(userInfoListBean.getSumBal(), userInfoListBean.getFreezeBal());
            // split the formatted amount into its integer part and the trailing ".xx"
            String suffix = haverice.substring(haverice.length() - 3);
            String prefix = haverice.substring(0, haverice.length() - 3);
            tv_have_price.setText(prefix);
            tv_suffix_price.setText(suffix);
            tv_frozen_price.setText(userInfoListBean.getFreezeBal() != 0f ? ("" + RetainPrice(userInfoListBean.getFreezeBal())) : "0.00");

        } catch (Exception ignored) {

        }
    }


    /**
     * Both floats go through their string form into BigDecimal so the subtraction works on the
     * shown decimals rather than on binary float values, then the result is rounded to two places
     * by RetainPrice.
     */
    private String getHaverice(float sumBal, float freezeBal) {
        return RetainPrice(new BigDecimal(sumBal + "").subtract(new BigDecimal(freezeBal + "")).floatValue());
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener() {
        @Override
        public void dialogconfirm(int code, Object obj) {
            // Code 1013 comes from the bind-account dialog and 1018 from the pay-password dialog
            // in MyOnclick; any other code does nothing.
            if (code == 1013) {
                startActivity(new Intent(WalletActivity.this, WithdrawalsAccountActivity.class));
            } else if (code == 1018) {
                startActivity(new Intent(WalletActivity.this, SetPayPsActivity.class));
            } else if (code == 1017) {
                // Maps Util.getHaveRealName() to the Status extra: "0" gives "12", "1" gives "11",
                // any other value gives "10".
                String status = "12";
                if (Util.getHaveRealName().equals("0")) {
                    status = "12";
                } else if (Util.getHaveRealName().equals("1")) {
                    status = "11";
                } else {
                    status = "10";
                }
                startActivity(new Intent(WalletActivity.this, AuthenticationActivity.class)
                        .putExtra("Status", status).putExtra("channel", 2));
            }
        }

        @Override
        public void dialogCancel(int code, Object obj) {

        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            state.setPostion(i + "");
            indicatorAdapter.notifyDataSetChanged();
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };


    /**
     * xUtils binds this method as the click handler for every listed view id; the frozen amount
     * and rl3 share one target, as do the points text and rl4.
     */
    @Event(value = {R.id.ll_left, R.id.tv_tx, R.id.tv_cz, R.id.tv_right, R.id.tv_frozen_price, R.id.tv_integral, R.id.rl4, R.id.rl3})
    private void MyOnclick(View view) {
        switch (view.getId()) {
            case R.id.tv_frozen_price:
            case R.id.rl3:
                startActivity(new Intent(this, FrozenDetailActivity2.class));
                break;
            case R.id.rl4:
            case R.id.tv_integral:
                startActivity(new Intent(this, SignInActivity.class));
                break;
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.tv_tx:

                // When the pay password flag is "0", the dialog is shown and the method returns
                // before the analytics event and the account check.
                if (Util.getHavePayPass().equals("0")) {
                    MyDialogHint myDialogHint =
                            new MyDialogHint().create(1, -1, 1018,
                                    "您还没有设置支付密码，请先设置支付密码后再进行操作!", "取消", "去设置")
                                    .setMyDialogHintOnclickListener(listener);
                    myDialogHint.show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                    return;
                }

                MobclickAgent.onEvent(MyApplication.getInstance(), "Withdrawals");
                // With no stored user info, a withdrawal tap does nothing after logging the event.
                if (userInfoListBean != null) {
                    // An empty bank ID opens the bind-account dialog; only a non-empty one reaches
                    // the withdrawal screen.
                    if (TextUtils.isEmpty(userInfoListBean.getBankID())) {
                        MyDialogHint myDialogHint =
                                new MyDialogHint().create(1, -1, 1013,
                                        getString(R.string.hint_withdrawals), "取消", "绑定账号")
                                        .setMyDialogHintOnclickListener(listener);
                        myDialogHint.show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());

                    } else {
                        Intent intent = new Intent(this, WithdrawalsActivity.class);
                        startActivity(intent);
                    }
                }
                break;

            case R.id.tv_cz:
                MobclickAgent.onEvent(MyApplication.getInstance(), "Recharge");
                startActivity(new Intent(this, RechargeActivity.class));

                break;

            case R.id.tv_right:
                startActivity(new Intent(this, FundManagementActivity.class));
                break;

        }
    }


    /**
     * Always two decimal places with at least one integer digit and no grouping, e.g. 3.5 gives
     * "3.50"; DecimalFormat rounds half-even and uses the default locale's decimal separator.
     */
    private String RetainPrice(float price) {
        DecimalFormat df = new DecimalFormat("##0.00");
        return df.format(price);
    }


    /**
     * Set in setPageData and read later by the withdrawal click, which is why that path checks it
     * for null.
     */
    private UserInfoListBean userInfoListBean;

    private void setShopEntranceIMG() {
        String keyName = SPHelper.getFixedString(this, "Json_WalletImgUrl", "");
        if (!TextUtils.isEmpty(keyName)) {
            MaliInfoBean maliInfoBean = GsonTools.changeGsonToBean(keyName, MaliInfoBean.class);
            if (maliInfoBean != null && maliInfoBean.getResult() != null) {
                imgEntranceList = maliInfoBean.getResult();
                adapter.setLists(imgEntranceList, null);
            }
        }
    }

    /**
     * A non-null result replaces the entrance list and refreshes the grid; errors leave whatever
     * the grid already shows.
     */
    public void GetMallInfo() {
        Observable.getInstance().GetMallInfo()
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MaliInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MaliInfoBean o) {
                        if (o != null) {
                            if (o.getResult() != null) {
                                imgEntranceList = o.getResult();
                                adapter.setLists(imgEntranceList, null);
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

    public void GoMall(int id) {
        // Reports the tapped entrance id; the reply is only logged and errors are ignored.
        Observable.getInstance().GoMall(id)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String o) {
                        LogUtil.e("result:" + o);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void getWalletAdvertisement() {
        // Fetches the banner; the result list decides both whether the banner is visible and what
        // it opens.
        Observable.getInstance().getWalletAdvertisement()
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WalletBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(WalletBean list) {
                        // An empty result hides the banner, so clicks on it cannot occur.
                        if (list.getResult().isEmpty()) {
                            ivGuang.setVisibility(View.GONE);
                        } else {
                            ivGuang.setVisibility(View.VISIBLE);
                            // first entry is the image URL, second the page opened on click
                            List<String> result = list.getResult();
                            String imgUrl = result.get(0);
                            adver = result.get(1);
                            // Glide ties the load to this activity, so it stops when the activity
                            // is destroyed.
                            Glide.with(WalletActivity.this).load(imgUrl).into(ivGuang);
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

    @Override
    public void complete(String TAG, String Json) {
        try {
            // The JSON is parsed once as BasicsBean only to read the return code, then parsed
            // again as WalletEntity when that code is 1; other codes leave the points text
            // unchanged.
            BasicsBean basicsBean = GsonTools.changeGsonToBean(Json, BasicsBean.class);
            if (basicsBean.getReturnCode() == 1) {
                WalletEntity walletEntity = GsonTools.changeGsonToBean(Json, WalletEntity.class);
                // An empty result1 is shown as "0".
                tv_integral.setText(walletEntity.getResult1().isEmpty() ? "0" : walletEntity.getResult1());
            }

        } catch (Exception e) {
            // Parse or null failures are printed and leave the points text as it was.
            e.printStackTrace();
        }

    }

    @Override
    public void error(String TAG) {

    }
}

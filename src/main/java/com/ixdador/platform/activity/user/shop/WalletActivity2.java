/*
 * Shows a wallet screen: the balance comes from locally stored user info when the screen is
 * created, and every resume fires four independent requests. Their callbacks fill the diamond,
 * charm, day-count and gold views and decide whether the income rows are shown. Each callback
 * touches only its own views, except that the charm callback also keeps its value in a field that
 * the charm row later passes on. All clicks go through one annotated handler. Withdrawal checks a
 * payment-password flag and a bound account, and otherwise opens a hint dialog whose confirm
 * callback starts the matching setup screen; two rows first run an authorization request that
 * caches the account.
 */
package com.ixdador.platform.activity.user.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.charroom.activitys.RootRechargeActivity;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.integral.SignInActivity;
import com.ixdador.platform.activity.share.AuthenticationActivity;
import com.ixdador.platform.activity.user.WithdrawalsActivity;
import com.ixdador.platform.activity.user.funmanagement.FundManagementActivity;
import com.ixdador.platform.activity.user.funmanagement.WithdrawalsAccountActivity;
import com.ixdador.platform.activity.user.recharge.RechargeActivity;
import com.ixdador.platform.activity.user.security.SetPayPsActivity;
import com.ixdador.platform.bean.UserData2;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.umeng.analytics.MobclickAgent;
import com.yuanlian.jcroom.action.DemoCache;
import com.yuanlian.jcroom.models.UserModel;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The layout and the view fields below are bound through xUtils annotations instead of
 * findViewById, so the ids here must match ac_wallet.
 */
@ContentView(R.layout.ac_wallet)
public class WalletActivity2 extends BaseActivity implements ResultListener {

    /**
     * rlZs, tv_sr, rl_money_income and rl_charm2 are shown or hidden as a group by
     * getUserMoneyRelated.
     */
    @ViewInject(R.id.rl_zs)
    RelativeLayout rlZs;
    @ViewInject(R.id.rl_charm2)
    RelativeLayout rl_charm2;
    @ViewInject(R.id.rl_money_income)
    RelativeLayout rl_money_income;

    @ViewInject(R.id.tv_money)
    TextView tv_money;
    @ViewInject(R.id.tv_diamond)
    TextView tv_diamond;
    @ViewInject(R.id.tv_charm)
    TextView tv_charm;
    @ViewInject(R.id.tv_sr)
    TextView tv_sr;

    @ViewInject(R.id.tv_db)
    TextView tv_db;

    @ViewInject(R.id.tv_money_income)
    TextView tv_money_income;//收入金币



    /**
     * Charm text from the last getCharmList response, with zero normalized to "0"; it stays null
     * until that response arrives and is sent as the "charmNum" extra when the charm row is
     * clicked.
     */
    private String charm;
    /**
     * Snapshot read once in initView and not refreshed on resume; the withdraw click reads OpenID
     * and BankID from it.
     */
    private UserInfoListBean userInfoListBean;

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Read from SPHelper rather than the network; getters are called on it here with no null
        // check, while the withdraw handler does check it.
        userInfoListBean = SPHelper.getUserInfoList(this);
        // The shown balance is SumBal minus FreezeBal at two decimals, e.g. 12.5 and 2.25 give
        // "10.25".
        String haverice = getHaverice(userInfoListBean.getSumBal(), userInfoListBean.getFreezeBal());
        // "##0.00" always yields at least four characters, so these substrings cannot go out of
        // range; joining them back reproduces the same text, e.g. "10.25" becomes "10" plus ".25".
        String substring = haverice.substring(haverice.length() - 3);
        String toString = haverice.substring(0, haverice.length() - 3);
        tv_money.setText(toString + substring);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }


    @Override
    public void onResume() {
        // The four requests are not chained, so their responses may update the views in any order;
        // they rerun each time the screen comes back to the front, e.g. after recharging or
        // signing in.
        super.onResume();
        getUserMoneyRelated();
        getCharmList();
        getDiamond();
        getDltUserGold();

        // Status bar settings are reset and the light font reapplied on every resume.
        ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(false)
                .init();
    }

    /**
     * Parses the response into UserData2. A null result hides all four rows; return code 1 with
     * any diamond, charm or gold change count above zero shows all four, otherwise hides all
     * four. Any other return code, an empty body or a failed request leaves visibility as it was.
     */
    private void getUserMoneyRelated() {
        Http.getUserMoneyRelated(
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtil.e("我的:" + result);
                        if (!TextUtils.isEmpty(result)) {
                            UserData2 userData = GsonTools.changeGsonToBean(result, UserData2.class);
                            if(userData.getResult()==null){
                                rlZs.setVisibility(View.GONE);
                                tv_sr.setVisibility(View.GONE);
                                rl_money_income.setVisibility(View.GONE);
                                rl_charm2.setVisibility(View.GONE);
                                return;
                            }
                            if (userData.getReturnCode()==1) {
                                //有数字显示，否则不显示
                                if(userData.getResult().getDiamondChangeCount()>0||
                                        userData.getResult().getCharmChangeCount()>0||
                                        userData.getResult().getGoldChangeCount()>0){
                                    rlZs.setVisibility(View.VISIBLE);
                                    tv_sr.setVisibility(View.VISIBLE);
                                    rl_money_income.setVisibility(View.VISIBLE);
                                    rl_charm2.setVisibility(View.VISIBLE);
                                }else {
                                    rlZs.setVisibility(View.GONE);
                                    tv_sr.setVisibility(View.GONE);
                                    rl_money_income.setVisibility(View.GONE);
                                    rl_charm2.setVisibility(View.GONE);
                                }

                            }

                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    private void getCharmList() {//获得魅力值
        // The request sends the UMENG_CHANNEL meta-data value and the user token.
        String uuid = Util.getUserToken();
        Http.GetCharmNumber(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"), uuid,
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtil.e("魅力值:" + result);
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject j = new JSONObject(result);
                                // Result is read as a double, so an integer 12 becomes "12.0";
                                // Result1 is read as an int and shown in tv_db.
                                charm = j.getDouble("Result") + "";
                                int days = j.getInt("Result1");
                                tv_db.setText(days + "");
                                // Only an exact zero is rewritten, e.g. Result 0 gives "0.0",
                                // which becomes "0" in both the field and the view.
                                if (charm.equals("0.0")) {
                                    charm = "0";
                                    tv_charm.setText("0");
                                } else {
                                    tv_charm.setText(charm);
                                }
                            } catch (JSONException e) {
                                // A malformed body only prints the trace and leaves the previous
                                // texts in place.
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    private void getDiamond() {//获得个人钻石
        // Tag -1 shows "0"; any other tag reads Data.DiamondBal as a whole number. With no
        // emptiness check here, an empty body makes the JSONObject constructor throw
        // JSONException, which is caught below.
        Http.GetUserDiamonds(
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtil.e("组排钻石:" + result);
                        try {
                            JSONObject j = new JSONObject(result);
                            if (j.getInt("Tag") == -1) {
                                tv_diamond.setText("0");
                            } else {
                                JSONObject obj = j.getJSONObject("Data");
                                Long DiamondBal = obj.getLong("DiamondBal");
                                tv_diamond.setText(DiamondBal + "");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {

                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                }
        );
    }
    private void getDltUserGold() {//金币信息查询
        // Same pattern as getDiamond, but GoldBal is read as a double, so 100 is shown as "100.0".
        Http.GetDltUserGold(
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtil.e("组排金币:" + result);
                        try {
                            JSONObject j = new JSONObject(result);
                            if (j.getInt("Tag") == -1) {
                                tv_money_income.setText("0");
                            } else {
                                JSONObject obj = j.getJSONObject("Data");
                                double GoldBal = obj.getDouble("GoldBal");
                                tv_money_income.setText(GoldBal + "");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {

                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                }
        );
    }

    /**
     * Builds the Token and Device names and values in matching order and posts them, running the
     * request on an IO thread and handling the result on the main thread. On Tag 1 the Data object
     * becomes a UserModel, gets a fallback nickname and is cached through DemoCache; type 0 then
     * opens RootRechargeActivity, while other types only refresh the cache.
     */
    public void NewGet_DG_GetInfo(int type) {
        String[] names = new String[]{"Token", "Device"};
        List<String> values = new ArrayList<>();
        // Appending "" turns a null token into the text "null" rather than a null value.
        values.add(Util.getUserToken() + "");
        values.add("android");
        Observable.getInstance()
                .NewPost("WYUser/AuthorizeUser", names, values)
                .subscribeOn(Schedulers.io())//订阅者。在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())//观察者。回到主线程，去更新UI。
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String HttpResult) {
                        try {
                            // Any other tag, an empty body, or an exception while parsing or
                            // starting the activity ends here without a message to the user.
                            if (HttpResult != null && !TextUtils.isEmpty(HttpResult)) {
                                JSONObject j = new JSONObject(HttpResult);
                                if (j.getInt("Tag") == 1) {
                                    String data = j.getString("Data");
                                    UserModel user = GsonTools.changeGsonToBean(data, UserModel.class);
                                    // An empty nickname or the literal text "null" is replaced by
                                    // the user id before caching.
                                    if (TextUtils.isEmpty(user.getNickname()) || "null".equals(user.getNickname()))
                                        user.setNickname(user.getUserId());
                                    DemoCache.saveAccountInfo(user);
                                    // The rl_money_income click passes 1, so only bt_recharge2
                                    // navigates after authorization.
                                    if (type == 0) {
                                        startActivity(new Intent(WalletActivity2.this,RootRechargeActivity.class));
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Shared by both withdraw dialogs; the request code given when each dialog is created decides
     * which screen confirm opens, and cancel does nothing.
     */
    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener() {
        @Override
        public void dialogconfirm(int requestcode, Object obj) {
            if (requestcode == 1013) {//去绑定
                startActivity(new Intent(WalletActivity2.this, WithdrawalsAccountActivity.class));
            } else if (requestcode == 1018) {//去设置密码
                startActivity(new Intent(WalletActivity2.this, SetPayPsActivity.class));
            } else if (requestcode == 1017) {//去实名
                // Maps the real-name flag "0" to "12", "1" to "11" and anything else to "10", sent
                // as the Status extra with channel 2.
                String status = Util.getHaveRealName().equals("0") ? "12" : Util.getHaveRealName().equals("1") ? "11" : "10";
                startActivity(new Intent(WalletActivity2.this, AuthenticationActivity.class).putExtra("Status", status).putExtra("channel", 2));
            }
        }

        @Override
        public void dialogCancel(int requestcode, Object obj) {
        }
    };
    /**
     * Each float goes through its string form, so BigDecimal gets the short decimal text, e.g.
     * 0.1f becomes 0.1 rather than its longer binary expansion. The exact difference is turned
     * back into a float before formatting.
     */
    private String getHaverice(float haverice, float newhaverice) {
        //小数点精确计算
        BigDecimal a1 = new BigDecimal(haverice + "");
        BigDecimal a2 = new BigDecimal(newhaverice + "");
        BigDecimal r = a1.subtract(a2);
        float havericeMoney = r.floatValue();
        return this.RetainPrice(havericeMoney);
    }

    private String RetainPrice(float RetainPrice) {
        // Always two decimals and at least one integer digit, e.g. 0.5 gives "0.50"; DecimalFormat
        // rounds half-even by default.
        DecimalFormat format = new DecimalFormat("##0.00");
        return format.format(RetainPrice);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the status-bar state held for this activity.
        ImmersionBar.with(this);
        ImmersionBar.destroy(this, null);
    }

    /**
     * bt_recharge opens RechargeActivity directly, while bt_recharge2 first runs the authorization
     * request and opens RootRechargeActivity only on success.
     */
    @Event(value = {R.id.iv_back, R.id.bt_withdraw, R.id.tv_bill
            , R.id.bt_recharge, R.id.bt_recharge2,R.id.rl_db,R.id.rl_charm2,R.id.rl_money_income
    })
    private void MyOnclick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.bt_withdraw://提现
                // A payment-password flag of "0" stops withdrawal at a dialog with code 1018,
                // before the analytics event is sent.
                if (Util.getHavePayPass().equals("0")) {
                    new MyDialogHint<>().create(1, -1,1018,
                            "您还没有设置支付密码，请先设置支付密码后再进行操作!","取消","去设置").setMyDialogHintOnclickListener(listener).show(getAppFragmentManager(), MyDialogHint.class.getSimpleName());
                    return;
                }
                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_51");
                // If the snapshot is null, the click does nothing after the analytics event.
                if (userInfoListBean != null) {
                    String openID = userInfoListBean.getOpenID();
                    // OpenID that is non-empty and not "-1" opens withdrawal. An empty OpenID
                    // defers to the stored Constants.BangWX flag. "-1", or an empty OpenID with
                    // that flag false, falls through to the bank check.
                    if(!TextUtils.isEmpty(userInfoListBean.getOpenID())){
                        if(!openID.equals("-1")){
                            startActivity(new Intent(this, WithdrawalsActivity.class));
                            return;
                        }
                    }else {
                        if (SPHelper.getDefaultBoolean(this,  Constants.BangWX, false)) {
                            startActivity(new Intent(this, WithdrawalsActivity.class));
                            return;
                        }
                    }
                    // Without a BankID the user gets a dialog with code 1013 that leads to account
                    // binding.
                    if(!TextUtils.isEmpty(userInfoListBean.getBankID())){
                        startActivity(new Intent(this, WithdrawalsActivity.class));
                    }else{
                        new MyDialogHint<>().create(1, -1, 1013, getString(R.string.hint_withdrawals), "取消","绑定账号")
                                .setMyDialogHintOnclickListener(listener)
                                .show(getAppFragmentManager(), MyDialogHint.class.getSimpleName());
                    }

                }

                break;
            case R.id.bt_recharge://充值
                startActivity(new Intent(this, RechargeActivity.class));
                break;
            case R.id.tv_bill:
                startActivity(new Intent(this, FundManagementActivity.class));
                break;
            case R.id.rl_db://签到
                startActivity(new Intent(this, SignInActivity.class));
                break;
            case R.id.rl_charm2://魅力值
                startActivity(new Intent(this, CharmActivity.class).putExtra("charmNum",charm));
                break;
            case R.id.rl_money_income:
                NewGet_DG_GetInfo(1);
                break;
            case R.id.bt_recharge2:
                NewGet_DG_GetInfo(0);
                break;
        }
    }

    /**
     * The ResultListener callbacks do nothing; the requests in this activity report through their
     * own callbacks instead.
     */
    @Override
    public void complete(String msg, final String json) {

    }

    @Override
    public void error(String msg) {

    }
}

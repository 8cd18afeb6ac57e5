/*
 * Shows the signed-in user's profile, counters and balances, and sends taps on its rows to
 * account, funds, withdrawal, recharge, footprint, settings, customer-service and feedback
 * screens. getUserInfoList issues the request, and the response comes back through complete.
 * complete dispatches on the action name to handleUserInfoListResult. That method either sends the
 * user to login or caches the raw JSON, stores the game and position values and fills the views
 * through setUserInfo. A refresh starts on the first lazy load, on pull-to-refresh and on a
 * "getUserInfo" bus event carrying true. showPrice decides whether balances are shown or masked,
 * and it is kept across refreshes.
 */
package com.ixdador.platform.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.history.FootMarkActivity;
import com.ixdador.platform.activity.share.AuthenticationActivity;
import com.ixdador.platform.activity.user.LoginActivity;
import com.ixdador.platform.activity.user.UserSettingActivity;
import com.ixdador.platform.activity.user.WithdrawalsActivity;
import com.ixdador.platform.activity.user.account.AccountSettingActivity;
import com.ixdador.platform.activity.user.funmanagement.FundManagementActivity;
import com.ixdador.platform.activity.user.funmanagement.WithdrawalsAccountActivity;
import com.ixdador.platform.activity.user.help.FeedBackActivity;
import com.ixdador.platform.activity.user.help.MyCusService;
import com.ixdador.platform.activity.user.recharge.RechargeActivity;
import com.ixdador.platform.activity.user.security.SetPayPsActivity;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.http.HttpMapUtils;
import com.ixdador.platform.http.NewObservable;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.DBUtils;
import com.ixdador.platform.utils.EventBusNoticeUtil;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.LoadLocalImageUtil;
import com.ixdador.platform.utils.PriceTextUtil;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.PullToRefreshLayout;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.new_fragment_user)
public class NewUserFragment extends BaseFragment implements NewResultListener<ObsResultBean> {

    @ViewInject(R.id.tv_name)
    TextView tv_name;
    @ViewInject(R.id.iv_head)
    ImageView iv_head;
    @ViewInject(R.id.tv_number)
    TextView tv_number;

    @ViewInject(R.id.txt_myfollow_num)
    TextView txt_myfollow_num;

    @ViewInject(R.id.txt_coverfollow_num)
    TextView txt_coverfollow_num;

    @ViewInject(R.id.txt_footprint_num)
    TextView txt_footprint_num;

    @ViewInject(R.id.tv_have_price)
    TextView tv_have_price;

    @ViewInject(R.id.tv_frozen_price)
    TextView tv_frozen_price;

    @ViewInject(R.id.tv_have_price_b)
    TextView tv_have_price_b;

    @ViewInject(R.id.tv_frozen_price_b)
    TextView tv_frozen_price_b;
    /**
     * Last successfully parsed user info; it stays null until the first good response. The
     * clipboard copy, the withdrawal flow and showHidePriceTxt all do nothing while it is null.
     */
    private UserInfoListBean userInfoListBean;

    @ViewInject(R.id.pulltorefreshlayout)
    PullToRefreshLayout refreshlayout;

    @ViewInject(R.id.img_hide_price)
    ImageView img_hide_price;

    /**
     * Set by Refrash and cleared by the first successful response, so each refresh posts the home
     * notice at most once.
     */
    private boolean refreshHome = true;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registration is what lets getUserInfo receive events tagged "getUserInfo".
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setListener() {
        refreshlayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Refrash();
                        refreshlayout.refreshFinish(0);
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // 加载操作
            }
        });
    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    protected void onLazyLoadOnce() {
        Refrash();
    }

    @Override
    public void complete(ObsResultBean info) {
        // Any exception from handling a response is printed and dropped, including a JSONException
        // from malformed JSON or an unexpected field type. Responses with other action names are
        // ignored.
        try {
            String Action = info.getAction();
            switch (Action) {
                case "UserInfoList":
                    handleUserInfoListResult(info);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * refreshHome is set before the request so that the response to this request posts the home
     * notice.
     */
    private void Refrash() {
        refreshHome = true;
        getUserInfoList();
    }

    /**
     * Bus subscriber; a false payload is ignored and true triggers a full refresh.
     */
    @Subscriber(tag = "getUserInfo")
    private void getUserInfo(boolean flag) {
        if (flag) {
            Refrash();
        }
    }


    //触发事件
    @Event({R.id.ll_hide_click, R.id.tv_name, R.id.iv_name, R.id.money_layout, R.id.rl_tx, R.id.rl_cz, R.id.tv_number, R.id.iv_tv_number, R.id.ll_zj, R.id.rl_setting, R.id.ke_linear, R.id.jy_linear})
    private void userFrOnlick(View view) {
        try {
            Intent mIntent;
            switch (view.getId()) {
                case R.id.ll_hide_click:
                    //隐藏或者显示
                    showHidePriceTxt(!showPrice);
                    break;
                case R.id.tv_name:
                case R.id.iv_name:
                    mIntent = new Intent(getContext(), AccountSettingActivity.class);
                    startActivity(mIntent);
                    break;
                case R.id.tv_number:
                case R.id.iv_tv_number:
                    // Copies only the numeric UID, not the "用户ID：" label shown on screen.
                    if (userInfoListBean != null) {
                        Util.setClipboard(getContext(), userInfoListBean.getUID() + "");
                        ToastUtils.showShort("复制到粘贴板成功");
                    }
                    break;
                case R.id.money_layout:
                    mIntent = new Intent(getContext(), FundManagementActivity.class);
                    startActivity(mIntent);
                    break;
                case R.id.rl_tx:
                    //判断有没有设置支付
                    if (Util.getHavePayPass().equals("0")) {
                        new MyDialogHint<>().create(1, -1, 1018, "您还没有设置支付密码，请先设置支付密码后再进行操作!", "取消", "去设置").setMyDialogHintOnclickListener(listener).show(getFragmentManager(), MyDialogHint.class.getSimpleName());
                    } else {
                        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_51");
                        // If user info has not loaded yet, only the analytics event above is sent
                        // and nothing opens.
                        if (userInfoListBean != null) {
                            String openid = userInfoListBean.getOpenID();
                            if (!TextUtils.isEmpty(userInfoListBean.getOpenID())) {
                                if (!openid.equals("-1")) {
                                    startActivity(new Intent(requireActivity(), WithdrawalsActivity.class));
                                    // Returning here skips the bank-account check below once a
                                    // WeChat route has already opened the withdrawal screen.
                                    return;
                                }
                            } else if (SPHelper.getDefaultBoolean(requireActivity(), Constants.BangWX, false)) {
                                startActivity(new Intent(requireActivity(), WithdrawalsActivity.class));
                                return;
                            }

                            if (!TextUtils.isEmpty(userInfoListBean.getBankID())) {
                                startActivity(new Intent(requireActivity(), WithdrawalsActivity.class));
                            } else {
                                new MyDialogHint<>().create(1, -1, 1013, getString(R.string.hint_withdrawals), "取消", "绑定账号").setMyDialogHintOnclickListener(listener).show(getFragmentManager(), MyDialogHint.class.getSimpleName());
                            }
                        }
                    }

                    break;
                case R.id.rl_cz://充值
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_50");
                    startActivity(new Intent(requireActivity(), RechargeActivity.class));
                    break;

                case R.id.ll_zj:
                    // A stored user id of 0 sends the user to login with the LOGIN_Nodeal flag
                    // instead of opening the footprint history.
                    if (Util.getUserId() == 0) {
                        startActivity(new Intent(requireActivity(), LoginActivity.class).putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_Nodeal));
                        return;
                    }
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_40");
                    startActivity(new Intent(requireActivity(), FootMarkActivity.class));
                    MobclickAgent.onEvent(MyApplication.getInstance(), "Home_FootMark");
                    break;
                case R.id.rl_setting://设置
                    mIntent = new Intent(requireActivity(), UserSettingActivity.class);
                    startActivity(mIntent);
                    break;
                case R.id.ke_linear://在线客服
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_43");
                    mIntent = new Intent(requireActivity(), MyCusService.class);
                    mIntent.putExtra("DisplayType", "1");
                    startActivity(mIntent);
                    break;
                case R.id.jy_linear://建议反馈
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_44");
                    mIntent = new Intent(getContext(), FeedBackActivity.class);
                    startActivity(mIntent);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Field kept across refreshes; setUserInfo reapplies it, so a hidden state survives new data.
     */
    boolean showPrice = true;

    /**
     * Shown state sets available balance = SumBal minus FreezeBal and the frozen balance, both to
     * two decimals, with their companion views visible. Hidden state masks both amounts as "***"
     * and hides those companion views. The icon swaps between the two images to reflect the state.
     */
    private void showHidePriceTxt(boolean flag) {
        if (null == userInfoListBean) {
            return;
        }
        showPrice = flag;
        if (flag) {
            img_hide_price.setImageResource(R.mipmap.new_user_ic5);
            String freeRice = getHaverice(userInfoListBean.getSumBal(), userInfoListBean.getFreezeBal());
            tv_have_price.setText(freeRice);
            tv_have_price_b.setVisibility(View.VISIBLE);
            tv_frozen_price_b.setVisibility(View.VISIBLE);

            String forzenPrices = PriceTextUtil.getInstance().formatPrice(userInfoListBean.getFreezeBal(), 2);
            tv_frozen_price.setText(forzenPrices);
        } else {
            img_hide_price.setImageResource(R.mipmap.new_user_ic6);
            tv_have_price.setText("***");
            tv_frozen_price.setText("***");
            tv_have_price_b.setVisibility(View.GONE);
            tv_frozen_price_b.setVisibility(View.GONE);
        }
    }

    /**
     * Confirm handling by dialog code. 1013 opens withdrawal-account binding and 1018 opens
     * pay-password setup. 1017 opens authentication with channel 2 and a Status derived from the
     * real-name flag: "0" gives "12", "1" gives "11" and anything else gives "10". Cancel does
     * nothing.
     */
    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener() {
        @Override
        public void dialogCancel(int what, Object obj) {
        }

        @Override
        public void dialogconfirm(int what, Object obj) {
            if (what == 1013) {
                startActivity(new Intent(requireActivity(), WithdrawalsAccountActivity.class));
            } else if (what == 1018) {
                startActivity(new Intent(requireActivity(), SetPayPsActivity.class));
            } else if (what == 1017) {
                String status;
                if (Util.getHaveRealName().equals("0")) {
                    status = "12";
                } else if (Util.getHaveRealName().equals("1")) {
                    status = "11";
                } else {
                    status = "10";
                }
                startActivity(new Intent(requireActivity(), AuthenticationActivity.class).putExtra("Status", status).putExtra("channel", 2));
            }
        }
    };


    private void getUserInfoList() {
        // The fragment itself is the result listener, so the response arrives in complete or
        // error. compositeDisposable ties the request to the fragment's disposables.
        NewObservable.getInstance().GetHttp_Dong(this, compositeDisposable, HttpMapUtils.getInstance().UserInfoList(), ObsResultBean.build().setAction(Constants.Action_UserInfoList));
    }

    /**
     * json.isNull is true when "Result" is absent or JSON null, and such a body is parsed as the
     * user-info object itself. A body carrying "Result" is treated as an error code instead.
     */
    private void handleUserInfoListResult(ObsResultBean mObsResultBean) throws JSONException {
        JSONObject json = new JSONObject(mObsResultBean.getResult());
        if (json.isNull("Result")) {
            userInfoListBean = GsonTools.changeGsonToBean(mObsResultBean.getResult(), UserInfoListBean.class);
            // ServiceType -1 sends the user to login with the LOGIN_Be_verdue code; nothing is
            // cached and the views are not updated.
            if (userInfoListBean.getServiceType() == -1) {
                Util.ToLogin(requireActivity(), CommonCode.LOGIN_Be_verdue);
            } else {
                // Caches the raw response string, not the parsed bean, in shared preferences.
                SPHelper.saveUserInfoList(MyApplication.getInstance(), mObsResultBean.getResult());
                if (refreshHome) {
                    refreshHome = false;
                    // Posts the home refresh notice once per refresh, keyed by UserFragment's
                    // simple class name.
                    EventBusNoticeUtil.getInstance().currencyNotice(UserFragment.class.getSimpleName(), "refreshTakeOrderFr", "evenbus_notice_home");
                }
                int gameid = userInfoListBean.getGameID();
                String positionStr = userInfoListBean.getPosition();
                // Game id and position are stored under the fixed keys "jdGame" and "jdPosition"
                // on every successful response.
                SPHelper.putFixedString(requireActivity(), "jdGame", gameid + "");
                SPHelper.putFixedString(requireActivity(), "jdPosition", positionStr);
                setUserInfo(userInfoListBean);
            }
        } else {
            int Result = json.getInt("Result");
            // LOGIN_OUT and LOGIN_Be_verdue each show their own toast, and then both clear
            // preferences and open login. Any other Result value is silently ignored and leaves
            // the current views unchanged.
            if (Result == CommonCode.LOGIN_OUT) {
                ToastUtils.showShort(requireActivity().getString(R.string.hint_login102));
            } else if (Result == CommonCode.LOGIN_Be_verdue) {
                ToastUtils.showShort(requireActivity().getString(R.string.hint_login103));
            }
            if (Result == CommonCode.LOGIN_OUT || Result == CommonCode.LOGIN_Be_verdue) {
                SPHelper.clearSp(MyApplication.getInstance());
                startActivity(new Intent(requireActivity(), LoginActivity.class));
            }
        }
    }

    private void setUserInfo(UserInfoListBean userInfoListBean) {
        try {
            // An empty icon URL or the literal text "undefined" falls back to the app icon; other
            // URLs load with the app icon as placeholder and error image.
            if (TextUtils.isEmpty(userInfoListBean.getIconUrl()) || userInfoListBean.getIconUrl().equals("undefined")) {
                iv_head.setImageResource(R.mipmap.app_icon);
            } else {
                LoadLocalImageUtil.getInstance().setFrUrlImg(this, iv_head, userInfoListBean.getIconUrl(), R.mipmap.app_icon, R.mipmap.app_icon);
            }
            // With no nickname the name becomes "新手" followed by the UID, e.g. UID 1024 gives
            // "新手1024".
            String name = TextUtils.isEmpty(userInfoListBean.getNickName()) ? "新手" + userInfoListBean.getUID() : userInfoListBean.getNickName();
            tv_name.setText(name);
            tv_number.setText("用户ID：" + userInfoListBean.getUID());

            txt_myfollow_num.setText(userInfoListBean.getAcceptCount() + "");
            // PubCount arrives as a string and is parsed before adding the integer TPubCount, e.g.
            // "3" + 2 shows 5. A non-numeric PubCount throws, and the catch below then leaves the
            // footprint count and balances not updated.
            int day_allowance = Integer.parseInt(userInfoListBean.getPubCount()) + userInfoListBean.getTPubCount();
            txt_coverfollow_num.setText(day_allowance + "");

            // The footprint count comes from the local database for the stored user id, not from
            // the server response.
            List<?> footMarkList = DBUtils.getAllFootMarkResultBean(Util.getUserId());
            txt_footprint_num.setText(footMarkList.size() + "");
            showHidePriceTxt(showPrice);
        } catch (Exception e) {
            // Failures here are only logged; views set before the failing step keep their new
            // values.
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * A failed request is ignored, so the views keep the last loaded data.
     */
    @Override
    public void error(ObsResultBean info) {
    }

    /**
     * Each float goes through its string form into BigDecimal so that the subtraction works on the
     * printed decimal values. For example, 100.5 and 20.25 give 80.25, which is then turned back
     * into a float for formatting.
     */
    private String getHaverice(float freePrice, float freezePrice) {
        // 余额减去冻结金额就是剩余金额
        BigDecimal freePrice1 = new BigDecimal(freePrice + "");
        BigDecimal freezePrice1 = new BigDecimal(freezePrice + "");
        BigDecimal data = freePrice1.subtract(freezePrice1);
        float fl = data.floatValue();

        return RetainPrice(fl);
    }

    private String RetainPrice(float data) {
        // "##0.00" always gives two decimals and at least one integer digit, e.g. 0.5 becomes
        // "0.50" and 80.25 stays "80.25". DecimalFormat's default HALF_EVEN rounding applies to
        // any further digits.
        DecimalFormat df = new DecimalFormat("##0.00");
        return df.format(data);
    }

}

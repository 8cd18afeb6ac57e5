/*
 * Displays the user's promotion rewards: withdrawable cash, monthly totals, invite counts, rules,
 * and a today/yesterday breakdown of income. The first figures come from the bean passed in the
 * Intent. A "getShareIndex" event-bus message triggers getData, which refetches the index and
 * replaces bounsBean. The first time the window gains focus, getShareAD loads a banner sized to
 * the screen width. sendsms, the code dialog and Withdraw form a chain: the SMS request opens an
 * OrderDetailDialog, dialogListener passes the submitted code to Withdraw, and Withdraw dismisses
 * that dialog on success.
 */
package com.ixdador.platform.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.share.entity.ShareBounsBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.OrderDetailDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 推广分享--我的奖励
 */
@ContentView(R.layout.activity_share_bonus)
public class ShareBonusActivity extends BaseActivity {

    @ViewInject(R.id.tv_right)
    TextView tv_right;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_level)
    TextView tv_level;
    @ViewInject(R.id.tv_lower_level)
    TextView tv_lower_level;
    @ViewInject(R.id.tv_tnums)
    TextView tv_tnums;
    @ViewInject(R.id.tv_ynums)
    TextView tv_ynums;
    @ViewInject(R.id.tv_rule)
    TextView tv_rule;

    @ViewInject(R.id.tv_counts_price)
    TextView tv_counts_price;//下级总奖励
    @ViewInject(R.id.tv_group_price)
    TextView tv_group_price;//协作奖
    @ViewInject(R.id.tv_income_price)
    TextView tv_income_price;//总收益
    @ViewInject(R.id.tv_lastbouns2)
    TextView tv_lastbouns2;//上月总量
    @ViewInject(R.id.tv_monthbouns)
    TextView tv_monthbouns;//本月总量
    @ViewInject(R.id.tv_today)
    TextView tv_today;
    @ViewInject(R.id.tv_yesterday)
    TextView tv_yesterday;
    @ViewInject(R.id.top_right_button)
    TextView top_right_button;//提现
    @ViewInject(R.id.tv_withdraw)
    TextView tv_withdraw;//可提现金额
    @ViewInject(R.id.tv_super_rp)
    TextView tv_super_rp;//超级红包
    @ViewInject(R.id.tv_income)
    TextView tv_income;
    @ViewInject(R.id.iv_hp_order)
    ImageView iv_hp_order;

    /**
     * Makes the banner request one-shot, so regaining focus after a dialog or another activity
     * does not fetch it again.
     */
    private boolean loadView = true;
    /**
     * Current reward data. initView sets it from the Intent and getData replaces it on refresh.
     * The today/yesterday toggles and the SMS dialog text read it.
     */
    private ShareBounsBean.ResultBean bounsBean;
    /**
     * Created by sendsms and dismissed by Withdraw after a successful withdrawal, so Withdraw
     * relies on sendsms having run first.
     */
    private OrderDetailDialog dialog;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the event bus stops delivering
        // getShareIndex to a destroyed activity.
        org.simple.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registration happens before any refresh can be posted; a "getShareIndex" event posted
        // earlier would not reach this activity.
        org.simple.eventbus.EventBus.getDefault().register(this);
        tv_title.setText("我的推广");
        tv_right.setTextColor(ContextCompat.getColor(this, R.color.text_color_lord));
        tv_right.setText("排行榜");
        // The ranking-list entry is labelled and coloured but kept hidden; its click case still
        // exists in the handler.
        tv_right.setVisibility(View.GONE);

        // setDatas reads the bean at once, so this activity expects to be launched with a
        // "bounsBean" extra, as SemActivity does.
        bounsBean = (ShareBounsBean.ResultBean) getIntent().getSerializableExtra("bounsBean");
        setDatas(bounsBean);
        tv_super_rp.setVisibility(View.GONE);

        // The withdraw button only shows an activity-ended message; OnMultiClickListener is given
        // 1000 as its argument.
        top_right_button.setOnClickListener(new OnMultiClickListener(1000) {
            @Override
            public void onMultiClick(View v) {
                ToastUtils.showShort("非常抱歉，本次活动已结束。");
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Fetches the banner only on the first focus gain, while loadView is still true.
        if (loadView && hasFocus) {
            loadView = false;
            getShareAD();
        }
    }

    /**
     * Fills every reward view from bean, then selects the today tab. The button reads "去赚钱" only
     * when the cash string is exactly "0.00" or "0", so a value such as "0.0" still shows "提现".
     */
    private void setDatas(ShareBounsBean.ResultBean bean) {
        tv_withdraw.setText(bean.getWithdrawCash());
        if (bean.getWithdrawCash().equals("0.00") || bean.getWithdrawCash().equals("0")) {
            top_right_button.setText("去赚钱");
        } else {
            top_right_button.setText("提现");
        }
        tv_lastbouns2.setText(bean.getLastMonthProfit());
        tv_monthbouns.setText(bean.getMonthProfit());

        // Every count goes through the s_people format string.
        tv_tnums.setText(getString(R.string.s_people, bean.getTodayNum()));
        tv_ynums.setText(getString(R.string.s_people, bean.getYesterdayNum()));
        tv_level.setText(getString(R.string.s_people, bean.getNext1()));
        tv_lower_level.setText(getString(R.string.s_people, bean.getNext2()));
        tv_rule.setText(bean.getRule());

        ChangeDaysNums(bean, 1);
    }

    /**
     * type 1 shows today's total, subordinate and group profit and highlights tv_today in blue.
     * Any other value, such as 2 from the yesterday tab, shows yesterday's figures and highlights
     * tv_yesterday. The colours switch even when bean is null.
     */
    private void ChangeDaysNums(ShareBounsBean.ResultBean bean, int type) {
        if (bean != null) {
            tv_income_price.setText(type == 1 ? bean.getTodayTotalProfit() : bean.getYesterdayTotalProfit());
            tv_counts_price.setText(type == 1 ? bean.getTodayNextProfit() : bean.getYesterdayNextProfit());
            tv_group_price.setText(type == 1 ? bean.getTodayGroupProfit() : bean.getYesterdayGroupProfit());
        }
        tv_today.setTextColor(type == 1 ? ContextCompat.getColor(this, R.color.text_color_blue) : ContextCompat.getColor(this, R.color.text_color_content));
        tv_yesterday.setTextColor(type == 1 ? ContextCompat.getColor(this, R.color.text_color_content) : ContextCompat.getColor(this, R.color.text_color_blue));
    }

    /**
     * One xUtils-injected click handler serves all the listed views, dispatched by id. Most
     * navigation cases log an analytics event before starting the next screen.
     */
    @Event(value = {R.id.ll_left, R.id.tv_today, R.id.tv_yesterday, R.id.tv_super_rp, R.id.rl_detailed, R.id.tv_right, R.id.tv_share, R.id.iv_hp_order},
            type = View.OnClickListener.class)
    private void ShareBonusOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.rl_detailed://提现明细
                MobclickAgent.onEvent(MyApplication.getInstance(), "share_detailed");
                startActivity(new Intent(this, IncomeListActivity.class));
                break;
            case R.id.tv_today:
                ChangeDaysNums(bounsBean, 1);
                break;
            case R.id.tv_yesterday:
                ChangeDaysNums(bounsBean, 2);
                break;
            case R.id.tv_right:
                MobclickAgent.onEvent(MyApplication.getInstance(), "share_ranklist");
                startActivity(new Intent(this, RankingListActivity.class));
                break;
            case R.id.tv_super_rp:
                startActivity(new Intent(this, SuperRpActivity.class));
                break;
            case R.id.tv_share:
                MobclickAgent.onEvent(MyApplication.getInstance(), "share_extension");
                startActivity(new Intent(this, CreatShareActivity.class));
                break;
            case R.id.iv_hp_order://广告
                MobclickAgent.onEvent(MyApplication.getInstance(), "share_entrance_hp");
                startActivity(new Intent(this, HPriceOrderActivity.class));
                break;
        }
    }

    /**
     * Any String posted with the tag "getShareIndex" reloads the reward data; the payload itself
     * is ignored.
     */
    @Subscriber(tag = "getShareIndex")
    private void getShareIndex(String str) {
        getData();
    }

    private void getData() {

        // onSuccess only stores the body. Parsing waits for onFinished, which xUtils calls after
        // either success or error, so hasError tells the two apart.
        Callback.CommonCallback<String> commonCallback = new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String ss) {
                if (ss != null) {
                    result = ss;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Dismisses the loading dialog on every outcome; onError has already dismissed it
                // on failure.
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        // A response without ReturnCode is silently ignored. ReturnCode 1 means
                        // success, and any other code shows the server's Message as a toast.
                        if (!obj.isNull("ReturnCode")) {
                            if (obj.getInt("ReturnCode") == 1) {
                                ShareBounsBean shareBounsBean = GsonTools.changeGsonToBean(obj.toString(), ShareBounsBean.class);
                                // An empty Result list leaves bounsBean and the views unchanged;
                                // only the first element is ever used.
                                if (shareBounsBean.getResult().size() != 0) {
                                    bounsBean = shareBounsBean.getResult().get(0);
                                    setDatas(bounsBean);
                                }
                            } else {
                                ToastUtils.showShort(obj.getString("Message"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        Http.getIndex(commonCallback);
    }

    private void Withdraw(String smscode) {
        Callback.CommonCallback<String> commonCallback = new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String ss) {
                if (ss != null) {
                    result = ss;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        if (!obj.isNull("ReturnCode")) {
                            if (obj.getInt("ReturnCode") == 1) {
                                // On success the views are reset to zero cash without a refetch,
                                // while bounsBean still holds the old withdrawCash.
                                tv_withdraw.setText("0");
                                top_right_button.setText("去赚钱");
                                ToastUtils.showShort("提现成功");
                                dialog.dismissAllowingStateLoss();
                            } else {
                                ToastUtils.showShort(obj.getString("Message"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        Http.Withdraw(smscode, commonCallback);
    }

    private void sendsms(String phone) {
        // Requests a verification code for phone with the current SmsStyle. bindUntilEvent ends
        // the subscription on DESTROY, the call runs on the io scheduler, and results arrive on
        // the main thread.
        Observable.getInstance().SendEms(ShareBonusActivity.this, true, phone, 10, SmsStyle, "0")
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String value) {
                        // A value of "-1" opens no dialog.
                        if (!value.equals("-1")) {
                            // Masks the bound number: an 11-character number keeps its first 3 and
                            // last 4 characters around "****". substring needs at least 7
                            // characters here.
                            String phone = Util.getBindMobile().substring(0, 3) + "****" + Util.getBindMobile().substring(7, Util.getBindMobile().length());
                            // The message quotes the cash amount from bounsBean. SmsStyle 10 picks
                            // the text-message wording, and any other value picks the voice-code
                            // wording.
                            dialog = new OrderDetailDialog().build((SmsStyle == 10 ? "验证码已发送至绑定手机" : "语音验证码发送成功至") + phone + "，请输入验证码进行提现推广奖金" + bounsBean.getWithdrawCash() + "元将提现到爬坑余额", 6);
                            dialog.setOnclickListener(dialogListener).show(getSupportFragmentManager(), "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }

    /**
     * Takes the code typed into the dialog, shows the loading dialog, and submits the code to
     * Withdraw, whose callbacks dismiss the loading dialog again.
     */
    private OrderDetailDialog.OnclickListener dialogListener = new OrderDetailDialog.OnclickListener() {
        @Override
        public void Onclick(String content) {
            Util.showDialog(getSupportFragmentManager());
            Withdraw(content);
        }
    };
    /**
     * Passed to SendEms and used to pick the dialog wording; nothing in this class reassigns it.
     */
    private int SmsStyle = 10;

    /**
     * Loads the banner for iv_hp_order. Unlike the other requests it shows no loading dialog, and
     * any failure leaves the image view with its layout size.
     */
    public void getShareAD() {
        Callback.CommonCallback<String> commonCallback = new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String ss) {
                if (ss != null) {
                    result = ss;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        if (!obj.isNull("ReturnCode")) {
                            // ReturnCode is compared as a string, so a JSON number 1 and a string
                            // "1" both pass.
                            if (obj.getString("ReturnCode").equals("1")) {
                                if (obj.getJSONArray("Result").length() > 0) {
                                    JSONObject obj2 = (JSONObject) obj.getJSONArray("Result").get(0);
                                    DisplayMetrics dm = getResources().getDisplayMetrics();
                                    int width = dm.widthPixels;
                                    // Gives the banner a 4:1 shape across the full screen width; a
                                    // 1080-pixel-wide screen gives 1080 by 270 pixels.
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width / 4);
                                    iv_hp_order.setLayoutParams(layoutParams);
                                    // Only the Src of the first Result entry is displayed.
                                    ImageLoader.getInstance().displayImage(obj2.getString("Src"), iv_hp_order);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        Http.getShareAD1(commonCallback);
    }
}

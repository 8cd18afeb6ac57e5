/*
 * Runs the withdrawal screen. It loads the user's account info from the server, or falls back to
 * the cached copy on error. From that it computes the available balance as total minus frozen, and
 * shows either a WeChat payout row or a bank-card row, chosen by a stored flag and the account's
 * openID. The amount field's watcher enables confirm only for a non-empty amount no larger than
 * that balance. Confirm checks the real-name state before passing the amount to
 * PresentationNoteAc, while the shared dialog listener submits UserWithdrawApply and handles its
 * wrong-password reply. EventBus tags "modify" and "finsh" refresh or close the page between
 * registration in initView and unregistration in onDestroy.
 */
package com.ixdador.platform.activity.user;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.order.OrderProblemActivity;
import com.ixdador.platform.activity.share.AuthenticationActivity;
import com.ixdador.platform.activity.user.funmanagement.WithdrawalsAccountActivity;
import com.ixdador.platform.activity.user.funmanagement.WithdrawalsDetailsActivity2;
import com.ixdador.platform.activity.user.security.ForgetPayPsActivity;
import com.ixdador.platform.entity.KeyBean;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.UAParms;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.ixdador.platform.wight.MyTextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 提现
 */
@ContentView(R.layout.activity_withdrawals)
public class WithdrawalsActivity extends BaseActivity implements TextWatcher {

    @ViewInject(R.id.tv_right)
    TextView tv_right;
    @ViewInject(R.id.tv_confirm)
    TextView tv_confirm;
    @ViewInject(R.id.et_withdrawals)
    EditText et_withdrawals;
    @ViewInject(R.id.tv_available_capital)
    TextView tv_available_capital;
    @ViewInject(R.id.tv_bank_number)
    TextView tv_bank_number;
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.iv_bank_head)
    ImageView iv_bank_head;
    @ViewInject(R.id.tv_bank_name)
    TextView tv_bank_name;
    @ViewInject(R.id.rl_bank)
    RelativeLayout rl_bank;//银行卡
    @ViewInject(R.id.rl_wx)
    RelativeLayout rl_wx;//微信
    @ViewInject(R.id.tv_wx_hint)
    MyTextView tv_wx_hint;

    /**
     * Cached user info read through SPHelper in setPageDatas; it stays null until setPageDatas
     * first runs, and the confirm branch reads its openID only when checkWXtx is true, which is
     * only set after this field is loaded.
     */
    private UserInfoListBean userlist;
    /**
     * Total balance minus frozen balance, rounded to two decimals; onTextChanged compares each
     * typed amount against it.
     */
    private float availablePrice;
    /**
     * Stored flag; when true, setPageDatas may show the WeChat row instead of the bank row,
     * depending on openID.
     */
    private boolean BangWX;
    private int errorNum;

    /**
     * Shared by every dialog on this screen and branching on the id each dialog was created with:
     * 2 submits the typed amount with the entered password, 1017 opens authentication with a
     * status mapped from Util.getHaveRealName ("0" to "12", "1" to "11", anything else to "10")
     * plus channel 2, and 2001 opens the forgotten-password screen.
     */
    private MyDialogHint.MyDialogHintOnclickListener rechargeOnclickListener = new MyDialogHint.MyDialogHintOnclickListener<String>() {

        @Override
        public void dialogconfirm(int TId, String t) {
            String Status = "";
            if (TId == 2) {
                UserWithdrawApply(et_withdrawals.getText().toString().trim(), t);

            } else if (TId == 1017) {
                if (Util.getHaveRealName().equals("0")) {
                    Status = "12";
                } else if (Util.getHaveRealName().equals("1")) {
                    Status = "11";
                } else {
                    Status = "10";
                }
                startActivity(new Intent(WithdrawalsActivity.this, AuthenticationActivity.class).putExtra("Status", Status)
                        .putExtra("channel", 2));
            } else if (TId == 2001) {
                startActivity(new Intent(WithdrawalsActivity.this, ForgetPayPsActivity.class));
            }
        }

        @Override
        public void dialogCancel(int TId, String t) {
            // Cancel on the 2001 wrong-password dialog reopens the password entry dialog created
            // with id 2, so its confirm loops back into UserWithdrawApply with the same amount.
            if (TId == 2001) {
                //错误次数重输
                new MyDialogHint<>().create(2, 2, "请输入支付密码", "请输入支付密码", "支付密码不能为空",
                        129,true)
                        .setMyDialogHintOnclickListener(rechargeOnclickListener).show(getSupportFragmentManager(),
                        MyDialogHint.class.getName());
            }
        }
    };

    //微信打款  如何绑定
    private MyTextView.OnClick txtOnlick = new MyTextView.OnClick() {
        // Invoked when the "如何绑定" keyword inside tv_wx_hint is tapped; opens the binding help page
        // in BaseWebActivity.
        @Override
        public void OnClick(int size, KeyBean bean) {
            startActivity(new Intent(WithdrawalsActivity.this, BaseWebActivity.class).putExtra("bean",
                    new WebBean("微信绑定", "https://m.platform.example/WithdrawalWX.html")));
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Pairs with the unregister in onDestroy; lets the "modify" and "finsh" subscribers below
        // receive posts while the screen exists.
        EventBus.getDefault().register(this);
        title.setText(R.string.withdrawals_title);
        tv_confirm.setText(R.string.withdrawals_title);
        tv_right.setText("提现明细");
        tv_right.setTextColor(ContextCompat.getColor(this, R.color.color_3E95FA));
        tv_right.setVisibility(View.VISIBLE);
        // Confirm starts disabled; only onTextChanged enables it, once a valid amount is typed.
        tv_confirm.setEnabled(false);
        et_withdrawals.addTextChangedListener(this);

        //网络获取
        getUserInfoList();
        UserAction(UAParms.Menu_TX_CZ, UAParms.Action_TX_CZ2);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every return to the screen, so balance and payout account reflect changes
        // made in the account screens opened from here.
        getUserInfoList();
    }

    @Override
    protected void setListener() {
    }

    //判断是否安装了指定包名的应用
    public boolean isApplicationAvilible(Context context, String appPackageName) {
        // Scans every installed package and returns true at the first exact package-name match; a
        // null package list yields false.
        PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals(appPackageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * xUtils binds this single click handler to all listed ids; it dispatches on the clicked
     * view's id.
     */
    @Event(value = {R.id.ll_left, R.id.ll_right, R.id.rl_bank, R.id.rl_wx, R.id.tv_toqq, R.id.tv_link, R.id.tv_hint,
            R.id.tv_confirm}, type = View.OnClickListener.class)
    private void WithdrawalsOnclick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.ll_right://提现明细
                startActivity(new Intent(this, WithdrawalsDetailsActivity2.class));
                break;
            case R.id.rl_bank://银行卡
                startActivity(new Intent(this, WithdrawalsAccountActivity.class));
                break;
            case R.id.rl_wx://微信
                // Opens the same account screen as the bank row, distinguished only by the extra
                // type 1.
                startActivity(new Intent(this, WithdrawalsAccountActivity.class).putExtra("type", 1));
                break;
            case R.id.tv_confirm:
                // Same status mapping as in rechargeOnclickListener: "0" gives "12", "1" gives
                // "11", any other value gives "10".
                String Status = "";
                if (Util.getHaveRealName().equals("0")) {
                    Status = "12";
                } else if (Util.getHaveRealName().equals("1")) {
                    Status = "11";
                } else {
                    Status = "10";
                }
                String finalStatus = Status;
                // Status "12" shows dialog 1017, whose confirm leads to authentication. Status
                // "10" shows dialog 1018, which has no branch in the listener and so only informs.
                // Only "11" reaches the next screen.
                if (finalStatus.equals("12")) {
                    new MyDialogHint<>().create(1, -1, 1017,
                            "您还没有实名认证哦，请实名认证后再参与提现！", "取消", "实名认证")
                            .setMyDialogHintOnclickListener(rechargeOnclickListener).show(getSupportFragmentManager(),
                            MyDialogHint.class.getSimpleName());
                    return;
                }
                if (finalStatus.equals("10")) {
                    new MyDialogHint<>().create(1, 1018,
                            "实名认证审核中，实名认证成功后才能申请提现，请您耐心等待！", "知道了").setMyDialogHintOnclickListener(rechargeOnclickListener).
                            show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                    return;
                }
                // Passes the trimmed amount on; openid carries the account's openID only when
                // setPageDatas chose the WeChat path, otherwise an empty string.
                startActivity(new Intent(this, PresentationNoteAc.class).putExtra("price", et_withdrawals.getText().toString().trim())
                        .putExtra("openid", checkWXtx ? userlist.getOpenID() : ""));
                break;
            case R.id.tv_hint://支付宝如何领取红包
                startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean", new WebBean("支付宝红包领取", "https://render.alipay.com/p/opx/normal-k89zo22y/a.html?sceneCode=KF_DYW04_CPA&partnerId=***&benefit=cpa_new_210922&shareUserId=YOUR_SHARE_USER_ID")));

                break;
            case R.id.tv_link://提现手续费
                startActivity(new Intent(this, OrderProblemActivity.class).putExtra("problemID", 60)
                        .putExtra("title", "提现手续说明"));
                break;
            case R.id.tv_toqq://打开QQ
                try {
                    // ACTION_VIEW on a custom-scheme URI; if no installed app handles it,
                    // startActivity throws and the catch shows the install prompt instead.
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=800000001&version=1";
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.showShort("请安装QQ客户端");
                }
                break;
        }
    }

    /**
     * 页面数据处理
     */
    private void setPageDatas() {
        // Rebuilds the page from the cached user info, so it works both after a fresh download and
        // after a failed request.
        BangWX = SPHelper.getDefaultBoolean(this, Constants.BangWX, false);
        userlist = SPHelper.getUserInfoList(this);
        // Example: sumBal 100.5 and freezeBal 20.25 give 80.25.
        availablePrice = getHaverice(userlist.getSumBal(), userlist.getFreezeBal());

        // Zero is shown as "0.00"; other values use the float's own text, so 80.5 shows as "80.5".
        tv_available_capital.setText(getResources().getString(R.string.s_available_price,
                availablePrice == 0 ? "0.00" : availablePrice + ""));

        String[] stringArray = getResources().getStringArray(R.array.bank_names);
        String openID = userlist.getOpenID();
        LogUtil.e("BangWX:" + BangWX);

        // Three outcomes: WeChat not yet bound, WeChat bound, or bank card. An openID of "-1" and
        // a false flag both end on the bank path.
        if (BangWX) {
            // Empty openID shows the WeChat row with a clickable binding hint and sets checkWXtx;
            // the return skips all bank fields.
            if (TextUtils.isEmpty(openID)) {// 没绑定
                rl_wx.setVisibility(View.VISIBLE);
                rl_bank.setVisibility(View.GONE);
                // Cleared first so repeated refreshes do not pile up keyword entries for the hint
                // text.
                list.clear();
                list.add(new KeyBean("如何绑定", "", "如何绑定"));
                tv_wx_hint.setText("未绑定微信，无法提现 如何绑定");
                tv_wx_hint.insertData("未绑定微信，无法提现 如何绑定", "", list, txtOnlick);
                checkWXtx = true;
                return;
            } else if (!openID.equals("-1")) {// 已绑定微信
                rl_wx.setVisibility(View.VISIBLE);
                rl_bank.setVisibility(View.GONE);
                tv_wx_hint.setText("已成功绑定微信");
                // Bound WeChat also returns early, leaving bank name, icon and number as they
                // were.
                checkWXtx = true;
                return;
            } else {
                rl_wx.setVisibility(View.GONE);
                rl_bank.setVisibility(View.VISIBLE);
            }
        } else {
            rl_wx.setVisibility(View.GONE);
            rl_bank.setVisibility(View.VISIBLE);
        }
        // Reached only on the bank path, so confirm will send an empty openid.
        checkWXtx = false;

        // Maps bankID to a name in R.array.bank_names and an icon. 10 takes the third-from-last
        // name, 11 the second-from-last, 12 to 21 take index bankID minus 11, and 23 takes the
        // last.
        if (!TextUtils.isEmpty(userlist.getBankID())) {
            int bankID = Integer.parseInt(userlist.getBankID());
            if (10 == bankID) {
                tv_bank_name.setText(stringArray[stringArray.length - 3]);
                iv_bank_head.setImageResource(R.mipmap.icon_bank_zfb);
            } else if (11 == bankID) {
                tv_bank_name.setText(stringArray[stringArray.length - 2]);
                iv_bank_head.setImageResource(R.mipmap.icon_bank_cft);
            } else if (bankID <= 21) {
                // Example: bankID 14 picks name index 3 and icon case 2; the icon switch is offset
                // by one more than the name index.
                tv_bank_name.setText(stringArray[bankID - 11]);
                switch (bankID - 12) {
                    case 0:// 工商银行
                        iv_bank_head.setImageResource(R.mipmap.icon_bank_gsyh);
                        break;
                    case 1:// 农业银行
                        iv_bank_head.setImageResource(R.mipmap.icon_bank_nyyh);
                        break;
                    case 2:// 建设银行
                        iv_bank_head.setImageResource(R.mipmap.icon_bank_jsyh);
                        break;
                    case 3:// 交通银行
                        iv_bank_head.setImageResource(R.mipmap.icon_bank_jtyh);
                        break;
                    case 4:// 邮政银行
                        iv_bank_head.setImageResource(R.mipmap.icon_yzyh);
                        break;
                    case 5:// 中国银行
                        iv_bank_head.setImageResource(R.mipmap.icon_bank_zgyh);
                        break;
                    case 6:// 光大银行
                        iv_bank_head.setImageResource(R.mipmap.icon_bank_gdyh);
                        break;
                    case 7:// 招商银行
                        iv_bank_head.setImageResource(R.mipmap.icon_bank_zsyh);
                        break;
                    case 8:// 兴业银行
                        iv_bank_head.setImageResource(R.mipmap.icon_bank_xyyh);
                        break;
                    case 9:// 浦发银行
                        iv_bank_head.setImageResource(R.mipmap.icon_bank_pfyh);
                        break;
                }

            } else if (23 == bankID) {
                tv_bank_name.setText(stringArray[stringArray.length - 1]);
                iv_bank_head.setImageResource(R.mipmap.icon_bank_zxyh);
            } else {
                // Any other bankID only logs, so the name and icon keep whatever they showed
                // before.
                LogUtil.e("未匹配到符合银行");
            }
        }
        // Account number and holder name joined by a tab; written only on the bank path.
        tv_bank_number.setText(userlist.getBankAcc() + "\t" + userlist.getBankUser());
    }

    private float getHaverice(float sumBal, float freezeBal) {
        // Both floats go through their decimal text into BigDecimal, so the subtraction itself
        // adds no binary rounding, e.g. "100.5" minus "20.25" is exactly 80.25 before conversion
        // back.
        BigDecimal BigSumBal = new BigDecimal("" + sumBal);
        BigDecimal BFreezeBal = new BigDecimal("" + freezeBal);
        return RetainPrice(BigSumBal.subtract(BFreezeBal).floatValue());
    }

    private float RetainPrice(float sumprice) {
        // Rounds half up to two decimals: 12.3456 becomes 1234.56, rounds to 1235, then 12.35. The
        // cast to float happens before dividing by 100, so the fraction is kept.
        return (float) Math.round(sumprice * 100) / 100;
    }

    /**
     * 需要时刷新用户信息
     */
    @Subscriber(tag = "modify")
    private void modify(boolean InModify) {
        // Refreshes only when the posted value is true; a false post does nothing.
        if (InModify) {
            getUserInfoList();
        }
    }

    /**
     * 关闭页面
     */
    @Subscriber(tag = "finsh")
    private void finsh(String finsh) {
        // Any "finsh" post closes this screen, whatever string it carries.
        finish();
    }

    /**
     * 获取用户信息
     */
    public void getUserInfoList() {
        //网络获取
        Http.GetUserInfoList(new Callback.CommonCallback<String>() {
            // The body is stored here in onSuccess and parsed later in onFinished, which xUtils
            // calls after either onSuccess or onError.
            public String result;
            public boolean hasError;

            {
                hasError = false;
            }

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure, renders whatever user info is already cached in preferences.
                hasError = true;
                setPageDatas();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // onFinished also runs after onError, so this flag keeps it from parsing a body
                // that was never received.
                if (!hasError) {
                    if (result != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // A present "Result" key marks a status reply: the logged-out and
                            // expired codes go to login, and other codes are ignored. Without that
                            // key the body is user info, which is cached and then rendered from
                            // the cache.
                            if (!jsonObject.isNull("Result")) {
                                if (jsonObject.getInt("Result") == CommonCode.LOGIN_OUT
                                        || jsonObject.getInt("Result") == CommonCode.LOGIN_Be_verdue) {//未登录
                                    Util.ToLogin(WithdrawalsActivity.this, jsonObject.getInt("Result"));
                                    return;
                                }
                            } else {
                                SPHelper.saveUserInfoList(WithdrawalsActivity.this, result);
                                setPageDatas();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * 申请提现
     */
    private void UserWithdrawApply(String SUM, String PayPassWord) {
        // The loading dialog opened here is dismissed in both onError and onFinished, covering
        // success and failure.
        Util.showDialog(getSupportFragmentManager());
        Http.UserWithdrawApply(SUM, PayPassWord, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError;

            {
                hasError = false;
            }

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + "\t" + this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Util.dismissLoading();
                hasError = true;
                ToastUtils.showShort("网络异常，请稍后查看提现结果");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError) {
                    if (result != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (!jsonObject.isNull("Result")) {
                                // Result 1 means success: posts true under "getUserInfo" so
                                // subscribers refresh, records the action, then leaves the screen.
                                if (jsonObject.getInt("Result") == 1) {
                                    ToastUtils.showShort("申请提现成功");
                                    EventBus.getDefault().post(true, "getUserInfo");
                                    UserAction(UAParms.Menu_TX_CZ, UAParms.Action_TX_CZ4);
                                    onBackPressed();
                                } else {
                                    // Result -5 opens the 2001 wrong-password dialog handled by
                                    // rechargeOnclickListener; the server's Err text is toasted
                                    // for every non-1 Result, including -5.
                                    if (jsonObject.getInt("Result") == -5) {
                                        new MyDialogHint<>().create(6, 2001, "支付密码不正确",
                                                "重新输入", "忘记密码").setMyDialogHintOnclickListener(rechargeOnclickListener).
                                                show(getSupportFragmentManager(), MyDialogHint.class.getName());
                                    }
                                    ToastUtils.showShort(jsonObject.getString("Err"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Non-empty input is parsed as an integer and compared with availablePrice. With 80.25
        // available, "81" shows the red warning and disables confirm, while "80" restores the
        // balance text and enables it. Empty input always disables confirm.
        if (et_withdrawals.getText().length() > 0) {
            if (Integer.parseInt(et_withdrawals.getText().toString()) > availablePrice) {
                tv_available_capital.setText("输入金额超过可用资金");
                tv_available_capital.setTextColor(ContextCompat.getColor(this, R.color.red));
                tv_confirm.setEnabled(false);
                tv_confirm.setBackgroundResource(R.drawable.bg_login_bgstate2_0);
            } else {
                tv_available_capital.setText(getResources().getString(R.string.s_available_price,
                        availablePrice == 0 ? "0.00" : availablePrice + ""));
                tv_available_capital.setTextColor(ContextCompat.getColor(this, R.color.color_999));
                tv_confirm.setEnabled(true);
                tv_confirm.setBackgroundResource(R.drawable.bg_login_bgstate2_1);
            }
        } else {
            tv_available_capital.setText(getResources().getString(R.string.s_available_price,
                    availablePrice == 0 ? "0.00" : availablePrice + ""));
            tv_available_capital.setTextColor(ContextCompat.getColor(this, R.color.color_999));
            tv_confirm.setEnabled(false);
            tv_confirm.setBackgroundResource(R.drawable.bg_login_bgstate2_0);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    /**
     * Keyword entries for tv_wx_hint's clickable text; setPageDatas clears and refills it.
     */
    ArrayList<KeyBean> list = new ArrayList<>();
    /**
     * Set by setPageDatas when the WeChat row is shown; decides whether confirm passes the openID.
     */
    boolean checkWXtx = false;
    int dialogType = 0;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops EventBus delivery to this finished screen, matching the register in initView.
        EventBus.getDefault().unregister(this);
    }

}

/*
 * Confirms a withdrawal of the amount passed in and submits it after the user enters a payment
 * password. The price and an optional openid come from the launching intent. Tapping submit opens
 * the password dialog, whose confirm callback calls WX_UserWithdrawApply when openid is present
 * and UserWithdrawApply otherwise. Both requests share the same response handling. On success the
 * action is logged, a user info refresh is requested and the screen leaves. A wrong password opens
 * a retry dialog, and other failures show the server's message.
 */
package com.ixdador.platform.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.user.security.ForgetPayPsActivity;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.actiivty_presentation_note)
public class PresentationNoteAc extends BaseActivity {
    @ViewInject(R.id.tv1)
    TextView tv1;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv2)
    TextView tv2;
    @ViewInject(R.id.tv4)
    TextView tv4;
    /**
     * Both fields come from intent extras in initView. openid decides which withdrawal request is
     * sent.
     */
    private String price = "";
    private String openid = "";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, matching the activity's lifetime.
        EventBus.getDefault().register(this);
        tv_title.setText("提现申请");
        price = getIntent().getStringExtra("price");
        tv1.setText("您正在提交一笔金额为“" + price + "元”的提现申请，在确定提交之前请知晓以下事项：");
        openid = getIntent().getStringExtra("openid");
        Util.setTextColor(tv4,"在线客服","#5190FF");
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    @Event({R.id.ll_left, R.id.tv3,R.id.tv4})
    private void MyOnlick(View view) {
        if (view.getId() == R.id.tv3) {// 申请提现
            // Each tap creates a new dialog instance tagged with MyDialogHint's class name. Its
            // buttons report back through rechargeOnclickListener.
            new MyDialogHint<>().create(2, 2, "请输入支付密码", "请输入支付密码", "支付密码不能为空", 129, true)
                    .setMyDialogHintOnclickListener(rechargeOnclickListener)
                    .show(getSupportFragmentManager(), MyDialogHint.class.getName());
        } else if (view.getId() == R.id.ll_left) {// 返回
            onBackPressed();
        }else if (view.getId() == R.id.tv4){
            // Opens customer service with the app version and this page's name in the opening
            // text.
            Util.toKeFu(this,"当前版本："+ Util.getVersionName(this)+"安卓原生爬坑 来源页：提现申请",-1L,-1L,CommonCode.faqGroupId,true);
        }
    }

    // 支付密码弹窗回调
    private MyDialogHint.MyDialogHintOnclickListener rechargeOnclickListener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        // Type 2 is the value the password-entry dialogs are created with, and 2001 is the value
        // of the wrong-password dialog. The entered password arrives as object and is sent with
        // the price from the intent.
        @Override
        public void dialogconfirm(int type, String object) {
            if (type == 2) {
                // An empty or null openid goes to UserWithdrawApply; any other value goes to
                // WX_UserWithdrawApply.
                if (TextUtils.isEmpty(openid)) {
                    UserWithdrawApply(price, object);
                } else {
                    WX_UserWithdrawApply(price, object);
                }

            } else if (type == 2001) {
                startActivity(new Intent(PresentationNoteAc.this, ForgetPayPsActivity.class));
            }
        }

        @Override
        public void dialogCancel(int type, String object) {
            // Cancelling the wrong-password dialog reopens password entry. This closes the retry
            // loop: entry, failure with -5, then either a retry or the forgot-password screen.
            if (type == 2001) {
                new MyDialogHint<>().create(2, 2, "请输入支付密码", "请输入支付密码", "支付密码不能为空", 129, true)
                        .setMyDialogHintOnclickListener(rechargeOnclickListener)
                        .show(getSupportFragmentManager(), MyDialogHint.class.getName());
            }
        }
    };


    /**
     * 提现申请
     *
     * @param price 金额
     * @param pwd   支付密码
     */
    private void UserWithdrawApply(String price, String pwd) {
        // The loading dialog opened here is closed in onError and again in onFinished, so every
        // path ends with it dismissed.
        Util.showDialog(getSupportFragmentManager());
        Http.UserWithdrawApply(price, pwd, new Callback.CommonCallback<String>() {
            // Holds the body from onSuccess until onFinished parses it.
            String result;
            // Set by onError so that onFinished, which also runs after a failure, skips parsing
            // and shows no second message.
            boolean hasError = false;

            @Override
            public void onSuccess(String arg0) {
                if (arg0 != null) {
                    result = arg0;
                    // Logs the raw body at error level under TAG.
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                Util.dismissLoading();
                hasError = true;
                ToastUtils.showShort("网络异常，请稍后查看提现结果");
            }

            @Override
            public void onCancelled(CancelledException arg0) {
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                // Cancelled requests and null bodies end here, with only the loading dialog
                // closed and no message shown. Failed requests show a toast from onError.
                if (!hasError && result != null) {
                    try {

                        JSONObject object = new JSONObject(result);

                        // A response without a Result field is dropped with no message.
                        if (!object.isNull("Result")) {// 返回json结果集不为空

                            // Only Result 1 counts as success. The screen then goes back after
                            // posting the getUserInfo refresh event.
                            if (object.getInt("Result") == 1) {

                                //统计app行为
                                ToastUtils.showShort("申请提现成功");
                                InsertAppInformationLog();
                                // 刷新用户信息
                                EventBus.getDefault().post(true, "getUserInfo");
                                onBackPressed();
                            } else {
                                // For -5 the retry dialog is shown and the Err toast below still
                                // appears. Every other code except 1 shows only the Err text.
                                if (object.getInt("Result") == -5) {
                                    new MyDialogHint<>().create(6, 2001, "支付密码不正确", "重新输入", "忘记密码")
                                            .setMyDialogHintOnclickListener(rechargeOnclickListener)
                                            .show(getSupportFragmentManager(), MyDialogHint.class.getName());
                                }
                                // getString throws if Err is missing. The exception is caught
                                // below, so no toast appears in that case.
                                ToastUtils.showShort(object.getString("Err"));

                            }
                        }
                    } catch (JSONException e) {
                        // Parse failures are only printed. The loading dialog has already been
                        // closed above.
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }


    /**
     * 微信提现申请
     *
     * @param price 金额
     * @param pwd   支付密码
     */
    private void WX_UserWithdrawApply(String price, String pwd) {
        // Same request flow and response handling as UserWithdrawApply, differing only in the Http
        // call, so any change to the result codes belongs in both.
        Util.showDialog(getSupportFragmentManager());
        Http.WX_UserWithdrawApply(price, pwd, new Callback.CommonCallback<String>() {
            String result;
            boolean hasError = false;

            @Override
            public void onSuccess(String arg0) {
                if (arg0 != null) {
                    result = arg0;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                Util.dismissLoading();
                hasError = true;
                ToastUtils.showShort("网络异常，请稍后查看提现结果");
            }

            @Override
            public void onCancelled(CancelledException arg0) {
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {

                        JSONObject object = new JSONObject(result);

                        if (!object.isNull("Result")) {// 返回json结果集不为空

                            if (object.getInt("Result") == 1) {
                                ToastUtils.showShort("申请提现成功");
                                //统计app行为
                                InsertAppInformationLog();
                                // 刷新用户信息
                                EventBus.getDefault().post(true, "getUserInfo");
                                // onBackPressed runs only after the refresh event is posted.
                                onBackPressed();
                            } else {
                                if (object.getInt("Result") == -5) {
                                    new MyDialogHint<>().create(6, 2001, "支付密码不正确", "重新输入", "忘记密码")
                                            .setMyDialogHintOnclickListener(rechargeOnclickListener)
                                            .show(getSupportFragmentManager(), MyDialogHint.class.getName());
                                }
                                ToastUtils.showShort(object.getString("Err"));

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * 统计app行为 提交提现申请
     */
    private void InsertAppInformationLog() {
        // Records the withdrawal as app behaviour code 14. Every callback is empty, so the outcome
        // never affects this screen.
        Http.InsertAppInformationLog(14, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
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
}

/*
 * Lets the user choose how login is verified (none as 10, security question as 11, bound phone as
 * 12) and saves that choice on the server. initView reads the saved mode into type and preselects
 * it. setCheck and afterTextChanged then keep the tick marks, input panels and confirm button in
 * step with select. Confirming a different mode first proves the user through UserVerifySpecial,
 * using either the question answer or an SMS code, and only on success calls UserInfoUpdate.
 * UserInfoUpdate reports the new mode through setResult and EventBus. The SMS code is requested
 * through a chooser dialog whose click callback runs sendsms, followed by a 60 second countdown on
 * the resend button.
 */
package com.ixdador.platform.activity.user.security;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.FragmentImgDialog;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 登录验证--页面
 */
@ContentView(R.layout.activity_login_verification)
public class LoginVerificationActivity extends BaseActivity implements TextWatcher, FragmentImgDialog.ChooseClickListener {

    @ViewInject(R.id.tv_title)
    TextView title;                                         // 标题
    @ViewInject(R.id.ll_problem)
    LinearLayout layout_problem;                            // 密保问题
    @ViewInject(R.id.ll_phone)
    LinearLayout layout_phone;                              // 密保手机
    @ViewInject(R.id.iv_no_verification)
    ImageView iv_no_verification;                          // 不验证
    @ViewInject(R.id.iv_verification_problem)
    ImageView iv_verification_problem;                      // 密保问题
    @ViewInject(R.id.iv_verification_phone)
    ImageView iv_verification_phone;                        // 密保手机
    @ViewInject(R.id.tv_confirm)
    TextView tv_confirm;                                    // 确定
    @ViewInject(R.id.et_answer)
    EditText et_answer;                                     // 答案
    @ViewInject(R.id.et_ems)
    EditText et_ems;                                        // 手机验证码
    @ViewInject(R.id.tv_get_ems)
    TextView tv_get_ems;                                    // 重新获取
    @ViewInject(R.id.tv_voice_ems)
    TextView tv_voice_ems;
    @ViewInject(R.id.tv_question)
    TextView tv_question;                                   // 问题
    @ViewInject(R.id.tv_phone)
    TextView tv_phone;                                      // 手机
    /**
     * Loaded in initView from R.array.protect_problems; the question shown on screen comes from
     * the stored user info instead.
     */
    private String[] protectS;                              // 密保问题数组
    private CountDownTimer countDownTimer;

    /**
     * Mode currently picked on screen, using the same 10/11/12 codes as type; it starts at 10 so
     * the first setCheck call hides the "no verification" tick.
     */
    private int select = 10;                                // 选择
    private int quesIndex = 0;                              // 密保问题下标
    private String phone = "";                              // 密保手机号
    private String question = "";                           // 密保问题
    /**
     * Mode already saved for the account, parsed from the stored login mode in initView and not
     * changed afterwards; confirm compares select against it to decide whether anything must be
     * verified.
     */
    private int type = 10;                                  // 类别
    /**
     * Read from the launching intent; when true, a successful save also posts the new mode under
     * the "SecQuestion" tag.
     */
    private boolean toOtherac;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        toOtherac = getIntent().getBooleanExtra("toOtherac",false);
        title.setText(getString(R.string.login_verification_title));
        protectS = getResources().getStringArray(R.array.protect_problems);
        // Integer.parseInt throws NumberFormatException if the stored login mode is not a numeric
        // string, so the saved value must be one of the numeric mode codes.
        type = Integer.parseInt(SPHelper.getUserInfoList(this).getLoginMode());
        // Runs while select is still 10, so the old state is cleared before type becomes select;
        // because select then equals type, the confirm button starts enabled.
        setCheck(type);
        question = SPHelper.getUserInfoList(this).getQuestion();
        phone = SPHelper.getUserInfoList(this).getBindMobile();
        tv_question.setText(question);
        // The bound number is shown through Util.setMoblie, while the raw value stays in phone for
        // sendsms.
        tv_phone.setText(Util.setMoblie(phone));
    }

    @Override
    protected void setListener() {
        // Both inputs share one watcher, and afterTextChanged re-reads both fields whichever one
        // changed.
        et_ems.addTextChangedListener(this);
        et_answer.addTextChangedListener(this);
        // OnMultiClickListener is built with 700, and its onMultiClick opens the chooser; the
        // chooser's answer arrives in click().
        tv_get_ems.setOnClickListener(multiClickListener);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * 防止快速点击的监听器
     */
    private OnMultiClickListener multiClickListener = new OnMultiClickListener(700) {
        @Override
        public void onMultiClick(View view) {
            String[] stringArray = getResources().getStringArray(R.array.ems_choose);
            // The chooser is created with 1 here, but sendsms creates it with -1 when the server
            // answers "-1"; either way the result comes back through click().
            FragmentImgDialog dialog = FragmentImgDialog.create(1,stringArray);
            dialog.setmChooseListener(LoginVerificationActivity.this);
            dialog.show(getSupportFragmentManager(), "pics");
        }
    };

    /**
     * 点击事件处理
     */
    @Event({R.id.ll_left, R.id.rl_no_verification, R.id.rl_verification_problem, R.id.rl_verification_phone, R.id.tv_confirm})
    private void setLoginVerificationOnclick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:                                      // 返回
                onBackPressed();
                break;
            case R.id.rl_no_verification:                           // 不验证
                setCheck(10);
                break;
            case R.id.rl_verification_problem:                      // 密保问题
                // Util.getQuestion() is checked rather than the question field; when it is empty
                // the selection does not change and the hint dialog offers a route to
                // PsProtectActivity instead.
                if (TextUtils.isEmpty(Util.getQuestion())) {
                    // 还没有设置密保，不能验证密保问题！
                    new MyDialogHint<>().create(1, -1, 2000, "您还没有设置密保护，不能验证密保问题！", "取消", "去设置")
                            .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                @Override
                                public void dialogconfirm(int id, Object data) {
                                    // toOtherac=true is passed on so PsProtectActivity can tell it
                                    // was opened from here.
                                    startActivity(new Intent(LoginVerificationActivity.this, PsProtectActivity.class).putExtra("toOtherac", true));
                                }

                                @Override
                                public void dialogCancel(int id, Object data) {

                                }
                            }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                } else {
                    setCheck(11);
                }
                break;
            case R.id.rl_verification_phone:                        // 密保手机
                setCheck(12);
                break;
            case R.id.tv_confirm:                                   // 确定
                // Picking the mode that is already saved needs no server call; type is returned as
                // the result code.
                if (select==type){
                    setResult(type);
                    onBackPressed();
                }else{
                    // Switching verification off still requires proof of the current mode. For
                    // example, with type 12 and select 10, the call sends "1" and the SMS code
                    // from et_ems.
                    if (select==10){
                        UserVerifySpecial(type==12?"1":"0",(type==12?et_ems:et_answer).getText().toString());
                    }else  UserVerifySpecial(select==12?"1":"0",(select==12?et_ems:et_answer).getText().toString());
                }
                break;
        }
    }

    /**
     * 设置是否选中不验证、密保问题、密保手机
     */
    private void setCheck(int i) {
        // The first switch undoes the visuals of the old selection. Leaving 10 hides the panel of
        // type, because that panel was shown for turning verification off.
        switch (select) {
            case 10:                                // 不验证
                iv_no_verification.setVisibility(View.GONE);
                if (type ==11) {
                    layout_problem.setVisibility(View.GONE);
                    iv_verification_problem.setVisibility(View.GONE);
                } else if (type ==12) {
                    layout_phone.setVisibility(View.GONE);
                    iv_verification_phone.setVisibility(View.GONE);
                }
                break;
            case 11:                                // 密保问题
                layout_problem.setVisibility(View.GONE);
                iv_verification_problem.setVisibility(View.GONE);
                break;
            case 12:                                // 密保手机
                layout_phone.setVisibility(View.GONE);
                iv_verification_phone.setVisibility(View.GONE);
                break;
        }
        // The second switch shows the new selection. The confirm button is enabled outright only
        // when nothing changes, meaning the new select equals type, or both are 10. Otherwise it
        // follows whether the needed input has text.
        select = i;
        switch (select) {
            case 10:                                // 不验证
                iv_no_verification.setVisibility(View.VISIBLE);
                // Choosing "none" when type is 11 or 12 shows that type's panel, since turning
                // protection off requires answering it first.
                if (type ==  10) {
                    tv_confirm.setBackgroundResource(R.drawable.btn_cricle_blue);
                    tv_confirm.setEnabled(true);
                }else if (type ==  12) {
                    int length = et_ems.getText().length();
                    tv_confirm.setBackgroundResource(length>0?R.drawable.btn_cricle_blue:R.drawable.btn_cricle_gray);
                    tv_confirm.setEnabled(length>0);
                    layout_phone.setVisibility(View.VISIBLE);
                } else if (type ==  11) {
                    int length = et_answer.getText().length();
                    tv_confirm.setEnabled(length>0);
                    tv_confirm.setBackgroundResource(length>0?R.drawable.btn_cricle_blue:R.drawable.btn_cricle_gray);
                    layout_problem.setVisibility(View.VISIBLE);
                }
                break;
            case 11:                                // 密保问题
                iv_verification_problem.setVisibility(View.VISIBLE);
                // When select equals type the panel is not re-shown here. initView hid it while
                // select was 10, and the first switch hides it again when leaving 11.
                if (type == 11) {
                    tv_confirm.setBackgroundResource(R.drawable.btn_cricle_blue);
                    tv_confirm.setEnabled(true);
                } else {
                    int length = et_answer.getText().length();
                    tv_confirm.setEnabled(length>0);
                    tv_confirm.setBackgroundResource(length>0?R.drawable.btn_cricle_blue:R.drawable.btn_cricle_gray);
                    layout_problem.setVisibility(View.VISIBLE);
                }
                break;
            case 12:                                // 密保手机
                iv_verification_phone.setVisibility(View.VISIBLE);
                if (type == 12) {
                    tv_confirm.setBackgroundResource(R.drawable.btn_cricle_blue);
                    tv_confirm.setEnabled(true);
                }else {
                    int length = et_ems.getText().length();
                    tv_confirm.setBackgroundResource(length>0?R.drawable.btn_cricle_blue:R.drawable.btn_cricle_gray);
                    tv_confirm.setEnabled(length>0);
                    layout_phone.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * java 倒计时
     */
    public void timer(final int time, final TextView view, final int  SmsStyle) {
        //设置不可点击
        view.setEnabled(false);
        view.setBackgroundResource(R.drawable.btn_cricle_gray);
        view.setTextColor(ContextCompat.getColor(this,R.color.white));
        // 倒计时 time 秒，每 1000 毫秒更新一次
        countDownTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the remainder, so 59 999 ms left displays as 59s.
                long l =  (millisUntilFinished / 1000);
                view.setText("重新获取(" + l + "s)");
            }

            @Override
            public void onFinish() {
                //恢复原样
                view.setText("重新获取");
                view.setEnabled(true);
                view.setBackgroundResource(R.drawable.btn_rectangle_gray);
                view.setTextColor(ContextCompat.getColor(LoginVerificationActivity.this,R.color.text_color_content));
            }
        }.start();
    }

    /**
     * 发送手机短信验证码
     */
    private int SmsStyle = 10;
    private void sendsms( String mobile ) {
        // The stream is bound to the DESTROY event, so a reply arriving after the activity is gone
        // is not delivered to this observer.
        Observable.getInstance().SendEms(LoginVerificationActivity.this, false, mobile, 18, SmsStyle, "0")
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        // A reply of "-1" reopens the chooser rather than starting the countdown,
                        // so the user can pick a delivery method again.
                        if (s.equals("-1")){
                            String[] stringArray = getResources().getStringArray(R.array.ems_choose);
                            FragmentImgDialog dialog = FragmentImgDialog.create(-1,stringArray);
                            dialog.setmChooseListener(LoginVerificationActivity.this);
                            dialog.show(getSupportFragmentManager(), "pics");
                        }else {
                            ToastUtils.showShort((SmsStyle==10?"验证码发送成功":"语音验证码发送成功\n请注意接听电话"));
                            // The countdown runs only after the server accepted the request.
                            timer(60, tv_get_ems,SmsStyle);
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
     * 用户账户信息修改
     */
    private void UserInfoUpdate(String account, String sn, String pwd, String newPwd, String loginMode, String lockMoney, String question, String Mobile, String phoneEms) {
        // For an xUtils CommonCallback, onFinished runs after onSuccess, onError or onCancelled.
        // The reply is therefore parked in result and hasError and handled only in onFinished.
        Http.UserInfoUpdate(account, sn, pwd, newPwd, loginMode, lockMoney, question, Mobile, phoneEms, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Util.dismissLoading();
                hasError = true;
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
                Util.dismissLoading();
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                // A reply is handled only when no error was flagged and a body arrived; a JSON
                // object without "Result" is silently ignored.
                if (!hasError && result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (!jsonObject.isNull("Result")) {
                            if (jsonObject.getInt("Result") != 1) {
                                ToastUtils.showShort(jsonObject.getString("Err"));
                            } else {
                                if (toOtherac){
                                    // select, not type, is sent out, because the save succeeded
                                    // and select is now the account's mode.
                                    EventBus.getDefault().post(select, "SecQuestion");
                                }
                                // The result code carries the new mode code (10, 11 or 12) to the
                                // caller before finishing.
                                setResult(select);
                                // Asks listeners on the "getUserInfo" tag to refresh, so the
                                // stored login mode that initView reads reflects the change.
                                EventBus.getDefault().post(true,"getUserInfo");
                                ToastUtils.showShort("登录验证设置成功");
                                onBackPressed();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }

        });
    }

    /**
     * 特殊的验证
     */
    private void UserVerifySpecial(String num, String content) {
        // The loading dialog opened here stays up on success. It is closed only by
        // UserInfoUpdate's callbacks, or here on a failed Result, an unreadable reply or an error.
        Util.showDialog(getSupportFragmentManager());
        Http.UserVerifySpecial(num, content, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
                Util.dismissLoading();
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                // Only a body with a Result field drives the next step, and a value of 1 means
                // verification passed.
                if (!hasError && result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (!jsonObject.isNull("Result")) {
                            if (jsonObject.getInt("Result") != 1) {
                                Util.dismissLoading();
                                ToastUtils.showShort(jsonObject.getString("Err"));
                            } else {
                                // Empty strings are passed for every account field except the
                                // login mode, given as the select code text (for example "11"),
                                // and lockMoney, given as "-1".
                                UserInfoUpdate("", "", "", "", select+"", "-1", "", "", "");
                            }
                        } else {
                            Util.dismissLoading();
                        }
                    } catch (JSONException e) {
                        Util.dismissLoading();
                        e.printStackTrace();
                    } catch (Exception e1) {
                        Util.dismissLoading();
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending countdown is stopped so its callbacks do not touch views after destruction.
        if (countDownTimer!=null) countDownTimer.cancel();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both lengths are read because select and type together decide which field matters,
        // whichever field triggered the change.
        int length = et_answer.getText().length();
        int length1 = et_ems.getText().length();
        // With "none" picked, the field of the current type gates confirm, matching what setCheck
        // shows for turning protection off.
        if (select == 10) {
            if (type ==11) {
                tv_confirm.setEnabled(length>0);
                tv_confirm.setBackgroundResource(length>0?R.drawable.btn_cricle_blue:R.drawable.btn_cricle_gray);
            } else {
                if (type ==12) {
                    tv_confirm.setBackgroundResource(length1>0?R.drawable.btn_cricle_blue:R.drawable.btn_cricle_gray);
                    tv_confirm.setEnabled(length1>0);
                }
            }
        }
        // For a picked mode of 11 or 12, that mode's own field gates confirm, even when select
        // equals type.
        if (select ==  12) {
            tv_confirm.setBackgroundResource(length1>0?R.drawable.btn_cricle_blue:R.drawable.btn_cricle_gray);
            tv_confirm.setEnabled(length1>0);
        }else if (select ==  11) {
            tv_confirm.setEnabled(length>0);
            tv_confirm.setBackgroundResource(length>0?R.drawable.btn_cricle_blue:R.drawable.btn_cricle_gray);

        }

    }

    @Override
    public void click(int which,int select) {
        // The select parameter shadows the field, so the chosen login mode is not affected. Only
        // the delivery style changes, and the code goes to the stored phone.
        SmsStyle = (which ==0?10:11);
        sendsms(phone);
    }
}

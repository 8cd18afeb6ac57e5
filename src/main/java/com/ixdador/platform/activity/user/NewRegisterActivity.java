/*
 * Walks a new user through phone-number registration on two panels: first the number, then a
 * six-digit code typed on an in-app number keyboard. Tapping next checks the agreement tick, then
 * DataValid asks the server whether the number may register, and sendsms requests a text or voice
 * code and switches to the code panel. The sixth digit calls UserRegister, which saves the user,
 * then goes either to StartSwitch's service-type screen or through EnterPage and the IM login to
 * newNexActivity. A second path, entered through click, runs IsGeetest, GeetestInit and
 * GeetestSubmit via interfacePresenters, whose replies come back through complete into dispResult
 * before sendsms is called. Shared fields such as layoutType, SmsStyle, phone and payPassStr carry
 * state between these callbacks.
 */
package com.ixdador.platform.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.charroom.interfaces.IimLoginView;
import com.ixdador.charroom.presenter.ImLoginPresenter;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.integral.entity.ExternalXmlEntity;
import com.ixdador.platform.activity.integral.presenters.IntegralTaskPresenters;
import com.ixdador.platform.activity.order.entity.VerificationImg;
import com.ixdador.platform.activity.presenters.HTTPPresenters;
import com.ixdador.platform.activity.user.adapter.NewRegisterKeyAdapter;
import com.ixdador.platform.activity.user.security.ForgetPsActivity;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.entity.KeyBean;
import com.ixdador.platform.entity.UserBean;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.AnimationUtil;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.UAParms;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.AgreementDialog;
import com.ixdador.platform.view.dialog.FragmentImgDialog;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.ixdador.platform.view.dialog.VerificationDialog;
import com.ixdador.platform.wight.MyTextView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;
import com.xnumberkeyboard.android.OnNumberKeyboardListener;
import com.xnumberkeyboard.android.XNumberKeyboardView;

import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The implemented interfaces are how other objects call back in: TextWatcher for the two inputs,
 * ChooseClickListener for the code-type choice, IimLoginView for the IM login result,
 * ResultListener for interfacePresenters replies, and OnNumberKeyboardListener for the on-screen
 * digit keys.
 */
@ContentView(R.layout.activity_new_register)
public class NewRegisterActivity extends BaseActivity implements TextWatcher, FragmentImgDialog.ChooseClickListener, IimLoginView, ResultListener, OnNumberKeyboardListener {

    @ViewInject(R.id.et_login_ps)
    EditText et_login_ps;
    @ViewInject(R.id.et_account)
    EditText et_account;
    @ViewInject(R.id.ll_code)
    LinearLayout ll_code;
    @ViewInject(R.id.tv_get_ems)
    TextView tv_get_ems;
    @ViewInject(R.id.tv_voice_ems)
    TextView tv_voice_ems;
    @ViewInject(R.id.tv_next)
    TextView tv_next;
    @ViewInject(R.id.tv_ph)
    TextView tv_ph;
    @ViewInject(R.id.ll_ph)
    LinearLayout ll_ph;
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.rcy_pay_pass)
    RecyclerView recyPayPass;
    @ViewInject(R.id.view_keyboard)
    XNumberKeyboardView keyboardView;
    @ViewInject(R.id.keyboard_view)
    RelativeLayout rlKeyboardView;
    @ViewInject(R.id.yu_tv)
    TextView yu_tv;
    @ViewInject(R.id.tv_xieyi)
    MyTextView txt_xieyi;
    @ViewInject(R.id.yu_ll)
    LinearLayout yu_ll;
    /**
     * Built in initView around compositeDisposable and this activity, so its replies arrive
     * through complete and its streams are cleared in onDestroy.
     */
    private HTTPPresenters interfacePresenters;
    /**
     * Holds the presenter's subscriptions and is cleared in onDestroy, not disposed, so it could
     * still accept new ones.
     */
    private CompositeDisposable compositeDisposable;
    @ViewInject(R.id.ll_xieyi)
    LinearLayout rl_xieyi;
    @ViewInject(R.id.iv_eye)
    ImageView iv_eye;
    @ViewInject(R.id.iv_delete)
    ImageView iv_delete;
    /**
     * Only one countdown runs at a time: timer cancels any previous one before starting a new one,
     * and onDestroy cancels it so no tick touches views after the activity is gone.
     */
    private CountDownTimer countDownTimer;
    /**
     * Created on the first GeetestInit reply and reused afterwards, so later image sets refresh
     * the same dialog instead of stacking new ones.
     */
    VerificationDialog verificationDialog;
    @ViewInject(R.id.iv_check)
    ImageView iv_check;

    /**
     * Read from the launching intent's "flag" extra and null when that extra is absent.
     */
    String flag = "";
    /**
     * Whether the agreement box is ticked, loaded from and written back to the "RegistAgreen"
     * preference, so the choice survives across visits.
     */
    boolean check = false;
    /**
     * Filled from the register reply's "UserID" and passed on to insertAppInformationLog.
     */
    private int userId = 0;

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applied on every resume so the status bar keeps light text after returning from other
        // screens such as the agreement web page.
        ImmersionBar.with(this).reset().statusBarDarkFont(false).init();
    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Registration here is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        title.setText("手机号注册");
        et_account.addTextChangedListener(this);
        et_login_ps.addTextChangedListener(this);

        // Every text change in either field runs onTextChanged, which recomputes the next button
        // state from the phone field only.
        flag = getIntent().getStringExtra("flag");
        compositeDisposable = new CompositeDisposable();
        interfacePresenters = new HTTPPresenters(compositeDisposable, this);

        // When the password field gains focus the caret is moved to the end of its text, so typing
        // appends rather than inserting mid-string.
        et_login_ps.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_login_ps.requestFocus();
                    et_login_ps.setSelection(et_login_ps.getText().toString().length());
                }
            }
        });

        // The system keyboard opens on the phone field straight away, because the first panel
        // starts with number entry.
        Util.getInstance().showKeyBoard(this, et_account);

        ArrayList<KeyBean> keys = new ArrayList<>();
        keys.add(new KeyBean("《用户协议》", ""));
        keys.add(new KeyBean("《隐私政策》", ""));
        // Each KeyBean's content marks a clickable span in the agreement sentence; the click
        // handler matches on that same content string to pick which page to open.
        txt_xieyi.insertData("已阅读并同意《用户协议》和《隐私政策》", "", keys, new MyTextView.OnClick() {
            @Override
            public void OnClick(int position, KeyBean KeyBean) {
                if (KeyBean.getContent().equals("《用户协议》")) {
                    startActivity(new Intent(NewRegisterActivity.this, BaseWebActivity.class).putExtra("bean", new WebBean("用户协议", "https://m.platform.example/page/useragreement_PK.html")));
                } else if (KeyBean.getContent().equals("《隐私政策》")) {
                    startActivity(new Intent(NewRegisterActivity.this, BaseWebActivity.class).putExtra("bean", new WebBean("隐私政策", Constants.Privacy)));
                }
            }
        });

        // Starts disabled; JudgeBtnLoginState enables it once the phone field holds at least one
        // character.
        tv_next.setEnabled(false);
        // Restores the saved agreement choice, and checkXieyi writes it straight back while
        // updating the tick icon.
        check = SPHelper.getFixedBoolean(this, "RegistAgreen", false);
        checkXieyi(check);
    }



    /**
     * Shown when next is tapped without agreement; accepting ticks and saves the box and then
     * continues to DataValid, so the user need not tap next a second time.
     */
    private void showAgreenDialog() {
        AgreementDialog dialog =new AgreementDialog();
        dialog.show(getSupportFragmentManager(), "");
        dialog.setFinishListener(isA -> {
            check = true;
            checkXieyi(true);
            DataValid(et_account.getText().toString());
        });
            }
 /**
  * The next button ignores repeat taps within 1500 ms; it logs the action, demands agreement
  * first, then hands the typed number to DataValid.
  */
 @Override
            protected void setListener() {
                tv_get_ems.setOnClickListener(multiClickListener);
                tv_next.setOnClickListener(new com.ixdador.platform.listener.OnMultiClickListener(1500) {
                    @Override
                    public void onMultiClick(View v) {

                        UserAction(UAParms.Menu_Login, UAParms.Action_Login3);
                        if (! check) {
                            showAgreenDialog();
                            return;
                        }

                        DataValid(et_account.getText().toString());
                    }
                });
            }

 /**
  * Keeps the field, the tick icon and the stored preference in step; every change to the agreement
  * state goes through here.
  */
 private void checkXieyi(boolean check) {
                this.check = check;
                iv_check.setImageResource(check ? R.mipmap.icon_check_img : R.mipmap.icon_gray_uncheck);
                SPHelper.putFixedBoolean(this, "RegistAgreen", this.check);
            }

 /**
  * Runs a countdown of f seconds on textView, disabling it and hiding the voice-code row until it
  * ends. With f = 60 it ticks each second; millisUntilFinished / 1000 truncates, so a tick at
  * 59,990 ms shows 59s. When it finishes, the text returns to the retry label, the view is enabled
  * and recoloured, and the voice-code row reappears.
  */
 public void timer(final int f, final TextView textView, int type) {

                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                yu_ll.setVisibility(View.GONE);
                textView.setEnabled(false);
                textView.setTextColor(ContextCompat.getColor(this, R.color.color_999));
                countDownTimer = new CountDownTimer(f * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        long times = millisUntilFinished / 1000;
                        textView.setText("重新获取(" + times + "s)");
                    }

                    @Override
                    public void onFinish() {
                        textView.setText("重新获取");
                        textView.setEnabled(true);
                        yu_ll.setVisibility(View.VISIBLE);
                        textView.setTextColor(ContextCompat.getColor(NewRegisterActivity.this, R.color.color_5190FF));
                    }
                }.start();

            }

 /**
  * The get-code button asks for a text code (SmsStyle 10) and ignores repeat taps within 700 ms.
  */
 private OnMultiClickListener multiClickListener = new OnMultiClickListener(700) {
                @Override
                public void onMultiClick(View v) {

                    SmsStyle = 10;
                    sendsms(et_account.getText().toString());
                }
            };

            private int layoutType = 1;
            //(1号码输入界面 2验证码输入界面)

            private boolean showEye = false;
            /**
             * Set to true whenever a new image set is requested for the verification dialog.
             */
            boolean refreshDialog = false;
            /**
             * The number used by the verification path: click stores it, and dispResult sends the
             * code to it once verification allows; DataValid also copies its number here.
             */
            String phone = "";

 /**
  * The xUtils annotation binds this method as the click handler of the listed views.
  */
 @Event(value = {R.id.yu_tv, R.id.ll_check, R.id.ll_left, R.id.iv_delete, R.id.ll_click_eye}, type = View.OnClickListener.class)

            private void LoginOnlick(android.view.View v) {
                switch (v.getId()) {
                    case R.id.iv_delete:
                        et_account.setText("");
                        break;
                    case R.id.yu_tv:
                        // The voice-code row sets SmsStyle 11 before sending, so sendsms's toast
                        // and the server request both use the voice variant.
                        SmsStyle = 11;
                        sendsms(et_account.getText().toString());
                        break;
                    case R.id.ll_check:
                        checkXieyi(! check);
                        break;
                    case R.id.ll_click_eye:
                        showPs(! showEye);
                        break;
                    case R.id.ll_left:
                        // On the code panel, back means return to number entry: hide the digit
                        // keyboard, reopen the system keyboard on the phone field and switch
                        // panels. Only on the number panel does it leave the screen.
                        if (layoutType == 2) {
                            showKeyboard(false);
                            Util.getInstance().showKeyBoard(this, et_account);
                            layoutType = 1;
                            changeLayout(1);
                        } else {
                            onBackPressed();
                        }
                        break;
                }
            }

 /**
  * Shows the image-verification dialog for a GeetestInit reply, using getResult1() and the first
  * element of getResult(). The refresh button requests a new set with GeetestInit, whose reply
  * returns here through dispResult and takes the refresh branch. Confirm sends the chosen
  * positions to GeetestSubmit, and dispResult handles the outcome.
  */
 private void newCustomVerity(final VerificationImg item) {
                if (verificationDialog == null) {
                    verificationDialog = new VerificationDialog();
                    verificationDialog.setDatas(item.getResult1(), item.getResult().get(0));
                    verificationDialog.setMyDialogHintOnclickListener(new VerificationDialog.MyDialogHintOnclickListener<Integer>() {
                        @Override
                        public void dialogRefesh(int position, Integer item) {
                            refreshDialog = true;
                            interfacePresenters.GeetestInit();
                        }

                        @Override
                        public void dialogconfirm(int position, ArrayList<Integer> list) {
                            interfacePresenters.GeetestSubmit(position, list);
                        }
                    });
                } else {
                    verificationDialog.refesh(item.getResult1(), item.getResult().get(0));
                }
                if (! verificationDialog.isAdded()) {
                    verificationDialog.show(getSupportFragmentManager(), "");
                }
            }

 /**
  * Sets layoutType and shows exactly one panel: 2 shows the code panel and hides the number panel,
  * 1 does the reverse, each with its appear or disappear animation.
  */
 public void changeLayout(int type) {
                this.layoutType = type;
                ll_code.setVisibility(layoutType == 2 ? View.VISIBLE : View.GONE);
                ll_ph.setVisibility(layoutType == 1 ? View.VISIBLE : View.GONE);
                ll_code.setAnimation(type == 2 ? AnimationUtil.appearAnimationSet() : AnimationUtil.disappearAnimationSet());
                ll_ph.setAnimation(type == 1 ? AnimationUtil.appearAnimationSet() : AnimationUtil.disappearAnimationSet());
            }

 /**
             * 判断登录按钮是否被设置为可被点击状态
             */
            private void JudgeBtnLoginState() {
                // Only the phone field's length counts here; any non-empty text enables the
                // button, and the number itself is validated by the server in DataValid.
                int accLen = et_account.getText().length();

                iv_delete.setVisibility(accLen == 0 ? View.GONE : View.VISIBLE);

                tv_next.setBackgroundResource(accLen == 0 ? R.drawable.bg_login_bgstate_0 : R.drawable.bg_login_bgstate_1);
                tv_next.setEnabled(accLen != 0);
            }


 /**
  * Switches the password field between plain and masked text and swaps the eye icon to match,
  * keeping showEye in step so the next tap toggles back.
  */
 private void showPs(boolean showEye) {
                this.showEye = showEye;

                et_login_ps.setTransformationMethod(showEye ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());

                iv_eye.setImageResource(showEye ? R.mipmap.icon_open_eye : R.mipmap.icon_close_eye);
            }

 @Override
            public void afterTextChanged(Editable s) {
            }

 @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

 @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs for both watched fields, so typing in either one re-evaluates the delete
                // icon and the next button.
                JudgeBtnLoginState();
            }

 /**
  * Asks the server whether the number may register, with a loading dialog shown until a reply is
  * parsed or the request fails. onSuccess only stores the body; onFinished, which xUtils
  * runs after onSuccess or onError, parses it unless onError set hasError.
  */
 private void DataValid(String phone) {
                Util.showDialog(getSupportFragmentManager());
                Http.DataValid(phone, new Callback.CommonCallback<String>() {

                    String result;
                    private boolean hasError = false;

 @Override
                    public void onSuccess(String result) {
                        if (result != null) {
                            this.result = result;
                            LogUtil.e(TAG + "\t" + this.result);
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
                        if (! hasError && result != null) {
                            try {
                                // The checked number is also kept in the phone field for the
                                // verification path.
                                NewRegisterActivity.this.phone = phone;
                                JSONObject object = new JSONObject(result);
                                if (! object.isNull("Result")) {
                                    Util.dismissLoading();
                                    // Result 1 sends the code at once; -2 shows the server's Err
                                    // text; any other value opens a dialog saying the number is
                                    // already registered, whose confirm button opens
                                    // ForgetPsActivity with the typed phone and Type 2.
                                    if (object.getInt("Result") == 1) {
                                        sendsms(phone);
                                    } else {
                                        if (object.getInt("Result") == - 2) {
                                            ToastUtils.showShort(object.getString("Err"));
                                        } else {
                                            String hintMsg = "该手机号码已被注册，点击找回密码！";
                                            new MyDialogHint().create(1, 1020, hintMsg, "找回密码").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                                @Override
                                                public void dialogconfirm(int position, Object object) {
                                                    startActivity(new Intent(NewRegisterActivity.this, ForgetPsActivity.class).putExtra("phone", et_account.getText().toString()).putExtra("Type", 2));
                                                }

 @Override
                                                public void dialogCancel(int position, Object object) {

                                                }
                                            }).show(getSupportFragmentManager(), MyDialogHint.class.getName());
                                        }
                                    }
                                } else {
                                    Util.dismissLoading();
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
  * 10 requests a text-message code and 11 a voice code; the success toast in sendsms picks its
  * wording from this value.
  */
 private int SmsStyle = 10;

 /**
  * Requests a code for ph, with the stream tied to the activity's destroy event so no result is
  * delivered after the activity goes away. A reply of "-1" means failure. Any other reply moves
  * the number panel to the code panel, masks the number, resets the code boxes and restarts the
  * 60-second countdown on the get-code button.
  */
 private void sendsms(final String ph) {

                Observable.getInstance().SendEms(null, true, ph, 17, SmsStyle, "0").compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

 @Override
                            public void onNext(String s) {
                                if (s.equals("-1")) {
                                    ToastUtils.showShort("获取失败");
                                } else {
                                    // The panel switch and box reset happen only from the number
                                    // panel, so a resend requested from the code panel just
                                    // restarts the countdown.
                                    if (layoutType == 1) {
                                        Util.getInstance().hideSystemSofeKeyboard(NewRegisterActivity.this, et_account);
                                        changeLayout(2);
                                        // Keeps the first three and the last digits after index 7;
                                        // for "12345678901" this gives "123****8901".
                                        String phone = ph.substring(0, 3) + "****" + ph.substring(7);
                                        initRcyPayPassAdapter();
                                        tv_ph.setText("+86 " + phone);
                                    }
                                    ToastUtils.showShort(SmsStyle == 10 ? "验证码发送成功" : "语音验证码发送成功\n请注意接听电话");
                                    timer(60, tv_get_ems, SmsStyle);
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
  * Sends the registration, with the six digits typed on the code panel passed as psd and pc left
  * empty. On Result 1 it optionally reports an invitation for channel jzqd, saves the returned
  * user and the "Warning" value, logs the install, requests an IM token if none came back, and
  * continues with StartSwitch. On any other Result the server's Err text is shown.
  */
 private void UserRegister(final String ph, String pc, String psd, String name, String sex, String Birthday, String address, String jzqd, int jzId) {

                Util.showDialog(getSupportFragmentManager());
                Http.UserRegister(ph, pc, psd, name, sex, Birthday, address, jzqd, jzId, new Callback.CommonCallback<String>() {

                    String result;
                    private boolean hasError = false;

 @Override
                    public void onSuccess(String result) {
                        if (result != null) {
                            this.result = result;
                            LogUtil.e(TAG + "\t" + this.result);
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
                        if (! hasError && result != null) {
                            try {
                                JSONObject object = new JSONObject(result);
                                if (! object.isNull("Result")) {
                                    if (object.getInt("Result") == 1) {
                                        // A non-empty jzqd, read from the "Instructions"
                                        // preference, is what triggers the invitation report
                                        // through httpPresenters.
                                        if (! TextUtils.isEmpty(jzqd)) {
                                            //注册成功接入人数上报
                                            ExternalXmlEntity xmlEntity = new ExternalXmlEntity(Util.getUserId() + "");
                                            IntegralTaskPresenters presenters = new IntegralTaskPresenters();
                                            String xml = presenters.getExternalXml(10, xmlEntity);
                                            httpPresenters.TaskIntegralAction("ShareInvitation", xml);
                                        }
                                        userId = object.getInt("UserID");
                                        UserBean userBean = GsonTools.changeGsonToBean(result, UserBean.class);
                                        SPHelper.putDefaultString(NewRegisterActivity.this, "Warning", userBean.getWarning());
                                        SPHelper.saveUserInfo(NewRegisterActivity.this, result);//保存用户信息
                                        insertAppInformationLog(userId);//接入统计

                                        // The IM token request runs alongside StartSwitch rather
                                        // than before it; neither waits for the other.
                                        if ((userBean.getWangYiToken()) == null || (userBean.getWangYiToken()).equals("")) {
                                            getWYToken();
                                        }
                                        StartSwitch(userBean);
                                    } else {
                                        Util.dismissLoading();
                                        ToastUtils.showShort(object.getString("Err"));
                                    }
                                } else {
                                    Util.dismissLoading();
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
  * Set only when the switch query answers ReturnCode 1 with Result "true"; nothing here resets it,
  * so once set it stays true for this activity's life.
  */
 private boolean StartSwitch = false;

 /**
  * Asks the server for this user's switch. If it is on, the account is saved under "UserAcc" and
  * the user goes to ServiceTypeActivity with the user id and type 1, and this screen closes. If it
  * is off or the request fails, EnterPage continues the normal login path.
  */
 private void StartSwitch(final UserBean userBean) {
                Http.StartSwitch(userBean.getUserID() + "", new Callback.CommonCallback<String>() {

                    String result;
                    private boolean hasError = false;

 @Override
                    public void onSuccess(String result) {
                        if (result != null) {
                            this.result = result;
                            LogUtil.e(TAG + this.result);
                        }
                    }

 @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        hasError = true;
                        Util.dismissLoading();
                        EnterPage();
                    }

 @Override
                    public void onCancelled(CancelledException cex) {
                    }

 @Override
                    public void onFinished() {
                        if (! hasError && result != null) {
                            try {
                                JSONObject object = new JSONObject(result);
                                if (! object.isNull("ReturnCode")) {
                                    if (object.getInt("ReturnCode") == 1 && object.getString("Result").equals("true")) {
                                        StartSwitch = true;
                                    }
                                    if (StartSwitch) {
                                        SPHelper.putFixedString(MyApplication.getInstance(), "UserAcc", et_account.getText().toString().trim());
                                        startActivity(new Intent(NewRegisterActivity.this, ServiceTypeActivity.class).putExtra("LoginID", userBean.getUserID() + "").putExtra("type", 1));
                                        finish();
                                    } else {
                                        EnterPage();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                EnterPage();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });
            }

 /**
             * 云信token
             */

            private void getWYToken() {
                // 获取网易云信token
                String[] key = {"accid"};
                // The single key "accid" pairs with the single value in list by position, here the
                // new user's id.
                List<String> list = new ArrayList<>();
                list.add(Util.getUserId() + "");
                newIMPost(1, "WangYiChatroom/CreateUser", key, list);
            }


 /**
  * Posts key/value pairs to url through NewIMPost. A reply whose "Tag" is 1 has its Data.Token
  * forwarded to updateWangYiToken2; any other reply, or a parse failure, is only logged.
  */
 public void newIMPost(int type, final String url, String[] key, List<String> list) {
                Observable.getInstance().NewIMPost(url, key, list).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

 @Override
                            public void onNext(String s) {
                                LogUtil.e("注册token返回");
                                if (s != null && ! TextUtils.isEmpty(s)) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(s);
                                        int tag = jsonObject.getInt("Tag");
                                        if (tag == 1) {
                                            JSONObject data = jsonObject.getJSONObject("Data");
                                            String token = data.getString("Token");
                                            updateWangYiToken2(token);
                                        }
                                    } catch (Exception e) {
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


 /**
  * Stores the freshly created IM token on the server; the reply is logged and nothing else depends
  * on it.
  */
 private void updateWangYiToken2(String token) {
                Http.UpdateWangYiToken(token, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtil.e("更新网易token:" + result);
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

 /**
             * im登录
             */
            private ImLoginPresenter imLoginPresenter;

 /**
  * Creates the IM login presenter once and starts its login; it reports back through success or
  * error, and both lead to newNexActivity.
  */
 private void nextActivity() {
                if (imLoginPresenter == null) {
                    imLoginPresenter = new ImLoginPresenter(this);
                }
                imLoginPresenter.dltLogin("login");
            }

 /**
  * Finishes a successful registration: stores the "ShowRule" flag and the account, sends the saved
  * client id and token to the server, and posts events for "IncompleteData", "LoginSucceed" and
  * "finsh" so other screens can react. It then signs the profile into analytics, shows a toast and
  * leaves.
  */
 public void newNexActivity() {
                Util.dismissLoading();
                SPHelper.putFixedBoolean(MyApplication.getInstance(), "ShowRule", true);
                SPHelper.putFixedString(MyApplication.getInstance(), "UserAcc", et_account.getText().toString().trim());

                //注册成功更新cid
                ClientIdUpdate(SPHelper.getFixedString(MyApplication.getInstance(), "ClientIdUpdate", ""), SPHelper.getFixedString(MyApplication.getInstance(), "ClientToken", ""));

                EventBus.getDefault().post(true, "IncompleteData");
                int GAME_TYPE = SPHelper.getDefaultInt(this, "GAME_TYPE", 1);
                // Posts the opposite of GAME_TYPE: the default 1 posts 0, and only a stored 0
                // posts 1.
                EventBus.getDefault().post(GAME_TYPE == 0 ? 1 : 0, "LoginSucceed");//登录
                EventBus.getDefault().post("", "finsh");
                MobclickAgent.onProfileSignIn(Util.getUid());

                ToastUtils.showShort("注册并登录成功");
                onBackPressed();
            }

 /**
             * 接入统计
             */
            private void insertAppInformationLog(int type) {
                // The value stored under "oaid" is sent as the channel argument along with type,
                // which here is the new user id.
                String channel = SPHelper.getFixedString(this, "oaid", "");
                Http.InsertAppInformationLog3(9, type, channel, new Callback.CommonCallback<String>() {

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

 /**
  * Fetches the current game settings and saves gameId, Game and isPublish before starting the IM
  * login. If ReturnCode is not "1", the fixed defaults of the error path are saved and login goes
  * ahead; if the body is not valid JSON, nothing follows and the loading dialog is dismissed in
  * onComplete.
  */
 private void EnterPage() {
                Observable.getInstance().EnterPage().compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

 @Override
                            public void onNext(String s) {
                                try {
                                    JSONObject object = new JSONObject(s);
                                    if (object.getString("ReturnCode").equals("1")) {
                                        JSONObject result = object.getJSONObject("Result");
                                        int gameId = result.getInt("gameId");
                                        int isPublish = result.getInt("isPublish");
                                        String game = result.getString("Game");
                                        SPHelper.saveGame(gameId, game, 0);
                                        SPHelper.savePublish(isPublish);
                                        nextActivity();
                                    } else {
                                        SPHelper.saveGame(107, "王者荣耀", 0);
                                        SPHelper.savePublish(1);
                                        nextActivity();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

 @Override
                            public void onError(Throwable e) {
                                // On a network error fixed defaults are saved so that login can
                                // still go ahead.
                                SPHelper.saveGame(107, "王者荣耀", 0);
                                SPHelper.savePublish(1);
                                nextActivity();
                                Util.dismissLoading();
                            }

 @Override
                            public void onComplete() {
                                Util.dismissLoading();
                            }
                        });


            }

 /**
  * Sends the push client id and token read from preferences; the reply is logged and not acted on.
  */
 private void ClientIdUpdate(String clientId, String clientToken) {
                Http.ClientIdUpdate(clientId, clientToken, new Callback.CommonCallback<String>() {

                    String result;
                    private boolean hasError = false;

 @Override
                    public void onSuccess(String result) {
                        if (result != null) {
                            this.result = result;
                            LogUtil.e(TAG + "\t" + this.result);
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
                    }
                });
            }

 @Override
            protected void onDestroy() {
                // Tear-down mirrors setup: immersion bar, countdown, IM presenter, presenter
                // subscriptions and the EventBus registration from initView.
                super.onDestroy();
                ImmersionBar.with(this);
                ImmersionBar.destroy(this, null);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                if (imLoginPresenter != null) {
                    imLoginPresenter.onDestroy();
                    imLoginPresenter = null;
                }

                if (compositeDisposable != null && ! compositeDisposable.isDisposed()) {
                    compositeDisposable.clear();
                }

                EventBus.getDefault().unregister(this);

            }

 /**
  * Called by the code-type chooser: position 0 picks a text code, anything else a voice code. The
  * typed number is recorded in phone and IsGeetest asks whether image verification is needed
  * before sending.
  */
 @Override
            public void click(int position, int diglog) {
                SmsStyle = position == 0 ? 10 : 11;
                phone = et_account.getText().toString();
                interfacePresenters.IsGeetest(phone, 0);
            }

 /**
  * The registration counts as done whether the IM login fails or succeeds, so both callbacks lead
  * to newNexActivity.
  */
 @Override
            public void error(String msg, int CODE) {
                newNexActivity();
            }

 @Override
            public void error(String msg) {

            }

 @Override
            public void success(String msg, int CODE) {
                newNexActivity();

            }

 /**
  * Lets presenters that take this view bind their streams to the activity, so they end when it is
  * destroyed.
  */
 @Override
            public ObservableTransformer getObservableTransformer() {
                return this.bindUntilEvent(ActivityEvent.DESTROY);
            }

 /**
  * Routes presenter replies by the request name in result, with response holding the body.
  * IsGeetest with ReturnCode 1 fetches images, otherwise the code is sent directly. A GeetestInit
  * reply opens or refreshes the dialog. A GeetestSubmit success closes the dialog and sends the
  * code, while a failure shows the message and loads new images. Parse errors are swallowed.
  */
 private void dispResult(String result, String response) {
                try {
                    BasicsBean basicsBean = GsonTools.changeGsonToBean(response, BasicsBean.class);
                    if (result.contains("IsGeetest")) {
                        if (basicsBean.getReturnCode() == 1) {
                            interfacePresenters.GeetestInit();
                        } else {
                            sendsms(phone);
                        }
                    } else if (result.contains("GeetestInit")) {
                        VerificationImg img = GsonTools.changeGsonToBean(response, VerificationImg.class);
                        if (img.getReturnCode() == 1) {
                            newCustomVerity(img);
                        } else {
                            ToastUtils.showShort(img.getMessage());
                        }
                    } else if (result.contains("GeetestSubmit")) {
                        if (basicsBean.getReturnCode() == 1) {
                            if (verificationDialog != null) {
                                verificationDialog.dismissAllowingStateLoss();
                            }
                            sendsms(phone);
                        } else {
                            ToastUtils.showShort(basicsBean.getMessage());
                            refreshDialog = true;
                            interfacePresenters.GeetestInit();
                        }
                    }
                } catch (Exception e) {
                }
            }

 @Override
            public void complete(String type, String result) {
                // The first argument names the request, which dispResult matches by substring.
                dispResult(type, result);
            }

 /**
  * Built with Arrays.asList, so it is fixed at six entries: refreshRcyPayPass may only set slots,
  * never add or remove them.
  */
 private List<String> fillBoxs;
            private NewRegisterKeyAdapter payPassAdapter;

 /**
             * 已输入的验证码
             */
            protected String payPassStr = "";

 /**
  * Resets the six display boxes to empty, binds them to a horizontal list, makes this activity the
  * keyboard listener and shows the keyboard after a short delay.
  */
 private void initRcyPayPassAdapter() {
                fillBoxs = Arrays.asList("", "", "", "", "", "");
                payPassStr = "";

                payPassAdapter = new NewRegisterKeyAdapter(this);
                recyPayPass.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                recyPayPass.setAdapter(payPassAdapter);
                payPassAdapter.setLists(fillBoxs, null);
                keyboardView.setOnNumberKeyboardListener(this);

                delayedShowKeyboard();
            }

 private void delayedShowKeyboard(){
                // A Handler created here posts to this thread's looper, so the panel appears about
                // 300 ms after the switch to the code panel.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showKeyboard(true);
                    }
                }, 300);
            }

 /**
  * Slides the digit-keyboard panel into view or fades it out; the panel is used only on the code
  * panel.
  */
 private void showKeyboard(boolean isShow) {
                if (isShow) {
                    TranslateAnimation anim = AnimationUtil.moveToViewLocation();
                    rlKeyboardView.startAnimation(anim);
                    rlKeyboardView.setVisibility(View.VISIBLE);
                } else {
                    rlKeyboardView.setAnimation(AnimationUtil.disappearAnimationSet());
                    rlKeyboardView.setVisibility(View.GONE);
                }
            }

 @Override
            public void onNumberKey(int keyCode, String number) {
                // -12 为删除键
                if (keyCode == -12) {
                    // Delete is ignored on empty input or while the boxes are not on screen.
                    if (payPassStr.length() > 0 && recyPayPass.isShown()) {
                        payPassStr = payPassStr.substring(0, payPassStr.length() - 1);
                        refreshRcyPayPass(payPassAdapter, fillBoxs, payPassStr);
                    }
                } else {
                    // Digits beyond six are dropped. The sixth digit registers at once with the
                    // "Instructions" and "IsRecode" preferences, so there is no separate submit
                    // button.
                    if (payPassStr.length() < 6) {
                        payPassStr = payPassStr + number;
                        refreshRcyPayPass(payPassAdapter, fillBoxs, payPassStr);

                        if (payPassStr.length() == 6) {

                            UserAction(UAParms.Menu_Login, UAParms.Action_Login4);
                            String jzqd = SPHelper.getFixedString(this, "Instructions", "");
                            int isRecode = SPHelper.getFixedInt(this, "IsRecode",0);
                            LogUtil.e("IsRecode:"+isRecode);
                            UserRegister(et_account.getText().toString(), "", payPassStr, "", "", "", "", jzqd,isRecode );
                        }
                    }
                }
            }


 /**
  * Mirrors pass into the boxes one character each and clears the rest, then passes the count to
  * setCr. For pass "417" the boxes become 4, 1, 7 and three empty ones, and setCr receives 3.
  */
 public void refreshRcyPayPass(NewRegisterKeyAdapter adapter, List<String> fillBoxs, String pass) {
                int selPosition = pass.length();
                for (int i = 0; i < fillBoxs.size(); i++) {
                    boolean isChecked = i < selPosition;
                    if (isChecked) {
                        fillBoxs.set(i, pass.charAt(i) + "");
                    } else {
                        fillBoxs.set(i, "");
                    }
                }
                adapter.setCr(selPosition);
                adapter.notifyDataSetChanged();
            }

 private void getLoginId(String loginId) {
            }



}

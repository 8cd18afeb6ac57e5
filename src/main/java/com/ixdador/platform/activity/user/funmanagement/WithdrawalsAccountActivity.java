/*
 * Lets the user bind or change the withdrawal account used for payouts: pick an account kind from
 * a dictionary, enter holder name and account number, and confirm with an SMS or voice code. The
 * dictionary comes from the "DictList" cached string or from a server request, and analysisGson
 * fills the picker list and pre-fills the page from the cached UserInfoListBean. The text watcher
 * and the picker callback share emsLen, nameLen, accountLen and bankID, and the confirm button is
 * enabled only when all three lengths are above zero and bankID is no longer -1. Confirm sends
 * either an add or an update request depending on whether the user already has a bank record.
 */
package com.ixdador.platform.activity.user.funmanagement;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.share.entity.IdCardInfo;
import com.ixdador.platform.activity.user.WithdrawalsActivity;
import com.ixdador.platform.activity.user.entity.DictListBean;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.FragmentImgDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_withdrawals_account)
public class WithdrawalsAccountActivity extends BaseActivity implements TextWatcher, FragmentImgDialog.ChooseClickListener {
    @ViewInject(R.id.et_ems)
    EditText et_ems;
    @ViewInject(R.id.tv_get_ems)
    TextView tv_get_ems;
    /**
     * Length of the verification code field, recomputed in afterTextChanged; it is one of the four
     * inputs that gate the confirm button.
     */
    int emsLen = 0;
    @ViewInject(R.id.tv_right)
    TextView right;
    @ViewInject(R.id.ll_right)
    RelativeLayout rl_right;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the bus no longer holds this activity once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.tv_voice_ems)
    TextView tv_voice_ems;

    @Event({R.id.ll_left, R.id.ll_select, R.id.tv_confirm})
    private void FundDetailsOnlick(View view) {
        // The confirm tap does nothing while userInfo is null. An empty UserBankID goes to
        // UserBankAdd, anything else to UserBankUpdate. bankID is turned into a string, for
        // example 11 becomes "11".
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.tv_confirm:
                if (userInfo != null) {
                    if (TextUtils.isEmpty(userInfo.getUserBankID())) {
                        UserBankAdd(bankID + "", et_name.getText().toString().trim(), et_account.getText().toString().trim(), et_ems.getText().toString().trim());
                    } else
                        UserBankUpdate(userInfo.getUserBankID(), bankID + "", et_name.getText().toString().trim(), et_account.getText().toString().trim(), et_ems.getText().toString().trim());
                }
                break;
            case R.id.ll_select:
                // The picker is built lazily on a tap once dictionary entries exist; taps after
                // that show the picker that was already built.
                if (pvOptions == null) {
                    if (valueBeanList.size() != 0)
                        initOptionPicker();
                } else {
                    pvOptions.show();
                }
                break;
        }
    }

    @ViewInject(R.id.tv_phone)
    TextView tv_phone;
    @ViewInject(R.id.et_name)
    EditText et_name;
    @ViewInject(R.id.et_account)
    EditText et_account;
    @ViewInject(R.id.tv_confirm)
    TextView tv_confirm;
    @ViewInject(R.id.tv_bank_name)
    TextView tv_bank_name;
    /**
     * Holds the resend countdown started by timer; each new send replaces it with a new timer.
     */
    private CountDownTimer countDownTimer;
    private UserInfoListBean userInfo;
    /**
     * The dictionary entry that is currently chosen. It stays null until setPageDatas matches the
     * saved bank or the user picks one, and setBankName does nothing while it is null.
     */
    private DictListBean.KindListBean.ValueBean cutValueBean;
    private OptionsPickerView pvOptions;
    /**
     * Index into valueBeanList of the chosen entry, used as the picker's default selection when it
     * is built.
     */
    private int options = 0;
    /**
     * Starts empty so the size checks made before the dictionary arrives see zero; analysisGson
     * replaces it with the parsed list.
     */
    private List<DictListBean.KindListBean.ValueBean> valueBeanList = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        title.setText(R.string.withdrawals_account_title);
        // Confirm starts disabled with the inactive background, since no field is filled and
        // bankID is still -1.
        tv_confirm.setText("提交");
        tv_confirm.setEnabled(false);
        tv_confirm.setBackgroundResource(R.drawable.bg_login_bgstate2_0);

        // Stored in the field type, which analysisGson reads when it decides whether to pre-fill
        // the page.
        type = getIntent().getIntExtra("type", 0);
        userInfo = SPHelper.getUserInfoList(this);
        String DictList = SPHelper.getFixedString(this, "DictList", "");
        // A cached dictionary string is parsed at once; with no cache the list is requested, and
        // analysisGson runs when the response arrives.
        if (TextUtils.isEmpty(DictList))
            GetDictList();
        else analysisGson(DictList);
        Util.setTextColor(tv_voice_ems, "语音接听验证码", ContextCompat.getColor(this, R.color.color_3E95FA));
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        // One watcher serves all three fields, which is why afterTextChanged rereads every field
        // rather than only the edited one.
        et_name.addTextChangedListener(this);
        et_account.addTextChangedListener(this);
        et_ems.addTextChangedListener(this);
        tv_voice_ems.setOnClickListener(multiClickListener);
        tv_get_ems.setOnClickListener(multiClickListener);
    }

    private void setBankName(String banlID) {
        if (cutValueBean != null) {
            // Parses the entry's kind as an int, so a kind that is not numeric throws
            // NumberFormatException here. It also sets bankID, which clears the -1 "not chosen"
            // state.
            bankID = Integer.parseInt(banlID);
            tv_bank_name.setText(cutValueBean.getValue());
            tv_bank_name.setTextColor(getResources().getColor(R.color.FF333));
            // Picks the account hint from the numeric kind: 10 and 11 have their own hints, any
            // other value up to 21 and also 23 get the bank account hint, and 22 or values above
            // 23 keep the previous hint. For example, kind "15" gives the bank account hint.
            if (bankID == 10) {
                et_account.setHint("请输入支付宝账号");
            } else if (bankID == 11) {
                et_account.setHint("请输入QQ、手机号码或邮箱");
            } else if (bankID <= 21) {
                et_account.setHint("请输入银行账号");
            } else if (bankID == 23) {
                et_account.setHint("请输入银行账号");
            }

        }
    }

    private void setPageDatas() {
        // Matches the saved BankID against each entry's kind, then records the index and shows the
        // name. Only the first match is used.
        String bankId = userInfo.getBankID();
        if (!TextUtils.isEmpty(bankId) && valueBeanList.size() > 0) {
            for (DictListBean.KindListBean.ValueBean v : valueBeanList) {
                if (bankId.equals(v.getKind())) {
                    cutValueBean = v;
                    options = valueBeanList.indexOf(cutValueBean);
                    setBankName(cutValueBean.getKind());
                    break;
                }
            }
        }
        // When no saved bank matches and HaveRealName is known and not "0", the holder name is
        // fetched from the ID-card endpoint instead of left for typing.
        if (cutValueBean == null && userInfo.getHaveRealName() != null && !userInfo.getHaveRealName().equals("0"))
            IdCardInfo();
        String name = TextUtils.isEmpty(userInfo.getBankUser()) ? "" : userInfo.getBankUser();
        et_name.setText(name);
        et_account.setText(userInfo.getBankAcc());
        String moblieTxt = userInfo.getBindMobile();
        // The bound mobile number is shown through Util.setMoblie, and the SMS buttons only open
        // the chooser while this text is non-empty.
        tv_phone.setText(Util.setMoblie(moblieTxt));
    }

    private void initOptionPicker() {//条件选择器初始化
        // The picker displays only the value labels, in the same order as valueBeanList, so
        // options1 in the callback indexes straight into that list.
        ArrayList list = new ArrayList<>();
        for (DictListBean.KindListBean.ValueBean valueBean : valueBeanList) {
            list.add(valueBean.getValue());
        }
        pvOptions = new OptionsPickerBuilder(this, (int options1, int options2, int options3, View v) -> {
            //返回的分别是三个级别的选中位置
            if (valueBeanList.get(options1).getValue().equals("微信")) {
                SPHelper.putDefaultBoolean(this, Constants.BangWX, true);
                startActivity(new Intent(this, WithdrawalsActivity.class));
                finish();
                return;
            }
            options = options1;
            cutValueBean = valueBeanList.get(options1);
            setBankName(cutValueBean.getKind());
            // Choosing a bank fires no text change, so the confirm gate is recomputed here with
            // the same condition as afterTextChanged.
            tv_confirm.setBackgroundResource(emsLen > 0 && nameLen > 0 && accountLen > 0 && bankID != -1 ? R.drawable.bg_login_bgstate2_1 : R.drawable.bg_login_bgstate2_0);
            tv_confirm.setEnabled(emsLen > 0 && nameLen > 0 && accountLen > 0 && bankID != -1);
        }).setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(options, 0)//默认选中项
                .setBgColor(Color.parseColor("#F6F6F6"))
                .setTitleBgColor(Color.WHITE) //标题背景颜色
                .setTitleColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setSubmitColor(Color.parseColor("#72A5FF"))
                .setTextColorCenter(Color.BLACK)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .build();
        pvOptions.setPicker(list);
    }

    private void IdCardInfo() {
        Http.IdCardInfo(new Callback.CommonCallback<String>() {
            String result;
            boolean hasError = false;

            @Override
            public void onSuccess(String aBoolean) {
                if (aBoolean == null) {
                } else {
                    result = aBoolean;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
                Util.dismissLoading();

            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                // onFinished runs after success or error. It parses only when no error was flagged
                // and a body arrived, so a failed call just closes the loading dialog.
                if (!hasError && result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (!jsonObject.isNull("ReturnCode")) {
                            if (jsonObject.getInt("ReturnCode") == 1) {
                                JSONArray jsonArray = jsonObject.getJSONArray("Result");
                                // Takes the first element of the Result array as the ID-card
                                // record; its real name fills the holder field, and the field is
                                // made unfocusable so that name stays as filled.
                                Object ss = jsonArray.get(0);
                                IdCardInfo idCardInfo = GsonTools.changeGsonToBean(ss.toString(), IdCardInfo.class);
                                et_name.setText(idCardInfo.getRealName());
                                et_name.setFocusable(false);
                            } else {
                                // This endpoint reports status in ReturnCode with text in Message,
                                // unlike the bank calls below, which use Result and Err.
                                ToastUtils.showShort(jsonObject.getString("Message"));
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

    /*修改绑定*/
    public void UserBankUpdate(String UserBankID, String BankID, String name, String cardId, String smsCode) {
        Util.showDialog(getSupportFragmentManager());
        // Spaces are stripped from the account number before sending, for example "6222 0000 1234"
        // is sent as "622200001234".
        Http.UserBankUpdate(UserBankID, BankID, name, cardId.contains(" ") ? cardId.replace(" ", "") : cardId, smsCode, new Callback.CommonCallback<String>() {
            String result;
            boolean hasError = false;

            @Override
            public void onSuccess(String aBoolean) {
                if (aBoolean == null) {
                } else {
                    result = aBoolean;
                    LogUtil.e(TAG + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
                Util.dismissLoading();

            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (!jsonObject.isNull("Result")) {
                            // The two session codes send the user to login instead of showing a
                            // result.
                            if (jsonObject.getInt("Result") == CommonCode.LOGIN_OUT || jsonObject.getInt("Result") == CommonCode.LOGIN_Be_verdue) {
                                Util.ToLogin(WithdrawalsAccountActivity.this, jsonObject.getInt("Result"));
                            } else {
                                // On Result 1 the BangWX flag is cleared, the "modify" and
                                // "getUserInfo" events are posted so other screens reload, and the
                                // screen goes back. The Err text is shown as a toast for success
                                // and for other codes alike.
                                if (jsonObject.getInt("Result") == 1) {
                                    SPHelper.putDefaultBoolean(WithdrawalsAccountActivity.this, Constants.BangWX, false);
                                    EventBus.getDefault().post(Boolean.valueOf(true),"modify");
                                    EventBus.getDefault().post(Boolean.valueOf(true),"getUserInfo");
                                    onBackPressed();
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
        });
    }

    public void UserBankAdd(String BankID, String name, String cardId, String smsCode) {
        Util.showDialog(getSupportFragmentManager());
        // Same request and response handling as UserBankUpdate, but without a UserBankID because
        // no bank record exists yet.
        Http.UserBankAdd(BankID, name, cardId.contains(" ") ? cardId.replace(" ", "") : cardId, smsCode, new Callback.CommonCallback<String>() {
            String result;
            boolean hasError = false;

            @Override
            public void onSuccess(String aBoolean) {
                if (aBoolean == null) {
                } else {
                    result = aBoolean;
                    LogUtil.e(TAG + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
                Util.dismissLoading();

            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (!jsonObject.isNull("Result")) {
                            if (jsonObject.getInt("Result") == CommonCode.LOGIN_OUT || jsonObject.getInt("Result") == CommonCode.LOGIN_Be_verdue) {
                                Util.ToLogin(WithdrawalsAccountActivity.this, jsonObject.getInt("Result"));
                            } else {
                                if (jsonObject.getInt("Result") == 1) {
                                    SPHelper.putDefaultBoolean(WithdrawalsAccountActivity.this, Constants.BangWX, false);
                                    EventBus.getDefault().post(Boolean.valueOf(true),"modify");
                                    EventBus.getDefault().post(Boolean.valueOf(true),"getUserInfo");
                                    onBackPressed();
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
        });
    }

    /**
     * 10 requests a text code and 11 a voice code; it is set in click from the dialog's choice
     * just before sendBanksms reads it.
     */
    private int SmsStyle = 10;

    /*发送短信验证码*/
    private void sendBanksms() {
        Util.showDialog(getSupportFragmentManager());
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so no
        // callback touches views after that.
        Observable.getInstance().SendEms(this, false, "", 13, SmsStyle, "0")
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        // A "-1" reply opens the chooser dialog again, created with -1 instead of
                        // 1. Any other reply counts as sent and starts the 60-second countdown.
                        if (s.equals("-1")) {
                            FragmentImgDialog.create(-1, getResources().getStringArray(R.array.ems_choose))
                                    .setmChooseListener(WithdrawalsAccountActivity.this).show(getSupportFragmentManager(), "pics");
                        } else {
                            ToastUtils.showShort(SmsStyle == 10 ? "验证码发送成功" : "语音验证码发送成功\n请注意接听电话");
                            // The countdown always runs on tv_get_ems, including after a voice
                            // code request.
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

    private OnMultiClickListener multiClickListener = new OnMultiClickListener(700) {
        @Override
        public void onMultiClick(View view) {
            // Records the style from the tapped view, but click overwrites SmsStyle from the
            // dialog's choice before anything is sent.
            SmsStyle = view.getId() == R.id.tv_get_ems ? 10 : 11;
            if (tv_phone.getText().length() > 0) {
                FragmentImgDialog.create(1, getResources().getStringArray(R.array.ems_choose))
                        .setmChooseListener(WithdrawalsAccountActivity.this).show(getSupportFragmentManager(), "pics");
            }
        }
    };

    public void timer(int time1, TextView textView, int sms_style) {

        textView.setEnabled(false);
        textView.setBackgroundResource(R.drawable.btn_cricle_gray);
        textView.setTextColor(ContextCompat.getColor(this, R.color.white));
        // Counts down time1 seconds in 1-second ticks. Integer division makes 59950 ms left show
        // as 59s, and onFinish turns the button back on with the "retry" text and styling.
        if (countDownTimer != null)
            countDownTimer.cancel();
        countDownTimer = new CountDownTimer(time1 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long timer = millisUntilFinished / 1000;
                String txt = "重新获取(" + timer + "s)";
                textView.setText(txt);
            }

            @Override
            public void onFinish() {
                textView.setText("重新获取");
                textView.setEnabled(true);
                textView.setBackgroundResource(R.drawable.btn_rectangle_gray);
                textView.setTextColor(ContextCompat.getColor(WithdrawalsAccountActivity.this, R.color.text_color_content));
            }
        };
        countDownTimer.start();
    }

    @Subscriber(tag = "WithdrawalsAccount")
    private void bankSelect(String s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    /**
     * -1 means no account kind has been chosen yet; setBankName replaces it with the parsed kind.
     */
    int bankID = -1;


    int nameLen = 0;
    int accountLen = 0;


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    @Override
    public void afterTextChanged(Editable s) {
        // All three lengths are read from the fields, so any edit refreshes the whole gate. For
        // example, name and account filled with an empty code field leaves confirm disabled.
        emsLen = et_ems.getText().length();
        nameLen = et_name.getText().length();
        accountLen = et_account.getText().length();
        tv_confirm.setBackgroundResource(emsLen > 0 && nameLen > 0 && accountLen > 0 && bankID != -1 ? R.drawable.bg_login_bgstate2_1 : R.drawable.bg_login_bgstate2_0);
        tv_confirm.setEnabled(emsLen > 0 && nameLen > 0 && accountLen > 0 && bankID != -1);

    }

    private int type = 0;

    @Override
    public void click(int query, int num) {
        // Dialog choice 0 selects a text code (10); any other choice selects a voice code (11).
        SmsStyle = query == 0 ? 10 : 11;
        sendBanksms();
    }

    /*初始化字典*/
    private void GetDictList() {
        GetHttp(1, Constants.Action_DictList, null, null);
    }

    private void analysisGson(String result) {
        DictListBean dictListBean = GsonTools.changeGsonToBean(result, DictListBean.class);
        // Uses the list only when the get_$1003 group exists and is non-empty; otherwise
        // valueBeanList keeps its earlier contents.
        if (dictListBean.getKindList() != null && dictListBean.getKindList().get_$1003() != null && dictListBean.getKindList().get_$1003().size() > 0) {
            valueBeanList = dictListBean.getKindList().get_$1003();
            for (DictListBean.KindListBean.ValueBean valueBean : valueBeanList) {
                if (valueBean.getValue().equals("微信")) {
                    // Only the first entry with this label is removed, and the break is needed
                    // because going on with the for-each loop after a remove would throw
                    // ConcurrentModificationException.
                    valueBeanList.remove(valueBean);
                    break;
                }
            }
        }
        // Pre-fills the page when user info exists or when the intent type is anything other than
        // 1.
        if (userInfo != null || type != 1)
            setPageDatas();
    }

    public void GetHttp(int type, String action, String[] names, List<String> values) {

        // The parameter type hides the field of the same name, so the switch below tests the
        // request kind passed in, not the intent extra.
        Observable.getInstance().GetHttpDG(action, names, values)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        // Only a non-empty body closes the loading dialog and is parsed; an empty
                        // body leaves both untouched.
                        if (s != null && !TextUtils.isEmpty(s)) {
                            Util.dismissLoading();
                            switch (type) {
                                case 1:
                                    analysisGson(s);
                                    break;
                            }
                        }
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
}

/*
 * Lets the user pick or type a whole-number recharge amount, shows their available balance, and
 * runs a two-step server check before opening a payment-type dialog. On start it loads user info
 * to show available funds (total minus frozen) and any lock warnings. Six preset buttons share one
 * click listener that highlights the tapped button, writes its amount into the input and starts
 * the request chain. GetRechargerice fetches the recharge types, then ReChargeQuota fetches the
 * quota for the amount and hands both to RePayTypeDialog; a "-2" code from the first request asks
 * for identity verification instead. The fields price and RecordID are the state shared by the
 * preset listener, the text watcher and the requests.
 */
package com.ixdador.platform.activity.user.recharge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.integral.entity.ExternalXmlEntity;
import com.ixdador.platform.activity.integral.presenters.IntegralTaskPresenters;
import com.ixdador.platform.activity.share.AuthenticationActivity;
import com.ixdador.platform.activity.user.entity.RechareTypeModel;
import com.ixdador.platform.activity.user.funmanagement.FunDetailsActivity2;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.UAParms;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.ixdador.platform.wight.MyClickText;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_recharge)
public class RechargeActivity extends BaseActivity implements TextWatcher {
    @ViewInject(R.id.ky_money_text)
    TextView ky_money_text;
    @ViewInject(R.id.et_num)
    EditText et_num;
    @ViewInject(R.id.tv_num30)
    TextView tv_num30;
    @ViewInject(R.id.tv_num50)
    TextView tv_num50;
    @ViewInject(R.id.tv_num100)
    TextView tv_num100;
    @ViewInject(R.id.tv_num200)
    TextView tv_num200;
    @ViewInject(R.id.tv_num500)
    TextView tv_num500;
    @ViewInject(R.id.tv_num1000)
    TextView tv_num1000;
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.tv_right)
    TextView tv_right;
    @ViewInject(R.id.tv_confirm)
    TextView tv_confirm;

    /**
     * Shared by all six preset amount views. It uses the view id to decide which amount was
     * chosen.
     */
    private OnMultiClickListener listener = new OnMultiClickListener(1000) {
        @Override
        public void onMultiClick(View v) {
            setBtnBg(v.getId());
            // setBtnBg has already updated price, so the afterTextChanged triggered by this
            // setText parses the same number and keeps the new highlight.
            et_num.setText(price + "");
            et_num.setSelection(et_num.getText().length());
            // A preset tap starts the recharge request at once, without waiting for the confirm
            // button.
            GetRechargerice(price);
        }
    };
    /**
     * Holds the view id of the highlighted preset button, or 0 when none is highlighted;
     * reductionBtn treats 0 as a no-op.
     */
    private int RecordID = 0;
    /**
     * The amount in whole units that is passed to both recharge requests. It is set by a preset
     * tap or parsed from the input on confirm.
     */
    private int price = 0;
    /**
     * Read from the launching intent's "tag" extra, defaulting to 0 when the extra is absent.
     */
    private int tag;

    @Override
    protected void processLogic(Bundle savedInstanceState) {


    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        title.setText(R.string.recharge_title);
        tv_confirm.setText("下一步");
        // Confirm stays disabled until afterTextChanged sees at least one character in the amount
        // field.
        tv_confirm.setEnabled(false);
        tv_confirm.setBackgroundResource(R.drawable.btn_cricle_gray);
        et_num.addTextChangedListener(this);
        tv_right.setText("资金明细");
        tv_right.setTextColor(ContextCompat.getColor(this, R.color.color_3E95FA));
        tv_right.setVisibility(View.VISIBLE);
        tv_num30.setOnClickListener(listener);
        tv_num50.setOnClickListener(listener);
        tv_num100.setOnClickListener(listener);
        tv_num200.setOnClickListener(listener);
        tv_num500.setOnClickListener(listener);
        tv_num1000.setOnClickListener(listener);
        Util.getInstance().showKeyBoard(this, et_num);
        getUserInfoList();
        // The user-info request above is asynchronous, so the extra is read before any of its
        // callbacks run.
        tag = getIntent().getIntExtra("tag", 0);
        UserAction(UAParms.Menu_TX_CZ, UAParms.Action_TX_CZ1);
        UserAction(UAParms.Menu_TX_CZ, UAParms.Action_TX_CZ5);
    }

    /**
     * Restores the previously highlighted button first, so at most one preset looks selected. It
     * then records the new id and sets price. An id outside the six cases still replaces RecordID
     * but leaves price unchanged.
     */
    private void setBtnBg(int id) {
        reductionBtn(RecordID);
        RecordID = id;
        switch (id) {
            case R.id.tv_num30:
                price = 30;
                tv_num30.setTextColor(ContextCompat.getColor(this, R.color.color_006FF6));
                tv_num30.setBackgroundResource(R.drawable.bg_recharge_blue_1_1);
                break;
            case R.id.tv_num50:
                price = 50;
                tv_num50.setTextColor(ContextCompat.getColor(this, R.color.color_006FF6));
                tv_num50.setBackgroundResource(R.drawable.bg_recharge_blue_1_1);
                break;
            case R.id.tv_num100:
                price = 100;
                tv_num100.setTextColor(ContextCompat.getColor(this, R.color.color_006FF6));
                tv_num100.setBackgroundResource(R.drawable.bg_recharge_blue_1_1);
                break;
            case R.id.tv_num200:
                price = 200;
                tv_num200.setTextColor(ContextCompat.getColor(this, R.color.color_006FF6));
                tv_num200.setBackgroundResource(R.drawable.bg_recharge_blue_1_1);
                break;
            case R.id.tv_num500:
                price = 500;
                tv_num500.setTextColor(ContextCompat.getColor(this, R.color.color_006FF6));
                tv_num500.setBackgroundResource(R.drawable.bg_recharge_blue_1_1);
                break;
            case R.id.tv_num1000:
                price = 1000;
                tv_num1000.setTextColor(ContextCompat.getColor(this, R.color.color_006FF6));
                tv_num1000.setBackgroundResource(R.drawable.bg_recharge_blue_1_1);
                break;
        }
    }

    /**
     * Resets a preset button to its unselected colour and background; 0 or any other id matches no
     * case and does nothing.
     */
    private void reductionBtn(int id) {
        switch (id) {
            case R.id.tv_num30:
                tv_num30.setTextColor(ContextCompat.getColor(this, R.color.color_333));
                tv_num30.setBackgroundResource(R.drawable.bg_recharge_blue_1_0);
                break;
            case R.id.tv_num50:
                tv_num50.setTextColor(ContextCompat.getColor(this, R.color.color_333));
                tv_num50.setBackgroundResource(R.drawable.bg_recharge_blue_1_0);
                break;
            case R.id.tv_num100:
                tv_num100.setTextColor(ContextCompat.getColor(this, R.color.color_333));
                tv_num100.setBackgroundResource(R.drawable.bg_recharge_blue_1_0);
                break;
            case R.id.tv_num200:
                tv_num200.setTextColor(ContextCompat.getColor(this, R.color.color_333));
                tv_num200.setBackgroundResource(R.drawable.bg_recharge_blue_1_0);
                break;
            case R.id.tv_num500:
                tv_num500.setTextColor(ContextCompat.getColor(this, R.color.color_333));
                tv_num500.setBackgroundResource(R.drawable.bg_recharge_blue_1_0);
                break;
            case R.id.tv_num1000:
                tv_num1000.setTextColor(ContextCompat.getColor(this, R.color.color_333));
                tv_num1000.setBackgroundResource(R.drawable.bg_recharge_blue_1_0);
                break;
        }
    }


    /**
     * Makes the part of the text after the first full-width colon clickable, opening a chat with
     * the given account. For "ab：cd" the colon is at index 2, so the span covers indices 3 to 5,
     * which is "cd". With no colon, indexOf gives -1, start becomes 0, and the whole text is
     * clickable.
     */
    private void initialText(Context context, TextView textview, String QQ) {
        // 初始化特殊文本
        String textString = textview.getText().toString();
        SpannableString spanableInfo = new SpannableString(textString);
        int start = textString.indexOf("：") + 1;
        int end = textString.length();
        spanableInfo.setSpan(new MyClickText(new View.OnClickListener() {
            @Override
            public void onClick(View widget) {
                Util.toQQ(context, QQ);
            }
        }, this, ContextCompat.getColor(this, R.color.text_color_blue)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textview.setText(spanableInfo);
        // Without LinkMovementMethod, taps on the clickable span would not be sent to its click
        // listener.
        textview.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * xUtils binds this handler to every view id in the list. Ids that no case below handles are
     * clicked with no effect.
     */
    @Event(value = {2131364673, 2131364821, 2131367252, 2131367732, 2131367733,
            2131367728, 2131367731, 2131367734, 2131367729},
            type = View.OnClickListener.class)
    private void RechargeOnclick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.ll_right:
                startActivity(new Intent(RechargeActivity.this, FunDetailsActivity2.class));
                break;
            case R.id.tv_toqq:
                try {
                    // If no app can handle the chat URI, startActivity throws and the catch shows
                    // a toast instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789&version=1")));
                } catch (Exception e) {
                    ToastUtils.showShort("请安装QQ客户端");
                }
                break;
            case R.id.tv_confirm:
                // Rejects an empty field or a field that reads exactly "0" before the amount is
                // parsed.
                if (et_num.getText().toString().equals("0") || et_num.getText().toString().length() == 0) {
                    ToastUtils.showShort("请填写正确的充值金额");
                    return;
                }
                price = Integer.parseInt(et_num.getText().toString());
                GetRechargerice(price);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Enables confirm only while the field is non-empty. When the typed number no longer equals
     * the preset price, it drops the preset highlight. For example, after tapping 50 and then
     * typing "500", 500 is not 50, so the 50 button is reset and RecordID goes back to 0.
     */
    @Override
    public void afterTextChanged(Editable s) {
        int length = et_num.getText().length();
        tv_confirm.setEnabled(length > 0);
        tv_confirm.setBackgroundResource(length > 0 ? R.drawable.bg_login_bgstate2_1 : R.drawable.bg_login_bgstate2_0);
        if (length > 0 && Integer.parseInt(String.valueOf(et_num.getText())) != price && RecordID != 0) {
            reductionBtn(RecordID);
            RecordID = 0;

        }
    }

    /**
     * Sends the "ShareInvitation" task action through the inherited httpPresenters on every
     * resume, not just on first display, with the current user id wrapped in the external XML.
     */
    @Override
    public void onResume() {
        super.onResume();
        IntegralTaskPresenters entity = new IntegralTaskPresenters();
        ExternalXmlEntity externalXmlEntity = new ExternalXmlEntity(Util.getUserId() + "");
        httpPresenters.TaskIntegralAction("ShareInvitation", entity.getExternalXml(6, externalXmlEntity));
    }

    @Override
    public void finish() {
        // Every way of closing this screen, including the back press and the "close" event, passes
        // through finish and sets this fixed result code for the caller.
        setResult(259);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the soft keyboard that initView opened on the amount field.
        Util.closeKeyBoard(this, et_num);
    }

    /**
     * Posts an app log entry of type 13. All four callbacks are empty, so the outcome is ignored.
     */
    private void InsertAppInformationLog() {
        Http.InsertAppInformationLog(13, new Callback.CommonCallback<String>() {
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
     * An EventBus subscriber on the "close" tag. It leaves the screen only when the posted string
     * equals this class's simple name; Objects.equals tolerates null.
     */
    @Subscriber(tag = "close")
    private void tag(String tag) {
        if (Objects.equals(tag, RechargeActivity.class.getSimpleName())) {
            onBackPressed();
        }
    }


    /**
     * Turns the lock-info string into one message per line. Groups are split on "|*|", and a group
     * containing "|-|" is split again. For example, "a|*|b|-|c" becomes "a\nb\nc\n".
     */
    private void SplicingWarning(String Warning) {

        String tipSb = "";
        String[] warning = Warning.split("\\|\\*\\|");
        int length = warning.length;

        for (int i = 0; i < length; i++) {
            if (warning[i].contains("|-|")) {
                String[] data = warning[i].split("\\|-\\|");
                int datalength = data.length;
                for (int j = 0; j < datalength; j++) {
                    tipSb = tipSb + data[j] + "\n";
                }
            } else {
                tipSb = tipSb + warning[i] + "\n";
            }
        }


        // The dialog is shown only when the raw warning is neither empty nor a single space, so an
        // account with no warnings sees nothing.
        if (!TextUtils.isEmpty(Warning) && !" ".equals(Warning)) {

            new MyDialogHint<>().create(1, 10000, tipSb, "-1", "我知道了").show(getSupportFragmentManager(), MyDialogHint.class.getName());
        }


    }

    /**
     * Loads user info with the xUtils callback. onSuccess only stores the body and onError only
     * sets a flag; all parsing and UI work happens in onFinished, which runs after either outcome.
     */
    public void getUserInfoList() {
        Http.GetUserInfoList(new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String Name) {

                if (Name != null) {
                    result = Name;
                    LogUtil.e(TAG + result);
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
                // Work proceeds only when no error was reported and a non-null body arrived.
                if (!hasError && result != null) {
                    try {
                        JSONObject json = new JSONObject(result);
                        // isNull is true when "Result" is missing or JSON null; any other "Result"
                        // value skips the update.
                        if (json.isNull("Result")) {
                            UserInfoListBean userInfoList = GsonTools.changeGsonToBean(result, UserInfoListBean.class);
                            // The raw JSON body is stored in preferences so other screens can read
                            // the same user info.
                            SPHelper.saveUserInfoList(RechargeActivity.this, result);

                            SplicingWarning(userInfoList.getLockMoreInfo());
                            // Shows total balance minus frozen balance, formatted to two decimals
                            // by getHaverice.
                            ky_money_text.setText("可用资金: " + getHaverice(userInfoList.getSumBal(), userInfoList.getFreezeBal()) + "元");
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
     * First step of the recharge chain. It shows a loading dialog and requests the recharge types
     * for this user, OS, version, channel and current time. A success code passes the parsed list
     * on to ReChargeQuota, and "-2" opens the real-name prompt.
     */
    public void GetRechargerice(int price) {
        Util.showDialog(getSupportFragmentManager());
        String[] key = new String[]{"UserID", "OS", "Version", "Channel", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add("Android");
        value.add(Util.getVersionName(MyApplication.getContext()));
        value.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        // The timestamp is the current time converted to seconds.
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        // bindUntilEvent(DESTROY) disposes the subscription when the activity is destroyed, so
        // these callbacks never touch views after that. The request runs on the IO scheduler and
        // the results arrive on the main thread.
        Observable.getInstance().GetHttp("/share/RechargeDesc", key, value)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())       // 在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if ("1".equals(jsonObject.getString("ReturnCode"))) {
                                // "Result" must be a JSON array here; a missing key or another
                                // type throws JSONException and shows the recharge-error toast.
                                String data = jsonObject.getJSONArray("Result").toString();
                                List<RechareTypeModel> myBetRecords = new Gson()
                                        .fromJson(data, new TypeToken<ArrayList<RechareTypeModel>>() {
                                        }.getType());
                                // The list is passed on so the payment dialog can offer these
                                // recharge types once the quota is known.
                                ReChargeQuota(price, (ArrayList<RechareTypeModel>) myBetRecords);
                            } else if ("-2".equals(jsonObject.getString("ReturnCode"))) {
                                showRealNameDiglog();
                            } else {
                                ToastUtils.showShort(jsonObject.getString("Message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showLong("充值异常");
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showLong("充值异常");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // The loading dialog is dismissed only in onError and onComplete, not in
                        // onNext.
                        Util.dismissLoading();
                        ToastUtils.showLong("充值异常");
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }

    /**
     * Asks the user to verify their identity. Confirming opens AuthenticationActivity with fixed
     * Status and channel extras and the stored game id, falling back to 107 when none is stored;
     * cancelling does nothing.
     */
    private void showRealNameDiglog() {
        new MyDialogHint<>().create(1, -1, 1017, "您还没有实名认证哦，请实名认证后再充值！",
                "取消", "实名认证").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
            @Override
            public void dialogconfirm(int sourceType, Object value) {
                startActivity(new Intent(RechargeActivity.this, AuthenticationActivity.class)
                        .putExtra("Status", "12").putExtra("channel", 9)
                        .putExtra("GameID", SPHelper.getDefaultInt(RechargeActivity.this, "GAME_ID", 107)));
            }

            @Override
            public void dialogCancel(int sourceType, Object value) {
            }
        }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
    }

    /**
     * Second step of the chain. It sends the chosen amount as "Bal" and, on a success code, opens
     * RePayTypeDialog with the quota message, the extra "Result1" value and the recharge types
     * from the first step.
     */
    public void ReChargeQuota(int price, ArrayList<RechareTypeModel> datalist) {
        Util.showDialog(getSupportFragmentManager());
        String[] key = new String[]{"UserID", "Bal", "Version", "OS", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(price + "");
        value.add(Util.getVersionName(this));
        value.add("Android");
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().GetHttp("revision/ReChargeQuota", key, value)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())       // 在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if ("1".equals(jsonObject.getString("ReturnCode"))) {
                                String Message = jsonObject.getString("Message");
                                String Result = jsonObject.getString("Result");
                                String Result1 = jsonObject.getString("Result1");
                                // "Result" is parsed as a number and added to price to get the
                                // first dialog argument. For example, "20.5" with price 100 gives
                                // 120.5, while price itself is passed unchanged as the second
                                // argument. A non-numeric value is caught by the generic Exception
                                // branch.
                                double allPrice = Double.parseDouble(Result);
                                RePayTypeDialog.create(allPrice + price, price, datalist, Result1, Message).show(getSupportFragmentManager(), "");
                            } else {
                                ToastUtils.showShort(jsonObject.getString("Message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showLong("充值异常");
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showLong("充值异常");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Util.dismissLoading();
                        ToastUtils.showLong("充值异常");
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }


    /**
     * Each float is converted through its decimal string before subtraction, so the BigDecimal
     * holds the printed value rather than the float's binary expansion. For example, 100.5 minus
     * 20.25 gives exactly 80.25.
     */
    private String getHaverice(float SumBal, float FreezeBal) {
        BigDecimal SumBalVarbigDecima = new BigDecimal(SumBal + "");
        BigDecimal FreezeBalVarbigDecima = new BigDecimal(FreezeBal + "");
        BigDecimal addWithdrawValuebigDecimal = SumBalVarbigDecima.subtract(FreezeBalVarbigDecima);
        return RetainPrice(addWithdrawValuebigDecimal.floatValue());
    }

    //保留两位小数
    private String RetainPrice(float price) {
        // The pattern always shows two decimals with no grouping, using DecimalFormat's default
        // half-even rounding. For example, 0.5 becomes "0.50" and 1234.5 becomes "1234.50".
        DecimalFormat fnum = new DecimalFormat("##0.00");
        return fnum.format(price);
    }

}

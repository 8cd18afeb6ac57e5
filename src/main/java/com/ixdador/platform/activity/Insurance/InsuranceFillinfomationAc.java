/*
 * Collects three screenshots of a game account for an insurance order, uploads them, checks the
 * wallet balance and submits the order. The order bean, price and game id arrive by intent and
 * fill the summary. Tapping an image view records its slot in checkImg and asks a helper for a
 * picture, which comes back over EventBus to permission_result. Submit uploads all three pictures;
 * each upload result reaches OSSonSuccess and is relayed through MyHandler. Once all three remote
 * URLs exist, the user info is fetched, the balance is checked, a pay dialog is shown and
 * InsuranceAdd posts the order.
 */
package com.ixdador.platform.activity.Insurance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.Insurance.entity.OptionalInsuranceOrderBean;
import com.ixdador.platform.activity.permissions.entity.PermissionMultiResult;
import com.ixdador.platform.activity.permissions.entity.PermissionResult;
import com.ixdador.platform.activity.permissions.entity.GetSTSParams;
import com.ixdador.platform.activity.permissions.util.PermissionImgUtil;
import com.ixdador.platform.activity.user.recharge.RechargeActivity;
import com.ixdador.platform.activity.user.security.SetPayPsActivity;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.LoadLocalImageUtil;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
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

@ContentView(R.layout.actiivty_insurance_infomation)
public class InsuranceFillinfomationAc extends BaseActivity {
    @ViewInject(R.id.txt_acount)
    TextView txt_acount;
    @ViewInject(R.id.txt_days)
    TextView txt_days;
    @ViewInject(R.id.txt_user_name)
    TextView txt_user_name;
    @ViewInject(R.id.txt_duan)
    TextView txt_duan;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.txt_fw)
    TextView txt_fw;
    @ViewInject(R.id.txt2)
    TextView txt2;
    @ViewInject(R.id.iv_ac)
    ImageView iv_ac;
    @ViewInject(R.id.iv_his)
    ImageView iv_his;
    @ViewInject(R.id.iv_duan)
    ImageView iv_duan;

    /**
     * Order summary passed in under the intent key "bean"; InsuranceAdd reads its rank, level and
     * serial number, so it must be present before submit.
     */
    private OptionalInsuranceOrderBean.ResultBean optBean;
    /**
     * Filled only after getUserInfoLists succeeds; showPayForDialog reads it, so the pay dialog
     * can only follow that fetch.
     */
    private UserInfoListBean userInfolistBean;

    private double price;// 服务价格
    double BondPrice;

    /**
     * Replaced in initView by the "GameID" intent extra, which is null if the caller did not send
     * one.
     */
    private String GameID = "107";

    /**
     * Slot of the picture being chosen: 1 account info, 2 match history, 3 current rank;
     * permission_result reads it to decide where a returned file goes.
     */
    private int checkImg = 1;

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        tv_title.setText("填写账号信息");
        // Read before setOrderDetalis because the day count it shows is derived from price.
        GameID = getIntent().getStringExtra("GameID");
        price = getIntent().getDoubleExtra("price", 0.0);
        optBean = (OptionalInsuranceOrderBean.ResultBean) this.getIntent().getSerializableExtra("bean");
        // Must run before any submit, since InsuranceAdd reads ServerDay back from the text set
        // here.
        setOrderDetalis(optBean);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    @Event(value = {R.id.txt_fw, R.id.ll_left, R.id.rc_submit, R.id.iv_his, R.id.iv_ac, R.id.iv_duan})
    private void MyOnlick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                this.onBackPressed();
                break;
            case R.id.txt_fw:
                this.startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean", new WebBean("服务条款", "https://m.service.example/serviceTerms.html")));
                break;
            case R.id.rc_submit:
                // All three local pictures are required; the first missing slot, in order account,
                // history, rank, is the one reported.
                if (TextUtils.isEmpty(url1)) {
                    ToastUtils.showShort("请上传账号信息照片");
                    return;
                } else if (TextUtils.isEmpty(url2)) {
                    ToastUtils.showShort("请上传历史战绩照片");
                    return;
                } else if (TextUtils.isEmpty(url3)) {
                    ToastUtils.showShort("请上传账号当前段位照片");
                    return;
                }
                // Uploads the three photos; results come back with ids 0..2 through OSSonSuccess.
                upImgulr1 = upImgulr2 = upImgulr3 = "";
                PermissionImgUtil.build().setFragmentManager(getAppFragmentManager()).GetSTS(new GetSTSParams()
                        .setUrls(Arrays.asList(url1, url2, url3)).setObjectkey_type(1).setTag(EventBus_Tag));
                break;
            case R.id.iv_ac:
                // Each picker case sets checkImg before launching, because the picked file is
                // routed by whatever checkImg holds when the result event arrives.
                checkImg = 1;
                PermissionImgUtil.build().toPermissionsTransferAc(this, EventBus_Tag);
                break;
            case R.id.iv_his:
                checkImg = 2;
                PermissionImgUtil.build().toPermissionsTransferAc(this, EventBus_Tag);
                break;
            case R.id.iv_duan:
                checkImg = 3;
                PermissionImgUtil.build().toPermissionsTransferAc(this, EventBus_Tag);
                break;
        }
    }

    private void showPayForDialog() {
        // The shown amount is price concatenated directly, so 30.0 displays as "请支付30.0元"; the
        // dialog's confirm comes back to listener with code 2.
        new MyDialogHint().create(2, 2, "请支付" + price + "元",
                129, userInfolistBean.getNoDigitalPass(), true).setMyDialogHintOnclickListener(listener).
                show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
    }

    private void setOrderDetalis(OptionalInsuranceOrderBean.ResultBean optBean) {
        Util.setTextColor(txt_fw, "《服务条款》", "#5190FF");
        txt_acount.setText(optBean.getGameAcc());
        // Day count is found by exact comparison of price against the bean's prices: if price
        // equals getDay7() it is 7, else if it equals getDay15() it is 15, otherwise 30, so a
        // price of 15.0 with getDay7() 8.0 and getDay15() 15.0 shows "15天".
        txt_days.setText((price == optBean.getDay7() ? 7 : (price == optBean.getDay15() ? 15 : 30)) + "天");
        txt_user_name.setText(optBean.getNActor());
        txt_duan.setText(optBean.getRank());

    }


    /**
     * Shared by all three dialogs: code 2 carries the typed pay password into InsuranceAdd, 1018
     * opens pay-password setup, and -1 opens recharge with request code 0x103.
     */
    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int analy, String inputParams) {
            if (analy == 2) {
                InsuranceAdd(price, inputParams);
            } else if (analy == 1018) {
                startActivity(new Intent(InsuranceFillinfomationAc.this, SetPayPsActivity.class));
            } else if (analy == -1) {
                startActivityForResult(new Intent(InsuranceFillinfomationAc.this, RechargeActivity.class), 0x103);
            }
        }

        @Override
        public void dialogCancel(int analy, String message) {
        }
    };

    private void InsuranceAdd(double price, String PayPass) {
        // Names and values are parallel: the n-th name labels the n-th added value, so both must
        // be reordered together.
        String[] functionName = new String[]{"UserID", "GameID", "Price", "Img", "Rank", "Level", "ServerDay", "SerialNo", "PayPass", "TimeStamp"};
        List<String> params = new ArrayList<>();
        params.add(Util.getUserId() + "");
        params.add(GameID);
        params.add(price + "");
        // The three remote URLs are joined with "|" in the fixed order account, history, rank.
        params.add(upImgulr1 + "|" + upImgulr2 + "|" + upImgulr3);
        params.add(optBean.getRank().trim());
        params.add(optBean.getLevel() + "");
        // Turns the displayed text back into a number, e.g. "15天" becomes "15".
        params.add(txt_days.getText().toString().replace("天", ""));
        params.add(optBean.getSerialNo().trim());
        params.add(PayPass.trim());
        // Current time as seconds, converted from the formatted date string.
        params.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostJsonHttp("revision/" + "InsuranceAdd", functionName, params);
    }

    public void PostJsonHttp(String method, String[] functionName, List<String> params) {
        // Bound to the DESTROY event so the callback is dropped once the screen is gone; work runs
        // on the io scheduler and results are delivered on the main thread.
        Observable.getInstance().PostJsonHttp(method, functionName, params).compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            BasicsBean bean = GsonTools.changeGsonToBean(s, BasicsBean.class);
                            // Return code 1 is success: the user is sent to MyInsuranceListAc with
                            // the same game id and this screen closes; any other code shows the
                            // server message.
                            if (bean.getReturnCode() == 1) {
                                startActivity(new Intent(InsuranceFillinfomationAc.this, MyInsuranceListAc.class).putExtra("GameID", GameID));
                                InsuranceFillinfomationAc.this.finish();
                            } else {
                                ToastUtils.showShort(bean.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("提交失败，请稍后重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Available funds are total balance minus frozen balance; the order can be paid when that is
     * at least price.
     */
    private void judBalance(UserInfoListBean mUserBean) {
        this.BondPrice = 0;
        double banlance = mUserBean.getSumBal() - mUserBean.getFreezeBal();
        boolean flag = false;
        if ((banlance - price) >= 0) {
            flag = true;
        } else {
            flag = false;
        }
        LogUtil.e("可用余额:" + (banlance - price));
        if (flag) {//可用余额足够支付
            // A stored value of "0" means no pay password, so the setup prompt is shown instead of
            // the pay dialog.
            boolean havePayPass = Util.getHavePayPass().equals("0") ? true : false;
            LogUtil.e("balance - BondPrice:" + (banlance - price));
            if (havePayPass) {//没有支付密码
                new MyDialogHint().create(1, 1018,
                        "您还没有设置支付密码，请先设置支付密码后再进行操作!", "取消", "去设置").
                        setMyDialogHintOnclickListener(listener).
                        show(getSupportFragmentManager(), MyDialogHint.class.getName());
            } else {//有支付密码
                //弹输入支付密码的dialog
                showPayForDialog();
            }

        } else {//可用余额不足->弹框
            // Shortfall is rounded up to whole units: price 30 with 12.5 available gives
            // ceil(17.5) = 18; the amount never goes below 1.
            int balance = (int) Math.ceil(price - banlance);
            if (balance == 0)
                balance = 1;
            new MyDialogHint()
                    .create(3, balance, -1, "-1",
                            "知道了", "去充值")
                    .setMyDialogHintOnclickListener(listener)
                    .show(getSupportFragmentManager(), MyDialogHint.class.getName());
        }
    }

    public void getUserInfoLists() {
        Http.GetUserInfoList(new Callback.CommonCallback<String>() {
            // Per-request state: onSuccess only keeps the body and onFinished acts on it, so a
            // failed request leaves hasError set and nothing is parsed.
            boolean hasError = false;
            String result = null;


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
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        Util.dismissLoading();
                        if (!obj.isNull("Result")) {
                            int Result = obj.getInt("Result");
                            // Session-expired or logged-out codes send the user to login and stop
                            // here, so no balance check runs.
                            if (Result == CommonCode.LOGIN_OUT ||
                                    Result == CommonCode.LOGIN_Be_verdue) {
                                Util.ToLoginAndRetrun(InsuranceFillinfomationAc.this, Result);
                                return;
                            }
                        }
                        userInfolistBean = GsonTools.changeGsonToBean(result, UserInfoListBean.class);
                        // The fresh user info is cached before the balance check uses it.
                        SPHelper.saveUserInfoList(InsuranceFillinfomationAc.this, result);
                        judBalance(userInfolistBean);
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
     * Sent with each pick and upload request and compared in both subscribers, so events meant for
     * other screens are ignored.
     */
    private final String EventBus_Tag = InsuranceFillinfomationAc.class.getSimpleName();
    /**
     * Created with the activity on the main thread, so handleMessage runs there and may touch
     * views.
     */
    private Handler mHandler = new MyHandler();

    @Subscriber(tag = "task_multi_result_tag")
    private void OSSonSuccess(PermissionMultiResult res) {
        // Upload ids are 0-based positions in the URL list sent on submit, hence the +1 to match
        // checkImg slots 1..3.
        if (!res.getTag().equals(EventBus_Tag)) return;
        if (!res.isResult()) {
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("checkImg", res.getId() + 1);
            message.setData(bundle);
            message.what = 1002;
            // Both outcomes are posted with zero delay rather than handled inline, so all view and
            // field updates happen in MyHandler.
            mHandler.sendMessageDelayed(message, 0);
            return;
        }
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("url", res.getUrl());
        bundle.putInt("checkImg", res.getId() + 1);
        message.setData(bundle);
        message.what = 1001;
        mHandler.sendMessageDelayed(message, 0);
    }


    /**
     * Local file paths of the picked pictures, one per slot; empty means not chosen yet.
     */
    String url1 = "",
            url2 = "",
            url3 = "";
    /**
     * Remote URLs returned by the upload, one per slot; all three must be non-empty before the
     * balance check starts.
     */
    private String upImgulr1 = "", upImgulr2 = "", upImgulr3 = "";

    @Subscriber(tag = "permission_result_tag_dlt")
    private void permission_result(PermissionResult res) {
        if (!res.getTag().equals(EventBus_Tag)) return;
        // Only a granted result that is a plain pick, not an upload, updates a slot.
        if (res.getPermissions_recode() == 1 && !res.isUpload()) {
            if (checkImg == 1)
                url1 = res.getFilepath();
            else if (checkImg == 2)
                url2 = res.getFilepath();
            else
                url3 = res.getFilepath();
            LoadLocalImageUtil.getInstance().displayFromSDCard(res.getFilepath(),
                    checkImg == 1 ? iv_ac : (checkImg == 2 ? iv_his : iv_duan));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Pending upload messages are dropped so they cannot update views of a destroyed screen.
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
    }

    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001: // 图片上传成功
                    Util.dismissLoading();
                    String upImgulr = msg.getData().getString("url");
                    int checkImg = msg.getData().getInt("checkImg");
                    if (checkImg == 1) {
                        upImgulr1 = upImgulr;
                    } else if (checkImg == 2) {
                        upImgulr2 = upImgulr;
                    } else upImgulr3 = upImgulr;
                    // Each success fills one slot; only the third to arrive, in any order,
                    // triggers the user info fetch.
                    if (!TextUtils.isEmpty(upImgulr1) && !TextUtils.isEmpty(upImgulr2) && !TextUtils.isEmpty(upImgulr3)) {
                        getUserInfoLists();
                    }
                    break;
                case 1002: // 图片上传失败
                    Util.dismissLoading();
                    int id = msg.getData().getInt("checkImg");
                    // Loading an empty URI clears the preview of the failed slot.
                    ImageLoader.getInstance().displayImage("", id == 1 ? iv_ac : (id == 2 ? iv_his : iv_duan));
                    // Both the local path and the remote URL of the failed slot are cleared, so
                    // the submit check asks for that picture again; the other slots keep their
                    // pictures.
                    if (id == 1) {
                        url1 = "";
                        upImgulr1 = "";
                    } else if (id == 2) {
                        url2 = "";
                        upImgulr2 = "";
                    } else {
                        url3 = "";
                        upImgulr3 = "";
                    }
                    ToastUtils.showShort((id == 1 ? "账号信息" : (id == 2 ? "历史战绩" : "账号当前段位")) + "图片上传失败，请重新上传");
                    break;
            }
        }
    }
}

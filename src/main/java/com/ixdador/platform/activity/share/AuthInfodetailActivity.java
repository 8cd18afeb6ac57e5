/*
 * Shows the signed-in user's real-name record and lets the user cancel it. initView starts
 * IdCardInfo, whose callback parses the reply only after the request has finished, filling the
 * name, masked ID number, settle time and status views. The unbind button opens a
 * verification-code dialog. The entered code goes through CancelIdCard into GetHttp, an Rx request
 * tied to the activity's lifetime, and a success reply opens AuthenticationActivity in edit mode
 * and closes this screen. Each request shows the shared loading dialog first, and the result
 * handlers dismiss it.
 */
package com.ixdador.platform.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.share.entity.IdCardInfo;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.OrderDetailDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_auth_info_detail)
public class AuthInfodetailActivity extends BaseActivity {

    @ViewInject(R.id.sum_ok)
    TextView sum_ok;
    @ViewInject(R.id.view01)
    View view0;
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.iv_img)
    ImageView iv_img;
    @ViewInject(R.id.message_text)
    TextView message_text;
    @ViewInject(R.id.text_name)
    TextView text_name;
    @ViewInject(R.id.text_idnum)
    TextView text_idnum;
    @ViewInject(R.id.text_time)
    TextView text_time;

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        title.setText("实名认证");
        // Gives the placeholder view0 the status bar's height, so the header sits below the status
        // bar.
        ImmersionBar.setStatusBarView(this, view0);
        IdCardInfo();
    }

    @Override
    protected void setListener() {

    }

    @Event(value = {R.id.sum_ok, R.id.ll_left})
    private void buclick(View view) {
        if (R.id.sum_ok == view.getId()) {

            OrderDetailDialog orderDetailDialog = new OrderDetailDialog();
            // The bound mobile number from SPHelper appears in the message and is also passed as
            // the last argument; the dialog hands the entered text back through Onclick.
            orderDetailDialog.build("解除实名认证", "更换实名认证需要先解除实名认证." + "您的手机号是：" + SPHelper.getUserInfoList(this).getBindMobile() + "\n请输入收到的验证码:", 10, false, "0", SPHelper.getUserInfoList(this).getBindMobile());
            orderDetailDialog.setOnclickListener(new OrderDetailDialog.OnclickListener() {
                @Override
                public void Onclick(String msg) {
                    // The text entered in the dialog is used as the verification code for the
                    // cancel request.
                    CancelIdCard(msg);
                }
            }).show(getSupportFragmentManager(), OrderDetailDialog.class.getSimpleName());
        } else if (R.id.ll_left == view.getId()) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the bar style on every resume and uses light status bar text, so coming back from
        // a screen with another style restores this one.
        ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this);
        ImmersionBar.destroy(this, null);
    }

    private void IdCardInfo() {
        Util.showDialog(getSupportFragmentManager());
        // Fetches the list of identity records for this screen; the views are filled only inside
        // onFinished.
        Http.IdCardInfo1(new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    // xUtils calls onFinished after onSuccess, onError or onCancelled, so the body
                    // is only stored here.
                    result = s;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Marks the failure so onFinished skips parsing; a null body has the same effect
                // because result stays null.
                hasError = true;
                Util.dismissLoading();
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                // A cancelled request leaves hasError false but result null, so the only thing
                // that happens is that the loader is dismissed.
                if (!hasError && result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (!jsonObject.isNull("ReturnCode")) {
                            if (jsonObject.getInt("ReturnCode") == 1) {
                                JSONArray jsonArray = jsonObject.getJSONArray("Result");

                                // The last element of Result is taken as the current record. An
                                // empty array makes get(-1) throw a JSONException, which is caught
                                // below, and the views keep their layout defaults.
                                IdCardInfo cardInfo = GsonTools.changeGsonToBean(jsonArray.get(jsonArray.length() - 1).toString(), IdCardInfo.class);
                                // Name and ID are set before the date parse and the status checks,
                                // so if either of those throws, these two stay filled while the
                                // status views keep their defaults.
                                text_name.setText(cardInfo.getRealName());
                                text_idnum.setText(setIdCard(cardInfo.getIDCard()));
                                text_time.setText("");
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                // Hidden when no settle date is sent, and cleared just before so
                                // no old text shows.
                                text_time.setVisibility(TextUtils.isEmpty(cardInfo.getSettleDate()) ? View.GONE : View.VISIBLE);
                                if (!TextUtils.isEmpty(cardInfo.getSettleDate())) {
                                    // Parses the server's T-separated form with milliseconds and
                                    // shows it space-separated without them; a value lacking the
                                    // millisecond part throws ParseException and lands in the
                                    // generic catch.
                                    Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").parse(cardInfo.getSettleDate());
                                    text_time.setText(sdf.format(date));
                                }
                                String status = cardInfo.getStatus();
                                // 11:已通过审核
                                iv_img.setImageResource(status.equals("11") ? R.mipmap.auth_state_ic_1 : R.mipmap.auth_state_sh);
                                // The unbind button appears only for status "11"; every other
                                // status is shown as still under review.
                                sum_ok.setVisibility(status.equals("11") ? View.VISIBLE : View.GONE);
                                message_text.setText(status.equals("11") ? "您已通过实名认证" : "实名认证审核中");

                            } else {
                                // A ReturnCode other than 1 shows the server's Message, while a
                                // missing ReturnCode shows nothing at all.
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

    /**
     * 身份证脱敏，只保留首尾字符
     */
    public static String setIdCard(String idCard) {
        // "ABCDEF" becomes "A****F". Strings of one or two chars pass through unchanged, and null
        // or empty input is returned as given.
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(idCard)) {
            for (int i = 0; i < idCard.length(); i++) {
                char c = idCard.charAt(i);
                if (i >= 1 && i < idCard.length() - 1) {
                    sb.append('*');
                } else {
                    sb.append(c);
                }
            }
            idCard = sb.toString();
        }
        return idCard;
    }

    private void CancelIdCard(String VerifyCode) {
        Util.showDialog(getSupportFragmentManager());
        // Values are added in the same order as these names: the user ID, the code from the
        // dialog, then a seconds timestamp computed by TimeUtil from the current time string.
        String[] key1 = {"UserID", "VerifyCode", "TimeStamp"};
        List<String> val1 = new ArrayList<>();
        val1.add("" + Util.getUserId());
        val1.add("" + VerifyCode);
        val1.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp("share/IdCardCancel", key1, val1);
    }

    /**
     * @param url  地址
     * @param key  查询名字
     * @param vals 参数
     */
    public void GetHttp(String url, String[] key, List<String> vals) {
        // bindUntilEvent disposes the request when the activity is destroyed, so no callback runs
        // against a dead activity; the work runs on the io scheduler and the results are delivered
        // on the main thread.
        Observable.getInstance().GetHttp(url, key, vals)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String json) {
                LogUtil.e("result:" + json);
                Util.dismissLoading();
                try {
                    JSONObject jobj = new JSONObject(json);
                    if (!jobj.isNull("ReturnCode")) {
                        if (jobj.getInt("ReturnCode") == 1) {
                            ToastUtils.showShort("解绑成功!");
                            // On success this opens AuthenticationActivity with action "edit" and
                            // closes the detail screen.
                            startActivity(new Intent(AuthInfodetailActivity.this, AuthenticationActivity.class).putExtra("action", "edit"));
                            finish();
                        } else {
                            ToastUtils.showShort(jobj.getString("Message"));
                        }
                    } else {
                        // A reply without ReturnCode counts as a failure here, unlike the record
                        // request, which stays silent.
                        ToastUtils.showShort("解绑失败！");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Util.dismissLoading();
                // Network or stream errors dismiss the loader and show the same failure toast.
                ToastUtils.showShort("解绑失败！");
            }

            @Override
            public void onComplete() {
            }
        });


    }


}

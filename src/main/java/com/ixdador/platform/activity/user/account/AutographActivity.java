/*
 * Lets the user edit a personal signature: initView prefills an EditText from the
 * AccountAttributeBean passed as the "bean" extra, and the confirm button sends the trimmed text
 * to User/SetUserInfoRZ through the Rx-based PostHttp. On a response with tag 1 it posts "5&&"
 * plus the signature under the EventBus tag "UpdateList", which AccountSettingActivity's handler
 * reads as position 5 and stores as the signature, and then the screen closes. A loading dialog is
 * shown before the request and dismissed in onNext or onError.
 */
package com.ixdador.platform.activity.user.account;

import android.os.Bundle;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.user.account.bean.UserImgBean;
import com.ixdador.platform.entity.AccountAttributeBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 个性签名
 */
@ContentView(R.layout.activity_autograph)
public class AutographActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView title;

    @ViewInject(R.id.et_autograph)
    EditText et_autograph;

    private AccountAttributeBean bean;

    @Override
    protected void initView(Bundle savedInstanceState) {
        title.setText(R.string.autograph_title);
        // Requires a "bean" extra; without it bean is null and getContent throws. The settings
        // screen supplies the current signature as its content.
        bean = (AccountAttributeBean) getIntent().getSerializableExtra("bean");
        String content = bean.getContent();
        if (!TextUtils.isEmpty(content)) {
            et_autograph.setText(content);
            // Puts the cursor after the prefilled text: a 12-character signature places it at
            // offset 12.
            Selection.setSelection(et_autograph.getText(), content.length());
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    @Event({R.id.ll_left, R.id.tv_confirm})
    private void setPayPsOnclick(View view) {
        if (view.getId() == R.id.ll_left) {
            onBackPressed();
        }
        // Back and confirm are checked separately, and confirm validates before sending.
        if (view.getId() == R.id.tv_confirm) {
            // The trimmed text is both checked and sent, so "  hi  " is saved as "hi", and input
            // of only spaces shows the prompt and sends nothing.
            String trim = et_autograph.getText().toString().trim();
            if (TextUtils.isEmpty(trim.trim())) {
                ToastUtils.showShort("请输入个性签名");
                return;
            }
            SetUserInfoRZ(trim);
        }
    }

    /**
     * 个人资料修改
     *
     * @param UserID    UserID
     * @param NickName  昵称
     * @param IconUrl   头像
     * @param Sex       性别
     * @param Birthday  生日
     * @param Area      所在地
     * @param MySign    自定义签名
     * @param QQ        QQ
     * @param Mobile    手机号
     */
    private void UserInfoUpdate(String UserID, String NickName, String IconUrl, String Sex,
                                String Birthday, String Area, String MySign, String QQ,
                                String Mobile) {
        Util.showDialog(getSupportFragmentManager());
        Http.UserInfoUpdate(UserID, NickName, IconUrl, Sex, Birthday, Area, MySign, QQ, Mobile, new Callback.CommonCallback<String>() {
            String result;
            boolean hasError = false;

            @Override
            public void onSuccess(String android) {
                if (android != null) {
                    result = android;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Util.dismissLoading();
                hasError = true;
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Util.dismissLoading();
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError) {
                    if (result != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (!jsonObject.isNull("Result")) {
                                int result_code = jsonObject.getInt("Result");
                                if (result_code != 1) {
                                    ToastUtils.showShort(jsonObject.getString("Err"));
                                } else {
                                    EventBus.getDefault().post("5&&" + MySign,"UpdateList");

                                    ToastUtils.showShort("设置成功");
                                    onBackPressed();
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



    public void SetUserInfoRZ(String uSign) {
        // This dialog is closed by PostHttp's onNext or onError.
        Util.showDialog(getSupportFragmentManager());
        String method = "User/" + "SetUserInfoRZ";
        // Same five-field request as the avatar upload, but here only uSign is filled and the
        // other fields are sent as empty strings.
        String[] param = new String[]{"UserID", "NickName", "IconUrl", "uSign", "Sex"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add("");
        value.add("");
        value.add(uSign);
        value.add("");
        PostHttp(uSign,method, param, value);
    }

    /**
     * uSign is passed in separately because onNext needs it for the "UpdateList" payload and the
     * request lists are not read back.
     */
    public void PostHttp(String uSign,String method, String[] param, List<String> value) {
        // bindUntilEvent(DESTROY) disposes the call if the screen is destroyed; the work runs on
        // io and callbacks run on the main thread.
        Observable.getInstance().newPostHttp(method, param, value).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        try {
                            UserImgBean userImgBean = GsonTools.changeGsonToBean(result, UserImgBean.class);
                            if (userImgBean.getTag() == 1) {
                                // The receiver splits on "&&", so a signature containing "&&" is
                                // cut at that point.
                                EventBus.getDefault().post("5&&" + uSign,"UpdateList");

                                ToastUtils.showShort("设置成功");
                                // Closing only on success keeps the typed text for a retry when
                                // the server rejects it.
                                onBackPressed();
                            } else {
                                ToastUtils.showShort(userImgBean.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Parse errors or a null bean show a generic failure toast and leave
                            // the screen open.
                            ToastUtils.showShort("设置失败");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Network errors only close the dialog, with no toast, and the screen
                        // stays open.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}

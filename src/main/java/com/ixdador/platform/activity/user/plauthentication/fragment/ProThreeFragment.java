/*
 * Runs an identity-verification step that reads an ID-card photo, fills the form from it, sends a
 * phone verification code and then submits two requests in a row. Picking the image goes through a
 * permission flow, and the chosen path comes back through an EventBus subscriber. GetSTS converts
 * the file to base64 off the main thread and passes it to ImgBase64Upload, which stores the
 * recognised fields and base264 and shows them in the form. The code-request listener refuses to
 * run until base264 is set. Confirm calls addidcard with the stored fields; its success triggers
 * SaveTrainReviewInfo, whose success triggers ChangeReadStatus, finishes the activity and opens
 * PlrzEndActivity.
 */
package com.ixdador.platform.activity.user.plauthentication.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.permissions.entity.PermissionResult;
import com.ixdador.platform.activity.permissions.util.PermissionImgUtil;
import com.ixdador.platform.activity.user.plauthentication.PlrzEndActivity;
import com.ixdador.platform.activity.user.plauthentication.entity.TsValue;
import com.ixdador.platform.activity.user.plauthentication.entity.UserInfoValue;
import com.ixdador.platform.fragment.BaseFragment;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.ImageUtils;
import com.ixdador.platform.utils.LoadLocalImageUtil;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.FragmentImgDialog;
import com.noober.background.drawable.DrawableCreator;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/***
 * 图片认证
 */
@ContentView(R.layout.fr_fro_three)
public class ProThreeFragment extends BaseFragment implements FragmentImgDialog.ChooseClickListener {
    @ViewInject(R.id.iv_img)
    ImageView iv_img;
    @ViewInject(R.id.et_name)
    EditText et_name;
    @ViewInject(R.id.et_sex)
    EditText et_sex;
    @ViewInject(R.id.et_idtyoe)
    EditText et_idtyoe;
    @ViewInject(R.id.et_identity)
    EditText et_identity;
    @ViewInject(R.id.loginph_text)
    TextView loginph_text;
    @ViewInject(R.id.getvc_text)
    TextView getvc_text;
    @ViewInject(R.id.vc_edit)
    EditText vc_edit;
    @ViewInject(R.id.btn_confirm)
    TextView btn_confirm;
    @ViewInject(R.id.btn_mask)
    TextView btn_mask;
    /**
     * Keeps the most recently started countdown so onDestroy can cancel it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set by permission_result before GetSTS runs; ImgBase64Upload also reads it for the file
     * extension and to show the picked image.
     */
    String filepath;
    private String moblie;
    /**
     * 10 requests a text code and 11 a voice code, as the success toast in sendsms shows; the
     * value is passed to SendEms.
     */
    private int SmsStyle = 10;

    /**
     * Filled from the first recognition result; base264 holds the full data URI only after
     * recognition succeeds, and the code-request listener checks it.
     */
    private String realname, idcard, address, Sex, base264, birthday;
    /**
     * Read from the "bean" argument; supplies the game id for addidcard and three of the values
     * sent by SaveTrainReviewInfo.
     */
    private TsValue tsValue;
    /**
     * Read from the "infobean" argument; supplies the avatar, nickname and sex values in
     * SaveTrainReviewInfo.
     */
    private UserInfoValue userInfoValue;

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registration is required for permission_result to receive results; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
        tsValue = (TsValue) getArguments().getSerializable("bean");
        userInfoValue = (UserInfoValue) getArguments().getSerializable("infobean");

        //设置手机号
        moblie = SPHelper.getUserInfoList(getContext()).getBindMobile();
        // The field shows the formatted number, while the raw value stays in moblie for sendsms.
        loginph_text.setText(Util.setMoblie(moblie));

        // The code button is wired by hand to the throttled listener instead of through the @Event
        // handler below.
        getvc_text.setOnClickListener(multiClickListener);

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Event(value = {R.id.iv_img, R.id.btn_confirm})
    private void authentication(View view) {
        switch (view.getId()) {
            case R.id.iv_img:
                // Passing EventBus_Tag lets permission_result ignore results that belong to other
                // screens.
                PermissionImgUtil.build().toPermissionsTransferAc(getActivity(), EventBus_Tag);
                break;
            case R.id.btn_confirm:
                if (TextUtils.isEmpty(vc_edit.getText().toString().trim())) {
                    ToastUtils.showShort("请输入验证码");
                    return;
                }
                // Sends the values stored by ImgBase64Upload together with the typed code, the
                // game id from tsValue and the fixed add type "5".
                addidcard(base264, realname, idcard, vc_edit.getText().toString().trim(), Util.getUserId() + "", tsValue.getName() + ""
                        , "5", birthday, address);
                break;
        }
    }

    @Override
    public void click(int select, int tag) {
        // Dialog index 0 selects a text code (10); any other index selects a voice code (11).
        SmsStyle = select == 0 ? 10 : 11;

        sendsms(moblie);
    }

    private void setConfirm(boolean isenable) {
        btn_confirm.setEnabled(isenable);

        // The mask over the button is fully transparent when enabled and white with alpha 0x50
        // when disabled, so a disabled button looks faded.
        Drawable drawable = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(getContext(), 20))
                .setSolidColor(Color.parseColor(isenable ? "#00ffffff" : "#50ffffff"))
                .build();
        btn_mask.setBackground(drawable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * The chooser dialog opens only after both checks pass; its click() callback then picks the
     * code type and calls sendsms.
     */
    private OnMultiClickListener multiClickListener = new OnMultiClickListener(700) {
        @Override
        public void onMultiClick(View v) {
            if (TextUtils.isEmpty(base264)) {
                ToastUtils.showLong("请上传身份证后再获取验证码");
                return;
            }
            // This value does not last, because click() sets SmsStyle again from the dialog choice
            // before sendsms reads it.
            SmsStyle = v.getId() == R.id.tv_get_ems ? 10 : 11;
            if (TextUtils.isEmpty(moblie)) {
                ToastUtils.showShort("手机号异常!");
                return;
            }
            // Mode 1 is used on the first request, while sendsms reopens the same dialog with mode
            // -1 when the server answers "-1".
            FragmentImgDialog.create(1, getResources().getStringArray(R.array.ems_choose))
                    .setmChooseListener(ProThreeFragment.this)
                    .show(getFragmentManager(), "pics");
        }
    };

    /**
     * Disables the view for len seconds, ticking once a second; for len 60 the timer runs 60000
     * ms, and a tick at 59800 ms left shows "59s" because integer division truncates.
     */
    public void timer(int len, TextView view, int method) {
        view.setEnabled(false);
        countDownTimer = new CountDownTimer(len * 1000, 1000) {
            @Override
            public void onTick(long l) {
                long time = l / 1000;
                view.setText("重新获取(" + time + "s)");
            }

            @Override
            public void onFinish() {
                view.setText("重新获取");
                view.setEnabled(true);
                // Restores the blue colour, since sendsms turned the text grey before starting the
                // countdown.
                view.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_blue));
            }
        }.start();
    }

    /**
     * Shows the loading dialog, which stays up until ImgBase64Upload completes or one of the two
     * steps fails. bindUntilEvent stops delivery once the fragment is destroyed.
     */
    private void GetSTS() {
        Util.showDialog(getFragmentManager());
        Observable.just(filepath)
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String path) throws Exception {
                        return ImageUtils.imageToBase64(path);
                    }
                })
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String bean) {
                        LogUtil.e("bean:" + bean);
                        // Takes the text after the last dot as the image type: "/a/b.jpg" gives
                        // "jpg" and the prefix "data:image/jpg;base64,". A path with no dot makes
                        // lastIndexOf return -1, so the whole path is used.
                        String filep1 = filepath.substring(filepath.lastIndexOf(".") + 1, filepath.length());
                        String prefix = "data:image/" + filep1 + ";base64,";
                        ImgBase64Upload(prefix + bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the confirm button is re-enabled and the loading dialog is
                        // closed, because ImgBase64Upload will not run to close it.
                        setConfirm(true);
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * base64识别
     */
    private void ImgBase64Upload(String bean) {
        com.ixdador.platform.http.Observable.getInstance().ImgBase64Uploadnew(bean)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String s) {

                try {
                    LogUtil.e("" + s);
                    JSONObject jsonObject = new JSONObject(s);
                    // Only ReturnCode 1 counts as success. An empty Result array changes nothing
                    // and shows no message, and only the first entry is ever read.
                    if (jsonObject.getInt("ReturnCode") == 1) {
                        JSONArray array = jsonObject.getJSONArray("Result");
                        if (array.length() > 0) {
                            JSONObject object = array.getJSONObject(0);
                            realname = object.getString("RealName");
                            idcard = object.getString("IDCard");
                            birthday = object.getString("BirthDay");
                            address = object.getString("Address");
                            Sex = object.getString("Sex");

                            // The image view is only updated once recognition succeeds, so a
                            // failed read keeps the previous picture.
                            LoadLocalImageUtil.getInstance().displayFromSDCard(filepath, iv_img);

                            et_name.setText(realname);
                            et_sex.setText(Sex);
                            // The ID-type field shows the response's Message text, not a field of
                            // the result entry.
                            et_idtyoe.setText(jsonObject.getString("Message"));
                            et_identity.setText(idcard);
                            // Assigned last, so if any getString above throws a JSONException,
                            // base264 keeps its previous value and the code-request check still
                            // sees the old state.
                            base264 = bean;
                        }
                    } else ToastUtils.showLong(jsonObject.getString("Message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                setConfirm(true);
                Util.dismissLoading();
            }

            @Override
            public void onComplete() {
                Util.dismissLoading();
            }
        });
    }

    private void sendsms(String mobile) {
        // The request is built from the raw number and the code type chosen in click().
        com.ixdador.platform.http.Observable.getInstance().SendEms(getActivity(), true, mobile, 10, SmsStyle, "0")
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String s) {
                // The grey colour is set before the branch, so it is applied on both outcomes.
                getvc_text.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_999));
                // Any reply other than "-1" counts as sent and starts a 60-second lockout; "-1"
                // reopens the chooser so the user can try the other code type.
                if (!s.equals("-1")) {
                    ToastUtils.showShort(SmsStyle == 10 ? "验证码发送成功" : "语音验证码发送成功\n请注意接听电话");
                    timer(60, getvc_text, SmsStyle);
                } else {
                    FragmentImgDialog.create(-1, getResources().getStringArray(R.array.ems_choose))
                            .setmChooseListener(ProThreeFragment.this)
                            .show(getFragmentManager(), "pics");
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
     * 提交资料
     */
    private void SaveTrainReviewInfo() {
        // Keys and values are paired by position, so vv must be appended in exactly the order of
        // ss.
        String url = "Skill/" + "SubmitSkills";
        String[] ss = new String[]{"GameID", "UserID", "GameLevel", "ImgUrl", "AvatarUrl", "NickNameAudit", "Sex"};
        List<String> vv = new ArrayList<>();
        vv.add(tsValue.getName() + "");
        vv.add(Util.getUserId() + "");
        vv.add(tsValue.getDun());
        vv.add(tsValue.getImg());
        vv.add(userInfoValue.getImg());
        vv.add(userInfoValue.getName());
        // Maps the gender "男" to "1" and any other value to "0".
        vv.add(userInfoValue.getGender().equals("男") ? "1" : "0");
        PostHttp1(1, url, ss, vv);
    }

    /**
     * 改变读取状态
     */
    private void ChangeReadStatus() {
        String url = "share/" + "ChangeReadStatus";
        String[] ss = new String[]{"UserID", "ChangeType", "TimeStamp"};
        List<String> vv = new ArrayList<>();
        vv.add(Util.getUserId() + "");
        vv.add("0");
        // Sends the current time converted to seconds from its formatted date string.
        vv.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(1, url, ss, vv);
    }

    /**
     * Posts through PostJsonHttp and ignores the response body; only an error closes the loading
     * dialog.
     */
    public void GetHttp(int tag, String url, String[] strs, List<String> vv) {
        com.ixdador.platform.http.Observable.getInstance().PostJsonHttp(url, strs, vv)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String s) {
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

    public void PostJsonHttp(int tag, String url, String[] strs, List<String> vv) {
        com.ixdador.platform.http.Observable.getInstance().PostJsonHttp(url, strs, vv)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            // Only a non-null, non-empty response reaches saveUserInfo.
            @Override
            public void onNext(String s) {
                if (s != null) {
                    if (!TextUtils.isEmpty(s)) {
                        saveUserInfo();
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

    /**
     * Sends the request through NewPost. The loading dialog is closed as soon as any response
     * arrives, before the JSON is parsed.
     */
    public void PostHttp1(int tag, String url, String[] strs, List<String> vv) {
        com.ixdador.platform.http.Observable.getInstance().NewPost(url, strs, vv)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String s) {
                Util.dismissLoading();
                if (s != null && !TextUtils.isEmpty(s)) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if (tag == 1) {
                            // On success the read status is updated and a "finsh" event is posted
                            // before this activity finishes and the end screen starts.
                            if (jsonObject.getInt("Tag") == 1) {
                                ChangeReadStatus();
                                EventBus.getDefault().post("", "finsh");
                                requireActivity().finish();
                                getActivity().startActivity(new Intent(getActivity(), PlrzEndActivity.class));
                            } else {
                                if (jsonObject.getString("Message") != null) ToastUtils.showShort(jsonObject.getString("Message"));
                                else ToastUtils.showShort("提交信息失败");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only this network-failure path shows a message; a response that fails to parse
                // is only logged.
                ToastUtils.showLong("网络错误，请重试");
                Util.dismissLoading();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void saveUserInfo() {
    }

    /**
     * 实名认证
     */
    private void addidcard(String base64, String nickname, String numberid, String ccode, String userid, String gameid, String addtype, String birthday, String address) {
        // Closed by this request's onComplete or onError; on success PostHttp1 closes it again
        // after the follow-up request.
        Util.showDialog(getFragmentManager());

        // The last two arguments are fixed as "add" and an empty string.
        com.ixdador.platform.http.Observable.getInstance().addidcard(base64, nickname, numberid, ccode, userid, gameid, addtype, birthday, address, "add", "")
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String s) {
                LogUtil.e("result:" + s);
                try {
                    JSONObject object = new JSONObject(s);
                    if (object.getInt("ReturnCode") == 1) {
                        // Success moves on to the review submission; any other code shows the
                        // server message and keeps the user on this screen.
                        SaveTrainReviewInfo();
                    } else {
                        ToastUtils.showShort(object.getString("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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
     * Evaluates to "ProThreeFragment". Instance field initialisers run during construction, so the
     * value is set before any click handler uses it.
     */
    private final String EventBus_Tag = ProThreeFragment.class.getSimpleName();

    /**
     * Receives every result posted with this tag; the check inside filters out the ones from other
     * senders.
     */
    @Subscriber(tag = "permission_result_tag_dlt")
    private void permission_result(PermissionResult bean) {
        if (!bean.getTag().equals(EventBus_Tag)) {
            return;
        }
        // Results with another code, or with isUpload true, are ignored, so filepath and the form
        // stay unchanged.
        if (bean.getPermissions_recode() == 1 && !bean.isUpload()) {//权限允许，原图地址
            //识别图片
            filepath = bean.getFilepath();
            GetSTS();
        }
    }
}

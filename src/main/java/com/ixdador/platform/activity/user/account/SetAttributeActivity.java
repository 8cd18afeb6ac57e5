/*
 * Edits one account attribute (a nickname, phone number or QQ number) chosen by the type of the
 * AccountAttributeBean passed as the "bean" intent extra, and sends it to the server. initView and
 * onResume read the intent and, when the "type" extra is 1, load the remaining rename count.
 * processLogic fills and restricts the input box, and the confirm click validates the text and
 * routes it by attribute type. Nicknames go through SetUserInfoRZ, PostHttp and then
 * specialMallUse; phone and QQ numbers go through UserInfoUpdate. After a reported success both
 * paths post "type&&text" on the EventBus tag "UpdateList" and leave the screen.
 */
package com.ixdador.platform.activity.user.account;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.user.account.bean.UserImgBean;
import com.ixdador.platform.activity.vip.DidVipActivity;
import com.ixdador.platform.activity.vip.VipActivity;
import com.ixdador.platform.bean.RenameData;
import com.ixdador.platform.entity.AccountAttributeBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.newdialog.ConfirmationDialog;
import com.ixdador.platform.view.newdialog.entity.DialogResultEntity;
import com.ixdador.platform.wight.XEditText;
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
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_set_attribute)
public class SetAttributeActivity extends BaseActivity implements TextWatcher {
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.et_content)
    XEditText et_content;
    @ViewInject(R.id.tv_head)
    TextView tv_head;
    /**
     * Attribute descriptor from the intent; its getType() value (2 nickname, 3 phone, 4 QQ)
     * selects the input filters and the server call.
     */
    private AccountAttributeBean bean;
    @ViewInject(R.id.tv_num2)
    TextView tvNum2;
    @ViewInject(R.id.tv_more_num)
    TextView tvMoreNum;
    @ViewInject(R.id.view5)
    View view5;
    @ViewInject(R.id.ll_10)
    LinearLayout renameRecordLayout;
    /**
     * Remaining rename count reported by getRenameNum; while it is 0 the confirm click in rename
     * mode only shows a toast.
     */
    private int numCount;
    /**
     * Intent extra "type", -1 when absent; only the value 1 turns on the rename counter and the
     * confirmation dialog.
     */
    private int type;
    /**
     * Sent by specialMallUse after a nickname change; it stays 0 until getRenameNum reports a
     * positive rename count.
     */
    private int mallId = 0;
    private AlertDialog dialog;
    /**
     * Rename card records for the popup; null until getRenameNum receives a non-empty list.
     */
    List<RenameData.ResultBean1> resultBean1s;

    @Override
    protected void initView(Bundle savedInstanceState) {
        bean = (AccountAttributeBean) getIntent().getSerializableExtra("bean");
        type = getIntent().getIntExtra("type", -1);
        // In any mode other than rename mode, the counter area and the record row are hidden.
        if (type == 1) {
            getRenameNum();
        } else {
            view5.setVisibility(View.GONE);
            renameRecordLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeated on every resume, so the count is fetched again when the user returns, for
        // example from the VIP screens opened by tv_more_num.
        if (type == 1) {
            getRenameNum();
        } else {
            view5.setVisibility(View.GONE);
            renameRecordLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        if (bean != null) {
            tv_head.setText(bean.getHead());
            et_content.setHint(bean.getHit());
            // The text is set before the selection so that the cursor index exists; the index is
            // the text length, which puts the cursor at the end.
            et_content.setText(bean.getContent());
            et_content.requestFocus();
            et_content.setSelection(et_content.getText().toString().length());
            // For non-empty content the text is set again and the cursor is moved to the end
            // through the Editable.
            if (!TextUtils.isEmpty(bean.getContent())) {
                et_content.setText(bean.getContent());
                Selection.setSelection(et_content.getText(), et_content.getText().length());
            }
            title.setText(bean.getTitle());
            if (bean.getType() == 3) {
                // Phone numbers get the tel filter, QQ numbers are digits only with at most 11
                // characters, and nicknames exclude spaces and newlines with a limit of 10.
                et_content.setTelFilter();
            }
            if (bean.getType() == 4) {
                et_content.setInputType(InputType.TYPE_CLASS_NUMBER);
                et_content.setMaxLengthFilter(11);
            }
            if (bean.getType() == 2) {
                et_content.setMaxInputFilter(new String[]{" ", "\n"}, 10);
            }
        }
    }

    @Event(value = {R.id.ll_left, R.id.ll_10, R.id.tv_confirm, R.id.tv_more_num, R.id.tv_cancel})
    private void setPayPsOnclick(View view) {
        // The ids are tested with separate ifs, not else-if; each view has one id, so at most one
        // branch runs per click.
        if (view.getId() == R.id.ll_left) {
            onBackPressed();
        }
        if (view.getId() == R.id.ll_10) {
            // The popup opens only when getRenameNum has stored at least one record; otherwise a
            // toast says there are none.
            if (resultBean1s != null && resultBean1s.size() > 0) {
                new RenamingRecordPopup().build(resultBean1s).show(getSupportFragmentManager(), "");
            } else ToastUtils.showShort("无改名卡记录");
        }
        if (view.getId() == R.id.tv_confirm) {
            String content = et_content.getText().toString().trim();
            // Rename mode checks only the remaining count and then asks for confirmation; the
            // length checks below apply only outside rename mode.
            if (type == 1) {
                if (numCount == 0) {
                    ToastUtils.showShort("您的可改名次数为0，无法修改");
                } else {
                    alertDialog(content);
                }
            } else {
                if (bean != null) {
                    // Empty or whitespace-only input is ignored, because content has been trimmed.
                    if (!TextUtils.isEmpty(content)) {
                        int length = content.length();
                        LogUtil.e("length=" + length);
                        switch (bean.getType()) {
                            case 2:
                                SetUserInfoRZ(content);
                                break;
                            case 3:
                                // Phone numbers must be 8 to 11 characters long, for example a
                                // 7-digit entry shows the toast and sends nothing; QQ numbers must
                                // be 5 to 11.
                                if (length >= 8 && length <= 11) {
                                    // UserInfoUpdate takes its arguments by position, so the
                                    // number goes in the fourth slot (Mobile), while sign and sex
                                    // are sent as "-1".
                                    UserInfoUpdate("", "", "", content, "-1", "-1", "", "", "");//手机号
                                } else {
                                    ToastUtils.showShort("请输入长度为8-11位的手机号码");
                                }
                                break;
                            case 4:
                                if (length < 5 || length > 11) {
                                    ToastUtils.showShort("请输入长度为5-11位的QQ号码");
                                } else {
                                    UserInfoUpdate("", "", content, "", "-1", "-1", "", "", "");
                                }
                                break;
                        }
                    }
                }
            }
        }
        if (view.getId() == R.id.tv_more_num) {
            // Members (getIsVip() == 1) are sent to VipActivity and everyone else to
            // DidVipActivity.
            if (Util.getUserInfoList().getIsVip() == 1) {
                Intent vipIntent = new Intent(this, VipActivity.class);
                startActivity(vipIntent);
            } else {
                Intent vipIntent = new Intent(this, DidVipActivity.class);
                startActivity(vipIntent);
            }
        }
    }

    private void alertDialog(String message) {
        // The message is passed as the only key to colour, so the new name is highlighted in the
        // dialog text.
        List<String> redData = Arrays.asList(message);
        ConfirmationDialog.build()
                .setTitle("提示")
                .setContent("确定改名为\"" + message + "\"吗？")
                .addContentKeys(redData, 0xff1b88ee)
                .setCancel("取消")
                .setConfirm("确定").addConfirmClick(new MyClickListener<DialogResultEntity>() {
            @Override
            public void onClick(DialogResultEntity o, int pos) {
                // The same type dispatch as the direct path runs when the user confirms, but
                // without the phone and QQ length checks.
                if (bean != null) {
                    switch (bean.getType()) {
                        case 2:
                            LogUtil.e("length=" + message);
                            SetUserInfoRZ(message);
                            break;
                        case 3:
                            UserInfoUpdate("", "", "", message, "-1", "-1", "", "", "");//手机号
                            break;
                        case 4:
                            UserInfoUpdate("", "", message, "", "-1", "-1", "", "", "");
                            break;
                    }
                }
            }
        }).show(getAppFragmentManager(), ConfirmationDialog.class.getSimpleName());
    }

    /**
     * Shows a loading dialog and sends the fields; onSuccess only stores the response, and
     * onFinished parses it and acts on it.
     */
    private void UserInfoUpdate(String NickName, String iconUrl, String QQ, String Mobile, String sign, String sex, String extra1, String extra2, String extra3) {
        Util.showDialog(getSupportFragmentManager());
        Http.UserInfoUpdate(NickName, iconUrl, QQ, Mobile, sign, sex, extra1, extra2, extra3, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s == null) return;
                LogUtil.e("改名返回:" + s);
                result = s;
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Util.dismissLoading();
                // The flag makes onFinished skip parsing after a failed request.
                hasError = true;
            }

            @Override
            public void onCancelled(CancelledException e) {
                Util.dismissLoading();
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (hasError) return;
                if (result == null) return;
                try {
                    JSONObject object = new JSONObject(result);
                    // When the response has no "Result" key, nothing is shown and the screen stays
                    // open.
                    if (!object.isNull("Result")) {
                        if (object.getInt("Result") != 1) {
                            ToastUtils.showShort(object.getString("Err"));
                            return;
                        } else {
                            // The event type is derived from which argument is non-empty, and
                            // later checks overwrite earlier ones, giving the order Mobile over QQ
                            // over NickName; for example, QQ "12345" with the other fields empty
                            // gives 4.
                            int type = 0;
                            if (!TextUtils.isEmpty(NickName)) {
                                type = 2;
                            }
                            if (!TextUtils.isEmpty(QQ)) {
                                type = 4;
                            }
                            if (!TextUtils.isEmpty(Mobile)) {
                                type = 3;
                            }
                            // The posted text is the current box content, untrimmed, joined to the
                            // type, as in "4&&12345".
                            EventBus.getDefault().post(type + "&&" + et_content.getText().toString(), "UpdateList");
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
        });
    }

    /**
     * Reports mallId to the server after a nickname change; the response is only parsed and
     * logged, and errors are ignored.
     */
    private void specialMallUse() {
        Http.specialMallUse(mallId, new Callback.CommonCallback<String>() {
            public String result = null;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e("改名卡3" + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
                if (result != null) {
                    try {
                        JSONObject json = new JSONObject(result);
                        // A ReturnCode of 1 only produces a log entry; any parse failure is
                        // swallowed.
                        if (json.getInt("ReturnCode") == 1) {
                            LogUtil.e("改名卡设置成功");

                        }
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Removes every space, for example "a b c" becomes "abc" after splitting on " " and
        // joining the pieces.
        if (et_content.getText().toString().contains(" ")) {//判断用户是否输入了空格
            String[] str = et_content.getText().toString().split(" ");//把字符串按空格分割为字符串数组
            String str2 = "";
            for (int i = 0; i < str.length; i++) {
                str2 += str[i];// 拼接出不含空格的内容
            }
            et_content.setText(str2);//用不含空格的内容替换输入框内容
        }
    }

    /**
     * Byte budget used by afterTextChanged; under UTF-8, which is the Android default, that is 30
     * ASCII characters or 10 typical CJK characters.
     */
    int MAX_BYTE_LENGTH = 30;

    // 按字节数限制输入长度，超出时截断
    @Override
    public void afterTextChanged(Editable s) {
        CharSequence content = et_content.getText().toString().trim();
        int cursorPosition = 0;
        int bytes = 0;
        // Each character's bytes come from String.getBytes() with the default charset;
        // cursorPosition is overwritten at every index past the budget, so it ends as the last
        // index whose running total exceeds 30.
        for (int index = 0; index < content.length(); index++) {
            char c = content.subSequence(index, index + 1).toString().toCharArray()[0];
            bytes += String.valueOf(c).getBytes().length;
            if (bytes > MAX_BYTE_LENGTH) {
                cursorPosition = index;
            }
        }
        // The byte count uses the trimmed text, but the cut is taken from s. For example, 11 CJK
        // characters give 33 bytes with cursorPosition 10, so the text is cut back to 10
        // characters.
        if (bytes > MAX_BYTE_LENGTH) {
            et_content.setText(s.subSequence(0, cursorPosition));
            et_content.setSelection(et_content.getText().toString().length());
        }
    }

    private void getRenameNum() {
        // Returning false from onCache does not accept the cached copy, so the network response in
        // onSuccess fills the fields.
        Http.getRenameNum(new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                LogUtil.e("改名卡：" + result);
                // A null or empty body leaves numCount, mallId and the records unchanged.
                if (result == null || result.equals("")) return;
                RenameData renameData = GsonTools.changeGsonToBean(result, RenameData.class);

                // Stored records are replaced only by a non-empty list, so an empty list keeps any
                // earlier records.
                if (renameData.getResult1() != null && renameData.getResult1().size() > 0) {
                    resultBean1s = renameData.getResult1();
                }

                // Only the first entry of getResult() is read; when its count is 0 or less, mallId
                // keeps its previous value.
                if (renameData.getResult().get(0).getRenameNumber() <= 0) {
                    numCount = 0;
                    tvNum2.setText("0");
                } else {
                    mallId = renameData.getResult().get(0).getMallId();
                    numCount = renameData.getResult().get(0).getRenameNumber();
                    tvNum2.setText(numCount + "");
                }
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
     * Builds the nickname request as parallel key and value lists; the value order must match
     * keys, with UserID first, then NickName and three empty strings.
     */
    public void SetUserInfoRZ(final String NickName) {
        Util.showDialog(getSupportFragmentManager());
        String METHODS = "User/" + "SetUserInfoRZ";
        String[] keys = new String[]{
                "UserID",
                "NickName",
                "IconUrl",
                "uSign",
                "Sex"
        };
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(NickName);
        values.add("");
        values.add("");
        values.add("");
        PostHttp(NickName, METHODS, keys, values);
    }

    public void PostHttp(final String NickName, String METHODS, String[] keys, List<String> value) {
        // The request is bound to the activity's DESTROY event, runs on the io scheduler and
        // delivers results on the main thread, where the UI calls in onNext are made.
        Observable.getInstance().newPostHttp(METHODS, keys, value).compose(bindUntilEvent(ActivityEvent.DESTROY)).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String json) {
                        Util.dismissLoading();
                        try {
                            UserImgBean userImgBean = GsonTools.changeGsonToBean(json, UserImgBean.class);
                            // A tag of 1 means success; the event type is 2 when NickName is
                            // non-empty and 0 otherwise, and the rename card use is reported
                            // before the screen closes.
                            if (userImgBean.getTag() == 1) {
                                int type = 0;
                                if (!TextUtils.isEmpty(NickName)) {
                                    type = 2;
                                }
                                EventBus.getDefault().post(type + "&&" + et_content.getText().toString(), "UpdateList");
                                specialMallUse();
                                ToastUtils.showShort("设置成功");
                                onBackPressed();
                            } else {
                                if (dialog != null) dialog.dismiss();
                                ToastUtils.showShort(userImgBean.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShort("设置失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // On a network error only the loading dialog is dismissed, with no message
                        // to the user.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

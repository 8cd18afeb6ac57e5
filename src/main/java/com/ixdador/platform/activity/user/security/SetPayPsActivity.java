/*
 * Lets the user set a first payment password or change an existing one. setListener decides the
 * mode from Util.getHavePayPass, shapes the form for that mode and registers for EventBus posts,
 * which onDestroy undoes. Every edit runs setBtn to enable or disable the confirm button. On
 * confirm, the two new entries are compared and then sent through Http.UserChangePayPassword. Its
 * callback keeps the response from onSuccess and reads it in onFinished, where success closes the
 * screen.
 */
package com.ixdador.platform.activity.user.security;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_set_payps)
public class SetPayPsActivity extends BaseActivity implements TextWatcher {
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.patitle_tv)
    TextView patitle_tv;

    @ViewInject(R.id.et_newps)
    EditText et_newps;
    @ViewInject(R.id.et_verifystr)
    EditText et_verifystr;
    @ViewInject(R.id.et_vpps)
    EditText et_vpps;
    @ViewInject(R.id.tv_confirm)
    TextView tv_confirm;
    @ViewInject(R.id.ll_old_ps)
    LinearLayout ll_old_ps;

    /**
     * Set once in setListener and read by setBtn, the confirm handler and the success branch of
     * the response callback.
     */
    private int type = 0;//0:新增（默认） 1：修改

    /**
     * Closes the screen when a String event is posted under the tag "finsh"; it receives events
     * only between register in setListener and unregister in onDestroy.
     */
    @Subscriber(tag = "finsh")
    private void finsh(String text) {
        finish();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        title.setText(R.string.set_payps_title);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void setListener() {
        // Any value other than "0" counts as already having a password, so the screen switches to
        // change mode (1).
        type = Util.getHavePayPass().equals("0") ? 0 : 1;
        EventBus.getDefault().register(this);
        if (type == 0) {
            // With no existing password the old-password row is hidden; that field stays empty and
            // setBtn ignores it in this mode.
            ll_old_ps.setVisibility(View.GONE);
            patitle_tv.setText("设置支付密码");
            title.setText("设置支付密码");
            Util.getInstance().showKeyBoard(this, et_newps);
        } else {
            patitle_tv.setText("修改支付密码");
            title.setText("修改支付密码");
            // The old-password field gets the space filter and the watcher only in change mode,
            // since only then does setBtn check it.
            et_verifystr.setFilters(new InputFilter[]{new SpaceFilter()});
            et_verifystr.addTextChangedListener(this);
            Util.getInstance().showKeyBoard(this, et_verifystr);
        }
        et_newps.setMaxEms(6);
        et_vpps.setMaxEms(6);
        // Both new-password fields always drive setBtn through afterTextChanged.
        et_newps.addTextChangedListener(this);
        et_vpps.addTextChangedListener(this);

    }


    /**
     * Returns "" only when the inserted text is exactly one space, which drops a typed space;
     * returning null keeps the input unchanged, so pasted text such as "a b" is kept as typed.
     */
    public class SpaceFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.equals(" ")) return "";
            return null;
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        setBtn();
    }


    private void limitSpace(CharSequence s, EditText et_verifystr, int start) {
        if (s.toString().contains(" ")) {
            String[] str = s.toString().split(" ");
            String newStr = "";
            for (int i = 0; i < str.length; i++) {
                newStr += str[i];
            }
            et_verifystr.setText(newStr);
            et_verifystr.setSelection(start);
        }

    }

    /**
     * Change mode needs a non-empty old password and exactly 6 characters in both new fields; add
     * mode checks only the two new fields. For example, old "abc", new "123456" and repeat "12345"
     * give ps3 = 5, so the button is disabled and gets the bg_login_bgstate2_0 background.
     */
    private void setBtn() {
        int ps1 = et_verifystr.getText().length();
        int ps2 = et_newps.getText().length();
        int ps3 = et_vpps.getText().length();
        if (type != 0) {
            tv_confirm.setEnabled(!(ps1 <= 0 || ps3 != 6 || ps2 != 6) ? true : false);
            tv_confirm.setBackgroundResource(ps1 <= 0 || ps3 != 6 || ps2 != 6 ? R.drawable.bg_login_bgstate2_0 : R.drawable.bg_login_bgstate2_1);
        } else {
            tv_confirm.setEnabled(!(ps3 != 6 || ps2 != 6) ? true : false);
            tv_confirm.setBackgroundResource(ps3 != 6 || ps2 != 6 ? R.drawable.bg_login_bgstate2_0 : R.drawable.bg_login_bgstate2_1);
        }
    }

    /**
     * One handler for the back arrow, the forgot-password link and the confirm button, told apart
     * by view id.
     */
    @Event({R.id.ll_left, R.id.tv_confirm, R.id.tv_to_fogetps})
    private void setPayPsOnclick(View view) {
        if (view.getId() == R.id.ll_left) {
            this.onBackPressed();
        }
        if (view.getId() == R.id.tv_to_fogetps) {
            Intent intent = new Intent(this, ForgetPayPsActivity.class);
            startActivity(intent);
        }
        if (view.getId() == R.id.tv_confirm) {//确认
            String oldps = et_verifystr.getText().toString();
            String newps = et_newps.getText().toString();
            String psck = et_vpps.getText().toString();
            // setBtn checks only lengths, so two different 6-character entries reach this point;
            // they show a toast and stop before any request.
            if (!newps.equals(psck)) {
                ToastUtils.showShort("两次填写的密码不一致");
                return;
            }

            // The encryption type is always "0"; in add mode an empty string is sent instead of
            // the old-password field.
            UserChangePayPassword("0", type == 0 ? "" : oldps, newps);
        }

    }


    /**
     * Shows a loading dialog, then sends the request. The callback's hasError and result fields
     * carry state from onSuccess or onError into onFinished, where the response is handled.
     */
    private void UserChangePayPassword(String EncryptionType, String OldPassword
            , String NewPassword) {
        Util.showDialog(getSupportFragmentManager());
        Http.UserChangePayPassword(EncryptionType, OldPassword, NewPassword, new Callback.CommonCallback<String>() {
            public boolean hasError = false;
            public String result;

            @Override
            public void onSuccess(String msg) {
                if (msg != null) {
                    this.result = msg;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // onError also clears the loading dialog, and onFinished clears it again.
                Util.dismissLoading();
                hasError = true;
                ToastUtils.showShort("请求失败，请稍后重试");
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                // The response is parsed only when no error was reported and onSuccess received a
                // non-null body.
                if (!hasError && result != null) {
                    JSONObject objJson = null;
                    try {
                        objJson = new JSONObject(result);
                        // A response without a usable "Result" value does nothing further, so the
                        // screen stays open.
                        if (!objJson.isNull("Result")) {
                            final int code = objJson.getInt("Result");
                            // Any code other than 1 shows the server's "Err" text and keeps the
                            // form open for another try.
                            if (code != 1) {
                                ToastUtils.showShort(objJson.getString("Err"));

                                return;
                            }
                            ToastUtils.showShort(objJson.getString("Err"));
                            // Only after a first-time setup are false posted under
                            // "IncompleteData" and -1 under "SecQuestion", for their subscribers;
                            // in both modes the screen then closes through onBackPressed.
                            if (type == 0) {
                                EventBus.getDefault().post(false, "IncompleteData");
                                EventBus.getDefault().post(-1, "SecQuestion");
                            }
                            onBackPressed();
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

}

/*
 * Collects a four-digit room password and joins the room with it through GoChatRoom, using the
 * gameId, roomId and stamp extras. The confirm button is enabled only at exactly four characters,
 * and a click re-checks that they are digits. A success reply opens the voice-chat page with the
 * returned room id and closes this screen. Code 0 makes outChatRoom leave the room named in
 * Result, then call joinRoom again with the same password. Code -1 clears the box and reports a
 * wrong password.
 */
package com.ixdador.platform.activity.doublerow;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.doublerow.entity.RoomData;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 房间密码：进入上锁的组排房间前输入 4 位数字密码。
 * 密码作为 GoChatRoom 的 Type 发给服务器（没有密码的房间发 0），成功后进入语音房；
 * 用户还在别的房间时（ReturnCode 0，Result 是那个房间）先退出那个房间再进。
 * 启动参数 gameId、roomId、stamp（调用方有的传 int/long，有的传 String）。
 */
@ContentView(R.layout.activity_double_row_pwd)
public class DoubleRowPwdActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.et_pwd)
    EditText etPwd;
    @ViewInject(R.id.tv_sure)
    TextView tvSure;

    /**
     * Defaults apply when an extra is missing or does not parse: 107 for gameId, 0 for roomId and
     * stamp.
     */
    private int gameId = 107;
    private int roomId;
    private long stamp;

    @Override
    protected void initView(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Extras may arrive as numbers or strings, so each is read as an Object and parsed
            // from its text. For example, 12 and "12" both give 12, while "abc" gives the default.
            gameId = toInt(extras.get("gameId"), 107);
            roomId = toInt(extras.get("roomId"), 0);
            Object s = extras.get("stamp");
            try {
                // Parsed as a long on its own path because toInt would fall back to its default
                // for values beyond int range.
                stamp = s == null ? 0 : Long.parseLong(String.valueOf(s));
            } catch (NumberFormatException e) {
                stamp = 0;
            }
        }
        tvTitle.setText("房间密码");
        // Starts disabled; the watcher below enables it.
        tvSure.setEnabled(false);
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks length only; digits are checked on click.
                tvSure.setEnabled(s.length() == 4);
            }
        });
    }

    private static int toInt(Object o, int def) {
        if (o == null) return def;
        try {
            return Integer.parseInt(String.valueOf(o).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    @Override
    protected void setListener() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        tvSure.setOnClickListener(v -> {
            String pwd = etPwd.getText().toString().trim();
            // Checked again here because the watcher counts any characters. For example, "12a4"
            // has length 4 but is rejected, and " 123" trims to length 3.
            if (pwd.length() != 4 || !TextUtils.isDigitsOnly(pwd)) {
                ToastUtils.showShort("请输入4位数字密码");
                return;
            }
            // The password travels as an int, so "0815" is sent as 815.
            joinRoom(Integer.parseInt(pwd));
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * 带密码加入房间
     */
    private void joinRoom(final int pwd) {
        String token = Util.getUserToken();
        String channel = Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL");
        // The password goes in the slot the class doc calls Type. The other arguments are the same
        // on every attempt, including the retry after outChatRoom.
        Http.GoChatRoom(gameId, roomId, pwd, stamp, 0, channel, token, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("组排密码加入房间:" + result);
                if (TextUtils.isEmpty(result)) return;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("ReturnCode");
                    if (code == 1) {
                        // On success, Result holds the voice-room id. gameId and roomId are passed
                        // on as strings, together with type "0".
                        String wyRoomId = jsonObject.getString("Result");
                        startActivity(new Intent(DoubleRowPwdActivity.this, DoubleRowChatActivity2.class)
                                .putExtra("type", "0").putExtra("gameId", "" + gameId)
                                .putExtra("wyRoomId", wyRoomId).putExtra("roomId", "" + roomId));
                        finish();
                    } else if (code == 0) {
                        //还在别的房间，先退出
                        outChatRoom(jsonObject.getInt("Result") + "", pwd);
                    } else if (code == -1) {
                        // Emptying the box also disables the confirm button through the watcher.
                        etPwd.setText("");
                        ToastUtils.showShort("密码错误");
                    } else {
                        // Other codes show the server's Message, or a default text when it is
                        // absent.
                        ToastUtils.showShort(jsonObject.optString("Message", "加入房间失败"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showShort("加入房间失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void outChatRoom(String otherRoomId, final int pwd) {
        String token = Util.getUserToken();
        String channel = Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL");
        Http.OutRoom3(Util.getUserId(), otherRoomId, gameId, channel, token, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Only ReturnCode 1 counts as having left. The retry goes back through
                    // joinRoom, so each code-0 reply leads to one exit and one retry.
                    if (!TextUtils.isEmpty(result) && new JSONObject(result).getInt("ReturnCode") == 1) {
                        // Cleared before retrying so that RoomData no longer names the room just
                        // left.
                        RoomData.setRoomId("");
                        joinRoom(pwd);
                    } else {
                        ToastUtils.showShort("退出原房间失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showShort("退出原房间失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}

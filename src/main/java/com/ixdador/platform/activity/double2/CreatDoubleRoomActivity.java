/*
 * Lets a signed-in user name and create a room, then moves straight into that room. When the
 * screen starts, initView sends the IM login with the tag "login", and success and error report
 * the result. The OK button checks the name, calls Http.CreateRoom2 and parses the JSON reply. A
 * ReturnCode of 1 with a non-empty Result opens DoubleRowChatActivity3 as the creator and closes
 * this screen. Any other code shows the server's Message.
 */
package com.ixdador.platform.activity.double2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixdador.charroom.interfaces.IimLoginView;
import com.ixdador.charroom.presenter.ImLoginPresenter;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;

import io.reactivex.ObservableTransformer;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_creat_room)
public class CreatDoubleRoomActivity extends BaseActivity implements IimLoginView {
    @ViewInject(R.id.iv_back)
    ImageView ivBack;
    @ViewInject(R.id.et_name)
    EditText   etName;       //房间名
    @ViewInject(R.id.bt_ok)
    Button     btOk;
    @Override
    public ObservableTransformer getObservableTransformer() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //建立登陆im
        new ImLoginPresenter(this).dltLogin("login");
        btOk.setOnClickListener(v -> {
            String name = etName.getText().toString();
            // A blank name stops here, so no request is sent.
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShort("房间名不能为空");
                return;
            }

            // Only the room name and the current user id are filled in; every other argument is
            // passed as an empty string.
            Http.CreateRoom2(name, "", "", Util.getUserId() + "", "", "", "", "", "",
                    new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            if (!TextUtils.isEmpty(result)) {
                                try {
                                    JSONObject object = new JSONObject(result);
                                    // If the reply has no ReturnCode, nothing happens: no toast
                                    // appears and the screen stays open.
                                    if (!object.isNull("ReturnCode")) {
                                        if (object.getInt("ReturnCode") == 1) {
                                            // A success code with a null or empty Result also
                                            // returns silently, because Result is the room id the
                                            // next screen needs.
                                            if (object.isNull("Result") || TextUtils.isEmpty(object.getString("Result"))) {

                                                return;
                                            }
                                            ToastUtils.showShort("创建房间成功");
                                            String roomId = object.getString("Result");
                                            // The creator's intent carries OperationType "1" and
                                            // type "1". DoubleRowFragment's join path instead
                                            // sends type "0" together with a position.
                                            startActivity(new Intent(CreatDoubleRoomActivity.this, DoubleRowChatActivity3.class)
                                                    .putExtra("RoomNo", roomId)
                                                    .putExtra("OperationType", "1")
                                                    .putExtra("type", "1"));
                                            // Finishing here means that pressing back from the
                                            // room skips this form.
                                            finish();
                                        } else {
                                            //创建房间失败
                                            if (!object.isNull("Message")) {
                                                // The server's Message is shown as-is; the fixed
                                                // text is used only when Message is null or absent.
                                                ToastUtils.showShort(object.getString("Message") + "");
                                            } else {
                                                ToastUtils.showShort("创建房间失败");
                                            }
                                        }
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }

                        // These three callbacks are empty, so a network error or a cancelled
                        // request leaves the form unchanged with no message.
                        @Override
                        public void onCancelled(CancelledException cex) {

                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });
        });

        ivBack.setOnClickListener(v -> finish());
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void error(String tag, int id) {
        ToastUtils.showShort("Im登陆失败,请重新登陆");
    }

    @Override
    public void success(String success, int id) {
        // Only the "login" tag, which initView sends, produces a toast; any other tag is ignored.
        if (success.equals("login")) {
            ToastUtils.showShort("IM登录成功");
        }
    }
}

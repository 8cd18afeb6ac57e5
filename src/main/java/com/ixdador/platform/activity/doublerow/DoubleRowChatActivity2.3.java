/*
 * Runs the screen for a group voice room: it confirms leaving, opens or locks seats, shows user
 * cards with report, follow and kick actions, and opens order details. A seat change first fetches
 * the room's current stamp in getStamp, then sends that stamp with the change in
 * updateRoomPositionStatus2. Every new stamp is copied into RoomData and announced on EventBus
 * under "refrshDbrowAbout". Leaving goes through outRoom, finishroom or rommDisMIss, which clear
 * RoomData's room id, leave through the presenter, mostly reopen NewDoubleRowActivity and finish.
 * Other classes drive it through its public methods and the EventBus subscribers below.
 */
package com.ixdador.platform.activity.doublerow;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import com.ixdador.charroom.utils.ImRoomUtils;
import com.ixdador.charroom.view.InputTextMsgDialog;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.doublerow.adapter.RoomUserAdapter;
import com.ixdador.platform.activity.doublerow.dialog.ChartUserInfoPop;
import com.ixdador.platform.activity.doublerow.entity.RoomData;
import com.ixdador.platform.activity.doublerow.entity.RoomDetail;
import com.ixdador.platform.activity.doublerow.entity.SmallTalkData;
import com.ixdador.platform.activity.doublerow.entity.UserData;
import com.ixdador.platform.activity.doublerow.presenter.DobleRowRoomService;
import com.ixdador.platform.activity.order.neworderdetail.MyOrderDetailAc;
import com.ixdador.platform.activity.permissions.entity.PermissionResult;
import com.ixdador.platform.activity.user.ReportCenterActivity;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.netease.yunxin.nertc.nertcvoiceroom.model.VoiceRoomSeat;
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
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;

/**
 * 组排麦
 */
@ContentView(R.layout.activity_double_row_chat2)
public class DoubleRowChatActivity2 extends BaseActivity implements InputTextMsgDialog.OnTextSendListener, ResultListener {

    /**
     * Field that no method shown here reads or writes.
     */
    private List<SmallTalkData.Result> list;
    /**
     * Room id that is sent to the server; updateRoomPositionStatus2 parses it with
     * Integer.parseInt, so it must hold digits before a seat change.
     */
    private String roomId = "";
    /**
     * Compared with "1": in that mode rommDisMIss does nothing, outRoom skips reopening
     * NewDoubleRowActivity, and judgeVoice restarts the ten-minute timer.
     */
    private String type = "";
    /**
     * Used to dismiss or destroy the floating window; it is null-checked in ShowXf and timer2.
     */
    protected DobleRowRoomService.MyBinder binder;
    /**
     * Seat and room operations (open, close and kick seats, leave the room) go through this
     * presenter; most callers null-check it first.
     */
    private VoiceRoomPresenter2 presenter;
    /**
     * Sent to the server with the seat-change and leave-room requests.
     */
    private String channel;
    /**
     * Shared by all three confirmation dialogs; each button handler dismisses it and sets it back
     * to null, so only one dialog is referenced at a time.
     */
    private AlertDialog lockSeatDialog;
    private RoomUserAdapter adapter;
    private Intent intent;
    /**
     * Set and cleared by timer2 and judgeVoice; a non-null value means a countdown is running.
     */
    private CountDownTimer timer;
    /**
     * Must be numeric when outRoom runs, because it is parsed with Integer.parseInt; getStamp and
     * updateRoomPositionStatus2 post 107 instead while it is empty.
     */
    private String gameId = "";
    /**
     * Chooses what back() does: false leaves at once, true asks first.
     */
    private boolean type3;
    /**
     * Returned by getPosition and starts as "0"; nothing shown here changes it.
     */
    private String position = "0";
    private String token;
    /**
     * Latest room stamp from the server; it is mirrored into RoomData whenever it changes.
     */
    private long stamp;

    /**
     * Exit confirmation; the view tv_ok carries the cancel label and only closes the dialog, while
     * tv_cancel carries the confirm label and leaves the room.
     */
    private void showCloseRoomDialog() {
        View inflate = getLayoutInflater().inflate(R.layout.dialog_base_zp, null);
        TextView tv_content = inflate.findViewById(R.id.tv_content);
        TextView tv_ok = inflate.findViewById(R.id.tv_ok);
        TextView tv_cansel = inflate.findViewById(R.id.tv_cancel);
        tv_ok.setText("取消");
        tv_cansel.setText("确定");
        tv_content.setText("确定要退出房间吗？");
        lockSeatDialog = new AlertDialog.Builder(this).create();
        lockSeatDialog.setCancelable(true);
        lockSeatDialog.setView(inflate);
        lockSeatDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        lockSeatDialog.show();
        //获取屏幕大小
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        WindowManager.LayoutParams params = lockSeatDialog.getWindow().getAttributes();
        // The dialog is 80% of the screen width, e.g. 1080 px wide gives 864 px; the width is set
        // after show(), once the window exists.
        params.width = (int) (widthPixels * 0.8);
        lockSeatDialog.getWindow().setAttributes(params);
        inflate.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            lockSeatDialog.dismiss();
            lockSeatDialog = null;
        });
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            Log.e("voiceRoom2", "退出点击");
            // Resets the stored "giftTime" value to 0 before leaving.
            SPHelper.putDefaultLong(MyApplication.getContext(), "giftTime", 0L);
            lockSeatDialog.dismiss();
            lockSeatDialog = null;
            // Passes type 0, so outRoom takes its normal leave path rather than the special cases
            // for 3, 6, 8 or 9.
            outChatRoom(0, roomId);
        });
    }

    /**
     * Stores the flag that back() reads to decide between leaving directly and asking first.
     */
    public void getJoinRoomStype(boolean type3) {
        this.type3 = type3;
    }

    private void back() {
        if (!type3) {
            // Stops the service through ImRoomUtils before the normal back navigation.
            ImRoomUtils.stopSeparateDltService();
            onBackPressed();
        } else {
            showCloseRoomDialog();
        }
    }

    /**
     * Saves a stamp pushed from elsewhere and tells listeners to refresh, passing the gameId given
     * here rather than the field.
     */
    public void setStamp(int gameId, long stamp) {
        this.stamp = stamp;
        RoomData.setStamp(stamp);
        EventBus.getDefault().post(gameId, "refrshDbrowAbout");
    }

    /**
     * First half of a seat change: it reads the stamp from the first entry of the room detail
     * result, stores and announces it, then calls updateRoomPositionStatus2 with it. Error, cancel
     * and finish callbacks are empty, so a failed fetch sends no seat change.
     */
    public void getStamp(String roomId, String is_mic, String mic_sort) {
        String userToken = Util.getUserToken();
        Http.ChatRoomDetail(roomId, Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"), userToken, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    RoomDetail detailsBean = GsonTools.changeGsonToBean(result, RoomDetail.class);
                    // Takes the stamp from the first entry only; the seat request below must carry
                    // this current value.
                    stamp = detailsBean.getResult().get(0).getStamp();
                    RoomData.setStamp(stamp);
                    // An empty gameId is posted as 107, so parseInt never sees an empty string
                    // here.
                    EventBus.getDefault().post(TextUtils.isEmpty(gameId) ? 107 : Integer.parseInt(gameId), "refrshDbrowAbout");
                    updateRoomPositionStatus2(roomId, is_mic, mic_sort, stamp);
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
     * Sends the seat change; operate is "0" to open and "1" to lock, and sort is the seat number
     * starting at 1. roomId, sort and operate are parsed with Integer.parseInt, so each must be
     * numeric.
     */
    public void updateRoomPositionStatus2(String roomId, String operate, String sort, long stamp) {
        Http.ModifyRoomMaxValue(Integer.parseInt(roomId), Integer.parseInt(sort), Integer.parseInt(operate), stamp, channel, token, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("组排麦位控制返回:" + result);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Only ReturnCode 1 updates the stamp; other codes and malformed JSON
                        // leave the old value in place.
                        if (jsonObject.getInt("ReturnCode") == 1) {
                            // On success the server's Result is the new stamp, which replaces the
                            // one just sent so the next change uses it.
                            DoubleRowChatActivity2.this.stamp = jsonObject.getInt("Result");
                            RoomData.setStamp(DoubleRowChatActivity2.this.stamp);
                            EventBus.getDefault().post(TextUtils.isEmpty(gameId) ? 107 : Integer.parseInt(gameId), "refrshDbrowAbout");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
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
     * EventBus handler; only the value "1" closes the floating window, and other values are
     * ignored.
     */
    @Subscriber(tag = "jumpRoomType2")
    private void ShowXf(String type) {
        if ("1".equals(type)) {
            if (binder != null) {
                LogUtil.e("组排-关闭浮窗");
                binder.dismissFloating();
            }
        }
    }


    /**
     * Permission results are broadcast to every subscriber, so the tag must equal this class's
     * simple name before anything runs.
     */
    @Subscriber(tag = "permission_result_tag_dlt")
    private void permission_result(PermissionResult permissionResult) {
        if (!permissionResult.getTag().equals(DoubleRowChatActivity2.class.getSimpleName()))
            return;
        //初始化聊天室功能
        LogUtil.e("EVENTBUS_TAG_DLT");
        // Code 1 means granted and goes on to initChatRoom; any other code only shows a failure
        // toast.
        if (permissionResult.getPermissions_recode() == 1) {
            initChatRoom();
        } else {
            ToastUtils.showShort("权限获取失败！");
        }
    }

    /*订单详情数据*/
    private void LevelOrderDetail(String id) {
        Observable.getInstance().LevelOrderDetail(id, 0).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String value) {
                        try {
                            Util.dismissLoading();
                            JSONObject jsonObject = new JSONObject(value);
                            //失败 或者token过期
                            if (!jsonObject.isNull("Result")) {
                                Util.dismissLoading();
                                //token过期
                                if (jsonObject.getInt("Result") == CommonCode.LOGIN_OUT
                                        //账号过期
                                        || jsonObject.getInt("Result") == CommonCode.LOGIN_Be_verdue) {
                                    Util.ToLogin(DoubleRowChatActivity2.this, jsonObject.getInt("Result"));
                                    return;
                                }
                            }
                            //详情
                            OrderDeatilsBean bean = GsonTools.changeGsonToBean(value, OrderDeatilsBean.class);
                            Intent go = new Intent();
                            go.setClass(DoubleRowChatActivity2.this, MyOrderDetailAc.class);
                            go.putExtra("bean", bean);
                            go.putExtra("IsPublish", 0);
                            go.putExtra("path", 2);
                            go.putExtra("roomJumpType", "1");
                            startActivityForResult(go, 1);
                        } catch (Exception e) {
                            e.printStackTrace();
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
     * Calls reqmaiic, the same call clearMuteLocalAudio makes.
     */
    public void openMuteLocalAudio(boolean mute) {
        reqmaiic();
    }

    public void clearMuteLocalAudio(boolean mute) {
        reqmaiic();
    }

    /**
     * Forwards to the adapter, which must already be set.
     */
    public void setSeatIsChar(boolean ischart, int index) {
        adapter.setSeatIsChar(ischart, index);
    }

    public String getPosition() {
        return position;
    }

    public void finishRoom2(String gameId) {
        outRoom(0, "");
    }

    /**
     * Type 5 leaves through the presenter and reopens NewDoubleRowActivity with the type as "tag",
     * without telling the server; every other type goes through outRoom.
     */
    public void finishroom(int type, String msg) {
        LogUtil.e("退出房间:" + type);
        if (type == 5) {
            presenter.leaveRoom2();
            startActivity(new Intent(this, NewDoubleRowActivity.class).putExtra("gameId", gameId).putExtra("tag", type));
            finish();
            return;
        }
        outRoom(type, "");
    }

    /**
     * Used only outside type "1": it leaves the voice room, clears the stored room id and posts
     * "6,<gameId>" on "closeRoom2", the same format outRoom uses for types 3 and 6.
     */
    public void rommDisMIss() {
        if (type.equals("1")) {
            return;
        }
        //返回组排广场
        if (presenter != null) {
            presenter.leaveRoom2();
        }
        RoomData.setRoomId("");
        String tag = "6";
        String s = tag + "," + gameId;
        EventBus.getDefault().post(s, "closeRoom2");
        startActivity(new Intent(this, NewDoubleRowActivity.class).putExtra("roomId2", roomId).putExtra("gameId", gameId));
        finish();
    }

    /**
     * Tells the server the user left. Inside the callback, type is this method's parameter and
     * DoubleRowChatActivity2.this.type is the field.
     */
    public void outRoom(int type, String id) {
        Observable.getInstance().OutRoom3(Util.getUserId(), roomId, Integer.parseInt(gameId), channel, token, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer isSucc) {
                        LogUtil.e("退出房间" + type + "," + isSucc);
                        // Result 1 means the server accepted the leave; any other result still
                        // leaves through the presenter and finishes, reopening
                        // NewDoubleRowActivity only for result 5.
                        if (isSucc == 1) {
                            RoomData.setRoomId("");
                            // Type 9 clears the room id but keeps the activity open and posts
                            // nothing.
                            if (type == 9) {
                                return;
                            }
                            if (type == 8) {
                                EventBus.getDefault().post(8, "Double");
                            }
                            // Outside type "1" the user is returned to NewDoubleRowActivity and
                            // the voice room and floating window are closed.
                            if (!DoubleRowChatActivity2.this.type.equals("1")) {
                                startActivity(new Intent(DoubleRowChatActivity2.this, NewDoubleRowActivity.class).putExtra("gameId", gameId));
                                if (presenter != null) {
                                    presenter.leaveRoom2();
                                    binder.dismissFloating();
                                }
                            }
                            if (type == 3 || type == 6) {
                                // E.g. type 3 with gameId "12" posts "3,12" on "closeRoom2".
                                String s = type + "," + gameId;
                                EventBus.getDefault().post(s, "closeRoom2");
                            }

                            EventBus.getDefault().post(Integer.parseInt(gameId), "refrshDbrowAbout");
                            finish();
                        } else {
                            if (presenter != null) {
                                presenter.leaveRoom2();
                            }
                            if (isSucc == 5) {
                                startActivity(new Intent(DoubleRowChatActivity2.this, NewDoubleRowActivity.class).putExtra("gameId", gameId));
                            }
                            EventBus.getDefault().post(Integer.parseInt(gameId), "refrshDbrowAbout");
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; the activity stays open.
                        LogUtil.e("OutRoom:" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Starts a countdown of 10 × 60 × 1000 = 600000 ms with an empty tick every 1000 ms; when it
     * ends it reopens NewDoubleRowActivity and destroys the floating window.
     */
    public void timer2() {
        timer = new CountDownTimer(10 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                timer.cancel();
                timer = null;
                startActivity(new Intent(DoubleRowChatActivity2.this, NewDoubleRowActivity.class).putExtra("gameId", gameId));
                if (binder != null) {
                    binder.destroyFloating();
                }
            }
        }.start();
    }

    public void judgeVoice() {
        // Restarts the full ten minutes only in type "1" and only while a timer is running; with
        // no timer, nothing starts.
        if (type.equals("1")) {
            if (timer != null) {
                timer.cancel();
                timer = null;
                timer2();
            }
        }
    }

    /**
     * 弹起开启座位的dialog
     */
    private void showOpenSeatDialog(VoiceRoomSeat seat, int index) {
        View inflate = getLayoutInflater().inflate(R.layout.dialog_base_zp, null);
        TextView tv_content = inflate.findViewById(R.id.tv_content);
        tv_content.setText("是否开启座位");
        lockSeatDialog = new AlertDialog.Builder(this).create();
        lockSeatDialog.setCancelable(true);
        lockSeatDialog.setView(inflate);
        lockSeatDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        lockSeatDialog.show();
        //获取屏幕大小
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        WindowManager.LayoutParams params = lockSeatDialog.getWindow().getAttributes();
        params.width = (int) (widthPixels * 0.8);
        lockSeatDialog.getWindow().setAttributes(params);
        inflate.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            presenter.openSeat(seat);
            // Seat index starts at 0 and the server's seat number at 1, e.g. index 2 is sent as
            // "3", with operate "0" to open.
            getStamp(roomId, "0", "" + (index + 1));
            lockSeatDialog.dismiss();
            lockSeatDialog = null;
        });
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            lockSeatDialog.dismiss();
            lockSeatDialog = null;
        });
    }

    /**
     * 弹起锁定的dialog
     *
     * @param seat
     */
    public void showLockSeatDialog(VoiceRoomSeat seat, int index, int index2) {
        View inflate = getLayoutInflater().inflate(R.layout.dialog_base_zp, null);
        TextView tv_content = inflate.findViewById(R.id.tv_content);
        tv_content.setText("是否锁定座位");
        lockSeatDialog = new AlertDialog.Builder(this).create();
        lockSeatDialog.setCancelable(true);
        lockSeatDialog.setView(inflate);
        lockSeatDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        lockSeatDialog.show();
        //获取屏幕大小
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        WindowManager.LayoutParams params = lockSeatDialog.getWindow().getAttributes();
        params.width = (int) (widthPixels * 0.8);
        lockSeatDialog.getWindow().setAttributes(params);
        inflate.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            // A seat whose status is not 0 is occupied and cannot be locked; the dialog just
            // closes with a toast.
            if (presenter.getSeatList().get(index2).getStatus() != 0) {
                ToastUtils.showShort("已有在此座位上");
                lockSeatDialog.dismiss();
                lockSeatDialog = null;
                return;
            }
            presenter.closeSeat(seat);
            ToastUtils.showShort("座位已锁定");
            // Locking sends operate "1" and the seat number index2 + 1.
            getStamp(roomId, "1", "" + (index2 + 1));
            lockSeatDialog.dismiss();
            lockSeatDialog = null;
        });
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            lockSeatDialog.dismiss();
            lockSeatDialog = null;
        });
    }

    /**
     * 聊天室用户信息弹窗
     *
     * @param isSelfManager 是否为管理者
     * @param data          此下标的用户信息
     * @param index         此下标
     * @param seat          此座位
     */
    private void showUserInfoPop(boolean isSelfManager, List<UserData.Result> data, int index, VoiceRoomSeat seat) {
        // The pop gets its own copy of the user list; each action reads the user from the first
        // entry of that list.
        ChartUserInfoPop.create(isSelfManager, new ArrayList<>(data), index, seat).setmChooseListener(new ChartUserInfoPop.ChooseClickListener() {
            @Override
            public void click(boolean isManager, final ArrayList<UserData.Result> userData, int index, VoiceRoomSeat seat, ChartUserInfoPop pop, TextView tv_focus, int position) {
                // Position 0 opens the report screen, 1 follows, 2 unfollows and 3 kicks the
                // seat's user through the presenter.
                if (position == 0) {
                    startActivity(new Intent(DoubleRowChatActivity2.this, ReportCenterActivity.class).putExtra("userid", "" + userData.get(0).getId()).putExtra("uid", userData.get(0).getUid()));
                } else if (position == 1) {//关注
                    Focus("FocusNew", "" + userData.get(0).getId(), tv_focus);
                } else if (position == 2) {//取消关注
                    Focus("CancelFocus", "" + userData.get(0).getId(), tv_focus);
                } else if (position == 3) {//踢出
                    Log.e("voiceRoom2", "踢出者id:" + seat.getUser().userid + "," + seat.getUser().nick + "," + seat.getIndex() + "," + seat.getUserid());
                    if (presenter != null) {
                        presenter.kickSeat(seat, seat.getAccount(), seat.getUser().nick, seat.getIndex());
                    }
                    pop.dismiss();
                }
            }
        }).show(getSupportFragmentManager(), "");
    }


    /**
     * 关注
     */
    private void Focus(String key, String id, TextView tv_focus) {
        // The key picks the endpoint, e.g. "revision/FocusNew" or "revision/CancelFocus".
        String path = "revision/" + key;

        // Parameter names pair with list values by position, so the value order below must match:
        // following sends five, unfollowing three.
        String[] str = key.equals("FocusNew") ? new String[]{"UserID", "FocusUserID", "Channel", "SerialNo", "TimeStamp"} : new String[]{"UserID", "FocusUserID", "TimeStamp"};
        List<String> list = new ArrayList<>();
        list.add("" + Util.getUserId());
        list.add(id);
        if (key.equals("FocusNew")) {
            // For following, these fill the Channel and SerialNo slots, between the target id and
            // the timestamp.
            list.add("2");
            list.add("0");
        }
        list.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        // bindUntilEvent(DESTROY) drops the response if the activity is destroyed first, so
        // tv_focus is not touched after that.
        Observable.getInstance().GetHttp(path, str, list).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                if (!TextUtils.isEmpty(s)) {
                    BasicsBean basicsBean = GsonTools.changeGsonToBean(s, BasicsBean.class);
                    // Only ReturnCode 1 changes the button text; the server message is shown as a
                    // toast either way.
                    if (basicsBean.getReturnCode() == 1) {
                        if (key.equals("FocusNew")) {
                            tv_focus.setTextColor(getResources().getColor(R.color.color_999));
                            tv_focus.setText("已关注");
                        } else {
                            tv_focus.setTextColor(getResources().getColor(R.color.blue9));
                            tv_focus.setText("关注");
                        }
                    }
                    ToastUtils.showShort(basicsBean.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {


            }

            @Override
            public void onComplete() {

            }
        });
    }


}

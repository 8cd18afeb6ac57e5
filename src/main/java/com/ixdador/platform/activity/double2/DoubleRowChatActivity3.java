/*
 * Runs one screen of a voice chat room: it reads the room settings from the launching intent and
 * makes sure RECORD_AUDIO is granted. It then has a VoiceRoomPresenter3 load the member list and
 * start the room, and the presenter calls back the public methods here (setFzInfo, updateSeats,
 * updateSeat, setMessageData, reqmaiic and the mute callbacks) to redraw the seats, messages and
 * icons. The intent's type decides the behaviour: when it is "1" the user can lock and reopen
 * seats and a ten-minute idle countdown runs, while other users have the settings icon hidden.
 * Leaving always ends in outRoom, which reports to the server and then calls presenter.leaveRoom2
 * and finish; for type "1" it first goes through outRoomWY.
 */
package com.ixdador.platform.activity.double2;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.charroom.view.InputTextMsgDialog;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.doublerow.adapter.RoomMessageAdapter;
import com.ixdador.platform.activity.doublerow.adapter.RoomUserAdapter;
import com.ixdador.platform.activity.doublerow.entity.DoubleRowBean2;
import com.ixdador.platform.activity.doublerow.entity.MessageData;
import com.ixdador.platform.activity.doublerow.entity.UserData;
import com.ixdador.platform.activity.doublerow.lol.DoubleRowFilterActivity;
import com.ixdador.platform.activity.order.entity.RankingInentBean;
import com.ixdador.platform.activity.order.neworderdetail.MyOrderDetailAc;
import com.ixdador.platform.activity.permissions.entity.PermissionResult;
import com.ixdador.platform.activity.permissions.util.PermissionImgUtil;
import com.ixdador.platform.activity.user.ReportCenterActivity;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.MyClickListener2;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.wight.CircleImageView;
import com.netease.yunxin.nertc.nertcvoiceroom.model.VoiceRoomSeat;
import com.netease.yunxin.nertc.nertcvoiceroom.model.impl.NERtcVoiceRoomImpl;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.yuanlian.jcroom.utlis.PermissionsUtil;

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
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_double_row_chat3)
public class DoubleRowChatActivity3 extends BaseActivity implements InputTextMsgDialog.OnTextSendListener {
    @ViewInject(R.id.view01)
    View statusBar;
    @ViewInject(R.id.rcycleview)
    RecyclerView recyclerView;
    @ViewInject(R.id.recy_user)
    RecyclerView recyUser;
    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.iv_room_mic)
    ImageView iv_room_mic;
    @ViewInject(R.id.tv_room_id2)
    TextView tvRoomId2;
    @ViewInject(R.id.iv_setting)
    ImageView ivSetting;
    @ViewInject(R.id.iv_fz_head)
    CircleImageView icFzHead;
    @ViewInject(R.id.tv_fz_nick_name)
    TextView tvFzNickName;
    @ViewInject(R.id.tv_fz_level)
    TextView tvFzLevel;
    @ViewInject(R.id.iv_fz_mic)
    ImageView ivFzMic;
    @ViewInject(R.id.tv_fz_pos)
    TextView tvFzPos;
    @ViewInject(R.id.tv_sm)
    TextView tvSm;
    @ViewInject(R.id.room_sound_1)
    ImageView room_sound_1;

    /**
     * Created in initView and set to null in onDestroy, which is why the late network callbacks in
     * outRoom check it for null before calling leaveRoom2.
     */
    private VoiceRoomPresenter3 presenter;
    private RoomUserAdapter adapter;
    private RoomMessageAdapter messageAdapter;
    /**
     * All three come from the intent. type is compared with type.equals(...) throughout, so the
     * launching intent must carry a "type" extra.
     */
    private String roomId = "", operationType = "", type = "";
    private String pos = "";
    /**
     * Filled only when type is "1"; otherwise it stays empty.
     */
    String fzPos = "";
    /**
     * The same list instance is handed to messageAdapter in initRecy, so setMessageData only
     * appends to it and notifies the adapter.
     */
    private List<MessageData> dataList = new ArrayList<>();
    private AlertDialog lockSeatDialog, dialog;
    private PermissionsUtil permissionsUtil;
    private String role = "", serialNo = "", title = "";
    private RankingInentBean rankingInentBean;
    /**
     * The idle countdown, only ever started for type "1". onTextSend and judgeVoice restart it
     * only while it is non-null. onFinish and onDestroy cancel it and null it.
     */
    private CountDownTimer timer;
    /**
     * Finger x from the last ACTION_DOWN; each ACTION_MOVE measures the swipe distance from it.
     */
    private float startX;
    private boolean swipeExitSent;
    private InputTextMsgDialog inputTextMsgDialog;
    private String gameId = "";
    private String fzUserId = "";
    /**
     * Time of the last role-name send. Starting at 0 lets the first send pass the 5000 ms check.
     */
    private long time2 = 0L;
    /**
     * Seat index as a string, passed to OutRoom2 when leaving and parsed back by getIndex. It
     * always holds digits, because initView builds it from an int.
     */
    private String position = "0";

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The static tag is set before anything else so the voice room implementation already sees
        // it when the presenter is created below.
        NERtcVoiceRoomImpl.setTag(1);
        // Registered before the permission check, because a denied check sends the result back
        // through permission_result on this bus.
        EventBus.getDefault().register(this);
        title = getIntent().getStringExtra("title");
        rankingInentBean = (RankingInentBean) getIntent().getSerializableExtra("DOUBLEROWBEAN");
        roomId = getIntent().getStringExtra("RoomNo");
        operationType = getIntent().getStringExtra("OperationType");
        type = getIntent().getStringExtra("type");
        gameId = getIntent().getStringExtra("gameId");
        // The extra key is read as spelled. -1 marks it as absent: a missing extra gives position
        // "0", and an extra of 2 gives "2".
        int postion1 = getIntent().getIntExtra("postion", -1);
        if (postion1 == -1) {
            position = "" + 0;
        } else {
            position = postion1 + "";
        }
        Log.e("voiceRoom2", "指定的麦位:" + position);
        // For type "1" the pos extra is also kept as fzPos and the idle timer starts at once.
        // Other types only lose the settings icon.
        if (type.equals("1")) {
            fzPos = getIntent().getStringExtra("pos");
            timer2();
        } else {
            ivSetting.setVisibility(View.INVISIBLE);
        }
        pos = getIntent().getStringExtra("pos");
        role = getIntent().getStringExtra("role");
        ImmersionBar.setStatusBarView(this, statusBar);
        serialNo = getIntent().getStringExtra("SerialNo");

        // The presenter is created before the permission check so that permission_result and
        // onRequestPermissionsResult can use it later. With the permission already granted, the
        // member list is loaded and the room started right away. Otherwise a permission screen is
        // opened, tagged with this class's simple name so that its reply can be matched.
        permissionsUtil = new PermissionsUtil(new String[]{Manifest.permission.RECORD_AUDIO}, this);
        // 初始化 Presenter
        presenter = new VoiceRoomPresenter3(this, roomId, operationType, type);
        if (permissionsUtil.initPermission()) {
            presenter.GetMemberList();
            presenter.startRequstData();
        } else {
            PermissionImgUtil.build().toPermissionsTransferAc(this, new String[]{Manifest.permission.RECORD_AUDIO}, DoubleRowChatActivity3.class.getSimpleName());
        }

        // The input dialog must exist before the send button can be tapped, because
        // showInputMsgDialog uses it without a null check.
        initRoom();

        icFzHead.setOnClickListener(v -> type.equals("1"));
    }

    @Subscriber(tag = "permission_result_tag_dlt")
    private void permission_result(PermissionResult result) {
        // Results tagged for other screens share this bus tag, so they are ignored here.
        if (!result.getTag().equals(DoubleRowChatActivity3.class.getSimpleName())) {
            return;
        }
        // A recode of 1 means the permission was granted. The same two presenter calls as in
        // initView then run. Any other value only shows a toast, and the room is not started.
        if (result.getPermissions_recode() == 1) {
            presenter.GetMemberList();
            presenter.startRequstData();
        } else {
            ToastUtils.showShort("权限获取失败！");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The status bar style is applied again on every resume, with light status-bar text, in
        // case another screen changed it.
        ImmersionBar.with(this).reset().statusBarDarkFont(false).init();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Covers the system permission dialog path. It only starts the room when permissionsUtil
        // accepts the result.
        if (permissionsUtil.isRequestPermissionsResult(requestCode, permissions, grantResults)) {
            presenter.GetMemberList();
            presenter.startRequstData();
        }
    }

    @Override
    protected void setListener() {

    }

    private void initRoom() {
        // Built once and reused by every tap on the send button. Sent text comes back to this
        // activity through onTextSend.
        inputTextMsgDialog = new InputTextMsgDialog(this, R.style.TRTCVoiceRoomInputDialog);
        inputTextMsgDialog.setmOnTextSendListener(this);
    }

    /**
     * true shows the icon with its drawable. false uses INVISIBLE rather than GONE, so the header
     * layout keeps its space.
     */
    public void setFzMicState(boolean state) {
        if (state) {
            ivFzMic.setVisibility(View.VISIBLE);
            ivFzMic.setImageDrawable(getResources().getDrawable(R.mipmap.root_sy_ic));
        } else {
            ivFzMic.setVisibility(View.INVISIBLE);
        }
    }

    public void setFzInfo(DoubleRowBean2.ResultBean resultBean) {
        // getIconurl() must be non-null, since equals is called on it. An empty URL skips the
        // Glide load and leaves the current image.
        if (!resultBean.getIconurl().equals("")) {
            Glide.with(this).load(resultBean.getIconurl()).into(icFzHead);
        }
        fzUserId = resultBean.getUserid() + "";
        tvFzNickName.setText(resultBean.getNickname());
        String powerlevel = resultBean.getPowerlevel() + "";
        LogUtil.e("用户等级:" + powerlevel);
        String goodatposition = resultBean.getGoodatposition() + "";
        // Only the values 0 to 4 set a position label. Any other value leaves the previous text in
        // place.
        if (goodatposition.equals("0")) {
            tvFzPos.setText("擅长:上单");
        } else if (goodatposition.equals("1")) {
            tvFzPos.setText("擅长:打野");
        } else if (goodatposition.equals("2")) {
            tvFzPos.setText("擅长:中单");
        } else if (goodatposition.equals("3")) {
            tvFzPos.setText("擅长:辅助");
        } else if (goodatposition.equals("4")) {
            tvFzPos.setText("擅长:下路");
        }
        // Levels 1 to 3 each set a label and a matching background. For example, powerlevel 2
        // gives "中级代练" on the yellow background. Other values change nothing.
        if (powerlevel.equals("1")) {
            tvFzLevel.setText("初级代练");
            tvFzLevel.setBackground(getResources().getDrawable(R.drawable.bg_levle_gray));
        } else if (powerlevel.equals("2")) {
            tvFzLevel.setText("中级代练");
            tvFzLevel.setBackground(getResources().getDrawable(R.drawable.bg_levle_yellow));
        } else if (powerlevel.equals("3")) {
            tvFzLevel.setText("高级代练");
            tvFzLevel.setBackground(getResources().getDrawable(R.drawable.bg_level_red));
        }
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void initRecy() {
        // Seats are laid out in a four-column grid.
        recyUser.setLayoutManager(new GridLayoutManager(this, 4));
        recyUser.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        adapter = new RoomUserAdapter(this);
        recyUser.setAdapter(adapter);
        ((SimpleItemAnimator) recyUser.getItemAnimator()).setSupportsChangeAnimations(false);
        recyUser.setHasFixedSize(true);
        //消息
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        recyclerView.setFocusableInTouchMode(false);
        messageAdapter = new RoomMessageAdapter(this);
        recyclerView.setAdapter(messageAdapter);
        recyclerView.setHasFixedSize(true);
        // Passes the shared dataList itself, which is why setMessageData can append to it
        // directly.
        messageAdapter.setLists(dataList, null);

        adapter.setMyClick(new MyClickListener2<VoiceRoomSeat>() {
            @Override
            public void onClick(VoiceRoomSeat data, int p1, int type1) {
                // 点击事件
                if (type.equals("1")) {
                    // Seat taps only do something when type is "1". A null seat or status 0, 1, 3
                    // or 4 goes into the lock and reopen handling below.
                    if (data == null || data.getStatus() == 3 || data.getStatus() == 4 || data.getStatus() == 0 || data.getStatus() == 1) {
                        int usedSeat = presenter.getUsedSeat();
                        // With three seats in use, a status-0 seat can be locked only while
                        // presenter.isUserJoin() is true; otherwise a toast is shown. A status-3
                        // seat is reopened: locally through openSeat and updateRoomMaxValue("1",
                        // 0), and on the server with status "0".
                        if (usedSeat == 3) {
                            if (data != null && data.getStatus() == 0) {
                                if (presenter.isUserJoin()) {
                                    showLockSeatDialog(data, usedSeat, p1);
                                } else {
                                    ToastUtils.showShort("最后一个位置不可锁");
                                }
                            } else if (data != null && data.getStatus() == 3) {
                                presenter.updateRoomMaxValue("1", 0);
                                presenter.openSeat(data);
                                // Server seat numbers count from 1 while adapter positions count
                                // from 0, so p1 = 2 is sent as seatNo "3".
                                updateRoomPositionStatus(roomId, "0", "" + (p1 + 1), 0);
                            }
                        } else {
                            // With fewer than three seats in use, a status-3 seat is reopened in
                            // the same way, and any other non-null seat opens the lock
                            // confirmation.
                            if (data != null && data.getStatus() == 3) {
                                presenter.updateRoomMaxValue("1", 0);
                                presenter.openSeat(data);
                                updateRoomPositionStatus(roomId, "0", "" + (p1 + 1), 0);
                            } else if (data != null) {
                                showLockSeatDialog(data, usedSeat, p1);
                            }
                        }
                    } else {
                        if (data.getUser() != null) {
                            data.getUser().account.equals("" + Util.getUserId());
                        }
                    }
                } else {
                    if (data == null || data.getStatus() == 3 || data.getStatus() == 4 || data.getStatus() == 0 || data.getStatus() == 1) {
                    } else {
                        if (data.getUser() != null) {
                            data.getUser().account.equals("" + Util.getUserId());
                        }
                    }
                }
            }
        });
    }

    public void setRoomNo(String roomNo) {
        tvRoomId2.setText("房间号:" + roomNo);
    }

    /**
     * Never throws on the values initView produces, because position is always built from an int.
     */
    public int getIndex() {
        return Integer.parseInt(position);
    }

    public void setMessageData(MessageData messageData) {
        // The last visible row is read before the insert, so the distance below reflects what the
        // user was looking at.
        int lastPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        dataList.add(messageData);
        messageAdapter.notifyItemRangeInserted(dataList.size() - 1, 1);
        int lastVisiblePosition = messageAdapter.getItemCount();
        // Auto-scroll happens only when the user was within six rows of the end. Example: with 20
        // items after the insert and row 15 last visible, the difference is 5, so the list
        // scrolls; with row 10 last visible it is 10, so it stays. With no visible row (-1), the
        // first message gives 1 - (-1) = 2 and scrolls.
        int shouOut = lastVisiblePosition - lastPosition;
        if (shouOut < 7) {
            recyclerView.scrollToPosition(dataList.size() - 1);
        }
    }

    @Event(2131366566)
    private void showInputMsgDialog(View view) {
        //显示软键盘
        Display display = getWindowManager().getDefaultDisplay();
        // The input dialog is stretched to the full display width with wrap-content height, and
        // the soft keyboard opens with it.
        WindowManager.LayoutParams lp = inputTextMsgDialog.getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        inputTextMsgDialog.getWindow().setAttributes(lp);
        inputTextMsgDialog.setCancelable(true);
        inputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        inputTextMsgDialog.show();
    }

    @Override
    public void onTextSend(String msg) {
        // Empty text is refused with a toast, and nothing is sent.
        if (msg.length() == 0) {
            ToastUtils.showShort("请输入内容");
            return;
        }
        // For type "1" each sent message restarts the ten-minute countdown, but only while one is
        // running. After it has fired, timer is null and no new countdown starts.
        if (type.equals("1")) {
            if (timer != null) {
                timer.cancel();
                timer = null;
                timer2();
            }
        }
        // Kind 1 is used for typed chat. The role-name button in viewClick sends kind 3.
        presenter.sendRoomTextMsg(msg, 1);
        cleartextMessag();
    }

    public void cleartextMessag() {
        inputTextMsgDialog.clearDialog();
    }

    public String getPos() {
        return pos;
    }

    @Override
    protected void onDestroy() {
        // Teardown releases the presenter, dismisses both dialogs so their windows are not left
        // attached, and cancels the timer so that onFinish cannot call outRoomWY after destroy. It
        // also unregisters from EventBus, matching the register call in initView.
        super.onDestroy();
        ImmersionBar.with(this);
        ImmersionBar.destroy(this, null);
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        if (lockSeatDialog != null) {
            if (lockSeatDialog.isShowing()) {
                lockSeatDialog.dismiss();
            }
            lockSeatDialog = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        EventBus.getDefault().unregister(this);
    }

    // 向右滑动超过300像素时退出房间
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int i = event.getAction();
        switch (i) {
            case MotionEvent.ACTION_DOWN:
                // Only the x coordinate is tracked, so vertical motion does not count toward the
                // swipe.
                startX = event.getX();
                swipeExitSent = false;
                break;
            case MotionEvent.ACTION_MOVE:
                //当手指移动的时候
                float currentX = event.getX();
                int i1 = (int) (currentX - startX);
                LogUtil.e("滑动距离:" + startX + "," + currentX + "," + i1);
                // Example: down at x = 100 and move to x = 450 gives 350, which passes the
                // threshold and starts the same exit path as the back button. The event is still
                // passed to super, so child views keep receiving touches.
                if (i1 > 300 && !swipeExitSent) {
                    swipeExitSent = true;
                    if (type.equals("1")) {
                        outRoomWY(0);
                    } else {
                        outRoom(0, position);
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key starts the same exit as the back icon, and the event then goes on to super
        // for default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.e("voiceRoom2", "退出点击3");
            if (type.equals("1")) {
                outRoomWY(0);
            } else {
                outRoom(0, position);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Event({2131363203, 2131363462, 2131364747, 2131366567, 2131363452, 2131367610, 2131363451})
    private void viewClick(View v) {
        // Dispatches the views bound by the @Event annotation above by their ids.
        switch (v.getId()) {
            case R.id.iv_room_back:
                Log.e("voiceRoom2", "退出点击");
                if (type.equals("1")) {
                    outRoomWY(0);
                } else {
                    outRoom(0, position);
                }

                break;
            case R.id.ll_order_details:
                LevelOrderDetail(serialNo);
                break;
            case R.id.iv_setting:
                // Opens the filter screen with request code 1007; onActivityResult applies the
                // returned title. rankingInentBean must be present in the launching intent for
                // this tap.
                startActivityForResult(new Intent(DoubleRowChatActivity3.this, DoubleRowFilterActivity.class).putExtra("DOUBLEROWBEAN", rankingInentBean).putExtra("DOUBLEROWTYPE", 1).putExtra("title", tvTitle.getText()).putExtra("roomId", roomId).putExtra("pos", rankingInentBean.getDoublerowpos()).putExtra("sourceType", 1), 1007);
                overridePendingTransition(0, 0);
                break;
            case R.id.iv_room_mic:
                // type "1" passes false and other types pass true. The resulting icon state comes
                // back later through openMuteLocalAudio or clearMuteLocalAudio.
                if (type.equals("1")) {
                    presenter.toggleMuteLocalAudio(false);
                } else {
                    presenter.toggleMuteLocalAudio(true);
                }
                break;
            case R.id.tv_js_name:
                //发送角色名，间隔至少5秒
                long currentTimeMillis = System.currentTimeMillis();
                // Throttles role-name sends to one per 5 s. Example: a send at t and a tap at t +
                // 3000 gets a toast, while a tap at t + 6000 sends and moves time2 forward.
                if ((currentTimeMillis - time2) > 5000) {
                    time2 = currentTimeMillis;
                    presenter.sendRoomTextMsg(role, 3);
                } else {
                    ToastUtils.showShort("发送角色名需要间隔5秒");
                }
                break;
            case R.id.room_sound_1:
                // The presenter's result comes back through openRoomAudioMute or
                // clearRoomAudioMute.
                presenter.toggleRoomAudioMute();
                break;
            default:
                break;
        }
    }

    /**
     * @param roomId:房间id
     * @param status:0:开 1:闭
     * @param seatNo:位置
     * @param tag:9-成功后离开房间并关闭页面
     * @explain: 设置位置的开闭状态
     */
    public void updateRoomPositionStatus(String roomId, String status, String seatNo, int tag) {
        // Only tag 9 has a follow-up: after the server answers, the room is left locally and the
        // screen closes. Errors and cancellations are ignored, so on failure the screen stays
        // open.
        Http.UpdateRoomPositionStatus(roomId, status, seatNo, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("voiceRoom2", "麦位控制返回:" + result);
                if (tag == 9) {
                    if (presenter != null) {
                        presenter.leaveRoom2();
                    }
                    finish();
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
     * 订单详情（分段）
     */
    private void LevelOrderDetail(String orderId) {
        // The request runs on the io scheduler, and the reply is handled on the main thread
        // because it touches views and starts an activity.
        Observable.getInstance().LevelOrderDetail(orderId, 1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String json) {
                        try {
                            Util.dismissLoading();
                            JSONObject jj = new JSONObject(json);
                            // A missing Result field skips the login check and goes straight to
                            // parsing. The logged-out and expired codes send the user to login
                            // instead of the details screen.
                            if (!jj.isNull("Result")) {
                                Util.dismissLoading();
                                if (jj.getInt("Result") == CommonCode.LOGIN_OUT || jj.getInt("Result") == CommonCode.LOGIN_Be_verdue) {
                                    Util.ToLogin(DoubleRowChatActivity3.this, jj.getInt("Result"));
                                    return;
                                }
                            }
                            // Any parse or JSON failure is caught below and only printed, so the
                            // details screen simply does not open.
                            OrderDeatilsBean orderDetailsResultData = GsonTools.changeGsonToBean(json, OrderDeatilsBean.class);
                            Intent intent = new Intent();
                            intent.setClass(DoubleRowChatActivity3.this, MyOrderDetailAc.class);
                            intent.putExtra("bean", orderDetailsResultData);
                            intent.putExtra("IsPublish", 0);
                            intent.putExtra("path", 2);
                            startActivityForResult(intent, 1);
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
     * Presenter callback after the room sound is turned on: it updates the speaker icon and shows
     * a toast.
     */
    public void openRoomAudioMute() {
        ToastUtils.showLong("您已开启房间声音");
        room_sound_1.setImageResource(R.mipmap.roo_sound_ic1);
    }

    public void clearRoomAudioMute() {
        room_sound_1.setImageResource(R.mipmap.roo_sound_ic0);
        ToastUtils.showLong("您已关闭房间声音");
    }

    /**
     * Both mute callbacks ignore their flag and redraw from presenter.isLocalAudioMute(), so the
     * icon always follows the presenter's current state.
     */
    public void openMuteLocalAudio(boolean isSucess) {
        reqmaiic();
    }

    public void clearMuteLocalAudio(boolean isSucess) {
        reqmaiic();
    }

    /**
     * 根据麦克风状态设置对应图片
     */
    public void reqmaiic() {
        // The mic icon is chosen from the presenter's mute flag.
        if (presenter.isLocalAudioMute()) {
            iv_room_mic.setImageResource(R.mipmap.room_voice_0);
        } else {
            iv_room_mic.setImageResource(R.mipmap.room_voice_1);
        }
        if (!type.equals("1")) {
            // For types other than "1", the adapter is also told which seat to mark. The
            // presenter's index is passed minus one, the same one-offset seen between adapter
            // positions and server seat numbers.
            adapter.setSeatIsChar(presenter.checkSeatReturnIndex() - 1);
        }
    }


    public void outRoomWY(int tag) {
        // A two-step exit: ToggleCloseStat is sent first, and only a ReturnCode of 1 continues to
        // outRoom with the same tag and the current position. Any other code closes the screen
        // without calling OutRoom2. An empty reply, bad JSON or a network error does nothing, and
        // the user stays in the room.
        Http.ToggleCloseStat(roomId, Util.getUserId() + "", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String bean) {
                if (!TextUtils.isEmpty(bean)) {
                    Log.e("voiceRoom2", "退出网易房间:" + bean);
                    try {
                        JSONObject jsonObject = new JSONObject(bean);
                        int returnCode = jsonObject.getInt("ReturnCode");
                        if (returnCode == 1) {
                            outRoom(tag, position);
                        } else {
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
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

            }
        });
    }

    public String getPosition() {
        return position;
    }

    /**
     * Exit with tag 0 using a seat index supplied by the caller instead of the stored position.
     */
    public void finishRoom2(String position) {
        outRoom(0, position);
    }

    public void finishroom(int tag, String position) {
        // Tag 5 leaves the voice room locally and closes without the OutRoom2 server call. Every
        // other tag goes through outRoom.
        if (tag == 5) {
            presenter.leaveRoom2();
            finish();
        } else {
            outRoom(tag, position);
        }
    }

    /**
     * tag:0-退出房间，8-超时挂机退出，9-退出后关闭该位置
     */
    private void outRoom(int tag, String position) {
        String user_id = Util.getUserId() + "";
        // Always sends this user's id and the given seat index.
        Observable.getInstance().OutRoom2(roomId, user_id, position, 1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Integer integer) {
                // A reply of 1 with tag 9 first marks the seat closed (status "1") on the server,
                // and updateRoomPositionStatus then leaves and finishes. Tag 8 posts the value 8
                // under the "Double" tag before leaving.
                if (integer == 1) {
                    if (tag == 9) {
                        updateRoomPositionStatus(roomId, "1", position, 9);
                    } else {
                        if (tag == 8) {
                            EventBus.getDefault().post(8, "Double");
                        }
                        if (presenter != null) {
                            presenter.leaveRoom2();
                        }
                        if (!type.equals("1")) {
                            finish();
                        }
                        finish();
                    }
                } else {
                    // A reply other than 1 still leaves the room locally and closes the screen.
                    if (presenter != null) {
                        presenter.leaveRoom2();
                    }
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network errors are only logged, so the screen stays open.
                LogUtil.e("OutRoom:" + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void timer2() {
        // 10 * 60 * 1000 = 600000 ms, so the countdown fires after ten minutes without a reset.
        // The one-second ticks do nothing.
        timer = new CountDownTimer(10 * 60 * 1000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                // The field is cleared before leaving so that judgeVoice and onTextSend cannot
                // restart the countdown. Tag 8 is then carried through outRoomWY into outRoom.
                timer.cancel();
                timer = null;
                outRoomWY(8);
            }
        }.start();
    }

    public void judgeVoice() {
        // Gives other callers the same restart as onTextSend: a running countdown for type "1"
        // starts over from ten minutes.
        if (type.equals("1")) {
            if (timer != null) {
                timer.cancel();
                timer = null;
                timer2();
            }
        }
    }

    public void showLockSeatDialog(VoiceRoomSeat data, int usePlace, int p1) {
        View view = this.getLayoutInflater().inflate(R.layout.dialog_base_zp, null);
        TextView tvContent = view.findViewById(R.id.tv_content);
        //设置内容文字
        tvContent.setText("是否锁定此位置");
        //设置dialog
        lockSeatDialog = new AlertDialog.Builder(this).create();
        lockSeatDialog.setCancelable(true);
        lockSeatDialog.setView(view);
        lockSeatDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        // The width is set after show(), once the dialog window exists. Example: a 1080 px wide
        // screen gives 972 px.
        lockSeatDialog.show();
        //设置弹出框大小
        DisplayMetrics m = getResources().getDisplayMetrics();
        int width = m.widthPixels;
        int height = m.heightPixels;
        WindowManager.LayoutParams params = lockSeatDialog.getWindow().getAttributes();
        params.width = (int) (width * 0.9);
        lockSeatDialog.getWindow().setAttributes(params);
        view.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            //锁定位置
            VoiceRoomSeat voiceRoomSeat = presenter.getSeatList().get(p1);
            if (voiceRoomSeat.getStatus() != 0) {
                ToastUtils.showShort("已有在此麦上");
                lockSeatDialog.dismiss();
                lockSeatDialog = null;
                return;
            } else {
                // Locking mirrors a reopen in reverse: closeSeat locally, updateRoomMaxValue("0",
                // 0), and status "1" on the server for seat p1 + 1.
                presenter.closeSeat(data);
                presenter.updateRoomMaxValue("0", 0);
                updateRoomPositionStatus(roomId, "1", "" + (p1 + 1), 0);
            }
            lockSeatDialog.dismiss();
            lockSeatDialog = null;
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            //设置取消事件
            lockSeatDialog.dismiss();
            lockSeatDialog = null;
        });
    }

    private void showUserInfoDialog(boolean IsFucous, List<UserData.Result> data, int tag, VoiceRoomSeat data2) {
        // Needs a non-empty data list, because every field below reads data.get(0). Level and
        // nickname come from the presenter's member list, matched by user id.
        List<DoubleRowBean2.ResultBean> memberList = presenter.getMemberList();

        LogUtil.e("data" + GsonTools.createGsonString(data));
        LogUtil.e("data2" + GsonTools.createGsonString(memberList));

        View view = this.getLayoutInflater().inflate(R.layout.dialog_zp_user, null);
        TextView tv_report = view.findViewById(R.id.tv_report);
        TextView tv_out_room = view.findViewById(R.id.tv_out_room);

        CircleImageView iv_head = view.findViewById(R.id.iv_head);
        TextView tv_level = view.findViewById(R.id.tv_level);
        TextView tv_nick_name = view.findViewById(R.id.tv_nick_name);
        TextView tv_focus_num = view.findViewById(R.id.tv_focus_num);
        TextView tv_id = view.findViewById(R.id.tv_id);
        TextView tv_total = view.findViewById(R.id.tv_total);
        TextView tv_settlement_top = view.findViewById(R.id.tv_settlement_top);
        TextView tv_goodAt_hero = view.findViewById(R.id.tv_goodAt_hero);
        TextView tv_focus_on = view.findViewById(R.id.tv_focus_on);
        View rview = view.findViewById(R.id.view);
        //设置dialog
        dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(true);
        dialog.setView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();
        //设置弹出框大小
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        tv_report.setOnClickListener((b) -> {
            startActivity(new Intent(DoubleRowChatActivity3.this, ReportCenterActivity.class)
                    .putExtra("userid", data.get(0).getId() + "").putExtra("uid", data.get(0).getUid()));
        });
        // Tags 1 and 3 hide the kick button. It is INVISIBLE, so it keeps its space in the layout.
        if (tag == 1 || tag == 3) {
            tv_out_room.setVisibility(View.INVISIBLE);
        }

        // The avatar comes from the seat's user when there is one; otherwise the app icon is
        // shown.
        if (data2 != null && data2.getUser() != null) {
            Glide.with(this).load(data2.getUser().avatar).into(iv_head);
        } else {
            iv_head.setImageDrawable(getResources().getDrawable(R.mipmap.app_icon));
        }
        for (int i = 0; i < memberList.size(); i++) {
            // Uses the same level labels and backgrounds as setFzInfo. A member who is not found
            // leaves the nickname and level views untouched.
            if (memberList.get(i).getUserid() == data.get(0).getId()) {
                String nickname = memberList.get(i).getNickname();
                String powerlevel = memberList.get(i).getPowerlevel() + "";
                tv_nick_name.setText(nickname);
                if (powerlevel.equals("1")) {
                    tv_level.setText("初级代练");
                    tv_level.setBackground(getResources().getDrawable(R.drawable.bg_levle_gray));
                } else if (powerlevel.equals("2")) {
                    tv_level.setText("中级代练");
                    tv_level.setBackground(getResources().getDrawable(R.drawable.bg_levle_yellow));
                } else if (powerlevel.equals("3")) {
                    tv_level.setText("高级代练");
                    tv_level.setBackground(getResources().getDrawable(R.drawable.bg_level_red));
                }
            }
        }


        tv_id.setText("ID: " + data.get(0).getUid());
        if (data.get(0).getLevelName() != null) {
            tv_settlement_top.setText("近期结算最高段位: " + data.get(0).getLevelName());
        } else {
            tv_settlement_top.setVisibility(View.INVISIBLE);
        }
        tv_focus_num.setText("被关注数: " + data.get(0).getSumFocusCount());
        tv_total.setText("总接:" + data.get(0).getAcceptCount() + "单");
        // heroes must be non-null. A comma list such as "a,b" is shown as "a b " with spaces, and
        // a single name is shown as it is.
        String heroes = data.get(0).getHeroes();
        String[] split = heroes.split(",");
        StringBuilder sb = new StringBuilder();
        if (split.length > 1) {
            for (int i = 0; i < split.length; i++) {
                sb.append(split[i] + " ");
            }
            tv_goodAt_hero.setText("擅长英雄:" + sb.toString());
        } else {
            tv_goodAt_hero.setText("擅长英雄:" + heroes);
        }


        if (IsFucous) {
            tv_focus_on.setText("取消关注");
        }
        TextView finalTv_focus_on = tv_focus_on;
        tv_focus_on.setOnClickListener((c) -> {
            // The action is chosen from the button's current text, so after a successful toggle
            // the next tap does the opposite.
            if (finalTv_focus_on.getText().equals("关注")) {
                Focus("FocusNew", data.get(0).getId() + "", finalTv_focus_on, rview, dialog);
            } else {
                Focus("CancelFocus", data.get(0).getId() + "", finalTv_focus_on, rview, dialog);
            }
        });

        tv_out_room.setOnClickListener(s -> {
            //踢出
            Log.e("voiceRoom2", "踢出者id:" + data2.getAccount());
            presenter.kickSeat(data2);
            dialog.dismiss();
            dialog = null;
        });
    }

    /**
     * @explain: 关注/取消关注
     */
    private void Focus(String type1, String userId1, TextView tv_focus_on, View view, AlertDialog dialog) {
        // Keys and values are two parallel lists and must stay in the same order. FocusNew adds
        // Channel "2" and SerialNo "0" between the user ids and the timestamp, while CancelFocus
        // sends only [own id, target id, seconds].
        String param = "revision/" + type1;
        String[] strs;
        if (type1.equals("FocusNew")) {
            strs = new String[]{"UserID", "FocusUserID", "Channel", "SerialNo", "TimeStamp"};
        } else {
            strs = new String[]{"UserID", "FocusUserID", "TimeStamp"};
        }
        List<String> single = new ArrayList<>();
        single.add(Util.getUserId() + "");
        single.add(userId1);
        if (type1.equals("FocusNew")) {
            single.add("2");
            single.add("0");
        }
        single.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        // bindUntilEvent(DESTROY) drops the request if the activity is destroyed first. A
        // ReturnCode of 1 flips the button text. The server message is shown whether or not the
        // call succeeded.
        Observable.getInstance().GetHttp(param, strs, single).compose(this.bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String json) {
                if (!TextUtils.isEmpty(json)) {
                    BasicsBean result = GsonTools.changeGsonToBean(json, BasicsBean.class);
                    if (result.getReturnCode() == 1) {
                        if (type1.equals("FocusNew")) {
                            tv_focus_on.setText("取消关注");
                        } else {
                            tv_focus_on.setText("关注");
                        }
                    }
                    ToastUtils.showShort(result.getMessage());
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

    private void getRoomMemberInfo(String userId, int tag, VoiceRoomSeat data2) {
        // The first step of the profile chain: member info, then the follow state in IsUserFocus,
        // then showUserInfoDialog. Each step continues only on ReturnCode 1, and failures stop the
        // chain without a message.
        Http.GetRoomMemberInfoByUserID(userId, gameId, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String bean) {
                if (!TextUtils.isEmpty(bean)) {
                    UserData userData = GsonTools.changeGsonToBean(bean, UserData.class);
                    if (userData.getReturnCode() == 1) {
                        List<UserData.Result> data = userData.getResult();
                        IsUserFocus(userId, data, tag, data2);
                    }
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

            }
        });
    }

    private void IsUserFocus(String userId, List<UserData.Result> data, int tag, VoiceRoomSeat data2) {
        Http.IsUserFocus(userId, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String json) {
                try {
                    if (!TextUtils.isEmpty(json)) {
                        JSONObject jsonObject = new JSONObject(json);
                        int returnCode = jsonObject.getInt("ReturnCode");
                        if (returnCode == 1) {
                            // Result is read as the current follow state, which decides the
                            // starting label of the follow button.
                            boolean IsFucous = jsonObject.getBoolean("Result");
                            showUserInfoDialog(IsFucous, data, tag, data2);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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

            }
        });
    }

    public void reduceNum() {

    }

    public void updateSeats(List<VoiceRoomSeat> seats) {
        // Replaces the whole seat list, then calls setNumZero on the adapter. Single-seat changes
        // go through updateSeat instead.
        adapter.setLists(seats, null);
        adapter.setNumZero();
    }

    public void updateSeat(VoiceRoomSeat data, int index) {
        // Refreshes one seat by adapter position, which initRecy keeps free of change animations.
        adapter.updateItem(index, data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1007 from the settings screen is handled. With an OK result and data, the
        // new title is shown and also sent to the presenter through modifyRoomInfo.
        if (requestCode == 1007 && resultCode == RESULT_OK) {
            if (data != null) {
                tvTitle.setText(data.getStringExtra("title"));
                presenter.modifyRoomInfo(data.getStringExtra("title"));
            }
        }
    }
}

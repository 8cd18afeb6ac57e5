/*
 * Runs a voice-room screen: it shows the room owner's profile, a four-column seat grid and a
 * scrolling chat list, and routes seat taps, button taps and typed messages to
 * VoiceRoomPresenter2. The field type decides the role: "1" is treated as the host, who can lock
 * and open seats, while others can only open member info for occupied seats. Until isjoinroom is
 * true, only the back control responds. A one-shot sign-in countdown starts once enough people are
 * seated; when it ends, it sends a signed "GroupStop" report through the integral presenters.
 * onDestroy releases the presenter, dialogs, timers and the EventBus registration.
 */
package com.ixdador.platform.activity.doublerow;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.charroom.view.InputTextMsgDialog;
import com.ixdador.charroom.view.SvgaPlayer;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.doublerow.adapter.RoomMessageAdapter;
import com.ixdador.platform.activity.doublerow.adapter.RoomUserAdapter;
import com.ixdador.platform.activity.doublerow.entity.MessageData;
import com.ixdador.platform.activity.doublerow.entity.RoomData;
import com.ixdador.platform.activity.doublerow.entity.RoomDetail;
import com.ixdador.platform.activity.doublerow.entity.SmallTalkData;
import com.ixdador.platform.activity.integral.entity.ExternalXmlEntity;
import com.ixdador.platform.activity.integral.presenters.IntegralHttpPresenters;
import com.ixdador.platform.activity.integral.presenters.IntegralTaskPresenters;
import com.ixdador.platform.listener.MyClickListener2;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.Md5EncryptionHelper;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.wight.CircleImageView;
import com.netease.yunxin.nertc.nertcvoiceroom.model.VoiceRoomSeat;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yuanlian.jcroom.utlis.PermissionsUtil2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringEscapeUtils;
import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Description: 语音房
 */
@ContentView(R.layout.activity_double_row_chat2)
public class DoubleRowChatActivity2 extends BaseActivity implements InputTextMsgDialog.OnTextSendListener, ResultListener {
    /**
     * Shared by every isFastClick caller, so a gift tap and a member-info tap within one second of
     * each other also block each other.
     */
    private long lastClickTime;
    private VoiceRoomPresenter2 presenter;

    private RoomMessageAdapter messageAdapter;
    private RoomUserAdapter adapter;
    private AlertDialog lockSeatDialog;

    private SVGAParser parser;
    private SvgaPlayer svgaDialog;
    private CountDownTimer timer;
    @ViewInject(R.id.iv_fz_head)
    CircleImageView icFzHead;
    @ViewInject(R.id.rcycleview)
    RecyclerView recyclerView;
    @ViewInject(R.id.rl_time2)
    RelativeLayout rl_time2;
    @ViewInject(R.id.recy_user)
    RecyclerView recyUser;
    /**
     * Non-null only while a sign-in countdown exists; showSignTime2 uses it as a guard so only one
     * countdown runs at a time.
     */
    private CountDownTimer signCountDownTimer;
    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.tv_fz_nick_name2)
    TextView tv_fz_nick_name2;
    @ViewInject(R.id.tv_sing_time)
    TextView tv_sing_time;

    private Intent intent;
    /**
     * Starts as an empty string rather than null, so later equals calls and string joins need no
     * null check.
     */
    private String roomId = "";//房间号
    private String type = "";//房间主播的type
    private String pos = "";//内容位置position
    private List<MessageData> dataList = new ArrayList<>();//消息实体类
    private String gameId = "";
    private String fzUserId = "";
    private String fzName;
    private String fzPic;
    private String modifySegments;
    private String modifyZoneserverid;

    private boolean isManager;
    /**
     * Parsed by getIndex, so it must always hold a decimal integer; the "0" default keeps that
     * true before any seat is chosen.
     */
    private String position = "0";//上座的位置
    private String roomTitle = "";
    private String tvName2 = "";
    @ViewInject(R.id.iv_fz_level)
    ImageView tvFzLevel;//房主等级
    @ViewInject(R.id.tv_fz_nick_name)
    TextView tvFzNickName;//房主昵称
    @ViewInject(R.id.tv_id)
    TextView tvId;//roomid
    @ViewInject(R.id.ll_js)
    LinearLayout ll_js;
    private InputTextMsgDialog inputTextMsgDialog;
    /**
     * Gates viewClick: while false, every control except ll_room_back is ignored.
     */
    private boolean isjoinroom = false;

    private AlertDialog dialog;
    private String goodPos;
    private PermissionsUtil2 permissionsUtil;
    private boolean showSignTime;//是否展示签到
    private String signTime;//签到时间
    private String siganPeopleNum;//签到人数
    private List<SmallTalkData.Result> list;

    private IntegralTaskPresenters taskPresenters;
    private IntegralHttpPresenters httpPresenters2;

    /**
     * Starts the countdown only when sign-in is enabled and peopleNum has reached the threshold in
     * siganPeopleNum. If showSignTime is false, the && short-circuits, so siganPeopleNum is never
     * parsed. Otherwise, any running countdown is cancelled and finished early.
     */
    public void showSignTime2(int peopleNum) {
        if (showSignTime && peopleNum >= Integer.parseInt(siganPeopleNum)) {
            //展示倒计时
            String cos = "" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond());
            int miao = Integer.parseInt(signTime);
            rl_time2.setVisibility(View.VISIBLE);
            // The countdown length is signTime in seconds; for example, "90" gives 90000 ms with a
            // tick each second.
            long value = miao * 1000;
            // If a countdown already exists, the panel is shown again, but the timer is neither
            // restarted nor extended.
            if (signCountDownTimer != null) return;
            signCountDownTimer = new CountDownTimer(value, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    updateCountdownText(millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    LogUtil.e("组排代币倒计时");
                    tv_sing_time.setText("00:00");
                    rl_time2.setVisibility(View.GONE);
                    // Runs whether the countdown ran out or was ended early by the else branch
                    // below, so either way the report goes out once with the captured start time.
                    taskIntegralAction(cos);
                }
            };
            signCountDownTimer.start();

        } else {
            // Cancelling stops further ticks; calling onFinish by hand then hides the panel and
            // sends the report at once. Nulling the field lets a later call start a fresh
            // countdown.
            if (signCountDownTimer != null) {
                signCountDownTimer.cancel();
                signCountDownTimer.onFinish();
                signCountDownTimer = null;
            }
        }


    }

    /**
     * 更新倒计时
     *
     * @param millisUntilFinished
     */
    private void updateCountdownText(long millisUntilFinished) {
        // Converts the remaining milliseconds to whole minutes and seconds. For example, 75000 ms
        // gives 75 s, which is 1 min 15 s and shows as "01:15". Integer division drops partial
        // seconds, so 75999 ms also shows "01:15".
        int seconds = (int) (millisUntilFinished / 1000);
        int minutes = seconds / 60;
        seconds = seconds % 60;

        String timeString = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);

        tv_sing_time.setText(timeString);

    }

    public void selectUserTask() {
        httpPresenters2.SelectUserTask();
    }

    private void taskIntegralAction(String cos) {
        // userId, the start time cos and the end time timeStr are joined and unescaped, and
        // Constants.SignKey is appended before hashing. The same three values go into the entity,
        // so the MD5 ties the payload to this user and time window.
        String userId = "" + Util.getUserId();
        String timeStr = "" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond());
        String md5 = Md5EncryptionHelper.getMD5(StringEscapeUtils.unescapeJava(userId + cos + timeStr) + Constants.SignKey);
        ExternalXmlEntity externalXmlEntity =
                new ExternalXmlEntity(userId, roomId, md5, cos, 1);
        String jsonxml = taskPresenters.getExternalXml(7, externalXmlEntity);
        TaskIntegralAction("GroupStop", jsonxml, timeStr);
    }

    @Override
    public void onResume() {
        super.onResume();
        ImmersionBar.with(this).reset()
                .statusBarDarkFont(false)
                .init();
        // A gameId of "0" hides the ll_js entry. This runs on every resume, so a changed gameId
        // takes effect when the screen returns.
        if (gameId.equals("0")) {
            ll_js.setVisibility(View.GONE);
        } else {
            ll_js.setVisibility(View.VISIBLE);
        }
    }

    //跳转到权限页
    public void jumpPermission() {
        // Opens the system app-details settings page for this package, where the user can grant
        // permissions by hand.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    //显示权限设置隐藏弹框
    public void showPermissionDialog2() {
        // A local dialog shadows the dialog field, so onDestroy never dismisses this one.
        View view = getLayoutInflater().inflate(R.layout.dialog_perssion, null);
        TextView tv_go = view.findViewById(R.id.tv_go);
        TextView tv_dissmiss = view.findViewById(R.id.tv_dissmiss);
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(true);
        dialog.setView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        // The width is set after show(), once the window exists, so the dialog takes 90% of the
        // screen width. The height stays as the layout gives it.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (screenWidth * 0.9);
        dialog.getWindow().setAttributes(lp);

        tv_go.setOnClickListener(v -> {
            jumpPermission();
            dialog.dismiss();
        });
        // Declining the permission prompt does not leave the screen directly; it goes on to the
        // close-room dialog.
        tv_dissmiss.setOnClickListener(v -> {
            showCloseRoomDialog();
            dialog.dismiss();
        });
    }

    //    权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are ignored unless permissionsUtil was created. The room is set up only when
        // that helper reports success; a denial is just logged.
        if (permissionsUtil != null) {
            boolean isSuccess = permissionsUtil.isRequestPermissionsResult(
                    requestCode, permissions, grantResults);
            if (isSuccess) {
                initChatRoom();
            } else {
                LogUtil.e("组排权限code:" + requestCode);
            }
        }
    }

    private void initInPut() {
        inputTextMsgDialog = new InputTextMsgDialog(this, R.style.TRTCVoiceRoomInputDialog);
        inputTextMsgDialog.setmOnTextSendListener(this);
    }

    //svga文件加载
    public void startParser(final SVGAImageView imageView, String name) {
        // The asset name is stored as the view's tag, so the view can later be matched to the
        // animation it plays.
        imageView.setTag(name);
        parser.decodeFromAssets(name, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                // stepToFrame(0, true) moves to the first frame and starts playback as soon as
                // decoding finishes. Decode errors and the play callback are left empty, so a bad
                // asset just leaves the view blank.
                imageView.setVideoItem(videoItem);
                imageView.stepToFrame(0, true);
            }

            @Override
            public void onError() {

            }
        }, new SVGAParser.PlayCallback() {
            @Override
            public void onPlay(List<? extends File> list) {

            }
        });
    }

    public void setFzInfo(RoomDetail.Result1 result1) {
        // An empty icon URL shows the default image and leaves fzPic and RoomData unchanged, so an
        // earlier owner picture can remain there.
        if (!result1.getIconurl().equals("")) {
            fzPic = result1.getIconurl();
            RoomData.setFzPic(fzPic);
            LogUtil.e("房主头像=" + RoomData.getFzPic());
            Glide.with(this).load(result1.getIconurl()).into(icFzHead);
        } else {
            icFzHead.setImageResource(R.mipmap.bg_dlt_default);
        }
        fzUserId = "" + result1.getUserid();
        fzName = result1.getNickname();
        tvName2 = result1.getNickname();
        tvFzNickName.setText(result1.getNickname());
        String level = "" + result1.getPowerlevel();
        LogUtil.e("用户等级:" + level);
        goodPos = "" + result1.getPosition();
        // Position codes 0 to 4 each map to a lane label, and -1 hides the label. Any other value
        // leaves the view as it was.
        if (goodPos.equals("0")) {
            tv_fz_nick_name2.setText("上单");
        } else if (goodPos.equals("1")) {
            tv_fz_nick_name2.setText("打野");
        } else if (goodPos.equals("2")) {
            tv_fz_nick_name2.setText("中单");
        } else if (goodPos.equals("3")) {
            tv_fz_nick_name2.setText("辅助");
        } else if (goodPos.equals("4")) {
            tv_fz_nick_name2.setText("下路");
        } else if (goodPos.equals("-1")) {
            tv_fz_nick_name2.setVisibility(View.INVISIBLE);
        }
        // Only levels 2 and 3 show a badge, each with its own image. Level 1 and any other value
        // hide it, keeping its space in the layout.
        if (level.equals("1")) {
            tvFzLevel.setVisibility(View.INVISIBLE);
        } else if (level.equals("2")) {
            tvFzLevel.setVisibility(View.VISIBLE);
            tvFzLevel.setImageResource(R.mipmap.new_room_bg3);
        } else if (level.equals("3")) {
            tvFzLevel.setVisibility(View.VISIBLE);
            tvFzLevel.setImageResource(R.mipmap.new_room_bg3_1);
        } else {
            tvFzLevel.setVisibility(View.INVISIBLE);
        }
    }

    public void setTitle(String title) {
        roomTitle = title;
        tvTitle.setText(title);
    }

    /**
     * Both this method and setTitle2 only write the room id view.
     */
    public void setTitle3(String roomId2) {
        tvId.setText(roomId2);
    }

    public void setTitle2(String roomId2) {
        tvId.setText(roomId2);
    }

    public void initRecy() {
        //布局管理器
        recyUser.setLayoutManager(new GridLayoutManager(this, 4));
        recyUser.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //实例化适配器
        adapter = new RoomUserAdapter(this);
        //绑定适配器
        recyUser.setAdapter(adapter);
        //解决局部更新闪烁
        ((SimpleItemAnimator) recyUser.getItemAnimator()).setSupportsChangeAnimations(false);
        //数据改变时，position不改变
        recyUser.setHasFixedSize(true);

        //聊天消息列表
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setFocusableInTouchMode(false);
        messageAdapter = new RoomMessageAdapter(this);
        recyclerView.setAdapter(messageAdapter);
        recyclerView.setHasFixedSize(true);
        // The adapter receives the dataList itself, so setMessageData can add to the list and
        // notify a range without handing over a new list.
        messageAdapter.setLists(dataList, null);
        adapter.setMyClick(new MyClickListener2<VoiceRoomSeat>() {
            @Override
            public void onClick(VoiceRoomSeat voiceRoomSeat, int position, int type) {
                // The listener's own type parameter hides the field, so the outer reference is
                // needed to read the room role.
                if (DoubleRowChatActivity2.this.type.equals("1")) {
                    //是主播
                    if (voiceRoomSeat == null || voiceRoomSeat.getStatus() == 3 || voiceRoomSeat.getStatus() == 4 ||
                            voiceRoomSeat.getStatus() == 0 || voiceRoomSeat.getStatus() == 1) {
                        int userMic = presenter.getUsedSeat();
                        // When getUsedSeat returns 3, locking a status-0 seat is offered only if
                        // isUserJoin is true; otherwise a toast refuses it. A status-3 seat can
                        // still be opened. Status 1, 4 or null does nothing here.
                        if (userMic == 3) {
                            if (voiceRoomSeat != null &&
                                    voiceRoomSeat.getStatus() == 0
                            ) {
                                if (presenter.isUserJoin()) {
                                    showLockSeatDialog(voiceRoomSeat, userMic, position);
                                } else {
                                    ToastUtils.showShort("最后一个位置不可锁");
                                }
                            } else if (voiceRoomSeat != null &&
                                    voiceRoomSeat.getStatus() == 3) {
                                //开麦
                                showOpenSeatDialog(voiceRoomSeat, position);
                            }
                        } else {
                            if (voiceRoomSeat != null &&
                                    voiceRoomSeat.getStatus() == 3
                            ) {
                                //开麦
                                showOpenSeatDialog(voiceRoomSeat, position);
                            } else {
                                //点击空麦位
                                //弹选项
                                if (voiceRoomSeat != null) {
                                    // With a used-seat count other than 3, any non-null seat that
                                    // is not status 3 gets the lock dialog, and the count is
                                    // passed along.
                                    showLockSeatDialog(voiceRoomSeat, userMic, position);
                                }

                            }
                        }
                    } else {
                        //点击头像
                        if (voiceRoomSeat != null && voiceRoomSeat.getUser() != null) {
                            // Taps on your own seat are ignored, and the shared one-second guard
                            // drops repeats. The host asks for member info with mode 2.
                            if (!voiceRoomSeat.getUser().account.equals("" + Util.getUserId())) {
                                if (!isFastClick()) {
                                    getRoomMemberInfo(voiceRoomSeat.getUser().account, 2, voiceRoomSeat);
                                }
                            }
                        }
                    }
                } else {
                    //点击头像
                    if (voiceRoomSeat == null || voiceRoomSeat.getStatus() == 3 || voiceRoomSeat.getStatus() == 4 ||
                            voiceRoomSeat.getStatus() == 0 || voiceRoomSeat.getStatus() == 1) {
                    } else {
                        if (voiceRoomSeat.getUser() != null) {
                            if (!voiceRoomSeat.getUser().account.equals("" + Util.getUserId())) {
                                if (!isFastClick()) {
                                    // Non-hosts ask with mode 3, and only for occupied seats; taps
                                    // on any other seat do nothing.
                                    getRoomMemberInfo(voiceRoomSeat.getUser().account, 3, voiceRoomSeat);
                                }
                            }
                        }
                    }


                }
            }
        });
    }

    public int getIndex() {
        // Throws NumberFormatException if position ever holds a non-numeric string.
        return Integer.parseInt(position);
    }

    //    显示语音发言消息通知
    public void setMessageData(MessageData data) {
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();

        // The last visible row is read before the insert, so it reflects where the user was
        // reading. On an empty list it is RecyclerView.NO_POSITION (-1).
        int old = manager.findLastVisibleItemPosition();
        dataList.add(data);
        messageAdapter.notifyItemRangeInserted(dataList.size() - 1, 1);
        int itemCount = messageAdapter.getItemCount();

        // The list scrolls to the new message only if the reader was near the end. For example,
        // with 20 rows and row 15 visible, there are 21 rows after the insert, and 21 - 15 = 6 <
        // 7, so it scrolls. With row 10 visible, 11 is not < 7, so it does not. On an empty list,
        // 1 - (-1) = 2, so it scrolls.
        if (itemCount - old < 7) {
            recyclerView.scrollToPosition(dataList.size() - 1);
        }
    }


    @Event(R.id.room_text_msg)
    private void showInputMsgDialog(View view) {
        // Managers cannot type. The dialog exists only after initInPut, so tapping before that
        // does nothing.
        if (isManager) return;
        Display display = getWindowManager().getDefaultDisplay();
        if (inputTextMsgDialog == null) {
            return;
        }
        Window window = inputTextMsgDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window is stretched to the full display width at wrap-content height, and the
        // keyboard is asked to show as it opens.
        lp.width = display.getWidth();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        inputTextMsgDialog.getWindow().setAttributes(lp);
        inputTextMsgDialog.setCancelable(true);
        inputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        inputTextMsgDialog.show();
    }

    @Override
    public void onTextSend(String msg) {
        // An empty message is refused with a toast and is not sent. Whitespace-only text still
        // passes.
        if (msg.length() == 0) {
            ToastUtils.showShort("请输入内容");
            return;
        }

        // For the host, a running timer is cancelled and timer2 is called again, so each message
        // restarts it. If no timer is running, none is started.
        if (type.equals("1")) {
            if (timer != null) {
                timer.cancel();
                timer = null;
                timer2();
            }
        }
        presenter.sendRoomTextMsg(msg, 1);
        cleartextMessag();
    }

    public void cleartextMessag() {
        // Assumes initInPut has run; otherwise inputTextMsgDialog is null.
        inputTextMsgDialog.clearDialog();
    }

    public String getPos() {
        return pos;
    }

    public void finishActivity() {
        ToastUtils.showShort("房间已经解散");
        // Leaves through onBackPressed rather than back(), so the back-key handling in onKeyDown
        // is not run.
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this);
        ImmersionBar.destroy(this, null);
        // Each resource is released and its field nulled, so a second pass or a late callback
        // finds nothing to act on.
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
        if (svgaDialog != null) {
            svgaDialog.onDestroy();
            svgaDialog = null;
        }
        // Here the countdown is only cancelled, not finished, so leaving the screen does not send
        // the GroupStop report.
        if (signCountDownTimer != null) signCountDownTimer.cancel();
        EventBus.getDefault().unregister(this);
    }

    private float startX;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the horizontal offset since touch-down is measured, and only for logging. The event
        // is always passed on unchanged.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float endX = ev.getX();
                float ds = endX - startX;
                int dis = (int) ds;
                LogUtil.e("滑动距离:" + startX + "," + endX + "," + dis);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Event({R.id.ll_room_back, R.id.iv_gift, R.id.iv_setting, R.id.room_sound_1, R.id.iv_room_mic, R.id.ll_order
            , R.id.ll_js, R.id.iv_chat, R.id.recy_user})
    private void viewClick(View v) {
        // Before joining, only ll_room_back gets through. After joining, managers are blocked from
        // everything except back and ll_order. recy_user is registered but has no case, so it does
        // nothing.
        if (v.getId() == R.id.ll_room_back || isjoinroom) { //未加入房间时只响应返回
            switch (v.getId()) {
                case R.id.ll_room_back:
                    //退出
                    back();
                    break;
                case R.id.iv_gift:
                    //礼物列表
                    if (isManager) return;
                    // The fast-click check also updates the shared timestamp, so this gift tap can
                    // block a member-info tap within the next second.
                    if (isFastClick()) {
                        return;
                    }
                    getMemberList(0);
                    break;
                case R.id.iv_setting:
                    if (isManager) return;
                    //房间详情
                    ChatRoomDetail(1);
                    break;
                case R.id.room_sound_1:
                    if (isManager) return;
                    presenter.toggleRoomAudioMute();
                    break;
                case R.id.iv_room_mic:
                    if (isManager) return;
                    controlMic();
                    break;
                case R.id.ll_js:
                    if (isManager) return;
                    getOrderActor();
                    break;
                case R.id.ll_order:
                    // Passes gameId and the modify values as strings; a null field becomes the
                    // text "null".
                    Intent intent = new Intent(this, DoubleRecommendListActivity.class);
                    intent.putExtra("gameid", "" + gameId);
                    intent.putExtra("modifySegment", "" + modifySegments);
                    intent.putExtra("modifyZoneserverid", "" + modifyZoneserverid);
                    startActivity(intent);
                    break;
            }
        }
    }


    public void controlMic() {
        // Hosts call toggleMuteLocalAudio with false and everyone else with true; the second
        // argument is always 0.
        if (type.equals("1")) {
            //主播
            presenter.toggleMuteLocalAudio(false, 0);
        } else {
            presenter.toggleMuteLocalAudio(true, 0);
        }
    }

    private boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        // The timestamp is updated even when a click is rejected, so steady tapping stays blocked.
        // For example, taps at 0 ms and 800 ms: the second is rejected. A tap at 1500 ms is 700 ms
        // after 800, so it is rejected too.
        boolean isFastClick = currentTime - lastClickTime < 1000;
        lastClickTime = currentTime;
        return isFastClick;
    }


}

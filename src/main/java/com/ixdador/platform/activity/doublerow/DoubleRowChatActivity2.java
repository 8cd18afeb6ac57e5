/*
 * Runs a team-matching voice chat room screen and gates entry behind a real-name check. initView
 * records the launch extras (type, isFloat, gameId, roomId) and starts an asynchronous manager
 * lookup, then calls getUserInfoList; only when that reply reports a real name does initChatRoom2
 * start and bind DobleRowRoomService and load the room, either by name after a delay or by detail.
 * RoomData receives type, gameId, roomId and user id before the service starts, so the intent
 * extras must be read first. initRoom later builds the presenter for a chat room id, and the
 * show/hide helpers switch the header and owner blocks between their layouts.
 */
package com.ixdador.platform.activity.doublerow;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.charroom.view.InputTextMsgDialog;
import com.ixdador.charroom.view.SvgaPlayer;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.doublerow.adapter.AskAdapter;
import com.ixdador.platform.activity.doublerow.adapter.DoubleRowSettingAdapter;
import com.ixdador.platform.activity.doublerow.adapter.DoubleRowSettingAdapter2;
import com.ixdador.platform.activity.doublerow.adapter.FriendsAdapter;
import com.ixdador.platform.activity.doublerow.adapter.ModeAdapter;
import com.ixdador.platform.activity.doublerow.adapter.PeopleAdapter;
import com.ixdador.platform.activity.doublerow.adapter.RoleAdapter;
import com.ixdador.platform.activity.doublerow.adapter.RoomMessageAdapter;
import com.ixdador.platform.activity.doublerow.adapter.RoomUserAdapter;
import com.ixdador.platform.activity.doublerow.adapter.SegmentAdapter;
import com.ixdador.platform.activity.doublerow.adapter.WayAdapter;
import com.ixdador.platform.activity.doublerow.adapter.ZoneAdapter;
import com.ixdador.platform.activity.doublerow.dialog.ChartShowSettingNewPop;
import com.ixdador.platform.activity.doublerow.dialog.GiftDialog;
import com.ixdador.platform.activity.doublerow.entity.DoubleData;
import com.ixdador.platform.activity.doublerow.entity.DoubleRowFilterBean;
import com.ixdador.platform.activity.doublerow.entity.FriendsData;
import com.ixdador.platform.activity.doublerow.entity.GiftData;
import com.ixdador.platform.activity.doublerow.entity.MessageData;
import com.ixdador.platform.activity.doublerow.entity.RoleData;
import com.ixdador.platform.activity.doublerow.entity.RoomData;
import com.ixdador.platform.activity.doublerow.entity.RoomDetail;
import com.ixdador.platform.activity.doublerow.entity.SmallTalkData;
import com.ixdador.platform.activity.doublerow.entity.ZoneData2;
import com.ixdador.platform.activity.doublerow.presenter.DobleRowRoomService;
import com.ixdador.platform.activity.doublerow.presenter.DoubleRowFloatingManager;
import com.ixdador.platform.activity.doublerow.presenter.DoubleRowMessageManage;
import com.ixdador.platform.activity.integral.presenters.IntegralHttpPresenters;
import com.ixdador.platform.activity.integral.presenters.IntegralTaskPresenters;
import com.ixdador.platform.activity.order.entity.RankingInentBean;
import com.ixdador.platform.activity.presenters.HTTPPresenters;
import com.ixdador.platform.activity.share.AuthenticationActivity;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.service.worker.BackupWorker;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.ScrollingTextView;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.ixdador.platform.wight.CircleImageView;
import com.netease.yunxin.nertc.nertcvoiceroom.model.impl.NERtcVoiceRoomImpl;
import com.opensource.svgaplayer.SVGAParser;
import com.yuanlian.jcroom.utlis.PermissionsUtil2;
import io.reactivex.disposables.CompositeDisposable;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_double_row_chat2)
public class DoubleRowChatActivity2 extends BaseActivity implements InputTextMsgDialog.OnTextSendListener, ResultListener {
    //房间id
    @ViewInject(R.id.tv_id)
    TextView tvId;
    //房主昵称
    @ViewInject(R.id.tv_fz_nick_name)
    TextView tvFzNickName;
    //房主昵称2
    @ViewInject(R.id.tv_fz_nick_name2)
    TextView tv_fz_nick_name2;
    //房主头像
    @ViewInject(R.id.iv_fz_head)
    CircleImageView icFzHead;
    //房主等级
    @ViewInject(R.id.iv_fz_level)
    ImageView tvFzLevel;
    //设置
    @ViewInject(R.id.iv_setting)
    LinearLayout ivSetting;
    @ViewInject(R.id.view01)
    View view0;
    @ViewInject(R.id.rl_zm)
    RelativeLayout rlZm;
    @ViewInject(R.id.tv_sing_time)
    TextView tv_sing_time;
    //成员列表Adapter
    private RoomUserAdapter adapter;

    private List<MessageData> dataList = new ArrayList<>();
    @ViewInject(R.id.rcycleview)
    RecyclerView recyclerView;
    private PopupWindow window;
    //roomID
    private String roomId = "";

    private InputTextMsgDialog inputTextMsgDialog;
    //角色
    private String role = "";
    private String serialNo = "";
    //房间的title
    private String title = "";
    String fzPos = "";
    //游戏id
    private String gameId = "";
    //房主id
    private String fzUserId = "";
    private long time2 = 0;

    private boolean showSignTime;
    @ViewInject(R.id.rl_1)
    RelativeLayout rl1;

    @ViewInject(R.id.rl_title)
    RelativeLayout rl_title;

    @ViewInject(R.id.ll_5)
    LinearLayout ll5;

    @ViewInject(R.id.rl_time2)
    RelativeLayout rl_time2;
    private CountDownTimer countDownTimer;

    private IntegralTaskPresenters taskPresenters;
    private RankingInentBean rankingInentBean;

    /**
     * MVP: VoiceRoomPresenter
     */
    private VoiceRoomPresenter2 presenter;

    /**
     * 操作的位置
     */
    private String position = "0";
    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    private TextView tv_qf;

    private TextView tv_qf2;
    private RecyclerView recyclerViewQf;
    private RecyclerView recyclerViewQf2;
    @ViewInject(R.id.recy_user)
    RecyclerView recyUser;

    @ViewInject(R.id.ll_fz)
    LinearLayout llFz;
    @ViewInject(R.id.tv_scrollView)
    ScrollingTextView tv_scrollView;
    private RoomMessageAdapter messageAdapter;
    private PermissionsUtil2 permissionsUtil;

    /**
     * Filled asynchronously by chatRoomManager. It stays false until that reply arrives, or
     * forever if the request fails, and while true it blocks the owner-avatar click in initRoom.
     */
    private boolean isManager;
    private CountDownTimer timer;


    /**
     * 上次点击时间
     */
    private long lastClickTime;
    private List<SmallTalkData.Result> list;
    private int smallType;
    private String zone = "";
    private String server = "";

    private String Segment = "";
    private List<RoleData.Result> roleList;

    private String ZoneType = "";
    private ZoneAdapter zoneAdapter;

    private List<String> zoneList2;
    private String userId = "";
    private String zoneName = "";
    private String serverName = "";
    private String zoneServerName = "";
    private String id = "";


    private HTTPPresenters httpPresenters;
    private IntegralHttpPresenters httpPresenters2;
    private List<GiftData.Result> giftList;
    private CompositeDisposable compositeDisposable;
    /**
     * The timestamp of the first time this screen was ever opened, persisted in SharedPreferences
     * under "giftTime"; see the end of initView.
     */
    private long giftTime; //礼物刷新时间
    private GiftDialog giftDialog;
    private SVGAParser parser;
    private SvgaPlayer svgaDialog;
    /**
     * Stays null until onServiceConnected runs, so code must not assume a binder exists right
     * after bindService returns.
     */
    protected DobleRowRoomService.MyBinder binder;
    /**
     * The same intent is used for both startForegroundService/startService and bindService.
     */
    private Intent intent;
    private DoubleRowSettingAdapter adapter2;
    private DoubleRowSettingAdapter2 adapter3;

    private List<FriendsData.Result> friendsData2;
    private FriendsAdapter friendsAdapter;
    private String wyToken = "";

    private String chatRoomId = "";
    private String roomName = "";

    private List<ZoneData2> serverList;

    @ViewInject(R.id.rl_svga)
    View rl_svga;

    private String zoneServerId = "0";

    private String cordeUrl;
    private int modifyType = 0;
    private String modifyZoneName = "";

    @ViewInject(R.id.ll_js)
    LinearLayout ll_js;
    private TextView tvJs;
    private float startX;
    private boolean type3;
    private String token;
    private String pass;
    private String roomeName2 = "";
    private TextView tv_room_name2;
    private String roomTitle = "";
    private String fzName;
    private String fzPic;
    private String tvName2 = "";
    /**
     * Replaced in initView by the raw "isFloat" extra, which can be null. Every test here uses
     * "1".equals(isFloat), so null behaves like any value other than "1".
     */
    private String isFloat = "0";
    private boolean isPopBack;
    /**
     * Read from the "type" extra. The value "1" selects the settings icon and the delayed
     * getRoomName path; any other value uses ChatRoomDetail(2) and enables the owner-avatar click.
     */
    private String type = "";
    private DoubleRowFloatingManager manager;
    private int manager1;
    private String goodPos;
    private String pos = "";
    private int fzUserId1;
    private String canChooseArea;
    private String positions="";
    private int rankCount=0;

    private List<DoubleRowFilterBean> doubleRowFilterBeanList, doubleRowFilterBeanList2;

    private String acceptCount;
    private String channel;
    private AlertDialog dialog;
    private AlertDialog lockSeatDialog;
    private EditText etRoom;
    private RecyclerView recyclerView1;
    private RecyclerView recycleview_ask;
    private RecyclerView recycleview_mode;
    private RecyclerView recycleview_people;
    private RecyclerView recycleview_segment;
    private RecyclerView recycleview_way;
    private RecyclerView recycleview_zone;
    private RoomDetail.Result1 result1;
    private RoleAdapter roleAdapter;
    private AskAdapter askAdapter;
    private List<DoubleData> askDataList;
    private List<String> askList;
    private List<String> askList2;
    private ModeAdapter modeAdapter;
    private List<DoubleData> modeDataList;
    private List<String> modeList;
    private List<String> modeList2;
    private PeopleAdapter peopleAdapter;
    private List<DoubleData> peopleDataList;
    private List<String> peopleList;
    private List<String> peopleList2;
    private SegmentAdapter segmentAdapter;
    private List<DoubleData> segmentDataList;
    private List<String> segmentList;
    private List<String> segmentList1;
    private List<String> segmentList2;
    private List<String> segmentList3;
    private WayAdapter wayAdapter;
    private List<DoubleData> wayDataList;
    private List<String> wayList;
    private List<String> wayList2;
    private String modifuRequire;
    private int modifyLevellimit;
    private int modifyMode;
    private String modifyPositions;
    private int modifyRank;
    private String modifyRommTitle;
    private int modifySegment;
    private String modifySegments;
    private String modifyTheme;
    private String modifyZoneserverid;
    private String modifyZoneservername;
    private String share;
    private String siganPeopleNum;
    private CountDownTimer signCountDownTimer;
    private String signTime;
    private long stamp;
    private TextView tv_ask2;
    private TextView tv_mode2;
    private TextView tv_people2;
    private TextView tv_segment2;
    private TextView tv_way2;
    private int PageIndex = 1;
    private int PageSize = 100;
    /**
     * Set to "1" in initRoom just before it is passed to VoiceRoomPresenter2.
     */
    private String operationType = "";
    private String require = "";
    private String segment2 = "";
    private String LevelLimit = "0";
    private String TeamMode = "";
    private String marsegment = "";
    private String marZone = "";
    private String marMode = "";
    private String marWay = "";
    private String marPeople = "";
    private String marAsk = "";
    private String marquee = "";
    private String wheatFrame = "";
    /**
     * Becomes true only once the real-name check has passed and initChatRoom2 has begun joining.
     */
    private boolean isjoinroom = false;


    /**
     * Setup order matters. The manager lookup is fired first so its reply can arrive while the
     * user info request is pending. The extras must be read before initChatRoom, because
     * bindService copies type, gameId and roomId into RoomData.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {

        // The activity registers itself only when the Application implements DbRowMessage;
        // otherwise it is not tracked there.
        if (getApplication() instanceof DoubleRowMessageManage.DbRowMessage) {
            ((DoubleRowMessageManage.DbRowMessage) getApplication()).ActivityManagerAdd(this);
        }
        chatRoomManager();
        EventBus.getDefault().register(this);
        ImmersionBar.setStatusBarView(this, view0);
        parser = new SVGAParser(this);
        taskPresenters = new IntegralTaskPresenters();
        compositeDisposable = new CompositeDisposable();
        httpPresenters = new HTTPPresenters(compositeDisposable, this);
        httpPresenters2 = new IntegralHttpPresenters(this, compositeDisposable);
        selectUserTask();
        isFloat = getIntent().getStringExtra("isFloat");
        type = getIntent().getStringExtra("type");
        LogUtil.e("组排进入type:" + type);
        // The settings entry is hidden for every type except "1". showView2 applies the same rule
        // again later.
        if (!"1".equals(type)) {
            showSetting(false);
        }
        gameId = getIntent().getStringExtra("gameId");
        roomId = getIntent().getStringExtra("roomId");
        LogUtil.e("组排房间id" + roomId);
        token = Util.getUserToken();
        channel = Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL");
        // For one particular channel value the room is not opened at all: a maintenance toast is
        // shown and the activity finishes before any request or service start.
        if (channel.equals("xiaomi")) {
            ToastUtils.showLong("功能正在维护中...");
            finish();
        } else {
            initChatRoom();
        }
        // A stored 0 counts as "unset". Example: on first launch the stored value is 0, so
        // giftTime becomes the current time, say 1000, and is saved. Every later launch reads 1000
        // back instead of taking a new time.
        long defaultLong = SPHelper.getDefaultLong(this, "giftTime", 0);
        if (defaultLong != 0) {
            giftTime = defaultLong;
        } else {
            giftTime = getCurrentTimeInMillis();
            SPHelper.putDefaultLong(this, "giftTime", giftTime);
        }
    }

    /**
     * Returns the raw extra, which may be null when the launcher did not supply it.
     */
    public String getFloat() {
        return isFloat;
    }

    /**
     * Confirm opens the authentication screen with Status "12", channel 7 and the stored GAME_ID
     * (default 107), and leaves this activity underneath. Cancel finishes this activity, so the
     * user cannot stay in the room without real-name verification.
     */
    private void showRealNameDiglog() {
        MyDialogHint<Object> dialogHint = new MyDialogHint<>();
        dialogHint.create(1, -1, 2001, "尊敬的用户，您还未进行实名认证，无法进入房间哦!", "取消", "实名认证").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
            @Override
            public void dialogconfirm(int i, Object o) {
                startActivity(new Intent(DoubleRowChatActivity2.this, AuthenticationActivity.class)
                        .putExtra("Status", "12")
                        .putExtra("channel", 7)
                        .putExtra("GameID", SPHelper.getDefaultInt(DoubleRowChatActivity2.this, "GAME_ID", 107)));
            }

            @Override
            public void dialogCancel(int i, Object o) {
                finish();
            }
        }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
    }

    /**
     * Reached only when the channel check in initView does not finish the activity.
     */
    private void initChatRoom() {
        getUserInfoList();
    }

    /**
     * The response body is only kept in onSuccess, and parsing happens in onFinished. That
     * callback runs after success, error or cancellation alike, so the loading dialog shown here
     * is always dismissed.
     */
    public void getUserInfoList() {
        Util.showDialog(getSupportFragmentManager());
        Http.GetUserInfoList(new Callback.CommonCallback<String>() {

            // Fields of the anonymous callback carry state from onSuccess/onError over to
            // onFinished.
            public boolean hasError = false;
            public String result;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                // On a network error or an empty result, nothing further happens: no room is
                // joined and no message is shown.
                if (!hasError && result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // A missing or null "Result" key marks a normal user-info payload.
                        // Otherwise "Result" holds an error code. Only the two login codes produce
                        // a toast, and any other code is ignored silently.
                        if (jsonObject.isNull("Result")) {
                            UserInfoListBean userInfoListBean = GsonTools.changeGsonToBean(result, UserInfoListBean.class);
                            // Only the exact string "1" counts as verified; any other value opens
                            // the real-name dialog.
                            if (userInfoListBean.getHaveRealName().equals("1")) {
                                initChatRoom2();
                            } else {
                                showRealNameDiglog();
                            }
                        } else if (jsonObject.getInt("Result") == CommonCode.LOGIN_OUT) {
                            ToastUtils.showShort(getString(R.string.hint_login102));
                        } else if (jsonObject.getInt("Result") == CommonCode.LOGIN_Be_verdue) {
                            ToastUtils.showShort(getString(R.string.hint_login103));

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showShort("进入房间错误请重新进入");

                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showShort("进入房间错误请重新进入");
                    }
                }
            }
        });
    }


    /**
     * bindService runs first so RoomData and the service are in place before room data is
     * requested. The 300 ms delay is posted to the looper of the creating thread, the UI thread
     * here, so getRoomName runs later on that thread.
     */
    private void initChatRoom2() {
        bindService();
        isjoinroom = true;
        if ("1".equals(type)) {
            if (!"1".equals(isFloat)) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getRoomName();
                    }

                }, 300);
            } else {
                ChatRoomDetail(2);

            }

        } else {
            ChatRoomDetail(2);

        }

    }

    /**
     * RoomData is filled before the service is started, so it already holds this room's type,
     * game, room and user when the service comes up.
     */
    public  void bindService() {
        intent = new Intent(this, DobleRowRoomService.class);
        RoomData.setType(type);
        RoomData.setGameId(gameId);
        RoomData.setRoomId(roomId);
        RoomData.setUserId(Util.getUserId());
        // On Android 12 and above, a one-time WorkManager job tagged "BACKUP_WORKER_TAG" is also
        // enqueued on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            OneTimeWorkRequest backUpWork =
                    new OneTimeWorkRequest.Builder(BackupWorker.class)
                            .addTag("BACKUP_WORKER_TAG")
                            .build();
            WorkManager.getInstance(this).enqueue(backUpWork);
        }
        // From Android 8, a service started this way must call startForeground within a few
        // seconds, or the platform stops it with an error.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }


        // Binding as well as starting means the service outlives this activity's unbinding, since
        // it remains in the started state. BIND_AUTO_CREATE creates it if the start has not yet
        // taken effect.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private ChartShowSettingNewPop chartShowSettingNewPop;

    /**
     * Stores the manager and hands the same instance back, so callers can assign and use it in one
     * expression.
     */
    public DoubleRowFloatingManager setManager(DoubleRowFloatingManager manager) {
        this.manager = manager;
        return manager;
    }

    /**
     * The cast to MyBinder only holds for an in-process bind of DobleRowRoomService. As soon as it
     * connects, the binder is told to dismiss its floating view.
     */
    public  final ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = (DobleRowRoomService.MyBinder) service;
            LogUtil.e("组排服务启动");
            binder.dismissFloating();
        }

        // Called when the service's process stops unexpectedly, not on a normal unbind. The
        // activity closes rather than keep a room with no service.
        @Override
        public void onServiceDisconnected(ComponentName name) {

            finish();
        }
    };

    /**
     * Also refreshes the token field. isManager is set only when ReturnCode is 1, and then to true
     * exactly when Result is positive: for example, Result 2 gives true and Result 0 gives false.
     * Errors and malformed replies leave it unchanged.
     */
    private void chatRoomManager() {
        token = Util.getUserToken();
        Http.chatRoomManager(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"), token, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String s) {
                LogUtil.e("组排巡逻员:" + s);
                if (!TextUtils.isEmpty(s)) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        int code = jsonObject.getInt("ReturnCode");
                        if (code == 1) {   //成功
                            int result = jsonObject.getInt("Result");
                            isManager = result > 0 ? true : false;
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
     * accid is stored as the RoomData position and chatRoomMemId as its chat room id before the
     * presenter is built. The presenter receives the same values together with operationType "1".
     */
    private void initRoom(String accid, String chatRoomMemId) {
        RoomData.setChatRoomId(chatRoomMemId);
        RoomData.setPosition(accid);
        operationType = "1";
        NERtcVoiceRoomImpl.setTag(1);

        presenter = new VoiceRoomPresenter2(this,  gameId, chatRoomMemId, operationType, type, accid);
        // The member list is requested first. Then a returning floating session ("1") loads
        // members and info together, while every other case begins the normal request sequence.
        presenter.GetMemberList2(0);
        /**
         * 判断使用哪个初始化方法
         */
        if ("1".equals(isFloat)) {
            presenter.GetMemberListAndInfo2();
        } else {
            presenter.startRequstData();
        }


        initInPut();
        // Tapping the owner's avatar opens their member info only outside type "1", only when the
        // tap is not rejected as a rapid repeat, and only for non-managers. Before the owner is
        // known, fzUserId is still "".
        icFzHead.setOnClickListener(v -> {
            if (!type.equals("1")) {
                if (!isFastClick()&&!isManager) {
                    getRoomMemberInfo(fzUserId, 1, null);
                }
            }
        });
    }

    /**
     * INVISIBLE, not GONE, keeps the space of the top block and the owner block reserved, so the
     * title row and ll5 do not shift when the blocks return.
     */
    public void hideView() {
        rl1.setVisibility(View.INVISIBLE);
        llFz.setVisibility(View.INVISIBLE);
        rl_title.setVisibility(View.VISIBLE);
        ll5.setVisibility(View.VISIBLE);
    }

    public void showView() {
        rl1.setVisibility(View.VISIBLE);
        llFz.setVisibility(View.VISIBLE);
        rl_title.setVisibility(View.VISIBLE);
        ll5.setVisibility(View.VISIBLE);
    }

    /**
     * The same as showView, plus the settings icon is set from type, so it matches the rule
     * applied in initView.
     */
    public void showView2() {
        rl1.setVisibility(View.VISIBLE);
        llFz.setVisibility(View.VISIBLE);
        rl_title.setVisibility(View.VISIBLE);
        ll5.setVisibility(View.VISIBLE);
        if (type.equals("1")) {
            ivSetting.setVisibility(View.VISIBLE);
        } else {
            ivSetting.setVisibility(View.GONE);
        }
    }

    /**
     * GONE removes the settings icon from the layout entirely, unlike the INVISIBLE blocks in
     * hideView.
     */
    public void showSetting(boolean show) {
        if (show) {
            ivSetting.setVisibility(View.VISIBLE);
        } else {
            ivSetting.setVisibility(View.GONE);
        }
    }


}

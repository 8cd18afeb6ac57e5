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
import android.net.Uri;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;
import com.bumptech.glide.Glide;
import com.ixdador.platform.activity.integral.entity.ExternalXmlEntity;
import com.ixdador.platform.listener.MyClickListener2;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.Md5EncryptionHelper;
import com.ixdador.platform.utils.TimeUtil;
import com.netease.yunxin.nertc.nertcvoiceroom.model.VoiceRoomSeat;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;
import java.io.File;
import java.util.Locale;
import org.apache.commons.lang3.StringEscapeUtils;
import org.xutils.view.annotation.Event;
import android.util.Log;
import com.ixdador.charroom.utils.ImRoomUtils;
import com.ixdador.platform.activity.doublerow.dialog.ChartUserInfoPop;
import com.ixdador.platform.activity.doublerow.entity.UserData;
import com.ixdador.platform.activity.order.neworderdetail.MyOrderDetailAc;
import com.ixdador.platform.activity.permissions.entity.PermissionResult;
import com.ixdador.platform.activity.user.ReportCenterActivity;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.http.Observable;
import com.trello.rxlifecycle2.android.ActivityEvent;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import org.simple.eventbus.Subscriber;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import com.ixdador.platform.activity.MainActivity;
import com.ixdador.platform.activity.doublerow.presenter.DbRowRoomUtil;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.EventBusNoticeUtil;
import com.ixdador.platform.utils.SendMessageUtil;
import java.util.Iterator;
import android.text.Editable;
import android.text.TextWatcher;
import com.ixdador.platform.activity.doublerow.entity.RoomName;
import com.ixdador.platform.bean.GameDeviceData;
import java.util.Arrays;
import com.ixdador.platform.activity.doublerow.entity.GiftSendData;
import com.netease.yunxin.nertc.nertcvoiceroom.model.custom.DltGiveGiftMsg;
import com.ixdador.platform.activity.integral.entity.UserTaskEt;

@ContentView(R.layout.activity_double_row_chat2)
public class DoubleRowChatActivity2 extends BaseActivity implements InputTextMsgDialog.OnTextSendListener, ResultListener {
    //roomid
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
    //跑马灯
    /**
     * Container of the marquee; getMarqueeData and marqee2 make it visible in both type branches.
     */
    @ViewInject(R.id.rl_zm)
    RelativeLayout rlZm;
    @ViewInject(R.id.tv_sing_time)
    TextView tv_sing_time;
    /**
     * Seat adapter; updateSeats replaces its whole list and updateSeat redraws one index.
     */
    //成员列表Adapter
    private RoomUserAdapter adapter;

    //消息实体类
    private List<MessageData> dataList = new ArrayList<>();
    @ViewInject(R.id.rcycleview)
    RecyclerView recyclerView;
    private PopupWindow window;
    /**
     * Starts as an empty string rather than null, so later equals calls and string joins need no
     * null check.
     */
    //房间号
    /**
     * Room id that is sent to the server; updateRoomPositionStatus2 parses it with
     * Integer.parseInt, so it must hold digits before a seat change.
     */
    //房间id
    /**
     * Parsed with Integer.parseInt when a password is saved, so it must hold a numeric id by then;
     * the empty default would throw NumberFormatException.
     */
    //roomID
    private String roomId = "";

    private InputTextMsgDialog inputTextMsgDialog;
    //角色
    private String role = "";
    private String serialNo = "";
    //房间标题
    //房间的title
    private String title = "";
    String fzPos = "";
    /**
     * Must be numeric when outRoom runs, because it is parsed with Integer.parseInt; getStamp and
     * updateRoomPositionStatus2 post 107 instead while it is empty.
     */
    //游戏id 作区分
    /**
     * Compared as text against "0", "100" and "107", and parsed as an int for requests. While it
     * is empty, getRoomName and chatRoomSettingMore would throw in parseInt, whereas the EventBus
     * post in showSettingPopWindow2 falls back to 107.
     */
    /**
     * Selects the per-game option set. The shown code handles "100", "107", "124" and "156", and
     * "100" is the only game whose zones come from the network through getZone2.
     */
    /**
     * Selects the label tables in getMarqueeData; the empty default or an unlisted id matches no
     * case and leaves the tables as they were.
     */
    /**
     * Starts empty rather than null, so the equals check in complete() never runs on a null
     * receiver.
     */
    //游戏id
    private String gameId = "";
    //房主id
    private String fzUserId = "";
    private long time2 = 0;

    //是否展示签到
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
     * Seat and room operations (open, close and kick seats, leave the room) go through this
     * presenter; most callers null-check it first.
     */
    /**
     * Gets the new title in onActivityResult and is asked to leave the voice room when a type-0
     * exit succeeds.
     */
    /**
     * getMarqueeData uses it to broadcast the marquee text, and sendGift uses it to send the gift
     * message.
     */
    /**
     * MVP: VoiceRoomPresenter
     */
    private VoiceRoomPresenter2 presenter;

    /**
     * Parsed by getIndex, so it must always hold a decimal integer; the "0" default keeps that
     * true before any seat is chosen.
     */
    //上座的位置
    /**
     * Returned by getPosition and starts as "0"; nothing shown here changes it.
     */
    /**
     * Seat index as a string; it starts at "0" and is replaced with the current user's sort value
     * during a full room load, then passed to initRoom.
     */
    /**
     * 操作的位置
     */
    private String position = "0";
    //房间名称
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
    //跑马灯
    @ViewInject(R.id.tv_scrollView)
    ScrollingTextView tv_scrollView;
    private RoomMessageAdapter messageAdapter;
    private PermissionsUtil2 permissionsUtil;

    /**
     * Filled asynchronously by chatRoomManager. It stays false until that reply arrives, or
     * forever if the request fails, and while true it blocks the owner-avatar click in initRoom.
     */
    private boolean isManager;
    /**
     * Set and cleared by timer2 and judgeVoice; a non-null value means a countdown is running.
     */
    private CountDownTimer timer;

    /**
     * Shared by every isFastClick caller, so a gift tap and a member-info tap within one second of
     * each other also block each other.
     */
    /**
     * 上次点击时间
     */
    private long lastClickTime;
    /**
     * Field that no method shown here reads or writes.
     */
    private List<SmallTalkData.Result> list;
    private int smallType;
    private String zone = "";
    private String server = "";

    //大区  英雄联盟使用
    /**
     * Set by getChooseData to "0" or to the slash-joined indexes of the checked segments, for
     * example "2/5".
     */
    private String Segment = "";
    /**
     * Stays null until a getOrderActor reply with ReturnCode 1 stores the server's role list.
     */
    private List<RoleData.Result> roleList;

    private String ZoneType = "";
    private ZoneAdapter zoneAdapter;

    /**
     * 组排游戏列表
     */
    private List<String> zoneList2;
    private String userId = "";
    //大区名称 游戏名字区分后  = 此变量
    private String zoneName = "";
    private String serverName = "";
    //创建房间传的区 格式为（游戏名称/大区/小区）
    private String zoneServerName = "";
    //当前房间id
    private String id = "";

    private HTTPPresenters httpPresenters;
    private IntegralHttpPresenters httpPresenters2;
    private List<GiftData.Result> giftList;
    private CompositeDisposable compositeDisposable;
    /**
     * Time of the last sendGift with gift type 2, or 0 before any such gift; it is passed to
     * GiftDialog.create when the dialog opens.
     */
    /**
     * The timestamp of the first time this screen was ever opened, persisted in SharedPreferences
     * under "giftTime"; see the end of initView.
     */
    private long giftTime; //礼物刷新时间
    private GiftDialog giftDialog;
    private SVGAParser parser;
    private SvgaPlayer svgaDialog;
    /**
     * Used to dismiss or destroy the floating window; it is null-checked in ShowXf and timer2.
     */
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

    /**
     * Working copy of the friend list shown in the invite popup, and the list whose check flags
     * decide who gets invited.
     */
    private List<FriendsData.Result> friendsData2;
    private FriendsAdapter friendsAdapter;
    //网易聊天/语音token
    private String wyToken = "";

    //网易IM房间号
    //网易房间id
    private String chatRoomId = "";
    //房间名称
    private String roomName = "";

    /**
     * Zone choices; common seeds ids "0" to "2", and getChooseData copies the id and name of the
     * last checked entry.
     */
    /**
     * 区服列表
     */
    private List<ZoneData2> serverList = new ArrayList<>();

    /**
     * Host view passed to SvgaPlayer.create the first time sendGift runs.
     */
    @ViewInject(R.id.rl_svga)
    View rl_svga;

    /**
     * The string "0" means no zone is chosen, and then creatRoomData leaves zoneServerName
     * unchanged.
     */
    //大区名称id
    /**
     * The default "0" matches the id common gives to the first, unrestricted zone entry.
     */
    private String zoneServerId = "0";

    /**
     * showSharePop takes the part after the first "J/", so the value must contain that marker or
     * indexing the split result throws.
     */
    private String cordeUrl;
    private int modifyType = 0;
    //修改房间二级页面显示的区名称
    private String modifyZoneName = "";

    @ViewInject(R.id.ll_js)
    LinearLayout ll_js;
    private TextView tvJs;
    private float startX;
    /**
     * Chooses what back() does: false leaves at once, true asks first.
     */
    private boolean type3;
    /**
     * Sent unchanged, together with channel, on every server call in this class.
     */
    //网易token
    private String token;
    private String pass;
    //修改房间多带一个名称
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
    /**
     * Set to true when edit is picked from the settings popup, just before details are fetched
     * again with type 1.
     */
    /**
     * Reset to false when a type 0 settings dialog opens, and set to true when that dialog reports
     * tag 0 or creates a room.
     */
    private boolean isPopBack;
    //房间主播的type
    /**
     * Compared with "1": in that mode rommDisMIss does nothing, outRoom skips reopening
     * NewDoubleRowActivity, and judgeVoice restarts the ten-minute timer.
     */
    /**
     * Compared with "1" in getZone2. For "1" the marquee is shown bare and also sent to the room;
     * for any other value it is shown with the room-owner prefix and is not sent.
     */
    /**
     * Compared with "1" to choose plain marquee text plus broadcasting; any other value, including
     * the empty default, gets the prefixed text and no broadcast.
     */
    /**
     * Read from the "type" extra. The value "1" selects the settings icon and the delayed
     * getRoomName path; any other value uses ChatRoomDetail(2) and enables the owner-avatar click.
     */
    private String type = "";
    private DoubleRowFloatingManager manager;
    private int manager1;
    //职位
    private String goodPos;
    //内容位置position
    //进入房间时的位置
    private String pos = "";
    /**
     * User id of the first entry in the detail Result list, recorded for exit types 3 and 4 so the
     * exit is sent for that user instead of the current one.
     */
    private int fzUserId1;
    private String canChooseArea;
    //排位中位置的集合
    /**
     * Slash-joined indexes of the checked play ways, or "0" when only the first way is checked.
     */
    private String positions="";
    //组排人数 2 3 4 5
    private int rankCount=0;

    private List<DoubleRowFilterBean> doubleRowFilterBeanList, doubleRowFilterBeanList2;

    //能不能加入房间  0:可以加入   非0:不可以加入
    private String acceptCount;
    /**
     * Sent to the server with the seat-change and leave-room requests.
     */
    //网易channel
    //渠道
    private String channel;
    private AlertDialog dialog;
    /**
     * Shared by all three confirmation dialogs; each button handler dismisses it and sets it back
     * to null, so only one dialog is referenced at a time.
     */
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
    /**
     * Built again each time the role popup opens with a non-null roleList, and otherwise kept from
     * an earlier popup.
     */
    private RoleAdapter roleAdapter;
    private AskAdapter askAdapter;
    //要求筛选
    private List<DoubleData> askDataList;
    private List<String> askList;
    private List<String> askList2;
    private ModeAdapter modeAdapter;
    private List<DoubleData> modeDataList;
    /**
     * Label lists assigned per game in initCreatData. A game's case that omits a list leaves that
     * field as it was, which is null until some case assigns it.
     */
    private List<String> modeList;
    private List<String> modeList2;
    private PeopleAdapter peopleAdapter;
    private List<DoubleData> peopleDataList;
    private List<String> peopleList;
    private List<String> peopleList2;
    private SegmentAdapter segmentAdapter;
    /**
     * Popup rows whose check flag is the current selection. initCreatData recreates them empty and
     * common3 fills them.
     */
    private List<DoubleData> segmentDataList;
    /**
     * Label source for changeMode: index 0 builds segment items from segmentList, and any other
     * index builds them from segmentList1.
     */
    //段位
    private List<String> segmentList;
    /**
     * Replaces segmentList only for game 156 in edit mode, when modifyMode is not 1.
     */
    //段位
    private List<String> segmentList1;
    /**
     * Filled per game by the switch in getMarqueeData; a label's list position equals the id
     * stored in the modify* fields.
     */
    private List<String> segmentList2;
    private List<String> segmentList3;
    private WayAdapter wayAdapter;
    //游戏方式
    private List<DoubleData> wayDataList;
    private List<String> wayList;
    private List<String> wayList2;
    /*修改房间信息时需要用到的字段*/
    /**
     * Saved settings used in edit mode. Segments, positions and requirement hold zero-based row
     * indices in decimal, several separated by /. modifyMode is one-based and modifyRank is the
     * party size from 2 to 5. modifyZoneserverid matches ZoneData2 ids, where "0" is the 不限 entry.
     */
    /**
     * Slash-separated index strings such as "2/4" into the label tables, where "0" alone means no
     * preference; getMarqueeData parses them with Integer.parseInt, so non-numeric text throws
     * NumberFormatException there.
     */
    private String modifuRequire;
    //等级段
    private int modifyLevellimit;
    //坑位类型
    /**
     * modifyMode picks the mode label (at position modifyMode + 1) and, for game "156", which
     * segment table to read; modifyRank values 2 to 5 pick the team-size label.
     */
    private int modifyMode;
    //原始位置
    private String modifyPositions;
    //排位数
    private int modifyRank;
    private String modifyRommTitle;
    //大区
    private int modifySegment;
    //分段集合
    private String modifySegments;
    //主题
    private String modifyTheme;
    /**
     * Parsed as an int in common2 on every pass of its loop, so it must be numeric before that
     * runs.
     */
    private String modifyZoneserverid;
    private String modifyZoneservername;
    /**
     * Chooses the share icon and the app that is opened. Values other than "wx" or "qq" keep the
     * layout's default icon and make the tap do nothing.
     */
    private String share;
    //签到人数
    private String siganPeopleNum;
    /**
     * Non-null only while a sign-in countdown exists; showSignTime2 uses it as a guard so only one
     * countdown runs at a time.
     */
    private CountDownTimer signCountDownTimer;
    //签到时间
    private String signTime;
    /**
     * Latest room stamp from the server; it is mirrored into RoomData whenever it changes.
     */
    /**
     * Room stamp from the detail load; it is copied into RoomData and sent back when the room is
     * modified.
     */
    /**
     * Passed unchanged as the stamp argument of ModifyChatRoom when a password is saved.
     */
    private long stamp;
    private TextView tv_ask2;
    private TextView tv_mode2;
    private TextView tv_people2;
    private TextView tv_segment2;
    private TextView tv_way2;
    /**
     * Sent as the page number of the friends request; ModifyChatRoom has parameters with the same
     * name that hide this field inside that method.
     */
    private int PageIndex = 1;
    /**
     * Page size for the friends request, so at most this many friends come back in one reply.
     */
    private int PageSize = 100;
    /**
     * Set to "1" in initRoom just before it is passed to VoiceRoomPresenter2.
     */
    private String operationType = "";
    /**
     * Slash-joined indexes of the checked requirements, built in getChooseData with a per-game
     * rule.
     */
    private String require = "";
    private String segment2 = "";
    /**
     * Parsed with Integer.parseInt when a room is modified, so it must stay a numeric string.
     */
    /**
     * Derived from the checked requirements at the end of getChooseData; it stays "0" until then.
     */
    private String LevelLimit = "0";
    /**
     * An empty value is rewritten to "0" in creatRoomData before any parsing.
     */
    private String TeamMode = "";
    /**
     * Display texts of the current choices. getZone2 joins them in the order zone, mode, people,
     * segment, ask, way.
     */
    //跑马灯
    private String marsegment = "";
    //区服
    /**
     * Each mar* piece is overwritten only on the branch that matches the current input, so a piece
     * not touched in this call keeps its text from an earlier call.
     */
    private String marZone = "";
    private String marMode = "";
    private String marWay = "";
    private String marPeople = "";
    private String marAsk = "";
    /**
     * Rebuilt in getZone2 from the mar* pieces, joined by 、 with no trailing separator.
     */
    //跑马灯
    /**
     * The joined text shown in tv_scrollView and, for type "1", sent as a room message.
     */
    private String marquee = "";
    private String wheatFrame = "";
    /**
     * Gates viewClick: while false, every control except ll_room_back is ignored.
     */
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

    /*
     * Runs a voice-room screen: it shows the room owner's profile, a four-column seat grid and a
     * scrolling chat list, and routes seat taps, button taps and typed messages to
     * VoiceRoomPresenter2. The field type decides the role: "1" is treated as the host, who can lock
     * and open seats, while others can only open member info for occupied seats. Until isjoinroom is
     * true, only the back control responds. A one-shot sign-in countdown starts once enough people are
     * seated; when it ends, it sends a signed "GroupStop" report through the integral presenters.
     * onDestroy releases the presenter, dialogs, timers and the EventBus registration.
     */
    /**
     * Description: 语音房
     */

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

    /*
     * Runs the screen for a group voice room: it confirms leaving, opens or locks seats, shows user
     * cards with report, follow and kick actions, and opens order details. A seat change first fetches
     * the room's current stamp in getStamp, then sends that stamp with the change in
     * updateRoomPositionStatus2. Every new stamp is copied into RoomData and announced on EventBus
     * under "refrshDbrowAbout". Leaving goes through outRoom, finishroom or rommDisMIss, which clear
     * RoomData's room id, leave through the presenter, mostly reopen NewDoubleRowActivity and finish.
     * Other classes drive it through its public methods and the EventBus subscribers below.
     */
    /**
     * 组排麦
     */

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

    /*
     * Runs one voice chat room screen: it creates or rejoins a room on the server, loads the room
     * detail, and turns that detail into the fields used to show, edit, lock and leave the room.
     * Server calls go through Http with xUtils callbacks, and each success handler parses a JSON body
     * in which a ReturnCode of 1 means success. Creating and leaving feed into each other: a create
     * reply saying the user is already in a room leaves that room with type 1, and a successful type-1
     * exit creates again. ChatRoomDetail is the central step, and its type argument decides whether it
     * refreshes edit fields, opens settings, leaves, or fully enters the room. The room id is kept in
     * roomId and copied into RoomData.
     */
    /**
     * The screen is inflated from the layout named in this annotation, and it acts as both the
     * text-send listener and the result listener.
     */

    /*
     * 获取房间成员个人信息
     * */
    private void getRoomMemberInfo(String userId, int position, VoiceRoomSeat voiceRoomSeat) {
        // First step of a two-call chain: member info, then follow status, then the popup. An
        // empty reply, a failed call or a non-1 code at either step ends the chain silently, so no
        // popup appears.
        Http.GetRoomMemberInfoByUserID(userId, gameId, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("组排个人信息:" + result);
                if (!TextUtils.isEmpty(result)) {
                    UserData userData = GsonTools.changeGsonToBean(result, UserData.class);
                    if (userData.getReturnCode() == 1) {
                        List<UserData.Result> RoomMeberInfoList = userData.getResult();
                        //判断关注
                        IsUserFocus(userId, RoomMeberInfoList, position, voiceRoomSeat);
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
     * 判断是否关注该用户
     *
     * @param uid
     * @param RoomMeberInfoList
     */
    private void IsUserFocus(String uid, List<UserData.Result> RoomMeberInfoList, int position, VoiceRoomSeat voiceRoomSeat) {
        // A Result of false means the user is not followed; it goes to showUserInfoPop together
        // with the member list and the seat so the popup matches the follow state.
        Http.IsUserFocus(uid, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // A malformed body or a missing key throws JSONException, which is only printed,
                // so no popup is shown.
                try {
                    if (!TextUtils.isEmpty(s)) {
                        JSONObject jsonObject = new JSONObject(s);
                        int ReturnCode = jsonObject.getInt("ReturnCode");
                        if (ReturnCode == 1) {
                            //如果为false则未关注
                            boolean Result = jsonObject.getBoolean("Result");
                            //显示个人信息弹框
                            showUserInfoPop(Result, RoomMeberInfoList, position, voiceRoomSeat);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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

    /*
     * 进入房间时初始化座位列表
     * */
    public void updateSeats(List<VoiceRoomSeat> roomSeats) {
        LogUtil.e("组排：" + "updateSeats " + roomSeats);
        // Replaces the adapter's whole list and passes null as the second argument.
        adapter.setLists(roomSeats, null);
    }

    /*
     * 更新单个座位
     * */
    public void updateSeat(VoiceRoomSeat seat, int position) {
        // position is the adapter index of the seat to redraw.
        adapter.updateItem(position, seat);
    }

    // 修改房间标题后返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1007 with RESULT_OK and non-null data is handled; the new title
        // updates the header, the stored roomTitle and the presenter.
        if (requestCode == 1007 && resultCode == RESULT_OK && data != null) {
            tvTitle.setText(data.getStringExtra("title"));
            roomTitle = data.getStringExtra("title");
            presenter.modifyRoomInfo(data.getStringExtra("title"));
        }
    }

    /**
     * 获取房间id
     *
     * @return
     */
    public String getRoomNo() {
        // Holds the empty string until a successful create stores the id returned by the server.
        return roomId;
    }

    // 创建房间
    private void creatRoom(String RoomNmae, String QQ_ServerId, String QQ_AreaName, String WX_ServerId, String WX_AreaName, String channel, String token, String teamMode, int rankCount, String positions, String Segment, String require, int is_new) {
        // Unless gameId is "0", an empty gameId, fifth argument, sixth argument or teamMode stops
        // creation through onBackPressed. This also keeps the Integer.parseInt calls below from
        // receiving empty text.
        if (!gameId.equals("0") && (gameId.equals("") || WX_ServerId.equals("") || WX_AreaName.equals("") || teamMode.equals(""))) {
            onBackPressed();
            return;
        }
        // Empty strings become 0 before parsing. For gameId "0" the id sent is 0, rankCount is
        // forced to 5 and the flag before the callback is 1; otherwise the parsed id, the given
        // rankCount and 0 are sent. The segment sent is the segment2 field, which is also what
        // creatRoomData passes as the fifth argument.
        Http.CreateRoom3(gameId.equals("0") ? 0 : Integer.parseInt(gameId), RoomNmae, QQ_ServerId, QQ_AreaName, segment2.equals("") ? 0 : Integer.parseInt(segment2), WX_AreaName.equals("") ? 0 : Integer.parseInt(WX_AreaName), channel, token, teamMode.equals("") ? 0 : Integer.parseInt(teamMode), gameId.equals("0") ? 5 : rankCount, positions, Segment, require, is_new, gameId.equals("0") ? 1 : 0, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("双排创建房间:" + result);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int ReturnCode = jsonObject.getInt("ReturnCode");
                        if (ReturnCode == 1) {      //创建成功
                            // The new id is copied into RoomData, then a type-0 detail load
                            // carries out the full room entry.
                            roomId = jsonObject.getString("Result");
                            RoomData.setRoomId(roomId);
                            ChatRoomDetail(0);
                        } else if (ReturnCode == 7) {
                            ToastUtils.showShort("房间名称中含有违法言行，请重新编辑房间信息！");
                        } else if (ReturnCode == 0) {   //已经在房间
                            // Here Result holds the id of the room the user is still in. Leaving
                            // it with type 1 makes outChatRoom create again on success, unless
                            // gameId is "0". Example: Result 42 leads to outChatRoom(1, "42"),
                            // then creatRoomData(0), then creatRoom.
                            String roomId2 = jsonObject.getInt("Result") + "";
                            outChatRoom(1, roomId2);
                        } else {
                            LogUtil.e("创建房间失败:" + result);
                            ToastUtils.showShort("创建房间失败");
                            //创建失败时也去刷新房间
                            EventBus.getDefault().post(Integer.parseInt(gameId), "refrshDbrowAbout");
                            onBackPressed();
                        }
                    } catch (JSONException e){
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
     * 退出房间
     *
     * @param type 0 退出房间  1 创建房间
     */
    public void outChatRoom(int type, String roomId) {
        // Exit types 3 and 4 send fzUserId1, filled by ChatRoomDetail with the first detail
        // entry's user; all other types send the current user's id. gameId is parsed, so it must
        // be numeric.
        Http.OutRoom3(type == 3 || type == 4 ? fzUserId1 : Util.getUserId(), roomId, Integer.parseInt(gameId), channel, token, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    LogUtil.e("退出房间" + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int ReturnCode = jsonObject.getInt("ReturnCode");
                        // Any ReturnCode other than 1 leaves the activity and RoomData unchanged.
                        if (ReturnCode == 1) {    //退出成功
                            if (type == 0) {
                                RoomData.setRoomId("");
                                ToastUtils.showShort("退出房间成功");
                                // The screen is replaced and finished only when presenter exists;
                                // otherwise the toast appears but the activity stays open.
                                if (presenter != null) {
                                    presenter.leaveRoom2();
                                    // Opens the room list for the same game with tag 11 before
                                    // this screen finishes.
                                    startActivity(new Intent(DoubleRowChatActivity2.this, NewDoubleRowActivity.class).putExtra("gameId", gameId).putExtra("tag", 11));
                                    EventBus.getDefault().post(Integer.parseInt(gameId), "refrshDbrowAbout");
                                    finish();
                                }
                            } else if (type == 1) {
                                // Second half of the rejoin chain started by creatRoom's
                                // ReturnCode 0 reply; for gameId "0" nothing is created again.
                                if (!gameId.equals("0")) {
                                    creatRoomData(0);   // 创建房间 0
                                }
                            } else if (type == 2) {
                                RoomData.setRoomId("");
                                finish();
                            } else if (type == 3 || type == 4) {
                                RoomData.setRoomId("");
                                if (type == 3) {
                                    ToastUtils.showShort("房间创建失败");
                                } else {
                                    ToastUtils.showShort("房间已被解散");
                                }
                                finish();
                            }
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
     * 获取房间详情
     *
     * @param type
     */
    public void ChatRoomDetail(int type) {
        // Reads the current roomId, so it must already be stored. type picks the outcome: 3 or 4
        // leave the room, 5 opens settings, 1 reloads the edit fields and stops, 6 reloads the
        // edit fields and the marquee and stops, and any other value also sets up voice and chat.
        Http.ChatRoomDetail(roomId, channel, token, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("双排房间详情:" + result);
                if (!TextUtils.isEmpty(result)) {
                    RoomDetail roomDetail = GsonTools.changeGsonToBean(result, RoomDetail.class);
                    if (roomDetail.getReturnCode() == 1) {
                        if (type == 3 || type == 4) {
                            // The branches below read only the first Result entry, so the reply
                            // must contain at least one.
                            fzUserId1 = roomDetail.getResult().get(0).getUserid();
                            outChatRoom(type, roomId);
                        } else {
                            if (type == 5) {//房间设置
                                // islock is captured when the popup is built; a value of 1 shows
                                // the unlock state.
                                int islock = roomDetail.getResult().get(0).getIslock();
                                showSettingRoom(islock);
                            } else {
                                title = roomDetail.getResult().get(0).getTitle();
                                roomeName2 = title;
                                id = roomDetail.getResult().get(0).getId() + "";   //刷新房间 需要id

                                modifyMode = roomDetail.getResult().get(0).getRoommode(); //刷新房间 坑位类型
                                modifyLevellimit = roomDetail.getResult().get(0).getLevellimit(); //刷新房间 等级段
                                modifySegment = roomDetail.getResult().get(0).getSegment();  //大区
                                modifyZoneserverid = roomDetail.getResult().get(0).getZoneserverid();  //区名称id
                                modifyZoneservername = roomDetail.getResult().get(0).getZoneservername();  //区名称
                                modifyTheme = roomDetail.getResult().get(0).getTheme();  //主题
                                modifySegments = roomDetail.getResult().get(0).getSegments(); //分段
                                modifyRank = roomDetail.getResult().get(0).getRankcount(); //排位数
                                modifuRequire = roomDetail.getResult().get(0).getRequire(); //要求
                                modifyPositions = roomDetail.getResult().get(0).getPositions();

                                LogUtil.e("双排房间详情111:" + result);

                                // Splits the stored zone path on "/". For gameId "100" the third
                                // part is kept, otherwise the second. For "a/b/c", game 100 gets
                                // "c" and other games get "b"; too few parts leave modifyZoneName
                                // at its previous value.
                                if (!modifyZoneservername.equals("")) {  //截取区名称
                                    String[] split = modifyZoneservername.split("/");
                                    if (gameId.equals("100")) {
                                        if (split.length > 2) {
                                            modifyZoneName = split[2];
                                        }
                                    } else {
                                        if (split.length > 1) {
                                            modifyZoneName = split[1];
                                        }
                                    }
                                }
                                // gameId "0" passes the theme straight to marqee2; other games
                                // fetch marquee data.
                                if (gameId.equals("0")) {
                                        marqee2(modifyTheme);
                                } else {
                                    getMarqueeData(1);//聊天区跑马灯
                                }

                                // Editing needs only the refreshed modify fields; for gameId "0"
                                // no choice data is prepared.
                                if (type == 1) {    //编辑房间
                                    if (!gameId.equals("0")) {
                                        initCreatData(1);   //初始化选择数据
                                    }
                                    return;
                                }

                                if (type == 6) {
                                    return;
                                }
                                // Only a full load reaches this point; it takes the IM room id
                                // from Result and the voice token from the first Result1 entry.
                                chatRoomId = roomDetail.getResult().get(0).getWangyiroomid() + "";
                                wyToken = roomDetail.getResult1().get(0).getWangyitoken();

                                result1 = roomDetail.getResult1().get(0);

                                stamp = roomDetail.getResult().get(0).getStamp();
                                // The stamp is kept both in this field and in RoomData.
                                RoomData.setStamp(stamp);
                                // An empty gameId posts 107 instead of being parsed, so this post
                                // does not throw on an empty id.
                                EventBus.getDefault().post(TextUtils.isEmpty(gameId)  ? 107 : Integer.parseInt(gameId), "refrshDbrowAbout");

                                // Scans every member for the current user. If several match, the
                                // last one wins; if none matches, position, acceptCount and pos
                                // keep their earlier values.
                                for (int i = 0; i < roomDetail.getResult1().size(); i++) {
                                    if (roomDetail.getResult1().get(i).getUserid() == Util.getUserId()) {
                                        int powerLevel = roomDetail.getResult1().get(i).getPowerlevel();
                                        position = roomDetail.getResult1().get(i).getSort() + "";  //保存进入房间的位置信息
                                        acceptCount = roomDetail.getResult1().get(i).getAcceptcount() + "";
                                        pos = roomDetail.getResult1().get(i).getPosition() + "";
                                    }
                                }

                                // showView2 runs before initRoom, which receives the seat sort
                                // value and the IM room id.
                                showView2();

                                //初始化控件

                                initRoom(position, chatRoomId);
                            }
                        }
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
     * @param type   (0.创建响应   1.房主修改   房间时触发响应  修改参数有不同) 0是因为先退出房间
     */
    private void creatRoomData(int type) {
        // getChooseData runs first so that the fields read below hold the current choices.
        getChooseData();

        // When a zone is chosen, the stored path becomes a game-specific prefix, then "/", then
        // zoneName. Ids 107, 156 and 124 each have their own prefix, and every other id shares
        // one.
        if (!zoneServerId.equals("0")) {   //拼接大区名称
            if (gameId.equals("107")) {
                zoneServerName = "王者荣耀" + "/" + zoneName;
            } else if (gameId.equals("156")) {
                zoneServerName = "英雄联盟手游" + "/" + zoneName;
            } else if (gameId.equals("124")) {
                zoneServerName = "和平精英" + "/" + zoneName;
            } else {
                zoneServerName = "英雄联盟" + "/" + zoneName;
            }
        }
        // An empty value becomes "0" so the parseInt calls in both branches accept it.
        if (TeamMode.equals("")) {
            TeamMode = "0";
        }
        // Type 0 creates with is_new 0 and passes segment2 and LevelLimit as the fifth and sixth
        // arguments. Any other type modifies the existing room and parses roomId, segment2,
        // LevelLimit and TeamMode, so all of them must be numeric.
        if (type == 0) {
            creatRoom(roomName, zoneServerId, zoneServerName, segment2, LevelLimit, channel, token, TeamMode, rankCount, positions, Segment, require, 0);
        } else {
            ModifyChatRoom(1, Integer.parseInt(roomId), roomName, 0, zoneServerId, Integer.parseInt(segment2), "", stamp, Integer.parseInt(LevelLimit), channel, token, rankCount, positions, Segment, require, Integer.parseInt(TeamMode), 0);
        }
    }

    /*
     * 房间设置
     * */
    private void showSettingRoom(int islock) {
        // A new popup is built on each call, full width and anchored to the bottom; it is
        // focusable so it receives touches and the back key.
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = layoutInflater.inflate(R.layout.pop_zd_setting, null);
        PopupWindow popupWindow = new PopupWindow(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.doubleRowPopWinDow);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

        ImageView iv_pass = contentView.findViewById(R.id.iv_pass);

        TextView tv_pass = contentView.findViewById(R.id.tv_pass);
        if (islock == 1) {
            iv_pass.setImageResource(R.mipmap.icon_setting_lock2);
            tv_pass.setText("取消密码");
        }

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);// 弹出软键盘时调整布局大小
        contentView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // Editing fetches the room again with type 1 instead of reusing loaded data, so the edit
        // choices start from the server's current values.
        contentView.findViewById(R.id.ll_compile).setOnClickListener(new View.OnClickListener() {  // 编辑房间
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                isPopBack = true;
                //获取房间数据
                ChatRoomDetail(1);
            }
        });
        contentView.findViewById(R.id.ll_room_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Uses the islock value from when the popup opened: 0 asks for a new password, and
                // any other value removes the password.
                if (islock == 0) {
                    //设置密码
                    showPassWordPop();
                } else {
                    cancelPass();
                }
            }
        });
    }

    /*
     * 取消密码接口
     * */
    private void cancelPass() {
        // Needs a numeric gameId and roomId. Success only shows a toast and changes no local lock
        // state, so the settings popup shows the change only after a new type-5 detail load.
        Http.ModifyChatRoomPwd(Integer.parseInt(gameId), Integer.parseInt(roomId), channel, token, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtil.e("组排取消密码:" + s);
                if (!TextUtils.isEmpty(s)) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        int ReturnCode = jsonObject.getInt("ReturnCode");
                        if (ReturnCode == 1) {
                            ToastUtils.showShort("取消密码成功");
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

    /*
     * Runs a team-up chat room screen that edits room settings, lets the user post one of their game
     * roles into the room, invites friends and offers a share link. Most actions follow the same path:
     * an Http call with the shared gameId, channel and token fields, a JSON reply checked for
     * ReturnCode 1, and then a bottom PopupWindow or an update through the VoiceRoomPresenter2.
     * getOrderActor fills roleList before showRolePopWinDow reads it, and friendsList feeds
     * showFriendList, whose selection state lives in friendsData2 until the invite button sends
     * messages and then mail through MailAdd. showPermissionDialog leaves the room and hands control
     * back to MainActivity.
     */

    /*修改房间*/
    private void ModifyChatRoom(int type, int UpdateMode, String CreateRoomTitle,
                                int Segment, final String modifyZoneName, int Levellimit,
                                String GoodPosition, long UpdateStamp,
                                int AcceptCount, String partyName, String partyImg, int Mode,
                                String Password, String KingOfGlory, String KingOfEnter,
                                int PageIndex, int PageSize) {
        // gameId must hold a decimal integer here, because Integer.parseInt throws on an empty or
        // non-numeric string.
        Http.ModifyChatRoom3(Integer.parseInt(gameId), UpdateMode, CreateRoomTitle,
                Segment, modifyZoneName, Levellimit, GoodPosition, UpdateStamp,
                AcceptCount, partyName, partyImg, Mode, Password,
                KingOfGlory, KingOfEnter, PageIndex, PageSize, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtil.e("组排修改房间信息:" + result);
                        // type is never sent to the server; it only picks how the reply is
                        // handled, where 0 means a password change and any other value means a
                        // title or settings change.
                        if (type == 0) {   //设置房间密码
                            if (!TextUtils.isEmpty(result)) {
                                try {
                                    JSONObject object = new JSONObject(result);
                                    int ReturnCode = object.getInt("ReturnCode");   //ReturnCode  1成功
                                    if (ReturnCode == 1) {
                                        // After a password change, only the room stamp is
                                        // refreshed and the title and presenter are left alone.
                                        DbRowRoomUtil.updateStamp(Integer.parseInt(gameId), roomId, channel, token);
                                        ToastUtils.showShort("设置房间密码成功");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            if (!TextUtils.isEmpty(result)) {
                                try {
                                    JSONObject object = new JSONObject(result);
                                    int ReturnCode = object.getInt("ReturnCode");   //ReturnCode  1成功
                                    if (ReturnCode == 1) {
                                        // The local title, the title view and the presenter are
                                        // updated only after the server returns ReturnCode 1, so a
                                        // failed change leaves the old title on screen.
                                        roomTitle = CreateRoomTitle;
                                        tvTitle.setText(CreateRoomTitle);
                                        presenter.modifyRoomInfo(CreateRoomTitle);
                                        DbRowRoomUtil.updateStamp(Integer.parseInt(gameId), roomId, channel, token);
                                        ToastUtils.showShort("修改房间信息成功");
                                        ChatRoomDetail(6);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Network failures are only logged, so the user gets no toast in this
                        // case.
                        LogUtil.e("修改失败:" + ex.toString());
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    private void showRolePopWinDow() {
        final View popView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_dowble_js, null);
        final PopupWindow popupWindow = new PopupWindow(popView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.doubleRowPopWinDow);
        // The popup is anchored to its own inflated view at the bottom of the screen, spans the
        // full width and is focusable so it takes touches and the back key.
        popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        popView.findViewById(R.id.iv_back).setOnClickListener(v -> {
            popupWindow.dismiss();
        });

        TextView tv_js = popView.findViewById(R.id.tv_js);
        LinearLayout ll_zero = popView.findViewById(R.id.ll_zero);
        LinearLayout ll_recycle = popView.findViewById(R.id.ll_recycle);
        TextView tv_game2 = popView.findViewById(R.id.tv_game2);
        RecyclerView recycleview_js = popView.findViewById(R.id.recycleview_js);
        Button bt_accept = popView.findViewById(R.id.bt_accept);
        TextView tv_game = popView.findViewById(R.id.tv_game);
        // The game label and the empty-state text come from gameId, and every id not listed falls
        // through to the last label.
        if (gameId.equals("100")) {
            tv_game.setText("英雄联盟");
            tv_game2.setText("您没有符合英雄联盟具体段位组排的订单哦");
        } else if (gameId.equals("107")) {
            tv_game.setText("王者荣耀");
            tv_game2.setText("您没有符合王者荣耀具体段位组排的订单哦");
        } else if (gameId.equals("156")) {
            tv_game.setText("英雄联盟手游");
            tv_game2.setText("您没有符合英雄联盟手游具体段位组排的订单哦");
        } else {
            tv_game.setText("和平精英");
            tv_game2.setText("您没有符合和平精英具体段位组排的订单哦");
        }

        // A non-null empty list shows the empty-state block with a count of 0. A null list matches
        // neither branch, so both blocks keep their layout defaults.
        if (roleList != null && roleList.size() == 0) {
            ll_zero.setVisibility(View.VISIBLE);
            ll_recycle.setVisibility(View.GONE);
            tv_js.setText("共0个角色");
        } else {
            if (roleList != null) {
                ll_zero.setVisibility(View.GONE);
                ll_recycle.setVisibility(View.VISIBLE);
                // For example, three roles give the header "共3个角色".
                tv_js.setText("共" + roleList.size() + "个角色");

                roleAdapter = new RoleAdapter();
                recycleview_js.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                recycleview_js.setAdapter(roleAdapter);
                roleAdapter.setLists(roleList, null);
            }
        }

        // 没有角色时适配器可能尚未创建
        if (roleAdapter != null) {
            // Picking a role passes its name to the presenter twice, once through sendJsName and
            // once as a room text message of type 3, and then closes the popup.
            roleAdapter.setItemClick(new MyClickListener<RoleData.Result>() {
                @Override
                public void onClick(RoleData.Result data, int position) {
                    LogUtil.e("组排发送角色:" + data.getNActor());
                    presenter.sendJsName(data.getNActor());
                    presenter.sendRoomTextMsg(data.getNActor(), 3);
                    popupWindow.dismiss();
                }
            });

            // The second click target on a row closes the popup before it opens the order detail
            // for that row's serial number.
            roleAdapter.setItemClick2(new MyClickListener<RoleData.Result>() {
                @Override
                public void onClick(RoleData.Result data, int position) {
                    popupWindow.dismiss();
                    LevelOrderDetail(data.getSerialNo());
                }
            });
        }
    }

    private void showPermissionDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_base, null);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_ok = view.findViewById(R.id.tv_ok);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_ok.setText("前往接单");
        tv_cancel.setText("取消");
        tv_content.setText("由于您未开启悬浮窗权限，需先退出房间后进入接单大厅接手订单，确认前往接单吗？");
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCancelable(true);
        alertDialog.setView(view);

        // The transparent window background lets the dialog layout's own shape show through.
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();

        DisplayMetrics metric = getResources().getDisplayMetrics();
        int width = metric.widthPixels;     // 屏幕宽度（像素）
        int height = metric.heightPixels;   // 屏幕高度（像素）

        WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();// 获取属性
        // The width is set to 80% of the screen after show(), for example 1080 px wide gives a
        // dialog 864 px wide.
        layoutParams.width = (int) (width * 0.8);
        alertDialog.getWindow().setAttributes(layoutParams);
        tv_ok.setOnClickListener(v -> {
            alertDialog.dismiss();
            // The stored isPublish value, or -1 if none was saved, is passed on to MainActivity
            // unchanged.
            int num = SPHelper.getFixedInt(this, "isPublish", -1);

            // The room is left before MainActivity starts, and leaving is skipped if no presenter
            // was ever made.
            if (presenter != null)
                presenter.leaveRoom2();

            Intent intent = new Intent(this, MainActivity.class).putExtra("isPublish", num);
            startActivity(intent);
            // The event bus notice carries gameId to the home screen. The separate room service is
            // then stopped and the screen closes through onBackPressed.
            EventBusNoticeUtil.getInstance().setParamStr(gameId).currencyNotice(DoubleRowChatActivity2.class.getSimpleName(),
                    "doubleGameId", "evenbus_notice_home");
            ImRoomUtils.stopSeparateRoomService();
            onBackPressed();
        });

        tv_cancel.setOnClickListener(v -> {
            alertDialog.dismiss();
        });
    }

    /*角色名称*/
    private void getOrderActor() {
        // Asks the server for the user's order roles. The role popup opens only when the reply is
        // non-empty and has ReturnCode 1.
        Http.GetOrderActor(Integer.parseInt(gameId), channel, token, new Callback
                .CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                LogUtil.e("组排角色名:" + result);
                if (!TextUtils.isEmpty(result)) {
                    RoleData roleData = GsonTools.changeGsonToBean(result, RoleData.class);
                    // Any other return code, an empty reply or a network error ends silently with
                    // no popup.
                    if (roleData.getReturnCode() == 1) {
                        roleList = roleData.getResult();
                        showRolePopWinDow();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.e("组排角色名:" + ex.toString());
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
     * Fetches one page of friends and always opens the invite popup for a non-empty reply, even
     * when the server reports failure.
     */
    private void friendsList() {
        Http.friendsList(Integer.parseInt(gameId), PageIndex, PageSize, channel, token,
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtil.e("组排好友:" + result);
                        if (!TextUtils.isEmpty(result)) {
                            FriendsData changeGsonToBean = GsonTools.changeGsonToBean(result, FriendsData.class);
                            if (changeGsonToBean.getReturnCode() == 1) {
                                List<FriendsData.Result> result1 = changeGsonToBean.getResult();
                                showFriendList(result1);
                            } else {
                                // A failed reply still opens the popup with an empty list, so the
                                // QQ and WeChat share buttons stay reachable.
                                ArrayList<FriendsData.Result> list = new ArrayList<>();
                                showFriendList(list);
                            }
                        }
                    }

                    // Network errors are swallowed and no popup opens.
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

    private void showFriendList(List<FriendsData.Result> list) {
        // The member list is requested before the popup is built, and presenter.getList() is read
        // later when the invite button is pressed.
        presenter.GetMemberList3();
        final View popView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_friend_list, null);
        final PopupWindow popupWindow = new PopupWindow(popView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.doubleRowPopWinDow);
        // INPUT_METHOD_NEEDED together with ADJUST_RESIZE lets the soft keyboard push the popup up
        // instead of covering it.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
        RecyclerView recy_friend = popView.findViewById(R.id.recy_friend);
        TextView tv_zero = popView.findViewById(R.id.tv_zero);
        Button bt1 = popView.findViewById(R.id.bt1);

        // The adapter is built only for a non-empty list, so friendsAdapter can stay null or keep
        // an earlier instance.
        if (list.size() > 0) {
            recy_friend.setLayoutManager(new LinearLayoutManager(this));
            friendsAdapter = new FriendsAdapter(this);
            recy_friend.setAdapter(friendsAdapter);
            friendsAdapter.setLists(list, null);
        } else {
            recy_friend.setVisibility(View.GONE);
            tv_zero.setVisibility(View.VISIBLE);
        }

        // The share link is built once, when the popup opens, from the current room fields. Later
        // changes to the title, stamp or settings are not in a link made from an already open
        // popup.
        String url = "http://m.share.example/#/double/row/chat?gameid=" + gameId + "&roomid=" + roomId
                + "&isfloat=0&type=0&stamp=" + stamp
                + "&title=" + title + "&goodpos=" + goodPos
                + "&server=" + modifyZoneName + "&userid=" + fzUserId + "&segment=" + modifySegment
                + "&level=" + modifyLevellimit + "&orders=" + acceptCount + "&pic=" + fzPic
                + "&isCreateRoom=false&wangYiRoomId=" + chatRoomId + "&islock=&teamMode=" + modifyMode;

        popView.findViewById(R.id.iv_qq).setOnClickListener(v -> {
            popupWindow.dismiss();
            // The link goes to HTTPPresenters.MD5EnStr, and share records which button was used so
            // the result can be routed to that platform.
            httpPresenters.MD5EnStr(url);
            share = "qq";
        });

        popView.findViewById(R.id.iv_wx).setOnClickListener(v -> {
            popupWindow.dismiss();
            httpPresenters.MD5EnStr(url);
            share = "wx";
        });

        // addAll copies only references, so setCheck on friendsData2 items also changes the
        // objects held in the list passed in.
        friendsData2 = new ArrayList<>();
        friendsData2.addAll(list);

        if (friendsData2.size() == 0) {
            bt1.setOnClickListener(v -> {
                popupWindow.dismiss();
            });
        }

        // 好友列表为空时适配器可能尚未创建
        if (friendsAdapter != null) {
            friendsAdapter.setItemClick(new MyClickListener<FriendsData.Result>() {
                @Override
                public void onClick(FriendsData.Result data, int position) {
                    // The flag is read from the clicked item and written back by position in
                    // friendsData2; this assumes the adapter's rows are in the same order as
                    // friendsData2.
                    if (data.isCheck()) {
                        friendsData2.get(position).setCheck(false);
                    } else {
                        friendsData2.get(position).setCheck(true);
                    }

                    // Every item is counted again on each click, so the count stays right when an
                    // item is unchecked.
                    int num = 0;
                    for (int i = 0; i < friendsData2.size(); i++) {
                        if (friendsData2.get(i).isCheck()) {
                            num++;
                        }
                    }

                    // For example, two checked friends turn the button white and make its label
                    // "邀请 （2）". With none checked, the label goes back to "取消", which the button
                    // handler uses to mean close only.
                    if (num > 0) {
                        bt1.setTextColor(getResources().getColor(R.color.white));
                        bt1.setBackground(getDrawable(R.drawable.bg_share_bt2));
                        bt1.setText("邀请 （" + num + "）");
                    } else {
                        bt1.setTextColor(getResources().getColor(R.color.text_color_lord));
                        bt1.setBackground(getDrawable(R.drawable.bg_share_bt1));
                        bt1.setText("取消");
                    }

                    // The adapter gets the same list back so it redraws the check marks.
                    friendsAdapter.setLists(friendsData2, null);
                }
            });
        }

        // This listener replaces any listener set above, and the popup is always dismissed at the
        // end, whether or not invites were sent.
        bt1.setOnClickListener(v -> {
            // The button's label decides the action, so the text "取消" must stay in sync with the
            // label set in the item click handler.
            if (!bt1.getText().toString().equals("取消")) {
                LogUtil.e("组排邀请2:" + GsonTools.createGsonString(friendsData2));
                StringBuffer sb = new StringBuffer();
                List<Integer> ids = new ArrayList<>();
                List<Integer> ids2 = new ArrayList<>();
                List<FriendsData.Result> results = new ArrayList<>();
                for (int i = 0; i < friendsData2.size(); i++) {
                    if (friendsData2.get(i).isCheck()) {
                        // ids holds the numeric ids of the checked friends, and results holds the
                        // matching items, which are used for the mail recipients.
                        ids.add(Integer.valueOf(friendsData2.get(i).getId()));
                        results.add(friendsData2.get(i));
                    }
                }

                List<RoomDetail.Result1> myMessages = presenter.getList();
                for (int i = 0; i < myMessages.size(); i++) {
                    // ids2 holds the user ids of the current room members taken from the
                    // presenter, and the loop assumes the presenter list is not null.
                    ids2.add(Integer.valueOf(myMessages.get(i).getUserid()));
                }
                LogUtil.e("组排邀请2:" + ids.toString());
                LogUtil.e("组排邀请3:" + ids2.toString());
                // 已在房间内的成员不再发送邀请消息
                ids.removeAll(ids2);
                LogUtil.e("组排邀请:" + ids.toString());

                // Each remaining id gets its own system message with the room id, the current
                // RoomData stamp and the room owner's name and picture.
                for (Object ids1 : ids) {
                    SendMessageUtil.sendDoubleRowSysMessage(ids1 + "", gameId, roomId,
                            RoomData.getStamp(), fzName, fzPic);
                }

                // Mail recipients are built from all checked friends, including those already in
                // the room. For example, uids a and b become "a,b", and the last uid gets no
                // trailing comma.
                for (int i = 0; i < results.size(); i++) {
                    String uid = results.get(i).getUid();
                    if (i != results.size() - 1) {
                        sb.append(uid + ",");
                    } else {
                        sb.append(uid);
                    }
                }
                MailAdd(sb.toString());
                // The success toast shows as soon as the requests are sent, without waiting for
                // the mail reply.
                ToastUtils.showShort("邀请成功");
            }

            popupWindow.dismiss();
        });
    }

    /*群邮件*/
    private void MailAdd(String uid) {
        // The local title hides the title field, so the mail subject is the room title kept by
        // ModifyChatRoom and not the share title.
        String title = roomTitle;
        String context = tvName2 + "邀请您加入组排房间";
        // uid is the comma-joined recipient list from the invite button. The reply is only logged
        // and failures are ignored.
        Http.MailAdd(Integer.parseInt(gameId), title, context, uid, channel, token, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("组排站内信:" + result);
            }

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
    }

    /*
     * Holds the state and pop-ups of a team-up chat room screen. The room's zone, mode, party size,
     * segment, play way and requirement choices live in parallel lists of checkable items. A settings
     * dialog edits these lists and hands them back through a tag-coded callback, and getChooseData
     * then folds whatever is checked into the scalar fields that go to the server. Two bottom pop-ups
     * handle sharing: one builds and copies an invite text, the other collects a four-digit password
     * that is sent through ModifyChatRoom. Network callbacks write fields such as roomeName2, which
     * later dialogs read.
     */
    /**
     * The xUtils annotations inflate this layout and bind tvTitle, so tvTitle is only usable after
     * BaseActivity's setup has run.
     */

    /**
     * Shows a full-width bottom pop-up that displays the invite text and copies it to the
     * clipboard as soon as the pop-up opens. The share value picks the icon, and tapping the icon
     * tries to launch the matching external app.
     */
    private void showSharePop() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View sharePopView = inflater.inflate(R.layout.pop_share_double_row, null);
        final PopupWindow popupWindow = new PopupWindow(sharePopView);
        //设置动画
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable pop-up receives key events, so back dismisses it. The input-method settings
        // let a keyboard resize the window instead of covering it.
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.doubleRowPopWinDow);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(sharePopView, Gravity.BOTTOM, 0, 0);
        ImageView ivWx = (ImageView) sharePopView.findViewById(R.id.iv_share);
        if (share.equals("wx")) {
            ivWx.setImageResource(R.mipmap.bt_double_wx);
        } else if (share.equals("qq")) {
            ivWx.setImageResource(R.mipmap.bt_double_qq);
        }
        sharePopView.findViewById(R.id.iv_close).setOnClickListener(view -> popupWindow.dismiss());

        TextView tvKl = (TextView) sharePopView.findViewById(R.id.tv_kl);
        // The token after "J/" is wrapped between fixed markers on its own line. For a cordeUrl of
        // "x/J/abc", that line ends up holding "abc" between the markers.
        String text = "邀请你加入爬坑一起组排	\n" + cordeUrl + "	\n复制这条信息	\n￥❀!❀" + cordeUrl.split("J/")[1] + "￥	\n打开爬坑即可查看";
        // The copy happens on opening, so the user never has to tap anything to get the text onto
        // the clipboard.
        Util.setClipboard(this, text);
        Util util = Util.getInstance();
        tvKl.setText(text);

        // The "wx" branch first checks that the app is installed and otherwise shows a toast. The
        // "qq" branch launches directly, with no check.
        sharePopView.findViewById(R.id.iv_share).setOnClickListener(view -> {
            if (share.equals("wx")) {
                if (Util.isWeixinAvilible(DoubleRowChatActivity2.this)) {
                    Util.openExternalApp(DoubleRowChatActivity2.this, "com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                } else {
                    ToastUtils.showShort("请安装微信客户端");
                }
            } else if (share.equals("qq")) {
                Util.startQQ("com.tencent.mobileqq", DoubleRowChatActivity2.this);
            }
        });

    }

    //设置密码的pop
    private void showPassWordPop() {
        // Opens a bottom pop-up with four one-character boxes for a room password. Saving it
        // modifies the room through ModifyChatRoom and then closes the pop-up.
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View passPop = inflater.inflate(R.layout.pop_dowble_pass, null);
        final PopupWindow popupWindow = new PopupWindow(passPop);
        //设置动画
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.doubleRowPopWinDow);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(passPop, Gravity.BOTTOM, 0, 0);

        final EditText et1 = passPop.findViewById(R.id.et1);
        final EditText et2 = passPop.findViewById(R.id.et2);
        final EditText et3 = passPop.findViewById(R.id.et3);
        final EditText et4 = (EditText) passPop.findViewById(R.id.et4);
        passPop.findViewById(R.id.iv_back).setOnClickListener(view -> popupWindow.dismiss());

        Button bt_ok = passPop.findViewById(R.id.bt_ok);

        // Each watcher moves focus to the next box once the current box holds one character, so
        // typing flows from et1 to et4. et4 gets no watcher because it is the last box.
        et1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() == 1) {
                    et2.requestFocus();
                }
            }
        });
        et2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() == 1) {
                    et3.requestFocus();
                }
            }
        });
        et3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() == 1) {
                    et4.requestFocus();
                }
            }
        });

        // All four boxes must be non-empty after trimming; if any is empty, only a toast is shown
        // and the pop-up stays open.
        bt_ok.setOnClickListener(view -> {
            String s1 = et1.getText().toString().trim();
            String s2 = et2.getText().toString().trim();
            String s3 = et3.getText().toString().trim();
            String s4 = et4.getText().toString().trim();
            if (TextUtils.isEmpty(s1) || TextUtils.isEmpty(s2) || TextUtils.isEmpty(s3) || TextUtils.isEmpty(s4)) {
                ToastUtils.showShort("请输入四位数密码");
            } else {
                // The digits are joined as text and then parsed to an int for the request. For
                // example, "0", "1", "2", "3" gives pass "0123", and 123 is what gets sent.
                pass = s1 + s2 + s3 + s4;
                // Only the room id, current title, password, stamp, channel and token carry this
                // screen's values; every other argument is 0, -1 or an empty string.
                ModifyChatRoom(0, Integer.parseInt(roomId), tvTitle.getText().toString(), Integer.parseInt(pass), "",
                        -1, "", stamp, -1, channel, token, 0, "", "", "", 0, 0);
                popupWindow.dismiss();
            }
        });
    }

    private void getRoomName() {
        // On a non-empty reply, the Result1 string is stored in roomeName2, which
        // showSettingPopWindow2 later passes to ChartShowSettingNewPop.create. Errors, cancels and
        // empty replies are ignored, so in those cases roomeName2 keeps its old value.
        Http.ChatRoomSetting(Integer.parseInt(gameId), channel, token, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // getString throws when Result1 is missing; the catch below then skips
                        // initCreatData as well.
                        roomeName2 = object.getString("Result1");
                        // initCreatData(0) runs only after the name is stored, and never when
                        // gameId is "0".
                        if (!gameId.equals("0")){
                            initCreatData(0);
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

    //获取房间名
    private void chatRoomSettingMore() {
        // Triggered by tag 1 from the settings dialog. The reply is mapped to RoomName with Gson,
        // and the name list is handed to showRoomName only when ReturnCode is 1. Any non-empty
        // reply is logged either way.
        Http.ChatRoomSettingMore(Integer.parseInt(gameId), channel, token, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    //来自gson解析
                    RoomName roomName = GsonTools.changeGsonToBean(result, RoomName.class);
                    if (roomName.getReturnCode() == 1) {
                        List<RoomName.Result> results = roomName.getResult();
                        showRoomName(results);
                    }
                    LogUtil.e("组排房间名称list:" + result);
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
     * Converts the check flags in the option lists into request fields. Where a single value is
     * needed, the last checked entry wins. In the segment, way and requirement lists, index 0 is
     * handled apart and writes "0", while other checked indexes are collected and then joined with
     * "/".
     */
    private void getChooseData() {
        for (int i = 0; i < serverList.size(); i++) {
            //获取选中的区域id
            if (serverList.get(i).isCheck()) {
                zoneServerId = serverList.get(i).getZoneServerId();
                zoneName = serverList.get(i).getZoneServerName();
            }
        }
        //获取选中的模式
        if (modeDataList != null && modeDataList.size() > 0) {
            for (int i = 0; i < modeDataList.size(); i++) {
                if (modeDataList.get(i).isCheck()) {
                    // TeamMode is the 1-based position of the checked mode, so a checked third
                    // item gives "3".
                    TeamMode = "" + (i + 1);
                }
            }
        }
        //获取选择的2，3，4，5排
        for (int i = 0; i < peopleDataList.size(); i++) {
            if (peopleDataList.get(i).isCheck()) {
                // Matches on display names. "不限" and any unknown name leave rankCount at its
                // previous value, which starts at 0.
                switch (peopleDataList.get(i).getName()) {
                    case "不限":

                        break;
                    case "三排":
                        rankCount = 3;
                        break;
                    case "四排":
                        rankCount = 4;
                        break;
                    case "五排":
                        rankCount = 5;
                        break;
                    case "双排":
                        rankCount = 2;
                        break;
                }
            }
        }
        List<String> segList = new ArrayList<>();
        //获取选中的段位
        for (int i = 0; i < segmentDataList.size(); i++) {
            // A checked index 0 writes "0", but any other checked indexes are joined afterwards
            // and overwrite it. For checked indexes 2 and 5, Segment becomes "2/5" and segment2
            // becomes "5"; a single checked index 4 sets both to "4".
            if (segmentDataList.get(i).isCheck() && i == 0) {
                segment2 = "0";
                Segment = "0";
            } else if (segmentDataList.get(i).isCheck()) {
                segList.add(i + "");
            }
        }
        //赛程循环修改String
        if (segList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            if (segList.size() == 1) {
                segment2 = segList.get(0);
                Segment = segList.get(0);
            } else {
                for (int i = 0; i < segList.size(); i++) {
                    if (i == 0) {
                        sb.append(segList.get(i));
                    } else {
                        sb.append("/").append(segList.get(i));
                    }
                }
                segment2 = segList.get(segList.size() - 1);
                Segment = sb.toString();
            }
        }
        List<String> wayList = new ArrayList<>();
        if (wayDataList != null && wayDataList.size() > 0) {
            for (int i = 0; i < wayDataList.size(); i++) {

                if (wayDataList.get(i).isCheck() && i == 0) {
                    positions = "0";
                } else if (wayDataList.get(i).isCheck()) {
                    wayList.add(i + "");
                }
            }
        }
        //游戏方式循环修改String
        if (wayList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            if (wayList.size() == 1) {
                positions = wayList.get(0);
            }
                for (int i = 0; i < wayList.size(); i++) {
                    if (i == 0) {
                        sb.append(wayList.get(i));
                    } else {
                        sb.append("/").append(wayList.get(i));
                    }
                }
                positions = sb.toString();
        }

        List<String> askList = new ArrayList<>();
        for (int i = 0; i < askDataList.size(); i++) {
            if (askDataList.get(i).isCheck() && i == 0) {
                require = "0";
            } else if (askDataList.get(i).isCheck()) {
                askList.add(i + "");
            }
        }

        // For game "107" the indexes are joined as they are. For other games, the seventh
        // collected entry (i == 6) is written as 7 whatever its index was, so
        // ["1","2","3","4","5","6","8"] becomes "1/2/3/4/5/6/7".
        if ("107".equals(gameId)) {
            if (askList.size() > 0) {
                StringBuilder sb = new StringBuilder();
                if (askList.size() == 1) {
                    require = askList.get(0);
                }
                    for (int i = 0; i < askList.size(); i++) {
                        if (i == 0) {
                            sb.append(askList.get(i));
                        } else {
                            sb.append("/").append(askList.get(i));
                        }
                    }
                    require = sb.toString();
            }
        } else {
            //第7个选中项固定写为7
            if (askList.size() > 0) {
                StringBuilder sb = new StringBuilder();
                if (askList.size() == 1) {
                    require = askList.get(0);
                }
                    for (int i = 0; i < askList.size(); i++) {
                        if (i == 0) {
                            sb.append(askList.get(i));
                        } else if (i == 6) {
                            sb.append("/").append(7);
                        } else {
                            sb.append("/").append(askList.get(i));
                        }
                    }
                    require = sb.toString();
            }
        }

        // LevelLimit is "2" whenever "2" is checked, with or without "3". It is "3" only when "3"
        // is checked without "2", and "0" for any other non-empty selection. An empty askList
        // leaves it unchanged.
        if (askList.size() > 0) {
            if (askList.contains("2") && askList.contains("3")) {
                LevelLimit = "2";
            } else if (askList.contains("2")) {
                LevelLimit = "2";
            } else if (askList.contains("3")) {
                LevelLimit = "3";
            } else {
                LevelLimit = "0";
            }
        }
        LogUtil.e("组排筛选:" + require);
    }

    /**
     * Opens the settings dialog over the current option lists, the second mode's segments from
     * segmentList1. Type 0 hides views first and resets isPopBack. The callback's tag decides what
     * happens: tag 1 reloads room names, tags 3 and 11 store str as roomName and create the room,
     * and tags 4 to 10 replace the matching list (6 and 8 both replace segmentDataList).
     */
    private void showSettingPopWindow2(final int type) {
        if (type == 0) {
            hideView();
            isPopBack = false;
        }
        chartShowSettingNewPop = ChartShowSettingNewPop.create(roomeName2, type, gameId).setServerList(serverList)
                .setWayDataList(wayDataList).setPeopleDataList(peopleDataList).setSegmentList(segmentList).setSegmentList1(segmentList1).setSegmentDataList(segmentDataList)
                .setModeDataList(modeDataList).setAskDataList(askDataList).setmChooseListener(new ChartShowSettingNewPop.ChooseClickListener() {
                    @Override
                    public void click(String str, int position, List<ZoneData2> list, List<DoubleData> list1, int tag) {
                        if (tag == 0) {
                            isPopBack = true;
                            if (type == 0) {
                                // The event carries the game id, falling back to 107 when gameId
                                // is empty so that parseInt is never handed an empty string.
                                EventBus.getDefault().post(TextUtils.isEmpty(gameId)?107:Integer.parseInt(gameId), "refrshDbrowAbout");
                                // Opens the room list screen with tag 11 and the same gameId, then
                                // leaves this screen through the back handling.
                                startActivity(new Intent(DoubleRowChatActivity2.this, NewDoubleRowActivity.class)
                                .putExtra("gameId",gameId)
                                .putExtra("tag", 11));
                                onBackPressed();
                            }
                        }
                        if (tag == 1) {
                            chatRoomSettingMore();
                        } else if (tag == 3) {
                            // With type 0 the room is created with argument 0 and marked as a
                            // pop-back; any other type uses argument 1.
                            roomName = str;
                            if (type == 0) {
                                isPopBack = true;
                                creatRoomData(0);
                            } else {
                                creatRoomData(1);
                            }
                        } else if (tag == 11){
                            roomName = str;
                            creatRoomData(0);
                        } else if (tag == 4) {
                            serverList = list;
                        } else if (tag == 5) {
                            modeDataList = list1;
                        } else if (tag == 7) {
                            peopleDataList = list1;
                        } else if (tag == 8) {
                            segmentDataList = list1;
                        } else if (tag == 9) {
                            wayDataList = list1;
                        } else if (tag == 10) {
                            askDataList = list1;
                        } else if (tag == 6) {
                            segmentDataList = list1;
                        }
                    }
                });
        chartShowSettingNewPop.show(getSupportFragmentManager(), "");
    }

    //选择模式的功能
    private void changeMode(int index) {
        // Appends one item per label to segmentDataList, with only the first item checked, and
        // then has segmentAdapter redraw. Index 0 takes its labels from segmentList, and any other
        // index from segmentList1.
        if (index == 0) {
            for (int i = 0; i < segmentList.size(); i++) {
                DoubleData data = new DoubleData();
                if (i == 0) {
                    data.setName(segmentList.get(i));
                    data.setCheck(true);
                } else {
                    data.setName(segmentList.get(i));
                    data.setCheck(false);
                }
                segmentDataList.add(data);
            }
        } else {
            for (int i = 0; i < segmentList1.size(); i++) {
                DoubleData data = new DoubleData();
                if (i == 0) {
                    data.setName(segmentList1.get(i));
                    data.setCheck(true);
                } else {
                    data.setName(segmentList1.get(i));
                    data.setCheck(false);
                }
                segmentDataList.add(data);
            }
        }
        segmentAdapter.notifyDataSetChanged();
    }

    private void common() {
        // Appends three zones with ids "0", "1" and "2", checking only the first. serverList must
        // already exist, and each call adds three more entries.
        ZoneData2 data = new ZoneData2();
        ZoneData2 data1 = new ZoneData2();
        ZoneData2 data2 = new ZoneData2();
        data.setZoneServerId("0");
        data.setZoneServerName("不限");
        data.setCheck(true);
        data1.setZoneServerId("1");
        data1.setZoneServerName("QQ区");
        data2.setZoneServerId("2");
        data2.setZoneServerName("微信区");
        serverList.add(data);
        serverList.add(data1);
        serverList.add(data2);
    }

    //区域的id设置
    private void common2() {
        // Checks exactly one zone from modifyZoneserverid. For game "100", the match is by zone id
        // string; for other games it is by list position, so "2" checks the third entry. A value
        // that isn't numeric throws on the first pass, even for game "100".
        for (int i = 0; i < serverList.size(); i++) {
            int tag = Integer.parseInt(modifyZoneserverid);
            if (gameId.equals("100")){
                if (serverList.get(i).getZoneServerId().equals(modifyZoneserverid)) {
                    serverList.get(i).setCheck(true);
                } else {
                    serverList.get(i).setCheck(false);
                }
            } else {
                if (i == tag) {
                    serverList.get(i).setCheck(true);
                } else {
                    serverList.get(i).setCheck(false);
                }
            }
        }
    }

    /*
     * Builds the option rows for a team-up settings popup and the marquee text that announces a room's
     * search criteria. initCreatData recreates the DoubleData row lists and loads the label lists for
     * gameId. common3 turns each label list into rows with the first row checked, and in edit mode the
     * saved modify* values then override those checks. Game "100" needs its server list before the
     * popup can open, so getZone2 fetches it over HTTP and then either opens the popup or, with modify
     * 2, rebuilds and shows the marquee from the mar* strings. All of these steps share the activity's
     * fields; serverList starts empty and initCreatData recreates it, so getZone2 always has one.
     */
    /**
     * Each method here works only through the shared fields below, so the order of calls matters more
     * than any return value.
     */

    /**
     * Turns each label list into DoubleData rows, checks only the first row as the default and
     * appends the rows to lists that initCreatData has just recreated. With modify 1 and game 156,
     * modifyMode picks the segment labels: 1 uses segmentList and anything else uses segmentList1.
     * Segment and people labels are read without a null check, so the game's case must set them;
     * mode, way and ask are skipped when null or empty.
     */
    private void common3(int modify) {
        if (modify == 1) {
            if (gameId.equals("156")) {
                if (modifyMode - 1 == 0) {
                    for (int i = 0; i < segmentList.size(); i++) {
                        DoubleData data = new DoubleData();
                        if (i == 0) {
                            data.setName(segmentList.get(i));
                            data.setCheck(true);
                        } else {
                            data.setName(segmentList.get(i));
                            data.setCheck(false);
                        }
                        segmentDataList.add(data);
                    }
                } else {
                    for (int i = 0; i < segmentList1.size(); i++) {
                        DoubleData data = new DoubleData();
                        if (i == 0) {
                            data.setName(segmentList1.get(i));
                            data.setCheck(true);
                        } else {
                            data.setName(segmentList1.get(i));
                            data.setCheck(false);
                        }
                        segmentDataList.add(data);
                    }
                }
            } else {
                for (int i = 0; i < segmentList.size(); i++) {
                    DoubleData data = new DoubleData();
                    if (i == 0) {
                        data.setName(segmentList.get(i));
                        data.setCheck(true);
                    } else {
                        data.setName(segmentList.get(i));
                        data.setCheck(false);
                    }
                    segmentDataList.add(data);
                }
            }
        } else {
            for (int i = 0; i < segmentList.size(); i++) {
                DoubleData data = new DoubleData();
                if (i == 0) {
                    data.setName(segmentList.get(i));
                    data.setCheck(true);
                } else {
                    data.setName(segmentList.get(i));
                    data.setCheck(false);
                }
                segmentDataList.add(data);
            }
        }
        if (modeList != null && modeList.size() > 0) {
            //模式
            for (int i = 0; i < modeList.size(); i++) {
                DoubleData data = new DoubleData();
                if (i == 0) {
                    data.setName(modeList.get(i));
                    data.setCheck(true);
                } else {
                    data.setName(modeList.get(i));
                    data.setCheck(false);
                }
                modeDataList.add(data);
            }
        }

        //排位
        for (int i = 0; i < peopleList.size(); i++) {
            DoubleData data = new DoubleData();
            if (i == 0) {
                data.setName(peopleList.get(i));
                data.setCheck(true);
            } else {
                data.setName(peopleList.get(i));
                data.setCheck(false);
            }
            peopleDataList.add(data);
        }

        //位置
        if (wayList != null && wayList.size() > 0) {
            for (int i = 0; i < wayList.size(); i++) {
                DoubleData data = new DoubleData();
                if (i == 0) {
                    data.setName(wayList.get(i));
                    data.setCheck(true);
                } else {
                    data.setName(wayList.get(i));
                    data.setCheck(false);
                }
                wayDataList.add(data);
            }
        }

        //要求
        if (askList != null && askList.size() > 0) {
            for (int i = 0; i < askList.size(); i++) {
                DoubleData data = new DoubleData();
                if (i == 0) {
                    data.setName(askList.get(i));
                    data.setCheck(true);
                } else {
                    data.setName(askList.get(i));
                    data.setCheck(false);
                }
                askDataList.add(data);
            }
        }
    }

    /**
     * Prepares the popup data. It recreates every row list, including serverList, which getZone2
     * appends to, loads the labels for gameId and builds the default rows. When modify is non-zero
     * it overrides the checks with the saved modify* values before the popup opens. modify 0 means
     * creation, and any other value means edit and reaches common3 as 1.
     */
    private void initCreatData(int modify) {
        serverList = new ArrayList<>();
        wayDataList = new ArrayList<>();
        peopleDataList = new ArrayList<>();
        segmentDataList = new ArrayList<>();
        modeDataList = new ArrayList<>();
        askDataList = new ArrayList<>();

        // Game 100 skips common and common2. The other games run common, plus common2 when
        // editing.
        if (modify == 0) {
            if (!"100".equals(gameId)) {
                common();
            }
        } else {
            if (!"100".equals(gameId)) {
                common();
                common2();
            }
        }

        // There is no default branch: an unlisted gameId leaves every label list as it was, and
        // common3 then reads segmentList and peopleList as they stand.
        switch (gameId) {
            case "100":
                segmentList = Arrays.asList("不限", "黑铁", "青铜", "白银", "黄金", "铂金", "翡翠", "钻石", "超凡大师", "傲视宗师", "最强王者");
                modeList = Arrays.asList("单双排", "灵活组排");
                peopleList = Arrays.asList("双排", "三排", "五排");
                wayList = Arrays.asList("不限", "射手", "上单", "中单", "打野", "辅助");
                askList = Arrays.asList("不限", "社恐不开麦", "中高级代练来", "高级代练来", "带你飞", "求带飞", "心态稳素质局");
                break;
            case "107":
                segmentList = Arrays.asList("不限", "青铜", "白银", "黄金", "铂金", "钻石", "星耀", "最强王者", "无双王者", "荣耀王者", "传奇王者");
                peopleList = Arrays.asList("双排", "三排", "五排");
                wayList = Arrays.asList("不限", "发育路", "对抗路", "中路", "打野", "游走");
                askList = Arrays.asList("不限", "社恐不开麦", "中高级代练来", "高级代练来", "带你飞", "求带飞", "养猪-速推流", "心态稳素质局", "历史国服来");
                break;
            case "124":
                segmentList = Arrays.asList("不限", "青铜", "白银", "黄金", "铂金", "星钻", "皇冠", "王牌", "战神");
                peopleList = Arrays.asList("双排", "四排");
                askList = Arrays.asList("不限", "社恐不开麦", "中高级代练来", "高级代练来", "带你飞", "求带飞", "心态稳素质局");
                break;
            case "156":
                segmentList = Arrays.asList("不限", "黑铁", "青铜", "白银", "黄金", "铂金", "翡翠", "钻石", "大师");
                segmentList1 = Arrays.asList("不限", "开拓者", "挑战者", "超越者", "征服者", "不灭者", "传说");
                modeList = Arrays.asList("排位赛", "峡谷之巅");
                peopleList = Arrays.asList("双排", "三排", "五排");
                wayList = Arrays.asList("不限", "射手", "上单", "中单", "打野", "辅助");
                askList = Arrays.asList("不限", "社恐不开麦", "中高级代练来", "高级代练来", "带你飞", "求带飞", "心态稳素质局");
                break;

        }
        if (modify == 0) {
            common3(0);
        } else {
            common3(1);

            // A value such as "1/3" checks rows 1 and 3 and unchecks the rest. The inner loop
            // unchecks the row on each non-matching token, and on a match it checks the row and
            // stops, so a row ends checked only if some token equals its index.
            if (modifySegments.contains("/")) {
                String[] ss = modifySegments.split("/");
                //段位
                for (int i = 0; i < segmentDataList.size(); i++) {
                    for (int j = 0; j < ss.length; j++) {
                        if ((i + "").equals(ss[j] + "")) {
                            segmentDataList.get(i).setCheck(true);
                            break;
                        } else {
                            segmentDataList.get(i).setCheck(false);
                        }
                    }
                }
            } else {
                //段位
                for (int i = 0; i < segmentDataList.size(); i++) {
                    // A single index must be plain decimal, since Integer.parseInt throws
                    // NumberFormatException otherwise. An index past the end leaves every row
                    // unchecked.
                    if (i == Integer.parseInt(modifySegments)) {
                        segmentDataList.get(i).setCheck(true);
                    } else {
                        segmentDataList.get(i).setCheck(false);
                    }
                }
            }

            //模式
            if (modeDataList!=null&&modeDataList.size()>0){
                for (int i = 0; i < modeDataList.size(); i++) {
                    // modifyMode is one-based, so modifyMode 2 checks row 1.
                    if (i == modifyMode - 1) {
                        modeDataList.get(i).setCheck(true);
                    } else {
                        modeDataList.get(i).setCheck(false);
                    }
                }
            }

            //排位
            for (int i = 0; i < peopleDataList.size(); i++) {
                // Rows are matched by the numeral in their label, not by index. modifyRank 3
                // checks the row whose name contains 三, which is 三排 in the 100, 107 and 156 lists.
                // A rank outside 2 to 5 keeps common3's default, with the first row checked.
                if (modifyRank == 2) {
                    if (peopleDataList.get(i).getName().contains("双")) {
                        peopleDataList.get(i).setCheck(true);
                    } else {
                        peopleDataList.get(i).setCheck(false);
                    }
                } else if (modifyRank == 3) {
                    if (peopleDataList.get(i).getName().contains("三")) {
                        peopleDataList.get(i).setCheck(true);
                    } else {
                        peopleDataList.get(i).setCheck(false);
                    }
                } else if (modifyRank == 4) {
                    if (peopleDataList.get(i).getName().contains("四")) {
                        peopleDataList.get(i).setCheck(true);
                    } else {
                        peopleDataList.get(i).setCheck(false);
                    }
                } else if (modifyRank == 5) {
                    if (peopleDataList.get(i).getName().contains("五")) {
                        peopleDataList.get(i).setCheck(true);
                    } else {
                        peopleDataList.get(i).setCheck(false);
                    }
                }
            }

            //位置
            if (wayDataList!=null&&wayDataList.size()>0){
                // Uses the same index encoding as segments, and is skipped when the game has no
                // position rows.
                if (modifyPositions.contains("/")) {
                    String[] ss = modifyPositions.split("/");

                    for (int i = 0; i < wayDataList.size(); i++) {
                        for (int j = 0; j < ss.length; j++) {
                            if ((i + "").equals(ss[j] + "")) {
                                wayDataList.get(i).setCheck(true);
                                break;
                            } else {
                                wayDataList.get(i).setCheck(false);
                            }
                        }
                    }
                } else {
                    for (int i = 0; i < wayDataList.size(); i++) {
                        if (i == Integer.parseInt(modifyPositions)) {
                            wayDataList.get(i).setCheck(true);
                        } else {
                            wayDataList.get(i).setCheck(false);
                        }
                    }
                }
            }

            //要求
            if (modifuRequire.contains("/")) {
                String[] ss = modifuRequire.split("/");
                for (int i = 0; i < askDataList.size(); i++) {
                    for (int j = 0; j < ss.length; j++) {
                        if ((i + "").equals(ss[j] + "")) {
                            askDataList.get(i).setCheck(true);
                            break;
                        } else {
                            askDataList.get(i).setCheck(false);
                        }
                    }
                }
            } else {
                for (int i = 0; i < askDataList.size(); i++) {
                    if (i == Integer.parseInt(modifuRequire)) {
                        askDataList.get(i).setCheck(true);
                    } else {
                        askDataList.get(i).setCheck(false);
                    }
                }
            }

        }

        // Game 100 must wait for its server list, so the popup opens from getZone2's callback
        // through type 2. modify keeps its value of 0 or 1 here, never 2.
        if (gameId.equals("100")){
            getZone2(100,modify,2);
        }else {
            showSettingPopWindow2(modify);
        }

    }

    /**
     * Fetches game device data, finds the entry whose game id equals gameid, and appends to
     * serverList a 不限 entry with id "0" plus one ZoneData2 per server. modify decides what
     * follows: 2 rebuilds and shows the marquee from the saved zone id and returns, 1 runs
     * common2, and any other value checks only the 不限 entry. The popup opens only when type is 2.
     * An empty body, a parse failure or no matching game leaves everything unchanged.
     */
    private void getZone2(int gameid, int modify,int type) {
        Http.GetHttpDL3(new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (!s.equals("")) {
                    List<GameDeviceData> mList = null;
                    try {
                        // A parse failure is printed and leaves mList null, so the whole update is
                        // skipped.
                        mList = GsonTools.fromJsonArray(s, GameDeviceData.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (mList != null && mList.size() > 0) {
                        for (int i = 0; i < mList.size(); i++) {
                            if ((mList.get(i).getGameID()) == gameid) {
                                if (mList.get(i).getZoneList() != null) {
                                    List<GameDeviceData.ZoneListBean2> zoneData = mList.get(i).getZoneList();
                                    if (zoneData.size() > 0) {

                                        // The first entry stands for any server. Its id "0" is the
                                        // value modifyZoneserverid holds when no server was
                                        // chosen.
                                        ZoneData2 modelAll = new ZoneData2();
                                        modelAll.setZoneServerId("0");
                                        modelAll.setZoneServerName("不限");
                                        modelAll.setCheck(true);
                                        serverList.add(modelAll);

                                        for (int j = 0; j < zoneData.size(); j++) {
                                            // This is break, not continue: the zone named 其它 and
                                            // every zone after it add no servers.
                                            if (zoneData.get(j).getZoneName().equals("其它")) {
                                                break;
                                            }
                                            for (int k = 0; k < zoneData.get(j).getServerList().size(); k++) {
                                                ZoneData2 model = new ZoneData2();
                                                String serverName = zoneData.get(j).getServerList().get(k).getServerName();
                                                model.setZoneServerId(zoneData.get(j).getServerList().get(k).getServerID() + "");
                                                model.setZoneServerName(serverName);
                                                serverList.add(model);
                                            }
                                        }

                                        if (modify == 2) {
                                            // For "0", marZone is cleared but the marquee is
                                            // neither rebuilt nor shown, and the method still
                                            // returns below.
                                            if (modifyZoneserverid.equals("0")) {
                                                marZone = "";
                                            }else {
                                                // There is no break, so if several servers share the
                                                // id, the last one's name wins. If none matches,
                                                // marZone keeps its earlier value.
                                                for (int x = 0; x < serverList.size(); x++) {
                                                    if (modifyZoneserverid.equals(serverList.get(x).getZoneServerId())) {
                                                        marZone = serverList.get(x).getZoneServerName();
                                                    }
                                                }

                                                // Every non-empty piece gets a trailing 、 except
                                                // marWay, so the string can end with a separator.
                                                StringBuilder sb2 = new StringBuilder();
                                                if (!TextUtils.isEmpty(marZone)) {
                                                    sb2.append(marZone+"、");

                                                }
                                                if (!TextUtils.isEmpty(marMode)) {
                                                    sb2.append(marMode+"、");
                                                }

                                                if (!TextUtils.isEmpty(marPeople)) {
                                                    sb2.append(marPeople+"、");
                                                }

                                                if (!TextUtils.isEmpty(marsegment)) {
                                                    sb2.append(marsegment+"、");
                                                }

                                                if (!TextUtils.isEmpty(marAsk)) {
                                                    sb2.append(marAsk+"、");
                                                }

                                                if (!TextUtils.isEmpty(marWay)) {
                                                    sb2.append(marWay);
                                                }

                                                String str = sb2.toString();
                                                // String.split drops trailing empty strings, so
                                                // "A、B、" gives two pieces and "A、" gives one.
                                                String[] strsSister = str.split("、");
                                                // With one piece, that piece alone is used, so "A、"
                                                // becomes "A".
                                                if (strsSister.length == 1) {
                                                    marquee = strsSister[0].replace("、","");
                                                }else if (strsSister.length == 0){
                                                    marquee = str;
                                                }else {
                                                    // With several pieces, separators become spaces,
                                                    // trim strips the trailing one, and the spaces turn
                                                    // back into 、. For example "A、双排、" becomes "A 双排 ",
                                                    // then "A 双排", then "A、双排".
                                                    String sss = str.replace("、"," ");
                                                    String ss1 = sss.trim().replace(" ", "、");
                                                    marquee = ss1;
                                                }

                                                // DoubleRowChatActivity2.this.type is the String
                                                // field, because the int parameter type shadows it
                                                // inside this callback.
                                                if (DoubleRowChatActivity2.this.type.equals("1")){
                                                    rlZm.setVisibility(View.VISIBLE);
                                                    tv_scrollView.setText(marquee);
                                                }else {
                                                    rlZm.setVisibility(View.VISIBLE);
                                                    tv_scrollView.setText("房主想找 : " + marquee );
                                                }

                                                // The marquee is also sent to the room only when
                                                // type is "1", and only if presenter exists.
                                                if (DoubleRowChatActivity2.this.type.equals("1")){
                                                    if (presenter!=null){
                                                        presenter.sendRoomTextMsg(marquee,2);
                                                    }

                                                }
                                            }
                                            // This mode ends here, so the type argument never
                                            // opens the popup when modify is 2.
                                            return;

                                        }else if (modify == 1) {
                                            common2();
                                        }else {
                                            // Creation mode resets the checks so that only 不限 is
                                            // selected.
                                            for (int i1 = 0; i1 < serverList.size(); i1++) {
                                                serverList.get(i1).setCheck(i1 == 0);
                                            }
                                        }

                                        // Only type 2 opens the popup, and initCreatData always
                                        // passes 2 for game 100.
                                        if (type == 2) {
                                            showSettingPopWindow2(modify);
                                        }
                                    }
                                }

                                // Stops at the first matching game, whether or not it had zones.
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public boolean onCache(String s) {
                // Returning false declines the cached response, so only the network result reaches
                // onSuccess.
                return false;
            }

            // Request failures are ignored: serverList stays as it was and no popup opens.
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

    /*
     * Turns numeric team-up preferences into a readable marquee line for a chat room, and handles
     * sending gifts. getMarqueeData reads the modify* fields and picks label tables by gameId. It maps
     * each id, or each slash-separated set of ids, to labels, joins them with "、" and shows the result
     * in tv_scrollView; when type is "1" it also broadcasts the text through the presenter. The gift
     * flow starts in getMemberList, which loads room members and either opens the gift dialog through
     * getGiftList or refreshes the people in it. The sendGift event handler then stores the gift's
     * SVGA data, sends a gift message and posts local chat lines. The mar* fields, giftTime and
     * giftDialog are state that carries over between these calls.
     */
    /**
     * Implements InputTextMsgDialog.OnTextSendListener and ResultListener, so instances are handed to
     * those callers directly; the ViewInject fields refer to ids in the ContentView layout.
     */

    /**
     * 房间名
     *
     * @param res
     */
    private void showRoomName(List<RoomName.Result> res) {
        // Only delegates; chartShowSettingNewPop must already be assigned, since this method does
        // not create it.
        chartShowSettingNewPop.showRoomName(res);
    }

    /**
     * 获取跑马灯数据
     */
    private void getMarqueeData(int result) {
        // The switch only assigns tables, and the lookups below read the tables for the current
        // gameId; the lists are fixed-size Arrays.asList views, and game "156" gets two segment
        // tables that modifyMode chooses between later.
        switch (gameId) {
            case "100":
                segmentList2 = Arrays.asList("不限", "黑铁", "青铜", "白银", "黄金", "铂金", "翡翠", "钻石", "超凡大师", "傲视宗师", "最强王者");
                modeList2 = Arrays.asList("单双排", "灵活组排");
                wayList2 = Arrays.asList("不限", "射手", "上单", "中单", "打野", "辅助");
                peopleList2 = Arrays.asList("双排", "三排", "五排");
                askList2 = Arrays.asList("不限", "社恐不开麦", "中高级代练来", "高级代练来", "带你飞", "求带飞", "心态稳素质局");
                break;
            case "107":
                zoneList2 = Arrays
                        .asList("不限", "QQ区", "微信区");
                segmentList2 = Arrays
                        .asList("不限", "青铜", "白银", "黄金", "铂金", "钻石", "星耀", "最强王者", "无双王者", "荣耀王者", "传奇王者");
                peopleList2 = Arrays.asList("双排", "三排", "五排");
                wayList2 = Arrays
                        .asList("不限", "发育路", "对抗路", "中路", "打野", "游走");
                askList2 = Arrays.asList("不限", "社恐不开麦", "中高级代练来", "高级代练来", "带你飞", "求带飞", "养猪-速推流", "心态稳素质局", "历史国服来");
                break;
            case "124":
                zoneList2 = Arrays
                        .asList("不限", "QQ区", "微信区");
                segmentList2 = Arrays.asList("不限", "青铜", "白银", "黄金", "铂金", "星钻", "皇冠", "王牌", "战神");
                peopleList2 = Arrays.asList("双排", "四排");
                askList2 = Arrays.asList("不限", "社恐不开麦", "中高级代练来", "高级代练来", "带你飞", "求带飞", "心态稳素质局");
                break;
            case "156":
                zoneList2 = Arrays
                        .asList("不限", "QQ区", "微信区");
                segmentList2 = Arrays
                        .asList("不限", "黑铁", "青铜", "白银", "黄金", "铂金", "翡翠", "钻石", "大师");
                segmentList3 = Arrays
                        .asList("不限", "开拓者", "挑战者", "超越者", "征服者", "不灭者", "传说");
                modeList2 = Arrays.asList("排位赛", "峡谷之巅");
                wayList2 = Arrays.asList("不限", "射手", "上单", "中单", "打野", "辅助");
                peopleList2 = Arrays.asList("双排", "三排", "五排");
                askList2 = Arrays.asList("不限", "社恐不开麦", "中高级代练来", "高级代练来", "带你飞", "求带飞", "心态稳素质局");
                break;
        }
        // Game "100" has no zone table, so zone is skipped for it; for the other games "0" clears
        // the zone, any other id selects that list position, and an out-of-range id leaves marZone
        // unchanged.
        if (!gameId.equals("100")) {
            if (modifyZoneserverid.equals("0")) {
                marZone = "";
            } else {
                for (int j = 0; j < zoneList2.size(); j++) {
                    if (Integer.parseInt(modifyZoneserverid) == j) {
                        marZone = zoneList2.get(j);
                    }
                }
            }
        }

        //segment段位
        if (TextUtils.isEmpty(modifySegments)) {
            // An empty segment string ends the method here, so mode, position, team size,
            // requirement and the displayed marquee all keep their previous values.
            return;
        } else {
            if (gameId.equals("156")) {
                // For game "156", modifyMode 1 reads segmentList2 and every other mode reads
                // segmentList3.
                if (modifyMode == 1) {
                    // The outer loop walks the table, so labels come out in table order, not input
                    // order. Example with segmentList2 and "4/2": j=2 appends "青铜 " and j=4
                    // appends "黄金 ", giving "青铜/黄金". Ids beyond the table are skipped, and a
                    // repeated id appends its label twice.
                    if (modifySegments.contains("/")) {
                        StringBuffer segmentBuffer = new StringBuffer();
                        String[] segmentId = modifySegments.split("/");
                        for (int j = 0; j < segmentList2.size(); j++) {
                            for (int k = 0; k < segmentId.length; k++) {
                                if (j == Integer.parseInt(segmentId[k])) {
                                    segmentBuffer.append(segmentList2.get(j) + " ");
                                }
                            }
                        }
                        // Trimming first drops the trailing space, so the replace puts "/" only
                        // between labels.
                        String segment = segmentBuffer.toString().trim();
                        segment = segment.replace(" ", "/");
                        marsegment = segment;
                    } else {
                        // A single "0" clears the segment; any other single id selects one label,
                        // and an out-of-range id leaves marsegment unchanged.
                        if (modifySegments.equals("0")) {
                            marsegment = "";
                        } else {
                            for (int j = 0; j < segmentList2.size(); j++) {
                                if (j == Integer
                                        .parseInt(modifySegments)) {
                                    marsegment = segmentList2.get(j);
                                }
                            }
                        }
                    }
                } else {
                    if (modifySegments.contains("/")) {
                        StringBuffer segmentBuffer = new StringBuffer();
                        String[] segmentId = modifySegments.split("/");
                        for (int j = 0; j < segmentList3.size(); j++) {
                            for (int k = 0; k < segmentId.length; k++) {
                                if (j == Integer.parseInt(segmentId[k])) {
                                    segmentBuffer.append(segmentList3.get(j) + " ");
                                }
                            }
                        }
                        String segment = segmentBuffer.toString().trim();
                        segment = segment.replace(" ", "/");
                        marsegment = segment;
                    } else {
                        if (modifySegments.equals("0")) {
                            marsegment = "";
                        } else {
                            for (int j = 0; j < segmentList3.size(); j++) {
                                if (j == Integer
                                        .parseInt(modifySegments)) {
                                    marsegment = segmentList3.get(j);
                                }
                            }
                        }
                    }
                }
            } else {
                // Games other than "156" use the same slash and "0" rules, always against
                // segmentList2.
                if (!TextUtils.isEmpty(modifySegments)) {
                    if (modifySegments.contains("/")) {
                        StringBuffer segmentBuffer = new StringBuffer();
                        String[] segmentId = modifySegments.split("/");
                        for (int j = 0; j < segmentList2.size(); j++) {
                            for (int k = 0; k < segmentId.length; k++) {
                                if (j == Integer.parseInt(segmentId[k])) {
                                    segmentBuffer.append(segmentList2.get(j) + " ");
                                }
                            }
                        }
                        String segment = segmentBuffer.toString().trim();
                        segment = segment.replace(" ", "/");
                        marsegment = segment;
                    } else {
                        if (modifySegments.equals("0")) {
                            marsegment = "";
                        } else {
                            for (int j = 0; j < segmentList2.size(); j++) {
                                if (j == Integer
                                        .parseInt(modifySegments)) {
                                    marsegment = segmentList2.get(j);
                                }
                            }
                        }
                    }
                }
            }
        }

        //mode模式
        if (gameId.equals("100") || gameId.equals("156")) {
            // The mode label sits at position modifyMode + 1: modifyMode 0 selects "灵活组排" for game
            // "100" and "峡谷之巅" for game "156". Other games skip mode, so marMode keeps any earlier
            // value.
            for (int j = 0; j < modeList2.size(); j++) {
                if ((modifyMode + 1) == j) {
                    marMode = modeList2.get(j);
                }
            }
        }

        //位置
        if (gameId.equals("124")) {
        } else {
            // Game "124" has no position table and skips this step. An empty modifyPositions
            // leaves marWay unchanged; otherwise the same slash and "0" rules as for segments
            // apply, against wayList2.
            if (TextUtils.isEmpty(modifyPositions)) {
            } else {
                if (modifyPositions.contains("/")) {
                    StringBuffer wayBuffer = new StringBuffer();
                    String[] wayId = modifyPositions.split("/");
                    for (int j = 0; j < wayList2.size(); j++) {
                        for (int k = 0; k < wayId.length; k++) {
                            if (j == Integer
                                    .parseInt(wayId[k])) {
                                wayBuffer.append(wayList2.get(j) + " ");
                            }
                        }
                    }
                    String way = wayBuffer.toString().trim();
                    way = way.replace(" ", "/");
                    marWay = way;
                } else {
                    if (modifyPositions.equals("0")) {
                        marWay = "";
                    } else {
                        for (int j = 0; j < wayList2.size(); j++) {
                            if (j == Integer
                                    .parseInt(modifyPositions)) {
                                marWay = wayList2.get(j);
                            }
                        }
                    }
                }
            }
        }

        //通过id找到对应的值人数
        if (modifyRank == 2) {
            // Team size comes straight from the number, not from peopleList2; values outside 2 to
            // 5 leave marPeople as it was.
            marPeople = "双排";
        } else if (modifyRank == 3) {
            marPeople = "三排";
        } else if (modifyRank == 4) {
            marPeople = "四排";
        } else if (modifyRank == 5) {
            marPeople = "五排";
        }

        //通过id找到对应的值-陪玩要求
        if (modifuRequire.contains("/")) {
            // modifuRequire is read without an emptiness check, so it must be non-null here. Game
            // "107" maps every id through askList2, whose nine entries cover ids 0 to 8.
            if (gameId.equals("107")) {
                StringBuffer askBuffer = new StringBuffer();
                String[] askId = modifuRequire.split("/");
                for (int j = 0; j < askList2.size(); j++) {
                    for (int k = 0; k < askId.length; k++) {
                        if (j == Integer.parseInt(askId[k])) {
                            askBuffer.append(askList2.get(j) + " ");
                        }
                    }
                }
                String ask = askBuffer.toString().trim();
                ask = ask.replace(" ", "/");
                marAsk = ask;
            } else {
                StringBuffer askBuffer = new StringBuffer();
                String[] askId = modifuRequire.split("/");
                for (int j = 0; j < askList2.size(); j++) {
                    for (int k = 0; k < askId.length; k++) {
                        // For the other games, id 7 maps to the fixed label "心态稳素质局" instead of a
                        // list position. The j == 0 guard appends it once per occurrence and at
                        // the front. Example for game "100" with "1/7": j=0 appends the fixed
                        // label, j=1 appends "社恐不开麦", giving "心态稳素质局/社恐不开麦".
                        if (Integer.parseInt(askId[k]) == 7) {
                            // id 7 lies outside the list; append it only once
                            if (j == 0) {
                                askBuffer.append("心态稳素质局 ");
                            }
                        } else if (j == Integer.parseInt(askId[k])) {
                            askBuffer.append(askList2.get(j) + " ");
                        }
                    }
                }
                String ask = askBuffer.toString().trim();
                ask = ask.replace(" ", "/");
                marAsk = ask;
            }
        } else {
            if (gameId.equals("107")) {
                if (modifuRequire.equals("0")) {
                    marAsk = "";
                } else {
                    for (int j = 0; j < askList2.size(); j++) {
                        if (j == Integer.parseInt(modifuRequire)) {
                            marAsk = askList2.get(j);
                        }
                    }
                }
            } else {
                if (modifuRequire.equals("0")) {
                    marAsk = "";
                } else {
                    for (int j = 0; j < askList2.size(); j++) {
                        // A single id 7 also yields the fixed label; it is checked on every pass,
                        // so the list size does not matter.
                        if (Integer.parseInt(modifuRequire) == 7) {
                            marAsk = "心态稳素质局";
                        } else if (j == Integer.parseInt(modifuRequire)) {
                            marAsk = askList2.get(j);
                        }
                    }
                }
            }
        }

        if (gameId.equals("100")) {
            // Game "100" hands off to getZone2 with these arguments and neither builds nor shows
            // the marquee here.
            getZone2(100, 2, 1);
        } else {
            // Pieces are appended in a fixed order: zone, mode, team size, segment, requirement,
            // position. Every non-empty piece except the position gets a trailing "、".
            StringBuilder zoneBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(marZone)) {
                zoneBuilder.append(marZone + "、");
            }
            if (!TextUtils.isEmpty(marMode)) {
                zoneBuilder.append(marMode + "、");
            }
            if (!TextUtils.isEmpty(marPeople)) {
                zoneBuilder.append(marPeople + "、");
            }
            if (!TextUtils.isEmpty(marsegment)) {
                zoneBuilder.append(marsegment + "、");
            }
            if (!TextUtils.isEmpty(marAsk)) {
                zoneBuilder.append(marAsk + "、");
            }
            if (!TextUtils.isEmpty(marWay)) {
                zoneBuilder.append(marWay);
            }
            String marqueeData = zoneBuilder.toString();
            // split drops trailing empty strings, so "QQ区、" gives one element and the marquee
            // becomes "QQ区"; an empty builder gives [""] and an empty marquee.
            String[] split = marqueeData.split("、");
            if (split.length == 1) {
                marquee = split[0].replace("、", "");
            } else {
                if (split.length == 0) {
                    marquee = marqueeData;
                } else {
                    // With several pieces, swapping "、" for spaces, trimming and swapping back
                    // removes only the trailing separator: "QQ区、双排、黄金、" becomes "QQ区、双排、黄金". This
                    // holds only while no label contains a space.
                    marquee = marqueeData.replace("、", " ").trim().replace(" ", "、");
                }
            }

            // Type "1" shows the bare text; any other type shows it prefixed with "房主想找 : ".
            if (type.equals("1")) {
                rlZm.setVisibility(View.VISIBLE);
                tv_scrollView.setText(marquee);
            } else {
                rlZm.setVisibility(View.VISIBLE);
                tv_scrollView.setText("房主想找 : " + marquee);
            }

            // Only type "1" broadcasts, passing 2 as the second argument of sendRoomTextMsg.
            if (type.equals("1") && presenter != null) {
                presenter.sendRoomTextMsg(marquee, 2);
            }
        }
    }

    /**
     * Shows the given text under the same type rule as getMarqueeData, but sends nothing and
     * changes no mar* field.
     */
    public void marqee2(String zero) {
        if (type.equals("1")) {
            rlZm.setVisibility(View.VISIBLE);
            tv_scrollView.setText(zero);
        } else {
            rlZm.setVisibility(View.VISIBLE);
            tv_scrollView.setText("房主想找 : " + zero);
        }
    }

    /**
     * 获取成员列表
     *
     * @param type 0礼物 1麦上人员
     */
    public void getMemberList(int type) {
        // The type parameter shadows the String field of the same name, so the branch below tests
        // the argument. Errors, cancellation and a return code other than 1 are all ignored, so
        // the caller sees nothing happen.
        Http.ChatRoomDetail(roomId, channel, token,
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        RoomDetail roomDetail = GsonTools.changeGsonToBean(result, RoomDetail.class);
                        if (roomDetail.getReturnCode() == 1) {
                            List<RoomDetail.Result1> result1 = roomDetail.getResult1();

                            // 0 opens the gift dialog with the fetched members; any other value
                            // refreshes the people in the existing dialog.
                            if (type == 0) {
                                getGiftList(result1);
                            } else {
                                setPeopleData(result1);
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

    private long getCurrentTimeInMillis() {
        return System.currentTimeMillis();
    }

    /**
     * 获取礼物列表
     */
    private void getGiftList(final List<RoomDetail.Result1> result1) {
        // Requests gifts with argument 1; an empty response body opens no dialog.
        Http.getGiftList(1, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("组排礼物:" + result);
                if (!TextUtils.isEmpty(result)) {
                    GiftData giftData = GsonTools.changeGsonToBean(result, GiftData.class);
                    giftList = giftData.getResult();
                    giftDialog = new GiftDialog();
                    // The members from getMemberList go in with the gifts and giftTime, and the
                    // dialog is shown on the app fragment manager with an empty tag.
                    GiftDialog.create(0, result1, giftList, giftTime, DoubleRowChatActivity2.this).show(getAppFragmentManager(), "");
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
     * giftDialog is assigned only in getGiftList, so getMemberList(0) must have succeeded before
     * any call that reaches this method.
     */
    public void setPeopleData(List<RoomDetail.Result1> result1) {
        giftDialog.refreshPeople(result1);
    }

    /**
     * 发送礼物/送礼
     *
     * @param sendGift
     */
    @Subscriber(tag = "sendGift")
    private void sendGift(GiftSendData sendGift) {
        // Runs when an event tagged "sendGift" is posted on the simple eventbus. All steps share
        // one try block, so an exception at any step skips the rest and is only printed.
        try {
            // The player is created once, bound to rl_svga, and reused for later gifts.
            if (svgaDialog == null)
                svgaDialog = SvgaPlayer.create(DoubleRowChatActivity2.this, rl_svga);
            int giftId = sendGift.getGiftId();
            String giftSvg = sendGift.getGiftSvg();
            String acceptName = sendGift.getAcceptName();
            int giftNum = sendGift.getGiftNum();
            String sendUserName = sendGift.getSendUserName();
            String giftName = sendGift.getGiftName();
            // Only gift type 2 updates giftTime, which the next opening of the gift dialog
            // receives.
            if (sendGift.getGiftType() == 2) {
                giftTime = getCurrentTimeInMillis();
            }
            // The SVGA data is stored under the gift id converted to a string key.
            svgaDialog.put(giftId + "", giftSvg);

            // Spaces are removed from both names before they reach the outgoing message and the
            // chat lines, so "a, b" becomes "a,b".
            String acceptName1 = acceptName.replaceAll(" ", "");
            String sendUserName1 = sendUserName.replaceAll(" ", "");

            DltGiveGiftMsg dltGiveGiftMsg = new DltGiveGiftMsg();
            dltGiveGiftMsg.setAcceptName(acceptName1);
            dltGiveGiftMsg.setGiftName(giftName);
            dltGiveGiftMsg.setGiftNum(giftNum);
            dltGiveGiftMsg.setSendName(sendUserName1);
            dltGiveGiftMsg.setSvgData(giftSvg);
            dltGiveGiftMsg.setSvgId(giftId + "");

            // The gift message goes out before any local chat line is built.
            presenter.senGiftMsg(dltGiveGiftMsg);

            // A comma-separated recipient string yields one type 5 chat line per name. For
            // example, "a,b" with giftNum 3 posts "sender 赠送 a giftNamex3" and the same line for
            // b.
            String split[] = acceptName1.split(",");
            if (split.length == 1) {
                MessageData messageData = new MessageData();
                messageData.setFz(false);
                messageData.setType(5);
                messageData.setNickName("");
                // The "x" plus count suffix is added only when more than one gift is sent.
                if (giftNum == 1) {
                    messageData.setContent(sendUserName1 + " 赠送 " + acceptName1 + " " + giftName);
                } else {
                    messageData.setContent(sendUserName1 + " 赠送 " + acceptName1 + " " + giftName + "x" + giftNum);
                }
                setMessageData(messageData);
            } else {
                for (String s : split) {
                    MessageData messageData = new MessageData();
                    messageData.setFz(false);
                    messageData.setType(5);
                    messageData.setNickName("");
                    if (giftNum == 1) {
                        messageData.setContent(sendUserName1 + " 赠送 " + s + " " + giftName);
                    } else {
                        messageData.setContent(sendUserName1 + " 赠送 " + s + " " + giftName + "x" + giftNum);
                    }
                    setMessageData(messageData);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Activity that plays gift animations in a container view and handles request results delivered to
     * complete(), which branches on the result key. A result whose key contains "MD5EnStr2" stores the
     * returned message in cordeUrl and then calls showSharePop. A "SelectUserTask" result recomputes
     * signTime, siganPeopleNum and whether the current gameId appears in a qualifying task's game
     * list.
     */

    public void showGift(String accID, String giftUrl) {
        // The player is created once, bound to rl_svga, and reused for every later gift, so
        // rl_svga must already be injected before the first call.
        if (svgaDialog == null) {
            svgaDialog = SvgaPlayer.create(this, rl_svga);
        }
        // String concatenation turns a null accID into the key "null" instead of passing null.
        svgaDialog.put("" + accID, giftUrl);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    public void reqmaiic() {
    }

    @Override
    public void complete(String key, String json) {
        // This is a substring match, so any key containing this text takes this branch, and it is
        // tested before the exact match below.
        if (key.contains("MD5EnStr2")) {
            BasicsBean is = GsonTools.changeGsonToBean(json, BasicsBean.class);
            if (is.getReturnCode() == 1) {
                cordeUrl = is.getMessage();
                showSharePop();
            }
        } else if (key.equals("SelectUserTask")) {
            // Reset first so a true from an earlier response doesn't survive a failing return code
            // or a response with no matching game.
            showSignTime = false;
            UserTaskEt userTaskEt = GsonTools.changeGsonToBean(json, UserTaskEt.class);

            if (userTaskEt.getReturnCode() == 1) {
                List<UserTaskEt.ResultDTO> result = userTaskEt.getResult();
                // When several tasks qualify, each overwrites signTime and siganPeopleNum, so the
                // last one wins, while showSignTime stays true once any of them lists gameId.
                for (int i = 0; i < result.size(); i++) {
                    // Parame4 holds "signTime|peopleNum|gameId,gameId,..."
                    if (result.get(i).getUrlType() == 12 && result.get(i).getActionType() == 25 && result.get(i).getStatus() == 0) {
                        // The pipe is escaped because split takes a regex; for example,
                        // "10:00|5|7,9" gives "10:00", "5" and "7,9", so a gameId of "9" sets
                        // showSignTime.
                        String[] split = result.get(i).getParame4().split("\\|");

                        signTime = split[0];
                        siganPeopleNum = split[1];
                        String[] split1 = split[2].split(",");

                        for (String s : split1) {
                            if (gameId.equals(s)) {
                                showSignTime = true;
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void error(String errMessage) {

    }

    public void reduceNum() {

    }

    public void setRoomNo(final String mRoomNo) {

    }

    public void VoiceAnimation(final int volume) {

    }

    public void FzVoice(final int volume) {

    }

    public DoubleRowChatActivity2 getView() {
        return this;
    }

}

/*
 * Shows and sends the chat for one order, keyed by SerialNo. The visible list is rebuilt from
 * scratch from the LevelOrderMessageList server response into personChatList, while live NIM
 * custom notifications either append one entry or trigger that rebuild. Sending text first stores
 * it through LevelOrderMessageAdd, then relays it to the other party as a notification and
 * reloads. An image goes through a permission/picker round trip, a progress-add call and then
 * LevelOrderMessageAdd. Gifts are picked in GiftDialog, come back over EventBus, are animated by
 * one shared SvgaPlayer and relayed as msgType 5, and order details decide which party is "the
 * other side".
 */
package com.ixdador.platform.activity.order;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.charroom.interfaces.IimLoginView;
import com.ixdador.charroom.presenter.ImLoginPresenter;
import com.ixdador.charroom.view.SvgaPlayer;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.CustomActivity;
import com.ixdador.platform.activity.MainActivity;
import com.ixdador.platform.activity.doublerow.dialog.GiftDialog;
import com.ixdador.platform.activity.doublerow.entity.GiftData;
import com.ixdador.platform.activity.doublerow.entity.GiftSendData;
import com.ixdador.platform.activity.order.adapter.ChatAdapter;
import com.ixdador.platform.activity.order.entity.GiftBean;
import com.ixdador.platform.activity.order.entity.LevelOrderMessageList;
import com.ixdador.platform.activity.order.entity.PersonChat;
import com.ixdador.platform.activity.order.neworderdetail.MyOrderDetailAc;
import com.ixdador.platform.activity.order.neworderdetail.NewSeePhotoAc;
import com.ixdador.platform.activity.order.neworderdetail.ProblemDeatilsAc;
import com.ixdador.platform.activity.permissions.entity.PermissionResult;
import com.ixdador.platform.activity.permissions.util.PermissionImgUtil;
import com.ixdador.platform.activity.user.sendmsg.MsgPushActitvity;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.NotificationUtils2;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.noober.background.drawable.DrawableCreator;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The xUtils annotations bind the layout and the fields below. TextWatcher is implemented with
 * empty callbacks. IimLoginView receives the outcome of the IM login started in initView through
 * success and error.
 */
@ContentView(R.layout.activity_ordermessage3)
public class OrderMessageActivity2 extends BaseActivity implements TextWatcher, IimLoginView {
    /**
     * Container handed to SvgaPlayer.create. Both the gift-send path and the unread-gift check
     * after a rebuild reuse the single player created the first time either needs it.
     */
    @ViewInject(R.id.rl_svga)
    View rl_svga;
    @ViewInject(R.id.tv_title1)
    TextView tv_title1;
    @ViewInject(R.id.tv_title2)
    TextView tv_title2;
    /**
     * Badge for the order category held in IsPub. setOrderTitle sets its background shape, colour,
     * label and text colour.
     */
    @ViewInject(R.id.tv_head)
    TextView tvHead;
    @ViewInject(R.id.tv_area)
    TextView tvArea;
    @ViewInject(R.id.tv_content)
    TextView tvContent;
    @ViewInject(R.id.et_message)
    EditText et_message;
    @ViewInject(R.id.recycle)
    RecyclerView recyclerView;
    @ViewInject(R.id.iv_add_pic)
    TextView iv_add_pic;
    @ViewInject(R.id.tv_send)
    TextView tv_send;
    @ViewInject(R.id.tv_order_detail)
    Button tvOrderDetail;

    /**
     * SerialNo is the order key taken from the intent. It scopes every server call and is compared
     * with incoming notifications so that other orders' messages are ignored. IsPub holds the
     * order category as a numeric string, which setOrderTitle parses with Integer.parseInt.
     */
    private String SerialNo, IsPub;
    /**
     * Signed-in user's avatar from stored user info. It is used for entries this screen appends
     * itself after a successful send, and as one side's image in the role swap.
     */
    private String myPic;
    private String OrderTitle;
    private boolean isCompleted = false;
    private String createUserName = "";
    private String acceptUserName = "";
    private String title = "";
    private String zone = "";
    private String server = "";
    private String game = "";
    private String creatUserImg;
    private String accetpUserImg;
    /**
     * The adapter is built around this same list instance, so every add, clear and rebuild below
     * changes what the RecyclerView shows. Only the notify calls make it redraw.
     */
    private ChatAdapter chatAdapter;
    private List<PersonChat> personChatList;
    /**
     * Last messageType read from an incoming chat notification: 1 means text and 2 means image,
     * matching what sendMsg and sendImagMessage write.
     */
    private int type;
    /**
     * Avatar from the order details. Live entries from the other party use it, because the
     * notification itself carries no avatar.
     */
    private String iconUrl;
    /**
     * The other party's user ID as text. It is the NIM session id for every outgoing notification
     * and stays empty until getIntentData or the getLevelOrderDetail response fills it.
     */
    private String account = "";
    private String acceptUserId, creatUserId;
    private String createUID, acceptUID;
    private int intenType;
    private String image;
    /**
     * Receives the picker result posted by OSSonSuccess. The handler is created with the activity,
     * so its branches run on that thread's looper, where touching views and showing toasts is
     * allowed.
     */
    private Handler mHandler = new MyHandler();

    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // 1001 carries the chosen file path under the key url. It is stored in UpImg first,
            // because dispReuslt later sends UpImg as the message body once the progress record is
            // accepted, and an empty path does nothing. 1002 means the permission or picker step
            // failed, so the loading indicator is closed and a retry toast shown.
            switch (msg.what) {
                case 1001:
                    String url = msg.getData().getString("url");
                    if (!TextUtils.isEmpty(url)) {
                        UpImg = url;
                        LevelOrderProgressAdd(SerialNo, url);
                    }
                    break;
                case 1002:
                    Util.dismissLoading();
                    ToastUtils.showShort("图片上传失败，请重试。");
                    break;
            }
        }


    }

    /**
     * otherName labels live entries from the other party and myName labels the user's own locally
     * added entries. Both are chosen by the role swap when order details arrive.
     */
    private String otherName = "";
    private String myName = "";
    /**
     * Navigation flags from the intent. jumpType and jumpType5 decide what the back button posts
     * or opens and are forwarded to the order detail screen, and jumpType3 equal to 1 stops the
     * game icon from being copied out of the order bean.
     */
    private int jumpType, jumpType3, jumpType5, killType;
    private ImLoginPresenter presenter;
    private long sendTime = 0;
    private String gameImg = "";
    private GiftDialog giftDialog;
    private int IsPublish;
    private List<GiftData.Result> giftList;
    private OrderDeatilsBean orderDeatilsBean;
    private SvgaPlayer svgaDialog;
    private String svgStr = "";
    /**
     * Details of the last gift event, copied from GiftSendData in sendGift(GiftSendData).
     * sendGift() then writes them into the msgType 5 notification, so the copy must happen before
     * that call.
     */
    private int giftId = 0;
    private int giftNum;
    private String acceptNames;
    private String sendName;
    private String giftName;
    private String giftUrl;
    /**
     * Set to the current time when the screen opens and again whenever a gift of type 2 is sent.
     * It is passed to GiftDialog.create each time the dialog opens.
     */
    private long giftTime;
    /**
     * Recipient chosen by getGiftList each time the gift dialog is opened: whichever order party
     * the signed-in user is not.
     */
    private String userId2;
    private String uid2;
    private String userName2;
    private int firstJoin;
    /**
     * NIM custom-notification listener, registered in initView and unregistered in onDestroy so
     * that callbacks stop once the activity is gone. Each content string is parsed as JSON.
     */
    Observer<CustomNotification> customNotification = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification notification) {
            String content = notification.getContent();
            LogUtil.e("网易消息12:" + content);
            try {
                JSONObject object = new JSONObject(content);
                // msgType picks the path. 5 is a gift and always reloads the list without
                // comparing SerialNo. 1 is a chat line for this order, and 2 or 3 cause a delayed
                // reload. getInt and getString throw JSONException when a key is missing, and the
                // catch below only prints it, so malformed content is dropped.
                int msgType1 = object.getInt("msgType");
                if (msgType1 == 5) {//礼物消息
                    // These reads only confirm that the gift keys exist. If either key is missing,
                    // the exception skips the reload.
                    object.getInt("giftId");
                    object.getString("svgStr");
                    LevelOrderMessageList(SerialNo, 0, 0, 0);
                    return;
                }
                // From here on, content and SerialNo are required keys. The raw content is also
                // kept in the content field.
                String content1 = object.getString("content");
                OrderMessageActivity2.this.content = content1;
                String serialNo = object.getString("SerialNo");
                LogUtil.e("订单留言:" + serialNo + "," + SerialNo + "," + notification.getFromAccount() + "," + Util.getUserId());
                // Only notifications for the order on screen are shown. A line from another order
                // that shares the same NIM session is ignored here.
                if (serialNo.equals(SerialNo)) {
                    if (msgType1 == 1) {//文本、图片  messageType
                        type = object.getInt("messageType");
                        if (type == 1) {
                            LogUtil.e("网易消息1:" + content1);
                            PersonChat chat = new PersonChat();
                            chat.setChatMessage(content1);
                            chat.setIsMeSend("her");
                            chat.setHeadPortrait(iconUrl);
                            chat.setName(otherName);
                            chat.setText(true);
                            // The notification's own send time is formatted to minute precision in
                            // the same pattern getTime2 parses. setRecyclerView can then compare
                            // it with the server's dates to hide repeated timestamps.
                            chat.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(notification.getTime())));
                            personChatList.add(chat);
                            setRecyclerView(personChatList);

                        } else if (type == 2) {
                            PersonChat chat = new PersonChat();
                            chat.setImage(content1);
                            chat.setIsMeSend("her");
                            chat.setHeadPortrait(iconUrl);
                            chat.setName(otherName);
                            chat.setText(false);
                            chat.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(notification.getTime())));
                            personChatList.add(chat);
                            setRecyclerView(personChatList);
                        }
                    } else if (msgType1 == 2 || msgType1 == 3) {
                        // The list is emptied at once and the adapter is notified here. The
                        // reload half a second later rebuilds and notifies. java.util.Timer runs
                        // the task on its own background thread, and a new Timer is created for
                        // every such notification.
                        personChatList.clear();
                        chatAdapter.notifyDataSetChanged();
                        TimerTask timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                LogUtil.e("刷新订单");
                                LevelOrderMessageList(SerialNo, 0, 0, 0);
                            }
                        };
                        Timer timer = new Timer();
                        timer.schedule(timerTask, 500);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    private String content;
    private final String EventBus_Tag = OrderMessageActivity2.class.getSimpleName();
    private int tag;
    private int count = 0;
    private String UpImg = "";

    /**
     * Order of steps: EventBus is registered before any gift or permission event can arrive, and
     * the intent extras are read before the header is filled, either at once by getIntentData or
     * later by the asynchronous getLevelOrderDetail. personChatList and the adapter exist before
     * LevelOrderMessageList or the NIM observer can add to them.
     */
    @Override
    protected void initView(Bundle bundle) {
        LogUtil.e("账号:" + Util.getUserId());
        giftTime = getCurrentTimeInMillis();
        firstJoin = 1;
        presenter = new ImLoginPresenter(this);
        // Starts the IM login. The presenter reports back through success and error at the end of
        // this class.
        presenter.dltLogin("login");
        Util.setStatusTextColor(true, this);
        EventBus.getDefault().register(this);
        // tag equal to 1 makes the first onResume skip its reload, because the list is already
        // requested further down in this method. onResume then sets tag to 0 so later resumes
        // reload.
        tag = 1;
        killType = getIntent().getIntExtra("killType", 0);
        myPic = SPHelper.getUserInfoList(this).getIconUrl();
        SerialNo = getIntent().getStringExtra("SerialNo");
        LogUtil.e("SerialNo:" + SerialNo);
        OrderTitle = getIntent().getStringExtra("OrderTitle");
        isCompleted = getIntent().getBooleanExtra("showUpImg", false);
        intenType = getIntent().getIntExtra("type", -1);
        jumpType = getIntent().getIntExtra("JumpType", 0);
        jumpType3 = getIntent().getIntExtra("jumpType3", 0);
        jumpType5 = getIntent().getIntExtra("jumpType5", 0);
        LogUtil.e("jumpType:" + jumpType);
        // When the launcher passed an OrderDeatilsBean under data, the header and the party roles
        // are set synchronously. Otherwise the same fields are fetched with flag 2 and filled when
        // the response finishes, so until then account, names and avatars keep their initial
        // values.
        if (getIntent().getSerializableExtra("data") != null) {
            orderDeatilsBean = (OrderDeatilsBean) getIntent().getSerializableExtra("data");
            creatUserId = orderDeatilsBean.getCreateUserID() + "";
            getIntentData();
        } else {
            getLevelOrderDetail(SerialNo, 2);
        }
        et_message.setImeOptions(EditorInfo.IME_ACTION_SEND);
        et_message.addTextChangedListener(this);
        // Pulls NIM history for the current value of account, which on the asynchronous branch is
        // still the empty initial string. The result is only logged.
        getHistoryMsg();
        personChatList = new ArrayList<>();
        chatAdapter = new ChatAdapter(personChatList, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Items are laid out from the top. setRecyclerView scrolls to the last position after each
        // change so the newest message stays visible.
        layoutManager.setStackFromEnd(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(chatAdapter);

        // Tapping a status entry maps the adapter's state text to a ProblemDeatilsAc title. 仲裁介入中
        // opens 仲裁介入, and 客服强制处理 opens 强制撤销详情. Four states are passed through unchanged, and 协商撤销中
        // also passes the tapped entry's ID. Any other state does nothing.
        chatAdapter.setOnItemClickListener(new ChatAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String state) {
                switch (state) {
                    case "仲裁介入中":
                        jumpProblemAct("仲裁介入");
                        break;
                    case "仲裁已处理":
                    case "协商已处理":
                    case "锁定订单":
                    case "订单异常中":
                        jumpProblemAct(state);
                        break;
                    case "客服强制处理":
                        jumpProblemAct("强制撤销详情");
                        break;
                    case "协商撤销中":
                        jumpProblemAct(state, personChatList.get(position).getID());
                        break;
                }
            }
        });
        LevelOrderMessageList(SerialNo, 0, 0, 0);
        // Posting 1 on OrderMessage before opening MyOrderDetailAc tells subscribers of that tag
        // that the user went to the detail screen. The back button posts 0 or 2 on the same tag
        // instead.
        tvOrderDetail.setOnClickListener(v -> {
            LogUtil.e("跳转订单详情");
            EventBus.getDefault().post(1, "OrderMessage");
            startActivity(new Intent(OrderMessageActivity2.this, MyOrderDetailAc.class)
                    .putExtra("intentFlag", 2)
                    .putExtra("path", 2)
                    .putExtra("JumpType", jumpType)
                    .putExtra("jumpType5", jumpType5)
                    .putExtra("SerialNo", SerialNo));
        });
        // A tapped image opens the viewer with a one-item list at position 0.
        chatAdapter.setOnItemClickListener2(new ChatAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick2(int position, String url) {
                List<String> list = new ArrayList<>();
                list.add(url);
                startActivity(new Intent(OrderMessageActivity2.this, NewSeePhotoAc.class)
                        .putExtra("title", "")
                        .putExtra("list", (Serializable) list)
                        .putExtra("pos", 0));
            }
        });
        // The true flag registers the listener. onDestroy passes false with the same instance,
        // which is why the listener is kept in a field.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotification, true);
        // The third adapter callback opens MsgPushActitvity with the order creator's ID.
        chatAdapter.setOnItemClickListener3(new ChatAdapter.OnItemClickListener3() {
            @Override
            public void onItemClick3(int position) {
                startActivity(new Intent(OrderMessageActivity2.this, MsgPushActitvity.class)
                        .putExtra("CreatUserId", creatUserId));
            }
        });


    }

    /**
     * Opens ProblemDeatilsAc with the title, the order bean and IsPublish, which is 1 when the
     * signed-in user created the order. The bean is whatever orderDeatilsBean holds at tap time.
     */
    private void jumpProblemAct(String state) {
        startActivity(new Intent(OrderMessageActivity2.this, ProblemDeatilsAc.class)
                .putExtra("Title", state)
                .putExtra("bean", orderDeatilsBean)
                .putExtra("IsPublish", IsPublish));
    }

    /**
     * Same as the other overload, adding msgid so the detail screen receives the ID of the tapped
     * negotiation entry.
     */
    private void jumpProblemAct(String state, int id) {
        startActivity(new Intent(OrderMessageActivity2.this, ProblemDeatilsAc.class)
                .putExtra("Title", state)
                .putExtra("msgid", id)
                .putExtra("bean", orderDeatilsBean)
                .putExtra("IsPublish", IsPublish));
    }

    /**
     * Copies the order fields from the bean into this activity's fields and decides perspective.
     * When the signed-in user created the order, the header shows the acceptor, account targets
     * the acceptor and IsPublish is 1. Otherwise everything is mirrored and IsPublish is 0.
     * Example: creator ID 7 viewed by user 7 yields IsPublish 1 and account set to the acceptor ID
     * as text.
     */
    private void getIntentData() {
        if (jumpType3 != 1) {
            gameImg = orderDeatilsBean.getICON();
        }
        creatUserId = orderDeatilsBean.getCreateUserID() + "";
        acceptUserId = orderDeatilsBean.getAcceptUserID() + "";
        createUID = orderDeatilsBean.getCreateUID();
        acceptUID = orderDeatilsBean.getAcceptUID();
        iconUrl = orderDeatilsBean.getIconUrl();
        createUserName = orderDeatilsBean.getCreateUserName();
        acceptUserName = orderDeatilsBean.getAcceptUserName();
        zone = orderDeatilsBean.getZone();
        server = orderDeatilsBean.getServer();
        title = orderDeatilsBean.getTitle();
        game = orderDeatilsBean.getGame();
        tvArea.setText(game + "-" + zone + "-" + server);
        IsPub = orderDeatilsBean.getIsPub() + "";

        if (Util.getUserId() == orderDeatilsBean.getCreateUserID()) {
            IsPublish = 1;
            tv_title1.setText(acceptUserName);
            tv_title2.setText(acceptUID);
            // creatUserImg and accetpUserImg hold each role's avatar: myPic for the signed-in side
            // and iconUrl for the other side. They swap in the else branch.
            creatUserImg = myPic;
            accetpUserImg = iconUrl;
            account = orderDeatilsBean.getAcceptUserID() + "";
            otherName = acceptUserName;
            myName = createUserName;
        } else {
            IsPublish = 0;
            creatUserImg = iconUrl;
            accetpUserImg = myPic;
            tv_title1.setText(createUserName);
            tv_title2.setText(createUID);
            account = orderDeatilsBean.getCreateUserID() + "";
            otherName = createUserName;
            myName = acceptUserName;
        }
        // setOrderTitle parses IsPub, so IsPub must be assigned before this call, as it is above.
        setOrderTitle(title);
    }

    /**
     * The response is stored in onSuccess and parsed only in onFinished. An error or a null body
     * therefore leaves every field untouched, and parse or view exceptions are printed. The
     * copying and role swap mirror getIntentData, but they work on the freshly parsed bean.
     */
    private void getLevelOrderDetail(String odSerialNO, int flag) {
        Http.LevelOrderDetail(odSerialNO, flag, new Callback.CommonCallback<String>() {
            boolean hasError = false;
            String result = null;

            @Override
            public void onSuccess(String response) {
                if (response != null) {
                    result = response;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        OrderDeatilsBean bean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                        orderDeatilsBean = bean;
                        if (jumpType3 != 1) {
                            gameImg = bean.getICON();
                        }

                        creatUserId = bean.getCreateUserID() + "";
                        acceptUserId = bean.getAcceptUserID() + "";
                        createUID = bean.getCreateUID();
                        acceptUID = bean.getAcceptUID();
                        iconUrl = bean.getIconUrl();
                        createUserName = bean.getCreateUserName();
                        acceptUserName = bean.getAcceptUserName();
                        zone = bean.getZone();
                        server = bean.getServer();
                        title = bean.getTitle();
                        game = bean.getGame();
                        tvArea.setText(game + "-" + zone + "-" + server);
                        IsPub = bean.getIsPub() + "";

                        if (Util.getUserId() == bean.getCreateUserID()) {
                            IsPublish = 1;
                            tv_title1.setText(acceptUserName);
                            tv_title2.setText(acceptUID);
                            creatUserImg = myPic;
                            accetpUserImg = iconUrl;
                            account = bean.getAcceptUserID() + "";
                            otherName = acceptUserName;
                            myName = createUserName;
                        } else {
                            IsPublish = 0;
                            creatUserImg = iconUrl;
                            accetpUserImg = myPic;
                            tv_title1.setText(createUserName);
                            tv_title2.setText(createUID);
                            account = bean.getCreateUserID() + "";
                            otherName = createUserName;
                            myName = acceptUserName;
                        }
                        setOrderTitle(title);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            }

        });
    }

    /**
     * Styles the category badge from IsPub. 1 gives a text_color_blue2 background, the label 公共
     * and home_color_blu text. 0 or 4 give red_color and 内部, with home_color_red text only for 4.
     * 2 gives text_color_red and 优质. Any other value gives text_color_red2 and 陪练, and all but 1
     * and 4 use home_color_org text. A non-numeric IsPub makes parseInt throw.
     */
    private void setOrderTitle(String title2) {
        int IsPub2 = Integer.parseInt(IsPub);
        int head_color;
        if (IsPub2 == 1) {
            head_color = ContextCompat.getColor(this, R.color.text_color_blue2);
        } else if (IsPub2 == 0 || IsPub2 == 4) {
            head_color = ContextCompat.getColor(this, R.color.red_color);
        } else if (IsPub2 == 2) {
            head_color = ContextCompat.getColor(this, R.color.text_color_red);
        } else {
            head_color = ContextCompat.getColor(this, R.color.text_color_red2);
        }
        // A rounded rectangle with a 2dp corner radius, filled with the chosen category colour.
        Drawable drawable = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(this, 2))
                .setSolidColor(head_color)
                .build();
        // View.setBackground exists from API 16. On older devices the badge keeps its layout
        // background.
        if (Build.VERSION.SDK_INT >= 16) {
            tvHead.setBackground(drawable);
        }
        tvHead.setText(IsPub2 == 1 ? "公共" : IsPub2 == 0 || IsPub2 == 4 ? "内部" : IsPub2 == 2 ? "优质" : "陪练");
        if (IsPub2 == 1) {
            tvHead.setTextColor(getResources().getColor(R.color.home_color_blu));
        } else if (IsPub2 == 4) {
            tvHead.setTextColor(getResources().getColor(R.color.home_color_red));
        } else {
            tvHead.setTextColor(getResources().getColor(R.color.home_color_org));
        }
        // Two full-width spaces act as a first-line indent for the order title.
        tvContent.setText("　　" + title2);
    }

    /**
     * Reloads the chat every time the screen comes back from another one, such as the detail or
     * image screens. It skips only the first resume after initView, which already requested the
     * list.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (tag != 1) {
            LevelOrderMessageList(SerialNo, 0, 0, 0);
        }
        tag = 0;
        ImmersionBar.with(this).statusBarColor(R.color.white)
                .statusBarDarkFont(true).init();
    }

    /**
     * When the launch extra type was 2, MainActivity is started on the way out. EventBus and the
     * NIM observer registered in initView are both released here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        firstJoin = 0;
        ImmersionBar.with(this);
        ImmersionBar.destroy(this, null);
        EventBus.getDefault().unregister(this);
        if (intenType == 2) {
            startActivity(new Intent(OrderMessageActivity2.this, MainActivity.class));
        }
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotification, false);
    }

    /**
     * Click handler bound by xUtils to the ids listed in the annotation.
     */
    @Event({R.id.btn_left, R.id.iv_add_pic, R.id.tv_send, R.id.item, R.id.iv_gift, R.id.tv_order_detail})
    private void OrderMessageOnclick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                // jumpType5 equal to 1 reopens MainActivity before leaving. Otherwise an int is
                // posted on OrderMessage to tell subscribers how this screen was left: 2 when
                // jumpType is 1, else 0.
                if (jumpType5 == 1) {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    onBackPressed();
                } else {
                    if (jumpType == 1) {
                        EventBus.getDefault().post(2, "OrderMessage");
                    } else {
                        EventBus.getDefault().post(0, "OrderMessage");
                    }
                    onBackPressed();
                }
                break;
            case R.id.tv_send:
                // Input that is empty after trimming is ignored. The untrimmed text is what the
                // server stores, while sendMsg later relays the trimmed text to the other party.
                if (et_message.getText().toString().trim().length() == 0) {
                    return;
                }
                LevelOrderMessageAdd(SerialNo, et_message.getText().toString(), 1);
                break;
            case R.id.iv_add_pic:
                // Starts the permission and picker flow with mode 2, tagged with EventBus_Tag. The
                // outcome returns through OSSonSuccess, which discards results carrying a
                // different tag.
                PermissionImgUtil.build().toPermissionsTransferAc(OrderMessageActivity2.this, 2, EventBus_Tag);
                break;
            case R.id.item:
                // Tapping the item area only hides the keyboard for the input box.
                Util.closeKeyBoard(this, et_message);
                break;
            case R.id.iv_gift:
                getGiftList();
                break;
            case R.id.tv_order_detail:
                LogUtil.e("跳转订单详情1");
                break;
        }
    }

    /**
     * Fetches the gift catalogue and opens GiftDialog for the party the signed-in user is not.
     * Util.getUid() is compared with acceptUID. Example: when the acceptor opens the dialog,
     * createUID, creatUserId and createUserName are passed, otherwise the acceptor's values. An
     * empty body or a failed request opens nothing.
     */
    private void getGiftList() {
        Http.getGiftList(1, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                LogUtil.e("组排礼物:" + result);
                if (!TextUtils.isEmpty(result)) {
                    GiftData giftData = GsonTools.changeGsonToBean(result, GiftData.class);
                    giftList = giftData.getResult();
                    giftDialog = new GiftDialog();
                    if (Util.getUid().equals(acceptUID)) {
                        uid2 = createUID;
                        userId2 = creatUserId;
                        userName2 = createUserName;
                    } else {
                        uid2 = acceptUID;
                        userId2 = acceptUserId;
                        userName2 = acceptUserName;

                    }
                    GiftDialog.create(1, userName2, uid2, userId2, SerialNo, giftList, OrderMessageActivity2.this, giftTime).show(getAppFragmentManager(), "");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Wall-clock milliseconds, used for giftTime.
     */
    private long getCurrentTimeInMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Triggered on the EventBus tag sendGift2. The animation is queued locally first by putting
     * the gift id and svg into the shared SvgaPlayer, and then sendGift() relays it to the other
     * party. Any exception, for example from creating the player, is printed and skips the relay.
     */
    @Subscriber(tag = "sendGift2")
    private void sendGift(GiftSendData data) {
        LogUtil.e("礼物消息11");
        try {
            if (svgaDialog == null) {
                svgaDialog = SvgaPlayer.create(OrderMessageActivity2.this, rl_svga);
            }
            giftId = data.getGiftId();
            svgStr = data.getGiftSvg();
            acceptNames = data.getAcceptName();
            giftNum = data.getGiftNum();
            sendName = data.getSendUserName();
            giftName = data.getGiftName();
            giftUrl = data.getGiftImg();
            svgaDialog.put(giftId + "", svgStr);
            // Only gifts of type 2 move giftTime to now. The next GiftDialog.create receives the
            // updated value.
            if (data.getGiftType() == 2) {
                giftTime = getCurrentTimeInMillis();
            }
            sendGift();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a system notification for the given order only while the app is not in the foreground,
     * as reported by MyApplication.getAppState.
     */
    @Subscriber(tag = "showOrderMsg")
    private void showOrderMsg(String orderSerialNo) {
        boolean isForeground = MyApplication.getInstance().getAppState();
        if (!isForeground) {
            NotificationUtils2 notificationUtils2 = new NotificationUtils2(this);
            notificationUtils2.showNotification(orderSerialNo);
        }
    }

    /**
     * Attaches the offline push payload to a notification. Three maps or objects, stored under
     * hwField, vivoField and oppoField, each encode the same values: sender id, session type,
     * SerialNo, OrderTitle, jumpType3 "1", msgType and content. The same values are repeated as
     * top-level payload keys. Only message is changed; nothing is sent here.
     */
    private void addHwPushMsg(CustomNotification message, String msgType, String str, int accountType, String account) {
        Map<String, Object> oppoField = new HashMap<>();

        // click_action_type 4 together with action_parameters and click_action_activity points the
        // oppoField entry at CustomActivity with the order values as JSON.
        oppoField.put("click_action_type", 4);
        oppoField.put("channel_id", "16000");   //OPPO
        new Intent("android.intent.action.VIEW");
        String.format("command://oppopush/message?sessionID=%s&sessionType=%s&SerialNo=%s&OrderTitle=%s&jumpType3=%s&msgType=%s&content=%s", Util.getUserId() + "", SessionTypeEnum.P2P.getValue(), SerialNo, OrderTitle, "1", msgType, str);
        JSONObject oppoPay = new JSONObject();
        try {
            oppoPay.putOpt("sessionID", Util.getUserId() + "");
            oppoPay.putOpt("sessionType", accountType);
            oppoPay.putOpt("SerialNo", SerialNo);
            oppoPay.putOpt("OrderTitle", OrderTitle);
            oppoPay.putOpt("jumpType3", "1");
            oppoPay.putOpt("msgType", msgType);
            oppoPay.putOpt("content", str);

        } catch (JSONException e) {
            e.printStackTrace();

        }
        // action_parameters is the JSON above serialized to a string, so a JSONException while
        // filling it leaves that object partly built but still attached.
        oppoField.put("action_parameters", oppoPay.toString());   //OPPO
        oppoField.put("click_action_activity", getPackageName() + ".activity.CustomActivity");

        Map<String, Object> vivoField = new HashMap<>();
        vivoField.put("classification", 1);
        vivoField.put("category", "IM");
        vivoField.put("skipType", 3);
        vivoField.put("notifyType", 4);
        // The vivoField click target is an intent URI for CustomActivity whose data URI carries
        // the order values in its query. toUri(URI_INTENT_SCHEME) turns it into a single string
        // for skipContent.
        Intent intent3 = new Intent(this, CustomActivity.class);
        intent3.setData(Uri.parse(String.format("vpushscheme://com.vivo.push.notifysdk/detail?sessionID=%s&sessionType=%s&SerialNo=%s&OrderTitle=%s&jumpType3=%s&msgType=%s&content=%s", Util.getUserId() + "", SessionTypeEnum.P2P.getValue(), SerialNo, OrderTitle, "1", msgType, str)));
        String url = intent3.toUri(Intent.URI_INTENT_SCHEME);
        String packageName = getPackageName();
        // 非 .dream 包名时把跳转目标指向 .dream 包下的 CustomActivity
        String url2 = !packageName.contains(".dream")
                ? url.replace(packageName + "/.activity.CustomActivity", packageName + ".dream/.activity.CustomActivity")
                : packageName + "/.activity.CustomActivity";
        // url2, not url, goes into skipContent. Example: for package x.y the component
        // x.y/.activity.CustomActivity inside the intent URI becomes
        // x.y.dream/.activity.CustomActivity. When the package already contains .dream, url2 is
        // only the bare component string.
        LogUtil.e("跳转链接:" + url);

        vivoField.put("skipContent", url2);

        // The hwField click action is type 1 with an intent URI built the same way, with
        // FLAG_ACTIVITY_CLEAR_TOP encoded into it.
        Intent intent2 = new Intent(Intent.ACTION_VIEW);
        intent2.setData(Uri.parse(String.format("pushscheme://com.huawei.codelabpush/deeplink?sessionID=%s&sessionType=%s&SerialNo=%s&OrderTitle=%s&jumpType3=%s&msgType=%s&content=%s", Util.getUserId() + "", SessionTypeEnum.P2P.getValue(), SerialNo, OrderTitle, "1", msgType, str)));
        intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        String intentUri1 = intent2.toUri(Intent.URI_INTENT_SCHEME);
        LogUtil.e("华为推送参数:" + intentUri1);
        JSONObject hw_intent = new JSONObject();
        JSONObject hwField = new JSONObject();
        JSONObject android_config = new JSONObject();
        try {
            hw_intent.putOpt("type", 1).putOpt("intent", intentUri1);
            hwField.putOpt("importance", "NORMAL");
            hwField.putOpt("click_action", hw_intent);
            android_config.putOpt("category", "IM");
            hwField.putOpt("androidConfig", android_config);
            // msgType in the top-level payload is always "1", while oppoField and the URIs carry
            // the msgType argument. setPushPayload runs only when every put above succeeded.
            Map<String, Object> payload = new HashMap<>();
            payload.put("hwField", hwField);
            payload.put("vivoField", vivoField);
            payload.put("oppoField", oppoField);
            LogUtil.e("华为推送:" + hwField + "," + vivoField + "," + oppoField);
            payload.put("sessionID", Util.getUserId() + "");
            payload.put("sessionType", accountType);
            payload.put("SerialNo", SerialNo);
            payload.put("OrderTitle", OrderTitle);
            payload.put("pushTitle", OrderTitle);
            payload.put("jumpType3", "1");
            payload.put("msgType", "1");
            payload.put("content", str);
            LogUtil.e("离线推送:" + GsonTools.createGsonString(payload));
            //  将payload信息填充到message中
            message.setPushPayload(payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Relays the last gift as a msgType 5 notification to account, with no push payload, delivered
     * only while the recipient is online. The receiving observer reloads its own list on msgType
     * 5, and this side reloads on success, so both chats show the gift from the server list.
     */
    private void sendGift() {
        SessionTypeEnum accountType = SessionTypeEnum.P2P;
        final CustomNotification notification = new CustomNotification();
        notification.setSessionId(account);
        notification.setSessionType(accountType);
        notification.setFromAccount(Util.getUserId() + "");

        JSONObject object = new JSONObject();
        try {
            object.put("msgType", 5);
            object.put("giftId", giftId);
            object.put("svgStr", svgStr);
            object.put("sendName", sendName);
            object.put("giftNum", giftNum);
            object.put("giftName", giftName);
            object.put("giftImg", giftUrl);
            notification.setApnsText(Util.getNickName());
            notification.setContent(object.toString());
            LogUtil.e("发送账号:" + Util.getUserId() + "," + account + "," + object.toString());
            notification.setSendToOnlineUserOnly(true);
            NIMClient.getService(MsgService.class).sendCustomNotification(notification).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    LogUtil.e("网易消息发送成功");
                    LevelOrderMessageList(SerialNo, 0, 0, 0);//发送礼物回调
                }

                @Override
                public void onFailed(int code) {
                    LogUtil.e("网易消息发送失败:" + code);
                }

                @Override
                public void onException(Throwable exception) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Second half of sending text, reached only after LevelOrderMessageAdd reported Result 1. It
     * relays msg as msgType 1 / messageType 1 with a push payload, then appends a mine entry
     * locally and reloads with type 1. That reload replaces the local entry only when the server
     * list's last message contains 如有疑问请联系在线客服; otherwise the local entry stays as added.
     */
    private void sendMsg(String msg) {
        SessionTypeEnum accountType = SessionTypeEnum.P2P;
        final CustomNotification notification = new CustomNotification();
        notification.setSessionId(account);
        notification.setSessionType(accountType);
        notification.setFromAccount(Util.getUserId() + "");

        JSONObject object = new JSONObject();
        try {
            object.put("SerialNo", SerialNo);
            object.put("msgType", 1);
            object.put("OrderTitle", title);
            object.put("messageType", 1);//1 文本 2 图片
            object.put("content", msg);
            object.put("NickName", Util.getNickName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The alert text has the form nickname:message, and the JSON content carries the same text
        // for the receiving observer.
        notification.setApnsText(Util.getNickName() + ":" + msg);
        notification.setContent(object.toString());
        addHwPushMsg(notification, "1", msg, accountType.getValue(), account);
        LogUtil.e("发送账号:" + Util.getUserId() + "," + account + "," + object.toString());
        notification.setSendToOnlineUserOnly(true);
        NIMClient.getService(MsgService.class).sendCustomNotification(notification).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                LogUtil.e("网易消息发送成功");
                PersonChat chat = new PersonChat();
                chat.setHeadPortrait(myPic);
                chat.setIsMeSend("mine");
                chat.setChatMessage(msg);
                chat.setName(myName);
                chat.setText(true);
                chat.setTime(getTime());
                personChatList.add(chat);
                setRecyclerView(personChatList);
                // Type 1 makes LevelOrderMessageList return early unless the last server message
                // carries that marker, so an ordinary send does not trigger a full rebuild.
                LevelOrderMessageList(SerialNo, 0, 0, 1);//发送文本
            }

            @Override
            public void onFailed(int code) {
                LogUtil.e("网易消息发送失败:" + code);
            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    /**
     * Image counterpart of sendMsg. It uses messageType 2 and an alert text ending in :图片. After
     * success, the local entry shows the value of the image field rather than msg, and no reload
     * follows.
     */
    private void sendImagMessage(String msg) {
        SessionTypeEnum accountType = SessionTypeEnum.P2P;
        final CustomNotification notification = new CustomNotification();
        notification.setSessionId(account);
        notification.setSessionType(accountType);
        notification.setFromAccount(Util.getUserId() + "");

        JSONObject object = new JSONObject();
        try {
            object.put("SerialNo", SerialNo);
            object.put("OrderTitle", title);
            object.put("messageType", 2);//1 文本 2 图片
            object.put("msgType", 1);
            object.put("content", msg);
            object.put("NickName", Util.getNickName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        notification.setApnsText(Util.getNickName() + ":图片");
        addHwPushMsg(notification, "1", msg, accountType.getValue(), account);
        notification.setContent(object.toString());
        notification.setSendToOnlineUserOnly(true);
        NIMClient.getService(MsgService.class).sendCustomNotification(notification).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                LogUtil.e("网易消息发送成功");
                PersonChat chat = new PersonChat();
                chat.setHeadPortrait(myPic);
                chat.setIsMeSend("mine");
                chat.setImage(image);
                chat.setName(myName);
                chat.setText(false);
                chat.setTime(getTime());
                personChatList.add(chat);
                setRecyclerView(personChatList);
            }

            @Override
            public void onFailed(int code) {
                LogUtil.e("网易消息发送失败:" + code);
            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    /**
     * Requests up to 50 NIM messages older than now, anchored on an empty message for account.
     * Success only writes the list to the log and failure logs the code, so personChatList is not
     * touched.
     */
    private void getHistoryMsg() {
        IMMessage anchor = MessageBuilder.createEmptyMessage(account, SessionTypeEnum.P2P, System.currentTimeMillis());
        NIMClient.getService(MsgService.class).pullMessageHistory(anchor, 50, false)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> param) {
                        for (int i = 0; i < param.size(); i++) {
                            IMMessage msg = param.get(i);
                        }

                        LogUtil.e("查询历史消息成功:" + GsonTools.createGsonString(param));
                    }

                    @Override
                    public void onFailed(int code) {
                        LogUtil.e("查询历史消息失败:" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
    }

    /**
     * The current time at minute precision, in the pattern getTime2 parses, so locally added
     * entries compare correctly with server dates.
     */
    private String getTime() {
        Date day = new Date();
        //SimpleDateFormat 这个是格式化输出日期的类  HH 24小时制 小hh 12小时制
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(day);
    }

    /**
     * Shared result slot for getTime2. When parsing fails, the previous successful value is
     * returned, which starts at 0.
     */
    private long time2;

    /**
     * Parses a minute-precision stamp to epoch milliseconds. Example: two stamps one minute apart
     * on the same day parse exactly 60,000 ms apart. A null or differently formatted string throws
     * inside the try and returns the previous time2.
     */
    private long getTime2(String s) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            //将字符串形式的时间转化为Date类型的时间
            time2 = sdf.parse(s).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time2;
    }

    /**
     * Stores one message for the order on the server. Result 1 means success: flag 1 (typed text)
     * then relays the input through sendMsg, while flag 2 (the uploaded image from dispReuslt)
     * only clears the box. The two login codes redirect to login, and any other Result shows Err.
     * The loading indicator is dismissed on every outcome, including errors.
     */
    private void LevelOrderMessageAdd(String serialNo, String content, int flag) {
        Http.LevelOrderMessageAdd(serialNo, content, new Callback.CommonCallback<String>() {
            boolean hasError = false;
            String result = null;

            @Override
            public void onSuccess(String response) {
                if (response != null) {
                    result = response;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject jsonAll = new JSONObject(result);
                        if (!jsonAll.isNull("Result")) {
                            if (jsonAll.getInt("Result") == 1) {//成功

                                if (flag == 1) {
                                    // sendMsg relays the stored content, trimmed, whatever the
                                    // box holds at response time.
                                    sendMsg(content.trim());
                                }

                                et_message.setText("");

                            } else if (jsonAll.getInt("Result") == CommonCode.LOGIN_OUT || jsonAll.getInt("Result") == CommonCode.LOGIN_Be_verdue) {//退出登录

                                Util.ToLogin(OrderMessageActivity2.this, jsonAll.getInt("Result"));

                            } else {//失败
                                String Err = jsonAll.getString("Err");
                                ToastUtils.showShort(Err);
                            }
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

    /**
     * Fetches the whole message list (every caller passes 0 for index and size) and rebuilds
     * personChatList from scratch. Unlike LevelOrderMessageAdd, a non-null Result here marks an
     * error and shows Err, while success bodies omit it. Exceptions during the rebuild are
     * printed, and setRecyclerView is then not reached for that response.
     */
    private void LevelOrderMessageList(String serialNo, int index, int size, int type) {
        Http.LevelOrderMessageList(serialNo, index, size, new Callback.CommonCallback<String>() {
            boolean hasError = false;
            String result = null;

            @Override
            public void onSuccess(String response) {
                if (response != null) {
                    result = response;
                    LogUtil.e("订单消息2:" + Util.getUserId());
                    LogUtil.e("订单消息" + "\t" + result);
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    // The loading indicator is closed only when the request succeeded with a body.
                    // Failed requests leave it as it was.
                    Util.dismissLoading();
                    try {
                        JSONObject jsonAll = new JSONObject(result);
                        if (!jsonAll.isNull("Result")) {
                            ToastUtils.showShort(jsonAll.getString("Err"));
                        } else {
                            LevelOrderMessageList orderwatchList = GsonTools.changeGsonToBean(result, LevelOrderMessageList.class);
                            List<LevelOrderMessageList.LevelOrderMessageListBean> levelOrderMessageList1 = orderwatchList.getLevelOrderMessageList();


                            // Type 1 comes only from sendMsg. Example: if the last server message
                            // does not contain the marker, nothing changes and the locally
                            // appended entry remains. An empty server list makes get(size - 1)
                            // throw, which the catch absorbs.
                            if (type == 1) {
                                if (!levelOrderMessageList1.get(levelOrderMessageList1.size() - 1).getMsg().contains("如有疑问请联系在线客服")) {
                                    return;
                                }
                            }
                            // The old rows are removed and announced before rebuilding, so the
                            // adapter never sees stale indexes while the new entries are appended.
                            if (personChatList.size() > 0) {//移除所有更新聊天记录
                                int size1 = personChatList.size();
                                personChatList.clear();
                                chatAdapter.notifyItemRangeRemoved(0, size1);
                            }
                            // Collects every gift in this response. Only the last one is examined
                            // after the loop, to decide whether to play an animation.
                            List<GiftBean> giftList = new ArrayList<>();
                            if (personChatList.size() == 0) {
                                for (int i = 0; levelOrderMessageList1.size() > i; i++) {
                                    // MsgType decides the entry kind. 11 is user text or images,
                                    // 10 is a cancellation or negotiation record, 15 is a gift,
                                    // and anything else is a system or customer-service line. Own
                                    // messages are recognised by UserID equal to Util.getUserId().
                                    if (levelOrderMessageList1.get(i).getMsgType() == 11) {//11普通文字或图片
                                        if (levelOrderMessageList1.get(i).getUserID() == Util.getUserId()) {//自己
                                            PersonChat chat = new PersonChat();
                                            String msg = levelOrderMessageList1.get(i).getMsg();
                                            // A body with none of the five tag words becomes a
                                            // single entry. It is text unless the body contains
                                            // http (which also matches https); in that case the
                                            // whole body is used as one image address.
                                            if (!msg.contains("完单图") && !msg.contains("首图") && !msg.contains("五杀赏金") && !msg.contains("连胜赏金") && !msg.contains("胜率赏金")) {

                                                if (!levelOrderMessageList1.get(i).getMsg().contains("https") && !levelOrderMessageList1.get(i).getMsg().contains("http")) {
                                                    chat.setText(true);
                                                    chat.setChatMessage(msg);
                                                    chat.setIsMeSend("mine");
                                                    chat.setTime(levelOrderMessageList1.get(i).getCreateDate());
                                                    chat.setHeadPortrait(levelOrderMessageList1.get(i).getIconUrl());
                                                    chat.setID(levelOrderMessageList1.get(i).getID());
                                                    chat.setName(levelOrderMessageList1.get(i).getNickName());
                                                    personChatList.add(chat);
                                                } else {
                                                    chat.setText(false);
                                                    chat.setImage(levelOrderMessageList1.get(i).getMsg());
                                                    chat.setIsMeSend("mine");
                                                    chat.setTime(levelOrderMessageList1.get(i).getCreateDate());
                                                    chat.setHeadPortrait(levelOrderMessageList1.get(i).getIconUrl());
                                                    chat.setID(levelOrderMessageList1.get(i).getID());
                                                    chat.setName(levelOrderMessageList1.get(i).getNickName());
                                                    personChatList.add(chat);
                                                }
                                            } else {//处理带多张图片的消息拆分处理
                                                // Tagged bounty bodies are split on |. With more
                                                // than three parts, each part containing commas
                                                // yields one image per http piece, and other parts
                                                // yield an image if they contain http and a text
                                                // entry if they name a tag. Example: five parts with
                                                // one tag and two comma-separated addresses give one
                                                // text entry and two images. The short form uses
                                                // split[2] only when it exists.
                                                if (msg.contains("|") && (msg.contains("五杀赏金") || msg.contains("连胜赏金") || msg.contains("胜率赏金"))) {
                                                    String[] split = msg.split("\\|");
                                                    if (split.length > 3) {
                                                        for (int j = 0; j < split.length; j++) {
                                                            if (split[j].contains(",")) {
                                                                String[] split2 = split[j].split(",");
                                                                for (int k = 0; k < split2.length; k++) {
                                                                    if (split2[k].contains("https") || split2[k].contains("http")) {
                                                                        PersonChat chat1 = new PersonChat();
                                                                        chat1.setText(false);
                                                                        chat1.setImage(split2[k]);
                                                                        chat1.setIsMeSend("mine");
                                                                        chat1.setTime(levelOrderMessageList1.get(i).getCreateDate());
                                                                        chat1.setHeadPortrait(levelOrderMessageList1.get(i).getIconUrl());
                                                                        chat1.setID(levelOrderMessageList1.get(i).getID());
                                                                        chat1.setName(levelOrderMessageList1.get(i).getNickName());
                                                                        personChatList.add(chat1);
                                                                    }
                                                                }
                                                            } else {
                                                                if (split[j].contains("https") || split[j].contains("http")) {
                                                                    PersonChat chat1 = new PersonChat();
                                                                    chat1.setText(false);
                                                                    chat1.setImage(split[j]);
                                                                    chat1.setIsMeSend("mine");
                                                                    chat1.setTime(levelOrderMessageList1.get(i).getCreateDate());
                                                                    chat1.setHeadPortrait(levelOrderMessageList1.get(i).getIconUrl());
                                                                    chat1.setID(levelOrderMessageList1.get(i).getID());
                                                                    chat1.setName(levelOrderMessageList1.get(i).getNickName());
                                                                    personChatList.add(chat1);
                                                                }
                                                                if (split[j].contains("五杀赏金") || split[j].contains("连胜赏金") || split[j].contains("胜率赏金")) {
                                                                    PersonChat chat1 = new PersonChat();
                                                                    chat1.setText(true);
                                                                    chat1.setChatMessage(split[j]);
                                                                    chat1.setIsMeSend("mine");
                                                                    chat1.setTime(levelOrderMessageList1.get(i).getCreateDate());
                                                                    chat1.setHeadPortrait(levelOrderMessageList1.get(i).getIconUrl());
                                                                    chat1.setID(levelOrderMessageList1.get(i).getID());
                                                                    chat1.setName(levelOrderMessageList1.get(i).getNickName());
                                                                    personChatList.add(chat1);
                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        if (split[0].equals("五杀赏金") || split[0].equals("连胜赏金") || split[0].equals("胜率赏金")) {
                                                            PersonChat chat1 = new PersonChat();
                                                            chat1.setText(true);
                                                            chat1.setChatMessage(split[0]);
                                                            chat1.setIsMeSend("mine");
                                                            chat1.setTime(levelOrderMessageList1.get(i).getCreateDate());
                                                            chat1.setHeadPortrait(levelOrderMessageList1.get(i).getIconUrl());
                                                            chat1.setID(levelOrderMessageList1.get(i).getID());
                                                            chat1.setName(levelOrderMessageList1.get(i).getNickName());
                                                            personChatList.add(chat1);
                                                        }
                                                        // In the short form, split[2] holds either
                                                        // comma-separated image addresses, each becoming a
                                                        // new entry, or a single address placed in the entry
                                                        // created before the split.
                                                        if (split.length > 2 && split[2].contains(",")) {
                                                            String[] split2 = split[2].split(",");
                                                            for (int j = 0; j < split2.length; j++) {
                                                                if (split2[j].contains("https") || split2[j].contains("http")) {
                                                                    PersonChat chat1 = new PersonChat();
                                                                    chat1.setText(false);
                                                                    chat1.setImage(split2[j]);
                                                                    chat1.setIsMeSend("mine");
                                                                    chat1.setTime(levelOrderMessageList1.get(i).getCreateDate());
                                                                    chat1.setHeadPortrait(levelOrderMessageList1.get(i).getIconUrl());
                                                                    chat1.setID(levelOrderMessageList1.get(i).getID());
                                                                    chat1.setName(levelOrderMessageList1.get(i).getNickName());
                                                                    personChatList.add(chat1);
                                                                }
                                                            }
                                                        } else if (split.length > 2) {
                                                            chat.setText(false);
                                                            chat.setImage(split[2]);
                                                            chat.setIsMeSend("mine");
                                                            chat.setTime(levelOrderMessageList1.get(i).getCreateDate());
                                                            chat.setHeadPortrait(levelOrderMessageList1.get(i).getIconUrl());
                                                            chat.setID(levelOrderMessageList1.get(i).getID());
                                                            chat.setName(levelOrderMessageList1.get(i).getNickName());
                                                            personChatList.add(chat);
                                                        }

                                                    }
                                                } else if (msg.contains("|") && (msg.contains("完单图") || msg.contains("首图"))) {
                                                    // Completion and first-image bodies use the same |
                                                    // split without comma handling. Example:
                                                    // 首图|note|<image address> has three parts, so it
                                                    // yields the text 首图 and then an image from
                                                    // split[2]. With more than three parts, every part
                                                    // is scanned for http and for the tag words.
                                                    String[] split = msg.split("\\|");
                                                    LogUtil.e("完单图:" + split.length);
                                                    if (split.length > 3) {
                                                        for (int j = 0; j < split.length; j++) {
                                                            if (split[j].contains("https") || split[j].contains("http")) {
                                                                PersonChat chat1 = new PersonChat();
                                                                chat1.setText(false);
                                                                chat1.setImage(split[j]);
                                                                chat1.setIsMeSend("mine");
                                                                chat1.setTime(levelOrderMessageList1.get(i).getCreateDate());
                                                                chat1.setHeadPortrait(levelOrderMessageList1.get(i).getIconUrl());
                                                                chat1.setID(levelOrderMessageList1.get(i).getID());
                                                                chat1.setName(levelOrderMessageList1.get(i).getNickName());
                                                                personChatList.add(chat1);
                                                            }
                                                            if (split[j].contains("完单图") || split[j].contains("首图")) {
                                                                PersonChat chat1 = new PersonChat();
                                                                chat1.setText(true);
                                                                chat1.setChatMessage(split[j]);
                                                                chat1.setIsMeSend("mine");
                                                                chat1.setTime(levelOrderMessageList1.get(i).getCreateDate());
                                                                chat1.setHeadPortrait(levelOrderMessageList1.get(i).getIconUrl());
                                                                chat1.setID(levelOrderMessageList1.get(i).getID());
                                                                chat1.setName(levelOrderMessageList1.get(i).getNickName());
                                                                personChatList.add(chat1);
                                                            }
                                                        }
                                                    } else {
                                                        if (split[0].equals("完单图") || split[0].equals("首图")) {
                                                            PersonChat chat1 = new PersonChat();
                                                            chat1.setText(true);
                                                            chat1.setChatMessage(split[0]);
                                                            chat1.setIsMeSend("mine");
                                                            chat1.setTime(levelOrderMessageList1.get(i).getCreateDate());
                                                            chat1.setHeadPortrait(levelOrderMessageList1.get(i).getIconUrl());
                                                            chat1.setID(levelOrderMessageList1.get(i).getID());
                                                            chat1.setName(levelOrderMessageList1.get(i).getNickName());
                                                            personChatList.add(chat1);
                                                        }
                                                        chat.setText(false);
                                                        chat.setImage(split[2]);
                                                        chat.setIsMeSend("mine");
                                                        chat.setTime(levelOrderMessageList1.get(i).getCreateDate());
                                                        chat.setHeadPortrait(levelOrderMessageList1.get(i).getIconUrl());
                                                        chat.setID(levelOrderMessageList1.get(i).getID());
                                                        chat.setName(levelOrderMessageList1.get(i).getNickName());
                                                        personChatList.add(chat);
                                                    }
                                                } else {
                                                    // A body that mentions a tag word but has no | stays
                                                    // one plain text entry.
                                                    chat.setText(true);
                                                    chat.setChatMessage(msg);
                                                    chat.setIsMeSend("mine");
                                                    chat.setTime(levelOrderMessageList1.get(i).getCreateDate());
                                                    chat.setHeadPortrait(levelOrderMessageList1.get(i).getIconUrl());
                                                    chat.setID(levelOrderMessageList1.get(i).getID());
                                                    chat.setName(levelOrderMessageList1.get(i).getNickName());
                                                    personChatList.add(chat);
                                                }

                                            }


                                        } else {//对方
                                            // Messages from the other party go through the same
                                            // parsing as the user's own, marked her. Most of these
                                            // entries also carry creatUserId, which the adapter
                                            // receives for its third click callback.
                                            PersonChat chat = new PersonChat();
                                            String msg = levelOrderMessageList1.get(i).getMsg();
                                            if (!msg.contains("完单图") && !msg.contains("首图") && !msg.contains("五杀赏金") && !msg.contains("连胜赏金") && !msg.contains("胜率赏金")) {

                                                if (!levelOrderMessageList1.get(i).getMsg().contains("https") && !levelOrderMessageList1.get(i).getMsg().contains("http")) {
                                                    chat.setText(true);
                                                    chat.setChatMessage(msg);
                                                    chat.setIsMeSend("her");
                                                    chat.setTime(levelOrderMessageList1.get(i).getCreateDate());
                                                    chat.setHeadPortrait(levelOrderMessageList1.get(i).getIconUrl());
                                                    chat.setID(levelOrderMessageList1.get(i).getID());
                                                    chat.setName(levelOrderMessageList1.get(i).getNickName());
                                                    chat.setCreatUserId(creatUserId);
                                                    personChatList.add(chat);
                                                } else {
                                                    chat.setText(false);
                                                    chat.setImage(levelOrderMessageList1.get(i).getMsg());
                                                    chat.setIsMeSend("her");
                                                    chat.setTime(levelOrderMessageList1.get(i).getCreateDate());
                                                    chat.setHeadPortrait(levelOrderMessageList1.get(i).getIconUrl());
                                                    chat.setID(levelOrderMessageList1.get(i).getID());
                                                    chat.setName(levelOrderMessageList1.get(i).getNickName());
                                                    chat.setCreatUserId(creatUserId);
                                                    personChatList.add(chat);
                                                }
                                            } else {//处理带多张图片的消息拆分处理
                                                if (msg.contains("|") && (msg.contains("五杀赏金") || msg.contains("连胜赏金") || msg.contains("胜率赏金"))) {
                                                    String[] split = msg.split("\\|");
                                                    if (split.length > 3) {
                                                        for (int j = 0; j < split.length; j++) {
                                                            if (split[j].contains(",")) {
                                                                String[] split2 = split[j].split(",");
                                                                for (int k = 0; k < split2.length; k++) {
                                                                    if (split2[k].contains("https") || split2[k].contains("http")) {
                                                                        PersonChat chat1 = new PersonChat();
                                                                        chat1.setText(false);
                                                                        chat1.setImage(split2[k]);
                                                                        chat1.setIsMeSend("her");
                                                                        chat1.setTime(levelOrderMessageList1.get(i).getCreateDate());
                                                                        chat1.setHeadPortrait(levelOrderMessageList1.get(i).getIconUrl());
                                                                        chat1.setID(levelOrderMessageList1.get(i).getID());
                                                                        chat1.setName(levelOrderMessageList1.get(i).getNickName());
                                                                        personChatList.add(chat1);
                                                                    }
                                                                }
                                                            } else {
                                                                if (split[j].contains("https") || split[j].contains("http")) {
                                                                    PersonChat chat1 = new PersonChat();
                                                                    chat1.setText(false);
                                                                    chat1.setImage(split[j]);
                                                                    chat1.setIsMeSend("her");
                                                                    chat1.setTime(levelOrderMessageList1.get(i).getCreateDate());
                                                                    chat1.setHeadPortrait(levelOrderMessageList1.get(i).getIconUrl());
                                                                    chat1.setID(levelOrderMessageList1.get(i).getID());
                                                                    chat1.setName(levelOrderMessageList1.get(i).getNickName());
                                                                    personChatList.add(chat1);
                                                                }
                                                                if (split[j].contains("五杀赏金") || split[j].contains("连胜赏金") || split[j].contains("胜率赏金")) {
                                                                    PersonChat chat1 = new PersonChat();
                                                                    chat1.setText(true);
                                                                    chat1.setChatMessage(split[j]);
                                                                    chat1.setIsMeSend("her");
                                                                    chat1.setTime(levelOrderMessageList1.get(i).getCreateDate());
                                                                    chat1.setHeadPortrait(levelOrderMessageList1.get(i).getIconUrl());
                                                                    chat1.setID(levelOrderMessageList1.get(i).getID());
                                                                    chat1.setName(levelOrderMessageList1.get(i).getNickName());
                                                                    personChatList.add(chat1);
                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        if (split[0].equals("五杀赏金") || split[0].equals("连胜赏金") || split[0].equals("胜率赏金")) {
                                                            PersonChat chat1 = new PersonChat();
                                                            chat1.setText(true);
                                                            chat1.setChatMessage(split[0]);
                                                            chat1.setIsMeSend("her");
                                                            chat1.setTime(levelOrderMessageList1.get(i).getCreateDate());
                                                            chat1.setHeadPortrait(levelOrderMessageList1.get(i).getIconUrl());
                                                            chat1.setID(levelOrderMessageList1.get(i).getID());
                                                            chat1.setName(levelOrderMessageList1.get(i).getNickName());
                                                            personChatList.add(chat1);
                                                        }
                                                        if (split.length > 2 && split[2].contains(",")) {
                                                            String[] split2 = split[2].split(",");
                                                            for (int j = 0; j < split2.length; j++) {
                                                                if (split2[j].contains("https") || split2[j].contains("http")) {
                                                                    PersonChat chat1 = new PersonChat();
                                                                    chat1.setText(false);
                                                                    chat1.setImage(split2[j]);
                                                                    chat1.setIsMeSend("her");
                                                                    chat1.setTime(levelOrderMessageList1.get(i).getCreateDate());
                                                                    chat1.setHeadPortrait(levelOrderMessageList1.get(i).getIconUrl());
                                                                    chat1.setID(levelOrderMessageList1.get(i).getID());
                                                                    chat1.setName(levelOrderMessageList1.get(i).getNickName());
                                                                    personChatList.add(chat1);
                                                                }
                                                            }
                                                        } else if (split.length > 2) {
                                                            chat.setText(false);
                                                            chat.setImage(split[2]);
                                                            chat.setIsMeSend("her");
                                                            chat.setTime(levelOrderMessageList1.get(i).getCreateDate());
                                                            chat.setHeadPortrait(levelOrderMessageList1.get(i).getIconUrl());
                                                            chat.setID(levelOrderMessageList1.get(i).getID());
                                                            chat.setName(levelOrderMessageList1.get(i).getNickName());
                                                            personChatList.add(chat);
                                                        }

                                                    }
                                                } else if (msg.contains("|") && (msg.contains("完单图") || msg.contains("首图"))) {
                                                    String[] split = msg.split("\\|");
                                                    LogUtil.e("完单图:" + split.length);
                                                    if (split.length > 3) {
                                                        for (int j = 0; j < split.length; j++) {
                                                            if (split[j].contains("https") || split[j].contains("http")) {
                                                                PersonChat chat1 = new PersonChat();
                                                                chat1.setText(false);
                                                                chat1.setImage(split[j]);
                                                                chat1.setIsMeSend("her");
                                                                chat1.setTime(levelOrderMessageList1.get(i).getCreateDate());
                                                                chat1.setHeadPortrait(levelOrderMessageList1.get(i).getIconUrl());
                                                                chat1.setID(levelOrderMessageList1.get(i).getID());
                                                                chat1.setName(levelOrderMessageList1.get(i).getNickName());
                                                                chat1.setCreatUserId(creatUserId);
                                                                personChatList.add(chat1);
                                                            }
                                                            if (split[j].contains("完单图") || split[j].contains("首图")) {
                                                                PersonChat chat1 = new PersonChat();
                                                                chat1.setText(true);
                                                                chat1.setChatMessage(split[j]);
                                                                chat1.setIsMeSend("her");
                                                                chat1.setTime(levelOrderMessageList1.get(i).getCreateDate());
                                                                chat1.setHeadPortrait(levelOrderMessageList1.get(i).getIconUrl());
                                                                chat1.setID(levelOrderMessageList1.get(i).getID());
                                                                chat1.setName(levelOrderMessageList1.get(i).getNickName());
                                                                personChatList.add(chat1);
                                                            }
                                                        }
                                                    } else {
                                                        if (split[0].equals("完单图") || split[0].equals("首图")) {
                                                            PersonChat chat1 = new PersonChat();
                                                            chat1.setText(true);
                                                            chat1.setChatMessage(split[0]);
                                                            chat1.setIsMeSend("her");
                                                            chat1.setTime(levelOrderMessageList1.get(i).getCreateDate());
                                                            chat1.setHeadPortrait(levelOrderMessageList1.get(i).getIconUrl());
                                                            chat1.setID(levelOrderMessageList1.get(i).getID());
                                                            chat1.setName(levelOrderMessageList1.get(i).getNickName());
                                                            personChatList.add(chat1);
                                                        }
                                                        chat.setText(false);
                                                        chat.setImage(split[2]);
                                                        chat.setIsMeSend("her");
                                                        chat.setTime(levelOrderMessageList1.get(i).getCreateDate());
                                                        chat.setHeadPortrait(levelOrderMessageList1.get(i).getIconUrl());
                                                        chat.setID(levelOrderMessageList1.get(i).getID());
                                                        chat.setName(levelOrderMessageList1.get(i).getNickName());
                                                        chat.setCreatUserId(creatUserId);
                                                        personChatList.add(chat);
                                                    }
                                                } else {
                                                    chat.setText(true);
                                                    chat.setChatMessage(msg);
                                                    chat.setIsMeSend("her");
                                                    chat.setTime(levelOrderMessageList1.get(i).getCreateDate());
                                                    chat.setHeadPortrait(levelOrderMessageList1.get(i).getIconUrl());
                                                    chat.setID(levelOrderMessageList1.get(i).getID());
                                                    chat.setName(levelOrderMessageList1.get(i).getNickName());
                                                    chat.setCreatUserId(creatUserId);
                                                    personChatList.add(chat);
                                                }
                                            }
                                        }

                                    } else if (levelOrderMessageList1.get(i).getMsgType() == 10) {//撤销信息
                                        // Line breaks and <br> tags are stripped so the record
                                        // shows on one line. Operate 申请撤销 selects the cancel
                                        // layout and any other operate the sys layout.
                                        // isShowDetail and msg1 are passed through for the
                                        // adapter's detail link.
                                        String msg = levelOrderMessageList1.get(i).getMsg();
                                        msg = msg.replaceAll("\\r|\\n", "");
                                        msg = msg.replaceAll("<br\\s*/?>", "");
                                        PersonChat chat = new PersonChat();
                                        chat.setChatMessage(msg);
                                        chat.setTime(levelOrderMessageList1.get(i).getCreateDate());
                                        chat.setID(levelOrderMessageList1.get(i).getID());
                                        chat.setUserId(levelOrderMessageList1.get(i).getUserID() + "");
                                        chat.setHeadPortrait(levelOrderMessageList1.get(i).getIconUrl());
                                        chat.setMsg1(levelOrderMessageList1.get(i).getMsg1());
                                        chat.setName(levelOrderMessageList1.get(i).getNickName());
                                        if (levelOrderMessageList1.get(i).getOperate().equals("申请撤销")) {
                                            chat.setIsMeSend("cancel");
                                        } else {
                                            chat.setIsMeSend("sys");
                                        }
                                        chat.setIsShowDetail(levelOrderMessageList1.get(i).getIsShowDetail());//是否查看撤销详情
                                        chat.setTitle(levelOrderMessageList1.get(i).getOperate());
                                        chat.setCreatUserId(creatUserId);
                                        personChatList.add(chat);
                                    } else if (levelOrderMessageList1.get(i).getMsgType() == 15) {//礼物信息
                                        // Gift bodies are split on the literal |#|, and at least
                                        // five parts are needed. Part 0 becomes the gift key for
                                        // the animation, part 1 its animation source, and parts 2
                                        // to 4 the image, count and name shown in the chat.
                                        String[] split = levelOrderMessageList1.get(i).getMsg().split("\\|\\#\\|");
                                        String giftImg = split[2];
                                        String giftNum = split[3];
                                        String giftName = split[4];
                                        GiftBean giftBean = new GiftBean();
                                        giftBean.setGiftName(split[0] + "");
                                        giftBean.setRead(levelOrderMessageList1.get(i).getIsRead());
                                        giftBean.setUrl(split[1]);
                                        giftBean.setUserId(levelOrderMessageList1.get(i).getUserID());
                                        giftList.add(giftBean);
                                        // The displayed name is the order party whose name differs
                                        // from the signed-in nickname. If the nickname equals
                                        // acceptUserName, the entry shows createUserName,
                                        // whichever side sent the gift.
                                        if (levelOrderMessageList1.get(i).getUserID() == Util.getUserId()) {//自己
                                            PersonChat chat = new PersonChat();
                                            chat.setText(true);
                                            chat.setChatMessage("");
                                            chat.setIsMeSend("mine");
                                            chat.setTime(levelOrderMessageList1.get(i).getCreateDate());
                                            chat.setHeadPortrait(levelOrderMessageList1.get(i).getIconUrl());
                                            chat.setID(levelOrderMessageList1.get(i).getID());
                                            if (Util.getNickName().equals(acceptUserName)) {
                                                chat.setName(createUserName);
                                            } else {
                                                chat.setName(acceptUserName);
                                            }
                                            chat.setGiftImg(giftImg);
                                            chat.setGiftName(giftName);
                                            chat.setGiftNum(giftNum);
                                            personChatList.add(chat);
                                        } else {//对方
                                            PersonChat chat = new PersonChat();
                                            chat.setText(true);
                                            chat.setChatMessage("");
                                            chat.setIsMeSend("her");
                                            chat.setTime(levelOrderMessageList1.get(i).getCreateDate());
                                            chat.setHeadPortrait(levelOrderMessageList1.get(i).getIconUrl());
                                            chat.setID(levelOrderMessageList1.get(i).getID());
                                            if (Util.getNickName().equals(acceptUserName)) {
                                                chat.setName(createUserName);
                                            } else {
                                                chat.setName(acceptUserName);
                                            }
                                            chat.setGiftImg(giftImg);
                                            chat.setGiftName(giftName);
                                            chat.setGiftNum(giftNum);
                                            personChatList.add(chat);
                                        }


                                    } else {
                                        // Remaining message types use operate as the title. 后台客服
                                        // selects the kf layout; everything else is a sys entry
                                        // with isShowDetail and creatUserId for the detail link.
                                        PersonChat chat = new PersonChat();
                                        chat.setTitle(levelOrderMessageList1.get(i).getOperate());
                                        chat.setChatMessage(levelOrderMessageList1.get(i).getMsg());
                                        chat.setTime(levelOrderMessageList1.get(i).getCreateDate());
                                        chat.setID(levelOrderMessageList1.get(i).getID());
                                        if (levelOrderMessageList1.get(i).getOperate().equals("后台客服")) {
                                            chat.setIsMeSend("kf");
                                        } else {
                                            chat.setIsShowDetail(levelOrderMessageList1.get(i).getIsShowDetail());//是否查看撤销详情
                                            chat.setIsMeSend("sys");//系统消息
                                            chat.setCreatUserId(creatUserId);
                                        }
                                        chat.setUserId(levelOrderMessageList1.get(i).getUserID() + "");
                                        chat.setHeadPortrait(levelOrderMessageList1.get(i).getIconUrl());
                                        chat.setMsg1(levelOrderMessageList1.get(i).getMsg1());
                                        chat.setName(levelOrderMessageList1.get(i).getNickName());
                                        personChatList.add(chat);
                                    }
                                }
                                // Only the newest gift in the list is considered. It plays when it
                                // is unread (isRead 0) and was sent by the other party, so
                                // reopening the screen does not replay gifts the user sent or has
                                // already read.
                                if (giftList.size() > 0) {
                                    GiftBean giftBean = giftList.get(giftList.size() - 1);
                                    if (giftBean.isRead() == 0 && giftBean.getUserId() != Util.getUserId()) {
                                        try {
                                            if (svgaDialog == null) {
                                                svgaDialog = SvgaPlayer.create(OrderMessageActivity2.this, rl_svga);
                                            }
                                            LogUtil.e("礼物消息33");
                                            svgaDialog.put(giftBean.getGiftName(), giftBean.getUrl());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }


                                LogUtil.e("完单图3:" + GsonTools.createGsonString(personChatList));
                                setRecyclerView(personChatList);

                            }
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

    /**
     * Hides the timestamp of any entry less than one minute after the previous one, then redraws
     * and scrolls. Example: entries stamped 10:05, 10:05 and 10:07 hide the second (0 ms apart)
     * and keep the third (120,000 ms). Nothing here sets hideTime back to false, so a flag set
     * earlier stays.
     */
    private void setRecyclerView(List<PersonChat> snap) {
        if (snap.size() > 1) {
            for (int i = 0; i < snap.size(); i++) {
                LogUtil.e("聊天时间:" + snap.get(i).getTime());
                if (i < snap.size() - 1) {
                    if (getTime2(snap.get(i + 1).getTime()) - getTime2(snap.get(i).getTime()) < 60 * 1000) {
                        snap.get(i + 1).setHideTime(true);
                    }
                } else if (i == snap.size() - 1) {
                    // The last index compares itself with its predecessor, the same pair the
                    // previous iteration already checked, so the outcome for the last entry is
                    // unchanged.
                    if (getTime2(snap.get(i).getTime()) - getTime2(snap.get(i - 1).getTime()) < 60 * 1000) {
                        snap.get(i).setHideTime(true);
                    }
                }
            }
        }
        chatAdapter.notifyDataSetChanged();
        // The view scrolls to the newest entry after every append or rebuild, which is why the
        // layout manager does not stack from the end.
        recyclerView.scrollToPosition(snap.size() - 1);
    }


    /**
     * 清除未读数
     */
    public void ClearUnReadCountSN(String serialNo) {
        // Clears the server's unread count for serialNo on an IO thread and handles the reply on
        // the main thread. bindUntilEvent disposes the request when the activity is destroyed.
        // returnCode 1 posts an empty string on RefreshOrderMsg for subscribers of that tag, and
        // errors are ignored.
        Observable.getInstance().ClearUnReadCountSN(serialNo)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String unCode) {
                        LogUtil.e("result：" + unCode);
                        try {
                            BasicsBean basicsBean = GsonTools.changeGsonToBean(unCode, BasicsBean.class);
                            int returnCode = basicsBean.getReturnCode();
                            if (returnCode == 1) {
                                EventBus.getDefault().post("", "RefreshOrderMsg");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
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

    @Override
    protected void setListener() {
        // Whenever the keyboard opens or closes, the list scrolls smoothly to its last entry. The
        // position is clamped to 0 so an empty list still gets a valid index.
        KeyboardVisibilityEvent.registerEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                int position = personChatList.size() - 1 < 0 ? 0 : personChatList.size() - 1;
                recyclerView.smoothScrollToPosition(position);
            }
        });

    }

    /**
     * 请求接口，结果交给 dispReuslt 处理
     */
    public void GetDGHttp(String action, String[] strings, List<String> list) {
        // Generic request for the progress-add action. The reply is reduced to a result code
        // before dispReuslt sees it. Example: {"Result":"","Err":"x"} gives code 1 with errMsg x,
        // and a body without Result gives code 1 with an empty errMsg. A non-numeric Result makes
        // parseInt throw, and the catch then skips dispReuslt.
        Observable.getInstance().GetHttpDG(action, strings, list)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<String>() {
                    public String errMsg;
                    public int resultCode;

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (s != null && !TextUtils.isEmpty(s)) {
                            try {
                                JSONObject jsonAll = new JSONObject(s);
                                if (!jsonAll.isNull("Result")) {
                                    String result = jsonAll.getString("Result");
                                    if (!TextUtils.isEmpty(result)) {
                                        resultCode = Integer.parseInt(result);
                                    } else {
                                        resultCode = 1;
                                    }
                                    errMsg = jsonAll.getString("Err");
                                } else {
                                    resultCode = 1;
                                    errMsg = "";
                                }
                                dispReuslt(action, resultCode, errMsg, jsonAll, s);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only closes the loading indicator and does not show a
                        // message.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The two login-expiry codes close the loading indicator and redirect to login. Code 1
     * for Action_LevelOrderProgressAdd stores UpImg as an order message with flag 2, so
     * LevelOrderMessageAdd clears the input instead of relaying text; any other code closes the
     * loading indicator and shows errMsg. Exceptions here are swallowed.
     */
    private void dispReuslt(String action, int resultCode, String errMsg, JSONObject jsonAll, String result) {
        try {
            if (resultCode == CommonCode.LOGIN_OUT || resultCode == CommonCode.LOGIN_Be_verdue) {
                Util.dismissLoading();
                Util.ToLogin(this, resultCode);
            } else {
                if (action.equals(Constants.Action_LevelOrderProgressAdd)) {
                    if (resultCode == 1) {
                        LevelOrderMessageAdd(SerialNo, UpImg, 2);
                    } else {
                        Util.dismissLoading();
                        ToastUtils.showShort(errMsg);
                    }
                }

            }


        } catch (Exception e) {

        }
    }

    @Override
    public ObservableTransformer getObservableTransformer() {
        return null;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    //判断权限的返回信息
    @Subscriber(tag = "permission_result_tag_dlt")
    private void OSSonSuccess(PermissionResult permissionResult) {
        // Permission results arrive on a shared tag, so results requested by other screens are
        // dropped by comparing their tag with EventBus_Tag. Recode 1 forwards the file path to the
        // handler as message 1001, and anything else as 1002.
        if (!permissionResult.getTag().equals(EventBus_Tag)) {
            return;
        }
        if (permissionResult.getPermissions_recode() == 1) {
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("url", permissionResult.getFilepath());
            message.setData(bundle);
            message.what = 1001;
            // A delay of 0 still goes through the handler's queue, so the upload step starts after
            // the current event finishes.
            mHandler.sendMessageDelayed(message, 0);
        } else {
            mHandler.sendEmptyMessage(1002);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


    }

    @Override
    public void success(String userAccount, int ack) {

    }

    /**
     * A failed IM login is only logged. Notifications sent later may still fail, which the send
     * callbacks log by code.
     */
    @Override
    public void error(String errorMsg, int errorCode) {
        LogUtil.e("Im登陆失败,请退出重新登陆");
    }
    /**
     * Posts a progress record for the order with the fixed message 留言 and the uploaded image. The
     * keys in strings pair by position with the values in list, so both must keep the same order.
     * The reply returns through GetDGHttp to dispReuslt, which then stores the image as a chat
     * message once the record is accepted.
     */
    private void LevelOrderProgressAdd(String odSerialNo,String img) {
        String[] strings = {"ODSerialNo","Msg","Img"};
        List<String> list = new ArrayList<>();
                list.add(odSerialNo);
                list.add("留言");
                list.add(img);
        GetDGHttp(Constants.Action_LevelOrderProgressAdd,strings,list);
    }


}

/*
 * Runs a two-member room screen: it shows the room's members in one list and its chat messages in
 * another, and lets the user send text, send a member's in-game name, remove members and open the
 * room settings. Setup needs a room number, which comes from the launching intent or, when
 * CharPush is set, from isRoomMember through getRoom. Once that is known, GetMemberListAndInfo
 * zips the room info with the member list into a header row plus members. At the same time,
 * loadNewMsg polls for new messages every five seconds. The newest message of each batch goes to
 * dealMsg, which refreshes the members or closes the screen. Leaving the room is sent from
 * onDestroy unless a quick join has already left it, which is tracked by hasCloseRoom.
 */
package com.ixdador.platform.activity.doublerow.lol;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.doublerow.adapter.MessageListAdapter;
import com.ixdador.platform.activity.doublerow.adapter.MultipleItemQuickAdapter;
import com.ixdador.platform.activity.doublerow.entity.DoubleRowList;
import com.ixdador.platform.activity.doublerow.entity.Message;
import com.ixdador.platform.activity.doublerow.entity.MessageList;
import com.ixdador.platform.activity.doublerow.entity.MultipleItem;
import com.ixdador.platform.activity.order.entity.RankingInentBean;
import com.ixdador.platform.activity.order.neworderdetail.MyOrderDetailAc;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.http.RetryWithDelay;
import com.ixdador.platform.http.base.BaseObserverHelper;
import com.ixdador.platform.http.base.BaseResponse;
import com.ixdador.platform.http.base.ProgressSubscriber;
import com.ixdador.platform.http.base.SubscriberOnNextListener;
import com.ixdador.platform.listener.CustomClickListener;
import com.ixdador.platform.utils.AnimationUtil;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Flowable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

import org.json.JSONException;
import org.json.JSONObject;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.actiivty_double_row_chat)
public class DoubleRowChatActivity extends BaseActivity {

    @ViewInject(R.id.btn_left)
    ImageView btn_left;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_right)
    TextView tv_right;
    @ViewInject(R.id.tv_send)
    TextView tv_send;
    @ViewInject(R.id.et_message)
    EditText et_message;

    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    @ViewInject(R.id.recycleviewInfo)
    RecyclerView recycleviewInfo;
    /**
     * Backing list of the chat adapter; polling appends to it, or replaces it when it was empty,
     * and its last element drives both the next poll timestamp and dealMsg.
     */
    List<MessageList> messageItems = new ArrayList<>();
    MessageListAdapter messageListAdapter;

    /**
     * Member list adapter; its items are rebuilt in initData with the current user first.
     */
    MultipleItemQuickAdapter multipleItemQuickAdapter;
    List<MultipleItem> multipleItems = new ArrayList<>();
    /**
     * Scroll target chosen by the keyboard listener: the last message index, clamped to 0 when
     * there are no messages.
     */
    int postion;

    Unregistrar unregistrar;
    /**
     * When true, the room number is not taken from the intent but fetched through getRoom.
     */
    private boolean CharPush;
    /**
     * Passed unchanged to the order detail request, to the order detail screen and to the chat
     * screen opened by a quick join.
     */
    private int IsPublish;
    private String RoomNo;


    /**
     * Filter values from the room header, forwarded to the settings screen; onActivityResult
     * replaces the first three with the values the settings screen returns.
     */
    private String Segment, //段位
            TeamMode, //队伍排序
            LevelLimit, //等级限制
            ordertitle;

    /**
     * Read from the room header; quick join needs it and Segment to be non-empty.
     */
    private String HomeSegment;
    /**
     * The room header's serial number, used as the serial number for a quick join.
     */
    private String serialno;
    /**
     * The current user's goodatposition from the member list; -1 until initData finds the user,
     * and the quick join dialog refuses to proceed while it is -1.
     */
    private int pos = -1;
    /**
     * Stays 0 until a member flagged as owner is seen, so dealMsg never treats a departure as the
     * owner's before then.
     */
    private int homeOwnerId;//房主id
    /**
     * Set once a quick join has left this room, so onDestroy does not send a second leave and
     * dealMsg shows no owner-left toast.
     */
    private boolean hasCloseRoom = false;


    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.e("onStop:");
    }

    /**
     * Reports status 0 to the server on every resume, paired with status 1 on every pause.
     */
    @Override
    public void onResume() {
        super.onResume();
        SetUserStatus(0);
    }

    @Override
    public void onPause() {
        super.onPause();
        SetUserStatus(1);
    }
    /**
     * Reads the launch extras and then takes one of two paths. With CharPush set, the room number
     * is fetched asynchronously and getRoom performs the view setup itself, hence the early
     * return. Otherwise a missing room number closes the screen. TeamModeFilter becomes "2" when
     * ordertitle contains the flexible-mode keyword and "1" otherwise, including when ordertitle
     * is null. The two adapters must exist before the first member or message response arrives, so
     * both recycler views are set up before the loads start.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        addSideslipClose = false;
        if (getIntent() != null) {
            RoomNo = getIntent().getStringExtra("RoomNo");
            if (getIntent().getStringExtra("ZoneType") != null) {
                ZoneType = getIntent().getStringExtra("ZoneType");
            }
            CharPush = getIntent().getBooleanExtra("CharPush", false);
            this.ordertitle = getIntent().getStringExtra("ordertitle");
            LogUtil.e("ordertitle:"+this.ordertitle);
            TeamModeFilter = this.ordertitle!=null&&this.ordertitle.contains("灵活")?"2":"1";
            LogUtil.e("RoomNo:" + RoomNo + "\tCharPush:" + CharPush);
            IsPublish = getIntent().getIntExtra("IsPublish", 0);
            if (CharPush) {
                getRoom();
                return;
            } else {
                if (TextUtils.isEmpty(RoomNo)) {
                    ToastUtils.showShort("房间号为空");
                    finish();
                    return;
                }
            }
        }
        tv_right.setVisibility(View.GONE);
        tv_right.setText("设置");
        tv_right.setTextColor(getResources().getColor(R.color.text_color_lord));
        initRecyclerView();
        initMsgRecycleview();
        GetMemberListAndInfo(false);
        loadNewMsg();

    }

    /**
     * Assumes the list is non-empty; the only caller checks the size first.
     */
    private MessageList getLastMsg() {
        return messageItems.get(messageItems.size() - 1);
    }

    /**
     * Returns the send time of the newest message in seconds as parsed by TimeUtil, or 0 when
     * there are no messages. A 0 makes addMessageList replace the list instead of appending to it.
     */
    private long getLastTimeStamp() {
        if (messageItems == null || messageItems.size() == 0 || getLastMsg() == null)
            return 0;
        String senddate = getLastMsg().getSenddate();
        long secondsFromDate = TimeUtil.getSecondsFromDate(senddate);
        LogUtil.d("time:" + senddate);
        return secondsFromDate;
    }


    /**
     * Reacts to a single message by its type. Types 0 and 4 reload the members without a progress
     * dialog choice of their own beyond showing it. Type 1 closes the screen when the removed user
     * is the owner or the current user, and reloads otherwise. Any other type is ignored.
     */
    private void dealMsg(MessageList msgList) {
        if (msgList == null) return;
        if (msgList.getType() == 0) {
            //有成员进入房间
            GetMemberListAndInfo(true);
        } else if (msgList.getType() == 1) {
            //某人被踢出房间
            if (homeOwnerId != 0 && msgList.getUserid() == homeOwnerId) {
                //房主退出
                if (!hasCloseRoom)
                    ToastUtils.showShort("房主退出房间");
                finish();
            } else {
                // A user id of 0 never matches, so a missing login cannot close the screen here.
                if (Util.getUserId() != 0 && msgList.getUserid() == (Util.getUserId())) {
                    //如果自己被请离房间，则退出
                    ToastUtils.showShort("您已被请离双排");
                    finish();
                } else {
                    // 有成员退出房间
                    GetMemberListAndInfo(true);
                }
            }

        } else if (msgList.getType() == 4) {
            //有人离开房间
            GetMemberListAndInfo(true);
        }
    }

    /**
     * Builds the chat list. Tapping the text of a type 2 message copies its URL-decoded text to
     * the clipboard. Tapping the tip of a type 5 message offers a quick join into the room named
     * after the "|".
     */
    private void initMsgRecycleview() {
        messageListAdapter = new MessageListAdapter(messageItems);
        LinearLayoutManager llm = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recycleview.setLayoutManager(llm);
        recycleview.setAdapter(messageListAdapter);
        messageListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_content:
                        MessageList msgList = messageItems.get(position);
                        if (msgList.getType() == 2) {
                            try {
                                Util.setClipboard(DoubleRowChatActivity.this, URLDecoder.decode(msgList.getMsg(), "utf-8"));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            ToastUtils.showShort("角色名复制成功");
                        }
                        break;
                    case R.id.tv_tips:
                        msgList = messageItems.get(position);
                        if (msgList.getType() == 5 && !TextUtils.isEmpty(msgList.getMsg())
                                && msgList.getMsg().contains("|")) {
                            // The -1 limit keeps empty trailing parts. For example, "tip|" gives
                            // ["tip", ""], so the empty-room case is caught below. The contains
                            // check above guarantees at least two parts, so split[1] always
                            // exists.
                            String[] split = msgList.getMsg().split("\\|", -1);
                            if (!TextUtils.isEmpty(split[1]))
                                showDialog(serialno, split[1]);
                        }
                        break;
                }
            }
        });
        // Returning false leaves the touch to the list, so scrolling still works while the
        // keyboard is being closed.
        recycleview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Util.closeKeyBoard(DoubleRowChatActivity.this, et_message);
                return false;
            }
        });
    }

    /**
     * Zip waits for both the room info and the member list, then merges them into one list through
     * assembleData before initData sees it. The needProgress flag controls the progress dialog:
     * the first load and the reload after a removal pass false, while message-driven and
     * settings-driven reloads pass true.
     */
    private void GetMemberListAndInfo(boolean needProgress) {
        BaseObserverHelper.getInstance()
                .toSubscribe(
                        io.reactivex.Observable.zip(Observable.getInstance().GetRoomInfo(RoomNo),
                                Observable.getInstance().GetMemberList(RoomNo), new BiFunction<List<DoubleRowList>, List<DoubleRowList>, List<DoubleRowList>>() {
                                    @Override
                                    public List<DoubleRowList> apply(List<DoubleRowList> doubleRowLists, List<DoubleRowList> doubleRowLists2) {
                                        return assembleData(doubleRowLists, doubleRowLists2);
                                    }
                                }), new ProgressSubscriber<>(new SubscriberOnNextListener<List<DoubleRowList>>() {
                            @Override
                            public void onNext(List<DoubleRowList> doubleRowLists) {
                                initData(doubleRowLists);
                            }
                        }, this, needProgress), this);

    }

    /**
     * Puts only the first room info entry at index 0, followed by all members; initData relies on
     * index 0 being that header. For example, info [R] and members [A, B] give [R, A, B].
     */
    private List<DoubleRowList> assembleData(List<DoubleRowList> doubleRowList, List<DoubleRowList> doubleRowList1) {
        List<DoubleRowList> rowList = new ArrayList<>();
        if (doubleRowList != null && doubleRowList.size() > 0) {
            rowList.add(0, doubleRowList.get(0));
        }
        if (doubleRowList1 != null && doubleRowList1.size() > 0) {
            rowList.addAll(doubleRowList1);
        }
        return rowList;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        // CustomClickListener separates single clicks from clicks that come too quickly; only a
        // single click sends a type "3" message.
        tv_send.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick() {
                sendMsg("3");
            }

            @Override
            protected void onFastClick() {
                ToastUtils.showShort("发送过快");
            }
        });
        // When the keyboard opens, the member list slides out and is hidden, leaving more room for
        // the chat. When it closes, the member list is shown again. In both cases the chat scrolls
        // to its last message once layout has run.
        unregistrar = KeyboardVisibilityEvent.registerEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                postion = messageItems.size() - 1;
                if (postion < 0) {
                    postion = 0;
                }
                if (isOpen) {

                    recycleviewInfo.setVisibility(View.GONE);
                    TranslateAnimation animation = AnimationUtil.hideTranslateView();
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            recycleviewInfo.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    recycleviewInfo.startAnimation(animation);
                } else {
                    recycleviewInfo.setVisibility(View.VISIBLE);
                }
                // The Thread object serves only as a Runnable here; post runs it on the main
                // thread after the pending layout pass, not on a new thread.
                recycleviewInfo.post(new Thread() {
                    @Override
                    public void run() {
                        recycleview.smoothScrollToPosition(postion);
                    }
                });
            }
        });

    }

    /**
     * Leaves the room on every destroy unless a quick join already did. The keyboard listener is
     * unregistered here because it was registered in setListener.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!hasCloseRoom)
            closeRoom();
        if (unregistrar != null)
            unregistrar.unregister();
    }

    /**
     * Removes the given member through OutRoom; a result of 1 reloads the members without a
     * progress dialog.
     */
    private void deleteMember(int MemberId) {
        BaseObserverHelper.getInstance()
                .toSubscribe(
                        Observable.getInstance().OutRoom(RoomNo, MemberId),
                        new ProgressSubscriber<Integer>(new SubscriberOnNextListener<Integer>() {
                            @Override
                            public void onNext(Integer integer) {
                                if (integer == 1) {
                                    //有成员退出房间
                                    GetMemberListAndInfo(false);
                                }
                            }
                        }, this), this);
    }

    /**
     * Takes the header at index 0 for the title and filter fields, then removes it so only members
     * remain. The current user's row goes first as item type 1, and the other members follow as
     * type 2 in server order. The owner id and the current user's position are recorded along the
     * way. The settings button is shown only when the current user is the flagged owner.
     */
    private void initData(List<DoubleRowList> doubleRowLists) {
        if (doubleRowLists != null && doubleRowLists.size() != 0) {
            DoubleRowList title = doubleRowLists.get(0);
            tv_title.setText(title.getTitle());
            Segment = title.getSegment() + "";
            TeamMode = title.getTeammode() + "";
            LevelLimit = title.getLevellimit() + "";
            HomeSegment = title.getHomeSegment();
            serialno = title.getSerialno();
            ordertitle = title.getOrdertitle();
            doubleRowLists.remove(0);
            multipleItems.clear();
            int userId = Util.getUserId();
            //保证刚进来的人是自己
            if (userId != 0) {
                for (DoubleRowList rowList : doubleRowLists) {
                    MultipleItem multipleItem;
                    if (rowList.getUserid() == (userId)) {
                        // Inserting at index 0 instead of appending keeps the current user at the
                        // top, whatever their place in the server list.
                        multipleItem = new MultipleItem(1, 4, rowList);
                        multipleItems.add(0, multipleItem);
                        pos = rowList.getGoodatposition();
                    } else {
                        multipleItem = new MultipleItem(2, 4, rowList);
                        multipleItems.add(multipleItem);
                    }
                    if (rowList.getIshomeowner() == 1) {
                        //房主id
                        homeOwnerId = rowList.getUserid();
                    }
                }

                boolean homeOwner = isHomeOwner(doubleRowLists);
                if (homeOwner) {
                    tv_right.setVisibility(View.VISIBLE);
                }
                multipleItemQuickAdapter.setHomeOwner(homeOwner);
                multipleItemQuickAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * True only when the entry flagged as owner belongs to the logged-in user; an empty or null
     * list gives false.
     */
    private boolean isHomeOwner(List<DoubleRowList> doubleRowList) {
        boolean is = doubleRowList != null && doubleRowList.size() > 0;
        if (is) {
            for (DoubleRowList rowList : doubleRowList) {
                if (rowList.getIshomeowner() == 1) {
                    if (rowList.getUserid() == (Util.getUserId()))
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Sets up the member list. The three child views handle, in turn, sending a member's name into
     * the chat, opening a member's order, and a confirmed removal of a member.
     */
    private void initRecyclerView() {
        multipleItemQuickAdapter = new MultipleItemQuickAdapter(multipleItems);
        LinearLayoutManager llm = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recycleviewInfo.setLayoutManager(llm);
        recycleviewInfo.setAdapter(multipleItemQuickAdapter);

        multipleItemQuickAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                //根据多有的position来吧
                return multipleItems.get(position).getSpanSize();
            }
        });
        multipleItemQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MultipleItem multipleItem = multipleItems.get(position);
                switch (view.getId()) {
                    case R.id.tv_send_name:
                        if (multipleItem.getDoubleRowList() != null) {
                            MobclickAgent.onEvent(MyApplication.getInstance(), "DoubleRanking_RoomSendGameName");
                            // The name is placed in the input field because sendMsg builds the
                            // message from that field; the field is cleared again once it is sent.
                            et_message.setText(multipleItem.getDoubleRowList().getNactor());
                            sendMsg("2");
                        }
                        break;
                    case R.id.tv_mine:
                        if (multipleItem.getDoubleRowList() != null && !TextUtils.isEmpty(multipleItem.getDoubleRowList().getSerialno())) {
                            MobclickAgent.onEvent(MyApplication.getInstance(), "DoubleRanking_RoomOrder");
                            LevelOrderDetail(multipleItem.getDoubleRowList().getSerialno(), IsPublish);

                        }
                        break;
                    case R.id.ll_delete:
                        if (multipleItem.getDoubleRowList() != null) {
                            new MyDialogHint<>().create(1, 4,
                                    "是否踢掉此成员？", false)
                                    .setmGravity(Gravity.CENTER)
                                    .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                        @Override
                                        public void dialogconfirm(int requestCode, Object object) {
                                            LogUtil.d("删除成员id：" + multipleItem.getDoubleRowList().getUserid());
                                            deleteMember(multipleItem.getDoubleRowList().getUserid());
                                        }

                                        @Override
                                        public void dialogCancel(int requestCode, Object object) {

                                        }
                                    }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                        }
                        break;
                }
            }
        });
    }

    /**
     * Loads an order's detail as raw JSON. A Result equal to either login-expiry code sends the
     * user to the login screen. Any other response is mapped to OrderDeatilsBean and opens
     * MyOrderDetailAc with path 1. The IsPublish parameter shadows the field of the same name.
     */
    private void LevelOrderDetail(String serialNo, int IsPublish) {
        Observable.getInstance()
                .LevelOrderDetail(serialNo, IsPublish).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String str) {
                try {
                    Util.dismissLoading();
                    JSONObject object = new JSONObject(str);
                    if (!object.isNull("Result")) {
                        Util.dismissLoading();
                        // When Result is missing, these checks are skipped and the response is
                        // parsed straight into the bean.
                        if (object.getInt("Result") == CommonCode.LOGIN_OUT || object.getInt("Result") == CommonCode.LOGIN_Be_verdue) {
                            Util.ToLogin(DoubleRowChatActivity.this, object.getInt("Result"));
                            return;
                        }
                    }
                    OrderDeatilsBean detailBean = GsonTools.changeGsonToBean(str, OrderDeatilsBean.class);
                    Intent intent = new Intent();

                    intent.setClass(DoubleRowChatActivity.this, MyOrderDetailAc.class);
                    intent.putExtra("bean", detailBean);
                    intent.putExtra("IsPublish", IsPublish);
                    intent.putExtra("path", 1);
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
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
     * Sends the given status value; the server response is only logged. The request is bound to
     * the activity and is dropped once it is destroyed.
     */
    private void SetUserStatus(int status) {
        Observable.getInstance().SetUserStatus(status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        LogUtil.e("result:"+s);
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
     * Only confirms and finishes; leaving the room itself happens in onDestroy.
     */
    public void back() {
        new MyDialogHint<>().create(1, 2000,
                "是否退出双排", "取消", "确认")
                .setmGravity(Gravity.CENTER)
                .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int requestCode, Object object) {
                        MobclickAgent.onEvent(MyApplication.getInstance(), "DoubleRanking_RoomOut");
                        finish();
                    }

                    @Override
                    public void dialogCancel(int requestCode, Object object) {

                    }
                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
    }
    private void closeRoom() {
        loadData(this.RoomNo, Util.getUserId());
    }

    /**
     * The request is not bound to the activity lifecycle, so it can still run after onDestroy,
     * which is where it is started. An empty room number sends nothing.
     */
    private void loadData(String roomNo, int userId) {
        if (TextUtils.isEmpty(roomNo)) return;
        Observable.getInstance().OutRoom(roomNo, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        LogUtil.d("退出房间成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("OutRoom:" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Handles the back area, which asks before leaving, and the settings button. The settings
     * screen receives the current filter values and returns the updated ones through
     * onActivityResult.
     */
    @Event(value = {R.id.ll_left, R.id.tv_right})
    private void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                back();
                break;
            case R.id.tv_right:
                MobclickAgent.onEvent(MyApplication.getInstance(), "DoubleRanking_RoomSetting");
                RankingInentBean model = new RankingInentBean(HomeSegment);
                String ZoneServer = "";
                // ZoneServer is ordertitle up to its last "-", e.g. "A-B-C" gives "A-B"; it stays
                // "" when the title text or ordertitle has no "-".
                if (tv_title.getText().toString().contains("-") && ordertitle != null && ordertitle.contains("-")) {
                    ZoneServer = ordertitle.substring(0, ordertitle.lastIndexOf("-"));
                }
                // The request code is matched in onActivityResult.
                startActivityForResult(new Intent(this, DoubleRowFilterActivity.class)
                        .putExtra("DOUBLEROWBEAN", model)
                        .putExtra("RoomNo", RoomNo)
                        .putExtra("Segment", Segment)
                        .putExtra("TeamMode", TeamMode)
                        .putExtra("LevelLimit", LevelLimit)
                        .putExtra("ZoneType", ZoneType)
                        .putExtra("ordertitle", ordertitle)
                        .putExtra("GameID", GameID)
                        .putExtra("ZoneServer", ZoneServer)
                        .putExtra("DOUBLEROWTYPE", 2), CommonCode.DOUBLEROWSETTING);

                // Passing 0 for both arguments turns off the transition animation for the settings
                // screen.
                overridePendingTransition(0, 0);

                break;
        }
    }

    /**
     * The input field is cleared before the empty check, so an input made only of spaces is still
     * erased. When the server answers 1, polling is restarted, and its zero initial delay fetches
     * the new message at once.
     */
    private void sendMsg(String type) {
        Message msg = createMessage(type);
        if (msg == null) {
            ToastUtils.showShort("未知错误");
            return;
        }
        et_message.setText("");
        if (msg != null && TextUtils.isEmpty(msg.Msg)) {
            ToastUtils.showShort("请不要发送空消息");
            return;
        }
        BaseObserverHelper.getInstance()
                .toSubscribe(
                        Observable.getInstance().SendMsg(msg),
                        new ProgressSubscriber<>(new SubscriberOnNextListener<Integer>() {
                            @Override
                            public void onNext(Integer integer) {
                                if (integer == 1)
                                    loadNewMsg();
                            }
                        }, this,true), this);
    }

    /**
     * Call sites use type "3" for typed text and "2" for a member's name. The text is trimmed, so
     * spaces alone count as empty. The nickname is set only when cached user info is available.
     */
    private Message createMessage(String type) {
        Message msg = new Message();
        msg.Type = type;
        msg.RoomNo = RoomNo;
        msg.Msg = et_message.getText().toString().trim();
        UserInfoListBean userInfoList = Util.getUserInfoList();
        if (userInfoList != null)
            msg.Nickname = userInfoList.getNickName();
        return msg;
    }

    /**
     * Kept so that a new poll started by loadNewMsg can cancel the previous one.
     */
    private Subscription mSubscription;

    private void cancelRequestMsg() {
        if (mSubscription != null) mSubscription.cancel();
    }

    /**
     * Polls every five seconds, starting at once. Each tick reads the newest timestamp on the main
     * thread, because messageItems is only changed there. It then requests messages newer than
     * that timestamp on an IO thread. The subscriber asks for one list at a time and requests the
     * next only after the current one has been merged. The chain stops when the activity is
     * destroyed.
     */
    private void loadNewMsg() {
        cancelRequestMsg();
        Flowable.interval(0, 5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return getLastTimeStamp();
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<Long, Publisher<List<MessageList>>>() {
                    @Override
                    public Publisher<List<MessageList>> apply(Long aLong) throws Exception {
                        return Observable.getInstance().GetMsgListNew(RoomNo, aLong);
                    }
                }).retryWhen(new RetryWithDelay(-2))
                .subscribeOn(Schedulers.newThread())
                .compose(DoubleRowChatActivity.this.<List<MessageList>>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<MessageList>>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // request is called before mSubscription is assigned, so onNext runs
                        // request(1) through the stored subscription on each later delivery.
                        s.request(1);
                        mSubscription = s;
                    }

                    @Override
                    public void onNext(List<MessageList> messageLists) {
                        addMessageList(messageLists, getLastTimeStamp());
                        mSubscription.request(1);
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Only the settings request with an OK result and data is handled; the returned filter values
     * replace the stored ones and the members reload with a progress dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CommonCode.DOUBLEROWSETTING && resultCode == RESULT_OK && data != null) {
            Segment = data.getStringExtra("Segment");
            TeamMode = data.getStringExtra("TeamMode");
            LevelLimit = data.getStringExtra("LevelLimit");
            GetMemberListAndInfo(true);
        }
    }

    /**
     * The timestamp must be taken before the new items are added. With 0 (no messages yet) the
     * list is replaced; otherwise the batch is appended. An empty or null batch changes nothing
     * and does not scroll. Only the newest message of the batch reaches dealMsg, so earlier join
     * or leave events in the same batch are not handled on their own.
     */
    private void addMessageList(List<MessageList> messageLists, long lastTimeStamp) {
        if (messageLists != null && messageLists.size() != 0) {
            if (lastTimeStamp == 0)
                messageItems.clear();
            messageItems.addAll(messageLists);
        } else return;
        messageListAdapter.notifyDataSetChanged();
        int scrollPos = messageItems.size() - 1;
        if (scrollPos < 0) scrollPos = 0;
        dealMsg(messageItems.get(messageItems.size() - 1));
        recycleview.smoothScrollToPosition(scrollPos);
    }

    /**
     * Confirming a quick join requires the target room, this room's serial number, the user's
     * position and both segments. If any of them is missing, a failure toast is shown instead of a
     * request being sent.
     */
    private void showDialog(String serialNo, String roomNo) {
        new MyDialogHint<>().create(1, 11,
                "发现同段位双排房间，快速加入", "取消", "快速加入")
                .setmGravity(Gravity.CENTER)
                .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int requestCode, Object object) {
                        //双排队列加入
                        if (TextUtils.isEmpty(roomNo) || TextUtils.isEmpty(serialNo) || pos == -1 || TextUtils.isEmpty(HomeSegment) || TextUtils.isEmpty(Segment)) {
                            ToastUtils.showShort("快速加入失败");
                            return;
                        }
                        quitRoomAndQuickJoin(GameID, roomNo, serialNo, pos + "", HomeSegment, Segment);
                    }

                    @Override
                    public void dialogCancel(int requestCode, Object object) {
                    }
                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
    }


    /**
     * First leaves the current room. The field RoomNo is used, not the roomNo parameter, which
     * names the target. Only when that returns 1 is GoRoom called, with hasCloseRoom set so that
     * onDestroy skips a second leave. Any other result completes empty, so onNext never runs.
     */
    private void quitRoomAndQuickJoin(String gameID, String roomNo, String serialNo, String pos, String homeSegment, String segment) {
        Observable.getInstance().OutRoom(RoomNo, Util.getUserId())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .flatMap(new Function<Integer, io.reactivex.Observable<BaseResponse>>() {
                    @Override
                    public io.reactivex.Observable apply(Integer result) throws Exception {
                        if (result == 1) {
                            hasCloseRoom = true;
                            return Observable.getInstance().GoRoom(TeamModeFilter, gameID, roomNo, serialNo, pos, homeSegment, segment);
                        }
                        hasCloseRoom = false;
                        return io.reactivex.Observable.empty();
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        int returnCode = response.getReturnCode();
                        // Codes 1 and 7 open a new chat screen for the target room and close this
                        // one. Codes 6 and 5 and the listed group each get their own toast. Any
                        // other code is ignored.
                        if (returnCode == 1 || returnCode == 7) {
                            LogUtil.d("进入房间成功");
                            // Only RoomNo and IsPublish are passed, so the new screen takes the
                            // RoomNo path in initView and falls back to TeamModeFilter "1".
                            startActivity(new Intent(DoubleRowChatActivity.this, DoubleRowChatActivity.class)
                                    .putExtra("RoomNo", roomNo)
                                    .putExtra("IsPublish", IsPublish));
                            finish();
                        } else if (returnCode == 6) {
                            //房间不存在
                            ToastUtils.showShort("房间不存在，无法加入双排！");
                        } else if (returnCode == 5) {
                            //人数已满
                            ToastUtils.showShort("人数已满，无法加入双排！");
                        } else if (returnCode == 4 || returnCode == 9 || returnCode == 10 || returnCode == 11 || returnCode == 12 || returnCode == 13) {
                            ToastUtils.showShort("无法加入双排！");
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

    /**
     * Emits the values 1 through 60, one per second, the first at once; both callbacks are empty.
     */
    private void startCount() {
        Flowable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io()) //在IO线程执行数字自增
                .observeOn(AndroidSchedulers.mainThread()) //在主线程回调
                .doOnNext(new Consumer<Long>() {//每次数字自增完成后要执行的操作
                    @Override
                    public void accept(Long aLong) throws Exception {
                    }
                })
                .doOnComplete(new Action() {//数字全部自增完成后要执行的操作
                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribe();
    }

    /**
     * Default value, sent to the settings screen and to GoRoom.
     */
    private String GameID = "100";
    /**
     * TeamModeFilter is set from ordertitle in initView. ZoneType stays "" unless the intent
     * carries it.
     */
    private String TeamModeFilter = "1", ZoneType = "";

    /**
     * Asks the server for the room the user is in. A non-empty answer becomes RoomNo, and the same
     * view setup and loads run here as in initView. An empty answer leaves the screen with no
     * lists or polling.
     */
    private void getRoom() {
        BaseObserverHelper.getInstance()
                .toSubscribe(Observable.getInstance().isRoomMember(),
                        new ProgressSubscriber<>(new SubscriberOnNextListener<String>() {
                            @Override
                            public void onNext(String s) {
                                if (!TextUtils.isEmpty(s)) {
                                    RoomNo = s;
                                    tv_right.setVisibility(View.GONE);
                                    tv_right.setText("设置");
                                    tv_right.setTextColor(getResources().getColor(R.color.text_color_lord));
                                    initRecyclerView();
                                    initMsgRecycleview();
                                    GetMemberListAndInfo(false);
                                    loadNewMsg();
                                }
                            }
                        }, this, true), this);
    }

}

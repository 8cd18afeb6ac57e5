/*
 * Runs a chat room for a two-player team. It loads the room's details and member list, polls the
 * room's messages every five seconds and reacts to join, leave and refresh messages by reloading
 * the members or closing the screen. initView, or getRoom when the room number must be looked up,
 * builds both lists and then starts GetMemberListAndInfo and loadNewMsg. Each poll asks only for
 * messages newer than the last one held, and addMessageList passes them to dealMsg. Members can
 * send text or role names, and the owner can remove members or change settings. On destroy the
 * user leaves the room, unless quitRoomAndQuickJoin has already left it, which hasCloseRoom
 * records.
 */
package com.ixdador.platform.activity.doublerow;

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
import com.ixdador.platform.activity.doublerow.lol.DoubleRowFilterActivity;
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

/**
 * 双排房间Activity
 */
@ContentView(R.layout.actiivty_double_row_chat)
public class DoubleRowChatActivity extends BaseActivity {
    @ViewInject(R.id.btn_left)
    ImageView btn_left;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    @ViewInject(R.id.recycleviewInfo)
    RecyclerView recycleviewInfo;
    @ViewInject(R.id.et_message)
    EditText et_message;
    @ViewInject(R.id.tv_send)
    TextView tv_send;
    @ViewInject(R.id.tv_right)
    TextView tv_right;

    /**
     * Shows messageItems, the chat list.
     */
    MessageListAdapter messageListAdapter;
    /**
     * Shows multipleItems, the member list; initData refills that list and then notifies this
     * adapter.
     */
    MultipleItemQuickAdapter multipleItemQuickAdapter;

    /**
     * Read and changed only on the main thread, by the poll's map step and addMessageList, so
     * getLastTimeStamp always sees a settled list.
     */
    List<MessageList> messageItems = new ArrayList<>();//消息列表
    List<MultipleItem> multipleItems = new ArrayList<>();//成员列表

    /**
     * Comes from the intent, or from getRoom when CharPush is set; every room request uses it.
     */
    private String RoomNo;
    /**
     * Stays "1" unless the intent supplies a value; it is only forwarded to the settings screen.
     */
    private String ZoneType = "1";
    /**
     * Forwarded unchanged to the order detail request and to the room opened by a quick join.
     */
    private int IsPublish;
    /**
     * When true, initView skips its own setup and getRoom fetches the room number instead.
     */
    private boolean CharPush;
    /**
     * Zero until initData finds a member flagged as owner; while it is zero, dealMsg never treats
     * a leave message as the owner leaving.
     */
    private int homeOwnerId;
    /**
     * The current user's position from the member list; -1 means the user was not found, and
     * showDialog then refuses a quick join.
     */
    private int pos = -1;

    /**
     * These four room settings are filled by initData as strings and sent to the settings screen;
     * onActivityResult overwrites the first three.
     */
    private String Segment;
    private String TeamMode;
    private String LevelLimit;
    private String HomeSegment;
    /**
     * Becomes true only after quitRoomAndQuickJoin has left this room. It then hides the leave
     * toasts in dealMsg and stops onDestroy from leaving the room a second time.
     */
    private boolean hasCloseRoom=false;
    // Set once the first poll has answered. Every later batch holds only new messages.
    private boolean historyLoaded;

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.e("onStop:");
    }

    /**
     * Reports status 0 each time the screen returns to the foreground; the reply is only logged.
     */
    @Override
    public void onResume() {
        super.onResume();
        SetUserStatus(0);

    }

    /**
     * Reports status 1 whenever the screen leaves the foreground, so the status follows pause and
     * resume pairs.
     */
    @Override
    public void onPause() {
        super.onPause();
        SetUserStatus(1);
    }

    /**
     * Set by the keyboard listener registration in setListener and released in onDestroy.
     */
    Unregistrar unregistrar;


    @Override
    protected void initView(Bundle savedInstanceState) {
        addSideslipClose = false;
        if (getIntent() != null) {
            RoomNo = getIntent().getStringExtra("RoomNo");
            if (getIntent().getStringExtra("ZoneType") != null) {
                ZoneType = getIntent().getStringExtra("ZoneType");
            }
            CharPush = getIntent().getBooleanExtra("CharPush", false);
            LogUtil.e("RoomNo:" + RoomNo+"\tCharPush:"+CharPush);
            IsPublish = getIntent().getIntExtra("IsPublish", 0);
            // With CharPush the room number in the intent is ignored, and getRoom runs the same
            // setup as below once the server answers.
            if(CharPush){
                getRoom();
                return;
            }
            // Without a room number no request could work, so the screen closes before any list or
            // poll is set up.
            if(TextUtils.isEmpty(RoomNo)){
                ToastUtils.showShort("房间号为空");
                finish();
                return;
            }
        }


        // The settings button stays hidden until initData finds that the current user owns the
        // room.
        tv_right.setVisibility(View.GONE);
        tv_right.setText("设置");
        tv_right.setTextColor(this.getResources().getColor(R.color.text_color_lord));
        // The adapters must exist before the two requests start, because their callbacks write to
        // the lists and notify the adapters.
        initRecyclerView();
        initMsgRecycleview();
        GetMemberListAndInfo(false);
        loadNewMsg();
    }

    /**
     * The caller must make sure messageItems is not empty; on an empty list the get call throws an
     * index exception.
     */
    private MessageList getLastMsg() {
        return messageItems.get(messageItems.size() - 1);
    }

    /**
     * Returns 0 when no message is held, otherwise the send date of the last message in seconds. A
     * result of 0 asks the server for the room's history and makes addMessageList replace the
     * list.
     */
    private long getLastTimeStamp() {
        long timeStamp = 0;
        if (messageItems == null || messageItems.size() == 0 || getLastMsg() == null) {

        } else {
            String time = getLastMsg().getSenddate();
            timeStamp = TimeUtil.getSecondsFromDate(time);
            LogUtil.d("time:" + time);


        }
        return timeStamp;
    }


    /**
     * 处理消息
     *
     * @param lastMsg
     */
    private void dealMsg(MessageList lastMsg) {
        // Messages of type 0 (join), 1 (leave) and 4 make the member list reload with a progress
        // indicator; any other type, such as 2 (role name), 3 (text) or 5 (quick join tip), is
        // ignored here.
        if (lastMsg == null) return;
        if (lastMsg.getType() == 0) {
            //加入房间
            GetMemberListAndInfo(true);
        } else if (lastMsg.getType() == 1) {
            //退出房间
            if (homeOwnerId != 0 && lastMsg.getUserid() == homeOwnerId) {
                //房主退出房间
                if(!hasCloseRoom){
                    // When hasCloseRoom is set, the leave message is this user's own exit for a
                    // quick join, so the toast is skipped but the screen still closes.
                    ToastUtils.showShort("房主退出房间");
                }
                finish();
            } else {

                // A leave message that carries the current user's id means the owner removed this
                // user, unless the user left for a quick join.
                if (Util.getUserId() != 0 && lastMsg.getUserid() == Util.getUserId()) {
                    if(!hasCloseRoom){
                        ToastUtils.showShort("您已被请离双排");
                    }
                    finish();
                } else {
                    //普通成员退出
                    GetMemberListAndInfo(true);
                }
            }

        } else if (lastMsg.getType() == 4) {
            // Type 4 is handled the same way as a join.
            GetMemberListAndInfo(true);
        }
    }


    /**
     * Binds the chat list. Clicks on a message's content copy a role name from type 2 messages,
     * and clicks on its tip offer a quick join for type 5 messages.
     */
    private void initMsgRecycleview() {
        messageListAdapter = new MessageListAdapter(messageItems);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycleview.setLayoutManager(linearLayoutManager);

        recycleview.setAdapter(messageListAdapter);
        messageListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_content:
                        //复制角色名
                        MessageList push = messageItems.get(position);
                        // Clicks on the content of any other message type are ignored.
                        if (push.getType() == 2) {
                            try {
                                // Type 2 messages carry a role name that was sent URL-encoded. It
                                // is decoded before copying, or copied as it came if not valid.
                                Util.setClipboard(DoubleRowChatActivity.this, URLDecoder.decode(push.getMsg(), "utf-8"));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            } catch (IllegalArgumentException e) {
                                Util.setClipboard(DoubleRowChatActivity.this, push.getMsg());
                            }
                            ToastUtils.showShort("角色名复制成功");
                        }
                        break;
                    case R.id.tv_tips:
                        MessageList msg = messageItems.get(position);
                        if (msg.getType() == 5) {
                            //点击消息, 弹出快速加入双排弹窗
                            if (!TextUtils.isEmpty(msg.getMsg()) && msg.getMsg().contains("|")) {
                                String[] split = msg.getMsg().split("\\|");
                                if (split.length > 1 && !TextUtils.isEmpty(split[1])) {
                                    DoubleRowChatActivity.this.showDialog(serialno, split[1]);
                                }
                            }

                        }

                        break;

                }
            }
        });

        // Any touch on the chat list hides the keyboard. Returning false lets the list still
        // scroll and handle item clicks.
        recycleview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Util.closeKeyBoard(DoubleRowChatActivity.this, et_message);
                return false;
            }
        });

    }

    /**
     * Asks for the room details and the member list together. zip waits for both requests and
     * pairs their first results, and assembleData joins them into one list that initData reads.
     * The argument only chooses whether a progress indicator shows.
     */
    private void GetMemberListAndInfo(boolean isProgressShown) {
        /**
         * 获取房间信息
         */
        io.reactivex.Observable<List<DoubleRowList>> first = Observable.getInstance().GetRoomInfo(RoomNo);
        /**
         * 获取成员列表
         */
        io.reactivex.Observable<List<DoubleRowList>> second = Observable.getInstance().GetMemberList(RoomNo);

        io.reactivex.Observable<List<DoubleRowList>> zip = io.reactivex.Observable.zip(first, second, new BiFunction<List<DoubleRowList>, List<DoubleRowList>, List<DoubleRowList>>() {
            @Override
            public List<DoubleRowList> apply(List<DoubleRowList> getRoomInfoList, List<DoubleRowList> memberList) {
                return assembleData(getRoomInfoList, memberList);
            }
        });

        BaseObserverHelper.getInstance().toSubscribe(zip, new ProgressSubscriber<List<DoubleRowList>>(new SubscriberOnNextListener<List<DoubleRowList>>() {
            @Override
            public void onNext(List<DoubleRowList> o) {
                    initData(o);
            }
        }, this, isProgressShown), this);

    }


    /**
     * Puts only the first room details entry at index 0, followed by all members. For example,
     * details [R] and members [A,B] give [R,A,B]; initData depends on this order.
     */
    private List<DoubleRowList> assembleData(List<DoubleRowList> getRoomInfoList, List<DoubleRowList> memberList) {

        List<DoubleRowList> res = new ArrayList<>();
        //房间信息
        if (getRoomInfoList != null && getRoomInfoList.size() > 0) {
            res.add(0, getRoomInfoList.get(0));
        }
        //成员列表
        if (memberList != null && memberList.size() > 0) {
            res.addAll(memberList);
        }


        return res;
    }

    /**
     * 设置监听
     */
    @Override
    protected void setListener() {
        // A normal click sends the input as a type "3" message, and a click that comes too soon
        // after the last one only shows a toast.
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

        /**
         * 监听软键盘弹出或收起
         */
        unregistrar = KeyboardVisibilityEvent.registerEventListener(this, new KeyboardVisibilityEventListener() {
            // Hides the member list while the keyboard is open and shows it again when the
            // keyboard closes, then scrolls the chat to its last message.
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                //判断是否是开启键盘还是隐藏键盘
                postion = messageItems.size() - 1;
                // With no messages the index would be -1, so it is clamped to 0 before scrolling.
                if (postion < 0) postion = 0;
              
                if (isOpen) {
                    //开启键盘
                    recycleviewInfo.setVisibility(View.GONE);
                    // The member list is already hidden at this point; the slide animation runs on
                    // it, and its end listener sets it hidden again.
                    TranslateAnimation translateAnimation = AnimationUtil.hideTranslateView();
                    translateAnimation.setAnimationListener(new Animation.AnimationListener() {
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
                    recycleviewInfo.startAnimation(translateAnimation);
                } else {
                    //隐藏键盘
                    recycleviewInfo.setVisibility(View.VISIBLE);

                }
                // The Thread is never started. post only runs its run method on the main thread
                // after the pending layout.
                recycleviewInfo.post(new Thread() {

                    @Override
                    public void run() {
                        //滚动到最后一条消息
                        recycleview.smoothScrollToPosition(postion);
                    }
                });
            }
        });


    }

    /**
     * Written by the keyboard listener and read by the scroll it posts, so the scroll uses the
     * last index from the time of the change.
     */
    int postion;

    /**
     * Leaving the room is skipped when a quick join already left it. The keyboard listener is
     * removed here because it was registered in setListener.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(!hasCloseRoom){
            closeRoom();
        }
        if (unregistrar != null) {
            unregistrar.unregister();
        }

    }

    /**
     * 在队伍中删除该成员
     *
     * @param UserId
     */
    private void deleteMember(int UserId) {

        // Removes the given user from this room. A reply of 1 reloads the members without a
        // progress indicator, and any other reply changes nothing.
        BaseObserverHelper.getInstance().toSubscribe(Observable.getInstance().OutRoom(RoomNo, UserId), new ProgressSubscriber<Integer>(new SubscriberOnNextListener<Integer>() {
            @Override
            public void onNext(Integer o) {
                if (o == 1) {
                    GetMemberListAndInfo(false);
                }
            }
        }, this), this);

    }


    /**
     * Both are set by initData from the room details; serialno is used as this room's order when a
     * quick join is offered.
     */
    private String ordertitle;
    private String serialno;

    /**
     * 初始化列表
     *
     * @param getRoomInfoList
     */
    private void initData(List<DoubleRowList> getRoomInfoList) {
        // Expects the list from assembleData, with the room details at index 0 and the members
        // after it.
        if (getRoomInfoList == null || getRoomInfoList.size() == 0) {
            return;
        }
        DoubleRowList getRoomInfoBean = getRoomInfoList.get(0);
        tv_title.setText(getRoomInfoBean.getTitle());
        // Concatenating with an empty string turns each setting into the text form that is passed
        // to the settings screen.
        Segment=getRoomInfoBean.getSegment()+"";
        TeamMode=getRoomInfoBean.getTeammode()+"";
        LevelLimit=getRoomInfoBean.getLevellimit()+"";
        HomeSegment = getRoomInfoBean.getHomeSegment();
        serialno = getRoomInfoBean.getSerialno();
        ordertitle = getRoomInfoBean.getOrdertitle();
        // Removes the room details from the caller's list, so the loop and isHomeOwner see only
        // members.
        getRoomInfoList.remove(0);
        //初始化成员列表
        multipleItems.clear();
        int userId = Util.getUserId();
        // With no logged-in user the member list stays cleared, and the adapter is neither told of
        // it nor given an owner flag.
        if (userId == 0) return;
        for (DoubleRowList listBean : getRoomInfoList) {
            if (listBean.getUserid() == userId) {
                // The current user always goes to the top with view type 1, other members follow
                // with type 2, and every item spans 4 columns.
                MultipleItem multipleItem = new MultipleItem(1, 4, listBean);
                multipleItems.add(0, multipleItem);
                pos = listBean.getGoodatposition();
            } else {
                MultipleItem multipleItem = new MultipleItem(2, 4, listBean);
                multipleItems.add(multipleItem);
            }

            // If no member is flagged as owner, homeOwnerId keeps its earlier value.
            if(listBean.getIshomeowner()==1){
                homeOwnerId=listBean.getUserid();
                
            }
        }
        boolean isHomeOwner = isHomeOwner(getRoomInfoList);
        if(isHomeOwner){
            tv_right.setVisibility(View.VISIBLE);

        }
        multipleItemQuickAdapter.setHomeOwner(isHomeOwner);
        multipleItemQuickAdapter.notifyDataSetChanged();

    }

    /**
     * Returns true only when some member is flagged as owner and has the current user's id.
     */
    private boolean isHomeOwner(List<DoubleRowList> getRoomInfoList) {
        boolean b = getRoomInfoList != null & getRoomInfoList.size() > 0;
        if (b) {
            for (DoubleRowList listBean : getRoomInfoList) {
                if (listBean.getIshomeowner() == 1 && listBean.getUserid() == Util.getUserId()) {
                    return true;

                }
            }
        }
        return false;
    }

    /**
     * Binds the member list. Item clicks open a member's order, remove a member after
     * confirmation, or send a member's role name.
     */
    private void initRecyclerView() {
        multipleItemQuickAdapter = new MultipleItemQuickAdapter(multipleItems);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycleviewInfo.setLayoutManager(mLayoutManager);

        recycleviewInfo.setAdapter(multipleItemQuickAdapter);
        multipleItemQuickAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // The span size comes from each item, which initData sets to 4.
                return multipleItems.get(position).getSpanSize();
            }
        });
        multipleItemQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MultipleItem item = multipleItems.get(position);

                switch (view.getId()) {
                    case R.id.tv_mine:
                        //跳订单详情
                        if (item.getDoubleRowList() != null && !TextUtils.isEmpty(item.getDoubleRowList().getSerialno())) {
                            MobclickAgent.onEvent(MyApplication.getInstance(), "DoubleRanking_RoomOrder");
                            LevelOrderDetail(item.getDoubleRowList().getSerialno(), IsPublish);

                        }
                        break;
                    case R.id.ll_delete:
                        //删除成员
                        if (item.getDoubleRowList() == null) return;
                        // The member is removed only after the confirm dialog is accepted.
                        new MyDialogHint().create(1, 4, "是否踢掉此成员？", false)
                                .setmGravity(Gravity.CENTER)
                                .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                    @Override
                                    public void dialogconfirm(int type, Object obj) {
                                        LogUtil.d("删除成员id：" + item.getDoubleRowList().getUserid());
                                        deleteMember(item.getDoubleRowList().getUserid());
                                    }

                                    @Override
                                    public void dialogCancel(int type, Object obj) {

                                    }
                                })
                                .show(DoubleRowChatActivity.this.getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                        break;
                    case R.id.tv_send_name:
                        //发送角色名
                        if (item.getDoubleRowList() == null) return;
                        MobclickAgent.onEvent(MyApplication.getInstance(), "DoubleRanking_RoomSendGameName");
                        // sendMsg reads the text from the input, so the role name first replaces
                        // whatever was typed and is then sent as type "2".
                        et_message.setText(item.getDoubleRowList().getNactor());
                        sendMsg("2");


                        break;
                }
            }
        });

    }
    /**
     * 普通接口，获取订单详情
     *
     * @param serialno
     */
    private void LevelOrderDetail(String serialno, final int IsPublish) {

        // The reply is raw JSON. A Result that matches a logout or expiry code sends the user to
        // login; any other reply is parsed into an order bean and opens the order detail screen
        // with path 1.
        Observable.getInstance().LevelOrderDetail(serialno, IsPublish)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String data) {
                        try {
                            Util.dismissLoading();
                            //首先判断用户是否过期
                            JSONObject jsonObject = new JSONObject(data);
                            if (!jsonObject.isNull("Result")) {
                                Util.dismissLoading();
                                if (jsonObject.getInt("Result") == CommonCode.LOGIN_OUT
                                        || jsonObject.getInt("Result") == CommonCode.LOGIN_Be_verdue) {
                                    Util.ToLogin(DoubleRowChatActivity.this, jsonObject.getInt("Result"));
                                    return;
                                }
                            }

                            // Parsing failures are caught below and only logged, so no screen
                            // opens.
                            OrderDeatilsBean orderDeatilsBean = GsonTools.changeGsonToBean(data, OrderDeatilsBean.class);
                            Intent intent = new Intent();
                            intent.setClass(DoubleRowChatActivity.this, MyOrderDetailAc.class);
                            intent.putExtra("bean", orderDeatilsBean);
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
     * Sends the user's status; the request stops when the screen is destroyed.
     */
    private void SetUserStatus(int status) {
        Observable.getInstance().SetUserStatus(status).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        LogUtil.e("result:"+result);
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
     * Closes the screen only after confirmation; closing then leaves the room through onDestroy.
     */
    public void back() {
        new MyDialogHint().create(1, 2000, "是否退出双排", "取消", "确认")
                .setmGravity(Gravity.CENTER)
                .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int type, Object obj) {
                        MobclickAgent.onEvent(MyApplication.getInstance(), "DoubleRanking_RoomOut");
                        finish();
                    }

                    @Override
                    public void dialogCancel(int type, Object obj) {

                    }
                })
                .show(DoubleRowChatActivity.this.getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
    }

    /**
     * Makes the current user leave the room held in RoomNo.
     */
    private void closeRoom(){
        loadData(RoomNo,Util.getUserId());
    }

    /**
     * Does nothing without a room number, for example after initView closed the screen for an
     * empty one. The request is not bound to the screen's lifecycle, so it still runs after
     * onDestroy.
     */
    private void loadData(String roomNo, int userId) {
        if (TextUtils.isEmpty(roomNo)) return;
        Observable.getInstance().OutRoom(roomNo,userId)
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
                        LogUtil.e("OutRoom:"+e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Click handler bound by annotation for the back button and the settings button.
     */
    @Event({R.id.ll_left, R.id.tv_right})
    private void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                back();
                break;

            case R.id.tv_right:
                MobclickAgent.onEvent(MyApplication.getInstance(), "DoubleRanking_RoomSetting");

                // The settings screen gets the current settings and type 2, and its result returns
                // under CommonCode.DOUBLEROWSETTING to onActivityResult.
                RankingInentBean rangbean = new RankingInentBean(HomeSegment);

                startActivityForResult(new Intent(this, DoubleRowFilterActivity.class)
                        .putExtra("DOUBLEROWBEAN", rangbean)
                        .putExtra("Segment", Segment)
                        .putExtra("TeamMode", TeamMode)
                        .putExtra("LevelLimit", LevelLimit)
                        .putExtra("RoomNo", RoomNo)
                        .putExtra("ordertitle", ordertitle)
                        .putExtra("ZoneType", ZoneType)
                        .putExtra("DOUBLEROWTYPE", 2), CommonCode.DOUBLEROWSETTING);
                // Opens the settings screen with no transition animation.
                overridePendingTransition(0,0);

                break;
        }

    }

    /**
     * 发送消息
     */
    private void sendMsg(String type) {


        // Builds the message from the current input and the given type.
        Message createSend = createMessage(type);
        if (createSend == null) {
            ToastUtils.showShort("未知错误");
            return;
        }
        // The input is cleared before the empty check, so text made only of spaces is also cleared
        // but never sent.
        et_message.setText("");

        if (createSend != null && TextUtils.isEmpty(createSend.Msg)) {
            ToastUtils.showShort("请不要发送空消息");
            return;
        }
        // A reply of 1 calls loadNewMsg, which cancels the current poll and polls again at once,
        // so the sent message shows without waiting up to five seconds.
        BaseObserverHelper.getInstance().toSubscribe(Observable.getInstance().SendMsg(createSend), new ProgressSubscriber<Integer>(new SubscriberOnNextListener<Integer>() {
            @Override
            public void onNext(Integer o) {
                if (o == 1) {
                    loadNewMsg();
                }
            }
        }, this, true), this);

    }

    /**
     * The text is trimmed, and the nickname is set only when user info is available.
     */
    private Message createMessage(String type) {

        Message msg = new Message();
        msg.Type = type;
        msg.RoomNo = RoomNo;
        msg.Msg = et_message.getText().toString().trim();
        UserInfoListBean userInfoList = Util.getUserInfoList();
        if (userInfoList != null) {
            msg.Nickname = userInfoList.getNickName();

        }
        return msg;
    }

    /**
     * Holds the subscription of the running poll, so that cancelRequestMsg can stop it and the
     * next batch can be requested.
     */
    private Subscription mSubscription;

    private void cancelRequestMsg() {
        if (mSubscription != null) {
            mSubscription.cancel();
        }
    }

    /**
     * 轮询请求新消息
     */
    private void loadNewMsg() {
        // Stops any earlier poll, so that only one poll chain runs.
        cancelRequestMsg();
        // The first tick comes at once and later ones every five seconds. Each tick reads the last
        // timestamp on the main thread, because messageItems is changed there, then requests newer
        // messages on an io thread.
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
                .subscribeOn(Schedulers.newThread())  //请求在新的线程中执行
                .compose(this.<List<MessageList>>bindUntilEvent(ActivityEvent.DESTROY)) //请求绑定Activity的生命周期
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<MessageList>>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Only one batch is requested at a time, and the next is requested only
                        // after onNext has added the current one.
                        s.request(1);
                        DoubleRowChatActivity.this.mSubscription = s;
                    }

                    @Override
                    public void onNext(List<MessageList> messageLists) {
                        // The timestamp is read before the batch is added, so it is 0 on the first
                        // answer and makes the batch replace the list.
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
     * Stores the new settings from the settings screen and reloads the room, after which initData
     * sets them again from the server's answer.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CommonCode.DOUBLEROWSETTING && resultCode == RESULT_OK && data!=null) {
            Segment=data.getStringExtra("Segment");
            TeamMode=data.getStringExtra("TeamMode");
            LevelLimit=data.getStringExtra("LevelLimit");
            GetMemberListAndInfo(true);

        }
    }

    /**
     * For example, if the first answer holds 20 messages, the list is replaced, all 20 are shown
     * and only the 20th goes to dealMsg; a later batch of 2 is appended and both go to dealMsg.
     */
    private void addMessageList(List<MessageList> messageLists, long lastTimeStamp) {
        // An empty batch changes nothing, but still marks the history as loaded below.
        if (messageLists == null || messageLists.size() == 0) {

        } else {
            if (lastTimeStamp == 0) {
                // A timestamp of 0 means the batch is the room's full history, so it replaces
                // whatever the list holds.
                messageItems.clear();
            }
            messageItems.addAll(messageLists);
            messageListAdapter.notifyDataSetChanged();
            int position = messageItems.size() - 1;
            if (position < 0) position = 0;
            // Each message of a new batch is checked for join, leave or refresh events, until one
            // closes the screen. The first answer holds the room's history, so only its newest is.
            for (int i = historyLoaded ? 0 : messageLists.size() - 1; i < messageLists.size() && !isFinishing(); i++) {
                dealMsg(messageLists.get(i));
            }
            // Each batch that is not empty scrolls the chat to its newest message.
            recycleview.smoothScrollToPosition(position);
        }
        historyLoaded = true;


    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Here RoomNo is the room to join, not the current one, and serialno is this room's order.
     */
    private void showDialog(String serialno, String RoomNo) {
        new MyDialogHint().create(1, 11,
                "发现同段位双排房间，快速加入","取消","快速加入")
                .setmGravity(Gravity.CENTER)
                .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                                    @Override
                                                    public void dialogconfirm(int type, Object obj) {
                                                        // Every value must be known, which needs both the
                                                        // current user's position and the settings from
                                                        // initData; pos becomes the category id as text.
                                                        if (!TextUtils.isEmpty(RoomNo) && !TextUtils.isEmpty(serialno) && pos != -1 && !TextUtils.isEmpty(HomeSegment) && !TextUtils.isEmpty(Segment)) {
                                                            quitRoomAndQuickJoin(RoomNo, serialno, pos + "", HomeSegment, Segment);
                                                        } else {
                                                            ToastUtils.showShort("快速加入失败");
                                                        }
                                                    }

                                                    @Override
                                                    public void dialogCancel(int type, Object obj) {

                                                    }
                                                }

                )
                .show(this.getSupportFragmentManager(), MyDialogHint.class.getSimpleName());

    }

    /**
     * Leaves the current room held in this.RoomNo, not the RoomNo argument, and joins the target
     * room only if leaving returned 1. Any other reply emits nothing, so the screen stays open.
     */
    private void quitRoomAndQuickJoin(String RoomNo, String Serialno, String NcategoryId, String HomeSegment, String GoalSegment) {

        io.reactivex.Observable<Integer> outRoomObservable=  Observable.getInstance().OutRoom(this.RoomNo, Util.getUserId());

        outRoomObservable.compose(this.<Integer>bindUntilEvent(ActivityEvent.DESTROY))
                .flatMap(new Function<Integer, io.reactivex.Observable<BaseResponse>>() {
            @Override
            public io.reactivex.Observable apply(Integer integer) throws Exception {
                if (integer == 1) {
                    //关闭房间成功
                    hasCloseRoom=true;

                   return Observable.getInstance().GoRoom(RoomNo, Serialno, NcategoryId, HomeSegment, GoalSegment);
                } else {
                    hasCloseRoom=false;

                   return  io.reactivex.Observable.empty();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse o) {
                        int returnCode = o.getReturnCode();
                        // Codes 1 and 7 count as success. Codes 6, 5, 9, 10 and 11 show a toast,
                        // other codes show nothing, and every failure closes the screen.
                        if (returnCode != 1 && returnCode != 7) {

                            if (returnCode == 6) {
                                //房间不存在
                                ToastUtils.showShort("房间不存在，无法加入双排！");
                            } else if (returnCode == 5) {
                                ToastUtils.showShort("人数已满，无法加入双排！");

                            } else if (returnCode == 9 || returnCode == 10 || returnCode == 11) {
                                ToastUtils.showShort("无法加入双排！");

                            }
                            // This room was already left, so its screen closes as well.
                            finish();
                        } else {
                            //成功
                            LogUtil.d("进入房间成功");

                            //进入新的房间界面
                            startActivity(new Intent(DoubleRowChatActivity.this, DoubleRowChatActivity.class)
                                    .putExtra("RoomNo", RoomNo)
                                    .putExtra("IsPublish", IsPublish)
                            );
                            finish();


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

    private void startCount() {
        Flowable
                .intervalRange(1L,60L,0L,1L,TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {

                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribe();


    }

    /**
     * 判断是否有双排房间，如果有就直接加入
     */
    private void getRoom() {
        // Asks the server for the room the user already belongs to. A non-empty answer becomes
        // RoomNo and runs the same setup as initView; an empty one leaves the screen with no lists
        // and no polling.
        BaseObserverHelper.getInstance().toSubscribe(Observable.getInstance().isRoomMember(), new ProgressSubscriber<String>(new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String o) {
                if(!TextUtils.isEmpty(o)){
                    RoomNo=o;
                    tv_right.setVisibility(View.GONE);
                    tv_right.setText("设置");
                    tv_right.setTextColor(getResources().getColor(R.color.text_color_lord));
                    initRecyclerView();
                    initMsgRecycleview();
                    GetMemberListAndInfo(false);
                    loadNewMsg();
                }
            }
        }, this,true), this);

    }
}

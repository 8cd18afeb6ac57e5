/*
 * Builds the message tab: a horizontal row of three category shortcuts on top and, below it, one
 * swipeable list that merges server-side order messages, NetEase NIM chat sessions and an optional
 * customer-service entry. getDataList reads recent NIM contacts, getHistoryMsg turns each into a
 * MsgResultBean in msgList2, and GetOrderMsgList fetches the paged order messages into msgList.
 * Every order-list response goes through resultListener to setAllMsgList and setMsgList, which put
 * the service entry at the top, append the de-duplicated chat entries and choose the empty or
 * footer state. EventBus subscribers, the Unicorn unread listener and visibility callbacks re-run
 * parts of this pipeline, using showUser and isUnReadCount to skip work while hidden or while a
 * count request is in flight.
 */
package com.ixdador.platform.fragment.message;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.charroom.interfaces.IimLoginView;
import com.ixdador.charroom.presenter.ImLoginPresenter;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.OrderMessageActivity2;
import com.ixdador.platform.activity.user.message.NoticeMesActivity;
import com.ixdador.platform.activity.user.message.SytemsMesActivity;
import com.ixdador.platform.activity.user.security.MessageSetAc;
import com.ixdador.platform.adapter.MyMessageTopAdapter;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.entity.UserItemBean;
import com.ixdador.platform.fragment.BaseFragment;
import com.ixdador.platform.fragment.adapter.OrderMsgListAdapter;
import com.ixdador.platform.fragment.entity.DefaultResult;
import com.ixdador.platform.fragment.entity.MsgResultBean;
import com.ixdador.platform.fragment.entity.OrderMsgBean;
import com.ixdador.platform.fragment.entity.UnReadCount;
import com.ixdador.platform.fragment.message.presenters.MessagePresenters;
import com.ixdador.platform.http.HttpMapUtils;
import com.ixdador.platform.http.NewObservable;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.LoadLocalImageUtil;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.UAParms;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.recyclerview.swipe.SwipeItemLongClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import io.reactivex.ObservableTransformer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * xUtils inflates this layout from the annotation and binds each ViewInject field below to the
 * view with that id.
 */
@ContentView(R.layout.fragment_mymessage)
public class MyMessageFragment extends BaseFragment implements IimLoginView {

    /**
     * Parallel to titleList: index i pairs an icon with a title, and the same index is the case
     * handled in itemOnlick, so both arrays must keep the same order and length.
     */
    private int[] imgs=new int[]{R.mipmap.newms_ic1,R.mipmap.newms_ic2,R.mipmap.newms_ic3};
    private String[] titleList=new String[]{"订单消息","公告消息","系统消息"};
    @ViewInject(R.id.subtitle_recyclerview)
    RecyclerView recycleview;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;//刷新控件
    @ViewInject(R.id.order_msg_recyclerview)
    SwipeMenuRecyclerView order_msg_recyclerview;

    @ViewInject(R.id.rl_no_order_msg)
    RelativeLayout rl_no_order_msg;//没有消息提醒

    @ViewInject(R.id.rl_top)
    RelativeLayout rl_top;
    @ViewInject(R.id.ll_msg_clear)
    LinearLayout ll_msg_clear;
    @ViewInject(R.id.ll_msg_set)
    LinearLayout ll_msg_set;

    @ViewInject(R.id.iv1)
    ImageView iv1;

    /**
     * Banner asking the user to enable notifications; checkPushSwitch only ever shows it, while
     * SwitchPush can both show and hide it.
     */
    @ViewInject(R.id.rl_switch_push)
    RelativeLayout rl_switch_push;

    /**
     * Items of the top shortcut row; setTopAdapter fills it once, and the unread-count handlers
     * update its items in place through MessagePresenters.
     */
    private ArrayList<UserItemBean> list = new ArrayList<>();//提示消息
    /**
     * Rows actually handed to orderMsgAdapter; it holds order messages, the optional service entry
     * and, after setMsgList, the chat entries. A first-page response replaces this reference with
     * the server's list.
     */
    private List<MsgResultBean> msgList = new ArrayList<>();//订单消息
    private MyMessageTopAdapter adapter;
    private OrderMsgListAdapter orderMsgAdapter;
    private ImLoginPresenter presenter;
    private int userId=0;

    /**
     * Scratch fields overwritten by each history callback in getHistoryMsg; they are reset before
     * each read, so values from one contact do not carry into the next.
     */
    private String title="",headPortrait="",nickName="";

    /**
     * Chat entries built from NIM history, one per contact whose history loaded; setMsgList merges
     * them into msgList and the clear-all dialog walks them to reset NIM unread counts.
     */
    private final List<MsgResultBean> msgList2 = new ArrayList<>();//聊天消息
    private OrderDeatilsBean orderDeatilsBean;
    private TextView tv_empty;
    private int unreadNum2 = 0;//未读数
    private int UnreadNum = 0;
    /**
     * Paging state for the order-message request: pageIndex starts at 1, pageSize is fixed at 20,
     * and recordCount is the server's total, parsed from the response message field and 0 when
     * that field is empty.
     */
    private int pageIndex = 1,pageSize =20,recordCount = 0;
    /**
     * Each action string tags a request so that resultListener's switch can route its response;
     * the values must match the action set on the ObsResultBean of each request.
     */
    private final String ACTION_MSG_LIST = "msg/List";
    private final String ACTION_MSG_DEL = "msg/Del";
    private final String ACTION_MSG_CLEAR = "msg/Clear";
    private final String ACTION_UNREAD_COUNT = "revision/UnReadCount1";
    private final String ACTION_LEVELORDERDETAIL = "LevelOrderDetail";//获取流程明细

    /**
     * Like the fields above, these are set per history callback; the two creator fields are reset
     * to null rather than empty, so a bean without them carries null.
     */
    private String createUserName,createUserImg,messageTime;

    /**
     * showUser tracks whether the tab is visible and gates the delayed reloads and the
     * unread-count subscriber; showClearMsg is not read in this class.
     */
    private boolean showUser = true,showClearMsg;

    @Override
    public void onResume() {
        super.onResume();

        // Visibility of the notification banner and the unread counts are refreshed on every
        // resume, even when the message list is not reloaded.
        checkPushSwitch();

        UnReadCount();
        LogUtil.e("显示页面:"+showUser);
        if (presenter!=null){
            if (showUser){
                // The list is cleared and rebuilt only when dltLogin("login") returns true;
                // otherwise the rows already shown stay as they are.
                if(presenter.dltLogin("login")) {
                    LogUtil.e("网易登录2");
                    msgList2.clear();
                    msgList.clear();
                    orderMsgAdapter.notifyDataSetChanged();
                    getDataList();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both backing lists are emptied with the view, so a recreated view starts from an empty
        // list until getDataList refills it.
        msgList.clear();
        msgList2.clear();
        orderMsgAdapter.notifyDataSetChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible repeats the onResume work; becoming hidden only sets showUser to false,
        // which stops the Timer reloads and the UnReadCount subscriber from firing.
        if (!hidden) {
            showUser = true;
            checkPushSwitch();
            UnReadCount();

            if (presenter.dltLogin("login")) {
                LogUtil.e("网易登录3");
                msgList2.clear();
                msgList.clear();
                orderMsgAdapter.notifyDataSetChanged();
                getDataList();
            }



        } else {
            showUser = false;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The presenter must exist before any resume or visibility callback, since those call
        // dltLogin on it.
        presenter=new ImLoginPresenter(this);
        presenter.dltLogin("login");

        // Subscribers tagged below receive posts only after this registration; onDestroy
        // unregisters, so events posted after destruction are not delivered here.
        EventBus.getDefault().register(this);
        tv_title.setText("消息");

        initRefresh();
        setTopAdapter();
        // initRefresh has to run first, because getDataList and its callbacks use orderMsgAdapter
        // and tv_empty, which are created there.
        getDataList();
    }

    //获取历史记录加载数据
    private void getDataList() {

        // Asks NIM for up to 15 recent contacts, moving toward older ones from the newest; whether
        // the call succeeds, fails or throws, the order list is fetched afterwards, so that list
        // loads even without chat data.
        NIMClient.getService(MsgService.class).queryRecentContacts(null, QueryDirectionEnum.QUERY_OLD, 15).setCallback(new RequestCallback<List<RecentContact>>() {
            @Override
            public void onSuccess(List<RecentContact> recents) {
                int loadMsg = recents.size();
                if (loadMsg > 0) {
                    LogUtil.e("网易发送方账号:" + recents.get(0).getFromAccount());

                    LogUtil.e("网易联系人消息:" + GsonTools.createGsonString(recents));

                    // Old chat and order rows are dropped before the per-contact history requests
                    // start, so each getHistoryMsg success appends to an empty msgList2.
                    if (msgList2.size() > 0) {
                        msgList2.clear();
                    }
                    msgList.clear();
                    orderMsgAdapter.notifyDataSetChanged();

                    for (int i = 0; i < recents.size(); i++) {
                        String account = recents.get(i).getContactId();
                        LogUtil.e("网易账号2:" + account);

                        // Contacts whose id is exactly 10012 or contains 9999999 are left out of
                        // the chat list.
                        if (!account.equals("10012") && !account.contains("9999999")) {
                            // Each contact's history loads asynchronously, so chat rows arrive one
                            // by one and in any order; setMsgList later sorts them by time.
                            getHistoryMsg(account, recents.get(i).getUnreadCount(), recents.get(i).getContent(), recents.get(i).getFromNick(),recents.get(i).getContactId());
                        }
                    }

                    // Fetches order messages once right away; each history success fetches again,
                    // so the merged list is rebuilt as every chat row arrives.
                    GetOrderMsgList();

                }else {
                    msgList.clear();
                    msgList2.clear();
                    orderMsgAdapter.notifyDataSetChanged();

                    GetOrderMsgList();
                }



            }

            @Override
            public void onFailed(int i) {
                GetOrderMsgList();
            }

            @Override
            public void onException(Throwable throwable) {
                GetOrderMsgList();
            }
        });
    }

    //获取消息历史合并数据
    private void getHistoryMsg(String account, int unReadCount, String content,String fromnick,String fromId) {
        com.netease.nimlib.sdk.msg.model.IMMessage anchor;
        // An empty message stamped with the current time serves as the anchor, so the history pull
        // starts from now and reads backward.
        anchor = MessageBuilder.createEmptyMessage(account, SessionTypeEnum.P2P, System.currentTimeMillis());
        // Pulls up to 50 past messages for this P2P session; only the newest one, at index 0, is
        // used to build the row.
        NIMClient.getService(MsgService.class).pullMessageHistory(anchor, 50, false).setCallback(new RequestCallback<List<com.netease.nimlib.sdk.msg.model.IMMessage>>() {
            @Override
            public void onSuccess(List<com.netease.nimlib.sdk.msg.model.IMMessage> param) {

                if (param!=null && param.size()>0){
                    // Title, avatar, nickname and creator fields come from the remote extension
                    // map of the newest message; without that map no row is added for the contact.
                    Map<String, Object> map = param.get(0).getRemoteExtension();
                    if (map==null)return;
                    // The keys are read one by one; a key that is missing or mapped to null leaves
                    // the default empty string or null for that field.
                    title = "";headPortrait = "";nickName = "";createUserName = null;createUserImg = null;

                    if (map.containsKey("Title")){
                        if(map.get("Title")!=null){
                            title = (String) map.get("Title");
                        }
                    }
                    if (map.containsKey("headPortrait")){
                        if(map.get("headPortrait")!=null){
                            headPortrait = (String) map.get("headPortrait");
                        }
                    }
                    if (map.containsKey("nickName")){
                        if(map.get("nickName")!=null){
                            nickName = (String) map.get("nickName");
                        }
                    }

                    if (map.containsKey("CreateUserName")){
                        if(map.get("CreateUserName")!=null){
                            createUserName = (String) map.get("CreateUserName");
                        }
                    }
                    if (map.containsKey("CreateUserImg")){
                        if(map.get("CreateUserImg")!=null){
                            createUserImg = (String) map.get("CreateUserImg");
                        }
                    }

                    //获取当前时间
                    long systemTime = System.currentTimeMillis();

                    @SuppressLint("SimpleDateFormat")
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");//yyyy-MM-dd表示年月日
                    String msd0=sdf1.format(new Date(systemTime));
                    // Comparing the formatted days of the current time and the message time
                    // decides the row's time label.
                    String msd1=sdf1.format(new Date(param.get(0).getTime()));

                    //同一天显示时分，否则显示月日
                    if (msd0.equals(msd1)){
                        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
                        messageTime=sdf2.format(new Date(param.get(0).getTime()));
                    }else {
                        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf3 = new SimpleDateFormat("MM-dd");
                        messageTime = sdf3.format(new Date(param.get(0).getTime()));
                    }


                    MsgResultBean bean = new MsgResultBean();
                    bean.setNickname(nickName);
                    bean.setImg(headPortrait);
                    bean.setCreateUserImg(createUserImg);
                    bean.setCreateUserName(createUserName);
                    bean.setMsg(content);
                    bean.setFromNic(fromnick);
                    bean.setType(1);
                    bean.setTitle(title);
                    bean.setId2(account);
                    // The contact id is parsed as an integer user id, so it must consist of digits
                    // only.
                    bean.setUserID(Integer.parseInt(account));
                    bean.setUnRead(unReadCount);
                    bean.setFromId(fromId);
                    bean.setCreateDate(messageTime);
                    // The raw millisecond time is kept next to the text label, because setMsgList
                    // sorts the chat rows on this numeric value.
                    bean.setTime(param.get(0).getTime());
                    LogUtil.e("高手消息:"+ GsonTools.createGsonString(bean));
                    msgList2.add(bean);
                    // Each chat row triggers a new order-list request, whose response runs
                    // setMsgList and shows the row merged with the order messages.
                    GetOrderMsgList();
                }else {
                    // A contact with no history is removed from the NIM recent-contact list, so it
                    // is not queried again on the next load.
                    NIMClient.getService(MsgService.class).deleteRecentContact2(account, SessionTypeEnum.P2P);
                }
                LogUtil.e("网易消息历史:"+ GsonTools.createGsonString(param));

            }

            @Override
            public void onFailed(int i) {
                LogUtil.e("网易历史消息错误:"+i);
            }

            @Override
            public void onException(Throwable throwable) {
                LogUtil.e("网易历史消息异常:"+ throwable.getMessage());

            }
        });
    }


    //刷新回调
    protected void initRefresh() {
        // The top shortcut row scrolls horizontally; the message list below scrolls vertically.
        recycleview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        order_msg_recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // Swipe menu, menu click and long press must be set before the adapter is attached.
        order_msg_recyclerview.setSwipeMenuCreator(mSwipeMenuCreator);

        order_msg_recyclerview.setSwipeMenuItemClickListener(mMenuItemClickListener); // 菜单点击监听。
        order_msg_recyclerview.setSwipeItemLongClickListener(swipeItemLongClickListener);//长按监听

        adapter = new MyMessageTopAdapter(getActivity());
        orderMsgAdapter = new OrderMsgListAdapter(getActivity());

        recycleview.setAdapter(adapter);
        order_msg_recyclerview.setAdapter(orderMsgAdapter);

        //取消刷新闪动问题
        order_msg_recyclerview.setItemAnimator(null);

        adapter.setItemClick(itemOnlick);
        orderMsgAdapter.setItemClick(msgItemOnlick);

        order_msg_recyclerview.addOnScrollListener(recyclerViewListener);

        initAdapterFoot();

        // These are static fields of ClassicsHeader, so the text also applies to every other
        // ClassicsHeader built after this point.
        ClassicsHeader.REFRESH_HEADER_RELEASE = "找代练,做代练,就上爬坑";
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "找代练,做代练,就上爬坑";


        ClassicsHeader mClassicsHeader = new ClassicsHeader(getContext());
        mClassicsHeader.setEnableLastTime(false);
        mClassicsHeader.setTextSizeTitle(12);
        mClassicsHeader.setArrowDrawable(null);
        smartRefreshLayout.setRefreshHeader(mClassicsHeader);

        ClassicsFooter mClassicsFooter = new ClassicsFooter(getContext());
        mClassicsFooter.setTextSizeTitle(12);
        smartRefreshLayout.setRefreshFooter(mClassicsFooter);

        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        // Pull to refresh resets to page 1 and refetches only the order messages; the NIM chat
        // rows in msgList2 are kept and merged back in by setMsgList.
        smartRefreshLayout.setOnRefreshListener(refreshlayout -> {
            tv_empty.setVisibility(View.GONE);
            pageIndex = 1;

            GetOrderMsgList();
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshlayout -> {
            // For example, with recordCount 45 and pageSize 20: page 1 covers 20 of 45, so page 2
            // loads; page 2 covers 40, so page 3 loads; page 3 covers 60, which is not below 45,
            // so the load-more spinner just stops.
            if (recordCount != 0) {//如果为0代表没有数据
                if (pageIndex * pageSize < recordCount) {
                    pageIndex++;
                    GetOrderMsgList();
                } else {//没有更多数据
                    smartRefreshLayout.finishLoadMore();
                }
            } else {
                smartRefreshLayout.finishLoadMore();
            }
        });
    }

    private void initAdapterFoot() {
        View view = View.inflate(MyApplication.getInstance(), R.layout.layout_foot, null);
        tv_empty = (TextView) view.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The footer gets a bottom margin of 48 in AutoSize mm units, converted to pixels for the
        // current screen.
        param.setMargins(0, 0, 0, AutoSizeUtils.mm2px(getContext(), 48));
        view.setLayoutParams(param);
        orderMsgAdapter.addfooter(view);
        // The "no more messages" text starts invisible but still takes up space; setMsgList
        // decides later whether it is shown.
        tv_empty.setVisibility(View.INVISIBLE);
        tv_empty.setText("没有更多消息了");
    }


    //设置顶部消息数据
    private void setTopAdapter() {

        //判断通知权限
        checkPushSwitch();

        // One shortcut item is built per title, using the icon at the same index and an unread
        // count of 0.
        for (int i = 0; i < titleList.length; i++) {
            UserItemBean temp = new UserItemBean(imgs[i], titleList[i], false, 0);
            list.add(temp);
        }
        adapter.setLists(list, null);
    }

    private void checkPushSwitch(){

        // Notifications being off reveals the banner; the banner is not hidden here when they are
        // back on.
        boolean isNotify = NotificationManagerCompat.from(getActivity()).areNotificationsEnabled();
        if (!isNotify)
        {
            rl_switch_push.setVisibility(View.VISIBLE);
        }
    }

    //侧滑删除菜单
    SwipeMenuCreator mSwipeMenuCreator = (leftMenu, rightMenu, position) -> {
        // Each row gets one red delete item on its right side, with width taken from the mm_100
        // dimension; height -1 equals MATCH_PARENT, so the item fills the row height.
        int width = getResources().getDimensionPixelSize(R.dimen.mm_100);
        SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                .setBackground(R.color.text_color_red)
                .setText("删除")
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(-1);
        rightMenu.addMenuItem(deleteItem);//右侧添加可删除
    };


    SwipeItemLongClickListener swipeItemLongClickListener = new SwipeItemLongClickListener() {
        @Override
        public void onItemLongClick(View itemView, int adapterPosition) {
            // A long press opens the same right-side delete menu as a swipe, with a 1000 ms
            // animation.
            order_msg_recyclerview.smoothOpenRightMenu(adapterPosition, 1000);
        }
    };

    //侧滑菜单删除监听
    SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // 先关闭菜单
            menuBridge.closeMenu();

            // The menu is closed before the row is removed, and an empty msgList returns early so
            // get cannot run on an empty list.
            int position = menuBridge.getAdapterPosition();
            if (msgList.size() == 0) return;

            MsgResultBean bean = msgList.get(position);

            // The customer-service row is only hidden by turning the ShowKefuMsg preference off;
            // nothing is deleted on a server.
            if (bean.getTitle().equals("爬坑客服")) {
                SPHelper.putDefaultBoolean(MyApplication.getContext(), "ShowKefuMsg", false);
            } else {
                // Order rows have no fromId and are deleted on the server by serial number; chat
                // rows have a fromId, so their NIM server history is cleared and their
                // recent-contact entry is removed.
                if (bean.getFromId() == null) {
                    LogUtil.e("删除联系人:" + bean.getSerialNo());
                    DelUnReadMsg(bean.getSerialNo());
                } else {
                    LogUtil.e("网易删除联系人:" + bean.getFromId());
                    NIMClient.getService(MsgService.class).clearServerHistory(bean.getFromId(), SessionTypeEnum.P2P, true, "");//删除服务器消息

                    NIMClient.getService(MsgService.class).deleteRecentContact2(bean.getFromId(), SessionTypeEnum.P2P);//删除最近联系人
                }
            }

            // The row is removed locally right away without waiting for any server reply; the
            // ACTION_MSG_DEL response is only logged.
            msgList.remove(bean);
            orderMsgAdapter.setLists(msgList,null);


        }
    };


    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    //客服未读消息数量监听
    UnreadCountChangeListener listener = count -> {
        LogUtil.e("网易未读:" + count);
        // The service row is only affected by a positive count while the switch_kf preference is
        // on, which it is by default.
        if (count > 0) {
            boolean ShowKefuMsg = SPHelper.getFixedBoolean(MyApplication.getContext(), "switch_kf", true);
            if (!ShowKefuMsg) return;
            //获取七鱼客服最后接收的消息
            SPHelper.putDefaultBoolean(MyApplication.getContext(), "ShowKefuMsg", true);
            IMMessage message = Unicorn.queryLastMessage();
            if (message != null) {
                if (message.getContent()!=null){
                    SPHelper.putDefaultString(MyApplication.getContext(), "KefuMsg", message.getContent() + "#/#" + TimeUtil.ConMillisecond(message.getTime()));
                }
            }

            // The list is changed only when it already holds rows; if it is empty, the service row
            // waits for the next setAllMsgList call.
            if (msgList!=null){
                if (msgList.size() > 0) {
                    String TITLE = msgList.get(0).getTitle();

                    MsgResultBean bean = MessagePresenters.getInstance().setKefuBean();
                    // If a service row is already at index 0, its date and text are updated in
                    // place; otherwise a new service row is inserted at the top.
                    if (TITLE.equals("爬坑客服")) {
                        MsgResultBean bean0 = msgList.get(0);
                        bean0.setCreateDate(bean.getCreateDate());
                        bean0.setMsg(bean.getMsg());
                    } else {
                        msgList.add(0, bean);
                    }
                    setMsgList();
                }
            }


        }
    };


    //顶部点击监听
    MyClickListener<UserItemBean> itemOnlick = (object, index) -> {
        // Indexes follow titleList: 0 opens SytemsMesActivity with type "1" for order messages, 1
        // opens the notice list, and 2 opens SytemsMesActivity with type "0" for system messages.
        switch (index) {
            case 0:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_28");
                UserAction(UAParms.Menu_News, UAParms.Action_Menu_News1);
                startActivity(new Intent(getActivity(), SytemsMesActivity.class).putExtra("type", "1"));
                break;
            case 1:
                //公告消息
                startActivity(new Intent(getActivity(), NoticeMesActivity.class));

                break;
            case 2:
                //系统消息
                UserAction(UAParms.Menu_News, UAParms.Action_Menu_News2);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_29");
                startActivity(new Intent(getActivity(), SytemsMesActivity.class).putExtra("type", "0"));

                break;
            default:
                break;
        }
    };

    //聊天列表滚动监听
    private RecyclerView.OnScrollListener recyclerViewListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            recyclerView.findChildViewUnder(0, 0);

            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof LinearLayoutManager) {
                // The back-to-top button appears once the first visible position is above 1 and
                // hides again near the top; it is checked only when the scroll state changes.
                int visibility = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
                rl_top.setVisibility(visibility > 1 ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };


    //聊天列表点击监听
    MyClickListener<MsgResultBean> msgItemOnlick = (object, index) -> {

        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_32");

        // A tap first loads the order's process detail with type 0; the ACTION_LEVELORDERDETAIL
        // branch of resultListener opens the order message screen once that response arrives.
        LevelOrderDetail(object.getSerialNo(), 0);
    };

    @SuppressLint("NonConstantResourceId")
    @Event({R.id.rl_top, R.id.ll_msg_clear, R.id.ll_msg_set,R.id.tv_switch})
    private void myMessageOnlick(View view) {
        switch (view.getId()) {
            case R.id.tv_switch:
                Intent localIntent = new Intent();
                // Opens the system settings page of this app's package, where the user can turn
                // notifications back on.
                localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                localIntent.setData(Uri.fromParts("package", MyApplication.getInstance().getPackageName(), null));
                startActivity(localIntent);

                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_27");

                break;
            case R.id.rl_top:
                order_msg_recyclerview.smoothScrollToPosition(0);
                break;
            case R.id.ll_msg_clear:
                new MyDialogHint<>().create(1, -1, 2000, "是否清空所有消息", "取消", "确定").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int index, Object data) {
                        // Confirming resets the NIM unread count for each chat row, then asks the
                        // server to clear its messages; the server result is handled in the
                        // ACTION_MSG_CLEAR branch.
                        if (msgList2.size() > 0) {
                            for (int i = 0; i < msgList2.size(); i++) {
                                NIMClient.getService(MsgService.class).clearUnreadCount(msgList2.get(i).getFromId(), SessionTypeEnum.P2P);
                            }
                        }

                        DelUnReadMsg();
                        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_26");

                    }

                    @Override
                    public void dialogCancel(int index, Object data) {

                    }
                }).show(getFragmentManager(), MyDialogHint.class.getSimpleName());
                break;
            case R.id.ll_msg_set:
                startActivity(new Intent(getActivity(), MessageSetAc.class));

                break;
            default:
                // Only the four ids listed in the Event annotation are bound to this handler, so
                // the default branch is reached only by a view id outside that list.
                throw new IllegalStateException("Unexpected value: " + view.getId());
        }
    }


    @Subscriber(tag = "SwitchPush")
    public void SwitchPush(String isOpen) {
        // The notification state is read again on each post; the isShown checks skip setVisibility
        // when the banner already is in the wanted state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {


            boolean isNotify = NotificationManagerCompat.from(getActivity()).areNotificationsEnabled();
            if (!isNotify)
            {
                if (!rl_switch_push.isShown())rl_switch_push.setVisibility(View.VISIBLE);
            }else {
                if (rl_switch_push.isShown())rl_switch_push.setVisibility(View.GONE);
            }

        }
    }


    @Subscriber(tag = "ShowKefuMsg")
    public void SwitchPush(boolean isOpen) {
        // A change of the service-row preference rebuilds the list, adding or replacing the
        // service row at the top.
        setAllMsgList();
    }


    @Subscriber(tag = "ShowMsgRedHot")
    private void ShowMsgRedHot(int position) {
        if (list != null) {
            if (list.size() > position) {
                // A position outside the list bounds is ignored; otherwise the shortcut at that
                // index gets a count of 1 and the row redraws.
                list.get(position).setNums(1);
                adapter.notifyDataSetChanged();
            }

        }


    }


    @Subscriber(tag = "MailUnReadMsgFr")
    private void RefreshMsg(UnReadCount countBean) {
        // Unread counts posted by other screens are applied to the shortcut row the same way as
        // this fragment's own count response.
        MessagePresenters.getInstance().refreshMsg(list, countBean, adapter);
    }

    @Subscriber(tag = "RefreshOrderMsg")
    private void RefreshMsg(String content) {
        setAllMsgList();
    }

    @Subscriber(tag = "RefreshSingleMsg")
    private void RefreshSingleMsg(MsgResultBean singleMsgResultBean) {
        // The reload runs 1000 ms later on a Timer thread and only while the tab is visible; a
        // post made while hidden causes no reload.
        if (showUser) {
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    getDataList();
                }
            };
            Timer timer = new Timer();
            timer.schedule(task, 1000);
        }


    }


    @Subscriber(tag = "refresh2")
    private void RefreshMsg2(String content) {
        // Same delayed, visibility-gated reload as RefreshSingleMsg, reached through the refresh2
        // tag.
        if (showUser) {
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    getDataList();
                }
            };
            Timer timer = new Timer();
            timer.schedule(task, 1000);
        }
    }

    @Subscriber(tag = "loginrequst")
    private void loginrequst(String content) {
        checkPushSwitch();
        UnReadCount();

        LogUtil.e("网易登录2");

        // Unlike onResume, the lists are cleared even when dltLogin returns false; in that case
        // they stay empty until another reload.
        msgList2.clear();
        msgList.clear();
        orderMsgAdapter.notifyDataSetChanged();
        if (presenter!=null){
            if(presenter.dltLogin("login")) {
                getDataList();
            }
        }
        // The placeholder image of the empty-state view is reloaded after login.
        LoadLocalImageUtil.getInstance().setFrResImg(this,iv1,R.mipmap.bg_no_order_msg);
    }

    private final NewResultListener resultListener = new NewResultListener<ObsResultBean>() {
        @Override
        public void complete(@NonNull ObsResultBean bean) {
            try {
                DefaultResult result;
                LogUtil.e("消息:" + bean.getResult());
                int LoginOut = -1;
                switch (bean.getAction()) {
                    case ACTION_LEVELORDERDETAIL:
                        // A Result value equal to one of the two CommonCode login codes sends the
                        // user to login instead of opening the order.
                        JSONObject jsonObject0 = new JSONObject(bean.getResult());
                        if (!jsonObject0.isNull("Result"))
                            LoginOut = jsonObject0.getInt("Result");

                        if (LoginOut == CommonCode.LOGIN_OUT || LoginOut == CommonCode.LOGIN_Be_verdue) {
                            Util.ToLogin(getActivity(), LoginOut);
                        } else {//成功
                            // The order screen opens only when the action also equals
                            // Constants.Action_LevelOrderDetail; it receives serial number, title,
                            // publish flag, image flag and the whole bean, with request code 1.
                            if (bean.getAction().equals(Constants.Action_LevelOrderDetail)) {
                                //跳转订单消息页
                                orderDeatilsBean = GsonTools.changeGsonToBean(bean.getResult(), OrderDeatilsBean.class);
                                startActivityForResult(new Intent(getActivity(), OrderMessageActivity2.class).
                                                putExtra("SerialNo", orderDeatilsBean.getSerialNo()).
                                                putExtra("OrderTitle", orderDeatilsBean.getTitle()).
                                                putExtra("JumpType", 1).
                                                putExtra("IsPub", orderDeatilsBean.getIsPub() + "").
                                                putExtra("showUpImg", Util.getInstance().getShowUpImg(orderDeatilsBean)).
                                                putExtra("data", orderDeatilsBean)
                                        , 1);
                            }
                        }
                        break;

                    case ACTION_MSG_LIST://订单消息
                        OrderMsgBean orderMsgBean = GsonTools.changeGsonToBean(bean.getResult(), OrderMsgBean.class);
                        // A page counts as a success only with return code 1 and at least one row;
                        // recordCount is then taken from the message field, and a non-numeric
                        // value throws into the catch block below.
                        if (orderMsgBean.getReturnCode() == 1 && orderMsgBean.getResult() != null && orderMsgBean.getResult().size() > 0) {
                            recordCount = TextUtils.isEmpty(orderMsgBean.getMessage()) ? 0 : Integer.parseInt(orderMsgBean.getMessage());
                            if (pageIndex == 1) {
                                // Page 1 replaces the list reference with the server's list; later
                                // pages append to it, keeping earlier pages.
                                msgList = orderMsgBean.getResult();
                            } else {
                                msgList.addAll(orderMsgBean.getResult());
                            }
                            LogUtil.e("消息数据:"+msgList.size());
                        } else {
                            // A failed or empty page clears all order rows, even when it was a
                            // load-more request.
                            msgList.clear();
                            orderMsgAdapter.notifyDataSetChanged();
                        }
                        // Both spinners are stopped on every response, whether it was a refresh or
                        // a load-more, then the service and chat rows are merged back in.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        setAllMsgList();
                        break;
                    case ACTION_MSG_DEL://单人删除结果
                        LogUtil.e("删除消息:"+bean.getResult());
                        break;
                    case ACTION_MSG_CLEAR: //清空未读消息
                        // On a successful clear, the stored service message is removed too, the
                        // list and chat rows are reloaded, the shortcut counts are refreshed, and
                        // ClearMailUnRead is posted with 0.
                        result = GsonTools.changeGsonToBean(bean.getResult(), DefaultResult.class);
                        if (result.getReturnCode() == 1) {//成功
                            ToastUtils.showShort("清空未读消息成功！");

                            ClearKefuMsg();

                            getDataList();
                            MessagePresenters.getInstance().refreshMsg(list, null, adapter);
                            EventBus.getDefault().post(0, "ClearMailUnRead");
                        }
                        break;
                    case ACTION_UNREAD_COUNT://统计未读消息
                        // The in-flight flag is cleared before parsing, so a bad response does not
                        // keep imUnReadCount blocked.
                        isUnReadCount = false;
                        UnReadCount unReadCount = GsonTools.changeGsonToBean(bean.getResult(), UnReadCount.class);
                        // Only return code 1 updates the shortcut counts and forwards the count
                        // bean to MailUnRead subscribers.
                        if (unReadCount.getReturnCode() == 1) {
                            MessagePresenters.getInstance().refreshMsg(list, unReadCount, adapter);
                            EventBus.getDefault().post(unReadCount, "MailUnRead");
                        }
                        break;


                }
            } catch (Exception e) {
                // Any parsing error stops both spinners so the refresh layout does not keep
                // spinning.
                LogUtil.e("消息解析异常:" + e.getMessage());
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }


        }

        @Override
        public void error(@NonNull ObsResultBean bean) {
            // A failed unread-count request also clears the in-flight flag, so the next
            // UnReadCount post can send a new request.
            if (Objects.equals(ACTION_UNREAD_COUNT, bean.getAction())) {
                isUnReadCount = false;
            }
        }
    };

    //获取流程明细
    private void LevelOrderDetail(String SerialNo, int type) {
        // A GET whose response is routed to the ACTION_LEVELORDERDETAIL branch of resultListener.
        NewObservable.getInstance().GetHttp_Dong(resultListener, compositeDisposable,
                HttpMapUtils.getInstance().LevelOrderDetail(SerialNo, type),
                ObsResultBean.build().setAction(ACTION_LEVELORDERDETAIL));
    }

    private void GetOrderMsgList() {
        // A POST for the current pageIndex and pageSize; callers set pageIndex before calling, and
        // the response is handled under ACTION_MSG_LIST.
        NewObservable.getInstance().PostHttp_Other(resultListener, compositeDisposable,
                HttpMapUtils.getInstance().msgList(pageIndex, pageSize),
                ObsResultBean.build().setAction(ACTION_MSG_LIST));//订单消息

    }

    //网络请求统计未读消息
    private boolean isUnReadCount = false;

    /**
     * The flag set here is cleared when the response or an error arrives; until then imUnReadCount
     * does not send a second request.
     */
    private void UnReadCount() {
        isUnReadCount = true;
        NewObservable.getInstance().GetHttp_Other(resultListener, compositeDisposable,
                HttpMapUtils.getInstance().currencyUserIDMaps("UserID"),
                ObsResultBean.build().setAction(ACTION_UNREAD_COUNT));//统计未读消息
    }

    @Subscriber(tag = "UnReadCount")
    public void imUnReadCount(String isOpen) {
        // Posts are dropped while a count request is in flight or while the tab is hidden.
        if (isUnReadCount) return;
        if (showUser) {
            UnReadCount();
        }
    }

    //删除服务器单条消息
    private void DelUnReadMsg(String Id) {//SerialNo
        // Deletes one order message on the server by its serial number; the response is only
        // logged.
        NewObservable.getInstance().PostHttp_Other(resultListener, compositeDisposable,
                HttpMapUtils.getInstance().DelUnReadMsg(Id),
                ObsResultBean.build().setAction(ACTION_MSG_DEL));
    }

    // 清空服务器的未读消息
    private void DelUnReadMsg() {
        // Asks the server to clear all messages; a success toast and the reload follow in the
        // ACTION_MSG_CLEAR branch.
        NewObservable.getInstance().PostHttp_Other(resultListener, compositeDisposable,
                HttpMapUtils.getInstance().clearMsg(),
                ObsResultBean.build().setAction(ACTION_MSG_CLEAR));//清空未读消息
    }

    //未读集合
    private void setAllMsgList() {
        // With ShowKefuMsg on, a fresh service row from MessagePresenters is put at index 0,
        // replacing an older service row there, so at most one sits at the top.
        boolean ShowKefuMsg = SPHelper.getDefaultBoolean(MyApplication.getContext(), "ShowKefuMsg", false);
        if (ShowKefuMsg) {
            MsgResultBean bean = MessagePresenters.getInstance().setKefuBean();
            if (msgList != null && msgList.size() > 0) {
                if ("爬坑客服".equals(msgList.get(0).getTitle())) msgList.remove(0);
                msgList.add(0, bean);
            } else {
                if (msgList != null) {
                    msgList.add(bean);
                }

            }

        }
        LogUtil.e("数据大小:"+msgList.size());

        setMsgList();

    }


    //清除客服消息
    private void ClearKefuMsg() {
        // Turns off the service row and empties the stored last service message, so setAllMsgList
        // no longer adds that row.
        SPHelper.putDefaultBoolean(MyApplication.getContext(), "ShowKefuMsg", false);
        SPHelper.putDefaultString(MyApplication.getContext(), "KefuMsg", "");
    }


    //设置数据
    private void setMsgList() {
        // Chat rows are de-duplicated by MessagePresenters and sorted newest first on their
        // millisecond time; all rows equal to entries of msgList2 are then removed from msgList
        // before the sorted ones are appended, so repeated merges do not duplicate them.
        if (msgList2.size() > 0) {

            //1.网易移除重复类容
            List<MsgResultBean> deleteBean = MessagePresenters.getInstance().removeDupliById(msgList2);

            //2.根据时间进行排序
            Collections.sort(deleteBean, (int1, int2) -> Long.compare(int2.getTime(), int1.getTime()));
            //3.添加数据
            msgList.removeAll(msgList2);
            // Chat rows are added after the order and service rows, not mixed in with them by
            // time.
            msgList.addAll(deleteBean);

        }

        // The merged list goes to the adapter on every call, even when there are no chat rows.
        orderMsgAdapter.setLists(msgList, null);


        // While more server pages remain, neither the empty view nor the "no more" footer is
        // shown.
        if (recordCount != 0 && (pageIndex * pageSize) < recordCount) {
            rl_no_order_msg.setVisibility(View.GONE);
            tv_empty.setVisibility(View.GONE);
        } else if (recordCount == 0 && orderMsgAdapter.getLists() != null && orderMsgAdapter.getLists().size() == 0) {
            // The empty-state view appears only when the server reported no records and the
            // adapter list holds no row at all, chat and service rows included.
            rl_no_order_msg.setVisibility(View.VISIBLE);
            tv_empty.setVisibility(View.GONE);
        } else {
            // Otherwise the last page has been reached, or recordCount is 0 but local rows exist,
            // so the "no more messages" footer is shown.
            rl_no_order_msg.setVisibility(View.GONE);
            tv_empty.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released before EventBus unregisters; the list is already cleared in
        // onDestroyView.
        if (presenter != null) {
            presenter.onDestroy();
        }
        EventBus.getDefault().unregister(this);
        // Passing false unregisters the Unicorn unread listener that onLazyLoadOnce added with
        // true.
        Unicorn.addUnreadCountChangeListener(listener, false);
    }

    @Override
    protected void onLazyLoadOnce() {
        super.onLazyLoadOnce();
        // The service unread listener is added only once, on the first lazy load, and not again on
        // each resume.
        Unicorn.addUnreadCountChangeListener(listener, true);
    }


    @Override
    public void error(String imAccid, int code) {

        LogUtil.e("网易登录失败");
    }

    @Override
    public void success(String imAccid, int code) {
        // Only the "login" tag counts as a successful login here; this callback just logs and does
        // not reload the list.
        if(imAccid.equals("login")){
            LogUtil.e("网易登录成功");

        }else {
            LogUtil.e("网易登录失败");
        }




    }

    @Override
    public ObservableTransformer getObservableTransformer() {
        // Requests built with this transformer are disposed when the fragment reaches DESTROY, so
        // their responses no longer reach resultListener after that.
        return bindUntilEvent(FragmentEvent.DESTROY);
    }
}

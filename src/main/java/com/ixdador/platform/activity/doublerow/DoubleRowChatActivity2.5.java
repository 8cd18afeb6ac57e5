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
package com.ixdador.platform.activity.doublerow;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.ixdador.charroom.utils.ImRoomUtils;
import com.ixdador.charroom.view.InputTextMsgDialog;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.MainActivity;
import com.ixdador.platform.activity.doublerow.adapter.FriendsAdapter;
import com.ixdador.platform.activity.doublerow.adapter.RoleAdapter;
import com.ixdador.platform.activity.doublerow.entity.FriendsData;
import com.ixdador.platform.activity.doublerow.entity.RoleData;
import com.ixdador.platform.activity.doublerow.entity.RoomData;
import com.ixdador.platform.activity.doublerow.entity.RoomDetail;
import com.ixdador.platform.activity.doublerow.entity.SmallTalkData;
import com.ixdador.platform.activity.doublerow.presenter.DbRowRoomUtil;
import com.ixdador.platform.activity.presenters.HTTPPresenters;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.EventBusNoticeUtil;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.SendMessageUtil;
import com.ixdador.platform.utils.ToastUtils;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_double_row_chat2)
public class DoubleRowChatActivity2 extends BaseActivity implements InputTextMsgDialog.OnTextSendListener, ResultListener {

    @ViewInject(R.id.tv_title)
    TextView tvTitle;                                 //房间名称

    /**
     * Sent as the page number of the friends request; ModifyChatRoom has parameters with the same
     * name that hide this field inside that method.
     */
    private int PageIndex = 1;
    /**
     * Page size for the friends request, so at most this many friends come back in one reply.
     */
    private int PageSize = 100;
    private String gameId = "";                     //游戏id
    private String token;
    private String channel;                         //渠道
    private String goodPos;                         //职位
    private String fzName;
    private String fzUserId = "";
    private String fzPic;
    private String roomId = "";                     //房间id
    private String chatRoomId = "";                 //网易房间id
    private String title = "";
    private String id = "";
    private String modifyZoneName = "";
    private int modifySegment;
    private int modifyMode;
    private int modifyLevellimit;
    private String acceptCount;
    private long stamp;
    private String roomTitle = "";
    private String share;
    private String tvName2 = "";
    /**
     * Built again each time the role popup opens with a non-null roleList, and otherwise kept from
     * an earlier popup.
     */
    private RoleAdapter roleAdapter;
    /**
     * Stays null until a getOrderActor reply with ReturnCode 1 stores the server's role list.
     */
    private List<RoleData.Result> roleList;
    private FriendsAdapter friendsAdapter;
    private VoiceRoomPresenter2 presenter;
    private List<SmallTalkData.Result> list;
    /**
     * Working copy of the friend list shown in the invite popup, and the list whose check flags
     * decide who gets invited.
     */
    private List<FriendsData.Result> friendsData2;
    private HTTPPresenters httpPresenters;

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
}

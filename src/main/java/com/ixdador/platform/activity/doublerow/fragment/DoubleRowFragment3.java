/*
 * Shows a paged, pull-to-refresh list of chat rooms for one game, filtered by tag chips fetched
 * from the server, and routes a tapped room to re-entry, a direct join, or a password screen.
 * initView builds the list, asks httpManager for page 1 and loads the filter tags; the manager
 * answers through complete, which replaces or appends rows depending on PageIndex. The filter
 * state is the isIsselect flag on each entry of results, which the tag strips, the popup and
 * getPageList2 all share. RoomData.getRoomId holds the room the user is already in, so joining a
 * different room first goes through outChatRoom, which then rejoins or opens the password screen.
 * A scroll listener compares a pixel distance with the header height to toggle the pinned filter
 * bar and the floating buttons.
 */
package com.ixdador.platform.activity.doublerow.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixdador.charroom.interfaces.IRcCurrencyClickListener;
import com.ixdador.charroom.utils.ImRoomUtils;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.doublerow.DoubleRowChatActivity2;
import com.ixdador.platform.activity.doublerow.DoubleRowPwdActivity;
import com.ixdador.platform.activity.doublerow.MatchDoubleRowActivity;
import com.ixdador.platform.activity.doublerow.adapter.GameListTab2Adapter;
import com.ixdador.platform.activity.doublerow.adapter.NewDoubleRowAdapter3;
import com.ixdador.platform.activity.doublerow.dialog.NewRoomScreenPop;
import com.ixdador.platform.activity.doublerow.entity.NewDobleRowListEntity;
import com.ixdador.platform.activity.doublerow.entity.RoomData;
import com.ixdador.platform.activity.doublerow.entity.ScreenResultEntity;
import com.ixdador.platform.activity.doublerow.entity.SmallTalkData;
import com.ixdador.platform.activity.doublerow.presenter.DbRowRoomUtil;
import com.ixdador.platform.activity.doublerow.presenter.DoubleRowHttpManager;
import com.ixdador.platform.adapter.base.MySimpleRvAdapter;
import com.ixdador.platform.fragment.BaseFragment;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.RcyUtils;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fr_dowble_row3)
public class DoubleRowFragment3 extends BaseFragment implements ResultListener {
    @ViewInject(R.id.smartRefreshLayout)
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Pinned copy of the tag strip in the fragment layout; it shares tabadapter with the header
     * strip seatrecyclerView, so a selection shows in both.
     */
    @ViewInject(R.id.recyclerView2)
    private RecyclerView seatrecyclerView2;
    private RecyclerView seatrecyclerView;
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    /**
     * Nothing in this class assigns GAMEID after its initial 0; it is sent to the launched
     * activities and to outChatRoom, and compared in refrshList(int).
     */
    private int GAMEID = 0;

    private TextView tv_empty;
    /**
     * One-based page number; when it is 1 the next list response replaces all rows, and any larger
     * value appends to them.
     */
    private int PageIndex = 1;
    private int PageSize = 20;
    /**
     * Total room count reported by the server, parsed from the Message field in complete and
     * passed to haveMore to decide whether another page exists.
     */
    private int Count = 0;
    private NewDoubleRowAdapter3 adapter;
    private List<NewDobleRowListEntity.ResultDTO> list;
    private int type = 0;
    /**
     * One listener is shared by the header buttons, the pinned bar, the empty view and the
     * floating buttons, and it dispatches on the view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_go || v.getId() == R.id.img_cread ||
                    v.getId() == R.id.em_text2) {
                // If the user already holds a room, that room is re-entered; otherwise the chat
                // activity opens with type "1" and the game id as a string.
                if (!TextUtils.isEmpty(RoomData.getRoomId())) {
                    DbRowRoomUtil.enterRoom(MyApplication.getContext());//直接聊天界面
                } else {
                    startActivity(new Intent(getActivity(), DoubleRowChatActivity2.class).putExtra("type", "1")
                            .putExtra("gameId", GAMEID + ""));
                }
            } else if (v.getId() == R.id.iv_screen) {
                getActivity().startActivity(new Intent(getActivity(), MatchDoubleRowActivity.class)
                        .putExtra("screen", "").putExtra("gameName", GAMEID));
            } else if (v.getId() == R.id.txt_sx || v.getId() == R.id.iv_arrow
                    || v.getId() == R.id.txt_sx2 || v.getId() == R.id.iv_arrow2) {
                // The filter popup needs the tag list; when it has not loaded yet, it is fetched
                // with showPop true so the popup opens once the response arrives.
                if (results.size() > 0) {
                    showPopWinDow(results);
                } else {
                    getSmallTalk(true);
                }
            } else if (v.getId() == R.id.img_top) {
                recyclerView.smoothScrollToPosition(0);
            }
        }
    };

    private DoubleRowHttpManager httpManager;
    @ViewInject(R.id.iv_arrow2)
    private ImageView iv_arrow2;
    @ViewInject(R.id.txt_sx2)
    private TextView txt_sx2;

    @ViewInject(R.id.img_cread)
    private ImageView img_cread;
    @ViewInject(R.id.img_top)
    private ImageView img_top;
    private RecyclerView.OnScrollListener recyclerViewListener = new RecyclerView.OnScrollListener() {
        // 滑动状态改变时调用此方法
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            View childUnder = recyclerView.findChildViewUnder(0f, 0f);

            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                // The back-to-top button appears once the first visible position is beyond 3 and
                // is hidden, not removed, otherwise.
                img_top.setVisibility(firstVisiblePosition > 3 ? View.VISIBLE : View.INVISIBLE);
            }
            recyState = newState;
            // The floating create button shows only when the header has scrolled away and
            // scrolling has stopped. The distance != 0 check keeps it hidden at the very top while
            // headHeight is still 0 before measurement.
            if (distance >= headHeight &&
                    distance != 0) {
                if (recyState == RecyclerView.SCROLL_STATE_IDLE) {
                    img_cread.setVisibility(View.VISIBLE);
                } else {
                    img_cread.setVisibility(View.GONE);
                }
            } else {
                img_cread.setVisibility(View.GONE);
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // distance is recomputed on every scroll step and cached for onScrollStateChanged; the
            // pinned filter bar rl_screen appears once the header has scrolled past.
            distance = getDistance();
            if (distance >= headHeight &&
                    distance != 0) {
                rl_screen.setVisibility(View.VISIBLE);
            } else {
                rl_screen.setVisibility(View.GONE);
            }
        }
    };
    @ViewInject(R.id.rl_screen)
    private RelativeLayout rl_screen;

    /**
     * Estimates how many pixels the content has scrolled, treating every row as tall as the first
     * visible child. Position 0 gives itemHeight minus its bottom, e.g. 600 − 450 = 150. A later
     * position adds screenHeight per row, e.g. position 2, height 300, screenHeight 150, bottom
     * 200 gives 3 × 450 − 200 = 1150. The result is 0 with no child or no recyclerView, and the
     * layout manager is assumed to be linear.
     */
    private int getDistance() {
        int dis = 0;
        if (recyclerView != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            View itemView = recyclerView.getChildAt(0);
            if (itemView != null) {
                int position = layoutManager.findFirstVisibleItemPosition();
                int itemHeight = itemView.getHeight();
                int itemTop = layoutManager.getDecoratedBottom(itemView);

                int topHeight = itemHeight;
                if (position > 0) {
                    topHeight = itemHeight + screenHeight;
                }
                dis = (position + 1) * topHeight - itemTop;
            }

        }
        return dis;
    }

    /**
     * Despite its name, this holds 50dp converted to pixels in initRcy and is used as the per-row
     * extra in getDistance.
     */
    private int screenHeight;
    private int recyState;
    private int distance;
    /**
     * Measured height of the header's rl_btn, filled in after the first layout pass; it stays 0
     * until then.
     */
    private int headHeight;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registration lets the tagged refrshList(int) subscriber receive events; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        httpManager = new DoubleRowHttpManager(this, compositeDisposable);
        // initRcy must run before getPageList2, because getPageList2 writes into adapter; results
        // starts empty, so the first page is requested with no filters.
        initRcy();
        getPageList2();
        resultEntity = new ScreenResultEntity();
        getSmallTalk(false);
    }

    private void getPageList2() {
        // On page 1 the rows are cleared right away with a fresh list, so stale rooms do not stay
        // visible while the request is pending.
        if (PageIndex == 1) {
            list = new ArrayList<>();
            adapter.setLists(list);
        }

        String gameType1 = "";
        String gameType2 = "";
        // Selected entries of type 1 collect into gameType1 (sent as gameClass) and all others
        // into gameType2 (sent as gameName), each kind followed by a comma; selected kinds 3 and 7
        // of type 0 give "3,7,".
        if (results.size() > 0) {
            for (int i = 0; i < results.size(); i++) {
                SmallTalkData.Result result = results.get(i);
                if (result.isIsselect()) {
                    if (result.getType() == 1) {
                        gameType1 += result.getKind() + ",";
                    } else {
                        gameType2 += result.getKind() + ",";
                    }
                }
            }
        }
        String gameName = "";
        String gameClass = "";

        // The trailing comma is removed, so "3,7," becomes "3,7"; with no selection the value
        // stays the empty string.
        gameName = TextUtils.isEmpty(gameType2) ? "" : gameType2.substring(0, gameType2.length() - 1);
        //多选性别
        gameClass = TextUtils.isEmpty(gameType1) ? "" : gameType1.substring(0, gameType1.length() - 1);
        // Only the page, page size and the two filter strings vary between calls; the response
        // comes back through complete.
        httpManager.ChatRoomList3(PageIndex, PageSize, 0, "0", "0", "0",
                "0", "", "5", "0", "0", gameName, 1, gameClass);
    }

    private void initRcy() {
        adapter = new NewDoubleRowAdapter3(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.getContext(),
                RecyclerView.VERTICAL, false));

        // The refresh header and footer views come from the shared RcyUtils instance.
        smartRefreshLayout.setRefreshHeader(RcyUtils.getInstance().getHeader());
        smartRefreshLayout.setRefreshFooter(RcyUtils.getInstance().getFooter());
        // The header is inflated without a parent and handed to the adapter below; its strip,
        // arrow, filter text and buttons are wired here before that.
        View headView = View.inflate(MyApplication.getContext(), R.layout.item_dobrow_headview3, null);
        seatrecyclerView = headView.findViewById(R.id.recyclerView);
        seatrecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        tabadapter = new GameListTab2Adapter();
        seatrecyclerView.setAdapter(tabadapter);
        seatrecyclerView2.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // Both strips use the same adapter instance, so a toggle or notifyDataSetChanged updates
        // the header strip and the pinned strip together.
        seatrecyclerView2.setAdapter(tabadapter);
        ImageView iv_arrow = headView.findViewById(R.id.iv_arrow);
        TextView txt_sx = headView.findViewById(R.id.txt_sx);
        iv_arrow.setOnClickListener(clickListener);
        txt_sx.setOnClickListener(clickListener);
        iv_arrow2.setOnClickListener(clickListener);
        txt_sx2.setOnClickListener(clickListener);
        RelativeLayout rl_btn = headView.findViewById(R.id.rl_btn);

        View iv_screen = headView.findViewById(R.id.iv_screen);
        View iv_go = headView.findViewById(R.id.iv_go);
        iv_screen.setOnClickListener(clickListener);
        iv_go.setOnClickListener(clickListener);
        img_cread.setOnClickListener(clickListener);
        img_top.setOnClickListener(clickListener);
        // The header height cannot be read until layout, so it is captured by a one-shot layout
        // listener.
        getHeadHeight(rl_btn);
        screenHeight = Util.dip2px(getActivity(), 50);
        adapter.setHeaderView(headView);

        View footView = View.inflate(MyApplication.getContext(), R.layout.layout_foot, null);
        // Footer text shown by haveMore when there are no further pages; refrshList hides it
        // again.
        tv_empty = RcyUtils.getInstance().setEmptyTxt(footView, "没有更多房间了");
        adapter.setFooterView(footView);
        View emptyView = View.inflate(MyApplication.getContext(), R.layout.doublerow_empy_layout, null);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        // The empty view's text acts like the create button and goes through the same listener.
        em_text2 = emptyView.findViewById(R.id.em_text2);
        em_text2.setOnClickListener(clickListener);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> refrshList());
        // PageIndex advances and a request is sent only when haveMore reports another page for
        // Count, PageIndex and PageSize; otherwise no request is made.
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (RcyUtils.getInstance().haveMore(Count,
                    PageIndex, PageSize, smartRefreshLayout, tv_empty)) {
                PageIndex++;
                getPageList2();
            }
        });

        // Item taps are routed through clickitem with the row taken from list.
        adapter.setItemClickListener(new IRcCurrencyClickListener() {
            @Override
            public void onItemClick(View v, int position, int viewtype, int maintype) {
                clickitem(list.get(position));
            }
        });
        recyclerView.addOnScrollListener(recyclerViewListener);
        tabadapter.setmOnRvItemClickListener(new MySimpleRvAdapter.OnRvItemClickListener<SmallTalkData.Result>() {
            @Override
            public void onItemClick(int pos, SmallTalkData.Result item) {
                // Toggling a tag resets to page 1, so the filtered response replaces the current
                // rows instead of appending to them.
                PageIndex = 1;

                if (results.get(pos).isIsselect()) {
                    results.get(pos).setIsselect(false);
                } else {
                    results.get(pos).setIsselect(true);
                }
                tabadapter.notifyDataSetChanged();
                getPageList2();
            }
        });
    }

    /**
     * A room with islock 1 needs a password. stamp and roomid are stored in fields because the
     * outChatRoom callback reads them later to rejoin or to open the password screen.
     */
    private void clickitem(NewDobleRowListEntity.ResultDTO smallTalkData) {
        if (smallTalkData.getIslock() == 1) {
            this.stamp = smallTalkData.getStamp();
            roomid = smallTalkData.getId();
            if (!TextUtils.isEmpty(RoomData.getRoomId())) {
                // The ids are compared as strings: the same room is re-entered directly, while a
                // different room asks for confirmation with type 1 so that the password screen
                // follows the leave.
                if (RoomData.getRoomId().equals(smallTalkData.getId()+"")) {
                    DbRowRoomUtil.enterRoom(MyApplication.getContext());//直接聊天界面
                } else {
                    showCloseRoomDialog(1);
                }
            } else {
                // With no current room, a locked room goes straight to the password screen with
                // the game id, room id and stamp.
                getActivity().startActivity(new Intent(getActivity(), DoubleRowPwdActivity.class)
                        .putExtra("gameId", GAMEID)
                        .putExtra("roomId", smallTalkData.getId())
                        .putExtra("stamp", smallTalkData.getStamp()));
            }
        } else {
            this.stamp = smallTalkData.getStamp();
            roomid = smallTalkData.getId();
            LogUtil.e("组排房间id:" + RoomData.getRoomId() + "," + roomid);
            if (!TextUtils.isEmpty(RoomData.getRoomId())) {
                if (RoomData.getRoomId().equals(smallTalkData.getId() + "")) {
                    DbRowRoomUtil.enterRoom(MyApplication.getContext());//直接聊天界面
                } else {
                    showCloseRoomDialog(0);
                }
            } else {
                // An open room is logged, then joined at seat 0 with the stamp passed as the
                // password argument.
                log();
                joinRoom(0, stamp, roomid);
            }
        }
    }

    private long stamp;
    private int roomid;
    private ScreenResultEntity resultEntity;

    /**
     * type is forwarded to outChatRoom: 0 rejoins the saved room directly, and 1 opens the
     * password screen for it.
     */
    private void showCloseRoomDialog(int type) {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_base_zp, null);
        TextView tv_content = dialogView.findViewById(R.id.tv_content);
        TextView tv_ok = dialogView.findViewById(R.id.tv_ok);
        TextView tv_cancel = dialogView.findViewById(R.id.tv_cancel);
        // The button with id tv_ok only dismisses the dialog, while the button with id tv_cancel
        // leaves the current room; the labels set here follow those actions.
        tv_ok.setText("取消");
        tv_cancel.setText("确定");
        tv_content.setText("是否退出当前房间并加入他人房间？");
        lockSeatDialog = new AlertDialog.Builder(getActivity()).create();
        lockSeatDialog.setCancelable(true);
        lockSeatDialog.setView(dialogView);
        lockSeatDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        lockSeatDialog.show();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams params = lockSeatDialog.getWindow().getAttributes();
        // Width is 80 percent of the screen, e.g. 1080 px gives 864 px, applied to the window
        // after show().
        params.width = (int) (screenWidth * 0.8);  // 设置对话框宽度为屏幕宽度的 80%
        lockSeatDialog.getWindow().setAttributes(params);

        dialogView.findViewById(R.id.tv_ok).setOnClickListener(view -> {
            lockSeatDialog.dismiss();
            lockSeatDialog = null;
        });
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(view -> {
            lockSeatDialog.dismiss();
            lockSeatDialog = null;
            outChatRoom(RoomData.getRoomId(), type);
        });
    }

    /**
     * Reset to null whenever either dialog button dismisses it.
     */
    AlertDialog lockSeatDialog;

    /**
     * On ReturnCode 1, Result is a string room id passed as wyRoomId to the chat activity. On
     * ReturnCode 0, Result is an int room id handed to outChatRoom with type 0, which leaves that
     * room and then retries using the saved stamp and roomid. Any other code shows Message as a
     * toast. A network error shows a toast; cancellation is ignored.
     */
    private void joinRoom(int seatNum, long roomPwd, int roomId) {
        String useridNum = Util.getUserToken();
        Http.GoChatRoom(0, roomId, seatNum, roomPwd, 0,
                Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"), useridNum, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtil.e("组排加入房间:" + result);
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                int ReturnCode = jsonObject.getInt("ReturnCode");
                                if (ReturnCode == 1) {
                                    String Result = jsonObject.getString("Result");
                                    LogUtil.e("组排加入:" + roomId + "," + GAMEID);
                                    if (getActivity() == null) return;
                                    getActivity().startActivity(new Intent(getActivity(), DoubleRowChatActivity2.class).putExtra("type", "0")
                                            .putExtra("gameId", GAMEID + "").putExtra("wyRoomId", Result)
                                            .putExtra("roomId", roomId + ""));
                                } else if (ReturnCode == 0) {
                                    int Result = jsonObject.getInt("Result");
                                    outChatRoom(Result + "", 0);
                                } else {
                                    ToastUtils.showShort(jsonObject.getString("Message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        ToastUtils.showShort("网络异常，加入房间失败");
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
     * Posts a room log entry for GAMEID with the user token and the channel read from app
     * metadata; the response is only written to the log.
     */
    private void log() {
        String useridNum = Util.getUserToken();
        String channelName = Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL");
        Http.ChatRoomLog(GAMEID, 1, channelName, useridNum, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("组排日志:" + result);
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
     * Leaves the given room. Only ReturnCode 1 acts: it refreshes the list, clears the stored room
     * id, stops the service, and then continues by type. Other codes and JSON errors end silently.
     */
    private void outChatRoom(String wyRoomId, int type) {
        String childuserid = Util.getUserToken();
        String channelName = Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL");
        Http.OutRoom3(Util.getUserId(), wyRoomId, GAMEID, channelName, childuserid,
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                int returnCode = jsonObject.getInt("ReturnCode");
                                if (returnCode == 1) {
                                    refrshList();
                                    RoomData.setRoomId("");
                                    ImRoomUtils.stopSeparateDltService();
                                    if (type == 0) {
                                        // Waits 500 ms, then joins with the stamp and roomid saved
                                        // by clickitem, not values passed to this method.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                joinRoom(0, stamp, roomid);
                                            }
                                        }, 500);
                                    } else {
                                        if (getActivity() == null) return;
                                        getActivity().startActivity(new Intent(getActivity(), DoubleRowPwdActivity.class)
                                                .putExtra("gameId", GAMEID)
                                                .putExtra("roomId", roomid)
                                                .putExtra("stamp", stamp));
                                    }

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        ToastUtils.showShort("退出原房间失败");
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    @Override
    public void error(String errorMsg) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        if (PageIndex > 1)
            PageIndex--;
    }


    /**
     * Resets to page 1 and hides the footer text so a shorter list does not show a stale message.
     */
    private void refrshList() {
        PageIndex = 1;
        tv_empty.setVisibility(View.GONE);
        getPageList2();
    }

    /**
     * Shared filter entries whose isIsselect flags drive getPageList2; the tag strips and the
     * popup read and change them.
     */
    private List<SmallTalkData.Result> results = new ArrayList<>();
    private GameListTab2Adapter tabadapter;
    private TextView em_text2;

    /**
     * Expects a Result array of groups, each with a Name and a DictList. Entries in the group
     * whose Name equals the literal below are given type 1, so getPageList2 sends them as
     * gameClass; entries in other groups keep their parsed type. A DictList parse failure is
     * rethrown as a RuntimeException.
     */
    private void getSmallTalk(boolean showPop) {
        Http.getRoomInfoSelectWhereList(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.d("!~~~" + result);
                if (!TextUtils.isEmpty(result)) {
                    JsonParser parser = new JsonParser();
                    JsonObject jsonObject = parser.parse(result).getAsJsonObject();
                    if (jsonObject.get("ReturnCode").getAsInt() == 1) {
                        JsonArray array = jsonObject.get("Result").getAsJsonArray();
                        // A new list is created on every successful load, so earlier selections
                        // are discarded.
                        results = new ArrayList<>();
                        for (int i = 0; i < array.size(); i++) {
                            JsonObject object = array.get(i).getAsJsonObject();
                            String name = object.get("Name").getAsString();
                            List<SmallTalkData.Result> resultles = null;
                            try {
                                resultles = GsonTools.fromJsonArray(object.get("DictList").toString(), SmallTalkData.Result.class);
                                if (Objects.equals(name, "性别")) {
                                    for (int j = 0; j < resultles.size(); j++) {
                                        SmallTalkData.Result result1 = resultles.get(j);
                                        result1.setType(1);
                                        results.add(result1);
                                    }
                                } else {
                                    results.addAll(resultles);
                                }
                            } catch (Exception e) {
                                throw new RuntimeException(e);
                            }
                        }

                        // Both tag strips are fed the new list through their shared adapter.
                        tabadapter.setLists(results);

                        if (showPop) {
                            showPopWinDow(results);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (showPop) {
                    ToastUtils.showShort("筛选条件加载失败");
                }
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
     * The popup gets a shallow copy of the list, so the entries themselves are shared. Choice 0
     * clears every flag; any other choice adopts the popup's list as results. Both paths reset to
     * page 1 and reload.
     */
    private void showPopWinDow(List<SmallTalkData.Result> results) {
        NewRoomScreenPop.create(new ArrayList<>(results))
                .setmChooseListener(new NewRoomScreenPop.ChooseClickListener() {
                    @Override
                    public void click(int pos, ArrayList<SmallTalkData.Result> results) {
                        if (pos == 0) {
                            PageIndex = 1;
                            for (int i = 0; i < DoubleRowFragment3.this.results.size(); i++) {
                                DoubleRowFragment3.this.results.get(i).setIsselect(false);
                            }

                            tabadapter.notifyDataSetChanged();
                            getPageList2();
                        } else {
                            PageIndex = 1;
                            DoubleRowFragment3.this.results = results;

                            tabadapter.notifyDataSetChanged();
                            getPageList2();
                        }

                    }
                })
                .show(getChildFragmentManager(), "");
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    @ViewInject(R.id.txt_num)
    private TextView txt_check_num1;
    @ViewInject(R.id.rl_num)
    private RelativeLayout rl_check_num1;
    @ViewInject(R.id.txt_sx)
    private TextView txt_screen1;

    /**
     * Turns the filter label blue and shows a badge with the fixed text "1", or reverts to grey
     * with the badge hidden.
     */
    private void showNum(boolean isShowNum) {
        if (isShowNum) {
            txt_screen1.setTextColor(getResources().getColor(R.color.color_new_blue));
            rl_check_num1.setVisibility(View.VISIBLE);
            txt_check_num1.setText("1");
        } else {
            txt_screen1.setTextColor(getResources().getColor(R.color.color_333));
            rl_check_num1.setVisibility(View.GONE);
            txt_check_num1.setText("0");
        }
    }

    /**
     * The listener removes itself on its first call, so headHeight is set once from rl_btn's
     * measured height.
     */
    private void getHeadHeight(RelativeLayout rl_btn) {
        ViewTreeObserver vto = rl_btn.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rl_btn.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // 在这里可以获取控件的宽高信息
                int width = rl_btn.getMeasuredWidth();
                int height = rl_btn.getMeasuredHeight();
                headHeight = height;
                LogUtil.e(getResources().getDisplayMetrics().widthPixels + "\t" + headHeight);
            }
        });
    }

    /**
     * Bus events tagged refrshDbrowAbout reload the list only when the id matches GAMEID.
     */
    @Subscriber(tag = "refrshDbrowAbout")
    private void refrshList(int id) {
        LogUtil.e("refrshDbrowAbout:" + id);
        if (GAMEID == id) {
            refrshList();
        }
    }


    /**
     * Only responses for this url are handled; any other url is ignored.
     */
    @Override
    public void complete(String url, String result) {
        try {
            if (url.equals("doubleRoomTwo/ChatRoomList2")) {
                LogUtil.e("组排列表:" + result);
                NewDobleRowListEntity changeGsonToBean = GsonTools.changeGsonToBean(result, NewDobleRowListEntity.class);
                if (changeGsonToBean.getReturnCode() == 1) {
                    // Count is parsed from the Message text; a non-numeric value throws, and the
                    // catch below still stops both spinners.
                    Count = Integer.parseInt(changeGsonToBean.getMessage());
                    // Page 1 adopts the response list as list, and later pages append to it and
                    // notify.
                    if (PageIndex == 1) {
                        list = changeGsonToBean.getResult();
                        adapter.setLists(list);
                    } else {
                        list.addAll(changeGsonToBean.getResult());
                        adapter.notifyDataSetChanged();
                    }
                    // With rows present, haveMore updates the footer state; with none, the footer
                    // text is hidden so only the empty view shows.
                    if (list != null && list.size() != 0) {
                        RcyUtils.getInstance().haveMore(Count,
                                PageIndex, PageSize, smartRefreshLayout, tv_empty);
                    } else {
                        tv_empty.setVisibility(View.GONE);
                    }
                }
                // Both spinners stop even when ReturnCode is not 1, so a failed load does not
                // leave them running.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        } catch (Exception e) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering matches the registration in initView, so the subscriber stops receiving
        // events once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }
}

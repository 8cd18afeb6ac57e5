/*
 * Shows a paged, pull-to-refresh list of group chat rooms with a header bar, a filter popup, and
 * buttons to create, enter or switch rooms. Page requests go out through DoubleRowHttpManager and
 * come back through complete(), which replaces or extends the shared list depending on PageIndex.
 * Tapping a room checks RoomData. If the user already holds a different room, a confirm dialog
 * calls outChatRoom, whose success path clears RoomData and then either rejoins through joinRoom
 * or opens the password screen, using the roomid and stamp fields that clickitem stored first. A
 * scroll listener compares the estimated scroll distance with the measured header height to show a
 * sticky copy of the filter bar, and showNum keeps both filter badges in step. Between initView
 * and onDestroy the fragment listens on EventBus for refresh requests.
 */
package com.ixdador.platform.activity.doublerow.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.charroom.utils.ImRoomUtils;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.doublerow.DoubleRowChatActivity2;
import com.ixdador.platform.activity.doublerow.DoubleRowPwdActivity;
import com.ixdador.platform.activity.doublerow.MatchDoubleRowActivity;
import com.ixdador.platform.activity.doublerow.adapter.NewDoubleRowAdapter2;
import com.ixdador.platform.activity.doublerow.adapter.SmallTalkAdapter2;
import com.ixdador.platform.activity.doublerow.entity.NewDobleRowListEntity;
import com.ixdador.platform.activity.doublerow.entity.RoomData;
import com.ixdador.platform.activity.doublerow.entity.ScreenResultEntity;
import com.ixdador.platform.activity.doublerow.entity.SmallTalkData;
import com.ixdador.platform.activity.doublerow.presenter.DbRowRoomUtil;
import com.ixdador.platform.activity.doublerow.presenter.DoubleRowHttpManager;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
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

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fr_dowble_row2)
public class DoubleRowFragment2 extends BaseFragment implements ResultListener {
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    /**
     * These badge views belong to the list header inflated in initRcy. The injected txt_screen1,
     * txt_check_num1 and rl_check_num1 are their counterparts in the sticky bar rl_screen, and
     * showNum writes to both sets.
     */
    private TextView txt_check_num;
    private RelativeLayout rl_check_num;
    /**
     * 筛选文字
     */
    private TextView txt_screen;
    @ViewInject(R.id.img_cread)
    private ImageView img_cread;
    @ViewInject(R.id.img_top)
    private ImageView img_top;
    @ViewInject(R.id.smartRefreshLayout)
    private SmartRefreshLayout smartRefreshLayout;
    @ViewInject(R.id.rl_screen)
    private RelativeLayout rl_screen;
    @ViewInject(R.id.txt_sx)
    private TextView txt_screen1;
    @ViewInject(R.id.txt_num)
    private TextView txt_check_num1;
    @ViewInject(R.id.rl_num)
    private RelativeLayout rl_check_num1;
    private DoubleRowHttpManager httpManager;
    private NewDoubleRowAdapter2 adapter;
    /**
     * The game id is sent with every join, log and exit request and compared with EventBus refresh
     * events; it is never reassigned in this class, so it stays 0.
     */
    private int GAMEID = 0;
    /**
     * Pages are numbered from 1. refrshList and the filter confirm button reset it to 1, load-more
     * increments it, and complete() uses PageIndex == 1 to choose between replacing the list and
     * appending to it.
     */
    private int PageIndex = 1;
    private int PageSize = 20;
    /**
     * Total room count parsed from the Message field of the last successful list response;
     * load-more and complete() pass it to haveMore with PageIndex and PageSize.
     */
    private int Count = 0;
    /**
     * Filter kind sent as the theme argument of every list request. It is set from the kind of a
     * tapped filter option and set back to 0 by the popup's reset button.
     */
    private int type = 0;
    private TextView tv_empty;
    /**
     * Handed to the adapter when page 1 arrives; later pages are appended to this same list before
     * notifyDataSetChanged, so the adapter sees them.
     */
    private List<NewDobleRowListEntity.ResultDTO> list;
    /**
     * Last scroll state; the create button is shown only while this is SCROLL_STATE_IDLE.
     */
    private int recyState;//状态
    /**
     * Most recent getDistance result, refreshed on every onScrolled call.
     */
    private int distance;
    /**
     * Measured height of the header's button row; it stays 0 until the first layout pass
     * completes.
     */
    private int headHeight;
    private boolean showFlag;
    /**
     * Filter options shown in the popup. The list is cleared and refilled each time the popup
     * opens and is shared with its reset, confirm and item handlers.
     */
    private List<SmallTalkData.Result> smallList;
    /**
     * 50dp in pixels, added to each row's height by getDistance for rows after the first.
     */
    private int screenHeight;
    /**
     * Its theme holds the value of the selected filter option and outlives the popup, so reopening
     * the popup restores the earlier choice.
     */
    private ScreenResultEntity resultEntity;
    /**
     * roomid and stamp hold the room picked in clickitem, so outChatRoom's callbacks can still
     * join it after leaving the current room.
     */
    private int roomid;
    private long stamp;
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Needed for the refrshList(int) subscriber; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // The manager reports responses back to this fragment through the ResultListener methods
        // complete() and error().
        httpManager = new DoubleRowHttpManager(this, compositeDisposable);
        initRcy();
        // Loads the first page with filter kind 0, before any filter is chosen.
        getPageList2(0);
        // Created after the first request is sent; nothing reads it until the filter popup opens.
        resultEntity = new ScreenResultEntity();
    }

    /**
     * Only PageIndex, PageSize and theme vary between calls. The response arrives asynchronously
     * in complete() under the url "doubleRoomTwo/ChatRoomList1".
     */
    private void getPageList2(int theme) {
        httpManager.ChatRoomList2(PageIndex, PageSize, 0, "0", "0", "0", "0", "", "5", "0", "0", theme, 1);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    private void initRcy() {
        adapter = new NewDoubleRowAdapter2(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        smartRefreshLayout.setRefreshHeader(RcyUtils.getInstance().getHeader());
        smartRefreshLayout.setRefreshFooter(RcyUtils.getInstance().getFooter());
        // The header row lives inside the adapter, so it scrolls away with the list; this is what
        // the sticky rl_screen copy replaces.
        View headView = View.inflate(MyApplication.getContext(), R.layout.item_dobrow_headview, null);
        txt_screen = headView.findViewById(R.id.txt_sx);
        TextView tv_start_play = headView.findViewById(R.id.txt1);
        tv_start_play.setText("一起玩");
        txt_check_num = headView.findViewById(R.id.txt_num);
        rl_check_num = headView.findViewById(R.id.rl_num);
        //筛选文字监听
        txt_screen.setOnClickListener(clickListener);
        //筛选数量监听
        rl_check_num.setOnClickListener(clickListener);
        RelativeLayout rl_btn = headView.findViewById(R.id.rl_btn);
        ImageView iv_screen = headView.findViewById(R.id.iv_screen);
        ImageView iv_go = headView.findViewById(R.id.iv_go);
        iv_screen.setOnClickListener(clickListener);
        iv_go.setOnClickListener(clickListener);
        img_cread.setOnClickListener(clickListener);
        img_top.setOnClickListener(clickListener);
        // Registers a one-time layout callback that fills headHeight once rl_btn has been
        // measured.
        getHeadHeight(rl_btn);
        screenHeight = Util.dip2px(getActivity(), 50);
        adapter.addHeader(headView);
        View foot = View.inflate(MyApplication.getContext(), R.layout.layout_foot, null);
        // The footer shows the "no more rooms" text; refrshList hides it, and the shown code also
        // hands it to haveMore.
        tv_empty = RcyUtils.getInstance().setEmptyTxt(foot, "没有更多房间了");
        adapter.addfooter(foot);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        // Pull-to-refresh goes back to page 1 with the current filter kind.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            refrshList();
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // haveMore receives the total, page index, page size, refresh layout and footer text.
            // Only when it returns true is the page advanced and the next page requested with the
            // current filter kind.
            boolean m = RcyUtils.getInstance().haveMore(Count, PageIndex, PageSize, smartRefreshLayout, tv_empty);
            if (m) {
                PageIndex++;
                getPageList2(type);
            }
        });
        adapter.setmOnRvItemClickListener(new MySimpleStateRvAdapter.OnRvItemClickListener<NewDobleRowListEntity.ResultDTO>() {

            @Override
            public void onItemClick(int position, NewDobleRowListEntity.ResultDTO resultDTO) {
                clickitem(resultDTO);
            }
        });
        recyclerView.addOnScrollListener(recyclerViewListener);
    }


    private RecyclerView.OnScrollListener recyclerViewListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            recyclerView.findChildViewUnder(0.0f, 0.0f);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int num = linearLayoutManager.findFirstVisibleItemPosition();
                // The back-to-top button appears once the first visible position passes 3. For
                // example, position 4 shows it and position 3 hides it.
                img_top.setVisibility(num > 3 ? View.VISIBLE : View.INVISIBLE);
            }
            recyState = newState;
            // The create button needs the list to be both past the header and at rest, so any drag
            // or fling hides it. It uses the distance stored by the last onScrolled.
            if (distance >= headHeight && distance != 0 && recyState == RecyclerView.SCROLL_STATE_IDLE) {
                img_cread.setVisibility(View.VISIBLE);
            } else {
                img_cread.setVisibility(View.GONE);
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            distance = getDistance();
            // The distance != 0 check keeps the sticky bar hidden at the very top. Before the
            // header is measured, headHeight is 0, and a distance of 0 would otherwise pass the >=
            // test.
            if (distance >= headHeight && distance != 0) {
                rl_screen.setVisibility(View.VISIBLE);
            } else {
                rl_screen.setVisibility(View.GONE);
            }
        }
    };

    //获取recyclerview 的 Y轴滚动距离
    private int getDistance() {
        // Estimates the scroll offset by treating every row above as the same height as the first
        // visible child, plus screenHeight for rows after position 0. Example: firstPosition 2,
        // child height 100, screenHeight 150 gives 250 per row; with a bottom edge at 60, distance
        // = 3 × 250 − 60 = 690. With no layout manager or children it returns 0.
        int distance = 0;
        if (recyclerView != null) {
            LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
            //获取当前列表中的第一个item的数据
            View firstVisiableChildView = recyclerView.getChildAt(0);
            if (firstVisiableChildView != null) {
                //获取当前的第一个可见的item下标
                int firstPosition = llm.findFirstVisibleItemPosition();
                //获取item的高度
                int itemHeight = firstVisiableChildView.getHeight();
                //获取当前的第一个可见的item底部在屏幕上距离屏幕顶部的值
                int firstItemBottom = llm.getDecoratedBottom(firstVisiableChildView);
                if (firstPosition > 0) {
                    //非首项时加上额外的高度
                    itemHeight = itemHeight + screenHeight;
                }
                //将已经滚过的item的完整高度和当前露出来的item的高度相加
                distance = (firstPosition + 1) * itemHeight - firstItemBottom;
            }
        }
        return distance;
    }

    /**
     * Locked rooms (islock == 1) go through the password screen. Other rooms are joined directly
     * after a log call. In both cases an existing membership is handled first.
     */
    private void clickitem(NewDobleRowListEntity.ResultDTO resultDTO) {
        if (resultDTO.getIslock() == 1) {
            // Stored in fields because the dialog and outChatRoom callbacks finish this flow
            // later, after clickitem has returned.
            stamp = resultDTO.getStamp().longValue();
            roomid = resultDTO.getId();
            //连接房间
            if (!TextUtils.isEmpty(RoomData.getRoomId())) {
                if (RoomData.getRoomId().equals(roomid + "")) {
                    DbRowRoomUtil.enterRoom(MyApplication.getContext());
                } else {
                    // Type 1 makes outChatRoom open the password screen after leaving, rather than
                    // joining directly.
                    showCloseRoomDialog(1);
                }
            } else {
                // The stamp is passed here as returned by getStamp, while the field keeps its
                // longValue.
                getActivity().startActivity(new Intent(getActivity(), DoubleRowPwdActivity.class)
                        .putExtra("gameId", GAMEID)
                        .putExtra("roomId", resultDTO.getId())
                        .putExtra("stamp", resultDTO.getStamp()));
            }
        } else {
            stamp = resultDTO.getStamp().longValue();
            roomid = resultDTO.getId();
            LogUtil.e("组排房间id:" + RoomData.getRoomId() + "," + roomid);
            if (!TextUtils.isEmpty(RoomData.getRoomId())) {
                if (RoomData.getRoomId().equals(roomid + "")) {
                    DbRowRoomUtil.enterRoom(MyApplication.getContext());
                } else {
                    showCloseRoomDialog(0);
                }
            } else {
                // The log request and the join request are sent independently; the join does not
                // wait for the log response.
                log();
                joinRoom(0, stamp, roomid);
            }
        }
    }


    private AlertDialog lockSeatDialog;

    /**
     * 退房提示
     */
    private void showCloseRoomDialog(int type) {
        View view = getLayoutInflater().inflate(R.layout.dialog_base_zp, null);
        TextView tv_title = view.findViewById(R.id.tv_content);
        TextView tv_sure = view.findViewById(R.id.tv_ok);
        TextView tv_cance = view.findViewById(R.id.tv_cancel);
        // The tv_ok view carries the "cancel" label and only closes the dialog. The tv_cancel view
        // carries the "confirm" label and leaves the current room.
        tv_sure.setText("取消");
        tv_cance.setText("确定");
        tv_title.setText("是否退出当前房间并加入他人房间？");
        lockSeatDialog = new AlertDialog.Builder(getActivity()).create();
        lockSeatDialog.setCancelable(true);
        lockSeatDialog.setView(view);
        lockSeatDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        lockSeatDialog.show();
        int screenW = getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams lp = lockSeatDialog.getWindow().getAttributes();
        lp.width = (int) (screenW * 0.8);
        lockSeatDialog.getWindow().setAttributes(lp);
        view.findViewById(R.id.tv_ok).setOnClickListener((handle) -> {
            lockSeatDialog.dismiss();
            lockSeatDialog = null;
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener((v) -> {
            lockSeatDialog.dismiss();
            lockSeatDialog = null;
            // Read before outChatRoom runs, while RoomData still holds the room being left;
            // outChatRoom clears it only on success.
            String oldRoomId = RoomData.getRoomId();//正在进行的房间id
            outChatRoom(oldRoomId, type);
        });
    }


    /**
     * The stamp and roomid parameters shadow the fields of the same names.
     */
    private void joinRoom(int type, long stamp, int roomid) {
        String userToken = Util.getUserToken();
        Http.GoChatRoom(0, roomid, type, stamp, 0, Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"), userToken,
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtil.e("组排加入房间:" + result);
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                int statusCode = jsonObject.getInt("ReturnCode");
                                // ReturnCode 1 means joined. Result is the IM room id string, and
                                // it is passed on with the list room id and the game id, both as
                                // strings.
                                if (statusCode == 1) {
                                    String wyId = jsonObject.getString("Result");
                                    LogUtil.e("组排加入:" + roomid + "," + GAMEID);
                                    if (getActivity() != null)
                                    getActivity().startActivity(new Intent(getActivity(), DoubleRowChatActivity2.class)
                                            .putExtra("type", "0")
                                            .putExtra("gameId", GAMEID + "")
                                            .putExtra("wyRoomId", wyId)
                                            .putExtra("roomId", roomid + "")
                                    );
                                } else if (jsonObject.getInt("ReturnCode") == 0) {
                                    int r = jsonObject.getInt("Result");
                                    String old = r + "";
                                    outChatRoom(old, 0);
                                } else {
                                    // Any other code shows the server's Message text as a toast.
                                    ToastUtils.showShort(jsonObject.getString("Message"));
                                }
                            } catch (JSONException e) {
                                // A malformed body is only printed; the user sees nothing.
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
     * Sends a room log entry for GAMEID; the response is only written to the log.
     */
    private void log() {
        String userToken = Util.getUserToken();
        String channel = Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL");
        Http.ChatRoomLog(GAMEID, 1, channel, userToken, new Callback.CommonCallback<String>() {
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
     * 执行退出房间接口
     */
    private void outChatRoom(String roomId, int type) {
        String userToken = Util.getUserToken();
        String channel = Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL");
        Http.OutRoom3(Util.getUserId(), roomId, GAMEID, channel, userToken, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.getInt("ReturnCode");
                        if (code == 1) {
                            //刷新房间列表
                            refrshList();
                            RoomData.setRoomId("");
                            ImRoomUtils.stopSeparateDltService();
                            //退出成功
                            if (type == 0) {
                                // Waits 500 ms before rejoining, on a Handler tied to the looper
                                // of the thread running this callback.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        //添加加入房间
                                        joinRoom(0, stamp, roomid);
                                    }
                                }, 500);
                            } else {
                                // Type 1 path: opens the password screen with the stored roomid
                                // and stamp, the stamp here being the full long value.
                                if (getActivity() != null)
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

    /**
     * Resets to page 1 and hides the "no more" text before requesting, so complete() replaces the
     * list instead of appending.
     */
    private void refrshList() {
        PageIndex = 1;
        tv_empty.setVisibility(View.GONE);
        getPageList2(type);
    }

    private View.OnClickListener clickListener = v -> {
        // This local type shadows the filter field. Creating a room opens the chat screen with
        // "1", while joinRoom opens it with "0".
        String type = "1";
        // Both the header's go button and the floating create button re-enter the current room if
        // there is one; otherwise they open a new chat room screen.
        if (v.getId() == R.id.iv_go || v.getId() == R.id.img_cread) {
            if (!TextUtils.isEmpty(RoomData.getRoomId())) {
                DbRowRoomUtil.enterRoom(MyApplication.getContext());
            } else {
                startActivity(new Intent(getActivity(), DoubleRowChatActivity2.class)
                        .putExtra("type", type)
                        .putExtra("gameId", GAMEID + ""));
            }
        } else if (v.getId() == R.id.iv_screen) {
            // Opens the match screen with an empty screen value and GAMEID as gameName.
            getActivity().startActivity(new Intent(getActivity(), MatchDoubleRowActivity.class)
                    .putExtra("screen", "")
                    .putExtra("gameName", GAMEID));
        } else if (v.getId() == R.id.txt_sx || v.getId() == R.id.rl_num) {
            //筛选
            getSmallTalk();
        } else if (v.getId() == R.id.img_top) {
            recyclerView.smoothScrollToPosition(0);
        }
    };

    /**
     * Loads the filter dictionary. Only ReturnCode 1 opens the popup; other codes and network
     * failures do nothing.
     */
    private void getSmallTalk() {
        Http.getDictList( new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    SmallTalkData entity = GsonTools.changeGsonToBean(result, SmallTalkData.class);
                    if (entity.getReturnCode() == 1) {
                        List<SmallTalkData.Result> list = entity.getResult();
                        showPopWinDow(list);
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
     * 显示筛选弹窗
     *
     * @param list
     */
    private void showPopWinDow(List<SmallTalkData.Result> list) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.dialog_doble_row2, null);
        PopupWindow popupWindow = new PopupWindow(popupView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        getActivity().getWindowManager().getDefaultDisplay().getHeight();
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.doubleRowPopWinDow);
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        RecyclerView recyclerView = popupView.findViewById(R.id.recycleview);
        if (smallList == null) {
            smallList = new ArrayList<>();
        }
        smallList.clear();
        // With no stored theme, the first option is preselected and its value stored. For example,
        // options X, Y, Z enable only X and set the theme to X.
        if (resultEntity.getTheme().equals("")) {
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    resultEntity.setTheme(list.get(0).getValue());
                    list.get(0).setEnable(true);
                } else {
                    list.get(i).setEnable(false);
                }
            }
        } else {
            // Otherwise only the option whose value equals the stored theme is enabled; if none
            // matches, every option stays disabled.
            for (int i = 0; i < list.size(); i++) {
                if (resultEntity.getTheme().equals(list.get(i).getValue())) {
                    list.get(i).setEnable(true);
                } else {
                    list.get(i).setEnable(false);
                }
            }
        }
        smallList.addAll(list);
        SmallTalkAdapter2 smallTalkAdapter = new SmallTalkAdapter2(getActivity());
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(smallTalkAdapter);
        smallTalkAdapter.setLists(smallList, null);
        // Reset clears the theme and badges, selects the first option and sets the kind to 0. The
        // list is not reloaded until confirm is tapped.
        popupView.findViewById(R.id.tv_reset).setOnClickListener(v -> {//重置
            resultEntity.setTheme("");
            showNum(false);
            for (int i = 0; i < smallList.size(); i++) {
                if (i == 0) {
                    smallList.get(0).setEnable(true);
                } else {
                    smallList.get(i).setEnable(false);
                }
            }
            type = 0;
            smallTalkAdapter.notifyDataSetChanged();
        });
        // Confirm shows the badge only if some enabled option's value is not "不限", then reloads
        // from page 1 with the chosen kind and closes the popup.
        popupView.findViewById(R.id.tv_sure).setOnClickListener((v) -> {
            showFlag = false;
            for (int i = 0; i < smallList.size(); i++) {
                if (smallList.get(i).isEnable() && !smallList.get(i).getValue().equals("不限")) {
                    showNum(true);
                    showFlag = true;
                }
            }
            showNum(showFlag);
            PageIndex = 1;
            getPageList2(type);
            popupWindow.dismiss();
        });
        popupView.findViewById(R.id.ll_close).setOnClickListener((v) -> {
            popupWindow.dismiss();
        });
        // Tapping a disabled option enables only it and stores its value as the theme. Tapping the
        // enabled option disables all options and leaves the theme as it was. Either way the kind
        // becomes the tapped option's kind: tapping enabled Y clears all, yet type stays Y's kind.
        smallTalkAdapter.setmOnRvItemClickListener(new MySimpleStateRvAdapter.OnRvItemClickListener<SmallTalkData.Result>() {
            @Override
            public void onItemClick(int position, SmallTalkData.Result result) {
                for (int i = 0; i < smallList.size(); i++) {
                    if (result.getValue().equals(smallList.get(i).getValue()) && !smallList.get(i).isEnable()) {
                        resultEntity.setTheme(result.getValue());
                        smallList.get(i).setEnable(true);
                    } else {
                        smallList.get(i).setEnable(false);
                    }
                }
                type = result.getKind();
                smallTalkAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The badge count is always "1" or "0", because at most one option can be enabled at a time.
     */
    private void showNum(boolean b) {
        if (b) {
            txt_screen.setTextColor(getResources().getColor(R.color.color_new_blue));
            rl_check_num.setVisibility(View.VISIBLE);
            txt_check_num.setText("1");
            txt_screen1.setTextColor(getResources().getColor(R.color.color_new_blue));
            rl_check_num1.setVisibility(View.VISIBLE);
            txt_check_num1.setText("1");
        } else {
            txt_screen.setTextColor(getResources().getColor(R.color.color_333));
            rl_check_num.setVisibility(View.GONE);
            txt_check_num.setText("0");
            txt_screen1.setTextColor(getResources().getColor(R.color.color_333));
            rl_check_num1.setVisibility(View.GONE);
            txt_check_num1.setText("0");
        }
    }

    /**
     * Reads rl_btn's height after its first layout. The listener removes itself first, so
     * headHeight is set only once and later layout changes do not update it.
     */
    private void getHeadHeight(RelativeLayout view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                view.getMeasuredWidth();
                headHeight = view.getMeasuredHeight();
                LogUtil.e(getResources().getDisplayMetrics().widthPixels + "\t" + headHeight);
            }
        });
    }

    /** 通知刷新 */
    @Subscriber(tag = "refrshDbrowAbout")
    private void refrshList(int gameid) {
        LogUtil.e("refrshDbrowAbout:" + gameid);
        if (GAMEID == gameid) {
            refrshList();
        }
    }

    @Override
    public void error(String message) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        if (PageIndex > 1)
            PageIndex--;
    }

    /**
     * Handles only the room list url. Page 1 replaces the adapter's list and later pages append to
     * it; the load indicators are stopped whatever the ReturnCode.
     */
    @Override
    public void complete(String url, String msg) {
        try {
            if (url.equals("doubleRoomTwo/ChatRoomList1")) {
                LogUtil.e("组排列表:" + msg);
                NewDobleRowListEntity entity = GsonTools.changeGsonToBean(msg, NewDobleRowListEntity.class);
                if (entity.getReturnCode() == 1) {
                    // Message carries the total count. A non-numeric value throws here and lands
                    // in the catch below, leaving the list as it was.
                    Count = Integer.parseInt(entity.getMessage());
                    if (PageIndex == 1) {
                        list = entity.getResult();
                        adapter.setLists(list, null);
                    } else {
                        list.addAll(entity.getResult());
                        adapter.notifyDataSetChanged();
                    }
                    // Called again after the data arrives so the footer and load-more state
                    // reflect the updated page and total.
                    RcyUtils.getInstance().haveMore(Count, PageIndex, PageSize, smartRefreshLayout, tv_empty);
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        } catch (Exception e) {
            // Any exception while handling the response still stops both indicators, so the
            // refresh and load-more spinners do not hang.
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView, so no refresh events reach this fragment after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}

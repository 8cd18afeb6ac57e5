/*
 * Shows a paged, pull-to-refresh list of team-up chat rooms for one game, lets the user filter it,
 * and turns taps into entering, joining or password-checking a room. initView reads the game id
 * and builds the filter entity, which for game 100 waits for a zone list posted over EventBus, and
 * then requests page 1. DoubleRowHttpManager answers through complete(), which replaces or appends
 * the adapter's list. Room taps check the shared RoomData room id: the same room is re-entered,
 * while a different one must first be left through outChatRoom, which then rejoins or opens the
 * password screen using the stamp and roomid fields saved at tap time. Scroll callbacks show or
 * hide a floating filter bar, a create button and a back-to-top button based on a computed scroll
 * distance.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.charroom.utils.ImRoomUtils;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.doublerow.DoubleRowChatActivity2;
import com.ixdador.platform.activity.doublerow.DoubleRowPwdActivity;
import com.ixdador.platform.activity.doublerow.MatchDoubleRowActivity;
import com.ixdador.platform.activity.doublerow.adapter.NewDoubleRowAdapter;
import com.ixdador.platform.activity.doublerow.dialog.DoubleRowScreenPop;
import com.ixdador.platform.activity.doublerow.entity.GameEntity;
import com.ixdador.platform.activity.doublerow.entity.NewDobleRowListEntity;
import com.ixdador.platform.activity.doublerow.entity.RoomData;
import com.ixdador.platform.activity.doublerow.entity.ScreenResultEntity;
import com.ixdador.platform.activity.doublerow.presenter.DbRowRoomUtil;
import com.ixdador.platform.activity.doublerow.presenter.DoubleRowHttpManager;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.fragment.BaseFragment;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.Fastclick;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.RcyUtils;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fr_dowble_row)
public class DoubleRowFragment extends BaseFragment implements ResultListener {
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.smartRefreshLayout)
    private SmartRefreshLayout smartRefreshLayout;
    private NewDoubleRowAdapter adapter;

    /**
     * Default only; initView replaces it with the id from the GAME argument before any request is
     * sent.
     */
    private int GAMEID = 107;
    /**
     * 1-based page number: refresh resets it to 1 and load-more increments it before requesting,
     * and complete() uses it to choose between replace and append.
     */
    private int PageIndex = 1;
    private int PageSize = 20;
    /**
     * Total room count from the server, parsed from the response Message field; haveMore compares
     * it with PageIndex and PageSize.
     */
    private int Count = 0;
    /**
     * The adapter receives this same instance on page 1, and later pages are appended to it in
     * place before notifyDataSetChanged.
     */
    private List<NewDobleRowListEntity.ResultDTO> list;
    private TextView txt_screen, txt_check_num;
    private RelativeLayout rl_check_num;
    private TextView tv_empty;

    /**
     * Current filter criteria; null until setResultEntity runs, and both getPageList and
     * showPopDialog read it.
     */
    private ScreenResultEntity resultEntity;

    //    匹配
    @ViewInject(R.id.txt_sx)
    private TextView txt_screen1;
    @ViewInject(R.id.img_top)
    private ImageView img_top;
    @ViewInject(R.id.txt_num)
    private TextView txt_check_num1;
    @ViewInject(R.id.rl_num)
    private RelativeLayout rl_check_num1;
    //    旧匹配btn
    @ViewInject(R.id.rl_screen)
    private RelativeLayout rl_screen;
    @ViewInject(R.id.img_cread)
    private ImageView img_cread;
    private String matchData;
    /**
     * Shared by the header buttons and the floating buttons in the fragment layout, so one tap
     * target in either place behaves the same.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.iv_go || view.getId() == R.id.img_cread) {//进入房间
                // A non-empty RoomData room id means the user is already in a room, so that room
                // is re-entered instead of a new one being opened.
                if (!TextUtils.isEmpty(RoomData.getRoomId())) {//开启麦序获在麦序中
                    DbRowRoomUtil.enterRoom(MyApplication.getContext());
                } else {
                    // Opens the chat screen with type "1" and only the game id, unlike joinRoom,
                    // which passes type "0" plus both room ids.
                    startActivity(new Intent(getActivity(), DoubleRowChatActivity2.class).putExtra("type", "1").putExtra("gameId", "" + GAMEID));
                }
            } else if (view.getId() == R.id.iv_screen) {//旧匹配
                // The filter is sent only when the floating badge is visible and not "0"; for
                // example a badge of "3" sends resultEntity as JSON, and a hidden badge sends an
                // empty string.
                if (txt_check_num1.getVisibility() == View.VISIBLE && !"0".equals(txt_check_num1.getText().toString())) {
                    matchData = GsonTools.createGsonString(resultEntity);
                } else {
                    matchData = "";
                }
                // The gameName extra carries the int GAMEID, not a name.
                getActivity().startActivity(new Intent(getActivity(), MatchDoubleRowActivity.class).putExtra("screen", matchData).putExtra("gameName", GAMEID));
            } else if (view.getId() == R.id.txt_sx || view.getId() == R.id.rl_num) {//筛选
                showPopDialog();
            } else if (view.getId() == R.id.img_top) {
                recyclerView.smoothScrollToPosition(0);
            }
        }
    };
    /**
     * Saved when a room is tapped and read later by the outChatRoom callback, which may run after
     * a dialog and a network round trip.
     */
    private long stamp;
    private int roomid;
    /**
     * Holds the leave-room confirmation while it is open; both buttons dismiss it and set it back
     * to null.
     */
    AlertDialog lockSeatDialog;
    private DoubleRowHttpManager httpManager;
    /**
     * headHeight is the measured height of the header's rl_btn and stays 0 until the first layout
     * pass; screenHeight is 50dp in pixels and is used by getDistance.
     */
    private int headHeight, screenHeight;//头部高度   搜索高度

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy; the resultAreaList, refrshDbrowAbout and
        // jumpActivty subscribers below depend on it.
        EventBus.getDefault().register(this);
        httpManager = new DoubleRowHttpManager(this, compositeDisposable);
        // Precondition: the arguments must hold a GameEntity under "GAME", or this line throws
        // before anything else is set up.
        GAMEID = ((GameEntity) getArguments().getSerializable("GAME")).getGAMEID();
        LogUtil.e("组排gameid" + GAMEID);
        // For game 100 no page is requested here; the list loads once setResultEntity runs, which
        // the resultAreaList subscriber does when a zone list is posted.
        if (GAMEID == 100) {
            httpManager.getAreaList(GAMEID);
        } else {
            setResultEntity(null);
        }
        initRcy();
    }

    /**
     * Each call builds a fresh entity, so all criteria except the game id and the optional zone
     * list start unset; a null list leaves the zone list untouched, and the call always ends by
     * requesting the current page.
     */
    private void setResultEntity(List<GameZoneServerListBean.ZoneListBean> list) {
        resultEntity = new ScreenResultEntity();
        resultEntity.setGameID(GAMEID);
        if (null != list)
            resultEntity.setList(list);
        getPageList();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    /**
     * Sends the current filter as separate request fields, with the last two arguments fixed at 0;
     * complete() only handles the reply whose url is doubleRoomTwo/ChatRoomList1.
     */
    private void getPageList() {
        if (resultEntity == null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            return;
        }
        httpManager.ChatRoomList2(PageIndex, PageSize, GAMEID,
                resultEntity.getZoneType(),
                resultEntity.getSegment(),
                resultEntity.getLevelLimit(),
                resultEntity.getTeamMode(),
                resultEntity.getRoomID(),
                resultEntity.getRowType(),
                resultEntity.getShunt(),
                resultEntity.getRoomAsk(),
                0,
                0);
    }

    private void initRcy() {
        adapter = new NewDoubleRowAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        smartRefreshLayout.setRefreshHeader(RcyUtils.getInstance().getHeader());
        smartRefreshLayout.setRefreshFooter(RcyUtils.getInstance().getFooter());
        // The header is inflated on its own and added to the adapter, so its views are found here
        // instead of through @ViewInject.
        View headView = View.inflate(MyApplication.getContext(), R.layout.item_dobrow_headview, null);
        txt_screen = headView.findViewById(R.id.txt_sx);
        txt_check_num = headView.findViewById(R.id.txt_num);
        rl_check_num = headView.findViewById(R.id.rl_num);
        txt_screen.setOnClickListener(clickListener);
        rl_check_num.setOnClickListener(clickListener);
        RelativeLayout btnLayout = headView.findViewById(R.id.rl_btn);
        headView.findViewById(R.id.iv_screen).setOnClickListener(clickListener);
        headView.findViewById(R.id.iv_go).setOnClickListener(clickListener);
        img_cread.setOnClickListener(clickListener);
        img_top.setOnClickListener(clickListener);
        // Measures rl_btn after layout; until then headHeight is 0 and the scroll thresholds rely
        // on the distance != 0 guard.
        getHeadHeight(btnLayout);
        screenHeight = Util.dip2px(getActivity(), 50);
        adapter.addHeader(headView);
        View footView = View.inflate(MyApplication.getContext(), R.layout.layout_foot, null);
        // The footer text ("no more rooms") is kept as tv_empty so haveMore can show it on the
        // last page and refresh can hide it.
        tv_empty = RcyUtils.getInstance().setEmptyTxt(footView, "没有更多房间了");
        adapter.addfooter(footView);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            refrshList();
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // haveMore checks Count against PageIndex and PageSize and updates the loader and
            // footer; the page number is raised and fetched only when it reports more rooms.
            if (RcyUtils.getInstance().haveMore(Count, PageIndex, PageSize, smartRefreshLayout, tv_empty)) {
                PageIndex++;
                getPageList();
            }
        });
        // Both the item click hook and the row click hook send taps to clickitem, so either
        // adapter path behaves the same.
        adapter.setItemClick(new MyClickListener<NewDobleRowListEntity.ResultDTO>() {
            @Override
            public void onClick(NewDobleRowListEntity.ResultDTO resultDTO, int i) {
                clickitem(resultDTO);
            }
        });
        adapter.setmOnRvItemClickListener(new MySimpleStateRvAdapter.OnRvItemClickListener<NewDobleRowListEntity.ResultDTO>() {
            @Override
            public void onItemClick(int type, NewDobleRowListEntity.ResultDTO resultDTO) {
                clickitem(resultDTO);
            }
        });
        recyclerView.addOnScrollListener(recyclerViewListener);
    }

    /**
     * Chooses an action from two facts: whether the room is locked (islock 1) and whether RoomData
     * already holds a room id.
     */
    private void clickitem(NewDobleRowListEntity.ResultDTO resultDTO) {
        if (resultDTO.getIslock() == 1) {
            // Stored before branching because the dialog path needs them later, when outChatRoom's
            // callback rejoins or opens the password screen.
            stamp = resultDTO.getStamp();
            roomid = resultDTO.getId();
            if (!TextUtils.isEmpty(RoomData.getRoomId())) {
                // RoomData keeps the id as a string, so the int id is turned into a string before
                // the comparison.
                if (RoomData.getRoomId().equals("" + resultDTO.getId())) {
                    DbRowRoomUtil.enterRoom(MyApplication.getContext());
                } else {
                    // Type 1 becomes outChatRoom's lock argument, so after leaving the old room
                    // the password screen opens for this one.
                    showCloseRoomDialog(1);
                }
            } else
                getActivity().startActivity(new Intent(getActivity(), DoubleRowPwdActivity.class).putExtra("gameId", GAMEID).putExtra("roomId", resultDTO.getId()).putExtra("stamp", resultDTO.getStamp()));
        } else {
            stamp = resultDTO.getStamp();
            roomid = resultDTO.getId();
            LogUtil.e("组排房间id:" + RoomData.getRoomId() + "," + roomid);
            if (!TextUtils.isEmpty(RoomData.getRoomId())) {
                if (RoomData.getRoomId().equals("" + resultDTO.getId())) {
                    DbRowRoomUtil.enterRoom(MyApplication.getContext());
                } else
                    showCloseRoomDialog(0);
            } else {
                // Sends the join log first, then joins without a password (lock 0).
                log();
                joinRoom(0, stamp, roomid);
            }
        }
    }


    private void showCloseRoomDialog(int type) {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_base_zp, null);
        TextView tvContent = dialogView.findViewById(R.id.tv_content);
        TextView ok = dialogView.findViewById(R.id.tv_ok);
        TextView cancel = dialogView.findViewById(R.id.tv_cancel);
        // The labels are crossed on purpose in use: tv_ok shows the cancel text and only closes
        // the dialog, while tv_cancel shows the confirm text and leaves the current room.
        ok.setText("取消");
        cancel.setText("确定");
        tvContent.setText("是否退出当前房间并加入他人房间？");
        lockSeatDialog = new AlertDialog.Builder(getActivity()).create();
        lockSeatDialog.setCancelable(true);
        lockSeatDialog.setView(dialogView);
        // A transparent window background lets the custom dialog layout's own background show.
        lockSeatDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        lockSeatDialog.show();
        // The width is set to 80% of the screen after show(); for example a 1080px-wide screen
        // gives an 864px dialog.
        int width = getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams lp = lockSeatDialog.getWindow().getAttributes();
        lp.width = (int) (width * 0.8);
        lockSeatDialog.getWindow().setAttributes(lp);
        dialogView.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            lockSeatDialog.dismiss();
            lockSeatDialog = null;
        });
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            lockSeatDialog.dismiss();
            lockSeatDialog = null;
            // The current room id from RoomData is left, and type decides what follows in
            // outChatRoom.
            outChatRoom(RoomData.getRoomId(), type);
        });
    }

    @Override
    public void complete(String url, String result) {
        try {
            // Only the room list reply is handled here; any other url finishes nothing.
            if ((url.equals("doubleRoomTwo/ChatRoomList1"))) {
                NewDobleRowListEntity entity = GsonTools.changeGsonToBean(result, NewDobleRowListEntity.class);
                if (entity.getReturnCode() == 1) {
                    // Count comes from the Message field; a non-numeric value throws, and the
                    // catch below still stops both loaders.
                    Count = Integer.parseInt(entity.getMessage());
                    // Page 1 swaps in a new list, for example after refresh or a filter change;
                    // later pages append to the list the adapter already holds.
                    if (PageIndex == 1) {
                        list = entity.getResult();
                        adapter.setLists(list, null);
                    } else {
                        list.addAll(entity.getResult());
                        adapter.notifyDataSetChanged();
                    }
                    // Run again with the new data so the footer and load-more state match the page
                    // just received.
                    RcyUtils.getInstance().haveMore(Count, PageIndex, PageSize, smartRefreshLayout, tv_empty);
                }
                // Both loaders are finished because either a refresh or a load-more could have
                // started this request.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        } catch (Exception e) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void error(String e) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        if (PageIndex > 1)
            PageIndex--;
    }

    /**
     * Shared between the two scroll callbacks: onScrolled updates distance, and
     * onScrollStateChanged reads the last value.
     */
    private int recyState;
    private int distance;
    private final RecyclerView.OnScrollListener recyclerViewListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            View v = recyclerView.findChildViewUnder(0, 0);

            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                // The back-to-top button shows once the first visible adapter position passes 3,
                // for example at position 4.
                img_top.setVisibility(firstItemPosition > 3 ? View.VISIBLE : View.INVISIBLE);
            }
            recyState = newState;
            // The create button appears only after scrolling stops past the header; the
            // distance != 0 check keeps it hidden at the very top while headHeight is still 0.
            if (distance >= headHeight && distance != 0 && recyState == RecyclerView.SCROLL_STATE_IDLE) {
                img_cread.setVisibility(View.VISIBLE);
            } else {
                img_cread.setVisibility(View.GONE);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Recomputed on every scroll step, so the floating filter bar shows as soon as the
            // scrolled distance reaches the header height, even while still moving.
            distance = getDistance();
            if (distance >= headHeight && distance != 0) {
                rl_screen.setVisibility(View.VISIBLE);
            } else {
                rl_screen.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Estimates how far the list has scrolled from the first child's position; because previous is
     * always 0, the two branches split into first visible position above 0 and position 0.
     */
    private int getDistance() {
        int distance = 0;
        int previous = 0;
        if (recyclerView != null) {
            /**得到RecyclerView的LayoutManager*/
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            /**获取第一个可视View*/
            View firstChildView = recyclerView.getChildAt(0);
            if (firstChildView != null) {
                /**获取第一个可见的pos*/
                int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
                /**获取第一个item的高度*/
                int firstVisibleChildHeight = firstChildView.getHeight();
                /**获取paddingTop下和当前可视Item相交的距离*/
                int bottom = layoutManager.getDecoratedBottom(firstChildView);
                if (firstVisiblePos > previous) {
                    /**得到距离*/
                    distance = (firstVisiblePos + 1) * (firstVisibleChildHeight + screenHeight) - bottom;
                }
                if (firstVisiblePos <= previous) {
                    /**得到距离*/
                    distance = (firstVisiblePos + 1) * (firstVisibleChildHeight) - bottom;
                }
            }
        }
        return distance;
    }

    private void getHeadHeight(RelativeLayout view) {
        // The listener removes itself on its first call, so the height is taken only once, after
        // the first layout pass.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //移除监听 避免重复监听
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int width = view.getMeasuredWidth();
                int height = view.getMeasuredHeight();
                headHeight = height;
                LogUtil.e(getResources().getDisplayMetrics().widthPixels + "\t" + headHeight);
            }
        });
    }

    /**
     * Reports the join to ChatRoomLog with the game id, a fixed 1, the UMENG_CHANNEL meta-data and
     * the user token; the result is only logged.
     */
    private void log() {
        String token = Util.getUserToken();
        String channel = Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL");
        Http.ChatRoomLog(GAMEID, 1, channel, token, new Callback.CommonCallback<String>() {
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
     * xUtils binds this to the fragment-layout copies of the filter views; the header copies reach
     * showPopDialog through clickListener instead.
     */
    @Event(value = {R.id.txt_sx, R.id.rl_num})
    private void monclick(View view) {
        if (view.getId() == R.id.txt_sx || view.getId() == R.id.rl_num) {
            showPopDialog();
        }
    }

    /**
     * Going back to page 1 makes complete() replace the list, and hiding tv_empty clears a
     * leftover "no more rooms" footer.
     */
    private void refrshList() {
        PageIndex = 1;
        tv_empty.setVisibility(View.GONE);
        getPageList();
    }

    /**
     * Asks the server to join roomId; on success the server returns a separate id that the chat
     * screen receives as wyRoomId.
     */
    private void joinRoom(int lock, long stamp, int roomId) {
        String token = Util.getUserToken();
        String channel = Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL");
        Http.GoChatRoom(GAMEID, roomId, lock, stamp, 0, channel, token, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("组排加入房间:" + result);
                if (TextUtils.isEmpty(result))
                    return;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // ReturnCode 1: Result is the id to pass as wyRoomId, and the chat screen
                    // opens with type "0".
                    if (jsonObject.getInt("ReturnCode") == 1) {
                        String roomid = jsonObject.getString("Result");
                        LogUtil.e("组排加入:" + roomId + "," + GAMEID);
                        if (getActivity() != null)
                        getActivity().startActivity(new Intent(getActivity(), DoubleRowChatActivity2.class).putExtra("type", "0").putExtra("gameId", "" + GAMEID).putExtra("wyRoomId", roomid).putExtra("roomId", "" + roomId));
                    } else if (jsonObject.getInt("ReturnCode") == 0) {
                        String otherRoom = "" + jsonObject.getInt("Result");
                        outChatRoom(otherRoom, 0);
                    } else {
                        // Any other code shows the server's Message as a toast.
                        ToastUtils.showShort(jsonObject.getString("Message"));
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

    /**
     * Leaves roomId, and only on ReturnCode 1 continues to a rejoin or the password screen; any
     * other reply does nothing.
     */
    private void outChatRoom(String roomId, int lock) {
        String token = Util.getUserToken();
        String channel = Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL");
        Http.OutRoom3(Util.getUserId(), roomId, GAMEID, channel, token, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (object.getInt("ReturnCode") == 1) {
                            // Reloads page 1 and clears the shared room id so the next clickitem
                            // no longer sees the user as inside a room.
                            refrshList();
                            RoomData.setRoomId("");
                            ImRoomUtils.stopSeparateDltService();
                            if (lock == 0) {
                                // The join is posted 500ms later and uses the stamp and roomid
                                // fields, not arguments, so it targets the room last tapped.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        joinRoom(0, stamp, roomid);
                                    }
                                }, 500);
                            } else {
                                // A non-zero lock sends the user to the password screen for the
                                // tapped room instead of joining directly.
                                if (getActivity() != null)
                                getActivity().startActivity(new Intent(getActivity(), DoubleRowPwdActivity.class).putExtra("gameId", GAMEID).putExtra("roomId", roomid).putExtra("stamp", stamp));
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

    private void showPopDialog() {
        // Continues only when Fastclick.isFastClick() returns true and a filter entity exists; for
        // game 100 it is null until the zone list arrives.
        if (!Fastclick.isFastClick() || null == resultEntity)
            return;
        DoubleRowScreenPop doubleRowScreenPop = new DoubleRowScreenPop().create(resultEntity);
        doubleRowScreenPop.setPopClick(new MyClickListener<ScreenResultEntity>() {
            @Override
            public void onClick(ScreenResultEntity entity, int p) {
                // The popup's entity replaces the current criteria and is what the next
                // getPageList sends.
                resultEntity = entity;
                // Both widget copies are updated together; a zero count hides the badges and
                // resets them to "0", which the iv_screen branch checks before passing the filter.
                if (entity.getCheckNums() == 0) {
                    txt_screen.setTextColor(getResources().getColor(R.color.color_333));
                    rl_check_num.setVisibility(View.GONE);
                    txt_check_num.setText("0");
                    txt_screen1.setTextColor(getResources().getColor(R.color.color_333));
                    rl_check_num1.setVisibility(View.GONE);
                    txt_check_num1.setText("0");
                } else {
                    txt_screen.setTextColor(getResources().getColor(R.color.color_new_blue));
                    rl_check_num.setVisibility(View.VISIBLE);
                    txt_check_num.setText("" + entity.getCheckNums());
                    txt_screen1.setTextColor(getResources().getColor(R.color.color_new_blue));
                    rl_check_num1.setVisibility(View.VISIBLE);
                    txt_check_num1.setText("" + entity.getCheckNums());
                }
                // Requests page 1 with the new criteria.
                refrshList();
            }
        });
        doubleRowScreenPop.show(getAppFragmentManager(), "doubrow");
    }

    /**
     * Receives the zone list for game 100 and builds the filter from it, which also sends the
     * first page request.
     */
    @Subscriber(tag = "resultAreaList")
    private void resultAreaList(List<GameZoneServerListBean.ZoneListBean> list) {
        setResultEntity(list);
    }

    /**
     * Every registered fragment receives this event, so only the one whose GAMEID matches reloads.
     */
    @Subscriber(tag = "refrshDbrowAbout")//房间相关刷新
    private void refrshList(int gameId) {
        LogUtil.e("refrshDbrowAbout:" + gameId);
        if (GAMEID == gameId) {
            refrshList();
        }
    }

    /**
     * Opens the match screen with the filter as JSON, or an empty string while the header filter
     * label still reads 筛选.
     */
    @Subscriber(tag = "jumpActivty")
    private void jumpActivity(int gameId) {
        if (GAMEID != gameId)
            return;
        getActivity().startActivity(new Intent(getActivity(), MatchDoubleRowActivity.class).putExtra("screen", txt_screen.getText().toString().equals("筛选") ? "" : GsonTools.createGsonString(resultEntity)).putExtra("gameName", gameId));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so events stop reaching this fragment after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Shows a paged, searchable list of group rooms for one game and lets the user join one. Each edit
 * of the search box resets to page 1 and requests the list with the typed text as the room filter.
 * Results for the url "doubleRoomTwo/ChatRoomList" are handled in complete and error, which fill
 * the adapter and stop the refresh and load-more animations. Tapping a room that has no lock
 * stores its stamp and id in fields. If the user is already in a different room, outChatRoom
 * leaves it first, and its success callback calls joinRoom with those stored values.
 */
package com.ixdador.platform.activity.doublerow;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.doublerow.adapter.NewDoubleRowAdapter;
import com.ixdador.platform.activity.doublerow.entity.NewDobleRowListEntity;
import com.ixdador.platform.activity.doublerow.entity.RoomData;
import com.ixdador.platform.activity.doublerow.presenter.DbRowRoomUtil;
import com.ixdador.platform.activity.doublerow.presenter.DoubleRowHttpManager;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.RcyUtils;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 按房间号搜索组排房间
 */
@ContentView(R.layout.activity_new_double_row_search)
public class NewDoubleRowSearchActivity extends BaseActivity implements ResultListener {
    @ViewInject(R.id.edit_1)
    EditText editText;
    @ViewInject(R.id.tv_cancel)
    TextView tvCancel;
    private AlertDialog dialog;
    private DoubleRowHttpManager httpManager;
    /**
     * Defaults to 107 and is replaced in initView by the intent extra "GameID". It is sent with
     * every list, join and leave request.
     */
    private int GAMEID = 107;
    /**
     * PageIndex counts from 1 and PageSize is the number of rooms asked for per request. Count is
     * the total the server reports, which complete parses from the response's Message field.
     */
    private int PageIndex = 1, PageSize = 20, Count = 0;
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    private NewDoubleRowAdapter doubleRowAdapter;
    @ViewInject(R.id.smartRefreshLayout)
    private SmartRefreshLayout smartRefreshLayout;
    private TextView tv_empty;

    /**
     * The rows the adapter shows. A page-1 response replaces it, and later pages are appended to
     * it.
     */
    private List<NewDobleRowListEntity.ResultDTO> list = new ArrayList<>();

    /**
     * Room filter sent with each list request. An empty search box is sent as "0", the same
     * placeholder passed for the other filters in getPageList.
     */
    private String RoomID = "0";

    @Override
    protected void initView(Bundle savedInstanceState) {
        GAMEID = getIntent().getIntExtra("GameID",107);
        httpManager = new DoubleRowHttpManager(NewDoubleRowSearchActivity.this, compositeDisposable);
        tvCancel.setOnClickListener((view) -> onBackPressed());
        initRecy();
        editText.requestFocus();
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit sends a fresh page-1 request. For example, typing "12" sends "1" and
                // then "12", and clearing the box sends "0".
                if(s.toString().length()>0) {
                    RoomID = s.toString();
                }else {
                    RoomID = "0";
                }
                PageIndex = 1;
                getPageList();
            }
        });
    }

    /**
     * Passes paging, game and RoomID, with "0" in every other filter slot. The order of these
     * arguments must match DoubleRowHttpManager.ChatRoomList.
     */
    private void getPageList() {
        httpManager.ChatRoomList(PageIndex,
                PageSize,
                GAMEID,
                "0",
                "0",
                "0",
                "0",
                RoomID,
                "0","0","0");
    }

    private void initRecy() {
        doubleRowAdapter = new NewDoubleRowAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(doubleRowAdapter);
        smartRefreshLayout.setRefreshHeader(RcyUtils.getInstance().getHeader());
        smartRefreshLayout.setRefreshFooter(RcyUtils.getInstance().getFooter());
        // The footer's text view is kept in tv_empty so that haveMore and the refresh listener can
        // show or hide the "no more rooms" message.
        View foot = View.inflate(MyApplication.getContext(), R.layout.layout_foot, null);
        tv_empty = RcyUtils.getInstance().setEmptyTxt(foot, "没有更多房间了");
        doubleRowAdapter.addfooter(foot);
        smartRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        smartRefreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        // A pull-down refresh always restarts at page 1 and hides the end-of-list message until
        // the new result decides it again.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            PageIndex = 1;
            tv_empty.setVisibility(View.GONE);
            getPageList();
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // PageIndex is only incremented when haveMore reports another page. Otherwise no
            // request is sent.
            if (RcyUtils.getInstance().haveMore(Count, PageIndex, PageSize, smartRefreshLayout, tv_empty)) {
                PageIndex++;
                getPageList();
            }
        });

        doubleRowAdapter.setmOnRvItemClickListener(new MySimpleStateRvAdapter.OnRvItemClickListener<NewDobleRowListEntity.ResultDTO>() {
            @Override
            public void onItemClick(int pos, NewDobleRowListEntity.ResultDTO data) {
                // A room with islock 1 opens the password screen with game id, room id and stamp,
                // and nothing is joined from here.
                if (data.getIslock() == 1) {
                    startActivity(new Intent(NewDoubleRowSearchActivity.this, DoubleRowPwdActivity.class).putExtra("gameId", GAMEID).putExtra("roomId", data.getId()).putExtra("stamp", data.getStamp()));
                } else {
                    // The values go into fields rather than being passed directly, because
                    // outChatRoom's asynchronous success callback joins with them after the old
                    // room is left.
                    stamp = data.getStamp().intValue();
                    roomid = data.getId();
                    // RoomData holds the current room id as a string. If it equals the tapped
                    // room, the room is re-entered through DbRowRoomUtil. If it differs, that room
                    // is left first. If it is empty, the room is joined directly with path 0.
                    if (!TextUtils.isEmpty(RoomData.getRoomId())) {
                        if (RoomData.getRoomId().equals(roomid + ""))
                            DbRowRoomUtil.enterRoom(MyApplication.getContext());
                        else outChatRoom(RoomData.getRoomId());
                    } else joinRoom(0, stamp, roomid);
                }
            }
        });
    }

    /**
     * Leaves roomId. Only ReturnCode 1 continues, by reloading page 1, clearing RoomData and
     * joining the stored room. Other codes and cancellations do nothing; an error shows a message.
     */
    private void outChatRoom(String roomId) {
        String token = Util.getUserToken();
        String channel = Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL");
        Http.OutRoom3(Util.getUserId(), roomId, GAMEID, channel, token, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (!TextUtils.isEmpty(s)) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // Clearing RoomData before joinRoom records that the user is in no room
                        // while the join request is pending.
                        if(jsonObject.getInt("ReturnCode")==1){
                            PageIndex = 1;
                            getPageList();
                            RoomData.setRoomId("");
                            joinRoom(0, stamp, roomid);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtils.showShort("退出原房间失败");
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Sends the join request with Carrrpath passed through unchanged. ReturnCode 1 opens the chat
     * screen using Result as the chat room id, and passes game and room ids as strings. ReturnCode
     * 0 means the user is still in another room, so that room is left, and the success callback in
     * outChatRoom calls joinRoom again using the fields. Any other code shows the server's
     * Message. Network errors and cancellation are ignored.
     */
    private void joinRoom(int Carrrpath, long stamp, int roomid) {
        String token = Util.getUserToken();
        String channel = Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL");
        Http.GoChatRoom(GAMEID,
                roomid,
                Carrrpath,
                stamp,0, channel,token, new org.xutils.common.Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        LogUtil.e("组排加入房间:"+s);
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (jsonObject.getInt("ReturnCode") == 1) {
                                    String wyRoomId = jsonObject.getString("Result");
                                    startActivity(new Intent(NewDoubleRowSearchActivity.this, DoubleRowChatActivity2.class).putExtra("type", "0").putExtra("gameId", GAMEID + "").putExtra("wyRoomId", wyRoomId).putExtra("roomId", roomid + ""));
                                } else if (jsonObject.getInt("ReturnCode") == 0) {
                                    // Here Result is read as an int room id. For example, a Result
                                    // of 35 leads to outChatRoom("35").
                                    String s1 = jsonObject.getInt("Result") + "";
                                    outChatRoom(s1);
                                } else ToastUtils.showShort(jsonObject.getString("Message"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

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

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Only the room-list url is handled. With ReturnCode 1, Count is parsed from Message, and page
     * 1 replaces the adapter's data while later pages are appended. Any exception, such as
     * malformed JSON, a null entity or a non-numeric Message, falls to the catch, which still
     * stops both animations.
     */
    @Override
    public void complete(String url, String json) {
        try {
            if (url.equals("doubleRoomTwo/ChatRoomList")) {
                NewDobleRowListEntity entity = GsonTools.changeGsonToBean(json, NewDobleRowListEntity.class);
                if (entity.getReturnCode() == 1) {
                    Count = Integer.parseInt(entity.getMessage());
                    if (PageIndex == 1) {
                        list = entity.getResult();
                        doubleRowAdapter.setLists(list, null);
                    } else {
                        list.addAll(entity.getResult());
                        doubleRowAdapter.notifyDataSetChanged();
                    }
                    // Called again so the footer and load-more state match the page that just
                    // arrived.
                    RcyUtils.getInstance().haveMore(Count, PageIndex, PageSize, smartRefreshLayout, tv_empty);
                }
                // Both animations are stopped even when ReturnCode is not 1, so a failed page
                // never leaves the spinner running.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        } catch (Exception e) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    }
    @Override
    public void error(String url) {
        // A failed load-more rolls PageIndex back, so the same page is requested next time. For
        // example, a failure on page 3 resets it to 2, and page 1 stays at 1.
        if ("doubleRoomTwo/ChatRoomList".equals(url)) {
            if (PageIndex > 1) {
                PageIndex--;
            }
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * The last room tapped without a lock. The item click handler writes these fields, and
     * outChatRoom's success path reads them to rejoin.
     */
    private long stamp;
    private int roomid;

    private void outRoom(String id) {
        Observable.getInstance().OutRoom2(id, Util.getUserId() + "", "", 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer out) {
                        if (out == 1) {
                            ToastUtils.showShort("退出房间成功");
                        } else {
                            ToastUtils.showShort("退出房间失败:" + out);
                        }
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
}

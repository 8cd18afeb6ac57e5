/*
 * Shows two switchable, paged lists for one game: a list of chat rooms (tab 0) and a list of
 * team-invite posts (tab 1). The field crindex selects the tab, and getPageList sends the request
 * for it. Both tabs share the paging fields PageIndex, PageSize and Count. Room pages come back
 * through the ResultListener callback complete(); invite pages are handled inline. Each tab keeps
 * its own filters: resultEntity for rooms, and Segment/ZoneServerName/Require for invites. Joining
 * a room goes through clickitem, and may go through a leave-room dialog and outChatRoom first.
 * EventBus events drive setup, refreshes and a pending room number.
 */
package com.ixdador.platform.activity.doublerow.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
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
import com.ixdador.platform.activity.doublerow.adapter.NewDoubleRowWZAdapter;
import com.ixdador.platform.activity.doublerow.dialog.CreatWZRoomPop;
import com.ixdador.platform.activity.doublerow.dialog.DoubleRowScreenPop;
import com.ixdador.platform.activity.doublerow.dialog.ScreenRoomPop;
import com.ixdador.platform.activity.doublerow.entity.DoubleRowWzListModel;
import com.ixdador.platform.activity.doublerow.entity.GameEntity;
import com.ixdador.platform.activity.doublerow.entity.NewDobleRowListEntity;
import com.ixdador.platform.activity.doublerow.entity.RoomData;
import com.ixdador.platform.activity.doublerow.entity.RowOpenModel;
import com.ixdador.platform.activity.doublerow.entity.ScreenResultEntity;
import com.ixdador.platform.activity.doublerow.presenter.DbRowRoomUtil;
import com.ixdador.platform.activity.doublerow.presenter.DoubleRowHttpManager;
import com.ixdador.platform.activity.share.acceptance_code.AcceptanceCodeListAc;
import com.ixdador.platform.activity.share.acceptance_code.pop.FragmentSelectDialog;
import com.ixdador.platform.activity.user.dllevle.entity.NewUserLevelBean;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.fragment.BaseFragment;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.Fastclick;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.RcyUtils;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.UAParms;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.newdialog.ConfirmationDialog;
import com.ixdador.platform.view.newdialog.entity.DialogResultEntity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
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

/**
 * Implements ResultListener because DoubleRowHttpManager is built with this fragment and reports
 * room-list responses through complete() and error().
 */
@ContentView(R.layout.fr_dowble_row)
public class DoubleRowWZFragment extends BaseFragment implements ResultListener {
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.img_cread)
    private ImageView img_cread;
    @ViewInject(R.id.img_top)
    private ImageView img_top;
    @ViewInject(R.id.rl_screen)
    private RelativeLayout rl_screen;
    /**
     * The header copies of the filter label and counter (rl_check_num, txt_screen, txt_check_num)
     * are found in initRcy. The injected "1" fields are the pinned copies in the fragment layout.
     * setScreenBut and setScreenLayout1But always update both sets together.
     */
    private RelativeLayout rl_check_num;
    private TextView txt_screen;
    @ViewInject(R.id.rl_num)
    private RelativeLayout rl_check_num1;
    @ViewInject(R.id.txt_sx)
    private TextView txt_screen1;
    @ViewInject(R.id.txt_num)
    private TextView txt_check_num1;
    @ViewInject(R.id.smartRefreshLayout)
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Adapter for tab 0 (rooms); it owns the shared header and footer views added in initRcy.
     */
    private NewDoubleRowAdapter adapter;
    private DoubleRowHttpManager httpManager;
    View headview, footview;
    /**
     * Backing list for tab 0. complete() replaces it on page 1 and appends to it on later pages.
     */
    private List<NewDobleRowListEntity. ResultDTO> list;
    private TextView txt_check_num, txt1, txt2;
    private TextView tv_empty;
    /**
     * Set in initRcy to 50dp converted to pixels. getDistance adds it to the item height once the
     * first visible item is past the header.
     */
    private int screenHeight;
    /**
     * Last scroll state from onScrollStateChanged.
     */
    private int recyState;
    /**
     * Default only; initView overwrites it from the "GAME" argument before any request is made.
     */
    private int GAMEID = 107;
    /**
     * Scroll offset estimated by getDistance on every onScrolled. onScrollStateChanged reads it to
     * decide whether img_cread is shown.
     */
    private int distance;
    /**
     * Measured height of the header's rl_btn. It stays 0 until the first global layout pass runs
     * getHeadHeight's listener.
     */
    private int headHeight;
    /**
     * 1-based page counter. Refresh, filter changes and tab switches reset it to 1; load-more
     * increments it before fetching.
     */
    private int PageIndex = 1;
    private int PageSize = 20;
    /**
     * Total item count reported by the server for the current list. It is passed to
     * RcyUtils.haveMore to decide whether another page exists.
     */
    private int Count = 0;
    /**
     * stamp and roomid hold the last room clicked in clickitem. outChatRoom reuses them after
     * leaving the current room, to join or open the password screen for that room.
     */
    private long stamp;
    private int roomid;
    /**
     * Tab 0 filter state. It is recreated in setResultEntity and replaced wholesale by the
     * DoubleRowScreenPop result.
     */
    private ScreenResultEntity resultEntity;//筛选数据
    private String matchData;
    /**
     * Active tab: 0 is the room list (adapter), 1 is the team-invite list (newDoubleRowWZAdapter).
     */
    private int crindex = 0;
    @ViewInject(R.id.but_im)
    private ImageView but_im;
    /**
     * Backing list for tab 1. It is null until the first invite page or the switch-off branch in
     * getGetChatRoomTeamInviteList assigns it.
     */
    private List<DoubleRowWzListModel.ResultDTO.TableDTO> entityLIST;
    /**
     * Set by getisopenNo. getGetChatRoomTeamInviteList reads its getResult() to decide whether to
     * request anything.
     */
    RowOpenModel.ResultDTO isResultDto;
    @ViewInject(R.id.txt1)
    private TextView top_txt1;
    @ViewInject(R.id.txt2)
    private TextView top_txt2;

    private NewDoubleRowWZAdapter newDoubleRowWZAdapter;
    /**
     * Keeps the no-argument AddTeamInviteLog from sending a second request while one is still in
     * flight.
     */
    private boolean isAddTeamInviteLog = false;

    /**
     * Empty-view text for tab 1. getisopenNo fills it from the server message or with a fixed
     * text.
     */
    private TextView em_text1;

    /**
     * Tab 1 filters sent as-is to GetChatRoomTeamInviteList. An empty string means the filter is
     * unset, and setScreenLayout1But counts only the non-empty ones.
     */
    private String Segment = "";
    private String ZoneServerName = "";
    private String Require = "";


    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registered first so the resultAreaList event handler exists before getAreaList is
        // requested below. It is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // Must be created before setResultEntity, because getPageList calls into httpManager.
        httpManager = new DoubleRowHttpManager(this, compositeDisposable);
        Bundle arguments = getArguments();
        // Arguments must carry a GameEntity under "GAME". A missing bundle or key makes the
        // following lines throw.
        GameEntity gameEntity = (GameEntity) arguments.getSerializable("GAME");
        GAMEID = gameEntity.getGAMEID();
        LogUtil.e("组排gameid" + GAMEID);
        // initRcy also calls getisopenNo, so the tab-switch check starts in parallel with the
        // first page load.
        initRcy();
        // For game 100 no page is loaded here. The first room page waits until the resultAreaList
        // handler calls setResultEntity with the zone list. Other games start immediately with an
        // empty filter.
        if (GAMEID == 100) {
            httpManager.getAreaList(GAMEID);
        } else {
            setResultEntity(null);
        }

    }

    /**
     * Always builds a new ScreenResultEntity, so any filter chosen earlier is discarded. A null
     * zone list leaves the entity's list unset. The call ends by loading the current PageIndex.
     */
    private void setResultEntity(List<GameZoneServerListBean.ZoneListBean> result1) {
        resultEntity = new ScreenResultEntity();
        resultEntity.setGameID(GAMEID);

        if (result1 != null) {
            resultEntity.setList(result1);
        }
        getPageList();
    }

    private void getPageList() {
        // Tab 0 passes the resultEntity filters to ChatRoomList2, whose reply arrives later in
        // complete(). Tab 1 posts its own request and handles the reply inline.
        if (crindex == 0) {
            if (resultEntity == null) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                return;
            }
            httpManager.ChatRoomList2(PageIndex, PageSize, GAMEID, resultEntity.getZoneType(), resultEntity.getSegment(), resultEntity.getLevelLimit(), resultEntity.getTeamMode(),
                    resultEntity.getRoomID(), resultEntity.getRowType(), resultEntity.getShunt(), resultEntity.getRoomAsk(), 0, 0);
        }else {
            getGetChatRoomTeamInviteList();
        }

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    private void initRcy() {
        // adapter is attached first; switchindex later swaps between this adapter and
        // newDoubleRowWZAdapter on the same RecyclerView.
        adapter = new NewDoubleRowAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        smartRefreshLayout.setRefreshHeader(RcyUtils.getInstance().getHeader());//设置下拉刷新头布局
        smartRefreshLayout.setRefreshFooter(RcyUtils.getInstance().getFooter());
        // The header is a single view instance that both adapters use (addHeader here,
        // setHeaderView in initwznewview). This works because only one adapter is attached at a
        // time.
        headview = View.inflate(MyApplication.getContext(), R.layout.item_dobrow_wz_headview, null);
        txt1 = headview.findViewById(R.id.txt1);
        txt2 = headview.findViewById(R.id.txt2);
        // The header tab labels and the pinned top_txt1/top_txt2 both call switchindex, which
        // ignores a click on the tab that is already active.
        txt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchindex(0);
            }
        });
        txt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchindex(1);
            }
        });
        txt_screen = headview.findViewById(R.id.txt_sx);
        txt_check_num = headview.findViewById(R.id.txt_num);
        rl_check_num = headview.findViewById(R.id.rl_num);
        txt_screen.setOnClickListener(clickListener);
        rl_check_num.setOnClickListener(clickListener);
        RelativeLayout rl_btn = headview.findViewById(R.id.rl_btn);
        headview.findViewById(R.id.iv_screen).setOnClickListener(clickListener);
        headview.findViewById(R.id.iv_go).setOnClickListener(clickListener);
        img_cread.setOnClickListener(clickListener);
        img_top.setOnClickListener(clickListener);
        // headHeight is measured asynchronously after layout, so scroll checks compare against 0
        // until then.
        getHeadHeight(rl_btn);
        screenHeight = Util.dip2px(getActivity(), 50);
        adapter.addHeader(headview);
        footview = View.inflate(MyApplication.getContext(), R.layout.layout_foot, null);
        // The footer's empty text is shown or hidden by RcyUtils.haveMore, and refrshList hides it
        // again.
        tv_empty = RcyUtils.getInstance().setEmptyTxt(footview, "没有更多房间了");
        adapter.addfooter(footview);

        smartRefreshLayout.setEnableRefresh(true);//是否允许下拉刷新
        smartRefreshLayout.setEnableLoadMore(true);//是否允许上拉加载
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            refrshList();
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The page counter advances only when haveMore reports another page from Count,
            // PageIndex and PageSize; otherwise no request is sent.
            if (RcyUtils.getInstance().haveMore(Count, PageIndex, PageSize, smartRefreshLayout, tv_empty)) {
                PageIndex += 1;
                getPageList();
            }
        });

        // Item clicks reach clickitem through two listener paths of the adapter, and both use the
        // same handling.
        adapter.setItemClick(new MyClickListener<NewDobleRowListEntity. ResultDTO>() {
            @Override
            public void onClick(NewDobleRowListEntity. ResultDTO resultDTO, int position) {
                clickitem(resultDTO);
            }
        });
        adapter.setmOnRvItemClickListener(new MySimpleStateRvAdapter.OnRvItemClickListener<NewDobleRowListEntity. ResultDTO>() {
            @Override
            public void onItemClick(int pos, NewDobleRowListEntity. ResultDTO resultDTO) {
                clickitem(resultDTO);
            }
        });

        recyclerView.addOnScrollListener(recyclerViewListener);
        // Must run after the header and footer are inflated, because the invite adapter reuses
        // those same views.
        initwznewview();

        // The switch response decides whether the tab 1 labels become visible and whether a
        // pending roomnum switches to tab 1.
        getisopenNo();//组队是否开启

    }

    /**
     * Builds the tab 1 adapter and wires the pinned tab labels. The item click's second argument
     * acts as an action code rather than a list position.
     */
    private void initwznewview()

    {
        newDoubleRowWZAdapter = new NewDoubleRowWZAdapter(this);
        newDoubleRowWZAdapter.setHeaderView(headview);
        newDoubleRowWZAdapter.setFooterView(footview);
        View emptyOneView = View.inflate(MyApplication.getContext(), R.layout.doublerow_wz_empy_layout, null);
         em_text1 = emptyOneView.findViewById(R.id.em_text1);
        newDoubleRowWZAdapter.setEmptyView(emptyOneView);
        top_txt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchindex(0);
            }
        });
        top_txt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchindex(1);
            }
        });

        newDoubleRowWZAdapter.setItemClick(new MyClickListener<DoubleRowWzListModel.ResultDTO.TableDTO>() {
            @Override
            public void onClick(DoubleRowWzListModel.ResultDTO.TableDTO tableDTO, int pos) {

                // Action 0 checks the user's level before revealing the room number. Action 2
                // opens the acceptance-code list for the post's user. Any other value offers a
                // one-entry menu to end the post.
                if (pos == 0) {
                    //查看组队房间号
                    NewUserLevel("107", tableDTO);
                } else if (pos == 2) {
                    //打开通过码
                    Intent intent = new Intent(getContext(), AcceptanceCodeListAc.class);
                    intent.putExtra("userid", tableDTO.getUserId());
                    startActivity(intent);
                } else {
                    String stringArraValues[] = {"结束组队"};
                    FragmentSelectDialog.create(-1, stringArraValues)
                            .setmChooseListener(new FragmentSelectDialog.ChooseClickListener() {
                                @Override
                                public void click(int position, int which) {
                                    // The menu has a single entry, so only position 0 closes the
                                    // invite through UpdChatRoomTeamInvite.
                                    if (position == 0) {
                                        UpdChatRoomTeamInvite(tableDTO.getId() + "");
                                    }
                                }
                            })
                            .show(getChildFragmentManager(), "");
                }

            }
        });
    }


    /**
     * Keys and values are paired by index, so the order of value.add calls must match keys:
     * UserID, GameID, Ver, TimeStamp. The resulting level is checked in GetHttp against the
     * clicked post's LevelLimit.
     */
    private void NewUserLevel(String gameid, DoubleRowWzListModel.ResultDTO.TableDTO tableDTO) {
        String[] keys = {"UserID", "GameID", "Ver", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(gameid);
        value.add("1.0");
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");

        GetHttp(0, "share/NewUserLevel", keys, value, tableDTO);

    }

    /**
     * Posts a view log whose RelaId slot carries the type argument (GetHttp passes the post id)
     * and whose Type slot is fixed to "1". On ReturnCode 1 it shows the post's room number with a
     * copy button.
     */
    public void AddTeamInviteLog(String type, DoubleRowWzListModel.ResultDTO.TableDTO tableDTO) {
        String[] keys = {"UserID", "RelaId", "Type", "Version", "Channel", "OS", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(type + "");
        value.add("1");
        value.add(Util.getVersionName(MyApplication.getContext()));
        value.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        value.add("Android");
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");

        Observable.getInstance().PostJsonHttp("doubleRoomTwo/AddTeamInviteLog", keys, value)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String value) {
                        // Closes the loading dialog opened in GetHttp, which started this chain.
                        Util.dismissLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(value);
                            int ReturnCode = jsonObject.getInt("ReturnCode");
                            if (ReturnCode == 1) {
                                // Only a ReturnCode of 1 reveals the number. Any other code just
                                // ends the loading without a message.
                                ConfirmationDialog.build().setTitle("组队房间号").setCancel("").setContent(tableDTO.getRoomNum() + "").setConfirm("复制").addConfirmClick(new MyClickListener<DialogResultEntity>() {
                                    @Override
                                    public void onClick(DialogResultEntity dialogResultEntity, int position) {
                                        // Copies the same room number that the dialog body shows.
                                        Util.setClipboard(getContext(), tableDTO.getRoomNum() + "");
                                        ToastUtils.showShort("复制到粘贴板成功");
                                    }
                                }).show(getAppFragmentManager(), ConfirmationDialog.class.getSimpleName());


                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showLong("查看失败");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        ToastUtils.showLong("查看失败");
                    }

                    @Override
                    public void onComplete() {

                    }

                });

    }


    /**
     * Posts a log with RelaId "0" and Type "2" when the create-invite popup is opened. The reply
     * content is ignored; only the in-flight flag matters.
     */
    public void AddTeamInviteLog() {
        // Returns without sending while an earlier request is still pending; onNext or onError
        // clears the flag.
        if (isAddTeamInviteLog) {
            return;
        }
        isAddTeamInviteLog = true;
        String[] keys = {"UserID", "RelaId", "Type", "Version", "Channel", "OS", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add("0");
        value.add("2");
        value.add(Util.getVersionName(MyApplication.getContext()));
        value.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        value.add("Android");
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");

        Observable.getInstance().PostJsonHttp("doubleRoomTwo/AddTeamInviteLog", keys, value)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String value) {
                        isAddTeamInviteLog = false;

                    }

                    @Override
                    public void onError(Throwable e) {
                        isAddTeamInviteLog = false;
                    }

                    @Override
                    public void onComplete() {

                    }

                });

    }

    /**
     * Shows a loading dialog, then fetches the user's level from urlstr. The reply must be a
     * NewUserLevelBean with ReturnCode 1 and at least one result. The gamid argument is not read
     * here.
     */
    public void GetHttp(int gamid, String urlstr, String[] keys, List<String> value, DoubleRowWzListModel.ResultDTO.TableDTO tableDTO) {
        Util.showDialog(getChildFragmentManager());
        Observable.getInstance().GetHttp(urlstr, keys, value)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (s.isEmpty()) {
                            Util.dismissLoading();
                            return;
                        }
                        NewUserLevelBean newUserLevelEntity = GsonTools.changeGsonToBean(s, NewUserLevelBean.class);
                        // Only the first result entry is used; an empty or null result list counts
                        // as a failed lookup.
                        if (newUserLevelEntity.getReturnCode() == 1 && newUserLevelEntity.getResult() != null && newUserLevelEntity.getResult().size() > 0) {
                            NewUserLevelBean.ResultBean leveEntity = newUserLevelEntity.getResult().get(0);
                            // Equal levels pass. For example, PowerLevel 2 against LevelLimit 2
                            // goes on to AddTeamInviteLog, while PowerLevel 1 shows the
                            // level-too-low toast.
                            if (leveEntity.getPowerLevel() >= tableDTO.getLevelLimit()) {
                                AddTeamInviteLog(tableDTO.getId() + "", tableDTO);
                            } else {
                                Util.dismissLoading();
                                ToastUtils.showLong("代练等级不够无法查看");
                            }

                        } else {
                            Util.dismissLoading();
                            ToastUtils.showLong("查看失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        ToastUtils.showLong("查看失败");
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }


    /**
     * Both branches store stamp and roomid first, because the leave-room path in outChatRoom reads
     * them after the dialog. The type passed to showCloseRoomDialog (1 locked, 0 unlocked) picks
     * what happens after leaving.
     */
    private void clickitem(NewDobleRowListEntity. ResultDTO resultDTO) {
        if (resultDTO.getIslock() == 1) {//加锁
            stamp = resultDTO.getStamp();
            roomid = resultDTO.getId();
            // A non-empty RoomData id means the user is already in a room. Clicking that same room
            // re-enters it; clicking a different one asks to leave first.
            if (!TextUtils.isEmpty(RoomData.getRoomId())) {
                if (RoomData.getRoomId().equals(roomid + "")) {
                    DbRowRoomUtil.enterRoom(MyApplication.getContext());
                } else {
                    showCloseRoomDialog(1);
                }

            } else {
                // A locked room the user is not yet in goes to the password screen with the game
                // id, room id and stamp.
                getActivity().startActivity(new Intent(getActivity(), DoubleRowPwdActivity.class).putExtra("gameId", GAMEID).putExtra("roomId", resultDTO.getId()).putExtra("stamp", resultDTO.getStamp()));
            }
        } else {//不加锁
            stamp = resultDTO.getStamp();
            roomid = resultDTO.getId();
            LogUtil.e("组排房间id:" + RoomData.getRoomId() + "," + roomid);
            if (!TextUtils.isEmpty(RoomData.getRoomId())) {
                if (RoomData.getRoomId().equals(roomid + "")) {
                    DbRowRoomUtil.enterRoom(MyApplication.getContext());
                } else {
                    showCloseRoomDialog(0);
                }
            } else {
                // The join log is sent alongside the join request; its reply is only logged.
                log();
                joinRoom(0, stamp, roomid);
            }

        }
    }

    /**
     * Kept as a field so the button lambdas can dismiss the dialog and then drop the reference.
     */
    AlertDialog lockSeatDialog;

    /**
     * Builds the leave-and-join prompt. tv_ok only closes it, while tv_cancel closes it and leaves
     * RoomData's current room, passing type on to outChatRoom.
     */
    private void showCloseRoomDialog(int type) {
        View view = getLayoutInflater().inflate(R.layout.dialog_base_zp, null);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_ok = view.findViewById(R.id.tv_ok);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_ok.setText("取消");
        tv_cancel.setText("确定");
        tv_content.setText("是否退出当前房间并加入他人房间？");
        lockSeatDialog = new AlertDialog.Builder(getActivity()).create();
        lockSeatDialog.setCancelable(true);
        lockSeatDialog.setView(view);
        lockSeatDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        // The width is applied after show(), to 80% of the screen width; for example, 1080 px wide
        // gives 864 px.
        lockSeatDialog.show();
        DisplayMetrics metric = getResources().getDisplayMetrics();
        int width = metric.widthPixels;  // 屏幕宽度（像素）
        WindowManager.LayoutParams params = lockSeatDialog.getWindow().getAttributes();
        params.width = (int) ((double) width * 0.8);
        lockSeatDialog.getWindow().setAttributes(params);
        view.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            lockSeatDialog.dismiss();
            lockSeatDialog = null;
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            lockSeatDialog.dismiss();
            lockSeatDialog = null;
            // Leaves the room stored in RoomData, not the one just clicked; outChatRoom then moves
            // to the clicked room through stamp and roomid.
            outChatRoom(RoomData.getRoomId(), type);

        });

    }


    /**
     * The listener removes itself on its first call, so headHeight is measured only once after the
     * header is laid out.
     */
    private void getHeadHeight(RelativeLayout rl_btn) {
        ViewTreeObserver vto2 = rl_btn.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rl_btn.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int width = rl_btn.getMeasuredWidth();
                headHeight = rl_btn.getMeasuredHeight();
                LogUtil.e(getResources().getDisplayMetrics().widthPixels + "\t" + headHeight);
            }
        });
    }

    /**
     * Estimates the scroll offset by assuming every item has the first visible child's height:
     * itemHeight × (firstPosition + 1) − bottom of that child. Past position 0, screenHeight is
     * added to the height. It returns 0 when the view or its first child is missing.
     */
    private int getDistance() {
        int top = 0;
        if (recyclerView != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            View firstVisibleChildView = recyclerView.getChildAt(0);
            if (firstVisibleChildView != null) {
                //第一个条目可见的 position
                int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                //第一个条目的高度
                int itemHeight = firstVisibleChildView.getHeight();
                //第一个条目底部的位置
                int itemTop = layoutManager.getDecoratedBottom(firstVisibleChildView);
                //第一个条目之前的条目数量
                int itemCount = firstItemPosition;
                // Example at position 0: a child 300 px high whose bottom is at 120 px gives 300 ×
                // 1 − 120 = 180. At position 2, with height 200 and screenHeight 150, a bottom of
                // 100 gives 350 × 3 − 100 = 950.
                if (itemCount > 0) {
                    itemHeight = itemHeight + screenHeight;
                }
                int distance = itemHeight * (itemCount + 1) - itemTop;
                top = distance;
            }
        }
        return top;
    }


    private RecyclerView.OnScrollListener recyclerViewListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // onScrollStateChanged shows img_top once the first visible position is past 3. On tab
            // 0 it shows img_cread only while the scroll is idle and the header has scrolled away.
            View view = recyclerView.findChildViewUnder(0, 0);
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) manager;
                int pos = linearLayoutManager.findFirstVisibleItemPosition();
                img_top.setVisibility(pos > 3 ? View.VISIBLE : View.INVISIBLE);
            }
            recyState = newState;
            if (crindex == 0) {
                // distance != 0 keeps the button hidden at the top of the list while headHeight is
                // still 0 before measurement.
                if (distance >= headHeight && distance != 0 && recyState == RecyclerView.SCROLL_STATE_IDLE) {
                    img_cread.setVisibility(View.VISIBLE);
                } else {
                    img_cread.setVisibility(View.GONE);
                }
            }

        }

        // onScrolled recomputes distance on every scroll step. The pinned filter bar rl_screen
        // appears once the header's rl_btn height has scrolled out of view.
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            distance = getDistance();

            if (distance >= headHeight && distance != 0) {
                rl_screen.setVisibility(View.VISIBLE);
            } else {
                rl_screen.setVisibility(View.GONE);
            }

        }
    };


    /**
     * Sends a join log for GAMEID with the channel meta-data and the user token. Errors and
     * cancellations are ignored.
     */
    private void log() {
        String userToken = Util.getUserToken();
        String umENG_CHANNEL = Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL");
        Http.ChatRoomLog(GAMEID, 1, umENG_CHANNEL, userToken, new Callback.CommonCallback<String>() {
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

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // iv_go and img_cread both re-enter the current room if the user has one; otherwise
            // they open DoubleRowChatActivity2 with type "1". Only iv_go also records a user
            // action.
            if (v.getId() == R.id.iv_go || v.getId() == R.id.img_cread) {
                if (v.getId() == R.id.iv_go) {
                    UserAction(UAParms.Menu_Order_Process, UAParms.Action_Team2);
                }
                if (!TextUtils.isEmpty(RoomData.getRoomId())) {
                    DbRowRoomUtil.enterRoom(MyApplication.getContext());
                } else {
                    startActivity(new Intent(getActivity(), DoubleRowChatActivity2.class).putExtra("type", "1").putExtra("gameId", GAMEID + ""));
                }
            } else if (v.getId() == R.id.iv_screen) {
                // The current filter is passed as JSON only when the pinned counter is visible and
                // not "0"; otherwise an empty string means no filter.
                if (txt_check_num1.getVisibility() == View.VISIBLE && !"0".equals(txt_check_num1.getText().toString())) {
                    matchData = GsonTools.createGsonString(resultEntity);
                } else {
                    matchData = "";
                }
                getActivity().startActivity(new Intent(getActivity(), MatchDoubleRowActivity.class).putExtra("screen", matchData).putExtra("gameName", GAMEID));
            } else if (v.getId() == R.id.txt_sx || v.getId() == R.id.rl_num) {
                showPopDialog();

            } else if (v.getId() == R.id.img_top) {
                // img_top is visible only past position 3 (see onScrollStateChanged), so this jump
                // is available only when scrolled down.
                recyclerView.smoothScrollToPosition(0);
            }
        }
    };

    /**
     * xUtils binds these ids in the fragment layout, while the header copies use clickListener.
     * but_im is visible only on tab 1, after switchindex shows it.
     */
    @Event({R.id.but_im,R.id.txt_sx, R.id.rl_num})
    private void monclick(View v) {
        if (v.getId() == R.id.txt_sx || v.getId() == R.id.rl_num) {
            showPopDialog();

        }else if (v.getId() == R.id.but_im) {
            // A first entry with sort 0 is treated as the user's current post. The dialog's cancel
            // button closes that post, and its confirm button reopens the creation popup prefilled
            // from it.
            if (entityLIST != null && entityLIST.size() > 0 && entityLIST.get(0).getSort() == 0) {
                //重新组队
                ConfirmationDialog.build().setTitle("提示").setContent("目前正在组队中，重新组队将会中断当前的组队贴哦").setCancel("取消组队").setConfirm("重新组队")
                        .addCancelClick(new MyClickListener<DialogResultEntity>() {
                            @Override
                            public void onClick(DialogResultEntity dialogResultEntity, int p) {
                                //点击了取消组队
                                UpdChatRoomTeamInvite(entityLIST.get(0).getId() + "");
                            }
                        })
                        .addConfirmClick(new MyClickListener<DialogResultEntity>() {
                            @Override
                            public void onClick(DialogResultEntity dialogResultEntity, int p) {
                                //点击了重新组队
                                DoubleRowWzListModel.ResultDTO.TableDTO bean = entityLIST.get(0);
                                // LevelLimit is mapped for the popup: 3 becomes 1, 2 becomes 2,
                                // and anything else (for example 1 or 0) becomes 0. The same
                                // mapping appears in isstartopen.
                                int levelType;
                                if (bean.getLevelLimit()==3){
                                    levelType=1;
                                }else if (bean.getLevelLimit()==2){
                                    levelType=2;
                                }else {
                                    levelType=0;
                                }
                                CreatWZRoomPop.create(bean.getRoomNum() + "", levelType, bean.getZoneServerName() + "",
                                                bean.getSegments() + "", bean.getRequire() + "", bean.getId() + "")
                                        .setmChooseListener(new CreatWZRoomPop.ChooseClickListener() {
                                            @Override
                                            public void click(int position) {
                                                // After the popup reports a change, the invite list
                                                // reloads from page 1 so the edited post appears.
                                                PageIndex = 1;
                                                getPageList();

                                            }
                                        })
                                        .show(getChildFragmentManager(), "");

                            }
                        })
                        .show(getAppFragmentManager(), ConfirmationDialog.class.getSimpleName());

            } else {
                // Without a current post, the create log is sent and an empty creation popup opens
                // with id "0". After it reports success, a notice dialog appears and page 1
                // reloads.
                AddTeamInviteLog();
                CreatWZRoomPop.create("", 0, "", "", "", "0")
                        .setmChooseListener(new CreatWZRoomPop.ChooseClickListener() {
                            @Override
                            public void click(int position) {
                                ConfirmationDialog.build().setTitle("提示").setCancel("").setContent("为保证招募的时效性，避免过时信息的堆积，若您未能在10分钟内手动关闭或更新您的招募贴系统将自动进行删除处理。感谢您的配合。").setConfirm("我知道了").addConfirmClick(new MyClickListener<DialogResultEntity>() {
                                    @Override
                                    public void onClick(DialogResultEntity dialogResultEntity, int p) {
                                    }
                                }).show(getAppFragmentManager(), ConfirmationDialog.class.getSimpleName());
                                PageIndex = 1;
                                getPageList();
                            }
                        })
                        .show(getChildFragmentManager(), "");

            }

        }
    }

    /**
     * Resets paging and hides the footer's end-of-list text before reloading the active tab.
     */
    private void refrshList() {
        PageIndex = 1;
        tv_empty.setVisibility(View.GONE);
        getPageList();

    }

    /**
     * Sends the join request. ReturnCode 1 opens the chat screen with Result as wyRoomId.
     * ReturnCode 0 returns, in Result, the id of a room the user is still in. Any other code shows
     * the server Message; request errors are silent.
     */
    private void joinRoom(int isLock, long stamp, int roomId) {
        String userToken = Util.getUserToken();
        String umENG_CHANNEL = Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL");
        Http.GoChatRoom(GAMEID, roomId, isLock, stamp, 0, umENG_CHANNEL, userToken, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("组排加入房间:" + result);
                if (!TextUtils.isEmpty(result)) {

                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getInt("ReturnCode") == 1) {
                            String wangyiRoomid = jsonObject.getString("Result");
                            LogUtil.e("组排加入:" + roomId + "," + GAMEID);
                            if (getActivity() != null)
                            getActivity().startActivity(new Intent(getActivity(), DoubleRowChatActivity2.class).putExtra("type", "0").putExtra("gameId", GAMEID + "").putExtra("wyRoomId", wangyiRoomid).putExtra("roomId", roomId + ""));

                        } else if (jsonObject.getInt("ReturnCode") == 0) {
                            // Leaves that other room with type 0, so a successful leave calls
                            // joinRoom again with the stored stamp and roomid.
                            String RoomId = jsonObject.getInt("Result") + "";
                            outChatRoom(RoomId, 0);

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
     * Leaves roomId. On ReturnCode 1 it refreshes the list, clears RoomData, stops the separate
     * service, then continues to the room stored in stamp/roomid. Other codes do nothing
     * further; a request error shows a toast.
     */
    private void outChatRoom(String roomId, int type) {
        String userToken = Util.getUserToken();
        String umENG_CHANNEL = Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL");
        Http.OutRoom3(Util.getUserId(), roomId, GAMEID, umENG_CHANNEL, userToken, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getInt("ReturnCode") == 1) {
                            refrshList();
                            // Clearing RoomData here lets the follow-up join or password screen
                            // proceed without the already-in-a-room check triggering again.
                            RoomData.setRoomId("");
                            ImRoomUtils.stopSeparateDltService();
                            if (type == 0) {
                                // Type 0 (unlocked) rejoins after a 500 ms delay. Type 1 (locked)
                                // opens the password screen for the stored room instead.
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        joinRoom(0, stamp, roomid);
                                    }
                                }, 500);

                            } else {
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


    /**
     * Runs only when Fastclick.isFastClick() returns true. Tab 0 edits resultEntity with
     * DoubleRowScreenPop; tab 1 edits the three string filters with ScreenRoomPop. Either way the
     * counters update and page 1 reloads.
     */
    private void showPopDialog() {
        if (Fastclick.isFastClick()) {
            if (crindex == 0) {
                // With no resultEntity yet, for example while game 100 waits for its zone list,
                // the tab 0 filter popup does not open.
                if (resultEntity != null) {
                    DoubleRowScreenPop create = new DoubleRowScreenPop().create(resultEntity);
                    create.setPopClick(new MyClickListener<ScreenResultEntity>() {
                        @Override
                        public void onClick(ScreenResultEntity entity, int p) {
                            resultEntity = entity;
                            PageIndex = 1;
                            setScreenBut();
                            getPageList();
                        }
                    });
                    create.show(getAppFragmentManager(), "doubrow");
                }
            } else {
                ScreenRoomPop.create(Segment, ZoneServerName, Require)
                        .setmChooseListener(new ScreenRoomPop.ChooseClickListener() {
                            @Override
                            public void click(int position, String Segment1, String ZoneServerName1, String Require1) {
                                Segment = Segment1;
                                ZoneServerName = ZoneServerName1;
                                Require = Require1;
                                setScreenLayout1But();
                                PageIndex = 1;
                                getPageList();
                            }
                        })
                        .show(getChildFragmentManager(), "");
            }
        }
    }

    /**
     * Counts the non-empty tab 1 filters. For example, Segment and Require set with ZoneServerName
     * empty gives 2. It colours both labels and shows both counters, or resets them to "0" and
     * hides them when the count is 0.
     */
    private void setScreenLayout1But() {
        int num = 0;
        if (!TextUtils.isEmpty(Segment)) {
            num += 1;
        }
        if (!TextUtils.isEmpty(ZoneServerName)) {
            num += 1;
        }
        if (!TextUtils.isEmpty(Require)) {
            num += 1;
        }

        if (num == 0) {
            txt_screen.setTextColor(getResources().getColor(R.color.color_333));
            rl_check_num.setVisibility(View.GONE);
            txt_check_num.setText("0");
            txt_screen1.setTextColor(getResources().getColor(R.color.color_333));
            rl_check_num1.setVisibility(View.GONE);
            txt_check_num1.setText("0");
        } else {
            txt_screen.setTextColor(getResources().getColor(R.color.color_new_blue));
            rl_check_num.setVisibility(View.VISIBLE);
            txt_check_num.setText(num + "");
            txt_screen1.setTextColor(getResources().getColor(R.color.color_new_blue));
            rl_check_num1.setVisibility(View.VISIBLE);
            txt_check_num1.setText(num + "");
        }

    }

    /**
     * Tab 0 counterpart of setScreenLayout1But, using resultEntity.getCheckNums(). A null entity
     * or a count of 0 restores the neutral style.
     */
    private void setScreenBut() {
        if (resultEntity != null && resultEntity.getCheckNums() != 0) {
            txt_screen.setTextColor(getResources().getColor(R.color.color_new_blue));
            rl_check_num.setVisibility(View.VISIBLE);
            txt_check_num.setText(resultEntity.getCheckNums() + "");
            txt_screen1.setTextColor(getResources().getColor(R.color.color_new_blue));
            rl_check_num1.setVisibility(View.VISIBLE);
            txt_check_num1.setText(resultEntity.getCheckNums() + "");
        } else {
            txt_screen.setTextColor(getResources().getColor(R.color.color_333));
            rl_check_num.setVisibility(View.GONE);
            txt_check_num.setText("0");
            txt_screen1.setTextColor(getResources().getColor(R.color.color_333));
            rl_check_num1.setVisibility(View.GONE);
            txt_check_num1.setText("0");
        }
    }

    @Override
    public void complete(String type, String json) {
        try {

            // Only the ChatRoomList1 reply is handled; other request types reaching this callback
            // are ignored.
            if (type.equals("doubleRoomTwo/ChatRoomList1")) {
                NewDobleRowListEntity newDobleRowListEntity = GsonTools.changeGsonToBean(json, NewDobleRowListEntity.class);
                if (newDobleRowListEntity.getReturnCode()==1) {
                    // The total count is carried in the reply's Message field. A non-numeric
                    // Message throws and ends in the catch, leaving the list unchanged.
                    Count = Integer.parseInt(newDobleRowListEntity.getMessage());
                    // Page 1 replaces the backing list; later pages append to the same list, which
                    // the adapter already holds.
                    if (PageIndex == 1) {
                        list = newDobleRowListEntity.getResult();
                        adapter.setLists(list, null);
                    } else {
                        list.addAll(newDobleRowListEntity.getResult());
                        adapter.notifyDataSetChanged();
                    }
                    RcyUtils.getInstance().haveMore(Count, PageIndex, PageSize, smartRefreshLayout, tv_empty);
                }
                // The refresh and load-more spinners finish even when ReturnCode is not 1.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }

        } catch (Exception e) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void error(String type) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        if (PageIndex > 1)
            PageIndex--;
    }


    /**
     * Does nothing if index is already active. Otherwise it restyles both label pairs, attaches
     * the matching adapter, shows that tab's filter counters, and reloads from page 1.
     */
    private void switchindex(int index) {
        if (crindex == index) {
            return;
        }
        crindex = index;
        if (crindex == 0) {
            txt1.setTextSize(TypedValue.COMPLEX_UNIT_MM, 34);
            txt2.setTextSize(TypedValue.COMPLEX_UNIT_MM, 28);
            txt1.setTextColor(getResources().getColor(R.color.color_222));
            txt2.setTextColor(getResources().getColor(R.color.color_9A9EA7));

            top_txt1.setTextSize(TypedValue.COMPLEX_UNIT_MM, 34);
            top_txt2.setTextSize(TypedValue.COMPLEX_UNIT_MM, 28);
            top_txt1.setTextColor(getResources().getColor(R.color.color_222));
            top_txt2.setTextColor(getResources().getColor(R.color.color_9A9EA7));

            but_im.setVisibility(View.GONE);
            // Tab 0 hides but_im. Tab 1 hides img_cread, which the scroll listener manages only
            // while crindex is 0.
            recyclerView.setAdapter(adapter);
            setScreenBut();
        } else {
            txt1.setTextSize(TypedValue.COMPLEX_UNIT_MM, 28);
            txt2.setTextSize(TypedValue.COMPLEX_UNIT_MM, 34);
            txt1.setTextColor(getResources().getColor(R.color.color_9A9EA7));
            txt2.setTextColor(getResources().getColor(R.color.color_222));

            top_txt1.setTextSize(TypedValue.COMPLEX_UNIT_MM, 28);
            top_txt2.setTextSize(TypedValue.COMPLEX_UNIT_MM, 34);
            top_txt1.setTextColor(getResources().getColor(R.color.color_9A9EA7));
            top_txt2.setTextColor(getResources().getColor(R.color.color_222));

            recyclerView.setAdapter(newDoubleRowWZAdapter);
            img_cread.setVisibility(View.GONE);
            but_im.setVisibility(View.VISIBLE);
            setScreenLayout1But();
        }
        PageIndex = 1;

        getPageList();
    }

    /**
     * Receives the zone list for game 100 and starts the first room load through setResultEntity.
     */
    @Subscriber(tag = "resultAreaList")
    private void resultAreaList(List<GameZoneServerListBean.ZoneListBean> result1) {
        setResultEntity(result1);
    }

    /**
     * Event overload of refrshList. It refreshes only when the posted game id matches this
     * fragment's GAMEID, so fragments for other games ignore it.
     */
    @Subscriber(tag = "refrshDbrowAbout")
    private void refrshList(int gameID) {
        LogUtil.e("refrshDbrowAbout:" + gameID);
        if (GAMEID == gameID) {
            refrshList();
        }
    }

    @Subscriber(tag = "jumpActivty")
    private void jumpActivity(int gameName) {
        // Sends the current filter as JSON unless txt_screen's text equals that literal label, in
        // which case it sends an empty string.
        getActivity().startActivity(new Intent(getActivity(), MatchDoubleRowActivity.class).putExtra("screen", txt_screen.getText().toString().equals("筛选") ? "" : GsonTools.createGsonString(resultEntity)).putExtra("gameName", gameName));

    }

    /**
     * Fetches the team switch. On ReturnCode 1 with a non-empty Result, it stores the first entry.
     * If Result1 is 1, it shows both tab 1 labels and sets the empty-view text. Exceptions, such
     * as a null Result, are caught and ignored.
     */
    public void getisopenNo() {
        String[] keys = {"Version", "OS", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getVersionName(MyApplication.getContext()));
        value.add("Android");
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");

        Observable.getInstance().PostJsonHttp("doubleRoomTwo/GetTeamSwitch", keys, value)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String value) {
                        Util.dismissLoading();
                        try {
                            RowOpenModel rowOpenModel = GsonTools.changeGsonToBean(value, RowOpenModel.class);
                            if (rowOpenModel.getResult().size() > 0 && rowOpenModel.getReturnCode()==1) {
                                isResultDto = rowOpenModel.getResult().get(0);
                                if  (rowOpenModel.getResult1()==1){//开启
                                 txt2.setVisibility(View.VISIBLE);
                                 top_txt2.setVisibility(View.VISIBLE);
                                 // An entry result of 0 shows the server's message in the empty
                                 // view. Otherwise a pending roomnum switches straight to tab 1.
                                 if (isResultDto.getResult()==0){
                                     em_text1.setText(isResultDto.getMsg()+"");
                                 }else {
                                     if (!TextUtils.isEmpty(roomnum)) {
                                                    switchindex(1);
                                     }
                                     em_text1.setText("暂时没有房间号组队哦");
                                 }
                                }

                            }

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

    public void getGetChatRoomTeamInviteList() {
        // When the stored switch entry has result 0, no request is sent. An empty list is
        // installed, so the adapter shows the empty view with the server message.
        if (isResultDto.getResult()==0){
            entityLIST=new ArrayList<>();
            newDoubleRowWZAdapter.setLists(entityLIST);
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            return;
        }



        // Keys and values are paired by index. The three filters are sent as-is, with empty
        // strings meaning unset.
        String[] keys = {"UserID", "PageIndex", "PageSize", "Segment", "ZoneServerName", "Require", "Version", "OS", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(PageIndex + "");
        value.add(PageSize + "");
        value.add(Segment + "");
        value.add(ZoneServerName + "");
        value.add(Require + "");
        value.add(Util.getVersionName(MyApplication.getContext()));
        value.add("Android");
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");

        Observable.getInstance().PostJsonHttp("doubleRoomTwo/GetChatRoomTeamInviteList", keys, value)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String value) {
                        // The spinners finish before parsing, so a malformed reply still stops
                        // them.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        try {
                            DoubleRowWzListModel doubleRowWzListModel = GsonTools.changeGsonToBean(value, DoubleRowWzListModel.class);

                            // The total comes from the first Table1 entry's Total field. A missing
                            // Table1 throws and is caught below, leaving the list unchanged.
                            Count = doubleRowWzListModel.getResult().getTable1().get(0).getTotal();
                            // Page 1 replaces entityLIST and runs isstartopen, which updates
                            // but_im and consumes any pending roomnum. Later pages append.
                            if (PageIndex == 1) {
                                entityLIST = doubleRowWzListModel.getResult().getTable();
                                newDoubleRowWZAdapter.setLists(entityLIST);
                                isstartopen();
                            } else {
                                entityLIST.addAll(doubleRowWzListModel.getResult().getTable());
                                newDoubleRowWZAdapter.notifyDataSetChanged();
                            }
                            RcyUtils.getInstance().haveMore(Count, PageIndex, PageSize, smartRefreshLayout, tv_empty);


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onComplete() {

                    }

                });

    }

    //关闭组队房间
    public void UpdChatRoomTeamInvite(String Id) {
        // Closes invite Id by posting Status "1". ReturnCode 1 shows a toast and reloads page 1;
        // other codes only dismiss the loading dialog.
        Util.showDialog(getChildFragmentManager());
        String[] keys = {"Id",  "Status","Version", "OS", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Id + "");
        value.add("1");
        value.add(Util.getVersionName(MyApplication.getContext()));
        value.add("Android");
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");

        Observable.getInstance().PostJsonHttp("doubleRoomTwo/UpdChatRoomTeamInvite", keys, value)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String value) {
                        Util.dismissLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(value);
                            int ReturnCode = jsonObject.getInt("ReturnCode");
                            if (ReturnCode == 1) {
                                ToastUtils.showLong("关闭房间成功");
                                PageIndex = 1;
                                getPageList();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showLong("关闭房间失败");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        ToastUtils.showLong("关闭房间失败");
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

    /**
     * Sets the but_im image by whether the first entry has sort 0. If a roomnum is pending, it
     * opens the creation popup with that number, prefilled from the existing post when there is
     * one, then clears roomnum so this happens once.
     */
    private void isstartopen() {
        if (entityLIST.size() > 0 && entityLIST.get(0).getSort() == 0) {
            but_im.setImageResource(R.mipmap.new_doublerow_wz_bu2);

            if (!TextUtils.isEmpty(roomnum)) {
                DoubleRowWzListModel.ResultDTO.TableDTO bean = entityLIST.get(0);
                int levelType;
                if (bean.getLevelLimit()==3){
                    levelType=1;
                }else if (bean.getLevelLimit()==2){
                    levelType=2;
                }else {
                    levelType=0;
                }
                CreatWZRoomPop.create( (TextUtils.isEmpty(roomnum)? bean.getRoomNum() + "" : roomnum), levelType, bean.getZoneServerName() + "",
                                bean.getSegments() + "", bean.getRequire() + "", bean.getId() + "")
                        .setmChooseListener(new CreatWZRoomPop.ChooseClickListener() {
                            @Override
                            public void click(int position) {
                                PageIndex = 1;
                                getPageList();

                            }
                        })
                        .show(getChildFragmentManager(), "");
                // Clearing it here keeps later page-1 reloads from reopening the popup.
                roomnum = "";
            }

        } else {
            // Without a current post, a pending roomnum opens an otherwise empty creation popup
            // with id "0".
            but_im.setImageResource(R.mipmap.new_doublerow_wz_bu1);
            if (!TextUtils.isEmpty(roomnum)) {
                CreatWZRoomPop.create(roomnum + "", 0, "", "", "", "0")
                        .setmChooseListener(new CreatWZRoomPop.ChooseClickListener() {
                            @Override
                            public void click(int position) {
                                PageIndex = 1;
                                getPageList();

                            }
                        })
                        .show(getChildFragmentManager(), "");
                roomnum = "";
            }

        }
    }

    /**
     * Pending room number from setRoomnum or the "roomnum" event. isstartopen consumes it after
     * the next page-1 load of tab 1.
     */
    private String roomnum = "";

    public void setRoomnum(String roomnum) {
        this.roomnum = roomnum;
    }

    /**
     * Stores the number and switches to tab 1 only when txt2 is visible. Otherwise the number
     * waits until getisopenNo turns the feature on and switches tabs.
     */
    @Subscriber(tag = "roomnum")
    private void outlogin(String roomnum){
        this.roomnum = roomnum;
        if (txt2!=null && txt2.getVisibility()==View.VISIBLE ) {
            switchindex(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView, so the subscriber methods stop receiving events
        // after destruction.
        EventBus.getDefault().unregister(this);
    }
}

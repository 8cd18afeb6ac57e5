/*
 * Lists double-row rooms page by page and lets the user filter them, enter a room, quick-join or
 * start creating one. getIntentData reads the RankingInentBean passed in and derives the default
 * query values, which initTitle and initRecyclerView then read, so it must run first.
 * getObservable builds the request for the current page, and onRefreshComplete and
 * onLoadMoreComplete receive the rows. The filter and create screens both report back through
 * onActivityResult. It stores the new filter values, marks the list as filtered and reloads it.
 */
package com.ixdador.platform.activity.doublerow.lol;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BasePageListActivity;
import com.ixdador.platform.activity.doublerow.adapter.DoubleRowAdapter;
import com.ixdador.platform.activity.doublerow.entity.DoubleRowList;
import com.ixdador.platform.activity.order.entity.RankingInentBean;
import com.ixdador.platform.http.base.BaseObserverHelper;
import com.ixdador.platform.http.base.BaseResponse;
import com.ixdador.platform.http.base.ProgressSubscriber;
import com.ixdador.platform.http.base.SubscriberOnNextListener;
import com.ixdador.platform.listener.CustomClickListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 双排房间列表
 */
@ContentView(R.layout.activity_double_row2)
public class DoubleRowActivity3 extends BasePageListActivity<DoubleRowList> {

    @ViewInject(R.id.btn_left)
    ImageView btn_left;
    @ViewInject(R.id.tv_title)
    TextView title;//标题文本
    @ViewInject(R.id.tv_right)
    TextView tv_right;//右上角筛选
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    DoubleRowAdapter doubleRowAdapter;
    /**
     * Passed to doubleRowAdapter through its constructor, so it is only cleared and added to,
     * never replaced.
     */
    List<DoubleRowList> doubleRowLists = new ArrayList<>();
    /**
     * Back-to-top control, shown by recyclerViewListener once the first visible row is past index
     * 1.
     */
    @ViewInject(R.id.rl_top)
    RelativeLayout toTop;
    @ViewInject(R.id.tv_goto) TextView tv_goto;
    @ViewInject(R.id.tv_create) TextView tv_create;
    @ViewInject(R.id.left_tip) TextView left_tip;
    private TextView tv_empty;//没有更多数据View
    private RankingInentBean rankingInentBean;
    /**
     * Taken from the bean's double-row title; used as the first part of the page title and passed
     * to the filter and create screens.
     */
    private String ZoneServer;
    /**
     * Default zone type; parsed to an int for the adapter, so it must stay numeric.
     */
    private String ZoneType = "1";
    /**
     * Default game ID; replaced by the bean's value when an intent is present.
     */
    private String GameID = "100";
    private String canChooseArea;//地区
    private String orderTitle = "";
    /**
     * Parsed to an int in initRecyclerView, so it must be numeric. List requests send it only
     * after a filter result, while quick join and room entry always send it.
     */
    private String pos;//英雄
    /**
     * Used as an index into the lol_level string array for the title; a filter result can replace
     * it.
     */
    private String Segment;//等级
    private String TeamMode;//排位
    private String LevelLimit;//等级范围
    private String isGo;

    /**
     * Set only from the order title in getIntentData and used by quick join and room entry; the
     * filter result does not change it.
     */
    private String TeamModeFilter = "1";

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // Must run before initTitle and initRecyclerView, which read the values it sets.
        getIntentData();
        initTitle();
        initRecyclerView();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            rankingInentBean = (RankingInentBean) intent.getSerializableExtra("DOUBLEROWBEAN");
            // The bean is read without a null check, so the starting intent must always carry
            // DOUBLEROWBEAN.
            ZoneServer = rankingInentBean.getDoublerowtitle();
            GameID = rankingInentBean.getGameID();
            pos = rankingInentBean.getDoublerowpos();
            orderTitle = rankingInentBean.getAllTitle();
            canChooseArea = rankingInentBean.getDoublerowarea();
            LogUtil.e("ordertitle:" + orderTitle);

            // A title containing "灵活" selects mode "2"; any other title, or a null one, selects
            // "1".
            TeamModeFilter = orderTitle != null && orderTitle.contains("灵活") ? "2" : "1";
        }
        // Segment takes the first part only when the area splits into exactly two parts, so "3,5"
        // gives "3". Otherwise it is "0".
        if (!TextUtils.isEmpty(canChooseArea) && canChooseArea.contains(",")) {
            String[] canAreas = canChooseArea.split(",");
            try {
                if (canAreas != null && canAreas.length == 2) {
                    Segment = canAreas[0];
                } else {
                    Segment = "0";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Segment = "0";
        }

        // Starts equal to TeamModeFilter but, unlike it, is overwritten when a filter result
        // arrives.
        TeamMode = orderTitle != null && orderTitle.contains("灵活") ? "2" : "1";


        // Start with no filtering: an empty level limit and isGo "0".
        LevelLimit = "";
        isGo = "0";
    }

    /**
     * true switches the title bar to its create-mode look, hiding the filter and back icon and
     * showing a plain "取消" label. false restores the back icon and filter and resets the filter
     * text from blue to the content colour. onResume calls it with false, so returning from the
     * create screen undoes the true call made before opening it.
     */
    private void changeTitleBack(boolean back) {
        if (back) {
            tv_right.setVisibility(View.GONE);
            btn_left.setVisibility(View.GONE);

            left_tip.setText("取消");
            left_tip.setVisibility(View.VISIBLE);
            left_tip.setCompoundDrawables(null, null, null, null);

        } else {
            left_tip.setVisibility(View.GONE);
            btn_left.setVisibility(View.VISIBLE);

            tv_right.setTextColor(getResources().getColor(R.color.text_color_content));
            tv_right.setVisibility(View.VISIBLE);
        }
    }


    //下拉刷新成功后的处理
    @Override
    public void onRefreshComplete(List<DoubleRowList> emptySingleRow) {
        // A refresh replaces all rows, while onLoadMoreComplete appends; canChooseArea is
        // reapplied to the adapter before each redraw.
        doubleRowLists.clear();
        doubleRowLists.addAll(emptySingleRow);
        LogUtil.e(doubleRowLists.toString());
        doubleRowAdapter.setCanChooseArea(canChooseArea);
        doubleRowAdapter.notifyDataSetChanged();//更新数据
    }

    //加载更多成功后的处理
    @Override
    public void onLoadMoreComplete(List<DoubleRowList> singleRowListList) {
        doubleRowLists.addAll(singleRowListList);
        doubleRowAdapter.setCanChooseArea(canChooseArea);
        doubleRowAdapter.notifyDataSetChanged();//更新数据
    }

    /**
     * Stays false until a filter or create result arrives in onActivityResult; getObservable reads
     * it to decide whether to send the filter values.
     */
    private boolean hasFiltered;//是否曾经过滤
    @Override
    protected void onDestroy() {
        super.onDestroy();
        hasFiltered = false;
        // Matches the register in initView so the QuickJoinToast subscriber stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Observable getObservable() {
        // Before any filter result, pos, Segment and LevelLimit go out as empty strings;
        // afterwards their current values are sent. GameID, the current page index, the zone
        // server ID, canChooseArea, TeamMode and isGo are sent in both cases, with "0" as the
        // third argument.
        return hasFiltered ? com.ixdador.platform.http.Observable.getInstance().GetRoomPageList(GameID, getCurrPageIndex(), "0", rankingInentBean.getZoneServerID(),
                pos, canChooseArea, Segment, TeamMode, LevelLimit, isGo) :
                com.ixdador.platform.http.Observable.getInstance().GetRoomPageList(GameID, getCurrPageIndex(), "0", rankingInentBean.getZoneServerID(),
                        "", canChooseArea, "", TeamMode, "", isGo);
    }

    @Override
    public TextView getEmtyView() {
        return tv_empty;
    }

    @Override
    public BGARefreshLayout getBGARefreshLayout() {
        return mRefreshLayout;
    }

    @Override
    protected void setListener() {
        tv_goto.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick() {
                MobclickAgent.onEvent(MyApplication.getInstance(), "DoubleRanking_RoomQuickEnter");
                // Quick join: a non-empty reply is taken as the room number and opens the chat
                // screen. An empty reply offers to create a room, and its confirm button simulates
                // a tap on tv_create. It sends TeamModeFilter with the current pos, canChooseArea
                // and Segment.
                BaseObserverHelper.getInstance().toSubscribe(
                        com.ixdador.platform.http.Observable.getInstance().QuicklyJoin(TeamModeFilter, GameID, rankingInentBean.getSerialNo(), pos, canChooseArea, Segment)
                        , new ProgressSubscriber(new SubscriberOnNextListener<String>() {
                            @Override
                            public void onNext(String callResult) {
                                //进入房间
                                if (!TextUtils.isEmpty(callResult)) {
                                //进入房间成功
                                    LogUtil.d("进入房间成功");
                                    Intent intent = new Intent(DoubleRowActivity3.this, DoubleRowChatActivity.class).putExtra("RoomNo", callResult);
                                    intent.putExtra("IsPublish", rankingInentBean.getPublish());
                                    startActivity(intent);
                                } else {
                                    new MyDialogHint<ArrayList<Integer>>()
                                            .create(1, 12, "没有可加入双排！", "取消", "创建双排")
                                            .setmGravity(Gravity.CENTER)
                                            .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                                @Override
                                                public void dialogconfirm(int dialog_type, Object gameGoPos) {
                                                    tv_create.performClick();
                                                }

                                                @Override
                                                public void dialogCancel(int dialog_type, Object object) {

                                                }
                                            }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());

                                }
                            }
                        }, DoubleRowActivity3.this), DoubleRowActivity3.this);

            }

            // Left empty, so taps routed here are ignored.
            @Override
            protected void onFastClick() {

            }
        });

        tv_create.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick() {
                changeTitleBack(true);
                // Create mode sends the bean, titles, game and zone type but none of the current
                // filter values.
                Intent startIntent = new Intent(DoubleRowActivity3.this, DoubleRowFilterActivity.class)
                        .putExtra("DOUBLEROWBEAN", rankingInentBean)
                        .putExtra("DOUBLEROWTYPE", 1)
                        .putExtra("ordertitle", orderTitle)
                        .putExtra("ZoneServer", ZoneServer)
                        .putExtra("GameID", GameID)
                        .putExtra("ZoneType", ZoneType);
                // Create mode (DOUBLEROWTYPE 1) shares its request code with the filter button,
                // so its results also go through onActivityResult.
                startActivityForResult(startIntent, CommonCode.DOUBLEROWFILTER);
                overridePendingTransition(0, 0);
            }

            @Override
            protected void onFastClick() {

            }
        });
    }

    //初始化标题
    private void initTitle() {
        title.setText(getRoomTitle());
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("筛选");
    }

    /**
     * Segment must be a numeric string within the bounds of lol_level, or parseInt or the array
     * lookup throws. Example: ZoneServer "A" and Segment "3" give "A-" followed by element 3, the
     * fourth entry. Called again after each filter result.
     */
    private String getRoomTitle() {
        String[] posNames = getResources().getStringArray(R.array.lol_level);
        return ZoneServer + "-" + posNames[Integer.parseInt(Segment)];
    }

    //初始化RecyclerView
    private void initRecyclerView() {
        // pos and ZoneType are parsed as ints here, so both must hold numeric strings by this
        // point.
        doubleRowAdapter = new DoubleRowAdapter(R.layout.item_double_row, doubleRowLists, Integer.parseInt(pos), GameID);
        doubleRowAdapter.setZooneType(Integer.parseInt(ZoneType));
        recycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleview.setAdapter(doubleRowAdapter);

        //底部提示
        View footView = View.inflate(this, R.layout.layout_foot, null);
        // The footer holds the no-more-data text; it starts hidden and is handed out by
        // getEmtyView.
        doubleRowAdapter.addFooterView(footView);
        tv_empty = footView.findViewById(R.id.tv_empty);
        tv_empty.setText("没有更多数据了");
        tv_empty.setVisibility(View.GONE);

        recycleview.addOnScrollListener(recyclerViewListener);

        doubleRowAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //进入房间
                DoubleRowList singleRowList = doubleRowLists.get(position);
                if (singleRowList != null) {
                    // The position indexes doubleRowLists directly; the tapped row's room number
                    // is joined, with Segment passed as the level argument.
                    enterRoom(GameID, singleRowList.getRoomno(), rankingInentBean.getSerialNo(), pos, canChooseArea, Segment);
                }
            }
        });
    }

    /**
     * Shows toTop only when the first visible row is at index 2 or later: index 2 shows it, index
     * 1 or 0 hides it. The check runs whenever the scroll state changes, not on each scroll step.
     */
    private RecyclerView.OnScrollListener recyclerViewListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int i = linearLayoutManager.findFirstVisibleItemPosition();
                if (i > 1) {
                    toTop.setVisibility(View.VISIBLE);
                } else {
                    toTop.setVisibility(View.GONE);
                }
            }
        }
    };

    //点击进入房间
    private void enterRoom(String gameID, String roomno, String serialNo, String pos, String area, String level) {
        // Handles the room-entry reply by return code. 1 or 7 open the chat screen for roomno, 6
        // reloads the list and 5 shows a room-full dialog. 4 and 9 through 13 show the server's
        // message in the same kind of dialog, and any other code shows the message as a toast. A
        // null reply is ignored.
        BaseObserverHelper.getInstance().toSubscribe(
                com.ixdador.platform.http.Observable.getInstance().GoRoom(TeamModeFilter, gameID, roomno, serialNo, pos, area, level)
                , new ProgressSubscriber(new SubscriberOnNextListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        LogUtil.e("baseResponse:" + baseResponse);
                        if (baseResponse == null) return;
                        int returnCode = baseResponse.getReturnCode();
                        if (returnCode == 1 || returnCode == 7) {
                            //进入房间成功
                            LogUtil.d("进入房间成功");
                            startActivity(new Intent(DoubleRowActivity3.this, DoubleRowChatActivity.class).putExtra("RoomNo", roomno).putExtra("IsPublish", rankingInentBean.getPublish()));
                        } else if (returnCode == 6) {
                            //刷新列表
                            reLoadData();
                        } else if (returnCode == 5) {
                            new MyDialogHint<ArrayList<Integer>>()
                                    .create(1, 11, "人数已满，无法加入双排！", "取消", "快速加入")
                                    .setmGravity(Gravity.CENTER)
                                    .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                        @Override
                                        public void dialogconfirm(int dialog_type, Object gameGoPos) {
                                            // Confirming falls back to quick join by simulating a
                                            // tap on tv_goto.
                                            tv_goto.performClick();
                                        }

                                        @Override
                                        public void dialogCancel(int dialog_type, Object object) {

                                        }
                                    }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());

                        } else if (returnCode == 4 ||
                                returnCode == 9 ||
                                returnCode == 10 ||
                                returnCode == 11 ||
                                returnCode == 12 ||
                                returnCode == 13) {
                            new MyDialogHint<ArrayList<Integer>>()
                                    .create(1, 11, baseResponse.getMessage(), "取消", "快速加入")
                                    .setmGravity(Gravity.CENTER)
                                    .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                        @Override
                                        public void dialogconfirm(int dialog_type, Object gameGoPos) {
                                            tv_goto.performClick();
                                        }

                                        @Override
                                        public void dialogCancel(int dialog_type, Object object) {

                                        }
                                    }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                        } else {
                            ToastUtils.showShort(baseResponse.getMessage());
                        }
                    }
                }, this), this);
    }

    @Event(value = {R.id.ll_left, R.id.rl_top, R.id.tv_goto, R.id.tv_right, R.id.tv_create})
    private void clickEvent(View view) {
        // Only ll_left, tv_right and rl_top have cases; taps on tv_goto and tv_create reach no
        // case here, and their actions are set up in setListener.
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.tv_right:
                //筛选
                MobclickAgent.onEvent(MyApplication.getInstance(), "DoubleRanking_RoomFilter");
                // Marks the filter as in use in blue; onResume resets the colour through
                // changeTitleBack(false).
                tv_right.setTextColor(getResources().getColor(R.color.text_color_blue));
                // Sends the current filter values with DOUBLEROWTYPE 0 under the same request code
                // that onActivityResult checks.
                Intent intent = new Intent(DoubleRowActivity3.this, DoubleRowFilterActivity.class)
                        .putExtra("DOUBLEROWBEAN", rankingInentBean)
                        .putExtra("Segment", Segment)
                        .putExtra("TeamMode", TeamMode)
                        .putExtra("LevelLimit", LevelLimit)
                        .putExtra("isGo", isGo)
                        .putExtra("ZoneType", ZoneType)
                        .putExtra("ordertitle", orderTitle)
                        .putExtra("GameID", GameID)
                        .putExtra("ZoneServer", ZoneServer)
                        .putExtra("DOUBLEROWTYPE", 0);
                startActivityForResult(intent, CommonCode.DOUBLEROWFILTER);
                overridePendingTransition(0, 0);
                break;
            case R.id.rl_top:
                recycleview.smoothScrollToPosition(0);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the normal title bar whenever the screen returns, including after the filter or
        // create screen closes.
        changeTitleBack(false);
    }

    /**
     * Toast for quick-join failures posted through the event bus under this tag: 5 reports a full
     * room, 6 a missing room, and any other code a generic failure. It receives events only
     * between the register call in initView and the unregister in onDestroy.
     */
    @Subscriber(tag = "QuickJoinToast")
    private void QuickJoinToast(int returnCode) {
        ToastUtils.showShort(returnCode == 5 ? "人数已满，无法加入双排！" : returnCode == 6 ? "房间不存在，无法加入双排！" : "无法加入双排！");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with data is applied; a cancelled or empty return leaves the
        // filters and list as they were.
        if (requestCode == CommonCode.DOUBLEROWFILTER && resultCode == RESULT_OK) {
            if (data != null) {
                // Only these four values come back; pos, canChooseArea and TeamModeFilter keep
                // their values. Segment must again be a valid lol_level index, since the title is
                // rebuilt from it.
                Segment = data.getStringExtra("Segment");
                TeamMode = data.getStringExtra("TeamMode");
                LevelLimit = data.getStringExtra("LevelLimit");
                isGo = data.getStringExtra("isGo");

                // From here on getObservable sends pos, Segment and LevelLimit, and the reload
                // below fetches the list again with them.
                hasFiltered = true;
                title.setText(getRoomTitle());
                doubleRowAdapter.setCanChooseArea(canChooseArea);
                doubleRowAdapter.notifyDataSetChanged();//更新数据

                reLoadData();
            }
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }
}

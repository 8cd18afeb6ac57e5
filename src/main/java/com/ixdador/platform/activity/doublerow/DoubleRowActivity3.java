/*
 * Shows a paged list of rooms for one zone server and lets the user enter a room, quick-join one,
 * create one, or narrow the list with a filter screen. The bean in the launching intent fixes the
 * zone, position and area. getIntentData derives ZoneType and the first Segment from it before the
 * title and adapter are built, so initView must keep that order. The paging base class calls
 * getObservable for each page and passes the results to onRefreshComplete or onLoadMoreComplete,
 * which fill the list the adapter was built on. Filter results come back through onActivityResult,
 * switch the request to the full filter set and reload the list.
 */
package com.ixdador.platform.activity.doublerow;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

@ContentView(R.layout.activity_double_row2)
public class DoubleRowActivity3 extends BasePageListActivity<DoubleRowList> {


    @ViewInject(R.id.btn_left)
    ImageView btn_left;
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.tv_right)
    TextView tv_right;
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    private TextView tv_empty;
    @ViewInject(R.id.rl_top)
    RelativeLayout toTop;
    @ViewInject(R.id.tv_create)
    TextView tv_create;
    @ViewInject(R.id.tv_goto)
    TextView tv_goto;
    @ViewInject(R.id.left_tip)
    TextView left_tip;
    /**
     * Starts false, so the first loads leave out pos, Segment and LevelLimit. It becomes true only
     * after a filter result has been accepted, and onDestroy clears it.
     */
    private boolean hasFiltered;//是否有编辑过 筛选条件
    /**
     * Area string from the intent bean. When it holds exactly one comma, its first part becomes
     * the starting Segment. It is also sent with every list, join and enter request.
     */
    private String canChooseArea;
    /**
     * The adapter is constructed on this same list object, so the refresh and load-more callbacks
     * change it in place and then only notify the adapter.
     */
    List<DoubleRowList> doubleRowLists = new ArrayList<>();
    DoubleRowAdapter doubleRowAdapter;

    /**
     * Filter values sent to the server. getIntentData sets their defaults, and onActivityResult
     * replaces them with the filter screen's choices, which can be null if that screen leaves an
     * extra out.
     */
    private String Segment;
    private String TeamMode;
    private String LevelLimit;
    private String isGo;
    private String pos;
    /**
     * Chosen from characters 3 to 6 of the zone server ID. An ID outside the four listed codes
     * keeps this default of "1".
     */
    private String ZoneType = "1";//1扣扣 2微信
    private RankingInentBean rankingInentBean;
    private boolean showMessagePush;
    private String titleStr;


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registration pairs with the unregister in onDestroy. Without it, the QuickJoinToast
        // subscriber below would never receive events.
        EventBus.getDefault().register(this);
        // Must run first: initTitle reads ZoneType and Segment, and initRecyclerView parses pos,
        // all of which are set here.
        getIntentData();
        initTitle();
        initRecyclerView();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            showMessagePush = intent.getBooleanExtra("showMessagePush", false);
            // The bean is read without a null check, so the launching intent must carry
            // DOUBLEROWBEAN. Its zone server ID must be at least 7 characters long or the
            // substring call below throws.
            rankingInentBean = (RankingInentBean) intent.getSerializableExtra("DOUBLEROWBEAN");
            pos = rankingInentBean.getDoublerowpos();
            canChooseArea = rankingInentBean.getDoublerowarea();
            //确定区服
            String zone = rankingInentBean.getZoneServerID().substring(3, 7);
            if (zone.equals("1030") || zone.equals("1032")) {
                //扣扣
                ZoneType = "1";
            } else if (zone.equals("1031") || zone.equals("1033")) {
                //微信
                ZoneType = "2";
            }
        }
        // Example: area "3,1" splits into two parts, so Segment becomes "3". Area "3,1,2" has
        // three parts, so Segment stays null. An empty area or one with no comma gives "0".
        if (!TextUtils.isEmpty(canChooseArea) && canChooseArea.contains(",")) {
            String[] split = canChooseArea.split(",");
            if (split != null) {
                try {
                    if (split.length == 2) {
                        Segment = split[0];
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Segment = "0";
        }
        // Defaults used until a filter result arrives. Only TeamMode and isGo are sent before
        // filtering; LevelLimit is sent only after.
        TeamMode = "1";
        LevelLimit = "";
        isGo = "0";
    }

    /**
     * true hides the back arrow and the filter button and shows a plain text cancel label in their
     * place. It is used while the create screen is open, and onResume restores the normal bar with
     * false, which also resets the filter button's colour that the filter click turned blue.
     */
    private void changeTitleBack(boolean isCancle) {
        if (isCancle) {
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

    @Override
    public void onRefreshComplete(List<DoubleRowList> resultList) {
        // A refresh replaces the whole page set, while load-more below only appends. Clearing
        // first keeps a reload from showing the old rows twice.
        doubleRowLists.clear();
        doubleRowLists.addAll(resultList);
        LogUtil.e(doubleRowLists.toString());
        // The area is set again on every load, so the adapter always holds the current value
        // before it redraws.
        doubleRowAdapter.setCanChooseArea(canChooseArea);
        LogUtil.e("CanChooseArea:" + canChooseArea);
        LogUtil.e("ZoneType:" + ZoneType);
        doubleRowAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMoreComplete(List<DoubleRowList> resultList) {
        doubleRowLists.addAll(resultList);
        doubleRowAdapter.setCanChooseArea(canChooseArea);
        doubleRowAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posting under the "showMessagePush" tag happens only when the screen was opened with
        // that flag. Unregistering comes last, after the post.
        hasFiltered = false;
        if (showMessagePush) {
            EventBus.getDefault().post("", "showMessagePush");
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Observable getObservable() {
        // Before any filtering, pos, Segment and LevelLimit go out as empty strings. Afterwards
        // the stored filter values are sent. The page index comes from the base class, and the
        // zone server ID, area, TeamMode, isGo and ZoneType are sent in both cases.
        if (!hasFiltered) {
            return com.ixdador.platform.http.Observable.getInstance().GetRoomPageList(getCurrPageIndex(), "0",
                    rankingInentBean.getZoneServerID(), "", canChooseArea, "", TeamMode, "",
                    isGo, ZoneType);
        } else {
            return com.ixdador.platform.http.Observable.getInstance().GetRoomPageList(getCurrPageIndex(), "0",
                    rankingInentBean.getZoneServerID(), pos, canChooseArea, Segment, TeamMode, LevelLimit,
                    isGo, ZoneType);
        }
    }

    @Override
    public TextView getEmtyView() {
        // This is the footer's text view, created in initRecyclerView, so this returns null if the
        // base class calls it before that method has run.
        return tv_empty;
    }

    @Override
    public BGARefreshLayout getBGARefreshLayout() {
        return mRefreshLayout;
    }

    @Override
    protected void setListener() {
        // Quick join: a non-empty reply is taken as the room number and opens the chat screen. An
        // empty reply offers a dialog whose confirm button triggers the create button's click, so
        // the two buttons chain into each other.
        tv_goto.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick() {
                /**
                 * 页面:双排功能
                 * 模块:点击进入房间快速加入开黑
                 */
                MobclickAgent.onEvent(MyApplication.getInstance(), "DoubleRanking_RoomQuickEnter");
                //快速加入
                BaseObserverHelper.getInstance().toSubscribe(
                        com.ixdador.platform.http.Observable.getInstance().QuicklyJoin(rankingInentBean.getSerialNo(),
                                pos, canChooseArea, Segment),
                        new ProgressSubscriber(new SubscriberOnNextListener<String>() {
                            @Override
                            public void onNext(final String data) {
                                if (!TextUtils.isEmpty(data)) {
                                    LogUtil.d("进入房间成功");
                                    startActivity(new Intent(DoubleRowActivity3.this, DoubleRowChatActivity.class)
                                            .putExtra("RoomNo", data)
                                            .putExtra("IsPublish", rankingInentBean.getPublish()));//进入房间
                                } else {
                                    new MyDialogHint<>().
                                            create(1, 12, "没有可加入双排！", "取消", "创建双排")
                                            .setmGravity(Gravity.CENTER)
                                            .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                                @Override
                                                public void dialogconfirm(int who, Object data) {
                                                    tv_create.performClick();
                                                }

                                                @Override
                                                public void dialogCancel(int who, Object data) {
                                                }
                                            })
                                            .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                                }
                            }
                        }, DoubleRowActivity3.this), DoubleRowActivity3.this);
            }

            @Override
            protected void onFastClick() {

            }
        });
        // Create flow: it swaps the title bar to its cancel state, then opens the filter screen
        // with DOUBLEROWTYPE 1. It uses the same request code as the filter button, so an OK
        // result from it is handled by the same branch of onActivityResult.
        tv_create.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick() {
                //新建房间
                changeTitleBack(true);
                startActivityForResult(new Intent(DoubleRowActivity3.this, DoubleRowFilterActivity6.class)
                        .putExtra("DOUBLEROWBEAN", rankingInentBean)
                        .putExtra("DOUBLEROWTYPE", 1)
                        .putExtra("ZoneType", ZoneType), CommonCode.DOUBLEROWFILTER);
                overridePendingTransition(0, 0);//让新进入的页面取消动画效果
            }
            @Override
            protected void onFastClick() {
            }
        });
    }

    private void initTitle() {
        title.setText(getRoomTitle());
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("筛选");
    }

    /**
     * Maps Segment "0" to "6" onto entries 0 to 6 of the wz_level array, so that array needs at
     * least seven entries. Any other value, including null, adds an empty suffix. Example:
     * ZoneType "2" and Segment "3" give "WX大区-" followed by entry 3.
     */
    private String getRoomTitle(){
        String[] zone_77 = getResources().getStringArray(R.array.wz_level);
        return (ZoneType.equals("1") ? "扣扣大区-" : "WX大区-") + ("0".equalsIgnoreCase(Segment) ? zone_77[0] : "1".equalsIgnoreCase(Segment) ? zone_77[1] :
                "2".equalsIgnoreCase(Segment) ? zone_77[2] : "3".equalsIgnoreCase(Segment) ? zone_77[3] : "4".equalsIgnoreCase(Segment) ? zone_77[4] :
                        "5".equalsIgnoreCase(Segment) ? zone_77[5] : "6".equalsIgnoreCase(Segment) ? zone_77[6] : "");
    }

    private void initRecyclerView() {
        // pos must be a numeric string here, or parseInt throws while the screen is being set up.
        doubleRowAdapter = new DoubleRowAdapter(R.layout.item_double_row, doubleRowLists, Integer.parseInt(pos), "107");
        doubleRowAdapter.setZooneType(Integer.parseInt(ZoneType));
        recycleview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recycleview.setAdapter(doubleRowAdapter);
        // The footer's text view doubles as the empty or end-of-list view handed to the base
        // class. It starts hidden with its "no more data" text already set.
        View view = View.inflate(this, R.layout.layout_foot, null);
        doubleRowAdapter.addFooterView(view);
        tv_empty = view.findViewById(R.id.tv_empty);
        tv_empty.setText("没有更多数据了");
        tv_empty.setVisibility(View.GONE);
        recycleview.addOnScrollListener(recyclerViewListener);
        doubleRowAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position comes straight from the adapter and indexes the shared list. This
                // works because the footer sits after the data rows and is not a clickable item.
                DoubleRowList item = doubleRowLists.get(position);
                if (item != null) {
                    enterRoom(item.getRoomno(), rankingInentBean.getSerialNo(), pos, canChooseArea, Segment);
                }
            }
        });
    }

    /**
     * Asks the server to join a room and branches on the reply's return code. Codes 1 and 7 open
     * the chat screen with the same room number. Code 6 reloads the list. Code 5 shows a fixed
     * "room full" dialog. Codes 4 and 9 to 12 show the server's own message. Both kinds of dialog
     * offer quick join through the quick join button's click, and any other code only shows a
     * toast.
     */
    private void enterRoom(final String RoomNo, final String serialNo, final String pos, final String area, final String segment) {
        BaseObserverHelper.getInstance().toSubscribe(
                com.ixdador.platform.http.Observable.getInstance().GoRoom(RoomNo, serialNo, pos, area, segment),
                new ProgressSubscriber(new SubscriberOnNextListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        LogUtil.e("baseResponse:" + baseResponse);
                        // A null reply is dropped silently, so no dialog, toast or navigation
                        // follows.
                        if (null == baseResponse)
                            return;
                        switch (baseResponse.getReturnCode()) {
                            case 1:
                            case 7://进入房间
                                LogUtil.d("进入房间成功");
                                startActivity(new Intent(DoubleRowActivity3.this, DoubleRowChatActivity.class)
                                        .putExtra("RoomNo", RoomNo)
                                        .putExtra("IsPublish", rankingInentBean.getPublish()));

                                break;
                            case 6://房间不存在
                                reLoadData();
                                break;
                            case 5://人数已满，无法加入双排！
                                new MyDialogHint<>().
                                        create(1, 11, "人数已满，无法加入双排！", "取消", "快速加入")
                                        .setmGravity(Gravity.CENTER)
                                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                            @Override
                                            public void dialogconfirm(int who, Object data) {
                                                tv_goto.performClick();
                                            }

                                            @Override
                                            public void dialogCancel(int who, Object data) {
                                            }
                                        })
                                        .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                                break;
                            case 4:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                                new MyDialogHint<>().
                                        create(1, 11, baseResponse.getMessage(), "取消", "快速加入")
                                        .setmGravity(Gravity.CENTER)
                                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                            @Override
                                            public void dialogconfirm(int who, Object data) {
                                                tv_goto.performClick();
                                            }

                                            @Override
                                            public void dialogCancel(int who, Object data) {
                                            }
                                        })
                                        .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                                break;
                            default:
                                ToastUtils.showShort(baseResponse.getMessage());
                                break;
                        }
                    }
                }, DoubleRowActivity3.this), DoubleRowActivity3.this);
    }

    /**
     * Only scroll state changes are checked, not each scroll step. Example: when the first visible
     * position is 2 or more, the back-to-top view appears, and at positions 0 or 1 it is hidden.
     */
    private RecyclerView.OnScrollListener recyclerViewListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                int position = linearManager.findFirstVisibleItemPosition();
                toTop.setVisibility(position > 1 ? View.VISIBLE : View.GONE);
            }
        }
    };

    /**
     * Clicks are dispatched by view id. Only the ids matched in the switch do anything, and any
     * other id in the annotation falls through with no effect.
     */
    @Event({2131364673, 2131367903, 2131367294, 2131367485, 2131366481})
    private void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.rl_top:
                recycleview.smoothScrollToPosition(0);
                break;
            case R.id.tv_right:
                /**
                 * 页面:双排功能
                 * 模块:点击双排功能房间筛选按钮
                 */
                MobclickAgent.onEvent(MyApplication.getInstance(), "DoubleRanking_RoomFilter");
                // The filter button turns blue while the filter screen is open. onResume sets it
                // back through changeTitleBack(false).
                tv_right.setTextColor(getResources().getColor(R.color.text_color_blue));
                // The current filter values are passed in so the filter screen can start from
                // them. DOUBLEROWTYPE 0 tells it apart from the create flow, which sends 1.
                startActivityForResult(new Intent(DoubleRowActivity3.this, DoubleRowFilterActivity6.class)
                        .putExtra("DOUBLEROWBEAN", rankingInentBean)
                        .putExtra("Segment", Segment)
                        .putExtra("TeamMode", TeamMode)
                        .putExtra("LevelLimit", LevelLimit)
                        .putExtra("isGo", isGo)
                        .putExtra("ZoneType", ZoneType)
                        .putExtra("DOUBLEROWTYPE", 0), CommonCode.DOUBLEROWFILTER);
                overridePendingTransition(0, 0);//让新进入的页面取消动画效果
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, including after the filter and create screens
        // close, so the title bar always comes back in its normal state.
        changeTitleBack(false);
    }

    /**
     * Receives int events posted under the "QuickJoinToast" tag. Type 5 shows the full-room text,
     * 6 shows the missing-room text, and any other value shows the general text.
     */
    @Subscriber(tag = "QuickJoinToast")
    private void QuickJoinToast(int type) {
        ToastUtils.showShort(type == 5 ? "人数已满，无法加入双排！" : type == 6 ? "房间不存在，无法加入双排！" : "无法加入双排！");
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the filter button and the create button launch with the same request code, so either
        // screen's OK result lands here. A null result intent is ignored.
        if (requestCode == CommonCode.DOUBLEROWFILTER && resultCode == RESULT_OK) {//从筛选界面返回的
            if (null != data) {
                Segment = data.getStringExtra("Segment");
                TeamMode = data.getStringExtra("TeamMode");
                LevelLimit = data.getStringExtra("LevelLimit");
                isGo = data.getStringExtra("isGo");
                // Setting the flag makes every later getObservable call send the full filter set,
                // including pos and the new Segment.
                hasFiltered = true;
                title.setText(getRoomTitle());
                doubleRowAdapter.setCanChooseArea(canChooseArea);
                doubleRowAdapter.notifyDataSetChanged();
                // The title is rebuilt and the adapter notified before the reload, so the title
                // shows the new segment even before the new page arrives.
                reLoadData();
            }
        }
    }
}

/*
 * Lists the merchant's take-order settings, fetched per game through ReleaseHttpPresenters, with
 * responses arriving in complete(). In view mode (source 1) a horizontal game filter may appear
 * and the right button opens the add screen. In selection mode (source 2) one row can be checked,
 * and confirm posts it, or null, under "refresh_page" before finishing. Rows can be swiped to
 * delete; the row index waits in deletePos until the delete response arrives. When
 * AddTakeoverSetAc posts "refresh_page", the filter is rebuilt and the list is reloaded for game
 * 0.
 */
package com.ixdador.platform.activity.merchant.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.NewBaseActivity;
import com.ixdador.platform.activity.merchant.adapter.TakeOrderSetGameAdapter;
import com.ixdador.platform.activity.merchant.adapter.TakeOverSetAdapter;
import com.ixdador.platform.activity.merchant.entity.MerchantOrderStatus;
import com.ixdador.platform.activity.merchant.entity.ReceivOrderSetEntity;
import com.ixdador.platform.activity.order.neworderdetail.presenters.ReleaseHttpPresenters;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.entity.eventbus.EvbusIntent;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.GsonTools;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.takeover_set)
public class TakeoverSetActivity extends NewBaseActivity implements ResultListener {
    @ViewInject(R.id.recyclerview)
    SwipeMenuRecyclerView recyclerView;
    @ViewInject(R.id.rl_empty)
    RelativeLayout rl_empty;
    @ViewInject(R.id.txt_determine)
    TextView txt_determine;
    @ViewInject(R.id.rl_screen)
    RelativeLayout rl_screen;

    @ViewInject(R.id.rl_game)
    RelativeLayout rl_game;
    @ViewInject(R.id.game_recyclerview)
    RecyclerView game_recyclerview;
    @ViewInject(R.id.tv_right)
    TextView tv_right;
    @ViewInject(R.id.tv_right_blue)
    TextView tv_right_blue;

    private TakeOverSetAdapter adapter;
    private ReleaseHttpPresenters httpPresenters;
    /**
     * Index of the checked row, -1 for none, shared with the list adapter; replaced by a fresh
     * State on every successful list response.
     */
    private State listState;
    /**
     * Selected game tab; created only when a response yields more than one game.
     */
    private State gameState;
    private ReceivOrderSetEntity.ResultDTO checkBean;

    private TakeOrderSetGameAdapter gameAdapter;
    private int source = 1;//1 查看 2选择
    /**
     * Game filter sent with each list request; the filter's first tab also uses id 0, the same
     * value as the initial load in view mode.
     */
    private int GameID = 0;
    /**
     * Setting id to pre-check when the list arrives in selection mode.
     */
    private int ReceiveOrderSetInfoId = 0;
    private List<ReceivOrderSetEntity.ResultDTO> list = new ArrayList<>();
    private List<MerchantOrderStatus> gameList;
    private List<Integer> gameIds = new ArrayList<>();
    /**
     * True when the next list response should rebuild the game tabs. It is cleared after one
     * rebuild, so picking a tab, whose response holds only that game's rows, does not shrink the
     * tab list.
     */
    private boolean recombination = true;

    @Override
    protected void oncreatview(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        source = getIntent().getIntExtra("source", 1);
        httpPresenters = new ReleaseHttpPresenters(this, compositeDisposable);
        initRecycleview();

        if (source == 2) {
            GameID = getIntent().getIntExtra("GameID", 0);
            ReceiveOrderSetInfoId = getIntent().getIntExtra("ReceiveOrderSetInfoId", 0);
            tv_right.setVisibility(View.VISIBLE);
            tv_right_blue.setVisibility(View.GONE);
        } else {
            // The game filter adapter is created only in view mode; selection mode never builds
            // it.
            initGameRecycleview();
            tv_right.setVisibility(View.GONE);
            tv_right_blue.setVisibility(View.VISIBLE);
            rl_screen.setVisibility(View.VISIBLE);
        }
        // First load: game 0 in view mode, the "GameID" extra in selection mode.
        httpPresenters.GetReceivOrderSetList(GameID);
    }

    private void initRecycleview() {

        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        adapter = new TakeOverSetAdapter(TakeoverSetActivity.this).showCheck(source == 2);
        recyclerView.setAdapter(adapter);
        adapter.setImageClickClick(new MyClickListener<ReceivOrderSetEntity.ResultDTO>() {
            @Override
            public void onClick(ReceivOrderSetEntity.ResultDTO bean, int pos) {
                // The adapter reports -1 for an add/edit request; the bean is forwarded to
                // AddTakeoverSetAc.
                if (pos == -1) {//新增修改
                    startActivity(new Intent(TakeoverSetActivity.this, AddTakeoverSetAc.class)
                            .putExtra("bean", bean));
                } else {
                    // Toggle rule: tapping the checked row clears it, and tapping another row
                    // moves the check. Example: row 2 checked, tap 2 gives -1 and checkBean null;
                    // tap 4 instead gives pos 4 and that row's bean.
                    if (source == 2 && pos < list.size()) {
                        if (listState.getPos() != -1) {
                            if (listState.getPos() == pos) {
                                checkBean = null;
                                listState.setPos(-1);
                            } else {
                                checkBean = bean;
                                listState.setPos(pos);
                            }
                        } else {
                            checkBean = bean;
                            listState.setPos(pos);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private void initGameRecycleview() {
        game_recyclerview.setLayoutManager(new LinearLayoutManager(TakeoverSetActivity.this, LinearLayoutManager.HORIZONTAL, false));
        gameAdapter = new TakeOrderSetGameAdapter(TakeoverSetActivity.this);
        game_recyclerview.setAdapter(gameAdapter);
        gameAdapter.setImageClickClick(new MyClickListener<MerchantOrderStatus>() {
            @Override
            public void onClick(MerchantOrderStatus bean, int pos) {
                // Moves the tab highlight and reloads for that game; recombination is already
                // false, so the tabs themselves stay as they are.
                gameState.setPos(pos);
                gameAdapter.notifyDataSetChanged();
                GameID = bean.getGameId();
                httpPresenters.GetReceivOrderSetList(GameID);
            }
        });
    }

    private void setEmpty() {
        rl_empty.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
        // Confirm appears only in selection mode and only when there are rows to pick from.
        txt_determine.setVisibility(list.size() > 0 && source == 2 ? View.VISIBLE : View.GONE);
    }

    @Event({R.id.ll_right, R.id.ll_left, R.id.txt_determine})
    private void mOnlick(View v) {
        switch (v.getId()) {
            case R.id.ll_right:
                startActivity(new Intent(TakeoverSetActivity.this, AddTakeoverSetAc.class));
                break;
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.txt_determine:
                // The receiver identifies this sender by its simple-name tag; a null bean means
                // nothing was checked.
                if (checkBean != null) {
                    EventBus.getDefault().post(new EvbusIntent().setTag(TakeoverSetActivity.this.getClass().getSimpleName()).setBean(checkBean), "refresh_page");
                } else {
                    EventBus.getDefault().post(new EvbusIntent().setTag(TakeoverSetActivity.this.getClass().getSimpleName()).setBean(null), "refresh_page");
                }
                finish();
                break;
        }
    }

    @Override
    public void complete(String result, String str) {
        try {
            // The presenter reports which request finished inside the result string, so the branch
            // is chosen by substring.
            if (result.contains("GetReceivOrderSetList")) {
                ReceivOrderSetEntity json = GsonTools.changeGsonToBean(str, ReceivOrderSetEntity.class);
                if (json.getReturnCode() == 1) {
                    // The tab lists and listState are reset on every successful response, which
                    // drops any previous check.
                    gameList = new ArrayList<>();
                    gameIds = new ArrayList<>();
                    listState = new State<>();
                    if (json.getResult() != null && json.getResult().size() > 0) {
                        list = json.getResult();
                        if (recombination) {
                            recombination = false;
                            for (ReceivOrderSetEntity.ResultDTO bean : json.getResult()) {
                                // Tabs are deduplicated by game id in order of first appearance.
                                // Example: rows for games 5, 7, 5 give ids [5, 7]; with more than
                                // one, "all" with id 0 is inserted first, giving [0, 5, 7] with
                                // tab 0 selected.
                                if (!gameIds.contains(bean.getGameId())) {
                                    gameIds.add(bean.getGameId());
                                    gameList.add(new MerchantOrderStatus().setName(bean.getGame()).setGameId(bean.getGameId()));
                                }
                                // Pre-check the row whose id matches the extra. Since this runs
                                // only during a rebuild, later tab reloads do not pre-check it
                                // again.
                                if (bean.getId() == ReceiveOrderSetInfoId) {
                                    listState.setPos(list.indexOf(bean));
                                    checkBean = bean;
                                }
                            }
                            // With a single game there is nothing to filter, so the tab row is
                            // hidden.
                            if (gameAdapter != null && gameList.size() > 1) {
                                gameState = new State<>();
                                gameState.setPos(0);
                                gameList.add(0, new MerchantOrderStatus().setName("全部游戏").setGameId(0));
                                gameAdapter.setLists(gameList, gameState);
                                rl_game.setVisibility(View.VISIBLE);
                            } else {
                                rl_game.setVisibility(View.GONE);
                            }
                        }
                        adapter.setLists(list, listState);
                    } else {
                        list = new ArrayList<>();
                        adapter.setLists(list, listState);
                    }
                }
                setEmpty();
            } else if (result.contains("UserReceivOrderSetDel")) {
                BasicsBean json = GsonTools.changeGsonToBean(str, BasicsBean.class);
                if (json.getReturnCode() == 1) {
                    // deletePos comes from the swipe handler, and the row is removed locally only
                    // after the server confirms the delete.
                    if (deletePos != -1) {
                        if (listState.getPos() == deletePos) {
                            listState.setPos(-1);
                            checkBean = null;
                        } else if (listState.getPos() > deletePos) {
                            listState.setPos(listState.getPos() - 1);
                        }
                        list.remove(deletePos);
                        adapter.notifyDataSetChanged();
                        setEmpty();
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void error(String result) {

    }

    @Subscriber(tag = "refresh_page")
    private void refresh_page(EvbusIntent intent) {
        if (intent.getTag().equals(AddTakeoverSetAc.class.getSimpleName())) {
            recombination = true;
            GameID = 0;
            httpPresenters.GetReceivOrderSetList(GameID);
        }
    }

    /**
     * Row index waiting for a delete response; -1 means none pending.
     */
    int deletePos = -1;
    SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            try {
                menuBridge.closeMenu();
                // The adapter position indexes straight into list; any exception, such as an
                // out-of-range index, is swallowed and no request is sent.
                deletePos = menuBridge.getAdapterPosition();
                ReceivOrderSetEntity.ResultDTO resultDTO = list.get(deletePos);
                httpPresenters.UserReceivOrderSetDel(resultDTO.getId());
            } catch (Exception e) {

            }
        }
    };
    SwipeMenuCreator mSwipeMenuCreator = (leftMenu, rightMenu, position) -> {
        // The menu width is given as 100 in AutoSize mm units and converted to pixels for this
        // screen.
        int width = AutoSizeUtils.mm2px(TakeoverSetActivity.this, 100);

        SwipeMenuItem deleteItem = new SwipeMenuItem(TakeoverSetActivity.this)
                .setBackground(R.color.text_color_red)
                .setText("删除")
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rightMenu.addMenuItem(deleteItem);// 添加菜单到右侧。
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in oncreatview so refresh events stop arriving after
        // destruction.
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Shows a full-screen dialog that picks a zone and server from a two-pane list. Zones fill the
 * left pane and grouped servers fill the right pane. The caller sets the data with
 * setAreaScreenData and the result listener with setAreaOnClick, then calls show. onCreateView
 * injects the views and starts getData, which builds the zone names and per-zone server groups on
 * an io thread. On the main thread it then resolves any "zone/server" preselection and builds the
 * adapters. A left click swaps the right pane. A right click reports the item, the "zone/server"
 * text and three positions to the listener, then dismisses. Game "107" splits servers into titled
 * groups of 15, while other games use groups of 1000.
 */
package com.ixdador.platform.activity.release.releasepopup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.release.releasepopup.Entity.AreaEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.AreaRightEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.GameEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.ItemEntity;
import com.ixdador.platform.activity.release.releasepopup.adapter.AreaLeftPopAdapter;
import com.ixdador.platform.activity.release.releasepopup.adapter.AreaRightPopAdapter;
import com.ixdador.platform.activity.release.releasepopup.fuzzysearch.PinyinUtil;
import com.ixdador.platform.activity.release.releasepopup.wight.TopSmoothScroller;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.DBUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.BaseDialogFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 区服选择弹框
 */
@ContentView(R.layout.activity_area_pop)
public class AreaPopup extends BaseDialogFragment {

    /**
     * Receives the clicked entity, the text "zoneName/serverName", and the left zone index, right
     * group index and index within that group.
     */
    public static interface MyAreaClickListener<T> {
        void onClick(T t, String areaValue, int leftPosi, int rightPos, int rightItemPos);
    }

    /**
     * Returns an unconfigured instance; setAreaScreenData must still be called before the view is
     * created.
     */
    public static AreaPopup creat() {
        return new AreaPopup();
    }

    /**
     * The removal is committed before super.show queues its own add, so the fragment manager runs
     * the remove first and an instance shown again is re-added rather than added twice.
     */
    @Override
    public void show(FragmentManager manager, String tag) {

        LogUtil.e("removeShow");
        manager.beginTransaction().remove(this).commit();
        super.show(manager, tag);
    }

    public AreaPopup() {
        setStyle(BaseDialogFragment.STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    @ViewInject(R.id.recycleview_left)
    RecyclerView AreaLeftRecyclerView;
    @ViewInject(R.id.recycleview_right)
    RecyclerView AreaRightRecyclerView;


    @ViewInject(R.id.tv_pop_title)
    TextView title;
    @ViewInject(R.id.et_search)
    EditText mEditSearchInput;
    @ViewInject(R.id.search_recyclerview)
    RecyclerView searchRecycleview;//搜索列表

    @ViewInject(R.id.rl_screen)
    RelativeLayout rl_screen;//筛选
    @ViewInject(R.id.rl_search)
    RelativeLayout rl_search;//搜索列表rl


    @ViewInject(R.id.ll_search_delete)
    LinearLayout ll_search_delete;//清除

    @ViewInject(R.id.iv_search)
    ImageView iv_search;//搜索

    /**
     * Input zones from the caller; getData replaces this field with the adjusted list on the io
     * thread.
     */
    private List<GameZoneServerListBean.ZoneListBean> AreaZoneList;


    private MyClickListener<ItemEntity> mGameOnClick;
    private MyAreaClickListener mAreaOnClick;
    public CompositeDisposable compositeDisposable;


    /**
     * Zone names in AreaZoneList order; index i here matches index i in allRightList.
     */
    private List<String> AreaLeftList;
    /**
     * The server groups shown in the right pane at the moment, always one element of allRightList.
     */
    private List<AreaRightEntity> AreaRightList;
    /**
     * For each zone, its servers split into titled groups, as built by setAreaRightList.
     */
    private List<List<AreaRightEntity>> allRightList;

    AreaLeftPopAdapter areaLeftPopAdapter;
    AreaRightPopAdapter areaRightPopAdapter;


    /**
     * The group size for the right pane; setAreaScreenData sets it to 15 for game "107" and to
     * 1000 otherwise.
     */
    private int MaxSection = 15;
    private int mSelectLeftPos = 0;//左侧位置 (又根据此选中值获取右侧初始可选列表)
    private int mSelectRightPos = 0;//右侧选中区服大类位置
    /**
     * A value of -1 means no server is preselected; only a match in getAreaPos or SearchAreaClick
     * changes it.
     */
    private int mSelectRightItemPos = -1;//右侧选中子项 区服位置
    private String gameName = "";//传进来的游戏名称，若无则为空

    /**
     * These State objects are handed to the adapters in initAreaScreenView, and the right-click
     * handler reads its reported positions from them rather than from its own pos argument.
     */
    private State rightState = new State();
    private State rightItemState = new State();
    private State leftState = new State();

    /**
     * Read only in SearchAreaClick, where the value 2 allows the right group position to be
     * updated; this class never reassigns it.
     */
    private int PopType = 2;

    /**
     * Stays "107" until setAreaScreenData replaces it, so the 15-per-group layout applies by
     * default.
     */
    private String GameID = "107";
    /**
     * Expected as "zoneName/serverName"; an empty value skips preselection.
     */
    private String checkValue = "";

    /**
     * Must be called before onCreateView, because getData reads AreaZoneList; gameId must be
     * non-null, since equals is called on it.
     */
    public AreaPopup setAreaScreenData(String gameId, List<GameZoneServerListBean.ZoneListBean> areaZoneList, String checkPosi) {
        LogUtil.e("区服setAreaScreenData");
        GameID = gameId;
        if (gameId.equals("107")) {
            MaxSection = 15;
        } else {//其余不分区间
            MaxSection = 1000;
        }
        AreaZoneList = areaZoneList;//大区初始集合
        checkValue = checkPosi;
        return this;
    }

    /**
     * Same as the overload above, but also stores gameName, which initAreaScreenView appends to
     * the title in parentheses.
     */
    public AreaPopup setAreaScreenData(String gameId, String gameName, List<GameZoneServerListBean.ZoneListBean> areaZoneList, String checkPosi) {
        GameID = gameId;
        this.gameName = gameName;
        if (gameId.equals("107")) {
            MaxSection = 15;
        } else {//其余不分区间
            MaxSection = 1000;
        }
        AreaZoneList = areaZoneList;//大区初始集合
        checkValue = checkPosi;
        return this;
    }


    /**
     * The work runs in this order: the io thread adjusts the zones, fills AreaLeftList and builds
     * allRightList; the main thread then stores the groups, resolves checkValue and builds the
     * views. getAreaPos needs both lists, so it runs only after allRightList is assigned. An error
     * is only logged, which leaves the panes without adapters.
     */
    public void getData() {
        //后台线程整理区服数据，主线程刷新界面
        compositeDisposable.add(Observable.fromCallable(new Callable<List<List<AreaRightEntity>>>() {
            @Override
            public List<List<AreaRightEntity>> call() {
                AreaZoneList = Util.getInstance().adjustmentAreaList(AreaZoneList);
                //左侧列表数据填充
                AreaLeftList = new ArrayList<>();
                for (GameZoneServerListBean.ZoneListBean item : AreaZoneList) {
                    AreaLeftList.add(item.getZoneName());
                }
                return setAllRightList();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<List<AreaRightEntity>>>() {
                    @Override
                    public void accept(List<List<AreaRightEntity>> data) {
                        allRightList = data;
                        if (!TextUtils.isEmpty(checkValue)) {
                            getAreaPos(checkValue);
                        }
                        initAreaScreenView();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.e("RxJava错误: " + throwable);
                    }
                }));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels a pending getData result, so its main-thread callback cannot touch
        // views after the fragment is destroyed.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(AreaPopup.this, inflater, container);
        // Created before getData, which adds its subscription to this container; it is recreated
        // on each view creation.
        compositeDisposable = new CompositeDisposable();
        LogUtil.e("区服onCreateView");
        getData();
        return view;

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The popup opens in browse mode with the search panel hidden.
        rl_screen.setVisibility(View.VISIBLE);
        rl_search.setVisibility(View.GONE);
    }

    TopSmoothScroller mTopScroller;

    private void saveHisGameList(GameEntity data) {
        DBUtils.addGameEntity(data);
    }

    /**
     * Runs on the main thread once allRightList is ready, and wires both adapters to the shared
     * State objects.
     */
    private void initAreaScreenView() {
        title.setText("选择区服" + (TextUtils.isEmpty(gameName) ? "" : ("(" + gameName + ")")));
        AreaLeftRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        AreaRightRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        areaLeftPopAdapter = new AreaLeftPopAdapter();
        AreaLeftRecyclerView.setAdapter(areaLeftPopAdapter);
        areaRightPopAdapter = new AreaRightPopAdapter(getContext(), rightItemState, leftState);
        AreaRightRecyclerView.setAdapter(areaRightPopAdapter);
        rl_screen.setVisibility(View.VISIBLE);
        // Keeps a left position taken from an earlier selection inside the zone list; for example,
        // 5 with three zones becomes 2.
        if (mSelectLeftPos >= allRightList.size()) {
            mSelectLeftPos = allRightList.size() - 1;
        }
        leftState.setPos(mSelectLeftPos);
        leftState.setPostion("" + mSelectLeftPos);
        rightState.setPos(mSelectRightPos);
        rightItemState.setPos(mSelectRightItemPos);

        AreaRightList = allRightList.get(mSelectLeftPos);
        areaLeftPopAdapter.setLists(AreaLeftList, leftState);
        areaRightPopAdapter.setLists(AreaRightList, rightState);
        // Scrolls the right pane to the preselected group; the scroll starts at the end of this
        // method, after the adapters hold data.
        mTopScroller = new TopSmoothScroller(getActivity());
        mTopScroller.setTargetPosition(mSelectRightPos);
        areaLeftPopAdapter.setOnClick(new MyClickListener<String>() {
            @Override
            public void onClick(String item, int pos) {
                //左侧点击，切换右侧列表
                leftState.setPos(pos);
                AreaRightList = allRightList.get(pos);
                areaRightPopAdapter.setLists(AreaRightList, rightState);
                areaLeftPopAdapter.notifyDataSetChanged();

            }

        });

        areaRightPopAdapter.setOnClick(new MyClickListener<AreaEntity>() {
            @Override
            public void onClick(AreaEntity areaList, int pos) {
                areaRightPopAdapter.notifyDataSetChanged();
                // Builds "zoneName/serverName" from the highlighted left zone and the clicked
                // server, the same format getAreaPos parses.
                String areaValue = AreaLeftList.get(leftState.getPos()) + "/" + areaList.getServerName();
                if (mAreaOnClick != null) {
                    mAreaOnClick.onClick(areaList, areaValue, leftState.getPos(), rightState.getPos(), rightItemState.getPos());
                }
                dismissAllowingStateLoss();

            }
        });
        // Any exception from the scroll is swallowed, so the popup still shows, just without
        // scrolling.
        try {
            AreaRightRecyclerView.getLayoutManager().startSmoothScroll(mTopScroller);
        } catch (Exception e) {
        }


    }

    /**
     * Splits "zoneName/serverName" and uses only the first two parts. An unknown zone resets the
     * left position to 0 and returns. An unknown server leaves the right positions unchanged. For
     * example, if "A/3" matches the second server in the first group of zone A, the right
     * positions become 0 and 1. Input without "/" changes nothing.
     */
    private void getAreaPos(String areaValue) {
        if (areaValue.indexOf("/") != -1) {
            String[] area = areaValue.split("/");
            String zoneName = area[0];
            String serverName = area[1];
            mSelectLeftPos = AreaLeftList.indexOf(zoneName);
            if (mSelectLeftPos == -1) {
                mSelectLeftPos = 0;
                return;
            }
            AreaRightList = allRightList.get(mSelectLeftPos);
            for (AreaRightEntity rightList : AreaRightList) {
                for (AreaEntity serverList : rightList.getList()) {
                    if (serverList.getServerName().equals(serverName)) {
                        mSelectRightItemPos = rightList.getList().indexOf(serverList);
                        mSelectRightPos = AreaRightList.indexOf(rightList);
                        return;
                    }
                }

            }
        }
    }


    /**
     * Builds one group list per zone, in AreaZoneList order, so the result lines up with
     * AreaLeftList.
     */
    private List<List<AreaRightEntity>> setAllRightList() {
        List<List<AreaRightEntity>> allAreaRightList = new ArrayList<>();
        for (int ii = 0; ii < AreaZoneList.size(); ii++) {
            int finalIi = ii;
            allAreaRightList.add(setAreaRightList(finalIi));
        }
        return allAreaRightList;
    }

    /**
     * Splits one zone's servers into right-pane groups. Each "默认服" entry gets its own untitled
     * group and does not advance the count. Every MaxSection other servers close a titled group.
     * Servers left when the last entry is reached form a final group. For example, with 107, a
     * default server at entry 0 and 21 entries, the groups are: default, entries 1 to 15 titled
     * from 1 and 15, then entries 16 to 20.
     */
    private List<AreaRightEntity> setAreaRightList(int pos) {
        int count = 0;
        int section = 1;
        List<AreaRightEntity> RightList = new ArrayList<>();
        List<AreaEntity> areaEntities = new ArrayList<>();
        List<GameZoneServerListBean.ZoneListBean.ServerListBean> gameServerList = AreaZoneList.get(pos).getServerList();
        for (GameZoneServerListBean.ZoneListBean.ServerListBean serverListBean : gameServerList) {
            AreaEntity areaEntity = new AreaEntity(serverListBean.getServerName(), serverListBean.getCode(), serverListBean.getServerName());
            if (serverListBean.getServerName().equals("默认服")) {
                List<AreaEntity> defaultEntities = new ArrayList<>();
                defaultEntities.add(areaEntity);
                AreaRightEntity areaRightEntity = new AreaRightEntity("", GameID, defaultEntities);
                RightList.add(areaRightEntity);
                // When a default server is the last entry, servers still pending are flushed as an
                // untitled group placed after the default group.
                if (gameServerList.indexOf(serverListBean) == gameServerList.size() - 1 && !areaEntities.isEmpty()) {
                    RightList.add(new AreaRightEntity("", GameID, areaEntities));
                    areaEntities = new ArrayList<>();
                }
            } else {
                count = count + 1;
                // The title runs from 14 entries before this server to this server. For example,
                // with the default server at entry 0, section 1 is named from entries 1 and 15.
                if (count == MaxSection) {
                    areaEntities.add(areaEntity);
                    int p = gameServerList.indexOf(serverListBean);
                    String rightName = gameServerList.get(p - 14).getServerName() +
                            "-" + gameServerList.get(p).getServerName();
                    AreaRightEntity areaRightEntity = new AreaRightEntity(rightName, GameID, areaEntities);
                    RightList.add(areaRightEntity);
                    // Counts closed full groups plus one; the final-group title for game 107 uses
                    // it to find its first entry.
                    section++;
                    areaEntities = new ArrayList<>();
                    count = 0;
                } else {
                    areaEntities.add(areaEntity);
                    // The last entry closes the final partial group; if it had just filled a full
                    // group, the branch above handled it instead.
                    if (gameServerList.indexOf(serverListBean) == gameServerList.size() - 1) {
                        String rightName = "";
                        if (GameID.equals("107")) {//107有区间值
                            // In the 21-entry example, section is 2, so p = 15*2 - 14 = 16 and
                            // size is 5. bPos = 16 + 5 = 21 is not below 21, so it is clamped to
                            // 20, and the title is built from entries 16 and 20.
                            int p = MaxSection * section - (MaxSection - 1);
                            int size = areaEntities.size();
                            int mPos = (p < gameServerList.size()) ? p : gameServerList.size() - 1;
                            int bPos = (p + size) >= gameServerList.size() ? gameServerList.size() - 1 : (p + size);
                            rightName = gameServerList.get(mPos).getServerName() + "-" + gameServerList.get(bPos).getServerName();
                        }
                        AreaRightEntity areaRightEntity = new AreaRightEntity(rightName, GameID, areaEntities);
                        RightList.add(areaRightEntity);
                        areaEntities = new ArrayList<>();
                    }
                }
            }
        }
        return RightList;
    }


    /**
     * Flattens every zone's servers into search items named "zone server", each with its pinyin
     * lists and the item type 4. It also reapplies adjustmentAreaList and rebuilds AreaLeftList,
     * which overwrites the state that getData set.
     */
    private List<ItemEntity> fillData() {
        List<ItemEntity> beanList = new ArrayList<>();
        List<AreaEntity> list = new ArrayList<>();
        AreaZoneList = Util.getInstance().adjustmentAreaList(AreaZoneList);
        //左侧列表数据填充
        AreaLeftList = new ArrayList<>();

        for (GameZoneServerListBean.ZoneListBean zoneListBean : AreaZoneList) {
            String zoneListName = zoneListBean.getZoneName();
            AreaLeftList.add(zoneListName);
            if (zoneListBean.getServerList() != null && zoneListBean.getServerList().size() > 0) {
                for (GameZoneServerListBean.ZoneListBean.ServerListBean serverListBean : zoneListBean.getServerList()) {
                    String serverName = zoneListName + " " + serverListBean.getServerName();
                    AreaEntity item = new AreaEntity(serverName, serverListBean.getCode(), serverListBean.getServerName());
                    list.add(item);
                }
            }
        }

        for (AreaEntity item : list) {
            List<String> pinYinList = PinyinUtil.getPinYinList(item.getZoneServerName());
            List<String> pinYin = new ArrayList<>();
            List<String> h_values = new ArrayList<>();
            h_values.add(item.getZoneServerName());
            pinYin.add(PinyinUtil.getPinYin(item.getZoneServerName()));
            String mFirstPinyin = "";
            if (pinYinList != null && !pinYinList.isEmpty()) {
                // The first character of the first pinyin entry, uppercased, becomes the index
                // letter; anything outside A to Z, such as a digit, gives an empty letter.
                mFirstPinyin = pinYinList.get(0).substring(0, 1).toUpperCase();
                if (mFirstPinyin.matches("[A-Z]")) {
                    mFirstPinyin = mFirstPinyin.toUpperCase();
                } else {
                    mFirstPinyin = "";
                }
            }

            ItemEntity itemEntity = new ItemEntity(GameID, item.getZoneServerID(), item.getZoneServerName(), h_values, mFirstPinyin, pinYinList, pinYin, 4);
            beanList.add(itemEntity);

        }

        return beanList;
    }


    /**
     * mGameOnClick must be set before this runs. The listener is told first, then the entry is
     * saved to history: type 1 saves from the history list at pos, type 2 saves from the popular
     * list at pos, and any other type saves a new GameEntity built from the item. The dialog is
     * dismissed afterwards.
     */
    private void SearchGameOnlick(ItemEntity data, int pos) {
        LogUtil.e("SearchGameOnlick:" + data.getmGameName());
        mGameOnClick.onClick(data, pos);
        if (data.getmItemType() == 1) {//历史
            saveHisGameList(data.getmHisList().get(pos));
        } else if (data.getmItemType() == 2) {//点击热门游戏
            saveHisGameList(data.getmPopularList().get(pos));
        } else {//拼音排序点击
            //存储数据库
            saveHisGameList(new GameEntity(data.getValue(), data.getmGameID(), data.getmUrl()));
        }
        dismissAllowingStateLoss();

    }

    /**
     * String.split treats ch as a regular expression, so a separator such as "." or "|" does not
     * split literally. On the first server-name match the positions are updated. If isClick is
     * true, mAreaOnClick, which must be set, is notified and the dialog closes. An unknown zone
     * falls back to left position 0.
     */
    private void SearchAreaClick(String areaServerTitle, String ch, boolean isClick) {
        if (areaServerTitle.contains(ch)) {
            String[] area = areaServerTitle.split(ch);
            String zoneName = area[0];
            String serverNme = "";
            if (area.length == 2) {
                serverNme = area[1];
            }

            if (!TextUtils.isEmpty(zoneName)) {
                mSelectLeftPos = AreaLeftList.indexOf(zoneName);
            }
            if (mSelectLeftPos == -1) {
                mSelectLeftPos = 0;
            }
            AreaRightList = allRightList.get(mSelectLeftPos);
            for (AreaRightEntity rightList : AreaRightList) {
                List<AreaEntity> serverList = rightList.getList();
                for (AreaEntity item : serverList) {
                    if (item.getServerName().equals(serverNme)) {
                        if (PopType == 2) {
                            mSelectRightPos = AreaRightList.indexOf(rightList);
                        }
                        mSelectRightItemPos = serverList.indexOf(item);

                        if (isClick) {
                            LogUtil.e("mSelectLeftPos=" + mSelectLeftPos + "\tmSelectRightPos=" + mSelectRightPos + "\tmSelectRightItemPos=" + mSelectRightItemPos);
                            mAreaOnClick.onClick(item, zoneName + "/" + serverNme, mSelectLeftPos, mSelectRightPos, mSelectRightItemPos);
                            dismissAllowingStateLoss();
                        }
                        return;
                    }
                }
            }
        } else {
            // Without a separator, these two games look up the plain server name in the first zone
            // only; break ends the scan of the current group, not the outer loop.
            if (GameID.equals("133") || GameID.equals("101")) {
                mSelectLeftPos = 0;
                mSelectRightPos = 0;
                String m = areaServerTitle;
                AreaRightList = allRightList.get(mSelectLeftPos);
                for (AreaRightEntity rightList : AreaRightList) {
                    for (AreaEntity item : rightList.getList()) {
                        if (item.getServerName().equals(m)) {
                            mSelectRightItemPos = rightList.getList().indexOf(item);
                            break;
                        }
                    }

                }

            } else {
                String m = areaServerTitle;
                if (m.equals("大师")) {
                    mSelectLeftPos = AreaLeftList.indexOf("大师");
                    mSelectRightPos = 0;
                    mSelectRightItemPos = 0;
                }
            }
        }
    }


    /**
     * Setters return this, so configuration can be chained after creat().
     */
    public AreaPopup setGameOnClick(MyClickListener<ItemEntity> onClick) {
        this.mGameOnClick = onClick;
        return this;
    }

    public AreaPopup setAreaOnClick(MyAreaClickListener onClick) {
        this.mAreaOnClick = onClick;
        return this;

    }

    /**
     * xUtils binds these view IDs to this method, so no listeners are set by hand.
     */
    @Event({R.id.item,
            R.id.ll_delete,//关闭按钮
            R.id.ll_delete2,//关闭按钮
            R.id.ll_search_delete //清除按钮
    })
    private void popOnlick(View view) {
        switch (view.getId()) {
            case R.id.item:
                dismissAllowingStateLoss();
                break;
            case R.id.ll_delete://关闭按钮
            case R.id.ll_delete2://关闭按钮
                // The close buttons first clear the search input while the search panel is
                // visible; only a press with the panel hidden closes the dialog.
                if (rl_search.isShown()) {
                    mEditSearchInput.setText("");
                    mEditSearchInput.clearFocus();
                } else {
                    dismissAllowingStateLoss();
                }
                break;
            case R.id.ll_search_delete://清除
                mEditSearchInput.setText("");
                mEditSearchInput.clearFocus();
                ll_search_delete.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // Makes the dialog fill the screen, dims what is behind it to 0.6, and lets a touch
        // outside cancel it; the y offset is set to the full screen height.
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.x = 0;

        lp.y = getResources().getDisplayMetrics().heightPixels;//窗口在Y方向上的位置
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.6f;
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND | lp.flags;
        getDialog().onWindowAttributesChanged(lp);
        getDialog().setCanceledOnTouchOutside(true);
    }


    /**
     * Gaining focus opens the keyboard for the search field; losing it closes the keyboard and
     * hides the search panel.
     */
    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                Util.getInstance().showKeyBoard(getActivity(), mEditSearchInput);
            } else {
                Util.closeKeyBoard(getActivity(), mEditSearchInput);
                rl_search.setVisibility(View.GONE);


            }
        }
    };


}

/*
 * Shows the signed-in user's escrow (trusteeship) orders as a paged list, filtered by game and by
 * order status. initView builds the filter list and the order list's footer, then reads a cached
 * game list on a background thread. When that read finishes on the main thread, the order adapter
 * is attached and the game filter is filled in. processLogic requests page 1; the refresh,
 * load-more, tab and game-filter actions change the shared paging and filter fields and call
 * Refresh. Every request goes through GetHttp, whose callback replaces or extends the list and
 * then updates the footer through setNOMORE.
 */
package com.ixdador.platform.activity.order.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.MainActivity;
import com.ixdador.platform.activity.order.adapter.MyTrusteeshipaListAdapter;
import com.ixdador.platform.activity.order.entity.TrusteeshipaListBean;
import com.ixdador.platform.activity.trusteeship.MyTrusteeshipaOrderDetails;
import com.ixdador.platform.adapter.ScreenGameAdapter;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.fragment.BaseFragment;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.AnimationUtil;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.wight.MingRecyclerView;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.actiivty_mytrusteeshipa_list)
public class MyTrusteeshipaListFr extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.recycleview)
    MingRecyclerView recyclerView;
    @ViewInject(R.id.screen_recyclerView)
    RecyclerView screen_recyclerView;
    private MyTrusteeshipaListAdapter adapter;
    private ScreenGameAdapter screenGameAdapter;
    /**
     * One-based page number sent with each request. Refresh resets it to 1, load-more raises it,
     * and a failed page beyond 1 lowers it again so the same page is fetched next time.
     */
    private int PageIndex = 1;
    private int PageSize = 20;
    /**
     * Total number of matching orders, parsed from the response's message field; zero means none,
     * or that nothing has loaded yet.
     */
    private int RecordCount = 0;
    /**
     * Side padding of the footer text, 15dp converted to pixels in initView.
     */
    private int emptyPdpx = 0;
    /**
     * Top padding for the empty-list prompt, a quarter of the screen height, so the prompt sits
     * lower on the page when there are no orders.
     */
    private int padingTop = 0;
    //筛选参数
    private String Title = "";
    /**
     * Selected game id as a string; empty means all games. It is sent as the GameId request
     * parameter.
     */
    private String GameID = "";
    /**
     * Status filter sent with each request. The second to fifth tabs set it to "10", "13", "12"
     * and "14"; empty means no status filter.
     */
    String Status = "";

    @ViewInject(R.id.ll_screen_add)
    LinearLayout add;
    @ViewInject(R.id.order_tv1)
    TextView tv1;
    @ViewInject(R.id.order_tv2)
    TextView tv2;
    @ViewInject(R.id.order_tv3)
    TextView tv3;
    @ViewInject(R.id.order_tv4)
    TextView tv4;
    @ViewInject(R.id.order_tv5)
    TextView tv5;
    @ViewInject(R.id.mask1)
    View mask1;
    @ViewInject(R.id.ll_screen)
    RelativeLayout ll_screen;

    /**
     * Tracks whether the game filter panel counts as open, and ShowGameWindow flips it on each
     * call. Callers that only want to close the panel set it to true first, so the call always
     * takes the closing branch.
     */
    private boolean ShowGameWindow = false;//筛选条件栏

    /**
     * Labels for the five tabs tv1 to tv5, in that order; setTabText copies them across by index.
     */
    private String[] RIGHT_SCREENLABLE_LIST = new String[]{ "全部游戏","正在代练", "撤销中", "已结算", "已撤销"};
    private List<TrusteeshipaListBean.ResultBean> list;
    public List<GameZoneServerListBean> gameZoneServerList;
    private List<GameZoneServerListBean> gameList;
    private View headView;
    private TextView headTXT,tv_empty;
    private BGANormalRefreshViewHolder refreshViewHolder;
    private State screenState;
    /**
     * Game ids kept in the filter list, filled in initView and read by getGameNameList.
     */
    private Integer[] otherGameList;
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Only games whose id appears in this array are shown in the filter list.
        otherGameList = new Integer[]{100,107,121,124,136,138,133,101,110};
        gameList = new ArrayList<>();
        list = new ArrayList<>();
        emptyPdpx = Util.dip2px(getActivity(), 15);
        // The prompt's top padding comes from the real display height, for example 2400 pixels
        // gives 600.
        padingTop = getResources().getDisplayMetrics().heightPixels/4;
        add.setVisibility(View.GONE);
        tv5.setVisibility(View.VISIBLE);
        mRefreshLayout.setDelegate(this);
        refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setRefreshTopTex("找代练,就上爬坑");
        // The library's load-more view is hidden because onBGARefreshLayoutBeginLoadingMore shows
        // its own loading dialog instead.
        mRefreshLayout.setIsShowLoadingMoreView(false);

        // "-1" is the position value for the all-games header row; headViewListener sets it back
        // to this and scrennAdapterClickListener replaces it with the tapped row's position.
        screenState = new State("-1");
        screenGameAdapter = new ScreenGameAdapter();
        // The order adapter is built here but attached to recyclerView only when the cached game
        // list has been read in getGameZoneServerList.
        adapter = new MyTrusteeshipaListAdapter(getActivity(), 1, getFragmentManager());

        screen_recyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.getInstance(), LinearLayout.VERTICAL, false));
        screen_recyclerView.setAdapter(screenGameAdapter);
        initAdapterRelevantView();
        // Runs asynchronously, so initView returns before gameList or the order adapter is set up.
        getGameZoneServerList();
    }
    /**
     * 只保留 otherGameList 中列出的游戏
     */
private void getGameNameList(){
        // The id array is wrapped in a List so contains can test each server entry in turn;
        // matching entries keep the order of gameZoneServerList.
        List list = Arrays.asList(otherGameList);
    for(GameZoneServerListBean gameZoneServerListBean : gameZoneServerList){
        if(list.contains(gameZoneServerListBean.getGameID())){
            // Entries are appended, and gameList is not cleared here.
            gameList.add(gameZoneServerListBean);
        }
    }



}
    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Fetches page 1 with the current filters; the response is still stored in list even if
        // the order adapter has not been attached yet.
        Refresh();
    }

    @Override
    protected void setListener() {

    }

    private void initAdapterRelevantView() {

        // The header row is the all-games choice at the top of the game filter list, and its
        // tv_name click runs headViewListener.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_screen_type4, null);
        headTXT = headView.findViewById(R.id.tv_name);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dip2px(getActivity(), 37));
        lp.gravity = Gravity.CENTER;
        headView.setLayoutParams(lp);
        headView.findViewById(R.id.tv_name).setOnClickListener(headViewListener);
        screenGameAdapter.addHeader(headView);
        // The footer holds tv_empty, which setNOMORE uses either as the empty-state prompt or as
        // the end-of-list notice.
        View footer = View.inflate(MyApplication.getInstance(), R.layout.layout_foot, null);
        tv_empty = footer.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 48dp bottom margin keeps the footer text clear of anything laid over the bottom of
        // the screen.
        layoutParams.setMargins(0, 0, 0, Util.dip2px(getActivity(), 48));
        footer.setLayoutParams(layoutParams);
        adapter.addfooter(footer);
        tv_empty.setVisibility(View.INVISIBLE);
        // Only the empty-state text contains the "立即发布" phrase, so tapping the end-of-list notice
        // does nothing. Tapping the prompt brings MainActivity forward with CLEAR_TOP and posts 0
        // under the "replaceFr" tag on the EventBus.
        tv_empty.setOnClickListener(v -> {
            if(tv_empty.getText().toString().contains("立即发布")) {
                startActivity(new Intent(getActivity(), MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                EventBus.getDefault().post(0, "replaceFr");
            }
        });

        // Tapping an order opens its detail screen, passing the order's serial number under the
        // "SerialNo" key, and logs an analytics event.
        adapter.setPayClick((data, position) -> {

            startActivity(new Intent(getActivity(), MyTrusteeshipaOrderDetails.class).putExtra("SerialNo", data.getSerialno()));

            MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_129");
        });
    }


    /**
     * 刷新整个页面数据
     */
    public void Refresh() {
        // Only the page number is reset, so the game, title and status filters stay as they are.
        PageIndex = 1;
        GetTGOrderList();
    }


    /**
     * Returns to the first tab and clears the status filter, but keeps GameID and Title, then
     * reloads page 1.
     */
    public void ChangeTab() {
        setTabTextColor(0);
        ResetAllParam();
        Refresh();
    }

    /**
     * 初始化筛选条件
     */
    private void ResetAllParam() {
        PageIndex = 1;
        Status = "";// 更改状态
    }

    private void setTabText() {
        setTabTextColor(0);
        tv1.setText(RIGHT_SCREENLABLE_LIST[0]);
        tv2.setText(RIGHT_SCREENLABLE_LIST[1]);
        tv3.setText(RIGHT_SCREENLABLE_LIST[2]);
        tv4.setText(RIGHT_SCREENLABLE_LIST[3]);
        tv5.setText(RIGHT_SCREENLABLE_LIST[4]);
    }

    /**
     * xUtils binds this method as the click handler for the five tabs and the mask. The first tab
     * opens or closes the game panel. The other four close the panel, highlight themselves, set
     * their status filter and reload page 1, keeping the current game filter.
     */
    @Event(value = {R.id.order_tv1, R.id.order_tv2, R.id.order_tv3, R.id.order_tv4, R.id.order_tv5, R.id.mask1})
    private void myOnlick(View view) {
        switch (view.getId()) {
            case R.id.mask1:
                // Tapping the dimmed mask only closes the panel.
                ShowGameWindow = true;
                ShowGameWindow();
                break;
            case R.id.order_tv1:
                ShowGameWindow();
                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_130");
                break;
            case R.id.order_tv2:
                ShowGameWindow = true;
                ShowGameWindow();
                setTabTextColor(1);
                Status = "10";
                Refresh();
                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_131");
                break;

            case R.id.order_tv3:
                ShowGameWindow = true;
                ShowGameWindow();
                setTabTextColor(2);
                Status = "13";
                Refresh();
                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_132");

                break;

            case R.id.order_tv4:
                ShowGameWindow = true;
                ShowGameWindow();
                setTabTextColor(3);
                Status = "12";
                Refresh();
                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_133");

                break;

            case R.id.order_tv5:
                ShowGameWindow = true;
                ShowGameWindow();
                setTabTextColor(4);
                Status = "14";
                Refresh();
                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_134");

                break;
            default:
                break;
        }
    }

    /**
     * 显示隐藏游戏筛选窗口
     */
    private void ShowGameWindow() {


        // The mask's visibility is checked before animating, so a close while the mask is hidden,
        // or an open while it is shown, changes only the flag. The panel expands to 250dp, and the
        // mask fades in or out with it.
        if (ShowGameWindow) {
            ShowGameWindow = false;
            if (mask1.isShown()) {
                AnimationUtil.collapse(ll_screen);

                showMask(ShowGameWindow);
            }



        } else {
            ShowGameWindow = true;
            if (!mask1.isShown()) {
                AnimationUtil.expand(ll_screen, Util.dip2px(getActivity(), 250));
                ll_screen.setVisibility(View.VISIBLE);
                showMask(ShowGameWindow);
            }
        }
    }

    /**
     * Index of the tab that is currently highlighted; setTabTextColor reads it to un-highlight the
     * old tab.
     */
    private int current = 0;

    /**
     * The parameter shadows the field. The first switch uses the field to give the old tab its
     * normal color, then the field is updated and the second switch colors the new tab blue. An
     * index outside 0 to 4 colors nothing. For example, going from 2 to 0 restores tv3 and then
     * turns tv1 blue.
     */
    private void setTabTextColor(int current) {

        switch (this.current) {
            case 0:
                tv1.setTextColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.text_color_lord));
                break;
            case 1:
                tv2.setTextColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.text_color_lord));
                break;
            case 2:
                tv3.setTextColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.text_color_lord));
                break;
            case 3:
                tv4.setTextColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.text_color_lord));
                break;
            case 4:
                tv5.setTextColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.text_color_lord));
                break;
        }
        this.current = current;

        switch (this.current) {
            case 0:
                tv1.setTextColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.text_color_blue));
                break;
            case 1:
                tv2.setTextColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.text_color_blue));
                break;
            case 2:
                tv3.setTextColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.text_color_blue));
                break;
            case 3:
                tv4.setTextColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.text_color_blue));
                break;
            case 4:
                tv5.setTextColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.text_color_blue));
                break;
        }


    }

    /**
     * Selecting all games clears the game, status and title filters, restores the first tab's
     * label and highlight, resets the selected row to "-1", closes the panel and reloads page 1.
     */
    private View.OnClickListener headViewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GameID = "";
            tv1.setText("全部游戏");
            screenState.setPostion("-1");
            Status = "";
            Title = "";
            setTabTextColor(0);
            ShowGameWindow = true;
            ShowGameWindow();
            Refresh();

        }
    };

    /**
     * The fade animation is started before the visibility changes, so the disappear animation runs
     * as the mask is set to GONE.
     */
    private void showMask(boolean b) {
        if (b) {
            mask1.startAnimation(AnimationUtil.appearAniation());
            mask1.setVisibility(View.VISIBLE);
        } else {
            mask1.startAnimation(AnimationUtil.disappearAniation());
            mask1.setVisibility(View.GONE);
        }
    }


    /**
     * Choosing a game puts its id into GameID and its name on the first tab, and records the row
     * position in screenState. It also clears the status filter back to the first tab, so a status
     * chosen earlier is dropped, then closes the panel and reloads page 1.
     */
    private MyClickListener<GameZoneServerListBean> scrennAdapterClickListener = new MyClickListener<GameZoneServerListBean>() {
        @Override
        public void onClick(GameZoneServerListBean obj, int postion) {
            GameID = obj.getGameID() + "";
            tv1.setText(obj.getGameName());
            screenState.setPostion(postion + "");
            Status = "";
            setTabTextColor(0);
            ShowGameWindow = true;
            ShowGameWindow();
            Refresh();
            MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_135");

        }
    };
    /**
     * 获取区服过滤缓存
     */
    private void getGameZoneServerList() {
        // The game and server list is read from stored preferences under the T_GameZoneServerList
        // key. It is parsed from JSON on an io thread, delivered on the main thread, and dropped
        // once the fragment is destroyed.
        Observable.just(SPHelper.getFixedString(MyApplication.getInstance(), CommonCode.T_GameZoneServerList, ""))
                .map(new Function<String, List<GameZoneServerListBean>>() {
                    @Override
                    public List<GameZoneServerListBean> apply(String zoneServerList) throws Exception {
                        List<GameZoneServerListBean> gameZoneServerListBeans = GsonTools.fromJsonArray(zoneServerList, GameZoneServerListBean.class);

                        return gameZoneServerListBeans;
                    }
                })
                .compose(this.<List<GameZoneServerListBean>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())//执行的线程
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<GameZoneServerListBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<GameZoneServerListBean> serverListBeans) {

                // gameList, the filter adapter, the order adapter and the tab labels are all set
                // up only from here. If the read or parse fails, onError shows a toast and none of
                // this is set up.
                gameZoneServerList = serverListBeans;

                getGameNameList();
                screenGameAdapter.setLists(gameList,screenState);
                screenGameAdapter.setOnClick(scrennAdapterClickListener);
                recyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.getInstance(), LinearLayout.VERTICAL, false));
                recyclerView.setAdapter(adapter);
                setTabText();

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showShort("获取区服缓存失败 请重新打开app");

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取托管订单列表
     */
    private void GetTGOrderList() {
        // Names and values are matched by position, so the value list must be filled in exactly
        // this order: page, size, user, game, title, status, timestamp.
        String[] PostParamName = new String[]{"PageIndex", "PageSize",
                "UserID", "GameId", "Title", "Status", "TimeStamp"};
        List<String> PostParamvlaue = new ArrayList<>();
        PostParamvlaue.add(PageIndex + "");
        PostParamvlaue.add(PageSize + "");
        PostParamvlaue.add(Util.getUserId() + "");
        PostParamvlaue.add(GameID);
        PostParamvlaue.add(Title);

        PostParamvlaue.add(Status + "");
        // TimeStamp is the current time in seconds, got by formatting the current date to a string
        // and converting it back.
        PostParamvlaue.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");

        String fuctionName = "escrowBilling/GetTGOrderListNew";
        GetHttp(1, fuctionName, PostParamName, PostParamvlaue);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh reloads from page 1 with the current filters.
        Refresh();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Paging stops once the pages already fetched cover the total. For example, with 45
        // records and size 20, page 1 (20) and page 2 (40) allow more, and page 3 (60) stops.
        if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
            refreshLayout.endLoadingMore();
            return false;
        }

        Util.showDialog(getFragmentManager());
        // The next page is requested 200ms after the loading dialog appears. The dialog and the
        // load-more state are cleared on a fixed 1000ms timer, whether or not the response has
        // arrived by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                PageIndex++;
                GetTGOrderList();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Util.dismissLoading();
                        refreshLayout.endLoadingMore();
                    }
                }, 1000);
            }
        }, 200);

        // Returning true tells the refresh layout that loading more has started; endLoadingMore is
        // called later from the timer above.
        return true;
    }

    private void setNOMORE() {
        // Uses the same covered-total test as load-more. When nothing is left to fetch, the footer
        // shows the publish prompt for an empty list or the end-of-list notice otherwise; while
        // more pages remain, it is hidden.
        if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
            tv_empty.setVisibility(View.VISIBLE);
            if (list.size() == 0) {
                tv_empty.setText("您还没有发布托管订单哦，立即发布");
                Util.setTextColor(tv_empty, "立即发布", "#72A5FF");
                tv_empty.setPadding(emptyPdpx, padingTop, emptyPdpx, emptyPdpx);
            } else {
                tv_empty.setPadding(emptyPdpx, emptyPdpx, emptyPdpx, emptyPdpx);
                tv_empty.setText("没有更多订单了");
            }
        } else {
            tv_empty.setVisibility(View.GONE);
        }

        // Called after every response, success or failure, so the pull-to-refresh spinner always
        // stops here.
        mRefreshLayout.endRefreshing();
    }

    /**
     * 网络请求回调
     */
    public void GetHttp(final int type, String fuctionName, String[] methodParamList, List<String> methodParamValues) {
        Observable o = com.ixdador.platform.http.Observable.getInstance().GetHttp(fuctionName, methodParamList, methodParamValues);
        o
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())//执行的线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    //成功
                    @Override
                    public void onNext(String s) {
                        // An empty body is ignored, which also skips setNOMORE, so the refresh
                        // spinner is not stopped for it.
                        if (s == null || TextUtils.isEmpty(s))
                            return;
                        try {
                            Util.dismissLoading();
                            // Parsing, the count and the list updates run inside the try block. A
                            // parse failure or a non-numeric message is only logged, and setNOMORE
                            // is skipped in that case.
                            TrusteeshipaListBean trusteeshipaListBean = GsonTools.changeGsonToBean(s, TrusteeshipaListBean.class);
                            if (trusteeshipaListBean.getReturnCode() == 1) {
                                // The response's message field carries the total record count,
                                // which the paging checks compare against.
                                RecordCount = Integer.parseInt(trusteeshipaListBean.getMessage());
                                if (RecordCount == 0) {
                                    list.clear();
                                    adapter.notifyDataSetChanged();
                                } else {
                                    if (PageIndex == 1) {
                                        // Page 1 replaces the list with the result object itself
                                        // and hands it to the adapter; later pages append to that
                                        // same list object and then notify the adapter.
                                        list = trusteeshipaListBean.getResult();
                                        adapter.setLists(list, null);
                                    } else {
                                        list.addAll(trusteeshipaListBean.getResult());
                                        adapter.notifyDataSetChanged();
                                    }
                                }

                            } else if (PageIndex > 1) {
                                PageIndex--;
                            }

                            setNOMORE();
                        } catch (Exception e) {
                            LogUtil.e(e.toString());
                        }
                    }

                    //失败
                    @Override
                    public void onError(Throwable e) {
                        // On a network error the loading dialog is dismissed, the page counter is
                        // rolled back, and setNOMORE still runs so the footer and the spinner are
                        // updated.
                        Util.dismissLoading();
                        ToastUtils.showShort("网络异常，请稍后再试");
                        if (PageIndex > 1) {
                            PageIndex--;
                        }
                        setNOMORE();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}

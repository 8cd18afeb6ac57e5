/*
 * Shows a ranked list of publishers for one game, with a horizontal row of sort tabs,
 * pull-to-refresh and paged load-more, plus a bottom bar with the current user's own standing.
 * initView reads GameID and GameName from the intent, builds both adapters and the list footer,
 * then starts three requests: the paged list, the user's own entry and the game list for the
 * picker popup. GetHttp handles both the list and own-entry responses and tells them apart by
 * whether the uri contains "GoodPublisherList". The shared fields PageIndex, PageSize, RecordCount
 * and Orderfld drive paging and sorting. Picking a sort tab or a game calls refresh, which goes
 * back to page one, while load-more raises PageIndex before fetching.
 */
package com.ixdador.platform.activity.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.recommend.adapter.OrderRecommendAdapter;
import com.ixdador.platform.activity.recommend.adapter.ScreenAdapter;
import com.ixdador.platform.activity.recommend.entity.MyGoodPubBean;
import com.ixdador.platform.activity.recommend.entity.RecommendBean;
import com.ixdador.platform.activity.recommend.entity.ScreenBean;
import com.ixdador.platform.activity.release.releasepopup.ReleaseScreenPopup;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.entity.LevelOrderCountGameBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.wight.MingRecyclerView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The xUtils annotations name the layout and the views bound into the fields below, so those
 * fields are filled before initView uses them.
 */
@ContentView(R.layout.actiivty_order_recommend)
public class OrderRecommendAc extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @ViewInject(R.id.txt_game)
    TextView txt_game;//游戏名称
    @ViewInject(R.id.recyclerView_screen)
    RecyclerView screenRey;//筛选view
    @ViewInject(R.id.recyclerView)
    MingRecyclerView listRey;//列表
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;//刷新

    @ViewInject(R.id.iv_user) //头像
    ImageView iv_user;
    @ViewInject(R.id.txt_user_name)//用户名称
    TextView txt_user_name;
    @ViewInject(R.id.txt_user_ranking)//排行信息
    TextView txt_user_ranking;
    @ViewInject(R.id.txt_left)//左边文字标识
    TextView txt_left;

    @ViewInject(R.id.rl_bottom)
    RelativeLayout rl_bottom;

    /**
     * The first page's response replaces this list and is handed to the adapter again; later pages
     * are appended to it.
     */
    private List<RecommendBean.ResultBean> resultBeanList;//list数据
    private OrderRecommendAdapter adapter;//列表适配器

    private BGANormalRefreshViewHolder refreshViewHolder;
    /**
     * One-based page number sent to the server; load-more raises it, and a failed later page steps
     * it back.
     */
    private int PageIndex =1;
    /**
     * Rows per request; together with RecordCount it decides whether another page remains.
     */
    private int PageSize = 20;
    /**
     * Total row count parsed from the list response's Message field; 0 turns off load-more and
     * makes setEmpty clear the list.
     */
    private int RecordCount = 0;
    private List<ScreenBean> screenBeans;
    private ScreenAdapter screenAdapter;
    /**
     * Holds the selected sort tab index, shared with screenAdapter so it can mark the chosen tab.
     */
    private State screenStates;
    /**
     * Sort key sent as Orderfld; it starts as "Score" to match tab 0 from addScreenDatas.
     */
    private String Orderfld = "Score";
    private List<GameZoneServerListBean> gameZoneServerList;
    /**
     * The initial value is overwritten in initView with the intent's GameID extra.
     */
    private String GameID = "107";
    private String GameName ;
    /**
     * The user's own entry as last set by setMyGoodPub; it is null until that response arrives and
     * is passed on to the details screen.
     */
    private MyGoodPubBean.ResultBean resultBean;

    private ReleaseScreenPopup gameReleaseScreenPopup;//游戏上层弹窗
    /**
     * Games offered in the picker popup, filled by GetDGHttp.
     */
    private List<LevelOrderCountGameBean> OrderCountGame;

    /**
     * Footer text view that shows the end-of-list message.
     */
    private TextView tv_empty;

    @Override
    protected void initView(Bundle inState) {
        resultBeanList = new ArrayList<>();
        screenBeans = new ArrayList<>();
        // Loads the cached game zone list in the background; the popup needs it later.
        getGameZoneServerList();
        GameID = getIntent().getStringExtra("GameID");
        GameName = getIntent().getStringExtra("GameName");
        // Later screens and the ranking text read the name back from txt_game rather than from
        // GameName, so a game picked in the popup is carried along.
        txt_game.setText(GameName);

        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        refreshViewHolder.setPullDownRefreshTextVis(true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);

        screenRey.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false));
        listRey.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));

        adapter = new OrderRecommendAdapter(this);
        screenAdapter = new ScreenAdapter(this);

        screenRey.setAdapter(screenAdapter);
        listRey.setAdapter(adapter);


        // addScreenDatas must run before screenAdapter.setLists because it creates screenStates,
        // and initFoot needs adapter to exist because it adds the footer to it.
        addScreenDatas();
        initFoot();

        adapter.setLists(resultBeanList,null);
        screenAdapter.setLists(screenBeans,screenStates);

        // Only the list request shows the loading dialog; it is dismissed when the list response
        // or any request error arrives.
        GoodPublisherList();
        MyGoodPublisher();
        LevelOrderCountGame();

    }

    @Override
    protected void setListener() {
        mRefreshLayout.setDelegate(this);

        // Opens the clicked publisher's order list with the clicked object and the game name
        // currently shown.
        adapter.setmOnRvItemClickListener((position, object) -> {//用户点击事件
            startActivity(new Intent(this,RecUserOrderListAc.class)
                    .putExtra("GameName",txt_game.getText().toString())
                    .putExtra("bean",object));
        });

        // Stores the tab's reference as the sort key, marks the tab as selected, redraws the tabs
        // and reloads from page one.
        screenAdapter.setMClick((bean, pos) -> {//排序点击事件
            Orderfld = bean.getReference();
            screenStates.setPos(pos);
            screenAdapter.notifyDataSetChanged();
            refresh();
        });
    }

    private void refresh(){
        // Resets paging and requests both the list and the user's own entry again; the game list
        // is not reloaded.
        PageIndex =1;
        GoodPublisherList();
        MyGoodPublisher();
    }

    /**
     * 加载排序数据
     */
    private void addScreenDatas() {
        // Four tabs, each pairing a label with the Orderfld value the server sorts by; the
        // selection starts at index 0.
        screenStates = new State();
        screenStates.setPos(0);
        screenBeans.add(new ScreenBean("评分最高", "Score"));
        screenBeans.add(new ScreenBean("发布最多", "PubCount"));
        screenBeans.add(new ScreenBean("结算最快", "SettleMinute"));
        screenBeans.add(new ScreenBean("仲裁介入最低", "ArbitrationRate"));
    }

    /**
     *  设置上榜用户
     * @param resultBean
     */
    private void setMyGoodPub(MyGoodPubBean.ResultBean resultBean){
        // The bean is stored even when the bar is hidden, so the details screen still receives it.
        this.resultBean = resultBean;
        int hasRank = resultBean.getHasRank();
        // hasRank 0 hides the bar; 1 shows the rank; any other value shows the missing score, e.g.
        // hasRank 2 with DiffScore 15 gives "距离上榜还差15分".
        if(hasRank==0){
            rl_bottom.setVisibility(View.GONE);
            return;
        }

        rl_bottom.setVisibility(View.VISIBLE);
        txt_left.setText(hasRank==1?"已上榜":"未上榜");
        txt_user_name.setText(resultBean.getNickName());
        // With hasRank 1, rank 3 and title "X", the text becomes "X榜单第3名".
        String game = txt_game.getText().toString();
        txt_user_ranking.setText(hasRank==1?game+"榜单第"+resultBean.getRank()+"名":"距离上榜还差"
                +resultBean.getDiffScore()+"分");
        Glide.with(this).load(resultBean.getIconUrl()).dontAnimate()
                .placeholder(R.mipmap.bg_dlt_default)
                .into(iv_user);
    }

    /**
     * 设置加载底部文字
     */
    private void initFoot() {
        // The footer is inflated once and given a 48dp bottom margin before it is added to the
        // adapter.
        View inflate = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = inflate.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, Util.dip2px(this, 48.0F));
        inflate.setLayoutParams(layoutParams);
        adapter.addfooter(inflate);
    }

    /**
     * 设置加载底部文字
     */
    private void setEmpty() {
        // Clears rows when the total is 0, ends both the refresh and load-more states, then shows
        // the footer once every page is covered.
        if (RecordCount == 0) {
            resultBeanList.clear();
        }
        mRefreshLayout.endRefreshing();
        mRefreshLayout.endLoadingMore();

        // With PageSize 20 and RecordCount 45, page 3 gives 60 >= 45 and the footer shows; page 2
        // gives 40 < 45 and it is hidden.
        if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
            tv_empty.setVisibility(View.VISIBLE);
            tv_empty.setText("没有更多推荐");
        } else {
            tv_empty.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * xUtils routes clicks on these three views here.
     */
    @Event(value = {R.id.rl_back, R.id.txt_game,R.id.txt_see_details})
    private void mOclick(View v) {
        switch (v.getId()) {
            case R.id.rl_back: //返回
                onBackPressed();
                break;
            case R.id.txt_game: //游戏弹窗
                clickGame();
                break;
            case R.id.txt_see_details://查看详情
                // bean is whatever setMyGoodPub last stored, so it is null if the own-entry
                // response has not arrived.
                startActivity(new Intent(this,RecUserDeatilsAc.class)
                        .putExtra("GameID",GameID)
                        .putExtra("GameName",txt_game.getText().toString())
                        .putExtra("bean",resultBean));
                break;
        }
    }

    /**
     * 游戏弹窗选择
     */
    private void clickGame() {
        // If the game list is empty, a request is started, but it answers asynchronously, so the
        // check below still sees the empty list and the popup opens on a later tap.
        if(OrderCountGame==null||OrderCountGame.size()==0){
            LevelOrderCountGame();
        }
        if (OrderCountGame!=null&&OrderCountGame.size() > 0) {
            // The popup is created once and reused; its data and listener are set again on each
            // tap.
            if (gameReleaseScreenPopup == null) {
                gameReleaseScreenPopup = ReleaseScreenPopup.creat();
            }
            gameReleaseScreenPopup.setGameScreenData(gameZoneServerList, OrderCountGame, 1);
            gameReleaseScreenPopup.show(getSupportFragmentManager(), "");
            gameReleaseScreenPopup.setGameOnClick((entity, lastPosition) -> {
                String mGameIDS = gameReleaseScreenPopup.getGameData();
                // For "Foo,12", temp holds two parts, giving GameID "12" and title "Foo"; with one
                // part, the tapped entity supplies both.
                String[] temp = mGameIDS.split(",");
                // game data is "name,id"
                if (temp.length > 1) {
                    GameID = temp[1];
                    txt_game.setText(temp[0]);
                } else {
                    GameID = entity.getmGameID();
                    txt_game.setText(entity.getValue());
                }
                // Reloads with the new GameID while keeping the current sort key.
                refresh();
            });
        }
    }


    /**
     * 得到推荐列表
     */
    private void GoodPublisherList() {
        // Names and values are parallel lists matched by position; the timestamp is in seconds.
        Util.showDialog(getSupportFragmentManager());
        String[] str = new String[]{"UserID", "GameID", "PageIndex", "PageSize","Orderfld","TimeStamp"};
        List<String> per = new ArrayList<>();
        per.add(Util.getUserId() + "");
        per.add(GameID + "");
        per.add(PageIndex + "");
        per.add(PageSize + "");
        per.add(Orderfld);
        per.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp("revision/GoodPublisherList", str, per);
    }

    /***
     * 我自己的推荐信息
     */
    private void MyGoodPublisher() {
        // Sends no paging or sort fields and shows no dialog; the answer fills the bottom bar.
        String[] str = new String[]{"UserID", "GameID","TimeStamp"};
        List<String> per = new ArrayList<>();
        per.add(Util.getUserId() + "");
        per.add(GameID + "");
        per.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp("revision/MyGoodPublisher", str, per);
    }


    /**
     * 获取游戏頭部信息
     */
    private void LevelOrderCountGame() {
        String[] str = new String[]{"IsPub"};
        List<String> per = new ArrayList<>();
        // Sends IsPub=1 through GetDGHttp, whose answer fills OrderCountGame.
        per.add("1");
        GetDGHttp(Constants.Action_LevelOrderCountGame, str, per);
    }


    public void GetHttp(String uri, String[] str, List<String> per) {
        // The request stops when the activity is destroyed, runs on an io thread and delivers on
        // the main thread; uri decides how onNext reads the body.
        Observable.getInstance().GetHttp(uri, str, per).compose(this.<String>bindUntilEvent
                (ActivityEvent.DESTROY)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        // A null or empty body returns here, so neither the dialog nor the refresh
                        // state is ended for it.
                        if (s == null || TextUtils.isEmpty(s)) return;

                        if(uri.contains("GoodPublisherList")){
                            Util.dismissLoading();
                            RecommendBean bean = GsonTools.changeGsonToBean(s, RecommendBean.class);
                            if (bean.getReturnCode() == 1 && bean.getResult()!=null &&
                                    bean.getResult().size() > 0) {
                                // Message carries the total count: "45" gives 45 and "" gives 0.
                                RecordCount = "".equals(bean.getMessage()) ? 0 :
                                        Integer.parseInt(bean.getMessage());
                                // Page one replaces the list and passes the new instance to the
                                // adapter; later pages append to the existing list.
                                if (PageIndex == 1) {
                                    resultBeanList = bean.getResult();
                                    adapter.setLists(resultBeanList,null);
                                } else {
                                    resultBeanList.addAll(bean.getResult());
                                }
                            }else if (PageIndex == 1) {
                                // An unsuccessful or empty first page sets the count to 0, which
                                // makes setEmpty clear the list.
                                RecordCount = 0;
                            } else {
                                // A later page is stepped back so it can be fetched again.
                                PageIndex--;
                            }
                            setEmpty();
                        }else{
                            // Any other uri is read as the own-entry response, and only its first
                            // result is used; otherwise the bottom bar keeps its current state.
                            MyGoodPubBean myGoodPubBean = GsonTools.changeGsonToBean(s, MyGoodPubBean.class);
                            if(myGoodPubBean.getReturnCode()==1&& myGoodPubBean.getResult()!=null&&
                                    myGoodPubBean.getResult().size()>0){
                                setMyGoodPub(myGoodPubBean.getResult().get(0));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is dismissed for any failed request; only a failed list
                        // request steps back a later page and ends both spinners.
                        Util.dismissLoading();
                        if (uri.contains("GoodPublisherList")) {
                            if (PageIndex > 1) {
                                PageIndex--;
                            }
                            mRefreshLayout.endRefreshing();
                            mRefreshLayout.endLoadingMore();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 得到游戏列表
     *
     * @param str
     * @param per
     */
    public void GetDGHttp(String uri, String[] str, List<String> per) {
        // Uses GetHttpDG; a non-null Result equal to the LOGIN_OUT code clears the stored
        // preferences, and an absent Result means the LevelOrderCountGame array is read.
        Observable.getInstance().GetHttpDG(uri, str, per).compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (s == null) return;
                        JSONObject json = null;
                        try {
                            json = new JSONObject(s);
                            if (!json.isNull("Result")) {
                                // A non-null Result with any other value stores nothing, so
                                // OrderCountGame keeps its previous value.
                                if (json.getString("Result").equals(CommonCode.LOGIN_OUT + "")) {
                                    SPHelper.clearSp(MyApplication.getInstance());
                                }
                            } else {
                                OrderCountGame = GsonTools.fromJsonArray(json.getJSONArray("LevelOrderCountGame").toString()
                                        , LevelOrderCountGameBean.class);
                            }
                        } catch (JSONException e) {
                            // Parse failures are only logged, and OrderCountGame keeps its
                            // previous value.
                            e.printStackTrace();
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

    /**
     * 获取游戏大区
     */
    private void getGameZoneServerList() {
        // just reads the preference string on the calling thread when the chain is built; only the
        // JSON parsing in map runs on the io thread.
        io.reactivex.Observable.just(SPHelper.getFixedString(MyApplication.getInstance(), CommonCode.T_GameZoneServerLists, ""))
                .map(new Function<String, List<GameZoneServerListBean>>() {
                    @Override
                    public List<GameZoneServerListBean> apply(String s) throws Exception {
                        List<GameZoneServerListBean> serverListBeans =
                                GsonTools.fromJsonArray(s, GameZoneServerListBean.class);
                        return serverListBeans;
                    }
                }).compose(this.<List<GameZoneServerListBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<GameZoneServerListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<GameZoneServerListBean> value) {
                        // Only a non-empty list replaces the field, and errors are ignored, so
                        // gameZoneServerList can remain null.
                        if (value != null && value.size() > 0) {
                            gameZoneServerList = value;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * No extra logic is needed here; loading starts in initView.
     */
    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The dark status bar font is applied again on every resume.
        ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(true) //修改状态栏字体颜色
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this);
        // Releases ImmersionBar's state for this activity.
        ImmersionBar.destroy(this, null);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-down refresh goes back to page one.
        refresh();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(final BGARefreshLayout refreshLayout) {
        // Load-more is refused when the total is 0 or every page is covered; with PageIndex 2,
        // PageSize 20 and RecordCount 45, 40 < 45, so page 3 is requested.
        if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
            refreshLayout.endLoadingMore();
            return false;
        } else {
            Util.showDialog(getSupportFragmentManager());
            // PageIndex is raised before the request is sent; the response or error ends the
            // spinner, and a failed page is stepped back.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PageIndex++;
                    GoodPublisherList();
                }
            }, 200);
            // true keeps the load-more state until the response ends it.
            return true;
        }
    }

}

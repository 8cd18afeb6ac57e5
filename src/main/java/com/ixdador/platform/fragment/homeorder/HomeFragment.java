/*
 * Drives the home order hall: it builds the order list, entrance buttons, the two filter bars,
 * pull-to-refresh and load-more, and hands user actions to HomePresenters and NetworkTools. All
 * three share one HomeParams object, which holds the order list, paging counters, clicked and
 * overdue positions and the filter state, and which the list adapter also reads. initView must
 * create those helpers before the list and footer are built, because both read them. Refreshes
 * reset PageIndex to 1, clear the list and its markers, then call UserOnline; network results come
 * back through complete and error and are passed to NetworkTools. The EventBus registration made
 * during setup is removed in onDestroy.
 */
package com.ixdador.platform.fragment.homeorder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.ixdador.charroom.interfaces.IimLoginView;
import com.ixdador.charroom.presenter.ImLoginPresenter;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.MainActivity;
import com.ixdador.platform.activity.integral.entity.ExternalXmlEntity;
import com.ixdador.platform.activity.integral.presenters.IntegralTaskPresenters;
import com.ixdador.platform.activity.presenters.AddPresenters;
import com.ixdador.platform.activity.user.LoginActivity;
import com.ixdador.platform.activity.user.message.NoticeMesDetailsActivity;
import com.ixdador.platform.entity.EventBusTransfer;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.entity.Notice;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.entity.OrderListBean;
import com.ixdador.platform.entity.TagsBean;
import com.ixdador.platform.fragment.BaseFragment;
import com.ixdador.platform.fragment.entity.FilterBarTriggerEntity;
import com.ixdador.platform.fragment.entity.SelectUserNoticeModel;
import com.ixdador.platform.fragment.homeorder.adapter.EntranceBtListAdapter;
import com.ixdador.platform.fragment.homeorder.adapter.NewHomeListAdapter;
import com.ixdador.platform.fragment.homeorder.presenters.HomeParams;
import com.ixdador.platform.fragment.homeorder.presenters.HomePresenters;
import com.ixdador.platform.fragment.homeorder.presenters.NetworkTools;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.Md5EncryptionHelper;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.FilterBarView;
import com.ixdador.platform.view.MyRefreshHeader;
import com.ixdador.platform.view.ScrollingTextView;
import com.ixdador.platform.view.dialog.LoadingDiaLog;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.ObservableTransformer;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.apache.commons.lang3.StringEscapeUtils;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/*
 * 主页
 * ---------
 * */
@ContentView(R.layout.fragment_order_hall)
public class HomeFragment extends BaseFragment implements IimLoginView, NewResultListener<ObsResultBean> {
    /**
     * Comes from HomeParams.getInstance(), so the same object can outlive this fragment; its list,
     * paging counters, position markers and filter values are read and written here, in
     * HomePresenters, in NetworkTools and in the adapter.
     */
    private HomeParams homeParams;
    private HomePresenters homePresenters;
    private NetworkTools networkTools;
    public NewHomeListAdapter adapter;

    /**
     * Holds the last notice passed to initSelectUserNoticeMsg.
     */
    SelectUserNoticeModel.ResultDTO resultDTO;

    @ViewInject(R.id.appbar_layout)
    public AppBarLayout appBarLayout;

    @ViewInject(R.id.txt_zero_times)
    public TextView txt_zero_times;

    @ViewInject(R.id.recyclerView_order)
    public RecyclerView recyclerView_order;
    @ViewInject(R.id.rv_entrance)
    RecyclerView rv_entrance;
    private EntranceBtListAdapter entranceAdapter;
    @ViewInject(R.id.smartRefreshLayout)
    public SmartRefreshLayout smartRefreshLayout;

    private IntegralTaskPresenters taskPresenters;

    @ViewInject(R.id.gif_zero)
    public ImageView gif_zero;

    @ViewInject(R.id.rl_task)
    public RelativeLayout rl_task;

    @ViewInject(R.id.rl_zero)
    public RelativeLayout rl_zero;

    @ViewInject(R.id.rl_new_user)
    public RelativeLayout rlNewUser;

    @ViewInject(R.id.tv_task_hint)
    public TextView tv_task_hint;

    public LoadingDiaLog diaLog;
    @ViewInject(R.id.rl_top)
    public RelativeLayout toTop;
    public AddPresenters addPresemter;

    private ImLoginPresenter imLoginPresenter;

    @ViewInject(R.id.sltext_layout)
    LinearLayout sltext_layout;
    @ViewInject(R.id.tv_scrollView)
    ScrollingTextView tv_scrollView;

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The order matters: creatTools builds homeParams and the helpers that initHomeRcy uses,
        // and initFoot adds its footer to the adapter that initHomeRcy creates.
        creatTools();
        initHomeRcy();
        initFoot();
        networkTools.GetListKeywordStatus();

        homePresenters.analysisZoneServerLists();

    }

    private void creatTools() {
        // Registers the fragment for the tagged notice handled by notice(); onDestroy unregisters
        // it as its last step.
        EventBus.getDefault().register(this);
        // The shared params object is re-initialized with the current activity and reset before
        // any helper receives it, so values from an earlier fragment do not carry over.
        homeParams = HomeParams.getInstance().
                initParams(getActivity()).ResetAllParam();
        networkTools = NetworkTools.getInstance();
        homePresenters = new HomePresenters(this, homeParams, networkTools, getActivity(), getChildFragmentManager(), compositeDisposable);
        // NetworkTools also comes from getInstance and receives this fragment twice, as the view
        // and as the result listener, together with the same params, presenters and disposable
        // container, so both helpers work on one state.
        networkTools.TransferPresenters(this, this, homeParams, homePresenters, compositeDisposable);
        taskPresenters = new IntegralTaskPresenters();
        imLoginPresenter = new ImLoginPresenter(this);

        addPresemter = new AddPresenters(getActivity(), imLoginPresenter, getChildFragmentManager());

        interpolator = new AccelerateDecelerateInterpolator();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }


    private void initHomeRcy() {
        adapter = new NewHomeListAdapter(
                getActivity());
        recyclerView_order.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        recyclerView_order.setAdapter(adapter);

        refreshHeader = new MyRefreshHeader(getActivity());
        // Kept in a field so that onDestroy can release its GIF drawable.
        smartRefreshLayout.setRefreshHeader(refreshHeader);
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));

        // Both gestures stay enabled; pullUpLoadMore decides on its own whether more pages exist.
        smartRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        smartRefreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能

        smartRefreshLayout.setOnRefreshListener(refreshLayout -> dropdownRefresh());// 设置下拉监听
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> pullUpLoadMore());//设置上拉监听

        //设置点击监听
        adapter.setPayClick(clickListener);
        adapter.setKeyWordClick(KwClickListener);
        adapter.setTagClick(tagClickListener);
        adapter.setBannerClick(bannerClickListener);
        // 设置滚动监听
        recyclerView_order.addOnScrollListener(recyclerViewListener);

        // The adapter gets the very list and state objects held in homeParams, so clearing
        // homeParams.list and calling notifyDataSetChanged is enough to empty the screen.
        adapter.setLists(homeParams.list, homeParams.state);

        //入口按钮：点哪个图就按它的入口标识进入
        entranceAdapter = new EntranceBtListAdapter(this, (entity, i) -> homePresenters.entranceEnter(entity.getList().get(i).getEntranceType()));
        rv_entrance.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_entrance.setAdapter(entranceAdapter);
    }

    /**
     * 入口按钮（自动转单、组队大厅、官方组队、活动），HomePresenters 设好 hmEntrBtListEntities 后调用
     */
    public void initEntrance() {
        // Only valid after initHomeRcy, which creates entranceAdapter.
        entranceAdapter.setLists(homeParams.hmEntrBtListEntities, homeParams.state);
    }

    @ViewInject(R.id.filter_bar)
    public FilterBarView filterBarView;

    @ViewInject(R.id.filter_bar_mask)
    public FilterBarView filterBarViewMask;

    private void initFoot() {
        // The footer holds the empty-state texts and image; references to them are kept in fields
        // so other code can change them as results arrive.
        View footView = View.inflate(getActivity(), R.layout.layout_home_foot, null);
        tv_empty = footView.findViewById(R.id.tv_empty);
        rl_img_empty = footView.findViewById(R.id.rl_img_empty);
        empty_bold = footView.findViewById(R.id.empty_bold);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Adds a 60 mm bottom margin, converted to pixels for the current screen by AutoSizeUtils.
        params.setMargins(0, 0, 0, AutoSizeUtils.mm2px(getActivity(), 60));
        footView.setLayoutParams(params);
        adapter.addfooter(footView);
        // The adapter state holds the same postions and BeoverdueS lists that clearAllTag and the
        // order click listener change, so the adapter sees every change to them.
        homeParams.state.setPostionS(homeParams.postions);
        homeParams.state.setBeoverdueS(homeParams.BeoverdueS);
        tv_empty.setOnClickListener(multiClickListener);
    }

    public void initFilterBarView() {
        // Each bar is given the other bar as its partner and the shared adapter; the main bar is
        // passed 1 and the mask copy 2, and both report clicks to the same listener.
        filterBarView.TransferPresenters(homeParams)
                .TransferControl(getActivity(), filterBarViewMask, adapter)
                .TransferParams(1, 0xFFFFFF);
        filterBarViewMask.TransferPresenters(homeParams)
                .TransferControl(getActivity(), filterBarView, adapter)
                .TransferParams(2, 0xFFFFFF);
        filterBarView.setFilterBarListener(filterBarListener);
        filterBarViewMask.setFilterBarListener(filterBarListener);
        // Collapsing the app bar feeds appBarChangedListener, which converts the offset into a
        // fraction for the filter bar background.
        appBarLayout.addOnOffsetChangedListener(appBarChangedListener);
    }

    /**
     * Full refresh: tabs 2 to 4 get their labels set again, paging restarts at page 1, the list
     * and markers are cleared, and the user-online request starts the reload.
     */
    public void RefreshList() {
        filterBarView.setTabText(2);
        filterBarView.setTabText(3);
        filterBarView.setTabText(4);
        homeParams.PageIndex = 1;
        clearAllTag();
        networkTools.UserOnline();
    }

    /**
     * Same reload as RefreshList, but the tab labels and PageIndex are left as they are.
     */
    public void RefreshListNoChange() {
        clearAllTag();
        networkTools.UserOnline();
    }

    /**
     * Signs the order-browse task. The source is user id, then startDate, then the current time in
     * seconds, passed through unescapeJava; the signature is the MD5 of that text plus SignKey.
     * For user 42, startDate "S" and timestamp 1000, the source is "42S1000". The host activity
     * must be MainActivity or the cast fails.
     */
    private void OrderBrowse() {
        String NameId = Util.getUserId() + "";
        String Timestamp = TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "";
        String url = homeParams.startDate;
        String source = StringEscapeUtils.unescapeJava(NameId + url + Timestamp);
        String Signature = Md5EncryptionHelper.getMD5(source + Constants.SignKey);
        ExternalXmlEntity xmlEntity = new ExternalXmlEntity(NameId, homeParams.startDate, Signature);
        ((MainActivity) getActivity()).TaskIntegralAction("OrderBrowse"
                , taskPresenters.getExternalXml(4, xmlEntity)
                , Timestamp);
    }

    @ViewInject(R.id.txt_game)
    public TextView txt_game;
    public RelativeLayout rl_img_empty;
    public MyRefreshHeader refreshHeader;
    public TextView tv_empty, empty_bold;

    public Interpolator interpolator;


    /**
     * Clears the visited and overdue markers and the orders, redraws, then passes the current
     * IsPub value to the adapter.
     */
    public void clearAllTag() {
        homeParams.postions.clear();
        homeParams.BeoverdueS.clear();
        homeParams.list.clear();
        adapter.notifyDataSetChanged();
        adapter.setIsPub(homeParams.IsPub);
    }


    @Override
    public ObservableTransformer getObservableTransformer() {
        // Rx streams built with this transformer are disposed when the fragment reaches DESTROY.
        return bindUntilEvent(FragmentEvent.DESTROY);
    }


    /**
     * 滚动监听，控制回到顶部按钮是否可以显示，控制图片加载
     */
    private RecyclerView.OnScrollListener recyclerViewListener = new RecyclerView.OnScrollListener() {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            View viewHead = recyclerView.findChildViewUnder(0, 0);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                int first = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                // The back-to-top button appears once the first visible position is greater than
                // 1, so from the third row on, and hides again near the top.
                toTop.setVisibility(first > 1 ? View.VISIBLE : View.GONE);
            }

            /*
             * 滚动状态类型:
             *   SCROLL_STATE_IDLE 0： 停止滚动
             *   SCROLL_STATE_DRAGGING 1： 正在被外部拖拽,一般为用户正在用手指滚动
             *   SCROLL_STATE_SETTLING 2： 自动滚动开始
             * */
            if (newState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                Glide.with(MyApplication.getContext())
                        .resumeRequests();
            } else {
                Glide.with(MyApplication.getContext())
                        .pauseRequests();
            }
        }


        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Reports only a change of direction: slideDirection remembers the last one, so
            // repeated callbacks in the same direction send one UserAction. Negative dy records
            // "上滑", positive records "下滑", and zero records nothing. slideDirection must not be
            // null.
            if (dy < 0) {
                if (!homeParams.slideDirection.equals("上滑")) {
                    homeParams.slideDirection = "上滑";
                    UserAction("订单列表", homeParams.slideDirection);
                }
            } else if (dy > 0) {
                if (!homeParams.slideDirection.equals("下滑")) {
                    homeParams.slideDirection = "下滑";
                    UserAction("订单列表", homeParams.slideDirection);
                }
            }

        }
    };

    /**
     * 滚动监听，设置下拉刷新背景
     */
    private AppBarLayout.OnOffsetChangedListener appBarChangedListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
            // i 从 0（全部显示）到 -totalScrollRange（全部隐藏）
            int maxOffSet = appBarLayout.getTotalScrollRange();
            // The offset goes from 0 to minus the scroll range; with a range of 300 and an offset
            // of -150 the fraction is 0.5, which sets the filter bar background.
            float percent = (float) Math.abs(i) / maxOffSet;
            homePresenters.changeFilterBarBgColor(percent);
        }
    };

    FilterBarView.FilterBarListener filterBarListener = (FilterBarView.FilterBarListener<FilterBarTriggerEntity>) filterBarTriggerEntity -> {
        homePresenters.handleFilterBarClick(filterBarTriggerEntity);
    };


    /**
     * 下拉刷新
     */
    private void dropdownRefresh() {
        // Pull-to-refresh always reports "下滑" but does not update slideDirection, so the next
        // upward scroll is still reported.
        UserAction("订单列表", "下滑");
        homePresenters.dismissLoading();
        refreshWithDelay();
    }

    /**
     * 延迟刷新
     */
    private void refreshWithDelay() {
        // AlreadyPagIndex is reset along with PageIndex. The refresh animation ends after a fixed
        // 200 ms, whether or not the reload has returned.
        homeParams.PageIndex = 1;
        homeParams.AlreadyPagIndex = 1;
        RefreshList();
        new Handler().postDelayed(() -> smartRefreshLayout.finishRefresh(), 200);
    }

    /**
     * 上拉加载
     */
    private void pullUpLoadMore() {
        // Stops when there are no records or the pages already loaded cover them all. With
        // PageSize 10 and PageIndex 3, RecordCount 30 gives 30 >= 30 and stops with the empty
        // footer; RecordCount 31 loads page 4.
        if (homeParams.RecordCount == 0 || homeParams.PageIndex * homeParams.PageSize >= homeParams.RecordCount) {
            smartRefreshLayout.finishLoadMore();
            Util.dismissLoading();
            homePresenters.setEmpty();
            return;
        }
        homePresenters.showDialog(getFragmentManager());
        incrementPageIndexAndLoadMore();
    }

    /**
     * 增加PageIndex并加载更多
     */
    private void incrementPageIndexAndLoadMore() {
        // PageIndex is raised only inside the delayed task, 200 ms after the dialog appears. The
        // dialog and the footer are closed after a further fixed 1000 ms, not when the response
        // arrives.
        new Handler().postDelayed(() -> {
            homeParams.PageIndex++;
            networkTools.LevelOrderList();
            new Handler().postDelayed(() -> {
                homePresenters.dismissLoading();
                smartRefreshLayout.finishLoadMore();
            }, 1000);
        }, 200);
    }


    private OnMultiClickListener multiClickListener = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            // When the footer reads "没有更多订单" the tap does nothing; otherwise it sets IsPub to 1
            // and Screen to "筛选" and does a full refresh.
            if (tv_empty.getText().toString().equals("没有更多订单")) {
                return;
            }
            homeParams.IsPub = 1;
            homeParams.Screen = "筛选";
            RefreshList();
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_7");
        }
    };

    private MyClickListener<OrderListBean.LevelOrderListBean> clickListener = new MyClickListener<OrderListBean.LevelOrderListBean>() {
        @Override
        public void onClick(OrderListBean.LevelOrderListBean levelOrderListBean, int i) {
            // Only acts when isLogin reports a logged-in user. The tapped position is added to
            // postions once, so the adapter can mark the row as visited, and a second tap does not
            // add it again. The detail request then gets the serial number and the position.
            if (homePresenters.isLogin()) {
                filterBarViewMask.hideMarquee();
                MobclickAgent.onEvent(MyApplication.getInstance(), "HomelistToOrderDetail");
                if (!homeParams.postions.contains(i)) {
                    homeParams.postions.add(i);
                    adapter.notifyDataSetChanged();
                }

                networkTools.getLevelOrderDetail(levelOrderListBean.getSerialNo(), i);
            }
        }
    };
    private MyClickListener<String> KwClickListener = new MyClickListener<String>() {
        @Override
        public void onClick(String s, int i) {
            homePresenters.toHomeSearch(s, i);
        }
    };

    private MyClickListener<TagsBean.ResultBean> tagClickListener = new MyClickListener<TagsBean.ResultBean>() {
        @Override
        public void onClick(TagsBean.ResultBean resultBean, int i) {
            homePresenters.actagIntent(resultBean, i);
        }
    };

    public void returndata(List<GameZoneServerListBean> gameZoneServerListBeans) {
        // A null or empty list triggers a new zone and server request. A non-empty list is stored
        // first, then the filter bars are set up, the game order count is requested and the game
        // change is applied.
        if (gameZoneServerListBeans != null && gameZoneServerListBeans.size() > 0) {
            homeParams.gameZoneServerList = gameZoneServerListBeans;
            initFilterBarView();
            networkTools.LevelOrderCountGame();
            homePresenters.changeGame();
        } else {
            networkTools.GameZoneServerList();
        }
    }

    private MyClickListener<Notice> bannerClickListener = new MyClickListener<Notice>() {
        @Override
        public void onClick(Notice notice, int i) {
            // The banner is looked up by position in homeParams.BannerList, not taken from the
            // notice passed in, so the adapter's positions must match that list.
            networkTools.AddStatistics("" + homeParams.BannerList.get(i).getId());
            addPresemter.DistinguishIntent(homeParams.BannerList.get(i));
        }
    };

    @Event(value = {2131362839
            , 2131366146
            , 2131362751
            , 2131366271
            , 2131366177
            , 2131365970
            , 2131366463
            , 2131362231
            , 2131366481
    }, type = View.OnClickListener.class)
    private void mainOnlick(View v) {
        switch (v.getId()) {
            case R.id.rl_home:
                filterBarViewMask.hideMarquee();
                break;
            case R.id.rl_new_search:
                MobclickAgent.onEvent(MyApplication.getInstance(), "Home_Search");
                homePresenters.toHomeSearchAc();
                filterBarViewMask.hideMarquee();
                break;
            case R.id.rl_top:
                recyclerView_order.smoothScrollToPosition(0);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_8");
                break;
            case R.id.gif_zero:
                homePresenters.toZeroList();
                break;
            case R.id.footmark:
                homePresenters.toFootMark();
                break;
            case R.id.rl_task:
                // The browse task is sent only when the hint text reads exactly "任务完成".
                if (tv_task_hint.getText().toString().equals("任务完成")) {
                    OrderBrowse();
                }
                break;
            case R.id.bt_login:
                MobclickAgent.onEvent(MyApplication.getInstance(), "New_User_CLICK_1");
                // Opens login with jumpTag 1 after logging the click event.
                startActivity(new Intent(getActivity(), LoginActivity.class).putExtra("jumpTag", 1));
                break;
        }
    }


    /**
     * Failure closes the global loading dialog and shows the message as a long toast.
     */
    @Override
    public void error(String error, int errorCode) {
        Util.dismissLoading();
        ToastUtils.showLong(error);
    }

    @Override
    public void success(String success, int code) {
        // Success only closes the global loading dialog.
        Util.dismissLoading();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void complete(ObsResultBean netIocResultBean) {
        // NetworkTools parses the result, since this fragment was given to it as its result
        // listener.
        networkTools.processResponse(netIocResultBean);
    }

    @Override
    public void error(ObsResultBean netIocResultBean) {
        // Failed requests go to processErr in the same way.
        networkTools.processErr(netIocResultBean);
    }


    @Subscriber(tag = "evenbus_notice_home")
    private void notice(EventBusTransfer eventBusTransfer) {
        // Receives only events posted with the tag "evenbus_notice_home"; the presenter decides
        // what the event changes.
        homePresenters.handleEventBusNotice(eventBusTransfer);
    }


    @Override
    public void onResume() {
        super.onResume();
        // networkTools is null until initView runs. The notice bar is hidden first and shown again
        // only if initSelectUserNoticeMsg gets a new notice.
        if (networkTools != null) {
            sltext_layout.setVisibility(View.GONE);
            networkTools.getSelectUserNoticeMsg();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on both hiding and showing, so the notice is fetched again each time the visibility
        // changes.
        if (networkTools != null) {
            sltext_layout.setVisibility(View.GONE);
            networkTools.getSelectUserNoticeMsg();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        // Releases the IM presenter, both filter bars, the refresh header GIF and both countdown
        // timers before unregistering from EventBus.
        super.onDestroy();
        if (imLoginPresenter != null) {
            imLoginPresenter.onDestroy();
        }
        if (filterBarView != null) {
            filterBarView.desdroy();
        }
        if (filterBarViewMask != null) {
            filterBarViewMask.desdroy();
        }
        refreshHeader.destroyGifDrawable();
        homePresenters.cancelCountDownTimer(homePresenters.countDownTimer1);
        homePresenters.cancelCountDownTimer(homePresenters.countDownTimer);
        EventBus.getDefault().unregister(this);
    }


    @SuppressLint("SetTextI18n")
    public void initSelectUserNoticeMsg(SelectUserNoticeModel.ResultDTO resultDTO) {
        this.resultDTO = resultDTO;
        sltext_layout.setVisibility(View.VISIBLE);
        tv_scrollView.setText(resultDTO.getShowTitle() + "");
        sltext_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Util.getUserId() == 0) {
                    startActivity(new Intent(getActivity(), LoginActivity.class).putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_Nodeal));
                    return;
                }
                Intent intent = new Intent(getActivity(), NoticeMesDetailsActivity.class);
                intent.putExtra("data", resultDTO);
                startActivity(intent);
            }
        });
    }
}

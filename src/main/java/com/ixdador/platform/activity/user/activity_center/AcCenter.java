/*
 * Runs the activity-centre screen, a pull-to-refresh list of activity entries loaded page by page
 * from activity/NewActivityList. processLogic first draws the cached page 1 JSON from
 * SharedPreferences, then fetches fresh data and marks the user's activity messages as read on the
 * server. PageIndex, PageSize and RecordCount are shared by all the steps. setList fills
 * RecordCount from each response and replaces or extends the list. setEmpty compares the pages
 * loaded with RecordCount to show the footer and end the refresh header. The refresh delegate
 * resets to page 1, and load-more moves to the next page only while records remain.
 */
package com.ixdador.platform.activity.user.activity_center;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.AddActivity;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.user.activity_center.adapter.ActivityCenterAdapter;
import com.ixdador.platform.activity.user.activity_center.entity.ActivityBean;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.ixdador.platform.wight.SpaceItemDecoration;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.actiivty_ac_center)
public class AcCenter extends BaseActivity {

    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerview;
    @ViewInject(R.id.rl_top)
    RelativeLayout rl_top;
    @ViewInject(R.id.tv_title)
    TextView tvTitle;

    /**
     * PageIndex is 1-based. RecordCount is the server's total record count, and it stays 0 until a
     * response says otherwise.
     */
    private int PageIndex = 1;
    private int PageSize = 20;
    private int RecordCount = 0;

    /**
     * Replaced by the page 1 result, and extended by the results of later pages.
     */
    private List<ActivityBean.ResultBean> list = new ArrayList<>();
    private ActivityCenterAdapter adapter;
    /**
     * This is the footer's text view, created in initFootView and shown by setEmpty when nothing
     * more can load.
     */
    private TextView tv_empty;
    private BGANormalRefreshViewHolder refreshViewHolder;

    @Override
    protected void initView(Bundle savedInstanceState) {
        //未登陆跳转登陆页面
        if (Util.getUserId() == 0) {
            // A user id of 0 counts as not logged in. The screen closes and the login screen
            // opens, and the return skips all view setup.
            onBackPressed();
            Util.ToLogin(this, (-100 - 2));
            return;
        }
        tvTitle.setText("活动中心");
        adapter = new ActivityCenterAdapter(this);
        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setDelegate(refreshLayoutDelegate);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setRefreshTopTex("找代练,就上爬坑");
        // The library's own load-more view is hidden. Load-more shows the app's loading dialog
        // instead.
        mRefreshLayout.setIsShowLoadingMoreView(false);

        recyclerview.addOnScrollListener(recyclerViewListener);
        // Puts 15 dp of spacing, converted to pixels, between items.
        recyclerview.addItemDecoration(new SpaceItemDecoration(Util.dip2px(this, 15f)));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);
        // Sets the RecyclerView's maximum fling velocity to 15000 through reflection.
        setScrollSpeed(recyclerview, 15000);
        // Needs the adapter created above, because it adds the footer through adapter.addfooter.
        // It also sets tv_empty, which setEmpty depends on.
        initFootView();
        recyclerview.setAdapter(adapter);
        adapter.setLists(list, null);
        adapter.setItemClick(new MyClickListener<ActivityBean.ResultBean>() {
            @Override
            public void onClick(ActivityBean.ResultBean bean, int position) {
                // A link takes priority and opens a web page. Content alone opens AddActivity with
                // the content as its body. An entry with neither does nothing and logs no event.
                if (bean.getLinkUrl() != null && !TextUtils.isEmpty(bean.getLinkUrl())) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_305");//活动中心点击活动跳转网页
                    startActivity(new Intent(AcCenter.this, BaseWebActivity.class)
                            .putExtra("bean", new WebBean(bean.getTitle(), bean.getLinkUrl())));
                } else if (bean.getContent() != null && !TextUtils.isEmpty(bean.getContent())) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_306");//活动中心点击活动跳转AddActivity页面
                    startActivity(new Intent(AcCenter.this, AddActivity.class).putExtra("title", "详情").putExtra("body", bean.getContent()));
                }
            }
        });
    }

    //通过反射设置RecyclerView的最大滑动速度
    public static void setScrollSpeed(RecyclerView recyclerView, int absScrollSpeed) {
        try {
            // getDeclaredField looks only at the exact runtime class. For a subclass of
            // RecyclerView the lookup throws, the exception is printed, and the speed stays
            // unchanged.
            Field fieldMScroll = recyclerView.getClass().getDeclaredField("mMaxFlingVelocity");
            fieldMScroll.setAccessible(true);
            fieldMScroll.set(recyclerView, absScrollSpeed);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Event({R.id.ll_left, R.id.rl_top})
    private void MyOnlick(View v) {
        int id = v.getId();
        // The two ids are checked independently: the back control closes the screen and logs an
        // event, and the top button smoothly scrolls to the first item.
        if (id == R.id.ll_left) {
            onBackPressed();
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_304");//进入活动中心返回按钮点击
        }
        if (id == R.id.rl_top) {
            recyclerview.smoothScrollToPosition(0);
        }

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The cached page draws first so the list isn't blank while waiting. GetActivity then
        // loads page 1 again, because PageIndex is still 1, and replaces the list. MarkRead runs
        // independently and its reply is not used.
        GetCacheJson();
        GetActivity();
        MarkRead();//把所有活动消息设置为已读

    }

    @Override
    protected void setListener() {

    }

    private void initFootView() {
        View view = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = view.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams ln = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The footer gets a 48 dp bottom margin.
        ln.setMargins(0, 0, 0, Util.dip2px(AcCenter.this, 48f));
        view.setLayoutParams(ln);
        adapter.addfooter(view);
    }

    private void setEmpty() {
        // The footer shows when the total is 0 or when the loaded pages cover it. Example with
        // RecordCount 45 and PageSize 20: page 1 gives 20 < 45 and page 2 gives 40 < 45, so the
        // footer stays hidden; page 3 gives 60 >= 45, so it shows. A total of 0 also clears the
        // list.
        if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
            if (RecordCount == 0) {
                list.clear();
                adapter.notifyDataSetChanged();
            }
            tv_empty.setVisibility(View.VISIBLE);
            tv_empty.setText("没有更多活动了");
        } else {
            tv_empty.setVisibility(View.GONE);
        }
        // The header's refresh is ended in every branch, so every caller of setEmpty stops the
        // pull-to-refresh animation.
        mRefreshLayout.endRefreshing();
    }

    private void GetCacheJson() {
        // Holds the raw JSON of the last page 1 response that had records.
        String oldjson = SPHelper.getDefaultString(AcCenter.this, "Json_CenterAc", "");
        if (!TextUtils.isEmpty(oldjson)) {
            setList(oldjson);
        }
        // Runs even without a cache. With RecordCount still 0 it clears the list and shows the
        // footer text.
        setEmpty();
    }

    private void setList(String value) {
        ActivityBean activityBean = GsonTools.changeGsonToBean(value, ActivityBean.class);
        if (activityBean != null) {
            if (activityBean.getReturnCode() == 1) {
                // The total record count comes from the Message field. A Message that isn't an
                // integer makes parseInt throw NumberFormatException.
                RecordCount = Integer.parseInt(activityBean.getMessage());
                if (RecordCount > 0) {
                    // Page 1 replaces the list and rewrites the cache, so a later launch starts
                    // from the latest first page. Later pages are appended. A success with a total
                    // of 0 leaves the list as is, and setEmpty then clears it. A null parse result
                    // changes nothing.
                    if (PageIndex == 1) {
                        SPHelper.putDefaultString(AcCenter.this, "Json_CenterAc", value);
                        list = activityBean.getResult();
                        adapter.setLists(list, null);
                    } else {
                        list.addAll(activityBean.getResult());
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                // A failure code counts as no records, so the next setEmpty clears the list and
                // load-more stops.
                RecordCount = 0;
            }
        }
    }

    /**
     * 获取活动中心数据
     */
    private void GetActivity() {
        // Requests whatever PageIndex currently holds. The refresh and load-more callbacks set it
        // before calling.
        Util.showDialog(getSupportFragmentManager());
        String[] Params = {"PageIndex", "PageSize", "TimeStamp"};
        List<String> Value = new ArrayList<>();
        Value.add(PageIndex + "");
        Value.add(PageSize + "");
        Value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().GetHttp("activity/NewActivityList", Params, Value)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        Util.dismissLoading();
                        if (!TextUtils.isEmpty(s)) {
                            setList(s);
                            setEmpty();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        // Undoes the increment made by load-more, so the next attempt asks for the
                        // same page again. Page 1 never drops below 1.
                        if (PageIndex > 1) {
                            PageIndex--;
                        }
                        mRefreshLayout.endRefreshing();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 把该用户未读取的活动消息设置为已读
     */
    private void MarkRead() {
        // Sends the user id and a seconds timestamp. The reply is read but nothing is done with
        // it.
        String[] Params = {"UserID", "TimeStamp"};
        List<String> Value = new ArrayList<>();
        Value.add(Util.getUserId() + "");
        Value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().GetHttp("activity/MarkRead", Params, Value)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s)) {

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

    /*
     * 删除活动、消息
     * */
    private void ActivityDelete(String ID) {
        // Sends the given id as ReadActivityID through GetHttpDG. The reply is not used and the
        // local list is not changed.
        String[] Params = {"ReadActivityID"};
        List<String> Value = new ArrayList<>();
        Value.add(ID + "");
        Observable.getInstance().GetHttpDG("ActivityDelete", Params, Value)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s)) {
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
     * RecyclerView列表的滚动事件
     */
    private RecyclerView.OnScrollListener recyclerViewListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            recyclerView.findChildViewUnder(0, 0);

            RecyclerView.LayoutManager mLayoutManager = recyclerView.getLayoutManager();
            if (mLayoutManager instanceof LinearLayoutManager) {
                //滚过前两项后显示回到顶部按钮
                int firstposition = ((LinearLayoutManager) mLayoutManager).findFirstVisibleItemPosition();
                rl_top.setVisibility(firstposition > 1 ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

        }
    };

    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {

            // The delete item takes the mm_100 dimension as its width, fills the row height and is
            // added to the right-side menu.
            int width = getResources().getDimensionPixelSize(R.dimen.mm_100);

            SwipeMenuItem deleteItem = new SwipeMenuItem(AcCenter.this)
                    .setBackground(R.color.text_color_red)
                    .setText("删除").setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            rightMenu.addMenuItem(deleteItem);
        }
    };

    //菜单点击监听。
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection(); // 获取左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
            // The entry is looked up in list by the adapter position and kept final so the dialog
            // callback can read its ID later.
            final ActivityBean.ResultBean bean = list.get(adapterPosition);
            //shanchu
            new MyDialogHint().create(1, 2001, "您是否删除该条信息", "确定", "取消")
                    .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                        @Override
                        public void dialogconfirm(int whichBtn, Object ob) {

                        }

                        // In this dialog the delete request is sent from dialogCancel with the
                        // entry's ID. dialogconfirm does nothing.
                        @Override
                        public void dialogCancel(int whichBtn, Object ob) {
                            int ID = bean.getID();
                            ActivityDelete(ID + "");
                        }
                    }).show(getSupportFragmentManager(), "");
        }
    };

    private BGARefreshLayout.BGARefreshLayoutDelegate refreshLayoutDelegate = new BGARefreshLayout.BGARefreshLayoutDelegate() {
        @Override
        public void onBGARefreshLayoutBeginRefreshing(final BGARefreshLayout refreshLayout) {
            // Resetting to page 1 makes the response replace the list and refresh the cache.
            PageIndex = 1;
            GetActivity();
        }

        @Override
        public boolean onBGARefreshLayoutBeginLoadingMore(final BGARefreshLayout refreshLayout) {
            // Same test as setEmpty. Returning false tells BGARefreshLayout that no load-more
            // started. Example: RecordCount 30, PageIndex 2 gives 40 >= 30, so nothing loads.
            if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
                refreshLayout.endLoadingMore();
                return false;
            } else {
                Util.showDialog(getSupportFragmentManager());
                // After 200 ms the page advances and the fetch starts. A second timer 1000 ms
                // later closes the dialog and ends load-more whether or not the response has
                // arrived. onNext also dismisses the dialog when it runs first.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PageIndex++;
                        GetActivity();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Util.dismissLoading();
                                refreshLayout.endLoadingMore();
                            }
                        }, 1000);
                    }
                }, 200);
            }
            // Returning true tells the layout that a load-more is in progress until endLoadingMore
            // is called.
            return true;
        }
    };
}

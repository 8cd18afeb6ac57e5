/*
 * Shows the user's announcement messages in a pull-to-refresh list. Each onResume and each
 * pull-down calls getSelectUserNoticeMsg, which builds a GET request for
 * revision/SelectUserNoticeMsg. GetHttp runs it on the io scheduler and delivers the response on
 * the main thread. processResults then parses the JSON into SelectUserNoticeModel and replaces the
 * adapter's list. Tapping a row opens NoticeMesDetailsActivity with that row's ResultDTO. A
 * back-to-top bar appears once the list has scrolled past its second item.
 */
package com.ixdador.platform.activity.user.message;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.user.shop.MyShopDeatilsActivity;
import com.ixdador.platform.entity.SytemsMsBean;
import com.ixdador.platform.fragment.entity.SelectUserNoticeModel;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.wight.SpaceItemDecoration;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/*公告消息页*/
@ContentView(value = R.layout.activity_notice_mes)
public class NoticeMesActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Pull-down events on this layout arrive at this activity, which initRefreshLayout sets as the
     * delegate.
     */
    @ViewInject(value = R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;

    @ViewInject(value = R.id.tv_title)
    TextView title;

    @ViewInject(value = R.id.recycleview)
    RecyclerView recyclerView;

    /**
     * The back-to-top bar. The scroll listener shows or hides it, and sytemsMesOnclick scrolls to
     * the start when it is tapped.
     */
    @ViewInject(value = R.id.rl_top)
    RelativeLayout rl_top;

    @ViewInject(value = R.id.rl_switch_push)
    RelativeLayout rl_switch_push;

    /**
     * PageIndex, PageSize and RecordCount are read by MyHandler to decide footer visibility; no
     * method in this class assigns them.
     */
    private int PageIndex = 1;
    private int PageSize = 20;
    private int RecordCount = 0;
    private boolean mIsRefreshing = false;

    private NoticeMesAdapter adapter;
    private BGANormalRefreshViewHolder refreshViewHolder;

    /**
     * Acts only when the scroll state changes, not on every onScrolled call, so the bar updates at
     * the start and end of a scroll.
     */
    private RecyclerView.OnScrollListener recyclerViewListener =new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            recyclerView.findChildViewUnder(0, 0);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int mFirstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                // First visible positions 0 and 1 hide the bar; position 2 or later shows it.
                if(mFirstVisibleItem<=1){
                    rl_top.setVisibility(View.GONE);
                }else{
                    rl_top.setVisibility(View.VISIBLE);
                }
            }

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    private MyClickListener<SytemsMsBean.MailListBean> itemListener = new MyClickListener<SytemsMsBean.MailListBean>() {
        @Override
        public void onClick(SytemsMsBean.MailListBean bean, int position) {
            // The caret is escaped in the split because ^ is a regex anchor. A title
            // "Order^1^A100" splits into ["Order","A100"].
            if (bean.getTitle().contains("^1^")) {
                // 标题中 "^1^" 之后的部分为订单号
                String orderCode = bean.getTitle().split("\\^1\\^")[1];
                // Records an analytics event through MobclickAgent before opening the shop order
                // details.
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_290");
                startActivity(new Intent(NoticeMesActivity.this, MyShopDeatilsActivity.class)
                        .putExtra("OrderCode", orderCode));
            }
        }
    };

    /**
     * Only prepares the views; the first data load happens in onResume, which runs after this.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        title.setText("公告消息");
        initRefreshLayout();
        initRecyclerView();

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen returns to the front, such as coming back from a detail page,
        // so the list is refetched each time.
        checkPushSwitch();
        getSelectUserNoticeMsg();
    }



    /**
     * 检查推送开关是否打开
     */
    private void checkPushSwitch(){
        NotificationManagerCompat.from(this).areNotificationsEnabled();
    }

    private void initRefreshLayout() {
        // The true argument turns on BGARefreshLayout's load-more support, but
        // onBGARefreshLayoutBeginLoadingMore returns false, so pulling up starts no load.
        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // Sends pull-down refreshes to onBGARefreshLayoutBeginRefreshing.
        mRefreshLayout.setDelegate(this);
    }

    private void initRecyclerView() {
        adapter =new NoticeMesAdapter(this) ;
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.addOnScrollListener(recyclerViewListener);
        // Adds an 8dp gap between rows, converted to pixels for this screen's density.
        recyclerView.addItemDecoration(new SpaceItemDecoration(Util.dip2px(this,8)));
        recyclerView.setAdapter(adapter);

        // The list starts empty until the first response from onResume fills it.
        adapter.setLists(null, null);
        // Each ResultDTO goes to the detail screen under the "data" extra, so it must be
        // Serializable or Parcelable.
        adapter.setItemCheck(new MyClickListener<SelectUserNoticeModel.ResultDTO>() {
            @Override
            public void onClick(SelectUserNoticeModel.ResultDTO bean, int position) {
                Intent intent =new Intent(NoticeMesActivity.this,NoticeMesDetailsActivity.class);
                intent.putExtra("data",bean);
                startActivity(intent);
            }
        });
    }

    /**
     * Created at most once by getFootView, because MyHandler calls that only while footView is
     * null.
     */
    View footView;
    private TextView tv_empty;

    private void getFootView() {
        // Inflated with a null parent, so the layout params below have to be set by hand to give
        // full width and wrapped height.
        footView = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = footView.findViewById(R.id.tv_empty);
        tv_empty.setText("没有更多消息了");
        tv_empty.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        footView.setLayoutParams(layoutParams);

        adapter.addfooter(footView);
    }


    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new DefaultItemDecoration(ContextCompat.getColor(this, R.color.text_color_red));
    }


    /**
     * Handles clicks on the views listed in the annotation. An id with no case in the switch does
     * nothing.
     */
    @Event(value = {
            2131362267, 2131368684, 2131368347, 2131367330, 2131366481, 2131368050
    })
    private void sytemsMesOnclick(View view) {
        switch (view.getId()) {
            case R.id.rl_top:
            {
                // When the scroll settles at the top, the scroll listener hides this bar again.
                recyclerView.smoothScrollToPosition(0);
            }
            break;
            case R.id.tv_switch: {
                // Opens the system app-details settings screen for this package, built from a
                // package: URI.
                Intent mIntentSwitch = new Intent();
                mIntentSwitch.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", MyApplication.getInstance().getPackageName(), null);
                mIntentSwitch.setData(uri);
                startActivity(mIntentSwitch);
                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_27");
            }
            break;
            case R.id.btn_left: {
                onBackPressed();
            }

            break;
        }
    }

    /**
     * 获取公告消息
     */
    private void getSelectUserNoticeMsg() {

        final String uri="revision/SelectUserNoticeMsg";
        // Keys and values are paired by position: keys[i] goes with list.get(i). A user id of 42
        // gives UserId=42, ShowType=0 and TimeStamp set to the current time in seconds.
        final String[] keys=new String[]{"UserId","ShowType","TimeStamp"};
        List<String> list=new ArrayList<>();
        list.add(Util.getUserId()+"");
        list.add(0+"");
        list.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())+"");

        GetHttp(uri,keys,list);
    }


    public void GetHttp(final String uri, String[] key, List<String> value) {

        // Binding until DESTROY stops callbacks from reaching views after the activity is
        // destroyed. The network call runs on io and its results are handled on the main thread.
        Observable.getInstance().GetHttp(uri, key,value)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(String str) {
                        // The refresh indicator and loading dialog stop before the body is
                        // checked. An empty response therefore only stops them and leaves the
                        // current list unchanged.
                        mRefreshLayout.endRefreshing();
                        Util.dismissLoading();
                        if (!str.isEmpty()) {
                            processResults(str,uri);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failed request only stops the indicators; the list stays as it was and
                        // no message is shown.
                        Util.dismissLoading();
                        mRefreshLayout.endRefreshing();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void processResults(String results,String uri) {
        try {
            // Chooses the parser by the request path, which GetHttp passes through unchanged.
            if(uri.contains("SelectUserNoticeMsg")){
                SelectUserNoticeModel sytemsMsBean = GsonTools.changeGsonToBean(results, SelectUserNoticeModel.class);
                // Replaces the whole adapter list with this result rather than appending, because
                // every request asks for the full list.
                adapter.setLists(sytemsMsBean.getResult(),null);
            }

        } catch (Exception e) {
            // A malformed body keeps the previous list, shows a short toast and logs the message.
            ToastUtils.showShort("网络数据异常");
            LogUtil.e("处理数据异常：" + e.getMessage());
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // A pull-down repeats the same full request; there is no paging.
        getSelectUserNoticeMsg();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscriber(tag = "SwitchPush")
    public void SwitchPush(String message) {
    }



    public  class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1001) {
                // For what == 1001, the footer shows when every record counts as loaded. With
                // PageIndex 1 and PageSize 20, a RecordCount of 15 gives 20 ≥ 15 and the footer
                // shows, while a RecordCount of 45 hides it. A RecordCount of 0 also shows it.
                if (RecordCount == 0 || (PageIndex * PageSize) >= RecordCount) {
                    if (footView == null) {
                        getFootView();
                    }
                    footView.setVisibility(View.VISIBLE);
                } else {
                    if (footView != null) {
                        footView.setVisibility(View.GONE);
                    }
                }
                mRefreshLayout.endRefreshing();
            }
        }
    }

}

/*
 * Shows a paged list of the users who follow the current user, with pull-to-refresh and load-more,
 * and lets the user follow one back or open that user's pages. processLogic and both refresh
 * callbacks call GetList, which builds the request parameters and hands them to GetHttp. For list
 * requests GetHttp passes the response to disposeDatas, which replaces or extends list and updates
 * RecordCount, then calls setEmpty to set the footer and end the refresh. PageIndex, PageSize and
 * RecordCount are shared by the load-more check and setEmpty. Focus sends a follow request on its
 * own and marks the clicked row when the request succeeds.
 */
package com.ixdador.platform.activity.user.follow;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.share.acceptance_code.AcceptanceCodeListAc;
import com.ixdador.platform.activity.user.follow.adapter.BeNoticedAdapter;
import com.ixdador.platform.activity.user.follow.entity.BeNoticeBean;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.wight.SpaceItemDecoration;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 被关注Activity
 */
@ContentView(R.layout.actiivty_benotice)
public class BeNoticedAc extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.recycleview)
    SwipeMenuRecyclerView recyclerView;

    private TextView tv_empty;
    private BeNoticedAdapter adapter;
    private BGANormalRefreshViewHolder refreshViewHolder;
    /**
     * One-based page number. Pull-to-refresh resets it to 1, and load-more raises it by one before
     * each request.
     */
    private int PageIndex = 1;
    private int PageSize = 20;
    /**
     * Total record count taken from the response message. A value of 0 means there is nothing more
     * to load and the rows are cleared.
     */
    private int RecordCount = 0;
    /**
     * Never changed from 0, so GetHttp always takes its list-parsing branch (0 < 2).
     */
    private int EnterType = 0;

    /**
     * On page 1 this same object is handed to the adapter, so rows added later appear after
     * notifyDataSetChanged. Focus's callback indexes into it by the adapter position.
     */
    private List<BeNoticeBean.ResultBean> list = new ArrayList<>();

    @Override

    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("被关注");
        adapter = new BeNoticedAdapter(this, EnterType);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setRefreshTopTex("找代练,就上爬坑");
        // The layout's own loading-more view is hidden; the footer built in initFootView shows the
        // end-of-data text instead.
        mRefreshLayout.setIsShowLoadingMoreView(false);

        recyclerView.addItemDecoration(new SpaceItemDecoration(Util.dip2px(this, 8)));
        recyclerView.setAdapter(adapter);
        adapter.setOnclick(adaoterListener);
        adapter.setItemOnclick(adapterItemclick);
        // The footer has to exist before the first response arrives, because setEmpty writes to
        // tv_empty without a null check.
        initFootView();
    }

    //注册列表点击
    private MyClickListener<BeNoticeBean.ResultBean> adaoterListener = new MyClickListener<BeNoticeBean.ResultBean>() {
        @Override
        public void onClick(BeNoticeBean.ResultBean resultBean, int postion) {
            // Follows the clicked follower back. Channel "3" and serial number "0" are sent as
            // request strings, and the position is used later to mark the row.
            Focus(resultBean.getUserID() + "", postion, "3", "0");
        }
    };

    //注册Item点击
    private MyClickListener<BeNoticeBean.ResultBean> adapterItemclick = new MyClickListener<BeNoticeBean.ResultBean>() {
        @Override
        public void onClick(BeNoticeBean.ResultBean resultBean, int type) {
            // The second argument is a type code. -2 opens the training record with FocusUserID;
            // any other value opens AcceptanceCodeListAc with type 1 and the follower's UserID.
            if (type == -2) {
                startActivity(new Intent(BeNoticedAc.this, TrainingRecordActivity.class).putExtra("FocusUserID", resultBean.getFocusUserID()));
            } else {
                startActivity(new Intent(BeNoticedAc.this, AcceptanceCodeListAc.class).putExtra("type", 1).putExtra("userid", resultBean.getUserID()));
            }
        }
    };

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // First page load when the screen opens.
        GetList();
    }

    @Override
    protected void setListener() {

    }

    private void initFootView() {
        View view = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = view.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 48dp bottom margin keeps the footer text clear of the bottom edge.
        params.setMargins(0, 0, 0, Util.dip2px(this, 48));
        view.setLayoutParams(params);
        recyclerView.addFooterView(view);
    }

    private void setEmpty() {
        // Example: with PageSize 20 and RecordCount 45, page 2 gives 40 < 45, so the footer is
        // hidden. Page 3 gives 60 >= 45, so "no more data" is shown.
        if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
            // A zero count means the last response was an empty first page or failed, so rows
            // already on screen are removed.
            if (RecordCount == 0) {
                list.clear();
                adapter.notifyDataSetChanged();
            }
            tv_empty.setVisibility(View.VISIBLE);
            tv_empty.setText("没有更多数据了");
        } else {
            tv_empty.setVisibility(View.GONE);
        }
        // Runs on every path, so a pull-to-refresh always ends once a list response is processed.
        mRefreshLayout.endRefreshing();
    }

    @Event(value = R.id.ll_left)
    private void myOnlick(View view) {
        onBackPressed();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Going back to page 1 makes disposeDatas replace the list rather than append to it.
        PageIndex = 1;
        GetList();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Same end-of-data test as in setEmpty. Returning false keeps the layout out of the
        // loading-more state.
        if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
            refreshLayout.endLoadingMore();
            return false;
        } else {
            Util.showDialog(getSupportFragmentManager());
            // The page is raised after a 200 ms delay. The dialog and the loading-more state are
            // then closed on a fixed 1000 ms timer, not when the response arrives.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PageIndex++;
                    GetList();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Util.dismissLoading();
                            refreshLayout.endLoadingMore();
                        }
                    }, 1000);
                }
            }, 200);
            // True keeps the layout in loading-more until endLoadingMore is called by the timer
            // above.
            return true;
        }
    }

    private void GetList() {
        // Keys pair with the values below by position, so both lists must keep the same order.
        String[] keys = {"UserID", "PageIndex", "PageSize", "TimeStamp"};
        List<String> list = new ArrayList<>();
        list.add(Util.getUserId() + "");
        list.add(PageIndex + "");
        list.add(PageSize + "");
        list.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(EnterType, "revision/BeFocusList", keys, list);

    }

    private void disposeDatas(String datas) {
        BeNoticeBean beNoticedBean = GsonTools.changeGsonToBean(datas, BeNoticeBean.class);
        // The message field is read as the total record count once the return code shows success.
        if (beNoticedBean.getReturnCode() == 1) {
            RecordCount = Integer.parseInt(beNoticedBean.getMessage());
            if (beNoticedBean.getResult() != null && beNoticedBean.getResult().size() > 0) {
                // Page 1 swaps in the response list and gives it to the adapter. Later pages
                // append to that same list.
                if (PageIndex == 1) {
                    list = beNoticedBean.getResult();
                    adapter.setLists(list, null);
                } else {
                    list.addAll(beNoticedBean.getResult());
                    adapter.notifyDataSetChanged();
                }
            } else {
                // An empty first page or a non-success code sets the count to 0, so setEmpty clears
                // the rows and shows the footer. An empty later page keeps the rows shown.
                RecordCount = PageIndex == 1 ? 0 : list.size();
            }
        } else {
            RecordCount = 0;
        }
        setEmpty();
    }


    /**
     * 关注
     *
     * @param focusUserid
     */
    private void Focus(String focusUserid, int position, String channel, String serialNo) {
        String[] keys = {"UserID", "FocusUserID", "Channel", "SerialNo", "TimeStamp"};
        List<String> list = new ArrayList<>();
        list.add(Util.getUserId() + "");
        list.add(focusUserid);
        list.add(channel);
        list.add(serialNo);
        list.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().GetHttp("revision/FocusNew", keys, list)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        // An empty response is ignored, with no toast.
                        if (!TextUtils.isEmpty(s)) {
                            BasicsBean basicsBean = GsonTools.changeGsonToBean(s, BasicsBean.class);
                            if (basicsBean.getReturnCode() == 1) {
                                // Updates the activity's list field, not the local parameter list.
                                // The adapter position must match the index in this list.
                                BeNoticedAc.this.list.get(position).setAttention(1);
                                adapter.notifyDataSetChanged();
                            }
                            ToastUtils.showShort(basicsBean.getMessage());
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
     * type 小于 2 时解析列表数据，否则处理操作结果并刷新列表
     */
    public void GetHttp(int type, String serverMethod, String[] args, List<String> vals) {
        Observable.getInstance().GetHttp(serverMethod, args, vals)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (s != null && !TextUtils.isEmpty(s)) {
                            Util.dismissLoading();
                            // Types below 2 are list responses. Other types are operation results:
                            // on success the list is reloaded from page 1, and the server message
                            // is always toasted.
                            if (type < 2) {
                                disposeDatas(s);
                            } else {
                                BasicsBean basicsBean = GsonTools.changeGsonToBean(s, BasicsBean.class);
                                if (basicsBean.getReturnCode() == 1) {
                                    PageIndex = 1;
                                    GetList();
                                }
                                ToastUtils.showShort(basicsBean.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        mRefreshLayout.endRefreshing();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

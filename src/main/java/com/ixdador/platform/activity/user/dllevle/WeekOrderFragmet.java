/*
 * Shows a paged list of orders for one game ID and type, loaded from the share/NewUserLevelList
 * request and drawn by WeekOrderAdapter with a footer line at the end. initView reads the
 * arguments and sets up the adapter and footer, and processLogic loads the first page.
 * Pull-to-refresh resets PageIndex to 1, and load-more raises it while RecordCount says more rows
 * remain. The response handler reads the same PageIndex: page 1 replaces the rows, later pages
 * append to them. The total in RecordCount decides whether the footer shows and whether another
 * page may load.
 */
package com.ixdador.platform.activity.user.dllevle;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.dllevle.adapter.WeekOrderAdapter;
import com.ixdador.platform.activity.user.dllevle.entity.WeekOrderEntity;
import com.ixdador.platform.fragment.BaseFragment;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.Util;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.week_order_fr)
public class WeekOrderFragmet extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate{
    private WeekOrderAdapter adapter;
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    private TextView tv_empty;
    private List<WeekOrderEntity.ResultBean> list;
    /**
     * Defaults only; initView overwrites both GameID and Type from the fragment arguments.
     */
    private int Type=0;
    private String GameID = "107";
    /**
     * RecordCount is the server's total row count, parsed from the response message; while it is
     * 0, load-more never starts.
     */
    private int RecordCount=0,CompleteCount=0,UnfinishedCount=0;
    /**
     * PageIndex is 1-based and is sent with each request; PageSize stays at 20 rows per page.
     */
    private int  PageIndex=1,PageSize=20;
    private BGANormalRefreshViewHolder refreshViewHolder;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Calling getString on getArguments() throws a NullPointerException if the fragment was
        // created without an arguments Bundle.
        GameID = getArguments().getString("GameID","107");
        Type = getArguments().getInt("Type",0);
        refreshViewHolder= new BGANormalRefreshViewHolder(getActivity(), true);
        adapter=new WeekOrderAdapter(getActivity());
        recycleview.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        recycleview.setAdapter(adapter);
        list=new ArrayList<>();
        // Must come after the adapter is created, because addFootView attaches its view through
        // adapter.addfooter.
        addFootView();
        adapter.setLists(list,null);
    }

    @Override
    protected void setListener() {
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setRefreshTopTex("找代练,就上爬坑");
        // The built-in loading-more view is hidden; the dialog from Util.showDialog shows progress
        // instead.
        mRefreshLayout.setIsShowLoadingMoreView(false);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        NewUserLevelList(GameID,Type);
    }

    private void addFootView(){
        // Inflated with no parent, so its LinearLayout parameters are set by hand below, including
        // a 48dp bottom margin.
        View view =  View.inflate(MyApplication.getInstance(), R.layout.layout_foot,null) ;
        tv_empty=view.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) ;
        layoutParams.setMargins(0,0,0, Util.dip2px(getActivity(),48)) ;
        view.setLayoutParams(layoutParams) ;
        adapter.addfooter(view);
        // Stays hidden until a response reports that no records remain beyond the current page.
        tv_empty.setVisibility(View.INVISIBLE);
    }
    public void Refresh() {
        // Going back to page 1 makes the response handler replace the list instead of appending to
        // it.
        PageIndex=1;
        NewUserLevelList(GameID,Type);
    }
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Posting the refresh lets the refresh layout's callback return before the request starts
        // and the views change.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                tv_empty.setVisibility(View.GONE);
                Refresh();
            }
        });

    }
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Loads only while rows remain. With RecordCount 45: page 1 gives 20 < 45, so load; page 2
        // gives 40 < 45, so load; page 3 gives 60, so stop.
        if (RecordCount!=0&&PageIndex*(PageSize)<RecordCount) {
            Util.showDialog(getFragmentManager());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Raised before the request so NewUserLevelList sends the next page; onError
                    // lowers it again if the request fails.
                    PageIndex++;
                    NewUserLevelList(GameID,Type);
                    // The dialog and the loading state end after one second on a timer, whether or
                    // not the response has arrived.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Util.dismissLoading();
                            mRefreshLayout.endLoadingMore();
                        }
                    }, 1000);
                }
            }, 200);
            // Returning true tells BGARefreshLayout that loading is in progress; the false path
            // ends it at once.
            return true;
        }

        mRefreshLayout.endLoadingMore();
        return false;
    }

    public void NewUserLevelList(String GameID, int Type) {
        // Keys and values are parallel: the n-th value added below belongs to the n-th key.
        String[] keys = new String[]{"UserID","GameID","Type","PageIndex","PageSize","TimeStamp"};
        List<String> list = new ArrayList<>();
        list.add(Util.getUserId() + "");
        list.add(GameID);//游戏id
        list.add(Type + "");
        list.add(PageIndex + "");
        list.add(PageSize+"");
        // A seconds-based timestamp taken from the current date string.
        list.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(0,"share/NewUserLevelList", keys, list);
    }

    //处理网络请求
    public void GetHttp(final int Type, String name, String[] s, List<String> list) {
        // A loading dialog is shown for each request; onNext and onError dismiss it.
        Util.showDialog(getFragmentManager());
        // Binding to the DESTROY event ends the subscription when the fragment is destroyed, so
        // callbacks do not touch views after that.
        Observable.getInstance().GetHttp(name, s, list).compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())              //在子线程执行
                .observeOn(AndroidSchedulers.mainThread()) //在主线程回调
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) { }

                    @Override
                    public void onNext(String s) {
                        Util.dismissLoading();
                        // An empty body, or a return code other than 1, skips the list update and
                        // only ends the current refresh or load-more state below.
                        if (!s.isEmpty()){
                            WeekOrderEntity levelOrderList = GsonTools.changeGsonToBean(s,WeekOrderEntity.class);
                            if (levelOrderList.getReturnCode() == 1) {
                                // The message field is read as the total record count in integer
                                // text.
                                RecordCount=Integer.parseInt(levelOrderList.getMessage());
                                // With RecordCount 25: on page 1, 25 > 20 keeps the footer hidden;
                                // on page 2, 25 > 40 is false, so the footer shows.
                                if(RecordCount>PageIndex*PageSize){
                                    tv_empty.setVisibility(View.GONE);
                                }else{
                                    tv_empty.setVisibility(View.VISIBLE);
                                }
                                if (levelOrderList.getList() != null && levelOrderList.getList().size() > 0) {
                                    if (PageIndex == 1) {
                                        // Page 1 takes the response list as the fragment's list,
                                        // so later pages append to it.
                                        WeekOrderFragmet.this.list = levelOrderList.getList();
                                        adapter.setLists(WeekOrderFragmet.this.list, null);
                                        mRefreshLayout.endRefreshing();
                                    }else{
                                        WeekOrderFragmet.this.list.addAll(levelOrderList.getList());
                                        adapter.notifyDataSetChanged();
                                        mRefreshLayout.endLoadingMore();
                                    }
                                } else if (PageIndex == 1) {
                                    WeekOrderFragmet.this.list.clear();
                                    adapter.setLists(WeekOrderFragmet.this.list, null);
                                    mRefreshLayout.endRefreshing();
                                } else {
                                    mRefreshLayout.endLoadingMore();
                                }
                                return;
                            }
                        }
                        if (PageIndex == 1) {
                            mRefreshLayout.endRefreshing();
                        }else{
                            mRefreshLayout.endLoadingMore();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        if (PageIndex == 1) {
                            mRefreshLayout.endRefreshing();
                        }else{
                            // A failed later page rolls PageIndex back, so the next load-more asks
                            // for the same page again.
                            PageIndex--;
                            mRefreshLayout.endLoadingMore();
                        }
                    }

                    @Override
                    public void onComplete() { }
                });
    }
}

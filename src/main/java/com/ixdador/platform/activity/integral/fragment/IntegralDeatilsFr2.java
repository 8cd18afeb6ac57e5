/*
 * Shows a paged list of integral records inside a pull-to-refresh layout, with checkPos fixed at 1
 * for every request. initView builds the list, the disposable container and the presenter, then
 * initRefresh sets up the adapter, header, footer and listeners and fires the first request. The
 * presenter answers through complete or error, and complete hands the JSON to dispRuslt. dispRuslt
 * either replaces or extends the list, depending on pageindex, and decides whether more pages
 * exist. Because the listeners and dispRuslt share pageindex, it must already hold the requested
 * page when the response arrives.
 */
package com.ixdador.platform.activity.integral.fragment;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.integral.adapter.IntegralDetailsAdapter;
import com.ixdador.platform.activity.integral.entity.IntegralDeailsEntiy;
import com.ixdador.platform.activity.integral.presenters.IntegralHttpPresenters;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.fragment.BaseFragment;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.ToastUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fr_integral_details)
public class IntegralDeatilsFr2 extends BaseFragment implements ResultListener {

    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    private CompositeDisposable compositeDisposable;
    private IntegralHttpPresenters httpPresenters;
    private TextView tv_empty;
    private IntegralDetailsAdapter adapter;
    private List<IntegralDeailsEntiy.ResultDTO> list;

    /**
     * Passed unchanged as the first argument of every SelectUserIntegralRecord call;
     * IntegralDeatilsFr3 is identical apart from using 2 here.
     */
    private int checkPos = 1;
    /**
     * One-based page number. Refresh sets it to 1 and load-more increments it before the request,
     * and dispRuslt reads it to choose between replacing and appending.
     */
    private int pageindex = 1;
    private int pagesize = 20;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        list = new ArrayList<>();
        compositeDisposable = new CompositeDisposable();
        // The presenter gets this fragment as its ResultListener and the same CompositeDisposable
        // that onDestroy clears.
        httpPresenters = new IntegralHttpPresenters(this, compositeDisposable);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        // Must run after httpPresenters is created, because initRefresh sends the first request
        // through it.
        initRefresh();
    }

    /**
     * 初始化刷新
     */
    protected void initRefresh() {
        adapter = new IntegralDetailsAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // These are static fields, so the text applies to every ClassicsHeader built afterwards in
        // the process. They are assigned before the header below is constructed so that it picks
        // them up.
        ClassicsHeader.REFRESH_HEADER_RELEASE = "找代练,做代练,就上爬坑";
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "找代练,做代练,就上爬坑";

        ClassicsHeader header = new ClassicsHeader(getContext());
        header.setEnableLastTime(false);
        header.setTextSizeTitle(12);
        //移除箭头
        header.setArrowDrawable(null);

        smartRefreshLayout.setRefreshHeader(header);

        ClassicsFooter footer = new ClassicsFooter(getContext());
        footer.setTextSizeTitle(12);
        smartRefreshLayout.setRefreshFooter(footer);

        //启用上拉、下拉功能
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);

        // Resetting to page 1 makes dispRuslt replace the list instead of appending to it.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            pageindex = 1;
            httpPresenters.SelectUserIntegralRecord(checkPos, pageindex, pagesize);
        });

        // The page is advanced before the request. Starting from page 1, two pull-ups request
        // pages 2 and then 3.
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            pageindex++;
            httpPresenters.SelectUserIntegralRecord(checkPos, pageindex, pagesize);
        });

        // Initial load of page 1.
        httpPresenters.SelectUserIntegralRecord(checkPos, pageindex, pagesize);
    }

    /**
     * Both animations are ended first, so the spinners stop even when the return code is not 1 or
     * parsing throws.
     */
    private void dispRuslt(String api, String result) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        try {
            BasicsBean bean = GsonTools.changeGsonToBean(result, BasicsBean.class);
            int resCode = bean.getReturnCode();
            // Any code other than 1 shows the server message and leaves the list and the
            // no-more-data state unchanged.
            if (resCode != 1) {
                if (pageindex > 1) {
                    pageindex--;
                }
                ToastUtils.showShort(bean.getMessage());
                return;
            }
            if (api.contains("SelectUserIntegralRecord")) {
                IntegralDeailsEntiy entiy = GsonTools.changeGsonToBean(result, IntegralDeailsEntiy.class);
                int total = entiy.getTotal();
                if (entiy.getResult() != null && entiy.getResult().size() > 0) {
                    if (pageindex == 1) {
                        list = entiy.getResult();
                    } else {
                        list.addAll(entiy.getResult());
                    }
                    // Example: with total 45 and 20 rows per page, pages 1 and 2 give 20 and 40
                    // rows, which keeps load-more on. Page 3 brings the list to 45, which equals
                    // total and sets no-more-data.
                    smartRefreshLayout.setNoMoreData(list.size() < total ? false : true);
                    adapter.setLists(list, null);
                } else {
                    // An empty or null page ends loading; an empty first page clears the rows,
                    // otherwise the adapter keeps the rows it already shows.
                    if (pageindex == 1) {
                        list = new ArrayList<>();
                        adapter.setLists(list, null);
                    }
                    smartRefreshLayout.setNoMoreData(true);
                }
            }
        } catch (Exception ex) {
            // Parse failures and null fields are only logged; the user sees no message.
            if (pageindex > 1) {
                pageindex--;
            }
            LogUtil.e("接口错误：" + ex.getMessage());
        }
    }

    @Override
    public void complete(String api, String result) {
        dispRuslt(api, result);
    }

    @Override
    public void error(String error) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        if (pageindex > 1) {
            pageindex--;
        }
        // The error text is not shown; a fixed network message is toasted instead.
        ToastUtils.showShort("网络异常");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear disposes whatever the container holds but keeps it usable; the isDisposed check
        // skips a container that is already disposed.
        if (null != compositeDisposable && !compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }


}

/*
 * Shows a paged list of integral records with pull-down refresh and pull-up paging, and always
 * requests with checkPos 2. initView creates the list, the disposable container and the presenter,
 * then calls initRefresh to attach the adapter, header and footer and to issue the first request.
 * Responses arrive through complete, which delegates to dispRuslt, while failures arrive through
 * error. pageindex is shared state: the listeners change it before each request, and dispRuslt
 * reads it to decide whether the new rows replace or extend the list.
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
public class IntegralDeatilsFr3 extends BaseFragment implements ResultListener {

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
     * Sent as the first argument of each SelectUserIntegralRecord call; this value is the only
     * difference from IntegralDeatilsFr2, which uses 1.
     */
    private int checkPos = 2;
    /**
     * Starts at 1. Refresh resets it and load-more increments it, always before the request is
     * sent.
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
        // The presenter reports back to this fragment and receives the CompositeDisposable that
        // onDestroy later clears.
        httpPresenters = new IntegralHttpPresenters(this, compositeDisposable);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        // Called last because it triggers a request through httpPresenters, which must already
        // exist.
        initRefresh();
    }

    /**
     * 初始化刷新
     */
    protected void initRefresh() {
        adapter = new IntegralDetailsAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // Static assignments, so they change the text for every ClassicsHeader created later in
        // the process, not only this fragment's header.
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

        // Page 1 tells dispRuslt to replace the list instead of appending.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            pageindex = 1;
            httpPresenters.SelectUserIntegralRecord(checkPos, pageindex, pagesize);
        });

        // Incremented before the request, so dispRuslt sees the new page number and appends.
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            pageindex++;
            httpPresenters.SelectUserIntegralRecord(checkPos, pageindex, pagesize);
        });

        // First request, for page 1.
        httpPresenters.SelectUserIntegralRecord(checkPos, pageindex, pagesize);
    }

    /**
     * The refresh and load-more animations are finished before parsing, so they end even if the
     * code is not 1 or an exception is thrown.
     */
    private void dispRuslt(String api, String result) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        try {
            BasicsBean bean = GsonTools.changeGsonToBean(result, BasicsBean.class);
            int resCode = bean.getReturnCode();
            // A failure code toasts the server message and returns without touching the list.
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
                    // Example: total 30 with pagesize 20 gives 20 rows after page 1, so load-more
                    // stays enabled. After page 2 there are 30 rows, which is not less than 30, so
                    // no-more-data is set.
                    smartRefreshLayout.setNoMoreData(list.size() < total ? false : true);
                    adapter.setLists(list, null);
                } else {
                    // No rows on this page means nothing further to load; an empty first page
                    // clears the displayed rows, otherwise they stay as they were.
                    if (pageindex == 1) {
                        list.clear();
                        adapter.setLists(list, null);
                    }
                    smartRefreshLayout.setNoMoreData(true);
                }
            }
        } catch (Exception ex) {
            // Exceptions from parsing or null fields are only logged.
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
        // A fixed network message is shown in place of the error text.
        ToastUtils.showShort("网络异常");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing disposes the held disposables while leaving the container usable; a container
        // that is already disposed is skipped.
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

/*
 * Shows a paged list of point records for one category, chosen by the "pos" argument that
 * newInstance stores. initView reads that category, builds the request presenter and calls
 * initRefresh, which installs the adapter, the header and footer, and the pull and load-more
 * listeners, then requests page 1. Replies pass through complete into dispRuslt, which ends both
 * loading animations, replaces the list on page 1 or appends later pages, and stops load-more once
 * the list reaches the server's total.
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

/**
 * 积分明细列表
 */
@ContentView(R.layout.fr_integral_details)
public class IntegralDeatilsFr extends BaseFragment implements ResultListener {

    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    private TextView tv_empty;

    /**
     * Category read from the arguments and sent unchanged with every request.
     */
    private int checkPos=0;//明细分类
    private CompositeDisposable compositeDisposable;
    private IntegralHttpPresenters httpPresenters;
    private List<IntegralDeailsEntiy.ResultDTO> list;
    private IntegralDetailsAdapter adapter;
    @ViewInject(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;//刷新布局

    /**
     * 1-based; pulling to refresh resets it to 1, and load-more increments it before sending the
     * request.
     */
    private int pageindex = 1;//当前页
    private int pagesize = 20;//每页数量

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    /**
     * Create the fragment through this method, because initView reads "pos" from the arguments and
     * a fragment without them throws there.
     */
    public static final IntegralDeatilsFr newInstance(int pos) {
        IntegralDeatilsFr fr = new IntegralDeatilsFr();
        Bundle bundle = new Bundle();
        bundle.putInt("pos", pos);
        fr.setArguments(bundle);
        return fr;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        list = new ArrayList<>();
        checkPos = getArguments().getInt("pos");

        compositeDisposable = new CompositeDisposable();
        httpPresenters = new IntegralHttpPresenters(IntegralDeatilsFr.this, compositeDisposable);//网络请求类
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        initRefresh();
    }

    //刷新
    protected void initRefresh() {
        adapter = new IntegralDetailsAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // These labels are static fields of ClassicsHeader, so setting them changes the text of
        // every ClassicsHeader created afterwards, not only this one.
        ClassicsHeader.REFRESH_HEADER_RELEASE = "找代练,做代练,就上示例平台";
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "找代练,做代练,就上示例平台";
        ClassicsHeader classicsHeader = new ClassicsHeader(getContext());
        classicsHeader.setEnableLastTime(false);
        classicsHeader.setTextSizeTitle(12);
        classicsHeader.setArrowDrawable(null);
        smartRefreshLayout.setRefreshHeader(classicsHeader);
        //设置 Footer
        ClassicsFooter classicsFooter = new ClassicsFooter(getContext());
        classicsFooter.setTextSizeTitle(12);
        smartRefreshLayout.setRefreshFooter(classicsFooter);

        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        //刷新监听
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            pageindex = 1;
            httpPresenters.SelectUserIntegralRecord(checkPos, pageindex, pagesize);
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            pageindex++;
            httpPresenters.SelectUserIntegralRecord(checkPos, pageindex, pagesize);
        });
        // Initial request: page 1 with 20 rows per page.
        httpPresenters.SelectUserIntegralRecord(checkPos, pageindex, pagesize);
    }

    //处理结果
    private void dispRuslt(String http, String result) {
        //刷新和加载的
        smartRefreshLayout.finishRefresh();
        // Both animations end on every reply, before parsing, so a parse failure still stops the
        // spinner.
        smartRefreshLayout.finishLoadMore();
        try {

            BasicsBean basicsBean = GsonTools.changeGsonToBean(result, BasicsBean.class);
            if (basicsBean.getReturnCode() == 1) {
                if (http.contains("SelectUserIntegralRecord")) {
                    IntegralDeailsEntiy entiy = GsonTools.changeGsonToBean(result, IntegralDeailsEntiy.class);
                    int total = entiy.getTotal();
                    if (entiy.getResult() != null && entiy.getResult().size() > 0) {
                        // Page 1 replaces the list with the reply's own list, and later pages
                        // append to it. With a total of 45: page 1 gives 20 rows and page 2 gives
                        // 40, so load-more stays on; page 3 gives 45, which meets the total and
                        // turns it off.
                        if (pageindex == 1) {
                            list = entiy.getResult();
                        } else
                            list.addAll(entiy.getResult());
                        smartRefreshLayout.setNoMoreData(list.size() >= total);//相等则表示无需加载更多
                        adapter.setLists(list, null);
                    } else {//显示空数据
                        if (pageindex == 1) {
                            list = new ArrayList<>();
                            adapter.setLists(list, null);
                        }
                        smartRefreshLayout.setNoMoreData(true);//相等则表示无需加载更多
                    }
                }
            } else {
                //给出提示
                if (pageindex > 1) pageindex--;
                ToastUtils.showShort(basicsBean.getMessage());
            }
        } catch (Exception e1) {
            // Malformed replies are only logged; the list keeps its previous contents.
            if (pageindex > 1) pageindex--;
            LogUtil.e("接口错误：" + e1.getMessage());
        }

    }

    @Override
    public void complete(String http, String result) {
        dispRuslt(http, result);
    }

    @Override
    public void error(String http) {

        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        if (pageindex > 1) pageindex--;
        // Any request failure shows a generic network toast.
        ToastUtils.showShort("网络异常");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending record requests so that no reply arrives after the fragment is gone.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
    }
}

/*
 * Shows one page at a time of records fetched by SelectUserFlop for a status supplied through
 * newInstance, with refresh and load-more both turned off. initView reads that status, derives
 * checkpos, creates the presenter and calls initRefresh, which sets up the adapter and requests
 * page 1 through getData. Other code can call getData to move to another page. dispRuslt then
 * replaces the list and posts a WinNumEntity with the page count, the current page and checkpos
 * under the tag MAXPAGESIZE. An item whose status is 1 is posted under closeDialog.
 */
package com.ixdador.platform.activity.integral.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.integral.adapter.WinDetailedAdapter;
import com.ixdador.platform.activity.integral.dialog.WinDetailedDialog;
import com.ixdador.platform.activity.integral.entity.WinDetailedEntity;
import com.ixdador.platform.activity.integral.entity.WinNumEntity;
import com.ixdador.platform.activity.integral.presenters.IntegralHttpPresenters;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.fragment.BaseFragment;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fr_win_details)
public class WinDetailedListFr extends BaseFragment implements ResultListener {

    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    private CompositeDisposable compositeDisposable;
    private IntegralHttpPresenters httpPresenters;
    private WinDetailedAdapter adapter;
    private List<WinDetailedEntity.ResultDTO> list;
    private int Status = -1;

    /**
     * The status travels in the arguments under "pos". The dialog goes into a static field, so
     * each call replaces it for every instance.
     */
    public static final WinDetailedListFr newInstance(int status, WinDetailedDialog dialog) {
        WinDetailedListFr fr = new WinDetailedListFr();
        WinDetailedListFr.dialog = dialog;
        Bundle bundle = new Bundle();
        bundle.putInt("pos", status);
        fr.setArguments(bundle);
        return fr;
    }

    /**
     * Rows per page, used only in the page-count arithmetic in dispRuslt.
     */
    private int pagesize = 6;
    private int pageindex = 1;
    private int checkpos = 0;
    private static WinDetailedDialog dialog;

    @Override
    protected void initView(Bundle savedInstanceState) {
        list = new ArrayList<>();
        Status = getArguments().getInt("pos");
        // A status of -1 is reported as checkpos 0, while requests still use the raw Status of -1.
        checkpos = Status == -1 ? 0 : Status;
        compositeDisposable = new CompositeDisposable();
        httpPresenters = new IntegralHttpPresenters(this, compositeDisposable);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        initRefresh();
    }

    /**
     * 初始化刷新
     */
    protected void initRefresh() {
        adapter = new WinDetailedAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // When the adapter's listener passes an item whose status is 1, that item is posted on
        // EventBus under the tag closeDialog; other statuses do nothing.
        adapter.setListener((results, pos) -> {
            if (results.getStatus() == 1) {
                EventBus.getDefault().post(results, "closeDialog");
            }
        });

        //关闭上拉、下拉功能
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);
        // The first request uses the raw Status and page 1.
        getData(Status, 1);
    }

    /**
     * Stores the page before requesting it, so dispRuslt can report which page the response
     * belongs to.
     */
    public void getData(int status, int pageindex) {
        this.pageindex = pageindex;
        httpPresenters.SelectUserFlop(status, pageindex);
    }

    private void dispRuslt(String api, String result) {
        try {
            BasicsBean bean = GsonTools.changeGsonToBean(result, BasicsBean.class);
            int resCode = bean.getReturnCode();
            if (resCode != 1) {
                ToastUtils.showShort(bean.getMessage());
                return;
            }
            if (api.contains("SelectUserFlop")) {
                WinDetailedEntity entiy = GsonTools.changeGsonToBean(result, WinDetailedEntity.class);
                // result1 holds the total as text. An empty value counts as 0, while non-numeric
                // text throws and is only logged by the catch below.
                int total = "".equals(entiy.getResult1()) ? 0 : Integer.parseInt(entiy.getResult1());
                if (entiy.getResult() != null && entiy.getResult().size() > 0) {
                    // Each response replaces the list, so only the current page is ever shown.
                    list = entiy.getResult();
                    // Ceiling division: total 13 with pagesize 6 gives 13 / 6 = 2 with remainder
                    // 1, so 3 pages. Total 12 gives exactly 2.
                    int pager = total / pagesize;
                    int pagerInt = (int) Math.ceil(pager);
                    int remainder = total % pagesize;
                    pagerInt = (remainder != 0) ? pagerInt + 1 : pagerInt;
                    WinNumEntity entity = new WinNumEntity(pagerInt, pageindex, checkpos);
                    EventBus.getDefault().post(entity, "MAXPAGESIZE");
                    // Compares this page's row count with total. For example, total 4 with 4 rows
                    // sets no-more-data, while total 13 with 6 rows does not.
                    smartRefreshLayout.setNoMoreData(list.size() < total ? false : true);
                    adapter.setLists(list, null);
                } else {
                    // With no rows, the page count is still reported as 1, and the adapter is
                    // emptied.
                    WinNumEntity entity = new WinNumEntity(1, pageindex, checkpos);
                    EventBus.getDefault().post(entity, "MAXPAGESIZE");
                    smartRefreshLayout.setNoMoreData(true);
                    list = new ArrayList<>();
                    adapter.setLists(list, null);
                }
            }
        } catch (Exception ex) {
            // Parse errors, null fields and bad numbers are only logged.
            LogUtil.e("接口错误：" + ex.getMessage());
        }
    }

    @Override
    public void complete(String api, String result) {
        dispRuslt(api, result);
    }

    @Override
    public void error(String error) {
        // The error text is dropped and a fixed network message is toasted.
        ToastUtils.showShort("网络异常");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear disposes the held disposables but leaves the container reusable; a container that
        // is already disposed is skipped.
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

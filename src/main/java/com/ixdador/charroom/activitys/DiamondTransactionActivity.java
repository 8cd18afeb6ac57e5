/*
 * Shows the signed-in user's diamond balance changes as a paged list. processLogic shows a loading
 * dialog and fetches page 1, and the scroll listener asks for the next page once the list reaches
 * its bottom. getList sends UserId, PageIndex and PageSize to Diamond/GetDiamondChangeList. On Tag
 * 1 the page is merged into list, the same list handed to GoldAdapter, and the adapter is
 * refreshed. The loading and noMore flags keep to one request at a time and stop paging at the
 * end, and the empty view follows list after every response.
 */
package com.ixdador.charroom.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.charroom.adapters.GoldAdapter;
import com.ixdador.charroom.models.DiamondItemModel;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.yuanlian.jcroom.utlis.GradeUtils;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 钻石交易记录（充值页右上角"交易记录"）：Diamond/GetDiamondChangeList，Tag 1 时 Data 为记录列表，
 * 按月分组显示；拉到底再取下一页。
 */
@ContentView(R.layout.activity_diamond_transaction)
public class DiamondTransactionActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.tv_empty)
    TextView tv_empty;

    private GoldAdapter adapter;
    /**
     * Never reassigned, only cleared and appended to, because it is the list given to the adapter
     * in initView.
     */
    private final List<DiamondItemModel> list = new ArrayList<>();
    /**
     * Page number starting at 1. It is raised before each next-page request and lowered again when
     * that request fails, so the next scroll asks for the same page.
     */
    private int PageIndex = 1;
    private static final int PageSize = 20;
    /**
     * True from the start of getList until either handler runs, so the scroll listener cannot
     * start a second request meanwhile.
     */
    private boolean loading = false;
    /**
     * Becomes true when a page returns fewer than PageSize rows or the server answers with a Tag
     * other than 1. After that, scrolling loads nothing more.
     */
    private boolean noMore = false;

    @Event({R.id.ll_left})
    private void Myclick(View view) {
        if (view.getId() == R.id.ll_left) {
            onBackPressed();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("交易记录");
        adapter = new GoldAdapter(this, 1);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setLists(list, null);
    }

    @Override
    protected void setListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // dy > 0 limits this to downward scrolls, and canScrollVertically(1) returning
                // false means the bottom of the list is reached.
                if (dy > 0 && !rv.canScrollVertically(1) && !loading && !noMore) {
                    PageIndex++;
                    getList();
                }
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The dialog is shown only for the first load; both result handlers dismiss it.
        Util.showDialog(getSupportFragmentManager());
        getList();
    }

    private void getList() {
        loading = true;
        String[] names = {"UserId", "PageIndex", "PageSize"};
        List<String> values = new ArrayList<>();
        values.add(GradeUtils.getUserID());
        values.add(PageIndex + "");
        values.add(PageSize + "");
        Observable.getInstance().NewGet("Diamond/GetDiamondChangeList", names, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    loading = false;
                    Util.dismissLoading();
                    // An empty body only clears the loading state; list and the empty view stay as
                    // they were.
                    if (TextUtils.isEmpty(result)) return;
                    JSONObject json = new JSONObject(result);
                    if (json.optInt("Tag") == 1) {
                        List<DiamondItemModel> page = GsonTools.fromJsonArray(json.optString("Data", "[]"), DiamondItemModel.class);
                        if (page == null) page = new ArrayList<>();
                        // Page 1 replaces the rows so a reload does not duplicate them; later
                        // pages append.
                        if (PageIndex == 1) list.clear();
                        list.addAll(page);
                        // Example: with PageSize 20, a full page of 20 leaves noMore false and
                        // allows another request, while a page of 7 sets it true.
                        noMore = page.size() < PageSize;
                        adapter.notifyDataSetChanged();
                    } else {
                        noMore = true;
                        ToastUtils.showShort(TextUtils.isEmpty(json.optString("Message")) ? "请求错误，请稍后再试" : json.optString("Message"));
                    }
                    tv_empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                }, e -> {
                    loading = false;
                    // Undoes the increment made by the scroll listener; page 1 is never lowered.
                    if (PageIndex > 1) PageIndex--;
                    Util.dismissLoading();
                    tv_empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    ToastUtils.showShort("网络异常，请稍后再试");
                });
    }
}

/*
 * Shows a paged, searchable member blacklist and lets each entry be removed. getBlackData fetches
 * one page; page 1 replaces the adapter list, later pages append, and the reply's Message field is
 * parsed as the total count used for paging and the title. Pull-to-refresh and load-more set
 * PageIndex, fetch, and end the indicator after a fixed one-second delay, whether or not the reply
 * has arrived. Removing a member goes through GetDGHttp, which on a Result of 1 reloads page 1
 * with an empty search term.
 */
package com.ixdador.platform.activity.merchant.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.merchant.adapter.AgentBlackAdapter;
import com.ixdador.platform.bean.AgentBlack;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * @Description: 黑名单
 */
@ContentView(R.layout.ac_agent_black)
public class AgentBlackActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    /*刷新控件的布局*/
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;

    @ViewInject(R.id.iv_back)
    ImageView iv_back;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;
    @ViewInject(R.id.et_search)
    EditText et_search;
    @ViewInject(R.id.tv_search)
    TextView tv_search;

    /**
     * The footer views are built in processLogic, so tv_empty is null before that runs.
     */
    private View bottom;
    private TextView tv_empty;

    private AgentBlackAdapter adapter;
    /**
     * Assigned only here, so loads that pass it are unfiltered.
     */
    String searchInfo = "";

    private List<AgentBlack.Result> list;

    /**
     * PageIndex is the 1-based page last requested; RecordCount is the server total, with 0
     * treated as none or not yet known.
     */
    private int PageIndex = 1;
    private int PageSize = 20;
    private int RecordCount = 0;

    private BGANormalRefreshViewHolder refreshViewHolder;

    @Override
    protected void initView(Bundle savedInstanceState) {
        recycleView.setLayoutManager(new LinearLayoutManager(AgentBlackActivity.this, RecyclerView.VERTICAL, false));
        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setRefreshTopTex("找代练,就上爬坑");
        mRefreshLayout.setIsShowLoadingMoreView(false);

        adapter = new AgentBlackAdapter(this);
        recycleView.setAdapter(adapter);
        // The first load is page 1 with no search term.
        getBlackData(searchInfo, PageIndex, PageSize);

        iv_back.setOnClickListener(view -> onBackPressed());

        tv_search.setOnClickListener(view -> {
            // Only exactly empty text is skipped; spaces pass and are trimmed to an empty search.
            if (et_search.getText().toString().equals("")) return;
            PageIndex = 1;
            getBlackData(et_search.getText().toString().trim(), PageIndex, PageSize);
        });

        et_search.setOnClickListener(view -> {
            et_search.setFocusable(true);
            et_search.setFocusableInTouchMode(true);
            et_search.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(et_search, InputMethodManager.SHOW_IMPLICIT);
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the box reloads page 1 unfiltered.
                if (editable.toString().length() == 0) {
                    PageIndex = 1;
                    getBlackData(searchInfo, PageIndex, PageSize);
                }
            }
        });

        adapter.setClick(new MyClickListener<AgentBlack.Result>() {
            @Override
            public void onClick(AgentBlack.Result obj, int pos) {
                // Removal is by the entry's member user ID.
                RemoveMember(obj.getMemberUserID());
            }
        });

    }

    private void RemoveMember(int id) {
        String[] keys = {"MemberUserID"};
        List<String> strings = new ArrayList<>();
        strings.add(id + "");
        // Keys and values are paired by position, so one key goes with one value.
        GetDGHttp("RemoveMember", keys, strings);
    }

    /**
     * The request runs on the io scheduler and its reply is handled on the main thread.
     */
    public void GetDGHttp(String Api, String[] keys, List<String> values) {
        Observable.getInstance().GetHttpDG(Api, keys, values).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        LogUtil.e("黑名单:" + s);
                        if (s != null && !TextUtils.isEmpty(s)) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // On success page 1 is reloaded without the search term, even if
                                // the box still has text; Err is toasted whether or not it
                                // succeeded.
                                if (jsonObject.getInt("Result") == 1) {
                                    PageIndex = 1;
                                    getBlackData("", PageIndex, PageSize);
                                }
                                ToastUtils.showShort(jsonObject.getString("Err"));

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only dismisses the loading dialog, with no message to
                        // the user.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void getBlackData(String uname, int pageIndex, int pageSize) {
        Http.blackUserList(uname, pageIndex, pageSize, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    AgentBlack agentBlack = GsonTools.changeGsonToBean(result, AgentBlack.class);
                    if (agentBlack.getReturnCode() == 1) {
                        // A response for a page other than the current PageIndex is dropped.
                        // Page 1 replaces the list and later pages append.
                        if (pageIndex != PageIndex) return;
                        if (pageIndex == 1) {
                            list = agentBlack.getResult();
                        } else {
                            list.addAll(agentBlack.getResult());
                        }
                        adapter.setLists(list, null);
                        // The total record count arrives as the Message string, e.g. "35" allows
                        // two pages of 20.
                        RecordCount = Integer.parseInt(agentBlack.getMessage());
                        tv_title.setText("黑名单(" + agentBlack.getMessage() + ")");
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed load-more rolls PageIndex back so the next attempt asks for the same
                // page, e.g. page 3 failing leaves PageIndex at 2; a failed page 1 keeps it at 1.
                if (pageIndex > 1 && pageIndex == PageIndex) {
                    PageIndex--;
                }
                ToastUtils.showShort("加载失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected void setListener() {
        mRefreshLayout.setDelegate(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Adds the "no more data" footer, which needs the adapter already created in initView.
        bottom = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = bottom.findViewById(R.id.tv_empty);
        tv_empty.setText("没有更多数据");
        LinearLayout.LayoutParams linParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        bottom.setLayoutParams(linParams);
        adapter.addfooter(bottom);
    }

    /**
     * 用于加载第一页
     */
    private Handler mHandler = new MyHandler();

    /**
     * On message 1001 the footer text shows when RecordCount is 0 or all pages are loaded, e.g.
     * PageIndex 2, PageSize 20, RecordCount 35 gives 40 >= 35, so it shows.
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1001) {
                if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
                    tv_empty.setVisibility(View.VISIBLE);
                } else {
                    tv_empty.setVisibility(View.GONE);
                }
                mRefreshLayout.endRefreshing();
            }
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // The refresh indicator ends after a fixed 1000 ms delay, not when the reply arrives.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                PageIndex = 1;
                getBlackData(et_search.getText().toString().trim(), PageIndex, PageSize);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(1001);
                    }
                }, 1000);
            }
        });
    }

    /**
     * 加载下一页
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // More pages exist when PageIndex * PageSize is below RecordCount, e.g. 1 * 20 < 35 loads
        // page 2; returning true lets the delayed task end loading, false ends it at once.
        if (RecordCount != 0 && (PageIndex * PageSize) < RecordCount) {
            Util.showDialog(getSupportFragmentManager());
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // PageIndex rises before the fetch, so the reply for this page passes the
                    // PageIndex check in getBlackData.
                    ++PageIndex;
                    getBlackData(et_search.getText().toString().trim(), PageIndex, PageSize);
                    // 加载完毕后在UI线程结束加载更多
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Util.dismissLoading();
                            mRefreshLayout.endLoadingMore();
                        }
                    }, 1000);
                }
            });
            return true;
        } else {
            mRefreshLayout.endLoadingMore();
            tv_empty.setVisibility(View.VISIBLE);
            return false;
        }
    }
}

/*
 * Shows a pageable list of users fetched for one id, and opens a user's code list when a row is
 * tapped. create stores the id in the arguments. onCreateView injects the views through xUtils,
 * and initview builds the adapter, footer and refresh controls and then issues the first request.
 * getdtlist sends the id with PageIndex and PageSize, and on success initdata replaces or appends
 * rows and decides whether more pages may load. Pull-to-refresh resets PageIndex to 1 and
 * load-more increments it, so PageIndex is the shared state that tells initdata how to merge.
 * Requests are bound to the fragment's DESTROY event.
 */
package com.ixdador.platform.activity.share.acceptance_code.pop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.share.acceptance_code.AcceptanceCodeListAc;
import com.ixdador.platform.activity.share.acceptance_code.adapter.LikeCommentDialogAdapter;
import com.ixdador.platform.activity.share.acceptance_code.entity.LikeCommentModel;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.view.BaseRxDialogFragment;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

//点赞评论列表
@ContentView(R.layout.dialog_like_comment)
public class LikeCommentDialog extends BaseRxDialogFragment {
    private mClickListener mChooseListener;
    /**
     * Id sent as the Id parameter of every page request; initview reads it once.
     */
    private String bt;

    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    @ViewInject(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private LikeCommentDialogAdapter adapter;
    /**
     * Backing list handed to the adapter; initdata replaces it on page 1 and appends to it on
     * later pages.
     */
    private List<LikeCommentModel.ResultDTO.TableDTO> datas = new ArrayList<>();
    private int PageIndex = 1; //当前页
    private int PageSize = 20; //每页条数
    private int RecordCount = 0;
    /**
     * Footer label shown only when every record has been loaded.
     */
    private TextView tv_empty; // 没有更多了


    public interface mClickListener {
        void click(String bt, int which);
    }

    public LikeCommentDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }


    /**
     * The id must arrive through here, since initview reads it from getArguments() without a
     * check.
     */
    public static LikeCommentDialog create(String txt) {
        LikeCommentDialog fragment = new LikeCommentDialog();
        Bundle b = new Bundle();
        b.putString("bt", txt);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        // Runs after injection because it uses recycleview and smartRefreshLayout.
        initview();
        return view;
    }

    private void initview() {
        bt = getArguments().getString("bt");
        recycleview.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recycleview.setHasFixedSize(true);
        adapter = new LikeCommentDialogAdapter(LikeCommentDialog.this);
        recycleview.setAdapter(adapter);
        // The list is empty at this point; rows appear when the first response reaches initdata.
        adapter.setLists(datas, null);
        initRefreshen();
        // Must run before any response arrives, because initdata reads tv_empty.
        initFootView();
        adapter.setmOnRvItemClickListener(new MySimpleStateRvAdapter.OnRvItemClickListener<LikeCommentModel.ResultDTO.TableDTO>() {
            @Override
            public void onItemClick(int position, LikeCommentModel.ResultDTO.TableDTO o) {
                //点击跳转该用户的代码列表
                startActivity(
                        new Intent(
                                getContext(),
                                AcceptanceCodeListAc.class
                        )
                        .putExtra("userid",o.getUserId())
                );
            }
        });
        //请求数据
        getdtlist();
    }

    //加载更多布局
    private void initFootView() {
        // Inflated without a parent, so layout params are set explicitly to span the full width.
        View view = View.inflate(getContext(), R.layout.layout_foot, null);
        tv_empty = (TextView) view.findViewById(R.id.tv_empty);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tv_empty.setText("没有更多数据了");
        tv_empty.setVisibility(View.GONE);
        adapter.addfooter(view);
    }


    //刷新控件
    void initRefreshen() {

        // These are static fields, so the texts apply to every ClassicsHeader created afterwards,
        // not just this one.
        ClassicsHeader.REFRESH_HEADER_RELEASE = "找代练,做代练,就上示例平台";
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "找代练,做代练,就上示例平台";

        ClassicsHeader rfh = new ClassicsHeader(getContext());
        rfh.setEnableLastTime(false);
        rfh.setTextSizeTitle(12);
        rfh.setArrowDrawable(null);

        ClassicsFooter rfp = new ClassicsFooter(getContext());
        rfp.setTextSizeTitle(12);

        smartRefreshLayout.setRefreshFooter(rfp);
        smartRefreshLayout.setRefreshHeader(rfh);

        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {

            // Refresh restarts at page 1 so that initdata replaces the list rather than appending
            // to it.
            PageIndex = 1;
            getdtlist();

        });
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {

            // Example with PageSize 20: page 1 holds 20 of 45 records, load-more requests page 2,
            // and initdata appends because PageIndex is now 2, giving 40 rows.
            PageIndex++;
            getdtlist();

        });
    }


    /**
     * Only the viewclick area is routed here, and tapping it closes the dialog.
     */
    @Event({R.id.viewclick})
    private void myOnlick(View view) {
        switch (view.getId()) {

            case R.id.viewclick:
                this.dismiss();
                break;
        }

    }

    //获取点赞排行榜
    public void getdtlist() {
        // Names and values are paired by position, so the order of the four add calls must match
        // this array.
        String[] pargramaString = new String[]{"Id", "PageIndex", "PageSize", "TimeStamp"}; //参数名字
        List<String> List = new ArrayList<>();
        List.add("" + bt);
        List.add("" + PageIndex);
        List.add("" + PageSize);
        List.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");//时间戳

        // Binding to DESTROY ends the stream when the fragment is destroyed; the request runs on
        // io and results arrive on the main thread.
        com.ixdador.platform.http.Observable.getInstance().GetHttp("doubleRoomTwo/GetApplaudRankingList", pargramaString, List)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String data) {
                        try {


                            // Both indicators stop before parsing, so they close even when the
                            // body is empty or parsing throws.
                            smartRefreshLayout.finishRefresh();// 关闭刷新 及 关闭加载
                            smartRefreshLayout.finishLoadMore();

                            if (!TextUtils.isEmpty(data)) {
                                LikeCommentModel res = GsonTools.changeGsonToBean(data, LikeCommentModel.class);
                                // Only return code 1 updates the list; the total comes from the
                                // first row of table1.
                                if (res.getReturnCode() == 1) {
                                    if (res.getResult() != null) {
                                        initdata(res.getResult().getTable(),res.getResult().getTable1().get(0).getTotal());

                                    }
                                } else {
                                    if (PageIndex > 1) {
                                        PageIndex--;
                                    }

                                    smartRefreshLayout.finishRefresh();// 关闭刷新 及 关闭加载
                                    smartRefreshLayout.finishLoadMore();
                                }
                            }
                        } catch (Exception e) {
                            // Any parse or data error is only printed, and the list keeps its
                            // previous contents.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // A failed request stops the indicators and rolls back a PageIndex already
                        // advanced by load-more.
                        if (PageIndex > 1) {
                            PageIndex--;
                        }
                        smartRefreshLayout.finishRefresh();// 关闭刷新 及 关闭加载
                        smartRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * RecordCount here is the server total and shadows the field of the same name.
     */
    private void initdata(List<LikeCommentModel.ResultDTO.TableDTO> data, int RecordCount) {

        smartRefreshLayout.finishRefresh();// 关闭刷新 及 关闭加载
        smartRefreshLayout.finishLoadMore();

        // Page 1 takes the received list itself as datas; later pages add their rows to it.
        if (PageIndex == 1) {
            this.datas = data;
        } else {
            this.datas.addAll(data);
        }
        // Empty result: the footer is hidden and load-more is off. With a total of 45 and pages of
        // 20, 40 rows keep load-more on, while 45 >= 45 shows the footer and turns it off.
        if (this.datas.size() == 0) {
            tv_empty.setVisibility(View.GONE);
            smartRefreshLayout.setEnableLoadMore(false);

        } else if (this.datas.size() >= RecordCount) {
            tv_empty.setVisibility(View.VISIBLE);
            smartRefreshLayout.setEnableLoadMore(false);
        } else {
            tv_empty.setVisibility(View.GONE);
            smartRefreshLayout.setEnableLoadMore(true);
        }

        // Passes the merged list back to the adapter so it redraws.
        adapter.setLists(this.datas, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.x = 0;
        // y equal to the screen height anchors the dialog at the bottom; the width matches the
        // parent and the height wraps the content.
        layoutParams.y = getResources().getDisplayMetrics().heightPixels;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.dimAmount = 0.6f;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;//用于设置Window的外观。这里我们设置的是变暗
        getDialog().onWindowAttributesChanged(layoutParams);
        // Both outside taps and the back key cancel this dialog.
        getDialog().setCanceledOnTouchOutside(true);//外部是否可以点击
        getDialog().setCancelable(true);
    }


    /**
     * Returns this for chaining after create.
     */
    public LikeCommentDialog setClickListener(mClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }


}

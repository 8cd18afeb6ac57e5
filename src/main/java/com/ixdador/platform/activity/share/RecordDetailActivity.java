/*
 * Shows a paged list of records from Http.selectTrainingGoldRecordList under three filters, with
 * pull-to-refresh and load-more through BGARefreshLayout. Tapping a filter row sets type to 0, 1
 * or 2 and PageIndex back to 1, then calls initData; refresh reloads page 1, and load-more
 * advances PageIndex. initData's callback applies a response only if its type and page still match
 * the fields. It replaces list on page 1 and appends on later pages, and it reads the total row
 * count into RecordCount. RecordCount decides whether more pages exist and whether the end-of-list
 * footer shows.
 */
package com.ixdador.platform.activity.share;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.share.entity.TrainingData;
import com.ixdador.platform.adapter.RecordDetailAdapter;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.Util;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * description:明细
 */
@ContentView(R.layout.ac_record_detail)
public class RecordDetailActivity extends BaseActivity  implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @ViewInject(R.id.iv_back)
    ImageView iv_back;
    @ViewInject(R.id.tv_all)
    TextView tv_all;
    @ViewInject(R.id.tv_sr)
    TextView tv_sr;
    @ViewInject(R.id.tv_zc)
    TextView tv_zc;
    @ViewInject(R.id.view1)
    View view1;
    @ViewInject(R.id.view2)
    View view2;
    @ViewInject(R.id.view3)
    View view3;
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;

    private BGANormalRefreshViewHolder refreshViewHolder;
    private View bottom;
    private TextView tv_empty;
    private RecordDetailAdapter adapter;
    /**
     * Total records, taken from the first Table1 row; 0 means no total has been received yet,
     * which blocks load-more.
     */
    private int RecordCount = 0;
    /**
     * One-based page last requested; page 1 replaces list and higher pages append to it.
     */
    private int PageIndex = 1;
    private int PageSize = 20;
    /**
     * Created during construction on the main thread, so its messages are handled there.
     */
    private Handler mHandler = new MyHandler();
    private List<TrainingData.ResultDTO.TableDTO> list;
    /**
     * Current filter: 0 for ll_all, 1 for ll_zc, 2 for ll_sr; sent as the request type and checked
     * against each response.
     */
    private int type;


    @Override
    protected void initView(Bundle savedInstanceState) {

        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        recycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
       adapter = new RecordDetailAdapter(this);
       recycleview.setAdapter(adapter);
       type=0;
        // Loads page 1 of filter 0 before processLogic builds the footer; the success path never
        // touches tv_empty, so this early call does not depend on it.
        initData(0,PageIndex,PageSize);
       iv_back.setOnClickListener(view -> RecordDetailActivity.this.onBackPressed());



    }

    @Override
    public void onResume() {
        super.onResume();
        // Dark status-bar text while the activity is in front; onDestroy releases the ImmersionBar
        // state for this activity.
        ImmersionBar.with(this).reset()
                .statusBarDarkFont(true)
                .init();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this);
        ImmersionBar.destroy(this, null);
    }
    private void initData(int Type,int PageIndex,int PageSize) {
        Http.selectTrainingGoldRecordList(Type,PageIndex,PageSize,new org.xutils.common.Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Util.dismissLoading();
                // Type and PageIndex here are initData's parameters, not the fields. Example:
                // while page 2 of filter 0 is loading, the user taps ll_sr, which sets type 2 and
                // PageIndex 1; the late reply has Type 0, so it is dropped instead of being
                // appended to the new list.
                if (Type != type || PageIndex != RecordDetailActivity.this.PageIndex) {
                    return;
                }
                try {
                    if (!TextUtils.isEmpty(result)) {
                        TrainingData recordData =GsonTools.changeGsonToBean(result,TrainingData.class);
                        // Only ReturnCode 1 changes list; other codes, and exceptions such as a
                        // null Result, are caught and leave list as it was.
                        if(recordData.getReturnCode()==1){
                            if (RecordDetailActivity.this.PageIndex == 1) {
                                list = recordData.getResult().getTable();
                            } else {
                                list.addAll(recordData.getResult().getTable());
                            }
                            // An empty Table1 keeps the previous RecordCount.
                            if(recordData.getResult().getTable1().size()>0){
                                RecordDetailActivity.this.RecordCount = recordData.getResult().getTable1().get(0).getTotal();
                            }
                            adapter.setLists(list, null);

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }



            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // When a load-more fails and is still current, PageIndex steps back one page so
                // the next load-more retries it; for example, a failed page 3 sets PageIndex to 2.
                // Page 1 is never reduced.
                if (Type == type && PageIndex == RecordDetailActivity.this.PageIndex) {
                    if (PageIndex > 1) {
                        RecordDetailActivity.this.PageIndex = PageIndex - 1;
                    }
                    Toast.makeText(RecordDetailActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }
    @Event(value = {R.id.ll_all,R.id.ll_zc,R.id.ll_sr})
    private void onclick(View v) {
        // Requires processLogic to have built tv_empty; hides the end-of-list footer before the
        // new filter loads.
        tv_empty.setVisibility(android.view.View.GONE);
        switch (v.getId()) {
            case R.id.ll_all:
                // Each branch shows the tapped filter at 32mm in FF333 with its underline view
                // visible, and the other two at 30mm in FF56 with underlines hidden. It then
                // resets to page 1 so the stale check accepts the new first page.
                tv_sr.setTextColor(getResources().getColor(R.color.FF56));
                tv_sr.setTextSize(TypedValue.COMPLEX_UNIT_MM, 30);
                view2.setVisibility(android.view.View.GONE);
                tv_all.setTextSize(TypedValue.COMPLEX_UNIT_MM, 32);
                tv_all.setTextColor(getResources().getColor(R.color.FF333));
                view1.setVisibility(android.view.View.VISIBLE);
                tv_zc.setTextSize(TypedValue.COMPLEX_UNIT_MM, 30);
                tv_zc.setTextColor(getResources().getColor(R.color.FF56));
                view3.setVisibility(android.view.View.GONE);
                type=0;
                PageIndex=1;
                initData(0,1,PageSize);

                break;

            case R.id.ll_sr:
                tv_sr.setTextColor(getResources().getColor(R.color.FF333));
                tv_sr.setTextSize(TypedValue.COMPLEX_UNIT_MM, 32);
                view2.setVisibility(android.view.View.VISIBLE);
                tv_all.setTextSize(TypedValue.COMPLEX_UNIT_MM, 30);
                tv_all.setTextColor(getResources().getColor(R.color.FF56));
                view1.setVisibility(android.view.View.GONE);
                tv_zc.setTextSize(TypedValue.COMPLEX_UNIT_MM, 30);
                tv_zc.setTextColor(getResources().getColor(R.color.FF56));
                view3.setVisibility(android.view.View.GONE);
                type=2;
                PageIndex=1;
                initData(2,1,PageSize);

                break;
            case R.id.ll_zc:
                tv_sr.setTextColor(getResources().getColor(R.color.FF56));
                tv_sr.setTextSize(TypedValue.COMPLEX_UNIT_MM, 30);
                view2.setVisibility(android.view.View.GONE);
                tv_all.setTextSize(TypedValue.COMPLEX_UNIT_MM, 30);
                tv_all.setTextColor(getResources().getColor(R.color.FF56));
                view1.setVisibility(android.view.View.GONE);
                tv_zc.setTextSize(TypedValue.COMPLEX_UNIT_MM, 32);
                tv_zc.setTextColor(getResources().getColor(R.color.FF333));
                view3.setVisibility(android.view.View.VISIBLE);
                type=1;
                PageIndex=1;
                initData(1,1,PageSize);

                break;
        }
    }

    @Override
    protected void setListener() {
        mRefreshLayout.setDelegate(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Footer shown under the rows; its tv_empty is the end-of-list message that load-more and
        // refresh toggle.
        bottom = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = (TextView) bottom.findViewById(R.id.tv_empty);
        tv_empty.setText("没有更多明细");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        bottom.setLayoutParams(params);
        adapter.addfooter(bottom);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Resets to page 1 of the current filter. After a fixed one second, message 1001
                // sets the footer and ends the refresh, whether or not the reply has arrived.
                RecordDetailActivity.this.PageIndex = 1;
                initData(type,RecordDetailActivity.this.PageIndex,RecordDetailActivity.this.PageSize);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(1001);
                    }
                }, 1000);

            }
        });

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Loads another page only while the pages already requested hold fewer rows than
        // RecordCount. Example with RecordCount 45 and PageSize 20: page 1 gives 20 < 45 and page
        // 2 gives 40 < 45, so page 3 loads; then 60 ≥ 45 stops loading and shows the footer.
        if (RecordCount != 0&&PageIndex*PageSize < RecordCount) {
            Util.showDialog(getSupportFragmentManager());
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // PageIndex is advanced inside the posted runnable, so initData and its stale
                    // check see the new page number.
                    PageIndex = PageIndex + 1;
                    initData(type,RecordDetailActivity.this.PageIndex,RecordDetailActivity.this.PageSize);
                    // The loading dialog and the layout's load-more state close after one second,
                    // not when the reply arrives.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Util.dismissLoading();
                            mRefreshLayout.endLoadingMore();
                        }
                    }, 1000);
                }
            });

            return false;
        } else {
            mRefreshLayout.endLoadingMore();
            tv_empty.setVisibility(android.view.View.VISIBLE);
            return false;
        }

    }
    public class MyHandler extends Handler {
        public MyHandler() {
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1001:
                    // Same page test as load-more: the footer is hidden while more pages remain,
                    // and shown once PageIndex*PageSize reaches RecordCount or when no total is
                    // known.
                    if (RecordCount != 0&&PageIndex*PageSize < RecordCount) {
                        tv_empty.setVisibility(android.view.View.GONE);
                    } else {
                        tv_empty.setVisibility(android.view.View.VISIBLE);
                    }
                    mRefreshLayout.endRefreshing();
                    break;
            }
        }

    }
}

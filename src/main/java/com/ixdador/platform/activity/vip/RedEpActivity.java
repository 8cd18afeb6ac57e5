/*
 * Shows the tickets loaded so far from HTTPPresenters.TicketList in a SmartRefreshLayout, using
 * pages of 20. The banner text depends on the "viptype" intent extra. A footer link opens
 * HisRedEpActivity for older entries. initView sets the texts and the presenter, and initRefresh
 * wires the adapter and gestures and sends the first request. complete passes each response to
 * dispResult. dispResult updates count and the time label, decides whether the footer shows, and
 * puts a non-empty page into the adapter.
 */
package com.ixdador.platform.activity.vip;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.presenters.HTTPPresenters;
import com.ixdador.platform.activity.vip.adapter.RedEpAdapter;
import com.ixdador.platform.activity.vip.entity.TicketEntity;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.GsonTools;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.ac_red_ep)
public class RedEpActivity extends BaseActivity implements ResultListener {
    private HTTPPresenters httpPresemters;
    private RedEpAdapter adapter;
    private List<TicketEntity.ResultDTO> lists=new ArrayList<>();
    @ViewInject(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.txt1)
    TextView txt1;
    @ViewInject(R.id.txt_time)
    TextView txt_time;

    private int PageIndex=1;
    private int PageSize=20;
    private int count=0;
    private TextView tv_empty;
    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("我的红包");
        // Defaults to 1 when the extra is missing. Values 11 and 1 pick the "本月" (this month)
        // banner; any other value picks "本周" (this week).
        int arrVipType = getIntent().getIntExtra("viptype",1);
        if(arrVipType==11||arrVipType==1){
            txt1.setText("本月红包已到账");
        }else{
            txt1.setText("本周红包已到账");
        }
        // The inherited disposable container is shared with the presenter, which reports back to
        // complete.
        httpPresemters=new HTTPPresenters(compositeDisposable,this);
        initRefresh();
    }


    private void setPageDatas(List<TicketEntity.ResultDTO> data){
        // Page 1 replaces the visible records; later pages are appended to them.
        if (PageIndex==1) lists.clear();
        lists.addAll(data);
        adapter.setLists(new ArrayList<>(lists),null);
    }

    // 初始化刷新组件
    protected void initRefresh() {
        adapter=new RedEpAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(adapter);

        ClassicsHeader.REFRESH_HEADER_RELEASE="找代练,做代练,就上爬坑";
        ClassicsHeader.REFRESH_HEADER_REFRESHING="找代练,做代练,就上爬坑";
        ClassicsHeader classicsHeader=new ClassicsHeader(this);
        classicsHeader.setEnableLastTime(false);
        classicsHeader.setTextSizeTitle(12);//标题文字大小
        classicsHeader.setArrowDrawable(null);
        smartRefreshLayout.setRefreshHeader(classicsHeader);
        ClassicsFooter classicsFooter=new ClassicsFooter(this);
        classicsFooter.setTextSizeTitle(12);
        smartRefreshLayout.setRefreshFooter(classicsFooter);
        smartRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        smartRefreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        // The footer doubles as a link. Its tv_empty text invites the user to see more and is
        // shown only at the end of the list.
        View footview=View.inflate(this, R.layout.layout_foot,null);
        tv_empty=footview.findViewById(R.id.tv_empty);
        tv_empty.setText("查看更多红包");
        footview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        adapter.addfooter(footview);
        // Tapping the footer text opens the history screen.
        tv_empty.setOnClickListener(v -> {
            startActivity(new Intent(RedEpActivity.this,HisRedEpActivity.class));
            });
        //下拉刷新
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // A refresh goes back to page 1 and hides the footer until dispResult decides again.
            PageIndex=1;
            tv_empty.setVisibility(View.GONE);
            httpPresemters.TicketList(PageIndex,PageSize);
        });
        //上拉加载
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Advances and requests only while count exceeds PageIndex*PageSize. Example: count 45
            // with PageIndex 2 gives 40<45, so page 3 is requested. With PageIndex 3, 60 is not
            // below 45, so the footer shows instead.
            if (count!=0&&PageIndex*PageSize<count){
                PageIndex=PageIndex+1;
                httpPresemters.TicketList(PageIndex,PageSize);
            }else{
                smartRefreshLayout.finishLoadMore();
                tv_empty.setVisibility(View.VISIBLE);
            }
        });
        // First request, sent after the listeners and the footer exist.
        httpPresemters.TicketList(PageIndex,PageSize);
    }

    @Event({R.id.ll_left})
    private void mOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
        }
    }


    private void dispResult(String tag, String str) {
        LogUtil.e(str);
        try {
            // Any tag containing "TicketList" is handled, including tags that also contain
            // "HisTicketList".
            if (tag.contains("TicketList")) {
                TicketEntity data = GsonTools.changeGsonToBean(str, TicketEntity.class);
                // Only a return code of 1 updates the screen. Other codes still reach the finish
                // calls below.
                if (data.getReturnCode()==1){
                    if (!TextUtils.isEmpty(data.getMessage())){
                        count=Integer.parseInt(data.getMessage());
                    }
                    // result1 is shown in txt_time only when it is non-empty; otherwise the
                    // previous text stays.
                    if (!TextUtils.isEmpty(data.getResult1())){
                        txt_time.setText(data.getResult1());
                    }
                    // Shows the footer when the total is below the pages requested so far.
                    // Example: count 15 on page 1 gives 15<20, so it shows. Count 20 gives 20<20,
                    // false, so the footer stays hidden until load-more finds nothing further.
                    if (count<PageIndex*PageSize){
                        tv_empty.setVisibility(View.VISIBLE);
                    }
                    // A null or empty page leaves the previously shown records in place.
                    if (data.getResult()!=null&&data.getResult().size()>0) setPageDatas(data.getResult());
                }
                // Both indicators are finished because refresh and load-more share this path.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        } catch (Exception ex) {
            // Failures are only logged. An exception thrown before the finish calls leaves them
            // skipped.
            LogUtil.e(ex.getMessage());
        }
    }

    @Override
    public void complete(String tag, String str) {
        dispResult(tag,str);
    }

    /**
     * Request failures leave the list and footer alone, finish the indicators and undo a
     * load-more page advance.
     */
    @Override
    public void error(String str) {
        if (smartRefreshLayout.isLoading()&&PageIndex>1){
            PageIndex=PageIndex-1;
        }
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }
}

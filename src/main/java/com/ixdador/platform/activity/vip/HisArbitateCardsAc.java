/*
 * Shows a paged list of VipRecordEntity records from HTTPPresenters.HisCardList inside a
 * SmartRefreshLayout, 20 records per request. initView builds the list and the refresh controls,
 * creates the presenter and requests page 1. Pull-to-refresh resets pageindex to 1, and load-more
 * advances it; both call getList. Each response comes back to complete, which reads the total
 * count, replaces or extends the shared list, and shows the footer's end-of-list text once the
 * last page is in.
 */
package com.ixdador.platform.activity.vip;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.presenters.HTTPPresenters;
import com.ixdador.platform.activity.vip.adapter.HisArbitateCardsAdapter;
import com.ixdador.platform.activity.vip.entity.VipRecordEntity;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.GsonTools;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/*
 历史仲裁卡
 */
@ContentView(R.layout.ac_his_arbitate_cards)
public class HisArbitateCardsAc extends BaseActivity implements ResultListener {

    @ViewInject(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * One-based page number, shared by the two listeners and complete; complete uses it to choose
     * between replacing and appending.
     */
    private int pageindex = 1;
    private int pagesize = 20;
    /**
     * Total number of records as reported in the response message. 0 means none or not yet known,
     * and it blocks load-more.
     */
    private int count = 0;
    private TextView tv_empty;
    private HTTPPresenters httpPresenters;
    /**
     * Holds the page-1 result passed to the adapter; later pages are added to this same reference
     * before notifying the adapter.
     */
    private List<VipRecordEntity.ResultDTO> list;
    private HisArbitateCardsAdapter adapter;
    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The adapter and tv_empty are created here, before the first request, so complete always
        // finds them when the response arrives.
        inintRcy();
        // The presenter uses the inherited disposable container and reports back through this
        // activity's complete and error methods.
        httpPresenters= new HTTPPresenters(this.compositeDisposable,this);
        getList();
    }

    //获取记录列表
    private void getList(){
        httpPresenters.HisCardList(pageindex,pagesize);
    }


    @Event({R.id.ll_back})
    private void mOnclick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:// 返回
                onBackPressed();
                break;
        }
    }
    //初始化rcy
    private void inintRcy(){
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        adapter=new HisArbitateCardsAdapter();
        recyclerView.setAdapter(adapter);

        // These are static header texts. They are set before the ClassicsHeader is constructed so
        // the new header shows them, and they also apply to later headers.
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
        // The footer view is added to the adapter. Its tv_empty text marks the end of the list and
        // is hidden whenever a new request starts.
        View footview=View.inflate(this, R.layout.layout_foot,null);
        tv_empty=footview.findViewById(R.id.tv_empty);
        tv_empty.setText("没有更多记录了");
        footview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        adapter.addfooter(footview);
        //下拉刷新
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            pageindex=1;
            tv_empty.setVisibility(View.GONE);
            getList();
        });
        //上拉加载
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Asks for another page only while the pages already loaded cover less than count.
            // With count 45: page 1 gives 20<45, load; page 2 gives 40<45, load; page 3 gives
            // 60>=45, so the listener stops and shows the footer.
            if (count!=0&&pageindex*pagesize<count){
                tv_empty.setVisibility(View.GONE);
                pageindex++;
                getList();
            }else{
                smartRefreshLayout.finishLoadMore();
                tv_empty.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this);
        ImmersionBar.destroy(this, null);
    }

    @Override
    public void complete(String tag, String str) {
        try{
            VipRecordEntity data = GsonTools.changeGsonToBean(str, VipRecordEntity.class);
            // The message field carries the total count. An empty message gives 0, and non-numeric
            // text throws into the catch below.
            count=TextUtils.isEmpty(data.getMessage())?0:Integer.parseInt(data.getMessage());
            // Page 1 comes from a first load or a pull-to-refresh, so it replaces the list instead
            // of appending to it.
            if (pageindex==1){
                 list=data.getResult();
                 adapter.setLists(list,null);
            }else{
                list.addAll(data.getResult());
                adapter.notifyDataSetChanged();
            }
            // This is the load-more test reversed, so the end marker appears as soon as the final
            // page has arrived. Example: count 45 on page 3 gives 60>=45.
            if (count==0||pageindex*pagesize>=count){
                tv_empty.setVisibility(View.VISIBLE);
            }
            // Both indicators are finished because the same callback serves refresh and load-more.
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }catch (Exception e){
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Failures reported here leave the list and the footer as they were, step a failed load-more
     * back to the previous page, and finish the refresh indicators.
     */
    @Override
    public void error(String str) {
        if (pageindex>1){
            pageindex--;
        }
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }
}

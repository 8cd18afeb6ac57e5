/*
 * Shows a paged list of VipRecordEntity records in a SmartRefreshLayout. The records come from
 * HTTPPresenters.BuyList with pages of 20 and a fixed cardBag value. initView creates an empty
 * list, sets up the RecyclerView, footer and refresh gestures, then requests page 1.
 * Pull-to-refresh resets pageindex, and load-more increments it; both go through getList. complete
 * reads the total count, replaces or extends the list depending on the page, and shows the
 * end-of-list footer when every record is loaded.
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
import com.ixdador.platform.activity.vip.adapter.RecordArbitateAdapter;
import com.ixdador.platform.activity.vip.entity.VipRecordEntity;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.GsonTools;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/*
 * 会员中心--仲裁卡记录
 */
@ContentView(R.layout.ac_record_arbitate)
public class RecordArbitateAc extends BaseActivity implements ResultListener {
    @ViewInject(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Starts as an empty ArrayList and is replaced by the page-1 result. Later pages are appended
     * to whichever list it holds.
     */
    private List<VipRecordEntity.ResultDTO>list;
    private RecordArbitateAdapter adapter;
    private HTTPPresenters httpPresenters;
    /**
     * One-based page index, read by both listeners and by complete to decide between replacing and
     * appending.
     */
    private int pageindex = 1;
    private int pagesize = 20;
    /**
     * Fixed third argument for every BuyList request. Nothing in this class changes it.
     */
    private int cardBag=99;
    /**
     * Total record count taken from the response message. While it is 0, load-more never sends a
     * request.
     */
    private int count = 0;
    private TextView tv_empty;

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The list must not be null before the first response, so it gets an empty instance first.
        list=new ArrayList<>();
        inintRcy();
        // The presenter is created after inintRcy, whose listeners call getList only on later
        // gestures, and before getList on the next line needs it.
        httpPresenters= new HTTPPresenters(this.compositeDisposable,this);
        getList();
    }
    //获取记录列表
    private void getList(){
        // All requests go through here, so pageindex must already be set to the page wanted.
        httpPresenters.BuyList(pageindex,pagesize,cardBag);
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
        adapter=new RecordArbitateAdapter();
        recyclerView.setAdapter(adapter);

        // These are static header texts. They are set before the ClassicsHeader constructor runs
        // so it picks them up, and they are shared by headers created later.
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
        // Footer row with the "no more records" text. Its visibility is the only end-of-list
        // signal on this screen.
        View footview=View.inflate(this, R.layout.layout_foot,null);
        tv_empty=footview.findViewById(R.id.tv_empty);
        tv_empty.setText("没有更多记录了");
        footview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        adapter.addfooter(footview);
        //下拉刷新
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // A refresh restarts at page 1 and hides the end marker until the response decides
            // again.
            pageindex=1;
            tv_empty.setVisibility(View.GONE);
            getList();
        });
        //上拉加载
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Loads the next page only while pageindex*pagesize is below count. Example: count 20
            // on page 1 gives 20<20, false, so no request is sent and the footer shows.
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
        // The status bar is reset to dark font on every resume, so the style returns after coming
        // back from another screen.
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
            // The message holds the total count. Empty gives 0, and a non-numeric value throws
            // into the catch, which finishes the indicators.
            count=TextUtils.isEmpty(data.getMessage())?0:Integer.parseInt(data.getMessage());
            // Page 1 replaces the list and hands it to the adapter.
            if (pageindex==1){
                 list=data.getResult();
                 adapter.setLists(list,null);
            }else{
                // Later pages are appended to the same list reference, followed by a full adapter
                // refresh.
                list.addAll(data.getResult());
                adapter.notifyDataSetChanged();
            }
            // Shows the end marker once loaded pages reach count. Example: count 45 on page 3
            // gives 60>=45.
            if (count==0||pageindex*pagesize>=count){
                tv_empty.setVisibility(View.VISIBLE);
            }
            // The same callback serves refresh and load-more, so both indicators are finished.
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }catch (Exception e){
            if (pageindex>1){
                pageindex--;
            }
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * On failure the indicators are finished and a load-more page index is rolled back.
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

/*
 * Shows a paged list of past tickets from HTTPPresenters.HisTicketList in a SmartRefreshLayout,
 * using pages of 20. initView sets the title, creates its own CompositeDisposable and presenter,
 * then calls initRefresh. initRefresh wires the adapter and the refresh gestures and sends the
 * first request. Every response goes from complete to dispResult. dispResult parses the total
 * count, puts a non-empty page into the adapter and finishes the refresh indicators.
 */
package com.ixdador.platform.activity.vip;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.presenters.HTTPPresenters;
import com.ixdador.platform.activity.vip.adapter.HisRedEpAdapter;
import com.ixdador.platform.activity.vip.entity.TicketEntity;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.GsonTools;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.ac_his_red_ep)
public class HisRedEpActivity extends BaseActivity implements ResultListener {
    private HTTPPresenters httpPresemters;
    /**
     * Created in initView and given to the presenter, so requests from this screen are added to
     * this instance.
     */
    private CompositeDisposable compositeDisposable;
    private HisRedEpAdapter adapter;
    private List<TicketEntity.ResultDTO> lists=new ArrayList<>();
    @ViewInject(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.tv_title)
    TextView tv_title;

    /**
     * PageIndex is one-based. count holds the total reported by the last successful response and
     * stays 0 until one arrives.
     */
    private int PageIndex=1;
    private int PageSize=20;
    private int count=0;

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("历史红包");
        // The disposable container must exist before the presenter is constructed on the next
        // line.
        compositeDisposable=new CompositeDisposable();
        httpPresemters=new HTTPPresenters(compositeDisposable,this);
        // initRefresh sends the first request, so it must run after the presenter exists.
        initRefresh();
    }

    private void setPageDatas(List<TicketEntity.ResultDTO> data){
        // Page 1 replaces what the adapter showed before; later pages are appended to it.
        if (PageIndex==1) lists.clear();
        lists.addAll(data);
        adapter.setLists(new ArrayList<>(lists),null);
    }

    // 初始化刷新组件
    protected void initRefresh() {
        adapter=new HisRedEpAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(adapter);

        // These are static header texts. They are assigned before the header is constructed so it
        // shows them, and they affect every ClassicsHeader made afterwards.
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
        //下拉刷新
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // A refresh always starts again from the first page.
            PageIndex=1;
            httpPresemters.HisTicketList(PageIndex,PageSize);
        });
        //上拉加载
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Requests the next PageIndex only while count exceeds
            // PageIndex*PageSize. Example: count 45 and PageIndex 1 give 20<45. Otherwise the
            // load-more animation is simply ended.
            if (count!=0&&PageIndex*PageSize<count){
                PageIndex++;
                httpPresemters.HisTicketList(PageIndex,PageSize);
            }else{
                smartRefreshLayout.finishLoadMore();
            }
        });
        // Initial load of page 1, sent once the listeners are in place.
        httpPresemters.HisTicketList(PageIndex,PageSize);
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
            // Only responses whose tag contains "HisTicketList" are handled. Any other tag leaves
            // the indicators running.
            if (tag.contains("HisTicketList")) {
                TicketEntity data = GsonTools.changeGsonToBean(str, TicketEntity.class);
                // A return code of 1 counts as success. Any other code keeps count and the list
                // unchanged but still finishes the indicators below.
                if (data.getReturnCode()==1){
                    if (!TextUtils.isEmpty(data.getMessage())){
                        // An empty message keeps the previous count instead of resetting it to 0.
                        count=Integer.parseInt(data.getMessage());
                    }
                    // A null or empty page leaves the previously shown records on screen.
                    if (data.getResult()!=null&&data.getResult().size()>0) setPageDatas(data.getResult());
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        } catch (Exception ex) {
            // A parse failure is only logged. If it is thrown before the finish calls, those calls
            // are skipped.
            LogUtil.e(ex.getMessage());
        }
    }

    @Override
    public void complete(String tag, String str) {
        dispResult(tag,str);
    }

    @Override
    public void error(String str) {
        LogUtil.e(str);
        if (PageIndex>1) PageIndex--;
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    protected void onDestroy() {
        if (compositeDisposable!=null) compositeDisposable.dispose();
        super.onDestroy();
    }
}

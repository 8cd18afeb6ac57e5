/*
 * Shows a paged, sectioned list of recent practice orders and lets the user add a listed person as
 * a member. The base list activity drives paging: it subscribes to getObservable for the current
 * page and hands the mapped sections to onRefreshComplete, which replaces the shared mySection
 * list, or to onLoadMoreComplete, which appends to it. assembleData turns each page of beans into
 * sections and adds a header only on page one. Tapping a row's add view sends an AddMember
 * request. On success the bean and every row for the same member are flagged, the adapter is
 * refreshed and an event is posted.
 */
package com.ixdador.platform.activity.release;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BasePageListActivity;
import com.ixdador.platform.activity.release.adapter.SectionAdapter;
import com.ixdador.platform.activity.release.entity.InternalPracticeBean;
import com.ixdador.platform.activity.release.entity.MySection;
import com.ixdador.platform.activity.release.entity.RefreshInternalBean;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_recent_practive)
public class RecentPractiveActivity extends BasePageListActivity<MySection> {
    @ViewInject(R.id.btn_left)
    ImageView btn_left;
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    /**
     * Shared backing list: the adapter is given this same instance, so refresh and load-more
     * change it in place and then only need notifyDataSetChanged.
     */
    List<MySection> mySection=new ArrayList<>();
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    /**
     * Footer text view handed out by getEmtyView; it is created in initRecyclerView, so it is null
     * until processLogic has run.
     */
    private TextView tv_empty;
    SectionAdapter mQuickAdapter;
    @Override
    protected void initView(Bundle savedInstanceState) {
    }
    @ViewInject(R.id.tv_title)
    TextView title;
    private void initTitle() {
        title.setText("最近接单代练");
    }
    private void initRecyclerView() {
        // The adapter receives mySection itself, so the completion callbacks must mutate this list
        // rather than assign a new one.
        mQuickAdapter=new SectionAdapter(R.layout.item_section_content,R.layout.item_section_head,mySection,true,this);
        recycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleview.setAdapter(mQuickAdapter);
        View view= View.inflate(this,R.layout.layout_foot,null);
        mQuickAdapter.addFooterView(view);
        tv_empty=view.findViewById(R.id.tv_empty);
        tv_empty.setText("没有更多消息了");
        // Hidden at first; anything that later shows it reaches it through getEmtyView.
        tv_empty.setVisibility(View.GONE);
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                boolean isHeader = mySection.get(position).isHeader;
            }
        });
        mQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only clicks on the add child view act, and position indexes mySection directly
                // to get that row's bean.
                if(view.getId()==R.id.add){
                    addMember(mySection.get(position).t);
                }
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Title and list are set up here, since initView is empty.
        initTitle();
        initRecyclerView();
    }

    @Override
    public void onRefreshComplete(List<MySection> result) {
        // Clearing and then adding keeps the very list object the adapter holds, so refreshed
        // content appears without swapping adapters.
        mySection.clear();
        mySection.addAll(result);
        notifyList();
    }

    @Override
    public void onLoadMoreComplete(List<MySection> result) {
        mySection.addAll(result);
        notifyList();
    }

    @Override
    public io.reactivex.Observable getObservable() {
        // Fetches the current page and maps beans to sections before the base class sees them, so
        // the base only ever handles MySection lists.
        return com.ixdador.platform.http.Observable.getInstance().GetRecnetPracticeList(getCurrPageIndex()).map(new Function<List<InternalPracticeBean>, List<MySection>>() {
            @Override
            public List<MySection> apply(List<InternalPracticeBean> internalPracticeBeans) throws Exception {
                return  assembleData(internalPracticeBeans);
            }
        });
    }

    @Override
    public TextView getEmtyView() {
        return tv_empty;
    }

    @Override
    public BGARefreshLayout getBGARefreshLayout() {
        return mRefreshLayout;
    }

    /**
     * Example: page 1 with three beans gives four sections: the header, two rows flagged false and
     * the last row flagged true. Page 2 with three beans gives three rows, the last flagged true.
     * Null or empty input gives an empty list with no header, even on page 1.
     */
    private List<MySection> assembleData(List<InternalPracticeBean> data){
        List<MySection> seclion=new ArrayList<>();
        if(data!=null&&data.size()>0){
            // the section header only goes on the first page
            if(getCurrPageIndex()==1){
                seclion.add(new MySection(true, "最近接单代练",false,true));
            }

            for (int i = 0; i <data.size() ; i++) {
                if(i==data.size()-1){
                    seclion.add(new MySection(data.get(i),true,true));
                }else{
                    seclion.add(new MySection(data.get(i),true,false));
                }
            }
        }

        return seclion;
    }
    @Event(R.id.btn_left)
    private void clickEvent(View v){
        if(v.getId()==R.id.btn_left){
            onBackPressed();
        }
    }
    private void notifyList(){
        if(null!=mQuickAdapter){
            mQuickAdapter.notifyDataSetChanged();
        }
    }
    private void addMember(InternalPracticeBean bean){
        // The request runs on the io scheduler and results arrive on the main thread.
        // bindUntilEvent(DESTROY) stops the callbacks once the activity is destroyed.
        com.ixdador.platform.http.Observable.getInstance().AddMember(bean.getUID()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // An empty response changes nothing on screen; only onComplete dismisses the
                // loading dialog.
                if(!TextUtils.isEmpty(s)){
                    try {
                        JSONObject jsonObject=new JSONObject(s);
                        // getInt throws JSONException if Result is missing or not numeric, which
                        // leads to the failure toast in the catch block. Only -2 and 1 have their
                        // own messages; every other value is treated as a failure.
                        int resut=jsonObject.getInt("Result");
                        if(resut==-2){
                            ToastUtils.showShort("重复添加成员");
                        }else if(resut==1){
                            ToastUtils.showShort("添加成功");
                            // The clicked bean is flagged first. setChecked then copies the flag
                            // to every row for the same member user ID, and the event tagged
                            // "addmember" carries the updated bean.
                            bean.setIsMember("1");
                            setChecked(bean);
                            EventBus.getDefault().post(new RefreshInternalBean(bean,0),"addmember");
                        }else{
                            ToastUtils.showShort("添加失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showShort("添加失败");
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                // Error and completion both dismiss the loading dialog, so it closes whichever way
                // the request ends.
                ToastUtils.showShort("添加失败");
                Util.dismissCancleLoading();
            }

            @Override
            public void onComplete() {
                Util.dismissCancleLoading();
            }
        });
    }
    private void setChecked(InternalPracticeBean bean){
        // Header sections are skipped, and matching on member user ID ignores case, so several
        // rows for one user all become members before a single notify redraws the list.
        for (MySection m:mySection){
            if(!m.isHeader&&m.t.getMemberUserID().equalsIgnoreCase(bean.getMemberUserID())){
                m.t.setIsMember("1");
            }
        }
        notifyList();
    }
}

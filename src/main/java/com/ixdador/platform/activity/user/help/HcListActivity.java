/*
 * Shows a list of help-center entries, either the children of a HelpCenterBean passed in the
 * intent or the results of a keyword search fetched from the server, and opens a detail page, the
 * feedback screen or a chat room when one is tapped. initView picks the mode from the "title"
 * extra, sets up the adapter with an empty-result footer and creates the IM login presenter.
 * HelpCenterSearch fills parentList and list from the server response. The item listener reads
 * isSearch, bean and parentList to build the detail intent, and the IimLoginView callbacks finish
 * the chat-room login that the listener starts.
 */
package com.ixdador.platform.activity.user.help;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.charroom.interfaces.IimLoginView;
import com.ixdador.charroom.presenter.ImLoginPresenter;
import com.ixdador.charroom.utils.ImRoomUtils;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.MainActivity;
import com.ixdador.platform.activity.user.help.adapter.HcListAdapter;
import com.ixdador.platform.activity.user.help.entity.HelpCenterBean;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 帮助中心列表
 */
@ContentView(R.layout.activity_hclist)
public class HcListActivity extends BaseActivity implements IimLoginView{
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    private HcListAdapter adapter;
    /**
     * Rows shown in search mode; initView replaces this instance before the adapter first receives
     * it.
     */
    private List<HelpCenterBean.Children> list=new ArrayList<>();
    private Util util;
    @ViewInject(R.id.tv_title)TextView tv_title;
    /**
     * Set only in browse mode, so it stays null for a search and the listener falls back to
     * parentList lookups.
     */
    private HelpCenterBean bean;
    private TextView tv_empty;
    private int emptyPdpx=0;
    private int padingTop=0;
    /**
     * Created at the end of initView and used by the item listener for chat-room entries; released
     * in onDestroy.
     */
    private ImLoginPresenter imLoginPresenter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        adapter=new HcListAdapter(this);
        util=Util.getInstance();
        recycleview.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recycleview.setAdapter(adapter);
        list=new ArrayList<>();
        // Gives the adapter an empty list right away, so it has data before any network result
        // arrives.
        adapter.setLists(list,null);
        // -1 means the extra was absent; the back button then only calls onBackPressed.
        ispublish = getIntent().getIntExtra("ispublish",-1);
        findViewById(R.id.ll_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the extra present, back returns to MainActivity, clearing the activities
                // above it, and posts "replaceFr" with 1 when ispublish is 0 and 0 otherwise (0
                // gives 1, 1 gives 0).
                if(ispublish!=-1){
                    startActivity(new Intent(HcListActivity.this,MainActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    EventBus.getDefault().post(ispublish==0?1:0,"replaceFr");
                    finish();
                }else {
                    onBackPressed();
                }
            }
        });
        //条目点击
        adapter.setItemClick(listener);
        //判断是否是搜索
        if(getIntent().getStringExtra("title")!=null){
            isSearch=true;
            String title=getIntent().getStringExtra("title");
            tv_title.setText(title);
            //通过搜索关键词查询相关帮助列表
            LogUtil.e("DisplayType:"+getIntent().getStringExtra("DisplayType"));
            // HelpCenterSearch calls equals on DisplayType, so a search intent must also carry
            // that extra.
            HelpCenterSearch(getIntent().getStringExtra("DisplayType"),title);
        }else {
            isSearch=false;
            // Browse mode needs the "bean" extra; without it the getTitle call on the next line
            // throws.
            bean= (HelpCenterBean) getIntent().getSerializableExtra("bean");
            tv_title.setText(bean.getTitle());
            // The rows are the bean's own children, so the adapter position equals the child index
            // that the listener passes as selectposition.
            adapter.setLists(bean.getChildrens(),null);
        }
        emptyPdpx= Util.dip2px(MyApplication.getInstance(),15);
        // Pushes the empty text down by a quarter of the screen height, e.g. 600px on a
        // 2400px-tall screen.
        padingTop=getResources().getDisplayMetrics().heightPixels / 4;//测量屏幕高度
        View mEmptyView = View.inflate(this,R.layout.layout_foot,null);
        tv_empty = mEmptyView.findViewById(R.id.tv_empty);
        tv_empty.setText("没有搜索结果，请联系在线客服");
        tv_empty.setPadding(emptyPdpx,padingTop,emptyPdpx,emptyPdpx);
        mEmptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        // The footer is always attached; the search shows its text view when the result array is
        // empty.
        adapter.addfooter(mEmptyView);
        tv_empty.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

            }
        });
        imLoginPresenter = new ImLoginPresenter(this);
    }
    int num = 0;
    @Override
    public void onWindowFocusChanged(boolean hasFoucus) {
        super.onWindowFocusChanged(hasFoucus);
        // num becomes 1 on the first focus gain and never changes after that.
        if (num == 0 && hasFoucus){
            num++;
        }
    }
    /**
     * Set in initView and read by the item listener to choose how the detail intent is built.
     */
    private boolean isSearch=false;
    //通过搜索关键词查询相关帮助列表
    public void HelpCenterSearch(String DisplayType, String title) {
        Util.showDialog(getSupportFragmentManager());
        String [] keys;
        List<String> values=new ArrayList<>();
        String methodName;
        // DisplayType "8" uses the LifeHelpCenterSearch method without a DisplayType key. Keys and
        // values are paired by position, so values must be added in key order.
        if (DisplayType.equals("8")) {
            methodName = Constants.LifeHelpCenterSearch;
            keys = new String[]{"Title", "TimeStamp"};
        } else {
            methodName = Constants.HelpCenterSearch1;
            keys = new String[]{"DisplayType", "Title", "TimeStamp"};
            values.add(DisplayType);
        }
        values.add(title);
        // The timestamp is appended last to match the final "TimeStamp" key.
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())+"");
        // The request runs on the io scheduler and results arrive on the main thread, because
        // onNext touches the adapter. Binding to DESTROY stops delivery once the activity is gone.
        Observable.getInstance().GetHttp(Constants.HTTP_URLs, methodName, keys,
                values)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(String s) {
                        // The dialog is dismissed before parsing, so a failed parse cannot leave
                        // it showing.
                        Util.dismissLoading();
                        try {
                            JSONObject jo=new JSONObject(s);
                            // Only ReturnCode 1 is handled; any other code leaves the list and the
                            // empty view unchanged.
                            if(jo.getInt("ReturnCode")==1){
                                String Result=jo.getString("Result");
                                JSONArray json=new JSONArray(Result);
                                if(json.length()>0){
                                    if(parentList!=null){
                                        parentList.clear();
                                    }
                                    // parentList keeps the parsed parents so that getParentByChild
                                    // and getChildIndex can resolve a tapped search row later.
                                    parentList= GsonTools.fromJsonArray(json.toString(), HelpCenterBean.class);
                                    list.clear();
                                    for (int i=0;i<parentList.size();i++){
                                        HelpCenterBean bean=parentList.get(i);
                                        if(bean.getChildrens().size()>0){
                                            // Every parent's children whose title contains the
                                            // keyword are listed, each once; a null or empty
                                            // keyword matches any non-empty title.
                                            for (HelpCenterBean.Children childrens:bean.getChildrens()){
                                                if(!TextUtils.isEmpty(childrens.getTitle())&&childrens.getTitle().contains(TextUtils.isEmpty(title)?"":title)){
                                                    list.add(childrens);
                                                }
                                            }
                                        }
                                    }
                                    adapter.setLists(list,null);
                                }else {
                                    tv_empty.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
    /**
     * Every tap is reported through util.HelpCenterClick first. The IsChatroom value then routes
     * it: "1" opens a chat room, "2" opens feedback, and anything else opens HcDetailActivity.
     */
    private MyClickListener<HelpCenterBean.Children> listener=new MyClickListener<HelpCenterBean.Children>() {
        @Override
        public void onClick(HelpCenterBean.Children bean, int position) {
            util.HelpCenterClick(bean.getID());
            if("1".equals(bean.getIsChatroom())){
                // A user id of 0 means not logged in, so the chat room is refused with a toast.
                if(Util.getUserId()==0){
                    ToastUtils.showLong("未登录无法进入,语聊客服厅");
                    return;
                }
                // If login returns true, the room opens at once. Otherwise a loading dialog is
                // shown, and the success or error callback later dismisses it.
                if(imLoginPresenter.login("10002")){
                    ImRoomUtils.openRoomActivity(HcListActivity.this,"10002",4);
                }else {
                    Util.showDialog(getSupportFragmentManager());
                }
                return;
            }else if("2".equals(bean.getIsChatroom())){
                startActivity(new Intent(HcListActivity.this,FeedBackActivity.class));
                return;
            }
            //判断是否是搜索
            if(isSearch){
                // In search mode the detail gets this.bean if it is set, or else the result of
                // getParentByChild. selectposition comes from getChildIndex, which is -1 when the
                // child is not found.
                startActivity(new Intent(HcListActivity.this, HcDetailActivity.class)
                        .putExtra("bean", HcListActivity.this.bean==null?(Serializable)getParentByChild(bean):(Serializable)HcListActivity.this.bean)
                        .putExtra("selectposition",getChildIndex(bean)));
            }else {
                startActivity(new Intent(HcListActivity.this, HcDetailActivity.class)
                        .putExtra("bean", HcListActivity.this.bean)
                        .putExtra("selectposition", position));
            }
        }
    };
    private List<HelpCenterBean> parentList=new ArrayList<>();
    /**
     * Scans every parent's children in parentList and returns the first child whose ID matches by
     * ==. Returns null for a null child or no match.
     */
    private HelpCenterBean.Children getParentByChild(HelpCenterBean.Children child){
        if(child!=null){
            if(parentList!=null){
                for(HelpCenterBean bean:parentList){
                    if(bean.getChildrens()!=null){
                        for(int i=0;i<=bean.getChildrens().size()-1;i++){
                            if(bean.getChildrens().get(i).getID()==child.getID()){
                                return bean.getChildrens().get(i);
                            }
                        }
                    }
                }
            }
        }
        return null;
    }
    /**
     * Returns the index of the first equal child within its own parent's children list, not an
     * index across all parents. Returns -1 for a null child or no match.
     */
    private int getChildIndex(HelpCenterBean.Children child){
        if(child!=null){
            if(parentList!=null){
                for(HelpCenterBean bean:parentList){
                    if(bean.getChildrens()!=null){
                        for(int i=0;i<=bean.getChildrens().size()-1;i++){
                            if(bean.getChildrens().get(i).equals(child)){
                                return i;
                            }
                        }
                    }
                }
            }
        }
        return -1;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }
    /**
     * Read from the "ispublish" extra in initView; decides how the back button leaves this screen.
     */
    private int ispublish= -1;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(imLoginPresenter!=null){
            imLoginPresenter.onDestroy();
        }
    }

    @Override
    public void error(String msg, int ime_type) {
        Util.dismissLoading();
        ToastUtils.showLong(msg);
    }

    @Override
    public void success(String agetnId, int ime_type) {
        Util.dismissLoading();
        ImRoomUtils.openRoomActivity(this,agetnId,4);
    }

    @Override
    public ObservableTransformer getObservableTransformer() {
        return bindUntilEvent(ActivityEvent.DESTROY);
    }
}

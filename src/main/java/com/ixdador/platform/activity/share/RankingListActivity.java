/*
 * Shows a two-tab ranking list fetched from the server in a RecyclerView. processLogic adds the
 * tabs, binds the adapter to an empty list and starts the first load. Picking a tab sets Type to
 * the tab position plus one, swaps the hint text and loads again. getData keeps the raw response
 * in its callback and parses it only in onFinished, dropping it if an error occurred or if Type
 * changed while the request was in flight.
 */
package com.ixdador.platform.activity.share;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.share.adapter.RankingListAdapter;
import com.ixdador.platform.activity.share.entity.URankBean;
import com.ixdador.platform.entity.TabEntity;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * description:排行榜
 */
@ContentView(R.layout.activity_ranking_list)
public class RankingListActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.commontablayout)
    CommonTabLayout commontablayout;
    @ViewInject(R.id.tv_hint)
    TextView tv_hint;
    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView;

    private RankingListAdapter adapter;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Request type sent to Http.getRankList: 1 for the first tab, 2 for the second; it also picks
     * the hint text.
     */
    private int Type = 1;
    /**
     * Rows shown by the adapter; each successful non-empty load replaces this with a newly parsed
     * list.
     */
    List<URankBean>  data = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        adapter = new RankingListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        // Type is still 1 here, so the first hint string shows until a tab is selected.
        tv_hint.setText(Type == 1?"每月1号0点发放上月收入，该榜单显示该收入排行":"该榜单显示上月1号0点发放的收入排行");
    }

    @Override
    protected void setListener() {
        commontablayout.setOnTabSelectListener(tabSgSelectListener);

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mTabEntities.add(new TabEntity("本月奖金排行", 0, 0));
        mTabEntities.add(new TabEntity("上月奖金排行", 0, 0));
        commontablayout.setTabData(mTabEntities);
        tv_title.setText(getString(R.string.rankinglist_title));
        // Relies on adapter having been created in initView.
        adapter.setLists(data,null);

        // The loading dialog is closed by getData's callback, in onError or onFinished.
        Util.showDialog(getSupportFragmentManager());
        x.task().post(new Runnable() {
            @Override
            public void run() {
                getData();
            }
        });
    }

    @Event(value = {R.id.ll_left})
    private void rankinglistOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
        }
    }
    
    private OnTabSelectListener tabSgSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            Type = position + 1;
            tv_hint.setText(Type == 1?"每月1号0点发放上月收入，该榜单显示该收入排行":"该榜单显示上月1号0点发放的收入排行");
            getData();
        }

        // Reselecting the current tab does nothing, so it does not refetch.
        @Override
        public void onTabReselect(int position) {

        }
    };

    private void getData() {
        // Snapshot of Type at send time; onFinished compares it with the current Type. If the user
        // switches from type 1 to type 2 before this reply arrives, the stale type-1 reply is
        // discarded instead of overwriting the type-2 list.
        final int requestType = Type;
        Http.getRankList(Type, new Callback.CommonCallback<String>() {

            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                // Only stored here; onFinished, which the xUtils callback runs after onSuccess or
                // onError, does the parsing.
                if(result != null){
                    this.result = result;
                    LogUtil.e(TAG +"\t"+ result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Util.dismissLoading();
                hasError = true;
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (hasError || result == null || requestType != Type) return;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (!jsonObject.isNull("ReturnCode")) {
                        // Only ReturnCode 1 updates the list; any other code, a missing code or a
                        // parse exception leaves the current rows on screen.
                        if (jsonObject.getInt("ReturnCode") == 1) {
                            if(jsonObject.getJSONArray("Result").length()>0){
                                data = GsonTools.fromJsonArray(jsonObject.getJSONArray("Result").toString(),URankBean.class);
                                LogUtil.e("data:"+data.size());
                                adapter.setLists(data,null);

                            }else{
                                // An empty Result array clears the rows, so the previous tab's
                                // ranking is not left on screen.
                                data.clear();
                                recyclerView.removeAllViews();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }
        });
    }


}

/*
 * Shows a read-only explanation page built entirely from a serialized BaseillustrateEntity passed
 * in the launching Intent. The entity's page title goes into the header, and its contents list
 * feeds a vertical RecyclerView through BaseillustrateAdapter, which also receives the whole
 * entity. The pull-to-refresh layout is wired up, but nothing is fetched, so a refresh ends at
 * once. The left header button goes back.
 */
package com.ixdador.platform.activity.godauthentication;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.NewBaseActivity;
import com.ixdador.platform.activity.godauthentication.adapter.BaseillustrateAdapter;
import com.ixdador.platform.activity.godauthentication.entity.BaseillustrateEntity;
import com.ixdador.platform.view.PullToRefreshLayout;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

//基础说明
@ContentView(R.layout.base_illustrate)
public class BaseillustrateAc extends NewBaseActivity {

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.state_tv)
    TextView state_tv;
    @ViewInject(R.id.pulltorefreshlayout)
    PullToRefreshLayout refreshlayout;

    private BaseillustrateEntity entity;
    private BaseillustrateAdapter adapter;

    @Override
    protected void oncreatview(Bundle savedInstanceState) {

        // The extra must be present: setPageData reads the entity without a null check, so it has
        // to be assigned before setPageData runs.
        entity = (BaseillustrateEntity) getIntent().getSerializableExtra("BaseillustrateEntity");
        initFreshLayout();
        setPageData();
    }


    private void initFreshLayout() {

        refreshlayout.setHover(false);
        refreshlayout.setOnRefreshListener(refreshListener);
        // The state text is hidden because the page never reaches an empty or error state; its
        // content comes only from the intent.
        state_tv.setVisibility(View.GONE);
    }


    private void setPageData() {
        tv_title.setText(entity.getPageTitle());

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter gets the contents list for its rows and the full entity for any page-level
        // data it needs.
        adapter = new BaseillustrateAdapter(R.layout.item_baseillustrate, entity.getContents(), entity);
        recyclerView.setAdapter(adapter);
    }


    private PullToRefreshLayout.OnRefreshListener refreshListener = new PullToRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

            // Refresh is ended immediately with result 0 because there is no remote data to
            // reload.
            refreshlayout.refreshFinish(0);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

        }
    };


    /**
     * xUtils binds this handler to the left header view by its id.
     */
    @Event({R.id.ll_left})
    private void mClick(View view) {

        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
        }
    }

}

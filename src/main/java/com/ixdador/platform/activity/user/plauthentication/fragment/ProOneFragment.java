/*
 * Shows the service-training text as a vertical list built from a string-array resource. On the
 * next button it hides its own view and broadcasts step 2 over EventBus under the "nextpro" tag,
 * so a subscriber can open the following step. setListener and processLogic are empty. All setup
 * happens in initView, which gives the injected RecyclerView its layout manager and adapter before
 * the list is set.
 */
package com.ixdador.platform.activity.user.plauthentication.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.plauthentication.adapter.PlrzContentAdapter;
import com.ixdador.platform.fragment.BaseFragment;

import java.util.Arrays;

import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 陪陪认证第一步：服务培训。列出服务规范（首项为标题），读完点下一步进入游戏认证（"nextpro" 2）。
 */
@ContentView(R.layout.fr_fr_one)
public class ProOneFragment extends BaseFragment {

    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerview;
    @ViewInject(R.id.txt_next)
    TextView txt_next;

    private PlrzContentAdapter adapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        adapter = new PlrzContentAdapter(getActivity());
        recyclerview.setAdapter(adapter);
        // The list keeps the resource array's order, so whatever the array holds first is the
        // first row shown.
        adapter.setLists(Arrays.asList(getResources().getStringArray(R.array.plrz_service_training)), null);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Event({R.id.txt_next})
    private void myOnlick(View view) {
        if (view.getId() == R.id.txt_next) {
            // 下一步叠加在本页之上，本页不再显示
            mContentView.setVisibility(View.GONE);
            // Only subscribers registered for the "nextpro" tag receive this, and the value 2 is
            // the step they should show.
            EventBus.getDefault().post(2, "nextpro");
        }
    }
}

/*
 * Shows the domain links for the record whose ID arrives in the intent extra "id". oncreatview
 * sets up the adapter and fires the GET request. NewObservable reports every response back through
 * this activity's complete and error callbacks, tagged by the action string set in ObsResultBean,
 * so complete picks its branch by action. Tapping any item posts a statistics save with tips type
 * 1; its response also reaches complete but fills nothing.
 */
package com.ixdador.platform.activity.merchant.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.NewBaseActivity;
import com.ixdador.platform.activity.merchant.adapter.DomainAdapter;
import com.ixdador.platform.activity.merchant.entity.DomainEntity;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.http.HttpMapUtils;
import com.ixdador.platform.http.NewObservable;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.utils.GsonTools;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_domain_manager)
public class DomainManageAc extends NewBaseActivity implements NewResultListener<ObsResultBean> {
    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerview;

    //获取域名链接
    private final String Action_GetOrderIssuingToolDetailsList = "vendorBill/GetOrderIssuingToolDetailsList";

    //保存统计信息
    private final String Action_SaveCustomerAcquisitionTipsStatist = "vendorBill/SaveCustomerAcquisitionTipsStatist";

    private DomainAdapter adapter;

    /**
     * Replaced in oncreatview by the intent extra, which is null when the caller sent none.
     */
    private String id = "";

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting before setting dark status-bar text keeps bar settings from other screens from
        // carrying over on each resume.
        ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void oncreatview(Bundle savedInstanceState) {
        recyclerview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new DomainAdapter();
        recyclerview.setAdapter(adapter);
        id = getIntent().getStringExtra("id");
        http_MerchantUserAdd();

        adapter.setMClick((item, position) -> {
            http_SaveCustomerAcquisitionTipsStatist(1);
        });
    }

    public void http_MerchantUserAdd() {
        // Sends the id as a parameter; this activity is the listener and the action tag identifies
        // the reply in complete.
        NewObservable.getInstance().GetHttp_Other(this, compositeDisposable
                , HttpMapUtils.getInstance().currencyUserIDMaps("id", id),
                ObsResultBean.build().setAction(Action_GetOrderIssuingToolDetailsList));
    }

    public void http_SaveCustomerAcquisitionTipsStatist(int tipsType) {
        NewObservable.getInstance().PostHttp_Other(this, compositeDisposable
                , HttpMapUtils.getInstance().SaveCustomerAcquisitionTipsStatist(tipsType),
                ObsResultBean.build().setAction(Action_SaveCustomerAcquisitionTipsStatist));
    }

    @Override
    public void complete(ObsResultBean obsResultBean) {
        // Any parse failure or missing result while filling the list is caught and shown as a
        // toast rather than crashing.
        try {
            if (obsResultBean.getAction() == Action_GetOrderIssuingToolDetailsList) {
                DomainEntity domainEntity = GsonTools.changeGsonToBean(obsResultBean.getResult(), DomainEntity.class);
                adapter.setLists(domainEntity.getResult(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "获取域名链接失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void error(ObsResultBean obsResultBean) {

    }

    /**
     * xUtils binds this click handler to the back view by its id.
     */
    @Event({R.id.tv_back})
    private void mclick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
        }
    }
}

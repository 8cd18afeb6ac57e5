/*
 * Shows a list of shareable entries, each with text and images, for the id passed in through the
 * intent. oncreatview sets up the list and the adapter's click callback, reads the id, then
 * requests the entries; complete parses the response and fills the adapter. A tap reporting
 * position -1 posts a statistic of type 2 and opens a share dialog with the entry's text and
 * images; any other position opens the photo viewer at that image.
 */
package com.ixdador.platform.activity.merchant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.NewBaseActivity;
import com.ixdador.platform.activity.merchant.adapter.PyqAdapter;
import com.ixdador.platform.activity.merchant.dialog.MultiShareDialog;
import com.ixdador.platform.activity.merchant.entity.DomainEntity;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.http.HttpMapUtils;
import com.ixdador.platform.http.NewObservable;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.utils.GsonTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(value = R.layout.layout_pyq)
public class PyqActivity extends NewBaseActivity implements NewResultListener<ObsResultBean> {
    @ViewInject(value = R.id.recyclerview)
    RecyclerView recyclerview;
    private PyqAdapter adapter;
    @Override
    protected void onResume() {
        super.onResume();
        // The status bar is reset to dark text on every resume, not only on first creation.
        ImmersionBar.with(this).reset().statusBarDarkFont(true).init();
    }
    private final String Action_GetOrderIssuingToolDetailsList = "vendorBill/GetOrderIssuingToolDetailsList";
    private final String Action_SaveCustomerAcquisitionTipsStatist = "vendorBill/SaveCustomerAcquisitionTipsStatist";

    @Override
    protected void oncreatview(Bundle savedInstanceState) {
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new PyqAdapter(this);
        recyclerview.setAdapter(adapter);
        adapter.setImageClickClick((dto, pos) -> {
            // The adapter uses -1 for the share action and 0 or more for the index of a tapped
            // image.
            if (pos == -1) {
                http_SaveCustomerAcquisitionTipsStatist(2);
                MultiShareDialog.build()
                        .addShareContent(dto.getContent())
                        .addShareImgs(getImgs(dto))
                        .show(getAppFragmentManager(), "");
            } else {
                // Passes the entry's full image list and the tapped index so the viewer can open
                // on that image.
                startActivity(new Intent(this, SeePhotoAc.class)
                        .putExtra("source", 10086)
                        .putExtra("list", (Serializable) getImgs(dto))
                        .putExtra("pos", pos));
            }
        });

        // Read before the request below, which sends it as the "id" parameter. Without the extra,
        // null replaces the initial "".
        id = getIntent().getStringExtra("id");

        http_MerchantUserAdd();

    }

    /**
     * The img field holds image addresses separated by ';'. "a;b" gives [a, b], the fixed-size
     * list from Arrays.asList, and a value with no ';' gives a one-element list.
     */
    private List<String> getImgs(DomainEntity.ResultDTO dto) {
        List<String> strings = new ArrayList<>();
        if (dto.getImg().contains(";")) {
            strings = Arrays.asList(dto.getImg().split(";"));
        } else {
            strings.add(dto.getImg());
        }
        return strings;
    }

    private String id = "";

    public void http_MerchantUserAdd() {
        // A GET with this activity as listener and disposables tied to compositeDisposable; the
        // reply goes to complete or error.
        NewObservable.getInstance().GetHttp_Other(this,
                compositeDisposable,
                HttpMapUtils.getInstance().currencyUserIDMaps("id", id),
                ObsResultBean.build().setAction(Action_GetOrderIssuingToolDetailsList));
    }

    public void http_SaveCustomerAcquisitionTipsStatist(int type) {
        // Records a customer-acquisition statistic; type is supplied by the caller, which passes 2
        // when sharing.
        NewObservable.getInstance().PostHttp_Other(this,
                compositeDisposable,
                HttpMapUtils.getInstance().SaveCustomerAcquisitionTipsStatist(type),
                ObsResultBean.build().setAction(Action_SaveCustomerAcquisitionTipsStatist));
    }

    @Event(value = {R.id.iv_back})
    private void mclick(View view) {
        onBackPressed();
    }

    @Override
    public void complete(ObsResultBean obsResultBean) {
        if (Action_SaveCustomerAcquisitionTipsStatist.equals(obsResultBean.getAction())) {
            return;
        }
        try {
            DomainEntity domainEntity = GsonTools.changeGsonToBean(obsResultBean.getResult(), DomainEntity.class);
            adapter.setLists(domainEntity.getResult(), null);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "获取素材失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void error(ObsResultBean obsResultBean) {

    }
}

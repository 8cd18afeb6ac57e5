/*
 * Screen that hosts the game selection fragment in R.id.frameLayout and shows a time passed in by
 * the caller. It also offers back and customer-service buttons. xUtils annotations inject the
 * layout, the TextView and the click handler. The presenter created in initView starts fetching
 * the customer-service contact right away, and the service button later uses that contact.
 */
package com.ixdador.platform.activity.onereleaseorder;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.onereleaseorder.fragments.OneMoneyGameSelectFragment;
import com.ixdador.platform.activity.onereleaseorder.presenters.OneCheckGameAcNewPresenters;
import com.ixdador.platform.utils.TimeUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.actiivty_onecheckgame)
public class OneMoneyAc extends BaseActivity {

    @ViewInject(R.id.txt_time)
    TextView txt_time;
    private OneMoneyGameSelectFragment oneCheckGameFragment;
    private long time;
    private OneCheckGameAcNewPresenters oneCheckGameAcNewPresenters;

    @Override
    public void onResume() {
        super.onResume();
        // Resetting on every resume reapplies the dark status-bar font after returning from
        // screens that changed it.
        ImmersionBar.with(this).reset()
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initfragment();
        oneCheckGameAcNewPresenters = new OneCheckGameAcNewPresenters(this);
        // A missing "time" extra gives 0, which is still passed to TimeUtil for display.
        time = getIntent().getLongExtra("time", 0);
        txt_time.setText(TimeUtil.getTimess(time));
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    private void initfragment() {
        // After recreation the FragmentManager has already restored the fragment, so it is reused
        // instead of adding a second copy on top.
        Object existing = getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        if (existing instanceof OneMoneyGameSelectFragment) {
            oneCheckGameFragment = (OneMoneyGameSelectFragment) existing;
            return;
        }
        oneCheckGameFragment = new OneMoneyGameSelectFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, oneCheckGameFragment).commit();

    }

    /**
     * One handler serves both buttons. The service button relies on initView having already
     * created the presenter.
     */
    @Event({R.id.ll_back, R.id.ll_kefu})
    private void myclick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.ll_kefu:
                // Uses whatever contact has arrived so far. Before any response arrives, the
                // presenter falls back to its fixed number.
                oneCheckGameAcNewPresenters.TOKF();
                break;
        }

    }

}

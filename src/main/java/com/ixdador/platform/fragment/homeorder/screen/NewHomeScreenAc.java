/*
 * Hosts the order filter screen. On creation it prepares the shared ScreenParams, binds a
 * ScreenPresenters to this activity, shows the mask and sets up a vertical RecyclerView whose rows
 * the presenter rebuilds. Row clicks go to the presenter's disposeItemClick, the reset and
 * complete buttons go to resetParams and completeScreen, and a tap on the mask closes the screen.
 * A result for request code 0 with result code 2 stores the returned hero names and rebuilds the
 * list.
 */
package com.ixdador.platform.fragment.homeorder.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.NewBaseActivity;
import com.ixdador.platform.fragment.homeorder.screen.Entity.ScreenEntity;
import com.ixdador.platform.fragment.homeorder.screen.adapter.ScreenAdapter;
import com.ixdador.platform.fragment.homeorder.screen.presenters.ScreenParams;
import com.ixdador.platform.fragment.homeorder.screen.presenters.ScreenPresenters;
import com.ixdador.platform.listener.MyClickListener;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.new_home_screen_ac)
public class NewHomeScreenAc extends NewBaseActivity {

    @ViewInject(R.id.recyclerview)
    public RecyclerView recyclerView;
    @ViewInject(R.id.mask)
    public View mask;
    @Override
    protected void oncreatview(Bundle savedInstanceState) {

        // Order matters here. The params are transferred and initialized before the presenter is
        // built with them, and the presenter exists before initRcy asks it to rebuild the list.
        params = ScreenParams.getInstance().TransferParams(this);
        params.initParmas();
        screenPresenters = ScreenPresenters.getInstance().Builder(this,params);
        screenPresenters.showMask();
        initRcy();
    }


    public ScreenPresenters screenPresenters;
    public ScreenAdapter adapter;
    public ScreenParams params ;
    private void  initRcy(){
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ScreenAdapter(this, adapterListener);
        recyclerView.setAdapter(adapter);
        screenPresenters.RetrieveAgainList();
    }

    /**
     * A field initializer, so the listener exists before initRcy passes it to the adapter.
     */
    private MyClickListener<ScreenEntity> adapterListener = new MyClickListener<ScreenEntity>() {
        @Override
        public void onClick(ScreenEntity m, int position) {
            screenPresenters.disposeItemClick(m,position);
        }
    };



    @Event({R.id.tv_reset, R.id.mask, R.id.tv_complete})
    private void mOnlick(View v){

        switch (v.getId()){
            case R.id.tv_reset:
                screenPresenters.resetParams();
                break;
            case R.id.tv_complete:
                screenPresenters.completeScreen();
                break;
            case R.id.mask:
                // The mask is hidden before going back, so it is no longer visible while the
                // screen closes.
                mask.setVisibility(View.INVISIBLE);
                onBackPressed();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            //恢复参数 和列表数据
            if (resultCode == 2) {
                // Expects the result Intent to carry a string list under "heroNames". That list
                // replaces the checked heroes before the rows are rebuilt.
                params.checkHeros =data.getStringArrayListExtra("heroNames");
                screenPresenters.RetrieveAgainList();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset and applied again on every resume, so the dark status bar font is restored
        // whenever the screen comes back to the front.
        ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(true)
                .init();
    }
}

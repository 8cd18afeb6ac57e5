/*
 * Shows a screen with a fixed title and a back button: initView sets the title, the single click
 * handler returns to the previous screen, and setListener and processLogic do nothing.
 */
package com.ixdador.platform.activity.share;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_myorder_incomelist)
public class MyOrderIncomeListActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView tv_title;

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText(getString(R.string.myorder_incomelist_title));
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Only ll_left is bound, and a click on it behaves like the system back key.
     */
    @Event({R.id.ll_left})
    private void myorderIncomelistClick(View view){
        switch (view.getId()){
            case R.id.ll_left:
                onBackPressed();
                break;
        }
    }
}

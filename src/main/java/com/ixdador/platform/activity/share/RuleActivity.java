/*
 * A static rules screen that pads the top with view0 to the status-bar height and closes on the
 * back icon. It uses light status-bar text while in front and releases its ImmersionBar state on
 * destroy.
 */
package com.ixdador.platform.activity.share;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.ac_rule)
public class RuleActivity extends BaseActivity {

    @ViewInject(R.id.view01)
    View view0;
    @ViewInject(R.id.iv_back)
    ImageView ivBack;
    @Override
    protected void initView(Bundle savedInstanceState) {
        ImmersionBar.setStatusBarView(this, view0);
        ivBack.setOnClickListener(view -> onBackPressed());
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // reset() clears bar settings carried over from earlier, then light text is applied each
        // time the screen resumes.
        ImmersionBar.with(this).reset()
                .statusBarDarkFont(false)
                .init();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this);
        ImmersionBar.destroy(this, null);
    }
    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }
}

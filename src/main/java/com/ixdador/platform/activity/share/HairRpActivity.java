/*
 * Declares an activity laid out through xUtils @ContentView whose only setup puts the
 * s_hairrp_title string into the injected title view; its listener and logic hooks stay empty.
 */
package com.ixdador.platform.activity.share;

import android.os.Bundle;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_hair_rp)
public class HairRpActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView tv_title;

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText(R.string.s_hairrp_title);

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }
}

/*
 * Sets the title from the s_sharerp_title string and does nothing else at runtime; the layout and
 * BaseActivity supply the rest, and processLogic and setListener stay empty.
 */
package com.ixdador.platform.activity.share;

import android.os.Bundle;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_share_rp)
public class ShareRpActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView tv_title;

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText(R.string.s_sharerp_title);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }
}

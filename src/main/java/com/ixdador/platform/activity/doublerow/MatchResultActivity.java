/*
 * Shows the ac_match_result layout with no behaviour of its own, since initView, processLogic and
 * setListener are all empty.
 */
package com.ixdador.platform.activity.doublerow;

import android.os.Bundle;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.ac_match_result)
public class MatchResultActivity extends BaseActivity {
    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

}

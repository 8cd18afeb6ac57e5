/*
 * A fragment that shows only its static layout: xUtils binds the layout from @ContentView, and all
 * three BaseFragment hooks are empty.
 */
package com.ixdador.platform.activity.share.fragment;

import android.os.Bundle;

import com.ixdador.platform.R;
import com.ixdador.platform.fragment.BaseFragment;

import org.xutils.view.annotation.ContentView;

/**
 * The layout comes from this annotation, not from an onCreateView in this class.
 */
@ContentView(R.layout.fragment_current_ranking)
public class CurrentRankingFragment extends BaseFragment {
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

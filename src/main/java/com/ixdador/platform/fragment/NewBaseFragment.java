/*
 * Base fragment whose initView only delegates to the subclass's oncreadview, with empty
 * setListener and processLogic. Unlike LoadDataBaseFragment, it starts no automatic load and
 * leaves all setup to oncreadview.
 */
package com.ixdador.platform.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

/**
 *
 * Fragment基类
 *
 */
public abstract class NewBaseFragment extends BaseFragment {

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Runs once per instance, because BaseFragment calls initView only when it first inflates
        // the view.
        oncreadview(savedInstanceState);

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public FragmentManager getAppFragmentManager() {
        FragmentManager fm;

        fm = getChildFragmentManager();

        return fm;
    }



    /**
     * 初始化view等
     */
    protected abstract void oncreadview(Bundle savedInstanceState);
}

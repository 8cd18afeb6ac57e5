/*
 * Base for screens that build their UI in a single hook: initView forwards to oncreatview, the
 * other BaseActivity hooks stay empty, and fragments use the support manager.
 */
package com.ixdador.platform.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

public abstract class NewBaseActivity extends BaseActivity {
    protected abstract void oncreatview(Bundle savedInstanceState);

    @Override
    protected void initView(Bundle savedInstanceState) {
        oncreatview(savedInstanceState);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public FragmentManager getAppFragmentManager() {
        return getSupportFragmentManager();
    }
}

/*
 * Shows the account and security menu and sends each tapped row to its screen. The security row
 * opens its screen directly, the account row opens its screen for a result, and any other bound
 * view goes back. A RESULT_OK coming back also closes this screen.
 */
package com.ixdador.platform.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.user.account.AccountSettingActivity;
import com.ixdador.platform.activity.user.security.SecurityActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_account_secusrity)
public class AccountSecurityAc extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView title;

    @Override
    protected void initView(Bundle savedInstanceState) {
        title.setText(R.string.account_secusrity_title);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    @Event(value = {R.id.rl_secusrity,R.id.rl_account,R.id.ll_left})
    private void asOnlick(View v){
        if (v.getId() == R.id.rl_secusrity){
            startActivity(new Intent(this, SecurityActivity.class));
        } else if (v.getId() == R.id.rl_account){
            // Request code 1 is never checked later. onActivityResult looks only at the result
            // code, so any OK result from a screen started for result here finishes this one.
            startActivityForResult(new Intent(this, AccountSettingActivity.class),1);
        } else {
            onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            finish();
        }
    }
}

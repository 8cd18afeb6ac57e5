/*
 * Confirmation page shown after a certification is submitted: the details button opens the
 * certification list and closes this page, while the finish and back buttons both just go back.
 */
package com.ixdador.platform.activity.user.Authentication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.NewBaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 安全认证--提交结果
 */
@ContentView(R.layout.act_auth_result)
public class AuthResultAct extends NewBaseActivity {

    @ViewInject(R.id.tv_title)
    TextView txtTitle;

    @Override
    protected void oncreatview(Bundle savedInstanceState) {
        txtTitle.setText("安全认证");
    }

    @Event({R.id.txt_see_details, R.id.txt_finish, R.id.img_left})
    private void mOnlick(View view) {
        if (view.getId() == R.id.txt_see_details) {
            //查看详情
            startActivity(new Intent(this, AuthenticationAct.class));
            // Closing this page keeps Back from the list from returning here.
            finish();
        } else {
            onBackPressed();
        }
    }
}

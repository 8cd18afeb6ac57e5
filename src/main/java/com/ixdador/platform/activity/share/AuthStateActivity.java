/*
 * Result screen shown after a real-name submission, chosen by the "type" extra. "1" shows success
 * with a details button and a back button, and any other value shows the under-review state with
 * only the details button. The details button opens AuthInfodetailActivity and closes this screen,
 * and the header back control is hidden.
 */
package com.ixdador.platform.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_auth_state)
public class AuthStateActivity extends BaseActivity {

    @ViewInject(R.id.btn_confirm)
    Button btn_confirm;
    @ViewInject(R.id.btn_confirm2)
    Button btn_confirm2;
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.ll_left)
    LinearLayout ll_left;
    @ViewInject(R.id.iv_img)
    ImageView iv_img;
    @ViewInject(R.id.message_text)
    TextView message_text;
    @ViewInject(R.id.message_text2)
    TextView message_text2;
    String type;
    String message;
    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        type=getIntent().getStringExtra("type");//状态：1认证成功
        message=getIntent().getStringExtra("message");
        // INVISIBLE rather than GONE keeps the header layout in place while hiding the back
        // control.
        ll_left.setVisibility(View.INVISIBLE);
        title.setText("实名认证");
        // equals is called on the literal, so a missing extra (null type) falls into the review
        // branch.
        if ("1".equals(type)){
            iv_img.setImageResource(R.mipmap.auth_state_ic_1);
            message_text.setText("恭喜！认证成功");
            message_text2.setVisibility(View.GONE);
            btn_confirm.setText("查看详情");
            btn_confirm2.setText("返回");
        }else {
            iv_img.setImageResource(R.mipmap.auth_state_sh);
            message_text.setText("实名认证审核中");
            message_text2.setVisibility(View.GONE);
            btn_confirm.setText("查看详情");
            btn_confirm2.setVisibility(View.GONE);
        }

    }

    @Override
    protected void setListener() {

    }
    @Event(value = {R.id.btn_confirm, R.id.btn_confirm2})
    private void buclick(View view) {
        if (R.id.btn_confirm == view.getId()) {
            startActivity(new Intent(this, AuthInfodetailActivity.class));
            // Closing this result screen means pressing back on the details screen does not return
            // here.
            finish();
        }else if (R.id.btn_confirm2 == view.getId()){
            // The second button is hidden unless type is "1", and this check repeats that
            // condition before closing.
            if ("1".equals(type)) {
                finish();
            }

        }

    }

    @Override
    public void onResume() {
        super.onResume();


    }

}

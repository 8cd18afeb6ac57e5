/*
 * Hosts the customer-service chat fragment from the Unicorn SDK in the fl_qiyu container under a
 * fixed title. The session is set up so the user cannot close it but may leave the queue, and a
 * small message icon is passed to the fragment as its extra view. The activity registers with
 * EventBus in initView and unregisters in onDestroy.
 */
package com.ixdador.platform.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.ixdador.platform.R;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.lifecycle.SessionLifeCycleOptions;
import com.qiyukf.unicorn.ui.fragment.ServiceMessageFragment;

import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_qiyuservice)
public class QiyuServiceActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView tv_title;



    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        tv_title.setText("爬坑客服");
        // 启动客服系统
        ConsultSource source = new ConsultSource(null, null, null);
        SessionLifeCycleOptions options = new SessionLifeCycleOptions();
        options.setCanCloseSession(false).setCanQuitQueue(true);
        source.sessionLifeCycleOptions = options;

        // 客服系统，由sdk提供，可通过Unicorn提供的api创建，也可以自行实现
        LinearLayout linearLayout = new LinearLayout(this);
        ImageView iv_a = new ImageView(this);
        iv_a.setImageResource(R.mipmap.icon_message);
        // Density is truncated to an int before scaling, so at density 2.75 the icon is 15 × 2 =
        // 30 px square.
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(15*((int)(getResources().getDisplayMetrics().density)), 15*((int)(getResources().getDisplayMetrics().density)));
        iv_a.setLayoutParams(layoutParams);
        linearLayout.addView(iv_a);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        ServiceMessageFragment fragment = Unicorn.newServiceFragment("爬坑客服", source, linearLayout);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_qiyu, fragment);
        try {
            // Commits even after state has been saved, and any exception from the commit is
            // ignored, so the screen can open without the fragment.
            transaction.commitAllowingStateLoss();
        }catch (Exception e){

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}

/*
 * Help menu screen that sets its title, appends the app version to the bottom text and routes taps
 * on its fixed views to other screens. Every tap except back first logs a MobclickAgent event
 * named after the view. xUtils binds the layout, the views and the click method through
 * annotations, which is why setListener stays empty.
 */
package com.ixdador.platform.activity.user.help;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.order.OrderProblemActivity;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.utils.Util;
import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_help)
public class HelpActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)TextView title;
    @ViewInject(R.id.tv_bottom)TextView tv_bottom;
    @Override
    protected void initView(Bundle savedInstanceState) {
        title.setText(R.string.help_title);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Appends " v" and the version name to the text from the layout, e.g. version 1.0 gives
        // text ending in " v1.0".
        tv_bottom.setText(tv_bottom.getText().toString()+" v"+ Util.getVersionName(this));
    }

    @Override
    protected void setListener() {

    }

    /**
     * Only the ids listed here are routed to helpOnlick; a view added to the switch must also be
     * added to this list.
     */
    @Event({R.id.ll_left,R.id.rl_contact,R.id.rl_proposal,R.id.tv_problem_one,
            R.id.tv_problem_three,R.id.tv_problem_two,R.id.tv_problem_four,R.id.tv_problem_five,
            R.id.tv_bottom_one,R.id.tv_bottom_three,R.id.tv_bottom_two})
    private void helpOnlick(View v){
        switch (v.getId()){
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.rl_contact:
                MobclickAgent.onEvent(MyApplication.getInstance(),"rl_contact");
                // DisplayType "1" selects which customer service content MyCusService shows.
                startActivity(new Intent(this,MyCusService.class).putExtra("DisplayType","1"));
                break;
            case R.id.rl_proposal:
                MobclickAgent.onEvent(MyApplication.getInstance(),"rl_proposal");
                startActivity(new Intent(this,FeedBackActivity.class));
                break;
            case R.id.tv_problem_one:
                MobclickAgent.onEvent(MyApplication.getInstance(),"tv_problem_one");
                // The five problem entries open the same screen with the same title and differ
                // only in problemID, from 51 to 55.
                startActivity(new Intent(HelpActivity.this, OrderProblemActivity.class).putExtra("problemID", 51)
                        .putExtra("title", "常见问题"));
                break;
            case R.id.tv_problem_two:
                MobclickAgent.onEvent(MyApplication.getInstance(),"tv_problem_two");
                startActivity(new Intent(HelpActivity.this, OrderProblemActivity.class).putExtra("problemID", 52)
                        .putExtra("title", "常见问题"));
                break;
            case R.id.tv_problem_three:
                MobclickAgent.onEvent(MyApplication.getInstance(),"tv_problem_three");
                startActivity(new Intent(HelpActivity.this, OrderProblemActivity.class).putExtra("problemID", 53)
                        .putExtra("title", "常见问题"));
                break;
            case R.id.tv_problem_four:
                MobclickAgent.onEvent(MyApplication.getInstance(),"tv_problem_four");
                startActivity(new Intent(HelpActivity.this, OrderProblemActivity.class).putExtra("problemID", 54)
                        .putExtra("title", "常见问题"));
                break;
            case R.id.tv_problem_five:
                MobclickAgent.onEvent(MyApplication.getInstance(),"tv_problem_five");
                startActivity(new Intent(HelpActivity.this, OrderProblemActivity.class).putExtra("problemID", 55)
                        .putExtra("title", "常见问题"));
                break;
            case R.id.tv_bottom_one:
                MobclickAgent.onEvent(MyApplication.getInstance(),"Help_bottom_one");
                // The three bottom links open BaseWebActivity with a WebBean holding the page
                // title and its address.
                startActivity(new Intent(HelpActivity.this, BaseWebActivity.class)
                        .putExtra("bean",new WebBean("个人帮助中心","https://help.helpdesk.example")));
                break;
            case R.id.tv_bottom_two:
                MobclickAgent.onEvent(MyApplication.getInstance(),"Help_bottom_two");
                startActivity(new Intent(HelpActivity.this, BaseWebActivity.class)
                        .putExtra("bean",new WebBean("发单者协议", "https://m.helpdesk.example/page/agreement_pub_PK.html")));
                break;
            case R.id.tv_bottom_three:
                MobclickAgent.onEvent(MyApplication.getInstance(),"Help_bottom_three");
                startActivity(new Intent(HelpActivity.this, BaseWebActivity.class)
                        .putExtra("bean",new WebBean("接单者协议", "https://m.helpdesk.example/page/agreement_PK.html")));
                break;
        }
    }
}

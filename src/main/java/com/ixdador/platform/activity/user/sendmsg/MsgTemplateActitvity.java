/*
 * Shows the user's SMS template text. The "layottype" intent extra picks which of two layouts is
 * visible, then the user's templates are fetched once through Http.SmsTemplate. The auto row and
 * its divider only become visible when the reply contains a template named "自动接单", and that row is
 * filled with the template's content. Empty replies, non-success codes, errors and cancels all
 * leave the screen as the layout first defined it.
 */
package com.ixdador.platform.activity.user.sendmsg;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.bean.SmsContentBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.Util;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_template)
public class MsgTemplateActitvity extends BaseActivity {

    /**
     * Defaults to 1 when the extra is missing; only 1 and 2 show a layout.
     */
    private int layoutType;
    @ViewInject(R.id.tv_title)
    TextView textView;
    @ViewInject(R.id.ll_left)
    LinearLayout ll_left;
    @ViewInject(R.id.layout1)
    LinearLayout layout1;
    @ViewInject(R.id.layout2)
    LinearLayout layout2;
    @ViewInject(R.id.rl_auto)
    RelativeLayout rlAuto;
    @ViewInject(R.id.view)
    View view;
    @ViewInject(R.id.tv_auto)
    TextView textAuto;
    @Override
    protected void initView(Bundle savedInstanceState) {

        // The extra key is spelled "layottype", and the sender must use that exact spelling.
        layoutType = getIntent().getIntExtra("layottype", 1);

        textView.setText("短信模板内容");

        // A value other than 1 or 2 hides both layouts.
        layout1.setVisibility(layoutType == 1 ? View.VISIBLE : View.GONE);
        layout2.setVisibility(layoutType == 2 ? View.VISIBLE : View.GONE);

        ll_left.setOnClickListener(v -> onBackPressed());
        // The request runs once, each time the screen is created.
        smsTemplate();
    }

    @Override
    protected void setListener() {

    }

    private void smsTemplate() {
          Http.SmsTemplate(Util.getUserId(), new Callback.CommonCallback<String>() {
                      @Override
                      public void onSuccess(String s) {
                          // Empty replies and replies whose ReturnCode is not 1 change nothing.
                          if (!TextUtils.isEmpty(s)) {
                              SmsContentBean smsContentBean = GsonTools.changeGsonToBean(s, SmsContentBean.class);
                              if (smsContentBean.getReturnCode() == 1) {
                                  List<SmsContentBean.Result> result = smsContentBean.getResult();
                                  for (int i = 0; i < result.size(); i++) {
                                      // Only the name "自动接单" is acted on; other names fall
                                      // through. If that name appears more than once, the last
                                      // match's content stays.
                                      switch (result.get(i).getTemplateName()) {
                                          case "自动接单":
                                              String resultStr = result.get(i).getTemplateContent();
                                              // The row and the separator view are shown together,
                                              // so both stay hidden when no match is found.
                                              rlAuto.setVisibility(View.VISIBLE);
                                              view.setVisibility(View.VISIBLE);
                                              textAuto.setText(resultStr);
                                              break;
                                      }
                                  }
                              }
                          }
                      }

                      @Override
                      public void onError(Throwable throwable, boolean b) {

                      }

                      @Override
                      public void onCancelled(CancelledException e) {

                      }

                      @Override
                      public void onFinished() {

                      }
                  });

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }


}

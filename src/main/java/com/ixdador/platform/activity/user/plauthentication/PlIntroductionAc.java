/*
 * Intro screen for chat room companion certification. Tapping the certify image sends a user who
 * is not logged in to login; otherwise it shows a loading dialog and calls Skill/Verify, and the
 * Tag in the response picks the next screen. The right button opens customer service. The activity
 * registers on EventBus in initView and unregisters in onDestroy, and closes itself when a "finsh"
 * event arrives. isReadSubject only passes through from this screen's intent to PlrzActivity.
 */
package com.ixdador.platform.activity.user.plauthentication;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.user.LoginActivity;
import com.ixdador.platform.activity.user.help.MyCusService;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_pljj)
public class PlIntroductionAc extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.iv_right)
    ImageView iv_right;


    /**
     * Read from the intent with 0 as default; it is only forwarded when PlrzActivity is opened.
     */
    int isReadSubject;

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("聊天室陪陪认证");
        // Must be paired with the unregister in onDestroy. Without it, close would never receive
        // the "finsh" event.
        EventBus.getDefault().register(this);

        iv_right.setImageResource(R.mipmap.icon_black_kefu);
        iv_right.setVisibility(View.VISIBLE);
        isReadSubject = getIntent().getIntExtra("isReadSubject", 0);


        Util.getInstance().getUserInfoListss();
    }

    /**
     * The loading dialog shown here is dismissed in newGetHttp on either result or error. The
     * request type 3 selects the Tag handling there.
     */
    private void getVerfy() {
        Util.showDialog(getSupportFragmentManager());
        String[] parkeys = {"UserID"};

        List<String> paramsList = new ArrayList<>();
        paramsList.add(Util.getUserId() + "");
        paramsList.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));

        newGetHttp(3, "Skill/Verify", parkeys, paramsList);
    }

    /**
     * Any string posted with tag "finsh" closes this screen; the payload is ignored.
     */
    @Subscriber(tag = "finsh")
    private void close(String s) {
        finish();
    }

    @Event({R.id.ll_left, R.id.iv_plrz, R.id.ll_right})
    private void MyOnlick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.ll_right://开通那一套的客服
                startActivity(new Intent(PlIntroductionAc.this, MyCusService.class).putExtra("DisplayType", "5"));
                break;
            case R.id.iv_plrz:
                // A user id of 0 is treated as not logged in, and the login screen is opened with
                // the LOGIN_Nodeal flag.
                if (Util.getUserId() == 0) {
                    startActivity(new Intent(this, LoginActivity.class).putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_Nodeal));
                } else {
                    getVerfy();
                }
                break;
        }

    }

    /**
     * Bound to DESTROY, so no screen is opened from a response that arrives after close. type
     * picks how the response is handled; only 3 is handled.
     */
    private void newGetHttp(final int type, final String domainName, final String[] parkeys, List<String> paramsList) {
        Observable.getInstance().NewGet(domainName, parkeys, paramsList)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        Util.dismissLoading();
                        if (s != null && !TextUtils.isEmpty(s)) {
                            try {
                                // Tag 1 opens PlrzActivity; Tag 4 finishes this screen if the
                                // real-name flag is "1" and otherwise opens PlrzActivity; Tag 3
                                // shows the rejection dialog with the server Message as the
                                // reason; Tag 2 opens PlrzEndActivity. Any other Tag does nothing.
                                if (type == 3) {
                                    JSONObject obj = new JSONObject(s);
                                    String message = obj.getString("Message");
                                    if (obj.getInt("Tag") == 1) {
                                        startActivity(new Intent(PlIntroductionAc.this, PlrzActivity.class).putExtra("isReadSubject", isReadSubject));
                                    } else if (obj.getInt("Tag") == 4) {
                                        if ("1".equals(Util.getHaveRealName())) {
                                            finish();
                                        } else {
                                            startActivity(new Intent(PlIntroductionAc.this, PlrzActivity.class).putExtra("isReadSubject", isReadSubject));
                                        }
                                    } else if (obj.getInt("Tag") == 3) {//审核不通过
                                        // Id 1232 is what myDialogHintOnclickListener checks, so
                                        // confirming this dialog opens PlrzActivity again.
                                        new MyDialogHint<>()
                                                .create(1, 1232, "很抱歉，您的认证审核不通过，请重新提交资料！\n不通过理由：" + message, "我知道了", "重新申请认证")
                                                .setMyDialogHintOnclickListener(myDialogHintOnclickListener)
                                                .show(getSupportFragmentManager(), MyDialogHint.class.getName());
                                    } else if (obj.getInt("Tag") == 2) {
                                        startActivity(new Intent(PlIntroductionAc.this, PlrzEndActivity.class));
                                    }
                                }
                            } catch (Exception e) {
                                // A malformed response or a missing Message or Tag field is only
                                // printed; the screen stays as it is.
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Only confirm on dialog 1232 acts. Cancel does nothing.
     */
    private MyDialogHint.MyDialogHintOnclickListener myDialogHintOnclickListener = new MyDialogHint.MyDialogHintOnclickListener() {
        @Override
        public void dialogconfirm(int type, Object obj) {
            if (type == 1232) {
                startActivity(new Intent(PlIntroductionAc.this, PlrzActivity.class).putExtra("isReadSubject", isReadSubject));
            }
        }

        @Override
        public void dialogCancel(int type, Object obj) {

        }
    };

}

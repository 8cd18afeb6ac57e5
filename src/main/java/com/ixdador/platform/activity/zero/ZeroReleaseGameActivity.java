/*
 * Shows the signed-in user's token summary and a scrolling marquee of recent token messages, with
 * two buttons that both open the sign-in page. initView registers with the event bus, creates the
 * marquee list and wires the buttons. Each onResume fetches user info and the coin list again.
 * Their callbacks fill the header views and refill the marquee. onStart and onStop start and stop
 * the marquee's flipping. An event tagged "HideGameChose" hides the game chooser row, and
 * onDestroy unregisters from the bus.
 */
package com.ixdador.platform.activity.zero;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.integral.SignInActivity;
import com.ixdador.platform.bean.ZeroBean;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.view.MarqueeView;
import com.ixdador.platform.wight.CircleImageView;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_zero_release)
public class ZeroReleaseGameActivity extends BaseActivity {


    @ViewInject(R.id.iv_back)
    ImageView ivBack;
    @ViewInject(R.id.iv_user_img)
    CircleImageView iv_user_img;
    @ViewInject(R.id.tv_zero_name)
    TextView tv_name;
    @ViewInject(R.id.tv_money)
    TextView tv_money;
    @ViewInject(R.id.marqueeView)
    MarqueeView marqueeView;
    /**
     * Created once in initView and reused by every coin-list response, which clears it before
     * refilling so repeated resumes do not pile up entries.
     */
    private ArrayList<String> marqueeList;
    @ViewInject(R.id.tv_dai)
    TextView tv_dai;
    @ViewInject(R.id.bt_db)
    Button btDB;
    @ViewInject(R.id.bt_db2)
    Button btDB2;
    @ViewInject(R.id.ll_chose_game)
    LinearLayout llChoseZero;

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    protected void setListener() {

    }



    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registration here is paired with the unregister in onDestroy, so the "HideGameChose"
        // subscriber can be reached for the activity's whole life.
        EventBus.getDefault().register(this);
        ImmersionBar.with(this).removeSupportAllView().init();

        marqueeList = new ArrayList<>();
        // Both buttons open the same sign-in screen.
        btDB2.setOnClickListener(v -> startActivity(new Intent(ZeroReleaseGameActivity.this, SignInActivity.class)));
        btDB.setOnClickListener(v -> startActivity(new Intent(ZeroReleaseGameActivity.this, SignInActivity.class)));
        ivBack.setOnClickListener(v -> onBackPressed());

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The null check guards the flipping call in case the view was not injected; the flipping
        // is stopped again in onStop.
        if (marqueeView != null) {
            marqueeView.startFlipping();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (marqueeView != null) {
            marqueeView.stopFlipping();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The status bar is set up again on every resume with dark font, after the plain setup
        // done in initView.
        ImmersionBar.with(this).reset().statusBarDarkFont(true).init();
        // Both requests run on every resume, so the header and marquee show fresh data each time
        // the screen comes back to the front.
        userInfoList();
        getCoinList();

    }


    /**
     * The String payload is ignored; any event with this tag only hides the game chooser row.
     */
    @Subscriber(tag = "HideGameChose")
    private void cleanCache(String flag) {

        llChoseZero.setVisibility(View.GONE);


    }

    private void userInfoList() {
        Http.GetUserInfoList(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // An empty response leaves the current header values unchanged; errors, cancels
                // and finishes do nothing.
                if (!TextUtils.isEmpty(result)) {
                    UserInfoListBean userInfoListBean = GsonTools.changeGsonToBean(result, UserInfoListBean.class);
                    String nickName = userInfoListBean.getNickName();
                    String iconUrl = userInfoListBean.getIconUrl();
                    String totalIntegralNumber = userInfoListBean.getTotalIntegralNumber();
                    // Appending "" turns the value from the getter into text, so non-String values
                    // can be passed to setText.
                    String integralNumber = userInfoListBean.getIntegralNumber()+"";

                    tv_name.setText(nickName);
                    Glide.with(ZeroReleaseGameActivity.this).load(iconUrl).into(iv_user_img);
                    tv_money.setText(integralNumber);
                    // Shows the total ever earned, with text reading "accumulated ... tokens",
                    // while tv_money above shows the current balance.
                    tv_dai.setText("已经累计获取" + totalIntegralNumber + "代币");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void getCoinList() {
        Http.GetCoinList(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("代币:" + result);
                if (!TextUtils.isEmpty(result)) {
                    ZeroBean zeroBean = GsonTools.changeGsonToBean(result, ZeroBean.class);
                    // Only a return code of 1 counts as success; any other code leaves the marquee
                    // as it was.
                    if (1 == zeroBean.getReturnCode()) {

                        // An empty result list keeps the previous marquee entries rather than
                        // clearing them to nothing.
                        if (zeroBean.getResult().size() > 0) {
                            marqueeList.clear();
                            for (ZeroBean.Result result1 : zeroBean.getResult()) {
                                marqueeList.add(result1.getComment());
                            }
                            // Each result's comment becomes one marquee line, in response order.
                            marqueeView.startWithList(marqueeList);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

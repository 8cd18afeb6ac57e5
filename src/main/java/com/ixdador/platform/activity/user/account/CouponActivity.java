/*
 * Hosts a coupon list and a coupon center as two fragments in one container, and switches between
 * them by hiding and showing instead of replacing, so each keeps its state. The PAGE_TYPE intent
 * extra picks the starting page. A system-parameter request then decides whether the bottom-right
 * entry leads to the coupon center or to point exchange. In the exchange case the user's points
 * record is fetched in the background and cached in resultDTO, so a later tap can open
 * PointExchangeAc at once. A tap made before the cache is filled sets clickGoExChange, and the
 * response handler opens the screen instead.
 */
package com.ixdador.platform.activity.user.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.integral.PointExchangeAc;
import com.ixdador.platform.activity.integral.entity.UserIntegralEt;
import com.ixdador.platform.activity.user.account.fragment.FrCouponCenter;
import com.ixdador.platform.activity.user.account.fragment.FrCouponList;
import com.ixdador.platform.fragment.BaseFragment;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.Util;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_coupon)
public class CouponActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.tv_right)
    TextView tvRight;
    private FragmentManager fragmentManager;
    private BaseFragment baseFragment;
    private FrCouponCenter frCouponCenter;
    private FrCouponList frCouponList;

    /**
     * Page now shown: 1 is the coupon list and any other value is the coupon center; changeFr
     * keeps it in step with baseFragment.
     */
    private int PAGE_TYPE=1; //默认现金券列表
    /**
     * Page the activity was opened on, fixed after initView; the back button compares it with
     * PAGE_TYPE to tell whether the center was reached from the list.
     */
    private int enterType = 1; //默认现金券列表
    @ViewInject(R.id.iv_bottom_right)
    ImageView iv_bottom_right;
    @ViewInject(R.id.txt_bottom_right)
    TextView txt_bottom_right;
    /**
     * Points record taken from the first element of the SelectUserIntegral result; it stays null
     * until a response with at least one element arrives.
     */
    UserIntegralEt.ResultDTO resultDTO;

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle bundle) {
        title.setText(R.string.title_coupon);
        tvRight.setText("使用说明");
        tvRight.setVisibility(View.VISIBLE);
        frCouponCenter = new FrCouponCenter();
        frCouponList = new FrCouponList();
        fragmentManager = getSupportFragmentManager();
        // A missing extra defaults to 1, so the list is shown; both fields start equal, and for
        // example an extra of 2 makes back close the activity instead of returning to the list.
        enterType = PAGE_TYPE = getIntent().getIntExtra("PAGE_TYPE",1);
        changeFr( PAGE_TYPE);
        GetSysParam();
    }

    /**
     * Runs the transaction at once through executePendingTransactions so that isAdded is already
     * true on the next call; otherwise a quick second switch could add the same fragment twice and
     * the fragment manager would throw.
     */
    private void changeFr(int PAGE_TYPE){
        this.PAGE_TYPE = PAGE_TYPE;
        FragmentTransaction transaction=fragmentManager.beginTransaction();
        // baseFragment is null only on the first call, when nothing is shown yet.
        if(baseFragment!=null){
            transaction.hide(baseFragment);
        }
        if(PAGE_TYPE==1){
            if(!frCouponList.isAdded()){
                transaction.add(R.id.frameLayout,frCouponList);
            }
            baseFragment=frCouponList;
        }else{
            if(!frCouponCenter.isAdded()){
                transaction.add(R.id.frameLayout,frCouponCenter);
            }
            baseFragment=frCouponCenter;
        }
        transaction.show(baseFragment);
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, at the cost of the change being lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }

    /**
     * Requests the user's points record; GetHttp handles the reply, caches it and, when
     * clickGoExChange is set, opens the exchange screen.
     */
    public void SelectUserIntegral() {
        // The loading dialog appears only for a tap-triggered request, not for the silent prefetch
        // from GetSysParam; GetHttp dismisses it in its callbacks.
        if (clickGoExChange){
            Util.showDialog(getAppFragmentManager());
        }
        String function = "share/" + "SelectUserIntegral";
        String[] name = {"UserID", "TimeStamp"};
        List<String> value = new ArrayList();
        value.add("" + Util.getUserId());
        // TimeStamp is the current time in seconds, obtained by formatting the date as a string
        // and converting it back through TimeUtil.
        value.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(function, name, value);
    }

    @Event({R.id.rl_right, R.id.rl1,R.id.ll_left,R.id.rl2,R.id.ll_right})
    private void CouponClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_left: //返回
                // With enterType 1 and PAGE_TYPE 2, back returns to the list; with enterType 2 it
                // leaves the activity even though the center is showing.
                if (PAGE_TYPE == 2 && enterType != 2) {//从列表页进入领券中心时先切回列表
                    changeFr(1);
                }else{
                    onBackPressed();
                }
                break;
            case R.id.ll_right: //右上角
                intent = new Intent(this, InstructionsAc.class);
                intent.putExtra("type",2);
                startActivity(intent);
                break;
            case R.id.rl1: //历史现金券
                intent = new Intent(this, HistoryCouponActivity.class);
                startActivity(intent);
                break;
            case R.id.rl2: //去领券中心或兑换现金券
                // The branch is chosen by the label GetSysParam wrote, so this text must match the
                // one set there exactly; until that response arrives the label holds the layout's
                // text and the exchange branch runs.
                if (txt_bottom_right.getText().toString().equals("去领券中心")){
                    changeFr(2);
                }else{
                    // A cached record opens the exchange screen without another request.
                    if (resultDTO != null){
                        intent = new Intent(this, PointExchangeAc.class);
                        intent.putExtra("userbean",resultDTO);
                        startActivity(intent);
                    }else{
                        // Set before the request so the response handler knows to open the
                        // exchange screen or show a failure toast.
                        clickGoExChange = true;
                        SelectUserIntegral();
                    }
                }
                break;
            default:
                break;
        }
    }

    boolean clickGoExChange = false;

    /**
     * 根据系统参数切换底部右侧入口
     */
    private void GetSysParam() {
        // Bound to DESTROY so the callbacks stop touching views once the activity is destroyed;
        // errors, empty replies and a null Value leave the bottom entry unchanged.
        Observable.getInstance().GetSysParam("1111")
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject object = new JSONObject(response);
                                if (!object.isNull("Value")) {
                                    // Value "2" selects the coupon-center entry; any other
                                    // non-null value selects point exchange and starts the points
                                    // prefetch.
                                    if (object.getString("Value").equals("2")){
                                        iv_bottom_right.setBackgroundResource(R.mipmap.icon_get_cop);
                                        txt_bottom_right.setText("去领券中心");
                                    }else{
                                        iv_bottom_right.setBackgroundResource(R.mipmap.icon_go_exchange);
                                        txt_bottom_right.setText("兑换现金券");
                                        SelectUserIntegral();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Handles the points request: success takes the first result, and the navigation or toast run
     * only when clickGoExChange is set, which is cleared first so one tap opens one screen.
     */
    private void GetHttp(String function, String[] name, List<String> value) {
        Observable.getInstance().GetHttp(function, name, value)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept in the inherited compositeDisposable, since this chain is not bound
                        // to the activity lifecycle the way GetSysParam is.
                        CouponActivity.this.compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String str) {
                        Util.dismissLoading();
                        if (!TextUtils.isEmpty(str)) {
                            try {
                                UserIntegralEt bean = GsonTools.changeGsonToBean(str, UserIntegralEt.class);
                                if (bean.getResult() != null && bean.getResult().size() > 0) {
                                    // Only the first element is used; an empty or missing list
                                    // leaves resultDTO unchanged.
                                    resultDTO = bean.getResult().get(0);
                                    if(clickGoExChange){
                                        clickGoExChange = false;
                                        Intent intent = new Intent(CouponActivity.this, PointExchangeAc.class);
                                        intent.putExtra("userbean",resultDTO);
                                        startActivity(intent);
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                // A parse failure after a tap is reported to the user; for the
                                // silent prefetch it is only logged.
                                if (clickGoExChange) {
                                    clickGoExChange = false;
                                    Toast.makeText(CouponActivity.this, "积分信息获取失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }

}

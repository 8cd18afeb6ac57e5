/*
 * Order management screen with two tabs. Tab 1 shows TakeOrderFragment and tab 2 shows
 * OrderReleaseFragment, and both are switched by hiding and showing them inside R.id.frameLayout.
 * checkFrPos records the current tab and decides which search tag or refresh tag a click uses.
 * Search text is kept per tab. Values arriving on the searchType_* tags are stored, shown and
 * passed on through the searchRefrsh* tags. When a ReleaseSuccess event arrives with a nonzero
 * position, the screen first requests the auto-settle time, then requests user settings, and then
 * shows a tip dialog built from both.
 */
package com.ixdador.platform.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.SearchActivity;
import com.ixdador.platform.activity.order.entity.RSucIntentBean;
import com.ixdador.platform.activity.order.fragment.OrderReleaseFragment;
import com.ixdador.platform.activity.order.fragment.TakeOrderFragment;
import com.ixdador.platform.activity.user.sendmsg.entity.UserPushSetEntity;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.newdialog.ConfirmationDialog;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的订单管理
 */
@ContentView(R.layout.my_order_manager_fr)
public class MyOrderManagerFr extends NewBaseFragment {
    public OrderReleaseFragment releaseFragment;
    public TakeOrderFragment takeOrderFragment;
    @ViewInject(R.id.txt_take)
    TextView txt_take;
    @ViewInject(R.id.txt_release)
    TextView txt_release;
    @ViewInject(R.id.txt_search)
    TextView txt_search;
    @ViewInject(R.id.ll_delete_search)
    LinearLayout ll_delete_search;

    /**
     * 1 means the take-order tab and 2 the release tab. Code elsewhere in this class treats any
     * value other than 1 as the release tab.
     */
    private int checkFrPos = 1;//当前在哪个fragemnt页面
    /**
     * Kept separately for each tab, so switching tabs puts back that tab's search text.
     */
    private String takeSearchValue = "";
    private String releaseSearchValue = "";

    @Override
    protected void oncreadview(Bundle savedInstanceState) {
        // Unregistered in BaseFragment.onDestroy. Since oncreadview runs only on the first view
        // creation, registration happens once per instance.
        EventBus.getDefault().register(this);

        FragmentManager fragmentManager = getChildFragmentManager();
        // After a restore, the child manager may already hold these fragments under the tags
        // fragment1 and fragment2. Reusing them avoids adding a second copy, so the tags must
        // match the ones used in showFirstFragment and showSecondFragment.
        takeOrderFragment = (TakeOrderFragment) fragmentManager.findFragmentByTag("fragment1");
        releaseFragment = (OrderReleaseFragment) fragmentManager.findFragmentByTag("fragment2");
        if (releaseFragment == null) {
            releaseFragment = new OrderReleaseFragment();
        }
        if (takeOrderFragment == null) {
            takeOrderFragment = new TakeOrderFragment();
        }
        // The screen always opens on the take-order tab.
        showFirstFragment();
    }

    public void showFirstFragment() {
        checkFrPos = 1;
        setTabTxtStyle(R.id.txt_take);

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //如果之前没有添加过
        if (!takeOrderFragment.isAdded()) {
            transaction.add(R.id.frameLayout, takeOrderFragment, "fragment1");//三个参数：1、布局的id；
            //2、要加入的Fragment；3、为加入的Fragment绑定的tag，通过tag获取Fragment
        }

        // commit runs asynchronously, so the switch happens after this method returns.
        transaction.hide(releaseFragment).show(takeOrderFragment).commit();
        setSearchTxt(takeSearchValue);
    }

    public void showSecondFragment() {
        checkFrPos = 2;
        setTabTxtStyle(R.id.txt_release);

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!releaseFragment.isAdded()) {
            transaction.add(R.id.frameLayout, releaseFragment, "fragment2");
        }

        transaction.hide(takeOrderFragment).show(releaseFragment).commit();
        setSearchTxt(releaseSearchValue);

    }


    public void setTabTxtStyle(int currentId) {
        // Both fonts are reloaded on every call. getContext must not be null here, so this can
        // only run while the fragment is attached.
        Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.pingfang_w4);
        Typeface typeface_bold = ResourcesCompat.getFont(getContext(), R.font.pingfang_w5);
        // The selected tab gets the first color, a bold font and size 38. The other tab gets the
        // second color, the regular font and size 26, with sizes in millimetres as set by
        // COMPLEX_UNIT_MM.
        txt_take.setTextColor(currentId == R.id.txt_take ? 0xff318bf4 : 0xff666666);
        txt_release.setTextColor(currentId == R.id.txt_release ? 0xff318bf4 : 0xff666666);
        txt_take.setTypeface(currentId == R.id.txt_take ? typeface_bold : typeface);
        txt_release.setTypeface(currentId == R.id.txt_release ? typeface_bold : typeface);
        txt_take.setTextSize(TypedValue.COMPLEX_UNIT_MM, currentId == R.id.txt_take ? 38 : 26);
        txt_release.setTextSize(TypedValue.COMPLEX_UNIT_MM, currentId == R.id.txt_release ? 38 : 26);

    }

    private void setSearchTxt(String searchTxt) {
        txt_search.setText(searchTxt);
        // The clear button shows only when there is search text. For example, an empty string
        // hides it.
        ll_delete_search.setVisibility(TextUtils.isEmpty(searchTxt) ? View.GONE : View.VISIBLE);
    }

    @Event(value = {R.id.ll_right, R.id.txt_take, R.id.txt_release, R.id.ll_delete_search})
    private void myOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_right:
                // The extra's value is the same string as the @Subscriber tag of search1 or
                // search2, chosen by the current tab.
                startActivity(new Intent(getActivity(), SearchActivity.class).
                        putExtra("searchType", checkFrPos == 1 ? "searchType_takeOrder" : "searchType_releaseOrder"));

                break;
            case R.id.txt_take:
                showFirstFragment();
                break;
            case R.id.txt_release:
                showSecondFragment();
                break;
            case R.id.ll_delete_search:
                // Clears only the current tab's stored search. It then posts an empty string on
                // that tab's refresh tag, the same tag search1 and search2 use for a real search
                // value.
                if (checkFrPos == 1) {
                    takeSearchValue = "";
                } else {
                    releaseSearchValue = "";
                }
                setSearchTxt("");
                EventBus.getDefault().post("", checkFrPos == 1 ? "searchRefrshTakeOrder" : "searchRefrshReleaseOrder");
                break;
            default:
                break;


        }

    }

    /**
     * Stores and shows the take-order search, then passes it on unchanged on the
     * searchRefrshTakeOrder tag. It does this whichever tab is shown.
     */
    @Subscriber(tag = "searchType_takeOrder")
    private void search1(String value) {
        LogUtil.e("searchType_takeOrder:" + value);
        takeSearchValue = value;
        setSearchTxt(takeSearchValue);
        EventBus.getDefault().post(takeSearchValue, "searchRefrshTakeOrder");
    }

    /**
     * Does the same as search1 for the release tab, using the searchRefrshReleaseOrder tag.
     */
    @Subscriber(tag = "searchType_releaseOrder")
    private void search2(String value) {
        LogUtil.e("searchType_releaseOrder:" + value);
        releaseSearchValue = value;
        setSearchTxt(releaseSearchValue);
        EventBus.getDefault().post(releaseSearchValue, "searchRefrshReleaseOrder");

    }

    /**
     * Holds the latest ReleaseSuccess bean with a nonzero position. The GetUserSetting callback
     * later reads its red content from here.
     */
    RSucIntentBean rsucIntentBean;

    @Subscriber(tag = "ReleaseSuccess")
    private void ReleaseSuccess(RSucIntentBean bean) {
        LogUtil.e("发布成功了");
        // A position of 0 skips the settle-time request and the dialog, but the release list below
        // is still refreshed.
        if (bean.getPos() != 0) {
            rsucIntentBean = bean;
            // Passes the game id as the type id and turns the numeric type into a string.
            GetAutoSettleHour(rsucIntentBean.getGameId(), rsucIntentBean.getType() + "", rsucIntentBean);
        }
        releaseFragment.Refresh();
    }




    public void GetAutoSettleHour(String typeId, String type, RSucIntentBean bean) {



        // bindUntilEvent ends the request when the fragment is destroyed. This subscription is not
        // added to compositeDisposable.
        Observable.getInstance().GetAutoSettleHour(typeId, type).compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String o) {
                        // A null or empty settle-time response stops the chain here, so no loading
                        // dialog and no tip appear. Errors are ignored in the same way.
                        if (!TextUtils.isEmpty(o)) {
                            GetUserSetting(o);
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


    private UserPushSetEntity.ResultBean resultBean;

    /**
     * time is the settle-time text from GetAutoSettleHour, and it is inserted into the tip text as
     * it stands.
     */
    public void GetUserSetting(String time) {

        // The loading dialog opened here is closed in both onError and onComplete.
        Util.showDialog(getAppFragmentManager());
        // Keys and values are paired by index, so the order of the four values below must match
        // this array.
        String keys2[] = {"UserID", "Version", "OS", "TimeStamp"};//用户动态
        List values2 = new ArrayList();

        values2.add(Util.getUserId() + "");
        values2.add(Util.getVersionName(getContext()));
        values2.add("Android");
        values2.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");


        Observable.getInstance().GetHttp("share/GetUserSetting", keys2, values2).compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String o) {

                        UserPushSetEntity mData = GsonTools.changeGsonToBean(o, UserPushSetEntity.class);
                        // Only the first result entry is used. A null or empty result shows no
                        // dialog, and onComplete still closes the loading dialog.
                        if (mData != null && mData.getResult() != null && !mData.getResult().isEmpty()) {
                            resultBean = mData.getResult().get(0);


                            // An SMS publish total of exactly 1 selects the first wording. Any
                            // other value selects the second wording.
                            boolean isPost = (resultBean.getSmsPubTotal() == 1);
                            resultBean.getSmsAcceptTotal();
                            String tips;
                            String redContent = "";
                            if (isPost) {
                                tips = "接单者申请完单" + time + "后系统自动验收，建议不定时查看订单情况，以避免造成不必要的损失！";
                                if (!TextUtils.isEmpty(rsucIntentBean.getRedContent())) {
                                    // In this branch the tip does not end with a newline, so one
                                    // is added before the red text. In the other branch the tip
                                    // already ends with one. Either way, the red text starts on
                                    // its own line.
                                    redContent = "\n" + rsucIntentBean.getRedContent();
                                }
                            } else {
                                tips = "订单将在接单者提交完单后" + time + "后系统自动验收，请及时关注订单状态。\n";
                                if (!TextUtils.isEmpty(rsucIntentBean.getRedContent())) {
                                    redContent =   rsucIntentBean.getRedContent();
                                }
                            }


                            // The dialog has no cancel button. The red content is passed as a
                            // highlighted key, so it is drawn in the color given, and the boost
                            // hint is always added at the end.
                            ConfirmationDialog.build()
                                    .setCancel("")
                                    .setConfirm("知道了")
                                    .setContent(tips + redContent + "\n“顶一顶”可提升订单曝光哦")
                                    .addContentKeys(Arrays.asList(redContent), 0xffe65050)
                                    .setTitle("提示")

                                    .show(getAppFragmentManager(), "");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Closes the loading dialog on failure as well, because onComplete does
                        // not run after an error.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }


}

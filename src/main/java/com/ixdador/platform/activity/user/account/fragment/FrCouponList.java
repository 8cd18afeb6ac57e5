/*
 * Shows the user's coupons in a list loaded once through Observable.Ticket, and switches to an
 * empty placeholder when no coupons come back. initView wires the adapter in init and then starts
 * the load. The response handler appends the parsed coupons to the shared list and refreshes the
 * adapter. Tapping a coupon sends the user to a screen chosen by the coupon's flags, and the
 * history link opens HistoryCouponActivity.
 */
package com.ixdador.platform.activity.user.account.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.MainActivity;
import com.ixdador.platform.activity.release.SugPriceActivity;
import com.ixdador.platform.activity.user.account.HistoryCouponActivity;
import com.ixdador.platform.activity.user.account.adapter.CouponAdapter;
import com.ixdador.platform.activity.user.account.bean.CouponBean;
import com.ixdador.platform.fragment.BaseFragment;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.Util;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fr_couponlist)
public class FrCouponList extends BaseFragment {

    /**
     * Visibility is set only by setEmpty, which runs only after a successful load. Until then the
     * placeholder keeps whatever visibility the layout gives it.
     */
    @ViewInject(R.id.ll_empty)
    LinearLayout ll_empty;
    @ViewInject(R.id.recycleview)
    RecyclerView recyclerview;

    /**
     * The adapter gets this same object in init. Ticket later appends to it and calls
     * notifyDataSetChanged instead of calling setLists again.
     */
    private List<CouponBean> list = new ArrayList<>();
    private CouponAdapter adapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        init();
        // Must follow init, because the response handler uses adapter and its list.
        Ticket();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    /**
     * xUtils binds this method to clicks on tv_history_cp. The id check keeps other views from
     * starting the history screen if more ids are added to the annotation.
     */
    @Event(R.id.tv_history_cp)
    private void MyOnlick(View v) {
        int id = v.getId();
        if (id == R.id.tv_history_cp) {
            startActivity(new Intent(getActivity(), HistoryCouponActivity.class));
        }
    }

    private void setEmpty() {
        ll_empty.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 方法：初始化信息
     */
    private void init() {
        adapter = new CouponAdapter(getActivity());
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerview.setAdapter(adapter);
        recyclerview.setNestedScrollingEnabled(false);
        adapter.setLists(list, null);
        adapter.setAdapterClick(listener);
    }

    /**
     * Routing order: a coupon with IsTuoGuan 1 wins over everything else. Otherwise a published
     * coupon opens SugPriceActivity, and an unpublished one goes back to the main flow. Example:
     * IsTuoGuan 0, IsPublish true, IsPeiLian 0 and a stored ReleaseEv_TYPE of 3 opens
     * SugPriceActivity with type 3. If no ReleaseEv_TYPE is stored, the type is 1. IsPeiLian 1
     * always gives type 10.
     */
    private MyClickListener<CouponBean> listener = new MyClickListener<CouponBean>() {
        @Override
        public void onClick(CouponBean bean, int position) {
            if (bean.getIsTuoGuan() == 1) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "Trusteeship_click");//托管点击
                // With FLAG_ACTIVITY_CLEAR_TOP, an existing MainActivity in the task is brought
                // forward and the activities above it are finished.
                startActivity(new Intent(getActivity(), MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                // Posts the value 0 to subscribers registered under the tag "replaceFr" on the
                // default EventBus.
                EventBus.getDefault().post(0, "replaceFr");
            } else {
                if (bean.isIsPublish()) {
                    int orderType = bean.getIsPeiLian() == 1 ? 10 : SPHelper.getDefaultInt(getActivity(), "ReleaseEv_TYPE", 1);
                    startActivity(new Intent(getActivity(), SugPriceActivity.class).putExtra("type", orderType));
                } else {
                    // A coupon with IsPeiLian 1 skips the MainActivity start and only posts the
                    // event and finishes.
                    if (bean.getIsPeiLian() != 1) {
                        startActivity(new Intent(getActivity(), MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }
                    EventBus.getDefault().post(1, "replaceFr");
                    // Finishes the host activity after the event is posted, so the user leaves the
                    // coupon screen.
                    getActivity().finish();
                }
            }
        }
    };

    //获取优惠券列表
    private void Ticket() {
        // The loading dialog is dismissed in onNext, onError and onComplete, so both success and
        // failure close it.
        Util.showDialog(getFragmentManager());
        Observable.getInstance().Ticket()
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String value) {
                        Util.dismissLoading();
                        try {
                            JSONObject object = new JSONObject(value);
                            // org.json getString turns a numeric ReturnCode into text, so a number
                            // 1 and a string "1" both match. Any other code is ignored without a
                            // message.
                            String resulcode = object.getString("ReturnCode");
                            if (resulcode.equals("1")) {
                                try {
                                    // The Result array is turned back into a JSON string for
                                    // GsonTools. If parsing fails, the error is printed and the
                                    // list, the adapter and the placeholder are left as they were.
                                    List<CouponBean> info_list = GsonTools.fromJsonArray(object.getJSONArray("Result").toString()
                                            , CouponBean.class);

                                    // Appends rather than replaces. This is safe only because
                                    // Ticket runs once per view creation.
                                    list.addAll(info_list);
                                    adapter.notifyDataSetChanged();
                                    setEmpty();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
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

/*
 * Shows a list of coupon-centre offers fetched once from the activity/CouponCenter endpoint and
 * opens each tapped offer in a page. initView sets up the RecyclerView and adapter first, then
 * issues the request. The Rx callback parses the JSON response on the main thread and hands the
 * result list to the adapter. A click opens either the native product list for one fixed link or a
 * web view for any other link, and for some titles it reports a usage action first.
 */
package com.ixdador.platform.activity.user.account.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.user.account.adapter.CouponCenterAdapter;
import com.ixdador.platform.activity.user.account.bean.CouponCenterBean;
import com.ixdador.platform.activity.user.shop.ProductListActivity;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.fragment.BaseFragment;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.UAParms;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fr_couponcenter)
public class FrCouponCenter extends BaseFragment {

    /**
     * Only read, never changed here, so the fragment always asks for page 1 with a page size of 20
     * and has no paging.
     */
    private int PageIndex = 1;
    private int PageSize = 20;

    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    /**
     * Replaced as a whole by the server's result list on a successful response; it is not appended
     * to.
     */
    private List<CouponCenterBean.ResultBean> list = new ArrayList<>();
    private CouponCenterAdapter adapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        adapter = new CouponCenterAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycleview.setLayoutManager(layoutManager);
        recycleview.setAdapter(adapter);
        adapter.setOnClick(new MyClickListener<CouponCenterBean.ResultBean>() {
            @Override
            public void onClick(CouponCenterBean.ResultBean bean, int position) {
                Log.d("tag2","id"+bean.getID()+","+bean.getType()+","+bean.getLinkUrl1());
                // One fixed link string is handled in the app: it opens ProductListActivity with
                // value "11" and type 3 instead of a web page.
                if (bean.getLinkUrl1().toString().equals("https://m.shop.example/#/pages/mall/productList?M=11&N=爬坑专区?ActID=101")) {
                    startActivity(new Intent(getActivity(), ProductListActivity.class)
                            .putExtra("value", "11")
                            .putExtra("type", 3));
                } else {
                    //优惠领取页面统计
                    String Title = bean.getTitle();
                    // The title checks run in order and the first match picks the UAParms action.
                    // A title that matches none still opens the web page but reports nothing.
                    if (Title.contains("小游戏") || Title.equals("吃鸡")) {
                        UserAction(UAParms.Menu_Ticket, UAParms.Action_Ticket2);
                    } else if (Title.contains("联盟")) {
                        UserAction(UAParms.Menu_Ticket, UAParms.Action_Ticket3);
                    } else if (Title.contains("王者")) {
                        UserAction(UAParms.Menu_Ticket, UAParms.Action_Ticket4);
                    }
                    // The web page gets an empty title and the coupon's LinkUrl1 as its address.
                    startActivity(new Intent(getActivity(), BaseWebActivity.class).putExtra("bean", new WebBean("", bean.getLinkUrl1())));
                }


            }
        });
        // Runs last so the adapter is already attached when the response arrives and setLists is
        // called.
        CouponCenter(PageIndex, PageSize);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    private void CouponCenter(int pageindex, int pagesize) {
        // Params and Value are parallel, so Value entry i is the value for Params[i]: page index,
        // page size, then a seconds timestamp built through TimeUtil from the current date string.
        String[] Params = {"PageIndex", "PageSize", "TimeStamp"};
        List<String> Value = new ArrayList<>();
        Value.add(pageindex + "");
        Value.add(pagesize + "");
        Value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        // bindUntilEvent(DESTROY) drops the subscription when the fragment is destroyed. The
        // request runs on the io scheduler, and the result is delivered on the main thread so the
        // adapter is touched only from the UI thread.
        Observable.getInstance().GetHttp("activity/CouponCenter", Params, Value)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        LogUtil.e("result:" + s);
                        // An empty response leaves the list as it was and shows nothing to the
                        // user.
                        if (!TextUtils.isEmpty(s)) {
                            CouponCenterBean couponCenterBean = GsonTools.changeGsonToBean(s, CouponCenterBean.class);
                            // A ReturnCode of 1 is success. Any other code keeps the old list and
                            // shows the server's Message as a toast.
                            if (couponCenterBean.getReturnCode() == 1) {
                                list = couponCenterBean.getResult();
                                adapter.setLists(list, null);
                            } else {
                                ToastUtils.showShort(couponCenterBean.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parsing error leaves the list unchanged and shows a generic
                        // retry toast.
                        LogUtil.e("error:" + e);
                        ToastUtils.showShort("请求失败，请稍后重试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}

/*
 * Shows a grid of child entries for the billing page whose ID comes in the intent, fetched from
 * share/GetBillingPageManagementChildList. A tapped entry routes to a web page, product detail,
 * product list or insurance screen according to its type. The intent's "type" sets both the column
 * count and the adapter's mode. A footer with an empty-state text is added to the adapter and
 * shown only when the response has no entries, and tapping requires a logged-in user.
 */
package com.ixdador.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.Insurance.InsurancePolicyAc;
import com.ixdador.platform.activity.user.LoginActivity;
import com.ixdador.platform.activity.user.shop.ProductListActivity;
import com.ixdador.platform.activity.user.shop.ShopDetailsActivity;
import com.ixdador.platform.adapter.MoreListAdapter;
import com.ixdador.platform.entity.MoreListBean;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.actiivty_morelist)
public class MoreListActivity extends BaseActivity {

    MoreListAdapter adapter;

    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;

    @ViewInject(R.id.tv_title)
    TextView title;

    /**
     * Assigned only in initFootView, so it must not be used before that runs.
     */
    private TextView tv_empty;

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        title.setText(getIntent().getStringExtra("title"));
        String id = getIntent().getStringExtra("ID");
        //类型
        int type = getIntent().getIntExtra("type", 1);
        getIntent().getIntExtra("number", 2);
        // Starts the request before the adapter exists. The response is observed on the main
        // thread, so it is handled only after initView returns and the adapter is in place.
        GetBillingPageManagementChildList(id);

        // Type 1 gives two columns; any other value gives three.
        if (type == 1) {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        }

        adapter = new MoreListAdapter(this, type);

        recyclerView.setAdapter(adapter);

        // Must follow the adapter creation because it adds the footer to the adapter, and must
        // come before setText because it assigns tv_empty.
        initFootView();
        tv_empty.setText("没有更多了");
        adapter.setItemClick(new MyClickListener<MoreListBean.ResultBean>() {
            @Override
            public void onClick(MoreListBean.ResultBean bean, int position) {

                // A user id of 0 means nobody is logged in, so the tap opens login instead of the
                // entry.
                if (Util.getUserId() == 0) {
                    startActivity(new Intent(MoreListActivity.this, LoginActivity.class).putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_Nodeal));
                } else {
                    DifferentIntent(bean);
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_114");
                }


            }
        });

    }

    @Event({R.id.ll_left})
    private void Myclick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
        }
    }

    private void initFootView() {
        View footView = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = footView.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, Util.dip2px(this, 48.0F));
        footView.setLayoutParams(params);
        adapter.addfooter(footView);
    }

    /**
     * The entry type picks the target and value carries its argument: a url, a product SKU id, or
     * a list key. Types outside 1 to 6 do nothing.
     */
    private void DifferentIntent(MoreListBean.ResultBean bean) {
        int type = bean.getType();
        String value = bean.getValue();
        switch (type) {
            case 1:
                //URL
                startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean", new WebBean(TextUtils.isEmpty(bean.getTitle()) ? "详情" : bean.getTitle(), value)));
                break;
            case 2:
                //商品详情
                int id = !TextUtils.isEmpty(value) ? Integer.parseInt(bean.getValue()) : -1;
                startActivity(new Intent(this, ShopDetailsActivity.class).putExtra("ProductSkuID", id).putExtra("CategoryID", -1));
                break;
            case 3:
                //商品列表
                startActivity(new Intent(this, ProductListActivity.class).putExtra("value", bean.getValue()).putExtra("type", 3));
                break;
            case 4:
                //活动目录

                startActivity(new Intent(this, ProductListActivity.class).putExtra("value", bean.getValue()).putExtra("type", 4));
                break;
            case 5:
                //系列

                startActivity(new Intent(this, ProductListActivity.class).putExtra("value", bean.getValue()).putExtra("type", 5));
                break;
            case 6:
                //跳转到保险管理
                if (bean.getValue().equals("1")) {
                    startActivity(new Intent(this, InsurancePolicyAc.class));
                }
                break;
        }
    }


    /**
     * Sends the page ID and the current time in seconds as two parallel lists of names and values,
     * matched by position.
     */
    private void GetBillingPageManagementChildList(String BillingPageID) {
        String[] str = new String[]{"BillingPageID", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(BillingPageID);
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(1, "share/GetBillingPageManagementChildList", str, values);
    }

    public void GetHttp(int type, String bing, String[] str, List<String> values) {
        // Bound to DESTROY, so a response that arrives after the screen is gone is dropped.
        Observable.getInstance().GetHttp(bing, str, values).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                if (s != null && !TextUtils.isEmpty(s)) {
                    Util.dismissLoading();
                    MoreListBean bean = GsonTools.changeGsonToBean(s, MoreListBean.class);
                    // The list is filled only for return code 1 with at least one result;
                    // otherwise the footer's "没有更多了" text is shown.
                    if (bean.getReturnCode() == 1 && bean.getResult() != null && bean.getResult().size() > 0) {
                        tv_empty.setVisibility(View.GONE);
                        adapter.setLists(bean.getResult(), null);
                    } else {
                        tv_empty.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // A network failure leaves the list unchanged and only shows a toast.
                Util.dismissLoading();
                ToastUtils.showShort("网络异常，请稍后再试");
            }

            @Override
            public void onComplete() {
            }
        });
    }
}

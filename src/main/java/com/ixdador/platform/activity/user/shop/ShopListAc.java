/*
 * Shows mall entrances as a two-column grid. It first fills the grid from JSON cached in SPHelper,
 * then replaces it with the result of GetMallInfo. A tap on an entrance reports its id through
 * GoMall and opens ProductListActivity with the entry, the type extra and, when present, the
 * accepted-user bean. The type extra chooses the title, and only type 1 carries that bean.
 */
package com.ixdador.platform.activity.user.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.share.acceptance_code.entity.AcceptUserBean;
import com.ixdador.platform.activity.user.shop.adapter.ShopEntranceAdapter;
import com.ixdador.platform.activity.user.shop.entity.MaliInfoBean;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.actiivty_shoplist)
public class ShopListAc extends BaseActivity {
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    @ViewInject(R.id.tv_title)
    TextView tvTitle;

    private ShopEntranceAdapter adapter;
    private List<MaliInfoBean.ResultBean> imgEntranceList = new ArrayList<>();
    /**
     * Stays -1 when the starting intent has no "type" extra.
     */
    private int type = -1;
    private AcceptUserBean.ResultBean acceptResultBean;
    @Override
    protected void initView(Bundle savedInstanceState) {

        type = getIntent().getIntExtra("type",-1);

        // Any type other than -1 gets the collection title.
        tvTitle.setText(type==-1?"商城":"商城收藏");

        if (type == 1) {
            // Only type 1 reads the "bean" extra. For other types acceptResultBean stays null and
            // is not forwarded.
            acceptResultBean = (AcceptUserBean.ResultBean) getIntent().getSerializableExtra("bean");
        }

        recycleview.setLayoutManager(new GridLayoutManager(this, 2));
        recycleview.setNestedScrollingEnabled(false);
        adapter = new ShopEntranceAdapter(this);
        adapter.setPayClick(new MyClickListener<MaliInfoBean.ResultBean>() {
            @Override
            public void onClick(MaliInfoBean.ResultBean data, int pos) {

                // GoMall runs on its own subscription, so the next screen opens without waiting
                // for its response.
                GoMall(data.getId());

                Intent intent = new Intent();
                intent.setClass(ShopListAc.this, ProductListActivity.class);
                intent.putExtra("MaliInfoBean", data);
                intent.putExtra("type", type);
                if (acceptResultBean != null) {
                    intent.putExtra("bean", acceptResultBean);
                }
                startActivity(intent);
            }
        });
        recycleview.setAdapter(adapter);
        // Loading the cached entrances first fills the grid before the network result replaces it.
        setShopEntranceIMG();

        GetMallInfo();
    }

    /**
     * 设置商城入口图标数据
     */
    private void setShopEntranceIMG() {
        // An empty default means there is no cache, and the grid stays empty until GetMallInfo
        // returns.
        String json = SPHelper.getFixedString(this, "Json_WalletImgUrl", "");
        if (!TextUtils.isEmpty(json)) {
            MaliInfoBean bean = GsonTools.changeGsonToBean(json, MaliInfoBean.class);
            if (bean != null && bean.getResult() != null) {
                imgEntranceList = bean.getResult();
                adapter.setLists(imgEntranceList, null);
            }
        }
    }

    @Override
    protected void setListener() {

    }
    @Event(value = {R.id.ll_left})
    private void MyOnclick(View view){
        if (view.getId() == R.id.ll_left) {
            onBackPressed();
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }
    public void GetMallInfo() {

        Observable.getInstance()
                .GetMallInfo()
                .compose(this.<MaliInfoBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MaliInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(MaliInfoBean bean) {
                        // A null bean or result leaves the current list, such as the cached one,
                        // in place. Errors have the same effect, and a message is shown when the
                        // list is empty.
                        if (bean != null && bean.getResult() != null) {
                            imgEntranceList = bean.getResult();
                            adapter.setLists(imgEntranceList, null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("GetMallInfo error: " + e);
                        if (imgEntranceList == null || imgEntranceList.isEmpty()) {
                            Toast.makeText(ShopListAc.this, "商城加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Sends the entrance id to the server. The response is only logged.
     */
    public void GoMall(int id) {
        Observable.getInstance()
                .GoMall(id)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        LogUtil.e("result:"+result);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
 
}

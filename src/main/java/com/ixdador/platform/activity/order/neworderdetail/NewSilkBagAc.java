/*
 * Screen that loads one request on start, using GameID, IsPublish (sent as UserRole) and IsPub
 * from the intent, and parses the JSON into SilkBagBean. On return code 1, the first Result entry
 * fills the QR-code block. Result1 fills a horizontal category row and a vertical list of the
 * selected entry's children. Choosing a category updates the shared State position and swaps the
 * lower list. Tapping a child opens its detail screen by ID, and tapping the QR image opens the
 * photo viewer. The request is bound to the activity until destroy.
 */
package com.ixdador.platform.activity.order.neworderdetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.order.SeePhotoActivity;
import com.ixdador.platform.activity.order.SilkbagDetailActivity;
import com.ixdador.platform.activity.order.adapter.OrderSilkBag1Adapter;
import com.ixdador.platform.activity.order.adapter.OrderSilkBag2Adapter;
import com.ixdador.platform.activity.order.entity.SilkBagBean;
import com.ixdador.platform.activity.video.NewpVideoListActivity;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.wight.FullyLinearLayoutManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * des:新锦囊
 */
@ContentView(R.layout.fragment_ordersilkbag)
public class NewSilkBagAc extends BaseActivity {

    @ViewInject(R.id.recyclerView1)
    RecyclerView recyclerView1;
    @ViewInject(R.id.recyclerView2)
    RecyclerView recyclerView2;

    /**
     * Both adapters are created empty in initRecyView and receive data only after a successful
     * response.
     */
    OrderSilkBag1Adapter silkBag1Adapter;
    OrderSilkBag2Adapter silkBag2Adapter;

    /**
     * First entry of Result. It stays null until a response with data arrives, and the QR click
     * handler reads it.
     */
    private SilkBagBean.ResultBean resultBean;
    /**
     * Index of the selected Result1 entry. It starts at 0 and is mirrored into state.
     */
    private int CheckProblemPos = 0;
    /**
     * Passed to the first adapter so it can mark the selected category. Its pos always follows
     * CheckProblemPos.
     */
    private State                       state;

    @ViewInject(R.id.iv_qrcode)
    ImageView Ivqrcode;
    @ViewInject(R.id.txt_wxkfu)
    TextView txt_wxkfu;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.ll_qrcode)
    LinearLayout ll_qrcode;

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("锦囊");
        // Defaults if extras are absent: GameID 0, IsPub 1, IsPublish 0.
        GameID = getIntent().getIntExtra("GameID", 0);
        IsPub = getIntent().getIntExtra("IsPub", 1);
        IsPublish = getIntent().getIntExtra("IsPublish", 0);
        initRecyView();
        SilkBag(GameID, IsPublish, IsPub);
        // Wraps the single QR URL in a list for SeePhotoActivity with index 0, type 1 and the
        // customer name. It relies on resultBean having been filled by a response.
        Ivqrcode.setOnClickListener(view -> {
            List<String> list = new ArrayList<>();
            list.add(resultBean.getTwoDimensionCode());
            startActivity(new Intent(this, SeePhotoActivity.class).putExtra("list", (Serializable) list).putExtra("index", 0).putExtra("type", 1).putExtra("WXCustomer", resultBean.getWXCustomer()));
        });
    }


    /**
     * xUtils binds clicks for the back area and the video icon to this method by view ID.
     */
    @Event({R.id.ll_left,R.id.iv_qrcode_ic1})
    private void myOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.iv_qrcode_ic1:
                startActivity(new Intent(this,NewpVideoListActivity.class));
                break;
            default:
                break;
        }
    }

    private void initRecyView() {
        // Categories scroll horizontally. The children list uses FullyLinearLayoutManager
        // vertically.
        recyclerView1.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL, false));
        FullyLinearLayoutManager m=new FullyLinearLayoutManager(this, FullyLinearLayoutManager.VERTICAL,false);
        recyclerView2.setLayoutManager(m);
        silkBag1Adapter = new OrderSilkBag1Adapter(this);
        silkBag2Adapter = new OrderSilkBag2Adapter(this);
        state = new State();
        // Sets the selection before any data arrives, so the first category shows as selected.
        state.setPos(CheckProblemPos);
        recyclerView2.setAdapter(silkBag2Adapter);
        recyclerView1.setAdapter(silkBag1Adapter);
    }

    /**
     * 填充头部视图
     *
     * @param Bean
     */
    private void FillinTopViewsDatas(SilkBagBean Bean) {
        // Only the first Result entry is used. A null or empty list leaves the QR block as laid
        // out.
        if ( Bean.getResult() ==null||  Bean.getResult().size()<=0)return;
        resultBean = Bean.getResult().get(0);
        // An empty QR URL hides the whole block. Otherwise the image loads and the customer name
        // is shown.
        if (resultBean.getTwoDimensionCode().isEmpty()) {
            ll_qrcode.setVisibility(View.GONE);
        } else {
            ll_qrcode.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(resultBean.getTwoDimensionCode(), Ivqrcode);
            txt_wxkfu.setText("您的专属WX客服：" + resultBean.getWXCustomer());
        }
    }

    /**
     * 填充常见问题数据
     *
     * @param silkBagBean 锦囊Bean类
     */
    private void FillinCommonProblems(SilkBagBean silkBagBean) {
        // A null or empty Result1 leaves both lists unfilled.
        if ( silkBagBean.getResult1() ==null||  silkBagBean.getResult1().size()<=0)return;
        // The category row appears only with two or more categories. With exactly one, the row is
        // hidden and its children are listed directly.
        if (silkBagBean.getResult1().size() > 1) {
            recyclerView1.setVisibility(View.VISIBLE);
            silkBag1Adapter.setLists( silkBagBean.getResult1(), state);
            silkBag1Adapter.setItemOnlick(new MyClickListener<SilkBagBean.Result1Bean>() {
                @Override
                public void onClick(SilkBagBean.Result1Bean datas, int pos) {
                    // The assignment inside the call updates both the field and state. Example:
                    // tapping item 2 sets both to 2, redraws the highlight, and lists Result1[2]'s
                    // children.
                    NewSilkBagAc.this.state.setPos(CheckProblemPos = pos);
                    silkBag1Adapter.notifyDataSetChanged();
                    silkBag2Adapter.setLists(silkBagBean.getResult1().get(CheckProblemPos).getChildren(), null);
                }
            });
        } else {
            recyclerView1.setVisibility(View.GONE);
        }
        // Initial fill uses the current selection, 0 on first load, so the lower list matches the
        // highlighted category.
        silkBag2Adapter.setLists(silkBagBean.getResult1().get(CheckProblemPos).getChildren(), null);
        silkBag2Adapter.setItemOnlick(new MyClickListener<SilkBagBean.Result1Bean.ChildrenBean>() {
            @Override
            public void onClick(SilkBagBean.Result1Bean.ChildrenBean datas, int pos) {
               // The detail screen receives the child's ID in the "ID" extra.
               startActivity(new Intent(NewSilkBagAc.this,SilkbagDetailActivity.class).putExtra("ID",datas.getID()));
            }
        });
    }


    /**
     * key and value are parallel: the n-th value is sent for the n-th key, so both must keep the
     * same order. The value for UserRole comes from IsPublish.
     */
    private void SilkBag(int GameID, int UserRole, int IsPub) {
        String[] key = {"UserID", "GameID", "UserRole", "IsPub", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(GameID + "");
        value.add(UserRole + "");
        value.add(IsPub + "");
        // The TimeStamp value is the current time formatted as a string, then converted to
        // seconds.
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp("share/SilkBagNew", key, value);
    }

    /**
     * Filled from intent extras in initView, before SilkBag is called.
     */
    int GameID;
    private int IsPub;
    private int IsPublish;

    public void GetHttp(String path, final String[] key, final List<String> value) {
        // The request runs on the IO scheduler and results arrive on the main thread, so the Fill
        // methods can touch views. bindUntilEvent stops delivery once the activity is destroyed.
        Observable.getInstance().GetHttp(path, key, value)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(String json) {
                        // A null or empty body is ignored. A parsed return code other than 1 is
                        // also ignored, with nothing shown.
                        if (json!=null&&!TextUtils.isEmpty( json )) {
                            SilkBagBean SilkBagBean = GsonTools.changeGsonToBean(json, SilkBagBean.class);
                            if (SilkBagBean.getReturnCode() == 1) {
                                FillinTopViewsDatas(SilkBagBean);
                                FillinCommonProblems(SilkBagBean);
                            }
                        }


                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // An error only dismisses the loading indicator and leaves the screen
                        // without data.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * Clickable text span that opens BaseWebActivity for the URL it was built with.
     */
    private class MyURLSpan extends ClickableSpan {
        private String url;

        public MyURLSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            // Passes a WebBean with a fixed title and this span's URL under the "bean" extra.
            startActivity(new Intent(NewSilkBagAc.this, BaseWebActivity.class).putExtra("bean", new WebBean("系统消息", url)));

        }
    }
}

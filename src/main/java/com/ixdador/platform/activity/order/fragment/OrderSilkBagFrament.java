/*
 * Loads one game's help content from the share/SilkBagNew endpoint and shows it in a fragment: a
 * QR-code contact block, a horizontal row of problem categories, and a vertical list of the
 * selected category's questions. initView reads the arguments and builds both lists through
 * initRecyView before it starts the request, so the adapters exist before any response arrives.
 * GetHttp parses the reply on the main thread and passes it to FillinTopViewsDatas and
 * FillinCommonProblems. The selected category index is kept in CheckProblemPos and copied into a
 * State object that the category adapter reads, so the two must be updated together.
 */
package com.ixdador.platform.activity.order.fragment;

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
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.order.SilkbagDetailActivity;
import com.ixdador.platform.activity.order.adapter.OrderSilkBag1Adapter;
import com.ixdador.platform.activity.order.adapter.OrderSilkBag2Adapter;
import com.ixdador.platform.activity.order.entity.SilkBagBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.fragment.BaseFragment;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.wight.FullyLinearLayoutManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_ordersilkbag)
public class OrderSilkBagFrament extends BaseFragment {
    @ViewInject(R.id.recyclerView1)
    RecyclerView recyclerView1;
    @ViewInject(R.id.recyclerView2)
    RecyclerView recyclerView2;
    @ViewInject(R.id.iv_qrcode)
    ImageView Ivqrcode;
    @ViewInject(R.id.ll_qrcode)
    LinearLayout ll_qrcode;
    @ViewInject(R.id.txt_wxkfu)
    TextView txt_wxkfu;

    OrderSilkBag1Adapter silkBag1Adapter;
    OrderSilkBag2Adapter silkBag2Adapter;
    /**
     * Passed to silkBag1Adapter through setLists; its position marks which category is drawn as
     * selected.
     */
    private State state;
    /**
     * Index into Result1 of the category whose children fill recyclerView2; it starts at 0 and is
     * kept across clicks.
     */
    private int CheckProblemPos = 0;
    private int IsPub;
    int GameID;
    private int IsPublish;

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // If an argument is missing, GameID falls back to 0, IsPub to 1 and IsPublish to 0.
        GameID = getArguments().getInt("GameID",0);
        IsPub = getArguments().getInt("IsPub",1);
        IsPublish = getArguments().getInt("IsPublish",0);
        initRecyView();
        SilkBag(GameID, IsPublish, IsPub);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    private void initRecyView(){
        // Categories scroll sideways with a plain manager, while the question list uses
        // FullyLinearLayoutManager.
        recyclerView1.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView2.setLayoutManager(layoutManager);
        silkBag1Adapter = new OrderSilkBag1Adapter(getActivity());
        silkBag2Adapter = new OrderSilkBag2Adapter(getActivity());
        state = new State();
        // Sets the selection to CheckProblemPos, which is 0 here, before any data arrives.
        state.setPos(CheckProblemPos);
        recyclerView2.setAdapter(silkBag2Adapter);
        recyclerView1.setAdapter(silkBag1Adapter);
    }
    private void FillinTopViewsDatas(SilkBagBean silkBagBean) {
        // Only the first Result entry supplies the contact block; a null or empty Result leaves
        // the block as it was laid out.
        if (silkBagBean.getResult() == null || silkBagBean.getResult().size()<=0)return;
        SilkBagBean.ResultBean dataBean = silkBagBean.getResult().get(0);
        // An empty QR-code URL hides the whole block; otherwise the image is loaded into Ivqrcode
        // and the WX customer name is shown beside it.
        if (dataBean.getTwoDimensionCode().isEmpty()){
            ll_qrcode.setVisibility(View.GONE);
        }else {
            ll_qrcode.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(dataBean.getTwoDimensionCode(), Ivqrcode);
            txt_wxkfu.setText("您的专属WX客服：" + dataBean.getWXCustomer());
        }
    }

    private void FillinCommonProblems(SilkBagBean silkBagBean) {
        // With no categories, neither list is touched and both keep their earlier content.
        if (silkBagBean.getResult1() == null || silkBagBean.getResult1().size()<=0)return;
        // The category row only appears when there are at least two categories; with exactly one,
        // the row is hidden and that category's children are listed directly.
        if (silkBagBean.getResult1().size()>1){
            recyclerView1.setVisibility(View.VISIBLE);
            silkBag1Adapter.setLists(silkBagBean.getResult1(), state);
            silkBag1Adapter.setItemOnlick(new MyClickListener<SilkBagBean.Result1Bean>() {
                @Override
                public void onClick(SilkBagBean.Result1Bean result1Bean, int pos) {
                    // Stores the tapped index in both the field and the shared State, redraws the
                    // row so the highlight moves, then reloads the questions for that category.
                    state.setPos(CheckProblemPos = pos);
                    silkBag1Adapter.notifyDataSetChanged();
                    silkBag2Adapter.setLists(silkBagBean.getResult1().get(CheckProblemPos).getChildren(), null);
                }
            });
        }else {
            recyclerView1.setVisibility(View.GONE);
        }
        // Fills the question list for the current CheckProblemPos, which is index 0 on the first
        // response.
        silkBag2Adapter.setLists(silkBagBean.getResult1().get(CheckProblemPos).getChildren(), null);
        silkBag2Adapter.setItemOnlick(new MyClickListener<SilkBagBean.Result1Bean.ChildrenBean>() {
            @Override
            public void onClick(SilkBagBean.Result1Bean.ChildrenBean childrenBean, int pos) {
                // Tapping a question opens its detail screen, keyed by the question's ID.
                startActivity(new Intent(getActivity(), SilkbagDetailActivity.class).putExtra("ID", childrenBean.getID()));
            }
        });
    }

    /**
     * Span that, when its text is tapped, opens BaseWebActivity showing the given url under a
     * fixed title.
     */
    private class MyURLSpan extends ClickableSpan {
        private String url;

        public MyURLSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            startActivity(new Intent(getActivity(), BaseWebActivity.class).putExtra("bean", new WebBean("系统消息",url)));
        }
    }

    /**
     * Values are added in the same order as the key names, ending with the current time in seconds
     * as TimeStamp.
     */
    private void SilkBag(int GameID,int IsPub,int IsPublish) {
        String[] data = new String[]{"UserID", "GameID","UserRole","IsPub", "TimeStamp"};
        List<String> lists = new ArrayList<String>();
        lists.add(Util.getUserId() + "");
        lists.add(GameID + "");
        lists.add(IsPub + "");
        lists.add(IsPublish + "");
        lists.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp("share/SilkBagNew", data, lists);

    }

    public void GetHttp(String Url, String[] data, List<String> lists) {
        // The request is dropped when the fragment is destroyed, runs on the io scheduler, and
        // delivers its result to the main thread, where the views are updated.
        Observable.getInstance().GetHttp(Url, data, lists).compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the error path dismisses the loading indicator; a failed request
                        // leaves both lists empty.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onNext(String str) {
                        if (str != null && !TextUtils.isEmpty(str)) {
                            SilkBagBean silkBagBean = GsonTools.changeGsonToBean(str, SilkBagBean.class);
                            // Any ReturnCode other than 1 is ignored, which leaves the views
                            // unchanged.
                            if (silkBagBean.getReturnCode() == 1) {
                                FillinTopViewsDatas(silkBagBean);
                                FillinCommonProblems(silkBagBean);
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable b) {

                    }
                });
    }

}

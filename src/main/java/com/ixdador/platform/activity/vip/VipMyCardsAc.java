/*
 * Lists the user's cards, loading them through HTTPPresenters.MyCardList("0") at start and on each
 * pull-to-refresh. Responses come back through the ResultListener methods, which dispatch on the
 * method name. List results are tagged by addListHead before they reach the adapter, and an
 * empty-state image and text are shown when there is nothing to list. Adapter button clicks go to
 * btnClickListener. It either confirms and requests a refund or opens a follow-up screen or
 * dialog. A successful refund or order action reloads the list.
 */
package com.ixdador.platform.activity.vip;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.MainActivity;
import com.ixdador.platform.activity.presenters.HTTPPresenters;
import com.ixdador.platform.activity.vip.adapter.VipMyCardsAdapter;
import com.ixdador.platform.activity.vip.dialog.ArbitateOrderDialog;
import com.ixdador.platform.activity.vip.entity.MyCardListEntity;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.vip_my_cards)
public class VipMyCardsAc extends BaseActivity implements ResultListener {
    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView;
    @ViewInject(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private VipMyCardsAdapter adapter;
    private CompositeDisposable compositeDisposable;
    private HTTPPresenters httpPresenters;
    @ViewInject(R.id.iv_ep)
    ImageView iv_ep;
    @ViewInject(R.id.tv_ep)
    TextView tv_ep;
    /**
     * Replaced with the tagged server list on each successful load.
     */
    private List<MyCardListEntity.ResultDTO> list;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The disposable container must exist before the presenter, which receives it. The adapter
        // is built in inintRcy before getList runs, so it exists when the response arrives.
        compositeDisposable = new CompositeDisposable();
        httpPresenters = new HTTPPresenters(compositeDisposable,this);
        list  = new ArrayList<>();
        inintRcy();
        getList();
    }

    private void getList() {
        httpPresenters.MyCardList("0");
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    @Event({R.id.ll_back, R.id.txt_his, R.id.txt_record})
    private void mOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.txt_his:
                startActivity(new Intent(this, HisArbitateCardsAc.class));
                break;
            case R.id.txt_record:
                startActivity(new Intent(this, RecordArbitateAc.class));
                break;
        }
    }
    private void inintRcy() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new VipMyCardsAdapter();
        recyclerView.setAdapter(adapter);
        // These are static fields of ClassicsHeader, so the texts also apply to every header
        // created later in the process, not just this one.
        ClassicsHeader.REFRESH_HEADER_RELEASE = "找代练,做代练,就上爬坑";
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "找代练,做代练,就上爬坑";
        ClassicsHeader classicsHeader = new ClassicsHeader(this);
        classicsHeader.setEnableLastTime(false);
        classicsHeader.setTextSizeTitle(12);
        classicsHeader.setArrowDrawable(null);
        smartRefreshLayout.setRefreshHeader(classicsHeader);
        ClassicsFooter classicsFooter = new ClassicsFooter(this);
        classicsFooter.setTextSizeTitle(12);
        smartRefreshLayout.setRefreshFooter(classicsFooter);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        // A refresh reloads the whole list. The animation ends in complete for a list response, or
        // in error.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> getList());
        adapter.setBtnOnclickListener(btnClickListener);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-applies a dark status-bar font each time the screen resumes.
        ImmersionBar.with(this).reset().statusBarDarkFont(true).init();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the container shared with the presenter when the activity goes away.
        compositeDisposable.dispose();
        ImmersionBar.with(this);
        ImmersionBar.destroy(this, null);
    }
    // 标记每组的第一项（负值），其余为正值；cardType 为 0 的统一为 -3
    private List<MyCardListEntity.ResultDTO> addListHead(List<MyCardListEntity.ResultDTO> lstData){
        if (lstData.size()>0){
            boolean hasArbitration = true;
            boolean hasPush = true;
            for (MyCardListEntity.ResultDTO data:lstData){
                if (data.getCardType()==0){
                    data.setItemType(-3);
                }else{
                    if (!TextUtils.isEmpty(data.getState())){
                        if (hasPush){
                            data.setItemType(-2);
                            hasPush = false;
                        }else{
                            data.setItemType(2);
                        }
                    }else{
                        if (hasArbitration){
                            data.setItemType(-1);
                            hasArbitration = false;
                        }else{
                            data.setItemType(1);
                        }
                    }
                }
            }
        }
        return lstData;
    }
    @Override
    public void complete(String methodName, String result) {
        try {
            // Matched with contains, so RefundCard2 responses also land in the RefundCard branch.
            // Any exception, including a parse failure, only ends the refresh animation.
            if (methodName.contains("MyCardList")) {
                MyCardListEntity bean = GsonTools.changeGsonToBean(result, MyCardListEntity.class);
                // Return code 1 means success. For any other code the empty-state views are shown,
                // but the adapter keeps its previous items.
                if (bean.getReturnCode() == 1) {
                    list = addListHead(bean.getResult());
                    if (list != null && list.size() > 0) {
                        iv_ep.setVisibility(View.GONE);
                        tv_ep.setVisibility(View.GONE);
                    } else {
                        iv_ep.setVisibility(View.VISIBLE);
                        tv_ep.setVisibility(View.VISIBLE);
                    }
                    adapter.setLists(list, null);
                    // Redraws the whole list after the adapter gets the new data.
                    adapter.notifyDataSetChanged();
                } else {
                    iv_ep.setVisibility(View.VISIBLE);
                    tv_ep.setVisibility(View.VISIBLE);
                }
                // Only list responses end the refresh animation. Refund responses leave it alone.
                smartRefreshLayout.finishRefresh();
            } else if (methodName.contains("RefundCard")) {
                BasicsBean basicsBean = GsonTools.changeGsonToBean(result, BasicsBean.class);
                if (basicsBean.getReturnCode() == 1) {
                    // A successful refund reloads the list. The server message is toasted whether
                    // or not the refund succeeded.
                    httpPresenters.MyCardList("0");
                }
                ToastUtils.showShort(basicsBean.getMessage());
            }
        } catch (Exception exception) {
            smartRefreshLayout.finishRefresh(false);
        }
    }

    @Override
    public void error(String message) {
        // Runs for any failed request, including refunds. It ends the refresh as failed and shows
        // a generic network message.
        smartRefreshLayout.finishRefresh(false);
        ToastUtils.showShort("网络异常，请稍后再试");
    }

    /**
     * The second argument is an action code from the adapter: -1 asks for a refund and -2 opens
     * the card's follow-up action. Any other value is ignored.
     */
    private MyClickListener<MyCardListEntity.ResultDTO> btnClickListener = new MyClickListener<MyCardListEntity.ResultDTO>() {
        @Override
        public void onClick(MyCardListEntity.ResultDTO bean, int date) {
            if (date == -1) {//退款
                String name = bean.getTitle();
                MyDialogHint.create().setLayoutType(1).setDialogType(1).setTitle("提示").setCancel("取消").setConfirm("确认").setContent("请确定是否申请退款" + name)
                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int position, Object date) {
                                // Cards of type 0 are refunded with RefundCard2 using only the id.
                                // Other cards use RefundCard and also send the stamp.
                                if (bean.getCardType() == 0) {
                                    httpPresenters.RefundCard2("" + bean.getId());
                                } else {
                                    httpPresenters.RefundCard("" + bean.getId(), "" + bean.getStamp());
                                }
                            }

                            @Override
                            public void dialogCancel(int p, Object object) {

                            }
                        }).show(VipMyCardsAc.this.getAppFragmentManager(), "");

            } else if(date == -2) {
                if (bean.getCardType() == 0) {
                    // CLEAR_TOP returns to an existing MainActivity and drops the activities above
                    // it. The value 1 is then posted on the "replaceFr" tag for its subscribers.
                    startActivity(new Intent(VipMyCardsAc.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    EventBus.getDefault().post(1, "replaceFr");
                } else {
                    // For cards of other types, a successful order action reloads the list and
                    // closes the dialog. dismissAllowingStateLoss lets the dialog close even after
                    // state has been saved.
                    ArbitateOrderDialog dialog = new ArbitateOrderDialog().create(bean);
                    dialog.setSuccListener(new ArbitateOrderDialog.SuccListener() {
                        @Override
                        public void succe(Object object) {
                            getList();
                            dialog.dismissAllowingStateLoss();
                        }
                    });
                    dialog.show(VipMyCardsAc.this.getAppFragmentManager(), "");
                }
            }
        }
    };
}

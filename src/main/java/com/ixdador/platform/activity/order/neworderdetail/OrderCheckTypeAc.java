/*
 * An Android screen that shows an order summary and a set of follow-up options for that order,
 * each opening another screen with the order passed along. The order, a progress/photo object and
 * the IsPublish flag arrive as intent extras in initView. The flag decides which server request is
 * made. Replies come back through resultListener, which either reveals the quick-refund row or
 * fills a short message list. The screen registers with EventBus in initView and unregisters in
 * onDestroy, and closes itself when a "refresh" event arrives.
 */
package com.ixdador.platform.activity.order.neworderdetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.order.OrderMessageActivity2;
import com.ixdador.platform.activity.order.entity.LevelOrderMessageList;
import com.ixdador.platform.activity.order.entity.LevelOrderProgressList;
import com.ixdador.platform.activity.order.neworderdetail.adapter.ProblemMsgAdapter;
import com.ixdador.platform.activity.order.neworderdetail.entity.QkPriceBtnEntity;
import com.ixdador.platform.activity.presenters.HTTPPresenters;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.ixdador.platform.wight.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_order_check_type)
public class OrderCheckTypeAc extends BaseActivity {

    @ViewInject(R.id.txt_hint3)
    TextView txt_hint3;

    @ViewInject(R.id.txt_status_qs)
    TextView txt_status_qs;

    @ViewInject(R.id.tv_icon_yx)
    TextView tv_icon_yx;

    @ViewInject(R.id.tv_status_xs)
    TextView tv_status_xs;

    @ViewInject(R.id.tv_order_title_head)
    TextView tv_order_title_head;

    @ViewInject(R.id.tv_order_title)
    TextView tv_details_title;

    @ViewInject(R.id.tv_order_pei)
    TextView tv_order_pei;

    @ViewInject(R.id.tv_title)
    TextView tv_title;

    @ViewInject(R.id.rl_item3)
    RelativeLayout rl_item3;

    @ViewInject(R.id.mask)
    View mask;

    @ViewInject(R.id.recyclerview_msg)
    RecyclerView recyclerview_msg;
    
    @ViewInject(R.id.tv_price)
    TextView tv_price;

    @ViewInject(R.id.tv_details_area)
    TextView tv_details_area;

    @ViewInject(R.id.ll_more)
    LinearLayout ll_more;

    /**
     * Read from the "bean" extra. It is dereferenced in setOrderTitle and in both requests, so the
     * screen needs it to be present.
     */
    private OrderDeatilsBean orderDeatilsBean;

    /**
     * Not read here; it is only forwarded to AppllyRevokeActivity.
     */
    private LevelOrderProgressList photoBean;

    /**
     * 0 (also the default when the extra is missing) selects the quick-refund request; any other
     * value selects the message list. It is forwarded to the child screens.
     */
    private int IsPublish;

    private HTTPPresenters httpPresemters;

    /**
     * Set only when the quick-refund reply has result 1. The rl_item3 click opens QuickRefundAc
     * only when this is non-null.
     */
    private QkPriceBtnEntity.ResultDTO qkbean;

    /**
     * Replies are routed by the Action string. Each branch parses the JSON into its own entity
     * type.
     */
    private ResultListener resultListener = new ResultListener() {
        @Override
        public void complete(String Action, String result) {
            try {
                // This branch uses a substring match, while the message-list branch needs an exact
                // match against the constant.
                if (Action.contains("GetQuickRefundBtn")) {
                    QkPriceBtnEntity qkPriceBtnEntity = GsonTools.changeGsonToBean(result, QkPriceBtnEntity.class);
                    if (qkPriceBtnEntity.getReturnCode() == 1) {
                        // Only the first entry is used. An empty result list throws here, and the
                        // catch below swallows it.
                        QkPriceBtnEntity.ResultDTO resultDTO = qkPriceBtnEntity.getResult().get(0);
                        // With result 1 the row is shown and clickable. With result 2 it is shown
                        // under the mask, disabled, and qkbean stays null. Any other value leaves
                        // the row as it was.
                        if (resultDTO.getResult() == 1) {
                            qkbean = resultDTO;
                            rl_item3.setVisibility(View.VISIBLE);
                            txt_hint3.setText(resultDTO.getMsg());
                        } else if (resultDTO.getResult() == 2) {
                            rl_item3.setVisibility(View.VISIBLE);
                            mask.setVisibility(View.VISIBLE);
                            rl_item3.setEnabled(false);
                            txt_hint3.setText(resultDTO.getMsg());
                        }
                    }
                } else if(Action.equals(Constants.Action_LevelOrderMessageList)){
                    LevelOrderMessageList orderMessageList = GsonTools.changeGsonToBean(result,LevelOrderMessageList.class);
                    List<LevelOrderMessageList.LevelOrderMessageListBean> lists = orderMessageList.getLevelOrderMessageList();
                    // The list is reversed in place, so the first two kept entries after reversal
                    // become the preview.
                    Collections.reverse(lists);//反序
                    // An empty reply never calls setMsgList, so the adapter keeps no items and
                    // ll_more stays as laid out.
                    if(lists.size() > 0){
                        setMsgList(lists);
                    }
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void error(String Action) {

        }
    };

    /**
     * Created only when IsPublish is non-zero, as are both lists. The ll_more click is safe
     * because ll_more is made visible only inside setMsgList.
     */
    private ProblemMsgAdapter adapter;
    /**
     * Holds every message with a non-empty operate field. partMsgList holds at most the first two
     * of those.
     */
    private List<LevelOrderMessageList.LevelOrderMessageListBean> mgsList;
    private List<LevelOrderMessageList.LevelOrderMessageListBean> partMsgList;

    private Util util;
    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // This must pair with the unregister in onDestroy, or the bus keeps a reference to a
        // finished activity.
        EventBus.getDefault().register(this);
        util = Util.getInstance();
        tv_title.setText("选择类型");
        IsPublish = getIntent().getIntExtra("IsPublish", 0);
        orderDeatilsBean = (OrderDeatilsBean) getIntent().getSerializableExtra("bean");
        photoBean = (LevelOrderProgressList) getIntent().getSerializableExtra("photoBean");
        setOrderTitle();
        // compositeDisposable comes from the base class. The presenter reports back through
        // resultListener.
        httpPresemters = new HTTPPresenters(compositeDisposable, resultListener);
        if(IsPublish == 0) {
            httpPresemters.GetQuickRefundBtn(orderDeatilsBean.getSerialNo());
        }else {
            mgsList = new ArrayList<>();
            partMsgList = new ArrayList<>();
            adapter = new ProblemMsgAdapter(this);
            FullyLinearLayoutManager linearManager = new FullyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerview_msg.setLayoutManager(linearManager);
            recyclerview_msg.setAdapter(adapter);
            // With nested scrolling off, the list does not take part in nested scrolling, so a
            // scrolling parent handles the gestures.
            recyclerview_msg.setNestedScrollingEnabled(false);
            httpPresemters.LevelOrderMessageList(orderDeatilsBean.getSerialNo(),0,0);
        }
    }

    /**
     * Fills the header views from orderDeatilsBean. The price is turned into a string by
     * concatenation before formatting.
     */
    private void setOrderTitle(){
        util.setPriceTxt(this,tv_price,orderDeatilsBean.getPrice()+"",24);
        tv_details_area.setText(util.DistrictTransformation(orderDeatilsBean.getGame(),orderDeatilsBean.getZone(),orderDeatilsBean.getServer()));
        util.setOrDraw(this,orderDeatilsBean,tv_order_title_head, tv_details_title,tv_order_pei, txt_status_qs,tv_icon_yx, tv_status_xs);
    }

    /**
     * Example: operates [a, "", b, c, d] give mgsList [a, b, c, d] and partMsgList [a, b]. Since 4
     * > 2, only [a, b] is shown and ll_more appears. Both lists are appended to, never cleared.
     */
    private void setMsgList(List<LevelOrderMessageList.LevelOrderMessageListBean> lists){
        for (int i = 0;i<lists.size();i++){
            LevelOrderMessageList.LevelOrderMessageListBean entity = lists.get(i);
            //过滤隐藏消息（空消息）
            if(!TextUtils.isEmpty(entity.getOperate())){
                mgsList.add(entity);
                if(partMsgList.size()<2){
                    partMsgList.add(entity);
                }
            }
        }
        // With exactly two or fewer messages, everything is shown and no "more" link is needed.
        if(mgsList.size()>2){
            adapter.setLists(partMsgList,null);
            ll_more.setVisibility(View.VISIBLE);
        }else {
            adapter.setLists(mgsList,null);
        }
    }

    @Override
    protected void setListener() {

    }

    /**
     * One handler serves every row. The checks are independent ifs, but each view id matches at
     * most one of them.
     */
    @Event({R.id.ll_left, R.id.rl_item1, R.id.rl_item2, R.id.rl_item3,
            R.id.rl_item4, R.id.rl_item5,R.id.ll_more})
    private void MyOnlick(View view) {
        if (view.getId() == R.id.ll_left) {
            onBackPressed();
        }

        if (view.getId() == R.id.rl_item1) {
            startActivity(new Intent(this, SubExcepActivity.class)
                    .putExtra("bean", orderDeatilsBean)
                    .putExtra("Flag", "1")
                    .putExtra("IsPublish", IsPublish));
        }


        // The button labelled by setCancel triggers dialogCancel, which opens the revoke screen.
        // The setConfirm button's callback does nothing, so it just closes the dialog.
        if (view.getId() == R.id.rl_item2) {
            MyDialogHint.create()
                    .setTitle("提示")
                    .setLayoutType(1)
                    .setDialogType(16)
                    .setCancel("继续")
                    .setConfirm("取消").setContent("请注意：若接单撤销率过高会导致接单功能冻结！")
                    .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                        @Override
                        public void dialogCancel(int which, Object o) {
                            startActivity(new Intent(OrderCheckTypeAc.this, AppllyRevokeActivity.class)
                                    .putExtra("bean", orderDeatilsBean)
                                    .putExtra("IsPublish", IsPublish)
                                    .putExtra("photoBean", photoBean));
                        }

                        @Override
                        public void dialogconfirm(int which, Object o) {

                        }
                    })
                    .show(getAppFragmentManager(), "");
        }

        // A null qkbean, as after result 2 or before any reply, makes the click do nothing.
        if (view.getId() == R.id.rl_item3) {
            if (qkbean != null) {
                startActivity(new Intent(this, QuickRefundAc.class)
                        .putExtra("bean", orderDeatilsBean)
                        .putExtra("qkbean", qkbean));
            }

        }

        // Started with request code 1, so the result comes back to this activity.
        if (view.getId() == R.id.rl_item4) {
            startActivityForResult(new Intent(this, OrderMessageActivity2.class)
                    .putExtra("SerialNo", orderDeatilsBean.getSerialNo())
                    .putExtra("OrderTitle", orderDeatilsBean.getTitle())
                    .putExtra("showUpImg", Util.getInstance().getShowUpImg(orderDeatilsBean))
                    .putExtra("IsPub", orderDeatilsBean.getIsPub()+"")
                    .putExtra("data", orderDeatilsBean)
                    .putExtra("IsPublish", IsPublish), 1);
        }

        // Opens the same revoke screen as rl_item2, with the same extras, but without the warning
        // dialog.
        if (view.getId() == R.id.rl_item5) {
            startActivity(new Intent(this, AppllyRevokeActivity.class)
                    .putExtra("bean", orderDeatilsBean)
                    .putExtra("IsPublish", IsPublish)
                    .putExtra("photoBean", photoBean));
        }
        // Swaps the two-item preview for the full list, then hides the link.
        if (view.getId() == R.id.ll_more) {
            adapter.setLists(mgsList,null);
            ll_more.setVisibility(View.GONE);
        }
    }

    /**
     * Any event posted with the tag "refresh" finishes this screen, whatever the message text is.
     */
    @Subscriber(tag = "refresh")
    private void close(String msg) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after the base class's teardown, which mirrors the registration in initView.
        EventBus.getDefault().unregister(this);
    }
}

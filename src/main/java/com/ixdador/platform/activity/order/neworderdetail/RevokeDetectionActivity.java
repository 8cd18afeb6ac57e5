/*
 * Shows and recalculates a revoke estimate for an order: it lists the chosen revoke detail rules
 * with their prices, sums them with a base progress amount and tells the user whether they would
 * receive or pay. The intent picks the mode: mode 1 brings the already chosen rules, prices and
 * task from the caller, while mode 2 fetches a stored message by msgid and rebuilds the screen
 * from it in setViewDetails. After a reset through the right title button, the user picks task,
 * progress and reason through presenter dialogs whose picks arrive in the tagged subscriber
 * methods, ticks rules in two nested lists and sends a composed text. HTTP replies come back
 * through complete and are routed by their Action string in dispReuslt. checkReasons2,
 * checkReasons3, BasePrice and totalPrice are shared state that setResonList rebuilds after every
 * change of choice.
 */
package com.ixdador.platform.activity.order.neworderdetail;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.order.entity.PersonChat;
import com.ixdador.platform.activity.order.entity.SystemTaskEntity;
import com.ixdador.platform.activity.order.neworderdetail.adapter.ReasonAdapter;
import com.ixdador.platform.activity.order.neworderdetail.adapter.ReasonChildAdapter;
import com.ixdador.platform.activity.order.neworderdetail.adapter.ReasonDetailsAdapter;
import com.ixdador.platform.activity.order.neworderdetail.dialog.AppllyReasonDialog;
import com.ixdador.platform.activity.order.neworderdetail.dialog.EditReasonNumsPop;
import com.ixdador.platform.activity.order.neworderdetail.entity.OrderRevokeEntity;
import com.ixdador.platform.activity.order.neworderdetail.entity.RevokeBean;
import com.ixdador.platform.activity.order.neworderdetail.entity.RevokeExtendBean;
import com.ixdador.platform.activity.order.neworderdetail.entity.RevokeMsgEntity;
import com.ixdador.platform.activity.order.neworderdetail.presenters.RevokePresenters;
import com.ixdador.platform.activity.presenters.HTTPPresenters;
import com.ixdador.platform.activity.release.killer_recom.entity.AllHeroEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.AreaEntity;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.entity.RecommendPrice;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.noober.background.drawable.DrawableCreator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.ac_revoke_detection)
public class RevokeDetectionActivity extends BaseActivity implements ResultListener, HTTPPresenters.ResulListListener2 {

    @ViewInject(R.id.tv_right)
    TextView tv_right;
    @ViewInject(R.id.tv_title)
    TextView tv_title;

    @ViewInject(R.id.txt_end1)
    TextView txt_end1;
    @ViewInject(R.id.img_end1)
    ImageView img_end1;

    @ViewInject(R.id.txt_end2)
    TextView txt_end2;
    @ViewInject(R.id.img_end2)
    ImageView img_end2;

    @ViewInject(R.id.txt_end3)
    TextView txt_end3;
    @ViewInject(R.id.img_end3)
    ImageView img_end3;

    @ViewInject(R.id.rcy_reason_details)
    RecyclerView rcy_reason_details;
    @ViewInject(R.id.txt_pro_price)
    TextView txt_pro_price;

    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;

    @ViewInject(R.id.rcy_reason_child)
    RecyclerView rcy_reason_child;

    @ViewInject(R.id.txt_total_head)
    TextView txt_total_head;
    @ViewInject(R.id.txt_allprice)
    TextView txt_allprice;

    @ViewInject(R.id.txt_send)
    TextView txt_send;


    /**
     * Built in setListener; it opens the task, progress, reason and edit dialogs that mClick and
     * the list click handlers ask for.
     */
    private RevokePresenters revokeePresenters;
    HTTPPresenters httpPresenters;

    /**
     * IsPublish 0 selects the acceptor wording and 1 the publisher wording; enterType is 1 or 2;
     * msgid is only read and used in mode 2.
     */
    private int IsPublish, GameID, msgid, enterType;
    private String startGrade = "", endGrade = "";
    /**
     * -1 means nothing chosen; progress positions 1 and 3 carry a progress description, while 2
     * and 4 show a fixed text.
     */
    private int checkProPos = -1, checkReasonPos = -1;
    private String proStr = "", reason = "";
    /**
     * Stays false until afreshCount runs; it gates the reason and task clicks, and in mode 2 also
     * the progress click.
     */
    private boolean isAfreshCount = false;
    private double PriceProportion = -1;
    OrderDeatilsBean orderDeatilsBean;
    SystemTaskEntity.ResultDTO systemTaskEntity;
    private SystemTaskEntity.ResultDTO taskEntity;
    private ReasonDetailsAdapter reasonDetailsAdapter;
    private RevokeMsgEntity msgEntity;
    /**
     * Base progress amount that setTotalPrice adds to the rule sum; checkChildReason rewrites it
     * from damagesPrice on every list rebuild.
     */
    double BasePrice = 0;
    /**
     * Kept unchanged after getIntentData so BasePrice can be derived again each time the chosen
     * sub-items change.
     */
    private double damagesPrice = 0;
    /**
     * Top-level reasons from SelectOrderRevoke; once a reason is picked, initmuselectReason
     * replaces it with a one-element list holding that reason.
     */
    private List<OrderRevokeEntity.ResultBean> reasonList = new ArrayList<>();
    ReasonAdapter adapter;
    /**
     * Checked second-level rules that have sub-items; the child list shows them and is hidden
     * while this list is empty.
     */
    private List<OrderRevokeEntity.ResultBean.OrderRevokeRuleBean> childReasonList = new ArrayList<>();
    ReasonChildAdapter reasonChildAdapter;
    /**
     * Chosen sub-items, the third level; a chosen sub-item makes setResonList skip its parent rule
     * and count the sub-item instead.
     */
    List<OrderRevokeEntity.ResultBean.OrderRevokeRuleBean.ListExtend> checkReasons3;
    /**
     * Chosen second-level rules; in mode 2 setViewDetails fills it from the stored message with
     * title and price only.
     */
    List<OrderRevokeEntity.ResultBean.OrderRevokeRuleBean> checkReasons2;
    private List<String> reasonStrlist = new ArrayList<>();
    double totalPrice = 0;
    /**
     * checkEditPopType is compared with these two values to decide which chosen list a
     * SelectRevokeExtend price reply updates.
     */
    private final int SECOND_LEVEL = 2;
    private final int LEVEL_III = 3;
    private OrderRevokeEntity.ResultBean checkReasonBean;
    int checkEditPopType;
    /**
     * True when any chosen sub-item has IsEnter 0; checkChildReason and getComment both recompute
     * it from scratch.
     */
    private boolean IsEnter = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register call in initView so a destroyed screen no longer receives
        // tagged events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        reasonDetailsAdapter = new ReasonDetailsAdapter();
        rcy_reason_details.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rcy_reason_details.setAdapter(reasonDetailsAdapter);
        getIntentData();
    }

    private void getIntentData() {
        // A missing extra defaults to mode 1.
        enterType = getIntent().getIntExtra("enterType", 1);
        // The bean extra is required: its game id is read on the next line.
        orderDeatilsBean = (OrderDeatilsBean) getIntent().getSerializableExtra("bean");
        IsPublish = getIntent().getIntExtra("IsPublish", 0);
        GameID = orderDeatilsBean.getGameID();
        // Mode 1 receives the whole state the caller had already computed, including the chosen
        // rule lists.
        if (enterType == 1) {
            checkProPos = getIntent().getIntExtra("checkProPos", -1);
            proStr = getIntent().getStringExtra("proStr");
            reason = getIntent().getStringExtra("reason");
            BasePrice = getIntent().getDoubleExtra("BasePrice", 0);
            damagesPrice = getIntent().getDoubleExtra("damagesPrice", 0);
            systemTaskEntity = (SystemTaskEntity.ResultDTO) getIntent().getSerializableExtra("systemTask");
            checkReasons2 = (List<OrderRevokeEntity.ResultBean.OrderRevokeRuleBean>) getIntent().getSerializableExtra("checkReasons2");
            checkReasons3 = (List<OrderRevokeEntity.ResultBean.OrderRevokeRuleBean.ListExtend>) getIntent().getSerializableExtra("checkReasons3");
        } else {
            // Other modes start with empty lists so the size checks in isFillDatas and ergodicList
            // work before any server data arrives.
            checkReasons2 = new ArrayList<>();
            checkReasons3 = new ArrayList<>();
            msgid = getIntent().getIntExtra("msgid", 0);
        }
    }


    @Override
    protected void setListener() {
        httpPresenters = new HTTPPresenters(compositeDisposable, this);
        httpPresenters.setOtherListener(this);
        // The reply comes back in dispReuslt under GameHeroes and is handed to the revoke
        // presenter with setHeroList.
        httpPresenters.GetHeroDatas("107");
        // The presenter is given the fixed game id 107, not GameID from the order bean.
        revokeePresenters = new RevokePresenters()
                .setManager(getAppFragmentManager())
                .setGameID(107)
                .setIsPublish(IsPublish)
                .setOrderDeatilsBean(orderDeatilsBean)
                .getGameZoneServerList(compositeDisposable)
                .getDwList();
        // Mode 2 sets the task later, in setViewDetails, once the stored message has been answered
        // or failed.
        if (enterType == 1)
            revokeePresenters.setSystemTask(systemTaskEntity);
        if (enterType == 2) {
            // The reply is handled in dispReuslt; if handling it throws, complete falls back to
            // setViewDetails with msgEntity null.
            httpPresenters.SelectRevokeMessage(orderDeatilsBean.getSerialNo(), "" + msgid);
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setView();
    }

    private void setView() {
        tv_title.setText("检测详情");
        // Mode 1 shows the passed state; the edited task title wins over the recognised one when
        // it is not empty.
        if (enterType == 1) {
            String Title = !TextUtils.isEmpty(systemTaskEntity.getEditTitle()) ? systemTaskEntity.getEditTitle() : systemTaskEntity.getNewTitle();
            txt_end1.setText(Title);
            // Only progress positions 1 and 3 keep the passed description; every other position
            // shows the fixed text instead.
            if (checkProPos != 1 && checkProPos != 3)
                proStr = "无";
            txt_end2.setText(proStr);
            txt_end3.setText(reason);
            txt_pro_price.setText(BasePrice + "元");
            txt_pro_price.setVisibility(View.VISIBLE);
            // Builds the detail list and total from the passed lists; the send button is then
            // hidden, and mode 1 never makes tv_right visible.
            setResonList();
            txt_send.setVisibility(View.GONE);
        } else {
            // Mode 2 offers the recalculation button; the ll_right click only acts while tv_right
            // is shown.
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setText("重新计算");
            txt_send.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the screen from the stored message: each comment entry becomes a rule carrying only
     * a title and an edit price, so setResonList lists it with that price. With entries priced 20
     * and -5 the lines read "+20.0元" and "-5.0元", since negatives carry their own minus.
     */
    private void setViewDetails() {
        if (msgEntity != null) {
            systemTaskEntity = new SystemTaskEntity.ResultDTO();
            systemTaskEntity.setNewTitle(msgEntity.getResult().getTitle());
            revokeePresenters.setSystemTask(systemTaskEntity);
            txt_end1.setText(msgEntity.getResult().getTitle());
            txt_end2.setText(TextUtils.isEmpty(msgEntity.getResult().getScheduleTxt()) ? "无" : msgEntity.getResult().getScheduleTxt());
            txt_end3.setText(msgEntity.getResult().getRevokeTxt());
            txt_pro_price.setText(msgEntity.getResult().getStrSpeed() + "元");
            txt_pro_price.setVisibility(View.VISIBLE);
            if (msgEntity.getResult().getOrderRevokeCommentList() != null && msgEntity.getResult().getOrderRevokeCommentList().size() > 0) {
                checkReasons2 = new ArrayList<>();
                for (RevokeMsgEntity.ResultDTO.OrderRevokeCommentListDTO bean : msgEntity.getResult().getOrderRevokeCommentList()) {
                    OrderRevokeEntity.ResultBean.OrderRevokeRuleBean resultBean = new OrderRevokeEntity.ResultBean.OrderRevokeRuleBean();
                    resultBean.setEditPrice(bean.getPrice());
                    resultBean.setTitle(bean.getTitle());
                    checkReasons2.add(resultBean);
                }
            }
            setResonList();
            // The server total replaces the one setResonList just built, keeping its fraction.
            totalPrice = msgEntity.getResult().getRevokePrice().doubleValue();
            setTotalPrice();
        } else {
            systemTaskEntity = new SystemTaskEntity.ResultDTO();
            systemTaskEntity.setNewTitle(orderDeatilsBean.getTitle());
            revokeePresenters.setSystemTask(systemTaskEntity);
        }
    }

    /**
     * Colour and enabled state change together, so a disabled button always has the lighter fill.
     */
    private void setSendPress(boolean isAllSet) {
        Drawable drawable = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(MyApplication.getContext(), 22))
                .setSolidColor(isAllSet ? Color.parseColor("#5190FF") : Color.parseColor("#A8C8FF"))
                .build();
        txt_send.setBackground(drawable);
        txt_send.setEnabled(isAllSet);
    }

    /**
     * Resets the screen to an empty form for a new calculation. The selection lists are cleared
     * before clearCheckList, whose setResonList then rebuilds an empty detail list and disables
     * send; the total texts are cleared afterwards because that rebuild has just written them
     * again.
     */
    private void afreshCount() {
        isAfreshCount = true;
        proStr = "";
        reason = "";
        txt_end1.setText("");
        txt_end2.setText("");
        txt_end3.setText("");
        img_end1.setVisibility(View.VISIBLE);
        img_end2.setVisibility(View.VISIBLE);
        img_end3.setVisibility(View.VISIBLE);
        // Clearing the list returned by getLists empties the adapter's rows.
        reasonDetailsAdapter.getLists().clear();
        reasonDetailsAdapter.notifyDataSetChanged();
        revokeePresenters.setHTTPPresenters(httpPresenters);
        // Only mode 2 shows the send button, and it starts disabled until ergodicList finds every
        // field set.
        if (enterType == 2){
            txt_send.setVisibility(View.VISIBLE);
            setSendPress(false);
        }
        if (reasonList.size() > 0) {
            reasonList.clear();
            adapter.notifyDataSetChanged();
        }
        if (childReasonList.size() > 0) {
            childReasonList.clear();
            reasonChildAdapter.notifyDataSetChanged();
        }
        clearCheckList();
        txt_allprice.setText("");
        txt_total_head.setText("");
        txt_pro_price.setVisibility(View.GONE);
    }

    /**
     * Rebuilds reasonStrlist and totalPrice from the chosen rules. When sub-items are chosen,
     * rules that are parents of any chosen sub-item are skipped and the sub-items counted instead.
     * Example: rule A at 30 with a chosen sub-item at -10, plus rule B edited to 15, lists
     * "B&+15.0元" and "sub&-10.0元" for a rule sum of 5 before the base is added.
     */
    final void setResonList() {
        // Reset first so repeated rebuilds never accumulate.
        totalPrice = 0;
        reasonStrlist.clear();
        reasonDetailsAdapter.notifyDataSetChanged();
        List<Integer> pdidlist = new ArrayList<>();
        if (checkReasons3 != null && checkReasons3.size() > 0) {
            if (checkReasons2 != null && checkReasons2.size() > 0) {
                for (OrderRevokeEntity.ResultBean.OrderRevokeRuleBean check : checkReasons2) {
                    for (OrderRevokeEntity.ResultBean.OrderRevokeRuleBean.ListExtend bean : checkReasons3) {
                        // Collects each parent detail id once, even when several chosen sub-items
                        // share it.
                        if (check.getDetailsId() == bean.getPDetailsId() && !pdidlist.contains(check.getDetailsId())) {
                            pdidlist.add(check.getDetailsId());
                        }
                    }
                }
                for (OrderRevokeEntity.ResultBean.OrderRevokeRuleBean bean : checkReasons2) {
                    if (!pdidlist.contains(bean.getDetailsId())) {
                        // An edit price of 0 counts as not edited, so the list price is used; an
                        // edit to exactly 0 also falls back to the list price.
                        double price = bean.getEditPrice() != 0 ? bean.getEditPrice() : bean.getPrice();
                        // Only positive prices get a plus prefix; zero shows no sign.
                        String pstr = price > 0 ? "+" : "";
                        if (bean.isIsdljc()) {
                            reasonStrlist.add(bean.getTitle() + "\n未掉星&" + pstr + price + "元");
                        } else {
                            // Rules whose title contains the fixed text are not listed, but their
                            // price is still added to the total below.
                            if (!bean.getTitle().contains("代练检测")) {
                                reasonStrlist.add(bean.getTitle() + "&" + pstr + price + "元");
                            }
                        }
                        totalPrice += price;
                    }
                }
            }
            for (OrderRevokeEntity.ResultBean.OrderRevokeRuleBean.ListExtend Extendbean : checkReasons3) {
                double p = Extendbean.getEditPrice() != 0 ? Extendbean.getEditPrice() : Extendbean.getPrice();
                String pstr = p > 0 ? "+" : "";
                reasonStrlist.add(Extendbean.getTitle() + "&" + pstr + p + "元");
                totalPrice += p;
            }
        } else {
            for (OrderRevokeEntity.ResultBean.OrderRevokeRuleBean bean : checkReasons2) {
                if (!pdidlist.contains(bean.getDetailsId())) {
                    double price = bean.getEditPrice() != 0 ? bean.getEditPrice() : bean.getPrice();
                    String pstr = price > 0 ? "+" : "";
                    if (bean.isIsdljc()) {
                        reasonStrlist.add(bean.getTitle() + "\n未掉星&" + pstr + price + "元");
                    } else {
                        if (!bean.getTitle().contains("代练检测")) {
                            reasonStrlist.add(bean.getTitle() + "&" + pstr + price + "元");
                        }
                    }
                    totalPrice += price;
                }
            }
        }
        // Must run before setTotalPrice because it sets the BasePrice that setTotalPrice adds.
        checkChildReason();
        setTotalPrice();
        reasonDetailsAdapter.setLists(reasonStrlist, null);
        // Re-evaluates the send button after every rebuild.
        ergodicList();
    }

    /**
     * Adds BasePrice to whatever totalPrice holds on each call, then picks the wording from the
     * sign: positive shows income, negative shows expense with the absolute value, zero shows the
     * full-refund text for the role. Example: rule sum -20 and base 7.5 give -12.5, shown as
     * expense "12.5元".
     */
    private void setTotalPrice() {
        txt_total_head.setText("预计:" + (IsPublish == 0 ? "接单者" : "发单者"));
        totalPrice += BasePrice;
        if (totalPrice == 0)
            txt_allprice.setText(IsPublish == 0 ? "您预计退回全部保证金" : "您预计退回全部代练费");
        else {
            String pstr = totalPrice > 0 ? "收入" : "支出";
            txt_allprice.setText(pstr + (totalPrice == 0 ? "" : Math.abs(totalPrice) + "元"));
        }
    }

    /**
     * Clears in place, so adapters handed the same list objects see them empty; the rebuild then
     * leaves only the base in the total.
     */
    private void clearCheckList() {
        if (checkReasons2 != null && checkReasons2.size() > 0) {
            checkReasons2.clear();
        }
        if (checkReasons3 != null && checkReasons3.size() > 0) {
            checkReasons3.clear();
        }
        setResonList();
    }

    /**
     * Runs after a reason is picked: it shows only that reason, starts new empty selection lists
     * and new adapters, so earlier selections are dropped.
     */
    private void initmuselectReason() {
        if (checkReasonBean == null) {
            return;
        }
        reasonList = new ArrayList<>();
        checkReasons2 = new ArrayList<>();
        reasonList.add(checkReasonBean);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new ReasonAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setLists(reasonList, null);


        childReasonList = new ArrayList<>();
        checkReasons3 = new ArrayList<>();
        reasonChildAdapter = new ReasonChildAdapter(this);
        rcy_reason_child.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rcy_reason_child.setAdapter(reasonChildAdapter);
        reasonChildAdapter.setLists(childReasonList, null);
        adapter.addItemClickListener(new ReasonAdapter.OnRvItemClickListener<OrderRevokeEntity.ResultBean.OrderRevokeRuleBean>() {
            @Override
            public void onItemClick(int position, OrderRevokeEntity.ResultBean.OrderRevokeRuleBean bean) {
                // Unticking a rule that had its sub-items shown also removes the child row and
                // every chosen sub-item under it.
                if (checkReasons2.contains(bean)) {
                    checkReasons2.remove(bean);
                    if (bean.getListExtend().size() > 0 && childReasonList.contains(bean)) {
                        childReasonList.remove(bean);
                        removeChildReason(bean);
                        setResonList();
                        reasonChildAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Type 2 rules and rules flagged for a popup need input; they only join the
                    // selection when the dialog confirms.
                    if (bean.getType() == 2 || bean.getIspopup() ==1) {
                        revokeePresenters.showEditHeroDialog(bean, new EditReasonNumsPop.MyKeyboardClickListener<String>() {
                            @Override
                            public void onClick(String result, String nums) {
                                if (bean.getType() == 2) {
                                    // For type 2 the two inputs are joined with a slash before
                                    // being stored as the rule's number.
                                    result = result + "/" + nums;
                                }
                                bean.setNum(result);
                                checkReasons2.add(bean);
                                adapter.setcheckreasons(checkReasons2);
                                setResonList();
                                checkEditPopType = 2;
                                String title = TextUtils.isEmpty(systemTaskEntity.getEditTitle()) ? systemTaskEntity.getNewTitle() : systemTaskEntity.getEditTitle();
                                // Asks the server for the price of the entered amount, with the
                                // unit text stripped; dispReuslt matches the reply by detail id,
                                // and checkEditPopType 2 points it at checkReasons2.
                                httpPresenters.SelectRevokeExtend("" + bean.getDetailsId(), result.replace(bean.getUnitType(), ""), "" + bean.getType(), "" + BasePrice, orderDeatilsBean.getSerialNo(), title);
                                adapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        // Plain rules are selected at once; a rule with sub-items also gets its
                        // row in the child list.
                        checkReasons2.add(bean);
                        if (bean.getListExtend().size() > 0) {
                            childReasonList.add(bean);
                            reasonChildAdapter.notifyDataSetChanged();
                        }
                    }
                    // Logged when the rule is ticked, in both branches, including before a dialog
                    // has been confirmed.
                    httpPresenters.InsertRevokeLog(Arrays.asList(new RevokeBean("" + bean.getDetailsId(), "1","2")));
                }
                // The child list is only visible while some ticked rule has sub-items.
                rcy_reason_child.setVisibility(childReasonList.size() <= 0 ? View.GONE : View.VISIBLE);
                adapter.setcheckreasons(checkReasons2);
                setResonList();
                adapter.notifyDataSetChanged();
            }
        });
        reasonChildAdapter.addItemClickListener(new ReasonChildAdapter.OnRvItemClickListener<OrderRevokeEntity.ResultBean.OrderRevokeRuleBean.ListExtend>() {
            @Override
            public void onItemClick(int position, OrderRevokeEntity.ResultBean.OrderRevokeRuleBean.ListExtend extend) {
                // The first child position toggles; every other position always opens the edit
                // dialog.
                if (position == 0) {
                    if (checkReasons3.contains(extend)) {
                        checkReasons3.remove(extend);
                        reasonChildAdapter.setcheckreasons(checkReasons3);
                        setResonList();
                        reasonChildAdapter.notifyDataSetChanged();
                    } else {
                        if (extend.getIspopup() == 1) { //需要修改的
                            // The entered amount is stored on the sub-item and its price is
                            // requested with checkEditPopType 3, so the reply updates
                            // checkReasons3.
                            revokeePresenters.showEditReasonChildDialog(extend, new EditReasonNumsPop.MyKeyboardClickListener<String>() {
                                @Override
                                public void onClick(String result, String nums) {
                                    extend.setNums(result);
                                    addCheckReason(extend);
                                    reasonChildAdapter.setcheckreasons(checkReasons3);
                                    setResonList();
                                    checkEditPopType = 3;
                                    String title = TextUtils.isEmpty(systemTaskEntity.getEditTitle()) ? systemTaskEntity.getNewTitle() : systemTaskEntity.getEditTitle();
                                    httpPresenters.SelectRevokeExtend("" + extend.getId(), result.replace(extend.getUnitType(), ""), "0", "" + BasePrice, orderDeatilsBean.getSerialNo(), title);
                                    reasonChildAdapter.notifyDataSetChanged();
                                }
                            });
                        } else {
                            // Before a plain first sub-item is added, every chosen sub-item with
                            // PType 7 is removed through the iterator.
                            if (checkReasons3.size() != 0) {
                                for (Iterator<OrderRevokeEntity.ResultBean.OrderRevokeRuleBean.ListExtend> it = checkReasons3.iterator(); it.hasNext(); ) {
                                    OrderRevokeEntity.ResultBean.OrderRevokeRuleBean.ListExtend bean = it.next();
                                    if (bean != null && bean.getPType() == 7) {
                                        it.remove();
                                    }
                                }
                            }
                            addCheckReason(extend);
                            reasonChildAdapter.setcheckreasons(checkReasons3);
                            setResonList();
                            reasonChildAdapter.notifyDataSetChanged();
                        }
                    }

                } else {
                    // Choosing the same sub-item again keeps one entry, since addCheckReason skips
                    // duplicates, while the new amount overwrites the old on the same object.
                    revokeePresenters.showEditReasonChildDialog(extend, new EditReasonNumsPop.MyKeyboardClickListener<String>() {
                        @Override
                        public void onClick(String result, String nums) {
                            extend.setNums(result);
                            addCheckReason(extend);
                            reasonChildAdapter.setcheckreasons(checkReasons3);
                            setResonList();
                            checkEditPopType = 3;
                            String title = TextUtils.isEmpty(systemTaskEntity.getEditTitle()) ? systemTaskEntity.getNewTitle() : systemTaskEntity.getEditTitle();
                            httpPresenters.SelectRevokeExtend("" + extend.getId(), result.replace(extend.getUnitType(), ""), "0", "" + BasePrice, orderDeatilsBean.getSerialNo(), title);
                            reasonChildAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    /**
     * The contains check stops a sub-item from being counted twice in setResonList.
     */
    final void addCheckReason(OrderRevokeEntity.ResultBean.OrderRevokeRuleBean.ListExtend extend) {
        if (!checkReasons3.contains(extend))
            checkReasons3.add(extend);
    }

    /**
     * Removes chosen sub-items whose id matches any sub-item of the given rule; removing through
     * the iterator keeps the loop valid.
     */
    private void removeChildReason(OrderRevokeEntity.ResultBean.OrderRevokeRuleBean bean) {
        if (bean.getListExtend().size() > 0) {
            for (OrderRevokeEntity.ResultBean.OrderRevokeRuleBean.ListExtend extend : bean.getListExtend()) {
                for (Iterator<OrderRevokeEntity.ResultBean.OrderRevokeRuleBean.ListExtend> it = checkReasons3.iterator(); it.hasNext(); ) {
                    OrderRevokeEntity.ResultBean.OrderRevokeRuleBean.ListExtend checkReasonExtend = it.next();
                    if (extend.getId() == checkReasonExtend.getId()) {
                        it.remove();
                    }
                }
            }
        }
    }


    /**
     * Checks task, progress, reason and details in that order and toasts the first one missing;
     * ergodicList applies the same four conditions without toasts.
     */
    private boolean isFillDatas() {
        if (TextUtils.isEmpty(txt_end1.getText())) {
            ToastUtils.showShort("请设置您的代练任务");
            return false;
        }
        if (TextUtils.isEmpty(txt_end2.getText())) {
            ToastUtils.showShort("请设置您的代练进度");
            return false;
        }
        if (TextUtils.isEmpty(txt_end3.getText())) {
            ToastUtils.showShort("请选择您的撤销原因");
            return false;
        }
        if (checkReasons2.size() == 0 && checkReasons3.size() == 0) {
            ToastUtils.showShort("请选择您的撤销详情");
            return false;
        }
        return true;
    }

    private void ergodicList() {
        boolean isAllSet = true;
        if (TextUtils.isEmpty(txt_end1.getText()))
            isAllSet = false;
        if (TextUtils.isEmpty(txt_end2.getText()))
            isAllSet = false;
        if (TextUtils.isEmpty(txt_end3.getText()))
            isAllSet = false;
        if (checkReasons2.size() == 0 && checkReasons3.size() == 0)
            isAllSet = false;
        setSendPress(isAllSet);
    }

    /**
     * Progress, reason and task dialogs form a chain: the progress click needs a task after a
     * reset, and the reason click needs progress.
     */
    @Event({R.id.ll_left, R.id.ll_right, R.id.ll_pro_click, R.id.ll_reason_click, R.id.ll_task_click, R.id.txt_send})
    private void mClick(View view) {
        switch (view.getId()) {
            case R.id.ll_left://返回
                onBackPressed();
                break;
            case R.id.ll_right:
                if (tv_right.isShown())
                    afreshCount();
                break;
            case R.id.ll_pro_click:
                // Mode 1 can open the progress dialog directly; mode 2 needs a reset first.
                if (isAfreshCount || enterType != 2) {
                    if (isAfreshCount && TextUtils.isEmpty(txt_end1.getText().toString())) {
                        ToastUtils.showShort("请设置您的代练任务");
                        return;
                    }
                    revokeePresenters.setIsAfreshCount(true);
                    revokeePresenters.showProDialog(checkProPos);
                }
                break;
            case R.id.ll_reason_click:
                if (isAfreshCount) {
                    if (TextUtils.isEmpty(txt_end2.getText().toString())) {
                        ToastUtils.showShort("请设置您的代练进度");
                        return;
                    }
                    revokeePresenters.showRevokeReasonDialog();
                }
                break;
            case R.id.ll_task_click:
                if (isAfreshCount) {
                    revokeePresenters.setIsAfreshCount(false);
                    // The type list is requested for the fixed game id 107, as in setListener.
                    revokeePresenters.showDaiTypePop("请选择代练类型", revokeePresenters.getDailianTypeList(107), -1);
                }
                break;
            case R.id.txt_send:
                // Sends the text built by getComment together with the order serial number.
                if (isFillDatas())
                    httpPresenters.SendingRevokeOrderMessage(getComment(), orderDeatilsBean.getSerialNo());
                break;
        }
    }

    /**
     * Sets IsEnter when any chosen sub-item has IsEnter 0, then derives BasePrice from
     * damagesPrice.
     */
    private void checkChildReason() {
        IsEnter = false;
        for (OrderRevokeEntity.ResultBean.OrderRevokeRuleBean.ListExtend extend : checkReasons3) {
            if (extend.getIsEnter() == 0) {
                IsEnter = true;
                break;
            }
        }
        if (IsEnter) {
            // With that flag set, a negative base is zeroed for the publisher (IsPublish 1) and a
            // positive base for the acceptor (IsPublish 0). The test reads damagesPrice, so
            // repeated calls give the same result.
            if (damagesPrice < 0 && IsPublish == 1) {
                BasePrice = 0;
            } else if (damagesPrice > 0 && IsPublish == 0) {
                BasePrice = 0;
            } else {
                BasePrice = damagesPrice;
            }
        } else {
            BasePrice = damagesPrice;
        }
    }

    /**
     * Builds the '|' separated message text. Each rule with an entered number contributes
     * "title+number^editPrice;", for example "X3^20.0;". Rules without a number are skipped when
     * one of their sub-items is chosen, and each chosen sub-item then adds its own entry; PType 7
     * sub-items use the list price and no number.
     */
    private String getComment() {
        IsEnter = false;
        String str = "撤销原因:" + txt_end3.getText().toString() + " ";
        for (OrderRevokeEntity.ResultBean.OrderRevokeRuleBean check : checkReasons2) {
            boolean isAdd = true;
            if (!TextUtils.isEmpty(check.getNum())) {
                str += check.getTitle() + check.getNum() + "^" + check.getEditPrice() + ";";
            } else {
                if (check.getListExtend().size() > 0 && checkReasons3.size() > 0) {
                    for (OrderRevokeEntity.ResultBean.OrderRevokeRuleBean.ListExtend extend : check.getListExtend()) {
                        for (OrderRevokeEntity.ResultBean.OrderRevokeRuleBean.ListExtend p_bean : checkReasons3) {
                            // Compares parent ids of the rule's own sub-items with those of chosen
                            // ones; the break only leaves the inner loop.
                            if (extend.getPDetailsId() == p_bean.getPDetailsId()) {
                                isAdd = false;
                                if (p_bean.getIsEnter() == 0) {
                                    IsEnter = true;
                                }
                                break;
                            }
                        }
                    }
                }
                if (isAdd)
                    str += check.getTitle() + "^" + check.getPrice() + ";";
            }
        }
        if (checkReasons3.size() > 0) {
            for (OrderRevokeEntity.ResultBean.OrderRevokeRuleBean.ListExtend extend : checkReasons3) {
                str += extend.getPType() == 7 ? extend.getTitle() + "^" + extend.getPrice() + ";" : extend.getTitle() + extend.getNums() + "^" + extend.getEditPrice() + ";";
            }
        }
        // Writes the clamped value back into the BasePrice field, which the next checkChildReason
        // recomputes from damagesPrice anyway.
        if (IsEnter) {
            if (BasePrice < 0 && IsPublish == 1) {
                BasePrice = 0;
            }
            if (BasePrice > 0 && IsPublish == 0) {
            BasePrice = 0;
            }
        }
        txt_total_head.setText("预计:" + (IsPublish == 0 ? "接单者" : "发单者"));
        // The wish text is chosen by the sign of totalPrice and the role, and the amount is
        // appended as an absolute value.
        String str1 = (totalPrice == 0 ? "仅要求退款" + (IsPublish == 0 ? "（退回全部保证金）" : "（退回全部代练费）") : (totalPrice > 0 ? (IsPublish == 0 ? "接单者要求支付代练费" : "发单者愿意支付代练费") : (IsPublish == 0 ? "接单者愿意赔偿保证金" : "发单者要求赔偿保证金")));
        // Positions 1 and 3 name their progress kind and the others the no-progress kinds; both
        // forms end with the base amount.
        String str2 = checkProPos == 1 || checkProPos == 3 ? str + "|目前进度:" + (checkProPos == 1 ? "有进度" : "负进度") + " " + txt_end2.getText().toString().trim() + "|撤销意愿:"
                + str1 + Math.abs(totalPrice) + "元" + "|补充描述:"
                + "|进度赔偿金:" + BasePrice : str + "|目前进度:" + (checkProPos == 2 ? "无进度" : "未开始代练") + " " + txt_end2.getText().toString().trim() + "|撤销意愿:"
                + str1 + Math.abs(totalPrice) + "元" + "|补充描述:"
                + "|进度赔偿金:" + BasePrice;
        // The answer is "是" when IsEnter is false and "否" when it is true.
        String str3 = "|是否支付进度赔偿金:" + (IsEnter ? "否" : "是");
        // Task titles are only filled in when the order's game id is 107; otherwise both fields
        // stay empty.
        String str4 = "|识别订单任务:" + (GameID == 107 ? systemTaskEntity.getNewTitle() : "")
                + "|用户修改后订单任务:" + (GameID == 107 ? systemTaskEntity.getEditTitle() : "");
        LogUtil.e("申请撤销:" + str2 + str3 + str4);
        return str2 + str3 + str4;
    }


    /**
     * A new task invalidates the progress and reason, so when progress was already set both are
     * cleared together with all selections before the progress dialog opens again.
     */
    @Subscriber(tag = "gradeResult")
    private void gradeResult(SystemTaskEntity.ResultDTO systemTaskEntity) {
        this.systemTaskEntity = systemTaskEntity;
        txt_end1.setText(systemTaskEntity.getEditTitle());
        if (checkProPos != -1 && !TextUtils.isEmpty(txt_end2.getText())) {
            txt_end2.setText("");
            checkProPos = -1;
            txt_end3.setText("");
            if (reasonList.size() > 0) {
                reasonList.clear();
                adapter.notifyDataSetChanged();
            }
            if (childReasonList.size() > 0) {
                childReasonList.clear();
                reasonChildAdapter.notifyDataSetChanged();
            }
            clearCheckList();
            txt_allprice.setText("");
            txt_total_head.setText("");
        }
        revokeePresenters.showProDialog(checkProPos);
    }

    /**
     * Sets the progress text and re-checks the send button state.
     */
    @Subscriber(tag = "LimitGradeResult")
    private void LimitGradeResult(AreaEntity entity) {
        txt_end2.setText(entity.getValue());
        ergodicList();
    }

    /**
     * Positions 2 and 4 get the fixed text at once; positions 1 and 3 wait for AfreshProGrade to
     * supply the description.
     */
    @Subscriber(tag = "AfreshPro")
    private void AfreshPro(int checkProPos) {
        this.checkProPos = checkProPos;
        if (checkProPos == 2 || checkProPos == 4) {
            txt_end2.setText("无");
        }
    }

    /**
     * The prefix relies on checkProPos set earlier by AfreshPro; the reason dialog follows
     * directly.
     */
    @Subscriber(tag = "AfreshProGrade")
    private void AfreshProGrade(SystemTaskEntity.ResultDTO systemTaskEntity) {
        LogUtil.e((checkProPos == 1 ? "有进度" : "负进度") + " " + systemTaskEntity.getProTitle());
        txt_end2.setText((checkProPos == 1 ? "有进度" : "负进度") + " " + systemTaskEntity.getProTitle());
        revokeePresenters.showRevokeReasonDialog();
    }

    /**
     * The posted value is ignored; the event only opens the reason picker.
     */
    @Subscriber(tag = "showRevokeReason")
    private void showRevokeReason(String type) {
        showAppllyReasonDialog();
    }

    @Subscriber(tag = "gradeDailiantype")
    private void gradeDailiantype(SystemTaskEntity.ResultDTO systemTaskEntity) {
        this.systemTaskEntity = systemTaskEntity;
    }

    @Subscriber(tag = "revokeResult")
    private void revokeResult(OrderRevokeEntity.ResultBean bean) {
    }


    /**
     * Picking a reason fills its text, logs the pick and rebuilds the detail lists for that reason
     * only.
     */
    public void showAppllyReasonDialog() {
        new AppllyReasonDialog().build(checkReasonPos, IsPublish, reasonList).setClickListener(new AppllyReasonDialog.mClickListener() {
            @Override
            public void click(OrderRevokeEntity.ResultBean bean, int reasonPos) {
                checkReasonBean = bean;
                txt_end3.setText(bean.getPtitle());
                httpPresenters.InsertRevokeLog(Arrays.asList(new RevokeBean("" + bean.getPid(), "1","1")));
                initmuselectReason();
            }
        }).show(getAppFragmentManager(), "");
    }

    @Override
    public void error(String message) {

    }

    /**
     * Any exception while handling the reply is caught; for the stored message it falls back to
     * setViewDetails with a null entity.
     */
    @Override
    public void complete(String Action, String result) {
        try {
            Util.dismissLoading();
            dispReuslt(Action, result);
        } catch (Exception ex) {
            if (Action.contains("SelectRevokeMessage")) {
                msgEntity = null;
                setViewDetails();
            }
        }
    }

    /**
     * Second reply path, carrying the return code and message separately; it is used for login
     * expiry, price and arbitration actions.
     */
    @Override
    public void complete(String Action, int returnCode, String returnMsg, JSONObject Error, String mRetrunStr) {
        dispReuslt(Action, returnCode, returnMsg, Error, mRetrunStr);
    }

    /**
     * Routes by substring of Action, so the order of the checks matters; the price action carries
     * the item id after "&&".
     */
    private void dispReuslt(String Action, String result) {
        if (Action.contains("SendingRevokeOrderMessage")) {
            BasicsBean bean = GsonTools.changeGsonToBean(result, BasicsBean.class);
            if (bean.getReturnCode() == 1) {
                EventBus.getDefault().post(999, "finsh");
                finish();
            } else {
                ToastUtils.showShort(bean.getMessage());
            }
        } else if (Action.contains("SelectRevokeExtend") && Action.contains("&&")) {
            // The id after the first "&&" is compared as text with each chosen item's id.
            String id = Action.split("&&")[1];
            RevokeExtendBean PriceBean = GsonTools.changeGsonToBean(result, RevokeExtendBean.class);
            if (checkEditPopType == LEVEL_III) {
                if (checkReasons3.size() > 0) {
                    for (OrderRevokeEntity.ResultBean.OrderRevokeRuleBean.ListExtend check : checkReasons3) {
                        if (id.equals("" + check.getId())) {
                            check.setEditPrice(PriceBean.getResult().getPrice());
                            // The list is rebuilt for each matching item, so the new price shows
                            // at once.
                            setResonList();
                        }
                    }
                }
            } else if (checkEditPopType == SECOND_LEVEL) {
                if (checkReasons2.size() > 0) {
                    for (OrderRevokeEntity.ResultBean.OrderRevokeRuleBean check : checkReasons2) {
                        if (id.equals("" + check.getDetailsId())) {
                            check.setEditPrice(PriceBean.getResult().getPrice());
                            setResonList();
                        }
                    }
                }
            }
        } else if (Action.contains("SelectOrderRevoke")) {
            OrderRevokeEntity bean = GsonTools.changeGsonToBean(result, OrderRevokeEntity.class);
            // A new non-empty reason list first clears the previous reason and selections, then
            // opens the reason picker.
            if (bean.getReturnCode() == 1 && bean.getResult() != null && bean.getResult().size() > 0) {
                if (reasonList != null && reasonList.size() > 0) {
                    reasonList.clear();
                    txt_end3.setText("");
                    clearCheckList();
                }
                reasonList = bean.getResult();
                showAppllyReasonDialog();
            } else {
                if (reasonList != null) {
                    reasonList.clear();
                    txt_end3.setText("");
                    clearCheckList();
                }
            }
        } else if (Action.contains("SelectRevokeMessage")) {
            msgEntity = GsonTools.changeGsonToBean(result, RevokeMsgEntity.class);
            // A return code other than 1 leaves the screen as it was.
            if (msgEntity.getReturnCode() == 1) {
                setViewDetails();
            }
        } else if (Action.contains("GameHeroes")) {
            // 英雄列表
            AllHeroEntity bean = GsonTools.changeGsonToBean(result, AllHeroEntity.class);
            if (bean.getReturnCode() == 1 && bean.getResult() != null && bean.getResult().size() > 0) {
                revokeePresenters.setHeroList(bean.getResult());
            }
        }
    }

    private void dispReuslt(String Action, int returnCode, String returnMsg, JSONObject error, String result) {
        try {
            // Login-expiry codes go to the login screen and skip all other handling.
            if (returnCode == CommonCode.LOGIN_OUT || returnCode == CommonCode.LOGIN_Be_verdue) {
                Util.ToLogin(this, returnCode);
                return;
            }
            if (Action.equals(Constants.Action_RecommendPrice)) {
                RecommendPrice bean = GsonTools.changeGsonToBean(result, RecommendPrice.class);
                LogUtil.e(bean.getTask().contains("-") + "");
                // Splits the task at "-"; for game id 101 the end grade is cut at the fixed marker
                // text, so "A-B装备C" gives start "A" and end "B".
                if (bean.getTask().contains("-")) {
                    String[] grades = bean.getTask().split("-");
                    if (grades.length > 1) {
                        if (GameID == 101) {
                            startGrade = grades[0];
                            if (grades[1].contains("装备")) {
                                endGrade = grades[1].substring(0, grades[1].indexOf("装备"));
                            }
                        } else {
                            startGrade = grades[0];
                            endGrade = grades[1];
                        }
                        LogUtil.e(startGrade + endGrade);
                    }
                }
            } else if (Action.equals(Constants.Action_LevelOrderRequestArbitration)) {
                if (returnCode == 1) {
                    PersonChat personChat = new PersonChat();
                    personChat.setTitle("申请仲裁介入");
                    // The system message goes to the other party: the acceptor when this user
                    // created the order, otherwise the creator.
                    if (Util.getUserId() == orderDeatilsBean.getCreateUserID().intValue()) {
                        personChat.setChatMessage("您接手的订单正在仲裁介入中，请尽快查看处理");
                        personChat.setAccount(orderDeatilsBean.getAcceptUserID() + "");
                    } else {
                        personChat.setChatMessage("您发布的订单正在仲裁介入中，请尽快查看处理");
                        personChat.setAccount(orderDeatilsBean.getCreateUserID() + "");
                    }
                    personChat.setSerialNo(orderDeatilsBean.getSerialNo());
                    EventBus.getDefault().post(personChat, "SendSysMsg");
                }
                if (!TextUtils.isEmpty(returnMsg))
                    ToastUtils.showShort(returnMsg);
                // On success other screens are told to refresh and this screen closes.
                if (returnCode == 1) {
                    EventBus.getDefault().post("刷新订单", "refresh");
                    finish();
                }
            }
        } catch (Exception ex) {
            LogUtil.e(ex.getMessage());
        }
    }
}

/*
 * Shows a breakdown of the cards being bought and, when the user is not already a member, the
 * membership fee. The host ArbitateCardAc posts the card list on the EventBus tag
 * "receiveDeailsDatas". The fragment totals prices and discounts from that list and writes them to
 * labels with one decimal place. It registers with the EventBus in initView and unregisters in
 * onDestroy, so it gets updates only while it exists. Its cancel row hands control back to the
 * activity so it can collapse this panel.
 */
package com.ixdador.platform.activity.vip.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.vip.ArbitateCardAc;
import com.ixdador.platform.activity.vip.adapter.AbCardDetailsAdapter;
import com.ixdador.platform.activity.vip.entity.CardSetingEntity;
import com.ixdador.platform.fragment.BaseFragment;
import com.ixdador.platform.fragment.entity.VipSetingEntity;

import java.text.DecimalFormat;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fr_arbitate_detailed)
public class ArbitateDetailedFragment extends BaseFragment {

    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.rl_yh_vip)
    RelativeLayout rl_yh_vip;
    @ViewInject(R.id.rl_vip)
    RelativeLayout rl_vip;
    @ViewInject(R.id.txt_vip_price)
    TextView txt_vip_price;
    @ViewInject(R.id.txt_vip_price2)
    TextView txt_vip_price2;
    @ViewInject(R.id.rl_js_card)
    RelativeLayout rl_js_card;
    @ViewInject(R.id.rl_pei_card)
    RelativeLayout rl_pei_card;
    @ViewInject(R.id.txt_total_price)
    TextView txt_total_price;
    @ViewInject(R.id.txt_price_pei)
    TextView txt_price_pei;
    @ViewInject(R.id.txt_price3)
    TextView txt_price3;
    @ViewInject(R.id.tv_prifix)
    TextView tv_prifix;
    @ViewInject(R.id.txt_suffix)
    TextView txt_suffix;
    @ViewInject(R.id.tv_prifix_vip2)
    TextView tv_prifix_vip2;
    @ViewInject(R.id.tv_prifix_vip)
    TextView tv_prifix_vip;
    /**
     * Membership plan read from the arguments; it is set only when isVip is not 1, and receive
     * reads it only in that case.
     */
    private VipSetingEntity.ResultDTO monthVip;
    AbCardDetailsAdapter adapter;
    List<CardSetingEntity.ResultDTO> list;
    ArbitateCardAc arbitateCardAc;
    /**
     * A value of 1 means the user is already a member, so no membership fee is added. 0 selects
     * the new-user price, and any other value selects the discount price.
     */
    private int isVip = 0, vipType = 1;

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //注册广播
        EventBus.getDefault().register(this);
        // The cast requires the host activity to be ArbitateCardAc, because the cancel click calls
        // back into it.
        arbitateCardAc = (ArbitateCardAc) getActivity();
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            isVip = bundle.getInt("isVip");
            vipType = bundle.getInt("vipType");
            if (isVip != 1) {
                monthVip = (VipSetingEntity.ResultDTO) bundle.getSerializable("monthVip");
            }
        }
        recyclerView.setLayoutManager(new
                LinearLayoutManager(MyApplication.getContext(),
                LinearLayoutManager.VERTICAL, false));
        adapter = new AbCardDetailsAdapter(MyApplication.getContext());
        recyclerView.setAdapter(adapter);

        // Each currency prefix and suffix label gets its symbol by parsing an HTML entity with
        // Html.fromHtml.
        tv_prifix.setText(Html.fromHtml("&yen"));
        txt_suffix.setText(Html.fromHtml("&yen"));
        tv_prifix_vip2.setText(Html.fromHtml("&yen"));
        tv_prifix_vip.setText(Html.fromHtml("&yen"));

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    /**
     * Runs for every post on this tag. The list always replaces the adapter's contents, but an
     * empty list leaves the totals and row visibility as they were.
     */
    @Subscriber(tag = "receiveDeailsDatas")
    private void receive(List<CardSetingEntity.ResultDTO> data) {
        try {
            list = data;
            adapter.setLists(data, null);
            if (data.size() > 0) {
                boolean innerCard = false, sportsCard = false;
                double price3 = 0, pricePei = 0, totalPrice = 0;
                // Each card adds price times quantity to the total. Its saving, (original − price)
                // × quantity, goes to the 陪练 bucket when cardType is 0 and to the 接手 bucket
                // otherwise. For example, price 8, original 10 and buyNum 3 add 24 to the total
                // and 6 to one saving.
                for (CardSetingEntity.ResultDTO dto : data) {
                    //计算卡价格
                    totalPrice = totalPrice + dto.getPrice() * dto.getBuyNum();
                    //计算陪练卡优惠金额
                    if (dto.getCardType() == 0) {
                        pricePei = pricePei + (dto.getOriginalPrice() - dto.getPrice()) * dto.getBuyNum();
                        sportsCard = true;
                    }
                    //计算接手卡优惠金额
                    if (dto.getCardType() != 0) {
                        price3 = price3 + (dto.getOriginalPrice() - dto.getPrice()) * dto.getBuyNum();
                        innerCard = true;
                    }
                }
                //会员金额
                if (isVip != 1) {
                    // Both membership rows appear only when a fee is charged. If original is 30
                    // and the new-user price is 15, the saved label shows 15.0 and the total grows
                    // by 15.
                    rl_vip.setVisibility(View.VISIBLE);
                    rl_yh_vip.setVisibility(View.VISIBLE);
                    int vipPrice = 0;
                    //计算会员价格
                    if (isVip == 0) {
                        vipPrice = monthVip.getNewUserPrice();
                    } else {
                        vipPrice = monthVip.getDiscountPrice();
                    }
                    //会员省下的金额
                    int yhPrice = monthVip.getOriginalPrice() - vipPrice;
                    resetText(txt_vip_price2, yhPrice);
                    //会员原价
                    resetText(txt_vip_price, monthVip.getOriginalPrice());
                    totalPrice = totalPrice + vipPrice;
                }
                //设置金额
                resetText(txt_price3, price3);
                resetText(txt_price_pei, pricePei);
                resetText(txt_total_price, totalPrice);
                //展示隐藏 接手卡和陪练卡
                rl_js_card.setVisibility(innerCard ? View.VISIBLE : View.GONE);
                rl_pei_card.setVisibility(sportsCard ? View.VISIBLE : View.GONE);
            }
        } catch (Exception ignored) {

        }

    }

    /**
     * Formats with at least one integer digit and exactly one decimal, so 24 shows as "24.0" and
     * 0.5 as "0.5".
     */
    private void resetText(TextView tv, double num) {
        DecimalFormat fnum = new DecimalFormat("0.0");
        tv.setText(fnum.format(num));
    }

    @Event(value = {R.id.ll_click_cancle})
    private void mclick(View view) {
        switch (view.getId()) {
            case R.id.ll_click_cancle:
                // getActivity() can return null once the fragment is detached, hence the check.
                if (arbitateCardAc != null) {
                    arbitateCardAc.detailsFrExpand();
                }
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView, so a destroyed fragment no longer receives card
        // lists.
        EventBus.getDefault().unregister(this);
    }
}

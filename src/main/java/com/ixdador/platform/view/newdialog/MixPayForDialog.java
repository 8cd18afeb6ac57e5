/*
 * A bottom-sheet style payment dialog for mixed payment, where account balance covers part of a
 * price and the rest is recharged through one of two channels. Callers create it with build(),
 * call inint() to attach a MixPayForPresenters, then chain setters that write straight into
 * presenter fields before showing it. onCreateView reads those fields to build the detail list,
 * insurance row, coupon row, agreement row and channel list. The presenter calls back through
 * IPayForView to redraw totals and close the dialog. EventBus subscriptions feed payment-password
 * notices and coupon choices back into the same presenter state.
 */
package com.ixdador.platform.view.newdialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.neworderdetail.entity.InsurancePriceBean;
import com.ixdador.platform.activity.user.account.bean.CouponBean;
import com.ixdador.platform.activity.user.account.bean.VipTransmitEntity;
import com.ixdador.platform.entity.EventBusTransfer;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.utils.PriceTextUtil;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.BaseDialogFragment;
import com.ixdador.platform.view.newdialog.adapter.InsuranceAdapter;
import com.ixdador.platform.view.newdialog.adapter.MixPayChannelAdapter;
import com.ixdador.platform.view.newdialog.adapter.MixPayDetailsAdapter;
import com.ixdador.platform.view.newdialog.entity.MixPayChannelModel;
import com.ixdador.platform.view.newdialog.entity.MixPayDetailsModel;
import com.ixdador.platform.view.newdialog.entity.PayDgResultEntity;
import com.ixdador.platform.view.newdialog.entity.ReCahrgeModel;
import com.ixdador.platform.view.newdialog.presenters.MixPayForPresenters;
import com.ixdador.platform.wight.HorizontalItemDecoration;
import com.ixdador.platform.wight.MyTextView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * The view half of a view/presenter pair: the presenter holds all price, coupon and insurance
 * state, and this class only binds widgets and forwards clicks and bus events to it.
 */
public class MixPayForDialog extends BaseDialogFragment implements MixPayForPresenters.IPayForView {
    private TextView txtTitle;
    private RelativeLayout rlRecipientInsurance, rlCoupon, rlVipCouponRight, rlAgreementCheck, rlItem;
    private RecyclerView recyPayDetailed, recyPayChannel, recyInsurance;
    private TextView txtActualPay, txtNeedpayDetail, txtCouponType, txtCouponSize, txtServPrice, txtVipHint;
    private LinearLayout iconRenShou;
    private ImageView iconRm, imgXyCheck;
    private MyTextView txtAgreement;
    private MixPayChannelAdapter channelAdapter;
    private MixPayDetailsAdapter mixPayDetailsAdapter;
    private InsuranceAdapter insAdapter;
    private MixPayForPresenters presenters;
    private InsurancePriceBean insurancePriceBean;
    /**
     * Receives the presenter's success result; it is notified only when the dialog closes with
     * Close_Sus.
     */
    private PayDialogClickListener successInputPassListener;

    /**
     * Applies the no-title style with the app's custom theme at construction, so it holds before
     * the dialog window is created.
     */
    public MixPayForDialog() {
        this.setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    public static MixPayForDialog build() {
        return new MixPayForDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order below matters: the details adapter must exist before refrshPayDetails uses it,
        // and the insurance, coupon and agreement rows read presenter fields set by the chained
        // setters. presenters must already be non-null, so inint() has to run before the dialog is
        // shown.
        View parent = inflater.inflate(R.layout.dialog_mix_pay, container, false);
        // Registered here and unregistered in onDestroyView, so subscriptions last only as long as
        // the view.
        EventBus.getDefault().register(this);
        initView(parent);
        setMixPayDetails();
        setTxtTitle();
        initInsuranceView();
        setCouponView();
        setAgreementView();
        // Fills the detail rows and then starts the recharge-quota request whose answer arrives in
        // refrshRecPayHint.
        refrshPayDetails();
        initChannelList();
        return parent;
    }

    /**
     * Must be the first call after build(), because every setter below writes into presenters and
     * would fail while it is still null.
     */
    public MixPayForDialog inint() {
        this.presenters = new MixPayForPresenters(this);
        return this;
    }

    private void initView(View parent) {
        rlRecipientInsurance = parent.findViewById(R.id.rl_recipient_insurance);
        recyPayDetailed = parent.findViewById(R.id.recy_pay_detailed);
        txtNeedpayDetail = parent.findViewById(R.id.txt_needpay_detailed);
        recyPayChannel = parent.findViewById(R.id.recy_pay_channel);

        rlVipCouponRight = parent.findViewById(R.id.rl_vip_coupon_right);
        rlAgreementCheck = parent.findViewById(R.id.rl_agreement_check);
        recyInsurance = parent.findViewById(R.id.recy_insurance_type);
        txtCouponType = parent.findViewById(R.id.txt_coupon_type);
        txtCouponSize = parent.findViewById(R.id.txt_coupon_size);
        txtActualPay = parent.findViewById(R.id.txt_actual_pay);
        txtServPrice = parent.findViewById(R.id.txt_serv_price);
        txtAgreement = parent.findViewById(R.id.txt_agreement);
        imgXyCheck = parent.findViewById(R.id.img_xy_check);
        txtVipHint = parent.findViewById(R.id.txt_vip_hint);
        iconRenShou = parent.findViewById(R.id.ll_renshou);
        rlCoupon = parent.findViewById(R.id.rl_coupon);
        txtTitle = parent.findViewById(R.id.tv_title);
        iconRm = parent.findViewById(R.id.iv_ins_rm);
        rlItem = parent.findViewById(R.id.rl_item);
        // Every clickable area shares one listener, so the presenter tells the targets apart by
        // view id.
        rlItem.setOnClickListener(viewClick);
        parent.findViewById(R.id.text_ok).setOnClickListener(viewClick);
        parent.findViewById(R.id.rl_coupon).setOnClickListener(viewClick);
        parent.findViewById(R.id.ll_close).setOnClickListener(viewClick);
        parent.findViewById(R.id.ll_quesion).setOnClickListener(viewClick);
        parent.findViewById(R.id.ll_apply_check).setOnClickListener(viewClick);
    }

    private void initInsuranceView() {
        // The insurance adapter is created only on this branch, so resultInsurancePrice can rely
        // on insAdapter existing because the price request is also sent only here.
        if (presenters.showInsurance) {
            initInsRecy();
            // The pay price is sent as its decimal string, for example 120 becomes "120".
            presenters.http_LifeInsurancePriceNew1(presenters.gameId, presenters.payPrice + "");
        } else {
            rlRecipientInsurance.setVisibility(View.GONE);
        }
    }

    private void initInsRecy() {
        recyInsurance.setLayoutManager(new LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false));
        // The 20 mm spacing between horizontal insurance cards is converted to pixels for the
        // current screen density.
        recyInsurance.addItemDecoration(new HorizontalItemDecoration(AutoSizeUtils.mm2px(requireActivity(), 20)));
        insAdapter = new InsuranceAdapter();
        recyInsurance.setAdapter(insAdapter);
    }

    /**
     * Builds the insurance option list from a price response: a "no insurance" entry is put at
     * index 0 and the preselected index is chosen from what the presenter says the user can
     * afford. A null response leaves the row as it is.
     */
    public void setInsurance(InsurancePriceBean entity, InsuranceAdapter adapter, RelativeLayout rlInsurance, LinearLayout llInsurance, ImageView ivIns) {
        if (entity == null) return;
        rlInsurance.setVisibility(View.VISIBLE);
        List<InsurancePriceBean.ResultDTO> result = entity.getResult();
        // Shared selection holder; the adapter and the click handler both read and change it, so a
        // click and the rendered selection stay in step.
        State<InsurancePriceBean.ResultDTO> mInsuranceBeanState = new State<>();
        InsurancePriceBean.ResultDTO noIs = presenters.createNoInsuranceBean();
        // The click handler captures this adapter and state, so each call to setInsurance wires a
        // fresh selection state.
        adapter.setClick((model, v, pos) -> presenters.handleInsAdapterClick(model, v, pos, adapter, mInsuranceBeanState));

        // The default index is taken from the list before the "no insurance" entry is inserted,
        // and the same number is then used against the list that includes it.
        int defaultInsPrice = presenters.getDefaultInsurancePosition(result);
        result.add(0, noIs);
        int position;
        // When the presenter reports the default cannot be afforded, selection falls back to index
        // 0, the "no insurance" entry.
        if (presenters.canAffordInsurance(result, defaultInsPrice)) {
            position = defaultInsPrice;
        } else {
            position = 0;
        }
        mInsuranceBeanState.setPos(position);
        // Icon visibility comes from getResult1(), a different field of the response from the
        // option list.
        presenters.setIconVisibility(entity.getResult1(), llInsurance, ivIns);
        adapter.setLists(result, mInsuranceBeanState);
    }

    private void setCouponView() {
        // The row is hidden when coupons were never enabled, or when there are no coupons and no
        // VIP offer; a VIP offer alone keeps it visible with zero coupons.
        boolean visiVip = presenters.shouldShowVip();
        if (!presenters.showCoupon || (presenters.couponSize <= 0 && !visiVip)) {
            rlCoupon.setVisibility(View.GONE);
            return;
        }
        rlCoupon.setVisibility(View.VISIBLE);
        // Only the take-order source gets the first label; every other source, including
        // release-order, gets the second.
        txtCouponType.setText(presenters.pageSouce == MixPayForPresenters.EmPageSouce.EM_TAKE_ORDER ? "结算返现" : "发单立减");
        // The check type comes from the VIP entity only when the VIP branch runs, which avoids
        // reading a null vipTransmitEntity.
        int checkType = visiVip ? presenters.vipTransmitEntity.getCheckCouponType() : 0;
        if (visiVip) {
            presenters.setVipCouponParam();
            presenters.updateVipCouponView(checkType, rlVipCouponRight, txtVipHint, txtCouponSize);
        } else {
            // The VIP hint is cleared so text from a previous VIP state does not carry into the
            // non-VIP display.
            presenters.vipPayFotHint = "";
            presenters.updateNonVipCouponView(rlVipCouponRight, txtCouponSize);
        }
        // Attaches the shared listener again; it is also set in initView, so this only matters
        // when the row view is re-bound.
        rlCoupon.setOnClickListener(viewClick);
    }

    private void setAgreementView() {
        // The agreement checkbox row appears only for the take-order and release-order sources.
        if (presenters.pageSouce == MixPayForPresenters.EmPageSouce.EM_TAKE_ORDER || presenters.pageSouce == MixPayForPresenters.EmPageSouce.EM_RELEASE_ORDER) {
            rlAgreementCheck.setVisibility(View.VISIBLE);
            presenters.setAgreementTxt(txtAgreement);
        } else {
            rlAgreementCheck.setVisibility(View.GONE);
        }
    }


    private void setTxtTitle() {
        // With no title set, the layout's own title text stays.
        if (!TextUtils.isEmpty(presenters.titleStr)) {
            txtTitle.setText(presenters.titleStr);
        }
    }

    private void setMixPayDetails() {
        recyPayDetailed.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mixPayDetailsAdapter = new MixPayDetailsAdapter();
        recyPayDetailed.setAdapter(mixPayDetailsAdapter);
        // Any detail row click shows the same explanation of the bond deposit, whichever row or
        // position was tapped.
        mixPayDetailsAdapter.setClick((model, pos) -> {
            String BOND_STRING = "保证金为代练前的预缴金额，作为订单的安全/效率保障，订单结束后会解冻并退还至余额";
            presenters.showQuestionDialog(BOND_STRING);
        });
    }

    private void initChannelList() {
        channelAdapter = new MixPayChannelAdapter(presenters);
        recyPayChannel.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyPayChannel.setAdapter(channelAdapter);
        List<MixPayChannelModel> models = new ArrayList<>();
        models.add(new MixPayChannelModel().setHead("支付宝").setHint("支付享限时优惠"));
        models.add(new MixPayChannelModel().setHead("微信"));
        // The channel selection starts at position 0, the first channel in the list, and the state
        // object is shared with the presenter so it can read the chosen channel.
        presenters.channelState = new State<MixPayChannelModel>().setPos(0);
        channelAdapter.setLists(models, presenters.channelState);
    }


    private void setPayHintTxt() {
        // Balance is recomputed from the stored user info as total minus frozen funds, which
        // replaces any value given to setUserBalance. Example: total 100 and frozen 30 give a
        // balance of 70.
        presenters.Balance = Util.getUserInfoList().getSumBal() - Util.getUserInfoList().getFreezeBal();
        // The amount left to recharge is the presenter's payable total minus the balance; with 150
        // payable and 70 available this is 80.
        double needPay = presenters.getNeedPay(presenters.payInsurancePrice) - presenters.Balance;
        // Html.fromHtml turns the entity into the currency sign used in the hint text.
        String yuan = Html.fromHtml("&yen").toString();
        txtNeedpayDetail.setText("余额" + yuan + PriceTextUtil.getInstance().formatPrice(presenters.Balance, 2) +
                "，还需充值" + yuan + PriceTextUtil.getInstance().formatPrice(needPay, 2) + "，请选择支付方式");
        // The remaining amount is sent to the server, and its answer updates the service fee and
        // total through refrshRecPayHint.
        presenters.http_Action_ReChargeQuota(needPay + "");
    }

    @Override
    public void resultInsurancePrice(InsurancePriceBean result) {
        // The response is kept in a field so the row can be drawn from it, and the totals are
        // refreshed because the insurance changes the payable amount.
        this.insurancePriceBean = result;
        setInsurance(insurancePriceBean, insAdapter, rlRecipientInsurance, iconRenShou, iconRm);
        refrshPayDetails();
    }

    @Override
    public void refrshXiyiCheck(boolean check) {
        // Only swaps the checkbox icon; the checked state itself lives in the presenter.
        imgXyCheck.setImageResource(check ? R.mipmap.icon_gou_blue : R.mipmap.icon_gou_gray);
    }

    @Override
    public void refrshPayDetails() {
        // The presenter rebuilds the detail rows first, and the hint after it recomputes balance
        // and the remaining amount, so the two stay consistent.
        presenters.refreshPayDetailsModels(mixPayDetailsAdapter);
        setPayHintTxt();
    }

    @Override
    public void refrshRecPayHint(ReCahrgeModel data) {
        txtServPrice.setText(data.getMessage());
        // The amount to pay from outside is recomputed from the current payable total and balance,
        // so it stays correct after insurance or coupon changes.
        presenters.actualPay = presenters.getNeedPay(presenters.payInsurancePrice) - presenters.Balance;
        // Formatting to two decimals and parsing back rounds the stored value, so later use sees
        // the same figure that is displayed.
        presenters.actualPay = Double.parseDouble(PriceTextUtil.getInstance().formatPrice(presenters.actualPay, 2));
        // The shown total adds the server's amount from the recharge response; with 80 still due
        // and 1.2 returned, the text is the two-decimal form of 81.2.
        String actualPayAll = "" + PriceTextUtil.getInstance().formatPrice(presenters.actualPay + data.getResult().doubleValue(), 2);
        txtActualPay.setText(actualPayAll);
    }

    @Override
    public void refrshCouponContent() {
        // The presenter calls this after coupon state changes, so the row is rebuilt with the same
        // rules used at creation.
        setCouponView();
    }

    @Override
    public Activity getAc() {
        return requireActivity();
    }

    @Override
    public FragmentManager getFm() {
        // The presenter shows its nested dialogs on the child manager, so they are tied to this
        // dialog's lifecycle.
        return getChildFragmentManager();
    }

    @Override
    public void close(MixPayForPresenters.ClosePageType t) {
        // Only a successful close passes the result to the listener; other close types just
        // dismiss.
        if (t == MixPayForPresenters.ClosePageType.Close_Sus) {
            if (successInputPassListener != null) {
                successInputPassListener.onClick(presenters.getSuccessResult(), t);
            }
        }
        // Dismissal allows state loss, so it still works when the presenter closes the dialog
        // after the host has saved its state.
        dismissAllowingStateLoss();
    }

    @Subscriber(tag = "evenbus_notice_pay_pass_dialog")
    private void notice(EventBusTransfer transfer) {
        // Payment-password dialog notices are handed to the presenter unchanged.
        presenters.handleEventBusNotice(transfer);
    }

    @Subscriber(tag = "CouponReleaseOrder")
    private void CouponReleaseResult(CouponBean bean) {
        // A coupon choice posted on the bus replaces the discount and ticket id, then the coupon
        // row is redrawn; a null bean is ignored.
        if (bean != null) {
            presenters.couponDisPrice = bean.getAmount();
            presenters.ticketID = bean.getCheckTicketID();
            setCouponView();
        }
    }


    /**
     * The presenter decides what each click does, based on the view that was clicked.
     */
    View.OnClickListener viewClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenters.handleVieClick(v);
        }
    };

    @Override
    public void onDestroyView() {
        // Unregisters before the view is torn down, matching the registration in onCreateView.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter and sets the field to null; the setters must not be called after
        // this.
        if (presenters != null) {
            presenters.onDestroy();
            presenters = null;
        }
    }


    public MixPayForDialog setTitle(String title) {
        this.presenters.titleStr = title;
        return this;
    }

    /**
     * The prices given to this and the other integer setters are stored unchanged on the
     * presenter.
     */
    public MixPayForDialog setPayPrice(int payPrice) {
        this.presenters.payPrice = payPrice;
        return this;
    }

    public MixPayForDialog setIntentCouponPamams(int enterType, String IsInGoodprice, String Goodprice) {
        this.presenters.enterType = enterType;
        this.presenters.IsInGoodprice = IsInGoodprice;
        this.presenters.Goodprice = Goodprice;
        return this;
    }

    public MixPayForDialog setPayInsurancePrice(int payInsurancePrice) {
        this.presenters.payInsurancePrice = payInsurancePrice;
        return this;
    }

    public MixPayForDialog setOrderAddPriceList(List<MixPayDetailsModel> list) {
        // A null or empty list leaves the previous extra-price list in place.
        if (list != null && list.size() > 0) {
            this.presenters.addPriceList = list;
        }
        return this;
    }

    public MixPayForDialog setUserBalance(float amount) {
        // This value is replaced whenever setPayHintTxt recomputes the balance from user info.
        this.presenters.Balance = amount;
        return this;
    }

    public MixPayForDialog setTgFree(int tgFree) {
        this.presenters.tgFree = tgFree;
        return this;
    }

    public MixPayForDialog setBondPrice(int bondPrice) {
        this.presenters.bondPrice = bondPrice;
        return this;
    }

    public MixPayForDialog showRecipientInsurance(String gameId, int isPub) {
        // Insurance is offered only for the take-order source and when isPub is neither 3 nor 4,
        // so setPageSouce must run before this call.
        this.presenters.showInsurance = (isPub != 3 && isPub != 4) && presenters.pageSouce == MixPayForPresenters.EmPageSouce.EM_TAKE_ORDER;
        this.presenters.isPub = isPub;
        this.presenters.gameId = gameId;
        return this;
    }

    /**
     * Turns the coupon row on with a count, serial number and the preselected ticket and discount.
     */
    public MixPayForDialog showCoupon(int size, String SerialNo, String ticketID, float couponDisPrice) {
        this.presenters.showCoupon = true;
        this.presenters.couponSize = size;
        this.presenters.SerialNo = SerialNo;
        this.presenters.ticketID = ticketID;
        this.presenters.couponDisPrice = couponDisPrice;
        return this;
    }

    /**
     * List variant: stores the available and in-use coupon lists together with the count and the
     * preselected ticket.
     */
    public MixPayForDialog showCoupon(List<CouponBean> availableList, List<CouponBean> UseCpList, int size, String ticketID, float couponDisPrice) {
        this.presenters.showCoupon = true;
        this.presenters.availableList = availableList;
        this.presenters.UseCpList = UseCpList;
        this.presenters.couponSize = size;
        this.presenters.ticketID = ticketID;
        this.presenters.couponDisPrice = couponDisPrice;
        return this;
    }

    public MixPayForDialog showVipCoupon(VipTransmitEntity vipTransmitEntity) {
        this.presenters.showCoupon = true;
        // The VIP entity is kept only when its open flag is set, so later code treats a null
        // entity as no VIP offer.
        if (vipTransmitEntity != null) {
            this.presenters.openVip = vipTransmitEntity.isOpenVip();
            this.presenters.vipTransmitEntity = !vipTransmitEntity.isOpenVip() ? null : vipTransmitEntity;
        } else {
            this.presenters.openVip = false;
            this.presenters.vipTransmitEntity = null;
        }
        return this;
    }

    public MixPayForDialog showNoPayPass(String nopaypassHint) {
        this.presenters.showNoPayPass = true;
        this.presenters.nopaypassHint = nopaypassHint;
        return this;
    }

    /**
     * Must come before showRecipientInsurance, which reads this field when deciding whether to
     * offer insurance.
     */
    public MixPayForDialog setPageSouce(MixPayForPresenters.EmPageSouce pageSouce) {
        this.presenters.pageSouce = pageSouce;
        return this;
    }

    public MixPayForDialog setLevelType(String levelType) {
        this.presenters.LevelType = levelType;
        return this;
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    public MixPayForDialog addSuccessListener(PayDialogClickListener<PayDgResultEntity> listener) {
        this.successInputPassListener = listener;
        return this;
    }


    /**
     * Callback with the presenter's result and the close type that ended the dialog.
     */
    public interface PayDialogClickListener<T> {
        void onClick(T t, MixPayForPresenters.ClosePageType t2);
    }
}

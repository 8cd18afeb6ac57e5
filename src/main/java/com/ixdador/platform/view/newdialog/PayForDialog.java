/*
 * Shows a payment-password dialog: six boxes fill from an on-screen number keyboard, with optional
 * sections for insurance choice, coupon or VIP discount, password-free payment, a signing
 * agreement and a content line. Callers chain build(), then inint(), then the setters, which write
 * straight into the PayForPresenters fields that onCreateView reads to decide which sections
 * appear. The presenter does the network and click work and calls back through the IPayForView
 * methods to refill insurance, refresh text or coupons, clear the password or close. When six
 * digits are entered, the agreement is checked for take-order and release-order pages before the
 * presenter verifies the password; a successful close hands the result to the registered listener.
 */
package com.ixdador.platform.view.newdialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.neworderdetail.entity.InsurancePriceBean;
import com.ixdador.platform.activity.user.account.bean.VipTransmitEntity;
import com.ixdador.platform.adapter.SecurityKeyAdapter;
import com.ixdador.platform.entity.EventBusTransfer;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.utils.AnimationUtil;
import com.ixdador.platform.utils.Fastclick;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.view.BaseDialogFragment;
import com.ixdador.platform.view.newdialog.adapter.InsuranceAdapter;
import com.ixdador.platform.view.newdialog.entity.PayDgResultEntity;
import com.ixdador.platform.view.newdialog.presenters.PayForPresenters;
import com.ixdador.platform.wight.HorizontalItemDecoration;
import com.ixdador.platform.wight.MyTextView;
import com.xnumberkeyboard.android.OnNumberKeyboardListener;
import com.xnumberkeyboard.android.XNumberKeyboardView;

import java.util.Arrays;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Acts as the presenter's view and as the keyboard listener, so both presenter callbacks and key
 * presses arrive on this instance.
 */
public class PayForDialog extends BaseDialogFragment implements PayForPresenters.IPayForView,OnNumberKeyboardListener {

    private PayForPresenters presenters;
    private RelativeLayout rlRecipientInsurance;
    private RelativeLayout rlKeyboardView;
    private RelativeLayout rlPayContent;
    private RelativeLayout rlVipCouponRight;
    private RelativeLayout rlAgreementCheck;
    private RecyclerView recyInsurance;
    private TextView txtNoPassRight;
    private TextView txtCouponType;
    private TextView txtCouponSize;
    private RelativeLayout rlContent;
    private XNumberKeyboardView keyboardView;
    private MyTextView txtAgreement;
    private RelativeLayout rlNoPayPass;
    private RecyclerView recyPayPass;

    private InsuranceAdapter insAdapter;
    /**
     * Digits typed so far, from zero to six characters; reset to empty by clearRcyPayPass and when
     * the agreement box is unchecked.
     */
    protected String payPassStr = "";
    private TextView txtVipHint;
    private LinearLayout iconRenShou;
    private ImageView iconRm;
    private TextView txtContent;

    private InsurancePriceBean insurancePriceBean;
    private RelativeLayout rlCoupon;
    private TextView txtTitle;

    private SecurityKeyAdapter payPassAdapter;
    private List<Boolean> fillBoxs;
    private CheckBox checkBox;
    private RelativeLayout rlItem;
    /**
     * Stored raw and invoked from close only for a successful close.
     */
    private PayDialogClickListener successInputPassListener;

    public PayForDialog() {
        setStyle(STYLE_NO_TITLE, R.style.DiaScaleAnimationTheme);
    }

    /**
     * Returns a dialog with no presenter yet; inint must come next, because every setter writes
     * into the presenter.
     */
    public static com.ixdador.platform.view.newdialog.PayForDialog build() {
        return new com.ixdador.platform.view.newdialog.PayForDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_pay, container, false);
        // Registered here and unregistered in onDestroyView, so events are only received while the
        // view exists.
        EventBus.getDefault().register(this);

        // initView runs first because every following step writes to the views it looks up;
        // setCouponView runs before setTxtContent so the VIP hint it sets or clears is already in
        // place when the content line is built.
        initView(view);
        setTxtTitle();
        initRcyPayPassAdapter();
        initInsuranceView();
        setCouponView();
        setNoPayPassView();
        setAgreementView();
        setTxtContent();
        delayedShowKeyboard();//延时展示keyboard

        return view;
    }

    /**
     * Creates the presenter bound to this view; it must run before any setter and before showing,
     * since onCreateView reads presenter fields.
     */
    public com.ixdador.platform.view.newdialog.PayForDialog inint(){
        presenters = new PayForPresenters(this);
        return this;
    }

    private void initView(View view) {
        rlRecipientInsurance = view.findViewById(R.id.rl_recipient_insurance);
        rlKeyboardView = view.findViewById(R.id.keyboard_view);
        rlPayContent = view.findViewById(R.id.rl_pay_content);
        rlVipCouponRight = view.findViewById(R.id.rl_vip_coupon_right);
        rlAgreementCheck = view.findViewById(R.id.rl_agreement_check);

        recyInsurance = view.findViewById(R.id.recy_insurance_type);
        txtNoPassRight = view.findViewById(R.id.txt_nopass_right);
        txtCouponType = view.findViewById(R.id.txt_coupon_type);
        txtCouponSize = view.findViewById(R.id.txt_coupon_size);
        rlContent = view.findViewById(R.id.rl_content);
        keyboardView = view.findViewById(R.id.view_keyboard);
        txtAgreement = view.findViewById(R.id.txt_agreement);
        rlNoPayPass = view.findViewById(R.id.rl_no_pay_pass);
        recyPayPass = view.findViewById(R.id.rcy_pay_pass);
        txtVipHint = view.findViewById(R.id.txt_vip_hint);
        iconRenShou = view.findViewById(R.id.ll_renshou);
        txtContent = view.findViewById(R.id.txt_content);
        rlCoupon = view.findViewById(R.id.rl_coupon);
        txtTitle = view.findViewById(R.id.tv_title);
        checkBox = view.findViewById(R.id.checkbox);
        iconRm = view.findViewById(R.id.iv_ins_rm);
        rlItem = view.findViewById(R.id.rl_item);

        // All clickable rows route through viewClick, so the fast-click check and presenter
        // dispatch apply to each one.
        rlItem.setOnClickListener(viewClick);
        rlPayContent.setOnClickListener(viewClick);
        view.findViewById(R.id.ll_close).setOnClickListener(viewClick);

        //点击监听
        keyboardView.setOnNumberKeyboardListener(this);
    }



    /**
     * One Boolean per password box, six in all; the list from Arrays.asList is fixed-size, so
     * entries can be set but not added or removed.
     */
    private void initRcyPayPassAdapter() {
        //密码框
        fillBoxs = Arrays.asList(false, false, false, false, false, false);
        payPassAdapter = new SecurityKeyAdapter(getActivity());
        recyPayPass.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyPayPass.setAdapter(payPassAdapter);
        payPassAdapter.setLists(fillBoxs, null);
    }

    //初始化保险View
    private void initInsuranceView() {
        // showInsurance is false when showRecipientInsurance got isPub 3 or 4; otherwise prices
        // are requested for gameId and the price as text, and the reply arrives through
        // resultInsurancePrice.
        if(presenters.showInsurance){
            initInsRecy();
            presenters.http_LifeInsurancePriceNew1(presenters.gameId,presenters.payPrice+"");
        }else{
            rlRecipientInsurance.setVisibility(View.GONE);
        }
    }

    //初始化RecyLerView
    private void initInsRecy() {
        recyInsurance.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Spacing between insurance items is 20 mm converted to pixels for the current activity.
        recyInsurance.addItemDecoration(new HorizontalItemDecoration(AutoSizeUtils.mm2px(requireActivity(),20.0F)));
        insAdapter=new InsuranceAdapter();
        recyInsurance.setAdapter(insAdapter);
    }

    /**
     * 设置保险布局view
     * @param data
     * @param adapter
     * @param rlRecipientInsurance
     */
    public void setInsurance(InsurancePriceBean data, InsuranceAdapter adapter, RelativeLayout rlRecipientInsurance, LinearLayout llRenshou, ImageView ivInsRm) {

        // A null reply leaves the insurance section unchanged.
        if (data == null) return;

        rlRecipientInsurance.setVisibility(View.VISIBLE);
        List<InsurancePriceBean.ResultDTO> insurances = data.getResult();
        State<InsurancePriceBean.ResultDTO> stateInsurance = new State<>();

        InsurancePriceBean.ResultDTO resultDTO = presenters.createNoInsuranceBean();

        //保险Adapter点击监听
        adapter.setClick((bean, position, s) ->presenters.handleInsAdapterClick(bean,position,s,adapter,stateInsurance));

        // The default index is taken from the list before the no-insurance entry is inserted at
        // index 0.
        int defaultIns = presenters.getDefaultInsurancePosition(insurances);
        insurances.add(0,resultDTO);//noInsurance
        boolean bdefault = presenters.canAffordInsurance(insurances,defaultIns);
        // When canAffordInsurance returns false the selection falls back to position 0, the
        // inserted no-insurance entry.
        int defaultPosition = bdefault?defaultIns:0;
        stateInsurance.setPos(defaultPosition);
        presenters.setIconVisibility(data.getResult1(),llRenshou,ivInsRm);
        adapter.setLists(insurances,stateInsurance);
    }

    /** <设置优惠券>*/
    private void setCouponView() {

        if (!presenters.showCoupon) {
            rlCoupon.setVisibility(View.GONE);
            return;
        }

        rlCoupon.setVisibility(View.VISIBLE);
        // The coupon label depends on the page source: the take-order page gets one text, every
        // other source gets the other.
        txtCouponType.setText(presenters.pageSouce == PayForPresenters.EmPageSouce.EM_TAKE_ORDER ? "结算返现" : "发单立减");

        //判断是否显示VIP
        boolean showVip = presenters.shouldShowVip();
        // The coupon type is read from vipTransmitEntity only when VIP is shown; otherwise it
        // stays 0 and is not used.
        int checkCouponType = showVip ? presenters.vipTransmitEntity.getCheckCouponType() : 0;
        if(showVip){
            presenters.setVipCouponParam();
            presenters.updateVipCouponView(checkCouponType,rlVipCouponRight,txtVipHint,txtCouponSize);
        }else{
            // Clearing the VIP hint keeps setTxtContent from appending a hint left over from an
            // earlier VIP state.
            presenters.vipPayFotHint = "";
            presenters.updateNonVipCouponView(rlVipCouponRight,txtCouponSize);
        }
        // The coupon row is only clickable when the coupon section is shown, since the method
        // returns early otherwise.
        rlCoupon.setOnClickListener(viewClick);
    }

    /**<设置免密支付>*/
    private void setNoPayPassView() {
        if(presenters.showNoPayPass){
            rlNoPayPass.setVisibility(View.VISIBLE);
            // The right-hand text comes from the hint passed to showNoPayPass.
            txtNoPassRight.setText(presenters.nopaypassHint);
            rlNoPayPass.setOnClickListener(viewClick);
        }else{
            rlNoPayPass.setVisibility(View.GONE);
        }
    }

    /**
     * <设置接\发单协议>
     */
    private void setAgreementView() {
        //非接单、发单页面不显示协议
        if(presenters.pageSouce != PayForPresenters.EmPageSouce.EM_TAKE_ORDER && presenters.pageSouce != PayForPresenters.EmPageSouce.EM_RELEASE_ORDER){
            rlAgreementCheck.setVisibility(View.GONE);
        }else{
            rlAgreementCheck.setVisibility(View.VISIBLE);
            presenters.setAgreementTxt(txtAgreement);
        }
    }

    /**<设置标题>*/
    private void setTxtTitle() {
        // An empty or null title leaves the title view's existing text.
        if(!TextUtils.isEmpty(presenters.titleStr)){
            txtTitle.setText(presenters.titleStr);
        }
    }

    /**
     * <设置内容>
     */
    private void setTxtContent() {

        // With no content the whole row is hidden and no hints are shown, even if the VIP or
        // insurance hints are set.
        if(TextUtils.isEmpty(presenters.contentStr)){
            rlContent.setVisibility(View.GONE);
            return;
        }

        rlContent.setVisibility(View.VISIBLE);
        // Built as content, then VIP hint, then insurance hint, then a full stop; for example
        // content "Pay 10" with both hints empty gives "Pay 10。".
        String out = presenters.contentStr + presenters.vipPayFotHint + presenters.insNeedPayHint +"。";
        txtContent.setText(out);

        //关键字着色
        presenters.addTxtColorsKey();
        // Keyword colouring runs only when the key list from addContentKeys, after
        // addTxtColorsKey, is non-empty.
        if(!presenters.changeColorKeys.isEmpty()){
            presenters.setContentKeysColor(out,txtContent);
        }
    }

    //延时显示keyboardView
    private void delayedShowKeyboard() {
        // The no-argument Handler posts to the looper of the calling thread, here the main thread,
        // so the keyboard slides in 300 ms after the view is created.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(true);
            }
        },300);
    }

    //显示keyboardView
    private void showKeyboard(boolean show) {
        // Showing starts the move-in animation and makes the panel visible; hiding sets the
        // disappear animation and removes the panel with GONE.
        if(show){
            TranslateAnimation animation = AnimationUtil.moveToViewLocation();
            rlKeyboardView.startAnimation(animation);
            rlKeyboardView.setVisibility(View.VISIBLE);
        }else{
            Animation disappearAnimationSet = AnimationUtil.disappearAnimationSet();
            rlKeyboardView.setAnimation(disappearAnimationSet);
            rlKeyboardView.setVisibility(View.GONE);
        }
    }

    ////////////////////接口、监听////////////////////////////////////
    //保险价格回调
    @Override
    public void resultInsurancePrice(InsurancePriceBean data) {
        // Keeps the reply and rebuilds the insurance list from it.
        insurancePriceBean=data;
        setInsurance(insurancePriceBean, insAdapter, rlRecipientInsurance, iconRenShou, iconRm);
    }

    /*<刷新设置内容>*/
    @Override
    public void refrshTxtContent() {
        setTxtContent();
    }

    /*<刷新优惠券>*/
    @Override
    public void refrshCouponContent() {
        setCouponView();
    }

    /*<清空支付密码>*/
    @Override
    public void clearRcyPayPass() {
        // Clears both the typed digits and the filled boxes, so the next key starts a new
        // password.
        payPassStr = "";
        presenters.refreshRcyPayPass(payPassAdapter,fillBoxs,"");
    }

    /** <返回上下文>*/
    @Override
    public Activity getAc() {
        // requireActivity throws if the fragment is not attached to an activity.
        return super.requireActivity();
    }

    @Override
    public FragmentManager getFm() {
        // The child fragment manager ties anything the presenter shows through it to this dialog's
        // lifecycle.
        return getChildFragmentManager();
    }

    //点击View => presenter处理
    View.OnClickListener viewClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks reach the presenter only when Fastclick.isFastClick returns true.
            if(Fastclick.isFastClick())
                presenters.handleVieClick(v);
        }
    };

    //关闭回调
    @Override
    public void close(PayForPresenters.ClosePageType type) {
        // The listener gets the presenter's result built from the typed password, only for
        // Close_Sus and only when a listener was added.
        if(type == PayForPresenters.ClosePageType.Close_Sus && successInputPassListener!=null){
            successInputPassListener.onClick(presenters.getSuccessResult(payPassStr),type);
        }
        showKeyboard(false);
        // The keyboard hide runs first and the dismiss comes 300 ms later;
        // dismissAllowingStateLoss does not throw if the activity state is already saved.
        new Handler().postDelayed(this::dismissAllowingStateLoss,300);
    }

    @Override
    public void onNumberKey(int keyCode, String keyValue) {
        // Key code -12 acts as delete, and it only removes a digit when at least one is typed and
        // the password row is shown on screen.
        if (keyCode == -12) { // 删除键
            if (payPassStr.length() > 0 && recyPayPass.isShown()) {
                payPassStr = payPassStr.substring(0, payPassStr.length() - 1);
                presenters.refreshRcyPayPass(payPassAdapter,fillBoxs,payPassStr);
            }
        } else {
            // Keys beyond six digits are ignored; for example "12345" plus "6" reaches six and
            // starts the agreement check and verification.
            if (payPassStr.length() < 6) {
                payPassStr += keyValue; // 从右边插入
                presenters.refreshRcyPayPass(payPassAdapter,fillBoxs,payPassStr);
                if (payPassStr.length() == 6) {

                    //接\发单需要同意协议
                    if(presenters.pageSouce == PayForPresenters.EmPageSouce.EM_TAKE_ORDER || presenters.pageSouce == PayForPresenters.EmPageSouce.EM_RELEASE_ORDER){
                           // With the box unchecked, the user gets a toast naming the order role
                           // and action, the password is cleared, and verification is skipped.
                           if(!checkBox.isChecked()){
                               String act = presenters.pageSouce == PayForPresenters.EmPageSouce.EM_TAKE_ORDER?"接单！":"发单！";
                               ToastUtils.showShort("请同意"+(presenters.pageSouce == PayForPresenters.EmPageSouce.EM_TAKE_ORDER?"接单者":"发单者")+"协议后，再进行" + act);
                                payPassStr = "";
                               presenters.refreshRcyPayPass(payPassAdapter,fillBoxs,"");
                               return;
                           }
                    }
                    // Verification is left to the presenter, whose reply comes back through
                    // callbacks such as clearRcyPayPass or close.
                    presenters.http_VerifyPayPass(payPassStr);
                }
            }
        }
    }

    /**
     * Events posted with this tag are passed on unchanged to the presenter.
     */
    @Subscriber(tag = "evenbus_notice_pay_pass_dialog")
    private void notice(EventBusTransfer transfer) {
        presenters.handleEventBusNotice(transfer);
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view is torn down, matching the registration in onCreateView.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released and set to null here.
        if(presenters!=null){
            presenters.onDestroy();
            presenters = null;
        }
    }

    /**
     * Each setter writes one or more presenter fields and returns this for chaining; values are
     * read in onCreateView, so they must be set before the dialog is shown.
     */
    public com.ixdador.platform.view.newdialog.PayForDialog setTitle(String title){
        presenters.titleStr = title;
        return this;
    }

    public com.ixdador.platform.view.newdialog.PayForDialog setContent(String content){
        presenters.contentStr = content;
        return this;
    }

    public com.ixdador.platform.view.newdialog.PayForDialog setPayPrice(int payPrice){
        presenters.payPrice = payPrice;
        return this;
    }

    public com.ixdador.platform.view.newdialog.PayForDialog setUserBalance(float balance){
        presenters.Balance = balance;
        return this;
    }

    /**
     * The key list and colour are used by setTxtContent; bold is set separately through
     * setTxtKeyBold.
     */
    public com.ixdador.platform.view.newdialog.PayForDialog addContentKeys(List<String> changeColorKeys,int changeTxtColor){
        presenters.changeColorKeys = changeColorKeys;
        presenters.changeTxtColor = changeTxtColor;
        return this;
    }

    public com.ixdador.platform.view.newdialog.PayForDialog setTxtKeyBold(boolean isChangeTxtBold){
        presenters.isChangeTxtBold = isChangeTxtBold;
        return this;
    }

    public com.ixdador.platform.view.newdialog.PayForDialog showRecipientInsurance(String gameId,int isPub){
        // isPub 3 or 4 turns the insurance section off, but isPub and gameId are still stored.
        presenters.showInsurance = !(isPub == 3 || isPub == 4);
        presenters.isPub = isPub;
        presenters.gameId = gameId;
        return this;
    }

    /**
     * Turns the coupon section on and stores the coupon count, serial number, ticket id and
     * discount.
     */
    public com.ixdador.platform.view.newdialog.PayForDialog showCoupon(int couponSize,String SerialNo,String ticketID,float couponDisPrice){
        presenters.showCoupon = true;
        presenters.couponSize = couponSize;
        presenters.SerialNo = SerialNo;
        presenters.ticketID = ticketID;
        presenters.couponDisPrice = couponDisPrice;
        return this;
    }

    //显示VIP
    public com.ixdador.platform.view.newdialog.PayForDialog showVipCoupon(VipTransmitEntity vipTransmitEntity){
        presenters.showCoupon = true;
        if(vipTransmitEntity!=null){
            presenters.openVip = vipTransmitEntity.isOpenVip();
            presenters.vipTransmitEntity = vipTransmitEntity.isOpenVip() ? vipTransmitEntity : null;
        }else {
            presenters.openVip = false;
            presenters.vipTransmitEntity = null;
        }
        return this;
    }

    /**
     * Turns the password-free row on with the given right-hand hint.
     */
    public com.ixdador.platform.view.newdialog.PayForDialog showNoPayPass(String nopaypassHint){
        presenters.showNoPayPass = true;
        presenters.nopaypassHint = nopaypassHint;
        return this;
    }

    /**
     * The page source chooses the coupon label and whether the agreement is shown and required.
     */
    public com.ixdador.platform.view.newdialog.PayForDialog setPageSouce(PayForPresenters.EmPageSouce souce){
        presenters.pageSouce = souce;
        return this;
    }

    /**
     * Replaces any listener added earlier; only one is kept.
     */
    public com.ixdador.platform.view.newdialog.PayForDialog addSuccessListener(PayDialogClickListener<PayDgResultEntity> successInputPassListener){
        this.successInputPassListener = successInputPassListener;
        return this;
    }


    /**
     * Called with the result and the close type; the dialog calls it only for Close_Sus.
     */
    public interface  PayDialogClickListener<T>{
        void onClick(T result,PayForPresenters.ClosePageType type);
    }
}

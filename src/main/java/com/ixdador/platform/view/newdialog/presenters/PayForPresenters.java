/*
 * Runs the payment dialog used when placing or taking an order, where the user enters a payment
 * password. Its public fields hold the amounts: base price, VIP card price, insurance, coupon
 * discount and balance. The view reads and writes these fields. From them it works out the total
 * to pay, whether the balance covers it, and the highlighted hint text. The view, reached through
 * IPayForView, supplies the Activity and FragmentManager and is called back to refresh text, clear
 * the password keys, close, or show insurance prices. Both network requests report back to
 * complete, which picks a handler by the action string attached to the request.
 */
package com.ixdador.platform.view.newdialog.presenters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.order.neworderdetail.entity.InsurancePriceBean;
import com.ixdador.platform.activity.user.account.CouponActivity;
import com.ixdador.platform.activity.user.account.UseCouponActivity;
import com.ixdador.platform.activity.user.account.bean.CouponBean;
import com.ixdador.platform.activity.user.account.bean.VipTransmitEntity;
import com.ixdador.platform.activity.user.security.ForgetPayPsActivity;
import com.ixdador.platform.activity.user.security.NoPsActivity;
import com.ixdador.platform.activity.user.security.SecurityActivity;
import com.ixdador.platform.adapter.SecurityKeyAdapter;
import com.ixdador.platform.entity.EventBusTransfer;
import com.ixdador.platform.entity.KeyBean;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.http.HttpMapUtils;
import com.ixdador.platform.http.NewObservable;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.newdialog.ConfirmationDialog;
import com.ixdador.platform.view.newdialog.adapter.InsuranceAdapter;
import com.ixdador.platform.view.newdialog.entity.PayDgResultEntity;
import com.ixdador.platform.wight.MyTextView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * 用于发单和接单的支付弹窗
 */
public class PayForPresenters implements NewResultListener<ObsResultBean> {
    /**
     * Action tags attached to each request; complete() switches on these exact strings, so a
     * request and its handler must use the same constant.
     */
    private final String Action_LifeInsurancePriceNew = "revision/LifeInsurancePriceNew2";
    private final String Action_VerifyPayPass = "VerifyPayPass";
    /**
     * Stays -1 until the caller sets it; addTxtColorsKey always turns it into a highlight key, so
     * calling that first would highlight "-1元".
     */
    public int payPrice = -1;//需要支付的价格 默认-1
    public int payVipPrice = 0;//vip价格
    /**
     * Compared against getNeedPay() in canAffordInsurance and handleInsAdapterClick to decide
     * whether an insurance choice can be paid.
     */
    public float Balance = 0;
    /**
     * Written only by handleInsAdapterClick, which resets it to 0 when the choice is not
     * affordable; returned to the caller by getSuccessResult.
     */
    public int payInsurancePrice = 0;//保险需要支付的金额
    /**
     * Set from the selected coupon in handleEventBusNotice; it is truncated to a whole number when
     * shown in the coupon text.
     */
    public float couponDisPrice = 0;//优惠券折扣金额
    /**
     * 变色的key
     */
    public List<String> changeColorKeys = new ArrayList<>();
    /**
     * Receives every UI callback; also supplies the Activity for starting pages and the
     * FragmentManager for the error dialog.
     */
    private IPayForView interfaceView;
    /**
     * Read by setTxtColorSpan to choose a bold or normal style span for highlighted amounts.
     */
    public boolean isChangeTxtBold = false;
    public boolean isItemClose = false;
    /**
     * 变色文字的颜色
     */
    public int changeTxtColor = 0xffe86161;

    /**
     * Notice tag that handleEventBusNotice reacts to when the coupon picker reports a new
     * selection.
     */
    public static final String vipCouponTakeOrder = "vipCouponTakeOrder";

    /**
     * Close_Sus is passed only after the server confirms the password; every cancel or navigation
     * away uses Close_noSus.
     */
    public enum ClosePageType {
        Close_noSus, Close_Sus
    }

    /**
     * Chooses which agreement link setAgreementTxt shows and whether the coupon text gets the "已减"
     * prefix.
     */
    public enum EmPageSouce {
        EM_SOUCE_DEFAULT,
        EM_TAKE_ORDER,/*接单页面*/
        EM_RELEASE_ORDER,/*发单页面*/

    }

    public PayForPresenters(IPayForView view) {
        interfaceView = view;
    }

    public String titleStr = "请输入支付密码";
    public String contentStr = "";
    public VipTransmitEntity vipTransmitEntity;

    public boolean showInsurance = false;//是否显示保险
    /**
     * Forwarded unchanged to the coupon picker as the "ispub" extra.
     */
    public int isPub = -1;
    public String gameId = "";
    public String insNeedPayHint = "";//保险需要支付的统一提示语
    public boolean showCoupon = false;//是否显示优惠券
    public int couponSize = 0;//可用优惠券张数
    /**
     * Empty means no coupon is chosen; the value "0" marks a VIP coupon in handleEventBusNotice.
     */
    public String ticketID = "";//当前选择的优惠券ID
    public String SerialNo = "";//订单号

    /**
     * Only has effect together with a non-VIP user and a non-null vipTransmitEntity (see
     * shouldShowVip and the coupon click).
     */
    public boolean openVip = false;//是否开通vip优惠券
    public boolean isCheckVipCoupon = false;//是否选中了vip券
    public String vipCouponHint = "";//会员券提示语
    public String vipPayFotHint = "";//会员券支付提示语

    public boolean showNoPayPass = false;//是否显示免密支付
    /**
     * Compared against three exact hint strings in handleVieClick to pick which settings page to
     * open.
     */
    public String nopaypassHint = "";

    public EmPageSouce pageSouce = EmPageSouce.EM_SOUCE_DEFAULT;

    /**
     * 获取选中的结果
     *
     * @param result
     * @return
     */
    public PayDgResultEntity getSuccessResult(String result) {
        // The VIP price and entity are attached only when VIP data exists; ticket, discount and
        // insurance amount are always copied, even when empty or zero.
        PayDgResultEntity payDgResultEntity = new PayDgResultEntity();
        if (vipTransmitEntity != null) {
            payDgResultEntity.setVipNeddPayPrice(payVipPrice);
            payDgResultEntity.setVipTransmitEntity(vipTransmitEntity);
        }

        payDgResultEntity.setResult(result);
        payDgResultEntity.setTicketId(ticketID);
        payDgResultEntity.setCouponDisPrice(couponDisPrice);
        payDgResultEntity.setInsNeedPayPrice(payInsurancePrice);
        return payDgResultEntity;
    }

    /**
     * Total equals payPrice plus the given extra plus payVipPrice when a VIP card is ticked. For
     * example, 100 + 3 with a ticked card of 10 gives 113; with the card unticked it gives 103.
     */
    public double getNeedPay(double pay) {
        int vippay = 0;
        if (vipTransmitEntity != null && vipTransmitEntity.isCheckVip()) {
            vippay = payVipPrice;
        }
        return payPrice + pay + vippay;
    }

    public InsurancePriceBean.ResultDTO createNoInsuranceBean() {
        // A zero-priced entry that stands for choosing no insurance.
        InsurancePriceBean.ResultDTO c = new InsurancePriceBean.ResultDTO();
        c.setPrice(0.0);
        return c;
    }

    /**
     * Returns one more than the index of the last item whose default flag is 1, and 0 when none is
     * flagged. For example, a default at index 2 gives 3. Positions are thus offset by one from
     * list indexes.
     */
    public int getDefaultInsurancePosition(List<InsurancePriceBean.ResultDTO> insuranceList) {
        int pos = 0;
        for (int i = 0; i < insuranceList.size(); i++) {
            InsurancePriceBean.ResultDTO d = insuranceList.get(i);
            if (d.getDefault() == 1) {
                pos = i + 1;
            }
        }
        return pos;
    }

    public boolean canAffordInsurance(List<InsurancePriceBean.ResultDTO> insuranceList, int posItem) {
        // Here posItem indexes the list directly, with no offset. With Balance 120, payPrice 100
        // and price 5, the result is 120 - 105 ≥ 0, which is true.
        double needp = getNeedPay(insuranceList.get(posItem).getPrice());
        return Balance - needp >= 0;
    }

    public void setIconVisibility(int nowPos, LinearLayout ll_backed, ImageView imageView) {
        // Position 0 shows the ll_backed layout and hides the icon; any other position does the
        // reverse.
        ll_backed.setVisibility(nowPos == 0 ? View.VISIBLE : View.GONE);
        imageView.setVisibility(nowPos == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * 设置内容的 色值
     */
    public void setContentKeysColor(String content, TextView tv) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(content);
        // Each key is searched for every occurrence. The search resumes at the end of the last
        // match, so one key's matches never overlap. For example, key "100元" in "支付100元" is
        // spanned from 2 to 6.
        for (String key : changeColorKeys) {
            int pos = content.indexOf(key);
            while (pos >= 0) {
                int End = pos + key.length();
                setTxtColorSpan(spannable, pos, End);
                pos = content.indexOf(key, End);
            }
        }

        // LinkMovementMethod is set before the text so that spans in it can react to touches.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(spannable);
    }

    /**
     * 设置某段文字变色
     */
    public void setTxtColorSpan(SpannableStringBuilder spannable, int pos, int End) {
        LogUtil.e("setTxtColorSpan=" + pos + "\t" + End);
        // Two spans cover the same range: one for colour, one for weight. EXCLUSIVE_EXCLUSIVE
        // keeps text typed at either edge from picking up the style.
        ForegroundColorSpan span = new ForegroundColorSpan(changeTxtColor);
        StyleSpan sp = new StyleSpan(isChangeTxtBold ? Typeface.BOLD : Typeface.NORMAL);//加粗显示
        //前景色设置
        spannable.setSpan(span, pos, End, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(sp, pos, End, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 初始化需要识别的key
     */
    public void addTxtColorsKey() {
        // Keys are each amount followed by "元". contains() prevents duplicates. The base price is
        // always added, while VIP and insurance amounts are skipped when 0. Keys are never
        // removed, so amounts from earlier calls stay highlighted.
        if (!changeColorKeys.contains(payPrice + "元")) {
            changeColorKeys.add(payPrice + "元");
        }

        if (payVipPrice != 0 && !changeColorKeys.contains((payVipPrice + "元"))) {
            changeColorKeys.add((payVipPrice + "元"));
        }

        if (payInsurancePrice != 0 && !changeColorKeys.contains(payInsurancePrice + "元")) {
            changeColorKeys.add(payInsurancePrice + "元");
        }
    }

    /**
     * 刷新支付密码键盘
     *
     * @param adapter
     * @param isInputs
     * @param payContent
     */
    public void refreshRcyPayPass(SecurityKeyAdapter adapter, List<Boolean> isInputs, String payContent) {
        // Marks the first payContent.length() slots as entered and the rest as empty. For example,
        // 6 slots and "123" give T,T,T,F,F,F. The adapter is notified only when some slot actually
        // changed.
        int inputPos = payContent.length();
        boolean isRefresh = false;
        for (int i = 0; i < isInputs.size(); i++) {
            boolean status = i < inputPos;
            if (isInputs.get(i) != status) {
                isInputs.set(i, status);
                isRefresh = true;
            }
        }
        if (isRefresh) {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Public entry point to the coupon-hint logic that is also used as the fallback in
     * updateVipCouponView.
     */
    public void updateNonVipCouponView(RelativeLayout view, TextView textView) {
        setNonVipCouponText(view, textView);
    }

    /**
     * 设置优惠券提示语
     *
     * @param view
     * @param textView
     */
    private void setNonVipCouponText(RelativeLayout view, TextView textView) {
        // The parent row is always hidden. The text depends on the state. With coupons and a
        // selected ticket, it shows the discount, prefixed with "已减" except on the take-order
        // page. With coupons but no ticket, it shows the count, plus one if the VIP offer applies.
        // For example, 2 coupons with VIP give "3张可用", since the two ints add before the string
        // joins. A couponSize of -2 shows the claim label; any other value shows "no coupons".
        view.setVisibility(View.GONE);
        textView.setText(
                couponSize > 0 ?
                        (!TextUtils.isEmpty(ticketID) ?
                                (pageSouce == EmPageSouce.EM_TAKE_ORDER ?
                                        "" : "已减")
                                        + (int) couponDisPrice + "元" :
                                couponSize + (shouldShowVip() ? 1 : 0) + "张可用")
                        : (couponSize == -2 ? "领取现金券" : "无可用现金券")
        );
        textView.setTextColor(Color.parseColor("#F33C3C"));
    }

    /**
     * 是否显示会员优惠券
     *
     * @return
     */
    public boolean shouldShowVip() {
        //先获取到当前的用户信息
        int isVip = Util.getUserInfoList().getIsVip();
        //条件：当前用户不是vip用户
        boolean vipB = (isVip != 1);
        // True only when VIP data exists, the current user's isVip is not 1, and openVip is set.
        return vipTransmitEntity != null && vipB && openVip;
    }

    /**
     * 更新会员优惠券样式
     *
     * @param couponSize
     * @param couponContentParent
     * @param couponContent
     */
    public void updateVipCouponView(int couponSize, RelativeLayout couponContentParent, TextView couponContent, TextView currpayTxt) {
        // The couponSize parameter shadows the field. When it is nonzero, the upsell wording built
        // by setVipCouponParam is shown inside the row. Any other hint, such as the used-coupon
        // wording, is shown in red on the price text instead. When it is 0, the logic falls back
        // to the non-VIP hint, which reads the field couponSize.
        if (couponSize != 0) {
            if (vipCouponHint.contains("会员此单多赚")) {
                couponContentParent.setVisibility(View.VISIBLE);
                couponContent.setText(vipCouponHint);
                currpayTxt.setText("");
            } else {
                couponContentParent.setVisibility(View.GONE);
                currpayTxt.setText(vipCouponHint);
                currpayTxt.setTextColor(Color.parseColor("#F33C3C"));
            }
        } else {
            setNonVipCouponText(couponContentParent, currpayTxt);
        }
    }

    /**
     * 根据会员优惠券 更新数据
     */
    public void setVipCouponParam() {
        // vipTransmitEntity must be non-null before this is called, since it is read without a
        // check.
        int userIsVip = Util.getUserInfoList().getIsVip();
        boolean isVip = vipTransmitEntity.isCheckVip();
        boolean isHasCousin = vipTransmitEntity.getCheckCouponType() != 0;

        // Position 0 selects the month card, 2 the season card, and any other value the week card;
        // the same mapping is used by the three helpers below.
        int posType = vipTransmitEntity.getCheckPos();//0-月卡 2-季卡 其他-周卡
        int price = getVipAmount(posType);
        // With the VIP card unticked, the amount shown in the hint is fixed at 5 rather than read
        // from the card.
        if (!isVip) {
            //未选中会员时 金额为默认金额
            price = 5;
        }

        String title = "";
        // The "used VIP coupon" wording appears only when VIP is ticked, a coupon type is set and
        // a ticket is chosen. Otherwise the "earn more" upsell is shown. For example, ticked,
        // month amount 8 and ticket "0" give "已使用会员券8元".
        boolean isvalueKey = isVip && isHasCousin;
        if (isvalueKey && !TextUtils.isEmpty(ticketID)) {
            title = "已使用会员券" + price + "元";
        } else {
            title = "会员此单多赚" + price + "元";
        }
        vipCouponHint = title;
        // A user isVip of 0 selects the new-user price; any other value selects the discount
        // price.
        payVipPrice = getPayVipPrice(userIsVip, posType);

        // The extra purchase clause is appended only when VIP is ticked; the view is then asked to
        // rebuild its text from these fields.
        vipPayFotHint = isVip ? "，并支付" + payVipPrice + "元购买" + getVipTypeStr(posType) : "";
        interfaceView.refrshTxtContent();
    }

    /**
     * Amount credited by the chosen card, with the week card as the fallback for unknown
     * positions.
     */
    private int getVipAmount(int posType) {
        switch (posType) {
            case 0:/*月卡*/
                return vipTransmitEntity.getMonthVip().getAmount();
            case 2:/*季卡*/
                return vipTransmitEntity.getSeasonVip().getAmount();
        }
        return vipTransmitEntity.getWeekVip().getAmount();
    }

    /**
     * Price charged for the chosen card; it depends on both the card position and whether the user
     * counts as new (isVip == 0).
     */
    private int getPayVipPrice(int isVip, int posType) {
        switch (posType) {
            case 0:/*月卡*/
                return isVip == 0 ? vipTransmitEntity.getMonthVip().getNewUserPrice() :
                        vipTransmitEntity.getMonthVip().getDiscountPrice();
            case 2:/*季卡*/
                return isVip == 0 ? vipTransmitEntity.getSeasonVip().getNewUserPrice() :
                        vipTransmitEntity.getSeasonVip().getDiscountPrice();
        }
        return isVip == 0 ? vipTransmitEntity.getWeekVip().getNewUserPrice() :
                vipTransmitEntity.getWeekVip().getDiscountPrice();
    }

    /**
     * Card name used in the purchase clause, defaulting to the week card for unknown positions.
     */
    private String getVipTypeStr(int posType) {
        switch (posType) {
            case 0:/*月卡*/
                return "月卡会员";
            case 2:/*季卡*/
                return "季卡会员";
        }
        return "周卡会员";
    }

    /**
     * 设置协议相关
     *
     * @param myAgreementTxt
     */
    public void setAgreementTxt(MyTextView myAgreementTxt) {
        // Stays empty on the default page source, so no agreement link is shown.
        String tip = "";

        if (pageSouce == EmPageSouce.EM_TAKE_ORDER) {
            tip = "《接单者协议》";
        } else if (pageSouce == EmPageSouce.EM_RELEASE_ORDER) {
            tip = "《发单者协议》";
        }

        myAgreementTxt.setText(tip);
        List<KeyBean> beans = new ArrayList<>();
        // All four link texts are registered whatever tip is shown. Clicks are matched by their
        // exact text, and each opens BaseWebActivity with a WebBean title and page.
        beans.add(new KeyBean("《接单者协议》", ""));
        beans.add(new KeyBean("《发单者协议》", ""));
        beans.add(new KeyBean("《保险须知》", ""));
        beans.add(new KeyBean("《代练安全险》", ""));
        myAgreementTxt.insertData(tip, "", beans, (position, data) -> {
            //跳转相关页面数据
            if (data.getContent().equals("《保险须知》")) {
                interfaceView.getAc().startActivity(new Intent(interfaceView.getAc(), BaseWebActivity.class).putExtra("bean",
                        new WebBean("保险须知", "https://m.payapp.example/lifeNotice.html")));
            } else if (data.getContent().equals("《代练安全险》")) {
                interfaceView.getAc().startActivity(new Intent(interfaceView.getAc(), BaseWebActivity.class).putExtra("bean",
                        new WebBean("接单保险", "https://m.payapp.example/lifeSafetyAcc.html")));

            } else if (data.getContent().equals("《接单者协议》")) {
                interfaceView.getAc().startActivity(new Intent(interfaceView.getAc(), BaseWebActivity.class).putExtra("bean",
                        new WebBean("接单者协议", "https://m.payapp.example/page/agreement_PK.html")));

            } else if (data.getContent().equals("《发单者协议》")) {
                interfaceView.getAc().startActivity(new Intent(interfaceView.getAc(), BaseWebActivity.class).putExtra("bean",
                        new WebBean("发单者协议", "https://m.payapp.example/page/agreement_pub_PK.html")));
            }
        });
    }

    /**
     * 密码错误 提示
     */
    public void showErroPassDialog() {
        // "重新输入" clears the entered keys and leaves the dialog open. "忘记密码" opens the reset page
        // and closes the dialog without success.
        ConfirmationDialog.build().setCancel("").setTitle("支付密码不正确").setCancel("重新输入").setConfirm("忘记密码").addCancelClick((entity, position) -> {
            interfaceView.clearRcyPayPass();
        }).addConfirmClick((entity, position) -> {
            interfaceView.getAc().startActivity(new Intent(interfaceView.getAc(), ForgetPayPsActivity.class));
            interfaceView.close(ClosePageType.Close_noSus);

        }).show(interfaceView.getFm(), "");
    }

    /**
     * 请求接口 | 获取 保险金额
     *
     * @param TopUpAmount 金额
     * @param gameId      游戏 id
     */
    public void http_LifeInsurancePriceNew1(String TopUpAmount, String gameId) {
        // Posts the amount and game id. The request is tracked by compositeDisposable, and its
        // result returns to complete() tagged with the insurance action.
        NewObservable.getInstance().PostHttp_Other(this, compositeDisposable, HttpMapUtils.getInstance().LifeInsurancePriceNew(TopUpAmount, gameId), ObsResultBean.build().setAction(this.Action_LifeInsurancePriceNew));
    }

    /**
     * 请求接口 | 校验密码是否正确
     *
     * @param payPass 密码
     */
    public void http_VerifyPayPass(String payPass) {
        // Sends the password as a GET request; the reply reaches handleVerifyPayPass through
        // complete().
        NewObservable.getInstance().GetHttp_Dong(this, compositeDisposable, HttpMapUtils.getInstance().VerifyPayPass(payPass), ObsResultBean.build().setAction(this.Action_VerifyPayPass));
    }

    @Override
    public void complete(ObsResultBean obs) {
        // Any exception from parsing a reply is caught and printed, so a bad reply leaves the
        // dialog unchanged.
        try {
            switch (obs.getAction()) {
                case Action_LifeInsurancePriceNew:
                    handleInsurancePrice(obs);
                    break;
                case Action_VerifyPayPass:
                    handleVerifyPayPass(obs);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void error(ObsResultBean obs) {

    }


    /**
     * 保险金额结果
     */
    private void handleInsurancePrice(ObsResultBean obs) {
        // The list is forwarded to the view only when the return code is 1 and at least one price
        // came back.
        InsurancePriceBean insurancePriceBean = GsonTools.changeGsonToBean(obs.getResult(),
                InsurancePriceBean.class);
        if (insurancePriceBean.getReturnCode() == 1 && insurancePriceBean.getResult() != null && insurancePriceBean.getResult().size() > 0) {
            interfaceView.resultInsurancePrice(insurancePriceBean);
        }
    }

    /**
     * 校验支付密码结果
     */
    private void handleVerifyPayPass(ObsResultBean obs) throws JSONException {
        // A Result of 1 closes with success, and any other number shows the wrong-password dialog.
        // A missing or null Result does nothing.
        JSONObject jsonObject = new JSONObject(obs.getResult());
        if (!jsonObject.isNull("Result")) {
            int result = jsonObject.getInt("Result");
            if (result == 1) {
                interfaceView.close(ClosePageType.Close_Sus);
            } else {
                showErroPassDialog();
            }
        }
    }

    /**
     * Shared by both requests so onDestroy can cancel whatever is still pending.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public void onDestroy() {
        // Once disposed, a CompositeDisposable also disposes anything added later, so requests
        // made after this call will not run.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }


    /**
     * 处理保险的点击
     */
    public void handleInsAdapterClick(String needPayHint, int gold, int nowPos, InsuranceAdapter adapter, State item) {
        //判断是否买得起
        if (Balance - getNeedPay(gold) >= 0 && gold != 0) {
            // A choice is kept only if the balance covers the new total and the price is nonzero.
            // Otherwise the selection falls back to position 0 and the amount and hint are
            // cleared. For example, Balance 50, payPrice 48 and gold 3 give 51, so the choice is
            // reset.
            insNeedPayHint = needPayHint;
            payInsurancePrice = gold;
            item.setPos(nowPos);
        } else {
            item.setPos(0);
            payInsurancePrice = 0;
            insNeedPayHint = "";
        }
        // The list is redrawn first so the highlighted row matches, then the dialog text is
        // rebuilt from the updated amounts.
        adapter.notifyDataSetChanged();
        interfaceView.refrshTxtContent();

    }

    public void handleVieClick(View v) {
        switch (v.getId()) {
            case R.id.ll_close: {
                interfaceView.close(ClosePageType.Close_noSus);
                break;
            }
            case R.id.rl_item: {
                interfaceView.close(ClosePageType.Close_noSus);
                break;
            }
            case R.id.rl_no_pay_pass: {
                // Only these three exact hints lead anywhere; any other text makes the row do
                // nothing.
                if ("免密支付，接单更快捷".equals(nopaypassHint)) {
                    interfaceView.getAc().startActivity(new Intent(interfaceView.getAc(), NoPsActivity.class));
                } else if ("您的免密次数已达今日上限".equals(nopaypassHint)) {
                    interfaceView.getAc().startActivity(new Intent(interfaceView.getAc(), SecurityActivity.class));
                } else if ("该笔订单保证金超出免密额度".equals(nopaypassHint)) {
                    interfaceView.getAc().startActivity(new Intent(interfaceView.getAc(), SecurityActivity.class));
                }
                break;
            }
            case R.id.rl_coupon: {
                // The VIP offer counts only when openVip is set, the user's isVip is not 1 and VIP
                // data exists; this repeats the condition in shouldShowVip.
                boolean showVipCoupon = false;
                if (openVip) {
                    showVipCoupon = Util.getUserInfoList().getIsVip() != 1 && vipTransmitEntity != null;
                }
                // A couponSize of -2 with no VIP offer opens the coupon page to claim one.
                // Otherwise the picker opens with the order, the current ticket and the game. The
                // VIP data is attached as "bean" only when the offer applies.
                if (couponSize == -2 && !showVipCoupon) {
                    //领取现金券
                    Intent intent = new Intent();
                    intent.setClass(interfaceView.getAc(), CouponActivity.class);
                    intent.putExtra("type", 1);
                    interfaceView.getAc().startActivity(intent);
                } else {
                    //优惠券选择
                    Intent intent = new Intent(interfaceView.getAc(), UseCouponActivity.class);
                    intent.putExtra("SerialNo", SerialNo);
                    intent.putExtra("type", 1);
                    //修改订单时传递优惠券Id
                    intent.putExtra("modifyTicketID", ticketID);
                    intent.putExtra("ispub", isPub);
                    intent.putExtra("GameID", gameId);
                    if (showVipCoupon) {
                        intent.putExtra("bean", vipTransmitEntity);

                    }
                    interfaceView.getAc().startActivity(intent);
                }
                break;
            }
        }
    }

    public void handleEventBusNotice(EventBusTransfer busTransfer) {
        // Only the coupon-change tag is handled; other tags are ignored.
        switch (busTransfer.getEntity().getNoticeTag()) {
            case vipCouponTakeOrder: {
                //优惠券更改
                CouponBean bean = busTransfer.getEntity().getCouponBean();
                // The picker's chosen ticket replaces the current one, and the VIP card position
                // and coupon type are copied from it.
                ticketID = bean.getCheckTicketID();
                if (vipTransmitEntity != null) {
                    vipTransmitEntity.setCheckPos(bean.getCheckVipPos());
                    vipTransmitEntity.setCheckCouponType(bean.getVipType());
                    // For a VIP coupon, the card counts as ticked only when the ticket id is "0".
                    // A cash coupon always unticks the card.
                    if (bean.getVipType() != 0) {
                        /*会员券*/
                        vipTransmitEntity.setCheckVip(Objects.equals("0", ticketID));

                    } else {
                        /*代金券*/
                        vipTransmitEntity.setCheckVip(false);
                    }
                }
                // The discount is taken from the bean whatever its type, and the view is asked to
                // redraw the coupon row.
                couponDisPrice = bean.getAmount();
                interfaceView.refrshCouponContent();
                break;
            }
        }
    }


    /**
     * Everything the presenter needs from the dialog: host Activity, FragmentManager and refresh,
     * clear and close callbacks.
     */
    public interface IPayForView {
        Activity getAc();

        FragmentManager getFm();

        void clearRcyPayPass();

        void refrshCouponContent();

        void refrshTxtContent();

        void close(ClosePageType type);

        void resultInsurancePrice(InsurancePriceBean insurancePriceBean);
    }
}

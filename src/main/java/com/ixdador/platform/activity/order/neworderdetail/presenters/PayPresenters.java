/*
 * Totals the chosen bounty tasks and an optional custom reward, then picks one of three dialogs
 * based on the user's free balance and pay-password state. Each dialog's confirm reports a code to
 * the listener: 1 to set a pay password, 2 to recharge, and 3 with the dialog's data to pay. The
 * listener and fragment manager must be set before judBalance runs, because the confirm handlers
 * and show calls use them.
 */
package com.ixdador.platform.activity.order.neworderdetail.presenters;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.release.entity.BountyPostEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.BountyEntity;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class PayPresenters {
    private PayResultListener listener;
    private Activity activity;
    private FragmentManager manager;

    public static PayPresenters build() {
        return new PayPresenters();
    }


    public PayPresenters setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public PayPresenters setFragmentManager(FragmentManager manager) {
        this.manager = manager;
        return this;
    }


    public PayPresenters setPayResultListener(PayResultListener listener) {
        this.listener = listener;
        return this;
    }

    public void judBalance(List<BountyPostEntity> dataBeanList, BountyEntity.ResultDTO.RewardOrderModelListDTO rewardOrderModelListDTO) {
        // The collected titles build the prompt text in list order, with the custom reward last.
        List<String> hint = new ArrayList();
        int rewardBalPrice = 0;
        if (dataBeanList != null && dataBeanList.size() > 0) {
            for (BountyPostEntity dataBean : dataBeanList) {

                hint.add(dataBean.getTitle());
                rewardBalPrice += dataBean.getPrice();
            }
        }

        if (rewardOrderModelListDTO != null) {
            hint.add("自定义赏金");
            //添加自定义赏金金额
            if (rewardOrderModelListDTO.getRewardOrderModelNumberList() != null && rewardOrderModelListDTO.getRewardOrderModelNumberList().size() > 0) {
                // Only the first number-list entry's price counts; with no entries, the custom
                // reward adds its title but no amount.
                rewardBalPrice += rewardOrderModelListDTO.getRewardOrderModelNumberList().get(0).getRewardPrice();
            }
        }
        // Zero means nothing to freeze, so no dialog is shown and the listener is not called.
        if (rewardBalPrice == 0) return;
        StringBuilder hinStrBuilder = new StringBuilder();
        hinStrBuilder.append("您将添加");
        if (hint.size() > 0) {
            for (String s : hint) {
                // Separates titles with 、 except after the last. For example, A and 自定义赏金 with a
                // total of 30 give 您将添加A、自定义赏金赏金任务并冻结30元.
                hinStrBuilder.append(s + (hint.indexOf(s) == hint.size() - 1 ? "" : "、"));
            }
        }
        hinStrBuilder.append("赏金任务并冻结" + rewardBalPrice + "元");
        LogUtil.e("赏金支付弹窗提示" + hinStrBuilder.toString());
        UserInfoListBean userInfoList = Util.getUserInfoList();

        // Free balance is the total minus the frozen part; the whole-unit total is compared with
        // it as a float.
        float balMonery = userInfoList.getSumBal() - userInfoList.getFreezeBal();
        float wxBalance = (int) rewardBalPrice;

        // Equal amounts count as enough: 10 free against a total of 10 goes to the payment branch.
        if ((balMonery - (wxBalance)) >= 0) {   //余额充足
            // A value of "0" means no pay password, so the user is offered the setup step instead
            // of paying.
            if (Util.getHavePayPass().equals("0")) {
                MyDialogHint.create().setDialogType(1018).setLayoutType(1).setConfirm("去设置").setCancel("取消")
                        .setContent("您还没有设置支付密码，请先设置支付密码后再进行操作!")
                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int position, Object data) {
                                listener.payResult(1, "");
                            }

                            @Override
                            public void dialogCancel(int position, Object data) {

                            }
                        }).show(manager, "");

            } else {
                // Password prompt showing the hint and the amount. The key text, such as "30元", is
                // the same string appended to the hint.
                MyDialogHint.create().setLayoutType(2).
                        setDialogType(1111).setPrice((int) rewardBalPrice).setIsKeyBoard(true).setShowUnderline(true)
                        .setContent(hinStrBuilder.toString())
                        .setContentColor("#E86161")
                        .setKeys(Arrays.asList(rewardBalPrice + "元"))
                        .setNoDigitalPass(Util.getUserInfoList().getNoDigitalPass()).setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener<String>() {
                            @Override
                            public void dialogconfirm(int position, String data) {
                                // Forwards the dialog's string unchanged under code 3.
                                listener.payResult(3, data);
                            }

                            @Override
                            public void dialogCancel(int position, String data) {
                            }
                        }).show(manager, "");
            }
        } else {
            //充值到账余额
            int rechargePrice = (int) Math.ceil(wxBalance - balMonery);

            // The shortfall is rounded up, so 1.3 asks for 2 and the recharge covers it. A count
            // of 0 would be shown as 1, so at least 1 is requested.
            if (rechargePrice == 0) {
                rechargePrice = 1;
            }
            // Recharge prompt carrying the rounded-up shortfall as its price; confirming reports
            // code 2.
            MyDialogHint.create().setDialogType(1000).setLayoutType(3).setPrice(rechargePrice).setConfirm("去充值").setCancel("知道了")
                    .setContent(MyApplication.getContext().getResources().getString(R.string.hint_recharge_receipt))   //提示内容
                    .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                        @Override
                        public void dialogconfirm(int position, Object data) {
                            listener.payResult(2, "");

                        }

                        @Override
                        public void dialogCancel(int position, Object data) {

                        }
                    }).show(manager, "");

        }
    }

    /**
     * Callers in this class pass strings for data: empty for codes 1 and 2, and the dialog's
     * string for 3.
     */
    public interface PayResultListener<T> {
        void payResult(int payType, T data);
    }
}

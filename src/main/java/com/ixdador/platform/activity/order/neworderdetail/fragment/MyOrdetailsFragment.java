/*
 * Shows one power-leveling or companion-play order to either its publisher (IsPublish 1) or its
 * taker (IsPublish 0), and turns taps on the page into server requests for that order: top-ups,
 * cancelling, locking, arbitration, insurance changes and sharing. onStart reads the order bean
 * and the side from the fragment arguments, and onLazyLoadOnce renders the bean through setDetails
 * and asks for the activity banner. Later renders come from refreshDetails or getLevelOrderDetail.
 * Most prompts are MyDialogHint instances that answer through rechargeOnclickListener with a
 * numeric from code. Request callbacks either re-fetch the order or post the "refresh" EventBus
 * tag and set RefreshList, which onDestroy posts for the list screen. The appoint and modify flow
 * shares MembersID, AppointType and count across InternalDecision, addMember, LevelOrderRightInfo,
 * GetMyMemberList, mHandler and getFollowInvoiceBean.
 */
package com.ixdador.platform.activity.order.neworderdetail.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixdador.charroom.interfaces.IimLoginView;
import com.ixdador.charroom.presenter.ImLoginPresenter;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.integral.entity.ExternalXmlEntity;
import com.ixdador.platform.activity.integral.presenters.IntegralTaskPresenters;
import com.ixdador.platform.activity.order.Insurance.InsuranceApplyAc;
import com.ixdador.platform.activity.order.Insurance.InsuranceDeatilsAc;
import com.ixdador.platform.activity.order.OrderDetails;
import com.ixdador.platform.activity.order.OrderMessageActivity2;
import com.ixdador.platform.activity.order.OrderProblemActivity;
import com.ixdador.platform.activity.order.entity.ActivityEntity;
import com.ixdador.platform.activity.order.entity.FollowInvoiceBean;
import com.ixdador.platform.activity.order.entity.LevelOrderProgressList;
import com.ixdador.platform.activity.order.entity.LevelOrderRightInfo;
import com.ixdador.platform.activity.order.entity.PersonChat;
import com.ixdador.platform.activity.order.entity.ShareOrderBean;
import com.ixdador.platform.activity.order.neworderdetail.NewSeeAccountAc;
import com.ixdador.platform.activity.order.neworderdetail.QuickRefundAc;
import com.ixdador.platform.activity.order.neworderdetail.entity.QkPriceBtnEntity;
import com.ixdador.platform.activity.presenters.AddPresenters;
import com.ixdador.platform.activity.presenters.HTTPPresenters;
import com.ixdador.platform.activity.release.SugPriceActivity;
import com.ixdador.platform.activity.release.entity.InternalPracticeBean;
import com.ixdador.platform.activity.release.entity.KillOrderBean;
import com.ixdador.platform.activity.release.entity.MessageData;
import com.ixdador.platform.activity.share.AuthenticationActivity;
import com.ixdador.platform.activity.share.PhotoGenerateActivity;
import com.ixdador.platform.activity.share.SemActivity;
import com.ixdador.platform.activity.user.LoginActivity;
import com.ixdador.platform.activity.user.help.MyCusService;
import com.ixdador.platform.activity.user.recharge.RechargeActivity;
import com.ixdador.platform.activity.user.security.ForgetPayPsActivity;
import com.ixdador.platform.activity.user.security.SetPayPsActivity;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.entity.KeyBean;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.fragment.NewBaseFragment;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.LoadLocalImageUtil;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.UAParms;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.InsuranceDialog;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.ixdador.platform.view.dialog.RuleDetailDialog;
import com.ixdador.platform.view.dialog.ShareDialog;
import com.ixdador.platform.wight.MyTextView;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 订单详情
 */
@ContentView(R.layout.fr_my_ordetails)
public class MyOrdetailsFragment extends NewBaseFragment implements IimLoginView {

    @ViewInject(R.id.tv_order_title_head)
    TextView tv_order_title_head;
    @ViewInject(R.id.tv_icon_yx)
    TextView tv_icon_yx;
    @ViewInject(R.id.txt_status_qs)
    TextView txt_status_qs;
    @ViewInject(R.id.tv_status_xs)
    TextView tv_status_xs;
    @ViewInject(R.id.tv_order_pei)
    TextView tv_order_pei;
    @ViewInject(R.id.tv_order_title)
    TextView tv_details_title;
    @ViewInject(R.id.tv_details_number)
    TextView tv_details_number;
    @ViewInject(R.id.tv_details_area)
    TextView tv_details_area;
    /**
     * tv_price_head holds only the currency sign set in setDetails, and tv_price holds the number
     * beside it.
     */
    @ViewInject(R.id.tv_price_head)
    TextView tv_price_head;
    @ViewInject(R.id.tv_price)
    TextView tv_price;
    @ViewInject(R.id.tv_details_time_limit)
    TextView tv_details_time_limit;
    @ViewInject(R.id.tv_security_price)
    TextView tv_security_price;
    @ViewInject(R.id.tv_efficiency_price)
    TextView tv_efficiency_price;
    @ViewInject(R.id.tv_requirement)
    TextView tv_requirement;
    @ViewInject(R.id.tv_game_message)
    TextView tv_game_message;
    @ViewInject(R.id.tv_requirement_title)
    TextView tv_requirement_title;
    @ViewInject(R.id.ll_details_requirement)
    LinearLayout ll_details_requirement;
    @ViewInject(R.id.iv_head)
    ImageView iv_head;
    @ViewInject(R.id.ll_details_game_message)
    LinearLayout ll_details_game_message;
    /**
     * rl_insurance wraps the whole insurance block. setDetails hides it, and
     * setInsurance(OrderDeatilsBean) shows it only for orders whose getInsurance is not 0.
     */
    @ViewInject(R.id.rl_insurance)
    RelativeLayout rl_insurance;
    @ViewInject(R.id.txt_ins_hint)
    TextView txt_ins_hint;
    @ViewInject(R.id.txt_rm_sn)
    TextView txt_rm_sn;
    @ViewInject(R.id.txt_rm_sn_head)
    TextView txt_rm_sn_head;
    @ViewInject(R.id.txt_insurance_price)
    TextView txt_insurance_price;
    @ViewInject(R.id.txt_insurance_sn)
    TextView txt_insurance_sn;
    @ViewInject(R.id.txt_insurance_state)
    TextView txt_insurance_state;
    @ViewInject(R.id.txt_apply_claims)
    TextView txt_apply_claims;
    @ViewInject(R.id.txt_modify_price)
    TextView txt_modify_price;
    @ViewInject(R.id.txt_insurance_time)
    TextView txt_insurance_time;
    @ViewInject(R.id.txt_surrender)
    TextView txt_surrender;
    @ViewInject(R.id.txt_lifeClaim)
    TextView txt_lifeClaim;
    @ViewInject(R.id.view_line1)
    View view_line1;
    @ViewInject(R.id.view_line2)
    View view_line2;
    @ViewInject(R.id.ll_wx)
    LinearLayout ll_wx;
    @ViewInject(R.id.ll_qq)
    LinearLayout ll_qq;
    @ViewInject(R.id.ll_photo)
    LinearLayout ll_photo;
    /**
     * txt_touch_pop is the contact entry handled by newlyAddClick. For finished orders setDetails
     * relabels it as the chat-history entry, so its text depends on the order status.
     */
    @ViewInject(R.id.txt_touch_pop)
    TextView txt_touch_pop;
    @ViewInject(R.id.tv_reminder)
    TextView tv_reminder;
    @ViewInject(R.id.tv_see)
    TextView tv_see;
    @ViewInject(R.id.rl_time)
    RelativeLayout rl_time;
    @ViewInject(R.id.rl_safety)
    RelativeLayout rl_safety;
    @ViewInject(R.id.rl_efficiency)
    RelativeLayout rl_efficiency;
    /**
     * rl_zero_bzj replaces rl_safety and rl_efficiency for zero-deposit orders on the taker side;
     * setZeroOrderView does the swap.
     */
    @ViewInject(R.id.rl_zero_bzj)
    RelativeLayout rl_zero_bzj;
    @ViewInject(R.id.tv_release_time)
    TextView tv_release_time;
    @ViewInject(R.id.tv_take_time)
    TextView tv_take_time;
    @ViewInject(R.id.tv_complete_time)
    TextView tv_complete_time;
    @ViewInject(R.id.order_user_layout)
    RelativeLayout order_user_layout;
    @ViewInject(R.id.icon_user)
    ImageView icon_user;
    @ViewInject(R.id.tv_creat)
    TextView tv_creat;
    @ViewInject(R.id.tv_information1)
    TextView tv_information1;
    @ViewInject(R.id.tv_information2)
    TextView tv_information2;
    @ViewInject(R.id.tv_information2_h)
    TextView tv_information2_h;
    @ViewInject(R.id.tv_information2_h2)
    TextView tv_information2_h2;
    @ViewInject(R.id.tv_information3)
    TextView tv_information3;
    @ViewInject(R.id.tv_information3_h)
    TextView tv_information3_h;
    @ViewInject(R.id.tv_information3_h2)
    TextView tv_information3_h2;
    @ViewInject(R.id.tv_information1_h2)
    TextView tv_information1_h2;
    @ViewInject(R.id.line3)
    View line3;
    @ViewInject(R.id.line4)
    View line4;
    @ViewInject(R.id.txt_ac_content)
    MyTextView txt_ac_content;
    /**
     * ll_fillin_money is the top-up entry. setDetails shows it only to the publisher, and only
     * while the status is 12, 13 or 14.
     */
    @ViewInject(R.id.ll_fillin_money)
    LinearLayout ll_fillin_money;
    /**
     * rl_acv is the activity banner row. PostHttp with num -1 shows it through setTxtAc, or hides
     * it when the server returns no activity.
     */
    @ViewInject(R.id.rl_activity)
    RelativeLayout rl_acv;
    @ViewInject(R.id.rl_content)
    RelativeLayout rl_content;
    @ViewInject(R.id.ll_information2)
    LinearLayout ll_information2;
    @ViewInject(R.id.txt_limit_end)
    TextView txt_limit_end;
    /**
     * txt_org_price shows the deposit sum that a zero-deposit order waives; setZeroOrderView draws
     * it struck through.
     */
    @ViewInject(R.id.txt_org_price)
    TextView txt_org_price;
    private int clickPos = 1;
    /**
     * Insured amount picked in the insurance dialog (from 3, subType 2). judBalance checks it
     * against the free balance, and LifeInsuranceModify sends it as Price with ten times it as
     * MaxClaimAmount, so a pick of 10 goes out as "10" and "100".
     */
    private int modifyInsuarancePrice = 0;
    /**
     * Text that the same dialog hands back with the picked amount; judBalance passes it on as the
     * PayPass field of LifeInsuranceModify.
     */
    private String ps = "";
    /**
     * Receives button taps from InsuranceDialog, and from matches the type given to build: 1 is
     * the cancellation dialog, 2 the claim notice and 3 the amount-change dialog built by
     * setInsurance(boolean, List). Each branch reads orderDeatilsBean, so the dialog must only
     * open after an order has been loaded.
     */
    private InsuranceDialog.OnclickListener dialogListener = new InsuranceDialog.OnclickListener() {
        @Override
        public void btnClick(int from, int subType, int price, String data) {
            switch (from) {
                case 1:
                    if (subType == 1) {
                        // Only subType 1 submits. data is the reason text typed in the dialog and
                        // goes out as Reason, together with the policy stamp, through PostHttp num
                        // 2.
                        LifeInsuranceCancel(2, orderDeatilsBean.getPolicySerialNo(), data, orderDeatilsBean.getPolicyStamp());
                    }
                    break;
                case 2:
                    // Claim state "0" or "1" routes to the details page, and any other state
                    // routes to the apply page. subType 1 opens the apply page only for the other
                    // states, and the other subtypes open the details page only for those two; a
                    // mismatched pairing does nothing.
                    String state = orderDeatilsBean.getClaimState();
                    if (subType == 1) {
                        if (!state.equals("0") && !state.equals("1")) {
                            startActivity(new Intent(getActivity(), InsuranceApplyAc.class).putExtra("bean", orderDeatilsBean));
                        }
                    } else {
                        if (state.equals("0") || state.equals("1")) {
                            startActivity(new Intent(getActivity(), InsuranceDeatilsAc.class).putExtra("bean", orderDeatilsBean));
                        }
                    }
                    break;
                case 3:
                    if (subType == 2) {//修改保额
                        ps = data;
                        modifyInsuarancePrice = price;
                        // The change costs money, so the balance is read again first.
                        // getUserInfoList(1) fetches the user info, and its onFinished hands the
                        // parsed bean to judBalance, which either sends LifeInsuranceModify or
                        // shows the recharge prompt.
                        getUserInfoList(1);
                    }
                    break;
            }
        }
    };

    /**
     * Copied from the bean by setDetails on every render.
     */
    int IsReadInsurance;
    /**
     * Set from the bean by setDetails. getAreaZoneList and getTop pick the zone list with it, and
     * a few prompts compare it against specific game ids.
     */
    private int GameID;
    /**
     * True when the policy's company code is "1". It picks the insurer line, shows the
     * exchange-number rows, and selects which safety-insurance web page txt_lifeClaim opens on the
     * publisher side.
     */
    boolean isRmbx = true;
    /**
     * Channel code of the order, copied from the bean by setDetails. The share text names 1
     * public, 0 and 4 internal, 2 preferred and any other value companion. InternalDecision and
     * addMember treat 0 and 4 as internal, and several labels use 3 to mark companion orders.
     */
    private int IsPub = 1;
    /**
     * Comma-separated ids of the members an order is appointed to. InternalDecision,
     * LevelOrderRightInfo and GetMyMemberList build it, getFollowInvoiceBean attaches it to the
     * FollowInvoiceBean, and InternalDecision and LevelOrderRightInfo reset it to "" before each
     * run.
     */
    private String MembersID;
    private AddPresenters addPresemter;
    /**
     * Set by the host through ChangeTab. The from 16 confirm calls it, so it must be set before
     * that prompt can be confirmed.
     */
    private ChangeTabListener mOnClick;
    String OrderAdvertisingID = "";

    /**
     * xUtils binds this method as the click handler of the views whose ids are listed, and the
     * switch dispatches on the clicked id. Ids without a case fall to default and do nothing.
     */
    @Event({2131368226, 2131367344, 2131364635, 2131364572, 2131367976, 2131364607, 2131367691, 2131367292, 2131362926,
            2131366019, 2131367428, 2131364923, 2131364854, 2131364794, 2131364773, 2131364796, 2131368369, 2131367807,
            2131364524, 2131367929})
    private void oldClick(View v) {
        switch (v.getId()) {
            case R.id.txt_copy_sn:
                // The policy number is taken from the rendered text view rather than from the
                // bean, so it copies whatever setInsurance last showed.
                Util.setClipboard(getActivity(), txt_insurance_sn.getText().toString());
                ToastUtils.showShort("已复制到粘贴板");
                break;
            case R.id.ll_copy:
            case R.id.tv_details_number:
                // Both the copy row and the number view copy the bare serial number, not the
                // formatted order_serialno text shown in tv_details_number.
                CopyToClipboard("" + orderDeatilsBean.getSerialNo());
                break;
            case R.id.ll_fillin_money://补款
                // Opens the top-up prompt with from 1002, and rechargeOnclickListener case 1002
                // parses what the user entered. The NoDigitalPass setting from the cached user
                // info is passed through to the prompt.
                new MyDialogHint<>().create(2, 1002, getString(R.string.hint_type1002), "确定", "取消", "请输入补款金额", true, true, Util.getUserInfoList().getNoDigitalPass()).setMyDialogHintOnclickListener(rechargeOnclickListener).show(getFragmentManager(), MyDialogHint.class.getName());
                break;
            case R.id.ll_guarantee_definition:
                startActivity(new Intent(getActivity(), OrderProblemActivity.class).putExtra("problemID", 8).putExtra("title", "保证金定义"));
                break;
            case R.id.rl_bottom_message://留言
                if (orderDeatilsBean == null) return;
                MobclickAgent.onEvent(MyApplication.getInstance(), "Orderdetails_LeaveMessage");
                // Opens the message page with request code 1, passing both parties' ids and names
                // so that either side can chat from here.
                startActivityForResult(new Intent(getActivity(), OrderMessageActivity2.class)
                        .putExtra("SerialNo", orderDeatilsBean.getSerialNo())
                        .putExtra("OrderTitle", orderDeatilsBean.getTitle())
                        .putExtra("IsPub", orderDeatilsBean.getIsPub())
                        .putExtra("showUpImg", Util.getInstance().getShowUpImg(orderDeatilsBean))
                        .putExtra("IsPublish", IsPublish)
                        .putExtra("CreateUID", orderDeatilsBean.getCreateUID())
                        .putExtra("AcceptUID", orderDeatilsBean.getAcceptUID())
                        .putExtra("CreateUserName", orderDeatilsBean.getCreateUserName())
                        .putExtra("AcceptUserName", orderDeatilsBean.getAcceptUserName())
                        .putExtra("title", orderDeatilsBean.getTitle())
                        .putExtra("data", orderDeatilsBean)
                        .putExtra("IconUrl", orderDeatilsBean.getIconUrl())
                , 1);
                break;
            case R.id.tv_see:
                if (orderDeatilsBean == null) return;
                // IsPublish 0 is the taker side. A taker may see account details only while the
                // status is 12, the state the dialog text names as boosting in progress; otherwise
                // an info-only dialog with empty handlers is shown.
                if (IsPublish == 0) {
                    if (orderDeatilsBean.getStatus() != 12) {
                        new MyDialogHint<>().create(1, 1016, "订单状态非“正在代练”时，无法查看账号密码等信息哦!", "-1", "确定").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int from, Object data) {

                            }

                            @Override
                            public void dialogCancel(int from, Object data) {

                            }
                        }).show(getFragmentManager(), MyDialogHint.class.getName());
                        return;
                    }
                    // The taker's view is first logged as a message on the order.
                    // LevelOrderMessageAdd opens NewSeeAccountAc only when the server answers
                    // Result 1.
                    LevelOrderMessageAdd(orderDeatilsBean.getSerialNo(), "[0x10]");
                } else {
                    // The publisher side opens the account page at once, without a server round
                    // trip.
                    Intent intent = new Intent(getActivity(), NewSeeAccountAc.class);
                    intent.putExtra("orderDeatilsBean", orderDeatilsBean);
                    intent.putExtra("IsPublish", IsPublish);
                    startActivity(intent);
                }
                break;
            case R.id.tv_zhiding://指定发单
                MobclickAgent.onEvent(MyApplication.getInstance(), "Orderdetails_Appoint");
                // AppointType 1 marks the appoint flow. InternalDecision branches on it,
                // gefollowInvoiceBean sets follow type 1 from it, and getFollowInvoiceBean passes
                // zhiding 1 to SugPriceActivity.
                AppointType = 1;
                InternalDecision();
                UserAction(UAParms.Menu_Order_Enter, UAParms.Action_Order_Enter8);
                break;
            case R.id.ll_wx://微信
                if (orderDeatilsBean == null) return;
                // Share types 1 to 4 select WeChat paste, QQ paste, poster image and direct copy.
                // ShareOrder first fetches the share link and then calls toShare with the type.
                ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub(), 1);
                break;
            case R.id.ll_qq://QQ
                if (orderDeatilsBean == null) return;
                ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub(), 2);
                break;
            case R.id.ll_photo://海报
                if (orderDeatilsBean == null) return;
                ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub(), 3);
                break;
            case R.id.ll_share_copy://复制
                if (orderDeatilsBean == null) return;
                ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub(), 4);
                break;
            case R.id.ll_qrcode_click://如何用二维码登录
                startActivity(new Intent(getActivity(), BaseWebActivity.class).putExtra("bean", new WebBean("如何用二维码登录", intentUrl)));
                break;
            default:
                break;
        }
    }

    @Event({R.id.txt_touch_pop})
    private void newlyAddClick(View v) {
        switch (v.getId()) {
            case R.id.txt_touch_pop://联系
                // Opens the same message page as the bottom message entry with request code 1, but
                // with fewer extras, and IsPub is put as a string here.
                startActivityForResult(new Intent(getActivity(), OrderMessageActivity2.class)
                        .putExtra("SerialNo", orderDeatilsBean.getSerialNo())
                        .putExtra("OrderTitle", orderDeatilsBean.getTitle())
                        .putExtra("showUpImg", Util.getInstance().getShowUpImg(orderDeatilsBean))
                        .putExtra("IsPub", "" + orderDeatilsBean.getIsPub())
                        .putExtra("data", orderDeatilsBean)
                        .putExtra("IsPublish", IsPublish)
                        , 1);
                break;
        }
    }

    /**
     * 判断余额
     */
    private void judBalance(UserInfoListBean resultBean) {
        // The free balance is the total minus the frozen part. A total of 50 and a frozen 20 leave
        // 30, so an amount of 10 passes and an amount of 40 goes to the recharge branch.
        float balance = resultBean.getSumBal() - resultBean.getFreezeBal();
        if (balance - modifyInsuarancePrice >= 0.0F) {//余额足够
            // A pay password is required for the change, so a user without one is sent to
            // SetPayPsActivity and nothing is sent.
            if (Util.getHavePayPass().equals("0")) {
                // getUserInfoList opened the loader; message 1000 makes mHandler dismiss it before
                // the dialog appears.
                mHandler.sendEmptyMessage(1000);
                new MyDialogHint<>().create(1, 1018, "您还没有设置支付密码，请先设置支付密码后再进行操作!", "取消", "去设置").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int from, Object data) {
                        startActivity(new Intent(getActivity(), SetPayPsActivity.class));
                    }

                    @Override
                    public void dialogCancel(int from, Object data) {
                    }
                }).show(getFragmentManager(), MyDialogHint.class.getName());
                return;
            }
            // PostHttp num 3 handles the reply: success re-fetches through refresh, and ReturnCode
            // -3 offers to enter the password again or reset it.
            LifeInsuranceModify(3, orderDeatilsBean.getPolicySerialNo(), modifyInsuarancePrice + "", (modifyInsuarancePrice * 10) + "", ps, orderDeatilsBean.getPolicyStamp() + "");
        } else {
            mHandler.sendEmptyMessage(1000);
            // The shortfall is rounded up with Math.ceil. Price 10 against balance 7.6 gives
            // 2.4 → 3, and against 7.5 gives 2.5 → 3. A count of 0 would be shown as 1, so the
            // recharge prompt never asks for zero.
            int count = (int) Math.ceil(modifyInsuarancePrice - balance);
            new MyDialogHint<>().create(3, count == 0 ? 1 : count, 1000, MyApplication.getContext().getResources().getString(R.string.hint_recharge_receipt), "知道了", "去充值")
                    .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                        @Override
                        public void dialogconfirm(int from, Object data) {
                            startActivityForResult(new Intent(getActivity(), RechargeActivity.class), 259);
                        }

                        @Override
                        public void dialogCancel(int from, Object data) {

                        }
                    }).show(getFragmentManager(), MyDialogHint.class.getName());
        }

    }

    private void showInsuranceDialog(int type, OrderDeatilsBean orderDetail) {
        // Opening the claim notice first marks the claim as read on the server, through GetHttp
        // num 9 whose reply is ignored, so that setInsurance stops popping the notice once
        // ClaimIsRead is no longer "0".
        if (type == 2) {
            LifeInsuranceClaimReadModify(orderDetail.getPolicySerialNo());
        }
        // The dialog answers through dialogListener with from equal to type.
        new InsuranceDialog().build(type, orderDetail).setBtnOnclickListener(dialogListener).show(getFragmentManager(), "");
    }

    private void setOrderTitle(String s) {
        // The string argument is not used. util.setOrDraw reads orderDeatilsBean and fills the
        // header views passed to it.
        util.setOrDraw(getActivity(), orderDeatilsBean, tv_order_title_head, tv_details_title, tv_order_pei, txt_status_qs, tv_icon_yx, tv_status_xs);
    }

    /**
     * 保险金额处理
     *
     * @param data
     */
    private void setInsurance(OrderDeatilsBean data) {
        // When getInsurance is 0 the whole block goes to the else branch and stays hidden.
        if (data.getInsurance() != 0) {
            rl_insurance.setVisibility(View.VISIBLE);
            isRmbx = data.getPolicyCompany().equals("1");
            // isRmbx picks the insurer line, and the exchange-number row and its header show only
            // when isRmbx is true.
            txt_ins_hint.setText(isRmbx ? "本账号代练保障险由中国人民保险承保" : "本账号代练保障险由中国人寿财险承保");
            txt_rm_sn.setVisibility(isRmbx ? View.VISIBLE : View.GONE);
            txt_rm_sn.setText(data.getPolicyExChargeNo());
            txt_rm_sn_head.setVisibility(isRmbx ? View.VISIBLE : View.GONE);
            // Shows the premium and the cap; for example, insurance 5 and MaxClaimAmount 50 give
            // "5元(最高赔付50元)".
            txt_insurance_price.setText(data.getInsurance() + "元(最高赔付" + data.getMaxClaimAmount() + "元)");
            txt_insurance_sn.setText(data.getPolicySerialNo());
            String policyStatus = data.getPolicyStatus();
            // The policy status maps to a label: "10" protected, "11" claim in progress, "12"
            // claimed, "13" protection ended, and any other value blank.
            txt_insurance_state.setText(policyStatus.equals("10") ? "账号保障中" : policyStatus.equals("11") ? "理赔申请中" : policyStatus.equals("12") ? "已理赔" : policyStatus.equals("13") ? "账号保障已结束" : "");
            if (!TextUtils.isEmpty(data.getLeavePolicy()))
                txt_insurance_time.setText(data.getLeavePolicy());
            String state = data.getClaimState();
            int status = data.getStatus();
            // The side decides the first option. The publisher with IsShowCancelInsurance "1", or
            // the taker with IsShowCancelInsuranceAccept 1, gets the cancel label. Failing that, a
            // publisher-side view of an ended policy ("13") on a status-11 order gets the rebuy
            // label. An empty label hides the view. For example, a publisher with flag "0", policy
            // "13" and status 11 sees rebuy.
            String modifyLabel = (("1".equals(data.getIsShowCancelInsurance()) && IsPublish == 1) || (1 == data.getIsShowCancelInsuranceAccept() && IsPublish == 0)) ? "申请退保" : (policyStatus.equals("13") && status == 11 && IsPublish != 0) ? "重新购保" : "";
            txt_modify_price.setText(modifyLabel);
            txt_modify_price.setVisibility("".equals(modifyLabel) ? View.GONE : View.VISIBLE);
            // The label is "申请理赔" (apply for a claim) for policy status "10" or "13" and "查看理赔详情"
            // (view the claim) otherwise. The click listener below branches on this exact text.
            txt_apply_claims.setText(policyStatus.equals("10") || policyStatus.equals("13") ? "申请理赔" : "查看理赔详情");
            int cancelStatus = data.getCancelStatus();
            // The claim button shows only on status 17, or on status 16 with cancel status 11, 12,
            // 15 or 16, and only while the policy is not "13". Status 12 with any cancel status
            // keeps it hidden.
            if ((status == 17 || (status == 16 && (cancelStatus == 16 || cancelStatus == 11 || cancelStatus == 12 || cancelStatus == 15))) && !policyStatus.equals("13")) {
                txt_apply_claims.setVisibility(View.VISIBLE);
            } else {
                txt_apply_claims.setVisibility(View.GONE);
            }
            // The divider follows the same side test as the cancel label, without the rebuy case.
            line3.setVisibility((data.getIsShowCancelInsurance().equals("1") && IsPublish == 1) || (data.getIsShowCancelInsuranceAccept() == 1 && IsPublish == 0) ? View.VISIBLE : View.GONE);

            // A claim in state "1" or "2" that is still unread opens the claim notice at once, and
            // showInsuranceDialog marks it read.
            if ((state.equals("1") || state.equals("2")) && data.getClaimIsRead().equals("0")) {
                showInsuranceDialog(2, data);
            }
            txt_apply_claims.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label is read at click time, so the branch follows whatever the latest
                    // render wrote; a hidden button does nothing.
                    String label = txt_apply_claims.getText().toString();
                    if (!txt_apply_claims.isShown())
                        return;
                    if (label.equals("申请理赔")) {
                        // With real-name status "1" the apply page opens directly. Otherwise
                        // getUserInfoList(2) reads the user info again and routes by the fresh
                        // status, showing either the real-name prompt (from 1017) or the
                        // review-pending prompt.
                        if (Util.getHaveRealName().equals("1"))
                            startActivity(new Intent(getActivity(), InsuranceApplyAc.class).putExtra("bean", data));
                        else getUserInfoList(2);
                    } else if (label.equals("查看理赔详情")) {
                        startActivity(new Intent(getActivity(), InsuranceDeatilsAc.class).putExtra("bean", data));
                    }
                }
            });

            txt_lifeClaim.setText(IsPublish == 0 ? "接单保险" : "代练安全险");
            // The taker gets the take-order insurance page, and the publisher gets one of two
            // safety-insurance pages chosen by isRmbx.
            txt_lifeClaim.setOnClickListener(view -> {
                startActivity(new Intent(getActivity(), BaseWebActivity.class).putExtra("bean", new WebBean(IsPublish == 0 ? "接单保险" : "代练安全险"
                        , IsPublish == 0 ? "https://m.platform.example/lifeSafetyAcc.html"
                        : isRmbx ? "https://m.platform.example/lifeSafety2.html"
                        : "https://m.platform.example/lifeSafety.html")));
            });

            txt_modify_price.setOnClickListener(view -> {
                String label = txt_modify_price.getText().toString();
                // Nothing happens when the view is hidden or the label is empty. The rebuy path
                // asks for the pay password in a password-type prompt and sends it through
                // LifeInsuranceReBuy. Any other label opens the cancellation dialog, whose from 1
                // answer calls LifeInsuranceCancel.
                if (txt_modify_price.isShown() && !TextUtils.isEmpty(label))
                    if (label.equals("重新购保")) {
                        new MyDialogHint<>().create(2, 0, "请支付" + data.getInsurance() + "元", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, Util.getUserInfoList().getNoDigitalPass(), true).setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener<String>() {
                            @Override
                            public void dialogconfirm(int from, String data) {
                                // Inside this callback data is the entered password, which shadows
                                // the outer order bean parameter of the same name.
                                LifeInsuranceReBuy(orderDeatilsBean.getSerialNo(), data);
                            }

                            @Override
                            public void dialogCancel(int from, String data) {

                            }
                        }).show(getFragmentManager(), MyDialogHint.class.getSimpleName());
                    } else {
                        showInsuranceDialog(1, data);
                    }
            });

            txt_surrender.setOnClickListener(view -> {
                // Opens customer service with DisplayType "8", the side and the serial number of
                // the order.
                startActivity(new Intent(getActivity(), MyCusService.class)
                        .putExtra("DisplayType", "8")
                        .putExtra("Ispublish", IsPublish)
                        .putExtra("SerialNo", data.getSerialNo())
                );
            });
        } else {
            rl_insurance.setVisibility(View.GONE);
        }
    }

    private RuleDetailDialog.OnclickListener ruleLogListener = new RuleDetailDialog.OnclickListener() {
        @Override
        public void Onclick(String type) {
            // "close" reopens the share dialog, variant 2 when the loaded share status is 0 and
            // variant 1 otherwise, so shareOrderBean must already be loaded. "intent" opens
            // SemActivity through getExtensionDatas.
            if (type.equals("close")) {
                ShareDialog.create(shareOrderBean.getStatus() == 0 ? 2 : 1)
                        .setmChooseListener(chooseClickListener).show(getFragmentManager(), ShareDialog.class.getName());
            } else if (type.equals("intent")) {
                getExtensionDatas();
            }
        }
    };

    private void AccountMessage(OrderDeatilsBean orderDetail) {
        // Each side sees the other party: the taker sees the creator and the publisher sees the
        // acceptor. When that name is empty the whole row is hidden.
        if (TextUtils.isEmpty(IsPublish == 0 ? orderDetail.getCreateUserName() : orderDetail.getAcceptUserName())) {
            order_user_layout.setVisibility(View.GONE);
        } else {
            order_user_layout.setVisibility(View.VISIBLE);
            tv_creat.setText("" + (IsPublish == 0 ? orderDetail.getCreateUserName() : orderDetail.getAcceptUserName()));
            // The avatar comes from the field orderDeatilsBean, not from the orderDetail argument;
            // setDetails passes the field itself.
            Glide.with(this).load(orderDeatilsBean.getIconUrl()).error(R.mipmap.bg_dlt_default).placeholder(R.mipmap.bg_dlt_default).into(icon_user);
            LogUtil.e("不显示：" + (IsPublish == 1 ? "接手订单:" + orderDetail.getAcceptCount() + "单" : "发布订单:" + orderDetail.getPubCount() + "单"));
            // The publisher sees the taker's record: orders taken, orders cancelled by agreement
            // and orders cancelled with intervention.
            if (IsPublish == 1) {
                tv_information1.setText("" + orderDetail.getAcceptCount());
                tv_information1_h2.setText("接手订单");
                tv_information2.setText("" + orderDetail.getAcceptConsultCancel());
                tv_information2_h.setText("单");
                tv_information2_h2.setText("协商撤单");
                tv_information3.setText("" + orderDetail.getAcceptCancel());
                tv_information3_h.setText("单");
                tv_information3_h2.setText("介入撤单");
            } else {
                // The taker sees the publisher's record: orders published, arbitration rate and
                // settle hours. Any "%" is removed from the rate because tv_information2_h shows
                // the sign, so "12.5%" becomes "12.5" next to "%".
                tv_information1.setText("" + orderDetail.getPubCount() + "");
                tv_information1_h2.setText("发布订单");
                tv_information2.setText((orderDetail.getPubCancel() + "").replaceAll("%", ""));
                tv_information2_h.setText("%");
                tv_information2_h2.setText("仲裁介入率");
                tv_information3.setText("" + orderDetail.getSettleHour() + "");
                tv_information3_h.setText("小时");
                tv_information3_h2.setText("结算时间");
            }
        }

    }

    /**
     * Counts the non-overlapping occurrences of str2 in str1 by recursing on the text after each
     * match and adding one per step. countStr("a,b,c", ",", 0) returns 2, and countStr("aaa",
     * "aa", 0) returns 1. str2 must be non-empty, because an empty str2 matches at index 0 and
     * recurses on the same string without end.
     */
    public int countStr(String str1, String str2, int count) {
        if (str1.contains(str2)) {
            count = countStr(str1.substring(str1.indexOf(str2) + str2.length()), str2, count + 1);
        }
        return count;
    }

    /**
     * The last share type passed to toShare; the paste dialog reads it to label its button.
     */
    int shareCheck = 1;

    /**
     * Public entry for the host. It does nothing until an order has been loaded.
     */
    public void share(int type) {
        if (orderDeatilsBean != null)
            ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub(), type);
    }

    private ShareDialog.ChooseClickListener chooseClickListener = new ShareDialog.ChooseClickListener() {
        @Override
        public void click(int type) {
            toShare(type);
        }
    };

    /**
     * Shared answer target for the MyDialogHint prompts opened in this class. from tells which
     * prompt answered, and data carries typed text such as an amount or a pay password. Every
     * confirm path needs an order, hence the early return.
     */
    private MyDialogHint.MyDialogHintOnclickListener rechargeOnclickListener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int from, String data) {
            if (orderDeatilsBean == null) return;
            switch (from) {
                case 1:
                    // Facts "0" confirms completion with no tips; see LevelOrderOver.
                    LevelOrderOver(orderDeatilsBean.getSerialNo(), "0", "");
                    break;
                case 1002://补款补时
                    LogUtil.e("补款补时:" + data);
                    // The input "amount&~&pay&~&hours" combines a top-up with added time.
                    // values[0] is the amount, values[1] the pay field and values[2] the hours,
                    // and each numeric part must parse as an integer. split drops trailing empty
                    // strings, so "50&~&pw&~&" has length 2 and is handled as a top-up only.
                    if (data.contains("&~&")) {
                        String[] values = data.split("&~&");
                        if (values.length > 2) {
                            // When both are non-zero, "50&~&pw&~&3" notifies the taker of 3 hours
                            // and 50 yuan and sends the top-up (Flag "0") with "3" as dateNow.
                            // LevelOrderModifySpecial then chains the Flag "1" time request after
                            // the top-up succeeds.
                            if (Integer.parseInt(values[2]) != 0 && Integer.parseInt(values[0]) != 0) {
                                LogUtil.e("补款补时2");
                                sendSysMsg(values[0], values[2], 2);
                                LevelOrderModifySpecial(orderDeatilsBean.getSerialNo(), "0", values[0], values[1], values[2]);
                                return;
                            }
                            if (Integer.parseInt(values[0]) == 0 && Integer.parseInt(values[2]) == 0) {
                                ToastUtils.showShort("操作成功！");
                                return;
                            }
                            // With amount 0, only the hours go out, as a Flag "1" request with its
                            // own notice. With hours 0, only the top-up goes out, and no notice is
                            // sent.
                            if (Integer.parseInt(values[0]) == 0) {
                                sendSysMsg(values[2], "", 1);
                                LevelOrderModifySpecial(orderDeatilsBean.getSerialNo(), "1", values[2], "", "");
                            }
                            if (Integer.parseInt(values[2]) == 0) {
                                LevelOrderModifySpecial(orderDeatilsBean.getSerialNo(), "0", values[0], values[1], "");
                            }
                        } else if (Integer.parseInt(values[0]) == 0) {
                            // With two parts, amount 0 just confirms, and any other amount sends a
                            // top-up with a type-0 notice.
                            ToastUtils.showShort("操作成功！");
                        } else {
                            sendSysMsg(values[0], "", 0);
                            LevelOrderModifySpecial(orderDeatilsBean.getSerialNo(), "0", values[0], values[1], "");
                        }
                    } else if (Integer.parseInt(data) == 0) {
                        // With a plain number, 0 just confirms, and any other value is sent as a
                        // Flag "1" request, the time request in LevelOrderModifySpecial's flag
                        // list.
                        ToastUtils.showShort("操作成功！");
                    } else {
                        LevelOrderModifySpecial(orderDeatilsBean.getSerialNo(), "1", data, "", "");
                    }
                    break;
                case 1004:
                    // Only one pay-password submission may be in flight. The flag is cleared
                    // before sending and set back to true once LevelOrderModifySpecial's Flag "2"
                    // request finishes, so a later confirm with from 1004 can send again.
                    if (modifyPsSucces) {
                        modifyPsSucces = false;
                        LevelOrderModifySpecial(orderDeatilsBean.getSerialNo(), "2", data, "", "");
                    }
                    break;
                case 2001://忘记密码
                    startActivity(new Intent(getActivity(), ForgetPayPsActivity.class));
                    break;
                case 4:
                    LevelOrderCancel(orderDeatilsBean.getSerialNo(), "1", "0", "0", "", "");
                    break;
                case 5:
                    // CancelCmt is expected as two space-separated "label:value" parts. For "a:30
                    // b:20" the publisher sends TxtType1 "30" and TxtType2 "20", and the taker
                    // sends the swapped pair. The pay password from the from 1023 prompt goes out
                    // as tips with Flag "2".
                    String[] cmts = orderDeatilsBean.getCancelCmt().split(" ");
                    LevelOrderCancel(orderDeatilsBean.getSerialNo(), "2",
                            IsPublish == 0 ? cmts[1].split(":")[1] : cmts[0].split(":")[1],
                            IsPublish == 0 ? cmts[0].split(":")[1] : cmts[1].split(":")[1], "", data);
                    break;
                case 1016:
                    Util.getInstance().CallPhone(getActivity(), orderDeatilsBean.getMobile());
                    break;
                case 1017://实名认证
                    // Real-name status "0" maps to Status "12", "1" to "11" and any other value to
                    // "10" for AuthenticationActivity, with channel 2.
                    String realStatus = Util.getHaveRealName().equals("0") ? "12" : Util.getHaveRealName().equals("1") ? "11" : "10";
                    startActivity(new Intent(getActivity(), AuthenticationActivity.class).putExtra("Status", realStatus).putExtra("channel", 2));
                    break;
                case 1022://去评价
                    // Opening the store page and recording the invite run independently, and
                    // InsertInvite's result is ignored.
                    OpenMarket();
                    InsertInvite();
                    break;
                case 1023:
                    // Confirming the agreement asks for the pay password in a from 5 prompt, whose
                    // confirm sends the Flag "2" cancel above. The publisher's prompt also reminds
                    // them to secure the game account first.
                    new MyDialogHint<>().create(2, 5, "(请仔细确认金额是否和协商结果一致！" + (IsPublish == 1 ? "请在确认撤销之前启动游戏顶号并修改密码！避免不必要的损失。" : "") + ")请输入支付密码：", true)
                            .setMyDialogHintOnclickListener(rechargeOnclickListener).show(getFragmentManager(), MyDialogHint.class.getName());
                    break;
                case 7:
                    LevelOrderCancel(orderDeatilsBean.getSerialNo(), "1", "0", "0", "", "");
                    break;
                case 8:
                    // Confirming with from 8 locks the order (Locked "1") with the typed reason,
                    // and from 14 unlocks it (Locked "0").
                    LevelOrderLock(orderDeatilsBean.getSerialNo(), data, "1");
                    break;
                case 9:
                    LevelOrderOver(orderDeatilsBean.getSerialNo(), "2", "");
                    break;
                case 10:
                    if (orderDeatilsBean != null) {
                        UserAction(UAParms.Menu_Release, UAParms.Action_Release5);
                        // AppointType 3 marks the modify-order flow, which gives follow type 3 and
                        // modifyOrder 1 to SugPriceActivity.
                        AppointType = 3;
                        InternalDecision();
                    }
                    break;
                case 11:
                    LevelOrderAbnormal(orderDeatilsBean.getSerialNo(), data, "1");
                    break;
                case 13:
                    LevelOrderAbnormal(orderDeatilsBean.getSerialNo(), data, "0");
                    break;
                case 14:
                    LevelOrderLock(orderDeatilsBean.getSerialNo(), data, "0");
                    break;
                case 15:
                    // Facts "1" completes the order with the typed tips. from 9 uses Facts "2" and
                    // no tips, and LevelOrderOver does not follow that with the rating prompt.
                    LevelOrderOver(orderDeatilsBean.getSerialNo(), "1", data);
                    break;
                case 16:
                    // Asks the host to switch to tab 2 through the listener registered by
                    // ChangeTab.
                    mOnClick.ChangeTab(2);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void dialogCancel(int from, String data) {
            // On some prompts the cancel button is the action. from 10 deletes the order, from
            // 2001 reopens the top-up prompt after a wrong pay password, from 6 requests
            // arbitration, and from 16 opens a help page for game 107.
            if (from == 10) {
                UserAction(UAParms.Menu_Release, UAParms.Action_Release6);
                // The delete notice text is written into messageData before the request, because
                // LevelOrderDelSelf posts messageData for studio orders on success.
                // getUserInfoBySerialNo builds messageData.
                messageData.setMsg("删除订单");
                messageData.setMsgInfo("用户已删除订单88888");
                LevelOrderDelSelf(orderDeatilsBean.getSerialNo(), data);
            } else if (from == 2001) {//重新输入
                new MyDialogHint<>().create(2, 1002, getString(R.string.hint_type1002), "确定", "取消", "请输入补款金额", true, true, Util.getUserInfoList().getNoDigitalPass()).setMyDialogHintOnclickListener(rechargeOnclickListener).show(getFragmentManager(), MyDialogHint.class.getName());
            } else if (from == 6) {
                UserAction(UAParms.Menu_Take, UAParms.Action_Take7);
                LevelOrderRequestArbitration(orderDeatilsBean.getSerialNo());
            } else if (from == 16) {
                if (orderDeatilsBean == null) return;
                // Acts only for game 107 on orders whose IsPub is not 3; other cases do nothing.
                if (GameID == 107 && orderDeatilsBean.getIsPub() != 3) {
                    startActivity(new Intent(getActivity(), OrderProblemActivity.class).putExtra("problemID", 25).putExtra("title", "首图完单图"));
                }
            }
        }
    };

    /**
     * Selects the flow that opens SugPriceActivity: 1 appoint, 3 modify, 4 appoint after addMember
     * added a member for an internal-channel order, and 0 before any flow has run.
     */
    private int AppointType = 0;

    private void InternalDecision() {
        // MembersID starts empty on each run, so ids from an earlier run are not reused.
        MembersID = "";
        if (orderDeatilsBean != null) {
            // The loader opened here is closed by getFollowInvoiceBean's observer or by the
            // failure paths of addMember, LevelOrderRightInfo and GetMyMemberList.
            Util.showDialog(getFragmentManager());
            // Internal-channel orders in status 11 or 19 rebuild the member list from the order's
            // rights. In any other status the acceptor alone is the member.
            if (IsPub == 0 || IsPub == 4) {
                if (orderDeatilsBean.getStatus() == 11 || orderDeatilsBean.getStatus() == 19) {
                    LevelOrderRightInfo(orderDeatilsBean.getSerialNo());
                } else {
                    MembersID = "" + orderDeatilsBean.getAcceptUserID();
                    getFollowInvoiceBean();
                }
            } else {
                // On other channels, the appoint flow on status 11 or 19 first adds the acceptor
                // as a member when IsMember is 0, and otherwise uses the acceptor id. Any other
                // status uses the acceptor id. The modify flow goes straight on with no member
                // ids.
                if (AppointType == 1) {
                    if (orderDeatilsBean.getStatus() == 11 || orderDeatilsBean.getStatus() == 19) {
                        if (orderDeatilsBean.getIsMember() == 0) {
                            //非会员
                            addMember(orderDeatilsBean.getAcceptUID(), orderDeatilsBean.getSerialNo());
                        } else {
                            //是会员
                            MembersID = "" + orderDeatilsBean.getAcceptUserID();
                            getFollowInvoiceBean();
                        }
                    } else {
                        MembersID = "" + orderDeatilsBean.getAcceptUserID();
                        getFollowInvoiceBean();
                    }
                } else {
                    getFollowInvoiceBean();
                }
            }
        }
    }

    private FollowInvoiceBean followInvoiceBean;

    private void getFollowInvoiceBean() {
        // The bean is assembled on an io thread from Observable.just and delivered on the main
        // thread. bindUntilEvent(DESTROY) drops the delivery if the fragment is destroyed first.
        Observable.just("").map(new Function<Object, FollowInvoiceBean>() {
            @Override
            public FollowInvoiceBean apply(Object s) throws Exception {
                return gefollowInvoiceBean();
            }
        }).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<FollowInvoiceBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FollowInvoiceBean arg0) {
                followInvoiceBean = arg0;
                followInvoiceBean.setMembersID(MembersID);
                // Request code 17. type is 4 for IsPub 3 or 4 and 3 otherwise, so an internal
                // order with IsPub 4 in the appoint flow goes out as type 4, modifyOrder -1 and
                // zhiding 1.
                startActivityForResult(new Intent(getActivity(), SugPriceActivity.class)
                        .putExtra("type", (IsPub == 3 || IsPub == 4) ? 4 : 3)
                        .putExtra("modifyOrder", AppointType == 3 ? 1 : -1)
                        .putExtra("zhiding", AppointType == 1 ? 1 : -1)
                        .putExtra("bean", followInvoiceBean)
                        .putExtra("LevelType2", orderDeatilsBean.getLevelType2())
                        .putExtra("AutoAppoint", orderDeatilsBean.getAutoAppoint())
                        , 17);
            }

            @Override
            public void onError(Throwable e) {
                // Both ends of the stream close the loader opened by InternalDecision.
                Util.dismissLoading();
            }

            @Override
            public void onComplete() {
                Util.dismissLoading();
            }
        });
    }

    /**
     * Builds "zoneServerID&zone/server&AreaLeft&Areacenter&title" for the order, for example
     * "88&Z1/S2&0&3&T", after locating the game's zone list and the server index. It loads the
     * list lazily through getAreaZoneList, which also fills the gameZoneServerList that the loop
     * below iterates.
     */
    private String getTop() {
        if (AreaZoneList == null) {
            AreaZoneList = getAreaZoneList();
        }
        for (GameZoneServerListBean shopListBean : gameZoneServerList) {
            if (GameID != shopListBean.getGameID()) continue;
            AreaZoneList = shopListBean.getZoneList();
            for (GameZoneServerListBean.ZoneListBean bean : AreaZoneList) {
                for (int i = 0; i < bean.getServerList().size(); i++) {
                    // A server named "默认服" (default server) is moved to the front, so [A, 默认服, B]
                    // becomes [默认服, A, B]. After the move the loop continues at the next index.
                    if (bean.getServerList().get(i).getServerName().equals("默认服")) {
                        bean.getServerList().add(0, bean.getServerList().remove(i));
                    }
                }
            }
            break;
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < AreaZoneList.size(); i++) {
            // AreaLeft starts at -1 and is set once, by the first zone whose name equals the
            // order's zone. Areacenter takes the index of the server in that zone whose name
            // equals the order's server, and stays -1 if none matches.
            if (AreaLeft == -1 && AreaZoneList.get(i).getZoneName().equals(orderDeatilsBean.getZone())) {
                AreaLeft = 0;
                for (int j = 0; j < AreaZoneList.get(i).getServerList().size(); j++) {
                    if (AreaZoneList.get(i).getServerList().get(j).getServerName().equals(orderDeatilsBean.getServer())) {
                        Areacenter = j;
                        break;
                    }
                }
            }
        }
        return sb.append(orderDeatilsBean.getZoneServerID()).append("&")
                .append(orderDeatilsBean.getZone() + "/" + orderDeatilsBean.getServer()).append("&")
                .append(AreaLeft).append("&")
                .append(Areacenter).append("&")
                .append(orderDeatilsBean.getTitle())
                .toString();
    }

    /**
     * Copies the fields SugPriceActivity needs from the current order. Follow type is 3 for the
     * modify flow and 1 otherwise; the page title ends in "陪练" and the enter type is 2 when IsPub
     * is 3, and "代练" and 1 otherwise.
     */
    private FollowInvoiceBean gefollowInvoiceBean() {
        FollowInvoiceBean followInvoiceBean = new FollowInvoiceBean();
        followInvoiceBean.setArea(orderDeatilsBean.getZone() + "/" + orderDeatilsBean.getServer());
        followInvoiceBean.setOrderDeatilsBean(orderDeatilsBean);
        followInvoiceBean.setTitle(orderDeatilsBean.getTitle());
        followInvoiceBean.setLevetype(orderDeatilsBean.getLevelType2());
        followInvoiceBean.setFollowType(AppointType == 3 ? 3 : 1);
        followInvoiceBean.setPageTitle(orderDeatilsBean.getGame() + (orderDeatilsBean.getIsPub() == 3 ? "陪练" : "代练"));
        followInvoiceBean.setGameID(GameID + "");
        followInvoiceBean.setZoneServerID(orderDeatilsBean.getZoneServerID());
        followInvoiceBean.setEnterType(orderDeatilsBean.getIsPub() == 3 ? 2 : 1);
        return followInvoiceBean;
    }

    /**
     * -1 marks a zone or server index that getTop has not found yet.
     */
    private int AreaLeft = -1, Areacenter = -1;
    private List<GameZoneServerListBean.ZoneListBean> AreaZoneList;
    private List<GameZoneServerListBean> gameZoneServerList;

    private List<GameZoneServerListBean.ZoneListBean> getAreaZoneList() {
        // Parses the cached zone and server list for all games and returns the zone list of
        // GameID. It returns null when the cache has no entry for the game; on a parse failure it
        // prints the exception and also returns null.
        List<GameZoneServerListBean.ZoneListBean> data = null;
        try {
            gameZoneServerList = GsonTools.fromJsonArray(SPHelper.getFixedString(MyApplication.getInstance(), CommonCode.T_GameZoneServerList, ""), GameZoneServerListBean.class);
            for (GameZoneServerListBean shopListBean : gameZoneServerList) {
                if (GameID == shopListBean.getGameID()) {
                    data = shopListBean.getZoneList();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    private void refresh() {
        // Posts "刷新订单" with the tag "refresh" instead of re-fetching here; subscribers to that tag
        // do the reload.
        EventBus.getDefault().post("刷新订单", "refresh");
    }

    private void refresh(String serialNo) {
        // Re-fetches with kind 1, which replaces orderDeatilsBean and renders it again.
        getLevelOrderDetail(serialNo, IsPublish, 1);
    }

    /**
     * 检测微信是否安装
     *
     * @param context
     * @return
     */
    public static boolean isWeixinAvilible(Context context) {
        // Scans the installed packages for the WeChat package name, and returns false when the
        // list is null or has no match. toShare uses Util.isWeixinAvilible instead of this method.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    public void startQQ(String packageName) {
        try {
            // When the package is missing the launch intent is null and starting it fails; any
            // exception shows the install hint.
            startActivity(getActivity().getPackageManager().getLaunchIntentForPackage(packageName));
        } catch (Exception e) {
            ToastUtils.showShort("请安装扣扣客户端");
        }
    }

    /**
     * Launches the named activity of another app as a launcher start in a new task.
     */
    private void openExternalApp(String packageName, String className) {
        Intent intent = new Intent();
        ComponentName name = new ComponentName(packageName, className);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(name);
        startActivity(intent);
    }

    private String intentUrl = "";

    private void CopyToClipboard(String s) {
        Util.setClipboard(getContext(), s);
        // Copy helper shared by the order-number and serial entries.
        ToastUtils.showShort("复制到粘贴板成功");
    }

    /**
     * Host entry for a new bean; setDetails renders it only while the fragment is added.
     */
    public void refreshDetails(OrderDeatilsBean data) {
        orderDeatilsBean = data;
        setDetails(data);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isAdded()) {
            // The presenters are rebuilt on every onStart, and AddPresenters receives the login
            // presenter and the fragment manager.
            imLoginPresenter = new ImLoginPresenter(this);
            addPresemter = new AddPresenters(getActivity(), imLoginPresenter, getFragmentManager());
            Bundle bundle = getArguments();

            // onStart runs on every return to the started state. orderDeatilsBean is taken from
            // the argument copy only while unset, so a bean fetched since is kept, and the
            // studio-order check is requested again. The arguments must carry "bean", or
            // getSerialNo below throws.
            if (orderDeatilsBean == null)
                orderDeatilsBean = (OrderDeatilsBean) bundle.getSerializable("bean");
            // Side flag; it defaults to 0, the taker side, when absent.
            IsPublish = bundle.getInt("IsPublish", 0);
            path = bundle.getInt("path", 0);
            // The share text reads the status labels by index status - 10, so status 12 reads
            // entry 2.
            statusArr = getResources().getStringArray(R.array.status_arr);
            cancelstatus_arr = getResources().getStringArray(R.array.cancelstatus_arr);
            // Runs the studio check with type 0, which prepares the delete notice without posting
            // it.
            isStudioOrder(orderDeatilsBean.getSerialNo(), 0);
        }
    }

    @Override
    protected void oncreadview(Bundle savedInstanceState) {
        // The presenters are created with the view, and resultListener receives the HTTPPresenters
        // replies. Registering on EventBus here pairs with the unregister in onDestroy.
        taskPresenters = new IntegralTaskPresenters();
        httpPresemters = new HTTPPresenters(compositeDisposable, resultListener);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onLazyLoadOnce() {
        // Rendering and the activity request are queued through xUtils' task controller. Both use
        // orderDeatilsBean, which onStart fills from the arguments.
        x.task().post(() -> {
            setDetails(orderDeatilsBean);
            // The reply comes back to PostHttp as num -1 and drives the activity banner.
            OrderDetailActivity(orderDeatilsBean.getSerialNo());
        });
    }

    /**
     * @param data
     */
    public void setDetails(OrderDeatilsBean data) {
        // A null bean, or a fragment that is no longer added, skips the whole render.
        if (data == null || !isAdded()) return;
        if (IsPublish == 1) {
            // The publisher and the taker see different labels for the account-info entry.
            tv_see.setText("查看账号信息");
        } else {
            tv_see.setText("查看号主联系方式/登录账号信息");
        }
        setToElseTxt(data);
        // GameID and IsPub are refreshed from each rendered bean, so the appoint flow and the
        // prompts keyed on them follow the latest render.
        GameID = data.getGameID();
        IsPub = data.getIsPub();
        //保险
        rl_insurance.setVisibility(View.GONE);
        setOrderTitle(data.getTitle());

        tv_details_number.setText(getString(R.string.order_serialno, data.getSerialNo()));
        String str = "";
        // The game name falls back to the "game" argument when the bean has none, and to "" when
        // neither is set.
        if (TextUtils.isEmpty(data.getGame())) {
            if (getArguments().getString("game") != null) {
                str = getArguments().getString("game");
            }
        } else {
            str = data.getGame();
        }
        tv_details_area.setText(Util.getInstance().DistrictTransformation(str, data.getZone(), data.getServer()));
        // LevelType2 "19" and "20" show the settle date followed by "完成" (complete) when one is
        // set, and the plain time limit otherwise. "21" shows "赛季结束" (season end) and hides the
        // time row below.
        if (orderDeatilsBean.getLevelType2().equals("19") || orderDeatilsBean.getLevelType2().equals("20")) {
            if (!orderDeatilsBean.getGbSettleDate().isEmpty()) {
                tv_details_time_limit.setText(TimeUtil.cmTimeFormats(orderDeatilsBean.getGbSettleDate()) + "完成");
                txt_limit_end.setText("");
            } else {
                tv_details_time_limit.setText(String.valueOf(data.getTimeLimit()));
            }
        } else if (orderDeatilsBean.getLevelType2().equals("21")) {
            tv_details_time_limit.setText("赛季结束");
            txt_limit_end.setText("");
        } else {
            tv_details_time_limit.setText(String.valueOf(data.getTimeLimit()));
        }

        tv_security_price.setText(String.valueOf(data.getEnsure1()));
        tv_efficiency_price.setText(String.valueOf(data.getEnsure2()));
        // The "&yen" entity decodes to the ¥ sign.
        tv_price_head.setText(Html.fromHtml("&yen").toString());
        tv_price.setText(String.valueOf(data.getPrice()));
        tv_requirement.setText(data.getRequire());
        tv_requirement_title.setText((data.getIsPub() == 3 || data.getIsPub() == 4) ? "陪练要求" : "代练要求");
        int GameID = this.GameID;
        // Game ids 101 and 150 hide the game-info block whatever its content.
        boolean requirement = GameID == 101 || GameID == 150;
        tv_game_message.setText(data.getCurrInfo());
        ll_details_requirement.setVisibility(TextUtils.isEmpty(data.getRequire()) ? View.GONE : View.VISIBLE);
        // The literal text "null" is treated as empty as well.
        ll_details_game_message.setVisibility((TextUtils.isEmpty(data.getCurrInfo())) || "null".equals(data.getCurrInfo()) || requirement ? View.GONE : View.VISIBLE);
        int status = data.getStatus();
        IsReadInsurance = data.getIsReadInsurance();
        if (orderDeatilsBean.getLevelType2().equals("21")) {
            rl_time.setVisibility(View.GONE);
        }
        // Each time line shows only when its date is non-empty; the completion line is hidden
        // again below for unfinished orders.
        tv_release_time.setVisibility(!TextUtils.isEmpty(data.getCreateDate()) ? View.VISIBLE : View.GONE);
        tv_complete_time.setVisibility(!TextUtils.isEmpty(data.getEndDate()) ? View.VISIBLE : View.GONE);
        tv_take_time.setVisibility(!TextUtils.isEmpty(data.getStartDate()) ? View.VISIBLE : View.GONE);
        tv_release_time.setText("发布时间：" + data.getCreateDate());
        tv_take_time.setText("接手时间：" + data.getStartDate());
        // Finished orders are status 17, or status 16 with cancel status 12, 15 or 16. They show
        // the completion time, label the contact entry as chat history and hide the avatar.
        if (status == 17 || (status == 16 && (data.getCancelStatus() == 12 || data.getCancelStatus() == 15 || data.getCancelStatus() == 16))) {
            tv_complete_time.setText("完成时间：" + data.getEndDate());
            txt_touch_pop.setText("聊天记录");
            icon_user.setVisibility(View.GONE);
        } else {
            txt_touch_pop.setText(IsPublish == 0 ? "联系发单者" : "联系接单者");
            tv_complete_time.setVisibility(View.GONE);
        }

        // Only the publisher can top up, and only while the status is 12, 13 or 14.
        ll_fillin_money.setVisibility((status == 12 || status == 13 || status == 14) && IsPublish == 1 ? View.VISIBLE : View.GONE);
        AccountMessage(orderDeatilsBean);
        rl_content.setVisibility(View.VISIBLE);
        Util.dismissLoading();
        setZeroOrderView(data);
        //如果是oppo版本需要屏蔽分享
        if (Util.getPhoneType().contains("OPPO_ABANDON") || Util.getPhoneType().contains("oppo_abandon")) {
            // When the phone-type string contains the abandon marker in either case, the three
            // share entries are hidden.
            ll_wx.setVisibility(View.GONE);
            ll_qq.setVisibility(View.GONE);
            ll_photo.setVisibility(View.GONE);
        }
    }

    /**
     * Answer target of httpPresemters. From names the request, and each branch matches it as a
     * substring. Exceptions from parsing are swallowed.
     */
    private ResultListener resultListener = new ResultListener() {
        @Override
        public void complete(String From, String json) {
            try {
                if (From.contains("ModifyRewardBatch")) {
                    BasicsBean bean = GsonTools.changeGsonToBean(json, BasicsBean.class);
                    // On success the server's message is shown, RefreshList is set, and the reward
                    // mode for the same game, title and price is requested.
                    if (bean.getReturnCode() == 1) {
                        ToastUtils.showShort(bean.getMessage());
                        RefreshList = true;
                        // The reward mode follows the channel: IsPub 0 or 4 gives 0, 1 or 2 gives
                        // 1, and any other value gives 3. A merchant flag of 1 sends 2, and
                        // anything else sends 1, so an IsPub 2 order from a non-merchant goes out
                        // as mode 1 with flag 1.
                        int rewardOrderMode;
                        switch (orderDeatilsBean.getIsPub()) {
                            case 0:
                            case 4:
                                rewardOrderMode = 0;
                                break;
                            case 1:
                            case 2:
                                rewardOrderMode = 1;
                                break;
                            case 3:
                            default:
                                rewardOrderMode = 3;
                                break;
                        }
                        httpPresemters.SelectRewardOrderMode("" + orderDeatilsBean.getGameID(), orderDeatilsBean.getTitle(), "" + orderDeatilsBean.getPrice(), rewardOrderMode, orderDeatilsBean.getLevelType2(), orderDeatilsBean.getIsMerchant() == 1 ? 2 : 1);
                    } else ToastUtils.showShort(bean.getMessage());
                } else if (From.contains("GetQuickRefundBtn")) {
                    QkPriceBtnEntity entity = GsonTools.changeGsonToBean(json, QkPriceBtnEntity.class);
                    if (entity.getReturnCode() == 1) {
                        // Only the first result entry is read, and only a Result of 1 opens
                        // QuickRefundAc with the order and that entry.
                        if (entity.getResult().get(0).getResult() == 1) {
                            QkPriceBtnEntity.ResultDTO resultBean = entity.getResult().get(0);
                            startActivity(new Intent(getActivity(), QuickRefundAc.class).putExtra("bean", orderDeatilsBean).putExtra("qkbean", resultBean));
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void error(String msg) {

        }
    };
    private HTTPPresenters httpPresemters;

    private void setZeroOrderView(OrderDeatilsBean data) {
        // Applies only to the taker side with NoEnsure "1"; the publisher keeps the two deposit
        // rows.
        if (data.getNoEnsure().equals("1") && IsPublish == 0) {//不需要保证金
            rl_safety.setVisibility(View.GONE);
            rl_efficiency.setVisibility(View.GONE);
            rl_zero_bzj.setVisibility(View.VISIBLE);
            // The struck-through amount is getEnsure1 plus getEnsure2, followed by "元".
            txt_org_price.setText(((data.getEnsure1() + data.getEnsure2()) + "") + "元");
            view_line1.setVisibility(View.GONE);
            view_line2.setVisibility(View.GONE);
            // setFlags replaces all paint flags, so anti-aliasing is set again together with the
            // strike-through.
            txt_org_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
    }

    /**
     * 接手锁定
     *
     * @param data
     */
    private void setLockingBtn(OrderDeatilsBean data) {
        int status = data.getStatus();
        int cancelStatus = data.getCancelStatus();
        if (IsPublish != 0 && (status != 16 || (cancelStatus != 16 && cancelStatus != 15 && cancelStatus != 12)) && status != 11 && status != 19) {
        }
    }

    private void Reminder(int status) {
        // Picks the hint by status and side. Status 13 tells the taker to wait for verification
        // and the publisher to check the game, both with LeaveVerify hours, so 24 puts "24小时后" in
        // the text. Status 14 gives a hint to read the messages, 15 a lock hint for the taker
        // only, and 16 the cancel comment. Any other status, or an empty result, hides the view.
        String Reminder = "";
        if (status == 13) {
            Reminder = (IsPublish == 0) ? "请耐心等待发单者验收，勿做其他操作。系统也会" + orderDeatilsBean.getLeaveVerify() + "小时后自动结算。"
                    : (IsPublish == 1) ? "接单者已提交完单，请及时登录游戏核实！系统将在" + orderDeatilsBean.getLeaveVerify() + "小时后自动确认验收！"
                    : "";
        } else if (status == 14) {
            Reminder = "请发单者通过查看“留言信息”了解情况，并尽快处理。";
        } else if (status == 15) {
            Reminder = (IsPublish == 0) ? "请查看留言信息获悉锁定原因，尽量与发布者协商解决！" : "";
        } else if (status == 16) {
            Reminder = orderDeatilsBean.getCancelCmt();
        }
        tv_reminder.setText(Reminder);
        tv_reminder.setVisibility(TextUtils.isEmpty(Reminder) ? View.GONE : View.VISIBLE);
    }

    private void setToElseTxt(OrderDeatilsBean data) {
    }

    /**
     * The current order. refreshDetails, getLevelOrderDetail kind 1, and a status change found by
     * getLevelOrderDetail's other kinds replace it; the rest of the class reads it.
     */
    private OrderDeatilsBean orderDeatilsBean;
    /**
     * 1 for the publisher's view and 0 for the taker's, read from the arguments in onStart.
     */
    private int IsPublish = 0;
    private IntegralTaskPresenters taskPresenters;
    private String[] statusArr;
    private String[] cancelstatus_arr;
    /**
     * Built by getUserInfoBySerialNo for studio orders, and posted with the "AddOrder" tag on edit
     * or delete.
     */
    private MessageData messageData;//工作室订单的消息数据

    //订单详情
    private void getLevelOrderDetail(String sno, int type, int kind) {
        // Fetches the order and acts by kind. Kind 1 replaces the order and renders it, kind 2
        // opens a new OrderDetails page with the fetched bean, and any other kind compares
        // statuses before showing account info. The xUtils callback keeps the reply in onSuccess
        // and acts in onFinished only when no error came; the request methods below repeat this
        // pattern.
        Http.LevelOrderDetail(sno, type, new Callback.CommonCallback<String>() {
            private String result;
            private boolean isError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                isError = true;
                Util.dismissLoading();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                if (isError || result == null) return;
                try {
                    LogUtil.e("this.result:" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    // Result codes LOGIN_OUT and LOGIN_Be_verdue mean the session has ended;
                    // Util.ToLogin handles them and nothing else runs.
                    if (!jsonObject.isNull("Result") && (jsonObject.getInt("Result") == CommonCode.LOGIN_OUT || jsonObject.getInt("Result") == CommonCode.LOGIN_Be_verdue)) {
                        Util.ToLogin(getActivity(), jsonObject.getInt("Result"));
                        return;
                    }
                    if (kind == 1) {
                        orderDeatilsBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                        setDetails(orderDeatilsBean);
                    } else if (kind == 2) {
                        Util.dismissLoading();
                        OrderDeatilsBean orderDeatilsBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                        // type is "pei" for IsPub 3 and "dai" for every other channel.
                        startActivity(new Intent(getActivity(), OrderDetails.class)
                                .putExtra("bean", orderDeatilsBean)
                                .putExtra("type", IsPub == 3 ? "pei" : "dai"));
                    } else {
                        OrderDeatilsBean data = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                        // If the order's status has changed since it was rendered, the fresh copy
                        // is shown with a notice instead of the account info. Otherwise the view
                        // request goes through LevelOrderMessageAdd.
                        if (orderDeatilsBean.getStatus() != data.getStatus()) {
                            //状态改变，刷新订单
                            orderDeatilsBean = data;
                            ToastUtils.showShort("订单状态改变，已为您刷新订单。");
                            setDetails(orderDeatilsBean);
                        } else {
                            LevelOrderMessageAdd(orderDeatilsBean.getSerialNo(), "[0x10]");
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //用户取消订单
    private void LevelOrderCancel(String sno, String Flag, String TxtType1, String TxtType2, String reason, String tips) {
        // Flag "1" with zero amounts comes from cases 4 and 7. Flag "2" carries the negotiated
        // amounts and the pay password from case 5.
        Http.LevelOrderCancel(sno, Flag, TxtType1, TxtType2, reason, tips, new Callback.CommonCallback<String>() {
            private String result;
            private boolean isError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                isError = true;
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                if (isError || result == null) return;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (!jsonObject.isNull("Result")) {
                        if (jsonObject.getInt("Result") == 1) {
                            // The server's Err text is shown even on success.
                            ToastUtils.showShort(jsonObject.getString("Err"));
                            RefreshList = true;
                            // An agreed cancel (Flag "2") also posts the serial number with the
                            // "showTaskGuidance" tag.
                            if (Flag.equals("2")) {
                                EventBus.getDefault().post(orderDeatilsBean.getSerialNo(), "showTaskGuidance");
                            }
                            refresh();
                        } else {
                            // Session codes go to login, and other failures show Err when it is
                            // present.
                            if (jsonObject.getInt("Result") == CommonCode.LOGIN_OUT || jsonObject.getInt("Result") == CommonCode.LOGIN_Be_verdue) {

                                Util.ToLogin(getActivity(), jsonObject.getInt("Result"));
                                return;
                            }
                            if (!jsonObject.isNull("Err")) {
                                ToastUtils.showShort(jsonObject.getString("Err"));
                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    //确认完单
    private void LevelOrderOver(String SerialNo, String Facts, String tips) {
        // Facts "0" and "1" complete the order and, on success, ask the server through Invitation
        // whether to show the rating prompt. Facts "2" completes the order without that step.
        Http.LevelOrderOver(SerialNo, Facts, tips, new Callback.CommonCallback<String>() {
            private String result;
            private boolean isError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                isError = true;
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                if (isError || result == null) return;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (!jsonObject.isNull("Result")) {
                        if (jsonObject.getInt("Result") == 1) {
                            RefreshList = true;
                            refresh();
                            if (Facts.equals("0") || Facts.equals("1"))
                                Invitation();
                        } else {
                            if (jsonObject.getInt("Result") == CommonCode.LOGIN_OUT || jsonObject.getInt("Result") == CommonCode.LOGIN_Be_verdue) {

                                Util.ToLogin(getActivity(), jsonObject.getInt("Result"));
                                return;
                            }
                        }
                        // Err is shown on success and on any failure other than the session codes,
                        // which return first.
                        ToastUtils.showShort(jsonObject.getString("Err"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    //请求仲裁
    private void LevelOrderRequestArbitration(String sno) {
        // Success sets RefreshList and posts refresh, session codes go to login, and Err is shown
        // in the other cases.
        Http.LevelOrderRequestArbitration(sno, new Callback.CommonCallback<String>() {
            private String result;
            private boolean isError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                isError = true;
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                if (isError || result == null) return;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (!jsonObject.isNull("Result")) {
                        if (jsonObject.getInt("Result") == 1) {
                            RefreshList = true;
                            refresh();
                        } else {
                            if (jsonObject.getInt("Result") == CommonCode.LOGIN_OUT || jsonObject.getInt("Result") == CommonCode.LOGIN_Be_verdue) {
                                Util.ToLogin(getActivity(), jsonObject.getInt("Result"));
                                return;
                            }
                        }
                        ToastUtils.showShort(jsonObject.getString("Err"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    //锁订单
    private void LevelOrderLock(String SerialNo, String txt, String Locked) {
        Http.LevelOrderLock(SerialNo, txt, Locked, new Callback.CommonCallback<String>() {
            private String result;
            private boolean isError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                isError = true;
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                if (isError || result == null) return;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (!jsonObject.isNull("Result")) {
                        if (jsonObject.getInt("Result") == 1) {
                            // Locking notifies the acceptor through a system chat posted with the
                            // "SendSysMsg" tag. Unlocking only records the user action.
                            if (Locked.equals("1")) {
                                //锁定
                                UserAction(UAParms.Menu_Release, UAParms.Action_Release10);
                                PersonChat chat = new PersonChat();
                                chat.setTitle("锁定订单");
                                chat.setChatMessage("您接手的订单已被锁定，请尽快查看处理");
                                chat.setAccount("" + orderDeatilsBean.getAcceptUserID());
                                chat.setSerialNo(orderDeatilsBean.getSerialNo());
                                EventBus.getDefault().post(chat, "SendSysMsg");
                            } else {
                                //解锁
                                UserAction(UAParms.Menu_Release, UAParms.Action_Release11);
                            }
                            RefreshList = true;
                            refresh();
                            ToastUtils.showShort(getString(R.string.hint_succeed));

                        } else {
                            if (jsonObject.getInt("Result") == CommonCode.LOGIN_OUT || jsonObject.getInt("Result") == CommonCode.LOGIN_Be_verdue) {
                                Util.ToLogin(getActivity(), jsonObject.getInt("Result"));
                                return;
                            }
                            ToastUtils.showShort(jsonObject.getString("Err"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    //填写异常，处理异常
    private void LevelOrderAbnormal(String SerialNo, String RemarkTem, String Flag) {
        Http.LevelOrderAbnormal(SerialNo, RemarkTem, Flag, new Callback.CommonCallback<String>() {
            private String result;
            private boolean isError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                isError = true;
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                if (isError || result == null) return;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (!jsonObject.isNull("Result")) {
                        if (jsonObject.getInt("Result") == 1) {
                            // Flag "1" fills in an abnormality and Flag "0" handles one; each
                            // records its own user-action code.
                            if (Flag.equals("1")) UserAction(UAParms.Menu_Take, UAParms.Action_Take3);
                            else UserAction(UAParms.Menu_Take, UAParms.Action_Take5);
                            RefreshList = true;
                            refresh();
                        } else {
                            if (jsonObject.getInt("Result") == CommonCode.LOGIN_OUT || jsonObject.getInt("Result") == CommonCode.LOGIN_Be_verdue) {
                                Util.ToLogin(getActivity(), jsonObject.getInt("Result"));
                                return;
                            }
                        }
                        ToastUtils.showShort(jsonObject.getString("Err"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private int path;

    //发单者删除订单
    private void LevelOrderDelSelf(String sno, String txt) {
        // Deletes the publisher's own order. On success a studio order posts messageData under
        // "AddOrder", and the page goes back.
        Http.LevelOrderDelSelf(sno, txt, new Callback.CommonCallback<String>() {
            private String result;
            private boolean isError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e("删除订单1:" + s);
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                isError = true;
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                if (isError || result == null) return;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (!jsonObject.isNull("Result")) {
                        if (jsonObject.getInt("Result") == 1) {
                            // isStudioOrder comes from the check started in onStart, so the notice
                            // goes out only if that reply has arrived and was true.
                            if (isStudioOrder)
                                EventBus.getDefault().post(messageData, "AddOrder");
                            RefreshList = true;
                            getActivity().onBackPressed();
                        } else {
                            if (jsonObject.getInt("Result") == CommonCode.LOGIN_OUT || jsonObject.getInt("Result") == CommonCode.LOGIN_Be_verdue) {
                                Util.ToLogin(getActivity(), jsonObject.getInt("Result"));
                                return;
                            }
                        }
                        ToastUtils.showShort(jsonObject.getString("Err"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * isEdit 1：编辑订单，0：删除订单
     *
     * @param sno
     * @param isEdit
     */
    private void getUserInfoBySerialNo(String sno, int isEdit) {
        // Builds the studio notice from the first result entry and the current serial number. With
        // isEdit 1 it posts the edit notice at once; with 0 it only stores the delete texts for
        // LevelOrderDelSelf.
        Http.GetUserInfoBySerialNo(sno, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (s != null && !TextUtils.isEmpty(s)) {
                    LogUtil.e("工作室信息:" + s);
                    KillOrderBean killOrderBean = GsonTools.changeGsonToBean(s, KillOrderBean.class);
                    List<KillOrderBean.ResultBean> resultBeans = killOrderBean.getResult();
                    messageData = new MessageData();
                    messageData.setKillCreatUserId(resultBeans.get(0).getUserID() + "");
                    messageData.setKillAcceptCount(resultBeans.get(0).getAcceptCount() + "");
                    messageData.setKillCreatUserImg(resultBeans.get(0).getCreateUserImg());
                    messageData.setKillGradle(resultBeans.get(0).getScore() + "");
                    messageData.setKillLevel(resultBeans.get(0).getPowerLevel());
                    messageData.setKillName(resultBeans.get(0).getNickName());
                    messageData.setKillPic(resultBeans.get(0).getHeadPortrait());
                    messageData.setKillZone(resultBeans.get(0).getZone());
                    messageData.setKillUserId(resultBeans.get(0).getAcceptUserID() + "");
                    messageData.setKillCreatUserName(resultBeans.get(0).getCreateUserName());
                    messageData.setSerialNo(orderDeatilsBean.getSerialNo());
                    messageData.setServerName(resultBeans.get(0).getServerName());
                    messageData.setTitle(resultBeans.get(0).getTitle());
                    messageData.setChatMode("1");
                    messageData.setChatType("2");
                    messageData.setGameImg("");
                    messageData.setMsgType("10");
                    messageData.setInGoodPrice(resultBeans.get(0).getInGoodPrice() + "");
                    messageData.setIsPub("0");
                    messageData.setMsgInfo2("");
                    if (isEdit == 0) {
                        messageData.setMsg("删除订单");
                        messageData.setMsgInfo("用户已删除订单88888");
                    } else {
                        messageData.setMsg("编辑订单");
                        messageData.setMsgInfo("用户已编辑订单88888");
                        EventBus.getDefault().post(messageData, "AddOrder");
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //防止重复提交支付密码
    boolean modifyPsSucces = true;

    //Flag 0：补款，1：补时，2：支付密码
    private void LevelOrderModifySpecial(String sno, String Flag, String AddHoursTem, String pay, String dateNow) {
        // Flag "0" tops up with AddHoursTem as the amount, "1" adds AddHoursTem hours, and "2"
        // sends the pay password. A non-empty dateNow chains a Flag "1" request with those hours
        // once this request succeeds.
        Http.LevelOrderModifySpecial(sno, Flag, AddHoursTem, pay, new Callback.CommonCallback<String>() {
            private String result;
            private boolean isError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                isError = true;
                // Flag "2" reopens the pay-password gate on error as well as in onFinished, so a
                // failed request does not block later submissions.
                if (Flag.equals("2"))
                    modifyPsSucces = true;
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                if (Flag.equals("2"))
                    modifyPsSucces = true;
                if (isError || result == null) return;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (!jsonObject.isNull("Result")) {
                        if (jsonObject.getInt("Result") == 1) {
                            if (Flag.equals("0") || Flag.equals("1"))
                                UserAction(UAParms.Menu_Release, UAParms.Action_Release9);
                            ToastUtils.showShort(jsonObject.getString("Err"));
                            if (!TextUtils.isEmpty(dateNow)) {
                                // The chained time request carries dateNow as its hours and an
                                // empty dateNow of its own, so the chain stops after one step.
                                LevelOrderModifySpecial(orderDeatilsBean.getSerialNo(), "1", dateNow, "", "");

                            }
                            // After a successful change the studio check runs with type 1, which
                            // posts the edit notice for studio orders.
                            isStudioOrder(orderDeatilsBean.getSerialNo(), 1);
                            refresh();
                        } else {
                            if (jsonObject.getInt("Result") == CommonCode.LOGIN_OUT || jsonObject.getInt("Result") == CommonCode.LOGIN_Be_verdue) {
                                Util.ToLogin(getActivity(), jsonObject.getInt("Result"));
                                return;
                            }

                            // Result -3 opens the wrong-password prompt with from 2001. Confirm
                            // goes to password reset, and cancel reopens the top-up prompt.
                            if (jsonObject.getInt("Result") == -3) {
                                new MyDialogHint<>().create(6, 2001, "支付密码不正确", "重新输入", "忘记密码").setMyDialogHintOnclickListener(rechargeOnclickListener).show(getFragmentManager(), MyDialogHint.class.getName());
                                return;
                            }
                            ToastUtils.showShort(jsonObject.getString("Err"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * @param msgTxt 金额（补时时为小时数）
     * @param txt    小时数
     * @param month  0：补款，1：补时，其他：补款补时
     */
    private void sendSysMsg(String msgTxt, String txt, int month) {
        // month picks the notice: 1 is added time of msgTxt hours, 0 a top-up of msgTxt yuan, and
        // any other value both, with txt hours and msgTxt yuan. So ("50", "3", 2) reads as 3 hours
        // and 50 yuan. The notice goes to the acceptor through the "SendSysMsg" tag.
        PersonChat chat = new PersonChat();
        if (month == 1) {
            chat.setTitle("补时");
            chat.setChatMessage("您接手的订单已补时" + msgTxt + "小时");
        } else if (month == 0) {
            chat.setTitle("补款");
            chat.setChatMessage("您接手的订单已补款" + msgTxt + "元");
        } else {
            chat.setTitle("补款补时");
            chat.setChatMessage("您接手的订单已补时" + txt + "小时并加款" + msgTxt + "元");
        }
        chat.setAccount("" + orderDeatilsBean.getAcceptUserID());
        chat.setSerialNo(orderDeatilsBean.getSerialNo());
        EventBus.getDefault().post(chat, "SendSysMsg");
    }

    private boolean isStudioOrder;

    /**
     * 是否为工作室订单
     *
     * @param sno
     * @param type 0:从列表点击进入判断  1：修改后 工作室订单就发通知
     */
    private void isStudioOrder(String sno, int type) {
        LogUtil.e("工作室:" + sno);
        // Stores the server's answer in isStudioOrder when ReturnCode is 1. For a studio order it
        // then fetches the studio info, passing type on as isEdit.
        Http.isStudioOrder(sno, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtil.e("工作室订单:" + s);
                if (s != null && !TextUtils.isEmpty(s)) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.getInt("ReturnCode") == 1) {
                            isStudioOrder = jsonObject.getBoolean("Result");
                            if (isStudioOrder) {
                                getUserInfoBySerialNo(sno, type);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Loads the share link into shareOrderBean and then acts on shareCheck: 8 opens the share
     * dialog, 9 copies the share text, and any other value goes to toShare. An empty result list
     * does nothing beyond closing the loader.
     */
    public void ShareOrder(String sno, int IsPub, int shareCheck) {
        Util.showDialog(getFragmentManager());
        Http.getShareOrder(sno, IsPub, new Callback.CommonCallback<String>() {
            private String result;
            private boolean isError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                isError = true;
                Util.dismissLoading();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                // The loader is closed both here and in onError, so both outcomes close it.
                Util.dismissLoading();
                if (isError || result == null) return;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (!jsonObject.isNull("ReturnCode") && jsonObject.getString("ReturnCode").equals("1")) {
                        if (jsonObject.getJSONArray("Result").length() > 0) {
                            shareOrderBean = GsonTools.changeGsonToBean(jsonObject.getJSONArray("Result").get(0).toString(), ShareOrderBean.class);
                            if (shareCheck == 8) {
                                ShareDialog.create(shareOrderBean.getStatus() == 0 ? 2 : 1).setmChooseListener(chooseClickListener).show(getFragmentManager(), ShareDialog.class.getName());
                            } else if (shareCheck == 9) {
                                Util.setClipboard(getActivity(), getShareOrderContent());
                                ToastUtils.showShort("复制到粘贴板成功");
                            } else {
                                toShare(shareCheck);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //只复制
    public void CopyShareContent(String sno, int IsPub) {
        // Loads the share link and copies the same text that getShareOrderContent builds, without
        // opening any dialog.
        Util.showDialog(getFragmentManager());
        Http.getShareOrder(sno, IsPub, new Callback.CommonCallback<String>() {
            private String result;
            private boolean isError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                isError = true;
                Util.dismissLoading();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (isError || result == null) return;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (!jsonObject.isNull("ReturnCode") && jsonObject.getString("ReturnCode").equals("1")) {
                        if (jsonObject.getJSONArray("Result").length() > 0) {
                            shareOrderBean = GsonTools.changeGsonToBean(jsonObject.getJSONArray("Result").get(0).toString(), ShareOrderBean.class);
                            String mountTypeName = orderDeatilsBean.getIsPub() == 1 ? "公共频道" : (orderDeatilsBean.getIsPub() == 0 || orderDeatilsBean.getIsPub() == 4) ? "内部频道" : orderDeatilsBean.getIsPub() == 2 ? "优选频道" : "陪练频道";
                            String statusName;
                            int status = orderDeatilsBean.getStatus();
                            // Status 20 reads "快速退款中" (quick refund in progress). Status 16 reads
                            // cancelstatus_arr at CancelStatus - 10, so cancel status 12 reads
                            // entry 2. Other statuses read statusArr at status - 10.
                            if (status == 20) {
                                statusName = "快速退款中";
                            } else if (status != 16) {
                                statusName = statusArr[status - 10];
                            } else {
                                statusName = cancelstatus_arr[orderDeatilsBean.getCancelStatus() - 10];
                            }
                            String creatOrder = orderDeatilsBean.getGame() + "/" + orderDeatilsBean.getZone() + "/" + orderDeatilsBean.getServer() + "\n" + orderDeatilsBean.getSerialNo() + "\n" + mountTypeName + ":" + statusName + "\n订单任务:" + orderDeatilsBean.getTitle() + "\n订单价格:" + orderDeatilsBean.getPrice() + "元\n" + shareOrderBean.getLink() + "\n点击链接或复制这条信息" + Html.fromHtml("&yen") + shareOrderBean.getLink().substring(shareOrderBean.getLink().lastIndexOf("/") + 1, shareOrderBean.getLink().length()) + Html.fromHtml("&yen").toString() + "打开【爬坑】即可查看";
                            Util.setClipboard(getActivity(), creatOrder);
                            ToastUtils.showShort("复制到粘贴板成功");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void ShareOrderClick() {
        // Records a share click; the reply is only logged.
        Http.ShareOrderClick(new Callback.CommonCallback<String>() {
            private String result;
            private boolean isError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                isError = true;
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void LevelOrderMessageAdd(String sno, String msg) {
        // Logs the account view as an order message. Result 1 opens NewSeeAccountAc, any other
        // Result value returns silently, and a reply without Result shows "显示失败" (display failed).
        Http.LevelOrderMessageAdd(sno, msg, new Callback.CommonCallback<String>() {
            private String result;
            private boolean isError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                isError = true;
                ToastUtils.showShort("显示失败");
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                if (isError || result == null) return;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (!jsonObject.isNull("Result")) {
                        if (jsonObject.getInt("Result") == 1) {
                            Intent intent = new Intent(getActivity(), NewSeeAccountAc.class);
                            intent.putExtra("orderDeatilsBean", orderDeatilsBean);
                            intent.putExtra("IsPublish", IsPublish);
                            startActivity(intent);
                        }
                        return;
                    }
                    ToastUtils.showShort("显示失败");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getExtensionDatas() {
        startActivity(new Intent(getActivity(), SemActivity.class));
    }

    private ShareOrderBean shareOrderBean;

    private String getShareOrderContent() {
        //分享订单
        String mountTypeName = orderDeatilsBean.getIsPub() == 1 ? "公共频道" : (orderDeatilsBean.getIsPub() == 0 || orderDeatilsBean.getIsPub() == 4) ? "内部频道" : (orderDeatilsBean.getIsPub() == 2) ? "优选频道" : "陪练频道";
        String statusName;
        int status = orderDeatilsBean.getStatus();
        if (status == 20) {
            statusName = "快速退款中";
        } else if (status != 16) {
            statusName = statusArr[status - 10];
        } else {
            statusName = cancelstatus_arr[orderDeatilsBean.getCancelStatus() - 10];
        }
        // The code after the link is its last path segment: ".../o/AbC12" gives "AbC12", wrapped
        // in ¥ signs from the "&yen" entity. shareOrderBean must already be loaded by ShareOrder.
        return orderDeatilsBean.getGame() + "/" + orderDeatilsBean.getZone() + "/" + orderDeatilsBean.getServer() + "\n" + orderDeatilsBean.getSerialNo() + "\n" + mountTypeName + ":" + statusName + "\n订单任务:" + orderDeatilsBean.getTitle() + "\n订单价格:" + orderDeatilsBean.getPrice() + "元\n" + shareOrderBean.getLink() + "\n点击链接或复制这条信息" + Html.fromHtml("&yen") + shareOrderBean.getLink().substring(shareOrderBean.getLink().lastIndexOf("/") + 1, shareOrderBean.getLink().length()) + Html.fromHtml("&yen").toString() + "打开【爬坑】即可查看";
    }

    /**
     * Type 0 opens login for a guest, or the authentication page with Status "12" and channel 5.
     * Type 3 opens the poster page. Other types use the loaded shareOrderBean.
     */
    private void toShare(int shareCheck) {
        if (shareCheck == 0) {
            if (Util.getUserId() == 0)
                startActivity(new Intent(getActivity(), LoginActivity.class));
            else
                startActivity(new Intent(getActivity(), AuthenticationActivity.class).putExtra("Status", "12").putExtra("channel", 5).putExtra("GameID", GameID));
        } else {
            if (shareCheck == 3) {
                if (orderDeatilsBean != null)
                    startActivity(new Intent(getActivity(), PhotoGenerateActivity.class).putExtra("type", 1).putExtra("IsPublish", IsPublish).putExtra("bean", orderDeatilsBean));
            } else {
                // A share status of 1 records the click through ShareOrderClick before the text is
                // built.
                if (shareOrderBean.getStatus() == 1) {
                    ShareOrderClick();
                }
                this.shareCheck = shareCheck;
                String creatOrder = getShareOrderContent();

                // Type 4 copies the text directly, without a dialog.
                if (shareCheck == 4) {
                    //直接复制
                    Util.setClipboard(getActivity(), creatOrder);
                    ToastUtils.showShort("复制到粘贴板成功");
                    return;
                }
                // The other types open the paste dialog, labelled for WeChat when the type is 1
                // and for QQ otherwise.
                new MyDialogHint<>().create(5, -1, this.shareCheck, creatOrder, "-1", this.shareCheck == 1 ? "去微信粘贴" : "去QQ粘贴").setmData(creatOrder).setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener<String>() {

                    @Override
                    public void dialogconfirm(int from, String data) {
                        // The dialog answers with from 1 or 2. The text is copied first, so the
                        // user can paste it into the app that opens.
                        if (from == 1 || from == 2) {
                            //粘贴
                            Util.setClipboard(getActivity(), data);
                            if (from == 1) {
                                //微信
                                if (Util.isWeixinAvilible(getActivity()))
                                    Util.openExternalApp(getActivity(), "com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                else ToastUtils.showShort("请安装WX客户端");
                            } else {
                                //QQ
                                Util.startQQ("com.tencent.mobileqq", getActivity());
                            }
                        }
                    }

                    @Override
                    public void dialogCancel(int from, String data) {

                    }
                }).show(getFragmentManager(), MyDialogHint.class.getSimpleName());
            }
        }
    }

    /**
     * The host registers here the listener that the from 16 confirm calls.
     */
    public void ChangeTab(ChangeTabListener mOnClick) {
        this.mOnClick = mOnClick;
    }

    /**
     * The tag includes the leading space, so posters must use " ModifyOrder" exactly. An empty
     * serial or "-1" posts the list refresh; any other value re-fetches that order and renders it.
     */
    @Subscriber(tag = " ModifyOrder")
    private void ModifyOrder(String sno) {
        if (!TextUtils.isEmpty(sno) && !sno.equals("-1"))
            refresh(sno);
        else refresh();
    }

    @Subscriber(tag = "LevelOrderProgressList")
    private void LevelOrderProgressList(LevelOrderProgressList progressList) {
    }

    /**
     * mHandler is cleared so that pending count and loader messages do not run after destruction.
     * RefreshList is posted so that listeners know whether the list changed, and EventBus is then
     * unregistered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (imLoginPresenter != null) {
            imLoginPresenter.onDestroy();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().post(RefreshList, "RefreshList");
        EventBus.getDefault().unregister(this);
    }

    private ImLoginPresenter imLoginPresenter;

    /**
     * Adds the acceptor as a member. Result 1 and -2 both continue: internal-channel orders switch
     * to AppointType 4 and collect rights through LevelOrderRightInfo, and the others use the
     * acceptor id and open the price page. Any other result, a parse error or a request error
     * closes the loader with "指定发单失败" (appoint failed).
     */
    private void addMember(String Accounts, String SerialNo) {
        com.ixdador.platform.http.Observable.getInstance().AddMember(Accounts).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                if (!TextUtils.isEmpty(s)) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.getInt("Result") == 1 || jsonObject.getInt("Result") == -2) {
                            if (IsPub == 0 || IsPub == 4) {
                                AppointType = 4;
                                LevelOrderRightInfo(SerialNo);
                            } else {
                                MembersID = "" + orderDeatilsBean.getAcceptUserID();
                                getFollowInvoiceBean();
                            }
                        } else {
                            Util.dismissLoading();
                            ToastUtils.showShort("指定发单失败");
                        }
                    } catch (JSONException e) {
                        Util.dismissLoading();
                        ToastUtils.showShort("指定发单失败");
                        e.printStackTrace();
                    }


                }
            }

            @Override
            public void onError(Throwable e) {
                Util.dismissLoading();
                ToastUtils.showShort("指定发单失败");
            }

            @Override
            public void onComplete() {
                Util.dismissLoading();
            }
        });
    }

    /**
     * Collects the member ids granted by the order's rights. MembersID and count are reset first,
     * because GetMyMemberList and mHandler build on them.
     */
    private void LevelOrderRightInfo(String SerialNo) {
        MembersID = "";
        count = 0;
        com.ixdador.platform.http.Observable.getInstance().LevelOrderRightInfo(SerialNo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                if (!TextUtils.isEmpty(s)) {
                    LogUtil.e("result:" + s);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // A reply that carries a Result field has no rights list, so the flow
                        // continues with no member ids.
                        if (!jsonObject.isNull("Result")) {
                            MembersID = "";
                            getFollowInvoiceBean();
                            return;
                        }
                        if (jsonObject.getJSONArray("LevelOrderRightInfo").length() > 0) {
                            try {
                                List<LevelOrderRightInfo> infoList = GsonTools.fromJsonArray(jsonObject.getJSONArray("LevelOrderRightInfo").toString(), LevelOrderRightInfo.class);
                                List<String> strl = new ArrayList<>();
                                // Rights of type 0 are expanded through GetMyMemberList, and other
                                // rights add their RelaID directly. For [(0, g1), (1, u5), (0,
                                // g2), (1, u7)], MembersID starts as "u5,u7", count becomes 2 and
                                // two lookups start; each arrival appends its members and
                                // decrements count, and the second arrival opens the price page.
                                for (LevelOrderRightInfo levelOrderRightInfo : infoList) {
                                    if (levelOrderRightInfo.getRightType() == 0) {
                                        strl.add(levelOrderRightInfo.getRelaID() + "");
                                    } else {
                                        if (TextUtils.isEmpty(MembersID)) {
                                            MembersID = levelOrderRightInfo.getRelaID();
                                        } else {
                                            MembersID += "," + levelOrderRightInfo.getRelaID();
                                        }
                                    }
                                }
                                //逐个获取成员ID
                                if (strl.size() > 0) {
                                    count = strl.size();
                                    for (int i = 0; i < strl.size(); i++) {
                                        GetMyMemberList(strl.get(i));
                                    }


                                } else {
                                    // With no type-0 rights the price page opens at once with the
                                    // direct ids.
                                    getFollowInvoiceBean();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            }

            @Override
            public void onError(Throwable e) {
                // A failure here closes the cancelable loader, and the price page does not open.
                Util.dismissCancleLoading();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Appends each returned member's user id to MembersID, then posts message 0 to mHandler even
     * for an empty list, so the countdown still moves toward zero.
     */
    private void GetMyMemberList(String relaID) {
        com.ixdador.platform.http.Observable.getInstance().GetMyMemberListList(1, relaID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<InternalPracticeBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<InternalPracticeBean> internalPracticeBeans) {
                if (internalPracticeBeans != null && internalPracticeBeans.size() > 0) {
                    for (InternalPracticeBean bean : internalPracticeBeans) {
                        if (TextUtils.isEmpty(MembersID)) {
                            MembersID = bean.getMemberUserID();
                        } else {
                            MembersID += "," + bean.getMemberUserID();
                        }
                    }
                }
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onError(Throwable e) {
                Util.dismissCancleLoading();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Created with the no-argument constructor, so its messages run on the looper of the thread
     * that builds the fragment.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // count holds the number of member-group lookups still expected, and each
            // GetMyMemberList returning a list, even an empty one, posts what 0. Only the last
            // arrival opens the price page, so MembersID is complete by then. A group that fails
            // never posts, so count stays above zero and the page does not open. What
            // 1000 closes loading on the main thread.
            switch (msg.what) {
                case 0://成员列表返回，全部返回后进入下一步
                    count -= 1;
                    if (count == 0) {
                        getFollowInvoiceBean();
                    }
                    break;
                case 1000://关闭加载框
                    Util.dismissLoading();
                    break;
                default:
                    break;
            }
        }
    };
    private int AdvPageSize = 20;//每页数量
    private int AdvPageIndex = 1;//页码
    private int AdvRecount = 0;//总页数

    private int count = 0;

    /**
     * Asks for the expected arbitration time and shows the arbitration prompt with from 6, whose
     * cancel button starts arbitration. A non-empty answer such as "24" is shown as the hour
     * count. An empty answer shows hint_type6_1 for game 100 and hint_type6_2 for other games.
     */
    private void EstimatedTime() {//预计处理时间(小时)
        Util.showDialog(getFragmentManager());
        com.ixdador.platform.http.Observable.getInstance().EstimatedTime().compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                Util.dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getString("ReturnCode").equals("1")) {
                        String str = jsonObject.getString("Result");
                        if (!TextUtils.isEmpty(str)) {
                            new MyDialogHint<>().create(1, 6, "您的订单申请仲裁介入后，预计" + str + "小时处理完成！\n请说明订单当前进度并上传相关截图，以便仲裁处理订单！", "仲裁介入", "取消").
                                    setMyDialogHintOnclickListener(rechargeOnclickListener).show(getFragmentManager(), MyDialogHint.class.getName());
                        } else {
                            new MyDialogHint<>().create(1, 6, (GameID == 100 ? getString(R.string.hint_type6_1) : getString(R.string.hint_type6_2)) + "\n请说明订单当前进度并上传相关截图，以便仲裁处理订单！", "仲裁介入", "取消").
                                    setMyDialogHintOnclickListener(rechargeOnclickListener).show(getFragmentManager(), MyDialogHint.class.getName());
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Util.dismissLoading();
            }

            @Override
            public void onComplete() {
                Util.dismissLoading();
            }
        });
    }

    /**
     * Set by each successful change in this class, and posted by onDestroy with the "RefreshList"
     * tag.
     */
    private boolean RefreshList = false;

    /**
     * Asks the server whether to invite a rating; ReturnCode "1" with Result true opens the prompt
     * with from 1022.
     */
    private void Invitation() {
        Util.showDialog(getFragmentManager());
        com.ixdador.platform.http.Observable.getInstance().Invitation("" + IsPublish).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                Util.dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getString("ReturnCode").equals("1")) {
                        if (jsonObject.getBoolean("Result")) {
                            new MyDialogHint<>().create(1, 1022, "恭喜顺利完单，抽空给个好评吧！", "取消", "去评价").
                                    setMyDialogHintOnclickListener(rechargeOnclickListener).show(getFragmentManager(), MyDialogHint.class.getName());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Util.dismissLoading();
            }

            @Override
            public void onComplete() {
                Util.dismissLoading();
            }
        });
    }

    /*
     * 好评 只调用不管结果
     * */
    private void InsertInvite() {
        Util.showDialog(getFragmentManager());
        com.ixdador.platform.http.Observable.getInstance().InsertInvite("" + IsPublish).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                Util.dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getString("ReturnCode").equals("1")) {
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Util.dismissLoading();
            }

            @Override
            public void onComplete() {
                Util.dismissLoading();
            }
        });
    }

    /**
     * Opens the store page for this app's package through a market URI. When no app can handle it,
     * the exception shows a hint.
     */
    private void OpenMarket() {
        LogUtil.e("PackageName" + getActivity().getPackageName());
        Uri uri = null;

        try {
            uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showShort("您的手机没有安装Android应用市场");
            e.printStackTrace();
        }
    }

    /**
     * 保险理赔核赔查看变已读保险
     */
    private void LifeInsuranceClaimReadModify(String SerialNo) {
        // Timestamps are sent in seconds. The reply goes through GetHttp num 9, which ignores it.
        Util.showDialog(getFragmentManager());
        String[] keys = {"SerialNo", "TimeStamp"};
        List<String> list = new ArrayList();
        list.add(SerialNo + "");
        long timeStamp = TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond());
        list.add(timeStamp + "");
        GetHttp(9, "revision/LifeInsuranceClaimReadModify", keys, list);
    }

    private void OrderDetailActivity(String OrderId) {
        // num -1 routes the reply to PostHttp's activity-banner branch.
        String[] keys = {"UserID", "SerialNo", "Version", "TimeStamp"};
        List list = new ArrayList();
        list.add(Util.getUserId() + "");
        list.add(OrderId);
        list.add("1.0");
        long timeStamp = TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond());
        list.add(timeStamp + "");
        PostHttp(-1, "revision/OrderDetailActivity", keys, list);
    }

    /**
     * Requests one page of an advert's child items; PostHttp routes the reply by num.
     */
    private void GetOrderAdvertisingChild(int num, int PageIndex, int PageSize, String OrderAdvertisingID) {
        String[] keys = {"PageIndex", "PageSize", "OrderAdvertisingID", "Version", "TimeStamp"};
        List list = new ArrayList();
        list.add(PageIndex + "");
        list.add(PageSize + "");
        list.add(OrderAdvertisingID);
        list.add("1.0");
        long timeStamp = TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond());
        list.add(timeStamp + "");
        PostHttp(num, "mallTwo/GetOrderAdvertisingChild", keys, list);
    }

    /**
     * 申请退保
     */
    private void LifeInsuranceCancel(int num, String SerialNo, String Reason, String Stamp) {
        // PostHttp num 2 handles the reply: success records the action and posts refresh, and the
        // message is shown either way.
        Util.showDialog(getFragmentManager());
        String[] keys = {"SerialNo", "Reason", "Stamp", "TimeStamp"};
        List list = new ArrayList();
        list.add(SerialNo);
        list.add(Reason);
        list.add(Stamp);
        long timeStamp = TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond());
        list.add(timeStamp + "");
        PostHttp(num, "revision/LifeInsuranceCancel", keys, list);
    }

    /**
     * The caller chooses Num, and judBalance passes 3.
     */
    private void LifeInsuranceModify(int Num, String SerialNo, String Price, String MaxClaimAmount, String PayPass, String Stamp) {
        String[] keys = {"SerialNo", "Price", "MaxClaimAmount", "PayPass", "Stamp", "TimeStamp"};
        List list = new ArrayList();
        list.add(SerialNo);
        list.add(Price);
        list.add(MaxClaimAmount);
        list.add(PayPass);
        list.add(Stamp);
        long timeStamp = TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond());
        list.add(timeStamp + "");
        PostHttp(Num, "revision/LifeInsuranceModify", keys, list);

    }

    private void taskIntegral() {
        ExternalXmlEntity data = new ExternalXmlEntity(Util.getUserId() + "", orderDeatilsBean.getPolicySerialNo());
        TaskIntegralAction("Insurance", new IntegralTaskPresenters().getExternalXml(5, data));
    }

    /**
     * Sends a GET request bound to DESTROY. An empty reply returns early, nums 9 and 10 ignore the
     * body, and other nums show the message and post refresh on ReturnCode 1.
     */
    public void GetHttp(int num, String type, String keys[], List<String> args) {
        com.ixdador.platform.http.Observable.getInstance().GetHttp(type, keys, args).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (s == null || TextUtils.isEmpty(s))
                            return;
                        Util.dismissLoading();
                        if (num == 9) {//不处理结果
                            return;
                        } else if (num == 10) {
                            return;
                        }
                        BasicsBean basicsBean = GsonTools.changeGsonToBean(s, BasicsBean.class);
                        if (basicsBean.getReturnCode() == 1) {
                            ToastUtils.showShort(basicsBean.getMessage());
                            refresh();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends a JSON POST bound to DESTROY and routes the reply by num: 2 is cancellation, 3 an
     * amount change and -1 the activity banner. Other nums, such as 5 from TaskIntegralAction,
     * only close the loader.
     */
    public void PostHttp(int num, String type, String keys[], List<String> args) {
        com.ixdador.platform.http.Observable.getInstance().PostJsonHttp(type, keys, args).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        // The loader is closed through mHandler before the empty check, so even an
                        // empty reply closes it.
                        mHandler.sendEmptyMessage(1000);
                        if (s == null || TextUtils.isEmpty(s))
                            return;
                        if (num == 1) {

                        } else if (num == 2) {
                            //退保
                            BasicsBean basicsBean = GsonTools.changeGsonToBean(s, BasicsBean.class);
                            if (basicsBean.getReturnCode() == 1) {
                                UserAction(UAParms.Menu_Release, UAParms.Action_Release7);
                                refresh();
                            }
                            ToastUtils.showShort(basicsBean.getMessage());
                        } else if (num == 3) {
                            //修改保额
                            BasicsBean basicsBean = GsonTools.changeGsonToBean(s, BasicsBean.class);
                            if (basicsBean.getReturnCode() == 1) {
                                refresh();
                            } else if (basicsBean.getReturnCode() != -1) {
                                if (basicsBean.getReturnCode() == -3) {
                                    new MyDialogHint<>().create(6, -1, 2001, "支付密码不正确", "重新输入", "忘记密码").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                        @Override
                                        public void dialogconfirm(int from, Object data) {
                                            startActivity(new Intent(getActivity(), ForgetPayPsActivity.class));
                                        }

                                        @Override
                                        public void dialogCancel(int from, Object data) {
                                            showInsuranceDialog(3, orderDeatilsBean);
                                        }
                                    }).show(getFragmentManager(), MyDialogHint.class.getSimpleName());
                                }
                            }
                            ToastUtils.showShort(basicsBean.getMessage());
                        } else if (num == -1) {
                            //订单活动信息
                            ActivityEntity entity = GsonTools.changeGsonToBean(s, ActivityEntity.class);
                            // Only the first activity is shown, and a failed or empty reply hides
                            // the row.
                            if (entity.getReturnCode() == 1 && entity.getResult() != null && entity.getResult().size() > 0) {
                                setTxtAc(entity.getResult().get(0));
                            } else {
                                rl_acv.setVisibility(View.GONE);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Shows the activity banner and makes its TextSetting keyword clickable. A tap shows
     * TextContent in a dialog when TextType is 0; any other type opens TextContent as a web page
     * titled "活动" (activity).
     */
    private void setTxtAc(ActivityEntity.ResultBean data) {
        rl_acv.setVisibility(View.VISIBLE);
        LoadLocalImageUtil.getInstance().setFrUrlImg(this, iv_head, data.getActivityIcon());
        txt_ac_content.setText(data.getTextContent());
        ArrayList<KeyBean> keyBeanArr = new ArrayList<>();
        keyBeanArr.add(new KeyBean(data.getTextSetting(), "", data.getTextSetting()));

        txt_ac_content.insertData("        " + data.getTextTitle(), "", keyBeanArr, new MyTextView.OnClick() {
            @Override
            public void OnClick(int position, KeyBean keyBean) {
                if (data.getTextType() == 0) {
                    //文本  content 为内容
                    new MyDialogHint<>().create(1, 1, data.getTextContent(), "提示", "确认", "-1").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                        @Override
                        public void dialogconfirm(int from, Object data) {

                        }

                        @Override
                        public void dialogCancel(int from, Object data) {

                        }
                    }).show(getFragmentManager(), MyDialogHint.class.getSimpleName());


                } else {
                    startActivity(new Intent(getActivity(), BaseWebActivity.class)
                            .putExtra("bean", new WebBean("活动", data.getTextContent()))
                    );
                }

            }
        });
    }

    /**
     * Reloads the user info and caches it through SPHelper. from 1 hands the bean to judBalance,
     * and any other from routes a claim by the real-name status. A reply that carries a Result
     * field means the session failed: the cache is cleared and the login page opens.
     */
    public void getUserInfoList(int from) {
        Util.showDialog(getFragmentManager());
        Http.GetUserInfoList(new Callback.CommonCallback<String>() {
            private String result;
            private boolean isError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                isError = true;
                mHandler.sendEmptyMessage(1000);
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                if (isError || result == null) return;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing Result field marks a normal user-info reply.
                    if (jsonObject.isNull("Result")) {
                        //重新获取用户信息
                        UserInfoListBean resultBean = GsonTools.changeGsonToBean(result, UserInfoListBean.class);
                        SPHelper.saveUserInfoList(getActivity(), result);
                        if (from == 1) {
                            judBalance(resultBean);
                            return;
                        }
                        mHandler.sendEmptyMessage(1000);
                        //实名认证状态 0无实名/1通过/其他审核中
                        String haveRealName = resultBean.getHaveRealName();
                        // "0" prompts for real-name verification (from 1017, which opens
                        // AuthenticationActivity), "1" opens the claim page, and any other value
                        // shows the review-pending prompt (from 1019, which has no case in
                        // rechargeOnclickListener).
                        if (haveRealName.equals("0")) {
                            new MyDialogHint<>().create(1, -1, 1017, "您还没有实名认证哦，请实名认证后再申请理赔！", "取消", "实名认证").setMyDialogHintOnclickListener(rechargeOnclickListener).show(getFragmentManager(), MyDialogHint.class.getSimpleName());
                        } else if (haveRealName.equals("1")) {
                            startActivity(new Intent(getActivity(), InsuranceApplyAc.class).putExtra("bean", orderDeatilsBean));
                        } else {
                            new MyDialogHint<>().create(1, -1, 1019, "实名认证审核中，实名认证成功后才能申请理赔，请您耐心等待", "取消", "知道了").setMyDialogHintOnclickListener(rechargeOnclickListener).show(getFragmentManager(), MyDialogHint.class.getSimpleName());
                        }
                    } else {
                        mHandler.sendEmptyMessage(1000);
                        if (jsonObject.getInt("Result") == CommonCode.LOGIN_OUT) {
                            ToastUtils.showShort(getString(R.string.hint_login102));
                        } else if (jsonObject.getInt("Result") == CommonCode.LOGIN_Be_verdue) {
                            ToastUtils.showShort(getString(R.string.hint_login103));
                        }
                        SPHelper.clearSp(MyApplication.getInstance());
                        startActivity(new Intent(getActivity(), LoginActivity.class)
                                .putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_ORDERDEAILSAC)
                        );
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Buys the policy again with the pay password. On success it records the side's action,
     * reports the "Insurance" points task and posts refresh; the server's message is shown either
     * way.
     */
    public void LifeInsuranceReBuy(String SerialNo, String PayPass) {
        String[] keys = {"UserID", "SerialNo", "PayPass", "TimeStamp"};
        List<String> list = new ArrayList();
        list.add(Util.getUserId() + "");
        list.add(SerialNo);
        list.add(PayPass);
        list.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        com.ixdador.platform.http.Observable.getInstance().PostJsonHttp("revision/LifeInsuranceReBuy", keys, list).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        Util.dismissLoading();
                        BasicsBean basicsBean = GsonTools.changeGsonToBean(s, BasicsBean.class);
                        if (basicsBean.getReturnCode() == 1) {
                            if (IsPublish == 0) {
                                //接单
                                UserAction(UAParms.Menu_Take, UAParms.Action_Take11);
                            } else {
                                UserAction(UAParms.Menu_Release, UAParms.Action_Release8);
                            }
                            TaskIntegralAction("Insurance", taskPresenters.getExternalXml(5, new ExternalXmlEntity(Util.getUserId() + "", SerialNo)));
                            refresh();
                            ToastUtils.showShort(basicsBean.getMessage());
                        } else {
                            ToastUtils.showShort(basicsBean.getMessage());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Reports a points task through PostHttp with num 5, which has no branch there, so only the
     * loader is closed.
     */
    public void TaskIntegralAction(String Action, String ExternalXml) {
        String[] keys = {"Action", "ExternalXml", "TimeStamp"};
        List list = new ArrayList();
        list.add(Action);
        list.add(ExternalXml);
        list.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp(5, "share/TaskIntegralAction", keys, list);
    }

    /**
     * Records an advert click with IsLogin "1" for a logged-in user and "0" otherwise; the reply
     * is only logged.
     */
    public void AddStatistics(String AdvertisingId) {
        String[] keys = {"AdvertisingId", "Type", "IsLogin", "AppId"};
        List<String> list = new ArrayList();
        list.add(AdvertisingId);
        list.add("8");
        list.add(Util.getUserId() == 0 ? "0" : "1");
        list.add("21");
        com.ixdador.platform.http.Observable.getInstance().GetHttp(Constants.HTTP_usdt, "Advertising/AdvertisingClick", keys, list)
                .compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        LogUtil.e("广告统计:" + s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds the amount-change dialog from the offered amounts. The defaults 1, 10 and 50 are
     * overwritten from the start by list1, so [5, 20] gives [5, 20, 50], and list1 may hold at
     * most three entries. A false isTrue shows "修改失败!" (change failed).
     */
    private void setInsurance(boolean isTrue, List<Integer> list1) {
        if (isTrue) {
            Integer[] list = new Integer[3];
            list[0] = 1;
            list[1] = 10;
            list[2] = 50;
            for (int i = 0; i < list1.size(); i++) {
                list[i] = list1.get(i);
            }
            new InsuranceDialog()
                    .build(3, orderDeatilsBean, list)
                    .setBtnOnclickListener(dialogListener)
                    .show(getFragmentManager(), "");
        } else {
            ToastUtils.showLong("修改失败!");
        }
    }

    /**
     * ImLoginPresenter callbacks: both close the loader, and error also shows the message.
     */
    @Override
    public void error(String msg, int code) {
        Util.dismissLoading();
        ToastUtils.showLong(msg);
    }

    @Override
    public void success(String msg, int code) {
        Util.dismissLoading();
    }

    /**
     * Ties the presenter's streams to the fragment's DESTROY event.
     */
    @Override
    public ObservableTransformer getObservableTransformer() {
        return bindUntilEvent(FragmentEvent.DESTROY);
    }

    /**
     * Implemented by the host to switch its tabs; rechargeOnclickListener case 16 calls it with 2.
     */
    public interface ChangeTabListener {
        void ChangeTab(int mSerialNos);

    }

}

/*
 * Drives the status panel of an order detail screen: a four-step progress bar, a title and
 * subtitle, two hint texts and a score line, all chosen from the order's status, its cancel status
 * and the IsPublish argument. onStart reads the arguments through GetIntentDatas, which requests
 * the score detail and calls fillHint. fillHint branches on status; statuses 12 and 13 go through
 * setPicHint and setPro, which work out the step from the uploaded pictures. EventBus subscribers,
 * registered in oncreadview and unregistered in onDestroy, feed picture lists, grade lists, flags
 * and refreshed order beans back into these methods. Replies arrive through resultListener, an
 * inline HttpPresenters callback and two Rx observers bound to fragment destroy.
 */
package com.ixdador.platform.activity.order.neworderdetail.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.order.OrderProblemActivity;
import com.ixdador.platform.activity.order.entity.LevelOrderProgressList;
import com.ixdador.platform.activity.order.neworderdetail.NewSeePhotoAc;
import com.ixdador.platform.activity.order.neworderdetail.dialog.GradeListDialog;
import com.ixdador.platform.activity.order.neworderdetail.dialog.WzGradeListDialog;
import com.ixdador.platform.activity.order.neworderdetail.entity.GradeEntity;
import com.ixdador.platform.activity.order.neworderdetail.entity.ScoreDetailEntity;
import com.ixdador.platform.activity.presenters.HTTPPresenters;
import com.ixdador.platform.activity.user.account.HistoryCouponActivity;
import com.ixdador.platform.activity.user.help.MyCusService;
import com.ixdador.platform.activity.vip.ArbitateCardAc;
import com.ixdador.platform.entity.BasicsBean1;
import com.ixdador.platform.entity.BasicsBean3;
import com.ixdador.platform.entity.KeyBean;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.fragment.NewBaseFragment;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.http.presenters.HttpPresenters;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.QuickQusionPopwindow;
import com.ixdador.platform.wight.MyTextView;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fr_or_state)
public class MyOrStateFragment extends NewBaseFragment {


    /**
     * The four step check marks. showProCheck only ever sets them VISIBLE and never hides them, so
     * once a step's mark is shown it stays shown.
     */
    @ViewInject(R.id.iv1_suc)
    ImageView iv1_suc;


    @ViewInject(R.id.iv2_suc)
    ImageView iv2_suc;

    @ViewInject(R.id.iv3_suc)
    ImageView iv3_suc;

    @ViewInject(R.id.iv4_suc)
    ImageView iv4_suc;

    @ViewInject(R.id.tv1)
    TextView tv1;

    @ViewInject(R.id.img_grade)
    ImageView img_grade;

    @ViewInject(R.id.ll_vip)
    LinearLayout ll_vip;


    @ViewInject(R.id.tv2)
    TextView tv2;


    /**
     * tv3 holds the main hint and tv4 the secondary hint. They are MyTextView because setHint
     * turns keywords inside them into click targets through insertData.
     */
    @ViewInject(R.id.tv3)
    MyTextView tv3;

    @ViewInject(R.id.tv4)
    MyTextView tv4;


    @ViewInject(R.id.line4)
    View line4;

    @ViewInject(R.id.txt_end)
    TextView txt_end;

    @ViewInject(R.id.txt_wdtu)
    TextView txt_wdtu;

    @ViewInject(R.id.txt_stu)
    TextView txt_stu;


    @ViewInject(R.id.rl_progress)
    RelativeLayout rl_progress;

    @ViewInject(R.id.iv_vip_tag)
    ImageView iv_vip_tag;


    /**
     * The current order. GetIntentDatas, refreshDetails and refrshTopVipState replace it. Most
     * readers check it for null, but fillHint and GetIntentDatas use it directly.
     */
    private OrderDeatilsBean orderDeatilsBean;

    /**
     * isCancel is true when the order's cancel user ID equals the current user ID, and it picks 您
     * or 对方 in the cancel-status 11 and 12 texts. isCancelKf does the same for the arbitration
     * user in cancel status 14.
     */
    boolean isCancel=false,isCancelKf=false;



    @ViewInject(R.id.tv_see2)
    TextView tv_see2;


    @ViewInject(R.id.ll_vip_tag)
    LinearLayout ll_vip_tag;

    @ViewInject(R.id.tv_see1)
    TextView tv_see1;


    @ViewInject(R.id.txt_vip)
    TextView txt_vip;


    /**
     * Both are read from the arguments and default to 0. For IsPublish, 0 takes the branch marked
     * 接单者 and any other value takes the publisher texts.
     */
    private int IsPublish, path;


    /**
     * The last non-null list given to setPicHint. fillHint replays it for status 12, so refreshing
     * the order keeps the step that was derived from the pictures.
     */
    private List<LevelOrderProgressList.LevelOrderProgressListBean> pictureList;


    @ViewInject(R.id.txt_vip_hint)
    TextView txt_vip_hint;

    @ViewInject(R.id.ll_hide_time)
    LinearLayout ll_hide_time;

    @ViewInject(R.id.txt_hidesend)
    TextView txt_hidesend;

    @ViewInject(R.id.line2)
    View line2;
    @ViewInject(R.id.line3)
    View line3;

    @ViewInject(R.id.tv_score)
    TextView tv_score;

    /**
     * Set by resultListener from the ScoreDetail reply. The img_grade click opens its dialog only
     * once this is non-null.
     */
    ScoreDetailEntity scoreDetailEntity;

    /**
     * Set by the "isoneclick" event. At step 0 for the taker it replaces the upload-first-picture
     * hint with login instructions.
     */
    private boolean isoneclick=false;

    /**
     * The step last applied by setPro, from 0 to 3; status 20 returns before it is stored. The
     * gallery clicks need it to be at least 1 or 2, and setPro uses it to skip re-rendering the
     * same non-zero step.
     */
    int phtPro=0;

    /**
     * Created on the first question click and reused on every later one.
     */
    private QuickQusionPopwindow menuPopWindow;


    /**
     * At most one timer runs at a time, because starCountTime cancels the previous one before
     * starting a new one.
     */
    private CountDownTimer countDownTimer;

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, so the arguments are read again and the score detail is
        // requested again each time. The bean set by refreshDetails or refrshTopVipState is
        // overwritten with the argument bean.
        GetIntentDatas();

    }

    @Override
    public void onLazyLoadOnce() {
        // Requests the order's message list with Max and SID both 0. It reads orderDeatilsBean, so
        // GetIntentDatas must already have run.
        LevelOrderMessageList(orderDeatilsBean.getSerialNo(),0,0);
    }

    @Override
    protected void oncreadview(Bundle savedInstanceState) {
        // Registration lets the private @Subscriber methods below receive events; onDestroy undoes
        // it.
        EventBus.getDefault().register(this);
        // httpPresemters must exist before GetIntentDatas calls ScoreDetail in onStart.
        // resultListener is a field initializer, so it is already set when this line runs.
        httpPresemters=new HTTPPresenters(compositeDisposable,resultListener);
    }

    private HTTPPresenters httpPresemters;

    /**
     * The arguments must contain a Serializable "bean". A null bundle or a missing bean makes the
     * calls that follow throw.
     */
    private void GetIntentDatas() {
        Bundle bundle = getArguments();
        orderDeatilsBean = (OrderDeatilsBean) bundle.getSerializable("bean");
        IsPublish = bundle.getInt("IsPublish", 0);
        path = bundle.getInt("path", 0);
        // Objects.equals gives false when the order has no cancel user ID.
        isCancel=Objects.equals(orderDeatilsBean.getCancelUserID(), "" + Util.getUserId());
        isCancelKf=String.valueOf(Util.getUserId()).equals(orderDeatilsBean.getArbitrationUserID());
        // The reply comes back in resultListener.complete, which parses it and passes it to
        // retrievalScore.
        httpPresemters.ScoreDetail(orderDeatilsBean.getSerialNo());
        fillHint(orderDeatilsBean);
    }


    /**
     * Six views share this handler. The ids are tested in separate ifs, and each click matches
     * exactly one of them.
     */
    @Event(value = {R.id.ll_hint2, R.id.ll_hint3,R.id.img_grade,R.id.tv_score,R.id.iv_hind_quesion,R.id.txt_hidesend})
    private void seePhottoClick(View view) {
        if(view.getId()==R.id.img_grade&&scoreDetailEntity!=null){
            WzGradeListDialog.build().setData(scoreDetailEntity).show(getAppFragmentManager(),"");
        }
        if (view.getId() == R.id.ll_hint2) {
            // The first-picture gallery opens only when phtPro is at least 1. The ArrayList is
            // passed through the Serializable cast.
            if (phtPro >= 1) {
                startActivity(new Intent(getActivity(), NewSeePhotoAc.class).putExtra("title", "首图").putExtra("list", (Serializable) fristPicList));
            }
        }
        if (view.getId() == R.id.ll_hint3) {
            if (phtPro >= 2) {
                startActivity(new Intent(getActivity(), NewSeePhotoAc.class).putExtra("title", "完单图").putExtra("list", (Serializable) endPicList));
            }
        }
        if(view.getId()==R.id.tv_score){
            if(gradeList!=null){
                // gradeList starts as an empty list, so this test passes before any GradeList
                // event arrives, and the dialog then shows no entries.
                new GradeListDialog().build(gradeList).show(getFragmentManager(),"");
            }
        }
        if(view.getId()==R.id.iv_hind_quesion||view.getId()==R.id.txt_hidesend){
            if(orderDeatilsBean!=null){
                if (menuPopWindow == null) {
                    menuPopWindow = new QuickQusionPopwindow(getActivity());
                }
                menuPopWindow.setFocusable(true);
                // The popup is anchored 20 pixels below txt_hidesend whichever of the two views
                // was clicked.
                menuPopWindow.showAsDropDown(txt_hidesend, 0, 20);
                menuPopWindow.update();
            }

        }

    }


    /**
     * 设置第几步
     * -1:快速退款
     * 0:上传首图
     * 1:上传完单图
     * 2:确认完单
     * 3:已结算
     */
    private void setPro(int index) {
        // Returning here avoids touching any view when there is no order yet.
        if(orderDeatilsBean==null)return;
        // Status 20 shows the quick-refund text and returns before phtPro or the progress bar
        // change. setPro(-1) from fillHint only ever reaches this branch.
        if (orderDeatilsBean.getStatus() == 20) {
            setHint(true, false,false, IsPublish == 1 ? "接单者申请了快速退款，系统核实后将关闭此订单，请尽快与接单者联系取消快速退款。" : "您申请了快速退款，请耐心等待系统核实，如核实确实无法联系订单将直接关闭。", "", "快速退款中", "");
            return;
        }
        // && binds tighter than ||, so this reads (phtPro == index && index != 0) OR status is 11,
        // 19, 15 or 16. A repeated non-zero step is skipped, but step 0 always re-renders, which
        // lets the isoneclick event redraw it. The four listed statuses never get a progress hint
        // from here.
        if (phtPro == index && index != 0 || orderDeatilsBean.getStatus() == 11
                || orderDeatilsBean.getStatus() == 19 || orderDeatilsBean.getStatus() == 15 || orderDeatilsBean.getStatus() == 16) return;
        this.phtPro=index;
        rl_progress.setVisibility(View.VISIBLE);
        showProCheck(index);
        String content="",txt="";
        // tv4 is shown only when a branch below sets a secondary text.
        boolean showTv4=false;
        if (IsPublish == 0) {//接单者
            if (index == 0) {
                rl_progress.setVisibility(View.GONE);
                // If the game pass is not 微信扫码, isPub 3 or 4 selects the phone-contact text and
                // any other value selects the account-and-password text. If the game pass equals
                // 微信扫码, the contact-phone text is used instead.
                if (isoneclick) {
                    setHint(true, false,false, (!"微信扫码".equals(orderDeatilsBean.getGamePass())?
                            ((orderDeatilsBean.getIsPub() == 3 || orderDeatilsBean.getIsPub() == 4) ?"请点击页面下方的“查看号主手机”联系号主进行陪练任务，切勿私自与号主提及其它，否则发单者有权要求赔偿。":
                                    ("请点击页面下方的“查看账号密码”获取登录信息，如需验证码，可联系验证手机协助登录；若提示登录密码错误，请尝试重新输入。")):
                            "请点击页面下方的“查看联系手机”联系号主进行协助登录，如联系不上号主可提交异常上传截图说明情况等待发单者处理。" ), "", "请开始上号", "");
                } else {
                    // getTitle() must not be null here.
                    if (orderDeatilsBean.getTitle().contains("指定")) {
                        content="若指定英雄被抢或者被禁，请务必上传截图至留言信息内，以保障自己的权益。";
                        showTv4=true;
                    }
                    // When this passes, it overrides any content set by the 指定 check above. For
                    // example, guild 0, game hour "0.0" and order type 1 pass this test because
                    // "0.0" differs from "0", but the inner ternary then gives "", so tv4 is shown
                    // with no text.
                    if (orderDeatilsBean.getGuildId()==0&&!"".equals (orderDeatilsBean.getGameHour())&&!"0".equals(orderDeatilsBean.getGameHour())) {
                        content = (orderDeatilsBean.getOrderType()==2)?("此订单最多达到"+orderDeatilsBean.getEndTier()+"，请在规定时间内达到目标后方可得到全部费用"):
                                (TextUtils.isEmpty(orderDeatilsBean.getGameHour())||"0.0".equals(orderDeatilsBean.getGameHour())||"0".equals(orderDeatilsBean.getGameHour())?"":"请在"+orderDeatilsBean.getGameHour()+"小时内开始代练，否则发单者有权要求赔偿。");
                        showTv4=true;
                    }
                    // With guild 1 the chatroom paragraph is appended, and setHint then greys that
                    // paragraph.
                    setHint(true,showTv4,false, (
                            orderDeatilsBean.getGuildId()==1?
                            "首图将作为您维权的重要依据，若未上传首图，在订单完成后发单者在支付代练费的同时，有权要求赔付1-5元"+
                                    "\n" +
                                    "\n"+
                                    "聊天室娱乐陪练（场次订单）不受此规则约束，具体请参照聊天室房间玩法，聊天室其他类型订单赔付规则全平台一致":
                            "首图将作为您维权的重要依据，若未上传首图，在订单完成后发单者在支付代练费的同时，有权要求赔付1-5元")
                            , content, "请上传首图", "（好友天梯榜截图）");
                }
            }


            else if (index == 1) {
                if (orderDeatilsBean.getTitle().contains("指定")) {
                    content="若指定英雄被抢或者被禁，请务必上传截图至留言信息内，以保障自己的权益。";
                    showTv4=true;
                }
                // Order type 2 replaces content with the target-tier text built from getEndTier.
                setHint(true, showTv4,false, "完单图将作为您维权的重要依据，若未上传完单图，在订单完成后发单者在支付代练费的同时，有权要求赔付1-5元", orderDeatilsBean.getOrderType()==2?("此订单最多达到"+orderDeatilsBean.getEndTier()+"，请在规定时间内达到目标后方可得到全部费用"):content, "打完请上传完单图", "（好友天梯榜截图）");

            } else if (index == 2) {
                // This text is used only when status is 13. Otherwise it is replaced by the
                // submit-completion question.
                txt = "请耐心等待对方验收，勿做其他操作。系统也会在" + orderDeatilsBean.getLeaveVerify() + "小时后自动结算。";
                if (orderDeatilsBean.getStatus() == 13) {
                    setHint(true, true, false,txt, orderDeatilsBean.getOrderType()==2?("此订单最多达到"+orderDeatilsBean.getEndTier()+"，请在规定时间内达到目标后方可得到全部费用"):"", "等待验收", "（请耐心等待发单者验收）");
                } else {
                    txt = "您确认完成本订单代练任务，并已上传完单截图了吗？若虚假提交完单，发单者有权要求赔偿！";
                    setHint(true, true, false,txt, "", "请提交完单", "（确认是否打完）");
                }
            } else if (index == 3) {
                setHint(true, false,true, "恭喜您完成订单，获得高分，再接再厉 ", "", "已结算", "综合评分" + orderDeatilsBean.getScore());
            }
        } else {
            // This is the publisher waiting for acceptance. For order type 2 the hint is written
            // later in the TimeLimitTier callback, so until the reply arrives the panel keeps its
            // previous texts.
            if (index == 2 && orderDeatilsBean.getStatus() == 13) {//等待验收
                txt = "请登录游戏确定对方是否已完成订单任务，若完成，请修改登录密码后再确认验收。";
                if(orderDeatilsBean.getOrderType()==2){
                    // A new presenter is built on each call and shares the fragment's
                    // compositeDisposable.
                    HttpPresenters presenters = new HttpPresenters(new ResultListener() {
                        @Override
                        public void complete(String action, String result) {
                            try {
                                BasicsBean3 basicsBean1 = GsonTools.changeGsonToBean(result, BasicsBean3.class);
                                // Return code 1 puts Result1 (the tier reached) and Result (the
                                // amount) into the hint. Any other code, or the error callback,
                                // shows the generic text. A parse exception leaves the texts
                                // unchanged.
                                if (basicsBean1.getReturnCode() == 1) {

                                    setHint(true, true,false, "请登录游戏确定对方是否如实完成至"+basicsBean1.getResult1()+"，若完成，您将结算"+basicsBean1.getResult()+"元；若未完成，您可申请撤销与对方协商；请修改登录密码后再继续下一步操作。", "如接单者要求私下交易，请保持警惕，并在第一时间联系我们，我们将严惩有欺诈嫌疑的用户!", "等待验收", "");

                                } else {
                                        setHint(true, false,false,"请登录游戏确定对方是否已完成订单任务，若完成，请修改登录密码后再确认验收。", "如接单者要求私下交易，请保持警惕，并在第一时间联系我们，我们将严惩有欺诈嫌疑的用户！", "等待验收", "");

                                }
                            } catch (Exception e) {

                            }


                        }

                        @Override
                        public void error(String action) {
                            setHint(true, false,false,"请登录游戏确定对方是否已完成订单任务，若完成，请修改登录密码后再确认验收。", "如接单者要求私下交易，请保持警惕，并在第一时间联系我们，我们将严惩有欺诈嫌疑的用户！", "等待验收", "");
                        }
                    }, compositeDisposable);
                    // The order serial number is passed as the second argument.
                    presenters.TimeLimitTier("",orderDeatilsBean.getSerialNo());


                }else setHint(true, false,false,txt, "如接单者要求私下交易，请保持警惕，并在第一时间联系我们，我们将严惩有欺诈嫌疑的用户！", "等待验收", "");
            } else if (index == 3) {
                // For the publisher, step 3 shows the settled text with the trust warning.
                setHint(true, true,false, "如果您想让对方继续为您服务，您可以指定对方发布订单", "切勿私下交易，谨防上当受骗，平台交易更安全！", "已结算", "");
            } else {

                // The publisher's default text covers steps 0 and 1, and step 2 when status is not
                // 13. Level 3 maps to 高级代练, level 2 to 中级代练 and any other level to 打手.
                int provider = orderDeatilsBean.getAcceptPowerLevel();
                String content1 = "已有" +(provider == 3 ? "高级代练" : provider == 2 ? "中级代练" : "打手") +
                        "接手您的订单，请保持电话畅通，以便于接单者与您取得联系。";
                setHint(true, true,false, content1, "如接单者要求私下交易，请保持警惕，并在第一时间联系我们，我们将严惩有欺诈嫌疑的用户！", "正在代练", "");

            }
        }
    }

    /**
     * This returns text only for IsPublish 1 with cancel status 12, 15 or 16. redPrice = price −
     * ticket amount and difPrice = balance − redPrice. The text appears only when redPrice <
     * balance < ticket amount. For example, price 15, ticket 10 and balance 8 give redPrice 5 and
     * difPrice 3.0; since 5 < 8 < 10, the text quotes 3.0元.
     */
    private String showCashDetails(OrderDeatilsBean orderDeatilsBean) {
        if (IsPublish == 1) {
            int cancelStatus = orderDeatilsBean.getCancelStatus();
            if (cancelStatus == 12 || cancelStatus == 15 || cancelStatus == 16) {
                int unitPrice = orderDeatilsBean.getPrice();
                double baselev= orderDeatilsBean.getPayLevelBal();

                int rebatePrice = orderDeatilsBean.getTicketAmount1();
                int ticketPubPrice=(int)orderDeatilsBean.getTicketPubPrice1();

                double redPrice = unitPrice - rebatePrice;

               double difPrice=baselev-redPrice;

               // deductCash is updated whenever this branch is reached, even when no text is
               // returned.
               deductCash=difPrice;

                if (baselev> redPrice &&baselev < rebatePrice) {//抵扣了优惠券现金

                    return "此订单使用了一张满"+ticketPubPrice+"减"+rebatePrice+"的发单现金券中的"+difPrice+"元作为代练费抵扣，您支付"+difPrice+"元可重新获取该券，否则该券不可用。";

                }
            }
        }
        return "";
    }


    /**
     * Styling builds up from step to step and is never reset. Going from step 2 back to 1 leaves
     * iv3_suc and the white label from step 2 in place. Step -1 matches no branch.
     */
    private void showProCheck(int pro) {

        if(pro==0){
            iv1_suc.setVisibility(View.VISIBLE);
            tv_see1.setVisibility(View.INVISIBLE);
            tv_see2.setVisibility(View.INVISIBLE);
        }else if (pro == 1) {
            iv2_suc.setVisibility(View.VISIBLE);
            tv_see1.setVisibility(View.VISIBLE);
            // Reached steps get white bold labels. Line segments already passed use color_EBF7FF
            // and pending ones use color_A1D1FF.
            txt_stu.setTextColor(Color.parseColor("#ffffff"));
            Typeface tf = Typeface.defaultFromStyle(Typeface.BOLD);
            txt_stu.setTypeface(tf);

            line2.setBackgroundColor(getResources().getColor(R.color.color_EBF7FF));
            line3.setBackgroundColor(getResources().getColor(R.color.color_A1D1FF));
            line4.setBackgroundColor(getResources().getColor(R.color.color_A1D1FF));
        } else if (pro == 2) {

            tv_see1.setVisibility(View.VISIBLE);
            tv_see2.setVisibility(View.VISIBLE);


            iv2_suc.setVisibility(View.VISIBLE);
            iv3_suc.setVisibility(View.VISIBLE);

            txt_stu.setTextColor(Color.parseColor("#ffffff"));
            txt_wdtu.setTextColor(Color.parseColor("#ffffff"));
            txt_stu.setTypeface( Typeface.defaultFromStyle(Typeface.BOLD));
            txt_wdtu.setTypeface( Typeface.defaultFromStyle(Typeface.BOLD));
            line2.setBackgroundColor(getResources().getColor(R.color.color_EBF7FF));
            line3.setBackgroundColor(getResources().getColor(R.color.color_EBF7FF));
            line4.setBackgroundColor(getResources().getColor(R.color.color_A1D1FF));

        } else if (pro == 3) {
            tv_see1.setVisibility(View.VISIBLE);
            tv_see2.setVisibility(View.VISIBLE);
            iv2_suc.setVisibility(View.VISIBLE);
            iv3_suc.setVisibility(View.VISIBLE);
            iv4_suc.setVisibility(View.VISIBLE);
            txt_stu.setTextColor(Color.parseColor("#ffffff"));
            txt_wdtu.setTextColor(Color.parseColor("#ffffff"));
            txt_end.setTextColor(Color.parseColor("#ffffff"));
            txt_stu.setTypeface( Typeface.defaultFromStyle(Typeface.BOLD));
            txt_wdtu.setTypeface( Typeface.defaultFromStyle(Typeface.BOLD));
            txt_end.setTypeface( Typeface.defaultFromStyle(Typeface.BOLD));
            line2.setBackgroundColor(getResources().getColor(R.color.color_EBF7FF));
            line3.setBackgroundColor(getResources().getColor(R.color.color_EBF7FF));
            line4.setBackgroundColor(getResources().getColor(R.color.color_EBF7FF));
        }
    }


    /**
     * Set to true once the score detail has any items, and never reset.
     */
    private boolean haveXsRuleData=false;

    private void showQustionXsImg(boolean showIt){
        // The grade icon shows only when status is 12, IsPublish is 0, game ID is 107,
        // getInGoodPrice is 1 and showIt is true.
        boolean showQution = !(orderDeatilsBean.getStatus()!=12||
                IsPublish !=0||
                orderDeatilsBean.getGameID()!=107)
                &&(orderDeatilsBean.getInGoodPrice()==1)&&(showIt);
        img_grade.setVisibility(showQution?View.VISIBLE:View.GONE);

    }


    /**
     * show, show2 and showScore control tv3, tv4 and tv_score. txt16 goes to tv1 and txt17 to tv2.
     * Every call rewrites all four texts, so the last call wins, and it also re-checks the grade
     * icon.
     */
    private void setHint(boolean show, boolean show2, boolean showScore, String hint, String hint2, String txt16, String txt17) {
        tv1.setText(txt16);
        tv2.setText(txt17);
        tv3.setText(hint);
        tv4.setText(hint2);

        tv3.setVisibility(show ? View.VISIBLE : View.GONE);
        tv4.setVisibility(show2 ? View.VISIBLE : View.GONE);
        tv_score.setVisibility(showScore?View.VISIBLE:View.GONE);
        showQustionXsImg(haveXsRuleData);
        // Greys the chatroom paragraph that setPro adds for guild 1.
        if (hint.contains("聊天室娱乐陪练")){
            Util.setTextColor(tv3,
                   "聊天室娱乐陪练（场次订单）不受此规则约束，具体请参照聊天室房间玩法，聊天室其他类型订单赔付规则全平台一致","#999999");
          }

        // 重新获取 appears in the showCashDetails text, and clicking it opens the coupon history.
        if (hint2.contains("重新获取")){
            List<KeyBean> key=new ArrayList<>();
            key.add(new KeyBean("重新获取","1"));
            tv4.insertData(hint2, "", key, (position, bean) -> startActivity(new Intent(getActivity(), HistoryCouponActivity.class)));
        }
        // 在线客服 appears in the cancel-status 16 text, and clicking it opens customer service with
        // DisplayType "5".
        if(hint.contains("在线客服")){
            List<KeyBean> key=new ArrayList<>();
            key.add(new KeyBean("在线客服","1"));
            tv3.insertData(hint, "", key, (position, bean) -> startActivity(new Intent(getActivity(), MyCusService.class).putExtra("DisplayType","5")));

        }
        // All three agreement names must be present, as they are in the cancel-status 15 text. The
        // hide_content values "1", "2" and "3" pick which page to open.
        if(hint.contains("《接单者协议》")&&hint.contains("《发单者协议》")&&hint.contains("《保证金协议》")){
            List<KeyBean> key=new ArrayList<>();
            key.add(new KeyBean("《接单者协议》","1"));
            key.add(new KeyBean("《发单者协议》","2"));
            key.add(new KeyBean("《保证金协议》","3"));
            tv3.insertData(hint, "", key, new MyTextView.OnClick() {
                @Override
                public void OnClick(int position, KeyBean bean) {
                    if(bean.getHide_content().equals("1")){
                        startActivity(new Intent(getActivity(),BaseWebActivity.class).putExtra("bean", new WebBean("接单者协议","https://m.orders.example/page/agreement_PK.html", false)));

                    }else if(bean.getHide_content().equals("2")){
                         startActivity(new Intent(getActivity(),BaseWebActivity.class).putExtra("bean", new WebBean("发单者协议","https://m.orders.example/page/agreement_pub_PK.html", false)));
                     }else if(bean.getHide_content().equals("3")){
                        startActivity(new Intent(getActivity(),OrderProblemActivity.class).putExtra("problemID",8).putExtra("title","保证金协议"));
                    }
                }
            });
        }
    }


    @Subscriber(tag = "LevelOrderProgressList")
    private void LevelOrderProgressList(LevelOrderProgressList levelOrderProgressList) {
        // The event's list goes through setPicHint, which re-derives the step from the pictures.
        setPicHint(levelOrderProgressList.getLevelOrderProgressList());
    }

    @Subscriber(tag = "getUserInfo")
    private void RefreshVip(boolean isb) {
        if (orderDeatilsBean != null) {
            if (orderDeatilsBean.getStatus() == 16) {
                orderDeatilsBean.getCancelStatus();
            }
        }
    }

    @Subscriber(tag = "isoneclick")
    private void setisoneclick(boolean isoneclick) {
        this.isoneclick = isoneclick;
        // Because step 0 always re-renders, the new hint shows at once unless the status is one
        // that setPro skips. phtPro also drops to 0.
        setPro(0);
    }

    /**
     * Lets the host push a newer order. The cancel flags are recomputed, but the arguments are not
     * read again.
     */
    public void refreshDetails(OrderDeatilsBean orderDeatilsBean) {
        this.orderDeatilsBean = orderDeatilsBean;
        // getCancelUserID() must not be null here, since equals is called on it.
        isCancel=orderDeatilsBean.getCancelUserID().equals(""+Util.getUserId());
        isCancelKf= String.valueOf(Util.getUserId()).equals(orderDeatilsBean.getArbitrationUserID());
        fillHint(orderDeatilsBean);
    }
    @Subscriber(tag="deletaimg")
    private void deletaimg(int postion) {
        // The position is ignored: all end pictures are cleared and the panel drops to step 1,
        // while first pictures are kept.
        endPicList.clear();
        setPro(1);
    }
    @Subscriber(tag="refrshTopVipState")
    private void refrshTopVipState(OrderDeatilsBean bean) {
        // The bean is replaced without recomputing isCancel or isCancelKf.
        orderDeatilsBean=bean;
        fillHint(bean);
    }


    /**
     * 接收等级列表
     */
    @Subscriber(tag="GradeList")
    private void receiveGradeList(GradeEntity entity) {
      // A null or empty result keeps the previous gradeList.
      if(entity.getResult()!=null&&entity.getResult().size()>0){
          gradeList=entity.getResult();
      }
    }

    private void starCountTime(int leftTime) {
        // leftTime is in seconds; zero or less leaves the countdown row hidden.
        if(leftTime<=0)return;
        ll_hide_time.setVisibility(View.VISIBLE);
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(leftTime * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Splits the remaining milliseconds. For example, 3,725,000 ms gives hour 1, min 2
                // and second 5, so the string "1:2:5" with no zero padding goes to
                // TimeUtil.getQuickTimeDate.
                long hour=  TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                millisUntilFinished -= TimeUnit.HOURS.toMillis(hour);

                long min= TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
                millisUntilFinished -= TimeUnit.MINUTES.toMillis(min);

                long second=TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);

                String quickTimeDate = TimeUtil.getQuickTimeDate(hour+":"+min+":"+second);
                txt_hidesend.setText(quickTimeDate);
            }
            public void onFinish() {
                // When the count ends, the text is cleared and the row is hidden.
                txt_hidesend.setText("");
                ll_hide_time.setVisibility(View.GONE);
            }
        }.start();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(countDownTimer!=null){
            // After cancelling, onFinish is called directly so the countdown row is cleared and
            // hidden.
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
        // Pairs with the register call in oncreadview.
        EventBus.getDefault().unregister(this);
    }



    /**
     * Rebuilt by setPicHint and opened in the gallery by the ll_hint2 and ll_hint3 clicks.
     */
    private List<String> fristPicList = new ArrayList<>();
    private List<String> endPicList = new ArrayList<>();


    public void setPicHint(List<LevelOrderProgressList.LevelOrderProgressListBean> levelOrderProgressListBean) {
        // A null list resets to step 0 without storing anything in pictureList.
        if(levelOrderProgressListBean==null){
            setPro(0);
            return;
        }
        pictureList=levelOrderProgressListBean;
        // The list is stored before this check, so fillHint case 12 can replay it once an order
        // arrives.
        if(orderDeatilsBean==null)return;
        int status = orderDeatilsBean.getStatus();
        if (fristPicList != null && fristPicList.size() > 0) {
            fristPicList.clear();
        }
        endPicList.clear();
        for (LevelOrderProgressList.LevelOrderProgressListBean bean : levelOrderProgressListBean) {
            // getComment() must not be null. A comment can match both tests (for example, one
            // containing 首 and 完成), and then the same picture lands in both lists.
            String dec = bean.getComment();
            if (dec.contains("首") || dec.equals("1")) {
                fristPicList.add(bean.getImg());
            }
            if (dec.contains("尾") || dec.contains("完成") || dec.contains("打完") || dec.contains("完单") || dec.equals("2")) {
                endPicList.add(bean.getImg());
            }
        }
        // The step is set only for status 12 or 13. For example, comments "1" and "打完" give one
        // first and one end picture, so step 2.
        if (status == 12 || status == 13) {
            if(endPicList.size()>0){
                setPro(2);
            }else if(fristPicList.size()>0){
                setPro(1);
            }else {
                setPro(0);
            }
        }
    }

    /**
     * Holds the last difPrice computed in showCashDetails.
     */
    private double deductCash = 0;

    /**
     * bean must not be null. The VIP areas and the countdown row are hidden first. Statuses not
     * listed below leave the previous texts in place.
     */
    public void fillHint(OrderDeatilsBean bean) {
        String txt;
        int status = bean.getStatus();

        ll_vip.setVisibility(View.GONE);
        iv_vip_tag.setVisibility(View.GONE);
        ll_vip_tag.setVisibility(View.GONE);
        ll_hide_time.setVisibility(View.GONE);
        switch (status) {
            case 11:
                if (IsPublish == 1) {
                    String txt6 = "";
                    // For example, average minute "5" and an empty price count give
                    // 昨日<game>平均接手时间为5分钟，请耐心等待.
                    if (TextUtils.isEmpty(bean.getAvgMinute())) {
                        txt6 = "";
                    } else {
                        txt6 = "昨日" + bean.getGame() + "平均接手时间为" + bean.getAvgMinute() + "分钟，";
                    }
                    String txt7 = "";
                    if (!TextUtils.isEmpty(bean.getUnitPriceCount())) {
                        txt7 = (bean.getUnitType()!=2?"目前订单价格高于您的订单还有":"目前单局游戏价格高于您的订单还有") + bean.getUnitPriceCount() + "个，";
                    }
                    txt = TextUtils.isEmpty(txt6) && TextUtils.isEmpty(txt7) ? "订单已成功发布，请耐心等待" : txt6 + txt7 + "请耐心等待";
                    setHint(true, false,false, txt, "", "未接手", "");
                    // getHideSend is a number of seconds and starts the countdown shown in
                    // ll_hide_time.
                    int num = bean.getHideSend();
                    if (num > 0 && IsPublish == 1) {
                        starCountTime(num);
                    }
                }
                break;
            case 12:

                // Replaying the stored pictures keeps a derived step 1 or 2 instead of falling
                // back to step 0.
                if (pictureList != null) {
                    setPicHint(pictureList);
                } else {
                    setPro(0);
                }
                break;
            case 13:
                // This sets the text directly; a later setPicHint call for status 13 can overwrite
                // it through setPro.
                if(IsPublish==0){
                    txt = "请耐心等待对方验收，勿做其他操作。系统也会在" + bean.getLeaveVerify() + "小时后自动结算。";
                    setHint(true, false,false, txt, "", "等待验收", "（请耐心等待发单者验收）");
                }else {
                    txt = "请登录游戏确定对方是否已完成订单任务，若完成，请修改登录密码后再确认验收。";
                    setHint(true, true,false, txt, "如接单者要求私下交易，请保持警惕，并在第一时间联系我们，我们将严惩有欺诈嫌疑的用户！", "等待验收", "");

                }
                break;
            case 14://订单异常

                // The abnormal, locked and cancelled states hide the progress bar.
                rl_progress.setVisibility(View.GONE);
                if (IsPublish == 0) {
                    txt = "您可以订单内“联系发单者”及时了解情况，并尽快处理。";
                    setHint(true, false,false, txt, "", "订单异常", "");

                } else {
                    txt = "建议您尽快处理订单异常，并“联系接单者”上号尽快代练。";
                    setHint(true, false,false, txt, "", "订单异常", "");
                }
                break;
            case 15://锁定订单
                rl_progress.setVisibility(View.GONE);
                if (IsPublish == 0) {
                    txt = "您可以查看订单留言获悉锁定原因，通过联系发单者协商沟通解决";
                    setHint(true, false,false, txt, "", "锁定订单", "");
                } else {
                    if(bean.getIsPub()==4){
                         txt = "若要终止陪练，请联系号主勿与接单者继续陪练，并在订单内“联系接单者”协商沟通解决";
                    }else {
                         txt = "若要终止订单任务，请务必登录游戏顶号并修改游戏密码，并联系接单者协商沟通解决";
                    }
                    setHint(true, false,false, txt, "", "锁定订单", "");
                }
                break;
            case 16:
                rl_progress.setVisibility(View.GONE);
                // Computed before the cancel-status switch. showCashDetails also updates
                // deductCash as a side effect.
                boolean showdetailCash = false;
                String cashDetails = showCashDetails(bean);
                if (!TextUtils.isEmpty(cashDetails)) {
                    showdetailCash = true;
                }
                switch (bean.getCancelStatus()) {
                    case 11:
                        String contact = "";
                        String txt2 = "";
                        if (IsPublish == 0) {
                            contact = "“联系发单者”";
                            txt2 = "，订单未完成会对评分记录产生影响";
                        } else {
                            contact = "“联系接单者”";
                            txt2 = "继续代练";
                        }
                        setHint(true, false,false, (isCancel?"您":"对方")+"申请了订单撤销，您可以" + contact + "尽量协商" + txt2, "", "申请撤销中", "");
                        break;
                    case 12:
                        showdetailCash = !TextUtils.isEmpty(cashDetails);
                        String txt3 = "";
                        if(isCancel){
                            txt3 ="对方同意了您的撤销申请，";
                        }else {
                            txt3 ="您同意了对方的撤销申请，";
                        }
                        // Appends the amounts parsed from the order's cancel comment.
                        txt3 +=
                                (getCancelCmtPrice());
                        // Only the taker (IsPublish 0) sees the score line.
                        setHint(true, showdetailCash, IsPublish == 0, txt3, cashDetails, "协商已处理", IsPublish == 0 ? ("综合评分" + bean.getScore()) : "");
                        break;
                    case 14:
                        // A non-zero VIP minute count shows its text. Otherwise an underlined
                        // prompt is shown and a click listener is bound to ll_vip_tag.
                        if (bean.getVipCardMi() != 0) {
                            txt_vip_hint.setText(TimeUtil.getVipHours(bean.getVipCardMi()));
                        } else {
                            txt_vip_hint.setText("点击立享VIP加速仲裁处理");
                            txt_vip_hint.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                            txt_vip_hint.getPaint().setAntiAlias(true);
                            //绑定订单VIP加速点击事件
                            ll_vip_tag.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // viptype is sent as 0 when the user's VIP type is "1", and 1
                                    // otherwise.
                                    startActivity(new Intent(getActivity(), ArbitateCardAc.class).
                                            putExtra("isVip", Util.getUserInfoList().getIsVip())
                                            .putExtra("viptype", Util.getUserInfoList().getVipType().equals("1") ? 0 : 1));
                                }
                            });
                        }
                        txt = (isCancelKf?"您":"对方")+"申请仲裁介入，仲裁客服根据时间顺序处理订单，请您保持电话畅通，如有需要我们会致电联系，还请耐心等待。";
                        setHint(true, false,false, txt, "", "仲裁介入中", "");
                        break;
                    case 15:
                        txt = "仲裁客服根据订单综合情况，依据官方协议已强制处理订单，您可以查看《接单者协议》和《发单者协议》以及《保证金协议》";
                        setHint(true, showdetailCash, IsPublish == 0, txt, cashDetails, "仲裁已处理", IsPublish == 0 ? ("综合评分" + bean.getScore()) : "");
                        break;
                    case 16:
                        txt = "您的订单已被客服强制撤销，如有疑问，请联系在线客服。 ";
                        setHint(true, showdetailCash, IsPublish == 0, txt, cashDetails, "客服强制撤销", IsPublish == 0 ? ("综合评分" + bean.getScore()) : "");
                        break;
                }
                break;
            case 17:
                // A settled order goes straight to step 3.
                setPro(3);
                break;
            case 19:
                // Same text as status 11, but without the countdown.
                if (IsPublish == 1) {
                    String txt6 = "";
                    if (TextUtils.isEmpty(bean.getAvgMinute())) {
                        txt6 = "";
                    } else {
                        txt6 = "昨日" + bean.getGame() + "平均接手时间为" + bean.getAvgMinute() + "分钟，";
                    }
                    String txt7 = "";
                    if (!TextUtils.isEmpty(bean.getUnitPriceCount())) {
                        txt7 = (bean.getUnitType()!=2?"目前订单价格高于您的订单还有":"目前单局游戏价格高于您的订单还有") + bean.getUnitPriceCount() + "个，";
                    }
                    txt = TextUtils.isEmpty(txt6) && TextUtils.isEmpty(txt7) ? "订单已成功发布，请耐心等待" : txt6 + txt7 + "请耐心等待";
                    setHint(true, false,false, txt, "", "未接手", "");
                }
                break;
            case 20:
                // -1 reaches only the quick-refund branch of setPro.
                setPro(-1);
                break;
        }

    }

    /**
     * 获取 key 这些文字后的内容，不含 key 时返回空串
     */
    private String getPrice(String input, String key) {
        // For example, input "支出:12.00" with key "支出:" gives "12.00".
        if (input.contains(key)) {
            return input.substring(input.indexOf(key) + key.length());
        } else {
            return "";
        }
    }

    /**
     * The cancel comment is split on spaces. The first part feeds r and the second feeds g, and
     * for each part a later matching key overrides an earlier one. Without a space both stay "0".
     * For example, "支出代练费:20.00 获赔保证金:5.00" gives r "20" and g "5".
     */
    private String getCancelCmtPrice() {
        String r = "0";
        String g = "0";
        String cancelCmt = orderDeatilsBean.getCancelCmt();
        if (cancelCmt.contains(" ")) {
            String[] aa = cancelCmt.split(" ");
            String[] keys = {"支出:", "收入:", "支出代练费:", "收入代练费:", "支出保证金:", "收入保证金:", "获赔保证金:", "赔偿保证金:"};
            if (aa.length > 1) {
                for (int i = 0; i < keys.length; i++) {
                    String a = getPrice(aa[0], keys[i]);
                    String b = getPrice(aa[1], keys[i]);
                    if (!TextUtils.isEmpty(a)) {
                        r = a;
                    }
                    if (!TextUtils.isEmpty(b)) {
                        g = b;
                    }

                }
            }
            if(r.contains(".00")){
                // replace removes every ".00", so "100.00" becomes "100".
                r=r.replace(".00","");
            }
            if(g.contains(".00")){
                g=g.replace(".00","");
            }

        }
        // For the publisher, r is the fee paid and g the deposit received; for the taker, g is the
        // fee received and r the deposit paid.
        return (IsPublish == 1 ?
                ("您已支付代练费" + r + "元，获赔保证金" + g) :
                ("您已收入代练费" + g + "元，赔偿保证金" + r)) + "元";
    }


    /**
     * Sends ODSerialNo with Max set to first and SID set to last. The reply only dismisses the
     * loading indicator.
     */
    private void LevelOrderMessageList(String serialNo, int first, int last) {
        String[] key = {"ODSerialNo", "Max", "SID"};
        List<String> val = new ArrayList<>();
        val.add(serialNo);
        val.add(first + "");
        val.add(last + "");
        GetDGHttp(1, Constants.Action_LevelOrderMessageList, key, val);
    }

    public void GetVipCount(String serialNo) {
        // APPID is the fixed "12", and the timestamp is the current time in seconds.
        String[] key = {"UserID", "SerialNo", "APPID", "Version", "Channel", "Token", "TimeStamp"};
        List<String> val = new ArrayList<>();
        val.add(Util.getUserId() + "");
        val.add(serialNo);
        val.add("12");
        val.add(Util.getVersionName(MyApplication.getContext()));
        val.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        val.add(Util.getUserToken());
        val.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp("vip/GetVipCount", key, val);
    }

    @Override
    public void PostHttp(String action, String[] key, List<String> val) {

        // The request runs on the io scheduler, is dropped on fragment DESTROY, and is delivered
        // on the main thread. Errors are ignored.
        Observable.getInstance().PostJsonHttp(action, key, val).subscribeOn(Schedulers.io()).compose(bindUntilEvent(FragmentEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String json) {
                // An empty reply is ignored before parsing.
                if ((json == null) || TextUtils.isEmpty(json))
                    return;
                try {
                    BasicsBean1 basicsBean = GsonTools.changeGsonToBean(json, BasicsBean1.class);

                    basicsBean.getReturnCode();
                } catch (Exception e) {

                }

            }
        });
    }


    public void GetDGHttp(int type, String action, String[] key, List<String> val) {

        // compose is applied before subscribeOn here. Either a reply or an error dismisses the
        // loading indicator.
        Observable.getInstance().GetHttpDG(action, key, val).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String json) {

                Util.dismissLoading();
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
     * 汇总评分详情中未达标的扣分项，并按扣分情况设置评分图标
     */
    private void retrievalScore(ScoreDetailEntity entity){

        // The map keeps insertion order: failing Result items first, then failing Result1 items. A
        // repeated title keeps its first position but takes the later score.
        LinkedHashMap<String,String> allDeduct=new LinkedHashMap<>();
        // Any item in either list turns on haveXsRuleData and re-checks the grade icon straight
        // away.
        if((entity.getResult()!=null&&entity.getResult().size()>0)||(entity.getResult1()!=null&&entity.getResult1().size()>0)){
            haveXsRuleData=true;
            showQustionXsImg(haveXsRuleData);
        }
        if (entity.getResult()!=null) for (ScoreDetailEntity.ResultDTO dto :entity.getResult()){
            if(!dto.getOk()){
                entity.setDeduct1(true);
                allDeduct.put(dto.getTitle(),dto.getScore()+"");
            }
        }
        if (entity.getResult1()!=null) for (ScoreDetailEntity.Result1DTO dto :entity.getResult1()){
            if(!dto.getOk()){
                entity.setDeduct2(true);
                allDeduct.put(dto.getTitle(),dto.getScore()+"");
            }
        }
        entity.setDeductItems(allDeduct);
        // A failing Result1 item takes priority for the icon, then a failing Result item. With no
        // failures the third icon is used.
        if(entity.isDeduct2()){
            img_grade.setImageResource(R.mipmap.icon_other_13);
        }else if(entity.isDeduct1()){
            img_grade.setImageResource(R.mipmap.icon_other_12);
        }else {
            //都没有扣分
            img_grade.setImageResource(R.mipmap.icon_other_11);
        }

    }

    /**
     * Starts as an empty list and is replaced only by a non-empty GradeList event.
     */
    private List<GradeEntity.ResultBean> gradeList=new ArrayList<>();
    private ResultListener resultListener=new ResultListener() {
        @Override
        public void complete(String action, String result) {
            try{
                // Only ScoreDetail replies are handled. A parse failure leaves scoreDetailEntity
                // and the icon unchanged.
                if(action.contains("ScoreDetail")){
                    scoreDetailEntity=GsonTools.changeGsonToBean(result, ScoreDetailEntity.class);
                    retrievalScore(scoreDetailEntity);
                }
            }catch (Exception e){}
        }

        @Override
        public void error(String action) {

        }
    };

}

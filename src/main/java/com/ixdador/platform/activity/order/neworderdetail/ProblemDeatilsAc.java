/*
 * Shows the detail page for a problem on an order (forced or normal cancellation, arbitration,
 * exception, negotiation or lock), offers a short list of suggested actions, and carries the
 * chosen action out against the server. initView reads the order bean and extras, picks the page
 * type from the title, parses the two amounts out of the cancellation comment, fills the header
 * and the action list, and then loads or shows the order's messages. The text of the bottom button
 * is the only switch that distinguishBtnClick reads, so setBottomView and the list's click handler
 * decide what a tap does. Requests go out through GetDGHttp or GetHttp and come back to dispReuslt
 * or dispReusltElse. Dialog results arrive in rechargeOnclickListener or listener, keyed by a
 * numeric dialog type.
 */
package com.ixdador.platform.activity.order.neworderdetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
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
import com.ixdador.platform.activity.order.entity.PersonChat;
import com.ixdador.platform.activity.order.neworderdetail.adapter.ProblemCheckListAdapter;
import com.ixdador.platform.activity.order.neworderdetail.adapter.ProblemMsgAdapter;
import com.ixdador.platform.activity.order.neworderdetail.entity.ProblemCheckBean;
import com.ixdador.platform.activity.presenters.HTTPPresenters;
import com.ixdador.platform.activity.user.help.FeedBackActivity;
import com.ixdador.platform.entity.BasicsBean2;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.entity.TipsEntity;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.UAParms;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.ixdador.platform.view.dialog.TipsDialog;
import com.ixdador.platform.wight.FullyLinearLayoutManager;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Views are bound from the ContentView layout by xUtils annotation injection. The activity
 * implements ResultListener so that the RevokeZeroTxt request made through httpPresenters reports
 * back through complete and error.
 */
@ContentView(R.layout.activity_problem_details)
public class ProblemDeatilsAc extends BaseActivity implements ResultListener {
    @ViewInject(R.id.recyclerview_check)
    RecyclerView recyclerview_check;
    @ViewInject(R.id.recyclerview_msg)
    RecyclerView recyclerview_msg;

    @ViewInject(R.id.txt_right)
    TextView txt_right;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_head1)
    TextView tv_head1;
    @ViewInject(R.id.tv_deatils_head1)
    TextView tv_deatils_head1;
    @ViewInject(R.id.tv_deatils_head2)
    TextView tv_deatils_head2;
    @ViewInject(R.id.tv_deatils_head3)
    TextView tv_deatils_head3;
    @ViewInject(R.id.tv_deatils_end1)
    TextView tv_deatils_end1;
    @ViewInject(R.id.tv_deatils_end2)
    TextView tv_deatils_end2;
    @ViewInject(R.id.tv_deatils_end3)
    TextView tv_deatils_end3;
    @ViewInject(R.id.txt_touch_user)
    TextView txt_touch_user;
    @ViewInject(R.id.txt_hint)
    TextView txt_hint;
    @ViewInject(R.id.tv_bottom_hint)
    TextView tv_bottom_hint;
    @ViewInject(R.id.rl1)
    RelativeLayout rl1;
    @ViewInject(R.id.line2)
    View line2;
    @ViewInject(R.id.ll_more)
    LinearLayout ll_more;
    @ViewInject(R.id.ll_see_details)
    LinearLayout ll_see_details;

    /**
     * The one message adapter, which is handed either the two-item preview list or the full list.
     */
    private ProblemMsgAdapter adapter;
    private HTTPPresenters httpPresenters;
    /**
     * mgsList holds every message whose operate text is non-empty. partMsgList holds at most the
     * first two of those, for the collapsed preview.
     */
    private List<LevelOrderMessageList.LevelOrderMessageListBean> mgsList;
    private List<LevelOrderMessageList.LevelOrderMessageListBean> partMsgList;
    /**
     * Read from the intent and passed on unchanged to AppllyRevokeActivity when the user applies
     * for a cancellation.
     */
    private LevelOrderProgressList photoBean;

    private List<ProblemCheckBean> problemCheckBeans;
    private String title, title2 = "";
    /**
     * PAGE_TYPE takes the values 1 to 7 listed above setPageView. It starts from the "type" extra
     * and is overwritten by distinguishPageType when the title matches a known keyword.
     */
    private int msgid, PAGE_TYPE = 1;
    /**
     * An IsPublish of 0 is the order taker's view and 1 the publisher's view, as the contact
     * labels and amount labels below show. GameID values 100 and 107 switch hour counts, hint
     * strings and the details link.
     */
    private int GameID, IsPublish;
    private OrderDeatilsBean orderDeatilsBean;
    /**
     * These amount strings default to "0" so that Double.parseDouble in setTopDetails still works
     * when the comment yields nothing. Going by the labels in setTopDetails, the taker sees
     * cmtPrice1 as deposit paid and cmtPrice2 as fee received, while the publisher sees cmtPrice1
     * as fee paid and cmtPrice2 as deposit received.
     */
    private String cmtPrice1 = "0";
    private String cmtPrice2 = "0";
    /**
     * Both are written by setTopDetails and read by the row texts in setPageView and by
     * AgreenApply. They stay "" on pages 4 and 7, where setTopDetails skips all work.
     */
    private String priceHead = "", priceEnd = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The registration lets the "refresh" and "finsh" subscribers below close the page. It is
        // undone in onDestroy.
        EventBus.getDefault().register(this);
        httpPresenters = new HTTPPresenters(compositeDisposable, this);
        mgsList = new ArrayList<>();
        partMsgList = new ArrayList<>();
        problemCheckBeans = new ArrayList<>();
        // Falls back to page type 1 when the caller sends no "type" extra.
        PAGE_TYPE = getIntent().getIntExtra("type", 1);
        IsPublish = getIntent().getIntExtra("IsPublish", 0);
        // Every later step dereferences orderDeatilsBean, so a missing bean closes the page, and
        // the return keeps the rest of setup from running.
        if (getIntent().getSerializableExtra("bean") == null) {
            ToastUtils.showShort("订单数据异常，请重新再试。");
            onBackPressed();
            return;
        }
        orderDeatilsBean = (OrderDeatilsBean) getIntent().getSerializableExtra("bean");
        msgid = getIntent().getIntExtra("msgid", 0);
        GameID = orderDeatilsBean.getGameID();
        title2 = getIntent().getStringExtra("Titile2");
        // The "Title" extra is read with contains, so callers must supply it. This call must come
        // before setPageView, because setPageView and setTopDetails branch on PAGE_TYPE.
        distinguishPageType(getIntent().getStringExtra("Title"));
        setPageView();
        // The adapter has to exist before setMsgList runs, either just below or later from the
        // server response in dispReuslt.
        adapter = new ProblemMsgAdapter(this);
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview_msg.setLayoutManager(linearLayoutManager);
        recyclerview_msg.setAdapter(adapter);
        recyclerview_msg.setNestedScrollingEnabled(false);

        photoBean = (LevelOrderProgressList) getIntent().getSerializableExtra("photoBean");
        List<LevelOrderMessageList.LevelOrderMessageListBean> messageList = (List<LevelOrderMessageList.LevelOrderMessageListBean>) getIntent().getSerializableExtra("messagelist");
        // A message list passed in by the caller is used as is. Without one, the "more" row is
        // hidden and the list is fetched, with the response arriving in dispReuslt.
        if (messageList != null && messageList.size() > 0) {
            setMsgList(messageList);
        } else {
            ll_more.setVisibility(View.GONE);
            LevelOrderMessageList(orderDeatilsBean.getSerialNo(), 0, 0);
        }
    }

    /**
     * One handler serves four views, each matched by its own independent id check.
     */
    @Event({R.id.ll_left, R.id.ll_more, R.id.txt_touch_user, R.id.ll_see_details})//事件监听这里可以规定是，按下抬起之类的
    private void MyOnlick(View view) {
        if (view.getId() == R.id.ll_left) {
            onBackPressed();
        }
        if (view.getId() == R.id.ll_more) {
            // Expands the preview to the full list and hides the "more" row so that it cannot be
            // tapped again.
            adapter.setLists(mgsList, null);
            ll_more.setVisibility(View.GONE);
        }
        if (view.getId() == R.id.txt_touch_user) {
            String text = txt_touch_user.getText().toString();
            distinguishBtnClick(text);
        }

        if (view.getId() == R.id.ll_see_details) {
            // The details link is only visible when GameID is 107 and the current user did not
            // file the cancellation, as set in setPageView.
            startActivity(new Intent(ProblemDeatilsAc.this, RevokeDetectionActivity.class).putExtra("msgid", msgid)
                    .putExtra("enterType", 2).putExtra("bean", orderDeatilsBean).putExtra("IsPublish", IsPublish).putExtra("GameID", GameID));
        }
    }

    /**
     * 根据底部按钮的文字判断事件
     */
    private void distinguishBtnClick(String text) {
        // Each branch compares the button text against the exact labels written by setBottomView.
        // A label with no matching branch here makes the tap do nothing.
        if (text.equals("联系接单者") || text.equals("联系发单者")||text.equals("查看订单留言")) {
            Intent in = new Intent(this, OrderMessageActivity2.class);
            in.putExtra("SerialNo", orderDeatilsBean.getSerialNo());
            in.putExtra("OrderTitle", orderDeatilsBean.getTitle());
            in.putExtra("IsPub", orderDeatilsBean.getIsPub() + "");
            in.putExtra("showUpImg", Util.getInstance().getShowUpImg(orderDeatilsBean));
            in.putExtra("data", orderDeatilsBean);
            in.putExtra("IsPublish", IsPublish);
            startActivityForResult(in, 1);
        } else if (text.equals("仲裁介入")) {
            // A taker on an order whose NoEnsure is "1" skips every check and sends the
            // arbitration request at once.
            if (IsPublish == 0 && orderDeatilsBean.getNoEnsure().equals("1")) {
                LevelOrderRequestArbitration(orderDeatilsBean.getSerialNo());
            } else {
                // Arbitration is refused when both deposits and the price are all zero.
                if (orderDeatilsBean.getEnsure1() == 0 && orderDeatilsBean.getEnsure2() == 0 && orderDeatilsBean.getPrice() == 0) {
                    ToastUtils.showShort("本订单代练费用及保证金均为0，不可申请仲裁介入~");
                } else {
                    // When Intervention is "1", the estimated handling time is fetched first, and
                    // dispReusltElse then shows the type-6 dialog. Otherwise the type-6 dialog
                    // opens at once with the static hint.
                    if (orderDeatilsBean.getIntervention().equals("1")) {
                        EstimatedTime();
                    } else {
                        String msg1 = GameID == 100 ? getString(R.string.hint_type6_1) : getString(R.string.hint_type6_2);
                        String msg2 = msg1 + "\n请说明订单当前进度并上传相关截图，以便仲裁处理订单！";
                        String msg3 = "\n请说明订单当前进度并上传相关截图，以便仲裁处理订单！";

                        // Dialog type 6 is handled in rechargeOnclickListener.dialogCancel, which
                        // is where the arbitration request is actually sent.
                        showDialog(1, 6, msg2, msg3, "仲裁介入", "我知道了");
                    }

                }

            }
        } else if (text.equals("同意撤销")) {
            // For NoEnsure "1" orders, status 16 with cancel status 14 only shows the waiting
            // toast. Otherwise a taker goes to AgreenApply, and a publisher's tap shows nothing
            // further.
            if (orderDeatilsBean.getNoEnsure().equals("1")) {
                if (IsPublish==0){
                    if (orderDeatilsBean.getStatus()==16&&orderDeatilsBean.getCancelStatus()==14)
                        ToastUtils.showShort("仲裁即将处理完毕,请耐心等待哦！");
                    else
                    AgreenApply();
                }else {
                    if (orderDeatilsBean.getStatus()==16&&orderDeatilsBean.getCancelStatus()==14)
                        ToastUtils.showShort("仲裁即将处理完毕,请耐心等待哦！");
                }

            } else {
                // Blocks agreement when a coupon was used and the paid balance exceeds the price
                // less the coupon. For example, price 40, coupon 10 and PayLevelBal 35 give 35 -
                // 30 = 5 > 0, so the toast shows and the method returns.
                if (orderDeatilsBean.getTicketAmount1() != 0) {
                    if (orderDeatilsBean.getPayLevelBal() - (orderDeatilsBean.getPrice() - orderDeatilsBean.getTicketAmount1()) > 0) {
                        ToastUtils.showShort("仲裁即将处理完毕,请耐心等待哦!");
                        return;
                    }
                }

                // The publisher first sees the coupon breakdown in showTipDialog, which ends in
                // AgreenApply. The taker goes to AgreenApply directly.
                if (IsPublish == 1) {
                    int ticketAmount1 = orderDeatilsBean.getTicketAmount1();
                    int price = orderDeatilsBean.getPrice();
                    int priceDiff = price - ticketAmount1;
                    showTipDialog(orderDeatilsBean, cmtPrice1, ticketAmount1, price, priceDiff);
                } else {
                    AgreenApply();
                }

            }

        } else if (text.equals("取消撤销")) {
            // The user who requested arbitration must cancel it first. Anyone else gets dialog
            // type 9, whose confirm sends a flag "1" cancel request.
            if (String.valueOf(Util.getUserId()).equals(orderDeatilsBean.getArbitrationUserID())) {
                ToastUtils.showShort("请先取消仲裁介入，方可进行取消撤销");
            } else {
                showDialog(1, 9, getString(R.string.hint_type4),false);
            }
        } else if (text.equals("申请撤销")) {
            startActivity(new Intent(this, AppllyRevokeActivity.class).putExtra("bean", orderDeatilsBean).putExtra("IsPublish", IsPublish).putExtra("photoBean", photoBean));
        } else if (text.equals("取消仲裁介入")) {
            // This is the same coupon balance test as for agreeing. When it trips, showExcess
            // warns that arbitration and the cancellation are withdrawn together.
            if (orderDeatilsBean.getTicketAmount1() != 0) {
                if (orderDeatilsBean.getPayLevelBal() - (orderDeatilsBean.getPrice() - orderDeatilsBean.getTicketAmount1()) > 0) {
                    showExcess();
                    return;
                }
            }
            // Only the taker who filed the cancellation on a NoEnsure "1" order in status 16 with
            // cancel status 14 takes the RevokeZeroTxt path, whose answer comes back in complete.
            // Everyone else gets confirmation dialog type 7.
            if (String.valueOf(Util.getUserId()).equals(orderDeatilsBean.getCancelUserID())
                    &&orderDeatilsBean.getStatus()==16&&orderDeatilsBean.getCancelStatus()==14&& IsPublish == 0&&orderDeatilsBean.getNoEnsure().equals("1")) {

                httpPresenters.RevokeZeroTxt(cmtPrice1, orderDeatilsBean.getPrice() + "");
            } else {
                showDialog(1, 7, getString(R.string.hint_type7),false);
            }
        }
    }

    /**
     * 超量提醒弹框
     */
    private void showExcess() {
        MyDialogHint<String> hint = new MyDialogHint<>();
        // Confirming opens dialog type 8. Its confirm sets ZeroCancelNum, so two flag "1" cancel
        // requests are sent in sequence.
        hint.create(1, 2, "为保护您的资金安全,此订单仲裁介入与申请撤销将同时取消,若非协商继续代练任务,建议等待仲裁为您处理。", "取消", "确定取消").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
            @Override
            public void dialogconfirm(int code, Object value) {
                showDialog(1, 8, getString(R.string.hint_type7),false);
            }

            @Override
            public void dialogCancel(int code, Object value) {

            }
        }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
    }

    /**
     * 同意撤销提示弹框
     */
    private void showTipDialog(OrderDeatilsBean myOrderBean, String cmtPrice1, int ticketAmount1, int price, int priceDiff) {

        // Shows the coupon breakdown only when the agreed amount lies strictly between the price
        // left after the coupon and the coupon value. For example, price 40, coupon 25 and
        // cmtPrice1 "20" give priceDiff 15; since 15 < 20 < 25, m = 5.0 and the text reads 15.0
        // frozen fee plus 5.0 coupon for 20.0 in total. Any other amount goes straight to
        // AgreenApply.
        Double m;
        if (Double.parseDouble(cmtPrice1) > priceDiff && Double.parseDouble(cmtPrice1) < ticketAmount1) {
            m = Double.parseDouble(cmtPrice1) - priceDiff;
            String s1 = "若您同意撤销，您将支付冻结代练费" + (double) priceDiff + "元，并使用现金券抵扣" + m + "元，共计" + Double.parseDouble(cmtPrice1) + "元。";
            // Builds the coupon's threshold-and-discount label from the ticket fields. It is
            // reused as the highlighted key and in the hint about buying the coupon back for m.
            String hKey = "满" + (int) myOrderBean.getTicketPubPrice1() + "减" + myOrderBean.getTicketAmount1();
            String hValue = m + "元";
            String msg = "该" + hKey + "现金券，您可以在“我的-现金券-历史现金券”中支付" + hValue + "重新获取。";
            List<String> cKey = new ArrayList<>();
            cKey.add((double) priceDiff + "元");
            cKey.add(m + "元");
            cKey.add(Double.parseDouble(cmtPrice1)+"元");
            List<String> hKeys = new ArrayList<>();
            hKeys.add(hKey);
            hKeys.add(hValue);
            TipsDialog dialog = new TipsDialog();
            TipsEntity tipsEntity = new TipsEntity("提示", "继续", "", s1, msg, "#E65050", "#E65050");
            // The cKey strings are built exactly as they appear in s1, and the hKey strings as
            // they appear in msg, and both lists are handed to the dialog with the texts.
            tipsEntity.setcKey(cKey);
            tipsEntity.sethKey(hKeys);

            dialog.create(tipsEntity);
            // The dialog's continue action leads into the normal agreement flow.
            dialog.setTipOnclickListener(tip -> {
                AgreenApply();
            });
            dialog.show(getSupportFragmentManager(), "");
        } else
            AgreenApply();
    }

    /**
     * 同意撤销截取出来的方法
     */
    private void AgreenApply() {
        // While status is 16 and cancel status is 14, dialog 1023 appears first. Its confirm opens
        // the payment password dialog with a shorter prompt.
        if (orderDeatilsBean.getStatus()==16&&orderDeatilsBean.getCancelStatus()==14){
            showDialog(1, 1023, "订单在仲裁介入中，您可以等待官方处理。若您同意对方发起的撤销，可继续点击同意。", "", "等待", "同意");
            return;
        }
        // The suffix is added only for a taker on a NoEnsure "1" order who will pay compensation
        // ("将赔偿", set in setTopDetails) and who did not file the cancellation.
        String str = orderDeatilsBean.getNoEnsure().equals("1") && IsPublish == 0&&priceHead.equals("将赔偿") && !String.valueOf(Util.getUserId()).equals(
                orderDeatilsBean.getCancelUserID()
        ) ? "(平台垫付)" : "";
        String msg;
        if (IsPublish==1)
            msg="一旦确定撤销资金将直接收入支出，请确认后再输入支付密码！";
        else
            msg="一旦点击确定资金将直接收入支出，请确认后再输入支付密码！";
        // Dialog type 5 is created with payPassCreate true, and its confirm value is forwarded as
        // PayPass. For a taker with cmtPrice1 "50" and cmtPrice2 "30", the text says the user pays
        // a 50 deposit and receives a 30 fee.
        showDialog(2, 5, IsPublish==1?"同意撤销后，您将支付代练费" + cmtPrice1 + "元，获赔保证金" + cmtPrice2 + "元\n"+msg : "同意撤销后，您将赔偿保证金" + cmtPrice1 + "元"+str+"，收入代练费" + cmtPrice2 + "元\n"+msg, true);
    }

    /**
     * 展示dialog
     */
    private void showDialog(int from, int type, String msg, boolean payPassCreate) {
        MyDialogHint<String> hint = new MyDialogHint<>();
        // The type passed here comes back unchanged in rechargeOnclickListener, which is how one
        // listener tells the dialogs apart.
        hint.create(from, type, msg, payPassCreate).setMyDialogHintOnclickListener(rechargeOnclickListener).show(getSupportFragmentManager(), MyDialogHint.class.getName());
    }

    /**
     * This overload adds a colour, a second message and three button texts, and reports to the
     * same listener.
     */
    private void showDialog(int from, int type, String msg, String pos, String neg, String message) {
        MyDialogHint<String> hint = new MyDialogHint<>();
        hint.create(from, type, msg, "#E65050", pos, neg, message).setMyDialogHintOnclickListener(rechargeOnclickListener).show(getSupportFragmentManager(), MyDialogHint.class.getName());

    }

    /**
     * Shared by every dialog opened through the two showDialog overloads. The types used here are
     * 5, 6, 7, 8, 9 and 1023.
     */
    private MyDialogHint.MyDialogHintOnclickListener rechargeOnclickListener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int type, String value) {
            // Types 9, 7 and 8 all end in a flag "1" cancel request with zero amounts and no
            // password. For types 7 and 8, a taker's action is also logged with UserAction.
            if (type == 9 || type == 7 || type == 8) {
                if ((type == 7||type == 8) && IsPublish == 0) {
                    UserAction(UAParms.Menu_Take, UAParms.Action_Take8);
                }
                // Type 8 arms ZeroCancelNum, so that dispReuslt sends exactly one more identical
                // flag "1" request after the first response.
                if (type==8)
                    ZeroCancelNum = 1;
                LevelOrderCancel(orderDeatilsBean.getSerialNo(), "1", "0", "0", "", "");
            } else if (type == 1023) {
                String payHint = "(请仔细确认金额是否和协商结果一致！";
                if (IsPublish == 1)
                    payHint += "请在确认撤销之前启动游戏顶号并修改密码！避免不必要的损失。)";
                else payHint += ")";
                // Dialog 1023 leads into the same type-5 password dialog that AgreenApply opens
                // directly.
                showDialog(2, 5, payHint + "请输入支付密码：", true);
            } else if (type == 5) {
                // Type 5 parses the two amounts again from the raw comment, keeping any ".00". For
                // "支出:50.00 收入:30.00", a taker sends PayLevelBal "30.00" and RepEnsureBal "50.00",
                // and a publisher sends them the other way round, with flag "2" and the entered
                // value as PayPass.
                String cancelCmt = "";
                if (orderDeatilsBean.getCancelCmt().contains(" ")) {
                    String[] split = orderDeatilsBean.getCancelCmt().split(" ");
                    cancelCmt = orderDeatilsBean.getCancelCmt();
                    if (cancelCmt.contains(":")) {

                        String cmt = "0";
                        if (IsPublish == 0) {
                            cmt = split[1].split(":")[1];
                        } else {
                            cmt = split[0].split(":")[1];
                        }
                        String cmt2 = "0";
                        if (IsPublish == 0) {
                            cmt2 = split[0].split(":")[1];
                        } else {
                            cmt2 = split[1].split(":")[1];
                        }
                        LevelOrderCancel(orderDeatilsBean.getSerialNo(), "2", cmt, cmt2, "", value);
                    } else {

                        // When the comment has a space but no colon, zero amounts are sent with
                        // the password.
                        LevelOrderCancel(orderDeatilsBean.getSerialNo(), "2", "0", "0", "", value);
                    }
                } else {

                    LevelOrderCancel(orderDeatilsBean.getSerialNo(), "2", "0", "0", "", value);
                }
            }
        }

        @Override
        public void dialogCancel(int type, String value) {

            // The loading indicator is shown before the request, because GetDGHttp dismisses it in
            // its callbacks but never shows it.
            if (type == 6) {
                Util.showDialog(getSupportFragmentManager());
                LevelOrderRequestArbitration(orderDeatilsBean.getSerialNo());
            }
        }
    };

    /**
     * The checks run in order, so a title containing "撤销" always becomes page 1 or 2 even if it
     * also names arbitration. A title that matches nothing keeps the intent's type and leaves the
     * title text unset.
     */
    private void distinguishPageType(String title) {
        if (title.contains("撤销")) {
            if (title.contains("强制")) {
                PAGE_TYPE = 1;
                tv_title.setText( "强制撤销详情");
            } else {
                PAGE_TYPE = 2;
                tv_title.setText("撤销详情");
                if (IsPublish == 0)
                    txt_hint.setVisibility(View.VISIBLE);
            }
        } else if (title.contains("仲裁详情") || title.contains("仲裁已处理")) {
            PAGE_TYPE = 3;
            tv_title.setText( "仲裁详情");

            // Only the arbitration result page gets the appeal action, which opens feedback with
            // type 1, the trimmed Titile2 extra and the order number.
            txt_right.setVisibility(View.VISIBLE);
            txt_right.setText("我要申诉");
            txt_right.setOnClickListener(v -> {
                startActivity(new Intent(this, FeedBackActivity.class).putExtra("type", 1)
                        .putExtra("title", TextUtils.isEmpty(title2) ? "" : title2.trim())
                        .putExtra("SerialNo", orderDeatilsBean.getSerialNo())
                );
            });
        } else if (title.contains("异常")) {
            PAGE_TYPE = 4;
            tv_title.setText( "异常详情");
        } else if (title.contains("仲裁介入")) {
            PAGE_TYPE = 5;
            tv_title.setText("仲裁介入详情");
        } else if (title.contains("协商")) {
            PAGE_TYPE = 6;
            tv_title.setText("协商详情");

        } else if (title.contains("锁定")) {
            PAGE_TYPE = 7;
            tv_title.setText("锁定详情");
        }
    }

    /**
     * 返回 data 中 key 之后的内容，不含 key 时返回空串
     */
    private String getPrice(String data, String key) {
        String str = "";
        if (data.contains(key)) {
            // Takes everything after the first occurrence of key. For example, data "支出:50.00"
            // with key "支出:" gives index 3 and returns "50.00".
            int index = data.indexOf(key) + key.length();
            str = data.substring(index);
        }

        return str;
    }


    /**
     * 解析撤销说明中的两个金额
     */
    private void getCancelCmtPrice() {
        // Splits the comment on spaces and searches the first two parts with every key. A later
        // key that matches overwrites an earlier match, so the key order decides which value wins.
        // For example, "支出:50.00 收入:30.00" sets cmtPrice1 to "50.00" and cmtPrice2 to "30.00",
        // which become "50" and "30".
        String cancelCmt = orderDeatilsBean.getCancelCmt();
        LogUtil.e("cancelCmt:" + cancelCmt);
        if (cancelCmt.contains(" ")) {
            String[] split = cancelCmt.split(" ");

            String keys[] = {"支出:", "收入:", "支出代练费:", "收入代练费:",
                    "支出保证金:", "收入保证金:", "获赔保证金:", "赔偿保证金:"};
            // With fewer than two parts, both amounts keep their previous values, which are "0" on
            // first use.
            if (split.length > 1) {

                for (int i = 0; i < keys.length; i++) {
                    String cmtPrice11 = "";
                    String cmtPrice22 = "";
                    cmtPrice11 = getPrice(split[0], keys[i]);
                    cmtPrice22 = getPrice(split[1], keys[i]);
                    if (!TextUtils.isEmpty(cmtPrice11))
                        cmtPrice1 = cmtPrice11;
                    if (!TextUtils.isEmpty(cmtPrice22))
                        cmtPrice2 = cmtPrice22;
                }
                // Removes every ".00" in the string, so "50.00" becomes "50", while "50.50" stays
                // as it is.
                if (cmtPrice1.contains(".00")) {
                    cmtPrice1 = cmtPrice1.replace(".00", "");
                    LogUtil.e("cmtPrice1:" + cmtPrice1);
                }
                if (cmtPrice2.contains(".00")) {
                    cmtPrice2 = cmtPrice2.replace(".00", "");
                    LogUtil.e("cmtPrice2:" + cmtPrice2);
                }

            }
        }
    }


    /**
     * page type :
     * 1.强制撤销
     * 2.撤销
     * 3.仲裁详情
     * 4.异常详情
     * 5.仲裁介入详情
     * 6.协商详情
     * 7.锁定详情
     */
    private void setPageView() {

        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview_check.setLayoutManager(linearLayoutManager);
        // isOrderSender means the current user's id equals CancelUserID, and isCancelArbitration
        // means it equals ArbitrationUserID. Both are compared as strings.
        boolean isOrderSender = String.valueOf(Util.getUserId()).equals(orderDeatilsBean.getCancelUserID());
        boolean isCancelArbitration = String.valueOf(Util.getUserId()).equals(orderDeatilsBean.getArbitrationUserID());
        // The details link shows only for GameID 107 and only when the current user did not file
        // the cancellation.
        ll_see_details.setVisibility(isOrderSender ? View.GONE : GameID == 107 ? View.VISIBLE : View.GONE);

        // The amounts must be parsed before setTopDetails reads them. setTopDetails in turn must
        // run before the switch, because the rows read priceHead and priceEnd.
        getCancelCmtPrice();


        setTopDetails(isOrderSender, isCancelArbitration);
        switch (PAGE_TYPE) {
            case 1://强制撤销
                break;
            case 2://撤销 IsPublish == 0接单
                if (IsPublish == 0) {
                    // The reply window shown is 2 hours for GameID 100 and 1 hour for other games.
                    // The first row's text matches the bottom view set below, so the initial
                    // selection at position 0 and the button agree.
                    problemCheckBeans.add(new ProblemCheckBean("联系发单者", "与发单者“" + orderDeatilsBean.getCreateUserName() + "”协商", "联系发单者协商继续代练", isOrderSender ? (GameID == 100 ? 2 : 1) + "小时后未回复，您可以要求平台介入处理" : "您可以订单内与对方协商，向对方争取能够继续打完的机会"));
                    String s = "";
                    // A "0" priceEnd switches the row to the text about the fee being returned.
                    // Otherwise the row shows the direction word and the amount from
                    // setTopDetails.
                    if (priceEnd.equals("0")) {
                        s = "同意撤销后，您的代练费会返回至您的账户";
                    } else {
                        s = "同意撤销后，您" + priceHead + priceEnd + "元";
                    }
                    // The user who filed the cancellation gets a cancel-the-cancellation row; the
                    // other side gets an agree row carrying the amount text.
                    problemCheckBeans.add(new ProblemCheckBean(isOrderSender ? "取消撤销" : "同意撤销", isOrderSender ? "" : s, isOrderSender ? "取消撤销" : "同意撤销", isOrderSender ? "与对方协商好后，您需订单内取消撤销，继续代练" : "此撤销申请仅代表对方个人意愿，如您觉得对方撤销合理，您可以同意此撤销"));
                    setBottomView("与发单者“" + orderDeatilsBean.getCreateUserName() + "”协商", "联系发单者");
                } else {
                    problemCheckBeans.add(new ProblemCheckBean("联系接单者", "与接单者“" + orderDeatilsBean.getAcceptUserName() + "”协商", "联系接单者协商继续代练", "如对方" + (GameID == 100 ? 2 : 1) + "小时后未回复，您可以要求平台介入处理"));
                    String s = "";
                    if (priceEnd.equals("0")) {
                        s = "同意撤销后，您的代练费会返回至您的账户";
                    } else {
                        s = "同意撤销后，您" + priceHead + priceEnd + "元";
                    }
                    problemCheckBeans.add(new ProblemCheckBean(isOrderSender ? "取消撤销" : "同意撤销", isOrderSender ? "" : s, isOrderSender ? "取消撤消" : "同意撤销", isOrderSender ? "与对方协商好后，您需订单内取消撤销，对方方可继续代练" : "此撤销申请仅代表对方个人意愿，如您觉得对方撤销合理，您可以同意此撤销"));
                    setBottomView("与接单者“" + orderDeatilsBean.getAcceptUserName() + "”协商", "联系接单者");
                }
                // Both roles get the arbitration row, using the same 2-or-1 hour rule.
                problemCheckBeans.add(new ProblemCheckBean("仲裁介入", "仲裁介入后，平台仲裁将介入处理", "申请仲裁介入", "与对方无法协商达成一致，您可以在订单进入“撤销中”状态的" + (GameID == 100 ? 2 : 1) + "小时后申请仲裁介入"));

                break;
            case 3://仲裁详情
                break;
            case 4://异常详情
                problemCheckBeans.add(new ProblemCheckBean("联系接单者", "与接单者“" + orderDeatilsBean.getAcceptUserName() + "”协商", "已处理异常", "处理异常后，订单内留言信息联系对方尽快上号代练"));
                problemCheckBeans.add(new ProblemCheckBean("申请撤销", "处理异常后，接单者超6小时未上号", "申请撤销", "已处理异常对方超过6小时未上号，您可以订单内申请撤销终止该订单任务"));
                // Exception page: the header block is hidden and the user is pointed at contacting
                // the taker.
                rl1.setVisibility(View.GONE);
                setBottomView("与接单者“" + orderDeatilsBean.getAcceptUserName() + "”协商", "联系接单者");
                break;
            case 5://仲裁介入详情 IsPublish == 0接单
                // The rows depend on three facts: whether the user is the taker, whether the user
                // filed the cancellation, and whether the user requested arbitration. Only the
                // user who requested arbitration gets a cancel-arbitration row.
                if (IsPublish == 0) {
                    if (isOrderSender) {
                        if (isCancelArbitration) {
                            problemCheckBeans.add(new ProblemCheckBean("联系发单者", "与发单者“" + orderDeatilsBean.getCreateUserName() + "”协商", "等待仲裁处理", "您已申请仲裁介入，您可以等待仲裁处理或者联系发单者协商继续代练"));
                            problemCheckBeans.add(new ProblemCheckBean("取消仲裁介入", "取消仲裁介入后，需取消撤销方可继续代练", "取消仲裁介入", "取消仲裁介入后，需取消撤消方可继续代练"));
                            setBottomView("与发单者“" + orderDeatilsBean.getCreateUserName() + "”协商", "联系发单者");
                        } else {
                            problemCheckBeans.add(new ProblemCheckBean("联系发单者", "与发单者“" + orderDeatilsBean.getCreateUserName() + "”协商", "等待仲裁处理", "对方已申请仲裁介入，您可以等待仲裁处理或者联系发单者协商继续代练"));
                            problemCheckBeans.add(new ProblemCheckBean("取消撤销", "取消撤销后，您可与对方协商继续代练", "取消撤销", "与对方协商好后，您需订单内取消撤销，继续代练"));
                            setBottomView("与发单者“" + orderDeatilsBean.getCreateUserName() + "”协商", "联系发单者");
                        }
                    } else {
                        if (isCancelArbitration) {
                            problemCheckBeans.add(new ProblemCheckBean("联系发单者", "与发单者“" + orderDeatilsBean.getCreateUserName() + "”协商", "不同意撤销", "如果您不同意撤销，您可以联系发单者协商继续代练"));
                            String s = "";
                            if (priceEnd.equals("0")) {
                                s = "同意撤销后，您的代练费会返回至您的账户";
                            } else {
                                s = "同意撤销后，您" + priceHead + priceEnd + "元";
                            }
                            problemCheckBeans.add(new ProblemCheckBean("同意撤销", s, "同意撤销", "此撤销申请仅代表对方个人意愿，若您觉得对方撤销合理，您可以同意此撤销"));
                            problemCheckBeans.add(new ProblemCheckBean("取消仲裁介入", "若非协商继续代练，建议您等待仲裁处理", "取消仲裁介入", "若非协商继续代练，建议您等待仲裁处理，不要取消介入"));
                            setBottomView("与发单者“" + orderDeatilsBean.getCreateUserName() + "”协商", "联系发单者");
                        } else {
                            problemCheckBeans.add(new ProblemCheckBean("联系发单者", "与发单者“" + orderDeatilsBean.getCreateUserName() + "”协商", "不同意撤销", "如果您不同意撤销，您可以联系发单者协商继续代练"));
                            String s = "";
                            if (priceEnd.equals("0")) {
                                s = "同意撤销后，您的代练费会返回至您的账户";
                            } else {
                                s = "同意撤销后，您" + priceHead + priceEnd + "元";
                            }
                            problemCheckBeans.add(new ProblemCheckBean("同意撤销", s, "同意撤销", "此撤销申请仅代表对方个人意愿，若您觉得对方撤销合理，您可以同意此撤销"));
                            setBottomView("与发单者“" + orderDeatilsBean.getCreateUserName() + "”协商", "联系发单者");
                        }
                    }
                } else {
                    if (isOrderSender) {
                        if (isCancelArbitration) {
                            problemCheckBeans.add(new ProblemCheckBean("联系接单者", "与接单者“" + orderDeatilsBean.getAcceptUserName() + "”协商", "等待仲裁处理", "您已申请仲裁介入，您可以等待仲裁处理或者联系接单者协商继续代练"));
                            problemCheckBeans.add(new ProblemCheckBean("取消仲裁介入", "取消仲裁介入后，需取消撤销方可继续代练", "取消仲裁介入", "取消仲裁介入后，需取消撤消方可继续代练"));
                            setBottomView("与接单者“" + orderDeatilsBean.getAcceptUserName() + "”协商", "联系接单者");
                        } else {
                            problemCheckBeans.add(new ProblemCheckBean("联系接单者", "与接单者“" + orderDeatilsBean.getAcceptUserName() + "”协商", "等待仲裁处理", "对方已申请仲裁介入，您可以等待仲裁处理或者联系接单者协商继续代练"));
                            problemCheckBeans.add(new ProblemCheckBean("取消撤销", "", "取消撤销", "与对方协商好后，您需订单内取消撤销，继续代练"));
                            setBottomView("与接单者“" + orderDeatilsBean.getAcceptUserName() + "”协商", "联系接单者");
                        }
                    } else {
                        if (isCancelArbitration) {
                            problemCheckBeans.add(new ProblemCheckBean("联系接单者", "与接单者“" + orderDeatilsBean.getAcceptUserName() + "”协商", "不同意撤销", "如果您不同意撤销，您可以联系接单者协商沟通解决"));
                            String s = "";
                            if (priceEnd.equals("0")) {
                                s = "同意撤销后，您的代练费会返回至您的账户";
                            } else {
                                s = "同意撤销后，您" + priceHead + priceEnd + "元";
                            }
                            problemCheckBeans.add(new ProblemCheckBean("同意撤销", s, "同意撤销", "此撤销申请仅代表对方个人意愿，若您觉得对方撤销合理，您可以同意此撤销"));
                            problemCheckBeans.add(new ProblemCheckBean("取消仲裁介入", "", "取消仲裁介入", "若非协商继续代练，建议您等待仲裁处理，不要取消介入"));
                            setBottomView("与接单者“" + orderDeatilsBean.getAcceptUserName() + "”协商", "联系接单者");
                        } else {
                            problemCheckBeans.add(new ProblemCheckBean("联系接单者", "与接单者“" + orderDeatilsBean.getAcceptUserName() + "”协商", "不同意撤销", "如果您不同意撤销，您可以联系接单者协商沟通解决"));
                            String s = "";
                            if (priceEnd.equals("0")) {
                                s = "同意撤销后，您的代练费会返回至您的账户";
                            } else {
                                s = "同意撤销后，您" + priceHead + priceEnd + "元";
                            }
                            problemCheckBeans.add(new ProblemCheckBean("同意撤销", s, "同意撤销", "此撤销申请仅代表对方个人意愿，若您觉得对方撤销合理，您可以同意此撤销"));
                            setBottomView("与接单者“" + orderDeatilsBean.getAcceptUserName() + "”协商", "联系接单者");
                        }
                    }
                }
                break;
            case 6://协商详情
                break;
            case 7://锁定详情
                // Lock page: contact the publisher, or apply for cancellation if the lock stays in
                // place.
                problemCheckBeans.add(new ProblemCheckBean("联系发单者", "与发单者“" + orderDeatilsBean.getCreateUserName() + "”协商", "想与对方协商继续代练", "您可以订单内留言，与对方协商继续代练"));
                problemCheckBeans.add(new ProblemCheckBean("申请撤销", "若发单者不解除锁定，您可以申请撤销", "申请撤销", "已订单内留言联系对方，对方长时间未解除锁定，方可申请撤销此订单"));
                rl1.setVisibility(View.GONE);
                setBottomView("与发单者“" + orderDeatilsBean.getCreateUserName() + "”协商", "联系发单者");
                break;
            default:
                break;
        }
        // Applies header visibility for every page and overrides the earlier calls in cases 4 and
        // 7.
        if (PAGE_TYPE == 4 || PAGE_TYPE == 7) {
            rl1.setVisibility(View.GONE);
        } else {
            rl1.setVisibility(View.VISIBLE);
        }
        // Pages 1, 3 and 6, or a title that matches nothing, add no rows, so the list is hidden.
        // The bottom then keeps the message-only button from setTopDetails.
        if (problemCheckBeans.size() > 0) {
            ProblemCheckListAdapter adapter = new ProblemCheckListAdapter(this);
            recyclerview_check.setAdapter(adapter);

            // The shared State marks the selected row, starting at the first one.
            State state = new State<>();
            state.setPos(0);
            adapter.setLists(problemCheckBeans, state);
            adapter.setMyOnlickClick(new MyClickListener<ProblemCheckBean>() {
                @Override
                public void onClick(ProblemCheckBean data, int position) {

                    // Selecting a row moves the highlight and rewrites the bottom hint and button.
                    // The button text is what distinguishBtnClick acts on next.
                    state.setPos(position);
                    setBottomView(data.getHint(), data.getBtn());
                    adapter.notifyDataSetChanged();

                }
            });
        } else recyclerview_check.setVisibility(View.GONE);


    }

    /**
     * 设置页面底部展示
     */
    private void setBottomView(String s1, String str) {
        // txt_touch_user's text is later read back by MyOnlick, so the texts passed here double as
        // action keys.
        tv_bottom_hint.setText(s1);
        txt_touch_user.setText(str);
    }

    /**
     * 设置页面顶部数据展示隐藏
     */
    private void setTopDetails(boolean isOrderSender, boolean isCancelArbitration) {
        String str = "";
        String s = "";

        // Pages 4 and 7 skip the whole header, so priceHead and priceEnd stay "" there.
        if (PAGE_TYPE != 4&&PAGE_TYPE != 7) {
            switch (PAGE_TYPE) {
                case 1:
                    str = "客服强制撤销";
                    break;
                case 2:
                case 6:
                    str = isOrderSender ? "您申请撤销" : "对方申请撤销";
                    break;
                case 3:
                    str = "仲裁已处理";
                    break;
                // Page 5 falls through to the default, which names whoever requested arbitration.
                default:
                    str = isCancelArbitration ? "您申请仲裁介入" : "对方申请仲裁介入";
                    break;
            }

            tv_head1.setText(str);
            tv_deatils_head1.setText(IsPublish == 0 ? "收入代练费" : "支出代练费");
            tv_deatils_head2.setText(IsPublish == 0 ? "赔偿保证金" : "获赔保证金");

            // The fee and deposit amounts are swapped by role, so each label faces the amount it
            // names.
            tv_deatils_end1.setText(Html.fromHtml("&yen") + (IsPublish == 0 ? cmtPrice2 : cmtPrice1));
            tv_deatils_end2.setText(Html.fromHtml("&yen") + (IsPublish == 0 ? cmtPrice1 : cmtPrice2));

            switch (PAGE_TYPE) {
                case 2:
                case 5:
                    if (IsPublish == 0) {
                        // On pending pages a tie counts as income for the taker (>=) but as
                        // expense for the publisher (strict >). For example, 30 against 30 reads
                        // "将收入" for a taker and "将支出" for a publisher.
                        priceHead = Double.parseDouble(cmtPrice2) >= Double.parseDouble(cmtPrice1) ? "将收入" : "将赔偿";
                        s = Double.parseDouble(cmtPrice2) >= Double.parseDouble(cmtPrice1) ? "预计收入" : "预计赔偿";
                    } else {
                        priceHead = Double.parseDouble(cmtPrice2) > Double.parseDouble(cmtPrice1) ? "将获赔" : "将支出";
                        s = Double.parseDouble(cmtPrice2) > Double.parseDouble(cmtPrice1) ? "预计获赔" : "预计支出";
                    }

                    break;
                default:
                    if (IsPublish == 0) {
                        s = Double.parseDouble(cmtPrice2) >= Double.parseDouble(cmtPrice1) ? "合计收入" : "合计赔偿";
                    } else {
                        s = (Double.parseDouble(cmtPrice2) > Double.parseDouble(cmtPrice1) ? "合计获赔" : "合计支出");
                    }
                    break;
            }
            // priceEnd is the absolute difference written from a double. For example, "50" and
            // "30" give "20.0".
            if (Double.parseDouble(cmtPrice1) >= Double.parseDouble(cmtPrice2)) {
                priceEnd = (Double.parseDouble(cmtPrice1) - Double.parseDouble(cmtPrice2)) + "";
                tv_deatils_end3.setText(Html.fromHtml("&yen") + priceEnd);
            } else {
                priceEnd = (Double.parseDouble(cmtPrice2) - Double.parseDouble(cmtPrice1)) + "";
                tv_deatils_end3.setText(Html.fromHtml("&yen") + priceEnd);
            }

            tv_deatils_head3.setText(s);

            // Pages other than 2 and 5 offer only the button for viewing order messages.
            if (PAGE_TYPE != 2&&PAGE_TYPE != 5){
                setBottomView("", "查看订单留言");
            }


        }
    }

    private void setMsgList(List<LevelOrderMessageList.LevelOrderMessageListBean> messageList) {
        // Messages with an empty operate text are dropped. The first two kept ones also go into
        // the preview list.
        for (LevelOrderMessageList.LevelOrderMessageListBean data : messageList) {
            if (!TextUtils.isEmpty(data.getOperate())) {
                this.mgsList.add(data);
                if (partMsgList.size() < 2)
                    partMsgList.add(data);
            }
        }


        // More than two kept messages show the two-item preview with the "more" row. Otherwise the
        // full list is shown directly.
        if (mgsList.size() > 2) {
            adapter.setLists(partMsgList, null);
            ll_more.setVisibility(View.VISIBLE);
        } else {
            adapter.setLists(mgsList, null);

        }
    }

    /**
     * The request path sent through GetHttp. Its response is matched by dispReusltElse.
     */
    private String Action_EstimatedTime = "share/EstimatedTime";
    /**
     * Holds the Flag of the most recent LevelOrderCancel call, so that the response handler can
     * post showTaskGuidance after a successful flag "2" (password) cancel.
     */
    private String flag = "0";
    /**
     * A value of 0 means no follow-up, 1 means one more flag "1" cancel is owed after the next
     * response, and 2 means it has been sent.
     */
    private int ZeroCancelNum = 0;

    private void dispReuslt(String action, int result, String err, String json) {
        // Either login-expiry code sends the user to login, and nothing else is processed.
        if (result == CommonCode.LOGIN_OUT || result == CommonCode.LOGIN_Be_verdue)
            Util.ToLogin(this, result);
        else {

            try {
                if (action.equals(Constants.Action_LevelOrderMessageList)) {
                    LevelOrderMessageList messageList = GsonTools.changeGsonToBean(json, LevelOrderMessageList.class);
                    List<LevelOrderMessageList.LevelOrderMessageListBean> levelOrderMessageList = messageList.getLevelOrderMessageList();
                    // The server list is reversed before filtering, so the preview shows the first
                    // two entries of the reversed order.
                    Collections.reverse(levelOrderMessageList);
                    if (levelOrderMessageList.size() > 0) {
                        setMsgList(levelOrderMessageList);
                    }
                } else if (action.equals(Constants.Action_LevelOrderRequestArbitration)) {

                    // On success, a system message naming the order is posted on tag "SendSysMsg"
                    // for the other party.
                    if (result == 1) {
                        PersonChat personChat = new PersonChat();
                        personChat.setTitle("申请仲裁介入");

                        // A user whose id equals CreateUserID is treated as the publisher, so the
                        // message goes to the acceptor, and the other way round.
                        if (Util.getUserId() == orderDeatilsBean.getCreateUserID())
                            personChat.setChatMessage("您接手的订单正在仲裁介入中，请尽快查看处理");
                        else personChat.setChatMessage("您发布的订单正在仲裁介入中，请尽快查看处理");
                        if (Util.getUserId() == orderDeatilsBean.getCreateUserID())
                            personChat.setAccount(orderDeatilsBean.getAcceptUserID()+"");
                        else
                            personChat.setAccount(orderDeatilsBean.getCreateUserID()+"");
                        personChat.setSerialNo(orderDeatilsBean.getSerialNo());
                        EventBus.getDefault().post(personChat, "SendSysMsg");
                    }
                    // Any server error text is shown whether or not the request succeeded.
                    if (!TextUtils.isEmpty(err))
                        ToastUtils.showShort(err);
                    if (result == 1) {
                        EventBus.getDefault().post("刷新订单", "refresh");
                        finish();
                    }
                } else if (action.equals(Constants.Action_LevelOrderCancel)) {
                    // The toasts, notifications and the ZeroCancelNum follow-up all run only when
                    // the server returned a non-empty Err.
                    if (!TextUtils.isEmpty(err)) {
                        // The bottom button still holds the label of the action that was sent,
                        // which picks the success message.
                        if (txt_touch_user.getText().toString().equals("取消仲裁介入"))
                            ToastUtils.showShort(result == 1 ? "取消仲裁介入成功" : err);
                        else {
                            if (result == 1) {

                                PersonChat personChat = new PersonChat();
                                personChat.setTitle("申请撤销");
                                if (Util.getUserId() == orderDeatilsBean.getCreateUserID())
                                    personChat.setChatMessage("发单者已同意您的撤销请求，请查看");
                                else
                                    personChat.setChatMessage("接单者已同意您的撤销请求，请查看");
                                if (Util.getUserId() == orderDeatilsBean.getCreateUserID())
                                    personChat.setAccount(orderDeatilsBean.getAcceptUserID()+"");
                                else
                                    personChat.setAccount(orderDeatilsBean.getCreateUserID()+"");
                                personChat.setSerialNo(orderDeatilsBean.getSerialNo());
                                EventBus.getDefault().post(personChat, "SendSysMsg");

                                if (flag.equals("2")) {
                                    EventBus.getDefault().post(orderDeatilsBean.getSerialNo(), "showTaskGuidance");
                                }
                            }
                            ToastUtils.showShort(err);
                        }

                        // Sends the second flag "1" request once and moves the counter to 2, so it
                        // cannot repeat.
                        if (ZeroCancelNum == 1) {
                            ZeroCancelNum = 2;
                            LevelOrderCancel(orderDeatilsBean.getSerialNo(), "1", "0", "0", "", "");
                        }
                    }
                    // Posting "refresh" also reaches this activity's own close subscriber.
                    if (result == 1) {
                        EventBus.getDefault().post("刷新订单", "refresh");
                        finish();
                    }
                }

            } catch (Exception e) {
            }
        }
    }

    private void dispReusltElse(String action, int result, String err, String json) {
        try {
            if (action.equals(Action_EstimatedTime)) {
                JSONObject jsonObject = new JSONObject(json);
                // ReturnCode is compared as a string. An empty Result means no estimate, and the
                // generic hint for the game is used instead.
                if (jsonObject.getString("ReturnCode").equals("1")) {
                    String result1 = jsonObject.getString("Result");
                    if (TextUtils.isEmpty(result1)) {
                        String msg1 = GameID == 100 ? getString(R.string.hint_type6_1) : getString(R.string.hint_type6_2);
                        String msg2 = msg1 + "" + "\n\n请说明订单当前进度并上传相关截图，以便仲裁处理订单！";
                        String msg3 = "\n\n请说明订单当前进度并上传相关截图，以便仲裁处理订单！";

                        showDialog(1, 6, msg2, msg3, "仲裁介入", "取消");
                    } else {
                        // The estimate is shown in hours, and the dialog is still type 6, so it
                        // follows the same arbitration path.
                        String msg2 = "您的订单申请仲裁介入后，预计" + result1 + "小时处理完毕，您可以通过“留言-截图”或者仲裁详情查看处理结果。\n\n请说明订单当前进度并上传相关截图，以便仲裁处理订单！";
                        String msg3 = "\n\n请说明订单当前进度并上传相关截图，以便仲裁处理订单！";

                        showDialog(1, 6, msg2, msg3, "仲裁介入", "取消");
                    }
                } else {
                    // On failure, the server's Message is shown only when it is present and
                    // non-empty.
                    if (!jsonObject.isNull("Message")) {
                        String message = jsonObject.getString("Message");
                        if (!TextUtils.isEmpty(message))
                            ToastUtils.showShort(message);
                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }


    //eventbus传递数据
    @Subscriber(tag = "refresh")
    private void close(String value) {
        // Any string posted on tag "refresh" closes this page.
        LogUtil.e("EevnBusRefresh关闭页面");
        finish();
    }

    @Subscriber(tag = "finsh")
    private void close(int value) {
        // Only the value 999 on tag "finsh" closes the page.
        if (value == 999) {
            LogUtil.e("EevnBusRefresh关闭页面");
            finish();
        }
    }

    private void LevelOrderMessageList(String OrderNo, int Max, int SID) {

        String keys[] = {"ODSerialNo", "Max", "SID"};
        List<String> vls = new ArrayList<>();
        vls.add(OrderNo);
        vls.add(Max + "");
        vls.add(SID + "");
        // Max and SID are sent as decimal strings. initView passes 0 for both.
        GetDGHttp(Constants.Action_LevelOrderMessageList, keys, vls);
    }

    private void LevelOrderRequestArbitration(String OrderNo) {

        String keys[] = {"ODSerialNo"};
        List<String> vls = new ArrayList<>();
        vls.add(OrderNo);
        GetDGHttp(Constants.Action_LevelOrderRequestArbitration, keys, vls);
    }

    private void EstimatedTime() {

        String keys[] = {"TimeStamp"};
        List<String> vls = new ArrayList<>();
        // The TimeStamp is the current time in seconds, as produced by TimeUtil.
        vls.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(Action_EstimatedTime, keys, vls);
    }

    /**
     * 处理撤销订单
     */
    private void LevelOrderCancel(String OrderNo, String _flag, String payLevelBal, String repEnsureBal, String Comment, String PayPass) {
        // flag must be stored before sending so that dispReuslt sees which kind of cancel it is
        // answering.
        flag = _flag;
        String keys[] = {"ODSerialNo", "Flag", "PayLevelBal", "RepEnsureBal", "Comment", "PayPass"};
        List<String> vls = new ArrayList<>();
        vls.add(OrderNo);
        vls.add(_flag);
        vls.add(payLevelBal);
        vls.add(repEnsureBal);
        vls.add(Comment);
        vls.add(PayPass);
        GetDGHttp(Constants.Action_LevelOrderCancel, keys, vls);
    }

    /**
     * 通过 bindUntilEvent(ActivityEvent.DESTROY) 绑定页面生命周期后订阅
     */
    public void GetHttp(final String action, String[] keys, List<String> values) {
        // The loading indicator is shown before subscribing and dismissed on the first response or
        // on error.
        Util.showDialog(getSupportFragmentManager());
        // Binding until DESTROY disposes the subscription when the activity is destroyed, so
        // callbacks after that point do not run.
        Observable.getInstance().GetHttp(action, keys, values).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())//子线程访问网络
                .observeOn(AndroidSchedulers.mainThread())//回调到主线程
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String response) {
                        Util.dismissLoading();
                        // Errors are reported only by dismissing the loading indicator. Empty
                        // responses are ignored, and any other response is passed on with result
                        // 1.
                        if (!TextUtils.isEmpty(response)) {
                            dispReusltElse(action, 1, "", response);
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
     * 通过 bindUntilEvent(ActivityEvent.DESTROY) 绑定页面生命周期后订阅
     */
    public void GetDGHttp(final String action, String[] keys, List<String> values) {
        // Unlike GetHttp, this does not show the loading indicator itself. Callers that want it,
        // such as the type-6 arbitration path, show it first.
        Observable.getInstance().GetHttpDG(action, keys, values).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())//子线程访问网络
                .observeOn(AndroidSchedulers.mainThread())//回调到主线程
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String response) {
                        Util.dismissLoading();
                        if (response != null && !TextUtils.isEmpty(response)) {
                            try {
                                int ResultCode = 1;
                                String err = "";
                                JSONObject jsonObject = new JSONObject(response);
                                // When the response has no Result field, it is treated as success
                                // with an empty Err. The message list response relies on this.
                                if (!jsonObject.isNull("Result")) {

                                    ResultCode = jsonObject.getInt("Result");
                                    err = jsonObject.getString("Err");
                                }
                                dispReuslt(action, ResultCode, err, response);
                            } catch (Exception e) {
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


    @Override
    public void complete(String action, String json) {
        try {
            // Only RevokeZeroTxt responses are handled. Any failure or parse exception falls back
            // to confirmation dialog type 7.
            if (action.contains("RevokeZeroTxt")) {
                BasicsBean2 basicsBean = GsonTools.changeGsonToBean(json, BasicsBean2.class);
                if (basicsBean.getReturnCode() == 1 && basicsBean.getResult().equals("1")) {
                    String pos = IsPublish == 0 ? "仲裁介入" : "确认";
                    String neg = IsPublish == 0 ? "取消" : "关闭";
                    String msg = basicsBean.getResult1().getContent();
                    boolean isOrderSender = String.valueOf(Util.getUserId()).equals(orderDeatilsBean.getCancelUserID());
                    boolean isCancelArbitration = String.valueOf(Util.getUserId()).equals(orderDeatilsBean.getArbitrationUserID());
                    // When the same taker both filed the cancellation and requested arbitration on
                    // this NoEnsure "1" order in status 16 with cancel status 14, the
                    // cancel-content text goes into dialog type 4. Everyone else gets type 3, with
                    // buttons chosen by role.
                    if (isOrderSender&&isCancelArbitration &&orderDeatilsBean.getStatus()==16&&orderDeatilsBean.getCancelStatus()==14&& IsPublish == 0&&orderDeatilsBean.getNoEnsure().equals("1")) {
                        MyDialogHint<String> hint = new MyDialogHint<>();
                        hint.create(1, 4, basicsBean.getResult1().getCancelContent(),"提示", "确认", "关闭").setMyDialogHintOnclickListener(listener).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                    } else {
                        MyDialogHint<String> hint = new MyDialogHint<>();
                        hint.create(1, 3, msg,"提示", pos, neg).setMyDialogHintOnclickListener(listener).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                    }
                } else {
                    showDialog(1, 7, getString(R.string.hint_type7),false);

                }
            }
        } catch (Exception e) {
            showDialog(1, 7, getString(R.string.hint_type7),false);
        }
    }

    @Override
    public void error(String msg) {

    }
    /**
     * Handles dialog types 3 and 4 opened from complete.
     */
    MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener() {
        @Override
        public void dialogconfirm(int type, Object value) {
            // On type 3, a taker requests arbitration. A publisher arms ZeroCancelNum and sends
            // the first of the two flag "1" cancel requests.
            if (type == 3) {

                if (IsPublish == 0) {
                    LevelOrderRequestArbitration(orderDeatilsBean.getSerialNo());
                } else {
                    ZeroCancelNum = 1;
                    LevelOrderCancel(orderDeatilsBean.getSerialNo(), "1", "0", "0", "", "");
                }
            } else {
                // Any other type, which is type 4 here, moves on to confirmation dialog type 8.
                showDialog(1, 8, getString(R.string.hint_type7),false);
            }
        }

        @Override
        public void dialogCancel(int type, Object value) {
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView, so that events posted after destruction are not
        // delivered here.
        EventBus.getDefault().unregister(this);
    }
}

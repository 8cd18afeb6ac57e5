/*
 * Drives the bottom bar of an order-detail screen: left share, similar and resend tiles, a message
 * entry, and up to three action buttons chosen from the order's Status, CancelStatus and the
 * viewer's side (IsPublish). StatusSorting and setInProgressStatus store an action code per button
 * through setSubstanceAndChar. RightBtnClick turns a tapped code into a screen launch or a
 * MyDialogHint, and rechargeOnclickListener maps each dialog id to a server request. Replies from
 * GetDGHttp, GetHttp and PostHttp converge on dispReuslt, which posts EventBus refresh events and
 * chains follow-up calls. Resend and edit first gather MembersID, then getFollowInvoiceBean opens
 * the release screen.
 */
package com.ixdador.platform.activity.order.neworderdetail.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.doublerow.NewDoubleRowActivity;
import com.ixdador.platform.activity.integral.entity.ExternalXmlEntity;
import com.ixdador.platform.activity.integral.presenters.IntegralTaskPresenters;
import com.ixdador.platform.activity.order.OrderMessageActivity2;
import com.ixdador.platform.activity.order.OrderProblemActivity;
import com.ixdador.platform.activity.order.SimilarOrderActvity;
import com.ixdador.platform.activity.order.entity.FollowInvoiceBean;
import com.ixdador.platform.activity.order.entity.LevelOrderMessageList;
import com.ixdador.platform.activity.order.entity.LevelOrderProgressList;
import com.ixdador.platform.activity.order.entity.LevelOrderRightInfo;
import com.ixdador.platform.activity.order.entity.PersonChat;
import com.ixdador.platform.activity.order.entity.ShareOrderBean;
import com.ixdador.platform.activity.order.neworderdetail.AppllyRevokeActivity;
import com.ixdador.platform.activity.order.neworderdetail.OrderCheckTypeAc;
import com.ixdador.platform.activity.order.neworderdetail.ProblemDeatilsAc;
import com.ixdador.platform.activity.order.neworderdetail.UpPhotoActivity;
import com.ixdador.platform.activity.presenters.HTTPPresenters;
import com.ixdador.platform.activity.release.NextStepReleaseOrderAc;
import com.ixdador.platform.activity.release.entity.InternalPracticeBean;
import com.ixdador.platform.activity.release.entity.KillOrderBean;
import com.ixdador.platform.activity.release.entity.MessageData;
import com.ixdador.platform.activity.release.entity.NextStepIntentModel;
import com.ixdador.platform.activity.share.AuthenticationActivity;
import com.ixdador.platform.activity.share.PhotoGenerateActivity;
import com.ixdador.platform.activity.user.LoginActivity;
import com.ixdador.platform.activity.user.security.ForgetPayPsActivity;
import com.ixdador.platform.entity.BasicsBean2;
import com.ixdador.platform.entity.BasicsBean3;
import com.ixdador.platform.entity.EventBusTransfer;
import com.ixdador.platform.entity.GameTierBean;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.fragment.NewBaseFragment;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.http.presenters.HttpPresenters;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.UAParms;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.ixdador.platform.view.dialog.ShareDialog;
import com.ixdador.platform.view.newdialog.ConfirmationDialog;
import com.ixdador.platform.view.newdialog.presenters.PayDialogManage;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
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

/**
 * 订单详情页－我的订单－底部按钮
 *
 */
@ContentView(R.layout.fr_or_btn_bottom)
public class MyOrBtnBottomFragment extends NewBaseFragment implements ResultListener {
    /**
     * Bound by the xUtils injector from the fragment's layout. toNext reads tv_bottom1 for tag 1
     * (rl1) and tv_bottom2 for tag 2 (rl2), and setLeftBottom sets these labels and their icons.
     */
    @ViewInject(R.id.iv_bottom1)
    ImageView iv_bottom1;
    @ViewInject(R.id.iv_bottom2)
    ImageView iv_bottom2;
    /**
     * Unread marker for order messages; RedHotMsg shows or hides it and keeps the stored serial
     * list in step.
     */
    @ViewInject(R.id.iv_red_hot)
    ImageView iv_red_hot;
    @ViewInject(R.id.tv_bottom1)
    TextView tv_bottom1;
    @ViewInject(R.id.tv_bottom2)
    TextView tv_bottom2;
    /**
     * The three right-hand action buttons, left to right. The code each one triggers sits in
     * Char1, Char2 and Char3; a code of -1 hides the button, and setSubstanceAndChar styles
     * whichever remain.
     */
    @ViewInject(R.id.tv_state1)
    TextView tv_state1;
    @ViewInject(R.id.tv_state2)
    TextView tv_state2;
    @ViewInject(R.id.tv_state3)
    TextView tv_state3;
    /**
     * Message entry: opens the message screen with request code 1. setLeftBottom hides it only for
     * status 11 and 19 orders.
     */
    @ViewInject(R.id.rl_bottom_message)
    RelativeLayout rl_bottom_message;
    /**
     * Share tile, made visible by setLeftBottom only for the states it lists; rl2, which carries
     * the similar/resend tile, has its visibility left unchanged here.
     */
    @ViewInject(R.id.rl1)
    RelativeLayout rl1;
    @ViewInject(R.id.rl2)
    RelativeLayout rl2;
    @ViewInject(R.id.ll_right_bottom)
    LinearLayout ll_right_bottom;
    /**
     * The order being shown. onStart reads it from the "bean" argument, and refreshPage and
     * StatusSorting replace it. RightBtnClick and the dialog callbacks read it directly, so it is
     * expected to be set before any button is tapped.
     */
    OrderDeatilsBean orderDeatilsBean;
    /**
     * Action codes for tv_state1, tv_state2 and tv_state3, assigned only in setSubstanceAndChar.
     * RightBtnClick switches on the tapped one, and its cancel-revoke case checks all three for 7
     * to tell whether the cancel-arbitration button is showing.
     */
    private int Char1, Char2, Char3;
    /**
     * IsPublish 0 selects the taker-side buttons and 1 the publisher side; GameID and IsPub are
     * copied from the order in onLazyLoadOnce. AppointType steers the release flow: 2 for resend,
     * 3 for edit (FollowType 3), 4 while member rights are read. AreaLeft and Areacenter stay -1
     * until getTop finds the order's zone and server.
     */
    private int IsPublish, GameID, IsPub, userid, AppointType = 0, AreaLeft = -1, Areacenter = -1;
    /**
     * Becomes true after a successful change to the order; onDestroy posts its value on the
     * "RefreshList" tag so the list screen can decide whether to reload.
     */
    private boolean RefreshList = false;
    private List<GameZoneServerListBean.ZoneListBean> AreaZoneList;
    /**
     * statusArr and cancelstatus_arr are indexed by code minus 10 in toShare. MembersID holds
     * comma-separated user IDs, reset by InternalDecision and filled by the rights and member
     * replies before getFollowInvoiceBean copies it.
     */
    private String cancelstatus_arr[], MembersID, statusArr[];
    private int path;
    /**
     * Progress pictures given by refreshPage or the progress-list reply; handed unchanged to the
     * revoke, check-type and detail screens.
     */
    private LevelOrderProgressList photoBean;
    private List<GameTierBean> gameTierBeanList;
    private List<GameZoneServerListBean> gameZoneServerList;
    /**
     * CurrentBeanList and gameTierBeanList are parsed separately from the same cached string by
     * getData; getWheelDatas takes the game's tiers from each into CurrentDuanTierList and
     * TargetDuanTierList.
     */
    private List<GameTierBean> CurrentBeanList;
    private List<GameTierBean.TierListBean> TargetDuanTierList;
    private List<GameTierBean.TierListBean> CurrentDuanTierList;
    /**
     * TimeLimitTier reply for a publisher's OrderType 2 order in status 13; Result1 is compared
     * with the order's EndTier, and Result is the amount named on the settle button and in the
     * acceptance dialog.
     */
    private BasicsBean3 basicsBean;

    /**
     * Deletion notice built by getUserInfoBySerialNo when the order is a studio order; dispReuslt
     * posts it on "AddOrder" after a successful self-delete.
     */
    private MessageData messageData;
    /**
     * Set from the isStudioOrder reply's Result when ReturnCode is 1; stays false otherwise.
     */
    private boolean isStudioOrder;
    /**
     * Last release-screen model built by getFollowInvoiceBean, with MembersID attached.
     */
    private FollowInvoiceBean followInvoiceBean;
    private IntegralTaskPresenters taskPresenters;
    /**
     * First entry of the share/ShareOrder reply; toShare takes the link and Status from it, so it
     * has to arrive before a share position other than 0 or 3 is handled.
     */
    private ShareOrderBean shareOrderBean;
    /**
     * Read from the "roomJumpType" argument; Bundle.getString gives null when that argument is
     * absent.
     */
    private String roomJump = "";

    // 右侧按钮点击，按所点按钮取对应的操作码
    private OnMultiClickListener onMultiClickListener = new OnMultiClickListener(1000) {
        @Override
        public void onMultiClick(View v) {
            // Any view other than tv_state1 or tv_state2 maps to Char3; oncreadview attaches this
            // listener only to the three state buttons, so that branch means tv_state3.
            RightBtnClick(v.getId() == R.id.tv_state1 ? Char1 : v.getId() == R.id.tv_state2 ? Char2 : Char3);
        }
    };

    /**
     * Registers on the EventBus (undone in onDestroy), creates the disposable container that
     * HTTPPresenters shares and onDestroy disposes, and attaches the shared listener to the three
     * state buttons. This fragment is passed to HTTPPresenters as its ResultListener, and
     * complete() handles the RevokeZeroTxt reply.
     */
    @Override
    protected void oncreadview(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        taskPresenters = new IntegralTaskPresenters();
        CurrentBeanList = new ArrayList<>();
        gameTierBeanList = new ArrayList<>();
        compositeDisposable = new CompositeDisposable();
        httpPresenters = new HTTPPresenters(compositeDisposable, this);
        tv_state1.setOnClickListener(onMultiClickListener);
        tv_state2.setOnClickListener(onMultiClickListener);
        tv_state3.setOnClickListener(onMultiClickListener);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reads arguments and resources only while attached, since getResources needs a host. A
        // missing bundle or "bean" makes this block throw before any button is built.
        if (isAdded()) {
            Bundle bundle = getArguments();
            orderDeatilsBean = (OrderDeatilsBean) bundle.getSerializable("bean");
            IsPublish = bundle.getInt("IsPublish", 0);
            path = bundle.getInt("path", 0);
            roomJump = bundle.getString("roomJumpType");
            // Loaded here so toShare can index them by status code minus 10.
            statusArr = getResources().getStringArray(R.array.status_arr);
            cancelstatus_arr = getResources().getStringArray(R.array.cancelstatus_arr);
            userid = Util.getUserId();
            // Starts the studio-order lookup on every start; when it answers true, the deletion
            // notice is prepared ahead of any self-delete.
            isStudioOrder(orderDeatilsBean.getSerialNo());
        }
    }

    /**
     * Runs once with the order read in onStart: chooses the game's keyword list, builds the
     * similar-order query, then the right and left buttons. Any exception, for example a null
     * order, is caught and only shows a toast asking to reopen the detail, leaving the buttons as
     * the layout defines them.
     */
    @Override
    protected void onLazyLoadOnce() {
        super.onLazyLoadOnce();
        try {
            GameID = orderDeatilsBean.getGameID();
            IsPub = orderDeatilsBean.getIsPub();
            // Game IDs other than the six listed give null, and SimilarOrder then leaves the query
            // untouched.
            String[] keyArr = GameID == 107 ? Util.keyWord107 : GameID == 100 ? Util.keyWord100 : GameID == 121 ? Util.keyWord121 :
                    GameID == 124 ? Util.keyWord124 : GameID == 125 ? Util.keyWord125 : GameID == 126 ? Util.keyWord126 : null;
            SimilarOrder(keyArr, orderDeatilsBean.getTitle());
            StatusSorting(orderDeatilsBean);
            setLeftBottom(orderDeatilsBean);
        } catch (Exception e) {
            ToastUtils.showShort("加载异常，请重新打开详情");
        }
    }

    /**
     * xUtils binds this method to clicks on each listed resource ID. Only rl1, rl2 and
     * rl_bottom_message have cases; a click on any other listed ID does nothing.
     */
    @Event({2131368226, 2131367344, 2131365948, 2131365945, 2131364635, 2131364572, 2131367976, 2131367107, 2131367793,
            2131367447, 2131364607, 2131367691, 2131367292, 2131366019, 2131367428, 2131364923, 2131364854, 2131364794,
            2131364773, 2131367852, 2131368369})
    private void orderdetailsfragmentOnlick(View v) {
        switch (v.getId()) {
            case R.id.rl1:
                toNext(1);
                break;
            case R.id.rl2:
                toNext(2);
                break;
            case R.id.rl_bottom_message:// 留言
                if (orderDeatilsBean == null) return;
                // Flag 2 hides the unread marker and updates the stored serial list before the
                // message screen opens.
                RedHotMsg(2);
                MobclickAgent.onEvent(MyApplication.getInstance(), "Orderdetails_LeaveMessage");
                // Request code 1; besides what toNext sends for the same screen, this entry also
                // passes showUpImg computed from the order.
                startActivityForResult(new Intent(getActivity(), OrderMessageActivity2.class).putExtra("SerialNo", orderDeatilsBean.getSerialNo())
                                .putExtra("OrderTitle", orderDeatilsBean.getTitle()).putExtra("showUpImg", Util.getInstance().getShowUpImg(orderDeatilsBean))
                                .putExtra("IsPub", "" + orderDeatilsBean.getIsPub())
                                .putExtra("IsPublish", IsPublish).putExtra("data", orderDeatilsBean),
                        1);
                break;
        }
    }

    /**
     * Builds SearchStrs, the query for the similar-order screen, from at most two keywords found
     * in the title. It runs only for taker-side orders with a keyword list and IsPub other than 3
     * or 4; otherwise screenReulst and SearchStrs keep their values. Keywords are tried in array
     * order: with keys {A, B, C} and a title holding A once and B once, the result is "A B"; a
     * title holding A twice gives "A A" and stops the scan.
     */
    private void SimilarOrder(String[] arr, String title) {
        if (IsPublish == 0 && arr != null) {// 内部频道的相似单
            if (IsPub != 3 && IsPub != 4) {
                screenReulst.clear();
                SearchStrs = "";

                for (int i = 0; i < arr.length; i++) {
                    String keyWords = arr[i];
                    int first = title.indexOf(keyWords);
                    // Stops adding once two entries exist; later keywords are still looked up but
                    // ignored.
                    if (first != -1 && screenReulst.size() < 2) {
                        screenReulst.add(keyWords);
                        if (screenReulst.size() < 2) {
                            // Searching from first + 1 finds a second occurrence of the same
                            // keyword, which fills the remaining slot.
                            int twice = title.indexOf(keyWords, first + 1);
                            if (twice != -1) {
                                screenReulst.add(keyWords);
                                break;
                            }
                        }
                    }
                }

                // Joins the entries with single spaces; an empty list sets the query to empty.
                if (screenReulst.size() != 0) {
                    for (String str : screenReulst) {
                        if (TextUtils.isEmpty(SearchStrs))
                            SearchStrs = str;
                        else
                            SearchStrs += " " + str;
                    }
                } else
                    SearchStrs = "";
            }
        }
    }

    /**
     * Dispatches on the label of the tapped button (tag 1 tv_bottom1, tag 2 tv_bottom2), so these
     * literals must match exactly what setLeftBottom writes: "分享" on tv_bottom1, and on tv_bottom2
     * "找相似" for IsPublish 0, "重发" otherwise.
     */
    private void toNext(int tag) {
        String txt = (tag == 1 ? tv_bottom1 : tv_bottom2).getText().toString();
        if ("找相似".equals(txt)) {
            MobclickAgent.onEvent(MyApplication.getInstance(), "similar_order");
            // The similar-order screen gets SearchStrs from SimilarOrder, GameID as a string and
            // the order title as the source.
            startActivity(new Intent(getActivity(), SimilarOrderActvity.class).putExtra("SearchStrs", SearchStrs).putExtra("GameID", "" + GameID)
                    .putExtra("IsPub", IsPub).putExtra("SourceOrder",
                            orderDeatilsBean.getTitle()));
        } else if ("留言".equals(txt)) {
            RedHotMsg(2);
            MobclickAgent.onEvent(MyApplication.getInstance(), "Orderdetails_LeaveMessage");
            startActivityForResult(new Intent(getActivity(), OrderMessageActivity2.class).putExtra("SerialNo", orderDeatilsBean.getSerialNo())
                            .putExtra("OrderTitle", orderDeatilsBean.getTitle()).putExtra("IsPub", "" + orderDeatilsBean.getIsPub()).putExtra("data", orderDeatilsBean)
                            .putExtra("IsPublish", IsPublish),
                    1);
        } else if ("重发".equals(txt)) {
            if (orderDeatilsBean != null) {
                // AppointType 2 is neither 1 nor 3, so InternalDecision skips addMember for
                // non-internal channels and gefollowInvoiceBean sets FollowType 1.
                AppointType = 2;
                InternalDecision();
                UserAction(UAParms.Menu_Order_Enter, UAParms.Action_Order_Enter6);
                MobclickAgent.onEvent(MyApplication.getInstance(), "Orderdetails_Repeat");
            }
        } else if ("分享".equals(txt)) {
            MobclickAgent.onEvent(MyApplication.getInstance(), "Orderdetails_Share");
            // The reply is handled in GetHttp as type 8, which stores shareOrderBean and shows the
            // share choice dialog.
            ShareOrder(orderDeatilsBean.getSerialNo());
        }
    }

    /**
     * Carries out the action for a code taken from Char1, Char2 or Char3. Several codes open a
     * screen directly; others show a MyDialogHint created with an id that rechargeOnclickListener
     * switches on when the dialog closes, so a dialog id here and its case there must change
     * together. Codes 103 to 109 open the same detail screen with a different title and the
     * message list from the refreshMessage event.
     */
    private void RightBtnClick(int Char) {//点击事件
        switch (Char) {
            case 1:// 上传首图
                // tv_state3 shows "上传首图" until setInProgressStatus finds pictures and relabels it;
                // the label, not the code, picks uptype 1 or 2.
                String txt = tv_state3.getText().toString();
                startActivity(new Intent(getActivity(), UpPhotoActivity.class).putExtra("bean", orderDeatilsBean)
                        .putExtra("uptype", txt.equals("上传首图") ? 1 : 2).putExtra("IsPublish", IsPublish));
                break;
            case 2:// 申请撤销
                startActivity(new Intent(getActivity(), AppllyRevokeActivity.class).putExtra("bean", orderDeatilsBean).putExtra("IsPublish", IsPublish).putExtra("photoBean", photoBean));
                break;
            case 22:
                startActivity(new Intent(getActivity(), NewDoubleRowActivity.class).putExtra("gameid", GameID));
                break;
            case 4:// 取消撤销
                // Logs a different user action for each side before any check runs.
                if (IsPublish == 0)
                    UserAction(UAParms.Menu_Take, UAParms.Action_Take6);
                else
                    UserAction(UAParms.Menu_Release, UAParms.Action_Release13);
                // Code 7 in any slot means the cancel-arbitration button is showing, and that
                // action has to be taken before a revoke can be cancelled.
                if (Char1 == 7 || Char2 == 7 || Char3 == 7) {
                    ToastUtils.showShort("请先取消仲裁介入，方可进行取消撤销");
                    return;
                }
                // Dialog id 99 confirms into LevelOrderCancel with Flag "1" and zero amounts.
                new MyDialogHint().create(1, 99, getString(R.string.hint_type4), false).setMyDialogHintOnclickListener(rechargeOnclickListener).show(getFragmentManager(),
                        MyDialogHint.class.getName());
                break;
            case 5:// 同意撤销
                // Stops when a ticket amount exists and PayLevelBal exceeds Price minus
                // TicketAmount1. Example: Price 100, TicketAmount1 20 and PayLevelBal 90 give 90 -
                // 80 = 10, so the toast shows; PayLevelBal 80 gives 0 and the flow goes on.
                if (orderDeatilsBean.getTicketAmount1() != 0 && orderDeatilsBean.getPayLevelBal() - (orderDeatilsBean.getPrice() - orderDeatilsBean.getTicketAmount1()) > 0) {
                    ToastUtils.showShort("仲裁即将处理完毕,请耐心等待哦!");
                    return;
                }
                // For status 16 with CancelStatus 14 a wait-or-agree dialog (id 1023) comes first;
                // agreeing there opens the password dialog with id 5.
                if (orderDeatilsBean.getStatus() == 16 && orderDeatilsBean.getCancelStatus() == 14) {

                    new MyDialogHint<>().create(1, 1023, "订单在仲裁介入中，您可以等待官方处理。若您同意对方发起的撤销，可继续点击同意。", "等待", "同意")
                            .setMyDialogHintOnclickListener(rechargeOnclickListener).show(getFragmentManager(), MyDialogHint.class.getName());
                    return;
                }
                // Amounts default to "0" and are read from CancelCmt, expected as two
                // space-separated tokens. For "支出:30 收入:20", orderable is "30" and income "20";
                // each substring starts three characters after the key's index, which is the key's
                // length. A token without its key, or a comment with no space, leaves "0".
                String orderable = "0";
                String income = "0";
                String cancelCmt = orderDeatilsBean.getCancelCmt();
                if (cancelCmt.contains(" ")) {
                    String[] cmt = cancelCmt.split(" ");
                    if (cmt.length > 1) {
                        orderable = cmt[0].contains("支出:") ? cmt[0].substring(cmt[0].indexOf("支出:") + 3) : "0";
                        income = cmt[1].contains("收入:") ? cmt[1].substring(cmt[1].indexOf("收入:") + 3) : "0";
                    }
                }
                String remark = IsPublish == 1 ? "一旦确定撤销资金将直接收入支出，请确认后再输入支付密码！" : "一旦点击确定资金将直接收入支出，请确认后再输入支付密码！";
                // Both amounts go into the message; whether each is described as paid or received
                // depends on IsPublish.
                String content = IsPublish == 1 ? "同意撤销后，您将支付代练费" + orderable + "元，获赔保证金" + income + "元\n" + remark :
                        "同意撤销后，您将赔偿保证金" + orderable + "元，收入代练费" + income + "元\n" + remark;

                // Id 5 returns the entered text as entity, and case 5 of rechargeOnclickListener
                // sends it as PayPass.
                new MyDialogHint<>().create(2, 5,
                        content, true).setMyDialogHintOnclickListener(rechargeOnclickListener).show(getFragmentManager(),
                        MyDialogHint.class.getName());
                break;
            case 6:// 申请仲裁
                // Arbitration is refused when both deposits and the price are 0.
                if (orderDeatilsBean.getEnsure1() == 0 && orderDeatilsBean.getEnsure2() == 0 && orderDeatilsBean.getPrice() == 0) {
                    ToastUtils.showShort("本订单代练费用及保证金均为0，不可申请仲裁介入~");
                    return;
                }
                // Intervention "1" first asks share/EstimatedTime for the expected handling time,
                // and GetHttp type 3 shows the id 6 dialog with it; otherwise the id 6 dialog
                // opens at once. The arbitration request itself is sent from dialogCancel for id
                // 6, not from dialogconfirm.
                if (orderDeatilsBean.getIntervention().equals("1"))
                    EstimatedTime();
                else
                    new MyDialogHint().create(1, 6,
                            getString(GameID == 100 ? R.string.hint_type6_1 : R.string.hint_type6_2),
                            "仲裁介入", "我知道了").setMyDialogHintOnclickListener(rechargeOnclickListener).show(getFragmentManager(),
                            MyDialogHint.class.getName());
                break;
            case 7:// 取消仲裁
                UserAction(UAParms.Menu_Release, UAParms.Action_Release15);
                // Same threshold as the agree-revoke case; here it leads to the two-step
                // confirmation in showExcess.
                if (orderDeatilsBean.getTicketAmount1() != 0 && orderDeatilsBean.getPayLevelBal() - (orderDeatilsBean.getPrice() - orderDeatilsBean.getTicketAmount1()) > 0) {
                    showExcess();
                    return;
                }
                // Taker side only, while arbitration is in progress and NoEnsure is "1": the
                // loading dialog opens, cmtPrice1 is read from CancelCmt, and RevokeZeroTxt is
                // sent with it and the price. complete() handles the reply and decides which
                // dialog follows.
                if (orderDeatilsBean.getStatus() == 16 && orderDeatilsBean.getCancelStatus() == 14) {
                    if (IsPublish == 0) {
                        if (orderDeatilsBean.getNoEnsure().equals("1")) {
                            Util.showDialog(getAppFragmentManager());
                            getCancelCmtPrice();
                            httpPresenters.RevokeZeroTxt(cmtPrice1, orderDeatilsBean.getPrice() + "");
                            return;
                        }
                    }
                }
                // Dialog id 7 confirms into LevelOrderCancel with Flag "1".
                new MyDialogHint().create(1, 7, getString(R.string.hint_type7), false).setMyDialogHintOnclickListener(rechargeOnclickListener).show(getFragmentManager(),
                        MyDialogHint.class.getName());
                break;
            case 8:// 锁定
            case 101:// 锁定账号
            case 14:// 解锁
                // Codes 8 and 101 both lock (dialog id 8, Locked "1"); code 14 unlocks through
                // dialog id 14 with Locked "0". Each dialog returns the typed reason as entity.
                if (Char == 8 || Char == 101) {
                    new MyDialogHint().create(2, 8, getString(R.string.hint_type8), "请输入原因", "请输入锁定的原因", 1, "#E65050",
                            "若要终止代练，请务必登录游戏顶号并修改密码！", false).setMyDialogHintOnclickListener(rechargeOnclickListener).show(getFragmentManager(), MyDialogHint.class.getName());
                } else {
                    new MyDialogHint().create(2, 14, getString(R.string.hint_type14), "请输入原因", "请输入解锁的原因", 1, false).setMyDialogHintOnclickListener(rechargeOnclickListener).show(getFragmentManager(), MyDialogHint.class.getName());
                }
                break;
            case 9:// 取消完单
                // Dialog id 9 confirms into LevelOrderOver with Flag "2".
                new MyDialogHint().create(1, 9, getString(R.string.hint_type9), false).setMyDialogHintOnclickListener(rechargeOnclickListener).show(getFragmentManager(),
                        MyDialogHint.class.getName());
                break;
            case 10:// 删除订单
                // Status 19 orders are deleted at once through delOrder with an empty reason.
                // Others show dialog id 10: its confirm callback opens the edit flow, and its
                // cancel callback deletes with the reason typed in.
                if (orderDeatilsBean.getStatus() == 19) {
                    delOrder(orderDeatilsBean.getSerialNo());
                    return;
                }
                new MyDialogHint().create(2, 10, getString(R.string.hint_type10), "填写删除原因", "请您认真填写，我们一定改进！", 120, 1, "修改价格", "确定删除", false).setMyDialogHintOnclickListener(rechargeOnclickListener).show(getFragmentManager(),
                        MyDialogHint.class.getName());
                break;
            case 16:// 编辑订单
                if (orderDeatilsBean == null) return;
                // AppointType 3 makes gefollowInvoiceBean set FollowType 3.
                AppointType = 3;
                InternalDecision();
                break;
            case 15:// 验收
                // OrderType 2 orders whose TimeLimitTier reply has arrived compare the reached
                // tier (Result1) with EndTier: equal means the full task is done, otherwise the
                // text names the partial amount Result. Without that reply the generic branch
                // below runs.
                if (orderDeatilsBean.getOrderType() == 2 && basicsBean != null) {
                    String title = basicsBean.getResult1().equals(orderDeatilsBean.getEndTier()) ?
                            "请再次确认对方完成订单任务后再同意验收，否则造成损失需由您自己承担!验收订单后请在第一时间顶号并修改密码哦!" :
                            "请再次确认对方是否已达到" + basicsBean.getResult1() + "，否则造成损失需由您自己承担!若已达到，您将结算" + basicsBean.getResult() + "元进度费用给对方，验收订单后请在第一时间顶号并修改密码哦!";
                    new PayDialogManage().showDefaultPayDialog(getAppFragmentManager(), Arrays.asList(basicsBean.getResult1(), basicsBean.getResult() + "元"), title, (entity, which) -> {
                        if (which == 1) {
                            // The notice to the taker is posted on "SendSysMsg" before the settle
                            // request is sent, independent of that request's outcome.
                            PersonChat personChat = new PersonChat();
                            personChat.setTitle("已结算");
                            personChat.setChatMessage("您接手的订单已被验收，请查看");
                            personChat.setAccount(orderDeatilsBean.getAcceptUserID() + "");
                            personChat.setSerialNo(orderDeatilsBean.getSerialNo());
                            EventBus.getDefault().post(personChat, "SendSysMsg");
                            // entity.getResult() from the pay dialog is sent as PayPass.
                            LevelOrderOver(orderDeatilsBean.getSerialNo(), "1", entity.getResult());
                        }
                    });
                } else {
                    // An order with Copywriting gets an extra confirmation dialog before the pay
                    // dialog; without it the pay dialog opens directly.
                    if (TextUtils.isEmpty(orderDeatilsBean.getCopywriting())) {
                        new PayDialogManage().showDefaultPayDialog(getAppFragmentManager(), new ArrayList<>(), getString(R.string.hint_type15), (entity, which) -> {
                            if (which == 1) {
                                PersonChat personChat = new PersonChat();
                                personChat.setTitle("已结算");
                                personChat.setChatMessage("您接手的订单已被验收，请查看");
                                personChat.setAccount(orderDeatilsBean.getAcceptUserID() + "");
                                personChat.setSerialNo(orderDeatilsBean.getSerialNo());
                                EventBus.getDefault().post(personChat, "SendSysMsg");
                                LevelOrderOver(orderDeatilsBean.getSerialNo(), "1", entity.getResult());
                            }
                        });
                    } else {
                        ConfirmationDialog.build().setContent(getString(R.string.hint_type15))
                                .setTitle("提示")
                                .setConfirm("确定")
                                .setCancel("取消")
                                .addConfirmClick((entity, which) -> {
                                    // Opened only from the confirmation dialog's confirm button;
                                    // its own whichNew == 1 sends the settle request.
                                    new PayDialogManage().showDefaultPayDialog(getAppFragmentManager(),
                                            new ArrayList<>(), "您确认本订单胜率已达到70%。若胜率低于70%。您有权要求只结算部分（排位赛结算一半，巅峰赛结算70%）", (entityNew, whichNew) -> {
                                                if (whichNew == 1) {
                                                    PersonChat personChat = new PersonChat();
                                                    personChat.setTitle("已结算");
                                                    personChat.setChatMessage("您接手的订单已被验收，请查看");
                                                    personChat.setAccount(orderDeatilsBean.getAcceptUserID() + "");
                                                    personChat.setSerialNo(orderDeatilsBean.getSerialNo());
                                                    EventBus.getDefault().post(personChat, "SendSysMsg");
                                                    LevelOrderOver(orderDeatilsBean.getSerialNo(), "2", entityNew.getResult());
                                                }
                                            });
                                }).show(getAppFragmentManager(), "");
                    }

                }
                break;
            case 13:
                // Dialog id 13 confirms into LevelOrderAbnormal with Flag "0" and the typed
                // reason.
                new MyDialogHint().create(2, 13, getString(R.string.hint_type13), "请输入原因", "请输入取消异常的原因", 1, false).setMyDialogHintOnclickListener(rechargeOnclickListener).show(getFragmentManager(), MyDialogHint.class.getName());
                break;
            case 102:
                startActivity(new Intent(getActivity(), OrderCheckTypeAc.class).putExtra("Title", "异常/撤销订单").putExtra("bean", orderDeatilsBean).putExtra("IsPublish", IsPublish).putExtra("photoBean", photoBean));
                break;
            case 103:// 查看仲裁介入详情
                // messageList holds the last non-empty list received on the refreshMessage tag; it
                // is cast to Serializable to fit the extra.
                startActivity(new Intent(getActivity(), ProblemDeatilsAc.class).putExtra("Title", "查看仲裁介入详情").putExtra("bean", orderDeatilsBean).putExtra("IsPublish", IsPublish)
                        .putExtra("photoBean", photoBean).putExtra("messagelist", (Serializable) messageList).putExtra("Titile2", orderDeatilsBean.getTitle()));
                break;
            case 104:// 查看仲裁详情
                startActivity(new Intent(getActivity(), ProblemDeatilsAc.class).putExtra("Title", "查看仲裁详情").putExtra("bean", orderDeatilsBean).putExtra("IsPublish", IsPublish)
                        .putExtra("photoBean", photoBean).putExtra("messagelist", (Serializable) messageList).putExtra("Titile2", orderDeatilsBean.getTitle()));
                break;
            case 105:// 查看协商详情
                startActivity(new Intent(getActivity(), ProblemDeatilsAc.class).putExtra("Title", "查看协商详情").putExtra("bean", orderDeatilsBean).putExtra("IsPublish", IsPublish)
                        .putExtra("photoBean", photoBean).putExtra("messagelist", (Serializable) messageList).putExtra("Titile2", orderDeatilsBean.getTitle()));
                break;
            case 106:// 查看撤销详情
                startActivity(new Intent(getActivity(), ProblemDeatilsAc.class).putExtra("Title", "查看撤销详情").putExtra("bean", orderDeatilsBean).putExtra("IsPublish", IsPublish)
                        .putExtra("photoBean", photoBean).putExtra("messagelist", (Serializable) messageList).putExtra("Titile2", orderDeatilsBean.getTitle()));
                break;
            case 107:// 查看锁定详情
                startActivity(new Intent(getActivity(), ProblemDeatilsAc.class).putExtra("Title", "查看锁定详情").putExtra("bean", orderDeatilsBean).putExtra("IsPublish", IsPublish)
                        .putExtra("photoBean", photoBean).putExtra("messagelist", (Serializable) messageList).putExtra("Titile2", orderDeatilsBean.getTitle()));
                break;
            case 108:// 查看异常详情
                startActivity(new Intent(getActivity(), ProblemDeatilsAc.class).putExtra("Title", "查看异常详情").putExtra("bean", orderDeatilsBean).putExtra("IsPublish", IsPublish)
                        .putExtra("photoBean", photoBean).putExtra("messagelist", (Serializable) messageList).putExtra("Titile2", orderDeatilsBean.getTitle()));
                break;
            case 109:// 查看强制撤销详情
                startActivity(new Intent(getActivity(), ProblemDeatilsAc.class).putExtra("Title", "查看强制撤销详情").putExtra("bean", orderDeatilsBean).putExtra("IsPublish", IsPublish)
                        .putExtra("photoBean", photoBean).putExtra("messagelist", (Serializable) messageList).putExtra("Titile2", orderDeatilsBean.getTitle()));
                break;
        }
    }

    // 取消仲裁的二次确认弹窗
    private void showExcess() {
        // First of two confirmations: confirming here opens dialog id 17, whose confirm sets
        // ZeroCancelNum to 1 and sends the first cancel request. The cancel button of this dialog
        // does nothing.
        new MyDialogHint<>().create(1, 2, "为保护您的资金安全,此订单仲裁介入与申请撤销将同时取消,若非协商继续代练任务,建议等待仲裁为您处理。", "取消", "确定取消")
                .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int whichbutton, Object entity) {
                        new MyDialogHint<>().create(1, 17, getString(R.string.hint_type7), false).setMyDialogHintOnclickListener(rechargeOnclickListener).show(getFragmentManager(),
                                MyDialogHint.class.getName());
                    }

                    @Override
                    public void dialogCancel(int whichbutton, Object entity) {

                    }
                }).show(getAppFragmentManager(), MyDialogHint.class.getSimpleName());
    }

    // 从撤销备注中取出金额
    private void getCancelCmtPrice() {
        // Sets cmtPrice1 from the first space-separated token of CancelCmt, trying each key in
        // order, so a later matching key overrides an earlier one. Example: "支出代练费:30.00 收入:0"
        // does not contain "支出:" but does contain "支出代练费:", giving "30.00", and the ".00" removal
        // then gives "30". When no key matches, cmtPrice1 keeps its previous value.
        String cancelCmt = orderDeatilsBean.getCancelCmt();
        LogUtil.e("cancelCmt:" + cancelCmt);
        if (cancelCmt.contains(" ")) {
            String[] cmt = cancelCmt.split(" ");
            String[] keys = {"支出:", "收入:", "支出代练费:", "收入代练费:", "支出保证金:", "收入保证金:", "获赔保证金:", "赔偿保证金:"};
            if (cmt.length > 1) {
                for (int i = 0; i < keys.length; i++) {
                    String price = getPrice(cmt[0], keys[i]);
                    if (!TextUtils.isEmpty(price))
                        cmtPrice1 = price;
                }
            }
            // Every ".00" in the value is removed, so "30.00" becomes "30".
            if (cmtPrice1.contains(".00")) {
                cmtPrice1 = cmtPrice1.replace(".00", "");
                LogUtil.e("cmtPrice1:" + cmtPrice1);
            }
        }
    }

    /**
     * Returns the rest of the token after key, or "" when key is absent; the loop above treats ""
     * as no match.
     */
    private String getPrice(String cmt, String key) {
        return cmt.contains(key) ? cmt.substring(cmt.indexOf(key) + key.length()) : "";
    }

    /**
     * Deletes without a reason through Http with an xUtils callback. Only a JSON reply with Result
     * 1 acts: it posts true on "RefreshList" and finishes the host activity. Other results, parse
     * errors and failures leave the screen as it is.
     */
    private void delOrder(String SerialNo) {
        Http.LevelOrderDelSelf(SerialNo, "", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null && !TextUtils.isEmpty(result)) {
                    try {
                        if (new JSONObject(result).getInt("Result") == 1) {
                            EventBus.getDefault().post(true, "RefreshList");
                            getActivity().finish();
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
     * Shared result handler for the MyDialogHint dialogs in this fragment: whichbutton is the id
     * given to create, and entity is the text the dialog returns, such as a reason, a password or
     * an amount string.
     */
    private MyDialogHint.MyDialogHintOnclickListener rechargeOnclickListener = new MyDialogHint.MyDialogHintOnclickListener<String>() {

        @Override
        public void dialogconfirm(int whichbutton, String entity) {
            if (orderDeatilsBean == null) return;
            switch (whichbutton) {
                case 1:// 完单
                    LevelOrderOver(orderDeatilsBean.getSerialNo(), "0", "");
                    break;
                case 5:// 同意撤销
                    // Splits CancelCmt such as "支出:30 收入:20" into "支出:30" and "收入:20". A taker
                    // sends 20 as PayLevelBal and 30 as RepEnsureBal, a publisher the reverse,
                    // with the typed password as PayPass. CancelCmt must hold two space-separated
                    // tokens that each contain ':'.
                    String reason = orderDeatilsBean.getCancelCmt().split(" ")[0];
                    String pubPayLevelBal = orderDeatilsBean.getCancelCmt().split(" ")[1];
                    LevelOrderCancel(orderDeatilsBean.getSerialNo(), "2", IsPublish == 0 ? pubPayLevelBal.split(":")[1] :
                            reason.split(":")[1], IsPublish == 0 ? reason.split(":")[1] : pubPayLevelBal.split(":")[1], "", entity);
                    break;
                case 7:// 取消仲裁
                    LevelOrderCancel(orderDeatilsBean.getSerialNo(), "1", "0", "0", "", "");
                    break;
                case 8:// 锁定账号
                    LevelOrderLock(orderDeatilsBean.getSerialNo(), entity, "1");
                    break;
                case 10:// 编辑订单
                    if (orderDeatilsBean != null) {
                        AppointType = 3;
                        InternalDecision();
                    }
                    break;
                case 11:
                    LevelOrderAbnormal(orderDeatilsBean.getSerialNo(), entity, "1");
                    break;
                case 99:// 取消撤销
                    LevelOrderCancel(orderDeatilsBean.getSerialNo(), "1", "0", "0", "", "");
                    break;
                case 17:// 取消仲裁
                    // ZeroCancelNum 1 makes dispReuslt, after this request succeeds, send one more
                    // identical cancel request and set it to 2 so the chain stops there.
                    ZeroCancelNum = 1;
                    LevelOrderCancel(orderDeatilsBean.getSerialNo(), "1", "0", "0", "", "");
                    break;
                case 9:// 取消完单
                    LevelOrderOver(orderDeatilsBean.getSerialNo(), "2", "");
                    break;
                case 2001:
                    startActivity(new Intent(getActivity(), ForgetPayPsActivity.class));
                    break;
                case 1016:
                    // Dials the order's Mobile value.
                    Util.getInstance().CallPhone(getActivity(), orderDeatilsBean.getMobile());
                    break;
                case 1017:// 实名认证
                    // Maps the stored real-name state to the screen's Status: "0" gives "12", "1"
                    // gives "11", anything else "10".
                    String StatusStr = "10";
                    if (Util.getHaveRealName().equals("0"))
                        StatusStr = "12";
                    else if (Util.getHaveRealName().equals("1"))
                        StatusStr = "11";
                    startActivity(new Intent(getActivity(), AuthenticationActivity.class).putExtra("Status", StatusStr).putExtra("channel", 2));
                    break;
                case 1022:// 去评价
                    // Dialog id 1022 comes from the type 1 reply in GetHttp after a completion.
                    // InsertInvite's type 2 reply has no branch there, so it only dismisses the
                    // loading dialog.
                    OpenMarket();
                    InsertInvite();
                    break;
                case 1023:// 同意撤销
                    // Second step of the wait-or-agree dialog: opens the id 5 password dialog,
                    // with an extra reminder in the publisher's text.
                    new MyDialogHint<>().create(2, 5, "(请仔细确认金额是否和协商结果一致！" + (IsPublish == 1 ? "请在确认撤销之前启动游戏顶号并修改密码！避免不必要的损失。" : "") + ")请输入支付密码：", true).setMyDialogHintOnclickListener(rechargeOnclickListener).show(getFragmentManager(), MyDialogHint.class.getName());
                    break;
                case 1002:// 补款金额
                    // entity is either a plain amount or parts joined by "&~&". Traces: "25" sends
                    // Kind "1" with Val "25"; "0" only toasts. "30&~&pw" sends Kind "0", Val "30",
                    // PayPass "pw". "0&~&pw&~&50" sends Kind "1" with Val "50" and returns.
                    // "30&~&pw&~&50" sends Kind "0" with 30 and pw. Non-numeric parts make
                    // Integer.parseInt throw NumberFormatException.
                    if (entity.contains("&~&")) {
                        String[] rel = entity.split("&~&");
                        boolean isRefreshListPage = true;
                        if (rel.length > 2) {
                            if (Integer.parseInt(rel[2]) != 0) {
                                isRefreshListPage = false;
                                if (Integer.parseInt(rel[0]) == 0) {
                                    LevelOrderModifySpecial(orderDeatilsBean.getSerialNo(), "1", rel[2], "");
                                    return;
                                }
                            }
                        }
                        if (Integer.parseInt(rel[0]) == 0) {
                            if (isRefreshListPage) {
                                ToastUtils.showShort("操作成功！");
                            }
                        } else {
                            LevelOrderModifySpecial(orderDeatilsBean.getSerialNo(), "0", rel[0], rel[1]);
                        }
                    } else {
                        if (Integer.parseInt(entity) == 0)
                            ToastUtils.showShort("操作成功！");
                        else
                            LevelOrderModifySpecial(orderDeatilsBean.getSerialNo(), "1", entity, "");
                    }
                    break;
                case 13:// 取消异常
                case 14:// 解锁
                case 15:// 确认完单
                    // 解除异常
                    if (whichbutton == 13)
                        LevelOrderAbnormal(orderDeatilsBean.getSerialNo(), entity, "0");
                        // 解锁
                    else if (whichbutton == 14)
                        LevelOrderLock(orderDeatilsBean.getSerialNo(), entity, "0");
                        // 确认完单
                    else if (whichbutton == 15) {
                        PersonChat personChat = new PersonChat();
                        personChat.setTitle("已结算");
                        personChat.setChatMessage("您接手的订单已被验收，请查看");
                        personChat.setAccount(orderDeatilsBean.getAcceptUserID() + "");
                        personChat.setSerialNo(orderDeatilsBean.getSerialNo());
                        EventBus.getDefault().post(personChat, "SendSysMsg");
                        LevelOrderOver(orderDeatilsBean.getSerialNo(), "1", entity);
                    }
                    break;
            }
        }

        // Handles the second button of the dialogs. Id 10 deletes with the typed reason, id 6
        // requests arbitration, and id 2001 (the wrong-password dialog from dispReuslt) reopens
        // the amount dialog id 1002 with the user's digital-password setting.
        @Override
        public void dialogCancel(int whichbutton, String entity) {
            if (whichbutton == 10) {// 删除订单
                LevelOrderDelSelf(orderDeatilsBean.getSerialNo(), entity);
            } else if (whichbutton == 6) {
                LevelOrderRequestArbitration(orderDeatilsBean.getSerialNo());
            } else if (whichbutton == 16) {
                if (orderDeatilsBean == null) return;
                if (GameID == 107 && orderDeatilsBean.getIsPub() != 3)
                    startActivity(new Intent(getActivity(), OrderProblemActivity.class).putExtra("problemID", 25).putExtra("title", "首图完单图"));
            } else if (whichbutton == 2001) {
                new MyDialogHint().create(2, 1002, getString(R.string.hint_type1002), "确定", "取消", "请输入补款金额", true, true, Util.getUserInfoList().getNoDigitalPass()).setMyDialogHintOnclickListener(rechargeOnclickListener).show(getFragmentManager(), MyDialogHint.class.getName());
            }
        }
    };

    /**
     * Forwards the position chosen in ShareDialog to toShare.
     */
    private ShareDialog.ChooseClickListener chooseClickListener = new ShareDialog.ChooseClickListener() {

        @Override
        public void click(int position) {
            toShare(position);
        }
    };

    /**
     * Filled by SimilarOrder; SearchStrs is the space-joined query sent to the similar-order
     * screen.
     */
    List<String> screenReulst = new ArrayList<>();
    String SearchStrs = "";
    /**
     * Shared with HTTPPresenters and disposed in onDestroy.
     */
    private CompositeDisposable compositeDisposable;
    private HTTPPresenters httpPresenters;
    /**
     * Set by getCancelCmtPrice and sent by RevokeZeroTxt; starts empty.
     */
    private String cmtPrice1 = "";

    /**
     * Opens the store page for this app's own package through a market: URI with
     * FLAG_ACTIVITY_NEW_TASK. If no activity handles it, startActivity throws
     * ActivityNotFoundException and the catch shows the no-store toast.
     */
    private void OpenMarket() {
        LogUtil.e("PackageName" + getActivity().getPackageName());
        try {
            Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showShort("您的手机没有安装Android应用市场");
            e.printStackTrace();
        }
    }

    /**
     * Progress pictures classified by setInProgressStatus; entries are appended on each call.
     * endPicList holds the pictures dispReuslt deletes after a successful cancel-completion.
     */
    private List<LevelOrderProgressList.LevelOrderProgressListBean> fristPicList = new ArrayList<>();
    private List<LevelOrderProgressList.LevelOrderProgressListBean> endPicList = new ArrayList<>();

    /**
     * Entry point for the host when fresh order and progress data arrive; photoBean must be
     * non-null since its list is read at once. Only setInProgressStatus runs, so the status-based
     * buttons are not rebuilt here.
     */
    public void refreshPage(OrderDeatilsBean orderDeatilsBean, LevelOrderProgressList photoBean) {
        this.orderDeatilsBean = orderDeatilsBean;
        this.photoBean = photoBean;
        setInProgressStatus(photoBean.getLevelOrderProgressList());
    }

    /**
     * Acts only for status 12 and 13. A picture whose comment contains "首" or equals "1" counts as
     * a first picture; one containing "尾", "完成", "打完" or "完单", or equal to "2", counts as an end
     * picture, and one comment can count as both. On the taker side, status 12 labels the upload
     * button "上传首图" while both lists are empty and "提交完单" once either has an entry; status 13
     * shows only cancel-completion (code 9).
     */
    public void setInProgressStatus(List<LevelOrderProgressList.LevelOrderProgressListBean> list) {
        switch (orderDeatilsBean.getStatus()) {
            case 12:
            case 13:
                for (LevelOrderProgressList.LevelOrderProgressListBean bean : list) {
                    String comment = bean.getComment();
                    if (comment.contains("首") || comment.equals("1"))
                        fristPicList.add(bean);
                    if (comment.contains("尾") || comment.contains("完成") || comment.contains("打完") || comment.contains("完单") || comment.equals("2"))
                        endPicList.add(bean);
                }
                if (IsPublish == 0) {
                    if (orderDeatilsBean.getStatus() == 12) {
                        if (fristPicList.size() == 0 && endPicList.size() == 0)
                            setSubstanceAndChar(102, -1, 1, "异常/撤销订单", "", "上传首图");
                        else
                            setSubstanceAndChar(102, -1, 1, "异常/撤销订单", "", "提交完单");
                    } else if (orderDeatilsBean.getStatus() == 13) {
                        setSubstanceAndChar(-1, -1, 9, "", "", "取消完单");
                    }
                }
                break;
        }
    }

    /**
     * Maps the order's Status (and CancelStatus for 16) plus IsPublish to three codes and labels,
     * passed to setSubstanceAndChar as left, middle and right. Statuses 11 and 19 share one
     * layout; 10, 17 and unlisted statuses hide all three buttons. Only the publisher's OrderType
     * 2 order in status 13 is set asynchronously, and it keeps the previous buttons until
     * TimeLimitTier answers.
     */
    public void StatusSorting(OrderDeatilsBean orderDeatilsBean) {
        this.orderDeatilsBean = orderDeatilsBean;
        switch (orderDeatilsBean.getStatus()) {
            case 11:// 待处理
                // Taker: only code 12 ("接手订单") on the right. Publisher: delete (10) on the left
                // and edit (16) on the right.
                setSubstanceAndChar(IsPublish == 1 ? 10 : -1, -1, IsPublish != 0 ? 16 : 12, IsPublish == 1 ? "删除订单" : "", "",
                        IsPublish == 0 ? "接手订单" : "编辑订单");
                break;
            case 12:// 进行中
                if (IsPublish == 0)
                    setSubstanceAndChar(102, -1, 1, "异常/撤销订单", "", "上传首图");
                else
                    setSubstanceAndChar(8, -1, 2, "锁定账号", "", "申请撤销");
                break;
            case 13:// 待确认
                if (IsPublish == 0)
                    setSubstanceAndChar(-1, -1, 9, "", "", "取消完单");
                else if (orderDeatilsBean.getOrderType() == 2) {
                    // A separate HttpPresenters with its own listener handles this reply; every
                    // path through it, including errors and parse failures, ends in a code 15
                    // settle button beside lock (101). Only a successful reply with a tier
                    // different from EndTier names the partial amount, and basicsBean is kept for
                    // RightBtnClick.
                    new HttpPresenters(new ResultListener() {
                        @Override
                        public void complete(String flag, String result) {
                            try {
                                if (flag.contains("TimeLimitTier")) {
                                    basicsBean = GsonTools.changeGsonToBean(result, BasicsBean3.class);
                                    if (basicsBean.getReturnCode() == 1) {
                                        if (basicsBean.getResult1().equals(MyOrBtnBottomFragment.this.orderDeatilsBean.getEndTier()))
                                            setSubstanceAndChar(101, -1, 15, "锁定账号", "", "已检查，结算代练费");
                                        else
                                            setSubstanceAndChar(101, -1, 15, "锁定账号", "", "已检查，结算" + basicsBean.getResult() + "元代练费");
                                    } else
                                        setSubstanceAndChar(101, -1, 15, "锁定账号", "", "已检查，结算代练费");
                                }
                            } catch (Exception e) {
                                setSubstanceAndChar(101, -1, 15, "锁定账号", "", "已检查，结算代练费");
                            }
                        }

                        @Override
                        public void error(String content) {
                            setSubstanceAndChar(101, -1, 15, "锁定账号", "", "已检查，结算代练费");
                        }
                    }, compositeDisposable).TimeLimitTier("", MyOrBtnBottomFragment.this.orderDeatilsBean.getSerialNo());
                } else
                    setSubstanceAndChar(101, -1, 15, "锁定账号", "", "已检查，结算代练费");
                break;
            case 14:// 异常
                if (IsPublish == 0)
                    setSubstanceAndChar(13, -1, 2, "取消异常", "", "申请撤销");
                else
                    setSubstanceAndChar(101, -1, 108, "锁定账号", "", "查看异常详情");
                break;
            case 15:
                if (IsPublish == 0)
                    setSubstanceAndChar(107, -1, 2, "查看锁定详情", "", "申请撤销");
                else
                    setSubstanceAndChar(14, -1, 2, "解除锁定", "", "申请撤销");
                break;
            case 10:
                setSubstanceAndChar(-1, -1, -1, "", "", "");
                break;
            case 16:
                switch (orderDeatilsBean.getCancelStatus()) {
                    case 11://撤销中
                        if (IsPublish == 0) {
                            // isJoin means the viewer raised the arbitration and iscancel that the
                            // viewer raised the revoke, both found by comparing the user ID as a
                            // string. For a taker, isJoin puts cancel-arbitration (7) on the right
                            // and, if iscancel, cancel-revoke (4) in the middle; otherwise
                            // iscancel gives revoke details (106) on the left with cancel-revoke
                            // on the right, and neither gives only the revoke details.
                            boolean isJoin = false;
                            if (String.valueOf(userid).equals(orderDeatilsBean.getArbitrationUserID()))
                                isJoin = true;
                            boolean iscancel = false;
                            if (String.valueOf(userid).equals(orderDeatilsBean.getCancelUserID()))
                                iscancel = true;
                            if (isJoin)
                                setSubstanceAndChar(-1, iscancel ? 4 : -1, isJoin ? 7 : 6, "", iscancel ? "取消撤销" : "", "取消仲裁介入");
                            else {
                                if (iscancel)
                                    setSubstanceAndChar(106, -1, iscancel ? 4 : -1, "查看撤销详情", "", "取消撤销");
                                else
                                    setSubstanceAndChar(-1, -1, 106, "", "", "查看撤销详情");
                            }
                        } else {
                            boolean isJoin = false;
                            if (String.valueOf(userid).equals(orderDeatilsBean.getArbitrationUserID()))
                                isJoin = true;
                            boolean iscancel = false;
                            if (String.valueOf(userid).equals(orderDeatilsBean.getCancelUserID()))
                                iscancel = true;
                            // On the publisher side the lock slot shows lock (8) or unlock (14)
                            // according to isOrderLocked; in the isJoin and iscancel layouts only
                            // unlock appears there, while the plain layout shows either one.
                            int state = 8;
                            if (orderDeatilsBean.isOrderLocked())
                                state = 14;
                            if (isJoin)
                                setSubstanceAndChar(state == 14 ? 14 : -1, iscancel ? 4 : -1, isJoin ? 7 : 6, state == 14 ? "解除锁定" : "", iscancel ? "取消撤销" : "", "取消仲裁介入");
                            else {
                                if (iscancel)
                                    setSubstanceAndChar(state == 14 ? state : -1, -1, iscancel ? 4 : -1, state == 14 ? "解除锁定" : "", "", "取消撤销");
                                else {
                                    if (state == 14)
                                        setSubstanceAndChar(state, -1, 106, "解除锁定", "", "查看撤销详情");
                                    else
                                        setSubstanceAndChar(state, -1, 106, "锁定账号", "", "查看撤销详情");
                                }
                            }
                        }
                        break;
                    case 14:// 仲裁介入中
                        if (IsPublish == 0) {
                            // Same roles as the revoke case, but a taker who raised neither the
                            // arbitration nor the revoke sees no buttons.
                            boolean isJoin = false;
                            if (String.valueOf(userid).equals(orderDeatilsBean.getArbitrationUserID()))
                                isJoin = true;
                            boolean iscancel = false;
                            if (String.valueOf(userid).equals(orderDeatilsBean.getCancelUserID()))
                                iscancel = true;
                            if (isJoin)
                                setSubstanceAndChar(-1, iscancel ? 4 : -1, isJoin ? 7 : 6, "", iscancel ? "取消撤销" : "", "取消仲裁介入");
                            else {
                                if (iscancel)
                                    setSubstanceAndChar(-1, -1, iscancel ? 4 : -1, "", "", "取消撤销");
                                else
                                    setSubstanceAndChar(-1, -1, -1, "", "", "");
                            }
                        } else {
                            boolean isJoin = false;
                            if (String.valueOf(userid).equals(orderDeatilsBean.getArbitrationUserID()))
                                isJoin = true;
                            boolean iscancel = false;
                            if (String.valueOf(userid).equals(orderDeatilsBean.getCancelUserID()))
                                iscancel = true;
                            // Publisher during arbitration: unlock is offered when the order is
                            // locked, in the left, middle or right slot depending on the layout;
                            // lock (8) is not offered in any of these layouts.
                            int state = 8;
                            if (orderDeatilsBean.isOrderLocked())
                                state = 14;
                            if (isJoin)
                                setSubstanceAndChar(state == 14 ? 14 : -1, iscancel ? 4 : -1, isJoin ? 7 : 6, state == 14 ? "解除锁定" : "", iscancel ? "取消撤销" : "", "取消仲裁介入");
                            else {
                                if (iscancel)
                                    setSubstanceAndChar(-1, state == 14 ? 14 : -1, iscancel ? 4 : -1, "", state == 14 ? "解除锁定" : "", "取消撤销");
                                else {
                                    if (state == 14)
                                        setSubstanceAndChar(-1, -1, state, "", "", "解除锁定");
                                    else
                                        setSubstanceAndChar(-1, -1, -1, "", "", "");
                                }
                            }
                        }
                        break;
                    case 15://仲裁已处理
                        // The remaining CancelStatus values each show one detail button on the
                        // right.
                        setSubstanceAndChar(-1, -1, 104, "", "", "查看仲裁处理详情");
                        break;
                    case 12://协商
                        setSubstanceAndChar(-1, -1, 105, "", "", " 查看协商详情");
                        break;
                    case 13://撤销中
                        setSubstanceAndChar(-1, -1, 106, "", "", "查看撤销详情");
                        break;
                    case 16://强制撤销
                        setSubstanceAndChar(-1, -1, 109, "", "", "查看强制撤销详情");
                        break;
                }
                break;
            case 17:
                setSubstanceAndChar(-1, -1, -1, "", "", "");
                break;
            case 19:
                setSubstanceAndChar(IsPublish == 1 ? 10 : -1, -1, IsPublish != 0 ? 16 : 12, IsPublish == 1 ? "删除订单" : "", "",
                        IsPublish == 0 ? "接手订单" : "编辑订单");
                break;
            default:// 其他状态
                setSubstanceAndChar(-1, -1, -1, "", "", "");
                break;
        }
    }

    /**
     * The single writer of Char1, Char2 and Char3: stores codes, sets labels and hides any button
     * whose code is -1. With two or more visible, the rightmost visible one gets bt2 with white
     * text and the others the lighter bt4 (bt3 for the middle one when all three show); a lone
     * button gets bt1. With all codes -1 no style changes, and hidden buttons keep their last
     * style.
     */
    private void setSubstanceAndChar(int C1, int C2, int C3, String S1, String S2, String S3) {
        Char1 = C1;
        Char2 = C2;
        Char3 = C3;
        tv_state1.setText(S1);
        tv_state2.setText(S2);
        tv_state3.setText(S3);
        tv_state1.setVisibility(Char1 != -1 ? View.VISIBLE : View.GONE);
        tv_state2.setVisibility(Char2 != -1 ? View.VISIBLE : View.GONE);
        tv_state3.setVisibility(Char3 != -1 ? View.VISIBLE : View.GONE);
        if (C1 != -1 && C2 != -1 && C3 != -1) {
            tv_state1.setBackgroundResource(R.drawable.bg_order_bt4);
            tv_state1.setTextColor(getResources().getColor(R.color.color_3E95FA));
            tv_state2.setBackgroundResource(R.drawable.bg_order_bt3);
            tv_state2.setTextColor(getResources().getColor(R.color.color_5491FC));
            tv_state3.setBackgroundResource(R.drawable.bg_order_bt2);
            tv_state3.setTextColor(getResources().getColor(R.color.white));
        } else if (C1 != -1 && C2 != -1) {
            tv_state1.setBackgroundResource(R.drawable.bg_order_bt4);
            tv_state1.setTextColor(getResources().getColor(R.color.color_3E95FA));
            tv_state2.setBackgroundResource(R.drawable.bg_order_bt2);
            tv_state2.setTextColor(getResources().getColor(R.color.white));
        } else if (C1 != -1 && C3 != -1) {
            tv_state1.setBackgroundResource(R.drawable.bg_order_bt4);
            tv_state1.setTextColor(getResources().getColor(R.color.color_3E95FA));
            tv_state3.setBackgroundResource(R.drawable.bg_order_bt2);
            tv_state3.setTextColor(getResources().getColor(R.color.white));
        } else if (C2 != -1 && C3 != -1) {
            tv_state2.setBackgroundResource(R.drawable.bg_order_bt4);
            tv_state2.setTextColor(getResources().getColor(R.color.color_3E95FA));
            tv_state3.setBackgroundResource(R.drawable.bg_order_bt2);
            tv_state3.setTextColor(getResources().getColor(R.color.white));
        } else if (C1 != -1) {
            tv_state1.setBackgroundResource(R.drawable.bg_order_bt1);
            tv_state1.setTextColor(getResources().getColor(R.color.white));
        } else if (C2 != -1) {
            tv_state2.setBackgroundResource(R.drawable.bg_order_bt1);
            tv_state2.setTextColor(getResources().getColor(R.color.white));
        } else if (C3 != -1) {
            tv_state3.setBackgroundResource(R.drawable.bg_order_bt1);
            tv_state3.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Highlights the button numbered StateTag (1 to 3) with the blue background and white text;
     * the other two get the page background and content text colour. Any other value leaves all
     * three unhighlighted.
     */
    private void setStateTxtColor(int StateTag) {
        tv_state1.setBackgroundColor(StateTag == 1 ? ContextCompat.getColor(getActivity(), R.color.text_color_blue) :
                ContextCompat.getColor(getActivity(), R.color.bg_color_page));
        tv_state2.setBackgroundColor(StateTag == 2 ? ContextCompat.getColor(getActivity(), R.color.text_color_blue) :
                ContextCompat.getColor(getActivity(), R.color.bg_color_page));
        tv_state3.setBackgroundColor(StateTag == 3 ? ContextCompat.getColor(getActivity(), R.color.text_color_blue) :
                ContextCompat.getColor(getActivity(), R.color.bg_color_page));
        tv_state1.setTextColor(StateTag == 1 ? ContextCompat.getColor(getActivity(), R.color.white) : ContextCompat.getColor(getActivity(), R.color.text_color_content));
        tv_state2.setTextColor(StateTag == 2 ? ContextCompat.getColor(getActivity(), R.color.white) : ContextCompat.getColor(getActivity(), R.color.text_color_content));
        tv_state3.setTextColor(StateTag == 3 ? ContextCompat.getColor(getActivity(), R.color.white) : ContextCompat.getColor(getActivity(), R.color.text_color_content));
    }

    /**
     * Shows the share tile for status 17, 11 or 19, or status 16 with CancelStatus 12, 15 or 16;
     * the message entry then hides only for 11 and 19. Other states hide the share tile and show
     * the message entry. tv_bottom2 reads "找相似" for takers and "重发" for publishers, the labels
     * toNext matches.
     */
    public void setLeftBottom(OrderDeatilsBean orderDeatilsBean) {
        int status = orderDeatilsBean.getStatus();
        int cancelStatus = orderDeatilsBean.getCancelStatus();
        boolean wanshanche = false;
        if ((status == 17) ||
                (status == 11 || status == 19) ||
                (status == 16 && (cancelStatus == 12 || cancelStatus == 15 ||
                        cancelStatus == 16)))
            wanshanche = true;
        if (wanshanche) {
            tv_bottom1.setText("分享");
            iv_bottom1.setBackgroundResource(R.mipmap.icon_bottom_share);
            if (status == 11 || status == 19)
                rl_bottom_message.setVisibility(View.GONE);
            else
                rl_bottom_message.setVisibility(View.VISIBLE);
            rl1.setVisibility(View.VISIBLE);
        } else {
            rl_bottom_message.setVisibility(View.VISIBLE);
            rl1.setVisibility(View.GONE);
        }
        tv_bottom2.setText(IsPublish == 0 ? "找相似" : "重发");
        iv_bottom2.setBackgroundResource(IsPublish == 0 ? R.mipmap.new_order_def_ic3 : R.mipmap.new_order_def_ic2);

    }

    /**
     * The "TakeOverMsg" preference holds serial numbers, each followed by '|'. For takers, Flag 1
     * shows the dot when this serial is listed, and any other Flag hides it and removes "serial|":
     * for B2, "A1|B2|" becomes "A1|". For publishers, the dot only applies to status 12 orders
     * that are not yet listed, and clearing it adds this order's entry to the stored list.
     */
    private void RedHotMsg(int Flag) {// flag == 1 展示红点
        if (IsPublish == 0) {
            String TakeOverMsg = SPHelper.getDefaultString(getActivity(), "TakeOverMsg", "");
            if (!TextUtils.isEmpty(TakeOverMsg) && TakeOverMsg.contains(orderDeatilsBean.getSerialNo()))
                if (Flag == 1)
                    iv_red_hot.setVisibility(View.VISIBLE);
                else {
                    iv_red_hot.setVisibility(View.GONE);
                    TakeOverMsg = TakeOverMsg.replace(orderDeatilsBean.getSerialNo() + "|", "");
                    SPHelper.putDefaultString(getActivity(), "TakeOverMsg", TakeOverMsg);
                }
        } else {
            // The publisher side reads and writes the same "TakeOverMsg" key as the taker side, so
            // both roles share one stored list.
            String MyReleaseMsg = SPHelper.getDefaultString(getActivity(), "TakeOverMsg", "");
            if (orderDeatilsBean.getStatus() == 12 && !MyReleaseMsg.contains(orderDeatilsBean.getSerialNo())) {
                if (Flag == 1) {
                    iv_red_hot.setVisibility(View.VISIBLE);
                } else {
                    iv_red_hot.setVisibility(View.GONE);
                    SPHelper.putDefaultString(getActivity(), "TakeOverMsg", MyReleaseMsg + orderDeatilsBean.getSerialNo() + "|");
                }
            }
        }
    }

    /**
     * The request helpers below pair each parameter name with the value at the same position and
     * pass a Flag that GetDGHttp hands to dispReuslt; adding a parameter means adding both in the
     * same order. This one fetches the order's progress pictures, which dispReuslt parses into
     * photoBean.
     */
    private void LevelOrderProgressList(String SerialColumn) {
        String[] paramValues = {"ODSerialNo"};
        List<String> values = new ArrayList<>();
        values.add(SerialColumn);
        GetDGHttp(1, Constants.Action_LevelOrderProgressList, paramValues, values);
    }

    /**
     * Asks for page 1, page size 20, of the members of group UserID.
     */
    private void GetMyMemberListList(String UserID) {// 获取成员ID
        String[] paramValues = {"GroupID", "PageIndex", "PageSize"};
        List<String> values = new ArrayList<>();
        values.add(UserID);
        values.add("1");
        values.add("20");
        GetDGHttp(1, Constants.MyMemberList, paramValues, values);
    }

    // 申请仲裁介入
    private void LevelOrderRequestArbitration(String SerialColumn) {
        // On success dispReuslt marks the list for refresh and posts "refresh".
        String[] paramValues = {"ODSerialNo"};
        List<String> values = new ArrayList<>();
        values.add(SerialColumn);
        GetDGHttp(1, Constants.Action_LevelOrderRequestArbitration, paramValues, values);
    }

    /**
     * Reason comes from the id 10 dialog; on success dispReuslt posts the studio-order notice when
     * there is one, posts the refresh events and leaves the screen.
     */
    private void LevelOrderDelSelf(String SerialColumn, String Reason) {
        String[] paramValues = {"ODSerialNo", "Reason"};
        List<String> values = new ArrayList<>();
        values.add(SerialColumn);
        values.add(Reason);
        GetDGHttp(1, Constants.Action_LevelOrderDelSelf, paramValues, values);
    }

    // 获取成员ID
    private void LevelOrderRightInfo(String SerialColumn) {
        // dispReuslt expands the reply: entries with RightType 0 are groups, queried through
        // GetMyMemberList; other entries' RelaID go straight into MembersID. A reply carrying
        // Result opens the release screen with no members.
        String[] paramValues = {"ODSerialNo"};
        List<String> values = new ArrayList<>();
        values.add(SerialColumn);
        GetDGHttp(1, Constants.LevelOrderRightInfo, paramValues, values);
    }

    // 添加成员
    private void addMember(String MemberUID) {
        // On success, or on Result -2, dispReuslt continues the same way: non-internal channels
        // use the accepting user, internal ones read the order's rights.
        String[] paramValues = {"MemberUID"};
        List<String> values = new ArrayList<>();
        values.add(MemberUID);
        GetDGHttp(1, Constants.AddMember, paramValues, values);
    }

    // 特殊情况下改变订单信息
    private void LevelOrderModifySpecial(String SerialColumn, String Kind, String Val, String PayPass) {
        // Kind and Val come from the amount dialog (id 1002) parsing. Success reloads the detail
        // and shows the server message; Result -3 opens the wrong-password dialog id 2001.
        String[] paramValues = {"ODSerialNo", "Kind", "Val", "PayPass"};
        List<String> values = new ArrayList<>();
        values.add(SerialColumn);
        values.add(Kind);
        values.add(Val);
        values.add(PayPass);
        GetDGHttp(1, Constants.Action_LevelOrderModify_Special, paramValues, values);
    }

    // 撤销
    private void LevelOrderCancel(String SerialColumn, String Flag, String PayLevelBal, String RepEnsureBal, String Comment, String PayPass) {
        // Flag is parsed to an int and becomes the GetDGHttp Flag, so it must be numeric. Flag "2"
        // (agree to revoke) also posts "showTaskGuidance" on success; Flag "1" is used for
        // cancelling a revoke or an arbitration.
        String[] paramValues = {"ODSerialNo", "Flag", "PayLevelBal", "RepEnsureBal", "Comment", "PayPass"};
        List<String> values = new ArrayList<>();
        values.add(SerialColumn);
        values.add(Flag);
        values.add(PayLevelBal);
        values.add(RepEnsureBal);
        values.add(Comment);
        values.add(PayPass);
        GetDGHttp(Integer.parseInt(Flag), Constants.Action_LevelOrderCancel, paramValues, values);
    }

    //Flag 0:完单，1|确认完单，2|取消完单
    final void LevelOrderOver(String SerialColumn, String Flag, String PayPass) {
        // The parsed Flag selects dispReuslt's follow-up: 0 and 1 end in the completion
        // invitation, 1 also reports integral tasks, and 2 deletes the end pictures.
        String[] paramValues = {"ODSerialNo", "Flag", "PayPass"};
        List<String> values = new ArrayList<>();
        values.add(SerialColumn);
        values.add(Flag);
        values.add(PayPass);
        GetDGHttp(Integer.parseInt(Flag), Constants.Action_LevelOrderOver, paramValues, values);
    }

    // 删除进度图片
    private void LevelOrderProgressDel(String ID) {
        String[] paramValues = {"ID"};
        List<String> values = new ArrayList<>();
        values.add(ID);
        GetDGHttp(1, Constants.Action_LevelOrderProgressDel, paramValues, values);
    }

    // 异常/取消异常
    private void LevelOrderAbnormal(String SerialColumn, String Reason, String Flag) {
        // Flag "1" marks the order abnormal and "0" clears it, each with the typed reason. Success
        // also continues a pending ZeroCancelNum chain.
        String[] paramValues = {"ODSerialNo", "Reason", "Flag"};
        List<String> values = new ArrayList<>();
        values.add(SerialColumn);
        values.add(Reason);
        values.add(Flag);
        GetDGHttp(1, Constants.Action_LevelOrderAbnormal, paramValues, values);
    }

    // 锁定/解除锁定
    private void LevelOrderLock(String SerialColumn, String Reason, String Locked) {
        // Locked "1" locks and "0" unlocks. Success refreshes and, like the abnormal call,
        // continues a pending ZeroCancelNum chain.
        String[] paramValues = {"ODSerialNo", "Reason", "Locked"};
        List<String> values = new ArrayList<>();
        values.add(SerialColumn);
        values.add(Reason);
        values.add(Locked);
        GetDGHttp(1, Constants.Action_LevelOrderLock, paramValues, values);
    }

    // 获取详情
    private void LevelOrderDetail(String ODSerialNo, int IsPublish, int UserID) {
        // The UserID argument becomes the GetDGHttp Flag rather than a request parameter; only
        // ODSerialNo and IsPublish are sent as named parameters.
        String[] paramValues = {"ODSerialNo", "IsPublish"};
        List value = new ArrayList<>();
        value.add(ODSerialNo);
        value.add(IsPublish + "");
        GetDGHttp(UserID, Constants.Action_LevelOrderDetail, paramValues, value);
    }

    /**
     * GetHttp type 1: a reply with ReturnCode "1" and Result true shows the review prompt (dialog
     * id 1022).
     */
    private void Invitation() {// 完单邀请
        String[] paramValues = {"UserID", "IsPublish"};
        List value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(IsPublish + "");
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(1, "share/Invitation", paramValues, value);
    }

    // 完单分享计数
    private void ShareOrderClick() {
        // Counts a share; toShare calls it when shareOrderBean's Status is 1.
        String[] paramValues = {"UserID", "TimeStamp"};
        List value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(1, "share/ShareOrderClick", paramValues, value);
    }

    /**
     * Z carries the order's IsPub. GetHttp type 8 parses the reply into shareOrderBean and shows
     * the share dialog.
     */
    private void ShareOrder(String SerialNo) {// 我的订单分享
        String[] paramValues = {"UserID", "SerialNo", "Z", "TimeStamp"};
        List value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(SerialNo + "");
        value.add(orderDeatilsBean.getIsPub() + "");
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(8, "share/ShareOrder", paramValues, value);
    }

    // 记录邀请用户信息
    private void InsertInvite() {
        // Type 2 has no branch in GetHttp's reply handling, so only the loading dialog is
        // dismissed.
        String[] paramValues = {"UserID", "IsPublish"};
        List value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(IsPublish + "");
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(2, "share/InsertInvite", paramValues, value);
    }

    // 预计时间
    private void EstimatedTime() {
        // Sends no parameters. GetHttp type 3 uses Result as the hour estimate in the id 6 dialog,
        // or the game's default text when it is empty.
        String[] paramValues = new String[0];
        List value = new ArrayList<>();
        GetHttp(3, "share/EstimatedTime", paramValues, value);
    }

    /**
     * Posts a JSON request; ExternalXml comes from IntegralTaskPresenters. PostHttp passes any
     * non-empty reply to dispReuslt as a success with the endpoint name as action.
     */
    public void TaskIntegralAction(String Action, String ExternalXml) {
        String[] paramValues = {"Action", "ExternalXml", "TimeStamp"};
        List value = new ArrayList<>();
        value.add(Action);
        value.add(ExternalXml);
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp("share/TaskIntegralAction", paramValues, value);
    }

    /**
     * Central reply handler. Flag is the value the request helper passed, action the endpoint,
     * result the server Result code (1 for success) and err its message; sReason is the whole
     * reply. Login-expiry codes send the user to login before anything else. Any exception here is
     * caught and dropped.
     */
    private void dispReuslt(int Flag, String action, int result, String err, String sReason) {
        try {
            if (result == CommonCode.LOGIN_OUT || result == CommonCode.LOGIN_Be_verdue) {
                Util.ToLogin(getActivity(), result);
                return;
            }
            if (result == 1) {
                // A successful detail reply takes no action here; a progress-list reply is parsed
                // into photoBean for later screen launches.
                if (action.equals(Constants.Action_LevelOrderDetail)) {
                } else if (action.equals(Constants.Action_LevelOrderProgressList))
                    photoBean = GsonTools.changeGsonToBean(sReason, LevelOrderProgressList.class);

                else if (action.equals(Constants.Action_LevelOrderLock)
                        || action.equals(Constants.Action_LevelOrderAbnormal)) {
                    // Lock and abnormal changes refresh the list and, when ZeroCancelNum is 1,
                    // send one more cancel request with Flag "1" and set it to 2 so the chain runs
                    // once.
                    RefreshList = true;
                    EventBus.getDefault().post("刷新订单", "refresh");
                    if (ZeroCancelNum == 1) {
                        ZeroCancelNum = 2;
                        LevelOrderCancel(orderDeatilsBean.getSerialNo(), "1", "0", "0", "", "");
                    }
                } else if (action.equals(Constants.Action_LevelOrderCancel)
                        || action.equals(Constants.Action_LevelOrderRequestArbitration)) {
                    RefreshList = true;
                    EventBus.getDefault().post("刷新订单", "refresh");
                    // Only the agree-revoke request (Flag 2) asks the host to show task guidance.
                    if (action.equals(Constants.Action_LevelOrderCancel) && Flag == 2)
                        EventBus.getDefault().post(orderDeatilsBean.getSerialNo(), "showTaskGuidance");
                    if (ZeroCancelNum == 1) {
                        ZeroCancelNum = 2;
                        LevelOrderCancel(orderDeatilsBean.getSerialNo(), "1", "0", "0", "", "");
                    }

                } else if (action.equals(Constants.Action_LevelOrderModify_Special)) {
                    // Reloads the detail with Flag 1 after a special modification, then shows the
                    // server message.
                    LevelOrderDetail(orderDeatilsBean.getSerialNo(), IsPublish, 1);
                    ToastUtils.showShort(err);
                } else if (action.equals(Constants.Action_LevelOrderOver)) {
                    RefreshList = true;
                    EventBus.getDefault().post("刷新订单", "refresh");
                    if (Flag == 0 || Flag == 1) {
                        // Confirmed completion (Flag 1) reports the publish and accept integral
                        // tasks with ExternalXml types 2 and 3 from the same entity, logs both
                        // user actions and posts task guidance; submitted and confirmed completion
                        // both then request the invitation.
                        if (Flag == 1) {
                            ExternalXmlEntity entity = new ExternalXmlEntity(Util.getUserId() + "", orderDeatilsBean.getSerialNo(),
                                    Util.getVersionName(MyApplication.getContext()), "Android");
                            TaskIntegralAction("PubOrder", taskPresenters.getExternalXml(2, entity));
                            TaskIntegralAction("AcceptOrder", taskPresenters.getExternalXml(3, entity));
                            UserAction(UAParms.Menu_Release, UAParms.Action_Release17);
                            UserAction(UAParms.Menu_Take, UAParms.Action_Take10);
                            EventBus.getDefault().post(orderDeatilsBean.getSerialNo(), "showTaskGuidance");
                        }
                        Invitation();
                    } else if (Flag == 2) {
                        // Cancelled completion deletes every classified end picture one by one,
                        // then posts 1 on "deletaimg".
                        if (IsPublish == 0)
                            UserAction(UAParms.Menu_Take, UAParms.Action_Take9);
                        else
                            UserAction(UAParms.Menu_Release, UAParms.Action_Release16);
                        if (endPicList.size() > 0) {
                            for (LevelOrderProgressList.LevelOrderProgressListBean bean : endPicList) {
                                imageDel(bean.getID());
                            }
                            EventBus.getDefault().post(1, "deletaimg");
                        }
                    }
                    ToastUtils.showShort(err);
                } else if (action.equals(Constants.LevelOrderRightInfo)) {
                    try {
                        JSONObject j = new JSONObject(sReason);
                        // A non-null Result means no rights list came back; members are cleared
                        // and the release screen opens.
                        if (!j.isNull("Result")) {
                            MembersID = "";
                            getFollowInvoiceBean();
                            return;
                        }
                        if (j.getJSONArray("LevelOrderRightInfo").length() > 0) {
                            List<LevelOrderRightInfo> list = GsonTools.fromJsonArray(j.getJSONArray("LevelOrderRightInfo").toString(), LevelOrderRightInfo.class);
                            List<String> Groups = new ArrayList<>();
                            for (LevelOrderRightInfo rightInfo : list) {
                                // 组，需再查询组成员
                                if (rightInfo.getRightType() == 0)
                                    Groups.add(rightInfo.getRelaID() + "");
                                else
                                    // 人员直接添加上
                                    if (TextUtils.isEmpty(MembersID))
                                        MembersID = rightInfo.getRelaID();
                                    else
                                        MembersID += "," + rightInfo.getRelaID();
                            }
                            if (Groups.size() > 0) {
                                // count is set to the number of groups before the queries go out;
                                // each member reply decrements it and the last one opens the
                                // release screen.
                                count = Groups.size();
                                for (int i = 0; i < Groups.size(); i++)
                                    GetMyMemberList(Groups.get(i));
                            } else
                                getFollowInvoiceBean();
                        }
                    } catch (Exception e) {
                        LogUtil.e(e.getMessage());
                    }
                } else if (action.equals(Constants.AddMember)) {
                    // Non-internal channels use the accepting user directly; internal ones set
                    // AppointType 4 and read the order's rights.
                    if (IsPub != 0 && IsPub != 4) {
                        MembersID = orderDeatilsBean.getAcceptUserID() + "";
                        getFollowInvoiceBean();
                        return;
                    }
                    AppointType = 4;
                    LevelOrderRightInfo(orderDeatilsBean.getSerialNo());
                } else if (action.equals(Constants.Action_LevelOrderDelSelf)) {
                    RefreshList = true;
                    // messageData was prepared by getUserInfoBySerialNo when the studio-order
                    // lookup returned true.
                    if (isStudioOrder)
                        EventBus.getDefault().post(messageData, "AddOrder");
                    ToastUtils.showShort("操作成功");
                    EventBus.getDefault().post("刷新订单", "refresh");
                    EventBus.getDefault().post(new EventBusTransfer().setTAG(MyOrBtnBottomFragment.class.getSimpleName()), "evenbus_transfer_list");
                    // Leaves the detail screen once the deletion is reported.
                    requireActivity().onBackPressed();
                }
            } else {
                if (action.equals(Constants.Action_LevelOrderModify_Special)) {
                    // Result -3 is handled as a wrong payment password: dialog id 2001 offers
                    // re-entry or the forgot-password screen, and the server message also shows.
                    if (result == -3) {
                        new MyDialogHint().create(6, 2001, "支付密码不正确", "重新输入", "忘记密码").setMyDialogHintOnclickListener(rechargeOnclickListener).show(getFragmentManager(),
                                MyDialogHint.class.getName());
                    }
                    ToastUtils.showShort(err);
                } else if (action.equals(Constants.AddMember)) {
                    // Result -2 from AddMember takes the same path as success; other failures show
                    // a generic message.
                    if (result == -2) {
                        if (IsPub != 0 && IsPub != 4) {
                            MembersID = orderDeatilsBean.getAcceptUserID() + "";
                            getFollowInvoiceBean();
                        } else {
                            AppointType = 4;
                            LevelOrderRightInfo(orderDeatilsBean.getSerialNo());
                        }
                    } else
                        ToastUtils.showShort("指定发单失败");
                } else
                    ToastUtils.showShort(err);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sends a JSON request off the main thread and delivers the reply on it, without a loading
     * dialog or lifecycle binding; onError and onComplete take no action. A non-empty reply
     * reaches dispReuslt as result 1.
     */
    @Override
    public void PostHttp(final String domainName, String[] paramValues, List<String> value) {
        Observable.getInstance().PostJsonHttp(domainName, paramValues, value).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                if (s != null && !TextUtils.isEmpty(s))
                    dispReuslt(1, domainName, 1, "", s);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    // 查询是否为工作室订单
    private void isStudioOrder(String SerialNo) {
        // Asks whether the order is a studio order. Only ReturnCode 1 sets isStudioOrder; a true
        // Result then fetches the creator's data for the deletion notice.
        Http.isStudioOrder(SerialNo, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("工作室订单:" + result);
                if (result != null && !TextUtils.isEmpty(result)) {
                    try {
                        JSONObject j = new JSONObject(result);
                        if (j.getInt("ReturnCode") == 1) {
                            isStudioOrder = j.getBoolean("Result");
                            if (isStudioOrder)
                                getUserInfoBySerialNo(SerialNo);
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
     * 删除单子消息推送给创建人
     *
     * @param SerialNo
     */
    private void getUserInfoBySerialNo(String SerialNo) {
        // Builds messageData, the notice posted on "AddOrder" after a self-delete, from the first
        // entry of the reply's Result list; message type, chat mode and text are fixed values.
        Http.GetUserInfoBySerialNo(SerialNo, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null && !TextUtils.isEmpty(result)) {
                    LogUtil.e("工作室信息:" + result);
                    KillOrderBean killOrderBean = GsonTools.changeGsonToBean(result, KillOrderBean.class);
                    List<KillOrderBean.ResultBean> list = killOrderBean.getResult();
                    messageData = new MessageData();
                    messageData.setKillCreatUserId(list.get(0).getUserID() + "");
                    messageData.setKillAcceptCount(list.get(0).getAcceptCount() + "");
                    messageData.setKillCreatUserImg(list.get(0).getCreateUserImg());
                    messageData.setKillGradle(list.get(0).getScore() + "");
                    messageData.setKillLevel(list.get(0).getPowerLevel());
                    messageData.setKillName(list.get(0).getNickName());
                    messageData.setKillPic(list.get(0).getHeadPortrait());
                    messageData.setKillZone(list.get(0).getZone());
                    messageData.setKillUserId(list.get(0).getAcceptUserID() + "");
                    messageData.setKillCreatUserName(list.get(0).getCreateUserName());
                    messageData.setSerialNo(orderDeatilsBean.getSerialNo());
                    messageData.setServerName(list.get(0).getServerName());
                    messageData.setTitle(list.get(0).getTitle());
                    messageData.setChatMode("1");
                    messageData.setChatType("2");
                    messageData.setGameImg("");
                    messageData.setMsgType("10");
                    messageData.setInGoodPrice(list.get(0).getInGoodPrice() + "");
                    messageData.setIsPub("0");
                    messageData.setMsg("删除订单");
                    messageData.setMsgInfo("用户已删除订单88888");
                    messageData.setMsgInfo2("");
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
     * Builds "ZoneServerID&Zone/Server&AreaLeft&Areacenter&Title". It loads the cached zone list
     * when needed, then for the order's game moves any "默认服" server to the front of each zone's
     * list. AreaLeft becomes 0 when a zone name matches the order's zone, and Areacenter the index
     * of the matching server. Example: ZoneServerID 5, zone A, server S1 at index 2 and title T
     * give "5&A/S1&0&2&T".
     */
    private String getTop() {
        if (AreaZoneList == null) {
            // getAreaZoneList also fills gameZoneServerList, which the loop below reads.
            AreaZoneList = getAreaZoneList();
        }
        for (GameZoneServerListBean bean : gameZoneServerList) {
            if (GameID != bean.getGameID()) continue;

            AreaZoneList = bean.getZoneList();
            for (GameZoneServerListBean.ZoneListBean zonebean : AreaZoneList) {
                List<GameZoneServerListBean.ZoneListBean.ServerListBean> ServerList = zonebean.getServerList();
                for (int i = 0; i < ServerList.size(); i++)
                    if (ServerList.get(i).getServerName().equals("默认服"))
                        ServerList.add(0, ServerList.remove(i));
            }
            break;
        }
        StringBuilder top = new StringBuilder();
        for (int i = 0; i < AreaZoneList.size(); i++) {
            if (AreaLeft == -1)
                if (AreaZoneList.get(i).getZoneName().equals(orderDeatilsBean.getZone())) {
                    AreaLeft = 0;
                    for (int j = 0; j < AreaZoneList.get(i).getServerList().size(); j++)
                        if (AreaZoneList.get(i).getServerList().get(j).getServerName().equals(orderDeatilsBean.getServer())) {
                            Areacenter = j;
                            break;
                        }
                }
        }
        return top.append(orderDeatilsBean.getZoneServerID()).append("&").append(orderDeatilsBean.getZone() + "/" + orderDeatilsBean.getServer())
                .append("&").append(AreaLeft).append("&").append(Areacenter).append("&")
                .append(orderDeatilsBean.getTitle()).toString();
    }

    /**
     * Parses the cached zone/server JSON and returns the zones for GameID; a parse failure or no
     * matching game returns null.
     */
    private List<GameZoneServerListBean.ZoneListBean> getAreaZoneList() {
        try {
            gameZoneServerList = GsonTools.fromJsonArray(SPHelper.getFixedString(MyApplication.getInstance(), CommonCode.T_GameZoneServerList, ""), GameZoneServerListBean.class);
            for (GameZoneServerListBean bean : gameZoneServerList)
                if (GameID == bean.getGameID())
                    return bean.getZoneList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Assembles the release model from the order: FollowType 3 for edit (AppointType 3), else 1;
     * IsPub 3 gives the "陪练" page title and EnterType 2, other values "代练" and EnterType 1.
     */
    private FollowInvoiceBean gefollowInvoiceBean() {
        FollowInvoiceBean followInvoiceBean = new FollowInvoiceBean();
        followInvoiceBean.setArea(orderDeatilsBean.getZone() + "/" + orderDeatilsBean.getServer());
        followInvoiceBean.setOrderDeatilsBean(orderDeatilsBean);
        followInvoiceBean.setTitle(orderDeatilsBean.getTitle());
        followInvoiceBean.setLevetype(orderDeatilsBean.getLevelType2());
        followInvoiceBean.setFollowType(AppointType == 3 ? 3 : 1);
        followInvoiceBean.setPageTitle(orderDeatilsBean.getGame() + (orderDeatilsBean.getIsPub() != 3 ? "代练" : "陪练"));
        followInvoiceBean.setGameID(GameID + "");
        followInvoiceBean.setZoneServerID(orderDeatilsBean.getZoneServerID());
        followInvoiceBean.setEnterType(orderDeatilsBean.getIsPub() == 3 ? 2 : 1);
        return followInvoiceBean;
    }

    /**
     * Builds the model on an IO thread, then on the main thread attaches MembersID and opens
     * NextStepReleaseOrderAc with request code 17. MembersID must be complete before this call,
     * since it is read when the model arrives. Binding to DESTROY ends the stream once the
     * fragment is destroyed; completion or error dismisses the loading dialog.
     */
    private void getFollowInvoiceBean() {
        io.reactivex.Observable.just("").map(new Function<Object, FollowInvoiceBean>() {
            @Override
            public FollowInvoiceBean apply(Object o) throws Exception {
                return gefollowInvoiceBean();
            }
        })
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FollowInvoiceBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FollowInvoiceBean followInvoiceBean) {
                        MyOrBtnBottomFragment.this.followInvoiceBean = followInvoiceBean;
                        MyOrBtnBottomFragment.this.followInvoiceBean.setMembersID(MembersID);
                        NextStepIntentModel nextStepIntentModel = new NextStepIntentModel();
                        nextStepIntentModel.setGameID(orderDeatilsBean.getGameID());
                        nextStepIntentModel.setOrderTitle(orderDeatilsBean.getTitle());
                        nextStepIntentModel.setGameName(orderDeatilsBean.getGame());
                        nextStepIntentModel.setZoneServerID(orderDeatilsBean.getZoneServerID());
                        nextStepIntentModel.setOrderDeatilsBean(orderDeatilsBean);
                        nextStepIntentModel.setZoneServerValue(orderDeatilsBean.getZone() + "/" + orderDeatilsBean.getServer());
                        startActivityForResult(new Intent(getActivity(), NextStepReleaseOrderAc.class).putExtra("model", nextStepIntentModel), 17);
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
     * Runs the request off the main thread, bound to the fragment's DESTROY event, and handles the
     * reply on the main thread after dismissing the loading dialog. A progress-list reply with an
     * empty list string stops here; one without that key throws JSONException, which is caught. A
     * reply with Result passes its code and Err to dispReuslt; one without Result counts as
     * success.
     */
    public void GetDGHttp(final int Flag, final String action, String[] paramValues, List<String> value) {
        Observable.getInstance().GetHttpDG(action, paramValues, value)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        Util.dismissLoading();
                        LogUtil.e("删除订单3:" + s);
                        if (s != null && !TextUtils.isEmpty(s)) {
                            try {
                                JSONObject j = new JSONObject(s);
                                if (action.equals(Constants.Action_LevelOrderProgressList) && TextUtils.isEmpty(j.getString("LevelOrderProgressList"))) {
                                    return;
                                }
                                if (!j.isNull("Result")) {
                                    int Result = j.getInt("Result");
                                    String err = j.getString("Err");
                                    dispReuslt(Flag, action, Result, err, s);
                                } else
                                    dispReuslt(Flag, action, 1, "", s);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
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
     * count tracks pending group-member replies for the release flow. ZeroCancelNum is 0 when
     * idle, 1 when a successful request must be followed by one more cancel request, and 2 once
     * that request has been sent.
     */
    int count = 0, ZeroCancelNum = 0;
    /**
     * Replaced by the refreshMessage subscriber only with non-empty lists; handed to the detail
     * screens.
     */
    private List<LevelOrderMessageList.LevelOrderMessageListBean> messageList = new ArrayList<>();

    /**
     * Fetches one group's members and appends their MemberUserID values to MembersID,
     * comma-separated. It is not bound to the fragment lifecycle; onError only dismisses the
     * loading dialog and leaves count unchanged.
     */
    private void GetMyMemberList(String UserID) {
        Observable.getInstance().GetMyMemberListList(1, UserID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<InternalPracticeBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<InternalPracticeBean> listlabel) {
                        if (listlabel != null && listlabel.size() > 0) {
                            for (InternalPracticeBean users : listlabel) {
                                if (TextUtils.isEmpty(MembersID))
                                    MembersID = users.getMemberUserID();
                                else
                                    MembersID += "," + users.getMemberUserID();
                            }
                        }
                        // Every reply decrements count, so the page opens only after every
                        // group has answered.
                        count--;
                        if (count == 0)
                            getFollowInvoiceBean();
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
     * Shows the loading dialog, runs the request off the main thread bound to DESTROY, and on the
     * main thread branches on type: 1 completion invitation, 3 arbitration estimate, 8 share data.
     * Other types only dismiss the loading dialog, and parse errors are logged.
     */
    public void GetHttp(final int type, String methodName, String[] paramValues, List<String> value) {
        Util.showDialog(getFragmentManager());
        Observable.getInstance().GetHttp(methodName, paramValues, value)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        try {
                            JSONObject j = new JSONObject(result);
                            if (type == 1) {
                                if (j.getString("ReturnCode").equals("1") && j.getBoolean("Result")) {
                                    new MyDialogHint().create(1, 1022, "恭喜顺利完单，抽空给个好评吧！", "取消", "去评价").setMyDialogHintOnclickListener(rechargeOnclickListener).show(getFragmentManager(), MyDialogHint.class.getName());
                                }
                            } else if (type == 3) {
                                if (j.getString("ReturnCode").equals("1")) {
                                    String resultT = j.getString("Result");
                                    if (TextUtils.isEmpty(resultT)) {
                                        new MyDialogHint().create(1, 6,
                                                (GameID == 100 ? getString(R.string.hint_type6_1) : getString(R.string.hint_type6_2)) + "\n请说明订单当前进度并上传相关截图，以便仲裁处理订单！",
                                                "仲裁介入", "取消")
                                                .setMyDialogHintOnclickListener(rechargeOnclickListener).show(getFragmentManager(), MyDialogHint.class.getName());
                                    } else {
                                        new MyDialogHint().create(1, 6,
                                                "您的订单申请仲裁介入后，预计" + resultT + "小时处理完成！\n请说明订单当前进度并上传相关截图，以便仲裁处理订单！", "仲裁介入", "取消")
                                                .setMyDialogHintOnclickListener(rechargeOnclickListener).show(getFragmentManager(), MyDialogHint.class.getName());
                                    }
                                }
                            } else if (type == 8) {
                                if (!j.isNull("ReturnCode") && j.getString("ReturnCode").equals("1")) {
                                    if (j.getJSONArray("Result").length() > 0) {
                                        shareOrderBean = GsonTools.changeGsonToBean(j.getJSONArray("Result").get(0).toString(), ShareOrderBean.class);
                                        // Phone types matching this check skip the share dialog
                                        // and go straight to the copy path (position 4).
                                        if (Util.getPhoneType().contains("OPPO_ABANDON") || Util.getPhoneType().contains("oppo_abandon"))
                                            toShare(4);
                                        else {
                                            // shareOrderBean Status 0 opens ShareDialog variant 2
                                            // and any other value variant 1.
                                            if (shareOrderBean.getStatus() == 0)
                                                ShareDialog.create(2).setmChooseListener(chooseClickListener).show(getFragmentManager(), ShareDialog.class.getName());
                                            else
                                                ShareDialog.create(1).setmChooseListener(chooseClickListener).show(getFragmentManager(), ShareDialog.class.getName());
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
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

    // 删除进度图片
    private void imageDel(String ID) {
        // Deletes one picture through Http with an xUtils callback. onSuccess only stores the
        // reply in the callback's field and onError sets hasError; onFinished, which runs after
        // either, dismisses the loading dialog, checks the stored reply and sends login-expiry
        // codes to the login screen.
        Util.showDialog(getChildFragmentManager());
        Http.imageDel(ID, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject j = new JSONObject(result);
                        if (!j.isNull("Result")) {
                            if (j.getInt("Result") == CommonCode.LOGIN_OUT || j.getInt("Result") == CommonCode.LOGIN_Be_verdue) {
                                Util.ToLogin(getActivity(), j.getInt("Result"));
                                return;
                            }
                            if (j.getInt("Result") == 1) {
                                LogUtil.e("删除成功");
                                return;
                            }
                        } else {
                            LogUtil.e("删除失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Last share position chosen; 4 copies to the clipboard, while 1 and 2 pick the paste target
     * named in the dialog.
     */
    private int shareCheck = 1;

    /**
     * Position 0 opens login when no user is signed in (user ID 0), else the authentication
     * screen; position 3 opens the material generator. Other positions need shareOrderBean and
     * build the share text: Status 1 counts the share first, 4 copies the text, and 1 or 2 show a
     * dialog that copies it and opens the matching messaging app.
     */
    private void toShare(int position) {
        if (position == 0) {
            if (Util.getUserId() == 0)
                startActivity(new Intent(getActivity(), LoginActivity.class));
            else
                startActivity(new Intent(getActivity(), AuthenticationActivity.class).putExtra("Status", "12").putExtra("channel", 5).putExtra("GameID", GameID));
        } else if (position == 3) {// 生成素材
            if (orderDeatilsBean == null) return;
            startActivity(new Intent(getActivity(), PhotoGenerateActivity.class).putExtra("type", 1).putExtra("IsPublish", IsPublish).putExtra("bean", orderDeatilsBean));
        } else {
            if (shareOrderBean.getStatus() == 1)
                ShareOrderClick();

            shareCheck = position;
            // IsPub 1, 0 or 4, 2 and any other value select the public, internal, preferred and
            // accompany channel labels.
            String c = orderDeatilsBean.getIsPub() == 1 ? "公共频道" : (orderDeatilsBean.getIsPub() == 0 || orderDeatilsBean.getIsPub() == 4) ? "内部频道" :
                    orderDeatilsBean.getIsPub() == 2 ? "优选频道" : "陪练频道";
            int code = orderDeatilsBean.getStatus();
            // Status 20 uses a fixed label; 16 indexes cancelstatus_arr by CancelStatus - 10 and
            // others statusArr by Status - 10. Example: Status 12 reads statusArr[2]; Status 16
            // with CancelStatus 14 reads cancelstatus_arr[4].
            String statusStr = code == 20 ? "快速退款中" : (code == 16 ? cancelstatus_arr[orderDeatilsBean.getCancelStatus() - 10] :
                    statusArr[code - 10]);
            // The share code is the link's last path segment, placed between two
            // Html.fromHtml("&yen") markers. For a link ending in "/abc123", the segment is
            // "abc123".
            String text = orderDeatilsBean.getGame() + "/" + orderDeatilsBean.getZone() + "/" + orderDeatilsBean.getServer()
                    + "\n" + orderDeatilsBean.getSerialNo() + "\n" + c + ":" + statusStr + "\n" + "订单任务:" + orderDeatilsBean.getTitle() + "\n" + "订单价格:" + orderDeatilsBean.getPrice()
                    + "元\n" + shareOrderBean.getLink() + "\n" + "点击链接或复制这条信息" + Html.fromHtml("&yen") + shareOrderBean.getLink().substring(shareOrderBean.getLink().lastIndexOf("/") + 1, shareOrderBean.getLink().length()) + Html.fromHtml("&yen").toString() + "打开【爬坑】即可查看";

            // Position 4 only copies the text and confirms with a toast; no dialog opens.
            if (shareCheck == 4) {
                Util.setClipboard(getActivity(), text);
                ToastUtils.showShort("复制到粘贴板成功");
            } else {
                new MyDialogHint().create(5, -1, shareCheck,
                        text, "-1", shareCheck == 1 ? "去微信粘贴" : "去QQ粘贴")
                        .setmData(text).setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener<String>() {
                    @Override
                    public void dialogconfirm(int which, String text) {
                        // Buttons 1 and 2 copy the text first; 1 then opens one messaging app by
                        // package and activity or shows an install hint, and 2 starts the other by
                        // package name.
                        if (which == 1 || which == 2) {
                            Util.setClipboard(getActivity(), text);
                            if (which == 1) {
                                if (Util.isWeixinAvilible(getActivity()))
                                    Util.openExternalApp(getActivity(), "com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                else
                                    ToastUtils.showShort("请安装WX客户端");
                            } else {
                                Util.startQQ("com.tencent.mobileqq", getActivity());
                            }
                        }
                    }

                    @Override
                    public void dialogCancel(int whichbutton, String entity) {

                    }
                }).show(getFragmentManager(), MyDialogHint.class.getSimpleName());
            }
        }
    }

    /**
     * Resets MembersID and shows loading, then picks how members are gathered before
     * getFollowInvoiceBean. Non-internal channels (IsPub other than 0 and 4): AppointType 1 on a
     * status 11 or 19 order whose accepting user is not a member runs addMember first; another
     * status, or a member, gives the accepting user; other AppointType values open with no
     * members. Internal channels read the order's rights on status 11 or 19, else use the
     * accepting user.
     */
    private void InternalDecision() {
        MembersID = "";
        if (orderDeatilsBean != null) {
            Util.showDialog(getFragmentManager());
            if (IsPub != 0 && IsPub != 4) {
                if (AppointType == 1) {
                    if (orderDeatilsBean.getStatus() == 11 || orderDeatilsBean.getStatus() == 19) {
                        if (orderDeatilsBean.getIsMember() == 0)
                            addMember(orderDeatilsBean.getAcceptUID());
                        else {
                            MembersID = orderDeatilsBean.getAcceptUserID() + "";
                            getFollowInvoiceBean();
                        }
                    } else {
                        MembersID = orderDeatilsBean.getAcceptUserID() + "";
                        getFollowInvoiceBean();
                    }
                } else
                    getFollowInvoiceBean();
            } else {// 内部
                if (orderDeatilsBean.getStatus() == 11 || orderDeatilsBean.getStatus() == 19)
                    LevelOrderRightInfo(orderDeatilsBean.getSerialNo());
                else {
                    MembersID = orderDeatilsBean.getAcceptUserID() + "";
                    getFollowInvoiceBean();
                }
            }
        }
    }

    /**
     * Disposes the shared requests, then posts whether anything changed on "RefreshList" and
     * unregisters from the EventBus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (compositeDisposable != null && !compositeDisposable.isDisposed())
            compositeDisposable.dispose();
        EventBus.getDefault().post(RefreshList, "RefreshList");
        EventBus.getDefault().unregister(this);
    }

    /**
     * Parses the cached tier JSON twice, once per list, so getWheelDatas can change the current
     * and target lists independently. Any exception, including one from getWheelDatas, is caught
     * and logged.
     */
    private void getData(String GameID) {
        try {
            String fixedString = SPHelper.getFixedString(MyApplication.getInstance(), CommonCode.T_GameTierlist, "");
            CurrentBeanList = GsonTools.fromJsonArray(fixedString, GameTierBean.class);
            gameTierBeanList = GsonTools.fromJsonArray(fixedString, GameTierBean.class);
            getWheelDatas(GameID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the GameID's tier list from each parsed list; for game "107" the tier "最强王者" is
     * renamed "王者" in both. Only the target list then loses levels named "0星" or "0钻". With no
     * matching game TargetDuanTierList keeps its old value, null on a first call, and the size
     * check then throws into getData's catch.
     */
    private void getWheelDatas(String GameID) {
        for (GameTierBean bean : CurrentBeanList) {
            LogUtil.e("筛选:"+GameID+","+bean.getGameID());
            if (!GameID.equals(String.valueOf(bean.getGameID()))) continue;
            CurrentDuanTierList = bean.getTierList();
            if (GameID.equals("107")) {
                for (GameTierBean.TierListBean tier : CurrentDuanTierList) {
                    if (tier.getTierName().equals("最强王者"))
                        tier.setTierName("王者");
                }
            }
            break;
        }
        for (GameTierBean bean : gameTierBeanList) {
            if (!GameID.equals(String.valueOf(bean.getGameID()))) continue;
            TargetDuanTierList = bean.getTierList();
            if (GameID.equals("107")) {
                for (GameTierBean.TierListBean tier : TargetDuanTierList) {
                    if (tier.getTierName().equals("最强王者"))
                        tier.setTierName("王者");
                }
            }
            break;
        }
        // 去掉 0星、0钻 的等级
        if (TargetDuanTierList.size() != 0) {
            for (int i = 0; i < TargetDuanTierList.size(); i++) {
                for (Iterator<GameTierBean.TierListBean.LevelListBean> iterator = TargetDuanTierList.get(i).getLevelList().iterator(); iterator.hasNext(); ) {
                    GameTierBean.TierListBean.LevelListBean levelListBean = iterator.next();
                    if (levelListBean.getLevelName().equals("0星") || levelListBean.getLevelName().equals("0钻")) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Handles HTTPPresenters replies; only RevokeZeroTxt is acted on. ReturnCode 1 with Result "1"
     * shows the server's CancelContent, and confirming it sets ZeroCancelNum to 1 and sends the
     * first cancel request; any other reply falls back to the ordinary cancel-arbitration dialog
     * id 7.
     */
    @Override
    public void complete(String flag, String result) {
        Util.dismissLoading();
        BasicsBean2 bean2;
        if (flag.contains("RevokeZeroTxt")) {
            bean2 = GsonTools.changeGsonToBean(result, BasicsBean2.class);
            if (bean2.getReturnCode() == 1 && bean2.getResult().equals("1")) {
                new MyDialogHint().create(1, 3, bean2.getResult1().getCancelContent(),
                        "提示", "确认", "关闭")
                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int whichbutton, Object entity) {
                                ZeroCancelNum = 1;
                                LevelOrderCancel(orderDeatilsBean.getSerialNo(), "1", "0", "0", "", "");
                            }

                            @Override
                            public void dialogCancel(int whichbutton, Object entity) {
                            }
                        }).show(getAppFragmentManager(), MyDialogHint.class.getSimpleName());
            } else
                new MyDialogHint().create(1, 7, getString(R.string.hint_type7)
                        , false)
                        .setMyDialogHintOnclickListener(rechargeOnclickListener).show(getFragmentManager(),
                        MyDialogHint.class.getName());
        }
    }

    @Override
    public void error(String content) {
    }

    /**
     * Keeps the latest non-empty message list from the "refreshMessage" tag for the detail
     * screens; null or empty lists leave the current one in place.
     */
    @Subscriber(tag = "refreshMessage")
    private void EevnBusRefreshMessage(LevelOrderMessageList levelOrderMessageList) {
        if (levelOrderMessageList.getLevelOrderMessageList() != null &&
                levelOrderMessageList.getLevelOrderMessageList().size() > 0)
            messageList = levelOrderMessageList.getLevelOrderMessageList();
    }
}

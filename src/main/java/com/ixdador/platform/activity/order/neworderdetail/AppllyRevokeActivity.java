/*
 * Runs the screen where either party of an order applies to revoke it: the user picks progress and
 * grade, a reason and its detail items, a refund or compensation wish, and a screenshot. Choosing
 * progress resets every later choice and then opens each following dialog in turn. Selected
 * details plus BasePrice or RevokeExtendPrice add up to an estimate that can fill pay1 and pay2.
 * Submitting validates, may show coupon, zero-deposit or arbitration prompts and a pay dialog,
 * uploads the image, and then sends the cancel, progress-add and message-add requests in that
 * order.
 */
package com.ixdador.platform.activity.order.neworderdetail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.order.entity.LevelOrderProgressList;
import com.ixdador.platform.activity.order.entity.PersonChat;
import com.ixdador.platform.activity.order.entity.SystemTaskEntity;
import com.ixdador.platform.activity.order.neworderdetail.adapter.ReasonAdapter;
import com.ixdador.platform.activity.order.neworderdetail.adapter.ReasonChildAdapter;
import com.ixdador.platform.activity.order.neworderdetail.dialog.AppllyReasonDialog;
import com.ixdador.platform.activity.order.neworderdetail.dialog.CutGradeScreenPop;
import com.ixdador.platform.activity.order.neworderdetail.dialog.EditReasonNumsPop;
import com.ixdador.platform.activity.order.neworderdetail.dialog.EditSpeedVenuePop;
import com.ixdador.platform.activity.order.neworderdetail.dialog.InputCustomGradePop;
import com.ixdador.platform.activity.order.neworderdetail.dialog.InputGradePop;
import com.ixdador.platform.activity.order.neworderdetail.dialog.PayForPricePop;
import com.ixdador.platform.activity.order.neworderdetail.dialog.RevokeDesireDialog;
import com.ixdador.platform.activity.order.neworderdetail.dialog.RevokeDetectionDialog;
import com.ixdador.platform.activity.order.neworderdetail.dialog.RevokeProDialog;
import com.ixdador.platform.activity.order.neworderdetail.entity.InputEntity;
import com.ixdador.platform.activity.order.neworderdetail.entity.OrderRevokeEntity;
import com.ixdador.platform.activity.order.neworderdetail.entity.ProportionEntity;
import com.ixdador.platform.activity.order.neworderdetail.entity.ProportionEntity2;
import com.ixdador.platform.activity.order.neworderdetail.entity.RevokeBean;
import com.ixdador.platform.activity.order.neworderdetail.entity.RevokeExtendBean;
import com.ixdador.platform.activity.order.neworderdetail.entity.SpeedVenueEntity;
import com.ixdador.platform.activity.order.neworderdetail.fragment.MyZjDialog;
import com.ixdador.platform.activity.order.neworderdetail.presenters.DifftitlePresenters;
import com.ixdador.platform.activity.order.neworderdetail.presenters.RevokePresenters;
import com.ixdador.platform.activity.permissions.entity.GetSTSParams;
import com.ixdador.platform.activity.permissions.entity.PermissionMultiResult;
import com.ixdador.platform.activity.permissions.entity.PermissionResult;
import com.ixdador.platform.activity.permissions.util.PermissionImgUtil;
import com.ixdador.platform.activity.presenters.HTTPPresenters;
import com.ixdador.platform.activity.release.entity.RuleInfo;
import com.ixdador.platform.activity.release.killer_recom.entity.AllHeroEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.AreaEntity;
import com.ixdador.platform.entity.BasicsBean2;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.entity.RecommendPrice;
import com.ixdador.platform.entity.TipsEntity;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.LoadLocalImageUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.UAParms;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.ixdador.platform.view.dialog.TipsDialog;
import com.ixdador.platform.view.newdialog.entity.PayDgResultEntity;
import com.ixdador.platform.view.newdialog.presenters.PayDialogManage;

import java.io.Serializable;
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

@ContentView(R.layout.applly_revoke_ac)
public class AppllyRevokeActivity extends BaseActivity implements ResultListener, HTTPPresenters.ResulListListener2 {

    private Util util;
    HTTPPresenters httpPresenters;
    OrderDeatilsBean orderDeatilsBean;
    private RevokePresenters revokeePresenters;
    private DifftitlePresenters difftitlePresenters;

    private int PRO = 1;

    private LevelOrderProgressList photoBean;
    /**
     * IsRecommend picks between free-text progress entry (0) and grade pickers (1). initView
     * recomputes it from LevelType2, and a recognised system task for GameID 107 forces it to 1.
     */
    private int IsPublish, IsRecommend = 0, GameID;

    /**
     * True only when Util reports the game as an "opt" game and GameID is not 190. When false,
     * grade entry falls back to the free-text pop.
     */
    private boolean ISOPTGAME = false;

    /**
     * Local path of the chosen screenshot, set by permission_result. SubmitAudit refuses to submit
     * while it is empty, and the upload request reads its value.
     */
    private String ImageUrl = "";

    @ViewInject(R.id.tv_end1)
    EditText tv_end1;
    @ViewInject(R.id.tv_end3)
    EditText tv_end3;

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_order_title)
    TextView tv_details_title;
    @ViewInject(R.id.tv_icon_yx)
    TextView tv_icon_yx;
    @ViewInject(R.id.tv_status_xs)
    TextView tv_status_xs;
    @ViewInject(R.id.tv_order_pei)
    TextView tv_order_pei;
    @ViewInject(R.id.txt_status_qs)
    TextView txt_status_qs;
    @ViewInject(R.id.tv_price)
    TextView tv_price;
    @ViewInject(R.id.tv_details_area)
    TextView tv_details_area;

    @ViewInject(R.id.tv_order_title_head)
    TextView tv_order_title_head;


    @ViewInject(R.id.iv_add)
    ImageView iv_add;

    @ViewInject(R.id.rl_click1)
    RelativeLayout rl_click1;

    @ViewInject(R.id.rl_click3)
    RelativeLayout rl_click3;

    @ViewInject(R.id.rl_deatils5)
    RelativeLayout rl_deatils5;

    @ViewInject(R.id.et_describe)
    EditText et_describe;//补充描述

    @ViewInject(R.id.tv_head5)
    TextView tv_head5;

    @ViewInject(R.id.tv_revoke_price)
    TextView tv_revoke_price;
    @ViewInject(R.id.line2)
    View line2;

    @ViewInject(R.id.line3)
    View line3;

    @ViewInject(R.id.line5)
    View line5;//隔断线3

    @ViewInject(R.id.txt_num)
    TextView txt_num;

    @ViewInject(R.id.rl_system_task)
    RelativeLayout rl_system_task;//系统甄别任务

    @ViewInject(R.id.txt_sys_title)
    TextView txt_sys_title;//系统甄别任务内容

    @ViewInject(R.id.rl_system_price)
    RelativeLayout rl_system_price;//系统估算退款

    @ViewInject(R.id.txt_sys_price)
    TextView txt_sys_price;//系统估算退款内容



    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;//撤销原因
    @ViewInject(R.id.rcy_reason_child)
    RecyclerView rcy_reason_child;//撤销原因二级选项
    ReasonAdapter adapter;
    ReasonChildAdapter reasonChildAdapter;

    @ViewInject(R.id.rl_speed_venue)
    RelativeLayout rlSpeedVenue;//输入胜总场次布局
    @ViewInject(R.id.txt_venue_value)
    TextView txtVenueValue;//胜总场

    private List<OrderRevokeEntity.ResultBean> reasonList;

    List<OrderRevokeEntity.ResultBean.OrderRevokeRuleBean> childReasonList;
    private List<OrderRevokeEntity.ResultBean.OrderRevokeRuleBean.ListExtend> checkReasons3;//extend二级选中列表
    List<OrderRevokeEntity.ResultBean.OrderRevokeRuleBean> checkReasons2;//rule一级选中列表
    private OrderRevokeEntity.ResultBean checkReasonBean;
    /**
     * Index of the last chosen top-level reason, handed back to AppllyReasonDialog so it can show
     * the current choice. -1 means none.
     */
    private int resonPos = -1;
    private String reasonStr = "";

    /**
     * BasePrice is the progress compensation that is added to every estimate and to the submitted
     * price. checkChildReason and getComment may zero it, and damagesPrice keeps the server value
     * so it can be restored.
     */
    private double PriceProportion = -1;
    private double BasePrice = 0;
    private double RevokeExtendPrice = 0;
    /**
     * A non-empty startdw means "detection mode" (the 代练检测 reason with from/to tiers). In that
     * mode RevokeExtendPrice replaces BasePrice and the progress text shows the tiers instead of
     * proStr.
     */
    String startdw = "";
    String enddw = "";
    private double damagesPrice = 0;
    /**
     * -1 means no wish chosen and 2 means refund only. 0 and 1 mean an amount is paid, stored in
     * pay1 (0) or pay2 (1), per showEditPriceDialog.
     */
    private int checkDesire = -1; //退款意愿的index 默认为-1
    /**
     * Byte budget for the description box, counted with String.getBytes(). With a UTF-8 default
     * charset a CJK character costs 3 bytes, so 540 bytes allow 180 such characters.
     */
    private int REQ_MAX_BYTE_LENGTH = 540;/* 限制输入字节数 */
    private boolean isbaodian = false;
    private String qsHint = "";
    boolean isTimeOrder = false;
    /**
     * Current form step (3 after progress, 4 after reason, 5 after wish). It only drives
     * showProView, which shows line2 from step 4 on.
     */
    private int pro = -1; //当前填写步骤 -1为默认
    /**
     * Position picked in RevokeProDialog, -1 until chosen. SubmitAudit blocks on -1, and a change
     * in this value triggers a fresh reason query in showRevokeReasonDialog.
     */
    private int checkProPos = -1;  //进度选择position
    /**
     * Set from the exact labels "无进度" and "未开始代练" in showProDialog. Either one lets the user skip
     * grade entry and satisfies the progress check in SubmitAudit.
     */
    boolean nopro = false, nostrart = false;
    /**
     * Tier text picked in the cut-limit pop, normalised for some games. showInputDialog uses it as
     * the prefix of gradeStr.
     */
    private String strDuan = "";
    String proStr = "", gradeStr = "";
    /**
     * The checkProPos value used for the last SelectOrderRevoke query. A match reuses reasonList
     * instead of asking the server again.
     */
    private int oldchekPro = -1;
    private boolean IsEnter = false;
    private InputEntity editGradeEntity;
    /**
     * pay1 holds the fee-side amount and pay2 the deposit-side amount, both as integer strings.
     * showPayDialog treats "0" as "not this side", so at most one of them should be non-zero.
     */
    private String startGrade = "", endGrade = "", pay1 = "0", pay2 = "0";
    /**
     * Records which edit pop sent the last SelectRevokeExtend request. 2 means a top-level item in
     * checkReasons2 and 3 means a child extend in checkReasons3; the reply handler uses it to pick
     * the list to update.
     */
    private int checkEditPopType; //2理由编辑弹窗 3理由二级选项弹窗

    String NewTitle = "";
    private List<OrderRevokeEntity.ResultBean> list;
    /**
     * Rule types listed here open the hero-count edit dialog instead of being toggled directly.
     * initmuselectReason sets this to [2].
     */
    private List<Integer> showHeroTypes;//类型为2 的话需要显示的类型
    SystemTaskEntity.ResultDTO systemTaskEntity;
    /**
     * The detection rule item waiting for its SelectRevokeExtendDetection reply. When beancptype
     * is -1 the reply adds this item to checkReasons2; otherwise beancptype is the index of an
     * already selected detection rule.
     */
    OrderRevokeEntity.ResultBean.OrderRevokeRuleBean beancp;//代练检测的点击对象

    int LevelType;
    /**
     * Set when the user accepts an arbitration prompt. After the message-add reply, a true value
     * triggers LevelOrderRequestArbitration and is reset, instead of simply finishing.
     */
    boolean applyArb = false;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registers for EventBus before any request can post back; onDestroy unregisters. The
        // screen depends on the Subscriber methods below for upload, permission and system-task
        // results.
        util = Util.getInstance();
        EventBus.getDefault().register(this);
        httpPresenters = new HTTPPresenters(compositeDisposable, this);
        httpPresenters.setOtherListener(this);
        tv_title.setText("申请撤销");
        // The intent must carry the serialised order as "bean". Every later line dereferences
        // orderDeatilsBean, so a missing extra fails here.
        orderDeatilsBean = (OrderDeatilsBean) getIntent().getSerializableExtra("bean");
        difftitlePresenters = new DifftitlePresenters(this, orderDeatilsBean);
        photoBean = (LevelOrderProgressList) getIntent().getSerializableExtra("photoBean");
        IsPublish = getIntent().getIntExtra("IsPublish", 0);
        GameID = orderDeatilsBean.getGameID();
        ISOPTGAME = util.isOptGame(GameID + "") && GameID != 190;
        IsRecommend = orderDeatilsBean.getIsRecommend();
        // Hourly orders are detected only for four game ids whose title contains "小时". They always
        // use free-text progress entry, just like non-recommended orders.
        isTimeOrder = ((orderDeatilsBean.getGameID() == 107 || orderDeatilsBean.getGameID() == 100 || orderDeatilsBean.getGameID() == 156 || orderDeatilsBean.getGameID() == 124) && orderDeatilsBean.getTitle().contains("小时"));
        isbaodian = orderDeatilsBean.getTitle().contains("宝典") || GameID == 101;
        setOrderTitle();
        // Overrides the IsRecommend read just above. A LevelType2 other than "14", "" or "0" gives
        // 1, except for games 274, 126 and 394, which get 0.
        if (!orderDeatilsBean.getLevelType2().equals("14") && !orderDeatilsBean.getLevelType2().equals("") && !orderDeatilsBean.getLevelType2().equals("0")) {
            if (GameID == 274 || GameID == 126 || GameID == 394) {
                IsRecommend = 0;
            } else {
                IsRecommend = 1;
            }
        } else {
            IsRecommend = 0;
        }
        // Fetches the progress list only when the caller did not pass one. The
        // Action_LevelOrderProgressList reply stores it into photoBean.
        if (photoBean == null) {
            httpPresenters.LevelOrderProgressList(orderDeatilsBean.getSerialNo()); //进度通用接口
        }

        // LevelType falls back to 14 for the same three LevelType2 values. Otherwise it is parsed
        // as an int, so a non-numeric LevelType2 throws here. A recognised system task or a
        // gradeDailiantype event can replace it later.
        LevelType = orderDeatilsBean.getLevelType2().equals("14") || orderDeatilsBean.getLevelType2().equals("") || orderDeatilsBean.getLevelType2().equals("0") ? 14 : Integer.parseInt(orderDeatilsBean.getLevelType2());
        NewTitle = orderDeatilsBean.getTitle();
        // Sends the title for task recognition. The SelectRepeatCustomTitle reply sets
        // systemTaskEntity, which later decides the title used for queries and whether system
        // prices are shown.
        httpPresenters.SelectRepeatCustomTitle(orderDeatilsBean.getTitle(), GameID + "", orderDeatilsBean.getSerialNo(), orderDeatilsBean.getPrice() + "");//暗语识别
        // A "全胜订单" title counts only when InGoodPrice is not 2. For the publisher the cancel
        // notice is fetched into qsHint and then shown in the price pop.
        isqsorder = orderDeatilsBean.getTitle().contains("全胜订单") && orderDeatilsBean.getInGoodPrice() != 2;
        if (IsPublish == 1 && isqsorder) {//全胜订单派单
            httpPresenters.GetVictoryOrderCancelInfo(); //申请撤销全胜订单公告内容
        }

        if (GameID == 107) {
            httpPresenters.GetHeroDatas(GameID + "");
        }

        // The presenter is built with the game id and order and starts loading zone/server and
        // tier lists. Those lists (currentDuanTierList, cut and target limits) feed the detection
        // and grade pops.
        revokeePresenters = new RevokePresenters().setManager(getAppFragmentManager())
                .setGameID(GameID).setOrderDeatilsBean(orderDeatilsBean)
                .getGameZoneServerList(compositeDisposable).getDwList();
        difftitlePresenters.setRevokePresenters(revokeePresenters);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void setListener() {
        et_describe.addTextChangedListener(mTextWatcher);
    }

    /**
     * Dialog callback with two outcomes. Request code 16 tells the order list to switch tab and
     * closes the screen; any other code keeps the returned text as InputContent and starts the
     * STS/image upload tagged with EventBus_Tag.
     */
    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int requestCode, String returnValue) {
            if (requestCode == 16) {
                EventBus.getDefault().post(2, "ChangeOrderTab");
                AppllyRevokeActivity.this.finish();
            } else {
                InputContent = returnValue;
                Util.showDialog(getAppFragmentManager());
                PermissionImgUtil.build().setFragmentManager(getAppFragmentManager())
                        .GetSTS(new GetSTSParams().setFilepath(ImageUrl).setTag(EventBus_Tag));
            }
        }

        @Override
        public void dialogCancel(int requestCode, String returnValue) {

        }
    };

    private Handler mHandler = new AppllyRevokeActivity.MyHandler();

    /**
     * Moves upload results onto the activity's looper. 1001 carries the uploaded URL and starts
     * the cancel request; 1002 reports a failed upload.
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 1001:
                    UpServiceUrls = msg.getData().getString("url");
                    if (!TextUtils.isEmpty(UpServiceUrls)) {
                        // Runs only with a non-empty URL. It sends the pay text, both wish
                        // amounts, the composed comment and getRevokePrice. The reply chain then
                        // reuses UpServiceUrls for progress-add and message-add.
                        httpPresenters.LevelOrderCancel(
                                InputContent.trim(), orderDeatilsBean, pay1, pay2, getComment(), getRevokePrice() + "");
                    }
                    break;
                case 1002:
                    UpServiceUrls = "";
                    // Cancels and clears any pending OSS tasks so a retry starts with an empty
                    // list, then hides the loading dialog shown before the upload.
                    if (tasks.size() != 0) {
                        for (int i = 0; i < tasks.size(); i++) {
                            tasks.get(i).cancel();
                        }
                        tasks.clear();
                    }
                    Util.dismissLoading();
                    ToastUtils.showShort("图片上传失败，请重试。");
                    break;
            }
        }
    }

    /**
     * Single click dispatcher bound by xUtils annotations. The whole body sits in a try, so an
     * exception from any branch (for example a non-numeric amount in tv_sub) ends the tap
     * silently.
     */
    @Event(value = {R.id.ll_left, R.id.tv_end1, R.id.rl_click1, R.id.tv_end3, R.id.rl_click33,
            R.id.tv_sub, R.id.rl_click5, R.id.txt_click_fill_in, R.id.txt_see_details
            , R.id.rl_add, R.id.rl_speed_venue, R.id.ll_sys_edit})
    private void myOnclick(View v) {
        try {
            switch (v.getId()) {
                case R.id.ll_left:
                    onBackPressed();
                    break;
                case R.id.ll_sys_edit:
                    revokeePresenters.showEditPop(GameID);
                    break;
                case R.id.rl_add:
                    //申请撤单-截屏上传界面
                    PermissionImgUtil.build().toPermissionsTransferAc(this, EventBus_Tag);
                    break;
                case R.id.rl_click1:
                case R.id.tv_end1:
                    // Outside detection mode, tapping progress restarts the whole flow from the
                    // progress dialog. In detection mode MyZjDialog instead offers to edit the
                    // tiers (type 0) or to leave detection.
                    if (TextUtils.isEmpty(startdw)) {
                        showProDialog();
                        break;
                    }
                    MyZjDialog.create().setRechargeOnclickListener(type -> {
                                if (type == 0) {
                                    showselectdljc();
                                    return;
                                }
                                // Leaving detection clears the tiers and restores the plain
                                // progress text. It also drops the first selected rule whose title
                                // contains "代练检测", together with its selected child extends.
                                startdw = "";
                                enddw = "";
                                setProGradeTxt();
                                int pos = -1;
                                for (int i = 0; i < checkReasons2.size(); i++) {
                                    if (checkReasons2.get(i).getTitle().contains("代练检测")) {
                                        pos = i;
                                        break;
                                    }
                                }
                                if (pos == -1 || pos > checkReasons2.size()) {
                                    return;
                                }
                                OrderRevokeEntity.ResultBean.OrderRevokeRuleBean bean = checkReasons2.remove(pos);
                                if (bean.getListExtend().size() > 0) {//二级选项弹窗
                                    if (childReasonList.contains(bean)) {
                                        childReasonList.remove(bean);
                                        removeChildReason(bean);
                                        reasonChildAdapter.notifyDataSetChanged();
                                    }
                                }
                                rcy_reason_child.setVisibility(childReasonList.size() > 0 ? View.VISIBLE : View.GONE);
                                adapter.setcheckreasons(checkReasons2);
                                setSysPrice();
                                adapter.notifyDataSetChanged();

                            }
                    ).show(getSupportFragmentManager(), "");
                    break;
                case R.id.tv_end3:
                case R.id.rl_click33:
                    showRevokeReasonDialog();
                    break;
                case R.id.rl_speed_venue:
                    showWzSpeedVenueDialog();
                    break;
                case R.id.rl_click5:
                    showCheckDesireDialog();
                    break;
                case R.id.txt_click_fill_in:
                    setPriceHead(2);
                    break;
                case R.id.txt_see_details: {
                    String proGrade = gradeStr;
                    double basePrice = BasePrice;
                    double damages = damagesPrice;
                    // In detection mode the details screen gets the detection text as progress and
                    // RevokeExtendPrice as both base and damages price. Otherwise it gets
                    // gradeStr, BasePrice and damagesPrice.
                    if (!TextUtils.isEmpty(startdw)) {//代练检测时使用检测的进度和价格
                        proGrade = tv_end1.getText().toString();
                        basePrice = RevokeExtendPrice;
                        damages = basePrice;
                    }
                    String reason = tv_end3.getText().toString();
                    startActivity(new Intent(this, RevokeDetectionActivity.class).putExtra("enterType", 1)
                            .putExtra("checkProPos", checkProPos).putExtra("proStr", proGrade).putExtra("reason", reason)
                            .putExtra("bean", orderDeatilsBean).putExtra("IsPublish", IsPublish)
                            .putExtra("BasePrice", basePrice).putExtra("damagesPrice", damages)
                            .putExtra("systemTask", systemTaskEntity)
                            .putExtra("checkReasons2", (Serializable) checkReasons2)
                            .putExtra("checkReasons3", (Serializable) checkReasons3));
                    break;
                }
                case R.id.tv_sub:
                    // After validation there are three paths. A taker on a no-deposit order asking
                    // for deposit compensation first asks the server (RevokeZeroTxt); a coupon
                    // order whose wish is fee payment compares the amount against price minus
                    // coupon; everything else goes straight to nextShow.
                    if (SubmitAudit()) {
                        if (orderDeatilsBean.getNoEnsure().equals("1") && IsPublish == 0 && tv_head5.getText().toString().contains("赔偿保证金")) {
                            httpPresenters.RevokeZeroTxt(tv_revoke_price.getText().toString().replace("元", ""), orderDeatilsBean.getPrice() + "");
                        } else if (orderDeatilsBean.getTicketAmount1() != 0 && (tv_head5.getText().toString().contains("支付代练费"))) {
                            int price = orderDeatilsBean.getPrice();
                            int ticketAmount1 = orderDeatilsBean.getTicketAmount1();
                            // Example: price 100 and coupon 20 give PricePay 80. A wish of 90
                            // exceeds it by 10, so the arbitration prompt opens; a wish of 80 or
                            // less continues normally.
                            int PricePay = price - ticketAmount1;
                            int value = Integer.parseInt(tv_revoke_price.getText().toString().replace("元", ""));
                            if (value - PricePay > 0) {
                                showExcess();//继续申请撤销 直接仲裁
                            } else {
                                nextShow();
                            }
                        } else {
                            nextShow();
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }
    }

    private void nextShow() {
        // A publisher whose order used a coupon (TicketID1 not 0) may first see the coupon tip.
        // Any other case opens the pay dialog directly.
        if (IsPublish == 1 && orderDeatilsBean.getTicketID1() != 0) {
            int ticketAmount1 = orderDeatilsBean.getTicketAmount1();
            int price = orderDeatilsBean.getPrice();
            showTipDialog(orderDeatilsBean, pay1, ticketAmount1, price, price - ticketAmount1);
        } else {
            showPayDialog();
        }
    }

    /**
     * Accepting marks the submission for arbitration and then continues the normal flow.
     * Cancelling does nothing, so the application is not sent.
     */
    private void showExcess() {
        new MyDialogHint().create(1, 2,
                "为保护您的资金安全,此订单需申请客服介入处理,还请您耐心等待仲裁处理哦!\n请说明订单当前进度并上传相关截图,以便仲裁处理订单!",
                "#E86161",
                "请说明订单当前进度并上传相关截图,以便仲裁处理订单!",
                "取消", "仲裁介入"
        ).setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
            @Override
            public void dialogconfirm(int requestCode, Object returnValue) {
                UserAction(UAParms.Menu_Release, UAParms.Action_Release14);
                applyArb = true;
                nextShow();
            }

            @Override
            public void dialogCancel(int requestCode, Object returnValue) {

            }
        }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
    }

    /**
     * pay1 must parse as a double. sjClose is the part of the wish that the coupon covers above
     * the frozen fee PricePay.
     */
    private void showTipDialog(OrderDeatilsBean orderDeatilsBean, String pay1, int ticketAmount1, int price, int PricePay) {
        double dClose = Double.parseDouble(pay1);
        double theDprice = PricePay;
        Double sjClose = dClose - theDprice;//现金券抵扣的金额
        String title = "提示", btn1 = "继续", btn2 = "";
        List<String> cKeys = new ArrayList<>();
        List<String> hKeys = new ArrayList<>();

        // The tip shows only when pay1 lies strictly between PricePay and the coupon amount.
        // Example: price 30 and coupon 20 give PricePay 10; pay1 "15" passes (10 < 15 < 20),
        // frozen 10.0 plus coupon 5.0 equals 15. Other values skip to showPayDialog.
        if (Double.parseDouble(pay1) > theDprice && Double.parseDouble(pay1) < ticketAmount1) {
            String msgDdQd = "若对方同意撤销，您将支付冻结代练费" + theDprice + "元，并使用现金券抵扣" + sjClose + "元，共计" + pay1 + "元。";
            String yxMsg = "满" + (int) orderDeatilsBean.getTicketPubPrice1() + "减" + orderDeatilsBean.getTicketAmount1();
            String msgXjlQd = sjClose + "元";
            String ssBtn = "该" + yxMsg + "现金券，您可以在“我的-现金券-历史现金券”中支付" + msgXjlQd + "重新获取。";

            // Because the amounts are doubles they show as "10.0元"; cKeys and hKeys hold the same
            // substrings so TipsDialog can colour them.
            cKeys.add(theDprice + "元");
            cKeys.add(sjClose + "元");
            cKeys.add(pay1 + "元");

            hKeys.add(yxMsg);
            hKeys.add(msgXjlQd);
            TipsDialog tipsDialog = new TipsDialog();
            TipsEntity entity = new TipsEntity(title, btn1, btn2, msgDdQd, ssBtn, "#E65050", "#E65050");
            entity.setcKey(cKeys);
            entity.sethKey(hKeys);

            tipsDialog.create(entity);
            tipsDialog.setTipOnclickListener(s -> showPayDialog());
            tipsDialog.show(getSupportFragmentManager(), "");
        } else {
            showPayDialog();
        }
    }

    private void showPayDialog() {
        String titleTxt = "";
        String amount = "";
        // For wishes 0 and 1 the amount is pay1 unless it is "0", then pay2, with any minus sign
        // removed. Income or expense depends on the role: a taker with wish 0 receives, a
        // publisher with wish 0 pays.
        if (checkDesire == 0 || checkDesire == 1) {
            String wstr = IsPublish == 0 ? checkDesire == 0 ? "收入" : "支出" : checkDesire == 0 ? "支出" : "收入";
            amount = pay1.equals("0") ? pay2 : pay1;
            amount = amount.replace("-", "");
            // Example: IsPublish 1, checkDesire 0, pay1 "30" produces "对方同意撤销后，您将支出30元代练费".
            titleTxt = "对方同意撤销后，您将" + wstr + amount + "元" + (pay1.equals("0") ? "保证金" : "代练费");
        } else {
            titleTxt = IsPublish == 0 ? "对方同意撤销后，您将退回全部保证金" : "对方同意撤销后，您将退回全部代练费";
        }
        String REBACK_MONEY_MY = getString(IsPublish == 0 ? R.string.hint_revocation_0 : R.string.hint_revocation_1);
        titleTxt = titleTxt + "\n" + REBACK_MONEY_MY;
        new PayDialogManage(new PayDialogManage.IPayFor() {
            @Override
            public void PayForSuccess(PayDgResultEntity payDgResultEntity, int PayType) {
                // Only PayType 1 proceeds. It stores the dialog's result text as InputContent and
                // starts the image upload, whose success event leads to LevelOrderCancel.
                if (PayType == 1) {
                    InputContent = payDgResultEntity.getResult();
                    Util.showDialog(getAppFragmentManager());
                    PermissionImgUtil.build().setFragmentManager(getAppFragmentManager()).GetSTS(
                            new GetSTSParams().setFilepath(ImageUrl).setTag(EventBus_Tag));
                }
            }
        }).showDefaultPayDialog(getAppFragmentManager(), TextUtils.isEmpty(amount) ? 0 : Integer.parseInt(amount), titleTxt);
    }

    private void setOrderTitle() {
        util.setOrDraw(this, orderDeatilsBean, tv_order_title_head, tv_details_title, tv_order_pei, txt_status_qs, tv_icon_yx, tv_status_xs);
        util.setPriceTxt(this, tv_price, orderDeatilsBean.getPrice() + "", 24);
        tv_details_area.setText(util.DistrictTransformation(orderDeatilsBean.getGame(), orderDeatilsBean.getZone(), orderDeatilsBean.getServer()));
    }

    /**
     * The checks run in form order, and the first failure shows its toast and returns false.
     * Progress, progress detail, match counts (when required), reason, reason details, wish
     * (unless refund only) and screenshot must all be present.
     */
    private boolean SubmitAudit() {
        if (checkProPos == -1) {
            ToastUtils.showShort("请选择进度");
            return false;
        }
        // Progress detail is satisfied by detection tiers, an entered grade, or either "no
        // progress" label. The toast text differs between free-text and picker paths.
        if (!TextUtils.isEmpty(startdw) || !TextUtils.isEmpty(gradeStr) || nopro || nostrart) {
        } else {
            if (IsRecommend==0 || isTimeOrder || !ISOPTGAME) {
                ToastUtils.showShort("请输入账号目前进度");
            } else {
                ToastUtils.showShort("请选择账号目前段位");
            }
            return false;
        }
        // isShowWzSpeedVenue also clears txtVenueValue when it returns false, so this check never
        // blocks orders that don't need match counts.
        if (isShowWzSpeedVenue() && TextUtils.isEmpty(txtVenueValue.getText())) {
            ToastUtils.showShort("请输入当前账号场次情况");
            return false;
        }
        if (TextUtils.isEmpty(tv_end3.getText())) {
            ToastUtils.showShort("请选择撤销原因");
            return false;
        }
        if (checkReasons2.size() == 0) {
            ToastUtils.showShort("请选择撤销原因详情");
            return false;
        }
        if (checkDesire != 2 && TextUtils.isEmpty(tv_revoke_price.getText())) {
            ToastUtils.showShort("请选择您的撤销意愿");
            return false;
        }
        if (TextUtils.isEmpty(ImageUrl)) {
            ToastUtils.showShort("请上传凭证");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Integer form of the current system estimate. setSysPrice stores the summed detail prices
     * here, and setPriceHead(1) adds the base price to the same field.
     */
    private int sysPrice = 0;

    private void initNewAddPriveView() {
        sysPrice = 0;
        rl_system_price.setVisibility(View.GONE);
        line5.setVisibility(View.GONE);
    }

    private void initWishPriceView() { //互赔价格和文字都重置
        checkDesire = -1;
        tv_head5.setText("请选择您的撤单意愿");
        tv_revoke_price.setText("");
    }

    /**
     * Edits the tiers of an already selected detection rule. The dialog is created once from a
     * copy of the presenter's tier list and reused afterwards.
     */
    public void showselectdljc() {//修改代练检测进度选项
        if (revokeDetectionDialog == null) {
            revokeDetectionDialog = RevokeDetectionDialog.create(new ArrayList<>(revokeePresenters.currentDuanTierList));
        }
        revokeDetectionDialog.setClickListener(new RevokeDetectionDialog.mClickListener() {
            @Override
            public void click(String data1, String data2, int type) {
                int pos = -1;
                for (int i = 0; i < checkReasons2.size(); i++) {
                    if (checkReasons2.get(i).getTitle().contains("代练检测")) {
                        pos = i;
                        break;
                    }
                }
                // pos is the first selected rule titled "代练检测"; with none selected the click is
                // ignored.
                if (pos == -1 || pos > checkReasons2.size()) {
                    return;
                }
                // Type 1 keeps the new tiers and asks the server for the detection price.
                // beancptype records the index so the reply marks that rule instead of adding a
                // new one. Any other type leaves detection and sets the rule's isdljc flag at
                // once.
                if (type == 1) {
                    startdw = data1;
                    enddw = data2;
                    beancptype = pos;
                    if (httpPresenters != null) {
                        Util.showDialog(getSupportFragmentManager());
                        httpPresenters.SelectRevokeExtendDetection(orderDeatilsBean.getSerialNo(), NewTitle, startdw, enddw, LevelType + "");
                    }
                } else {
                    startdw = "";
                    enddw = "";

                    checkReasons2.get(pos).setIsdljc(true);
                    rcy_reason_child.setVisibility(childReasonList.size() > 0 ? View.VISIBLE : View.GONE);
                    adapter.setcheckreasons(checkReasons2);
                    setSysPrice();
                    adapter.notifyDataSetChanged();
                }
            }
        });
        revokeDetectionDialog.show(getSupportFragmentManager(), "");
    }


    private OSSClient oss;
    private List<OSSAsyncTask> tasks = new ArrayList<>();

    /**
     * Rebuilds both detail lists for the reason just chosen. It creates fresh checkReasons2,
     * childReasonList and checkReasons3, so earlier selections are discarded, and it does nothing
     * until a reason exists.
     */
    private void initmuselectReason() {//二级选项修改判断
        if (checkReasonBean == null) {
            return;
        }
        list = new ArrayList<>();
        showHeroTypes = Arrays.asList(2);
        checkReasons2 = new ArrayList<>();
        list.add(checkReasonBean);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ReasonAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setLists(list, null);

        childReasonList = new ArrayList<>();
        checkReasons3 = new ArrayList<>();
        reasonChildAdapter = new ReasonChildAdapter(this);
        rcy_reason_child.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rcy_reason_child.setAdapter(reasonChildAdapter);
        reasonChildAdapter.setLists(childReasonList, null);

        adapter.addItemClickListener((i, item) -> {//二级点击
            // Clicking a selected rule deselects it. For a detection rule it also clears the
            // tiers, and it removes the rule's child extends from both child lists.
            if (checkReasons2.contains(item)) {
                if (item.getTitle().contains("代练检测")) {
                    startdw = "";
                    enddw = "";
                    if (item.isIsdljc()) {
                        item.setIsdljc(false);
                    } else {
                        setProGradeTxt();
                    }
                }
                checkReasons2.remove(item);//已存在的状态下=删除
                if (item.getListExtend().size() > 0) {//二级选项弹窗
                    if (childReasonList.contains(item)) {
                        childReasonList.remove(item);
                        removeChildReason(item);
                        reasonChildAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                int type = item.getType();
                // Unselected rules of a type listed in showHeroTypes, or flagged ispopup 1, open
                // the hero/number edit dialog and are added only when it is confirmed. Other rules
                // are added at once, except the detection rule.
                if (!showHeroTypes.contains(type) && item.getIspopup() != 1) {//显示输入英雄数量的二级类型 弹窗和修改类型
                    if (item.getTitle().contains("代练检测") ) {//弹窗显示  代练检测不返回选中状态
                        if (revokeDetectionDialog == null) {
                            revokeDetectionDialog = RevokeDetectionDialog.create(new ArrayList<>(revokeePresenters.currentDuanTierList));
                        }else {
                            revokeDetectionDialog.setCheckPos(1);
                        }
                        revokeDetectionDialog.setClickListener(new RevokeDetectionDialog.mClickListener() {
                            @Override
                            public void click(String data1, String data2, int type) {
                                // Type 1 defers adding the rule until the detection price reply
                                // arrives (beancptype -1 tells the reply to add beancp). Any other
                                // type adds it immediately without tiers.
                                if (type == 1) {
                                    startdw = data1;
                                    enddw = data2;
                                    beancp = item;
                                    beancptype = -1;
                                    if (httpPresenters != null) {
                                        Util.showDialog(getSupportFragmentManager());
                                        httpPresenters.SelectRevokeExtendDetection(orderDeatilsBean.getSerialNo(), NewTitle, startdw, enddw, LevelType + "");
                                    }
                                } else {
                                    startdw = "";
                                    enddw = "";
                                    checkReasons2.add(item);
                                    if (item.getListExtend().size() > 0) {
                                        childReasonList.add(item);
                                        reasonChildAdapter.notifyDataSetChanged();
                                    }
                                }
                                rcy_reason_child.setVisibility(childReasonList.size() > 0 ? View.VISIBLE : View.GONE);
                                adapter.setcheckreasons(checkReasons2);
                                setSysPrice();
                                adapter.notifyDataSetChanged();
                            }
                        });
                        revokeDetectionDialog.show(getSupportFragmentManager(), "");
                    } else {
                        checkReasons2.add(item);
                        if (item.getListExtend().size() > 0) {//二级选项弹窗
                            childReasonList.add(item);
                            reasonChildAdapter.notifyDataSetChanged();
                        }
                    }

                } else {
                    showEditHeroDialog(item);
                }
                // Every selection attempt logs the rule's DetailsId with codes "1","2", even when
                // the edit or detection dialog is later cancelled.
                List<RevokeBean> rList = Arrays.asList(new RevokeBean(item.getDetailsId() + "", "1", "2"));
                httpPresenters.InsertRevokeLog(rList);
            }
            // Runs after every click, including ones that only opened a dialog, so the child list
            // visibility and the estimate always match the current lists.
            rcy_reason_child.setVisibility(childReasonList.size() > 0 ? View.VISIBLE : View.GONE);
            adapter.setcheckreasons(checkReasons2);
            setSysPrice();
            adapter.notifyDataSetChanged();
        });

        reasonChildAdapter.addItemClickListener((p, item) -> {
            // p 0 is a plain click on a child extend, and other values come from its edit control,
            // which always opens the number dialog.
            if (p == 0) {//多选
                if (checkReasons3.contains(item)) {
                    checkReasons3.remove(item);
                    reasonChildAdapter.setcheckreasons(checkReasons3);
                    setSysPrice();
                    reasonChildAdapter.notifyDataSetChanged();
                } else {
                    if (item.getIspopup() == 1) {
                        showEditReasonChildDialog(item);
                    } else {
                        // Before any plain add, every already selected extend with PType 7 is
                        // removed, so at most one PType 7 extend stays selected. Example: with
                        // A(7) selected, adding B(7) leaves only B.
                        if (checkReasons3.size() != 0) {
                            Iterator<OrderRevokeEntity.ResultBean.OrderRevokeRuleBean.ListExtend> iterator = checkReasons3.iterator();
                            while (iterator.hasNext()) {
                                OrderRevokeEntity.ResultBean.OrderRevokeRuleBean.ListExtend extend = iterator.next();
                                if (extend != null && extend.getPType().intValue() == 7) {
                                    //PType为7的选项互斥 在这里单选
                                    iterator.remove();
                                }
                            }
                        }
                        addCheckReason(item);
                        reasonChildAdapter.setcheckreasons(checkReasons3);
                        setSysPrice();
                        reasonChildAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                showEditReasonChildDialog(item);
            }
        });


    }

    private void addCheckReason(OrderRevokeEntity.ResultBean.OrderRevokeRuleBean.ListExtend item) {
        if (!checkReasons3.contains(item)) {
            checkReasons3.add(item);
        }
    }

    /**
     * IsEnter becomes true when any selected child extend has IsEnter 0. In that case BasePrice is
     * set to 0 when it is negative for a publisher or positive for a taker; otherwise it is reset
     * from damagesPrice.
     */
    private void checkChildReason() {
        IsEnter = false;
        for (OrderRevokeEntity.ResultBean.OrderRevokeRuleBean.ListExtend subitem : checkReasons3) {
            if (subitem.getIsEnter() == 0) {
                IsEnter = true;
                break;
            }
        }
        if (IsEnter) {//有是否支付情况
            // The sign test reads the current BasePrice. After it has been zeroed, a later call
            // takes the else branch and restores damagesPrice.
            if ((BasePrice < 0 && IsPublish == 1) || (BasePrice > 0 && IsPublish == 0)) {
                BasePrice = 0;
            } else {
                BasePrice = damagesPrice;
            }
        } else {
            BasePrice = damagesPrice;
        }
    }

    /**
     * Child extends are matched to the rule's own extends by getId, and every match is removed
     * from checkReasons3 through the iterator to avoid concurrent modification.
     */
    private void removeChildReason(OrderRevokeEntity.ResultBean.OrderRevokeRuleBean item) {
        if (item.getListExtend().size() > 0) {
            List<OrderRevokeEntity.ResultBean.OrderRevokeRuleBean.ListExtend> cList = item.getListExtend();
            for (OrderRevokeEntity.ResultBean.OrderRevokeRuleBean.ListExtend subBean : cList) {
                Iterator<OrderRevokeEntity.ResultBean.OrderRevokeRuleBean.ListExtend> iterator = checkReasons3.iterator();
                while (iterator.hasNext()) {
                    OrderRevokeEntity.ResultBean.OrderRevokeRuleBean.ListExtend p = iterator.next();
                    if (subBean.getId() == p.getId()) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    private void clearCheckList() {
        if (checkReasons2 != null && checkReasons2.size() > 0) {
            checkReasons2.clear();
        }
        if (checkReasons3 != null && checkReasons3.size() > 0) {
            checkReasons3.clear();
        }
        // Recomputes the estimate after clearing. With both lists empty, setSysPrice hides the
        // system price row.
        setSysPrice();
    }

    /**
     * Empties the displayed reason and child lists and clears the reason text and both progress
     * strings. Callers then set proStr again before showing it.
     */
    private void clearReasonAdapter() {
        if (adapter != null) {
            if (list != null) {
                list.clear();
                adapter.notifyDataSetChanged();
            }
        }
        if (reasonChildAdapter != null) {
            if (childReasonList != null) {
                childReasonList.clear();
                reasonChildAdapter.notifyDataSetChanged();
            }
        }
        tv_end3.setText("");
        gradeStr = "";
        proStr = "";
    }

    /**
     * Shows proStr alone or "proStr gradeStr". The size is set in millimetres (COMPLEX_UNIT_MM),
     * and detection text uses 25 instead of 28.
     */
    final void setProGradeTxt() {
        if (TextUtils.isEmpty(gradeStr)) {
            tv_end1.setText(proStr);
        } else {
            tv_end1.setText(proStr + " " + gradeStr);
        }
        tv_end1.setTextSize(TypedValue.COMPLEX_UNIT_MM, 28);
    }

    public void revokejcdx() {
        setProGradeTxt();
    }

    /**
     * Match counts are needed only for GameID 107 good orders with LevelType2 "10" or "13",
     * progress position 1, and IsPub not 0 or 4. Any other case also clears the shown counts as a
     * side effect.
     */
    private boolean isShowWzSpeedVenue() {
        //王者荣耀无忧代练胜局单 有进度且非初始化进度时需要填写场次
        if (GameID == 107
                && orderDeatilsBean.getIsGoodOrder() == 1 //无忧代练
                && (orderDeatilsBean.getLevelType2().equals("10") || orderDeatilsBean.getLevelType2().equals("13"))
                && checkProPos == 1 && orderDeatilsBean.getIsPub() != 0 && orderDeatilsBean.getIsPub() != 4
        ) {
            return true;
        } else {
            setTxtVenueValue(null);
            return false;
        }
    }

    /**
     * Example: value1 "5" and value2 "8" show "5胜场8总场". A null entity or either empty value clears
     * the text.
     */
    private void setTxtVenueValue(SpeedVenueEntity speedVenueEntity) {
        if (speedVenueEntity == null || TextUtils.isEmpty(speedVenueEntity.getValue1()) ||
                TextUtils.isEmpty(speedVenueEntity.getValue2())) {
            txtVenueValue.setText("");
            return;
        }

        txtVenueValue.setText(speedVenueEntity.getValue1() + "胜场" + speedVenueEntity.getValue2() + "总场");
    }

    private SpeedVenueEntity speedVenueEntity;

    private void showInputDialog() {
        if (editGradeEntity == null) {
            return;
        }
        InputGradePop gradePop = new InputGradePop().create(editGradeEntity, strDuan, checkProPos, GameID);
        // With only key1, gradeStr is "strDuan key1endKey1". With key2 it is "key1endKey1
        // key2endKey2" and strDuan is dropped. Example: strDuan "A", key1 "3", endKey1 "X" gives
        // "A 3X".
        gradePop.setKeyboardOnClick((InputGradePop.MyKeyboardClickListener<String>) (key1, key2) -> {
            if (TextUtils.isEmpty(key2)) {
                gradeStr = strDuan + " " + key1 + editGradeEntity.getEndKey1();
                setProGradeTxt();
            } else {
                gradeStr = key1 + editGradeEntity.getEndKey1() + " " + key2 + editGradeEntity.getEndKey2();
            }
            setProGradeTxt();
            pro = 3;
            showProView(pro);
            // The chain continues to match counts when required, whose confirm then opens the
            // reason dialog; otherwise it opens the reason dialog directly.
            if (isShowWzSpeedVenue()) {
                showWzSpeedVenueDialog();
            } else {
                showRevokeReasonDialog();
            }
        });
        gradePop.show(getAppFragmentManager(), "");
    }

    private void showProView(int checkProPos) {
        line2.setVisibility(checkProPos >= 4 ? View.VISIBLE : View.GONE);
    }

    /**
     * Does nothing until task recognition has replied. With PriceEnabled not 1, or with nothing
     * selected, the estimate row is hidden and sysPrice is 0.
     */
    final void setSysPrice() {
        if (systemTaskEntity == null) {
            return;
        }
        if (systemTaskEntity.getPriceEnabled() == 1) {
            if ((checkReasons2 == null || checkReasons2.size() <= 0) && (checkReasons3 == null || checkReasons3.size() <= 0)) {
                initNewAddPriveView();
                return;
            }
            rl_system_price.setVisibility(View.VISIBLE);
            line5.setVisibility(View.VISIBLE);
            double pricec = 0;
            if (checkReasons2 != null && checkReasons2.size() > 0) {
                for (OrderRevokeEntity.ResultBean.OrderRevokeRuleBean item : checkReasons2) {
                    // A non-zero edited price replaces the list price for each selected item.
                    // Example: rule 20, extend edited to -5 and BasePrice 30 give (int)15, then 45
                    // after setPriceHead(1), shown as "您预计收入45元".
                    pricec += item.getEditPrice() != 0 ? item.getEditPrice() : item.getPrice();
                }
            }
            if (checkReasons3 != null && checkReasons3.size() > 0) {
                for (OrderRevokeEntity.ResultBean.OrderRevokeRuleBean.ListExtend item : checkReasons3) {
                    pricec += item.getEditPrice() != 0 ? item.getEditPrice() : item.getPrice();
                }
            }
            // The cast truncates toward zero, so a sum of 12.7 becomes 12 and -3.5 becomes -3.
            sysPrice = (int) (pricec);
            setPriceHead(1);
        } else {
            initNewAddPriveView();
        }
    }

    /**
     * e is 1 when the user created the order, otherwise 2. Index 1 adds the base price to sysPrice
     * and shows the estimate; any other index turns the existing sysPrice into a wish, so index 1
     * must have run first.
     */
    private void setPriceHead(int index) {
        long UserId = Util.getUserId();
        long CreateUserId = orderDeatilsBean.getCreateUserID();
        String body = "";
        int e = UserId == CreateUserId ? 1 : 2;
        if (index == 1) {
            checkChildReason();
            if (TextUtils.isEmpty(startdw)) {
                sysPrice = sysPrice + (int) BasePrice;
            } else {
                sysPrice = sysPrice + (int) RevokeExtendPrice;
            }
            // A zero total means a full refund of fee or deposit, depending on the role. A
            // positive total is income and a negative total is expense, both shown as absolute
            // values.
            body = sysPrice == 0 ? e == 1 ? "您预计退回全部代练费" : "您预计退回全部保证金" : sysPrice > 0 ? "您预计收入" + Math.abs(sysPrice) + "元" : "您预计支出" + Math.abs(sysPrice) + "元";
            txt_sys_price.setText(body);
        } else {
            // A zero total means refund only, with both amounts "0" and the price cleared.
            if (sysPrice == 0) {
                checkDesire = 2;
                pay1 = "0";
                pay2 = "0";
                tv_revoke_price.setText("");
                body = "仅要求退款" + (e == 1 ? "（退回全部代练费）" : "（退回全部保证金）");
            } else if (sysPrice > 0) {
                checkDesire = e == 1 ? 1 : 0;
                body = e == 1 ? "我要求赔偿保证金" : "我要求支付代练费";
                int mPrice = 0;
                if (e == 1) {
                    mPrice = orderDeatilsBean.getEnsure1() + orderDeatilsBean.getEnsure2();
                } else {
                    mPrice = orderDeatilsBean.getPrice();
                }
                int fxPrice = Math.abs(sysPrice) > mPrice ? mPrice : Math.abs(sysPrice);
                if (e == 1) {
                    pay1 = "0";
                    pay2 = fxPrice + "";
                    tv_revoke_price.setText(pay2 + "元");
                } else {
                    pay2 = "0";
                    pay1 = fxPrice + "";
                    tv_revoke_price.setText(pay1 + "元");
                }
            } else {
                // A negative total means the user pays. The cap is the user's own stake, the order
                // price for a creator and the deposits for a taker, and the amount goes to pay1 or
                // pay2 accordingly.
                body = e == 1 ? "我愿意支付代练费" : "我愿意赔偿保证金";
                checkDesire = e == 1 ? 0 : 1;
                int mPrice = 0;
                if (e == 1) {
                    mPrice = orderDeatilsBean.getPrice();
                } else {
                    mPrice = orderDeatilsBean.getEnsure1() + orderDeatilsBean.getEnsure2();
                }
                int fxPrice = Math.abs(sysPrice) > mPrice ? mPrice : Math.abs(sysPrice);
                if (e == 1) {
                    pay2 = "0";
                    pay1 = fxPrice + "";
                    tv_revoke_price.setText(pay1 + "元");
                } else {
                    pay1 = "0";
                    pay2 = fxPrice + "";
                    tv_revoke_price.setText(pay2 + "元");
                }
            }
            tv_head5.setText(body);
            pro = 5;
            showProView(pro);
        }
    }

    /**
     * Builds the cancel comment as "撤销原因:" plus one "title^price;" entry per detail, followed by
     * "|label:value" sections. It also recomputes IsEnter and may zero BasePrice before printing
     * it.
     */
    private String getComment() {
        IsEnter = false;
        String text = "撤销原因:" + reasonStr + " ";
        if (checkReasons2 != null && checkReasons2.size() > 0) {
            for (OrderRevokeEntity.ResultBean.OrderRevokeRuleBean bean : checkReasons2) {
                // A rule with an edited number prints "title+num^editPrice;". Other rules print
                // "title^price;" only when none of their extends is selected, since selected
                // extends are printed in the next loop.
                if (!TextUtils.isEmpty(bean.getNum())) {//单独处理下修改英雄数量的修改值
                    text += bean.getTitle() + bean.getNum() + "^" + bean.getEditPrice() + ";";
                } else {
                    boolean noChildSelected = true;
                    if (bean.getListExtend().size() > 0) {//二级选项弹窗
                        if (checkReasons3.size() > 0) {
                            for (OrderRevokeEntity.ResultBean.OrderRevokeRuleBean.ListExtend extend : bean.getListExtend()) {
                                for (OrderRevokeEntity.ResultBean.OrderRevokeRuleBean.ListExtend ckextend : checkReasons3) {
                                    // A rule counts as having a selected child when any selected
                                    // extend shares a PDetailsId with one of its extends. A
                                    // matching extend with IsEnter 0 means "not paying progress
                                    // compensation".
                                    if (extend.getPDetailsId() == ckextend.getPDetailsId()) {
                                        noChildSelected = false;
                                        if (ckextend.getIsEnter() == 0) {
                                            IsEnter = true;
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    if (noChildSelected) {
                        text += bean.getTitle() + "^" + bean.getPrice() + ";";
                    }
                }
            }
        }
        if (checkReasons3 != null && checkReasons3.size() > 0) {
            for (OrderRevokeEntity.ResultBean.OrderRevokeRuleBean.ListExtend extend : checkReasons3) {
                // PType 7 extends print their list price; other extends print
                // "title+nums^editPrice;" using the number entered in the edit pop.
                if (extend.getPType().intValue() == 7) {
                    text += extend.getTitle() + "^" + extend.getPrice() + ";";
                } else {
                    text += extend.getTitle() + extend.getNums() + "^" + extend.getEditPrice() + ";";
                }
            }
        }
        if (IsEnter) {//有是否支付情况
            if (BasePrice < 0 && IsPublish == 1) {
                BasePrice = 0;
            }
            if (BasePrice > 0 && IsPublish == 0) {
                BasePrice = 0;
            }
        }
        String gradeStr = tv_head5.getText().toString();
        // Replaces "我" in the wish label with the user's role, "发单者" for the creator and "接单者" for
        // the taker, so the text reads correctly to the other party.
        if (gradeStr.contains("我")) {
            long CreateUserId = orderDeatilsBean.getCreateUserID();
            if (Util.getUserId() == CreateUserId) {
                gradeStr = gradeStr.replace("我", "发单者");
            } else {
                gradeStr = gradeStr.replace("我", "接单者");
            }
        }
        String speedScore = isShowWzSpeedVenue() ? txtVenueValue.getText().toString() : "";
        // Outside detection mode, progress comes from tv_end1 and compensation from BasePrice. In
        // detection mode the tier text and RevokeExtendPrice are used instead.
        if (TextUtils.isEmpty(startdw)) {//有进度
            if (!tv_end1.getText().toString().equals("有进度") &&
                    !tv_end1.getText().toString().equals("负进度")) {
                text += "|目前进度:" + tv_end1.getText().toString() + "|撤销意愿:" + gradeStr + tv_revoke_price.getText().toString() + "|补充描述:" + et_describe.getText().toString() + "|进度赔偿金:" + BasePrice;
            } else {
                text += "|目前进度:" + tv_end1.getText().toString() + "|撤销意愿:" + gradeStr + tv_revoke_price.getText().toString() + "|补充描述:" + et_describe.getText().toString() + "|进度赔偿金:" + BasePrice;
            }
        } else {//代练检测
            String dianText = "代练检测 " + "打到" + startdw + " 掉到" + enddw;
            text += "|目前进度:" + dianText + "|撤销意愿:" + gradeStr + tv_revoke_price.getText().toString() + "|补充描述:" + et_describe.getText().toString() + "|进度赔偿金:" + RevokeExtendPrice;
        }

        text += "|是否支付进度赔偿金:" + (IsEnter ? "否" : "是");
        // Recognised and user-edited task titles are filled only for GameID 107 with a recognised
        // task; otherwise these sections stay empty.
        text += "|识别订单任务:" + (GameID == 107 && systemTaskEntity != null ? systemTaskEntity.getNewTitle() : "");
        text += "|用户修改后订单任务:" + (GameID == 107 && systemTaskEntity != null ? systemTaskEntity.getEditTitle() : "");
        text += "|场次胜率:" + (speedScore);
        LogUtil.e("申请撤销:" + text);
        return text;
    }

    /**
     * Submitted price is the sum of selected rule list prices, the child extends (list price for
     * PType 7, edited price otherwise), and BasePrice or, in detection mode, RevokeExtendPrice.
     * Example: rules 10 and 5, extend edit 8, BasePrice 20 give 43.0.
     */
    private double getRevokePrice() {
        double money1 = 0;
        // Assumes both selection lists exist, which holds once a reason has been chosen;
        // SubmitAudit requires that before submission.
        if (checkReasons2.size() > 0) {
            for (OrderRevokeEntity.ResultBean.OrderRevokeRuleBean bean : checkReasons2) {
                money1 += bean.getPrice();
            }
        }
        if (checkReasons3.size() > 0) {//二级选项弹窗
            for (OrderRevokeEntity.ResultBean.OrderRevokeRuleBean.ListExtend extend : checkReasons3) {
                money1 += extend.getPType() == 7 ? extend.getPrice() : extend.getEditPrice();
            }
        }
        money1 += TextUtils.isEmpty(startdw) ? BasePrice : RevokeExtendPrice;
        return money1;
    }

    private RevokeDetectionDialog revokeDetectionDialog;

    private void showProDialog() {
        // Position -1 cancels. Any real choice clears reasons, selections, the estimate and the
        // wish before the new progress is stored, so later steps never mix with an old progress.
        new RevokeProDialog().build(checkProPos, isbaodian).setClickListener((proStr1, position) -> {
            if (position == -1) return;
            clearCheckList();//清除原因列表
            clearReasonAdapter();
            initNewAddPriveView();
            initWishPriceView();
            proStr = proStr1;
            setProGradeTxt();
            checkProPos = position;
            nopro = proStr1.equals("无进度");
            nostrart = proStr1.equals("未开始代练");
            // "未开始代练" presets refund only and skips grade entry. "无进度" also skips grade entry but
            // leaves the wish open. Other progress goes through grade entry first.
            if (nostrart) {
                checkDesire = 2;
                tv_head5.setText("仅要求退款" + (IsPublish == 0 ? "（退回全部保证金）" : "（退回全部代练费）"));
                gradeStr = "";
                setProGradeTxt();
                tv_revoke_price.setText("");
                showRevokeReasonDialog();
            } else if (nopro) {
                checkDesire = -1;
                gradeStr = "";
                setProGradeTxt();
                tv_revoke_price.setText("");
                showRevokeReasonDialog();
            } else {
                checkDesire = -1;
                tv_head5.setText("请选择您的撤销意愿");
                tv_revoke_price.setText("");
                DistJudgeGradeShow();
            }
            // Decides the match-count row after the flags and position are set, since
            // isShowWzSpeedVenue reads checkProPos.
            if (isShowWzSpeedVenue()) {
                speedVenueEntity = creatSpeedEntity();
                rlSpeedVenue.setVisibility(View.VISIBLE);
            } else {
                rlSpeedVenue.setVisibility(View.GONE);
            }
            pro = 3;
            showProView(pro);
        }).show(getSupportFragmentManager(), "");
    }

    private void DistJudgeGradeShow() {
        // Free-text entry is used for non-recommended, hourly or non-opt games, and closing it
        // moves on to the reason dialog.
        if (IsRecommend==0 || isTimeOrder || !ISOPTGAME) {
            new InputCustomGradePop().setEtValue(gradeStr).setKeyboardOnClick(new InputCustomGradePop.MyKeyboardClickListener<String>() {
                @Override
                public void onClick(String s) {
                    gradeStr = s;
                    setProGradeTxt();
                }
            }).addCloseListener(new InputCustomGradePop.MyKeyboardClickListener<Boolean>() {
                @Override
                public void onClick(Boolean aBoolean) {
                    showRevokeReasonDialog();
                }
            }).show(getAppFragmentManager(), "customPop");
        } else {
            if (GameID == 107) {
                // A recognised task with TitleEnabled 1 for GameID 107 takes its grade entity from
                // the system task, and skips the generic title parsing below.
                if (systemTaskEntity != null && systemTaskEntity.getTitleEnabled() == 1) {
                    if (nopro || nostrart) {
                        gradeStr = "";
                        setProGradeTxt();
                        showRevokeReasonDialog();
                    } else {
                        editGradeEntity = revokeePresenters.setInputEntity(systemTaskEntity, checkProPos);
                        showDwDialog(checkProPos);
                    }
                    return;
                }
            }
            editGradeEntity = difftitlePresenters.diffGameTitle(checkProPos);
            if (difftitlePresenters.isCustomInput(GameID)) {//修改为自定义输入弹窗
                showRevokeReasonDialog();
            } else {
                // The 宝典 case at position 3 skips grade entry just like no-progress.
                if (nopro || nostrart || (isbaodian && checkProPos == 3)) {
                    gradeStr = "";
                    setProGradeTxt();
                    showRevokeReasonDialog();
                } else {
                    showDwDialog(checkProPos);
                }
            }
        }
    }

    private SpeedVenueEntity creatSpeedEntity() {
        return new SpeedVenueEntity()
                .setHead1("代练期间胜利场次")
                .setHead2("代练期间总场次")
                .setHint("请根据代练期间所产生的战绩场次情况如实填写，若存在恶意谎报战绩，官方核实后将做出相应处罚。");
    }

    /**
     * The pop edits speedVenueEntity in place or returns a new one. Confirming stores and shows it
     * and moves on to the reason dialog.
     */
    private void showWzSpeedVenueDialog() {
        EditSpeedVenuePop.build()
                .putEnity(speedVenueEntity)
                .setKeyboardOnClick(new EditSpeedVenuePop.MyKeyboardClickListener<SpeedVenueEntity>() {
                    @Override
                    public void onClick(SpeedVenueEntity venueEntity) {
                        speedVenueEntity = venueEntity;
                        setTxtVenueValue(speedVenueEntity);
                        showRevokeReasonDialog();
                    }
                })
                .show(getAppFragmentManager(), "");
    }

    private void showDwDialog(int checkProPos) {
        if (editGradeEntity == null) {
            return;
        }
        int dialogType = editGradeEntity.getDialogType();
        // Dialog types 3 and 4 start with the tier pop; other types go straight to number entry.
        if (dialogType == 3 || dialogType == 4) {
            // A title containing "已有" or "胜点", or GameID 121 with a start grade containing "车神",
            // is passed as already having a grade. Order type 2 replaces the entity's grades with
            // the order's start and end tiers.
            boolean IsHaveGrade = orderDeatilsBean.getTitle().contains("已有") || orderDeatilsBean.getTitle().contains("胜点");
            if (GameID == 121 && editGradeEntity.getStartGrade().contains("车神")) {
                IsHaveGrade = true;
            }
            if (orderDeatilsBean.getOrderType() == 2) {
                editGradeEntity.setStartGrade(orderDeatilsBean.getStartTier());
                editGradeEntity.setEndGrade(orderDeatilsBean.getEndTier());
            }
            revokeePresenters.showCutLimitPop(checkProPos, IsHaveGrade, strDuan, editGradeEntity,
                    orderDeatilsBean.getTitle().contains("峡谷之巅") && GameID == 156 ? 1 : 0,

                    new CutGradeScreenPop.GradeOnClickListener<AreaEntity>() {
                        @Override
                        public void onClick(AreaEntity item, String dw, int cdw, int mdw, int tdw) {
                            strDuan = dw;
                            // Tier names are normalised for some games: any "大师" tier becomes "大师"
                            // for game 100, and for game 156 with LevelType2 "18" spaces are
                            // removed and any "传说" tier becomes "传说".
                            if (GameID == 100 && strDuan.contains("大师")) {
                                strDuan = "大师";
                            }
                            if (orderDeatilsBean.getLevelType2().equals("18") && GameID == 156) {
                                strDuan = strDuan.replace(" ", "");
                                if (strDuan.contains("传说")) {
                                    strDuan = "传说";
                                }
                            }
                            editGradeEntity = difftitlePresenters.showNextDialog(GameID, editGradeEntity,
                                    strDuan, orderDeatilsBean.getTitle(), checkProPos);
                            // When the next entity still needs a number, the maximum grade is set
                            // from the presenter's limit lists and the number pop opens. Otherwise
                            // the tier alone becomes gradeStr and the flow continues.
                            if (editGradeEntity.getDialogType() == 4) {
                                difftitlePresenters.setMaxGrade(GameID, editGradeEntity,
                                        revokeePresenters.cutLimitDuanTierList, revokeePresenters.targetLimitDuanTierList, cdw, tdw);
                                showInputDialog();
                            } else if (editGradeEntity.getDialogType() == 4) {
                                difftitlePresenters.setMaxGrade(GameID, editGradeEntity,
                                        revokeePresenters.cutLimitDuanTierList, revokeePresenters.targetLimitDuanTierList, cdw, tdw);
                                showInputDialog();
                            } else {
                                gradeStr = strDuan;
                                setProGradeTxt();
                                pro = 3;
                                showProView(pro);
                                if (isShowWzSpeedVenue()) {
                                    showWzSpeedVenueDialog();
                                } else {
                                    showRevokeReasonDialog();
                                }
                            }
                        }
                    });
        } else {
            showInputDialog();
        }
    }

    /**
     * The query title is the order title until recognition replies, then the edited task title or
     * the recognised one.
     */
    private void showRevokeReasonDialog() {
        String title;
        if (systemTaskEntity == null) {
            title = orderDeatilsBean.getTitle();
        } else {
            title = TextUtils.isEmpty(systemTaskEntity.getEditTitle()) ? systemTaskEntity.getNewTitle() : systemTaskEntity.getEditTitle();
        }
        if (!TextUtils.isEmpty(startdw)) {//代练检测的单独处理
            showAppllyReasonDialog();
        } else {
            // Damages are re-queried on every call, refreshing BasePrice and damagesPrice. Reasons
            // are fetched only when progress changed, and that reply opens the dialog; otherwise
            // the cached reasonList is shown at once.
            httpPresenters.SelectOrderDamages(orderDeatilsBean, checkProPos, nopro, gradeStr, IsPublish, isbaodian, LevelType, title);
            if (oldchekPro != checkProPos) {
                oldchekPro = checkProPos;
                httpPresenters.SelectOrderRevoke(orderDeatilsBean, checkProPos, nopro, gradeStr, IsPublish, isbaodian, LevelType, title);//获取撤销原因
            } else {
                showAppllyReasonDialog();
            }
        }
    }

    private void showAppllyReasonDialog() {
        new AppllyReasonDialog().build(resonPos, IsPublish, reasonList).setClickListener((checkReasonBean1, position) -> {
            // Picking a reason leaves detection mode and discards selected details and the wish.
            // It then logs the reason Pid with codes "1","1" and builds the detail lists for the
            // new reason.
            if (!TextUtils.isEmpty(startdw)) {
                startdw = "";
                enddw = "";
                setProGradeTxt();
            }
            clearCheckList();//清除原因列表
            initWishPriceView();
            checkReasonBean = checkReasonBean1;
            reasonStr = checkReasonBean.getPtitle();
            tv_end3.setText(reasonStr);
            resonPos = position;
            List<RevokeBean> list = Arrays.asList(new RevokeBean(checkReasonBean.getPid() + "", "1", "1"));
            httpPresenters.InsertRevokeLog(list);
            initmuselectReason();
            pro = 4;
            showProView(pro);
        }).show(getSupportFragmentManager(), "");
    }

    private void showCheckDesireDialog() {
        long UserId = Util.getUserId();
        long CreateUserId = orderDeatilsBean.getCreateUserID();
        int e = UserId == CreateUserId ? 1 : 2;
        // Wish -1 resets the wish. 0 or 1 clear the amounts and open the amount pop. 2 sets refund
        // only with both amounts "0".
        new RevokeDesireDialog().build(checkDesire, IsPublish, e).setClickListener((RevokeDesire, pos) -> {
            checkDesire = pos;
            if (checkDesire == -1) {
                initWishPriceView();
                return;
            }
            tv_head5.setText(RevokeDesire.getHead());
            if (checkDesire != 2) {
                pay1 = "";
                pay2 = "";
                tv_revoke_price.setText("");
                showEditPriceDialog();
            } else {
                tv_head5.setText(RevokeDesire.getHead() + (IsPublish == 0 ? "（退回全部保证金）" : "（退回全部代练费）"));
                pay1 = "0";
                pay2 = "0";
                tv_revoke_price.setText("");
            }

        }).show(getAppFragmentManager(), "");
    }

    boolean isqsorder;

    private void showEditPriceDialog() {
        PayForPricePop payForPricePop = new PayForPricePop();
        payForPricePop.create(checkDesire, isqsorder, qsHint, pay1, pay2, orderDeatilsBean, IsPublish)
                .setKeyboardOnClick((PayForPricePop.MyKeyboardClickListener<String>) s -> {
                    // Wish 0 fills the fee side (pay1); any other wish fills the deposit side
                    // (pay2). The opposite side is set to "0".
                    if (checkDesire == 0) {
                        pay1 = s;
                        pay2 = "0";
                    } else {
                        pay1 = "0";
                        pay2 = s;
                    }
                    tv_revoke_price.setText(s + "元");
                    pro = 5;
                    showProView(pro);
                });
        payForPricePop.show(getSupportFragmentManager(), "");
    }

    private void showEditReasonChildDialog(OrderRevokeEntity.ResultBean.OrderRevokeRuleBean.ListExtend item) {
        EditReasonNumsPop editReasonNumsPop = new EditReasonNumsPop();
        // Confirming stores the entered number, selects the extend and requests its price. The
        // request sends the number with the unit text removed and the current BasePrice, and the
        // reply updates the extend's edit price by id.
        editReasonNumsPop.create(item).setKeyboardOnClick((EditReasonNumsPop.MyKeyboardClickListener<String>) (s, s2) -> {//理由二级确认
            item.setNums(s);
            addCheckReason(item);
            reasonChildAdapter.setcheckreasons(checkReasons3);
            setSysPrice();
            checkEditPopType = 3;
            String nTitle;
            if (systemTaskEntity == null) {
                nTitle = orderDeatilsBean.getTitle();
            } else {
                nTitle = TextUtils.isEmpty(systemTaskEntity.getEditTitle()) ? systemTaskEntity.getNewTitle() : systemTaskEntity.getEditTitle();
            }
            httpPresenters.SelectRevokeExtend("" + item.getId(), s.replace(item.getUnitType(), ""), "0", BasePrice + "", orderDeatilsBean.getSerialNo(), nTitle);
            reasonChildAdapter.notifyDataSetChanged();
        });
        editReasonNumsPop.show(getSupportFragmentManager(), "");
    }

    private void showEditHeroDialog(OrderRevokeEntity.ResultBean.OrderRevokeRuleBean item) {
        EditReasonNumsPop editReasonNumsPop = new EditReasonNumsPop();
        // Uses dialog kind 2 for "未使用指定英雄" (in either title field) and 3 otherwise. Type 2 rules
        // store the two inputs as "s/s2".
        int clickType = item.getPopupTitle().equals("未使用指定英雄") || item.getTitle().equals("未使用指定英雄") ? 2 : 3;
        editReasonNumsPop.create(clickType, item).setKeyboardOnClick((EditReasonNumsPop.MyKeyboardClickListener<String>) (s, s2) -> {//理由确认
            String str = item.getType() == 2 ? s + "/" + s2 : s;
            item.setNum(str);
            // The rule is added only on confirm, so cancelling the pop leaves it unselected;
            // checkEditPopType 2 routes the price reply to checkReasons2.
            checkReasons2.add(item);
            adapter.setcheckreasons(checkReasons2);
            setSysPrice();
            checkEditPopType = 2;
            String nTitle;
            if (systemTaskEntity == null) {
                nTitle = orderDeatilsBean.getTitle();
            } else {
                nTitle = TextUtils.isEmpty(systemTaskEntity.getEditTitle()) ? systemTaskEntity.getNewTitle() : systemTaskEntity.getEditTitle();
            }
            //查询编辑的理由价格
            httpPresenters.SelectRevokeExtend(item.getDetailsId() + "", str.replace(item.getUnitType(), ""), item.getType() + "", BasePrice + "", orderDeatilsBean.getSerialNo(), nTitle);
            adapter.notifyDataSetChanged();
        });
        editReasonNumsPop.show(getSupportFragmentManager(), "");
    }

    @Override
    public void error(String msg) {

    }

    @Override
    public void complete(String tag, String msg) {
        // Every string reply first dismisses the loading dialog, and any exception while handling
        // it is swallowed.
        try {
            Util.dismissLoading();
            dispReuslt(tag, msg);
        } catch (Exception e) {
        }
    }

    private final int SECOND_LEVEL = 2;
    private final int LEVEL_III = 3;
    int beancptype = -1;

    /**
     * Replies are matched by substring of the tag in two separate chains. The first handles
     * zero-deposit, hero, task-recognition and notice replies; the second handles price, reason,
     * damages and detection replies.
     */
    private void dispReuslt(String tag, String msg) {
        if (tag.contains("RevokeZeroTxt")) {
            BasicsBean2 bean2 = GsonTools.changeGsonToBean(msg, BasicsBean2.class);
            // Result "1" means the zero-deposit case needs arbitration, so confirming sets
            // applyArb and continues; any other reply continues directly.
            if (bean2.getReturnCode() == 1 && bean2.getResult().equals("1")) {
                new MyDialogHint().create(1, 2, bean2.getResult1().getContent(), "提示", "仲裁介入", "取消")
                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int requestCode, Object returnValue) {
                                applyArb = true;
                                nextShow();
                            }

                            @Override
                            public void dialogCancel(int requestCode, Object returnValue) {

                            }
                        }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
            } else {
                nextShow();
            }
        } else if (tag.contains("GameHeroes")) {
            AllHeroEntity bean2 = GsonTools.changeGsonToBean(msg, AllHeroEntity.class);
            if (bean2.getReturnCode() == 1 && bean2.getResult() != null && bean2.getResult().size() > 0) {//英雄数据获取
                revokeePresenters.setHeroList(bean2.getResult());
            }
        } else if (tag.contains("SelectRepeatCustomTitle")) {//暗语识别
            SystemTaskEntity bean2 = GsonTools.changeGsonToBean(msg, SystemTaskEntity.class);
            if (bean2.getReturnCode() == 1) {
                // A recognised task replaces LevelType and NewTitle and shows the task row. GameID
                // 107 also switches to picker entry. The early return skips the second chain.
                systemTaskEntity = bean2.getResult();
                if (bean2.getResult().getTitleEnabled() == 1) {
                    rl_system_task.setVisibility(View.VISIBLE);

                    LevelType = systemTaskEntity.getLevelType();
                    NewTitle = systemTaskEntity.getNewTitle();
                    txt_sys_title.setText(NewTitle);
                    if (GameID == 107)
                        IsRecommend = 1;
                } else {
                    rl_system_task.setVisibility(View.GONE);
                }
                revokeePresenters.setSystemTask(systemTaskEntity);
                revokeePresenters.setDailianType(bean2.getResult().getLevelType());
                return;
            } else {
                systemTaskEntity = null;
            }
        } else if (tag.contains("GetVictoryOrderCancelInfo")) {//全胜订单公告
            RuleInfo bean2 = GsonTools.changeGsonToBean(msg, RuleInfo.class);
            if (bean2.getReturnCode() == 1 && bean2.getResult() != null && bean2.getResult().size() > 0) {//全胜订单公告内容数据返回
                qsHint = bean2.getResult().get(0).getContent();
            }
        }
        // The tag carries the item id after "&&". checkEditPopType picks which list is searched,
        // and every item whose id matches gets the returned price before the estimate is
        // recomputed.
        if (tag.contains("SelectRevokeExtend") && tag.contains("&&")) {
            String name = tag.split("&&")[1];
            RevokeExtendBean bean2 = GsonTools.changeGsonToBean(msg, RevokeExtendBean.class);
            if (checkEditPopType == 3) {
                if (checkReasons3.size() > 0) {
                    for (OrderRevokeEntity.ResultBean.OrderRevokeRuleBean.ListExtend item : checkReasons3) {
                        if (name.equals(item.getId() + "")) {
                            item.setEditPrice(bean2.getResult().getPrice());
                            setSysPrice();
                        }
                    }
                }
            } else if (checkEditPopType == 2) {
                if (checkReasons2.size() > 0) {
                    for (OrderRevokeEntity.ResultBean.OrderRevokeRuleBean item : checkReasons2) {
                        if (name.equals(item.getDetailsId() + "")) {
                            item.setEditPrice(bean2.getResult().getPrice());
                            setSysPrice();
                        }
                    }
                }
            }
        } else if (tag.contains("SelectOrderRevoke")) {
            OrderRevokeEntity bean2 = GsonTools.changeGsonToBean(msg, OrderRevokeEntity.class);
            if (bean2.getReturnCode() == 1 && bean2.getResult() != null && bean2.getResult().size() > 0) {
                // A new reason list discards the old reason text, selections and wish before the
                // reason dialog opens. An empty reply clears the list and selections but opens
                // nothing.
                if (reasonList != null && reasonList.size() > 0) {
                    reasonList.clear();
                    tv_end3.setText("");
                    clearCheckList();//清除原因列表
                    initWishPriceView();
                }
                reasonList = bean2.getResult();
                showAppllyReasonDialog();
            } else {//撤销原因为空 清空列表
                if (reasonList != null) {
                    reasonList.clear();
                    tv_end3.setText("");
                    clearCheckList();//清除原因列表
                }
            }
        } else if (tag.contains("SelectOrderDamages")) {
            ProportionEntity bean2 = GsonTools.changeGsonToBean(msg, ProportionEntity.class);
            // BasePrice and damagesPrice both take the server base price; checkChildReason later
            // restores BasePrice from damagesPrice.
            if (bean2.getReturnCode() == 1) {
                PriceProportion = bean2.getResult().getPriceProportion();
                BasePrice = bean2.getResult().getBasePrice();
                damagesPrice = bean2.getResult().getBasePrice();
                LogUtil.e("PriceProportion=" + PriceProportion + "\tBasePrice=" + BasePrice);
            }
        } else if (tag.contains("SelectRevokeExtendDetection")) {//代练检测价格
            Util.dismissLoading();
            ProportionEntity2 bean2 = GsonTools.changeGsonToBean(msg, ProportionEntity2.class);
            // Stores the detection price and shows the tier text. beancptype -1 adds the pending
            // beancp to the selection; any other value marks the existing rule at that index.
            if (bean2.getReturnCode() == 1) {
                RevokeExtendPrice = bean2.getResult().getPrice();
                String dianText = "代练检测 " + "打到" + startdw + " 掉到" + enddw;
                String textT = dianText + "";
                tv_end1.setText(textT);
                tv_end1.setTextSize(TypedValue.COMPLEX_UNIT_MM, 25);
                beancp.setIsdljc(false);
                if (beancptype == -1) {
                    checkReasons2.add(beancp);
                    if (beancp.getListExtend().size() > 0) {//二级选项弹窗
                        childReasonList.add(beancp);
                        reasonChildAdapter.notifyDataSetChanged();
                    }
                    rcy_reason_child.setVisibility(childReasonList.size() > 0 ? View.VISIBLE : View.GONE);
                    adapter.setcheckreasons(checkReasons2);
                    setSysPrice();
                    adapter.notifyDataSetChanged();
                } else {
                    checkReasons2.get(beancptype).setIsdljc(true);
                    rcy_reason_child.setVisibility(childReasonList.size() > 0 ? View.VISIBLE : View.GONE);
                    adapter.setcheckreasons(checkReasons2);
                    setSysPrice();
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void dispReuslt(String action, int returnCode, String returnMsg, JSONObject response, String result) {
        try {
            // Either login error code sends the user to login and skips all handling.
            if (returnCode == CommonCode.LOGIN_OUT || returnCode == CommonCode.LOGIN_Be_verdue) {
                Util.ToLogin(AppllyRevokeActivity.this, returnCode);
                return;
            }
            if (action.equals(Constants.Action_RecommendPrice)) {
                RecommendPrice bean = GsonTools.changeGsonToBean(result, RecommendPrice.class);
                LogUtil.e(bean.getTask().contains("-") + "");
                // A "start-end" task sets startGrade and endGrade. For game 101 the end part is
                // cut before "装备", and it is left unchanged when that word is missing.
                if (bean.getTask().contains("-")) {
                    String dwafa;
                    String[] dwa = bean.getTask().split("-");
                    if (dwa.length > 1) {
                        if (GameID == 101) {
                            startGrade = dwa[0];
                            dwafa = dwa[1];
                            if (dwafa.contains("装备")) {
                                endGrade = dwafa.substring(0, dwafa.indexOf("装备"));
                            }
                        } else {
                            startGrade = dwa[0];
                            endGrade = dwa[1];
                        }
                        LogUtil.e(startGrade + endGrade);
                    }
                }
            } else if (action.equals(Constants.Action_LevelOrderRequestArbitration)) {
                if (returnCode == 1) {
                    PersonChat personChat = new PersonChat();
                    personChat.setTitle("申请仲裁介入");
                    // On arbitration success the other party is notified with a system chat: the
                    // taker when the creator applied, the creator otherwise. Then the order list
                    // refreshes and the screen closes.
                    if (Util.getUserId() == orderDeatilsBean.getCreateUserID()) {
                        personChat.setChatMessage("您接手的订单正在仲裁介入中，请尽快查看处理");
                        personChat.setAccount(orderDeatilsBean.getAcceptUserID() + "");
                    } else {
                        personChat.setChatMessage("您发布的订单正在仲裁介入中，请尽快查看处理");
                        personChat.setAccount(orderDeatilsBean.getCreateUserID() + "");
                    }
                    personChat.setSerialNo(orderDeatilsBean.getSerialNo());
                    EventBus.getDefault().post(personChat, "SendSysMsg");
                }
                if (!TextUtils.isEmpty(returnMsg)) {
                    ToastUtils.showShort(returnMsg);
                }
                if (returnCode == 1) {
                    EventBus.getDefault().post("刷新订单", "refresh");
                    finish();
                }
            } else if (action.equals(Constants.Action_LevelOrderCancel)) {//申请撤销主接口
                if (!response.isNull("Result")) {
                    int Result = response.getInt("Result");
                    // Result 1 chains into progress-add with the uploaded URL, whose reply chains
                    // into message-add. A failure shows the server's Err text and stops.
                    if (Result == 1) {
                        httpPresenters.LevelOrderProgressAdd(orderDeatilsBean, UpServiceUrls);
                    } else if (!response.isNull("Err")) {
                        ToastUtils.showShort(response.getString("Err"));
                    }
                }
            } else if (action.equals(Constants.Action_LevelOrderProgressAdd)) {
                httpPresenters.LevelOrderMessageAdd(orderDeatilsBean.getSerialNo(), UpServiceUrls);
            } else if (action.equals(Constants.Action_LevelOrderMessageAdd)) {//添加进度留言
                LogUtil.e("撤销申请");
                ToastUtils.showShort("提交成功");
                List<RevokeBean> list = new ArrayList<>();
                // Logs the submitted reason and each selected detail with codes "2","1" and
                // "2","2", mirroring the selection logs that use "1".
                list.add(new RevokeBean(checkReasonBean.getPid() + "", "2", "1"));
                if (checkReasons2.size() > 0) {
                    for (OrderRevokeEntity.ResultBean.OrderRevokeRuleBean bean : checkReasons2) {
                        list.add(new RevokeBean(bean.getDetailsId() + "", "2", "2"));
                    }
                }
                httpPresenters.InsertRevokeLog(list);
                PersonChat personChat = new PersonChat();
                personChat.setSerialNo(orderDeatilsBean.getSerialNo());
                if (Util.getUserId() == orderDeatilsBean.getCreateUserID()) {
                    UserAction(UAParms.Menu_Release, UAParms.Action_Release12);
                    personChat.setAccount(orderDeatilsBean.getAcceptUserID() + "");
                    personChat.setChatMessage("您接手的订单正在撤销中，请尽快查看处理");
                } else {
                    UserAction(UAParms.Menu_Take, UAParms.Action_Take4);
                    personChat.setAccount(orderDeatilsBean.getCreateUserID() + "");
                    personChat.setChatMessage("您发布的订单正在撤销中，请尽快查看处理");
                }
                personChat.setTitle("申请撤销");
                EventBus.getDefault().post(personChat, "SendSysMsg");
                EventBus.getDefault().post("刷新订单", "refresh");
                EventBus.getDefault().post(orderDeatilsBean.getSerialNo(), "showTaskGuidance");
                // With arbitration pending, the screen stays open until the arbitration reply
                // closes it.
                if (applyArb) {
                    applyArb = false;
                    httpPresenters.LevelOrderRequestArbitration(orderDeatilsBean.getSerialNo());
                } else {
                    finish();
                }
            } else if (action.equals(Constants.Action_LevelOrderProgressList)) {
                photoBean = GsonTools.changeGsonToBean(result, LevelOrderProgressList.class);
            } else {
                LogUtil.e("系统无法识别该订单任务，请手动选择订单任务发布订单哦！");
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }

    }

    /**
     * Applies an edited task from the system-task pop: the edited title becomes NewTitle for later
     * queries and the shown task.
     */
    @Subscriber(tag = "gradeResult")
    private void gradeResult(SystemTaskEntity.ResultDTO items) {
        this.systemTaskEntity = items;
        NewTitle = systemTaskEntity.getEditTitle();
        txt_sys_title.setText(NewTitle);
    }

    @Subscriber(tag = "gradeDailiantype")
    private void gradeDailiantype(SystemTaskEntity.ResultDTO items) {
        LevelType = items.getLevelType();
        this.systemTaskEntity = items;
    }

    @Subscriber(tag = "task_multi_result_tag")
    private void OSSonSuccess(PermissionMultiResult result) {
        // Ignores uploads started by other screens. A failure goes to handler case 1002, and a
        // success posts the URL as case 1001 so the request starts from the handler.
        if (!result.getTag().equals(EventBus_Tag))
            return;
        if (!result.isResult()) {
            mHandler.sendEmptyMessage(1002);
            return;
        }
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("url", result.getUrl());
        msg.setData(bundle);
        msg.what = 1001;
        mHandler.sendMessageDelayed(msg, 0);
    }

    private String UpServiceUrls = "";
    /**
     * Tag for uploads and permission results started here; the subscribers compare it so events
     * meant for other screens are skipped.
     */
    private final String EventBus_Tag = AppllyRevokeActivity.class.getSimpleName();

    @Subscriber(tag = "permission_result_tag_dlt")
    private void permission_result(PermissionResult result) {
        if (!result.getTag().equals(EventBus_Tag))
            return;
        // A granted result that is not an upload keeps the picked file path and previews it. A
        // non-granted result clears the path, which blocks submission.
        if (result.getPermissions_recode() == 1) {
            if (!result.isUpload()) {
                ImageUrl = result.getFilepath();
                LoadLocalImageUtil.getInstance().displayFromSDCard(ImageUrl, iv_add);
            }
        } else {
            ImageUrl = "";
        }
    }

    /**
     * Text returned by the pay or hint dialog; it is trimmed and sent as the first
     * LevelOrderCancel argument.
     */
    String InputContent = "";

    @Override
    public void complete(String tag, int returnCode, String returnMsg, JSONObject response, String result) {
        dispReuslt(tag, returnCode, returnMsg, response, result);
    }

    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Counts bytes of the trimmed text one character at a time and stops at the first
            // character that pushes the count past the limit. Example: 181 CJK characters reach
            // 543 bytes at index 180, so only the first 180 are kept.
            String editable = et_describe.getText().toString().trim();
            int len = 0;
            int index = 0;
            for (int i = 0; i < editable.length(); i++) {
                String temp = editable.substring(i, i + 1);
                len += temp.getBytes().length;
                if (len > REQ_MAX_BYTE_LENGTH) {
                    index = i;
                    break;
                }
            }
            if (len > REQ_MAX_BYTE_LENGTH) {
                // setText runs this watcher again on the shortened text, and the cursor is moved
                // to the end. Because the text was trimmed, surrounding spaces are dropped too.
                et_describe.setText(editable.substring(0, index));
                et_describe.setSelection(et_describe.getText().toString().length());
            } else {
                // The counter shows bytes divided by 3, which is the character count for 3-byte
                // characters. Ten ASCII letters show 3.
                txt_num.setText(len / 3 + "");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


}

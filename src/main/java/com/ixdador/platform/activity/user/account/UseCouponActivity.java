/*
 * Shows a list of cash coupons for the user to pick, either to apply to an order (type 1) or to
 * issue with a release (other types), and can add a VIP membership panel with a made-up VIP trial
 * coupon. oncreatview reads the intent extras. When a ready "list" extra arrives, it fills the
 * adapter straight away. Otherwise it asks the server through ChooseAcceptTicket or
 * ChoosePubTicket, whose results Recombination regroups before setAdapterData. The shared State
 * object holds the selected coupon ID. Tapping a coupon toggles that ID, posts the bean over
 * EventBus and closes the screen.
 */
package com.ixdador.platform.activity.user.account;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.NewBaseActivity;
import com.ixdador.platform.activity.order.adapter.OrdVipTypeAdapter;
import com.ixdador.platform.activity.user.account.adapter.UseCouponAdapter;
import com.ixdador.platform.activity.user.account.bean.CouponBean;
import com.ixdador.platform.activity.user.account.bean.VipTransmitEntity;
import com.ixdador.platform.entity.EventBusTransfer;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.fragment.entity.VipSetingEntity;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.AnimationUtil;
import com.ixdador.platform.utils.EventBusNoticeUtil;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.LoadLocalImageUtil;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.wight.DropAnim;
import com.noober.background.drawable.DrawableCreator;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 选择使用/选择发放--优惠券/红包选框界面
 * */
@ContentView(R.layout.actiivty_use_coupon)
public class UseCouponActivity extends NewBaseActivity {

    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.tv_right)
    TextView tv_right;
    @ViewInject(R.id.recycleview)
    RecyclerView recyclerview;
    @ViewInject(R.id.rl_empty)
    RelativeLayout rl_empty;
    @ViewInject(R.id.iv_empty)
    ImageView iv_empty;
    @ViewInject(R.id.rey_vip_cardtype)
    RecyclerView rey_vip_cardtype;
    @ViewInject(R.id.ll_icon0)
    LinearLayout ll_icon0;
    @ViewInject(R.id.ll_icon1)
    LinearLayout ll_icon1;
    @ViewInject(R.id.ll_icon2)
    LinearLayout ll_icon2;
    @ViewInject(R.id.ll_icon3)
    LinearLayout ll_icon3;
    @ViewInject(R.id.ll_icon4)
    LinearLayout ll_icon4;
    @ViewInject(R.id.ll_icon6)
    LinearLayout ll_icon6;
    @ViewInject(R.id.ll_icon7)
    LinearLayout ll_icon7;
    @ViewInject(R.id.rl_vip_open)
    RelativeLayout rl_vip_open;
    @ViewInject(R.id.txt_vip_hint)
    TextView txt_vip_hint;
    @ViewInject(R.id.txt_vip_cp_price)
    TextView txt_vip_cp_price;
    @ViewInject(R.id.txt_vip_cp_num)
    TextView txt_vip_cp_num;
    @ViewInject(R.id.txt4)
    TextView txt4;
    @ViewInject(R.id.txt_cp_hint)
    TextView txt_cp_hint;
    @ViewInject(R.id.iv_vip_arrow)
    ImageView iv_arrow;
    @ViewInject(R.id.iv_arrow_left)
    ImageView iv_arrow_left;
    @ViewInject(R.id.iv_arrow_right)
    ImageView iv_arrow_right;
    @ViewInject(R.id.txt6)
    TextView txt6;
    @ViewInject(R.id.txt12)
    TextView txt12;
    @ViewInject(R.id.rl_privilege)
    RelativeLayout rl_privilege;
    @ViewInject(R.id.money_rl1)
    RelativeLayout money_rl1;
    @ViewInject(R.id.money_tv1)
    TextView money_tv1;
    @ViewInject(R.id.money_tv2)
    TextView money_tv2;
    @ViewInject(R.id.money_rl4)
    RelativeLayout money_rl4;
    @ViewInject(R.id.money_tv4)
    TextView money_tv4;
    @ViewInject(R.id.money_tv5)
    TextView money_tv5;

    @ViewInject(R.id.vip_scroll)
    HorizontalScrollView vip_scroll;
    /**
     * Read from the "type" extra with a default of 1. Any value other than 1 sends the selection
     * on the "CouponReleaseOrder" tag, and the value also picks the instructions page type.
     */
    private int Type;//1 选择使用优惠券 2选择发放优惠券红包(发红包专用)
    /**
     * Flat adapter rows: header beans that carry only a subheading, mixed with real coupons.
     * initRecycleView gives the adapter this same list, so later add and addAll calls only need a
     * notify.
     */
    private List<CouponBean> UseCpList = new ArrayList<>();
    private UseCouponAdapter adapter;
    /**
     * Set from the intent and copied into state. The value "0" stands for the VIP trial coupon
     * built in setVipCpDatas.
     */
    private String modifyTicketID = "";//已选择优惠券得ID
    private String SerialNo;//订单号
    /**
     * Shared with the adapter. Its postion string is the selected coupon ID, and an empty string
     * means nothing is selected.
     */
    private State state = new State();
    /**
     * Only the value 3 is sent to the server as "3". Every other value is sent as "1".
     */
    int ispub = 1;//1抢单最近发布页面 3发单最近发布页面
    private String price;//待发送的价格
    private String Goodprice;//待发送的鲜花数量
    private String IsInGoodprice;//是否有赠送鲜花
    private String GameID = "";

    /**
     * vip相关
     */
    int checkTabPos = 0;//Tab当前位置
    /**
     * Computed in setVipView from either the new-user price or the discount price of the chosen
     * tier.
     */
    int vipPirce = 0;//Vip价格
    /**
     * Starts true and gates addVipCpDatas, which inserts vipCp into the list.
     */
    boolean checkVip = true;
    /**
     * True when the incoming modifyTicketID is "0", meaning the trial coupon was already chosen.
     */
    boolean checkVipcp = false;
    private VipTransmitEntity vipTransmitEntity;
    /**
     * Built once and then updated in place by setVipCpDatas. A tier change therefore refreshes the
     * same list row and does not add a new one.
     */
    private CouponBean vipCp;
    /**
     * Holds the count parsed from the first header's subheading in addVipCpDatas.
     */
    int useSize = 0;

    /**
     * Order matters here. The VIP branch runs before initRecycleView, so vipCp already exists when
     * setAdapterData calls addVipCpDatas. The adapter is still null at that point, so
     * setVipCpDatas skips its notify.
     */
    @Override
    protected void oncreatview(Bundle savedInstanceState) {
        title.setText(R.string.title_coupon);
        tv_right.setText("使用说明");
        tv_right.setVisibility(View.VISIBLE);

        //自己闭环流程
        modifyTicketID = getIntent().getStringExtra("modifyTicketID");//已选择优惠券得ID
        List<CouponBean> datas = (List<CouponBean>) getIntent().getSerializableExtra("list");//选择发放数据处理
        if (getIntent().getSerializableExtra("bean") != null) {//vip开通处
            vipTransmitEntity = (VipTransmitEntity) getIntent().getSerializableExtra("bean");
            // A stored ID of "0" means the VIP trial coupon should start selected.
            checkVipcp = modifyTicketID.equals("0");
            checkTabPos = vipTransmitEntity.getCheckPos();
            initVipTypeRcy();
            setVipView();
        }
        // These extras are read after the VIP branch, and that branch does not use them.
        Type = getIntent().getIntExtra("type", 1);
        ispub = getIntent().getIntExtra("ispub", 1);
        GameID = getIntent().getStringExtra("GameID");

        initRecycleView();
        // A list passed in by the caller skips the server request completely.
        if (datas != null) {//自己闭环
            setAdapterData(datas);
        } else {//其他流程跳转进入，后台请求
            if (Type == 1) {//1 选择使用优惠券 2选择发放优惠券红包
                SerialNo = getIntent().getStringExtra("SerialNo");
                // SerialNo must be set before this call because the request sends it.
                ChooseAcceptTicket();
            } else {
                IsInGoodprice = getIntent().getStringExtra("IsInGoodprice");
                price = getIntent().getStringExtra("releasePrice");
                Goodprice = getIntent().getStringExtra("Goodprice");
                ChoosePubTicket();
            }
        }

        LoadLocalImageUtil.getInstance().setAcResImg(this, iv_empty, R.mipmap.bg_empty_coupon);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // Registered only on API 23 and up, where View.setOnScrollChangeListener is available.
            vip_scroll.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                // The left arrow shows once scrolled past 10px. The right arrow shows only while
                // below 10px. At exactly scrollX = 10 both arrows are hidden.
                if (scrollX > 10) iv_arrow_left.setVisibility(View.VISIBLE);
                else iv_arrow_left.setVisibility(View.GONE);

                if (scrollX < 10) iv_arrow_right.setVisibility(View.VISIBLE);
                else iv_arrow_right.setVisibility(View.GONE);
            });
        }

        // showMore starts true, so this rotates the arrow from 0 to -180. That sets the same
        // orientation showPrivilege gives for the collapsed state.
        iv_arrow.startAnimation(AnimationUtil.RotateAnimationSet(showMore ? 0 : -180, showMore ? -180 : 0));

    }

    /**
     * Setting state to modifyTicketID lets the adapter mark the coupon chosen earlier.
     */
    private void initRecycleView() {
        adapter = new UseCouponAdapter(this);
        state.setPostion(modifyTicketID);
        recyclerview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerview.setAdapter(adapter);
        // A fresh list replaces the field before any data arrives, and the adapter keeps this
        // reference.
        UseCpList = new ArrayList<>();
        adapter.setLists(UseCpList, state);
        adapter.setAdapterClick(adapterClick);
    }


    /**
     * Tab indexes follow the grid order in initVipTypeRcy: 0 month, 1 week, 2 season. Example: the
     * week tab (1) hides ll_icon0 and both strikethrough price rows and shows "6" and "15".
     */
    private void setVipView() {
        ll_icon0.setVisibility(checkTabPos == 1 ? View.GONE : View.VISIBLE);
        txt6.setText(checkTabPos == 1 ? "6" : "7");
        if (checkTabPos == 1) {//VIP开通周级别
            txt12.setText("15");
            money_rl1.setVisibility(View.INVISIBLE);
            money_tv2.setText("￥4");
            money_rl4.setVisibility(View.INVISIBLE);
            money_tv5.setText("￥4");
        } else if (checkTabPos == 0) {//VIP开通月级别
            txt12.setText("50");
            money_rl1.setVisibility(View.VISIBLE);
            money_tv1.setText("￥2");
            money_tv2.setText("￥16");
            money_rl4.setVisibility(View.VISIBLE);
            money_tv4.setText("￥2");
            money_tv5.setText("￥8");
        } else if (checkTabPos == 2) {//VIP开通季级别
            txt12.setText("134");
            money_rl1.setVisibility(View.VISIBLE);
            money_tv1.setText("￥6");
            money_tv2.setText("￥18");
            money_rl4.setVisibility(View.VISIBLE);
            money_tv4.setText("￥6");
            money_tv5.setText("￥12");
        }

        rl_vip_open.setVisibility(View.VISIBLE);
        //下单选择现金卷现金卷列表信息
        UserInfoListBean mUserInfo = Util.getUserInfoList();
        VipSetingEntity.ResultDTO monthVip = vipTransmitEntity.getMonthVip();
        VipSetingEntity.ResultDTO weekVip = vipTransmitEntity.getWeekVip();
        VipSetingEntity.ResultDTO seasonVip = vipTransmitEntity.getSeasonVip();
        int isOpenVip = mUserInfo.getIsVip();//0:不是vip，1：是vip
        // Index 2 picks the season amount, index 0 the month amount, and any other index the week
        // amount. The same rule is used for gVipNum and in setVipCpDatas.
        int gVipPrice = checkTabPos == 2 ? seasonVip.getAmount() :
                (checkTabPos == 0 ? monthVip.getAmount() : weekVip.getAmount());
        int gVipNum = checkTabPos == 2 ? seasonVip.getNum() :
                (checkTabPos == 0 ? monthVip.getNum() : weekVip.getNum());
        txt_vip_hint.setText("红包已到账。点击“接手订单” 自动使用" + gVipPrice + "元红包");
        Util.setTextColor(txt_vip_hint, gVipPrice + "元", "#E65050");
        txt_vip_cp_price.setText("" + gVipPrice);
        txt_vip_cp_num.setText("" + gVipNum);

        // Users whose isVip is 0 pay the new-user price. All others pay the discount price.
        if (checkTabPos == 2) {
            vipPirce = isOpenVip == 0 ? seasonVip.getNewUserPrice() : seasonVip.getDiscountPrice();
        } else if (checkTabPos == 0) {
            vipPirce = isOpenVip == 0 ? monthVip.getNewUserPrice() : monthVip.getDiscountPrice();
        } else {
            vipPirce = isOpenVip == 0 ? weekVip.getNewUserPrice() : weekVip.getDiscountPrice();
        }

        // The privilege panel starts hidden, and showPrivilege expands it from zero height.
        rl_privilege.setVisibility(View.GONE);
        txt_cp_hint.setText(checkTabPos == 2 || checkTabPos == 0 ? "*每周生效1张，生效后7日内可用" : "*发放一张，7日内有效");

        // Rebuilds vipCp so its amount, type and expiry follow the tier just shown.
        setVipCpDatas();
    }


    /**
     * The list order is month, week, season, so a grid position equals the checkTabPos meaning
     * used in setVipView. A tap moves the highlight in vipTypeState, then redraws the panel for
     * the new tier.
     */
    private void initVipTypeRcy() {
        rey_vip_cardtype.setLayoutManager(new GridLayoutManager(this, 3));
        OrdVipTypeAdapter adapter = new OrdVipTypeAdapter();
        rey_vip_cardtype.setAdapter(adapter);

        List<VipSetingEntity.ResultDTO> list = Arrays.asList(vipTransmitEntity.getMonthVip(), vipTransmitEntity.getWeekVip(), vipTransmitEntity.getSeasonVip());
        State vipTypeState = new State<>();
        vipTypeState.setPos(checkTabPos);
        adapter.setLists(list, vipTypeState);
        adapter.setItemClick(new MyClickListener<VipSetingEntity.ResultDTO>() {
            @Override
            public void onClick(VipSetingEntity.ResultDTO cardTypeEntity, int pos) {
                vipTypeState.setPos(pos);
                adapter.notifyDataSetChanged();
                checkTabPos = pos;
                setVipView();
            }
        });
    }

    /**
     * 特权icon按下效果
     */
    private void setEquityCheck(int id) {
        // The tapped icon gets the orange-stroked drawable and every other icon gets the grey one.
        // The toast text is chosen by the view ID. ll_icon3's text depends on whether the week tab
        // is active. ll_icon6 has no test of its own and takes the final default text.
        Drawable checkDrawable = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(this, 12))
                .setSolidColor(Color.parseColor("#FFF7F7F7"))
                .setStrokeColor(Color.parseColor("#FFF7F7F7"))
                .setStrokeWidth(1)
                .build();
        Drawable unCheckDrawable = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(this, 12))
                .setSolidColor(Color.parseColor("#FFFFFBF9"))
                .setStrokeColor(Color.parseColor("#FFFFB585"))
                .setStrokeWidth(1)
                .build();
        ll_icon0.setBackground(id == R.id.ll_icon0 ? unCheckDrawable : checkDrawable);
        ll_icon1.setBackground(id == R.id.ll_icon1 ? unCheckDrawable : checkDrawable);
        ll_icon2.setBackground(id == R.id.ll_icon2 ? unCheckDrawable : checkDrawable);
        ll_icon3.setBackground(id == R.id.ll_icon3 ? unCheckDrawable : checkDrawable);
        ll_icon4.setBackground(id == R.id.ll_icon4 ? unCheckDrawable : checkDrawable);
        ll_icon6.setBackground(id == R.id.ll_icon6 ? unCheckDrawable : checkDrawable);
        ll_icon7.setBackground(id == R.id.ll_icon7 ? unCheckDrawable : checkDrawable);

        ToastUtils.showShortCENTER(id == R.id.ll_icon0 ? "会员专享加速仲裁通道" : (id == R.id.ll_icon1 ? "专属会员客服,咨询快人一步" : (id == R.id.ll_icon2 ? "享折扣购买接单现金券特权" :
                (id == R.id.ll_icon3 ? (checkTabPos == 1 ? "免费接单短信3条" : "免费接单短信20条") : (id == R.id.ll_icon4 ? "工作时间预计15分钟内到账\n其它时间预计12小时内到账\n(资金异常情况除外)" : (id == R.id.ll_icon7 ? "会员用户享购改名卡专属优惠" : "满足条件享购接手陪练肥单特权"))))));
    }

    /**
     * Fills the trial coupon with ID "0" and vipType 11 for season, 3 for week and 1 for month.
     * The amount uses the same tier rule as setVipView. Example: tab 2 gives vipType 11, the
     * season amount, and an expiry of today to next week, since only tab 0 uses the next-month
     * date.
     */
    private void setVipCpDatas() {
        VipSetingEntity.ResultDTO monthVip = vipTransmitEntity.getMonthVip();
        VipSetingEntity.ResultDTO weekVip = vipTransmitEntity.getWeekVip();
        VipSetingEntity.ResultDTO seasonVip = vipTransmitEntity.getSeasonVip();

        if (vipCp == null) vipCp = new CouponBean();
        vipCp.setID("0");
        vipCp.setVipType(checkTabPos == 2 ? 11 : (checkTabPos == 1 ? 3 : 1));
        int gVipPrice = checkTabPos == 2 ? seasonVip.getAmount() :
                (checkTabPos == 0 ? monthVip.getAmount() : weekVip.getAmount());
        vipCp.setAmount(gVipPrice);
        vipCp.setComment("限接单使用，订单结算后直接发放余额");
        vipCp.setTitle("满5元返5元接单现金券");//标题
        Date date = TimeUtil.timeFormatDate(TimeUtil.getStrNowDate());
        String startData = TimeUtil.getStrNowDate();
        String endData = "";
        if (checkTabPos == 0) {//大月
            endData = TimeUtil.nextMonthDate(date);
        } else {//季和周
            endData = TimeUtil.getNextWeekDate(date);
        }
        // Expiry is stored as one "start-end" string built from two date strings.
        vipCp.setExpiredDate(startData + "-" + endData);
        vipCp.setIsPublish(false);
        vipCp.setState("会员");
        vipCp.setUnUseReason("");
        vipCp.setCheckVipPos(checkTabPos);
        vipCp.setCheckVipCp(checkVipcp);
        vipCp.setCheckOpenVip(checkVip);
        // The null check matters because oncreatview reaches this method before initRecycleView
        // creates the adapter.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * vip体验现金券
     */
    private void addVipCpDatas() {
        // Runs only when vipCp exists and checkVip is set. With an empty list it adds a new header
        // for one coupon. Otherwise it treats row 0 as the Recombination header and parses the
        // number between "（" and "张". Example: "可用现金券（3张）" gives 3 and is rewritten to "（4张）".
        // Inserting at index 1 puts the trial coupon first under that header.
        if (vipCp != null && checkVip) {
            if (UseCpList.size() == 0) {
                CouponBean couponBean = new CouponBean();
                couponBean.setSubheading("可用现金券（1张）");
                UseCpList.add(couponBean);
            } else {
                String modifyTemp = "可用现金券（";
                CouponBean temSubBean = UseCpList.get(0);
                String firStr = temSubBean.getSubheading();

                //截取中间相隔的数字
                String numStr = firStr.substring(firStr.indexOf("（") + 1, firStr.indexOf("张"));
                useSize = Integer.parseInt(numStr);
                temSubBean.setSubheading(modifyTemp + (useSize + 1) + "张）");
            }

            // Restores a preselected trial coupon so the adapter shows it as checked.
            if (checkVipcp) {
                state.setPostion("0");
            }
            UseCpList.add(1, vipCp);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * True means the privilege panel is collapsed. Each call to showPrivilege flips it first and
     * then animates.
     */
    boolean showMore = true;

    /**
     * After the toggle, true animates the panel from 178mm down to 0 and false grows it from 0 to
     * 178mm. The arrow rotation is then flipped to match.
     */
    private void showPrivilege() {
        showMore = !showMore;
        if (showMore) {
            DropAnim.getInstance().animateHeight(rl_privilege, AutoSizeUtils.mm2px(this, 178), 0, false);
        } else {
            DropAnim.getInstance().animateHeight(rl_privilege, 0, AutoSizeUtils.mm2px(this, 178), true);
        }
        iv_arrow.startAnimation(AnimationUtil.RotateAnimationSet(showMore ? 0 : -180, showMore ? -180 : 0));
    }

    /**
     * The VIP trial row is added after the server or intent rows. When a VIP panel is present, the
     * list is never empty, so the empty view stays hidden.
     */
    private void setAdapterData(List<CouponBean> datas) {
        UseCpList.addAll(datas);
        addVipCpDatas();
        if (adapter != null) adapter.notifyDataSetChanged();
        rl_empty.setVisibility(UseCpList.size() == 0 ? View.VISIBLE : View.GONE);
    }


    /**
     * 适配器返回数据
     */
    private MyClickListener<CouponBean> adapterClick = new MyClickListener<CouponBean>() {
        // Every accepted tap selects or deselects one coupon, tells the caller, and closes the
        // screen.
        @Override
        public void onClick(CouponBean mData, int pos) {
            // Rows with an unusable reason are ignored, and the screen stays open.
            if (!TextUtils.isEmpty(mData.getUnUseReason())) return;

            int isVipCp = mData.getVipType() == 0 ? 0 : 1;

            if (isVipCp != 0) {//vip现金卷
                if (mData.getID().equals("0")) {//vip体验现金券
                    // The trial coupon toggles the selection between "0" and "". It is always sent
                    // to the pay dialog, whatever Type is.
                    state.setPostion(state.getPostion().equals("0") ? "" : "0");
                    UseCouponActivity.this.vipCp.setCheckTicketID(state.getPostion());
                    eventBusToPayForDialog(UseCouponActivity.this.vipCp);
                } else {
                    // Tapping the coupon that is already selected clears the selection. Example:
                    // state "12" and a tap on ID 12 give "", and the bean is sent with an empty
                    // checkTicketID.
                    boolean clickSelected = mData.getID().equals(state.getPostion());
                    state.setPostion(clickSelected ? "" : mData.getID());
                    mData.setCheckTicketID(state.getPostion());
                    // Release mode posts on "CouponReleaseOrder". Type 1 goes to the pay-dialog
                    // notice.
                    if (Type != 1) {
                        EventBus.getDefault().post(mData, "CouponReleaseOrder");
                    } else {
                        eventBusToPayForDialog(mData);
                    }
                }
            } else {
                LogUtil.e("现金券-" + mData.getID() + "\t" + mData.getTitle() + "\t" + mData.getAmount());
                boolean clickSelected = mData.getID().equals(state.getPostion());
                state.setPostion(clickSelected ? "" : mData.getID());
                mData.setCheckTicketID(state.getPostion());
                if (Type != 1) {
                    EventBus.getDefault().post(mData, "CouponReleaseOrder");
                } else {
                    eventBusToPayForDialog(mData);
                }
            }
            // Closes the screen after every handled tap, so the caller gets exactly one event per
            // pick.
            UseCouponActivity.this.finish();
        }
    };


    /**
     * Wraps the coupon in a transmit entity tagged "vipCouponTakeOrder" and sends it under this
     * class's simple name and the pay-dialog event key.
     */
    private void eventBusToPayForDialog(CouponBean cpBean) {
        EventBusNoticeUtil.getInstance().currencyNotice(UseCouponActivity.class.getSimpleName(), "evenbus_notice_pay_pass_dialog",
                EventBusTransfer.EventBusTransmitEntity.bulid().setCouponBean(cpBean).setNoticeTag("vipCouponTakeOrder"));
    }

    //set  click
    @Event(value = {R.id.ll_left, R.id.ll_right, R.id.tv_his_coupon, R.id.txt4, R.id.txt8, R.id.ll_icon0,
            R.id.ll_icon1, R.id.ll_icon2, R.id.ll_icon3, R.id.ll_icon4, R.id.ll_icon6, R.id.ll_icon7}, type = View.OnClickListener.class)
    private void useCouponClick(View v) {
        // The back button posts vipCp on "CouponTakeOrder" whenever a VIP trial coupon was built,
        // before going back.
        switch (v.getId()) {
            case R.id.ll_left:
                if (vipCp != null) {//体验现金券
                    EventBus.getDefault().post(vipCp, "CouponTakeOrder");
                }
                this.onBackPressed();
                break;
            case R.id.ll_right:
                // Maps Type 1 to instructions page 0, Type 2 to page 1, and any other Type to page
                // 2.
                startActivity(new Intent(this, InstructionsAc.class).putExtra("type", Type == 1 ? 0 : (Type == 2 ? 1 : 2)));
                break;
            case R.id.tv_his_coupon:
                startActivity(new Intent(this, HistoryCouponActivity.class));
                break;
            case R.id.txt8:
                showPrivilege();
                break;

            case R.id.ll_icon0:
            case R.id.ll_icon1:
            case R.id.ll_icon2:
            case R.id.ll_icon3:
            case R.id.ll_icon4:
            case R.id.ll_icon6:
            case R.id.ll_icon7:
                // All privilege icons share one handler, which highlights the tapped icon and
                // shows its toast.
                setEquityCheck(v.getId());
                break;

            case R.id.txt4:
                ToastUtils.showShortCENTER("公共、优选频道可用");
                break;
        }
    }

    /**
     * 判断是否可用/封装数据
     */
    private List<CouponBean> Recombination(List<CouponBean> cpDatas) {
        // Null or empty input gives an empty list, which lets setAdapterData show the empty view.
        // Rows are split by whether unUseReason is empty, and server order is kept inside each
        // group. Both headers are always added, even with a count of zero. Example: a, b (has a
        // reason), c gives [header 2, a, c, header 1, b].
        List<CouponBean> sourceDatas = new ArrayList<>();
        if (cpDatas == null) return sourceDatas;
        if (cpDatas.size() <= 0) return sourceDatas;

        List<CouponBean> canUseDatas = new ArrayList<>();
        List<CouponBean> cantUseDatas = new ArrayList<>();

        for (CouponBean couponBean : cpDatas) {
            if (TextUtils.isEmpty(couponBean.getUnUseReason())) {
                canUseDatas.add(couponBean);
            } else {
                cantUseDatas.add(couponBean);
            }
        }

        //自定义模板
        CouponBean canUseTemp = new CouponBean();
        canUseTemp.setSubheading("可用现金券（" + canUseDatas.size() + "张）");
        CouponBean cantUseTemp = new CouponBean();
        cantUseTemp.setSubheading("不可用现金券（" + cantUseDatas.size() + "张）");

        sourceDatas.add(canUseTemp);
        sourceDatas.addAll(canUseDatas);
        sourceDatas.add(cantUseTemp);
        sourceDatas.addAll(cantUseDatas);

        return sourceDatas;
    }


    /**
     * 抢单选择接单优惠券/红包
     */
    private void ChooseAcceptTicket() {
        // Shows a loading dialog, then requests coupons for SerialNo on the IO thread and handles
        // the reply on the main thread. The request is bound to DESTROY so it is dropped when the
        // activity goes away.
        Util.showDialog(getSupportFragmentManager());
        Observable.getInstance().ChooseAcceptTicket(SerialNo).compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String s) {
                // Dismissed in onNext, onError and onComplete, so the dialog closes on every
                // outcome.
                Util.dismissLoading();
                try {
                    JSONObject mResult = new JSONObject(s);
                    // Only ReturnCode "1" fills the list. Any other code leaves the list and the
                    // empty view as they are.
                    if (mResult.getString("ReturnCode").equals("1")) {
                        try {
                            List<CouponBean> datas = GsonTools.fromJsonArray(mResult.getJSONArray("Result").toString(), CouponBean.class);
                            setAdapterData(Recombination(datas));
                        } catch (Exception e) {
                            e.printStackTrace();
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
     * 选择优惠券
     */
    private void ChoosePubTicket() {
        // Sends the game, gift flag, price and current ticket ID. ispub becomes "3" or "1", and
        // the reply is handled the same way as in ChooseAcceptTicket.
        Util.showDialog(getSupportFragmentManager());
        Observable.getInstance().ChoosePubTicketNew("0", GameID, IsInGoodprice, price,
                modifyTicketID + "", ispub == 3 ? "3" : "1", "0", "0", Goodprice + "")
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String s) {
                Util.dismissLoading();
                try {
                    JSONObject mResult = new JSONObject(s);
                    if (mResult.getString("ReturnCode").equals("1")) {
                        try {
                            List<CouponBean> datas = GsonTools.fromJsonArray(mResult.getJSONArray("Result").toString(), CouponBean.class);
                            // The server rows are grouped into usable and unusable sections before
                            // the VIP trial coupon is added.
                            setAdapterData(Recombination(datas));
                        } catch (Exception e) {
                            e.printStackTrace();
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


}

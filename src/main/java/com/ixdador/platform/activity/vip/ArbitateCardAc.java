/*
 * Shows the acceleration arbitration card and companion-card store: a header for the user's own or
 * new-user card, a selectable list of cards for sale, and a slide-up price breakdown. Two requests
 * in refresh() fill the screen; their replies come back through complete() into dispResult(),
 * which routes on the method name. Each tap on a card updates addCards, and upCardDeatilsPrice()
 * then recalculates the totals and posts them to the breakdown fragment. Paying follows a chain of
 * calls: an eligibility check for companion cards, then a balance lookup, a password dialog, an
 * optional VIP purchase, and last the card purchase.
 */
package com.ixdador.platform.activity.vip;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.MainActivity;
import com.ixdador.platform.activity.presenters.HTTPPresenters;
import com.ixdador.platform.activity.user.recharge.RechargeActivity;
import com.ixdador.platform.activity.user.security.SetPayPsActivity;
import com.ixdador.platform.activity.vip.adapter.ArbitateCardAdapter;
import com.ixdador.platform.activity.vip.dialog.ArbitateOrderDialog;
import com.ixdador.platform.activity.vip.dialog.PeiCardAskDialog;
import com.ixdador.platform.activity.vip.entity.CardSetingEntity;
import com.ixdador.platform.activity.vip.entity.MyCardListEntity;
import com.ixdador.platform.activity.vip.fragment.ArbitateDetailedFragment;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.entity.BasicsBean1;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.fragment.entity.VipSetingEntity;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.AnimationUtil;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.UAParms;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 加速仲裁卡 订单
 */
@ContentView(R.layout.ac_arbitate_card)
public class ArbitateCardAc extends BaseActivity implements ResultListener {

    @ViewInject(R.id.mask)
    View mask;
    @ViewInject(R.id.mask2)
    View mask2;
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview; //普通卡列表
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.fr_detailed)
    FrameLayout fr_detailed; //订单详情
    @ViewInject(R.id.ll_back)
    LinearLayout ll_back;
    @ViewInject(R.id.txt_amount_price)
    TextView txt_amount_price; //实际支付价格
    @ViewInject(R.id.txt_price_suffix)
    TextView txt_price_suffix; //价格的货币图标
    @ViewInject(R.id.txt_yh)
    TextView txt_yh; //优惠价格
    @ViewInject(R.id.ll_mx)
    LinearLayout ll_mx; //明细

    private BGANormalRefreshViewHolder refreshViewHolder;
    private ArbitateCardAdapter adapter;
    private ArbitateDetailedFragment arbitateDetailedFragment;
    /**
     * Sale list that backs the adapter; dispResult replaces this reference on every GetCardSetting
     * reply, and the single-select loop in the check listener walks whatever it currently holds.
     */
    private List<CardSetingEntity.ResultDTO> list;//列表数据
    /**
     * Cards the user has ticked, in tick order; the order sets the order of names in buyCardsTitle
     * and of entries in buyCardListStr.
     */
    private List<CardSetingEntity.ResultDTO> addCards; //选中的数据
    //rocyle view head
    private View recyHeadView;
    private TextView tv_ab_title, txt_tag, txt_date, txt_explain, txt_use;
    private ImageView iv_arrow;
    private LinearLayout ll_open_vip;
    private RelativeLayout rl_empty;
    private RelativeLayout rl_arbitrate_card;
    //加速仲裁卡列表
    public MyCardListEntity.ResultDTO cardEntity;
    //加速仲裁卡信息
    public CardSetingEntity.ResultDTO noVipEntity;
    private State state;
    /**
     * Also decides whether monthVip is read from the intent and whether a VIP fee is added to the
     * total.
     */
    private int isVip; //是否开通vip 0：否，1：是
    private int viptype; //vip类型
    /**
     * Comma-joined "{Id:x,Num:n}" entries for the non-companion cards only; buyCards wraps it in
     * brackets, and when it is empty no BuyCard request is sent.
     */
    private String buyCardListStr = "";
    /**
     * Total rounded to two decimals, VIP fee included when the user is not VIP; countUserPrice
     * compares it against the available balance.
     */
    private double payPrice = 0.0;
    private String buyCardsTitle = ""; //标题
    //发起请求
    private HTTPPresenters httpPresenters;
    private VipSetingEntity.ResultDTO monthVip; //会员信息
    /**
     * Companion card (card type 0) picked for purchase; buyCards sends a BuyCard2 request whenever
     * this is non-null, and the requirements dialog receives it too.
     */
    private CardSetingEntity.ResultDTO checkVipPeiCardBean; //陪练肥单购买
    /**
     * Non-zero only after upCardDeatilsPrice has added a VIP fee; a non-zero value makes payment
     * buy VIP first, and a successful vip/BuyNew reply sets it back to 0.
     */
    private int vip_price = 0;


    @Event({R.id.ll_detailed, R.id.ll_back, R.id.rl_my_cards,R.id.mask,R.id.mask2,R.id.txt_pay})
    private void mOnlick(View v) {
        // mask and mask2 lie over the content while the breakdown is open, so tapping them closes
        // it; when the breakdown is hidden they open the order dialog instead.
        switch (v.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.rl_my_cards:
                startActivity(new Intent(this, VipMyCardsAc.class));
                break;
            case R.id.mask:
            case R.id.mask2:
                if(fr_detailed.isShown()){
                    detailsFrExpand();
                }else {
                    useOrderFrExpand();
                }
                break;
            case R.id.ll_detailed:
                // ll_mx is shown only while at least one card is selected, so the breakdown can be
                // opened only when there is something in it.
                if (ll_mx.isShown()) {
                    detailsFrExpand();
                }
                break;
            case R.id.txt_pay://立即购买
                // When any selected card is a companion card (type 0), it is stored and the flow
                // starts with an eligibility check; the BuyCard2Check reply then goes on to the
                // balance lookup. With no companion card the balance lookup runs straight away.
                if (addCards.size() > 0) {
                    checkVipPeiCardBean = null;
                    for (CardSetingEntity.ResultDTO dto : addCards) {
                        if (dto.getCardType() == 0) { //陪练肥单尊享卡 单独购买
                            checkVipPeiCardBean = dto;
                            httpPresenters.BuyCard2Check(dto.getId() + "");
                            return;
                        }
                    }
                    httpPresenters.getUserInfoList();
                } else {
                    ToastUtils.showShort("请勾选需要购买的仲裁卡或陪练肥单特权卡");
                }
                break;
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
         // Both extras default to 0 when missing, so a caller that sends nothing is handled as a
         // non-VIP user.
         isVip = getIntent().getIntExtra("isVip",0);
         viptype = getIntent().getIntExtra("viptype", 0);
        if (isVip != 1) { //没有开通
            // monthVip is read only for non-VIP users; upCardDeatilsPrice and the breakdown
            // fragment depend on it in that case.
            monthVip = (VipSetingEntity.ResultDTO) getIntent().getSerializableExtra("monthvip");
        }
        httpPresenters = new HTTPPresenters(compositeDisposable, this);
        // Must come after httpPresenters is created and before processLogic, because the list,
        // adapter and header views set up here are what the first responses fill in.
        inintRcy();
        addArDeatilsFr();
        // Moves the back button down by the status bar height so it does not sit under the
        // transparent status bar.
        if (ActionBarHeight != 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, ActionBarHeight, 0, 0);
            ll_back.setLayoutParams(params);
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        refresh();
    }

    /**
     * Sends both requests without waiting; each reply handler calls endRefreshing on its own, so a
     * pull-to-refresh stops as soon as either reply arrives.
     */
    private void refresh() {
        //我的加速仲裁卡刷新刷新
        httpPresenters.MyCardList("1");
        //获取加速仲裁卡设置
        httpPresenters.GetCardSetting();
    }

    /**
     * 展开 收缩 明细
     */
    public void detailsFrExpand() {
        // Opening fades in both masks and expands the panel to 660dp, changed to pixels for the
        // screen density; closing reverses both steps.
        if (!fr_detailed.isShown()) { //expand
            mask.startAnimation(AnimationUtil.appearAniation());
            mask2.startAnimation(AnimationUtil.appearAniation());
            mask.setVisibility(View.VISIBLE);
            mask2.setVisibility(View.VISIBLE);
            AnimationUtil.expand(fr_detailed, Util.dip2px(this, 660));
        } else {  //collapse
            mask.startAnimation(AnimationUtil.disappearAniation());
            mask2.startAnimation(AnimationUtil.disappearAniation());
            mask.setVisibility(View.GONE);
            mask2.setVisibility(View.GONE);
            AnimationUtil.collapse(fr_detailed);
        }
    }

    /**
     * 展开 收缩 使用仲裁卡订单
     */
    public void useOrderFrExpand() {
        // The dialog receives cardEntity, which is set only by setUserAbCard for a VIP user who
        // owns a card; on success the screen reloads and the dialog closes.
        ArbitateOrderDialog dialog = new ArbitateOrderDialog().create(cardEntity);
        dialog.setSuccListener(new ArbitateOrderDialog.SuccListener() {
            @Override
            public void succe(Object obj) {
                refresh();
                dialog.dismissAllowingStateLoss();
            }
        });
        dialog.show(getAppFragmentManager(), "");
    }

    //recycle 初始化
    private void inintRcy() {
        // Pull-down refresh only; load-more is turned off here and the delegate also returns false
        // for it.
        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        //添加下拉刷新效果
        mRefreshLayout.setDelegate(refreshLayoutDelegate);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);


        refreshViewHolder.setRefreshTopTex("找代练,就上爬坑");
        mRefreshLayout.setIsShowLoadingMoreView(false);
        recycleview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter is given the same list and State objects that this activity later changes,
        // so notifyDataSetChanged shows the changes in place.
        adapter = new ArbitateCardAdapter();
        list = new ArrayList<>();
        addCards = new ArrayList<>();
        state = new State();
        adapter.setLists(list, state);
        recyHeadView = View.inflate(this, R.layout.ac_arbitate_headview, null);
        iv_arrow = recyHeadView.findViewById(R.id.iv_arrow);
        //我的加速仲裁卡
        tv_ab_title = recyHeadView.findViewById(R.id.tv_ab_title);
        txt_tag = recyHeadView.findViewById(R.id.txt_tag); //tag
        txt_date = recyHeadView.findViewById(R.id.txt_date); //date
        txt_explain = recyHeadView.findViewById(R.id.txt_explain); //explain
        txt_use = recyHeadView.findViewById(R.id.txt_use); //使用
        ll_open_vip = recyHeadView.findViewById(R.id.ll_open_vip);
        rl_empty = recyHeadView.findViewById(R.id.rl_empty);//空
        rl_arbitrate_card = recyHeadView.findViewById(R.id.rl_arbitrate_card); //仲裁卡view
        // The HTML entity becomes the currency sign shown next to the price.
        txt_price_suffix.setText(Html.fromHtml("&yen").toString()); //价格符号
        recyHeadView.findViewById(R.id.txt_to_open_vip).setOnClickListener(v -> startActivity(new Intent(ArbitateCardAc.this, DidVipActivity.class).putExtra("entertype", 3)));
        txt_use.setOnClickListener(v -> {
            // A companion card (type 0) is used from the main screen: the top activity is cleared
            // back to MainActivity and a "replaceFr" event with value 1 is posted for it to act
            // on; any other card opens the order dialog.
            if (cardEntity.getCardType() == 0) {
                startActivity(new Intent(ArbitateCardAc.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                EventBus.getDefault().post(1, "replaceFr");
            } else {
                useOrderFrExpand();
            }
        });
        recyHeadView.findViewById(R.id.rl_click_explain).setOnClickListener(v -> {
            // The two entities are toggled separately, and when noVipEntity is present its new
            // state decides isTrue, so for a non-VIP user the instructions expand or collapse with
            // the new-user card's flag.
            boolean isTrue = false;
            if (cardEntity != null) {
                if (!cardEntity.isExplain()) {
                    cardEntity.setExplain(true);
                    isTrue = true;
                } else {
                    cardEntity.setExplain(false);
                }
            }
            if (noVipEntity != null) {
                if (noVipEntity.isTxt_explain()) {
                    noVipEntity.setTxt_explain(false);
                    isTrue = false;
                } else {
                    noVipEntity.setTxt_explain(true);
                    isTrue = true;
                }
            }
            if (cardEntity != null || noVipEntity != null) {
                if (isTrue) {
                    // Expanded shows up to 99 lines of instructions and turns the arrow to -180
                    // degrees; collapsed keeps one line and turns the arrow back to 0.
                    txt_explain.setMaxLines(99);
                    iv_arrow.startAnimation(AnimationUtil.RotateAnimationSet(0, -180));
                } else {
                    txt_explain.setMaxLines(1);
                    iv_arrow.startAnimation(AnimationUtil.RotateAnimationSet(-180, 0));
                }
                txt_explain.invalidate();
                iv_arrow.invalidate();
                adapter.notifyDataSetChanged();
            }

        });
        adapter.addHeader(recyHeadView); //添加头部
        recycleview.setAdapter(adapter);
        //设置item点击事件
        adapter.setCheckListener((dto, position) -> {
            // Positions -1 and -2 stand for taps on a card's detail or instructions area, not for
            // selection; they change no selection and only recompute the totals if that card is
            // already selected.
            boolean isCheckLook = false;
            switch (position) {
                case -1: //详情
                case -2: //使用说明
                    isCheckLook = true;
                    break;
            }
            if (isCheckLook) {
                if (addCards.contains(dto)) {
                    upCardDeatilsPrice();
                }
            } else {
                // Companion cards (type 0) can be picked only one at a time: the first other
                // selected type-0 card is unticked and dropped from addCards before the tapped
                // card is toggled.
                if (dto.getCardType() == 0) {
                    for (CardSetingEntity.ResultDTO resultDTO : list) {
                        if (resultDTO.getCardType() == 0 && resultDTO.isCheckItem() && addCards.contains(resultDTO)) {
                            if (resultDTO.getId() != dto.getId()) {
                                addCards.remove(resultDTO);
                                resultDTO.setCheckItem(false); //上一个单选 取消选中
                                break;
                            }
                        }
                    }
                }
                // Toggling keeps addCards the same as the items' check flags, so ticking and
                // unticking a card twice leaves the list as it was.
                dto.setCheckItem(!dto.isCheckItem());
                if (dto.isCheckItem()) {
                    addCards.add(dto);
                } else {
                    if (addCards.contains(dto)) {
                        addCards.remove(dto);
                    }
                }
                upCardDeatilsPrice();
            }
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * 更新明细数据 明细使用EventBus 传递数据
     */
    private void upCardDeatilsPrice() {
        // Every value is rebuilt from addCards on each call. Example: one card at price 9.9,
        // original 12, buyNum 2 gives total 19.8 and discount (12-9.9)*2 = 4.2; a non-VIP user
        // then also pays the month fee, which is added to the total, and its markdown from the
        // original is added to the discount.
        try {
            buyCardsTitle = "";
            double totalPrice = 0.0f; //总价
            double totalYhPrice = 0.0; //总优惠
            if (addCards.size() > 0) {
                buyCardListStr = "";
                int num = 0;
                for (CardSetingEntity.ResultDTO resultDTO : addCards) {
                    totalPrice += (resultDTO.getPrice() * resultDTO.getBuyNum());
                    totalYhPrice += ((resultDTO.getOriginalPrice() - resultDTO.getPrice()) * resultDTO.getBuyNum());
                    // Companion cards are named by their own name; other cards get a generated
                    // title from their card type in hours. The separator is left off after the
                    // last entry, giving e.g. "A*1张、B*2张".
                    String name = resultDTO.getCardType() == 0 ? resultDTO.getName() : "加速仲裁卡（" + resultDTO.getCardType() + "小时）";
                    buyCardsTitle += name + "*" + resultDTO.getBuyNum() + "张" + (num == addCards.size() - 1 ? "" : "、");
                    // Companion cards are kept out of the batch string because buyCards sends them
                    // through BuyCard2 by id.
                    if (resultDTO.getCardType() != 0) { //陪练卡单独购买
                        String item = "{" + "Id:" + resultDTO.getId() + ",Num:" + resultDTO.getBuyNum() + "}";
                        if ("".equals(buyCardListStr)) {
                            buyCardListStr = item;
                        } else {
                            buyCardListStr += "," + item;
                        }
                    }
                    num++;
                }
                // isVip is already known not to be 1 here, so the new-user price applies at 0 and
                // the discount price applies for any other value.
                if (isVip != 1) { //没有开通
                    if (isVip == 0) {
                        vip_price = monthVip.getNewUserPrice();
                    } else {
                        vip_price = monthVip.getDiscountPrice();
                    }
                    totalYhPrice += (monthVip.getOriginalPrice() - vip_price);
                    totalPrice += vip_price;
                }
                // With nothing selected the totals stay 0.00, the breakdown row is hidden, and an
                // empty list is still posted so the fragment clears.
                ll_mx.setVisibility(View.VISIBLE);
            } else {
                buyCardsTitle = "";
                ll_mx.setVisibility(View.GONE);
            }
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String price = decimalFormat.format(totalPrice);
            String yhPrice = decimalFormat.format(totalYhPrice);
            txt_amount_price.setText(price);
            txt_yh.setText("已优惠" + Html.fromHtml("&yen").toString() + yhPrice);
            EventBus.getDefault().post(addCards, "receiveDeailsDatas"); //发送数据到明细
            // Parsing the formatted string rounds payPrice to two decimals, e.g. 19.799999 becomes
            // 19.80, so the dialogs and balance check use the amount shown.
            payPrice = Double.parseDouble(decimalFormat.format(totalPrice));
        } catch (Exception e) {

        }
    }

    //计算用户余额 支付
    private void countUserPrice(UserInfoListBean infoListBean) {
        // Available balance is the total balance minus the frozen part.
        float havePrice = (float) (infoListBean.getSumBal() - infoListBean.getFreezeBal()); //可用余额
        String tit = isVip == 1 ? "" : "会员月卡权益、";
        // The tags given to each dialog (1018, 1314, -1) pick the branch that
        // payListener.dialogconfirm runs.
        if ((havePrice - payPrice) > 0) { //可用余额大于需要支付的金额
            // With no payment password the user is only sent to set one; nothing is bought.
            if (Util.getHavePayPass().equals("0")) { //未设置支付密码
                new MyDialogHint<>().create(1, 1018, "您还没有设置支付密码，请先设置支付密码后再进行操作!", "取消", "去设置").
                        setMyDialogHintOnclickListener(payListener).
                        show(getSupportFragmentManager(), "nopass");
            } else { //已经设置支付密码 直接去输入交易密码
                ArrayList<String> myprice = new ArrayList<>();
                myprice.add(payPrice + "");
                String content = "您将支付" + payPrice + "元获得" + tit + buyCardsTitle;
                // The password dialog lists payPrice and, for non-VIP users, mentions the VIP
                // month benefit ahead of the card names.
                new MyDialogHint<>().create(2, payPrice, 1314, -1, -1, content, 0, true, "#E86161", myprice, infoListBean.getNoDigitalPass(), true).
                        setMyDialogHintOnclickListener(payListener).
                        show(getAppFragmentManager(), "payVipCard");
            }
        } else {//去充值
            // Shortfall rounded up to whole units, and at least 1: with a balance of 10.00 and a
            // payPrice of 12.30 the prompt asks for 3.
            int y = (int) Math.ceil(payPrice - havePrice);
            if (y == 0) {
                y = 1;
            }
            new MyDialogHint<>().create(3, y, -1, "账户资金不足", "知道了", "去充值").setMyDialogHintOnclickListener(payListener).
                    show(getSupportFragmentManager(), MyDialogHint.class.getName());
        }
    }


    /**
     * 设置我的加速仲裁卡 显示  MyCardListEntity&CardSetingEntity
     *
     * @param cardEntity  实体类
     * @param noVipEntity 新人加速卡  实体类
     */
    private void setUserAbCard(MyCardListEntity.ResultDTO cardEntity, CardSetingEntity.ResultDTO noVipEntity) {
        // The owned card is shown only for VIP users; for non-VIP users a non-null cardEntity only
        // hides the empty view.
        if (cardEntity != null) {
            if (isVip == 1) { //做vip会员
                this.cardEntity = cardEntity;
                rl_arbitrate_card.setVisibility(View.VISIBLE); //positon 0
                tv_ab_title.setText("加速仲裁卡（" + cardEntity.getCardType() + "小时）"); //title
                txt_explain.setText(cardEntity.getInstructions()); //Instructions
                txt_date.setText("有效期至" + TimeUtil.cmTimeFormat3(cardEntity.getEndDate())); //endDate
                txt_tag.setText(cardEntity.getType() == 1 ? "付费" : "赠送"); //标签
                txt_use.setVisibility(View.VISIBLE); //去使用
            }
        }
        // The two response handlers call this with one argument each, so the empty view follows
        // whichever call came last.
        if (cardEntity != null || noVipEntity != null) {
            rl_empty.setVisibility(View.GONE);
        } else {
            rl_empty.setVisibility(View.VISIBLE);
            if (isVip == 1) { //是vip注册时间 空 是需要隐藏仲裁卡的展示
                rl_arbitrate_card.setVisibility(View.GONE);
            }
        }
        if (noVipEntity != null) {
            // For non-VIP users the new-user card is shown as a gift with the open-VIP prompt; the
            // use button is hidden because the card is not owned yet.
            if (isVip != 1) { //没有注册vip
                this.noVipEntity = noVipEntity;
                ll_open_vip.setVisibility(View.VISIBLE);
                rl_arbitrate_card.setVisibility(View.VISIBLE);
                tv_ab_title.setText("加速仲裁卡（" + noVipEntity.getCardType() + "小时）"); //title
                txt_explain.setText(noVipEntity.getInstructions()); //Instructions
                txt_date.setText("有效期至" + noVipEntity.getEndDate()); //endDate
                txt_tag.setText("赠送*1"); //标签
                txt_use.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 新加订单详情
     */
    private void addArDeatilsFr() {
        // The fragment object is reused, but its arguments are set from isVip, viptype and
        // monthVip as they stand when this runs, during initView.
        if (arbitateDetailedFragment == null) {
            arbitateDetailedFragment = new ArbitateDetailedFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("isVip", isVip);
        bundle.putInt("vipType", viptype);
        if (isVip != 1) { //没有注册vip
            bundle.putSerializable("monthVip", monthVip);
        }
        arbitateDetailedFragment.setArguments(bundle);
        FragmentTransaction transaction = getAppFragmentManager().beginTransaction();
        transaction.replace(R.id.fr_detailed, arbitateDetailedFragment);
        transaction.commit();
    }


    //下拉刷新
    private BGARefreshLayout.BGARefreshLayoutDelegate refreshLayoutDelegate = new BGARefreshLayout.BGARefreshLayoutDelegate() {
        @Override
        public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
            refresh();
        }

        @Override
        public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
            return false;
        }
    };


    /**
     * 显示陪练卡单购买时 判断提示信息
     *
     * @param basicsBean1
     */
    private void showHintDialog(BasicsBean1 basicsBean1) {
        // Here cancel means "view requirements" and confirm only closes, so the work is in
        // dialogCancel.
        MyDialogHint.create().
                setLayoutType(1).
                setDialogType(3).
                setTitle("提示").
                setCancel("查看要求").
                setConfirm("关闭").
                setCancelColor("#5190FF").
                setConfirmColor("#8A8A8A").
                setContent(basicsBean1.getMessage()).
                setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int tag, Object value) {

                    }

                    @Override
                    public void dialogCancel(int tag, Object value) {
                        List<String> peiList = new ArrayList<>();
                        // The result is read as a "|"-separated list of values; when it has no
                        // "|", three "0" values are used so the requirements dialog still gets
                        // three entries.
                        if (basicsBean1.getResult().contains("|")) {
                            peiList = Arrays.asList(basicsBean1.getResult().split("\\|"));
                        } else {
                            peiList = Arrays.asList("0", "0", "0");
                        }
                        PeiCardAskDialog peiCardAskDialog = PeiCardAskDialog.create();
                        peiCardAskDialog.setCheckValue(peiList);
                        peiCardAskDialog.setCheckBean(checkVipPeiCardBean);
                        peiCardAskDialog.show(getAppFragmentManager(), "");
                    }
                }).show(getAppFragmentManager(), "");
    }

    private void dispResult(String method, String json) {
        try {
            // Routing is done with contains, so an earlier branch wins over a later one whose text
            // it also contains; for example a BuyCard2Check name is handled before the vip/BuyCard
            // test is reached.
            if (method.contains("MyCardList")) {
                MyCardListEntity myCardListEntity = GsonTools.changeGsonToBean(json, MyCardListEntity.class);
                // With no usable result the header is reset by setUserAbCard(null, null), which
                // shows the empty view and, for VIP users, hides the card area.
                if (myCardListEntity.getReturnCode() == 1 && myCardListEntity.getResult() != null && myCardListEntity.getResult().size() > 0) {
                    if (myCardListEntity.getResult() != null && myCardListEntity.getResult().size() > 0) {
                        MyCardListEntity.ResultDTO addCard = null;
                        for (MyCardListEntity.ResultDTO resultDTO : myCardListEntity.getResult()) {
                            // Only the first owned card whose type is neither 0 nor 2 is shown in
                            // the header.
                            if (resultDTO.getCardType() != 0 && resultDTO.getCardType() != 2) { //加速仲裁卡
                                addCard = resultDTO;
                                break;
                            }
                        }
                        setUserAbCard(addCard, null);
                    } else {
                        setUserAbCard(null, null);
                    }
                } else {
                    setUserAbCard(null, null);
                }
                mRefreshLayout.endRefreshing();
            } else if (method.contains("GetCardSetting")) { //加速卡设置
                CardSetingEntity cardSetingEntity = GsonTools.changeGsonToBean(json, CardSetingEntity.class);
                if (cardSetingEntity.getReturnCode() == 1) {
                    list = cardSetingEntity.getResult();
                    boolean isAdd = false;
                    boolean isAdd1 = false;
                    CardSetingEntity.ResultDTO resultDTO = null;
                    CardSetingEntity.ResultDTO resultDTO1 = null;
                    CardSetingEntity.ResultDTO resultDTO2 = null;
                    // The first type-0 card gets head type 1 and the first card of type 1, 6 or 12
                    // gets head type 2, so the adapter draws each section heading once; every
                    // other item gets -1.
                    for (CardSetingEntity.ResultDTO resultDTO3 : list) {
                        if (resultDTO3.getCardType() == 0 && !isAdd) {
                            resultDTO3.setShowHeadType(1);
                            isAdd = true; //隐藏第二次
                        } else if ((resultDTO3.getCardType() == 1 || resultDTO3.getCardType() == 6 || resultDTO3.getCardType() == 12) && !isAdd1) {
                            resultDTO3.setShowHeadType(2);
                            isAdd1 = true; //隐藏第二次
                        } else {
                            resultDTO3.setShowHeadType(-1);
                        }
                        // The new-user card (type 0), the VIP card (card type 2) and the free card
                        // (card type 3) are taken out of the sale list below; when several match,
                        // only the last one found is removed.
                        if (resultDTO3.getType() == 0) {
                            resultDTO = resultDTO3; //新用户卡
                        }
                        if (resultDTO3.getCardType() == 2) {
                            resultDTO1 = resultDTO3; //会员卡 不显示在细则中
                        }
                        if (resultDTO3.getCardType() == 3) {
                            resultDTO2 = resultDTO3; //免费领取加速卡
                        }
                    }
                    if (resultDTO != null) {
                        list.remove(resultDTO);
                    }
                    if (resultDTO1 != null) {
                        list.remove(resultDTO1);
                    }
                    if (resultDTO2 != null) {
                        list.remove(resultDTO2);
                    }
                    adapter.setLists(list, state);
                    addCards.clear();
                    upCardDeatilsPrice();
                    // The new-user card removed from the list is shown in the header instead, but
                    // only for users without VIP.
                    if (isVip != 1) { //未注册vip
                        setUserAbCard(null, resultDTO);
                    }
                }
                mRefreshLayout.endRefreshing();
            } else if (method.contains("UserInfoList")) {
                UserInfoListBean infoListBean = GsonTools.changeGsonToBean(json, UserInfoListBean.class);
                // The raw reply is stored before it is parsed into a payment prompt.
                SPHelper.saveUserInfoList(this, json);
                countUserPrice(infoListBean);
            } else if (method.contains("BuyCard2Check")) { //肥单特权卡 核查购买条件
                BasicsBean1 basicsBean1 = GsonTools.changeGsonToBean(json, BasicsBean1.class);
                if (basicsBean1.getReturnCode() == 1) { //可以购买
                    httpPresenters.getUserInfoList();
                } else { //弹出提示
                    showHintDialog(basicsBean1);
                }
            } else if (method.equals("vip/BuyNew")) {
                BasicsBean basicsBean = GsonTools.changeGsonToBean(json, BasicsBean.class);
                if (basicsBean.getReturnCode() == 1) {
                    isVip = 1;
                    viptype = 0;
                    vip_price = 0;
                    UserAction(UAParms.Menu_Vip, UAParms.Action_Vip2);
                    buyCards(ps);
                } else {
                    ToastUtils.showShort(basicsBean.getMessage());
                    Util.dismissLoading();
                }
            } else if (method.contains("vip/BuyCard")) {
                BasicsBean basicsBea = GsonTools.changeGsonToBean(json, BasicsBean.class);
                // On success both lists reload and the selection is cleared, which sets the totals
                // back to 0.00 and hides the breakdown row; the message is shown and the loading
                // dialog is closed whatever the return code.
                if (basicsBea.getReturnCode() == 1) {
                    //刷新数据
                    httpPresenters.MyCardList("1");
                    httpPresenters.GetCardSetting();
                    //清空选中的
                    buyCardListStr = "";
                    addCards.clear();
                    upCardDeatilsPrice(); //更新明细数据
                }
                ToastUtils.showShort(basicsBea.getMessage());
                Util.dismissLoading();
            }
        } catch (Exception e) {
            // Any parse or UI failure here only closes the loading dialog and logs the message.
            Util.dismissLoading();
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Holds the payment password between the BuyVip request and its vip/BuyNew reply, which then
     * calls buyCards with it.
     */
    protected String ps = "";
    private MyDialogHint.MyDialogHintOnclickListener payListener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int tag, String value) {
            if (tag == 1018) { //去设置密码
                startActivity(new Intent(ArbitateCardAc.this, SetPayPsActivity.class));
            } else if (tag == 1314) {
                Util.showDialog(getAppFragmentManager());
                ps = "";
                ps = value; //支付密码
                // When a VIP fee is part of the total, VIP is bought first and the cards follow in
                // the vip/BuyNew handler; otherwise the cards are bought straight away.
                if (vip_price != 0) {//分两步走
                    httpPresenters.BuyVip(1 + "", value, "", "", 3);
                } else {//直接购买卡
                    buyCards(ps); //购买卡
                }
            } else if (tag == -1) { //去充值
                startActivity(new Intent(ArbitateCardAc.this, RechargeActivity.class));
            }
        }

        @Override
        public void dialogCancel(int tag, String value) {

        }
    };

    /**
     * Can send two separate requests with the same password: one batch BuyCard for the hour cards
     * and one BuyCard2 for the companion card.
     */
    private void buyCards(String ps) {
        if (!TextUtils.isEmpty(buyCardListStr)) {
            httpPresenters.BuyCard(ps, "[" + buyCardListStr + "]");
        }
        if (checkVipPeiCardBean != null) { //不为空 说明已经选中陪练卡
            httpPresenters.BuyCard2(ps, checkVipPeiCardBean.getId() + "");
        }
    }

    @Override
    public void complete(String method, String json) {
        dispResult(method, json);
    }

    @Override
    public void error(String error) {
        Util.dismissLoading();
        mRefreshLayout.endRefreshing();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bar is reset each time the screen comes back to the front, so settings left by other
        // screens do not stay.
        ImmersionBar.with(this)
                .reset().statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this);
        ImmersionBar.destroy(this, null);
    }
}

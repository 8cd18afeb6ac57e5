package com.ixdador.platform.activity.order;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.ixdador.charroom.interfaces.IimLoginView;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.order.adapter.OrdVipTypeAdapter;
import com.ixdador.platform.activity.order.presenters.OrderDetailsPresenters;
import com.ixdador.platform.activity.order.presenters.TakeOrderCondition;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.entity.OrderListBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.fragment.entity.VipSetingEntity;
import com.ixdador.platform.fragment.homeorder.adapter.NewHomeListAdapter;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.AnimationUtil;
import com.ixdador.platform.utils.LoadLocalImageUtil;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.newdialog.presenters.PayDialogManage;
import com.ixdador.platform.wight.CircleImageView;
import com.ixdador.platform.wight.DropAnim;
import com.noober.background.drawable.DrawableCreator;
import java.util.Arrays;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Order detail page that also hosts a VIP card panel. Each change to the VIP choice is passed to
 * payDialogManage through creatVipEntity.
 */
@ContentView(R.layout.activity_order_details)
public class OrderDetails extends BaseActivity implements IimLoginView, ResultListener, NewResultListener<ObsResultBean>, PayDialogManage.IPayFor,
        OrderDetailsPresenters.IOrderDetailsView, TakeOrderCondition.IConditionView {

    /**
     * When true, the page hides the bottom bar, its divider line and the similar-order list.
     */
    private boolean isAccepCode;
    private UserInfoListBean userInfoListBean;
    private int checkCouponType;
    private OrderDeatilsBean orderDeatilsBean;
    private PayDialogManage payDialogManage;
    private boolean vipOpen;
    private boolean checkVip;



    /**
     * Type 1 is kept as month, 3 as week and 11 as season. Other types are ignored, and a later
     * entry of the same type replaces an earlier one. The entry for the current checkVipPos must
     * be present, because setVipView reads its amount, count and price directly.
     */
    private void resetData(List<VipSetingEntity.ResultDTO> list) {
        for (VipSetingEntity.ResultDTO resultDTO : list) {
            if (resultDTO.getType() == 1) {
                monthVip = resultDTO;
            }

            if (resultDTO.getType() == 3) {
                weekVip = resultDTO;
            }

            if (resultDTO.getType() == 11) {
                seasonVip = resultDTO;
            }

        }
        initVipTypeRcy();

        setVipView();
    }

    private VipSetingEntity.ResultDTO monthVip;
    private VipSetingEntity.ResultDTO weekVip;
    private VipSetingEntity.ResultDTO seasonVip;
    OrdVipTypeAdapter vipTypeAdapter;
    State vipTypeState;

    private int checkVipPos;
    private void initVipTypeRcy() {
        rey_vip_cardtype.setLayoutManager(new GridLayoutManager(this, 3));
        vipTypeAdapter = new OrdVipTypeAdapter();
        rey_vip_cardtype.setAdapter(vipTypeAdapter);
        // The position order is fixed here: 0 is month, 1 is week and 2 is season. setVipView and
        // showVipClickHint read checkVipPos by this order.
        List<VipSetingEntity.ResultDTO> dtoList = Arrays.asList(monthVip, weekVip, seasonVip);
        vipTypeState = new State();
        // Starts at position 0 to match the default of checkVipPos, so the month texts show first.
        vipTypeState.setPos(0);
        vipTypeAdapter.setLists(dtoList,vipTypeState);

        vipTypeAdapter.setItemClick((dto, pos) -> {
            vipTypeState.setPos(pos);
            vipTypeAdapter.notifyDataSetChanged();
            checkVipPos = pos;
            setVipView();
        });
        }
    private int vipPirce;
    private void setVipView(){
        // For the week card (position 1), ll_icon0 and the first price row of each group are
        // hidden.
        ll_icon0.setVisibility(checkVipPos==1?View.GONE:View.VISIBLE);
        if(checkVipPos==1){
            txt12.setText("15");
            money_rl1.setVisibility(View.INVISIBLE);
            money_tv2.setText("￥4");
            money_rl4.setVisibility(View.INVISIBLE);
            money_tv5.setText("￥4");
        }else if(checkVipPos==0){
            txt12.setText("50");
            money_rl1.setVisibility(View.VISIBLE);
            money_tv1.setText("￥2");
            money_tv2.setText("￥16");
            money_rl4.setVisibility(View.VISIBLE);
            money_tv4.setText("￥2");
            money_tv5.setText("￥8");
        }else if(checkVipPos==2){
            txt12.setText("134");
            money_rl1.setVisibility(View.VISIBLE);
            money_tv1.setText("￥6");
            money_tv2.setText("￥18");
            money_rl4.setVisibility(View.VISIBLE);
            money_tv4.setText("￥6");
            money_tv5.setText("￥12");
        }
        txt6.setText(checkVipPos==1?"6":"7");

        int isVip = userInfoListBean.getIsVip();
        int balace = checkVipPos==2?seasonVip.getAmount():checkVipPos==0?monthVip.getAmount(): weekVip.getAmount();
        int num = checkVipPos==2?seasonVip.getNum():checkVipPos==0?monthVip.getNum(): weekVip.getNum();

        // With an amount of 5 this reads "此单多赚5元", and only "5元" is coloured.
        txt_vip_hint1.setText("此单多赚"+balace+"元");
        Util.setTextColor(txt_vip_hint1,balace+"元","#E65050");
        txt_vip_hint.setText("红包已到账。点击“接手订单” 自动使用"+balace+"元红包");
        Util.setTextColor(txt_vip_hint,balace+"元","#FF4822");
        txt_vip_cp_price.setText(balace+"");
        txt_vip_cp_num.setText(num+"");

        // A user whose isVip is 0 gets the new-user price of the chosen card. Anyone else gets its
        // discount price.
        vipPirce = checkVipPos==2?isVip==0?seasonVip.getNewUserPrice():seasonVip.getDiscountPrice():
                checkVipPos==0?isVip==0?monthVip.getNewUserPrice():monthVip.getDiscountPrice():
                        isVip==0?weekVip.getNewUserPrice():weekVip.getDiscountPrice();

        txt_cp_hint.setText(checkVipPos==2||checkVipPos==0?"*每周生效1张，生效后7日内可用":"*发放一张，7日内有效");
        // Reapplies the last chosen icon highlight after the texts change.
        setEquityCheck(equityId);

        // Runs last so the pay dialog receives the position just set.
        creatVipEntity();
    }

    private void creatVipEntity() {
        payDialogManage.creatVipEntity(seasonVip, monthVip, weekVip,checkVip,vipOpen,checkVipPos,checkCouponType);
    }

    private int equityId;
    /**
     * 设置选中
     */
    private void setEquityCheck(int id) {

        equityId = id;
        Drawable mCurrentBackground0 = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(this, 12))
                .setSolidColor(Color.parseColor("#FFF7F7F7"))//实心颜色
                .setStrokeColor(Color.parseColor("#FFF7F7F7"))//边框颜色
                .setStrokeWidth(1)//边框粗细
                .build();

        Drawable mCurrentBackground1 = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(this, 12))
                .setSolidColor(Color.parseColor("#FFFFFBF9"))//实心颜色
                .setStrokeColor(Color.parseColor("#FFFFB585"))//边框颜色
                .setStrokeWidth(1)//边框粗细
                .build();

        // Only the icon whose id equals the argument gets the orange border. An id not among these
        // leaves every icon grey.
        ll_icon0.setBackground(id == R.id.ll_icon0 ? mCurrentBackground1 : mCurrentBackground0);
        ll_icon1.setBackground(id == R.id.ll_icon1 ? mCurrentBackground1 : mCurrentBackground0);
        ll_icon2.setBackground(id == R.id.ll_icon2 ? mCurrentBackground1 : mCurrentBackground0);
        ll_icon3.setBackground(id == R.id.ll_icon3 ? mCurrentBackground1 : mCurrentBackground0);
        ll_icon4.setBackground(id == R.id.ll_icon4 ? mCurrentBackground1 : mCurrentBackground0);
        ll_icon6.setBackground(id == R.id.ll_icon6 ? mCurrentBackground1 : mCurrentBackground0);
        ll_icon7.setBackground(id == R.id.ll_icon7 ? mCurrentBackground1 : mCurrentBackground0);
    }

    private void showVipClickHint(int id) {

        String hint = "";
        if(id==R.id.ll_icon0){
            hint = "会员专享加速仲裁通道";
        }else if (id==R.id.ll_icon1) {
            hint = "专属会员客服,咨询快人一步";
        }else if (id==R.id.ll_icon2) {
            hint = "享折扣购买接单现金券特权";
        }else if (id==R.id.ll_icon3) {
            // The SMS count is 3 for the week card and 20 for the other cards.
            hint = checkVipPos==1?"免费接单短信3条":"免费接单短信20条";
        }else if (id==R.id.ll_icon4) {
            hint = "工作时间预计15分钟内到账\n其它时间预计12小时内到账\n(资金异常情况除外)";
        }else if (id==R.id.ll_icon7) {
            hint = "会员用户享购改名卡专属优惠";
        }else {
            hint = "满足条件享购接手陪练肥单特权";
        }
        ToastUtils.showShortCENTER(hint);
    }

    private void checkview() {

        // The transmit entity exists only once the pay dialog has built it. Until then, only the
        // check icon changes.
        if (payDialogManage.vipTransmitEntity != null) {
            payDialogManage.vipTransmitEntity.setCheckVip(checkVip);
        }
        iv_check.setImageResource(checkVip ? R.mipmap.icon_vip_check : R.mipmap.icon_vip_uncheck);

    }

    boolean showMore;

    private void showPrivilege() {

        showMore = !showMore;
        if (showMore) {
            // Expanding shows the 178 mm privilege block and grows the open panel to 830 mm.
            AnimationUtil.expand(rl_privilege, AutoSizeUtils.mm2px(this, 178), rl_vip_open, AutoSizeUtils.mm2px(this, 830));
        } else {
            // 830 minus 652 is 178, so collapsing shrinks the open panel by exactly the block
            // height that expanding added.
            AnimationUtil.collapse(rl_privilege, rl_vip_open, AutoSizeUtils.mm2px(this, 652));
        }
        iv_vip_arrow.startAnimation(AnimationUtil.RotateAnimationSet(showMore ? -180 : 0, showMore ? 0 : -180));
        rl_privilege.setVisibility(showMore ? View.VISIBLE : View.GONE);
    }

    private void expandShrinkVip(boolean isExpand) {

        // true closes the open panel (830 mm down to 0) and shows the collapsed bar. false reports
        // click "2" first and then opens the panel from 0 to 830 mm.
        if (isExpand) {
            DropAnim.getInstance().animateHeight(rl_vip_open, AutoSizeUtils.mm2px(this, 830), 0, false);
            vip_mask.startAnimation(AnimationUtil.disappearAniation());
        } else {
            http_VipClick("2");
            DropAnim.getInstance().animateHeight(rl_vip_open, 0, AutoSizeUtils.mm2px(this, 830), true);
            vip_mask.startAnimation(AnimationUtil.appearAniation());
        }
        rl_vip_open.setVisibility(isExpand ? View.GONE : View.VISIBLE);
        rl_vip_close.setVisibility(isExpand ? View.VISIBLE : View.GONE);
        vip_mask.setVisibility(isExpand ? View.GONE : View.VISIBLE);
    }


    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.ll_details_game)
    LinearLayout ll_details_game;
    @ViewInject(R.id.ll_details_requirement)
    LinearLayout ll_details_requirement;
    @ViewInject(R.id.ll_order_bottom)
    LinearLayout ll_order_bottom;
    @ViewInject(R.id.line)
    View line;

    @ViewInject(R.id.vip_mask)
    View vip_mask;

    @ViewInject(R.id.rey_vip_cardtype)
    RecyclerView rey_vip_cardtype;
    @ViewInject(R.id.txt_vip_cp_price)
    TextView txt_vip_cp_price;
    @ViewInject(R.id.txt_vip_cp_num)
    TextView txt_vip_cp_num;
    @ViewInject(R.id.txt_vip_hint)
    TextView txt_vip_hint;
    @ViewInject(R.id.txt_cp_hint)
    TextView txt_cp_hint;

    @ViewInject(R.id.txt12)
    TextView txt12;

    @ViewInject(R.id.txt6)
    TextView txt6;

    @ViewInject(R.id.txt_vip_hint1)
    TextView txt_vip_hint1;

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
    @ViewInject(R.id.rl_vip_close)
    RelativeLayout rl_vip_close;

    @ViewInject(R.id.iv_check)
    ImageView iv_check;
    @ViewInject(R.id.iv_vip_arrow)
    ImageView iv_vip_arrow;
    @ViewInject(R.id.rl_privilege)
    RelativeLayout rl_privilege;

    @ViewInject(R.id.iv_user_img)
    CircleImageView iv_user_img;
    @ViewInject(R.id.ll_bottom_right)
    LinearLayout ll_bottom_right;
    @ViewInject(R.id.ll_order_tip)
    LinearLayout ll_order_tip;
    @ViewInject(R.id.tv_details_number)
    TextView tv_SerialNo;
    @ViewInject(R.id.tv_creat)
    TextView tv_creat;
    @ViewInject(R.id.tv_current_message)
    TextView tv_current_message;
    @ViewInject(R.id.tv_details_area)
    TextView tv_details_area;
    @ViewInject(R.id.tv_details_time_limit)
    TextView tv_details_time_limit;
    @ViewInject(R.id.tv_efficiency_price)
    TextView tv_efficiency_price;
    @ViewInject(R.id.tv_focused)
    TextView tv_focused;
    @ViewInject(R.id.tv_information1)
    TextView tv_information1;
    @ViewInject(R.id.tv_information2)
    TextView tv_information2;
    @ViewInject(R.id.tv_information3)
    TextView tv_information3;
    @ViewInject(R.id.tv_ispub_title)
    TextView tv_ispub_title;
    @ViewInject(R.id.tv_order_title)
    TextView tv_order_title;
    @ViewInject(R.id.tv_price)
    TextView tv_price;
    @ViewInject(R.id.tv_release_time)
    TextView tv_release_time;
    @ViewInject(R.id.tv_requirement)
    TextView tv_requirement;
    @ViewInject(R.id.tv_right)
    TextView tv_right;
    @ViewInject(R.id.tv_security_price)
    TextView tv_security_price;

    private void setDetails(OrderDeatilsBean details) {
        // A delisted order (status 18) closes the page at once, before the loading indicator is
        // dismissed or any view is filled.
        if (details.getStatus() == 18) {
            ToastUtils.showShort("该订单已下架");
            finish();
            return;
        }
        Util.dismissLoading();
        setTakeOrderTxt(details);
        //状态   11 已发布 12 抢单中 13 满单 14 已付款 15 撤单 16 买断过期 17 交易完成 18下架 19 异常
        int status = details.getStatus();
        GameID = details.getGameID();
        IsPub = details.getIsPub();
        // Only status 11 shows the take-order button. Every other status hides the whole
        // bottom-right area.
        if (status != 11) {//订单状态，除待接单不显示接单按钮
            tv_take_order.setVisibility(View.GONE);
            ll_bottom_right.setVisibility(View.GONE);
        } else {
            ll_bottom_right.setVisibility(View.VISIBLE);
            tv_take_order.setVisibility(View.VISIBLE);
        }

        tv_order_title.setText(details.getTitle());
        // IsPub 3 or 4 gives "陪练规则" for game 100 and "订单要求" for other games. All other IsPub
        // values give "代练要求".
        tv_ispub_title.setText(IsPub == 3 || IsPub == 4 ? GameID == 100 ? "陪练规则" : "订单要求" : "代练要求");
        tv_title.setText("订单详情");
        tv_right.setText("跟发");

        // INVISIBLE rather than GONE, so the title bar keeps its layout while the button is
        // hidden.
        tv_right.setVisibility(IsPub == 0 || IsPub == 3 || IsPub == 4 ? View.INVISIBLE : View.VISIBLE);
        tv_price.setText(String.valueOf(details.getPrice()));
        tv_details_area.setText(Util.getInstance().DistrictTransformation(details.getGame(), details.getZone(), details.getServer()));


        // LevelType2 19 and 20 show the formatted settle date and the suffix "完成" when a date is
        // set. Without a date they show the time limit and leave txt_limit_end unchanged.
        // LevelType2 21 shows "赛季结束" with an empty suffix.
        if (details.getLevelType2().equals("19") || details.getLevelType2().equals("20")) {

            if(!details.getGbSettleDate().isEmpty()){

                tv_details_time_limit.setText(TimeUtil.cmTimeFormats(details.getGbSettleDate()));
                txt_limit_end.setText("完成");
            }else{
                tv_details_time_limit.setText(String.valueOf(details.getTimeLimit()));
            }

        } else {
            if (details.getLevelType2().equals("21")){
                tv_details_time_limit.setText("赛季结束");
                txt_limit_end.setText("");
            }else{
                tv_details_time_limit.setText(String.valueOf(details.getTimeLimit()));
            }
        }
        tv_security_price.setText(String.valueOf(details.getEnsure1()));
        tv_efficiency_price.setText(String.valueOf(details.getEnsure2()));
        tv_SerialNo.setText("订单编号：" + details.getSerialNo());
        tv_release_time.setText("发布时间：" + details.getCreateDate());
        tv_creat.setText("发单者：" + details.getCreateUserName());
        tv_current_message.setText(details.getCurrInfo());
        tv_requirement.setText(details.getRequire());
        ll_details_requirement.setVisibility(TextUtils.isEmpty(details.getRequire()) ? View.GONE : View.VISIBLE);
        ll_details_game.setVisibility(TextUtils.isEmpty(details.getCurrInfo()) ? View.GONE : View.VISIBLE);
        tv_information1.setText(details.getPubCount());//发布量
        // The percent sign is stripped so that only the number shows.
        tv_information2.setText(details.getPubCancel().replace("%", ""));//撤单率
        tv_information3.setText(details.getSettleHour());//平均回款时间
        ll_order_tip.setVisibility(details.getShowTip() == 1 ? View.VISIBLE : View.GONE);
        // In accept-code mode the bottom bar and its divider line are hidden.
        ll_order_bottom.setVisibility(isAccepCode ? View.GONE : View.VISIBLE);
        line.setVisibility(isAccepCode ? View.GONE : View.VISIBLE);
        Focused = details.getFocused();
        tv_focused.setText(Focused == 0 ? "关注" : "已关注");//0未关注，1已关注
        tv_focused.setTextColor(Color.parseColor(Focused == 0 ? "#5190FF" : "#999999"));//0未关注，1已关注

        LoadLocalImageUtil.getInstance().setAcUrlImg(OrderDetails.this, iv_user_img, details.getIconUrl(), R.mipmap.app_icon, R.mipmap.app_icon);

        if (!TextUtils.isEmpty(details.getTags())) {
            ActivityTag();
        } else {
            txt_huodong.setVisibility(View.GONE);
        }
        setSimilarOrder(status);
        ChooseAcceptTicket(details.getSerialNo());
        //保险价格
        if (orderDeatilsBean.getIsPub() == 1) {
            GetinsurancePrice(details.getIsGoodOrder() + "", "0", GameID + "");
        }
        //查询订单有没有红包
        if (details.getRewardMoney() > 0) {
            httpRewardDetail(orderDeatilsBean.getSerialNo());
        }
        //增加一次浏览
        AddBrowse(details.getSerialNo());
        setZeroOrderView(details);
    }

    /**
     * 设置推荐订单
     *
     * @param status
     */
    private void setSimilarOrder(int status) {
        // Accept-code mode shows no similar orders.
        if (!isAccepCode) {
            String[] keyword = null;
            switch (GameID) {

                // Games 156 and 100 share one keyword list. A game not listed here passes a null
                // keyword array.
                case 156:
                case 100:
                    keyword = Util.keyWord100;
                    break;
                case 107:
                    keyword = Util.keyWord107;
                    break;
                case 121:
                    keyword = Util.keyWord121;
                    break;
                case 124:
                    keyword = Util.keyWord124;
                    break;
                case 125:
                    keyword = Util.keyWord125;
                    break;
                case 126:
                    keyword = Util.keyWord126;
                    break;

            }

            SimilarOrder(keyword, orderDeatilsBean.getTitle());
            // The similar-order list is built only for statuses 11, 12, 13, 15, 16 and 17.
            if (status == 11 || status == 12 || status == 13 || status == 15 || status == 16 || status == 17) {
                simailarAdapter = new NewHomeListAdapter(this);
                recycleview_similar.setNestedScrollingEnabled(false);
                recycleview_similar.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

                simailarAdapter.setPayClick(new MyClickListener<OrderListBean.LevelOrderListBean>() {

                    @Override
                    public void onClick(OrderListBean.LevelOrderListBean obj, int pos) {
                        // Paying from a similar order runs the level-order check with that order's
                        // serial number and stamp.
                        getLevelOrderCheck(obj.getSerialNo(), obj.getStamp());
                    }
                });
                LevelOrderList(STier, ETier);
            }
        }
    }




}

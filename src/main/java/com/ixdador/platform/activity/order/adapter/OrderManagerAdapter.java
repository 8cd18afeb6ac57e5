/*
 * Binds one order row per list item and runs the network actions started from that row. handleData
 * splits on getIsTG(): value 1 gets a reduced row with a policy line, a status from the second
 * status array and an "order again" shortcut. Every other value gets the full row, with a payment
 * countdown, tag links, insurance, top-up, price adjustment, share and find-similar buttons. Most
 * buttons call a server endpoint through Http or Observable and then open a dialog or activity.
 * The share flow keeps state between calls: ShareOrder stores shareOrderBean, the share click
 * stores SerialNo, and chooseClickListener and share() read both later, so ShareOrder must finish
 * before share() runs.
 */
package com.ixdador.platform.activity.order.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.BountyMissionActivity;
import com.ixdador.platform.activity.BountyMissionBillActivity;
import com.ixdador.platform.activity.MainActivity;
import com.ixdador.platform.activity.doublerow.NewDoubleRowActivity;
import com.ixdador.platform.activity.order.SimilarOrderActvity;
import com.ixdador.platform.activity.order.entity.LevelOrderList;
import com.ixdador.platform.activity.order.entity.OrderPriceUp;
import com.ixdador.platform.activity.order.entity.ShareOrderBean;
import com.ixdador.platform.activity.order.neworderdetail.UpPhotoActivity;
import com.ixdador.platform.activity.order.neworderdetail.adapter.BountyListAdapter;
import com.ixdador.platform.activity.order.neworderdetail.entity.CmtEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.AreaEntity;
import com.ixdador.platform.activity.share.AuthenticationActivity;
import com.ixdador.platform.activity.share.PhotoGenerateActivity;
import com.ixdador.platform.activity.trusteeship.entity.SelectCacheModel;
import com.ixdador.platform.activity.user.LoginActivity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.bean.BountyDetail2;
import com.ixdador.platform.bean.BountyPicLis;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.entity.KeyBean;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.entity.TagsBean;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.UAParms;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.QuickQusionPopwindow;
import com.ixdador.platform.view.dialog.InsBuyDialog;
import com.ixdador.platform.view.dialog.MarkupDialog;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.ixdador.platform.view.dialog.OrderListShareDialog;
import com.ixdador.platform.view.dialog.ShareDialog;
import com.ixdador.platform.wight.GridDividerItemDecoration;
import com.ixdador.platform.wight.HorizontalItemDecoration;
import com.ixdador.platform.wight.HorizontalScrollBarColorDecoration;
import com.ixdador.platform.wight.MyTextView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

/**
 * Each bind reads the shared fields below (IsPublish, showFbtn, cmtEntities), so changing one of
 * them changes every row on its next bind.
 */
public class OrderManagerAdapter extends MySimpleStateRvAdapter<LevelOrderList.LevelOrderListBean> {


    private BaseActivity mContext;
    /**
     * Indexed as status - 10, so a status of 10 maps to element 0; used for ordinary orders and in
     * share text.
     */
    private String[] statusArr;
    /**
     * Indexed as status - 10 for orders where getIsTG() is 1.
     */
    private String[] statusArr2;
    /**
     * Indexed as getCancelStatus() - 10 when the order status is 16.
     */
    private String[] cancelstatus_arr;
    private List<String> screenReulst;
    /**
     * 1 turns on the publishing-side controls (top-up, price adjust, browse count, hidden-time
     * line). 0 turns on the other side's (find similar, upload screenshots, ranking entry).
     */
    private int IsPublish = 0;
    /**
     * Used for the price area of ordinary rows and for bounty clicks. Also called with position -1
     * for "order again" on ordinary rows and -11 after the managed-order shortcut, so the receiver
     * can tell these cases apart by position.
     */
    private MyClickListener<LevelOrderList.LevelOrderListBean> mPayClick;
    /**
     * Price-area click callback for rows with getIsTG() == 1; a null value makes the click do
     * nothing.
     */
    private MyClickListener<LevelOrderList.LevelOrderListBean> mPayClick2;
    /**
     * Price-adjust click callback for rows with getIsTG() == 1; a null value makes the click do
     * nothing.
     */
    private MyClickListener<LevelOrderList.LevelOrderListBean> mPayClick3;
    /**
     * Cancel notes matched to rows by serial number in Reminder; null or empty leaves every hint
     * hidden.
     */
    private List<CmtEntity> cmtEntities;
    private MyClickListener<TagsBean.ResultBean> mTagClick;
    private List<TagsBean.ResultBean> mTageList;
    /**
     * Filled by ShareOrder from the first Result element and read later by share() and
     * getShareOrderContent, so it holds the most recently fetched share info.
     */
    private ShareOrderBean shareOrderBean;
    private FragmentManager manager;
    /**
     * Built up in the find-similar click and reset to "" right after the activity starts, so
     * keywords from one click never carry into the next.
     */
    private String SearchStrs = "";
    /**
     * Serial number of the row whose share button was last pressed; chooseClickListener reads it
     * when the user picks a share target.
     */
    String SerialNo;
    /**
     * Controls whether ordinary rows show their function-button strip; false uses INVISIBLE so the
     * row keeps its height.
     */
    private boolean showFbtn = true;
    /**
     * Set by rewardDetail2 when any bounty result has order type 12.
     */
    private boolean haveRate;
    /**
     * Set by judgeFristPic when the image list holds an order-type-12 entry whose comment is the
     * first-picture marker.
     */
    private boolean haveFristPic;//是否已上传首图
    private List<String> addSerialNos = new ArrayList<>();//已添加分隔装饰的订单号
    /**
     * Resolved once in the constructor and passed to Util.setTabulationDraw on each bind, so the
     * resources are not looked up for every row.
     */
    private int home_color_blu,home_color_red,home_color_org;

    /**
     * Loads the three status arrays and three colors once; handleData indexes the arrays directly
     * and needs them to be long enough for every status the server sends.
     */
    public OrderManagerAdapter(BaseActivity mContext,  int IsPublish, FragmentManager manager) {
        this.mContext = mContext;
        this.IsPublish = IsPublish;
        this.manager = manager;
        statusArr = mContext.getResources().getStringArray(R.array.status_arr);
        statusArr2 = mContext.getResources().getStringArray(R.array.truseeshipa_state);
        cancelstatus_arr = mContext.getResources().getStringArray(R.array.cancelstatus_arr);
        home_color_blu = mContext.getResources().getColor(R.color.home_color_blu);
        home_color_red = mContext.getResources().getColor(R.color.home_color_red);
        home_color_org = mContext.getResources().getColor(R.color.home_color_org);
    }

    /**
     * Does the same resource loading as the three-argument constructor.
     */
    public OrderManagerAdapter(BaseActivity mContext, int IsPublish, FragmentManager manager, OrderDeatilsBean bean) {
        this.mContext = mContext;
        this.IsPublish = IsPublish;
        this.manager = manager;
        statusArr = mContext.getResources().getStringArray(R.array.status_arr);
        statusArr2 = mContext.getResources().getStringArray(R.array.truseeshipa_state);
        cancelstatus_arr = mContext.getResources().getStringArray(R.array.cancelstatus_arr);
        home_color_blu = mContext.getResources().getColor(R.color.home_color_blu);
        home_color_red = mContext.getResources().getColor(R.color.home_color_red);
        home_color_org = mContext.getResources().getColor(R.color.home_color_org);
    }

    /**
     * Takes effect only when a row is next bound; no refresh is triggered here.
     */
    public void setShowFunctionBtn(boolean showFbtn){this.showFbtn=showFbtn;}

    @Override
    public int layoutId(int viewType) {
        // Every row uses the same layout, whatever its view type.
        return R.layout.item_order_manager;
    }

    /**
     * Refreshes the whole list so Reminder can re-match each row against the new notes.
     */
    public void setCmtList(List<CmtEntity> cmtEntities) {
        this.cmtEntities = cmtEntities;
        notifyDataSetChanged();
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, final LevelOrderList.LevelOrderListBean bean, State holder1) {
        TextView tv_icon_yx = holder.getView(R.id.tv_icon_yx);//页面左上角logo
        TextView txt_status_qs = holder.getView(R.id.txt_status_qs);//UP标签
        TextView tv_order_pei = holder.getView(R.id.tv_order_pei);
        TextView tv_status_xs = holder.getView(R.id.tv_status_xs);
        ImageView img_special = holder.getView(R.id.img_special);//金牌标识
        TextView tv_order_title_head = holder.getView(R.id.tv_order_title_head);//紫色/红色/染色标签
        TextView tv_order_title = holder.getView(R.id.tv_order_title);//标题
        TextView tv_price = holder.getView(R.id.tv_price);//下单金额
        RelativeLayout rl = holder.getView(R.id.rl);//下单金额布局控件
        TextView tv_gc = holder.getView(R.id.tv_gc);//游戏角色
        TextView tv_constituency = holder.getView(R.id.tv_constituency);//大区区服
        TextView tv_Policy_sn = holder.getView(R.id.tv_Policy_sn);//保险单号
        TextView tv_Policy_state = holder.getView(R.id.tv_Policy_state);//保险单状态
        TextView tv_complete1 = holder.getView(R.id.tv_complete1);//完成时间
        LinearLayout ll_similar = holder.getView(R.id.ll_similar);//找相似
        TextView tv_browsenum = holder.getView(R.id.tv_browsenum);//浏览量
        TextView tv_leavetime = holder.getView(R.id.tv_leavetime);//剩余时间
        RelativeLayout rl_time = holder.getView(R.id.rl_time);//待付款订单取消倒计时布局
        TextView tv_hint = holder.getView(R.id.tv_hint);//温馨提示
        LinearLayout ll_insbuy = holder.getView(R.id.ll_insbuy);//购买保险按钮
        LinearLayout ll_upup = holder.getView(R.id.ll_upup);//topUP
        LinearLayout ll_share = holder.getView(R.id.ll_share);//分享
        LinearLayout ll_price_up = holder.getView(R.id.ll_price_up);//订单调价
        LinearLayout ll_status=holder.getView(R.id.ll_status);//功能按钮
        LinearLayout ll_ranking= holder.getView(R.id.ll_ranking);//定位赛榜单
        TextView txt_hide_time = holder.getView(R.id.txt_hide_time); //隐藏赛季时间
        // Shows the hidden-season time only on the publishing side and only when getHideSend() is
        // positive.
        showHideTime(bean, (RelativeLayout) holder.getView(R.id.rl_hide_time),txt_hide_time, (ImageView) holder.getView(R.id.iv_hind_quesion));

        TextView tv_share = holder.getView(R.id.tv_share);//分享/取消
        LinearLayout ll_go_fb = holder.getView(R.id.ll_go_fb);//去发布
        TextView tv_similar = holder.getView(R.id.tv_similar);//找相似/再来一单/修改订单
        TextView tv_ranking = holder.getView(R.id.tv_ranking);//定位赛榜单

        MyTextView txt_huodong = holder.getView(R.id.txt_huodong);//关键字
        MyTextView txt_huodong2 = holder.getView(R.id.txt_huodong2);//关键字
        TextView tv_time = holder.getView(R.id.tv_time);//待付款订单倒计时
        ImageView iv_vip_tag = holder.getView(R.id.iv_vip_tag);//vip标签
        // Any non-zero VIP card id shows the badge; only a positive special price id shows the
        // gold mark.
        iv_vip_tag.setVisibility(bean.getVIPCardID()!=0?View.VISIBLE:View.GONE);
        img_special.setVisibility(bean.getSpecialPriceId() > 0 ? View.VISIBLE : View.GONE);

        RelativeLayout bounty_relativeLayout = holder.getView(R.id.rl_bounty);//已支付赏金任务订单
        RecyclerView mRecyclerView = holder.getView(R.id.recyclerView);
        TextView txt_state = holder.getView(R.id.txt_bounty_state);//上传截图,查看截图,未完成
        // The bounty section is built the same way for managed and ordinary rows.
        setBountyView(bounty_relativeLayout, mRecyclerView, txt_state, bean, position);
        // Default policy text, kept when the policy status is "10"; the other codes replace it and
        // unknown codes blank it.
        String txt_bxzh = "账号保障中";
        // A recycled view may still carry a running timer from an earlier order. Cancelling it
        // first stops that timer from overwriting this row's text or cancelling the wrong order
        // when it finishes.
        Object oldTimer = tv_time.getTag(R.id.tv_time);//复用视图上的旧倒计时
        if (oldTimer instanceof CountDownTimer) ((CountDownTimer) oldTimer).cancel();
        // Managed rows hide the ordinary-order widgets first; only a few are shown again below,
        // depending on status.
        if (bean.getIsTG() == 1) {//托管订单
            //托管订单隐藏功能按钮
            rl_time.setVisibility(View.GONE);//订单取消倒计时
            ll_upup.setVisibility(View.GONE);
            ll_go_fb.setVisibility(View.GONE);//去发布
            ll_share.setVisibility(View.GONE);
            ll_similar.setVisibility(View.GONE);//找相似
            ll_insbuy.setVisibility(View.GONE);
            ll_ranking.setVisibility(View.GONE);//定位赛
            tv_complete1.setVisibility(View.GONE);//完成时间
            tv_browsenum.setVisibility(View.GONE);
            tv_leavetime.setVisibility(View.GONE);
            tv_hint.setVisibility(View.GONE);//温馨提示
            tv_order_pei.setVisibility(View.GONE);
            tv_status_xs.setVisibility(View.GONE);
            txt_status_qs.setVisibility(View.GONE);
            tv_icon_yx.setVisibility(View.GONE);
            txt_huodong.setVisibility(View.GONE);//关键字
            txt_huodong2.setVisibility(View.GONE);//关键字
            LogUtil.e("托管状态:"+bean.getStatus());
            // Price adjustment is offered on managed rows only at statuses 10 and 11.
            ll_price_up.setVisibility(bean.getStatus() == 11||bean.getStatus() == 10 ? View.VISIBLE : View.GONE);//调价
            if (!TextUtils.isEmpty(bean.getPolicySerialNo())) {
                String PolicyStatus=bean.getPolicyStatus();
                // The same mapping is used in the ordinary branch below; "10" falls through and
                // keeps the default text.
                switch (PolicyStatus) {
                    case "10":
                        break;
                    case "11":
                        txt_bxzh = "理赔申请中";
                        break;
                    case "12":
                        txt_bxzh = "已理赔";
                        break;
                    case "13":
                        txt_bxzh = "账号保障已结束";
                        break;
                    default:
                        txt_bxzh = "";
                        break;
                }
                tv_Policy_state.setText(txt_bxzh);
                tv_Policy_sn.setText("保单号：" + bean.getPolicySerialNo());
                tv_Policy_sn.setVisibility(View.VISIBLE);
                tv_Policy_state.setVisibility(View.VISIBLE);
            } else {
                tv_Policy_sn.setVisibility(View.GONE);
                tv_Policy_state.setVisibility(View.GONE);
            }

            //1.标题
            Util.getInstance().setTuogDraw(mContext, tv_order_title_head, tv_order_title,bean.getTitle());
            TextView tv_state = holder.getView(R.id.tv_state);
            //2.订单状态
            final int status=bean.getStatus();
            // For example, status 12 reads statusArr2[2]; a status below 10 gives a negative
            // index.
            tv_state.setText(statusArr2[bean.getStatus() - 10]);
            // Statuses 10, 11 and 13 are shown in the red hint color, all others in the content
            // color.
            tv_state.setTextColor(status==10||status==11||status==13?ContextCompat.getColor(mContext, R.color.text_color_red_hint):ContextCompat.getColor(mContext, R.color.text_color_content));
            //3.显示改变价格颜色
            String fromHtml = Html.fromHtml("&yen").toString();
            // A price of 30 gives "¥ 30.00"; the ".00" is always appended, whatever the price.
            String allPrice = fromHtml + " " + bean.getPrice() + ".00";
            String target = "";
            // The target is the price's own text, which Util.getTextSpan receives along with the
            // full string and an 18sp size.
            if (!TextUtils.isEmpty("" + bean.getPrice())) {
                target = "" + bean.getPrice();
            } else {
                target = "0";
            }
            tv_price.setText(
                    Util.getTextSpan(mContext, Util.sp2px(mContext, 18),
                            allPrice, target));
            // Managed rows report price-area clicks through mPayClick2 instead of mPayClick.
            rl.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    if (mPayClick2 == null) {
                        return;
                    }
                    mPayClick2.onClick(bean, position);
                }
            });
            // Region line built from game, zone and server by Util.DistrictTransformation.
            tv_constituency.setText(Util.getInstance().DistrictTransformation(bean.getGame(), bean.getZone(), bean.getServer()));
            // Only statuses 12 and 14 bring back the shortcut hidden above, relabelled "order
            // again".
            if(bean.getStatus() == 12||bean.getStatus() == 14){
                LogUtil.e("托管:"+bean.getStatus());
                ll_similar.setVisibility(View.VISIBLE);//找相似
                tv_similar.setText("再来一单");
            }
            // Rebuilds the order's game, region and type selection as a SelectCacheModel and saves
            // it to preferences under SelectCacheModel.CACHNAME. It then opens MainActivity with
            // jumpOrder set, so the ordering screen can start from this order's choices.
            ll_similar.setOnClickListener(v -> {//再来一单点击事件
                LogUtil.e("托管点击");
                AreaEntity entity = new AreaEntity(bean.getServer(),
                        bean.getZoneServerID(), bean.getZone(), bean.getServer(),0,0,0,0);
                SelectCacheModel model = new SelectCacheModel();
                model.setAreaEntity(entity);
                // The first three characters of the zone-server id are used as the game id; an id
                // shorter than three characters throws here.
                String GameID = bean.getZoneServerID().substring(0, 3);
                model.setGameId(GameID);
                model.setGameName(bean.getGame());
                String gameTypeName = "";
                String orderTypeName = "";
                int levelType = bean.getLevelType();
                // Game-name checks come first; level type 10 maps to its own label only for games
                // whose name contains the second check string.
                if(bean.getGame().contains("魔兽")) {//改变等级订单文字显示
                    gameTypeName = "等级";
                } else if (bean.getGame().contains("火影") && levelType == 10) {
                    gameTypeName = "任务/日常";
                } else {
                    // Level types not listed here leave gameTypeName empty.
                    switch (levelType) {
                        case 10:
                            gameTypeName = "排位赛";
                            break;
                        case 11:
                            gameTypeName = "晋级赛";
                            break;
                        case 12:
                            gameTypeName = "定位赛";
                            break;
                        case 13:
                            gameTypeName = "巅峰赛";
                            break;
                        case 15:
                            gameTypeName = "荣耀战力";
                            break;
                        case 16:
                            gameTypeName = "代币";
                            break;
                        case 17:
                            gameTypeName = "宝典";
                            break;
                        case 18:
                            gameTypeName = "峡谷之巅";
                            break;
                    }
                }

                // Checked in order, so game id "100" is tested before the generic cases. For
                // example, a title containing both "陪练" and "定位赛" in game "100" gives "陪练定位赛" and
                // clears gameTypeName.
                if (GameID.equals("100") && bean.getTitle().contains("陪练") && bean.getTitle().contains("定位赛")) {
                    gameTypeName = "";
                    orderTypeName = "陪练定位赛";
                } else if (GameID.equals("100") && bean.getTitle().contains("陪练") && bean.getTitle().contains("场")) {
                    gameTypeName = "";
                    orderTypeName = "陪练场次";
                } else if (bean.getTitle().contains("陪练") && bean.getTitle().contains("星") && !bean.getTitle().contains("场")) {
                    gameTypeName = "";
                    orderTypeName = "陪练段位";
                } else if (bean.getTitle().contains("陪练") && bean.getTitle().contains("场")) {
                    gameTypeName = "";
                    orderTypeName = "陪练场次";
                } else {
                    orderTypeName = "";
                }
                // A non-empty gameTypeName gives order type 1 with that label; otherwise order
                // type 2 uses orderTypeName. Both labels may be empty, which still gives type 2.
                if (!gameTypeName.equals("")) {
                    model.setGamestr(bean.getGame() + "  " + bean.getZone() + " · " + bean.getServer()+" "+gameTypeName);
                    model.setOrderType(1);
                } else {
                    model.setGamestr(bean.getGame() + "  " + bean.getZone() + " · " + bean.getServer()+" "+orderTypeName);
                    model.setOrderType(2);
                }
                model.setGameTypeName(gameTypeName);
                model.setOrderTypeName(orderTypeName);
                // The model is serialised to JSON with GsonTools before being stored.
                SPHelper.putFixedString(mContext,
                        SelectCacheModel.CACHNAME,
                        GsonTools.createGsonString(model));
                mContext.startActivity(new Intent(mContext, MainActivity.class)
                        .putExtra("jumpOrder", true)
                        .putExtra("tag", 1));

                // Position -11 tells the mPayClick receiver that the managed-order shortcut was
                // used.
                mPayClick.onClick(bean, -11);
            });
            // Managed price adjustment goes to mPayClick3; a null value makes the click do
            // nothing.
            ll_price_up.setOnClickListener((v)->{//调价优化
                if (mPayClick3 == null) {
                    return;
                }
                mPayClick3.onClick(bean, position);
            });

            tv_gc.setText("角色：" + bean.getActor());
            // Colors the actor name inside the "角色：" prefix.
            Util.setTextColor(tv_gc, bean.getActor(), "#38A3EB");
            // Tapping the role line copies the bare actor name to the clipboard and shows a toast.
            tv_gc.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    Util.setClipboard(mContext, bean.getActor());
                    ToastUtils.showShort("游戏角色名复制成功！");
                }
            });
            tv_gc.setVisibility(View.VISIBLE);

        } else {//普通订单
            // Ordinary orders: each widget hidden in the managed branch is set explicitly below,
            // so recycled rows are fully reset.
            int IsPub = bean.getIsPub();
            //待付款订单倒计时
            if (bean.getStatus() == 19) {
                if (bean.getSeconds() > 0) {
                    rl_time.setVisibility(View.VISIBLE);
                    // Seconds become milliseconds; the timer ticks once a second.
                    int base_ms = bean.getSeconds() * 1000;
                    CountDownTimer timer = new CountDownTimer(base_ms, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Whole seconds are split into minutes and seconds and zero-padded to
                            // two digits. For example, 125000 ms left gives 125 s, m = 2 and s =
                            // 5, shown as "00:02:05后取消".
                            long inSeconds = millisUntilFinished / 1000;
                            long m = inSeconds / 60;
                            int s = (int) (inSeconds % 60);
                                if (m >= 10 && s >= 10) {
                                    tv_time.setText("00:" + m + ":" + s + "后取消");
                                } else if (m >= 10 && s < 10) {
                                    tv_time.setText("00:" + m + ":0" + s + "后取消");
                                } else if (m < 10 && s >= 10) {
                                    tv_time.setText("00:0" + m + ":" + s + "后取消");
                                } else if (m < 10 && s < 10) {
                                    tv_time.setText("00:0" + m + ":0" + s + "后取消");
                                }
                        }

                        @Override
                        public void onFinish() {
                            rl_time.setVisibility(View.GONE);
                            delOrder(bean.getSerialNo());
                        }
                    };
                    timer.start();
                    // Stored on the view so the next bind of this view can cancel it.
                    tv_time.setTag(R.id.tv_time, timer);
                } else {
                    rl_time.setVisibility(View.GONE);
                }
            } else {
                rl_time.setVisibility(View.GONE);
            }

            String Tags = bean.getTags();//关卡
            // Decides whether the buy-insurance button appears and wires its click.
            setInsBtn(ll_insbuy, bean.getStartDate(), bean);//购买保险按钮显示

            //保险
            if (!TextUtils.isEmpty(bean.getPolicySerialNo())) {
                String PolicyStatus=bean.getPolicyStatus();
                switch (PolicyStatus) {
                    case "10":
                        break;
                    case "11":
                        txt_bxzh = "理赔申请中";
                        break;
                    case "12":
                        txt_bxzh = "已理赔";
                        break;
                    case "13":
                        txt_bxzh = "账号保障已结束";
                        break;
                    default:
                        txt_bxzh = "";
                        break;
                }
                tv_Policy_state.setText(txt_bxzh);
                tv_Policy_sn.setText("保单号：" + bean.getPolicySerialNo());
                tv_Policy_sn.setVisibility(View.VISIBLE);
                tv_Policy_state.setVisibility(View.VISIBLE);
            } else {
                tv_Policy_sn.setVisibility(View.GONE);
                tv_Policy_state.setVisibility(View.GONE);
            }
            //判断去支付后面按钮的显示隐藏
            ll_status.setVisibility(showFbtn?View.VISIBLE:View.INVISIBLE);
            // Util.setTabulationDraw sets the logo, title coloring and head labels from IsPub,
            // price and order type.
            Util.getInstance().setTabulationDraw(IsPub, bean.getTitle(), tv_order_title, tv_order_title_head, tv_order_pei, tv_icon_yx, txt_status_qs, tv_status_xs, bean.getInGoodPrice(),
                    bean.getOrderType(),home_color_blu,home_color_red,home_color_org);//**页面左上角logo/标题染色、紫红/换行**
            //订单状态
            TextView tv_state = holder.getView(R.id.tv_state);
            int Status = bean.getStatus();
            int cancelStatus = bean.getCancelStatus();
            // The browse count appears only on the publishing side for IsPub 1 at status 11; an
            // empty count is shown as "0".
            if (IsPublish == 1 && bean.getIsPub() == 1 && Status == 11) {
                String BrowseNum = bean.getBrowseNum();
                tv_browsenum.setText("浏览量 " + (TextUtils.isEmpty(BrowseNum)?"0":BrowseNum));
                tv_browsenum.setVisibility(View.VISIBLE);
            } else {
                tv_browsenum.setVisibility(View.GONE);
            }

            // 19 and 20 have fixed labels; 16 reads the cancel array by cancel status; any other
            // status reads statusArr at status - 10.
            if(Status == 19){
                tv_state.setText("待付款");
            }else{
                tv_state.setText(Status ==20?"快速退款中": Status ==16? cancelstatus_arr[bean.getCancelStatus() - 10] : statusArr[bean.getStatus() - 10]);
            }
            // Red only when getOverdays() is exactly "-99"; a null value would throw here.
            tv_state.setTextColor(bean.getOverdays().equals("-99") ? ContextCompat.getColor(mContext, R.color.text_color_red_hint) : ContextCompat.getColor(mContext, R.color.text_color_content));

            tv_gc.setText("角色：" + bean.getActor());

            Util.setTextColor(tv_gc, bean.getActor(), "#38A3EB");
            //剩余时间 或 完成时间
            tv_leavetime.setText("剩余时间：" + bean.getLeaveTime());
            // Level type 21 never shows remaining time; later steps may hide it for other rows
            // too.
            tv_leavetime.setVisibility(bean.getLevelType() == 21 ? View.GONE : View.VISIBLE);
            tv_complete1.setText("完成时间：" + bean.getEndDate());
            tv_gc.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    Util.setClipboard(mContext, bean.getActor());
                    ToastUtils.showShort("游戏角色名复制成功！");
                }
            });
            //待付款处理
            if(Status == 19){
                tv_leavetime.setVisibility(View.GONE);
                ll_go_fb.setVisibility(View.VISIBLE);
            }else{
                ll_go_fb.setVisibility(View.GONE);
                // Status 17, or status 16 with cancel status 12, 15 or 16, shows completion time
                // instead of remaining time. On side 0 the role line becomes INVISIBLE, so it
                // keeps its space.
                if (Status == 17 || ((Status == 16) && (cancelStatus == 12 || cancelStatus == 15 || cancelStatus == 16))) {//已完成，已退款
                    tv_gc.setVisibility(IsPublish == 0 ? View.INVISIBLE : View.VISIBLE);
                    tv_leavetime.setVisibility(View.GONE);
                    tv_complete1.setVisibility(View.VISIBLE);
                } else {
                    tv_complete1.setVisibility(View.GONE);
                    tv_gc.setVisibility(View.VISIBLE);
                    // Status 11 also hides remaining time.
                    tv_leavetime.setVisibility(Status == 11 ? View.GONE : View.VISIBLE);
                }
            }

            // The tags text is a "|"-separated list of "label,link" pairs, and the link part may
            // be missing.
            String tagsTxt=bean.getTagsTxt();
            try {
                txt_huodong.setTxtColor("#DE4C4E");//全局色
                txt_huodong2.setTxtColor("#DE4C4E");//全局色
                if (TextUtils.isEmpty(tagsTxt)) {
                    txt_huodong.setVisibility(View.GONE);
                    txt_huodong2.setVisibility(View.GONE);
                } else {
                    ArrayList<KeyBean> list = new ArrayList<>();
                    // For example, "A,x|B" gives KeyBean("A","x") and KeyBean("B",""), and the
                    // display text "A B ", whose last space is trimmed below.
                    String[] s = tagsTxt.split("\\|");
                    String new_tag = "";
                    if (s.length > 0) {
                        for (int i = 0; i < s.length; i++) {
                            String[] s1 = s[i].split(",");
                            if (s1.length >= 2) {
                                list.add(new KeyBean(s1[0], s1[1]));
                            } else {
                                list.add(new KeyBean(s1[0], ""));
                            }

                            new_tag = new_tag + s1[0] + " ";

                        }
                    }
                    if (new_tag.length() > 0) {
                        new_tag = new_tag.substring(0, new_tag.length() - 1);
                    }

                    if (list.size() > 0) {
                        // Completed rows show the tags in the second view and all other rows in
                        // the first, so the links sit next to whichever time line is visible.
                        if (tv_complete1.getVisibility() == View.VISIBLE) {
                            txt_huodong.setVisibility(View.GONE);
                            txt_huodong2.setVisibility(View.VISIBLE);
                            txt_huodong2.insertData(new_tag, "", list, new MyTextView.OnClick() {
                                @Override
                                public void OnClick(int position, KeyBean bean) {
                                    // A tag opens the web page only when its hidden content is
                                    // non-empty.
                                    if (!TextUtils.isEmpty(bean.getHide_content())) {
                                        mContext.startActivity(new Intent(mContext, BaseWebActivity.class).putExtra("bean", new WebBean("" + bean.getContent(), "" + bean.getHide_content())));
                                    }
                                }
                            });
                        } else {
                            txt_huodong.setVisibility(View.VISIBLE);
                            txt_huodong2.setVisibility(View.GONE);
                            txt_huodong.insertData(new_tag, "", list, new MyTextView.OnClick() {
                                @Override
                                public void OnClick(int position, KeyBean bean) {
                                    if (!TextUtils.isEmpty(bean.getHide_content())) {
                                        mContext.startActivity(new Intent(mContext, BaseWebActivity.class).putExtra("bean", new WebBean("" + bean.getContent(), "" + bean.getHide_content())));
                                    }
                                }
                            });
                        }

                    } else {
                        txt_huodong.setVisibility(View.GONE);
                        txt_huodong2.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                txt_huodong.setVisibility(View.GONE);
                txt_huodong2.setVisibility(View.GONE);
                e.printStackTrace();
            }

            // With no time line visible, the tags are hidden whatever was set above.
            if (tv_leavetime.getVisibility() == View.GONE && tv_complete1.getVisibility() == View.GONE) {
                txt_huodong.setVisibility(View.GONE);
                txt_huodong2.setVisibility(View.GONE);
            }
            //显示改变价格颜色
            String fromHtml = Html.fromHtml("&yen").toString();
            String allPrice = fromHtml + " " + bean.getPrice() + ".00";
            String target = "";
            if (!TextUtils.isEmpty("" + bean.getPrice())) {
                target = "" + bean.getPrice();
            } else {
                target = "0";
            }
            tv_price.setText(
                    Util.getTextSpan(mContext, Util.sp2px(mContext, 18),
                            allPrice, target));

            // Ordinary rows report price-area clicks through mPayClick; a null value makes the
            // click do nothing.
            rl.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    if (mPayClick == null) {
                        return;
                    }
                    mPayClick.onClick(bean, position);
                }
            });
            // Shows the cancel note matched to this order, or hides the hint.
            Reminder(tv_hint, bean);//温馨提示
            holder.setText(R.id.tv_constituency, Util.getInstance().
                    DistrictTransformation(bean.getGame(), bean.getZone(), bean.getServer()));
            // First three characters of the zone-server id, used for the ranking entry and
            // find-similar.
            String GameID = bean.getZoneServerID().substring(0, 3);
            // The container is always visible; only its label is toggled below.
            ll_ranking.setVisibility(View.VISIBLE);
            // The ranking label appears on side 0 at status 12, and only when
            // Util.isShowDobRowEnter accepts the game, title, level type and order type.
            if (IsPublish == 0 && Status == 12 &&
                    Util.getInstance().isShowDobRowEnter(GameID,bean.getTitle(),bean.getLevelType()+"",bean.getOrderType())) {
                tv_ranking.setVisibility(View.VISIBLE);//定位赛榜单
            } else {
                tv_ranking.setVisibility(View.GONE);//定位赛榜单
            }
            // The container's click opens the ranking screen even when its label is hidden;
            // Integer.parseInt needs a numeric game id.
            holder.getView(R.id.ll_ranking).setOnClickListener(new OnMultiClickListener(700) {
                @Override
                public void onMultiClick(View view) {
                    mContext.startActivity(new Intent(mContext, NewDoubleRowActivity.class).putExtra("gameid", Integer.parseInt(GameID)));
                }
            });
            // Pending-payment rows reuse the two buttons as "modify order" and "cancel order";
            // their clicks check the status again.
            if (Status == 19) {//显示按钮文字
                ll_similar.setVisibility(View.VISIBLE);//找相似/再来一单
                ll_share.setVisibility(View.VISIBLE);//分享/取消订单
                tv_similar.setText("修改订单");
                tv_share.setText("取消订单");
            } else {
                tv_share.setText("分享");
                tv_similar.setText(IsPublish == 0 ? "找相似" : "再来一单");
                // On the publishing side, status-11 rows hide both share and find-similar.
                ll_share.setVisibility(IsPublish == 1 && Status == 11 ?
                        View.GONE : View.VISIBLE);//分享
                ll_similar.setVisibility(IsPublish == 1 && Status == 11 ?
                        View.GONE : View.VISIBLE);//找相似/再来一单
            }
            // Top-up is offered on the publishing side at status 11, except for IsPub 0 and 4.
            ll_upup.setVisibility(IsPublish == 1 && bean.getIsPub() != 4&&bean.getIsPub() != 0 &&
                    Status == 11?View.VISIBLE : View.GONE);//Top UP

            // On ordinary rows, price adjustment appears on the publishing side at status 11.
            ll_price_up.setVisibility(IsPublish == 1 && Status == 11 ?
                    View.VISIBLE : View.GONE);//调价优化
            //TopUP
            ll_upup.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "upup");
                    GoTop(bean.getSerialNo());
                }
            });
            //调价优化
            ll_price_up.setOnClickListener(new OnMultiClickListener(800) {
                @Override
                public void onMultiClick(View view) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "price_up");

                    Util.showDialog(manager);
                    getLevelOrderDetail(bean.getSerialNo(), IsPublish, -1, 2, "", null, 0);
                }
            });
            //找相似
            holder.getView(R.id.ll_similar).setOnClickListener(new
                    OnMultiClickListener(700) {
                        @Override
                        public void onMultiClick(View view) {
                            if(Status == 19){
                                if(listener2!=null)listener2.onModifyOrderClick(bean);
                            }else{
                                MobclickAgent.onEvent(MyApplication.getInstance(), "Orderdetail_FindSimilar");
                                if (IsPublish == 0) {
                                    // IsPub 3 orders search with no keywords.
                                    if (bean.getIsPub() == 3) {
                                        SearchStrs = "";
                                    } else {
                                        // Keywords found by Util.SimilarOrder in the title are
                                        // joined with single spaces; for example, ["a","b"] gives
                                        // "a b".
                                        screenReulst = Util.getInstance().SimilarOrder(Util.keyWord107, bean.getTitle());
                                        if (screenReulst.size() > 0) {
                                            for (String s : screenReulst) {
                                                if (TextUtils.isEmpty(SearchStrs)){
                                                    SearchStrs = s;
                                                } else {
                                                    SearchStrs += " " + s;
                                                }
                                            }
                                        } else {
                                            SearchStrs = "";
                                        }
                                    }
                                    mContext.startActivity(new Intent(mContext,
                                            SimilarOrderActvity.class).
                                            putExtra("SearchStrs", SearchStrs).
                                            putExtra("GameID", GameID).
                                            putExtra("IsPub", IsPub).
                                            putExtra("SourceOrder", bean.getTitle()));
                                    // Cleared so that the next click starts from an empty search
                                    // string.
                                    SearchStrs = "";
                                } else {
                                    mPayClick.onClick(bean, -1);//再来一单
                                }
                            }
                        }
                    });

            //分享
            holder.getView(R.id.ll_share).setOnClickListener(new
                    OnMultiClickListener(700) {
                        @Override
                        public void onMultiClick(View view) {
                            if(Status == 19){
                                if(listener!=null)listener.onDelOrderClick(bean.getSerialNo());
                            }else{
                                MobclickAgent.onEvent(MyApplication.getInstance(), "Orderdetail_Share");
                                // Saved in the field because chooseClickListener runs later,
                                // without access to this row.
                                SerialNo = bean.getSerialNo();
                                ShareOrder(SerialNo,bean.getIsPub(),bean.getHasTrends());
                            }

                        }
                    });
            //待付款--去发布
            ll_go_fb.setOnClickListener(new
                    OnMultiClickListener(700) {
                        @Override
                        public void onMultiClick(View view) {
                            if(listener3!=null)listener3.onReleaseOrderClick(bean);
                        }
                    });
        }
    }

    //待付款订单倒计时结束后取消订单
    private void delOrder(String serialNo){
        // Sends the self-cancel request with an empty second argument. The reply is logged and its
        // Result read, and no row update follows in this method.
        Http.LevelOrderDelSelf(serialNo, "", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String ob) {
                if(ob!=null&&!TextUtils.isEmpty(ob)){
                    LogUtil.e("待付款取消订单订单:"+ob);
                    try {
                        JSONObject object=new JSONObject(ob);
                        final int index = object.getInt("Result");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onError(Throwable throwable, boolean b) {

            }
            @Override
            public void onCancelled(CancelledException e) {

            }
            @Override
            public void onFinished() {

            }
        });
    }

    //赏金
    private void setBountyView(RelativeLayout bounty_relativeLayout, RecyclerView mRecyclerView, TextView txt_state, LevelOrderList.LevelOrderListBean bounyBean, int position) {
        // The bounty area appears only with a positive reward and at least one reward order;
        // otherwise it is hidden.
        if (bounyBean.getRewardMoney() > 0 && bounyBean.getRewardOrderList() != null && bounyBean.getRewardOrderList().size() > 0) {
            bounty_relativeLayout.setVisibility(View.VISIBLE);
            LogUtil.e("setBountyView"+bounyBean.getSerialNo());
            boolean isUnFinish = false;
            // Two-column grid for up to two reward orders.
            GridLayoutManager manager = new GridLayoutManager(MyApplication.getContext(), 2);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            List<LevelOrderList.LevelOrderListBean.RewardOrderListBean> list = bounyBean.getRewardOrderList();
            // More than two reward orders switch to a single horizontal row; for example, 3 orders
            // scroll sideways and 2 sit side by side.
            boolean isLine=list.size()>2;
            mRecyclerView.setLayoutManager(isLine?linearLayoutManager:manager);

            //每个列表视图只保留一组与当前布局对应的分隔装饰
            while (mRecyclerView.getItemDecorationCount() > 0) {
                mRecyclerView.removeItemDecorationAt(0);
            }
            if (mRecyclerView.getItemDecorationCount() == 0) {
                if (! addSerialNos.contains(bounyBean.getSerialNo())) addSerialNos.add(bounyBean.getSerialNo());
                if(isLine){
                    // The horizontal layout gets 15-unit spacing plus a colored scroll-bar
                    // decoration.
                    HorizontalItemDecoration itemDecoration = new HorizontalItemDecoration(15);
                    mRecyclerView.addItemDecoration(itemDecoration);
                    mRecyclerView.addItemDecoration(new HorizontalScrollBarColorDecoration(mContext,
                            6, 66, 28, 0xffffd0da, 0xffff6868));
                }else{
                    // The grid layout gets a two-column divider 15 mm wide, converted to pixels by
                    // AutoSizeUtils.
                    GridDividerItemDecoration linearItemDecoration = new GridDividerItemDecoration(2, AutoSizeUtils.mm2px(mContext, 15), 0, 0);
                    mRecyclerView.addItemDecoration(linearItemDecoration);
                }
            }
            // A fresh child adapter is created on every bind and given the current reward list.
            BountyListAdapter adapter = new BountyListAdapter(mContext, 1);
            mRecyclerView.setAdapter(adapter);
            adapter.setLists(list, null);
            // Reward statuses 10 and 18 count as finished; any other status marks the bounty
            // unfinished.
            for (LevelOrderList.LevelOrderListBean.RewardOrderListBean item : bounyBean.getRewardOrderList()) {
                if (item.getStatus() != 10 && item.getStatus() != 18) {
                    isUnFinish = true;
                    break;
                }
            }

            // Both the area and each reward item report the parent order, with its row position,
            // through mPayClick.
            bounty_relativeLayout.setOnClickListener(v -> {
                if (mPayClick != null) mPayClick.onClick(bounyBean, position);
            });
            adapter.setItemClick((bean, position1) -> {
                if (mPayClick != null) mPayClick.onClick(bounyBean, position);
            });
            String state  ;
            // An unfinished bounty on the publishing side shows "查看截图", side 0 always shows
            // "上传截图", and any other case shows "未完成".
            if (isUnFinish && IsPublish == 1) {
                state = "查看截图";
            } else if (IsPublish == 0) {
                state = "上传截图";
            }else{
                state = "未完成";
            }
            txt_state.setText(state);
            // "未完成" is drawn in red, and both other labels in blue.
            txt_state.setTextColor(state.equals("未完成") ? Color.parseColor("#FC7474")
                   : Color.parseColor("#5190FF"));
            // Fetches order details with type 11. getLevelOrderDetail then chooses the bill
            // screen, the upload checks or mPayClick from this label.
            txt_state.setOnClickListener(v -> {
                getLevelOrderDetail(bounyBean.getSerialNo(), bounyBean.getIsPub(), 0, 11, state, bounyBean, position);
            });

        } else {
            bounty_relativeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the serial number when a pending-payment row's cancel button is pressed.
     */
    OnItemClickListener listener;
    public void setDelOrderClickListener(OnItemClickListener listener){
        this.listener = listener;
    }
    public interface OnItemClickListener {
        void onDelOrderClick(String SerialNo);
    }
    /**
     * Receives the row when a pending-payment row's modify button is pressed.
     */
    OnItemClickListener2 listener2;
    public void setModifyOrderClickListener(OnItemClickListener2 listener2){
        this.listener2 = listener2;
    }
    public interface OnItemClickListener2 {
        void onModifyOrderClick(LevelOrderList.LevelOrderListBean orderDeatilsBean);
    }
    /**
     * Receives the row when a pending-payment row's "go publish" button is pressed.
     */
    OnItemClickListener3 listener3;
    public interface OnItemClickListener3 {
        void onReleaseOrderClick(LevelOrderList.LevelOrderListBean orderDeatilsBean);
    }
    public void setReleaseOrderClickListener(OnItemClickListener3 onItemClickListener3){
        this.listener3 = onItemClickListener3;
    }

    //购买保险
    private void setInsBtn(LinearLayout ins_ll, String baseDtartDate, LevelOrderList.LevelOrderListBean bean) {
        // The button is hidden when a policy already exists, Overdays is not "-99", IsPub is 3 or
        // 4, or the adapter is on side 0.
        String policySerialNo = bean.getPolicySerialNo();//保单号
        if (!TextUtils.isEmpty(policySerialNo) || !bean.getOverdays().equals("-99") || bean.getIsPub() == 4 ||bean.getIsPub() == 3||IsPublish == 0) {
            ins_ll.setVisibility(View.GONE);
        } else {//未完成订单&接单已经半小时不支持购买
            // Otherwise only statuses 11 and 12 can show it. An empty start date shows it; a set
            // start date shows it only within 30 minutes of that time.
            if(bean.getStatus() == 11||bean.getStatus() == 12){
                if("".equals(baseDtartDate)){//未开始
                    ins_ll.setVisibility(View.VISIBLE);
                }else{//已开始
                    long currentTime = TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond());
                    // For example, a start of 10:00:00 checked at 10:20:00 leaves 600 s, so the
                    // button shows; at 10:40:00 the difference is -600 and it is hidden.
                    long startTime = TimeUtil.getSecondsFromDate(baseDtartDate) + (30 * 60);
                    long difference = startTime - currentTime;
                    ins_ll.setVisibility(difference >= 0 ? View.VISIBLE : View.GONE);
                }
            }else{
                ins_ll.setVisibility(View.GONE);
            }
        }

        // The click is wired even when the button is hidden.
        ins_ll.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                buyBaoxianClick(bean, baseDtartDate);
            }
        });
    }

    /**
     * Logs the user action, then re-checks the 30-minute window at click time, because the row may
     * have been bound long before the click.
     */
    private void buyBaoxianClick(LevelOrderList.LevelOrderListBean bean, String baseDtartDate) {
        //接单半小时后不支持购买
        mContext.UserAction(UAParms.Menu_Release,UAParms.Action_Release2);
        long currentTime = TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond());
        long startTime = TimeUtil.getSecondsFromDate(baseDtartDate) + (30 * 60);
        long difference = startTime - currentTime;
        // When the window has passed at status 12, the method shows a toast and rebinds the list
        // so setInsBtn hides the button.
        if (bean.getStatus() == 12 && difference < 0) {
            ToastUtils.showShort("时间已超过，不能购买。");
            notifyDataSetChanged();
            return;
        }
        double boxPrice = bean.getGoodPrice();
        // The dialog gets the seconds left in the window for status 12 and -1 otherwise, plus "1"
        // when the good price is positive.
        new InsBuyDialog().build(bean.getStatus() == 12 ? startTime - currentTime : -1, IsPublish, boxPrice > 0 ? "1" : "0", bean.getZoneServerID(), bean.getTitle(), bean.getPrice() + "", bean.getIsPub())
                .setRechargeOnclickListener((price, maxPrice) -> {
                    // A price of "0" closes the flow without any payment prompt.
                    if (!"0".equals(price)) {
                        String pay = "购买保险后，您的账号将会支付" + price + "元";
                        final List<String> color = new ArrayList<>();
                        color.add(price + "元");
                        // Integer.parseInt needs a whole-number price string; the confirm step
                        // passes the entered pay password on to LifeInsuranceAdd.
                        new MyDialogHint<String>().create(2, Integer.parseInt(price), 10008, pay, "#E86161", color,
                                Util.getUserInfoList().getNoDigitalPass(), true).setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener<String>() {
                            @Override
                            public void dialogconfirm(int which, String pass) {
                                LifeInsuranceAdd(bean.getSerialNo(), price, maxPrice, pass);
                            }

                            @Override
                            public void dialogCancel(int which, String pass) {
                            }
                        }).show(manager, MyDialogHint.class.getName());
                    }
                })
                .show(manager, "");
    }

    public void setPayClick(MyClickListener<LevelOrderList.LevelOrderListBean> mClick) {
        this.mPayClick = mClick;
    }

    public void setPayClick2(MyClickListener<LevelOrderList.LevelOrderListBean> mClick) {
        this.mPayClick2 = mClick;
    }

    public void setPayClick3(MyClickListener<LevelOrderList.LevelOrderListBean> mClick) {
        this.mPayClick3 = mClick;
    }

    public void setTagClick(MyClickListener<TagsBean.ResultBean> mClick) {
        this.mTagClick = mClick;
    }

    /**
     * Colors the characters from startIndex up to endIndex of the view's current text; both must
     * lie within its length.
     */
    private void setTextColor(TextView target, int startIndex, int endIndex, String color) {
        Spannable sp = new SpannableString(target.getText());
        sp.setSpan(new ForegroundColorSpan(Color.parseColor(color)), startIndex, endIndex, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        target.setText(sp);
    }

    /**
     * Uses the first note whose order serial number matches; no match leaves the hint empty and
     * hidden.
     */
    private void Reminder(TextView tv_hint, LevelOrderList.LevelOrderListBean bean) {
        String CancelCmt = "";
        if (cmtEntities != null && cmtEntities.size() > 0) {
            for (CmtEntity t : cmtEntities) {
                if (t.getODSerialNo().equals(bean.getSerialNo())) {
                    CancelCmt = t.getCancelCmt();
                    break;
                }
            }
        }
        tv_hint.setText(CancelCmt);
        tv_hint.setVisibility(TextUtils.isEmpty(CancelCmt) ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows loading and fetches share info; success stores the first result and opens the share
     * chooser.
     */
    public void ShareOrder(String serialNo,int isPub,int isHasTrends) {
        Util.showDialog(manager);
        Http.getShareOrder(serialNo,isPub ,new Callback.CommonCallback<String>() {
            // Kept on the callback, because onFinished handles the outcome after onSuccess or
            // onError.
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(s);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
                Util.dismissLoading();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // The chooser opens only when ReturnCode is "1" and Result is non-empty.
                        if (!object.isNull("ReturnCode") && object.getString("ReturnCode").equals("1")) {
                            if (object.getJSONArray("Result").length() > 0) {
                                shareOrderBean = GsonTools.changeGsonToBean(object.getJSONArray("Result").get(0).toString(), ShareOrderBean.class);
                                // Phone types containing this marker skip the chooser and go
                                // straight to the detail fetch with target 4, which copies the
                                // share text.
                                if (Util.getPhoneType().contains("OPPO_ABANDON") ||
                                        Util.getPhoneType().contains("oppo_abandon")) {
                                    getLevelOrderDetail(serialNo,IsPublish,4,1,"",null,0);
                                }else {
                                    // Chooser mode 2 when the share status is 0, mode 1 otherwise;
                                    // selections go to chooseClickListener.
                                    ShareDialog.create(shareOrderBean.getStatus() == 0 ? 2 : 1, isHasTrends)
                                            .setmChooseListener(chooseClickListener)
                                            .show(manager, ShareDialog.class.getName());
                                }
                            }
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
     * Fetches share info with a fixed second argument of 1, then loads the order details for the
     * list share dialog.
     */
    public void ShareOrderV2(String serialNo) {
        Util.showDialog(manager);
        Http.getShareOrderV2(serialNo,1 ,new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(s);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
                Util.dismissLoading();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("ReturnCode") && object.getString("ReturnCode").equals("1")) {
                            if (object.getJSONArray("Result").length() > 0) {
                                ShareOrderBean bean = GsonTools.changeGsonToBean(object.getJSONArray("Result").get(0).toString(), ShareOrderBean.class);
                                // The share link from this reply is handed to getLevelOrderDetail3
                                // directly, not stored in shareOrderBean.
                                getLevelOrderDetail3(serialNo,bean);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Posts the order to the activity feed; nothing happens without a context.
     */
    public void AddTrends(String serialNo) {
        if(mContext==null)return;
        Util.showDialog(mContext.getAppFragmentManager());
        // Keys and values are matched by position, so the order of the two lists must stay
        // aligned.
        String[] ss = new String[]{
                "UserID",
                "SerialNo",
                "APPID",
                "Version",
                "Channel",
                "Token",
                "TimeStamp",
        };
        List<String> list = new ArrayList<>();
        list.add("" + Util.getUserId());
        list.add("" + serialNo);
        list.add(Constants.APPID);
        list.add(Util.getVersionName(MyApplication.getContext()));
        list.add(Util.getAppMetaData(MyApplication.getInstance(), "UMENG_CHANNEL"));
        list.add("" + Util.getUserToken());
        list.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        // The request is tied to the activity's DESTROY event, runs on the IO scheduler and
        // delivers on the main thread.
        Observable.getInstance().PostJsonHttp("revision/AddTrends", ss, list).compose(mContext.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        Util.dismissLoading();
                        try {
                            JSONObject object = new JSONObject(s);
                            // ReturnCode 1 confirms the post; any other code shows the server's
                            // Message.
                            if (object.getInt("ReturnCode") == 1) {
                                ToastUtils.showLong("已分享到动态");
                            } else {
                                ToastUtils.showLong("" +  object.getString("Message"));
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

    /**
     * Last chosen share target; 4 means copy and 1 or 2 open the paste hint dialog.
     */
    int shareCheck = 1;
    /**
     * Target 0 goes to login when no user id is set and to authentication otherwise. Target 101
     * posts to the feed, and any other target fetches details with type 1 for share().
     */
    private ShareDialog.ChooseClickListener chooseClickListener = new ShareDialog.ChooseClickListener() {
        @Override
        public void click(int where) {
            if (where == 0) {
                if (Util.getUserId() == 0) {//未登录去登陆
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                } else {//认证
                    mContext.startActivity(new Intent(mContext, AuthenticationActivity.class).putExtra("Status", "12").putExtra("channel", 5));
                }
            }else{
                if (where == 101) {//分享到动态
                    AddTrends(SerialNo);
                    return;
                }
                getLevelOrderDetail(SerialNo,IsPublish,where,1,"",null,0);
            }
        }
    };

    /**
     * Fetches full order details, then branches on type: 11 bounty actions, 3 first-picture
     * upload, 1 share, and any other value price adjustment. Status, data and position are used
     * only by type 11.
     */
    private void getLevelOrderDetail(String serialNo, int isPublish, int where, int type, String status, LevelOrderList.LevelOrderListBean data,int position) {
        Http.LevelOrderDetail(serialNo, isPublish, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
                Util.dismissLoading();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                // The loading is dismissed before the reply is parsed, for every type.
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // A null Result means the whole reply is the order detail. A numeric
                        // Result equal to a login-expired code sends the user to login, and any
                        // other value is ignored.
                        if (object.isNull("Result")) {
                            OrderDeatilsBean bean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                            if (type == 11) {
                                if (status.equals("查看截图")) {
                                    mContext.startActivity(new Intent(mContext, BountyMissionBillActivity.class).putExtra("SerialNo", serialNo));
                                } else if(status.equals("上传截图")){
                                    bean.getStatus();
                                    bean.getCancelStatus();
                                    // Upload needs the bounty checks first, so rewardDetail2
                                    // decides between the bounty screen and the first-picture
                                    // prompt.
                                    rewardDetail2(serialNo, isPublish, "" + bean.getGameID());
                                }else{
                                    // Labels other than view and upload report the row through
                                    // mPayClick.
                                    if (mPayClick != null) mPayClick.onClick(data, position);
                                }
                            } else if (type == 3) {//上传首图
                                // Upload type 1 opens the photo screen with the full details and
                                // side flag.
                                mContext.startActivity(new Intent(mContext, UpPhotoActivity.class).putExtra("bean", bean).putExtra("uptype", 1).putExtra("IsPublish", isPublish));
                            } else {//分享或调价
                                // Type 1 passes the chosen target to share(); other types open the
                                // price dialog.
                                if (type == 1) {
                                    share(bean, where);
                                } else {
                                    AddPrice(bean);
                                }
                            }
                        } else if (object.getInt("Result") == CommonCode.LOGIN_OUT
                                || object.getInt("Result") == CommonCode.LOGIN_Be_verdue) {
                            Util.ToLogin(mContext, object.getInt("Result"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 分享弹窗
     */
    private void getLevelOrderDetail3(String serialNo, ShareOrderBean shareBean) {
        // Always requests details with a side value of 3, and does not dismiss the loading itself.
        // A null Result opens the list share dialog keyed by the share link.
        Http.LevelOrderDetail(serialNo, 3, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
                Util.dismissLoading();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (object.isNull("Result")) {
                            OrderDeatilsBean bean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                            OrderListShareDialog.create().setDialogType(1).setKey(shareBean.getLink()).setOrderDeatilsBean(bean).show(manager, "");
                        } else if (object.getInt("Result") == CommonCode.LOGIN_OUT
                                || object.getInt("Result") == CommonCode.LOGIN_Be_verdue) {
                            Util.ToLogin(mContext, object.getInt("Result"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Asks the server to top the order. ReturnCode 2 offers a price raise; any other code shows
     * the server message and continues to the share dialog.
     */
    private void GoTop(String serialNo) {
        String ss[] = {
                "SerialNo",
                "TimeStamp"};
        List<String> list = new ArrayList<>();
        list.add(serialNo);
        list.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        Http.GetHttp("revision/GoTop", ss, list, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
                Util.dismissLoading();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        LogUtil.e("result:" + result);
                        int code = object.getInt("ReturnCode");
                        if (code == 2) {
                            // The confirm button reuses the price-adjust path: loading, then
                            // details with type 2.
                            new MyDialogHint<String>().create(1, 10000,
                                    "每个订单只能操作2次，如果长时间无人接手，建议对订单进行加价！", "取消",
                                    "加价")
                                    .setMyDialogHintOnclickListener(
                                            new MyDialogHint.MyDialogHintOnclickListener() {
                                                @Override
                                                public void dialogconfirm(
                                                        int which,
                                                        Object obj) {

                                                    Util.showDialog(manager);
                                                    getLevelOrderDetail(serialNo,
                                                            IsPublish, -1,
                                                            2, "", null, 0);
                                                }

                                                @Override
                                                public void dialogCancel(
                                                        int which,
                                                        Object obj) {
                                                }
                                            }).show(manager,
                                    MyDialogHint.class.getName());

                        } else {
                            ToastUtils.showShort(object.getString("Message"));
                            // After the message, the order's share dialog follows through
                            // ShareOrderV2.
                            ShareOrderV2(serialNo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    //调价
    private void AddPrice(OrderDeatilsBean orderDeatilsBean) {
        // Fetches the price-raise options. A request error still opens the markup dialog with the
        // order's error data; a success with ReturnCode 1 and options opens it with those options.
        String ss[] = {
                "TimeStamp"};
        List<String> list = new ArrayList<>();
        list.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        Http.GetHttp("revision/AddPrice", ss, list, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
                Util.dismissLoading();
                // The error path reuses one dialog held in the markupDialog field, creating it on
                // first use.
                if(markupDialog==null)
                    markupDialog = MarkupDialog.create();
                markupDialog.setErrDate(orderDeatilsBean);
                markupDialog.show(manager, "");
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        OrderPriceUp orderPriceUp = GsonTools.changeGsonToBean(result, OrderPriceUp.class);
                        if (orderPriceUp.getReturnCode() == 1 && orderPriceUp.getResult() != null && orderPriceUp.getResult().size() > 0) {
                            // This local dialog is separate from the markupDialog field, so each
                            // successful fetch shows a fresh one.
                            MarkupDialog markupDialog = MarkupDialog.create();
                            markupDialog.setData(orderPriceUp.getResult(),orderDeatilsBean,IsPublish);
                            markupDialog.show(manager, "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void share(OrderDeatilsBean bean, int where) {
        // Target 3 opens the poster screen; every other target builds the share text from the
        // stored share info.
        if (where == 3) {
            //生成海报跳转页面
            if (bean != null)
                mContext.startActivity(new Intent(mContext, PhotoGenerateActivity.class)
                        .putExtra("type", 1)
                        .putExtra("IsPublish", IsPublish)
                        .putExtra("bean", bean));
        } else {
            // A share status of 1 also reports the share to the server.
            if (shareOrderBean.getStatus() == 1)
                ShareOrderClick();
            shareCheck = where;
            String content = getShareOrderContent(bean, shareOrderBean);
            // Target 4 copies the text straight to the clipboard; targets 1 and 2 show a hint
            // dialog whose button names the app to paste into.
            if (shareCheck == 4) {
                Util.setClipboard(mContext, content);
                ToastUtils.showShort("复制到粘贴板成功");
            } else {
                MyDialogHint<String> hint = new MyDialogHint<>();
                hint.create(5, -1, shareCheck, content, "-1",
                        shareCheck == 1 ? "去微信粘贴" : "去QQ粘贴").setmData(content)
                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener<String>() {
                            @Override
                            public void dialogconfirm(int which, String cont) {
                                Util.getInstance();
                                // Both app buttons copy the text first. Button 1 launches the app
                                // by package name after checking it is installed, and button 2
                                // calls Util.startQQ.
                                if (which == 1 || which == 2) {
                                    Util.setClipboard(mContext, cont);
                                    if (which == 1) {
                                        if (Util.isWeixinAvilible(mContext)) {
                                            Util.openExternalApp(mContext, "com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                        } else {
                                            ToastUtils.showShort("请安装微信客户端");
                                        }
                                    } else {
                                        Util.startQQ("com.tencent.mobileqq", mContext);
                                    }
                                }
                            }

                            @Override
                            public void dialogCancel(int which, String cont) {
                            }
                        }).show(manager, MyDialogHint.class.getSimpleName());
            }
        }
    }

    /**
     * Reports a share action; the reply is only logged.
     */
    public void ShareOrderClick() {
        Http.ShareOrderClick(new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(s);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Builds the multi-line share text: region, serial number, channel and status, title, price,
     * link, and the link's last path segment between two yen signs.
     */
    private String getShareOrderContent(OrderDeatilsBean bean, ShareOrderBean shareOrderBean) {
        // IsPub 1 is the public channel, 0 or 4 internal, 2 preferred, and any other value the
        // accompany channel.
        String type = bean.getIsPub() == 1 ? "公共频道" : (bean.getIsPub() == 0|| bean.getIsPub() == 4) ? "内部频道" : bean.getIsPub() == 2 ? "优选频道" : "陪练频道";
        int status = bean.getStatus();
        // Same status mapping as the row label, without the separate label for status 19.
        String state = status ==20?"快速退款中":status == 16 ? cancelstatus_arr[bean.getCancelStatus() - 10] : statusArr[bean.getStatus() - 10];
        // For a link ending in "/abc123", the closing line carries "¥abc123¥".
        return bean.getGame() + "/" + bean.getZone() + "/" + bean.getServer() + "\n"
                + bean.getSerialNo() + "\n"
                + type + ":" + state + "\n"
                + "订单任务:" + bean.getTitle() + "\n"
                + "订单价格:" + bean.getPrice() + "元\n"
                + shareOrderBean.getLink() + "\n"
                + "点击链接或复制这条信息"
                + Html.fromHtml("&yen") + shareOrderBean.getLink().substring(shareOrderBean.getLink().lastIndexOf("/") + 1, shareOrderBean.getLink().length())
                + Html.fromHtml("&yen").toString() + "打开【爬坑】即可查看";
    }

    /**
     * Buys the policy with the chosen price, the maximum price and the pay password. Keys and
     * values are matched by position.
     */
    final void LifeInsuranceAdd(String serialNo, String price, String maxPrice, String PayPass) {
        Util.showDialog(manager);
        String[] ss = new String[]{
                "UserID",
                "SerialNo",
                "Price",
                "MaxPrice",
                "PayPass",
                "TimeStamp",
        };
        List<String> list = new ArrayList<>();
        list.add("" + Util.getUserId());
        list.add(serialNo);
        list.add(price);
        list.add(maxPrice);
        list.add(PayPass);
        list.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        Http.PostJsonHttp(
                "revision/LifeInsuranceAdd", ss, list, new Callback.CommonCallback<String>() {
                    public String result;
                    public boolean hasError = false;

                    @Override
                    public void onSuccess(String s) {
                        if (s != null) {
                            result = s;
                            LogUtil.e(result);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        hasError = true;
                        // A request error shows a retry toast; onFinished still dismisses the
                        // loading.
                        ToastUtils.showShort("购买失败，请稍后重试");
                    }

                    @Override
                    public void onCancelled(CancelledException e) {
                    }

                    @Override
                    public void onFinished() {
                        Util.dismissLoading();
                        if (!hasError && result != null) {
                            try {
                                BasicsBean bean = GsonTools.changeGsonToBean(result, BasicsBean.class);
                                if (bean.getReturnCode() == 1) {
                                    //刷新列表
                                    EventBus.getDefault().post(true, "RefreshList");
                                    ToastUtils.showShort("购买成功");
                                } else {
                                    ToastUtils.showLong(bean.getMessage());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }


    //赏金详情
    private void rewardDetail2(String serialNo, int isPublish, String gameId) {
        // Checks whether the bounty has a type-12 result. Without one, the bounty screen opens
        // directly; with one, the first picture must be checked first.
        haveRate = false;
        Http.rewardDetail(serialNo, Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"),
                Util.getUserToken(), new Callback.CommonCallback<String>() {

                    @Override
                    public void onSuccess(String s) {
                        LogUtil.e("赏金详情:" + s);
                        if (!TextUtils.isEmpty(s)) {
                            List<BountyDetail2.Result> resultList = GsonTools.changeGsonToBean(s, BountyDetail2.class).getResult();
                            // The loop scans every result, so one matching entry is enough to set
                            // the flag.
                            for (int i = 0; i < resultList.size(); i++) {
                                if (resultList.get(i).getOrderType() == 12) {
                                    haveRate = true;
                                }
                            }
                            if (!haveRate) {
                                mContext.startActivity(new Intent(mContext, BountyMissionActivity.class)
                                        .putExtra("SerialNo", serialNo)
                                        .putExtra("game", gameId));
                            } else {
                                judgeFristPic(serialNo, isPublish, gameId);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {

                    }

                    @Override
                    public void onCancelled(CancelledException e) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    /**
     * Looks for an uploaded first picture. It opens the bounty screen when one is found and the
     * upload prompt otherwise, including when ReturnCode is not 1.
     */
    private void judgeFristPic(String serialNo, int isPublish, String gameId) {
        haveFristPic = false;
        Http.rewardProgressImgList(serialNo, Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"),
                Util.getUserToken(), new Callback.CommonCallback<String>() {

                    @Override
                    public void onSuccess(String s) {
                        LogUtil.e("赏金截图:" + s);
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject object = new JSONObject(s);
                                int Code = object.getInt("ReturnCode");

                                if (Code == 1) {
                                    List<BountyPicLis.Result> picLislists = GsonTools.changeGsonToBean(s, BountyPicLis.class).getResult();
                                    for (int i = 0; i < picLislists.size(); i++) {
                                        // A match needs order type 12 and the first-picture
                                        // comment exactly.
                                        if (picLislists.get(i).getOrderType() == 12 && picLislists.get(i).getComment().equals("首图")) {
                                            haveFristPic = true;
                                        }
                                    }
                                }


                                if (haveFristPic) {
                                    mContext.startActivity(new Intent(mContext, BountyMissionActivity.class)
                                            .putExtra("SerialNo", serialNo)
                                            .putExtra("game", gameId));
                                } else {
                                    showTs(serialNo, isPublish);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {

                    }

                    @Override
                    public void onCancelled(CancelledException e) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });

    }

    /**
     * Prompts for the first picture. Confirming fetches details with type 3, which opens the photo
     * upload screen.
     */
    private void showTs(final String serialNo, final int isPublish) {
        new MyDialogHint<String>().create(1, 1, "请先上传首图后再上传赏金截图", "提示", "上传首图", "取消")
                .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int which, Object obj) {
                        getLevelOrderDetail(serialNo, isPublish, 0, 3, "", null, 0);
                    }

                    @Override
                    public void dialogCancel(int which, Object obj) {
                    }

                }).show(mContext.getSupportFragmentManager(), MyDialogHint.class.getSimpleName());

    }

    /**
     * Shows the hidden-time line only when IsPublish is 1 and getHideSend() is positive. Both the
     * time text and the question icon open the same popup.
     */
    private void showHideTime(LevelOrderList.LevelOrderListBean orderBean, final RelativeLayout rl_hide_time, final TextView txt_hide_time, ImageView iv_hind_quesion) {
        int hide = orderBean.getHideSend();
        if (!(IsPublish == 1 && hide > 0)) {
            rl_hide_time.setVisibility(View.GONE);
            return;
        }
        rl_hide_time.setVisibility(View.VISIBLE);
        txt_hide_time.setText(orderBean.getHideTime());
        txt_hide_time.setOnClickListener(v -> showQuickQeustionPop(txt_hide_time));
        iv_hind_quesion.setOnClickListener(v -> showQuickQeustionPop(txt_hide_time));
    }

    /**
     * The popup opens below the given view, 20 pixels lower, and takes focus.
     */
    private void showQuickQeustionPop(TextView popUpWindowItem) {
        final QuickQusionPopwindow info = new QuickQusionPopwindow(mContext);
        info.setFocusable(true);
        info.showAsDropDown(popUpWindowItem, 0, 20);
        info.update();
    }

    /**
     * Created on the first AddPrice error and reused for later errors.
     */
    MarkupDialog markupDialog;
}

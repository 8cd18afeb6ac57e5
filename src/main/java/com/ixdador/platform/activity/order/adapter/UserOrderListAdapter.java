/*
 * Binds each order in the list to one row and wires the row's buttons to local dialogs, activity
 * launches and network calls. onBindViewHolder has two branches. Rows with getIsTG() == 1 get a
 * reduced layout and forward their taps to mPayClick2 and mPayClick3. All other rows build the
 * full layout, where IsPublish, the channel (getIsPub) and the status code decide which buttons
 * show. Several buttons lead to getLevelOrderDetail, which fetches order detail and then routes by
 * its index argument to sharing, price raising, screenshot upload or bounty flows. The share flow
 * keeps shared state in SerialNo and shareOrderBean between calls. setCmtList fills the
 * cancel-hint list and map that the bind step reads.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.ixdador.platform.bean.BountyDetail2;
import com.ixdador.platform.bean.BountyPicLis;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.entity.KeyBean;
import com.ixdador.platform.entity.OrderDeatilsBean;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

/**
 * 用户订单列表
 */
public class UserOrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to start activities, to report user actions and, in AddTrends, to bind a request to the
     * activity's lifecycle.
     */
    private BaseActivity mContext;
    /**
     * Kept by reference, so changes the caller makes show up after a notify call. getItemCount
     * treats null as empty.
     */
    private List<LevelOrderList.LevelOrderListBean> list;
    /**
     * Row tap for orders with getIsTG() != 1, and the bounty area and its items. It is also called
     * with -11 (after the "order again" jump on custodial rows) and -1 (similar button when
     * IsPublish is 1), so the receiver must tell these codes from real positions.
     */
    private MyClickListener<LevelOrderList.LevelOrderListBean> mPayClick;
    /**
     * Row tap for rows with getIsTG() == 1. Null-checked before use.
     */
    private MyClickListener<LevelOrderList.LevelOrderListBean> mPayClick2;
    /**
     * Price-raise tap for rows with getIsTG() == 1. Null-checked before use.
     */
    private MyClickListener<LevelOrderList.LevelOrderListBean> mPayClick3;
    private MyClickListener<TagsBean.ResultBean> mTagClick;
    /**
     * Compared against 0 and 1 throughout to choose button sets and labels. It is also passed on
     * to the detail request and to dialogs.
     */
    private int IsPublish = 0;
    /**
     * Status labels indexed by getStatus() - 10, so status 10 maps to index 0. A status below 10
     * or past the array's end throws.
     */
    private String[] statusArr;//发单
    /**
     * Cancel labels for status 16, indexed by getCancelStatus() - 10.
     */
    private String[] cancelstatus_arr;
    /**
     * Labels for rows with getIsTG() == 1, indexed by getStatus() - 10.
     */
    private String[] statusArr2;//托管
    private FragmentManager manager;
    /**
     * Filled during one similar-order tap and reset to "" right after the launch, so the next tap
     * starts with no terms.
     */
    private String SearchStrs = "";
    /**
     * Keyword matches from the order title, filled by the similar-order tap.
     */
    private List<String> screenReulst;
    private List<TagsBean.ResultBean> mTageList;
    /**
     * When true the status block is VISIBLE. Otherwise it is INVISIBLE, which keeps its layout
     * space.
     */
    private boolean showFbtn = true;
    /**
     * Serial numbers whose bounty list has already been given item decorations. setBountyView
     * checks it so that binding the same order again does not add another decoration on top of the
     * first.
     */
    private List<String> addSerialNos = new ArrayList<>();
    /**
     * Resolved once in the constructor and passed to setTabulationDraw on every bind.
     */
    private int home_color_red, home_color_blu, home_color_org;
    /**
     * Set by rewardDetail2's callback when any bounty entry has order type 12. Reset before each
     * request.
     */
    private boolean haveRate;
    /**
     * Set by judgeFristPic's callback when an uploaded image of type 12 has the matching comment.
     * Reset before each request.
     */
    private boolean haveFristPic;
    /**
     * Cancel hints searched in order by Reminder. Refilled by setCmtList.
     */
    private List<CmtEntity> cmtEntities;
    /**
     * The same hints keyed by getODSerialNo() for cmtHint lookups. For duplicate keys the last
     * entry wins.
     */
    private Map<String, CmtEntity> cmtEntityMap;
    /**
     * Written by the share tap just before ShareOrder runs. chooseClickListener reads it later,
     * when the user picks a target in the share dialog.
     */
    String SerialNo;//分享用到的订单号

    /**
     * Reads string arrays and colors from resources once here so each bind uses plain array
     * lookups. The cmt list and map start empty and are only filled by setCmtList.
     */
    public UserOrderListAdapter(List<LevelOrderList.LevelOrderListBean> list, BaseActivity context, int IsPublish, FragmentManager manager) {
        this.list = list;
        mContext = context;
        this.IsPublish = IsPublish;
        this.manager = manager;
        statusArr = context.getResources().getStringArray(R.array.status_arr);
        statusArr2 = context.getResources().getStringArray(R.array.truseeshipa_state);
        cancelstatus_arr = context.getResources().getStringArray(R.array.cancelstatus_arr);
        home_color_blu = context.getResources().getColor(R.color.home_color_blu);
        home_color_red = context.getResources().getColor(R.color.home_color_red);
        home_color_org = context.getResources().getColor(R.color.home_color_org);
        cmtEntities = new ArrayList<>();
        cmtEntityMap = new HashMap<>();
    }


    /**
     * Holds the row's views, found once per inflated row. currentData is the order last given to
     * the bounty section, so rebinding the same order skips that rebuild.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tv_title;
        final TextView tv_head;
        final TextView tv_price;
        final TextView tv_gc;
        final LinearLayout ll_similar;
        final TextView tv_constituency;
        final TextView tv_complete1;
        final TextView tv_leavetime;
        final TextView tv_browsenum;
        final TextView tv_Policy_sn;
        final TextView tv_Policy_state;
        final RelativeLayout layout;
        RelativeLayout rl_bounty;
        RecyclerView recyclerView;
        TextView txt_bounty_state;
        RelativeLayout rlTime;
        TextView tv_hint;
        LinearLayout ll_insbuy;
        LinearLayout ll_upup;
        LinearLayout ll_share;
        LinearLayout ll_price_up;
        LinearLayout ll_status;
        TextView tv_state;
        TextView tv_head_pei;
        TextView tv_head_two;
        TextView tv_icon_yx;
        TextView tv_status_xs;
        LinearLayout ll_ranking;
        RelativeLayout rl_hide_time;
        TextView txt_hide_time;
        ImageView iv_hind_quesion;
        TextView tvShare;
        LinearLayout llGoFb;
        TextView tv_similar;
        TextView tv_ranking;
        MyTextView txt_huodong;
        MyTextView txt_huodong2;
        LevelOrderList.LevelOrderListBean currentData;//当前绑定的数据
        TextView tvTime;
        ImageView iv_vip_tag;

        public ViewHolder(View itemView) {
            super(itemView);
            rl_bounty = itemView.findViewById(R.id.rl_bounty);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            txt_bounty_state = itemView.findViewById(R.id.txt_bounty_state);
            tv_state = itemView.findViewById(R.id.tv_state);
            tv_icon_yx = itemView.findViewById(R.id.tv_icon_yx);
            tv_head_two = itemView.findViewById(R.id.txt_status_qs);
            tv_head_pei = itemView.findViewById(R.id.tv_order_pei);
            tv_status_xs = itemView.findViewById(R.id.tv_status_xs);
            tv_head = itemView.findViewById(R.id.tv_order_title_head);
            tv_title = itemView.findViewById(R.id.tv_order_title);
            tv_price = itemView.findViewById(R.id.tv_price);
            layout = itemView.findViewById(R.id.rl);
            tv_gc = itemView.findViewById(R.id.tv_gc);
            tv_constituency = itemView.findViewById(R.id.tv_constituency);
            tv_Policy_sn = itemView.findViewById(R.id.tv_Policy_sn);
            tv_Policy_state = itemView.findViewById(R.id.tv_Policy_state);
            tv_complete1 = itemView.findViewById(R.id.tv_complete1);
            ll_similar = itemView.findViewById(R.id.ll_similar);
            tv_browsenum = itemView.findViewById(R.id.tv_browsenum);
            tv_leavetime = itemView.findViewById(R.id.tv_leavetime);
            rlTime = itemView.findViewById(R.id.rl_time);
            tv_hint = itemView.findViewById(R.id.tv_hint);
            ll_insbuy = itemView.findViewById(R.id.ll_insbuy);
            ll_upup = itemView.findViewById(R.id.ll_upup);
            ll_share = itemView.findViewById(R.id.ll_share);
            ll_price_up = itemView.findViewById(R.id.ll_price_up);
            ll_status = itemView.findViewById(R.id.ll_status);
            ll_ranking = itemView.findViewById(R.id.ll_ranking);
            rl_hide_time = itemView.findViewById(R.id.rl_hide_time);
            txt_hide_time = itemView.findViewById(R.id.txt_hide_time);
            iv_hind_quesion = itemView.findViewById(R.id.iv_hind_quesion);
            tvShare = itemView.findViewById(R.id.tv_share);
            llGoFb = itemView.findViewById(R.id.ll_go_fb);
            tv_similar = itemView.findViewById(R.id.tv_similar);
            tv_ranking = itemView.findViewById(R.id.tv_ranking);
            txt_huodong = itemView.findViewById(R.id.txt_huodong);
            txt_huodong2 = itemView.findViewById(R.id.txt_huodong2);
            tvTime = itemView.findViewById(R.id.tv_time);
            iv_vip_tag = itemView.findViewById(R.id.iv_vip_tag);
        }

        /**
         * Rebuilds the bounty section only when the holder has no order yet or the new order is
         * not equal to the last one. A recycled holder showing a different order is always
         * rebuilt. Rebinding an equal order keeps the existing bounty adapter.
         */
        public void BountyView(LevelOrderList.LevelOrderListBean currentData1, int position, UserOrderListAdapter adapter) {
            if (currentData == null || !currentData.equals(currentData1)) {
                currentData = currentData1;
                adapter.setBountyView(rl_bounty, recyclerView, txt_bounty_state, currentData1, position);
            }
        }

        /**
         * Looks the hint up by serial number. A missing entry or an empty cancel comment gives
         * empty text and GONE.
         */
        public void cmtHint(LevelOrderList.LevelOrderListBean entity, Map<String, CmtEntity> cmtEntityMap) {
            CmtEntity cmtEntity = cmtEntityMap.get(entity.getSerialNo());
            String hint = cmtEntity != null ? cmtEntity.getCancelCmt() : "";
            tv_hint.setText(hint);
            tv_hint.setVisibility(TextUtils.isEmpty(hint) ? View.GONE : View.VISIBLE);
        }
    }


    /**
     * There is one view type, so every row inflates the same layout. It is not attached to the
     * parent because the RecyclerView adds it itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_manager, parent, false));
    }

    /**
     * Holders are recycled, so each branch sets the visibility of every view it can change. In the
     * custodial branch, hiding tv_hint overrides what cmtHint set. In the other branch, Reminder
     * sets tv_hint again from the list.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder2, int position) {
        LevelOrderList.LevelOrderListBean data = list.get(position);
        ViewHolder holder = (ViewHolder) holder2;
        // Runs before the branch split, so the hide-time row follows the same rule for both kinds
        // of order.
        showHideTime(data, holder.rl_hide_time, holder.txt_hide_time, holder.iv_hind_quesion);
        // Any non-zero VIP card id shows the tag.
        holder.iv_vip_tag.setVisibility(data.getVIPCardID() != 0 ? View.VISIBLE : View.GONE);

        holder.BountyView(data, position, UserOrderListAdapter.this);
        holder.cmtHint(data, cmtEntityMap);
        // Custodial order. The controls for ordinary orders (countdown, top, share, insurance,
        // ranking, times, channel badges) are all hidden, and only price raising and "order again"
        // can appear.
        if (data.getIsTG() == 1) {
            holder.rlTime.setVisibility(View.GONE);//隐藏倒计时
            holder.ll_upup.setVisibility(View.GONE);
            holder.llGoFb.setVisibility(View.GONE);
            holder.ll_share.setVisibility(View.GONE);
            holder.ll_similar.setVisibility(View.GONE);
            holder.ll_insbuy.setVisibility(View.GONE);
            holder.ll_ranking.setVisibility(View.GONE);
            holder.tv_complete1.setVisibility(View.GONE);
            holder.tv_browsenum.setVisibility(View.GONE);
            holder.tv_leavetime.setVisibility(View.GONE);
            holder.tv_hint.setVisibility(View.GONE);
            holder.tv_head_pei.setVisibility(View.GONE);
            holder.tv_status_xs.setVisibility(View.GONE);
            holder.tv_head_two.setVisibility(View.GONE);
            holder.tv_icon_yx.setVisibility(View.GONE);
            LogUtil.e("托管状态:" + data.getStatus());
            // Price raising is offered only for custodial status 10 or 11.
            holder.ll_price_up.setVisibility(data.getStatus() == 11 || data.getStatus() == 10 ? View.VISIBLE : View.GONE);
            // Policy status codes "10" to "13" each map to a label. Any other code leaves the
            // label empty, but the number row still shows.
            if (!TextUtils.isEmpty(data.getPolicySerialNo())) {
                String Policy_state = "";
                String status = data.getPolicyStatus();
                if (status.equals("10"))
                    Policy_state = "账号保障中";
                else if (status.equals("11"))
                    Policy_state = "理赔申请中";
                else if (status.equals("12"))
                    Policy_state = "已理赔";
                else if (status.equals("13"))
                    Policy_state = "账号保障已结束";

                holder.tv_Policy_state.setText(Policy_state);
                holder.tv_Policy_sn.setText("保单号：" + data.getPolicySerialNo());
                holder.tv_Policy_sn.setVisibility(View.VISIBLE);
                holder.tv_Policy_state.setVisibility(View.VISIBLE);
            } else {
                holder.tv_Policy_sn.setVisibility(View.GONE);
                holder.tv_Policy_state.setVisibility(View.GONE);
            }
            Util.getInstance().setTuogDraw(mContext, holder.tv_head, holder.tv_title, data.getTitle());
            int status = data.getStatus();
            // Status 10 maps to statusArr2[0] and status 14 to statusArr2[4]. A status outside the
            // array's range throws here.
            holder.tv_state.setText(statusArr2[data.getStatus() - 10]);
            // Statuses 10, 11 and 13 are shown in the red hint color, all others in the content
            // color.
            holder.tv_state.setTextColor((status == 10 || status == 11 || status == 13) ? ContextCompat.getColor(mContext, R.color.text_color_red_hint) : ContextCompat.getColor(mContext, R.color.text_color_content));
            // For price 25 the full string is "¥ 25.00" and the emphasized part is "25".
            // getTextSpan gets both along with an 18sp size.
            String del = Html.fromHtml("&yen").toString() + " " + data.getPrice() + ".00";
            String Price = "";
            if (!TextUtils.isEmpty("" + data.getPrice()))
                Price = "" + data.getPrice();
            else {
                Price = "0";
            }
            holder.tv_price.setText(Util.getTextSpan(mContext, Util.sp2px(mContext, 18), del, Price));
            // Taps go to mPayClick2 with the bound position. Nothing happens if it is not set.
            holder.layout.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (mPayClick2 == null)
                        return;
                    mPayClick2.onClick(data, position);
                }
            });
            //游戏/大区/服务器
            holder.tv_constituency.setText(Util.getInstance().DistrictTransformation(data.getGame(), data.getZone(), data.getServer()));
            // Only statuses 12 and 14 show the button, relabelled "再来一单". The hide earlier in this
            // branch covers every other status.
            if (data.getStatus() == 12 || data.getStatus() == 14) {
                LogUtil.e("托管:" + data.getStatus());
                holder.ll_similar.setVisibility(View.VISIBLE);
                holder.tv_similar.setText("再来一单");
            }
            //再来一单
            holder.ll_similar.setOnClickListener(v -> {
                // Stores a pre-filled selection for a new order from this order's game, zone and
                // server, then opens MainActivity with the order-page flags and sends code -11
                // through mPayClick.
                LogUtil.e("托管点击");
                AreaEntity areaEntity = new AreaEntity(data.getServer(), data.getZoneServerID(), data.getZone(),
                        data.getServer(), 0, 0, 0, 0);
                SelectCacheModel cacheModel = new SelectCacheModel();
                cacheModel.setAreaEntity(areaEntity);
                // The first three characters of the zone/server id are used as the game id, so the
                // id must be at least three characters long.
                String id = data.getZoneServerID().substring(0, 3);
                cacheModel.setGameId(id);
                cacheModel.setGameName(data.getGame());
                String gameTypeName = "";
                int levelType = data.getLevelType();
                // Game-specific names are checked first. A game containing "魔兽" always gives "等级",
                // and "火影" with level type 10 gives "任务/日常". Otherwise the level type maps through
                // the switch, and an unlisted type such as 14 gives "".
                if (data.getGame().contains("魔兽")) {
                    gameTypeName = "等级";
                } else if (data.getGame().contains("火影") && levelType == 10) {
                    gameTypeName = "任务/日常";
                } else {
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

                // Companion-style titles override the game type. For game id "100" with "陪练" and
                // "定位赛" in the title, the order type becomes "陪练定位赛" and the game type is cleared.
                // A title with "陪练" and "星" but no "场" gives "陪练段位". A title without "陪练" clears
                // the order type.
                String orderTypeName = "陪练场次";
                if (id.equals("100") && data.getTitle().contains("陪练") && data.getTitle().contains("定位赛")) {
                    orderTypeName = "陪练定位赛";
                    gameTypeName = "";
                } else if (id.equals("100") && data.getTitle().contains("陪练") && data.getTitle().contains("场")) {
                    gameTypeName = "";
                } else if (data.getTitle().contains("陪练") && data.getTitle().contains("星") && !data.getTitle().contains("场")) {
                    orderTypeName = "陪练段位";
                    gameTypeName = "";
                } else if (data.getTitle().contains("陪练") && data.getTitle().contains("场")) {
                    gameTypeName = "";
                } else {
                    orderTypeName = "";
                }

                // A non-empty game type gives order type 1. For example, levelType 11 gives "G  Z
                // · S 晋级赛". Otherwise order type 2 is stored with the order-type suffix, which may
                // be empty.
                if (!gameTypeName.equals("")) {
                    cacheModel.setGamestr(data.getGame() + "  " + data.getZone() + " · " + data.getServer() + " " + gameTypeName);
                    cacheModel.setOrderType(1);
                } else {
                    cacheModel.setGamestr(data.getGame() + "  " + data.getZone() + " · " + data.getServer() + " " + orderTypeName);
                    cacheModel.setOrderType(2);
                }
                cacheModel.setGameTypeName(gameTypeName);
                cacheModel.setOrderTypeName(orderTypeName);

                // The selection is saved under SelectCacheModel.CACHNAME as JSON before the
                // activity starts, so the opened page can read it back.
                SPHelper.putFixedString(mContext, SelectCacheModel.CACHNAME, GsonTools.createGsonString(cacheModel));
                mContext.startActivity(new Intent(mContext, MainActivity.class).putExtra("jumpOrder", true).putExtra("tag", 1));
                mPayClick.onClick(data, -11);
            });
            //托管立即加价
            holder.ll_price_up.setOnClickListener(v -> {
                // Forwards to mPayClick3 if it is set.
                if (mPayClick3 == null)
                    return;
                mPayClick3.onClick(data, position);
            });
            // Shows the role name with the name part in blue. Tapping it copies only the name to
            // the clipboard.
            holder.tv_gc.setText("角色：" + data.getActor());
            Util.setTextColor(holder.tv_gc, data.getActor(), "#38A3EB");
            holder.tv_gc.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    Util.setClipboard(mContext, data.getActor());
                    ToastUtils.showShort("游戏角色名复制成功！");
                }
            });
            holder.tv_gc.setVisibility(View.VISIBLE);
        } else {
            // Ordinary order. IsPub is the order's channel and drives badges, the top button and
            // share texts. IsPublish picks the publisher-side or taker-side button set.
            int IsPub = data.getIsPub();//判断订单频道类型
            // Status 19 is the awaiting-payment state, shown as "待付款" below. Only that state with
            // seconds left shows the countdown. Zero or fewer seconds hides it.
            if (data.getStatus() == 19) {
                if (data.getSeconds() > 0) {
                    holder.rlTime.setVisibility(View.VISIBLE);
                    // Converts the remaining seconds to milliseconds, and the timer ticks once a
                    // second.
                    long totalTime=data.getSeconds() * 1000;//倒计时时间
                    CountDownTimer count = new CountDownTimer(totalTime, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Formats the remaining time as 00:mm:ss with zero padding. For 305000
                            // ms left, second is 305, min is 5 and ss is 5, giving "00:05:05后取消".
                            // The hour field is always the literal "00".
                            long second = millisUntilFinished / 1000;//秒
                            long min = second / 60;//分
                            int ss = (int) (second % 60);
                            if (min >= 10 && ss >= 10) {
                                holder.tvTime.setText("00:" + min + ":" + ss + "后取消");
                            } else if (min >= 10 && ss < 10) {
                                holder.tvTime.setText("00:" + min + ":0" + ss + "后取消");
                            } else if (min < 10 && ss >= 10) {
                                holder.tvTime.setText("00:0" + min + ":" + ss + "后取消");
                            } else if (min < 10 && ss < 10) {
                                holder.tvTime.setText("00:0" + min + ":0" + ss + "后取消");
                            }
                        }

                        @Override
                        public void onFinish() {
                            // When the countdown ends the row hides the timer and sends the cancel
                            // request. It does not refresh the list itself.
                            holder.rlTime.setVisibility(View.GONE);//取消订单
                            delOrder(data.getSerialNo());//取消订单发送请求
                        }
                    };
                    count.start();
                } else
                    holder.rlTime.setVisibility(View.GONE);//隐藏倒计时

            } else
                holder.rlTime.setVisibility(View.GONE);//隐藏倒计时
            data.getTags();
            String startDate = data.getStartDate();
            // Insurance-button visibility depends on the order's start time, so it is worked out
            // on every bind.
            setInsBtn(holder.ll_insbuy, startDate, data);
            // Same policy-status labels as the custodial branch.
            if (!TextUtils.isEmpty(data.getPolicySerialNo())) {
                String Policy_state = "";
                String status = data.getPolicyStatus();
                if (status.equals("10"))
                    Policy_state = "账号保障中";
                else if (status.equals("11"))
                    Policy_state = "理赔申请中";
                else if (status.equals("12"))
                    Policy_state = "已理赔";
                else if (status.equals("13"))
                    Policy_state = "账号保障已结束";

                holder.tv_Policy_state.setText(Policy_state);
                holder.tv_Policy_sn.setText("保单号：" + data.getPolicySerialNo());
                holder.tv_Policy_sn.setVisibility(View.VISIBLE);
                holder.tv_Policy_state.setVisibility(View.VISIBLE);
            } else {
                holder.tv_Policy_sn.setVisibility(View.GONE);
                holder.tv_Policy_state.setVisibility(View.GONE);
            }
            // showFbtn decides between VISIBLE and INVISIBLE.
            if (showFbtn)
                holder.ll_status.setVisibility(View.VISIBLE);
            else {
                holder.ll_status.setVisibility(View.INVISIBLE);
            }
            // Draws the title and channel badges from the channel, good price and order type,
            // using the three colors cached in the constructor.
            Util.getInstance().setTabulationDraw(IsPub, data.getTitle(), holder.tv_title,
                    holder.tv_head, holder.tv_head_pei, holder.tv_icon_yx, holder.tv_head_two,
                    holder.tv_status_xs, data.getInGoodPrice(), data.getOrderType(), home_color_blu,
                    home_color_red, home_color_org);

            int Status = data.getStatus();
            //公共频道待陪练状态显示订单的浏览量
            int cancelStatus = data.getCancelStatus();
            // The browse count shows only to the publisher, for a public-channel order (IsPub 1)
            // that is waiting to be taken (status 11). An empty count shows as "0".
            if (IsPublish == 1 && data.getIsPub() == 1 && Status == 11) {
                String browseNum = TextUtils.isEmpty(data.getBrowseNum()) ? "0" : data.getBrowseNum();
                holder.tv_browsenum.setText("浏览量 " + browseNum);
                holder.tv_browsenum.setVisibility(View.VISIBLE);
            }
            String constituency = "";
            // Status 19 gets a fixed label. 20 means fast refund. 16 uses the cancel-reason array.
            // Every other status indexes statusArr by status - 10, so status 12 shows
            // statusArr[2]. The label then turns red when getOverdays() is "-99".
            if (Status == 19)
                holder.tv_state.setText("待付款");
            else {
                if (Status == 20)
                    constituency = "快速退款中";
                else if (Status == 16)
                    constituency = cancelstatus_arr[data.getCancelStatus() - 10];
                else
                    constituency = statusArr[data.getStatus() - 10];
                holder.tv_state.setText(constituency);
            }
            //红色状态
            holder.tv_state.setTextColor(data.getOverdays().equals("-99") ? ContextCompat.getColor(mContext, R.color.text_color_red_hint) : ContextCompat.getColor(mContext, R.color.text_color_content));
            holder.tv_gc.setText("角色：" + data.getActor());
            Util.setTextColor(holder.tv_gc, data.getActor(), "#38A3EB");
            // The level-type-21 visibility set here is overwritten below, because the status
            // checks that follow always set tv_leavetime's visibility.
            holder.tv_leavetime.setText("剩余时间：" + data.getLeaveTime());
            holder.tv_leavetime.setVisibility(data.getLevelType() == 21 ? View.GONE : View.VISIBLE);
            holder.tv_complete1.setText("完成时间：" + data.getEndDate());
            holder.tv_gc.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    Util.setClipboard(mContext, data.getActor());
                    ToastUtils.showShort("游戏角色名复制成功！");
                }
            });
            // These checks set the final visibility of the remaining-time, completion-time, role
            // and release views. The tag section below reads tv_complete1's visibility, so this
            // block must run first.
            if (Status == 19) {//待付款
                holder.tv_leavetime.setVisibility(View.GONE);
                holder.llGoFb.setVisibility(View.VISIBLE);
            } else {
                holder.llGoFb.setVisibility(View.GONE);
                // Finished states (17, or 16 with cancel reason 12, 15 or 16) show the completion
                // time instead of the time left. For them the taker side makes the role INVISIBLE,
                // so it keeps its space.
                if (Status == 17 || (Status == 16 && (cancelStatus == 12 || cancelStatus == 15 || cancelStatus == 16))) {
                    holder.tv_gc.setVisibility(IsPublish == 0 ? View.INVISIBLE : View.VISIBLE);
                    holder.tv_leavetime.setVisibility(View.GONE);
                    holder.tv_complete1.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_complete1.setVisibility(View.GONE);
                    holder.tv_gc.setVisibility(View.VISIBLE);
                    holder.tv_leavetime.setVisibility(Status == 11 ? View.GONE : View.VISIBLE);
                }
            }
            //活动标签
            String tagsTxt = data.getTagsTxt();
            // Any exception while parsing or inserting the tags hides both tag views instead of
            // breaking the bind.
            try {
                (holder.txt_huodong).setTxtColor("#DE4C4E");
                (holder.txt_huodong2).setTxtColor("#DE4C4E");
                if (TextUtils.isEmpty(tagsTxt)) {
                    (holder.txt_huodong).setVisibility(View.GONE);
                    (holder.txt_huodong2).setVisibility(View.GONE);
                } else {
                    // tagsTxt holds entries separated by "|", each "label,extra". For example,
                    // "A,x|B" gives KeyBean(A,x) and KeyBean(B,""), and the display text "A B".
                    List<KeyBean> tList = new ArrayList<>();
                    // The pipe is escaped because split takes a regular expression.
                    String[] ts = tagsTxt.split("\\|");
                    String str = "";
                    if (ts.length > 0) {
                        for (int i = 0; i < ts.length; i++) {
                            String[] ss2 = ts[i].split(",");
                            if (ss2.length >= 2) {
                                String content = ss2[0];
                                String content2 = ss2[1];
                                tList.add(new KeyBean(content, content2));
                            } else {
                                tList.add(new KeyBean(ss2[0], ""));
                            }
                            str += ss2[0] + " ";
                        }
                        // Drops the trailing space added after the last label.
                        if (str.length() > 0)
                            str = str.substring(0, str.length() - 1);
                        if (tList.size() > 0) {
                            // Tags go into txt_huodong2 when the completion line is showing, and
                            // into txt_huodong otherwise. Only one of the two is visible at a
                            // time.
                            if (holder.tv_complete1.getVisibility() == View.VISIBLE) {
                                (holder.txt_huodong).setVisibility(View.GONE);
                                (holder.txt_huodong2).setVisibility(View.VISIBLE);
                                (holder.txt_huodong2).insertData(str, "", tList, new MyTextView.OnClick() {
                                    @Override
                                    public void OnClick(int index, KeyBean keyBean) {
                                        // Tapping a tag opens the web page only if it has a
                                        // non-empty second field. Label-only tags do nothing.
                                        if (!TextUtils.isEmpty(keyBean.getHide_content()))
                                            mContext.startActivity(new Intent(mContext, BaseWebActivity.class).putExtra("bean", new WebBean(keyBean.getContent() + "", keyBean.getHide_content() + "")));
                                    }
                                });
                            } else {
                                (holder.txt_huodong).setVisibility(View.VISIBLE);
                                (holder.txt_huodong2).setVisibility(View.GONE);
                                (holder.txt_huodong).insertData(str, "", tList, new MyTextView.OnClick() {
                                    @Override
                                    public void OnClick(int index, KeyBean keyBean) {
                                        if (!TextUtils.isEmpty(keyBean.getHide_content()))
                                            mContext.startActivity(new Intent(mContext, BaseWebActivity.class).putExtra("bean", new WebBean(keyBean.getContent() + "", keyBean.getHide_content() + "")));
                                    }
                                });
                            }
                        } else {
                            (holder.txt_huodong).setVisibility(View.GONE);
                            (holder.txt_huodong2).setVisibility(View.GONE);
                        }
                    } else {
                        (holder.txt_huodong).setVisibility(View.GONE);
                        (holder.txt_huodong2).setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                holder.txt_huodong.setVisibility(View.GONE);
                holder.txt_huodong2.setVisibility(View.GONE);
                e.printStackTrace();
            }
            // With neither time line visible, the tags are hidden whatever was decided above.
            if (holder.tv_leavetime.getVisibility() == View.GONE && holder.tv_complete1.getVisibility() == View.GONE) {
                holder.txt_huodong.setVisibility(View.GONE);
                holder.txt_huodong2.setVisibility(View.GONE);
            }
            // Same price text as the custodial branch, for example "¥ 25.00" with "25" emphasized.
            String del = Html.fromHtml("&yen").toString() + " " + data.getPrice() + ".00";
            String Price = "";
            if (!TextUtils.isEmpty("" + data.getPrice()))
                Price = "" + data.getPrice();
            else {
                Price = "0";
            }
            holder.tv_price.setText(Util.getTextSpan(mContext, Util.sp2px(mContext, 18), del, Price));
            // Row taps go to mPayClick with the real position. Nothing happens if it is not set.
            holder.layout.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (mPayClick == null)
                        return;
                    mPayClick.onClick(data, position);
                }
            });
            // Sets the cancel hint again from the list, replacing the map-based value that cmtHint
            // set earlier.
            Reminder(holder.tv_hint, data);
            //游戏/大区/服务器
            holder.tv_constituency.setText(Util.getInstance().DistrictTransformation(data.getGame(), data.getZone(), data.getServer()));
            // Game id from the first three characters. It is captured for the ranking and
            // similar-order taps.
            final String GameID = data.getZoneServerID().substring(0, 3);
            // The ranking entry shows only on the taker side for status 12, when Util approves
            // this game, title, level type and order type.
            if (IsPublish == 0 && Status == 12 && Util.getInstance()
                    .isShowDobRowEnter(GameID, data.getTitle(), data.getLevelType() + "", data.getOrderType())) {
                holder.tv_ranking.setVisibility(View.VISIBLE);
            } else {
                holder.tv_ranking.setVisibility(View.GONE);
            }

            holder.ll_ranking.setOnClickListener(new OnMultiClickListener(700) {//双排
                @Override
                public void onMultiClick(View v) {
                    // The three-character game id is parsed as an int for the extra, so it must be
                    // numeric.
                    mContext.startActivity(new Intent(mContext, NewDoubleRowActivity.class).putExtra("gameid", Integer.parseInt(GameID)));
                }
            });
            // While awaiting payment, the similar and share buttons are reused as "modify order"
            // and "cancel order". Their taps check Status to pick the matching action.
            if (Status == 19) {
                holder.ll_similar.setVisibility(View.VISIBLE);
                holder.ll_share.setVisibility(View.VISIBLE);
                holder.tv_similar.setText("修改订单");
                holder.tvShare.setText("取消订单");
            } else {
                holder.tvShare.setText("分享");
                holder.tv_similar.setText(IsPublish == 0 ? "找相似" : "再来一单");
                // The publisher of a waiting order (status 11) gets top and price-raise instead of
                // share and similar.
                holder.ll_share.setVisibility(IsPublish == 1 && Status == 11 ? View.GONE : View.VISIBLE);
                holder.ll_similar.setVisibility(IsPublish == 1 && Status == 11 ? View.GONE : View.VISIBLE);
            }
            // Top is offered only to the publisher of a waiting order, and not in channels 0 or 4.
            holder.ll_upup.setVisibility(IsPublish == 1 && data.getIsPub() != 4 && data.getIsPub() != 0 && Status == 11 ? View.VISIBLE : View.GONE);
            holder.ll_price_up.setVisibility(IsPublish == 1 && Status == 11 ? View.VISIBLE : View.GONE);

            // Records an analytics event and then asks the server to move the order to the top.
            holder.ll_upup.setOnClickListener(new OnMultiClickListener() {//upup置顶
                @Override
                public void onMultiClick(View v) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "upup");
                    GoTop(data.getSerialNo());
                }
            });

            // Shows loading and fetches the order detail with index 2, which getLevelOrderDetail
            // routes to AddPrice. AddPrice dismisses the loading.
            holder.ll_price_up.setOnClickListener(new OnMultiClickListener(800) {//立即加价
                @Override
                public void onMultiClick(View v) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "price_up");
                    Util.showDialog(manager);
                    getLevelOrderDetail(data.getSerialNo(), IsPublish, -1, 2, "", null, 0);
                }
            });

            //找相似
            holder.ll_similar.setOnClickListener(new OnMultiClickListener(700) {
                @Override
                public void onMultiClick(View v) {
                    // Awaiting payment goes to the modify listener. Otherwise the taker side
                    // builds search terms from title keywords, except channel 3, which searches
                    // with no terms. The publisher side sends -1 through mPayClick.
                    if (Status == 19) {
                        if (listener2 != null)
                            listener2.onModifyOrderClick(data);
                    } else {
                        MobclickAgent.onEvent(MyApplication.getInstance(), "Orderdetail_FindSimilar");
                        if (IsPublish == 0) {
                            if (data.getIsPub() == 3) {
                                SearchStrs = "";
                            } else {
                                // Terms are joined with single spaces. For matches [a, b],
                                // SearchStrs becomes "a b".
                                screenReulst = Util.getInstance().SimilarOrder(Util.keyWord107, data.getTitle());
                                if (screenReulst.size() > 0) {
                                    for (String s : screenReulst) {
                                        if (TextUtils.isEmpty(SearchStrs))
                                            SearchStrs = s;
                                        else
                                            SearchStrs += " " + s;
                                    }
                                } else {
                                    SearchStrs = "";
                                }
                            }
                            mContext.startActivity(new Intent(mContext, SimilarOrderActvity.class)
                                    .putExtra("SearchStrs", SearchStrs)
                                    .putExtra("GameID", GameID)
                                    .putExtra("IsPub", IsPub)
                                    .putExtra("SourceOrder", data.getTitle()));
                            SearchStrs = "";
                        } else {
                            mPayClick.onClick(data, -1);
                        }
                    }
                }
            });
            // Awaiting payment goes to the cancel listener. Otherwise the serial number is stored
            // in the SerialNo field inside the call, because the share dialog's callback needs it
            // later.
            holder.ll_share.setOnClickListener(new OnMultiClickListener(700) {
                @Override
                public void onMultiClick(View v) {
                    //分享
                    if (Status == 19) {
                        if (listener != null)
                            listener.onDelOrderClick(data.getSerialNo());
                    } else {
                        MobclickAgent.onEvent(MyApplication.getInstance(), "Orderdetail_Share");
                        ShareOrder(SerialNo = data.getSerialNo(), data.getIsPub(), data.getHasTrends());//获取短链接
                    }
                }
            });
            // Only visible while awaiting payment. Forwards the order to the release listener if
            // one is set.
            holder.llGoFb.setOnClickListener(new OnMultiClickListener(700) {
                @Override
                public void onMultiClick(View v) {
                    if (listener3 != null)
                        listener3.onReleaseOrderClick(data);
                }
            });
        }
    }

    /**
     * Only the publisher sees the hidden-send time, and only when getHideSend() is positive.
     * Tapping the text or the question icon opens the same explanation popup.
     */
    private void showHideTime(LevelOrderList.LevelOrderListBean data, RelativeLayout rl_hide_time, TextView txt_hide_time, ImageView iv_hind_quesion) {
        int hideSend = data.getHideSend();
        if (IsPublish == 1 && hideSend > 0) {
            rl_hide_time.setVisibility(View.VISIBLE);
            txt_hide_time.setText(data.getHideTime());
            txt_hide_time.setOnClickListener(v -> showQuickQeustionPop(txt_hide_time));
            iv_hind_quesion.setOnClickListener(v -> showQuickQeustionPop(txt_hide_time));
        } else {
            rl_hide_time.setVisibility(View.GONE);
        }
    }

    /**
     * A new focusable popup is shown 20 px below the hide-time text on each tap.
     */
    private void showQuickQeustionPop(TextView txt_hide_time) {
        QuickQusionPopwindow popwindow = new QuickQusionPopwindow(mContext);
        popwindow.setFocusable(true);
        popwindow.showAsDropDown(txt_hide_time, 0, 20);
        popwindow.update();
    }

    /**
     * 赏金订单高手
     */
    private void setBountyView(RelativeLayout rl_bounty, RecyclerView recyclerView, TextView txt_bounty, LevelOrderList.LevelOrderListBean data, final int position) {
        // The section needs a positive reward amount and at least one reward entry. Otherwise it
        // is hidden and nothing else is set.
        if (data.getRewardMoney() <= 0 || data.getRewardOrderList() == null || data.getRewardOrderList().size() <= 0) {
            rl_bounty.setVisibility(View.GONE);
            return;
        }

        LogUtil.e("setBountyView" + data.getSerialNo());
        rl_bounty.setVisibility(View.VISIBLE);
        // Up to two entries sit in a two-column grid. Three or more scroll horizontally, with
        // spacing and a colored scroll bar.
        LinearLayoutManager gridLayoutManager = new GridLayoutManager(MyApplication.getContext(), 2);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        final List<LevelOrderList.LevelOrderListBean.RewardOrderListBean> rewardOrderListBeans = data.getRewardOrderList();
        final boolean moreThan2 = rewardOrderListBeans.size() > 2;//是否超过2个高手
        //水平滚动
        recyclerView.setLayoutManager(moreThan2 ? layoutManager : gridLayoutManager);
        // Decorations accumulate on a RecyclerView each time one is added, so they are added only
        // the first time this serial number is seen.
        if (!addSerialNos.contains(data.getSerialNo())) {
            addSerialNos.add(data.getSerialNo());
            if (moreThan2) {
                recyclerView.addItemDecoration(new HorizontalItemDecoration(15));
                recyclerView.addItemDecoration(new HorizontalScrollBarColorDecoration(mContext, 6, 66, 28, 0xFFFFD0DA, 0xFFFF6868));//底部滚动条
            } else {
                recyclerView.addItemDecoration(new GridDividerItemDecoration(2, AutoSizeUtils.mm2px(mContext, 15), 0, 0));//添加分割线
            }
        }

        // A new bounty adapter is created each time, holding this order's entries.
        BountyListAdapter bountyListAdapter = new BountyListAdapter(mContext, 1);
        recyclerView.setAdapter(bountyListAdapter);
        bountyListAdapter.setLists(rewardOrderListBeans, null);
        // isOPs becomes true as soon as any entry has a status other than 10 or 18.
        boolean isOPs = false;
        for (int i = 0; i < data.getRewardOrderList().size(); ++i) {
            final Integer oStatus = data.getRewardOrderList().get(i).getStatus();
            if (oStatus != 10 && oStatus != 18) {//不完成时查看截图
                isOPs = true;
                break;
            }
        }
        // Taps on the section or on any entry open the order the same way as a row tap, using the
        // row's position.
        rl_bounty.setOnClickListener(v1 -> {
            if (mPayClick == null) {
                return;
            }
            mPayClick.onClick(data, position);//订单详情
        });
        bountyListAdapter.setItemClick((rewardOrderListBean, pos) -> {
            if (mPayClick == null) {
                return;
            }
            mPayClick.onClick(data, position);
        });
        // The taker side (0) always gets "上传截图". The publisher side gets "查看截图" when isOPs is true
        // and "未完成" otherwise. Only "未完成" is red.
        final String status = isOPs && IsPublish == 1 ? "查看截图" : IsPublish == 0 ? "上传截图" : "未完成";
        txt_bounty.setText(status);
        txt_bounty.setTextColor(status.equals("未完成") ? Color.parseColor("#FC7474") : Color.parseColor("#5190FF"));
        // The label is passed as orderType, and with index 11 getLevelOrderDetail decides from it
        // which screen opens.
        txt_bounty.setOnClickListener(v -> getLevelOrderDetail(data.getSerialNo(), data.getIsPub(), 0, 11, status, data, position));
    }

    /**
     * A null list reports zero rows.
     */
    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Sends the self-cancel request with an empty second argument. The response is only logged,
     * and errors are ignored, so the row changes only when the list is reloaded.
     */
    private void delOrder(String serialNo) {
        Http.LevelOrderDelSelf(serialNo, "", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null && !TextUtils.isEmpty(result)) {
                    LogUtil.e("待付款取消订单订单:" + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        jsonObject.getInt("Result");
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
     * Each listener field is null-checked before its tap is forwarded.
     */
    OrderManagerAdapter.OnItemClickListener listener;
    OrderManagerAdapter.OnItemClickListener2 listener2;
    OrderManagerAdapter.OnItemClickListener3 listener3;

    /**
     * Callback for the "cancel order" button shown while awaiting payment.
     */
    public interface OnItemClickListener {
        void onDelOrderClick(String serialNo);
    }

    public void setDelOrderClickListener(
            OrderManagerAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for the "modify order" button shown while awaiting payment.
     */
    public interface OnItemClickListener2 {
        void onModifyOrderClick(LevelOrderList.LevelOrderListBean data);
    }

    public void setModifyOrderClickListener(
            OrderManagerAdapter.OnItemClickListener2 listener2) {
        this.listener2 = listener2;
    }

    /**
     * Callback for the release button shown while awaiting payment.
     */
    public interface OnItemClickListener3 {
        void onReleaseOrderClick(LevelOrderList.LevelOrderListBean data);
    }

    public void setReleaseOrderClickListener(
            OrderManagerAdapter.OnItemClickListener3 listener3) {
        this.listener3 = listener3;
    }

    //保险购买按钮
    private void setInsBtn(LinearLayout tv_status, String startDate, LevelOrderList.LevelOrderListBean data) {
        // The button needs no policy yet, Overdays "-99", a channel other than 3 or 4, and the
        // publisher view. The status must then be 11 or 12.
        if (TextUtils.isEmpty(data.getPolicySerialNo()) && data.getOverdays().equals("-99") && data.getIsPub() != 4 && data.getIsPub() != 3 && IsPublish != 0) {
            if (data.getStatus() == 11 || data.getStatus() == 12) {
                // An empty start date always shows the button.
                if ("".equals(startDate)) {
                    tv_status.setVisibility(View.VISIBLE);//开始时间为空显示
                } else {
                    // The purchase window lasts 30 minutes from the start date. If the order
                    // started 20 minutes ago, inteval is 1800 - 1200 = 600 and the button shows.
                    // After 31 minutes it is -60 and the button is hidden.
                    long todaySecond = TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond());
                    long orderTime = TimeUtil.getSecondsFromDate(startDate);
                    long inteval = 30 * 60 - (todaySecond - orderTime);
                    if (inteval >= 0)
                        tv_status.setVisibility(View.VISIBLE);
                    else
                        tv_status.setVisibility(View.GONE);
                }
            } else {
                tv_status.setVisibility(View.GONE);
            }
        } else {
            tv_status.setVisibility(View.GONE);
        }

        // The listener is attached even when the button is hidden, so a hidden button never fires
        // it.
        tv_status.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                buyBaoxianClick(data, startDate);
            }
        });
    }

    /**
     * Reports the user action, then checks the 30-minute window again at tap time. The window can
     * close between binding and tapping.
     */
    private void buyBaoxianClick(LevelOrderList.LevelOrderListBean data, String startDate) {
        mContext.UserAction(UAParms.Menu_Release, UAParms.Action_Release2);
        long todaySecond = TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond());
        long startTime = TimeUtil.getSecondsFromDate(startDate);
        // Once the window has passed for status 12, the user gets a message and every row is
        // rebound, so setInsBtn hides the button.
        if (data.getStatus() == 12 && startTime + 30 * 60 - todaySecond < 0) {
            ToastUtils.showShort("时间已超过，不能购买。");
            notifyDataSetChanged();
        } else {
            // lastTime is the seconds left in the window for status 12, and -1 for every other
            // status. The good-price flag is "1" when getGoodPrice() is positive.
            long lastTime = data.getStatus() == 12 ? (startTime + 30 * 60 - todaySecond) : -1;
            double goodPrice = data.getGoodPrice();
            new InsBuyDialog().build(lastTime, IsPublish, goodPrice > 0 ? "1" : "0", data.getZoneServerID(), data.getTitle(), data.getPrice() + "", data.getIsPub()).setRechargeOnclickListener((insurance, maxClaimAmount) -> {
                // Choosing "0" ends the flow. Any other amount asks for confirmation with the
                // amount highlighted. For "5" the text ends "支付5元" and "5元" is colored.
                if (!"0".equals(insurance)) {
                    String txt = "购买保险后，您的账号将会支付" + insurance + "元";
                    List<String> keys = new ArrayList<>();
                    keys.add(insurance + "元");
                    // Integer.parseInt requires the amount to be an integer string. A decimal
                    // amount throws here.
                    MyDialogHint<String> dialogFragment = new MyDialogHint<String>().create(2, Integer.parseInt(insurance), 10008, txt, "#E86161", keys, Util.getUserInfoList().getNoDigitalPass(), true);
                    dialogFragment.setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener<String>() {
                        @Override
                        public void dialogconfirm(int type, String payPass) {
                            // The pay password typed into the confirm dialog is sent with the
                            // purchase request.
                            LifeInsuranceAdd(data.getSerialNo(), insurance, maxClaimAmount, payPass);
                        }

                        @Override
                        public void dialogCancel(int type, String data) {
                        }
                    }).show(manager, MyDialogHint.class.getName());
                }
            }).show(manager, "");
        }
    }

    /**
     * Sets the handler for ordinary-row taps, bounty taps and the special codes -1 and -11.
     */
    public void setPayClick(MyClickListener<LevelOrderList.LevelOrderListBean> mPayClick) {
        this.mPayClick = mPayClick;
    }

    public void setPayClick2(MyClickListener<LevelOrderList.LevelOrderListBean> mPayClick2) {
        this.mPayClick2 = mPayClick2;
    }

    public void setPayClick3(MyClickListener<LevelOrderList.LevelOrderListBean> mPayClick3) {
        this.mPayClick3 = mPayClick3;
    }


    public void setTagClick(MyClickListener<TagsBean.ResultBean> mTagClick) {
        this.mTagClick = mTagClick;
    }

    //高亮
    private void setTextColor(TextView txt, int start, int end, String color) {
        // Colors the characters from start up to end of the view's current text. The range must
        // lie within that text, or setSpan throws.
        Spannable m_spannable = new SpannableString(txt.getText());
        m_spannable.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt.setText(m_spannable);
    }

    //取消温馨提示
    private void Reminder(TextView tv_hint, LevelOrderList.LevelOrderListBean data) {
        // Searches the list in order and shows the first hint whose serial number matches. With no
        // match, or an empty comment, tv_hint is hidden.
        String hint = "";
        if (cmtEntities != null && cmtEntities.size() > 0)
            for (CmtEntity entity : cmtEntities) {
                if (entity.getODSerialNo().equals(data.getSerialNo())) {
                    hint = entity.getCancelCmt();
                    tv_hint.setText(hint);
                    tv_hint.setVisibility(TextUtils.isEmpty(hint) ? View.GONE : View.VISIBLE);
                    return;
                }
            }
        tv_hint.setText(hint);
        tv_hint.setVisibility(TextUtils.isEmpty(hint) ? View.GONE : View.VISIBLE);
    }

    /**
     * Used only by AddPrice when the request fails. It is created once and reused for later
     * failures.
     */
    MarkupDialog markupDialog;
    /**
     * 分享订单-获取短链接
     */
    public void ShareOrder(String SerialNo, int isPub, int isHasTrends) {
        // The response is kept in onSuccess and handled in onFinished. Only when ReturnCode is "1"
        // and Result is non-empty is the first result stored in shareOrderBean, which share later
        // reads.
        Util.showDialog(manager);
        Http.getShareOrder(SerialNo, isPub, new Callback.CommonCallback<String>() {
            boolean hasError = false;
            String result;

            @Override
            public void onSuccess(String result2) {
                if (result2 != null) {
                    this.result = result2;
                    LogUtil.e(result2);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject json = new JSONObject(this.result);
                        if (!json.isNull("ReturnCode") && json.getString("ReturnCode").equals("1") && json.getJSONArray("Result").length() > 0) {
                            shareOrderBean = GsonTools.changeGsonToBean(json.getJSONArray("Result").get(0).toString(), ShareOrderBean.class);
                            // On phones whose type string contains the listed marker, in either
                            // case, the choice dialog is skipped and pos 4 is used, which copies
                            // the share text to the clipboard.
                            if (Util.getPhoneType().contains("OPPO_ABANDON") || Util.getPhoneType().contains("oppo_abandon"))
                                getLevelOrderDetail(SerialNo, IsPublish, 4, 1, "", null, 0);
                            else {
                                // A share status of 0 opens the dialog in mode 2. Any other value
                                // opens mode 1. isHasTrends is passed through to the dialog.
                                ShareDialog.create(shareOrderBean.getStatus() == 0 ? 2 : 1, isHasTrends).setmChooseListener(chooseClickListener).show(manager, ShareDialog.class.getName());
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

            }
        });
    }
    /**分享订单窗口点击回调*/
    private ShareDialog.ChooseClickListener chooseClickListener = new ShareDialog.ChooseClickListener() {
        @Override
        public void click(int pos) {
            // pos 0 opens invitation, or login when the user id is 0. pos 101 posts the order to
            // the user's feed. Any other pos fetches detail with index 1 and then calls share with
            // that pos. Each path uses the SerialNo field stored when the share button was tapped.
            if (pos == 0) {
                if (Util.getUserId()==0){
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }else {
                    mContext.startActivity(new Intent(mContext, AuthenticationActivity.class)//邀请好友
                            .putExtra("Status", "12").putExtra("channel", 5));
                }
            } else if (pos == 101) {
                AddTrends(SerialNo);
            } else
                getLevelOrderDetail(SerialNo, IsPublish, pos, 1, "", null, 0);
        }
    };

    /**
     * The share target last chosen in share. It picks the paste-button label (1 gives one label,
     * anything else the other) and is passed to the hint dialog.
     */
    int shareCheck = 1;

    /***
     * 分享订单
     */
    public void ShareOrderV2(String SerialNo) {
        // Called after a successful top request. It fetches the share link and then the order
        // detail, and opens the order-list share dialog with that link.
        Util.showDialog(manager);
        Http.getShareOrderV2(SerialNo, 1, new Callback.CommonCallback<String>() {
            boolean hasError = false;
            String result;

            @Override
            public void onSuccess(String result2) {
                if (result2 != null) {
                    this.result = result2;
                    LogUtil.e(result2);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject json = new JSONObject(this.result);
                        if (!json.isNull("ReturnCode") && json.getString("ReturnCode").equals("1") && json.getJSONArray("Result").length() > 0) {
                            ShareOrderBean orderBean = GsonTools.changeGsonToBean(json.getJSONArray("Result").get(0).toString(), ShareOrderBean.class);
                            getLevelOrderDetail3(SerialNo, orderBean);
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 添加一条动态 */
    public void AddTrends(String SerialNo) {
        // Does nothing without an activity. Parameter names and values are matched by position, so
        // each add must follow the order of the name array.
        if (mContext == null) return;
        Util.showDialog(mContext.getAppFragmentManager());
        // The subscription is bound to the activity's DESTROY event, runs on the io scheduler and
        // delivers results on the main thread.
        Observable.getInstance().PostJsonHttp("revision/AddTrends", new String[]{"UserID", "SerialNo", "APPID", "Version", "Channel", "Token", "TimeStamp"}, new ArrayList<String>() {{
                    add(Util.getUserId() + "");
                    add(SerialNo + "");
                    add(Constants.APPID);
                    add(Util.getVersionName(MyApplication.getContext()));
                    add(Util.getAppMetaData(MyApplication.getInstance(), "UMENG_CHANNEL"));
                    add(Util.getUserToken() + "");
                    add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
                }})
                .compose(mContext.bindUntilEvent(ActivityEvent.DESTROY))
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
                            JSONObject json = new JSONObject(result);
                            // ReturnCode 1 confirms the post. Any other code shows the server's
                            // Message text.
                            if (json.getInt("ReturnCode") == 1) {
                                ToastUtils.showLong("已分享到动态");
                            } else {
                                ToastUtils.showLong(json.getString("Message") + "");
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
     * 拼接分享订单的文字内容
     */
    private String getShareOrderContent(OrderDeatilsBean orderBean, ShareOrderBean shareOrderBean) {
        // Builds a multi-line share text from the order detail and the share link.
        String orderType = "";
        String isPublic = "";
        // Channel labels: 1 is public, 0 and 4 are internal, 2 is preferred, and any other value
        // is the companion channel.
        if (orderBean.getIsPub() == 1) {
            isPublic = "公共频道";
        } else if (orderBean.getIsPub() == 0 || orderBean.getIsPub() == 4) {
            isPublic = "内部频道";
        } else if (orderBean.getIsPub() == 2) {
            isPublic = "优选频道";
        } else {
            isPublic = "陪练频道";
        }

        // Uses the same status mapping as the list. Status 16 takes the cancel-reason label, and
        // other statuses index statusArr by status - 10.
        if (orderBean.getStatus() == 20) {
            orderType = "快速退款中";
        } else if (orderBean.getStatus() == 16) {
            orderType = cancelstatus_arr[orderBean.getCancelStatus() - 10];
        } else {
            orderType = statusArr[orderBean.getStatus() - 10];
        }
        // The code placed between the two yen signs is whatever follows the last "/" of the link.
        // For a link ending in "/Ab12" it is "Ab12".
        return orderBean.getGame() + "/" + orderBean.getZone() + "/" + orderBean.getServer() + "\n" +
                orderBean.getSerialNo() + "\n" + isPublic + ":" + orderType + "\n" + "订单任务:" +
                orderBean.getTitle() + "\n" + "订单价格:" + orderBean.getPrice() + "元\n" +
                shareOrderBean.getLink() + "\n点击链接或复制这条信息" + Html.fromHtml("&yen") + shareOrderBean.getLink().substring(shareOrderBean.getLink().lastIndexOf("/") + 1, shareOrderBean.getLink().length()) + Html.fromHtml("&yen").toString() + "打开【爬坑】即可查看";
    }

    /**
     * 分享
     */
    private void share(OrderDeatilsBean orderBean, int pos) {
        // pos 3 generates a share image from the detail. Every other pos needs shareOrderBean to
        // be set already by ShareOrder.
        if (pos == 3) {
            if (orderBean == null) return;
            //生成分享图片
            mContext.startActivity(new Intent(mContext, PhotoGenerateActivity.class)
                    .putExtra("type", 1)
                    .putExtra("IsPublish", IsPublish)
                    .putExtra("bean", orderBean));
        } else {
            // When the share status is 1, a link click is recorded on the server before the text
            // is shown.
            if (shareOrderBean.getStatus() == 1)
                ShareOrderClick();//记录分享短链接点击
            shareCheck = pos;
            final String content = getShareOrderContent(orderBean, shareOrderBean);//分享拼接的文字
            // pos 4 copies the text straight to the clipboard. Any other pos opens a hint dialog
            // with the text and a paste-target button.
            if (pos == 4) {
                Util.setClipboard(mContext, content);
                ToastUtils.showShort("复制到粘贴板成功");
            } else
                new MyDialogHint<String>().create(5, -1, shareCheck, content, "-1", shareCheck == 1 ? "去微信粘贴" : "去QQ粘贴")
                        .setmData(content).setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener<String>() {

                    @Override
                    public void dialogconfirm(int pos, String data) {
                        Util util = Util.getInstance();
                        // Confirming with 1 or 2 copies the text first. 1 opens an external app,
                        // but only after checking that it is installed. 2 calls startQQ.
                        if (pos == 1 || pos == 2) {
                            Util.setClipboard(mContext, data);
                            if (pos == 1)
                                if (Util.isWeixinAvilible(mContext))
                                    util.openExternalApp(mContext, "com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                else
                                    ToastUtils.showShort("请安装微信客户端");
                            else
                                util.startQQ("com.tencent.mobileqq", mContext);
                        }
                    }

                    @Override
                    public void dialogCancel(int select_pos, String data) {
                    }
                }).show(manager, MyDialogHint.class.getSimpleName());
        }
    }

    /**短链接点击*/
    public void ShareOrderClick() {
        // The request is sent and its response only logged. Nothing in the UI depends on it.
        Http.ShareOrderClick(new Callback.CommonCallback<String>() {
            boolean hasError = false;
            String result;

            @Override
            public void onSuccess(String result2) {
                if (result2 != null) {
                    this.result = result2;
                    LogUtil.e(result2);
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
                if (!hasError) {

                }
            }
        });
    }

    /**
     * Set by ShareOrder's callback and read by share. It holds the most recent share result across
     * rows.
     */
    private ShareOrderBean shareOrderBean;


    /**
     * Fetches one order's detail and routes by index. 11 handles the bounty label passed in
     * orderType, 3 opens screenshot upload, 1 shares with pos, and any other value (callers pass
     * 2) opens price raising. data and i are only used for index 11's fallback tap.
     */
    private void getLevelOrderDetail(String serialNo, int IsPublish, int pos, int index, String orderType, LevelOrderList.LevelOrderListBean data, int i) {
        Http.LevelOrderDetail(serialNo, IsPublish, new Callback.CommonCallback<String>() {
            boolean hasError = false;
            String result;

            @Override
            public void onSuccess(String result2) {
                if (result2 != null) {
                    this.result = result2;
                    LogUtil.e(result2);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        JSONObject json = new JSONObject(result);
                        // A Result field in the response marks an error. Only the logged-out and
                        // expired codes act on it, by sending the user to login. Any other Result
                        // is ignored.
                        if (!json.isNull("Result")) {
                            if (json.getInt("Result") == CommonCode.LOGIN_OUT || json.getInt("Result") == CommonCode.LOGIN_Be_verdue) {
                                Util.ToLogin(mContext, json.getInt("Result"));
                            }
                        } else {
                            // A body without Result is taken to be the order detail itself.
                            OrderDeatilsBean orderDeatilsBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                            if (index == 11) {//赏金截图
                                // "查看截图" opens the bounty bill screen. "上传截图" checks the bounty
                                // rules first. Any other label, such as "未完成", acts like a row tap
                                // with the given position.
                                if (orderType.equals("查看截图")) {
                                    mContext.startActivity(new Intent(mContext, BountyMissionBillActivity.class).putExtra("SerialNo", serialNo));
                                } else if (orderType.equals("上传截图")) {
                                    orderDeatilsBean.getStatus();
                                    orderDeatilsBean.getCancelStatus();
                                    rewardDetail2(serialNo, IsPublish, orderDeatilsBean.getGameID() + "");
                                } else
                                    if (mPayClick != null) mPayClick.onClick(data, i);
                            } else if (index == 3) {//收单上传截图
                                mContext.startActivity(new Intent(mContext, UpPhotoActivity.class)
                                        .putExtra("bean", orderDeatilsBean)
                                        .putExtra("uptype", 1)
                                        .putExtra("IsPublish", IsPublish));
                            } else {
                                if (index == 1)
                                    share(orderDeatilsBean, pos);
                                else {//处理立即加价
                                    AddPrice(orderDeatilsBean);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    //分享订单
    private void getLevelOrderDetail3(String serialNo, ShareOrderBean orderBean) {
        // Passes 3 as the publish argument and shows the order-list share dialog with the link
        // from ShareOrderV2.
        Http.LevelOrderDetail(serialNo, 3, new Callback.CommonCallback<String>() {
            boolean hasError = false;
            String result;

            @Override
            public void onSuccess(String result2) {
                if (result2 != null) {
                    this.result = result2;
                    LogUtil.e(result2);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        JSONObject json = new JSONObject(result);
                        if (!json.isNull("Result")) {
                            // Same Result handling as getLevelOrderDetail: only the logged-out and
                            // expired codes redirect to login.
                            if (json.getInt("Result") == CommonCode.LOGIN_OUT || json.getInt("Result") == CommonCode.LOGIN_Be_verdue) {
                                Util.ToLogin(mContext, json.getInt("Result"));
                            }
                        } else {
                            OrderDeatilsBean orderDeatilsBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                            OrderListShareDialog.create().setDialogType(1).setKey(orderBean.getLink()).setOrderDeatilsBean(orderDeatilsBean).show(manager, "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**置顶*/
    private void GoTop(String serialNo) {
            // Names and values are matched by position. ReturnCode 2 means the top limit was
            // reached, and the dialog offers price raising instead. Any other code shows the
            // server message and continues with ShareOrderV2.
            Http.GetHttp("revision/GoTop", new String[]{"SerialNo","TimeStamp"}, new ArrayList<String>() {{
                add(serialNo);
                add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
            }}, new Callback.CommonCallback<String>() {
                boolean hasError = false;
                String result;

                @Override
                public void onSuccess(String result2) {
                    if (result2 != null) {
                        this.result = result2;
                        LogUtil.e(result2);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    hasError = true;
                    Util.dismissLoading();
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    Util.dismissLoading();
                    if (!hasError && result != null) {
                        try {
                            JSONObject json = new JSONObject(result);
                            LogUtil.e("result:" + result);
                            if (json.getInt("ReturnCode") == 2) {
                                new MyDialogHint<>().create(1, 10000, "每个订单只能操作2次，如果长时间无人接手，建议对订单进行加价！", "取消", "加价").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                    @Override
                                    public void dialogconfirm(int pos, Object data) {
                                        Util.showDialog(manager);
                                        // Confirming the limit dialog runs the same detail fetch
                                        // with index 2 as the price-raise button, which leads to
                                        // AddPrice.
                                        getLevelOrderDetail(serialNo, IsPublish, -1, 2, "", null, 0);
                                    }

                                    @Override
                                    public void dialogCancel(int type, Object data) {

                                    }
                                }).show(manager, MyDialogHint.class.getName());
                            }else {
                                ToastUtils.showShort(json.getString("Message"));
                                ShareOrderV2(serialNo);
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            });
        }

    /**
     * Requests the list of price-raise options. On a network error the reused markupDialog is
     * shown with only the order detail. On success it needs ReturnCode 1 and a non-empty result
     * list, and otherwise nothing is shown.
     */
    private void AddPrice(OrderDeatilsBean orderDeatilsBean) {
        Http.GetHttp("revision/AddPrice", new String[]{"TimeStamp"}, new ArrayList<String>() {{
            add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        }}, new Callback.CommonCallback<String>() {
            boolean hasError = false;
            String result;

            @Override
            public void onSuccess(String result2) {
                if (result2 != null) {
                    this.result = result2;
                    LogUtil.e(result2);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                //网络 错误 显示自有加价窗口
                if (markupDialog==null)
                    markupDialog = MarkupDialog.create();
                markupDialog.setErrDate(orderDeatilsBean);
                markupDialog.show(manager, "");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        OrderPriceUp orderPriceUp = GsonTools.changeGsonToBean(result, OrderPriceUp.class);
                        if (orderPriceUp.getReturnCode() == 1 && orderPriceUp.getResult() != null && orderPriceUp.getResult().size() > 0) {
                            // A new dialog is created here, so this path does not touch the
                            // markupDialog field kept for the error path.
                            MarkupDialog markupDialog = MarkupDialog.create();
                            markupDialog.setData(orderPriceUp.getResult(), orderDeatilsBean, IsPublish);
                            markupDialog.show(manager, "");
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Sends the purchase with the user id, order, amount, claim limit and pay password. Loading is
     * dismissed in onFinished.
     */
    final void LifeInsuranceAdd(String serialNo, String price, String maxprice,String payPass) {
        Util.showDialog(manager);
        Http.PostJsonHttp("revision/LifeInsuranceAdd", new String[]{"UserID", "SerialNo", "Price", "MaxPrice", "PayPass", "TimeStamp"}, new ArrayList<String>() {{
                    add(Util.getUserId() + "");
                    add(serialNo);
                    add(price);
                    add(maxprice);
                    add(payPass);
                    add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
                }}, new Callback.CommonCallback<String>() {
            boolean hasError = false;
            String result;

            @Override
            public void onSuccess(String result2) {
                if (result2 != null) {
                    this.result = result2;
                    LogUtil.e(result2);
                }
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        BasicsBean basicsBean = GsonTools.changeGsonToBean(result, BasicsBean.class);
                        // On ReturnCode 1 a true event tagged "RefreshList" is posted, so
                        // subscribers reload the list and the new policy shows. Other codes show
                        // the server's message.
                        if (basicsBean.getReturnCode() == 1) {
                            EventBus.getDefault().post(true, "RefreshList");
                            ToastUtils.showShort("购买成功");
                        } else {
                            ToastUtils.showLong(basicsBean.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }
        });
    }

    /**
     * Fetches the bounty details. If no entry has order type 12, the bounty screen opens directly.
     * Otherwise judgeFristPic checks for the required first image. An empty response does nothing.
     */
    private void rewardDetail2(String SerialNo, int isPub, String game) {
        haveRate=false;
        Http.rewardDetail(SerialNo, Util.getAppMetaData(MyApplication.getContext(),"UMENG_CHANNEL"), Util.getUserToken(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("赏金详情:" + result);
                if (!TextUtils.isEmpty(result)) {
                    BountyDetail2 bountyDetail2 = GsonTools.changeGsonToBean(result, BountyDetail2.class);
                    List<BountyDetail2.Result> list = bountyDetail2.getResult();
                    for (int i = 0; i < list.size(); i++)
                        if (list.get(i).getOrderType() == 12) haveRate = true;
                    if (!haveRate) {
                        mContext.startActivity(new Intent(mContext, BountyMissionActivity.class)
                                .putExtra("SerialNo", SerialNo)
                                .putExtra("game", game));
                    } else {
                        judgeFristPic(SerialNo, isPub, game);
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
    }/**
     * 判断是否已上传首图
     */
    private void judgeFristPic(String SerialNo, int isPub, String game) {
        // Fetches the uploaded progress images. If any has order type 12 and the comment "首图", the
        // bounty screen opens. Otherwise, including when ReturnCode is not 1, the user is prompted
        // to upload it first.
        haveFristPic=false;
        Http.rewardProgressImgList(SerialNo, Util.getAppMetaData(MyApplication.getContext(),"UMENG_CHANNEL"), Util.getUserToken(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("赏金截图:" + result);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getInt("ReturnCode") == 1) {
                            BountyPicLis bountyDetail2 = GsonTools.changeGsonToBean(result, BountyPicLis.class);
                            List<BountyPicLis.Result> list = bountyDetail2.getResult();
                            for (int i = 0; i < list.size(); i++)
                                if (list.get(i).getOrderType() == 12 && list.get(i).getComment().equals("首图"))
                                    haveFristPic = true;
                        }
                        if (haveFristPic) {
                            mContext.startActivity(new Intent(mContext, BountyMissionActivity.class)
                                    .putExtra("SerialNo", SerialNo)
                                    .putExtra("game", game));
                        } else {
                            showTs(SerialNo, isPub);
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
     * Confirming fetches the detail with index 3, which opens the upload screen. The pos argument
     * of 0 is not used by that index.
     */
    private void showTs(String SerialNo, int isPub) {
        new MyDialogHint<>().create(1, 1, "请先上传首图后再上传赏金截图", "提示", "上传首图", "取消").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
            @Override
            public void dialogconfirm(int pos, Object data) {
                getLevelOrderDetail(SerialNo, isPub, 0, 3, "", null, 0);
            }

            @Override
            public void dialogCancel(int select_pos, Object data) {

            }
        }).show(mContext.getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
    }

    /**
     * 设置已取消提示数据
     */
    public void setCmtList(List<CmtEntity> cmtEntities) {
        // A null list is ignored, and an equal list skips the redraw. Otherwise the contents are
        // copied into the adapter's own list, the map is rebuilt with later duplicates overwriting
        // earlier ones, and every row is rebound.
        if (cmtEntities != null && !cmtEntities.equals(this.cmtEntities)) {
            this.cmtEntities.clear();
            this.cmtEntities.addAll(cmtEntities);
            cmtEntityMap.clear();
            for (CmtEntity entity : cmtEntities)
                cmtEntityMap.put(entity.getODSerialNo(), entity);
            notifyDataSetChanged();
        }
    }
}

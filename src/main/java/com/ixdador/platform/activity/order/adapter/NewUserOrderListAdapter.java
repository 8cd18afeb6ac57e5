/*
 * Binds each row of a user's order list and runs the network actions that the row's buttons start.
 * handleData splits on getIsTG(): value 1 gets a reduced row with price-up, repeat-order and
 * policy views, and every other order gets the full row with a pay countdown, tag links,
 * find-similar, top, price-up, modify, cancel and release buttons. Simple taps go out through the
 * MyClickListener and OnItemClickListener callbacks the host installs with setters. Share, top,
 * price-up, insurance and bounty flows call Http, read the JSON reply and open a dialog or
 * activity. Order-detail fetches all go through getLevelOrderDetail, whose type argument picks the
 * follow-up step.
 */
package com.ixdador.platform.activity.order.adapter;

import android.app.Activity;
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

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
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
import com.ixdador.platform.activity.share.acceptance_code.AcceptanceCodeListAc;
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
import com.ixdador.platform.utils.LoadLocalImageUtil;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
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
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

/**
 * Overrides handleData and layoutId of MySimpleStateRvAdapter. Every row uses the same layout, so
 * binding must set every view explicitly in both directions.
 */
public class NewUserOrderListAdapter extends MySimpleStateRvAdapter<LevelOrderList.LevelOrderListBean> {
    /**
     * Main callback for row taps in the normal branch and for bounty-area taps, which pass the row
     * position. It also receives marker positions instead of a row index: -1 for a find-similar
     * tap in the publisher view, and -11 after a managed order's repeat-order jump.
     */
    private MyClickListener<LevelOrderList.LevelOrderListBean> mPayClick;
    /**
     * Row-tap callback used only by managed orders (getIsTG() == 1) in place of mPayClick; when it
     * is null the tap does nothing.
     */
    private MyClickListener<LevelOrderList.LevelOrderListBean> mPayClick2;
    /**
     * Price-up callback for managed orders only; the normal branch runs its own detail fetch and
     * AddPrice flow instead.
     */
    private MyClickListener<LevelOrderList.LevelOrderListBean> mPayClick3;
    /**
     * Order number read by chooseClickListener when the share dialog reports a choice, both for
     * posting to trends and for the detail-based share paths.
     */
    String SerialNo;
    private Activity mContext;
    /**
     * Gates which row actions appear. At 1 the top, price-up, browse count and hide-time views can
     * show and the bounty label can read as view-screenshots; at 0 find-similar and
     * upload-screenshot apply. It is also sent as the IsPublish argument of the detail request.
     */
    private int IsPublish = 0;
    private FragmentManager manager;
    /**
     * Keywords built on a find-similar tap and sent to SimilarOrderActvity. It is reset to empty
     * after each launch, because the join loop appends to the existing value and would otherwise
     * accumulate words across taps.
     */
    private String SearchStrs = "";
    /**
     * Status labels indexed by status minus 10, so status 11 reads index 1.
     */
    private String[] statusArr;
    /**
     * Labels for managed orders, indexed by status minus 10 in the same way.
     */
    private String[] statusArr2;
    /**
     * Cancel-state labels, indexed by cancel status minus 10, used when the order status is 16.
     */
    private String[] cancelstatus_arr;
    private int home_color_blu;
    private int home_color_red;
    private int home_color_org;
    /**
     * When false, the normal branch makes the status area INVISIBLE, so it keeps its space in the
     * layout.
     */
    private boolean showFbtn = true;

    /**
     * Reads the three label arrays and three colours from resources once, so each bind reads
     * fields instead of resources.
     */
    public NewUserOrderListAdapter(Activity context, int IsPublish, FragmentManager manager, OrderDeatilsBean
            beanOrder) {
        this.mContext = context;
        this.IsPublish = IsPublish;
        this.manager = manager;
        this.statusArr = context.getResources().getStringArray(R.array.status_arr);
        this.statusArr2 = context.getResources().getStringArray(R.array.truseeshipa_state);
        this.cancelstatus_arr = context.getResources().getStringArray(R.array.cancelstatus_arr);

        this.home_color_blu = context.getResources().getColor(R.color.home_color_blu);
        this.home_color_red = context.getResources().getColor(R.color.home_color_red);
        this.home_color_org = context.getResources().getColor(R.color.home_color_org);

    }

    /**
     * Takes effect at the next bind of each row; it does not refresh the list by itself.
     */
    public void setShowFunctionBtn(boolean show) {
        this.showFbtn = show;
    }


    /**
     * Remarks matched to orders by serial number in Reminder; while this is null or empty, every
     * row's hint is hidden.
     */
    private List<CmtEntity> cmtEntities;

    /**
     * Refreshes the whole list because any visible row may gain or lose a remark.
     */
    public void setCmtList(List<CmtEntity> cmtEntities) {
        this.cmtEntities = cmtEntities;
        notifyDataSetChanged();
    }

    /**
     * Rebinds one recycled row. Views are set in both directions (shown or hidden) because the row
     * may still hold the previous order's state. The managed branch and the normal branch each
     * attach their own click listeners, which capture this row's data and position.
     */
    @Override
    public void handleData(MyRvViewHolder holder, final int position, final LevelOrderList.LevelOrderListBean data, State state) {
        RelativeLayout myLayoutName = holder.getView(R.id.ll_order_user_click);
        ImageView imgUser = holder.getView(R.id.img_user);
        TextView txtUserName = holder.getView(R.id.txt_order_username);//用户名
        TextView tvIconYx = holder.getView(R.id.tv_icon_yx);
        TextView txtStatusQs = holder.getView(R.id.txt_status_qs);
        TextView tvOrderPei = holder.getView(R.id.tv_order_pei);
        TextView tvStatusXs = holder.getView(R.id.tv_status_xs);
        ImageView imgSpecial = holder.getView(R.id.img_special);//特价
        TextView tvOrderTitleHead = holder.getView(R.id.tv_order_title_head);//标题前面
        TextView tvOrderTitle = holder.getView(R.id.tv_order_title);  //标题
        TextView tvPrice = holder.getView(R.id.tv_price);//价格
        RelativeLayout rl = holder.getView(R.id.rl);
        TextView tvGc = holder.getView(R.id.tv_gc);//角色
        TextView tvState = holder.getView(R.id.tv_state);//状态
        TextView tvConstituency = holder.getView(R.id.tv_constituency);//区服
        TextView tvPolicySn = holder.getView(R.id.tv_Policy_sn);//保单号
        TextView tvPolicyState = holder.getView(R.id.tv_Policy_state);//保单状态
        TextView tvComplete1 = holder.getView(R.id.tv_complete1);//完成时间
        LinearLayout llSimilar = holder.getView(R.id.ll_similar);//再来一单\找相似
        TextView tvBrowsenum = holder.getView(R.id.tv_browsenum);   //浏览量
        TextView tvLeavetime = holder.getView(R.id.tv_leavetime);//剩余时间
        RelativeLayout rlTime = holder.getView(R.id.rl_time);
        TextView tvHint = holder.getView(R.id.tv_hint);
        LinearLayout llInsbuy = holder.getView(R.id.ll_insbuy);//买保险
        LinearLayout llUpup = holder.getView(R.id.ll_upup);//置顶
        LinearLayout llShare = holder.getView(R.id.ll_share);//分享
        LinearLayout llPriceUp = holder.getView(R.id.ll_price_up);//加价
        LinearLayout llStatus = holder.getView(R.id.ll_status);//状态
        LinearLayout llRanking = holder.getView(R.id.ll_ranking);
        TextView txtHidetime = holder.getView(R.id.txt_hide_time);
        RelativeLayout rlHindTime = holder.getView(R.id.rl_hide_time);
        ImageView ivHind = holder.getView(R.id.iv_hind_quesion);
        // Runs before the branch split, so the hide-time line is decided for managed and normal
        // orders alike.
        showHideTime(data, rlHindTime, txtHidetime, ivHind);

        TextView tvShare = holder.getView(R.id.tv_share);//分享
        LinearLayout llGoFb = holder.getView(R.id.ll_go_fb);
        TextView tvSimilar = holder.getView(R.id.tv_similar);
        TextView tvRanking = holder.getView(R.id.tv_ranking);
        MyTextView txtHuodong = holder.getView(R.id.txt_huodong);
        MyTextView txtHuodong2 = holder.getView(R.id.txt_huodong2);
        TextView tvTime = holder.getView(R.id.tv_time);
        ImageView ivVIP = holder.getView(R.id.iv_vip_tag);
        // Any non-zero VIP card id shows the tag.
        ivVIP.setVisibility(data.getVIPCardID() != 0 ? View.VISIBLE : View.GONE);
        if (data.getSpecialPriceId() > 0) {
            imgSpecial.setVisibility(View.VISIBLE);
        } else {
            imgSpecial.setVisibility(View.GONE);
        }

        RelativeLayout rl_bounty = holder.getView(R.id.rl_bounty);
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        TextView txt_bounty_state = holder.getView(R.id.txt_bounty_state);
        // The bounty strip is also set up for both branches, before the split.
        setBountyView(rl_bounty, recyclerView, txt_bounty_state, data, position);
        // Cancelling here stops a timer from an earlier bind from writing into tvTime, or calling
        // delOrder for a different order, after the row is reused.
        Object oldTimer = tvTime.getTag(R.id.tv_time);//复用视图上的旧倒计时
        if (oldTimer instanceof CountDownTimer) ((CountDownTimer) oldTimer).cancel();
        // Managed rows hide the user header, countdown, time lines, tags and most buttons. Only
        // price-up (status 10 or 11), repeat-order (status 12 or 14), the policy lines and the
        // copyable role name can remain.
        if (data.getIsTG() == 1) {//表示托管订单
            myLayoutName.setVisibility(View.GONE);//屏蔽接单码
            rlTime.setVisibility(View.GONE);
            llUpup.setVisibility(View.GONE);
            llGoFb.setVisibility(View.GONE);
            llShare.setVisibility(View.GONE);
            llSimilar.setVisibility(View.GONE);
            llInsbuy.setVisibility(View.GONE);
            llRanking.setVisibility(View.GONE);
            tvComplete1.setVisibility(View.GONE);
            tvBrowsenum.setVisibility(View.GONE);
            tvLeavetime.setVisibility(View.GONE);
            tvHint.setVisibility(View.GONE);
            tvOrderPei.setVisibility(View.GONE);
            tvStatusXs.setVisibility(View.GONE);
            txtStatusQs.setVisibility(View.GONE);
            tvIconYx.setVisibility(View.GONE);
            txtHuodong.setVisibility(View.GONE);
            txtHuodong2.setVisibility(View.GONE);
            LogUtil.e("托管状态:" + data.getStatus());
            // This overrides any price-up visibility left on the recycled row by the normal
            // branch.
            llPriceUp.setVisibility(data.getStatus() == 11 || data.getStatus() == 10 ? View.VISIBLE : View.GONE);
            String policySerialNo = data.getPolicySerialNo();
            // Policy status arrives as a string. Codes other than "10" to "13" leave the label
            // empty but still show the policy number line.
            if (!TextUtils.isEmpty(policySerialNo)) {
                String policyStatusStr = data.getPolicyStatus();
                String policyStatus = "";
                if (policyStatusStr.equals("10")) {
                    policyStatus = "账号保障中";
                } else if (policyStatusStr.equals("11")) {
                    policyStatus = "理赔申请中";
                } else if (policyStatusStr.equals("12")) {
                    policyStatus = "已理赔";
                } else if (policyStatusStr.equals("13")) {
                    policyStatus = "账号保障已结束";
                }

                tvPolicyState.setText(policyStatus);
                tvPolicySn.setText("保单号：" + policySerialNo);
                tvPolicySn.setVisibility(View.VISIBLE);
                tvPolicyState.setVisibility(View.VISIBLE);
            } else {
                tvPolicySn.setVisibility(View.GONE);
                tvPolicyState.setVisibility(View.GONE);
            }

            Util.getInstance().setTuogDraw(mContext, tvOrderTitleHead, tvOrderTitle, data.getTitle());
            // statusArr2 is indexed by status minus 10, so status 12 reads index 2. The status
            // must lie between 10 and 9 plus the array length, or the lookup throws.
            tvState.setText(statusArr2[data.getStatus() - 10]);
            int status = data.getStatus();
            // Statuses 10, 11 and 13 use blue text; every other managed status uses grey.
            if (status == 10 || status == 11 || status == 13) {
                tvState.setTextColor(0XFF5190FF);
            } else {
                tvState.setTextColor(0XFF999999);
            }
            tvPrice.setText("" + data.getPrice());
            // Managed rows report taps to mPayClick2 with the row position; OnMultiClickListener
            // is used instead of a plain listener.
            rl.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {

                    if (mPayClick2 == null) {
                        return;
                    }
                    mPayClick2.onClick(data, position);
                }
            });
            tvConstituency.setText(Util.getInstance().DistrictTransformation(data.getGame(), data.getZone(),
                    data.getServer()));
            // llSimilar was hidden at the top of this branch, so statuses other than 12 and 14
            // keep it hidden and only these two show the repeat-order label.
            if (data.getStatus() == 12 || data.getStatus() == 14) {//来一单
                LogUtil.e("托管:" + data.getStatus());
                llSimilar.setVisibility(View.VISIBLE);
                tvSimilar.setText("再来一单");
            }
            // The repeat-order tap prefills a SelectCacheModel from this order, stores it in
            // preferences, opens MainActivity with jumpOrder true and tag 1, then notifies
            // mPayClick with the marker -11.
            llSimilar.setOnClickListener(v -> {
                LogUtil.e("托管点击");
                AreaEntity areaEntity = new AreaEntity(data.getServer(), data.getZoneServerID
                        (), data.getZone(), data.getServer(), 0, 0, 0, 0);
                SelectCacheModel model = new SelectCacheModel();
                model.setAreaEntity(areaEntity);
                // The first three characters of ZoneServerID are used as the game id, so an id
                // like "100xxx" gives "100". An id shorter than three characters would throw here.
                String gameid = data.getZoneServerID().substring(0, 3);
                model.setGameId(gameid);

                model.setGameName(data.getGame());
                String xiangxiTitle = data.getTitle();
                int x = data.getLevelType();
                String typeHs = "";
                // A game name containing the first keyword forces one fixed type label. The second
                // keyword forces a different label only when the level type is 10. Otherwise the
                // switch maps level types 10 to 18 to labels (14 is not listed), and any unlisted
                // type leaves typeHs empty.
                if (data.getGame().contains("魔兽")) {
                    typeHs = "等级";
                } else if (data.getGame().contains("火影") && x == 10) {
                    typeHs = "任务/日常";
                } else {
                    switch (x) {
                        case 10:
                            typeHs = "排位赛";
                            break;
                        case 11:
                            typeHs = "晋级赛";
                            break;
                        case 12:
                            typeHs = "定位赛";
                            break;
                        case 13:
                            typeHs = "巅峰赛";
                            break;
                        case 15:
                            typeHs = "荣耀战力";
                            break;
                        case 16:
                            typeHs = "代币";
                            break;
                        case 17:
                            typeHs = "宝典";
                            break;
                        case 18:
                            typeHs = "峡谷之巅";
                            break;
                    }
                }
                String orderTitle = "";


                // Title keyword checks run in this order and override typeHs. For game id "100",
                // the two companion cases are tested first. A title with the companion keyword and
                // the star keyword but not the match keyword maps to the rank variant, and any
                // other companion title with the match keyword maps to the match-count variant.
                if (gameid.equals("100") && xiangxiTitle.contains("陪练") && xiangxiTitle.contains("定位赛")) {
                    orderTitle = "陪练定位赛";
                    typeHs = "";
                } else if (gameid.equals("100") && xiangxiTitle.contains("陪练") && xiangxiTitle.contains("场")) {
                    orderTitle = "陪练场次";
                    typeHs = "";
                } else if (xiangxiTitle.contains("陪练") && xiangxiTitle.contains("星") && !xiangxiTitle.contains
                        ("场")) {
                    orderTitle = "陪练段位";
                    typeHs = "";
                } else if (xiangxiTitle.contains("陪练") && xiangxiTitle.contains("场")) {
                    orderTitle = "陪练场次";
                    typeHs = "";
                }

                // A non-empty typeHs gives order type 1 with typeHs appended to the display
                // string. Otherwise the model gets order type 2 with orderTitle appended, which
                // can itself be empty when no title check matched.
                if (!typeHs.equals("")) {
                    model.setGamestr(data.getGame() + "  " +
                            data.getZone() + " · " + data.getServer() + " " + typeHs);
                    model.setOrderType(1);
                } else {
                    model.setGamestr(data.getGame() + "  " +
                            data.getZone() + " · " + data.getServer() + " " + orderTitle);
                    model.setOrderType(2);
                }
                //游戏类型
                model.setGameTypeName(typeHs);
                //订单类型
                model.setOrderTypeName(orderTitle);
                // The model is written as JSON before MainActivity is started, so it is already in
                // preferences when that activity opens.
                SPHelper.putFixedString(mContext, SelectCacheModel.CACHNAME, GsonTools.createGsonString
                        (model));
                Intent intent2 = new Intent(mContext, MainActivity.class);
                intent2.putExtra("jumpOrder", true);
                intent2.putExtra("tag", 1);
                mContext.startActivity(intent2);
                // There is no null check on mPayClick here, so the host must install it before a
                // managed row with status 12 or 14 can be tapped.
                mPayClick.onClick(data, -11);
            });
            // For managed rows, price-up goes to the host through mPayClick3; a null callback
            // ignores the tap.
            llPriceUp.setOnClickListener(v -> {
                if (mPayClick3 == null) {
                    return;
                }
                mPayClick3.onClick(data, position);
            });

            // The role name is coloured by Util.setTextColor and copied to the clipboard on tap,
            // with a short toast.
            tvGc.setText("角色名：" + data.getActor());
            Util.setTextColor(tvGc, data.getActor(), "#5190FF");
            tvGc.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    Util.setClipboard(mContext, data.getActor());
                    ToastUtils.showShort("游戏角色名复制成功！");
                }
            });
            tvGc.setVisibility(View.VISIBLE);
        } else {
            // The acceptance-code header needs both a nickname and an ID. The ID is parsed with
            // Integer.parseInt on tap, so it must be numeric text.
            if (!TextUtils.isEmpty(data.getNickName()) && !TextUtils.isEmpty(data.getID())) {
                myLayoutName.setVisibility(View.VISIBLE);
                LoadLocalImageUtil.setUrlImg_Round_placeholder_Activity(mContext, imgUser,
                        data.getIconUrl(), AutoSizeUtils.mm2px(mContext, 15));
                txtUserName.setText(data.getNickName());
                myLayoutName.setOnClickListener(v -> {
                    mContext.startActivity(new Intent(mContext, AcceptanceCodeListAc.class).putExtra
                            ("type", 1).putExtra("userid", Integer.parseInt(data
                            .getID())));
                });


            } else {
                myLayoutName.setVisibility(View.GONE);
            }


            int IsPub = data.getIsPub();

            //待支付倒计时
            if (data.getStatus() == 19) {
                if (data.getSeconds() > 0) {
                    rlTime.setVisibility(View.VISIBLE);
                    // The remaining seconds become milliseconds for CountDownTimer, which ticks
                    // once per second.
                    long time = data.getSeconds() * 1000;
                    CountDownTimer timer = new CountDownTimer(time, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Worked example: 125000 ms left gives second 125, nMinute 2 and
                            // nSecond 5. Both are below 10, so the last branch prints "00:02:05"
                            // before the cancel suffix.
                            long second = millisUntilFinished / 1000;
                            // 为了更直观的显示时间，将毫秒转换成分钟和秒速
                            long nMinute = second / 60;
                            int nSecond = (int) (second % 60);
                            // The four branches zero-pad minutes and seconds to two digits. The
                            // hour part is always the literal "00", so a wait of an hour or more
                            // prints minutes above 59.
                            if (nMinute >= 10 && nSecond >= 10) {
                                tvTime.setText("00:" + nMinute + ":" + nSecond + "后取消");
                            } else if (nMinute >= 10 && nSecond < 10) {
                                tvTime.setText("00:" + nMinute + ":0" + nSecond + "后取消");
                            } else if (nMinute < 10 && nSecond >= 10) {
                                tvTime.setText("00:0" + nMinute + ":" + nSecond + "后取消");
                            } else if (nMinute < 10 && nSecond < 10) {
                                tvTime.setText("00:0" + nMinute + ":0" + nSecond + "后取消");
                            }

                        }

                        // When the countdown reaches zero, the line is hidden and the unpaid order
                        // is deleted on the server through delOrder.
                        @Override
                        public void onFinish() {
                            rlTime.setVisibility(View.GONE);
                            delOrder(data.getSerialNo());
                        }
                    };
                    timer.start();
                    // The timer is kept on the view under the tv_time key, so the next bind of
                    // this row can find and cancel it.
                    tvTime.setTag(R.id.tv_time, timer);
                } else {
                    rlTime.setVisibility(View.GONE);
                }

            } else {
                rlTime.setVisibility(View.GONE);
            }

            String list = data.getTags();
            String startDate = data.getStartDate();
            llRanking.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(data.getPolicySerialNo())) {
                String policyStatusStr = data.getPolicyStatus();
                String policyStatus = "";
                if (policyStatusStr.equals("10")) {
                    policyStatus = "账号保障中";
                } else if (policyStatusStr.equals("11")) {
                    policyStatus = "理赔申请中";
                } else if (policyStatusStr.equals("12")) {
                    policyStatus = "已理赔";
                } else if (policyStatusStr.equals("13")) {
                    policyStatus = "账号保障已结束";
                }
                tvPolicyState.setText(policyStatus);
                tvPolicySn.setText("保单号：" + data.getPolicySerialNo());
                tvPolicySn.setVisibility(View.VISIBLE);
                tvPolicyState.setVisibility(View.VISIBLE);
            } else {
                tvPolicySn.setVisibility(View.GONE);
                tvPolicyState.setVisibility(View.GONE);
            }

            llStatus.setVisibility(showFbtn ? View.VISIBLE : View.INVISIBLE);

            // Util draws the title prefix and the channel badges from IsPub, the title, the goods
            // price and the order type, using the three colours cached in the constructor.
            Util.getInstance().setTabulationDraw(IsPub, data.getTitle(), tvOrderTitle, tvOrderTitleHead, tvOrderPei,
                    tvIconYx, txtStatusQs, tvStatusXs, data.getInGoodPrice(), data.getOrderType(), home_color_blu,
                    home_color_red, home_color_org);

            int Status = data.getStatus();
            int cancelstatus = data.getCancelStatus();
            tvBrowsenum.setVisibility(View.GONE);
            // The browse count shows only in the publisher view, for IsPub 1 at status 11; an
            // empty count is displayed as "0".
            if (IsPublish == 1) {
                if (data.getIsPub() == 1 && Status == 11) {
                    tvBrowsenum.setText("浏览量 " + (TextUtils.isEmpty(data.getBrowseNum()) ? "0" : data.getBrowseNum
                            ()));
                    tvBrowsenum.setVisibility(View.VISIBLE);
                }
            }
            // Status 19 and 20 have fixed labels. Status 16 reads the cancel label at cancel
            // status minus 10, for example cancel status 12 gives cancelstatus_arr[2]. Any other
            // status reads statusArr at status minus 10.
            if (Status == 19) {
                tvState.setText("待付款");
            } else {
                tvState.setText(Status == 20 ? "快速退款中" : Status == 16 ? cancelstatus_arr[data.getCancelStatus() - 10]
                        : statusArr[data.getStatus() - 10]);
            }

            // An overdays value of "-99" colours the state blue; any other value colours it grey.
            tvState.setTextColor(data.getOverdays().equals("-99") ? Color.parseColor("#5190FF") : Color.parseColor
                    ("#999999"));
            tvGc.setText("角色名：" + data.getActor());
            Util.setTextColor(tvGc, data.getActor(), "#5190FF");
            tvLeavetime.setText("剩余时间：" + data.getLeaveTime());
            // This visibility is provisional; the status block below overrides tvLeavetime for
            // every status.
            tvLeavetime.setVisibility(data.getOverdays().equals("-99")&& data.getLevelType() != 21 ? View.VISIBLE : View.GONE);
            tvComplete1.setText("完成时间：" + data.getEndDate());


            tvGc.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    Util.setClipboard(mContext, data.getActor());
                    ToastUtils.showShort("游戏角色名复制成功！");
                }
            });
            // Status 19 shows the release button and hides the remaining time. Status 17, or 16
            // with cancel status 12, 15 or 16, shows the completion time, hides the remaining
            // time, and hides the role name when IsPublish is 0. Any other status hides the
            // completion time and shows the remaining time except at status 11.
            if (Status == 19) {
                llGoFb.setVisibility(View.VISIBLE);
                tvLeavetime.setVisibility(View.GONE);

            } else {
                llGoFb.setVisibility(View.GONE);
                if (Status == 17 || (Status == 16 && (cancelstatus == 12 || cancelstatus == 15 || cancelstatus ==
                        16))) {
                    tvGc.setVisibility(IsPublish == 0 ? View.GONE : View.VISIBLE);
                    tvLeavetime.setVisibility(View.GONE);
                    tvComplete1.setVisibility(View.VISIBLE);
                } else {
                    tvComplete1.setVisibility(View.GONE);
                    tvGc.setVisibility(View.VISIBLE);
                    tvLeavetime.setVisibility(Status == 11 ? View.GONE : View.VISIBLE);
                }
            }

            // Tag text is pipe-separated entries of the form "name,link". For example, "A,x|B"
            // gives KeyBean("A","x") and KeyBean("B",""), and the display text "A B".
            try {
                String tagsTxt = data.getTagsTxt();
                txtHuodong.setTxtColor("#DE4C4E");
                txtHuodong2.setTxtColor("#DE4C4E");
                if (TextUtils.isEmpty(tagsTxt)) {
                    txtHuodong.setVisibility(View.GONE);
                    txtHuodong2.setVisibility(View.GONE);
                } else {
                    List<KeyBean> listKeyBeans = new ArrayList<>();
                    String[] items = tagsTxt.split("\\|");
                    String temp2 = "";
                    if (items.length > 0) {
                        for (int i = 0; i < items.length; i++) {
                            String[] item = items[i].split(",");
                            if (item.length >= 2) {
                                KeyBean itemInfo = new KeyBean(item[0], item[1]);
                                listKeyBeans.add(itemInfo);
                            } else {
                                KeyBean itemInfo = new KeyBean(item[0], "");
                                listKeyBeans.add(itemInfo);
                            }
                            temp2 += item[0] + " ";
                        }

                    }
                    // Drops the single trailing space added after the last name.
                    if (temp2.length() > 0) {
                        temp2 = temp2.substring(0, temp2.length() - 1);
                    }
                    if (listKeyBeans.size() > 0) {
                        // The tags follow whichever time line is visible, so this check relies on
                        // the visibility block above having already run: txtHuodong2 sits with the
                        // completion time and txtHuodong with the remaining time.
                        if (tvComplete1.getVisibility() == View.VISIBLE) {
                            txtHuodong.setVisibility(View.GONE);
                            txtHuodong2.setVisibility(View.VISIBLE);
                            txtHuodong2.insertData(temp2, "", listKeyBeans, new MyTextView.OnClick() {
                                @Override
                                public void OnClick(int position, KeyBean bean) {
                                    // Only tags with hidden content react to a tap, opening
                                    // BaseWebActivity with a WebBean built from the tag's content
                                    // and hidden content.
                                    if (!TextUtils.isEmpty(bean.getHide_content())) {
                                        mContext.startActivity(new Intent(mContext,
                                                BaseWebActivity.class).putExtra("bean", new
                                                WebBean("" + bean.getContent(), ""
                                                + bean.getHide_content())));
                                    }

                                }
                            });
                        } else {
                            txtHuodong.setVisibility(View.VISIBLE);
                            txtHuodong2.setVisibility(View.GONE);
                            txtHuodong.insertData(temp2, "", listKeyBeans, new MyTextView.OnClick() {
                                @Override
                                public void OnClick(int position, KeyBean bean) {
                                    if (!TextUtils.isEmpty(bean.getHide_content())) {
                                        mContext.startActivity(new Intent(mContext,
                                                BaseWebActivity.class).putExtra("bean", new
                                                WebBean("" + bean.getContent(), ""
                                                + bean.getHide_content())));
                                    }

                                }
                            });
                        }

                    } else {
                        txtHuodong.setVisibility(View.GONE);
                        txtHuodong2.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                txtHuodong.setVisibility(View.GONE);
                txtHuodong2.setVisibility(View.GONE);
                e.printStackTrace();
            }
            // When neither time line is visible, both tag views are hidden, even if tags were
            // inserted above.
            if (tvLeavetime.getVisibility() == View.GONE && tvComplete1.getVisibility() == View.GONE) {
                txtHuodong.setVisibility(View.GONE);
                txtHuodong2.setVisibility(View.GONE);
            }

            tvPrice.setText("" + data.getPrice());

            // Normal rows report taps to mPayClick with the row position; a null callback ignores
            // the tap.
            rl.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {

                    if (mPayClick == null) {
                        return;
                    }
                    mPayClick.onClick(data, position);
                }
            });
            // Sets or clears the cancel remark for this order from cmtEntities.
            Reminder(tvHint, data);
            // The constituency is written again through the holder, using the same Util conversion
            // as the managed branch.
            holder.setText(R.id.tv_constituency,
                    Util.getInstance()
                            .DistrictTransformation(data.getGame(), data.getZone(), data.getServer()));
            // Same three-character game id as the managed branch, needed by the double-row entry
            // and by find-similar.
            String GameID = data.getZoneServerID().substring(0, 3);
            // The double-row entry shows only at IsPublish 0, status 12, and when Util accepts
            // this game, title, level type and order type.
            if (IsPublish == 0 && Status == 12 && Util.getInstance().isShowDobRowEnter(GameID, data.getTitle(),
                    "" + data.getLevelType(), data.getOrderType())) {
                tvRanking.setVisibility(View.VISIBLE);
            } else {
                tvRanking.setVisibility(View.GONE);
            }
            // GameID is parsed as an int when tapped, so it must be numeric text.
            holder.getView(R.id.ll_ranking).setOnClickListener(new OnMultiClickListener(700) {
                @Override
                public void onMultiClick(View v) {
                    mContext.startActivity(new Intent(mContext, NewDoubleRowActivity.class).putExtra("gameid",
                            Integer.parseInt(GameID)));
                }
            });
            // At status 19 the similar and share buttons are relabelled as modify-order and
            // cancel-order; their click handlers below check the same status.
            if (Status == 19) {
                llSimilar.setVisibility(View.VISIBLE);
                llShare.setVisibility(View.VISIBLE);
                tvSimilar.setText("修改订单");
                tvShare.setText("取消订单");

            } else {
                tvShare.setText("分享");
                tvSimilar.setText(IsPublish == 0 ? "找相似" : "再来一单");
                tvShare.setVisibility(View.GONE);
                // Outside status 19, the share label is reset but the share text view is hidden.
                // llSimilar is hidden only in the publisher view at status 11.
                llSimilar.setVisibility(IsPublish == 1 && Status == 11 ? View.GONE : View.VISIBLE);
            }

            // Top is offered only in the publisher view, at status 11, for IsPub values other than
            // 0 and 4.
            llUpup.setVisibility(IsPublish == 1 && data.getIsPub() != 4 && data.getIsPub() != 0 && Status == 11 ?
                    View.VISIBLE :
                    View.GONE);
            llPriceUp.setVisibility(IsPublish == 1 && Status == 11 ? View.VISIBLE : View.GONE);
            // Sends an analytics event, then runs GoTop for this order.
            llUpup.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "upup");
                    GoTop(data.getSerialNo());

                }
            });

            // Shows the loading dialog, then fetches the order detail with type 2, which
            // getLevelOrderDetail routes to AddPrice; the loading dialog is dismissed when that
            // fetch finishes.
            llPriceUp.setOnClickListener(new OnMultiClickListener(800) {
                @Override
                public void onMultiClick(View v) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "price_up");
                    Util.showDialog(manager);
                    getLevelOrderDetail(data.getSerialNo(), IsPublish, -1, 2, "",null,0);
                }
            });

            // At status 19 the tap goes to listener2 as modify-order. Otherwise it is find-similar
            // in the viewer's list (IsPublish 0) and mPayClick with -1 in the publisher's list.
            holder.getView(R.id.ll_similar).setOnClickListener(new OnMultiClickListener(700) {
                @Override
                public void onMultiClick(View v) {
                    if (Status == 19) {
                        if (listener2 != null) {
                            listener2.onModifyOrderClick(data);
                        }
                    } else {
                        MobclickAgent.onEvent(MyApplication.getInstance(), "Orderdetail_FindSimilar");
                        if (IsPublish == 0) {
                            if (data.getIsPub() == 3) {
                                SearchStrs = "";
                            } else {
                                // Keywords matched in the title by Util are joined with single
                                // spaces, for example ["a","b"] gives "a b". IsPub 3 sends an
                                // empty search.
                                screenReulst = Util.getInstance().SimilarOrder(Util.keyWord107, data
                                        .getTitle());
                                if (screenReulst.size() > 0) {
                                    for (int j = 0; j < screenReulst.size(); j++) {
                                        if (TextUtils.isEmpty(SearchStrs)) {
                                            SearchStrs = screenReulst.get(j);
                                        } else {
                                            SearchStrs += " " + screenReulst.get(j);
                                        }
                                    }
                                } else {
                                    SearchStrs = "";
                                }
                            }
                            mContext.startActivity(new Intent(mContext, SimilarOrderActvity.class)
                                    .putExtra("SearchStrs", SearchStrs).putExtra("GameID",
                                            GameID)
                                    .putExtra("IsPub", IsPub)
                                    .putExtra("SourceOrder", data.getTitle()));
                            SearchStrs = "";
                        } else {
                            // There is no null check on mPayClick here, so the host must install
                            // it before the publisher's list can be tapped.
                            mPayClick.onClick(data, -1);
                        }
                    }


                }
            });


            // Only status 19 acts on this tap, passing the serial number to listener for
            // cancel-order; other statuses ignore it.
            holder.getView(R.id.ll_share).setOnClickListener(new OnMultiClickListener(700) {
                @Override
                public void onMultiClick(View v) {
                    if (Status == 19) {
                        if (listener != null) {
                            listener.onDelOrderClick(data.getSerialNo());
                        }
                        return;
                    }

                }
            });
            // The release button shows only at status 19 and hands the whole order to listener3.
            llGoFb.setOnClickListener(new OnMultiClickListener(700) {
                @Override
                public void onMultiClick(View v) {
                    if (listener3 != null) {
                        listener3.onReleaseOrderClick(data);
                    }
                }
            });

        }
    }

    /**
     * Sends the self-delete request for an unpaid order, using an empty second argument, when its
     * pay countdown reaches zero. The row's timer line was hidden before this call, and the
     * callbacks do not change any view or refresh the list.
     */
    private void delOrder(String serialNo) {
        Http.LevelOrderDelSelf(serialNo, "", new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                if (result != null && !TextUtils.isEmpty(result)) {
                    LogUtil.e("待付款取消订单订单:" + result);
                    try {
                        int returnCode = new JSONObject(result).getInt("Result");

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
     * The strip shows only when the reward money is positive and the reward list is non-empty. It
     * then gets a fresh layout manager, decorations and adapter on every bind, because the row may
     * have held another order's strip.
     */
    private void setBountyView(RelativeLayout rl_bounty, RecyclerView recyclerView, TextView state,
                               LevelOrderList.LevelOrderListBean bean, int position) {
        if (bean.getRewardMoney() > 0 && bean.getRewardOrderList() != null && bean.getRewardOrderList().size() > 0) {
            LogUtil.e("setBountyView" + bean.getSerialNo());
            rl_bounty.setVisibility(View.VISIBLE);
            GridLayoutManager  gridLayoutManager = new GridLayoutManager(MyApplication.getContext(), 2);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL,
                    false);
            List<LevelOrderList.LevelOrderListBean.RewardOrderListBean> rewardOrderList = bean
                    .getRewardOrderList();
            // More than two reward orders scroll in one horizontal line; one or two fill a
            // 2-column grid. For example, 3 items use mLayoutManager and 2 use gridLayoutManager.
            boolean isTooLarge = rewardOrderList.size() > 2;
            recyclerView.setLayoutManager(isTooLarge ? mLayoutManager : gridLayoutManager);
            // The row view is recycled between orders, so its decorations are replaced on every
            // bind by one set that matches the current layout.
            while (recyclerView.getItemDecorationCount() > 0) {
                recyclerView.removeItemDecorationAt(0);
            }
            if (isTooLarge) {
                recyclerView.addItemDecoration(new HorizontalItemDecoration(15));
                recyclerView.addItemDecoration(new HorizontalScrollBarColorDecoration(mContext, 6, 66, 28, 0xffffd0da,
                        0xffff6868));
            } else {
                recyclerView.addItemDecoration(new GridDividerItemDecoration(2, AutoSizeUtils.mm2px(mContext, 15), 0, 0));
            }

            // A new BountyListAdapter per bind ties the nested list to this order's reward list
            // only.
            BountyListAdapter adapter = new BountyListAdapter(mContext, 1);
            recyclerView.setAdapter(adapter);
            adapter.setLists(rewardOrderList, null);
            // 有截图状态不是 10、18 时，发布方按钮显示 查看截图
            boolean isUnfinised = false;
            // Stops at the first reward order whose status is neither 10 nor 18.
            for (LevelOrderList.LevelOrderListBean.RewardOrderListBean bean2 : bean.getRewardOrderList()) {
                if (bean2.getStatus() != 10 && bean2.getStatus() != 18) {
                    isUnfinised = true;
                    break;
                }
            }
            // Taps on the strip and on any nested item both report the parent order and row
            // position to mPayClick.
            rl_bounty.setOnClickListener(v -> {
                if (mPayClick != null) {
                    mPayClick.onClick(bean, position);
                }
            });

            adapter.setItemClick((item, index) -> {
                if (mPayClick != null) {
                    mPayClick.onClick(bean, position);
                }
            });

            // The publisher with an unfinished screenshot sees view-screenshots. The viewer
            // (IsPublish 0) always sees upload-screenshot. A publisher whose reward orders are all
            // at 10 or 18 sees the red unfinished label.
            String s = "";
            if (isUnfinised && IsPublish == 1) {
                s = "查看截图";
            } else {
                if (IsPublish == 0) {
                    s = "上传截图";
                } else {
                    s = "未完成";
                }
            }
            state.setText(s);
            state.setTextColor(s.equals("未完成") ? Color.parseColor("#FC7474") : Color.parseColor("#5190FF"));

            // Copied into a final local because the lambda below needs an effectively final label.
            String finalS = s;
            state.setOnClickListener(v -> {
                // Passes the order's own IsPub as the IsPublish argument and type 11, so
                // getLevelOrderDetail decides the next screen by the label text.
                getLevelOrderDetail(bean.getSerialNo(), bean.getIsPub(), 0, 11, finalS,bean,position);
            });
        } else {
            rl_bounty.setVisibility(View.GONE);
        }
    }

    /**
     * Every position uses the same row layout, which is why handleData resets all views on each
     * bind.
     */
    @Override
    public int layoutId(int position) {
        return R.layout.item_user_order_list;
    }

    /**
     * Cancel-order callback, used only at status 19.
     */
    OnItemClickListener listener;

    public void setDelOrderClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The three callback interfaces each carry one action of a status 19 row: cancel by serial
     * number, modify, and release with the whole order.
     */
    public interface OnItemClickListener {
        void onDelOrderClick(String serialNo);
    }

    OnItemClickListener2 listener2;

    public void setModifyOrderClickListener(OnItemClickListener2 listener2) {
        this.listener2 = listener2;
    }

    public interface OnItemClickListener2 {
        void onModifyOrderClick(LevelOrderList.LevelOrderListBean bean);
    }

    OnItemClickListener3 listener3;

    public void setReleaseOrderClickListener(OnItemClickListener3 listener3) {
        this.listener3 = listener3;
    }

    public interface OnItemClickListener3 {
        void onReleaseOrderClick(LevelOrderList.LevelOrderListBean bean);
    }

    /**
     * The insurance button is hidden when a policy exists, overdays is not "-99", IsPub is 3 or 4,
     * or in the viewer's list. Otherwise it shows at status 11 or 12 when the start date is empty
     * or the start lies less than 30 minutes in the past.
     */
    private void setInsBtn(final LinearLayout llInsBuy, final String startDate,
                           final LevelOrderList.LevelOrderListBean data) {
        if (!TextUtils.isEmpty(data.getPolicySerialNo())
                || !data.getOverdays().equals("-99")
                || data.getIsPub() == 4
                || data.getIsPub() == 3
                || IsPublish == 0) {
            llInsBuy.setVisibility(View.GONE);
        } else {
            if (data.getStatus() == 11 || data.getStatus() == 12) {
                if ("".equals(startDate)) {
                    llInsBuy.setVisibility(View.VISIBLE);
                } else {
                    long curTime = TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond());
                    long startTime = TimeUtil.getSecondsFromDate(startDate);
                    // Seconds left in the 30-minute window: a start at 10:00 and a current time of
                    // 10:20 give 600 seconds, so the button shows; at 10:31 the value is -60 and
                    // it hides.
                    long time = startTime + 30 * 60 - curTime;
                    if (time >= 0) {
                        llInsBuy.setVisibility(View.VISIBLE);
                    } else {
                        llInsBuy.setVisibility(View.GONE);
                    }
                }
            } else {
                llInsBuy.setVisibility(View.GONE);
            }
        }
        // The click listener is attached even when the button is hidden, so the time rule is
        // checked again in buyBaoxianClick.
        llInsBuy.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                buyBaoxianClick(data, startDate);
            }
        });


    }

    /**
     * Rechecks the 30-minute window at tap time for status 12, because the row may have been bound
     * long before. When time has run out it toasts and rebinds the list, which hides the button.
     */
    private void buyBaoxianClick(LevelOrderList.LevelOrderListBean data, String startDate) {
        long curTime = TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond());
        long startTime = TimeUtil.getSecondsFromDate(startDate);
        if (data.getStatus() == 12 && (startTime + 30 * 60 - curTime) < 0) {
            ToastUtils.showShort("时间已超过，不能购买。");
            notifyDataSetChanged();
            return;
        }

        double goodsPrice = data.getGoodPrice();
        String title = data.getTitle();

        String gameInfo = data.getZoneServerID();
        InsBuyDialog insBuyDialog = new InsBuyDialog();
        // The dialog gets the seconds left for status 12, otherwise -1, plus "1" when the goods
        // price is positive and "0" when it is not.
        insBuyDialog.build(data.getStatus() == 12 ? (startTime + 30 * 60 - curTime) : -1, IsPublish, goodsPrice > 0 ? "1" : "0", gameInfo, title, data.getPrice() + "",
                data.getIsPub())
                .setRechargeOnclickListener((strAmount, checkInsBuyDays) -> {
                    // An amount of "0" does nothing. Any other amount is parsed with
                    // Integer.parseInt for the payment hint, so it must be whole-number text.
                    if (!"0".equals(strAmount)) {
                        String hintContent = "购买保险后，您的账号将会支付" + strAmount + "元";
                        List<String> listHint = new ArrayList<>();
                        listHint.add(strAmount + "元");
                        new MyDialogHint<String>().create(2, Integer.parseInt(strAmount), 10008,
                                hintContent, "#E86161", listHint, Util.getUserInfoList().getNoDigitalPass(), true)
                                .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener<String>() {

                                    @Override
                                    public void dialogconfirm(int code, String paypass) {
                                        // After the user confirms the pay password, the selected
                                        // days value is sent as MaxPrice together with the amount.
                                        LifeInsuranceAdd(data.getSerialNo(), strAmount, checkInsBuyDays, paypass);
                                    }

                                    @Override
                                    public void dialogCancel(int code, String paypass) {

                                    }
                                }).show(manager, MyDialogHint.class.getName());

                    }
                }).show(manager, "");
    }

    /**
     * Each setter only replaces its callback; rows bound earlier read the field at tap time, so
     * they see the new value.
     */
    public void setPayClick(MyClickListener<LevelOrderList.LevelOrderListBean> payClick) {
        mPayClick = payClick;
    }

    public void setPayClick2(MyClickListener<LevelOrderList.LevelOrderListBean> payClick2) {
        mPayClick2 = payClick2;
    }

    public void setPayClick3(MyClickListener<LevelOrderList.LevelOrderListBean> payClick3) {
        mPayClick3 = payClick3;
    }

    private MyClickListener<TagsBean.ResultBean> mTagClick;

    public void setTagClick(MyClickListener<TagsBean.ResultBean> tagClick) {
        mTagClick = tagClick;
    }

    /**
     * Colours the range from start up to end of the view's current text. An end beyond the text
     * length makes setSpan throw.
     */
    private void setTextColor(TextView name, int start, int end, String color) {
        Spannable spannable = new SpannableString(name.getText());
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(color));
        spannable.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        name.setText(spannable);
    }


    private List<String> screenReulst;


    /**
     * Shows the remark of the first cmtEntities entry whose serial number matches this order. The
     * two statements after the loop run whether or not a match was found, so a row with no match
     * is cleared and hidden.
     */
    private void Reminder(TextView Remark, LevelOrderList.LevelOrderListBean data) {

        String remin = "";
        if (cmtEntities != null && cmtEntities.size() > 0) {
            for (int j = 0; j < cmtEntities.size(); j++) {
                CmtEntity entity = cmtEntities.get(j);
                if (entity.getODSerialNo().equals(data.getSerialNo())) {
                    remin = entity.getCancelCmt();
                    Remark.setText(remin);
                    Remark.setVisibility(TextUtils.isEmpty(remin) ? View.GONE : View.VISIBLE);
                    break;
                }
            }
        }
        Remark.setText(remin);
        Remark.setVisibility(TextUtils.isEmpty(remin) ? View.GONE : View.VISIBLE);
    }

    private List<TagsBean.ResultBean> mTageList;

    private ShareOrderBean shareOrderBean;

    /**
     * Shows the loading dialog, fetches the share info and keeps it in shareOrderBean, which
     * share() reads later. The dialog mode is 2 when the share status is 0 and 1 otherwise. Phone
     * types containing the marker string skip the dialog and go straight to the copy path (share
     * type 4).
     */
    public void ShareOrder(String SerialNo, int orderType, int isHasTrends) {
        Util.showDialog(manager);
        Http.getShareOrder(SerialNo, orderType, new Callback.CommonCallback<String>() {
            // onSuccess only stores the body. onFinished does the parsing, after the loading
            // dialog is dismissed, and skips it when onError ran.
            private boolean hasError = false;
            private String result;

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
                        JSONObject jsonObject = new JSONObject(result);
                        // Only ReturnCode "1" counts as success, and only the first element of
                        // Result is used.
                        if (!jsonObject.isNull("ReturnCode")) {
                            if (jsonObject.getString("ReturnCode").equals("1")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("Result");
                                if (jsonArray.length() > 0) {
                                    shareOrderBean = GsonTools.changeGsonToBean(jsonArray.get(0).toString(),
                                            ShareOrderBean.class);
                                    // 这些机型不弹分享框，直接复制分享内容
                                    if (Util.getPhoneType().contains("OPPO_ABANDON") || Util.getPhoneType()
                                            .contains("oppo_abandon")) {
                                        getLevelOrderDetail(SerialNo, IsPublish, 4, 1, "",null,0);
                                        return;
                                    }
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
     * Like ShareOrder, but the share info stays local and is handed to getLevelOrderDetail3, which
     * opens OrderListShareDialog instead of ShareDialog.
     */
    public void ShareOrderV2(String SerialNo) {
        Util.showDialog(manager);
        Http.getShareOrderV2(SerialNo, 1, new Callback.CommonCallback<String>() {
            private boolean hasError = false;
            private String result;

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
                        JSONObject jsonObject = new JSONObject(result);
                        if (!jsonObject.isNull("ReturnCode")) {
                            if (jsonObject.getString("ReturnCode").equals("1")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("Result");
                                if (jsonArray.length() > 0) {
                                    ShareOrderBean shareOrderBean = GsonTools.changeGsonToBean(jsonArray.get(0).toString
                                            (), ShareOrderBean.class);
                                    getLevelOrderDetail3(SerialNo, shareOrderBean);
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

    /**
     * Posts the order to the user's trends. Each value in lists must sit at the same index as its
     * name in paramsValue, since the two are matched by position.
     */
    public void AddTrends(String SerialNo) {
        if (mContext == null) {
            return;
        }
        String[] paramsValue = {"UserID", "SerialNo", "APPID", "Version", "Channel", "Token", "TimeStamp"};
        List<String> lists = new ArrayList<>();
        lists.add("" + Util.getUserId());
        lists.add("" + SerialNo);
        lists.add(Constants.APPID);
        lists.add(Util.getVersionName(MyApplication.getContext()));
        lists.add(Util.getAppMetaData(MyApplication.getInstance(), "UMENG_CHANNEL"));
        lists.add("" + Util.getUserToken());
        lists.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        // The request runs on the io scheduler and the result is observed on the main thread, so
        // the toasts and the loading dismissal run on the UI thread.
        Observable.getInstance().PostJsonHttp("revision/AddTrends", paramsValue, lists)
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
                            JSONObject jsonObject = new JSONObject(s);
                            // ReturnCode 1 shows a fixed success toast; any other code shows the
                            // server's Message.
                            int returncode = jsonObject.getInt("ReturnCode");
                            if (returncode == 1) {
                                ToastUtils.showLong("已分享到动态");
                            } else {
                                ToastUtils.showLong("" + jsonObject.getString("Message"));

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
     * Builds the text to paste. IsPub 1 gives the public channel name, 0 or 4 the internal one, 2
     * the preferred one, and any other value the companion one. The status label follows the same
     * rules as the list rows.
     */
    private String getShareOrderContent(OrderDeatilsBean result, ShareOrderBean shareOrderBean) {
        String key = shareOrderBean.getLink();
        String channelName = result.getIsPub() == 1 ? "公共频道" : (result.getIsPub() == 0 || result.getIsPub() == 4)
                ? "内部频道" : result.getIsPub() == 2 ?
                "优选频道" : "陪练频道";
        String statusName = result.getStatus() == 20 ? "快速退款中" : result.getStatus() == 16 ?
                cancelstatus_arr[result.getCancelStatus() - 10]
                : statusArr[result.getStatus() - 10];
        // The last path segment of the link is wrapped in two yen signs: a link ending in "/abc"
        // yields "¥abc¥".
        String content = result.getGame() + "/" + result.getZone() + "/" + result.getServer() + "\n" +
                result.getSerialNo() + "\n" + channelName + ":" + statusName + "\n订单任务:" + result.getTitle() + "" +
                "\n订单价格:" + result.getPrice() + "元\n" + key + "\n点击链接或复制这条信息"
                + Html.fromHtml("&yen") + key
                .substring(key.lastIndexOf("/") + 1, key.length()) + Html.fromHtml("&yen").toString() + "打开【爬坑】即可查看";
        return content;
    }

    /**
     * Index 0 opens login when no user id is set, otherwise the authentication screen. Index 101
     * posts to trends. Any other index is used as the share type in a detail fetch that ends in
     * share().
     */
    private ShareDialog.ChooseClickListener chooseClickListener = new ShareDialog.ChooseClickListener() {
        @Override
        public void click(int index) {
            if (index == 0) {
                if (Util.getUserId() == 0) {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    mContext.startActivity(new Intent(mContext, AuthenticationActivity.class)
                            .putExtra("Status", "12")
                            .putExtra("channel", 5));
                }
            } else if (index == 101) {
                AddTrends(SerialNo);
            } else {
                getLevelOrderDetail(SerialNo, IsPublish, index, 1, "",null,0);
            }
        }
    };

    /**
     * Type 3 opens the image generator with the full detail. Every other type needs
     * shareOrderBean, which only ShareOrder fills, and reports a share click first when its status
     * is 1.
     */
    private void share(OrderDeatilsBean result, int shareCheck) {
        if (shareCheck == 3) {
            if (result != null) {
                mContext.startActivity(new Intent(mContext, PhotoGenerateActivity.class)
                        .putExtra("type", 1)
                        .putExtra("IsPublish", IsPublish)
                        .putExtra("bean", result));
            }
        } else {
            if (shareOrderBean.getStatus() == 1) {
                ShareOrderClick();
            }
            this.shareCheck = shareCheck;
            String content = getShareOrderContent(result, shareOrderBean);
            // Type 4 copies the text directly; any other type opens a hint dialog whose button
            // label depends on shareCheck being 1.
            if (shareCheck == 4) {
                Util.setClipboard(mContext, content);
                ToastUtils.showShort("复制到粘贴板成功");
            } else {
                new MyDialogHint<String>()
                        .create(5, -1, this.shareCheck, content, "-1", this.shareCheck == 1
                                ? "去微信粘贴" : "去QQ粘贴")
                        .setmData(content)
                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener<String>() {
                            @Override
                            public void dialogconfirm(int positionType, String content) {
                                Util util = Util.getInstance();
                                // Both confirm types copy the text first. Type 1 launches the app
                                // named by its package and launcher activity if Util finds it
                                // installed, otherwise it asks the user to install it; type 2
                                // hands the package name to util.startQQ.
                                if (positionType == 1 || positionType == 2) {
                                    Util.setClipboard(mContext, content);
                                    if (positionType == 1) {
                                        if (Util
                                                .isWeixinAvilible(mContext)) {
                                            util.openExternalApp(mContext, "com.tencent.mm", "com.tencent.mm.ui" +
                                                    ".LauncherUI");
                                        } else {
                                            ToastUtils.showShort("请安装微信客户端");
                                        }
                                    } else {
                                        String qq = "com.tencent.mobileqq";
                                        util.startQQ(qq, mContext);
                                    }
                                }
                            }

                            @Override
                            public void dialogCancel(int code, String paypassword) {

                            }
                        })
                        .show(manager, MyDialogHint.class.getSimpleName());
            }

        }

    }

    /**
     * Reports a share click to the server; nothing on screen depends on its reply.
     */
    public void ShareOrderClick() {
        Http.ShareOrderClick(new Callback.CommonCallback<String>() {
            private String result;
            private boolean hasError = false;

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
     * Overwritten by each share() call that does not take the image path.
     */
    int shareCheck = 1;//1 微信  2 qq

    /**
     * Fetches the order detail, then branches on type: 11 handles the bounty label, 3 opens
     * screenshot upload, 1 shares with shareTyle, and anything else (2 from price-up) runs
     * AddPrice. item and xindex are used only in the type 11 fallback.
     */
    private void getLevelOrderDetail(String SerialNo, int IsPublish, int shareTyle, int type, String finalS1,
                                     LevelOrderList.LevelOrderListBean item, int xindex) {
        Http.LevelOrderDetail(SerialNo, IsPublish, new Callback.CommonCallback<String>() {
            private String result;
            private boolean hasError = false;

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
                        JSONObject jsonObject = new JSONObject(result);
                        // A non-null Result key marks an error reply. The two login codes send the
                        // user to login, and every such reply stops here without parsing a detail.
                        if (!jsonObject.isNull("Result")) {
                            if (jsonObject.getInt("Result") == CommonCode.LOGIN_OUT || jsonObject.getInt("Result")
                                    == CommonCode.LOGIN_Be_verdue) {
                                Util.ToLogin(mContext, jsonObject.getInt("Result"));
                            }
                            return;
                        }
                        OrderDeatilsBean result = GsonTools.changeGsonToBean(this.result,
                                OrderDeatilsBean.class);
                        if (type == 11) {
                            // The label chosen in setBountyView picks the step. View-screenshots
                            // opens the bill screen, upload-screenshot checks the reward detail
                            // first through rewardDetail2, and the unfinished label reports the
                            // tap to mPayClick.
                            if (finalS1.equals("查看截图")) {
                                mContext.startActivity(new Intent(mContext, BountyMissionBillActivity.class).putExtra("SerialNo", SerialNo));
                            } else if (finalS1.equals("上传截图")) {
                                int status = result.getStatus();
                                int cancelStatus = result.getCancelStatus();
                                rewardDetail2(SerialNo, IsPublish, "" + result.getGameID());
                            } else {
                                if (mPayClick != null) {
                                    mPayClick.onClick(item, xindex);
                                }
                            }
                        } else {
                            if (type == 3) {
                                mContext.startActivity(new Intent(mContext, UpPhotoActivity.class)
                                        .putExtra("bean", result)
                                        .putExtra("uptype", 1)
                                        .putExtra("IsPublish", IsPublish));
                            } else {
                                if (type == 1) {
                                    share(result, shareTyle);
                                } else {
                                    AddPrice(result);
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

    /**
     * Fetches the detail with IsPublish fixed at 3 and opens OrderListShareDialog with the share
     * link and the detail. The same error rule as getLevelOrderDetail applies.
     */
    private void getLevelOrderDetail3(String SerialNo, ShareOrderBean shareOrderBean) {
        Http.LevelOrderDetail(SerialNo, 3, new Callback.CommonCallback<String>() {
            private String result;
            private boolean hasError = false;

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
                // This callback does not dismiss the loading dialog; ShareOrderV2 has already done
                // that before calling here.
                if (!hasError && result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (!jsonObject.isNull("Result")) {
                            if (jsonObject.getInt("Result") == CommonCode.LOGIN_OUT || jsonObject.getInt("Result")
                                    == CommonCode.LOGIN_Be_verdue) {
                                Util.ToLogin(mContext, jsonObject.getInt("Result"));
                            }
                            return;
                        }
                        OrderDeatilsBean result = GsonTools.changeGsonToBean(this.result,
                                OrderDeatilsBean.class);
                        OrderListShareDialog.create().setDialogType(1).setKey(shareOrderBean.getLink())
                                .setOrderDeatilsBean(result)
                                .show(manager, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * Reused across AddPrice failures, so repeated errors show the same dialog instance with new
     * error data.
     */
    MarkupDialog markupDialog;

    /**
     * Sends the top request for one order. ReturnCode 2 opens a dialog whose confirm button starts
     * the price-up flow (detail type 2). Any other code toasts the server's Message.
     */
    private void GoTop(String SerialNo) {
        String[] params = {"SerialNo", "TimeStamp"};
        List<String> listValues = new ArrayList<>();
        listValues.add(SerialNo);
        listValues.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        Http.GetHttp("revision/GoTop", params, listValues, new Callback.CommonCallback<String>() {

            private String result;
            private boolean hasError = false;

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
                        JSONObject jsonObject = new JSONObject(result);
                        LogUtil.e("result:" + this.result);
                        int returncode = jsonObject.getInt("ReturnCode");
                        if (returncode == 2) {
                            new MyDialogHint<>()
                                    .create(1, 10000, "每个订单只能操作2次，如果长时间" +
                                                    "无人接手，建议对订单进行加价！",
                                            "取消", "加价")
                                    .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                        @Override
                                        public void dialogconfirm(int code, Object paypassword) {
                                            Util.showDialog(manager);
                                            getLevelOrderDetail(SerialNo, IsPublish, -1,2,"",null,0);
                                        }

                                        @Override
                                        public void dialogCancel(int code, Object paypassword) {
                                        }
                                    }).show(manager, MyDialogHint.class.getName());
                        } else {
                            ToastUtils.showShort(jsonObject.getString("Message"));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Fetches the price-up options. On a network error it shows the cached markupDialog with the
     * order as error data. On ReturnCode 1 with a non-empty option list it shows a new
     * MarkupDialog with the options, the order and IsPublish.
     */
    private void AddPrice(OrderDeatilsBean orderDeatilsBean) {
        String[] params = {"TimeStamp"};
        List<String> listValues = new ArrayList<>();
        listValues.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        Http.GetHttp("revision/AddPrice", params, listValues, new Callback.CommonCallback<String>() {
            private String result;
            private boolean hasError = false;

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
                if (markupDialog == null) {
                    markupDialog = MarkupDialog.create();
                }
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
                        if (orderPriceUp.getReturnCode() == 1) {
                            if (orderPriceUp.getResult() != null && orderPriceUp.getResult().size() > 0) {
                                MarkupDialog markupDialog = MarkupDialog.create();
                                markupDialog.setData(orderPriceUp.getResult(), orderDeatilsBean, IsPublish);
                                markupDialog.show(manager, "");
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
     * Buys account insurance. The values must match the parameter names by index. On ReturnCode 1
     * it posts true under the "RefreshList" EventBus tag and toasts success; any other code toasts
     * the server's Message.
     */
    final void LifeInsuranceAdd(String SerialNo, String Price, String MaxPrice, String PayPass) {

        Util.showDialog(manager);
        String[] params = {"UserID", "SerialNo", "Price", "MaxPrice", "PayPass", "TimeStamp"};
        List<String> listValues = new ArrayList<>();
        listValues.add("" + Util.getUserId());
        listValues.add(SerialNo);
        listValues.add(Price);
        listValues.add(MaxPrice);
        listValues.add(PayPass);
        listValues.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        Http.PostJsonHttp("revision/LifeInsuranceAdd", params, listValues, new Callback.CommonCallback<String>() {
            private String result;
            private boolean hasError = false;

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
                        BasicsBean basicsBean = GsonTools.changeGsonToBean(result, BasicsBean.class);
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
        });
    }

    /**
     * Reset at the start of each rewardDetail2 call, so a previous order's answer never carries
     * over.
     */
    private boolean haveRate;

    /**
     * If any reward entry has order type 12, the first-image check runs next; otherwise
     * BountyMissionActivity opens directly for this order and game.
     */
    private void rewardDetail2(String SerialNo, int isPub, String game) {
        haveRate = false;
        Http.rewardDetail(SerialNo, Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"), Util.getUserToken(), new
                Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtil.e("赏金详情:" + result);
                        if (!TextUtils.isEmpty(result)) {
                            BountyDetail2 bountyDetail = GsonTools.changeGsonToBean(result, BountyDetail2.class);
                            List<BountyDetail2.Result> list = bountyDetail.getResult();
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getOrderType() == 12) {
                                    haveRate = true;
                                }
                            }
                            if (!haveRate) {
                                mContext.startActivity(new Intent(mContext, BountyMissionActivity.class).putExtra
                                        ("SerialNo", SerialNo).putExtra("game", game));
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
    }


    // 判断是不是有首图选项
    private boolean haveFristPic;

    /**
     * Only a ReturnCode of 1 with an entry of order type 12 whose comment equals the first-image
     * label opens BountyMissionActivity. Any other reply, including a non-1 code, calls showTs.
     */
    private void judgeFristPic(String SerialNo, int isPub, String game) {
        haveFristPic = false;
        Http.rewardProgressImgList(SerialNo, Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"), Util
                .getUserToken(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("赏金截图:" + result);
                if (!TextUtils.isEmpty(result)) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result);
                        int code = jsonObject.getInt("ReturnCode");
                        if (code == 1) {
                            BountyPicLis bountyPicLis = GsonTools.changeGsonToBean(result, BountyPicLis.class);
                            List<BountyPicLis.Result> list = bountyPicLis.getResult();
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getOrderType() == 12 && list.get(i).getComment().equals("首图")) {
                                    haveFristPic = true;
                                }
                            }
                        }

                        if (haveFristPic) {
                            mContext.startActivity(new Intent(mContext, BountyMissionActivity.class).putExtra
                                    ("SerialNo", SerialNo).putExtra("game", game));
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

    private void showTs(String serialNo, int isPub) {
    }


    /**
     * The hide-time line shows only in the publisher view when HideSend is positive. Both the text
     * and the question icon open the same popup anchored to the text.
     */
    private void showHideTime(LevelOrderList.LevelOrderListBean bean, RelativeLayout rlHindTime, TextView txtHidetime,
                              ImageView ivHind) {
        int hindTime = bean.getHideSend();
        if (IsPublish == 1 && hindTime > 0) {
            rlHindTime.setVisibility(View.VISIBLE);
            txtHidetime.setText(bean.getHideTime());
            txtHidetime.setOnClickListener(v -> {
                showQuickQeustionPop(txtHidetime);
            });
            ivHind.setOnClickListener(v -> {
                showQuickQeustionPop(txtHidetime);
            });
        } else {
            rlHindTime.setVisibility(View.GONE);
        }
    }

    /**
     * The popup is made focusable before showing and is placed below txtHidetime, shifted down by
     * 20 pixels.
     */
    private void showQuickQeustionPop(TextView txtHidetime) {
        QuickQusionPopwindow quickQusionPopwindow = new QuickQusionPopwindow(mContext);
        quickQusionPopwindow.setFocusable(true);
        quickQusionPopwindow.showAsDropDown(txtHidetime, 0, 20);
        quickQusionPopwindow.update();
    }

}

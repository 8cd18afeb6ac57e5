/*
 * Binds each order row of a merchant order list in a RecyclerView, picking a hosted-order layout
 * when IsTG is 1 and a regular-order layout otherwise, and routes row taps to listeners the caller
 * sets. The IsPublish flag given at construction decides which counts, buttons, hide-time rows and
 * bounty actions appear. Because views are recycled, handleData first cancels any countdown timer
 * stored in the tv_time tag before it may start a new one for an order awaiting payment. The
 * bounty label starts a chain of requests: getLevelOrderDetail, then rewardDetail2, then
 * judgeFristPic, then possibly showTs, which calls getLevelOrderDetail again with type 3. The
 * haveRate and haveFristPic fields carry that chain's results and are reset at the start of each
 * step.
 */
package com.ixdador.platform.activity.merchant.adapter;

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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.BountyMissionActivity;
import com.ixdador.platform.activity.BountyMissionBillActivity;
import com.ixdador.platform.activity.order.entity.LevelOrderList;
import com.ixdador.platform.activity.order.neworderdetail.UpPhotoActivity;
import com.ixdador.platform.activity.order.neworderdetail.adapter.BountyListAdapter;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.bean.BountyDetail2;
import com.ixdador.platform.bean.BountyPicLis;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.entity.TagsBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.QuickQusionPopwindow;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.ixdador.platform.wight.GridDividerItemDecoration;
import com.ixdador.platform.wight.HorizontalItemDecoration;
import com.ixdador.platform.wight.HorizontalScrollBarColorDecoration;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

public class MerchantOrderAdapter extends MySimpleStateRvAdapter<LevelOrderList.LevelOrderListBean> {
    String SerialNo;
    OnItemClickListener listener;
    OnItemClickListener3 listener3;
    /**
     * Taps on a regular row, on the bounty strip, on any bounty item, and on the bounty label when
     * it reads 未完成 all go to mPayClick. Taps on hosted rows go to mPayClick2. A tap does nothing
     * when the matching listener is unset.
     */
    private MyClickListener<LevelOrderList.LevelOrderListBean> mPayClick;
    private MyClickListener<LevelOrderList.LevelOrderListBean> mPayClick2;
    private MyClickListener<LevelOrderList.LevelOrderListBean> mPayClick3;
    private MyClickListener<TagsBean.ResultBean> mTagClick;
    /**
     * Activity tags are matched by ID against each order's Tags string. A null or empty list keeps
     * the tag label hidden on every row.
     */
    private List<TagsBean.ResultBean> mTageList;
    /**
     * A value of 1 enables browse counts, the hide-time row and the insurance button, and bounty
     * rows then offer 查看截图. A value of 0 switches to 找相似, the ranking entry and 上传截图.
     */
    private int IsPublish = 0;
    private BaseActivity mContext;
    /**
     * statusArr, statusArr2 and cancelstatus_arr are all indexed by a status code minus 10, so
     * status 11 reads index 1.
     */
    private String[] statusArr;
    private String[] statusArr2;
    private String[] cancelstatus_arr;
    private int home_color_blu;
    private int home_color_red;
    private int home_color_org;

    /**
     * String arrays and colours are read from resources once here, so handleData does not look
     * them up again on every bind.
     */
    public MerchantOrderAdapter(BaseActivity context, int ispublish) {
        mContext = context;
        IsPublish = ispublish;
        statusArr = context.getResources().getStringArray(R.array.status_arr);
        statusArr2 = context.getResources().getStringArray(R.array.truseeshipa_state);
        cancelstatus_arr = context.getResources().getStringArray(R.array.cancelstatus_arr);
        home_color_blu = context.getResources().getColor(R.color.home_color_blu);
        home_color_red = context.getResources().getColor(R.color.home_color_red);
        home_color_org = context.getResources().getColor(R.color.home_color_org);
    }

    /**
     * Replaces the list reference and rebinds every row, so each tag label is matched again
     * against the new list.
     */
    public void setTagList(List<TagsBean.ResultBean> res) {
        this.mTageList = res;
        notifyDataSetChanged();
    }


    /**
     * Parts common to both layouts are bound first: separator lines, the hide-time row, the VIP
     * badge and the bounty strip. The method then branches on IsTG, and the two branches set the
     * remaining widgets differently.
     */
    @Override
    public void handleData(MyRvViewHolder holder, int position, LevelOrderList.LevelOrderListBean data, State state) {
        String hit = "";

        View line = holder.getView(R.id.line);
        View line1 = holder.getView(R.id.line1);
        View line2 = holder.getView(R.id.line2);
        // Every row hides line and line1 and shows line2, whatever its layout.
        line.setVisibility(View.GONE);
        line1.setVisibility(View.GONE);
        line2.setVisibility(View.VISIBLE);

        TextView tv_icon_yx = holder.getView(R.id.tv_icon_yx);
        TextView txt_status_qs = holder.getView(R.id.txt_status_qs);
        TextView tv_order_pei = holder.getView(R.id.tv_order_pei);
        TextView tv_status_xs = holder.getView(R.id.tv_status_xs);
        TextView tv_order_title_head = holder.getView(R.id.tv_order_title_head);

        TextView tv_order_title = holder.getView(R.id.tv_order_title);

        TextView tv_price = holder.getView(R.id.tv_price);

        RelativeLayout rl = holder.getView(R.id.rl);

        TextView tv_gc = holder.getView(R.id.tv_gc);
        TextView tv_constituency = holder.getView(R.id.tv_constituency);

        TextView tv_Policy_sn = holder.getView(R.id.tv_Policy_sn);
        TextView tv_Policy_state = holder.getView(R.id.tv_Policy_state);

        TextView tv_complete1 = holder.getView(R.id.tv_complete1);
        LinearLayout ll_similar = holder.getView(R.id.ll_similar);
        TextView tv_browsenum = holder.getView(R.id.tv_browsenum);
        TextView tv_leavetime = holder.getView(R.id.tv_leavetime);
        RelativeLayout rl_time = holder.getView(R.id.rl_time);
        TextView tv_hint = holder.getView(R.id.tv_hint);

        LinearLayout ll_insbuy = holder.getView(R.id.ll_insbuy);

        LinearLayout ll_upup = holder.getView(R.id.ll_upup);
        LinearLayout ll_share = holder.getView(R.id.ll_share);
        LinearLayout ll_price_up = holder.getView(R.id.ll_price_up);
        LinearLayout ll_status = holder.getView(R.id.ll_status);
        LinearLayout ll_ranking = holder.getView(R.id.ll_ranking);

        RelativeLayout rl_hide_time = holder.getView(R.id.rl_hide_time);
        TextView txt_hide_time = holder.getView(R.id.txt_hide_time);
        ImageView iv_hind_quesion = holder.getView(R.id.iv_hind_quesion);

        showHideTime(data, rl_hide_time, txt_hide_time, iv_hind_quesion);
        TextView tv_share = holder.getView(R.id.tv_share);
        LinearLayout ll_go_fb = holder.getView(R.id.ll_go_fb);
        TextView tv_similar = holder.getView(R.id.tv_similar);
        TextView tv_ranking = holder.getView(R.id.tv_ranking);
        TextView txt_huodong = holder.getView(R.id.txt_huodong);
        TextView tv_time = holder.getView(R.id.tv_time);
        // A recycled view may still hold the timer of the order it showed before. Cancelling it
        // stops that timer from writing another order's countdown into this TextView, and from
        // firing its onFinish delete request for that order.
        Object oldTimer = tv_time.getTag();
        if (oldTimer instanceof CountDownTimer) {
            ((CountDownTimer) oldTimer).cancel();
            tv_time.setTag(null);
        }

        ImageView iv_vip_tag = holder.getView(R.id.iv_vip_tag);

        // The VIP badge shows for any non-zero VIPCardID.
        iv_vip_tag.setVisibility(data.getVIPCardID() != 0 ? View.VISIBLE : View.GONE);
        //徒步赏金效果的
        RelativeLayout rl_bounty = holder.getView(R.id.rl_bounty);
        RecyclerView rv_bounty = holder.getView(R.id.recyclerView);
        TextView txt_bounty_state = holder.getView(R.id.txt_bounty_state);
        setBountyView(rl_bounty, rv_bounty, txt_bounty_state, data, position);


        // The hosted layout hides every regular-order widget: countdown, share, similar,
        // insurance, ranking, times, browse count and type badges. It shows only the policy,
        // title, state, price, zone and role.
        if (data.getIsTG() == 1) {//托管单布局

            rl_time.setVisibility(View.GONE);//隐藏倒计时
            ll_upup.setVisibility(View.GONE);//隐藏
            ll_go_fb.setVisibility(View.GONE);//隐藏餐道详情按钮
            ll_share.setVisibility(View.GONE);//隐藏分享
            ll_similar.setVisibility(View.GONE);//隐藏再来一单
            ll_insbuy.setVisibility(View.GONE);//隐藏理赔按钮
            ll_ranking.setVisibility(View.GONE);//隐藏达人排名
            tv_complete1.setVisibility(View.GONE);//隐藏餐道详情完成时间
            tv_browsenum.setVisibility(View.GONE);//隐藏餐道详情浏览量
            tv_leavetime.setVisibility(View.GONE);//隐藏餐道详情剩余时间
            tv_hint.setVisibility(View.GONE);//隐藏餐道详情海外
            tv_order_pei.setVisibility(View.GONE);//隐藏接海外
            tv_status_xs.setVisibility(View.GONE);//隐藏陪玩类型
            txt_status_qs.setVisibility(View.GONE);//隐藏陪玩般配类型
            tv_icon_yx.setVisibility(View.GONE);//隐藏图标
            txt_huodong.setVisibility(View.GONE);
            ll_status.setVisibility(View.INVISIBLE);//隐藏item状态显示
            LogUtil.e("托管状态:" + data.getStatus());
            // The price-up area appears only for hosted status 10 or 11.
            ll_price_up.setVisibility(data.getStatus() == 11 || data.getStatus() == 10 ? View.VISIBLE : View.GONE);//这个要设置
            // Policy status codes 10 to 13 map to fixed texts. Any other code leaves the state
            // text empty while the serial number is still shown.
            if (!TextUtils.isEmpty(data.getPolicySerialNo())) {
                switch (data.getPolicyStatus()) {
                    case "10":
                        hit = "账号保障中";
                        break;
                    case "11":
                        hit = "理赔申请中";
                        break;
                    case "12":
                        hit = "已理赔";
                        break;
                    case "13":
                        hit = "账号保障已结束";
                        break;
                    default:
                        hit = "";
                        break;
                }
                tv_Policy_state.setText(hit);
                tv_Policy_sn.setText("保单号：" + data.getPolicySerialNo());
                tv_Policy_sn.setVisibility(View.VISIBLE);
                tv_Policy_state.setVisibility(View.VISIBLE);
            } else {
                tv_Policy_sn.setVisibility(View.GONE);
                tv_Policy_state.setVisibility(View.GONE);
            }

            Util.getInstance().setTuogDraw(mContext, tv_order_title_head, tv_order_title, data.getTitle());


            TextView tv_state = holder.getView(R.id.tv_state);
            int status = data.getStatus();
            // statusArr2 is indexed by status minus 10, so status 13 reads index 3. The label
            // turns red for statuses 10, 11 and 13.
            tv_state.setText(statusArr2[data.getStatus() - 10]);//取Status字段 11-20  字符
            tv_state.setTextColor(status == 10 || status == 11 || status == 13 ? ContextCompat.getColor(mContext, R.color.text_color_red_hint) : ContextCompat.getColor(mContext, R.color.text_color_content));
            // The currency sign comes from an HTML entity and is followed by a space, the integer
            // price and ".00", so a price of 50 shows "¥ 50.00". The bare number and an 18sp size
            // converted to pixels go to getTextSpan along with it.
            String pri = Html.fromHtml("&yen").toString() + " " + data.getPrice() + ".00";
            String str = TextUtils.isEmpty(data.getPrice() + "") ? "0" : data.getPrice() + "";
            tv_price.setText(Util.getTextSpan(mContext, Util.sp2px(mContext, 18), pri, str + ""));


            // A tap on a hosted row hands the bound order and its position to mPayClick2.
            rl.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    if (mPayClick2 == null) return;
                    mPayClick2.onClick(data, position);
                }
            });

            //游戏分区
            tv_constituency.setText(Util.getInstance().DistrictTransformation(data.getGame(), data.getZone(), data.getServer()));
            //游戏角色
            tv_gc.setText("角色：" + data.getActor());
            // The actor name inside the role text is coloured blue. Tapping the role text copies
            // only the actor name to the clipboard and shows a toast.
            Util.setTextColor(tv_gc, data.getActor(), "#38A3EB");
            tv_gc.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    Util.setClipboard(mContext, data.getActor());
                    ToastUtils.showShort("游戏角色名复制成功！");
                }
            });
            tv_gc.setVisibility(View.VISIBLE);

        } else {//普通订单布局
            String tags = "";
            int isPub = data.getIsPub(); //是否推广，0非推广,3二级竞价

            // The countdown runs only for status 19 with a positive Seconds value. Otherwise the
            // time row is hidden.
            if (data.getStatus() == 19) {//待付款
                if (data.getSeconds() > 0) {
                    rl_time.setVisibility(View.VISIBLE);
                    // The timer counts Seconds times 1000 ms and ticks every second.
                    CountDownTimer timer = new CountDownTimer((data.getSeconds()) * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Each field is zero-padded to two digits. For 754,000 ms left, sec is
                            // 754, so min is 12 and sec is 34, giving "00:12:34". For 65,000 ms
                            // left it gives "00:01:05".
                            long sec = millisUntilFinished / 1000;
                            long min = sec / 60;
                            sec = sec % 60;
                            if (min >= 10 && sec >= 10) {
                                tv_time.setText("00:" + min + ":" + sec + "后取消");
                            } else if (min >= 10 && sec < 10) {
                                tv_time.setText("00:" + min + ":0" + sec + "后取消");
                            } else if (min < 10 && sec >= 10) {
                                tv_time.setText("00:0" + min + ":" + sec + "后取消");
                            } else if (min < 10 && sec < 10) {
                                tv_time.setText("00:0" + min + ":0" + sec + "后取消");
                            }
                        }

                        @Override
                        public void onFinish() {
                            rl_time.setVisibility(View.GONE);
                            delOrder(data.getSerialNo());
                        }
                    };
                    // The timer is kept in the view's tag so that the next bind of this view can
                    // find it and cancel it.
                    tv_time.setTag(timer);
                    timer.start();

                } else {
                    rl_time.setVisibility(View.GONE);
                }
            } else {
                rl_time.setVisibility(View.GONE);
            }
            tags = data.getTags();
            setInsBtn(ll_insbuy, data.getStartDate(), data);
            if (!TextUtils.isEmpty(data.getTags())) {
                txt_huodong.setVisibility(View.GONE);
                // Tags is compared with each result's ID turned into a string, so Tags "5" matches
                // ID 5. When several entries match, the last one wins. With no match the label
                // stays hidden, because it was set GONE just above.
                if (mTageList != null && mTageList.size() > 0) {
                    for (TagsBean.ResultBean res : mTageList) {
                        if (tags.equals(res.getID() + "")) {
                            txt_huodong.setText(res.getContent());
                            txt_huodong.setVisibility(View.VISIBLE);
                            TagsBean.ResultBean finalRes = res;
                            // The matched tag entry is captured for this row's click, so mTagClick
                            // receives the tag rather than the order.
                            txt_huodong.setOnClickListener(v -> {
                                if (mTagClick != null) {
                                    mTagClick.onClick(finalRes, position);
                                }
                            });
                        }
                    }
                } else {
                    txt_huodong.setVisibility(View.GONE);
                }
            } else {
                txt_huodong.setVisibility(View.GONE);
            }

            // Uses the same policy-status mapping as the hosted branch.
            if (!TextUtils.isEmpty(data.getPolicySerialNo())) {
                switch (data.getPolicyStatus()) {
                    case "10":
                        hit = "账号保障中";
                        break;
                    case "11":
                        hit = "理赔申请中";
                        break;
                    case "12":
                        hit = "已理赔";
                        break;
                    case "13":
                        hit = "账号保障已结束";
                        break;
                    default:
                        hit = "";
                        break;
                }
                tv_Policy_state.setText(hit);
                tv_Policy_sn.setText("保单号：" + data.getPolicySerialNo());
                tv_Policy_sn.setVisibility(View.VISIBLE);
                tv_Policy_state.setVisibility(View.VISIBLE);
            } else {
                tv_Policy_sn.setVisibility(View.GONE);
                tv_Policy_state.setVisibility(View.GONE);
            }

            ll_status.setVisibility(View.INVISIBLE);//隐藏item状态显示
            // Draws the title head and the type badges from isPub, InGoodPrice and OrderType,
            // using the three colours loaded in the constructor.
            Util.getInstance().setTabulationDraw(isPub, data.getTitle(), tv_order_title, tv_order_title_head, tv_order_pei, tv_icon_yx,
                    txt_status_qs, tv_status_xs, data.getInGoodPrice(), data.getOrderType(), home_color_blu, home_color_red, home_color_org);

            TextView tv_state = holder.getView(R.id.tv_state);
            int status = data.getStatus();
            int cancelStatus = data.getCancelStatus();
            tv_browsenum.setVisibility(View.GONE);
            // The browse count shows only on the publishing side, for IsPub 1 at status 11. An
            // empty BrowseNum is shown as 0.
            if (IsPublish == 1) {
                if (data.getIsPub() == 1) {
                    if (status == 11) {
                        String browseNum = TextUtils.isEmpty(data.getBrowseNum()) ? "0" : data.getBrowseNum();
                        tv_browsenum.setText("浏览量 " + browseNum);
                        tv_browsenum.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Status 19 and status 20 have fixed texts. Status 16 reads cancelstatus_arr at
            // CancelStatus minus 10, so cancel status 12 reads index 2. Every other status reads
            // statusArr at status minus 10.
            if (status == 19) {
                tv_state.setText("待付款");
            } else {
                tv_state.setText(status == 20 ? "快速退款中" : status == 16 ? cancelstatus_arr[data.getCancelStatus() - 10] : statusArr[data.getStatus() - 10]);//取Status字段 11-20  字符
            }

            // The state text turns red only when Overdays is exactly "-99".
            tv_state.setTextColor(data.getOverdays().equals("-99") ? ContextCompat.getColor(mContext, R.color.text_color_red_hint) : ContextCompat.getColor(mContext, R.color.text_color_content));

            tv_gc.setText("角色：" + data.getActor());
            Util.setTextColor(tv_gc, data.getActor(), "#38A3EB");
            tv_leavetime.setText("剩余时间：" + data.getLeaveTime());
            // The LevelType rule set here can be overridden by the status block below, which sets
            // tv_leavetime again on every path.
            tv_leavetime.setVisibility(data.getLevelType() != 21 ? View.VISIBLE : View.GONE);
            tv_complete1.setText("完成时间：" + data.getEndDate());

            tv_gc.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    Util.setClipboard(mContext, data.getActor());
                    ToastUtils.showShort("游戏角色名复制成功！");
                }
            });

            if (status == 19) {
                tv_leavetime.setVisibility(View.GONE);
                tv_complete1.setVisibility(View.GONE);
                tv_gc.setVisibility(View.VISIBLE);
                ll_go_fb.setVisibility(View.GONE);
            } else {
                ll_go_fb.setVisibility(View.GONE);
                // Because && binds tighter than ||, this reads as status 17, or status 16 with
                // cancel status 12, 15 or 16.
                if (status == 17 || status == 16 && (cancelStatus == 12 || cancelStatus == 15 || cancelStatus == 16)) {
                    // With IsPublish 0 the role is INVISIBLE rather than GONE, so the row keeps
                    // its space.
                    tv_gc.setVisibility(IsPublish == 0 ? View.INVISIBLE : View.VISIBLE);
                    tv_leavetime.setVisibility(View.GONE);
                    tv_complete1.setVisibility(View.VISIBLE);
                } else {
                    tv_complete1.setVisibility(View.GONE);
                    tv_gc.setVisibility(View.VISIBLE);
                    tv_leavetime.setVisibility(status == 11 ? View.GONE : View.VISIBLE);
                }
            }

            String pri = Html.fromHtml("&yen").toString() + " " + data.getPrice() + ".00";
            String str = TextUtils.isEmpty(data.getPrice() + "") ? "0" : data.getPrice() + "";
            tv_price.setText(Util.getTextSpan(mContext, Util.sp2px(mContext, 18), pri, str + ""));


            // A tap on a regular row hands the bound order and its position to mPayClick.
            rl.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    if (mPayClick == null) return;
                    mPayClick.onClick(data, position);
                }
            });

            //游戏分区
            holder.setText(R.id.tv_constituency, Util.getInstance().DistrictTransformation(data.getGame(), data.getZone(), data.getServer()));


            // The first three characters of ZoneServerID serve as the game key for the ranking
            // check. The ranking entry shows only when IsPublish is 0 and status is 12.
            String gamekey = data.getZoneServerID().substring(0, 3);
            if (IsPublish == 0 && status == 12 && Util.getInstance().isShowDobRowEnter(gamekey, data.getTitle(), data.getLevelType() + "", data.getOrderType())) {
                tv_ranking.setVisibility(View.VISIBLE);
            } else {
                tv_ranking.setVisibility(View.GONE);
            }
            // For status 19 the two buttons are relabelled to modify and cancel the order.
            // Otherwise they read share and 找相似 or 再来一单, and both are hidden on the publishing
            // side at status 11.
            if (status == 19) {
                ll_similar.setVisibility(View.VISIBLE);
                ll_share.setVisibility(View.VISIBLE);
                tv_similar.setText("修改订单");
                tv_share.setText("取消订单");
            } else {
                tv_share.setText("分享");
                tv_similar.setText(IsPublish == 0 ? "找相似" : "再来一单");
                ll_share.setVisibility(IsPublish == 1 && status == 11 ? View.GONE : View.VISIBLE);
                ll_similar.setVisibility(IsPublish == 1 && status == 11 ? View.GONE : View.VISIBLE);
            }

            // Regular rows never show the upup or price-up areas.
            ll_upup.setVisibility(View.GONE);
            ll_price_up.setVisibility(View.GONE);
        }
        // Applied again after either branch, so ll_status always ends INVISIBLE.
        ll_status.setVisibility(View.INVISIBLE);//隐藏item状态显示
    }

    //徒步赏金效果
    private void setBountyView(RelativeLayout rl_bounty, RecyclerView rv_bounty, TextView txt_state, LevelOrderList.LevelOrderListBean bean, int position) {
        // The strip shows only with a positive RewardMoney and a non-empty reward list. More than
        // two entries use a horizontal list; one or two use a two-column grid.
        if (bean.getRewardMoney() > 0 && bean.getRewardOrderList() != null && bean.getRewardOrderList().size() > 0) {
            LogUtil.e("setBountyView");
            rl_bounty.setVisibility(View.VISIBLE);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(MyApplication.getContext(), 2);
            LinearLayoutManager linerlayoutManager1 = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            boolean moreData;
            List<LevelOrderList.LevelOrderListBean.RewardOrderListBean> rewardOrderListBeen = bean.getRewardOrderList();
            moreData = rewardOrderListBeen.size() > 2 ? true : false;
            rv_bounty.setLayoutManager(moreData ? linerlayoutManager1 : gridLayoutManager);
            // The RecyclerView is reused across binds. Removing old decorations first stops
            // spacing and scrollbars from piling up on every rebind.
            while (rv_bounty.getItemDecorationCount() > 0) {
                rv_bounty.removeItemDecorationAt(0);
            }
            if (moreData) {//横向布局
                rv_bounty.addItemDecoration(new HorizontalItemDecoration(15));//左右间距
                rv_bounty.addItemDecoration(new HorizontalScrollBarColorDecoration(mContext, 6, 66, 28, 0xffffd0da, 0xffff6868));//滚动条
            } else {//2列表格
                // 15 units are converted to pixels through AutoSizeUtils to give the grid spacing.
                int Spacing = AutoSizeUtils.mm2px(mContext, 15.0f);
                rv_bounty.addItemDecoration(new GridDividerItemDecoration(2, Spacing, 0, 0));//表格
            }

            // A new inner adapter is created on each bind and given the whole reward list.
            BountyListAdapter bountyListAdapter = new BountyListAdapter(mContext, 2);
            rv_bounty.setAdapter(bountyListAdapter);
            bountyListAdapter.setLists(rewardOrderListBeen, null);
            // 查看截图
            // 上传截图
            // 未完成
            boolean isImageData = false;
            // isImageData becomes true as soon as any reward entry has a status other than 10 or
            // 18. Statuses 10, 18 and 12 give true; statuses 10 and 18 alone give false.
            for (LevelOrderList.LevelOrderListBean.RewardOrderListBean rbean : bean.getRewardOrderList()) {
                Integer status = rbean.getStatus();
                if (status != 10 && status != 18) {
                    isImageData = true;
                    break;
                }
            }

            //跳转至此单详情
            rl_bounty.setOnClickListener(v -> {
                if (mPayClick != null) {
                    mPayClick.onClick(bean, position);
                }
            });
            //点击赏金条目同样跳转至此单详情
            bountyListAdapter.setItemClick((rewardOrderListBean, position1) -> {
                if (mPayClick != null) {
                    mPayClick.onClick(bean, position);
                }
            });


            // The publishing side with image data gets 查看截图, IsPublish 0 gets 上传截图, and anything
            // else gets 未完成. Only 未完成 is red; the other two are blue.
            String str = isImageData && IsPublish == 1 ? "查看截图" : IsPublish == 0 ? "上传截图" : "未完成";
            txt_state.setText(str);
            txt_state.setTextColor(str.equals("未完成") ? Color.parseColor("#FC7474") : Color.parseColor("#5190FF"));
            txt_state.setOnClickListener(v -> {
                // The label text travels with the call and later decides what happens after the
                // detail request returns. Type 11 marks this path.
                getLevelOrderDetail(bean.getSerialNo(), bean.getIsPub(), 0, 11, str, bean, position);
            });

        } else {
            rl_bounty.setVisibility(View.GONE);
        }
    }

    /**
     * An empty reply is ignored. The parsed Result code is not acted on, and a reply that is not
     * JSON is only printed.
     */
    private void delOrder(String serialNo) {
        Http.LevelOrderDelSelf(serialNo, "", new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                if (result == null || TextUtils.isEmpty(result)) return;
                LogUtil.e("待付款取消订单订单:" + result);

                try {
                    JSONObject obj = new JSONObject(result);
                    int ret = obj.getInt("Result");
                } catch (JSONException e) {
                    e.printStackTrace();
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

    public void setDelOrderClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setReleaseOrderClickListener(OnItemClickListener3 listener) {
        this.listener3 = listener;
    }

    @Override
    public int layoutId(int position) {
        return R.layout.item_order_manager;
    }


    /**
     * The button can appear only when the order has no policy, Overdays is "-99", IsPub is neither
     * 3 nor 4, and IsPublish is non-zero.
     */
    private void setInsBtn(LinearLayout llInsBtn, String publishTime, LevelOrderList.LevelOrderListBean data) {
        if (TextUtils.isEmpty(data.getPolicySerialNo()) && (data.getOverdays().equals("-99")) &&
                data.getIsPub() != 4 && data.getIsPub() != 3 && IsPublish != 0) {
            switch (data.getStatus()) {
                // Case 11 falls through to 12, so both statuses share the time check.
                case 11:

                case 12:
                    if ("".equals(publishTime)) {
                        llInsBtn.setVisibility(View.VISIBLE);

                    } else {
                        //判断是否满足在下单半小时才出申请理赔按钮
                        long startSecond = TimeUtil.getSecondsFromDate(publishTime);
                        long nowSecond = TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond());
                        final long HALF_HOUR = 1800L;//30分钟
                        // The button shows until 1800 s after the start time. A start of 10:00:00
                        // checked at 10:20:00 gives 1800 − 1200 = 600, so it is visible. Checked
                        // at 10:31:00 it gives −60, so it is hidden.
                        if ((startSecond + HALF_HOUR) - nowSecond >= 0) {
                            llInsBtn.setVisibility(View.VISIBLE);
                        } else {
                            llInsBtn.setVisibility(View.GONE);
                        }
                    }
                    break;
                default:
                    llInsBtn.setVisibility(View.GONE);
                    break;
            }
        } else {
            llInsBtn.setVisibility(View.GONE);
        }
    }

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

    /**
     * Colours the characters from start up to end, end not included, in the view's current text.
     * With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge later is not coloured.
     */
    private void setTextColor(TextView textView, int start, int end, String color) {
        Spannable spanStr = new SpannableString(textView.getText());
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor(color));
        spanStr.setSpan(redSpan, start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spanStr);
    }


    /**
     * The IsPublish parameter shadows the field, and callers pass the order's IsPub. The reply is
     * held in callback fields and handled only in onFinished, and only when onError did not run.
     */
    private void getLevelOrderDetail(String SerialNo, int IsPublish, int flag, final int type, String str, final LevelOrderList.LevelOrderListBean bean, int pos) {
        Http.LevelOrderDetail(SerialNo, IsPublish, new Callback.CommonCallback<String>() {

            boolean hasError = false;
            String result = null;

            @Override
            public void onSuccess(String str) {
                if (str != null) {
                    result = str;
                    LogUtil.e(str);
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
                        JSONObject jsObj = new JSONObject(result);
                        // A present, non-null Result field is treated as a failure reply. Only the
                        // two login codes act, by sending the user to login. The detail is parsed
                        // only when Result is missing or JSON null.
                        if (!jsObj.isNull("Result")) {
                            if (jsObj.getInt("Result") == CommonCode.LOGIN_OUT || jsObj.getInt("Result") == CommonCode.LOGIN_Be_verdue) {
                                Util.ToLogin(mContext, jsObj.getInt("Result"));
                            }

                        } else {
                            OrderDeatilsBean detailsbean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                            if (type == 11) {
                                if (str.equals("查看截图")) {
                                    mContext.startActivity(new Intent(mContext, BountyMissionBillActivity.class)
                                            .putExtra("SerialNo", SerialNo));
                                } else if (str.equals("上传截图")) {
                                    // The game ID is passed on as a string to the reward checks.
                                    rewardDetail2(SerialNo, IsPublish, detailsbean.getGameID() + "");//先判断是否上传撒币再执行下一步
                                } else {
                                    // For the 未完成 label, this has the same effect as tapping the
                                    // row.
                                    if (mPayClick != null) {
                                        mPayClick.onClick(bean, pos);
                                    }
                                }
                            } else if (type == 3) {
                                // Type 3 comes only from the showTs confirm button and opens the
                                // upload page with uptype 1.
                                mContext.startActivity(new Intent(mContext, UpPhotoActivity.class)
                                        .putExtra("bean", detailsbean)
                                        .putExtra("uptype", 1)
                                        .putExtra("IsPublish", IsPublish));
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
     * 徒步赏金1：
     * 判断是否上传了撒币订单，有返回result信息就是说明上传过
     * -------------SerialNo-订单号-----------------------------------
     */
    private boolean haveRate = false;

    private void rewardDetail2(final String SerialNo, int IsPublsh, final String game) {
        // haveRate is an adapter field shared by every row. It is reset here and set only in the
        // async callback.
        haveRate = false;
        // The request sends the app's channel meta-data value and the user token. Errors and
        // cancellations are ignored, so nothing opens in those cases.
        Http.rewardDetail(SerialNo, Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"),
                Util.getUserToken(), new Callback.CommonCallback<String>() {

                    @Override
                    public void onCancelled(CancelledException arg0) {
                    }

                    @Override
                    public void onError(Throwable arg0, boolean arg1) {
                    }

                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onSuccess(String res) {
                        LogUtil.e("赏金详情:" + res);
                        if (TextUtils.isEmpty(res)) return;
                        BountyDetail2 bountyDetail = GsonTools.changeGsonToBean(res, BountyDetail2.class);
                        List<BountyDetail2.Result> list = bountyDetail.getResult();
                        // Any entry with OrderType 12 sets haveRate. Without one, the bounty
                        // mission page opens directly; with one, the first-picture check runs
                        // next.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getOrderType() == 12) {
                                haveRate = true;
                            }

                        }
                        if (!haveRate) {
                            mContext.startActivity(new Intent(mContext, BountyMissionActivity.class)
                                    .putExtra("SerialNo", SerialNo)
                                    .putExtra("game", game));
                        } else {//上传了撒币，接下来判断是否上过首图
                            judgeFristPic(SerialNo, IsPublsh, game);
                        }


                    }
                });
    }

    /*判断首图*/
    private boolean haveFristPic = false;

    /**
     * 徒步赏金2：判断是否上传首图，判断首图结果中是否含有首图信息，如果没有先展示提示
     * -------------SerialNo-订单号-----------------------------------
     */
    private void judgeFristPic(final String SerialNo, int IsPublish, final String game) {
        // Reset on each call, so a result from an earlier order cannot carry over.
        haveFristPic = false;
        Http.rewardProgressImgList(SerialNo, Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"),
                Util.getUserToken(), new Callback.CommonCallback<String>() {

                    @Override
                    public void onCancelled(CancelledException arg0) {
                    }

                    @Override
                    public void onError(Throwable arg0, boolean arg1) {
                    }

                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        LogUtil.e("赏金截图:" + result);
                        if (!TextUtils.isEmpty(result)) {


                            try {
                                JSONObject obj = new JSONObject(result);
                                // The list is parsed only when ReturnCode is 1. Otherwise
                                // haveFristPic stays false and the hint dialog appears.
                                if (obj.getInt("ReturnCode") == 1) {
                                    BountyPicLis bountyLis = GsonTools.changeGsonToBean(result, BountyPicLis.class);
                                    List<BountyPicLis.Result> list = bountyLis.getResult();
                                    for (int i = 0; i < list.size(); i++) {
                                        // A first picture is an entry with OrderType 12 whose
                                        // Comment equals 首图.
                                        if (list.get(i).getOrderType() == 12 && list.get(i).getComment().equals("首图")) {
                                            haveFristPic = true;
                                        }

                                    }
                                }

                                if (haveFristPic) {//有首图信息，进入赏金任务页
                                    mContext.startActivity(new Intent(mContext, BountyMissionActivity.class)
                                            .putExtra("SerialNo", SerialNo)
                                            .putExtra("game", game));
                                } else {//先去上传首图
                                    showTs(SerialNo, IsPublish);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    private void showTs(final String serialNo, final int isPub) {
        // On confirm, the order detail is fetched again with type 3, a null bean and position 0.
        // That path opens the upload page and never reads the bean. Cancel does nothing.
        new MyDialogHint<>().create(1, 1, "请先上传首图后再上传赏金截图", "提示", "上传首图", "取消")
                .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int tag, Object data) {
                        getLevelOrderDetail(serialNo, isPub, 0, 3, "", null, 0);
                    }

                    @Override
                    public void dialogCancel(int tag, Object data) {

                    }
                }).show(mContext.getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
    }

    public interface OnItemClickListener {
        public void onDelOrderClick(String serialNo);
    }

    public interface OnItemClickListener3 {
        void onReleaseOrderClick(LevelOrderList.LevelOrderListBean data);
    }

    /**
     * The quick-question popup is anchored below the given text with a 20 px vertical offset.
     */
    private void showQuickQeustionPop(TextView textview) {
        QuickQusionPopwindow popWindow = new QuickQusionPopwindow(mContext);
        popWindow.setFocusable(true);
        popWindow.showAsDropDown(textview, 0, 20);
        popWindow.update();
    }

    /**
     * The hide-time row shows only on the publishing side with a positive HideSend. Both the text
     * and the question icon open the same popup, anchored to the text.
     */
    private void showHideTime(LevelOrderList.LevelOrderListBean order, RelativeLayout rl_hide_time, TextView txt_hide_time, ImageView iv_hind_quesion) {
        int HideTime = order.getHideSend();
        if (IsPublish == 1 && HideTime > 0) {
            rl_hide_time.setVisibility(View.VISIBLE);
            txt_hide_time.setText(order.getHideTime());
            txt_hide_time.setOnClickListener(v -> {
                showQuickQeustionPop(txt_hide_time);
            });
            iv_hind_quesion.setOnClickListener(v -> {
                showQuickQeustionPop(txt_hide_time);
            });

        } else {
            rl_hide_time.setVisibility(View.GONE);
        }
    }

}

/*
 * Binds each trusteeship order record into the shared order-manager row layout, on top of the
 * state-aware base adapter. handleData fills the policy, status, role, price and region views from
 * the record. It then wires three clicks: the row forwards the record and position to the listener
 * given to setPayClick, the role line copies the role name to the clipboard, and the similar-order
 * area stores an AreaEntity in SelectCacheModel before starting MainActivity. Status labels come
 * from a string array that the constructor loads once, indexed by status minus 10.
 */
package com.ixdador.platform.activity.order.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.MainActivity;
import com.ixdador.platform.activity.order.entity.LevelOrderList;
import com.ixdador.platform.activity.order.entity.ShareOrderBean;
import com.ixdador.platform.activity.order.entity.TrusteeshipaListBean;
import com.ixdador.platform.activity.release.releasepopup.Entity.AreaEntity;
import com.ixdador.platform.activity.trusteeship.entity.SelectCacheModel;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.noober.background.drawable.DrawableCreator;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class MyTrusteeshipaListAdapter extends MySimpleStateRvAdapter<TrusteeshipaListBean.ResultBean> {

    private LevelOrderList.LevelOrderListBean intentBean;

    private int mIsPub = 0;

    /**
     * Read only by Reminder, where 0 and 1 pick different hint wording for types 13 and 15.
     */
    private int IsPublish = 0;
    private Activity mContext;
    private List<String> screenReulst;
    /**
     * Loaded once in the constructor; handleData reads index status - 10, so status 10 maps to
     * element 0.
     */
    private String[] statusArr;
    private List<String> mPos;
    private String SearchStrs = "";
    /**
     * May stay null, in which case a row tap does nothing.
     */
    private MyClickListener<TrusteeshipaListBean.ResultBean> mPayClick;
    private FragmentManager manager;
    private boolean showFbtn = true;

    /**
     * Reads the status label array here, so every later bind reuses it instead of hitting
     * resources per row.
     */
    public MyTrusteeshipaListAdapter(Activity context, int IsPublish, FragmentManager manager) {
        mContext = context;
        this.IsPublish = IsPublish;
        this.manager = manager;
        statusArr = context.getResources().getStringArray(R.array.truseeshipa_state);
    }

    public void setShowFunctionBtn(boolean isShow) {
        this.showFbtn = isShow;
    }

    public void setIsPub(int isPub) {
        mIsPub = isPub;
    }

    private ShareOrderBean shareOrderBean;

    /**
     * Builds a fresh list from R.array.pos in array order, so calling it again replaces the
     * previous contents rather than appending.
     */
    public void setPos() {
        String[] pos = mContext.getResources().getStringArray(R.array.pos);
        mPos = new ArrayList<>();
        for (String st : pos) {
            mPos.add(st);
        }
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_order_manager;
    }

    /**
     * Every view is reset or reassigned on each bind, because rows are recycled and would
     * otherwise keep another record's text or visibility.
     */
    @Override
    public void handleData(MyRvViewHolder holder, int position, TrusteeshipaListBean.ResultBean data, State state) {
        RelativeLayout rlItem = holder.getView(R.id.rl);
        TextView tvPrice = holder.getView(R.id.tv_price);
        TextView tvHead = holder.getView(R.id.tv_head);
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvGc = holder.getView(R.id.tv_gc);
        TextView tvConstituency = holder.getView(R.id.tv_constituency);
        TextView tv_Policy_sn = holder.getView(R.id.tv_Policy_sn);
        TextView tv_Policy_state = holder.getView(R.id.tv_Policy_state);

        LinearLayout linearSimilar = holder.getView(R.id.ll_similar);
        TextView tvSimilar = holder.getView(R.id.tv_similar);

        LinearLayout linearRanking = holder.getView(R.id.ll_ranking);

        // Policy views show only when the record has a policy serial number; otherwise both are
        // hidden.
        if (!TextUtils.isEmpty(data.getPolicyserialno())) {
            String state1 = data.getPolicystatus();
            // Policy codes "10" to "13" each have a fixed label; any other code clears the text
            // while the views stay visible.
            if (state1.equals("10")) {
                tv_Policy_state.setText("账号保障中");
            } else if (state1.equals("11")) {
                tv_Policy_state.setText("理赔申请中");
            } else if (state1.equals("12")) {
                tv_Policy_state.setText("已理赔");
            } else if (state1.equals("13")) {
                tv_Policy_state.setText("账号保障已结束");
            } else {
                tv_Policy_state.setText("");
            }
            tv_Policy_sn.setText("保单号：" + data.getPolicyserialno());
            tv_Policy_sn.setVisibility(View.VISIBLE);
            tv_Policy_state.setVisibility(View.VISIBLE);
        } else {
            tv_Policy_sn.setVisibility(View.GONE);
            tv_Policy_state.setVisibility(View.GONE);
        }


        LinearLayout llStatus = holder.getView(R.id.ll_status);
        // The status strip starts invisible on each bind and becomes visible only for status 12 or
        // 14 further down.
        llStatus.setVisibility(View.INVISIBLE);

        int blue = ContextCompat.getColor(mContext, R.color.text_color_blue);
        int blub2 = ContextCompat.getColor(mContext, R.color.text_color_blue2);
        tvHead.setBackground(new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(mContext, 2.f))
                .setSolidColor(blub2)
                .build());
        tvHead.setText("托管");
        tvHead.setTextColor(mContext.getResources().getColor(R.color.home_color_blu));
        tvTitle.setText(data.getTitle()); //标题

        TextView tvState = holder.getView(R.id.tv_state);

        int status = data.getStatus();

        // Status 12 reads statusArr[2], so the status must lie between 10 and 9 plus the array
        // length.
        tvState.setText(statusArr[data.getStatus() - 10]);
        // Statuses 10, 11 and 13 use the red hint colour, and every other status uses the normal
        // content colour.
        if (status == 10 || status == 11 || status == 13) {
            tvState.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_red_hint));
        } else {
            tvState.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_content));
        }
        tvGc.setText("角色：" + data.getActor());
        Util.setTextColor(tvGc, data.getActor(), "#72A5FF");
        String content = tvGc.getText().toString();
        // For "角色：Abc" the colon sits at index 2, so startIndex is 3 and the span covers indices 3
        // to 6, which is only the role name.
        int startIndex = content.indexOf("：") + 1;
        setTextColor(tvGc, startIndex, content.length(), "#38A3EB");
        tvGc.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Copies the text after the full-width colon, so the "角色：" prefix is left out of
                // the clipboard.
                Util.setClipboard(mContext, content.substring(content.indexOf("：") + 1));
                ToastUtils.showShort("游戏角色名复制成功！");
            }
        });

        // A price of 50 gives "¥ 50.00" for display, while prices keeps the bare "50" for
        // Util.getTextSpan to size at 18sp.
        String price = Html.fromHtml("&yen") + " " + data.getPrice() + ".00";
        String prices = "";
        if (!TextUtils.isEmpty("" + data.getPrice())) {
            prices += "" + data.getPrice();
        } else {
            prices = "0";
        }

        tvPrice.setText(Util.getTextSpan(mContext, Util.sp2px(mContext, 18), price, prices));


        // The listener is read at click time, so a listener set after binding still receives the
        // tap.
        rlItem.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mPayClick == null) {
                    return;
                }
                mPayClick.onClick(data, position);
            }
        });

        tvConstituency.setText(Util.getInstance().DistrictTransformation(data.getGame(), data.getZone(), data.getServer()));
        // Status 12 or 14 shows the status strip, hides the ranking area and labels the button
        // "再来一单"; any other status shows ranking and leaves the strip invisible.
        if (data.getStatus() == 12||data.getStatus() == 14) {
            llStatus.setVisibility(View.VISIBLE);
            linearRanking.setVisibility(View.GONE);
            tvSimilar.setText("再来一单");
        } else {
            linearRanking.setVisibility(View.VISIBLE);
        }
        linearSimilar.setOnClickListener(view -> {

            LogUtil.e("哈哈哈");
            // The server value fills both the first and fourth arguments, and the last three
            // arguments are zero.
            AreaEntity entity = new AreaEntity(
                    data.getServer(),
                    data.getZoneserverid(),
                    data.getZone(),
                    data.getServer(),
                    0,
                    0,
                    0
            );

            // The entity is stored before the activity starts, so the area is already in place
            // when MainActivity opens with TruTag set to "moreOrder".
            new SelectCacheModel().setAreaEntity(entity);

            mContext.startActivity(new Intent(mContext, MainActivity.class).putExtra("TruTag", "moreOrder"));


        });
    }


    public void setPayClick(MyClickListener<TrusteeshipaListBean.ResultBean> payClick) {
        this.mPayClick = payClick;
    }

    /**
     * Colours the characters from startIndex up to, but not including, length. Both indices must
     * fall within the view's current text.
     */
    private void setTextColor(TextView tvContent, int startIndex, int length, String color) {
        //需要改变的文本内容
        Spannable spannable = new SpannableString(tvContent.getText());
        //需要改变的文本颜色
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor(color)), startIndex, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 将字体设置给目标
        tvContent.setText(spannable);
    }

    /**
     * Type 13 puts the hours from getLeaveVerify into the sentence, type 14 uses fixed text, type
     * 15 gives text only when IsPublish is 0, and type 16 shows the cancel comment. Every other
     * type leaves the string empty.
     */
    private void Reminder(TextView tvRharacterHint, int type, LevelOrderList.LevelOrderListBean bean) {
        String str = "";

        if (type == 13) {
            if (IsPublish == 0) {
                str = "请耐心等待发单者验收，勿做其他操作。系统也会" + bean.getLeaveVerify() + "小时后自动结算。";
            } else if (IsPublish == 1) {
                str = "接单者已提交完单，请及时登录游戏核实！系统将在" + bean.getLeaveVerify() + "小时后自动确认验收！";
            }

        } else if (type == 14) {
            str = "请发单者通过查看“留言信息”了解情况，并尽快处理。";
        } else if (type == 15) {
            if (IsPublish == 0) {
                str = "请查看留言信息获悉锁定原因，尽量与发布者协商沟通解决！";
            }

        } else if (type == 16) {
            str = bean.getCancelCmt();
        }

        tvRharacterHint.setText(str);

        // An empty or null result hides the hint view instead of leaving a blank line.
        tvRharacterHint.setVisibility(TextUtils.isEmpty(str) ? View.GONE : View.VISIBLE);

    }


}

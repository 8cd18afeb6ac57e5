/*
 * Binds each search result row: a rounded tag whose color and label come from the item's isPub
 * code, the title, a state text looked up in resource arrays with its color, a caption chosen by
 * the publish flag, a price string, an actor line and a zone line. Both state arrays are loaded
 * once in the constructor and indexed by a code minus 10 during binding. Row taps go to the
 * listener set through setPayClick, which is read at tap time, so it may be set after rows are
 * bound. The check icon marks the row whose position equals the State's selected position.
 */
package com.ixdador.platform.activity.user.help.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.help.entity.SearchOrderEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.Util;
import com.noober.background.drawable.DrawableCreator;

import java.util.Arrays;
import java.util.List;

/**
 * 订单查找
 */
public class OrderSearchAdapter extends MySimpleStateRvAdapter<SearchOrderEntity.LevelOrderListBean> {

    private final Activity mContext;
    /**
     * Compared with 0 during binding to decide whether the actor line is hidden for the statuses
     * tested near the end of handleData.
     */
    private final int IsPublish;
    private int mIsPub = 0;
    /**
     * Both arrays are indexed by a code minus 10, so element 0 pairs with code 10 and element 2
     * with code 12.
     */
    private final String[] statusArr;
    private final String[] cancelstatus_arr;
    private MyClickListener<SearchOrderEntity.LevelOrderListBean> mPayClick;
    /**
     * State texts found in this list are drawn in the content color, and all other state texts get
     * the red hint color.
     */
    private final List<String> overState;


    public OrderSearchAdapter(Activity context, int isPublish) {
        mContext = context;
        IsPublish = isPublish;
        statusArr = context.getResources().getStringArray(R.array.status_arr);
        cancelstatus_arr = context.getResources().getStringArray(R.array.cancelstatus_arr);
        overState = Arrays.asList("协商已处理", "仲裁已处理", "客服强制撤销", "已结算");
    }

    public void setIsPub(int isPub) {
        mIsPub = isPub;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_order_search;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, SearchOrderEntity.LevelOrderListBean data, State state) {
        RelativeLayout rlView = (RelativeLayout) holder.getView(R.id.rl);
        TextView tvPrice = (TextView) holder.getView(R.id.tv_price);
        TextView tvHead = (TextView) holder.getView(R.id.tv_head);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        TextView tvUserType = (TextView) holder.getView(R.id.tv_user_type);

        int color;
        // isPub 0 and 4 share one color, and any code outside 0, 1, 2 and 4 takes the default
        // color; the next switch pairs the same cases with their labels.
        switch (data.getIsPub()) {
            case 1:
                color = ContextCompat.getColor(mContext, R.color.text_color_blue);
                break;
            case 2:
                color = ContextCompat.getColor(mContext, R.color.text_color_red);
                break;
            case 4:
            case 0:
                color = ContextCompat.getColor(mContext, R.color.yellow_color);
                break;
            default:
                color = ContextCompat.getColor(mContext, R.color.pei_color);
        }
        // Fills the tag with the chosen color and gives it 2dp rounded corners; a new drawable is
        // built on every bind.
        Drawable img1Background = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(mContext, 2f))
                .setSolidColor(color)
                .build();
        tvHead.setBackground(img1Background);

        String txt;
        switch (data.getIsPub()) {
            case 1:
                txt = "公共";
                break;
            case 2:
                txt = "优质";
                break;
            case 4:
            case 0:
                txt = "内部";
                break;
            default:
                txt = "陪练";
        }
        tvHead.setText(txt);

        tvTitle.setText(data.getTitle());

        TextView tvState = (TextView) holder.getView(R.id.tv_state);
        int status = data.getStatus();

        // status 19 shows no state label
        if (status != 19) {
            String string;
            switch (status) {
                case 20:
                    string = "快速退款中";
                    break;
                case 16:
                    // Status 16 takes its text from the cancel array instead, so cancelStatus 12
                    // reads element 2.
                    string = cancelstatus_arr[data.getCancelStatus() - 10];
                    break;
                default:
                    string = statusArr[data.getStatus() - 10];
                    break;

            }
            tvState.setText(string);
            // Matching is by exact string, so it depends on the resource arrays holding these same
            // texts.
            if (overState.contains(string)) {
                tvState.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_content));
            } else {
                tvState.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_red_hint));
            }
        } else {
            // Clearing the text stops a reused row from showing the previous item's state.
            tvState.setText("");
        }

        // Publish 0 selects the accepted caption, and any other value selects the published one.
        tvUserType.setText(data.getPublish() == 0 ? "我接手的" : "我发布的");

        String symbol = Html.fromHtml("&yen").toString();
        // With price 25 the full text is the symbol, a space and "25.00", and "25" is passed
        // separately as the part to span at 18sp.
        String oldString = symbol + " " + data.getPrice() + ".00";
        String newStr = !TextUtils.isEmpty(data.getPrice() + "") ? data.getPrice() + ""
                : "0";
        tvPrice.setText(Util.getTextSpan(mContext, Util.sp2px(mContext, 18), oldString, newStr));

        rlView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // The field is read when the row is tapped, so with no listener set the tap does
                // nothing.
                if (mPayClick == null) {
                    return;
                }
                mPayClick.onClick(data, position);
            }
        });

        TextView tvGc = (TextView) holder.getView(R.id.tv_gc);
        tvGc.setText("角色：" + data.getActor());
        Util.setTextColor(tvGc, data.getActor(), "#72A5FF");

        holder.setText(R.id.tv_constituency, Util.getInstance().DistrictTransformation(data.getGame(), data.getZone(), data.getServer()));

        int cancelStatus = data.getCancelStatus();
        // Status 17, or status 16 with cancel status 12, 15 or 16, hides the actor line only when
        // IsPublish is 0; INVISIBLE still keeps its space in the layout.
        if (status == 17 || ((status == 16) &&
                (cancelStatus == 12
                        || cancelStatus == 15
                        || cancelStatus == 16))) {
            tvGc.setVisibility(IsPublish == 0 ? View.INVISIBLE : View.VISIBLE);
        } else {
            // Setting VISIBLE here resets a reused row that was hidden by the branch above.
            tvGc.setVisibility(View.VISIBLE);
        }

        holder.setImageResource(R.id.iv_check, state.getPos() == position ? R.mipmap.icon_check_task : R.mipmap.uncheck_circular);
    }


    public void setPayClick(MyClickListener<SearchOrderEntity.LevelOrderListBean> payClick) {
        this.mPayClick = payClick;
    }
}

/*
 * Binds an order list in which each row is either an order card or a keyword grid; both are
 * inflated from item_home_fm with one body hidden. setLists appends orders and stores one State
 * whose position sets decide which rows are drawn as overdue or selected; without a State, every
 * card uses normal colours. Order taps go to the pay listener, and keyword taps pass through
 * kwListener to the keyword listener. Each row's view is tagged so code reading the tag can tell
 * the first row from the rest.
 */
package com.ixdador.platform.fragment.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.KeyWordListAdapter;
import com.ixdador.platform.entity.OrderListBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.Util;
import com.noober.background.drawable.DrawableCreator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class StickyExampleAdapter extends RecyclerView.Adapter<StickyExampleAdapter.RecyclerViewHolder> {

    private final LayoutInflater mInflate;
    /**
     * Final and created in the constructor. setLists only appends to it, so rows from earlier
     * calls stay in place and keep their positions.
     */
    private final List<OrderListBean.LevelOrderListBean> datas;
    private Context mContext;
    public static final int HAS_STICKY_VIEW = 2;
    public static final int NONE_STICKY_VIEW = 3;
    /**
     * FIRST_STICKY_VIEW and NONE_STICKY_VIEW are the only tag values that onBindViewHolder sets.
     */
    private static final int FIRST_STICKY_VIEW = 1;
    private MyClickListener<OrderListBean.LevelOrderListBean> mPayClick;
    private MyClickListener<String> mKeyWordClick;

    /**
     * Shared by all rows. Its overdue and selected sets are checked against the adapter position,
     * so their entries must match indexes in datas.
     */
    private State state;

    /**
     * Every nested KeyWordListAdapter gets this one forwarder, and mKeyWordClick is read at tap
     * time, so setKeyWordClick may be called after rows are bound.
     */
    private MyClickListener<String> kwListener = new MyClickListener<String>() {
        @Override
        public void onClick(String data, int position) {
            if (mKeyWordClick != null) mKeyWordClick.onClick(data, position);
        }
    };

    /**
     * data must be non-null because of addAll. The State passed here replaces the previous one
     * even when it is null, and notifyDataSetChanged then rebinds every row.
     */
    public void setLists(List<OrderListBean.LevelOrderListBean> data, State state) {
        datas.addAll(data);
        this.state = state;
        notifyDataSetChanged();
    }


    public StickyExampleAdapter(Context context) {
        mContext = context;
        mInflate = LayoutInflater.from(context);
        datas = new ArrayList<>();
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflate.inflate(R.layout.item_home_fm, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        final OrderListBean.LevelOrderListBean bean = datas.get(position);

        if (bean.isShowKeyWord()) {
            LogUtil.e("显示关键词搜索");
            // Game ids 107, 100 and 121 each pick their own keyword array, and any other id falls
            // back to keyworod_124. getGameID must be non-null for the equals calls.
            String[] KeyWord = mContext.getResources().getStringArray(bean.getGameID().equals("107") ? R.array.keyworod_107 : bean.getGameID().equals("100") ? R.array.keyworod_100 : bean.getGameID().equals("121") ? R.array.keyworod_121 : R.array.keyworod_124);
            holder.item.setVisibility(View.GONE);
            holder.item_kw.setVisibility(View.VISIBLE);
            // A new keyword adapter and a three-column grid are set each time the row is bound.
            KeyWordListAdapter adapter = new KeyWordListAdapter(mContext);
            holder.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            List<String> l = Arrays.asList(KeyWord);
            holder.recyclerView.setAdapter(adapter);
            adapter.setLists(l, null);
            adapter.setKeyWordClick(kwListener);
        } else {

            holder.item.setVisibility(View.VISIBLE);
            holder.item_kw.setVisibility(View.GONE);


            int type = bean.getIsPub();

            // isPub selects the head label and its colour in the same order: 1, then 0 or 4, then
            // 2. Any other value takes the last label and pei_color.
            holder.tv_head.setText(type == 1 ? "公共" : type == 0 || type == 4 ? "内部" : type == 2 ? "优质" : "陪练");
            int color = type == 1 ? ContextCompat.getColor(mContext, R.color.text_color_blue) :
                    type == 0 || type == 4 ?
                            ContextCompat.getColor(mContext, R.color.yellow_color) :
                            type == 2 ?
                                    ContextCompat.getColor(mContext, R.color.text_color_red) :
                                    ContextCompat.getColor(mContext, R.color.pei_color);
            if (state != null) {
                int text_color_price;
                int text_color_title;
                int text_color_content;
                int bg_item_select;
                // Starts from the type colour; the branches below replace it with grey for overdue
                // or selected rows.
                Drawable drawable = new DrawableCreator.Builder()
                        .setCornersRadius(Util.floatDip2px(mContext, 2))
                        .setSolidColor(color)
                        .build();

                // Overdue is checked first, so a row in both sets is treated as overdue. Both
                // cases give the head the same grey.
                if (state.getBeoverdueS().contains(position)) {
                    color = ContextCompat.getColor(mContext, R.color.text_color_choose_gray);
                    drawable = new DrawableCreator.Builder()
                            .setCornersRadius(Util.floatDip2px(mContext, 2))
                            .setSolidColor(color)
                            .build();

                } else if (state.getPostionS().contains(position)) {
                    color = ContextCompat.getColor(mContext, R.color.text_color_choose_gray);
                    drawable = new DrawableCreator.Builder()
                            .setCornersRadius(Util.floatDip2px(mContext, 2))
                            .setSolidColor(color)
                            .build();

                }
                // View.setBackground exists only from API 16, so older devices keep the layout's
                // own head background.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    holder.tv_head.setBackground(drawable);
                }

                holder.iv_beoverdue.setVisibility(state.getBeoverdueS().contains(position) ? View.VISIBLE : View.GONE);
                // Title, content and price texts turn grey when the row is overdue or selected,
                // and keep their normal colours otherwise.
                text_color_title = state.getBeoverdueS().contains(position) ? ContextCompat.getColor(mContext, R.color.text_color_choose_gray) : state.getPostionS().contains(position) ? ContextCompat.getColor(mContext, R.color.text_color_choose_gray) : ContextCompat.getColor(mContext, R.color.text_color_lord);
                text_color_content = state.getBeoverdueS().contains(position) ? ContextCompat.getColor(mContext, R.color.text_color_choose_gray) : state.getPostionS().contains(position) ? ContextCompat.getColor(mContext, R.color.text_color_choose_gray) : ContextCompat.getColor(mContext, R.color.text_color_content);
                text_color_price = state.getBeoverdueS().contains(position) ? ContextCompat.getColor(mContext, R.color.text_color_choose_gray) : state.getPostionS().contains(position) ? ContextCompat.getColor(mContext, R.color.text_color_choose_gray) : ContextCompat.getColor(mContext, R.color.text_color_price);
                // The highlighted background depends only on the selected set, so an overdue row
                // that is not selected keeps the white background.
                bg_item_select = state.getPostionS().contains(position) ? R.color.bg_color_item_select : R.color.text_color_white;

                holder.tv_price.setTextColor(text_color_price);
                holder.tv_title.setTextColor(text_color_title);
                holder.tv_constituency.setTextColor(text_color_content);
                holder.tv_deposit.setTextColor(text_color_content);
                holder.tv_name.setTextColor(text_color_content);
                holder.layout.setBackgroundResource(bg_item_select);

            } else {
                // Without state the row background, head label colour, text colours and overdue
                // icon are set to their normal values.
                holder.layout.setBackgroundResource(R.color.text_color_white);
                holder.iv_beoverdue.setVisibility(View.GONE);
                holder.tv_price.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_price));
                holder.tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_lord));
                holder.tv_constituency.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_content));
                holder.tv_deposit.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_content));
                holder.tv_name.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_content));
                Drawable drawable = new DrawableCreator.Builder()
                        .setCornersRadius(Util.floatDip2px(mContext, 2))
                        .setSolidColor(color)
                        .build();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    holder.tv_head.setBackground(drawable);
                }
            }


            // The price text gets a currency sign and a fixed ".00" suffix, so a price of "25"
            // shows as "￥25.00".
            String price = "￥" + bean.getPrice()+".00";
            String pric = bean.getPrice();
            // Only an empty price is replaced by "0". pric is then passed, together with the full
            // price text and an 18 sp size converted to pixels, to Util.getTextSpan.
            if (TextUtils.isEmpty(pric + "")) pric = "0";

            holder.tv_price.setText(Util.getTextSpan(mContext, Util.sp2px(mContext, 18), price, pric));
            holder.tv_title.setText(bean.getTitle());
            // The deposit text joins both ensure values with a slash and appends the formatted
            // time limit after four tabs, all inside the s_deposit format.
            holder.tv_deposit.setText(mContext.getResources().getString(R.string.s_deposit, bean.getEnsure1() + "/" + bean.getEnsure2() + "\t\t\t\t" +
                    mContext.getResources().getString(R.string.s_timelimit, bean.getTimeLimit() + "")));
            holder.tv_name.setText(mContext.getResources().getString(R.string.s_create, bean.getCreate()));

            // The listener captures this row's bean and position, and taps do nothing while no pay
            // listener is set.
            holder.layout.setOnClickListener(new OnMultiClickListener(1000) {
                @Override
                public void onMultiClick(View v) {
                    if (mPayClick == null) return;
                    mPayClick.onClick(bean, position);
                }
            });

            holder.tv_constituency.setText(Util.getInstance().DistrictTransformation( bean.getGame(),bean.getZone(),bean.getServer()));
        }
        // The tag is set for both row kinds, so a keyword row at position 0 is also tagged as
        // first.
        if (position == 0) {
            holder.itemView.setTag(FIRST_STICKY_VIEW);
        } else {
            holder.itemView.setTag(NONE_STICKY_VIEW);
        }
        // Every row gets the same content description, whatever its kind or position.
        holder.itemView.setContentDescription("-1");
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Holds direct references to the views of item_home_fm so binding does not search the view
     * tree each time. item and item_kw are the two alternative bodies of a row.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        TextView tvStickyHeader;
        TextView tv_price;
        TextView tv_title;
        TextView tv_constituency;
        TextView tv_deposit;
        TextView tv_name;
        ImageView iv_beoverdue;
        TextView tv_head;
        RelativeLayout layout;
        RecyclerView recyclerView;
        RelativeLayout item;
        RelativeLayout item_kw;

        RecyclerViewHolder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.rl);
            layout = itemView.findViewById(R.id.rl);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_constituency = itemView.findViewById(R.id.tv_constituency);

            tv_deposit = itemView.findViewById(R.id.tv_deposit);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_beoverdue = itemView.findViewById(R.id.iv_beoverdue);
            tv_head = itemView.findViewById(R.id.tv_head);
            // This grid is filled only for keyword rows.
            recyclerView = itemView.findViewById(R.id.recycleview);
            item = itemView.findViewById(R.id.item);
            item_kw = itemView.findViewById(R.id.item_kw);
        }
    }

    public void setPayClick(MyClickListener<OrderListBean.LevelOrderListBean> payClick) {
        mPayClick = payClick;
    }

    public void setKeyWordClick(MyClickListener<String> kwClick) {

        mKeyWordClick = kwClick;
    }
}

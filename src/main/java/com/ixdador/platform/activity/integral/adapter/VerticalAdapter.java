/*
 * A BaseAdapter that fills item_lottery_carousel rows, each with an icon loaded through Glide, a
 * UID and a memo. Data comes from the two-argument constructor or from setData, which also
 * refreshes the attached view. With the no-argument constructor, context and inflater are filled
 * in lazily from the parent in getView, and data must be set through setData before the view asks
 * for a count. ViewHolder caches view lookups in each row's tag.
 */
package com.ixdador.platform.activity.integral.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.integral.entity.LotteryCarouselEntity;

import java.util.List;

public class VerticalAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private   Context context;

    private List<LotteryCarouselEntity.ResultBean> data;

    public VerticalAdapter() {

        // The context and inflater are taken from the parent view on the first getView call.

    }

    /**
     * The raw List is stored unchecked, so its elements must be LotteryCarouselEntity.ResultBean
     * or getItem throws a ClassCastException when it reads them.
     */
    public VerticalAdapter(Context context, List data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list reference rather than copying its contents. notifyDataSetChanged makes the
     * attached view call getCount and getView again.
     */
    public void setData(List<LotteryCarouselEntity.ResultBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Requires data to be set. An empty list gives zero rows.
        return data.size();
    }

    @Override
    public LotteryCarouselEntity.ResultBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids change whenever the list is replaced or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // The context is resolved first because the inflater is built from it.
        if (context == null) {
            context = parent.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }

        // A null convertView means there is no row to recycle, so one is inflated and its views
        // are cached in a ViewHolder stored as the tag. Otherwise the cached holder is read back
        // from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_lottery_carousel, parent, false);
            holder = new ViewHolder();
            holder.tv_carousel_name = (TextView) convertView.findViewById(R.id.tv_carousel_name);
            holder.tv_carousel_prize = (TextView) convertView.findViewById(R.id.tv_carousel_prize);
            holder.iv_carousel_avatar = (ImageView) convertView.findViewById(R.id.iv_carousel_avatar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 根据数据进行绑定
        LotteryCarouselEntity.ResultBean data = getItem(position);
        bindView(data, holder);
        return convertView;
    }

    private void bindView(LotteryCarouselEntity.ResultBean data, ViewHolder holder) {
        // Glide.with uses the context held here, which is the parent view's context when the
        // no-argument constructor was used.
        Glide.with(context).load(data.getIconUrl()).into(holder.iv_carousel_avatar);
        holder.tv_carousel_name.setText(data.getUID());
        holder.tv_carousel_prize.setText(data.getMemo());
    }

    private static class ViewHolder {
        ImageView iv_carousel_avatar;
        TextView tv_carousel_name;
        TextView tv_carousel_prize;
    }
}

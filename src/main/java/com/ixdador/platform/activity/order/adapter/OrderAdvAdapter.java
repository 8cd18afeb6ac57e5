/*
 * Binds advertising children into one of two views inside the same row. When childtype is greater
 * than 1, item1 shows a product card with title, yen sign, price, monthly sales and a top image.
 * Otherwise item2 shows a single banner image. A tap on the whole row passes the record and
 * position to the listener given to setMyOnlickClick.
 */
package com.ixdador.platform.activity.order.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.entity.OrderAdvertisingChild;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;

public class OrderAdvAdapter extends MySimpleStateRvAdapter<OrderAdvertisingChild.ResultBean> {

    /**
     * May be null, in which case row taps do nothing.
     */
    private MyClickListener<OrderAdvertisingChild.ResultBean> MyOnlickClick;


    private Activity mContext;


    public OrderAdvAdapter(Activity context) {
        mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_order_adv;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, OrderAdvertisingChild.ResultBean data, State state) {

        RelativeLayout item1 = holder.getView(R.id.item1);
        RelativeLayout item2 = holder.getView(R.id.item2);
        // Childtype 2 or higher shows the product card, while 1, 0 or a negative value shows the
        // banner. Both visibilities are set on each bind so a recycled row never shows both.
        if (data.getChildtype() > 1) {
            item1.setVisibility(View.VISIBLE);
            item2.setVisibility(View.GONE);


            holder.setText(R.id.tv_adv_title, data.getTitle());
            // Html.fromHtml turns the entity into the yen sign, and the empty string converts the
            // result to plain text.
            holder.setText(R.id.tv_head, Html.fromHtml("&yen") + "");
            holder.setText(R.id.tv_price, data.getPrice());
            // Prefixes the sales count with "月销", so 120 shows as "月销120".
            holder.setText(R.id.tv_SalesVolume, "月销" + data.getSalesvolume());
            ImageLoader.getInstance().displayImage(data.getImg(), (ImageView) holder.getView(R.id.iv_top));

        } else {

            item1.setVisibility(View.GONE);
            item2.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(data.getImg(), (ImageView) holder.getView(R.id.iv_adv));

        }

        // The listener is attached to the outer item view, so it fires for both the product and
        // the banner layouts.
        holder.getView(R.id.item).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (MyOnlickClick != null)
                    MyOnlickClick.onClick(data, position);
            }
        });

    }

    public void setMyOnlickClick(MyClickListener<OrderAdvertisingChild.ResultBean> myOnlickClick) {
        MyOnlickClick = myOnlickClick;
    }

    /**
     * Colours the characters from startIndex up to, but not including, length. Both indices must
     * lie within the view's current text.
     */
    private void setTextColor(TextView tvContent, int startIndex, int length, String color) {
        //需要改变的文本内容
        Spannable spannable = new SpannableString(tvContent.getText());
        //需要改变的文本颜色
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor(color)), startIndex, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 将字体设置给目标
        tvContent.setText(spannable);
    }

}

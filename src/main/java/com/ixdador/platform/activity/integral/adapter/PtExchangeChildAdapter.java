/*
 * Binds one gift into an item_pt_exchange_child row, choosing a background image, text colours and
 * the button fill from the gift's type and status strings. Types "1" and "2" show a price and a
 * second title and hide the plain title, and any other type does the reverse. The button text is
 * the status itself, and only the status "立即兑换" lets a click reach the listener set through
 * setmOnRvItemClickListener.
 */
package com.ixdador.platform.activity.integral.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.integral.entity.PtExchangeEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.LoadLocalImageUtil;
import com.ixdador.platform.utils.Util;
import com.noober.background.drawable.DrawableCreator;

public class PtExchangeChildAdapter extends MySimpleStateRvAdapter<PtExchangeEntity.ResultDTO.ListGiftDTO> {


    /**
     * Kept for the image loader in handleData. PtExchangeAdapter passes its own constructor
     * context here.
     */
    private Context context;

    /**
     * Read at click time by the row handler, so it is only needed once a gift whose status is
     * "立即兑换" is clicked.
     */
    public OnRvItemClickListener<PtExchangeEntity.ResultDTO.ListGiftDTO> mOnRvItemClickListener;

    public PtExchangeChildAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, PtExchangeEntity.ResultDTO.ListGiftDTO data, State state) {
        RelativeLayout rlItem = (RelativeLayout) holder.getView(R.id.rl_item);
        RelativeLayout rlRight = (RelativeLayout) holder.getView(R.id.rl_right);
        ImageView ivImg = (ImageView) holder.getView(R.id.iv_img);
        TextView tvPrice = (TextView) holder.getView(R.id.tv_price);
        TextView tvTitle2 = (TextView) holder.getView(R.id.tv_title2);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        TextView tvExplain = (TextView) holder.getView(R.id.tv_explain);
        TextView tvExplainCrash = (TextView) holder.getView(R.id.tv_explain_crash);
        TextView tvTfv = (TextView) holder.getView(R.id.tv_tfv);
        TextView tvNextTime = (TextView) holder.getView(R.id.tv_next_time);
        TextView tvRightBtn = (TextView) holder.getView(R.id.tv_right_btn);
        TextView tvEndPrice = (TextView) holder.getView(R.id.tv_end_price);


        // 类型 "1"、"2" 使用各自的配色，其余类型使用默认配色
        String type = data.getType();
        // Precondition: type and status must be non-null, because equals is called on them
        // directly.
        String status = data.getStatus();

        // True for the three listed statuses. In every type branch it selects a separate button
        // fill instead of the type's default, e.g. status "即将开始" with type "1" gives #FF9F92.
        boolean overIfOverd = status.equals("已抢完") || status.equals("即将开始") || status.equals("代币不足");

        // Apart from itemBgId, which is a drawable resource id, these hold ARGB colour ints from
        // Color.parseColor, not resource ids, whatever their names suggest.
        int itemBgId = 0;
        int rightBtnTlextColorId = 0;
        int rightBtnSolidColorId = 0;
        int priceTextColorId = 0;
        int explainTextColorId = 0;
        int tfvTextColorId = 0;
        int nextTimeTlextColorId = 0;
        // Currency prefix for the price text. Only type "1" sets it, and the other types leave it
        // empty.
        String rmb = "";
        if (type.equals("1")) {
            Log.d("itemType1", data.getOneRemarks());
            itemBgId = R.mipmap.bg_pt_exc_red;
            rightBtnTlextColorId = Color.parseColor("#E80000");
            // This starting fill is always overwritten by the status check at the end of the
            // branch. The same holds in the other two branches.
            rightBtnSolidColorId = Color.parseColor("#FFE5C4");
            priceTextColorId = Color.parseColor("#FFFFD7");
            explainTextColorId = Color.parseColor("#FFFFD7");
            tfvTextColorId = Color.parseColor("#FFFFD7");
            nextTimeTlextColorId = Color.parseColor("#FFD2CC");
            // The entity is passed through Html.fromHtml and then toString, so the prefix is plain
            // text with no spans.
            rmb = Html.fromHtml("&yen").toString();
            // Type "1" shows the first remark in tvExplainCrash and hides tvExplain, while the
            // other types do the opposite. Both views are set on every bind, so a recycled row
            // cannot keep the wrong one visible.
            tvExplain.setVisibility(View.GONE);
            tvExplainCrash.setVisibility(View.VISIBLE);
            tvExplainCrash.setText(data.getOneRemarks());
            if (overIfOverd) {
                rightBtnSolidColorId = Color.parseColor("#FF9F92");
            } else {
                // Outside the three listed statuses, "立即兑换" gets its own fill and any other status
                // keeps the default, e.g. "已兑换" with type "1" gives #FFE5C4.
                rightBtnSolidColorId = status.equals("立即兑换") ? Color.parseColor("#FFD49F") : Color.parseColor("#FFE5C4");
            }

        } else if (type.equals("2")) {
            itemBgId = R.mipmap.bg_pt_exc_purple;
            rightBtnTlextColorId = Color.parseColor("#8000E8");
            rightBtnSolidColorId = Color.parseColor("#E1BDFF");
            priceTextColorId = Color.parseColor("#FFFFD7");
            explainTextColorId = Color.parseColor("#FFFFD7");
            tfvTextColorId = Color.parseColor("#FFFFD7");
            nextTimeTlextColorId = Color.parseColor("#E8CCFF");
            rmb = "";
            tvExplain.setVisibility(View.VISIBLE);
            tvExplainCrash.setVisibility(View.GONE);
            tvExplain.setText(data.getOneRemarks());
            if (overIfOverd) {
                rightBtnSolidColorId = Color.parseColor("#C47CFF");
            } else {
                rightBtnSolidColorId = status.equals("立即兑换") ? Color.parseColor("#F9F2FF") : Color.parseColor("#E1BDFF");
            }
        } else {
            itemBgId = R.mipmap.bg_pt_exc_powder;
            // For the default type only, the button text colour depends on status: "已兑换" uses the
            // same colour as the price, and every other status uses #FFFFFF.
            rightBtnTlextColorId = status.equals("已兑换") ? Color.parseColor("#FC1212") : Color.parseColor("#FFFFFF");
            rightBtnSolidColorId = Color.parseColor("#FCB1B1");
            priceTextColorId = Color.parseColor("#FC1212");
            explainTextColorId = Color.parseColor("#333333");
            tfvTextColorId = Color.parseColor("#666666");
            nextTimeTlextColorId = Color.parseColor("#666666");
            rmb = "";
            tvExplain.setVisibility(View.VISIBLE);
            tvExplainCrash.setVisibility(View.GONE);
            tvExplain.setText(data.getOneRemarks());
            // Here the fill for the three statuses equals the default fill, so only "立即兑换" changes
            // the button.
            if (overIfOverd) {
                rightBtnSolidColorId = Color.parseColor("#FCB1B1");
            } else {
                rightBtnSolidColorId = status.equals("立即兑换") ? Color.parseColor("#FF4B44") : Color.parseColor("#FCB1B1");
            }
        }

        tvTitle.setText(data.getGiftName());
        tvTitle2.setText(data.getGiftName());
        // The price is always set but is visible only for types "1" and "2", as decided just
        // below.
        tvPrice.setText(rmb + data.getPrice());
        if (type.equals("1") || type.equals("2")) {
            tvPrice.setVisibility(View.VISIBLE);
            tvTitle2.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.GONE);
        } else {
            tvPrice.setVisibility(View.GONE);
            tvTitle2.setVisibility(View.GONE);
            tvTitle.setVisibility(View.VISIBLE);

        }


        tvNextTime.setText(data.getTimes());
        // Appending an empty string converts the number to text.
        tvEndPrice.setText(data.getIntegralNumber() + "");
        tvTfv.setText(data.getTwoRemarks());
        tvRightBtn.setText(status);


        // A new drawable is built on each bind, so every row's button keeps the fill chosen above
        // for its own gift.
        Drawable drawable = new DrawableCreator.Builder()
                .setCornersRadius(Util.dip2px(MyApplication.getContext(), 12)) // 设置圆角半径
                .setSolidColor(rightBtnSolidColorId) // 设置填充颜色
                .build();


        rlItem.setBackgroundResource(itemBgId);
        tvEndPrice.setTextColor(priceTextColorId);
        tvExplain.setTextColor(explainTextColorId);
        tvTfv.setTextColor(tfvTextColorId);
        // The second title and the price reuse the explain colour rather than a colour of their
        // own.
        tvTitle2.setTextColor(explainTextColorId);
        tvPrice.setTextColor(explainTextColorId);
        tvNextTime.setTextColor(nextTimeTlextColorId);
        tvRightBtn.setTextColor(rightBtnTlextColorId);
        tvRightBtn.setBackground(drawable);

        // context must be an Activity because it is cast here. With an empty image string no load
        // starts and ivImg is cleared.
        if (!data.getImages().isEmpty()) {
            LoadLocalImageUtil.getInstance().setAcUrlImg((Activity) context, ivImg, data.getImages());
        } else {
            ivImg.setImageDrawable(null);
        }
        // status and data are captured from this bind, so the check always matches the text shown
        // on this row's button.
        rlRight.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Clicks on a button showing any other status do nothing.
                if (status.equals("立即兑换")) {
                    mOnRvItemClickListener.onItemClick(position, data);
                }
            }
        });

    }

    public void setmOnRvItemClickListener(OnRvItemClickListener<PtExchangeEntity.ResultDTO.ListGiftDTO> mOnRvItemClickListener) {
        this.mOnRvItemClickListener = mOnRvItemClickListener;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_pt_exchange_child;
    }


    /**
     * Has the same shape as PtExchangeAdapter.OnRvItemClickListener but is a separate type, which
     * is why the parent adapter wraps its own listener in a lambda to feed this one.
     */
    public interface OnRvItemClickListener<T> {
        void onItemClick(int position, T data);
    }

}

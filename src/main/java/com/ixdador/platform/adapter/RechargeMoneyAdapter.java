/*
 * Binds each recharge option into a row showing its icon, title, an optional recommendation badge,
 * an optional comment and a check icon for the chosen row. The selection lives in the State object
 * passed in by MySimpleStateRvAdapter. handleData compares State.getPos() with the row position to
 * pick the check icon. A tap writes the tapped position back into that State, calls the listener
 * set through setItemClick, and then redraws every row so the old check clears.
 */
package com.ixdador.platform.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.entity.RechareTypeModel;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;

public class RechargeMoneyAdapter extends MySimpleStateRvAdapter<RechareTypeModel> {

    private Context mContext;

    public RechargeMoneyAdapter(Context context) {
        this.mContext = context;
    }

    private MyClickListener<RechareTypeModel> mItemClick;

    @Override
    public int layoutId(int viewType) {
        return R.layout.dialog_recharge_money_item;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, RechareTypeModel data, State state) {
        ImageView iv_head = (ImageView) holder.getView(R.id.iv_alipagy_head);
        TextView tv_alipay = (TextView) holder.getView(R.id.tv_alipay);
        TextView tv_alipay_tj = (TextView) holder.getView(R.id.tv_alipay_tj);
        TextView tv_content = (TextView) holder.getView(R.id.tv_cotent);
        ImageView iv_check = (ImageView) holder.getView(R.id.iv_alipagy_cke);
        // Universal Image Loader's shared instance loads the icon asynchronously. Row views are
        // recycled, so every bind issues the load again for the current item's URL.
        ImageLoader.getInstance().displayImage(data.getIconUrl(), iv_head);

        // Only the row whose position equals the stored selection gets the checked icon. Every
        // other row is set back to the grey icon, because a recycled view would otherwise keep the
        // image from its last item.
        if (state.getPos() == position) {
            iv_check.setImageResource(R.mipmap.icon_check_task);
        } else {
            iv_check.setImageResource(R.mipmap.icon_gray_uncheck);
        }
        tv_alipay.setText(TextUtils.isEmpty(data.getTitle()) ? "" : data.getTitle());
        tv_alipay_tj.setVisibility(data.getRecommend() ? View.VISIBLE : View.GONE);

        tv_alipay_tj.setText(data.getRecommendText());

        // An empty or null comment hides the comment view. A non-empty comment shows it again,
        // which undoes the hiding left on a recycled row.
        if (TextUtils.isEmpty(data.getComment())) {
            tv_content.setVisibility(View.GONE);
        } else {
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(data.getComment());

        }

        holder.getView(R.id.rl_content).setOnClickListener(new OnMultiClickListener(700) {
            @Override
            public void onMultiClick(View view) {

                // The selection is stored before the listener runs, so a listener that reads the
                // State sees the new choice. notifyDataSetChanged then rebinds all rows, which
                // redraws the previously checked row unchecked.
                state.setPos(position);
                if (mItemClick != null) {
                    mItemClick.onClick(data, position);
                }
                notifyDataSetChanged();
            }
        });

    }


    public void setItemClick(MyClickListener<RechareTypeModel> mItemClick) {
        this.mItemClick = mItemClick;
    }
}

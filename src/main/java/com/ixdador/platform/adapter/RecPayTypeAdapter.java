/*
 * Lists payment methods with an icon, a name, an optional recommendation tag and a check mark, and
 * sends a tapped row's model and position to the listener from setItemClick. The checked row is
 * the one whose index equals state.getPos(), so state must not be null.
 */
package com.ixdador.platform.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.entity.RechareTypeModel;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;

public class RecPayTypeAdapter extends MySimpleStateRvAdapter<RechareTypeModel> {
    private MyClickListener<RechareTypeModel> mItemClick;

    @Override
    public int layoutId(int viewType) {
        return R.layout.rec_paytype_item;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, RechareTypeModel data, State state) {
        ImageView pay_head = (ImageView) holder.getView(R.id.iv_alipagy_head);
        TextView pay_name = (TextView) holder.getView(R.id.tv_alipay);
        TextView tv_tj = (TextView) holder.getView(R.id.tv_alipay_tj);
        ImageView pay_cke = (ImageView) holder.getView(R.id.iv_alipagy_cke);
        // The icon URL is loaded through Universal Image Loader's shared instance.
        ImageLoader.getInstance().displayImage(data.getIconUrl(), pay_head);
        int realPos = state.getPos();
        if (realPos == position) {
            pay_cke.setImageResource(R.mipmap.icon_check_task);
        } else {
            pay_cke.setImageResource(R.mipmap.icon_gray_uncheck);
        }
        // An empty or null title sets empty text, so a recycled row does not keep an earlier name.
        if (TextUtils.isEmpty(data.getTitle())) {
            pay_name.setText("");
        } else
            pay_name.setText(data.getTitle());
        if (data.getRecommend()) {
            tv_tj.setVisibility(View.VISIBLE);
        } else
            tv_tj.setVisibility(View.GONE);
        // The recommendation text is set even when the tag is hidden.
        tv_tj.setText(data.getRecommendText());
        RelativeLayout mRR = (RelativeLayout) holder.getView(R.id.rl1);
        View v1 =  holder.getView(R.id.view1);
        // The divider appears under every row except the last; with 4 items, positions 0 to 2 show
        // it and position 3 hides it.
        if(position != getItemCount() -1 ){
            v1.setVisibility(View.VISIBLE);
        } else {
            v1.setVisibility(View.GONE);
        }
        // The click handler is built with 200 passed to OnMultiClickListener, and it checks
        // mItemClick for null at tap time.
        holder.getView(R.id.rl_content).setOnClickListener(new OnMultiClickListener(200) {
            @Override
            public void onMultiClick(View v) {
                if (mItemClick == null) {
                    return;
                }
                mItemClick.onClick(data, position);

            }
        });


    }

    public void setItemClick(MyClickListener<RechareTypeModel> listener) {
        this.mItemClick = listener;
    }
}

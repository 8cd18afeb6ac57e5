/*
 * Binds advertisement entries, and the shared State's pos chooses the display mode for every row.
 * With pos 3 the text panel shows the image, title and description; with pos 4 only the picture
 * panel shows; any other value hides both panels. Taps on the item go to the listener from
 * setImageClickClick whatever the mode.
 */
package com.ixdador.platform.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.fragment.entity.TopReleaseKillerEntity;
import com.ixdador.platform.listener.MyClickListener;

public class KillerAdvAdapter extends MySimpleStateRvAdapter<TopReleaseKillerEntity.Result1Bean1.ChildBean> {

    private MyClickListener<TopReleaseKillerEntity.Result1Bean1.ChildBean> mImageClick;

    private Context mContext;

    public KillerAdvAdapter(Context context) {
        mContext = context;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, TopReleaseKillerEntity.Result1Bean1.ChildBean data, State state) {
        RelativeLayout item1_f_a1 = (RelativeLayout) holder.getView(R.id.rl_adv1);//文字
        RelativeLayout item1_f_a2 = (RelativeLayout) holder.getView(R.id.rl_adv2);//图片
        if (state.getPos() == 3) {
            item1_f_a1.setVisibility(View.VISIBLE);
            item1_f_a2.setVisibility(View.GONE);
            Glide.with(mContext).load(data.getImgUrl())
                    .dontAnimate()
                    .placeholder(R.mipmap.bg_dlt_default)
                    .into((ImageView) holder.getView(R.id.iv_img2));
            holder.setText(R.id.tv_adv1_title, data.getTitle());
            holder.setText(R.id.tv_adv1_name, data.getDescription());
        } else if (state.getPos() == 4) {
            item1_f_a1.setVisibility(View.GONE);
            item1_f_a2.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(data.getImgUrl())
                    .dontAnimate()
                    .placeholder(R.mipmap.bg_dlt_default)
                    .into((ImageView) holder.getView(R.id.iv_img2));
        } else {
            item1_f_a1.setVisibility(View.GONE);
            item1_f_a2.setVisibility(View.GONE);
        }

        holder.getView(R.id.item).setOnClickListener(v -> {
            // Taps are ignored until a listener has been set. Because the field is read at click
            // time, a listener set later also applies to rows already shown.
            if (mImageClick == null) return;
            mImageClick.onClick(data, position);
        });
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_killers_adv;
    }

    /**
     * @param click 点击事件
     */
    public void setImageClickClick(MyClickListener<TopReleaseKillerEntity.Result1Bean1.ChildBean> click) {
        mImageClick = click;
    }

}

/*
 * Lists the screenshots posted as progress on an order. Each row shows the post time, the
 * description, the poster's name and the image, which Universal Image Loader fetches into iv_head.
 * A tv_remo view is shown only when the constructor flag is true and the poster's nickname equals
 * the sd string. The row and tv_remo both call one listener, which tells them apart by a type code
 * (1 for the row, 2 for tv_remo) and also receives the image view.
 */
package com.ixdador.platform.activity.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.entity.LevelOrderProgressList;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.nostra13.universalimageloader.core.ImageLoader;

public class OrderPhotoAdapter extends MySimpleStateRvAdapter<LevelOrderProgressList.LevelOrderProgressListBean> {
    private Context mContext;
    /**
     * When false, tv_remo is hidden on every row, whatever the names.
     */
    boolean isshowcanBu;
    /**
     * Compared with each item's nickname. It must not be null while isshowcanBu is true, because
     * equals is called on it.
     */
    private String sd;

    public OrderPhotoAdapter(Context context, boolean isshowcanBu, String sd) {
        this.mContext = context;
        this.isshowcanBu = isshowcanBu;
        this.sd = sd;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int pos, final LevelOrderProgressList.LevelOrderProgressListBean o, State s) {
        // Each string resource is formatted with a single value taken from the bean.
        holder.setText(R.id.tv_time, mContext.getResources().getString(R.string.s_post_time, o.getCreateDate()));
        holder.setText(R.id.tv_sm, mContext.getResources().getString(R.string.s_screenshot, o.getComment()));
        holder.setText(R.id.tv_name, mContext.getResources().getString(R.string.s_post_people, o.getNickName()));
        ImageView iv_head = holder.getView(R.id.iv_head);
        TextView tv_remo = holder.getView(R.id.tv_remo);
        // Every branch sets the visibility explicitly, so a recycled holder never keeps tv_remo
        // from an earlier row.
        if (isshowcanBu) {
            if (sd.equals(o.getNickName())) {
                tv_remo.setVisibility(View.VISIBLE);
            } else {
                tv_remo.setVisibility(View.GONE);
            }
        } else {
            tv_remo.setVisibility(View.GONE);
        }

        ImageLoader.getInstance().displayImage(o.getImg(), iv_head);
        holder.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPayClick != null) {
                    // The bound image view is passed along with the item, so the receiver can work
                    // with the thumbnail that is shown.
                    mPayClick.onClick(o, pos, 1, iv_head);
                }
            }
        });
        tv_remo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPayClick != null) {
                    mPayClick.onClick(o, pos, 2, iv_head);
                }
            }
        });
    }

    private MyClickListener<LevelOrderProgressList.LevelOrderProgressListBean> mPayClick;

    public void setPayClick(MyClickListener<LevelOrderProgressList.LevelOrderProgressListBean> mPayClick) {
        this.mPayClick = mPayClick;
    }

    /**
     * Local listener type, separate from the shared MyClickListener, that adds the type code (1
     * for the row, 2 for tv_remo) and the image view.
     */
    public interface MyClickListener<T> {

        void onClick(T data, int postion, int type, ImageView beforeView);
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_order_photo;
    }
}

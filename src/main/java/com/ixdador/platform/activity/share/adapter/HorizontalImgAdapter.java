/*
 * Shows a horizontal strip of images, each a quarter of the screen wide, with a check mark drawn
 * from the shared State's selected positions. The adapter never changes that selection itself. A
 * tap on the check area hands the State and position to CheckClickListener, and a tap on the image
 * hands the item and position to the pay listener. Either tap does nothing when its listener is
 * unset.
 */
package com.ixdador.platform.activity.share.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.share.entity.ShareImgBean;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HorizontalImgAdapter extends MySimpleStateRvAdapter<ShareImgBean> {

    private MyClickListener<ShareImgBean> mPayClick;
    private CheckClickListener<ShareImgBean> mCheckClick;
    private Context mContext;

    public HorizontalImgAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int layoutId(int i) {
        return R.layout.item_horizontal_img;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final ShareImgBean data, final State state) {
        ImageView imageView = holder.getView(R.id.img);
        // Selection is read from the positions held in State, so a row's mark changes only when
        // the row is bound again after State changes.
        boolean isCheck = state.getPostionS().contains(position);
        holder.setImageResource(R.id.iv_check, isCheck ? R.mipmap.icon_check_img : R.mipmap.icon_uncheck_img);
        holder.getView(R.id.ll_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCheckClick == null) return;
                mCheckClick.onClick(state, position);
            }
        });
        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        // On a 1080-pixel-wide screen each image is 270 pixels wide; its height fills the parent.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenWidth / 4, RelativeLayout.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(lp);
        ImageLoader.getInstance().displayImage(data.getImgUrl(), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPayClick == null) return;
                mPayClick.onClick(data, position);
            }
        });
    }

    public void setPayClick(MyClickListener<ShareImgBean> mPayClick) {
        this.mPayClick = mPayClick;
    }

    public void setCheckClick(CheckClickListener<ShareImgBean> mCheckClick) {
        this.mCheckClick = mCheckClick;
    }

    /**
     * Receives the shared State and the tapped position rather than the item.
     */
    public interface CheckClickListener<T> {
        void onClick(State state, int position);
    }
}

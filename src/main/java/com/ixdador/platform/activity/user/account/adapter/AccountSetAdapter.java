/*
 * Binds each account-setting row. A row shows either a trailing text or a round user image,
 * depending on whether the item has an image string. It also sets the heading and label icon,
 * hides the divider on the last row, and hides the right arrow when the item's isShow flag is set.
 * Row taps go to the listener installed with setOnClick, which receives the item and its bound
 * position.
 */
package com.ixdador.platform.activity.user.account.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.account.AccountSettingActivity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.LoadLocalImageUtil;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.wight.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AccountSetAdapter extends MySimpleStateRvAdapter<AccountSettingActivity.AccountItemBean> {

    /**
     * Optional listener; while it is null, row taps are ignored.
     */
    private MyClickListener<AccountSettingActivity.AccountItemBean> mOnClick;


    @Override
    public int layoutId(int viewType) {
        return R.layout.item_account_set;
    }


    @Override
    public void handleData(MyRvViewHolder holder, int position, final AccountSettingActivity.AccountItemBean data, State state) {

        CircleImageView ivImg = holder.getView(R.id.iv_user_img);
        holder.setText(R.id.tv_end_black, data.getEnd());
        // The end text and the round image never show together: an empty or null image string
        // shows the text and hides the image, and any non-empty string does the reverse.
        holder.setViewVisibleGone(R.id.tv_end_black, TextUtils.isEmpty(data.getImg()));
        ivImg.setVisibility(TextUtils.isEmpty(data.getImg()) ? View.GONE : View.VISIBLE);

        if (!TextUtils.isEmpty(data.getImg())) {
            if(data.getImg().contains("file://")){
                LoadLocalImageUtil.getInstance().displayFromSDCard(data.getImg(),ivImg);
            }else {
                ImageLoader.getInstance().displayImage(data.getImg(), ivImg, Util.imageOptions(R.mipmap.app_icon));
            }
        }

        holder.setText(R.id.tv_head, data.getHead());

        View line = holder.getView(R.id.line);

        // With 5 items, only position 4 hides its divider, so the list ends without a trailing
        // line.
        if (position == getItemCount() - 1) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }


        ImageView ivRight = holder.getView(R.id.iv_end);

        // isShow set to true hides the arrow, so the flag is the opposite of the arrow's
        // visibility.
        if (data.isShow()) {
            ivRight.setVisibility(View.GONE);
        } else {
            ivRight.setVisibility(View.VISIBLE);
        }


        ImageView headimage = holder.getView(R.id.headimage);
        headimage.setImageResource(data.getLabeimag());

        LinearLayout item = holder.getView(R.id.item);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClick == null) return;
                // position is the value captured when this row was bound.
                mOnClick.onClick(data, position);
            }
        });

    }

    public void setOnClick(MyClickListener<AccountSettingActivity.AccountItemBean> onClick) {
        mOnClick = onClick;
    }
}

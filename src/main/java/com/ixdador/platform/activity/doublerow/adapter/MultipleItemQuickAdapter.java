/*
 * Binds player rows in two layouts chosen by the item's view type. Both layouts show a level
 * badge, an avatar, a name and a preferred position. Type 2 also adds a rank, an order count, a
 * settlement rate and a delete control. The badge text and color come from the power level. The
 * delete control's visibility comes from the flag set through setHomeOwner, which only affects
 * rows bound after it is set.
 */
package com.ixdador.platform.activity.doublerow.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.doublerow.entity.DoubleRowList;
import com.ixdador.platform.activity.doublerow.entity.MultipleItem;
import com.ixdador.platform.utils.Util;
import com.noober.background.drawable.DrawableCreator;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {

    /**
     * Controls whether the delete control on type 2 rows is visible. It defaults to false, so the
     * control stays hidden until setHomeOwner(true) is called.
     */
    private boolean isHomeOwner;

    public MultipleItemQuickAdapter(List data) {
        super(data);
        addItemType(1, R.layout.item_double_row_mine);
        addItemType(2, R.layout.item_double_row_ohter);
    }

    public void setHomeOwner(boolean homeOwner) {
        isHomeOwner = homeOwner;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItem item) {
        DoubleRowList data = item.getDoubleRowList();

        // The position value is used directly as an index into the pos array, so it must lie
        // within that array's bounds.
        String pos = mContext.getResources().getStringArray(R.array.pos)[data.getGoodatposition()];
        TextView tv_level = helper.getView(R.id.tv_level);
        String powerlevel = "";
        int color;
        // Levels 1 to 3 each map to a label and a badge color. Any other value gives an empty
        // label on the same grey used for level 1.
        switch (data.getPowerlevel()) {
            case 1:
                powerlevel = "初级";
                color = Color.parseColor("#8f8f8f");
                break;
            case 2:
                powerlevel = "中级";
                color = Color.parseColor("#F59D2E");
                break;
            case 3:
                powerlevel = "高级";
                color = Color.parseColor("#E65050");
                break;
            default:
                color = Color.parseColor("#8f8f8f");
                break;
        }
        Drawable shapeDrawable = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(mContext, 2))
                .setSolidColor(color)
                .build();
        // setBackground only exists from API 16, so older devices get a flat color without the
        // rounded corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            tv_level.setBackground(shapeDrawable);
        } else {
            tv_level.setBackgroundColor(color);
        }

        tv_level.setText(powerlevel);
        switch (helper.getItemViewType()) {
            case 1:
                ImageLoader.getInstance().displayImage(data.getIconurl(), (ImageView) helper.getView(R.id.iv_head), Util.imageOptions(R.mipmap.app_icon));
                helper.setText(R.id.tv_name, data.getNickname());
                helper.setText(R.id.tv_pos, "擅长：" + pos);
                helper.addOnClickListener(R.id.tv_send_name);
                helper.addOnClickListener(R.id.tv_mine);
                break;
            case 2:
                String wzLevel[] = mContext.getResources().getStringArray(R.array.wz_level);
                // A segment at or past the array's length shows an empty rank. For example,
                // segment 9 with a nine-entry array (indices 0 to 8) shows nothing after the
                // label.
                helper.setText(R.id.tv_current_level, "当前段位 ：" + (data.getSegment() < wzLevel.length ? wzLevel[data.getSegment()] : ""));
                ImageLoader.getInstance().displayImage(data.getIconurl(), (ImageView) helper.getView(R.id.iv_head), Util.imageOptions(R.mipmap.app_icon));
                helper.setText(R.id.tv_name, data.getNickname());
                helper.setText(R.id.tv_pos, "擅长：" + pos);
                helper.setText(R.id.tv_count, "总接：" + data.getAcceptcount() + "单");
                helper.setText(R.id.tv_lv, "近15天结算率：" + data.getOrderrate() + "%");
                // setGone shows the view when its flag is true and removes it otherwise, so the
                // delete control appears only when isHomeOwner is true. The click listener is
                // registered either way.
                helper.setGone(R.id.ll_delete, isHomeOwner);
                helper.addOnClickListener(R.id.ll_delete);
                break;
        }
    }

}

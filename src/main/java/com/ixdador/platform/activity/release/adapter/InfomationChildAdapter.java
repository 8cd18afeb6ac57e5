/*
 * Binds strings as options in the same style as the game information child list, but it selects by
 * value rather than by position. A row is marked when its text equals the value of the
 * ItemTypeEntity given through setTypeEntity. Taps pass the position and text to the inherited
 * mOnRvItemClickListener, if it is set.
 */
package com.ixdador.platform.activity.release.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.release.entity.ItemTypeEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.utils.Util;
import com.noober.background.drawable.DrawableCreator;

public class InfomationChildAdapter extends MySimpleStateRvAdapter<String> {
    private Context mContext;
    public InfomationChildAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_infomation_child_list;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, String data, State state) {
        ImageView iv_tag = (ImageView) holder.getView(R.id.iv_tag);
        TextView txt_content = (TextView) holder.getView(R.id.txt_content);
        txt_content.setText(data);
        // setTypeEntity must be called before the first bind. The match is exact and
        // case-sensitive, so several rows with the same text would all be marked.
        boolean iselect = typeEntity.getValue().equals(data);
        checkOrderTypes(mContext, iselect, iv_tag, txt_content);
        holder.getView(R.id.item).setOnClickListener(view -> {
            if (mOnRvItemClickListener != null) {
                mOnRvItemClickListener.onItemClick(position, data);
            }
        });
    }

    /**
     * Holds the chosen value. The setter does not notify, so a rebind such as notifyDataSetChanged
     * is needed to show a new choice.
     */
    private ItemTypeEntity typeEntity;

    public void setTypeEntity(ItemTypeEntity typeEntity) {
        this.typeEntity = typeEntity;
    }

    private void checkOrderTypes(Context context, Boolean isCurrent, ImageView iv_tag, TextView txt_content) {
        int normalBgColor = ContextCompat.getColor(context, R.color.color_f2);
        int normalTextColor = ContextCompat.getColor(context, R.color.color_8a8a);

        int selectedTextColor = ContextCompat.getColor(context, R.color.text_color_new_blue);

        float radius = Util.floatDip2px(context, 4);
        Drawable drawableCreator = new DrawableCreator.Builder()
                .setCornersRadius(radius)
                .setStrokeColor(isCurrent ? selectedTextColor : normalBgColor)
                .setStrokeWidth(1)
                .setSolidColor(normalBgColor)
                .build();
        // INVISIBLE keeps the tag's space so the text stays aligned across rows.
        iv_tag.setVisibility(isCurrent ? View.VISIBLE : View.INVISIBLE);
        txt_content.setTextColor(isCurrent ? selectedTextColor : normalTextColor);
        txt_content.setBackground(drawableCreator);
    }
}

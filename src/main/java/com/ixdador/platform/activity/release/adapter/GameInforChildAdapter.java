/*
 * Binds strings as single-select options. The row at the shared State position shows its tag icon,
 * takes the selected text colour and gets a coloured outline. checkTypes builds a fresh rounded
 * drawable on every bind, and the fill is the same for all rows, so only the stroke and text
 * colour mark the selected one. Taps on the item view go to the listener from setMyItemClick, if
 * one is set.
 */
package com.ixdador.platform.activity.release.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.Util;
import com.noober.background.drawable.DrawableCreator;

public class GameInforChildAdapter extends MySimpleStateRvAdapter<String> {
    private MyClickListener<String> mItemClick;
    Context mcontext;
    public GameInforChildAdapter(Context context){
        mcontext = context;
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

        // Selection is by index, so after a reorder the highlight stays on the position, not on
        // the string.
        boolean isselect = position == state.getPos();
        checkTypes(mcontext, isselect, iv_tag, txt_content);

        holder.getView(R.id.item).setOnClickListener(v -> {
          if(mItemClick!=null){
              mItemClick.onClick(data,position);
          }
        });
    }

    private void checkTypes(Context context, Boolean isCurrent, ImageView iv_tag, TextView txt_content) {
        int normalBgColor = ContextCompat.getColor(context, R.color.color_f2);
        int normalTextColor = ContextCompat.getColor(context, R.color.color_8a8a);

        int selectedTextColor = ContextCompat.getColor(context, R.color.text_color_new_blue);

        // The 4dp corner radius is converted to pixels for the screen density before the shape is
        // built.
        float radius = Util.floatDip2px(context, 4);
        Drawable drawableCreator = new DrawableCreator.Builder()
                .setCornersRadius(radius)
                .setStrokeColor(isCurrent ? selectedTextColor : normalBgColor)
                .setStrokeWidth(1.f)
                .setSolidColor(normalBgColor)
                .build();
        // INVISIBLE rather than GONE keeps the icon's space, so the text does not shift when the
        // selection changes.
        iv_tag.setVisibility(isCurrent ? View.VISIBLE : View.INVISIBLE);
        txt_content.setTextColor(isCurrent ? selectedTextColor : normalTextColor);
        txt_content.setBackground(drawableCreator);
    }

    public void setMyItemClick(MyClickListener<String> itemClick) {
        this.mItemClick = itemClick;
    }
}

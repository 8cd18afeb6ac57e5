/*
 * Lists the level types of a special game as rounded chips. The chip at the State's pos gets an
 * outlined, tinted background and a different text colour. A tap on a chip's text reports the
 * level and its position to the listener set through setItemClickClick.
 */
package com.ixdador.platform.activity.merchant.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.fragment.entity.SpecialGameEntity;
import com.ixdador.platform.listener.MyClickListener;
import com.noober.background.drawable.DrawableCreator;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class SpecialGameLevelAdapter extends MySimpleStateRvAdapter<SpecialGameEntity.ResultDTO.LevelTypeArrayDTO> {
    private Context mContext;
    private MyClickListener<SpecialGameEntity.ResultDTO.LevelTypeArrayDTO> mclick;

    public SpecialGameLevelAdapter(Context mContext) {
        this.mContext = mContext;
    }


    @Override
    public int layoutId(int viewType) {
        return R.layout.item_game_level;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, SpecialGameEntity.ResultDTO.LevelTypeArrayDTO model, State state) {
        TextView txt_content = (TextView) holder.getView(R.id.txt_content);
        txt_content.setText(model.getName());
        // Both backgrounds are built on every bind with a 12 mm corner radius converted to pixels.
        // Only the selected one, bg1, has a stroke, of width 1, around its fill.
        Drawable bg1 = new DrawableCreator.Builder().setCornersRadius(AutoSizeUtils.mm2px(mContext, 12)).setStrokeColor(Color.parseColor("#FF5190FF")).setSolidColor(Color.parseColor("#FFF1F5FE")).setStrokeWidth(1).build();
        Drawable bg2 = new DrawableCreator.Builder().setCornersRadius(AutoSizeUtils.mm2px(mContext, 12)).setSolidColor(Color.parseColor("#FFFFFFFF")).build();

        // getPos() is called on the State directly, so this adapter needs a non-null State. A pos
        // of 0 highlights the first chip, and -1 or any value past the end highlights none.
        txt_content.setTextColor(state.getPos() == position ? 0xFF5190FF : 0xFF666666);
        txt_content.setBackground(state.getPos() == position ? bg1 : bg2);

        holder.getView(R.id.txt_content).setOnClickListener(v -> {
            if (null != mclick) {
                mclick.onClick(model, position);
            }
        });
    }

    /**
     * Until this is called, mclick stays null and chip taps are ignored.
     */
    public void setItemClickClick(MyClickListener<SpecialGameEntity.ResultDTO.LevelTypeArrayDTO> click) {
        mclick = click;
    }

}

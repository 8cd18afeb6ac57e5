/*
 * Binds SpecialGameInfoModel rows into item_game_info and picks one of three right-hand layouts
 * from the right-lay type. Type 4 shows a wrapped row of tappable option chips, type 3 shows a
 * check toggle, and any other type shows a text value with a hint. For type 4, addMultiTypeView
 * rebuilds the chips from the check list on every bind, and setItemView marks the chip whose text
 * equals the entity's value. All taps go to the one listener set by setMyItemClick, together with
 * the bound entity and position.
 */
package com.ixdador.platform.activity.release.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.release.entity.SpecialGameInfoModel;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.wight.LineWrapLayout;
import com.noober.background.drawable.DrawableCreator;

import java.util.Objects;

public class MultiGameInforAdapter extends MySimpleStateRvAdapter<SpecialGameInfoModel> {
    /**
     * Context used to inflate option chips and to resolve colours and dimensions for them.
     */
    Context mcontext;
    /**
     * Null until setMyItemClick is called; every click handler checks it first, so taps do nothing
     * without a listener.
     */
    private MyClickListener<SpecialGameInfoModel> mItemClick;

    public MultiGameInforAdapter(Context context) {
        mcontext = context;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final SpecialGameInfoModel entity, State state) {
        final TextView txtValue = holder.getView(R.id.txt_value);
        final ImageView imgCheck = holder.getView(R.id.img_check);
        final LinearLayout llCheck = holder.getView(R.id.ll_check);
        final RelativeLayout rlCheck = holder.getView(R.id.rl_check);
        final LineWrapLayout linewraplayout = holder.getView(R.id.linewraplayout);
        holder.setText(R.id.txt_head, entity.getHeadStr());
        // Every branch sets the visibility of all three containers, so a holder bound earlier with
        // another type never shows two layouts at once.
        if (entity.getRightLayType() == 4) { //多选
            linewraplayout.setVisibility(View.VISIBLE);
            llCheck.setVisibility(View.GONE);
            rlCheck.setVisibility(View.GONE);
            addMultiTypeView(linewraplayout, entity, position);
        } else if (entity.getRightLayType() == 3) { //赏金
            linewraplayout.setVisibility(View.GONE);
            llCheck.setVisibility(View.VISIBLE);
            rlCheck.setVisibility(View.GONE);
            // TextUtils.isEmpty treats null and "" alike. Any non-empty value, such as "x", shows
            // bounty_check, and null shows bounty_uncheck.
            imgCheck.setImageResource(!TextUtils.isEmpty(entity.getValue()) ? R.mipmap.bounty_check : R.mipmap.bounty_uncheck);
            llCheck.setOnClickListener(v -> {
                if (mItemClick != null) mItemClick.onClick(entity, position);
            });
        } else {
            linewraplayout.setVisibility(View.GONE);
            llCheck.setVisibility(View.GONE);
            rlCheck.setVisibility(View.VISIBLE);

            // The click target is the right_content_click area, not the text view itself.
            holder.getView(R.id.right_content_click).setOnClickListener(v -> {
                if (mItemClick != null) mItemClick.onClick(entity, position);
            });
            txtValue.setHint(entity.getRightHint());
            // When the value is null or empty, the hint set just above shows instead.
            txtValue.setText(entity.getValue());
        }

    }

    private void addMultiTypeView(LineWrapLayout ll, SpecialGameInfoModel mItem, int position) {
        // Clears chips left from an earlier bind of this holder; without it the options would pile
        // up on each rebind.
        if (ll != null) ll.removeAllViews();
        if (mItem.getCheckList().size() > 0) {
            for (int i = 0; i < mItem.getCheckList().size(); i++) {
                ll.addView(setItemView(mItem.getCheckList().get(i), i, mItem, position));
            }
        }
    }

    private View setItemView(String txtValue, int index, SpecialGameInfoModel entity, int position) {
        View view = View.inflate(mcontext, R.layout.item_infomation_child_list, null);
        ImageView iv_tag = view.findViewById(R.id.iv_tag);
        TextView txt_content = view.findViewById(R.id.txt_content);
        txt_content.setText(txtValue);
        //判断是否选中
        boolean isCheck = Objects.equals(txtValue, entity.getValue());
        checkTypes(mcontext, isCheck, iv_tag, txt_content);
        view.setOnClickListener(v -> {
            if (mItemClick != null) {
                // The chosen text is stored before the callback so the listener sees the new
                // value. The adapter does not redraw here, so the chip styles change only after a
                // rebind.
                entity.setValue(txtValue);
                mItemClick.onClick(entity, position);
            }
        });
        return view;
    }

    /**
     * A selected chip gets a blue stroke, blue text and a visible tag icon. An unselected chip's
     * stroke matches its fill so no border shows, and the tag is INVISIBLE so it keeps its space.
     */
    private void checkTypes(Context context, boolean isCheck, ImageView iv, TextView txt) {
        int color_f2 = ContextCompat.getColor(context, R.color.color_f2);
        int color_8a8a = ContextCompat.getColor(context, R.color.color_8a8a);
        int text_color_new_blue = ContextCompat.getColor(context, R.color.text_color_new_blue);
        // Corner radius of 4dp, converted to pixels for the drawable.
        float px4 = Util.floatDip2px(context, 4);
        //圆角背景
        Drawable drawable = new DrawableCreator.Builder().setCornersRadius(px4).setStrokeColor(isCheck ? text_color_new_blue : color_f2).setStrokeWidth(1).setSolidColor(color_f2).build();
        iv.setVisibility(isCheck ? View.VISIBLE : View.INVISIBLE);
        //文字
        txt.setTextColor(isCheck ? text_color_new_blue : color_8a8a);
        txt.setBackground(drawable);
    }


    @Override
    public int layoutId(int layoutType) {
        return R.layout.item_game_info;
    }

    /**
     * Replaces any listener set earlier; the newest one receives all later taps.
     */
    public void setMyItemClick(MyClickListener<SpecialGameInfoModel> itemClick) {
        this.mItemClick = itemClick;

    }
}

/*
 * Shows the first level of a two-level menu as tabs and hides any entry that has no children. The
 * selected tab is the one whose adapter position equals the State's pos. It uses white text and
 * the checked drawable, while the other tabs use grey text and the unchecked drawable. The colors
 * and drawables are resolved once in the constructor and reused on every bind. Taps pass the entry
 * and its position to the listener from setItemOnlick.
 */
package com.ixdador.platform.activity.order.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.entity.SilkBagBean;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;

public class OrderSilkBag1Adapter extends MySimpleStateRvAdapter<SilkBagBean.Result1Bean> {
    private Context mContext;

    public OrderSilkBag1Adapter(Context context) {
        mContext = context;
        // Resolved once here, so each bind only has to choose between cached values.
        whiteColor = ContextCompat.getColor(context, R.color.white);
        color_666 = ContextCompat.getColor(context, R.color.color_666);
        checkDrawable = context.getResources().getDrawable(R.drawable.btn_cricle_newblue_radius_8);
        uncheckDrawable = context.getResources().getDrawable(R.drawable.btn_cricle_f2_radius_8);
    }

    int whiteColor;
    int color_666;
    Drawable checkDrawable;
    Drawable uncheckDrawable;
    @Override
    public void handleData(MyRvViewHolder holder, final int position, final SilkBagBean.Result1Bean data, State s) {
        TextView txt_content =  holder.getView(R.id.txt_content);
        // An entry with null or empty children is set to GONE but stays in the list, so positions,
        // and the State's pos, still count hidden entries.
        if (data.getChildren() != null && data.getChildren().size() > 0) {
            boolean flag = s.getPos() == position;
            txt_content.setTextColor(flag ? whiteColor : color_666);
            // getConstantState().newDrawable() gives each view its own copy, so one cached
            // Drawable is never set as the background of several views at once.
            txt_content.setBackground((flag ? checkDrawable : uncheckDrawable).getConstantState().newDrawable());
            txt_content.setText(data.getName());
            txt_content.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (mItemOnlick != null){
                        mItemOnlick.onClick(data, position);
                    }
                }
            });
            txt_content.setVisibility(View.VISIBLE);
        } else {
            txt_content.setVisibility(View.GONE);
        }
    }

    private MyClickListener<SilkBagBean.Result1Bean> mItemOnlick;

    public void setItemOnlick(MyClickListener<SilkBagBean.Result1Bean> mItemOnlick) {
        this.mItemOnlick = mItemOnlick;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_silkbag1;
    }
}

/*
 * Renders a row of string tabs and highlights the one whose position equals the State's position.
 * The selected tab gets larger, bold, dark text and a visible underline; the others get smaller,
 * normal, gray text.
 */
package com.ixdador.platform.activity.vip.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;

public class RcyTabAdapter extends MySimpleStateRvAdapter<String> {
    private Context mContext;

    public RcyTabAdapter(Context mContext) {
        this.mContext = mContext;
    }


    @Override
    public int layoutId(int viewType) {
        return R.layout.item_rcy_tab;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int pos, String data, State State) {
        TextView txt_content=(TextView)holder.getView(R.id.txt_content);

        txt_content.setText(data);
        // The selection is computed on each bind, so moving it shows only once the affected rows
        // are rebound.
        boolean check=State.getPos()==pos;
        // Sizes are in TypedValue.COMPLEX_UNIT_MM: 34 for the selected tab and 28 for the rest.
        txt_content.setTextSize(TypedValue.COMPLEX_UNIT_MM,check?34:28);
        txt_content.setTextColor(Color.parseColor(check?"#242526":"#8A8A8A"));
        txt_content.setTypeface(check?Typeface.defaultFromStyle(Typeface.BOLD):Typeface.defaultFromStyle(Typeface.NORMAL));
        holder.getView(R.id.line).setVisibility(check?View.VISIBLE:View.GONE);
    }


}

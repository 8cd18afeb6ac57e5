/*
 * Shows each TypeData2 as a row in item_type and styles it by its check flag: a checked row gets
 * the highlight text color and a visible indicator view. The selection is read from the data
 * object only at bind time, so changing the selection means updating those objects and rebinding.
 */
package com.ixdador.platform.activity.share.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.share.entity.TypeData2;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;

public class TypeAdapter extends MySimpleStateRvAdapter<TypeData2> {
    private Context context;

    public TypeAdapter(Context context) {
        this.context = context;
    }


    @Override
    public void handleData(MyRvViewHolder holder, int i, TypeData2 data, State state) {
        LinearLayout llItem = (LinearLayout) holder.getView(R.id.ll_item);
        TextView tvType = (TextView) holder.getView(R.id.tv_type);
        View view1 = holder.getView(R.id.view1);
        tvType.setText(data.getTypeName());
        if (data.isCheck()) {
            tvType.setTextColor(context.getResources().getColor(R.color.text_color_lord));
            view1.setVisibility(View.VISIBLE);
        }else{
            tvType.setTextColor(context.getResources().getColor(R.color.text_color_new_gay));
            // INVISIBLE instead of GONE keeps the indicator's space, so the row layout does not
            // shift when the selection changes. Because this branch resets both properties, a
            // recycled holder does not keep the checked styling.
            view1.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_type;
    }
}

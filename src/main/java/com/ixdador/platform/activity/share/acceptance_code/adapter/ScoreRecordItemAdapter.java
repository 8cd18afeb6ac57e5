/*
 * Shows one label|amount string per row as a label and an amount. The amount's colour depends on
 * whether it is negative.
 */
package com.ixdador.platform.activity.share.acceptance_code.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;

public class ScoreRecordItemAdapter extends MySimpleStateRvAdapter<String> {
    private Context mContext;

    public ScoreRecordItemAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.itemson_score_adapter;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, String data, State state) {
        // The bar is escaped for the regular expression. "Tip|-2.00" gives the label "Tip" and the
        // amount "-2.00".
        String[] split = data.split("\\|");
        holder.setText(R.id.text, split[0]);

        TextView many = holder.getView(R.id.many);
        holder.setText(R.id.many, split[1]);

        // Only a leading minus sign picks color_00C192; any other amount, including zero, gets
        // color_FF6668.
        if (split[1].startsWith("-")) {
            many.setTextColor(ContextCompat.getColor(mContext, R.color.color_00C192));
        } else {
            many.setTextColor(ContextCompat.getColor(mContext, R.color.color_FF6668));
        }
    }
}

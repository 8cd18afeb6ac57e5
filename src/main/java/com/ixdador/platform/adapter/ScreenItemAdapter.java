/*
 * Binds the string options of one grid. The cell whose position matches the State's position
 * string gets blue text and a visible check icon. A tap reaches the listener from setOnClick only
 * when the tapped cell is not already showing its check, and the grid providers update the State
 * and refresh. After setFlag(0), every bind marks position 0 as selected whatever the State holds.
 */
package com.ixdador.platform.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

public class ScreenItemAdapter extends MySimpleStateRvAdapter<String> {

    private MyClickListener<String> mOnClick;
    /**
     * Holds only the container of the row bound last, because each bind overwrites it.
     */
    private RelativeLayout item;

    private int falg = -1;

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_screen_type2;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final String data, State state) {
        item = (RelativeLayout) holder.getView(R.id.item);
        final ImageView check = (ImageView) holder.getView(R.id.iv_check);
        TextView tvContent = (TextView) holder.getView(R.id.tv_content);

        // The State must be non-null here, and the comparison is by string. For example, "0"
        // highlights the first cell and turns its check on.
        tvContent.setTextColor(state.getPostion().equals("" + String.valueOf(position)) ? ContextCompat.getColor(MyApplication.getContext(), R.color.text_color_blue) :
                ContextCompat.getColor(MyApplication.getContext(), R.color.dialog_text));

        holder.setText(R.id.tv_content, data);

        check.setVisibility(state.getPostion().equals("" + position) ? View.VISIBLE : View.GONE);


        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (mOnClick == null) {
                    return;
                }

                // isShown is true only when the check and every ancestor are visible and attached.
                // A tap on the cell already marked is therefore ignored.
                if (check.isShown()) {
                    return;
                }

                mOnClick.onClick(data, position);

            }
        });


        //默认设置第一个被选中
        if (falg == 0){
            // This runs after the State-based styling and overrides it. With the flag at 0,
            // position 0 always looks selected and every other cell unselected. Because the tap
            // guard reads the check's visibility, taps on cell 0 are then ignored too. At the
            // default of -1 this block is skipped.
            if (position== 0){
                tvContent.setTextColor(ContextCompat.getColor(MyApplication.getContext(), R.color.text_color_blue));
                check.setVisibility(View.VISIBLE);
            }else {
                tvContent.setTextColor(ContextCompat.getColor(MyApplication.getContext(), R.color.dialog_text));
                check.setVisibility(View.GONE);
            }
        }

    }

    public void setOnClick(MyClickListener<String> mOnClick) {
        this.mOnClick = mOnClick;
    }

    /**
     * Only the value 0 changes binding. Set it before the list is bound, or refresh afterwards for
     * it to take effect.
     */
    public void setFlag(int flag){
        this.falg = flag;
    }

}

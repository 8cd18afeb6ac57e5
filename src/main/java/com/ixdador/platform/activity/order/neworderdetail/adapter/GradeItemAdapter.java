/*
 * Lists GradeEntity.ResultBean score entries, where each row shows the comment, the creation date
 * and the score, with rows striped by index and the score coloured by the entry's type.
 */
package com.ixdador.platform.activity.order.neworderdetail.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.neworderdetail.entity.GradeEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

public class GradeItemAdapter extends MySimpleStateRvAdapter<GradeEntity.ResultBean> {
    private MyClickListener<String> MyOnlickClick;
    private Activity mContext;

    public GradeItemAdapter(Activity context) {
        this.mContext = context;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int i, GradeEntity.ResultBean s, State state) {
        holder.setText(R.id.txt_head, s.getComment());
        holder.setText(R.id.txt_time, s.getCreateDate());
        TextView txt_grade = (TextView) holder.getView(R.id.txt_grade);
        RelativeLayout item = (RelativeLayout) holder.getView(R.id.item);
        // Even indices get white and odd indices get light grey. For example, rows 0 and 2 are
        // white and rows 1 and 3 are grey.
        int bg = i % 2 == 0 ? Color.parseColor("#ffffff") : Color.parseColor("#F5F5F5");
        item.setBackgroundColor(bg);
        // Concatenating with an empty string turns the score into a String whatever its type, so
        // the text overload of setText is used.
        txt_grade.setText(s.getScore() + "");
        // Type "2" colours the score red, and every other type value falls through to green.
        int color = s.getType().equals("2") ? Color.parseColor("#FF6668") : Color.parseColor("#00C192");
        txt_grade.setTextColor(color);

    }

    public void setMyOnlickClick(MyClickListener<String> onlickClick) {
        MyOnlickClick = onlickClick;
    }

    @Override
    public int layoutId(int type) {
        return R.layout.item_grade_list;
    }

}

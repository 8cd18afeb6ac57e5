/*
 * Renders superior grade names as text cells and leaves selection to the listener given in the
 * constructor. A name is enabled when the model's superior click range is null or empty, or
 * contains that exact name. A cell shows as checked only when it is enabled and its position
 * equals the recorded superior check position. Taps on disabled cells are dropped, and taps on
 * enabled ones report the name and position.
 */
package com.ixdador.platform.view.newdialog.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.view.newdialog.entity.MachGradeModel;

public class SupGradeAdapter extends MySimpleStateRvAdapter<String> {

    private MyClickListener<String> mOnClick;

    private int unpressTxtColor;
    private int unpressBg;
    private int checkTxtColor;
    private int uncheckTxtColor;
    private int checkBg;
    private int uncheckBg;
    private Context mContext;

    public SupGradeAdapter(Context context, MyClickListener<String> listener) {

        this.mContext = context;
        this.mOnClick = listener;

        unpressTxtColor = Color.parseColor("#FF999999");
        unpressBg = Color.parseColor("#FF5190FF");
        checkTxtColor = Color.parseColor("#FF5190FF");
        uncheckTxtColor = Color.parseColor("#FF333333");
        // ARGB value with alpha 0x20, a faint tint of the checked text color.
        checkBg = Color.parseColor("#205190FF");
        uncheckBg = Color.parseColor("#FFF5F5F5");

    }

    @Override
    public void handleData(MyRvViewHolder holder, int pos, String strData, State state) {

        TextView view = holder.getView(R.id.tv_name);
        view.setText(strData);

        MachGradeModel machGradeModel = state.getMachGradeModel();

        boolean decidePress = decidePress(strData, machGradeModel);

        boolean checkItem = machGradeModel.getGradeCheckModel().getSupCheckPos() == pos;

        // Disabled cells share the unchecked background and differ only by the grey text color.
        view.setBackgroundColor(decidePress && checkItem ? checkBg : uncheckBg);

        view.setTextColor(decidePress ? checkItem ? checkTxtColor : uncheckTxtColor : unpressTxtColor);

        view.setOnClickListener(v -> {

            // mOnClick may be null; the decidePress check is what blocks taps on disabled cells.
            if (mOnClick != null && decidePress) {

                mOnClick.onClick(strData, pos);

            }
        });

    }

    @Override
    public int layoutId(int pos) {
        return R.layout.item_grade_sup;
    }

    private boolean decidePress(int pos, MachGradeModel model) {

        boolean press = false;

        if (model.getGradeRangeModel().getSupRangePosEnd() == -1 && model.getGradeRangeModel().getSupRangePosStar() == -1) {//没有限制规则

            press = false;

        } else {

            int supRangePosStar = model.getGradeRangeModel().getSupRangePosStar();
            int supRangePosEnd = model.getGradeRangeModel().getSupRangePosEnd();

            if (supRangePosStar != -1 && supRangePosEnd != -1) {//包含上下限

                press = (pos >= supRangePosStar && pos <= supRangePosEnd) == false;

            } else if (supRangePosStar != -1 && supRangePosEnd == -1) {//最低限制

                press = pos < supRangePosStar;

            } else if (supRangePosEnd != -1 && supRangePosStar == -1) {//最高限制

                press = pos > supRangePosEnd;
            }

        }

        return press;

    }

    /**
     * List.contains compares whole strings, so, unlike the child grid's tier matching, no
     * substring counts; with no list every name is enabled.
     */
    private boolean decidePress(String resultRang, MachGradeModel model) {
        boolean press = false;
        if (model.getGradeRangeModel().getSupClickRang() != null && model.getGradeRangeModel().getSupClickRang().size() > 0) {
            press = model.getGradeRangeModel().getSupClickRang().contains(resultRang);
        } else {
            press = true;
        }

        return press;
    }



}

/*
 * Renders one tier's level names as tappable grid cells and decides for each cell whether it is
 * checked and whether it can be tapped. Both decisions read the MachGradeModel held by the shared
 * State, so every grid built by the parent adapter sees and writes the same selection. When the
 * model sets child range bounds, decideRang finds which superior click-range entry the parent tier
 * falls into, and decidePress tests the parent and child positions against the bounds. Tapping an
 * enabled cell writes its position and names into the model's check record, then hands the model
 * to the listener.
 */
package com.ixdador.platform.view.newdialog.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.GameTierBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.view.newdialog.entity.MachGradeModel;

import java.util.List;

public class ChildGradeAdapter extends MySimpleStateRvAdapter<GameTierBean.TierListBean.LevelListBean> {

    private Context context;
    private GradeClickListener mOnClick;
    /**
     * Position and name of the parent tier row; both are used in the checked test, the range match
     * and the values recorded on tap.
     */
    private int parentPos;
    private String parentValue;

    private Drawable bgDraCheck;
    private Drawable bgDraUncheck;
    private Drawable bgDraUnPress;
    private int txtColorCheck;
    private int txtcolorUncheck;
    private int txtColorUnPress;

    public ChildGradeAdapter(Context context, int parentPos, String parentValue) {
        this.context = context;
        this.parentPos = parentPos;
        this.parentValue = parentValue;
        txtColorCheck = Color.parseColor("#FF5190FF");
        txtcolorUncheck = Color.parseColor("#FF333333");
        txtColorUnPress = Color.parseColor("#FF999999");
        bgDraCheck = context.getResources().getDrawable(R.drawable.btn_cricle_grade_check);
        bgDraUncheck = context.getResources().getDrawable(R.drawable.btn_cricle_grade_uncheck);
        bgDraUnPress = context.getResources().getDrawable(R.drawable.btn_cricle_grade_uncheck);

    }

    @Override
    public void handleData(MyRvViewHolder holder, int pos, GameTierBean.TierListBean.LevelListBean itemData, State state) {
        TextView view = holder.getView(R.id.txt_value);
        view.setText(itemData.getLevelName());

        MachGradeModel machGradeModel = state.getMachGradeModel();
        // A cell counts as checked only if all three hold: its level name equals the recorded
        // child value, the parent tier name contains the recorded superior value, and the recorded
        // parent value equals this tier name. Matching the tier as well keeps a level with the
        // same name in another tier from lighting up.
        boolean checkItem = itemData.getLevelName().equals(machGradeModel.getGradeCheckModel().getSecChildCheckValue())
                && parentValue.contains(machGradeModel.getGradeCheckModel().getSupCheckValue())
                && machGradeModel.getGradeCheckModel().getSecParentCheckValue().equals(parentValue);

        boolean clickable = false;

        // Both child bounds at -1 means no limit, so every cell is tappable and only the checked
        // state changes its look.
        if (machGradeModel.getGradeRangeModel().getSecChildRangePosStar() == -1 && machGradeModel.getGradeRangeModel().getSecChildRangePosEnd() == -1) {//没限制规则

            view.setBackground(checkItem ? bgDraCheck : bgDraUncheck);
            view.setTextColor(checkItem ? txtColorCheck : txtcolorUncheck);
            clickable = true;

        } else {

            // A result of -1 means the parent tier matches no entry of the superior click range,
            // so the cell stays disabled and grey.
            int decideRang = decideRang(machGradeModel);

            if (decideRang != -1) {
                clickable = decidePress(decideRang, pos, machGradeModel);
            }
            view.setBackground(clickable ? checkItem ? bgDraCheck : bgDraUncheck : bgDraUnPress);
            view.setTextColor(clickable ? checkItem ? txtColorCheck : txtcolorUncheck : txtColorUnPress);
        }

        // clickable is reassigned above, so the lambda needs this final copy in order to capture
        // it.
        boolean c = clickable;

        view.setOnClickListener(v -> {
            //记录点击项
            MachGradeModel.GradeCheckModel gradeCheckModel = machGradeModel.getGradeCheckModel();
            // Unclickable items leave the selection in the model untouched.
            if (!c) {
                return;
            }
            // All four check fields are written before the listener runs, so the listener sees a
            // complete selection.
            gradeCheckModel.setSecChildCheckPos(pos);
            gradeCheckModel.setSecChildCheckValue(itemData.getLevelName());
            gradeCheckModel.setSecParentCheckValue(parentValue);
            gradeCheckModel.setSecParentCheckPos(parentPos);

            if (mOnClick != null && c) {
                mOnClick.onClick(machGradeModel);
            }

        });


    }

    @Override
    public int layoutId(int pos) {
        return R.layout.item_grade_child_item;
    }

    /**
     * Returns the index of the first superior click-range entry that the parent tier name
     * contains. It returns -1 when there are no child bounds, the list is null or empty, or
     * nothing matches. Because the first hit wins, the order of the list decides the result when
     * several entries fit.
     */
    private int decideRang(MachGradeModel machGradeModel) {

        int rangNum = -1;

        if (machGradeModel.getGradeRangeModel().getSecChildRangePosEnd() == -1 && machGradeModel.getGradeRangeModel().getSecChildRangePosStar() == -1) {
            //没限制规则
            return rangNum;

        } else if (machGradeModel.getGradeRangeModel().getSupClickRang() != null && machGradeModel.getGradeRangeModel().getSupClickRang().size() > 0) {

            List<String> supClickRang = machGradeModel.getGradeRangeModel().getSupClickRang();

            for (int i = 0; i < supClickRang.size(); i++) {
                String value = supClickRang.get(i);

                // For game ID 126 the two listed names need exact equality, because the longer one
                // contains the shorter one and a substring test would match the shorter entry for
                // the longer tier.
                if (machGradeModel.getGameID() == 126) {
                    if (value.equals("七阶") || value.equals("七阶巅峰")) {//需全等匹配
                        if (parentValue.equals(value)) {
                            return i;
                        }
                    } else {
                        if (parentValue.contains(value)) {
                            return i;
                        }
                    }
                } else {
                    if (parentValue.contains(value)) {
                        return i;
                    }
                }


            }
        }
        return rangNum;
    }

    /**
     * rangNum is non-negative only when decideRang found a match, which needs a non-empty click
     * range, so the size read below never meets a null list. With several entries, the middle ones
     * are open and only the first and last test the bounds.
     */
    private boolean decidePress(int rangNum, int childPos, MachGradeModel machGradeModel) {
        boolean press = false;

        int supClickRangSize = machGradeModel.getGradeRangeModel().getSupClickRang().size();

        int secChildRangePosStar = machGradeModel.getGradeRangeModel().getSecChildRangePosStar();
        int secChildRangePosEnd = machGradeModel.getGradeRangeModel().getSecChildRangePosEnd();
        int secParentRangePosStar = machGradeModel.getGradeRangeModel().getSecParentRangePosStar();
        int secParentRangePosEnd = machGradeModel.getGradeRangeModel().getSecParentRangePosEnd();


        MachGradeModel.Scene scene = machGradeModel.getScene();

        boolean limitRangEndBack = machGradeModel.getGradeRangeModel().isLimitRangEndBack();
        boolean limitRangStarBack = machGradeModel.getGradeRangeModel().isLimitRangStarBack();

        // With the flag set the end bound drops by one, e.g. end 4 becomes 3, so level 4 on the
        // end tier becomes disabled under the child <= end tests below.
        if (limitRangEndBack) {
            //包含等于
            secChildRangePosEnd--;
        }

        // Likewise the start bound drops by one, e.g. 2 becomes 1, so the inclusive child >= start
        // test now also admits level 1.
        if (limitRangStarBack) {
            //包含等于
            secChildRangePosStar--;
        }


        if (supClickRangSize == 1) {//只能点一种

            if (parentPos < secParentRangePosStar) {//低于下限

            } else if (parentPos> secParentRangePosEnd) {//高于上限

            } else if (secParentRangePosStar == secParentRangePosEnd) {//上下限相等

                // In the release scene, except for game ID 107, the start bound is exclusive: with
                // start 2 and end 5, children 3 to 5 are tappable, otherwise 2 to 5.
                if (scene == MachGradeModel.Scene.Scene_release&&machGradeModel.getGameID()!=107) {

                    if (childPos <= secChildRangePosStar || childPos > secChildRangePosEnd) {//不高于下限或者高于上限

                    } else {
                        press = true;
                    }

                } else {

                    if (childPos < secChildRangePosStar || childPos > secChildRangePosEnd) {//低于下限或者高于上限

                    } else {
                        press = true;
                    }

                }

            } else if (parentPos == secParentRangePosStar) {//下限

                if (childPos < secChildRangePosStar) {

                } else {
                    press = true;
                }

            } else if (parentPos == secParentRangePosEnd) {//上限

                if (childPos > secChildRangePosEnd) {

                } else {
                    press = true;
                }

            } else {
                press = true;
            }
        } else if (rangNum < supClickRangSize - 1 && rangNum > 0) {
            press = true;
        } else {
            // The last entry checks only the upper bound: tiers past the parent end are disabled,
            // the end tier allows children up to the child end, and earlier tiers are open.
            if (rangNum == supClickRangSize - 1) {
                //最后一项
                if (parentPos > secParentRangePosEnd) {
                    //超过最大上限的不可点
                } else if (parentPos == secParentRangePosEnd) {

                    if (childPos > secChildRangePosEnd) {
                        //高于上限不可点
                    } else {
                        press = true;
                    }

                } else {
                    press = true;
                }
            } else if (rangNum == 0) {//第一项
                if (parentPos < secParentRangePosStar) {
                    //低于最小下限的不可点
                } else if (parentPos == secParentRangePosStar) {
                    if (scene == MachGradeModel.Scene.Scene_release&&machGradeModel.getGameID()!=107) {
                        if (childPos <= secChildRangePosStar) {//不高于下限
                        } else {
                            press = true;
                        }
                    } else {
                        if (childPos < secChildRangePosStar) {
                            //低于下限不可点
                        } else {
                            press = true;
                        }
                    }

                } else {
                    press = true;
                }
            }
        }

        return press;
    }

    public void setOnClick(GradeClickListener listener) {
        this.mOnClick = listener;
    }

    public interface GradeClickListener {
        void onClick(MachGradeModel model);
    }

}

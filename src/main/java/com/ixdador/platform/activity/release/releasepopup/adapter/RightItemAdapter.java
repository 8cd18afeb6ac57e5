/*
 * Binds area or server entries into a right-hand list of bordered name chips, outlining the
 * selected chip in #5190FF and, while click limiting is on, dimming and blocking chips outside a
 * position range. setNoPress stores the limiting mode and bounds, then redraws the list.
 * handleData passes each row to setTXT, which reads the same fields to pick colors. The row's
 * click listener then repeats the same position tests before forwarding to the listener from
 * setOnClick. A chip can only be drawn as selected when both State objects given to the
 * constructor are non-null.
 */
package com.ixdador.platform.activity.release.releasepopup.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.release.releasepopup.Entity.AreaEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.Util;
import com.noober.background.drawable.DrawableCreator;

import java.util.List;

import org.xutils.common.util.LogUtil;

public class RightItemAdapter extends MySimpleStateRvAdapter<AreaEntity> {

    Context mContext;
    private MyClickListener<AreaEntity> mOnClick;

    // 是否需要限制点击
    private boolean NoPress = false;

    //特殊分组名称
    private  List<String> specialGradeName;

    /**
     * Position bounds read by the type rules: type 2 uses left2 as a minimum, type 5 as a maximum,
     * type 3 uses right2 as a maximum and type 6 uses both; they stay -1 until setNoPress assigns
     * them.
     */
    private int left2 = -1;
    private int right2 = -1;

    private int right3 = -1;

    /**
     * Picks which position rule applies while NoPress is on. Type 1 lets every row through, and
     * any value other than 1, 2, 3, 5 or 6 dims and blocks every row.
     */
    private int type = 1;

    /**
     * When false, the row at exactly left2 is also blocked and dimmed for types 2, 5 and 6, which
     * makes those ranges exclusive at left2.
     */
    private boolean checkCutDw = false;
    private String rightItem1 = "";
    private String rightItem2 = "";

    /**
     * With mRightPos these tie this list to an outer selection. setTXT marks a row selected only
     * when the left state's postion string equals its own pos, the right state's pos equals
     * mRightPos, and this list's state pos equals the row.
     */
    State mRightState;
    State mLeftState;
    int mRightPos;

    public RightItemAdapter(Context context, State rightState, State leftState, int RightPos) {
        this.mContext = context;
        this.mRightState = rightState;
        this.mLeftState = leftState;
        this.mRightPos = RightPos;
    }

    /**
     * 设置点击限制条件并刷新列表
     */
    public void setNoPress(boolean noPress,boolean checkCutDw,int left2,int right2,int type,List<String>specialGradeName,String rightItem1,String rightItem2) {
        // All limits are replaced together. notifyDataSetChanged reruns handleData for every row,
        // so text colors and click rules switch to the new values at the same time.
        this.NoPress = noPress;
        this.checkCutDw = checkCutDw;
            this.left2 = left2;
            this.right2 = right2;
            this.type = type;
            this.rightItem1 = rightItem1;
            this.rightItem2 = rightItem2;
            this.specialGradeName = specialGradeName;
        LogUtil.e("点击类型："+this.type);
        notifyDataSetChanged();
    }

    @Override
    public void handleData(MyRvViewHolder holder, int pos, AreaEntity areaEntity, State state) {
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_name_ds = holder.getView(R.id.tv_name_ds);
        RelativeLayout rl = holder.getView(R.id.item);
        //这几个服务器id始终使用普通样式
        String strname = areaEntity.getServerName();
        // These three IDs always use tv_name, even when the name contains 大师.
        if (areaEntity.getZoneServerID().equals("133")
                || areaEntity.getZoneServerID().equals("136")
                || areaEntity.getZoneServerID().equals("156")){
            tv_name.setVisibility(View.VISIBLE);
            tv_name_ds.setVisibility(View.GONE);
            setTXT(tv_name,strname,state,pos);
        }else{
            // Other names containing 大师 are shown in the separate tv_name_ds view instead of
            // tv_name.
            if (strname.contains("大师") && !areaEntity.getZoneServerID().equals("133")){
                tv_name.setVisibility(View.GONE);
                tv_name_ds.setVisibility(View.VISIBLE);
                setTXT(tv_name_ds,strname,state,pos);
            }else{
                tv_name.setVisibility(View.VISIBLE);
                tv_name_ds.setVisibility(View.GONE);
                setTXT(tv_name,strname,state,pos);
            }
        }

        rl.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mOnClick == null) return;
                // These tests mirror the color rules in setTXT. Among unselected rows, a row drawn
                // in #999999 is exactly one whose click returns here without reaching mOnClick.
                if (NoPress) {
                    if (specialGradeName != null) {
                        LogUtil.e("rightItem1:" + rightItem1 + "\ttype=" + type);
                        specialGradeName.contains(rightItem1);
                    }
                    if (type == 1) {

                    }else if (type == 2) {
                        // Example: with type 2 and left2 = 3, rows 0 to 3 are blocked when
                        // checkCutDw is false, and rows 0 to 2 are blocked when it is true.
                        if (pos < left2){
                            return;
                        }else if(!checkCutDw){
                            if (pos == left2){
                                return;
                            }
                        }
                    } else if (type == 3) {
                        if (pos > right2){
                           return;
                        }
                    }else if (type == 5) {
                        // Type 5 reverses type 2. With left2 = 3 and checkCutDw false, only rows 0
                        // to 2 pass; with checkCutDw true, row 3 passes as well.
                        if (pos > left2){
                            return;
                        }else if(!checkCutDw){
                            if (pos == left2){
                                return;
                            }
                        }
                    }else if (type == 6) {
                        // Example: with left2 = 2, right2 = 5 and checkCutDw false, only rows 3 to
                        // 5 pass; with checkCutDw true, rows 2 to 5 pass.
                        if (pos<left2 || pos>right2){
                            return;
                        }else if(!checkCutDw){
                            if (pos == left2){
                                return;
                            }
                        }
                    }else {
                        return;
                    }
                }
                mOnClick.onClick(areaEntity, pos);
            }
        });
    }

    private void setTXT(TextView textView,String strName,State state,int pos){
        boolean select = false;
        if (mRightState != null && mLeftState != null){
            // All three conditions must hold, so a row in this list counts as selected only while
            // the outer selection also points at this list.
            select = mLeftState.getPostion().equals(""+mLeftState.getPos()) && mRightState.getPos() == mRightPos && state.getPos() == pos;
        }
        // The 5dp rounded border takes the same color as the selected text, so a selected chip is
        // highlighted in both border and text.
        int color = select ? Color.parseColor("#5190FF") : Color.parseColor("#CCCCCC");
        textView.setBackground(new DrawableCreator.Builder().setCornersRadius(Util.dip2px(mContext, 5)).setStrokeColor(color).setStrokeWidth(1).build());
        textView.setText(strName);
        if (select){
            textView.setTextColor(Color.parseColor("#5190FF"));
        } else{
            // With limiting off, every unselected chip uses #333333 text regardless of type or
            // position.
            if (!NoPress){
                textView.setTextColor(Color.parseColor("#333333"));
            }else{
                if (type == 1){
                    textView.setTextColor(Color.parseColor("#333333"));
                }else if(type == 2){
                    if (pos < left2){
                        textView.setTextColor(Color.parseColor("#999999"));
                    }else if(!checkCutDw){
                        if (pos == left2){
                            textView.setTextColor(Color.parseColor("#999999"));
                        }else{
                            textView.setTextColor(Color.parseColor("#333333"));
                        }
                    }else{
                        textView.setTextColor(Color.parseColor("#333333"));
                    }
                }else if(type == 3){
                    if (pos > right2){
                        textView.setTextColor(Color.parseColor("#999999"));
                    }else {
                        textView.setTextColor(Color.parseColor("#333333"));
                    }
                }else if(type == 5){
                    if (pos > left2){
                        textView.setTextColor(Color.parseColor("#999999"));
                    }else if(!checkCutDw){
                        if (pos == left2){
                            textView.setTextColor(Color.parseColor("#999999"));
                        }else{
                            textView.setTextColor(Color.parseColor("#333333"));
                        }
                    }else{
                        textView.setTextColor(Color.parseColor("#333333"));
                    }
                }else if(type == 6){
                    if (pos<left2 || pos>right2){
                        textView.setTextColor(Color.parseColor("#999999"));
                    }else if(!checkCutDw){
                        if (pos == left2){
                            textView.setTextColor(Color.parseColor("#999999"));
                        }else{
                            textView.setTextColor(Color.parseColor("#333333"));
                        }
                    }else{
                        textView.setTextColor(Color.parseColor("#333333"));
                    }
                }else {
                    textView.setTextColor(Color.parseColor("#999999"));
                }
            }
        }
    }
    @Override
    public int layoutId(int viewType) {
        return R.layout.item_area_right_item;
    }

    public void setOnClick(MyClickListener<AreaEntity> mOnClick) {
        this.mOnClick = mOnClick;
    }
}

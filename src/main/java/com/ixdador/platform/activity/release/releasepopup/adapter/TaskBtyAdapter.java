/*
 * Binds bounty order options into cards that show a title, a session count and a price for the
 * entry at the option's current check position, together with check, disabled and added markers.
 * setItemDraw runs first in handleData: it resolves an undecided isStart of -1 to 1 or 2 on the
 * entity itself, and the rest of handleData reads that resolved value. Cards with isStart 2 are
 * masked and drop taps. Added cards are also masked and lose the check icon, but their taps still
 * reach the listener from setItemClick.
 */
package com.ixdador.platform.activity.release.releasepopup.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.release.releasepopup.Entity.BountyEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.Util;
import com.noober.background.drawable.DrawableCreator;

public class TaskBtyAdapter extends MySimpleStateRvAdapter<BountyEntity.ResultDTO.RewardOrderModelListDTO> {

    private MyClickListener<BountyEntity.ResultDTO.RewardOrderModelListDTO> mItemClick;
    @Override
    public void handleData(MyRvViewHolder holder, int pos, BountyEntity.ResultDTO.RewardOrderModelListDTO request, State state) {

        // getCheckPos() indexes into the number list; a null or empty list gives no entry, and the
        // session and price texts are left blank.
        BountyEntity.ResultDTO.RewardOrderModelListDTO.RewardOrderModelNumberListDTO numberListDTO = request.getRewardOrderModelNumberList() != null && !request.getRewardOrderModelNumberList().isEmpty() ? request.getRewardOrderModelNumberList().get(request.getCheckPos()) : null;
        // Without a number entry the price is 0, but the price text is then left blank rather than
        // showing 0.
        double price = numberListDTO != null ? numberListDTO.getRewardPrice() : 0;
        View mask = holder.getView(R.id.mask);
        TextView txt2 = holder.getView(R.id.txt2);
        RelativeLayout rl_item = holder.getView(R.id.rl_item);
        TextView txt_title = holder.getView(R.id.txt_title);
        TextView txt_center = holder.getView(R.id.txt_center);
        TextView txt_price = holder.getView(R.id.txt_price);
        ImageView iv_check = holder.getView(R.id.iv_check);
        ImageView iv_isAdd = holder.getView(R.id.iv_isAdd);
        ImageView iv_no_press = holder.getView(R.id.iv_no_press);

        setItemDraw(rl_item,request);

        boolean isStart = request.getIsStart() == 2;
        boolean isAdd = request.isAdd();

        txt_title.setText(request.getTitle());
        // txt2 shows the title with 赏金 removed; for example, a title "X赏金" gives "X".
        String str = request.getTitle().replace("赏金","");
        txt2.setText(str);
        // Reward mode 12 uses the "%" suffix and every other mode uses "场"; for example, session
        // number 5 gives "5%" in mode 12 and "5场" otherwise.
        String str2 = request.getRewardMode().intValue() == 12 ? "%" : "场";
        txt_center.setText(numberListDTO != null ? numberListDTO.getSessionNumber()+str2 : "");
        // The int cast drops the fraction, so a price of 12.9 is shown as "12".
        txt_price.setText(numberListDTO != null ? ""+(int)price : "");
        iv_check.setImageResource(request.isIscheck() ? R.mipmap.check_task_bty : R.mipmap.un_check_task_bty);
        iv_check.setVisibility(!isStart && !isAdd ? View.VISIBLE : View.GONE);
        iv_no_press.setVisibility(isStart ? View.VISIBLE : View.GONE);
        iv_isAdd.setVisibility(isAdd ? View.VISIBLE : View.GONE);
        rl_item.setOnClickListener(v -> {
            // isStart is read again at tap time, so a card only drops the tap while its value is 2
            // at that moment.
            if (mItemClick != null && request.getIsStart() != 2) mItemClick.onClick(request, pos);
        });

        mask.setVisibility(isStart || isAdd ? View.VISIBLE : View.GONE);
    }

    public void setItemClick(MyClickListener<BountyEntity.ResultDTO.RewardOrderModelListDTO> itemClick) {
        this.mItemClick = itemClick;
    }

    private void setItemDraw(RelativeLayout rootView,BountyEntity.ResultDTO.RewardOrderModelListDTO request){
        boolean orderWarning = false;
        //状态未定时，按场次列表中是否有可用项推算
        if (request.getIsStart() == -1){
            if (request.getRewardOrderModelNumberList() != null && request.getRewardOrderModelNumberList().size()>0){
                for (BountyEntity.ResultDTO.RewardOrderModelListDTO.RewardOrderModelNumberListDTO resultDTO: request.getRewardOrderModelNumberList()){
                    if (resultDTO.getIsStart() == 1){
                        orderWarning = true;
                        break;
                    }
                }
                // The result is written back to request, so later binds of the same entity skip
                // this scan. One entry with isStart 1 is enough to give 1; a null or empty list,
                // or no entry with isStart 1, gives 2.
                if (orderWarning){
                    request.setIsStart(1);
                }else{
                    request.setIsStart(2);
                }
            }else{
                request.setIsStart(2);
            }
        }

        boolean isStart = request.getIsStart() == 2;
        boolean isAdd = request.isAdd();
        // Disabled or added cards get the #FAFAF9 fill and #EEEEED stroke whatever their check
        // flag. Other cards switch between the checked colors #F7FAFF and #5190FF and the
        // unchecked colors #FFFFFF and #CCCCCC.
        int solidColor = isStart || isAdd ? Color.parseColor("#FAFAF9") : Color.parseColor( request.isIscheck() ? "#F7FAFF" : "#FFFFFF");
        int StrokeColor = isStart || isAdd ? Color.parseColor("#EEEEED") : Color.parseColor( request.isIscheck() ? "#5190FF" : "#CCCCCC");
        rootView.setBackground(new DrawableCreator.Builder()
                .setStrokeColor(StrokeColor).setSolidColor(solidColor).setCornersRadius(Util.dip2px(MyApplication.getContext(),13)).setStrokeWidth(2F).build());

    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_task_bounty;
    }
}

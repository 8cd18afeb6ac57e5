/*
 * Binds one player row for each DoubleRowList through BaseQuickAdapter. A row shows the nickname,
 * the power-level label and colour, the level-limit note, the title, the good-at position, accept
 * counts and an avatar loaded by ImageLoader. For a GameID other than "100", the title's colour
 * depends on two checks: whether the row's segment lies in the min,max range read from
 * CanChooseArea, and whether the zone text matches ZoonType. Order and GameID come from the
 * constructor and the rest from setters. CanChooseArea must be set before the first bind because
 * convert splits it every time.
 */
package com.ixdador.platform.activity.doublerow.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.doublerow.entity.DoubleRowList;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.utils.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DoubleRowAdapter extends BaseQuickAdapter<DoubleRowList, BaseViewHolder> {
    /**
     * A position index; a row whose goodatposition equals it gets the highlight colour on its
     * position text.
     */
    private int Order;
    private String Segment;
    private String CanChooseArea;
    private int ZoonType;
    private String GameID;
    /**
     * i is the item layout resource that BaseQuickAdapter inflates for each row.
     */
    public DoubleRowAdapter(int i,   List data, int Order, String GameID) {
        super(i,data);
        this.Order = Order;
        this.GameID = GameID;
    }

    public void setSegment(String Segment) {
        this.Segment = Segment;
    }

    public String getSegment() {
        return Segment;
    }

    public void setCanChooseArea(String CanChooseArea) {
        this.CanChooseArea = CanChooseArea;
    }

    public void setZooneType(int ZoonType) {
        this.ZoonType = ZoonType;
    }


    @Override
    protected void convert(BaseViewHolder helper, DoubleRowList data) {

        helper.setText(R.id.tv_name, data.getNickname());
        // A nonzero roomstatus gives the row the selected background.
        if (data.getRoomstatus()!=0){
            helper.setBackgroundColor(R.id.bg, ContextCompat.getColor(mContext,R.color.bg_color_item_select));
        }else {
            helper.setBackgroundColor(R.id.bg, ContextCompat.getColor(mContext,R.color.text_color_white));
        }
        String mLevel = "";
        String mPersonLevelStr = "";

        // Any power level other than 1–3 gets the same label and grey colour as level 1.
        if (data.getPowerlevel()==1){
            mPersonLevelStr = "初级代练";
        }else  if (data.getPowerlevel()==2){
            mPersonLevelStr ="中级代练";
        }else  if (data.getPowerlevel()==3) {
            mPersonLevelStr = "高级代练";
        }else {
            mPersonLevelStr ="初级代练";
        }

        int powColor = 0;
        if (data.getPowerlevel()==1){
            powColor = Color.parseColor("#8f8f8f");
        }else  if (data.getPowerlevel()==2){
            powColor = Color.parseColor("#F75E16");
        }else  if (data.getPowerlevel()==3) {
            powColor = Color.parseColor("#E65050");
        }else {
            powColor = Color.parseColor("#8f8f8f");
        }
        TextView tv_person_level = ( TextView)helper.getView(R.id.tv_person_level);

        tv_person_level.setTextColor(powColor);

        if (data.getLevellimit()==1){
            mLevel = "初级代练";
        }else  if (data.getLevellimit()==2){
            mLevel="中级代练";
        }else  if (data.getLevellimit()==3) {
            mLevel = "高级代练";
        }else {
            mLevel = "初级代练";
        }
        mLevel = mLevel+ "可加入";

        helper.setText(R.id.tv_levellimit, mLevel);
        // BaseViewHolder.setGone shows the view when its second argument is true, so the note
        // appears only when the level limit is neither 0 nor 1.
        helper.setGone(R.id.tv_levellimit, data.getLevellimit() != 0 && data.getLevellimit() != 1);
        UserInfoListBean userInfo = Util.getUserInfoList();
        // The note turns to the price colour only when the user's power level, parsed as an int,
        // is below the row's limit. A non-numeric value throws NumberFormatException.
        if (data.getLevellimit()!=0) {
            if (userInfo != null) {
                if (!TextUtils.isEmpty(userInfo.getPowerLevel())){
                    if (Integer.parseInt(userInfo.getPowerLevel())<data.getLevellimit()){
                        helper.setTextColor(R.id.tv_levellimit,mContext.getResources().getColor(R.color.text_color_price));
                    }else {
                        helper.setTextColor(R.id.tv_levellimit,mContext.getResources().getColor(R.color.text_color_lord));
                    }
                }else {
                    helper.setTextColor(R.id.tv_levellimit,mContext.getResources().getColor(R.color.text_color_lord));
                }
            }else {
                helper.setTextColor(R.id.tv_levellimit,mContext.getResources().getColor(R.color.text_color_lord));
            }
        }else {
            helper.setTextColor(R.id.tv_levellimit,mContext.getResources().getColor(R.color.text_color_lord));
        }
        // CanChooseArea is read as "min,max". For "2,5", split[0] is 2 and split[1] is 5.
        String[] split = CanChooseArea.split(",");
        String mOrderid = data.getTitle();
        helper.setText(R.id.tv_person_level, mPersonLevelStr);
        // For game "100" the raw title is shown and the zone and segment checks are skipped.
        if(GameID.equals("100")){
            helper.setText(R.id.tv_level, mOrderid);
        }else {
            helper.setText(R.id.tv_level, mOrderid);
            String a1 = data.getZoneservername();
            // A title without "大区" gets the zone name and a hyphen in front of it. setTiltleColor
            // later splits on that hyphen.
            if (data.getTitle().indexOf("大区") == -1) {
                mOrderid = a1 + "-" + data.getTitle();
            }
            // mOrderid is changed only after tv_level already has the raw title, so these edits
            // affect only the checks and the colouring.
            if (mOrderid.indexOf("房主段位") != -1) {
                mOrderid = mOrderid.replace("房主段位", "");
            }
            int max = Integer.parseInt( split[1]);
            int min = Integer.parseInt(split[0]);
            boolean isInSide = false;
            // The range is widened by one on each side: with "2,5", segments 1 to 6 count as
            // inside.
            if((max+1>= data.getSegment()) && min-1 <= data.getSegment()){
                isInSide = true;
            }
            boolean isTrue;
            // ZoonType 1 expects "QQ大区" in the text; any other value expects "微信大区".
            if(ZoonType==1){
                isTrue = (mOrderid.indexOf("QQ大区")!=-1);
            }else {
                isTrue = (mOrderid.indexOf("微信大区")!=-1);
            }

            TextView tv_level = (TextView) helper.getView(R.id.tv_level);
            if (isInSide && isTrue)
                tv_level.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_lord));
            else {
                // This also sets the level-limit note back to the lord colour, overriding the
                // colour chosen from the user's power level above.
                helper.setTextColor(R.id.tv_levellimit,mContext.getResources().getColor(R.color.text_color_lord));
                if(!isTrue && !isInSide){

                    // Type 3 means both checks failed, type 1 means only the zone check failed and
                    // type 2 means only the segment check failed.
                    setTiltleColor(tv_level, mOrderid,3);
                }
                else if(!isTrue){
                    setTiltleColor(tv_level, mOrderid,1);
                }
                else if(!isInSide){
                    setTiltleColor(tv_level, mOrderid,2);
                }
            }
        }

        String[] stringArray = mContext.getResources().getStringArray(R.array.pos);
        // goodatposition is used directly as an index into R.array.pos, so it must lie within that
        // array.
        String s = stringArray[data.getGoodatposition()];
        if (Order == data.getGoodatposition()) {
            helper.setTextColor(R.id.tv_position,mContext.getResources().getColor(R.color.text_color_price));
        } else {
            helper.setTextColor(R.id.tv_position,mContext.getResources().getColor(R.color.text_color_lord));
        }

        helper.setText(R.id.tv_position,"擅长："+s);
        helper.setText(R.id.tv_count,"总接："+data.getAcceptcount()+"单");
        // The settlement rate is shown only after at least one accepted order.
        if(data.getAcceptcount()!=0){
            helper.setText(R.id.tv_percent,"近15天结算率："+data.getOrderrate()+"%");
        }else {
            helper.setText(R.id.tv_percent,"");
        }
        ImageLoader.getInstance().displayImage(data.getIconurl(), (ImageView) helper.getView(R.id.iv_head), Util.imageOptions(R.mipmap.app_icon));
    }
    /**
     * Type 3, or text without a hyphen, colours the whole view with the price colour. Otherwise
     * the part before the first hyphen (type 1) or after it (type 2) is passed to
     * Util.setTextColor. For "A-B-C", type 2 uses "B".
     */
    private void setTiltleColor(TextView textView, String mOrderid, int type){
        if(type==3) textView.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_price));
        else if(mOrderid.indexOf("-")!=-1) {
            String[] split = mOrderid.split("-");
            if(type==1){
                Util.setTextColor(textView, split[0], "#E65050");
            }else if(type==2) {
                Util.setTextColor(textView, split[1], "#E65050");
            }
        }else {
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_price));
        }
    }
}

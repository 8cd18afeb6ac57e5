/*
 * Binds one room card for each DoubleRowList2. A card shows the nickname, the occupancy as
 * value/max, the room number, a Glide-loaded avatar, the title, the good-at position, the order
 * count, the zone with its segment label, a power-level badge, a level-limit note and the highest
 * recently settled segment. A full room switches the counter to the pink style and shows iv_man.
 * The segment label comes from one of two string arrays, chosen by the row's own gameid.
 */
package com.ixdador.platform.activity.doublerow.adapter;

import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.doublerow.entity.DoubleRowList2;
import com.ixdador.platform.wight.CircleImageView;

import java.util.List;

public class DoubleRowAdapter2 extends BaseQuickAdapter<DoubleRowList2, BaseViewHolder> {
    private int Order;
    private String Segment;
    private String CanChooseArea;
    private int ZoonType;
    private String GameID;
    /**
     * Reassigned on every bind from that row's gameid, so its contents always belong to the row
     * being bound.
     */
    private String[] levelArray;
    public DoubleRowAdapter2(int i,   List data, int Order, String GameID) {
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
    protected void convert(BaseViewHolder helper, DoubleRowList2 data) {

        helper.setText(R.id.tv_nickname, data.getNickname());
        helper.setText(R.id.bt_room_num, data.getRoomvalue()+"/"+data.getRoommaxvalue());
        // A room counts as full when roomvalue equals roommaxvalue.
        if (data.getRoommaxvalue()==data.getRoomvalue()){
            helper.getView(R.id.iv_man).setVisibility(View.VISIBLE);
            helper.getView(R.id.bt_room_num).setBackground(mContext.getResources().getDrawable(R.drawable.bg_zupai_pink));
            helper.setTextColor(R.id.bt_room_num,mContext.getResources().getColor(R.color.pink1));
        }else {
            // INVISIBLE rather than GONE keeps the icon's space, so the card layout does not shift
            // between full and open rooms.
            helper.getView(R.id.iv_man).setVisibility(View.INVISIBLE);

            helper.getView(R.id.bt_room_num).setBackground(mContext.getResources().getDrawable(R.drawable.bg_zupai_blue));
            helper.setTextColor(R.id.bt_room_num,mContext.getResources().getColor(R.color.blue1));
        }

        helper.setText(R.id.tv_room_id, data.getRoomno()+"房");

        Glide.with(mContext).load(data.getIconurl()).into(((CircleImageView)helper.getView(R.id.iv_head)));
        helper.setText(R.id.tv_room_title, data.getTitle());
        int goodatposition = data.getGoodatposition();
        // Positions 0–3 have their own labels; any other value, negatives included, falls through
        // to the last label.
        if (goodatposition==0){
            helper.setText(R.id.bt_goog_position,"擅长:上单");
        }else if (goodatposition==1){
            helper.setText(R.id.bt_goog_position,"擅长:打野");
        }else if (goodatposition==2){
            helper.setText(R.id.bt_goog_position,"擅长:中单");
        }else if (goodatposition==3){
            helper.setText(R.id.bt_goog_position,"擅长:辅助");
        }else {
            helper.setText(R.id.bt_goog_position,"擅长:下路");
        }

        helper.setText(R.id.bt_order_num, data.getAcceptcount()+"人下单");
        // A gameid of 100 selects lol_level and every other id selects wz_level.
        if (data.getGameid()==100){
            String[] stringArray = mContext.getResources().getStringArray(R.array.lol_level);
            levelArray = stringArray;
        }else {
            String[] stringArray = mContext.getResources().getStringArray(R.array.wz_level);
            levelArray = stringArray;
        }
        String level = "";

        // Segments 0–6 index the array directly. Any other value leaves level empty, so segment 9
        // produces "zone-".
        switch (data.getSegment()){
            case 0:
                level = levelArray[0];
                break;
            case 1:
                level = levelArray[1];
                break;
            case 2:
                level = levelArray[2];
                break;
            case 3:
                level = levelArray[3];
                break;
            case 4:
                level = levelArray[4];
                break;
            case 5:
                level = levelArray[5];
                break;
            case 6:
                level = levelArray[6];
                break;
        }

        helper.setText(R.id.tv_area1,data.getZoneservername()+"-"+level);

        int powerlevel = data.getPowerlevel();
        if (powerlevel==1){
            helper.getView(R.id.tv_level).setBackground(mContext.getResources().getDrawable(R.drawable.item_grey_yuan));
            helper.setText(R.id.tv_level,"初级代练");
        }else if (powerlevel==2){
            helper.getView(R.id.tv_level).setBackground(mContext.getResources().getDrawable(R.drawable.bg_levle_yellow));
            helper.setText(R.id.tv_level,"中级代练");
        }else if (powerlevel==3){
            helper.getView(R.id.tv_level).setBackground(mContext.getResources().getDrawable(R.drawable.bg_level_red));
            helper.setText(R.id.tv_level,"高级代练");

        }else {
            // A power level outside 1–3 clears both the badge background and its text.
            helper.getView(R.id.tv_level).setBackground(null);
            helper.setText(R.id.tv_level,"");
        }

        int levellimit = data.getLevellimit();

        // Limits 0 and 1 hide the note. Values other than 0–3 change neither its text nor its
        // visibility.
        if (levellimit==0){
            helper.getView(R.id.tv_accept_join).setVisibility(View.INVISIBLE);
        }else if (levellimit==1){
            helper.getView(R.id.tv_accept_join).setVisibility(View.INVISIBLE);
        }else if (levellimit==2){
            helper.setText(R.id.tv_accept_join,"\"中高级代练可加入\"");
            helper.getView(R.id.tv_accept_join).setVisibility(View.VISIBLE);
        }else if (levellimit==3){
            helper.setText(R.id.tv_accept_join,"\"仅高级代练可加入\"");
            helper.getView(R.id.tv_accept_join).setVisibility(View.VISIBLE);
        }

        if (data.getHighestSegment()!= null){
            // The settlement line is hidden when HighestSegment is null or its text form is empty.
            if (TextUtils.isEmpty(data.getHighestSegment()+"")){
                helper.getView(R.id.tv_settlement).setVisibility(View.INVISIBLE);
            }else {
                helper.getView(R.id.tv_settlement).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_settlement,"近期结算最高段位"+" "+data.getHighestSegment());
            }
        }else {
            helper.getView(R.id.tv_settlement).setVisibility(View.INVISIBLE);
        }


    }

}

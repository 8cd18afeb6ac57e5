/*
 * Renders voice-room seats (VoiceRoomSeat) as grid items and chooses a look for each seat. Status
 * is checked first: status 3 and status 0 each show the lock icon with a different image.
 * Otherwise a non-null user fills the seat with avatar, nickname, level badge and a position
 * label, and a null user leaves the cell blank. A tap on any seat goes to the listener from
 * setMyClick, while updateItem and setSeatIsChar let the owner refresh single seats by index.
 */
package com.ixdador.platform.activity.doublerow.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener2;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.Util;
import com.netease.yunxin.nertc.nertcvoiceroom.model.VoiceRoomSeat;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class RoomUserAdapter extends MySimpleStateRvAdapter<VoiceRoomSeat> {
    private List<VoiceRoomSeat> seatList = new ArrayList<>();
    /**
     * One flag per seat for indices 0 to 3, written through setSeatIsChar.
     */
    private boolean[] ischar;
    private MyClickListener2<VoiceRoomSeat> mClick;
    private final Activity mContext;

    public RoomUserAdapter(Activity context) {
        this.mContext = context;
        // Fixed at four entries, which is why the setters reject indices outside 0..3; the loop
        // sets false, which Java already gives a new boolean array.
        ischar = new boolean[4];
        for (int i = 0; i < 4; i++) {
            ischar[i] = false;
        }
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_room_user;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, VoiceRoomSeat data, State state) {
        TextView nickNameView = holder.getView(R.id.tv_nick_name0);
        ImageView levelView = holder.getView(R.id.tv_level0);
        ImageView avatarView = holder.getView(R.id.iv_head0);
        ImageView lockView = holder.getView(R.id.iv_lock0);
        TextView fzNickNameView = holder.getView(R.id.tv_fz_nick_name2);
        // Status is tested before the user, so a seat with status 3 or 0 shows the lock even if it
        // carries a user.
        if (data.getStatus() == 3) {
            lockView.setVisibility(View.VISIBLE);
            nickNameView.setVisibility(View.INVISIBLE);
            levelView.setVisibility(View.INVISIBLE);
            avatarView.setVisibility(View.INVISIBLE);
            lockView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.new_icon_lock1));
            fzNickNameView.setVisibility(View.INVISIBLE);
        } else if (data.getStatus() == 0) {
            lockView.setVisibility(View.VISIBLE);
            nickNameView.setVisibility(View.INVISIBLE);
            levelView.setVisibility(View.INVISIBLE);
            avatarView.setVisibility(View.INVISIBLE);
            lockView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.new_icon_lock2));
            fzNickNameView.setVisibility(View.INVISIBLE);
        } else if (data.getUser() != null) {
            // userLevel is turned into text so it can be compared with string literals below.
            String levelType = data.getUser().userLevel + "";
            avatarView.setVisibility(View.VISIBLE);
            nickNameView.setVisibility(View.VISIBLE);
            // First pass over the level: "0" hides the badge and every other value shows it; the
            // checks further down may hide it again or set its image.
            if (levelType.equals("0")) {
                levelView.setVisibility(View.INVISIBLE);
            } else {
                levelView.setVisibility(View.VISIBLE);
            }
            lockView.setVisibility(View.INVISIBLE);
            nickNameView.setText(Util.filterNullString(data.getUser().getNick()));
            if (TextUtils.isEmpty(data.getUser().avatar)) {
                avatarView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.app_icon));
            } else {
                Glide.with(mContext).load(data.getUser().avatar).into(avatarView);
            }
            // entrySE holds a code from "0" to "4" that maps to one of five position labels.
            String position2 = data.getUser().entrySE;
            LogUtil.e("VoiceRoomUser3:" + position2);
            fzNickNameView.setVisibility(View.VISIBLE);
            // An unknown code hides the label with GONE, which takes it out of the layout, while a
            // null code uses INVISIBLE and keeps its space.
            if (position2 != null) {
                if (position2.equals("0")) {//上单
                    fzNickNameView.setText("上单");
                } else if (position2.equals("1")) {//打野
                    fzNickNameView.setText("打野");
                } else if (position2.equals("2")) {//中单
                    fzNickNameView.setText("中单");
                } else if (position2.equals("3")) {//辅助
                    fzNickNameView.setText("辅助");
                } else if (position2.equals("4")) {//下路
                    fzNickNameView.setText("下路");
                } else {
                    fzNickNameView.setVisibility(View.GONE);
                }
            } else {
                fzNickNameView.setVisibility(View.INVISIBLE);
            }
            // Second pass over the level: "1" hides the badge and "2" and "3" set their images;
            // any other non-zero value leaves the badge visible without an image being set here.
            if (levelType.equals("1")) {
                levelView.setVisibility(View.INVISIBLE);
            } else if (levelType.equals("2")) {
                levelView.setVisibility(View.VISIBLE);
                levelView.setImageResource(R.mipmap.new_room_bg3);
            } else if (levelType.equals("3")) {
                levelView.setVisibility(View.VISIBLE);
                levelView.setImageResource(R.mipmap.new_room_bg3_1);
            }
        } else {
            // Seat with no user and a status other than 0 or 3: everything is hidden, the lock
            // included.
            lockView.setVisibility(View.INVISIBLE);
            nickNameView.setVisibility(View.INVISIBLE);
            levelView.setVisibility(View.INVISIBLE);
            avatarView.setVisibility(View.INVISIBLE);
            fzNickNameView.setVisibility(View.INVISIBLE);
        }
        // The whole item is clickable in every state, locked and empty seats included; the
        // listener gets the seat, the position from bind time and a fixed third argument of 0.
        holder.getmConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClick != null) {
                    LogUtil.e("踢出成员:" + GsonTools.createGsonString(data) + "," + GsonTools.createGsonString(data.getUser()));
                    mClick.onClick(data, position, 0);
                }
            }
        });
    }

    public void setNumZero() {

    }

    /**
     * Stores the flag for one seat and has RecyclerView rebind only that item; indices outside
     * 0..3 are ignored so the four-entry array cannot be overrun.
     */
    public void setSeatIsChar(boolean isChar, int index) {
        if (index < 0 || index > 3) {
            return;
        }
        ischar[index] = isChar;
        notifyItemChanged(index);
    }

    /**
     * Rebinds seat i without changing its flag, with the same 0..3 bound.
     */
    public void setSeatIsChar(int i) {
        if (i < 0 || i > 3) {
            return;
        }
        notifyItemChanged(i);
    }

    /**
     * 对一个指定position进行更新信息操作
     *
     * @param index     这个item的下标
     * @param userBean  新的数据源
     */
    public void updateItem(int index, VoiceRoomSeat userBean) {
        // A null seat is ignored, and so is an index outside the inherited list, so an index that
        // no longer exists does nothing instead of throwing; with four seats, updateItem(4, seat)
        // has no effect.
        if (userBean != null) {
            //预防越界
            if (index >= 0 && index < lists.size()) {
                //更改list集合index位置上的值。
                lists.set(index, userBean);
                //替换掉这个位置上的数据，然后对这个item刷新
                notifyItemChanged(index);
            }
        }
    }


    /**
     * Replaces any earlier listener; bound items read mClick when tapped.
     */
    public void setMyClick(MyClickListener2<VoiceRoomSeat> click) {
        mClick = click;
    }
}

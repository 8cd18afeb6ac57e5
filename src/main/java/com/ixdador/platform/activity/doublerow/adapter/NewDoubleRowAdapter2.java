/*
 * Binds room entries to rows of a second layout that shows the owner avatar, a member icon stack,
 * the lock state, the title, the owner nickname and a room-type badge. handleData fills every view
 * on each bind and picks the badge background by matching the type text against fixed category
 * names. getStackList orders member icons with real icons first and empty-seat placeholders after.
 */
package com.ixdador.platform.activity.doublerow.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.doublerow.entity.NewDobleRowListEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.LoadLocalImageUtil;
import com.ixdador.platform.view.AppIconStackView;

import java.util.ArrayList;
import java.util.List;

public class NewDoubleRowAdapter2 extends MySimpleStateRvAdapter<NewDobleRowListEntity.ResultDTO> {

    Activity activity;

    public NewDoubleRowAdapter2(Activity activity) {
        this.activity = activity;
    }

    MyClickListener clickListener;

    public void setItemClick(MyClickListener<NewDobleRowListEntity.ResultDTO> itemClick) {
        this.clickListener = itemClick;
    }


    @Override
    public int layoutId(int viewType) {
        return R.layout.item_new_db_row2;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, NewDobleRowListEntity.ResultDTO data, State state) {
        ImageView iv_user_img = (ImageView) holder.getView(R.id.iv_user_img);
        ImageView iv_lock = (ImageView) holder.getView(R.id.iv_lock);
        TextView txt_title = (TextView) holder.getView(R.id.txt_title);
        TextView tv_type = (TextView) holder.getView(R.id.tv_type);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);


        AppIconStackView appIconStackView = (AppIconStackView) holder.getView(R.id.update_topThree_appIcon);
        appIconStackView.setUrls(getStackList(data));


        LoadLocalImageUtil.getInstance().setAcUrlImg(activity, iv_user_img, data.getIconurl(), R.mipmap.bg_dlt_default, R.mipmap.bg_dlt_default);
        // The lock icon shows only when islock is exactly 1.
        iv_lock.setVisibility(data.getIslock() == 1 ? View.VISIBLE : View.GONE);
        txt_title.setText(data.getTitle());
        tv_name.setText(data.getNickname());
        String type = data.getType();

        // getType must be non-null, since equals is called on it. Pairs of type names share one
        // background, and a type matching none gets no background.
        if (data.getType().equals("聊天交友") || data.getType().equals("开黑交友")) {
            tv_type.setBackground(activity.getDrawable(R.mipmap.bg_chat4));
        } else if (type.equals("游戏教学") || type.equals("游戏CP")) {
            tv_type.setBackground(activity.getDrawable(R.mipmap.bg_chat1));
        } else if (type.equals("打字聊天") || type.equals("歌单分享")) {
            tv_type.setBackground(activity.getDrawable(R.mipmap.bg_chat2));
        } else if (type.equals("情感导师") || type.equals("声控交友")) {
            tv_type.setBackground(activity.getDrawable(R.mipmap.bg_chat5));
        } else if (type.equals("不限")) {
            tv_type.setBackground(activity.getDrawable(R.mipmap.bg_chat3));
        } else {
            tv_type.setBackground(null);
        }

        tv_type.setText(data.getType());

    }


    /**
     * Locked seats are dropped, and an unlocked seat with an empty icon URL and user ID 0 becomes
     * "空". These placeholders are appended after the real icon URLs, so avatars lead the stack.
     */
    private List<String> getStackList(NewDobleRowListEntity.ResultDTO data) {
        List<String> recoList = new ArrayList<String>();
        List<String> imgList = new ArrayList<String>();
        if (data.getRoomMembers() != null && data.getRoomMembers().size() > 0) {
            for (NewDobleRowListEntity.ResultDTO.RoomMembersDTO memRecom : data.getRoomMembers()) {
                if (memRecom.getIsLock().intValue() == 0) {
                    if ("".equals(memRecom.getIconUrl()) && memRecom.getUserID().intValue() == 0) {
                        recoList.add("空");
                    } else {
                        imgList.add(memRecom.getIconUrl());
                    }
                }
            }
            imgList.addAll(recoList);
        }
        return imgList;

    }


}

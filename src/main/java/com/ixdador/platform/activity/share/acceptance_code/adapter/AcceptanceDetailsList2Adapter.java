/*
 * Binds the replies nested under one acceptance comment, and each reply row shows avatar,
 * nickname, time, optional medal and label, and the reply text. When a reply targets another user,
 * the text starts with a reply prefix and that nickname in gray. Taps and long presses go to the
 * inherited itemClickListener with the row position and a type code, always with 0 as the second
 * index; the parent comment adapter puts its own position in that slot before passing the event
 * on.
 */
package com.ixdador.platform.activity.share.acceptance_code.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.charroom.adapters.BaseNewRVAdapter;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.share.acceptance_code.entity.PlAcceptanceModel;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.utils.ImageLoaderUtil;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AcceptanceDetailsList2Adapter extends BaseNewRVAdapter<PlAcceptanceModel.ResultDTO.ChildsDTO.ListDTO> {

    private final Activity mContext;
    /**
     * Holds the id given by the parent adapter when the nested list was built.
     */
    String arUserid = "";

    public AcceptanceDetailsList2Adapter(Activity context, String arUserid) {
        mContext = context;
        this.arUserid = arUserid;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_accept_details2;
    }


    @Override
    public void bindHolder(MyRvViewHolder holder, PlAcceptanceModel.ResultDTO.ChildsDTO.ListDTO data, int position) {
        ImageView headimage = holder.getView(R.id.headimage);
        // The app icon is passed as the image option so the avatar has a fallback image.
        ImageLoader.getInstance().displayImage(data.getIconUrl(), headimage, Util.imageOptions(R.mipmap.app_icon));
        TextView name = holder.getView(R.id.name);//用户昵称
        name.setText("" + data.getNickName());
        TextView name3 = holder.getView(R.id.name3);
        TextView time_text = holder.getView(R.id.time_text);
        // The creation date is formatted by TimeUtil.newchartimer before it is shown.
        time_text.setText(TimeUtil.newchartimer(data.getCreateDate()));

        ImageView xziamge = holder.getView(R.id.xziamge);
        // The medal view is hidden when no medal URL exists, so its click handler below can only
        // fire for replies that have a medal.
        if (TextUtils.isEmpty(data.getMedalIconUrl())) {
            xziamge.setVisibility(View.GONE);
        } else {
            xziamge.setVisibility(View.VISIBLE);
            ImageLoaderUtil.loadImage(mContext, data.getMedalIconUrl(), xziamge);
        }
        TextView name2 = holder.getView(R.id.name2);
        if (TextUtils.isEmpty(data.getLabel())) {
            name2.setVisibility(View.GONE);
        } else {
            name2.setVisibility(View.VISIBLE);
            name2.setText("" + data.getLabel());
        }


        // Without a reply target the content is shown as plain text, with no prefix.
        if (TextUtils.isEmpty(data.getReplyNickName())) {
            name3.setText("" + data.getContent());
        } else {
            //设置文字
            String text = "回复 " + data.getReplyNickName() + ": " + data.getContent();
            SpannableString spannableString = new SpannableString(text);
            //设置颜色
            spannableString.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#999999")), 2,
                    data.getReplyNickName().length() + 3, 0x21);//字体颜色 ，设置内容和开始位置
            name3.setText(spannableString);
        }


        // Returning true consumes the long press, so no normal click fires after it.
        name3.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener != null) {
                    // The codes here are 5 for a long press on the text, 0 for reply, 1 for like,
                    // 8 for the avatar and 10 for the medal, so the shared listener can tell reply
                    // events apart from the parent comment's own codes.
                    itemClickListener.onItemClick(v, position, 0, 5);
                }
                return true;
            }
        });
//        回复
        holder.getView(R.id.time_text2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position, 0, 0);
                }
            }
        });
//        点赞
        holder.getView(R.id.gd_iamge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position, 0, 1);
                }
            }
        });
        headimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position, 0, 8);
                }
            }
        });
        xziamge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position, 0, 10);
                }
            }
        });

    }


}

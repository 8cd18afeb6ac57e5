/*
 * Turns a caller-owned list of PersonChat records into RecyclerView rows. getItemViewType maps
 * each record's isMeSend string to one of three view types, and onCreateViewHolder inflates the
 * layout for that type. onBindViewHolder then hands each row to bindMsg for bubble rows or to
 * bindSys for system cards. The adapter keeps no copy of the data, so the caller must notify it
 * after changing the list. Taps are not handled here; they are passed on by row position to three
 * optional listeners set through the setter methods.
 */
package com.ixdador.platform.activity.order.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.entity.PersonChat;
import com.ixdador.platform.utils.Util;

import java.util.List;

/**
 * 订单聊天列表。按 PersonChat 的 isMeSend 分三种行：
 * "mine" 自己发的（右侧），"her" 对方发的和 "kf" 后台客服（左侧），"sys"/"cancel" 系统消息卡片。
 * 文字、图片和礼物共用气泡；系统卡片在 isShowDetail 为 1 时显示“查看详情”，
 * 发单人本人看到的系统卡片还带“消息提醒设置”。列表直接使用调用方传入的 List。
 */
public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The view-type values are only compared with each other; TYPE_SYS is also the fallback for
     * any isMeSend value not matched in getItemViewType.
     */
    private static final int TYPE_HER = 0;
    private static final int TYPE_MINE = 1;
    private static final int TYPE_SYS = 2;

    /**
     * Read on every bind and count; getItemCount treats a null list as zero rows.
     */
    private final List<PersonChat> personChatList;
    private final Context mContext;

    /**
     * Each listener may stay null; every click handler checks for null first, so with no listener
     * set a tap does nothing.
     */
    private OnItemClickListener onItemClickListener;
    private OnItemClickListener2 onItemClickListener2;
    private OnItemClickListener3 onItemClickListener3;

    /**
     * The context is used only for the Glide image loads in bindMsg.
     */
    public ChatAdapter(List<PersonChat> personChatList, Context context) {
        this.personChatList = personChatList;
        this.mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Matching calls equals on the constant, so a null isMeSend does not throw and falls
        // through to the system type; for example "mine" gives TYPE_MINE, "kf" gives TYPE_HER and
        // "cancel" gives TYPE_SYS.
        String who = personChatList.get(position).getIsMeSend();
        if ("mine".equals(who)) {
            return TYPE_MINE;
        } else if ("her".equals(who) || "kf".equals(who)) {
            return TYPE_HER;
        }
        return TYPE_SYS;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Mine and her rows share MsgHolder and differ only in layout, so both layouts must carry
        // every view id that MsgHolder looks up.
        if (viewType == TYPE_MINE) {
            return new MsgHolder(inflater.inflate(R.layout.item_order_chat_right, parent, false));
        } else if (viewType == TYPE_HER) {
            return new MsgHolder(inflater.inflate(R.layout.item_order_chat_left, parent, false));
        }
        return new SysHolder(inflater.inflate(R.layout.item_order_chat_sys, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PersonChat chat = personChatList.get(position);
        // 相邻消息时间相同时只显示第一条的时间
        String time = chat.isHideTime() || chat.getTime() == null ? "" : chat.getTime();
        // time is already "" for hidden or null times, and both bind methods hide tvTime on an
        // empty string. The holder class picks the binder, which matches the view type because
        // onCreateViewHolder builds MsgHolder only for mine and her rows.
        if (holder instanceof MsgHolder) {
            bindMsg((MsgHolder) holder, position, chat, time);
        } else {
            bindSys((SysHolder) holder, position, chat, time);
        }
    }

    private void bindMsg(MsgHolder h, int position, PersonChat chat, String time) {
        h.tvTime.setVisibility(TextUtils.isEmpty(time) ? View.GONE : View.VISIBLE);
        h.tvTime.setText(time);
        h.tvName.setText(chat.getName());
        // An empty or null avatar URL shows the app icon instead of starting a Glide load, which
        // also replaces any picture left over from a recycled row.
        if (TextUtils.isEmpty(chat.getHeadPortrait())) {
            h.ivHead.setImageResource(R.mipmap.app_icon);
        } else {
            Glide.with(mContext).load(chat.getHeadPortrait()).into(h.ivHead);
        }
        // The avatar tap reports the position captured at bind time; the same listener also
        // receives the remind tap from system cards, so the receiver must look at the row's record
        // to tell them apart.
        h.ivHead.setOnClickListener(v -> {
            if (onItemClickListener3 != null) {
                onItemClickListener3.onItemClick3(position);
            }
        });
        // The gift check runs before isText, so a record with a non-empty giftName is drawn as a
        // gift even when text is true. Each branch sets the visibility of all three content views
        // because holders are reused across kinds. For example, giftName "Rose" with giftNum "3"
        // shows "Rose x3".
        if (!TextUtils.isEmpty(chat.getGiftName())) {
            // 礼物消息：礼物图、名称和数量
            h.tvContent.setVisibility(View.GONE);
            h.ivPic.setVisibility(View.GONE);
            h.llGift.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(chat.getGiftImg()).into(h.ivGift);
            h.tvGift.setText(chat.getGiftName() + " x" + chat.getGiftNum());
        } else if (chat.isText()) {
            h.llGift.setVisibility(View.GONE);
            h.ivPic.setVisibility(View.GONE);
            h.tvContent.setVisibility(View.VISIBLE);
            h.tvContent.setText(chat.getChatMessage());
        } else {
            h.llGift.setVisibility(View.GONE);
            h.tvContent.setVisibility(View.GONE);
            h.ivPic.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(chat.getImage()).into(h.ivPic);
            h.ivPic.setOnClickListener(v -> {
                if (onItemClickListener2 != null) {
                    onItemClickListener2.onItemClick2(position, chat.getImage());
                }
            });
        }
    }

    private void bindSys(SysHolder h, int position, PersonChat chat, String time) {
        h.tvTime.setVisibility(TextUtils.isEmpty(time) ? View.GONE : View.VISIBLE);
        h.tvTime.setText(time);
        h.tvTitle.setText(chat.getTitle());
        // System content is rendered as HTML markup; a null message is shown as empty text rather
        // than passed to Html.fromHtml.
        h.tvContent.setText(chat.getChatMessage() == null ? "" : Html.fromHtml(chat.getChatMessage()));
        // isShowDetail 为 1 时可查看撤销/仲裁等详情，点击把位置和标题（状态）交给监听
        h.tvDetail.setVisibility(chat.getIsShowDetail() == 1 ? View.VISIBLE : View.GONE);
        // The detail tap is dropped when the title is null, because the title is what the first
        // listener receives as the state.
        h.tvDetail.setOnClickListener(v -> {
            if (onItemClickListener != null && chat.getTitle() != null) {
                onItemClickListener.onItemClick(position, chat.getTitle());
            }
        });
        // The remind entry shows only when creatUserId is non-empty and equals the current user id
        // turned into a string; for example "1024" matches an id of 1024. An empty or null
        // creatUserId hides the entry without calling equals.
        boolean isCreator = !TextUtils.isEmpty(chat.getCreatUserId()) && chat.getCreatUserId().equals(Util.getUserId() + "");
        h.tvRemind.setVisibility(isCreator ? View.VISIBLE : View.GONE);
        // The remind tap goes to the third listener, the same one that receives avatar taps from
        // bubble rows.
        h.tvRemind.setOnClickListener(v -> {
            if (onItemClickListener3 != null) {
                onItemClickListener3.onItemClick3(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return personChatList == null ? 0 : personChatList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemClickListener2(OnItemClickListener2 onItemClickListener2) {
        this.onItemClickListener2 = onItemClickListener2;
    }

    public void setOnItemClickListener3(OnItemClickListener3 onItemClickListener3) {
        this.onItemClickListener3 = onItemClickListener3;
    }

    /**
     * 系统消息“查看详情”：state 为该消息的标题（如 协商撤销中、仲裁介入中）
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String state);
    }

    /**
     * 点击图片消息，url 为图片地址
     */
    public interface OnItemClickListener2 {
        void onItemClick2(int position, String url);
    }

    /**
     * 点击头像或“消息提醒设置”
     */
    public interface OnItemClickListener3 {
        void onItemClick3(int position);
    }

    /**
     * Views are looked up once per holder; findViewById returns null for an id missing from the
     * inflated layout, which would then fail in bindMsg.
     */
    static class MsgHolder extends RecyclerView.ViewHolder {
        final TextView tvTime;
        final ImageView ivHead;
        final TextView tvName;
        final TextView tvContent;
        final ImageView ivPic;
        final LinearLayout llGift;
        final ImageView ivGift;
        final TextView tvGift;

        MsgHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_chat_time);
            ivHead = itemView.findViewById(R.id.iv_chat_head);
            tvName = itemView.findViewById(R.id.tv_chat_name);
            tvContent = itemView.findViewById(R.id.tv_chat_content);
            ivPic = itemView.findViewById(R.id.iv_chat_pic);
            llGift = itemView.findViewById(R.id.ll_chat_gift);
            ivGift = itemView.findViewById(R.id.iv_chat_gift);
            tvGift = itemView.findViewById(R.id.tv_chat_gift);
        }
    }

    /**
     * Built only from the system layout, which must supply all five ids.
     */
    static class SysHolder extends RecyclerView.ViewHolder {
        final TextView tvTime;
        final TextView tvTitle;
        final TextView tvContent;
        final TextView tvDetail;
        final TextView tvRemind;

        SysHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_chat_time);
            tvTitle = itemView.findViewById(R.id.tv_sys_title);
            tvContent = itemView.findViewById(R.id.tv_sys_content);
            tvDetail = itemView.findViewById(R.id.tv_sys_detail);
            tvRemind = itemView.findViewById(R.id.tv_sys_remind);
        }
    }
}

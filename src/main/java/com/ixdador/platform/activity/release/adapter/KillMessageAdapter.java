/*
 * Shows a chat thread in a RecyclerView, where each PersonChat becomes one of three row kinds:
 * messages the user sent (right), messages from the other side (left), and system order cards.
 * getItemViewType picks the kind from the isMeSend string, onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder casts the holder back to that class, so all
 * three must agree on the type mapping. Binding fills timestamps, avatars, and text or image
 * content, and attaches click handlers that forward to three optional listeners set through the
 * setters. The constructor keeps the caller's list reference, and every bind and count reads it
 * directly.
 */
package com.ixdador.platform.activity.release.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.entity.PersonChat;
import com.ixdador.platform.wight.CircleImageView;

import java.util.List;

public class KillMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list shared with the caller; a position indexes into it for the type, the binding
     * and the count.
     */
    private List<PersonChat> personChatList;
    private final Context mContext;
    /**
     * Rewritten at the start of every bind: "" when the row hides its time, otherwise the row's
     * time text. Each branch below treats "" as a signal to hide its time view.
     */
    private String time;
    /**
     * Receives order-button clicks on system cards; while it is null those clicks do nothing.
     */
    OnItemClickListener OnItemClickListener;
    /**
     * Receives taps on image messages from either side, with the position and the image value.
     */
    OnItemClickListener2 onItemClickListener2;
    /**
     * Receives avatar taps from either side, with the whole PersonChat.
     */
    OnItemClickListener3 OnItemClickListener3;

    /**
     * Type codes returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder; each code maps to one layout and one holder class.
     */
    interface IMsgViewType {
        int IMVT_COM_MSG = 0;
        int IMVT_TO_MSG = 1;
        int IMVT_SYS = 2;
    }

    public KillMessageAdapter(List<PersonChat> personChatList, Context context) {
        this.personChatList = personChatList;
        this.mContext = context;
    }

    @Override
    public int getItemViewType(int position) {

        // The match is exact and case-sensitive: "mine" gives the right-hand row and "her" gives
        // the left-hand row. Any other value, including a different casing, falls through to a
        // system card.
        if (personChatList.get(position).getIsMeSend().equals("mine")) {
            return IMsgViewType.IMVT_TO_MSG;
        } else {
            if (personChatList.get(position).getIsMeSend().equals("her")) {
                return IMsgViewType.IMVT_COM_MSG;
            }
            return IMsgViewType.IMVT_SYS;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());

        // The final else handles every code other than the two chat codes, so IMVT_SYS and any
        // unknown code both get the system layout.
        if (viewType == IMsgViewType.IMVT_TO_MSG) {
            viewHolder = new ToMsgHolder(mInflater.inflate(R.layout.item_message_right1, parent, false));
        } else if (viewType == IMsgViewType.IMVT_COM_MSG) {
            viewHolder = new ComMsgHolder(mInflater.inflate(R.layout.item_message_left1, parent, false));
        } else {
            viewHolder = new SysMsgHolder(mInflater.inflate(R.layout.item_kill_message_sys, parent, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The type is recomputed from the list entry, so the casts below assume it still matches
        // the holder that onCreateViewHolder built for this position.
        int itemViewType = getItemViewType(position);

        PersonChat personChat = personChatList.get(position);

        // Example: isHideTime true stores "", so the branch below sets its time view to GONE and
        // the row shows no timestamp.
        if (personChat.isHideTime()) {
            time = "";
        } else {
            time = personChat.getTime();
        }

        if (itemViewType == IMsgViewType.IMVT_COM_MSG) {//来自个人

            // Both visibility states are set explicitly because holders are recycled. Without the
            // VISIBLE branch, a time view hidden for one row would stay hidden when the holder is
            // reused for a row that has a time.
            if (time.equals("")) {

                ((ComMsgHolder) holder).tvTime1.setVisibility(View.GONE);

            } else {
                ((ComMsgHolder) holder).tvTime1.setVisibility(View.VISIBLE);
                ((ComMsgHolder) holder).tvTime1.setText(time);
            }

            // An empty avatar string loads the app icon resource instead of a URL. Either way
            // Glide loads into the view, which replaces whatever image a recycled holder was
            // showing.
            if (personChat.getHeadPortrait().equals("")) {
                Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.app_icon))
                        .into(((ComMsgHolder) holder).ivHeadPic);
            } else {
                Glide.with(mContext).load(personChat.getHeadPortrait()).into(((ComMsgHolder) holder).ivHeadPic);
            }

            // Text and image share the bubble, so exactly one of tvContent and ivPic is visible.
            // The image tap handler is attached only in the image case.
            if (personChat.isText()) {
                ((ComMsgHolder) holder).tvContent.setVisibility(View.VISIBLE);
                ((ComMsgHolder) holder).ivPic.setVisibility(View.GONE);

                ((ComMsgHolder) holder).tvContent.setText(personChat.getChatMessage());
            } else {
                ((ComMsgHolder) holder).tvContent.setVisibility(View.GONE);
                ((ComMsgHolder) holder).ivPic.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(personChat.getImage()).into(((ComMsgHolder) holder).ivPic);
                ((ComMsgHolder) holder).ivPic.setOnClickListener(v -> {
                    // A tap fires the listener only while the image is actually shown, and it
                    // passes the position and image captured at this bind.
                    if (onItemClickListener2 != null && ((ComMsgHolder) holder).ivPic.isShown()) {
                        onItemClickListener2.onItemClick2(position, personChat.getImage());
                    }
                });
            }

            ((ComMsgHolder) holder).ivHeadPic.setOnClickListener(v -> {
                // Avatar taps pass the full PersonChat rather than a single field.
                if (OnItemClickListener3 != null) {
                    OnItemClickListener3.onItemClick3(position, personChat);
                }
            });

        } else if (itemViewType == IMsgViewType.IMVT_TO_MSG) {//来自自己

            // Same time, avatar and content rules as the incoming branch, applied to the
            // right-hand holder's views.
            if (time.equals("")) {

                ((ToMsgHolder) holder).tvTimeRight.setVisibility(View.GONE);

            } else {
                ((ToMsgHolder) holder).tvTimeRight.setVisibility(View.VISIBLE);
                ((ToMsgHolder) holder).tvTimeRight.setText(time);
            }

            if (personChat.getHeadPortrait().equals("")) {
                Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.app_icon))
                        .into(((ToMsgHolder) holder).ivImageRight);
            } else {
                Glide.with(mContext).load(personChat.getHeadPortrait()).into(((ToMsgHolder) holder).ivImageRight);
            }

            if (personChat.isText()) {
                ((ToMsgHolder) holder).tvChatMeMsg.setVisibility(View.VISIBLE);
                ((ToMsgHolder) holder).ivRightPic.setVisibility(View.GONE);

                ((ToMsgHolder) holder).tvChatMeMsg.setText(personChat.getChatMessage());
            } else {
                ((ToMsgHolder) holder).tvChatMeMsg.setVisibility(View.GONE);
                ((ToMsgHolder) holder).ivRightPic.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(personChat.getImage()).into(((ToMsgHolder) holder).ivRightPic);
                ((ToMsgHolder) holder).ivRightPic.setOnClickListener(v -> {
                    // Same guard as the incoming image: a listener must be set and the image must
                    // be shown.
                    if (onItemClickListener2 != null && ((ToMsgHolder) holder).ivRightPic.isShown()) {
                        onItemClickListener2.onItemClick2(position, personChat.getImage());
                    }
                });
            }

            ((ToMsgHolder) holder).ivImageRight.setOnClickListener(v -> {
                if (OnItemClickListener3 != null) {
                    OnItemClickListener3.onItemClick3(position, personChat);
                }
            });
        } else if (itemViewType == IMsgViewType.IMVT_SYS) {

            // System cards follow the same rule, where "" collapses the time view.
            if (time.equals("")) {
                ((SysMsgHolder) holder).tvSysTime.setVisibility(View.GONE);
            } else {
                ((SysMsgHolder) holder).tvSysTime.setVisibility(View.VISIBLE);
                ((SysMsgHolder) holder).tvSysTime.setText(time);
            }

            // The tag is shown only when getInGoodPrice is exactly "1"; null and every other value
            // hide it. The null test runs first, so equals is never called on null.
            if (personChat.getInGoodPrice()!=null && personChat.getInGoodPrice().equals("1")) {
                ((SysMsgHolder) holder).tvYx.setVisibility(View.VISIBLE);
            } else {
                ((SysMsgHolder) holder).tvYx.setVisibility(View.GONE);
            }

            ((SysMsgHolder) holder).tvSysTitle.setText(personChat.getTitle());
            ((SysMsgHolder) holder).tvContent.setText(personChat.getKillTitle());
            ((SysMsgHolder) holder).tv_kill_area.setText(personChat.getZone());
            ((SysMsgHolder) holder).tvSysCont.setText(personChat.getChatMessage());

            // When the title is exactly "删除订单", the button is made INVISIBLE, so it keeps its
            // space in the layout; every other title shows it.
            if (personChat.getTitle().equals("删除订单")){
                ((SysMsgHolder) holder).btOrder.setVisibility(View.INVISIBLE);
            }else {
                ((SysMsgHolder) holder).btOrder.setVisibility(View.VISIBLE);
            }

            ((SysMsgHolder) holder).btOrder.setOnClickListener(v -> {
                // Sends the position, serial number and message text to the first listener; a tap
                // does nothing until setOnItemClickListener has supplied one.
                if (OnItemClickListener != null) {
                    OnItemClickListener.onItemClick(position,personChat.getSerialNo(),personChat.getChatMessage());
                }
            });
        }
    }

    /**
     * Each setter replaces the earlier listener. Passing null turns that click kind off, because
     * every handler checks for null at tap time.
     */
    public void setOnItemClickListener(OnItemClickListener OnItemClickListener) {
        this.OnItemClickListener = OnItemClickListener;
    }
    public void setOnItemClickListener2(OnItemClickListener2 onItemClickListener2) {
        this.onItemClickListener2 = onItemClickListener2;
    }
    public void setOnItemClickListener3(OnItemClickListener3 OnItemClickListener3) {
        this.OnItemClickListener3 = OnItemClickListener3;
    }

    /**
     * Order-button callback for system cards.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String serialNo, String chatMessage);
    }

    /**
     * Image-tap callback; the second argument receives the image value, not the message text.
     */
    public interface OnItemClickListener2 {
        void onItemClick2(int position, String chatMessage);
    }
    /**
     * Avatar-tap callback; the second argument is the whole PersonChat.
     */
    public interface OnItemClickListener3 {
        void onItemClick3(int position, PersonChat chatMessage);
    }

    @Override
    public int getItemCount() {
        // The count always follows the current size of the shared list.
        return personChatList.size();
    }

    /**
     * Holder for incoming messages; it looks up its views once so that binds only set their
     * content.
     */
    public static class ComMsgHolder extends RecyclerView.ViewHolder {

        private TextView tvTime1;
        private CircleImageView ivHeadPic;
        private TextView tvContent;

        private ImageView ivPic;

        public ComMsgHolder(View itemView) {
            super(itemView);

            tvTime1 = itemView.findViewById(R.id.tv_time1);
            ivHeadPic = itemView.findViewById(R.id.iv_head_pic);
            tvContent = itemView.findViewById(R.id.tv_content);
            ivPic = itemView.findViewById(R.id.iv_pic);

        }
    }

    /**
     * Holder for outgoing messages; its time view uses the id tv_time, the same id the system card
     * layout uses.
     */
    public static class ToMsgHolder extends RecyclerView.ViewHolder {

        private TextView tvTimeRight;
        private TextView tvChatMeMsg;
        private CircleImageView ivImageRight;
        private ImageView ivRightPic;

        public ToMsgHolder(View itemView) {
            super(itemView);

            tvTimeRight = itemView.findViewById(R.id.tv_time);
            tvChatMeMsg = itemView.findViewById(R.id.tv_chat_me_message);
            ivImageRight = itemView.findViewById(R.id.iv_imag_right);
            ivRightPic = itemView.findViewById(R.id.iv_right_pic);
        }
    }

    /**
     * Holder for system order cards, caching the views filled in the IMVT_SYS branch.
     */
    public static class SysMsgHolder extends RecyclerView.ViewHolder {

        private TextView tvSysTime;
        private TextView tvSysTitle;
        private final TextView tvHead;
        private final TextView tvYx;
        private final TextView tvContent;
        private final Button btOrder;
        private final TextView tv_kill_area;
        private final TextView tvSysCont;
        private TextView tvSysContent;

        public SysMsgHolder(View itemView) {
            super(itemView);

            tvSysTime = itemView.findViewById(R.id.tv_time);
            tvSysTitle = itemView.findViewById(R.id.tv_title_sys);
            tvHead = itemView.findViewById(R.id.tv_head);
            tvYx = itemView.findViewById(R.id.tv_yx);
            tvContent = itemView.findViewById(R.id.tv_content);
            btOrder = itemView.findViewById(R.id.bt_order_detail);
            tv_kill_area = itemView.findViewById(R.id.tv_kill_area);
            tvSysCont = itemView.findViewById(R.id.tv_sys_content);
        }
    }
        /**
         * Returns the adapter position as the item ID, so an ID names a slot in the list rather
         * than a particular message.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }
}

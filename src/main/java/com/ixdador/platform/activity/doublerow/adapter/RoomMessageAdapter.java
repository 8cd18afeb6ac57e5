/*
 * Binds chat-room messages from MessageData into one shared row layout that holds three sections,
 * of which only one is shown per row: a centred event strip, a left bubble for other users and a
 * right bubble for the current user. handleData first hides all three and then picks one by type.
 * Type 2 events and type 5 gift notices go to the strip, with coloured name spans found from the
 * space-separated tokens of the content. Every other message goes left or right by comparing its
 * user id with Util.getUid().
 */
package com.ixdador.platform.activity.doublerow.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.doublerow.entity.MessageData;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.wight.CircleImageView;

import java.util.Objects;

public class RoomMessageAdapter extends MySimpleStateRvAdapter<MessageData> {
    /**
     * Kept for the adapter's lifetime; used as the Glide scope, as the source of the fallback
     * avatar drawable and as the context for the clipboard copy.
     */
    private Activity activity;

    public RoomMessageAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_room_message;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, MessageData data, State state) {
        RelativeLayout left_Layout = holder.getView(R.id.left_Layout);
        RelativeLayout right_Layout = holder.getView(R.id.right_Layout);
        LinearLayout ll_bg2 = holder.getView(R.id.ll_bg2);
        // Rows are recycled, so all three sections are hidden before one is made visible; without
        // this a row could still show a section from an earlier message.
        left_Layout.setVisibility(View.GONE);
        right_Layout.setVisibility(View.GONE);
        ll_bg2.setVisibility(View.GONE);
        if (data.getType() == 2) {//加入离开房间提示
            ll_bg2.setVisibility(View.VISIBLE);
            TextView tv_event = holder.getView(R.id.tv_event);
            // Only sub-type 10 gets name colouring; any other type-2 event shows its content as
            // plain text.
            if (data.getType2() == 10) {
                String content = data.getContent();
                if (data.getContent().contains("离开了房间")) {
                   // The name is the text before the first space; for content "Tom 离开了房间" the name
                   // is "Tom" and the span covers [0,3).
                   String name = content.split(" ")[0];
                    SpannableString builder = new SpannableString(content);
                    //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                    ForegroundColorSpan fz = new ForegroundColorSpan(Color.parseColor("#FF5190FF"));
                    builder.setSpan(fz, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_event.setText(builder);
                } else {
                    // Any other sub-type-10 text is read as carrying the name in its second
                    // space-separated token, so the content needs at least one space or index 1 is
                    // out of bounds.
                    String name = content.split(" ")[1];
                    SpannableString builder = new SpannableString(content);
                    //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                    ForegroundColorSpan fz = new ForegroundColorSpan(Color.parseColor("#FF5190FF"));
                    // The span runs from index 2 to 3 + name length, which fits a name that begins
                    // at index 3; with name "Tom" it covers [2,6), the character at index 2 plus
                    // the three letters.
                    builder.setSpan(fz, 2, 3 + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_event.setText(builder);
                }
            } else {
                tv_event.setText(data.getContent());
            }
        } else if (data.getType() == 5) {//赠送礼物
            ll_bg2.setVisibility(View.VISIBLE);
            TextView tv_event = holder.getView(R.id.tv_event);
            String content = data.getContent();
            // Needs at least four space-separated tokens; parts[1] is skipped and only parts[0],
            // parts[2] and parts[3] feed the spans.
            String parts[] = content.split(" ");
            String name1 = parts[0];
            String name2 = parts[2];
            String num =parts[3];
            SpannableString builder = new SpannableString(content);
            //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
            ForegroundColorSpan fz = new ForegroundColorSpan(Color.parseColor("#FF5190FF"));
            builder.setSpan(fz, 0, name1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Each range gets its own span object, because setting the same span object a second
            // time moves it rather than adding another coloured range.
            ForegroundColorSpan fz2 = new ForegroundColorSpan(Color.parseColor("#FF5190FF"));
            // The second span starts at name1 length + 3, which lands on parts[2] when parts[1] is
            // one character: for "Ann s Bob 5", name1 "Ann" gives start 6 and end 9, covering
            // "Bob".
            builder.setSpan(fz2, name1.length() + 3, name1.length() + 3 + name2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan fz3 = new ForegroundColorSpan(Color.parseColor("#FFFF8754"));
            // The count span is measured back from the end of content, so it matches parts[3] only
            // when that token ends the string. When it contains "x", the last two characters are
            // left out: in a 13-character content with num "x12" the span is [10,11).
            if(num.contains("x")){
                builder.setSpan(fz3, content.length() - num.length(), content.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else {
                builder.setSpan(fz3, content.length() - num.length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv_event.setText(builder);
        } else if (!Objects.equals(data.getUserid(), "" + Util.getUid())) {//别人的
            left_Layout.setVisibility(View.VISIBLE);
            CircleImageView iv_fz_head = holder.getView(R.id.iv_fz_head);
            ImageView iv_fz_level = holder.getView(R.id.iv_fz_level);
            TextView tv_name = holder.getView(R.id.tv_name);
            LinearLayout ll_bg_left = holder.getView(R.id.ll_bg_left);
            LinearLayout ll_bg_left2 = holder.getView(R.id.ll_bg_left2);
            LinearLayout ll_gift_left = holder.getView(R.id.ll_gift_left);
            // TextUtils.isEmpty also returns true for null, so users without a head URL get the
            // app icon instead of a Glide load.
            if (TextUtils.isEmpty(data.getUserheadurl())) {
                iv_fz_head.setImageDrawable(activity.getResources().getDrawable(R.mipmap.app_icon));
            } else {
                Glide.with(activity).load("" + data.getUserheadurl()).into(iv_fz_head);
            }
            tv_name.setText("" + data.getNickName());

            // Level is compared as a string: "2" and "3" each pick a badge image, and any other
            // value, null included, hides the badge so a recycled row does not keep an old one.
            if ("2".equals(data.getUserLevel())) {
                iv_fz_level.setVisibility(View.VISIBLE);
                iv_fz_level.setImageResource(R.mipmap.new_room_bg3);
            } else if ("3".equals(data.getUserLevel())) {
                iv_fz_level.setVisibility(View.VISIBLE);
                iv_fz_level.setImageResource(R.mipmap.new_room_bg3_1);
            } else {
                iv_fz_level.setVisibility(View.GONE);
            }
            // The inner bubbles are reset for the same recycling reason before one is chosen.
            ll_bg_left.setVisibility(View.GONE);
            ll_bg_left2.setVisibility(View.GONE);
            ll_gift_left.setVisibility(View.GONE);
            // Type 1 is plain chat text; any other type that reaches here (not 2 or 5) shows its
            // content as a role name with a copy button.
            if (data.getType() == 1) {
                ll_bg_left.setVisibility(View.VISIBLE);
                TextView tv_content = holder.getView(R.id.tv_content);
                tv_content.setText("" + data.getContent());
            } else {
                ll_bg_left2.setVisibility(View.VISIBLE);
                TextView tv_js_name = holder.getView(R.id.tv_js_name);
                TextView tv_copy = holder.getView(R.id.tv_copy);
                tv_js_name.setText(data.getContent());
                // A new listener is set on each bind and replaces the previous one, so the
                // captured data always belongs to the message the row now shows.
                tv_copy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Util.setClipboard(activity,data.getContent());
                        ToastUtils.showShort("游戏角色名复制成功！");
                    }
                });
            }
        } else {//自己的
            // Own messages mirror the left branch with the *_right views, but no nickname is set
            // on this side.
            right_Layout.setVisibility(View.VISIBLE);
            CircleImageView iv_fz_head = holder.getView(R.id.iv_fz_head_right);
            ImageView iv_fz_level = holder.getView(R.id.iv_fz_level_right);
            LinearLayout ll_bg_right = holder.getView(R.id.ll_bg_right);
            LinearLayout ll_bg_right2 = holder.getView(R.id.ll_bg_right2);
            LinearLayout ll_gift_rigt = holder.getView(R.id.ll_gift_rigt);
            if (TextUtils.isEmpty(data.getUserheadurl())) {
                iv_fz_head.setImageDrawable(activity.getResources().getDrawable(R.mipmap.app_icon));
            } else {
                Glide.with(activity).load("" + data.getUserheadurl()).into(iv_fz_head);
            }
            if ("2".equals(data.getUserLevel())) {
                iv_fz_level.setVisibility(View.VISIBLE);
                iv_fz_level.setImageResource(R.mipmap.new_room_bg3);
            } else if ("3".equals(data.getUserLevel())) {
                iv_fz_level.setVisibility(View.VISIBLE);
                iv_fz_level.setImageResource(R.mipmap.new_room_bg3_1);
            } else {
                iv_fz_level.setVisibility(View.GONE);
            }
            // Same reset of the inner bubbles as on the left, for recycled rows.
            ll_bg_right.setVisibility(View.GONE);
            ll_bg_right2.setVisibility(View.GONE);
            ll_gift_rigt.setVisibility(View.GONE);
            if (data.getType() == 1) {
                ll_bg_right.setVisibility(View.VISIBLE);
                TextView tv_content = holder.getView(R.id.tv_content_right);
                tv_content.setText("" + data.getContent());
            } else {
                ll_bg_right2.setVisibility(View.VISIBLE);
                TextView tv_copy = holder.getView(R.id.tv_copy_rigt);
                TextView tv_js_name_right = holder.getView(R.id.tv_js_name_rigt);
                tv_js_name_right.setText(data.getContent());
                // Replaced on every bind, like the left-side copy listener, and copies the current
                // message's content.
                tv_copy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Util.setClipboard(activity,data.getContent());
                        ToastUtils.showShort("游戏角色名复制成功！");
                    }
                });
            }
        }
    }
}

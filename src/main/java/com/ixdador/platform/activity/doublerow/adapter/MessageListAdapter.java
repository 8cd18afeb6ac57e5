/*
 * Binds message rows of two view types: type 1 shows a sender name, a send time and a URL-decoded
 * body, and type 2 shows a single tip line. The constructor links each type to its layout, and
 * convert picks a branch from the row's view type. Taps on the body or the tip are registered as
 * child clicks, so whoever listens on the adapter handles them.
 */
package com.ixdador.platform.activity.doublerow.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.doublerow.entity.MessageList;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class MessageListAdapter extends BaseMultiItemQuickAdapter<MessageList, BaseViewHolder> {

    public MessageListAdapter(List data) {
        super(data);
        addItemType(1, R.layout.item_tetx_message);
        addItemType(2, R.layout.item_message_info);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageList item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tv_name, item.getNickname() + "：");
                // An empty or null send date is passed through unchanged. A non-empty date is
                // reformatted only when it falls on today and is shown as it came otherwise.
                if (TextUtils.isEmpty(item.getSenddate())) {
                    helper.setText(R.id.tv_time, item.getSenddate());
                } else {
                    if (TimeUtil.isToday(item.getSenddate())) {
                        helper.setText(R.id.tv_time, TimeUtil.getFormateTime(item.getSenddate()));
                    } else {
                        helper.setText(R.id.tv_time, item.getSenddate());
                    }
                }
                helper.addOnClickListener(R.id.tv_content);
                // Type 2 messages draw the body in blue and every other type uses the main text
                // color. The color is set on every bind because a recycled view would otherwise
                // keep the color of the row it showed before.
                if (item.getType() == 2) {
                    helper.setTextColor(R.id.tv_content, mContext.getResources().getColor(R.color.text_color_blue));
                } else {
                    helper.setTextColor(R.id.tv_content, mContext.getResources().getColor(R.color.text_color_lord));
                }
                // The body arrives URL-encoded as UTF-8, so "%41" becomes "A" and "+" becomes a
                // space. A body that is not valid encoding (a "%" without two hex digits) is shown
                // as it came.
                try {
                    helper.setText(R.id.tv_content, URLDecoder.decode(item.getMsg(), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    helper.setText(R.id.tv_content, item.getMsg());
                }
                break;
            case 2:
                helper.addOnClickListener(R.id.tv_tips);
                // For type 5 text containing a '|', only the part before the first '|' is shown,
                // so "abc|123" shows "abc". If that part is empty, the tip text is left unset.
                if (item.getType() == 5 && !TextUtils.isEmpty(item.getMsg()) && item.getMsg().contains("|")) {
                    String msgs[] = item.getMsg().split("\\|");
                    if (!TextUtils.isEmpty(msgs[0])) {
                        helper.setText(R.id.tv_tips, msgs[0]);
                    }
                } else {
                    helper.setText(R.id.tv_tips, item.getMsg());
                }
                // Type 5 tips pass their view to the utility together with the phrase and a hex
                // color. Every other type is reset to the content color so a recycled row does not
                // carry the colored text over.
                if (item.getType() == 5) {
                    Util.setTextColor((TextView) helper.getView(R.id.tv_tips),
                            "快速加入", "#72A5FF");
                } else {
                    helper.setTextColor(R.id.tv_tips, mContext.getResources().getColor(R.color.text_color_content));
                }
                break;
        }
    }
}

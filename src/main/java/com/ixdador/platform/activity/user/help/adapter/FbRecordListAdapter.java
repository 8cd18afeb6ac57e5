/*
 * Binds each feedback record row: it shows the creation time, a replied or unreplied badge, a
 * category label looked up from the record's type ID, and the feedback text rendered as HTML with
 * inline images. When the shared State's position is "-1", the row also shows a check box whose
 * image depends on whether the record's ID is in the state's second ID list. A row tap goes to the
 * listener set by setItemClick, along with the adapter position.
 */
package com.ixdador.platform.activity.user.help.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.help.entity.FbRecordBean;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.URLImageParser;

public class FbRecordListAdapter extends MySimpleStateRvAdapter<FbRecordBean> {

    private Context mContext;

    /**
     * Optional; while it is null, row taps are ignored.
     */
    private MyClickListener<FbRecordBean> ItemClick;

    public void setItemClick(MyClickListener<FbRecordBean> itemClick) {
        ItemClick = itemClick;
    }

    public FbRecordListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final FbRecordBean data, State state) {

        TextView txt_content = holder.getView(R.id.txt_content);
        TextView txt_state = holder.getView(R.id.txt_state);
        LinearLayout item = holder.getView(R.id.item);
        holder.setText(R.id.txt_time,data.getCreateDate());
        // Only a value of exactly 1 counts as replied. Any other value, such as 0, gets the
        // unreplied text in the accent color.
        if(data.getHaveReply()==1){
            txt_state.setText("已回复");
            txt_state.setTextColor(ContextCompat.getColor(mContext,R.color.color_999));
        }else {
            txt_state.setText("未回复");
            txt_state.setTextColor(ContextCompat.getColor(mContext,R.color.color_EC6B25));
        }

        // Type IDs are compared as strings, so "14" maps to its label. An unlisted ID gets an
        // empty label, which also clears any text left over from a recycled row.
        if(data.getTypeID().equals("14")){
            holder.setText(R.id.txt_type,"仲裁判决不满意");
        }else if(data.getTypeID().equals("10")){
            holder.setText(R.id.txt_type,"游戏账号被封");
        }else if(data.getTypeID().equals("7")){
            holder.setText(R.id.txt_type,"建议或意见");
        }else if(data.getTypeID().equals("3")){
            holder.setText(R.id.txt_type,"软件使用问题");
        }else if(data.getTypeID().equals("8")){
            holder.setText(R.id.txt_type,"财务问题");
        }else if(data.getTypeID().equals("2")){
            holder.setText(R.id.txt_type,"投诉在线客服");
        }else if(data.getTypeID().equals("15")){
            holder.setText(R.id.txt_type,"投诉接单者");
        }else if(data.getTypeID().equals("16")){
            holder.setText(R.id.txt_type,"投诉发单者");
        }else if(data.getTypeID().equals("4")){
            holder.setText(R.id.txt_type,"申诉解封");
        }else if(data.getTypeID().equals("17")){
            holder.setText(R.id.txt_type,"其它类型");
        }else if(data.getTypeID().equals("18")){
            holder.setText(R.id.txt_type,"投诉托管订单");
        }else {
            holder.setText(R.id.txt_type,"");
        }
        // The parser is passed to Html.fromHtml as the image getter, so img tags in the feedback
        // are loaded into this TextView.
        URLImageParser p = new URLImageParser(txt_content, 50);
        // When the text holds "#", everything from the first "#" through the last one is cut out
        // before rendering. For example, "ab#x#y#cd" becomes "ab" + "cd" = "abcd", and a single
        // "#" removes just that one character.
        if(data.getFeedback().contains("#")){
            txt_content.setText(Html.fromHtml(data.getFeedback().substring(0,data.getFeedback().indexOf("#"))+data.getFeedback().substring(data.getFeedback().lastIndexOf("#")+1), p, null));
        }else {
            txt_content.setText(Html.fromHtml("" + data.getFeedback(), p, null));
        }
        item.setOnClickListener(v->{
            if(ItemClick == null){
                return;
            }
            ItemClick.onClick(data,position);
        });

        LinearLayout ll_check=holder.getView(R.id.ll_check);
        ImageView iv_check1=holder.getView(R.id.iv_check1);
        // A position of "-1" marks selection mode. In any other state the check area is hidden
        // entirely.
        if (state.getPostion().equals("-1")){
            ll_check.setVisibility(View.VISIBLE);
            // A record is drawn checked when its ID is in idList2. The image is set in both
            // branches so a recycled row never keeps a stale check mark.
            if(state.getIdList2().contains(data.getID())){
                iv_check1.setImageResource(R.mipmap.icon_check_img);
            }else {
                iv_check1.setImageResource(R.mipmap.icon_gray_uncheck);
            }
        }else {
            ll_check.setVisibility(View.GONE);
        }
    }

    @Override
    public int layoutId(int i) {
        return R.layout.item_fbrecord;
    }
}

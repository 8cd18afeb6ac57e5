/*
 * Binds each ranking entry to an item_ranking_list row. Each row gets an avatar loaded through
 * LoadLocalImageUtil, with the app icon as placeholder and error image, plus the nickname, the
 * income cut to a whole number, a count, and a filled or empty like icon chosen by IsShow. Taps on
 * the like area and on the code area are passed, with the row's entry and position, to listeners
 * the host sets through the two setters. With no listener set, a tap does nothing.
 */
package com.ixdador.platform.activity.ranklist.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.ranklist.RankListActivity;
import com.ixdador.platform.activity.ranklist.entity.RankingListEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.LoadLocalImageUtil;

public class RankingListAdapter extends MySimpleStateRvAdapter<RankingListEntity.ResultDTO > {
    /**
     * Used as the context for image loading on every bind.
     */
    private RankListActivity activity;
    private MyClickListener myClickListener;
    private MyClickListener codeClickListener;
    public RankingListAdapter(RankListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void handleData(MyRvViewHolder viewHolder, int position, RankingListEntity.ResultDTO data, State state) {
        ImageView img_top_num = viewHolder.getView(R.id.img_top_num);
        TextView txt_num = viewHolder.getView(R.id.txt_num);
        ImageView iv_head = viewHolder.getView(R.id.iv_head);
        TextView txt_user_name = viewHolder.getView(R.id.txt_user_name);
        TextView txt_income = viewHolder.getView(R.id.txt_income);
        TextView txt_like_num = viewHolder.getView(R.id.txt_like_num);
        RelativeLayout rl_like_click = viewHolder.getView(R.id.rl_like_click);
        LinearLayout ll_code = viewHolder.getView(R.id.ll_code);
        ImageView img_like = viewHolder.getView(R.id.img_like);
        LoadLocalImageUtil.getInstance().setAcUrlImg(activity,iv_head,data.getIconUrl(),R.mipmap.app_icon,R.mipmap.app_icon);
        txt_user_name.setText(data.getNickName());
        // The cast to int drops the fraction toward zero, so an income of 12.9 shows as "12" and
        // -3.7 as "-3".
        txt_income.setText(""+(int)((double)data.getIncome()));
        txt_like_num.setText(data.getIncomeNumber()+"");
        // Only an IsShow of exactly 1 picks the filled icon; 0 or any other value shows the empty
        // one.
        img_like.setImageResource(data.getIsShow() == 1?R.mipmap.icon_like:R.mipmap.icon_no_like);
        // Every row hides the image badge and shows the plain number text. The number shown is
        // position plus 4, so the first row here reads "4" and the tenth reads "13".
        img_top_num.setVisibility(View.GONE);
        txt_num.setVisibility(View.VISIBLE);
        txt_num.setText((position+4)+"");
        // The listener captures this bind's data and position. Rebinding a recycled view replaces
        // it, so a tap always reports the entry bound last.
        rl_like_click.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if (myClickListener != null) {
                    myClickListener.onClick(data,position);
                }
            }
        });
        ll_code.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if (codeClickListener != null) {
                    codeClickListener.onClick(data,position);
                }
            }
        });


    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_ranking_list;
    }

    public void setLikeOnlick(MyClickListener<RankingListEntity.ResultDTO> myClickListener) {
        this.myClickListener = myClickListener;
    }


    public void setCodeClickListener(MyClickListener<RankingListEntity.ResultDTO> codeClickListener) {
        this.codeClickListener = codeClickListener;
    }
}

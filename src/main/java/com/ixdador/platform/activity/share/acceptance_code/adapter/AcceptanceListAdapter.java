/*
 * Binds each dynamic-list entry into an item_accept_order2 row. The avatar and name come from two
 * adapter-wide fields set through setname, so every row shows the same user. The title, prices,
 * guarantee amounts, game icon, creation time and like and comment counts come from the entry
 * itself. Each tappable view reports to the inherited itemClickListener with the row position and
 * a code for the view that was hit: 0 for the row, 1 for the like icon, 2 for the tipper count and
 * 3 for the reward label.
 */
package com.ixdador.platform.activity.share.acceptance_code.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.charroom.adapters.BaseNewRVAdapter;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.share.acceptance_code.entity.NewDtListBean;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 动态列表的adapter
 */
public class AcceptanceListAdapter extends BaseNewRVAdapter<NewDtListBean.ResultDTO> {
    /**
     * Shared by all rows instead of being read from each entry, and only changed through setname.
     */
    String headurl;
    String name;  //用户和头像
    private final Activity mContext;

    /**
     * Stores the name and avatar address used for every row; rows already on screen keep the old
     * values until they are bound again.
     */
    public void setname(String nme, String url) {//传进来用户和头像
        name = nme;
        headurl = url;
    }


    public AcceptanceListAdapter(Activity context) { //构造函数
        mContext = context;
    }

    @Override
    public int layoutId(int viewType) { //返回页面
        return R.layout.item_accept_order2;
    }

    @Override
    public void bindHolder(MyRvViewHolder holder, NewDtListBean.ResultDTO data, int position) {
        ImageView headimage = holder.getView(R.id.headimage);//下面是设置头像用的没得就是默认的
        ImageLoader.getInstance().displayImage(headurl, headimage, Util.imageOptions(R.mipmap.app_icon));
        TextView zhanghu = holder.getView(R.id.name);
        // String concatenation makes a null name show as the text null.
        zhanghu.setText(name + ""); //设置名字
        ImageView imagvipbg = (ImageView) holder.getView(R.id.imag_vip_bg);
        TextView tietext = (TextView) holder.getView(R.id.titel_name);
        // A positive orderBy shows the VIP badge and pads the title with leading spaces while the
        // badge is visible. The GONE branch is needed because a recycled row may still show the
        // badge from an earlier entry.
        if (data.getOrderBy() > 0) { //显示Vip 还是
            imagvipbg.setVisibility(View.VISIBLE);
            tietext.setText("          " + data.getTrendsTitle());
        } else {
            imagvipbg.setVisibility(View.GONE);
            tietext.setText(data.getTrendsTitle() + "");
        }
        TextView jingbiao = (TextView) holder.getView(R.id.pr_text2);
        // INVISIBLE hides the reward label but keeps its space in the layout, so the row does not
        // reflow between entries.
        if (data.getRewardPrice() > 0) {
            jingbiao.setVisibility(View.VISIBLE);

        } else {
            jingbiao.setVisibility(View.INVISIBLE);
        }
        TextView tie = (TextView) holder.getView(R.id.tie);
        tie.setText(data.getTitle() + "");

        TextView pirce = (TextView) holder.getView(R.id.pr_text);
        pirce.setText("￥" + data.getPrice());

        TextView tie2 = (TextView) holder.getView(R.id.tie2);
        // With timeLimit 24, ensure1 10 and ensure2 5, this shows 24小时·10元安全金·5元效率金.
        tie2.setText(data.getTimeLimit() + "小时" + "·" + data.getEnsure1() + "元安全金" + "·" + data.getEnsure2() + "元效率金");

        ImageView game_image = (ImageView) holder.getView(R.id.game_image);
        ImageLoader.getInstance().displayImage(data.getIcon(), game_image, Util.imageOptions(R.mipmap.app_icon));
        TextView crate_firetime = (TextView) holder.getView(R.id.creattime);
        crate_firetime.setText(TimeUtil.formatTimeToYearMonthDayHour(data.getCreateDate()) + "");
        ImageView dz = (ImageView) holder.getView(R.id.dz_image);
        // Only isZan equal to 1 picks the liked icon; any other value shows the unliked one.
        if (data.getIsZan() == 1) {
            dz.setImageResource(R.mipmap.new_acceptance_ic5_1);
        } else {
            dz.setImageResource(R.mipmap.new_acceptance_ic5);
        }

        TextView dz_text = (TextView) holder.getView(R.id.dz_text);
        // A count of zero or less shows a word label instead of a number; the comment count below
        // follows the same rule.
        if (data.getZanCount() > 0) {
            dz_text.setText("" + data.getZanCount());
        } else {
            dz_text.setText("点赞");
        }

        TextView pltext = (TextView) holder.getView(R.id.pltext);
        if (data.getCommentCount() > 0) {
            pltext.setText("" + data.getCommentCount());
        } else {
            pltext.setText("评论");
        }
        TextView textview_pf = (TextView) holder.getView(R.id.headtext_view_pf);
        // The tipper line is shown only when at least one person has tipped, for example 3 gives
        // 3人赞赏过>.
        if (data.getGiftPersonCount() > 0) {
            textview_pf.setVisibility(View.VISIBLE);
            textview_pf.setText(data.getGiftPersonCount() + "人赞赏过>");
        } else {
            textview_pf.setVisibility(View.GONE);
        }

        // Code 2 marks a tap on the tipper count; position is the value captured when this row was
        // bound.
        textview_pf.setOnClickListener(new View.OnClickListener() { //赞赏人数的点击事件
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(view, position, 0, 2);
            }
        });
        // Code 0 marks a tap anywhere else on the row and opens the detail view.
        holder.getmConvertView().setOnClickListener(new View.OnClickListener() { //点击跳到详情
            @Override
            public void onClick(View view) {
                if (null != itemClickListener) {
                    itemClickListener.onItemClick(view, position, 0, 0);
                }
            }
        });
        // Code 1 marks a tap on the like icon.
        dz.setOnClickListener(new View.OnClickListener() { //点赞的点击事件
            @Override
            public void onClick(View view) {
                if (null != itemClickListener) {
                    itemClickListener.onItemClick(view, position, 0, 1);
                }
            }
        });
        // Code 3 marks a tap on the reward label.
        jingbiao.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                itemClickListener.onItemClick(v, position, 0, 3);
            }
        });
    }
}

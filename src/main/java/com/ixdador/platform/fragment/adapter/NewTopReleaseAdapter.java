/*
 * Binds each player record to one list row: avatar through Glide, skill and zone lines, a
 * power-level label, online and trainer markers, and a row click passed to the item listener.
 * Every third row can also show an advert block. The adverts come from advList and are tied to
 * rows through addPos. That tie is made during binding, so which advert a row shows depends on the
 * order in which eligible rows are first bound. A nested horizontal list shows each advert's
 * children, and its clicks and the block's "more" clicks go to separately set listeners.
 */
package com.ixdador.platform.fragment.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.fragment.entity.TopReleaseKillerEntity;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * The row model is ResultBean, while the advert blocks use Result1Bean1 and its ChildBean
 * children, which are kept outside the adapter's own item list.
 */
public class NewTopReleaseAdapter extends MySimpleStateRvAdapter<TopReleaseKillerEntity.ResultBean> {

    private Activity mContext;
    private MyClickListener<TopReleaseKillerEntity.ResultBean> mClick;
    private MyClickListener<TopReleaseKillerEntity.Result1Bean1.ChildBean> mAcItemClick;
    private MyClickListener<TopReleaseKillerEntity.Result1Bean1> mMoreClick;
    public NewTopReleaseAdapter(Activity context) {
        super();
        this.mContext = context;
    }

    /**
     * Holds the adverts; the entry at index i belongs to the row stored at addPos index i.
     */
    private List<TopReleaseKillerEntity.Result1Bean1> advList=new ArrayList<>();
    /**
     * Records the row positions that have claimed an advert, in claiming order, so
     * indexOf(position) gives that row's advert index.
     */
    private List<Integer> addPos=new ArrayList<>();
    public void setAdvList(List<TopReleaseKillerEntity.Result1Bean1> advList) {
        // Clearing the claimed positions lets the new advert list be handed out again from its
        // first entry.
        addPos = new ArrayList<>();
        this.advList = advList;
    }


    @Override
    public void handleData(final MyRvViewHolder holder, final int position, final TopReleaseKillerEntity.ResultBean td, State state) {

        Glide.with(mContext).load(td.getIconUrl()).dontAnimate().error(R.mipmap.bg_dlt_default)
                .placeholder(R.mipmap.bg_dlt_default).into((ImageView) holder.getView(R.id.iv_user));

        TextView txt_user_level = holder.getView(R.id.txt_user_level);
        final TextView txt_heroName = holder.getView(R.id.txt_heroName);
        TextView txt_pos = holder.getView(R.id.txt_pos);
        // Rows are recycled, so each branch sets visibility explicitly; otherwise a reused view
        // would keep the previous record's state.
        if (!TextUtils.isEmpty(td.getHeroes())) {
            // Commas in the comma-separated list become spaces for display.
            txt_heroName.setText("擅长英雄: " + td.getHeroes().replace(",", " "));
            txt_heroName.setVisibility(View.VISIBLE);
        } else {
            txt_heroName.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(td.getPosition())) {
            txt_pos.setText("擅长位置: " + td.getPosition().replace(",", " "));
            txt_pos.setVisibility(View.VISIBLE);
        } else {
            txt_pos.setVisibility(View.GONE);
        }

        holder.setText(R.id.txt_user_name, td.getNickName());
        holder.setText(R.id.txt_grade, td.getScore() + "");
        holder.setText(R.id.txt_take_count, td.getAcceptCount() + "人下单");
        holder.setText(R.id.txt_area, td.getZone());
        holder.setViewVisibleGone(R.id.txt_area, !TextUtils.isEmpty(td.getZone()));
        holder.setViewVisibleGone(R.id.iv_area_end, !TextUtils.isEmpty(td.getZone()));
        holder.setViewVisibleGone(R.id.iv_center, !TextUtils.isEmpty(td.getZone()));
        // This marker is the inverse of the three above: it shows only when there is no zone.
        holder.setViewVisibleGone(R.id.iv_order_end, TextUtils.isEmpty(td.getZone()));

        String txt = td.getPowerLevel();
        // The one matching label text gets the red colour, and every other label gets the orange
        // one.
        int color = Color.parseColor(txt.equals("高级代练") ? "#E65050" : "#F59D2E");
        txt_user_level.setText(txt);
        txt_user_level.setTextColor(color);

        // The state badge appears only when getOnLine() is exactly 1.
        holder.setViewVisibleGone(R.id.txt_user_state, td.getOnLine() == 1);

        if (!TextUtils.isEmpty(td.getLevelName()))
            holder.setText(R.id.txt_level_name, "近期结算最高段位 " + td.getLevelName());
        else
            holder.setText(R.id.txt_level_name, "");

        // The accept area appears only when getGameTrainer() is exactly 1.
        holder.setViewVisibleGone(R.id.rl_accept, td.getGameTrainer() == 1);

        holder.getView(R.id.item1).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mClick != null)
                    mClick.onClick(td,position);
            }
        });
        RelativeLayout relativeLayout=holder.getView(R.id.rl_item2);
        // every third item may carry one of the advertisement blocks
         if ((position + 1) % 3 == 0 ) {
            // A row claims an advert only once, and only while unclaimed adverts remain; with two
            // adverts, rows 2 and 5 claim them and row 8 gets none.
            if (!addPos.contains(position)&&advList.size()-addPos.size()>0){
                addPos.add(position);

            }
            LogUtil.e("pos:"+position);
             if (addPos.contains(position)){
                 LinearLayout linearLayout=holder.getView(R.id.ll_more);
                 relativeLayout.setVisibility(View.VISIBLE);
                 // Equal to this row's advert index in advList, because positions and adverts are
                 // paired in order.
                 int index=addPos.indexOf(position);
                 final   TopReleaseKillerEntity.Result1Bean1 result1Bean1=advList.get(index);
                 holder.setText(R.id.tv_head,result1Bean1.getTitle());
                 holder.setText(R.id.tv_end,result1Bean1.getSubtitle());
                 List<TopReleaseKillerEntity.Result1Bean1.ChildBean> childList=result1Bean1.getChild();
                 RecyclerView mRecyclerView=holder.getView(R.id.recyclerview);
                 // A fresh layout manager and child adapter are made on every bind, so a recycled
                 // nested list never keeps another row's adverts.
                 mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                 KillerAdvAdapter killerAdvAdapter=new KillerAdvAdapter(mContext);
                 mRecyclerView.setNestedScrollingEnabled(false);
                 mRecyclerView.setAdapter(killerAdvAdapter);
                 State state1=new State();
                 // The advert's type travels to the child adapter in the State pos field.
                 state1.setPos(result1Bean1.getType());
                 killerAdvAdapter.setLists(childList,state1);
                 killerAdvAdapter.setImageClickClick((object, pos) -> {
                     // The field is read when the click happens, so a listener set after binding
                     // is still used.
                     MyClickListener listener = mAcItemClick;
                     if (listener ==null)
                         return;
                     listener.onClick(object,pos);
                 });
                 linearLayout.setOnClickListener((View v) -> {
                     if (mMoreClick ==null)
                         return;
                     // Passes the advert and its advList index, not the row position.
                     mMoreClick.onClick(result1Bean1,index);
                 });
             }else {
                 relativeLayout.setVisibility(View.GONE);
             }
        }else {
            relativeLayout.setVisibility(View.GONE);
        }

    }

    public void setItemClick(MyClickListener<TopReleaseKillerEntity.ResultBean> click) {
        this.mClick = click;
    }
    public void setMoreClick(MyClickListener<TopReleaseKillerEntity.Result1Bean1> click) {
        this.mMoreClick = click;
    }
    public void setAcItemClick(MyClickListener<TopReleaseKillerEntity.Result1Bean1.ChildBean> click) {
        this.mAcItemClick = click;
    }


    @Override
    public int layoutId(int viewType) {
        return R.layout.item_top_release_killers;
    }
}

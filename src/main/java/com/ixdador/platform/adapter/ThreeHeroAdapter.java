/*
 * Shows hero choices, each a label with a check mark, and marks the heroes whose names appear in
 * the list passed to check(). A full bind runs when no payload is given. A partial bind uses one
 * of the NOTIFY_* payload codes to change only the check marks. The hero list lives in a static
 * field, so every instance and every view holder shares it, and the most recent constructor call
 * replaces it. isOpen sets a flag that makes position 0 the catch-all entry and position 17 the
 * entry for all heroes.
 */
package com.ixdador.platform.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.release.killer_recom.entity.HeroBean2;

import java.util.List;

import org.xutils.common.util.LogUtil;

public class ThreeHeroAdapter extends RecyclerView.Adapter<com.ixdador.platform.adapter.ThreeHeroAdapter.myViewHolder1> {
/**
 * Payload codes read by the payload bind. It compares only the first payload of an update against
 * these values.
 */
public static final  int NOTIFY_TV=10086;
  public static final  int NOTIFY_TV3=10089;
  public static final  int NOTIFY_TV2=10087;
  public static final  int NOTIFY_IV=10088;
    private  final Context context1;
    private View view;
    public interface OnRecycleViewListener{
        void onItemClick(View v, int position,List<HeroBean2> heroList);
    }
    private OnRecycleViewListener onRecycleViewListener1;//事件回调接口
    private  static List<HeroBean2> heroList1;
    private com.ixdador.platform.adapter.ThreeHeroAdapter.myViewHolder1 holder1;
    private boolean flag;
    private List<String> heroNameList;

    public ThreeHeroAdapter(List<HeroBean2> datalist1, Context context1) {
        ThreeHeroAdapter.heroList1=datalist1;
        this.context1=context1;
    }

    @Override
    public com.ixdador.platform.adapter.ThreeHeroAdapter.myViewHolder1 onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_screen_type7, parent, false);
      holder1 = new com.ixdador.platform.adapter.ThreeHeroAdapter.myViewHolder1(view,onRecycleViewListener1);
        return holder1;
    }

  /**
   * 设置已选中的英雄名称
   */
  public void check(List<String> check) {
    this.heroNameList=check;
  }

    @Override
    public void onBindViewHolder(com.ixdador.platform.adapter.ThreeHeroAdapter.myViewHolder1 holder, int position) {
    }

    @Override
    public void onBindViewHolder(com.ixdador.platform.adapter.ThreeHeroAdapter.myViewHolder1 holder, int position, List<Object> payloads) {
        //点击事件处理
        if (onRecycleViewListener1!=null){
          holder.itemView.setOnClickListener(v -> onRecycleViewListener1.onItemClick(holder.itemView, position,heroList1));
        }
       // The check mark is cleared first. The loop then turns it back on only when this row's own
       // hero (i1 == position) has its name in the selected list. For example, with the selection
       // ["A"], the row at position 3 holding "A" gets the mark and every other row stays clear.
       // The clear-then-set happens on partial binds too.
       holder.ivCheck8.setVisibility(View.GONE);

        for (int i1 = 0; i1 <heroList1.size() ; i1++) {

            if (heroNameList!=null&&heroNameList.size()>0){
                for (String name:heroNameList){
                    if (heroList1.get(i1).getName().equals(name)&&i1==position){
                        holder.ivCheck8.setVisibility(View.VISIBLE);
                    }
                }
            }


        }

            {

              // A full bind puts back the background the holder captured at creation. Position 17
              // in open mode swaps in another drawable, and a recycled holder would otherwise keep
              // it.
              if (payloads.isEmpty()) {
                LogUtil.e("position:");
                HeroBean2 bean2 = heroList1.get(position);
                holder.item8.setBackground(holder.defaultBg8);

                // In open mode, position 0 shows the catch-all text and is checked only when
                // nothing is selected. Position 17 shows the all-heroes text on its own
                // background. Every other case shows the hero's name from the shared list.
                if (flag&&position==0){
                  holder.tvContent8.setText("不限");
                  if (heroNameList==null||heroNameList.size()==0){
                    holder.ivCheck8.setVisibility(View.VISIBLE);
                  }

                }else if (flag&&position==17){
                  holder.tvContent8.setText("全部英雄..");
                  holder.item8.setBackground(context1.getDrawable(R.drawable.more_hero_bg));
                }else {
                  holder.tvContent8.setText(bean2.getName());
                }
              }else {
                // Only the first payload is read, and it must be an Integer or the cast throws.
                // NOTIFY_IV and NOTIFY_TV2 clear the mark. NOTIFY_TV clears it everywhere except
                // position 0, which it checks. NOTIFY_TV3 clears only position 0, so other rows
                // keep the mark set by the loop above. The label text is left unchanged.
                int type = (int) payloads.get(0);
                LogUtil.e("position:" + position + "," + type);
                if (type == NOTIFY_IV) {
                  holder.ivCheck8.setVisibility(View.GONE);
                }else if (type == NOTIFY_TV) {
                  LogUtil.e("position:" + position );

                  holder.ivCheck8.setVisibility(View.GONE);
                  if (position==0){
                    holder.ivCheck8.setVisibility(View.VISIBLE);
                  }

                }else if (type == NOTIFY_TV2) {
                  holder.ivCheck8.setVisibility(View.GONE);

                }else if (type == NOTIFY_TV3) {

                  if (position==0){
                    holder.ivCheck8.setVisibility(View.GONE);
                  }

                }
              }

            }


    }

    public void isOpen(boolean isOpen) {
        this.flag=isOpen;
    }

    @Override
    public int getItemCount() {
        return heroList1.size();
    }

    public void setOnRecycleViewListener(OnRecycleViewListener onRecycleViewListener) {
        this.onRecycleViewListener1 = onRecycleViewListener;
    }

      /**
       * Caches the row's views and the background the layout gives item8, which the full bind
       * restores. It also handles row clicks itself, reporting getAdapterPosition together with
       * the static hero list, so the reported position reflects the current adapter state rather
       * than the bind-time position.
       */
      static class myViewHolder1 extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvContent8;
        private final ImageView ivyouzhi8;
        private final ImageView ivCheck8;
         private final RelativeLayout item8;
        private final Drawable defaultBg8;
        private com.ixdador.platform.adapter.ThreeHeroAdapter.OnRecycleViewListener mOnRecycleViewListener;
        //用RecyclerView.ViewHolder作为父类
        public myViewHolder1(View itemView,com.ixdador.platform.adapter.ThreeHeroAdapter.OnRecycleViewListener onRecycleViewListener) {
            super(itemView);
            tvContent8 = itemView.findViewById(R.id.tv_content8);
            ivyouzhi8 = itemView.findViewById(R.id.iv_youzhi8);
            ivCheck8 = itemView.findViewById(R.id.iv_check8);
              item8 = itemView.findViewById(R.id.item8);
            defaultBg8 = item8.getBackground();
            mOnRecycleViewListener = onRecycleViewListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mOnRecycleViewListener != null) {
                mOnRecycleViewListener.onItemClick(v,getAdapterPosition(),heroList1);
            }
        }
    }
}

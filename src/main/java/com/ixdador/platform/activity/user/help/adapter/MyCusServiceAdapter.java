/*
 * Binds customer-service help sections. Each card shows an icon loaded with Universal Image
 * Loader, a section title, and up to four child topic titles in fixed text slots. Clicks are
 * reported through the nested three-argument MyClickListener, whose tag tells the caller which
 * part was hit: 1 for the section header with the adapter position, 2 for a child slot with that
 * child's index within the section. Child slots are checked through their TextView text at click
 * time, so an empty slot produces no callback.
 */
package com.ixdador.platform.activity.user.help.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.help.entity.HelpCenterBean;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MyCusServiceAdapter extends MySimpleStateRvAdapter<HelpCenterBean> {

    private Context mContext;

    /**
     * Uses the nested three-argument interface declared below, not the shared listener type.
     */
    private MyClickListener<HelpCenterBean> ItemClick;

    public void setItemClick(MyClickListener<HelpCenterBean> itemClick) {
        ItemClick = itemClick;
    }

    public MyCusServiceAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final HelpCenterBean data, State state) {

        ImageView img = holder.getView(R.id.img);
        ImageLoader.getInstance().displayImage(data.getIconUrl(),img);
        holder.setText(R.id.tv_head,data.getTitle());
        TextView tv_title1=holder.getView(R.id.tv_title1);
        TextView tv_title2=holder.getView(R.id.tv_title2);
        TextView tv_title3=holder.getView(R.id.tv_title3);
        TextView tv_title4=holder.getView(R.id.tv_title4);
        // Slots are cleared first because views are recycled. Without this, a section with two
        // children would still show the third and fourth titles of a section bound earlier.
        tv_title1.setText("");
        tv_title2.setText("");
        tv_title3.setText("");
        tv_title4.setText("");
        // A section with no children passes false for R.id.item to hide the child area;
        // getChildrens() is assumed non-null here.
        if(data.getChildrens().size()>0){
            holder.setViewVisibleGone(R.id.item,true);
            // Children past the fourth fall through the switch and are not shown, so a section
            // with six children shows only indices 0 to 3.
            for (int i=0;i<data.getChildrens().size();i++){
                HelpCenterBean.Children childrensDTO=data.getChildrens().get(i);
                switch (i){
                    case 0:
                        tv_title1.setText(childrensDTO.getTitle());
                        break;
                    case 1:
                        tv_title2.setText(childrensDTO.getTitle());
                        break;
                    case 2:
                        tv_title3.setText(childrensDTO.getTitle());
                        break;
                    case 3:
                        tv_title4.setText(childrensDTO.getTitle());
                        break;
                }
            }
        }else{
            holder.setViewVisibleGone(R.id.item,false);
        }

        // The header uses the no-argument OnMultiClickListener, while the child slots pass 1000.
        holder.getView(R.id.ll_head).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(ItemClick==null){
                    return;
                }
                //第一个大标题
                ItemClick.onClick(data,position,1);
            }
        });

        tv_title1.setOnClickListener(new OnMultiClickListener(1000) {
            @Override
            public void onMultiClick(View v) {
                if(ItemClick==null){
                    return;
                }
                // An empty slot means there is no child at this index, so the tap is ignored. The
                // second argument sent is the child index 0, not the adapter position; the caller
                // finds the child through data.
                if(TextUtils.isEmpty(tv_title1.getText().toString())){
                    return;
                }
                //第一个小标题
                ItemClick.onClick(data,0,2);
            }
        });
        tv_title2.setOnClickListener(new OnMultiClickListener(1000) {
            @Override
            public void onMultiClick(View v) {
                if(ItemClick==null){
                    return;
                }
                if(TextUtils.isEmpty(tv_title2.getText().toString())){
                    return;
                }
                //第二个小标题
                ItemClick.onClick(data,1,2);
            }
        });
        tv_title3.setOnClickListener(new OnMultiClickListener(1000) {
            @Override
            public void onMultiClick(View v) {
                if(ItemClick==null){
                    return;
                }
                if(TextUtils.isEmpty(tv_title3.getText().toString())){
                    return;
                }
                //第三个小标题
                ItemClick.onClick(data,2,2);
            }
        });
        // The fourth slot reports index 3 with tag 2, matching case 3 in the loop above.
        tv_title4.setOnClickListener(new OnMultiClickListener(1000) {
            @Override
            public void onMultiClick(View v) {
                if(ItemClick==null){
                    return;
                }
                if(TextUtils.isEmpty(tv_title4.getText().toString())){
                    return;
                }
                //第四个小标题
                ItemClick.onClick(data,3,2);
            }
        });

    }

    @Override
    public int layoutId(int i) {
        return R.layout.item_mycusservice;
    }

    /**
     * The tag is 1 for a header tap, where position is the adapter position. It is 2 for a child
     * tap, where position is the child's index from 0 to 3.
     */
    public interface MyClickListener<T> {
        void onClick(T bean, int position,int tag);
    }
}

/*
 * Renders HeroEntity names in the item_letter layout in one of three modes chosen by mType and
 * type: plain letter text, a name with a single check mark matched against checkName, or a name
 * with check marks for each entry found in checkNames. Each constructor fills the selection state
 * its mode reads, and HeroListAdapter builds one of these per grid row when it binds that row.
 * Every mode forwards a tap on a cell to the listener from setItemClick with the entity and its
 * position.
 */
package com.ixdador.platform.activity.release.killer_recom.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.release.killer_recom.entity.HeroEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

import java.util.ArrayList;
import java.util.List;

public class HeroLetterAdapter extends MySimpleStateRvAdapter<HeroEntity> {
    private Context mContext;
    private MyClickListener mItemClick;
    /**
     * Mode selector: 1 shows letter text, 6 uses checkNames, and every other value uses checkName
     * unless type is 7.
     */
    private int mType=1;
    private String checkName="";
    private List<String> checkNames;

    public HeroLetterAdapter(Context context, int mType) {
        this.mContext = context;
        this.mType=mType;
        checkNames=new ArrayList<>();
    }
    public HeroLetterAdapter(Context context, int mType,String checkName) {
        this.mContext = context;
        this.mType=mType;
        this.checkName=checkName;
    }
    public HeroLetterAdapter(Context context, int mType,List<String> checkNames) {
        this.mContext = context;
        this.mType=mType;
        this.checkNames=checkNames;
    }

    /**
     * Secondary selector set only through setType; a value of 7 switches binding to the
     * multi-check branch for any mType other than 1, since the mType 1 test runs first.
     */
    private int type;
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, HeroEntity entity, State state) {
        TextView tv_letter=(TextView) holder.getView(R.id.tv_letter);
        if (mType==1){
            tv_letter.setText(entity.getName());
            holder.getView(R.id.item).setOnClickListener(v -> mItemClick.onClick(entity,position));
        }else if (mType==6||type==7){
            TextView tv_pos=(TextView) holder.getView(R.id.tv_pos);
            tv_letter.setVisibility(View.GONE);
            holder.getView(R.id.iv_check).setVisibility(checkNames.contains(entity.getName())?View.VISIBLE:View.GONE);
            tv_pos.setText(entity.getName());
            tv_pos.setVisibility(View.VISIBLE);
            holder.getView(R.id.item).setOnClickListener(v -> mItemClick.onClick(entity,position));
        }else{
            TextView tv_pos=(TextView) holder.getView(R.id.tv_pos);
            tv_letter.setVisibility(View.GONE);
            holder.getView(R.id.iv_check).setVisibility(checkName.equals(entity.getName())?View.VISIBLE:View.GONE);
            tv_pos.setText(entity.getName());
            tv_pos.setVisibility(View.VISIBLE);
            holder.getView(R.id.item).setOnClickListener(v -> mItemClick.onClick(entity,position));
        }


    }

    public void setItemClick(MyClickListener mItemClick) {
        this.mItemClick = mItemClick;
    }

    @Override
    public int layoutId(int viewType) {

        return R.layout.item_letter;

    }
}

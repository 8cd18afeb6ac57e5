/*
 * Binds every item into one layout that holds three alternative containers, item1, item2 and
 * item3. The item type decides which one shows and which text field gets the head string. Each
 * bind sets the visibility of all three containers, because a recycled row may still show the
 * container from its previous item.
 */
package com.ixdador.platform.activity.user.dllevle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.dllevle.entity.SecTaskEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;

public class SecTaskAdapter extends MySimpleStateRvAdapter<SecTaskEntity> {
    private Context mContext;


    public SecTaskAdapter(Context mContext) {
        this.mContext = mContext;
    }


    @Override
    public void handleData(MyRvViewHolder holder, int position, SecTaskEntity secTaskEntity, State state) {


        // Type 2 shows item2 with centred text, and type 3 shows item3 as a group heading. Any
        // other value shows item1, which also shows the end text.
        int mType = secTaskEntity.getItemType();
        RelativeLayout con1 = (RelativeLayout) holder.getView(R.id.item1);
        RelativeLayout con2 = (RelativeLayout) holder.getView(R.id.item2);
        RelativeLayout con3 = (RelativeLayout) holder.getView(R.id.item3);

        if(mType==2){
            con2.setVisibility(View.VISIBLE);
            con1.setVisibility(View.GONE);
            con3.setVisibility(View.GONE);
            holder.setText(R.id.txt_center,secTaskEntity.getHeadStr());
            con3.setVisibility(View.GONE);

        }else if(mType==3){
            con3.setVisibility(View.VISIBLE);
            con2.setVisibility(View.GONE);
            con1.setVisibility(View.GONE);
            holder.setText(R.id.txt_group_head,secTaskEntity.getHeadStr());
        }else{
            con1.setVisibility(View.VISIBLE);
            con2.setVisibility(View.GONE);
            con3.setVisibility(View.GONE);

            // Within item1, line1 shows only for type 0 and line2 only for type 1; other types,
            // for example 5, hide both lines.
            holder.setViewVisibleGone(R.id.line1,mType==0);
            holder.setViewVisibleGone(R.id.line2,mType==1);

            holder.setText(R.id.txt_head,secTaskEntity.getHeadStr());

            TextView txt_condition= (TextView) holder.getView(R.id.txt_condition);
            txt_condition.setText(secTaskEntity.getEndStr());

            // getEndStr() must not be null, since equals is called on it. The fixed status text
            // 已达标 turns the condition green, and any other text turns it dark grey (#333333).
            if(secTaskEntity.getEndStr().equals("已达标")){
                txt_condition.setTextColor(Color.parseColor("#25B00E"));
            }else{
                txt_condition.setTextColor(Color.parseColor("#333333"));
            }
        }

    }


    @Override
    public int layoutId(int position) {
        return R.layout.item_sec_task;
    }

}

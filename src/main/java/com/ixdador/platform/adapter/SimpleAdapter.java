/*
 * Shows a list of plain strings, one TextView per row, and passes the tapped string and its
 * position to an optional listener. The tag given to the constructor sets the styling. With tag
 * -1, the first row is drawn highlighted as white text on gray. Every other row, and every row
 * under any other tag, uses the normal text color on white.
 */
package com.ixdador.platform.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;

public class SimpleAdapter extends MySimpleStateRvAdapter<String> {
  private MyClickListener<String> mOnClick;
  private int mTag=0;
  private final Context mContext;

  public SimpleAdapter(  Context context,int tag) {
    mContext = context;
    this.mTag=tag;
  }

  @Override
  public int layoutId(int i) {
    return R.layout.item_img_choose;
  }

  public void setItemClick(MyClickListener<String> click) {
    mOnClick=click;
  }

  @Override
  public void handleData(MyRvViewHolder viewHolder, final int position, final String data, State state) {
    final TextView tvContent = (TextView) viewHolder.getView(R.id.tv_content);
    tvContent.setText(data);
    // Both branches set the text color and the background. Without that, a recycled view that was
    // highlighted at position 0 would keep the gray look when it is rebound to another position.
    if (mTag==-1&&position==0){
      tvContent.setTextColor(ContextCompat.getColor(mContext,R.color.white));
      tvContent.setBackgroundColor(ContextCompat.getColor(mContext,R.color.text_color_choose_gray));
    }else {
      tvContent.setTextColor(ContextCompat.getColor(mContext,R.color.text_color_lord));
      tvContent.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
    }


    tvContent.setOnClickListener(new OnMultiClickListener() {
      @Override
      public void onMultiClick(View v) {
        if (mOnClick!=null){
          mOnClick.onClick(data,position);
        }
      }
    });
  }

}

/*
 * Binds each item's title and image into a fixed layout and passes taps on a row to the listener
 * given to setOnclick, along with the code 222.
 */
package com.ixdador.platform.activity.user.dllevle.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.dllevle.entity.ActingLeveModel;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.LoadLocalImageUtil;

public class ActingTrainingLeveFragmentAdapter extends MySimpleStateRvAdapter<ActingLeveModel.ResultDTO> {
  
  private Fragment mContext;
  private MyClickListener<ActingLeveModel.ResultDTO> mOnclick;
  
  public ActingTrainingLeveFragmentAdapter(Fragment context) {
    mContext = context;
  }
  
  @Override
  public void handleData(MyRvViewHolder holder, int position, final ActingLeveModel.ResultDTO data, State state) {
    // Prefixing with "" turns a null title into the text "null". Titles longer than four
    // characters break after the fourth, so "ABCDEFG" becomes "ABCD" and "EFG" on two lines.
    StringBuffer stringBuffer = new StringBuffer("" + data.getTitle());
    if (stringBuffer.length() > 4) {
      stringBuffer.insert(4, "\n");
    }
    holder.setText(R.id.tv_top, "" + stringBuffer.toString());
    
    ImageView iv_head = (ImageView) holder.getView(R.id.iv_head);
    // The image loads through the Fragment, so the load is tied to that fragment.
    LoadLocalImageUtil.setUrlImg_Fragment(mContext, iv_head, data.getImg());
    
    holder.getmConvertView().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // setOnclick must be called before a row is tapped; otherwise mOnclick is null here.
        mOnclick.onClick(data, 222);
      }
    });
  }
  
  @Override
  public int layoutId(int position) {
    return R.layout.item_acting_training_leve;
  }
  
  public void setOnclick(MyClickListener<ActingLeveModel.ResultDTO> onclick) {
    mOnclick = onclick;
  }
}

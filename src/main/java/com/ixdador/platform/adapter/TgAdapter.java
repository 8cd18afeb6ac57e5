/*
 * Lists TgBean items, showing each as a single line of text. A tap on a row sends the item and its
 * bound position to the listener set by setPayClick. With no listener, taps are ignored. Because
 * the field is read when the tap happens, the listener can be set after rows are already bound.
 */
package com.ixdador.platform.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.bean.TgBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

public class TgAdapter extends MySimpleStateRvAdapter<TgBean> {

  private MyClickListener<TgBean> mPayClick;

  public TgAdapter() {
  }

  @Override
  public int layoutId(int i) {
    return R.layout.item_tg;
  }

  @Override
  public void handleData(MyRvViewHolder viewHolder, final int position, final TgBean data, State state) {
    final RelativeLayout rl = (RelativeLayout) viewHolder.getView(R.id.rl_item);
    final TextView tv = (TextView) viewHolder.getView(R.id.text);
    tv.setText(data.getData());
    rl.setOnClickListener(view -> {
      if (mPayClick == null) {
        return;
      }
      mPayClick.onClick(data, position);
    });
  }


  public void setPayClick(MyClickListener<TgBean> click) {
    mPayClick = click;
  }

}

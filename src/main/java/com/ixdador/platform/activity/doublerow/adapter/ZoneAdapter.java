/*
 * Binds each ZoneData2 row to the R.layout.item_setting_double layout, showing its server name and
 * a selected or unselected look based on isCheck(). A row tap goes to the listener set through
 * setItemClick, unless that row is already checked.
 */
package com.ixdador.platform.activity.doublerow.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.doublerow.entity.ZoneData2;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

public class ZoneAdapter extends MySimpleStateRvAdapter<ZoneData2> {

	/**
	 * Left null until setItemClick is called; handleData reads it at tap time, so a listener set
	 * after binding still receives taps.
	 */
	MyClickListener clickListener;
	/**
	 * Used only to resolve the text colours in handleData.
	 */
	private Context context;

	public ZoneAdapter(Context context){
		super();
		this.context = context;
	}

	@Override
	public void handleData(MyRvViewHolder holder, final int position, final ZoneData2 data, State state) {
		LinearLayout ll_item = (LinearLayout) holder.getView(R.id.ll_item);
		TextView tv1 = (TextView) holder.getView(R.id.tv1);

		tv1.setText(data.getZoneServerName());
		// Both branches set the background and the text colour, because a recycled holder keeps
		// whatever look it had for its previous item.
		if(data.isCheck()){
			ll_item.setBackgroundResource(R.drawable.item_setting_select);
			tv1.setTextColor(ContextCompat.getColor(context, R.color.color_5190FF));
		}else{
			ll_item.setBackgroundResource(R.drawable.item_setting_unselect);
			tv1.setTextColor(ContextCompat.getColor(context, R.color.color_333));
		}
		ll_item.setOnClickListener(view -> {
			// The row's state is read again at tap time, so tapping an already selected zone does
			// nothing.
			if(data.isCheck()){
				return;
			}
			if (clickListener != null) {
				clickListener.onClick(data, position);
			}
		});
	}

	@Override
	public int layoutId(int position) {
		return R.layout.item_setting_double;
	}

	public void setItemClick(MyClickListener<ZoneData2> clickListener) {
		this.clickListener = clickListener;
	}
}

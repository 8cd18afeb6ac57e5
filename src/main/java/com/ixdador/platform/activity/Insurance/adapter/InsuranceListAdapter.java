/*
 * Shows a list of insurance records. Each row shows the game, zone and server, the protected rank,
 * the number of days, the role, and a status. The integer status drives three things: the status
 * label, its text colour and the prefix for the update date, and the label and prefix are looked
 * up in string-array resources by offset. Row taps go to a MyClickListener set with setItemClick.
 */
package com.ixdador.platform.activity.Insurance.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.Insurance.entity.MyInsuranceListBean;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;

public class InsuranceListAdapter extends MySimpleStateRvAdapter<MyInsuranceListBean.ResultBean> {

	private MyClickListener<MyInsuranceListBean.ResultBean> mItemClick;
	private Context mContext;

	public InsuranceListAdapter(Context context) {
		mContext = context;
	}

	@Override
	public int layoutId(int viewType) {
		return R.layout.item_insurancelist;
	}

	@Override
	public void handleData(final MyRvViewHolder holder, final int position, final MyInsuranceListBean.ResultBean data, State state) {
		TextView headName = (TextView) holder.getView(R.id.txt_order_title);
		TextView grade = (TextView) holder.getView(R.id.txt_order_grade);
		TextView date = (TextView) holder.getView(R.id.txt_order_date);
		TextView status = (TextView) holder.getView(R.id.txt_order_state);
		TextView introduce = (TextView) holder.getView(R.id.txt_order_introduce);
		TextView role = (TextView) holder.getView(R.id.txt_order_role);
		// The three location fields are joined with "|", with no spaces.
		headName.setText(data.getGame() + "|" + data.getZone() + "|" + data.getServer());
		grade.setText("保障段位：" + data.getRank());
		date.setText("时间：" + data.getServerDay()+"天");
		role.setText("角色："+data.getNActor());
		// The status chooses the label, the colour and the prefix, and the prefix also decides
		// whether the date line is shown.
		int tempStatus = data.getStatus();
		status.setText(getStatus(tempStatus));
		setTextColorType(status, tempStatus);
		String typeShow = getInsuracePrefix(tempStatus);
		introduce.setText(typeShow + "：" + data.getUpdateDate());
		// A prefix entry equal to "-1" in the resource hides the date line.
		introduce.setVisibility(typeShow.equals("-1") ? View.GONE : View.VISIBLE);


		// Both data and position are captured at bind time, so a tap reports the row as it was
		// when bound.
		holder.getView(R.id.item).setOnClickListener(new OnMultiClickListener() {
			@Override
			public void onMultiClick(View v) {
				if (mItemClick != null) {
					mItemClick.onClick(data, position);
				}
			}
		});
	}

	//获取对应的状态名称
	private String getStatus(int status) {
		String[] statusShow = mContext.getResources().getStringArray(R.array.status_insurace_arr);
		// The label array starts at status 9, so status 9 reads index 0 and status 12 reads index
		// 3.
		return statusShow[status - 9];
	}
	private String getInsuracePrefix(int status) {
		if (status < 10) return "-1";
		String[] statusShow = mContext.getResources().getStringArray(R.array.status_insurace_prefix);
		// The prefix array starts at status 10, so status 12 reads index 2 here but index 3 in the
		// label array.
		return statusShow[status - 10];
	}
	//设置颜色
	private void setTextColorType(TextView txt, int status) {
		// Statuses 10 and 11 share one colour and 12 and 13 share another; every other status gets
		// a third colour.
		switch (status) {
			case 10:
			case 11:
				txt.setTextColor(Color.parseColor("#5190FF"));
				break;
			case 12:
			case 13: {
				txt.setTextColor(Color.parseColor("#FC7474"));
				break;
			}
			default:
				txt.setTextColor(Color.parseColor("#999999"));
		}
	}
	
	
    /**
     * Hides the text for status 14 and above. Status 10 shows the create date with its own label.
     * Statuses 11 to 13 choose a label placed before the update date, and any status below 10 gets
     * an empty label.
     */
    private void setIntroduce(TextView txt, MyInsuranceListBean.ResultBean bean, int status) {
        txt.setVisibility(status > 13 ? View.GONE : View.VISIBLE);
        if (status >= 14) {
            return;
        }
        String hint = "";
        if (status == 10) {
            txt.setText("保障至：" + bean.getCreateDate());
            return;
        }
        if (status == 11) {
            hint = "预计打回时间：";
        }
        if (status == 12) {
            hint = "完成时间：";
        }
        if (status == 13) {
            hint = "购买时间：";
        }
        txt.setText(hint + bean.getUpdateDate());
    }


	public void setItemClick(MyClickListener<MyInsuranceListBean.ResultBean> itemClick) {
		mItemClick = itemClick;
	}

}

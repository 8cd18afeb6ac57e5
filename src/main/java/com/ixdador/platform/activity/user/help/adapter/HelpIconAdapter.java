/*
 * Binds customer-service entry icons: each row shows a name and loads the icon URL into its image
 * through Glide. A row tap reaches the listener from setItemClick, but only when
 * Fastclick.isFastClick() returns true.
 */
package com.ixdador.platform.activity.user.help.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.help.entity.GetseCustomerServiceInfo;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.Fastclick;

public class HelpIconAdapter extends MySimpleStateRvAdapter<GetseCustomerServiceInfo.Result1DTO> {

    private MyClickListener ItemClick;
    public void setItemClick(MyClickListener ItemClick){
        this.ItemClick = ItemClick;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final GetseCustomerServiceInfo.Result1DTO data, State state) {
        ImageView img_icon=holder.getView(R.id.img_icon);
        TextView txt_title=holder.getView(R.id.txt_title);
        txt_title.setText(data.getName());
        // Glide is given the application context rather than a view's context, so the load is not
        // tied to an Activity's lifecycle.
        Glide.with(MyApplication.getContext()).load(data.getIconUrl()).into(img_icon);
        holder.getView(R.id.item).setOnClickListener(v -> {
            // The listener is called without a null check, so setItemClick must be called before
            // any row can be tapped.
            if(Fastclick.isFastClick()){
                ItemClick.onClick(data,position);
            }
        });
    }

    @Override
    public int layoutId(int i) {
        return R.layout.item_question_icons;
    }
}

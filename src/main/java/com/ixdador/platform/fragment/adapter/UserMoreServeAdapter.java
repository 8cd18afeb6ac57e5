/*
 * Binds each more-service entry to a row from item_usermore_serve, with its name in txt_name and
 * the icon from getImgUrl in img. Every position uses the same layout.
 */
package com.ixdador.platform.fragment.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.fragment.entity.MoreServeModel;

public class UserMoreServeAdapter extends MySimpleStateRvAdapter<MoreServeModel> {
    private Context mContext;

    @Override
    public void handleData(MyRvViewHolder mHelper, int position, MoreServeModel dto, State state) {
        mHelper.setText(R.id.txt_name,dto.getName());
        ImageView imageView=mHelper.getView(R.id.img);
        // getImgUrl is used as an int resource id here, not as a URL, so it must name a drawable.
        imageView.setImageResource(dto.getImgUrl());
    }

    @Override
    public int layoutId(int position) {
        return R.layout.item_usermore_serve;
    }
}

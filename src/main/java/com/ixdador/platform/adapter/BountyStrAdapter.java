/*
 * Binds each UpRecordPhoto into an item_bounty_mission row, either as a fixed image with empty
 * text or as a label plus a picture loaded from the photo's local URL. Row taps are forwarded,
 * with the photo and its position, to the listener given to setPayClick. The listener is read when
 * the tap happens, so it can be set before or after rows are bound.
 */
package com.ixdador.platform.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.help.entity.UpRecordPhoto;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;

public class BountyStrAdapter extends MySimpleStateRvAdapter<UpRecordPhoto> {

    private final Context context;
    /**
     * Optional tap callback; stays null until setPayClick is called, and taps are ignored while it
     * is null.
     */
    private MyClickListener<UpRecordPhoto> mPayClick;

    public BountyStrAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void handleData(MyRvViewHolder myRvViewHolder, int i, UpRecordPhoto photo, State state) {
        ImageView iv_pic = (ImageView) myRvViewHolder.getView(R.id.iv_pic);
        TextView tvs = (TextView) myRvViewHolder.getView(R.id.tvs);
        LinearLayout ll_item = (LinearLayout) myRvViewHolder.getView(R.id.ll_item);

        // A tag of "1" selects the fixed-image row; getTag() must not be null, because equals is
        // called on it.
        if (photo.getTag().equals("1")) {
            tvs.setText("");
            Glide.with(context).load(R.mipmap.win_str).into(iv_pic);
        } else {
            // For this service value the label comes from the row position: position i shows
            // matches 5i+1 to 5i+5, so position 2 shows 11 to 15. Positions above 4 match no case
            // and do not set the text.
            if (photo.getServiceUrl().equals("连胜")) {
                switch (i) {
                    case 0:
                        tvs.setText("第1-5场");
                        break;
                    case 1:
                        tvs.setText("第6-10场");
                        break;
                    case 2:
                        tvs.setText("第11-15场");
                        break;
                    case 3:
                        tvs.setText("第16-20场");
                        break;
                    case 4:
                        tvs.setText("第21-25场");
                        break;
                }
            } else {
                tvs.setText(photo.getServiceUrl());
            }
            Glide.with(context).load(photo.getLocalUrl()).into(iv_pic);
        }
        // The photo and position captured at this bind are what the callback receives.
        ll_item.setOnClickListener(v -> {
            if (mPayClick != null) mPayClick.onClick(photo, i);
        });

    }

    public void setPayClick(MyClickListener<UpRecordPhoto> payClick) {
        mPayClick = payClick;
    }


    @Override
    public int layoutId(int i) {
        return R.layout.item_bounty_mission;
    }
}

/*
 * Binds each SelectUserNoticeModel.ResultDTO to an item_notice_ms row showing the title, subtitle
 * and creation date. Row taps go to the listener set through setItemCheck. It fills in the
 * layoutId and handleData hooks of MySimpleStateRvAdapter.
 */
package com.ixdador.platform.activity.user.message;

import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.fragment.entity.SelectUserNoticeModel;
import com.ixdador.platform.listener.MyClickListener;

public class NoticeMesAdapter extends MySimpleStateRvAdapter<SelectUserNoticeModel.ResultDTO> {
    private BaseActivity mContext ;

    /**
     * Stays null until setItemCheck is called; taps before then are ignored.
     */
    private MyClickListener<SelectUserNoticeModel.ResultDTO> mCheckyClick;

    public NoticeMesAdapter(BaseActivity mContext) {
        this.mContext = mContext;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_notice_ms;
    }


    @Override
    public void handleData(MyRvViewHolder myViewHolder, final int position, final SelectUserNoticeModel.ResultDTO bean, State state) {
        TextView tv_title1 = (TextView) myViewHolder.getView(R.id.tv_title1);
        TextView tv_title = (TextView) myViewHolder.getView(R.id.tv_title);
        TextView tv_time = (TextView) myViewHolder.getView(R.id.tv_time);
        // Appending "" turns each value into a String, so a null field shows as the text "null".
        tv_title.setText(bean.getTitle()+"");
        tv_title1.setText(bean.getViceTitle()+"");
        tv_time.setText(bean.getCreateDate()+"");
        // Each bind replaces the row's click listener, which keeps the bean and the position from
        // that bind.
        myViewHolder.getmConvertView().setOnClickListener(v -> {
            if(mCheckyClick!=null){
                mCheckyClick.onClick(bean,position);
            }
        });

    }

    /**
     * 查看
     */
    public void setItemCheck(MyClickListener<SelectUserNoticeModel.ResultDTO> callBack) {
        mCheckyClick = callBack;
    }


}

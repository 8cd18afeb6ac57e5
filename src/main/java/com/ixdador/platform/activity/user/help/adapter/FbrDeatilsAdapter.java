/*
 * Binds each reply in a feedback thread: the send date after a label prefix, the reply body as
 * plain text, and a nine-grid of images when the reply has any.
 */
package com.ixdador.platform.activity.user.help.adapter;

import android.content.Context;
import android.view.View;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.help.entity.FeedbackBean;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.view.NineGridTestLayout;

import org.xutils.common.util.LogUtil;

public class FbrDeatilsAdapter extends MySimpleStateRvAdapter<FeedbackBean.ResultBean> {

    private Context mContext;

    private MyClickListener<FeedbackBean.ResultBean> ItemClick;

    public void setItemClick(MyClickListener<FeedbackBean.ResultBean> itemClick) {
        ItemClick = itemClick;
    }

    public FbrDeatilsAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final FeedbackBean.ResultBean data, State state) {
        holder.setText(R.id.tv_date,"回复时间："+data.getSendDate());

        // Line breaks in the body only trigger a log entry; the text is still shown unchanged
        // below.
        String body = data.getBody();
        boolean hasNewline=body.contains("\n");
        boolean hasReturn=body.contains("\r");
        if(hasNewline||hasReturn){
            LogUtil.e("true");
        }
        holder.setText(R.id.tv_content,data.getBody());
        NineGridTestLayout forum_ll_img=holder.getView(R.id.layout_nine_grid);
        // A null or empty image list hides the grid with GONE, so a recycled row does not keep
        // images from an earlier reply. Otherwise the grid gets the URL list with
        // setIsShowAll(false).
        if(data.getImgList()!=null&&data.getImgList().size()>0){
            forum_ll_img.setVisibility(View.VISIBLE);
            forum_ll_img.setIsShowAll(false);
            forum_ll_img.setUrlList(data.getImgList());
        }else{
            forum_ll_img.setVisibility(View.GONE);
        }
    }

    @Override
    public int layoutId(int i) {
        return R.layout.item_fbrdeatils;
    }
}

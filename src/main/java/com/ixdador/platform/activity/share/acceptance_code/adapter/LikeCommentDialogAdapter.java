/*
 * Binds ranked entries for the like and comment dialog. Each row shows an avatar, a 1-based rank,
 * a nickname and a number. A tap on the avatar reports the entry through the inherited
 * mOnRvItemClickListener.
 */
package com.ixdador.platform.activity.share.acceptance_code.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.share.acceptance_code.entity.LikeCommentModel;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.BaseRxDialogFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LikeCommentDialogAdapter extends MySimpleStateRvAdapter<LikeCommentModel.ResultDTO.TableDTO> {
    private BaseRxDialogFragment mContext;

    public LikeCommentDialogAdapter(BaseRxDialogFragment context){
        mContext = context;
    }
    @Override
    public void handleData(MyRvViewHolder holder, int position, LikeCommentModel.ResultDTO.TableDTO data, State state) {

        ImageView headimage =(ImageView)holder.getView(R.id.headimage);
        ImageLoader.getInstance().displayImage(data.getIconUrl(),headimage,
                Util.imageOptions(R.mipmap.app_icon));

        TextView text=(TextView)holder.getView(R.id.text);
        // The rank is position plus one, so the first row shows 1. Arithmetic happens before the
        // string append.
        text.setText(position+1+"");

        TextView name=(TextView)holder.getView(R.id.many);
        name.setText(data.getNickname()+"");
        TextView num_1=(TextView)holder.getView(R.id.num_1);
        num_1.setText(""+data.getNumber());
        // Reports the tapped entry with a fixed first argument of 0; nothing happens when no
        // listener is set.
        headimage.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(null!=mOnRvItemClickListener){
                    mOnRvItemClickListener.onItemClick(0,data);
                }
            }
        });
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_like_comment_adapter;
    }
}

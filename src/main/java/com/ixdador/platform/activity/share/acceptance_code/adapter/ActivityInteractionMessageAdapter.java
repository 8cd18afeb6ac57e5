/*
 * Binds interaction messages into item_interaction_message rows. Each row shows an avatar, an
 * optional label, a phrase chosen by message type, a time, the message content with an optional
 * gift image, a title and a nickname. A tap on a row is passed with its data and position to the
 * listener registered through setItemClick.
 */
package com.ixdador.platform.activity.share.acceptance_code.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.fragment.entity.DtMessageBean;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.ImageLoaderUtil;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ActivityInteractionMessageAdapter extends MySimpleStateRvAdapter<DtMessageBean.ResultBean> {

    /**
     * Set only by setItemClick; while it is null, row taps do nothing.
     */
    private MyClickListener<DtMessageBean.ResultBean> mPayClick;
    private Activity mContext;

    public ActivityInteractionMessageAdapter(Activity context){
        mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_interaction_message;
    }
    @Override
    public void handleData(MyRvViewHolder holder, int position, DtMessageBean.ResultBean data, State state) {
        //加载头像
        ImageView headimage = holder.getView(R.id.headimage);
        ImageLoader.getInstance().displayImage(data.getIconUrl(), headimage,
                Util.imageOptions(R.mipmap.app_icon));
        TextView name2= (TextView)holder.getView(R.id.name2);//标签的显示

        //标签
        if(TextUtils.isEmpty(data.getLabel())) {
            name2.setVisibility((View.GONE));
        }else {
            name2.setVisibility((View.VISIBLE));
            name2.setText(""+data.getLabel());
        }
        //回复类型
        TextView type_text2=(TextView)holder.getView(R.id.type_text2);//设置回复类型
        TextView name3=(TextView)holder.getView(R.id.name3);//评论内容
        // Reset to visible on every bind because rows are reused, since a like message (type 1)
        // hides the content line.
        name3.setVisibility(View.VISIBLE);
        if(data.getMsgType()==1) {
            name3.setVisibility(View.GONE);
            type_text2.setText("赞了你的动态");

        }else if( data.getMsgType()==2){
            type_text2.setText("回复了你的动态");

        }else if( data.getMsgType()==3){
            type_text2.setText("回复了你的评论");
        }else if( data.getMsgType()==4){
            type_text2.setText("赞赏了你的动态");
        }
        //时间
        TextView type_text3=(TextView)holder.getView(R.id.type_text3);
        type_text3.setText(TimeUtil.newchartimer(data.getCreateDate()));
        ImageView giftiamge = (ImageView) holder.getView(R.id.giftiamge);
        String text=data.getMsgContent();
        // A marker splits the content into text and a gift image. For "Rose~|https:…", str_name is
        // "Rose" and str_url starts at "https:", because the +2 skips only the two marker
        // characters. Without the marker, the image is hidden and the whole text is shown.
        if(text.contains("~|https:")) {
            String str_url=text.substring(text.indexOf("~|https:")+2,text.length());
            String str_name=text.substring(0,text.indexOf("~|https:"));
            giftiamge.setVisibility(View.VISIBLE);
            name3.setText(""+str_name);
            ImageLoaderUtil.loadImage(mContext,str_url,giftiamge);
        } else {
            giftiamge.setVisibility(View.GONE);
            name3.setText(""+text);//评论内容
        }
//标题
        TextView name4=(TextView)holder.getView(R.id.name4);
        name4.setText(""+data.getTitle());
        //名字
        TextView name=(TextView)holder.getView(R.id.name);
        name.setText(data.getNickName()+"");

        // Passes the bound entry and its position, not a re-read from the list, to the registered
        // listener.
        holder.getmConvertView().setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(mPayClick != null){
                    mPayClick.onClick(data,position);
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; rows pick it up on their next tap, because the click handler
     * reads the field when it fires.
     */
    public void setItemClick(MyClickListener<DtMessageBean.ResultBean> payClick){
        this.mPayClick = payClick;
    }

}

/*
 * Binds each ad result to a recycler row from item_user_ad_list. The title goes to txt_title, and
 * Glide loads the image URL into iv_head with a white placeholder and a 300 ms cross-fade. Glide
 * ties each request to the Context passed to the constructor.
 */
package com.ixdador.platform.fragment.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.account.bean.ShopAdBean;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;

public class UserAdListAdapter extends MySimpleStateRvAdapter<ShopAdBean.ResultBean> {
    private Context mContext;

    public UserAdListAdapter(Context context){
        this.mContext=context;
    }

    @Override
    public void handleData(MyRvViewHolder mHelper, int position, ShopAdBean.ResultBean dto, State state) {
        mHelper.setText(R.id.txt_title,dto.getTitle());

        ImageView imageView=mHelper.getView(R.id.iv_head);

        // With cross-fade enabled, the white placeholder fades out while the image fades in over
        // 300 ms. The factory is built again on every bind.
        DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder (300).setCrossFadeEnabled(true).build();
        Glide.with(mContext).load(dto.getImgurl()).transition(DrawableTransitionOptions.with(factory)).placeholder(R.color.white).into(imageView);

    }

    @Override
    public int layoutId(int position) {
        return R.layout.item_user_ad_list;
    }
}

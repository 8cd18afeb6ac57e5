/*
 * Shows ApplyImgBean entries as image tiles in item_apply_img. Each entry's head decides the
 * tile's layout. When the head is exactly "无优险", imagb1 and the type label are hidden and img_url2
 * is shown. Any other head shows imagb1 and the label with the head text, and hides img_url2. A
 * non-empty url is shown in img_url through LoadLocalImageUtil.
 */
package com.ixdador.platform.activity.order.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.entity.ApplyImgBean;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.LoadLocalImageUtil;

public class ApplyImgAdapter extends MySimpleStateRvAdapter<ApplyImgBean> {
    private Activity mContext;
    private int type = -1;
    private MyClickListener<String> mClick;

    public ApplyImgAdapter(Activity context) {
        mContext = context;
    }


    @Override
    public int layoutId(int viewType) {
        return R.layout.item_apply_img;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, ApplyImgBean data, State state) {

        ImageView imagb1 = holder.getView(R.id.imagb1);
        ImageView imgUrl2 = holder.getView(R.id.img_url2);
        TextView imgType = holder.getView(R.id.img_type_name);

        // Calling equals on the constant means a null head falls to the else branch instead of
        // throwing.
        if ("无优险".equals(data.getHead())){
            imagb1.setVisibility(View.GONE);
            imgType.setVisibility(View.GONE);
            imgUrl2.setVisibility(View.VISIBLE);
        }else {
            // Both branches set all three views, so a recycled holder never keeps the layout of
            // the entry it showed before.
            imagb1.setVisibility(View.VISIBLE);
            imgType.setVisibility(View.VISIBLE);
            imgUrl2.setVisibility(View.GONE);
            // Adding "" turns whatever getHead returns into a String for setText.
            imgType.setText(data.getHead() + "");
        }

        ImageView imgUrl = holder.getView(R.id.img_url);

        // TextUtils.isEmpty is true for both null and "", and either one hides img_url.
        if (TextUtils.isEmpty(data.getUrl())) {
            imgUrl.setVisibility(View.GONE);
        } else {
            imgUrl.setVisibility(View.VISIBLE);
            // The url goes to displayFromSDCard together with the target view, which shows the
            // image.
            LoadLocalImageUtil.getInstance().displayFromSDCard(data.getUrl(), imgUrl);
        }
    }

    public void setClick(MyClickListener<String> click) {
        mClick = click;
    }
}

/*
 * Binds the hot-game list rows, each with a game name and an icon loaded through
 * LoadLocalImageUtil. The row whose index equals the State's getPos() is highlighted. Its
 * background is built at bind time with DrawableCreator, and the stroke width depends on the
 * PAGE_VERSION given to the constructor. A row click reaches the listener only when one is set and
 * Fastclick.isFastClick() returns true.
 */
package com.ixdador.platform.activity.release.releasepopup.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.Fastclick;
import com.ixdador.platform.utils.LoadLocalImageUtil;
import com.ixdador.platform.utils.Util;
import com.noober.background.drawable.DrawableCreator;

public class HotGameListAdapter extends MySimpleStateRvAdapter<GameZoneServerListBean> {

    private int orderType = 1;

    public MyClickListener<GameZoneServerListBean> mItemClick;
    private Activity activity;
    /**
     * Defaults to 100, but the constructor always replaces it. Only the value 102 changes
     * anything: it raises the stroke width from 1 to 3.
     */
    private int PAGE_VERSION = 100;

    public HotGameListAdapter(Activity activity, int type, int PAGE_VERSION) {
        orderType = type;
        this.activity = activity;
        this.PAGE_VERSION = PAGE_VERSION;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, GameZoneServerListBean data, State state) {
        RelativeLayout item = holder.getView(R.id.item);
        holder.setText(R.id.txt_game_name, data.getGameName());
        LoadLocalImageUtil.setUrlImg_Activity(activity, (ImageView) holder.getView(R.id.iv_game_icon), data.getICON());
        // A null State counts as "nothing selected". The background is still set on every bind, so
        // a recycled row view cannot keep an earlier highlight.
        if (state != null) {
            // Selection is by adapter position, unlike GameTopLinearAdapter, which matches on game
            // ID.
            boolean select = state.getPos() == position;
            setItemBg(item, select);
        } else {
            setItemBg(item, false);
        }
        item.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The click is forwarded only when a listener exists and Fastclick.isFastClick()
                // returns true at that moment.
                if (mItemClick != null && Fastclick.isFastClick()) {
                    mItemClick.onClick(data, position);
                }
            }
        });
    }

    public void setItemClick(MyClickListener<GameZoneServerListBean> itemClick) {
        mItemClick = itemClick;
    }


    /**
     * Builds a new drawable on every call, with an 8dp corner radius. Selected rows get a #F5F9FF
     * fill and a #256DEB stroke. Unselected rows get a white fill and a white stroke, so no border
     * is visible.
     */
    private void setItemBg(RelativeLayout item, boolean select) {
        Drawable drawableCreator = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(MyApplication.getContext(), 8))
                .setSolidColor(select ? Color.parseColor("#F5F9FF") : Color.parseColor("#ffffff"))
                .setStrokeColor(select ? Color.parseColor("#256DEB") : Color.parseColor("#ffffff"))
                .setStrokeWidth(PAGE_VERSION == 102 ? 3 : 1)
                .build();

        item.setBackground(drawableCreator);
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_hot_game;
    }

}

/*
 * Each row is one product category: its products fill a nested vertical list driven by a
 * HomeShopAdapter3, topped by a header with the category name and a "more" area. The nested list
 * shows at most five products, and scrolling it pauses Glide requests while it moves and resumes
 * them when it stops. Tapping the header's more area passes the category's first product to the
 * setOnclick listener with position -1.
 */
package com.ixdador.platform.activity.user.shop.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.shop.entity.ShopBean;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;

import java.util.List;

public class HomeShopAdapter4 extends MySimpleStateRvAdapter<List<ShopBean.ResultBean>> {

    private Activity mContext;
    private Fragment mfContext;
    private MyClickListener<ShopBean.ResultBean> mOnclick;

    public HomeShopAdapter4(Activity context) {
        this.mContext = context;
    }

    public HomeShopAdapter4(Fragment context) {
        this.mfContext = context;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, List<ShopBean.ResultBean> data, State state) {
        // An empty list skips all binding, so no header or nested adapter is made for it.
        if (data.size() > 0) {
            // 游戏分类列表
            RecyclerView recyclerview = (RecyclerView) holder.getView(R.id.recycleview);
            HomeShopAdapter3 adapter;
            if (mContext != null) {
                adapter = new HomeShopAdapter3(mContext);
            } else {
                adapter = new HomeShopAdapter3(mfContext);
            }
            // The Activity is used when set; otherwise the fragment's context, which
            // Fragment.getContext gives only while the fragment is attached.
            Context context = mContext == null ? mfContext.getContext() : mContext;
            recyclerview.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            // Nested scrolling is off so the inner list moves with the outer list rather than
            // scrolling on its own.
            recyclerview.setNestedScrollingEnabled(false);
            // Removing first keeps the shared listener from being added twice when the same
            // RecyclerView is bound again.
            recyclerview.removeOnScrollListener(recyclerViewListener);
            recyclerview.addOnScrollListener(recyclerViewListener);
            // 头部视图
            addHeadView(adapter, data.get(0));
            // E.g. a category with 8 products keeps indices 0 to 4; List.subList gives a view on
            // the same list, not a copy.
            if (data.size() > 5) {
                data = data.subList(0, 5);
            }
            // A new HomeShopAdapter3 is made on each bind, so the header from addHeadView is never
            // added to the same adapter twice.
            recyclerview.setAdapter(adapter);
            adapter.setLists(data, null);
        }
    }

    /**
     * One listener instance serves every nested list of this adapter; any state other than idle,
     * such as dragging or settling, pauses Glide.
     */
    private RecyclerView.OnScrollListener recyclerViewListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                //恢复Glide对图像的加载
                if (mContext != null) {
                    Glide.with(mContext).resumeRequests();
                } else {
                    Glide.with(mfContext).resumeRequests();
                }
            } else {
                //禁止Glide对图像的加载
                if (mContext != null) {
                    Glide.with(mContext).pauseRequests();
                } else {
                    Glide.with(mfContext).pauseRequests();
                }
            }
        }
    };

    /**
     * 添加标题
     */
    private void addHeadView(HomeShopAdapter3 adapter, final ShopBean.ResultBean resultBean) {
        Context context = mContext == null ? mfContext.getContext() : mContext;
        // The header view is inflated with no parent and handed to the nested adapter as its
        // header.
        View inflate = View.inflate(context, R.layout.item_shop_game_head, null);
        TextView tv_game = inflate.findViewById(R.id.tv_game);
        View rl_more = inflate.findViewById(R.id.rl_more);
        rl_more.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // -1 marks a header tap rather than a product position; mOnclick must be set
                // before a tap lands here, as it is called directly.
                mOnclick.onClick(resultBean, -1);
            }
        });
        tv_game.setText(resultBean.getCategoryName());
        adapter.addHeader(inflate);
    }

    public void setOnclick(MyClickListener<ShopBean.ResultBean> mOnclick) {
        this.mOnclick = mOnclick;
    }


    @Override
    public int layoutId(int viewType) {
        return R.layout.item_shop3;
    }
}

/*
 * Binds each classified section into a titled block whose nested grid shows a limited number of
 * child images. For every bound section, handleData builds a fresh ReleaseClassifyChildAdapter
 * with the section type and caps the children at the section's number. It shows one of two "more"
 * controls when children were cut off. Taps on child images and on the more controls go through
 * the two listeners from the setters; these are read only at tap time, so they may be set before
 * or after binding.
 */
package com.ixdador.platform.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.fragment.entity.BillingPageBean;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;

import java.util.ArrayList;
import java.util.List;

public class ReleaseClassifyAdapter extends MySimpleStateRvAdapter<BillingPageBean.ResultBean> {
    private Context mContext;
    private MyClickListener<BillingPageBean.ResultBean> mMoreClick;
    private MyClickListener<BillingPageBean.ResultBean.ChildBean> mImageClick;

    public ReleaseClassifyAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_billingpage;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, final BillingPageBean.ResultBean bean, State state) {
        // Title and subtitle are compared with equals, so both must be non-null. An empty title
        // hides the whole top title bar, while an empty subtitle hides only its own text view.
        boolean showTitle = !bean.getTitle().equals("");
        boolean showSubTitle = !bean.getSubtitle().equals("");
        TextView txt_title = (TextView) holder.getView(R.id.txt_title);

        RelativeLayout rl_title_top = (RelativeLayout) holder.getView(R.id.rl_title_top);
        rl_title_top.setVisibility(showTitle ? View.VISIBLE : View.GONE);

        txt_title.setText(bean.getTitle());

        TextView txt_subtitle = (TextView) holder.getView(R.id.txt_subtitle);
        txt_subtitle.setVisibility(showSubTitle ? View.VISIBLE : View.GONE);
        txt_subtitle.setText(bean.getSubtitle());


        final int number = bean.getNumber();
        int type = bean.getType();

        LinearLayout ll_more = (LinearLayout) holder.getView(R.id.ll_more);
        RelativeLayout rl_title_bottom = (RelativeLayout) holder.getView(R.id.rl_title_bottom);
        TextView txt_lefe_more_content = (TextView) holder.getView(R.id.txt_lefe_more_content);
        txt_lefe_more_content.setText(bean.getDescription());

        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);

        // A new child adapter is created on every bind, so a recycled row never keeps the previous
        // section's children or type.
        ReleaseClassifyChildAdapter adapter = new ReleaseClassifyChildAdapter(mContext,type);
        recyclerView.setAdapter(adapter);

        adapter.setItemClick(new MyClickListener<BillingPageBean.ResultBean.ChildBean>() {
            @Override
            public void onClick(BillingPageBean.ResultBean.ChildBean data, int position) {
                // Child taps reach mImageClick with the fixed value 3 in place of the child's
                // position.
                if (mImageClick != null) mImageClick.onClick(data,3);
            }
        });
        // Type 1 lays the children out two per row; every other type uses three per row.
        if (type == 1) {
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));

        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        }
        // Both more controls are hidden first, so a recycled row never keeps one visible when the
        // new section has no children.
        ll_more.setVisibility(View.GONE);
        rl_title_bottom.setVisibility(View.GONE);
        if (bean.getChild() != null && bean.getChild().size() > 0) {
            List<BillingPageBean.ResultBean.ChildBean> list = new ArrayList<>();
            for (BillingPageBean.ResultBean.ChildBean childBean : bean.getChild()) {
                // Copies at most number children, in order. For example, with number 4 and 6
                // children the first 4 are shown, and since 6 > 4 the more control becomes
                // visible. A number of zero or less gives an empty list.
                if (list.size() < number) list.add(childBean);
            }
            adapter.setLists(list, null);

            // Type 1 uses ll_more as its more control, and every other type uses the bottom title
            // bar.
            if (type == 1) {
                ll_more.setVisibility(bean.getChild().size() > number ? View.VISIBLE : View.GONE);
            } else {
                rl_title_bottom.setVisibility(bean.getChild().size() > number ? View.VISIBLE : View.GONE);
            }
        }

        rl_title_bottom.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The second argument tells the listener which control was tapped: 1 for the
                // bottom bar and 2 for ll_more.
                if (mMoreClick != null) mMoreClick.onClick(bean,1);
            }
        });

        ll_more.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mMoreClick != null) mMoreClick.onClick(bean,2);
            }
        });

    }

    public void setImageClickClick(MyClickListener<BillingPageBean.ResultBean.ChildBean> mImageClick) {
        this.mImageClick = mImageClick;
    }

    public void setmMoreClick(MyClickListener<BillingPageBean.ResultBean> mMoreClick) {
        this.mMoreClick = mMoreClick;
    }
}

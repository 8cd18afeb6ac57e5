/*
 * Binds search-result order rows. The keyword layout is always hidden, and each row shows price,
 * creator, title, time limit, summed guarantee and region. Per-row markers come from the passed
 * State: a position in the overdue set shows the overdue icon and the gray mask, and a position
 * only in the other set shows the mask alone. The adapter-wide flags from the setters and the
 * logged-in nickname from Util decide the unit price, the zero-guarantee look and the "self"
 * badge. Order taps go to the pay listener.
 */
package com.ixdador.platform.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.KeyBean;
import com.ixdador.platform.entity.OrderListBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.entity.TagsBean;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.Fastclick;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.wight.MyTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 描述：搜索页列表适配器
 */

public class HomeSearchListAdapter extends MySimpleStateRvAdapter<OrderListBean.LevelOrderListBean> {
    private Context mContext;
    /**
     * Set through setIsPub but not read in the shown binding.
     */
    private int mIsPub = 1;
    /**
     * Read at tap time. While it is null, row taps are ignored.
     */
    private MyClickListener<OrderListBean.LevelOrderListBean> mPayClick;
    private boolean UnitPrice = false;//显示单价
    /**
     * Compared with Objects.equals, so a null from setShowNoEnsure simply counts as off. Only "1"
     * turns the zero-guarantee look on.
     */
    private String ShowNoEnsure = "0";//显示零担保

    public void setShowNoEnsure(String ShowNoEnsure) {
        this.ShowNoEnsure = ShowNoEnsure;
    }

    public void setIsPub(int isPub) {
        this.mIsPub = isPub;
    }

    public void setUnitPrice(boolean unitPrice) {
        UnitPrice = unitPrice;
    }

    /**
     * Stores the tag catalogue and rebinds every row.
     */
    public void setTagList(List<TagsBean.ResultBean> tageList) {
        this.mTageList = tageList;
        notifyDataSetChanged();
    }

    private List<TagsBean.ResultBean> mTageList;


    public HomeSearchListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        // Uses a different row layout from the home list, but it still has the item and item_kw
        // containers that are toggled below.
        return R.layout.item_new_home_order;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int posi, OrderListBean.LevelOrderListBean data, State state) {
        RelativeLayout rlItem = (RelativeLayout) holder.getView(R.id.rl);
        TextView tvPrice = (TextView) holder.getView(R.id.tv_price);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        TextView tvSpecail = (TextView) holder.getView(R.id.tv_specail);
        TextView tvFocused = (TextView) holder.getView(R.id.tv_focused);
        TextView tvOnself = (TextView) holder.getView(R.id.tv_onself);
        TextView tvConstituency = (TextView) holder.getView(R.id.tv_constituency);
        TextView tvBail = (TextView) holder.getView(R.id.tv_bail);
        TextView tvTimeLimit = (TextView) holder.getView(R.id.tv_time_limit);
        TextView tvZero = (TextView) holder.getView(R.id.tv_zero);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        ImageView ivBeoverdue = (ImageView) holder.getView(R.id.iv_beoverdue);
        RecyclerView recycleView = (RecyclerView) holder.getView(R.id.recycleview);
        RelativeLayout item = (RelativeLayout) holder.getView(R.id.item);
        RelativeLayout itemKw = (RelativeLayout) holder.getView(R.id.item_kw);
        TextView tvUnitPrice = (TextView) holder.getView(R.id.tv_UnitPrice);
        View GrayMask = holder.getView(R.id.gray_mask);

        // The price is shown as it comes, with no currency sign or added decimals.
        tvPrice.setText("" + data.getPrice());
        tvName.setText(data.getCreate());
        tvTitle.setText("　　 " + data.getTitle());
        tvTimeLimit.setText(data.getTimeLimit() + "");
        // An empty guarantee part counts as 0, so "" and "15" show "15". A non-numeric part makes
        // parseInt throw.
        int ensure1 = !TextUtils.isEmpty(data.getEnsure1()) ? Integer.parseInt(data.getEnsure1()) : 0;
        int ensure2 = !TextUtils.isEmpty(data.getEnsure2()) ? Integer.parseInt(data.getEnsure2()) : 0;

        tvBail.setText((ensure1 + ensure2) + "");

        // setFlags replaces all flags, so when the setting is off any strike-through from a
        // recycled row is cleared.
        tvBail.getPaint().setFlags(Objects.equals(ShowNoEnsure, "1") ? Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG : Paint.ANTI_ALIAS_FLAG);

        tvConstituency.setText(Util.getInstance().DistrictTransformation(data.getGame(), data.getZone(), data.getServer()));

        // state must be non-null here. Positions are looked up in the overdue collection and the
        // other collection of the State passed for this bind.
        boolean isBeoverdue = state.getBeoverdueS().contains(posi);
        // An overdue row is always masked. A row in the other collection is masked without the
        // overdue icon.
        boolean isPostion = isBeoverdue || state.getPostionS().contains(posi);

        // Every visibility below is set on each bind, so a recycled holder never keeps the
        // previous row's state.
        itemKw.setVisibility(View.GONE);
        item.setVisibility(View.VISIBLE);
        ivBeoverdue.setVisibility(isBeoverdue ? View.VISIBLE : View.GONE);
        tvUnitPrice.setVisibility(UnitPrice ? View.VISIBLE : View.GONE);//显示单价
        GrayMask.setVisibility(isPostion ? View.VISIBLE : View.GONE);//遮挡
        tvFocused.setVisibility(data.getFocused() == 0 ? View.GONE : View.VISIBLE);//显示关注
        // Rows whose second level type is "21" hide the time limit.
        tvTimeLimit.setVisibility(data.getLevelType2().equals("21") ? View.GONE : View.VISIBLE);//显示时限
        tvZero.setVisibility(Objects.equals(ShowNoEnsure, "1") ? View.VISIBLE : View.GONE);

        //判断是不是发单的是不是登陆的人
        boolean answerer = data.getCreate() != null && Util.getNickName() != null && Util.getNickName().equals(data.getCreate());
        tvOnself.setVisibility(answerer ? View.VISIBLE : View.GONE);
        rlItem.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mPayClick == null)
                    return;
                // The order is forwarded only when Fastclick.isFastClick() returns true, with the
                // position captured at bind time.
                if (Fastclick.isFastClick()) {
                    mPayClick.onClick(data, posi);
                }
            }
        });


    }

    /**
     * Sets the receiver of row taps. It can be set after binding because it is read on each tap.
     */
    public void setPayClick(MyClickListener<OrderListBean.LevelOrderListBean> cliclistener) {
        this.mPayClick = cliclistener;
    }

    //设置标签
    private void setTxtAcTag(MyRvViewHolder holder, OrderListBean.LevelOrderListBean bean) {
        try {

            MyTextView txt_huodong = (MyTextView) holder.getView(R.id.txt_huodong);
            txt_huodong.setVisibility(View.GONE);

            String tagsTxt = bean.getTagsTxt();
            txt_huodong.setTxtColor("#DE4C4E");
            if (!TextUtils.isEmpty(tagsTxt)) {
                ArrayList<KeyBean> mKeys = new ArrayList<KeyBean>();
                String[] tagtxtinfo = tagsTxt.split("\\|");
                if (tagtxtinfo.length > 0) {
                    String[] nameurl = tagtxtinfo[0].split(",");
                    if (nameurl.length >= 2) {
                        mKeys.add(new KeyBean(nameurl[0], nameurl[1]));
                    } else {
                        mKeys.add(new KeyBean(nameurl[0], ""));
                    }
                    txt_huodong.insertData(nameurl[0], "", mKeys, new MyTextView.OnClick() {
                        @Override
                        public void OnClick(int position, KeyBean key) {
                            if (!TextUtils.isEmpty(key.getHide_content()))//有链接时打开网页
                            {
                                mContext.startActivity(new Intent(mContext, BaseWebActivity.class).putExtra("bean", new WebBean("" + key.getContent(), "" + key.getHide_content())));

                            }
                        }
                    });
                    txt_huodong.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Renders order rows in one of two layouts inside the same item: a keyword panel listing search
 * words in a nested three-column grid, or an order summary with price, deposit, time limit,
 * server, title and tags. isShowKeyWord() chooses the layout for each row. Order-row taps go to
 * the listener from setPayClick. Keyword taps travel from the nested KeyWordListAdapter through
 * kwListener to the listener from setKeyWordClick. setShowNoEnsure toggles a strikethrough on the
 * deposit text for order rows bound afterwards.
 */
package com.ixdador.platform.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.OrderListBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.Fastclick;
import com.ixdador.platform.utils.PriceTextUtil;
import com.ixdador.platform.utils.Util;

import java.util.Arrays;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class NewZeroOrderListAdapter extends MySimpleStateRvAdapter<OrderListBean.LevelOrderListBean> {

    private MyClickListener<OrderListBean.LevelOrderListBean> mPayClick;
    private Context mContext;
    /**
     * Compared to "1" to decide whether the deposit text is struck through; any other value leaves
     * it plain.
     */
    private String ShowNoEnsure = "0";
    //关键词点击
    private MyClickListener<String> mKeyWordClick;

    public NewZeroOrderListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_zero_list;
    }

    public void setShowNoEnsure(String isShow) {
        this.ShowNoEnsure = isShow;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final OrderListBean.LevelOrderListBean data, State state) {
        RelativeLayout mRl = (RelativeLayout) holder.getView(R.id.rl);
        TextView tv_price = (TextView) holder.getView(R.id.tv_price);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        TextView mTvConstituency = (TextView) holder.getView(R.id.tv_constituency); //服务器
        TextView tv_bail = (TextView) holder.getView(R.id.tv_bail); //保证金
        TextView tv_time_limit = (TextView) holder.getView(R.id.tv_time_limit); //担保时限
        RelativeLayout rl_limit = (RelativeLayout) holder.getView(R.id.rl_limit); //担保时限
        TextView mTvName = (TextView) holder.getView(R.id.tv_name);

        RecyclerView mRecyclerView = (RecyclerView) holder.getView(R.id.recycleview);
        //筛选的关键词的item
        RelativeLayout mItem = (RelativeLayout) holder.getView(R.id.item);
        RelativeLayout mItem_kw = (RelativeLayout) holder.getView(R.id.item_kw);

        TextView tv_focused = (TextView) holder.getView(R.id.tv_focused);
        TextView tv_onself = (TextView) holder.getView(R.id.tv_onself);

        //结款时间
        TextView tv_time_limit_pj = (TextView) holder.getView(R.id.tv_time_limit_pj);
        // The settlement time is set before the branch, so it is filled in for both keyword rows
        // and order rows.
        tv_time_limit_pj.setText(data.getSettleHour());

        if (data.isShowKeyWord()){
            LogUtil.e("显示关键词搜索");
            // The keyword array is picked by game id: "107", "100" and "121" each have their own
            // array, and any other id falls back to keyworod_124. getGameID() must be non-null.
            int keyworod_100 = R.array.keyworod_100;

            if (data.getGameID().equals("107")){
                keyworod_100 = R.array.keyworod_107;
            }else if (data.getGameID().equals("100")){
                keyworod_100 = R.array.keyworod_100;
            }else if (data.getGameID().equals("121")){
                keyworod_100 = R.array.keyworod_121;
            }else {
                keyworod_100 = R.array.keyworod_124;
            }

            String[] str_array = mContext.getResources().getStringArray(keyworod_100);
            // Exactly one of the two panels is shown, and each branch sets both visibilities so
            // recycled rows switch cleanly.
            mItem.setVisibility(View.GONE);
            mItem_kw.setVisibility(View.VISIBLE);

            //显示关键词列表
            KeyWordListAdapter mKeyWordListAdapter = new KeyWordListAdapter(mContext);
            mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            List<String> storeMgrList = Arrays.asList(str_array);
            mRecyclerView.setAdapter(mKeyWordListAdapter);
            // The second argument, the State, is null for the keyword list.
            mKeyWordListAdapter.setLists(storeMgrList, null);
            mKeyWordListAdapter.setKeyWordClick(kwListener);

        }else {
            mItem.setVisibility(View.VISIBLE);
            mItem_kw.setVisibility(View.GONE);

            tv_price.setText(data.getPrice() + "");
            if (!TextUtils.isEmpty(data.getEnsure())) {
                // The ensure string is parsed as a double and formatted with two decimals before
                // the unit is appended; a non-numeric value makes parseDouble throw. When the
                // string is empty the text is left untouched.
                tv_bail.setText("" + PriceTextUtil.getInstance().formatPrice(Double.parseDouble(data.getEnsure()),2) + "元");
            }
            tv_time_limit.setText(data.getTimeLimit() + "");
            // The time-limit block is hidden only when getLevelType2() is "21", and that value
            // must be non-null.
            rl_limit.setVisibility(data.getLevelType2().equals("21") ? View.GONE : View.VISIBLE);
            if(ShowNoEnsure.equals("1")){
                // setFlags replaces all paint flags, so the else branch is needed to drop the
                // strikethrough from a recycled row while keeping anti-aliasing.
                tv_bail.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG );   //中划线
            }else{
                tv_bail.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);   //取消中划线
            }
            mTvName.setText(data.getCreate());
            mRl.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (mPayClick == null) {
                        return;
                    }
                    // Besides the null check, a tap reaches the listener only when
                    // Fastclick.isFastClick() returns true.
                    if (Fastclick.isFastClick()) {
                        mPayClick.onClick(data, position);
                    }
                }
            });
            mTvConstituency.setText(Util.getInstance().DistrictTransformation(data.getGame(), data.getZone(), data.getServer()));
            tv_title.setText("　　 " + data.getTitle());

            // The self tag needs the creator and the current nickname to both be non-null and
            // equal; any other case hides it.
            if (data.getCreate() != null && Util.getNickName() != null) {
                if (Util.getNickName().equals(data.getCreate())){
                    tv_onself.setVisibility(View.VISIBLE);
                    tv_onself.setText("我发布的");
                }else {
                    tv_onself.setVisibility(View.GONE);
                }
            }else {
                tv_onself.setVisibility(View.GONE);
            }

            // Any non-zero getFocused() value shows the followed tag.
            if (data.getFocused() != 0) {
                tv_focused.setText("我关注的");
                tv_focused.setVisibility(View.VISIBLE);
            } else {
                tv_focused.setVisibility(View.GONE);
            }
        }
    }

    public void setPayClick(MyClickListener<OrderListBean.LevelOrderListBean> listener) {
        this.mPayClick = listener;
    }

    /**
     * Kept as a field so every nested adapter gets the same relay. It reads mKeyWordClick at tap
     * time, so setKeyWordClick may be called after rows are bound.
     */
    private MyClickListener<String> kwListener = new MyClickListener<String>() {
        @Override
        public void onClick(String data, int position) {
            if (mKeyWordClick != null) {
                mKeyWordClick.onClick(data, position);
            }
        }
    };

    public void setKeyWordClick(MyClickListener<String> KeyWordClick) {
        this.mKeyWordClick = KeyWordClick;
    }
}

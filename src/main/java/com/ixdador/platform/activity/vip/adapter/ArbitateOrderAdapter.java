/*
 * Binds orders for the arbitration-card screen and hands title, badges and status colors to a
 * shared helper. It also formats the price, region, remaining time and role. Two actions reach the
 * listener set through setAdapterListener: code 2 to use the card, gated by the fast-click check,
 * and code 1 to see details.
 */
package com.ixdador.platform.activity.vip.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.entity.LevelOrderList;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.Fastclick;
import com.ixdador.platform.utils.Util;

public class ArbitateOrderAdapter extends MySimpleStateRvAdapter<LevelOrderList.LevelOrderListBean> {

    MyClickListener<LevelOrderList.LevelOrderListBean> listener;
    /**
     * The three status colors are read once from the application context when the adapter is
     * created. They are handed to the helper on every bind.
     */
    private  int home_color_blu = MyApplication.getContext().getResources().getColor(R.color.home_color_blu);
    private  int home_color_red = MyApplication.getContext().getResources().getColor(R.color.home_color_red);
    private  int home_color_org = MyApplication.getContext().getResources().getColor(R.color.home_color_org);

    public void handleData(MyRvViewHolder viewHolder, int position, LevelOrderList.LevelOrderListBean data, State state){
        final TextView tv_constituency = viewHolder.getView(R.id.tv_constituency);
        TextView tv_time = viewHolder.getView(R.id.tv_time);
        TextView tv_gc= viewHolder.getView(R.id.tv_gc);
        TextView tv_price = viewHolder.getView(R.id.tv_price);
        TextView tv_icon_yx= viewHolder.getView(R.id.tv_icon_yx);
        TextView txt_status_qs= viewHolder.getView(R.id.txt_status_qs);
        TextView tv_order_pei= viewHolder.getView(R.id.tv_order_pei);
        TextView tv_status_xs= viewHolder.getView(R.id.tv_status_xs);
        TextView tv_order_title_head= viewHolder.getView(R.id.tv_order_title_head);
        TextView tv_order_title= viewHolder.getView(R.id.tv_order_title);
        int isPub = data.getIsPub();
        // The helper receives the publish flag, title, the title, badge and status views, the
        // price, the order type and the three colors, and configures those views itself.
        Util.getInstance().setTabulationDraw(isPub,data.getTitle(),tv_order_title,tv_order_title_head,tv_order_pei,tv_icon_yx,txt_status_qs,
                tv_status_xs,data.getInGoodPrice(),data.getOrderType(),home_color_blu,home_color_red,home_color_org
        );

        viewHolder.getView(R.id.tv_use_arbitate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The use action is reported with code 2 only when Fastclick.isFastClick() returns
                // true.
                if(Fastclick.isFastClick()){
                    if(listener!=null){
                        listener.onClick(data,2);
                    }
                }
            }
        });

        viewHolder.getView(R.id.txt_see_details).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Details are reported with code 1, without the fast-click check the use action
                // has.
                listener.onClick(data,1);
            }
        });

        viewHolder.setText(R.id.tv_prifix, Html.fromHtml("&yen"));
        // For a price of 30 the main text is "30.00" and the secondary text is "30". Both go to
        // getTextSpan with a 25sp size converted to pixels.
        String masterData = data.getPrice()+".00";  //主体数值
        String branchData = ""; //副属性数值
        if(!TextUtils.isEmpty(data.getPrice()+"")){
            branchData = data.getPrice()+"";
        } else {
            branchData = "0";
        }
        tv_price.setText(Util.getTextSpan(MyApplication.getContext(), Util.sp2px(MyApplication.getContext(),25),masterData,branchData));

        tv_constituency.setText(Util.getInstance().DistrictTransformation(data.getGame(), data.getZone(), data.getServer()));

        tv_time.setText("剩余时间："+data.getLeaveTime());
        // Level type 21 hides the remaining-time line.
        tv_time.setVisibility(data.getLevelType()==21? View.GONE:View.VISIBLE);
        tv_gc.setText("角色："+data.getActor());
    }
    @Override
    public int layoutId(int position) {
        return R.layout.item_arbitate_order;
    }

    public void setAdapterListener(MyClickListener<LevelOrderList.LevelOrderListBean> listener) {
        this.listener=listener;
    }
}

/*
 * Binds one order row in a list: a colored category badge, the title, deposit and time limit, the
 * creator, a price with a currency sign and a region line. Taps on the row go to the listener set
 * through setPayClick. The adapter keeps the Context so it can resolve colors and string
 * resources. When no listener is set, a tap does nothing.
 */
package com.ixdador.platform.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.OrderListBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.Util;
import com.noober.background.drawable.DrawableCreator;

public class SimilarOrderDetailsAdapter extends MySimpleStateRvAdapter<OrderListBean. LevelOrderListBean> {
  private Context mContext;
  /**
   * Optional. The click handler reads this field when the tap happens, so a listener set after
   * rows are bound still works for rows already on screen.
   */
  private MyClickListener< OrderListBean . LevelOrderListBean> mPayClick;
  private int mIsPub=1;

  public SimilarOrderDetailsAdapter(  Context mContext){
    this.mContext=mContext;
  }
  @Override
  public int layoutId(int i) {
    return R.layout.item_details_similar_order;
  }
  public void setIsPub(int isPub){
    this.mIsPub=isPub;
  }

  @Override
  public void handleData(MyRvViewHolder viewHolder, final int position, final OrderListBean. LevelOrderListBean data, State state) {
    final RelativeLayout rl = (RelativeLayout) viewHolder.getView(R.id.rl);

    final TextView tvPrice = (TextView) viewHolder.getView(R.id.tv_price);
    final TextView tvTitle = (TextView) viewHolder.getView(R.id.tv_title);
    final TextView tvConstituency = (TextView) viewHolder.getView(R.id.tv_constituency);
    final TextView tv_deposit = (TextView) viewHolder.getView(R.id.tv_deposit);
    final TextView tv_name = (TextView) viewHolder.getView(R.id.tv_name);
    final TextView tv_head = (TextView) viewHolder.getView(R.id.tv_head);

    int isPub = data.getIsPub();
    // The same isPub value picks both the badge text and its color: 1 gives the first label in
    // blue, 0 or 4 the second in yellow, 2 the third in red, and any other value the fourth label
    // in pei_color. For example, isPub 3 or -1 falls through to the fourth label.
    tv_head.setText(isPub==1? "公共":(isPub==0||isPub==4?"内部":(isPub==2?"优质":"陪练")));
     int colorSmall= isPub==1? ContextCompat.getColor(mContext, R.color.text_color_blue):
       (isPub==0||isPub==4? ContextCompat.getColor(mContext, R.color.yellow_color):
         (isPub==2?ContextCompat.getColor(mContext, R.color.text_color_red):ContextCompat.getColor(mContext, R.color.pei_color)));

    // The badge background has 2dp rounded corners and is filled with the color chosen above, so
    // it always matches the label text.
    Drawable smallDrawable = new DrawableCreator.Builder()
      .setCornersRadius(Util.floatDip2px(mContext, 2))
      .setSolidColor(colorSmall)
      .build();
    // View.setBackground exists only from API 16. On older devices the badge keeps whatever
    // background the layout gives it.
    if (Build.VERSION.SDK_INT >= 16) {
      tv_head.setBackground(smallDrawable);
    }

    tvTitle.setText(data.getTitle());

    // The deposit text is ensure1 and ensure2 joined by a slash, then four tab characters, then
    // the formatted time-limit string. For example, 10 and 20 give "10/20" followed by the tabs
    // and the time limit.
    tv_deposit.setText(mContext.getResources().getString(R.string.s_deposit, data.getEnsure1() + "/" + data.getEnsure2() + "\t\t\t\t"+mContext.getResources().getString(R.string.s_timelimit, data.getTimeLimit()+"")));
    tv_name.setText(mContext.getResources().getString(R.string.s_create, data.getCreate()));

    // Html.fromHtml turns the HTML entity into the yen/yuan sign, so no literal non-ASCII
    // character is needed here.
    String yuan = Html.fromHtml("&yen").toString();
    // The price is always shown with a fixed ".00" suffix. For example, a price of 25 gives "¥
    // 25.00". The next line passes the digits "25" on their own, next to the full text and an 18sp
    // size converted to pixels.
    String zong = yuan + " " + data.getPrice() + ".00";
    String price =  !TextUtils.isEmpty(data.getPrice() + "") ? data.getPrice() + ""   : "0";
    tvPrice.setText(Util.getTextSpan(mContext, Util.sp2px(mContext, 18), zong, price));

    // data and position are captured when the row is bound, so a tap reports the item and position
    // as they were at that bind.
    rl.setOnClickListener(new OnMultiClickListener() {
      @Override
      public void onMultiClick(View v) {
        if (mPayClick==null){
          return;
        }
        mPayClick.onClick(data,position);
      }
    });

    tvConstituency.setText(Util.getInstance().DistrictTransformation(data.getGame(),data.getZone(),data.getServer()));
  }

  public void setPayClick(MyClickListener<OrderListBean. LevelOrderListBean> click) {
    mPayClick=click;
  }

}

/*
 * Binds one order row: a valid or invalid label with its message, a type badge whose colour and
 * text depend on IsPub, a status label looked up in string arrays, the finish time, the price with
 * two decimals, and the game region text. The constructor loads the status arrays once, and each
 * bind then indexes into them.
 */
package com.ixdador.platform.activity.user.dllevle.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.entity.LevelOrderList;
import com.ixdador.platform.activity.user.dllevle.entity.WeekOrderEntity;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.entity.TagsBean;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.Util;
import com.noober.background.drawable.DrawableCreator;

import java.text.DecimalFormat;
import java.util.List;

public class WeekOrderAdapter extends MySimpleStateRvAdapter<WeekOrderEntity.ResultBean> {
  private Activity mContext;
  private List<String> screenReulst;
  private MyClickListener<LevelOrderList.LevelOrderListBean> mPayClick;
  private MyClickListener<TagsBean.ResultBean> mTagClick;
  private String[] statusArr;
  private String[] cancelstatus_arr;

  public WeekOrderAdapter(Activity context) {
    mContext = context;
    // Both arrays are read with an offset of 10, so array entry 0 stands for status value 10.
    statusArr = mContext.getResources().getStringArray(R.array.status_arr);
    cancelstatus_arr = mContext.getResources().getStringArray(R.array.cancelstatus_arr);
  }

  @Override
  public void handleData(MyRvViewHolder holder, int position, final WeekOrderEntity.ResultBean levelOrderListBean, State state) {
    TextView tv_price = (TextView) holder.getView(R.id.tv_price);
    TextView tv_head = (TextView) holder.getView(R.id.tv_head);
    TextView tv_title = (TextView) holder.getView(R.id.tv_title);
    TextView tv_complete1 = (TextView) holder.getView(R.id.tv_complete1);
    TextView txt_invalid= (TextView) holder.getView(R.id.txt_invalid);
    TextView txt_order_hint= (TextView) holder.getView(R.id.txt_order_hint);
    // IsPub is turned into text and parsed, so it must hold a numeric value, or parseInt throws
    // NumberFormatException.
    int isPub = Integer.parseInt("" + levelOrderListBean.getIsPub());

    // An empty message marks the order valid (green label, no hint); otherwise the label turns red
    // (#FC7474) and the message shows as the hint.
    if (TextUtils.isEmpty(levelOrderListBean.getMsg())) {
      txt_invalid.setText("有效订单:");
      txt_invalid.setTextColor(Color.parseColor("#25B00E"));
      txt_order_hint.setText("");
    } else {
      txt_invalid.setText("无效订单:");
      txt_invalid.setTextColor(Color.parseColor("#FC7474"));
      txt_order_hint.setText(levelOrderListBean.getMsg());
    }

    // Badge background: 1 takes text_color_blue2, 0 and 4 take red_color, 2 takes text_color_red,
    // and any other value takes text_color_red2.
    int color;
    if (isPub == 1) {
      color = ContextCompat.getColor(mContext, R.color.text_color_blue2);
    } else if (isPub == 0 || isPub == 4) {
      color = ContextCompat.getColor(mContext, R.color.red_color);
    } else if (isPub == 2) {
      color = ContextCompat.getColor(mContext, R.color.text_color_red);
    } else {
      color = ContextCompat.getColor(mContext, R.color.text_color_red2);
    }


    Drawable drawable = new DrawableCreator.Builder()
            .setCornersRadius(Util.floatDip2px(mContext, 2))
            .setSolidColor(color)
            .build();
    // setBackground exists only from API 16, so on older devices the badge keeps the background
    // from its layout.
    if (Build.VERSION.SDK_INT >= 16) {
      tv_head.setBackground(drawable);
    }
    // The badge label follows the same grouping of IsPub values as the background colour above.
    String status="";
    if (isPub == 1) {
      status = "公共";
    } else if (isPub == 0 || isPub == 4) {
      status = "内部";
    } else if (isPub == 2) {
      status = "优质";
    } else {
      status = "陪练";
    }

    tv_head.setText(status);
    tv_title.setText(levelOrderListBean.getTitle());

    //订单类型字体颜色
    if (Integer.parseInt("" + levelOrderListBean.getIsPub()) == 1) {
      tv_head.setTextColor(mContext.getResources().getColor(R.color.home_color_blu));
    } else if (Integer.parseInt("" + levelOrderListBean.getIsPub()) == 4) {
      tv_head.setTextColor(mContext.getResources().getColor(R.color.home_color_red));
    } else {
      tv_head.setTextColor(mContext.getResources().getColor(R.color.home_color_org));
    }

    TextView tv_state = (TextView) holder.getView(R.id.tv_state);
    int status1 = levelOrderListBean.getStatus();
    // Status 20 shows a fixed refund text, and 16 shows cancelstatus_arr[CancelStatus - 10]. Any
    // other status indexes statusArr, so 13 shows statusArr[3]. A value below 10, or one past the
    // end of its array, throws ArrayIndexOutOfBoundsException.
    tv_state.setText(status1==20?"快速退款中":(status1==16? cancelstatus_arr[levelOrderListBean.getCancelStatus() - 10] : statusArr[status1 - 10]));
    tv_complete1.setText("完成时间：" + levelOrderListBean.getEndDate());

    // For price 35 this builds "¥ 35.00": the price with two decimals.
    String price = new DecimalFormat("0.00").format(levelOrderListBean.getPrice());
    String money = Html.fromHtml("&yen") + " " + price;
    String jj = "0";
    if (!TextUtils.isEmpty("" + levelOrderListBean.getPrice())) {
      jj = price;
    }
    // Passes the full price text, with the currency sign, and the price digits, with an 18sp size,
    // to Util.getTextSpan.
    tv_price.setText(Util.getTextSpan(mContext, Util.sp2px(mContext, 18), money, jj));

    //拼接区服
    holder.setText(R.id.tv_constituency, Util.getInstance().DistrictTransformation(levelOrderListBean.getGame(), levelOrderListBean.getZone(), levelOrderListBean.getServer()));
  }


  @Override
  public int layoutId(int position) {
    return R.layout.item_week_order_manager;
  }

  public void setPayClick(MyClickListener<LevelOrderList.LevelOrderListBean> payClick) {
    mPayClick = payClick;
  }

  /**
   * 设置TextView部分字体颜色
   */
  private void setTextColor(TextView tv, int start, int end, String color) {
    // Wraps the view's current text and colours the range from start up to, but not including,
    // end. Both bounds must lie within the text length, and color must be a string
    // Color.parseColor accepts, such as "#FF0000".
    Spannable spannable = new SpannableString(tv.getText());
    spannable.setSpan(
            new ForegroundColorSpan(Color.parseColor(color)),
            start,      //开始位置
            end,      //结束位置
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//属性
    tv.setText(spannable);
  }
}

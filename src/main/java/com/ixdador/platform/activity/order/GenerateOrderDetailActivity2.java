/*
 * Shows a generated order's details from a GenerateOrderBean.ResultBean passed in the launching
 * intent under "bean", and offers editing and sharing. initView reads the bean, and setData fills
 * the badge, title, game/zone/server line, prices, nickname and uid. All clicks route through
 * generateOnlick. The edit action forwards the bean's fields to GenerateOrderEditActivity. Share
 * opens a ShareDialog, and the choice made there builds a share text; for two choices that text is
 * shown in an OrderDetailDialog, and shareCheck carries the choice into that dialog's callback,
 * which copies the text and opens the matching external app.
 */
package com.ixdador.platform.activity.order;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.order.entity.GenerateOrderBean;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.OrderDetailDialog;
import com.ixdador.platform.view.dialog.ShareDialog;
import com.noober.background.drawable.DrawableCreator;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_generate_order_detail2)
public class GenerateOrderDetailActivity2 extends BaseActivity {
    @ViewInject(R.id.tv_nick_name)
    TextView tv_nick_name;
    @ViewInject(R.id.tv_accept_id)
    TextView tv_accept_id;
    @ViewInject(R.id.tv_order_qf)
    TextView tv_order_qf;
    @ViewInject(R.id.tv_details_time_limit)
    TextView tv_details_time_limit;
    @ViewInject(R.id.tv_order_title)
    TextView tv_order_title;
    @ViewInject(R.id.tv_head)
    TextView tv_head;
    @ViewInject(R.id.tv_security_price)
    TextView tv_security_pricee;
    @ViewInject(R.id.tv_efficiency_price)
    TextView tv_efficiency_price;
    @ViewInject(R.id.tv_money)
    TextView tv_money;
    @ViewInject(R.id.btn_left)
    ImageView btLeft;
    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.tv_right)
    TextView tvRight;
    @ViewInject(R.id.bt_share)
    Button btShare;
    /**
     * The order being shown, read once from the intent and used by setData, the edit action and
     * the share text, so it must be present or those paths throw a NullPointerException.
     */
    private GenerateOrderBean.ResultBean bean;
    /**
     * These hold whole-number copies of the bean's price and two ensure amounts after setData; the
     * click handlers recompute the values from bean rather than reading these fields.
     */
    private int efficiencyPrice;
    private int securityPrice;
    private int price1;

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvTitle.setText("订单信息");
        tvTitle.setTextColor(getResources().getColor(R.color.color_666));
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("修改订单");
        tvRight.setTextColor(getResources().getColor(R.color.color_666));
        // getSerializableExtra returns null when the extra is absent, and setData would then throw
        // on bean.getIsPub().
        bean= (GenerateOrderBean.ResultBean) getIntent().getSerializableExtra("bean");
        setData(bean);

    }

    private void setData(GenerateOrderBean.ResultBean bean) {
        Drawable drawable;
        // isPub selects both the badge fill colour and its label; values other than 0, 1, 2 and 4
        // fall to the last branch, so isPub 3 gets a text_color_red2 fill and the label "陪练".
        int isPub=bean.getIsPub();
        int color1;
        //发单方式1-公共；0,4-内部;2-优质
        if (isPub==1){
            //公共发单
            color1= ContextCompat.getColor(this,R.color.text_color_blue2);
        }else if (isPub==0||isPub==4){
            //内部发单
            color1= ContextCompat.getColor(this,R.color.red_color);
        }else if (isPub==2){
            //优质发单
            color1= ContextCompat.getColor(this,R.color.text_color_red);
        }else {
            color1= ContextCompat.getColor(this,R.color.text_color_red2);
        }
         // The 2dp corner radius is converted to pixels so the rounding scales with screen
         // density.
         drawable = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(this, 2f))
                .setSolidColor(color1)
                .build();
        // View.setBackground only exists from API 16, so on older devices the badge keeps its
        // layout background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            tv_head.setBackground(drawable);
        }
        // Text colour uses its own mapping: 1 gets home_color_blu, 4 gets home_color_red, and
        // every other value, including 0 and 2, gets home_color_org.
        if (isPub==1){
            tv_head.setTextColor(getResources().getColor(R.color.home_color_blu));
        }else  if (isPub==4){
            tv_head.setTextColor( getResources().getColor(R.color.home_color_red));
        } else {
            tv_head.setTextColor(getResources().getColor(R.color.home_color_org));
        }
        tv_head.setText(isPub==1? "公共":(isPub==0||isPub==4)?"内部":(isPub==2)?"优质":"陪练");
        tv_order_title.setText(bean.getTitle());
        // Formatted as game, a bar, then zone and server joined by a dash, e.g. "G|Z-S".
        tv_order_qf.setText(bean.getGame() +"|"+bean.getZone()+"-"+bean.getServer());
        // The (int) casts drop any fraction, so a price of 12.9 is displayed as 12.
        price1= (int) bean.getPrice();
        securityPrice= (int) bean.getEnsure1();
        efficiencyPrice= (int) bean.getEnsure2();
        tv_money.setText(""+price1);
        tv_details_time_limit.setText(""+bean.getTimeLimit());
        tv_security_pricee.setText(""+securityPrice);
        tv_efficiency_price.setText(""+efficiencyPrice);
        // Nickname and uid come from Util, not from the bean.
        tv_nick_name.setText(Util.getNickName());
        tv_accept_id.setText(Util.getUid());
    }


    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }
    @Event(value = {R.id.btn_left,R.id.tv_right,R.id.bt_share,R.id.rl_safe,R.id.rl_efficiency}, type = View.OnClickListener.class)
    private void generateOnlick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                onBackPressed();
                break;
            case R.id.tv_right:
                int price = (int) bean.getPrice();
                int ensure = (int) bean.getEnsure1();
                int ensure2 = (int) bean.getEnsure2();
                // The edit screen receives the fields individually rather than the bean; "type" is
                // always 1 here, and prices get the same truncation as setData.
                startActivity(new Intent(this, GenerateOrderEditActivity.class)
                        .putExtra("game", bean.getGame())
                        .putExtra("type", 1)
                        .putExtra("price", price)
                        .putExtra("title", bean.getTitle())
                        .putExtra("limit", bean.getTimeLimit())
                        .putExtra("zoneServerID", bean.getZoneServerID())
                        .putExtra("zone", bean.getZone())
                        .putExtra("serialNo", bean.getSerialNo())
                        .putExtra("server", bean.getServer())
                        .putExtra("ensure", ensure)
                        .putExtra("ensure2", ensure2));
                break;
            case R.id.bt_share:
                // The user's pick arrives later in chooseClickListener.click.
                ShareDialog.create(5)
                        .setmChooseListener(chooseClickListener)
                        .show(getSupportFragmentManager(), ShareDialog.class.getName());

                break;
            case R.id.rl_safe:
                startActivity(new Intent(this, OrderProblemActivity.class)
                        .putExtra("problemID", 8)
                        .putExtra("title", "保证金定义"));
                break;
            case R.id.rl_efficiency:
                startActivity(new Intent(this, OrderProblemActivity.class)
                        .putExtra("problemID", 8)
                        .putExtra("title", "保证金定义"));
                break;

        }
    }

    private ShareDialog.ChooseClickListener chooseClickListener = new ShareDialog.ChooseClickListener() {
        @Override
        public void click(int type) {
            int price = (int) bean.getPrice();
            String strTitle = bean.getGame() + "/" + bean.getZone() + "/" + bean.getServer();
            // The share text is made of the path, task title, price, url, then the url's last path
            // segment between # marks. For a url ending in "/abc123" the tag is "#abc123#"; with
            // no "/", lastIndexOf gives -1 and the whole url is used. A null url throws here.
            String title = strTitle + "\n订单任务:" + bean.getTitle() + "\n订单价格:" + price + "元" + "\n" + bean.getUrl() + "\n点击链接或复制这条信息#" + bean.getUrl().substring((bean.getUrl().lastIndexOf("/") + 1), bean.getUrl().length()) + "#打开【爬坑】即可查看";
            // shareCheck is set before the dialog is shown because the dialog's callback reads it
            // later; choices other than 1 and 2 skip the dialog and copy the text directly.
            if (type == 2) {
                shareCheck = 2;
                new OrderDetailDialog().build(title, 16).setOnclickListener(dialogListener).show(getSupportFragmentManager(), "");
            } else if (type == 1) {
                shareCheck = 1;
                new OrderDetailDialog().build(title, 15).setOnclickListener(dialogListener).show(getSupportFragmentManager(), "");
            } else {
                Util.setClipboard(GenerateOrderDetailActivity2.this, title);
                ToastUtils.showShort("复制到粘贴板成功");
            }
        }
    };
    /**
     * Shared between the two listeners: 1 means the app checked by isWeixinAvilible is opened, and
     * any other value calls startQQ. It stays 1 until a share choice changes it.
     */
    int shareCheck = 1;
    private OrderDetailDialog.OnclickListener dialogListener = new OrderDetailDialog.OnclickListener() {
        @Override
        public void Onclick(String s) {
            // The dialog's text is copied first, so it is already on the clipboard when the
            // external app opens; if that app is missing only the toast follows, and the copy
            // remains.
            Util.setClipboard(GenerateOrderDetailActivity2.this, s);
            if (shareCheck == 1) {
                if (Util.isWeixinAvilible(GenerateOrderDetailActivity2.this)) {
                    Util.openExternalApp(GenerateOrderDetailActivity2.this, "com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                } else {
                    ToastUtils.showShort("请安装WX客户端");
                }
            } else {
                Util.startQQ("com.tencent.mobileqq", GenerateOrderDetailActivity2.this);
            }
        }

    };
}

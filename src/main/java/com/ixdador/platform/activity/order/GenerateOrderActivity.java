/*
 * Lists the user's generated order links and lets them create, edit, view, share or swipe-delete
 * them. initView reads "game" and "gameId" from the intent, wires both create controls to
 * GenerateOrderEditActivity and sets up the swipe-menu RecyclerView. onResume reloads the list
 * every time the screen becomes active, so changes made in the editor appear on return.
 * resultBeanList holds the last loaded result, and the delete menu indexes into it. Sharing passes
 * state between callbacks: bean1 is set when the share icon is tapped, and shareCheck is set when
 * an option is chosen. The dialog's button then reads shareCheck.
 */
package com.ixdador.platform.activity.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.order.adapter.GenerateOrderAdapter;
import com.ixdador.platform.activity.order.entity.GenerateOrderBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.OrderDetailDialog;
import com.ixdador.platform.view.dialog.ShareDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/***
 * 生成订单
  */

@ContentView(R.layout.activity_generate_order)
public class GenerateOrderActivity extends BaseActivity {

    @ViewInject(R.id.btn_left)
    ImageView btLeft;
    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.tv_creat)
    TextView tvCreat;
    @ViewInject(R.id.ll_no_order)
    LinearLayout llNoOrder;
    @ViewInject(R.id.order_msg_recyclerview)
    SwipeMenuRecyclerView order_msg_recyclerview;
    @ViewInject(R.id.iv_add)
    ImageView ivAdd;

    private GenerateOrderAdapter adapter;
    /**
     * Replaced as a whole on each successful load. Delete removes from it by adapter position, so
     * it must match what the adapter shows.
     */
    private List<GenerateOrderBean.ResultBean> resultBeanList;
    private String game;
    private String gameId;
    /**
     * The item whose share icon was tapped last. chooseClickListener reads it, so it is set before
     * ShareDialog is shown.
     */
    private GenerateOrderBean.ResultBean bean1;

    @Override
    protected void processLogic(Bundle savedInstanceState) {


    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // getStringExtra returns null when the extra is absent. These values are only forwarded to
        // GenerateOrderEditActivity.
        game = getIntent().getStringExtra("game");
        gameId = getIntent().getStringExtra("gameId");
        btLeft.setOnClickListener(view -> onBackPressed());
        tvTitle.setText("订单列表");
        // The text button and the add icon start the same editor with only game and gameId, and no
        // type extra.
        tvCreat.setOnClickListener(view -> startActivity(new Intent(this, GenerateOrderEditActivity.class).putExtra("game", game).putExtra("gameId", gameId)));
        ivAdd.setOnClickListener(view -> startActivity(new Intent(this, GenerateOrderEditActivity.class).putExtra("game", game).putExtra("gameId", gameId)));

        initRecycleview();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here rather than in initView refreshes the list after returning from the
        // editor or detail screens.
        levelOrderUrlList();

    }

    @Override
    protected void setListener() {

    }

    private void initRecycleview() {
        order_msg_recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        order_msg_recyclerview.setSwipeMenuCreator(mSwipeMenuCreator);
        order_msg_recyclerview.setSwipeMenuItemClickListener(mMenuItemClickListener);
        adapter = new GenerateOrderAdapter(this);
        order_msg_recyclerview.setAdapter(adapter);
        // With no item animator, rows change without animation after a delete or reload.
        order_msg_recyclerview.setItemAnimator(null);
        adapter.setItemClick2(new MyClickListener<GenerateOrderBean.ResultBean>() {
            @Override
            public void onClick(GenerateOrderBean.ResultBean entity, int pos) {
                bean1 = entity;
                // ShareDialog is built with 5, and the option the user picks comes back to
                // chooseClickListener.
                ShareDialog.create(5)
                        .setmChooseListener(chooseClickListener)
                        .show(getSupportFragmentManager(), ShareDialog.class.getName());
            }
        });
        adapter.setItemClick(new MyClickListener<GenerateOrderBean.ResultBean>() {
            @Override
            public void onClick(GenerateOrderBean.ResultBean entity, int pos) {
                // The (int) casts drop any fractional part, so a price of 12.9 would reach the
                // editor as 12.
                int price = (int) entity.getPrice();
                int ensure = (int) entity.getEnsure1();
                int ensure2 = (int) entity.getEnsure2();
                // Unlike the create buttons, this launch passes type 1 plus the link's serialNo
                // and current field values.
                startActivity(new Intent(GenerateOrderActivity.this, GenerateOrderEditActivity.class)
                        .putExtra("game", entity.getGame())
                        .putExtra("type", 1)
                        .putExtra("price", price)
                        .putExtra("title", entity.getTitle())
                        .putExtra("limit", entity.getTimeLimit())
                        .putExtra("zoneServerID", entity.getZoneServerID())
                        .putExtra("zone", entity.getZone())
                        .putExtra("serialNo", entity.getSerialNo())
                        .putExtra("server", entity.getServer())
                        .putExtra("ensure", ensure)
                        .putExtra("ensure2", ensure2));

            }
        });
        adapter.setItemClick3(new MyClickListener<GenerateOrderBean.ResultBean>() {
            @Override
            public void onClick(GenerateOrderBean.ResultBean entity, int pos) {
                // The whole entity goes to GenerateOrderDetailActivity2 as the "bean" extra.
                startActivity(new Intent(GenerateOrderActivity.this, GenerateOrderDetailActivity2.class).putExtra("bean", entity));

            }
        });
    }

    private ShareDialog.ChooseClickListener chooseClickListener = new ShareDialog.ChooseClickListener() {
        @Override
        public void click(int pos) {
            int price = (int) bean1.getPrice();
            String s = (bean1.getGame() + "/" + bean1.getZone() + "/" + bean1.getServer());
            // Text is game/zone/server, then the task, the price in yuan, the URL, and the URL's
            // last path segment between # marks. For a URL ending in /abc12 the marker is #abc12#.
            // If the URL has no slash, lastIndexOf gives -1 and the whole URL is used.
            s = s + "\n订单任务:" + bean1.getTitle() + "\n订单价格:" + price + "元\n" + bean1.getUrl() + "\n点击链接或复制这条信息#" + bean1.getUrl().substring(bean1.getUrl().lastIndexOf("/") + 1, bean1.getUrl().length()) + "#打开【爬坑】即可查看";
            // Options 2 and 1 set shareCheck and show OrderDetailDialog with 16 or 15. Any other
            // option copies the text straight to the clipboard.
            if (pos == 2) {
                shareCheck = 2;
                new OrderDetailDialog().build(s, 16).setOnclickListener(dialogListener).show(getSupportFragmentManager(), "");

            } else if (pos == 1) {
                shareCheck = 1;
                new OrderDetailDialog().build(s, 15).setOnclickListener(dialogListener).show(getSupportFragmentManager(), "");
            } else {
                Util.setClipboard(GenerateOrderActivity.this, s);
                ToastUtils.showShort("复制到粘贴板成功");

            }
        }
    };
    /**
     * 1 makes the dialog button open the app checked by Util.isWeixinAvilible; any other value
     * calls Util.startQQ instead.
     */
    int shareCheck = 1;
    private OrderDetailDialog.OnclickListener dialogListener = new OrderDetailDialog.OnclickListener() {
        @Override
        public void Onclick(String msg) {
            // The message is copied first in both branches, so it can be pasted into whichever app
            // is opened next.
            Util.setClipboard(GenerateOrderActivity.this, msg);
            if (shareCheck == 1) {
                if (Util.isWeixinAvilible(GenerateOrderActivity.this)) {
                    Util.openExternalApp(GenerateOrderActivity.this, "com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                } else {
                    // If the check fails, only a toast asks the user to install the client; the
                    // text is still on the clipboard.
                    ToastUtils.showShort("请安装WX客户端");

                }

            } else {
                Util.startQQ("com.tencent.mobileqq", GenerateOrderActivity.this);
            }

        }
    };


    /***
     * 菜单创建器，在Item要创建菜单的时候调用。
     */
    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            // Every row gets a single red delete item, sized from the mm_100 dimension and as tall
            // as the row.
            int width = getResources().getDimensionPixelSize(R.dimen.mm_100);
            SwipeMenuItem closeItem = new SwipeMenuItem(GenerateOrderActivity.this)
                    .setBackground(R.color.text_color_red3)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(closeItem);

        }
    };

    /***
     * RecyclerView的Item的Menu点击监听。
     */
    SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The menu is closed before the delete request starts.
            menuBridge.closeMenu();

            // This position indexes resultBeanList directly, so it assumes the list has not
            // changed since the menu opened.
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            String serialNo = resultBeanList.get(adapterPosition).getSerialNo();
            // The stamp is sent as a string alongside the serial number.
            String stamp = resultBeanList.get(adapterPosition).getStamp() + "";
            levelOrderUrlDel(serialNo, stamp, adapterPosition);

        }
    };


    /**
     * The row is removed only after the server answers ReturnCode 1. Otherwise its Message is
     * shown and the list is left unchanged, and network errors produce no feedback.
     */
    private void levelOrderUrlDel(String serialNo, String stamp, int adapterPosition) {
        Http.levelOrderUrlDel(serialNo, stamp, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("删除链接:" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("ReturnCode") == 1) {
                        // The position captured when the menu was tapped is used, and
                        // notifyDataSetChanged then redraws every row.
                        resultBeanList.remove(adapterPosition);
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showShort(jsonObject.getString("Message"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void levelOrderUrlList() {
        // The arguments 1 and 20 are fixed, so every resume sends the same request.
        Http.LevelOrderUrlList(1, 20, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    LogUtil.e("订单链接:" + result);
                    GenerateOrderBean orderBean = GsonTools.changeGsonToBean(result, GenerateOrderBean.class);
                    // Data is applied only when Result is present and ReturnCode is 1. A null or
                    // empty body or any other code leaves the current list and views as they were.
                    if (orderBean.getResult() != null && orderBean.getReturnCode() == 1) {
                        resultBeanList = orderBean.getResult();
                        // The empty-state view is hidden only when at least one item arrives.
                        if (resultBeanList.size() > 0) {
                            llNoOrder.setVisibility(View.GONE);
                            order_msg_recyclerview.setVisibility(View.VISIBLE);
                        }
                        // setLists runs even when the list is empty, replacing whatever rows were
                        // shown; the second argument is null here.
                        adapter.setLists(resultBeanList, null);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}

/*
 * Builds share text, either for an order (dialogType 1) or a ranking invite (any other type), and
 * offers three share actions and a copy action. Callers chain create() and the setters before
 * showing, because onCreateView composes content from dialogType, orderDeatilsBean and link. That
 * also overwrites whatever setContent stored. Every action first reports the click through
 * ShareOrderClick with a mode number from 1 to 4.
 */
package com.ixdador.platform.view.dialog;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.utils.ShareUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.BaseDialogFragment;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.xutils.common.Callback;

/**
 * 订单列表分享
 */

public class OrderListShareDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Both text branches dereference it and embed the part after its last '/'. Example: ".../abc"
     * gives "abc"; with no slash, lastIndexOf returns -1 and the whole link is used.
     */
    private String link;
    private String content = "";
    /**
     * 1 means order text, anything else the invite text; it is also sent as the first argument
     * when a click is reported.
     */
    private int dialogType = 1;
    /**
     * Read only when dialogType is 1; that branch dereferences it.
     */
    private OrderDeatilsBean orderDeatilsBean;

    public OrderListShareDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    public static OrderListShareDialog create() {
        return new OrderListShareDialog();
    }

    public OrderListShareDialog setContent(String content) {
        this.content = content;
        return OrderListShareDialog.this;
    }

    public OrderListShareDialog setKey(String link) {
        this.link = link;
        return OrderListShareDialog.this;
    }

    public OrderListShareDialog setDialogType(int dialogType) {
        this.dialogType = dialogType;
        return OrderListShareDialog.this;
    }

    public OrderListShareDialog setOrderDeatilsBean(OrderDeatilsBean orderDeatilsBean) {
        this.orderDeatilsBean = orderDeatilsBean;
        return OrderListShareDialog.this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_order_list_share, container, false);
        TextView txt_content = view.findViewById(R.id.txt_share_content);
        // Replaces any value given to setContent, so the clipboard and the share actions always
        // use the composed text.
        if (savedInstanceState != null) {
            dialogType = savedInstanceState.getInt("dialogType", dialogType);
            link = savedInstanceState.getString("link");
            content = savedInstanceState.getString("content", "");
        } else {
            content = getShareOrderContent(dialogType, orderDeatilsBean, link);
        }
        txt_content.setText(content);
        view.findViewById(R.id.share_1).setOnClickListener(this);
        view.findViewById(R.id.share_2).setOnClickListener(this);
        view.findViewById(R.id.share_3).setOnClickListener(this);
        view.findViewById(R.id.share_4).setOnClickListener(this);
        view.findViewById(R.id.item).setOnClickListener(this);
        view.findViewById(R.id.txt_share_cancel).setOnClickListener(this);
        txt_content.setText(content);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("dialogType", dialogType);
        outState.putString("link", link);
        outState.putString("content", content);
    }

    private String getShareOrderContent(int type, OrderDeatilsBean bean, String link) {
        String ret = "";
        if (type == 1) {
            String t = "";
            // Maps the channel flag to a label: 1, 0 or 4, and 2 each have their own label, and
            // every other value gets the last one.
            int is_pub = bean.getIsPub();
            if (is_pub == 1) {//公共频道
                t = "公共频道";
            } else if (is_pub == 0 || is_pub == 4) {
                t = "内部频道";
            } else if (is_pub == 2) {
                t = "优选频道";
            } else {
                t = "陪练频道";
            }

            int status = bean.getStatus();
            String[] statusArr = this.getActivity().getResources().getStringArray(R.array.status_arr);
            String[] cancelstatusArr = this.getActivity().getResources().getStringArray(R.array.cancelstatus_arr);
            // Status 20 has a fixed label, and status 16 indexes cancelstatus_arr by cancelStatus
            // - 10. Any other status indexes statusArr by status - 10; example: status 12 gives
            // index 2. Statuses are expected to start at 10 and stay within the array length.
            String orderStatus = status == 20 ? "快速退款中" : status == 16 ? cancelstatusArr[bean.getCancelStatus() - 10] : statusArr[status - 10];

            // Lines: game/zone/server, serial number, channel and status, task, price, link, then
            // the prompt with the link's last segment between two Html.fromHtml conversions of the
            // same entity text.
            ret = bean.getGame() + "/" + bean.getZone() + "/" + bean.getServer() + "\n"
                    + bean.getSerialNo() + "\n"
                    + t + ":"
                    + orderStatus + "\n"
                    + "订单任务:" + bean.getTitle() + "\n"
                    + "订单价格:" + bean.getPrice() + "元" + "\n"
                    + link + "\n"
                    + "点击链接或复制这条信息"
                    + Html.fromHtml("&yen") + "✿!✿" + link.substring(link.lastIndexOf("/") + 1) + Html.fromHtml("&yen").toString()
                    + "打开【爬坑】即可查看";
        } else {
            // Same trailing pattern as the order text, but with a different marker between the
            // entity conversions.
            ret = "我在【爬坑收入排行榜】"
                    + "@你为我点赞，一起瓜分万元代币~"
                    + "【爬坑】代练行业领军者，海量肥单随时接手，交易更安全，更放心！"
                    + "点击链接或复制这条信息"
                    + Html.fromHtml("&yen") + "-!-" + link.substring(link.lastIndexOf("/") + 1) + Html.fromHtml("&yen").toString()
                    + "打开【爬坑】即可查看";
        }
        return ret;
    }

    @Override
    public void onClick(View view) {
        // share_1 and share_2 copy and open an app (modes 1 and 2), share_3 shares to the moments
        // target (mode 3), and share_4 copies only (mode 4).
        switch (view.getId()) {
            case R.id.share_1:
                share(1);
                break;
            case R.id.share_2:
                share(2);
                break;
            case R.id.share_3:
                toWXPY();
                break;
            case R.id.share_4://点击复制
                ShareOrderClick(4);
                Util.setClipboard(MyApplication.getContext(), content);
                ToastUtils.showShort("复制成功");
                dismissAllowingStateLoss();
                break;
            case R.id.item:
            case R.id.txt_share_cancel:
                dismissAllowingStateLoss();
                break;
        }
    }

    /**
     * Copies first so the text can be pasted in the opened app; the copy happens even when the app
     * is missing. Type 1 launches through startQQ; any other type checks availability and opens
     * that package's launcher activity.
     */
    private void share(int type) {
        ShareOrderClick(type);
        Util.setClipboard(MyApplication.getContext(), content);
        if (type == 1) {
            Util.getInstance().startQQ("com.tencent.mobileqq", getActivity());
        } else {
            boolean isInstall = Util.getInstance().isWeixinAvilible(MyApplication.getContext());
            if (isInstall) {
                Util.getInstance().openExternalApp(getActivity(), "com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            } else {
                ToastUtils.showShort("请安装微信客户端");
            }
        }
    }

    /**
     * Hands content to ShareUtil for SHARE_MEDIA.WEIXIN_CIRCLE; nothing is copied to the clipboard
     * and the dialog stays open.
     */
    private void toWXPY() {
        ShareOrderClick(3);
        ShareUtil shareUtil = new ShareUtil(getActivity(), getChildFragmentManager());
        shareUtil.shareText(SHARE_MEDIA.WEIXIN_CIRCLE, content);
    }

    /**
     * 点击分享时请求接口
     */
    public void ShareOrderClick(int shareMode) {
        // Fire-and-forget: every callback is empty, so the result never affects the share or copy
        // that follows.
        Http.ShareOrderLinkClickV2(dialogType, shareMode, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}

/*
 * Lists the bounty items attached to one order. initView looks up the game name in the local
 * ServiceArea table using the game extra and shows it next to the order number. processLogic then
 * asks the server for the order's bounty details. A successful reply is parsed with Gson, and each
 * item becomes a plain text row added to ll_list. Failures only show a toast and leave the list
 * empty.
 */
package com.ixdador.platform.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.bean.BountyDetail2;
import com.ixdador.platform.db.entity.ServiceArea;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;

import org.litepal.crud.DataSupport;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 订单的赏金任务：发单者给订单附加的赏金项（标题、要求、金额、是否需要截图、完成状态）。
 * 参数：SerialNo 订单号，game 订单的 GameID（提示里显示区服表里它的游戏名）
 */
@ContentView(R.layout.activity_start_simple_list)
public class BountyMissionActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_hint)
    TextView tv_hint;
    @ViewInject(R.id.ll_list)
    LinearLayout ll_list;

    private String SerialNo;
    private String game;

    @Override
    protected void initView(Bundle savedInstanceState) {
        SerialNo = getIntent().getStringExtra("SerialNo");
        // The game extra is matched as text against GameID. Without a match the name stays empty
        // and the hint shows only the order number; a name X gives "X  订单号：" followed by the
        // number.
        ServiceArea area = DataSupport.where("GameID=?", "" + getIntent().getStringExtra("game")).findFirst(ServiceArea.class);
        game = area == null ? "" : area.getGameName();
        tv_title.setText("赏金任务");
        tv_hint.setText((TextUtils.isEmpty(game) ? "" : game + "  ") + "订单号：" + SerialNo);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        rewardDetail();
    }

    private void rewardDetail() {
        // The request carries the build's UMENG_CHANNEL meta-data value and the current user
        // token.
        Http.rewardDetail(SerialNo, Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"), Util.getUserToken(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("赏金详情:" + result);
                // An empty body is ignored without a toast.
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                BountyDetail2 bountyDetail2 = GsonTools.changeGsonToBean(result, BountyDetail2.class);
                // ReturnCode 1 marks success. Any other code shows the server's own message, and a
                // body Gson cannot map shows the fixed failure text.
                if (bountyDetail2 == null || bountyDetail2.getReturnCode() != 1) {
                    ToastUtils.showShort(bountyDetail2 == null ? "获取赏金任务失败" : bountyDetail2.getMessage());
                    return;
                }
                showList(bountyDetail2);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showShort("获取赏金任务失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void showList(BountyDetail2 bountyDetail2) {
        // Old rows are removed first, so a repeated load does not duplicate them.
        ll_list.removeAllViews();
        if (bountyDetail2.getResult() == null || bountyDetail2.getResult().isEmpty()) {
            addRow("该订单没有赏金任务");
            return;
        }
        for (BountyDetail2.Result item : bountyDetail2.getResult()) {
            // Each row stacks the title and price, then the requirement text if there is any, a
            // screenshot notice when IsNeedImg is 1, and the status, where Status 1 means
            // finished. Example: an item with an empty value, IsNeedImg 0 and Status 0 gives two
            // lines, the title with its price and then 未完成.
            String line = item.getTitle() + "  ¥" + item.getPrice()
                    + (TextUtils.isEmpty(item.getValue()) ? "" : "\n" + item.getValue())
                    + (item.getIsNeedImg() == 1 ? "\n需上传截图" : "")
                    + "\n" + (item.getStatus() == 1 ? "已完成" : "未完成");
            addRow(line);
        }
    }

    private void addRow(String text) {
        TextView row = new TextView(this);
        row.setText(text);
        row.setTextSize(14);
        row.setTextColor(getResources().getColor(R.color.start_text_dark));
        // Uses 16dp of side padding and half that above and below, converted to pixels for the
        // screen density.
        int p = Util.dip2px(this, 16);
        row.setPadding(p, p / 2, p, p / 2);
        ll_list.addView(row);
    }

    @Event(R.id.ll_left)
    private void onClick(View view) {
        onBackPressed();
    }
}

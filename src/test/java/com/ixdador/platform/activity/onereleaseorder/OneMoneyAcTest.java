/*
 * End-to-end test of one-yuan ordering. The flow runs from the game list through the zone, mode
 * and rank dialogs and two number inputs, into the order form it starts. There it edits and
 * restores the price, adds a bounty, pays, and checks the stored order and the money frozen. Small
 * helpers find the top showing dialog by tag, force it to lay out, locate TextViews by exact text,
 * and tap the clickable ancestor after sleeping past the items' double-click guard. Server data
 * comes from setUp, which gives the user a balance of 100 and loads the start-up game and zone
 * tables.
 */
package com.ixdador.platform.activity.onereleaseorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.MoneyTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.onereleaseorder.fragments.OneMoneyGameSelectFragment;
import com.ixdador.platform.activity.release.ReleaseOrderActivity;
import com.ixdador.platform.activity.release.ReleaseTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 工作 21：一元发单（OneMoneyAc，没有页面启动它，按它的 Intent 打开）。选游戏、区服、代练类型，
 * 在段位弹窗里选当前段位、再选服务器给的高一段目标段位，填铭文等级和英雄数，点下一步：推荐价回来后
 * 打开发单表 ReleaseOrderActivity，表里是这里选的游戏、区服和任务。
 */
@RunWith(RobolectricTestRunner.class)
public class OneMoneyAcTest {

    /**
     * The account id of the ready user, kept so its balance can be read at the end of the test.
     */
    private int uid;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        // The user starts with 100, which makes the final balance check 100 − 33 = 67.
        uid = MoneyTestSupport.readyUser("13800002121", 100);
        ReleaseTestSupport.loadStartData();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    /** 点 view 所在行的 R.id.item（区服格子）或它最近的有点击监听的上级（条目有防连点，先等一等） */
    private static void tap(View view) throws InterruptedException {
        assertNotNull(view);
        // The walk prefers an R.id.item child with a listener, then the view itself, then moves up
        // one parent and tries again until a target is found.
        View target = null;
        while (target == null) {
            View item = view.findViewById(R.id.item);
            if (item != null && item.hasOnClickListeners()) target = item;
            else if (view.hasOnClickListeners()) target = view;
            else view = (View) view.getParent();
        }
        // Sleeping 1100 ms before the click moves past the guard window, so the tap is not dropped
        // as a repeat.
        Thread.sleep(1100);
        AppTestSupport.click(target);
    }

    /** fm 里以 tag（或类名）显示着的最后一个对话框 */
    private static View dialog(FragmentManager fm, String tag) {
        DialogFragment d = null;
        for (Fragment f : fm.getFragments()) {
            // The loop keeps overwriting d, so when several fragments match, the last showing one
            // in fragment order wins. A fragment matches on either its tag or its simple class
            // name.
            if ((tag.equals(f.getTag()) || tag.equals(f.getClass().getSimpleName())) && f instanceof DialogFragment
                    && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) d = (DialogFragment) f;
        }
        assertNotNull(tag + " shown", d);
        // Measuring and laying out the decor view at 1080×1920 gives the dialog real bounds, so
        // RecyclerViews inside it create their rows before they are searched.
        View root = d.getDialog().getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    private static void input(Fragment host, String tag, String text) {
        // The dialog is looked up in the fragment's child manager, because the inscription and
        // hero-count inputs are shown from the game-select fragment.
        View root = dialog(host.getChildFragmentManager(), tag);
        ((EditText) root.findViewById(R.id.et_input)).setText(text);
        AppTestSupport.click(root.findViewById(R.id.tv_confirm));
    }

    /** root 下文字正好是 text 的 TextView */
    private static TextView exact(View root, String text) {
        // Matching is on the whole text, so a group label such as 黄金 does not match a grade row
        // such as 黄金I. The search is depth-first and returns the first match in child order.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            TextView found = exact(((android.view.ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** 段位弹窗（DwScreenPopup）里点左边的段位组，再点右边的段位 */
    private static void pickGrade(FragmentManager fm, String group, String grade) throws InterruptedException {
        // The dialog is fetched and laid out again before the second tap, so the right-hand list
        // reflects the group just chosen.
        tap(exact(dialog(fm, "DwScreenPopup").findViewById(R.id.recycleview_left), group));
        tap(exact(dialog(fm, "DwScreenPopup").findViewById(R.id.recycleview_right), grade));
        AppTestSupport.pump(2);
    }

    @Test
    public void choiceIsHandedToTheOrderForm() throws Exception {
        OneMoneyAc ac = AppTestSupport.open(OneMoneyAc.class, new Intent(RuntimeEnvironment.getApplication(), OneMoneyAc.class));
        OneMoneyGameSelectFragment fr = (OneMoneyGameSelectFragment) ac.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        RecyclerView games = fr.getView().findViewById(R.id.game_recyclerview);
        assertEquals("王者荣耀", ((TextView) MoneyTestSupport.row(games, 0).findViewById(R.id.tv_name)).getText().toString());
        AppTestSupport.click(MoneyTestSupport.row(games, 0).findViewById(R.id.layout1));
        tap(AppTestSupport.findText(dialog(fr.getChildFragmentManager(), "ReleaseScreenPopup"), "安卓QQ1区"));
        // 代练类型选择器（排位赛）点确定，表自己接着点任务行：弹出当前段位弹窗；选黄金I后目标段位弹窗只让选高一段的铂金III
        tap(AppTestSupport.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        // The order form itself taps its task row after the mode is confirmed. Pumping lets that
        // happen, so the current-rank dialog is showing before pickGrade looks for it.
        AppTestSupport.pump(2);
        pickGrade(ac.getSupportFragmentManager(), "黄金", "黄金I");
        pickGrade(ac.getSupportFragmentManager(), "铂金", "铂金III");
        // 接着弹出铭文等级、英雄数量
        input(fr, "wzry1", "30");
        input(fr, "wzry2", "12");
        // Another guard wait, so the next button is not ignored as a rapid repeat after the input
        // dialogs.
        Thread.sleep(1100);
        AppTestSupport.click(fr.getView().findViewById(R.id.next_text));
        AppTestSupport.pump(2);

        ReleaseOrderActivity form = (ReleaseOrderActivity) AppTestSupport.openNext(ac);
        assertNotNull("order form not started", form);
        form.onWindowFocusChanged(true); // 表在窗口得到焦点时读交来的 "releaseIntent"
        AppTestSupport.pump(3);
        assertEquals("王者荣耀/安卓QQ/安卓QQ1区", form.title.getText().toString());
        assertEquals("黄金 黄金I-铂金 铂金III", ((TextView) form.findViewById(R.id.tv_order_title)).getText().toString());
        assertEquals("铭文30级 英雄数量12个", ((TextView) form.findViewById(R.id.tv_order_Explain)).getText().toString());
        // 价格下的提示是服务器按优选价给的；王者荣耀的单可加赏金，赏金框列出按订单价（30 元）算的五杀赏金，选它（1 场 3 元）
        assertEquals("按优选价发布，在众多订单中脱颖而出", ((TextView) form.findViewById(R.id.tv_Optprice_hint)).getText().toString());
        // 改价为 25（低于优选价 30，不低于最低价）：提示说低于优选价，“恢复优选价”把价格改回 30
        AppTestSupport.click(form.findViewById(R.id.ll_Opt_edit));
        com.ixdador.platform.activity.release.KeyboardPop keys = null;
        for (Fragment f : form.multiPriceTypeFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof com.ixdador.platform.activity.release.KeyboardPop) keys = (com.ixdador.platform.activity.release.KeyboardPop) f;
        }
        // The two empty entries are sent with key code -12, and the digits with their own char
        // codes. The assertion after the confirm key (-100) expects a price of 25, starting from
        // the prefilled 30.
        for (String key : new String[]{"", "", "2", "5"}) keys.onNumberKey(key.isEmpty() ? -12 : key.charAt(0), key);
        keys.onNumberKey(-100, "");
        AppTestSupport.pump(2);
        assertEquals("低于优选价30元，接单会慢一些", ((TextView) form.findViewById(R.id.tv_Optprice_hint)).getText().toString());
        AppTestSupport.click(form.findViewById(R.id.tv_Optprice_recovery));
        AppTestSupport.pump(2);
        // Recovery puts back the recommended 30, which is why the stored order later has Price 30
        // rather than 25.
        assertEquals("30", ((TextView) form.findViewById(R.id.tv_Optprice)).getText().toString());
        assertEquals("五杀赏金/连胜赏金等", ((TextView) form.findViewById(R.id.txt_bounty_hint)).getText().toString());
        AppTestSupport.click(form.findViewById(R.id.rl_bounty_click));
        // Row 0 of the bounty list is expected to be the pentakill reward priced at 3.
        View bounty = MoneyTestSupport.row(dialog(form.getSupportFragmentManager(), "BountyPop").findViewById(R.id.recyclerView_task), 0);
        assertEquals("五杀赏金 3", ((TextView) bounty.findViewById(R.id.txt_title)).getText() + " " + ((TextView) bounty.findViewById(R.id.txt_price)).getText());
        AppTestSupport.click(bounty.findViewById(R.id.rl_item));
        AppTestSupport.click(dialog(form.getSupportFragmentManager(), "BountyPop").findViewById(R.id.txt_confirm));

        // 填账号、发布、付款框输支付密码：订单按所选区服和任务、推荐价发布
        form.et_account_number.setText("acc123");
        form.et_password.setText("pw123");
        form.et_name.setText("小明");
        form.et_verification_moblie.setText("13900000000");
        Thread.sleep(1100);
        AppTestSupport.click(form.findViewById(R.id.tv_release_order));
        AppTestSupport.pump(3);
        String box = ((TextView) AppTestSupport.dialogView(form, com.ixdador.platform.view.dialog.MyDialogHint.class.getName(), R.id.tv_content)).getText().toString();
        // The amount frozen is the order price plus the selected bounty: 30 + 3 = 33.
        assertTrue(box, box.contains("冻结33元（订单金额30元;赏金订单3元）"));
        ReleaseTestSupport.confirmPay(form, MoneyTestSupport.PAY_PASS);
        JsonObject order = ReleaseTestSupport.onlyOrder();
        assertNotNull("order stored; toast: " + ShadowToast.getTextOfLatestToast(), order);
        assertEquals("107-1-101", order.get("ZoneServerID").getAsString());
        // The stored title joins the rank range with only the inscription text; the hero count
        // shown on the form is not part of it.
        assertEquals("黄金 黄金I-铂金 铂金III 铭文30级", order.get("Title").getAsString());
        assertEquals("10", order.get("LevelType2").getAsString());
        assertEquals(30, order.get("Price").getAsDouble(), 0.001);
        // 付款框说订单连同赏金冻结 33 元：发布后赏金（revision/AddRewardBatch）也扣下，订单记着它
        AppTestSupport.waitFor(() -> ReleaseTestSupport.onlyOrder().has("RewardMoney"), 10);
        assertEquals(3, ReleaseTestSupport.onlyOrder().get("RewardMoney").getAsInt());
        // 100 − 30 for the order − 3 for the bounty leaves 67.
        assertEquals(67, MoneyTestSupport.balance(uid), 0.001);
    }
}

/*
 * Runs the insurance claim flow from end to end against the test server, which is started before
 * each test and stopped after it. The first test publishes an order with a premium paid from
 * balance, has a second account accept it and the publisher settle it, then goes through both
 * steps of the claim screen and reads the claim back on the claim details screen. The other two
 * tests check client-side proof validation and the server's claim rules, using publish and claim
 * to send requests directly instead of through the UI. Both claim screens are fed the bean that
 * detailBean builds from LevelOrderDetail. UI steps go through tap, which waits out click
 * debouncing and climbs to a clickable ancestor, and dialogList, which finds a list inside the
 * dialog currently shown. The order of readyUser and login calls decides which account makes each
 * request.
 */
package com.ixdador.platform.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.ImageTestSupport;
import com.ixdador.platform.MoneyTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.Insurance.InsuranceApplyAc;
import com.ixdador.platform.activity.order.Insurance.InsuranceDeatilsAc;
import com.ixdador.platform.activity.release.ReleaseOrderActivity;
import com.ixdador.platform.activity.release.ReleaseTestSupport;
import com.ixdador.platform.activity.release.entity.ReleaseIntentEntity;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.entity.RecommendPrice;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.http.Http;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/**
 * 任务 29 订单保险理赔：发单时在发单表里选一档保险，保费和订单价一起从余额付；订单完成后，像我的订单详情保险栏的
 * “申请理赔”那样（带订单详情 bean）打开理赔页，选理赔类型、写理由、上传证据截图，填银行卡、开户行、所在地区并授权提交；
 * 之后理赔详情读回申请。（首版代码里 MyOrdetailsFragment.setDetails 把保险栏隐藏了，setInsurance 没人调用。）
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class InsuranceClaimTest {

    /**
     * The same reason text is typed on the claim screen, sent as Comment by claim(), and compared
     * on the claim details screen, so the three checks stay in step.
     */
    private static final String REASON = "账号登录时一直提示密码错误";

    /**
     * JUnit creates this folder before each test and deletes it afterwards; pickImage writes the
     * PNG proof image into a subfolder of it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void insuredOrderIsClaimedAfterItIsDone() throws Exception {
        // The returned id is the key for balance() and for store().policies() later on, and the
        // account starts with a balance of 100.
        int publisher = MoneyTestSupport.readyUser("13900290201", 100);
        // publishWithInsurance reads the cached game zone list from SPHelper, so that cache has to
        // be filled before it runs.
        ReleaseTestSupport.loadStartData();
        publishWithInsurance();
        JsonObject order = ReleaseTestSupport.onlyOrder();
        assertNotNull("order not published", order);
        // SerialNo identifies the order in every later Http call. The balance check that follows
        // works out as 100 minus the 40 order price minus the 2 premium, which gives 58.
        String sn = order.get("SerialNo").getAsString();
        // 订单 40 元和保费 2 元都从余额付
        assertEquals(58.0, MoneyTestSupport.balance(publisher), 0.001);

        // 有人接单、发单人验收结算
        MoneyTestSupport.readyUser("13900290202", 50);
        // The acting account is now the second user, the one readied on the line above; a Result
        // of "1" is the success value that every call in these tests is checked against.
        assertEquals("1", AppTestSupport.call(cb -> Http.LevelOrderAccept(sn, "", MoneyTestSupport.PAY_PASS,
                "", "0", "0", "0", "", "0", 0, 0, "", cb)).optString("Result"));
        // Settling (LevelOrderOver) has to be done by the publisher, so the session goes back to
        // the first account before the order is closed.
        AppTestSupport.login("13900290201", "abc12345");
        assertEquals("1", AppTestSupport.call(cb -> Http.LevelOrderOver(sn, "", "", cb)).optString("Result"));
        // 我的订单详情（MyOrderDetailAc 取的 LevelOrderDetail）带着我的保单；像它的保险栏“申请理赔”那样打开理赔页
        OrderDeatilsBean bean = detailBean(sn);
        // The first UI tier gives a premium of 2 and a maximum claim of 40, which is 20 times the
        // premium, the same ratio publish() uses.
        assertEquals(2.0, bean.getInsurance(), 0.001);
        assertEquals(40.0, bean.getMaxClaimAmount(), 0.001);
        // The policy status is "10" before a claim is filed; after the claim it reads "11", and
        // the third test shows that a rejected claim leaves it at "10".
        assertEquals("10", bean.getPolicyStatus());
        InsuranceApplyAc apply = AppTestSupport.open(InsuranceApplyAc.class,
                new Intent(RuntimeEnvironment.getApplication(), InsuranceApplyAc.class).putExtra("bean", bean));

        // 第一步：理赔类型、理由、证据截图（日期选择器和第三步的结果都还不显示）
        AppTestSupport.pump(2);
        // On step 1, neither the date picker nor the policy-number field from step 3 may be
        // visible yet.
        assertFalse(apply.findViewById(R.id.datepicker_start).isShown() || apply.findViewById(R.id.txt_bd_sn).isShown());
        AppTestSupport.click(apply.findViewById(R.id.rl_apply_type));
        // The claim-type dialog's list has the id recyclerView, with a capital V. The region
        // dialog further down uses recyclerview, so the wrong id throws in dialogList.
        tap(AppTestSupport.findListText(dialogList(apply, R.id.recyclerView), "账号无法登录"));
        ((EditText) apply.findViewById(R.id.et_reason_s)).setText(REASON);
        // Row 0 of the proof grid is the add-image slot; pickImage then delivers the PNG to that
        // picker.
        tap(MoneyTestSupport.row(apply.findViewById(R.id.recyclerView1), 0));
        ImageTestSupport.pickImage(apply, ImageTestSupport.png(tmp.newFolder()));
        // The upload has finished once the server's object store holds at least one name; without
        // this wait the next click would find no uploaded proof.
        assertTrue("proof not uploaded", AppTestSupport.waitFor(() -> !AppTestSupport.store().objects().names().isEmpty(), 10));
        AppTestSupport.pump(1);
        // The bottom button moves to step 2, and its click triggers the server lookup that fills
        // in the real name.
        AppTestSupport.click(apply.findViewById(R.id.bottom));

        // 第二步：实名信息由服务器填入；银行卡、开户行、所在地区、授权
        assertTrue("real name not filled", AppTestSupport.waitFor(() -> "张三".equals(text(apply.getWindow().getDecorView(), R.id.txt_real_name)), 10));
        ((EditText) apply.findViewById(R.id.et_bankacc)).setText("6222021234567894");
        // In the bank picker, tapping confirm without scrolling accepts the row it opens on.
        AppTestSupport.click(apply.findViewById(R.id.txt_bank_place));
        tap(AppTestSupport.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        AppTestSupport.click(apply.findViewById(R.id.txt_QCellCore));
        // The city list for the chosen province fills in after the tap, so pump(1) runs before the
        // city is picked.
        tap(AppTestSupport.findListText(dialogList(apply, R.id.recyclerview), "广东省"));
        AppTestSupport.pump(1);
        tap(AppTestSupport.findListText(dialogList(apply, R.id.recyclerview), "深圳市"));
        tap(AppTestSupport.findText(apply.getWindow().getDecorView(), "同意授权"));
        // The same bottom button now submits the claim. The claim counts as accepted only when
        // step 3 becomes visible, which happens after the server replies.
        AppTestSupport.click(apply.findViewById(R.id.bottom));
        assertTrue("claim not accepted", AppTestSupport.waitFor(() -> apply.findViewById(R.id.ll_step3).getVisibility() == View.VISIBLE, 10));

        // The claim is stored on the publisher's first policy in the server store, not on the
        // order.
        JsonObject claim = AppTestSupport.store().policies(publisher).get(0).getAsJsonObject("Claim");
        String img = claim.get("Img").getAsString();
        // Removing the fixed image-host prefix from the Img URL leaves the object key, which has
        // to exist in the store's dltfile01 bucket; this shows the saved URL points at the
        // uploaded file.
        assertNotNull(img, AppTestSupport.store().objects().get("dltfile01", img.substring("https://img.example/".length())));
        // "5" is the CheckReaon code that claim() also sends for this same claim type, and 440300
        // is the CityCode claim() sends for the province and city chosen here.
        assertEquals("5", claim.get("CheckReaon").getAsString());
        assertEquals("440300", claim.get("CityCode").getAsString());

        // 理赔详情（保险栏“查看理赔详情”）读回申请
        OrderDeatilsBean claimed = detailBean(sn);
        // The bean is fetched again because the details screen reads the status and claim data
        // from the bean it is given.
        assertEquals("11", claimed.getPolicyStatus());
        Activity claimDetails = AppTestSupport.open(InsuranceDeatilsAc.class,
                new Intent(RuntimeEnvironment.getApplication(), InsuranceDeatilsAc.class).putExtra("bean", claimed));
        View d = claimDetails.getWindow().getDecorView();
        // The claim data loads asynchronously, so the test polls until the reason appears before
        // checking the other fields.
        assertTrue(AppTestSupport.waitFor(() -> REASON.equals(text(d, R.id.txt_reason)), 10));
        assertEquals("申请理赔中", text(d, R.id.txt_bd_state));
        // 还在审核：没有赔付金额、倍率和审核时间
        assertFalse(d.findViewById(R.id.txt_head_pay_price).isShown());
        // The payout header and review time are only shown once review produces them; a pending
        // claim hides both.
        assertFalse(d.findViewById(R.id.txt_uptime).isShown());
        assertEquals("6222021234567894", text(d, R.id.txt_card_number));
    }

    /** 上传了一种理赔类型的截图后改选另一种类型：旧截图不算，不重新上传就进不了下一步 */
    @Test
    public void changedClaimTypeNeedsItsOwnProof() throws Exception {
        // The order is published but never accepted, which is enough here because the type and
        // proof checks run in the app before any step-2 request.
        MoneyTestSupport.readyUser("13900290401", 100);
        String sn = publish(2).optString("SerialNo");
        InsuranceApplyAc apply = AppTestSupport.open(InsuranceApplyAc.class,
                new Intent(RuntimeEnvironment.getApplication(), InsuranceApplyAc.class).putExtra("bean", detailBean(sn)));
        AppTestSupport.pump(2);
        AppTestSupport.click(apply.findViewById(R.id.rl_apply_type));
        tap(AppTestSupport.findListText(dialogList(apply, R.id.recyclerView), "账号无法登录"));
        ((EditText) apply.findViewById(R.id.et_reason_s)).setText(REASON);
        tap(MoneyTestSupport.row(apply.findViewById(R.id.recyclerView1), 0));
        ImageTestSupport.pickImage(apply, ImageTestSupport.png(tmp.newFolder()));
        assertTrue("proof not uploaded", AppTestSupport.waitFor(() -> !AppTestSupport.store().objects().names().isEmpty(), 10));
        AppTestSupport.pump(1);
        AppTestSupport.click(apply.findViewById(R.id.rl_apply_type));
        // Switching to a type that requires a full record screenshot makes the proof uploaded for
        // the earlier type count for nothing.
        tap(AppTestSupport.findListText(dialogList(apply, R.id.recyclerView), "战绩异常"));
        AppTestSupport.click(apply.findViewById(R.id.bottom));
        // Advancing is blocked with a toast, and step 2 stays hidden.
        assertEquals("至少上传完整战绩截图", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(apply.findViewById(R.id.ll_step2).getVisibility() == View.VISIBLE);
    }

    /** 规则：保费只能是目录里的档位；订单完成前、证据截图不在对象存储里时理赔被拒，保单仍在保障中 */
    @Test
    public void claimsNeedADoneOrderAndUploadedProof() {
        int publisher = MoneyTestSupport.readyUser("13900290301", 100);
        // 3 is not one of the catalogue premium tiers, so publishing fails with a price error and
        // the balance stays at 100 because nothing was charged.
        assertEquals("保险价格不正确", publish(3).optString("Err"));
        assertEquals(100.0, MoneyTestSupport.balance(publisher), 0.001);
        String sn = publish(2).optString("SerialNo");
        // This URL names an object that was never uploaded, so the proof check on the server can
        // only fail.
        String proof = "https://img.example/never-uploaded.png";
        // Before the order is done, the server rejects the claim on order state first, even though
        // the proof is also missing.
        assertEquals("订单完成后才能申请理赔", claim(detailBean(sn), proof));

        MoneyTestSupport.readyUser("13900290302", 50);
        assertEquals("1", AppTestSupport.call(cb -> Http.LevelOrderAccept(sn, "", MoneyTestSupport.PAY_PASS,
                "", "0", "0", "0", "", "0", 0, 0, "", cb)).optString("Result"));
        AppTestSupport.login("13900290301", "abc12345");
        assertEquals("1", AppTestSupport.call(cb -> Http.LevelOrderOver(sn, "", "", cb)).optString("Result"));
        // Once the order is done, the same claim gets past the state check and fails on the
        // missing proof instead.
        assertEquals("理赔证据截图未上传成功，请重新上传", claim(detailBean(sn), proof));
        // A rejected claim does not change the policy, so it keeps the status it had before the
        // claim.
        assertEquals("10", detailBean(sn).getPolicyStatus());
    }

    /** 发单（LevelOrderAdd）带保费 premium，返回回复 */
    private static org.json.JSONObject publish(int premium) {
        // LinkedHashMap keeps the parameters in the order they are put.
        java.util.LinkedHashMap<String, String> params = new java.util.LinkedHashMap<>();
        params.put("Action", "LevelOrderAdd");
        params.put("Title", OrderTestSupport.TITLE);
        params.put("ZoneServerID", "107-1-101");
        params.put("Price", "30");
        params.put("Ensure1", "5");
        params.put("Ensure2", "5");
        params.put("TimeLimit", "24");
        // The pay password is encrypted with the current user id, the same way Http does for real
        // requests.
        params.put("PayPass", Http.encryptionPs(MoneyTestSupport.PAY_PASS, com.ixdador.platform.utils.Util.getUid()));
        params.put("Insurance", String.valueOf(premium));
        // The maximum claim amount is 20 times the premium; for example, 2 gives 40, which matches
        // the assertion in the first test.
        params.put("MaxClaimAmount", String.valueOf(premium * 20));
        // The call waits for the server's JSON reply, so callers can read SerialNo on success or
        // Err on failure.
        return AppTestSupport.call(cb -> com.ixdador.platform.http.NewHttp.getInstance().GetHttpDong(params,
                com.ixdador.platform.entity.ObsResultBean.build().setAction("LevelOrderAdd"), cb));
    }

    /** 理赔页第二步提交的 LifeInsuranceClaim（账号无法登录，一张截图），返回服务器的消息 */
    private static String claim(OrderDeatilsBean bean, String img) {
        // names and values are parallel lists of 14 entries each, paired by index. SerialNo
        // carries the policy serial from the bean, not the order's serial.
        String[] names = {"SerialNo", "Img", "StartDate", "EndDate", "Comment", "ProvinceCode", "CityCode", "BankID", "BankAcc", "Stamp",
                "CheckReaon", "RealName", "IDCard", "TimeStamp"};
        List<String> values = Arrays.asList(bean.getPolicySerialNo(), img, "2026-1-1", "2026-1-1", REASON, "440000", "440300", "1",
                "6222021234567894", bean.getPolicyStamp(), "5", "张三", "110101199001011234", String.valueOf(System.currentTimeMillis() / 1000));
        // A one-element array lets the subscriber lambdas store the reply. It stays null until the
        // reply arrives, and an error stores "{}" so the wait still ends.
        String[] answer = new String[1];
        com.ixdador.platform.http.Observable.getInstance().PostJsonHttp("revision/LifeInsuranceClaim", names, values)
                .subscribe(r -> answer[0] = r, e -> answer[0] = "{}");
        assertTrue(AppTestSupport.waitFor(() -> answer[0] != null, 10));
        // The server's Message field is returned, so the tests compare error texts directly.
        return GsonTools.changeGsonToBean(answer[0], com.ixdador.platform.entity.BasicsBean.class).getMessage();
    }

    private static OrderDeatilsBean detailBean(String sn) {
        // The callback's JSON reply is turned back into a string so Gson can map it onto
        // OrderDeatilsBean, the same bean type the screens take as the "bean" extra.
        String json = AppTestSupport.call(cb -> Http.LevelOrderDetail(sn, 2, cb)).toString();
        return GsonTools.changeGsonToBean(json, OrderDeatilsBean.class);
    }

    /**
     * 像任务 17 的自定义价格发单那样打开发单表（意图带上服务器给这一任务的推荐价格，于是表里出现保险档位），
     * 选第一档保险，填好发布，付款框输支付密码
     */
    private static void publishWithInsurance() throws Exception {
        // The game list comes from the local SPHelper cache, not from the server.
        List<GameZoneServerListBean> games = GsonTools.fromJsonArray(
                SPHelper.getFixedString(RuntimeEnvironment.getApplication(), CommonCode.T_GameZoneServerList, ""), GameZoneServerListBean.class);
        ReleaseIntentEntity e = new ReleaseIntentEntity();
        e.setTitle("王者荣耀/安卓QQ/安卓QQ1区");
        e.setModifyOrder(-1);
        // Only the zone list of game 107 is attached, which matches the game id and zone server id
        // set below.
        for (GameZoneServerListBean g : games) {
            if (g.getGameID() == 107) e.setAreaZoneList(g.getZoneList());
        }
        e.setGameID(107);
        e.setZoneServerID("107-1-101");
        e.setEnterType(1);
        e.setOrderMode(11);
        e.setCategory(0);
        e.setDuanSessions(0);
        e.setLevelType2("14");
        // The price is fetched synchronously through a one-element array: null means still
        // waiting, and an error stores an empty string.
        String[] price = new String[1];
        com.ixdador.platform.http.Observable.getInstance().GetHttpDG("RecommendPrice", new String[]{"Title", "ZoneServerID", "PriceType"},
                Arrays.asList(OrderTestSupport.TITLE, "107-1-101", "0")).subscribe(r -> price[0] = r, err -> price[0] = "");
        assertTrue(AppTestSupport.waitFor(() -> price[0] != null, 10));
        // The recommended price has to be on the intent; the publish form only shows insurance
        // tiers when it is present.
        e.setRecommendPrice(GsonTools.changeGsonToBean(price[0], RecommendPrice.class));
        // The activity is created, started and resumed by setup(), and window focus is given so
        // the form behaves like a focused screen.
        ReleaseOrderActivity ra = Robolectric.buildActivity(ReleaseOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReleaseOrderActivity.class).putExtra("releaseIntent", e))
                .setup().windowFocusChanged(true).get();
        AppTestSupport.pump(3);
        RecyclerView tiers = ra.findViewById(R.id.fr_insurance).findViewById(R.id.recyclerview);
        // The tier list loads asynchronously, and the form is filled only after all 4 tiers are
        // bound.
        assertTrue("no insurance offered", AppTestSupport.waitFor(() -> tiers.getAdapter() != null && tiers.getAdapter().getItemCount() == 4, 10));
        ((EditText) ra.findViewById(R.id.et_task_title)).setText(OrderTestSupport.TITLE);
        ((EditText) ra.findViewById(R.id.et_other_order_price)).setText("40");
        ((EditText) ra.findViewById(R.id.et_other_game_limit)).setText("24");
        ((EditText) ra.findViewById(R.id.et_mxdj)).setText("30");
        ra.et_account_number.setText("acc123");
        ra.et_password.setText("pw123");
        ra.et_name.setText("小明");
        ra.et_verification_moblie.setText("13900000000");
        AppTestSupport.pump(1);
        // The click listener sits on the row's rl_item child, not on the row itself, so that child
        // is tapped.
        tap(MoneyTestSupport.row(tiers, 0).findViewById(R.id.rl_item));
        // Choosing the first tier sets the activity's Insurance field to "2", the premium the
        // server later charges.
        assertEquals("2", ra.Insurance);
        Thread.sleep(1100); // 发布按钮有防连点
        AppTestSupport.click(ra.findViewById(R.id.tv_release_order));
        AppTestSupport.pump(3);
        // Publishing opens a pay dialog, and the order is only created once the password is
        // entered there.
        ReleaseTestSupport.confirmPay(ra, MoneyTestSupport.PAY_PASS);
    }

    /** 页面上显示着的对话框（DialogFragment）里的列表 */
    private static RecyclerView dialogList(FragmentActivity activity, int id) {
        // A pump comes first so that a dialog shown by the previous click is attached and showing
        // before the search starts.
        AppTestSupport.pump(1);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only dialogs that are currently showing are searched, so dismissed dialogs that are
            // still in the fragment manager are skipped. The first list found with the id is
            // returned.
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                View list = ((DialogFragment) f).getDialog().getWindow().getDecorView().findViewById(id);
                if (list != null) return (RecyclerView) list;
            }
        }
        throw new IllegalStateException("no dialog list shown");
    }

    /** 点 view 或它最近的有点击监听的上级（列表条目的 OnMultiClickListener 绑定后 400ms 内不响应，先等一等） */
    private static void tap(View view) throws InterruptedException {
        // The 500 ms sleep is longer than the 400 ms the list items ignore clicks after binding,
        // so the tap is not swallowed.
        Thread.sleep(500);
        View v = view;
        // Labels often have no listener of their own, so the loop walks up the parent chain to the
        // nearest view that has one; reaching the root without finding one throws.
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) throw new IllegalStateException("nothing to tap: " + view);
        AppTestSupport.click(v);
    }

    /**
     * The cast assumes the id names a TextView on the screen; an id that is missing fails with a
     * NullPointerException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}

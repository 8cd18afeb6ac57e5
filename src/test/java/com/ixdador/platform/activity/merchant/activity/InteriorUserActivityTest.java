/*
 * Robolectric tests of two merchant pickers that hand their choice back to the order page through
 * EventBus. This test object registers itself just before opening a picker and unregisters in
 * tearDown. Its two subscribers store the member ids and the chosen rule in fields for the
 * assertions. The member test adds two members, creates a group and moves one member into it. It
 * opens InteriorUserActivity with the other member preselected and confirms after adding the
 * grouped one. The rule test creates a take-order rule through raw requests and confirms
 * TakeoverSetActivity without changing the selection.
 */
package com.ixdador.platform.activity.merchant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.merchant.entity.ReceivOrderSetEntity;
import com.ixdador.platform.entity.eventbus.EvbusIntent;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.Util;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.Arrays;

/**
 * 工作 18：商家发单（小号托管/护航）只让我的内部成员接单。发单页的特殊要求弹窗（SpecialReqPop.toInternalPractice，
 * 页面类型 102/103）以已选成员 "checkId" 打开 InteriorUserActivity：我加的成员按我建的分组列出（没分组的在
 * 默认分组），已选的回显勾上；再勾一位、点确定，所选成员 id 以 "merchant_chooseint_result" 交回发单页。
 */
@RunWith(RobolectricTestRunner.class)
public class InteriorUserActivityTest {

    /**
     * Filled only by the subscribers below, so it stays null if no event arrives.
     */
    private String picked;
    private ReceivOrderSetEntity.ResultDTO rule;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        AppTestSupport.stopServer();
    }

    /**
     * The annotation's tag alone routes the event here; the method can be private.
     */
    @Subscriber(tag = "merchant_chooseint_result")
    private void chosen(String ids) {
        picked = ids;
    }

    @Subscriber(tag = "refresh_page")
    private void ruleChosen(EvbusIntent<ReceivOrderSetEntity.ResultDTO> intent) {
        rule = intent.getBean();
    }

    /**
     * Sends a raw request whose keys are paired with the values by position. A failure becomes
     * "{}", so optInt("ReturnCode") reads 0 and the caller's assertion fails.
     */
    private static JSONObject post(String action, String[] keys, String... values) throws Exception {
        String[] done = new String[1];
        Observable.getInstance().PostJsonHttp(action, keys, Arrays.asList(values)).subscribe(r -> done[0] = r, e -> done[0] = "{}");
        assertTrue(AppTestSupport.waitFor(() -> done[0] != null, 10));
        return new JSONObject(done[0]);
    }

    /**
     * Adds a member for the logged-in account; the reply is not checked, and the call only waits
     * until the request finishes or fails.
     */
    private static void addMember(String uid) {
        String[] done = new String[1];
        Observable.getInstance().AddMember(uid).subscribe(r -> done[0] = r, e -> done[0] = "error");
        assertTrue(AppTestSupport.waitFor(() -> done[0] != null, 10));
    }

    /** the row (a direct child of its list) holding the view that shows text */
    private static View row(RecyclerView list, String text) {
        View v = AppTestSupport.findListText(list, text);
        assertNotNull("row of " + text, v);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    @Test
    public void membersInMyGroupsArePickedForTheOrder() {
        int first = AppTestSupport.login("13800001831", "abc12345");
        // login returns the numeric id, used for group moves, checkId and the expected result.
        // Util.getUid gives the string uid that AddMember takes and that member rows show.
        String firstUid = Util.getUid();
        int second = AppTestSupport.login("13800001832", "abc12345");
        String secondUid = Util.getUid();
        // 商家加两位成员，建一个分组并把第二位移进去
        AppTestSupport.login("13800001833", "abc12345");
        addMember(firstUid);
        addMember(secondUid);
        assertEquals(1, AppTestSupport.call(cb -> Http.focusUserGroupEdit(0, "带练组", 0, cb)).optInt("ReturnCode"));
        JSONArray groups = AppTestSupport.call(cb -> Http.getTrainingManageList("", cb)).optJSONArray("Result");
        // The last group in the list is taken as the one just created.
        int groupId = groups.optJSONObject(groups.length() - 1).optInt("Id");
        assertEquals(1, AppTestSupport.call(cb -> Http.focusUserGroupUpd(second, groupId, cb)).optInt("ReturnCode"));

        // Registers only now, so only events sent by the picker are recorded.
        EventBus.getDefault().register(this);
        InteriorUserActivity ac = AppTestSupport.open(InteriorUserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InteriorUserActivity.class).putExtra("checkId", String.valueOf(first)));
        AppTestSupport.pump(2);
        RecyclerView list = ac.findViewById(R.id.recycleView);
        // The first member stays in the default group, because only the second was moved.
        assertNotNull(AppTestSupport.findListText(list, "默认分组(1)"));
        assertEquals("已选1个", ((TextView) ac.findViewById(R.id.tv_choose)).getText().toString());

        // 展开“带练组”，勾上其中的成员，确定
        AppTestSupport.click(row(list, "带练组(1)").findViewById(R.id.rl_title));
        RecyclerView members = row(list, "带练组(1)").findViewById(R.id.recycleView2);
        AppTestSupport.click(row(members, secondUid));
        assertEquals("已选2个", ((TextView) ac.findViewById(R.id.tv_choose)).getText().toString());
        AppTestSupport.click(ac.findViewById(R.id.tv_ok));

        // The preselected id comes first and the newly ticked one after it, joined by a comma.
        assertEquals(first + "," + second, picked);
        assertTrue(ac.isFinishing());
    }

    /** 发单页“接单设置”带着已选的规则打开选择页（TakeoverSetActivity，source 2），不改选直接确定：交回的还是那条规则 */
    @Test
    public void takeOrderRuleKeptWhenConfirmedUnchanged() throws Exception {
        AppTestSupport.login("13800001834", "abc12345");
        String uid = String.valueOf(Util.getUserId());
        String[] keys = {"UserID", "GameID", "Id", "Score", "InterventionRate", "OrderNum"};
        // The values match the keys by position; Id 0 is sent with them when the rule is created.
        assertEquals(1, post("vendorBill/UpdUserReceivOrderSet", keys, uid, "107", "0", "1500", "10", "20").optInt("ReturnCode"));
        // Reads back the server-assigned id of the rule, so the picker can be opened with it
        // preselected.
        int id = post("vendorBill/GetReceivOrderSetList", new String[]{"UserID", "GameID"}, uid, "107")
                .getJSONArray("Result").getJSONObject(0).getInt("Id");

        EventBus.getDefault().register(this);
        TakeoverSetActivity ac = AppTestSupport.open(TakeoverSetActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TakeoverSetActivity.class).putExtra("source", 2).putExtra("GameID", 107).putExtra("ReceiveOrderSetInfoId", id));
        AppTestSupport.click(ac.findViewById(R.id.txt_determine));
        assertNotNull(rule);
        // The rule handed back must be the same one passed in as ReceiveOrderSetInfoId.
        assertEquals(id, (int) rule.getId());
    }
}

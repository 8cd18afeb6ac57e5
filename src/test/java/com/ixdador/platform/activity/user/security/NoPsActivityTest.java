/*
 * Tests the no-password order page against the local server. The first test sets a pay password
 * through Http, then logs in again so the user data carries that flag. It checks the two insurance
 * options and the premium-range popup, and tries a wrong and then a right pay password through the
 * MyDialogHint dialog. A reopened page must then show that the feature is on, with a premium of 2.
 * The second test picks a 300 deposit cap on the cap page and returns its result to the
 * no-password page by hand.
 */
package com.ixdador.platform.activity.user.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.UserCentreTests;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.view.dialog.MyDialogHint;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * 任务 65 免密接单：第一次打开有购保选项和保费范围；开通要输入支付密码；错的支付密码被服务器拒绝，对的开通后再进来显示已开通。
 */
@RunWith(RobolectricTestRunner.class)
public class NoPsActivityTest {

    private static final String PHONE = "13900000065";

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void turnOnNeedsThePayPassword() {
        AppTestSupport.login(PHONE, "pass123");
        // 支付密码像设置支付密码页那样设好，再登录一次让用户资料带上 HavePayPass
        assertEquals("1", AppTestSupport.call(cb -> Http.UserChangePayPassword("0", "", "246810", cb)).optString("Result"));
        AppTestSupport.login(PHONE, "pass123");

        NoPsActivity page = open();
        // 第一次打开：两个保险选项，默认选购保，说明框给出保费范围
        assertEquals(2, UserCentreTests.count(page.findViewById(R.id.recy_insurance_type)));
        // The premium range is shown in the popup window opened most recently.
        PopupWindow range = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(range);
        assertNotNull(AppTestSupport.findText(range.getContentView(), "最低2元，最高10元"));
        // A wrong password; the server's refusal is shown as a toast and the page stays open.
        enterPayPassword(page, "135790");
        assertTrue(AppTestSupport.waitFor(() -> "支付密码不正确".equals(ShadowToast.getTextOfLatestToast()), 10));
        assertFalse(page.isFinishing());

        // 开通前点选“买/有保障”：开通时存下说明框里的保费（最低 2 元）
        RecyclerView insurance = page.findViewById(R.id.recy_insurance_type);
        AppTestSupport.findListText(insurance, "买/有保障");
        // Position 1 is the insurance option, selected before enabling so its premium is saved.
        AppTestSupport.click(insurance.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_item));
        enterPayPassword(page, "246810");
        assertTrue(AppTestSupport.waitFor(page::isFinishing, 10));
        assertEquals("开启免密支付成功!", ShadowToast.getTextOfLatestToast());
        NoPsActivity again = open();
        assertEquals("关闭免密接单", ((TextView) again.findViewById(R.id.tv_confirm)).getText().toString());
        // The saved premium equals the 2 shown as the minimum in the range popup.
        assertEquals(Integer.valueOf(2), again.resultDTO.getNoPwdInsurancePrice());
    }

    /** 单笔保证金额度：额度页的按钮写着金额，选“300”确定后，免密页写着 300 元以内免密 */
    @Test
    public void depositCapIsPickedByItsAmount() {
        AppTestSupport.login(PHONE, "pass123");
        NoPsActivity page = open();
        AppTestSupport.click(page.findViewById(R.id.linea_l1));
        // The request intent is kept before the next activity opens, because receiveResult needs
        // it later.
        Intent request = shadowOf(page).peekNextStartedActivity();
        NoPsEDRechargeActivity caps = (NoPsEDRechargeActivity) AppTestSupport.openNext(page);
        AppTestSupport.click(AppTestSupport.findText(caps.getWindow().getDecorView(), "300"));
        AppTestSupport.click(caps.findViewById(R.id.tv_confirm));
        assertTrue(caps.isFinishing());
        // Robolectric does not return results between activities by itself, so the cap page's
        // result code and intent are passed to the page here.
        shadowOf(page).receiveResult(request, shadowOf(caps).getResultCode(), shadowOf(caps).getResultIntent());
        String said = ((TextView) page.findViewById(R.id.text_c2)).getText().toString();
        assertTrue(said, said.contains("300元以内"));
    }

    private NoPsActivity open() {
        NoPsActivity page = AppTestSupport.open(NoPsActivity.class, new Intent(RuntimeEnvironment.getApplication(), NoPsActivity.class));
        // Lets the page's initial server load finish before the caller reads its views.
        AppTestSupport.pump(1);
        return page;
    }

    private void enterPayPassword(NoPsActivity page, String password) {
        AppTestSupport.click(page.findViewById(R.id.tv_confirm));
        // The password dialog is found by the full class name used as its fragment tag.
        String tag = MyDialogHint.class.getName();
        ((EditText) AppTestSupport.dialogView(page, tag, R.id.et_input)).setText(password);
        AppTestSupport.click(AppTestSupport.dialogView(page, tag, R.id.tv_confirm));
    }
}

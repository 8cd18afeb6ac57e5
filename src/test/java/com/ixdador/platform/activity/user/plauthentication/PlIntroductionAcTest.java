/*
 * Drives the companion-certification flow end to end in Robolectric against the local test server,
 * which is started before each test and stopped after it. The apply helper walks from the intro
 * page to the form activity and through its stacked fragment steps. It stores the uploaded
 * screenshot and avatar URLs in the shot and avatar fields, and the first test compares them with
 * what the server store saved. step reads the current step afresh after every "next" click. The
 * second test stops at the real-name step because the ID card image cannot be recognised.
 */
package com.ixdador.platform.activity.user.plauthentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.ImageTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.UserCentreTests;
import com.ixdador.platform.activity.user.plauthentication.dialog.CheckGamDialog;
import com.ixdador.platform.activity.user.plauthentication.fragment.ProThreeFragment;
import com.ixdador.platform.activity.user.plauthentication.fragment.ProTwoFragment;
import com.ixdador.platform.activity.user.plauthentication.fragment.UserInfoFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 任务 36：聊天室陪陪认证（清单里声明，第一版里没有页面启动它）：已实名的用户读完服务培训，选游戏和段位、
 * 上传段位截图，填昵称、性别、上传头像后提交审核，进入结束页；再点“申请认证”时服务器答审核中，直接到结束页。
 * 没实名的用户还要过实名认证这一步
 */
@RunWith(RobolectricTestRunner.class)
public class PlIntroductionAcTest {

    /**
     * Both tests use this account: setUp logs in with it, and the first test logs in with it again
     * after marking the user as real-named.
     */
    private static final String PHONE = "13800000361";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set by setUp from the login result and used to query the server store for this user's
     * applications.
     */
    private int uid;
    /**
     * A fresh image is written by apply into a folder from the tmp rule, and the same file is
     * picked for every upload in one test.
     */
    private File png;
    /** 传上去的段位截图和头像的地址 */
    private String shot;
    private String avatar;

    @Before
    public void setUp() {
        // The server must be up before login, because login goes through it.
        AppTestSupport.startServer();
        uid = AppTestSupport.login(PHONE, "abc12345");
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void certificationIsSubmittedForReview() throws Exception {
        // Changes only the server store; the app's saved user data still lacks the flag until the
        // next login.
        AppTestSupport.store().setRealName(uid, "张三", "110101199001011234");
        AppTestSupport.login(PHONE, "abc12345");   // 保存带实名标记的用户信息
        // Row 0 and the first tier in its picker; the expected name and tier are checked inside
        // apply.
        PlrzActivity form = apply(0, "王者荣耀", "青铜");
        // 已实名，没有实名这一步：用户信息页直接提交审核
        Activity end = AppTestSupport.openNext(form);
        // The message prints whatever activity actually opened if it is not the end page.
        assertTrue(String.valueOf(end), end instanceof PlrzEndActivity);
        assertTrue(form.isFinishing());
        List<JsonObject> applied = AppTestSupport.store().skillApplications(uid);
        assertEquals(1, applied.size());
        JsonObject a = applied.get(0);
        // The submission carries the chosen game's ID, not its display name, so GameID is compared
        // with an ID string.
        assertEquals("107", a.get("GameID").getAsString());
        assertEquals("青铜", a.get("GameLevel").getAsString());
        assertEquals(shot, a.get("ImgUrl").getAsString());
        assertEquals(avatar, a.get("AvatarUrl").getAsString());
        assertEquals("小陪", a.get("NickNameAudit").getAsString());
        // The first option in the gender picker (男) is sent as "1".
        assertEquals("1", a.get("Sex").getAsString());
        // 两张图都在对象存储里（地址是 https://img.example/ + 对象名）
        for (String url : new String[]{shot, avatar}) {
            assertNotNull(url, AppTestSupport.store().objects().get("dltfile01", url.substring("https://img.example/".length())));
        }
        // 结束页的关闭（按钮是数字 id 绑定的点击方法，直接调用它）
        Method close = PlrzEndActivity.class.getDeclaredMethod("click", View.class);
        // getDeclaredMethod also finds non-public methods, and setAccessible lets invoke call it
        // whatever its visibility.
        close.setAccessible(true);
        // The iv_qr view is passed as the clicked view, which is the branch that closes the page.
        close.invoke(end, end.findViewById(R.id.iv_qr));
        assertTrue(end.isFinishing());

        // 审核中：再点“申请认证”直接到结束页
        PlIntroductionAc again = openIntro();
        AppTestSupport.click(again.findViewById(R.id.iv_plrz));
        assertTrue(AppTestSupport.openNext(again) instanceof PlrzEndActivity);
    }

    /** 没实名的用户（认证英雄联盟）多一步实名认证：身份证照片要由识别服务读出（这里没有），读不出就不能要验证码、不能提交 */
    @Test
    public void withoutRealNameIdCardMustBeRecognised() throws Exception {
        // setUp's plain login leaves this user without real name, so the form gains an extra step
        // after user info.
        PlrzActivity form = apply(1, "英雄联盟", "黑铁");
        // After apply submits user info, the real-name fragment is now the top step.
        ProThreeFragment three = (ProThreeFragment) step(form);
        assertPlain(three);
        AppTestSupport.tap(AppTestSupport.findText(three.requireView(), "获取验证码"));
        // Before any ID card is uploaded, requesting a code is refused with this toast.
        assertEquals("请上传身份证后再获取验证码", ShadowToast.getTextOfLatestToast());
        AppTestSupport.click(three.requireView().findViewById(R.id.iv_img));
        ImageTestSupport.pickImage(form, png);
        // Recognition fails asynchronously, so the test polls for the toast (limit 10) instead of
        // asserting at once.
        assertTrue(AppTestSupport.waitFor(() -> "身份证识别服务不可用".equals(ShadowToast.getTextOfLatestToast()), 10));
        // The failed recognition must leave the page in the same state, so the same refusal
        // appears.
        AppTestSupport.click(three.requireView().findViewById(R.id.getvc_text));
        assertEquals("请上传身份证后再获取验证码", ShadowToast.getTextOfLatestToast());
        // No application reached the server, because the step could not be completed.
        assertTrue(AppTestSupport.store().skillApplications(uid).isEmpty());
    }

    /**
     * 从介绍页点“申请认证”（服务器答未申请）进申请页，读完服务培训；游戏认证选第 gameRow 个游戏（game）和它的第一个段位
     * （tier），从相册传段位截图；用户信息填昵称、选性别（男）、传头像，点下一步
     */
    private PlrzActivity apply(int gameRow, String game, String tier) throws Exception {
        // A new folder on each call keeps the image file separate from earlier calls.
        png = ImageTestSupport.png(tmp.newFolder());
        PlIntroductionAc intro = openIntro();
        AppTestSupport.tap(AppTestSupport.findText(intro.getWindow().getDecorView(), "申请认证"));
        // The cast fails the test if the click opened any other activity.
        PlrzActivity form = (PlrzActivity) AppTestSupport.openNext(intro);
        assertNotNull(form);

        // 第一步 服务培训：读完点下一步
        AppTestSupport.click(step(form).requireView().findViewById(R.id.txt_next));

        // 第二步 游戏认证：段位要先选游戏
        ProTwoFragment two = (ProTwoFragment) step(form);
        // The game step must be opaque so the training step underneath does not show through.
        assertPlain(two);
        AppTestSupport.click(two.requireView().findViewById(R.id.rl_duan));
        // Tapping the tier row before a game is chosen only shows this toast.
        assertEquals("请先选择游戏", ShadowToast.getTextOfLatestToast());
        AppTestSupport.click(two.requireView().findViewById(R.id.rl_click1));
        // The game list lives in the CheckGamDialog fragment that rl_click1 opens; dialog throws
        // if none was added.
        RecyclerView games = dialog(form).requireView().findViewById(R.id.game_recyclerview);
        AppTestSupport.click(UserCentreTests.row(games, gameRow).findViewById(R.id.layout1));
        assertEquals(game, ((TextView) two.requireView().findViewById(R.id.et_end1)).getText().toString());
        AppTestSupport.click(two.requireView().findViewById(R.id.rl_duan));
        // Confirms the picker without moving it, so the first tier is taken.
        confirmPicker();
        assertEquals(tier, ((TextView) two.requireView().findViewById(R.id.et_end2)).getText().toString());
        // 没有截图不能下一步
        AppTestSupport.click(two.requireView().findViewById(R.id.txt_next));
        // Game and tier are set, but without a screenshot the step refuses to advance.
        assertEquals("请上传截图", ShadowToast.getTextOfLatestToast());
        // 段位截图：经权限中转页从相册选图、传到对象存储
        AppTestSupport.click(two.requireView().findViewById(R.id.iv_up));
        ImageTestSupport.pickImage(form, png);
        // The upload is asynchronous, so the test waits (limit 20) until the fragment has stored
        // the returned URL.
        assertTrue(AppTestSupport.waitFor(() -> !TextUtils.isEmpty(two.upUrl), 20));
        shot = two.upUrl;
        AppTestSupport.click(two.requireView().findViewById(R.id.txt_next));

        // 第三步 用户信息：昵称、性别、头像
        UserInfoFragment info = (UserInfoFragment) step(form);
        assertPlain(info);
        ((EditText) info.requireView().findViewById(R.id.et_end1)).setText("小陪");
        AppTestSupport.click(info.requireView().findViewById(R.id.rl_duan));
        confirmPicker();   // 男
        AppTestSupport.click(info.requireView().findViewById(R.id.iv_up));
        ImageTestSupport.pickImage(form, png);
        assertTrue(AppTestSupport.waitFor(() -> !TextUtils.isEmpty(info.upUrl), 20));
        avatar = info.upUrl;
        AppTestSupport.click(info.requireView().findViewById(R.id.txt_next));
        // Lets the submit request and its response run so the next activity is started before
        // apply returns.
        AppTestSupport.pump(2);
        return form;
    }

    /**
     * Builds an explicit intent so each call starts a new intro page.
     */
    private PlIntroductionAc openIntro() {
        return AppTestSupport.open(PlIntroductionAc.class,
                new Intent(RuntimeEnvironment.getApplication(), PlIntroductionAc.class));
    }

    /** 选择框（段位、性别）点“确定”，选第一项 */
    private static void confirmPicker() {
        // Works on whichever dialog was shown last, so it must be called right after the picker
        // opens.
        AppTestSupport.click(AppTestSupport.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
    }

    /** 当前这一步（各步叠加在 frameLayout 里，最上面的是当前这步） */
    private static Fragment step(PlrzActivity form) {
        // Keeps the last fragment whose container is frameLayout and returns null if no step has
        // been added yet.
        Fragment top = null;
        for (Fragment f : form.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.frameLayout) top = f;
        }
        return top;
    }

    /** 各步叠在前面的步上：每步像第一步一样是白底，盖住下面的步 */
    private static void assertPlain(Fragment step) {
        // The cast throws if the step's background is not a plain colour drawable, which also
        // fails the test.
        assertEquals(Color.WHITE, ((ColorDrawable) step.requireView().getBackground()).getColor());
    }

    private static CheckGamDialog dialog(PlrzActivity form) {
        for (Fragment f : form.getSupportFragmentManager().getFragments()) {
            if (f instanceof CheckGamDialog) return (CheckGamDialog) f;
        }
        // Fails loudly instead of returning null, so a missing dialog is reported here rather than
        // as a later null view.
        throw new IllegalStateException("game dialog not shown");
    }
}

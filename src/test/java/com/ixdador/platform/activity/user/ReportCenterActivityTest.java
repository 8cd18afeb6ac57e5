/*
 * Tests the report page opened with an order number, as a logged-in user. Submitting without a
 * reason shows a toast and keeps the page open. With the first reason selected, the page finishes
 * and the server's feedback list holds one entry. That entry starts with the order tag and
 * contains the typed text. The second test also attaches a PNG made in a temporary folder and
 * expects the stored text to carry an img tag for the uploaded image.
 */
package com.ixdador.platform.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.ImageTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.http.Http;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * 任务 15 举报：订单详情带订单号打开举报中心；不选原因不能提交，选了原因提交后服务器收到带订单号的举报。
 */
@RunWith(RobolectricTestRunner.class)
public class ReportCenterActivityTest {

    /**
     * JUnit creates and deletes this folder around each test; it holds the generated PNG.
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
    public void reportAnOrderNeedsAReason() {
        AppTestSupport.login("13900000015", "pass123");
        ReportCenterActivity page = AppTestSupport.open(ReportCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReportCenterActivity.class).putExtra("orderId", "SN20260001"));
        ((EditText) page.findViewById(R.id.sim_center_edit)).setText("对方骂人");
        AppTestSupport.click(page.findViewById(R.id.sub_text));
        // The toast is checked with no wait, so the missing-reason toast must appear synchronously
        // on the click.
        assertEquals("请选择举报原因!", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());

        RecyclerView reasons = page.findViewById(R.id.recyclerView1);
        // Position 0 is the first reason; any one reason is enough to pass the check.
        AppTestSupport.click(reasons.findViewHolderForAdapterPosition(0).itemView);
        AppTestSupport.click(page.findViewById(R.id.sub_text));
        assertTrue(AppTestSupport.waitFor(page::isFinishing, 10));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // FeedBackList with page 1 and size 20 reads back what the server stored for this user.
        JSONArray sent = AppTestSupport.call(cb -> Http.FeedBackList(1, 20, cb)).optJSONArray("FeedBackList");
        assertEquals(1, sent.length());
        String text = sent.optJSONObject(0).optString("Feedback");
        // Expected layout: the tag, the order number and "; " come first, and the typed
        // description follows.
        assertTrue(text, text.startsWith("#订单举报 SN20260001; ") && text.contains("对方骂人"));
    }

    @Test
    public void reportWithAPhotoIsSentWithTheUploadedImage() throws Exception {
        AppTestSupport.login("13900000015", "pass123");
        ReportCenterActivity page = AppTestSupport.open(ReportCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReportCenterActivity.class).putExtra("orderId", "SN20260001"));
        ((EditText) page.findViewById(R.id.sim_center_edit)).setText("对方骂人");
        RecyclerView reasons = page.findViewById(R.id.recyclerView1);
        AppTestSupport.click(reasons.findViewHolderForAdapterPosition(0).itemView);
        RecyclerView photos = page.findViewById(R.id.recyclerView2);
        // The first photo slot's check_image starts picking, and pickImage then hands the
        // generated PNG to the page.
        AppTestSupport.click(photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.check_image));
        ImageTestSupport.pickImage(page, ImageTestSupport.png(tmp.newFolder()));
        AppTestSupport.click(page.findViewById(R.id.sub_text));
        assertTrue(AppTestSupport.waitFor(page::isFinishing, 10));
        JSONArray sent = AppTestSupport.call(cb -> Http.FeedBackList(1, 20, cb)).optJSONArray("FeedBackList");
        String text = sent.optJSONObject(0).optString("Feedback");
        // The src prefix of the img tag shows that the photo was uploaded and its stored address
        // was put into the feedback text.
        assertTrue(text, text.contains("<img class=\"iconhead\" src=\"https://img.example/"));
    }
}

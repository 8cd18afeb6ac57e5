/*
 * Follows a link from a system message to the activity centre. setUp starts the test server, logs
 * in and stores one mail whose body mentions 活动中心. The test opens SytemsMesActivity with type "0"
 * and fires the single ClickableSpan in that message's text. It then checks that AcCenter lists
 * the server's activity with its decoded image, and that clicking the image starts AddActivity.
 * Rows are read through UserCentreTests so the adapters' header rows are skipped.
 */
package com.ixdador.platform.activity.user.activity_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.AddActivity;
import com.ixdador.platform.activity.user.UserCentreTests;
import com.ixdador.platform.activity.user.message.SytemsMesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 任务 47：系统消息里服务器给的“活动中心”链接（关键词类型 37）打开活动中心，列出平台活动 */
@RunWith(RobolectricTestRunner.class)
public class AcCenterTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        int user = AppTestSupport.login("13800000471", "abc12345");
        AppTestSupport.store().mail(user, "活动上线", "新人首单奖励已上线，详见活动中心", "0");
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void mailLinkOpensActivityList() {
        SytemsMesActivity mails = AppTestSupport.open(SytemsMesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SytemsMesActivity.class).putExtra("type", "0"));
        RecyclerView rows = mails.findViewById(R.id.recycleview);
        // The message list loads asynchronously, so wait until it has exactly the one stored mail.
        assertTrue(AppTestSupport.waitFor(() -> UserCentreTests.count(rows) == 1, 10));
        AppTestSupport.pump(1);

        // 正文里的“活动中心”是链接
        TextView body = UserCentreTests.row(rows, 0).findViewById(R.id.tv_content);
        // One span across the whole body: only the 活动中心 keyword is made clickable.
        ClickableSpan[] links = ((Spanned) body.getText()).getSpans(0, body.getText().length(), ClickableSpan.class);
        assertEquals(1, links.length);
        // The span's onClick is called directly instead of simulating a touch; it starts the
        // activity centre, which openNext returns.
        links[0].onClick(body);
        AppTestSupport.pump(1);

        AcCenter centre = (AcCenter) AppTestSupport.openNext(mails);
        RecyclerView list = centre.findViewById(R.id.recyclerview);
        assertTrue(AppTestSupport.waitFor(() -> UserCentreTests.count(list) > 0, 10));
        assertEquals("新人首单奖励", ((TextView) UserCentreTests.row(list, 0).findViewById(R.id.tv_title)).getText().toString());
        // 活动的图（服务替身给的纯色图 FF7A45）解码后显示出来，不停在占位的白色；它是可点的部分：点它进活动详情
        ImageView image = UserCentreTests.row(list, 0).findViewById(R.id.iv_top);
        assertTrue(AppTestSupport.waitFor(() -> image.getDrawable() instanceof BitmapDrawable, 10));
        // Pixel (0,0) of the solid-colour image must equal opaque 0xFFFF7A45, so the served image
        // has replaced the white placeholder.
        assertEquals(0xFFFF7A45, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0));
        AppTestSupport.pump(2);
        // The click goes to the image view, and shadowOf reads the started intent without
        // launching AddActivity.
        AppTestSupport.click(UserCentreTests.row(list, 0).findViewById(R.id.iv_top));
        assertEquals(AddActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }
}

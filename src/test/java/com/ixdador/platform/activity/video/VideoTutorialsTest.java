/*
 * Checks that the new-user video tutorial list fills its columns from the server and that tapping
 * one video opens the player with that video's title and address. The single test logs in, opens
 * the list screen directly, and waits for the server's columns to show. It then registers the
 * video's address with Robolectric's media player so playback can start. Finally it clicks the row
 * and checks the next activity's class, its title and the URL carried in its "bean" extra.
 */
package com.ixdador.platform.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * 视频教学：“我的”页进入的新人视频教学列表按栏目列出服务器的教学视频，点一个视频打开播放页，标题和地址是它的。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class VideoTutorialsTest {

    @Before
    public void setUp() {
        // Each test starts the local server before it runs, and the server is stopped again
        // afterwards.
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void columnsListVideosAndOneOpensInThePlayer() {
        AppTestSupport.login("13800003001", "abc12345");
        NewpVideoListActivity screen = AppTestSupport.open(NewpVideoListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewpVideoListActivity.class));
        RecyclerView columns = screen.findViewById(R.id.recyclerview);
        // The column list is filled asynchronously, so the test polls for the first column title.
        // Once that title is present it checks a second column without waiting again.
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.findListText(columns, "接单入门") != null, 10));
        assertNotNull(AppTestSupport.findListText(columns, "发单教学"));

        TextView video = AppTestSupport.findListText(columns, "如何在大厅接单");
        assertNotNull(video);
        // 宿主的媒体：Robolectric 的 MediaPlayer 只播放登记过的地址
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(System.getProperty("platform.server") + "video/take-order.mp4"),
                new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // The click goes to the row's R.id.item view, found through the title's parent, rather
        // than to the title TextView itself.
        AppTestSupport.click(((View) video.getParent()).findViewById(R.id.item));
        Activity player = AppTestSupport.openNext(screen);
        assertEquals(VideoPlayActivity.class, player.getClass());
        assertEquals("如何在大厅接单", ((TextView) player.findViewById(R.id.txt_title)).getText().toString());
        // The URL is read back from the Serializable "bean" extra the player was started with.
        String url = ((com.ixdador.platform.activity.video.entity.VideoListEntity.ResultDo.ChildrenDTO)
                player.getIntent().getSerializableExtra("bean")).getVideoUrl();
        // Only the server prefix and the file suffix are matched, so the test does not depend on
        // exactly how the path between them is joined; the URL is the failure message.
        assertTrue(url, url.startsWith(System.getProperty("platform.server")) && url.endsWith("video/take-order.mp4"));
    }
}

/*
 * Puts the merchant page into an app activity and drives its two tool grids. Each tapped cell must
 * start the expected activity, and the two text-list screens must show copy served by the test
 * server. Every test starts the server and logs in a fresh phone number first, then stops the
 * server afterwards. merchantPage builds the host and attaches the page, and clickItem finds a
 * grid cell by its label and clicks its nearest clickable ancestor. The assertions then inspect
 * whatever activity the host started.
 */
package com.ixdador.platform.activity.merchant.fragment;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.merchant.activity.AgentBlackActivity;
import com.ixdador.platform.activity.merchant.activity.DomainManageAc;
import com.ixdador.platform.activity.merchant.activity.PyqActivity;
import com.ixdador.platform.activity.merchant.activity.RevenueActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 任务 69 商户中心（MainActivity 建了 OuterFragment 却不挂上，这里把商户页放进一个 App 的页面里）：订单工具和
 * 获客工具的每一项点了打开各自的页面；“私域管理”“朋友圈素材”列出各自的文案。
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantFragmentTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        AppTestSupport.login("13800006902", "pass1234");
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void toolsOpenTheirScreens() {
        AgentBlackActivity host = merchantPage();
        RecyclerView tools = host.findViewById(R.id.recyclerView_tools);
        clickItem(tools, "营收报表");
        assertTrue(AppTestSupport.openNext(host) instanceof RevenueActivity);

        // The second grid is searched on the same host, so the page stays attached after the first
        // tool screen was started.
        RecyclerView antic = host.findViewById(R.id.recyclerview_antic);
        clickItem(antic, "私域管理");
        Activity domain = AppTestSupport.openNext(host);
        assertTrue(String.valueOf(domain), domain instanceof DomainManageAc);
        RecyclerView texts = domain.findViewById(R.id.recyclerview);
        // The list is filled from a server reply after the screen opens, so it is polled for the
        // expected line rather than checked once.
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.findListText(texts, "老客户代练享优先安排") != null, 10));

        clickItem(antic, "朋友圈素材");
        Activity pyq = AppTestSupport.openNext(host);
        assertTrue(String.valueOf(pyq), pyq instanceof PyqActivity);
        RecyclerView posts = pyq.findViewById(R.id.recyclerview);
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.findListText(posts, "新赛季冲分开始啦") != null, 10));
    }

    /** 商户页（开通后的样子）放在一个 App 的页面里，显示给用户 */
    private static AgentBlackActivity merchantPage() {
        AgentBlackActivity host = AppTestSupport.open(AgentBlackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AgentBlackActivity.class));
        // commitNow attaches the page synchronously, so its views exist before the visibility hint
        // is set. pump(2) then lets queued work run before the grids are searched.
        MerchantFragment page = MerchantFragment.newInstance(2);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.setUserVisibleHint(true);
        AppTestSupport.pump(2);
        return host;
    }

    /** 工具格子里写着 name 的那一项，点它 */
    private static void clickItem(RecyclerView grid, String name) {
        // A one-element array lets the lambda hand back the TextView it found, because a lambda
        // may only capture effectively final locals.
        android.widget.TextView[] found = new android.widget.TextView[1];
        // The grid may fill after the page opens, so the label is polled for; a missing label
        // fails with its name in the message.
        assertTrue("not shown: " + name, AppTestSupport.waitFor(() -> (found[0] = AppTestSupport.findListText(grid, name)) != null, 10));
        // The label itself usually has no click listener, so the walk climbs parents until one
        // does, and that ancestor (normally the cell) is clicked.
        View v = found[0];
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        AppTestSupport.click(v);
    }
}

/*
 * Drives PrivacySetAdapter inside a real RecyclerView under Robolectric to check how the base
 * adapter places headers, data rows and footers and maps clicks back to data indexes. Two rows,
 * one header added twice and one footer give four adapter positions. The test checks each view
 * type, that added views sit inside the holders' item views, and that a click reports the data
 * index rather than the adapter position. After the header is removed, every row shifts up by one.
 */
package com.ixdador.platform.adapter.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.adapter.PrivacySetAdapter;
import com.ixdador.platform.activity.user.entity.PrivacySetEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器基类的头部/底部位置与条目点击，经第一版的子类 PrivacySetAdapter：头部在前、数据居中、底部在后，
 * 条目点击和 handleData 收到的是数据下标（去掉头部后）。
 */
@RunWith(RobolectricTestRunner.class)
public class MySimpleStateRvAdapterTest {

    @Test
    public void headersAndFootersSurroundTheDataAndClicksReportDataPositions() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        PrivacySetAdapter adapter = new PrivacySetAdapter(activity);
        List<PrivacySetEntity> rows = new ArrayList<>();
        rows.add(new PrivacySetEntity(1, "相机权限", "拍照", "", true));
        rows.add(new PrivacySetEntity(1, "存储权限", "存图", "", false));
        // Only the row list matters here; the second argument is passed as null.
        adapter.setLists(rows, null);
        TextView header = new TextView(activity);
        header.setText("头部");
        TextView footer = new TextView(activity);
        footer.setText("底部");
        adapter.addHeader(header);
        // Adding the same View again must not create a second header row, or the count below would
        // be 5 instead of 4.
        adapter.addHeader(header);      // 同一个 View 只加一次
        adapter.addfooter(footer);
        List<String> clicked = new ArrayList<>();
        adapter.setmOnRvItemClickListener((position, data) -> clicked.add(position + ":" + data.getTitle()));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Looking up the footer text makes the list lay out, so view holders exist for
        // findViewHolderForAdapterPosition below.
        AppTestSupport.findListText(list, "底部");

        // 1 header + 2 rows + 1 footer = 4.
        assertEquals(4, adapter.getItemCount());
        assertEquals(MySimpleStateRvAdapter.ITEM_TYPE_HEADER, adapter.getItemViewType(0));
        assertEquals(MySimpleStateRvAdapter.ITEM_TYPE_CONTENT, adapter.getItemViewType(1));
        assertEquals(MySimpleStateRvAdapter.ITEM_TYPE_CONTENT, adapter.getItemViewType(2));
        assertEquals(MySimpleStateRvAdapter.ITEM_TYPE_BOTTOM, adapter.getItemViewType(3));
        // The added header is the first child of the holder's item view, not the item view itself,
        // so the adapter wraps added views in a container.
        assertSame(header, ((android.view.ViewGroup) list.findViewHolderForAdapterPosition(0).itemView).getChildAt(0));
        assertSame(footer, ((android.view.ViewGroup) list.findViewHolderForAdapterPosition(3).itemView).getChildAt(0));

        // 第二条数据（适配器位置 2）显示它自己的标题，点击报告数据下标 1
        View second = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("存储权限", ((TextView) second.findViewById(R.id.txt_head)).getText().toString());
        second.performClick();
        // Adapter position 2 minus one header gives data index 1, the second row.
        assertEquals("[1:存储权限]", clicked.toString());

        // 去掉头部后数据从位置 0 开始
        adapter.removeHeader(header);
        // Positions changed with the header gone, so the list is laid out again before holders are
        // read.
        AppTestSupport.findListText(list, "底部");
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("[1:存储权限, 0:相机权限]", clicked.toString());
        // With no header, the footer follows the two rows at position 2.
        assertTrue(adapter.isFooter(2));
    }
}

/*
 * Shows the clipboard template for the bidding order form. Each field name from
 * BsRestDatas.getTemplateTitles is listed with a full-width colon after it. The copy button puts
 * the same lines, each ending in a newline, on the clipboard. Either button then closes the
 * dialog.
 */
package com.ixdador.platform.activity.release.bsrelease.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.release.bsrelease.adapter.BsTemplateAdapter;
import com.ixdador.platform.activity.release.bsrelease.presenters.BsRestDatas;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 竞价发单的粘贴板模板：列出“字段名：”各行，点复制把模板放进粘贴板；
 * 用户填好后复制，回到发单页点“识别”即可由 BsRestDatas.justClipboard 填入表单。
 */
@ContentView(R.layout.dialog_bs_template)
public class BsTemplateDialog extends BaseDialogFragment {

    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;

    private String gameId = "";

    public BsTemplateDialog() {
        // Uses the untitled style with MyCustomTheme.
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    /**
     * 当前游戏（可为空），返回同一实例以便链式 show
     */
    public BsTemplateDialog create(String gameId) {
        // A null gameId is stored as "".
        this.gameId = gameId == null ? "" : gameId;
        return this;
    }

    private List<String> getTemplateLines() {
        List<String> lines = new ArrayList<>();
        for (String title : BsRestDatas.getTemplateTitles()) {
            // The full-width "：" is one of the two colons that justClipboard accepts, so a copied
            // template parses back field by field.
            lines.add(title + "：");
        }
        return lines;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // xUtils injects the views here, so recyclerView can only be used after this call returns.
        View view = x.view().inject(this, inflater, container);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        BsTemplateAdapter adapter = new BsTemplateAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setLists(getTemplateLines(), null);
        return view;
    }

    @Event({R.id.txt_copy, R.id.iv_close})
    private void templateOnclick(View view) {
        if (view.getId() == R.id.txt_copy) {
            StringBuilder builder = new StringBuilder();
            for (String line : getTemplateLines()) {
                // The result looks like "订单标题：\n订单价格：\n…", and justClipboard splits it back into
                // lines.
                builder.append(line).append("\n");
            }
            Util.setClipboard(MyApplication.getContext(), builder.toString());
            ToastUtils.showShort("模板已复制，填写后复制全部内容再点“识别”");
        }
        // This runs for both copy and close. dismissAllowingStateLoss does not throw if the
        // fragment's state has already been saved.
        dismissAllowingStateLoss();
    }
}

/*
 * Shows a list of version update notes fetched from the server and opens a detail screen for
 * whichever entry is tapped. initView sets the title and starts the request. The xUtils callback
 * parses the JSON into UpDateLog and only then attaches a layout manager and adapter to the
 * RecyclerView. The adapter's item listener passes the tapped entry's version number and content
 * to UpdateLogDetailActivity as the "title" and "content" extras.
 */
package com.ixdador.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.UpdateLogAdapter;
import com.ixdador.platform.bean.UpDateLog;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.utils.GsonTools;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_update_log)
public class UpdateLogActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.recycle_update)
    RecyclerView recyclerView;
    /**
     * Holds the parsed entries once a non-empty response arrives. It stays null until then.
     */
    private List<UpDateLog.ResultBean> resultBean;

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvTitle.setText("更新日志");
        // Runs asynchronously. Until the response comes back, the RecyclerView has no layout
        // manager or adapter, so nothing is drawn.
        getGetSysVersionInfo();
        findViewById(R.id.btn_left).setOnClickListener(view -> finish());
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }
    private void getGetSysVersionInfo() {
        Http.GetSysVersionInfo(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("版本信息:"+result);
                // Null and empty bodies are ignored, so the list simply stays blank.
                if (null != result && !TextUtils.isEmpty(result)) {
                    UpDateLog upDateLog = GsonTools.changeGsonToBean(result,UpDateLog.class);
                    // A missing or empty result list also leaves the screen blank, with no
                    // empty-state message.
                    if (upDateLog.getResult() != null && upDateLog.getResult().size() > 0) {
                        resultBean = upDateLog.getResult();
                        LinearLayoutManager layoutManager = new LinearLayoutManager(UpdateLogActivity.this);
                        recyclerView.setLayoutManager(layoutManager);
                        UpdateLogAdapter adapter = new UpdateLogAdapter(UpdateLogActivity.this,resultBean);
                        recyclerView.setAdapter(adapter);
                        adapter.setOnRecycleViewListener(new UpdateLogAdapter.OnRecycleViewListener() {
                            @Override
                            public void onItemClick(View view, int pos, List<UpDateLog.ResultBean> resultBean) {
                                Intent intent = new Intent(UpdateLogActivity.this,UpdateLogDetailActivity.class);
                                intent.putExtra("title",resultBean.get(pos).getVersionNum());
                                intent.putExtra("content",resultBean.get(pos).getContent());
                                startActivity(intent);

                            }
                        });
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures are only logged; the user sees an empty list with no retry.
                LogUtil.e("错误信息:"+ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

}

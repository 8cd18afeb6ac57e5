/*
 * Shows a price table for a game and level range passed in the intent, with one tab per platform.
 * initView reads the intent values and starts the request. onSuccess splits the reply into an
 * Android list and an iOS list, puts a shared header row on top of each, and fills listData from
 * the tab that starts selected. Later tab clicks refill listData from the other list and refresh
 * the adapter, and isChecek records that the first load has already chosen a tab.
 */
package com.ixdador.platform.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.adapter.ExcelAdapter;
import com.ixdador.platform.bean.ExcelData;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.utils.GsonTools;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.ac_excel)
public class ExcelActivity extends BaseActivity{
    @ViewInject(R.id.iv_back)
    ImageView iv_back;
    @ViewInject(R.id.tv_content)
    TextView tv_content;
    @ViewInject(R.id.tv_ios)
    TextView tv_ios;
    @ViewInject(R.id.tv_ad)
    TextView tv_ad;
    /**
     * view1 is shown while the Android tab is active and view2 while the iOS tab is active; once a
     * tab is chosen, exactly one of them is visible.
     */
    @ViewInject(R.id.view1)
    View view1;
    @ViewInject(R.id.view2)
    View view2;

    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;

    /**
     * This list is handed to the adapter; each tab switch empties and refills it rather than
     * replacing it.
     */
    private List<ExcelData.Result.AutomaticAcceptPrizeList> listData;
    private List<ExcelData.Result.AutomaticAcceptPrizeList> listIos;
    private List<ExcelData.Result.AutomaticAcceptPrizeList> listAndroid;
    private ExcelAdapter adapter;
    /**
     * Becomes true after the first successful load, so the starting tab is chosen only once.
     */
    private boolean isChecek;
    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        EventBus.getDefault().register(this);
        // Missing int extras default to 0 and missing strings to null; all five values are passed
        // to the request unchanged.
        int gameId = getIntent().getIntExtra("gameID",0);
        String startName = getIntent().getStringExtra("startName");
        String endName = getIntent().getStringExtra("endName");
        int levelType = getIntent().getIntExtra("levelType",0);
        int pgType = getIntent().getIntExtra("pgType",0);
        selectUserAutomaticAcceptPriceList(gameId,startName,endName,pgType,levelType);
        iv_back.setOnClickListener(view -> onBackPressed());
        tv_ad.setOnClickListener(view -> {
            // Clicks are ignored until the first successful reply has built the adapter, because
            // listAndroid, listIos and listData are still unset before that.
            if (adapter == null) return;
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.INVISIBLE);
            tv_ad.setTextColor(getResources().getColor(R.color.blue9));
            tv_ios.setTextColor(getResources().getColor(R.color.FF56));
            // The list is refilled in place instead of being given a new one, so the list already
            // handed to the adapter shows the other platform after notifyDataSetChanged.
            listData.clear();
            listData.addAll(listAndroid);
            adapter.notifyDataSetChanged();
        });
        tv_ios.setOnClickListener(view -> {
            if (adapter == null) return;
            view2.setVisibility(View.VISIBLE);
            view1.setVisibility(View.INVISIBLE);
            tv_ios.setTextColor(getResources().getColor(R.color.blue9));
            tv_ad.setTextColor(getResources().getColor(R.color.FF56));
            listData.clear();
            listData.addAll(listIos);
            adapter.notifyDataSetChanged();
        });
    }
    private void selectUserAutomaticAcceptPriceList(int gameID, String startName, String endName, int pgType, int levelType) {
        // The sixth argument is fixed at 0. Failure, cancellation or a return code other than 1
        // leaves the screen with no table.
        Http.selectUserAutomaticAcceptPriceList(gameID,startName,endName,pgType,levelType,0, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    ExcelData data = GsonTools.changeGsonToBean(result, ExcelData.class);
                    if (data.getReturnCode() == 1) {
                        String min = data.getResult1();
                        listData = new ArrayList<>();
                        List<ExcelData.Result> dataresult = data.getResult();
                        tv_content.setText("价格计算器将根据您设置的百分比显示最低金额，当前最低优选价格比为" + min + "%");
                        // This is a made-up header row holding the column titles and the minimum
                        // ratio; the same object is inserted at index 0 of both platform lists, so
                        // each tab starts with it.
                        ExcelData.Result.AutomaticAcceptPrizeList list1 = new ExcelData.Result.AutomaticAcceptPrizeList();
                        list1.setDan("段位/每场价格");
                        list1.setGoodPrice("优选价");
                        list1.setMinPrice("最低价格：" + min);
                        list1.setIsb(1);
                        String selType = "";
                        // Rows are matched by exact service name. A platform whose isb is 1
                        // becomes the starting tab, and if both have it, the one later in the
                        // reply wins. Example: Android with isb 0 and iOS with isb 1 sets selType
                        // to the iOS name, so the iOS list is shown first.
                        for (int i = 0; i < dataresult.size(); i++) {
                            if (dataresult.get(i).getServiceName().equals("安卓")) {
                                if (dataresult.get(i).getIsb()==1)
                                {
                                    selType="安卓";
                                }
                                listAndroid = dataresult.get(i).getAutomaticAcceptPrizeList();
                                listAndroid.add(0, list1);
                            } else if (dataresult.get(i).getServiceName().equals("苹果")) {
                                listIos = dataresult.get(i).getAutomaticAcceptPrizeList();
                                listIos.add(0, list1);
                                if (dataresult.get(i).getIsb()==1)
                                {
                                    selType="苹果";
                                }
                            }
                        }
                        if (!isChecek) {
                            // When no platform is flagged, selType stays empty and the Android tab
                            // is used.
                            if (selType.equals("")||selType.equals("安卓")) {
                                view1.setVisibility(View.VISIBLE);
                                view2.setVisibility(View.INVISIBLE);
                                tv_ad.setTextColor(getResources().getColor(R.color.blue9));
                                tv_ios.setTextColor(getResources().getColor(R.color.FF56));
                                listData.addAll(listAndroid);
                            }
                            else {
                                view2.setVisibility(View.VISIBLE);
                                view1.setVisibility(View.INVISIBLE);
                                tv_ios.setTextColor(getResources().getColor(R.color.blue9));
                                tv_ad.setTextColor(getResources().getColor(R.color.FF56));
                                listData.addAll(listIos);
                            }
                        }
                        isChecek = true;
                        // The layout manager and adapter are created only here, after the data
                        // exists, and this is what lets the tab click handlers work.
                        recycleView.setLayoutManager(new LinearLayoutManager(ExcelActivity.this, LinearLayoutManager.VERTICAL, false));
                        adapter = new ExcelAdapter(ExcelActivity.this);
                        recycleView.setAdapter(adapter);
                        adapter.setLists(listData,null);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }
}

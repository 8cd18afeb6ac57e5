/*
 * Shows an order list for users who use basic mode without having accepted the privacy agreement.
 * It first initializes xUtils itself and sets up the toast library with an animated style, then
 * builds the list and requests one page of orders with a fixed argument list. A loaded list goes
 * to the adapter, and tapping an item's pay action only shows a toast saying the full app is
 * needed. The settings text opens basic mode.
 */
package com.ixdador.platform.activity.start;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.CustomToast;
import com.hjq.toast.ToastStrategy;
import com.hjq.toast.ToastUtils;
import com.hjq.toast.config.IToast;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.NewBaseActivity;
import com.ixdador.platform.activity.start.adapter.UnauthorizedPrivacyListAdapter;
import com.ixdador.platform.activity.user.BasicFunctionalModeAc;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.entity.OrderListBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.http.HttpMapUtils;
import com.ixdador.platform.http.NewObservable;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.GsonTools;

import java.util.LinkedHashMap;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_unauthorizedprivacylistac)
public class UnauthorizedPrivacyListAc extends NewBaseActivity {
    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerView;
    @ViewInject(R.id.txt_set)
    TextView txt_set;
    UnauthorizedPrivacyListAdapter adapter;
    private State state;

    @Override
    protected void oncreatview(Bundle savedInstanceState) {
        x.Ext.init(MyApplication.getInstance());
        // Turns on xUtils debug mode.
        x.Ext.setDebug(true);

        //设置Toast显示样式
        ToastUtils.init(MyApplication.getInstance(), new ToastStrategy() {
            @Override
            public IToast createToast(Application application) {
                IToast toast = super.createToast(application);
                if (toast instanceof CustomToast) {
                    CustomToast customToast = (CustomToast) toast;
                    // 设置带动画的主题
                    customToast.setAnimationsId(R.style.MyCustomTheme);
                    // 设置动画时间
                    customToast.setShortDuration(2000);
                    customToast.setLongDuration(3000);
                }
                return toast;
            }
        });
        // A single state object is passed to the adapter with each list.
        state = new State<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new UnauthorizedPrivacyListAdapter(this);
        recyclerView.setAdapter(adapter);
        // The current screen is not finished, so pressing back returns to this list.
        txt_set.setOnClickListener(view -> {
            startActivity(new Intent(this, BasicFunctionalModeAc.class));
        });
        LevelOrderList();
    }

    public void LevelOrderList() {//服务接口
        // Every argument is a constant, so each call requests the same list.
        LinkedHashMap<String, String> objectMap = HttpMapUtils.getInstance().LevelOrderList(1, 60, 1, "107", 0, 0, "", "", "", 0, 0, 0, 1, "-1", "",
                "", "", "0", "0", "", "0", "0", "0");
        NewObservable.getInstance().GetHttp_Dong(new NewResultListener<ObsResultBean>() {
            // A failed request is ignored, so the list stays as it was, empty on first load.
            @Override
            public void error(ObsResultBean result) {

            }

            @Override
            public void complete(ObsResultBean result) {
                // A parse failure or a null body shows a toast, and the list stays as it was.
                try {
                    OrderListBean bean = GsonTools.changeGsonToBean(result.getResult(), OrderListBean.class);
                    List<OrderListBean.LevelOrderListBean> levelOrderList = bean.getLevelOrderList();
                    adapter.setLists(levelOrderList, state);
                    // Set again on each response; the item data passed in is not used.
                    adapter.setPayClick(new MyClickListener<OrderListBean.LevelOrderListBean>() {
                        @Override
                        public void onClick(OrderListBean.LevelOrderListBean bean, int position) {
                            com.ixdador.platform.utils.ToastUtils.showLong("查看订单详情需要使用完整版App");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    com.ixdador.platform.utils.ToastUtils.showLong("订单列表加载失败");
                }
            }
        }, compositeDisposable, objectMap, ObsResultBean.build().setAction(Constants.Action_LevelOrderList).setTag("未被抢"));
    }

}

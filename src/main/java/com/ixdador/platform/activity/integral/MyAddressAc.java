/*
 * Lists the user's saved addresses, loads them through IntegralHttpPresenters, and lets the user
 * add, edit, delete or pick one. Every request reports back through the ResultListener methods
 * complete and error, which route by task code. DeleteUserReceiving removes the row at pos, and
 * anything else goes to dispRuslt, which rebuilds the list from a SelectUserReceiving response.
 * The list reloads on pull-to-refresh, on an editor result code of 2, and on the "refreshads"
 * EventBus tag. Tapping a row posts it on EventBus and closes the screen; the EventBus
 * registration made in initView is undone in onDestroy.
 */
package com.ixdador.platform.activity.integral;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.integral.adapter.AddressAdapter;
import com.ixdador.platform.activity.integral.entity.AddressEntity;
import com.ixdador.platform.activity.integral.presenters.IntegralHttpPresenters;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.view.dialog.LoadingDiaLog;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.ac_myaddress)
public class MyAddressAc extends BaseActivity implements ResultListener {

    @ViewInject(R.id.tv_title)
    TextView tv_title;

    @ViewInject(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @ViewInject(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    private AddressAdapter adapter;
    private IntegralHttpPresenters httpPresenters;
    private LoadingDiaLog diaLog;

    /**
     * Gives each row one red delete item on its right side, with its width from the mm_100
     * dimension and the full row height.
     */
    SwipeMenuCreator mSwipeMenuCreator = (leftMenu, rightMenu, viewType) -> {
        int width = getResources().getDimensionPixelSize(R.dimen.mm_100);
        SwipeMenuItem deleteItem = new SwipeMenuItem(this)
                .setBackground(R.color.text_color_red)
                .setText("删除") // 文字。
                .setTextColor(Color.WHITE) // 文字颜色。
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT); // 菜单高度。
        rightMenu.addMenuItem(deleteItem);
    };
    /**
     * addressList stays null until the first successful SelectUserReceiving response. pos records
     * which row a pending delete targets, so complete can remove that row once the server
     * confirms.
     */
    private List<AddressEntity.ResultDTO> addressList;
    private int pos = 0;
    SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {

        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The menu is closed before the request is sent. Any exception here, such as
            // addressList still being null, leaves the tap with no effect.
            try {
                menuBridge.closeMenu();
                int position = menuBridge.getAdapterPosition();
                // pos holds a single index, so it reflects only the most recent delete tap.
                pos = position;
                delete(addressList.get(position).getId());
            } catch (Exception e) {
            }
        }
    };
    private CompositeDisposable compositeDisposable;
    private ActivityResultLauncher<Intent> intentActivityResultLauncher;

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        tv_title.setText("我的地址");
        compositeDisposable = new CompositeDisposable();
        httpPresenters = new IntegralHttpPresenters(this, compositeDisposable);
        initRefresh();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * registerForActivityResult must be called before the activity starts, which is why the
     * launcher is created in onCreate. Only result code 2 triggers a reload; other codes,
     * including RESULT_OK (-1) and RESULT_CANCELED (0), leave the list as it is.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intentActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult o) {
                        if (o.getResultCode() == 2) {
                            httpPresenters.SelectUserReceiving();
                        }

                    }
                });
    }

    /**
     * Wires the adapter, swipe menu and refresh styles, then issues the first load. httpPresenters
     * must already exist at this point, which initView ensures by creating it before calling this
     * method.
     */
    protected void initRefresh() {
        //设置刷新样式
        adapter = new AddressAdapter();
        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Editing sends type 1 with the tapped entry as "bean"; adding, in mclick, sends type 0
        // with no bean.
        adapter.setListener((item, pos) -> {
            Intent intent = new Intent(MyAddressAc.this, EditAdsActivity.class);
            intent.putExtra("type", 1).putExtra("bean", item);
            intentActivityResultLauncher.launch(intent);

        });
        adapter.setmOnRvItemClickListener(new MySimpleStateRvAdapter.OnRvItemClickListener<AddressEntity.ResultDTO>() {
            @Override
            public void onItemClick(int position, AddressEntity.ResultDTO model) {
                // Posts the chosen entry on the default EventBus under the tag "refrshadds" and
                // then closes, so any subscriber to that tag receives the selection.
                EventBus.getDefault().post(model,"refrshadds");
                finish();
            }
        });

        //设置头部样式
        ClassicsHeader.REFRESH_HEADER_RELEASE = "找代练,做代练,就上爬坑";
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "找代练,做代练,就上爬坑";
        ClassicsHeader classicsHeader = new ClassicsHeader(MyAddressAc.this);
        classicsHeader.setEnableLastTime(false);
        classicsHeader.setTextSizeTitle(12);
        // Passing null removes the pull arrow image from the header.
        classicsHeader.setArrowDrawable(null);
        smartRefreshLayout.setRefreshHeader(classicsHeader);
        //设置尾部样式
        ClassicsFooter classicsFooter = new ClassicsFooter(MyAddressAc.this);
        classicsFooter.setTextSizeTitle(12);
        smartRefreshLayout.setRefreshFooter(classicsFooter);
        //设置是否允许下拉刷新
        smartRefreshLayout.setEnableRefresh(true);
        //设置是否允许上拉加载
        smartRefreshLayout.setEnableLoadMore(false);
        //刷新监听
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            httpPresenters.SelectUserReceiving();
        });

        httpPresenters.SelectUserReceiving();
    }

    @Event({R.id.add, R.id.ll_left})
    private void mclick(View view) {
        if (view.getId() == R.id.ll_left) {
            onBackPressed();
        } else {
            Intent intent = new Intent(MyAddressAc.this, EditAdsActivity.class);
            intent.putExtra("type", 0);
            intentActivityResultLauncher.launch(intent);
        }
    }

    /**
     * Refresh and load-more are finished first, so the spinner stops even when the response
     * carries an error. A returnCode of 1 means success, and any other value shows the server
     * message. Parse exceptions are only logged, which leaves addressList and the rows unchanged.
     */
    private void dispRuslt(String taskCode, String result) {
        try {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            BasicsBean basicsBean = GsonTools.changeGsonToBean(result, BasicsBean.class);
            if (basicsBean.getReturnCode() != 1) {
                ToastUtils.showShort(basicsBean.getMessage());
                return;
            }

            if (taskCode.contains("SelectUserReceiving")) {
                AddressEntity entity = GsonTools.changeGsonToBean(result, AddressEntity.class);
                // A null or empty result still yields an empty list, so the adapter clears the old
                // rows instead of keeping them.
                addressList = new ArrayList<>();
                if (entity.getResult() != null && entity.getResult().size() > 0) {
                    addressList = entity.getResult();
                }
                adapter.setLists(addressList, null);

            }
        } catch (Exception e) {
            LogUtil.e("接口错误：" + e.getMessage());
        }
    }

    /**
     * The loading dialog shown here is closed by complete or error, whichever the presenter calls.
     */
    private void delete(int id) {
        showDialog(getAppFragmentManager());
        httpPresenters.DeleteUserReceiving(String.valueOf(id));
    }

    @Subscriber(tag = "refreshads")
    private void refreshads(String tag) {
        httpPresenters.SelectUserReceiving();
    }

    @Override
    public void complete(String taskCode, String result) {
        // The dialog is dismissed for every task code, including list loads that never showed one;
        // if no dialog has been created yet, nothing happens.
        dismissLoading();
        try {
            if (taskCode.equals("DeleteUserReceiving")) {
                BasicsBean basicsBean = GsonTools.changeGsonToBean(result, BasicsBean.class);
                if (basicsBean.getReturnCode() != 1) {
                    ToastUtils.showShort(basicsBean.getMessage());
                    return;
                }
                ToastUtils.showShort("删除成功");
                // The row is removed locally only after the server reports success, using the
                // index saved when the swipe item was tapped.
                addressList.remove(pos);
                adapter.notifyDataSetChanged();
            } else {
                dispRuslt(taskCode, result);
            }
        } catch (Exception e) {
            LogUtil.e("接口错误：" + e.getMessage());
        }
    }

    @Override
    public void error(String error) {
        // error is the failed request's API name, so a plain network message is shown instead.
        dismissLoading();
        ToastUtils.showShort("网络异常");
    }

    /**
     * Any earlier dialog is dismissed before a new one is created, so at most one loading dialog
     * is shown under the "dialog" tag.
     */
    public void showDialog(FragmentManager manager) {
        if (diaLog != null) {
            dismissLoading();
        }
        diaLog = LoadingDiaLog.create("");
        diaLog.show(manager, "dialog");
    }

    /**
     * dismissAllowingStateLoss lets the dialog close even if a response arrives after the activity
     * has saved its state. diaLog is not cleared afterwards, so later calls reach the same dialog.
     */
    public void dismissLoading() {
        if (diaLog != null) {
            diaLog.dismissAllowingStateLoss();
        }
    }

    /**
     * clear disposes pending requests so their callbacks cannot reach a destroyed activity, and
     * unregistering pairs with the register call in initView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
        EventBus.getDefault().unregister(this);
    }
}

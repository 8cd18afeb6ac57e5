/*
 * Shows the user's feedback records as a paged list that supports pull-to-refresh and load-more.
 * Records can be deleted by swiping an item's right-hand menu, or in an edit mode where tapped
 * items are collected into ChoiceList and deleted together. PageIndex, PageSize and RecordCount
 * are shared by the request callback, the refresh delegate and MyHandler to decide whether more
 * pages exist. The State passed to the adapter holds "-1" while in edit mode and "0" otherwise. A
 * delete posts comma-joined IDs to share/DelFeedBacks and, on success, reloads from page one. An
 * EventBus "refreshFbr" post also reloads page one.
 */
package com.ixdador.platform.activity.user.help;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.user.help.adapter.FbRecordListAdapter;
import com.ixdador.platform.activity.user.help.entity.FbRecordBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 投诉记录
 */
@ContentView(R.layout.activity_feedbackrecord)
public class FeedBackRecordAc extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @ViewInject(R.id.recycleview)
    SwipeMenuRecyclerView recycleview;
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    private BGANormalRefreshViewHolder refreshViewHolder;
    private FbRecordListAdapter adapter;
    TextView tv_empty;

    /**
     * Page numbers start at 1. Refresh, delete success and the EventBus event reset it to 1, and
     * only load-more increments it.
     */
    private int PageIndex = 1;
    private int PageSize = 20;
    /**
     * This list backs the adapter. A first-page load replaces this reference, which is why the
     * adapter's setLists is called again at that point.
     */
    private List<FbRecordBean> fbRecordList = new ArrayList<>();
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_right)
    TextView tv_right;
    @ViewInject(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    @ViewInject(R.id.tv_delete)
    TextView tv_delete;
    @ViewInject(R.id.txt_checkall)
    TextView txt_checkall;
    private State state;
    /**
     * Holds the IDs of records selected in edit mode. It is passed to State and read by getMesIDs
     * when deleting.
     */
    private ArrayList<String> ChoiceList = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        // This registration lets refreshFbr receive events. It is balanced by the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        tv_title.setText(getString(R.string.fbrecord_title));
        tv_right.setText("编辑");
        tv_right.setTextColor(ContextCompat.getColor(this, R.color.text_color_content));
        tv_right.setVisibility(View.VISIBLE);
    }

    @Subscriber(tag = "refreshFbr")
    private void refreshFbr(String pos) {
        PageIndex = 1;
        FeedBackList();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mRefreshLayout.setDelegate(this);
        adapter = new FbRecordListAdapter(this);
        recycleview.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        recycleview.setSwipeMenuCreator(mSwipeMenuCreator);
        recycleview.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
                menuBridge.closeMenu();
                int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
                int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
                int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
                // Uses the adapter position directly as an index into fbRecordList, so item
                // positions must match list indices.
                final FbRecordBean bean = fbRecordList.get(adapterPosition);
                // A swipe delete removes the single record at once, without the confirmation
                // dialog.
                TaskIntegralAction(bean.getID());
            }
        });
        recycleview.setAdapter(adapter);
        // "0" marks normal mode, and setEditState switches this to "-1" for edit mode.
        state = new State<String>(ChoiceList, ChoiceList, "0");
        adapter.setLists(fbRecordList, state);
        adapter.setItemClick(itemListener);
        View footer = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = footer.findViewById(R.id.tv_empty);
        tv_empty.setText("没有更多记录了");
        footer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adapter.addfooter(footer);

        // Posted rather than called directly, so the first load runs after the current setup pass
        // on the main thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                FeedBackList();
            }
        });

    }

    @Event(value = {R.id.ll_left, R.id.tv_right, R.id.txt_checkall, R.id.tv_delete})
    private void fbRecordOnlick(View view) {
        if (view.getId() == R.id.ll_left) {
            onBackPressed();
        } else if (view.getId() == R.id.tv_right) {
            // The mode is read from the button label. "编辑" means the screen is in normal mode, so
            // 2 enters edit mode, and otherwise 1 leaves it.
            boolean isEditstate = tv_right.getText().toString().equals("编辑");
            setEditState(isEditstate ? 2 : 1);
            adapter.notifyDataSetChanged();
        } else if (view.getId() == R.id.txt_checkall) {
            boolean isck = txt_checkall.getText().toString().equals("全选");
            // Select-all adds every loaded ID, skipping duplicates, and only when records exist.
            // Any other press, or an empty list, clears the selection.
            if (isck && fbRecordList.size() > 0) {
                txt_checkall.setText("取消全选");
                for (int i = 0, len = fbRecordList.size(); i < len; i++) {
                    String ID = fbRecordList.get(i).getID();
                    if (!ChoiceList.contains(ID)) {
                        ChoiceList.add(ID);
                    }
                }
            } else {
                txt_checkall.setText("全选");
                ChoiceList.clear();
            }
            changeDelteTxt();
            adapter.notifyDataSetChanged();
        } else if (view.getId() == R.id.tv_delete) {
            // Nothing selected does nothing. More than one selected asks for confirmation, while
            // exactly one is deleted immediately and edit mode stays on.
            if (ChoiceList.size() == 0) return;
            if (ChoiceList.size() > 1) {
                new MyDialogHint().create(1, 9, "确定删除已选吗?", false)
                        .setMyDialogHintOnclickListener(successListener)
                        .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
            } else {
                TaskIntegralAction(getMesIDs(ChoiceList));
                ChoiceList.clear();
                changeDelteTxt();
                adapter.notifyDataSetChanged();
            }
        }
    }

    private MyDialogHint.MyDialogHintOnclickListener successListener = new MyDialogHint.MyDialogHintOnclickListener() {
        @Override
        public void dialogconfirm(int viewId, Object object) {
            // The IDs are joined before ChoiceList is cleared, and the delete request then
            // completes asynchronously.
            TaskIntegralAction(getMesIDs(ChoiceList));
            if (ChoiceList != null) ChoiceList.clear();
            setEditState(1);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void dialogCancel(int viewId, Object object) {

        }
    };
    private MyClickListener<FbRecordBean> itemListener = new MyClickListener<FbRecordBean>() {
        @Override
        public void onClick(FbRecordBean bean, int type) {
            // In edit mode a tap toggles the record's ID in ChoiceList. In normal mode it opens
            // FbrDetailsActivity with the record as the "bean" extra.
            if (state.getPostion().equals("-1")) {
                if (ChoiceList.contains(bean.getID())) ChoiceList.remove(bean.getID());
                else ChoiceList.add(bean.getID());
                changeDelteTxt();
                adapter.notifyDataSetChanged();
            } else {
                startActivity(new Intent(FeedBackRecordAc.this, FbrDetailsActivity.class).putExtra("bean", bean));
            }
        }
    };
    /**
     * Joins the IDs with commas and no leading separator, e.g. ["12","7","30"] becomes "12,7,30".
     */
    private String getMesIDs(List<String> infos) {
        String idStr = "";
        for (String info : infos) {
            if (idStr.equals("")) {
                idStr = info;
            } else {
                idStr = idStr + "," + info;
            }
        }
        return idStr;
    }
    /**
     * 删除相关
     *
     * @param position 1 编辑 2 取消
     */
    private void setEditState(int position) {
        // Passing 1 leaves edit mode: it clears the selection, hides the bottom bar and restores
        // "编辑". Any other value enters edit mode and shows "取消" with the bottom bar.
        if (position == 1) {
            ChoiceList.clear();
            state.setPostion("0");

            rl_bottom.setVisibility(View.GONE);
            tv_right.setText("编辑");
            tv_right.setTextColor(ContextCompat.getColor(FeedBackRecordAc.this, R.color.color_333));
        } else {
            tv_right.setText("取消");
            state.setPostion("-1");
            rl_bottom.setVisibility(View.VISIBLE);
            tv_right.setTextColor(ContextCompat.getColor(this, R.color.color_new_blue));
        }
    }

    /**
     * Dark text when at least one record is selected, grey when none, so the delete button's look
     * follows the selection.
     */
    private void changeDelteTxt() {
        if (null != ChoiceList && ChoiceList.size() > 0) {
            tv_delete.setTextColor(ContextCompat.getColor(this, R.color.color_333));
        } else {
            tv_delete.setTextColor(ContextCompat.getColor(this, R.color.color_999));
        }
    }

    /**
     * Total record count reported by the server. It is compared with PageIndex * PageSize to tell
     * whether another page exists.
     */
    private int RecordCount = 0;

    /**
     * 反馈记录
     */
    private void FeedBackList() {
        // The loading dialog shown here is dismissed on error, on a server error result, on an
        // empty result or in MyHandler.
        Util.showDialog(this.getSupportFragmentManager());
        Http.FeedBackList(PageIndex, PageSize, new Callback.CommonCallback<String>() {
            // onSuccess and onError only record the outcome, and all parsing happens in
            // onFinished, which runs after either one.
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String obj) {
                if (obj != null) {
                    result = obj;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                if (PageIndex > 1) PageIndex--;
                Util.dismissLoading();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                try {
                    if (!hasError && result != null) {
                        JSONObject jsonObject = new JSONObject(result);
                        // A non-null "Result" field marks a failed response. The two login codes
                        // send the user to login, and any other code shows the "Err" text.
                        if (!jsonObject.isNull("Result")) {
                            Util.dismissLoading();
                            if (jsonObject.getInt("Result") == CommonCode.LOGIN_OUT || jsonObject.getInt("Result") == CommonCode.LOGIN_Be_verdue) {
                                Util.ToLogin(FeedBackRecordAc.this, jsonObject.getInt("Result"));
                            } else {
                                ToastUtils.showShort(jsonObject.getString("Err"));
                            }
                        } else {

                            RecordCount = jsonObject.getInt("RecordCount");
                            // An empty result clears the list and still sends 1001 so the footer
                            // and refresh state are updated.
                            if (RecordCount == 0) {
                                fbRecordList.clear();
                                adapter.notifyDataSetChanged();
                                FeedBackRecordAc.this.mHandler.sendEmptyMessage(1001);
                                Util.dismissLoading();
                                return;
                            }

                            String CodeMsgList = jsonObject.getJSONArray("FeedBackList").toString();
                            List<FbRecordBean> recordlist = GsonTools.fromJsonArray(CodeMsgList, FbRecordBean.class);
                            // Page 1 replaces the list and re-binds it to the adapter. Later pages
                            // append in place and only need notifyDataSetChanged.
                            if (PageIndex == 1) {
                                fbRecordList = recordlist;
                                adapter.setLists(fbRecordList, state);
                            } else {
                                fbRecordList.addAll(recordlist);
                                if (recordlist.size() > 0) {
                                    // New, unselected records arrived, so the select-all label
                                    // returns to "全选".
                                    txt_checkall.setText("全选");
                                }
                                adapter.notifyDataSetChanged();
                            }
                            FeedBackRecordAc.this.mHandler.sendEmptyMessage(1001);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private Handler mHandler = new MyHandler();

    /**
     * Message 1001 ends the refresh animation, dismisses loading and updates the "no more records"
     * footer.
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1001) {
                // The footer shows once all records are loaded. For example, PageIndex 2, PageSize
                // 20 and RecordCount 35 give 40 >= 35, so it is shown, while RecordCount 50 hides
                // it.
                if (RecordCount == 0 || (PageIndex * PageSize) >= RecordCount) {
                    tv_empty.setVisibility(View.VISIBLE);
                } else {
                    tv_empty.setVisibility(View.GONE);
                }
                mRefreshLayout.endRefreshing();
                Util.dismissLoading();
            }
        }
    }

    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // Builds one red "删除" item on the right side, with a width from the mm_100 dimension
            // and the full item height.
            int width = getResources().getDimensionPixelSize(R.dimen.mm_100);
            SwipeMenuItem swipeRightMenuItem = new SwipeMenuItem(FeedBackRecordAc.this).setBackground(R.color.text_color_red)
                    .setText("删除").setTextColor(Color.WHITE).setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            swipeRightMenu.addMenuItem(swipeRightMenuItem);
        }
    };

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resets to page 1 and reloads. The 1-second delayed 1001 ends the refresh animation
        // whether or not the request has answered by then.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                PageIndex = 1;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FeedBackRecordAc.this.mHandler.sendEmptyMessage(1001);
                    }
                }, 1000);
                FeedBackList();
            }
        });
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells BGARefreshLayout there is nothing more to load. For example,
        // PageSize 20, PageIndex 1 and RecordCount 20 give 20 >= 20, which stops here.
        if (RecordCount == 0 || (PageSize * PageIndex) >= RecordCount) {
            tv_empty.setVisibility(View.VISIBLE);
            mRefreshLayout.endLoadingMore();
            return false;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page advances only inside the 200 ms delayed task. endLoadingMore fires one
                // second after the request starts, regardless of the response.
                PageIndex++;
                FeedBackList();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRefreshLayout.endLoadingMore();
                    }
                }, 1000);
            }
        }, 200);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops pending 1001 messages so MyHandler does not touch views after the activity is
            // destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
    }


    /**
     * Deletes one or more records by comma-joined ID. The keys and values are paired by index:
     * user ID, the ID string and the current time in seconds.
     */
    public void TaskIntegralAction(String idstr) {
        Util.showDialog(FeedBackRecordAc.this.getSupportFragmentManager());

        String[] keys = new String[]{"UserID", "IDStr", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(idstr);
        long timeStamp = TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond());
        values.add(timeStamp + "");
        PostHttp("share/DelFeedBacks", keys, values);
    }

    public void PostHttp(String relativeUrl, String[] keys, List<String> values) {
        // The request runs on the io scheduler and delivers its result on the main thread.
        Observable.getInstance().PostJsonHttp(relativeUrl, keys, values).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                LogUtil.e("result:" + s);
                // Loading is dismissed for every response. ReturnCode 1 reports success and
                // reloads page 1, any other code shows "Message", and a missing code shows a
                // generic failure toast.
                Util.dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (!jsonObject.isNull("ReturnCode")) {
                        int Result = jsonObject.getInt("ReturnCode");
                        if (Result == 1) {
                            ToastUtils.showShort("删除成功!");
                            PageIndex = 1;
                            FeedBackList();
                        } else {
                            ToastUtils.showShort(jsonObject.getString("Message"));
                        }
                    } else {
                        ToastUtils.showShort("删除失败！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Util.dismissLoading();
                ToastUtils.showShort("删除失败！");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void setListener() {
    }
}

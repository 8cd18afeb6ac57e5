/*
 * Shows a four-column grid of gifts and keeps the selected gift in step with a second gift list.
 * initView parses the "data" and "data2" arguments into list and the static list2, then asks the
 * server about free-gift use. Only a successful reply with return code 1 builds the GiftAdapter.
 * Until then giftAdapter is null, so cleanCheck does nothing and onVisibleToUser skips its
 * refresh. Selection is held as the check flag on each GiftData.Result and matched by gift name.
 * The adapter's countdown timer is cancelled on pause and again on destroy.
 */
package com.ixdador.platform.activity.doublerow.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.doublerow.adapter.GiftAdapter;
import com.ixdador.platform.activity.doublerow.entity.FreeGift;
import com.ixdador.platform.activity.doublerow.entity.GiftData;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.fragment.BaseFragment;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_gift)
public class GiftFragment2 extends BaseFragment {

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    protected void setListener() {

    }

    @ViewInject(R.id.recycleview_gift)
    private RecyclerView recyclerView;
    /**
     * Timestamp in milliseconds from the "time" argument; compared with the current time to pick
     * the free-gift state and passed on to GiftAdapter.
     */
    private long time;
    private GiftAdapter giftAdapter;
    private List<GiftData.Result> list;
    /**
     * Static, so every instance of this fragment shares it and each initView overwrites it;
     * getGiftList hands it out.
     */
    public static List<GiftData.Result> list2;
    /**
     * Free-gift state passed to GiftAdapter: 0 when no free gift was ever given, 1 when one was
     * given and at least five minutes have passed since time, 2 when one was given within those
     * five minutes.
     */
    private int giftType2;
    /**
     * Receives the name and type of a tapped gift; setMyClick must be called before any item is
     * tapped, because the item click handler calls it without a null check.
     */
    private MyClickListener<String> mClick;

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        //获取初始化Adapter的参数
        String data = getArguments().getString("data");
        String data2 = getArguments().getString("data2");
        time = getArguments().getLong("time");
        //解析数据
        try {
            // If parsing throws, the error is only printed and any list not yet assigned keeps its
            // prior value (null for list).
            list = GsonTools.fromJsonArray(data, GiftData.Result.class);
            list2 = GsonTools.fromJsonArray(data2, GiftData.Result.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after parsing because the success callback hands list to the adapter.
        checkUserFreeGift();
    }

    private long getCurrentTimeInMillis() {
        return System.currentTimeMillis();
    }

    private void checkUserFreeGift() {
        Http.CheckUserFreeGift(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("免费礼物:" + result);
                if (!TextUtils.isEmpty(result)) {
                    FreeGift freeGift = GsonTools.changeGsonToBean(result, FreeGift.class);
                    if (freeGift.getReturnCode() == 1) {
                        int giveAwayCount = freeGift.getResult().getGiveAwayCount();//送出次数
                        long currTime = getCurrentTimeInMillis();


                        // Example: time 1,000,000 and currTime 1,300,000 give a difference of
                        // 300,000 ms, which reaches the limit and selects type 1; a currTime of
                        // 1,299,999 would select type 2. The "giftSend" preference is written only
                        // for types 0 and 1.
                        if (giveAwayCount == 0) {//从未送出过免费礼物
                            giftType2 = 0;
                            SPHelper.putFixedInt(getActivity(), "giftSend", 0);
                        } else {//送出过免费礼物

                            //检查礼物剩余时间
                            if (currTime - time >= 300000) {//5分钟后
                                giftType2 = 1;
                                SPHelper.putFixedInt(getActivity(), "giftSend", 2);
                            } else {
                                giftType2 = 2;
                            }
                        }

                        // The adapter is built only here, so an empty, failed or non-1 reply
                        // leaves the grid empty and giftAdapter null.
                        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
                        giftAdapter = new GiftAdapter(getActivity(), time, giftType2);
                        recyclerView.setAdapter(giftAdapter);
                        giftAdapter.setLists(list, null);
                        giftAdapter.setmOnRvItemClickListener(new MySimpleStateRvAdapter.OnRvItemClickListener<GiftData.Result>() {
                            @Override
                            public void onItemClick(int position, GiftData.Result result) {
                                mClick.onClick(result.getGiftName(), result.getGiftType());
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.e("免费礼物检查失败:" + ex);
                // The callback can arrive after the fragment has left its activity, when
                // getActivity returns null, so the toast is shown only while attached.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "礼物加载失败，请检查网络", Toast.LENGTH_SHORT).show();
                }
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
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.e("fragment销毁");
        // The adapter exists only after a successful free-gift check, hence the null check.
        if (giftAdapter != null) {
            giftAdapter.cancelCountdownTimer();
        }
    }

    //同步礼物选中状态
    public void cleanCheck(String giftName) {
        LogUtil.e("组排可见:" + getUserVisibleHint());
        if (giftAdapter == null)
            return;
        // When visible, checks the gift named giftName in both lists and clears the rest; when
        // hidden, only clears every check in list. If the named gift in list is already checked,
        // the method returns at once, leaving later items of list, all of list2 and the adapter
        // untouched.
        if (getUserVisibleHint()) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getGiftName().equals(giftName)) {
                    if (list.get(i).isCheck()) return;
                    list.get(i).setCheck(true);
                } else {
                    list.get(i).setCheck(false);
                }
            }
            for (int i = 0; i < list2.size(); i++) {
                if (list2.get(i).getGiftName().equals(giftName)) {
                    list2.get(i).setCheck(true);
                } else {
                    list2.get(i).setCheck(false);
                }
            }
            giftAdapter.notifyDataSetChanged();
        } else {
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setCheck(false);
                }
            }
            giftAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
        // Copies the selection from list2 into list by gift name; if several items in list2 are
        // checked, the last one decides. This loop runs before the adapter null check, so both
        // lists must already be parsed.
        for (int i = 0; i < list2.size(); i++) {
            if (list2.get(i).isCheck()) {
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j).getGiftName().equals(list2.get(i).getGiftName())) {
                        list.get(j).setCheck(true);
                    } else {
                        list.get(j).setCheck(false);
                    }
                }
            }
        }
        if (giftAdapter == null) return;
        giftAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the shared static list2, not this fragment's own list.
     */
    public List<GiftData.Result> getGiftList() {
        return list2;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView.
        EventBus.getDefault().unregister(this);
        LogUtil.e("fragment销毁");
        if (giftAdapter != null) {
            giftAdapter.cancelCountdownTimer();
        }
    }

    public void setMyClick(MyClickListener mClick) {
        this.mClick = mClick;
    }
}

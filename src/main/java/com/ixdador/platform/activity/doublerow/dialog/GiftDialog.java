/*
 * Bottom dialog that sends one chosen gift to one or more receivers and announces the successful
 * sends over EventBus. onCreateView unpacks the arguments written by the create factories into
 * people, giftList and the order-chat receiver fields, then initView wires up the receiver row,
 * the paged gift grid, the count controls and the send button. The gift selection lives in the
 * check flags of the GiftData.Result objects, which are published through the static
 * GiftFragment2.list2 and read back by checkedGift. send fires one giveAwayGifts request per
 * receiver and acts only after the last onFinished arrives.
 */
package com.ixdador.platform.activity.doublerow.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.doublerow.adapter.GiftNumAdapter;
import com.ixdador.platform.activity.doublerow.adapter.GiftUserAdapter;
import com.ixdador.platform.activity.doublerow.entity.GiftData;
import com.ixdador.platform.activity.doublerow.entity.GiftNumData;
import com.ixdador.platform.activity.doublerow.entity.GiftSendData;
import com.ixdador.platform.activity.doublerow.entity.RoomData;
import com.ixdador.platform.activity.doublerow.entity.RoomDetail;
import com.ixdador.platform.activity.doublerow.fragment.GiftFragment2;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.BaseDialogFragment;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 送礼弹窗。
 * 语音房（tabId 0）：收礼人从房间成员里选（可多选、全选），送出后以 "sendGift" 发出 GiftSendData；
 * 订单聊天（tabId 1）：收礼人是订单的另一方，送出后以 "sendGift2" 发出。
 * 礼物每 8 个一页（GiftFragment2），数量可加减或选预设数量，钻石余额从 GetUserDiamonds 读。
 */
public class GiftDialog extends BaseDialogFragment {

    /** 当前显示中的弹窗，refreshPeople 刷新它的收礼人 */
    private static GiftDialog showing;

    /**
     * 0 picks receivers from the room-member list; any other value uses the single
     * acceptName/acceptUserID receiver and posts "sendGift2".
     */
    private int tabId;
    /**
     * Passed unchanged to every gift page under the "time" key.
     */
    private long time;
    /**
     * initView also publishes this list as GiftFragment2.list2, and checkedGift prefers that
     * static copy when it is set.
     */
    private List<GiftData.Result> giftList = new ArrayList<>();
    /** 语音房的收礼人（房间成员，不含自己） */
    private List<RoomDetail.Result1> people = new ArrayList<>();
    /** 订单聊天的收礼人 */
    private String acceptName, acceptUID, acceptUserID, serialNo;

    /**
     * One page per block of up to 8 gifts, in gift order; giftClick walks all of them to sync the
     * selection.
     */
    private final List<GiftFragment2> fragments = new ArrayList<>();
    private GiftUserAdapter userAdapter;
    private GiftNumAdapter numAdapter;
    /**
     * Built on the first tap of the count row and then reused, so the checked preset survives
     * closing the dropdown.
     */
    private List<GiftNumData> numDataList;
    /**
     * tv_num holds the current gift count as text; getNum parses it back.
     */
    private TextView tv_num, tv_zs_num, tv_all_choose;
    private RecyclerView rv_num;
    /** 送礼请求进行中，防止重复送出 */
    private boolean sending;

    public GiftDialog() {
        // No-title style with the app theme; position and size of the window are set later in
        // onActivityCreated.
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    /**
     * 语音房送礼
     */
    public static GiftDialog create(int tabId, List<RoomDetail.Result1> people, List<GiftData.Result> giftList,
                                    long giftTime, Activity activity) {
        // Lists are stored as JSON strings in the arguments, which Android restores when the
        // fragment is recreated; a null list is written as an empty array.
        GiftDialog dialog = new GiftDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("tabId", tabId);
        bundle.putString("people", GsonTools.createGsonString(people == null ? new ArrayList<>() : people));
        bundle.putString("data", GsonTools.createGsonString(giftList == null ? new ArrayList<>() : giftList));
        bundle.putLong("time", giftTime);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * 订单聊天送礼：收礼人是订单的另一方
     */
    public static GiftDialog create(int tabId, String acceptName, String acceptUID, String acceptUserID, String serialNo,
                                    List<GiftData.Result> giftList, Activity activity, long giftTime) {
        // No "people" key is written, so onCreateView skips setPeople and people stays empty in
        // this mode.
        GiftDialog dialog = new GiftDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("tabId", tabId);
        bundle.putString("acceptName", acceptName);
        bundle.putString("acceptUID", acceptUID);
        bundle.putString("acceptUserID", acceptUserID);
        bundle.putString("serialNo", serialNo);
        bundle.putString("data", GsonTools.createGsonString(giftList == null ? new ArrayList<>() : giftList));
        bundle.putLong("time", giftTime);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * 房间成员变化后刷新收礼人（保留已勾选的人）
     */
    public void refreshPeople(List<RoomDetail.Result1> result1) {
        // Prefers the instance that currently owns a view, which may not be the one this was
        // called on.
        GiftDialog target = showing != null ? showing : this;
        target.setPeople(result1);
    }

    private void setPeople(List<RoomDetail.Result1> result1) {
        // Keeps checked receivers by user id as a string so the selection carries over to the new
        // list; e.g. if user 12 was checked and 12 is still in result1, it comes back checked.
        List<String> checked = new ArrayList<>();
        for (RoomDetail.Result1 p : people) {
            if (p.isCheck()) checked.add(p.getUserid() + "");
        }
        people = new ArrayList<>();
        if (result1 != null) {
            for (RoomDetail.Result1 p : result1) {
                // The current user is never offered as a receiver.
                if (p.getUserid() == Util.getUserId()) continue;
                p.setCheck(checked.contains(p.getUserid() + ""));
                people.add(p);
            }
        }
        // The adapter is null before initView and in order-chat mode; in those cases only the list
        // is replaced.
        if (userAdapter != null) {
            userAdapter.setLists(people, null);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_gift_room, container, false);
        // Missing arguments act like an empty bundle, giving tabId 0 and time 0.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        tabId = args.getInt("tabId", 0);
        time = args.getLong("time", 0);
        // Gift and people parsing share one try, so a failure on the gift JSON also leaves people
        // unparsed.
        try {
            giftList = GsonTools.fromJsonArray(args.getString("data"), GiftData.Result.class);
            if (args.getString("people") != null) {
                setPeople(GsonTools.fromJsonArray(args.getString("people"), RoomDetail.Result1.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Guards the loops in initView against a null parse result.
        if (giftList == null) giftList = new ArrayList<>();
        acceptName = args.getString("acceptName");
        acceptUID = args.getString("acceptUID");
        acceptUserID = args.getString("acceptUserID");
        serialNo = args.getString("serialNo");
        initView(view);
        // Marks this instance as the target of refreshPeople; onDestroyView clears it.
        showing = this;
        return view;
    }

    private void initView(View view) {
        tv_num = view.findViewById(R.id.tv_num);
        tv_zs_num = view.findViewById(R.id.tv_zs_num);
        tv_all_choose = view.findViewById(R.id.tv_all_choose);
        rv_num = view.findViewById(R.id.rv_gift_num);
        // The count starts at 1 on every open.
        tv_num.setText("1");

        //收礼人
        RecyclerView rvUser = view.findViewById(R.id.rv_gift_user);
        if (tabId == 0) {
            rvUser.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            userAdapter = new GiftUserAdapter(getContext());
            rvUser.setAdapter(userAdapter);
            userAdapter.setLists(people, null);
            // Toggles one receiver; any number can be checked at once.
            userAdapter.setmOnRvItemClickListener((position, data) -> {
                data.setCheck(!data.isCheck());
                userAdapter.notifyDataSetChanged();
            });
            tv_all_choose.setOnClickListener(v -> {
                // If every receiver is already checked, all are cleared; otherwise all are
                // checked. With no receivers, all stays true and there is nothing to change.
                boolean all = true;
                for (RoomDetail.Result1 p : people) all &= p.isCheck();
                for (RoomDetail.Result1 p : people) p.setCheck(!all);
                userAdapter.notifyDataSetChanged();
            });
        } else {
            // One fixed receiver, so the list is hidden and the select-all label shows that
            // receiver's name instead.
            rvUser.setVisibility(View.GONE);
            tv_all_choose.setText(acceptName);
        }

        //礼物，每页 8 个
        GiftFragment2.list2 = giftList;
        // Preselects the first gift so send has a choice from the start.
        for (int i = 0; i < giftList.size(); i++) {
            giftList.get(i).setCheck(i == 0);
        }
        // Pages of 8: 19 gifts give pages starting at 0, 8 and 16, and the last page holds 3. Each
        // page also gets the whole list as "data2".
        for (int i = 0; i < giftList.size(); i += 8) {
            Bundle bundle = new Bundle();
            bundle.putString("data", GsonTools.createGsonString(giftList.subList(i, Math.min(i + 8, giftList.size()))));
            bundle.putString("data2", GsonTools.createGsonString(giftList));
            bundle.putLong("time", time);
            GiftFragment2 fragment = new GiftFragment2();
            fragment.setArguments(bundle);
            fragment.setMyClick(giftClick);
            fragments.add(fragment);
        }
        ViewPager viewPager = view.findViewById(R.id.vp_gift);
        // Keeps every page within the offscreen limit so none is destroyed while swiping. With no
        // gifts the limit stays at 1, the ViewPager minimum.
        viewPager.setOffscreenPageLimit(Math.max(1, fragments.size()));
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });

        //数量
        view.findViewById(R.id.iv_remove).setOnClickListener(v -> {
            // The count never goes below 1: at 1, the minus button only shows a toast.
            int num = getNum();
            if (num <= 1) {
                ToastUtils.showShort("数量不能为0");
            } else {
                tv_num.setText((num - 1) + "");
            }
        });
        view.findViewById(R.id.iv_add).setOnClickListener(v -> {
            GiftData.Result gift = checkedGift();
            // A free gift (type 2) is capped at one per send, so plus is refused.
            if (gift != null && gift.getGiftType() == 2) {
                ToastUtils.showShort("免费礼物一次最多只能送一个");
                return;
            }
            tv_num.setText((getNum() + 1) + "");
        });
        numAdapter = new GiftNumAdapter(getContext());
        rv_num.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_num.setAdapter(numAdapter);
        rv_num.setVisibility(View.GONE);
        view.findViewById(R.id.ll_num).setOnClickListener(v -> {
            if (numDataList == null) {
                numDataList = new ArrayList<>();
                String[][] presets = {{"99", "九拿九稳"}, {"66", "大佬牛啤"}, {"33", "三进三出"}, {"10", "感谢大佬"}, {"5", "加鸡腿"}};
                for (String[] p : presets) {
                    GiftNumData data = new GiftNumData();
                    data.setNum(p[0]);
                    data.setStr(p[1]);
                    data.setCheck(false);
                    numDataList.add(data);
                }
            }
            numAdapter.setLists(numDataList, null);
            // The same row tap opens and closes the dropdown.
            rv_num.setVisibility(rv_num.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        });
        numAdapter.setItemClick(new MyClickListener<GiftNumData>() {
            @Override
            public void onClick(GiftNumData data, int position) {
                GiftData.Result gift = checkedGift();
                // Picking a preset is refused for a free gift, and the dropdown closes.
                if (gift != null && gift.getGiftType() == 2) {
                    ToastUtils.showShort("免费礼物一次最多只能送一个");
                    rv_num.setVisibility(View.GONE);
                    return;
                }
                // Only the tapped preset stays checked, and the count text takes its number, e.g.
                // "66".
                for (GiftNumData d : numDataList) d.setCheck(d == data);
                tv_num.setText(data.getNum());
                rv_num.setVisibility(View.GONE);
                numAdapter.notifyDataSetChanged();
            }
        });

        view.findViewById(R.id.tv_send).setOnClickListener(v -> send());
        view.findViewById(R.id.tv_recharge).setOnClickListener(v -> ToastUtils.showShort("请到“我的-钱包”充值钻石"));
    }

    /**
     * Called by a gift page with the tapped gift's name and type. Resetting the count to 1 for
     * type 2 enforces the one-per-send cap even after a larger count was chosen. Every page then
     * gets cleanCheck with the name.
     */
    private final MyClickListener giftClick = new MyClickListener() {
        @Override
        public void onClick(Object giftName, int giftType) {
            // 免费礼物一次只能送一个
            if (giftType == 2) {
                tv_num.setText("1");
            }
            rv_num.setVisibility(View.GONE);
            for (GiftFragment2 fragment : fragments) {
                fragment.cleanCheck(giftName.toString());
            }
        }
    };

    /**
     * Falls back to 1 when the count text does not parse as an int.
     */
    private int getNum() {
        try {
            return Integer.parseInt(tv_num.getText().toString());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Returns the first gift whose check flag is set, or null when none is checked.
     */
    private GiftData.Result checkedGift() {
        List<GiftData.Result> list = GiftFragment2.list2 != null ? GiftFragment2.list2 : giftList;
        for (GiftData.Result gift : list) {
            if (gift.isCheck()) return gift;
        }
        return null;
    }

    /**
     * 送出选中的礼物：每个收礼人一次 giveAwayGifts，全部回来后以送成功的收礼人发出 GiftSendData；
     * 全部成功才关闭，否则送成功的人取消勾选，弹窗留着
     */
    private void send() {
        // Ignores taps while an earlier batch is still waiting for its last reply.
        if (sending) return;
        GiftData.Result gift = checkedGift();
        if (gift == null) {
            ToastUtils.showShort("请选择礼物");
            return;
        }
        int number = getNum();
        // Free-gift state from preferences: 0 means today's limit is used up, 1 means the next
        // free gift is not yet due, and -1 (the default) or any other value lets the send through.
        // Paid gifts skip this check.
        int giftSend = SPHelper.getFixedInt(getContext(), "giftSend", -1);
        if (gift.getGiftType() == 2 && giftSend == 0) {
            ToastUtils.showShort("今日免费次数已上限");
            return;
        } else if (gift.getGiftType() == 2 && giftSend == 1) {
            ToastUtils.showShort("免费礼物还没到时间");
            return;
        }
        // In order-chat mode the receiver is added only when acceptUserID is non-empty; otherwise
        // the toast below stops the send.
        List<String[]> receivers = new ArrayList<>(); // {name, uid, userId}
        if (tabId == 0) {
            for (RoomDetail.Result1 p : people) {
                if (p.isCheck()) receivers.add(new String[]{p.getNickname(), p.getUid(), p.getUserid() + ""});
            }
        } else if (!TextUtils.isEmpty(acceptUserID)) {
            receivers.add(new String[]{acceptName, acceptUID, acceptUserID});
        }
        if (receivers.isEmpty()) {
            ToastUtils.showShort("请选择收礼人");
            return;
        }
        // Comma-joined names of all chosen receivers; replaced later by the names of only the
        // successful ones.
        StringBuilder names = new StringBuilder();
        for (String[] r : receivers) {
            if (names.length() > 0) names.append(",");
            names.append(r[0]);
        }
        GiftSendData sendData = new GiftSendData();
        sendData.setAcceptName(names.toString());
        sendData.setGiftName(gift.getGiftName());
        sendData.setGiftNum(number);
        sendData.setGiftSvg(gift.getSpecialEffects());
        sendData.setSendUserName(Util.getNickName() + "");
        sendData.setGiftId(gift.getId());
        sendData.setGiftImg(gift.getImgUrl());
        sendData.setGiftType(gift.getGiftType());

        // The room id comes from RoomData only in room mode; order chat, or a room id that does
        // not parse, sends 0.
        int roomId = 0;
        if (tabId == 0) {
            try {
                roomId = Integer.parseInt(RoomData.getRoomId());
            } catch (Exception e) {
                roomId = 0;
            }
        }
        // Single-element arrays let the anonymous callbacks update shared state through final
        // locals: left counts the replies still outstanding, failed records any failure, and done
        // collects the receivers the server accepted.
        final int[] left = {receivers.size()};
        final boolean[] failed = {false};
        final List<String[]> done = new ArrayList<>();
        sending = true;
        for (String[] r : receivers) {
            // One request per receiver. The flag argument is "1" when the batch has more than one
            // receiver, and a missing serialNo is sent as "".
            Http.giveAwayGifts(roomId, tabId, Util.getNickName() + "", Util.getUserId(), r[2], gift.getId(), number,
                    Util.getUserToken(), r[1], receivers.size() > 1 ? "1" : "0", Util.getUid(),
                    serialNo == null ? "" : serialNo, 3, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            LogUtil.e("送礼:" + result);
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // Only ReturnCode 1 counts as success; otherwise the server
                                // Message, or a default text, is shown.
                                if (jsonObject.getInt("ReturnCode") != 1) {
                                    failed[0] = true;
                                    ToastUtils.showShort(jsonObject.optString("Message", "送礼失败"));
                                } else {
                                    done.add(r);
                                }
                            } catch (JSONException e) {
                                // A reply that does not parse counts as a failure, with no toast.
                                failed[0] = true;
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            failed[0] = true;
                            ToastUtils.showShort("送礼失败");
                        }

                        @Override
                        public void onCancelled(CancelledException cex) {
                            // A cancelled request counts as a failure, with no toast.
                            failed[0] = true;
                        }

                        @Override
                        public void onFinished() {
                            // xUtils calls onFinished after every outcome, so the last reply runs
                            // this wrap-up once. Example: with three receivers where two succeed
                            // and one errors, the event carries the two names, those two are
                            // unchecked, failed keeps the dialog open, and a retry goes only to
                            // the still-checked third.
                            if (--left[0] == 0) {
                                sending = false;
                                // No event is posted when nobody succeeded.
                                if (!done.isEmpty()) {
                                    StringBuilder okNames = new StringBuilder();
                                    for (String[] d : done) {
                                        if (okNames.length() > 0) okNames.append(",");
                                        okNames.append(d[0]);
                                        for (RoomDetail.Result1 p : people) {
                                            // Unchecking the successful receivers keeps a retry
                                            // after a partial failure from gifting them twice.
                                            if ((p.getUserid() + "").equals(d[2])) p.setCheck(false);
                                        }
                                    }
                                    sendData.setAcceptName(okNames.toString());
                                    EventBus.getDefault().post(sendData, tabId == 0 ? "sendGift" : "sendGift2");
                                }
                                // Closes only when every request succeeded. The
                                // allowing-state-loss variant avoids an exception if the reply
                                // arrives after the activity saved its state.
                                if (!failed[0]) {
                                    dismissAllowingStateLoss();
                                } else if (userAdapter != null) {
                                    userAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Reads Data.DiamondBal from the reply into the balance label; errors, cancellation and bad
     * JSON leave the previous text.
     */
    private void getDiamond() {
        Http.GetUserDiamonds(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    long diamonds = new JSONObject(result).getJSONObject("Data").getLong("DiamondBal");
                    if (tv_zs_num != null) tv_zs_num.setText(diamonds + "");
                } catch (JSONException e) {
                    e.printStackTrace();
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
    public void onResume() {
        super.onResume();
        // Refreshes the balance each time the dialog comes back to the foreground.
        getDiamond();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Window setup needs a dialog, which exists only when the fragment is shown as one.
        if (getDialog() == null) return;
        Window win = getDialog().getWindow();
        if (win != null) {
            // Anchored at the bottom, full screen width, height from the content.
            win.setGravity(Gravity.BOTTOM);
            win.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static reference only if a newer dialog has not already replaced it.
        if (showing == this) showing = null;
    }
}

/*
 * Shows room creation or room settings as a bottom dialog. It is built with create() and the
 * chainable setters before it is shown. The option lists passed in are the caller's own objects
 * and are edited in place, so the caller sees each selection immediately, and every change is also
 * reported to the single ChooseClickListener. Asking for another name sends a request, and the
 * caller answers through showRoomName. Closing the dialog in any way except confirming reports a
 * cancel from onDestroyView.
 */
package com.ixdador.platform.activity.doublerow.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.doublerow.adapter.AskAdapter;
import com.ixdador.platform.activity.doublerow.adapter.ModeAdapter;
import com.ixdador.platform.activity.doublerow.adapter.PeopleAdapter;
import com.ixdador.platform.activity.doublerow.adapter.SegmentAdapter;
import com.ixdador.platform.activity.doublerow.adapter.WayAdapter;
import com.ixdador.platform.activity.doublerow.adapter.ZoneAdapter;
import com.ixdador.platform.activity.doublerow.entity.DoubleData;
import com.ixdador.platform.activity.doublerow.entity.RoomName;
import com.ixdador.platform.activity.doublerow.entity.ZoneData2;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.view.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 组排房间设置弹窗（创建房间 type 0 / 房主修改房间 type 1）：房间名和区服、模式、人数、段位、位置、要求。
 * 每次改动把对应的列表交回（tag 4 区服、5 模式、6/8 段位、7 人数、9 位置、10 要求），
 * “换一个”请求推荐房间名（tag 1，结果通过 showRoomName 回来），
 * 确定交回房间名（tag 3），关闭交回 tag 0。
 * 区服、模式、人数单选；段位、位置、要求可多选，选“不限”（第一项）时清掉其余。
 */
public class ChartShowSettingNewPop extends BaseDialogFragment {

    public interface ChooseClickListener {
        void click(String str, int position, List<ZoneData2> list, List<DoubleData> list1, int tag);
    }

    private String roomName = "";
    /**
     * 0 creates a room and 1 edits one; this only changes the title and button text.
     */
    private int type;
    private String gameId = "";
    private List<ZoneData2> serverList;
    private List<DoubleData> wayDataList, peopleDataList, segmentDataList, modeDataList, askDataList;
    private List<String> segmentList, segmentList1;
    private ChooseClickListener mChooseListener;

    private EditText et_room_name;
    private List<RoomName.Result> roomNames;
    /**
     * Grows on every showRoomName call and is taken modulo the list size to cycle through names.
     */
    private int roomNameIndex;
    /**
     * Kept as a field because a mode click rebuilds the segment list and has to refresh this
     * adapter.
     */
    private SegmentAdapter segmentAdapter;
    /**
     * Set by the confirm button so onDestroyView does not also report a cancel.
     */
    private boolean confirmed;

    public ChartShowSettingNewPop() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    /**
     * @param roomName 房间名（默认推荐名）
     * @param type     0 创建房间 1 修改房间
     */
    public static ChartShowSettingNewPop create(String roomName, int type, String gameId) {
        ChartShowSettingNewPop pop = new ChartShowSettingNewPop();
        // Null name and gameId become empty strings.
        pop.roomName = roomName == null ? "" : roomName;
        pop.type = type;
        pop.gameId = gameId == null ? "" : gameId;
        return pop;
    }

    public ChartShowSettingNewPop setServerList(List<ZoneData2> serverList) {
        this.serverList = serverList;
        return this;
    }

    public ChartShowSettingNewPop setWayDataList(List<DoubleData> wayDataList) {
        this.wayDataList = wayDataList;
        return this;
    }

    public ChartShowSettingNewPop setPeopleDataList(List<DoubleData> peopleDataList) {
        this.peopleDataList = peopleDataList;
        return this;
    }

    public ChartShowSettingNewPop setSegmentList(List<String> segmentList) {
        this.segmentList = segmentList;
        return this;
    }

    public ChartShowSettingNewPop setSegmentList1(List<String> segmentList1) {
        this.segmentList1 = segmentList1;
        return this;
    }

    public ChartShowSettingNewPop setSegmentDataList(List<DoubleData> segmentDataList) {
        this.segmentDataList = segmentDataList;
        return this;
    }

    public ChartShowSettingNewPop setModeDataList(List<DoubleData> modeDataList) {
        this.modeDataList = modeDataList;
        return this;
    }

    public ChartShowSettingNewPop setAskDataList(List<DoubleData> askDataList) {
        this.askDataList = askDataList;
        return this;
    }

    public ChartShowSettingNewPop setmChooseListener(ChooseClickListener chooseListener) {
        this.mChooseListener = chooseListener;
        return this;
    }

    /**
     * “换一个”的推荐房间名到了：依次换成下一个
     */
    public void showRoomName(List<RoomName.Result> res) {
        if (res == null || res.isEmpty()) {
            ToastUtils.showShort("暂无推荐房间名");
            return;
        }
        roomNames = res;
        // Example with three names: calls with index 0, 1, 2 show names 0, 1, 2, and the fourth
        // call shows 3 % 3 = 0 again. The index advances even when the title is empty and the
        // field is left unchanged.
        String title = res.get(roomNameIndex % res.size()).getTitle();
        roomNameIndex++;
        if (et_room_name != null && !TextUtils.isEmpty(title)) {
            et_room_name.setText(title);
            et_room_name.setSelection(title.length());
        }
    }

    private void callBack(String str, List<ZoneData2> list, List<DoubleData> list1, int tag) {
        if (mChooseListener != null) {
            // position is always 0; the meaning is carried by tag.
            mChooseListener.click(str, 0, list, list1, tag);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pop_chart_setting_new, container, false);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(type == 0 ? "创建房间" : "房间设置");
        et_room_name = view.findViewById(R.id.et_room_name);
        et_room_name.setText(roomName);
        // Sends only tag 1. The caller fetches names and hands them back through showRoomName.
        view.findViewById(R.id.tv_change_name).setOnClickListener(v -> callBack("", null, null, 1));
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismissAllowingStateLoss());
        TextView tv_sure = view.findViewById(R.id.tv_sure);
        tv_sure.setText(type == 0 ? "创建房间" : "保存");
        tv_sure.setOnClickListener(v -> {
            // A trimmed blank name shows a toast and keeps the dialog open.
            String name = et_room_name.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShort("请输入房间名称");
                return;
            }
            // Marked before dismissing, because dismissing runs onDestroyView, which checks this
            // flag.
            confirmed = true;
            callBack(name, serverList, null, 3);
            dismissAllowingStateLoss();
        });

        //区服（单选）
        RecyclerView rv_zone = grid(view, R.id.rv_zone, R.id.ll_zone, serverList);
        if (rv_zone != null) {
            ZoneAdapter zoneAdapter = new ZoneAdapter(getContext());
            rv_zone.setAdapter(zoneAdapter);
            zoneAdapter.setLists(serverList, null);
            zoneAdapter.setItemClick((data, position) -> {
                // Done inline because server entries are ZoneData2 and single() accepts only
                // DoubleData lists.
                for (int i = 0; i < serverList.size(); i++) serverList.get(i).setCheck(i == position);
                zoneAdapter.notifyDataSetChanged();
                callBack("", serverList, null, 4);
            });
        }
        //模式（单选），王者之外的游戏换模式时段位表也换
        RecyclerView rv_mode = grid(view, R.id.rv_mode, R.id.ll_mode, modeDataList);
        if (rv_mode != null) {
            ModeAdapter modeAdapter = new ModeAdapter(getContext());
            rv_mode.setAdapter(modeAdapter);
            modeAdapter.setLists(modeDataList, null);
            modeAdapter.setItemClick((data, position) -> {
                single(modeDataList, position, modeAdapter);
                callBack("", null, modeDataList, 5);
                // Only when gameId is "156", mode 0 uses segmentList and any other mode uses
                // segmentList1. segmentDataList is rebuilt in place with the first option checked,
                // so the adapter holding the same list only needs a notify. If the segment grid
                // was hidden, segmentAdapter is null but the new list is still reported.
                if ("156".equals(gameId) && segmentDataList != null) {
                    List<String> labels = position == 0 ? segmentList : segmentList1;
                    if (labels != null) {
                        segmentDataList.clear();
                        for (int i = 0; i < labels.size(); i++) {
                            DoubleData d = new DoubleData();
                            d.setName(labels.get(i));
                            d.setCheck(i == 0);
                            segmentDataList.add(d);
                        }
                        if (segmentAdapter != null) segmentAdapter.notifyDataSetChanged();
                        callBack("", null, segmentDataList, 6);
                    }
                }
            });
        }
        //人数（单选）
        RecyclerView rv_people = grid(view, R.id.rv_people, R.id.ll_people, peopleDataList);
        if (rv_people != null) {
            PeopleAdapter peopleAdapter = new PeopleAdapter(getContext());
            rv_people.setAdapter(peopleAdapter);
            peopleAdapter.setLists(peopleDataList, null);
            peopleAdapter.setItemClick((data, position) -> {
                single(peopleDataList, position, peopleAdapter);
                callBack("", null, peopleDataList, 7);
            });
        }
        //段位（多选）
        RecyclerView rv_segment = grid(view, R.id.rv_segment, R.id.ll_segment, segmentDataList);
        if (rv_segment != null) {
            segmentAdapter = new SegmentAdapter(getContext());
            rv_segment.setAdapter(segmentAdapter);
            segmentAdapter.setLists(segmentDataList, null);
            segmentAdapter.setItemClick((data, position) -> {
                multiple(segmentDataList, position, segmentAdapter);
                callBack("", null, segmentDataList, 8);
            });
        }
        //位置（多选）
        RecyclerView rv_way = grid(view, R.id.rv_way, R.id.ll_way, wayDataList);
        if (rv_way != null) {
            WayAdapter wayAdapter = new WayAdapter(getContext());
            rv_way.setAdapter(wayAdapter);
            wayAdapter.setLists(wayDataList, null);
            wayAdapter.setItemClick((data, position) -> {
                multiple(wayDataList, position, wayAdapter);
                callBack("", null, wayDataList, 9);
            });
        }
        //要求（多选）
        RecyclerView rv_ask = grid(view, R.id.rv_ask, R.id.ll_ask, askDataList);
        if (rv_ask != null) {
            AskAdapter askAdapter = new AskAdapter(getContext());
            rv_ask.setAdapter(askAdapter);
            askAdapter.setLists(askDataList, null);
            askAdapter.setItemClick((data, position) -> {
                multiple(askDataList, position, askAdapter);
                callBack("", null, askDataList, 10);
            });
        }
        return view;
    }

    /**
     * 有选项时显示这一组并返回它的列表控件，没有时隐藏这一组
     */
    private RecyclerView grid(View root, int rvId, int groupId, List<?> data) {
        // An absent or empty list hides its whole group and returns null, so that group's adapter
        // is never set up.
        View group = root.findViewById(groupId);
        if (data == null || data.isEmpty()) {
            group.setVisibility(View.GONE);
            return null;
        }
        group.setVisibility(View.VISIBLE);
        RecyclerView rv = root.findViewById(rvId);
        // Options are laid out four per row.
        rv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        return rv;
    }

    private void single(List<DoubleData> list, int position, MySimpleStateRvAdapter<?> adapter) {
        // Exactly one item stays checked: the tapped one.
        for (int i = 0; i < list.size(); i++) list.get(i).setCheck(i == position);
        adapter.notifyDataSetChanged();
    }

    private void multiple(List<DoubleData> list, int position, MySimpleStateRvAdapter<?> adapter) {
        // Example with [不限, A, B] and 不限 checked: tapping A checks A and unchecks 不限. Tapping A
        // again leaves nothing else checked, so 不限 is checked again. Tapping 不限 clears everything
        // else.
        if (position == 0) {
            for (int i = 0; i < list.size(); i++) list.get(i).setCheck(i == 0);
        } else {
            list.get(position).setCheck(!list.get(position).isCheck());
            boolean any = false;
            for (int i = 1; i < list.size(); i++) any |= list.get(i).isCheck();
            list.get(0).setCheck(!any);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() == null) return;
        Window win = getDialog().getWindow();
        if (win != null) {
            // Anchored to the bottom at full width and content height.
            win.setGravity(Gravity.BOTTOM);
            win.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that a late showRoomName after closing does not touch a discarded view.
        et_room_name = null;
        //没有确定就关闭
        if (!confirmed) {
            // Runs on every way of closing (close icon, back, touch outside), so tag 0 is sent
            // unless confirm was pressed first.
            callBack("", null, null, 0);
        }
    }
}

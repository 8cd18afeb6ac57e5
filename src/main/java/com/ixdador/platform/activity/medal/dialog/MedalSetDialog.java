/*
 * Lets the user pick which activated medals to wear, up to maxWearingMedal of them, from a
 * three-column grid of MedalCheckAdapter cells. The selection is kept in two places that move in
 * step: the State's medal-ID list, which the adapter reads to draw ticks, and checkModel, the
 * medal objects passed to the confirm listener. Callers set the data list, the maximum and the
 * confirm listener before showing the dialog, since onCreateView seeds the selection from them.
 */
package com.ixdador.platform.activity.medal.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.medal.adapter.MedalCheckAdapter;
import com.ixdador.platform.activity.medal.entity.UserAchieveMedalModel;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.view.BaseDialogFragment;
import com.ixdador.platform.wight.GridDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import static me.jessyan.autosize.utils.AutoSizeUtils.mm2px;

@ContentView(R.layout.dialog_medal_set)
public class MedalSetDialog extends BaseDialogFragment {

    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerview;

    private List<UserAchieveMedalModel.ResultDTO> activeMedals;
    private List<UserAchieveMedalModel.ResultDTO> checkModel;
    /**
     * Also sets the mode. A value of 3 seeds the selection from centerShow, 1 seeds it from
     * titleShow, and any other value starts with nothing selected. The confirm callback reports
     * type 2 only when the value is 1.
     */
    private int maxWearingMedal;

    private State state;
    private OnclickListener listener;
    private final String noMoreCheckHint = "已经最大佩戴数量了";


    public interface OnclickListener {
        void btnClick(List<UserAchieveMedalModel.ResultDTO> model, int type);
    }


    public MedalSetDialog() {
        super();
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    public static MedalSetDialog build() {
        return new MedalSetDialog();
    }


    public MedalSetDialog setDataList(List<UserAchieveMedalModel.ResultDTO> activeMedals) {
        this.activeMedals = activeMedals;
        return this;
    }

    public MedalSetDialog setMaxWearingMedal(int count) {
        this.maxWearingMedal = count;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inject = x.view().inject(this, inflater, container);
        state = new State();
        checkModel = new ArrayList<>();
        initRecy();
        return inject;
    }

    private void initRecy() {
        recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerview.addItemDecoration(new GridDividerItemDecoration(3, mm2px(getContext(), 50), 0, mm2px(getContext(), 50)));
        MedalCheckAdapter allAdapter = new MedalCheckAdapter(getActivity());
        recyclerview.setAdapter(allAdapter);

        // Tapping a selected medal deselects it. Tapping an unselected one adds it only while
        // fewer than maxWearingMedal are chosen. For example, with a maximum of 3 and three
        // already chosen, a fourth tap changes nothing until one is removed.
        allAdapter.setListener((model, pos) -> {
            if (state.getPostionS().contains(model.getMedalID())) {
                state.getPostionS().remove(model.getMedalID());
                checkModel.remove(model);
            } else {
                if (checkModel.size() < maxWearingMedal) {
                    state.getPostionS().add(model.getMedalID());
                    checkModel.add(model);
                }
            }
            allAdapter.notifyDataSetChanged();
        });

        // The selection is seeded before setLists, so the first bind already shows the preselected
        // ticks.
        initCheckMeadid();
        allAdapter.setLists(activeMedals, state);
    }

    /**
     * 初始化选中的值
     */
    private void initCheckMeadid() {
        // activeMedals must be non-null here because the loop runs on it directly. Each medal
        // whose flag matches the mode is added to both lists in the same order.
        List<Integer> idList = new ArrayList<>();
        for (UserAchieveMedalModel.ResultDTO dto : activeMedals) {
            if (maxWearingMedal == 3) {
                if (dto.getCenterShow() == 1) {
                    checkModel.add(dto);
                    idList.add(dto.getMedalID());
                }
            } else if (maxWearingMedal == 1) {
                if (dto.getTitleShow() == 1) { //title
                    checkModel.add(dto);
                    idList.add(dto.getMedalID());
                }
            }
        }
        state.setPostionS(idList);
    }

    public MedalSetDialog setConfirmListener(OnclickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * A tap on either the confirm button or the item area closes the dialog. Only the confirm
     * button reports checkModel, with type 2 when maxWearingMedal is 1 and type 1 otherwise.
     */
    @Event(value = {R.id.txt_confirm, R.id.item})
    private void myonlick(View v) {
        if (v.getId() == R.id.txt_confirm) {
            if (listener != null) {
                listener.btnClick(checkModel, maxWearingMedal == 1 ? 2 : 1);
            }
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}

/*
 * Shows one grade card in the pager. newInstance stores the position in the arguments, and
 * oncreadview reads it back and sets "LV" + (pos + 1) as a placeholder name. It then pulls shared
 * data from the host activity and fills in the name, image, condition, a state label and the
 * privilege grid. The fragment loads nothing itself, so the host's godUserEntity and is_activation
 * must be set before the view is created, or the card keeps its placeholder.
 */
package com.ixdador.platform.activity.godauthentication.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.godauthentication.GodAuthenticationAc;
import com.ixdador.platform.activity.godauthentication.GodFunctionDialog;
import com.ixdador.platform.activity.godauthentication.adapter.GodFunctionAdapter;
import com.ixdador.platform.activity.godauthentication.entity.UserGodGrade;
import com.ixdador.platform.fragment.NewBaseFragment;
import com.ixdador.platform.utils.LoadLocalImageUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 大神等级卡片：参数 "pos"（0~4）对应等级 pos+1，数据取自宿主 GodAuthenticationAc 的 godUserEntity
 * （Result1 的第 pos 条），显示等级名称、图标、达成状态、达成条件和该等级的权益，点权益弹出详情。
 */
@ContentView(R.layout.fr_god_pager)
public class GodPagerFragment extends NewBaseFragment {

    @ViewInject(R.id.img_grade)
    ImageView img_grade;
    @ViewInject(R.id.txt_grade_name)
    TextView txt_grade_name;
    @ViewInject(R.id.txt_game_name)
    TextView txt_game_name;
    @ViewInject(R.id.txt_state)
    TextView txt_state;
    @ViewInject(R.id.txt_condition)
    TextView txt_condition;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;

    private int pos;

    public static GodPagerFragment newInstance(int pos) {
        GodPagerFragment fragment = new GodPagerFragment();
        Bundle bundle = new Bundle();
        // The position travels in the arguments Bundle, which Android keeps when it recreates the
        // fragment.
        bundle.putInt("pos", pos);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void oncreadview(Bundle savedInstanceState) {
        // Missing arguments or a missing key give 0, the first card.
        pos = getArguments() != null ? getArguments().getInt("pos", 0) : 0;
        // Set before any early return so the card always has a label; pos 2 shows "LV3".
        txt_grade_name.setText("LV" + (pos + 1));
        // Under any other host only the placeholder name is shown.
        if (!(getActivity() instanceof GodAuthenticationAc)) {
            return;
        }
        GodAuthenticationAc activity = (GodAuthenticationAc) getActivity();
        txt_game_name.setText(activity.gameName);
        UserGodGrade godUserEntity = activity.godUserEntity;
        // When Result1 has fewer than pos + 1 cards, the card keeps only the placeholder and the
        // game name.
        if (godUserEntity == null || godUserEntity.getResult1() == null || godUserEntity.getResult1().size() <= pos) {
            return;
        }
        UserGodGrade.Result1DTO gradeBean = godUserEntity.getResult1().get(pos);
        // A null or empty GradeName keeps the "LV" placeholder.
        if (!TextUtils.isEmpty(gradeBean.getGradeName())) {
            txt_grade_name.setText(gradeBean.getGradeName());
        }
        LoadLocalImageUtil.setUrlImg_Fragment(this, img_grade, gradeBean.getGradeImageUrl());
        txt_condition.setText(gradeBean.getCondition() == null ? "" : gradeBean.getCondition());
        //用户当前等级
        int userGrade = godUserEntity.getResult() != null && godUserEntity.getResult().size() > 0
                ? godUserEntity.getResult().get(0).getGrade() : 0;
        // A card Grade of 0 or below falls back to pos + 1.
        int grade = gradeBean.getGrade() > 0 ? gradeBean.getGrade() : pos + 1;
        String state;
        // Inactive accounts show 未激活 whatever the grades are; otherwise the card grade is compared
        // with the user grade. With user grade 3, card 3 shows 当前等级, card 2 shows 已达成 and card 4
        // shows 未达成; with user grade 0, every card shows 未达成.
        if (!activity.is_activation) {
            state = "未激活";
        } else if (grade == userGrade) {
            state = "当前等级";
        } else if (grade < userGrade) {
            state = "已达成";
        } else {
            state = "未达成";
        }
        txt_state.setText(state);
        initPrivilege(gradeBean.getPrivilegeList());
    }

    /**
     * 权益列表，每行 4 个
     */
    private void initPrivilege(List<UserGodGrade.Result1DTO.PrivilegeListDTO> list) {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        GodFunctionAdapter adapter = new GodFunctionAdapter(this, R.layout.item_god_function,
                list == null ? new ArrayList<>() : list);
        // The type argument is ignored; the dialog uses the child fragment manager, which ties it
        // to this fragment's lifecycle.
        adapter.setOnClickLinstener((data, type) -> GodFunctionDialog.build().setValue(data).show(getChildFragmentManager(), "godfunction"));
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(list == null || list.isEmpty() ? View.GONE : View.VISIBLE);
    }
}

/*
 * Shows the income ranking. oncreatview requests the list once, and complete() splits the result:
 * the first three entries fill fixed top slots through setTop, the rest go to RankingListAdapter,
 * and Result1 fills the own-rank and rule texts. A like tap, from a top slot or from the adapter,
 * sends a toggle request. When that request succeeds the whole list is reloaded, so like counts
 * and selected states are only changed by server data. Tapping a top slot, or an adapter code
 * button, opens AcceptanceCodeListAc for that row's user. Both requests return to complete(),
 * which tells them apart by the action string.
 */
package com.ixdador.platform.activity.ranklist;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.NewBaseActivity;
import com.ixdador.platform.activity.ranklist.adapter.RankingListAdapter;
import com.ixdador.platform.activity.ranklist.entity.RankingListEntity;
import com.ixdador.platform.activity.share.acceptance_code.AcceptanceCodeListAc;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.http.NewObservable;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.LoadLocalImageUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 接单收益排行榜：前三名显示在顶部，第四名起由 RankingListAdapter 显示（行号为 position+4）。
 * 每行可点赞（再次点击取消），点"收货码"进入该用户的接单码页面。Result1 为我的排名和规则说明。
 */
@ContentView(R.layout.ac_rank_list)
public class RankListActivity extends NewBaseActivity implements NewResultListener<ObsResultBean> {

    /**
     * 收益排行列表
     */
    public static final String Action_IncomeRankingList = "share/IncomeRankingList";
    /**
     * 点赞 / 取消点赞
     */
    public static final String Action_IncomeRankingLike = "share/IncomeRankingLike";

    /**
     * These fields are filled by xUtils view injection from ac_rank_list, and oncreatview relies
     * on them being set.
     */
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.txt_my_number)
    TextView txt_my_number;
    @ViewInject(R.id.txt_my_describe)
    TextView txt_my_describe;
    @ViewInject(R.id.txt_rule)
    TextView txt_rule;
    @ViewInject(R.id.txt_empty)
    TextView txt_empty;

    private RankingListAdapter adapter;
    /**
     * 前三名的头像、昵称、收益、点赞数
     */
    private final int[] topHeadIds = {R.id.iv_head1, R.id.iv_head2, R.id.iv_head3};
    private final int[] topNameIds = {R.id.txt_user_name1, R.id.txt_user_name2, R.id.txt_user_name3};
    private final int[] topIncomeIds = {R.id.txt_income1, R.id.txt_income2, R.id.txt_income3};
    private final int[] topLikeIds = {R.id.txt_like_num1, R.id.txt_like_num2, R.id.txt_like_num3};
    /**
     * The five id arrays are indexed together by slot 0–2, so every array must list ranks 1, 2 and
     * 3 in the same order.
     */
    private final int[] topViewIds = {R.id.ll_top1, R.id.ll_top2, R.id.ll_top3};

    @Override
    protected void oncreatview(Bundle savedInstanceState) {
        tv_title.setText("收益排行榜");
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new RankingListAdapter(this);
        recyclerView.setAdapter(adapter);
        // Both callbacks ignore the adapter position and act only on the row's data object.
        adapter.setLikeOnlick((data, position) -> IncomeRankingLike(data));
        adapter.setCodeClickListener((data, position) -> toCode(data));
        // The first load happens here. After that, the list is only reloaded after a successful
        // like.
        IncomeRankingList();
    }

    private void IncomeRankingList() {
        Util.showDialog(getAppFragmentManager());
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("UserID", "" + Util.getUserId());
        // The response arrives in complete(), tagged with Action_IncomeRankingList.
        NewObservable.getInstance().GetHttp_Other(this, compositeDisposable, map, ObsResultBean.build().setAction(Action_IncomeRankingList));
    }

    /**
     * 点赞状态由服务器切换，成功后重新加载列表
     */
    private void IncomeRankingLike(RankingListEntity.ResultDTO data) {
        // A row without an id cannot be liked, so the tap is dropped without any message.
        if (data == null || data.getId() == null) {
            return;
        }
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("UserID", "" + Util.getUserId());
        map.put("Id", "" + data.getId());
        // The server toggles the like state, so this one call serves both like and unlike.
        NewObservable.getInstance().GetHttp_Other(this, compositeDisposable, map, ObsResultBean.build().setAction(Action_IncomeRankingLike));
    }

    private void toCode(RankingListEntity.ResultDTO data) {
        if (data == null || data.getUserId() == null) {
            return;
        }
        // The user id is narrowed to int by intValue() and passed under the "userid" extra.
        startActivity(new Intent(this, AcceptanceCodeListAc.class).putExtra("userid", data.getUserId().intValue()));
    }

    private void setTop(List<RankingListEntity.ResultDTO> list) {
        // Walks the three fixed slots in order. For example, with a two-entry list, slots 1 and 2
        // show entries 0 and 1, and slot 3 becomes INVISIBLE, which keeps its space in the layout.
        for (int i = 0; i < 3; i++) {
            View top = findViewById(topViewIds[i]);
            if (i >= list.size()) {
                top.setVisibility(View.INVISIBLE);
                continue;
            }
            RankingListEntity.ResultDTO data = list.get(i);
            top.setVisibility(View.VISIBLE);
            ImageView head = findViewById(topHeadIds[i]);
            LoadLocalImageUtil.setUrlImg_CircleCrop_Activity(this, head, data.getIconUrl());
            ((TextView) findViewById(topNameIds[i])).setText(data.getNickName());
            ((TextView) findViewById(topIncomeIds[i])).setText("" + (int) (data.getIncome() == null ? 0 : (double) data.getIncome()));
            TextView like = findViewById(topLikeIds[i]);
            like.setText((data.getIncomeNumber() == null ? 0 : data.getIncomeNumber()) + "");
            // Only isShow == 1 selects the like text. Null or any other value leaves it
            // unselected.
            like.setSelected(data.getIsShow() != null && data.getIsShow() == 1);
            // The listeners are set again on every refresh, so each one captures the newest data
            // object for its slot.
            like.setOnClickListener(v -> IncomeRankingLike(data));
            top.setOnClickListener(v -> toCode(data));
        }
    }

    private void setMine(RankingListEntity.Result1DTO mine) {
        if (mine == null) {
            return;
        }
        // A non-empty NumberTxt from the server is shown as is. Otherwise a null or 0 number shows
        // "未上榜", and a number of 5 shows "第5名".
        String number = !TextUtils.isEmpty(mine.getNumberTxt()) ? mine.getNumberTxt()
                : (mine.getNumber() == null || mine.getNumber() == 0 ? "未上榜" : "第" + mine.getNumber() + "名");
        txt_my_number.setText(number);
        txt_my_describe.setText(mine.getNumberDescribe() == null ? "" : mine.getNumberDescribe());
        txt_rule.setText(mine.getRuleTxt() == null ? "" : mine.getRuleTxt());
    }

    @Event({R.id.ll_left})
    private void mclick(View view) {
        if (view.getId() == R.id.ll_left) {
            onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied again on each resume, with dark status-bar text.
        ImmersionBar.with(this).reset().statusBarDarkFont(true).init();
    }

    @Override
    public void complete(ObsResultBean obs) {
        try {
            if (Action_IncomeRankingList.equals(obs.getAction())) {
                RankingListEntity entity = GsonTools.changeGsonToBean(obs.getResult(), RankingListEntity.class);
                // Only a returnCode of 1 counts as success. A null or other code shows the server
                // message as a toast instead.
                if (entity.getReturnCode() != null && entity.getReturnCode() == 1) {
                    // A null result list is treated as empty. That hides all three top slots,
                    // clears the adapter and shows the empty text.
                    List<RankingListEntity.ResultDTO> list = entity.getResult() == null ? new ArrayList<>() : entity.getResult();
                    setTop(list);
                    //第四名起
                    adapter.setLists(list.size() > 3 ? new ArrayList<>(list.subList(3, list.size())) : new ArrayList<>(), null);
                    txt_empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    setMine(entity.getResult1());
                } else {
                    ToastUtils.showShort(entity.getMessage());
                }
            } else if (Action_IncomeRankingLike.equals(obs.getAction())) {
                BasicsBean basicsBean = GsonTools.changeGsonToBean(obs.getResult(), BasicsBean.class);
                // On success the whole list is fetched again rather than updated locally.
                if (basicsBean.getReturnCode() == 1) {
                    IncomeRankingList();
                } else {
                    ToastUtils.showShort(basicsBean.getMessage());
                }
            }
        } catch (Exception e) {
            // Any parse or view error is only logged, and the screen keeps what it showed before.
            LogUtil.e(e.getMessage());
        }
    }

    @Override
    public void error(ObsResultBean obs) {
    }
}

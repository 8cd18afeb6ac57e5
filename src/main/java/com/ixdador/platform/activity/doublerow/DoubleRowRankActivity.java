/*
 * Shows a leaderboard chosen by two switches, board type 1 or 2 and period 1 (day) or 2 (week),
 * with the user's own ranking below it. Every tab tap goes through select. It stores the pair,
 * recolours the four tabs and requests the list with the user id and the current time in seconds.
 * A reply fills the adapter, the empty hint and the own-rank row only if it still matches the
 * current pair. The award button opens the reward page.
 */
package com.ixdador.platform.activity.doublerow;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.doublerow.adapter.RankAdapter;
import com.ixdador.platform.activity.doublerow.entity.RankData;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.Util;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 组排双榜：土豪榜（送出礼物，LeaderboardType 1）和魅力榜（收到礼物，LeaderboardType 2），
 * 按日榜（DateType 1）/周榜（DateType 2）查看；Result 是榜单，Result1 是自己的名次。
 * 右上角进入双榜奖励。
 */
@ContentView(R.layout.activity_double_row_rank)
public class DoubleRowRankActivity extends BaseActivity {

    @ViewInject(R.id.tv_rich)
    TextView tvRich;
    @ViewInject(R.id.tv_charm)
    TextView tvCharm;
    @ViewInject(R.id.tv_day)
    TextView tvDay;
    @ViewInject(R.id.tv_week)
    TextView tvWeek;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.tv_empty)
    TextView tvEmpty;
    @ViewInject(R.id.tv_my_num)
    TextView tvMyNum;
    @ViewInject(R.id.tv_my_name)
    TextView tvMyName;
    @ViewInject(R.id.tv_my_fen)
    TextView tvMyFen;

    /** 1 土豪榜 2 魅力榜 */
    private int leaderboardType = 1;
    /** 1 日榜 2 周榜 */
    private int dateType = 1;
    private RankAdapter rankAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        rankAdapter = new RankAdapter(this);
        recyclerView.setAdapter(rankAdapter);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.tv_award).setOnClickListener(v -> startActivity(new Intent(this, DoubleRankAwardActivity.class)));
        // Switching board keeps the current period and the reverse. For example, tapping the charm
        // tab while on week requests (2, 2).
        tvRich.setOnClickListener(v -> select(1, dateType));
        tvCharm.setOnClickListener(v -> select(2, dateType));
        tvDay.setOnClickListener(v -> select(leaderboardType, 1));
        tvWeek.setOnClickListener(v -> select(leaderboardType, 2));
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Starts on board 1, daily, matching the field defaults.
        select(1, 1);
    }

    private void select(int leaderboardType, int dateType) {
        this.leaderboardType = leaderboardType;
        this.dateType = dateType;
        // Selected tabs get the blue colour and the rest the other one. All four tabs are
        // recoloured on every call.
        int on = ContextCompat.getColor(this, R.color.text_color_blue);
        int off = ContextCompat.getColor(this, R.color.text_color_lord);
        tvRich.setTextColor(leaderboardType == 1 ? on : off);
        tvCharm.setTextColor(leaderboardType == 2 ? on : off);
        tvDay.setTextColor(dateType == 1 ? on : off);
        tvWeek.setTextColor(dateType == 2 ? on : off);
        getRankList();
    }

    /**
     * 获取榜单
     */
    private void getRankList() {
        // The pair is captured when the request starts so the reply can be checked against the
        // fields when it arrives.
        final int type = leaderboardType, date = dateType;
        String[] keys = {"UserID", "LeaderboardType", "DateType", "TimeStamp"};
        List<String> values = new ArrayList<>(Arrays.asList(Util.getUserId() + "", type + "", date + "",
                TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + ""));
        Http.GetHttp("doubleRoomTwo/GetLeaderboardList", keys, values, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("组排榜单:" + result);
                // 切换得快时只用最后一次请求的结果
                if (type != leaderboardType || date != dateType || TextUtils.isEmpty(result)) return;
                RankData rankData = GsonTools.changeGsonToBean(result, RankData.class);
                // A failed parse, another code or a missing list all become an empty list, so the
                // adapter is cleared and the empty hint shown.
                List<RankData.Result1> list = rankData != null && rankData.getReturnCode() == 1 && rankData.getResult() != null
                        ? rankData.getResult() : new ArrayList<>();
                for (RankData.Result1 row : list) {
                    // Null icon URLs become empty strings before the adapter sees them.
                    if (row.getIconUrl() == null) row.setIconUrl("");
                }
                rankAdapter.setLists(list, null);
                tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                // Own rank comes from Result1 whenever the reply parsed, even if ReturnCode is not
                // 1.
                RankData.Result1 mine = rankData != null ? rankData.getResult1() : null;
                // The name row always shows the local nickname, whatever the reply holds.
                tvMyName.setText(Util.getNickName() + "");
                // An empty ranking counts as not ranked, so the row shows the not-ranked text with
                // a score of 0.
                if (mine != null && !TextUtils.isEmpty(mine.getRanking())) {
                    tvMyNum.setText(mine.getRanking());
                    tvMyFen.setText(mine.getNumber() + "");
                } else {
                    tvMyNum.setText("未上榜");
                    tvMyFen.setText("0");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors only show the empty hint: the previous rows stay in the adapter, and the
                // pair is not checked.
                tvEmpty.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}

/*
 * Main badge page. It shows the shortened nickname, bolds two fixed sentences inside the
 * explanation text, paints gradient backgrounds and prepares the task list, then requests the same
 * score action as the details screen. complete() passes the five sub-scores, the total and the
 * change since yesterday to PentagramView. It shows the message card only when result2 has a
 * comment, and loads result1 into the task adapter. oncreatview sets the adapter up before the
 * request goes out, because complete() uses it. Clicks open HonorSpecialDialog, the score details
 * screen or the rank list.
 */
package com.ixdador.platform.activity.honor;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gcssloop.widget.RCRelativeLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.NewBaseActivity;
import com.ixdador.platform.activity.honor.adapter.HonorTaskStatusAdapter;
import com.ixdador.platform.activity.honor.entity.AcceptScoreEntity;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.http.HttpMapUtils;
import com.ixdador.platform.http.NewObservable;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.Util;

import java.util.Arrays;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 说明 我的徽章
 */
@ContentView(R.layout.activity_honor_points)
public class MyHonorPointsActivity extends NewBaseActivity implements NewResultListener<ObsResultBean> {

    @ViewInject(R.id.bg_ry_view1)
    View bg_ry_view1;
    @ViewInject(R.id.bg_ry_view2)
    View bg_ry_view2;
    @ViewInject(R.id.bg_yx_view1)
    View bg_yx_view1;
    @ViewInject(R.id.bg_yx_view2)
    View bg_yx_view2;
    @ViewInject(R.id.txt_name)
    TextView txt_name;
    @ViewInject(R.id.t_32)
    TextView txt_what_honor;
    @ViewInject(R.id.pentagram_view)
    PentagramView pentagram_view;
    @ViewInject(R.id.txt_bubble_hint)
    TextView txt_bubble_hint;
    @ViewInject(R.id.rc_message)
    RCRelativeLayout rc_message;
    @ViewInject(R.id.recy_task_status)
    RecyclerView recyTaskStatus;
    @ViewInject(R.id.recy_task_lengt)
    TextView recy_task_lengt;
    @ViewInject(R.id.t1_message)
    TextView t1_message;
    @ViewInject(R.id.t1_message2)
    TextView t1_message2;
    @ViewInject(R.id.rc_weight)
    RCRelativeLayout rc_weight;
    /**
     * 徽章分数查询接口
     */
    private final String SelectAutomaticAcceptScore = "revision/SelectAutomaticAcceptScore";
    /**
     * Created in initRcyCompletedStatus and filled in complete(). It must exist before any reply
     * arrives.
     */
    private HonorTaskStatusAdapter adapter;

    @Override
    protected void oncreatview(Bundle savedInstanceState) {
        // The request is sent last, so the list and its adapter are already in place when
        // complete() runs.
        setTxtValue();
        ColoringViewBg();
        initRcyCompletedStatus();
        SelectAutomaticAcceptScore();
    }


    /**
     * 设置昵称与我是赏金徽章
     */
    private void setTxtValue() {
        //显示名字
        String shortenedUserName = Util.getInstance().shortenTextIfNeeded(Util.getUserInfoList().getNickName(), 8);
        // The nickname is cut to a limit of 8 by Util before display.
        txt_name.setText(shortenedUserName);
        //我是赏金徽章解释的文本值
        List<String> subStrings = Arrays.asList("分数越高则代表实力越高。", "更容易接手优选订单，更可额外享受订单通知免费等权益。");
        String fullText = txt_what_honor.getText().toString();
        // 使用 SpannableStringBuilder 来构建 SpannableString
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(fullText);
        // 为每个子字符串设置颜色和粗体样式
        for (String subString : subStrings) {
            // Styling depends on each sentence appearing word for word in the layout's text. Only
            // its first occurrence is styled.
            int startIndex = fullText.indexOf(subString);  // 获取子串的开始位置
            int endIndex = startIndex + subString.length(); // 获取子串的结束位置
            // New span objects are made on each pass because setting one span instance again moves
            // it instead of adding a second copy.
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF333333"));  // 设置字体颜色
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);  // 设置粗体
            // 设置颜色和粗体样式
            spannableStringBuilder.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(boldSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // 将样式化后的 SpannableString 设置到 txt_what_honor 中
        txt_what_honor.setText(spannableStringBuilder);
    }

    /**
     * 刷新五角星的值
     * score[]  五项从上到下由顶到左的分数
     * todayscore 今日总分，yesterscore 较昨日差值
     */
    private void refrshPentagramValue(int scores[], int todayscore, int yesterscore) {
        // A change of zero passes id 0, since there is no unchanged icon here. Positive and
        // negative changes pick the up and down icons.
        int imageid = (yesterscore == 0 ? 0 : (yesterscore > 0 ? R.mipmap.icon_honor_up : R.mipmap.icon_honor_down));
        // A negative difference is printed as its absolute value, as in 较昨日下滑5分.
        String comparison_results = (yesterscore == 0 ? "较昨日无变化" : (yesterscore > 0 ? ("较昨日上涨" + yesterscore + "分") : ("较昨日下滑" + Math.abs(yesterscore) + "分")));
        // The bubble message is chosen by the same sign test as the icon and comparison text.
        txt_bubble_hint.setText(yesterscore == 0 ? "今日分数无变化，请继续努力哦 *^_^*" : (yesterscore > 0 ? "今日分数又涨了，我可真棒 *^_^*" : "今日分数下滑了，还需继续努力 *^_^*"));
        // The total is passed as text along with the comparison string. The scores array keeps the
        // order built in complete().
        pentagram_view.refrshValue(scores, BitmapFactory.decodeResource(getResources(), imageid), todayscore + "", comparison_results);
    }

    /**
     * 给背景渲染颜色
     */
    private void ColoringViewBg() {
        /** 线性渐变 **/
        GradientDrawable gradientDrawable1 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xA6F1F7FF, 0x00F1F7FF});
        // The second and third drawables differ only in their starting colour, giving the two
        // upper sections different tops over the same fade.
        GradientDrawable gradientDrawable2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x29E7F8FF, 0x00F1FCFF});
        GradientDrawable gradientDrawable3 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFFF1FBFF, 0x00F1FCFF});

        //半透明
        GradientDrawable gradientDrawable4 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xCFFFFFFF, 0xFFFFFFFF});

        bg_yx_view1.setBackground(gradientDrawable1);
        bg_yx_view2.setBackground(gradientDrawable2);

        // gradientDrawable1 is set on both bg_yx_view1 and bg_ry_view1, so these two views share
        // one drawable object.
        bg_ry_view1.setBackground(gradientDrawable1);
        bg_ry_view2.setBackground(gradientDrawable3);

        // The weight card goes from mostly opaque white at the top to fully opaque white at the
        // bottom.
        rc_weight.setBackground(gradientDrawable4);
    }

    /**
     * 初始化任务完成情况列表
     */
    private void initRcyCompletedStatus() {
        // A vertical, non-reversed list of task conditions.
        recyTaskStatus.setLayoutManager(new LinearLayoutManager(MyHonorPointsActivity.this, RecyclerView.VERTICAL, false));
        adapter = new HonorTaskStatusAdapter(MyHonorPointsActivity.this);
        recyTaskStatus.setAdapter(adapter);
    }


    /**
     * 获得我的徽章情况
     */
    private void SelectAutomaticAcceptScore() {
        NewObservable.getInstance().GetHttp_Other(MyHonorPointsActivity.this, compositeDisposable, HttpMapUtils.getInstance().currencyUserIDMaps("UserId"), ObsResultBean.build().setAction(SelectAutomaticAcceptScore));
    }


    /**
     * One handler serves all four clickable ids and dispatches on the view id.
     */
    @Event({R.id.ll_left, R.id.txt_click_dialog, R.id.ll_click_seedetails, R.id.txt_click_ranklist})
    private void mOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.txt_click_dialog:
                //显示弹窗
                HonorSpecialDialog honorSpecialDialog = new HonorSpecialDialog();
                // The tag identifies the dialog in the fragment manager.
                honorSpecialDialog.show(getSupportFragmentManager(), "honorspecialdialog");
                break;
            case R.id.ll_click_seedetails:
                //跳转到分数明细界面
                startActivity(new Intent(MyHonorPointsActivity.this, MyHonorDetailsActivity.class));
                break;
            case R.id.txt_click_ranklist:
                //跳转到徽标排行榜页面
                startActivity(new Intent(MyHonorPointsActivity.this, HonorRankListActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ImmersionBar.with(this)       //状态栏深色字体
                .reset()
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void complete(ObsResultBean obs) {
        try {
            // Replies to other actions are ignored. Null values throw and are caught and logged
            // below.
            if (obs.getAction().equals(SelectAutomaticAcceptScore)) {
                AcceptScoreEntity scoreEntity = GsonTools.changeGsonToBean(obs.getResult(), AcceptScoreEntity.class);
                //刷新五角星数据
                if (scoreEntity.getResult() != null && scoreEntity.getResult().size() > 0) {
                    AcceptScoreEntity.ResultDTO resultDTO = scoreEntity.getResult().get(0);
                    // The order is repurchase, time, balance, service attitude, accept. It must
                    // follow the five-point order described for refrshPentagramValue, or scores
                    // land on the wrong corners.
                    int[] array = {resultDTO.getRepurchaseScore(), resultDTO.getTimeScore(), resultDTO.getBalanceScore(), resultDTO.getServiceAttitudeScore(), resultDTO.getAcceptScore()};
                    //角星数值 | 总分 | 对比差值
                    refrshPentagramValue(array, resultDTO.getSumScore(), resultDTO.getYesteryScore());
                }

                //消息通知
                if (scoreEntity.getResult2() != null && !TextUtils.isEmpty(scoreEntity.getResult2().getComment())) {
                    // The card is shown only when a non-empty comment exists. Otherwise it is
                    // hidden, even if a title is present.
                    rc_message.setVisibility(View.VISIBLE);
                    t1_message.setText(scoreEntity.getResult2().getTitle() + "");
                    t1_message2.setText(scoreEntity.getResult2().getComment() + "");
                } else {
                    rc_message.setVisibility(View.GONE);
                }

                //任务完成情况
                if (scoreEntity.getResult1() != null && scoreEntity.getResult1().size() > 0) {
                    // The count in the note comes from the list size, so three entries produce
                    // 完成以上3个条件. An empty or missing list leaves both the note and the adapter as
                    // they were.
                    recy_task_lengt.setText("注：完成以上" + scoreEntity.getResult1().size() + "个条件即可解锁平台优先抢特权，优选订单快人一步！昨日排行榜可点击右上角进行查看");
                    adapter.setLists(scoreEntity.getResult1(), null);
                }
            }
        } catch (Exception e) {
            // Any parse or view failure stops the remaining updates in this reply, and only the
            // message is logged.
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Failures leave the page showing its initial layout values.
     */
    @Override
    public void error(ObsResultBean obs) {

    }
}

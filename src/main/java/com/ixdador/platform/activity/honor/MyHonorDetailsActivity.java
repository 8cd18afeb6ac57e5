/*
 * Shows the badge score breakdown. On creation it paints gradient backgrounds and gradient score
 * text, then requests "revision/SelectAutomaticAcceptScore" with the user id map. The reply
 * arrives in complete(), which matches the action string and parses the JSON into
 * AcceptScoreEntity. It passes the first ResultDTO to setPageValue. That method fills today's
 * total, the derived yesterday total, the change text and the five sub-scores, then
 * ColoringTxtview picks the arrow icon and colour from the sign of the difference. Parse failures
 * are only logged and error() is empty, so on any failure the views keep their layout text.
 */
package com.ixdador.platform.activity.honor;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.NewBaseActivity;
import com.ixdador.platform.activity.honor.entity.AcceptScoreEntity;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.http.HttpMapUtils;
import com.ixdador.platform.http.NewObservable;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.utils.GsonTools;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 说明 徽章分数明细
 */
@ContentView(R.layout.activity_myhonor_details)
public class MyHonorDetailsActivity extends NewBaseActivity implements NewResultListener<ObsResultBean> {

    @ViewInject(R.id.txt_honor_grade)
    TextView txt_honor_grade;
    @ViewInject(R.id.txt_yesterday_grade)
    TextView txt_yesterday_grade;
    @ViewInject(R.id.txt_yesterday_fen)
    TextView txt_yesterday_fen;
    @ViewInject(R.id.txt_comparison_results)
    TextView txt_comparison_results;
    @ViewInject(R.id.txt_today_grade)
    TextView txt_today_grade;
    @ViewInject(R.id.txt_today_fen)
    TextView txt_today_fen;
    @ViewInject(R.id.txt_grade_1)
    TextView txt_grade_1;
    @ViewInject(R.id.txt_grade_2)
    TextView txt_grade_2;
    @ViewInject(R.id.txt_grade_3)
    TextView txt_grade_3;
    @ViewInject(R.id.txt_grade_4)
    TextView txt_grade_4;
    @ViewInject(R.id.txt_grade_5)
    TextView txt_grade_5;
    @ViewInject(R.id.img_arrow)
    ImageView img_arrow;
    @ViewInject(R.id.bg_grade_view1)
    View bg_grade_view1;
    @ViewInject(R.id.bg_grade_view2)
    View bg_grade_view2;
    /**
     * 徽章分数查询接口
     */
    private final String SelectAutomaticAcceptScore="revision/SelectAutomaticAcceptScore";


    /**
     * Styling runs before the request. The text shader depends only on text size, so it does not
     * need reapplying when setPageValue replaces the text later.
     */
    @Override
    protected void oncreatview(Bundle savedInstanceState) {
        ColoringViewBg();
        SelectAutomaticAcceptScore();
    }


    /**
     * The server sends the change since yesterday, not yesterday's score, so yesterday is rebuilt
     * as total minus change. For example, a total of 80 with a change of -5 takes the negative
     * branch and gives 85; a change of 3 gives 77. All three branches come to score -
     * yesteryscore.
     */
    private void setPageValue(AcceptScoreEntity.ResultDTO resultDTO) {
        //昨日分数
        int yesterdayscore = 0;
        //对比差值
        int yesteryscore = resultDTO.getYesteryScore();
        //今日分数
        int score = resultDTO.getSumScore();
        //昨日=今日-差值(如果是负数则是 +)
        int yesterday = Math.abs(yesteryscore);
        if (yesteryscore < 0) {
            //负数
            yesterdayscore = score + yesterday;
        } else if (yesteryscore > 0) {
            //正数
            yesterdayscore = score - yesterday;
        } else {
            yesterdayscore = score;
        }
        //设置昨日分数
        txt_yesterday_grade.setText(yesterdayscore + "");
        //显示上涨或者下滑
        txt_comparison_results.setText(yesteryscore > 0 ? "上涨" + yesteryscore + "分" : (yesteryscore < 0 ? "下滑" + Math.abs(yesteryscore) + "分" : "今日分数无变化"));
        //今日分数
        txt_today_grade.setText(score + "");
        //个人信息的分数
        txt_honor_grade.setText(score + "");
        //复购
        txt_grade_1.setText(resultDTO.getRepurchaseScore() + "");
        //时长
        txt_grade_2.setText(resultDTO.getTimeScore() + "");
        //储备量
        txt_grade_3.setText(resultDTO.getBalanceScore() + "");
        //服务态度
        txt_grade_4.setText(resultDTO.getServiceAttitudeScore() + "");
        //接单
        txt_grade_5.setText(resultDTO.getAcceptScore() + "");
        // The same signed difference drives the text, the icon and the colour, so the three cannot
        // disagree.
        ColoringTxtview(yesteryscore);
    }

    /**
     * 显示合适的图标与字体颜色
     */
    private void ColoringTxtview(int yesterscore) {
        // Three cases by sign: positive uses the up icon, negative the down icon, zero the
        // unchanged icon, each with its own text colour.
        if (yesterscore > 0) {
            txt_comparison_results.setTextColor(Color.parseColor("#FFDB3300"));
            img_arrow.setImageResource(R.mipmap.icon_honor_up_big);
        } else if (yesterscore < 0) {
            txt_comparison_results.setTextColor(Color.parseColor("#FF007357"));
            img_arrow.setImageResource(R.mipmap.icon_honor_down_big);
        } else {
            txt_comparison_results.setTextColor(Color.parseColor("#FF072566"));
            img_arrow.setImageResource(R.mipmap.icon_honor_invariant);
        }
    }

    /**
     * The gradient runs vertically from y=0 to the text size in pixels. CLAMP keeps the end colour
     * for any glyph part beyond that height, and the null positions array spreads the colours
     * evenly. The shader sits on the TextView's own Paint, so it applies to every later draw of
     * that view until it is replaced.
     */
    private void applyGradientToTextView(TextView textView, int[] gradientColor) {
        String text = textView.getText().toString();
        Paint paint = textView.getPaint();
        float textWidth = paint.measureText(text);

        float textHeight = textView.getTextSize();
        LinearGradient shader = new LinearGradient(
                0, 0, 0, textHeight, // 垂直渐变
                gradientColor,
                null,
                Shader.TileMode.CLAMP
        );
        textView.getPaint().setShader(shader);
        // 强制重绘
        textView.invalidate();
    }

    /**
     * 给背景渲染颜色
     */
    private void ColoringViewBg() {
        /** 线性渐变 **/
        GradientDrawable gradientDrawable1 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xA6F1F7FF, 0x00F1F7FF});
        GradientDrawable gradientDrawable2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFFE7F8FF, 0x00F1FCFF});

        // The second colour of each background has alpha zero, so both backgrounds fade to
        // transparent from top to bottom.
        bg_grade_view1.setBackground(gradientDrawable1);
        bg_grade_view2.setBackground(gradientDrawable2);

        // Yesterday's number and unit use the same two colours as today's but with alpha 0xB2
        // instead of 0xFF, so they draw fainter.
        applyGradientToTextView(txt_yesterday_grade, new int[]{0xB22B5AC1, 0xB2102758});
        applyGradientToTextView(txt_yesterday_fen, new int[]{0xB22B5AC1, 0xB2102758});

        applyGradientToTextView(txt_today_grade, new int[]{0xFF2B5AC1, 0xFF102758});
        applyGradientToTextView(txt_today_fen, new int[]{0xFF2B5AC1, 0xFF102758});
    }

    /**
     * 获得徽章分数情况
     */
    private void SelectAutomaticAcceptScore() {
        // The action string set here is what complete() compares against to recognise this reply.
        NewObservable.getInstance().GetHttp_Other(MyHonorDetailsActivity.this, compositeDisposable, HttpMapUtils.getInstance().currencyUserIDMaps("UserId"), ObsResultBean.build().setAction(SelectAutomaticAcceptScore));
    }


    @Event({R.id.ll_left})
    private void mOnlick(View view) {
        // Only ll_left is registered in the annotation, so this check always takes the back path.
        if (view.getId() == R.id.ll_left) {
            onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bar is reset on every resume, so status bar settings from another screen do not
        // carry over when the user returns here.
        ImmersionBar.with(this)       //状态栏深色字体
                .reset()
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void complete(ObsResultBean obs) {
        try {
            // A null action or null result throws, and the exception is caught and logged below.
            if (obs.getAction().equals(SelectAutomaticAcceptScore)) {
                AcceptScoreEntity scoreEntity = GsonTools.changeGsonToBean(obs.getResult(), AcceptScoreEntity.class);
                // Only the first list entry is used. A missing or empty list leaves all score
                // views unchanged.
                if (scoreEntity.getResult() != null && scoreEntity.getResult().size() > 0) {
                    AcceptScoreEntity.ResultDTO resultDTO = scoreEntity.getResult().get(0);
                    setPageValue(resultDTO);
                }
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Request failures do nothing, so the layout defaults stay visible.
     */
    @Override
    public void error(ObsResultBean obs) {

    }
}

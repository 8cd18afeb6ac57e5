/*
 * Shows the honor ranking screen. oncreatview paints gradient text with yesterday's date, sets up
 * the list and its click and scroll handling, colors the user card, and requests the ranking
 * through NewObservable. The response comes back to complete, which matches it by action string,
 * parses it into AcceptScoreRankListEntity, fills the adapter and fills the user card from
 * Result1. A hint overlay (dj_constraintlayout) appears after a load unless the "HonorRankclick"
 * preference is "1". Tapping any row other than the first, or scrolling down, writes that value
 * and hides the overlay, so it stays hidden on later visits.
 */
package com.ixdador.platform.activity.honor;

import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gcssloop.widget.RCRelativeLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.NewBaseActivity;
import com.ixdador.platform.activity.honor.adapter.HonorRankListAdapter;
import com.ixdador.platform.activity.honor.dialog.HonorVsDialog;
import com.ixdador.platform.activity.honor.entity.AcceptScoreRankListEntity;
import com.ixdador.platform.activity.share.acceptance_code.AcceptanceCodeListAc;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.http.HttpMapUtils;
import com.ixdador.platform.http.NewObservable;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.LoadLocalImageUtil;
import com.ixdador.platform.utils.SPHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_honor_ranklist)
public class HonorRankListActivity extends NewBaseActivity implements NewResultListener<ObsResultBean> {

    @ViewInject(R.id.img_medal)
    ImageView imgMedal;
    @ViewInject(R.id.txt_num)
    TextView txtNum;
    @ViewInject(R.id.img_user)
    ImageView imgUser;
    @ViewInject(R.id.txt_user_name)
    TextView txtUserName;
    @ViewInject(R.id.txt_user_honor_grade)
    TextView txtUserHonorGrade;
    @ViewInject(R.id.txt_year)
    TextView txt_year;
    @ViewInject(R.id.txt_month_day)
    TextView txt_month_day;
    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerview;
    @ViewInject(R.id.txt_user_reason)
    TextView txtUserReason;
    @ViewInject(R.id.ll_not_num)
    LinearLayout llNotNum;
    @ViewInject(R.id.rl_top_num)
    RelativeLayout rlTopNum;
    @ViewInject(R.id.rc_user_details)
    RCRelativeLayout rc_user_details;
    @ViewInject(R.id.dj_constraintlayout)
    ConstraintLayout dj_constraintlayout;


    /**
     * Serves as the request action and as the key that complete uses to recognise the matching
     * response.
     */
    private final String SelectAutomaticAcceptScoreRanking = "revision/SelectAutomaticAcceptScoreRanking";
    private HonorRankListAdapter adapter;


    @Override
    protected void oncreatview(Bundle savedInstanceState) {

        initTxt();

        // The adapter has to exist before the request is sent, because complete writes the result
        // into it.
        initRecyView();

        ColoringViewBg();

        SelectAutomaticAcceptScore();  //获取荣耀排行列表

    }

    private void initRecyView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
        adapter = new HonorRankListAdapter(this);
        recyclerview.setAdapter(adapter);

        adapter.setItemClick(new MyClickListener<AcceptScoreRankListEntity.ResultDTO>() {
            @Override
            public void onClick(AcceptScoreRankListEntity.ResultDTO resultDTO, int position) {
                // Only the first row opens the acceptance-code list for its user; every other row
                // opens the rating dialog.
                if (position == 0) {
                    //收货码页面
                    startActivity(new Intent(HonorRankListActivity.this, AcceptanceCodeListAc.class).putExtra("userid", resultDTO.getUserId()));
                } else {
                    //荣耀评分详情
                    SPHelper.putFixedString(MyApplication.getInstance(), "HonorRankclick", "1");
                    dj_constraintlayout.setVisibility(View.GONE);
                    // The tag is empty, so repeated taps can add more than one dialog with the
                    // same tag.
                    HonorVsDialog.create(resultDTO.getUserId()).show(getSupportFragmentManager(), "");
                }
            }
        });

        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolling (dy > 0) dismisses the hint; scrolling up leaves it
                // showing.
                if (dy > 0) {

                    SPHelper.putFixedString(MyApplication.getInstance(), "HonorRankclick", "1");
                    dj_constraintlayout.setVisibility(View.GONE);

                }
            }
        });
    }

    /**
     * Vertical light-blue gradient drawn behind the user details card.
     */
    private void ColoringViewBg() {

        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0xffdfeefc, 0xfff0f8ff});
        rc_user_details.setBackground(drawable);

    }

    /**
     * Shows yesterday's date. Year and day come from the same shifted Calendar, so on the first of
     * January the year field shows the previous year and the date field that year's last day.
     */
    private void initTxt() {
        applyGradientToTextView(txt_year, new int[]{0xff2095fc, 0xff1050ac});
        applyGradientToTextView(txt_month_day, new int[]{0xff0c73ce, 0xff093e8a});

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -1); // 减一天
        // Formats month and day with leading zeros, for example "03/07", using the device's
        // default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd", Locale.getDefault());
        String formattedDate = sdf.format(calendar.getTime());
        int year = calendar.get(Calendar.YEAR);
        String yearStr = String.valueOf(year);

        txt_year.setText(yearStr + "");
        txt_month_day.setText(formattedDate);
    }


    /**
     * Sets a vertical shader on the view's own Paint, from y 0 to the text size. Glyphs shade from
     * the first color to the second, and anything drawn lower keeps the last color because of
     * CLAMP. The shader stays on the Paint, so text set later also draws with the gradient, which
     * is why initTxt can apply it before setting the text.
     */
    private void applyGradientToTextView(TextView textView, int[] colors) {
        Paint paint = textView.getPaint();
        String text = textView.getText().toString();
        float textWidth = paint.measureText(text);
        float textHeight = textView.getTextSize();

        LinearGradient linearGradient = new LinearGradient(0, 0, 0, textHeight, colors, null, Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);
        textView.invalidate();
    }

    /**
     * rankingNumber 0 means the user has no rank: the "no rank" block and its reason become
     * visible. Otherwise the rank block is shown, with a medal for ranks 1 to 3 and the number for
     * anything higher; 1000 shows "1000" and 1001 or more shows "1000+". Views here are only ever
     * made visible, so their hidden starting state comes from the layout.
     */
    private void setUserDetails(AcceptScoreRankListEntity.Result1DTO resultDTO) {
        int rankingNumber = resultDTO.getRankingNumber();
        LoadLocalImageUtil.setUrlImg_CircleCrop_Activity(this, imgUser, resultDTO.getIconUrl());
        txtUserName.setText(resultDTO.getNickName());
        // The total score, followed by the unit character 分.
        txtUserHonorGrade.setText(resultDTO.getSumScore() + "分");
        if (rankingNumber == 0) {
            llNotNum.setVisibility(View.VISIBLE);
            txtUserReason.setVisibility(View.VISIBLE);
        } else {
            rlTopNum.setVisibility(View.VISIBLE);
            if (rankingNumber <= 3) {
                int drawableId;
                if (rankingNumber == 1) {
                    drawableId = R.mipmap.icon_honor_medal_one;
                } else if (rankingNumber == 2) {
                    drawableId = R.mipmap.icon_honor_medal_two;
                } else {
                    drawableId = R.mipmap.icon_honor_medal_three;
                }
                imgMedal.setImageResource(drawableId);
            } else {
                String Num = rankingNumber > 1000 ? "1000+" : rankingNumber + "";
                txtNum.setText(Num);
            }

        }

    }


    /**
     * 获取荣耀排行列表
     */
    private void SelectAutomaticAcceptScore() {
        LinkedHashMap<String, String> map = HttpMapUtils.getInstance().currencyUserIDMaps("UserId");
        // The result arrives in complete or error on this activity, passed as the listener;
        // compositeDisposable comes from the base activity.
        NewObservable.getInstance().GetHttp_Other(this, compositeDisposable, map, ObsResultBean.build().setAction(SelectAutomaticAcceptScoreRanking));
    }


    @Event(R.id.ll_left)
    private void mOnlick(View view) {
        if (view.getId() == R.id.ll_left) {
            onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset on each resume, so the dark status-bar font is restored after returning from
        // another screen.
        ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(true)//状态栏字体深色
                .init();
    }

    @Override
    public void complete(ObsResultBean resultBean) {
        try {
            if (resultBean.getAction().equals(SelectAutomaticAcceptScoreRanking)) {
                AcceptScoreRankListEntity dataBean = GsonTools.changeGsonToBean(resultBean.getResult(), AcceptScoreRankListEntity.class);
                // The list and the hint are updated only for return code 1 with a non-empty list;
                // otherwise the adapter keeps what it had and the hint keeps its current
                // visibility.
                if (dataBean.getReturnCode() == 1 && dataBean.getResult() != null && dataBean.getResult().size() > 0) {
                    adapter.setLists(dataBean.getResult(), null);
                    if ("1".equals(SPHelper.getFixedString(MyApplication.getInstance(), "HonorRankclick", ""))) {
                        dj_constraintlayout.setVisibility(View.GONE);
                    } else {
                        dj_constraintlayout.setVisibility(View.VISIBLE);
                    }

                }
                // The user card is filled on any return code 1, even when the list is empty. A
                // null Result1 throws inside setUserDetails and ends up in the catch below.
                if (dataBean.getReturnCode() == 1) {
                    setUserDetails(dataBean.getResult1());
                }
            }
        } catch (Exception e) {
            // Any failure, including a null action or a parse error, is only logged; the message
            // itself may be null.
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * A failed request changes nothing on screen.
     */
    @Override
    public void error(ObsResultBean resultBean) {

    }

}

/*
 * Shows the rewards for two leaderboards, the rich list and the charm list, and swaps which tab is
 * highlighted and which reward images and texts appear when a tab is tapped. xUtils annotations
 * inflate the layout, inject the views and route clicks to monclick. ImmersionBar sets up the
 * status bar in initView, is reset with dark font on every resume, and is released in onDestroy.
 */
package com.ixdador.platform.activity.doublerow;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 双榜奖励
 */
@ContentView(R.layout.ac_rank_award)
public class DoubleRankAwardActivity extends BaseActivity{
    /**
     * Each tab pairs a label with a view: view1 is shown only while the rich tab is selected, and
     * view2 only while the charm tab is selected.
     */
    @ViewInject(R.id.tv_rich)
    private TextView tv_rich;//土豪榜
    @ViewInject(R.id.view1)
    private View view1;
    @ViewInject(R.id.tv_charm)
    private TextView tv_charm;//魅力榜
    @ViewInject(R.id.view2)
    private View view2;
    @ViewInject(R.id.iv1)
    private ImageView iv1;
    @ViewInject(R.id.iv2)
    private ImageView iv2;
    @ViewInject(R.id.tv1)
    private TextView tv1;
    @ViewInject(R.id.tv2)
    private TextView tv2;
    @ViewInject(R.id.tv3)
    private TextView tv3;
    @ViewInject(R.id.tv4)
    private TextView tv4;

    /*
     * 初始化ImmersionBar
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        ImmersionBar.with(this).removeSupportAllView().init();
    }
    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }
    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not just once, so the dark status bar font comes back after
        // another screen has changed the bar.
        ImmersionBar.with(this).reset()
                .statusBarDarkFont(true)
                .init();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state tied to this activity so it is not kept after the
        // activity is destroyed.
        ImmersionBar.with(this).destroy(this, null);
    }
    @Event(value = {R.id.iv_back, R.id.ll_charm, R.id.ll_rich})
    private void monclick(View view) {
        // Each tab branch sets both tabs and all four reward views, so the screen shows the same
        // thing whichever tab was selected before.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_rich://土豪榜
                tv_rich.setTextColor(getResources().getColor(R.color.white));
                // The selected label is set to 36 millimetres and the other label to 32.
                tv_rich.setTextSize(TypedValue.COMPLEX_UNIT_MM, 36f);
                view1.setVisibility(View.VISIBLE);
                tv_charm.setTextColor(getResources().getColor(R.color.C3D7FA));
                tv_charm.setTextSize(TypedValue.COMPLEX_UNIT_MM, 32f);
                view2.setVisibility(View.GONE);
                iv1.setImageResource(R.mipmap.icon_award5);
                iv2.setImageResource(R.mipmap.icon_award5);
                tv1.setText("土豪榜每日第一名，可获得麦位框“坚守初心”7天使用权");
                tv2.setText("坚守初心");
                tv3.setText("魅力榜每日第一名，奖励麦位框“坚守初心”7天使用权");
                tv4.setText("坚守初心");
                break;
            case R.id.ll_charm://魅力榜
                tv_charm.setTextColor(getResources().getColor(R.color.white));
                tv_charm.setTextSize(TypedValue.COMPLEX_UNIT_MM, 36f);
                view2.setVisibility(View.VISIBLE);
                tv_rich.setTextColor(getResources().getColor(R.color.C3D7FA));
                tv_rich.setTextSize(TypedValue.COMPLEX_UNIT_MM, 32f);
                view1.setVisibility(View.GONE);
                iv1.setImageResource(R.mipmap.icon_award1);
                iv2.setImageResource(R.mipmap.icon_award1);
                tv1.setText("每周第一名，可获得麦位框“十周年纪念”15天使用权\n第二名和第三名，可获得麦位框“十周年纪念”7天使用权");
                tv2.setText("十周年纪念");
                tv3.setText("每周第一名，可获得麦位框“十周年纪念”15天使用权\n第二名和第三名，可获得麦位框“十周年纪念”7天使用权");
                tv4.setText("十周年纪念");
                break;
        }
    }
}

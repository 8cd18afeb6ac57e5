/*
 * Builds an order-list filter form in code and sends the choice back through EventBus. initView
 * restores the current price, channel and hero choices from the intent. showOptions draws each
 * option group as rows of four toggles, and their clicks update the selected index fields.
 * complete maps those indexes to server values through the parallel *_sever lists, posts the
 * result and closes the screen. reset clears the choices, posts an unfiltered result and redraws
 * the form, but the screen stays open.
 */
package com.ixdador.platform.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.entity.ScreenResultEntity;
import com.ixdador.platform.utils.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 发单者订单列表的筛选页（RecUserOrderListAc 打开）：价格、频道、仲裁介入、结算时间、英雄。
 * 完成后把 ScreenResultEntity 以 enterType 为标签发回；选中的英雄发到 "hero"，重置时向 "CleanAllHero" 发 0。
 */
@ContentView(R.layout.activity_screen_filter)
public class ScreenActivity extends BaseActivity {

    /**
     * 由 search("0") 在打开前设置：从搜索进入时直达筛选
     */
    private static String searchState = "";

    @ViewInject(R.id.ll_content)
    LinearLayout ll_content;

    /**
     * Each label list pairs by index with the *_sever list after it, which holds the value sent to
     * the server. Example: price index 2 shows 21-50元 and sends 21_50. The two lists of a pair
     * must keep the same length and order.
     */
    private final List<String> prices = Arrays.asList("不限", "1-20元", "21-50元", "51-100元", "101-300元", "300元以上");
    private final List<String> prices_sever = Arrays.asList("", "1_20", "21_50", "51_100", "101_300", "301_10000");
    /**
     * Channels have no unrestricted entry, so index 0 stands for server value 1.
     */
    private final List<String> channels = Arrays.asList("公共频道", "优选频道", "陪练频道");
    private final List<Integer> channels_sever = Arrays.asList(1, 2, 3);
    private final List<String> arbitRates = Arrays.asList("不限", "10%", "20%", "30%", "50%");
    private final List<Integer> arbitRates_sever = Arrays.asList(0, 10, 20, 30, 50);
    private final List<String> settlementTimes = Arrays.asList("不限", "6小时", "12小时", "24小时", "48小时");
    private final List<Integer> settlementTimes_sever = Arrays.asList(0, 6, 12, 24, 48);

    private String enterType;
    private String SearchStr;
    private String levelType;
    private String score1;
    private String score2;
    private String screen;
    /**
     * Positions into the pairs above. arbitPos and settlePos always start at 0, since they are not
     * read from the intent.
     */
    private int pricePos;
    private int channelPos;
    private int arbitPos = 0;
    private int settlePos = 0;
    private List<String> heroList;
    /**
     * Selected heroes. They are kept across redraws and toggled in place by hero clicks.
     */
    private final ArrayList<String> checkHeros = new ArrayList<>();

    /**
     * 记录进入方式，"0" 表示从搜索直达
     */
    public void search(String search) {
        searchState = search;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        enterType = getIntent().getStringExtra("enterType");
        SearchStr = getIntent().getStringExtra("SearchStr");
        levelType = getIntent().getStringExtra("levelType");
        score1 = getIntent().getStringExtra("score1");
        score2 = getIntent().getStringExtra("score2");
        screen = getIntent().getStringExtra("state");
        String price = getIntent().getStringExtra("Price_Str");
        // indexOf returns -1 for an unknown or absent price, and Math.max clamps that to 0, the
        // unrestricted entry. Example: Price_Str 51_100 selects index 3.
        pricePos = Math.max(0, prices_sever.indexOf(price == null ? "" : price));
        // Publish defaults to 1 and is looked up by value. A value of 3 gives index 2, and an
        // unlisted value falls back to index 0.
        channelPos = Math.max(0, channels_sever.indexOf(getIntent().getIntExtra("Publish", 1)));
        heroList = getIntent().getStringArrayListExtra("herolist");
        ArrayList<String> heros = getIntent().getStringArrayListExtra("hero");
        if (heros != null) {
            checkHeros.addAll(heros);
        }
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        showOptions();
    }

    private void showOptions() {
        // Clears the container first, so reset can redraw every group with the zeroed positions.
        ll_content.removeAllViews();
        addGroup("价格", prices, pricePos, new OnOptionClick() {
            @Override
            public void onClick(int pos) {
                pricePos = pos;
            }
        });
        addGroup("频道", channels, channelPos, new OnOptionClick() {
            @Override
            public void onClick(int pos) {
                channelPos = pos;
            }
        });
        addGroup("仲裁介入", arbitRates, arbitPos, new OnOptionClick() {
            @Override
            public void onClick(int pos) {
                arbitPos = pos;
            }
        });
        addGroup("结算时间", settlementTimes, settlePos, new OnOptionClick() {
            @Override
            public void onClick(int pos) {
                settlePos = pos;
            }
        });
        // Without a hero list the hero group is left out, and complete then posts no hero events.
        if (heroList != null && !heroList.isEmpty()) {
            addHeroGroup();
        }
    }

    private interface OnOptionClick {
        void onClick(int pos);
    }

    private TextView addTitle(String title) {
        TextView tv = new TextView(this);
        tv.setText(title);
        tv.setTextSize(15);
        tv.setTextColor(getResources().getColor(R.color.start_text_dark));
        int p = Util.dip2px(this, 12);
        tv.setPadding(p, p, p, Util.dip2px(this, 6));
        ll_content.addView(tv);
        return tv;
    }

    /**
     * 单选的一组选项，每行四个
     */
    private void addGroup(String title, List<String> options, int checkPos, final OnOptionClick click) {
        addTitle(title);
        final List<TextView> views = new ArrayList<>();
        LinearLayout row = null;
        for (int i = 0; i < options.size(); i++) {
            // Every fourth option opens a new row. row is set on the first pass because 0 % 4 is
            // 0. Example: six prices give a row of four and a row of two.
            if (i % 4 == 0) {
                row = newRow();
            }
            final int pos = i;
            TextView option = newOption(options.get(i), i == checkPos);
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Single choice: every option in the group is repainted, with only the clicked
                    // one checked, before the new index is stored.
                    for (int j = 0; j < views.size(); j++) {
                        setChecked(views.get(j), j == pos);
                    }
                    click.onClick(pos);
                }
            });
            views.add(option);
            row.addView(option);
        }
    }

    /**
     * 英雄可多选
     */
    private void addHeroGroup() {
        addTitle("指定英雄");
        LinearLayout row = null;
        for (int i = 0; i < heroList.size(); i++) {
            if (i % 4 == 0) {
                row = newRow();
            }
            final String hero = heroList.get(i);
            final TextView option = newOption(hero, checkHeros.contains(hero));
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click flips whether this hero is selected and repaints only its own
                    // option.
                    if (checkHeros.contains(hero)) {
                        checkHeros.remove(hero);
                    } else {
                        checkHeros.add(hero);
                    }
                    setChecked(option, checkHeros.contains(hero));
                }
            });
            row.addView(option);
        }
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int p = Util.dip2px(this, 8);
        row.setPadding(p, 0, p, 0);
        ll_content.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView newOption(String text, boolean checked) {
        TextView option = new TextView(this);
        option.setText(text);
        option.setTextSize(13);
        option.setGravity(Gravity.CENTER);
        option.setSingleLine(true);
        int p = Util.dip2px(this, 4);
        // Zero width with weight 1 splits a row evenly, so a row with fewer than four options
        // stretches them to fill it.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, Util.dip2px(this, 32), 1);
        lp.setMargins(p, p, p, p);
        option.setLayoutParams(lp);
        setChecked(option, checked);
        return option;
    }

    private void setChecked(TextView option, boolean checked) {
        option.setBackgroundColor(getResources().getColor(checked ? R.color.start_accent : R.color.start_option_bg));
        // Checked options use the accent background with white text.
        option.setTextColor(checked ? 0xFFFFFFFF : getResources().getColor(R.color.start_text_dark));
    }

    private void complete() {
        ScreenResultEntity entity = new ScreenResultEntity();
        entity.setData(true);
        // Indexes become server values here. screen, levelType and the two scores pass through
        // unchanged, or as -1 when empty.
        entity.setPrice_Str(prices_sever.get(pricePos));
        entity.setSearchStr(SearchStr == null ? "" : SearchStr);
        entity.setIsPub(channels_sever.get(channelPos));
        entity.setPubCancel(arbitRates_sever.get(arbitPos));
        entity.setSettleHour(settlementTimes_sever.get(settlePos));
        entity.setScreen(TextUtils.isEmpty(screen) ? "-1" : screen);
        entity.setLevelType(TextUtils.isEmpty(levelType) ? "-1" : levelType);
        entity.setScore1(TextUtils.isEmpty(score1) ? "-1" : score1);
        entity.setScore2(TextUtils.isEmpty(score2) ? "-1" : score2);
        if (heroList != null) {
            // A copy of the selected heroes is posted under hero. CleanAllHero gets 1 when any
            // hero is chosen, and 0 otherwise.
            EventBus.getDefault().post(new ArrayList<>(checkHeros), "hero");
            EventBus.getDefault().post(checkHeros.isEmpty() ? 0 : 1, "CleanAllHero");
        }
        // The result is posted with enterType as its tag, so only receivers of that tag get it.
        // Without enterType nothing is posted.
        if (!TextUtils.isEmpty(enterType)) {
            EventBus.getDefault().post(entity, enterType);
        }
        // Clears the static search state set through search before the screen closes.
        searchState = "";
        finish();
    }

    private void reset() {
        pricePos = 0;
        channelPos = 0;
        arbitPos = 0;
        settlePos = 0;
        checkHeros.clear();
        // Reset tells listeners to clear their heroes, posts a result with data false and then
        // redraws. The screen stays open until complete or back.
        EventBus.getDefault().post(0, "CleanAllHero");
        ScreenResultEntity entity = new ScreenResultEntity();
        entity.setData(false);
        if (!TextUtils.isEmpty(enterType)) {
            EventBus.getDefault().post(entity, enterType);
        }
        showOptions();
    }

    @Event({R.id.ll_left, R.id.tv_reset, R.id.tv_complete})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.tv_reset:
                reset();
                break;
            case R.id.tv_complete:
                complete();
                break;
        }
    }
}

/*
 * Screen that collects three room conditions from spinners and hands them back to the caller.
 * initView reads the mode, the preset values and an optional title from the launch Intent, fills
 * the spinners and preselects them. The confirm listener in setListener packs the current
 * positions into a result Intent. Segment and TeamMode travel as spinner positions written as
 * strings, while LevelLimit is mapped through a parallel code array, so the label and code arrays
 * must stay the same length and order.
 */
package com.ixdador.platform.activity.doublerow.lol;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.order.entity.RankingInentBean;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 双排房间的条件：段位（Segment，段位表的下标）、模式（TeamMode）、等级要求（LevelLimit）。
 * DOUBLEROWTYPE 0 筛选房间列表，1 建房前选条件，2 房主修改房间；带 "title" 启动时还可以改房间名。
 * 确定后以 RESULT_OK 交回 Segment、TeamMode、LevelLimit、isGo（原样带回）和 title。
 */
@ContentView(R.layout.activity_double_row_filter)
public class DoubleRowFilterActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.ll_room_title)
    View llRoomTitle;
    @ViewInject(R.id.et_room_title)
    EditText etRoomTitle;
    @ViewInject(R.id.sp_segment)
    Spinner spSegment;
    @ViewInject(R.id.sp_team_mode)
    Spinner spTeamMode;
    @ViewInject(R.id.sp_level_limit)
    Spinner spLevelLimit;
    @ViewInject(R.id.tv_sure)
    TextView tvSure;

    /** 模式：下标即 TeamMode */
    private static final String[] TEAM_MODES = {"不限", "单双排", "灵活组排"};
    /** 等级要求 */
    private static final String[] LEVEL_LIMITS = {"不限", "中高级代练", "高级代练"};
    /**
     * Server codes for LEVEL_LIMITS, matched by index: position 1 sends "2" and position 2 sends
     * "3", and no option sends "1". A code array shorter than the labels would make the confirm
     * handler index out of bounds.
     */
    private static final String[] LEVEL_LIMIT_CODES = {"0", "2", "3"};

    private int doubleRowType;
    private String isGo;

    /**
     * 段位表（英雄联盟）；王者荣耀的子类换成 wz_level
     */
    protected int segmentArray() {
        return R.array.lol_level;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A missing extra gives 0, the filter mode, which selects the "筛选" and "确定" labels below.
        doubleRowType = intent.getIntExtra("DOUBLEROWTYPE", 0);
        // May be null; the confirm handler replaces null with "0".
        isGo = intent.getStringExtra("isGo");
        tvTitle.setText(doubleRowType == 0 ? "筛选" : doubleRowType == 1 ? "创建房间" : "房间设置");
        tvSure.setText(doubleRowType == 0 ? "确定" : doubleRowType == 1 ? "创建" : "保存");

        CharSequence title = intent.getCharSequenceExtra("title");
        // Whether the extra exists decides the field, not what it contains: an empty title still
        // shows an empty editable field, and only a visible field is sent back.
        llRoomTitle.setVisibility(title != null ? View.VISIBLE : View.GONE);
        if (title != null) etRoomTitle.setText(title);

        String[] segments = getResources().getStringArray(segmentArray());
        spSegment.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, segments));
        spTeamMode.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, TEAM_MODES));
        spLevelLimit.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, LEVEL_LIMITS));

        String segment = intent.getStringExtra("Segment");
        // Without a "Segment" extra the home segment of the DOUBLEROWBEAN is used; when both are
        // absent, index() falls back to position 0.
        if (TextUtils.isEmpty(segment)) {
            RankingInentBean bean = (RankingInentBean) intent.getSerializableExtra("DOUBLEROWBEAN");
            segment = bean != null ? bean.getHomeSegment() : null;
        }
        spSegment.setSelection(index(segment, segments.length));
        spTeamMode.setSelection(index(intent.getStringExtra("TeamMode"), TEAM_MODES.length));
        String levelLimit = intent.getStringExtra("LevelLimit");
        for (int i = 0; i < LEVEL_LIMIT_CODES.length; i++) {
            // No break is needed because the codes are distinct; a null or unknown LevelLimit
            // leaves the spinner on its first item, "不限".
            if (LEVEL_LIMIT_CODES[i].equals(levelLimit)) spLevelLimit.setSelection(i);
        }
    }

    /**
     * Parses a position string and checks it against the adapter size: null, non-numeric or
     * out-of-range input all give 0. For example, "3" with three team modes gives 0, while "2"
     * gives 2.
     */
    private static int index(String value, int size) {
        try {
            int i = Integer.parseInt(value);
            return i >= 0 && i < size ? i : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    protected void setListener() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        tvSure.setOnClickListener(v -> {
            Intent data = new Intent();
            // Sent as a decimal string of the index, so picking the third segment returns "2".
            data.putExtra("Segment", spSegment.getSelectedItemPosition() + "");
            data.putExtra("TeamMode", spTeamMode.getSelectedItemPosition() + "");
            // Turns the position back into a server code, so "高级代练" at position 2 returns "3".
            data.putExtra("LevelLimit", LEVEL_LIMIT_CODES[spLevelLimit.getSelectedItemPosition()]);
            // A missing isGo becomes "0", so the caller always gets a non-null value.
            data.putExtra("isGo", isGo == null ? "0" : isGo);
            // The title goes back only when the field was shown, trimmed of surrounding spaces, so
            // callers that passed no "title" never receive one.
            if (llRoomTitle.getVisibility() == View.VISIBLE) {
                data.putExtra("title", etRoomTitle.getText().toString().trim());
            }
            setResult(RESULT_OK, data);
            finish();
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so both the back button and confirm close the screen without
        // an exit animation, since both go through finish().
        overridePendingTransition(0, 0);
    }
}

/*
 * A custom View that draws a five-axis radar chart. refrshValue stores the scores and texts and
 * calls invalidate. onDraw then rebuilds the whole picture from those fields: grid rings, spokes,
 * the score area, axis labels, the center total and the comparison text with an optional arrow.
 * angle, pointX and pointY place axis i at -90° + 72°·i, so index 0 is at the top and the indexes
 * run clockwise. Every size is multiplied by the display density.
 */
package com.ixdador.platform.activity.honor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 徽章分数五角图：五项分数（复购、时长、储备量、服务态度、接单）从顶点开始顺时针排列，
 * 每项满分 MAX_SCORE；中间显示今日总分，下方显示较昨日的变化（带上涨/下滑箭头）。
 */
public class PentagramView extends View {
    private static final int COUNT = 5;
    private static final int MAX_SCORE = 200;//每项满分，与 HonorVsDialog 的进度条一致
    private static final int LEVELS = 4;//背景网格层数
    private static final String[] NAMES = {"复购", "时长", "储备量", "服务态度", "接单"};

    /**
     * Starts as five zeros, so a view that is never refreshed draws no score area and labels such
     * as "复购 0".
     */
    private int[] scores = new int[COUNT];
    private Bitmap arrow;//较昨日箭头，可为 null
    private String todayScore = "0";
    private String comparison = "";

    /**
     * Created once instead of in onDraw; textPaint's size and boldness are reset before each text
     * group, so its state depends on draw order.
     */
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public PentagramView(Context context) {
        this(context, null);
    }

    public PentagramView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PentagramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(Color.parseColor("#D9E6F7"));
        gridPaint.setStrokeWidth(density);
        areaPaint.setStyle(Paint.Style.FILL);
        // An ARGB string: alpha 0x66 over the outline's blue, so the fill is translucent.
        areaPaint.setColor(Color.parseColor("#663D8BFF"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.parseColor("#3D8BFF"));
        linePaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * density);
    }

    /**
     * 刷新数值
     *
     * @param scores     五项分数，顺序：复购、时长、储备量、服务态度、接单
     * @param arrow      较昨日的箭头图，无变化时为 null
     * @param todayscore 今日总分
     * @param comparison 较昨日变化的文字
     */
    public void refrshValue(int[] scores, Bitmap arrow, String todayscore, String comparison) {
        // A fresh array every call, so later writes to the caller's array do not change the chart;
        // {10, 20} becomes {10, 20, 0, 0, 0}, and longer input is cut to five.
        this.scores = new int[COUNT];
        if (scores != null) {
            System.arraycopy(scores, 0, this.scores, 0, Math.min(COUNT, scores.length));
        }
        this.arrow = arrow;
        // Null becomes "", not the initial "0", so a null total leaves the center blank.
        this.todayScore = todayscore == null ? "" : todayscore;
        this.comparison = comparison == null ? "" : comparison;
        invalidate();
    }

    public int[] getScores() {
        // Returns the internal array itself, so writing into it changes what the next draw shows.
        return scores;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The 28dp margin leaves room for labels drawn 16dp beyond the outer ring; a view 56dp or
        // smaller in either dimension gets a radius of 0 or less and draws nothing.
        float radius = Math.min(getWidth(), getHeight()) / 2f - 28 * density;
        if (radius <= 0) {
            return;
        }
        //背景网格
        for (int level = 1; level <= LEVELS; level++) {
            // Rings at 1/4, 2/4, 3/4 and the full radius; null ratios make each ring a regular
            // pentagon.
            drawPolygon(canvas, cx, cy, radius * level / LEVELS, null, gridPaint);
        }
        for (int i = 0; i < COUNT; i++) {
            canvas.drawLine(cx, cy, pointX(cx, radius, i), pointY(cy, radius, i), gridPaint);
        }
        //分数区域
        float[] ratios = new float[COUNT];
        for (int i = 0; i < COUNT; i++) {
            // Clamped to [0, 1]: with MAX_SCORE 200, a score of 150 gives 0.75, 250 gives 1 and -5
            // gives 0, while the label still shows the raw score.
            ratios[i] = Math.max(0f, Math.min(1f, scores[i] / (float) MAX_SCORE));
        }
        drawPolygon(canvas, cx, cy, radius, ratios, areaPaint);
        // Stroked after the fill, so the outline is drawn on top of the translucent area instead
        // of being half covered.
        drawPolygon(canvas, cx, cy, radius, ratios, linePaint);
        //各项名称和分数
        textPaint.setTextSize(12 * density);
        textPaint.setFakeBoldText(false);
        for (int i = 0; i < COUNT; i++) {
            // Labels sit on the same axis 16dp outside the ring and are centered by Align.CENTER;
            // the 4dp baseline shift moves the text down toward the axis point.
            float lx = pointX(cx, radius + 16 * density, i);
            float ly = pointY(cy, radius + 16 * density, i);
            canvas.drawText(NAMES[i] + " " + scores[i], lx, ly + 4 * density, textPaint);
        }
        //中间总分
        textPaint.setTextSize(24 * density);
        textPaint.setFakeBoldText(true);
        // The baseline is at the center, so the total sits just above cy.
        canvas.drawText(todayScore, cx, cy, textPaint);
        //较昨日
        textPaint.setTextSize(11 * density);
        textPaint.setFakeBoldText(false);
        float textY = cy + 16 * density;
        // Measured at the 11dp size so the arrow lands just right of the centered text: with
        // density 2 and a width of 60px, left = cx + 30 + 4.
        float textWidth = textPaint.measureText(comparison);
        canvas.drawText(comparison, cx, textY, textPaint);
        if (arrow != null) {
            int size = (int) (10 * density);
            int left = (int) (cx + textWidth / 2 + 2 * density);
            // The arrow box is 10dp square with its bottom on the text baseline.
            int top = (int) (textY - size);
            // A null source rect scales the whole bitmap into the destination box.
            canvas.drawBitmap(arrow, null, new Rect(left, top, left + size, top + size), null);
        }
    }

    private void drawPolygon(Canvas canvas, float cx, float cy, float radius, float[] ratios, Paint paint) {
        path.reset();
        for (int i = 0; i < COUNT; i++) {
            // Null ratios put every vertex at the full radius; otherwise vertex i moves in to
            // radius · ratios[i].
            float r = ratios == null ? radius : radius * ratios[i];
            float x = pointX(cx, r, i);
            float y = pointY(cy, r, i);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        canvas.drawPath(path, paint);
    }

    //第 i 个顶点的角度：从正上方开始顺时针，每项 72°
    private double angle(int i) {
        // Screen y grows downward, so i = 0 gives -90° (top), i = 1 gives -18° (upper right) and i
        // = 2 gives 54° (lower right), which is clockwise.
        return Math.toRadians(-90 + 360.0 / COUNT * i);
    }

    private float pointX(float cx, float r, int i) {
        return (float) (cx + r * Math.cos(angle(i)));
    }

    private float pointY(float cy, float r, int i) {
        return (float) (cy + r * Math.sin(angle(i)));
    }
}

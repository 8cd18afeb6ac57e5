/*
 * Bottom dialog for choosing a minimum–maximum range, in either hours or session counts, and
 * reporting the choice to a listener supplied by the caller. create packs the mode and any preset
 * range into arguments. onCreateView reads them back, and sessionCache paints the labels. The two
 * mode tabs call changSessView, which keeps timeType and session paired: timeType 2 with session 1
 * for hours, timeType 1 with session 2 for counts. Tapping either bound label opens a
 * TrurwEditDialog2, whose callback validates and stores minTime and maxTime; confirm then builds a
 * text summary from the labels and passes it, with the stored numbers, to the listener.
 */
package com.ixdador.platform.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.trusteeship.dialog.TrurwEditDialog2;
import com.ixdador.platform.utils.ToastUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.pop_auto_session)
public class AutoOrderTimeRangeDialog extends BaseRxDialogFragment {
    /**
     * 游戏id
     */
    private int gameId = 107;
    /**
     * 陪练还是代练 0代练 1陪练
     */
    private int type = 0;
    /**
     * 最低和最高
     */
    private int minTime;
    /**
     * A value of 0 in either bound means no preset, because sessionCache only shows bounds above
     * zero.
     */
    private int maxTime;

    public AutoOrderTimeRangeDialog() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyCustomTheme2);
    }

    /**
     * 1时间；2场次
     */
    private int session = 1;
    @ViewInject(R.id.tv_session_time)
    TextView tv_session_time;
    @ViewInject(R.id.tv_session_cs)
    TextView tv_session_cs;
    @ViewInject(R.id.tv_session_low)
    TextView tv_session_low;
    @ViewInject(R.id.tv_session_hight)
    TextView tv_session_hight;
    @ViewInject(R.id.tv_title_session2)
    TextView tv_title_session2;
    /**
     * gametype picks the 陪练 wording when it is 1 and 代练 otherwise; timeType uses 2 for hours and 1
     * for counts. Chain setClickListener before show so the confirm tap has somewhere to report.
     */
    public static AutoOrderTimeRangeDialog create(int gametype, int timeType, int mintime, int maxtime) {

        AutoOrderTimeRangeDialog cpc_type = new AutoOrderTimeRangeDialog();
        Bundle args = new Bundle();
        args.putInt("type", gametype);
        args.putInt("timeType", timeType);
        args.putInt("minTime", mintime);
        args.putInt("maxTime", maxtime);
        cpc_type.setArguments(args);
        return cpc_type;
    }
    /**
     * 2 小时  1  场次
     */
    private int timeType = 2;
    /**
     * Stays null until setClickListener is called; in that case confirm only dismisses.
     */
    private mClickListener mChooseListener;


    @Event({R.id.tv_confrim, R.id.iv_close,})
    private void myOnlick(View view) {
        switch (view.getId()) {
            case R.id.tv_confrim:
                // A placeholder here means no range was entered in the current mode, since
                // switching modes resets both labels to placeholders.
                String txt = tv_session_low.getText().toString();
                if (txt.equals("最低时间") || txt.equals("最低场次")) {
                    ToastUtils.showShort("请选择最低场次/时间和最高场次/时间");
                    return;
                }
                String type = "代练";
                if (this.type == 1) {
                    type = "陪练";
                }
                String summary;

                // Example: with type 0 and hours mode, labels "2" and "5" give "代练时限2-5小时"; counts
                // mode with the same labels gives "代练场次2-5场".
                if (session == 1) {
                    summary = type + "时限" + tv_session_low.getText().toString() + "-" + tv_session_hight.getText().toString() + "小时";
                } else {
                    summary = type + "场次" + tv_session_low.getText().toString() + "-" + tv_session_hight.getText().toString() + "场";
                }
                if (mChooseListener != null) {
                    // timeType, minTime and maxTime come from fields, not from the labels, so the
                    // numbers reported are the preset or the last pair accepted by mychooseclick2.
                    mChooseListener.click(timeType, minTime, maxTime, summary);
                }
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();

                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        // Arguments must have been set, as create does; getArguments returns null for a dialog
        // built with the bare constructor.
        gameId = getArguments().getInt("gameId", 107);
        type = getArguments().getInt("type", 0);
        timeType = getArguments().getInt("timeType", 2);
        minTime = getArguments().getInt("minTime", 0);
        maxTime = getArguments().getInt("maxTime", 0);
        // Runs after injection because initview writes to the injected TextViews.
        this.initview();
        return view;
    }

    private void initview() {
        sessionCache();
        // Switching tabs resets the labels to placeholders but leaves minTime and maxTime
        // untouched, so the placeholder check on confirm forces a fresh entry.
        tv_session_cs.setOnClickListener(v -> {
            changSessView(2);
            tv_session_low.setText("最低场次");
            tv_session_hight.setText("最高场次");
        });
        tv_session_time.setOnClickListener(v -> {
            tv_session_low.setText("最低时间");
            tv_session_hight.setText("最高时间");
            changSessView(1);
        });
        tv_session_low.setOnClickListener(v -> {
            showSession();
        });
        tv_session_hight.setOnClickListener(v -> {
            showSession();
        });
    }

    private void sessionCache() {
        // Any timeType other than 2 is treated as counts mode.
        if (timeType == 2) {
            session = 1;
            tv_session_low.setText("最低时间");
            tv_session_hight.setText("最高时间");
        } else {
            session = 2;
            tv_session_low.setText("最低场次");
            tv_session_hight.setText("最高场次");
        }
        if (session == 1) {
            changSessView(1);
        } else if (session == 2) {
            changSessView(2);
        }

        // Positive preset bounds replace the placeholders, so a preloaded range passes the confirm
        // check without any new entry.
        if (minTime > 0) {
            tv_session_low.setText(minTime + "");
        }
        if (maxTime > 0) {
            tv_session_hight.setText(maxTime + "");
        }
    }

    /**
     * Values other than 1 or 2 leave every field and view unchanged.
     */
    private void changSessView(int changSession) {
        if (changSession == 1) {
            timeType = 2;
            session = 1;
            if (type == 0) {
                tv_title_session2.setText("代练范围(小时)");
            } else {
                tv_title_session2.setText("陪练范围(小时)");
            }
            tv_session_time.setBackground(getResources().getDrawable(R.drawable.bg_auto_item_blue));
            tv_session_time.setTextColor(getResources().getColor(R.color.color_5190FF));
            tv_session_cs.setBackground(getResources().getDrawable(R.drawable.bg_auto_item_gray));
            tv_session_cs.setTextColor(getResources().getColor(R.color.text_color_lord));
        } else if (changSession == 2) {
            session = 2;
            timeType = 1;
            if (type == 0) {
                tv_title_session2.setText("代练范围(场次)");
            } else {
                tv_title_session2.setText("陪练范围(场次)");
            }
            tv_session_cs.setBackground(getResources().getDrawable(R.drawable.bg_auto_item_blue));
            tv_session_cs.setTextColor(getResources().getColor(R.color.color_5190FF));
            tv_session_time.setBackground(getResources().getDrawable(R.drawable.bg_auto_item_gray));
            tv_session_time.setTextColor(getResources().getColor(R.color.text_color_lord));
        }
    }

    /**
     * The tag given to the edit dialog, "session_time" or "session_cs", is what mychooseclick2
     * uses to tell the modes apart. The dialog is shown on the child fragment manager, so it
     * belongs to this dialog.
     */
    private void showSession() {
        if (session == 1) {
            TrurwEditDialog2.create("请输入最低时间", "请输入最高时间", "最低时间", "最高时间", "session_time", 3, 3).setmChooseListener(mychooseclick2).show(getChildFragmentManager(), "session_time");
        } else {
            TrurwEditDialog2.create("请输入最低场次", "请输入最高场次", "最低场次", "最高场次", "session_cs", 3, 3).setmChooseListener(mychooseclick2).show(getChildFragmentManager(), "session_cs");
        }

    }

    /**
     * 最低,最高的选择
     **/
    public TrurwEditDialog2.ChooseClickListener mychooseclick2 = new TrurwEditDialog2.ChooseClickListener() {
        @Override
        public void click(TrurwEditDialog2 anjianDialog, int position, String one, String two, String tag) {
            // Both strings must be numeric, because Integer.parseInt throws on empty or
            // non-numeric text.
            int low = Integer.parseInt(one);
            int hight = Integer.parseInt(two);
            if (tag.contains("session_time")) {
                // The order check comes first, then each bound must lie in 1..999. On any failure
                // a toast is shown and the edit dialog stays open. Example: "3" and "8" store 3
                // and 8, "10" and "4" is rejected as reversed, and "0" and "5" fails the range
                // check.
                if (hight < low) {
                    ToastUtils.showShort("最低时间不能大于最高时间");
                } else {
                    if (low < 1 || low > 999) {
                        ToastUtils.showLong("时间必须在1-999之间");
                        return;
                    }
                    if (hight < 1 || hight > 999) {
                        ToastUtils.showLong("时间必须在1-999之间");
                        return;
                    }
                    anjianDialog.dismiss();
                    minTime = low;
                    maxTime = hight;
                    tv_session_low.setText(low + "");
                    // The upper label shows the raw string two rather than the parsed number, so
                    // input "05" is displayed as typed while maxTime holds 5.
                    tv_session_hight.setText(two + "");
                }
            } else if (tag.contains("session_cs")) {
                // Same order and 1..999 rules as the hours branch, with count-specific messages.
                if (hight < low) {
                    ToastUtils.showShort("最低场次不能大于最高场次");
                } else {
                    if (low < 1 || low > 999) {
                        ToastUtils.showLong("场次必须在1-999之间");
                        return;
                    }
                    if (hight < 1 || hight > 999) {
                        ToastUtils.showLong("场次必须在1-999之间");
                        return;
                    }
                    anjianDialog.dismiss();
                    minTime = low;
                    maxTime = hight;
                    tv_session_low.setText(low + "");
                    tv_session_hight.setText(two + "");
                }
            }
        }
    };

    /**
     * 相关view设置
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window is sized to full width and content height, its y offset is set to the display
        // height in pixels, and the dim is light.
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.x = 0;// 设置x坐标
        params.y = getResources().getDisplayMetrics().heightPixels;// 设置y坐标
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.1f;//设置dialog背景的暗度
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(params);
        getDialog().setCanceledOnTouchOutside(true);// 设置点击屏幕Dialog消失
        getDialog().setCancelable(true);// 设置是否可以点击dialog外屏幕退出
    }

    /**
     * Returns this so it can be chained between create and show.
     */
    public AutoOrderTimeRangeDialog setClickListener(mClickListener listener) {
        this.mChooseListener = listener;
        return this;
    }

    public interface mClickListener {
        void click(int timeType, int minTime, int maxTime, String summary);
    }
}

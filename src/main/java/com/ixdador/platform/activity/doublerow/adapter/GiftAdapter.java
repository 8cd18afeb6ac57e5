/*
 * Binds the gift grid: ordinary gifts show a name and diamond price, while gifts of type 2 hide
 * both and show a free-gift status chosen by the constructor's giftType. In the countdown case one
 * adapter-wide CountDownTimer counts what remains of a five-minute window measured from the
 * constructor's time. It writes minutes and seconds into the bound TextView and stores a giftSend
 * value through SPHelper. stopCountdownTimer and cancelCountdownTimer halt the current timer.
 */
package com.ixdador.platform.activity.doublerow.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.doublerow.entity.FreeGift;
import com.ixdador.platform.activity.doublerow.entity.GiftData;
import com.ixdador.platform.adapter.base.MyRvViewHolder;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

public class GiftAdapter extends MySimpleStateRvAdapter<GiftData.Result> {
    private Context context;
    private CountDownTimer countDownTimer;
    /**
     * Length of the free-gift window: 5 × 60 × 1000 = 300000 ms.
     */
    long countdownTimeMillis = 5 * 60 * 1000;
    /**
     * Reference point in epoch milliseconds; elapsed time is System.currentTimeMillis minus this
     * value.
     */
    private long time;
    private boolean click;
    /**
     * Selects the free-gift display: 0 shows the limit-reached text, 1 shows the free-send text,
     * and anything else shows the countdown.
     */
    private int giftType;

    public GiftAdapter(Context context, long time, int giftType) {
        this.context = context;
        this.time = time;
        this.giftType = giftType;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, GiftData.Result data, State state) {
        LinearLayout ll_item = (LinearLayout) holder.getView(R.id.ll_item);
        LinearLayout ll_zs_num = (LinearLayout) holder.getView(R.id.ll_zs_num);
        ImageView iv_gift = (ImageView) holder.getView(R.id.iv_gift);
        TextView tv_gift_name = (TextView) holder.getView(R.id.tv_gift_name);
        TextView tv_zs_num = (TextView) holder.getView(R.id.tv_zs_num);
        TextView tv_free = (TextView) holder.getView(R.id.tv_free);
        TextView tv_free_name = (TextView) holder.getView(R.id.tv_free_name);
        Glide.with(context).load(data.getImgUrl()).into(iv_gift);
        tv_zs_num.setText(data.getDiamondsNumber() + "");

        // Type 2 marks the free gift: its name and diamond count are hidden and tv_free plus
        // tv_free_name show its status instead.
        if (data.getGiftType() == 2) {
            tv_gift_name.setText("");
            tv_free_name.setVisibility(View.VISIBLE);
            tv_free.setVisibility(View.VISIBLE);
            ll_zs_num.setVisibility(View.GONE);
            if (giftType == 0) {
                tv_free_name.setTextColor(context.getResources().getColor(R.color.white));
                tv_free_name.setText("今日免费次数已上限");
                tv_free_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            } else if (giftType == 1) {
                tv_free_name.setTextColor(context.getResources().getColor(R.color.white));
                tv_free_name.setText("免费赠送");
                tv_free_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            } else {
                // Remaining time is the window minus elapsed time: a time value 120000 ms ago
                // gives 300000 − 120000 = 180000 ms, a three-minute countdown.
                long s = getCurrentTimeInMillis() - time;
                long s1 = countdownTimeMillis - s;
                // Each bind cancels the previous timer before starting a new one, so only the
                // latest runs and the stop and cancel methods reach it.
                time(s1, tv_free_name);
            }
        } else {
            tv_free_name.setVisibility(View.GONE);
            tv_gift_name.setText(data.getGiftName());
            tv_free.setVisibility(View.GONE);
            ll_zs_num.setVisibility(View.VISIBLE);
        }
        // Both branches set the background, so a reused holder does not keep the previous gift's
        // highlight.
        if (data.isCheck()) {
            ll_item.setBackground(context.getResources().getDrawable(R.drawable.bg_gift5));
        } else {
            ll_item.setBackground(null);

        }
    }

    private long getCurrentTimeInMillis() {
        return System.currentTimeMillis(); // 获取当前时间戳
    }

    private void time(long time, TextView tv_name) {
        stopCountdownTimer();
        countDownTimer = new CountDownTimer(time, 1000) {
            public void onTick(long millisUntilFinished) {
                // Writes 1 to giftSend on every tick while the countdown runs; onFinish writes 2.
                SPHelper.putFixedInt(context, "giftSend", 1);
                // Integer division drops partial seconds: 125400 ms gives 125 s, which is 2
                // minutes and 5 seconds, formatted by %d:%02d as 2:05.
                long seconds = millisUntilFinished / 1000;
                long minutes = seconds / 60;
                long remainingSeconds = seconds % 60;
                String formattedTime = String.format("%d:%02d", minutes, remainingSeconds);
                tv_name.setText(formattedTime);
                tv_name.setTextColor(context.getResources().getColor(R.color.FF733F));
                tv_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

            }

            public void onFinish() {
                // When the window ends, the label switches to the free-send text in white at 10sp,
                // the same look the giftType 1 branch uses.
                SPHelper.putFixedInt(context, "giftSend", 2);
                tv_name.setText("免费赠送");
                tv_name.setTextColor(context.getResources().getColor(R.color.white));
                tv_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            }
        };
        countDownTimer.start();
    }

    /**
     * Requests the user's free-gift state through Http.CheckUserFreeGift and sets the label from
     * the reply. A zero count gives the limit text and giftSend 0, and more than five minutes
     * since time gives the free-send text and giftSend 2. Otherwise the countdown runs for the
     * rest of the window.
     */
    private void checkUserFreeGift(TextView tv_gift_name) {
        Http.CheckUserFreeGift(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("免费礼物:" + result);
                // Empty replies and return codes other than 1 leave the label as it was, and so do
                // errors and cancellations, whose callbacks are empty.
                if (!TextUtils.isEmpty(result)) {
                    FreeGift freeGift = GsonTools.changeGsonToBean(result, FreeGift.class);
                    if (freeGift.getReturnCode() == 1) {
                        int giveAwayCount = freeGift.getResult().getGiveAwayCount();//免费条数
                        long currentTimeInMillis = getCurrentTimeInMillis();//当前时间
                        if (giveAwayCount == 0) {//如果免费条数为0 显示免费次数已达上限
                            SPHelper.putFixedInt(context, "giftSend", 0);
                            tv_gift_name.setTextColor(context.getResources().getColor(R.color.white));
                            tv_gift_name.setText("今日免费次数已上限");
                            tv_gift_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        } else {
                            // The comparison is strict: exactly 300000 ms elapsed falls to the
                            // countdown branch with zero remaining.
                            if ((currentTimeInMillis - time) > 5 * 60 * 1000) {
                                tv_gift_name.setTextColor(context.getResources().getColor(R.color.white));
                                tv_gift_name.setText("免费赠送");
                                SPHelper.putFixedInt(context, "giftSend", 2);
                                tv_gift_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                            } else {
                                long s = currentTimeInMillis - time;
                                long s1 = countdownTimeMillis - s;
                                time(s1, tv_gift_name);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Cancels but keeps the reference, so the next time() call cancels it again before replacing
     * it.
     */
    public void stopCountdownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Unlike stopCountdownTimer, this also drops the reference, so later calls to either method do
     * nothing until a new timer starts.
     */
    public void cancelCountdownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null; // 解除引用以释放资源
        }
    }

    public void setType(boolean click) {
        this.click = click;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_gift2;
    }
}

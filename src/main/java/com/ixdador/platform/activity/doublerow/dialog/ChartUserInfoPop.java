/*
 * Shows a room member's profile card as a bottom dialog. Only the first entry of the user data
 * passed to create() is displayed. Report, follow, unfollow and kick taps go to the listener
 * together with the creation data, this dialog and the follow button, so the caller does the
 * network work and updates the button text or dismisses.
 */
package com.ixdador.platform.activity.doublerow.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.doublerow.entity.UserData;
import com.ixdador.platform.view.BaseDialogFragment;
import com.netease.yunxin.nertc.nertcvoiceroom.model.VoiceRoomSeat;

import java.util.ArrayList;

/**
 * 语音房成员资料卡：头像、昵称、等级、接单数、擅长英雄，举报、关注/取消关注；
 * 房主查看麦上成员时（index 2）还可以把他踢下麦。
 * 点击交回 position：0 举报 1 关注 2 取消关注 3 踢出。
 */
public class ChartUserInfoPop extends BaseDialogFragment {

    public interface ChooseClickListener {
        /**
         * position: 0 report, 1 follow, 2 unfollow, 3 kick.
         */
        void click(boolean isManager, ArrayList<UserData.Result> userData, int index, VoiceRoomSeat seat,
                   ChartUserInfoPop pop, TextView tv_focus, int position);
    }

    /** 是否已关注 */
    private boolean isFocus;
    /**
     * Never null after create(), so isEmpty() checks elsewhere are enough.
     */
    private ArrayList<UserData.Result> userData = new ArrayList<>();
    /** 1 看房主 2 房主看麦上成员 3 成员看麦上成员 */
    private int index;
    private VoiceRoomSeat seat;
    private ChooseClickListener mChooseListener;

    public ChartUserInfoPop() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    public static ChartUserInfoPop create(boolean isFocus, ArrayList<UserData.Result> userData, int index, VoiceRoomSeat seat) {
        ChartUserInfoPop pop = new ChartUserInfoPop();
        pop.isFocus = isFocus;
        pop.userData = userData == null ? new ArrayList<>() : userData;
        pop.index = index;
        pop.seat = seat;
        return pop;
    }

    public ChartUserInfoPop setmChooseListener(ChooseClickListener chooseListener) {
        this.mChooseListener = chooseListener;
        return this;
    }

    private void callBack(TextView tv_focus, int position) {
        // Taps do nothing when there is no listener or no user data.
        if (mChooseListener != null && !userData.isEmpty()) {
            mChooseListener.click(isFocus, userData, index, seat, this, tv_focus, position);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pop_chart_user_info, container, false);
        ImageView iv_head = view.findViewById(R.id.iv_head);
        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_level = view.findViewById(R.id.tv_level);
        TextView tv_accept = view.findViewById(R.id.tv_accept);
        TextView tv_hero = view.findViewById(R.id.tv_hero);
        TextView tv_focus = view.findViewById(R.id.tv_focus);
        TextView tv_kick = view.findViewById(R.id.tv_kick);
        if (!userData.isEmpty()) {
            // Only the first entry is shown; missing level or heroes leave the line blank.
            UserData.Result user = userData.get(0);
            tv_name.setText(user.getNickname());
            tv_level.setText(TextUtils.isEmpty(user.getLevelName()) ? "" : user.getLevelName());
            tv_accept.setText("接单 " + user.getAcceptCount());
            tv_hero.setText(TextUtils.isEmpty(user.getHeroes()) ? "" : "擅长：" + user.getHeroes());
            if (!TextUtils.isEmpty(user.getIconUrl())) {
                Glide.with(this).load(user.getIconUrl()).into(iv_head);
            } else {
                iv_head.setImageResource(R.mipmap.app_icon);
            }
        }
        showFocus(tv_focus);
        tv_focus.setOnClickListener(v -> {
            // 结果回来后由调用方改按钮文字，这里跟着文字判断下次是关注还是取消
            callBack(tv_focus, "关注".contentEquals(tv_focus.getText()) ? 1 : 2);
        });
        view.findViewById(R.id.tv_report).setOnClickListener(v -> callBack(tv_focus, 0));
        // The kick button appears only when an owner views a seated member (index 2) and the seat
        // actually has a user.
        tv_kick.setVisibility(index == 2 && seat != null && seat.getUser() != null ? View.VISIBLE : View.GONE);
        tv_kick.setOnClickListener(v -> callBack(tv_focus, 3));
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }

    private void showFocus(TextView tv_focus) {
        // Reflects only the follow state at creation. Later changes come from the caller rewriting
        // the button text, which the click handler reads.
        if (isFocus) {
            tv_focus.setTextColor(getResources().getColor(R.color.color_999));
            tv_focus.setText("已关注");
        } else {
            tv_focus.setTextColor(getResources().getColor(R.color.blue9));
            tv_focus.setText("关注");
        }
    }

    @Override
    public void dismiss() {
        // Routes dismiss through dismissAllowingStateLoss so the caller can close the card after
        // an async result without failing once the activity state is saved.
        dismissAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() == null) return;
        Window win = getDialog().getWindow();
        if (win != null) {
            // Anchored to the bottom at full width and content height.
            win.setGravity(Gravity.BOTTOM);
            win.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}

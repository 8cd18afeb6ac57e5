/*
 * Shows one invitation banner at a time over the host Activity's decor view. The banner slides in
 * from above, counts down ten seconds, then slides out and is removed. DbRowMessage supplies the
 * Activity and Context used to inflate, load images and attach views. ClickListener receives the
 * join or decline choice. Each putData first removes a banner that is still showing, then builds a
 * fresh view, animations and timer, replacing the view and countDownTimer fields.
 */
package com.ixdador.platform.activity.doublerow.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.doublerow.entity.InviteEntity;

public class DoubleRowMessageManage {

    private CountDownTimer countDownTimer;
    /**
     * True from createAndStart until the exit animation ends or a button is tapped; start only
     * removes the previous banner while this is true.
     */
    private boolean giftIsshow = false;
    private ClickListener clickListener;
    /**
     * The banner currently attached, or the last one built; clickhideView sets it to null.
     */
    private View view;
    private DbRowMessage messageView;

    public DoubleRowMessageManage() {

    }

    public DoubleRowMessageManage(DbRowMessage messageView) {
        this.messageView = messageView;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void putData(InviteEntity entity) {
        start(entity);
    }

    /**
     * A banner already flagged as gone is left in place rather than removed again before the new
     * one is created.
     */
    private void start(InviteEntity entity) {
        if (view != null) {
            if (giftIsshow) {
                hideView(view);
            }
        }
        createAndStart(entity);
    }

    public void createAndStart(InviteEntity entity) {
        //在view layout中引用对应的布局
        giftIsshow = true;
        view = inflate(entity);
        final View bannerView = view;
        TextView txt_time = (TextView) view.findViewById(R.id.txt_time);
        //初始化动画
        final ObjectAnimator a0 = ObjectAnimator.ofFloat(view, "translationY", -500f, 120)
                .setDuration(500);


        final ObjectAnimator a2 = ObjectAnimator.ofFloat(view, "translationY", 120, -500)
                .setDuration(500);

        //加载动画
        a0.start();

        // Stops the previous countdown so its onFinish cannot start the exit animation of a banner
        // that has been replaced.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(10 * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                // The cast happens before the division, so 9,950 ms left gives 9950/1000 = 9 and
                // the text "9s".
                int i = (int) millisUntilFinished / 1000;
                txt_time.setText(i + "s");

            }

            // Clearing the text and starting a2 begins the exit; a2's end listener then detaches
            // the banner.
            public void onFinish() {
                txt_time.setText("");
                a2.start();
                countDownTimer.cancel();
            }
        }.start();

        //监听退出动画
        a2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (DoubleRowMessageManage.this.view != bannerView) {
                    hideView(bannerView);
                    return;
                }
                giftIsshow = false;
                a0.removeAllListeners();
                a2.removeAllListeners();
                hideView(DoubleRowMessageManage.this.view);

                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer.onFinish();
                }
            }
        });

        //呈现view
        showView(view);

        // Tapping does not remove the banner itself. It only clears the animation listeners and
        // reports action 1 with the entity. Without a listener the tap does nothing.
        view.findViewById(R.id.txt_join).setOnClickListener(v -> {
            if (clickListener != null) {
                a0.removeAllListeners();
                a2.removeAllListeners();

                clickListener.onclick(entity, 1);
                giftIsshow = false;
            }
        });
        // The close control reports action 2 the same way.
        view.findViewById(R.id.rl_close).setOnClickListener(v -> {
            if (clickListener != null) {
                a0.removeAllListeners();
                a2.removeAllListeners();

                clickListener.onclick(entity, 2);
                giftIsshow = false;
            }
        });

    }

    private View inflate(InviteEntity entity) {
        // Inflated without a parent, so the layout's own root parameters are not applied until
        // showView adds it to the decor view.
        View view = LayoutInflater.from(messageView.getMessageContext()).inflate(R.layout.view_top_dbrow_msg, null);
        ImageView img_user = (ImageView) view.findViewById(R.id.img_user);
        TextView txt_name = (TextView) view.findViewById(R.id.txt_name);
        TextView txt_game_name = (TextView) view.findViewById(R.id.txt_game_name);
        TextView txt_game_row = (TextView) view.findViewById(R.id.txt_game_row);
        if (entity != null) {
            loadImg(img_user, entity.getImg());
            txt_name.setText(entity.getNickName());
            String gameName = "";
            // Only four known game IDs get a display name. Any other ID leaves both the name and
            // the row label empty apart from the suffix.
            if (entity.getGameId().equals("107")) {
                gameName = "王者荣耀";
            } else if (entity.getGameId().equals("100")) {
                gameName = "英雄联盟";
            } else if (entity.getGameId().equals("124")) {
                gameName = "和平精英";
            } else if (entity.getGameId().equals("156")) {
                gameName = "英雄联盟手游";
            }

            txt_game_name.setText(gameName);
            txt_game_row.setText(gameName + "组排");
        }

        return view;
    }

    private void loadImg(ImageView imgHead, String url) {
        // The avatar is cropped to a circle at 300×300 px, with a transparent placeholder and
        // error image.
        RequestOptions options = RequestOptions.circleCropTransform()
                .skipMemoryCache(false)
                .override(300, 300);
        Glide.with(messageView.getMessageContext())
                .load(url)
                .centerCrop()
                .apply(options)
                .placeholder(R.color.transparent) //占位符
                .error(R.color.transparent)  //异常占位符
                .into(imgHead);

    }

    /**
     * Attaching the view to the window's decor view makes it float above the Activity's content.
     * Nothing is attached once the Activity is gone or finishing.
     */
    public void showView(View view) {
        if (messageView.getMessageActivity() == null) {
            return;
        }
        //已经结束，返回
        if (messageView.getMessageActivity().isFinishing()) {
            return;
        }
        ViewGroup rootView = (ViewGroup) messageView.getMessageActivity().getWindow().getDecorView();
        rootView.addView(view);
    }


    /**
     * Detaches the current banner and forgets it, then cancels the countdown and runs its finish
     * step directly.
     */
    public void clickhideView() {
        View hideView = view;

        if (hideView == null) {
            return;
        }

        hideView(view);
        view = null;

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }


    }

    public void hideView(View view) {
        if (view == null) {
            return;
        }

        if (messageView.getMessageActivity() == null) {
            return;
        }
        //已经结束，返回
        if (messageView.getMessageActivity().isFinishing()) {
            return;
        }

        ViewGroup rootView = (ViewGroup) messageView.getMessageActivity().getWindow().getDecorView();

        // The banner is removed only when it is a child of the decor view, so repeated calls for
        // the same banner do nothing.
        if (rootView.indexOfChild(view) != -1) {
            rootView.removeView(view);
        }

    }


    public interface ClickListener {
        void onclick(InviteEntity roomListEntity, int action);  //1 参与  2不参与
    }

    /**
     * Only getMessageActivity and getMessageContext are used here, for attaching views and for
     * inflating and loading images.
     */
    public interface DbRowMessage {
        Activity getMessageActivity();

        void ActivityManagerAdd(Activity activity);

        void ActivityManagerRemove(Activity activity);

        Context getMessageContext();
    }


}

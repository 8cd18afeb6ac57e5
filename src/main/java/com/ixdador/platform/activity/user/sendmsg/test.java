/*
 * Plays a card animation when txtclick is tapped. Each of nine front images (iv11…iv99) turns
 * edge-on and disappears, and its matching back image (iv1…iv9) turns in to face the user. Each
 * back image then slides so its position matches iv5. When iv1's slide ends, one more round
 * recomputes the offsets; because the images already sit on iv5, every computed offset is 0, which
 * sends each image back to its own layout spot. The shared flag next lets that second round happen
 * only once per activity.
 */
package com.ixdador.platform.activity.user.sendmsg;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.test)
public class test extends BaseActivity {

    @ViewInject(R.id.iv1)
    ImageView iv1;
    @ViewInject(R.id.iv2)
    ImageView iv2;
    @ViewInject(R.id.iv3)
    ImageView iv3;
    @ViewInject(R.id.iv4)
    ImageView iv4;
    @ViewInject(R.id.iv5)
    ImageView iv5;
    @ViewInject(R.id.iv6)
    ImageView iv6;
    @ViewInject(R.id.iv7)
    ImageView iv7;
    @ViewInject(R.id.iv8)
    ImageView iv8;
    @ViewInject(R.id.iv9)
    ImageView iv9;

    @ViewInject(R.id.txtclick)
    TextView txtclick;

    @ViewInject(R.id.iv11)
    ImageView iv11;
    @ViewInject(R.id.iv22)
    ImageView iv22;
    @ViewInject(R.id.iv33)
    ImageView iv33;
    @ViewInject(R.id.iv44)
    ImageView iv44;
    @ViewInject(R.id.iv55)
    ImageView iv55;
    @ViewInject(R.id.iv66)
    ImageView iv66;
    @ViewInject(R.id.iv77)
    ImageView iv77;
    @ViewInject(R.id.iv88)
    ImageView iv88;
    @ViewInject(R.id.iv99)
    ImageView iv99;
    CountDownTimer countDownTimer;

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Each tap starts nine independent sequences at once, all with iv5 as the target and 1000
        // ms per flip half.
        txtclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second number is the slide duration for that image after both flip halves.
                // For iv1, the slide starts about 2000 ms after the tap and lasts 3500 ms, the
                // longest of the nine.
                rotationY(iv11, iv1,iv5, 1000, 3500);
                rotationY(iv22, iv2,iv5, 1000, 3000);
                rotationY(iv33, iv3,iv5, 1000, 2700);
                rotationY(iv44, iv4,iv5, 1000, 2800);
                rotationY(iv55, iv5,iv5, 1000, 3200);
                rotationY(iv66, iv6,iv5, 1000, 2900);
                rotationY(iv77, iv7,iv5, 1000, 2900);
                rotationY(iv88, iv8,iv5, 1000, 2900);
                rotationY(iv99, iv9,iv5, 1000, 2900);
            }
        });

    }


    @Override
    protected void setListener() {

    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }



    /**
     * Turns flipView1 from 0 to 90 degrees around Y. When that ends, it hides flipView1, shows
     * flipView2 and turns it from -90 to 0. Only when that second turn ends does flipView2 slide
     * toward targetView.
     */
    private void rotationY(View flipView1, View flipView2,View targetView, int time, int nexttime) {
        View flipView = flipView1;
        float onAngle = 0;
        float offAngle = 90;
        ObjectAnimator flipOut = ObjectAnimator.ofFloat(flipView, "rotationY", onAngle, offAngle);
        // Starting at -90 means flipView2 appears edge-on, just where flipView1 vanished, so the
        // two turns look like one card flip.
        ObjectAnimator flipIn = ObjectAnimator.ofFloat(flipView2, "rotationY", offAngle - 180, onAngle);
        flipOut.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }


            @Override
            public void onAnimationEnd(Animator animation) {

                // Hidden once it is edge-on at 90 degrees, so it is never seen from behind.
                flipView1.setVisibility(View.GONE);
                // flipIn is created fresh on each call, so this listener is attached only once per
                // sequence.
                flipIn.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The slide therefore begins after 2 × time; with time 1000 that is 2000
                        // ms after the tap.
                        moveViewToTargetView(flipView2,targetView,nexttime);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                flipIn.setDuration(time).start();
                // Made visible right after the turn starts, so its first frame is already at -90
                // and nothing flashes face-on.
                flipView2.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

        });

        flipOut.setDuration(time).start();
    }


    /**
     * Computes the offset as target position minus the view's layout position, and sets it as the
     * view's absolute translation. For example, a view at x 100 with the target at x 300 gets
     * translationX 200. A view already sitting on the target gets 0, which returns it to its
     * layout position.
     */
    private void moveViewToTargetView(final View view, View targetView,int time) {
        float viewX = view.getX();
        float viewY = view.getY();

        float targetViewX = targetView.getX();
        float targetViewY = targetView.getY();

        boolean onTarget = viewX == targetViewX && viewY == targetViewY;
        float translateX = onTarget ? 0 : targetViewX - (viewX - view.getTranslationX());
        float translateY = onTarget ? 0 : targetViewY - (viewY - view.getTranslationY());

        ViewPropertyAnimator animation = view.animate()
                .translationX(translateX)
                .translationY(translateY)
                .setDuration(time)
                .setInterpolator(new DecelerateInterpolator())
                .withLayer();

        // Only iv1 arms the second round, and only while next is true. iv1's 3500 ms slide is the
        // longest, so the other eight have usually finished before it ends.
        if (view == iv1&&next) {
            animation.setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (next) {
                        // Cleared before the nested calls, so the nested move of iv1 skips this
                        // branch and the chain cannot repeat.
                        next = false;
                        moveViewToTargetView(iv1, iv5, 3500);
                        moveViewToTargetView(iv2, iv5, 3000);
                        moveViewToTargetView(iv3, iv5, 2700);
                        moveViewToTargetView(iv4, iv5, 2800);
                        // iv5 targets itself, so its offset is always 0 and it never moves; this
                        // keeps it a fixed reference point for the other images.
                        moveViewToTargetView(iv5, iv5, 3200);
                        moveViewToTargetView(iv6, iv5, 2900);
                        moveViewToTargetView(iv7, iv5, 2900);
                        moveViewToTargetView(iv8, iv5, 2900);
                        moveViewToTargetView(iv9, iv5, 2900);
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        // withLayer above renders the view through a hardware layer while it slides.
        animation.start();
    }
    /**
     * Never set back to true, so later taps still flip and slide the images, but the return round
     * never runs again.
     */
    boolean next = true;

}

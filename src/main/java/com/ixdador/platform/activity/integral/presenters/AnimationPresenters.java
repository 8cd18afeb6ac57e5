/*
 * Drives the card-shuffle animation for a FlopListFragment using two parallel lists, where index i
 * of closeImageViews and openImageViews is the back and the face of one card. A flip is chained
 * through ObjectAnimator listeners: the shown side turns to 90 degrees and is hidden, then the
 * other side turns in from -90. After the flips, only card 0's move listener advances the shuffle:
 * a move to the center, a second move to the center, a spread to the recorded positions, then the
 * end mark. The flags polymerization, spread, reform and flip record how far that chain has got.
 * startFlop runs the first or a repeat shuffle, and flopNotBrand turns single cards face up
 * between shuffles.
 */
package com.ixdador.platform.activity.integral.presenters;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.ixdador.platform.activity.integral.entity.LocationEntity;
import com.ixdador.platform.activity.integral.fragment.FlopListFragment;
import com.ixdador.platform.utils.LoadLocalImageUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * 主要作用：处理ui逻辑
 */
public class AnimationPresenters {
    /**
     * Duration in milliseconds of one move of the whole set; a shuffle chains three such moves, so
     * the moving part takes 3000 ms.
     */
    private int moveStarTime=1000;//移动动画时间
    /**
     * Each half of a flip lasts this long, so one full card turn takes 1000 ms.
     */
    private int flipTime=500;//开牌动画时间单位毫秒
    /**
     * Set just before the spread starts; with polymerization already true, card 0's spread move
     * then gets the finishing listener (type 2).
     */
    boolean spread=false;//卡片已展开
    /**
     * Set when the first move to the center ends, which starts the second move to the center.
     */
    boolean polymerization=false;//卡片已聚合
    /**
     * Lets only the first type 3 flip-back to finish start the gather; each repeat startFlop
     * resets it.
     */
    boolean flip=false;//卡片全部翻牌
    /**
     * True until the first startFlop, which records positions and flips every card from its face
     * to its back.
     */
    public boolean fristReform = true;//首次状态
    /**
     * Set when the spread ends, at the same moment flipPoslist is cleared.
     */
    public boolean reform = false;//卡片已聚合
    public String SerialNo;
    private FlopListFragment view;
    private List<ImageView> closeImageViews;
    private List<ImageView> openImageViews;
    /**
     * Filled once, on the first startFlop; later shuffles reuse these targets.
     */
    private List<LocationEntity> sprLocations;//记录展开位置信息
    /**
     * Taken from the face view at index 4, so at least five cards are needed or this stays null
     * when a move to the center reads it.
     */
    private LocationEntity centerLocationEt;//记录中心位置信息
    /**
     * 1-based positions opened by flopNotBrand since the last finished shuffle; a repeat startFlop
     * flips exactly these back.
     */
    public List<Integer> flipPoslist;

    /**
     * The lists are read by the same index, so the face list must be at least as long as the back
     * list.
     */
    public AnimationPresenters(FlopListFragment view, List<ImageView> closeImageViews, List<ImageView> openImageViews) {
        this.view=view;
        this.closeImageViews = closeImageViews;
        this.openImageViews = openImageViews;
        flipPoslist=new ArrayList<>();
    }

    public void startFlop(String SerialNo){
        this.SerialNo=SerialNo;
        // Each face view is flipped to its back (type 1), and each back card then flies to the
        // center on its own when its flip ends.
        if(fristReform){//首次洗牌，先翻开所有牌，再相互飞
            fristReform=false;
            getSpreadLocation();
            for (int i = 0; i < closeImageViews.size(); i++) {
                ImageView commonPoker=closeImageViews.get(i);
                ImageView redPoker=openImageViews.get(i);
                flipCurrentAnim(redPoker,commonPoker,1);
            }
        }else{//已经只需要相互飞
            // Clearing the flags lets card 0's listener run the gather, spread and finish steps
            // again.
            polymerization=false;
            spread=false;
            reform=false;
            flip=false;
            // Opened cards are flipped back first (type 3) and the gather starts when the first of
            // them finishes; with none open the gather starts at once. Positions are 1-based,
            // hence the -1.
            if(flipPoslist.size()>0){
                for (int i = 0; i < flipPoslist.size(); i++) {
                    Integer integer=flipPoslist.get(i);
                    ImageView commonPoker=closeImageViews.get(integer-1);
                    ImageView redPoker=openImageViews.get(integer-1);
                    flipCurrentAnim(redPoker,commonPoker,3);
                }

            }else{
                starMove(2);
            }
        }
    }

    //翻未条码的牌
    public void flopNotBrand(int postion){
        // Position 1 is index 0.
        ImageView commonPoker = closeImageViews.get(postion - 1);
        ImageView redPoker = openImageViews.get(postion - 1);
        flipPoslist.add(postion);
        // The pair is reversed from startFlop: the back turns away and the face turns in, and type
        // 2 loads the face image before it appears.
        flipCurrentAnim(commonPoker,redPoker,2);
    }

    //相互飞
    private void starMove(int type){
        // Type 1 sends each back card to its own recorded spread position by index; any other type
        // sends all of them to the center.
        for (int i = 0; i < closeImageViews.size(); i++) {
            ImageView commonPoker=closeImageViews.get(i);
            if(type==1){
                moveViewToTargetView(commonPoker,sprLocations.get(i).getLocationx(),sprLocations.get(i).getLocationy());
            }else{
                moveViewToTargetView(commonPoker,centerLocationEt.getLocationx(),centerLocationEt.getLocationy());
            }

        }
    }

    //获取卡片展开后的位置信息，还有中心位置
    private void getSpreadLocation() {
        sprLocations=new ArrayList<LocationEntity>();
        // The face views are never moved here, so their positions at this moment serve as the
        // spread targets; getX and getY include any current translation.
        for (int i = 0; i < openImageViews.size(); i++) {
            ImageView my = openImageViews.get(i);
            sprLocations.add(new LocationEntity(my.getX(),my.getY()));
            if(i==4){
                centerLocationEt=new LocationEntity(my.getX(),my.getY());
            }
        }
        LogUtil.e("sprLocations="+ sprLocations.toString());
    }

    /**
     * 卡片翻转
     * @param viewCurrent
     * @param tarView
     * @param type   1：第一次运行
     *              2：翻未条码的牌
     *              3：结束时翻牌
     */
    private void flipCurrentAnim(ImageView viewCurrent,ImageView tarView,int type) {
        // The listener gets boo false, so when this half ends it hides viewCurrent and starts
        // flipTargetAnim on tarView.
        ObjectAnimator oa = ObjectAnimator.ofFloat(viewCurrent, "rotationY", 0f, 90f);
        setAnimatorListener(type,viewCurrent,tarView,oa,false);
        oa.setDuration(flipTime).start();

    }

    /**
     * 卡片进场显示
     * @param view
     * @param type  1：第一次运行
     *             2：翻未条码的牌
     *             3：结束时翻牌
     */
    private void flipTargetAnim(ImageView view,int type) {
        // Starting at -90 continues the same turn back to flat; visibility is set right after
        // start, so the view appears edge-on.
        ObjectAnimator oa = ObjectAnimator.ofFloat(view, "rotationY", -90f, 0f);
        setAnimatorListener(type,null,view,oa,true);
        oa.setDuration(flipTime).start();
        view.setVisibility(View.VISIBLE);
    }


    /**
     * 卡片移动
     * @param moveView 移动的view
     * @param locofx  目标位置x
     * @param locofy  目标位置y
     */
    private void moveViewToTargetView(View moveView,float locofx,float locofy){
        // getX and getY already include translation, so subtracting the distance from the current
        // translation lands the view exactly on the target whatever earlier moves did.
        float nowX=moveView.getX();
        float nowY=moveView.getY();
        // Example: a card at x 300 with target 500 gives disX -200, so translationX grows by 200.
        float disX= nowX-locofx;
        float disY= nowY-locofy;
        ViewPropertyAnimator animator=moveView.animate().translationX(moveView.getTranslationX()-disX).translationY(moveView.getTranslationY()-disY)
                .setDuration(moveStarTime).setInterpolator(new DecelerateInterpolator())
                .withLayer();
        // Only card 0 gets a listener, so the chain advances once per move of the whole set. The
        // two conditions never hold together, and setListener replaces any earlier listener on
        // this view's animator.
        if (moveView ==closeImageViews.get(0)) {//当牌聚合--》展开后封装方法进行了复用
            if(!polymerization||!spread){
                setMoveAnimListener(animator,1);
            }
            if(polymerization&&spread&&!reform){
                setMoveAnimListener(animator,2);
            }
        }
        animator.start();
    }

    //推牌位移动画
    private void setMoveAnimListener(ViewPropertyAnimator animator,int type){
        // Type 1 runs twice: first it sets polymerization and sends all cards to the center again,
        // then it sets spread and sends them out. Each flag is set before starMove, since
        // moveViewToTargetView reads them to pick card 0's next listener.
        animator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(type==1){
                    if(!polymerization){
                        polymerization=true;
                        starMove(2);
                    }else{
                        if(!spread){
                            spread=true;
                            starMove(1);
                        }
                    }
                }else{
                    // Clearing the positions makes the next startFlop go straight to the gather.
                    reform=true;
                    flipPoslist.clear();
                    LogUtil.e("洗牌完成");
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void setAnimatorListener(int type,ImageView viewCurrent,ImageView tarView,ObjectAnimator oa,boolean boo) {
        oa.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // boo is true for the second half of a flip and false for the first.
                if(boo){//已经翻转完成
                    if(type==1){
                        // The freshly shown back card flies to the center; card 0's arrival then
                        // drives the rest.
                        moveViewToTargetView(tarView,centerLocationEt.getLocationx(),centerLocationEt.getLocationy());
                    }else if(type==3){
                        // Several type 3 flips end separately; flip lets only the first start the
                        // gather.
                        if(!flip){
                            starMove(2);
                        }
                        flip=true;
                    }

                }else{
                    viewCurrent.setVisibility(View.INVISIBLE);
                    if(type==2){
                        // The image comes from the fragment's luckdrawImgBean and is set before
                        // the face turns in.
                        LoadLocalImageUtil.setUrlImg_Fragment(view,tarView,view.luckdrawImgBean.getImages());
                    }
                    flipTargetAnim(tarView,type);//展示翻转后的view
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
}

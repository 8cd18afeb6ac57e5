/*
 * Runs a nine-card flip draw, where each card position 1–9 has a face view (iv1–iv9) and a back
 * view (iv11–iv99), and tapping either view selects the same position. initView requests the
 * current board; every reply comes back through complete into dispRuslt, which dispatches on the
 * endpoint name. The first-board reply feeds setOpenImg, which records flipped positions and the
 * SerialNo in animationPresenters and then asks for the cost of the next flip. A successful draw
 * animates the card and refreshes points, cost and the host's progress bar. The host must be
 * FlopActivity, and the arguments must carry a "bean".
 */
package com.ixdador.platform.activity.integral.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.integral.FlopActivity;
import com.ixdador.platform.activity.integral.dialog.AwardDialog;
import com.ixdador.platform.activity.integral.entity.FlopNumberEntity;
import com.ixdador.platform.activity.integral.entity.GiftEntity;
import com.ixdador.platform.activity.integral.entity.LuckDrawEntity;
import com.ixdador.platform.activity.integral.entity.UserIntegralEt;
import com.ixdador.platform.activity.integral.presenters.AnimationPresenters;
import com.ixdador.platform.activity.integral.presenters.IntegralHttpPresenters;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.entity.BasicsBean1;
import com.ixdador.platform.fragment.BaseFragment;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.LoadLocalImageUtil;
import com.ixdador.platform.utils.ToastUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Arrays;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fr_flop_list)
public class FlopListFragment extends BaseFragment implements ResultListener {

    /**
     * Host activity, cast in initView; the fragment calls back into it to update the user panel
     * and the progress bar.
     */
    private FlopActivity flopActivity;
    /**
     * Shared with the request presenter so that onDestroy can cancel every pending request at
     * once.
     */
    public CompositeDisposable compositeDisposable;
    private IntegralHttpPresenters flopHttpPresenters;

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

    /**
     * Back views iv11–iv99; index i-1 belongs to card position i, the same order as
     * openImageViews.
     */
    private List<ImageView> closeImageViews;
    /**
     * Face views iv1–iv9; setOpenImg loads prize images into these by index.
     */
    private List<ImageView> openImageViews;
    public AnimationPresenters animationPresenters;
    private List<GiftEntity.ResultDTO> gifts;
    /**
     * Position 1–9 of the card tapped last. It is reused when the draw reply arrives, so the
     * animated card is the one that was tapped.
     */
    private int flopLuckPos = -1;

    /**
     * Starts at 1, is sent as a string with each draw request, and is incremented only after a
     * successful draw; the third successful draw therefore sends "3".
     */
    private int flopCount = 1;
    private UserIntegralEt.ResultDTO userBean;
    /**
     * Latest flip-cost row; null until the first SelectFlopNumber reply arrives.
     */
    private FlopNumberEntity.ResultDTO flopNumberEntity;
    /**
     * True until the first SelectFlopNumber reply; only later replies run the token and SerialNo
     * checks.
     */
    private boolean isFirst = true;

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; both must stay or the bus keeps a reference to
        // a dead fragment.
        EventBus.getDefault().register(this);
        flopActivity = ((FlopActivity) getActivity());
        compositeDisposable = new CompositeDisposable();
        flopHttpPresenters = new IntegralHttpPresenters(this, compositeDisposable);//网络请求类
        // Both lists must keep position order, because setOpenImg maps card position i to list
        // index i-1.
        openImageViews = Arrays.asList(iv1, iv2, iv3, iv4, iv5, iv6, iv7, iv8, iv9);
        closeImageViews = Arrays.asList(iv11, iv22, iv33, iv44, iv55, iv66, iv77, iv88, iv99);
        // Built only after both lists exist, since the presenter receives them.
        animationPresenters = new AnimationPresenters(FlopListFragment.this, closeImageViews, openImageViews);
        flopHttpPresenters.SelectUserFlopFirst();//首次进入获取翻牌数据
        // Reads the user row stored under "bean"; a fragment created without arguments throws
        // here.
        userBean = (UserIntegralEt.ResultDTO) getArguments().getSerializable("bean");
    }


    //翻牌
    @Event({R.id.iv1, R.id.iv3, R.id.iv5, R.id.iv7, R.id.iv9, R.id.iv11, R.id.iv33, R.id.iv55, R.id.iv77, R.id.iv99, R.id.iv2, R.id.iv4, R.id.iv6, R.id.iv8, R.id.iv22, R.id.iv44, R.id.iv66, R.id.iv88})
    private void mclick(View view) {
        // Reset first so that a tap on an unlisted id leaves -1 and never reuses the previous
        // position.
        flopLuckPos = -1;
        switch (view.getId()) {
            case R.id.iv1://第一个
            case R.id.iv11:
                flopLuckPos = 1;
                break;
            case R.id.iv22://第二个
            case R.id.iv2:
                flopLuckPos = 2;
                break;
            case R.id.iv3://第3个
            case R.id.iv33:
                flopLuckPos = 3;
                break;
            case R.id.iv4:
            case R.id.iv44:
                flopLuckPos = 4;
                break;
            case R.id.iv5:
            case R.id.iv55:
                flopLuckPos = 5;
                break;
            case R.id.iv6:
            case R.id.iv66:
                flopLuckPos = 6;
                break;
            case R.id.iv7:
            case R.id.iv77:
                flopLuckPos = 7;
                break;
            case R.id.iv8:
            case R.id.iv88:
                flopLuckPos = 8;
                break;
            case R.id.iv9:
            case R.id.iv99:
                flopLuckPos = 9;
                break;
        }
        LogUtil.e("已翻牌位置=" + animationPresenters.flipPoslist.toString());
        // A list holding nine positions means every card is turned, so a draw is refused until a
        // reshuffle. An already-flipped position is refused too. Otherwise the SerialNo, flopCount
        // and position are sent, e.g. tapping iv3 or iv33 with flipped positions [1, 5] sends
        // position "3".
        if (animationPresenters.flipPoslist.size() != 9) {
            if (!animationPresenters.flipPoslist.contains(flopLuckPos)) {
                flopHttpPresenters.UserFlopLuckdraw(animationPresenters.SerialNo, "" + flopCount, "" + flopLuckPos);
            } else {
                ToastUtils.showShort("请不要重复翻牌");
            }
        } else {
            ToastUtils.showShort("请重新洗牌");
        }
    }

    /**
     * mode=0表示第一次翻牌
     * 非0 为商品不一样
     *
     * @param giftEntity
     * @param mode
     */
    private void setOpenImg(List<GiftEntity.ResultDTO> giftEntity, int mode) {
        // Mode 0 walks positions 1–9 and looks for a gift whose FlopPosition matches. A match
        // marks the card flipped, takes that gift's SerialNo and shows its image; no match shows
        // the unflipped back. Gifts at positions 2 and 7 add 2 and 7 to the list and leave seven
        // backs showing.
        if (mode == 0) {
            for (int i = 1; i <= openImageViews.size(); i++) {
                boolean flag = false;
                ImageView imageView = openImageViews.get(i - 1);
                for (GiftEntity.ResultDTO entity : giftEntity) {
                    if (i == entity.getFlopPosition()) {
                        flag = true;
                        // Appends to flipPoslist; nothing here clears it first.
                        animationPresenters.flipPoslist.add(i);
                        animationPresenters.SerialNo = entity.getSerialNo();
                        LoadLocalImageUtil.setUrlImg_Fragment(this, imageView, entity.getImages());
                        break;
                    }
                }
                if (!flag) {
                    imageView.setImageResource(R.mipmap.bg_unflop);
                }
            }
            LogUtil.e("已翻牌位置=" + animationPresenters.flipPoslist.toString());
        } else {
            // Any other mode takes the gift list in card order, so card i shows gift i; fewer than
            // nine gifts makes get throw IndexOutOfBoundsException.
            for (ImageView imageView : openImageViews) {
                LoadLocalImageUtil.setUrlImg_Fragment(this, imageView, giftEntity.get(openImageViews.indexOf(imageView)).getImages());
            }
        }
        //获取翻牌下一次费用
        flopHttpPresenters.SelectFlopNumber(animationPresenters.flipPoslist.size() + 1);
    }

    /**
     * Result row of the most recent draw.
     */
    public LuckDrawEntity.ResultDTO luckdrawImgBean;

    //分析数据
    private void dispRuslt(String http, String result) {
        try {

            // Every reply is first read as BasicsBean, and only a ReturnCode of 1 reaches the
            // per-endpoint handling; any other code toasts the server message. Any exception from
            // parsing or from null fields is caught and only logged, so the screen simply stays as
            // it was.
            BasicsBean basicsBean = GsonTools.changeGsonToBean(result, BasicsBean.class);
            if (basicsBean.getReturnCode() == 1) {

                if (http.contains("SelectUserFlopFirst")) {
                    GiftEntity giftEntity = GsonTools.changeGsonToBean(result, GiftEntity.class);
                    if (giftEntity.getResult() != null && giftEntity.getResult().size() > 0) {
                        gifts = giftEntity.getResult();

                        gifts = giftEntity.getResult();
                        // Result1 selects the setOpenImg mode: 0 for the first-time layout,
                        // anything else for the full gift list.
                        int ch = giftEntity.getResult1();
                        setOpenImg(gifts, ch);
                    }
                } else if (http.equals("SelectFlopNumber")) {//查询翻牌代币和次数
                    FlopNumberEntity flopNumberEntity1 = GsonTools.changeGsonToBean(result, FlopNumberEntity.class);
                    if (flopNumberEntity1.getResult() != null && flopNumberEntity1.getResult().size() > 0) {
                        flopNumberEntity = flopNumberEntity1.getResult().get(0);
                        if (isFirst) {
                            isFirst = false;
                            flopActivity.setUserDatas(userBean, flopNumberEntity);
                        } else {
                            flopActivity.setUserDatas(userBean, flopNumberEntity);

                            // On later replies a toast appears only when both the user's flip
                            // count and points are below what the next flip needs; otherwise a
                            // missing SerialNo asks for a reshuffle.
                            if (userBean.getFlopNumber() < flopNumberEntity.getFlopNumber()
                                    && userBean.getIntegralNumber() < flopNumberEntity.getNumber()) {
                                ToastUtils.showShort("翻牌代币不足");

                            } else if (TextUtils.isEmpty(animationPresenters.SerialNo)) {
                                ToastUtils.showShort("请重新洗牌");
                                return;
                            }
                        }
                    }
                } else if (http.contains("SelectUserFlopRefresh")) {
                    BasicsBean1 bean1 = GsonTools.changeGsonToBean(result, BasicsBean1.class);
                    // An empty Result string from the refresh call means there is no valid prize,
                    // so flipping is blocked with a toast.
                    if ("".equals(bean1.getResult())) {
                        ToastUtils.showShort("无有效奖品，无法翻牌");
                        return;
                    }
                } else if (http.equals("UserFlopLuckdraw")) {//抽奖结果返回
                    LuckDrawEntity luckDrawEntity = GsonTools.changeGsonToBean(result, LuckDrawEntity.class);
                    if (luckDrawEntity.getResult() != null && luckDrawEntity.getResult().size() > 0) {
                        luckdrawImgBean = luckDrawEntity.getResult().get(0);
                        // A draw counts as successful when Code is not "-1" and Message is empty;
                        // otherwise Message is toasted. Types 1–4 open the award dialog, and other
                        // types skip the dialog but still count as a success.
                        if (!luckdrawImgBean.getCode().equals("-1") && TextUtils.isEmpty(luckdrawImgBean.getMessage())) {
                            if (luckdrawImgBean.getType() == 1 || luckdrawImgBean.getType() == 2 || luckdrawImgBean.getType() == 3||luckdrawImgBean.getType() == 4) {
                                AwardDialog awardDialog = new AwardDialog();
                                awardDialog.build(luckdrawImgBean).show(getFragmentManager(), "");
                            }
                            // After a success the count advances, the tapped card is animated, and
                            // points, the cost for the next flip and the host's progress bar are
                            // all re-requested.
                            flopCount++;
                            animationPresenters.flopNotBrand(flopLuckPos);
                            //翻牌成功。刷新用户积分和翻牌费用等
                            flopHttpPresenters.SelectUserIntegral();//刷新用户积分
                            flopHttpPresenters.SelectFlopNumber(animationPresenters.flipPoslist.size() + 1);//刷新翻牌费用和信息
                            flopActivity.freshProgress();//刷新翻牌中奖进度条
                        } else
                            ToastUtils.showShort(luckdrawImgBean.getMessage());
                    }
                } else if (http.equals("SelectUserIntegral")) {
                    UserIntegralEt entity = GsonTools.changeGsonToBean(result, UserIntegralEt.class);
                    if (entity.getResult() != null && entity.getResult().size() > 0) {
                        // Replaces the user row and pushes it to the host together with the
                        // current cost row.
                        userBean = entity.getResult().get(0);
                        flopActivity.setUserDatas(userBean, flopNumberEntity);
                    }
                }
            } else {
                //给出提示
                ToastUtils.showShort(basicsBean.getMessage());
            }
        } catch (Exception e1) {
            LogUtil.e("接口错误：" + e1.getMessage());
        }

    }

    //刷新数据
    public void refresh() {
        // Re-requests the cost of flip 1; the reply then updates the host panel.
        flopHttpPresenters.SelectFlopNumber(1);//刷新翻牌信息及用户信息
    }


    @Override
    public void complete(String http, String result) {
        dispRuslt(http, result);
    }

    @Override
    public void error(String http) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear cancels pending requests while leaving the container usable.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Decides, in two network steps, whether to offer the user a follow-up order after an order
 * changes state. After the setters, init sends an order-detail request. The shared resultListener
 * parses the reply, and for a revocation or completed status on a guide game it requests the game
 * level by serial number. The first level entry then drives a confirm popup, and accepting it
 * starts task guidance with the stored order, level entry and heading. Setters must run before
 * init, because init reads the disposable and the serial number.
 */
package com.ixdador.platform.activity.order.neworderdetail.presenters;

import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.order.neworderdetail.dialog.GuideRelsOrderPop;
import com.ixdador.platform.activity.order.neworderdetail.entity.TaskGuieanceEntity;
import com.ixdador.platform.activity.presenters.HTTPPresenters;
import com.ixdador.platform.activity.release.presenters.TaskGuidancePresenters;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.Util;

import io.reactivex.disposables.CompositeDisposable;

import org.xutils.common.util.LogUtil;

/**
 * 引导发单处理
 */
public class GuideReleasePs {
    /**
     * 左边标题
     */
    private String leftHead = "";
    /**
     * 申请状态
     */
    private String stausHint = "";
    public HTTPPresenters httpPresenters;
    private CompositeDisposable compositeDisposable;
    private FragmentManager manager;
    private BaseActivity activity;
    private String SerialNo = "";
    private OrderDeatilsBean orderDeatilsBean;

    public GuideReleasePs init() {
        // Built here rather than in a setter so it picks up the disposable already set. The
        // listener field is assigned at construction, so it is never null at this point.
        httpPresenters = new HTTPPresenters(compositeDisposable, resultListener);
        //获取订单详情，然后再确定要不要去引导发单
        httpPresenters.LevelOrderDetail(SerialNo, 1);
        return this;
    }

    public GuideReleasePs setCompositeDisposable(CompositeDisposable compositeDisposable) {
        this.compositeDisposable = compositeDisposable;
        return this;
    }

    public GuideReleasePs setManager(FragmentManager manager) {
        this.manager = manager;
        return this;
    }

    public GuideReleasePs setActivity(BaseActivity activity) {
        this.activity = activity;
        return this;
    }

    public GuideReleasePs setSerialNo(String serialNo) {
        SerialNo = serialNo;
        return this;
    }

    public GuideReleasePs setOrderDeatilsBean(OrderDeatilsBean orderDeatilsBean) {
        this.orderDeatilsBean = orderDeatilsBean;
        return this;
    }

    private ResultListener resultListener = new ResultListener() {
        @Override
        public void complete(String action, String result) {
            // Any exception, from parsing or a null field, is caught and dropped, so the flow just
            // stops with no popup.
            try {
                if (action.contains("GameLevelBySerialNo")) {
                    TaskGuieanceEntity taskGuieanceEntity = GsonTools.changeGsonToBean(result, TaskGuieanceEntity.class);
                    if (taskGuieanceEntity.getReturnCode() == 1) {
                        // Only the first entry is used; a null or empty list shows nothing.
                        if (taskGuieanceEntity.getResult() != null && taskGuieanceEntity.getResult().size() > 0) {
                            TaskGuieanceEntity.ResultDTO resultDTO = taskGuieanceEntity.getResult().get(0);
                            showTaskGuidanceDialog(resultDTO);
                        }
                    }
                    //订单详情
                } else if (action.contains(Constants.Action_LevelOrderDetail)) {
                    // Replaces any order given through setOrderDeatilsBean with the fresh detail.
                    orderDeatilsBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                    showTaskGuidance();
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void error(String errormsg) {
        }
    };


    /**
     * 订单引导发单
     */
    private void showTaskGuidance() {
        int status = orderDeatilsBean.getStatus();
        int cancelStatus = orderDeatilsBean.getCancelStatus();
        // For example, status 16 with cancelStatus 12 gives 同意撤销 and 订单已协商处理. On a fresh instance
        // any other pair leaves leftHead empty and the flow stops.
        if (status == 16 && cancelStatus == 11) {
            leftHead = "订单申请撤销中";
            stausHint = "申请撤销";
        } else if (status == 16 && cancelStatus == 12) {
            stausHint = "同意撤销";
            leftHead = "订单已协商处理";
        } else if (status == 17) {
            leftHead = "订单已完成验收";
            stausHint = "确认完单";

        }
        LogUtil.e("引导发单:" + stausHint + "\t" + leftHead);
        if (TextUtils.isEmpty(leftHead)) return;
        String levelType2 = orderDeatilsBean.getLevelType2();
        int gameID = orderDeatilsBean.getGameID();
        int isPub = orderDeatilsBean.getIsPub();
        // Orders with isPub 3 or 4 are skipped, as are games the helper does not mark for
        // guidance.
        if (isPub != 4 && isPub != 3 && Util.getInstance().isGuideGame(gameID, orderDeatilsBean.getOrderType(), levelType2)) {
            httpPresenters.GameLevelBySerialNo(orderDeatilsBean.getSerialNo());
        }
    }


    private void showTaskGuidanceDialog(TaskGuieanceEntity.ResultDTO resultDTO) {
        String levelType2 = orderDeatilsBean.getLevelType2();
        // A levelType2 of 13 or 15 adds 分 after the end name, so an end name of 50 reads 继续发单到50分.
        String hinContnet = "您的订单已" + stausHint + "，继续发单到" + (levelType2.equals("13") || levelType2.equals("15") ? resultDTO.getEndName() + "分" : resultDTO.getEndName());
        LogUtil.e("引导发单：" + hinContnet);
        GuideRelsOrderPop.creat().setContent(hinContnet).setPopClickListener(new GuideRelsOrderPop.OnclickListener() {
            @Override
            public void dialogconfirm(int position, Object data) {
                // Shows a dialog through the manager before handing the order, level entry and
                // heading to the task guidance presenter.
                Util.showDialog(manager);
                TaskGuidancePresenters.onCreat().setCompositeDisposable(compositeDisposable).setIntentReuslt(activity, orderDeatilsBean, resultDTO, leftHead);
            }

            @Override
            public void dialogCancel(int position, Object data) {

            }
        }).show(manager, "GuideRelsOrder");

    }


}

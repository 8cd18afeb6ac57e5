/*
 * Handles the result of a revoke-detection dialog for one revoke rule by writing directly into
 * fields of the AppllyRevokeActivity it was given. When flag is 1 it stores the chosen range and
 * requests an extended detection; any other flag clears the range, adds the rule to the checked
 * reasons, and then refreshes the price and both lists.
 */
package com.ixdador.platform.activity.order.neworderdetail;

import android.view.View;

import com.ixdador.platform.activity.order.neworderdetail.dialog.RevokeDetectionDialog;
import com.ixdador.platform.activity.order.neworderdetail.entity.OrderRevokeEntity;
import com.ixdador.platform.utils.Util;

class RevokeDetectionClickListener implements RevokeDetectionDialog.mClickListener {
    final AppllyRevokeActivity activity;
    final OrderRevokeEntity.ResultBean.OrderRevokeRuleBean data;

    RevokeDetectionClickListener(AppllyRevokeActivity appllyRevokeActivity, OrderRevokeEntity.ResultBean.OrderRevokeRuleBean orderRevokeRuleBean) {
        activity = appllyRevokeActivity;
        data = orderRevokeRuleBean;
    }

    @Override
    public void click(String startdw, String enddw, int flag) {
        // beancp and a beancptype of -1 record the pending rule; the query only runs if the
        // presenter exists, and the loading dialog is shown before it.
        if (flag == 1) {
            activity.startdw = startdw;
            activity.enddw = enddw;
            activity.beancp = data;
            activity.beancptype = -1;
            if (activity.httpPresenters!=null){
                Util.showDialog(activity.getSupportFragmentManager());
                activity.httpPresenters.SelectRevokeExtendDetection(activity.orderDeatilsBean.getSerialNo(),activity.NewTitle, activity.startdw, activity.enddw,""+activity.LevelType);
            }
        } else {
            activity.startdw = "";
            activity.enddw = "";
            activity.setProGradeTxt();
            // The rule is marked as detected and added to the checked reasons; it joins the child
            // list only if it has extension items, and that list stays hidden while it is empty.
            data.setIsdljc(true);
            activity.checkReasons2.add(data);
            if (data.getListExtend().size()>0){
                activity.childReasonList.add(data);
                activity.reasonChildAdapter.notifyDataSetChanged();
            }
            activity.rcy_reason_child.setVisibility(activity.childReasonList.size()>0?View.VISIBLE:View.GONE);
            activity.adapter.setcheckreasons(activity.checkReasons2);
            activity.setSysPrice();
            activity.adapter.notifyDataSetChanged();
        }
    }

}

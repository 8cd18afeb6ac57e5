/*
 * Confirm handler for a hint dialog: it passes the captured order's policy serial number and the
 * dialog's string to the fragment's rebuy call, and cancelling does nothing.
 */
package com.ixdador.platform.activity.order.neworderdetail.fragment;

import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.view.dialog.MyDialogHint;

class MyOrdetailsFragment$2 implements MyDialogHint.MyDialogHintOnclickListener<String> {
 final /* synthetic */ MyOrdetailsFragment this$0;
 /**
  * Holds the order given at creation; the confirm call reads it from here.
  */
 final /* synthetic */ OrderDeatilsBean val$orderDeatilsBean;

 MyOrdetailsFragment$2(MyOrdetailsFragment this$0, OrderDeatilsBean orderDeatilsBean) {
  this.this$0 = this$0;
  this.val$orderDeatilsBean = orderDeatilsBean;
 }

 public void dialogconfirm(int i, String str) {
  this.this$0.LifeInsuranceReBuy(this.val$orderDeatilsBean.getPolicySerialNo(), str);
 }

 public void dialogCancel(int i, String str) {
 }
}

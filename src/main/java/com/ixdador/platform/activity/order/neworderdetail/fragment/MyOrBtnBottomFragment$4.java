/*
 * Runs when the pay dialog reports success: it posts a "已结算" system chat message for the order's
 * accepting user on the EventBus under the "SendSysMsg" tag. It then has the fragment close the
 * order with its serial number, "1" and the payment result.
 */
package com.ixdador.platform.activity.order.neworderdetail.fragment;

import com.ixdador.platform.activity.order.entity.PersonChat;
import com.ixdador.platform.view.newdialog.entity.PayDgResultEntity;
import com.ixdador.platform.view.newdialog.presenters.PayDialogManage;

import org.simple.eventbus.EventBus;

class MyOrBtnBottomFragment$4 implements PayDialogManage.IPayFor {
 final /* synthetic */ MyOrBtnBottomFragment this$0;

 MyOrBtnBottomFragment$4(MyOrBtnBottomFragment this$0) {
  this.this$0 = this$0;
 }

 public void PayForSuccess(PayDgResultEntity payDgResultEntity, int i) {
  PersonChat personChat = new PersonChat();
  personChat.setTitle("已结算");
  personChat.setChatMessage("您接手的订单已被验收，请查看");
  // Appending "" turns the ID into text for the account field.
  personChat.setAccount(this.this$0.orderDeatilsBean.getAcceptUserID() + "");
  personChat.setSerialNo(this.this$0.orderDeatilsBean.getSerialNo());
  EventBus.getDefault().post(personChat, "SendSysMsg");
  this.this$0.LevelOrderOver(this.this$0.orderDeatilsBean.getSerialNo(), "1", payDgResultEntity.getResult());
 }
}

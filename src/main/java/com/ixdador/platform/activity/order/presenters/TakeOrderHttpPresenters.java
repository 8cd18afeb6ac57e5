/*
 * Keeps the host view and the fragment manager and activity it supplies at construction; the class
 * declares no other behavior.
 */
package com.ixdador.platform.activity.order.presenters;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.ixdador.platform.entity.OrderDeatilsBean;

public class TakeOrderHttpPresenters {
    IOrderHttp interfaseView;
    FragmentManager manager;
    Activity activity;
    public TakeOrderHttpPresenters(IOrderHttp interfaseView){
        this.interfaseView=interfaseView;
        manager=this.interfaseView.getFm();
        activity=this.interfaseView.getAc();
    }

    /**
     * The constructor calls getFm and getAc once, so both must already be available.
     */
    public interface IOrderHttp{
        OrderDeatilsBean getOrderBean();
        FragmentManager getFm();
        /**
         * 获取Act
         */
        Activity getAc();
    }
}

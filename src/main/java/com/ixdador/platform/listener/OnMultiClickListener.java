/*
 * Drops clicks that arrive sooner than a minimum gap after the last accepted one and passes the
 * rest to onMultiClick; the gap is the constructor value, or 400 ms when none or zero is given.
 */
package com.ixdador.platform.listener;

import android.view.View;

import org.xutils.common.util.LogUtil;

/**
 * @Description: 防止View被连续点击
 */
public abstract class OnMultiClickListener implements View.OnClickListener {
    private final int MIN_CLICK_DELAY_TIME=400;
    private  int MTime=0;
    /**
     * Starts at construction time, so clicks within the first gap after creation are also dropped.
     */
    private long lastClickTime=System.currentTimeMillis();
    public OnMultiClickListener(int time){
        MTime=time;
    }

    public OnMultiClickListener(){
    }
    @Override
    public void onClick(View v) {
        long currentTime=System.currentTimeMillis();
        long timea=MTime==0?MIN_CLICK_DELAY_TIME:MTime;
        if(currentTime-lastClickTime>=timea){
            lastClickTime=currentTime;
            onMultiClick(v);
        }else {
            LogUtil.e((MTime==0?MIN_CLICK_DELAY_TIME:MTime)+"");
        }
    }

    public abstract void onMultiClick(View v);
}

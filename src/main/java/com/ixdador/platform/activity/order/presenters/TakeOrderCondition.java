/*
 * Decides order-taking conditions for a host view. It checks the user level stored through
 * SPHelper to see whether the user holds level-3 power for a given game.
 */
package com.ixdador.platform.activity.order.presenters;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.activity.share.acceptance_code.entity.UserLevelBean;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.utils.SPHelper;

public class TakeOrderCondition {
    private IConditionView interfaceView ;
    private Activity activity;
    private FragmentManager fragmentManager;

    public TakeOrderCondition(IConditionView interfaceView){
        this.interfaceView=interfaceView;
        activity=this.interfaceView.getAc();
        fragmentManager=this.interfaceView.getFm();
    }
    /**
     * 判断是否显示高级弹窗，当前始终返回 false
     */
    public boolean isShowSeiorDialog(boolean isPub, boolean isSenior){
        interfaceView.getOrderBean().getIsPub();
        return false;
    }

    /**
     * 判断陪玩是否有当前游戏高级进阶权限
     */
    public boolean  judgeSeniorLevel(String gameID){
        boolean item=false;
        UserLevelBean userLevel = SPHelper.getUserLevel(MyApplication.getContext());
        // With no stored level the method returns false.
        if(userLevel!=null){
            UserLevelBean userLevel1 = SPHelper.getUserLevel(MyApplication.getContext());
            if(!userLevel1.getResult().isEmpty() ){
                for (UserLevelBean.ResultBean resultBean : userLevel1.getResult()) {
                    // Game IDs are compared as strings, so gameID must be non-null. The loop scans
                    // every entry, and any entry whose game matches with PowerLevel 3 makes the
                    // result true; for example "12" against an entry with GameID 12 and level 3
                    // gives true.
                    if(gameID.equals(resultBean.getGameID()+"")){
                        if (resultBean.getPowerLevel()==3){
                            item=true;
                        }
                    }
                }
            }
        }
        return item;
    }

    /**
     * Supplies the order, fragment manager and activity that the constructor caches.
     */
    public interface IConditionView{
        OrderDeatilsBean getOrderBean();
        FragmentManager getFm();
        Activity getAc();
    }


}

/*
 * Provides onCreate and onDestroy lifecycle hooks whose bodies are empty.
 */
package com.ixdador.platform.activity.doublerow.presenter;

//组排房间服务管理器
public class DbRowBaseServiceManager {


    public void onCreate() {

    }

    public void onDestroy() {

    }


}

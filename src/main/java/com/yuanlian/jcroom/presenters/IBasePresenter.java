package com.yuanlian.jcroom.presenters;

/**
 * 页面 presenter 的共同接口：页面销毁时调用 onDestroy，presenter 在这里放开对页面的引用、停止未完成的请求。
 */
public interface IBasePresenter {

    void onDestroy();
}

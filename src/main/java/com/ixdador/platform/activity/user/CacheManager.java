/*
 * Clears a signed-in user's local and remote data in one background job, either for logout or for
 * withdrawing privacy consent. Callers set up the shared singleton with a context, a clear type
 * and a disposable container through chained setters, then subscribe to the Completable from
 * clearCache. The setters overwrite fields on one instance, so values such as clearType stay in
 * effect for later callers until changed.
 */
package com.ixdador.platform.activity.user;

import android.content.Context;

import com.ixdador.platform.activity.release.presenters.RelsDBUtils;
import com.ixdador.platform.entity.EventBusTransfer;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.http.NewObservable;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.utils.CacheUtil;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.Util;
import com.qiyukf.unicorn.api.Unicorn;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashMap;

import org.simple.eventbus.EventBus;

public class CacheManager {
    private Context context;
    /**
     * 1 selects loginOut and 2 selects privacyClear. Any other value makes clearCache complete
     * without doing anything.
     */
    private int clearType = 1;
    private CompositeDisposable compositeDisposable;

    private CacheManager() {
    }

    private static class CacheManagerHolder {
        /**
         * Created on first access to the holder class, which the JVM initializes lazily and once.
         */
        private static final CacheManager INSTANCE = new CacheManager();
    }

    public static CacheManager getInstance() {
        return CacheManagerHolder.INSTANCE;
    }

    public CacheManager setContext(Context context) {
        this.context = context;
        return this;
    }

    public CacheManager setClearType(int clearType) {
        this.clearType = clearType;
        return this;
    }

    public CacheManager addCompositeDisposable(CompositeDisposable compositeDisposable) {
        this.compositeDisposable = compositeDisposable;
        return this;
    }

    /**
     * Nothing runs until the returned Completable is subscribed. The work then runs on the io
     * scheduler, so context must already be set. Completion is seen on that thread unless the
     * caller switches schedulers.
     */
    public Completable clearCache() {
        return Completable.fromRunnable(() -> {
                    if (clearType == 1) {
                        loginOut();
                    } else if (clearType == 2) {
                        privacyClear();
                    }
                }
        ).subscribeOn(Schedulers.io());
    }


    private void privacyClear() {
        // Unlike loginOut, this path also resets the basic-mode and agreement flags and posts no
        // refresh events to other screens.
        SPHelper.putFixedBoolean(context, "basic_functional_mode", false);
        SPHelper.putFixedBoolean(context, "AgreenAgreement", false);

        //清除所有缓存
        CacheUtil.clearAllTGCache(context, 0);
        //清除客户ID
        ClearClientId();
        //清除sharepreferences
        SPHelper.clearSp(context);
        //清除七鱼所有缓存
        Unicorn.clearCache();
        //七鱼退出接口
        Unicorn.logout();
        //友盟账号登出
        MobclickAgent.onProfileSignOff();
        //删除数据库中的发布数据
        RelsDBUtils.getInstance().outLoginDeleteDatas();
    }

    private void loginOut() {
        //清除缓存
        CacheUtil.clearAllTGCache(context, 0);
        //清除客户ID
        ClearClientId();
        //清除sharepreferences
        SPHelper.clearSp(context);
        //清除七鱼所有缓存
        Unicorn.clearCache();
        //七鱼退出接口
        Unicorn.logout();
        //友盟账号登出
        MobclickAgent.onProfileSignOff();
        //通知刷新发布页面
        EventBus.getDefault().post("", "refreshReleaseFr");
        //通知刷新接单页面
        EventBus.getDefault().post(new EventBusTransfer()
                        .setTAG(UserSettingActivity.class.getSimpleName())
                        .setEntity(EventBusTransfer.EventBusTransmitEntity.bulid().setNoticeTag("refreshTakeOrderFr")),
                "evenbus_notice_home");
        //通知清除缓存
        EventBus.getDefault().post("", "cleanCache");
        //删除数据库中的发布数据
        RelsDBUtils.getInstance().outLoginDeleteDatas();
    }

    /**
     * 清除客户ID
     */
    private void ClearClientId() {
        // The user ID is read here, before either caller clears the preferences.
        LinkedHashMap<String, String> json = new LinkedHashMap<>();
        json.put("UserID", Util.getUserId() + "");
        // The request is tied to the compositeDisposable set through addCompositeDisposable. Its
        // outcome goes to resultListener, which ignores both success and error.
        NewObservable.getInstance().GetHttp_Other(resultListener, compositeDisposable, json, ObsResultBean.build().setAction("revision/ClearClientId"));
    }

    NewResultListener<ObsResultBean> resultListener = new NewResultListener<ObsResultBean>() {
        @Override
        public void complete(ObsResultBean data) {

        }

        @Override
        public void error(ObsResultBean data) {

        }

    };
}

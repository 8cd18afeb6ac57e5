package com.ixdador.platform.utils;

import android.content.Context;

import com.ixdador.platform.activity.trusteeship.entity.TgSelectCacheModel2;

/**
 * 托管(TG)发单缓存
 */
public class CacheUtil {

    /**
     * type 0: logout / privacy reset, every trusteeship draft and the cached publish data;
     * type 1: an order was published, only the trusteeship drafts.
     */
    public static void clearAllTGCache(Context context, int type) {
        SPHelper.removeFiexd(context, TgSelectCacheModel2.CACHNAME2);
        SPHelper.removeFiexd(context, "ysCache");
        if (type == 0) {
            SPHelper.removeFiexd(context, "jdGame");
            SPHelper.removeFiexd(context, "jdPosition");
            SPHelper.removetDefault(context, "bs_release_datas");
        }
    }
}

package com.ixdador.platform.activity.trusteeship.entity;

/**
 * 本地缓存第1页（0元单发布选择游戏页）：与 SelectCacheModel 字段相同，存在自己的 CACHNAME 下，
 * 两个发布入口的缓存互不覆盖。
 */
public class SelectCacheModel2 extends SelectCacheModel {
    public static String CACHNAME = "zero_Cache_game";
}

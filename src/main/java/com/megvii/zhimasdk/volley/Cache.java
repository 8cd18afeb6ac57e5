package com.megvii.zhimasdk.volley;

/**
 * 响应缓存。Request 只持有其中的一条缓存记录（Cache.Entry），由 setCacheEntry / getCacheEntry 存取。
 */
public interface Cache {

    /**
     * 一条缓存记录：Request 只保存并交还它，不读取其中的内容。
     */
    class Entry {
    }
}

/*
 * Supplies fixed lists of display labels for pickers (SDK platforms, click types, render types,
 * interstitial sizes, autoplay, mute, test status) and formats millisecond timestamps as text. A
 * list's position is the only link between a label and what it selects.
 */
package com.ms.test_tools.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class DataGenUtil {
    /**
     * Each call builds a new list, so callers may change it freely; the label order is the index
     * order callers see.
     */
    public static List<String> getSdkList(){
        List<String> list = new ArrayList<>();
        list.add("广点通");
        list.add("快手");
        list.add("穿山甲");
        list.add("百度");
        list.add("美数");
        list.add("自定义平台");
        return list;
    }

    public static List<String> getClickTypeList() {
        List<String> list = new ArrayList<>();
        list.add("限点");
        list.add("全屏可点");
        list.add("摇一摇");
        return list;
    }
    public static List<String> getShowTypeList(){
        List<String> list = new ArrayList<>();
        list.add("模板渲染");
        list.add("自渲染");
        return list;
    }
    public static List<String> getInsertTypeList(){
        List<String> list = new ArrayList<>();
        list.add("半屏");
        list.add("全屏");
        return list;
    }
    public static List<String> getAutoPlayList() {
        List<String> list = new ArrayList<>();
        list.add("不自动播放");
        list.add("自动播放");
        return list;
    }
    public static List<String> getMuteList() {
        List<String> list = new ArrayList<>();
        list.add("静音");
        list.add("不静音");
        return list;
    }
    /**
     * Cached after the first call and shared by every caller; the same mutable instance is
     * returned each time.
     */
    private static List<String> pidStatusList;
    public static List<String> getPidStatusList() {

        // Lazy creation is not synchronized, so two threads calling at once may each build a list.
        if(pidStatusList == null) {
            pidStatusList = new ArrayList<>();

            pidStatusList.add("待测试");
            pidStatusList.add("测试成功");
            pidStatusList.add("测试失败");
        }
        return pidStatusList;
    }

    /**
     * Always formats in GMT+8, whatever the device zone. For example 0 gives "01-01 08:00:00", and
     * the year is dropped.
     */
    public static String getDateToString(long milSecond) {
        Date date = new Date(milSecond);
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        return format.format(date);
    }
}

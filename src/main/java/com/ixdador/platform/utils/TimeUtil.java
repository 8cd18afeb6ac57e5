/*
 * Parses server date strings into Date, and formats dates, millisecond counts and durations as the
 * labelled strings the screens show. It also builds the half-hour choices for the deadline
 * pickers. Most string methods go through parse, which normalises separators and tries three
 * patterns, and then through format, which falls back to the raw input when parsing fails. Each
 * call gets a new SimpleDateFormat from fmt, so no formatter is shared between threads. Formatting
 * uses the device's default time zone.
 */
package com.ixdador.platform.utils;

import android.text.TextUtils;

import com.ixdador.platform.activity.release.entity.CustomTimeEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 时间工具
 * Server dates come as "yyyy-MM-dd HH:mm:ss", sometimes as "yyyy-MM-ddTHH:mm:ss" (with optional
 * fractional seconds) or "yyyy/MM/dd HH:mm:ss"; {@link #parse(String)} accepts all of them.
 * Request time stamps are seconds since the epoch.
 */
public class TimeUtil {

    public static final String PATTERN_SECOND = "yyyy-MM-dd HH:mm:ss";

    private static SimpleDateFormat fmt(String pattern) {
        // Locale.CHINA keeps digit and label output fixed whatever the device language.
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    /**
     * Parses a server date; null for null/empty/unparsable text.
     */
    public static Date parse(String date) {
        if (TextUtils.isEmpty(date)) return null;
        // 'T' becomes a space and '/' becomes '-', so ISO and slash forms reduce to yyyy-MM-dd
        // HH:mm:ss.
        String s = date.trim().replace('T', ' ').replace('/', '-');
        int dot = s.indexOf('.');
        // Drops fractional seconds, meaning everything from the first dot on: 10:30:15.123 keeps
        // 10:30:15.
        if (dot > 0) s = s.substring(0, dot);
        // The longest pattern comes first. Text with only hours and minutes fails the seconds
        // pattern and matches the second; a bare date matches the third.
        String[] patterns = {PATTERN_SECOND, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String p : patterns) {
            try {
                SimpleDateFormat f = fmt(p);
                // Non-lenient, so month 13 or day 32 is rejected instead of rolling over. Text
                // after a matched prefix is still ignored by parse(String).
                f.setLenient(false);
                return f.parse(s);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    private static String format(String date, String outPattern) {
        Date d = parse(date);
        // Unparsable input comes back unchanged, and null becomes an empty string.
        return d == null ? (date == null ? "" : date) : fmt(outPattern).format(d);
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getStringDateSecond() {
        return fmt(PATTERN_SECOND).format(new Date());
    }

    /**
     * 日期字符串转秒级时间戳; 0 when unparsable.
     */
    public static long getSecondsFromDate(String date) {
        Date d = parse(date);
        // Milliseconds are divided by 1000, dropping the remainder.
        return d == null ? 0 : d.getTime() / 1000;
    }

    /**
     * 秒级时间戳字符串
     */
    public static String getTimeStamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss (查询区间的结束时间)
     */
    public static String getSNowDate() {
        return fmt(PATTERN_SECOND).format(new Date());
    }

    /**
     * 当前日期 yyyy-MM-dd
     */
    public static String getStrNowDate() {
        return fmt("yyyy-MM-dd").format(new Date());
    }

    /**
     * 当前时间 yyyyMMddHHmmss (文件名用)
     */
    public static String getNowDate() {
        return fmt("yyyyMMddHHmmss").format(new Date());
    }

    /**
     * yyyy-MM-dd 转 Date; null when unparsable.
     */
    public static Date timeFormatDate(String date) {
        // Accepts every form that parse does, not only yyyy-MM-dd.
        return parse(date);
    }

    /**
     * 一周后 yyyy-MM-dd
     */
    public static String getNextWeekDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Calendar.add carries across month and year ends.
        c.add(Calendar.DAY_OF_MONTH, 7);
        return fmt("yyyy-MM-dd").format(c.getTime());
    }

    /**
     * 一个月后 yyyy-MM-dd
     */
    public static String nextMonthDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Adding a month to day 31 clamps to the last day of a shorter month, so it becomes day 30
        // in a 30-day month.
        c.add(Calendar.MONTH, 1);
        return fmt("yyyy-MM-dd").format(c.getTime());
    }

    /**
     * 相对今天 month 个月的日期 (negative: months back)
     */
    public static Date getBeforeDate(int month) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, month);
        return c.getTime();
    }

    /**
     * 毫秒转 yyyy-MM-dd HH:mm:ss
     */
    public static String getTimes(long millis) {
        return fmt(PATTERN_SECOND).format(new Date(millis));
    }

    /**
     * 毫秒转 yyyy-MM-dd HH:mm
     */
    public static String getTimess(long millis) {
        return fmt("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    /**
     * 毫秒转 yyyy-MM-dd HH:mm:ss
     */
    public static String ConMillisecond(long millis) {
        return fmt(PATTERN_SECOND).format(new Date(millis));
    }

    /**
     * 日期字符串转毫秒; 0 when unparsable.
     */
    public static long Date2ms(String date) {
        Date d = parse(date);
        return d == null ? 0 : d.getTime();
    }

    /**
     * 日期字符串转毫秒; 0 when unparsable.
     */
    public static long getTimeMill(String date) {
        return Date2ms(date);
    }

    /**
     * 是否同一个月
     */
    public static boolean equalsDate(Date date1, Date date2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(date2);
        // Compares only year and month; days and times are ignored.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH);
    }

    /**
     * 是否今天
     */
    public static boolean isToday(String date) {
        Date d = parse(date);
        if (d == null) return false;
        // Compares calendar days, not a 24-hour window.
        return fmt("yyyy-MM-dd").format(d).equals(fmt("yyyy-MM-dd").format(new Date()));
    }

    /**
     * HH:mm
     */
    public static String getFormateTime(String date) {
        return format(date, "HH:mm");
    }

    /**
     * yyyy-MM-dd HH:mm
     */
    public static String cmTimeFormat(String date) {
        return format(date, "yyyy-MM-dd HH:mm");
    }

    /**
     * 按 inPattern 解析再按 outPattern 输出; the input unchanged when it does not match.
     */
    public static String cmTimeFormat(String date, String inPattern, String outPattern) {
        if (TextUtils.isEmpty(date)) return "";
        try {
            // Tries the caller's pattern first. On a mismatch, format() falls back to the general
            // parse and, failing that, to the raw text.
            return fmt(outPattern).format(fmt(inPattern).parse(date));
        } catch (ParseException e) {
            return format(date, outPattern);
        }
    }

    /**
     * yyyy.MM.dd
     */
    public static String cmTimeFormat3(String date) {
        return format(date, "yyyy.MM.dd");
    }

    /**
     * MM月dd日 HH:mm
     */
    public static String cmTimeFormat5(String date) {
        return format(date, "MM月dd日 HH:mm");
    }

    /**
     * MM-dd HH:mm
     */
    public static String cmTimeFormats(String date) {
        return format(date, "MM-dd HH:mm");
    }

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    public static String cmTimeFormatsss(String date) {
        return format(date, PATTERN_SECOND);
    }

    /**
     * yyyy年MM月dd日 HH时
     */
    public static String formatTimeToYearMonthDayHour(String date) {
        return format(date, "yyyy年MM月dd日 HH时");
    }

    /**
     * 到期日 yyyy-MM-dd
     */
    public static String getVipEnd(String date) {
        return format(date, "yyyy-MM-dd");
    }

    /**
     * 聊天时间：刚刚 / x分钟前 / x小时前 / 昨天 / MM-dd / yyyy-MM-dd
     */
    public static String newchartimer(String date) {
        Date d = parse(date);
        // Unparsable text is shown as is.
        if (d == null) return date == null ? "" : date;
        long diff = System.currentTimeMillis() - d.getTime();
        long minute = 60 * 1000L, hour = 60 * minute, day = 24 * hour;
        // A time in the future gives a negative diff, so it also shows 刚刚.
        if (diff < minute) return "刚刚";
        // Whole minutes, floored: a 150-second difference gives 2分钟前.
        if (diff < hour) return diff / minute + "分钟前";
        // Hours are shown only while the date is still today. A time under 24 hours old that fell
        // on yesterday goes on to the 昨天 check.
        if (diff < day && isToday(date)) return diff / hour + "小时前";
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        if (fmt("yyyy-MM-dd").format(d).equals(fmt("yyyy-MM-dd").format(yesterday.getTime()))) {
            return "昨天 " + fmt("HH:mm").format(d);
        }
        // Same year shows month, day and time; other years show the full date without time.
        if (fmt("yyyy").format(d).equals(fmt("yyyy").format(new Date()))) {
            return fmt("MM-dd HH:mm").format(d);
        }
        return fmt("yyyy-MM-dd").format(d);
    }

    /**
     * 倒计时 HH:mm:ss
     */
    public static String generateTime(long millis) {
        // Hours are not wrapped at 24: 3,725,000 ms is 01:02:05 and 90,000,000 ms is 25:00:00.
        long totalSeconds = millis / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
    }

    /**
     * 剩余时间 (毫秒) -> x天x小时x分 ; "0分" when not positive
     */
    public static String getResidueTime(long millis) {
        if (millis <= 0) return "0分";
        // Works in whole minutes: 90,061,000 ms is 1501 minutes, giving 1天1小时1分. A positive value
        // under a minute gives 0分.
        long minutes = millis / 60000;
        long days = minutes / (24 * 60);
        long hours = (minutes / 60) % 24;
        long min = minutes % 60;
        StringBuilder sb = new StringBuilder();
        if (days > 0) sb.append(days).append("天");
        // Hours are shown whenever days are, even as 0小时.
        if (hours > 0 || days > 0) sb.append(hours).append("小时");
        sb.append(min).append("分");
        return sb.toString();
    }

    /**
     * "h:m:s" -> "hh:mm:ss" (快速退款倒计时显示)
     */
    public static String getQuickTimeDate(String time) {
        if (TextUtils.isEmpty(time)) return "00:00:00";
        String[] parts = time.split(":");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            String p = parts[i].trim();
            // Pads single characters only, so 1:5:30 becomes 01:05:30.
            if (p.length() < 2) p = "0" + p;
            if (i > 0) sb.append(":");
            sb.append(p);
        }
        return sb.toString();
    }

    /**
     * 会员卡加速的分钟数 -> 提示文字
     */
    public static String getVipHours(int minutes) {
        int hours = minutes / 60;
        int min = minutes % 60;
        // 90 gives 1小时30分钟, 60 gives 1小时, and 30 or 0 fall through to the minutes form.
        if (hours > 0 && min > 0) return "会员卡已为您加速" + hours + "小时" + min + "分钟";
        if (hours > 0) return "会员卡已为您加速" + hours + "小时";
        return "会员卡已为您加速" + min + "分钟";
    }

    /**
     * 订单下架时间提示：MM月dd日 HH:mm
     */
    public static String getSucOrderHintTime(String date) {
        return format(date, "MM月dd日 HH:mm");
    }

    /**
     * 0 今天 / 1 明天 -> yyyy-MM-dd
     */
    public static String convertDate(int dayOffset) {
        Calendar c = Calendar.getInstance();
        // Any offset works, not only 0 and 1.
        c.add(Calendar.DAY_OF_MONTH, dayOffset);
        return fmt("yyyy-MM-dd").format(c.getTime());
    }

    //////////////////////////// 时间选择 ////////////////////////////

    private static String[] halfHours(int fromMinuteOfDay, int toMinuteOfDay) {
        List<String> list = new ArrayList<>();
        // Both ends are inclusive, in 30-minute steps: (600, 660) gives 10:00, 10:30, 11:00.
        for (int m = fromMinuteOfDay; m <= toMinuteOfDay; m += 30) {
            list.add(String.format(Locale.CHINA, "%02d:%02d", m / 60, m % 60));
        }
        return list.toArray(new String[0]);
    }

    private static int nextHalfHour() {
        Calendar c = Calendar.getInstance();
        int m = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        // Always strictly after now: 10:15 and 10:29 both give 630 (10:30), and exactly 10:30
        // gives 660.
        return (m / 30 + 1) * 30;
    }

    /**
     * 截止时间选择：今天剩余的半点 + 明天全天。
     */
    public static CustomTimeEntity getEndTimeEntity() {
        CustomTimeEntity entity = new CustomTimeEntity();
        int from = nextHalfHour();
        // 1410 is 23:30, the last slot. From 23:30 on, the next slot is 1440, so today is null and
        // only 明天 is offered.
        String[] today = from <= 23 * 60 + 30 ? halfHours(from, 23 * 60 + 30) : null;
        entity.setLeftDatas(today == null ? new String[]{"明天"} : new String[]{"今天", "明天"});
        entity.setTodayDatas(today);
        entity.setTomorDatas(halfHours(0, 23 * 60 + 30));
        return entity;
    }

    /**
     * 下架时间选择：不晚于订单截止时间 (endDay "yyyy-MM-dd" + endTime "HH:mm"); without an end
     * time it is the same as {@link #getEndTimeEntity()}.
     */
    public static CustomTimeEntity getDeleteTimeEntity(String endDay, String endTime) {
        CustomTimeEntity entity = getEndTimeEntity();
        // A missing or unparsable part leaves the plain end-time choices.
        Date end = parse(endDay + " " + endTime);
        if (end == null) return entity;
        Calendar e = Calendar.getInstance();
        e.setTime(end);
        int endMinute = e.get(Calendar.HOUR_OF_DAY) * 60 + e.get(Calendar.MINUTE);
        String endDayStr = fmt("yyyy-MM-dd").format(end);
        // Deadline today: only today is offered, from the next half hour up to the deadline. If
        // none fits, the deadline time itself is the single choice.
        if (endDayStr.equals(convertDate(0))) {
            int from = nextHalfHour();
            String[] today = from <= endMinute ? halfHours(from, endMinute) : null;
            entity.setLeftDatas(new String[]{"今天"});
            entity.setTodayDatas(today == null ? new String[]{endTime} : today);
            entity.setTomorDatas(null);
        } else if (endDayStr.equals(convertDate(1))) {
            // Deadline tomorrow: today keeps its full list, and tomorrow runs from 00:00 to the
            // last half hour not after the deadline, so 10:15 ends at 10:00.
            entity.setTomorDatas(halfHours(0, endMinute));
        }
        // Later deadlines leave the choices as getEndTimeEntity built them.
        return entity;
    }
}

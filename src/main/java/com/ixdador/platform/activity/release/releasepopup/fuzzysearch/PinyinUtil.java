/*
 * Converts Chinese text to toneless lowercase pinyin with pinyin4j. getPinYinList maps each char
 * through toSinglePinyin and keeps the char itself when there is no reading. getPinYin joins that
 * list into one string. The shared output format is set once in the static block before any call.
 */
package com.ixdador.platform.activity.release.releasepopup.fuzzysearch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtil {

    private static final HanyuPinyinOutputFormat DEFAULT_FORMAT =
            new HanyuPinyinOutputFormat();

    static {
        DEFAULT_FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        DEFAULT_FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // Writes ü as the letter v, so the output has no non-ASCII vowels.
        DEFAULT_FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * 将字符串转换成拼音数组
     */
    public static List<String> getPinYinList(
            String src) {
        if (src == null || src.isEmpty()) {
            return new ArrayList<>();
        }
        List<String> pinyinList = new ArrayList<>();
        // Each UTF-16 char is converted on its own, so the list has exactly src.length() entries;
        // "张a" gives ["zhang","a"].
        char[] srcChar = src.toCharArray();
        // 遍历输入字符串中的每一个字符，无法转换的字符原样保留
        for (char aSrcChar : srcChar) {
            // 将单个字符转换成拼音
            String pinyin;
            pinyin = toSinglePinyin(aSrcChar);
            if(pinyin == null){
                pinyin = String.valueOf(aSrcChar);
            }

            pinyinList.add(pinyin);
        }
        return pinyinList;
    }

    /**
     * 根据输入字符串返回拼音字符串
     */
    public static String getPinYin(String src) {
        if (src == null || src.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        List<String> items = getPinYinList(src);
        for (String item : items) {
            sb.append(item);
        }
        return sb.toString();
    }

    /**
     * 将单个字符转换成拼音
     * 多音字只取排序后的第一个读音
     */
    public static String toSinglePinyin(char ch) {
        try {
            // This char is answered before the library lookup, so its reading never depends on the
            // sort below.
            if (ch == '无') {
                return "wu";
            }
            String[] pinyinArr = PinyinHelper.toHanyuPinyinStringArray(ch, DEFAULT_FORMAT);
            if (pinyinArr != null && pinyinArr.length > 0) {
                // Arrays.asList is backed by pinyinArr, so sorting the list reorders the array
                // itself and index 0 is the alphabetically first reading.
                Collections.sort(Arrays.asList(pinyinArr));
                return pinyinArr[0];
            }

        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        // Null covers both chars with no reading and a format error; getPinYinList treats it as
        // keeping the original char.
        return null;
    }
}

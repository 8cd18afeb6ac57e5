/*
 * Orders letter-indexed items so that A-Z groups come first, other named groups come next, and
 * empty or "#" groups come last.
 */
package com.ixdador.platform.activity.release.releasepopup.azlist;

import java.util.Comparator;

/**
 * 按分组字母排序：A-Z 在前（按字母顺序），其余（空串、“#”、中文分组名）排在字母之后。
 * 同组条目比较结果为 0，Collections.sort 是稳定排序，所以同组内保持原来的先后顺序。
 */
public class LettersComparator implements Comparator<IAZItem> {

    @Override
    public int compare(IAZItem o1, IAZItem o2) {
        String l1 = o1 == null ? null : o1.getSortLetters();
        String l2 = o2 == null ? null : o2.getSortLetters();
        boolean letter1 = isLetter(l1);
        boolean letter2 = isLetter(l2);
        if (letter1 && letter2) {
            // Both sides are upper-cased, so "a" and "A" tie and the letter order ignores case.
            return l1.toUpperCase().compareTo(l2.toUpperCase());
        }
        if (letter1) {
            return -1;
        }
        if (letter2) {
            return 1;
        }
        // 都不是字母：“#”和空串排在最后，其他分组名按字符串顺序
        boolean last1 = l1 == null || l1.isEmpty() || "#".equals(l1);
        boolean last2 = l2 == null || l2.isEmpty() || "#".equals(l2);
        if (last1 != last2) {
            return last1 ? 1 : -1;
        }
        // Two last-group titles such as "" and "#" tie rather than being ordered against each
        // other.
        if (last1) {
            return 0;
        }
        return l1.compareTo(l2);
    }

    /**
     * 以 A-Z（不分大小写）开头
     */
    static boolean isLetter(String s) {
        if (s == null || s.isEmpty()) {
            return false;
        }
        // Only the first character is checked, so a title like "Apple" counts as a letter group.
        char c = Character.toUpperCase(s.charAt(0));
        return c >= 'A' && c <= 'Z';
    }
}

/*
 * Items of a letter-indexed list expose only the group title they are sorted and grouped under.
 */
package com.ixdador.platform.activity.release.releasepopup.azlist;

/**
 * 字母索引列表的条目：getSortLetters 给出条目所在分组的标题（一般为拼音首字母 A-Z，
 * 也可以是“历史”“热门游戏”等中文分组名，空串表示不归入任何字母）。
 */
public interface IAZItem {

    String getSortLetters();
}

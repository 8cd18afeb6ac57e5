/*
 * Decides whether a query matches, given alias, initial-key and full-pinyin lists.
 */
package com.ixdador.platform.activity.release.releasepopup.fuzzysearch;

import java.util.List;

/**
 * 模糊匹配规则接口
 */
public interface IFuzzySearchRule {

    boolean accept(CharSequence queryString, List<String> aliasKeys, List<String> fuzzyKey, List<String> fullPinyin);
}

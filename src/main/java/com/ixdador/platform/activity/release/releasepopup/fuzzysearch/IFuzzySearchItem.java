/*
 * Supplies an item's match lists and its source key to fuzzy search rules.
 */
package com.ixdador.platform.activity.release.releasepopup.fuzzysearch;

import java.util.List;

public interface IFuzzySearchItem {

    List<String> getAliasKeys();
    List<String> getFullPinYin();
    List<String> getFuzzyKey();
    String getSourceKey();
}

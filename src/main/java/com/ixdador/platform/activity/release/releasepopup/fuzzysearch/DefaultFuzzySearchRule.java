/*
 * Matches a query against an item's keys in three case-insensitive substring passes: each alias on
 * its own, then all full-pinyin entries joined, then the first letters of the fuzzyKey entries
 * joined. accept returns true at the first pass that hits, so the order of passes changes only how
 * much work is done, not the result.
 */
package com.ixdador.platform.activity.release.releasepopup.fuzzysearch;

import android.text.TextUtils;

import java.util.List;

public class DefaultFuzzySearchRule implements IFuzzySearchRule {

    @Override
    public boolean accept(CharSequence queryString, List<String> aliasKeys, List<String> fuzzyKey, List<String> fullPinyin) {
        if(compareToFullChar(queryString,aliasKeys)){
            return true;
        }else if(compareToFullPinYin(queryString,fullPinyin)){
            return true;
        }else if(compareToInitials(queryString,fuzzyKey)){
            return true;
        }
        return false;
    }

    private boolean compareToFullChar(CharSequence queryString, List<String> aliasKeys){
        if (aliasKeys != null && !aliasKeys.isEmpty()) {
            for (String item : aliasKeys) {
                // An empty query matches as soon as the list has one entry, since every string
                // contains the empty string.
                if (item.toLowerCase().contains(queryString.toString().toLowerCase())) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean compareToFullPinYin(CharSequence queryString, List<String> aliasKeys){
        if (aliasKeys != null && !aliasKeys.isEmpty()) {
            StringBuilder sb = null;
            // Empty entries are skipped, so ["zhang","san"] joins to "zhangsan" and the query
            // "ngsa" matches across the syllable border.
            for (String item : aliasKeys) {
                if(!TextUtils.isEmpty(item)){
                    if(sb == null){
                        sb = new StringBuilder(item);
                    }else {
                        sb.append(item);
                    }
                }
            }
            if(sb != null && sb.toString().toLowerCase().contains(queryString.toString().toLowerCase())){
                return true;
            }
        }
        return false;
    }

    private boolean compareToInitials(CharSequence queryString, List<String> aliasKeys){
        if (aliasKeys != null && !aliasKeys.isEmpty()) {
            StringBuilder sb = null;
            for (String item : aliasKeys) {
                if(!TextUtils.isEmpty(item)){
                    if(sb == null){
                        // Only the first character of each non-empty entry is kept:
                        // ["zhang","","san"] gives "zs", which matches "z", "s" or "zs".
                        sb = new StringBuilder(item.substring(0,1));
                    }else {
                        sb.append(item.substring(0,1));
                    }
                }
            }
            if(sb != null && sb.toString().toLowerCase().contains(queryString.toString().toLowerCase())){
                return true;
            }
        }
        return false;
    }
}

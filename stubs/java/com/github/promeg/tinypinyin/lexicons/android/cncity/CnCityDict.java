/*
 * Stand-in for TinyPinyin's Android city lexicon (tinypinyin-lexicons-android-cncity, not
 * served): the served Java lexicon (io.github.biezhi:TinyPinyin,
 * com.github.promeg.tinypinyin.lexicons.java.cncity.CnCityDict) holds the same city-name
 * dictionary, so this hands its mapping on; the Context is not needed for it.
 */
package com.github.promeg.tinypinyin.lexicons.android.cncity;

import android.content.Context;

import com.github.promeg.pinyinhelper.PinyinMapDict;

import java.util.Map;

public final class CnCityDict extends PinyinMapDict {

    private static volatile CnCityDict singleton;

    private CnCityDict() {
    }

    public static CnCityDict getInstance(Context context) {
        if (singleton == null) {
            synchronized (CnCityDict.class) {
                if (singleton == null) {
                    singleton = new CnCityDict();
                }
            }
        }
        return singleton;
    }

    @Override
    public Map<String, String[]> mapping() {
        return com.github.promeg.tinypinyin.lexicons.java.cncity.CnCityDict.getInstance().mapping();
    }
}

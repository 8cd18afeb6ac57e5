/*
 * Item model for a lettered A–Z list with fuzzy search. Through its IAZItem and IFuzzySearchItem
 * methods it exposes a display name, its sort letter, aliases, pinyin initials and full pinyin
 * keys. It also carries a ComposeGameModes payload and a hot flag for the list screen to read.
 * Fluent setters fill it; each getter returns the stored field, so any list left unset comes back
 * null.
 */
package com.ixdador.platform.activity.merchant.entity;

import com.ixdador.platform.activity.release.releasepopup.azlist.IAZItem;
import com.ixdador.platform.activity.release.releasepopup.fuzzysearch.IFuzzySearchItem;

import java.util.List;

/**
 * 普通游戏竞技项
 */

public class AzItemEntity implements IAZItem, IFuzzySearchItem {

    // AZ列表自身接口
    private String mValue;// 名称
    /**
     * Returned by getSortLetters, which the A–Z list uses for grouping and ordering.
     */
    private String mSortLetters;

    // 模糊搜索接口
    private List<String> mAlias;

    // 汉字转换成汉语拼音首字母，英文字符不变，特俗字符丢弃
    private List<String> mFuzzySearchKey;
    //汉字转换成拼音,英文字符不变,特殊字符丢弃
    private List<String> mFullPinySearchKey;
    /**
     * Defaults to false until setHot is called.
     */
    private boolean isHot = false;

    //数据
    private ComposeGameModes composeGameMode;


    public AzItemEntity setHot(boolean hot) {
        isHot = hot;
        return this;
    }

    public AzItemEntity setComposeGameMode(ComposeGameModes composeGameMode) {
        this.composeGameMode = composeGameMode;
        return this;
    }

    public AzItemEntity setmFuzzySearchKey(List<String> mFuzzySearchKey) {
        this.mFuzzySearchKey = mFuzzySearchKey;
        return this;
    }

    public AzItemEntity setmFullPinySearchKey(List<String> mFullPinySearchKey) {
        this.mFullPinySearchKey = mFullPinySearchKey;
        return this;
    }

    public AzItemEntity setmAlias(List<String> mAlias) {
        this.mAlias = mAlias;
        return this;
    }

    public AzItemEntity setmValue(String mValue) {
        this.mValue = mValue;
        return this;
    }

    public AzItemEntity setmSortLetters(String mSortLetters) {
        this.mSortLetters = mSortLetters;
        return this;
    }

    public boolean isHot() {
        return isHot;
    }

    public ComposeGameModes getComposeGameMode() {
        return composeGameMode;
    }

    @Override
    public String getSortLetters() {
        return mSortLetters;
    }

    /**
     * The display name is what fuzzy search treats as the source key.
     */
    @Override
    public String getSourceKey() {
        return mValue;
    }

    @Override
    public List<String> getAliasKeys() {
        return mAlias;
    }

    @Override
    public List<String> getFuzzyKey() {
        return mFuzzySearchKey;
    }

    @Override
    public List<String> getFullPinYin() {
        return mFullPinySearchKey;
    }

}

/*
 * One row of the hero picker, used both by the sectioned list and by the search list. The same
 * object carries a display value, sort letters, alias and search keys for the A–Z and fuzzy-search
 * contracts, a checked flag, and nested hero lists for rows that group several heroes. Each
 * interface method returns the same field as its `getm...` twin, so changing a field through a
 * setter also changes what sorting and search see. Lists are kept by reference with no copy, so a
 * caller that later edits a passed list also changes this row.
 */
package com.ixdador.platform.activity.release.killer_recom.entity;

import com.ixdador.platform.activity.release.releasepopup.azlist.IAZItem;
import com.ixdador.platform.activity.release.releasepopup.fuzzysearch.IFuzzySearchItem;

import java.util.List;

public class ItemHeroEntity implements IAZItem, IFuzzySearchItem {
    private String mValue;
    /**
     * 别名
     */
    private List<String> mAlias;

    /**
     * Read by `getSortLetters`, which the A–Z comparator and section decoration rely on, and also
     * by `getmSortLetters`. The letter-index row built by the popup uses a non-letter text here
     * rather than a single letter.
     */
    private String mSortLetters;

    private int mItemType; // 0、普通样式 ,1、字母索引样式

    /**
     * 模糊查询key值，一般用于英文模糊查询
     */
    private List<String> mFuzzySearchKey;
    /**
     * 全拼音查询key值，一般用于汉字模糊查询
     */
    private List<String> mFullPinySearchKey;


    /**
     * Kept only as a stored flag; the popup in this document tracks its selection in its own
     * string list and never sets this.
     */
    private boolean mCheck;//是否选中
    private List<HeroEntity> mLetterList;//字母索引数据
    private List<HeroEntity> mPosList;//英雄位置索引数据

    private List<ItemHeroEntity> singleHeroList;//单一英雄列表
    private List<HeroEntity> multiHeroList;//位置索引列表

    public List<ItemHeroEntity> getSingleHeroList() {
        return singleHeroList;
    }

    public void setSingleHeroList(List<ItemHeroEntity> singleHeroList) {
        this.singleHeroList = singleHeroList;
    }

    public List<HeroEntity> getMultiHeroList() {
        return multiHeroList;
    }

    public void setMultiHeroList(List<HeroEntity> multiHeroList) {
        this.multiHeroList = multiHeroList;
    }

    /**
     * Leaves `singleHeroList` and `multiHeroList` null, so code reading them must handle null for
     * rows built this way. The popup uses this form for the letter-index row, passing an empty
     * source key, null fuzzy and full-pinyin keys and item type 1.
     */
    public ItemHeroEntity(String sourceKey, boolean check, List<String> mAlias, String mSortLetters, List<String> fuzzySearch, List<String> fullPinySearch, int mItemType, List<HeroEntity> mLetterList, List<HeroEntity> mPosList) {
        mValue = sourceKey;
        this.mSortLetters = mSortLetters;
        this.mAlias = mAlias;
        this.mFuzzySearchKey = fuzzySearch;
        this.mFullPinySearchKey = fullPinySearch;
        this.mItemType = mItemType;
        this.mLetterList = mLetterList;
        this.mPosList = mPosList;
        this.mCheck = check;
    }

    /**
     * Same as the shorter constructor, but it also sets the two nested lists used by rows that
     * group heroes.
     */
    public ItemHeroEntity(String sourceKey, boolean check, List<String> mAlias, String mSortLetters, List<String> fuzzySearch, List<String> fullPinySearch, int mItemType, List<HeroEntity> mLetterList, List<HeroEntity> mPosList, List<ItemHeroEntity> singleHeroList, List<HeroEntity> multiHeroList) {
        mValue = sourceKey;
        this.mSortLetters = mSortLetters;
        this.mAlias = mAlias;
        this.mFuzzySearchKey = fuzzySearch;
        this.mFullPinySearchKey = fullPinySearch;
        this.mItemType = mItemType;
        this.mLetterList = mLetterList;
        this.mPosList = mPosList;
        this.mCheck = check;
        this.singleHeroList = singleHeroList;
        this.multiHeroList = multiHeroList;
    }

    public boolean ismCheck() {
        return mCheck;
    }

    public void setmCheck(boolean mCheck) {
        this.mCheck = mCheck;
    }

    public String getmValue() {
        return mValue;
    }

    public void setmValue(String mValue) {
        this.mValue = mValue;
    }

    public List<String> getmAlias() {
        return mAlias;
    }

    public void setmAlias(List<String> mAlias) {
        this.mAlias = mAlias;
    }

    public String getmSortLetters() {
        return mSortLetters;
    }

    public void setmSortLetters(String mSortLetters) {
        this.mSortLetters = mSortLetters;
    }

    public List<String> getmFuzzySearchKey() {
        return mFuzzySearchKey;
    }

    public void setmFuzzySearchKey(List<String> mFuzzySearchKey) {
        this.mFuzzySearchKey = mFuzzySearchKey;
    }

    public List<String> getmFullPinySearchKey() {
        return mFullPinySearchKey;
    }

    public void setmFullPinySearchKey(List<String> mFullPinySearchKey) {
        this.mFullPinySearchKey = mFullPinySearchKey;
    }

    public int getmItemType() {
        return mItemType;
    }

    public void setmItemType(int mItemType) {
        this.mItemType = mItemType;
    }

    public List<HeroEntity> getmLetterList() {
        return mLetterList;
    }

    public void setmLetterList(List<HeroEntity> mLetterList) {
        this.mLetterList = mLetterList;
    }

    public List<HeroEntity> getmPosList() {
        return mPosList;
    }

    public void setmPosList(List<HeroEntity> mPosList) {
        this.mPosList = mPosList;
    }

    /**
     * `getSortLetters`, `getSourceKey`, `getAliasKeys`, `getFuzzyKey` and `getFullPinYin` expose
     * `mSortLetters`, `mValue`, `mAlias`, `mFuzzySearchKey` and `mFullPinySearchKey` unchanged. A
     * null search-key list set through the constructor reaches the search filter as null.
     */
    @Override
    public String getSortLetters() {
        return mSortLetters;
    }

    @Override
    public String getSourceKey() {
        return mValue;
    }
    /**
     * Description 获取别名
     */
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

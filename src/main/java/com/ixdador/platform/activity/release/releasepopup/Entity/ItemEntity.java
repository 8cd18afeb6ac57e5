/*
 * Item exposed through IAZItem and IFuzzySearchItem, whose overrides return its stored sort
 * letters, value, alias list, fuzzy keys and full pinyin keys. It also carries a game ID, game
 * name, zone/server ID, URL, item type, popular and history game lists and a hero list. Each of
 * the six constructors fills a different subset of fields, and whatever it leaves out stays null,
 * or 0 for the item type. After construction only mGameID, mGameName and mUrl can be changed.
 */
package com.ixdador.platform.activity.release.releasepopup.Entity;

import com.ixdador.platform.activity.release.killer_recom.entity.HeroEntity;
import com.ixdador.platform.activity.release.releasepopup.azlist.IAZItem;
import com.ixdador.platform.activity.release.releasepopup.fuzzysearch.IFuzzySearchItem;

import java.io.Serializable;
import java.util.List;

public class ItemEntity implements IAZItem, IFuzzySearchItem, Serializable {
    private String mValue;
    private String mZoneServerID;
    private String mGameName;
    private String mGameID;
    private String mSortLetters;
    private int mItemType;
    private List<String> mAlias;
    private List<String> mFuzzySearchKey, mFullPinySearchKey;
    private String mUrl;
    private List<GameEntity> mPopularList, mHisList;
    /**
     * 绑定用户的游戏英雄
     **/
    private List<HeroEntity> list;


    public void setmGameID(String mGameID) {
        this.mGameID = mGameID;
    }

    /**
     * Returns this so it can be chained after a constructor, unlike setmGameID, which returns
     * void.
     */
    public ItemEntity setmGameName(String mGameName) {
        this.mGameName = mGameName;
        return this;
    }

    /**
     * The only constructor that sets mZoneServerID; with every other form getmZoneServerID returns
     * null.
     */
    public ItemEntity(String gameID, String zoneServerID, String value, List<String> alias, String sortLetters, List<String> fuzzySearchKey, List<String> fullPinySearchKey, int itemType) {
        mValue = value;
        mAlias = alias;
        mSortLetters = sortLetters;
        mFuzzySearchKey = fuzzySearchKey;
        mFullPinySearchKey = fullPinySearchKey;
        mItemType = itemType;
        mGameID = gameID;
        mZoneServerID = zoneServerID;
    }

    public ItemEntity(String gameID, String value, List<String> alias, String sortLetters, List<String> fuzzySearchKey, List<String> fullPinySearchKey, int itemType) {
        mValue = value;
        mAlias = alias;
        mSortLetters = sortLetters;
        mFuzzySearchKey = fuzzySearchKey;
        mFullPinySearchKey = fullPinySearchKey;
        mItemType = itemType;
        mGameID = gameID;
    }

    /**
     * Only this form stores the hero list; mPopularList and mHisList stay null.
     */
    public ItemEntity(String gameID, String value, List<String> alias, String sortLetters, List<String> fuzzySearchKey, List<String> fullPinySearchKey, String url, int itemType, List<HeroEntity> list) {
        mValue = value;
        mSortLetters = sortLetters;
        mAlias = alias;
        mFuzzySearchKey = fuzzySearchKey;
        mFullPinySearchKey = fullPinySearchKey;
        mUrl = url;
        mItemType = itemType;
        this.list = list;
        mGameID = gameID;
    }

    /**
     * Identical to the next constructor except that mGameName stays null; the next one takes the
     * game name first, before gameID.
     */
    public ItemEntity(String gameID, String value, List<String> alias, String sortLetters, List<String> fuzzySearchKey, List<String> fullPinySearchKey, String url, int itemType, List<GameEntity> popularList, List<GameEntity> hisList) {
        mValue = value;
        mSortLetters = sortLetters;
        mAlias = alias;
        mFuzzySearchKey = fuzzySearchKey;
        mFullPinySearchKey = fullPinySearchKey;
        mUrl = url;
        mItemType = itemType;
        mPopularList = popularList;
        mHisList = hisList;
        mGameID = gameID;
    }

    public ItemEntity(String gameName, String gameID, String value, List<String> alias, String sortLetters, List<String> fuzzySearchKey, List<String> fullPinySearchKey, String url, int itemType, List<GameEntity> popularList, List<GameEntity> hisList) {
        mGameName = gameName;
        mValue = value;
        mSortLetters = sortLetters;
        mAlias = alias;
        mFuzzySearchKey = fuzzySearchKey;
        mFullPinySearchKey = fullPinySearchKey;
        mUrl = url;
        mItemType = itemType;
        mPopularList = popularList;
        mHisList = hisList;
        mGameID = gameID;
    }

    /**
     * Takes value first and then gameID, the reverse of the other constructors, which put gameID
     * before value; swapped arguments still compile because both are Strings. The item type stays
     * 0 and every list stays null.
     */
    public ItemEntity(String value, String gameID) {
        mValue = value;
        mGameID = gameID;
    }

    public String getmGameName() {
        return mGameName;
    }

    public List<HeroEntity> getList() {
        return list;
    }

    public List<String> getmFullPinySearchKey() {
        return mFullPinySearchKey;
    }

    public String getmZoneServerID() {
        return mZoneServerID;
    }

    public String getmGameID() {
        return mGameID;
    }

    public List<GameEntity> getmPopularList() {
        return mPopularList;
    }

    public List<GameEntity> getmHisList() {
        return mHisList;
    }

    public String getValue() {
        return mValue;
    }


    public String getmUrl() {
        return mUrl;
    }

    public void setmUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public int getmItemType() {
        return mItemType;
    }

    @Override
    public String getSortLetters() {
        return mSortLetters;
    }

    /**
     * Returns mValue, so the search source is the same string as getValue.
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

    /**
     * Returns the same list as getmFullPinySearchKey.
     */
    @Override
    public List<String> getFullPinYin() {
        return mFullPinySearchKey;
    }
}

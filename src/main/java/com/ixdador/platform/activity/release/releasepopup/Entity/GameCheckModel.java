/*
 * Serializable container for lists of popular games, history games, game item entities,
 * zone/server list beans and hero letters. It has no logic beyond accessors, and each setter
 * replaces a whole list reference.
 */
package com.ixdador.platform.activity.release.releasepopup.Entity;

import com.ixdador.platform.activity.release.killer_recom.entity.HeroEntity;
import com.ixdador.platform.entity.GameZoneServerListBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * PopularList, HisGameList and gameItemEntitys start as empty ArrayLists, so their getters return
 * non-null lists until a setter stores null; GameZoneServerList and letters have no initializer
 * and start null.
 */
public class GameCheckModel implements Serializable {
    /**
     * 热游排行：游戏列表集合
     **/
    private List<GameEntity> PopularList = new ArrayList<>();
    /**
     * 历史记录：游戏列表集合
     **/
    private List<GameEntity> HisGameList = new ArrayList<>();
    /**
     * 游戏列表集合
     **/
    private List<ItemEntity> gameItemEntitys = new ArrayList<>();
    /**
     * 头部端游、手游、APP
     **/
    private List<GameZoneServerListBean> GameZoneServerList;
    /**
     * Has no initializer, so getLetters returns null until setLetters runs.
     */
    private List<HeroEntity> letters;

    public List<HeroEntity> getLetters() {
        return letters;
    }

    public void setLetters(List<HeroEntity> letters) {
        this.letters = letters;
    }

    public List<ItemEntity> getGameItemEntitys() {
        return gameItemEntitys;
    }

    public void setGameItemEntitys(List<ItemEntity> gameItemEntitys) {
        this.gameItemEntitys = gameItemEntitys;
    }

    public List<GameZoneServerListBean> getGameZoneServerList() {
        return GameZoneServerList;
    }

    public void setGameZoneServerList(List<GameZoneServerListBean> gameZoneServerList) {
        GameZoneServerList = gameZoneServerList;
    }

    public List<GameEntity> getPopularList() {
        return PopularList;
    }

    public void setPopularList(List<GameEntity> popularList) {
        PopularList = popularList;
    }

    public List<GameEntity> getHisGameList() {
        return HisGameList;
    }

    public void setHisGameList(List<GameEntity> hisGameList) {
        HisGameList = hisGameList;
    }
}

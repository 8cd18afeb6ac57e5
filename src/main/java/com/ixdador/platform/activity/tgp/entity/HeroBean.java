/*
 * Model of a recent-battle list: a result code and one BattleListBean per battle, each carrying
 * only the champion id used. battle_list starts as an empty ArrayList, so a fresh instance
 * iterates without a null check, but setBattle_list can replace it with null.
 */
package com.ixdador.platform.activity.tgp.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近对局列表，每局带使用的英雄 id
 */
public class HeroBean {
    private int result;
    private List<BattleListBean> battle_list = new ArrayList<>();

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public List<BattleListBean> getBattle_list() {
        return battle_list;
    }

    public void setBattle_list(List<BattleListBean> battle_list) {
        this.battle_list = battle_list;
    }

    public static class BattleListBean {
        private int champion_id;

        public int getChampion_id() {
            return champion_id;
        }

        public void setChampion_id(int champion_id) {
            this.champion_id = champion_id;
        }
    }
}

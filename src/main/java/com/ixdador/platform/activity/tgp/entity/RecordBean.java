/*
 * Model of a player's battle summary: a result code and one BattSumInfoBean per battle type, with
 * game counts, tier, queue and win points. Entries are told apart only by battle_type, so finding
 * one mode means scanning the list for that value. An entry's tier and queue are raw numbers that
 * still need turning into text.
 */
package com.ixdador.platform.activity.tgp.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 战绩汇总：result 为 0 表示成功，batt_sum_info 为各对战类型（battle_type 1 经典、3 灵活组队、4 单双排）的统计
 */
public class RecordBean {
    private int result;
    /**
     * Starts empty rather than null, so a mode the server did not send simply has no entry.
     */
    private List<BattSumInfoBean> batt_sum_info = new ArrayList<>();

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public List<BattSumInfoBean> getBatt_sum_info() {
        return batt_sum_info;
    }

    public void setBatt_sum_info(List<BattSumInfoBean> batt_sum_info) {
        this.batt_sum_info = batt_sum_info;
    }

    /**
     * 一种对战类型的统计，tier 为 0xff 表示无段位
     */
    public static class BattSumInfoBean {
        private int battle_type;
        /**
         * A win rate is win_num / total_num; for example, 30 wins out of 50 gives 60%. A total_num
         * of 0 needs a guard before dividing.
         */
        private int total_num;
        private int win_num;
        private int lose_num;
        private int leave_num;
        /**
         * Compare against 0xff (255) before using it as an index into the tier names.
         */
        private int tier;
        /**
         * Index into the level names for the sub-rank within the tier.
         */
        private int queue;
        private int win_point;

        public int getBattle_type() {
            return battle_type;
        }

        public void setBattle_type(int battle_type) {
            this.battle_type = battle_type;
        }

        public int getTotal_num() {
            return total_num;
        }

        public void setTotal_num(int total_num) {
            this.total_num = total_num;
        }

        public int getWin_num() {
            return win_num;
        }

        public void setWin_num(int win_num) {
            this.win_num = win_num;
        }

        public int getLose_num() {
            return lose_num;
        }

        public void setLose_num(int lose_num) {
            this.lose_num = lose_num;
        }

        public int getLeave_num() {
            return leave_num;
        }

        public void setLeave_num(int leave_num) {
            this.leave_num = leave_num;
        }

        public int getTier() {
            return tier;
        }

        public void setTier(int tier) {
            this.tier = tier;
        }

        public int getQueue() {
            return queue;
        }

        public void setQueue(int queue) {
            this.queue = queue;
        }

        public int getWin_point() {
            return win_point;
        }

        public void setWin_point(int win_point) {
            this.win_point = win_point;
        }
    }
}

/*
 * Model of one season's ranked record: a result code and two summaries held as single objects
 * rather than a list. Neither summary has a battle_type, so the mode is known only from which
 * field is read. Both subclasses inherit every counting, tier and queue field from SumInfoBean.
 * The two empty subclasses give each JSON key its own declared type while those fields stay in one
 * place.
 */
package com.ixdador.platform.activity.tgp.entity;

/**
 * 某一赛季的排位战绩：batt_sum_info 单双排，team_sum_info 灵活组排；result 为 0 表示成功
 */
public class RecordBean2 {
    private int result;
    /**
     * Null until set or parsed, and stays null when the response omits it; check before reading
     * counts.
     */
    private BattSumInfoBean batt_sum_info;
    private TeamSumInfoBean team_sum_info;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public BattSumInfoBean getBatt_sum_info() {
        return batt_sum_info;
    }

    public void setBatt_sum_info(BattSumInfoBean batt_sum_info) {
        this.batt_sum_info = batt_sum_info;
    }

    public TeamSumInfoBean getTeam_sum_info() {
        return team_sum_info;
    }

    public void setTeam_sum_info(TeamSumInfoBean team_sum_info) {
        this.team_sum_info = team_sum_info;
    }

    /**
     * 场次与段位统计，tier 为 0xff 表示无段位
     */
    public static class SumInfoBean {
        /**
         * Counts are plain ints that default to 0. A loss rate is lose_num / total_num; for
         * example, 20 losses out of 50 gives 40%. A total_num of 0 needs a guard before dividing.
         */
        private int total_num;
        private int win_num;
        private int lose_num;
        private int leave_num;
        private int tier;
        private int queue;
        private int win_point;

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

    /**
     * Adds nothing of its own; it exists so batt_sum_info has its own declared type.
     */
    public static class BattSumInfoBean extends SumInfoBean {
    }

    public static class TeamSumInfoBean extends SumInfoBean {
    }
}

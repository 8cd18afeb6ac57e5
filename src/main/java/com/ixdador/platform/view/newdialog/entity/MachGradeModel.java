/*
 * Holds the selection state of a grade picker for one game: a scene (release or revoke), a game
 * id, three lists of GameTierBean.TierListBean entries, a list of top-level grade strings and two
 * nested models. GradeCheckModel records one chosen grade as a top-level position plus a
 * second-level parent and child position, each paired with a value string. GradeRangeModel records
 * a start and an end grade the same way, plus a list of strings and two flags. The constructor
 * creates both nested models, so their getters return objects unless a setter replaces them.
 */
package com.ixdador.platform.view.newdialog.entity;

import com.ixdador.platform.entity.GameTierBean;

import java.util.List;

public class MachGradeModel {
    /**
     * The two scenes the picker can run in; the constructor selects Scene_release by default.
     */
    public enum Scene {
        Scene_release,
        Scene_revoke,
    }

    private Scene scene;
    private int GameID;

    /**
     * These four lists have no initial value and stay null until their setters are called, so
     * readers must handle null.
     */
    private List<GameTierBean.TierListBean> filterSecondList;
    private List<GameTierBean.TierListBean> secondListStar;
    private List<GameTierBean.TierListBean> secondListEnd;

    private List<String> supGradeList;

    private GradeCheckModel gradeCheckModel;
    private GradeRangeModel gradeRangeModel;

    /**
     * Returns this, so a new instance can be set up in one expression, for example new
     * MachGradeModel().setScene(Scene.Scene_revoke).setGameID(id).
     */
    public MachGradeModel setScene(Scene scene) {
        this.scene = scene;
        return this;
    }

    /**
     * Builds fresh nested check and range models and sets the release scene, so a default instance
     * can be read without further setup.
     */
    public MachGradeModel() {
        gradeCheckModel = new GradeCheckModel();
        gradeRangeModel = new GradeRangeModel();
        scene = Scene.Scene_release;
    }

    public int getGameID() {
        return GameID;
    }

    public MachGradeModel setGameID(int gameID) {
        GameID = gameID;
        return this;
    }

    public Scene getScene() {
        return scene;
    }

    public List<GameTierBean.TierListBean> getFilterSecondList() {
        return filterSecondList;
    }

    public void setFilterSecondList(List<GameTierBean.TierListBean> filterSecondList) {
        this.filterSecondList = filterSecondList;
    }

    public List<GameTierBean.TierListBean> getSecondListStar() {
        return secondListStar;
    }

    public void setSecondListStar(List<GameTierBean.TierListBean> secondListStar) {
        this.secondListStar = secondListStar;
    }

    public List<GameTierBean.TierListBean> getSecondListEnd() {
        return secondListEnd;
    }

    public void setSecondListEnd(List<GameTierBean.TierListBean> secondListEnd) {
        this.secondListEnd = secondListEnd;
    }

    public List<String> getSupGradeList() {
        return supGradeList;
    }

    public void setSupGradeList(List<String> supGradeList) {
        this.supGradeList = supGradeList;
    }

    public GradeCheckModel getGradeCheckModel() {
        return gradeCheckModel;
    }

    /**
     * Replaces the nested model outright; passing null makes getGradeCheckModel return null
     * afterwards.
     */
    public void setGradeCheckModel(GradeCheckModel gradeCheckModel) {
        this.gradeCheckModel = gradeCheckModel;
    }

    public GradeRangeModel getGradeRangeModel() {
        return gradeRangeModel;
    }

    public void setGradeRangeModel(GradeRangeModel gradeRangeModel) {
        this.gradeRangeModel = gradeRangeModel;
    }


    /**
     * One chosen grade, stored as positions in the top-level list and in a second-level parent and
     * child list, each paired with its value string; every setter returns this for chaining.
     */
    public static class GradeCheckModel {
        /**
         * The top-level and parent positions start at 0, pointing at the first entry, while the
         * child position starts at -1, outside any list index, so no child is selected initially.
         */
        private int supCheckPos = 0;
        private int secParentCheckPos = 0;
        private int secChildCheckPos = -1;

        /**
         * Value strings start empty rather than null.
         */
        private String supCheckValue = "";
        private String secParentCheckValue = "";
        private String secChildCheckValue = "";

        public int getSupCheckPos() {
            return supCheckPos;
        }

        public int getSecParentCheckPos() {
            return secParentCheckPos;
        }

        public int getSecChildCheckPos() {
            return secChildCheckPos;
        }

        public String getSupCheckValue() {
            return supCheckValue;
        }

        public String getSecParentCheckValue() {
            return secParentCheckValue;
        }

        public String getSecChildCheckValue() {
            return secChildCheckValue;
        }

        public GradeCheckModel setSupCheckPos(int supCheckPos) {
            this.supCheckPos = supCheckPos;
            return this;
        }

        public GradeCheckModel setSecParentCheckPos(int secParentCheckPos) {
            this.secParentCheckPos = secParentCheckPos;
            return this;
        }

        public GradeCheckModel setSecChildCheckPos(int secChildCheckPos) {
            this.secChildCheckPos = secChildCheckPos;
            return this;
        }

        public GradeCheckModel setSupCheckValue(String supCheckValue) {
            this.supCheckValue = supCheckValue;
            return this;
        }

        public GradeCheckModel setSecParentCheckValue(String secParentCheckValue) {
            this.secParentCheckValue = secParentCheckValue;
            return this;
        }

        public GradeCheckModel setSecChildCheckValue(String secChildCheckValue) {
            this.secChildCheckValue = secChildCheckValue;
            return this;
        }
    }

    /**
     * A start and an end grade, each stored as a top-level, a second-level parent and a
     * second-level child position, plus a list of strings and two flags for the range ends.
     */
    public static class GradeRangeModel {

        /**
         * No initial value, so getSupClickRang returns null until setSupClickRang is called.
         */
        private List<String> supClickRang;

        /**
         * Every start and end position begins at -1, outside any list index, so a fresh range has
         * neither end chosen; the position setters return this, for example
         * setSupRangePosStar(0).setSupRangePosEnd(2).
         */
        private int supRangePosStar = -1, secParentRangePosStar = -1, secChildRangePosStar = -1;
        private int supRangePosEnd = -1, secParentRangePosEnd = -1, secChildRangePosEnd = -1;

        /**
         * Both flags start false; unlike the position setters, their setters return nothing and
         * cannot be chained.
         */
        private boolean limitRangEndBack = false;
        private boolean limitRangStarBack = false;

        public boolean isLimitRangEndBack() {
            return limitRangEndBack;
        }

        public void setLimitRangEndBack(boolean limitRangEndBack) {
            this.limitRangEndBack = limitRangEndBack;
        }

        public boolean isLimitRangStarBack() {
            return limitRangStarBack;
        }

        public void setLimitRangStarBack(boolean limitRangStarBack) {
            this.limitRangStarBack = limitRangStarBack;
        }

        public List<String> getSupClickRang() {
            return supClickRang;
        }

        public void setSupClickRang(List<String> supClickRang) {
            this.supClickRang = supClickRang;
        }

        public GradeRangeModel setSupRangePosStar(int supRangePosStar) {
            this.supRangePosStar = supRangePosStar;
            return this;
        }

        public GradeRangeModel setSecParentRangePosStar(int secParentRangePosStar) {
            this.secParentRangePosStar = secParentRangePosStar;
            return this;
        }

        public GradeRangeModel setSecChildRangePosStar(int secChildRangePosStar) {
            this.secChildRangePosStar = secChildRangePosStar;
            return this;
        }

        public GradeRangeModel setSupRangePosEnd(int supRangePosEnd) {
            this.supRangePosEnd = supRangePosEnd;
            return this;
        }

        public GradeRangeModel setSecParentRangePosEnd(int secParentRangePosEnd) {
            this.secParentRangePosEnd = secParentRangePosEnd;
            return this;
        }

        public GradeRangeModel setSecChildRangePosEnd(int secChildRangePosEnd) {
            this.secChildRangePosEnd = secChildRangePosEnd;
            return this;
        }

        public int getSupRangePosStar() {
            return supRangePosStar;
        }

        public int getSecParentRangePosStar() {
            return secParentRangePosStar;
        }

        public int getSecChildRangePosStar() {
            return secChildRangePosStar;
        }

        public int getSupRangePosEnd() {
            return supRangePosEnd;
        }

        public int getSecParentRangePosEnd() {
            return secParentRangePosEnd;
        }

        public int getSecChildRangePosEnd() {
            return secChildRangePosEnd;
        }
    }
}

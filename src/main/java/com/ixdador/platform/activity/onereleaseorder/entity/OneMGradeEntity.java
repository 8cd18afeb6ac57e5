/*
 * Response model for grade tiers: a return code, a message and a list of named groups, each
 * holding star entries with a name, tier bounds, a star value, a base price and an enable flag.
 * There are no @SerializedName annotations, so any name-based JSON mapping uses the capitalised
 * field names as the keys. Only getters are exposed, so the values cannot be changed after the
 * object is built.
 */
package com.ixdador.platform.activity.onereleaseorder.entity;

import java.io.Serializable;
import java.util.List;

public class OneMGradeEntity implements Serializable {

    private String Message;
    private List<ResultBean> Result;
    private int ReturnCode;

    public int getReturnCode() {
        return ReturnCode;
    }


    public String getMessage() {
        return Message;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    /**
     * One group, whose name heads its list of star entries.
     */
    public static class ResultBean implements Serializable{

        private String GroupByName;
        private List<StarListBean> StarList;

        public String getGroupByName() {
            return GroupByName;
        }

        public List<StarListBean> getStarList() {
            return StarList;
        }

        /**
         * One grade entry within a group.
         */
        public static class StarListBean implements Serializable {

            private double BasePrice;
            private int Enable;
            private String Etier;
            private String GradeName;
            /**
             * The group name is repeated on each entry, so an entry still carries its group name
             * when taken out of the list.
             */
            private String GroupByName;
            private int ID;
            private int Star;
            private String Stier;

            public String getGroupByName() {
                return GroupByName;
            }

            public String getGradeName() {
                return GradeName;
            }

            public String getStier() {
                return Stier;
            }

            public String getEtier() {
                return Etier;
            }

            public int getID() {
                return ID;
            }

            public int getStar() {
                return Star;
            }

            public double getBasePrice() {
                return BasePrice;
            }

            public int getEnable() {
                return Enable;
            }
        }
    }
}

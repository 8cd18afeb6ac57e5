/*
 * Maps a JSON response with Gson into a list of reward order models, each with its own list of
 * per-session number entries. The SerializedName annotations fix the JSON keys, so Java field
 * names can be renamed without breaking parsing. The classes offer getters only, and their fields
 * are filled by Gson through reflection. Every class is Serializable, so a parsed tree can be
 * passed on as one object.
 */
package com.ixdador.platform.activity.release.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TaskBtyEntity implements Serializable {


    /**
     * A key missing from the JSON leaves this list null rather than empty, so callers must check
     * it before iterating.
     */
    @SerializedName("RewardOrderModelList")
    private List<RewardOrderModelListDTO> RewardOrderModelList;

    public List<RewardOrderModelListDTO> getRewardOrderModelList() {
        return RewardOrderModelList;
    }

    public static class RewardOrderModelListDTO implements Serializable {

        /**
         * The field is named id but reads the JSON key ID. Boxed Integer fields stay null when
         * their key is absent, and unboxing such a value to int throws NullPointerException.
         */
        @SerializedName("ID")
        private Integer id;
        @SerializedName("RewardMode")
        private Integer RewardMode;
        @SerializedName("PriceMode")
        private Integer PriceMode;
        @SerializedName("TaskType")
        private Integer TaskType;
        @SerializedName("Title")
        private String Title;
        @SerializedName("RewardOrderModelNumberList")
        private List<RewardOrderModelNumberListDTO> RewardOrderModelNumberList;

        public Integer getId() {
            return id;
        }

        public Integer getRewardMode() {
            return RewardMode;
        }

        public String getTitle() {
            return Title;
        }

        public Integer getPriceMode() {
            return PriceMode;

        }



        public Integer getTaskType() {
            return TaskType;
        }



        public List<RewardOrderModelNumberListDTO> getRewardOrderModelNumberList() {
            return RewardOrderModelNumberList;
        }


        /**
         * Holds one entry per session. The Double prices stay null when their keys are missing.
         */
        public static class RewardOrderModelNumberListDTO implements Serializable {

            @SerializedName("SessionNumber")
            private Integer SessionNumber;
            @SerializedName("RewardPrice")
            private Double RewardPrice;
            @SerializedName("SessionPrice")
            private Double SessionPrice;
            /**
             * An Integer, not a boolean, so whatever number the JSON carries is kept unchanged.
             */
            @SerializedName("IsStart")
            private Integer IsStart;
            @SerializedName("Message")
            private String Message;

            public Integer getSessionNumber() {
                return SessionNumber;
            }

            public Double getSessionPrice() {
                return SessionPrice;
            }

            public Double getRewardPrice() {
                return RewardPrice;
            }



            public Integer getIsStart() {
                return IsStart;
            }

            public String getMessage() {
                return Message;
            }



        }
    }
}

/*
 * Gson model of a list response: a return code, a message and a list of ResultDTO entries, each
 * with nested RoomMembersDTO records. Gson fills the private fields by reflection using the
 * @SerializedName keys, so renaming a field is harmless but changing a key breaks the mapping.
 * Every type here implements Serializable, so the whole parsed tree can pass through Java
 * serialization.
 */
package com.ixdador.platform.activity.doublerow.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NewDobleRowListEntity implements Serializable {


    /**
     * Boxed Integer, so a response without ReturnCode leaves it null. Comparing it with == against
     * an int then unboxes it and throws NullPointerException.
     */
    @SerializedName("ReturnCode")
    private Integer ReturnCode;
    @SerializedName("Message")
    private String Message;
    /**
     * Null when the key is absent; an empty JSON array gives an empty list instead.
     */
    @SerializedName("Result")
    private List<ResultDTO> Result;

    public Integer getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public List<ResultDTO> getResult() {
        return Result;
    }

    /**
     * Apart from type, nickname, sex and subjectimg, every field has only a getter, so its value
     * comes from deserialization.
     */
    public static class ResultDTO implements Serializable {

        @SerializedName("type")
        private String type;
        @SerializedName("positions")
        private String positions;
        @SerializedName("require")
        private String require;
        @SerializedName("segments")
        private String segments;
        /**
         * Numeric fields here are boxed Integer, so absent values stay null rather than reading as
         * 0.
         */
        @SerializedName("roommode")
        private Integer roommode;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("iconurl")
        private String iconurl;
        /**
         * Defaults to -1 so a response without a sex key can be told apart from a real 0. Gson
         * keeps this initializer because the class has an implicit no-argument constructor.
         */
        @SerializedName("sex")
        private int Sex = -1;
        /**
         * PowerLevel is a String here, whereas RoomDetail.Result1 holds powerlevel as an int.
         */
        @SerializedName("PowerLevel")
        private String PowerLevel;
        @SerializedName("acceptcount")
        private Integer acceptcount;
        @SerializedName("id")
        private Integer id;
        @SerializedName("title")
        private String title;
        @SerializedName("gameid")
        private Integer gameid;
        @SerializedName("hero")
        private String hero;
        @SerializedName("levellimit")
        private Integer levellimit;
        @SerializedName("position")
        private Integer position;
        @SerializedName("zoneservername")
        private String zoneservername;
        @SerializedName("islock")
        private Integer islock;
        /**
         * rankcount arrives as a String in this model but is an int in RoomDetail.Result, so the
         * same key parses differently between the two.
         */
        @SerializedName("rankcount")
        private String rankcount;
        @SerializedName("stamp")
        private Integer stamp;
        @SerializedName("levelname")
        private String levelname;
        @SerializedName("microphones")
        private String microphones;
        @SerializedName("SegmentName")
        private String SegmentName;
        /**
         * Nested member list; null when the key is absent.
         */
        @SerializedName("RoomMembers")
        private List<RoomMembersDTO> RoomMembers;

        /**
         * The JSON key is lowercase subjectimg while the field is SubjectImg; the annotation alone
         * links them.
         */
        @SerializedName("subjectimg")
        private String SubjectImg;

        public String getSubjectImg() {
            return SubjectImg;
        }

        public void setSubjectImg(String subjectImg) {
            SubjectImg = subjectImg;
        }

        public int getSex() {
            return Sex;
        }

        public void setSex(int sex) {
            Sex = sex;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPowerLevel() {
            return PowerLevel;
        }

        public String getRequire() {
            return require;
        }

        public String getLevelname() {
            return levelname;
        }

        public String getMicrophones() {
            return microphones;
        }

        public Integer getGameid() {
            return gameid;
        }

        public String getIconurl() {
            return iconurl;
        }

        public Integer getId() {
            return id;
        }

        public Integer getLevellimit() {
            return levellimit;
        }

        public String getZoneservername() {
            return zoneservername;
        }

        public String getTitle() {
            return title;
        }

        public String getHero() {
            return hero;
        }

        public Integer getAcceptcount() {
            return acceptcount;
        }

        public Integer getPosition() {
            return position;
        }

        public String getSegments() {
            return segments;
        }

        public Integer getRoommode() {
            return roommode;
        }

        public Integer getIslock() {
            return islock;
        }

        public Integer getStamp() {
            return stamp;
        }

        public String getRankcount() {
            return rankcount;
        }

        public String getPositions() {
            return positions;
        }

        public String getSegmentName() {
            return SegmentName;
        }

        public List<RoomMembersDTO> getRoomMembers() {
            return RoomMembers;
        }


        /**
         * Member record with getters only; all four fields receive their values from
         * deserialization.
         */
        public static class RoomMembersDTO implements Serializable {

            @SerializedName("UserID")
            private Integer UserID;
            @SerializedName("IsLock")
            private Integer IsLock;
            /**
             * Defaults to an empty string when IconUrl is missing from the JSON, but an explicit
             * JSON null overwrites it with null.
             */
            @SerializedName("IconUrl")
            private String IconUrl = "";
            @SerializedName("Sort")
            private Integer Sort;

            public Integer getUserID() {
                return UserID;
            }


            public String getIconUrl() {
                return IconUrl;
            }


            public Integer getSort() {
                return Sort;
            }


            public Integer getIsLock() {
                return IsLock;
            }

        }
    }

}

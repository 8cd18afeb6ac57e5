/*
 * Gson model of the team-invite list reply, with a status code and message at the top level. The
 * invites and the total come nested inside Result. Only getters exist, so the fields stay as
 * parsed. Serializable lets the parsed model travel in a Bundle or Intent.
 */
package com.ixdador.platform.activity.doublerow.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 组队大厅的组队邀请列表（doubleRoomTwo/GetChatRoomTeamInviteList）：
 * Result.Table 是这一页的邀请，Result.Table1 的第一条 Total 是总数
 */
public class DoubleRowWzListModel implements Serializable {

    /**
     * Boxed Integer, so it is null rather than 0 when the reply has no ReturnCode.
     */
    @SerializedName("ReturnCode")
    private Integer ReturnCode;
    @SerializedName("Message")
    private String Message;
    @SerializedName("Result")
    private ResultDTO Result;

    public Integer getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public ResultDTO getResult() {
        return Result;
    }

    public static class ResultDTO implements Serializable {
        @SerializedName("Table")
        private List<TableDTO> Table;
        @SerializedName("Table1")
        private List<Table1DTO> Table1;

        public List<TableDTO> getTable() {
            return Table;
        }

        public List<Table1DTO> getTable1() {
            return Table1;
        }

        /**
         * One invite row; int fields missing from the reply stay 0.
         */
        public static class TableDTO implements Serializable {
            @SerializedName("Id")
            private int Id;
            @SerializedName("UserId")
            private int UserId;
            @SerializedName("Uid")
            private String Uid;
            @SerializedName("Nickname")
            private String Nickname;
            @SerializedName("IconUrl")
            private String IconUrl;
            /**
             * The class has an implicit no-arg constructor, so Gson keeps -1 when the reply has no
             * Sex, which tells an absent value apart from 0.
             */
            @SerializedName("Sex")
            private int Sex = -1;
            @SerializedName("Title")
            private String Title;
            /** 组队房间号（游戏内的房间号） */
            @SerializedName("RoomNum")
            private String RoomNum;
            /** 等级限制 1 不限 2 3 */
            @SerializedName("LevelLimit")
            private int LevelLimit;
            @SerializedName("ZoneServerName")
            private String ZoneServerName;
            @SerializedName("Segments")
            private String Segments;
            @SerializedName("Require")
            private String Require;
            /** 0 自己发布的排在前面 */
            @SerializedName("Sort")
            private int Sort;
            /**
             * Taken as-is from the reply; nothing here computes it.
             */
            @SerializedName("MinutesDifference")
            private int MinutesDifference;

            public int getId() {
                return Id;
            }

            public int getUserId() {
                return UserId;
            }

            public String getUid() {
                return Uid;
            }

            public String getNickname() {
                return Nickname;
            }

            public String getIconUrl() {
                return IconUrl;
            }

            public int getSex() {
                return Sex;
            }

            public String getTitle() {
                return Title;
            }

            public String getRoomNum() {
                return RoomNum;
            }

            public int getLevelLimit() {
                return LevelLimit;
            }

            public String getZoneServerName() {
                return ZoneServerName;
            }

            public String getSegments() {
                return Segments;
            }

            public String getRequire() {
                return Require;
            }

            public int getSort() {
                return Sort;
            }

            public int getMinutesDifference() {
                return MinutesDifference;
            }
        }

        public static class Table1DTO implements Serializable {
            @SerializedName("Total")
            private int Total;

            public int getTotal() {
                return Total;
            }
        }
    }
}

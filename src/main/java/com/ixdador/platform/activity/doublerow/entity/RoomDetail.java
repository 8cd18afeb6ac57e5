/*
 * Gson model of a room detail response with two lists. Result holds room records (title, zone
 * server, mode, limits, lock state, stamp), and Result1 holds per-user entries tied to a room id
 * and a position. Unlike NewDobleRowListEntity, numbers here are primitives, so absent keys read
 * as 0 or false. A non-numeric JSON string where an int or long is declared makes Gson fail the
 * whole parse. Every field except theme has a working setter.
 */
package com.ixdador.platform.activity.doublerow.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RoomDetail {


    /**
     * 0 when the key is missing, the same as a real 0.
     */
    @SerializedName("ReturnCode")
    private int ReturnCode;
    @SerializedName("Message")
    private String Message;
    /**
     * Null when the key is absent, so iterate only after a null check.
     */
    @SerializedName("Result")
    private List<Result> Result;
    /**
     * Second list, parsed independently of Result; nothing here relates the two lists' sizes or
     * order.
     */
    @SerializedName("Result1")
    private List<Result1> Result1;

    public int getReturnCode() {
        return ReturnCode;
    }

    public void setReturnCode(int returnCode) {
        ReturnCode = returnCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public List<Result> getResult() {
        return Result;
    }

    public void setResult(List<Result> result) {
        Result = result;
    }

    public List<Result1> getResult1() {
        return Result1;
    }

    public void setResult1(List<Result1> result1) {
        Result1 = result1;
    }

    public static class Result {

        /**
         * id is an int here but an Integer in NewDobleRowListEntity.ResultDTO, so a missing id is
         * 0 rather than null.
         */
        @SerializedName("id")
        private int id;
        @SerializedName("userid")
        private int userid;
        @SerializedName("gameid")
        private int gameid;
        @SerializedName("title")
        private String title;
        /**
         * zoneserverid is kept as a String, so leading zeros or non-numeric text survive parsing.
         */
        @SerializedName("zoneserverid")
        private String zoneserverid;
        @SerializedName("zoneservername")
        private String zoneservername;
        /**
         * createdate is kept as raw text; nothing here parses it into a date.
         */
        @SerializedName("createdate")
        private String createdate;
        /**
         * roommode, segment and levellimit are ints, while ResultDTO holds roommode and levellimit
         * as nullable Integer.
         */
        @SerializedName("roommode")
        private int roommode;
        /**
         * segment is a single int, while segments is a String holding whatever text the server
         * sends.
         */
        @SerializedName("segment")
        private int segment;
        @SerializedName("levellimit")
        private int levellimit;
        @SerializedName("microphones")
        private String microphones;
        /**
         * Untyped Object, so Gson stores a map, list, Double, String, Boolean or null depending on
         * the JSON.
         */
        @SerializedName("nactor")
        private Object nactor;
        /**
         * stamp is a long, unlike the Integer stamp in ResultDTO, so values beyond the int range
         * still parse.
         */
        @SerializedName("stamp")
        private long stamp;
        /**
         * islock defaults to 0 when absent, so a missing key reads the same as a 0 sent by the
         * server.
         */
        @SerializedName("islock")
        private int islock;
        /**
         * rankcount is an int here but a String in ResultDTO, so a non-numeric rankcount fails
         * parsing in this class.
         */
        @SerializedName("rankcount")
        private int rankcount;
        /**
         * positions, segments and require are stored as the server's raw strings; no splitting or
         * validation happens here.
         */
        @SerializedName("positions")
        private String positions;
        @SerializedName("segments")
        private String segments;
        @SerializedName("require")
        private String require;
        /**
         * Declared long, so ids above 2147483647 fit. A JSON number with a fractional part fails
         * to parse into it.
         */
        @SerializedName("wangyiroomid")
        private long wangyiroomid;
        @SerializedName("theme")
        private String theme;

        public String getTheme() {
            return theme;
        }

        // The theme is only filled in by deserialization; this setter ignores its argument.
        public void setTheme(String theme) {
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public int getGameid() {
            return gameid;
        }

        public void setGameid(int gameid) {
            this.gameid = gameid;
        }

        public long getWangyiroomid() {
            return wangyiroomid;
        }

        public void setWangyiroomid(long wangyiroomid) {
            this.wangyiroomid = wangyiroomid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getZoneserverid() {
            return zoneserverid;
        }

        public void setZoneserverid(String zoneserverid) {
            this.zoneserverid = zoneserverid;
        }

        public String getZoneservername() {
            return zoneservername;
        }

        public void setZoneservername(String zoneservername) {
            this.zoneservername = zoneservername;
        }

        public String getCreatedate() {
            return createdate;
        }

        public void setCreatedate(String createdate) {
            this.createdate = createdate;
        }

        public int getRoommode() {
            return roommode;
        }

        public void setRoommode(int roommode) {
            this.roommode = roommode;
        }

        public int getSegment() {
            return segment;
        }

        public void setSegment(int segment) {
            this.segment = segment;
        }

        public int getLevellimit() {
            return levellimit;
        }

        public void setLevellimit(int levellimit) {
            this.levellimit = levellimit;
        }

        public String getMicrophones() {
            return microphones;
        }

        public void setMicrophones(String microphones) {
            this.microphones = microphones;
        }

        public Object getNactor() {
            return nactor;
        }

        public void setNactor(Object nactor) {
            this.nactor = nactor;
        }

        public long getStamp() {
            return stamp;
        }

        public void setStamp(long stamp) {
            this.stamp = stamp;
        }

        public int getIslock() {
            return islock;
        }

        public void setIslock(int islock) {
            this.islock = islock;
        }

        public int getRankcount() {
            return rankcount;
        }

        public void setRankcount(int rankcount) {
            this.rankcount = rankcount;
        }

        public String getPositions() {
            return positions;
        }

        public void setPositions(String positions) {
            this.positions = positions;
        }

        public String getSegments() {
            return segments;
        }

        public void setSegments(String segments) {
            this.segments = segments;
        }

        public String getRequire() {
            return require;
        }

        public void setRequire(String require) {
            this.require = require;
        }
    }

    /**
     * Per-user entry. position and sort are ints that default to 0 when missing, so 0 cannot mark
     * an empty value here.
     */
    public static class Result1 {
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("position")
        private int position;
        @SerializedName("hero")
        private String hero;
        @SerializedName("acceptcount")
        private int acceptcount;
        @SerializedName("iconurl")
        private String iconurl;
        /**
         * powerlevel is an int here, whereas ResultDTO keeps PowerLevel as a String.
         */
        @SerializedName("powerlevel")
        private int powerlevel;
        @SerializedName("sort")
        private int sort;
        /**
         * serialnos is one String despite the plural name; nothing here splits it.
         */
        @SerializedName("serialnos")
        private String serialnos;
        @SerializedName("levelname")
        private String levelname;
        @SerializedName("userid")
        private int userid;
        @SerializedName("roomid")
        private int roomid;
        /**
         * uid is a String while userid is an int; each is mapped independently from its own key.
         */
        @SerializedName("uid")
        private String uid;
        /**
         * check defaults to false when absent and has a setter, so code can toggle it locally
         * after parsing.
         */
        @SerializedName("check")
        private boolean check;
        /**
         * wangyitoken is carried as an opaque string, unchanged by this class.
         */
        @SerializedName("wangyitoken")
        private String wangyitoken;

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public int getRoomid() {
            return roomid;
        }

        public void setRoomid(int roomid) {
            this.roomid = roomid;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getWangyitoken() {
            return wangyitoken;
        }

        public void setWangyitoken(String wangyitoken) {
            this.wangyitoken = wangyitoken;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getHero() {
            return hero;
        }

        public void setHero(String hero) {
            this.hero = hero;
        }

        public String getIconurl() {
            return iconurl;
        }

        public void setIconurl(String iconurl) {
            this.iconurl = iconurl;
        }

        public int getPowerlevel() {
            return powerlevel;
        }

        public void setPowerlevel(int powerlevel) {
            this.powerlevel = powerlevel;
        }

        public int getAcceptcount() {
            return acceptcount;
        }

        public void setAcceptcount(int acceptcount) {
            this.acceptcount = acceptcount;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getSerialnos() {
            return serialnos;
        }

        public void setSerialnos(String serialnos) {
            this.serialnos = serialnos;
        }

        public String getLevelname() {
            return levelname;
        }

        public void setLevelname(String levelname) {
            this.levelname = levelname;
        }
    }
}

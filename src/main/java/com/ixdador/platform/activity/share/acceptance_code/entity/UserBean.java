/*
 * Models a profile response read with Gson. ReturnCode and Message wrap an untyped Result1 and a
 * Result list of per-game profile rows. Gson matches JSON keys to field names exactly, so most
 * fields carry the key's spelling. The two exceptions, qq and uid, use @SerializedName so the keys
 * QQ and UID still reach them. Any key missing from a response leaves its field at the Java
 * default: 0 for ints and null for Strings and lists.
 */
package com.ixdador.platform.activity.share.acceptance_code.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserBean {

    /**
     * ReturnCode : 200
     * Message :
     * Result1 : null
     * Result : [{"GameID":1,"Game":"皇室战争","PowerLevel":1,"AcceptCount":0,"DiffDate":10,"BeFocusCount":0,"ImgUrl":"","Score":0,"Heroes":"","Position":"","LoLHeroes":"","LoLPosition":"","Online":1,"UpdateDate":"10月20日 09:35","UID":"","Grade":1,"EwmUrl":"","IsCloseQQ":0,"GameTrainer":0,"Timelimit":3,"IsRecommendedPrice":1,"IsCloseBtn":0,"IsFocus":0}]
     */

    private int ReturnCode;
    private String Message;
    /**
     * Declared as Object, so Gson fills it with a generic structure (map, list, string, number or
     * boolean), or null as in the sample. Callers must check its runtime type before casting.
     */
    private Object Result1;
    /**
     * No initializer, so getResult returns null when the key is absent or explicitly null.
     */
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public void setReturnCode(int ReturnCode) {
        this.ReturnCode = ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public Object getResult1() {
        return Result1;
    }

    public void setResult1(Object Result1) {
        this.Result1 = Result1;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    public static class ResultBean {
        /**
         * GameID : 1
         * Game : 皇室战争
         * PowerLevel : 1
         * AcceptCount : 0
         * DiffDate : 10
         * BeFocusCount : 0
         * ImgUrl :
         * Score : 0
         * Heroes :
         * Position :
         * LoLHeroes :
         * LoLPosition :
         * Online : 1
         * UpdateDate : 10月20日 09:35
         * UID :
         * Grade : 1
         * EwmUrl :
         * IsCloseQQ : 0
         * GameTrainer : 0
         * Timelimit : 3
         * IsRecommendedPrice : 1
         * IsCloseBtn : 0
         * IsFocus : 0
         */

        private int UserID;
        /**
         * The annotation ties the JSON key QQ to this lowercase field. Renaming the field keeps
         * the mapping, but editing the annotation's string breaks it.
         */
        @SerializedName("QQ")
        private String qq;
        private String NickName;
        private int GameID;
        private String Game;
        private int PowerLevel;
        private String IconUrl;
        private int AcceptCount;
        private int DiffDate;
        private int BeFocusCount;
        private String ImgUrl;
        /**
         * A double here, while AcceptUserBean stores Score as a String. The sample value 0 reads
         * in as 0.0.
         */
        private double Score;
        private String Heroes;
        private String Position;
        private String LoLHeroes;
        private String LoLPosition;
        private int Online;
        private String UpdateDate;
        /**
         * Same mapping as qq: the key UID fills the field uid.
         */
        @SerializedName("UID")
        private String uid;
        private int Grade;
        private String EwmUrl;
        private int IsCloseQQ;
        private int GameTrainer;
        private int Timelimit;
        /**
         * An int here (1 in the sample), while UserSetBean stores IsRecommendedPrice as a boolean
         * and offers a 0/1 form through isIsRecommendedPrice.
         */
        private int IsRecommendedPrice;
        private int IsCloseBtn;
        private int IsFocus;
        /**
         * Sign, UserID, NickName, IconUrl and qq are not in the sample, so they stay 0 or null
         * unless a response includes them.
         */
        private String Sign;

        public int getGameTrainer() {
            return GameTrainer;
        }

        public void setGameTrainer(int GameTrainer) {
            this.GameTrainer = GameTrainer;
        }

        public String getIconUrl() {
            return IconUrl;
        }

        public void setIconUrl(String IconUrl) {
            this.IconUrl = IconUrl;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        /**
         * Accessor names follow the Java field (getUid, getQq), not the JSON key.
         */
        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public int getAcceptCount() {
            return AcceptCount;
        }

        public void setAcceptCount(int AcceptCount) {
            this.AcceptCount = AcceptCount;
        }

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public String getGame() {
            return Game;
        }

        public void setGame(String Game) {
            this.Game = Game;
        }

        public int getPowerLevel() {
            return PowerLevel;
        }

        public void setPowerLevel(int PowerLevel) {
            this.PowerLevel = PowerLevel;
        }

        public int getUserID() {
            return UserID;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public int getGameID() {
            return GameID;
        }

        public void setGameID(int GameID) {
            this.GameID = GameID;
        }

        public int getDiffDate() {
            return DiffDate;
        }

        public void setDiffDate(int DiffDate) {
            this.DiffDate = DiffDate;
        }

        public String getSign() {
            return Sign;
        }

        public void setSign(String Sign) {
            this.Sign = Sign;
        }

        public int getBeFocusCount() {
            return BeFocusCount;
        }

        public void setBeFocusCount(int BeFocusCount) {
            this.BeFocusCount = BeFocusCount;
        }

        public int getIsFocus() {
            return IsFocus;
        }

        public void setIsFocus(int IsFocus) {
            this.IsFocus = IsFocus;
        }

        public int getIsRecommendedPrice() {
            return IsRecommendedPrice;
        }

        public void setIsRecommendedPrice(int IsRecommendedPrice) {
            this.IsRecommendedPrice = IsRecommendedPrice;
        }

        public int getIsCloseQQ() {
            return IsCloseQQ;
        }

        public void setIsCloseQQ(int IsCloseQQ) {
            this.IsCloseQQ = IsCloseQQ;
        }

        public int getIsCloseBtn() {
            return IsCloseBtn;
        }

        public void setIsCloseBtn(int IsCloseBtn) {
            this.IsCloseBtn = IsCloseBtn;
        }

        public int getOnline() {
            return Online;
        }

        public void setOnline(int Online) {
            this.Online = Online;
        }

        public String getUpdateDate() {
            return UpdateDate;
        }

        public void setUpdateDate(String UpdateDate) {
            this.UpdateDate = UpdateDate;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
        }

        public int getTimelimit() {
            return Timelimit;
        }

        public void setTimelimit(int Timelimit) {
            this.Timelimit = Timelimit;
        }

        public String getEwmUrl() {
            return EwmUrl;
        }

        public void setEwmUrl(String EwmUrl) {
            this.EwmUrl = EwmUrl;
        }

        public double getScore() {
            return Score;
        }

        public void setScore(double Score) {
            this.Score = Score;
        }

        public String getHeroes() {
            return Heroes;
        }

        public void setHeroes(String Heroes) {
            this.Heroes = Heroes;
        }

        public String getPosition() {
            return Position;
        }

        public void setPosition(String Position) {
            this.Position = Position;
        }

        public String getLoLHeroes() {
            return LoLHeroes;
        }

        public void setLoLHeroes(String LoLHeroes) {
            this.LoLHeroes = LoLHeroes;
        }

        public String getLoLPosition() {
            return LoLPosition;
        }

        public void setLoLPosition(String LoLPosition) {
            this.LoLPosition = LoLPosition;
        }

        public int getGrade() {
            return Grade;
        }

        public void setGrade(int Grade) {
            this.Grade = Grade;
        }
    }
}

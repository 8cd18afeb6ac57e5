/*
 * Models a response listing user profiles. ReturnCode and Message wrap a Result list whose rows
 * mix account data (UserID, NickName, QQ, IconUrl, Sign, IsVip) with game data (GameID, Game,
 * PowerLevel, CurGrade, UID, hero and position picks) and counters (AcceptCount, PubCount,
 * BeFocusCount). Both the outer class and the row class are Serializable, so the whole response or
 * a single row can go wherever a Serializable is required, such as an Android Bundle. Every member
 * is a plain get/set pair with no validation or side effects, so a getter returns exactly what was
 * last stored.
 */
package com.ixdador.platform.activity.share.acceptance_code.entity;

import java.io.Serializable;
import java.util.List;

public class AcceptUserBean implements Serializable {

    /**
     * ReturnCode : 200
     * Message :
     * Result : [{"GameID":1,"Game":"王者荣耀","PowerLevel":1,"AcceptCount":98,"DiffDate":2,"BeFocusCount":39,"ImgUrl":"","Online":2}]
     */

    private int ReturnCode;
    private String Message;
    /**
     * Unlike the empty-string defaults inside ResultBean, this list has no initializer and is null
     * until assigned.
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

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    /**
     * Static, so rows can exist without an outer bean. Rows must also stay Serializable, because
     * serializing the outer bean walks this list and each of its elements.
     */
    public static class ResultBean implements Serializable {
        /**
         * GameID : 1
         * Game : 王者荣耀
         * PowerLevel : 1
         * AcceptCount : 98
         * DiffDate : 2
         * BeFocusCount : 39
         * ImgUrl :
         * Online : 2
         */

        private int UserID;
        private int GameID;
        private String Game;
        private int PowerLevel;
        private String QQ;
        private String NickName;
        private String IconUrl;
        private int AcceptCount;
        private int PubCount;
        private int DiffDate;
        private int BeFocusCount;
        private String ImgUrl;
        /**
         * EwmUrl, Score, Heroes, Position, LoLHeroes, LoLPosition, GradeImageUrl, Zone, Sex and
         * IsPublish all start as the empty string. Their getters therefore return "" rather than
         * null until a setter stores something else, including null.
         */
        private String EwmUrl = ""; //游戏二维码图片
        private int Online;
        private int IsFocus;
        /**
         * Stored as a String here, while UserBean.ResultBean keeps Score as a double. Copying
         * between the two needs a parse or format step, for example "4.5" to 4.5.
         */
        private String Score = ""; //评分
        private String Heroes = ""; //王者英雄
        private String Position = ""; //王者位置
        private String LoLHeroes = ""; //LOL英雄
        private String LoLPosition = ""; //LOL位置
        private int GameTrainer;
        private int IsBlack;  //0:在黑名单  1不在
        private int Grade;    //认证
        private String GradeImageUrl = "";  // 认证图标
        /**
         * UID is a String holding the in-game identifier. It is separate from the int UserID, and
         * nothing here links one to the other.
         */
        private String UID;   //游戏里的UID
        private String Sign;  //签名

        private int IsVip;
        private String Zone = "";  //负责区
        private String Sex = "";   //性别
        /**
         * A String flag rather than an int, with "" as its default. Code testing it must compare
         * strings, not numbers.
         */
        private String IsPublish = "";//是否有验收码
        /**
         * CurGrade, Grade and PowerLevel are three independent ints. None of them is derived from
         * another, so updating one leaves the others unchanged.
         */
        private int CurGrade; // 游戏等级
        private int Label1;//演技精湛
        private int Label2;//接单王者


        /**
         * Label1 and Label2 are plain ints with no range check, and whatever value is set is
         * returned unchanged.
         */
        public int getLabel1() {
            return Label1;
        }

        public void setLabel1(int label1) {
            Label1 = label1;
        }

        public int getLabel2() {
            return Label2;
        }

        public void setLabel2(int label2) {
            Label2 = label2;
        }

        public int getCurGrade() {
            return CurGrade;
        }

        public void setCurGrade(int curGrade) {
            CurGrade = curGrade;
        }

        /**
         * Most setters are grouped here and their getters appear further down. Each pair touches
         * only its own field.
         */
        public void setGameTrainer(int gameTrainer) {
            GameTrainer = gameTrainer;
        }

        public void setIconUrl(String iconUrl) {
            IconUrl = iconUrl;
        }

        public void setNickName(String nickName) {
            NickName = nickName;
        }

        public void setAcceptCount(int acceptCount) {
            AcceptCount = acceptCount;
        }

        public void setPowerLevel(int powerLevel) {
            PowerLevel = powerLevel;
        }

        public void setDiffDate(int diffDate) {
            DiffDate = diffDate;
        }

        public void setBeFocusCount(int beFocusCount) {
            BeFocusCount = beFocusCount;
        }

        public void setImgUrl(String imgUrl) {
            ImgUrl = imgUrl;
        }

        public void setOnline(int online) {
            Online = online;
        }

        public void setEwmUrl(String ewmUrl) {
            EwmUrl = ewmUrl;
        }

        public void setScore(String score) {
            Score = score;
        }

        public void setHeroes(String heroes) {
            Heroes = heroes;
        }

        public void setPosition(String position) {
            Position = position;
        }

        public void setLoLHeroes(String loLHeroes) {
            LoLHeroes = loLHeroes;
        }

        public void setLoLPosition(String loLPosition) {
            LoLPosition = loLPosition;
        }

        /**
         * Stores the flag as given. Nothing maps it to a boolean, so readers must compare against
         * the int values described on the field.
         */
        public void setIsBlack(int isBlack) {
            IsBlack = isBlack;
        }

        public void setGradeImageUrl(String gradeImageUrl) {
            GradeImageUrl = gradeImageUrl;
        }

        public int getIsVip() {
            return IsVip;
        }

        public void setIsVip(int IsVip) {
            this.IsVip = IsVip;
        }

        public String getZone() {
            return Zone;
        }

        public void setZone(String Zone) {
            this.Zone = Zone;
        }

        public String getSex() {
            return Sex;
        }

        public void setSex(String Sex) {
            this.Sex = Sex;
        }

        public String getIsPublish() {
            return IsPublish;
        }

        public void setIsPublish(String IsPublish) {
            this.IsPublish = IsPublish;
        }

        public String getGradeImageUrl() {
            return GradeImageUrl;
        }

        public int getIsBlack() {
            return IsBlack;
        }

        public int getGrade() {
            return Grade;
        }


        public void setGrade(int grade) {
            Grade = grade;
        }

        public String getScore() {
            return Score;
        }

        public String getHeroes() {
            return Heroes;
        }

        public String getPosition() {
            return Position;
        }

        public String getLoLHeroes() {
            return LoLHeroes;
        }

        public String getLoLPosition() {
            return LoLPosition;
        }

        public int getGameTrainer() {
            return GameTrainer;
        }

        public String getEwmUrl() {
            return EwmUrl;
        }

        public int getOnline() {
            return Online;
        }

        public String getIconUrl() {
            return IconUrl;
        }

        public String getNickName() {
            return NickName;
        }


        public String getUID() {
            return UID;
        }

        public void setUID(String UID) {
            this.UID = UID;
        }

        public int getAcceptCount() {
            return AcceptCount;
        }

        public int getPubCount() {
            return PubCount;
        }

        public void setPubCount(int PubCount) {
            this.PubCount = PubCount;
        }

        public String getQQ() {
            return QQ;
        }

        public void setQQ(String QQ) {
            this.QQ = QQ;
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

        public String getSign() {
            return Sign;
        }

        public void setSign(String Sign) {
            this.Sign = Sign;
        }

        public int getBeFocusCount() {
            return BeFocusCount;
        }

        /**
         * IsFocus and BeFocusCount are independent fields. Changing one does not adjust the other,
         * so a caller updating one must update the other itself.
         */
        public int getIsFocus() {
            return IsFocus;
        }

        public void setIsFocus(int IsFocus) {
            this.IsFocus = IsFocus;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

    }
}

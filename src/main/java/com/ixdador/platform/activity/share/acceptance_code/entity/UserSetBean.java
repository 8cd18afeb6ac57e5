/*
 * Models a per-game settings response. ReturnCode and Message wrap a Result list of rows holding
 * auto-replies, zone, pricing flags, rate bounds and on/off switches. Both classes are
 * Serializable, so a settings row can go wherever a Serializable is required. MinServerRate,
 * MaxServerRate, IsStudio, IsStudio1, IsHighShow, IsGaoShou, Heroes, Position, LoLHeroes,
 * LoLPosition and EwmUrl have getters but no setters here, so Java callers can read them but not
 * change them through this class. IsRecommendedPrice is stored once as a boolean and offered both
 * as a boolean and as a 0/1 int.
 */
package com.ixdador.platform.activity.share.acceptance_code.entity;

import java.io.Serializable;
import java.util.List;

public class UserSetBean implements Serializable {
    /**
     * ReturnCode : 200
     * Message :
     * Result : [{"GameID":1,"Game":"王者荣耀","IsGoodPrice":1,"AutoReply1":"","AutoReply2":"","AutoReply3":"","Zone":"成都","EwmUrl":"https://10","IsCloseQQ":0,"IsCloseBtn":2,"MinServerRate":"6.55","MaxServerRate":"100","IsRecommendedPrice":true}]
     */

    private int ReturnCode;
    private String Message;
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

    public static class ResultBean implements Serializable{
        /**
         * GameID : 1
         * Game : 王者荣耀
         * IsGoodPrice : 1
         * AutoReply1 :
         * AutoReply2 :
         * AutoReply3 :
         * Zone : 成都
         * EwmUrl : https://10
         * IsCloseQQ : 0
         * IsCloseBtn : 2
         * MinServerRate : 6.55
         * MaxServerRate : 100
         * IsRecommendedPrice : true
         */

        private int GameID;
        private String Game;
        private int IsGoodPrice;
        private int IsPub;
        /**
         * The three auto-replies default to "", so their getters return an empty string, not null,
         * until something else is assigned.
         */
        private String AutoReply1 = "";
        private String AutoReply2 = "";
        private String AutoReply3 = "";
        private String Zone;
        private String LoLHeroes;
        private String LoLPosition;
        private String Heroes;
        private String Position;
        private int IsGaoShou;
        private int IsStudio;
        private int IsHighShow;
        private int IsStudio1;
        private String EwmUrl;
        /**
         * A boolean here (true in the sample), while UserBean keeps IsRecommendedPrice as an int.
         */
        private boolean IsRecommendedPrice;
        private int IsCloseQQ;
        private int IsCloseBtn;
        /**
         * The rates are text, for example "6.55" and "100". Compare them as numbers only after
         * parsing, because as strings "100" sorts before "6.55".
         */
        private String MinServerRate;
        private String MaxServerRate;
        private int Sex;
        /**
         * TrendsOnOff and InviteBossOnOff start at 0, which an int field would hold anyway.
         */
        private int TrendsOnOff = 0;    //是否开启 Trends开关
        private int InviteBossOnOff = 0;

        public int getInviteBossOnOff() {
            return InviteBossOnOff;
        }

        public void setInviteBossOnOff(int inviteBossOnOff) {
            InviteBossOnOff = inviteBossOnOff;
        }

        public int getTrendsOnOff() {
            return TrendsOnOff;
        }

        public void setTrendsOnOff(int trendsOnOff) {
            TrendsOnOff = trendsOnOff;
        }

        public int getSex() {
            return Sex;
        }

        public void setSex(int sex) {
            Sex = sex;
        }

        public String getMinServerRate() {
            return MinServerRate;
        }

        public String getMaxServerRate() {
            return MaxServerRate;
        }

        public int getIsStudio1() {
            return IsStudio1;
        }

        public int getIsHighShow() {
            return IsHighShow;
        }

        public int getIsStudio() {
            return IsStudio;
        }

        public int getIsGaoShou() {
            return IsGaoShou;
        }

        public String getAutoReply1() {
            return AutoReply1;
        }

        public void setAutoReply1(String AutoReply1) {
            this.AutoReply1 = AutoReply1;
        }

        public String getAutoReply2() {
            return AutoReply2;
        }

        public void setAutoReply2(String AutoReply2) {
            this.AutoReply2 = AutoReply2;
        }

        public String getAutoReply3() {
            return AutoReply3;
        }

        public void setAutoReply3(String AutoReply3) {
            this.AutoReply3 = AutoReply3;
        }

        public String getZone() {
            return Zone;
        }

        public void setZone(String Zone) {
            this.Zone = Zone;
        }

        public String getLoLHeroes() {
            return LoLHeroes;
        }

        public String getLoLPosition() {
            return LoLPosition;
        }

        public String getEwmUrl() {
            return EwmUrl;
        }

        public String getHeroes() {
            return Heroes;
        }

        public String getPosition() {
            return Position;
        }

        /**
         * This boolean accessor pair drops the Is prefix from the field name.
         */
        public boolean isRecommendedPrice() {
            return IsRecommendedPrice;
        }

        public void setRecommendedPrice(boolean IsRecommendedPrice) {
            this.IsRecommendedPrice = IsRecommendedPrice;
        }

        public int getIsGoodPrice() {
            return IsGoodPrice;
        }

        public void setIsGoodPrice(int IsGoodPrice) {
            this.IsGoodPrice = IsGoodPrice;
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

        public int getGameID() {
            return GameID;
        }

        public void setGameID(int GameID) {
            this.GameID = GameID;
        }

        public String getGame() {
            return Game;
        }

        public void setGame(String Game) {
            this.Game = Game;
        }

        public int getIsPub() {
            return IsPub;
        }

        public void setIsPub(int isPub) {
            IsPub = isPub;
        }

        /**
         * The same flag as an int: true returns 1 and false returns 0, for callers that need the
         * numeric form.
         */
        public int isIsRecommendedPrice() {
            return IsRecommendedPrice ? 1 : 0;
        }
    }
}

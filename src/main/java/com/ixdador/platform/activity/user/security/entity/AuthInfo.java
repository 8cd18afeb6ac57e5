/*
 * Response model listing the trainer certifications bound to the user. It holds a return code, a
 * message and a list of ResultBean entries, each pairing a numeric GameID with a name and an ID
 * card string. Every accessor is a plain getter or setter with no checks.
 */
package com.ixdador.platform.activity.user.security.entity;

import java.util.List;

/**
 * 已绑定的游戏代练师认证（revision/GetGameTrainer），每项一个游戏
 */
public class AuthInfo {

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

    public static class ResultBean {

        /**
         * GameID is an int, so a missing value reads as 0 rather than null.
         */
        private int GameID;
        private String Name;
        /**
         * The ID card is held as text, so leading zeros and letters are kept as given.
         */
        private String IDCard;

        public int getGameID() {
            return GameID;
        }

        public void setGameID(int GameID) {
            this.GameID = GameID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getIDCard() {
            return IDCard;
        }

        public void setIDCard(String IDCard) {
            this.IDCard = IDCard;
        }
    }
}

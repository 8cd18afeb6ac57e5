/*
 * Models a response whose Result is a list of per-user rows, each giving a game, a level and an
 * AcceptCount, wrapped with ReturnCode and Message. The field names match the keys of the sample
 * in the class comment.
 */
package com.ixdador.platform.activity.share.acceptance_code.entity;

import java.io.Serializable;
import java.util.List;

public class AcceptDecryptBean implements Serializable {

    /**
     * ReturnCode : 200
     * Message :
     * Result : [{"Game":"皇室战争","Level":"传奇1","AcceptCount":28}]
     */

    private int ReturnCode;
    private String Message;
    /**
     * There is no initializer, so getResult returns null until something assigns the list. Callers
     * iterating it need a null check first.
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
     * This is a non-static inner class, so every instance keeps a reference to an enclosing
     * AcceptDecryptBean. Java code can create one only through an outer instance, written as
     * outer.new ResultBean().
     */
    public class ResultBean implements Serializable {
        /**
         * Game : 皇室战争
         * Level : 传奇1
         * AcceptCount : 28
         */

        private int UserID;
        private String Game;
        private String NickName;
        private String Level;
        private int AcceptCount;

        public int getUserID() {
            return UserID;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public String getGame() {
            return Game;
        }

        public void setGame(String Game) {
            this.Game = Game;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getLevel() {
            return Level;
        }

        public void setLevel(String Level) {
            this.Level = Level;
        }

        public int getAcceptCount() {
            return AcceptCount;
        }

        public void setAcceptCount(int AcceptCount) {
            this.AcceptCount = AcceptCount;
        }
    }
}

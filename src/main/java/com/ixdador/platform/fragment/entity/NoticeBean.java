/*
 * Maps the notice reply for the order page through Gson: a return code, a message and a list of
 * entries, each naming a game and one sentence.
 */
package com.ixdador.platform.fragment.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 发单页滚动公告：游戏与公告语句
 */
public class NoticeBean implements Serializable {
    /**
     * The SerializedName annotations bind exact JSON keys, so renaming a Java field does not
     * change which key it reads.
     */
    @SerializedName("ReturnCode")
    private Integer ReturnCode;
    @SerializedName("Message")
    private String Message;
    @SerializedName("Result")
    private List<ResultBean> Result;

    /**
     * Boxed Integer: null when the key is absent, so unboxing it to int throws
     * NullPointerException.
     */
    public Integer getReturnCode() {
        return ReturnCode;
    }

    public void setReturnCode(Integer ReturnCode) {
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
     * Static nested, so Gson can create it without an outer instance.
     */
    public static class ResultBean implements Serializable {
        /**
         * GameID arrives as a string here.
         */
        @SerializedName("GameID")
        private String GameID;
        @SerializedName("Game")
        private String Game;
        @SerializedName("Sentence")
        private String Sentence;

        public String getGameID() {
            return GameID;
        }

        public void setGameID(String GameID) {
            this.GameID = GameID;
        }

        public String getGame() {
            return Game;
        }

        public void setGame(String Game) {
            this.Game = Game;
        }

        public String getSentence() {
            return Sentence;
        }

        public void setSentence(String Sentence) {
            this.Sentence = Sentence;
        }
    }
}

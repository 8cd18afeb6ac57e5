/*
 * Gson model for a response that holds a return code, a message and a list of games. Each game
 * carries a name, an icon URL, an ID, a QR code URL, a comment and a creation date.
 * @SerializedName maps the capitalised JSON keys onto the fields. Both classes implement
 * Serializable, so they can be stored in a Bundle or an Intent extra.
 */
package com.ixdador.platform.activity.officialgroup.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GameWeChatGroupListEntity implements Serializable {

    @SerializedName("Message")
    private String Message;
    /**
     * Gson leaves this null when the key is absent, so callers must check it before iterating.
     */
    @SerializedName("Result")
    private List<ResultDTO> Result;
    /**
     * Defaults to 0 when the key is missing.
     */
    @SerializedName("ReturnCode")
    private int ReturnCode;

    public int getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public List<ResultDTO> getResult() {
        return Result;
    }

    /**
     * One game entry. The adapters read getGame and getGameIcon from it to fill each row.
     */
    public static class ResultDTO implements Serializable {
        @SerializedName("Comment")
        private String Comment;
        @SerializedName("CreateDate")
        private String CreateDate;
        @SerializedName("Game")
        private String Game;
        @SerializedName("GameID")
        private int GameID;
        @SerializedName("GameIcon")
        private String GameIcon;
        @SerializedName("QRCodeUrl")
        private String QRCodeUrl;

        public int getGameID() {
            return GameID;
        }

        public String getGame() {
            return Game;
        }

        public String getGameIcon() {
            return GameIcon;
        }

        public String getQRCodeUrl() {
            return QRCodeUrl;
        }

        public String getComment() {
            return Comment;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        /**
         * The setters let code build or change entries locally, not only through Gson.
         */
        public void setGameID(int gameID) {
            GameID = gameID;
        }

        public void setGame(String game) {
            Game = game;
        }

        public void setGameIcon(String gameIcon) {
            GameIcon = gameIcon;
        }

        public void setQRCodeUrl(String QRCodeUrl) {
            this.QRCodeUrl = QRCodeUrl;
        }

        public void setComment(String comment) {
            Comment = comment;
        }

        public void setCreateDate(String createDate) {
            CreateDate = createDate;
        }
    }
}

/*
 * Serializable response model for a mall entry's games: a return code, a message and a list of
 * ResultBean entries, each with a row id, a game id, a name and an image address. Both levels
 * implement Serializable, which ProductListActivity relies on when it reads the list back with
 * getSerializableExtra under "gameList". Keep id and gameid apart: that screen matches and filters
 * on gameid only.
 */
package com.ixdador.platform.activity.user.shop.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 某商城入口下的游戏（mallTwo/GetGameList）
 * 商城接口（mallTwo）的回复：外层 ReturnCode / Message / Result，条目字段名全小写，同服务器的 JSON。
 */
public class GameListBean implements Serializable {

    private int ReturnCode;
    private String Message;
    private List<ResultBean> Result;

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

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> result) {
        Result = result;
    }

    public static class ResultBean implements Serializable {

        private int id;
        private int gameid;
        private String gamename;
        private String imgurl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getGameid() {
            return gameid;
        }

        public void setGameid(int gameid) {
            this.gameid = gameid;
        }

        public String getGamename() {
            return gamename;
        }

        public void setGamename(String gamename) {
            this.gamename = gamename;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }
    }
}

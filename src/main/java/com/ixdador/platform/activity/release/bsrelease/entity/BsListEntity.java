/*
 * Holds one row of the bidding order form. Rows can only be created through the nested Builder,
 * because the constructor is private. The Builder constructor sets the type and title and starts
 * with an empty value and hint, chained setters fill the other fields, and build stamps the game
 * id, game name and row index before returning the row. After that, only value, checkType and
 * zoneSeverID can be changed on the row, which is how the page writes user input back into the
 * same objects. The account row carries a list of Builder.Account items, and each item holds its
 * own editable value.
 */
package com.ixdador.platform.activity.release.bsrelease.entity;

import java.util.List;

/**
 * 竞价发单表单的一行（BsReleaseAdapter 按 itemType 选样式）：
 * 1 只有标题，2 只有输入框，3 标题和输入框，4 二选一（扫码上号/账号密码），5 账号信息，6 区服，7 订单要求。
 * 由 Builder 生成；整张表单用 Gson 缓存在 "bs_release_datas"。
 */
public class BsListEntity {

    /**
     * Style code for the row. BsRestDatas uses the same numbers to find rows for checking and
     * submission.
     */
    private int itemType;
    private String title;
    private String value;
    private String editHint;
    private int inputType;
    private boolean arrow;
    private boolean input;
    private boolean interval;
    /**
     * Height for the input box, in pixels. BsRestDatas passes dp2px(120) for the requirement row,
     * and the value is 0 when it is not set.
     */
    private int editHeight;
    /**
     * 该行在表单里的下标（适配器只在位置相同时把 value 填回输入框）
     */
    private int pos;
    /**
     * 二选一行和账号行：0 扫码上号，1 账号密码（-1 显示全部账号项）
     */
    private int checkType;
    /**
     * Only the account row has this list; it is null on other rows, and callers check for null
     * before iterating.
     */
    private List<Builder.Account> accounts;
    /**
     * 区服行选中的区服编码
     */
    private String zoneSeverID;
    /**
     * build copies the game into every row, so row 0 is enough to tell which game a form belongs
     * to.
     */
    private String gameID;
    private String gameName;

    private BsListEntity() {
    }

    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getEditHint() {
        return editHint;
    }

    public int getInputType() {
        return inputType;
    }

    public boolean isArrow() {
        return arrow;
    }

    public boolean isInput() {
        return input;
    }

    public boolean isInterval() {
        return interval;
    }

    public int getEditHeight() {
        return editHeight;
    }

    public int getPos() {
        return pos;
    }

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public List<Builder.Account> getAccounts() {
        return accounts;
    }

    public String getZoneSeverID() {
        return zoneSeverID;
    }

    public void setZoneSeverID(String zoneSeverID) {
        this.zoneSeverID = zoneSeverID;
    }

    public String getGameID() {
        return gameID;
    }

    public String getGameName() {
        return gameName;
    }

    public static class Builder {
        /**
         * Each Builder wraps one entity, and build returns that same object. Setter calls made on
         * the Builder after build still change the returned row, so use one Builder per row.
         */
        private final BsListEntity entity = new BsListEntity();

        public Builder(int itemType, String title) {
            entity.itemType = itemType;
            entity.title = title;
            // The value and hint start as "" instead of null.
            entity.value = "";
            entity.editHint = "";
        }

        public Builder setValue(String value) {
            // A null value becomes "", so a freshly built row has a non-null value.
            entity.value = value == null ? "" : value;
            return this;
        }

        public Builder setEditHint(String editHint) {
            // Unlike setValue, this stores a null hint as it is.
            entity.editHint = editHint;
            return this;
        }

        public Builder setInputType(int inputType) {
            entity.inputType = inputType;
            return this;
        }

        public Builder setArrow(boolean arrow) {
            entity.arrow = arrow;
            return this;
        }

        public Builder setInput(boolean input) {
            entity.input = input;
            return this;
        }

        public Builder setInterval(boolean interval) {
            entity.interval = interval;
            return this;
        }

        public Builder setEditHeight(int editHeight) {
            entity.editHeight = editHeight;
            return this;
        }

        public Builder setCheckType(int checkType) {
            entity.checkType = checkType;
            return this;
        }

        public Builder setAccounts(List<Account> accounts) {
            entity.accounts = accounts;
            return this;
        }

        public Builder setZoneSeverID(String zoneSeverID) {
            entity.zoneSeverID = zoneSeverID;
            return this;
        }

        /**
         * 写入游戏和行下标后返回这一行
         */
        public BsListEntity build(String gameID, String gameName, int pos) {
            entity.gameID = gameID;
            entity.gameName = gameName;
            // Callers pass rows.size() just before adding the row, so pos equals the row's final
            // index in the list.
            entity.pos = pos;
            return entity;
        }

        /**
         * 账号信息里的一项（游戏昵称、游戏账号、游戏密码、号主手机）
         */
        public static class Account {
            private String title;
            private String hint;
            private int inputType;
            private String value;

            public Account(String title, String hint, int inputType, String value) {
                this.title = title;
                this.hint = hint;
                this.inputType = inputType;
                // A null value is stored as "", the same as in Builder.setValue.
                this.value = value == null ? "" : value;
            }

            public String getTitle() {
                return title;
            }

            public String getHint() {
                return hint;
            }

            public int getInputType() {
                return inputType;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}

/*
 * Holds the decoded reply for merchant-agent groups as a two-level tree. Each Result is one group
 * with an id, a name, an int default flag, a sort number and its member list, and each
 * FocusUserList entry is one followed user. Both levels add a boolean check, and groups also have
 * an unfold flag; these live beside the server fields and start false. Every class here implements
 * Serializable, so these flags travel with the data when it is serialized.
 */
package com.ixdador.platform.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商户代理分组：每组 (Result) 含关注用户列表 (FocusUserList)；Check/Unfold 是界面状态。
 */
public class AgentData implements Serializable {
    private int ReturnCode;
    private String Message;
    /**
     * Null until setResult runs, so readers test for null before walking groups.
     */
    private List<Result> Result;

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

    public List<Result> getResult() {
        return Result;
    }

    public void setResult(List<Result> Result) {
        this.Result = Result;
    }

    public static class Result implements Serializable {
        private int Id;
        private String Name;
        /**
         * An int rather than a boolean; nothing here limits it to particular values.
         */
        private int IsDefault;
        /**
         * Nothing in this class orders groups by Sort; any ordering is done by the caller.
         */
        private int Sort;
        /**
         * May be null for a group. The type name matches the field name, and in
         * List<FocusUserList> it resolves to the nested class.
         */
        private List<FocusUserList> FocusUserList;
        /**
         * Separate from the members' own check flags. setCheck changes only this group, so keeping
         * group and member selection in step is up to callers.
         */
        private boolean check;
        /**
         * Independent of check: a group can be unfolded without being checked, and the other way
         * round.
         */
        private boolean unfold;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public int getIsDefault() {
            return IsDefault;
        }

        public void setIsDefault(int IsDefault) {
            this.IsDefault = IsDefault;
        }

        public int getSort() {
            return Sort;
        }

        public void setSort(int Sort) {
            this.Sort = Sort;
        }

        public List<FocusUserList> getFocusUserList() {
            return FocusUserList;
        }

        public void setFocusUserList(List<FocusUserList> FocusUserList) {
            this.FocusUserList = FocusUserList;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public boolean isUnfold() {
            return unfold;
        }

        public void setUnfold(boolean unfold) {
            this.unfold = unfold;
        }

        public static class FocusUserList implements Serializable {
            /**
             * Id, FocusId and FocusUserID are three separate ints. Nothing here links them, so one
             * cannot stand in for another.
             */
            private int Id;
            private int FocusId;
            private int FocusUserID;
            /**
             * Uid is text while FocusUserID is an int, so comparing the two needs a conversion.
             */
            private String Uid;
            private String Name;
            private String Nickname;
            private String IconUrl;
            private String Level;
            private int AcceptCount;
            /**
             * Kept as text, so comparing rates requires parsing first.
             */
            private String AcceptCancelRate;
            private int IsEachFocus;
            /**
             * Setting a member's check leaves its group's check unchanged.
             */
            private boolean check;

            public int getId() {
                return Id;
            }

            public void setId(int Id) {
                this.Id = Id;
            }

            public int getFocusId() {
                return FocusId;
            }

            public void setFocusId(int FocusId) {
                this.FocusId = FocusId;
            }

            public int getFocusUserID() {
                return FocusUserID;
            }

            public void setFocusUserID(int FocusUserID) {
                this.FocusUserID = FocusUserID;
            }

            public String getUid() {
                return Uid;
            }

            public void setUid(String Uid) {
                this.Uid = Uid;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getNickname() {
                return Nickname;
            }

            public void setNickname(String Nickname) {
                this.Nickname = Nickname;
            }

            public String getIconUrl() {
                return IconUrl;
            }

            public void setIconUrl(String IconUrl) {
                this.IconUrl = IconUrl;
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

            public String getAcceptCancelRate() {
                return AcceptCancelRate;
            }

            public void setAcceptCancelRate(String AcceptCancelRate) {
                this.AcceptCancelRate = AcceptCancelRate;
            }

            public int getIsEachFocus() {
                return IsEachFocus;
            }

            public void setIsEachFocus(int IsEachFocus) {
                this.IsEachFocus = IsEachFocus;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

        }
    }
}

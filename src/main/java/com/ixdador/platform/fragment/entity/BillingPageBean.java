/*
 * Mutable holder for a three-level tree: a return code and message at the top, a list of
 * ResultBean entries below, and under each entry a list of ChildBean entries. A caller walks
 * getResult(), then each entry's getChild(), to reach the leaves. No getter substitutes an empty
 * list, so either list comes back null when it was never set.
 */
package com.ixdador.platform.fragment.entity;

import java.util.List;

public class BillingPageBean {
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

    /**
     * One entry in the top-level list; Sort and IsEnable are plain ints, and this class neither
     * sorts by Sort nor filters by IsEnable, so a reader that needs either must apply it.
     */
    public static class ResultBean {

        private int ID;
        private String Title;
        private String Subtitle;
        private int Type;
        private String Description;
        private int Number;
        private int IsEnable;
        private int Sort;
        /**
         * Null until set; setChild stores the caller's list itself, so later changes to that list
         * show through getChild.
         */
        private List<ChildBean> Child;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getSubtitle() {
            return Subtitle;
        }

        public void setSubtitle(String Subtitle) {
            this.Subtitle = Subtitle;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public int getNumber() {
            return Number;
        }

        public void setNumber(int Number) {
            this.Number = Number;
        }

        public int getIsEnable() {
            return IsEnable;
        }

        public void setIsEnable(int IsEnable) {
            this.IsEnable = IsEnable;
        }

        public int getSort() {
            return Sort;
        }

        public void setSort(int Sort) {
            this.Sort = Sort;
        }

        public List<ChildBean> getChild() {
            return Child;
        }

        public void setChild(List<ChildBean> Child) {
            this.Child = Child;
        }

        /**
         * A leaf under a ResultBean; it carries a BillingPageID and keeps its own ID, Type and
         * Sort, separate from the parent's fields of the same names.
         */
        public static class ChildBean {

            private int ID;
            private int BillingPageID;
            private String Title;
            private int Type;
            private String ImgUrl;
            /**
             * Value is held as text whatever Type is; nothing here converts or checks it.
             */
            private String Value;
            private int Sort;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public int getBillingPageID() {
                return BillingPageID;
            }

            public void setBillingPageID(int BillingPageID) {
                this.BillingPageID = BillingPageID;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public int getType() {
                return Type;
            }

            public void setType(int Type) {
                this.Type = Type;
            }

            public String getImgUrl() {
                return ImgUrl;
            }

            public void setImgUrl(String ImgUrl) {
                this.ImgUrl = ImgUrl;
            }

            public String getValue() {
                return Value;
            }

            public void setValue(String Value) {
                this.Value = Value;
            }

            public int getSort() {
                return Sort;
            }

            public void setSort(int Sort) {
                this.Sort = Sort;
            }
        }
    }
}

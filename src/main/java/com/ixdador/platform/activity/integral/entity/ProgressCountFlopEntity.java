/*
 * Holds a response with two parallel lists. Result carries flop entries, each with a count and a
 * status, and Result1 carries progress records with a completed count, end date, button text, task
 * link and open flag. Every field has a getter and a setter and there are no annotations, so
 * incoming keys must match the field names as written. All numeric fields are primitive ints, so
 * absent values read as 0, not null.
 */
package com.ixdador.platform.activity.integral.entity;

import java.util.List;

public class ProgressCountFlopEntity {

    private int ReturnCode;
    private String Message;
    /**
     * The two lists are independent; nothing here matches an entry in Result to one in Result1 or
     * keeps their lengths equal.
     */
    private List<ResultBean> Result;
    private List<ProgressCount> Result1;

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

    public List<ProgressCount> getResult1() {
        return Result1;
    }

    public void setResult1(List<ProgressCount> Result1) {
        this.Result1 = Result1;
    }

    /**
     * EndDate and TaskLink stay raw strings; no date parsing or link checking happens here.
     */
    public static class ProgressCount {
        private int WcCount;
        private String EndDate;
        private String ButtonTxt;
        private String TaskLink;
        /**
         * A primitive int read as it comes; no meaning is assigned to its values here.
         */
        private int IsOpen;

        public int getWcCount() {
            return WcCount;
        }

        public void setWcCount(int wcCount) {
            WcCount = wcCount;
        }

        public String getEndDate() {
            return EndDate;
        }

        public void setEndDate(String endDate) {
            EndDate = endDate;
        }

        public String getButtonTxt() {
            return ButtonTxt;
        }

        public void setButtonTxt(String buttonTxt) {
            ButtonTxt = buttonTxt;
        }

        public String getTaskLink() {
            return TaskLink;
        }

        public void setTaskLink(String taskLink) {
            TaskLink = taskLink;
        }

        public int getIsOpen() {
            return IsOpen;
        }

        public void setIsOpen(int isOpen) {
            IsOpen = isOpen;
        }

        @Override
        public String toString() {
            return "ProgressCount{" +
                    "WcCount=" + WcCount +
                    ", EndDate='" + EndDate + '\'' +
                    ", ButtonTxt='" + ButtonTxt + '\'' +
                    ", TaskLink='" + TaskLink + '\'' +
                    ", IsOpen=" + IsOpen +
                    '}';
        }
    }

    public static class ResultBean {
        private int FlopNumber;
        private int Status;

        public int getFlopNumber() {
            return FlopNumber;
        }

        public void setFlopNumber(int FlopNumber) {
            this.FlopNumber = FlopNumber;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        @Override
        public String toString() {
            return "ResultBean{" +
                    "FlopNumber=" + FlopNumber +
                    ", Status=" + Status +
                    '}';
        }
    }
}

/*
 * A Gson model for a post-list or post-detail reply, where Result is a list of posts. Each post
 * carries the post text, its order fields and its social counters. The details screen reads price,
 * time limit, guarantees, like state and counts from a ResultDTO. After a like or a new comment it
 * changes IsZan, ZanCount and CommentCount locally, so those setters change what the screen shows
 * on its next redraw.
 */
package com.ixdador.platform.activity.share.acceptance_code.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * 用户动态列表（revision/TrendsList、revision/TrendsDetail）的返回
 */
public class NewDtListBean implements Serializable {
    @SerializedName("ReturnCode")
    private int ReturnCode;
    @SerializedName("Message")
    private String Message;
    /**
     * Gson leaves this null when the JSON has no Result key.
     */
    @SerializedName("Result")
    private List<ResultDTO> Result;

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

    public List<ResultDTO> getResult() {
        return Result;
    }

    public void setResult(List<ResultDTO> Result) {
        this.Result = Result;
    }

    /**
     * 一条动态（带订单信息），可放进 Bundle 传递
     */
    public static class ResultDTO implements Serializable {
        /**
         * Stored as an int, whereas the details screen takes the post ID as a string from the
         * Intent.
         */
        @SerializedName("ID")
        private int Id;//动态ID
        /**
         * Sent as the owner ID with comments and likes on the details screen.
         */
        @SerializedName("UserID")
        private int UserId;//发布人
        @SerializedName("SerialNo")
        private String SerialNo;//订单号
        @SerializedName("TrendsTitle")
        private String TrendsTitle;//动态内容
        @SerializedName("Title")
        private String Title;//订单标题
        @SerializedName("Game")
        private String Game;
        @SerializedName("Zone")
        private String Zone;
        @SerializedName("Server")
        private String Server;
        /**
         * Kept as a string and printed as received, so server formatting such as "50.00" shows
         * unchanged.
         */
        @SerializedName("Price")
        private String Price;//订单价格
        /**
         * Whole hours, shown followed by 小时.
         */
        @SerializedName("TimeLimit")
        private int TimeLimit;//时限（小时）
        /**
         * Both guarantees are strings printed as received, in front of their 元 labels.
         */
        @SerializedName("Ensure1")
        private String Ensure1;//安全金
        @SerializedName("Ensure2")
        private String Ensure2;//效率金
        /**
         * The image is loaded only when this is non-empty; an empty value leaves the image view as
         * it is.
         */
        @SerializedName("Icon")
        private String Icon;//游戏图标
        @SerializedName("CreateDate")
        private String CreateDate;
        /**
         * Only 1 counts as liked and any other value reads as not liked; a local like toggle
         * writes either 1 or 0.
         */
        @SerializedName("IsZan")
        private int IsZan;//1=我已点赞
        /**
         * Adjusted locally after a like toggle, and never taken below 0 on unlike.
         */
        @SerializedName("ZanCount")
        private int ZanCount;//点赞数
        /**
         * Incremented locally after a send that is reported at position 0, before the list
         * reloads.
         */
        @SerializedName("CommentCount")
        private int CommentCount;//评论数
        @SerializedName("GiftPersonCount")
        private int GiftPersonCount;//赞赏人数
        @SerializedName("OrderBy")
        private int OrderBy;//大于0为置顶
        /**
         * Parsed as a double, unlike Price, so arithmetic on it needs no conversion.
         */
        @SerializedName("RewardPrice")
        private double RewardPrice;//赞赏金额

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int UserId) {
            this.UserId = UserId;
        }

        public String getSerialNo() {
            return SerialNo;
        }

        public void setSerialNo(String SerialNo) {
            this.SerialNo = SerialNo;
        }

        public String getTrendsTitle() {
            return TrendsTitle;
        }

        public void setTrendsTitle(String TrendsTitle) {
            this.TrendsTitle = TrendsTitle;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getGame() {
            return Game;
        }

        public void setGame(String Game) {
            this.Game = Game;
        }

        public String getZone() {
            return Zone;
        }

        public void setZone(String Zone) {
            this.Zone = Zone;
        }

        public String getServer() {
            return Server;
        }

        public void setServer(String Server) {
            this.Server = Server;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }

        public int getTimeLimit() {
            return TimeLimit;
        }

        public void setTimeLimit(int TimeLimit) {
            this.TimeLimit = TimeLimit;
        }

        public String getEnsure1() {
            return Ensure1;
        }

        public void setEnsure1(String Ensure1) {
            this.Ensure1 = Ensure1;
        }

        public String getEnsure2() {
            return Ensure2;
        }

        public void setEnsure2(String Ensure2) {
            this.Ensure2 = Ensure2;
        }

        public String getIcon() {
            return Icon;
        }

        public void setIcon(String Icon) {
            this.Icon = Icon;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public int getIsZan() {
            return IsZan;
        }

        public void setIsZan(int IsZan) {
            this.IsZan = IsZan;
        }

        public int getZanCount() {
            return ZanCount;
        }

        /**
         * There is no range check here; callers keep the count from going negative.
         */
        public void setZanCount(int ZanCount) {
            this.ZanCount = ZanCount;
        }

        public int getCommentCount() {
            return CommentCount;
        }

        public void setCommentCount(int CommentCount) {
            this.CommentCount = CommentCount;
        }

        public int getGiftPersonCount() {
            return GiftPersonCount;
        }

        public void setGiftPersonCount(int GiftPersonCount) {
            this.GiftPersonCount = GiftPersonCount;
        }

        public int getOrderBy() {
            return OrderBy;
        }

        public void setOrderBy(int OrderBy) {
            this.OrderBy = OrderBy;
        }

        public double getRewardPrice() {
            return RewardPrice;
        }

        public void setRewardPrice(double RewardPrice) {
            this.RewardPrice = RewardPrice;
        }
    }
}

/*
 * Maps the order page reply through Gson into two independent lists. Result holds recommended
 * players with profile, game and rating fields. Result1 holds top activity groups, each with a
 * title, subtitle, type and a list of child items. The two lists share nothing and are read
 * separately, and either can be null when its key is missing. Every nested class is static and
 * Serializable, so the whole reply can be parsed and passed on as one object.
 */
package com.ixdador.platform.fragment.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 发单页：推荐打手与顶部活动分类
 */
public class TopReleaseKillerEntity implements Serializable {
    @SerializedName("ReturnCode")
    private Integer ReturnCode;
    @SerializedName("Message")
    private String Message;
    /**
     * Player entries, bound to the JSON key Result.
     */
    @SerializedName("Result")
    private List<ResultBean> Result;
    /**
     * Activity groups under the separate key Result1; the element class name Result1Bean1 is used
     * as it stands.
     */
    @SerializedName("Result1")
    private List<Result1Bean1> Result1;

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

    public List<Result1Bean1> getResult1() {
        return Result1;
    }

    public void setResult1(List<Result1Bean1> Result1) {
        this.Result1 = Result1;
    }

    /**
     * Static nested, so Gson builds each player without an outer instance.
     */
    public static class ResultBean implements Serializable {
        @SerializedName("NickName")
        private String NickName;
        @SerializedName("IconUrl")
        private String IconUrl;
        /**
         * Zone, Heroes, LevelName, Position and PowerLevel are all kept as the raw strings the
         * reply sends, with no parsing.
         */
        @SerializedName("Zone")
        private String Zone;
        @SerializedName("Heroes")
        private String Heroes;
        @SerializedName("LevelName")
        private String LevelName;
        @SerializedName("Position")
        private String Position;
        /**
         * GameTrainer is a boxed Integer. It reads null when the key is absent, so unboxing it
         * needs a null check first.
         */
        @SerializedName("GameTrainer")
        private Integer GameTrainer;
        @SerializedName("PowerLevel")
        private String PowerLevel;
        /**
         * AcceptCount is a whole number and, like the other boxed fields, is null when missing.
         */
        @SerializedName("AcceptCount")
        private Integer AcceptCount;
        /**
         * OnLine arrives as an Integer, not a boolean, so code testing it compares numbers.
         */
        @SerializedName("OnLine")
        private Integer OnLine;
        /**
         * Score is a Double, so it keeps fractional values such as 4.5; unboxing null throws
         * NullPointerException.
         */
        @SerializedName("Score")
        private Double Score;

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getIconUrl() {
            return IconUrl;
        }

        public void setIconUrl(String IconUrl) {
            this.IconUrl = IconUrl;
        }

        public String getZone() {
            return Zone;
        }

        public void setZone(String Zone) {
            this.Zone = Zone;
        }

        public String getHeroes() {
            return Heroes;
        }

        public void setHeroes(String Heroes) {
            this.Heroes = Heroes;
        }

        public String getLevelName() {
            return LevelName;
        }

        public void setLevelName(String LevelName) {
            this.LevelName = LevelName;
        }

        public String getPosition() {
            return Position;
        }

        public void setPosition(String Position) {
            this.Position = Position;
        }

        public Integer getGameTrainer() {
            return GameTrainer;
        }

        public void setGameTrainer(Integer GameTrainer) {
            this.GameTrainer = GameTrainer;
        }

        public String getPowerLevel() {
            return PowerLevel;
        }

        public void setPowerLevel(String PowerLevel) {
            this.PowerLevel = PowerLevel;
        }

        public Integer getAcceptCount() {
            return AcceptCount;
        }

        public void setAcceptCount(Integer AcceptCount) {
            this.AcceptCount = AcceptCount;
        }

        public Integer getOnLine() {
            return OnLine;
        }

        public void setOnLine(Integer OnLine) {
            this.OnLine = OnLine;
        }

        public Double getScore() {
            return Score;
        }

        public void setScore(Double Score) {
            this.Score = Score;
        }
    }

    /**
     * Static nested, so Gson can create each activity group on its own.
     */
    public static class Result1Bean1 implements Serializable {
        @SerializedName("Title")
        private String Title;
        @SerializedName("Subtitle")
        private String Subtitle;
        /**
         * Type is a boxed Integer, null when the reply omits it.
         */
        @SerializedName("Type")
        private Integer Type;
        /**
         * Each group nests its own list of ChildBean items, null when the key is missing.
         */
        @SerializedName("Child")
        private List<ChildBean> Child;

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

        public Integer getType() {
            return Type;
        }

        public void setType(Integer Type) {
            this.Type = Type;
        }

        public List<ChildBean> getChild() {
            return Child;
        }

        public void setChild(List<ChildBean> Child) {
            this.Child = Child;
        }

        /**
         * Static nested inside Result1Bean1, so Gson builds children without any enclosing object.
         */
        public static class ChildBean implements Serializable {
            @SerializedName("Title")
            private String Title;
            @SerializedName("Description")
            private String Description;
            /**
             * Title, Description and ImgUrl are plain strings stored as sent.
             */
            @SerializedName("ImgUrl")
            private String ImgUrl;

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public String getDescription() {
                return Description;
            }

            public void setDescription(String Description) {
                this.Description = Description;
            }

            public String getImgUrl() {
                return ImgUrl;
            }

            public void setImgUrl(String ImgUrl) {
                this.ImgUrl = ImgUrl;
            }
        }
    }
}
